/*
 * Stores the three place fields and turns them into a SignatureProductionPlace element when the
 * generator calls generar.
 */
package ip3.sgife.eni.simpleImpl.sign.xades;

import org.w3c.dom.Element;

/**
 * Propiedad firmada xades:SignatureProductionPlace: el lugar de la firma.
 */
public class PropertySignatureProductionPlace {

	private String city;
	private String stateOrProvince;
	private String countryName;

	public void setCity(String city) {
		this.city = city;
	}

	public void setStateOrProvince(String stateOrProvince) {
		this.stateOrProvince = stateOrProvince;
	}

	public void setCountryName(String countryName) {
		this.countryName = countryName;
	}

	Element generar(SignedPropertiesGenerator g) {
		// City, StateOrProvince and CountryName keep this order; any null field is left out, so an
		// all-null place gives an empty element.
		return g.hijos(g.xades("SignatureProductionPlace", null),
			new String[][] { { "City", city }, { "StateOrProvince", stateOrProvince }, { "CountryName", countryName } });
	}
}

/*
 * Keeps ClaimedRole objects in the order added and copies them under SignerRole/ClaimedRoles when
 * generar runs; with no roles, ClaimedRoles stays empty.
 */
package ip3.sgife.eni.simpleImpl.sign.xades;

import java.util.ArrayList;
import java.util.List;

import org.w3c.dom.Element;

/**
 * Propiedad firmada xades:SignerRole: los roles que declara el firmante.
 */
public class PropertySignerRole {

	private final List<ClaimedRole> roles = new ArrayList<ClaimedRole>();

	public void addClaimedRole(ClaimedRole rol) {
		roles.add(rol);
	}

	Element generar(SignedPropertiesGenerator g) {
		Element propiedad = g.xades("SignerRole", null);
		Element declarados = (Element) propiedad.appendChild(g.xades("ClaimedRoles", null));
		for (ClaimedRole rol : roles) {
			// importNode makes a deep copy owned by the generator's document, so the role's own
			// element stays unchanged and may belong to another document.
			declarados.appendChild(g.getDocument().importNode(rol.getElemento(), true));
		}
		return propiedad;
	}
}

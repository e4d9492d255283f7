/*
 * Holds the time given at construction, not the time generar runs, and writes it as SigningTime
 * text formatted by XSDateTimeCustomBinder.
 */
package ip3.sgife.eni.simpleImpl.sign.xades;

import ip3.sgife.utils.XSDateTimeCustomBinder;

import java.util.Date;

import org.w3c.dom.Element;

/**
 * Propiedad firmada xades:SigningTime: la hora de la firma.
 */
public class PropertySigningTime {

	private final Date hora;

	public PropertySigningTime(Date hora) {
		this.hora = hora;
	}

	Element generar(SignedPropertiesGenerator g) {
		return g.xades("SigningTime", XSDateTimeCustomBinder.printDateTime(hora));
	}
}

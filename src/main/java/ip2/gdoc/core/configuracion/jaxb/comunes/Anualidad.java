package ip2.gdoc.core.configuracion.jaxb.comunes;

import org.simpleframework.xml.Element;

/**
 * Suma de las aplicaciones de un ejercicio: importe en cifra y cantidad en letra.
 */
public class Anualidad {

	@Element(required = false)
	private String ejercicio;

	@Element(required = false)
	private String importe;

	@Element(required = false)
	private String cantidad;

	public void setEjercicio(String ejercicio) {
		this.ejercicio = ejercicio;
	}

	public void setImporte(String importe) {
		this.importe = importe;
	}

	public void setCantidad(String cantidad) {
		this.cantidad = cantidad;
	}
}

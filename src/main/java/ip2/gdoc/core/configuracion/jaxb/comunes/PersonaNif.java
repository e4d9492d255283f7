package ip2.gdoc.core.configuracion.jaxb.comunes;

import org.simpleframework.xml.Element;

/**
 * Persona de una propuesta, con su NIF y su nombre.
 */
public abstract class PersonaNif {

	@Element(required = false)
	private String nif;

	@Element(required = false)
	private String nombre;

	public void setNif(String nif) {
		this.nif = nif;
	}

	public void setNombre(String nombre) {
		this.nombre = nombre;
	}
}

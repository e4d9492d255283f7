package ip2.gdoc.core.configuracion.jaxb.comunes;

import org.simpleframework.xml.Element;

/**
 * Firma de una propuesta: fecha, cargo y nombre del firmante.
 */
public abstract class FirmaDocumento {

	@Element(required = false)
	private String fecha;

	@Element(required = false)
	private Cargo cargo;

	@Element(required = false)
	private Nombre nombre;

	public void setFecha(String fecha) {
		this.fecha = fecha;
	}

	public void setCargo(Cargo cargo) {
		this.cargo = cargo;
	}

	public void setNombre(Nombre nombre) {
		this.nombre = nombre;
	}
}

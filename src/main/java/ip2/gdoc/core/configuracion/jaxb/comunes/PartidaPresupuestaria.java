/*
 * Holds the six optional string elements shared by Descuento and Impuesto, which add nothing, so
 * both serialize through Simple XML with identical children, told apart only by their entry names.
 * Values go in only through the setters and leave only through serialization, since no getters
 * exist.
 */
package ip2.gdoc.core.configuracion.jaxb.comunes;

import org.simpleframework.xml.Element;

/**
 * Descuento o impuesto de una propuesta: sección, orgánica, económica, código, descripción e
 * importe.
 */
public abstract class PartidaPresupuestaria {

	@Element(required = false)
	private String codsec;

	@Element(required = false)
	private String codorg;

	@Element(required = false)
	private String codeco;

	@Element(required = false)
	private String codigo;

	@Element(required = false)
	private String descripcion;

	@Element(required = false)
	private String importe;

	public void setCodsec(String codsec) {
		this.codsec = codsec;
	}

	public void setCodorg(String codorg) {
		this.codorg = codorg;
	}

	public void setCodeco(String codeco) {
		this.codeco = codeco;
	}

	public void setCodigo(String codigo) {
		this.codigo = codigo;
	}

	public void setDescripcion(String descripcion) {
		this.descripcion = descripcion;
	}

	public void setImporte(String importe) {
		this.importe = importe;
	}
}

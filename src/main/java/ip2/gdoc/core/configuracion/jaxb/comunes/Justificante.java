package ip2.gdoc.core.configuracion.jaxb.comunes;

import org.simpleframework.xml.Element;

/**
 * Documento justificativo de una propuesta: sus dos códigos, su número en el registro contable de
 * facturas, su descripción y su importe.
 */
public class Justificante {

	@Element(required = false)
	private String codigo1;

	@Element(required = false)
	private String codigo2;

	@Element(required = false)
	private String numeroRCF;

	@Element(required = false)
	private String descripcion;

	@Element(required = false)
	private String importe;

	public void setCodigo1(String codigo1) {
		this.codigo1 = codigo1;
	}

	public void setCodigo2(String codigo2) {
		this.codigo2 = codigo2;
	}

	public void setNumeroRCF(String numeroRCF) {
		this.numeroRCF = numeroRCF;
	}

	public void setDescripcion(String descripcion) {
		this.descripcion = descripcion;
	}

	public void setImporte(String importe) {
		this.importe = importe;
	}
}

package ip2.gdoc.core.beans;

import java.io.Serializable;

/**
 * Firmas de un documento tal como se muestran en el visor: una descripción corta por firma y la
 * tabla HTML que las presenta.
 */
public class Firmas implements Serializable {

	private static final long serialVersionUID = 1L;

	private String[] descripcionesCortas;
	private String firmasHTML;

	/** Hay firmas cuando hay al menos una descripción. */
	public boolean contieneFirmas() {
		return descripcionesCortas != null && descripcionesCortas.length > 0;
	}

	public String[] getDescripcionesCortas() {
		return descripcionesCortas;
	}

	public void setDescripcionesCortas(String[] descripcionesCortas) {
		this.descripcionesCortas = descripcionesCortas;
	}

	public String getFirmasHTML() {
		return firmasHTML;
	}

	public void setFirmasHTML(String firmasHTML) {
		this.firmasHTML = firmasHTML;
	}
}

package ip2.gdoc.core.beans;

import java.io.Serializable;

/**
 * Documento adjunto a una factura electrónica: su formato (extensión, por ejemplo "pdf") y su
 * contenido.
 */
public class Adjunto implements Serializable {

	private static final long serialVersionUID = 1L;

	private final String formato;
	private final byte[] contenido;

	public Adjunto(String formato, byte[] contenido) {
		this.formato = formato;
		this.contenido = contenido;
	}

	public String getFormato() {
		return formato;
	}

	public byte[] getContenido() {
		return contenido;
	}
}

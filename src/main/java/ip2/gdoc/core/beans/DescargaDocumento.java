/*
 * Carries a document stream together with its logical and physical names. With no setters, the
 * values come only from the three-argument constructor; the no-argument one leaves all three null.
 */
package ip2.gdoc.core.beans;

import java.io.InputStream;
import java.io.Serializable;

public class DescargaDocumento implements Serializable {
	/**
	 * Being transient, the stream is dropped on serialization. A deserialized copy returns null
	 * from getDocumento but keeps both names.
	 */
	private transient InputStream documentoDescarga = null;
	private String nombreLogico = null;
	private String nombreFisico = null;

	public DescargaDocumento() {
	}

	public DescargaDocumento(InputStream documentoDescarga,
			String nombreLogico, String nombreFisico) {
		this.documentoDescarga = documentoDescarga;
		this.nombreLogico = nombreLogico;
		this.nombreFisico = nombreFisico;
	}

	public InputStream getDocumento() {
		return documentoDescarga;
	}

	public String getNombreLogico() {
		return nombreLogico;
	}

	public String getNombreFisico() {
		return nombreFisico;
	}


}

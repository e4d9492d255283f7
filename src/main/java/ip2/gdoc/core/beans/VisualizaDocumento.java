package ip2.gdoc.core.beans;

/**
 * Lo que se envía al navegador de un documento: su contenido, el nombre del fichero y su tipo MIME.
 */
public class VisualizaDocumento extends Documento {

	private static final long serialVersionUID = 1L;

	public VisualizaDocumento(byte[] documento, String nomDoc, String tipoMime) {
		super(documento, nomDoc, tipoMime);
	}

	public byte[] getDocumento() {
		return getFichero();
	}

	public String getNomDoc() {
		return getNombreFichero();
	}
}

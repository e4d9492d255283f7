package es.cylenia.comunes;

/** Documento leído de SGIFE con la estructura de sus firmas y su tipo MIME. */
public class DocumentoEstFirmas {

	private final byte[] datos;
	private final byte[] estFirmas;
	private final String tipomime;

	public DocumentoEstFirmas(byte[] datos, byte[] estFirmas, String tipomime) {
		this.datos = datos;
		this.estFirmas = estFirmas;
		this.tipomime = tipomime;
	}

	public byte[] getDatos() {
		return datos;
	}

	public byte[] getEstFirmas() {
		return estFirmas;
	}

	public String getTipomime() {
		return tipomime;
	}
}

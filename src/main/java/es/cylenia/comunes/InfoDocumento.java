package es.cylenia.comunes;

/** Documento completo leído de SGIFE: sus bytes, su nombre y su tipo MIME. */
public class InfoDocumento {

	private final byte[] datos;
	private final String nombre;
	private final String mime;

	public InfoDocumento(byte[] datos, String nombre, String mime) {
		this.datos = datos;
		this.nombre = nombre;
		this.mime = mime;
	}

	public byte[] getDatos() {
		return datos;
	}

	public String getNombre() {
		return nombre;
	}

	public String getMime() {
		return mime;
	}
}

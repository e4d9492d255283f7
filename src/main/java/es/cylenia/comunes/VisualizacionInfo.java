package es.cylenia.comunes;

/**
 * Contenido firmado sacado de un documento para mostrarlo: su título, sus bytes, su tipo MIME, el
 * tipo del documento que lo contiene y el nombre de fichero que lleva.
 */
public class VisualizacionInfo {

	private String titulo;
	private byte[] contenido;
	private String mime;
	private String mimeContinente;
	private String fileName;

	public String getTitulo() {
		return titulo;
	}

	public void setTitulo(String titulo) {
		this.titulo = titulo;
	}

	public byte[] getContenido() {
		return contenido;
	}

	public void setContenido(byte[] contenido) {
		this.contenido = contenido;
	}

	public String getMime() {
		return mime;
	}

	public void setMime(String mime) {
		this.mime = mime;
	}

	public void setMimeContinente(String mimeContinente) {
		this.mimeContinente = mimeContinente;
	}

	public String getFileName() {
		return fileName;
	}

	/** Nombre de fichero con que se descarga el contenido. */
	public void estableceNombreAttrFileName(String nombre) {
		this.fileName = nombre;
	}
}

package es.cylenia.comunes;

/**
 * Documento que se firma o se valida con el cliente SGIFE: sus bytes, los Id de los elementos que
 * se firman (con o sin '#'), el elemento donde va la firma y los datos con que se describe.
 */
public class DocumentoATratar {

	private final byte[] documento;
	private final String[] ids;
	private final String elemento;
	private String nombre;
	private String codificacion;
	private String tipoMIME;
	private String descripcion;

	public DocumentoATratar(byte[] documento) {
		this(documento, null, null);
	}

	public DocumentoATratar(byte[] documento, String[] ids) {
		this(documento, ids, null);
	}

	public DocumentoATratar(byte[] documento, String[] ids, String elemento) {
		this.documento = documento;
		this.ids = ids;
		this.elemento = elemento;
	}

	public byte[] obtenerDocumento() {
		return documento;
	}

	public String[] obtenerIds() {
		return ids;
	}

	public String obtenerElemento() {
		return elemento;
	}

	public void ponerNombre(String nombre) {
		this.nombre = nombre;
	}

	public String obtenerNombre() {
		return nombre;
	}

	public void ponerCodificacion(String codificacion) {
		this.codificacion = codificacion;
	}

	public String obtenerCodificacion() {
		return codificacion;
	}

	public void ponerTipoMIME(String tipoMIME) {
		this.tipoMIME = tipoMIME;
	}

	public String obtenerTipoMIME() {
		return tipoMIME;
	}

	public void ponerDescripcion(String descripcion) {
		this.descripcion = descripcion;
	}

	public String obtenerDescripcion() {
		return descripcion;
	}
}

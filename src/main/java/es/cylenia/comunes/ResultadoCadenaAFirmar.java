package es.cylenia.comunes;

/**
 * Cadena que el titular firma para un documento almacenado: el identificador, el código ("000" si
 * se ha obtenido) con su descripción y la cadena (hash) a firmar.
 */
public class ResultadoCadenaAFirmar {

	private final String id;
	private final String codigo;
	private final String descripcion;
	private final String hashAFirmar;

	public ResultadoCadenaAFirmar(String id, String codigo, String descripcion, String hashAFirmar) {
		this.id = id;
		this.codigo = codigo;
		this.descripcion = descripcion;
		this.hashAFirmar = hashAFirmar;
	}

	public String getId() {
		return id;
	}

	public String getCodigo() {
		return codigo;
	}

	public String getDescripcion() {
		return descripcion;
	}

	public String getHashAFirmar() {
		return hashAFirmar;
	}
}

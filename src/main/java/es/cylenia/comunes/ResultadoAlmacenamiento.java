package es.cylenia.comunes;

/**
 * Resultado de almacenar un documento: su identificador y su localizador, o el código y la
 * descripción del error (código null si se ha almacenado).
 */
public class ResultadoAlmacenamiento {

	private final String id;
	private final String localizador;
	private final String codigo;
	private final String descripcion;

	public ResultadoAlmacenamiento(String id, String localizador, String codigo, String descripcion) {
		this.id = id;
		this.localizador = localizador;
		this.codigo = codigo;
		this.descripcion = descripcion;
	}

	public String getId() {
		return id;
	}

	public String getLocalizador() {
		return localizador;
	}

	public String getCodigo() {
		return codigo;
	}

	public String getDescripcion() {
		return descripcion;
	}
}

package es.cylenia.comunes;

/**
 * Error de los servicios SGIFE o de su cliente: el código (el del servicio o el del catálogo de
 * SIAError) y su descripción.
 */
public class SGIFEException extends Exception {

	private static final long serialVersionUID = 1L;

	private final String errorCode;
	private final String description;

	public SGIFEException(String codigo, String descripcion, Throwable causa) {
		super(descripcion, causa);
		this.errorCode = codigo;
		this.description = descripcion;
	}

	public String getErrorCode() {
		return errorCode;
	}

	public String getDescription() {
		return description;
	}
}

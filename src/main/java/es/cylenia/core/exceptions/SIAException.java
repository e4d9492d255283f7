package es.cylenia.core.exceptions;

/**
 * Error de la librería de firma: un código del catálogo de SIAError y su descripción.
 */
public class SIAException extends Exception {

	private static final long serialVersionUID = 1L;

	private final String errorCode;
	private final String description;

	/**
	 * Con un código del catálogo toma su descripción; cualquier otro texto es la descripción de un
	 * error genérico.
	 */
	public SIAException(String codigoOMensaje) {
		this(SIAError.existe(codigoOMensaje) ? codigoOMensaje : SIAError.CODIGO_GENERICO,
			SIAError.existe(codigoOMensaje) ? SIAError.getDescription(codigoOMensaje) : codigoOMensaje);
	}

	public SIAException(String codigo, String descripcion) {
		super(descripcion);
		this.errorCode = codigo;
		this.description = descripcion;
	}

	public SIAException(Throwable causa, String codigo) {
		this(causa, codigo, "");
	}

	/** La descripción es la del código seguida del texto extra. */
	public SIAException(Throwable causa, String codigo, String extra) {
		super(SIAError.getDescription(codigo) + extra + ": " + causa.getMessage(), causa);
		this.errorCode = codigo;
		this.description = SIAError.getDescription(codigo) + extra;
	}

	public String getErrorCode() {
		return errorCode;
	}

	public String getDescription() {
		return description;
	}
}

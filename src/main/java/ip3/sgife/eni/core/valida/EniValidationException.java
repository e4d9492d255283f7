package ip3.sgife.eni.core.valida;

/**
 * El documento no es un documento ENI válido: no cumple el esquema o su formato no se admite.
 */
public class EniValidationException extends Exception {

	private static final long serialVersionUID = 1L;

	public EniValidationException(String mensaje) {
		super(mensaje);
	}
}

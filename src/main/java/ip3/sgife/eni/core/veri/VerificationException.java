package ip3.sgife.eni.core.veri;

/**
 * Error al verificar localmente una firma.
 */
public class VerificationException extends Exception {

	private static final long serialVersionUID = 1L;

	public VerificationException(String mensaje) {
		super(mensaje);
	}
}

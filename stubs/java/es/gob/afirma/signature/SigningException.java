package es.gob.afirma.signature;

/**
 * Sustituto de la excepción de firma de Integr@ (librería de integración con la plataforma
 * @firma): error al firmar o al verificar localmente una firma.
 */
public class SigningException extends Exception {

	private static final long serialVersionUID = 1L;

	public SigningException(String mensaje) {
		super(mensaje);
	}
}

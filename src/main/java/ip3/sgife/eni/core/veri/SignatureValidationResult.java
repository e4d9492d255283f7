package ip3.sgife.eni.core.veri;

/**
 * Resultado de una verificación remota en la plataforma @firma: si la firma es válida, el mensaje
 * del resultado y el informe de verificación completo (la respuesta DSS en XML).
 */
public class SignatureValidationResult {

	private boolean valid;
	private String message;
	private String logs;

	public SignatureValidationResult(boolean valid, String message, String logs) {
		this.valid = valid;
		this.message = message;
		this.logs = logs;
	}

	public boolean isValid() {
		return valid;
	}

	public String getMessage() {
		return message;
	}

	/** Respuesta DSS (VerifyResponse) tal como la devuelve la plataforma. */
	public String getLogs() {
		return logs;
	}
}

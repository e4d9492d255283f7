package ip3.sgife.eni.core;

/**
 * El XML no es un documento ENI que se pueda leer.
 */
public class ParserException extends Exception {

	private static final long serialVersionUID = 1L;

	public ParserException(String mensaje) {
		super(mensaje);
	}
}

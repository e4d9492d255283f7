package ip2.gdoc.core.excepciones;

/**
 * Error del gestor documental al hablar con SGIFE.
 */
public class SGIFEGestorDocException extends Exception {

	private static final long serialVersionUID = 1L;

	public SGIFEGestorDocException(String mensaje, Throwable causa) {
		super(mensaje, causa);
	}
}

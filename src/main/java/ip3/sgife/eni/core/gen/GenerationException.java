package ip3.sgife.eni.core.gen;

/**
 * No se ha podido generar el documento ENI.
 */
public class GenerationException extends Exception {

	private static final long serialVersionUID = 1L;

	public GenerationException(String mensaje, Throwable causa) {
		super(mensaje, causa);
	}
}

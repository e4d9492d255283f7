package ip2.gdoc.core.excepciones;

/**
 * Error del gestor de documentos: configuración, transformaciones y plantillas.
 */
public class GestorDocException extends Exception {

	private static final long serialVersionUID = 1L;

	public GestorDocException(String mensaje) {
		super(mensaje);
	}

	public GestorDocException(String mensaje, Throwable causa) {
		super(mensaje, causa);
	}

	public GestorDocException(Throwable causa) {
		super(causa);
	}
}

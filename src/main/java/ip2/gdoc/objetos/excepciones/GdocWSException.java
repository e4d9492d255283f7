package ip2.gdoc.objetos.excepciones;

/**
 * Error de un servicio GDOC de SGIFE (ip2.gdoc.sgife.servicios): la llamada a SGIFE o el
 * tratamiento de su respuesta han fallado.
 */
public class GdocWSException extends Exception {

	private static final long serialVersionUID = 1L;

	public GdocWSException(String mensaje, Throwable causa) {
		super(mensaje, causa);
	}
}

package ip2.comun.excepciones.negocio.utilidades;

import java.io.PrintWriter;
import java.io.StringWriter;

/**
 * Utilidades para el tratamiento de excepciones.
 */
public final class UtilidadesExcepciones {

	private UtilidadesExcepciones() {
	}

	/**
	 * Devuelve la pila de la excepción (con sus causas) como texto.
	 */
	public static String getTrazaPilaExcepcion(Throwable t) {
		if (t == null) {
			return "";
		}
		StringWriter sw = new StringWriter();
		t.printStackTrace(new PrintWriter(sw));
		return sw.toString();
	}
}

package ip2.comun.utilidades.http;

import ip2.comun.excepciones.negocio.ExcepcionFuncional;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;

import javax.servlet.http.HttpServletRequest;

/**
 * Utilidades de HTTP.
 */
public final class UtilidadesHTTP {

	private UtilidadesHTTP() {
	}

	/** El valor codificado para un parámetro de una URL (UTF-8); "" si es null. */
	public static String urlEncode(String valor) {
		try {
			return valor == null ? "" : URLEncoder.encode(valor, "UTF-8");
		} catch (UnsupportedEncodingException ueEx) {
			// UTF-8 está en toda JVM
			throw new IllegalStateException(ueEx);
		}
	}

	/**
	 * Lee un parámetro de la petición.
	 * @param req petición web.
	 * @param nombre nombre del parámetro.
	 * @param porDefecto valor si el parámetro no viene o viene vacío; null si el parámetro es
	 *        obligatorio.
	 * @return el valor del parámetro, o el valor por defecto.
	 * @throws ExcepcionFuncional FRACC.HTTP.FUN.001 si el parámetro es obligatorio y no viene o viene
	 *         vacío.
	 */
	public static String leerParametroRequest(HttpServletRequest req, String nombre, String porDefecto)
			throws ExcepcionFuncional {
		String valor = req.getParameter(nombre);
		if (valor != null && valor.trim().length() > 0) {
			return valor;
		}
		if (porDefecto == null) {
			throw new ExcepcionFuncional("FRACC.HTTP.FUN.001", new String[] {nombre}, UtilidadesHTTP.class.getName(),
				"leerParametroRequest()", "Falta el parámetro obligatorio " + nombre);
		}
		return porDefecto;
	}
}

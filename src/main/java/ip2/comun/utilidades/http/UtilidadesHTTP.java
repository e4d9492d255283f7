package ip2.comun.utilidades.http;

import ip2.comun.excepciones.negocio.ExcepcionFuncional;
import ip2.comun.utilidades.encriptar.CifradorFRACC;
import ip2.comun.utilidades.encriptar.CifradorGestor;

import java.io.UnsupportedEncodingException;
import java.security.GeneralSecurityException;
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

	// --- pantallas GDOC ---

	/**
	 * Lee un parámetro como {@link #leerParametroRequest(HttpServletRequest, String, String)} y, si se
	 * pide y el valor viene cifrado, lo descifra con la clave de la sesión web
	 * ({@link CifradorFRACC#claveSesion}), la del tag encriptar. Un valor sin cifrar se devuelve tal cual.
	 * @throws ExcepcionFuncional FRACC.HTTP.FUN.002 si el valor cifrado no se descifra con esa clave.
	 */
	public static String leerParametroRequest(HttpServletRequest req, String nombre, String porDefecto,
			Boolean descifrar) throws ExcepcionFuncional {
		String valor = leerParametroRequest(req, nombre, porDefecto);
		if (!Boolean.TRUE.equals(descifrar) || !CifradorGestor.isEncrypted(valor)) {
			return valor;
		}
		try {
			return CifradorGestor.decrypt(valor, CifradorFRACC.claveSesion(req.getSession()));
		} catch (GeneralSecurityException gsEx) {
			throw new ExcepcionFuncional("FRACC.HTTP.FUN.002", new String[] {nombre}, UtilidadesHTTP.class.getName(),
				"leerParametroRequest()", gsEx, "El parámetro " + nombre + " no se descifra con la clave de la sesión");
		}
	}
}

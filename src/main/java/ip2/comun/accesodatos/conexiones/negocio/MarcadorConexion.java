package ip2.comun.accesodatos.conexiones.negocio;

import javax.servlet.http.HttpServletRequest;

import org.apache.log4j.MDC;

/**
 * Marca del hilo con la petición web que atiende (sesión, URI y hora de inicio), disponible en las
 * trazas como %X{marcaConexion}.
 */
public final class MarcadorConexion {

	public static final String MARCA = "marcaConexion";

	private MarcadorConexion() {
	}

	public static void crearMarcaPeticionWeb(HttpServletRequest req) {
		String sesion = req.getSession(false) == null ? "-" : req.getSession(false).getId();
		MDC.put(MARCA, sesion + " " + req.getRequestURI() + " " + System.currentTimeMillis());
	}

	public static void eliminarMarcaPeticionWeb() {
		MDC.remove(MARCA);
	}
}

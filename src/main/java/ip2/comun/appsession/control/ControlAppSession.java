package ip2.comun.appsession.control;

import ip2.comun.appsession.negocio.AppSession;
import ip2.comun.excepciones.control.ExcepcionFuncionalWebSesion;

import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpSession;

/**
 * Control de la sesión de aplicación: la activa en el hilo de la petición y la pasiva (la guarda en
 * la sesión web) al terminar.
 */
public final class ControlAppSession {

	/** Atributo de la sesión web donde se guarda la sesión de aplicación. */
	public static final String ATRIBUTO_SESION_WEB = "AppSessionFRACC";
	/** Atributo de la sesión de aplicación con el identificador de la sesión web. */
	public static final String ID_SESION_WEB = "IdSesionWebAplicacionesFRACC";

	private static final ControlAppSession INSTANCIA = new ControlAppSession();
	private static final ThreadLocal<AppSession> ACTIVA = new ThreadLocal<AppSession>();

	private ControlAppSession() {
	}

	public static ControlAppSession getControlAppSession() {
		return INSTANCIA;
	}

	/** Sesión de aplicación del hilo actual; null fuera de una petición. */
	public AppSession getAppSessionActiva() {
		return ACTIVA.get();
	}

	/**
	 * Activa en el hilo la sesión de aplicación guardada en la sesión web, creando ambas si no
	 * existen.
	 */
	public AppSession activarAppSession(HttpServletRequest req) {
		HttpSession sesion = req.getSession(true);
		AppSession appSession = (AppSession) sesion.getAttribute(ATRIBUTO_SESION_WEB);
		if (appSession == null) {
			appSession = new AppSession();
			appSession.setAttribute(ID_SESION_WEB, sesion.getId());
		}
		ACTIVA.set(appSession);
		return appSession;
	}

	/**
	 * Deja de tener activa la sesión de aplicación en el hilo y, si se pide, la guarda en la sesión
	 * web. Si la sesión web ya no es válida se lanza ExcepcionFuncionalWebSesion.
	 */
	public void pasivarAppSession(HttpServletRequest req, Boolean guardar) throws ExcepcionFuncionalWebSesion {
		AppSession appSession = ACTIVA.get();
		ACTIVA.remove();
		if (appSession == null || !Boolean.TRUE.equals(guardar)) {
			return;
		}
		HttpSession sesion = req.getSession(false);
		try {
			if (sesion == null) {
				throw new IllegalStateException("No hay sesión web");
			}
			sesion.setAttribute(ATRIBUTO_SESION_WEB, appSession);
		} catch (IllegalStateException isEx) {
			ACTIVA.set(appSession);
			throw new ExcepcionFuncionalWebSesion("FRACC.WEB.FUN.004", ControlAppSession.class.getName(),
				"pasivarAppSession()", "La sesión web ya no es válida: " + isEx.getMessage());
		}
	}

	/** Libera la sesión de aplicación del hilo y sus atributos. */
	public void liberarRecursosAppSession() {
		AppSession appSession = ACTIVA.get();
		ACTIVA.remove();
		if (appSession != null) {
			appSession.clear();
		}
	}
}

package ip2.fracc.core.contexto;

import ip2.comun.appsession.control.ControlAppSession;
import ip2.comun.appsession.negocio.AppSession;

/**
 * Contexto de FRACC del usuario: los atributos de su sesión de aplicación, la que el filtro de FRACC
 * activa en el hilo de cada petición y guarda en la sesión web al terminarla.
 */
public final class ContextoFraccHelper {

	private ContextoFraccHelper() {
	}

	public static void setAtributo(String nombre, Object valor) {
		appSessionActiva().setAttribute(nombre, valor);
	}

	/** El atributo; null si no está. */
	public static Object getAtributo(String nombre) {
		return appSessionActiva().getAttribute(nombre);
	}

	/** Identificador de la sesión web a la que pertenece la sesión de aplicación. */
	public static String getIdSesionWeb() {
		return (String) appSessionActiva().getAttribute(ControlAppSession.ID_SESION_WEB);
	}

	private static AppSession appSessionActiva() {
		AppSession appSession = ControlAppSession.getControlAppSession().getAppSessionActiva();
		if (appSession == null) {
			throw new IllegalStateException("No hay sesión de aplicación activa: sólo la hay al atender una petición web");
		}
		return appSession;
	}
}

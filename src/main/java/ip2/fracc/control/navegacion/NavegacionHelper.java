package ip2.fracc.control.navegacion;

import ip2.comun.controlapp.negocio.BeanGenerico;
import ip2.comun.navegacion.control.PilaNavegacion;
import ip2.comun.sesionweb.control.HttpSessionUtils;

import javax.servlet.http.HttpServletRequest;

/**
 * Navegación de FRACC para las peticiones que no pasan por ServletAccion (los controladores de
 * Spring MVC).
 */
public final class NavegacionHelper {

	private static final String APILAR = "APILAR";

	private NavegacionHelper() {
	}

	/**
	 * Marca la petición para apilarla en la pila de navegación, como APILAR=1 en el Bean para
	 * ServletAccion: se pone APILAR=1 en el Bean de la petición (se crea si no lo hay). Se apila si el
	 * controlador termina sin error ({@link InterceptorNavegacion}).
	 */
	public static void marcarPeticionApilada(HttpServletRequest req) {
		BeanGenerico bean = (BeanGenerico) req.getAttribute("Bean");
		if (bean == null) {
			bean = new BeanGenerico();
			req.setAttribute("Bean", bean);
		}
		bean.setCampo(APILAR, "1");
	}

	/**
	 * Si la petición está marcada, la apila en la pila de navegación de la sesión (la crea si no la
	 * hay) y deja su identificador en el campo NAV_IDPAG del Bean, el que lee el botón de volver.
	 */
	static void apilarSiEstaMarcada(HttpServletRequest req) {
		BeanGenerico bean = (BeanGenerico) req.getAttribute("Bean");
		if (bean == null || !"1".equals(bean.getCampo(APILAR))) {
			return;
		}
		PilaNavegacion pila = HttpSessionUtils.getPilaNavegacion(req);
		if (pila == null) {
			pila = new PilaNavegacion();
			HttpSessionUtils.setPilaNavegacion(pila, req);
		}
		bean.setCampo("NAV_IDPAG", String.valueOf(pila.apilar(req)));
		bean.delCampo(APILAR);
	}
}

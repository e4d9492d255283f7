package ip2.comun.excepciones.negocio;

import ip2.comun.config.negocio.FraccConfigProperties;
import ip2.comun.controlapp.negocio.BeanGenerico;
import ip2.comun.excepciones.control.ExcepcionFuncionalWebSeguridad;
import ip2.comun.excepciones.control.ExcepcionFuncionalWebSesion;
import ip2.comun.trazas.negocio.Traza;

import java.util.LinkedList;

import javax.servlet.http.HttpServletRequest;

/**
 * Tratamiento centralizado de las excepciones de FRACC.
 */
public final class GestorExcepciones {

	private static final String ID_TRAZA = "FRACC.EXC";

	/** Mensaje de las excepciones que no son de FRACC. */
	private static final String ID_MEN_WEB_TEC_000 = "FRACC.WEB.TEC.000";

	/** Atributos de la petición con los que los filtros informan al ServletAccion. */
	public static final String ATRIB_LISTA_EXCEPCIONES_EN_FILTROS = "FRACC_ATRIB_REQUEST_LISTA_EXCEPCIONES_EN_FILTROS";
	public static final String ATRIB_EXCEPCION_DE_SEGURIDAD = "FRACC_ATRIB_REQUEST_EXCEPCION_DE_SEGURIDAD";
	public static final String ATRIB_EXCEPCION_DE_SESION = "FRACC_ATRIB_REQUEST_EXCEPCION_DE_SESION";
	public static final String ATRIB_EXCEPCION_APLICACION_DESACTIVADA = "FRACC_ATRIB_REQUEST_EXCEPCION_APLICACION_DESACTIVADA";

	private GestorExcepciones() {
	}

	/**
	 * Texto que describe la excepción para dejarlo en las trazas: la información completa de cada
	 * excepción de la cadena de causas.
	 */
	public static String procesarExcepcion(Throwable t) {
		if (t == null) {
			return "";
		}
		StringBuilder sb = new StringBuilder();
		for (Throwable c = t; c != null; c = c.getCause() == c ? null : c.getCause()) {
			if (c != t) {
				sb.append(" Causa: ");
			}
			if (c instanceof ExcepcionIP2) {
				sb.append(((ExcepcionIP2) c).getInformacionCompleta());
			} else {
				sb.append(c.toString());
			}
		}
		return sb.toString();
	}

	/**
	 * Trata una excepción producida al atender una petición web: la deja en las trazas, rellena el
	 * Bean con sus datos (ERR_NUM: identificador del mensaje; ERR_MSG: texto del mensaje; ERR_INFO:
	 * información adicional) y elige la página de error. Una excepción que no es de FRACC se
	 * presenta con el mensaje FRACC.WEB.TEC.000.
	 * @param t la excepción.
	 * @param bean Bean de la petición.
	 * @return página de error, relativa al contexto y sin barra inicial: la de la clave
	 *         fracc.controlApp.redireccionPorDefectoExcepcionSesionWeb para una excepción de sesión
	 *         web (la sesión no tiene los datos del usuario: ha caducado o no se ha entrado en la
	 *         aplicación) y la de fracc.controlApp.redireccionPorDefectoExcepcion para las demás;
	 *         "" si no se puede leer la configuración.
	 */
	public static String procesarExcepcion(Throwable t, BeanGenerico bean) {
		final String metodo = "procesarExcepcion()";

		if (t instanceof ExcepcionFuncional) {
			Traza.warn(ID_TRAZA, GestorExcepciones.class, metodo, procesarExcepcion(t));
		} else {
			Traza.error(ID_TRAZA, GestorExcepciones.class, metodo, procesarExcepcion(t), t);
		}

		ExcepcionIP2 exIP2 = (t instanceof ExcepcionIP2) ? (ExcepcionIP2) t
			: new ExcepcionTecnicaWeb(ID_MEN_WEB_TEC_000, GestorExcepciones.class.getName(), metodo, t,
				String.valueOf(t));
		bean.setCampo("ERR_NUM", exIP2.getIdMensaje());
		bean.setCampo("ERR_MSG", exIP2.getMensaje());
		bean.setCampo("ERR_INFO", exIP2.getInfo());

		String clave = (t instanceof ExcepcionFuncionalWebSesion) ? "redireccionPorDefectoExcepcionSesionWeb"
			: "redireccionPorDefectoExcepcion";
		try {
			String pagina = FraccConfigProperties.getDato("controlApp", clave);
			return pagina == null ? "" : pagina;
		} catch (ExcepcionTecnicaAccesoRecursos etarEx) {
			Traza.error(ID_TRAZA, GestorExcepciones.class, metodo, procesarExcepcion(etarEx), etarEx);
			return "";
		}
	}

	/**
	 * Registra en la petición una excepción producida en un filtro de servlets, para que la trate el
	 * ServletAccion: la añade a la lista (LinkedList) del atributo
	 * FRACC_ATRIB_REQUEST_LISTA_EXCEPCIONES_EN_FILTROS y, según su tipo, pone a TRUE el atributo
	 * FRACC_ATRIB_REQUEST_EXCEPCION_DE_SEGURIDAD, FRACC_ATRIB_REQUEST_EXCEPCION_DE_SESION o
	 * FRACC_ATRIB_REQUEST_EXCEPCION_APLICACION_DESACTIVADA.
	 * @param datos filtro y excepción.
	 * @param req petición web.
	 */
	public static void procesarExcepcionEnFiltroServlet(DatosExcepcionFiltroServlet datos, HttpServletRequest req) {
		Traza.warn(ID_TRAZA, GestorExcepciones.class, "procesarExcepcionEnFiltroServlet()",
			"Excepción en el filtro " + datos.getClaseFiltro() + ": " + procesarExcepcion(datos.getExcepcion()));

		LinkedList<DatosExcepcionFiltroServlet> lista = (LinkedList<DatosExcepcionFiltroServlet>) req
			.getAttribute(ATRIB_LISTA_EXCEPCIONES_EN_FILTROS);
		if (lista == null) {
			lista = new LinkedList<DatosExcepcionFiltroServlet>();
			req.setAttribute(ATRIB_LISTA_EXCEPCIONES_EN_FILTROS, lista);
		}
		lista.add(datos);

		Throwable t = datos.getExcepcion();
		if (t instanceof ExcepcionFuncionalWebSeguridad || t instanceof ExcepcionFuncionalSeguridad) {
			req.setAttribute(ATRIB_EXCEPCION_DE_SEGURIDAD, Boolean.TRUE);
		} else if (t instanceof ExcepcionFuncionalWebSesion) {
			req.setAttribute(ATRIB_EXCEPCION_DE_SESION, Boolean.TRUE);
		} else if (t instanceof ExcepcionFuncionalAplicacionDesactivada) {
			req.setAttribute(ATRIB_EXCEPCION_APLICACION_DESACTIVADA, Boolean.TRUE);
		}
	}
}

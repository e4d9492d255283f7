package ip2.comun.sesionweb.control;

import ip2.comun.navegacion.control.PilaNavegacion;
import ip2.comun.seguridad.negocio.Usuario;

import java.util.BitSet;

import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpSession;

/**
 * Acceso a los datos de FRACC que se guardan en la sesión web: la pila de navegación y los datos
 * del usuario conectado. Los métodos get devuelven null si no hay sesión o el dato no está; los
 * métodos set crean la sesión si no existe.
 */
public final class HttpSessionUtils {

	public static final String ATRIBUTO_PILA_NAVEGACION = "PilaNavegacionFRACC";
	public static final String ATRIBUTO_MASCARA_ACCESO = "MascaraAccesoUsuarioFRACC";
	public static final String ATRIBUTO_USUARIO = "UsuarioFRACC";
	public static final String ATRIBUTO_ID_USUARIO = "IdUsuarioFRACC";
	public static final String ATRIBUTO_LOGIN_USUARIO = "LoginUsuarioFRACC";
	public static final String ATRIBUTO_ACRONIMO_APLICACION = "AcronimoAplicacionFRACC";
	public static final String ATRIBUTO_TOKEN_USUARIO = "TokenUsuarioFRACC";

	private HttpSessionUtils() {
	}

	private static Object getAtributo(HttpServletRequest req, String nombre) {
		HttpSession sesion = req.getSession(false);
		return sesion == null ? null : sesion.getAttribute(nombre);
	}

	private static void setAtributo(HttpServletRequest req, String nombre, Object valor) {
		req.getSession(true).setAttribute(nombre, valor);
	}

	public static PilaNavegacion getPilaNavegacion(HttpServletRequest req) {
		return (PilaNavegacion) getAtributo(req, ATRIBUTO_PILA_NAVEGACION);
	}

	public static void setPilaNavegacion(PilaNavegacion pila, HttpServletRequest req) {
		setAtributo(req, ATRIBUTO_PILA_NAVEGACION, pila);
	}

	/**
	 * @param req petición web.
	 * @return máscara de permisos del usuario: el bit n está a true si el usuario puede ejecutar las
	 *         acciones que en acciones.xml tienen mascara="n".
	 */
	public static BitSet getMascaraAccesoUsuario(HttpServletRequest req) {
		return (BitSet) getAtributo(req, ATRIBUTO_MASCARA_ACCESO);
	}

	public static void setMascaraAccesoUsuario(BitSet mascara, HttpServletRequest req) {
		setAtributo(req, ATRIBUTO_MASCARA_ACCESO, mascara);
	}

	public static Usuario getUsuario(HttpServletRequest req) {
		return (Usuario) getAtributo(req, ATRIBUTO_USUARIO);
	}

	public static void setUsuario(Usuario usuario, HttpServletRequest req) {
		setAtributo(req, ATRIBUTO_USUARIO, usuario);
	}

	public static Long getIdUsuario(HttpServletRequest req) {
		return (Long) getAtributo(req, ATRIBUTO_ID_USUARIO);
	}

	public static void setIdUsuario(Long idUsuario, HttpServletRequest req) {
		setAtributo(req, ATRIBUTO_ID_USUARIO, idUsuario);
	}

	public static String getLoginUsuario(HttpServletRequest req) {
		return (String) getAtributo(req, ATRIBUTO_LOGIN_USUARIO);
	}

	public static void setLoginUsuario(String login, HttpServletRequest req) {
		setAtributo(req, ATRIBUTO_LOGIN_USUARIO, login);
	}

	public static String getAcronimoAplicacion(HttpServletRequest req) {
		return (String) getAtributo(req, ATRIBUTO_ACRONIMO_APLICACION);
	}

	public static void setAcronimoAplicacion(String acronimo, HttpServletRequest req) {
		setAtributo(req, ATRIBUTO_ACRONIMO_APLICACION, acronimo);
	}

	/**
	 * @param req petición web.
	 * @return token del usuario, si lo dejó en la sesión el mecanismo de autenticación; null si no.
	 */
	public static String getTokenUsuario(HttpServletRequest req) {
		return (String) getAtributo(req, ATRIBUTO_TOKEN_USUARIO);
	}
}

package ip2.ejemplo.control;

import ip2.comun.controlapp.control.IAccion;
import ip2.comun.controlapp.negocio.BeanGenerico;
import ip2.comun.excepciones.negocio.ExcepcionFuncional;
import ip2.comun.seguridad.negocio.Usuario;
import ip2.comun.sesionweb.control.HttpSessionUtils;

import java.util.BitSet;

import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

/**
 * Entrada de ejemplo en la aplicación, sin contraseña (no hay almacén de usuarios). El estado 0
 * muestra el formulario; el estado 1 deja en la sesión web, con HttpSessionUtils, el usuario, su
 * identificador y login, el acrónimo de la aplicación y la máscara de permisos. El parámetro
 * PERMISO=1 concede el bit 3, el que exige la acción PROTEGIDA.
 */
public class AccionLogin implements IAccion {

	private static final String ESTA_CLASE = AccionLogin.class.getName();

	/** Acrónimo de la aplicación de ejemplo. */
	public static final String ACRONIMO_APLICACION = "EJEMPLO";

	/** Bit de la máscara de permisos de la acción PROTEGIDA. */
	public static final int BIT_PROTEGIDA = 3;

	/** Identificador del usuario de ejemplo. */
	private static final Long ID_USUARIO = Long.valueOf(1L);

	public void ejecutar(HttpServletRequest req, HttpServletResponse resp, int estado) throws Throwable {
		BeanGenerico bean = new BeanGenerico();

		if (estado == 1) {
			String login = req.getParameter("LOGIN");
			if (login == null || login.trim().length() == 0) {
				throw new ExcepcionFuncional("EJEMPLO.FUN.002", ESTA_CLASE, "ejecutar()",
					"No se ha indicado el parámetro LOGIN");
			}
			login = login.trim();

			BitSet mascara = new BitSet();
			boolean permiso = "1".equals(req.getParameter("PERMISO"));
			if (permiso) {
				mascara.set(BIT_PROTEGIDA);
			}

			HttpSessionUtils.setUsuario(new Usuario(ID_USUARIO, login, login), req);
			HttpSessionUtils.setIdUsuario(ID_USUARIO, req);
			HttpSessionUtils.setLoginUsuario(login, req);
			HttpSessionUtils.setAcronimoAplicacion(ACRONIMO_APLICACION, req);
			HttpSessionUtils.setMascaraAccesoUsuario(mascara, req);
			// Nombre del usuario que muestran los tags de la barra de título
			req.getSession().setAttribute("NombreUsu", login);

			bean.setCampo("USUARIO", login);
			bean.setCampo("PERMISO", permiso ? "1" : "0");
		}

		req.setAttribute("Bean", bean);
	}
}

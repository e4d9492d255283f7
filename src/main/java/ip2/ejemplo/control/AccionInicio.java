package ip2.ejemplo.control;

import ip2.comun.controlapp.control.IAccion;
import ip2.comun.controlapp.negocio.BeanGenerico;
import ip2.comun.sesionweb.control.HttpSessionUtils;

import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

/**
 * Acción de inicio de la aplicación de ejemplo (clave fracc.controlApp.accionInicio): la página
 * con las opciones. Se llega a ella también con los enlaces sin ACCION, como
 * <code>ServletAccion?PILA=CLR</code>.
 */
public class AccionInicio implements IAccion {

	public void ejecutar(HttpServletRequest req, HttpServletResponse resp, int estado) throws Throwable {
		BeanGenerico bean = new BeanGenerico();
		String login = HttpSessionUtils.getLoginUsuario(req);
		bean.setCampo("USUARIO", login == null ? "" : login);
		bean.setCampo("APILAR", "1");
		req.setAttribute("Bean", bean);
	}
}

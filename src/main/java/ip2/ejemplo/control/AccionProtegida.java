package ip2.ejemplo.control;

import ip2.comun.controlapp.control.IAccion;
import ip2.comun.controlapp.negocio.BeanGenerico;
import ip2.comun.sesionweb.control.HttpSessionUtils;

import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

/**
 * Acción protegida de ejemplo: en acciones.xml exige el bit 3 de la máscara de permisos, que
 * concede AccionLogin. Sin sesión de usuario el ServletAccion lleva a la página de error de sesión;
 * sin el bit, a la de error.
 */
public class AccionProtegida implements IAccion {

	public void ejecutar(HttpServletRequest req, HttpServletResponse resp, int estado) throws Throwable {
		BeanGenerico bean = new BeanGenerico();
		bean.setCampo("USUARIO", HttpSessionUtils.getLoginUsuario(req));
		bean.setCampo("APLICACION", HttpSessionUtils.getAcronimoAplicacion(req));
		req.setAttribute("Bean", bean);
	}
}

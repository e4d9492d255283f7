package ip2.comun.sesionweb.control;

import ip2.comun.config.negocio.FraccConfigProperties;
import ip2.comun.controlapp.control.IAccion;
import ip2.comun.controlapp.negocio.BeanGenerico;

import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

/**
 * Acción LOGOUT de FRACC, la del botón de desconexión (TagBotonDesconectar): termina la sesión web
 * y vuelve a la acción de inicio (fracc.controlApp.accionInicio) con la pila vacía.
 */
public class AccionDesconectar implements IAccion {

	public void ejecutar(HttpServletRequest req, HttpServletResponse resp, int estado) throws Throwable {
		req.getSession().invalidate();
		BeanGenerico bean = new BeanGenerico();
		bean.setCampo("URLREDIRECT",
			"ServletAccion?PILA=CLR&ACCION=" + FraccConfigProperties.getDato("controlApp", "accionInicio"));
		req.setAttribute("Bean", bean);
	}
}

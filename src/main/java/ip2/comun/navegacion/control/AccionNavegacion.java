package ip2.comun.navegacion.control;

import ip2.comun.config.negocio.FraccConfigProperties;
import ip2.comun.controlapp.control.IAccion;
import ip2.comun.controlapp.negocio.BeanGenerico;
import ip2.comun.sesionweb.control.HttpSessionUtils;

import java.util.HashMap;
import java.util.Map;

import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

/**
 * Acción NAVEGAC de FRACC. Con OP=BACK (estado 0) vuelve a la página anterior a IDPAG de la pila de
 * navegación (a la cima sin IDPAG); ACC y EST, si vienen, cambian la acción y el estado con los que
 * se vuelve. Sin página a la que volver se va a la acción de inicio (fracc.controlApp.accionInicio)
 * con la pila vacía.
 */
public class AccionNavegacion implements IAccion {

	public void ejecutar(HttpServletRequest req, HttpServletResponse resp, int estado) throws Throwable {
		BeanGenerico bean = new BeanGenerico();
		long idpag = -1;
		try {
			idpag = Long.parseLong(req.getParameter("IDPAG"));
		} catch (NumberFormatException nfEx) {
			idpag = -1;
		}
		Map<String, String> cambios = new HashMap<String, String>();
		if (req.getParameter("ACC") != null) {
			cambios.put("ACCION", req.getParameter("ACC"));
			cambios.put("ESTADO", req.getParameter("EST") == null ? "0" : req.getParameter("EST"));
		}
		String url = "BACK".equals(req.getParameter("OP"))
			? HttpSessionUtils.getPilaNavegacion(req).volver(idpag, cambios) : null;
		// Los parámetros de la URL se suman a los de esta petición y tienen prioridad sobre ellos, por
		// lo que la vuelta al inicio lleva su ACCION
		bean.setCampo("URLREDIRECT", url == null
			? "ServletAccion?PILA=CLR&ACCION=" + FraccConfigProperties.getDato("controlApp", "accionInicio") : url);
		req.setAttribute("Bean", bean);
	}
}

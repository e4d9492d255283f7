package ip2.ejemplo.control;

import ip2.comun.controlapp.control.IAccion;
import ip2.comun.controlapp.negocio.BeanGenerico;

import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

/**
 * Envía al navegador el documento de ejemplo docs/ejemplo.txt de la aplicación web, a través del
 * campo DOCREDIRECT del Bean. Se muestra en el navegador, o se descarga como adjunto con el
 * parámetro DESCARGAR=1.
 */
public class AccionDocumento implements IAccion {

	public void ejecutar(HttpServletRequest req, HttpServletResponse resp, int estado) throws Throwable {
		BeanGenerico bean = new BeanGenerico();
		bean.setObjeto("DOCREDIRECT", req.getServletContext().getRealPath("/docs/ejemplo.txt"));
		bean.setCampo("DOCCONTENTTYPE", "text/plain; charset=UTF-8");
		bean.setCampo("DOCFILENAME", "ejemplo.txt");
		bean.setCampo("DOCINLINE", "1".equals(req.getParameter("DESCARGAR")) ? "0" : "1");
		req.setAttribute("Bean", bean);
	}
}

package ip2.comun.visordocumentos.control;

import ip2.comun.controlapp.control.IAccion;
import ip2.comun.controlapp.negocio.BeanGenerico;

import javax.servlet.ServletContext;
import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

/**
 * Acción VER_DOC de FRACC, la de los marcos del visor (TagMarcosVisor, TagMarcosDobleVisorVis1/2):
 * envía en línea el documento NOMFICHTMP (ruta relativa a la aplicación web) con el tipo de
 * contenido de su EXTENSION, a través del campo DOCREDIRECT del Bean.
 */
public class AccionVerDocumento implements IAccion {

	public void ejecutar(HttpServletRequest req, HttpServletResponse resp, int estado) throws Throwable {
		BeanGenerico bean = new BeanGenerico();
		ServletContext aplicacion = req.getServletContext();
		String ruta = "/" + req.getParameter("NOMFICHTMP");
		if (esRutaProtegida(ruta)) {
			throw new SecurityException("Documento no permitido");
		}
		bean.setObjeto("DOCREDIRECT", aplicacion.getRealPath(ruta));
		bean.setCampo("DOCCONTENTTYPE", aplicacion.getMimeType("documento." + req.getParameter("EXTENSION")));
		bean.setCampo("DOCINLINE", "1");
		req.setAttribute("Bean", bean);
	}

	private static boolean esRutaProtegida(String ruta) {
		String r = (ruta.replace('\\', '/') + "/").toUpperCase();
		return r.contains("/../") || r.contains("/WEB-INF/") || r.contains("/META-INF/");
	}
}

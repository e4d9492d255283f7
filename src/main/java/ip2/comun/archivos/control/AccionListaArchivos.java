package ip2.comun.archivos.control;

import ip2.comun.controlapp.control.IAccion;
import ip2.comun.controlapp.negocio.BeanGenerico;

import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

/**
 * Acción LISARCH de FRACC. El estado 2, el de los botones de TagDescarga, descarga como adjunto el
 * fichero FICHERO_DESCARGA (ruta en el servidor) con el nombre NOMBRE_DESCARGA, a través del campo
 * DOCREDIRECT del Bean. Los demás estados no tienen salida.
 */
public class AccionListaArchivos implements IAccion {

	public void ejecutar(HttpServletRequest req, HttpServletResponse resp, int estado) throws Throwable {
		BeanGenerico bean = new BeanGenerico();
		if (estado == 2) {
			String nombre = req.getParameter("NOMBRE_DESCARGA");
			String fichero = req.getParameter("FICHERO_DESCARGA");
			String ruta = (fichero.replace('\\', '/') + "/").toUpperCase();
			if (ruta.contains("/../") || ruta.contains("/WEB-INF/") || ruta.contains("/META-INF/")) {
				throw new SecurityException("Documento no permitido");
			}
			bean.setObjeto("DOCREDIRECT", fichero);
			bean.setCampo("DOCCONTENTTYPE", req.getServletContext().getMimeType(nombre));
			bean.setCampo("DOCFILENAME", nombre);
			bean.setCampo("DOCINLINE", "0");
		}
		req.setAttribute("Bean", bean);
	}
}

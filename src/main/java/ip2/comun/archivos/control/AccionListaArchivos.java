package ip2.comun.archivos.control;

import ip2.comun.controlapp.control.IAccion;
import ip2.comun.controlapp.negocio.BeanGenerico;

import java.io.File;
import java.io.IOException;
import java.util.HashSet;
import java.util.Set;

import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;
import javax.servlet.http.HttpSession;

/**
 * Acción LISARCH de FRACC. El estado 2, el de los botones de TagDescarga, descarga como adjunto el
 * fichero FICHERO_DESCARGA (ruta en el servidor) con el nombre NOMBRE_DESCARGA, a través del campo
 * DOCREDIRECT del Bean; el fichero ha de estar en una carpeta que TagDescarga haya listado en la
 * sesión. Los demás estados no tienen salida.
 */
public class AccionListaArchivos implements IAccion {

	/** Atributo de la sesión web con las carpetas que TagDescarga le ha listado. */
	private static final String CARPETAS = AccionListaArchivos.class.getName() + ".CARPETAS";

	public void ejecutar(HttpServletRequest req, HttpServletResponse resp, int estado) throws Throwable {
		BeanGenerico bean = new BeanGenerico();
		if (estado == 2) {
			String nombre = req.getParameter("NOMBRE_DESCARGA");
			String fichero = req.getParameter("FICHERO_DESCARGA");
			String ruta = (fichero.replace('\\', '/') + "/").toUpperCase();
			File pedido = new File(fichero).getCanonicalFile();
			Set<?> carpetas = (Set<?>) req.getSession().getAttribute(CARPETAS);
			if (ruta.contains("/../") || ruta.contains("/WEB-INF/") || ruta.contains("/META-INF/")
					|| carpetas == null || !carpetas.contains(pedido.getParent())) {
				throw new SecurityException("Documento no permitido");
			}
			bean.setObjeto("DOCREDIRECT", pedido.getPath());
			bean.setCampo("DOCCONTENTTYPE", req.getServletContext().getMimeType(nombre));
			bean.setCampo("DOCFILENAME", nombre);
			bean.setCampo("DOCINLINE", "0");
		}
		req.setAttribute("Bean", bean);
	}

	/** Permite a la sesión descargar los ficheros de la carpeta ruta, la que le lista TagDescarga. */
	public static void permitirCarpeta(HttpSession sesion, String ruta) throws IOException {
		synchronized (AccionListaArchivos.class) {
			Set<String> carpetas = new HashSet<String>();
			if (sesion.getAttribute(CARPETAS) != null) {
				carpetas.addAll((Set<String>) sesion.getAttribute(CARPETAS));
			}
			carpetas.add(new File(ruta).getCanonicalPath());
			sesion.setAttribute(CARPETAS, carpetas);
		}
	}
}

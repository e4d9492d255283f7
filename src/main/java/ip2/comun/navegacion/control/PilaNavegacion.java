package ip2.comun.navegacion.control;

import java.io.Serializable;
import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.Enumeration;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import javax.servlet.http.HttpServletRequest;

/**
 * Pila de navegación del usuario, guardada en la sesión web: las páginas por las que ha pasado
 * (la URL de la petición y sus parámetros), para poder volver a ellas. El identificador de una
 * página es su posición en la pila, desde 0.
 */
public class PilaNavegacion implements Serializable {

	private static final long serialVersionUID = 1L;

	/** Página apilada: URL y parámetros de la petición. */
	private static class Pagina implements Serializable {
		private static final long serialVersionUID = 1L;

		private final String url;
		private final Map<String, String[]> parametros = new LinkedHashMap<String, String[]>();

		Pagina(String url) {
			this.url = url;
		}
	}

	private final List<Pagina> paginas = new ArrayList<Pagina>();

	public PilaNavegacion() {
	}

	/**
	 * Vacía la pila.
	 */
	public synchronized void vaciar() {
		paginas.clear();
	}

	/**
	 * Apila la petición: su URL (ruta dentro del contexto, con la parte que sigue a la del servlet) y
	 * todos sus parámetros.
	 * @param req petición web.
	 * @return identificador de la página apilada.
	 */
	public synchronized long apilar(HttpServletRequest req) {
		Pagina pagina = new Pagina(req.getServletPath() + (req.getPathInfo() == null ? "" : req.getPathInfo()));
		Enumeration<String> nombres = req.getParameterNames();
		while (nombres.hasMoreElements()) {
			String nombre = nombres.nextElement();
			pagina.parametros.put(nombre, req.getParameterValues(nombre));
		}
		paginas.add(pagina);
		return paginas.size() - 1;
	}

	/**
	 * Añade a la página de la cima los parámetros de la petición cuyos nombres se indican (los que
	 * no vienen en la petición se ignoran). No hace nada si la pila está vacía o si se indica una
	 * página que no es la de la cima.
	 * @param req petición web.
	 * @param listaParams nombres de los parámetros, separados por comas.
	 * @param idpag identificador de la página a la que pertenecen los parámetros; -1 si no se sabe.
	 */
	public synchronized void agregarParametrosACima(HttpServletRequest req, String listaParams, long idpag) {
		if (paginas.isEmpty() || (idpag >= 0 && idpag != paginas.size() - 1)) {
			return;
		}
		Pagina cima = paginas.get(paginas.size() - 1);
		for (String nombre : listaParams.split(",")) {
			String[] valores = req.getParameterValues(nombre.trim());
			if (valores != null) {
				cima.parametros.put(nombre.trim(), valores);
			}
		}
	}

	/**
	 * Vuelve a la página anterior a la indicada (a la cima si es negativa): la quita de la pila, con
	 * las que tiene encima, y devuelve su URL con sus parámetros (la página la vuelve a apilar al
	 * ejecutarse de nuevo). Los parámetros de <code>cambios</code> sustituyen a los guardados. Si no
	 * hay página anterior devuelve null.
	 */
	public synchronized String volver(long idpag, Map<String, String> cambios) {
		int destino = idpag < 0 ? paginas.size() - 1 : (int) Math.min(idpag - 1, paginas.size() - 1);
		if (destino < 0) {
			return null;
		}
		Pagina pagina = paginas.get(destino);
		paginas.subList(destino, paginas.size()).clear();
		Map<String, String[]> parametros = new LinkedHashMap<String, String[]>(pagina.parametros);
		for (Map.Entry<String, String> cambio : cambios.entrySet()) {
			parametros.put(cambio.getKey(), new String[] {cambio.getValue()});
		}
		StringBuilder url = new StringBuilder(pagina.url.startsWith("/") ? pagina.url.substring(1) : pagina.url);
		char separador = '?';
		try {
			for (Map.Entry<String, String[]> parametro : parametros.entrySet()) {
				for (String valor : parametro.getValue()) {
					url.append(separador).append(URLEncoder.encode(parametro.getKey(), "UTF-8")).append('=')
						.append(URLEncoder.encode(valor, "UTF-8"));
					separador = '&';
				}
			}
		} catch (UnsupportedEncodingException ueEx) {
			throw new IllegalStateException(ueEx);
		}
		return url.toString();
	}
}

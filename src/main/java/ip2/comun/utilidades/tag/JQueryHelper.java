package ip2.comun.utilidades.tag;

import javax.servlet.ServletRequest;
import javax.servlet.http.HttpServletRequest;

/**
 * Referencias de una página a jQuery y jQuery UI (js/jquery/jquery.min.js,
 * js/jquery/jquery-ui.min.js y css/jquery-ui.css bajo el contexto de la aplicación). Se escriben
 * una sola vez por petición, aunque las pidan varios tags.
 */
public final class JQueryHelper {

	private static final String ATRIBUTO_REFERENCIAS_INCLUIDAS = "ReferenciasJQueryFRACC";

	private JQueryHelper() {
	}

	/** El HTML de las referencias; "" si ya se escribieron en esta petición. */
	public static String getHtmlReferencias(ServletRequest request) {
		if (request.getAttribute(ATRIBUTO_REFERENCIAS_INCLUIDAS) != null) {
			return "";
		}
		request.setAttribute(ATRIBUTO_REFERENCIAS_INCLUIDAS, Boolean.TRUE);
		String contexto = ((HttpServletRequest) request).getContextPath();
		return new StringBuilder("<link rel=\"stylesheet\" type=\"text/css\" href=\"").append(contexto)
			.append("/css/jquery-ui.css\"/>\n<script type=\"text/javascript\" src=\"").append(contexto)
			.append("/js/jquery/jquery.min.js\"></script>\n<script type=\"text/javascript\" src=\"").append(contexto)
			.append("/js/jquery/jquery-ui.min.js\"></script>\n").toString();
	}
}

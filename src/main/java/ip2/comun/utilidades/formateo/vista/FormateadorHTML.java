package ip2.comun.utilidades.formateo.vista;

import org.apache.commons.lang3.StringEscapeUtils;

/**
 * Escapa textos para escribirlos en HTML.
 */
public final class FormateadorHTML {

	private FormateadorHTML() {
	}

	/** El texto con los caracteres especiales de HTML como entidades; "" si es null. */
	public static String escaparAHTML(String texto) {
		return texto == null ? "" : StringEscapeUtils.escapeHtml4(texto);
	}

	/** El texto con las comillas dobles como &amp;quot;, para un atributo entre comillas dobles; null si es null. */
	public static String escaparComillas(String texto) {
		return texto == null ? null : texto.replace("\"", "&quot;");
	}
}

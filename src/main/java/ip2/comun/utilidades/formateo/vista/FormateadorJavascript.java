package ip2.comun.utilidades.formateo.vista;

import org.apache.commons.lang3.StringEscapeUtils;

/**
 * Escapa textos para escribirlos dentro de una cadena de JavaScript.
 */
public final class FormateadorJavascript {

	private FormateadorJavascript() {
	}

	/** El texto con comillas, barras y caracteres de control escapados; "" si es null. */
	public static String escaparAJavascript(String texto) {
		return texto == null ? "" : StringEscapeUtils.escapeEcmaScript(texto);
	}
}

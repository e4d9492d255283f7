package ip2.gdoc.core.utilidades;

import java.nio.charset.StandardCharsets;

import org.apache.commons.lang3.StringUtils;

/**
 * Documentos electrónicos ENI.
 */
public final class EniFileUtils {

	private static final String NS_DOCUMENTO_ENI = "http://administracionelectronica.gob.es/ENI/XSD/v1.0/documento-e";

	private EniFileUtils() {
	}

	/** El contenido es un documento ENI: un XML del espacio de nombres del documento electrónico ENI. */
	public static boolean esENI(byte[] contenido) {
		if (contenido == null) {
			return false;
		}
		String texto = new String(contenido, StandardCharsets.UTF_8);
		return StringUtils.startsWith(StringUtils.stripStart(texto, "\uFEFF \t\r\n"), "<") && texto.contains(NS_DOCUMENTO_ENI);
	}
}

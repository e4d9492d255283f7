package ip2.gdoc.core.utilidades;

import es.cylenia.comunes.IdentificarFichero;

import java.nio.charset.StandardCharsets;

import org.apache.commons.io.FilenameUtils;
import org.apache.commons.lang3.StringUtils;

/**
 * Extensiones de fichero, con su punto (".pdf").
 */
public final class ExtensionUtils {

	private ExtensionUtils() {
	}

	/** Extensión del tipo MIME, con punto; "" si no tiene. */
	public static String getExtensionByMimeType(String tipoMime) {
		String extension = TipoMimeUtils.obtenerExtensionFromMimeType(tipoMime);
		return extension.isEmpty() ? "" : "." + extension;
	}

	/**
	 * Extensión por el contenido, con punto: ".xsig" para un XML con firmas XML, la de su tipo para
	 * el resto ("" si no se reconoce).
	 */
	public static String getExtension(byte[] contenido) {
		String extension = IdentificarFichero.getExtension(contenido);
		if ("xml".equals(extension) && new String(contenido, StandardCharsets.UTF_8).contains("http://www.w3.org/2000/09/xmldsig#")) {
			return ".xsig";
		}
		return extension.isEmpty() ? "" : "." + extension;
	}

	public static boolean tieneExtension(String nombre) {
		return StringUtils.isNotEmpty(FilenameUtils.getExtension(nombre));
	}
}

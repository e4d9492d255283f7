package ip2.gdoc.core.utilidades;

import org.apache.commons.lang3.StringUtils;
import org.apache.tika.Tika;
import org.apache.tika.mime.MimeTypeException;
import org.apache.tika.mime.MimeTypes;

/**
 * Tipos MIME de un contenido o de un nombre de fichero (Tika) y sus extensiones.
 */
public final class TipoMimeUtils {

	private static final String OCTET_STREAM = "application/octet-stream";
	private static final Tika TIKA = new Tika();

	private TipoMimeUtils() {
	}

	/** Tipo del contenido; para los documentos Office, los genéricos de Tika (application/x-tika-ooxml). */
	public static String getTipoMime(byte[] contenido) {
		return TIKA.detect(contenido);
	}

	/** Tipo que corresponde al nombre del fichero por su extensión; octet-stream si no se conoce. */
	public static String getTipoMimeByNameFile(String nombre) {
		return TIKA.detect(nombre);
	}

	/** Tipo que corresponde a la extensión (sin punto). */
	public static String obtenerContentType(String extension) {
		return getTipoMimeByNameFile("fichero." + extension);
	}

	/** Extensión (sin punto) del tipo; "" si el tipo no se conoce o no tiene extensión. */
	public static String obtenerExtensionFromMimeType(String tipoMime) {
		try {
			return StringUtils.removeStart(MimeTypes.getDefaultMimeTypes().forName(tipoMime).getExtension(), ".");
		} catch (MimeTypeException | RuntimeException e) {
			return "";
		}
	}

	/** El tipo no dice nada: vacío u octet-stream. */
	public static boolean isTipoMimeVacioODesconocido(String tipoMime) {
		return StringUtils.isBlank(tipoMime) || StringUtils.containsIgnoreCase(tipoMime, "octet-stream");
	}
}

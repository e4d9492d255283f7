package ip2.gdoc.core.utilidades;

import java.nio.ByteBuffer;
import java.nio.charset.CharacterCodingException;
import java.nio.charset.Charset;
import java.nio.charset.CodingErrorAction;
import java.nio.charset.StandardCharsets;

/**
 * Conversión del texto de un fichero a otra codificación.
 */
public final class EncodingUtils {

	private EncodingUtils() {
	}

	/**
	 * Devuelve el texto en la codificación pedida. El original se lee como UTF-8 si lo es y, si no,
	 * como WINDOWS-1252 (la codificación de los ficheros TELCON).
	 */
	public static byte[] getBytesConverted(byte[] datos, String codificacion) {
		String texto;
		try {
			texto = StandardCharsets.UTF_8.newDecoder().onMalformedInput(CodingErrorAction.REPORT)
				.onUnmappableCharacter(CodingErrorAction.REPORT).decode(ByteBuffer.wrap(datos)).toString();
		} catch (CharacterCodingException noEsUtf8) {
			texto = new String(datos, Charset.forName("WINDOWS-1252"));
		}
		return texto.getBytes(Charset.forName(codificacion));
	}
}

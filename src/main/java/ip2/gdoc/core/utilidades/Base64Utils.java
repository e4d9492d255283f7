package ip2.gdoc.core.utilidades;

import org.apache.commons.codec.binary.Base64;
import org.apache.commons.lang3.StringUtils;

/**
 * Contenido codificado en Base64.
 */
public final class Base64Utils {

	private Base64Utils() {
	}

	/** El texto es Base64 (sin contar los saltos de línea): sólo su alfabeto y longitud múltiplo de 4. */
	public static boolean isEncodedBase64(String texto) {
		String limpio = StringUtils.deleteWhitespace(texto);
		return StringUtils.isNotEmpty(limpio) && limpio.length() % 4 == 0 && limpio.matches("[A-Za-z0-9+/]+={0,2}");
	}

	public static byte[] decodificarBase64(byte[] codificado) {
		return Base64.decodeBase64(codificado);
	}
}

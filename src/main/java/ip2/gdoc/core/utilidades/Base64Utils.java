package ip2.gdoc.core.utilidades;

import org.apache.commons.codec.binary.Base64;

/**
 * Contenidos en Base64 (commons-codec).
 */
public final class Base64Utils {

	private Base64Utils() {
	}

	/**
	 * Si el texto, sin los saltos de línea y espacios, es Base64 completo: grupos de cuatro caracteres
	 * del alfabeto con el relleno "=" solo al final.
	 */
	public static boolean isEncodedBase64(String texto) {
		String limpio = texto == null ? "" : texto.replaceAll("\\s", "");
		return limpio.length() > 0 && limpio.length() % 4 == 0 && limpio.matches("[A-Za-z0-9+/]*={0,2}");
	}

	public static byte[] decodificarBase64(byte[] datos) {
		return Base64.decodeBase64(datos);
	}
}

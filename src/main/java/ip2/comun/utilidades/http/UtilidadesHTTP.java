package ip2.comun.utilidades.http;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;

/**
 * Utilidades de HTTP.
 */
public final class UtilidadesHTTP {

	private UtilidadesHTTP() {
	}

	/** El valor codificado para un parámetro de una URL (UTF-8); "" si es null. */
	public static String urlEncode(String valor) {
		try {
			return valor == null ? "" : URLEncoder.encode(valor, "UTF-8");
		} catch (UnsupportedEncodingException ueEx) {
			// UTF-8 está en toda JVM
			throw new IllegalStateException(ueEx);
		}
	}
}

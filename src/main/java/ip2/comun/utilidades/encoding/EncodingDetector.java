package ip2.comun.utilidades.encoding;

import ip2.gdoc.core.utilidades.EncodingUtils;

/**
 * Detección de la codificación de un texto y paso a otra, como lo hace EncodingUtils de GDOC.
 */
public final class EncodingDetector {

	private EncodingDetector() {
	}

	/**
	 * Los bytes del texto en la codificación pedida. El original se lee como UTF-8 si lo es y, si no,
	 * como WINDOWS-1252.
	 */
	public static byte[] getBytesConverted(byte[] datos, String codificacion) {
		return EncodingUtils.getBytesConverted(datos, codificacion);
	}
}

package ip2.gdoc.core.utilidades;

import org.apache.commons.codec.binary.Base64;
import org.apache.commons.lang3.StringUtils;

/**
 * Firmas de la plataforma @firma: un XML con raíz AFIRMA que lleva el original en Base64 en su
 * elemento CONTENT.
 */
public final class ArrobaFirmaUtils {

	private ArrobaFirmaUtils() {
	}

	/** El XML es una firma de @firma (raíz AFIRMA). */
	public static boolean esAFirma(String xml) {
		return StringUtils.contains(xml, "<AFIRMA") && StringUtils.contains(xml, "<CONTENT");
	}

	/** El original que lleva la firma de @firma, decodificado. */
	public static byte[] getOriginalAFirma(String xml) {
		String contenido = StringUtils.substringBetween(StringUtils.substringAfter(xml, "<CONTENT"), ">", "</CONTENT>");
		return Base64.decodeBase64(StringUtils.defaultString(contenido).trim());
	}
}

package ip2.gdoc.core.utilidades;

import ip2.gdoc.transformacion.transform.tcn.pdf.handlers.TelconHandler;

import java.nio.charset.Charset;

import org.apache.commons.lang3.StringUtils;

/**
 * Documentos contables TELCON en texto.
 */
public final class TelconUtils {

	private TelconUtils() {
	}

	/**
	 * El texto es un TELCON: trae el registro 0000 con el tipo de documento y sus registros acaban
	 * en "#$".
	 */
	public static boolean esTelconTxt(byte[] contenido) {
		String texto = new String(contenido, Charset.forName("WINDOWS-1252"));
		return StringUtils.isNotBlank(TelconHandler.obtenerCodTipoDoc(texto)) && texto.contains("#$");
	}
}

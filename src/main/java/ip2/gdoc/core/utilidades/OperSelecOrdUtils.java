package ip2.gdoc.core.utilidades;

import java.nio.charset.Charset;

import org.apache.commons.lang3.StringUtils;

/**
 * Relaciones de operaciones seleccionadas para ordenar su pago, en texto: la primera línea es
 * "OPERACIONES SELECCIONADAS PARA ORDENAR" y cada una de las demás una operación
 * "número;NIF;nombre;cuenta;concepto;importe".
 */
public final class OperSelecOrdUtils {

	public static final String CABECERA = "OPERACIONES SELECCIONADAS PARA ORDENAR";

	private OperSelecOrdUtils() {
	}

	public static boolean esDocumentosOperSelecOrdTxt(byte[] contenido) {
		return StringUtils.startsWith(StringUtils.stripStart(new String(contenido, Charset.forName("WINDOWS-1252")), null), CABECERA);
	}
}

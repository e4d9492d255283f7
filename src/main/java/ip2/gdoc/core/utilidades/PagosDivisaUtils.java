package ip2.gdoc.core.utilidades;

import java.nio.charset.Charset;

import org.apache.commons.lang3.StringUtils;

/**
 * Relaciones de pagos en divisas en texto: la primera línea es "PAGOS EN DIVISAS", la segunda
 * "COE;NID;centro gestor" y cada una de las demás un pago "beneficiario;cuenta;moneda;importe".
 */
public final class PagosDivisaUtils {

	public static final String CABECERA = "PAGOS EN DIVISAS";

	private PagosDivisaUtils() {
	}

	public static boolean esPagoDivisasTxt(byte[] contenido) {
		return StringUtils.startsWith(StringUtils.stripStart(new String(contenido, Charset.forName("WINDOWS-1252")), null), CABECERA);
	}
}

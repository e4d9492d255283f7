package ip2.gdoc.transformacion.transform.div.impl;

import ip2.gdoc.core.excepciones.GestorDocException;
import ip2.gdoc.core.utilidades.PagosDivisaUtils;
import ip2.gdoc.transformacion.transform.Transformer;

import java.nio.charset.Charset;
import java.text.SimpleDateFormat;
import java.util.Date;

import org.apache.commons.lang3.StringUtils;

/**
 * Pasa una relación de pagos en divisas en texto (ver {@link PagosDivisaUtils}) al TELCON del tipo
 * X.PG.DIV.X, que TransformTcn pinta: centro gestor (0510), número de pagos (0514) y, por pago,
 * beneficiario (0519), cuenta (0528), moneda (0544) e importe (0546).
 */
public class TransformDiv implements Transformer {

	private static final Charset WINDOWS_1252 = Charset.forName("WINDOWS-1252");
	private static final String[] CODIGOS_PAGO = {"0519", "0528", "0544", "0546"};

	@Override
	public byte[] transformar(byte[] fichero) throws GestorDocException {
		try {
			String[] lineas = StringUtils.split(new String(fichero, WINDOWS_1252), "\r\n");
			String[] cabecera = lineas[1].split(";", -1);
			String coe = StringUtils.rightPad(cabecera[0].trim(), 7);
			String nid = StringUtils.rightPad(cabecera[1].trim(), 13);
			StringBuilder telcon = new StringBuilder("1.0\r\n" + coe + "\r\n1\r\n\r\n"
				+ new SimpleDateFormat("dd/MM/yyyy").format(new Date()) + "\r\n1\r\n0\r\n0\r\n");
			telcon.append(registro(coe, nid, "0000", 0, "X.PG.DIV.X"));
			telcon.append(registro(coe, nid, "0510", 0, cabecera[2].trim()));
			telcon.append(registro(coe, nid, "0514", 0, String.valueOf(lineas.length - 2)));
			for (int i = 2; i < lineas.length; i++) {
				String[] pago = lineas[i].split(";", -1);
				for (int c = 0; c < CODIGOS_PAGO.length; c++) {
					telcon.append(registro(coe, nid, CODIGOS_PAGO[c], i - 1, pago[c].trim()));
				}
			}
			return telcon.toString().getBytes(WINDOWS_1252);
		} catch (RuntimeException e) {
			throw new GestorDocException("La relación de pagos en divisas no tiene el formato esperado", e);
		}
	}

	/** Registro TELCON: COE, NID, código, fila (en blanco la 0) y valor. */
	private static String registro(String coe, String nid, String codigo, int fila, String valor) {
		return coe + nid + codigo + (fila == 0 ? "   " : String.format("%03d", fila)) + valor + "#$\r\n";
	}
}

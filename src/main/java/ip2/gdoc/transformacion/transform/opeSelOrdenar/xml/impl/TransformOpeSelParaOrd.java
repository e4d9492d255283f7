/*
 * Converts a Windows-1252 text list of operations, one semicolon-separated line each after a
 * header line, into a UTF-8 XML document. Each data line becomes a TRANSFERENCIA whose six child
 * elements follow CAMPOS, and its amount is added to a total written in TOTALES with the record
 * count. Any runtime parsing failure is rethrown as GestorDocException.
 */
package ip2.gdoc.transformacion.transform.opeSelOrdenar.xml.impl;

import ip2.gdoc.core.excepciones.GestorDocException;
import ip2.gdoc.core.utilidades.OperSelecOrdUtils;
import ip2.gdoc.transformacion.transform.Transformer;

import java.math.BigDecimal;
import java.nio.charset.Charset;
import java.nio.charset.StandardCharsets;

import org.apache.commons.lang3.StringEscapeUtils;
import org.apache.commons.lang3.StringUtils;

/**
 * Pasa una relación de operaciones seleccionadas para ordenar en texto (ver
 * {@link OperSelecOrdUtils}) al XML de transferencias (raíz TRANSFERENCIAS) que el visor pasa a PDF
 * con su hoja de TPESQUEMAS: una transferencia por operación y los totales.
 */
public class TransformOpeSelParaOrd implements Transformer {

	/**
	 * Order matches the column positions; index 5, IMPORTE, is also the amount that is summed.
	 */
	private static final String[] CAMPOS = {"NUMTRANSF", "NIF", "NOMBRE", "IBAN", "CONCEPTO", "IMPORTE"};

	@Override
	public byte[] transformar(byte[] fichero) throws GestorDocException {
		try {
			// Each character of "\r\n" is a separator and empty tokens are dropped, so blank lines
			// are neither transfers nor counted in NUMREG.
			String[] lineas = StringUtils.split(new String(fichero, Charset.forName("WINDOWS-1252")), "\r\n");
			StringBuilder xml = new StringBuilder("<?xml version=\"1.0\" encoding=\"UTF-8\"?>"
				+ "<TRANSFERENCIAS descripcion=\"" + OperSelecOrdUtils.CABECERA + "\">");
			BigDecimal total = BigDecimal.ZERO;
			for (int i = 1; i < lineas.length; i++) {
				// Limit -1 keeps trailing empty fields; fewer than six fields throws and is
				// wrapped below.
				String[] operacion = lineas[i].split(";", -1);
				xml.append("<TRANSFERENCIA>");
				for (int c = 0; c < CAMPOS.length; c++) {
					xml.append('<').append(CAMPOS[c]).append('>').append(StringEscapeUtils.escapeXml10(operacion[c].trim()))
						.append("</").append(CAMPOS[c]).append('>');
				}
				xml.append("</TRANSFERENCIA>");
				// Spanish amount to BigDecimal, e.g. "1.234,56" becomes "1234.56"; a non-numeric
				// value throws NumberFormatException.
				total = total.add(new BigDecimal(operacion[5].trim().replace(".", "").replace(',', '.')));
			}
			xml.append("<TOTALES><IMPORTE>").append(total.toPlainString().replace('.', ',')).append("</IMPORTE><NUMREG>")
				.append(lineas.length - 1).append("</NUMREG></TOTALES></TRANSFERENCIAS>");
			return xml.toString().getBytes(StandardCharsets.UTF_8);
		} catch (RuntimeException e) {
			throw new GestorDocException("La relación de operaciones seleccionadas no tiene el formato esperado", e);
		}
	}
}

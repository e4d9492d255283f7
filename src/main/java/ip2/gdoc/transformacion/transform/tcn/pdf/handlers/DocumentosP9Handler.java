/*
 * Fills one PDF form template read from the classpath, then appends the error annexes. Each simple
 * parameter is written to the field named by its IGAE code. Each list parameter is written row by
 * row through TelconHandler.guardarFila. The stamper is closed before the annexes are concatenated
 * in ascending key order.
 */
package ip2.gdoc.transformacion.transform.tcn.pdf.handlers;

import ip2.gdoc.core.configuracion.GestorCfg;
import ip2.gdoc.core.excepciones.GestorDocException;
import ip2.gdoc.core.utilidades.NumeroUtils;
import ip2.gdoc.core.utilidades.PdfUtils;

import java.io.ByteArrayOutputStream;
import java.util.HashMap;
import java.util.Hashtable;
import java.util.Map;
import java.util.TreeMap;

import com.lowagie.text.pdf.AcroFields;
import com.lowagie.text.pdf.PdfStamper;

/**
 * Documentos P.XX.XXX.9: una sola página con los campos simples en el campo de su código IGAE y las
 * filas de las listas en código + fila, seguida de los anexos de errores contables.
 */
public class DocumentosP9Handler {

	public byte[] obtenerDocP9(String formulario, Hashtable parametrosSimples, Hashtable parametrosMultiples,
		HashMap<Integer, byte[]> anexosErrores) throws GestorDocException {
		try {
			ByteArrayOutputStream salida = new ByteArrayOutputStream();
			PdfStamper estampador = PdfUtils.createStamper(
				PdfUtils.createReader(DocumentosP9Handler.class.getResourceAsStream(formulario)), salida);
			AcroFields form = estampador.getAcroFields();
			Hashtable camposCodIgae = GestorCfg.getCamposCodIgae();
			for (Object nombre : parametrosSimples.keySet()) {
				String parametro = nombre.toString();
				String valor = parametrosSimples.get(parametro).toString().trim();
				// Names starting with IMP or containing TOT are treated as amounts and formatted
				// with two decimals.
				if (parametro.startsWith("IMP") || parametro.contains("TOT")) {
					valor = NumeroUtils.formateaImporte(valor, 2);
				}
				// NID and COE fill fields of the same name; any other name without an IGAE code is
				// skipped.
				Object codigo = "NID".equals(parametro) || "COE".equals(parametro) ? parametro : camposCodIgae.get(parametro);
				if (codigo != null) {
					form.setField(codigo.toString(), valor);
				}
			}
			TelconHandler listas = new TelconHandler();
			for (Object tipo : parametrosMultiples.keySet()) {
				String[] filas = (String[]) parametrosMultiples.get(tipo);
				for (int i = 0; i < filas.length; i++) {
					// Rows are numbered from 001, so the first row fills code + "001". With no
					// amount code and no total, nothing is summed and the result is ignored.
					listas.guardarFila(tipo.toString(), null, form, filas[i], String.format("%03d", i + 1), null);
				}
			}
			// Closing the stamper writes the finished PDF into salida, so it must come before
			// toByteArray.
			PdfUtils.closeStamper(estampador);
			byte[] documento = salida.toByteArray();
			// A TreeMap sorts by key, so annexes follow ascending order whatever the HashMap
			// order.
			for (Map.Entry<Integer, byte[]> anexo : new TreeMap<Integer, byte[]>(anexosErrores).entrySet()) {
				documento = PdfUtils.concatenarPDF(documento, anexo.getValue());
			}
			return documento;
		} catch (GestorDocException gdEx) {
			throw gdEx;
		} catch (Exception e) {
			throw new GestorDocException("Error al crear el documento P9 con la plantilla " + formulario, e);
		}
	}
}

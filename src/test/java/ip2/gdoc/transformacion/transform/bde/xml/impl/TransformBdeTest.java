/*
 * Checks TransformBde with fixed-width transfer files written by linea, each field placed at its
 * column. The xml helper converts the text to bytes, runs the transformation for a bank code and
 * parses the result, and the tests read values with XPath. Two tests also pass the XML through
 * XMLTransformer and check the text extracted from page 1 of the resulting PDF. The bank code,
 * "9000" or "2038", selects which record layout the file is written in.
 */
package ip2.gdoc.transformacion.transform.bde.xml.impl;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import ip2.gdoc.core.utilidadesXML.XMLTransformer;

import java.io.ByteArrayInputStream;
import java.util.Arrays;

import javax.xml.parsers.DocumentBuilderFactory;
import javax.xml.xpath.XPath;
import javax.xml.xpath.XPathFactory;

import org.junit.Test;
import org.w3c.dom.Document;

import com.itextpdf.text.pdf.PdfReader;
import com.itextpdf.text.pdf.parser.PdfTextExtractor;

/**
 * Ficheros de transferencias de ancho fijo, escritos aquí en cada formato, pasados a XML y a PDF.
 */
public class TransformBdeTest {

	@Test
	public void ficheroSepaDelBancoDeEspania() throws Exception {
		// Lines are joined with CRLF. The three "03SCT" lines share the reference at column 13,
		// and the test expects values from all three inside one TRANSFERENCIA.
		String fichero = String.join("\r\n",
			linea(20, 0, "01ORD"),
			linea(600, 0, "03SCT34145002", 13, "ORD-2024++ 7788", 49, "ES9121000418450200051332", 83, "000012345",
				92, "67", 95, "CAIXESBBXXX", 106, "JUAN PEREZ GARCIA", 318, "SUBVENCION 2024", 458, "REF-BEN-1",
				572, "0000001"),
			linea(261, 0, "03SCT34145003", 13, "ORD-2024++ 7788", 191, "AYUNTAMIENTO DE ORIGEN"),
			linea(156, 0, "03SCT34145004", 50, "12345678Z"),
			linea(52, 0, "04SCT", 5, "000000000012345", 20, "67", 22, "00000001", 30, "0000000004", 40, "000000000001"),
			linea(579, 0, "03OTR", 13, "ORDENANTE EXTRANJERO", 49, "DE89370400440532013000", 83, "000000500", 92, "00",
				95, "COBADEFFXXX", 106, "HANS MUELLER", 246, "FACTURA 77", 572, "0000002"),
			linea(52, 0, "04OTR", 5, "000000000000500", 20, "00", 22, "00000001", 30, "0000000001", 40, "000000000001"),
			linea(52, 0, "99ORD", 5, "000000000012845", 20, "67", 22, "00000002", 30, "0000000007", 40, "000000000002"));
		XPath xp = XPathFactory.newInstance().newXPath();
		// The call runs transformar on the file text converted to bytes in the platform's default
		// charset.
		Document xml = xml("9000", fichero);

		assertEquals("0000001", xp.evaluate("/TRANSFERENCIAS/TRANSFERENCIA/NUMTRANSF", xml));
		// The integer part "000012345" and the decimals "67" become "12.345,67", with dots
		// grouping thousands and a comma before the decimals.
		assertEquals("12.345,67", xp.evaluate("/TRANSFERENCIAS/TRANSFERENCIA/IMPORTE[1]", xml));
		// The second amount keeps the leading zeros and uses a decimal point.
		assertEquals("000012345.67", xp.evaluate("/TRANSFERENCIAS/TRANSFERENCIA/IMPORTE[2]", xml));
		assertEquals("ES91 2100 0418 4502 0005 1332", xp.evaluate("/TRANSFERENCIAS/TRANSFERENCIA/IBAN", xml));
		assertEquals("JUAN PEREZ GARCIA|CAIXESBBXXX|SUBVENCION 2024|7788|REF-BEN-1|AYUNTAMIENTO DE ORIGEN|12345678Z",
			xp.evaluate("concat(//TRANSFERENCIA/NOMBRE,'|',//TRANSFERENCIA/BIC,'|',//TRANSFERENCIA/CONCEPTO,'|',"
				+ "//TRANSFERENCIA/NUMOP,'|',//TRANSFERENCIA/REFBEF,'|',//TRANSFERENCIA/NUMULTORD,'|',//TRANSFERENCIA/NIF)", xml));
		// Read from the "04SCT" line: the 15-digit integer part followed by the decimals "67".
		assertEquals("000000000012345.67", xp.evaluate("/TRANSFERENCIAS/TOTALES-SEPA/IMPORTE", xml));
		// Una cuenta extranjera de 22 caracteres se agrupa de cuatro en cuatro sin repetir ninguno
		assertEquals("DE89 3704 0044 0532 0130 00", xp.evaluate("/TRANSFERENCIAS/OTRASTRANSF/IBAN", xml));
		assertEquals("500,00|HANS MUELLER|ORDENANTE EXTRANJERO", xp.evaluate(
			"concat(//OTRASTRANSF/IMPORTE[1],'|',//OTRASTRANSF/NOMBRE,'|',//OTRASTRANSF/PORCUENTA)", xml));
		// Adding 0 turns "00000002" into the number 2. The total 12.845,67 is 12.345,67 plus
		// 500,00.
		assertEquals("2|000000000012845.67", xp.evaluate("concat(//TOTALES/NUMREG + 0,'|',//TOTALES/IMPORTE)", xml));
	}

	@Test
	public void ficheroTransplusDelBancoDeEspania() throws Exception {
		// A single 445-character line with no line separator.
		String fichero = linea(445, 0, "2", 30, "00017", 36, "21000418450200051332", 57, "0000000001234", 70, "56",
			72, "MARIA LOPEZ", 288, "BECA DE COMEDOR", 360, "CONSEJERIA DE EDUCACION", 432, "1", 433, "11111111H");
		XPath xp = XPathFactory.newInstance().newXPath();
		Document xml = xml("9000", fichero);

		// The element "C.C.C" is selected by comparing name() rather than by a plain path step.
		assertEquals("00017|1.234,56|MARIA LOPEZ|11111111H|21000418450200051332|1|BECA DE COMEDOR|CONSEJERIA DE EDUCACION",
			xp.evaluate("concat(//NUMTRANSF,'|',//IMPORTE[1],'|',//NOMBRE,'|',//NIF,'|',//*[name()='C.C.C'],'|',"
				+ "//TIPOTRANSF,'|',//CONCEPTO,'|',//PORCUENTA)", xml));
	}

	/** Un fichero en WINDOWS-1252 con eñes y ampersand da un XML que se lee y un PDF con el nombre tal cual. */
	@Test
	public void nombreConEnieYAmpersand() throws Exception {
		// Same layout as the test above, with the name changed to contain "Ñ" and "&".
		String fichero = linea(445, 0, "2", 30, "00017", 36, "21000418450200051332", 57, "0000000001234", 70, "56",
			72, "MARIA PEÑA & HIJOS", 288, "BECA", 360, "CONSEJERIA", 432, "1", 433, "11111111H");
		// The text is encoded in windows-1252, and the PDF is built from the XML bytes that
		// TransformBde returns. The assertion below only passes if both characters come through
		// the XML and reach the PDF unchanged.
		byte[] pdf = new XMLTransformer(null).transform(new TransformBde("9000").transformar(fichero.getBytes("windows-1252")));
		String texto = PdfTextExtractor.getTextFromPage(new PdfReader(pdf), 1);
		assertTrue(texto, texto.contains("MARIA PEÑA & HIJOS"));
	}

	@Test
	public void ficheroDeBancoPrivado() throws Exception {
		// Lines are separated by LF alone. The two-character record prefix is the same for every
		// line, and the subcode at column 26 tells the records apart.
		String fichero = String.join("\n",
			linea(20, 0, "01CABECERA"),
			linea(61, 0, "06", 14, "22222222J", 26, "010", 29, "0000002500", 39, "75", 41, "20381234561234567890"),
			linea(65, 0, "06", 26, "011", 29, "PEDRO SANCHEZ"),
			linea(65, 0, "06", 26, "016", 29, "AYUDA ALQUILER"),
			linea(61, 0, "06", 14, "33333333P", 26, "010", 29, "0000000100", 39, "00", 41, "20381234561234567891"));
		XPath xp = XPathFactory.newInstance().newXPath();
		Document xml = xml("2038", fichero);

		// Cada registro 010 abre una TRANSFERENCIA que lleva también el nombre y el concepto de sus registros 011 y 016
		assertEquals("2", xp.evaluate("count(/TRANSFERENCIAS/TRANSFERENCIA)", xml));
		// The amount "0000002500" with decimals "75" gives "2.500,75". NUMTRANSF counts the
		// transfers in order from 1.
		assertEquals("1|2.500,75|22222222J|20381234561234567890|PEDRO SANCHEZ|AYUDA ALQUILER|2", xp.evaluate(
			"concat(//TRANSFERENCIA[1]/NUMTRANSF,'|',//TRANSFERENCIA[1]/IMPORTE[1],'|',//TRANSFERENCIA[1]/NIF,'|',"
				+ "//TRANSFERENCIA[1]/*[name()='C.C.C'],'|',//TRANSFERENCIA[1]/NOMBRE,'|',//TRANSFERENCIA[1]/CONCEPTO,'|',"
				+ "//TRANSFERENCIA[2]/NUMTRANSF)", xml));
		// En el PDF la fila de cada transferencia lleva el nombre y el concepto de sus registros 011 y 016
		byte[] pdf = new XMLTransformer(null).transform(new TransformBde("2038").transformar(fichero.getBytes()));
		String texto = PdfTextExtractor.getTextFromPage(new PdfReader(pdf), 1);
		// The second transfer has no 011 or 016 records, so its row jumps from the number straight
		// to the NIF. Its amount "0000000100" with "00" gives "100,00".
		assertTrue(texto, texto.contains("1 PEDRO SANCHEZ 22222222J 20381234561234567890 AYUDA ALQUILER 2.500,75\n"
			+ "2 33333333P 20381234561234567891 100,00"));
	}

	private static Document xml(String codBanco, String fichero) throws Exception {
		byte[] xml = new TransformBde(codBanco).transformar(fichero.getBytes());
		// Uses a default DocumentBuilderFactory, so the document is not parsed with namespace
		// awareness.
		return DocumentBuilderFactory.newInstance().newDocumentBuilder().parse(new ByteArrayInputStream(xml));
	}

	/** Línea de ancho fijo con cada texto en su columna (pares columna, texto). */
	private static String linea(int longitud, Object... campos) {
		// Example: linea(20, 0, "01ORD") gives "01ORD" followed by 15 spaces. A text that runs
		// past the length throws IndexOutOfBoundsException, and a later pair overwrites an earlier
		// one where they overlap.
		char[] linea = new char[longitud];
		Arrays.fill(linea, ' ');
		for (int i = 0; i < campos.length; i += 2) {
			String texto = (String) campos[i + 1];
			texto.getChars(0, texto.length(), linea, (Integer) campos[i]);
		}
		return new String(linea);
	}
}

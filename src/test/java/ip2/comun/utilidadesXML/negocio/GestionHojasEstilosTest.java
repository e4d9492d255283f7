/*
 * Checks that GestionHojasEstilos turns an XML document into a PDF through the stylesheet it
 * selects, and hands back other bytes untouched. The first test passes UTF-8 bytes to
 * transformarDoc. It then asks the same instance which stylesheet it used and extracts the text of
 * page one to look for each data value.
 */
package ip2.comun.utilidadesXML.negocio;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.nio.charset.StandardCharsets;

import org.junit.Test;

import com.itextpdf.text.pdf.PdfReader;
import com.itextpdf.text.pdf.parser.PdfTextExtractor;

/**
 * XML pasados a PDF con la hoja XSL de la fila de TPESQUEMAS que los reconoce.
 */
public class GestionHojasEstilosTest {

	@Test
	public void xmlAPdfConLaHojaDeSuEsquema() throws Exception {
		// The accented values check that the UTF-8 text reaches the PDF unchanged.
		String xml = "<?xml version=\"1.0\" encoding=\"UTF-8\"?><TRANSFERENCIAS descripcion=\"TRANSFERENCIAS DEL BCO DE ESP.\" "
			+ "xmlns:xsi=\"http://www.w3.org/2001/XMLSchema-instance\" xsi:schemaLocation=\"Transferencias Transferencias.xsd\">"
			+ "<TRANSFERENCIA><NUMTRANSF>1</NUMTRANSF><IMPORTE>1.234,56</IMPORTE><NOMBRE>MARÍA NÚÑEZ</NOMBRE>"
			+ "<IBAN>ES91 2100 0418 4502 0005 1332</IBAN><CONCEPTO>Subvención 2024</CONCEPTO></TRANSFERENCIA>"
			+ "<TOTALES><IMPORTE>000000000001234.56</IMPORTE><NUMREG>1</NUMREG></TOTALES></TRANSFERENCIAS>";
		GestionHojasEstilos hojas = new GestionHojasEstilos();

		byte[] pdf = hojas.transformarDoc(xml.getBytes(StandardCharsets.UTF_8));

		// nomPlantilla is read after transformarDoc, so it reports the stylesheet chosen for this
		// document.
		assertEquals("/resources/visor/transferencias/Transferencias.xsl", hojas.nomPlantilla());
		String texto = PdfTextExtractor.getTextFromPage(new PdfReader(pdf), 1);
		// The zero-padded 000000000001234.56 and NUMREG 1 under TOTALES are expected to come out
		// as "Total: 1.234,56 (1 registros)". A pass therefore shows that the stylesheet laid the
		// data out, not that the raw XML was copied.
		for (String dato : new String[] {"TRANSFERENCIAS DEL BCO DE ESP.", "MARÍA NÚÑEZ", "ES91 2100 0418 4502 0005 1332", "Subvención 2024",
			"Total: 1.234,56 (1 registros)"}) {
			assertTrue(dato + " en:\n" + texto, texto.contains(dato));
		}
	}

	@Test
	public void loQueNoEsXmlSeDevuelveIgual() throws Exception {
		byte[] texto = "Texto plano".getBytes(StandardCharsets.UTF_8);
		// Input that is not XML must come back equal byte for byte.
		assertArrayEquals(texto, new GestionHojasEstilos().transformarDoc(texto));
	}
}

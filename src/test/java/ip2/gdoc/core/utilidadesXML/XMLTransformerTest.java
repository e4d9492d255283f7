/*
 * Checks that XMLTransformer renders a Transferencias XML file into a landscape PDF through the
 * Transferencias stylesheet and returns input it cannot match unchanged. Each test builds the
 * transformer with null, calls transform, and compares the bytes or the text of page one.
 * nomPlantilla is read after transform to see which stylesheet was used.
 */
package ip2.gdoc.core.utilidadesXML;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import org.junit.Test;

import com.itextpdf.text.Rectangle;
import com.itextpdf.text.pdf.PdfReader;
import com.itextpdf.text.pdf.parser.PdfTextExtractor;

/**
 * XML pasados a PDF con la hoja XSL de la fila de TPESQUEMAS que los reconoce.
 */
public class XMLTransformerTest {

	@Test
	public void xmlAPdfConLaHojaDeSuEsquema() throws Exception {
		// The transfer has both a formatted and a zero-padded IMPORTE, and the expected text
		// includes 1.234,56.
		String xml = "<?xml version=\"1.0\" encoding=\"UTF-8\"?>"
			+ "<TRANSFERENCIAS descripcion=\"TRANSFERENCIAS DEL BCO DE ESP.\" "
			+ "xmlns:xsi=\"http://www.w3.org/2001/XMLSchema-instance\" xsi:schemaLocation=\"http://www.pap.minhap.gob.es"
			+ "/ficherosxsd/Transferencias Transferencias.xsd\"><TRANSFERENCIA><NUMTRANSF>1</NUMTRANSF>"
			+ "<IMPORTE>1.234,56</IMPORTE><IMPORTE>000001234.56</IMPORTE><NOMBRE>JUAN PEREZ GARCIA</NOMBRE>"
			+ "<IBAN>ES91 2100 0418 4502 0005 1332</IBAN><CONCEPTO>Subvención 2024</CONCEPTO><NIF>12345678Z</NIF>"
			+ "</TRANSFERENCIA><TOTALES><IMPORTE>000000000001234.56</IMPORTE><NUMREG>1</NUMREG></TOTALES></TRANSFERENCIAS>";
		// Both tests pass null to the constructor.
		XMLTransformer transformador = new XMLTransformer(null);

		PdfReader pdf = new PdfReader(transformador.transform(xml.getBytes("UTF-8")));

		// Read after transform, this reports the stylesheet matched for this document.
		assertEquals("/resources/visor/transferencias/Transferencias.xsl", transformador.nomPlantilla());
		String texto = PdfTextExtractor.getTextFromPage(pdf, 1);
		for (String dato : new String[] {"TRANSFERENCIAS DEL BCO DE ESP.", "JUAN PEREZ GARCIA", "ES91 2100 0418 4502 0005 1332",
			"Subvención 2024", "1.234,56", "Total: 1.234,56 (1 registros)"}) {
			assertTrue(dato + " en:\n" + texto, texto.contains(dato));
		}
		// La hoja CSS, leída de la carpeta de la fila, pone la página apaisada
		Rectangle pagina = pdf.getPageSize(1);
		// Only the sides of page one are compared, so any landscape size passes.
		assertTrue(pagina.getWidth() > pagina.getHeight());
	}

	@Test
	public void loQueNoTieneFilaEnTpesquemasSeDevuelveIgual() throws Exception {
		XMLTransformer transformador = new XMLTransformer(null);
		byte[] texto = "Texto plano".getBytes("UTF-8");
		// Well-formed XML with no schema location and plain text are both expected back byte for
		// byte.
		byte[] xml = "<?xml version=\"1.0\"?><recibo><importe>10</importe></recibo>".getBytes("UTF-8");

		assertArrayEquals(texto, transformador.transform(texto));
		assertArrayEquals(xml, transformador.transform(xml));
	}
}

/*
 * Converts TELCON documents to PDF with TransformTcn and checks the page count and the text found
 * on each page. telcon writes the header lines and record 0000 with the document type, then the
 * given records, all encoded in WINDOWS-1252. registro builds each record from COE, NID, the code,
 * the row padded to three characters and the value. pdf runs the transformation, checks that the
 * output starts with the PDF signature and opens it with PdfReader. The row counts used in the
 * tests match the table sizes that GeneradorPlantillasPdf gives each template.
 */
package ip2.gdoc.transformacion.transform.tcn.pdf.impl;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import ip2.gdoc.core.excepciones.GestorDocException;

import java.nio.charset.Charset;

import org.junit.Test;

import com.itextpdf.text.pdf.PdfReader;
import com.itextpdf.text.pdf.parser.PdfTextExtractor;

/**
 * Documentos TELCON (escritos aquí en WINDOWS-1252, como los entrega la contabilidad) pasados a PDF
 * con sus plantillas; el texto de cada página se lee del PDF resultante.
 */
public class TransformTcnTest {

	/**
	 * Repeated at the start of every record. The tests also look for both values in the extracted
	 * page text.
	 */
	private static final String COE = "0012345";
	private static final String NID = "2024000000001";

	@Test
	public void telconAPdfConSusCamposYAnexoCuandoLasAplicacionesNoCaben() throws Exception {
		StringBuilder aplicaciones = new StringBuilder();
		// 25 rows. Column 0015 takes "22601" to "22625" so each row can be found on its page.
		// Column 0016 gives "100,50" for row 1 and "2500,50" for row 25.
		for (int i = 1; i <= 25; i++) {
			String fila = String.format("%03d", i);
			aplicaciones.append(registro("0013", fila, "10")).append(registro("0014", fila, "411A"))
				.append(registro("0015", fila, String.format("226%02d", i))).append(registro("0016", fila, i + "00,50"));
		}
		PdfReader pdf = pdf(telcon("2.00.011.0", registro("0019", "", "1234,56"), registro("0010", "", "10"),
			registro("0041", "", "02"), registro("0301", "", "ESB12345678"), registro("0302", "", "Construcción Pérez S.L."),
			registro("0117", "", "20240000123"), registro("0175", "", "20/03/2024"), aplicaciones.toString(),
			registro("0400", "", "EXP-2024/77")));

		// The main page plus two annex pages: 20 rows and then 5, since the 25 rows exceed the 5
		// rows of the main table.
		assertEquals(3, pdf.getNumberOfPages());
		String principal = PdfTextExtractor.getTextFromPage(pdf, 1);
		for (String texto : new String[] {"DOCUMENTO CONTABLE ADO", "2.00.011.0", "ADO", NID, COE,
			"Autorización y disposición del gasto y reconocimiento de la obligación.",
			"CONTABILIDAD DEL PRESUPUESTO DE GASTOS", "EJERCICIO CORRIENTE", "POSITIVO", "1.234,56",
			"MIL DOSCIENTOS TREINTA Y CUATRO EUROS Y CINCUENTA Y SEIS CÉNTIMOS", "Consejería de Hacienda",
			"Contrato de servicios", "España", "Construcción Pérez S.L.", "20240.0.00.1.2.3", "Intervenido",
			"EXP-2024/77"}) {
			assertTrue(texto + " en:\n" + principal, principal.contains(texto));
		}
		// Con más filas de las que caben, todas van a páginas de anexo de 20 filas
		assertFalse(principal, principal.contains("22601"));
		String anexo1 = PdfTextExtractor.getTextFromPage(pdf, 2);
		assertTrue(anexo1, anexo1.contains("ANEXO DE APLICACIONES PRESUPUESTARIAS") && anexo1.contains(NID));
		assertTrue(anexo1, anexo1.contains("22601") && anexo1.contains("22620") && !anexo1.contains("22621"));
		// Row 20 has the amount 2000,50, shown with the thousands separator.
		assertTrue(anexo1, anexo1.contains("2.000,50"));
		String anexo2 = PdfTextExtractor.getTextFromPage(pdf, 3);
		assertTrue(anexo2, anexo2.contains("22621") && anexo2.contains("22625") && anexo2.contains("2.500,50"));
		// Total acumulado de las 25 aplicaciones: 100 * (1 + ... + 25) + 25 * 0,50
		assertTrue(anexo2, anexo2.contains("32.512,50"));
	}

	@Test
	public void lasAplicacionesQueCabenVanEnElFormularioPrincipal() throws Exception {
		StringBuilder aplicaciones = new StringBuilder();
		// Five rows match the five-row APLICACIONES table of the ADO template, so no annex page is
		// expected. Column 0014 is left out here.
		for (int i = 1; i <= 5; i++) {
			String fila = String.format("%03d", i);
			aplicaciones.append(registro("0013", fila, "10")).append(registro("0015", fila, String.format("226%02d", i)))
				.append(registro("0016", fila, "10,00"));
		}
		PdfReader pdf = pdf(telcon("2.00.011.0", registro("0004", "", "1"), aplicaciones.toString()));

		assertEquals(1, pdf.getNumberOfPages());
		String principal = PdfTextExtractor.getTextFromPage(pdf, 1);
		// The total of the five amounts is 5 × 10,00 = 50,00. The assertion below expects
		// "NEGATIVO" given record 0004 set to "1".
		assertTrue(principal, principal.contains("22601") && principal.contains("22605") && principal.contains("50,00"));
		assertTrue(principal, principal.contains("NEGATIVO"));
	}

	/**
	 * Documento del grupo 1 con un dato del anexo de datos adicionales y un descuento cuya
	 * descripción no cabe en el formulario: salen los dos anexos y el de información adicional lleva
	 * la descripción completa.
	 */
	@Test
	public void anexosDeDatosAdicionalesYDeInformacionAdicional() throws Exception {
		// The text is longer than 37 characters, so the main page is expected to show only its
		// first 37 characters followed by "...".
		String descripcion = "Retención por embargo judicial del expediente de apremio 2024/15";
		PdfReader pdf = pdf(telcon("1.00.100.0", registro("0350", "", "JUZGADO 3"), registro("0029", "001", "IRPF"),
			registro("0031", "001", "150,00"), registro("0030", "001", descripcion)));

		// The expected page order is the main page, then the additional information annex, then
		// the additional data annex.
		assertEquals(3, pdf.getNumberOfPages());
		String principal = PdfTextExtractor.getTextFromPage(pdf, 1);
		assertTrue(principal, principal.contains("CONTABILIDAD DEL PRESUPUESTO DE INGRESOS") && principal.contains("150,00"));
		assertTrue(principal, principal.contains(descripcion.substring(0, 37) + "...") && !principal.contains(descripcion));
		// "0350" is not a field of the RD template but is a field of ANX_DatosAdicionales, so the
		// value should appear only on page 3.
		assertFalse(principal, principal.contains("JUZGADO 3"));
		String informacion = PdfTextExtractor.getTextFromPage(pdf, 2);
		assertTrue(informacion, informacion.contains("ANEXO DE INFORMACIÓN ADICIONAL") && informacion.contains(descripcion));
		String datosAdicionales = PdfTextExtractor.getTextFromPage(pdf, 3);
		assertTrue(datosAdicionales, datosAdicionales.contains("ANEXO DE DATOS ADICIONALES") && datosAdicionales.contains("JUZGADO 3"));
	}

	@Test
	public void relacionDePagosEnDivisasConAnexoPasadosLos35Pagos() throws Exception {
		// 37 payments against the 35-row table of X_PG_DIV_X leaves two of them for the annex.
		StringBuilder pagos = new StringBuilder(registro("0510", "", "CENTRO GESTOR 12") + registro("0514", "", "37"));
		for (int i = 1; i <= 37; i++) {
			String fila = String.format("%03d", i);
			// The last digit of the account is i % 10. For payment 36 that is 6, which gives the
			// account asserted on the annex page.
			pagos.append(registro("0519", fila, "BENEFICIARIO Nº " + i)).append(registro("0528", fila, "DE8937040044053201300" + i % 10))
				.append(registro("0544", fila, "USD")).append(registro("0546", fila, "1000,00")).append(registro("0549", fila, "S"));
		}
		PdfReader pdf = pdf(telcon("X.PG.DIV.X", pagos.toString()));

		assertEquals(2, pdf.getNumberOfPages());
		String relacion = PdfTextExtractor.getTextFromPage(pdf, 1);
		assertTrue(relacion, relacion.contains("CENTRO GESTOR 12") && relacion.contains("BENEFICIARIO Nº 35")
			&& relacion.contains("Dólar estadounidense") && relacion.contains("1.000,00"));
		String anexo = PdfTextExtractor.getTextFromPage(pdf, 2);
		// The annex must start after payment 35, holding only 36 and 37.
		assertTrue(anexo, anexo.contains("ANEXO DE PAGOS EN DIVISAS") && anexo.contains("BENEFICIARIO Nº 37")
			&& !anexo.contains("BENEFICIARIO Nº 35") && anexo.contains("DE89370400440532013006"));
	}

	/** Con el anexo de operaciones devengadas ya dibujado, las filas de los demás campos múltiples se dibujan. */
	@Test
	public void filasDeCargosConAnexoDeOperacionesDevengadas() throws Exception {
		// Record 0210 set to "S" is expected to add the accrued operations annex. Record 0170 with
		// row 001 fills the simple field "0170001" of the ADO template.
		PdfReader pdf = pdf(telcon("2.00.011.0", registro("0210", "", "S"), registro("0170", "001", "JEFE DE SERVICIO DE PRUEBA")));

		assertEquals(2, pdf.getNumberOfPages());
		String principal = PdfTextExtractor.getTextFromPage(pdf, 1);
		assertTrue(principal, principal.contains("JEFE DE SERVICIO DE PRUEBA"));
		String anexo = PdfTextExtractor.getTextFromPage(pdf, 2);
		assertTrue(anexo, anexo.contains("ANEXO DE OPERACIONES DEVENGADAS"));
	}

	@Test
	public void tipoDeDocumentoDesconocido() throws Exception {
		try {
			// If transformar returns normally, fail ends the test. The message is read from the
			// cause of the GestorDocException.
			new TransformTcn().transformar(telcon("9.99.999.9", registro("0019", "", "10,00")));
			fail("Un tipo de documento sin definición no se transforma");
		} catch (GestorDocException gdEx) {
			assertEquals("No se encuentra definición para el documento: [9.99.999.9]", gdEx.getCause().getMessage());
		}
	}

	private static PdfReader pdf(byte[] telcon) throws Exception {
		byte[] pdf = new TransformTcn().transformar(telcon);
		// ISO-8859-1 maps each byte to one character, so the first five bytes can be compared with
		// the PDF signature.
		assertTrue(new String(pdf, 0, 5, "ISO-8859-1").equals("%PDF-"));
		return new PdfReader(pdf);
	}

	/** Cabecera (versión, COE, envío, fecha y tipo de documento) seguida de los registros. */
	private static byte[] telcon(String tipoDocumento, String... registros) {
		// The header lines end in CRLF. The document type goes in record 0000, right after the
		// header.
		StringBuilder texto = new StringBuilder("1.0\r\n" + COE + "\r\n1\r\n2024/0001\r\n15/03/2024\r\n1\r\n0\r\n0\r\n");
		texto.append(registro("0000", "", tipoDocumento));
		for (String registro : registros) {
			texto.append(registro);
		}
		// WINDOWS-1252 can encode the accented letters, "ñ" and "º" used in the values.
		return texto.toString().getBytes(Charset.forName("WINDOWS-1252"));
	}

	private static String registro(String codigo, String fila, String valor) {
		// "%-3s" pads the row to three characters, so an empty row becomes three spaces. For
		// example, registro("0019", "", "1234,56") gives COE + NID + "0019" + three spaces +
		// "1234,56#$" followed by CRLF.
		return COE + NID + codigo + String.format("%-3s", fila) + valor + "#$\r\n";
	}
}

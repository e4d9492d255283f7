/*
 * Checks that UtilVisualizar renders signatures made by Firmados and TratamientoFirmas as XML,
 * HTML, DN strings and signer summaries, and that it extracts originals from P7, @firma, form and
 * non-XML wrappers. Setup is the same as in TratamientoFirmasTest and shares the @firma server
 * already created on the configured port. Some expected strings depend on the DNs that Material
 * issues.
 */
package es.cylenia.comunes;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import es.cylenia.core.Material;
import es.cylenia.core.utils.SIAUtils;
import es.cylenia.core.xml.utils.SIAXMLUtils;
import ip2.pruebas.BaseDatosPruebas;

import java.nio.charset.StandardCharsets;
import java.util.HashMap;
import java.util.Hashtable;

import org.junit.BeforeClass;
import org.junit.Test;

/**
 * Presentación de firmas con UtilVisualizar: XML y HTML de las firmas, información P7 y PAdES,
 * datos de los firmantes y extracción del original.
 */
public class UtilVisualizarTest {

	@BeforeClass
	public static void arrancarPlataforma() throws Exception {
		// SERVICIO.AFIRMA sale de la tabla CONSTANTES
		BaseDatosPruebas.registrar();
		// The returned server is discarded. The call only makes sure it is listening before any
		// test runs.
		Firmados.plataformaConfigurada();
	}

	private static String texto(byte[] b) {
		return new String(b, StandardCharsets.UTF_8);
	}

	@Test
	public void xmlYHtmlDeLasFirmasDeUnXmlFirmado() throws Exception {
		byte[] xades = Firmados.xades("#doc1");
		assertTrue(texto(UtilVisualizar.obtenerXmlFirmas(xades)).contains("DN=\"CN=Ana Firmante"));
		String html = texto(UtilVisualizar.obtenerHtmlFirmas(xades));
		assertTrue(html, html.contains("CN=Ana Firmante") && html.contains("#doc1"));
		// The Map variant also takes the ini file and the application, and its output must include
		// a numeroSerie field.
		assertTrue(texto(UtilVisualizar.obtenerHtmlFirmasMap(xades, Material.INI, "SGIFE")).contains("numeroSerie"));
	}

	@Test
	public void informacionDeUnP7XMLYDeUnPdfFirmado() throws Exception {
		byte[] p7xml = TratamientoFirmas.firmarDocP7(Firmados.XML, Material.ruta("firmante.p12"), Material.CLAVE, true);
		// Expects the DN in certificate order with a space after each comma, while
		// obtenerDNFirmantes below returns the reverse order with no spaces.
		assertEquals("CN=Ana Firmante, T=Jefa de servicio, O=Pruebas, C=ES", UtilVisualizar.obtenerDNFirmanteP7(p7xml));
		assertTrue(texto(UtilVisualizar.obtenerHtmlFirmaP7(p7xml)).contains("CN=CA de pruebas"));
		assertTrue(texto(UtilVisualizar.obtenerHtmlFirmaP7Map(p7xml, Material.INI, Boolean.TRUE, "Firma correcta", "SGIFE"))
			.contains("Firma correcta"));
		assertTrue(texto(UtilVisualizar.obtenerInfoPADES(Firmados.pades())).contains("Id=\"firmaAprobacion\""));
	}

	@Test
	public void datosDeLosFirmantesDelXmlYDelInformeDeAfirma() throws Exception {
		String firmantes = UtilVisualizar.obtenerDatosFirmantes(Firmados.xades(), "PRUEBAS");
		// Expected form is the CN, " - ", then a date ending in CET, then the T value.
		assertTrue(firmantes, firmantes.startsWith("Ana Firmante - ") && firmantes.endsWith(" CET Jefa de servicio"));
		byte[] cades = Firmados.cades(Firmados.XML);
		assertArrayEquals(new String[] { "C=ES,O=Pruebas,T=Jefa de servicio,CN=Ana Firmante" }, UtilVisualizar.obtenerDNFirmantes(cades, 31, null));
		// With 20 as the length argument, the DN is expected cut short and ended with "...".
		assertEquals("C=ES,O=Pru...", UtilVisualizar.obtenerDNFimantesBD(Firmados.pades(), 20, 211, null));
		// The informe is the decoded signature structure that @firma-style validation returns for
		// the CAdES.
		byte[] informe = SIAUtils.decodificarBase64(TratamientoFirmas.validarXPC(cades, false, Material.INI, "SGIFE", null).getEstructuraFirmas());
		assertTrue(UtilVisualizar.obtenerDatosFirmantesCP(informe, "PRUEBAS").startsWith("Ana Firmante - "));
		// Un subject con "sn" dentro de otro campo y sin el campo sn=
		String subject = "CN=LUIS GARCIA - NIF 12345678Z,serialNumber=IDCES-12345678Z,givenName=LUIS,SURNAME=GARCIA,O=Transnacional,C=ES";
		informe = ("<Firmas><Firma><Campo><idCampo>numeroSerie</idCampo><valorCampo>1</valorCampo></Campo>"
			+ "<Campo><idCampo>idEmisor</idCampo><valorCampo>CN=Nadie</valorCampo></Campo>"
			+ "<Campo><idCampo>subject</idCampo><valorCampo>" + subject + "</valorCampo></Campo></Firma></Firmas>").getBytes(StandardCharsets.UTF_8);
		assertTrue(UtilVisualizar.obtenerDatosFirmantesCP(informe, "PRUEBAS").startsWith("LUIS"));
	}

	@Test
	public void originalDeUnP7XMLDeUnaFirmaAfirmaDeUnFormularioYDeDatosNoXml() throws Exception {
		byte[] pdf = Firmados.pades();
		byte[] p7xml = TratamientoFirmas.firmarDocP7(pdf, Material.ruta("firmante.p12"), Material.CLAVE, true);
		// The expected name joins u1, S and us with underscores, adds firmaAntigua and uses the
		// pdf extension.
		HashMap original = UtilVisualizar.extraerDocumentoOriginal("u1", true, null, p7xml, "S", "us");
		assertEquals("u1_S_us_firmaAntigua.pdf", original.get("NOMBRE"));
		assertArrayEquals(pdf, (byte[]) original.get("DOC"));

		byte[] afirma = ("<AFIRMA><CONTENT Id=\"1\" MimeType=\"text/xml\"><dato>Contenido</dato></CONTENT></AFIRMA>").getBytes(StandardCharsets.UTF_8);
		byte[] xml = (byte[]) UtilVisualizar.extraerDatosDeXML(afirma).get("datos");
		assertEquals("Contenido", SIAXMLUtils.byteArrayToDocument(xml, false).getDocumentElement().getTextContent());

		byte[] formulario = "<formularioSGIFE><solicitante>Ana &amp; Luis</solicitante></formularioSGIFE>".getBytes(StandardCharsets.UTF_8);
		// Form fields must come out as HTML table rows, keeping the ampersand escaped.
		assertTrue(texto((byte[]) UtilVisualizar.extraerDatosDeXML(formulario).get("datos")).contains("<th>solicitante</th><td>Ana &amp; Luis</td>"));

		// Unlike the signed version in TratamientoFirmasTest, this wrapper has no Id, yet the PDF
		// bytes, the MIME type and the file name must still be recovered.
		byte[] noXml = ("<documentoSGIFE><contenido nombreFichero=\"informe.pdf\">" + new String(SIAUtils.base64EncodeOneLine(pdf),
			StandardCharsets.US_ASCII) + "</contenido></documentoSGIFE>").getBytes(StandardCharsets.UTF_8);
		Hashtable datos = UtilVisualizar.extraerDatosDeXML(noXml);
		assertArrayEquals(pdf, (byte[]) datos.get("datos"));
		assertEquals("application/pdf", datos.get("mime"));
		assertEquals("informe.pdf", datos.get("nombre"));
	}
}

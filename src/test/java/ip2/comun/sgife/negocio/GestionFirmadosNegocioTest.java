/*
 * Tests GestionFirmadosNegocio against an SGIFE test server started as a class rule. The server's
 * URL is written into the FRACC configuration before the business object is created.
 * guardarFirmado signs the sample XML twice, with the second signature made in serial mode, and
 * stores the result through the service. It keeps both the bytes and the id for all tests. The
 * firmar and guardar helpers are reused to store other documents: an unsigned one, one signed with
 * an untrusted store, and a PKCS#7 one. Signature results are arrays of string rows. The tests
 * index column 0 for the validation message, 1 and 2 for the subject and issuer DNs, and 4 for a
 * label such as D or DF1.
 */
package ip2.comun.sgife.negocio;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import es.cylenia.cliente.SGIFE.Almacenar;
import es.cylenia.cliente.SGIFE.Firmar;
import es.cylenia.cliente.SGIFE.ServidorSGIFE;
import es.cylenia.comunes.DocumentoATratar;
import es.cylenia.comunes.Firmados;
import es.cylenia.comunes.TratamientoFirmas;
import es.cylenia.core.Material;
import es.cylenia.core.comunes.SignXML;
import es.cylenia.core.xml.utils.SIAXadesUtils;
import ip2.comun.config.negocio.FraccConfigProperties;
import ip2.comun.excepciones.negocio.ExcepcionFuncional;
import ip2.comun.excepciones.negocio.ExcepcionTecnica;

import java.io.ByteArrayInputStream;
import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.Arrays;

import org.apache.commons.io.IOUtils;
import org.junit.BeforeClass;
import org.junit.ClassRule;
import org.junit.Test;

/**
 * Firmas de los documentos con GestionFirmadosNegocio: las de un documento de SGIFE (el sustituto)
 * validadas, con sus sellos, dibujadas en HTML, su último firmante y su número; el original de un
 * firmado; la extensión de un tipo MIME y los datos del DN de un certificado.
 */
public class GestionFirmadosNegocioTest {

	@ClassRule
	public static final ServidorSGIFE SGIFE = new ServidorSGIFE();

	private static GestionFirmadosNegocio gestion;
	/** XAdES-T de Ana Firmante contrafirmada por Luis Firmante (con NIF), y su identificador en SGIFE. */
	private static byte[] firmado;
	/**
	 * The id the service returned when storing firmado, converted to a Long.
	 */
	private static Long idFirmado;

	@BeforeClass
	public static void guardarFirmado() throws Exception {
		// Points fracc.sgife.url at the test server before the business object is built.
		FraccConfigProperties.getFicheroProperties("config/fracc-config.properties", null).setProperty("fracc.sgife.url", SGIFE.getUrl());
		gestion = new GestionFirmadosNegocio();
		// The inner call signs with XADES_T and serie false. The outer call adds a XADES_BES
		// signature with serie true from a second store, which gives the two signatures the tests
		// expect.
		firmado = firmar(firmar(Firmados.XML, "firmante.p12", SIAXadesUtils.XADES_T, false), "nif.p12", SIAXadesUtils.XADES_BES, true);
		idFirmado = Long.valueOf(guardar(firmado));
	}

	private static byte[] firmar(byte[] datos, String almacen, int tipo, boolean serie) throws Exception {
		// Every other argument is fixed, so all signatures made here share the role text and
		// SHA256withRSA. dibujarFirma's output is later checked for that role text.
		return new SignXML(Material.INI).firmarDocXML(datos, new String[] { "#doc1" }, null, Material.ruta(almacen), Material.CLAVE, serie,
			tipo, "http://uri.etsi.org/01903/v1.3.2#", SignXML.SERIE_ESTANDAR, true, "Jefa de servicio", "Madrid", null, "Expediente",
			"text/xml", null, null, null, null, "UTF-8", "SGIFE", null, null, 4, null, false, "SHA256withRSA");
	}

	private static String guardar(byte[] documento) throws Exception {
		// Returns the id the service assigns, as a string. Callers convert it to a Long.
		Almacenar almacenar = new Almacenar(ServidorSGIFE.USUARIO, "", "FRACC", "GDOC");
		almacenar.establecerURLServicio(SGIFE.getUrl());
		return almacenar.guardarUnoIncondicionalLoc(documento, null, "equipo", "127.0.0.1", "Madrid", Boolean.FALSE, "interno",
			"expediente.xml", "text/xml", null, null).getId();
	}

	@Test
	public void firmasYSellosDeUnDocumentoDeSGIFEValidadosYDibujados() throws Exception {
		// Element 0 holds the signature rows and element 1 the seal rows.
		Object[] firmasYSellos = gestion.obtenerFirmasMap(idFirmado);
		String[][] firmas = (String[][]) firmasYSellos[0];
		String[][] sellos = (String[][]) firmasYSellos[1];
		assertEquals(2, firmas.length);
		assertEquals(Arrays.asList("Firma válida.", "D"), Arrays.asList(firmas[0][0], firmas[0][4]));
		assertEquals("DF1", firmas[1][4]);
		assertTrue(firmas[1][1], firmas[1][1].startsWith("CN=Luis Firmante"));
		assertEquals(1, sellos.length);
		// A single seal row is expected, and its column 5 must show the time in the pattern given,
		// ending in CET.
		assertTrue(sellos[0][5], sellos[0][5].matches("Fecha de sello: \\d{4}-\\d\\d-\\d\\d \\d\\d:\\d\\d:\\d\\d CET"));

		// Renders the first signature row as HTML for the browser name passed in.
		String html = gestion.dibujarFirma(firmas[0], "FIREFOX");
		assertTrue(html, html.contains("<LI id=\"certheader\">&nbsp;ANA FIRMANTE") && html.contains("Fecha de firma: ")
			&& html.contains("Emisor:") && html.contains("Jefa de servicio"));
	}

	@Test
	public void ultimoFirmanteYNumeroDeFirmasDeUnaXAdESYDeUnPKCS7() throws Exception {
		// The last signer's NIF comes from the certificate of the serial signature.
		assertEquals("12345678Z", gestion.obtenerNIFUltimaFirma(idFirmado));
		assertEquals(2, gestion.obtenerNumDeFirmasDoc(idFirmado).intValue());
		// A PKCS#7 signature of the same XML, stored the same way, counts as one signature and
		// gives its subject and issuer DNs in columns 1 and 2.
		Long p7 = Long.valueOf(guardar(TratamientoFirmas.firmarDocP7(Firmados.XML, Material.ruta("firmante.p12"), Material.CLAVE, true)));
		assertEquals(1, gestion.obtenerNumDeFirmasDoc(p7).intValue());
		String[] firma = ((String[][]) gestion.obtenerFirmasMap(p7)[0])[0];
		assertEquals(Arrays.asList("Firma válida.", "CN=Ana Firmante, T=Jefa de servicio, O=Pruebas, C=ES", "CN=CA de pruebas, OU=Certificados, O=Pruebas, C=ES"),
			Arrays.asList(firma[0], firma[1], firma[2]));
	}

	/** Con un plazo: una contrafirma mal anidada en la estructura de firmas deja sin fin la lectura. */
	@Test(timeout = 60000)
	public void firmasDeLosBytesDeUnFirmadoYContrafirmadoValidadasEnElServicio() throws Exception {
		// Validates signatures from the raw bytes rather than from a stored id.
		String[][] firmas = gestion.obtenerFirmas(firmado);
		assertEquals(2, firmas.length);
		// The first signer comes first and the serial signer second.
		assertEquals(Arrays.asList("D", "DF1"), Arrays.asList(firmas[0][4], firmas[1][4]));
		assertTrue(Arrays.toString(firmas[0]), firmas[0][1].startsWith("CN=Ana Firmante"));
		assertTrue(Arrays.toString(firmas[1]), firmas[1][1].startsWith("CN=Luis Firmante"));
	}

	@Test
	public void documentoSinFirmasConFirmanteSinConfianzaOInexistente() throws Exception {
		Long sinFirmas = Long.valueOf(guardar(Firmados.XML));
		// For an unsigned document, both the signature map and the count are null rather than
		// empty.
		assertNull(gestion.obtenerFirmasMap(sinFirmas));
		assertNull(gestion.obtenerNumDeFirmasDoc(sinFirmas));
		// With an untrusted signer there is a single one-column row holding the not-validated
		// message, a count of zero, and no last NIF.
		Long ajeno = Long.valueOf(guardar(firmar(Firmados.XML, "ajeno.p12", SIAXadesUtils.XADES_BES, false)));
		String[][] firmas = (String[][]) gestion.obtenerFirmasMap(ajeno)[0];
		assertTrue(firmas[0][0], firmas.length == 1 && firmas[0].length == 1 && firmas[0][0].startsWith("Documento no validado."));
		assertEquals(0, gestion.obtenerNumDeFirmasDoc(ajeno).intValue());
		assertNull(gestion.obtenerNIFUltimaFirma(ajeno));
		// That row is drawn with the error style.
		assertTrue(gestion.dibujarFirma(firmas[0], "IE").contains("etiquetaError\">&nbsp;Documento no validado."));
		try {
			// A null id raises a functional exception with this code.
			gestion.obtenerNumDeFirmasDoc(null);
			fail("Contó las firmas sin identificador");
		} catch (ExcepcionFuncional e) {
			assertEquals("GDOC.FUN.DOC.004", e.getIdMensaje());
		}
		try {
			// The String overload reads a file path, and a missing file gives a technical
			// exception.
			gestion.obtenerFirmas("target/no-existe.xsig");
			fail("Leyó las firmas de un fichero que no existe");
		} catch (ExcepcionTecnica e) {
			assertEquals("SGIFE.TEC.003", e.getIdMensaje());
		}
	}

	@Test
	public void originalDeUnFicheroFirmado() throws Exception {
		// Fake PDF bytes. Only the round trip is checked, not whether the PDF is valid.
		byte[] pdf = "%PDF-1.4 informe de prueba".getBytes(StandardCharsets.ISO_8859_1);
		DocumentoATratar informe = new DocumentoATratar(pdf);
		informe.ponerNombre("informe.pdf");
		// Signs on the client and decodes the single result as UTF-8 text, which the
		// obtenerContenido overloads take as input.
		String firmado = new String(new Firmar(ServidorSGIFE.USUARIO, "", "FRACC", "GDOC").firmarNoXMLEnCliente(
			new DocumentoATratar[] { informe }, Material.ruta("firmante.p12"), Material.CLAVE, 1, "Jefa")[0].obtenerDatos(),
			StandardCharsets.UTF_8);
		assertArrayEquals(pdf, gestion.obtenerContenido(firmado));
		assertEquals("informe.pdf", gestion.obtenerNombreOriginal(firmado));
		// The stream overload returns the same original bytes.
		assertArrayEquals(pdf, IOUtils.toByteArray(gestion.obtenerContenido(new ByteArrayInputStream(firmado.getBytes(StandardCharsets.UTF_8)))));
		File dir = Files.createTempDirectory(Material.DIR.toPath(), "original").toFile();
		// The directory path must end with the separator. The original is written under its
		// original name, and the full path is returned.
		String escrito = gestion.obtenerContenido(firmado, dir.getPath() + File.separator);
		assertArrayEquals(pdf, Files.readAllBytes(new File(dir, "informe.pdf").toPath()));
		assertEquals(new File(dir, "informe.pdf").getPath(), escrito);
	}

	@Test
	public void extensionDelTipoMimeYDatosDelCertificado() throws Exception {
		assertEquals("pdf", GestionFirmadosNegocio.obtenerExtType("application/pdf"));
		assertEquals("zip", GestionFirmadosNegocio.obtenerExtType("application/zip"));
		// Unknown types fall back to txt.
		assertEquals("txt", GestionFirmadosNegocio.obtenerExtType("application/desconocido"));
		// For text types the bytes decide the extension. Plain text that matches neither sample
		// pattern stays txt.
		assertEquals("tcn", GestionFirmadosNegocio.obtenerExtType("text/plain", "0000001#$\r\n0000002#$".getBytes()));
		assertEquals("bde", GestionFirmadosNegocio.obtenerExtType("text/html", "X03SCTY03SCTZ".getBytes()));
		assertEquals("txt", GestionFirmadosNegocio.obtenerExtType("text/plain", "texto".getBytes()));

		// The result alternates labels and values. A CN with ENTIDAD and NOMBRE parts gives the
		// entity and the responsible person, and the issuer comes from the OU in upper case.
		assertEquals(Arrays.asList("Entidad:", "EMPRESA SA", "Responsable:", "PEREZ GARCIA JUAN", "Emisor:", "FNMT CLASE 2 CA"),
			Arrays.asList(gestion.obtenerDatosCert("CN=ENTIDAD EMPRESA SA - CIF A12345678 - NOMBRE PEREZ GARCIA JUAN - NIF 12345678Z,C=ES",
				"OU=FNMT Clase 2 CA,O=FNMT,C=ES")));
		// A CN with a GIVENNAME gives the CN followed by the given name, in upper case, and the
		// issuer again comes from the OU.
		assertEquals(Arrays.asList("Nombre:", "GARCIA LOPEZ JUAN", "Emisor:", "DNIE"), Arrays.asList(gestion.obtenerDatosCert(
			"CN=GARCIA LOPEZ,GIVENNAME=Juan,SERIALNUMBER=12345678Z,C=ES", "CN=AC DNIE 004,OU=DNIE,O=DIRECCION GENERAL DE LA POLICIA,C=ES")));
	}
}

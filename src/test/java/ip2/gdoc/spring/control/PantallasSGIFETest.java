/*
 * Starts the web application against an SGIFE server from a class rule and drives its viewer and
 * signing screens over HTTP. arrancar writes the application's configuration, with the SGIFE URL
 * replaced, to a temporary file, starts the application on that file, and stores a generated PDF
 * in SGIFE whose id every test shares. Pages come from pagina. Values that the next request needs,
 * such as the model key and the encrypted IDDOC, are scraped from the HTML by valor with regular
 * expressions. Encrypted ids are built with app.claveSesion, so they match the key of the pages
 * fetched.
 */
package ip2.gdoc.spring.control;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import es.cylenia.cliente.SGIFE.Almacenar;
import es.cylenia.cliente.SGIFE.Consultar;
import es.cylenia.cliente.SGIFE.ServidorSGIFE;
import es.cylenia.core.Material;

import ip2.comun.utilidades.encriptar.CifradorFRACC;
import ip2.pruebas.AplicacionWeb;
import ip2.pruebas.AplicacionWeb.Respuesta;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.InputStream;
import java.net.URLDecoder;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.security.KeyStore;
import java.security.PrivateKey;
import java.security.Signature;
import java.security.cert.X509Certificate;
import java.util.Collections;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.apache.commons.codec.binary.Base64;
import org.apache.commons.io.IOUtils;
import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.ClassRule;
import org.junit.Test;

import com.itextpdf.text.Document;
import com.itextpdf.text.Paragraph;
import com.itextpdf.text.pdf.PdfWriter;

/**
 * El visor (/gdoc/visor) y la pantalla de firma (/gdoc/firmar) con los servicios de ejemplo, sobre
 * un documento guardado en el sustituto de SGIFE, a través de la aplicación en marcha apuntada a él.
 */
public class PantallasSGIFETest {

	@ClassRule
	public static final ServidorSGIFE SGIFE = new ServidorSGIFE();

	/**
	 * Set once in arrancar and read by every test. Signing makes a new version under another id
	 * and leaves idSgife pointing at the unsigned PDF.
	 */
	private static AplicacionWeb app;
	private static byte[] pdf;
	private static String idSgife;

	/**
	 * The URL must be in the file before AplicacionWeb is built, because the application receives
	 * only the file's path, through ficheroConfiguracionFRACC.
	 */
	@BeforeClass
	public static void arrancar() throws Exception {
		// La configuración de la aplicación, con la URL de SGIFE del sustituto
		String configuracion = IOUtils.toString(PantallasSGIFETest.class.getResourceAsStream("/config/fracc-config.properties"),
			StandardCharsets.UTF_8).replaceFirst("(?m)^fracc\\.sgife\\.url=.*$", "fracc.sgife.url=" + SGIFE.getUrl());
		// (?m) makes ^ and $ match at line ends, so only the whole fracc.sgife.url line is
		// replaced; if that key is absent, nothing changes.
		File fichero = File.createTempFile("fracc-config", ".properties");
		// The file is removed when the JVM exits, not after this class, so the application can
		// keep reading it while it runs.
		fichero.deleteOnExit();
		Files.write(fichero.toPath(), configuracion.getBytes(StandardCharsets.UTF_8));
		app = new AplicacionWeb(Collections.singletonMap("ficheroConfiguracionFRACC", fichero.getPath()));

		// A one-paragraph PDF made with iText; its bytes are kept so later responses can be
		// compared byte for byte.
		ByteArrayOutputStream salida = new ByteArrayOutputStream();
		Document documento = new Document();
		PdfWriter.getInstance(documento, salida);
		documento.open();
		documento.add(new Paragraph("Acta de la comisión"));
		documento.close();
		pdf = salida.toByteArray();
		// Stored directly through the SGIFE client rather than through the application, as
		// acta.pdf with type application/pdf.
		Almacenar almacenar = new Almacenar(ServidorSGIFE.USUARIO, "", "FRACC", "GDOC");
		almacenar.establecerURLServicio(SGIFE.getUrl());
		idSgife = almacenar.guardarDocXml(pdf, null, null, null, null, null, null, "acta.pdf", "application/pdf");
	}

	@AfterClass
	public static void parar() throws Exception {
		app.close();
	}

	@Test
	public void elVisorAbreElDocumentoYDaSuPdfDescargaCopiaYOriginal() throws Exception {
		// IDDOC can be the plain SGIFE id; the second request shows it can also be encrypted with
		// the session key, URL-encoded for the query string.
		String pagina = pagina("gdoc/visor?IDDOC=" + idSgife + "&SERIEDOCS=" + idSgife);
		assertTrue(pagina, pagina.contains("Documento " + idSgife + " de SGIFE"));
		String conIdCifrado = pagina("gdoc/visor?IDDOC=" + URLEncoder.encode(CifradorFRACC.encrypt(idSgife, app.claveSesion(), true), "UTF-8")
			+ "&SERIEDOCS=" + idSgife);
		assertTrue(conIdCifrado, conIdCifrado.contains("Documento " + idSgife + " de SGIFE"));
		// The model key is taken from the page's link to obtenerDocumentoPDF, and every download
		// below sends it.
		String clave = "claveModeloEnContexto=" + valor(pagina, "obtenerDocumentoPDF\\?claveModeloEnContexto=([^\"]+)\"");

		Respuesta vista = app.get("gdoc/obtenerDocumentoPDF?" + clave);
		assertEquals("application/pdf", vista.tipo);
		assertArrayEquals(pdf, vista.bytes);
		Respuesta descarga = app.get("gdoc/descargar?" + clave);
		assertTrue(descarga.disposicion, descarga.disposicion.startsWith("attachment"));
		assertArrayEquals(pdf, descarga.bytes);
		Respuesta copia = app.get("gdoc/obtenerCopiaElectronica?" + clave);
		assertEquals("application/pdf", copia.tipo);
		// The electronic copy is a new PDF, so only its header is checked, while the other
		// responses must equal the stored bytes.
		assertTrue(new String(copia.bytes, StandardCharsets.ISO_8859_1).startsWith("%PDF-"));
		Respuesta original = app.get("gdoc/obtenerOriginal?" + clave);
		assertTrue(original.disposicion, original.disposicion.startsWith("attachment"));
		assertArrayEquals(pdf, original.bytes);

		// La representación original por el identificador de SGIFE cifrado con la clave de la sesión
		String cifrado = URLDecoder.decode(valor(pagina, "IDDOC=([^\"]+)\">Documento"), "UTF-8");
		// The id is taken URL-decoded from the page link and encoded again for this query.
		Respuesta representacion = app.get("gdoc/obtenerRepresentacionOriginal?idSGIFE=" + URLEncoder.encode(cifrado, "UTF-8"));
		assertTrue(representacion.disposicion, representacion.disposicion.startsWith("inline"));
		assertArrayEquals(pdf, representacion.bytes);
	}

	@Test
	public void unTelconGuardadoComoTextoSeVeComoPdf() throws Exception {
		// Header lines end in CRLF, and the data lines start with the same record prefix and end
		// in #$. The text is encoded as Windows-1252, and the viewer is expected to serve it as a
		// PDF.
		String registro = "00123452024000000001";
		String telcon = "1.0\r\n0012345\r\n1\r\n2024/0001\r\n15/03/2024\r\n1\r\n0\r\n0\r\n" + registro + "0000   2.00.011.0#$\r\n"
			+ registro + "0019   1234,56#$\r\n";
		Respuesta vista = vista(telcon.getBytes("WINDOWS-1252"), "propuesta.txt", "text/plain");
		assertEquals("application/pdf", vista.tipo);
		assertTrue(new String(vista.bytes, StandardCharsets.ISO_8859_1).startsWith("%PDF-"));
	}

	@Test
	public void unXmlQueNingunEsquemaConvierteSeSirveComoXml() throws Exception {
		// An XML that no style sheet transforms comes back unchanged as application/xml.
		byte[] xml = "<?xml version=\"1.0\"?><acta>Sin hoja de estilos</acta>".getBytes(StandardCharsets.UTF_8);
		Respuesta vista = vista(xml, "acta.xml", "text/xml");
		assertEquals("application/xml", vista.tipo);
		assertArrayEquals(xml, vista.bytes);
	}

	@Test
	public void seFirmaElHashDelDocumentoYSeGuardaLaFirma() throws Exception {
		// The signing page is loaded first, and its hidden IDDOC field gives the encrypted id that
		// the POSTs below send.
		String pagina = pagina("gdoc/firmar?IDDOC=" + idSgife + "&INDFIRMAR=S");
		String cifrado = valor(pagina, "name=\"IDDOC\" value=\"([^\"]+)\"");

		KeyStore almacen = KeyStore.getInstance("PKCS12");
		try (InputStream is = new FileInputStream(Material.ruta("firmante.p12"))) {
			almacen.load(is, Material.CLAVE.toCharArray());
		}
		// The certificate under alias firma, as Base64 DER, goes with both the hash request and
		// the signature.
		String certificado = Base64.encodeBase64String(((X509Certificate) almacen.getCertificate("firma")).getEncoded());
		String hash = post("gdoc/obtenerHashDocumento", "IDDOC=" + URLEncoder.encode(cifrado, "UTF-8") + "&CERTIFICADO="
			+ URLEncoder.encode(certificado, "UTF-8"));
		assertTrue(hash, !hash.isEmpty());

		// Un valor que no es la firma de la cadena se rechaza y la firma sigue pendiente
		assertEquals("ERROR", firmarYalmacenar(cifrado, Base64.encodeBase64String(new byte[256]), certificado));
		// Signs the decoded bytes of the hash string with the same alias's private key, so this
		// value is the signature the application checks against the certificate.
		Signature firma = Signature.getInstance("SHA256withRSA");
		firma.initSign((PrivateKey) almacen.getKey("firma", Material.CLAVE.toCharArray()));
		firma.update(Base64.decodeBase64(hash));
		assertEquals("OK", firmarYalmacenar(cifrado, Base64.encodeBase64String(firma.sign()), certificado));

		// Tras la firma, el visor con el documento firmado, que SGIFE guarda como versión nueva
		String url = app.get("gdoc/uri").texto();
		assertTrue(url, url.startsWith("gdoc/visor?IDDOC="));
		String firmado = pagina(url);
		String idFirmado = valor(firmado, "Documento (\\d+) de SGIFE");
		assertTrue(idFirmado, !idFirmado.equals(idSgife));
		// The signature count is checked directly in SGIFE with the Consultar client, not through
		// the application.
		Consultar consultar = new Consultar(ServidorSGIFE.USUARIO, "", "FRACC", "GDOC");
		consultar.establecerURLServicioConsultar(SGIFE.getUrl());
		assertEquals(1, consultar.obtenerNumeroFirmas(idFirmado));
		String claveFirmado = valor(firmado, "obtenerDocumentoPDF\\?(claveModeloEnContexto=[^\"]+)\"");
		// The signed version still views and downloads as the original PDF bytes.
		assertArrayEquals(pdf, app.get("gdoc/obtenerDocumentoPDF?" + claveFirmado).bytes);
		Respuesta originalFirmado = app.get("gdoc/obtenerOriginal?" + claveFirmado);
		assertEquals("application/pdf", originalFirmado.tipo);
		assertArrayEquals(pdf, originalFirmado.bytes);

		// El visor doble lee sus firmas de SGIFE
		String doble = pagina("gdoc/visordoble?SUFNEGOCIO=SGIFE&IDDOC=" + idFirmado + "&SERIEDOCS=" + idSgife + "," + idFirmado);
		String clave = valor(doble, "var CLAVE = \"([^\"]+)\"");
		String firmas = app.get("gdoc/visordoble/obtenerFirma?claveModeloEnContexto=" + clave + "&idDocumento=" + idFirmado).texto();
		// The JSON is checked by substring, so key order and spacing in the answer do not matter.
		assertTrue(firmas, firmas.contains("\"numFirmas\":1") && firmas.contains("\"firmaValida\":\"S\"")
			&& firmas.contains("Ana Firmante"));
		// y su visor simple abre el mismo documento de SGIFE
		String simple = pagina(app.get("gdoc/visordoble/iravisor?claveModeloEnContexto=" + clave + "&VISOR=VisorA").texto());
		assertTrue(simple, simple.contains("<h1>Documento " + idFirmado + " de SGIFE</h1>"));
	}

	@Test
	public void unIdDocQueNoSeDescifraNoDaHash() throws Exception {
		// The page is loaded so the session exists. An id encrypted with another key cannot be
		// decrypted, and the hash request answers HTTP 500.
		pagina("gdoc/firmar?IDDOC=" + idSgife + "&INDFIRMAR=S");
		assertEquals(500, app.post("gdoc/obtenerHashDocumento", "IDDOC="
			+ URLEncoder.encode(CifradorFRACC.encrypt(idSgife, "otraclave", true), "UTF-8") + "&CERTIFICADO=x").codigo);
	}

	/** La respuesta de gdoc/firmarYalmacenar al valor de firma del documento (IDDOC cifrado) con ese certificado. */
	private static String firmarYalmacenar(String cifrado, String valor, String certificado) throws Exception {
		// The JSON is built by concatenation. Base64 values and ids scraped with [^"]+ contain no
		// quote marks, so nothing needs escaping.
		String documento = "{\"id\": \"" + cifrado + "\", \"hash\": \"" + valor + "\"}";
		return post("gdoc/firmarYalmacenar", "DOCUMENTO=" + URLEncoder.encode(documento, "UTF-8") + "&CERTIFICADOB64="
			+ URLEncoder.encode(certificado, "UTF-8"));
	}

	/** El documento guardado en SGIFE con ese nombre y tipo, como lo sirve el visor (gdoc/obtenerDocumentoPDF). */
	private static Respuesta vista(byte[] datos, String nombre, String tipoMime) throws Exception {
		Almacenar almacenar = new Almacenar(ServidorSGIFE.USUARIO, "", "FRACC", "GDOC");
		almacenar.establecerURLServicio(SGIFE.getUrl());
		// Each call stores a new document and opens the viewer on its plain id, so tests do not
		// share these documents.
		String pagina = pagina("gdoc/visor?IDDOC=" + almacenar.guardarDocXml(datos, null, null, null, null, null, null, nombre, tipoMime));
		return app.get("gdoc/obtenerDocumentoPDF?" + valor(pagina, "obtenerDocumentoPDF\\?(claveModeloEnContexto=[^\"]+)\""));
	}

	private static String pagina(String ruta) throws Exception {
		Respuesta respuesta = app.get(ruta);
		// The body text is the assertion message, so a failing page shows why it failed.
		assertEquals(respuesta.texto(), 200, respuesta.codigo);
		return respuesta.texto();
	}

	private static String valor(String texto, String patron) {
		// Only the first match counts, and group 1 is returned; with no match the test fails and
		// shows the whole text.
		Matcher m = Pattern.compile(patron).matcher(texto);
		assertTrue(texto, m.find());
		return m.group(1);
	}

	/** POST de un formulario, con las cookies de las peticiones anteriores; el texto de su respuesta. */
	private static String post(String ruta, String cuerpo) throws Exception {
		Respuesta respuesta = app.post(ruta, cuerpo);
		assertEquals(respuesta.texto(), 200, respuesta.codigo);
		return respuesta.texto();
	}
}

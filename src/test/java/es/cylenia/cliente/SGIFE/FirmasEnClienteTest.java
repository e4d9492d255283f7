/*
 * Exercises client-side signing with Firmar, local views with Visualizar and local validation with
 * Validar on a small fake PDF, then the server views through the ServidorSGIFE substitute. The
 * output of one facade is fed straight into the next. Each test therefore checks both the
 * signature produced and what is read back from it: embedded content, MIME type and file name, the
 * signer name in the XML and HTML views, and validity codes.
 */
package es.cylenia.cliente.SGIFE;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import es.cylenia.cliente.CompiladoWS.DatosUUID;
import es.cylenia.comunes.DocumentoATratar;
import es.cylenia.comunes.ElResultadoFirma;
import es.cylenia.comunes.ElResultadoFirmaOffline;
import es.cylenia.comunes.ElResultadoValidacion;
import es.cylenia.comunes.Firmados;
import es.cylenia.comunes.GenericException;
import es.cylenia.comunes.SGIFEException;
import es.cylenia.comunes.TratamientoFirmas;
import es.cylenia.comunes.VisualizacionInfo;
import es.cylenia.core.Material;
import es.cylenia.core.comunes.SignXML;

import java.nio.charset.StandardCharsets;
import java.security.KeyStore;
import java.security.Signature;
import java.util.Base64;

import org.junit.ClassRule;
import org.junit.Test;

/**
 * Firmas hechas en el cliente con Firmar, sus vistas locales con Visualizar (VisualizarComun) y su
 * validación local con Validar (TratamientoFirmas); y las vistas del servidor sustituto de SGIFE.
 */
public class FirmasEnClienteTest {

	/**
	 * The bytes start with %PDF. The tests compare the content recovered from signatures byte for
	 * byte against this array.
	 */
	private static final byte[] PDF = "%PDF-1.4 informe de prueba".getBytes(StandardCharsets.ISO_8859_1);
	@ClassRule
	public static final ServidorSGIFE servicio = new ServidorSGIFE();

	/**
	 * Client-side signing needs no service URL; the facade only gets the substitute's accepted
	 * user.
	 */
	private static Firmar firmar() {
		return new Firmar(ServidorSGIFE.USUARIO, "", "SGIFE", "SGIFE");
	}

	private static DocumentoATratar informe() {
		DocumentoATratar doc = new DocumentoATratar(PDF);
		// The view must give this file name back as getFileName. The signed XML carries it as
		// nombreFichero, which the tamper check rewrites.
		doc.ponerNombre("informe.pdf");
		return doc;
	}

	@Test
	public void ficheroFirmadoEnClienteSeMuestraYSeValida() throws Exception {
		// One document is signed with the test PKCS#12, and the result array has one entry per
		// input document.
		ElResultadoFirma firma = firmar().firmarNoXMLEnCliente(new DocumentoATratar[] { informe() }, Material.ruta("firmante.p12"),
				Material.CLAVE, 1, "Jefa de servicio")[0];
		assertTrue(firma.obtenerMensaje(), firma.esCorrecto());
		Visualizar visualizar = new Visualizar();

		VisualizacionInfo contenido = visualizar.obtenerContenidoXmlSignature(firma.obtenerDatos());
		assertArrayEquals(PDF, contenido.getContenido());
		assertEquals("application/pdf", contenido.getMime());
		assertEquals("informe.pdf", contenido.getFileName());
		// tipoFirma gives 0 for this XML envelope signature and 1 for the P7 XML form tested
		// further down.
		assertEquals(0, visualizar.tipoFirma(firma.obtenerDatos()));
		assertTrue(new String(visualizar.obtenerXmlFirmas(firma.obtenerDatos()), StandardCharsets.UTF_8).contains("Ana Firmante"));
		assertTrue(new String(visualizar.obtenerHtmlFirmas(firma.obtenerDatos()), StandardCharsets.UTF_8).contains("Ana Firmante"));

		Validar validar = new Validar();
		// With Material.INI the test CA file is given, and the firmante.p12 signature must still
		// come out valid.
		ElResultadoValidacion local = validar.validarEnLocal(new DocumentoATratar(firma.obtenerDatos()), null, Material.INI);
		assertTrue(local.obtenerDescripcionInvalidez(), local.esValido());
		assertTrue(new String(local.obtenerEstructuraFirmasBytes(), StandardCharsets.UTF_8).contains("Ana Firmante"));
		// Replacing the file name inside the signed XML breaks the signature, which is reported
		// with invalidity code 302.
		ElResultadoValidacion alterado = validar.validarEnLocal(new DocumentoATratar(
				Firmados.alterar(firma.obtenerDatos(), "nombreFichero=\"informe.pdf\"", "nombreFichero=\"informe.txt\"")));
		assertFalse(alterado.esValido());
		assertEquals("302", alterado.obtenerCodigoInvalidez());
	}

	@Test
	public void sinFirmaOConPKCS12AjenoLaValidacionNoSeCompletaONoEsValida() throws Exception {
		try {
			// A document with no signature yields no result: the call throws SGIFEException with
			// code 699.
			new Validar().validarEnLocal(new DocumentoATratar("<sinFirma/>".getBytes(StandardCharsets.UTF_8))).esValido();
			fail("Validado un XML sin firma");
		} catch (SGIFEException e) {
			assertEquals("699", e.getErrorCode());
		}
		// The XML is signed over the element referenced as #doc1, with the ajeno.p12 keystore.
		byte[] ajena = firmar().firmarXMLEnCliente(new DocumentoATratar[] { new DocumentoATratar(Firmados.XML, new String[] { "#doc1" }) },
				Material.ruta("ajeno.p12"), Material.CLAVE, false, 1, "Ajeno")[0].obtenerDatos();
		// Without the CA file this foreign signature is reported valid; with it, the same bytes
		// fail with code 304.
		assertTrue(new Validar().validarEnLocal(new DocumentoATratar(ajena)).esValido());
		ElResultadoValidacion sinConfianza = new Validar().validarEnLocal(new DocumentoATratar(ajena), null, Material.INI);
		assertFalse(sinConfianza.esValido());
		assertEquals("304", sinConfianza.obtenerCodigoInvalidez());
		// A wrong PKCS#12 password gives an unsuccessful result with code 200 instead of an
		// exception.
		ElResultadoFirma sinClave = firmar().firmarNoXMLEnCliente(new DocumentoATratar[] { informe() }, Material.ruta("firmante.p12"),
				"otra", 1, "Jefa")[0];
		assertFalse(sinClave.esCorrecto());
		assertEquals("200", sinClave.obtenerCodigo());
	}

	@Test
	public void firmaEnDosPasosConLaClaveFueraDelCliente() throws Exception {
		// The private key stays outside the facade; only the Base64 certificate goes into the
		// first step.
		KeyStore.PrivateKeyEntry clave = SignXML.cargarClave(Material.ruta("firmante.p12"), Material.CLAVE, null);
		String cert = Base64.getEncoder().encodeToString(clave.getCertificate().getEncoded());
		// Step one returns in getDatos the bytes to be signed for that certificate.
		ElResultadoFirmaOffline paso1 = firmar().firmarNoXMLEnClienteOffline(informe(), false, "Jefa", null, null, cert, null);
		assertTrue(paso1.obtenerMensaje(), paso1.esCorrecto());

		// The signature must be SHA256withRSA over exactly the step-one bytes. setDatosFirmados
		// stores the raw signature value for the second step.
		Signature firma = Signature.getInstance("SHA256withRSA");
		firma.initSign(clave.getPrivateKey());
		firma.update(paso1.getDatos());
		paso1.setDatosFirmados(firma.sign());
		// conjuncionFirmaEsqueletoOffline joins each signed value into its skeleton and returns
		// one result per input; the first is taken here.
		byte[] firmado = firmar().conjuncionFirmaEsqueletoOffline(new ElResultadoFirmaOffline[] { paso1 })[0].getFirma();

		assertTrue(new Validar().validarEnLocal(new DocumentoATratar(firmado), null, Material.INI).esValido());
		assertArrayEquals(PDF, new Visualizar().obtenerContenidoXmlSignature(firmado).getContenido());
	}

	@Test
	public void p7XMLConSuInformacionYSuContenido() throws Exception {
		// The P7 in XML form carries the file name nota.txt, and the view later reports its
		// content as text/plain.
		byte[] p7xml = TratamientoFirmas.firmarDocP7ConNombre("Nota firmada".getBytes(StandardCharsets.UTF_8),
				Material.ruta("firmante.p12"), Material.CLAVE, true, "nota.txt");
		Visualizar visualizar = new Visualizar();

		assertEquals(1, visualizar.tipoFirma(p7xml));
		VisualizacionInfo contenido = visualizar.obtenerP7Contenido(p7xml);
		assertEquals("Nota firmada", new String(contenido.getContenido(), StandardCharsets.UTF_8));
		assertEquals("text/plain", contenido.getMime());
		assertTrue(new String(visualizar.obtenerP7Info(p7xml), StandardCharsets.UTF_8).contains("Ana Firmante"));
		assertTrue(new Validar().validarEnLocal(new DocumentoATratar(p7xml), null, Material.INI).esValido());
	}

	/** Las vistas del servicio (VisualizarComun) de un documento almacenado y de uno que se envía. */
	@Test
	public void vistasDelServicio() throws Exception {
		Almacenar almacenar = new Almacenar(ServidorSGIFE.USUARIO, "", "SGIFE", "SGIFE");
		almacenar.establecerURLServicio(servicio.getUrl());
		byte[] firmado = Firmados.xades();
		// guardarUno also stores the question and answer that obtenerRetoRespuestabyId returns
		// later by UUID.
		String id = almacenar.guardarUno(firmado, null, null, null, null, null, null, "expediente.xml", "text/xml", "pregunta", "respuesta");
		Visualizar visualizar = new Visualizar(ServidorSGIFE.USUARIO, "", "SGIFE", "SGIFE");
		visualizar.establecerURLServicio(servicio.getUrl());

		// Every view, whether by stored id or by sending the signed bytes, must name the test
		// signer.
		for (byte[] vista : new byte[][] { visualizar.obtenerFirmas(id), visualizar.obtenerHtmlFirmasServicio(id), visualizar.obtenerFirmas(firmado),
				visualizar.obtenerXmlFirmasValidasServicio(id), visualizar.obtenerXmlFirmasServicioMap(id), visualizar.obtenerXmlFirmasServicioMap(firmado) }) {
			assertTrue(new String(vista, StandardCharsets.UTF_8).contains("Ana Firmante"));
		}
		// The service's signature XML for the stored id equals the one built locally from the same
		// signed bytes.
		assertEquals(new String(visualizar.obtenerXmlFirmas(firmado), StandardCharsets.UTF_8), new String(visualizar.obtenerFirmas(id),
				StandardCharsets.UTF_8));
		// The original comes back as Base64 that may be line-wrapped, hence the MIME decoder.
		String original = new String(Base64.getMimeDecoder().decode(visualizar.obtenerOriginal(id).getOriginalBase64()), StandardCharsets.UTF_8);
		assertTrue(original, original.contains("Contenido del expediente"));
		String uuid = visualizar.obtenerUUID(id, false).getUuid();
		// The UUID of the stored document leads back to its id, question and file name.
		DatosUUID datos = visualizar.obtenerRetoRespuestabyId(uuid);
		assertEquals(id, datos.getId());
		assertEquals("pregunta", datos.getPregunta());
		assertEquals("expediente.xml", datos.getNombreFichero());
		FachadasSGIFETest.assertCodigo("404", () -> visualizar.obtenerRetoRespuestabyId("uuid-que-no-existe"));

		// una firma alterada no se almacena con guardarUno ni se muestra como válida
		byte[] alterado = Firmados.alterar(firmado, "Contenido del", "Contenido mal");
		// guardarUno refuses the tampered signature with 302. guardarUnoIncondicional stores it
		// anyway, and the valid-signatures view then answers 302 for that id.
		FachadasSGIFETest.assertCodigo("302", () -> almacenar.guardarUno(alterado, null, null, null, null, null, null, "x.xml", "text/xml"));
		String otro = almacenar.guardarUnoIncondicional(alterado, null, null, null, null, null, null, "x.xml", "text/xml");
		FachadasSGIFETest.assertCodigo("302", () -> visualizar.obtenerXmlFirmasValidasServicio(otro));
		// An id that was never stored gives 404. A Visualizar built with no arguments gets 694.
		FachadasSGIFETest.assertCodigo("404", () -> visualizar.obtenerFirmas("999999"));
		FachadasSGIFETest.assertCodigo("694", () -> new Visualizar().obtenerFirmas(id));
	}
}

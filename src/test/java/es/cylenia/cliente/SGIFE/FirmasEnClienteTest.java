package es.cylenia.cliente.SGIFE;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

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
 * validación local con Validar (TratamientoFirmas); y la vista del servicio a través de HTTP.
 */
public class FirmasEnClienteTest {

	private static final byte[] PDF = "%PDF-1.4 informe de prueba".getBytes(StandardCharsets.ISO_8859_1);
	@ClassRule
	public static final ServicioPruebas servicio = new ServicioPruebas();

	private static Firmar firmar() {
		return new Firmar(ServicioPruebas.USUARIO, "", "SGIFE", "SGIFE");
	}

	private static DocumentoATratar informe() {
		DocumentoATratar doc = new DocumentoATratar(PDF);
		doc.ponerNombre("informe.pdf");
		return doc;
	}

	@Test
	public void ficheroFirmadoEnClienteSeMuestraYSeValida() throws Exception {
		ElResultadoFirma firma = firmar().firmarNoXMLEnCliente(new DocumentoATratar[] { informe() }, Material.ruta("firmante.p12"),
				Material.CLAVE, 1, "Jefa de servicio")[0];
		assertTrue(firma.obtenerMensaje(), firma.esCorrecto());
		Visualizar visualizar = new Visualizar();

		VisualizacionInfo contenido = visualizar.obtenerContenidoXmlSignature(firma.obtenerDatos());
		assertArrayEquals(PDF, contenido.getContenido());
		assertEquals("application/pdf", contenido.getMime());
		assertEquals("informe.pdf", contenido.getFileName());
		assertEquals(0, visualizar.tipoFirma(firma.obtenerDatos()));
		assertTrue(new String(visualizar.obtenerXmlFirmas(firma.obtenerDatos()), StandardCharsets.UTF_8).contains("Ana Firmante"));
		assertTrue(new String(visualizar.obtenerHtmlFirmas(firma.obtenerDatos()), StandardCharsets.UTF_8).contains("Ana Firmante"));

		Validar validar = new Validar();
		ElResultadoValidacion local = validar.validarEnLocal(new DocumentoATratar(firma.obtenerDatos()), null, Material.INI);
		assertTrue(local.obtenerDescripcionInvalidez(), local.esValido());
		assertTrue(new String(local.obtenerEstructuraFirmasBytes(), StandardCharsets.UTF_8).contains("Ana Firmante"));
		ElResultadoValidacion alterado = validar.validarEnLocal(new DocumentoATratar(
				Firmados.alterar(firma.obtenerDatos(), "nombreFichero=\"informe.pdf\"", "nombreFichero=\"informe.txt\"")));
		assertFalse(alterado.esValido());
		assertEquals("302", alterado.obtenerCodigoInvalidez());
	}

	@Test
	public void sinFirmaOConPKCS12AjenoLaValidacionNoSeCompletaONoEsValida() throws Exception {
		try {
			new Validar().validarEnLocal(new DocumentoATratar("<sinFirma/>".getBytes(StandardCharsets.UTF_8))).esValido();
			fail("Validado un XML sin firma");
		} catch (SGIFEException e) {
			assertEquals("699", e.getErrorCode());
		}
		byte[] ajena = firmar().firmarXMLEnCliente(new DocumentoATratar[] { new DocumentoATratar(Firmados.XML, new String[] { "#doc1" }) },
				Material.ruta("ajeno.p12"), Material.CLAVE, false, 1, "Ajeno")[0].obtenerDatos();
		assertTrue(new Validar().validarEnLocal(new DocumentoATratar(ajena)).esValido());
		ElResultadoValidacion sinConfianza = new Validar().validarEnLocal(new DocumentoATratar(ajena), null, Material.INI);
		assertFalse(sinConfianza.esValido());
		assertEquals("304", sinConfianza.obtenerCodigoInvalidez());
		ElResultadoFirma sinClave = firmar().firmarNoXMLEnCliente(new DocumentoATratar[] { informe() }, Material.ruta("firmante.p12"),
				"otra", 1, "Jefa")[0];
		assertFalse(sinClave.esCorrecto());
		assertEquals("200", sinClave.obtenerCodigo());
	}

	@Test
	public void firmaEnDosPasosConLaClaveFueraDelCliente() throws Exception {
		KeyStore.PrivateKeyEntry clave = SignXML.cargarClave(Material.ruta("firmante.p12"), Material.CLAVE, null);
		String cert = Base64.getEncoder().encodeToString(clave.getCertificate().getEncoded());
		ElResultadoFirmaOffline paso1 = firmar().firmarNoXMLEnClienteOffline(informe(), false, "Jefa", null, null, cert, null);
		assertTrue(paso1.obtenerMensaje(), paso1.esCorrecto());

		Signature firma = Signature.getInstance("SHA256withRSA");
		firma.initSign(clave.getPrivateKey());
		firma.update(paso1.getDatos());
		paso1.setDatosFirmados(firma.sign());
		byte[] firmado = firmar().conjuncionFirmaEsqueletoOffline(new ElResultadoFirmaOffline[] { paso1 })[0].getFirma();

		assertTrue(new Validar().validarEnLocal(new DocumentoATratar(firmado), null, Material.INI).esValido());
		assertArrayEquals(PDF, new Visualizar().obtenerContenidoXmlSignature(firmado).getContenido());
	}

	@Test
	public void p7XMLConSuInformacionYSuContenido() throws Exception {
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

	@Test
	public void estructuraDeFirmasDelServicio() throws Exception {
		Almacenar almacenar = new Almacenar(ServicioPruebas.USUARIO, "", "SGIFE", "SGIFE");
		almacenar.establecerURLServicio(servicio.getUrl());
		String id = almacenar.guardarUno(Firmados.xades(), null, null, null, null, null, null, "expediente.xml", "text/xml");
		Visualizar visualizar = new Visualizar(ServicioPruebas.USUARIO, "", "SGIFE", "SGIFE");
		visualizar.establecerURLServicio(servicio.getUrl());

		assertEquals("<Firmas documento=\"" + id + "\"/>", new String(visualizar.obtenerFirmas(id), StandardCharsets.UTF_8));
		assertEquals("<p>expediente.xml</p>", new String(visualizar.obtenerHtmlFirmasServicio(id), StandardCharsets.UTF_8));
		try {
			visualizar.obtenerFirmas("doc-999");
			fail("Estructura de un documento que no existe");
		} catch (GenericException e) {
			assertEquals("404", e.getErrorCode());
		}
		try {
			new Visualizar().obtenerFirmas(id);
			fail("Llamada al servicio sin identidad");
		} catch (GenericException e) {
			assertEquals("694", e.getErrorCode());
		}
	}
}

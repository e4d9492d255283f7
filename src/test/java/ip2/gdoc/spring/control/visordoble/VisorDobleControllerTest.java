/*
 * Drives the double viewer of the running application over the sample service's three local
 * documents, with no SGIFE class rule. Each test opens the screen with pantalla, takes the model
 * key from the CLAVE script variable, and sends it as claveModeloEnContexto with every later
 * request. Requests about one document send its id either plainly or encrypted with the session
 * key, as the page writes it. Checks cover navigation, the table, revisions and errors, using HTTP
 * codes, content disposition and JSON answers.
 */
package ip2.gdoc.spring.control.visordoble;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import ip2.comun.utilidades.encriptar.CifradorFRACC;
import ip2.pruebas.AplicacionWeb;
import ip2.pruebas.AplicacionWeb.Respuesta;

import java.nio.charset.StandardCharsets;
import java.util.Collections;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;

import com.fasterxml.jackson.databind.JsonNode;
import com.fasterxml.jackson.databind.ObjectMapper;

/**
 * El visor doble (/gdoc/visordoble) con el servicio de ejemplo, sobre sus tres documentos locales, a
 * través de la aplicación en marcha.
 */
public class VisorDobleControllerTest {

	private static final String SERIE = "SERIEDOCS=1,2,3";

	private static AplicacionWeb app;

	@BeforeClass
	public static void arrancar() throws Exception {
		// Started with no extra settings, so the application runs on its default configuration.
		app = new AplicacionWeb(Collections.<String, String>emptyMap());
	}

	@AfterClass
	public static void parar() throws Exception {
		app.close();
	}

	@Test
	public void abreDosDocumentosYLosRecorre() throws Exception {
		String pagina = pantalla("IDDOC=1&" + SERIE);
		// The titles are HTML-escaped in the page, so accented letters appear as entities.
		assertTrue(pagina, pagina.contains("id=\"tituloVisorA\">Solicitud<"));
		assertTrue(pagina, pagina.contains("id=\"tituloVisorB\">Informe t&eacute;cnico<"));
		String clave = valor(pagina, "CLAVE");

		// VISOR picks which panel's document is served; with IDDOC=1 the panels hold documents 1
		// and 2.
		Respuesta pdfA = app.get("gdoc/visordoble/obtenerDocumentoPDF?" + parametros(clave, "VISOR=VisorA"));
		assertEquals("application/pdf", pdfA.tipo);
		assertTrue(pdfA.disposicion, pdfA.disposicion.startsWith("inline") && pdfA.disposicion.contains("documento1.pdf"));
		assertTrue(new String(pdfA.bytes, StandardCharsets.ISO_8859_1).startsWith("%PDF-"));
		assertTrue(app.get("gdoc/visordoble/obtenerDocumentoPDF?" + parametros(clave, "VISOR=VisorB")).disposicion
			.contains("documento2.pdf"));

		// Moving VisorB forward from 2 answers the new id both in infoOperacion and in the model.
		JsonNode siguiente = json(app.get("gdoc/visordoble/siguiente?" + parametros(clave, "VISOR=VisorB&IDDOC=2")));
		assertEquals("3", siguiente.path("infoOperacion").asText());
		assertEquals("3", siguiente.path("datos").path("visorB").path("documento").path("identificacion")
			.path("idDocumento").asText());
		// After siguiente, descargar for VisorB serves document 3, so the move was kept in the
		// model under the key.
		Respuesta descarga = app.get("gdoc/visordoble/descargar?" + parametros(clave, "VISOR=VisorB"));
		assertTrue(descarga.disposicion, descarga.disposicion.startsWith("attachment") && descarga.disposicion.contains("documento3.pdf"));

		// From the last id, siguiente answers FIN; from the first, anterior answers INICIO.
		assertEquals("FIN", json(app.get("gdoc/visordoble/siguiente?" + parametros(clave, "VISOR=VisorB&IDDOC=3")))
			.path("infoOperacion").asText());
		assertEquals("INICIO", json(app.get("gdoc/visordoble/anterior?" + parametros(clave, "VISOR=VisorA&IDDOC=1")))
			.path("infoOperacion").asText());

		// Un documento que no está en SGIFE no tiene copia electrónica
		Respuesta copia = app.get("gdoc/visordoble/obtenerCopiaElectronica?" + parametros(clave, "VISOR=VisorA"));
		assertEquals(500, copia.codigo);
		assertTrue(copia.texto(), copia.texto().contains("FRACC.WEB.FUN.000"));
	}

	@Test
	public void tablaConSusFirmasYCuadroDeFirmas() throws Exception {
		String pagina = pantalla("IDDOC=2&" + SERIE);
		String clave = valor(pagina, "CLAVE");

		// There is one row per document, indexed from 0. With IDDOC=2, gesdocpantalla.png marks
		// document 2 in viewer 1 and document 3 in viewer 2.
		JsonNode tabla = json(app.get("gdoc/visordoble/tabla?" + parametros(clave, "")));
		assertEquals(3, tabla.path("records").asInt());
		JsonNode filas = tabla.path("rows");
		assertEquals("/images/gesdocpantalla.png", filas.path(1).path("visor1").asText());
		assertEquals("/images/gesdocver.png", filas.path(1).path("visor2").asText());
		assertEquals("/images/gesdocpantalla.png", filas.path(2).path("visor2").asText());
		assertEquals("S", filas.path(2).path("aFirmar").asText());
		assertEquals("Instrucción", filas.path(1).path("info1").asText());

		// Las firmas de un PDF local sin firmar se cuentan en local: ninguna
		assertEquals(200, app.get("gdoc/visordoble/tablaupdate?" + parametros(clave, "")).codigo);
		JsonNode firma = json(app.get("gdoc/visordoble/obtenerFirma?" + parametros(clave, "idDocumento=2")));
		assertEquals("RECUPERADO", firma.path("estadoFirma").asText());
		assertEquals(0, firma.path("numFirmas").asInt());

		// The encrypted id from the page decrypts back to 2 with the session key, and popup
		// expects it in that encrypted form.
		assertEquals("2", CifradorFRACC.decrypt(cifrado(pagina, "2"), app.claveSesion()));
		JsonNode cuadro = json(app.get("gdoc/visordoble/popup?" + parametros(clave, "IDDOC=" + cifrado(pagina, "2"))));
		assertEquals("Informe técnico sobre la solicitud", cuadro.path("infoOperacion").asText());
		assertEquals("No hay firmas.", cuadro.path("datos").asText());
	}

	@Test
	public void laRevisionSeGuardaEnLaAplicacionYSeLee() throws Exception {
		String pagina = pantalla("IDDOC=1&" + SERIE);
		String clave = valor(pagina, "CLAVE");

		// La revisión del documento 3 con p=0: el visor A pasa a mostrarlo
		JsonNode modelo = post("gdoc/visordoble/navegacionTabla", parametros(clave,
			"IDDOC=" + cifrado(pagina, "3") + "&r=R-17&descRevision=Revisada+por+Ana&p=0"));
		assertEquals("3", modelo.path("datos").path("visorA").path("documento").path("identificacion")
			.path("idDocumento").asText());
		// obtenerDescripcion takes the plain id, not the encrypted one.
		assertEquals("Revisada por Ana",
			app.get("gdoc/visordoble/obtenerDescripcion?" + parametros(clave, "IDDOC=3")).texto());

		// Un modelo nuevo la lee de la aplicación
		String otra = valor(pantalla("IDDOC=2&" + SERIE), "CLAVE");
		// Row 2 is document 3, and the revision shows under the second key, so it was stored
		// outside the first model.
		JsonNode fila = json(app.get("gdoc/visordoble/tabla?" + parametros(otra, ""))).path("rows").path(2);
		assertEquals("R-17", fila.path("revision").asText());
		assertEquals("Revisada por Ana", fila.path("descRevision").asText());
	}

	@Test
	public void losDocumentosDelExpedienteNoVanAlVisorSimpleNiALaFirma() throws Exception {
		String pagina = pantalla("IDDOC=1&" + SERIE);
		assertTrue(pagina, !pagina.contains(">Visor simple<") && !pagina.contains(">Firmar<"));
		String clave = valor(pagina, "CLAVE");

		// Even when called directly, firmar and iravisor answer 500 for these documents.
		assertEquals(500, app.get("gdoc/visordoble/firmar?" + parametros(clave, "IDDOC=" + cifrado(pagina, "1") + "&" + SERIE)).codigo);
		assertEquals(500, app.get("gdoc/visordoble/iravisor?" + parametros(clave, "VISOR=VisorB")).codigo);
	}

	@Test
	public void unIdDocQueNoSeDescifraDaErrorYNoSeApila() throws Exception {
		// The back button's page id is noted, and the next good screen must get exactly one more,
		// so the failed request added nothing to the stack.
		int pagina = idPagina(pantalla("IDDOC=1&" + SERIE));

		Respuesta error = app.get("gdoc/visordoble?IDDOC=" + CifradorFRACC.encrypt("1", "otraclave", true) + "&" + SERIE);
		assertEquals(500, error.codigo);
		assertTrue(error.texto(), error.texto().contains("GDOC.SGI.FUN.001"));

		assertEquals(pagina + 1, idPagina(pantalla("IDDOC=2&" + SERIE)));
	}

	private static String pantalla(String parametros) throws Exception {
		Respuesta respuesta = app.get("gdoc/visordoble?" + parametros);
		assertEquals(respuesta.texto(), 200, respuesta.codigo);
		return respuesta.texto();
	}

	private static String parametros(String clave, String otros) {
		// An empty otros adds no trailing &.
		return "claveModeloEnContexto=" + clave + (otros.isEmpty() ? "" : "&" + otros);
	}

	/** Valor de una variable de texto del script de la página. */
	private static String valor(String pagina, String variable) {
		// [^"]* also accepts an empty value.
		Matcher m = Pattern.compile("var " + variable + " = \"([^\"]*)\"").matcher(pagina);
		assertTrue(pagina, m.find());
		return m.group(1);
	}

	/** Id de documento cifrado con la clave de la sesión, como lo escribe la página. */
	private static String cifrado(String pagina, String idDocumento) {
		// Matches a "id": "value" entry in the page; if the id appears more than once, the first
		// entry wins.
		Matcher m = Pattern.compile("\"" + idDocumento + "\": \"([^\"]+)\"").matcher(pagina);
		assertTrue(pagina, m.find());
		return m.group(1);
	}

	/** Identificador en la pila de navegación de la página, el del botón de volver. */
	private static int idPagina(String pagina) {
		Matcher m = Pattern.compile("OP=BACK&IDPAG=(\\d+)").matcher(pagina);
		assertTrue(pagina, m.find());
		return Integer.parseInt(m.group(1));
	}

	private static JsonNode json(Respuesta respuesta) throws Exception {
		assertEquals(respuesta.texto(), 200, respuesta.codigo);
		// readTree takes the raw bytes, so Jackson detects the encoding.
		return new ObjectMapper().readTree(respuesta.bytes);
	}

	/** POST de un formulario, con las cookies de las peticiones anteriores; su respuesta JSON. */
	private static JsonNode post(String ruta, String cuerpo) throws Exception {
		return json(app.post(ruta, cuerpo));
	}
}

/*
 * Checks the files the tag example pages ask for and runs the pages' scripts in Nashorn.
 * `cadaPaginaEncuentraLosFicherosQuePide` requires each script, img and link reference on a page
 * to return 200. `ejecutar` first evaluates the stub DOM and the test's form setup, then every
 * script in page order; external ones are fetched from the application, except jQuery, whose `$`
 * is a no-op. Tests then read what the stubs collected: `escrito` from document.write, `alertas`,
 * `pendientes` from setTimeout, and `ventanas` from window.open. The login in `arrancar` runs
 * once, so every test shares one session.
 */
package ip2.comun.controlapp.vista.tags;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import ip2.pruebas.AplicacionWeb;

import java.util.Collections;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import javax.script.ScriptEngine;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.openjdk.nashorn.api.scripting.NashornScriptEngineFactory;

/**
 * Los ficheros que piden las páginas de ejemplo de los tags (scripts, hojas de estilo, imágenes,
 * jQuery) y sus scripts ejecutados en Nashorn con un DOM mínimo: menú, validaciones y ventana de mensajes.
 */
public class ScriptsTagsTest {

	/** DOM mínimo: document.write, formularios con sus campos, alert, setTimeout y window.open. */
	private static final String DOM = "var window = this, alertas = [], pendientes = [], escrito = '', ventanas = {};\n"
		+ "var document = {write: function(h) { escrito += h; }};\n"
		+ "function alert(m) { alertas.push(String(m)); }\n"
		+ "function setTimeout(f) { pendientes.push(f); }\n"
		+ "window.open = function(url, nombre) {\n"
		+ "  return ventanas[nombre] = {document: {html: '', write: function(h) { this.html += h; }, close: function() {}}};\n"
		+ "};\n"
		+ "var $ = function() {};\n" // jQuery y jQuery UI no corren en este DOM
		+ "function formulario(nombre, campos) {\n"
		+ "  var f = document[nombre] = {elements: []};\n"
		+ "  for (var i = 0; i < campos.length; i++) f.elements.push(f[campos[i]] = {type: 'text', value: ''});\n"
		+ "}\n";

	/**
	 * One application and one logged-in session serve every test in the class, because no cookies
	 * are cleared between tests.
	 */
	private static AplicacionWeb app;

	@BeforeClass
	public static void arrancar() throws Exception {
		app = new AplicacionWeb(Collections.<String, String>emptyMap());
		app.get("ServletAccion?ACCION=LOGIN&ESTADO=1&LOGIN=ana");
	}

	@AfterClass
	public static void parar() throws Exception {
		app.close();
	}

	private static String pagina(String estado) throws Exception {
		// `estado` may carry extra parameters, as in "2&FILAS=260&PAG=2".
		return app.get("ServletAccion?ACCION=TAGS&ESTADO=" + estado).texto();
	}

	/** Ejecuta en orden los scripts de la página (los propios, servidos por la aplicación, y los de la página). */
	private static ScriptEngine ejecutar(String html, String campos) throws Exception {
		// A new engine per call keeps the stub state of one test from leaking into another.
		ScriptEngine motor = new NashornScriptEngineFactory().getScriptEngine();
		// The stubs and `campos` run before any page script, so forms such as `document.formDatos`
		// already exist when the page code reads them.
		motor.eval(DOM + campos);
		// `DOTALL` lets a script body span lines, and `CASE_INSENSITIVE` also matches tags written
		// as <SCRIPT>.
		Matcher script = Pattern.compile("<script([^>]*)>(.*?)</script>", Pattern.DOTALL | Pattern.CASE_INSENSITIVE)
			.matcher(html);
		while (script.find()) {
			// A leading "./" or "/" is dropped, so "/js/x.js" becomes the relative request
			// "js/x.js".
			Matcher src = Pattern.compile("src=\"\\.?/?([^\"]+)\"").matcher(script.group(1));
			if (!src.find()) {
				motor.eval(script.group(2));
			} else if (!src.group(1).startsWith("js/jquery/")) {
				// The external script is fetched and evaluated at its position, keeping the page's
				// order of definitions.
				motor.eval(app.get(src.group(1)).texto());
			}
		}
		return motor;
	}

	@Test
	public void cadaPaginaEncuentraLosFicherosQuePide() throws Exception {
		for (String estado : new String[] {"1", "2&FILAS=260&PAG=2", "3", "4", "5", "7", "8", "10"}) {
			// This matches src or href on script, img and link tags, quoted or not. The path stops
			// at a quote, a space or '>'.
			Matcher m = Pattern.compile("<(?:script|img|link)[^>]*?\\s(?:src|href)=[\"']?\\.?/?([^\"' >]+)",
				Pattern.CASE_INSENSITIVE).matcher(pagina(estado));
			while (m.find()) {
				assertEquals(estado + ": " + m.group(1), 200, app.get(m.group(1)).codigo);
			}
		}
		assertTrue(app.get("js/jquery/jquery.min.js").texto().contains("jQuery v3."));
		assertTrue(app.get("js/jquery/jquery-ui.min.js").texto().contains("jQuery UI - v1."));
	}

	@Test
	public void menuDibujadoDeSusArrays() throws Exception {
		String escrito = (String) ejecutar(pagina("3"), "").eval("escrito");
		assertTrue(escrito, escrito.startsWith("<ul class=\"menu\"><li id=\"opcion1\""));
		assertTrue(escrito, escrito.contains(">Ejemplos de tags<ul class=\"menu\"><li id=\"opcion2\""));
		assertTrue(escrito, escrito.contains("<a href=\"ServletAccion?ACCION=TAGS&ESTADO=2\">Listas</a></li></ul></li>"));
		assertTrue(escrito, escrito.contains(">Aplicación<ul class=\"menu\"><li id=\"opcion5\""));
	}

	@Test
	public void envioParadoPorLaReglaQueNoSeCumple() throws Exception {
		String html = pagina("5");
		// Creates `document.formDatos` with one text field per name, each starting with an empty
		// value.
		ScriptEngine motor = ejecutar(html, "formulario('formDatos', ['ACCION', 'ESTADO', 'NOMBRE', 'ALTA', 'IMPORTE', 'PROVINCIA']);");
		Matcher onsubmit = Pattern.compile("onsubmit=\"([^\"]+)\"").matcher(html);
		assertTrue(onsubmit.find());
		// The onsubmit body is wrapped in a function that is called at once, so its `return`
		// becomes the result of `eval`.
		String enviar = "(function() {" + onsubmit.group(1) + "})()";
		motor.eval("var f = document.formDatos; f.NOMBRE.value = 'Ana'; f.ALTA.value = '31/02/2024';"
			+ " f.IMPORTE.value = '12,555'");
		// 31/02/2024 is not a date, 12,555 has three decimals and PROVINCIA is empty and required.
		// All three errors come in a single alert, which `pop` takes from the end.
		assertEquals(false, motor.eval(enviar));
		assertEquals("El campo \"Fecha de alta\" debe ser una fecha con el formato dd/mm/aaaa.\n"
			+ "El campo \"Importe\" no puede tener más de 2 decimales.\nEl campo \"Provincia\" es obligatorio.",
			motor.eval("alertas.pop()"));
		// 29/02/2024 is valid because 2024 is a leap year.
		motor.eval("f.ALTA.value = '29/02/2024'; f.IMPORTE.value = '1234,56'; f.PROVINCIA.value = '24'");
		assertEquals(true, motor.eval(enviar));
		// The earlier `pop` emptied the list, so a length of 0 proves the valid submit raised no
		// alert.
		assertEquals(0, ((Number) motor.eval("alertas.length")).intValue());
	}

	@Test
	public void ventanaConLosMensajesDeLaPagina() throws Exception {
		ScriptEngine motor = ejecutar(pagina("4"), "");
		// This loops until the queue is empty, so callbacks queued by other callbacks also run.
		motor.eval("while (pendientes.length) pendientes.shift()();");
		// The window is looked up by the name the page passed to window.open.
		String ventana = (String) motor.eval("ventanas.ventanaEjemplo.document.html");
		assertTrue(ventana, ventana.contains("<title>Avisos del ejemplo</title>"));
		assertTrue(ventana, ventana.contains("<p>Datos guardados.</p><p>Revise el campo \"Fecha\".</p>"
			+ "<input type=\"button\" value=\"Aceptar\" onclick=\"self.close()\">"));
	}
}

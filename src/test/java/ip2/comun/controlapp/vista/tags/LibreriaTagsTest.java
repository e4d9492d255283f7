/*
 * Checks the output of the tag library by requesting the TAGS action of a running web application
 * at one ESTADO per tag group and searching the returned HTML for expected fragments. One
 * `AplicacionWeb` serves the whole class. Before each test the default cookie store is emptied and
 * user ana logs in, so every test works in a new session. `pagina` fetches a page and fails if it
 * contains the error code `FRACC.WEB.FUN.005`, and `veces` counts literal occurrences. Encrypted
 * values in the pages are checked by decrypting them with `CifradorFRACC` under
 * `app.claveSesion()` or an explicit key.
 */
package ip2.comun.controlapp.vista.tags;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import ip2.comun.utilidades.encriptar.CifradorFRACC;
import ip2.pruebas.AplicacionWeb;

import java.net.CookieHandler;
import java.net.CookieManager;
import java.net.URLEncoder;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.Collections;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.junit.AfterClass;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;

/**
 * La librería de tags (WEB-INF/fracc.tld) en las páginas de ejemplo de la acción TAGS, a través de
 * la aplicación en marcha: una prueba por grupo de tags y las reglas en que se apoyan.
 */
public class LibreriaTagsTest {

	/**
	 * Created once in `arrancar` and closed in `parar`, so all tests in the class share the same
	 * running application.
	 */
	private static AplicacionWeb app;

	@BeforeClass
	public static void arrancar() throws Exception {
		app = new AplicacionWeb(Collections.<String, String>emptyMap());
	}

	@AfterClass
	public static void parar() throws Exception {
		app.close();
	}

	/** Cada prueba empieza con una sesión nueva, con el usuario ana. */
	@Before
	public void entrar() throws Exception {
		((CookieManager) CookieHandler.getDefault()).getCookieStore().removeAll();
		// The login runs after the cookie store is emptied, so the session cookie it receives is
		// the one the rest of the test sends. The cast on the line above throws
		// `ClassCastException` if the default handler is not a `CookieManager`.
		app.get("ServletAccion?ACCION=LOGIN&ESTADO=1&LOGIN=ana");
	}

	/**
	 * `parametros` is appended as is, so it must be empty or start with "&". For example,
	 * `pagina(2, "&PAG=2")` requests `ServletAccion?ACCION=TAGS&ESTADO=2&PAG=2`.
	 */
	private static String pagina(int estado, String parametros) throws Exception {
		String html = app.get("ServletAccion?ACCION=TAGS&ESTADO=" + estado + parametros).texto();
		assertFalse(html, html.contains("FRACC.WEB.FUN.005"));
		return html;
	}

	private static int veces(String texto, String trozo) {
		// The limit of -1 keeps trailing empty strings, so a match at the very end still counts.
		// For example, "a<x>b<x>" split on "<x>" gives ["a", "b", ""], length 3, so the count is
		// 2. `Pattern.quote` keeps characters such as "(" or "." literal.
		return texto.split(Pattern.quote(trozo), -1).length - 1;
	}

	@Test
	public void botonesDeLaBarraYDeNavegacion() throws Exception {
		String html = pagina(1, "");
		assertTrue(html, html.contains("<a href=\"ServletAccion?ACCION=TAGS&amp;ESTADO=0\""));
		// El botón del campo OCULTO del Bean no deja nada (ni el cierre de su celda)
		assertEquals(3, veces(html, "<!-- TagBoton de FRACC -->"));
		// Opening and closing markers are counted separately, so each of the 3 buttons that are
		// emitted must also close.
		assertEquals(3, veces(html, "<!-- Fin TagBoton de FRACC -->"));
		assertTrue(html, html.contains("controlarDobleClick('', 'divGuardar', 'Guardando...', './images/espera.gif', "
			+ "'imgGuardar', 'javascript:document.formulario.submit()', 'Guarda los datos', 'Guardar');"));
		// Sin acción, el cuerpo del tag va dentro del enlace
		assertTrue(html, html.contains("href=\"\" onclick=\"window.print();return false;\""));
		// Con desc="" el texto del bundle de la aplicación gana al de FRACC
		assertTrue(html, html.contains("window.status='Vuelve a la página de inicio del ejemplo'"));
		assertTrue(html, html.contains("<br />Inicio</td>"));
		assertTrue(html, html.contains("'ServletAccion?ACCION=NAVEGAC&ESTADO=0&OP=BACK&IDPAG=0&ACC=TAGS&EST=0'"));
		assertTrue(html, html.contains("abreVentanaNav('html/ayuda.html'"));
		assertTrue(html, html.contains("ACCION=HLP_AYUDAGESTION&ESTADO=0&CODPRY=EJEMPLO&CODREC=TAGS&ORIGEN=botones')"));
		assertTrue(html, html.contains("<IMG SRC=\"./images/ayuda.gif\""));
		assertTrue(html, html.contains("mailto:soporte@ejemplo.example?subject=Consulta sobre la aplicación"));
		assertTrue(html, html.contains("ACCION=FAVOR&ESTADO=0&IDUSUARIO=1&IDOPCION="));
		assertTrue(html, html.contains("title=\"Añade la opción a favoritos\" alt=\"Añade la opción a favoritos\""));
		assertTrue(html, html.contains("<A ID=\"BTN1\" NAME=\"BTN1\" TITLE=\"Limpia el código postal\""));
		assertTrue(html, html.contains("<IMG SRC=\"images/lov.gif\" NAME=\"BTN2_IMG\""));

		// Sin usuario en una aplicación con usuarios, los favoritos no se pintan: error
		((CookieManager) CookieHandler.getDefault()).getCookieStore().removeAll();
		// The request goes through `app.get` directly, because `pagina` would fail on the very
		// error code this check expects.
		String sinUsuario = app.get("ServletAccion?ACCION=TAGS&ESTADO=1").texto();
		assertTrue(sinUsuario, sinUsuario.contains("FRACC.WEB.FUN.005"));
	}

	@Test
	public void listaPaginadaConMasFilasQueUnaPagina() throws Exception {
		// The links carry `FILAS=60`, and the page shows rows 26 to 50 of three pages. That means
		// 25 rows per page: 60 rows give 3 pages, and page 2 holds rows 26 to 50.
		String html = pagina(2, "&PAG=2");
		assertTrue(html, html.contains("<p>Página 2 de 3</p>"));
		assertTrue(html, html.contains("<td>26</td>") && html.contains("<td>50</td>") && !html.contains("<td>51</td>"));
		// Inside `submitPaginacion`, '&' is written as \x26, and URLBACK is URL-encoded and then
		// escaped again, so %3F becomes \x253F. Each doubled backslash in the Java string matches
		// one literal backslash. Group 1 is the target page, group 2 the encrypted SOLOLECT and
		// group 3 the operation code.
		Matcher enlaces = Pattern.compile("submitPaginacion\\('ServletAccion\\?ACCION=TAGS\\\\x26ESTADO=2\\\\x26FILAS=60"
			+ "\\\\x26ORDEN=CODIGO\\\\x26PAG=(\\d)\\\\x26SOLOLECT=([\\w-]+)\\\\x26URLBACK=ServletAccion\\\\x253FACCION"
			+ "\\\\x253DTAGS\\\\x2526ESTADO\\\\x253D0', \\d, (\\d)\\)").matcher(html);
		StringBuilder paginas = new StringBuilder();
		while (enlaces.find()) {
			// Each link adds its page followed by its code. On page 2 of 3, the first-page link
			// targets page 1 with code 0 and gives "10".
			paginas.append(enlaces.group(1)).append(enlaces.group(3)).append(' ');
			// Every link carries SOLOLECT encrypted with the session key, and it must decrypt to
			// "N".
			assertEquals("N", CifradorFRACC.decrypt(enlaces.group(2), app.claveSesion()));
		}
		// primera, anterior, siguiente y última, con su código de operación
		assertEquals("10 12 31 33 ", paginas.toString());
		assertTrue(html, html.contains("<TH width=80>Código</TH>"));
		assertTrue(html, html.contains("TITLE=\"Ordenar por Descripción del registro\" HREF=\"ServletAccion?ACCION=TAGS"
			+ "&ESTADO=2&FILAS=60&ORDEN=DESCRIPCION&SOLOLECT="));
		assertTrue(html, html.contains("&URLBACK=ServletAccion%3FACCION%3DTAGS%26ESTADO%3D0\""));
		assertTrue(html, html.contains("<p>No hay información.</p>"));
		// This page must contain no alert, unlike the empty table in `tablaVaciaAvisaYVuelve`.
		assertFalse(html, html.contains("alert("));
		// Index 0 of the plain arrays is an empty id with a one-space name.
		assertTrue(html, html.contains("idsProvincias[0]=\"\";\nnombresProvincias[0]=\" \";"));
		assertTrue(html, html.contains("idsProvincias[2]=\"24\";\nnombresProvincias[2]=\"León\";"));
		// The encrypted array is read back only at index 5, which must decrypt under the session
		// key to "46".
		Matcher cifrado = Pattern.compile("idsProvinciasCifrado\\[5\\]=\"([^\"]+)\"").matcher(html);
		assertTrue(html, cifrado.find());
		assertEquals("46", CifradorFRACC.decrypt(cifrado.group(1), app.claveSesion()));
	}

	@Test
	public void paginacionLimitadaPorElMaximoDeRegistros() throws Exception {
		// `FILAS=260` would give 11 pages of 25, but the result is truncated to 200 records, which
		// gives 200 / 25 = 8 pages.
		String segunda = pagina(2, "&FILAS=260&PAG=2");
		assertTrue(segunda, segunda.contains("<p>Página 2 de 8<br>Resultado truncado a 200 registros</p>"));
		// The link to the last page points to page 8, the truncated limit, and not to page 11.
		assertTrue(segunda, segunda.contains("\\x26PAG=8\\x26SOLOLECT="));
		// En la última página permitida no hay siguiente ni última aunque queden filas
		String octava = pagina(2, "&FILAS=260&PAG=8");
		assertTrue(octava, octava.contains("<p>Página 8 de 8<br>Resultado truncado a 200 registros</p>"));
		assertTrue(octava, octava.contains("<BR>Anterior</TD>") && !octava.contains("Siguiente"));
		assertFalse(octava, octava.contains("Última"));
		// 20 rows fit on one page of 25, so no page text and no pagination links are emitted.
		String unaPagina = pagina(2, "&FILAS=20");
		assertFalse(unaPagina, unaPagina.contains("Página 1") || unaPagina.contains("submitPaginacion('"));
	}

	@Test
	public void tablaVaciaAvisaYVuelve() throws Exception {
		String html = pagina(2, "&VACIA=1");
		// Apostrophes inside the alert text are escaped as \' for the JavaScript string. The two
		// alerts come before the redirect on the next line.
		assertTrue(html, html.contains("<script>\nalert('La consulta \\'Registros\\' no ha devuelto datos.');\n"
			+ "  alert('No hay datos que mostrar.');\n"));
		assertTrue(html, html.contains("document.location.replace('ServletAccion?ACCION=TAGS&ESTADO=0');"));
		assertFalse(html, html.contains("Página"));
	}

	@Test
	public void menuYPestanias() throws Exception {
		String html = pagina(3, "");
		assertTrue(html, html.contains("<script type='text/javascript'>\n  function Go(){return}"));
		assertTrue(html, html.contains("Menu1=new Array(\"Ejemplos de tags\",\"\",\"\",2,AltoMenuNivel1,AnchoMenuNivel1,\"1\");\n"
			+ "Menu1_1=new Array(\"Botones\",\"ServletAccion?ACCION=TAGS&ESTADO=1\",\"\",0,AltoMenuNiveles,AnchoMenuNiveles,\"2\");"));
		assertTrue(html, html.contains("Menu2_1=new Array(\"Inicio\",\"ServletAccion?PILA=CLR\""));
		assertTrue(html, html.contains("NoOffFirstLineMenus=2;"));
		// Capas: cada pestaña con su contenido; sólo la activa visible
		assertTrue(html, html.contains("class='tabnoactual' onmouseover=\"window.status='Notas';"));
		// The active tab, datos, is visible and the notas layer below it is hidden.
		assertTrue(html, html.contains("<div class='contenido1' id=datos style='visibility:visible;'>\n"
			+ "<div class='contenido2'>Contenido de la pestaña de datos."));
		assertTrue(html, html.contains("id=notas style='visibility:hidden;'>\n<div class='contenido2'>Contenido de la pestaña de notas."));
		// Iframe: la pestaña activa lo carga
		assertTrue(html, html.contains("mostrarIFrame('listas','idframe','ServletAccion?ACCION=TAGS&amp;ESTADO=2',true)"));
		assertTrue(html, html.contains("<iframe class='ifr' frameborder='0' height='200' id='idframe' "
			+ "src='ServletAccion?ACCION=TAGS&amp;ESTADO=1'>"));
		assertTrue(html, html.contains("href=\"ServletAccion?ACCION=TAGS&amp;ESTADO=0\">Índice</a></li>"));
	}

	@Test
	public void mensajesYAvisosDelBean() throws Exception {
		String html = pagina(4, "");
		// The jQuery script is included exactly once even though the same message is emitted in
		// several forms further down.
		assertEquals(1, veces(html, "/js/jquery/jquery.min.js"));
		// The bean's message holds a newline and double quotes, which reach the script escaped as
		// \n and \".
		assertEquals(3, veces(html, "alert(\"Datos guardados.\\nRevise el campo \\\"Fecha\\\".\");"));
		assertTrue(html, html.contains("<div id=\"dialog-message\" title=\"Mensajes de la aplicación\">\n"
			+ "    <p class=\"mensaje-tag\">Datos guardados.</p>\n    <p class=\"mensaje-tag\">Revise el campo"));
		assertTrue(html, html.contains("buttons: {\"Aceptar\":function() {"));
		assertTrue(html, html.contains("listaMensajes[0] = \"Datos guardados.\";\nlistaMensajes[1] = \"Revise"));
		assertTrue(html, html.contains("var nomVentana ='ventanaEjemplo';\nabrirMensajes(nomVentana);\n"
			+ "var titVentana =\"Avisos del ejemplo\";"));
		assertTrue(html, html.contains("\\n  - MANTENIMIENTO\\n    El sistema se parará el sábado a las 20:00.\\n"
			+ "  - NOVEDADES\\n"));
	}

	@Test
	public void validacionesDesdeAtributosYDesdeUnaTablaDelBean() throws Exception {
		String atributos = pagina(5, "");
		assertTrue(atributos, atributos.contains("<script language=\"Javascript\">\nvar f = document.formDatos;"));
		assertTrue(atributos, atributos.contains("oFormulario.add(f.NOMBRE,\"Nombre\",true,\"datos\",40,false);"));
		assertTrue(atributos, atributos.contains("oFormulario.add(f.ALTA,\"Fecha de alta\",false,\"fecha\",10,\"dd/mm/aaaa\");"));
		assertTrue(atributos, atributos.contains(
			"oFormulario.add(f.IMPORTE,\"Importe\",false,\"numeroDec\",10,\".\",2,\",\",false,\"comas\");"));
		// The length argument for the select field is `Integer.MAX_VALUE`.
		assertTrue(atributos, atributos.contains("oFormulario.add(f.PROVINCIA,\"Provincia\",true,\"select\",2147483647,false);"));
		assertTrue(atributos, atributos.contains("oFormulario.validarMultiaviso(5);"));
		assertTrue(atributos, atributos.contains("<script type=\"text/javascript\">\n   bloquearCampos(document.formDatos);"));

		// With `BEAN=1`, the rules come from a table in the bean, so `IMPORTE` becomes required.
		// The multi-warning count changes from 5 to 20.
		String bean = pagina(5, "&BEAN=1");
		assertTrue(bean, bean.contains("oFormulario.add(f.NOMBRE,\"Nombre\",true,\"datos\",40,false);\n"
			+ "// validador de campo tipo datos\noFormulario.add(f.ALTA,\"Fecha de alta\",false,\"fecha\",10,\"dd/mm/aaaa\");\n"
			+ "// validador de campo tipo datos\noFormulario.add(f.IMPORTE,\"Importe\",true,\"numeroDec\",10,\".\",2,\",\",false);"));
		assertTrue(bean, bean.contains("oFormulario.validarMultiaviso(20);"));
	}

	@Test
	public void formateadoresYDatosDeLaSesion() throws Exception {
		String html = pagina(6, "");
		assertTrue(html, html.contains("<td class=\"titulo\" width=\"65%\">Ejemplo: Formateadores y datos de la sesión</td>"));
		assertTrue(html, html.contains("align=\"center\">Aplicación de ejemplo</td>"));
		assertTrue(html, html.contains("align=\"right\">ana (DESARROLLO)</td>"));
		assertTrue(html, html.contains("Usuario: ana</li>"));
		// Today's date changes between runs, so only its dd/mm/yyyy shape is checked.
		assertTrue(html, html.matches("(?s).*Hoy: \\d\\d/\\d\\d/\\d{4}</li>.*"));
		// Fixed date and time values make exact formatted output checkable.
		assertTrue(html, html.contains("Fecha: 05/03/2024;\n\t\tcon hora: 05/03/2024 14:30:15</li>"));
		assertTrue(html, html.contains("Número: 1234567,891;\n\t\tcantidad: 1.234.567,891;\n\t\timporte: 1.234.567,89;\n"
			+ "\t\ten euros: 1.234.567,89\u00a0€</li>"));
		// NIF: 14 caracteres en 2 + 3 + 9, 12 en 3 + 9, el resto entero al final
		assertTrue(html, html.contains("NIF de 14: 12&nbsp;345&nbsp;678901234&nbsp;2; de 12: &nbsp;123&nbsp;456789012;\n"
			+ "\t\tde 9: &nbsp;&nbsp;12345678Z</li>"));
		Matcher cifrado = Pattern.compile("<span id=\"cifrado\">([^<]+)</span>").matcher(html);
		assertTrue(html, cifrado.find());
		// The encrypted text may contain only letters, digits, '_' and '-'.
		assertTrue(cifrado.group(1), cifrado.group(1).matches("[A-Za-z0-9_-]+"));
		assertEquals("S", CifradorFRACC.decrypt(cifrado.group(1), app.claveSesion()));
		Matcher conClave = Pattern.compile("<span id=\"cifradoClave\">([^<]+)</span>").matcher(html);
		assertTrue(html, conClave.find());
		// This value is encrypted with the explicit key "ejemplo" instead of the session key.
		assertEquals("12345", CifradorFRACC.decrypt(conClave.group(1), "ejemplo"));
	}

	@Test
	public void cifradoConLaClaveDeLaSesionQueUsaElTag() throws Exception {
		// The first request runs in the logged-in session. After the cookies are emptied, the
		// second request carries no session cookie, and the value it shows must still decrypt with
		// `app.claveSesion()`.
		pagina(6, "");
		((CookieManager) CookieHandler.getDefault()).getCookieStore().removeAll();
		Matcher cifrado = Pattern.compile("<span id=\"cifrado\">([^<]+)</span>").matcher(pagina(6, ""));
		assertTrue(cifrado.find());
		assertEquals("S", CifradorFRACC.decrypt(cifrado.group(1), app.claveSesion()));
	}

	@Test
	public void textosTraducidosYLibreriasDelLocale() throws Exception {
		String html = pagina(7, "");
		// Markup inside the bundle text is HTML-escaped, not rendered.
		assertTrue(html, html.contains("<li id=\"saludo\">&lt;b&gt;Hola desde el bundle de la aplicación&lt;/b&gt;</li>"));
		assertTrue(html, html.contains("<li id=\"saludoEn\">Hello from the application bundle</li>"));
		// Lo que no está en el fichero del locale se toma del fichero base
		assertTrue(html, html.contains("<li id=\"despedidaEn\">Adiós</li>"));
		assertTrue(html, html.contains("<li id=\"fracc\">Vuelve al menú de inicio</li>"));
		// A key missing from every bundle is shown as the key wrapped in "???".
		assertTrue(html, html.contains("<li id=\"sinClave\">???ejemplo.tags.noExiste???</li>"));
		assertTrue(html, html.contains("var comillas = \"Texto con \\\"comillas\\\" y \\'ap\\u00F3strofos\\'\";"));
		String libreria = "<script type=\"text/javascript\" src=\"/js/i18n/";
		// Three includes in order: the base library, the one for the "en" locale, and the base
		// again.
		assertTrue(html, html.contains(libreria + "mensajesEjemplo.js\"></script>\n" + libreria
			+ "mensajesEjemplo_en.js\"></script>\n" + libreria + "mensajesEjemplo.js\"></script>"));
		// El tag evalúa él mismo la expresión ${param.IDIOMA}
		assertEquals(2, veces(pagina(7, "&IDIOMA=en"), "mensajesEjemplo_en.js"));
	}

	@Test
	public void exportadorSelectoresYDescargas() throws Exception {
		String html = pagina(8, "");
		// The parameters are URL-encoded: ',' is %2C, a quote is %27, '%' is %25 and a space is
		// '+'.
		assertTrue(html, html.contains("<a href=\"ServletAccion?ACCION=EXPORT&ESTADO=1&FORMATO=xml&TABLA=PROVINCIAS"
			+ "&SALIDA=CODIGO%2CNOMBRE&FILTRO=NOMBRE+LIKE+%27M%25%27&ORDEN=NOMBRE&NUM=-1\""));
		assertTrue(html, html.contains("title=\"Provincias\"/></a><br/>Exportar"));
		assertTrue(html, html.contains("ACCION=EXPORT&ESTADO=0&SQL=SELECT+CODIGO%2C+NOMBRE+FROM+PROVINCIAS+WHERE+CODIGO+%3E+%3F"
			+ "&DATPARAMSQL=10&TIPDATPARAMSQL=12\""));
		assertTrue(html, html.contains("abreVentanaSelector('ServletAccion?ACCION=FIPS&ESTADO=0&TIPOSELECTOR=N&NUM=1"
			+ "&TABLA=PROVINCIAS&FILTRO=CODIGO+%3C%3E+%2700%27&SALIDA=CODIGO,NOMBRE&BTN_DIS_INF=S&BTN_DIS_INF_LIT=Diseñar','1' )"));
		assertTrue(html, html.contains("abreVentanaSelector('ServletAccion?ACCION=FPSS&ESTADO=0&NUM=2&TABLA=PROVINCIAS"
			+ "&SALIDA=CODIGO,NOMBRE&BTN_EXP=S&BTN_DIS_INF=S&BTN_DIS_INF_LIT=Diseñar','2' )"));
		// Un fichero: un botón; varios: una tabla con su nombre; ninguno: el aviso
		assertTrue(html, html.contains("name=\"boton_desc_lis_arch\" value=\"Descargar\""));
		assertTrue(html, html.contains("%2Fdocs%2Fejemplo.txt&NOMBRE_DESCARGA=ejemplo.txt';\">"));
		assertTrue(html, html.contains("<td align=\"left\">lanzadores.jsp</td>"));
		assertTrue(html, html.contains("%2Ftags%2Flistas.jsp&NOMBRE_DESCARGA=listas.jsp';\">"));
		assertTrue(html, html.contains("<h2>Carpeta sin coincidencias</h2>\nNo se han encontrado ficheros."));

		// `.` does not cross line ends here, and `.*?` takes the first href after the button on
		// the same line.
		Matcher boton = Pattern.compile("name=\"boton_desc_lis_arch\" .*?href='([^']+)'").matcher(html);
		assertTrue(boton.find());
		AplicacionWeb.Respuesta descarga = app.get(boton.group(1));
		assertEquals("attachment; filename=ejemplo.txt", descarga.disposicion);
		// The relative path is resolved from the working directory, so the test must run from the
		// project root.
		assertArrayEquals(Files.readAllBytes(Paths.get("src/main/webapp/docs/ejemplo.txt")), descarga.bytes);
		// Un fichero de una carpeta que no ha listado la página no se descarga
		AplicacionWeb.Respuesta otro = app.get("ServletAccion?ACCION=LISARCH&ESTADO=2&NOMBRE_DESCARGA=pom.xml&FICHERO_DESCARGA="
			+ URLEncoder.encode(Paths.get("pom.xml").toAbsolutePath().toString(), "UTF-8"));
		// Only the attachment of pom.xml is ruled out. Any other response to this request passes.
		assertFalse(otro.disposicion, "attachment; filename=pom.xml".equals(otro.disposicion));
	}

	@Test
	public void marcosDelVisor() throws Exception {
		String html = pagina(9, "");
		assertTrue(html, html.contains("<IFRAME NAME=\"VISOR\" SRC=\"ServletAccion?ACCION=VER_DOC&ESTADO=1"
			+ "&NOMFICHTMP=docs/ejemplo.txt&EXTENSION=txt\""));
		assertTrue(html, html.contains("<IFRAME NAME=\"VISOR1\"  ID=\"VISOR1\" SRC=\"ServletAccion?ACCION=VER_DOC&ESTADO=1"
			+ "&navpanes=0&NOMFICHTMP=docs/ejemplo.txt"));
		assertTrue(html, html.contains("<IFRAME NAME=\"VISOR2\" ID=\"VISOR2\"  SRC="));

		// The target is the first SRC after the VISOR1 name on the same line.
		Matcher marco = Pattern.compile("NAME=\"VISOR1\" .*?SRC=\"([^\"]+)\"").matcher(html);
		assertTrue(marco.find());
		AplicacionWeb.Respuesta documento = app.get(marco.group(1));
		// The same file that the list offers as an attachment is served here inline as text/plain.
		assertEquals("text/plain", documento.tipo);
		assertEquals("inline; filename=ejemplo.txt", documento.disposicion);
		assertArrayEquals(Files.readAllBytes(Paths.get("src/main/webapp/docs/ejemplo.txt")), documento.bytes);
	}
}

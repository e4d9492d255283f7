/*
 * Drives the FRACC controller over HTTP against one application instance started once for the
 * class. The cases cover one-time form tickets, the navigation stack, document headers, error
 * pages for unknown and protected actions, logout, and an expired session cookie. Cookies live in
 * the default CookieManager shared by all requests, which is why the session-cookie case clears
 * that store before planting its own cookie.
 */
package ip2.comun.controlapp.control;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import ip2.pruebas.AplicacionWeb;
import ip2.pruebas.AplicacionWeb.Respuesta;

import java.net.CookieHandler;
import java.net.CookieManager;
import java.net.CookieStore;
import java.net.HttpCookie;
import java.net.URI;
import java.net.URLEncoder;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.Collections;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;

/**
 * El controlador de FRACC (filtro, ServletAccion y acciones.xml) con las acciones de ejemplo,
 * a través de la aplicación en marcha.
 */
public class ServletAccionTest {

	/**
	 * Started in arrancar and closed in parar; every test uses this one instance.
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

	@Test
	public void formularioConTicketSeAceptaUnaSolaVez() throws Exception {
		String formulario = app.get("ServletAccion?ACCION=EJEMPLO&ESTADO=0").texto();
		// Pulls the TICKET hidden field from the form; it is sent back URL-encoded together with
		// the posted value.
		Matcher ticket = Pattern.compile("name=\"TICKET\" value=\"([^\"]+)\"").matcher(formulario);
		assertTrue(formulario, ticket.find());
		String envio = "TICKET=" + URLEncoder.encode(ticket.group(1), "UTF-8") + "&ACCION=EJEMPLO&ESTADO=1&VALOR=hola+mundo";

		String resultado = app.post("ServletAccion", envio).texto();
		assertTrue(resultado, resultado.contains("Valor recibido: <strong>hola mundo</strong>"));
		// hola+mundo decodes to "hola mundo", which is 10 characters counting the space.
		assertTrue(resultado, resultado.contains("Se ha recibido un valor de 10 caracteres."));
		// Posting the same ticket a second time is rejected with code FRACC.WEB.FUN.000.
		String repetido = app.post("ServletAccion", envio).texto();
		assertTrue(repetido, repetido.contains("Código: FRACC.WEB.FUN.000"));
	}

	@Test
	public void pilaDeNavegacionSeVaciaYSeVuelveALaPaginaAnterior() throws Exception {
		// PILA=CLR empties the navigation stack, so the page shows 0; the form shown next offers a
		// Volver link back to IDPAG=1.
		String vacia = app.get("ServletAccion?PILA=CLR").texto();
		assertTrue(vacia, vacia.contains("Página de navegación: 0"));
		String formulario = app.get("ServletAccion?ACCION=EJEMPLO&ESTADO=0").texto();
		assertTrue(formulario, formulario.contains("IDPAG=1\">Volver"));

		// Going BACK to IDPAG=1 returns to the start page, and the counter is 0 again.
		String inicio = app.get("ServletAccion?ACCION=NAVEGAC&ESTADO=0&OP=BACK&IDPAG=1").texto();
		assertTrue(inicio, inicio.contains("<h1>Aplicación de ejemplo</h1>"));
		assertTrue(inicio, inicio.contains("Página de navegación: 0"));
	}

	@Test
	public void documentoConSuTipoYNombre() throws Exception {
		byte[] esperado = Files.readAllBytes(Paths.get("src/main/webapp/docs/ejemplo.txt"));
		// Without DESCARGAR, the document is served inline as text/plain with the file's contents;
		// DESCARGAR=1 changes the disposition to attachment.
		Respuesta enLinea = app.get("ServletAccion?ACCION=DOCUMENTO");
		assertTrue(enLinea.tipo, enLinea.tipo.startsWith("text/plain"));
		assertEquals("inline; filename=ejemplo.txt", enLinea.disposicion);
		assertEquals(new String(esperado, "UTF-8"), enLinea.texto());
		assertEquals("attachment; filename=ejemplo.txt", app.get("ServletAccion?ACCION=DOCUMENTO&DESCARGAR=1").disposicion);
	}

	@Test
	public void accionDesconocidaYAccionProtegidaLlevanASuPaginaDeError() throws Exception {
		String desconocida = app.get("ServletAccion?ACCION=NOEXISTE").texto();
		assertTrue(desconocida, desconocida.contains("Código: FRACC.WEB.FUN.000"));

		// Sin usuario en la sesión no hay máscara de permisos: error de sesión
		assertTrue(app.get("ServletAccion?ACCION=PROTEGIDA").texto().contains("<h1>Sesi&oacute;n no v&aacute;lida</h1>"));

		// A login without PERMISO sets a user whose permission check fails with FRACC.WEB.TEC.007;
		// a second login with PERMISO=1 lets the protected page show the user name.
		app.get("ServletAccion?ACCION=LOGIN&ESTADO=1&LOGIN=ana");
		String sinPermiso = app.get("ServletAccion?ACCION=PROTEGIDA").texto();
		assertTrue(sinPermiso, sinPermiso.contains("Código: FRACC.WEB.TEC.007"));

		app.get("ServletAccion?ACCION=LOGIN&ESTADO=1&LOGIN=ana&PERMISO=1");
		String conPermiso = app.get("ServletAccion?ACCION=PROTEGIDA").texto();
		assertTrue(conPermiso, conPermiso.contains("ana"));
	}

	@Test
	public void desconexionTerminaLaSesion() throws Exception {
		app.get("ServletAccion?ACCION=LOGIN&ESTADO=1&LOGIN=ana&PERMISO=1");
		// After logout the session holds no user, so the protected action goes back to the session
		// error page.
		assertTrue(app.get("ServletAccion?ACCION=LOGOUT").texto().contains("<h1>Aplicación de ejemplo</h1>"));
		assertTrue(app.get("ServletAccion?ACCION=PROTEGIDA").texto().contains("<h1>Sesi&oacute;n no v&aacute;lida</h1>"));
	}

	@Test
	public void sesionCaducadaRegistradaEnElFiltroLlevaALaPaginaDeErrorDeSesion() throws Exception {
		// A version 0 cookie with path / and an invented session id; the store is emptied first so
		// that this is the only JSESSIONID sent.
		HttpCookie caducada = new HttpCookie("JSESSIONID", "node0caducada0");
		caducada.setPath("/");
		caducada.setVersion(0);
		CookieStore galletas = ((CookieManager) CookieHandler.getDefault()).getCookieStore();
		galletas.removeAll();
		galletas.add(new URI(app.url("")), caducada);
		String respuesta = app.get("ServletAccion?ACCION=EJEMPLO&ESTADO=0").texto();
		assertTrue(respuesta, respuesta.contains("<h1>Sesi&oacute;n no v&aacute;lida</h1>"));
		// La nueva sesión que crea el filtro ya es válida
		assertTrue(app.get("ServletAccion?ACCION=EJEMPLO&ESTADO=0").texto().contains("name=\"VALOR\""));
	}
}

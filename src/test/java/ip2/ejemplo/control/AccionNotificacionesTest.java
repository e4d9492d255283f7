/*
 * Drives the notifications action of the example web application through AplicacionWeb. It sends a
 * notification that asks for a reply, then reads and accepts it as user 2, then tries an external
 * one. Each step checks the plain-text page returned, and the id parsed from the send step ties
 * the later calls together.
 */
package ip2.ejemplo.control;

import static org.junit.Assert.assertTrue;

import ip2.pruebas.AplicacionWeb;

import java.util.Collections;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.junit.Test;

/**
 * La aplicaci&oacute;n de ejemplo env&iacute;a y responde notificaciones con GestorNotificaciones, a
 * trav&eacute;s de la aplicaci&oacute;n en marcha.
 */
public class AccionNotificacionesTest {

	@Test
	public void enviarLeerYAceptarYLaExternaSeRechaza() throws Exception {
		// try-with-resources closes the application even when an assertion fails. The application
		// is started with an empty options map.
		try (AplicacionWeb app = new AplicacionWeb(Collections.<String, String>emptyMap())) {
			String enviada = app.get("ServletAccion?ACCION=NOTIFICACIONES&ESTADO=1&OP=ENVIAR&ASUNTO=Reunion"
				+ "&DESTINO=ADMINISTRACION&RESPUESTA=1&USUARIO=2").texto();
			// The id of the new notification is taken from the "Hecho: ENVIAR" line of the page.
			Matcher hecho = Pattern.compile("Hecho: ENVIAR (\\d+)").matcher(enviada);
			assertTrue(enviada, hecho.find());
			String id = hecho.group(1);
			assertTrue(enviada, enviada.contains("[" + id + "] Reunion\n\t\t(respuesta: sí)"));
			// The same notification is expected to show both as awaiting a reply and as processed
			// internally.
			assertTrue(enviada, enviada.contains("[" + id + "] Reunion\n\t\tINTERNA PROCESADA"));

			// It is read before it is accepted, and the LEER page itself is not checked.
			app.get("ServletAccion?ACCION=NOTIFICACIONES&ESTADO=1&OP=LEER&USUARIO=2&ID=" + id);
			String aceptada = app.get("ServletAccion?ACCION=NOTIFICACIONES&ESTADO=1&OP=ACEPTAR&USUARIO=2&ID=" + id)
				.texto();
			assertTrue(aceptada, aceptada.contains("Hecho: ACEPTAR " + id));
			// After acceptance, the awaiting-reply line for this id must be gone.
			assertTrue(aceptada, !aceptada.contains("[" + id + "] Reunion\n\t\t(respuesta"));

			String externa = app.get("ServletAccion?ACCION=NOTIFICACIONES&ESTADO=1&OP=ENVIAR&TIPO=EXTERNA&DESTINO=1")
				.texto();
			// An external send with DESTINO=1 is expected to be refused, with the error code shown
			// in the page.
			assertTrue(externa, externa.contains("Código: FRACC.NOT.FUN.013"));
		}
	}
}

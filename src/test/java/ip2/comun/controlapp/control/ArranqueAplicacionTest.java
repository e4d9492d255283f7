/*
 * Deploys the web application with its shipped configuration through AplicacionWeb and reads the
 * log and audit files to confirm each startup step. It then uses two running services, the data
 * cache in JNDI and the asynchronous JMS queue. Closing the application must log the shutdown of
 * the scheduler, JNDI and JMS, and write a stop record to the audit log. The checks treat each
 * nuevas call as the text logged since the previous call, so each read covers its own phase.
 */
package ip2.comun.controlapp.control;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import ip2.comun.cache.negocio.CacheDatos;
import ip2.pruebas.AplicacionWeb;
import ip2.pruebas.Trazas;

import java.util.Collections;

import javax.jms.Connection;
import javax.jms.Session;
import javax.naming.InitialContext;

import org.apache.activemq.ActiveMQConnectionFactory;
import org.junit.Test;

/**
 * Arranque y parada de la aplicación con la configuración que se entrega: cada paso del listener
 * deja su traza y los servicios quedan funcionando.
 */
public class ArranqueAplicacionTest {

	@Test
	public void arrancaCadaServicioYLosParaAlDetenerse() throws Exception {
		// Both readers exist before deployment, so the startup output is written after they are
		// created.
		Trazas trazas = new Trazas("logs/fracc.log");
		Trazas auditoria = new Trazas("logs/fracc-auditoria.log");
		AplicacionWeb app = new AplicacionWeb(Collections.<String, String>emptyMap());
		String arranque;
		try {
			// Waits for the JMS listener line, then looks for the other startup steps in the text
			// read so far: configuration file, queue, scheduler, cache rows, web service limits
			// and the reports properties file.
			arranque = esperar(trazas, "Se ha arrancado el listener para los canales JMS");
			assertTrue(arranque, arranque.contains(
				"Se ha cargado correctamente el fichero de configuración config/fracc-config.properties"));
			assertTrue(arranque, arranque.contains("La cola PROCESOS_ASINCRONOS está operativa."));
			assertTrue(arranque, arranque.contains("Levantada la instancia FRACC del planificador"));
			assertTrue(arranque, arranque.contains("5 filas cargadas"));
			assertTrue(arranque, arranque.contains("Número máximo de peticiones a servicios web: 50"));
			assertTrue(arranque, arranque.contains("Criterio de limitación de peticiones a servicios web: IP"));
			assertTrue(arranque, arranque.contains("config/jasperreports.properties"));
			assertEquals("config/jasperreports.properties", System.getProperty("net.sf.jasperreports.properties"));
			assertTrue(auditoria.nuevas().contains("INICIO_APLICACION"));

			// La caché está publicada en JNDI para la aplicación
			ClassLoader anterior = Thread.currentThread().getContextClassLoader();
			// The java:comp/env lookup resolves through the webapp's context, so the thread's
			// class loader is swapped for the webapp's and restored in finally.
			Thread.currentThread().setContextClassLoader(app.getWebapp().getClassLoader());
			try {
				CacheDatos cache = (CacheDatos) new InitialContext().lookup("java:comp/env/cache/provincias.ARRANQUE");
				assertEquals("Madrid", cache.getDatos().get("28"));
			} finally {
				Thread.currentThread().setContextClassLoader(anterior);
			}

			// El proceso asíncrono lee los mensajes de su cola
			Connection con = new ActiveMQConnectionFactory("vm://fracc?create=false").createConnection();
			try {
				Session sesion = con.createSession(false, Session.AUTO_ACKNOWLEDGE);
				sesion.createProducer(sesion.createQueue("fracc.procesosAsincronos"))
					.send(sesion.createTextMessage("hola proceso"));
			} finally {
				con.close();
			}
			// The consumer runs asynchronously, so the log is polled until the received text
			// appears.
			String lectura = esperar(trazas, "mensaje recibido: hola proceso");
			assertTrue(lectura, lectura.contains("Proceso asíncrono procesoEjemplo"));
		} finally {
			app.close();
		}
		// Read after close, so this text holds the shutdown lines.
		String parada = trazas.nuevas();
		assertTrue(parada, parada.contains("Planificador cerrado correctamente."));
		assertTrue(parada, parada.contains("Destruído el subcontexto JNDI correctamente"));
		assertTrue(parada, parada.contains("Se canceló correctamente la escucha de los canales JMS"));
		assertTrue(auditoria.nuevas().contains("PARADA_APLICACION"));
	}

	/**
	 * Polls the log every 200 ms until the text appears or 30 seconds pass, and returns the text
	 * from the last read for callers to search; on timeout it fails with that text in the message.
	 */
	private static String esperar(Trazas trazas, String texto) throws Exception {
		long limite = System.currentTimeMillis() + 30000;
		String leidas = trazas.nuevas();
		while (!leidas.contains(texto) && System.currentTimeMillis() < limite) {
			Thread.sleep(200);
			leidas = trazas.nuevas();
		}
		assertTrue("No aparece en las trazas: " + texto + "\n" + leidas, leidas.contains(texto));
		return leidas;
	}
}

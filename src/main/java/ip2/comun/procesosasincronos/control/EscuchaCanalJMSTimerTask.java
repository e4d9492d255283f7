package ip2.comun.procesosasincronos.control;

import ip2.comun.excepciones.negocio.GestorExcepciones;
import ip2.comun.jms.negocio.GestorJMS;
import ip2.comun.trazas.negocio.Traza;

import java.util.HashMap;
import java.util.Map;
import java.util.TimerTask;

import javax.jms.Message;
import javax.jms.TextMessage;

/**
 * Tarea que lee periódicamente los canales JMS de los procesos asíncronos. En cada ejecución lee
 * los mensajes que esperan en la cola de cada proceso y se los entrega a su proceso, que por ahora
 * consiste en dejar una traza INFO con el proceso, la cola y el mensaje. Los mensajes de control de
 * FRACC no se leen nunca (ver {@link GestorJMS#leerMensajesPendientes(String)}).
 */
public class EscuchaCanalJMSTimerTask extends TimerTask {

	/** Procesos asíncronos y su cola: nombre del proceso -> nombre lógico de la cola. */
	private final HashMap<String, String> procesoACola;

	/**
	 * @param procesoACola procesos asíncronos que se escuchan, con el nombre lógico de su cola.
	 */
	public EscuchaCanalJMSTimerTask(HashMap<String, String> procesoACola) {
		this.procesoACola = procesoACola;
	}

	/**
	 * Lee las colas de todos los procesos. Un fallo en una cola se traza y no impide leer las demás;
	 * ninguna excepción sale de este método, para que el {@link java.util.Timer} siga ejecutándolo.
	 */
	public void run() {
		final String metodo = "run()";
		for (Map.Entry<String, String> procesoCola : procesoACola.entrySet()) {
			String proceso = procesoCola.getKey();
			String cola = procesoCola.getValue();
			try {
				for (Message mensaje : GestorJMS.leerMensajesPendientes(cola)) {
					entregarMensaje(proceso, cola, mensaje);
				}
			} catch (Throwable t) {
				Traza.error("FRACC.PRA", EscuchaCanalJMSTimerTask.class, metodo,
					"No se pudieron leer los mensajes de la cola " + cola + " del proceso asíncrono "
					+ proceso + ". Problema ocurrido: " + GestorExcepciones.procesarExcepcion(t), t);
			}
		}
	}

	/**
	 * Entrega un mensaje a su proceso asíncrono: deja una traza INFO con el proceso, la cola y el
	 * mensaje (el texto si es un {@link TextMessage}).
	 */
	private void entregarMensaje(String proceso, String cola, Message mensaje) throws Exception {
		String contenido = (mensaje instanceof TextMessage)
			? ((TextMessage) mensaje).getText() : mensaje.toString();
		Traza.info("FRACC.PRA", EscuchaCanalJMSTimerTask.class, "entregarMensaje()",
			"Proceso asíncrono " + proceso + ", cola " + cola + ": mensaje recibido: " + contenido);
	}
}

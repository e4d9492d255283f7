package ip2.comun.jms.negocio;

import ip2.comun.excepciones.negocio.ExcepcionTecnicaAccesoRecursos;
import ip2.comun.excepciones.negocio.ExcepcionTecnicaJMS;
import ip2.comun.jms.negocio.utilidades.ConfiguracionJMS;

import java.util.ArrayList;
import java.util.List;
import java.util.UUID;

import javax.jms.Connection;
import javax.jms.DeliveryMode;
import javax.jms.JMSException;
import javax.jms.Message;
import javax.jms.MessageConsumer;
import javax.jms.MessageProducer;
import javax.jms.Queue;
import javax.jms.Session;

import org.apache.activemq.ActiveMQConnectionFactory;

/**
 * Operaciones de FRACC sobre las colas JMS configuradas en {@link ConfiguracionJMS}.
 * <p>
 * Se usa una única conexión, abierta la primera vez y compartida por todas las operaciones; cada
 * operación abre y cierra su propia sesión. Mantener la conexión abierta mantiene vivo el broker
 * embebido de ActiveMQ (transporte <code>vm://</code>), que se para al cerrarse su última conexión.
 * <p>
 * Los mensajes de control de FRACC llevan la propiedad {@link #PROPIEDAD_MENSAJE_CONTROL}; la
 * lectura de mensajes pendientes no los entrega nunca.
 */
public final class GestorJMS {

	/** Propiedad que marca los mensajes de control de FRACC. Su valor identifica cada envío. */
	public static final String PROPIEDAD_MENSAJE_CONTROL = "FRACCMensajeControl";

	/** Milisegundos que se espera a cada mensaje al leer los mensajes pendientes de una cola. */
	private static final long ESPERA_LECTURA = 500;

	private static final String CLASE = GestorJMS.class.getName();

	private static Connection conexion = null;

	private GestorJMS() {
	}

	/**
	 * Comprueba que una cola funciona: envía un mensaje de control y lo vuelve a recibir.
	 * @param cola nombre lógico de la cola.
	 * @param segundos segundos que se espera a recibir el mensaje de control.
	 * @return true si el mensaje de control se recibió en ese tiempo.
	 * @throws ExcepcionTecnicaJMS si la cola no está configurada o falla el proveedor JMS.
	 * @throws ExcepcionTecnicaAccesoRecursos si no se ha cargado la configuración de FRACC.
	 */
	public static boolean isCanalEscuchando(String cola, int segundos)
			throws ExcepcionTecnicaJMS, ExcepcionTecnicaAccesoRecursos {
		final String metodo = "isCanalEscuchando()";
		Session sesion = null;
		try {
			sesion = getConexion().createSession(false, Session.AUTO_ACKNOWLEDGE);
			Queue destino = sesion.createQueue(getNombreFisico(cola, metodo));
			String idControl = UUID.randomUUID().toString();
			Message control = sesion.createTextMessage("Mensaje de control de FRACC");
			control.setStringProperty(PROPIEDAD_MENSAJE_CONTROL, idControl);

			// El consumidor solo recibe este mensaje de control.
			MessageConsumer consumidor = sesion.createConsumer(destino,
				PROPIEDAD_MENSAJE_CONTROL + " = '" + idControl + "'");
			MessageProducer productor = sesion.createProducer(destino);
			// Si no se recibe, el mensaje de control caduca y no se queda en la cola.
			productor.send(control, DeliveryMode.NON_PERSISTENT, Message.DEFAULT_PRIORITY, segundos * 1000L);
			return consumidor.receive(segundos * 1000L) != null;
		} catch (JMSException jmsEx) {
			throw new ExcepcionTecnicaJMS("FRACC.JMS.TEC.002", CLASE, metodo, jmsEx,
				"No se pudo enviar o recibir el mensaje de control en la cola " + cola);
		} finally {
			cerrar(sesion);
		}
	}

	/**
	 * Lee y consume los mensajes que esperan en una cola, sin los mensajes de control de FRACC.
	 * Termina cuando pasan {@link #ESPERA_LECTURA} milisegundos sin llegar ningún mensaje.
	 * @param cola nombre lógico de la cola.
	 * @return los mensajes leídos, en el orden en que se recibieron (vacía si no había ninguno).
	 * @throws ExcepcionTecnicaJMS si la cola no está configurada o falla el proveedor JMS.
	 * @throws ExcepcionTecnicaAccesoRecursos si no se ha cargado la configuración de FRACC.
	 */
	public static List<Message> leerMensajesPendientes(String cola)
			throws ExcepcionTecnicaJMS, ExcepcionTecnicaAccesoRecursos {
		final String metodo = "leerMensajesPendientes()";
		List<Message> mensajes = new ArrayList<Message>();
		Session sesion = null;
		try {
			sesion = getConexion().createSession(false, Session.AUTO_ACKNOWLEDGE);
			MessageConsumer consumidor = sesion.createConsumer(
				sesion.createQueue(getNombreFisico(cola, metodo)), PROPIEDAD_MENSAJE_CONTROL + " IS NULL");
			Message mensaje = consumidor.receive(ESPERA_LECTURA);
			while (mensaje != null) {
				mensajes.add(mensaje);
				mensaje = consumidor.receive(ESPERA_LECTURA);
			}
			return mensajes;
		} catch (JMSException jmsEx) {
			throw new ExcepcionTecnicaJMS("FRACC.JMS.TEC.003", CLASE, metodo, jmsEx,
				"No se pudieron leer los mensajes de la cola " + cola);
		} finally {
			cerrar(sesion);
		}
	}

	/**
	 * Devuelve el nombre físico de una cola configurada.
	 */
	private static String getNombreFisico(String cola, String metodo)
			throws ExcepcionTecnicaJMS, ExcepcionTecnicaAccesoRecursos {
		Object nombreFisico = ConfiguracionJMS.getConfiguracionJMS().getCola(cola);
		if (nombreFisico == null) {
			throw new ExcepcionTecnicaJMS("FRACC.JMS.TEC.001", CLASE, metodo,
				"La cola " + cola + " no está configurada en fracc.jms.colas");
		}
		return (String) nombreFisico;
	}

	/**
	 * Devuelve la conexión compartida con el proveedor JMS; la crea y la arranca la primera vez.
	 */
	private static synchronized Connection getConexion() throws ExcepcionTecnicaJMS, ExcepcionTecnicaAccesoRecursos {
		if (conexion == null) {
			String url = ConfiguracionJMS.getConfiguracionJMS().getUrlProveedor();
			if (url == null) {
				throw new ExcepcionTecnicaJMS("FRACC.JMS.TEC.004", CLASE, "getConexion()",
					"No está configurada la URL del proveedor JMS (fracc.jms.urlProveedor).");
			}
			try {
				Connection nueva = new ActiveMQConnectionFactory(url).createConnection();
				try {
					nueva.start();
				} catch (JMSException arranqueEx) {
					try {
						nueva.close();
					} catch (JMSException cierreEx) {
						// La conexión no se llega a usar: se informa del fallo al arrancarla.
					}
					throw arranqueEx;
				}
				conexion = nueva;
			} catch (JMSException jmsEx) {
				throw new ExcepcionTecnicaJMS("FRACC.JMS.TEC.005", CLASE, "getConexion()", jmsEx,
					"No se pudo abrir la conexión con el proveedor JMS " + url);
			}
		}
		return conexion;
	}

	/**
	 * Cierra una sesión (y con ella sus productores y consumidores) sin lanzar excepciones.
	 */
	private static void cerrar(Session sesion) {
		if (sesion != null) {
			try {
				sesion.close();
			} catch (JMSException jmsEx) {
				// La sesión ya no se usa: un fallo al cerrarla no cambia el resultado.
			}
		}
	}
}

package ip2.comun.jms.negocio.utilidades;

import ip2.comun.config.negocio.FraccConfigProperties;
import ip2.comun.excepciones.negocio.ExcepcionTecnicaAccesoRecursos;

import java.util.HashMap;

/**
 * Configuración del servicio de mensajería JMS de FRACC, leída de la configuración de FRACC:
 * <ul>
 * <li><code>fracc.jms.urlProveedor</code>: URL del proveedor JMS (ActiveMQ). Con el transporte
 * <code>vm://</code> el broker embebido se crea al abrir la primera conexión.</li>
 * <li><code>fracc.jms.colas</code>: lista, separada por comas, de los nombres lógicos de las colas.</li>
 * <li><code>fracc.jms.cola.&lt;nombre&gt;.nombreFisico</code>: nombre de la cola en el proveedor. Si
 * no está se usa el nombre lógico.</li>
 * </ul>
 * La configuración se lee una sola vez, la primera vez que se pide.
 */
public final class ConfiguracionJMS {

	/** Clave de la lista de colas. */
	private static final String CLAVE_COLAS = "fracc.jms.colas";

	private static ConfiguracionJMS configuracionJMS = null;

	/** Colas configuradas: nombre lógico -> nombre físico. */
	private final HashMap<String, String> colas = new HashMap<String, String>();

	private final String urlProveedor;

	private ConfiguracionJMS() throws ExcepcionTecnicaAccesoRecursos {
		for (String cola : FraccConfigProperties.getNombresDeLista(CLAVE_COLAS)) {
			String nombreFisico = FraccConfigProperties.getDato("jms.cola", cola, "nombreFisico");
			colas.put(cola, (nombreFisico == null || nombreFisico.length() == 0) ? cola : nombreFisico);
		}
		urlProveedor = FraccConfigProperties.getDato("jms", "urlProveedor");
	}

	/**
	 * Indica si la configuración de FRACC declara canales JMS, es decir, si tiene la clave
	 * <code>fracc.jms.colas</code> (aunque su lista esté vacía).
	 * @return true si la clave de las colas está en la configuración.
	 * @throws ExcepcionTecnicaAccesoRecursos si no se ha cargado la configuración de FRACC.
	 */
	public static boolean hayCanalesConfigurados() throws ExcepcionTecnicaAccesoRecursos {
		return FraccConfigProperties.getDato(CLAVE_COLAS) != null;
	}

	/**
	 * Devuelve la configuración JMS, que se construye la primera vez que se pide.
	 * @return la configuración JMS de la aplicación.
	 * @throws ExcepcionTecnicaAccesoRecursos si no se ha cargado la configuración de FRACC.
	 */
	public static synchronized ConfiguracionJMS getConfiguracionJMS() throws ExcepcionTecnicaAccesoRecursos {
		if (configuracionJMS == null) {
			configuracionJMS = new ConfiguracionJMS();
		}
		return configuracionJMS;
	}

	/**
	 * @return las colas configuradas: nombre lógico -> nombre físico de la cola.
	 */
	public HashMap<String, String> getColas() {
		return colas;
	}

	/**
	 * @param nombre nombre lógico de la cola.
	 * @return el nombre físico de la cola, o null si no está configurada.
	 */
	public Object getCola(String nombre) {
		return colas.get(nombre);
	}

	/**
	 * @return la URL del proveedor JMS, o null si no está configurada.
	 */
	public String getUrlProveedor() {
		return urlProveedor;
	}
}

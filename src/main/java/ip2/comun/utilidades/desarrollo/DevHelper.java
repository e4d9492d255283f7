package ip2.comun.utilidades.desarrollo;

import ip2.comun.config.negocio.FraccConfigProperties;
import ip2.comun.excepciones.negocio.ExcepcionTecnicaAccesoRecursos;

/**
 * Ayudas para distinguir el entorno en que se ejecuta la aplicación.
 */
public final class DevHelper {

	/** Entorno de producción, el que se supone si la configuración no dice otro. */
	public static final String ENTORNO_PRODUCCION = "PRODUCCION";

	private DevHelper() {
	}

	/** Código del entorno (clave fracc.entorno, por ejemplo DESARROLLO); PRODUCCION si no está. */
	public static String getEntorno() throws ExcepcionTecnicaAccesoRecursos {
		String entorno = FraccConfigProperties.getDato("fracc.entorno");
		return entorno == null || entorno.length() == 0 ? ENTORNO_PRODUCCION : entorno;
	}
}

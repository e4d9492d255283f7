package ip2.comun.seguridad.negocio;

import ip2.comun.config.negocio.FraccConfigProperties;
import ip2.comun.excepciones.negocio.ExcepcionTecnicaAccesoRecursos;

/**
 * Modelo de seguridad de la aplicación, según la configuración de FRACC.
 */
public final class GestorSeguridad {

	private GestorSeguridad() {
	}

	/**
	 * Indica si la aplicación sólo tiene accesos anónimos, sin usuarios en la sesión (clave
	 * fracc.seguridad.accesosUnicamenteAnonimos=true; false si no está).
	 */
	public static boolean esAplicacionConAccesosUnicamenteAnonimos() throws ExcepcionTecnicaAccesoRecursos {
		return Boolean.parseBoolean(FraccConfigProperties.getDato("seguridad", "accesosUnicamenteAnonimos"));
	}
}

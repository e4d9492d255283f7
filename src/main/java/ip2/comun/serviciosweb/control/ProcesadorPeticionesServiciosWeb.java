package ip2.comun.serviciosweb.control;

import ip2.comun.trazas.negocio.Traza;

/**
 * Limitador de las peticiones recibidas por servicios web. Su configuraci&oacute;n (n&uacute;mero 
 * m&aacute;ximo de peticiones y criterio de limitaci&oacute;n, IP o USUARIO) la fija al arrancar la
 * aplicaci&oacute;n el listener de FRACC a partir de <code>fracc.seguridad.ws.*</code>.
 */
public final class ProcesadorPeticionesServiciosWeb {

	/** N&uacute;mero m&aacute;ximo de peticiones; null con el limitador desactivado. */
	private static volatile Integer numMaxPeticiones = null;
	/** Criterio de limitaci&oacute;n (IP o USUARIO); null con el limitador desactivado. */
	private static volatile String criterioLimitacion = null;

	private ProcesadorPeticionesServiciosWeb() {
	}

	/**
	 * Fija el n&uacute;mero m&aacute;ximo de peticiones a servicios web.
	 * 
	 * @param numMax N&uacute;mero m&aacute;ximo de peticiones.
	 */
	public static void setNumMaxPeticiones(Integer numMax) {
		numMaxPeticiones = numMax;
		Traza.info("FRACC.WES", ProcesadorPeticionesServiciosWeb.class, "setNumMaxPeticiones()",
			"Número máximo de peticiones a servicios web: " + numMax);
	}

	/**
	 * Fija el criterio de limitaci&oacute;n de peticiones a servicios web.
	 * 
	 * @param criterio Criterio de limitaci&oacute;n (IP o USUARIO).
	 */
	public static void setCriterioLimitacion(String criterio) {
		criterioLimitacion = criterio;
		Traza.info("FRACC.WES", ProcesadorPeticionesServiciosWeb.class, "setCriterioLimitacion()",
			"Criterio de limitación de peticiones a servicios web: " + criterio);
	}

	/**
	 * Desactiva el limitador de peticiones a servicios web.
	 */
	public static void desactivarLimitador() {
		numMaxPeticiones = null;
		criterioLimitacion = null;
		Traza.info("FRACC.WES", ProcesadorPeticionesServiciosWeb.class, "desactivarLimitador()",
			"Limitador de peticiones a servicios web desactivado.");
	}
}

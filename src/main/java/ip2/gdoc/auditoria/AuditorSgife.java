/*
 * Times and audits method executions for the SGIFE component. Auditing runs only when the caller
 * passes "S" as activarAuditoria and the AUDITAR_SGIFE configuration parameter is also "S", both
 * compared ignoring case. inicio records the start time in the instance, and fin measures from it;
 * each writes a trace line and calls the shared auditoria Auditor. The two-argument overloads
 * check auditar and build the info text with DevHelper; the three-argument ones skip that check.
 */
package ip2.gdoc.auditoria;

import ip2.comun.config.negocio.ComponenteConfiguracion;
import ip2.comun.trazas.negocio.Traza;
import ip2.comun.utilidades.desarrollo.DevHelper;

import java.io.Serializable;

import org.apache.commons.lang3.StringUtils;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class AuditorSgife {

	private long start;

	private boolean auditar = Boolean.FALSE;

	private String className;

	private static final Logger log = LoggerFactory.getLogger(AuditorSgife.class);

	public AuditorSgife(String qualifiedClassName, String activarAuditoria) {
		try {
			// className is set before the configuration read, so it survives a failure there. When
			// activarAuditoria is not "S", the configuration is never consulted and auditar stays
			// false.
			className = qualifiedClassName;

			String auditarStr = "N";

			if (StringUtils.equalsIgnoreCase(activarAuditoria, "S")) {

				try {
					auditarStr = ComponenteConfiguracion.getInstancia().getParametro(
							"AUDITAR_SGIFE");
				} catch (NoClassDefFoundError noClassDefFoundError) {
					try {
						Traza.info("SGIFE", this.getClass(), "constructor",
								"Auditor Sgife: No se puede configurar una instancia de servidor");
					} catch (NoClassDefFoundError error) {
						log.debug("Error con el sistema de Trazas de FRACC", error);
					} catch (Exception e) {
						log.debug("Error con el sistema de Trazas de FRACC", e);
					}
				}

				// A null parameter value compares unequal to "S", so a missing setting disables
				// auditing.
				auditar = StringUtils.equalsIgnoreCase(auditarStr, "S");

			}

		} catch (Exception e) {
			try {
				Traza.info("SGIFE", this.getClass(), "constructor",
						"Auditor Sgife: No se ha configurado correctamente la auditoría");
			} catch (Exception ex) {
				log.debug("Error con el sistema de Trazas de FRACC", ex);
			}
		}

	}

	public void inicio(String metodo, Serializable infoEjecucion) {
		if (auditar) {
			inicio("SGIFE", metodo, getInfoEjecucion(infoEjecucion));
		}
	}

	public void inicio(String componente, String metodo, String infoEjecucion) {

		// tracear el inicio del método
		Traza.info("SGIFE", this.getClass(), "inicio",
				"Inicio - Control tiempos método: [" + metodo + "]");
		start = System.currentTimeMillis();
		// A null infoEjecucion makes the StringBuilder constructor throw a NullPointerException,
		// after the trace and the start time have already been recorded.
		ip2.comun.auditoria.negocio.Auditor.auditarOperacionAplicacion(
				"en-ejecucion", componente + "::" + className + "." + metodo,
				new StringBuilder(infoEjecucion));
	}

	public void fin(String metodo, Serializable infoEjecucion) {
		if (auditar) {
			fin("SGIFE", metodo, getInfoEjecucion(infoEjecucion));
		}
	}

	public void fin(String componente, String metodo, String infoEjecucion) {
		// tracear el fin del método
		long end = System.currentTimeMillis();
		// If fin runs without a preceding inicio, start is still 0, so the elapsed time equals the
		// current milliseconds since the epoch.
		long tiempoTotal = end - start;
		long tiempoSegundos = tiempoTotal / 1000;
		Traza.info("SGIFE", this.getClass(), "fin",
				"Fin - Control tiempos método: [" + metodo + "]"
						+ " Tiempo  " + String.valueOf(tiempoSegundos)
						+ " segundos");
		ip2.comun.auditoria.negocio.Auditor.auditarOperacionAplicacion(
				"finalizado-ok", componente + "::" + className + "." + metodo,
				tiempoTotal, new StringBuilder(infoEjecucion));

	}

	public String getInfoEjecucion(Serializable infoEjecucion) {
		return DevHelper.getToStringFromObject(infoEjecucion);
	}

}

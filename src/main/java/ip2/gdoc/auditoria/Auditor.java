/*
 * Times and audits method executions for the GDOC component, but only when the AUDITAR_GDOC
 * configuration parameter equals "S" in any case. A caller creates one instance, calls inicio
 * before the work and fin after it. inicio stores the start time in the instance, and fin
 * subtracts it from the current time. Each step writes a trace line and an audit record through
 * the shared auditoria Auditor. The two-argument overloads do nothing while auditing is off; the
 * three-argument ones always run.
 */
package ip2.gdoc.auditoria;

import ip2.comun.config.negocio.ComponenteConfiguracion;
import ip2.comun.trazas.negocio.Traza;
import ip2.comun.utilidades.desarrollo.DevHelper;

import java.io.Serializable;

import org.apache.commons.lang3.StringUtils;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class Auditor {

	private long start;

	private boolean auditar = Boolean.FALSE;

	private String className;

	private static final Logger log = LoggerFactory.getLogger(Auditor.class);

	/**
	 * Any failure leaves auditar false. A missing class while reading configuration keeps
	 * auditarStr at "N". Any other exception skips both assignments, so className also stays null.
	 */
	public Auditor(String qualifiedClassName) {
		String auditarStr = "N";
		try {
			try {
				auditarStr = ComponenteConfiguracion.getInstancia().getParametro(
						"AUDITAR_GDOC");
			} catch (NoClassDefFoundError noClassDefFoundError) {
				try {
					Traza.info("GDOC", this.getClass(), "constructor",
							"No se puede configurar una instancia de servidor");
				} catch (NoClassDefFoundError error) {
					log.debug("Error con el sistema de Trazas de FRACC", error);
				} catch (Exception e) {
					log.debug("Error con el sistema de Trazas de FRACC", e);
				}
			}

			auditar = StringUtils.equalsIgnoreCase(auditarStr, "S");

			className = qualifiedClassName;

		} catch (Exception e) {
			try {
				Traza.info("GDOC", this.getClass(), "constructor",
						"No se ha configurado correctamente la auditoría");
			} catch (Exception ex) {
				log.debug("Error con el sistema de Trazas de FRACC", ex);
			}
		}

	}

	public void inicio(String metodo, Serializable infoEjecucion) {
		if (auditar) {
			inicio("GDOC", metodo, getInfoEjecucion(infoEjecucion));
		}
	}

	public void inicio(String componente, String metodo, String infoEjecucion) {

		// tracear el inicio del método
		Traza.info("GDOC", this.getClass(), "inicio",
				"Inicio - Control tiempos método: [" + metodo + "]");
		// Only one start time is kept per instance. A second inicio before fin overwrites it, and
		// fin then measures from the later start.
		start = System.currentTimeMillis();
		ip2.comun.auditoria.negocio.Auditor.auditarOperacionAplicacion(
				"en-ejecucion", componente + "::" + className + "." + metodo,
				new StringBuilder(infoEjecucion));
	}

	public void fin(String metodo, Serializable infoEjecucion) {
		if (auditar) {
			fin("GDOC", metodo, getInfoEjecucion(infoEjecucion));
		}
	}

	public void fin(String componente, String metodo, String infoEjecucion) {
		// tracear el fin del método
		long end = System.currentTimeMillis();
		long tiempoTotal = end - start;
		// Integer division truncates: 2500 ms shows as 2 seconds in the trace, while the audit
		// record gets the full 2500.
		long tiempoSegundos = tiempoTotal / 1000;
		Traza.info("GDOC", this.getClass(), "fin",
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

package ip2.comun.auditoria.negocio;

import ip2.comun.config.negocio.FraccConfigProperties;
import ip2.comun.excepciones.negocio.ExcepcionTecnicaAccesoRecursos;

import java.util.Properties;

/**
 * Configuración de log4j del almacén de auditoría: el logger {@link #LOGGER_AUDITORIA} escribe, sin
 * pasar a los demás appenders, en el fichero fracc.auditoria.fichero.
 */
public final class AuditorHelper {

	public static final String LOGGER_AUDITORIA = "FRACC.AUDITORIA";
	public static final String APPENDER_AUDITORIA = "AUDITORIA_FRACC";

	private AuditorHelper() {
	}

	/** Fichero del almacén de auditoría o null si no se declaró. */
	static String getFicheroAuditoria() throws ExcepcionTecnicaAccesoRecursos {
		return FraccConfigProperties.getDato("auditoria", "fichero");
	}

	/**
	 * Añade a las propiedades de log4j el logger y el appender de auditoría, si el servicio está
	 * activado y tiene fichero. Sin configuración de FRACC cargada no añade nada.
	 */
	public static void aniadirPropiedades(Properties propiedades) {
		String fichero;
		try {
			if (!Auditor.isServicioActivado()) {
				return;
			}
			fichero = getFicheroAuditoria();
		} catch (ExcepcionTecnicaAccesoRecursos etAR) {
			return;
		}
		if (fichero == null) {
			return;
		}
		String appender = "log4j.appender." + APPENDER_AUDITORIA;
		propiedades.setProperty("log4j.logger." + LOGGER_AUDITORIA, "INFO, " + APPENDER_AUDITORIA);
		propiedades.setProperty("log4j.additivity." + LOGGER_AUDITORIA, "false");
		propiedades.setProperty(appender, "org.apache.log4j.FileAppender");
		propiedades.setProperty(appender + ".File", fichero);
		propiedades.setProperty(appender + ".Append", "true");
		propiedades.setProperty(appender + ".encoding", "UTF-8");
		propiedades.setProperty(appender + ".layout", "org.apache.log4j.PatternLayout");
		propiedades.setProperty(appender + ".layout.ConversionPattern", "%d{ISO8601} %m%n");
	}
}

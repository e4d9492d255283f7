package ip2.comun.auditoria.negocio;

import ip2.comun.config.negocio.FraccConfigProperties;
import ip2.comun.excepciones.negocio.ExcepcionTecnicaAccesoRecursos;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpSession;

import org.apache.log4j.Logger;

/**
 * Servicio de auditoría de FRACC: deja en el almacén de auditoría (el fichero que configura
 * {@link AuditorHelper}) el arranque y la parada de la aplicación y el inicio y fin de cada
 * operación web.
 */
public final class Auditor {

	private static final String CLASE = Auditor.class.getName();
	private static final Logger AUDITORIA = Logger.getLogger(AuditorHelper.LOGGER_AUDITORIA);

	private Auditor() {
	}

	public static boolean isServicioActivado() throws ExcepcionTecnicaAccesoRecursos {
		return FraccConfigProperties.isIndicadorServicioActivado("componentes.auditoria");
	}

	/** El almacén existe cuando log4j tiene el appender de auditoría configurado. */
	public static boolean isAlmacenesAuditoriaCorrectos() {
		return AUDITORIA.getAppender(AuditorHelper.APPENDER_AUDITORIA) != null;
	}

	/**
	 * Audita el arranque. Si no se puede escribir en el fichero del almacén se lanza una excepción
	 * que lleva la del fichero en el dato adicional FRACC_ERROR_ALMACEN_FICHERO.
	 */
	public static void auditarInicioAplicacion() throws ExcepcionTecnicaAccesoRecursos {
		String fichero = AuditorHelper.getFicheroAuditoria();
		try {
			File f = new File(fichero);
			if (f.getAbsoluteFile().getParentFile() != null) {
				f.getAbsoluteFile().getParentFile().mkdirs();
			}
			new FileOutputStream(f, true).close();
		} catch (IOException ioEx) {
			ExcepcionTecnicaAccesoRecursos etFichero = new ExcepcionTecnicaAccesoRecursos("FRACC.REC.TEC.002",
				new String[] {fichero}, CLASE, "auditarInicioAplicacion()", ioEx,
				"No se puede escribir en el almacén de auditoría " + fichero);
			ExcepcionTecnicaAccesoRecursos etAR = new ExcepcionTecnicaAccesoRecursos("FRACC.AUD.TEC.001",
				CLASE, "auditarInicioAplicacion()", "El almacén de auditoría no está disponible.");
			etAR.setDatoAdicional("FRACC_ERROR_ALMACEN_FICHERO", etFichero);
			throw etAR;
		}
		AUDITORIA.info("INICIO_APLICACION");
	}

	public static void auditarParadaAplicacion() throws ExcepcionTecnicaAccesoRecursos {
		if (isServicioActivado()) {
			AUDITORIA.info("PARADA_APLICACION");
		}
	}

	public static void auditarInicioOperacion(HttpServletRequest req) {
		if (isActivado()) {
			AUDITORIA.info("INICIO_OPERACION " + describir(req));
		}
	}

	public static void auditarFinOperacion(HttpServletRequest req, long milisegundos) {
		if (isActivado()) {
			AUDITORIA.info("FIN_OPERACION " + describir(req) + " " + milisegundos + " ms");
		}
	}

	// --- gdoc-core: operaciones de aplicación (ip2.gdoc.auditoria.Auditor y AuditorSgife) ---

	/** Audita el estado de una operación de la aplicación ("en-ejecucion"...) con sus datos. */
	public static void auditarOperacionAplicacion(String estado, String operacion, StringBuilder datos) {
		if (isActivado()) {
			AUDITORIA.info("OPERACION_APLICACION " + estado + " " + operacion + " " + datos);
		}
	}

	/** Como el anterior, con la duración de la operación. */
	public static void auditarOperacionAplicacion(String estado, String operacion, long milisegundos,
		StringBuilder datos) {
		if (isActivado()) {
			AUDITORIA.info("OPERACION_APLICACION " + estado + " " + operacion + " " + milisegundos + " ms " + datos);
		}
	}

	// --- fin gdoc-core ---

	private static boolean isActivado() {
		try {
			return isServicioActivado();
		} catch (ExcepcionTecnicaAccesoRecursos etAR) {
			return false;
		}
	}

	private static String describir(HttpServletRequest req) {
		HttpSession sesion = req.getSession(false);
		return new StringBuilder(req.getMethod()).append(" ").append(req.getRequestURI())
			.append(" ACCION=").append(req.getParameter("ACCION"))
			.append(" ESTADO=").append(req.getParameter("ESTADO"))
			.append(" sesion=").append(sesion == null ? "-" : sesion.getId())
			.append(" ip=").append(req.getRemoteAddr()).toString();
	}
}

/*
 * Formats log messages with a trace id, a session marker, a class name and a method name, and
 * sends them to log4j. A static block loads the configuration once when the class first loads,
 * choosing an XML or properties file and then applying extra properties from AuditorHelper. Static
 * methods that take a class name log through the root logger, static methods that take a Class log
 * through that class's logger, and instances log through the logger of the class given to the
 * constructor. Every path builds its text in generaMensaje, which reads the active AppSession for
 * a session id.
 */
package ip2.comun.trazas.negocio;

import ip2.comun.appsession.control.ControlAppSession;
import ip2.comun.appsession.negocio.AppSession;
import ip2.comun.auditoria.negocio.AuditorHelper;
import ip2.comun.config.negocio.FraccConfigProperties;
import ip2.comun.excepciones.negocio.utilidades.UtilidadesExcepciones;

import java.io.Serializable;
import java.net.URL;
import java.util.Properties;

import org.apache.log4j.Layout;
import org.apache.log4j.Logger;
import org.apache.log4j.PropertyConfigurator;
import org.apache.log4j.xml.DOMConfigurator;

/**
 * Clase que imprime mensajes con el formato
 * corporativo para el paquete de Trazas.
 */
public class Traza implements Serializable {
	
	/**
	 * Logger for the class passed to the constructor; all instance logging methods write through
	 * it.
	 */
	private Logger myLogger;
	/**
	 * Its name fills the class part of messages built by the instance methods.
	 */
	private Class myClass;

	public static final String RETORNO_CARRO = Layout.LINE_SEP;
	private static final String ENTRANDO = ">>>>> Entrando";
	private static final String SALIENDO = "<<<<< Saliendo";

	/**
	 * Root logger used by the static overloads that take the class name as a String, so those
	 * messages are not tied to a per-class category.
	 */
	private static final Logger log = Logger.getRootLogger();
	
	static {
		// Runs once when the class loads, before any message can be logged; reconfigure catches
		// everything, so a bad configuration does not stop the class from loading.
		reconfigure(); // Configura los logs
	}
	
	/**
	 * Crea una {@code Traza} para una clase dada.
	 * 
	 * @param clase Clase para la que se desea crear la traza.
	 * @param <T> Tipo de la clase.
	 */
	public <T> Traza( Class<T> clase ) {
		super();
		
		myClass = clase;
		myLogger = Logger.getLogger(clase);
	}
	
	/**
	 * Inicializa la configuración de las trazas.
	 */
	public static void reconfigure(){
		Properties propertiesTrazas = null;
		String rutaNombre = null;

		try{				
			// Vemos si cogemos log4j.xml en vez de trazas.properties
			if (System.getProperty("trazas.config.file") != null){
				rutaNombre = System.getProperty("trazas.config.file");
			}else{
				// Leemos desde system.properties la ruta del fichero de conf de las trazas
				rutaNombre = FraccConfigProperties.getDato("trazas", "ficheroConfiguracion");
				if (rutaNombre == null){ //leemos del fichero trazas.properties
					rutaNombre = "config/trazas.properties";
				}
			}
				
			// Se localiza el fichero de configuración en el classpath
			URL url = Thread.currentThread().getContextClassLoader().getResource(rutaNombre);
	
			// Any name containing ".xml", in any letter case, goes to DOMConfigurator; every other
			// name is read as a properties file.
			if (rutaNombre.toLowerCase().indexOf(".xml")!= -1){
				DOMConfigurator.configure(url);
			}else{
				PropertyConfigurator.configure( url );
			}
			// A second configure call applies the properties that AuditorHelper adds, after the
			// main file has been loaded.
			propertiesTrazas = new Properties();
			AuditorHelper.aniadirPropiedades(propertiesTrazas);
			PropertyConfigurator.configure(propertiesTrazas);

		}catch (Throwable error) {
            // Errors are only printed to standard output with their stack trace, so logging setup
            // never propagates an exception.
            StringBuffer problema = new StringBuffer(
					"No se pudo obtener la configuración de las Trazas, por lo que " +
					"éste servicio no funcionará correctamente. El error que se " +
					"ha capturado es: ")
				.append(UtilidadesExcepciones.getTrazaPilaExcepcion(error));
            System.out.println(problema.toString());
        }

	}
		
	public static final void debug(String id, String nombreClase, String metodo, String msg) {
		// The guard avoids building the message, including the AppSession lookup, when debug is
		// off on the root logger.
		if (log.isDebugEnabled()) {
			log.debug(generaMensaje(id, nombreClase, metodo, msg));
		}
	}
	
	public static final void info(String id, String nombreClase, String metodo, String msg) {
		log.info(generaMensaje(id, nombreClase, metodo, msg));
	}
	
	public static final void warn(String id, String nombreClase, String metodo, String msg) {
		log.warn(generaMensaje(id, nombreClase, metodo, msg));		
	}
	
	public static final void warn(String id, String nombreClase, String metodo, String msg, Throwable t) {
		log.warn(generaMensaje(id, nombreClase, metodo, msg), t);
	}
	
	public static final void error(String id, String nombreClase, String metodo, String msg, Throwable t) {
		log.error(generaMensaje(id, nombreClase, metodo, msg), t);
	}
	
	public static final void fatal(String id, String nombreClase, String metodo, String msg, Throwable t) {
		log.fatal(generaMensaje(id, nombreClase, metodo, msg), t);
	}
	
	/**
	 * Entry and exit markers are logged at debug level, so they appear only when debug is enabled.
	 */
	public static final void entradaMetodo(String id, String nombreClase, String metodo) {
		debug(id, nombreClase, metodo, ENTRANDO);
	}
	public static final void salidaMetodo(String id, String nombreclase, String metodo) {
		debug(id, nombreclase, metodo, SALIENDO);
	}
	
	public static final boolean isDebugEnabled() {
		return log.isDebugEnabled();
	}
	public static final boolean isInfoEnabled() {
		return log.isInfoEnabled();
	}
	
	/**
	 * Instance helper that supplies the name of the class given to the constructor.
	 */
	private String generaMensaje(String id, String metodo, String msg) {
		return generaMensaje(id, myClass.getName(), metodo, msg);
	}
	
	private static final String generaMensaje(String id, String nombreClase, String metodo, String msg) {
		// Reads the active AppSession at call time, so the marker reflects the session of the
		// current call.
		AppSession appSession = ControlAppSession.getControlAppSession()
			.getAppSessionActiva();
		
		StringBuilder idSesion = null;
		if (appSession!=null) {
			// Default shown when a session exists but holds no "IdSesionWebAplicacionesFRACC"
			// attribute.
			String idSesionAPintar = "NoWebCtxONoCreada";
			String idSesionEnAppSession = (String) appSession.getAttribute("IdSesionWebAplicacionesFRACC"); //NO ES IDSESIONAPINSESION
			// Only the last 17 characters of the stored id are printed; for a stored id of length
			// 30, characters 13 to 29 are shown.
			if (idSesionEnAppSession != null)
				idSesionAPintar = idSesionEnAppSession.substring(
					idSesionEnAppSession.length() - 17,
					idSesionEnAppSession.length());
			idSesion = new StringBuilder("[")
				.append(idSesionAPintar)
				.append("] - ");
		}
		
		// For example, id "FRACC.SPC", no active session, class a.B, method m and message "x" give
		// "FRACC.SPC - [  sesion = null  ] - a.B.m::x"; a null id leaves nothing before the first
		// " - ".
		return new StringBuffer(id == null ? "" : id)
			.append(" - ")
			.append(idSesion == null ? "[  sesion = null  ] - " : idSesion.toString())
			.append(nombreClase)
			.append(".")
			.append(metodo)
			.append("::")
			.append(msg)
			.toString();
	}
	
	public static final void debug(String id, Class clase, String metodo, String msg) {
		// The debug check uses the root logger's level, while the message itself goes to the class
		// logger.
		if (log.isDebugEnabled()) {
			// This local variable shadows the static root logger within this method.
			Logger log = Logger.getLogger(clase);
			log.debug(generaMensaje(id, clase.getName(), metodo, msg));
		}
	}
	
	public static final void info(String id, Class clase, String metodo, String msg) {
		Logger log = Logger.getLogger(clase);
		log.info(generaMensaje(id, clase.getName(), metodo, msg));
	}
	
	public static final void warn(String id, Class clase, String metodo, String msg) {
		Logger log = Logger.getLogger(clase);
		log.warn(generaMensaje(id, clase.getName(), metodo, msg));		
	}
	
	public static final void warn(String id, Class clase, String metodo, String msg, Throwable t) {
		Logger log = Logger.getLogger(clase);
		log.warn(generaMensaje(id, clase.getName(), metodo, msg), t);
	}
	
	public static final void error(String id, Class clase, String metodo, String msg, Throwable t) {
		Logger log = Logger.getLogger(clase);
		log.error(generaMensaje(id, clase.getName(), metodo, msg), t);
	}
	
	public static final void fatal(String id, Class clase, String metodo, String msg, Throwable t) {
		Logger log = Logger.getLogger(clase);
		log.fatal(generaMensaje(id, clase.getName(), metodo, msg), t);
	}
	
	public static final void entradaMetodo(String id, Class clase, String metodo) {
		debug(id, clase, metodo, ENTRANDO);
	}
	public static final void salidaMetodo(String id, Class clase, String metodo) {
		debug(id, clase, metodo, SALIENDO);
	}
	
	public void debug(String identificador, String metodo, String mensaje) {
		// Instance methods check the level on, and write through, the per-class logger.
		if (myLogger.isDebugEnabled()) {
			myLogger.debug(generaMensaje(identificador, metodo, mensaje));
		}
	}

	public void info(String identificador, String metodo, String mensaje) {
		myLogger.info(generaMensaje(identificador, metodo, mensaje));
	}

	public void warn(String identificador, String metodo, String mensaje) {
		myLogger.warn(generaMensaje(identificador, metodo, mensaje));
	}	
	
	public void warn(String identificador, String metodo, String mensaje, Throwable t) {
		myLogger.warn(generaMensaje(identificador, metodo, mensaje), t);
	}
	
	public void error(String identificador, String metodo, String mensaje, Throwable t) {
		myLogger.error(generaMensaje(identificador, metodo, mensaje), t);
	}
	
	public void fatal(String identificador, String metodo, String mensaje, Throwable t) {
		myLogger.fatal(generaMensaje(identificador, metodo, mensaje), t);
	}
	
	public void entradaMetodo(String identificador, String metodo) {
		debug(identificador, metodo, ENTRANDO);
	}

	public void salidaMetodo(String identificador, String metodo) {
		debug(identificador, metodo, SALIENDO);
	}

	/**
	 * Reports the per-class logger's level, unlike the static isDebugEnabled, which reads the root
	 * logger.
	 */
	public boolean isClassDebugEnabled() {
		return myLogger.isDebugEnabled();
	}

	public boolean isClassInfoEnabled() {
		return myLogger.isInfoEnabled();
	}

	/**
	 * Exposes the underlying logger for callers that need log4j directly.
	 */
	public Logger getLogger() {
		return myLogger;
	}
	
}

package ip2.comun.controlapp.control;

import ip2.comun.auditoria.negocio.Auditor;
import ip2.comun.cache.accesobd.IDatosCacheables;
import ip2.comun.cache.negocio.CacheDatos;
import ip2.comun.cache.negocio.utilidades.ConfiguracionCacheDatos;
import ip2.comun.cache.negocio.utilidades.TOConfigCacheDatos;
import ip2.comun.config.negocio.FraccConfigProperties;
import ip2.comun.excepciones.negocio.ExcepcionTecnica;
import ip2.comun.excepciones.negocio.ExcepcionTecnicaAccesoRecursos;
import ip2.comun.excepciones.negocio.ExcepcionTecnicaJMS;
import ip2.comun.excepciones.negocio.ExcepcionTecnicaJNDI;
import ip2.comun.excepciones.negocio.GestorExcepciones;
import ip2.comun.jms.negocio.GestorJMS;
import ip2.comun.jms.negocio.utilidades.ConfiguracionJMS;
import ip2.comun.jndi.negocio.FRACCContext;
import ip2.comun.planificador.negocio.GestorPlanificador;
import ip2.comun.planificador.negocio.Planificador;
import ip2.comun.planificador.negocio.PlanificadorFactory;
import ip2.comun.planificador.negocio.utilidades.UtilidadesPlanificador;
import ip2.comun.procesosasincronos.control.EscuchaCanalJMSTimerTask;
import ip2.comun.serviciosweb.control.ProcesadorPeticionesServiciosWeb;
import ip2.comun.subaplicaciones.negocio.Subaplicacion;
import ip2.comun.subaplicaciones.negocio.SubaplicacionesHelper;
import ip2.comun.trazas.negocio.Traza;
import ip2.comun.utilidades.servicelocator.ServiceLocatorIP2;

import java.lang.reflect.Constructor;
import java.security.Security;
import java.util.Collection;
import java.util.Date;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Timer;

import javax.servlet.ServletContextEvent;
import javax.servlet.ServletContextListener;
import javax.servlet.ServletException;

import org.bouncycastle.jce.provider.BouncyCastleProvider;

/**
 * Listener de la applicaci&oacute;n que se encarga de realizar las cargas necesarias antes de que el framewrok 
 * se pueda usar en una aplicaci&oacute;n.
 */
public class FRACCServletListener implements ServletContextListener {
	
	/**
	 * The context is created only when at least one data cache is declared. pararCacheDatos relies
	 * on null to mean that no subcontext exists.
	 */
	private FRACCContext contexto = null;		
	/**
	 * The timer is created only when at least one asynchronous process has a declared queue. When
	 * it is null at shutdown there is nothing to cancel.
	 */
	private Timer timer = null;
	/**
	 * When true, contextInitialized rethrows and deployment is aborted. It is set only by a failed
	 * configuration load, a failed subapplication check, or a failed audit start.
	 */
	private Boolean errorInsalvable = Boolean.FALSE;
	/* Indica si el fichero de propiedades de FRACC se ha leído correctamente. */
	private Boolean fraccPropertiesLeidoCorrectamente = true;
	private Boolean almacenAuditoriaCorrecto = Boolean.TRUE;
	/**
	 * This flag starts FALSE and becomes TRUE only at the end of
	 * comprobarConfiguracionSubaplicaciones. It therefore stays FALSE when the subapplication
	 * mechanism is not configured, and contextInitialized uses it to choose between tracing and
	 * printing to standard error.
	 */
	private Boolean configSubaplicacionesCorrecta = Boolean.FALSE;
	
	private static final String PARAM_WEB_XML_FICHERO_FRACC_CONGIGURACION = "ficheroConfiguracionFRACC";
		
	/**
	 * Startup order matters. The configuration file must load first because every later step reads
	 * FraccConfigProperties and writes through Traza. All steps share one try block, so the first
	 * exception skips every step after it. Only the configuration/subapplication step and the
	 * audit step can throw out to this method. The other steps catch and log their own errors.
	 */
	public void contextInitialized(ServletContextEvent ce) {
		final String METODO = "contextInitialized()";
		
		//Si aun no se ha incluido, se registra el proveedor de seguridad BouncyCastle
		if (Security.getProvider(BouncyCastleProvider.PROVIDER_NAME) == null){
			Security.addProvider(new BouncyCastleProvider());
		}
		
		try {			
			cargarConfigFraccYComprobarConfigSubaplicaciones(ce);	/* El fichero de propiedades se considera que se lee 
				correctamente cuando no se lanza ninguna excepci&oacute;n al realizar la carga.*/			
			iniciarServicioAuditoria();
			comprobarFuncionamientoCanalesJMS();
			iniciarServicioProcesosAsincronos();
			iniciarServicioPlanificacion();
			cargarCacheDatos();
			lecturaParamsLimitadorPeticionesWS();
			iniciarJasperReports();
		} catch (Throwable t) {
			// This branch is for audit start failures. iniciarServicioAuditoria sets
			// errorInsalvable and clears almacenAuditoriaCorrecto together, and no other code
			// clears almacenAuditoriaCorrecto.
			if (errorInsalvable && !almacenAuditoriaCorrecto) {
					String problema = GestorExcepciones.procesarExcepcion(t);
					Traza.fatal("FRACC.CAP", FRACCServletListener.class, "contextInitialized()",
							problema, t);
					/* Buscamos si la causa raiz son problemas de acceso al fichero para 
					 * dejar la traza de estos errores como cadena */
					ExcepcionTecnicaAccesoRecursos etAR = (t instanceof ExcepcionTecnicaAccesoRecursos) ?
							(ExcepcionTecnicaAccesoRecursos) ((ExcepcionTecnicaAccesoRecursos) t).
							getDatosAdicionales().get("FRACC_ERROR_ALMACEN_FICHERO") : null;
					// Extra detail about the audit store file is logged only when the exception
					// carries it under the key FRACC_ERROR_ALMACEN_FICHERO.
					if (etAR != null) {
						problema = GestorExcepciones.procesarExcepcion(etAR);
						Traza.fatal("FRACC.CAP", FRACCServletListener.class, "contextInitialized()",
							problema, etAR);
					}	
					// Throwing out of contextInitialized is what stops the application from being
					// deployed. Both fatal branches end this way.
					throw new IllegalStateException("Ocurrió un problema al levantar la aplicación que impide " +
							"que ésta arranque con garantías de funcionamiento.", t);				
			} else
			if (errorInsalvable && fraccPropertiesLeidoCorrectamente && configSubaplicacionesCorrecta) {
				/* Se debe impedir que se inicie esta aplicación porque no puede asegurar un funcionamiento 
				 * correcto, por lo que se deja una traza fatal y se lanza una excepción para abortar el despliegue
				 * de la aplicación.*/
				IllegalStateException isEx = new IllegalStateException("Ocurrió un problema al levantar " +
					"la aplicación que impide que ésta arranque con garantías de funcionamiento.", t);				
				String problema = GestorExcepciones.procesarExcepcion(t);
				Traza.fatal("FRACC.CAP", FRACCServletListener.class, "contextInitialized()",
						problema, isEx);	
				throw isEx;				
			} else if (errorInsalvable && (!fraccPropertiesLeidoCorrectamente || !configSubaplicacionesCorrecta)) {
					/* El error ya se habrá dejado reflejadao en la salida de error, es necesario lanzar la 
					 * excepci&oacute;n para impedir que la apliación arranque, pero ésta no se puede trazar
					 * porque aún no se ha iniciado el servicio de trazas. */		
					IllegalStateException isEx = new IllegalStateException("Ocurrió un problema al " +
						"levantar la aplicación que impide que ésta arranque con garantías de funcionamiento.", t);					
					// The configuration file or the subapplication check failed, so the trace
					// service cannot be relied on. The exception goes to standard error before it
					// is rethrown.
					isEx.printStackTrace(); // En la salida de error de la consola                 
                    throw isEx;
			} else if (!errorInsalvable && fraccPropertiesLeidoCorrectamente && configSubaplicacionesCorrecta) {
					/* Generamos la traza de fallo para indicar el problema ocurrido, pero se permite que la
					 * aplicación continúe. */
					IllegalStateException isEx = new IllegalStateException("Ocurrió un problema al " +
						"levantar la aplicación que puede provocar que algunas utilidades del framework " +
						"no tengan un funcionamiento adecuado.", t);						
					// The error is not fatal and both checks passed, so it is logged as a warning
					// and startup continues with the services that did start.
					String problema = GestorExcepciones.procesarExcepcion(t);
					Traza.warn("FRACC.CAP", FRACCServletListener.class, "contextInitialized()",
							problema, isEx);					
				} else {
					// This covers the remaining non-fatal cases. One example is an application
					// that does not use subapplications, where configSubaplicacionesCorrecta stays
					// FALSE. Another is a subapplication check that failed without being marked
					// fatal. The error is only printed, and startup continues.
					IllegalStateException isEx = new IllegalStateException("Ocurrió un problema al levantar " +
						"la aplicación que puede provocar que algunas utilidades del framework " +
						"no tengan un funcionamiento adecuado.", t);						
					isEx.printStackTrace(); // En la salida de error de la consola
				}
		}
	}

	/**
	 * The application stop is audited first, while the other services are still running.
	 * Everything runs in one try block, so an exception from the audit or from pararCacheDatos
	 * skips the steps after it, although the timer is always cancelled. pararServicioPlanificacion
	 * catches its own errors.
	 */
	public void contextDestroyed(ServletContextEvent ce) {
		try {
			Auditor.auditarParadaAplicacion();
			pararServicioPlanificacion();
			pararCacheDatos();
			pararServicioProcesosAsincronos();
		} catch (Throwable t) {
			System.err.println("No se pudieron para los servicios que FRACC tenía iniciados.");
			t.printStackTrace();
		} finally {
			if (timer != null) {
				timer.cancel();
			}
		}
	}
	
	/**
	 * Método que obtiene el nombre del fichero de configuración de FRACC desde el 
	 * <code>web.xml</code> y carga la configuración de FRACC e inicializa la utilidad para el 
	 * manejo de subaplicaciones (si fuera necesario).
	 * 
	 * @param ce El parámetro contexto recibido desde contextInitialized
	 * @throws Throwable Cualquier problema que ocurra durante la carga de la configuración que 
	 *         pueda afectar al funcionamiento del framework
	 */
	private void cargarConfigFraccYComprobarConfigSubaplicaciones(ServletContextEvent ce) throws Throwable {
		final String metodo = "cargarConfigFraccYComprobarConfigSubaplicaciones()";		
		
		// Only a missing init parameter falls back to the default path. An empty value is passed
		// on unchanged.
		String fichConfigFRACC = ce.getServletContext().getInitParameter(PARAM_WEB_XML_FICHERO_FRACC_CONGIGURACION);
		if (fichConfigFRACC == null) {
			// Si el fichero de configuración no se especifica, se toma el fichero por defecto en la ruta config/
			fichConfigFRACC = "config/fracc-config.properties";
		}
		
		// This holds at most one exception. The subapplication block runs only when the file
		// loaded without error.
		Throwable excepcionTipoThrowable = null;
		
		try {
			// Atraves de la clase ConfigProperties se carga el fichero de configuración de FRACC
			FraccConfigProperties.getFicheroProperties(fichConfigFRACC,
					FraccConfigProperties.getPropiedadesObligatoriasFRACC());	
		} catch (Throwable t) {
			// Si se entra es porque no se pudo leer el fichero de configuración  correctamente
			fraccPropertiesLeidoCorrectamente = false;
			// A configuration file that cannot be read is always fatal.
			errorInsalvable = Boolean.TRUE;				
			excepcionTipoThrowable = t;

		}
		
		// Subapplication checks read the loaded properties, so they are skipped when the file
		// failed to load.
		if (fraccPropertiesLeidoCorrectamente) {
			/* Si no hay error al leer el fichero se prodece a comprobar que no haya problemas en la configuración
			 * de las subaplicaciones. Las excepciones que se produzcan se guardan en la variable 
			 * excepcionTipoThrowable para tratarlas después. */
			try {
				// Se comprueba que no haya problemas con la configuración de las subaplicaciones.
				if (SubaplicacionesHelper.isMecanismoSubaplicacionesConfigurado()) {
					comprobarConfiguracionSubaplicaciones();
				}
				
				//Una vez cargada la propiedades de FRACC se deja un mensaje en la traza de información
				Traza.info("FRACC.CFG", FRACCServletListener.class, metodo,
						new StringBuffer("Se ha cargado correctamente el fichero de configuración ").
							append(fichConfigFRACC).toString());
				
				if (SubaplicacionesHelper.isMecanismoSubaplicacionesConfigurado()) {
					//Se muestra la configuración especificada para las subaplicaciones
					Traza.info("FRACC.CFG", FRACCServletListener.class, metodo,
						new StringBuffer("La configuración de subaplicaciones es la siguiente: ").
							append(SubaplicacionesHelper.getInfoSubaplicaciones()).toString());
				}
			} catch (Throwable t) {
				// This also catches failures of the trace calls above, not only the subapplication
				// checks.
				excepcionTipoThrowable = t;
			}			
		}
		
		/* Si se capturó al menos una excepción en alguna de esas operaciones se procede a proporcionar si es
		 * posible diferente información según el tipo de problema encontrado. */
		if (excepcionTipoThrowable != null) {
			// Fatal errors are rethrown unlogged. contextInitialized chooses how to report them
			// from the flags set here.
			if (errorInsalvable) {
				throw excepcionTipoThrowable;
			} else if (!fraccPropertiesLeidoCorrectamente) {
				/* Si hay un problema con el fichero de propiedades se muestra el problema en la salida
				 * de error y la excepción por la pila de error de la JVM */
				System.err.println("Problemas al cargar el fichero de configuración de FRACC. Este " +
					"fallo podría hacer fallar gran parte de las funcionalidades soportadas por FRACC. " +
					"Problema ocurrido: ");
					excepcionTipoThrowable.printStackTrace();	
			} else if (configSubaplicacionesCorrecta) {
				// Error en la carga de propiedades de subaplicaciones
				StringBuilder problema = new StringBuilder("Ocurrió un problema al cargar y comprobar la " +
					"configuración de FRACC. El problema ocurrido fue: ").append(
							GestorExcepciones.procesarExcepcion(excepcionTipoThrowable));
				// This is reached when the subapplication checks passed but a later call in the
				// block failed. The file loaded, so Traza can be used.
				Traza.fatal("FRACC.CFG", FRACCServletListener.class, metodo, problema.toString(), 
						excepcionTipoThrowable);
			} else {
				// Si hubo un error en el arranque de las subaplicaciones se traza en la salida de error
				System.err.println(
					"Se han encontrado problemas en la configuración de las subaplicaciones.");
				// This is reached when a subapplication check failed without being marked fatal.
				// The error is printed and startup continues.
				excepcionTipoThrowable.printStackTrace();
			}		
		}
	}
	
	/**
	 * Método que realiza comprobaciones de que el mecanismo de soporte de subaplicaciones está bien
	 * configurado.
	 */
	private void comprobarConfiguracionSubaplicaciones() throws ExcepcionTecnicaAccesoRecursos {
    	
		final String METODO = "comprobarConfiguracionSubaplicaciones()";
		
    	/* Se comprueba que el modelo de esquemas definido para cada subaplicación sea uno de los dos 
    	 * modelos soportados por el framework.*/
    	Collection<String> listaSubaplicaciones = FraccConfigProperties.getNombresDeLista(
				"fracc.subaplicacion.nombres");
    	// Each subapplication's modeloEsquemas must be multiEsquema or monoEsquema, compared
    	// ignoring case. A missing value is accepted.
    	for(String subaplicacion : listaSubaplicaciones) {
    		String clavePropiedadTipoSubaplciaciones = FraccConfigProperties.getClave(
    				"subaplicacion", subaplicacion, 
    				"modeloEsquemas");
    		String modeloEsquemas = FraccConfigProperties.getDato(clavePropiedadTipoSubaplciaciones);
    		if (modeloEsquemas!= null && !"multiEsquema".equalsIgnoreCase(modeloEsquemas)
    				&& !"monoEsquema".equalsIgnoreCase(modeloEsquemas)) {
    			// An unsupported schema model is fatal and stops the check at the first offending
    			// subapplication.
    			errorInsalvable = Boolean.TRUE;
    			StringBuffer problema = new StringBuffer("Para la subaplicacion ").append(subaplicacion).
    				append(" se ha definido la propiedad ").append("modeloEsquemas").
    				append(" con un valor no permitido (").append(modeloEsquemas).append(") por lo que no se " +
    					"podrá arrancar la aplicación hasta que no se solucione.");
    			throw new ExcepcionTecnicaAccesoRecursos(
    					"FRACC.REC.TEC.021",
    					new String[] {FraccConfigProperties.getRutaNombre(), 
                                      clavePropiedadTipoSubaplciaciones} , 
                                      FRACCServletListener.class.getName(), METODO, problema.toString());
    		}
    	}
        
    	//Se obtiene una instancia de la subaplicaci&oacute;n por defecto para realizar comprobaciones
        //Si no se ha definido una subaplicación de arranque se producirá un excepción
        Subaplicacion subaplicacionArranque = null;
        try {
        	subaplicacionArranque = SubaplicacionesHelper.getSubaplicacionArranque();
        } catch (Exception e) {
			// Any exception while resolving the startup subapplication counts as a missing
			// definition and is fatal. Only the message is carried into the new exception.
			errorInsalvable = Boolean.TRUE;
			StringBuffer problema = new StringBuffer("No se ha definido la subaplicación de arranque " +
				"en el fichero de configuración de FRACC, lo cual es obligatorio cuando se trabaja con " +
				"subaplicaciones.");
			throw new ExcepcionTecnicaAccesoRecursos(
					"FRACC.REC.TEC.021",
					FRACCServletListener.class.getName(), METODO, problema.toString());
                        
        }
        
        // A startup subapplication that resolves to null is fatal too.
        if (subaplicacionArranque == null) {
			errorInsalvable = Boolean.TRUE;
			StringBuffer problema = new StringBuffer("No se pudo instanciar la subaplicación de " +
 				"arranque lo que supone que la aplicación quede en un estado no válido para su correcto " +
 				"funcionamiento.");
			throw new ExcepcionTecnicaAccesoRecursos(
					"FRACC.REC.TEC.021",
					FRACCServletListener.class.getName(), METODO, problema.toString());
		}
		
		String nombreParamHttpNombreSubapli = FraccConfigProperties.getDato(
				"subaplicacion", 
				"nombreParametroHTTPSubaplicacion");
		
		// Both null and an empty string count as an undefined HTTP parameter name.
		if (nombreParamHttpNombreSubapli == null || (nombreParamHttpNombreSubapli!=null && 
				"".equals(nombreParamHttpNombreSubapli))) {
			
			String clave = FraccConfigProperties.getClave("subaplicacion", 
				"nombreParametroHTTPSubaplicacion");
			String fichConfig = FraccConfigProperties.getRutaNombre();
			
			String info = new StringBuilder("La aplicación no ha definido el nombre del parámetro " + 
				"HTTP en el que se recogerá la subaplicación asociada al usuario(propiedad ") .append(
	    				clave).append(" en ").append(fichConfig).append(") lo que es necesario " +
	    				"puesto que está configurada para usar subaplicaciones.").toString();
	        //se lanza excepción
			throw new ExcepcionTecnicaAccesoRecursos("FRACC.REC.TEC.019",
					new String[] {fichConfig, clave}, FRACCServletListener.class.getName(), METODO, info);
		}
		
		// This is reached only after every check above has passed.
		configSubaplicacionesCorrecta = Boolean.TRUE;
	}
	
	/**
	 * Método que, si el servicio de auditoría está activado, registra en auditoría el inicio de la aplicación.
	 * 
	 * @throws Throwable Error que no permitiría que la aplicación arrancara
	 */
	private void iniciarServicioAuditoria() throws Throwable {
		// Nothing is audited when the service is off. When the audit stores report a problem, the
		// start is skipped without raising an error.
		if (Auditor.isServicioActivado()) {
			try {
				if (Auditor.isAlmacenesAuditoriaCorrectos()) {
					Auditor.auditarInicioAplicacion();
				}
			} catch (Throwable t) {
				// Both flags are set before rethrowing so that contextInitialized takes its audit
				// failure branch.
				almacenAuditoriaCorrecto = Boolean.FALSE;
				errorInsalvable = Boolean.TRUE;
				throw t;
			}
		}
	}
	
	/**
	 * M&eacute;todo que realiza una comprobaci&oacute;n del funcionamiento de todos los canales JMS declarados. Si 
	 * alg&uacute;n canal JMS declarado no est&aacute; operativo se deja na traza en nivel WARN indicando este 
	 * aspecto. Si el canal est&aacute; operativo se deja una traza en nivel INFO.
	 */
	private void comprobarFuncionamientoCanalesJMS() {
		// JMS problems are logged and never propagate, so they never stop startup.
		final String metodo = "comprobarFuncionamientoCanalesJMS()";		
		
		try {
			if (!ConfiguracionJMS.hayCanalesConfigurados()) {
				StringBuffer info = new StringBuffer("No se han encontrado configuradas colas ni " +
					"topics en ").append(FraccConfigProperties.getRutaNombre()).append(", por lo " +
							"que se supone que esta aplicación no usa el servicio JMS. Si esto es " +
							"correcto este mensaje puede obviarse, en caso contrario aquellos servicios " +
							"que necesiten JMS no funcionarán correctamente.");
				Traza.warn("FRACC.JMS", ConfiguracionJMS.class, metodo, info.toString());
			} else {
				HashMap colas = ConfiguracionJMS.getConfiguracionJMS().getColas();
				// Channels are configured but there are no queues. The exception is caught below
				// and logged, and no queue is tested.
				if (colas.size() == 0) {
					throw new ExcepcionTecnicaJMS("FRACC.JMS.TEC.020", 
							FRACCServletListener.class.getName(), metodo, "No se definió la cola de " +
							"control de FRACC y es necesaria para que el servicio de JMS pueda funcionar.");
				}
				Traza.debug("FRACC.JMS", FRACCServletListener.class, metodo,
						new StringBuffer("Controlador JMS. Colas definidas: ").append(colas.size()).toString());
				Iterator it = colas.keySet().iterator();
				while (it.hasNext()) {
					String cola = (String) it.next();
					Traza.debug("FRACC.JMS", FRACCServletListener.class, metodo,
							new StringBuffer("Se va a comprobar si la cola ").append(cola).
							append(" está operativa. Para ello se enviará un mensaje de control usando " +
									"la subaplicacion por defecto.").toString());
					
					// Each queue has its own try block, so one failing queue does not stop the
					// others from being checked.
					try {
						if (!GestorJMS.isCanalEscuchando(cola, 1)) {
							Traza.warn("FRACC.JMS", FRACCServletListener.class,
								metodo, new StringBuffer("La cola ").append(cola).
								append(" no está operativa.").toString());
						} else {
							Traza.info("FRACC.JMS", FRACCServletListener.class,
								metodo, new StringBuffer("La cola ").append(cola).
								append(" está operativa.").toString());	
						}
					} catch (Throwable t) {
						StringBuffer problema = new StringBuffer(
							"Problemas al levantar una canal JMS. Este problema podría hacer fallar algunas " +
							"funcionalidades de FRACC. Problema ocurrido: ");							
						problema.append(GestorExcepciones.procesarExcepcion(t));						
						Traza.error("FRACC.JMS", FRACCServletListener.class, 
							metodo, problema.toString(), t);
					}
				}
			}
		} catch (Throwable t) {
			StringBuffer problema = new StringBuffer(
			"Problemas al levantar el servicio de mensajería basado en JMS. Este problema podría hacer " +
			"fallar algunas funcionalidades de FRACC. Problema ocurrido: ");							
			problema.append(GestorExcepciones.procesarExcepcion(t));								
			Traza.error("FRACC.JMS", FRACCServletListener.class, 
				metodo, problema.toString(), t);		
		}
	}
	
	/**
	 * M&eacute;todo que se encarga de inicializar el servicio de procesos asincronos. Este servicio debe empezar a 
	 * escuchar los canales JMS asociados a los procesos asincronos definidos en la configuraci&oacute;n.
	 * @throws ExcepcionTecnicaAccesoRecursos en caso de que se produzca alg&uacute;n problema con el fichero de 
	 * coniguraci&oacute;n.
	 */
	private void iniciarServicioProcesosAsincronos() throws ExcepcionTecnicaAccesoRecursos {
		// Every error is caught and logged here, so asynchronous processes never stop startup.
		final String METODO = "iniciarServicioProcesosAsincronos()";
		
		try {
			// The process list is read before the activation check because both branches use it.
			Collection listaProcesos = FraccConfigProperties.getNombresDeLista("fracc.procesosAsincronos.procesos");
			
			if (FraccConfigProperties.isIndicadorServicioActivado("componentes.procesosAsincronos")) {
				// Processes still start listening when the scheduler is off, but their scheduled
				// runs will not execute.
				if (!FraccConfigProperties.isIndicadorServicioActivado("componentes.planificador")) {
					Traza.warn("FRACC.PRA", FRACCServletListener.class, 
						"iniciarServicioProcesosAsincronos()", "El uso de procesos asíncronos permite la " +
						"planificación de los mismos pero el servicio de planificación no está activado. " +
						"Esto provoará problemas a la hora de planificar procesos asíncronos, los cuales " +
						"no se ejecutarán.");					
				}
				
				if (listaProcesos.size() > 0) {
					HashMap<String, String> canalesDeProcesosAsincronos = new HashMap<String, String>();
					// Se recorre toda la lista de procesos para comprobar que sus canales JMS son correctos
					Iterator it = listaProcesos.iterator();
					while(it.hasNext()) {
						String procesoAsincrono = (String) it.next();
						
						String canalJMS = FraccConfigProperties.getDato("procesosAsincronos.proceso", 
								procesoAsincrono, "canalJMS");
						
						// Only processes whose queue exists in the JMS configuration are listened
						// to. A queue that is not defined is warned about and skipped. A process
						// with no queue is only reported at info level.
						if (canalJMS != null) {
							/* Se comprueba que el canal exista y, si existe, pero no se configuró para trabajar 
							 * con JMS se informará de ello. */
							if (ConfiguracionJMS.getConfiguracionJMS().getCola(canalJMS) != null) {
								// Se guarda para poder recorrer esta contenedor
								canalesDeProcesosAsincronos.put(procesoAsincrono, canalJMS);
							}  else if (ConfiguracionJMS.getConfiguracionJMS().getCola(canalJMS) != null) {
								StringBuffer problema = new StringBuffer("El proceso asíncrono con nombre ").
									append(procesoAsincrono).append(" tiene definido el canal JMS ").
									append(canalJMS).append(" pero no parece estar escuchando al envío/" +
										"entrega de mensajes por lo que el proceso asíncrono podría " +
										"no estar operativo cuando sea necesario.");
								Traza.warn("FRACC.PRA", FRACCServletListener.class,
									"iniciarServicioProcesosAsincronos()", problema.toString());
								canalesDeProcesosAsincronos.put(procesoAsincrono, canalJMS);
							} else if (ConfiguracionJMS.getConfiguracionJMS().getCola(canalJMS) == null) {
								StringBuffer problema = new StringBuffer("El proceso asíncrono con nombre ").
									append(procesoAsincrono).append(" tiene definido el canal JMS ").
									append(canalJMS).append(" que no se ha definido por lo que el proceso " +
										"asíncrono no estará operativo.");
								Traza.warn("FRACC.PRA", FRACCServletListener.class,
									"iniciarServicioProcesosAsincronos()", problema.toString());
							} else {
								// Éste nunca debería ser el caso. Si es así, el sistema está en un estado no soportado.
								throw new IllegalStateException("El sistema se encuentra en un estado no soportado.");
							}
						} else {
							StringBuffer problema = new StringBuffer("El proceso asíncrono con nombre ").
								append(procesoAsincrono).append(" no tiene definido canal JMS y su " +
									"funcionamiento podría ser inestable.");
							Traza.info("FRACC.PRA", FRACCServletListener.class,
								"iniciarServicioProcesosAsincronos()", problema.toString());							
						}						
					}
					
					// Se levanta el servicio de lectura de su canal
					if (canalesDeProcesosAsincronos.size() > 0) {
						// new Timer() runs on a non-daemon thread, so it must be cancelled in
						// pararServicioProcesosAsincronos.
						timer = new Timer();
						// The first read happens immediately. The period is the cadence in seconds
						// times 1000; for example, a cadence of 10 gives 10000 ms. The product is
						// an int, so cadences up to 2147483 seconds fit.
						timer.schedule(new EscuchaCanalJMSTimerTask(canalesDeProcesosAsincronos), new Date(), 
								(getCadenciaLecturaCanales() * 1000));
						Traza.info("FRACC.PRA", FRACCServletListener.class, 
								"iniciarServicioProcesosAsincronos()",
								"Se ha arrancado el listener para los canales JMS asociados a los procesos asíncronos.");							
					} else {
						Traza.warn("FRACC.PRA", FRACCServletListener.class, 
								"iniciarServicioProcesosAsincronos()",
								"No se han definido canales de comunicación para ninguno de los procesos " +
								"asíncronos declarados, por los que no se podrá iniciar la escucha de " +
								"mensajes JMS en ellos y el servicio de procesos asíncronos no funcionará correctamente.");																	
					}
					
				} else {
					Traza.info("FRACC.PRA", FRACCServletListener.class, 
							"iniciarServicioProcesosAsincronos()",
							"Esta aplicación no tiene definidos procesos asíncronos, por lo que no se " +
							"iniciará el servicio aunque así esté configurado en el fichero de configuración de FRACC.");
				}
			} else {
                if (listaProcesos.size() > 0) {
                	Traza.warn("FRACC.PRA", FRACCServletListener.class, 
    						"iniciarServicioProcesosAsincronos()",
    						"No se ha iniciado la escucha de los canales JMS asociados a los procesos asíncronos " +
    						"porque así se definió en el fichero de configuración de FRACC, pero sí hay procesos " +
    						"asíncronos definidos. Este servicio no funcionará correctamente y puede provocar errores.");                	
                } else {
					Traza.info("FRACC.PRA", FRACCServletListener.class, 
							"iniciarServicioProcesosAsincronos()",
							"No se ha iniciado la escucha de los canales JMS asociados a los procesos asíncronos " +
							"porque así se definió en el fichero de configuración de FRACC.");
                }
			}
		} catch (Throwable t) {
			StringBuffer problema = new StringBuffer("Problemas al levantar el servicio de ejecución de procesos asíncronos. "+
					"El fallo en este servicio podría hacer fallar esta funcionalidad. " +
					"Problema ocurrido: ");
			problema.append(GestorExcepciones.procesarExcepcion(t));
			Traza.error("FRACC.PRA", FRACCServletListener.class, 
				"iniciarServicioProcesosAsincronos()", problema.toString(), t);
		}
	}
	
	/**
	 * M&eacute;todo que cancela la escucha de los canales JMS de los procesos as&iacute;ncronos si el servicio 
	 * est&aacute; activado y se hab&iacute;a iniciado el {@link Timer}.
	 * @throws ExcepcionTecnicaAccesoRecursos en caso de que se produzca alg&uacute;n problema con el fichero de 
	 * coniguraci&oacute;n. 
	 */

	private void pararServicioProcesosAsincronos() throws ExcepcionTecnicaAccesoRecursos {
		final String metodo = "pararServicioProcesosAsincronos()";
		
		// The activation flag is read again at shutdown, and the timer is cancelled only while the
		// service is still marked active.
		if (FraccConfigProperties.isIndicadorServicioActivado("componentes.procesosAsincronos")
				&& timer != null) {			
			timer.cancel();
			
			Traza.info("FRACC.PLA", FRACCServletListener.class, 
				"pararServicioProcesosAsincronos()", 
				"Se canceló correctamente la escucha de los canales JMS de los procesos asíncronos.");			
		}
	}
	
	/**
	 * M&eacute;todo que obtiene el n&uacute;mero de segundos al que leer&aacute;n los canales de procesos as&iacute;ncronos.
	 * @return Un entero int con el n&uacute;meros de segundos a los que leer&aacute;n los canales de procesos as&iacute;ncronos.
	 */
	private int getCadenciaLecturaCanales() {
		// The minimum cadence is 10 seconds. A configured 5 gives 10, and 25 gives 25. A missing
		// or non-numeric value makes Integer.valueOf throw, which gives 30.
		int cadencia = 10;
		int cadenciaConfigurada = 0; // Sirve para almacenar el dato de una forma más general.
		
		try {
			// Se obtiene el dato de cadencia
			cadenciaConfigurada = Integer.valueOf(FraccConfigProperties.getDato("procesosAsincronos", 
				"cadenciaLecturaCanales"));
			
			if (cadenciaConfigurada >= 10) {
				cadencia =  cadenciaConfigurada;	
			} 
			
		} catch (Exception e) {
			// Si no se pudo obtener el dato sobre la cadencia se usa el valor por defecto
			cadencia = 30;
		}
		
		return cadencia;
	}
	

	/**
	 * Método para cargar los datos en cach&eacute; indicados en el fihero de configuraci&oacute;n de la 
	 * cach&eacute; de datos y dejarla disponible en un subcontexto JNDI.  En este subcontexto JNDI se 
	 * encontrar&aacute;n de estos datos en las subaplicaciones soportadas y permite el acceso a la cach&eacute;
	 * de una forma eficiente.
	 */
	private synchronized void cargarCacheDatos() {
		final String metodo = "levantarCacheDatos()";
		
		try {
			if (FraccConfigProperties.isIndicadorServicioActivado("componentes.cacheDatos")) {
				//Leemos la configuración de las cachés
				HashMap confCache = ConfiguracionCacheDatos.getConfiguracionCacheDatos().getDatosConfiguracion();
			
				Traza.info("FRACC.CCH", FRACCServletListener.class, metodo,
					"Leído el fichero de configuración para la carga de datos en caché.");		
			
				// With no caches declared, no JNDI subcontext is created, and pararCacheDatos then
				// skips destruction.
				if (confCache.size() == 0) {
					StringBuffer info = new StringBuffer(
						"No se han decalardo cachés de datos en ").append(FraccConfigProperties.getRutaNombre()).
						append(" o se ha dejado vacío el valor de la propiedad ").
						append("fracc.cacheDatos.caches").append(" por lo que no podrán ser cargadas. " +
							"No podrá usarse este componente aunque se configuró en el fichero de configuración " +
							"de FRACC para que fuera cargado.");
					Traza.warn("FRACC.CCH", FRACCServletListener.class, metodo, info.toString());
				} else {
					//Generar un contexto para la carga de los datos de la cache
					contexto = new FRACCContext("java:comp/env/cache");
					Traza.info("FRACC.CCH", FRACCServletListener.class, metodo,
							"Subcontexto JNDI creado con la raíz java:comp/env/cache");
				
					// Each cache catches only ClassNotFoundException. Any other exception leaves
					// the loop, so the remaining caches are not loaded.
					Iterator it = confCache.keySet().iterator();
					while (it.hasNext()) {
						try {
							String nombreCache = (String) it.next();
							
							TOConfigCacheDatos datosConfigCache = 
								(TOConfigCacheDatos) confCache.get(nombreCache);
						
							//Obtenemos la clase que se encarga del acceso a los datos de la caché en BD
							if (datosConfigCache.getNombreClaseAccesoBD() == null) {
								//Si no se definió la clase se dejará traza y no se cargarán los datos.		
								StringBuffer infoAdicional = new StringBuffer(
									"Problemas al levantar la caché de datos. El fallo en este servicio podría " +
									"hacer fallar algunas funcionalidades. Problema ocurrido: ").
									append("No se definió en el fichero de configuración de la caché de datos " +
										"la clase DAO que carga los datos de la cache ").
										append(nombreCache);								
								ExcepcionTecnicaAccesoRecursos etAr = new ExcepcionTecnicaAccesoRecursos(
									"FRACC.CAD.TEC.006",
									FRACCServletListener.class.getName(), "contextInitialized()",
									infoAdicional.toString());			
								
								String problema = GestorExcepciones.procesarExcepcion(etAr);
								Traza.warn("FRACC.CCH", FRACCServletListener.class, metodo,
									problema, etAr);								
							} else {
								// The DAO class must be visible to the class loader that loaded
								// this listener.
								ClassLoader cl = (ClassLoader) FRACCServletListener.class.getClassLoader();
								Class claseDAO = (Class) cl.loadClass(datosConfigCache.getNombreClaseAccesoBD());
			
								IDatosCacheables daoCacheDatos = null;
			
								// Si la aplicación que está cargando datos no usa subaplicaciones se usa el compartido
								if (datosConfigCache.getSubaplicaciones().size() == 0) {
									daoCacheDatos = (IDatosCacheables) claseDAO.newInstance();
									contexto.setObjeto(
											new StringBuffer(datosConfigCache.getContextName()).append(".").
											append("ARRANQUE").
											toString(), obtenerCacheConDatos(daoCacheDatos, null, 
												datosConfigCache.getContextName()));
								}
			
								//Debemos generar un una cache por cada subaplicación
								Iterator iter = datosConfigCache.getSubaplicaciones().keySet().iterator();
								while (iter.hasNext()) {
									String nombreSubaplicacion = (String) iter.next();
									Subaplicacion subaplicacion  = (Subaplicacion) 
										datosConfigCache.getSubaplicaciones().get(nombreSubaplicacion);
								
									/* - Es necesario pasar al constructor el nombre del datasource porque las 
                                     * subaplicaciones son configurables.
									 * - Éste constructor del DAO asociado a la caché debe existir, debe ser
									 * de tipo public y debe esperar recibir la localización del datasource a usar.*/
									
									Constructor constructor = claseDAO.getConstructor(new Class[] {String.class});
								
									daoCacheDatos = (IDatosCacheables) constructor.newInstance(new Object[] {
										subaplicacion.getDataSourceLocation()});									
								
									contexto.setObjeto(
											new StringBuffer(datosConfigCache.getContextName()).
											append(".").append(subaplicacion.getNombre()).toString(), 
												obtenerCacheConDatos(daoCacheDatos, 
														subaplicacion.getDataSourceLocation(), 
														datosConfigCache.getContextName()));	
								}								
							}
						} catch (ClassNotFoundException cnfEx) {
							//Si no se cargan los datos se dejará traza y pero no se impedirá el arranque de ésta.
							String problema = GestorExcepciones.procesarExcepcion(cnfEx);
							Traza.warn("FRACC.CCH", FRACCServletListener.class, metodo, 
								"Problemas al levantar la caché de datos. El fallo en este servicio podría " +
								"hacer fallar algunas funcionalidades. Problema ocurrido: " + problema, cnfEx);
						}						
					}
					// This is logged even when some caches were skipped above.
					Traza.info("FRACC.CCH", FRACCServletListener.class, metodo, 
						"Cargadas las cache de datos en el subcontexto JNDI según se especifica en " + 
						FraccConfigProperties.getRutaNombre());
				}
			} else {
				Traza.info("FRACC.CCH", FRACCServletListener.class, metodo,
					"No se cargarán los datos de las cachés por que así se definió en el fichero de " +
					"configuración de FRACC");				
			}
		} catch (Throwable t) {		
			StringBuffer problema = new StringBuffer(
					"Problemas al cargar los datos en las cachés. El fallo en este servicio podría " +
					"hacer fallar algunas funcionalidades. " +
					"Problema ocurrido: ");							
			problema.append(GestorExcepciones.procesarExcepcion(t));
			// A cache failure is traced as fatal, but startup still continues.
			Traza.fatal("FRACC.CCH", FRACCServletListener.class, 
				metodo, problema.toString(), t);		
		}
	}
	
	/**
	 * M&eacute;todo que para el servicio de cach&eacute;s de datos. Este servicio destruye el contexto
	 * JNDI al que se vincularon las cach&eacute;s de datos.
	 * @throws ExcepcionTecnicaAccesoRecursos
	 */
	private void pararCacheDatos() throws ExcepcionTecnicaAccesoRecursos {
		final String metodo = "pararCacheDatos()";
		
		if (FraccConfigProperties.isIndicadorServicioActivado("componentes.cacheDatos")) {
			if (contexto != null) {
				try {
					// The same root used at creation is destroyed, so every cache bound under it
					// goes with it.
					contexto.destruirContexto("java:comp/env/cache");
				} catch (ExcepcionTecnicaJNDI etJNDI) {
					String problema = GestorExcepciones.procesarExcepcion(etJNDI);
					Traza.fatal("FRACC.CCH", FRACCServletListener.class, metodo,
						"Problemas al destruir los recursos asociados al subcontexto de cachés. " +
						"Problema ocurrido: " + problema, etJNDI);
				}
				// This is logged even when destroying the subcontext failed above.
				Traza.info("FRACC.CCH", FRACCServletListener.class, metodo,
					"Destruído el subcontexto JNDI correctamente");
			}			
		}						
	}
	
	/**
	 * M&eacute;todo para obtener la caché con los datos en base a la tecnología del objeto DAO para datos cacheables.
	 * 
	 * @param daoCacheDatos Objeto DAO que implementa la interface IDatosCacheables.
	 * @param locationDatasurce Nombre lógico javax del datasource.
	 * @param contextName Nombre del contexto de la cache. 
	 * @return CacheDatos
	 * @throws ExcepcionTecnica
	 */
	private CacheDatos obtenerCacheConDatos(IDatosCacheables daoCacheDatos, String locationDatasurce, 
		String contextName) throws ExcepcionTecnica {
		// A null location means a shared cache, and the DAO keeps whatever datasource it already
		// has. Otherwise the location and the datasource resolved from it are both set before
		// loading.
		if ( locationDatasurce != null ) {
			daoCacheDatos.setLocationDataSource(locationDatasurce);
			daoCacheDatos.setDataSource(ServiceLocatorIP2.getDataSource(locationDatasurce));			
		}
		
		// Data is loaded at startup, so a slow or failing load delays or breaks startup of this
		// cache.
		return new CacheDatos(contextName, daoCacheDatos.cargaDatos());
	}
	
	/**
	 * M&eacute;todo que para el servicio de planificación.
	 * 
	 * @throws ExcepcionTecnicaAccesoRecursos
	 */
	private void pararServicioPlanificacion() throws ExcepcionTecnicaAccesoRecursos {
		final String metodo = "paraPlanificador()";
		
		if (FraccConfigProperties.isIndicadorServicioActivado("componentes.planificador")) {
			try {
				// Each declared instance is stopped through its own factory. Instances whose
				// planner is null are skipped.
				for (String nombreInstancia : UtilidadesPlanificador.getListaInstanciasDefinidas()) {
					// Se obtiene el planificador de cada instancia a través de su factoría para pararlo.
					PlanificadorFactory planifFactory = new PlanificadorFactory(nombreInstancia);
					Planificador planificador = planifFactory.getPlanificador(nombreInstancia);
					if (planificador != null) {
						planificador.parar(true);
					}				
				}
			} catch (Throwable t) {
				StringBuffer problema = new StringBuffer(
				"Ocurrió un problema al parar el servicio de planificación de tareas que podría " +
				"provocar que algunos recursos no se liberasen correctametne. " +
				"El problema ocurrido fue:");
				problema.append(GestorExcepciones.procesarExcepcion(t));								
				Traza.error("FRACC.PLA", FRACCServletListener.class, 
					"contextDestroyed()", problema.toString(), t);
			}			
			// This is logged even when stopping failed above.
			Traza.info("FRACC.PLA", FRACCServletListener.class, metodo,
			"Planificador cerrado correctamente.");					
		}		
	}
	
	/**
	 * Método que levanta las instancias del servicio de planificación definidas en el fichero de configuración
	 * de FRACC.
	 * 
	 * @throws ExcepcionTecnicaAccesoRecursos En caso de que se produzca alg&uacute;n problema con el fichero de 
	 * coniguraci&oacute;n.
	 */
	private void iniciarServicioPlanificacion() throws ExcepcionTecnicaAccesoRecursos {
		final String metodo = "iniciarServicioPlanificacion()";
		
		try {
			if (FraccConfigProperties.isIndicadorServicioActivado("componentes.planificador")) {
				// The checks only warn, so the planners are started even when the configuration
				// looks inconsistent.
				comprobarConfiguracionPlanificador();
				// Se llama al método que levanta todas las instancias de planificador que se hayan configurado
				GestorPlanificador.levantarPlanificadores();
			} else {
				Traza.info("FRACC.PLA", FRACCServletListener.class, 
					"iniciarServicioPlanificacion()",
					"No se levantará el planificador por que así se definió en el fichero de " +
					"configuración de FRACC.");									
			}
		} catch (Throwable t) {		
			StringBuffer problema = new StringBuffer(
					"Problemas al levantar el servicio de planificación de tareas. El fallo en este " +
					"servicio podría hacer fallar algunas funcionalidades. " +
					"Problema ocurrido: ");							
			problema.append(GestorExcepciones.procesarExcepcion(t));
			Traza.fatal("FRACC.CCH", FRACCServletListener.class, 
				"iniciarServicioPlanificacion()", problema.toString(), t);		
		}		
	}
	
	/**
	 * M&eacute;todo que comprueba si la configuraci&oacute;n del planificador que se encuentra en el fichero de 
	 * propiedades de FRACC es correcta o relativamente correcta. Puede encontrar incongruencias que serán mostradas 
	 * de forma clara para poder corregirlas.
	 * @throws ExcepcionTecnicaAccesoRecursos en caso de que se produzca alg&uacute;n problema con el fichero de 
	 * coniguraci&oacute;n.
	 */
	private void comprobarConfiguracionPlanificador() throws ExcepcionTecnicaAccesoRecursos {
		final String METODO = "comprobarConfiguracionPlanificador()";
		// Se obtiene la lista de instancias del planificador
		Collection<String> listaInstanciasPlanif = FraccConfigProperties.getNombresDeLista(
			"fracc.planificador.instancias");
		for(String instanciaPlanif : listaInstanciasPlanif) {
			// Comprobación de que cada instancia tiene definido su fichero de propiedades
			String fichConfigInstancia = FraccConfigProperties.getDato(
				"planificador.instancia",
				instanciaPlanif,
				"ficheroConfiguracion");
			// An instance with no configuration file is only warned about. It stays in the list
			// that GestorPlanificador starts.
			if (fichConfigInstancia == null) {
				StringBuffer problema = new StringBuffer("La instancia del planificador con nombre ").
					append(instanciaPlanif).append(" no tiene definido fichero de configuración, por lo " +
						"que no podrá levantarse. El servicio de planificación con esta instancia no funcionará.");
				Traza.warn("FRACC.PLA", FRACCServletListener.class, 
						"comprobarConfiguracionPlanificador()", problema.toString());							
			}
		}
		
		/* Se comprueba si está definida la instancia por defecto y, si lo está, que coincide con el nombre de 
		 * alguna de las instancias declaradas. */ 
		String instanciaPorDefecto = FraccConfigProperties.getDato("planificador",
			"instanciaPorDefecto");
		
		// When no default instance is defined, nothing is checked.
		if (instanciaPorDefecto != null && !listaInstanciasPlanif.contains(instanciaPorDefecto)) {
			Traza.warn("FRACC.PLA", FRACCServletListener.class, 
			"comprobarConfiguracionPlanificador()", "O bien no se ha definido la instancia por defecto " +
				"definida para el planificador o ésta no está declarada en la lista de instancias. " +
				"El servicio de planificación podría no funcionar correctamente.");
		}
	}
	
	/**
	 * Método que realiza una primera lectura de los par&aacute;metros de configuraci&oacute;n para limitaci&oacute;n
	 * de peticiones recibidas por servicios web. Este límite sirve para que el acceso a la aplicación sea más
	 * controlado y no se pueda sobrecargar al servidor con peticiones de este tipo. Para que opere correctamente 
	 * se debe haber definido su valor en el fichero de configuración de FRACC.
	 * 
	 * @throws ServletException
	 */
	private void lecturaParamsLimitadorPeticionesWS() throws ServletException {
		
		final String NOMBRE_METODO = "lecturaParamsLimitadorPeticionesWS()";
		
		Boolean errorConfiguracion = Boolean.FALSE;
		String infoError = null;
		
		try {
			// Se obtiene el valor configurado para el activado del limitador en elfichero de propiedades 
			Boolean isLimitadorPeticionesWSActivado = Boolean.valueOf(FraccConfigProperties.getDato(
				"seguridad.ws",
				"limitarPeticiones"));
			
			if (isLimitadorPeticionesWSActivado) {
				
				// Se debe obtener el valor de configuración para el núm. max. de peticiones a atender
				Integer numMaxPeticiones = null;
				try {
					String valorConfigNumMaxPeticiones = FraccConfigProperties.getDato(
							"seguridad.ws", 
							"numeroMaximoPeticiones");
				
					// Integer.valueOf throws NumberFormatException for null as well, so a missing
					// value is handled as a non-numeric one.
					numMaxPeticiones = Integer.valueOf(valorConfigNumMaxPeticiones);
				} catch(NumberFormatException nfEx) {
					errorConfiguracion = Boolean.TRUE;
					infoError = new StringBuilder("La aplicación no está correctamente configurada " +
						"para atender peticiones a servicios web. ").append("La propiedad '").
						append(FraccConfigProperties.getClave("seguridad.ws", 
								"numeroMaximoPeticiones")).
						append("' debe estar definida en el fichero de configuración de FRACC como un " +
								"dato numérico y, o bien no está, o bien no es un número.").toString();					
				}
				
				// Se debe obtener la información que define el tipo de límite impuesto
				String tipoLimite = FraccConfigProperties.getDato("seguridad.ws",
						"criterioLimitacionPeticiones");	
				
				// Comprobación del tipo y valor de los parámetros definidos
				if (numMaxPeticiones != null && !"".equals(numMaxPeticiones) && tipoLimite != null) {

					// The values are set before the criterion is validated. An invalid criterion
					// is undone by disabling the limiter below.
					ProcesadorPeticionesServiciosWeb.setNumMaxPeticiones(numMaxPeticiones);
					ProcesadorPeticionesServiciosWeb.setCriterioLimitacion(tipoLimite);
					
					// El criterio de limitación sólo puede ser por usuario o por IP
					if (!tipoLimite.equalsIgnoreCase("IP") && 
							!tipoLimite.equalsIgnoreCase("USUARIO")) {
						errorConfiguracion = Boolean.TRUE;
						infoError = new StringBuilder("Se ha definido en el fichero de configuración " +
								"de FRACC un valor para la propiedad '").
								append(FraccConfigProperties.getClave(
										"seguridad.ws", 
										"criterioLimitacionPeticiones")).
								append("' que no es válido. Sólo se permiten los valores 'IP' o 'USUARIO'.").
								toString();
					}
					
				} else if ((numMaxPeticiones == null || 
							"".equals(numMaxPeticiones) && tipoLimite != null) 
							|| (tipoLimite == null || 
							"".equals(tipoLimite) && numMaxPeticiones != null)) {
					// This is reached when one of the two required properties is missing.
					errorConfiguracion = Boolean.TRUE;
					infoError = new StringBuilder("La aplicación no está correctamente configurada " +
						"para atender peticiones a servicios web. Las propiedades '").
						append(FraccConfigProperties.getClave("seguridad.ws", 
							"numeroMaximoPeticiones")).append("' y '").
						append(FraccConfigProperties.getClave("seguridad.ws", 
								"criterioLimitacionPeticiones")).append(
								"' son obligatorias pero sólo se configuró una de ellas.").toString();
				}
				
				// Any configuration error disables the limiter instead of stopping startup.
				if (errorConfiguracion) {
					Traza.warn("FRACC.WES", FRACCServletListener.class, 
						"lecturaParamsLimitadorPeticionesWS()", infoError);
					// Se desactiva el limitador
					ProcesadorPeticionesServiciosWeb.desactivarLimitador();
				}
			}
		} catch (Throwable t) {
			StringBuffer problema = new StringBuffer(
			"Problemas al obtener los parámetros de configuración que definen la limitación de " +
			"peticiones de servicios web. El fallo en este servicio podría hacer fallar algunas " +
			"funcionalidades. Problema ocurrido: ");							
			problema.append(GestorExcepciones.procesarExcepcion(t));
			Traza.fatal("FRACC.CCH", FRACCServletListener.class, 
			NOMBRE_METODO, problema.toString(), t);				
		}		
	}

    /**
     * Método que indica a Jasper Reports, mediante una propiedad del sistema, el fichero de configuración
     * declarado en el fichero de configuración de FRACC.
     */
    private void iniciarJasperReports() {
    	
		final String NOMBRE_METODO = "iniciarJasperReports()";
		
    	try {
    		String claveFicheroConfigJR = FraccConfigProperties.getClave(
    				"informes.jasperreports", "rutaYNombrePropertiesConfigJR");
    		
    		/* Obtención de la ruta y nombre del fichero de configuración a usar por Jasper Reports y carga en el
    		 * el sistema, a través de una variable, para que Jasper Reports tome sus propiedades de ahí. */
    		String ficheroConfigJR = FraccConfigProperties.getDato(claveFicheroConfigJR);
    		
    		// When no file is declared, Jasper Reports uses the default configuration bundled with
    		// the library.
    		if (ficheroConfigJR == null) {
    			// No se ha declarado fichero de configuración para Jasper Reports
    			Traza.warn("FRACC.GIN", FRACCServletListener.class, "iniciarJasperReports()",
    			"No se ha declarado en el fichero de configuración de FRACC el fichero de configuración " +
    			"a usar por Jasper Reports (propiedad " + claveFicheroConfigJR + ") por lo que se utilizará el " +
    			"que viene incluido en la librería de Jasper Reports.");    			
    		} else {
    			// Carga del valor en el sistema.
    			System.setProperty("net.sf.jasperreports.properties", ficheroConfigJR);           	
            	// System properties are JVM-wide, so this value is seen by every component running
            	// in the same JVM.
            	Traza.info("FRACC.GIN", FRACCServletListener.class, 
                    "iniciarJasperReports()", "Se ha definido Jasper Reports para que utilice el " +
                    "fichero de configuración " + ficheroConfigJR);    			
    		}    		
    	} catch (Throwable t) {
			// A failure here is traced as fatal, but startup is not stopped.
			StringBuffer problema = new StringBuffer(
					"Problemas al obtener los parámetros de configuración que permiten obtener el " +
					"fichero de configuración de Jasper Reports. El fallo en este servicio podría " +
					"hacer fallar algunas funcionalidades. Problema ocurrido: ");							
			problema.append(GestorExcepciones.procesarExcepcion(t));
			Traza.fatal("FRACC.CCH", FRACCServletListener.class, 
				NOMBRE_METODO, problema.toString(), t);    		
    	} 
    }
}

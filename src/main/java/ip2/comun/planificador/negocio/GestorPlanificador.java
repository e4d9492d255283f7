package ip2.comun.planificador.negocio;

import ip2.comun.config.negocio.FraccConfigProperties;
import ip2.comun.excepciones.negocio.ExcepcionTecnica;
import ip2.comun.excepciones.negocio.ExcepcionTecnicaAccesoRecursos;
import ip2.comun.planificador.negocio.utilidades.UtilidadesPlanificador;
import ip2.comun.trazas.negocio.Traza;

import java.io.IOException;
import java.io.InputStream;
import java.util.Properties;

import org.quartz.Scheduler;
import org.quartz.SchedulerException;
import org.quartz.impl.StdSchedulerFactory;
import org.quartz.impl.matchers.GroupMatcher;

/**
 * Gestor del servicio de planificaci&oacute;n de tareas de FRACC. Cada instancia del planificador
 * es un planificador Quartz con el nombre de la instancia, configurado con su propio fichero de
 * propiedades de Quartz.
 */
public class GestorPlanificador {

	private static final String CLASE = GestorPlanificador.class.getName();

	/**
	 * Levanta un planificador por cada instancia declarada en <code>fracc.planificador.instancias</code>
	 * que tenga fichero de configuraci&oacute;n
	 * (<code>fracc.planificador.instancia.&lt;instancia&gt;.ficheroConfiguracion</code>). Ese fichero es
	 * un fichero de propiedades de Quartz que se busca en el classpath. El nombre del planificador
	 * (<code>org.quartz.scheduler.instanceName</code>) es siempre el de la instancia. Las instancias
	 * sin fichero de configuraci&oacute;n no se levantan.
	 * 
	 * @throws ExcepcionTecnicaAccesoRecursos Si no se ha cargado la configuraci&oacute;n de FRACC o no
	 * se puede leer el fichero de configuraci&oacute;n de una instancia.
	 * @throws ExcepcionTecnica Si Quartz no puede crear o arrancar el planificador de una instancia.
	 */
	public static void levantarPlanificadores() throws ExcepcionTecnica {
		final String metodo = "levantarPlanificadores()";

		for (String instancia : UtilidadesPlanificador.getListaInstanciasDefinidas()) {
			String ficheroConfiguracion = FraccConfigProperties.getDato("planificador.instancia", instancia,
				"ficheroConfiguracion");
			if (ficheroConfiguracion == null) {
				continue;
			}

			Properties propiedadesQuartz = leerFicheroConfiguracion(ficheroConfiguracion);
			propiedadesQuartz.setProperty(StdSchedulerFactory.PROP_SCHED_INSTANCE_NAME, instancia);

			try {
				Scheduler planificadorQuartz = new StdSchedulerFactory(propiedadesQuartz).getScheduler();
				planificadorQuartz.start();

				int numeroTareas = planificadorQuartz.getJobKeys(GroupMatcher.anyJobGroup()).size();
				Traza.info("FRACC.PLA", GestorPlanificador.class, metodo,
					"Levantada la instancia " + instancia + " del planificador (fichero de configuración " +
					ficheroConfiguracion + ") con " + numeroTareas + " tareas.");
			} catch (SchedulerException sEx) {
				throw new ExcepcionTecnica("FRACC.PLA.TEC.001", new String[] {instancia}, CLASE, metodo, sEx,
					"No se pudo levantar la instancia " + instancia + " del planificador con el fichero " +
					ficheroConfiguracion + ".");
			}
		}
	}

	/**
	 * Lee del classpath el fichero de propiedades de Quartz de una instancia del planificador.
	 * 
	 * @param ruta Ruta del fichero en el classpath.
	 * @return Propiedades le&iacute;das.
	 * @throws ExcepcionTecnicaAccesoRecursos Si el fichero no est&aacute; en el classpath o no se puede
	 * leer.
	 */
	private static Properties leerFicheroConfiguracion(String ruta) throws ExcepcionTecnicaAccesoRecursos {
		final String metodo = "leerFicheroConfiguracion()";
		Properties propiedades = new Properties();

		ClassLoader cl = Thread.currentThread().getContextClassLoader();
		InputStream is = (cl == null ? GestorPlanificador.class.getClassLoader() : cl).getResourceAsStream(ruta);
		if (is == null) {
			throw new ExcepcionTecnicaAccesoRecursos("FRACC.REC.TEC.001", new String[] {ruta}, CLASE, metodo,
				"No se encontró en el classpath el fichero de configuración del planificador " + ruta);
		}
		try {
			try {
				propiedades.load(is);
			} finally {
				is.close();
			}
		} catch (IOException ioEx) {
			throw new ExcepcionTecnicaAccesoRecursos("FRACC.REC.TEC.002", new String[] {ruta}, CLASE, metodo,
				ioEx, "No se pudo leer el fichero de configuración del planificador " + ruta);
		}
		return propiedades;
	}
}

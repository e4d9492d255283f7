package ip2.comun.planificador.negocio;

import ip2.comun.excepciones.negocio.ExcepcionTecnica;
import ip2.comun.excepciones.negocio.ExcepcionTecnicaPlanificador;
import ip2.comun.trazas.negocio.Traza;

import org.quartz.JobBuilder;
import org.quartz.JobDataMap;
import org.quartz.JobDetail;
import org.quartz.Scheduler;
import org.quartz.SchedulerException;
import org.quartz.SimpleScheduleBuilder;
import org.quartz.Trigger;
import org.quartz.TriggerBuilder;

/**
 * Planificador de tareas de una instancia del servicio de planificaci&oacute;n de FRACC. Envuelve el
 * planificador Quartz de la instancia. Se obtiene a trav&eacute;s de {@link PlanificadorFactory}.
 */
public class Planificador {

	private static final String CLASE = Planificador.class.getName();

	/** Nombre de la instancia del planificador. */
	private final String instancia;
	/** Planificador Quartz de la instancia. */
	private final Scheduler planificadorQuartz;

	/**
	 * Crea el planificador de una instancia.
	 * 
	 * @param instancia Nombre de la instancia del planificador.
	 * @param planificadorQuartz Planificador Quartz de la instancia.
	 */
	Planificador(String instancia, Scheduler planificadorQuartz) {
		this.instancia = instancia;
		this.planificadorQuartz = planificadorQuartz;
	}

	/**
	 * Para el planificador. Una vez parado no se puede volver a arrancar y deja de estar disponible a
	 * trav&eacute;s de {@link PlanificadorFactory}.
	 * 
	 * @param esperarTareas Si es <code>true</code>, espera a que terminen las tareas que se est&aacute;n
	 * ejecutando.
	 * @throws ExcepcionTecnica Si Quartz no puede parar el planificador.
	 */
	public void parar(boolean esperarTareas) throws ExcepcionTecnica {
		final String metodo = "parar()";

		try {
			planificadorQuartz.shutdown(esperarTareas);
		} catch (SchedulerException sEx) {
			throw new ExcepcionTecnica("FRACC.PLA.TEC.002", new String[] {instancia}, CLASE, metodo, sEx,
				"No se pudo parar la instancia " + instancia + " del planificador.");
		}
		Traza.info("FRACC.PLA", Planificador.class, metodo,
			"Parada la instancia " + instancia + " del planificador.");
	}

	/**
	 * Planifica una tarea con su disparador.
	 * 
	 * @param detalle Tarea, con la clase que la ejecuta y sus datos.
	 * @param disparador Disparador de la tarea.
	 * @throws ExcepcionTecnicaPlanificador Si Quartz no acepta la tarea o el disparador (por ejemplo,
	 * porque ya hay una tarea con ese nombre en ese grupo).
	 */
	public void planificarTarea(DetalleTarea detalle, DisparadorSimple disparador)
			throws ExcepcionTecnicaPlanificador {
		JobDetail tarea = JobBuilder.newJob(detalle.getTarea()).withIdentity(detalle.getNombre(), detalle.getGrupo())
			.usingJobData(new JobDataMap(detalle.getDatosTarea())).build();
		Trigger disparadorQuartz = TriggerBuilder.newTrigger()
			.withIdentity(disparador.getNombre(), disparador.getGrupo())
			.forJob(disparador.getNombreTarea(), disparador.getGrupoTarea())
			.startAt(disparador.getInicio()).endAt(disparador.getFin())
			.withSchedule(SimpleScheduleBuilder.simpleSchedule().withRepeatCount(disparador.getRepeticiones())
				.withIntervalInMilliseconds(disparador.getIntervalo()))
			.build();
		try {
			planificadorQuartz.scheduleJob(tarea, disparadorQuartz);
		} catch (SchedulerException sEx) {
			throw new ExcepcionTecnicaPlanificador("FRACC.PLA.TEC.003", new String[] {detalle.getNombre(), instancia},
				CLASE, "planificarTarea()", sEx, "No se pudo planificar la tarea " + detalle.getGrupo() + "."
				+ detalle.getNombre() + " en la instancia " + instancia + " del planificador.");
		}
	}
}

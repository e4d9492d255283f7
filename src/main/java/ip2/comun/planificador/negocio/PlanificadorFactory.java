package ip2.comun.planificador.negocio;

import org.quartz.Scheduler;
import org.quartz.impl.SchedulerRepository;

/**
 * Factor&iacute;a de los planificadores de FRACC. Da acceso a los planificadores que
 * {@link GestorPlanificador#levantarPlanificadores()} levant&oacute;.
 */
public class PlanificadorFactory {

	/** Instancia del planificador para la que se cre&oacute; la factor&iacute;a. */
	private final String instancia;

	/**
	 * Crea la factor&iacute;a para una instancia del planificador.
	 * 
	 * @param instancia Nombre de la instancia del planificador.
	 */
	public PlanificadorFactory(String instancia) {
		this.instancia = instancia;
	}

	/**
	 * Obtiene el planificador en marcha de una instancia.
	 * 
	 * @param instancia Nombre de la instancia del planificador.
	 * @return El planificador de la instancia, o <code>null</code> si esa instancia no est&aacute;
	 * levantada (no se levant&oacute; o ya se par&oacute;).
	 */
	public Planificador getPlanificador(String instancia) {
		Scheduler planificadorQuartz = SchedulerRepository.getInstance().lookup(instancia);
		return planificadorQuartz == null ? null : new Planificador(instancia, planificadorQuartz);
	}
}

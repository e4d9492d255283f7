package ip2.comun.planificador.negocio;

import ip2.comun.config.negocio.FraccConfigProperties;
import ip2.comun.excepciones.negocio.ExcepcionTecnicaAccesoRecursos;
import ip2.comun.excepciones.negocio.ExcepcionTecnicaPlanificador;
import ip2.comun.planificador.negocio.utilidades.UtilidadesPlanificador;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;

/**
 * Planificadores de FRACC en los que se planifica una tarea: la instancia por defecto
 * (<code>fracc.planificador.instanciaPorDefecto</code>) o todas las instancias declaradas.
 */
public class ConjuntoPlanificadores {

	private static final String CLASE = ConjuntoPlanificadores.class.getName();

	private final Collection<Planificador> planificadores = new ArrayList<Planificador>();

	/**
	 * @param soloInstanciaPorDefecto <code>true</code> para planificar s&oacute;lo en la instancia por
	 * defecto; <code>false</code> para hacerlo en todas las instancias declaradas.
	 * @throws ExcepcionTecnicaPlanificador Si no se puede leer la configuraci&oacute;n, no hay instancia
	 * por defecto o alguna de las instancias no est&aacute; levantada.
	 */
	public ConjuntoPlanificadores(boolean soloInstanciaPorDefecto) throws ExcepcionTecnicaPlanificador {
		final String metodo = "ConjuntoPlanificadores()";
		Iterable<String> instancias;
		try {
			instancias = soloInstanciaPorDefecto
				? Collections.singletonList(FraccConfigProperties.getDato("planificador", "instanciaPorDefecto"))
				: UtilidadesPlanificador.getListaInstanciasDefinidas();
		} catch (ExcepcionTecnicaAccesoRecursos etAR) {
			throw new ExcepcionTecnicaPlanificador("FRACC.PLA.TEC.004", null, CLASE, metodo, etAR,
				"No se pudo leer la configuración del planificador.");
		}
		for (String instancia : instancias) {
			Planificador planificador = instancia == null ? null : new PlanificadorFactory(instancia)
				.getPlanificador(instancia);
			if (planificador == null) {
				throw new ExcepcionTecnicaPlanificador("FRACC.PLA.TEC.005", new String[] {instancia}, CLASE, metodo,
					null, "La instancia " + instancia + " del planificador no está levantada.");
			}
			planificadores.add(planificador);
		}
	}

	/**
	 * Planifica la tarea con su disparador en cada planificador del conjunto.
	 * 
	 * @throws ExcepcionTecnicaPlanificador Si alg&uacute;n planificador no la acepta.
	 */
	public void planificarTarea(DetalleTarea detalle, DisparadorSimple disparador)
			throws ExcepcionTecnicaPlanificador {
		for (Planificador planificador : planificadores) {
			planificador.planificarTarea(detalle, disparador);
		}
	}
}

package ip2.comun.planificador.negocio;

import java.util.HashMap;

/**
 * Datos con los que se ejecuta una tarea planificada: la tarea los lee, por su clave, del
 * <code>JobDataMap</code> de Quartz.
 */
public class DatosTarea extends HashMap<String, Object> {

	private static final long serialVersionUID = 1L;
}

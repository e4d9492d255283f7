package ip2.comun.controlapp.control;

import java.util.HashMap;
import java.util.Map;

/**
 * Acciones declaradas en acciones.xml: para cada nombre de acción, la clase que la implementa, el
 * bit de la máscara de permisos que exige (0 = acción libre) y la página de salida de cada estado.
 * La construye ConfSAXHandler al leer el fichero.
 */
public class Acciones {

	/** Datos de una acción. */
	private static class DatosAccion {
		private final String clase;
		private final int mascara;
		private final Map<Integer, String> jspEstados = new HashMap<Integer, String>();

		DatosAccion(String clase, int mascara) {
			this.clase = clase;
			this.mascara = mascara;
		}
	}

	private final Map<String, DatosAccion> acciones = new HashMap<String, DatosAccion>();

	/**
	 * Añade una acción. Si ya había una con el mismo nombre, la sustituye.
	 * @param nombre nombre de la acción (parámetro ACCION).
	 * @param clase nombre completo de la clase que implementa IAccion.
	 * @param mascara bit de la máscara de permisos que exige la acción; 0 si es libre.
	 */
	void addAccion(String nombre, String clase, int mascara) {
		acciones.put(nombre, new DatosAccion(clase, mascara));
	}

	/**
	 * Asigna la página de salida de un estado de una acción ya añadida.
	 * @param nombre nombre de la acción.
	 * @param estado número del estado.
	 * @param jsp ruta de la página, relativa al contexto y sin barra inicial.
	 */
	void addEstado(String nombre, int estado, String jsp) {
		acciones.get(nombre).jspEstados.put(Integer.valueOf(estado), jsp);
	}

	/**
	 * @param accion nombre de la acción.
	 * @return nombre de la clase de la acción; null si la acción no está declarada.
	 */
	public String claseAccion(String accion) {
		DatosAccion datos = acciones.get(accion);
		return datos == null ? null : datos.clase;
	}

	/**
	 * @param accion nombre de la acción.
	 * @param estado número del estado.
	 * @return página de salida del estado, relativa al contexto y sin barra inicial; null si la
	 *         acción o el estado no están declarados.
	 */
	public String jspSalidaEstadoAccion(String accion, int estado) {
		DatosAccion datos = acciones.get(accion);
		return datos == null ? null : datos.jspEstados.get(Integer.valueOf(estado));
	}

	/**
	 * @param accion nombre de la acción.
	 * @return bit de la máscara de permisos que exige la acción; 0 si es libre o no está declarada.
	 */
	public int mascaraAccion(String accion) {
		DatosAccion datos = acciones.get(accion);
		return datos == null ? 0 : datos.mascara;
	}
}

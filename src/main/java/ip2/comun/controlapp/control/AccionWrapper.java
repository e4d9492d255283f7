package ip2.comun.controlapp.control;

import java.io.Serializable;

/**
 * Envoltorio de la clase de la última acción ejecutada, que se guarda en la sesión web para no
 * volver a buscarla cuando se repite la misma acción.
 */
public class AccionWrapper implements Serializable {

	private static final long serialVersionUID = 1L;

	private final Class claseAccion;

	/**
	 * @param claseAccion clase de la acción.
	 */
	public AccionWrapper(Class claseAccion) {
		this.claseAccion = claseAccion;
	}

	/**
	 * @return clase de la acción.
	 */
	public Class getClaseAccion() {
		return claseAccion;
	}
}

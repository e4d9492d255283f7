package ip2.comun.controlapp.control;

import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

/**
 * Acción de la aplicación que ejecuta el ServletAccion. Cada acción se declara en acciones.xml con
 * su nombre, su clase y la página de salida de cada estado. La acción deja en la petición el
 * atributo "Bean" (un BeanGenerico) con los datos que muestra la página de salida.
 */
public interface IAccion {

	/**
	 * Ejecuta la acción en el estado pedido.
	 * @param req petición web.
	 * @param resp respuesta web.
	 * @param estado estado de la acción (parámetro ESTADO; 0 si no viene).
	 * @throws Throwable cualquier error de la acción; el ServletAccion lo trata.
	 */
	void ejecutar(HttpServletRequest req, HttpServletResponse resp, int estado) throws Throwable;
}

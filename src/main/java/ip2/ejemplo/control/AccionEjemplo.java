package ip2.ejemplo.control;

import ip2.comun.controlapp.control.IAccion;
import ip2.comun.controlapp.negocio.BeanGenerico;
import ip2.comun.excepciones.negocio.ExcepcionFuncional;

import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

/**
 * Acción de ejemplo con dos estados: el 0 muestra un formulario con un campo VALOR y el 1 muestra
 * el valor enviado, con un mensaje para el usuario en la lista MENSAJES del Bean. Un valor vacío
 * es un error funcional (EJEMPLO.FUN.001) que lleva a la página de error.
 */
public class AccionEjemplo implements IAccion {

	private static final String ESTA_CLASE = AccionEjemplo.class.getName();

	public void ejecutar(HttpServletRequest req, HttpServletResponse resp, int estado) throws Throwable {
		BeanGenerico bean = new BeanGenerico();

		if (estado == 1) {
			String valor = req.getParameter("VALOR");
			if (valor == null || valor.trim().length() == 0) {
				throw new ExcepcionFuncional("EJEMPLO.FUN.001", ESTA_CLASE, "ejecutar()",
					"No se ha indicado el parámetro VALOR");
			}
			bean.setCampo("VALOR", valor);
			bean.setCampo("LONGITUD", String.valueOf(valor.length()));

			int i = bean.addElementoLista("MENSAJES");
			bean.setValorLista("MENSAJES", i, "TEXTO", "Se ha recibido un valor de " + valor.length()
				+ " caracteres.");
		} else {
			bean.setCampo("APILAR", "1");
		}

		req.setAttribute("Bean", bean);
	}
}

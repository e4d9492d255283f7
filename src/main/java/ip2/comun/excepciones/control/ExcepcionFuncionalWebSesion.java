package ip2.comun.excepciones.control;

import ip2.comun.excepciones.negocio.ExcepcionFuncional;

/**
 * Excepción funcional de sesión web: no hay sesión o no es válida.
 */
public class ExcepcionFuncionalWebSesion extends ExcepcionFuncional {

	private static final long serialVersionUID = 1L;

	public ExcepcionFuncionalWebSesion(String idMensaje, String clase, String metodo, String info) {
		super(idMensaje, null, clase, metodo, null, null, info);
	}

	public ExcepcionFuncionalWebSesion(String idMensaje, String clase, String metodo, Object[] argumentos, String info) {
		super(idMensaje, null, clase, metodo, argumentos, null, info);
	}
}

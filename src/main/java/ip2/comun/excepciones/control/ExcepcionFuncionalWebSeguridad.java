package ip2.comun.excepciones.control;

import ip2.comun.excepciones.negocio.ExcepcionFuncional;

/**
 * Excepción funcional de seguridad en la capa web; invalida la sesión del usuario.
 */
public class ExcepcionFuncionalWebSeguridad extends ExcepcionFuncional {

	private static final long serialVersionUID = 1L;

	public ExcepcionFuncionalWebSeguridad(String idMensaje, String clase, String metodo, Object[] argumentos, String info) {
		super(idMensaje, null, clase, metodo, argumentos, null, info);
	}
}

/*
 * Business exception raised in the web layer. Each constructor forwards to ExcepcionFuncional and
 * passes null for what it omits, so GestorExcepciones logs it with Traza.warn and no stack trace,
 * like any ExcepcionFuncional.
 */
package ip2.comun.excepciones.control;

import ip2.comun.excepciones.negocio.ExcepcionFuncional;

/**
 * Excepción funcional producida en la capa web.
 */
public class ExcepcionFuncionalWeb extends ExcepcionFuncional {

	private static final long serialVersionUID = 1L;

	public ExcepcionFuncionalWeb(String idMensaje, String clase, String metodo, String info) {
		super(idMensaje, null, clase, metodo, null, null, info);
	}

	/**
	 * A literal null as the fourth argument matches both this constructor and the Object[] one
	 * below; cast it to pick one.
	 */
	public ExcepcionFuncionalWeb(String idMensaje, String clase, String metodo, Throwable causa, String info) {
		super(idMensaje, null, clase, metodo, null, causa, info);
	}

	public ExcepcionFuncionalWeb(String idMensaje, String[] atributos, String clase, String metodo, Throwable causa,
			String info) {
		super(idMensaje, atributos, clase, metodo, null, causa, info);
	}

	public ExcepcionFuncionalWeb(String idMensaje, String clase, String metodo, Object[] argumentos, String info) {
		super(idMensaje, null, clase, metodo, argumentos, null, info);
	}
}

/*
 * Technical failure in the web layer. GestorExcepciones builds one to wrap any throwable that is
 * not an ExcepcionIP2, using the id FRACC.WEB.TEC.000, the original throwable as cause and its
 * text as info, so the Bean still gets ERR_NUM, ERR_MSG and ERR_INFO.
 */
package ip2.comun.excepciones.negocio;

/**
 * Excepción técnica producida en la capa web (controlador, redirecciones, flujos).
 */
public class ExcepcionTecnicaWeb extends ExcepcionTecnica {

	private static final long serialVersionUID = 1L;

	public ExcepcionTecnicaWeb(String idMensaje, String clase, String metodo, String info) {
		super(idMensaje, null, clase, metodo, null, null, info);
	}

	public ExcepcionTecnicaWeb(String idMensaje, String[] atributos, String clase, String metodo, String info) {
		super(idMensaje, atributos, clase, metodo, null, null, info);
	}

	/**
	 * GestorExcepciones uses this constructor for that wrapping. The cause keeps the original
	 * stack trace for the error log.
	 */
	public ExcepcionTecnicaWeb(String idMensaje, String clase, String metodo, Throwable causa, String info) {
		super(idMensaje, null, clase, metodo, null, causa, info);
	}

	public ExcepcionTecnicaWeb(String idMensaje, String[] atributos, String clase, String metodo, Throwable causa,
			String info) {
		super(idMensaje, atributos, clase, metodo, null, causa, info);
	}

	public ExcepcionTecnicaWeb(String idMensaje, String clase, String metodo, Object[] argumentos, Throwable causa,
			String info) {
		super(idMensaje, null, clase, metodo, argumentos, causa, info);
	}

	/**
	 * Full form; every other constructor here reduces to it by passing nulls.
	 */
	public ExcepcionTecnicaWeb(String idMensaje, String[] atributos, String clase, String metodo, Object[] argumentos,
			Throwable causa, String info) {
		super(idMensaje, atributos, clase, metodo, argumentos, causa, info);
	}
}

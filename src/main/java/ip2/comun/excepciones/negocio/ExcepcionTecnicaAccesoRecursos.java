/*
 * Failure reading resources such as configuration. Its five constructors pass null up through
 * ExcepcionTecnica for the data they omit. GestorExcepciones catches it when the error page key
 * cannot be read, logs it and returns an empty page.
 */
package ip2.comun.excepciones.negocio;

/**
 * Excepción técnica de acceso a recursos (ficheros de configuración, almacenes).
 */
public class ExcepcionTecnicaAccesoRecursos extends ExcepcionTecnica {

	private static final long serialVersionUID = 1L;

	public ExcepcionTecnicaAccesoRecursos(String idMensaje, String clase, String metodo, String info) {
		super(idMensaje, null, clase, metodo, null, null, info);
	}

	public ExcepcionTecnicaAccesoRecursos(String idMensaje, String[] atributos, String clase, String metodo, String info) {
		super(idMensaje, atributos, clase, metodo, null, null, info);
	}

	/**
	 * Keeps the underlying cause, so procesarExcepcion can append it after " Causa: " in the log
	 * text.
	 */
	public ExcepcionTecnicaAccesoRecursos(String idMensaje, String clase, String metodo, Throwable causa, String info) {
		super(idMensaje, null, clase, metodo, null, causa, info);
	}

	public ExcepcionTecnicaAccesoRecursos(String idMensaje, String[] atributos, String clase, String metodo, Throwable causa,
			String info) {
		super(idMensaje, atributos, clase, metodo, null, causa, info);
	}

	public ExcepcionTecnicaAccesoRecursos(String idMensaje, String[] atributos, String clase, String metodo,
			Object[] argumentos, Throwable causa, String info) {
		super(idMensaje, atributos, clase, metodo, argumentos, causa, info);
	}
}

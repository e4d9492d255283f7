/*
 * Base of the business-rule exceptions. Its eight constructors cover the combinations of optional
 * atributos, argumentos and causa, and each passes null for the missing ones to ExcepcionIP2,
 * which stores them all. GestorExcepciones logs any instance, subclasses included, with Traza.warn
 * rather than error.
 */
package ip2.comun.excepciones.negocio;

/**
 * Excepción funcional: la operación no puede hacerse por las reglas del negocio.
 */
public class ExcepcionFuncional extends ExcepcionIP2 {

	private static final long serialVersionUID = 1L;

	/**
	 * Full form that the others reduce to. Null atributos make getMensaje format the catalog
	 * pattern with no values, and null argumentos are left out of getInformacionCompleta.
	 */
	public ExcepcionFuncional(String idMensaje, String[] atributos, String clase, String metodo, Object[] argumentos,
			Throwable causa, String info) {
		super(idMensaje, atributos, clase, metodo, argumentos, causa, info);
	}

	public ExcepcionFuncional(String idMensaje, String clase, String metodo, String info) {
		super(idMensaje, null, clase, metodo, null, null, info);
	}

	public ExcepcionFuncional(String idMensaje, String[] atributos, String clase, String metodo, String info) {
		super(idMensaje, atributos, clase, metodo, null, null, info);
	}

	/**
	 * A literal null as the fourth argument matches both this and the Object[] constructor below,
	 * so Java cannot choose; cast it to the wanted type.
	 */
	public ExcepcionFuncional(String idMensaje, String clase, String metodo, Throwable causa, String info) {
		super(idMensaje, null, clase, metodo, null, causa, info);
	}

	public ExcepcionFuncional(String idMensaje, String[] atributos, String clase, String metodo, Throwable causa,
			String info) {
		super(idMensaje, atributos, clase, metodo, null, causa, info);
	}

	public ExcepcionFuncional(String idMensaje, String clase, String metodo, Object[] argumentos, String info) {
		super(idMensaje, null, clase, metodo, argumentos, null, info);
	}

	public ExcepcionFuncional(String idMensaje, String clase, String metodo, Object[] argumentos, Throwable causa,
			String info) {
		super(idMensaje, null, clase, metodo, argumentos, causa, info);
	}

	public ExcepcionFuncional(String idMensaje, String[] atributos, String clase, String metodo, Object[] argumentos,
			String info) {
		super(idMensaje, atributos, clase, metodo, argumentos, null, info);
	}
}

/*
 * JNDI lookup failure. Both constructors leave atributos and argumentos null, so the catalog
 * pattern is filled with no values and no arguments are listed.
 */
package ip2.comun.excepciones.negocio;

/**
 * Excepción técnica de acceso a JNDI.
 */
public class ExcepcionTecnicaJNDI extends ExcepcionTecnica {

	private static final long serialVersionUID = 1L;

	public ExcepcionTecnicaJNDI(String idMensaje, String clase, String metodo, String info) {
		super(idMensaje, null, clase, metodo, null, null, info);
	}

	public ExcepcionTecnicaJNDI(String idMensaje, String clase, String metodo, Throwable causa, String info) {
		super(idMensaje, null, clase, metodo, null, causa, info);
	}
}

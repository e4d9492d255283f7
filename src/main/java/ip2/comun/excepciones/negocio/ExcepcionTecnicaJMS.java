/*
 * Messaging failure. Both constructors leave atributos and argumentos null, so the catalog message
 * gets no values and no arguments are listed.
 */
package ip2.comun.excepciones.negocio;

/**
 * Excepción técnica del servicio de mensajería JMS.
 */
public class ExcepcionTecnicaJMS extends ExcepcionTecnica {

	private static final long serialVersionUID = 1L;

	public ExcepcionTecnicaJMS(String idMensaje, String clase, String metodo, String info) {
		super(idMensaje, null, clase, metodo, null, null, info);
	}

	public ExcepcionTecnicaJMS(String idMensaje, String clase, String metodo, Throwable causa, String info) {
		super(idMensaje, null, clase, metodo, null, causa, info);
	}
}

package ip2.comun.excepciones.negocio;

/**
 * Excepción funcional que indica que la aplicación está desactivada.
 */
public class ExcepcionFuncionalAplicacionDesactivada extends ExcepcionFuncional {

	private static final long serialVersionUID = 1L;

	public ExcepcionFuncionalAplicacionDesactivada(String idMensaje, String clase, String metodo, Object[] argumentos, String info) {
		super(idMensaje, null, clase, metodo, argumentos, null, info);
	}
}

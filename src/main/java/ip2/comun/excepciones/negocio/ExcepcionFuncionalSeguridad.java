package ip2.comun.excepciones.negocio;

/**
 * Excepción funcional de seguridad: el usuario no tiene permiso para la operación.
 */
public class ExcepcionFuncionalSeguridad extends ExcepcionFuncional {

	private static final long serialVersionUID = 1L;

	public ExcepcionFuncionalSeguridad(String idMensaje, String clase, String metodo, String info) {
		super(idMensaje, null, clase, metodo, null, null, info);
	}
}

package ip2.comun.excepciones.negocio;

/**
 * Excepción técnica del servicio de planificación de tareas.
 */
public class ExcepcionTecnicaPlanificador extends ExcepcionTecnica {

	private static final long serialVersionUID = 1L;

	public ExcepcionTecnicaPlanificador(String idMensaje, String[] atributos, String clase, String metodo,
			Throwable causa, String info) {
		super(idMensaje, atributos, clase, metodo, null, causa, info);
	}
}

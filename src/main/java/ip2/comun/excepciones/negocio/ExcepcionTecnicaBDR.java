package ip2.comun.excepciones.negocio;

/**
 * Excepción técnica de la base de datos relacional: no se puede determinar el datasource con el
 * que acceder a ella.
 */
public class ExcepcionTecnicaBDR extends ExcepcionTecnica {

	private static final long serialVersionUID = 1L;

	public ExcepcionTecnicaBDR(String idMensaje, String clase, String metodo, String info) {
		super(idMensaje, null, clase, metodo, null, null, info);
	}
}

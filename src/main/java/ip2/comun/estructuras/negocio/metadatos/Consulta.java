package ip2.comun.estructuras.negocio.metadatos;

/**
 * Consulta sobre los atributos de una superestructura. Las listas de atributos son códigos
 * separados por comas y el filtro tiene la forma de MetaSentencia (ATRIBUTO=valor;...).
 */
public class Consulta {

	private final String distribucion;
	private final String filtro;
	private final String agregacion;
	private final String filtroSQL;
	private boolean completarDenominaciones;
	private boolean aplicarFuncionAgregacion;

	/**
	 * @param seleccion atributos de un listado (no la usa el consultor de agrupación).
	 * @param distribucion atributos por los que se agrupa.
	 * @param filtro condiciones sobre los atributos.
	 * @param orden orden de un listado (el consultor de agrupación ordena por la distribución).
	 * @param agregacion atributos numéricos que se suman en cada grupo.
	 * @param uniones uniones con otras tablas de un listado (no las usa el consultor de agrupación).
	 * @param filtroSQL condición SQL sobre las columnas de la tabla de la superestructura, que
	 *        escribe la aplicación en sus páginas; vacía si no hay.
	 */
	public Consulta(String seleccion, String distribucion, String filtro, String orden, String agregacion,
			String uniones, String filtroSQL) {
		this.distribucion = distribucion;
		this.filtro = filtro;
		this.agregacion = agregacion;
		this.filtroSQL = filtroSQL;
	}

	public String getDistribucion() {
		return distribucion;
	}

	public String getFiltro() {
		return filtro;
	}

	public String getAgregacion() {
		return agregacion;
	}

	public String getFiltroSQL() {
		return filtroSQL;
	}

	public boolean isCompletarDenominaciones() {
		return completarDenominaciones;
	}

	/** Si junto a cada atributo codificado de la distribución va su denominación. */
	public void setCompletarDenominaciones(boolean completarDenominaciones) {
		this.completarDenominaciones = completarDenominaciones;
	}

	public boolean isAplicarFuncionAgregacion() {
		return aplicarFuncionAgregacion;
	}

	/** Si se agrupa y suma (true) o se listan las filas una a una (false). */
	public void setAplicarFuncionAgregacion(boolean aplicarFuncionAgregacion) {
		this.aplicarFuncionAgregacion = aplicarFuncionAgregacion;
	}
}

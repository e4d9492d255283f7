package ip2.comun.spce.negocio;

import ip2.comun.controlapp.negocio.BeanGenerico;

import java.util.List;

/**
 * Resultado de una consulta: sus columnas y sus filas, en la tabla SPCE de un BeanGenerico (una
 * columna por código; números con punto decimal, fechas como yyyy-MM-dd HH:mm:ss).
 */
public class TOResultadosConsulta {

	public static final String TABLA_RESULTADOS = "SPCE";

	private final String descripcion;
	private final List<TOColumna> columnas;
	private final BeanGenerico datos;

	/**
	 * @param descripcion descripción de la superestructura consultada.
	 */
	public TOResultadosConsulta(String descripcion, List<TOColumna> columnas, BeanGenerico datos) {
		this.descripcion = descripcion;
		this.columnas = columnas;
		this.datos = datos;
	}

	public String getDescripcion() {
		return descripcion;
	}

	public List<TOColumna> getColumnas() {
		return columnas;
	}

	public BeanGenerico getDatos() {
		return datos;
	}
}

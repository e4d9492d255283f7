package ip2.comun.spce.vista;

import ip2.comun.controlapp.negocio.BeanGenerico;
import ip2.comun.spce.negocio.TOColumna;
import ip2.comun.spce.negocio.TOResultadosConsulta;

import java.util.List;

/**
 * Resultado de una consulta para la página de resultados y el tag valorTabla: columnas, filas (tabla
 * SPCE de getDatos(), desde 1) y cómo se presentan.
 */
public class VOResultadosConsulta extends VOPresentacionConsulta {

	private String descripcion;
	private List<TOColumna> columnas;
	private BeanGenerico datos;

	public void set(TOResultadosConsulta resultados) {
		descripcion = resultados.getDescripcion();
		columnas = resultados.getColumnas();
		datos = resultados.getDatos();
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

	public int getNumFilas() {
		return datos.getNumElemsTabla(TOResultadosConsulta.TABLA_RESULTADOS);
	}
}

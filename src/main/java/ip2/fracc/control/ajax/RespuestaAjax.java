package ip2.fracc.control.ajax;

/**
 * Respuesta JSON a una petición AJAX: el resultado de la operación y los datos que devuelve.
 */
public class RespuestaAjax {

	private String infoOperacion;
	private Object datos;

	public String getInfoOperacion() {
		return infoOperacion;
	}

	public void setInfoOperacion(String infoOperacion) {
		this.infoOperacion = infoOperacion;
	}

	public Object getDatos() {
		return datos;
	}

	public void setDatos(Object datos) {
		this.datos = datos;
	}
}

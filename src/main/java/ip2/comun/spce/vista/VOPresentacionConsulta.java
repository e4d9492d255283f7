package ip2.comun.spce.vista;

import ip2.comun.excepciones.negocio.ExcepcionFuncional;
import ip2.comun.spce.control.utilidades.Constantes;
import ip2.comun.utilidades.formateo.Booleano;
import ip2.comun.utilidades.http.UtilidadesHTTP;

import javax.servlet.http.HttpServletRequest;

/**
 * Cómo se presenta una consulta: si se suma la salida, la escala de importes o superficies y otros
 * datos de la aplicación que se pasan de una pantalla a otra.
 */
public abstract class VOPresentacionConsulta {

	private boolean sumarizar;
	private String escala;
	private String tipoEscala;
	private String otros;

	/**
	 * Lee los parámetros SUMARIZAR (por defecto 1), TIPOESCALA (por defecto I, importes), ESCALA (por
	 * defecto 0.2, euros con decimales, para importes y 1 para superficies) y OTROS.
	 */
	public void set(HttpServletRequest req) throws ExcepcionFuncional {
		sumarizar = Booleano.desformatearBoolean(UtilidadesHTTP.leerParametroRequest(req, Constantes.PARAM_REQUEST_SUMARIZAR,
			"1"));
		tipoEscala = UtilidadesHTTP.leerParametroRequest(req, Constantes.PARAM_REQUEST_TIPO_ESCALA,
			Constantes.TIPO_ESCALA_IMPORTES);
		escala = UtilidadesHTTP.leerParametroRequest(req, Constantes.PARAM_REQUEST_ESCALA,
			tipoEscala.equals(Constantes.TIPO_ESCALA_IMPORTES) ? Constantes.ESCALA_EUROS_CON_DECIMALES
				: Constantes.ESCALA_METROS);
		otros = UtilidadesHTTP.leerParametroRequest(req, Constantes.PARAM_REQUEST_OTROS, "");
	}

	public boolean isSumarizar() {
		return sumarizar;
	}

	public void setSumarizar(boolean sumarizar) {
		this.sumarizar = sumarizar;
	}

	/** Potencia de 10 por la que se dividen los importes o las superficies (0.2: euros con decimales). */
	public String getEscala() {
		return escala;
	}

	public void setEscala(String escala) {
		this.escala = escala;
	}

	/** I: la escala es de importes; S: de superficies. */
	public String getTipoEscala() {
		return tipoEscala;
	}

	public void setTipoEscala(String tipoEscala) {
		this.tipoEscala = tipoEscala;
	}

	public String getOtros() {
		return otros;
	}

	public void setOtros(String otros) {
		this.otros = otros;
	}
}

package ip2.comun.sgife.negocio;

import ip2.comun.config.negocio.FraccConfigProperties;
import ip2.comun.excepciones.negocio.ExcepcionTecnicaAccesoRecursos;

/**
 * Identidad por defecto para SGIFE: la de la configuración de FRACC (claves fracc.sgife.url,
 * fracc.sgife.usuario, fracc.sgife.contrasenna, fracc.sgife.sistema y fracc.sgife.aplicacion). Una
 * clave que no está da null.
 */
public class ParametrosSGIFENegocio implements IParametrosSGIFE {

	private static final long serialVersionUID = 1L;

	public String getUrl() {
		return dato("url");
	}

	public String getUsuario() {
		return dato("usuario");
	}

	public String getContrasenna() {
		return dato("contrasenna");
	}

	public String getSistema() {
		return dato("sistema");
	}

	public String getAplicacion() {
		return dato("aplicacion");
	}

	private static String dato(String clave) {
		try {
			return FraccConfigProperties.getDato("sgife", clave);
		} catch (ExcepcionTecnicaAccesoRecursos etarEx) {
			throw new IllegalStateException("No se ha cargado la configuración de FRACC", etarEx);
		}
	}
}

package ip2.gdoc.sgife.conexion;

import ip2.comun.sgife.negocio.IParametrosSGIFE;
import ip2.comun.sgife.negocio.ParametrosSGIFENegocio;

import java.io.Serializable;

/**
 * Guarda la identidad con la que la aplicación se conecta a SGIFE: la de la configuración de FRACC
 * (claves fracc.sgife.*).
 */
public class GestorSeguridadApp implements Serializable {

	private static final long serialVersionUID = 1L;

	private final IParametrosSGIFE identidad = new ParametrosSGIFENegocio();

	public IParametrosSGIFE getIdentidad() {
		return identidad;
	}
}

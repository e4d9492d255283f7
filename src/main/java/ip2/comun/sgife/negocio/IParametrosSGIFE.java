package ip2.comun.sgife.negocio;

import java.io.Serializable;

/**
 * Identidad con la que una aplicación se conecta a SGIFE: dirección del servicio y credenciales.
 */
public interface IParametrosSGIFE extends Serializable {

	String getUrl();

	String getUsuario();

	String getContrasenna();

	String getSistema();

	String getAplicacion();
}

/*
 * Copies the five identity values from the security manager once, in the constructor, into final
 * fields, so later changes to that identity never reach an instance already built.
 */
package ip2.gdoc.sgife.conexion;

import ip2.comun.sgife.negocio.IParametrosSGIFE;

/**
 * Identidad SGIFE de la aplicación, leída una vez del gestor de seguridad al crearla.
 */
public class ParametrosSGIFE implements IParametrosSGIFE {

	private static final long serialVersionUID = 1L;

	private final String url;
	private final String usuario;
	private final String contrasenna;
	private final String sistema;
	private final String aplicacion;

	/**
	 * gestorSeguridad and its identity must be non-null, or this throws NullPointerException; no
	 * value is checked.
	 */
	public ParametrosSGIFE(GestorSeguridadApp gestorSeguridad) {
		IParametrosSGIFE identidad = gestorSeguridad.getIdentidad();
		this.url = identidad.getUrl();
		this.usuario = identidad.getUsuario();
		this.contrasenna = identidad.getContrasenna();
		this.sistema = identidad.getSistema();
		this.aplicacion = identidad.getAplicacion();
	}

	public String getUrl() {
		return url;
	}

	public String getUsuario() {
		return usuario;
	}

	public String getContrasenna() {
		return contrasenna;
	}

	public String getSistema() {
		return sistema;
	}

	public String getAplicacion() {
		return aplicacion;
	}
}

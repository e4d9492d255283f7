package ip2.gdoc.objetos.parametros.entrada;

import ip2.comun.sgife.negocio.IParametrosSGIFE;

/**
 * Datos de la aplicación que llama a SGIFE: la raíz de sus servicios, la identidad (usuario,
 * contraseña, sistema y aplicación) y las opciones de la llamada: formato al que se reduce la
 * firma de un documento para descargarlo, si se guarda en SGIFE la copia electrónica que se pide y
 * los sistemas a los que se da permiso de consulta.
 */
public class ParametrosAplicacion implements IParametrosSGIFE {

	private static final long serialVersionUID = 1L;

	private String url;
	private String usuario;
	private String contrasenna;
	private String sistema;
	private String aplicacion;
	private String formatoDescarga;
	private boolean almacenarCopiasElectronicas;
	private String[] listaSistemas;

	public String getUrl() {
		return url;
	}

	public void setUrl(String url) {
		this.url = url;
	}

	public String getUsuario() {
		return usuario;
	}

	public void setUsuario(String usuario) {
		this.usuario = usuario;
	}

	public String getContrasenna() {
		return contrasenna;
	}

	public void setContrasenna(String contrasenna) {
		this.contrasenna = contrasenna;
	}

	public String getSistema() {
		return sistema;
	}

	public void setSistema(String sistema) {
		this.sistema = sistema;
	}

	public String getAplicacion() {
		return aplicacion;
	}

	public void setAplicacion(String aplicacion) {
		this.aplicacion = aplicacion;
	}

	public String getFormatoDescarga() {
		return formatoDescarga;
	}

	public void setFormatoDescarga(String formatoDescarga) {
		this.formatoDescarga = formatoDescarga;
	}

	public boolean isAlmacenarCopiasElectronicas() {
		return almacenarCopiasElectronicas;
	}

	public void setAlmacenarCopiasElectronicas(boolean almacenarCopiasElectronicas) {
		this.almacenarCopiasElectronicas = almacenarCopiasElectronicas;
	}

	public String[] getListaSistemas() {
		return listaSistemas;
	}

	public void setListaSistemas(String[] listaSistemas) {
		this.listaSistemas = listaSistemas;
	}
}

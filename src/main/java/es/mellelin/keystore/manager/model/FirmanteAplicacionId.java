package es.mellelin.keystore.manager.model;

/**
 * Identificador del firmante de una aplicación: el sistema y la aplicación.
 */
public class FirmanteAplicacionId {

	private final String sistema;
	private final String aplicacion;

	public FirmanteAplicacionId(String sistema, String aplicacion) {
		this.sistema = sistema;
		this.aplicacion = aplicacion;
	}

	public String getSistema() {
		return sistema;
	}

	public String getAplicacion() {
		return aplicacion;
	}
}

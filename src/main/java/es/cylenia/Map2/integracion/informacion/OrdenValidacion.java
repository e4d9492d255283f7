package es.cylenia.Map2.integracion.informacion;

import java.util.Properties;

/**
 * Un servicio de validación de firmas de la configuración (un sitio de la plataforma @firma): su
 * descripción, la aplicación con que se le llama, la autenticación del cliente y la dirección de
 * sus servicios (acabada en "/").
 */
public class OrdenValidacion {

	private final Properties propiedades;
	private final String prefijo;

	/** Las propiedades del servicio son las que empiezan por el nombre y un punto. */
	public OrdenValidacion(Properties propiedades, String nombre) {
		this.propiedades = propiedades;
		this.prefijo = nombre + ".";
	}

	private String valor(String clave) {
		return propiedades.getProperty(prefijo + clave, "").trim();
	}

	public String getDescripcionSitio() {
		return valor("descripcionSitio");
	}

	public String getAplicacion() {
		return valor("aplicacion");
	}

	public String getTipoAutenticacion() {
		return valor("tipoAutenticacion");
	}

	public String getCertAutenticacion() {
		return valor("certAutenticacion");
	}

	public String getPwdCertAutenticacion() {
		return valor("pwdCertAutenticacion");
	}

	public String getAliasCertAutenticacion() {
		return valor("aliasCertAutenticacion");
	}

	public String getEndPoint() {
		return valor("endPoint");
	}
}

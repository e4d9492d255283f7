package ip2.comun.cache.negocio.utilidades;

import java.util.Map;

/**
 * Configuraci&oacute;n de una cach&eacute; de datos le&iacute;da del fichero de configuraci&oacute;n de FRACC:
 * la clase DAO que carga sus datos, el nombre con el que se publica en el subcontexto JNDI de
 * cach&eacute;s y las subaplicaciones para las que se carga.
 */
public class TOConfigCacheDatos {

	/** Nombre completo de la clase DAO (implementa IDatosCacheables); null si no se declar&oacute;. */
	private final String nombreClaseAccesoBD;
	/** Nombre de la cach&eacute; en el subcontexto JNDI. */
	private final String contextName;
	/** Subaplicaciones (nombre -&gt; Subaplicacion) para las que se carga la cach&eacute;. */
	private final Map subaplicaciones;

	/**
	 * Crea la configuraci&oacute;n de una cach&eacute;.
	 * 
	 * @param nombreClaseAccesoBD Clase DAO de la cach&eacute;.
	 * @param contextName Nombre de la cach&eacute; en el subcontexto JNDI.
	 * @param subaplicaciones Subaplicaciones (nombre -&gt; Subaplicacion); vac&iacute;o si la cach&eacute; 
	 *        es compartida.
	 */
	public TOConfigCacheDatos(String nombreClaseAccesoBD, String contextName, Map subaplicaciones) {
		this.nombreClaseAccesoBD = nombreClaseAccesoBD;
		this.contextName = contextName;
		this.subaplicaciones = subaplicaciones;
	}

	/**
	 * @return El nombre completo de la clase DAO que carga los datos, o null si no se declar&oacute;.
	 */
	public String getNombreClaseAccesoBD() {
		return nombreClaseAccesoBD;
	}

	/**
	 * @return Las subaplicaciones (nombre -&gt; Subaplicacion) para las que se carga la cach&eacute;. 
	 *         Vac&iacute;o (nunca null) cuando la cach&eacute; es compartida.
	 */
	public Map getSubaplicaciones() {
		return subaplicaciones;
	}

	/**
	 * @return El nombre con el que se publica la cach&eacute; en el subcontexto JNDI.
	 */
	public String getContextName() {
		return contextName;
	}
}

package ip2.comun.cache.negocio;

import java.util.Map;

/**
 * Cach&eacute; de datos: los datos le&iacute;dos por un DAO IDatosCacheables al arrancar la aplicaci&oacute;n.
 * Se publica en el subcontexto JNDI <code>java:comp/env/cache</code> con el nombre
 * <code>&lt;contextName&gt;.ARRANQUE</code> (cach&eacute; compartida) o 
 * <code>&lt;contextName&gt;.&lt;subaplicaci&oacute;n&gt;</code>.
 */
public class CacheDatos {

	/** Nombre de la cach&eacute; (el contextName de su configuraci&oacute;n). */
	private final String nombre;
	/** Datos de la cach&eacute;. */
	private final Map<?, ?> datos;

	/**
	 * Crea una cach&eacute; de datos.
	 * 
	 * @param nombre Nombre de la cach&eacute; (contextName).
	 * @param datos Datos de la cach&eacute;.
	 */
	public CacheDatos(String nombre, Map<?, ?> datos) {
		this.nombre = nombre;
		this.datos = datos;
	}

	/**
	 * @return El nombre de la cach&eacute; (contextName).
	 */
	public String getNombre() {
		return nombre;
	}

	/**
	 * @return Los datos de la cach&eacute;.
	 */
	public Map<?, ?> getDatos() {
		return datos;
	}
}

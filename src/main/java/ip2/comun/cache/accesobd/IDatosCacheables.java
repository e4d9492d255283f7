package ip2.comun.cache.accesobd;

import ip2.comun.excepciones.negocio.ExcepcionTecnica;

import java.util.Map;

import javax.sql.DataSource;

/**
 * Interfaz de los DAO que cargan los datos de una cach&eacute; de datos. La clase se declara en
 * <code>fracc.cacheDatos.cache.&lt;cache&gt;.claseAccesoBD</code> y debe tener un constructor p&uacute;blico
 * sin argumentos (cach&eacute; compartida) y otro p&uacute;blico que reciba el nombre JNDI del datasource
 * (cach&eacute; por subaplicaci&oacute;n).
 */
public interface IDatosCacheables {

	/**
	 * Indica el nombre JNDI del datasource del que se leen los datos.
	 * 
	 * @param locationDataSource Nombre JNDI del datasource.
	 */
	void setLocationDataSource(String locationDataSource);

	/**
	 * Indica el datasource del que se leen los datos.
	 * 
	 * @param dataSource El datasource.
	 */
	void setDataSource(DataSource dataSource);

	/**
	 * Lee de base de datos los datos de la cach&eacute;.
	 * 
	 * @return Los datos de la cach&eacute; (clave -&gt; valor).
	 * @throws ExcepcionTecnica Si no se pueden leer los datos.
	 */
	Map<?, ?> cargaDatos() throws ExcepcionTecnica;
}

package ip2.comun.utilidades.servicelocator;

import ip2.comun.excepciones.negocio.ExcepcionTecnicaJNDI;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

import javax.naming.InitialContext;
import javax.naming.NamingException;
import javax.sql.DataSource;

/**
 * Localizador de recursos JNDI. Los datasources se buscan una sola vez y se guardan para las 
 * siguientes peticiones.
 */
public final class ServiceLocatorIP2 {

	private static final String CLASE = ServiceLocatorIP2.class.getName();

	/** Datasources ya localizados (nombre JNDI -&gt; datasource). */
	private static final Map<String, DataSource> DATASOURCES = new ConcurrentHashMap<String, DataSource>();

	private ServiceLocatorIP2() {
	}

	/**
	 * Obtiene un datasource por su nombre JNDI.
	 * 
	 * @param jndiName Nombre JNDI completo del datasource (p. ej. java:comp/env/jdbc/FRACCDS).
	 * @return El datasource.
	 * @throws ExcepcionTecnicaJNDI Si no se encuentra el datasource.
	 */
	public static DataSource getDataSource(String jndiName) throws ExcepcionTecnicaJNDI {
		DataSource dataSource = DATASOURCES.get(jndiName);
		if (dataSource == null) {
			try {
				InitialContext ic = new InitialContext();
				try {
					dataSource = (DataSource) ic.lookup(jndiName);
				} finally {
					ic.close();
				}
			} catch (NamingException nEx) {
				throw new ExcepcionTecnicaJNDI("FRACC.JND.TEC.004", CLASE, "getDataSource()", nEx,
					"No se encontró el datasource " + jndiName);
			}
			DATASOURCES.put(jndiName, dataSource);
		}
		return dataSource;
	}
}

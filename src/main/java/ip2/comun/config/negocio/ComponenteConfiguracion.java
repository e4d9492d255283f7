/*
 * Reads one application parameter from the TB_PARAMETROS table through a single shared instance.
 * Each call resolves the data source name, falling back to the default JNDI name when the
 * fracc.config.dataSource key is absent. It then opens a connection, runs a parameterized select
 * and closes the connection. SQL and JNDI failures both surface as the same resource-access
 * exception, naming the table.
 */
package ip2.comun.config.negocio;

import ip2.comun.excepciones.negocio.ExcepcionTecnicaAccesoRecursos;
import ip2.comun.excepciones.negocio.ExcepcionTecnicaJNDI;
import ip2.comun.utilidades.servicelocator.ServiceLocatorIP2;

import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;

/**
 * Parámetros de configuración de la aplicación guardados en la tabla TB_PARAMETROS (PARAMETRO,
 * VALOR) del DataSource de la aplicación (fracc.config.dataSource, por defecto
 * java:comp/env/jdbc/FRACCDS).
 */
public final class ComponenteConfiguracion {

	private static final String CLASE = ComponenteConfiguracion.class.getName();
	private static final String DATASOURCE_POR_DEFECTO = "java:comp/env/jdbc/FRACCDS";
	private static final ComponenteConfiguracion INSTANCIA = new ComponenteConfiguracion();

	private ComponenteConfiguracion() {
	}

	public static ComponenteConfiguracion getInstancia() {
		return INSTANCIA;
	}

	/** Valor del parámetro; null si no está en la tabla. */
	public String getParametro(String parametro) throws ExcepcionTecnicaAccesoRecursos {
		final String metodo = "getParametro()";
		// Reads the key fracc.config.dataSource. This throws FRACC.REC.TEC.020 if
		// FraccConfigProperties has not loaded its file yet, so the configuration must be loaded
		// before the first call.
		String dataSource = FraccConfigProperties.getDato("config", "dataSource");
		try {
			Connection con = ServiceLocatorIP2.getDataSource(dataSource == null ? DATASOURCE_POR_DEFECTO : dataSource)
				.getConnection();
			try {
				PreparedStatement ps = con.prepareStatement("SELECT VALOR FROM TB_PARAMETROS WHERE PARAMETRO = ?");
				ps.setString(1, parametro);
				ResultSet rs = ps.executeQuery();
				// Only the first row is read. A row whose VALOR is NULL gives the same null as a
				// missing parameter.
				return rs.next() ? rs.getString(1) : null;
			} finally {
				// Runs after the return value has been taken, and also when the query throws, so
				// no path leaves this connection open.
				con.close();
			}
		} catch (SQLException sqlEx) {
			// Both failure kinds use code FRACC.REC.TEC.002 with the table name as the message
			// parameter, so callers handle one exception type.
			throw new ExcepcionTecnicaAccesoRecursos("FRACC.REC.TEC.002", new String[] {"TB_PARAMETROS"}, CLASE,
				metodo, sqlEx, "No se pudo leer el parámetro " + parametro);
		} catch (ExcepcionTecnicaJNDI etJNDI) {
			throw new ExcepcionTecnicaAccesoRecursos("FRACC.REC.TEC.002", new String[] {"TB_PARAMETROS"}, CLASE,
				metodo, etJNDI, "No se pudo leer el parámetro " + parametro);
		}
	}
}

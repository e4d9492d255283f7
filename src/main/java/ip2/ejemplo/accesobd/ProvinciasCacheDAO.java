package ip2.ejemplo.accesobd;

import ip2.comun.cache.accesobd.IDatosCacheables;
import ip2.comun.excepciones.negocio.ExcepcionTecnica;
import ip2.comun.trazas.negocio.Traza;
import ip2.comun.utilidades.servicelocator.ServiceLocatorIP2;

import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.LinkedHashMap;
import java.util.Map;

import javax.sql.DataSource;

/**
 * DAO de la cach&eacute; de provincias: lee la tabla PROVINCIAS (c&oacute;digo -&gt; nombre).
 */
public class ProvinciasCacheDAO implements IDatosCacheables {

	/** Nombre JNDI del datasource de la aplicaci&oacute;n, usado por la cach&eacute; compartida. */
	private static final String DATASOURCE_POR_DEFECTO = "java:comp/env/jdbc/FRACCDS";
	private static final String SQL_PROVINCIAS = "SELECT CODIGO, NOMBRE FROM PROVINCIAS ORDER BY CODIGO";

	/** Nombre JNDI del datasource. */
	private String locationDataSource;
	/** Datasource; si es null se localiza a partir de locationDataSource al cargar los datos. */
	private DataSource dataSource;

	/**
	 * Crea el DAO para la cach&eacute; compartida, con el datasource java:comp/env/jdbc/FRACCDS.
	 */
	public ProvinciasCacheDAO() {
		this(DATASOURCE_POR_DEFECTO);
	}

	/**
	 * Crea el DAO para el datasource de una subaplicaci&oacute;n.
	 * 
	 * @param dsLocation Nombre JNDI del datasource.
	 */
	public ProvinciasCacheDAO(String dsLocation) {
		this.locationDataSource = dsLocation;
	}

	public void setLocationDataSource(String locationDataSource) {
		this.locationDataSource = locationDataSource;
	}

	public void setDataSource(DataSource dataSource) {
		this.dataSource = dataSource;
	}

	/**
	 * Lee las provincias.
	 * 
	 * @return Las provincias (c&oacute;digo -&gt; nombre) ordenadas por c&oacute;digo.
	 * @throws ExcepcionTecnica Si no se encuentra el datasource o falla la consulta.
	 */
	public Map<String, String> cargaDatos() throws ExcepcionTecnica {
		final String metodo = "cargaDatos()";
		if (dataSource == null) {
			dataSource = ServiceLocatorIP2.getDataSource(locationDataSource);
		}
		Map<String, String> provincias = new LinkedHashMap<String, String>();
		try (Connection con = dataSource.getConnection();
				PreparedStatement ps = con.prepareStatement(SQL_PROVINCIAS);
				ResultSet rs = ps.executeQuery()) {
			while (rs.next()) {
				provincias.put(rs.getString("CODIGO"), rs.getString("NOMBRE"));
			}
		} catch (SQLException sqlEx) {
			throw new ExcepcionTecnica("FRACC.CAD.TEC.001", ProvinciasCacheDAO.class.getName(), metodo, sqlEx,
				"No se pudieron leer las provincias del datasource " + locationDataSource);
		}
		Traza.info("FRACC.CCH", ProvinciasCacheDAO.class, metodo,
			"Caché de provincias (" + locationDataSource + "): " + provincias.size() + " filas cargadas");
		return provincias;
	}
}

package es.mellelin.keystore.manager.dao.impl;

import es.cylenia.comunes.BBDD.PoolConexiones;
import es.cylenia.comunes.BBDD.SiaBD;
import es.mellelin.keystore.manager.dao.Exception.DaoException;
import es.mellelin.keystore.manager.dao.JDBCDao;

import java.lang.reflect.ParameterizedType;
import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.ArrayList;
import java.util.List;
import java.util.Properties;

/**
 * Base de los DAO JDBC: ejecuta sobre la conexión dada las sentencias del fichero de consultas,
 * buscadas por su clave, con los parámetros en orden. Cada fila de una consulta da una entidad E
 * construida con el array de sus columnas (el constructor E(Object[]) de la entidad).
 */
public abstract class BaseJDBCDaoImpl<E, ID> implements JDBCDao<E, ID> {

	private static final PoolConexiones POOL = new PoolConexiones();

	private final Connection conn;
	private final Properties queries;

	private final Class<E> clase = (Class<E>) ((ParameterizedType) getClass().getGenericSuperclass()).getActualTypeArguments()[0];

	protected BaseJDBCDaoImpl(Connection conn, Properties queries) {
		this.conn = conn;
		this.queries = queries;
	}

	/** Conexión del pool de la base de datos de los servicios. */
	public static SiaBD getSiaBDConnection() throws SQLException {
		return POOL.getConexion();
	}

	public static void releaseSiaBDConnection(SiaBD con) {
		POOL.releaseConnection(con);
	}

	protected List<E> executeQuery(String clave, Object... parametros) throws SQLException {
		List<E> entidades = new ArrayList<E>();
		for (Object[] fila : executeRawQuery(clave, parametros)) {
			try {
				entidades.add(clase.getConstructor(Object[].class).newInstance((Object) fila));
			} catch (ReflectiveOperationException e) {
				throw new DaoException(e);
			}
		}
		return entidades;
	}

	/** Filas de la consulta, cada una el array de sus columnas. */
	protected List<Object[]> executeRawQuery(String clave, Object... parametros) throws SQLException {
		List<Object[]> filas = new ArrayList<Object[]>();
		try (PreparedStatement ps = preparar(clave, parametros); ResultSet rs = ps.executeQuery()) {
			int columnas = rs.getMetaData().getColumnCount();
			while (rs.next()) {
				Object[] fila = new Object[columnas];
				for (int i = 0; i < columnas; i++) {
					fila[i] = rs.getObject(i + 1);
				}
				filas.add(fila);
			}
		}
		return filas;
	}

	protected int executeInsert(String clave, Object... parametros) throws SQLException {
		return executeUpdate(clave, parametros);
	}

	protected int executeUpdate(String clave, Object... parametros) throws SQLException {
		try (PreparedStatement ps = preparar(clave, parametros)) {
			return ps.executeUpdate();
		}
	}

	protected boolean exists(ID id) throws SQLException {
		return findById(id) != null;
	}

	protected E getFirstElement(List<E> entidades) {
		return entidades.isEmpty() ? null : entidades.get(0);
	}

	private PreparedStatement preparar(String clave, Object[] parametros) throws SQLException {
		String sql = queries.getProperty(clave);
		if (sql == null) {
			throw new SQLException("No está la sentencia " + clave + " en el fichero de consultas");
		}
		PreparedStatement ps = conn.prepareStatement(sql);
		for (int i = 0; parametros != null && i < parametros.length; i++) {
			ps.setObject(i + 1, parametros[i]);
		}
		return ps;
	}
}

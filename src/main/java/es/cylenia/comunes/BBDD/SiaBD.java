package es.cylenia.comunes.BBDD;

import java.sql.Blob;
import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.sql.Timestamp;
import java.util.HashMap;

/**
 * Conexión a la base de datos con las consultas y modificaciones del acceso a datos. Sin
 * transacción abierta cada modificación se confirma sola; empezarTransaccion la abre y
 * finalizarTransaccion la confirma o la deshace.
 */
public class SiaBD {

	/** Estado SQL de la violación de clave única o primaria. */
	private static final String CLAVE_DUPLICADA = "23505";

	private final Connection conexion;

	SiaBD(Connection conexion) {
		this.conexion = conexion;
	}

	/** La función EMPTY_BLOB() de Oracle en H2 (CREATE ALIAS del esquema): un BLOB vacío. */
	public static byte[] blobVacio() {
		return new byte[0];
	}

	public Connection getConexionInterna() {
		return conexion;
	}

	public BeanDatos consultaSql(String sql) throws SQLException {
		return consultaSql(sql, null);
	}

	public BeanDatos consultaSql(String sql, Object[] parametros) throws SQLException {
		try (PreparedStatement ps = preparar(sql, parametros); ResultSet rs = ps.executeQuery()) {
			return new BeanDatos(rs);
		}
	}

	/**
	 * Filas de la consulta por su número (Integer desde 0), cada una un HashMap columna -> valor:
	 * números y textos como String, fechas como java.util.Date y BLOB como Blob.
	 */
	public HashMap consultaCompletaSql(String sql, Object[] parametros) throws SQLException {
		BeanDatos datos = consultaSql(sql, parametros);
		HashMap filas = new HashMap();
		for (int i = 0; i < datos.getNumeroFilas(); i++) {
			HashMap fila = new HashMap();
			Object[] valores = datos.getFilas().get(i);
			for (int c = 0; c < valores.length; c++) {
				fila.put(datos.getColumna(c), valores[c]);
			}
			filas.put(Integer.valueOf(i), fila);
		}
		return filas;
	}

	/**
	 * Filas modificadas. Una clave duplicada da el error de Oracle ORA-00001 (restricción única
	 * violada), que es el que reconocen quienes llaman.
	 */
	public int modificacionSql(String sql, Object[] parametros) throws SQLException {
		try (PreparedStatement ps = preparar(sql, parametros)) {
			return ps.executeUpdate();
		} catch (SQLException e) {
			if (CLAVE_DUPLICADA.equals(e.getSQLState())) {
				throw new SQLException("ORA-00001: restricción única violada. " + e.getMessage(), e.getSQLState(), e.getErrorCode(), e);
			}
			throw e;
		}
	}

	/** Escribe el contenido del BLOB con una sentencia de dos parámetros: el BLOB y el id. */
	public int modificacionSqlBlob(String sql, Blob blob, String id) throws SQLException {
		try (PreparedStatement ps = conexion.prepareStatement(sql)) {
			ps.setBytes(1, blob.getBytes(1, (int) blob.length()));
			ps.setString(2, id);
			return ps.executeUpdate();
		}
	}

	public void empezarTransaccion() throws SQLException {
		conexion.setAutoCommit(false);
	}

	/** Confirma o deshace la transacción abierta; sin transacción no hace nada. */
	public void finalizarTransaccion(boolean confirmar) throws SQLException {
		if (conexion.getAutoCommit()) {
			return;
		}
		try {
			if (confirmar) {
				conexion.commit();
			} else {
				conexion.rollback();
			}
		} finally {
			conexion.setAutoCommit(true);
		}
	}

	public void cerrarConexion() {
		try {
			conexion.close();
		} catch (SQLException e) {
			// Ya no se puede usar: no hay nada más que hacer con ella.
		}
	}

	/** Sentencia con sus parámetros; las fechas java.util.Date van como Timestamp. */
	private PreparedStatement preparar(String sql, Object[] parametros) throws SQLException {
		PreparedStatement ps = conexion.prepareStatement(sql);
		for (int i = 0; parametros != null && i < parametros.length; i++) {
			Object valor = parametros[i];
			if (valor instanceof java.util.Date && !(valor instanceof Timestamp)) {
				valor = new Timestamp(((java.util.Date) valor).getTime());
			}
			ps.setObject(i + 1, valor);
		}
		return ps;
	}
}

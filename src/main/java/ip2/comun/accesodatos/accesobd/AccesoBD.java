package ip2.comun.accesodatos.accesobd;

import ip2.comun.config.negocio.FraccConfigProperties;
import ip2.comun.excepciones.negocio.ExcepcionTecnicaAccesoRecursos;
import ip2.comun.excepciones.negocio.ExcepcionTecnicaBDR;
import ip2.comun.excepciones.negocio.ExcepcionTecnicaJNDI;
import ip2.comun.utilidades.servicelocator.ServiceLocatorIP2;

import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.sql.Timestamp;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import javax.sql.DataSource;

/**
 * Base de los objetos de acceso a la base de datos relacional. El datasource es el que nombra
 * (nombre JNDI) el par&aacute;metro <code>fracc.bdr.dataSourcePorDefecto</code>. Cada sentencia va por
 * la conexi&oacute;n de la transacci&oacute;n global en curso en el hilo ({@link DAOTransacciones}) o,
 * si no hay ninguna, por una conexi&oacute;n propia que se cierra al terminar. Los valores van
 * siempre como par&aacute;metros de la sentencia.
 */
public abstract class AccesoBD {

	private static final String CLASE = AccesoBD.class.getName();

	/** Conexi&oacute;n de la transacci&oacute;n global en curso en cada hilo. */
	static final ThreadLocal<Connection> CONEXION_TRANSACCION = new ThreadLocal<Connection>();

	private final String nombreDataSource;
	private final DataSource dataSource;

	/**
	 * @throws ExcepcionTecnicaBDR Si no est&aacute; el par&aacute;metro con el datasource por defecto.
	 * @throws ExcepcionTecnicaJNDI Si el datasource no est&aacute; en JNDI.
	 * @throws ExcepcionTecnicaAccesoRecursos Si no se ha cargado la configuraci&oacute;n de FRACC.
	 */
	protected AccesoBD() throws ExcepcionTecnicaBDR, ExcepcionTecnicaJNDI, ExcepcionTecnicaAccesoRecursos {
		nombreDataSource = FraccConfigProperties.getDato("bdr", "dataSourcePorDefecto");
		if (nombreDataSource == null) {
			throw new ExcepcionTecnicaBDR("FRACC.BDR.TEC.001", CLASE, "AccesoBD()",
				"No está el parámetro fracc.bdr.dataSourcePorDefecto con el datasource por defecto.");
		}
		dataSource = ServiceLocatorIP2.getDataSource(nombreDataSource);
	}

	/** Conexi&oacute;n nueva del datasource. */
	Connection abrirConexion() throws SQLException {
		return dataSource.getConnection();
	}

	/** Filas (con sus columnas en el orden de la consulta) que devuelve la consulta. */
	protected List<Object[]> consultar(String sql, Object... parametros) throws ExcepcionTecnicaAccesoRecursos {
		return (List<Object[]>) ejecutar(sql, true, parametros);
	}

	/** Filas del resultado, con las fechas como java.util.Date. */
	private static List<Object[]> leerFilas(ResultSet rs) throws SQLException {
		List<Object[]> filas = new ArrayList<Object[]>();
		int columnas = rs.getMetaData().getColumnCount();
		while (rs.next()) {
			Object[] fila = new Object[columnas];
			for (int c = 0; c < columnas; c++) {
				Object valor = rs.getObject(c + 1);
				fila[c] = valor instanceof Date ? new Date(((Date) valor).getTime()) : valor;
			}
			filas.add(fila);
		}
		return filas;
	}

	/** N&uacute;mero de filas que cambia la sentencia. */
	protected int actualizar(String sql, Object... parametros) throws ExcepcionTecnicaAccesoRecursos {
		return ((Integer) ejecutar(sql, false, parametros)).intValue();
	}

	private Object ejecutar(String sql, boolean consulta, Object[] parametros) throws ExcepcionTecnicaAccesoRecursos {
		Connection conexionTransaccion = CONEXION_TRANSACCION.get();
		try {
			Connection con = conexionTransaccion != null ? conexionTransaccion : abrirConexion();
			try {
				PreparedStatement ps = con.prepareStatement(sql);
				try {
					for (int i = 0; i < parametros.length; i++) {
						Object valor = parametros[i];
						ps.setObject(i + 1, valor instanceof Date ? new Timestamp(((Date) valor).getTime()) : valor);
					}
					return consulta ? leerFilas(ps.executeQuery()) : Integer.valueOf(ps.executeUpdate());
				} finally {
					ps.close();
				}
			} finally {
				if (conexionTransaccion == null) {
					con.close();
				}
			}
		} catch (SQLException sqlEx) {
			throw new ExcepcionTecnicaAccesoRecursos("FRACC.REC.TEC.002", new String[] {nombreDataSource}, CLASE,
				"ejecutar()", parametros, sqlEx, "Falló la sentencia " + sql);
		}
	}
}

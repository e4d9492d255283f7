package es.cylenia.comunes.BBDD;

import ip2.comun.config.negocio.FraccConfigProperties;
import ip2.comun.excepciones.negocio.ExcepcionTecnica;
import ip2.comun.utilidades.servicelocator.ServiceLocatorIP2;

import java.sql.SQLException;
import java.util.ArrayDeque;
import java.util.Deque;

/**
 * Conexiones reutilizables a la base de datos. El DataSource es el de la aplicación: el nombre JNDI
 * del parámetro fracc.bdr.dataSourcePorDefecto de la configuración. Las conexiones devueltas se
 * guardan, compartidas por todas las instancias, para las peticiones siguientes.
 */
public class PoolConexiones {

	/** Conexiones libres que se guardan como máximo; las que sobran se cierran. */
	private static final int MAXIMO_LIBRES = 10;

	private static final Deque<SiaBD> LIBRES = new ArrayDeque<SiaBD>();

	/** Una conexión libre, o una nueva del DataSource si no queda ninguna abierta. */
	public SiaBD getConexion() throws SQLException {
		synchronized (LIBRES) {
			while (!LIBRES.isEmpty()) {
				SiaBD con = LIBRES.pop();
				if (!con.getConexionInterna().isClosed()) {
					return con;
				}
			}
		}
		try {
			String nombre = FraccConfigProperties.getDato("bdr", "dataSourcePorDefecto");
			if (nombre == null) {
				throw new SQLException("No está el parámetro fracc.bdr.dataSourcePorDefecto con el DataSource.");
			}
			return new SiaBD(ServiceLocatorIP2.getDataSource(nombre).getConnection());
		} catch (ExcepcionTecnica eT) {
			throw new SQLException("No se puede obtener el DataSource: " + eT.getMessage(), eT);
		}
	}

	/**
	 * Devuelve la conexión (null no hace nada). Una transacción sin terminar se deshace antes de
	 * guardarla.
	 */
	public void releaseConnection(SiaBD con) {
		if (con == null) {
			return;
		}
		try {
			con.finalizarTransaccion(false);
		} catch (SQLException e) {
			con.cerrarConexion();
			return;
		}
		synchronized (LIBRES) {
			if (LIBRES.size() < MAXIMO_LIBRES) {
				LIBRES.push(con);
				return;
			}
		}
		con.cerrarConexion();
	}
}

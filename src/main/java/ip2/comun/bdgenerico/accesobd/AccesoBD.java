package ip2.comun.bdgenerico.accesobd;

import ip2.comun.excepciones.negocio.ExcepcionFuncional;
import ip2.comun.excepciones.negocio.ExcepcionTecnica;
import ip2.comun.utilidades.servicelocator.ServiceLocatorIP2;

import java.sql.Connection;
import java.sql.SQLException;

/**
 * Ejecuta operaciones con una conexión del DataSource de la aplicación (java:comp/env/jdbc/FRACCDS),
 * que se cierra al terminar.
 */
public final class AccesoBD {

	public static final String DATASOURCE = "java:comp/env/jdbc/FRACCDS";

	private AccesoBD() {
	}

	/** Operación sobre una conexión. */
	public interface Operacion<T> {
		T ejecutar(Connection con) throws SQLException, ExcepcionFuncional;
	}

	/**
	 * @param clase clase que pide la operación (para la excepción).
	 * @param metodo método que pide la operación (para la excepción).
	 * @param operacion operación.
	 * @return lo que devuelve la operación.
	 * @throws ExcepcionFuncional la de la operación.
	 * @throws ExcepcionTecnica FRACC.BDG.TEC.001 si falla la base de datos; la de ServiceLocatorIP2
	 *         si no se encuentra el DataSource.
	 */
	public static <T> T ejecutar(String clase, String metodo, Operacion<T> operacion) throws ExcepcionFuncional,
			ExcepcionTecnica {
		try (Connection con = ServiceLocatorIP2.getDataSource(DATASOURCE).getConnection()) {
			return operacion.ejecutar(con);
		} catch (SQLException sqlEx) {
			throw new ExcepcionTecnica("FRACC.BDG.TEC.001", clase, metodo, sqlEx, sqlEx.getMessage());
		}
	}
}

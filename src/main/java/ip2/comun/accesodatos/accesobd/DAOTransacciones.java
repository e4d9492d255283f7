package ip2.comun.accesodatos.accesobd;

import ip2.comun.excepciones.negocio.ExcepcionTecnicaAccesoRecursos;
import ip2.comun.excepciones.negocio.ExcepcionTecnicaBDR;
import ip2.comun.excepciones.negocio.ExcepcionTecnicaJNDI;
import ip2.comun.trazas.negocio.Traza;

import java.sql.Connection;
import java.sql.SQLException;

/**
 * Transacci&oacute;n global sobre el datasource por defecto: mientras est&aacute; en curso, todas las
 * sentencias de los objetos de acceso a la base de datos ({@link AccesoBD}) que se ejecutan en el
 * mismo hilo van por una misma conexi&oacute;n y se confirman o se deshacen juntas.
 */
public class DAOTransacciones extends AccesoBD {

	private static final String CLASE = DAOTransacciones.class.getName();

	public DAOTransacciones() throws ExcepcionTecnicaBDR, ExcepcionTecnicaJNDI, ExcepcionTecnicaAccesoRecursos {
		super();
	}

	/**
	 * Inicia la transacci&oacute;n global del hilo. Si el hilo a&uacute;n tiene una que no se
	 * termin&oacute; (una excepci&oacute;n la dej&oacute; abierta), primero la deshace.
	 * 
	 * @throws ExcepcionTecnicaAccesoRecursos Si no se puede obtener la conexi&oacute;n.
	 */
	public IdTransaccion iniciarTransaccionGlobal() throws ExcepcionTecnicaAccesoRecursos {
		final String metodo = "iniciarTransaccionGlobal()";
		Connection anterior = CONEXION_TRANSACCION.get();
		try {
			if (anterior != null) {
				Traza.warn("FRACC.BDR", CLASE, metodo, "El hilo tenía una transacción global sin terminar; se deshace.");
				deshacer(anterior);
			}
			Connection con = abrirConexion();
			try {
				con.setAutoCommit(false);
			} catch (SQLException sqlEx) {
				con.close();
				throw sqlEx;
			}
			CONEXION_TRANSACCION.set(con);
			return new IdTransaccion(con);
		} catch (SQLException sqlEx) {
			throw new ExcepcionTecnicaAccesoRecursos("FRACC.REC.TEC.002", new String[] {"la base de datos"}, CLASE,
				metodo, sqlEx, "No se pudo iniciar la transacción global.");
		}
	}

	/**
	 * Confirma la transacci&oacute;n global y libera su conexi&oacute;n. Si la confirmaci&oacute;n
	 * falla, sigue en curso para que se deshaga.
	 * 
	 * @throws ExcepcionTecnicaAccesoRecursos Si la base de datos no confirma la transacci&oacute;n.
	 */
	public void commitTransaccionGlobal(IdTransaccion id) throws ExcepcionTecnicaAccesoRecursos {
		try {
			id.getConexion().commit();
		} catch (SQLException sqlEx) {
			throw new ExcepcionTecnicaAccesoRecursos("FRACC.REC.TEC.002", new String[] {"la base de datos"}, CLASE,
				"commitTransaccionGlobal()", sqlEx, "No se pudo confirmar la transacción global.");
		}
		liberar(id.getConexion());
	}

	/**
	 * Deshace la transacci&oacute;n global y libera su conexi&oacute;n.
	 * 
	 * @throws ExcepcionTecnicaJNDI Si la base de datos no deshace la transacci&oacute;n (es el tipo que
	 * esperan quienes la deshacen).
	 */
	public void rollbackTransaccionGlobal(IdTransaccion id) throws ExcepcionTecnicaJNDI {
		try {
			deshacer(id.getConexion());
		} catch (SQLException sqlEx) {
			throw new ExcepcionTecnicaJNDI("FRACC.BDR.TEC.002", CLASE, "rollbackTransaccionGlobal()", sqlEx,
				"No se pudo deshacer la transacción global.");
		}
	}

	/**
	 * Deshace la transacci&oacute;n global si se inici&oacute; (<code>id</code> no es nulo); la usa quien
	 * la inici&oacute; cuando una excepci&oacute;n funcional interrumpe la operaci&oacute;n. Un fallo al
	 * deshacerla queda en las trazas.
	 */
	public static void deshacerSiIniciada(IdTransaccion id) {
		if (id != null) {
			try {
				deshacer(id.getConexion());
			} catch (SQLException sqlEx) {
				Traza.error("FRACC.BDR", CLASE, "deshacerSiIniciada()", "No se pudo deshacer la transacción global.",
					sqlEx);
			}
		}
	}

	private static void deshacer(Connection con) throws SQLException {
		try {
			con.rollback();
		} finally {
			liberar(con);
		}
	}

	/** Quita la conexi&oacute;n del hilo y la cierra. */
	private static void liberar(Connection con) {
		if (CONEXION_TRANSACCION.get() == con) {
			CONEXION_TRANSACCION.remove();
		}
		try {
			con.close();
		} catch (SQLException sqlEx) {
			Traza.warn("FRACC.BDR", CLASE, "liberar()", "No se pudo cerrar la conexión de la transacción global.",
				sqlEx);
		}
	}
}

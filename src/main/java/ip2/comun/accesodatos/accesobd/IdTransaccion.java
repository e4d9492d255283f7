package ip2.comun.accesodatos.accesobd;

import java.sql.Connection;

/**
 * Identificador de una transacci&oacute;n global iniciada con
 * {@link DAOTransacciones#iniciarTransaccionGlobal()}.
 */
public final class IdTransaccion {

	private final Connection conexion;

	IdTransaccion(Connection conexion) {
		this.conexion = conexion;
	}

	Connection getConexion() {
		return conexion;
	}
}

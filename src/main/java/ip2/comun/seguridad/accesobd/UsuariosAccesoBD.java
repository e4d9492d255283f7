package ip2.comun.seguridad.accesobd;

import ip2.comun.accesodatos.accesobd.AccesoBD;
import ip2.comun.excepciones.negocio.ExcepcionTecnicaAccesoRecursos;
import ip2.comun.excepciones.negocio.ExcepcionTecnicaBDR;
import ip2.comun.excepciones.negocio.ExcepcionTecnicaJNDI;
import ip2.comun.seguridad.negocio.Usuario;

import java.util.List;

/**
 * Acceso a la tabla de usuarios de la aplicaci&oacute;n (TB_USUARIOS).
 */
public class UsuariosAccesoBD extends AccesoBD {

	/** Columnas de TB_USUARIOS (alias u) de las que {@link #leerUsuario(Object[])} construye el usuario. */
	public static final String COLUMNAS_USUARIO = "u.ID_USUARIO, u.LOGIN, u.NOMBRE";

	public UsuariosAccesoBD() throws ExcepcionTecnicaBDR, ExcepcionTecnicaJNDI, ExcepcionTecnicaAccesoRecursos {
		super();
	}

	/** El usuario con ese identificador; <code>null</code> si no existe. */
	public Usuario getUsuario(long idUsuario) throws ExcepcionTecnicaAccesoRecursos {
		List<Object[]> filas = consultar("SELECT " + COLUMNAS_USUARIO + " FROM TB_USUARIOS u WHERE u.ID_USUARIO = ?",
			Long.valueOf(idUsuario));
		return filas.isEmpty() ? null : leerUsuario(filas.get(0));
	}

	/** Usuario de una fila le&iacute;da con {@link #COLUMNAS_USUARIO}. */
	public static Usuario leerUsuario(Object[] fila) {
		return new Usuario(Long.valueOf(((Number) fila[0]).longValue()), (String) fila[1], (String) fila[2]);
	}
}

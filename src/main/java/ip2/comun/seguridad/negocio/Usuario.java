package ip2.comun.seguridad.negocio;

import ip2.comun.excepciones.negocio.ExcepcionFuncional;
import ip2.comun.excepciones.negocio.ExcepcionTecnica;
import ip2.comun.seguridad.accesobd.UsuariosAccesoBD;

import java.io.Serializable;

/**
 * Usuario conectado a la aplicación.
 */
public class Usuario implements Serializable {

	private static final long serialVersionUID = 1L;
	private static final String CLASE = Usuario.class.getName();

	private final Long identificador;
	private final String login;
	private final String nombre;

	/**
	 * @param identificador identificador del usuario.
	 * @param login nombre con el que se conecta.
	 * @param nombre nombre para mostrar.
	 */
	public Usuario(Long identificador, String login, String nombre) {
		this.identificador = identificador;
		this.login = login;
		this.nombre = nombre;
	}

	public Long getIdentificador() {
		return identificador;
	}

	public String getLogin() {
		return login;
	}

	public String getNombre() {
		return nombre;
	}

	public String toString() {
		return "Usuario[" + identificador + ", " + login + "]";
	}

	/**
	 * Comprueba que el usuario est&aacute; en la tabla de usuarios (TB_USUARIOS) y lo devuelve.
	 * 
	 * @param identificador Identificador del usuario.
	 * @return El usuario.
	 * @throws ExcepcionFuncional FRACC.SEG.FUN.001 si no existe; FRACC.SEG.FUN.000 si no se pudo leer.
	 */
	public static Usuario validarUsuario(Long identificador) throws ExcepcionFuncional {
		Usuario usuario;
		try {
			usuario = identificador == null ? null : new UsuariosAccesoBD().getUsuario(identificador.longValue());
		} catch (ExcepcionTecnica et) {
			throw new ExcepcionFuncional("FRACC.SEG.FUN.000", CLASE, "validarUsuario()", new Object[] {identificador},
				et, "No se pudo leer el usuario de la base de datos.");
		}
		if (usuario == null) {
			throw new ExcepcionFuncional("FRACC.SEG.FUN.001", new String[] {String.valueOf(identificador)}, CLASE,
				"validarUsuario()", "No existe el usuario " + identificador);
		}
		return usuario;
	}
}

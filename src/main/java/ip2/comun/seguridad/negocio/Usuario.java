package ip2.comun.seguridad.negocio;

import java.io.Serializable;

/**
 * Usuario conectado a la aplicación.
 */
public class Usuario implements Serializable {

	private static final long serialVersionUID = 1L;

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
}

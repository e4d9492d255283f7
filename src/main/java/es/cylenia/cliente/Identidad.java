package es.cylenia.cliente;

import es.cylenia.core.exceptions.SIAException;

/**
 * Identidad con que el cliente llama a los servicios SGIFE: usuario, contraseña, sistema,
 * aplicación y, en las firmas múltiples, la semilla.
 */
public class Identidad {

	/** Código del error de una identidad sin usuario, sistema o aplicación. */
	public static final String SIN_IDENTIDAD = "694";

	private final String usuario;
	private final String contra;
	private final String sistema;
	private final String aplicacion;
	private final String semilla;

	/** Identidad vacía: sirve solo para las operaciones locales. */
	public Identidad() {
		this(null, null, null, null, null);
	}

	public Identidad(String usuario, String contra, String sistema, String aplicacion) {
		this(usuario, contra, sistema, aplicacion, null);
	}

	public Identidad(String usuario, String contra, String sistema, String aplicacion, String semilla) {
		this.usuario = usuario;
		this.contra = contra;
		this.sistema = sistema;
		this.aplicacion = aplicacion;
		this.semilla = semilla;
	}

	/** SIAException si falta el usuario, el sistema o la aplicación (la contraseña puede ir vacía). */
	public static void compruebaExisteIdentidad(Identidad identidad) throws SIAException {
		if (identidad == null || vacio(identidad.usuario) || vacio(identidad.sistema) || vacio(identidad.aplicacion)) {
			throw new SIAException(SIN_IDENTIDAD, "Faltan los datos de identidad: usuario, sistema y aplicación son obligatorios.");
		}
	}

	private static boolean vacio(String s) {
		return s == null || s.trim().length() == 0;
	}

	public String obtenerUsuario() {
		return usuario;
	}

	public String obtenerContra() {
		return contra;
	}

	public String obtenerSistema() {
		return sistema;
	}

	public String obtenerAplicacion() {
		return aplicacion;
	}

	public String obtenerSemilla() {
		return semilla;
	}
}

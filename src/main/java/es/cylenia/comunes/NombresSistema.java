package es.cylenia.comunes;

/**
 * Nombres propios del sistema de firma.
 */
public final class NombresSistema {

	/** Nombre del sistema, prefijo de los elementos raíz de sus XML de información (SGIFEInfoP7). */
	public static final String SISTEMA = "SGIFE";

	private NombresSistema() {
	}
}

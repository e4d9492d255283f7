package ip2.comun.utilidades.formateo;

/**
 * Utilidades de cadenas de texto.
 */
public final class Cadena {

	private Cadena() {
	}

	/** La cadena, o "" si es null. */
	public static String formatearNulo(String cadena) {
		return cadena == null ? "" : cadena;
	}

	/** Sustituye en la cadena todas las apariciones de un texto por otro; null si la cadena es null. */
	public static String sustituirCadena(String cadena, String de, String a) {
		return cadena == null ? null : cadena.replace(de, a);
	}
}

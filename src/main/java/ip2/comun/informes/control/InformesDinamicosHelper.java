package ip2.comun.informes.control;

/**
 * Nombres HTML de los controles del diseñador de informes dinámicos.
 */
public final class InformesDinamicosHelper {

	private InformesDinamicosHelper() {
	}

	/**
	 * Infijo de un tipo de elemento del diseñador: cada palabra del tipo con la inicial en
	 * mayúscula, sin guiones (CABECERA-COLUMNA da CabeceraColumna).
	 */
	public static String getInfijoHTMLElementoFromTipo(String tipo) {
		StringBuilder infijo = new StringBuilder();
		for (String palabra : tipo.trim().toLowerCase().split("-")) {
			if (palabra.length() > 0) {
				infijo.append(Character.toUpperCase(palabra.charAt(0))).append(palabra.substring(1));
			}
		}
		return infijo.toString();
	}

	/** Nombre de un control: prefijo, infijo del tipo e índice (txt, TITULO, 2 dan txtTitulo2). */
	public static String getNombreElemento(String prefijo, String tipo, String indice) {
		return new StringBuilder(getNombreElemento(prefijo, tipo)).append(indice).toString();
	}

	/** Nombre de un control sin índice: prefijo e infijo del tipo. */
	public static String getNombreElemento(String prefijo, String tipo) {
		return prefijo + getInfijoHTMLElementoFromTipo(tipo);
	}
}

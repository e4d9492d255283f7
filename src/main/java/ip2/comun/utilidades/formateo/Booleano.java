package ip2.comun.utilidades.formateo;

/**
 * Valores booleanos escritos como "1" (verdadero) y "0" (falso), como se pasan en los parámetros de
 * las peticiones.
 */
public final class Booleano {

	private Booleano() {
	}

	/** true si el texto es "1"; false para cualquier otro valor, también null. */
	public static boolean desformatearBoolean(String valor) {
		return "1".equals(valor);
	}
}

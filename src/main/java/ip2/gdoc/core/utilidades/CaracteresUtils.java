package ip2.gdoc.core.utilidades;

/**
 * Paso de los caracteres especiales de un texto a sus referencias XML y vuelta.
 */
public final class CaracteresUtils {

	/** Carácter y su referencia; "&" va primero para no escapar las referencias que se añaden. */
	private static final String[][] CARACTERES = {
		{"&", "&amp;"}, {"<", "&lt;"}, {">", "&gt;"}, {"\"", "&quot;"}, {"'", "&apos;"},
		{"á", "&#225;"}, {"é", "&#233;"}, {"í", "&#237;"}, {"ó", "&#243;"}, {"ú", "&#250;"},
		{"Á", "&#193;"}, {"É", "&#201;"}, {"Í", "&#205;"}, {"Ó", "&#211;"}, {"Ú", "&#218;"},
		{"ñ", "&#241;"}, {"Ñ", "&#209;"}, {"ü", "&#252;"}, {"Ü", "&#220;"}};

	private CaracteresUtils() {
	}

	/**
	 * Con ordenNormal cambia cada carácter especial por su referencia ("á" por "&#225;"); sin él
	 * deshace el cambio, con "&amp;" el último para no crear referencias nuevas.
	 */
	public static String reemplazarCaracteresEspeciales(String texto, boolean ordenNormal) {
		String resultado = texto;
		for (int i = 0; i < CARACTERES.length; i++) {
			String[] par = CARACTERES[ordenNormal ? i : CARACTERES.length - 1 - i];
			resultado = ordenNormal ? resultado.replace(par[0], par[1]) : resultado.replace(par[1], par[0]);
		}
		return resultado;
	}
}

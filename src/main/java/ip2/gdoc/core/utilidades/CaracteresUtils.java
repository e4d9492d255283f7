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

	/**
	 * Caracteres especiales que no son de marcado XML y su marca de texto, la de los ficheros
	 * TELCON ("á" por "@@a@@").
	 */
	private static final String[][] MARCAS = {
		{"´", "@@acento@@"}, {"€", "@@euro@@"}, {"º", "@@primero@@"}, {"ª", "@@primera@@"}, {"ç", "@@cedilla@@"}, {"Ç", "@@CEDILLA@@"},
		{"ñ", "@@ene@@"}, {"Ñ", "@@ENE@@"}, {"á", "@@a@@"}, {"é", "@@e@@"}, {"í", "@@i@@"}, {"ó", "@@o@@"},
		{"ú", "@@u@@"}, {"Á", "@@A@@"}, {"É", "@@E@@"}, {"Í", "@@I@@"}, {"Ó", "@@O@@"}, {"Ú", "@@U@@"},
		{"ä", "@@adie@@"}, {"ë", "@@edie@@"}, {"ï", "@@idie@@"}, {"ö", "@@odie@@"}, {"ü", "@@udie@@"}, {"Ä", "@@Adie@@"},
		{"Ë", "@@Edie@@"}, {"Ï", "@@Idie@@"}, {"Ö", "@@Odie@@"}, {"Ü", "@@Udie@@"}, {"â", "@@acir@@"}, {"ê", "@@ecir@@"},
		{"î", "@@icir@@"}, {"ô", "@@ocir@@"}, {"û", "@@ucir@@"}, {"Â", "@@Acir@@"}, {"Ê", "@@Ecir@@"}, {"Î", "@@Icir@@"},
		{"Ô", "@@Ocir@@"}, {"Û", "@@Ucir@@"}, {"à", "@@agra@@"}, {"è", "@@egra@@"}, {"ì", "@@igra@@"}, {"ò", "@@ogra@@"},
		{"ù", "@@ugra@@"}, {"À", "@@Agra@@"}, {"È", "@@Egra@@"}, {"Ì", "@@Igra@@"}, {"Ò", "@@Ogra@@"}, {"Ù", "@@Ugra@@"}};

	/** Cambia cada carácter especial que no es de marcado XML por su marca; el marcado queda intacto. */
	public static String reemplazaCaracteresEspeciales(String texto) {
		String resultado = texto;
		for (String[] marca : MARCAS) {
			resultado = resultado.replace(marca[0], marca[1]);
		}
		return resultado;
	}

	/** Deshace reemplazaCaracteresEspeciales: cada marca vuelve a ser su carácter. */
	public static String reemplazaCaracteresAlFinal(String texto) {
		String resultado = texto;
		for (String[] marca : MARCAS) {
			resultado = resultado.replace(marca[1], marca[0]);
		}
		return resultado;
	}
}

package ip2.comun.utilidades;

import org.apache.commons.lang3.StringUtils;

public class Utilidades {	

	/**
	 * Método que comprueba si un nombre de fichero es seguro o no		
	 * @param nombreFichero - Nombre de fichero
	 * @return true -> El nombre del fichero es seguro,  false -> El nombre del fichero contiene caracteres que lo hacen inseguro
	 */
	public static boolean isNombreFicheroSeguro(String nombreFichero) {
		
		// A null or empty name has no path separator, so it counts as safe.
		if (StringUtils.isEmpty(nombreFichero)) return true;
		
		// Both '/' and '\' are rejected, whatever the platform's own separator is.
		if (nombreFichero.contains("/") || nombreFichero.contains("\\")) {
			return false;
		}

		return true;
		
	}
	
}

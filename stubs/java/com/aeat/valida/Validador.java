package com.aeat.valida;

/**
 * Sustituto del validador de NIF de la AEAT (librería com.aeat.valida, que no se puede obtener):
 * comprueba el carácter de control de un NIF de persona física (DNI), de un NIE y de un NIF de
 * persona jurídica (CIF), de nueve caracteres en mayúsculas.
 */
public class Validador {

	private static final String LETRAS_DNI = "TRWAGMYFPDXBNJZSQVHLCKE";
	private static final String LETRAS_CIF = "JABCDEFGHI";

	/** 1 si es un DNI válido, 2 si es un NIE válido, 3 si es un CIF válido y 0 si no es válido. */
	public int checkNif(String nif) {
		if (nif == null) {
			return 0;
		}
		if (nif.matches("[0-9]{8}[A-Z]")) {
			return letraDni(nif.substring(0, 8)) == nif.charAt(8) ? 1 : 0;
		}
		if (nif.matches("[XYZ][0-9]{7}[A-Z]")) {
			return letraDni("XYZ".indexOf(nif.charAt(0)) + nif.substring(1, 8)) == nif.charAt(8) ? 2 : 0;
		}
		if (nif.matches("[ABCDEFGHJNPQRSUVW][0-9]{7}[0-9A-J]")) {
			int suma = 0;
			for (int i = 1; i <= 7; i++) {
				int cifra = nif.charAt(i) - '0';
				suma += i % 2 == 0 ? cifra : (cifra * 2) / 10 + (cifra * 2) % 10;
			}
			int control = (10 - suma % 10) % 10;
			char c = nif.charAt(8);
			return c == (char) ('0' + control) || c == LETRAS_CIF.charAt(control) ? 3 : 0;
		}
		return 0;
	}

	private static char letraDni(String numero) {
		return LETRAS_DNI.charAt(Integer.parseInt(numero) % 23);
	}
}

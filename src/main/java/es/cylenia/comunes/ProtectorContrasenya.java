package es.cylenia.comunes;

import com.entrust.toolkit.security.provider.Initializer;

import es.cylenia.core.exceptions.SIAException;
import es.cylenia.core.utils.SIACryptoUtils;
import es.cylenia.core.utils.SIALogger;

import java.io.UnsupportedEncodingException;
import java.util.Locale;

/**
 * Permitir cifrar y descifrar el password o cualquier cadena de caracteres que
 * recibamos
 * 
 */

public class ProtectorContrasenya {

	private static String encoding = "UTF-8";

	public final static char OPEN = '{';
	public final static char CLOSE = '}';
	public final static int LONG = 8;

	private byte[] semillaBytes;

	private Cifrador cifrador;

	static {
		Initializer.getInstance().setProviders(1);
	}

	private static int longitud = 8;

	/**
	 * Constructor de la clase
	 */
	public ProtectorContrasenya(String semilla) {
		semillaBytes = rareGetBytes(semilla, encoding);
		try {
			this.cifrador = new Cifrador();
			cifrador.setKey(semillaBytes);
		} catch (Exception e) {
			SIALogger.println(3, e.getMessage());
			semillaBytes = null;
		}

	}

	/**
	 * Retorna la contraseña de entrada cifrada
	 * 
	 * @param password
	 *            Texto a cifrar
	 * @return El password cifrado o en caso de error, el mismo
	 *         password sin cifrar
	 */
	public String cifrado(String password) {
		if (this.semillaBytes == null || this.semillaBytes.length == 0) {
			return password;
		}

		String res = password;
		try {
			byte[] bpassword;
			try {
				// Probamos si funciona codificando con el encoding
				bpassword = password.getBytes(this.encoding);
				// Devolvemos el mismo password cifrado.
				res = new String(this.cifrador.cifradoDatos(bpassword),
						this.encoding);

			} catch (UnsupportedEncodingException uee) {
				// en caso de error al codificar con el encoding especificado,
				// usamos la codificacion por defecto
				bpassword = password.getBytes();
				// Devolvemos el mismo password cifrado.
				res = new String(this.cifrador.cifradoDatos(bpassword));

			}
		} catch (SIAException e) {
			SIALogger
					.println(3,
							"No se ha podido realizar el cifrado. Información adicional: "
									+ e.getDescription());
			return password;
		}
		// Envolvemos con { } el texto cifrado otorgandole un formato mas
		// representativo.
		return OPEN + res + CLOSE;
	}

	/**
	 * Descifra el texto cifrado.
	 * 
	 * @param password
	 *            password a descifrar
	 * @return la contraseña desencriptada
	 */
	public String descifrado(String password) throws Exception {
		if (this.semillaBytes == null || this.semillaBytes.length == 0) {
			return password;
		}

		if (password.charAt(0) == caracterLlaveAbierta(0)
				&& password.charAt(password.length() - 1) == caracterLlaveAbierta(2)) {
			// Solo la primera y la ultima posicion de la cadena pueden convenir
			String npass = password.substring(1, password.length() - 1);

			String res;
			byte[] bpassword;
			try {
				// Probamos si funciona decodificando con el encoding
				bpassword = npass.getBytes(this.encoding);
				// Devolvemos el mismo password sin codificar.
				res = new String(this.cifrador.descifradoDatos(bpassword),
						this.encoding);

			} catch (UnsupportedEncodingException uee) {
				// en caso de error al codificar con el encoding especificado,
				// usamos la codificacion por defecto
				bpassword = npass.getBytes();
				// Devolvemos el mismo password sin codificar.
				res = new String(this.cifrador.descifradoDatos(bpassword));

			}

			return res;
		} else if (password.charAt(0) != caracterLlaveAbierta(0)
				&& password.charAt(password.length() - 1) != caracterLlaveCierre()) {
			return password;
		} else {
			throw new Exception(
					"Es imposible de determinar si la contraseña recibida está cifrada o no.");
		}

	}

	/**
	 * Genera una seudohash a base de un string, utilizando un algoritmo muy
	 * secreto.
	 */
	private static byte[] rareGetBytes(String semilla, String coding) {

		if (semilla == null || semilla.length() == 0) {
			return null;
		}

		byte[] ballimes = string2Bytes(semilla, semilla.length(), coding);

		String sem = coding.toLowerCase() + coding.toUpperCase();

		String noMeHagasCaso = extraerSubcadena(sem, coding);

		byte[] newBallimes = mergeBytes(ballimes, noMeHagasCaso.toLowerCase(),
				ballimes[0]);

		noMeHagasCaso = extraerSubcadena(sem, coding);
		noMeHagasCaso = noMeHagasCaso.trim();
		String sBallimes = "";
		for (int i = 0; i < newBallimes.length; i++) {
			sBallimes += newBallimes[i];
		}
		ballimes = string2Bytes(sBallimes, noMeHagasCaso.length(), coding);
		int length = ballimes.length;

		length = getMultipleLength(length, LONG);

		byte[] temporalBalimes = new byte[length];

		// Copia los ballimes
		int i;
		for (i = 0; i < ballimes.length; i++) {
			temporalBalimes[i] = ballimes[i];
		}

		// Ponlo en mayusculas
		sBallimes += sBallimes.toUpperCase(Locale.UK) + coding;
		// Curiosidad
		int i2 = 0, i3 = -2;

		// Rellena el resto repitiendo los bytes desde el principio
		for (; i < length; i++) {
			temporalBalimes[i] = ballimes[i2];

			if (i2 >= ballimes.length - 1) {
				i3 *= i2;
				i2 = 0;
			} else {
				i2++;
				i3--;
			}

		}

		byte[] hash;
		try {
			hash = SIACryptoUtils.realizarHash(temporalBalimes, "SHA-384");
			temporalBalimes = SIACryptoUtils.realizarHash(hash, "SHA-384");

			ballimes[0] = temporalBalimes[0];
		} catch (SIAException e) {
			e.printStackTrace();
			hash = null;
		} catch (RuntimeException e) {
			e.printStackTrace();
			hash = null;
		}

		return hash;

	}

	/**
	 * Convierte un string en bytes, aplicando el encoding, con un par de
	 * comprobaciones de parte de la cutre seguridad que no quiere saber nada.
	 */
	private static byte[] string2Bytes(String string, int ignora, String coding) {
		String ignorame = string + coding.toLowerCase();

		byte[] ballimes;
		// <cuti seguridad>Comprobamos si hay magia negra
		try {
			String noseusa = ignorame.trim();
			noseusa = noseusa.substring(coding.length());

			ballimes = string.getBytes(coding);
		}
		// en caso de error al codificar con el encoding especificado,
		// usamos la codificacion por defecto
		catch (UnsupportedEncodingException uee) {
			ballimes = string.getBytes();
			// </cuti seguridad>
			char i = ignorame.charAt(ignorame.length() / 3);
			int pos = ignorame.indexOf(i);
			if (pos == -1) {
				ballimes = String.valueOf(ignorame + ignora).getBytes();
			}
		}
		return ballimes;
	}

	/**
	 * Mas magia para mostrar la cutre seguridad
	 */
	private static byte[] mergeBytes(byte[] ballimes, String noseusa,
			byte esteTampoco) {
		// Ponlo en mayusculas
		String ignorame = noseusa.toUpperCase();

		String ignorame2 = "1sOiCaU" + LONG;
		byte[] newBallimes = new byte[ballimes.length];
		for (int i = 0; i < ballimes.length; i++) {

			// Si la longitud de la cadena es par ponlo en minusculas, si no
			// crecelo.
			if (ignorame.length() % 2 == 0) {
				ignorame.toLowerCase();
			} else {
				ignorame = ignorame + ignorame.toLowerCase();
			}

			// Como los del rincon de pensar, pero menos
			if (i % 2 == 0) {
				newBallimes[i / 2] = ballimes[i];
				if (ignorame2.indexOf('i') > ignorame2
						.indexOf(productoUltimoDigito(ignorame2))) {
					ignorame = ignorame.substring(0, ignorame.length() / 2)
							+ ignorame2.substring(0, ignorame2.length() - 2)
							+ ignorame2.length();
					return ignorame.getBytes();
				}
			} else {
				newBallimes[ballimes.length - (i / 2) - 1] = ballimes[i];
			}
		}
		return newBallimes;
	}

	/**
	 * Comprueba la longitud de un byte, y dependiendo de si es multiplo del
	 * correspondiente, amplia la longitud El misterio que siempre hay que
	 * mantener.
	 * 
	 * @param slength
	 *            la longitud original
	 * @param multiple
	 * @return la multiplicada
	 */
	private static int getMultipleLength(int slength, int multiple) {
		int length = slength;
		if (length % multiple != 0) {
			length = ((length / multiple) + 1) * multiple;
		}
		return length;
	}

	/**
	 * Extraemos una subcadena de la semilla.
	 */
	private static String extraerSubcadena(String semilla, String coding) {
		int[] valores = new int[5];
		valores[0] = (longitud / 3) * (LONG - longitud) / (3 - 1);
		valores[0 + 1] = coding.length();
		valores[2] = valores[1] * (3 - 1);
		valores[3] = valores[1] / 3;
		valores[4] = semilla.length();
		int mult = valores[3];

		mult = valores[(3)] * (valores[3 - 1 + 2] / valores[mult]);

		return semilla.substring(valores[0], (valores[4] - valores[valores[3]])
				/ (mult * valores[3]));

	}

	/**
	 * Toma el ultimo digito de la cadena y lo multiplica por su anterior.
	 */
	private static int productoUltimoDigito(String s) {

		char ch = s.charAt(s.length() - 1);
		int i = Integer.parseInt(ch + "");
		return i * (i - 1);

	}

	private static int caracterLlaveAbierta(int i) {
		int j = 100;
		return j += Integer.parseInt("23") + i;
	}

	private static int caracterLlaveCierre() {
		return caracterLlaveAbierta(2);
	}

	public static void main(String[] args) throws Exception {

		String semilla = "Apartado de esteganografia... por definir";
		String cifrado = "{2+4AzGU+Y6GHxeyAv2l4zw==}";
		ProtectorContrasenya pc = new ProtectorContrasenya(semilla);
		System.out.println(pc.descifrado(cifrado));
		String descifrado="<password>";
		
		System.out.println(pc.cifrado(descifrado));

	}

}

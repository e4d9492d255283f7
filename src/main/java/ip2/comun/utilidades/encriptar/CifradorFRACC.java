package ip2.comun.utilidades.encriptar;

import java.nio.charset.StandardCharsets;
import java.security.GeneralSecurityException;
import java.security.MessageDigest;
import java.security.SecureRandom;
import java.util.Arrays;
import java.util.Base64;

import javax.crypto.Cipher;
import javax.crypto.spec.GCMParameterSpec;
import javax.crypto.spec.SecretKeySpec;
import javax.servlet.http.HttpSession;

/**
 * Cifrado simétrico de valores que viajan a la página (por ejemplo con la clave de la sesión web,
 * {@link #claveSesion(HttpSession)}): AES-128 en modo GCM con un vector de inicio aleatorio, y la clave
 * AES sacada del SHA-256 de la clave en texto. El resultado es el vector de inicio y el texto
 * cifrado en Base64; en la forma para URL, con el alfabeto de URL y sin relleno ("-", "_" en lugar
 * de "+", "/" y sin "=").
 */
public final class CifradorFRACC {

	private static final String ALGORITMO = "AES/GCM/NoPadding";
	private static final int LONGITUD_IV = 12;
	private static final int LONGITUD_ETIQUETA = 128;
	private static final SecureRandom ALEATORIO = new SecureRandom();
	/** Atributo de la sesión web con su clave de cifrado. */
	private static final String CLAVE_SESION = CifradorFRACC.class.getName() + ".CLAVE_SESION";

	private CifradorFRACC() {
	}

	/**
	 * @param valor texto que se cifra.
	 * @param clave clave del cifrado.
	 * @param esUrl si el resultado se escribe en una URL.
	 * @return el valor cifrado.
	 */
	public static String encrypt(String valor, String clave, boolean esUrl) {
		byte[] iv = new byte[LONGITUD_IV];
		ALEATORIO.nextBytes(iv);
		byte[] cifrado;
		try {
			Cipher cifrador = Cipher.getInstance(ALGORITMO);
			cifrador.init(Cipher.ENCRYPT_MODE, claveAES(clave), new GCMParameterSpec(LONGITUD_ETIQUETA, iv));
			cifrado = cifrador.doFinal(valor.getBytes(StandardCharsets.UTF_8));
		} catch (GeneralSecurityException gsEx) {
			// AES/GCM/NoPadding y SHA-256 están en toda JVM
			throw new IllegalStateException(gsEx);
		}
		byte[] todo = Arrays.copyOf(iv, LONGITUD_IV + cifrado.length);
		System.arraycopy(cifrado, 0, todo, LONGITUD_IV, cifrado.length);
		return esUrl ? Base64.getUrlEncoder().withoutPadding().encodeToString(todo)
			: Base64.getEncoder().encodeToString(todo);
	}

	/**
	 * @param valorCifrado valor cifrado con {@link #encrypt(String, String, boolean)}, en cualquiera
	 *        de sus dos formas.
	 * @param clave la clave con la que se cifró.
	 * @return el texto original.
	 * @throws GeneralSecurityException si el valor no está cifrado con esa clave.
	 */
	public static String decrypt(String valorCifrado, String clave) throws GeneralSecurityException {
		byte[] todo;
		try {
			todo = Base64.getDecoder().decode(valorCifrado.replace('-', '+').replace('_', '/'));
		} catch (IllegalArgumentException iaEx) {
			throw new GeneralSecurityException("El valor no está cifrado: " + valorCifrado, iaEx);
		}
		if (todo.length <= LONGITUD_IV) {
			throw new GeneralSecurityException("El valor no está cifrado: " + valorCifrado);
		}
		Cipher cifrador = Cipher.getInstance(ALGORITMO);
		cifrador.init(Cipher.DECRYPT_MODE, claveAES(clave), new GCMParameterSpec(LONGITUD_ETIQUETA, todo, 0, LONGITUD_IV));
		return new String(cifrador.doFinal(todo, LONGITUD_IV, todo.length - LONGITUD_IV), StandardCharsets.UTF_8);
	}

	/**
	 * @param sesion sesión web del usuario.
	 * @return la clave de cifrado de los valores de esa sesión: aleatoria, creada con su primer uso y
	 *         guardada en la sesión, sin salir nunca a la página.
	 */
	public static String claveSesion(HttpSession sesion) {
		synchronized (CifradorFRACC.class) {
			String clave = (String) sesion.getAttribute(CLAVE_SESION);
			if (clave == null) {
				byte[] aleatoria = new byte[16];
				ALEATORIO.nextBytes(aleatoria);
				clave = Base64.getEncoder().encodeToString(aleatoria);
				sesion.setAttribute(CLAVE_SESION, clave);
			}
			return clave;
		}
	}

	private static SecretKeySpec claveAES(String clave) throws GeneralSecurityException {
		byte[] resumen = MessageDigest.getInstance("SHA-256").digest(clave.getBytes(StandardCharsets.UTF_8));
		return new SecretKeySpec(resumen, 0, 16, "AES");
	}
}

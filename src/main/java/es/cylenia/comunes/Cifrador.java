package es.cylenia.comunes;

import es.cylenia.core.exceptions.SIAException;
import es.cylenia.core.utils.SIAUtils;

import java.security.SecureRandom;
import java.util.Arrays;

import javax.crypto.Cipher;
import javax.crypto.spec.GCMParameterSpec;
import javax.crypto.spec.SecretKeySpec;

/**
 * Cifrado simétrico de datos cortos (contraseñas) con una clave de 48 bytes: AES-256 en modo GCM
 * con etiqueta de 128 bits; la clave AES son los 32 primeros bytes y el nonce, de 12 bytes, es
 * aleatorio en cada cifrado y va delante del texto cifrado.
 * El resultado va en Base64; con otra clave, o hecho con otro esquema, no se descifra.
 */
public class Cifrador {

	private static final int LONGITUD_NONCE = 12;
	private static final SecureRandom ALEATORIO = new SecureRandom();

	private SecretKeySpec clave;

	public void setKey(byte[] semilla) throws SIAException {
		if (semilla == null || semilla.length < 48) {
			throw new SIAException("120", "La clave de cifrado debe tener 48 bytes");
		}
		clave = new SecretKeySpec(Arrays.copyOfRange(semilla, 0, 32), "AES");
	}

	/** Los datos cifrados, en Base64 (una línea). */
	public byte[] cifradoDatos(byte[] datos) throws SIAException {
		byte[] nonce = new byte[LONGITUD_NONCE];
		ALEATORIO.nextBytes(nonce);
		byte[] cifrados = aplicar(Cipher.ENCRYPT_MODE, nonce, datos, 0);
		byte[] todo = Arrays.copyOf(nonce, LONGITUD_NONCE + cifrados.length);
		System.arraycopy(cifrados, 0, todo, LONGITUD_NONCE, cifrados.length);
		return SIAUtils.base64EncodeOneLine(todo);
	}

	/** Los datos de un texto cifrado en Base64. */
	public byte[] descifradoDatos(byte[] cifrados) throws SIAException {
		byte[] todo = SIAUtils.decodificarBase64conExcepcion(cifrados);
		return aplicar(Cipher.DECRYPT_MODE, Arrays.copyOf(todo, LONGITUD_NONCE), todo, LONGITUD_NONCE);
	}

	private byte[] aplicar(int modo, byte[] nonce, byte[] datos, int desde) throws SIAException {
		if (clave == null) {
			throw new SIAException("120", "No se ha dado la clave de cifrado");
		}
		try {
			Cipher cifra = Cipher.getInstance("AES/GCM/NoPadding");
			cifra.init(modo, clave, new GCMParameterSpec(128, nonce));
			return cifra.doFinal(datos, desde, datos.length - desde);
		} catch (Exception e) {
			throw new SIAException(e, "120");
		}
	}
}

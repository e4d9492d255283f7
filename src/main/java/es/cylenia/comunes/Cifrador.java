package es.cylenia.comunes;

import es.cylenia.core.exceptions.SIAException;
import es.cylenia.core.utils.SIAUtils;

import java.util.Arrays;

import javax.crypto.Cipher;
import javax.crypto.spec.GCMParameterSpec;
import javax.crypto.spec.SecretKeySpec;

/**
 * Cifrado simétrico de datos cortos (contraseñas) con una clave de 48 bytes: AES-256 en modo GCM
 * con etiqueta de 128 bits; la clave AES son los 32 primeros bytes y el nonce los 12 siguientes.
 * El texto cifrado va en Base64; con otra clave, o hecho con otro esquema, no se descifra.
 */
public class Cifrador {

	private SecretKeySpec clave;
	private GCMParameterSpec vector;

	public void setKey(byte[] semilla) throws SIAException {
		if (semilla == null || semilla.length < 48) {
			throw new SIAException("120", "La clave de cifrado debe tener 48 bytes");
		}
		clave = new SecretKeySpec(Arrays.copyOfRange(semilla, 0, 32), "AES");
		vector = new GCMParameterSpec(128, Arrays.copyOfRange(semilla, 32, 44));
	}

	/** Los datos cifrados, en Base64 (una línea). */
	public byte[] cifradoDatos(byte[] datos) throws SIAException {
		return SIAUtils.base64EncodeOneLine(aplicar(Cipher.ENCRYPT_MODE, datos));
	}

	/** Los datos de un texto cifrado en Base64. */
	public byte[] descifradoDatos(byte[] cifrados) throws SIAException {
		return aplicar(Cipher.DECRYPT_MODE, SIAUtils.decodificarBase64conExcepcion(cifrados));
	}

	private byte[] aplicar(int modo, byte[] datos) throws SIAException {
		if (clave == null) {
			throw new SIAException("120", "No se ha dado la clave de cifrado");
		}
		try {
			Cipher cifra = Cipher.getInstance("AES/GCM/NoPadding");
			cifra.init(modo, clave, vector);
			return cifra.doFinal(datos);
		} catch (Exception e) {
			throw new SIAException(e, "120");
		}
	}
}

package ip2.comun.utilidades.encriptar;

import java.security.GeneralSecurityException;
import java.util.Base64;

/**
 * Valores cifrados que llegan de las pantallas del gestor de documentos: son los de
 * {@link CifradorFRACC} (el tag encriptar, con la clave de la sesión web).
 */
public final class CifradorGestor {

	/** Longitud del vector de inicio y de la etiqueta de AES-GCM con que cifra CifradorFRACC. */
	private static final int LONGITUD_IV_Y_ETIQUETA = 12 + 16;

	private CifradorGestor() {
	}

	/**
	 * Indica si el valor tiene la forma de uno cifrado con CifradorFRACC: Base64 (normal o de URL)
	 * del vector de inicio, el texto cifrado y la etiqueta. Un identificador corriente no la tiene.
	 */
	public static boolean isEncrypted(String valor) {
		if (valor == null) {
			return false;
		}
		try {
			int longitud = Base64.getDecoder().decode(valor.replace('-', '+').replace('_', '/')).length;
			return longitud > LONGITUD_IV_Y_ETIQUETA;
		} catch (IllegalArgumentException iaEx) {
			return false;
		}
	}

	/**
	 * @throws GeneralSecurityException si el valor no está cifrado con esa clave.
	 */
	public static String decrypt(String valorCifrado, String clave) throws GeneralSecurityException {
		return CifradorFRACC.decrypt(valorCifrado, clave);
	}
}

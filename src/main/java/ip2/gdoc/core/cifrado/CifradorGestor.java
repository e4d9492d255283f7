package ip2.gdoc.core.cifrado;

import ip2.gdoc.core.excepciones.GestorDocException;

/**
 * Descifrado de los identificadores que llegan cifrados a las pantallas GDOC, como los cifra
 * {@link ip2.comun.utilidades.encriptar.CifradorFRACC}.
 */
public final class CifradorGestor {

	private CifradorGestor() {
	}

	/**
	 * @throws GestorDocException si el valor no está cifrado con esa clave.
	 */
	public static String decrypt(String valorCifrado, String clave) throws GestorDocException {
		try {
			return ip2.comun.utilidades.encriptar.CifradorGestor.decrypt(valorCifrado, clave);
		} catch (Exception e) {
			throw new GestorDocException("No se puede descifrar el valor " + valorCifrado, e);
		}
	}
}

package es.gob.afirma.signature.cades;

import es.gob.afirma.signature.SigningException;

import java.util.Arrays;

import sustitutos.afirma.ComprobadorFirmas;

/**
 * Sustituto del firmador CAdES de Integr@ (librería de integración con la plataforma @firma):
 * verifica localmente una firma CMS con BouncyCastle (ComprobadorFirmas).
 */
public class CadesSigner {

	/**
	 * true si todos los firmantes (y contrafirmantes) son válidos sobre los datos. Una firma con
	 * los datos dentro se pasa como firma y como datos a la vez.
	 */
	public boolean verifySignature(byte[] firma, byte[] datos) throws SigningException {
		try {
			return ComprobadorFirmas.todasValidas(ComprobadorFirmas.cms(firma, Arrays.equals(firma, datos) ? null : datos));
		} catch (Exception e) {
			throw new SigningException("No se puede leer la firma CMS: " + e.getMessage());
		}
	}
}

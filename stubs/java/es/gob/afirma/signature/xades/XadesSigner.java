package es.gob.afirma.signature.xades;

import es.gob.afirma.signature.SigningException;

import sustitutos.afirma.ComprobadorFirmas;

/**
 * Sustituto del firmador XAdES de Integr@ (librería de integración con la plataforma @firma):
 * verifica localmente con JSR-105 las firmas de un XML (ComprobadorFirmas).
 */
public class XadesSigner {

	/** true si el documento tiene firmas y todas son válidas. */
	public boolean verifySignature(byte[] xml) throws SigningException {
		try {
			return ComprobadorFirmas.todasValidas(ComprobadorFirmas.xml(xml));
		} catch (Exception e) {
			throw new SigningException("No se pueden verificar las firmas del XML: " + e.getMessage());
		}
	}
}

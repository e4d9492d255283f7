package es.cylenia.core.comunes;

import es.cylenia.core.exceptions.SIAException;
import es.cylenia.core.utils.SIALogger;
import es.cylenia.core.xml.utils.SIAXMLUtils;

import java.util.ArrayList;

import org.w3c.dom.Document;
import org.w3c.dom.Element;

/**
 * Comprobación local de la integridad de las firmas de un documento: el valor de firma y los
 * resúmenes de las referencias, sin sellos, confianza ni revocación.
 */
public final class ValidatorSignatureValue {

	private ValidatorSignatureValue() {
	}

	/** true si el documento tiene firmas y todas son íntegras. */
	public static boolean validate(Document doc) {
		SignXML.registrarIds(doc);
		ArrayList firmas = SIAXMLUtils.getSignatureNodesByDeepXadesA(doc);
		for (Object firma : firmas) {
			try {
				VerifyXML.comprobarFirma((Element) firma);
			} catch (SIAException e) {
				SIALogger.println(2, "Firma " + ((Element) firma).getAttribute("Id") + " no íntegra: " + e.getMessage());
				return false;
			}
		}
		return !firmas.isEmpty();
	}
}

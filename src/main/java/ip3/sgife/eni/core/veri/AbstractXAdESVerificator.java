package ip3.sgife.eni.core.veri;

import org.w3c.dom.Document;

/**
 * Verificador de las firmas XAdES de un XML: en local y en la plataforma @firma.
 */
public interface AbstractXAdESVerificator {

	boolean localVerifyDOMSignature(Document doc) throws VerificationException;

	boolean remoteVerifySignature(byte[] signatureBytes, StringBuffer buffer);

	SignatureValidationResult remoteVerifySignature(byte[] signatureBytes);
}

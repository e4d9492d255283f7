package ip3.sgife.eni.simpleImpl.veri;

import ip3.sgife.eni.core.veri.VerificationException;
import ip3.sgife.utils.ENIDetector;

/**
 * Verificador local de cualquier firma de un documento ENI: reconoce su formato (XAdES, CAdES con
 * los datos dentro o PAdES) y la verifica con el verificador de ese formato.
 */
public class SimpleGeneralVerifier {

	public boolean localVerify(byte[] firma) throws VerificationException {
		switch (ENIDetector.detectFormat(firma)) {
		case 111:
			return new SimpleXAdESVerificator().localVerify(firma);
		case 31:
			return new SimpleCAdESVerificator().localVerifyAttachedSignature(firma);
		case 211:
			return new SimplePAdESVerificator().localVerifyAttachedSignature(firma);
		default:
			throw new VerificationException("El contenido no es una firma XAdES, CAdES o PAdES");
		}
	}
}

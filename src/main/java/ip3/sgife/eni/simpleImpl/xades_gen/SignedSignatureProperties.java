package ip3.sgife.eni.simpleImpl.xades_gen;

import ip3.sgife.eni.core.EniNameSpaceContext;
import ip3.sgife.eni.simpleImpl.sign.xades.PropertySigningCertificate;
import ip3.sgife.eni.simpleImpl.sign.xades.PropertySigningTime;
import ip3.sgife.eni.simpleImpl.sign.xades.SignedPropertiesGenerator;

import java.security.GeneralSecurityException;
import java.security.cert.X509Certificate;
import java.util.Date;

import org.w3c.dom.Document;
import org.w3c.dom.Node;

/**
 * Propiedades XAdES por defecto de una firma: hora de la firma y certificado del firmante, y la
 * política de firma (XAdES-EPES) si se da su identificador.
 */
public final class SignedSignatureProperties {

	private SignedSignatureProperties() {
	}

	/**
	 * xades:QualifyingProperties (XAdES 1.3.2) de la firma idSignature, con SignedProperties de Id
	 * idSignedProperties.
	 *
	 * @param spHashAlg URI del algoritmo de la huella de la política (SHA-1 si es null)
	 */
	public static Node genSignedpropertiesEPES(Document doc, X509Certificate certificado, String xadesPrefix, String dsPrefix, String idSignature,
		String idSignedProperties, String spDesc, String spIdentifier, String spSPURI, String spHashValue, String spHashAlg)
		throws GeneralSecurityException {
		SignedPropertiesGenerator g = new SignedPropertiesGenerator(EniNameSpaceContext.XADES, xadesPrefix, dsPrefix, idSignature, doc);
		g.setSigningTime(new PropertySigningTime(new Date()));
		g.setSigningCertificate(new PropertySigningCertificate(certificado));
		if (spIdentifier != null) {
			g.setSignaturePolicy(spIdentifier, spDesc, spSPURI, spHashValue, spHashAlg);
		}
		return g.genElementSignedProperties(idSignature, idSignedProperties);
	}
}

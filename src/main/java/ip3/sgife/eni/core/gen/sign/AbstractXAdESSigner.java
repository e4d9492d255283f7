package ip3.sgife.eni.core.gen.sign;

import java.security.KeyStore;

import org.w3c.dom.Document;
import org.w3c.dom.Element;

/**
 * Firmador XAdES de los documentos ENI, con la clave y el certificado del firmante.
 */
public abstract class AbstractXAdESSigner {

	private KeyStore.PrivateKeyEntry pke;

	public KeyStore.PrivateKeyEntry getPke() {
		return pke;
	}

	public void setPke(KeyStore.PrivateKeyEntry pke) {
		this.pke = pke;
	}

	/**
	 * Firma los elementos con esos Id ("" es el documento entero) y deja la firma en
	 * signatureLocation. Los sp* describen la política de firma (XAdES-EPES); sin identificador,
	 * la firma no lleva política.
	 *
	 * @return el documento firmado
	 */
	public abstract Document sign(String[] refs, Document doc, Element signatureLocation, String nSig, String spDesc, String spIdentifier,
		String spSPURI, String spHashValue, String spHashAlg) throws Exception;
}

package es.gob.afirma.signature.xades;

import es.gob.afirma.signature.SigningException;

import ip3.sgife.eni.core.EniNameSpaceContext;
import ip3.sgife.eni.simpleImpl.sign.xades.PropertyDataObjectFormat;
import ip3.sgife.eni.simpleImpl.sign.xades.PropertySigningCertificate;
import ip3.sgife.eni.simpleImpl.sign.xades.PropertySigningTime;
import ip3.sgife.eni.simpleImpl.sign.xades.SignedPropertiesGenerator;
import ip3.sgife.utils.ExtractDocumentUtils;

import java.security.KeyStore;
import java.security.cert.X509Certificate;
import java.util.Arrays;
import java.util.Collections;
import java.util.Date;
import java.util.List;
import java.util.Properties;

import javax.xml.crypto.dom.DOMStructure;
import javax.xml.crypto.dsig.CanonicalizationMethod;
import javax.xml.crypto.dsig.DigestMethod;
import javax.xml.crypto.dsig.Reference;
import javax.xml.crypto.dsig.SignatureMethod;
import javax.xml.crypto.dsig.Transform;
import javax.xml.crypto.dsig.XMLSignatureFactory;
import javax.xml.crypto.dsig.dom.DOMSignContext;
import javax.xml.crypto.dsig.keyinfo.KeyInfoFactory;
import javax.xml.crypto.dsig.spec.C14NMethodParameterSpec;
import javax.xml.crypto.dsig.spec.TransformParameterSpec;

import org.w3c.dom.Element;

import sustitutos.afirma.ComprobadorFirmas;

/**
 * Sustituto del firmador XAdES de Integr@ (librería de integración con la plataforma @firma):
 * verifica localmente con JSR-105 las firmas de un XML (ComprobadorFirmas) y firma con JSR-105 un
 * nodo en XAdES-EPES internally detached (sign).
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

	// --- ENI: firma XAdES del índice del expediente ---

	/**
	 * Firma XAdES-EPES "XAdES Detached" del nodo (por su Id, que se le pone si no lo tiene) con
	 * SHA256withRSA o SHA512withRSA; la firma queda dentro de insertionNode. Las propiedades
	 * xades.policy* dan la política (huella SHA-1) y xades.dataFormatObject* el formato de los
	 * datos. Devuelve el documento firmado en UTF-8.
	 */
	public byte[] sign(Element insertionNode, Element nodeToSign, String sigId, String algoritmo, String modo, KeyStore.PrivateKeyEntry clave,
		Properties props) throws SigningException {
		try {
			if (!"XAdES Detached".equals(modo) || !algoritmo.matches("SHA(256|512)withRSA")) {
				throw new IllegalArgumentException("Sólo se firma en modo XAdES Detached con SHA256withRSA o SHA512withRSA");
			}
			boolean sha512 = algoritmo.startsWith("SHA512");
			if (nodeToSign.getAttribute("Id").length() == 0) {
				nodeToSign.setAttribute("Id", sigId + "-datos");
			}
			nodeToSign.setIdAttribute("Id", true);
			SignedPropertiesGenerator g = new SignedPropertiesGenerator(EniNameSpaceContext.XADES, "xades", "ds", sigId, nodeToSign.getOwnerDocument());
			g.setSigningTime(new PropertySigningTime(new Date()));
			g.setSigningCertificate(new PropertySigningCertificate((X509Certificate) clave.getCertificate()));
			if (props.getProperty("xades.policyIdentifier") != null) {
				g.setSignaturePolicy(props.getProperty("xades.policyIdentifier"), props.getProperty("xades.policyDescription"),
					props.getProperty("xades.policyQualifier"), props.getProperty("xades.policyDigestValue"), DigestMethod.SHA1);
			}
			PropertyDataObjectFormat formato = new PropertyDataObjectFormat();
			formato.setObjectReference("#" + sigId + "-ref0");
			formato.setDescription(props.getProperty("xades.dataFormatObjectDescription"));
			formato.setMimeType(props.getProperty("xades.dataFormatObjectMime"));
			formato.setEncoding(props.getProperty("xades.dataFormatObjectEncoding"));
			g.setDataObjectFormat(formato);

			XMLSignatureFactory fac = XMLSignatureFactory.getInstance("DOM");
			DigestMethod huella = fac.newDigestMethod(sha512 ? DigestMethod.SHA512 : DigestMethod.SHA256, null);
			List<Transform> c14n = Collections.singletonList(fac.newTransform(CanonicalizationMethod.EXCLUSIVE, (TransformParameterSpec) null));
			List<Reference> referencias = Arrays.asList(fac.newReference("#" + nodeToSign.getAttribute("Id"), huella, c14n, null, sigId + "-ref0"),
				fac.newReference("#" + sigId + "-signedprops", huella, c14n, "http://uri.etsi.org/01903#SignedProperties", null));
			KeyInfoFactory kif = fac.getKeyInfoFactory();
			DOMSignContext ctx = new DOMSignContext(clave.getPrivateKey(), insertionNode);
			ctx.setDefaultNamespacePrefix("ds");
			fac.newXMLSignature(
				fac.newSignedInfo(fac.newCanonicalizationMethod(CanonicalizationMethod.EXCLUSIVE, (C14NMethodParameterSpec) null),
					fac.newSignatureMethod(sha512 ? SignatureMethod.RSA_SHA512 : SignatureMethod.RSA_SHA256, null), referencias),
				kif.newKeyInfo(Collections.singletonList(kif.newX509Data(Collections.singletonList(clave.getCertificate())))),
				Collections.singletonList(fac.newXMLObject(
					Collections.singletonList(new DOMStructure(g.genElementSignedProperties(sigId, sigId + "-signedprops"))), null, null, null)),
				sigId, sigId + "-value").sign(ctx);
			return ExtractDocumentUtils.DOM2byteArray(nodeToSign.getOwnerDocument(), "UTF-8");
		} catch (Exception e) {
			throw new SigningException("No se puede firmar el XML: " + e.getMessage());
		}
	}
}

package es.cylenia.core.xml.utils;

import java.io.ByteArrayInputStream;
import java.security.cert.CertificateFactory;
import java.security.cert.X509Certificate;

import org.apache.xml.security.utils.Base64;
import org.w3c.dom.Element;
import org.w3c.dom.Node;

/**
 * Tipos de firma XAdES según las propiedades que lleva cada ds:Signature.
 */
public final class SIAXadesUtils {

	public static final int XMLDSIG = 0;
	public static final int XADES_BES = 1;
	public static final int XADES_EPES = 2;
	public static final int XADES_T = 3;
	public static final int XADES_C = 4;
	public static final int XADES_X = 5;
	public static final int XADES_XL = 6;
	public static final int XADES_A = 7;

	private SIAXadesUtils() {
	}

	/** xades:QualifyingProperties propias de la firma (las de sus ds:Object), o null. */
	public static Element getQualifyingProperties(Element firma) {
		for (Node n = firma.getFirstChild(); n != null; n = n.getNextSibling()) {
			if (n.getNodeType() == Node.ELEMENT_NODE && "Object".equals(n.getLocalName())) {
				Element qp = SIAXMLUtils.getFirtsChildByLocalName((Element) n, "QualifyingProperties");
				if (qp != null) {
					return qp;
				}
			}
		}
		return null;
	}

	/** xades:UnsignedSignatureProperties propias de la firma, o null. */
	public static Element getUnsignedSignatureProperties(Element firma) {
		Element qp = getQualifyingProperties(firma);
		Element up = qp == null ? null : SIAXMLUtils.getFirtsChildByLocalName(qp, "UnsignedProperties");
		return up == null ? null : SIAXMLUtils.getFirtsChildByLocalName(up, "UnsignedSignatureProperties");
	}

	/**
	 * Tipo de la firma: XMLDSIG sin propiedades XAdES, y si no, la forma más alta que alcanzan sus
	 * propiedades (BES, EPES con política, T, C, X, XL, A).
	 */
	public static int getSignatureType(Element firma) {
		Element qp = getQualifyingProperties(firma);
		if (qp == null) {
			return XMLDSIG;
		}
		Element usp = getUnsignedSignatureProperties(firma);
		if (usp != null) {
			if (SIAXMLUtils.getFirtsChildByLocalName(usp, "ArchiveTimeStamp") != null) {
				return XADES_A;
			}
			if (SIAXMLUtils.getFirtsChildByLocalName(usp, "CertificateValues") != null) {
				return XADES_XL;
			}
			if (SIAXMLUtils.getFirtsChildByLocalName(usp, "SigAndRefsTimeStamp") != null
				|| SIAXMLUtils.getFirtsChildByLocalName(usp, "RefsOnlyTimeStamp") != null) {
				return XADES_X;
			}
			if (SIAXMLUtils.getFirtsChildByLocalName(usp, "CompleteCertificateRefs") != null) {
				return XADES_C;
			}
			if (SIAXMLUtils.getFirtsChildByLocalName(usp, "SignatureTimeStamp") != null) {
				return XADES_T;
			}
		}
		Element sp = SIAXMLUtils.getFirtsChildByLocalName(qp, "SignedProperties");
		Element ssp = sp == null ? null : SIAXMLUtils.getFirtsChildByLocalName(sp, "SignedSignatureProperties");
		return ssp != null && SIAXMLUtils.getFirtsChildByLocalName(ssp, "SignaturePolicyIdentifier") != null ? XADES_EPES : XADES_BES;
	}

	/** Certificado del firmante (el primero de ds:KeyInfo/ds:X509Data), o null. */
	public static X509Certificate getCertificado(Element firma) {
		Element ki = SIAXMLUtils.getFirtsChildByLocalName(firma, "KeyInfo");
		Element x509 = ki == null ? null : SIAXMLUtils.getFirtsElementByLocalName(ki, "X509Certificate");
		try {
			return x509 == null ? null : (X509Certificate) CertificateFactory.getInstance("X.509").generateCertificate(
				new ByteArrayInputStream(Base64.decode(x509.getTextContent())));
		} catch (Exception e) {
			return null;
		}
	}

	/** Texto de una propiedad firmada de la firma (SigningTime, ClaimedRole...), o "". */
	public static String getPropiedadFirmada(Element firma, String nombre) {
		Element qp = getQualifyingProperties(firma);
		Element sp = qp == null ? null : SIAXMLUtils.getFirtsChildByLocalName(qp, "SignedProperties");
		Element e = sp == null ? null : SIAXMLUtils.getFirtsElementByLocalName(sp, nombre);
		return e == null ? "" : e.getTextContent().trim();
	}
}

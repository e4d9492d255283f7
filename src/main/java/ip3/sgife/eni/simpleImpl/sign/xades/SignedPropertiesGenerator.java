package ip3.sgife.eni.simpleImpl.sign.xades;

import java.security.GeneralSecurityException;

import javax.xml.XMLConstants;
import javax.xml.crypto.dsig.DigestMethod;

import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.Node;

/**
 * Genera las propiedades XAdES de una firma (xades:QualifyingProperties, para un ds:Object) con
 * las propiedades firmadas que se le den: hora, certificado, política, lugar y rol del firmante,
 * formato de los datos y compromiso.
 */
public class SignedPropertiesGenerator {

	private static final String DS = "http://www.w3.org/2000/09/xmldsig#";

	private final String xadesNs;
	private final String xadesPrefix;
	private final String dsPrefix;
	private final String sigId;
	private final Document doc;

	private PropertySigningTime signingTime;
	private PropertySigningCertificate signingCertificate;
	private String[] politica;
	private PropertySignatureProductionPlace signatureProductionPlace;
	private PropertySignerRole signerRole;
	private PropertyDataObjectFormat dataObjectFormat;
	private PropertyCommitmentTypeIndication commitmentTypeIndication;

	public SignedPropertiesGenerator(String xadesNs, String xadesPrefix, String dsPrefix, String sigId, Document doc) {
		this.xadesNs = xadesNs;
		this.xadesPrefix = xadesPrefix;
		this.dsPrefix = dsPrefix;
		this.sigId = sigId;
		this.doc = doc;
	}

	public void setSigningTime(PropertySigningTime signingTime) {
		this.signingTime = signingTime;
	}

	public void setSigningCertificate(PropertySigningCertificate signingCertificate) {
		this.signingCertificate = signingCertificate;
	}

	/** Política de firma (XAdES-EPES): identificador, descripción, URI y huella con su algoritmo (URI de ds:DigestMethod). */
	public void setSignaturePolicy(String identificador, String descripcion, String uri, String huella, String algoritmoHuella) {
		this.politica = new String[] { identificador, descripcion, uri, huella, algoritmoHuella };
	}

	public void setSignatureProductionPlace(PropertySignatureProductionPlace signatureProductionPlace) {
		this.signatureProductionPlace = signatureProductionPlace;
	}

	public void setSignerRole(PropertySignerRole signerRole) {
		this.signerRole = signerRole;
	}

	public void setDataObjectFormat(PropertyDataObjectFormat dataObjectFormat) {
		this.dataObjectFormat = dataObjectFormat;
	}

	public void setCommitmentTypeIndication(PropertyCommitmentTypeIndication commitmentTypeIndication) {
		this.commitmentTypeIndication = commitmentTypeIndication;
	}

	/**
	 * xades:QualifyingProperties de la firma idSignature (o la del constructor si es null), con
	 * xades:SignedProperties de Id idSignedProperties, declarado como identificador DOM también en
	 * el documento al que se importe.
	 */
	public Node genElementSignedProperties(String idSignature, String idSignedProperties) throws GeneralSecurityException {
		Element qp = xades("QualifyingProperties", null);
		qp.setAttributeNS(XMLConstants.XMLNS_ATTRIBUTE_NS_URI, "xmlns:" + xadesPrefix, xadesNs);
		qp.setAttributeNS(XMLConstants.XMLNS_ATTRIBUTE_NS_URI, "xmlns:" + dsPrefix, DS);
		qp.setAttribute("Target", "#" + (idSignature != null ? idSignature : sigId));
		Element sp = (Element) qp.appendChild(xades("SignedProperties", null));
		sp.setAttribute("Id", idSignedProperties);
		sp.setIdAttribute("Id", true);
		// Sigue siendo identificador en el documento al que se importe (el de la firma)
		sp.setUserData("Id", idSignedProperties, (operacion, clave, valor, origen, destino) -> {
			if (destino instanceof Element) {
				((Element) destino).setIdAttribute("Id", true);
			}
		});
		Element ssp = (Element) sp.appendChild(xades("SignedSignatureProperties", null));
		if (signingTime != null) {
			ssp.appendChild(signingTime.generar(this));
		}
		if (signingCertificate != null) {
			ssp.appendChild(signingCertificate.generar(this));
		}
		if (politica != null) {
			ssp.appendChild(politica());
		}
		if (signatureProductionPlace != null) {
			ssp.appendChild(signatureProductionPlace.generar(this));
		}
		if (signerRole != null) {
			ssp.appendChild(signerRole.generar(this));
		}
		if (dataObjectFormat != null || commitmentTypeIndication != null) {
			Element sdop = (Element) sp.appendChild(xades("SignedDataObjectProperties", null));
			if (dataObjectFormat != null) {
				sdop.appendChild(dataObjectFormat.generar(this));
			}
			if (commitmentTypeIndication != null) {
				sdop.appendChild(commitmentTypeIndication.generar(this));
			}
		}
		return qp;
	}

	private Element politica() {
		Element spi = xades("SignaturePolicyIdentifier", null);
		Element spId = (Element) spi.appendChild(xades("SignaturePolicyId", null));
		Element id = (Element) spId.appendChild(xades("SigPolicyId", null));
		id.appendChild(xades("Identifier", politica[0]));
		if (politica[1] != null) {
			id.appendChild(xades("Description", politica[1]));
		}
		spId.appendChild(huella(xades("SigPolicyHash", null), politica[4] != null ? politica[4] : DigestMethod.SHA1, politica[3]));
		if (politica[2] != null) {
			spId.appendChild(xades("SigPolicyQualifiers", null)).appendChild(xades("SigPolicyQualifier", null))
				.appendChild(xades("SPURI", politica[2]));
		}
		return spi;
	}

	/** Añade a padre ds:DigestMethod y ds:DigestValue. */
	Element huella(Element padre, String algoritmo, String valor) {
		((Element) padre.appendChild(ds("DigestMethod", null))).setAttribute("Algorithm", algoritmo);
		padre.appendChild(ds("DigestValue", valor));
		return padre;
	}

	/** Añade a padre un hijo XAdES por cada par {nombre, texto} con texto no nulo. */
	Element hijos(Element padre, String[][] partes) {
		for (String[] parte : partes) {
			if (parte[1] != null) {
				padre.appendChild(xades(parte[0], parte[1]));
			}
		}
		return padre;
	}

	/** Elemento XAdES, con texto si no es null. */
	Element xades(String nombre, String texto) {
		return elemento(xadesNs, xadesPrefix, nombre, texto);
	}

	/** Elemento XMLDSig, con texto si no es null. */
	Element ds(String nombre, String texto) {
		return elemento(DS, dsPrefix, nombre, texto);
	}

	Document getDocument() {
		return doc;
	}

	private Element elemento(String ns, String prefijo, String nombre, String texto) {
		Element e = doc.createElementNS(ns, prefijo + ":" + nombre);
		if (texto != null) {
			e.setTextContent(texto);
		}
		return e;
	}
}

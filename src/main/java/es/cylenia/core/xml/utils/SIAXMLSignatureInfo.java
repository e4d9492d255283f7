/*
 * Builds a flat Firmas document with one Firma per signature node the search returns,
 * counter-signatures included, with no nesting by parent. Certificate attributes come from the
 * signer certificate found for each signature. The position comes from the title attribute of the
 * subject DN through cargo.
 */
package es.cylenia.core.xml.utils;

import es.cylenia.core.exceptions.SIAException;

import java.security.cert.X509Certificate;
import java.util.Collections;

import javax.naming.ldap.LdapName;
import javax.naming.ldap.Rdn;
import javax.security.auth.x500.X500Principal;

import org.w3c.dom.Document;
import org.w3c.dom.Element;

/**
 * Datos de cada firmante de un XML firmado para presentarlos con su cargo.
 */
public final class SIAXMLSignatureInfo {

	private SIAXMLSignatureInfo() {
	}

	/**
	 * Un elemento Firma por ds:Signature (también las contrafirmas) con IdCertificado (número de
	 * serie), EmisorDN, DN, FechaFirma, CargoAPE (el atributo title del firmante) y Rol.
	 */
	public static Document obtenerInfoSignaturesConCargo(Document doc) throws SIAException {
		Document info = SIAXMLUtils.crearDocument();
		Element raiz = (Element) info.appendChild(info.createElement("Firmas"));
		for (Object o : SIAXMLUtils.getSignatureNodesByDeepXadesTXL(doc)) {
			Element firma = (Element) o;
			Element f = (Element) raiz.appendChild(info.createElement("Firma"));
			X509Certificate cert = SIAXadesUtils.getCertificado(firma);
			// When no certificate is found, the certificate attributes are empty strings, so every
			// Firma carries the same attribute set.
			f.setAttribute("IdCertificado", cert == null ? "" : cert.getSerialNumber().toString());
			f.setAttribute("EmisorDN", cert == null ? "" : cert.getIssuerX500Principal().toString());
			f.setAttribute("DN", cert == null ? "" : cert.getSubjectX500Principal().toString());
			f.setAttribute("FechaFirma", SIAXadesUtils.getPropiedadFirmada(firma, "SigningTime"));
			f.setAttribute("CargoAPE", cert == null ? "" : cargo(cert));
			f.setAttribute("Rol", SIAXadesUtils.getPropiedadFirmada(firma, "ClaimedRole"));
		}
		return info;
	}

	private static String cargo(X509Certificate cert) throws SIAException {
		try {
			for (Rdn rdn : new LdapName(cert.getSubjectX500Principal().getName(X500Principal.RFC2253, Collections.singletonMap("2.5.4.12", "T"))).getRdns()) {
				if ("T".equalsIgnoreCase(rdn.getType())) {
					// A value that LdapName parses as bytes rather than text gives an empty
					// position.
					return rdn.getValue() instanceof String ? (String) rdn.getValue() : "";
				}
			}
			return "";
		} catch (Exception e) {
			// A subject name that LdapName cannot parse is reported as code 406.
			throw new SIAException(e, "406");
		}
	}
}

/*
 * Reads each signature field of a PDF with iText and writes one Firma element for it under a
 * Firmas root. Each Firma takes the field name as Id and the signer certificate's DN, issuer and
 * validity, plus the sign date and reason. It gets a Sellados/SelladoSimple child when the PKCS#7
 * carries a timestamp token. Any failure, from an unreadable PDF to a field that cannot be
 * processed, becomes SIAException 406.
 */
package es.cylenia.core.comunes;

import es.cylenia.core.exceptions.SIAException;
import es.cylenia.core.xml.utils.SIAXMLUtils;

import com.itextpdf.text.pdf.AcroFields;
import com.itextpdf.text.pdf.PdfPKCS7;
import com.itextpdf.text.pdf.PdfReader;

import java.security.cert.X509Certificate;

import org.w3c.dom.Document;
import org.w3c.dom.Element;

/**
 * Estructura de las firmas de un PDF (PAdES) con los mismos elementos que XMLInfo: una Firma por
 * campo de firma con el firmante, la fecha de firma y el sello de tiempo si lo lleva.
 */
public final class PADESInfo {

	private PADESInfo() {
	}

	public static Document obtenerInfoFirmas(byte[] pdf) throws SIAException {
		try {
			AcroFields campos = new PdfReader(pdf).getAcroFields();
			Document info = SIAXMLUtils.crearDocument();
			Element raiz = (Element) info.appendChild(info.createElement("Firmas"));
			for (String nombre : campos.getSignatureNames()) {
				// The PdfPKCS7 for the field supplies the signer certificate, dates, reason and
				// timestamp read below.
				PdfPKCS7 pk = campos.verifySignature(nombre);
				X509Certificate cert = pk.getSigningCertificate();
				Element f = (Element) raiz.appendChild(info.createElement("Firma"));
				f.setAttribute("Id", nombre);
				f.setAttribute("DN", cert.getSubjectX500Principal().toString());
				f.setAttribute("EmisorDN", cert.getIssuerX500Principal().toString());
				f.setAttribute("ValidoDesde", XMLInfo.fecha(cert.getNotBefore()));
				f.setAttribute("ValidoHasta", XMLInfo.fecha(cert.getNotAfter()));
				// A missing sign date or reason is written as an empty attribute rather than left
				// out, so readers see the same attributes on every Firma.
				f.setAttribute("FechaFirma", pk.getSignDate() == null ? "" : XMLInfo.fecha(pk.getSignDate().getTime()));
				f.setAttribute("Rol", pk.getReason() == null ? "" : pk.getReason());
				if (pk.getTimeStampToken() != null) {
					Element sello = (Element) f.appendChild(info.createElement("Sellados")).appendChild(info.createElement("SelladoSimple"));
					// The TSA name is turned into text with String.valueOf, so a token without a
					// TSA field yields the text null.
					sello.setAttribute("DN", String.valueOf(pk.getTimeStampToken().getTimeStampInfo().getTsa()));
					sello.setAttribute("Tiempo", XMLInfo.fecha(pk.getTimeStampDate().getTime()));
				}
			}
			return info;
		} catch (Exception e) {
			throw new SIAException(e, "406", " No se puede leer el PDF firmado");
		}
	}
}

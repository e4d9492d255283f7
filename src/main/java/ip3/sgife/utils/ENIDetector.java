/*
 * Classifies a byte array by its content into a signature format code. A %PDF header sends it to
 * iText to count signature fields. Content that starts with '<', after an optional UTF-8 BOM and
 * whitespace, is parsed as namespace-aware XML and searched for XMLDSig Signature elements.
 * Anything else is tried as CMS signed data. XML that fails to parse falls through to that CMS
 * attempt.
 */
package ip3.sgife.utils;

import com.itextpdf.text.pdf.PdfReader;

import java.io.ByteArrayInputStream;
import java.nio.charset.StandardCharsets;

import javax.xml.parsers.DocumentBuilderFactory;

import org.bouncycastle.cms.CMSSignedData;
import org.w3c.dom.Document;
import org.w3c.dom.NodeList;

/**
 * Detecta el formato de firma de un documento por su contenido. Códigos: 211 PDF con firmas
 * (PAdES), 2 PDF sin firmas, 31 firma CMS (CAdES o PKCS#7), 111 XML con firmas XMLDSig/XAdES,
 * 1 XML sin firmas y 0 cualquier otro contenido.
 */
public final class ENIDetector {

	private static final String DS = "http://www.w3.org/2000/09/xmldsig#";

	private ENIDetector() {
	}

	public static int detectFormat(byte[] datos) {
		if (datos == null || datos.length == 0) {
			return 0;
		}
		// Only the first 64 bytes are decoded, with ISO-8859-1 so each byte maps to one char. A
		// UTF-8 BOM therefore shows up as the three chars stripped below.
		String inicio = new String(datos, 0, Math.min(datos.length, 64), StandardCharsets.ISO_8859_1);
		if (inicio.startsWith("%PDF")) {
			try {
				return new PdfReader(datos).getAcroFields().getSignatureNames().isEmpty() ? 2 : 211;
			} catch (Exception e) {
				// A PDF that iText can't read still counts as an unsigned PDF (2) and never
				// reaches the CMS check.
				return 2;
			}
		}
		if (inicio.replaceFirst("^(\u00EF\u00BB\u00BF)?\\s*", "").startsWith("<")) {
			Document doc = leerXML(datos);
			// A null document means the bytes were not well-formed XML, so control goes on to the
			// CMS attempt.
			if (doc != null) {
				NodeList firmas = doc.getElementsByTagNameNS(DS, "Signature");
				return firmas.getLength() > 0 ? 111 : 1;
			}
		}
		try {
			// Only whether parsing throws matters; the parsed object is discarded.
			new CMSSignedData(datos);
			return 31;
		} catch (Exception e) {
			return 0;
		}
	}

	private static Document leerXML(byte[] datos) {
		try {
			DocumentBuilderFactory dbf = DocumentBuilderFactory.newInstance();
			// Namespace awareness is needed for getElementsByTagNameNS to match the DS namespace.
			dbf.setNamespaceAware(true);
			dbf.setFeature("http://xml.org/sax/features/external-general-entities", false);
			dbf.setFeature("http://xml.org/sax/features/external-parameter-entities", false);
			dbf.setFeature("http://apache.org/xml/features/nonvalidating/load-external-dtd", false);
			return dbf.newDocumentBuilder().parse(new ByteArrayInputStream(datos));
		} catch (Exception e) {
			return null;
		}
	}
}

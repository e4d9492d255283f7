/*
 * Parses the response bytes into a namespace-aware DOM, finds dss:Result among the root's children
 * and reads its major result and message; the String variant encodes to UTF-8 and reuses the byte
 * path.
 */
package ip3.sgife.eni.simpleImpl.veri;

import ip3.sgife.eni.core.veri.SignatureValidationResult;
import ip3.sgife.eni.simpleImpl.upgrade.SimpleVerifierConstants;

import java.io.ByteArrayInputStream;
import java.nio.charset.StandardCharsets;

import javax.xml.parsers.DocumentBuilderFactory;

import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.Node;

/**
 * Lectura de la respuesta de verificación (dss:VerifyResponse) de la plataforma @firma.
 */
public final class UtilsVerificar {

	private UtilsVerificar() {
	}

	/** true si el resultado principal de la respuesta es el de firma válida. */
	public static boolean parseVerificationAfirmaReport(String respuesta) throws Exception {
		return getResult(respuesta.getBytes(StandardCharsets.UTF_8)).isValid();
	}

	/** Validez y mensaje del dss:Result de la respuesta; el informe es la respuesta entera. */
	public static SignatureValidationResult getResult(byte[] respuesta) throws Exception {
		DocumentBuilderFactory dbf = DocumentBuilderFactory.newInstance();
		// Needed because hijo matches on namespace URI and local name, which are null without
		// namespace awareness.
		dbf.setNamespaceAware(true);
		// External entities and external DTD loading are turned off, so the parser reads only the
		// given bytes.
		dbf.setFeature("http://xml.org/sax/features/external-general-entities", false);
		dbf.setFeature("http://xml.org/sax/features/external-parameter-entities", false);
		dbf.setFeature("http://apache.org/xml/features/nonvalidating/load-external-dtd", false);
		Document doc = dbf.newDocumentBuilder().parse(new ByteArrayInputStream(respuesta));
		Element resultado = hijo(doc.getDocumentElement(), "Result");
		if (resultado == null) {
			throw new Exception("La respuesta de @firma no lleva dss:Result");
		}
		Element mayor = hijo(resultado, SimpleVerifierConstants.RESULTMAJOR);
		Element mensaje = hijo(resultado, "ResultMessage");
		// The result is valid only when ResultMajor exists and, once trimmed, equals ACIERTO; a
		// missing ResultMessage gives a null message, and the logs are the whole response decoded
		// as UTF-8.
		return new SignatureValidationResult(mayor != null && SimpleVerifierConstants.ACIERTO.equals(mayor.getTextContent().trim()),
			mensaje == null ? null : mensaje.getTextContent(), new String(respuesta, StandardCharsets.UTF_8));
	}

	private static Element hijo(Element padre, String nombre) {
		// Checks direct children only and returns the first match, so deeper descendants are never
		// found.
		for (Node n = padre.getFirstChild(); n != null; n = n.getNextSibling()) {
			if (n instanceof Element && SimpleVerifierConstants.urlDSS1.equals(n.getNamespaceURI()) && nombre.equals(n.getLocalName())) {
				return (Element) n;
			}
		}
		return null;
	}
}

package es.cylenia.comunes;

import es.cylenia.core.exceptions.SIAException;
import es.cylenia.core.utils.SIAUtils;
import es.cylenia.core.xml.utils.SIAXMLUtils;

import java.nio.charset.StandardCharsets;

import org.w3c.dom.Document;
import org.w3c.dom.Element;

/**
 * Documento P7XML: una firma PKCS#7 y los datos que firma, en Base64, dentro de un XML
 * &lt;documentoSGIFEp7&gt;&lt;original nombreFichero="..."&gt;...&lt;/original&gt;&lt;pkcs7&gt;...&lt;/pkcs7&gt;
 * (el nombre del fichero original es opcional).
 */
public final class P7XML {

	/** Nombre del elemento raíz. */
	public static final String RAIZXMLP7 = "documentoSGIFEp7";

	private P7XML() {
	}

	public static String generarP7XML(byte[] datos, byte[] p7) throws SIAException {
		return generarP7XMLConNombre(datos, p7, null);
	}

	/**
	 * El XML se escribe en US-ASCII (los demás caracteres del nombre como referencias), de modo que
	 * sus bytes son los mismos en cualquier codificación por defecto.
	 */
	public static String generarP7XMLConNombre(byte[] datos, byte[] p7, String nombre) throws SIAException {
		Document doc = SIAXMLUtils.crearDocument();
		Element raiz = (Element) doc.appendChild(doc.createElement(RAIZXMLP7));
		Element original = (Element) raiz.appendChild(doc.createElement("original"));
		if (nombre != null) {
			original.setAttribute("nombreFichero", nombre);
		}
		original.setTextContent(new String(SIAUtils.base64EncodeOneLine(datos), StandardCharsets.US_ASCII));
		raiz.appendChild(doc.createElement("pkcs7")).setTextContent(new String(SIAUtils.base64EncodeOneLine(p7), StandardCharsets.US_ASCII));
		return new String(SIAXMLUtils.docToBinary(doc, "US-ASCII"), StandardCharsets.US_ASCII);
	}

	/** 0 XML con firmas XML Signature, 1 P7XML, 3 XML sin firmas, -1 si no es XML. */
	public static int tipoDocumento(byte[] documento) {
		Document doc;
		try {
			doc = SIAXMLUtils.byteArrayToDocument(documento, false);
		} catch (SIAException e) {
			return -1;
		}
		if (RAIZXMLP7.equals(SIAXMLUtils.getNodeLocalName(doc.getDocumentElement()))) {
			return 1;
		}
		return SIAXMLUtils.getSignatureNodesByDeepXadesTXL(doc).isEmpty() ? 3 : 0;
	}

	/** La firma PKCS#7 (DER). */
	public static byte[] obtenerPKCS7(byte[] p7xml) throws SIAException {
		return SIAUtils.decodificarBase64(hijo(p7xml, "pkcs7").getTextContent());
	}

	/** Los datos firmados. */
	public static byte[] obtenerOriginal(byte[] p7xml) throws SIAException {
		return SIAUtils.decodificarBase64(hijo(p7xml, "original").getTextContent());
	}

	/** El nombre del fichero original, o null si no lo lleva. */
	public static String obtenerNombre(byte[] p7xml) throws SIAException {
		Element original = hijo(p7xml, "original");
		return original.hasAttribute("nombreFichero") ? original.getAttribute("nombreFichero") : null;
	}

	private static Element hijo(byte[] p7xml, String nombre) throws SIAException {
		Element raiz = SIAXMLUtils.byteArrayToDocument(p7xml, false).getDocumentElement();
		Element hijo = RAIZXMLP7.equals(SIAXMLUtils.getNodeLocalName(raiz)) ? SIAXMLUtils.getFirtsChildByLocalName(raiz, nombre) : null;
		if (hijo == null) {
			throw new SIAException("698", "El documento no es un P7XML con el elemento " + nombre);
		}
		return hijo;
	}
}

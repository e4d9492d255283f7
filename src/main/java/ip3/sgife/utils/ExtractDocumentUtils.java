package ip3.sgife.utils;

import java.io.ByteArrayOutputStream;
import java.io.UnsupportedEncodingException;

import javax.xml.transform.OutputKeys;
import javax.xml.transform.Transformer;
import javax.xml.transform.TransformerFactory;
import javax.xml.transform.dom.DOMSource;
import javax.xml.transform.stream.StreamResult;

import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.Node;

/**
 * Serialización de nodos DOM tal cual (sin sangrar), en la codificación pedida.
 */
public final class ExtractDocumentUtils {

	private ExtractDocumentUtils() {
	}

	/** El documento en bytes de la codificación dada (UTF-8 si es null). */
	public static byte[] DOM2byteArray(Document doc, String codificacion) {
		return serializar(doc, codificacion, false);
	}

	/** El elemento como texto, sin declaración XML. */
	public static String DOM2String(Element elemento, String codificacion) {
		String enc = codificacion != null ? codificacion : "UTF-8";
		try {
			return new String(serializar(elemento, enc, true), enc);
		} catch (UnsupportedEncodingException e) {
			throw new IllegalArgumentException("Codificación no soportada: " + enc, e);
		}
	}

	private static byte[] serializar(Node nodo, String codificacion, boolean sinDeclaracion) {
		try {
			Transformer t = TransformerFactory.newInstance().newTransformer();
			t.setOutputProperty(OutputKeys.ENCODING, codificacion != null ? codificacion : "UTF-8");
			t.setOutputProperty(OutputKeys.OMIT_XML_DECLARATION, sinDeclaracion ? "yes" : "no");
			ByteArrayOutputStream baos = new ByteArrayOutputStream();
			t.transform(new DOMSource(nodo), new StreamResult(baos));
			return baos.toByteArray();
		} catch (Exception e) {
			throw new IllegalStateException("No se puede serializar el XML: " + e.getMessage(), e);
		}
	}
}

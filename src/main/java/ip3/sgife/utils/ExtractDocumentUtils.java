package ip3.sgife.utils;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.UnsupportedEncodingException;
import java.nio.charset.StandardCharsets;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import javax.xml.parsers.DocumentBuilderFactory;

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

	// --- ENI: ficheros, lectura y posición de nodos ---

	/** Escribe el nodo (un documento o un elemento) en el fichero, en la codificación dada. */
	public static void DOM2File(Node nodo, String codificacion, String fichero) throws IOException {
		try (FileOutputStream fos = new FileOutputStream(fichero)) {
			fos.write(serializar(nodo, codificacion, false));
		}
	}

	/** Documento DOM con espacios de nombres de los bytes de un XML (IllegalArgumentException si no es XML bien formado). */
	public static Document bytes2DOM(byte[] xml) {
		try {
			DocumentBuilderFactory dbf = DocumentBuilderFactory.newInstance();
			dbf.setNamespaceAware(true);
			dbf.setFeature("http://apache.org/xml/features/nonvalidating/load-external-dtd", false);
			dbf.setFeature("http://xml.org/sax/features/external-general-entities", false);
			dbf.setFeature("http://xml.org/sax/features/external-parameter-entities", false);
			return dbf.newDocumentBuilder().parse(new ByteArrayInputStream(xml));
		} catch (Exception e) {
			throw new IllegalArgumentException("El contenido no es XML bien formado: " + e.getMessage(), e);
		}
	}

	/** Codificación que declara el XML (UTF-8 si no la declara). */
	public static String getXMLEncoding(byte[] xml) {
		String inicio = new String(xml, 0, Math.min(xml.length, 200), StandardCharsets.ISO_8859_1);
		Matcher m = Pattern.compile("^\\s*<\\?xml[^>]*encoding\\s*=\\s*[\"']([^\"']+)").matcher(inicio);
		return m.find() ? m.group(1) : "UTF-8";
	}

	/** 1 si nodo es referencia o está dentro de ella (una firma en él sería envuelta); 0 si no. */
	public static int compare(Element referencia, Element nodo) {
		for (Node n = nodo; n != null && referencia != null; n = n.getParentNode()) {
			if (n == referencia) {
				return 1;
			}
		}
		return 0;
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

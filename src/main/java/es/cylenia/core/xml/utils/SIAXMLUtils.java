package es.cylenia.core.xml.utils;

import es.cylenia.core.exceptions.SIAException;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

import javax.xml.parsers.DocumentBuilder;
import javax.xml.parsers.DocumentBuilderFactory;
import javax.xml.transform.OutputKeys;
import javax.xml.transform.Transformer;
import javax.xml.transform.TransformerFactory;
import javax.xml.transform.dom.DOMSource;
import javax.xml.transform.stream.StreamResult;

import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.Node;
import org.xml.sax.ErrorHandler;
import org.xml.sax.SAXParseException;

/**
 * Utilidades DOM de la librería de firma. Los documentos se leen con espacios de nombres y sin
 * cargar entidades ni DTD externas.
 */
public final class SIAXMLUtils {

	/** Espacio de nombres de XMLDSig. */
	public static final String DS = "http://www.w3.org/2000/09/xmldsig#";

	private SIAXMLUtils() {
	}

	private static DocumentBuilder constructor(boolean validar) throws Exception {
		DocumentBuilderFactory dbf = DocumentBuilderFactory.newInstance();
		dbf.setNamespaceAware(true);
		dbf.setValidating(validar);
		dbf.setFeature("http://xml.org/sax/features/external-general-entities", false);
		dbf.setFeature("http://xml.org/sax/features/external-parameter-entities", false);
		dbf.setFeature("http://apache.org/xml/features/nonvalidating/load-external-dtd", false);
		DocumentBuilder db = dbf.newDocumentBuilder();
		db.setErrorHandler(new ErrorHandler() {
			public void warning(SAXParseException e) {
			}

			public void error(SAXParseException e) throws SAXParseException {
				throw e;
			}

			public void fatalError(SAXParseException e) throws SAXParseException {
				throw e;
			}
		});
		return db;
	}

	/** Lee el XML; con validar, lo valida contra su DTD. */
	public static Document byteArrayToDocument(byte[] xml, boolean validar) throws SIAException {
		try {
			return constructor(validar).parse(new ByteArrayInputStream(xml));
		} catch (Exception e) {
			throw new SIAException(e, "112", " El documento no es un XML correcto");
		}
	}

	public static Document crearDocument() throws SIAException {
		try {
			return constructor(false).newDocument();
		} catch (Exception e) {
			throw new SIAException(e, "112");
		}
	}

	/** Serializa el documento tal cual, sin sangrar, en la codificación dada. */
	public static byte[] docToBinary(Document doc, String codificacion) throws SIAException {
		try {
			Transformer t = TransformerFactory.newInstance().newTransformer();
			t.setOutputProperty(OutputKeys.ENCODING, codificacion != null ? codificacion : "UTF-8");
			ByteArrayOutputStream baos = new ByteArrayOutputStream();
			t.transform(new DOMSource(doc), new StreamResult(baos));
			return baos.toByteArray();
		} catch (Exception e) {
			throw new SIAException(e, "112");
		}
	}

	/** Nombre local del nodo, también si se leyó sin espacios de nombres. */
	public static String getNodeLocalName(Node nodo) {
		String nombre = nodo.getLocalName() != null ? nodo.getLocalName() : nodo.getNodeName();
		return nombre.substring(nombre.indexOf(':') + 1);
	}

	/** Primer hijo directo con ese nombre local. */
	public static Element getFirtsChildByLocalName(Element padre, String nombre) {
		for (Node n = padre.getFirstChild(); n != null; n = n.getNextSibling()) {
			if (n.getNodeType() == Node.ELEMENT_NODE && nombre.equals(getNodeLocalName(n))) {
				return (Element) n;
			}
		}
		return null;
	}

	/** Primer descendiente, en orden de documento, con ese nombre local. */
	public static Element getFirtsElementByLocalName(Node padre, String nombre) {
		for (Node n = padre.getFirstChild(); n != null; n = n.getNextSibling()) {
			if (n.getNodeType() == Node.ELEMENT_NODE) {
				if (nombre.equals(getNodeLocalName(n))) {
					return (Element) n;
				}
				Element e = getFirtsElementByLocalName(n, nombre);
				if (e != null) {
					return e;
				}
			}
		}
		return null;
	}

	/** ds:Object hijo de la firma. */
	public static Element getDsObject(Element firma) {
		for (Node n = firma.getFirstChild(); n != null; n = n.getNextSibling()) {
			if (n.getNodeType() == Node.ELEMENT_NODE && DS.equals(n.getNamespaceURI()) && "Object".equals(n.getLocalName())) {
				return (Element) n;
			}
		}
		return null;
	}

	/** Elementos del documento con ese nombre local, en orden de documento. */
	public static ArrayList getNodesByLocalName(Document doc, String nombre) {
		return getNodesByName(doc.getDocumentElement(), new String[] { nombre }, true);
	}

	/** Descendientes con alguno de esos nombres locales, en orden de documento. */
	public static ArrayList getNodesByName(Element padre, String[] nombres) {
		return getNodesByName(padre, nombres, false);
	}

	/** Descendientes con ese nombre local, en orden de documento. */
	public static ArrayList getNodesChildsByLocalName(Node padre, String nombre) {
		return getNodesByName((Element) (padre instanceof Document ? ((Document) padre).getDocumentElement() : padre), new String[] { nombre }, padre instanceof Document);
	}

	private static ArrayList getNodesByName(Element padre, String[] nombres, boolean incluirPadre) {
		ArrayList<Element> lista = new ArrayList<Element>();
		List<String> buscados = Arrays.asList(nombres);
		if (incluirPadre && buscados.contains(getNodeLocalName(padre))) {
			lista.add(padre);
		}
		for (Node n = padre.getFirstChild(); n != null; n = n.getNextSibling()) {
			if (n.getNodeType() == Node.ELEMENT_NODE) {
				lista.addAll(getNodesByName((Element) n, nombres, true));
			}
		}
		return lista;
	}

	/**
	 * Firmas ds:Signature del documento de la más anidada a la más externa (las contrafirmas antes
	 * que la firma que contrafirman), que es el orden en que se les añade el sellado de archivo.
	 */
	public static ArrayList getSignatureNodesByDeepXadesA(Document doc) {
		ArrayList<Element> firmas = firmas(doc);
		Collections.sort(firmas, Collections.reverseOrder(porProfundidad()));
		return firmas;
	}

	/** Firmas ds:Signature del documento de la más externa a la más anidada. */
	public static ArrayList getSignatureNodesByDeepXadesTXL(Document doc) {
		ArrayList<Element> firmas = firmas(doc);
		Collections.sort(firmas, porProfundidad());
		return firmas;
	}

	private static ArrayList<Element> firmas(Document doc) {
		ArrayList<Element> firmas = new ArrayList<Element>();
		for (Object o : getNodesByLocalName(doc, "Signature")) {
			if (DS.equals(((Element) o).getNamespaceURI())) {
				firmas.add((Element) o);
			}
		}
		return firmas;
	}

	private static Comparator<Element> porProfundidad() {
		return new Comparator<Element>() {
			public int compare(Element a, Element b) {
				return profundidad(a) - profundidad(b);
			}
		};
	}

	private static int profundidad(Node n) {
		int p = 0;
		for (Node padre = n.getParentNode(); padre != null; padre = padre.getParentNode()) {
			p++;
		}
		return p;
	}
}

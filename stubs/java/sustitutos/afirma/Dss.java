package sustitutos.afirma;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.util.LinkedHashMap;
import java.util.Map;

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
 * Parte de los sustitutos de la plataforma @firma (invocador, transformadores y servidor DSS):
 * los espacios de nombres de los mensajes DSS con sus prefijos, la lectura y escritura de XML y
 * el sobre SOAP 1.1 del servicio DSSAfirmaVerify (la operación lleva el XML DSS como texto).
 */
public final class Dss {

	public static final String DSS = "urn:oasis:names:tc:dss:1.0:core:schema";
	public static final String VR = "urn:oasis:names:tc:dss:1.0:profiles:verificationreport:schema#";
	public static final String AFXP = "urn:afirma:dss:1.0:profile:XSS:schema";
	public static final String ADES = "urn:oasis:names:tc:dss:1.0:profiles:AdES:schema#";
	public static final String DS = "http://www.w3.org/2000/09/xmldsig#";
	/** Espacio de nombres de cada prefijo de los mensajes. */
	public static final Map<String, String> PREFIJOS = new LinkedHashMap<String, String>();

	private static final String SOAP = "http://schemas.xmlsoap.org/soap/envelope/";
	private static final String SERVICIO = "http://afirmaws/services/DSSAfirmaVerify";

	static {
		PREFIJOS.put("dss", DSS);
		PREFIJOS.put("vr", VR);
		PREFIJOS.put("afxp", AFXP);
		PREFIJOS.put("ades", ADES);
		PREFIJOS.put("ds", DS);
	}

	private Dss() {
	}

	/** Lee el XML con espacios de nombres, sin entidades ni DTD externas. */
	public static Document leer(byte[] xml) throws Exception {
		DocumentBuilderFactory dbf = DocumentBuilderFactory.newInstance();
		dbf.setNamespaceAware(true);
		dbf.setFeature("http://xml.org/sax/features/external-general-entities", false);
		dbf.setFeature("http://xml.org/sax/features/external-parameter-entities", false);
		dbf.setFeature("http://apache.org/xml/features/nonvalidating/load-external-dtd", false);
		return dbf.newDocumentBuilder().parse(new ByteArrayInputStream(xml));
	}

	public static Document nuevo() {
		try {
			DocumentBuilderFactory dbf = DocumentBuilderFactory.newInstance();
			dbf.setNamespaceAware(true);
			return dbf.newDocumentBuilder().newDocument();
		} catch (Exception e) {
			throw new IllegalStateException(e);
		}
	}

	/** El nodo en UTF-8, con declaración XML si es un documento. */
	public static byte[] escribir(Node nodo) {
		try {
			Transformer t = TransformerFactory.newInstance().newTransformer();
			t.setOutputProperty(OutputKeys.ENCODING, "UTF-8");
			t.setOutputProperty(OutputKeys.OMIT_XML_DECLARATION, nodo instanceof Document ? "no" : "yes");
			ByteArrayOutputStream baos = new ByteArrayOutputStream();
			t.transform(new DOMSource(nodo), new StreamResult(baos));
			return baos.toByteArray();
		} catch (Exception e) {
			throw new IllegalStateException("No se puede escribir el XML: " + e.getMessage(), e);
		}
	}

	/** Elemento con el prefijo de los mensajes DSS ("dss:Result"). */
	public static Element elemento(Document doc, String nombre) {
		String prefijo = nombre.substring(0, nombre.indexOf(':'));
		if (!PREFIJOS.containsKey(prefijo)) {
			throw new IllegalArgumentException("Prefijo desconocido en " + nombre);
		}
		return doc.createElementNS(PREFIJOS.get(prefijo), nombre);
	}

	/** Sobre SOAP con la operación y su único parámetro, que lleva el texto. */
	public static byte[] sobre(String operacion, String parametro, String texto) {
		Document doc = nuevo();
		Element sobre = (Element) doc.appendChild(doc.createElementNS(SOAP, "soapenv:Envelope"));
		Element op = (Element) sobre.appendChild(doc.createElementNS(SOAP, "soapenv:Body")).appendChild(doc.createElementNS(SERVICIO, operacion));
		op.appendChild(doc.createElementNS(SERVICIO, parametro)).setTextContent(texto);
		return escribir(doc);
	}

	/** Sobre SOAP con un fallo del servidor. */
	public static byte[] fallo(String mensaje) {
		Document doc = nuevo();
		Element sobre = (Element) doc.appendChild(doc.createElementNS(SOAP, "soapenv:Envelope"));
		Element fallo = (Element) sobre.appendChild(doc.createElementNS(SOAP, "soapenv:Body")).appendChild(doc.createElementNS(SOAP, "soapenv:Fault"));
		fallo.appendChild(doc.createElement("faultcode")).setTextContent("soapenv:Server");
		fallo.appendChild(doc.createElement("faultstring")).setTextContent(mensaje);
		return escribir(doc);
	}

	/** La operación del cuerpo del sobre; un fallo SOAP es una IOException con su texto. */
	public static Element operacion(byte[] sobre) throws IOException {
		Document doc;
		try {
			doc = leer(sobre);
		} catch (Exception e) {
			throw new IOException("El mensaje no es un sobre SOAP: " + e.getMessage(), e);
		}
		Element cuerpo = hijo(doc.getDocumentElement());
		Element op = cuerpo == null ? null : hijo(cuerpo);
		if (op == null || !SOAP.equals(doc.getDocumentElement().getNamespaceURI())) {
			throw new IOException("El mensaje no es un sobre SOAP con una operación");
		}
		if ("Fault".equals(op.getLocalName())) {
			throw new IOException("Fallo del servicio: " + op.getElementsByTagName("faultstring").item(0).getTextContent());
		}
		return op;
	}

	/** Texto del parámetro de la operación. */
	public static String parametro(Element operacion) throws IOException {
		Element parametro = hijo(operacion);
		if (parametro == null) {
			throw new IOException("La operación " + operacion.getLocalName() + " no lleva parámetro");
		}
		return parametro.getTextContent();
	}

	/** Primer hijo elemento. */
	public static Element hijo(Element padre) {
		for (Node n = padre.getFirstChild(); n != null; n = n.getNextSibling()) {
			if (n instanceof Element) {
				return (Element) n;
			}
		}
		return null;
	}
}

/*
 * Reads a byte array as a namespace-aware DOM document and checks whether it is a Facturae invoice
 * or extracts its attachments. Each public method parses the bytes again through leer, so calls
 * share no state, and any parse failure comes out as GestorDocException. tieneAdjuntos visits
 * every Attachment element in document order and builds an Adjunto from its format text and its
 * Base64-decoded data.
 */
package ip2.gdoc.core.utilidades;

import ip2.gdoc.core.beans.Adjunto;
import ip2.gdoc.core.excepciones.GestorDocException;

import java.io.ByteArrayInputStream;
import java.util.ArrayList;
import java.util.List;

import javax.xml.parsers.DocumentBuilderFactory;

import org.apache.commons.codec.binary.Base64;
import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.NodeList;

/**
 * Facturas electrónicas Facturae (XML con raíz Facturae) y sus documentos adjuntos
 * (RelatedDocuments/Attachment, con AttachmentFormat y AttachmentData en Base64).
 */
public final class FacturaUtils {

	private FacturaUtils() {
	}

	public static boolean esFactura(byte[] contenido) throws GestorDocException {
		// Comparing the local name depends on setNamespaceAware(true) in leer, so a prefixed root
		// such as fe:Facturae also matches.
		return "Facturae".equals(leer(contenido).getDocumentElement().getLocalName());
	}

	/** Los adjuntos de la factura, en su orden; la lista vacía si no tiene. */
	public static List<Adjunto> tieneAdjuntos(byte[] contenido) throws GestorDocException {
		List<Adjunto> adjuntos = new ArrayList<Adjunto>();
		// The "*" namespace matches Attachment elements in any namespace and at any depth.
		NodeList lista = leer(contenido).getElementsByTagNameNS("*", "Attachment");
		for (int i = 0; i < lista.getLength(); i++) {
			Element adjunto = (Element) lista.item(i);
			adjuntos.add(new Adjunto(texto(adjunto, "AttachmentFormat"), Base64.decodeBase64(texto(adjunto, "AttachmentData"))));
		}
		return adjuntos;
	}

	private static String texto(Element padre, String nombre) {
		NodeList hijos = padre.getElementsByTagNameNS("*", nombre);
		// Only the first match is used, trimmed; a missing element gives "", so a missing
		// AttachmentData decodes to an empty byte array.
		return hijos.getLength() == 0 ? "" : hijos.item(0).getTextContent().trim();
	}

	private static Document leer(byte[] contenido) throws GestorDocException {
		try {
			DocumentBuilderFactory fabrica = DocumentBuilderFactory.newInstance();
			fabrica.setNamespaceAware(true);
			// External entities, external DTDs and XInclude are all turned off, so parsing never
			// loads anything outside the given bytes.
			fabrica.setFeature("http://xml.org/sax/features/external-general-entities", false);
			fabrica.setFeature("http://xml.org/sax/features/external-parameter-entities", false);
			fabrica.setFeature("http://apache.org/xml/features/nonvalidating/load-external-dtd", false);
			fabrica.setXIncludeAware(false);
			fabrica.setExpandEntityReferences(false);
			return fabrica.newDocumentBuilder().parse(new ByteArrayInputStream(contenido));
		} catch (Exception e) {
			throw new GestorDocException("El documento no es un XML", e);
		}
	}
}

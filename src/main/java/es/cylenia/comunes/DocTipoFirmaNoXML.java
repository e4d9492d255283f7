package es.cylenia.comunes;

import es.cylenia.core.exceptions.SIAException;
import es.cylenia.core.utils.SIAUtils;
import es.cylenia.core.xml.utils.SIAXMLUtils;

import java.nio.charset.StandardCharsets;
import java.util.Collections;
import java.util.HashMap;
import java.util.Hashtable;
import java.util.Map;

import org.w3c.dom.Element;
import org.w3c.dom.Node;

/**
 * XML firmados cuyos datos firmados no son XML: el fichero va en Base64 en un elemento del XML
 * (en &lt;documentoSGIFE&gt;, o en el ds:Object de una firma envolvente) y su tipo MIME en el
 * xades:DataObjectFormat de la firma. El elemento de los datos es el que lleva el atributo
 * nombreFichero (con el nombre del fichero original), o si no el que firma la primera referencia,
 * o si no el primer hijo de la raíz que no es una firma.
 */
public final class DocTipoFirmaNoXML {

	/** Raíz del XML firmado de SGIFE con un fichero que no es XML. */
	public static final String NOMBRE_NODO_RAIZ = "documentoSGIFE";

	private static final String[][] TIPOS = { { "pdf", "application/pdf" }, { "xml", "text/xml" }, { "txt", "text/plain" },
		{ "html", "text/html" }, { "htm", "text/html" }, { "rtf", "application/rtf" }, { "doc", "application/msword" },
		{ "xls", "application/vnd.ms-excel" }, { "ppt", "application/vnd.ms-powerpoint" }, { "pps", "application/vnd.ms-powerpoint" },
		{ "docx", "application/vnd.openxmlformats-officedocument.wordprocessingml.document" },
		{ "xlsx", "application/vnd.openxmlformats-officedocument.spreadsheetml.sheet" },
		{ "pptx", "application/vnd.openxmlformats-officedocument.presentationml.presentation" },
		{ "odt", "application/vnd.oasis.opendocument.text" }, { "ods", "application/vnd.oasis.opendocument.spreadsheet" },
		{ "odp", "application/vnd.oasis.opendocument.presentation" }, { "jpg", "image/jpeg" }, { "jpeg", "image/jpeg" },
		{ "png", "image/png" }, { "gif", "image/gif" }, { "tif", "image/tiff" }, { "tiff", "image/tiff" }, { "zip", "application/zip" } };

	/** Extensión -&gt; tipo MIME y tipo MIME -&gt; extensión (la primera de la tabla), en minúsculas. */
	private static final Map<String, String> RELACION_MIME_EXTENSION;

	static {
		Map<String, String> relacion = new HashMap<String, String>();
		for (String[] tipo : TIPOS) {
			relacion.put(tipo[0], tipo[1]);
			relacion.putIfAbsent(tipo[1], tipo[0]);
		}
		relacion.put("application/xml", "xml");
		RELACION_MIME_EXTENSION = Collections.unmodifiableMap(relacion);
	}

	private DocTipoFirmaNoXML() {
	}

	public static Map getRELACION_MIME_EXTENSION() {
		return RELACION_MIME_EXTENSION;
	}

	/** true si alguna firma del XML da el tipo MIME de sus datos (xades:DataObjectFormat/MimeType). */
	public static boolean contieneDataObjectFormat(Element raiz) {
		return mimeType(raiz) != null;
	}

	/** El tipo MIME del primer xades:DataObjectFormat que lo da, o "". */
	public static String getDataObjectFormatValue(Element raiz) {
		Element mime = mimeType(raiz);
		return mime == null ? "" : mime.getTextContent().trim();
	}

	private static Element mimeType(Element raiz) {
		for (Object o : SIAXMLUtils.getNodesChildsByLocalName(raiz, "DataObjectFormat")) {
			Element mime = SIAXMLUtils.getFirtsChildByLocalName((Element) o, "MimeType");
			if (mime != null) {
				return mime;
			}
		}
		return null;
	}

	/**
	 * Los datos firmados (datos), el nombre del fichero (nombre; si no lo lleva, "documento" con la
	 * extensión de su tipo), su tipo MIME (mime) y el nombre que lleva el XML (fileName), si lo lleva.
	 * Los datos van en Base64, así que la codificación del XML no les afecta.
	 */
	public static Hashtable datosNoXML(Element raiz, String codificacion) throws SIAException {
		Element datos = elementoDatos(raiz);
		String mime = getDataObjectFormatValue(raiz);
		String nombre = datos.hasAttribute("nombreFichero") ? datos.getAttribute("nombreFichero") : null;
		if (mime.length() == 0 && nombre != null && nombre.lastIndexOf('.') >= 0) {
			String porExtension = RELACION_MIME_EXTENSION.get(nombre.substring(nombre.lastIndexOf('.') + 1).toLowerCase());
			mime = porExtension != null ? porExtension : "";
		}
		mime = mime.length() > 0 ? mime : "application/octet-stream";
		Hashtable tabla = new Hashtable();
		tabla.put("datos", SIAUtils.decodificarBase64conExcepcion(datos.getTextContent().getBytes(StandardCharsets.US_ASCII)));
		tabla.put("mime", mime);
		if (nombre != null) {
			tabla.put("fileName", nombre);
		} else {
			String extension = RELACION_MIME_EXTENSION.get(mime.toLowerCase());
			nombre = extension != null ? "documento." + extension : "documento";
		}
		tabla.put("nombre", nombre);
		return tabla;
	}

	private static Element elementoDatos(Element raiz) {
		Element conNombre = conAtributo(raiz, "nombreFichero", null);
		if (conNombre != null) {
			return conNombre;
		}
		Element referencia = SIAXMLUtils.getFirtsElementByLocalName(raiz.getOwnerDocument(), "Reference");
		String uri = referencia == null ? "" : referencia.getAttribute("URI");
		Element referido = uri.startsWith("#") ? conAtributo(raiz, "Id", uri.substring(1)) : null;
		if (referido != null) {
			return referido;
		}
		for (Node n = raiz.getFirstChild(); n != null; n = n.getNextSibling()) {
			if (n instanceof Element && !"Signature".equals(n.getLocalName())) {
				return (Element) n;
			}
		}
		return raiz;
	}

	/** Primer elemento (el mismo o un descendiente) con el atributo, y con ese valor si se da. */
	private static Element conAtributo(Element e, String atributo, String valor) {
		if (e.hasAttribute(atributo) && (valor == null || valor.equals(e.getAttribute(atributo)))) {
			return e;
		}
		for (Node n = e.getFirstChild(); n != null; n = n.getNextSibling()) {
			Element encontrado = n instanceof Element ? conAtributo((Element) n, atributo, valor) : null;
			if (encontrado != null) {
				return encontrado;
			}
		}
		return null;
	}
}

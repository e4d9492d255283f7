package es.cylenia.comunes;

import es.cylenia.core.xml.utils.SIAXMLUtils;

import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.Node;

/**
 * Formularios firmados de SGIFE: un XML &lt;formularioSGIFE&gt; cuyos elementos sin hijos son los
 * campos (nombre del elemento y valor), que se presentan como una tabla HTML.
 */
public final class DocTipoFormulario {

	public static final String NOMBRE_NODO_RAIZ_FORMULARIO = "formularioSGIFE";

	private DocTipoFormulario() {
	}

	/** Página HTML con una fila por campo, en el orden del formulario; las firmas no se muestran. */
	public static String obtenerTablaFormularioHTML(Document formulario) {
		StringBuilder html = new StringBuilder("<html><head><meta http-equiv=\"Content-Type\" content=\"text/html; charset=UTF-8\"/></head>"
			+ "<body><table border=\"1\">");
		campos(formulario.getDocumentElement(), html);
		return html.append("</table></body></html>").toString();
	}

	private static void campos(Element padre, StringBuilder html) {
		for (Node n = padre.getFirstChild(); n != null; n = n.getNextSibling()) {
			if (n instanceof Element && !"Signature".equals(SIAXMLUtils.getNodeLocalName(n))) {
				if (!tieneHijos((Element) n)) {
					html.append("<tr><th>").append(escapar(SIAXMLUtils.getNodeLocalName(n))).append("</th><td>")
						.append(escapar(n.getTextContent().trim())).append("</td></tr>");
				} else {
					campos((Element) n, html);
				}
			}
		}
	}

	private static boolean tieneHijos(Element e) {
		for (Node n = e.getFirstChild(); n != null; n = n.getNextSibling()) {
			if (n instanceof Element) {
				return true;
			}
		}
		return false;
	}

	private static String escapar(String texto) {
		return texto.replace("&", "&amp;").replace("<", "&lt;").replace(">", "&gt;").replace("\"", "&quot;");
	}
}

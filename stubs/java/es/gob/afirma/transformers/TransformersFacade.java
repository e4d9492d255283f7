package es.gob.afirma.transformers;

import java.nio.charset.StandardCharsets;
import java.util.Arrays;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;

import org.w3c.dom.Attr;
import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.NamedNodeMap;
import org.w3c.dom.Node;

import sustitutos.afirma.Dss;

/**
 * Sustituto de los transformadores de Integr@ para el servicio DSSAfirmaVerify de @firma: crea la
 * petición dss:VerifyRequest a partir de rutas de elementos con prefijo ("dss:OptionalInputs/
 * dss:ReturnUpdatedSignature@Type": la parte tras la arroba es un atributo) y aplana la respuesta
 * en un mapa ruta -&gt; texto en el orden del documento (el valor de ds:Signature es su XML).
 */
public final class TransformersFacade {

	/** Orden de los hijos de dss:VerifyRequest según el esquema DSS. */
	private static final List<String> ORDEN = Arrays.asList("dss:OptionalInputs", "dss:InputDocuments", "dss:SignatureObject");

	private static final TransformersFacade INSTANCIA = new TransformersFacade();

	private TransformersFacade() {
	}

	public static TransformersFacade getInstance() {
		return INSTANCIA;
	}

	public String generateXml(Map<String, Object> parametros, String servicio, String version) {
		Map<String, Object> ordenados = new TreeMap<String, Object>((a, b) -> {
			int orden = Integer.compare(ORDEN.indexOf(a.split("/")[0]), ORDEN.indexOf(b.split("/")[0]));
			return orden != 0 ? orden : a.compareTo(b);
		});
		ordenados.putAll(parametros);
		Document doc = Dss.nuevo();
		Element raiz = (Element) doc.appendChild(Dss.elemento(doc, "dss:VerifyRequest"));
		raiz.setAttribute("Profile", "urn:afirma:dss:1.0:profile:XSS");
		for (Map.Entry<String, Object> e : ordenados.entrySet()) {
			String ruta = e.getKey();
			String atributo = ruta.indexOf('@') > 0 ? ruta.substring(ruta.indexOf('@') + 1) : null;
			Element actual = raiz;
			for (String nombre : (atributo != null ? ruta.substring(0, ruta.indexOf('@')) : ruta).split("/")) {
				actual = hijo(actual, nombre);
			}
			String valor = String.valueOf(e.getValue());
			if (atributo != null) {
				actual.setAttribute(atributo, valor);
			} else if (!valor.isEmpty()) {
				actual.setTextContent(valor);
			}
		}
		return new String(Dss.escribir(doc), StandardCharsets.UTF_8);
	}

	/** El hijo con ese nombre, que se crea si no está. */
	private static Element hijo(Element padre, String nombre) {
		for (Node n = padre.getFirstChild(); n != null; n = n.getNextSibling()) {
			if (n instanceof Element && nombre.equals(n.getNodeName())) {
				return (Element) n;
			}
		}
		return (Element) padre.appendChild(Dss.elemento(padre.getOwnerDocument(), nombre));
	}

	/** Rutas (sin la raíz) de los elementos sin hijos elemento y de los atributos; vale la primera aparición. */
	public Map<String, Object> parseResponse(String xml, String servicio, String version) {
		Document doc;
		try {
			doc = Dss.leer(xml.getBytes(StandardCharsets.UTF_8));
		} catch (Exception e) {
			throw new IllegalArgumentException("La respuesta de " + servicio + " no es XML: " + e.getMessage(), e);
		}
		Map<String, Object> mapa = new LinkedHashMap<String, Object>();
		aplanar(doc.getDocumentElement(), "", mapa);
		return mapa;
	}

	private static void aplanar(Element e, String ruta, Map<String, Object> mapa) {
		NamedNodeMap atributos = e.getAttributes();
		for (int i = 0; i < atributos.getLength(); i++) {
			Attr a = (Attr) atributos.item(i);
			if (!a.getName().startsWith("xmlns") && !ruta.isEmpty()) {
				mapa.putIfAbsent(ruta + "@" + a.getName(), a.getValue());
			}
		}
		if (Dss.DS.equals(e.getNamespaceURI()) && "Signature".equals(e.getLocalName())) {
			mapa.putIfAbsent(ruta, new String(Dss.escribir(e), StandardCharsets.UTF_8));
			return;
		}
		boolean hoja = true;
		for (Node n = e.getFirstChild(); n != null; n = n.getNextSibling()) {
			if (n instanceof Element) {
				hoja = false;
				aplanar((Element) n, (ruta.isEmpty() ? "" : ruta + "/") + n.getNodeName(), mapa);
			}
		}
		if (hoja && !ruta.isEmpty()) {
			mapa.putIfAbsent(ruta, e.getTextContent());
		}
	}
}

package ip3.sgife.eni.core;

import java.util.Collections;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

import javax.xml.XMLConstants;
import javax.xml.namespace.NamespaceContext;

/**
 * Espacios de nombres de los documentos ENI con sus prefijos habituales, y los que se añadan
 * (addPrefixUrl) para evaluar expresiones XPath sobre un documento.
 */
public class EniNameSpaceContext implements NamespaceContext {

	public static final String ENIDOC = "http://administracionelectronica.gob.es/ENI/XSD/v1.0/documento-e";
	public static final String ENIDOCMETA = "http://administracionelectronica.gob.es/ENI/XSD/v1.0/documento-e/metadatos";
	public static final String ENIFILE = "http://administracionelectronica.gob.es/ENI/XSD/v1.0/documento-e/contenido";
	public static final String ENIDS = "http://administracionelectronica.gob.es/ENI/XSD/v1.0/firma";
	public static final String DS = "http://www.w3.org/2000/09/xmldsig#";
	public static final String XADES = "http://uri.etsi.org/01903/v1.3.2#";

	private final Map<String, String> prefijos = new HashMap<String, String>();

	public EniNameSpaceContext() {
		prefijos.put("enidoc", ENIDOC);
		prefijos.put("enidocmeta", ENIDOCMETA);
		prefijos.put("enifile", ENIFILE);
		prefijos.put("enids", ENIDS);
		prefijos.put("ds", DS);
		prefijos.put("xades", XADES);
	}

	/** Asocia el prefijo al espacio de nombres; un prefijo nulo o vacío no se registra. */
	public void addPrefixUrl(String prefijo, String uri) {
		if (prefijo != null && prefijo.length() > 0 && uri != null) {
			prefijos.put(prefijo, uri);
		}
	}

	public String getNamespaceURI(String prefijo) {
		String uri = prefijos.get(prefijo);
		return uri != null ? uri : XMLConstants.NULL_NS_URI;
	}

	public String getPrefix(String uri) {
		for (Map.Entry<String, String> e : prefijos.entrySet()) {
			if (e.getValue().equals(uri)) {
				return e.getKey();
			}
		}
		return null;
	}

	public Iterator<String> getPrefixes(String uri) {
		String prefijo = getPrefix(uri);
		return prefijo == null ? Collections.<String>emptyIterator() : Collections.singletonList(prefijo).iterator();
	}
}

package ip3.sgife.utils;

import java.util.ArrayList;
import java.util.List;

import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.Node;

/**
 * Utilidades DOM de la firma y de los documentos ENI: identificadores (atributos Id), nombres
 * libres para nuevos identificadores y creación y búsqueda de elementos con espacio de nombres.
 */
public final class Utils {

	private static final String[] ATRIBUTOS_ID = { "Id", "ID", "id" };

	private Utils() {
	}

	/** Declara como identificadores DOM los atributos Id del elemento y sus descendientes, para que getElementById los encuentre. */
	public static void getIds(Element elemento) {
		getOrderedIds(elemento, null);
	}

	/**
	 * Valores de los atributos Id del elemento y sus descendientes en orden de documento, que quedan
	 * declarados como identificadores DOM. Se añaden a la lista dada, o a una nueva si es null.
	 */
	public static ArrayList<String> getOrderedIds(Element elemento, ArrayList<String> ids) {
		ArrayList<String> lista = ids != null ? ids : new ArrayList<String>();
		for (String nombre : ATRIBUTOS_ID) {
			if (elemento.hasAttributeNS(null, nombre)) {
				elemento.setIdAttributeNS(null, nombre, true);
				lista.add(elemento.getAttributeNS(null, nombre));
			}
		}
		for (Node n = elemento.getFirstChild(); n != null; n = n.getNextSibling()) {
			if (n instanceof Element) {
				getOrderedIds((Element) n, lista);
			}
		}
		return lista;
	}

	/**
	 * Primer identificador libre de la forma base + número de tres cifras, contando desde inicio
	 * (Signature000, Signature001...). Queda apuntado en la lista.
	 */
	public static String checkCollision(ArrayList<String> ids, int inicio, String base) {
		int n = inicio;
		String id = String.format("%s%03d", base, n);
		while (ids.contains(id)) {
			id = String.format("%s%03d", base, ++n);
		}
		ids.add(id);
		return id;
	}

	/** Elemento prefijo:nombre del espacio de nombres dado (sin prefijo si es null). */
	public static Element genElement(String ns, String prefijo, String nombre, Document doc) {
		return doc.createElementNS(ns, prefijo == null || prefijo.length() == 0 ? nombre : prefijo + ":" + nombre);
	}

	/** Primer hijo con ese espacio de nombres y nombre local, o null. */
	public static Element getHijo(Element padre, String ns, String nombre) {
		List<Element> hijos = getHijos(padre, ns, nombre);
		return hijos.isEmpty() ? null : hijos.get(0);
	}

	/** Hijos con ese espacio de nombres y nombre local ("*" vale por cualquiera), en orden. */
	public static List<Element> getHijos(Element padre, String ns, String nombre) {
		List<Element> hijos = new ArrayList<Element>();
		for (Node n = padre.getFirstChild(); n != null; n = n.getNextSibling()) {
			if (n instanceof Element && ("*".equals(nombre) || nombre.equals(n.getLocalName()))
				&& ("*".equals(ns) || ns.equals(n.getNamespaceURI()))) {
				hijos.add((Element) n);
			}
		}
		return hijos;
	}
}

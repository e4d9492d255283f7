package ip3.sgife.eni.core.gen.auxiliary;

import ip3.sgife.eni.core.EniNameSpaceContext;
import ip3.sgife.utils.ExtractDocumentUtils;
import ip3.sgife.utils.Utils;

import java.util.ArrayList;
import java.util.List;

import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.NodeList;

/**
 * Árbol de las firmas de un XML: la raíz (sin firma) tiene por hijas las firmas del documento, y
 * cada firma, las que la contrafirman (las que lleva dentro).
 */
public class SignatureTree {

	private final Element firma;
	private final List<SignatureTree> hijas = new ArrayList<SignatureTree>();

	private SignatureTree(Element firma) {
		this.firma = firma;
	}

	/** El árbol de las firmas ds:Signature del documento. */
	public static SignatureTree construir(Document doc) {
		SignatureTree raiz = new SignatureTree(null);
		List<SignatureTree> todas = new ArrayList<SignatureTree>();
		NodeList nodos = doc.getElementsByTagNameNS(EniNameSpaceContext.DS, "Signature");
		for (int i = 0; i < nodos.getLength(); i++) {
			SignatureTree nodo = new SignatureTree((Element) nodos.item(i));
			SignatureTree padre = raiz;
			for (SignatureTree t : todas) {
				if (ExtractDocumentUtils.compare(t.firma, nodo.firma) == 1) {
					padre = t;
				}
			}
			padre.hijas.add(nodo);
			todas.add(nodo);
		}
		return raiz;
	}

	/** El elemento ds:Signature, o null en la raíz. */
	public Element getFirma() {
		return firma;
	}

	public List<SignatureTree> getSignaturesHijas() {
		return hijas;
	}

	/**
	 * true si la firma no envuelve ni está dentro de lo que firma: ninguna de sus referencias es
	 * el documento entero ("") ni un elemento que la contenga.
	 */
	public boolean isDetached() {
		Element signedInfo = Utils.getHijo(firma, EniNameSpaceContext.DS, "SignedInfo");
		Document doc = firma.getOwnerDocument();
		Utils.getIds(doc.getDocumentElement());
		for (Element ref : Utils.getHijos(signedInfo, EniNameSpaceContext.DS, "Reference")) {
			String uri = ref.getAttribute("URI");
			if (uri.length() == 0 || (uri.startsWith("#") && ExtractDocumentUtils.compare(doc.getElementById(uri.substring(1)), firma) == 1)) {
				return false;
			}
		}
		return true;
	}
}

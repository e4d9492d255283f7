package ip3.sgife.eni.simpleImpl.sign.xades;

import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.Node;

/**
 * Un rol que declara el firmante (xades:ClaimedRole), con el contenido que se le añada.
 */
public class ClaimedRole {

	private final Element elemento;

	public ClaimedRole(String xadesNs, Document doc, String xadesPrefix) {
		elemento = doc.createElementNS(xadesNs, xadesPrefix + ":ClaimedRole");
	}

	public Node appendChild(Node hijo) {
		return elemento.appendChild(hijo);
	}

	Element getElemento() {
		return elemento;
	}
}

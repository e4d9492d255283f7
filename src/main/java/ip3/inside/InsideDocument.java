package ip3.inside;

import ip3.sgife.eni.core.EniDocumento;
import ip3.sgife.eni.core.EniNameSpaceContext;
import ip3.sgife.eni.core.ParserException;
import ip3.sgife.utils.ExtractDocumentUtils;
import ip3.sgife.utils.Utils;

import java.util.List;

import javax.xml.parsers.ParserConfigurationException;

import org.w3c.dom.Document;
import org.w3c.dom.Element;

/**
 * Documento Inside: un documento ENI con sus metadatos adicionales (insidedoc:documento, que
 * contiene el enidoc:documento y insidedoc:metadatosAdicionales).
 */
public class InsideDocument {

	public static final String NS = "https://ssweb.seap.minhap.es/Inside/XSD/v1.0/documento-e";

	private final EniDocumento eniDocumento;
	private final MetadatoSimple[] metadatosAdicionales;

	public InsideDocument(EniDocumento eniDocumento, MetadatoSimple[] metadatosAdicionales) {
		this.eniDocumento = eniDocumento;
		this.metadatosAdicionales = metadatosAdicionales;
	}

	public EniDocumento getEniDocumento() {
		return eniDocumento;
	}

	public MetadatoSimple[] getMetadatosAdicionales() {
		return metadatosAdicionales;
	}

	/** El XML del documento Inside en esa codificación. */
	public byte[] getInsideDoc(String codificacion) throws ParserConfigurationException {
		Document doc = eniDocumento.toDocument();
		Element eni = doc.getDocumentElement();
		Element raiz = Utils.genElement(NS, "insidedoc", "documento", doc);
		// Order matters: replaceChild takes the ENI root out of doc and puts the new root in its
		// place, and only then is the ENI root appended under it; appending first would leave it
		// no longer a child of doc for replaceChild.
		doc.replaceChild(raiz, eni);
		raiz.appendChild(eni);
		Element lista = (Element) raiz.appendChild(Utils.genElement(NS, "insidedoc", "metadatosAdicionales", doc));
		for (MetadatoSimple m : metadatosAdicionales) {
			Element metadato = (Element) lista.appendChild(Utils.genElement(NS, "insidedoc", "metadatoAdicional", doc));
			// A null namespace gives an unqualified attribute, the form that
			// getAttribute("nombre") reads back.
			metadato.setAttributeNS(null, "nombre", m.getName());
			metadato.setTextContent(m.getValor());
		}
		return ExtractDocumentUtils.DOM2byteArray(doc, codificacion);
	}

	/** El documento Inside de los bytes de su XML. */
	public static InsideDocument getDocumentoInsideFromBytes(byte[] xml) throws ParserException {
		Document doc = ExtractDocumentUtils.bytes2DOM(xml);
		Element raiz = doc.getDocumentElement();
		Element eni = Utils.getHijo(raiz, EniNameSpaceContext.ENIDOC, "documento");
		// Only the root's namespace is checked, not its local name, and the same exception covers
		// a missing enidoc:documento child.
		if (!NS.equals(raiz.getNamespaceURI()) || eni == null) {
			throw new ParserException("No es un documento Inside con un documento ENI");
		}
		EniDocumento eniDocumento = new EniDocumento();
		eniDocumento.parse(eni, doc);
		Element lista = Utils.getHijo(raiz, NS, "metadatosAdicionales");
		// Without a metadatosAdicionales wrapper the metadatoAdicional elements are looked for
		// directly under the root, so both layouts are read; a missing nombre attribute gives an
		// empty string, as DOM getAttribute does.
		List<Element> elementos = Utils.getHijos(lista != null ? lista : raiz, NS, "metadatoAdicional");
		MetadatoSimple[] metadatos = new MetadatoSimple[elementos.size()];
		for (int i = 0; i < metadatos.length; i++) {
			metadatos[i] = new MetadatoSimple();
			metadatos[i].setName(elementos.get(i).getAttribute("nombre"));
			metadatos[i].setValor(elementos.get(i).getTextContent());
		}
		return new InsideDocument(eniDocumento, metadatos);
	}
}

package ip3.sgife.eni.core;

import ip3.sgife.eni.core.firmas.EniFirma;
import ip3.sgife.eni.core.firmas.TipoFirma;
import ip3.sgife.utils.ExtractDocumentUtils;
import ip3.sgife.utils.Utils;

import java.util.ArrayList;
import java.util.List;

import javax.xml.parsers.DocumentBuilderFactory;
import javax.xml.parsers.ParserConfigurationException;

import org.w3c.dom.Document;
import org.w3c.dom.Element;

/**
 * Documento electrónico ENI (enidoc:documento): contenido, metadatos y firmas. Se lee de un XML
 * (parse) y se escribe en un DOM (appendTo).
 */
public class EniDocumento {

	private String id;
	private EniContenido contenido;
	private EniMetadatos metadatos;
	/**
	 * Final and handed out by getFirmas, so parse clears and refills it instead of replacing it.
	 */
	private final List<EniFirma> firmas = new ArrayList<EniFirma>();

	/**
	 * Leaves contenido and metadatos null; parse has to run before appendTo, which dereferences
	 * both.
	 */
	public EniDocumento() {
	}

	/** Documento leído de los bytes de su XML. */
	public EniDocumento(byte[] xml) throws ParserException {
		Document doc;
		try {
			doc = ExtractDocumentUtils.bytes2DOM(xml);
		} catch (IllegalArgumentException e) {
			// Callers handle a single checked type; only the message of the original exception is
			// kept.
			throw new ParserException(e.getMessage());
		}
		parse(doc.getDocumentElement(), doc);
	}

	/** Documento nuevo, aún sin firmas. */
	public EniDocumento(String id, EniMetadatos metadatos, EniContenido contenido) {
		this.id = id;
		this.metadatos = metadatos;
		this.contenido = contenido;
	}

	public String getId() {
		return id;
	}

	public EniContenido getContenido() {
		return contenido;
	}

	public EniMetadatos getMetadatos() {
		return metadatos;
	}

	/** Las firmas del documento (la lista admite añadir). */
	public List<EniFirma> getFirmas() {
		return firmas;
	}

	/** Lee el documento del elemento enidoc:documento. */
	public void parse(Element raiz, Document doc) throws ParserException {
		// Matching on local name and namespace makes the prefix irrelevant. A DOM built without
		// namespace awareness gives a null local name and fails here.
		if (raiz == null || !"documento".equals(raiz.getLocalName()) || !EniNameSpaceContext.ENIDOC.equals(raiz.getNamespaceURI())) {
			throw new ParserException("El elemento raíz no es un documento ENI (enidoc:documento)");
		}
		// hasAttribute tells an absent Id (null) from an empty one.
		id = raiz.hasAttribute("Id") ? raiz.getAttribute("Id") : null;
		Element c = Utils.getHijo(raiz, EniNameSpaceContext.ENIFILE, "contenido");
		Element m = Utils.getHijo(raiz, EniNameSpaceContext.ENIDOCMETA, "metadatos");
		if (c == null || m == null) {
			throw new ParserException("El documento ENI no tiene contenido o metadatos");
		}
		contenido = EniContenido.leer(c);
		metadatos = EniMetadatos.leer(m);
		// Cleared so a second parse on the same object does not add to the earlier signatures.
		firmas.clear();
		Element lista = Utils.getHijo(raiz, EniNameSpaceContext.ENIDS, "firmas");
		// A document with no enids:firmas element is read with no signatures rather than rejected.
		for (Element f : lista == null ? new ArrayList<Element>() : Utils.getHijos(lista, EniNameSpaceContext.ENIDS, "firma")) {
			firmas.add(leerFirma(f));
		}
	}

	private static EniFirma leerFirma(Element f) throws ParserException {
		Element tipo = Utils.getHijo(f, EniNameSpaceContext.ENIDS, "TipoFirma");
		Element contenidoFirma = Utils.getHijo(f, EniNameSpaceContext.ENIDS, "ContenidoFirma");
		Element conCertificado = contenidoFirma == null ? null : Utils.getHijo(contenidoFirma, EniNameSpaceContext.ENIDS, "FirmaConCertificado");
		if (tipo == null || conCertificado == null) {
			throw new ParserException("Firma ENI sin TipoFirma o sin FirmaConCertificado");
		}
		EniFirma firma;
		try {
			// valueOf needs the exact constant name after trimming: "TF05" works, while "tf05" or
			// "TF9" throws IllegalArgumentException, rethrown as ParserException.
			firma = new EniFirma(TipoFirma.valueOf(tipo.getTextContent().trim()));
		} catch (IllegalArgumentException e) {
			throw new ParserException("Tipo de firma ENI desconocido: " + tipo.getTextContent());
		}
		firma.setId(f.hasAttribute("Id") ? f.getAttribute("Id") : null);
		Element ref = Utils.getHijo(conCertificado, EniNameSpaceContext.ENIDS, "ReferenciaFirma");
		// Strips one leading '#', so "#C1" is stored as "C1"; firmaElement adds it back, and a
		// round trip keeps exactly one '#'.
		firma.setRef(ref == null ? null : ref.getTextContent().trim().replaceFirst("^#", ""));
		// Kept as the element of the source DOM; firmaElement imports a deep copy into the
		// document being written.
		firma.setSignature(Utils.getHijo(conCertificado, EniNameSpaceContext.DS, "Signature"));
		return firma;
	}

	/**
	 * Escribe el documento como hijo de padre, o como raíz de doc si padre es null. Una firma sin
	 * ds:Signature ni referencia queda con FirmaConCertificado vacío, donde se firmará.
	 */
	public void appendTo(Document doc, Element padre) {
		Element raiz = Utils.genElement(EniNameSpaceContext.ENIDOC, "enidoc", "documento", doc);
		if (id != null) {
			raiz.setAttributeNS(null, "Id", id);
		}
		raiz.appendChild(contenido.toElement(doc));
		raiz.appendChild(metadatos.toElement(doc));
		Element lista = Utils.genElement(EniNameSpaceContext.ENIDS, "enids", "firmas", doc);
		for (EniFirma firma : firmas) {
			lista.appendChild(firmaElement(firma, doc));
		}
		raiz.appendChild(lista);
		// With no parent the element becomes the document element, which DOM only allows while doc
		// has none.
		if (padre != null) {
			padre.appendChild(raiz);
		} else {
			doc.appendChild(raiz);
		}
	}

	/** El documento como raíz de un DOM nuevo. */
	public Document toDocument() throws ParserConfigurationException {
		DocumentBuilderFactory dbf = DocumentBuilderFactory.newInstance();
		dbf.setNamespaceAware(true);
		Document doc = dbf.newDocumentBuilder().newDocument();
		// The builder's document is empty, so a null parent makes enidoc:documento its root.
		appendTo(doc, null);
		return doc;
	}

	private static Element firmaElement(EniFirma firma, Document doc) {
		Element f = Utils.genElement(EniNameSpaceContext.ENIDS, "enids", "firma", doc);
		if (firma.getId() != null) {
			f.setAttributeNS(null, "Id", firma.getId());
		}
		Element tipo = Utils.genElement(EniNameSpaceContext.ENIDS, "enids", "TipoFirma", doc);
		tipo.setTextContent(firma.getTipoFirma().name());
		f.appendChild(tipo);
		Element conCertificado = Utils.genElement(EniNameSpaceContext.ENIDS, "enids", "FirmaConCertificado", doc);
		// When both are set the Signature wins and the reference is not written.
		if (firma.getSignature() != null) {
			conCertificado.appendChild(doc.importNode(firma.getSignature(), true));
		} else if (firma.getRef() != null) {
			// appendChild returns the appended node, so the text goes into the new
			// ReferenciaFirma; ref "C1" is written as "#C1".
			conCertificado.appendChild(Utils.genElement(EniNameSpaceContext.ENIDS, "enids", "ReferenciaFirma", doc)).setTextContent("#" + firma.getRef());
		}
		// Builds firma/ContenidoFirma/FirmaConCertificado, the path leerFirma reads back.
		f.appendChild(Utils.genElement(EniNameSpaceContext.ENIDS, "enids", "ContenidoFirma", doc)).appendChild(conCertificado);
		return f;
	}
}

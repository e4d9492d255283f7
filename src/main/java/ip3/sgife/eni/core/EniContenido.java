package ip3.sgife.eni.core;

import ip3.sgife.utils.ExtractDocumentUtils;
import ip3.sgife.utils.Utils;

import java.io.UnsupportedEncodingException;
import java.nio.charset.StandardCharsets;

import org.w3c.dom.CDATASection;
import org.w3c.dom.Document;
import org.w3c.dom.DocumentFragment;
import org.w3c.dom.Element;
import org.w3c.dom.Node;
import org.w3c.dom.NodeList;

/**
 * Contenido (enifile:contenido) de un documento ENI: el fichero en Base64 (valorBinario) o un XML
 * dentro de DatosXML, como sección CDATA (un XML firmado se guarda así, tal cual) o como
 * elementos; y el nombre de su formato.
 */
public class EniContenido {

	private String id;
	private String nombreFormato;
	private String valorBinario;
	private String cdata;
	private Element datosXML;

	public String getId() {
		return id;
	}

	public void setId(String id) {
		this.id = id;
	}

	public String getNombreFormato() {
		return nombreFormato;
	}

	public void setNombreFormato(String nombreFormato) {
		this.nombreFormato = nombreFormato;
	}

	/** El fichero en Base64, o null si el contenido es XML. */
	public String getValorBinario() {
		return valorBinario;
	}

	public void setValorBinario(String valorBinario) {
		this.valorBinario = valorBinario;
	}

	/** Texto del XML que va en DatosXML como sección CDATA. */
	public void setCDATA(String cdata) {
		this.cdata = cdata;
	}

	/** El XML de la sección CDATA en la codificación que declara, o null si no hay CDATA. */
	public byte[] getCDATABytes() {
		if (cdata == null) {
			return null;
		}
		String codificacion = ExtractDocumentUtils.getXMLEncoding(cdata.getBytes(StandardCharsets.ISO_8859_1));
		try {
			return cdata.getBytes(codificacion);
		} catch (UnsupportedEncodingException e) {
			return cdata.getBytes(StandardCharsets.UTF_8);
		}
	}

	/** Los elementos dentro de DatosXML, o null si el contenido no los tiene. */
	public NodeList getDatosXML() {
		if (datosXML == null) {
			return null;
		}
		DocumentFragment elementos = datosXML.getOwnerDocument().createDocumentFragment();
		for (Element e : Utils.getHijos(datosXML, "*", "*")) {
			elementos.appendChild(e.cloneNode(true));
		}
		return elementos.getChildNodes();
	}

	Element toElement(Document doc) {
		Element contenido = Utils.genElement(EniNameSpaceContext.ENIFILE, "enifile", "contenido", doc);
		if (id != null) {
			contenido.setAttributeNS(null, "Id", id);
		}
		if (valorBinario != null) {
			Element valor = Utils.genElement(EniNameSpaceContext.ENIFILE, "enifile", "ValorBinario", doc);
			valor.setTextContent(valorBinario);
			contenido.appendChild(valor);
		} else {
			Element datos = Utils.genElement(EniNameSpaceContext.ENIFILE, "enifile", "DatosXML", doc);
			if (cdata != null) {
				datos.appendChild(doc.createCDATASection(cdata));
			} else if (datosXML != null) {
				for (Node n = datosXML.getFirstChild(); n != null; n = n.getNextSibling()) {
					datos.appendChild(doc.importNode(n, true));
				}
			}
			contenido.appendChild(datos);
		}
		Element formato = Utils.genElement(EniNameSpaceContext.ENIFILE, "enifile", "NombreFormato", doc);
		formato.setTextContent(nombreFormato);
		contenido.appendChild(formato);
		return contenido;
	}

	static EniContenido leer(Element contenido) throws ParserException {
		EniContenido c = new EniContenido();
		c.id = contenido.hasAttribute("Id") ? contenido.getAttribute("Id") : null;
		Element valor = Utils.getHijo(contenido, EniNameSpaceContext.ENIFILE, "ValorBinario");
		c.datosXML = Utils.getHijo(contenido, EniNameSpaceContext.ENIFILE, "DatosXML");
		if (valor != null) {
			c.valorBinario = valor.getTextContent().trim();
		} else if (c.datosXML != null) {
			StringBuilder texto = null;
			for (Node n = c.datosXML.getFirstChild(); n != null; n = n.getNextSibling()) {
				if (n instanceof CDATASection) {
					texto = (texto == null ? new StringBuilder() : texto).append(n.getNodeValue());
				}
			}
			c.cdata = texto == null ? null : texto.toString();
		} else {
			throw new ParserException("El contenido del documento ENI no tiene ValorBinario ni DatosXML");
		}
		Element formato = Utils.getHijo(contenido, EniNameSpaceContext.ENIFILE, "NombreFormato");
		c.nombreFormato = formato == null ? null : formato.getTextContent().trim();
		return c;
	}
}

package ip2.gdoc.helpers;

import es.cylenia.cliente.CompiladoWS.InfoOriginal;
import es.cylenia.core.xml.utils.SIAXMLUtils;

import ip2.gdoc.core.excepciones.GestorDocException;

import org.apache.commons.lang3.StringUtils;
import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.Node;

/**
 * Documentos firmados XSIG (XML firmado): el XML firmado que llega dentro de un sobre SOAP y el
 * nombre del original que da SGIFE.
 */
public final class XsigHelper {

	private static final String EXTENSION_XSIG = ".xsig";

	private XsigHelper() {
	}

	/**
	 * El XML firmado: si el documento es un sobre SOAP, el primer elemento de su Body como documento
	 * propio (UTF-8); si no, el mismo documento.
	 */
	public static byte[] getSOAPTransformado(byte[] xsig) throws GestorDocException {
		try {
			Element raiz = SIAXMLUtils.byteArrayToDocument(xsig, false).getDocumentElement();
			if (!"Envelope".equals(SIAXMLUtils.getNodeLocalName(raiz))) {
				return xsig;
			}
			Element cuerpo = SIAXMLUtils.getFirtsChildByLocalName(raiz, "Body");
			Node firmado = cuerpo == null ? null : cuerpo.getFirstChild();
			while (firmado != null && firmado.getNodeType() != Node.ELEMENT_NODE) {
				firmado = firmado.getNextSibling();
			}
			if (firmado == null) {
				throw new GestorDocException("El sobre SOAP no lleva documento firmado");
			}
			Document documento = SIAXMLUtils.crearDocument();
			documento.appendChild(documento.importNode(firmado, true));
			return SIAXMLUtils.docToBinary(documento, "UTF-8");
		} catch (GestorDocException e) {
			throw e;
		} catch (Exception e) {
			throw new GestorDocException("No se ha podido leer el documento XSIG", e);
		}
	}

	/** El nombre del original que da SGIFE, sin la extensión .xsig de la firma. */
	public static String getNombreOriginalSGIFE(InfoOriginal infoOriginal) {
		return StringUtils.removeEndIgnoreCase(infoOriginal.getNombre(), EXTENSION_XSIG);
	}
}

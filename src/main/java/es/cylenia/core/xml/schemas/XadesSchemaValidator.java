package es.cylenia.core.xml.schemas;

import es.cylenia.core.exceptions.SIAException;
import es.cylenia.core.xml.utils.SIAXMLUtils;

import java.util.ArrayList;

import javax.xml.XMLConstants;
import javax.xml.parsers.DocumentBuilderFactory;
import javax.xml.transform.Source;
import javax.xml.transform.dom.DOMSource;
import javax.xml.validation.Schema;
import javax.xml.validation.SchemaFactory;

import org.w3c.dom.Element;

/**
 * Validación de las firmas de un XML contra los esquemas XMLDSig (el de Santuario) y XAdES 1.3.2
 * (XAdES.xsd junto a esta clase). Las propiedades de otras versiones de XAdES se dejan pasar: el
 * contenido de ds:Object se valida solo si su espacio de nombres tiene esquema.
 */
public final class XadesSchemaValidator {

	private static Schema esquema;

	private XadesSchemaValidator() {
	}

	private static synchronized Schema esquema() throws Exception {
		if (esquema == null) {
			DocumentBuilderFactory dbf = DocumentBuilderFactory.newInstance();
			dbf.setNamespaceAware(true);
			dbf.setFeature("http://apache.org/xml/features/nonvalidating/load-external-dtd", false);
			Source[] fuentes = {
				new DOMSource(dbf.newDocumentBuilder().parse(
					XadesSchemaValidator.class.getResourceAsStream("/org/apache/xml/security/resource/schema/xmldsig-core-schema.xsd"))),
				new DOMSource(dbf.newDocumentBuilder().parse(XadesSchemaValidator.class.getResourceAsStream("XAdES.xsd"))) };
			esquema = SchemaFactory.newInstance(XMLConstants.W3C_XML_SCHEMA_NS_URI).newSchema(fuentes);
		}
		return esquema;
	}

	/** Valida cada firma de primer nivel (con sus contrafirmas); SIAException 310 si alguna no cumple, 311 si no hay firmas. */
	public static void validateSchemas(byte[] documento) throws SIAException {
		ArrayList firmas = SIAXMLUtils.getSignatureNodesByDeepXadesTXL(SIAXMLUtils.byteArrayToDocument(documento, false));
		if (firmas.isEmpty()) {
			throw new SIAException("311");
		}
		for (Object o : firmas) {
			Element firma = (Element) o;
			if (!"CounterSignature".equals(SIAXMLUtils.getNodeLocalName(firma.getParentNode()))) {
				try {
					esquema().newValidator().validate(new DOMSource(firma));
				} catch (Exception e) {
					throw new SIAException(e, "310", " Firma " + firma.getAttribute("Id"));
				}
			}
		}
	}
}

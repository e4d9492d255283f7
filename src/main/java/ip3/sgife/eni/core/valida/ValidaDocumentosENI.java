package ip3.sgife.eni.core.valida;

import ip3.sgife.eni.core.EniContenido;
import ip3.sgife.eni.core.EniDocumento;
import ip3.sgife.eni.core.ParserException;
import ip3.sgife.eni.core.firmas.EniFirma;
import ip3.sgife.eni.core.veri.VerificationException;
import ip3.sgife.eni.simpleImpl.veri.SimpleGeneralVerifier;
import ip3.sgife.utils.ExtractDocumentUtils;

import java.io.IOException;
import java.util.Collections;

import javax.xml.XMLConstants;
import javax.xml.bind.DatatypeConverter;
import javax.xml.transform.dom.DOMSource;
import javax.xml.validation.Schema;
import javax.xml.validation.SchemaFactory;

import org.w3c.dom.Document;
import org.xml.sax.SAXException;

/**
 * Valida documentos ENI: el esquema (esquemas/ENI/documentoENI.xsd), el formato del contenido
 * y, si se pide, sus firmas.
 */
public class ValidaDocumentosENI {

	private static Schema esquema;

	private final SimpleGeneralVerifier verificador;
	private final ValidadorFormato formatos;

	public ValidaDocumentosENI(SimpleGeneralVerifier verificador, ValidadorFormato formatos) {
		this.verificador = verificador;
		this.formatos = formatos;
	}

	/**
	 * true si el documento cumple el esquema ENI, su formato se admite y, cuando verificarFirmas,
	 * todas sus firmas son válidas (false si alguna no lo es).
	 *
	 * @throws EniValidationException si no cumple el esquema o el formato no se admite
	 * @throws VerificationException si una firma no se puede verificar
	 */
	public boolean validaDocumentos(Document doc, boolean verificarFirmas) throws EniValidationException, VerificationException {
		if (doc == null) {
			throw new EniValidationException("No hay documento que validar");
		}
		EniDocumento eni = new EniDocumento();
		try {
			esquema().newValidator().validate(new DOMSource(doc));
			eni.parse(doc.getDocumentElement(), doc);
		} catch (SAXException | IOException | ParserException e) {
			throw new EniValidationException("El documento no cumple el esquema ENI: " + e.getMessage());
		}
		EniContenido contenido = eni.getContenido();
		if (!formatos.esFormatoValido(contenido.getNombreFormato())) {
			throw new EniValidationException("No se admite el formato del contenido: " + contenido.getNombreFormato());
		}
		for (EniFirma firma : verificarFirmas ? eni.getFirmas() : Collections.<EniFirma>emptyList()) {
			byte[] firmado = firma.getSignature() != null ? ExtractDocumentUtils.DOM2byteArray(doc, "UTF-8")
				: contenido.getCDATABytes() != null ? contenido.getCDATABytes() : DatatypeConverter.parseBase64Binary(contenido.getValorBinario());
			if (!verificador.localVerify(firmado)) {
				return false;
			}
		}
		return true;
	}

	private static synchronized Schema esquema() throws SAXException {
		if (esquema == null) {
			esquema = SchemaFactory.newInstance(XMLConstants.W3C_XML_SCHEMA_NS_URI)
				.newSchema(ValidaDocumentosENI.class.getResource("/esquemas/ENI/documentoENI.xsd"));
		}
		return esquema;
	}
}

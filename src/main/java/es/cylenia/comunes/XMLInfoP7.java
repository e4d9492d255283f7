package es.cylenia.comunes;

import es.cylenia.core.comunes.XMLInfo;
import es.cylenia.core.exceptions.SIAException;
import es.cylenia.core.utils.SIAUtils;
import es.cylenia.core.xml.utils.SIAXMLUtils;

import java.nio.charset.StandardCharsets;
import java.util.Hashtable;

import org.w3c.dom.Document;
import org.w3c.dom.Element;

/**
 * XML de información de una firma PKCS#7 para las hojas de estilo de UtilVisualizar, a partir de
 * la tabla de SIAP7Verification.getInfoPKCS7.
 */
public final class XMLInfoP7 {

	/** Entrada del XML de cada dato de la tabla. */
	private static final String[][] ENTRADAS = { { "DN", "SUBJECT_DN" }, { "EmisorDN", "ISSUER_DN" }, { "NumeroSerie", "SERIAL_NUMBER" },
		{ "ValidoDesde", "NOT_BEFORE" }, { "ValidoHasta", "NOT_AFTER" }, { "FechaFirma", "SIGNING_TIME" } };

	private XMLInfoP7() {
	}

	/** &lt;SGIFEInfoP7 Id="..."&gt; con un &lt;entrada nombre="DN"&gt; por dato (DN, EmisorDN, ValidoDesde...). */
	public static byte[] generaXMLInfoP7(String id, Hashtable info) throws SIAException {
		Document doc = SIAXMLUtils.crearDocument();
		Element raiz = (Element) doc.appendChild(doc.createElement(NombresSistema.SISTEMA + "InfoP7"));
		raiz.setAttribute("Id", id);
		for (String[] entrada : ENTRADAS) {
			if (info.get(entrada[1]) != null) {
				Element e = (Element) raiz.appendChild(doc.createElement("entrada"));
				e.setAttribute("nombre", entrada[0]);
				e.setTextContent((String) info.get(entrada[1]));
			}
		}
		return SIAXMLUtils.docToBinary(doc, "UTF-8");
	}

	/**
	 * La estructura de firmas de XMLInfo para el certificado del firmante (Firmas/Firma con
	 * SGIFEInfoCertificado, InfoCertificado y la validación), con el Id dado y la fecha de firma.
	 */
	public static byte[] generaXMLInfoP7Map(String id, Hashtable info, iaik.x509.X509Certificate certificado, String rutaCAIni,
		Boolean validacion, String textoValidacion, String sistema) throws SIAException {
		try {
			Document doc = XMLInfo.obtenerInfoFirmasMap(new String(SIAUtils.base64EncodeOneLine(certificado.getEncoded()), StandardCharsets.US_ASCII),
				null, rutaCAIni, validacion, textoValidacion, sistema, 0);
			Element firma = SIAXMLUtils.getFirtsElementByLocalName(doc, "Firma");
			firma.setAttribute("Id", id);
			if (info.get("SIGNING_TIME") != null) {
				firma.setAttribute("FechaFirma", (String) info.get("SIGNING_TIME"));
			}
			return SIAXMLUtils.docToBinary(doc, "UTF-8");
		} catch (java.security.cert.CertificateEncodingException e) {
			throw new SIAException(e, "406", " Certificado del firmante incorrecto");
		}
	}
}

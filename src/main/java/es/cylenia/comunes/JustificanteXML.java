package es.cylenia.comunes;

import es.cylenia.core.comunes.SignXML;
import es.cylenia.core.exceptions.SIAException;
import es.cylenia.core.utils.SIACryptoUtils;
import es.cylenia.core.utils.SIAUtils;
import es.cylenia.core.xml.utils.SIAXMLUtils;
import es.cylenia.core.xml.utils.SIAXadesUtils;

import java.nio.charset.StandardCharsets;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.HashMap;
import java.util.TimeZone;

import org.w3c.dom.Document;
import org.w3c.dom.Element;

/**
 * Justificante de almacenamiento de un documento: un XML con el identificador del documento, la
 * fecha y el resumen SHA-256 del documento, firmado (XAdES envuelta) con la clave del servicio.
 */
public class JustificanteXML {

	public static final String RAIZ = "JustificanteAlmacenamiento";
	public static final String ALGORITMO_RESUMEN = "SHA-256";
	private static final String URI_RESUMEN = "http://www.w3.org/2001/04/xmlenc#sha256";

	private final String id;
	private final String xml;

	/** El justificante que devuelve el servicio: su identificador y el XML firmado. */
	public JustificanteXML(String id, String xml) {
		this.id = id;
		this.xml = xml;
	}

	public String obtenerID() {
		return id;
	}

	public String obtenerXML() {
		return xml;
	}

	/** Resumen SHA-256 del documento. */
	public static byte[] obtenerResumenDeDoc(byte[] documento) throws SIAException {
		return SIACryptoUtils.realizarHash(documento, ALGORITMO_RESUMEN);
	}

	/**
	 * Justificante firmado con la clave del PKCS#12 (interfaz de firma 4) y el algoritmo dados; con
	 * sellar, la firma se amplía a XAdES-T con los servicios de sellado (o el almacén de cliente del
	 * sellado).
	 */
	public static byte[] crearJustificanteXML(String id, byte[] resumen, String rutaP12, String pwdP12, String tsRutaP12, String tsPwdP12,
		String aliasFirma, String aliasTS, int interfazFirma, HashMap serviciosTS, boolean sellar, String algoritmo) throws SIAException {
		Document doc = SIAXMLUtils.crearDocument();
		Element raiz = doc.createElement(RAIZ);
		doc.appendChild(raiz);
		anyadir(raiz, "Identificador", id);
		SimpleDateFormat iso = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss");
		iso.setTimeZone(TimeZone.getTimeZone("Europe/Madrid"));
		anyadir(raiz, "FechaAlmacenamiento", iso.format(new Date()));
		anyadir(raiz, "Resumen", new String(SIAUtils.base64EncodeOneLine(resumen), StandardCharsets.US_ASCII)).setAttribute("Algoritmo",
			URI_RESUMEN);
		return new SignXML(null).firmarDocXML(SIAXMLUtils.docToBinary(doc, "UTF-8"), null, null, rutaP12, pwdP12, false,
			sellar ? SIAXadesUtils.XADES_T : SIAXadesUtils.XADES_BES, "http://uri.etsi.org/01903/v1.3.2#", null, true, null, null, null,
			"Justificante de almacenamiento", "text/xml", "UTF-8", serviciosTS, tsRutaP12, tsPwdP12, "UTF-8", null, aliasFirma, aliasTS,
			interfazFirma, null, false, algoritmo);
	}

	private static Element anyadir(Element padre, String nombre, String texto) {
		Element hijo = padre.getOwnerDocument().createElement(nombre);
		hijo.setTextContent(texto);
		padre.appendChild(hijo);
		return hijo;
	}
}

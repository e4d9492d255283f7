package es.cylenia.cliente.impl;

import es.cylenia.cliente.Identidad;
import es.cylenia.comunes.DocTipoFirmaNoXML;
import es.cylenia.comunes.DocumentoATratar;
import es.cylenia.comunes.ElResultadoFirma;
import es.cylenia.comunes.ElResultadoFirmaOffline;
import es.cylenia.comunes.TratamientoFirmas;
import es.cylenia.core.exceptions.SIAException;
import es.cylenia.core.utils.SIAUtils;
import es.cylenia.core.xml.utils.SIAXMLUtils;

import java.nio.charset.StandardCharsets;

import org.w3c.dom.Document;
import org.w3c.dom.Element;

/**
 * Firma en el cliente con TratamientoFirmas: XAdES de documentos XML y de ficheros que no lo son
 * (van en Base64 dentro de &lt;documentoSGIFE&gt;), con un PKCS#12 o en dos pasos (esqueleto y
 * datos a firmar; la conjunción pone después el valor de firma en el esqueleto).
 */
public class FirmarComun extends ClienteSGIFE {

	/** Algoritmo de las firmas que se hacen en el cliente. */
	protected static final String ALGORITMO = "SHA256withRSA";
	/** Codificación (xades:Encoding) de los datos que no son XML. */
	public static final String BASE64 = "http://www.w3.org/2000/09/xmldsig#base64";

	public FirmarComun() {
		this(new Identidad());
	}

	protected FirmarComun(Identidad identidad) {
		super(identidad);
	}

	/**
	 * Firma XAdES del tipo dado de cada fichero, envuelto en un documentoSGIFE, con la clave del
	 * PKCS#12. Los tipos que llevan sello de tiempo lo piden al servicio del fichero ini de CAs.
	 */
	public ElResultadoFirma[] firmarNoXMLEnCliente(DocumentoATratar[] docs, String rutaP12, String pwdP12, int tipo,
			String papelFirmante, String lugar, String acuerdo, String rutaCAIni) {
		ElResultadoFirma[] resultados = new ElResultadoFirma[docs.length];
		for (int i = 0; i < docs.length; i++) {
			String id = idDatos(docs[i]);
			resultados[i] = firmarXML(envolver(docs[i], id), new String[] { id }, null, rutaP12, pwdP12, false, tipo, papelFirmante,
					lugar, acuerdo, rutaCAIni, docs[i].obtenerDescripcion(), mime(docs[i]), BASE64);
		}
		return resultados;
	}

	/** Firma XAdES de un documento XML (de los elementos de sus Id, o envolvente) con la clave del PKCS#12. */
	protected ElResultadoFirma firmarXML(byte[] xml, String[] ids, String elemento, String rutaP12, String pwdP12, boolean serie,
			int tipo, String papelFirmante, String lugar, String acuerdo, String rutaCAIni, String descripcion, String mime,
			String codificacion) {
		try {
			byte[] firmado = TratamientoFirmas.firmarDocXML(xml, ids, elemento, rutaP12, pwdP12, serie, tipo, papelFirmante, lugar,
					acuerdo, rutaCAIni, false, descripcion, mime, codificacion, null, null, null, identidad.obtenerSistema(), null,
					null, 4, null, false, ALGORITMO);
			return new ElResultadoFirma(CORRECTO, "Firmado correctamente", firmado);
		} catch (SIAException e) {
			return new ElResultadoFirma(e.getErrorCode(), e.getDescription(), null);
		}
	}

	/**
	 * Primer paso de la firma XAdES-BES sin clave de un fichero que no es XML: el esqueleto (en
	 * Base64) y los datos que firma el titular del certificado (Base64 o DER).
	 */
	protected ElResultadoFirmaOffline firmarNoXMLOffline(DocumentoATratar doc, boolean serie, String papelFirmante, String lugar,
			String acuerdo, String certUsuario, String algoritmo) {
		String id = idDatos(doc);
		try {
			byte[][] partes = TratamientoFirmas.firmarDocXMLOfflineNOB64(envolver(doc, id), id, null, serie, 1, papelFirmante,
					lugar, acuerdo, null, doc.obtenerDescripcion(), mime(doc), BASE64, certUsuario.getBytes(StandardCharsets.US_ASCII),
					null, null, false, algoritmo != null ? algoritmo : ALGORITMO);
			return new ElResultadoFirmaOffline(CORRECTO, "Esqueleto generado correctamente", SIAUtils.codificarBase64(partes[0]),
					partes[1]);
		} catch (SIAException e) {
			return new ElResultadoFirmaOffline(e.getErrorCode(), e.getDescription(), null, null);
		}
	}

	/**
	 * Segundo paso: pone en la ds:SignatureValue vacía del esqueleto (en Base64) el valor de firma
	 * (los bytes que ha dado la clave del titular) y deja el documento firmado en getFirma.
	 */
	public ElResultadoFirmaOffline[] conjuncionFirmaEsqueletoOffline(ElResultadoFirmaOffline[] resultados) throws SIAException {
		for (ElResultadoFirmaOffline resultado : resultados) {
			Document esqueleto = SIAXMLUtils.byteArrayToDocument(SIAUtils.decodificarBase64(resultado.getEsqueleto()), false);
			Element valor = null;
			for (Object o : SIAXMLUtils.getNodesByLocalName(esqueleto, "SignatureValue")) {
				if (((Element) o).getTextContent().trim().length() == 0) {
					valor = (Element) o;
				}
			}
			if (valor == null) {
				throw new SIAException("240", "El esqueleto no tiene ninguna firma sin valor");
			}
			valor.setTextContent(SIAUtils.codificarBase64String(resultado.getDatosFirmados()));
			resultado.setFirma(SIAXMLUtils.docToBinary(esqueleto, "UTF-8"));
		}
		return resultados;
	}

	/** Id del elemento de los datos: el primero del documento (sin '#') o "original". */
	private static String idDatos(DocumentoATratar doc) {
		String[] ids = doc.obtenerIds();
		return ids != null && ids.length > 0 && ids[0] != null ? ids[0].replaceFirst("^#", "") : "original";
	}

	/** &lt;documentoSGIFE&gt;&lt;datos Id=".." nombreFichero=".."&gt;Base64&lt;/datos&gt;&lt;/documentoSGIFE&gt;. */
	public static byte[] envolver(DocumentoATratar doc, String id) {
		String nombre = doc.obtenerNombre() != null ? " nombreFichero=\"" + escapar(doc.obtenerNombre()) + "\"" : "";
		return ("<" + DocTipoFirmaNoXML.NOMBRE_NODO_RAIZ + "><datos Id=\"" + escapar(id) + "\"" + nombre + ">"
				+ SIAUtils.codificarBase64String(doc.obtenerDocumento()) + "</datos></" + DocTipoFirmaNoXML.NOMBRE_NODO_RAIZ + ">")
				.getBytes(StandardCharsets.UTF_8);
	}

	/** El tipo MIME puesto en el documento, o el de la extensión de su nombre, o application/octet-stream. */
	private static String mime(DocumentoATratar doc) {
		String nombre = doc.obtenerNombre();
		Object porExtension = nombre != null && nombre.lastIndexOf('.') >= 0
				? DocTipoFirmaNoXML.getRELACION_MIME_EXTENSION().get(nombre.substring(nombre.lastIndexOf('.') + 1).toLowerCase())
				: null;
		return doc.obtenerTipoMIME() != null ? doc.obtenerTipoMIME() : porExtension != null ? (String) porExtension : "application/octet-stream";
	}

	private static String escapar(String s) {
		return s.replace("&", "&amp;").replace("<", "&lt;").replace("\"", "&quot;");
	}
}

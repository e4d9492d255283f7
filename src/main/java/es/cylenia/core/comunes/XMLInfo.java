/*
 * Builds a new DOM document rooted at Firmas that describes the signatures of a signed XML, or a
 * single certificate, for the display style sheets. info walks the signature nodes and passes each
 * one that is not inside a CounterSignature to firma. firma writes the Firma element, the signer
 * data through certificado, the references and the time stamps through sellos. It then adds either
 * the validation text or the embedded certificates and CRLs, and recurses into counter-signatures
 * so they nest inside the signature they countersign. The mapa flag picks one of two layouts:
 * attributes on Firma, or SGIFEInfoCertificado/InfoCertificado children; every date goes through
 * fecha in UTC.
 */
package es.cylenia.core.comunes;

import es.cylenia.core.exceptions.SIAException;
import es.cylenia.core.utils.SIAUtils;
import es.cylenia.core.xml.utils.SIAXMLUtils;
import es.cylenia.core.xml.utils.SIAXadesUtils;

import java.io.ByteArrayInputStream;
import java.security.cert.CertificateFactory;
import java.security.cert.X509CRL;
import java.security.cert.X509Certificate;
import java.text.SimpleDateFormat;
import java.util.Collection;
import java.util.Date;
import java.util.TimeZone;

import org.bouncycastle.cert.X509CertificateHolder;
import org.bouncycastle.cms.CMSSignedData;
import org.bouncycastle.tsp.TimeStampToken;
import org.w3c.dom.Document;
import org.w3c.dom.Element;

/**
 * Estructura de las firmas de un XML firmado para las hojas de estilo de visualización: un
 * elemento Firma por ds:Signature (las contrafirmas dentro de la firma que contrafirman) con el
 * firmante, su rol, la fecha, las referencias firmadas, los sellos y los certificados y listas de
 * revocación que lleva. Las fechas van en xsd:dateTime UTC.
 */
public final class XMLInfo {

	private XMLInfo() {
	}

	/** Firma con los atributos Id, DN, EmisorDN, Rol, FechaFirma, ValidoDesde y ValidoHasta. */
	public static Document obtenerInfoFirmas(Document doc) throws SIAException {
		// Plain layout: signer data as attributes, time stamps always included, and no validation
		// text.
		return info(doc, false, null, null, true);
	}

	/**
	 * Firma con Id, Rol y FechaFirma, el certificado en SGIFEInfoCertificado e InfoCertificado, y el
	 * texto de validación si validacion es TRUE.
	 */
	public static Document obtenerInfoFirmasMap(Document doc, Boolean validacion, String textoValidacion, String rutaCAIni, String si,
		boolean incluirSellados) throws SIAException {
		// Map layout; incluirSellados decides whether time stamp groups are written.
		return info(doc, true, validacion, textoValidacion, incluirSellados);
	}

	/** La misma estructura para un certificado (en Base64) en lugar de un documento firmado. */
	public static Document obtenerInfoFirmasMap(String certificadoB64, String rutaP12, String rutaCAIni, Boolean validacion,
		String textoValidacion, String si, int interfazFirma) throws SIAException {
		Document info = SIAXMLUtils.crearDocument();
		// appendChild returns the node it appended, so this chain leaves firma as the only child
		// of the Firmas root.
		Element firma = (Element) info.appendChild(info.createElement("Firmas")).appendChild(info.createElement("Firma"));
		firma.setAttribute("Id", "certificado");
		// A bad Base64 string fails with code 111 from decodificarBase64, and bytes that are not a
		// certificate fail with 406 from leerCertificado; this path always uses the map layout.
		certificado(firma, leerCertificado(SIAUtils.decodificarBase64(certificadoB64)), true);
		validacion(firma, validacion, textoValidacion);
		return info;
	}

	private static Document info(Document doc, boolean mapa, Boolean validacion, String texto, boolean sellados) throws SIAException {
		Document info = SIAXMLUtils.crearDocument();
		Element raiz = (Element) info.appendChild(info.createElement("Firmas"));
		for (Object o : SIAXMLUtils.getSignatureNodesByDeepXadesTXL(doc)) {
			Element firma = (Element) o;
			// Counter-signatures are written by firma under the signature they countersign, so
			// only the other signatures start a top-level Firma here; a node with no parent is
			// skipped.
			if (((Element) o).getParentNode() != null && !"CounterSignature".equals(SIAXMLUtils.getNodeLocalName(firma.getParentNode()))) {
				firma(raiz, firma, mapa, validacion, texto, sellados);
			}
		}
		return info;
	}

	private static void firma(Element padre, Element firma, boolean mapa, Boolean validacion, String texto, boolean sellados)
		throws SIAException {
		Document info = padre.getOwnerDocument();
		Element f = (Element) padre.appendChild(info.createElement("Firma"));
		f.setAttribute("Id", firma.getAttribute("Id"));
		// The DN, EmisorDN and validity attributes appear only when a certificate is found for the
		// signature.
		X509Certificate cert = SIAXadesUtils.getCertificado(firma);
		if (cert != null) {
			certificado(f, cert, mapa);
		}
		f.setAttribute("Rol", SIAXadesUtils.getPropiedadFirmada(firma, "ClaimedRole"));
		f.setAttribute("FechaFirma", SIAXadesUtils.getPropiedadFirmada(firma, "SigningTime"));
		// When the signature has no unsigned signature properties, no time stamps are written, and
		// the plain layout gets no Validacion element.
		Element usp = SIAXadesUtils.getUnsignedSignatureProperties(firma);
		Element refs = (Element) f.appendChild(info.createElement("Referencias"));
		// One Referencia per Reference under SignedInfo; a Reference without a URI attribute gives
		// an empty URI, because DOM getAttribute returns "" for a missing attribute.
		for (Object r : SIAXMLUtils.getNodesByName(SIAXMLUtils.getFirtsChildByLocalName(firma, "SignedInfo"), new String[] { "Reference" })) {
			((Element) refs.appendChild(info.createElement("Referencia"))).setAttribute("URI", ((Element) r).getAttribute("URI"));
		}
		if (sellados && usp != null) {
			// In the map layout the time stamp groups hang directly from Firma; in the plain
			// layout they sit inside Sellados, and SigAndRefsTimeStamp is reported only in the map
			// layout.
			Element contenedor = mapa ? f : (Element) f.appendChild(info.createElement("Sellados"));
			sellos(contenedor, usp, "SignatureTimeStamp", "SelladoSimple", mapa);
			if (mapa) {
				sellos(contenedor, usp, "SigAndRefsTimeStamp", "SelladoCompleto", mapa);
			}
			sellos(contenedor, usp, "ArchiveTimeStamp", "SelladoArchivado", mapa);
		}
		if (mapa) {
			validacion(f, validacion, texto);
		} else if (usp != null) {
			// The plain layout lists each encapsulated certificate and CRL with its DN and
			// validity window, so the style sheet can show the validation data the signature
			// carries.
			Element val = (Element) f.appendChild(info.createElement("Validacion"));
			Element certs = (Element) val.appendChild(info.createElement("Certificados"));
			Element revs = (Element) val.appendChild(info.createElement("Revocaciones"));
			try {
				CertificateFactory cf = CertificateFactory.getInstance("X.509");
				for (Object c : SIAXMLUtils.getNodesChildsByLocalName(usp, "EncapsulatedX509Certificate")) {
					X509Certificate x = leerCertificado(SIAUtils.decodificarBase64(((Element) c).getTextContent()));
					Element e = (Element) certs.appendChild(info.createElement("Certificado"));
					fechas(e, x.getSubjectX500Principal().toString(), x.getNotBefore(), x.getNotAfter());
				}
				for (Object c : SIAXMLUtils.getNodesChildsByLocalName(usp, "EncapsulatedCRLValue")) {
					X509CRL crl = (X509CRL) cf.generateCRL(new ByteArrayInputStream(SIAUtils.decodificarBase64(((Element) c).getTextContent())));
					Element e = (Element) revs.appendChild(info.createElement("ListaRevocacion"));
					fechas(e, crl.getIssuerX500Principal().toString(), crl.getThisUpdate(), crl.getNextUpdate());
				}
			} catch (SIAException e) {
				// A SIAException keeps its own code (for example 111 from a bad Base64 value); any
				// other failure, such as unparsable CRL bytes, becomes 406.
				throw e;
			} catch (Exception e) {
				throw new SIAException(e, "406");
			}
		}
		// Las contrafirmas, al final de la firma que contrafirman: cada una se cierra justo antes que ella
		for (Element cs : SignXML.hijos(usp)) {
			// The Signature inside each CounterSignature is handled with the same flags and
			// appended under f, so the output nests as deeply as the counter-signatures do in the
			// XML.
			if ("CounterSignature".equals(cs.getLocalName()) && SIAXMLUtils.getFirtsChildByLocalName(cs, "Signature") != null) {
				firma(f, SIAXMLUtils.getFirtsChildByLocalName(cs, "Signature"), mapa, validacion, texto, sellados);
			}
		}
	}

	/** Firmante en los atributos DN y EmisorDN (o, en el mapa, en SGIFEInfoCertificado e InfoCertificado). */
	private static void certificado(Element f, X509Certificate cert, boolean mapa) {
		Document info = f.getOwnerDocument();
		// In the map layout DN, validity and issuer go on a SGIFEInfoCertificado child; in the
		// plain layout they are set on Firma itself.
		Element e = mapa ? (Element) f.appendChild(info.createElement("SGIFEInfoCertificado")) : f;
		fechas(e, cert.getSubjectX500Principal().toString(), cert.getNotBefore(), cert.getNotAfter());
		e.setAttribute("EmisorDN", cert.getIssuerX500Principal().toString());
		if (mapa) {
			Element ic = (Element) f.appendChild(info.createElement("InfoCertificado"));
			// Five idCampo/valorCampo pairs; the serial number is written in decimal by
			// BigInteger.toString.
			String[][] campos = { { "subject", cert.getSubjectX500Principal().toString() },
				{ "idEmisor", cert.getIssuerX500Principal().toString() }, { "numeroSerie", cert.getSerialNumber().toString() },
				{ "validoDesde", fecha(cert.getNotBefore()) }, { "validoHasta", fecha(cert.getNotAfter()) } };
			for (String[] campo : campos) {
				Element c = (Element) ic.appendChild(info.createElement("Campo"));
				c.appendChild(info.createElement("idCampo")).setTextContent(campo[0]);
				c.appendChild(info.createElement("valorCampo")).setTextContent(campo[1]);
			}
		}
	}

	/** Un elemento por sello: atributos DN (la TSA) y Tiempo, o en el mapa Sello/Certificado. */
	private static void sellos(Element padre, Element usp, String propiedad, String nombre, boolean mapa) throws SIAException {
		Document info = padre.getOwnerDocument();
		Element contenedor = null;
		for (Element e : SignXML.hijos(usp)) {
			if (propiedad.equals(e.getLocalName())) {
				try {
					TimeStampToken token = new TimeStampToken(new CMSSignedData(SIAUtils.decodificarBase64(
						SIAXMLUtils.getFirtsChildByLocalName(e, "EncapsulatedTimeStamp").getTextContent())));
					Collection c = token.getCertificates().getMatches(token.getSID());
					// The TSA certificate is the embedded certificate that matches the token's
					// signer ID; if none is embedded, the DN falls back to the TSA name in the
					// token info, which String.valueOf writes as "null" when that is absent too.
					X509CertificateHolder tsa = c.isEmpty() ? null : (X509CertificateHolder) c.iterator().next();
					String dn = tsa == null ? String.valueOf(token.getTimeStampInfo().getTsa()) : tsa.getSubject().toString();
					if (mapa) {
						// The group element is created lazily on the first matching token, so a
						// signature without this kind of time stamp gets no empty group.
						contenedor = contenedor != null ? contenedor : (Element) padre.appendChild(info.createElement(nombre));
						Element sello = (Element) contenedor.appendChild(info.createElement("Sello"));
						sello.setAttribute("Tiempo", fecha(token.getTimeStampInfo().getGenTime()));
						if (tsa != null) {
							fechas((Element) sello.appendChild(info.createElement("Certificado")), dn, tsa.toASN1Structure().getStartDate().getDate(),
								tsa.toASN1Structure().getEndDate().getDate());
						}
					} else {
						// The plain layout writes one element per token directly under the
						// container, named after nombre.
						Element sello = (Element) padre.appendChild(info.createElement(nombre));
						sello.setAttribute("DN", dn);
						sello.setAttribute("Tiempo", fecha(token.getTimeStampInfo().getGenTime()));
					}
				} catch (SIAException ex) {
					throw ex;
				} catch (Exception ex) {
					// Any decoding or parsing error of the token becomes code 406 with the extra
					// text appended to the catalogue description.
					throw new SIAException(ex, "406", " Sello de tiempo incorrecto");
				}
			}
		}
	}

	private static void validacion(Element f, Boolean validacion, String texto) {
		// Boolean.TRUE.equals treats a null validacion as false, so no Validacion element is
		// added.
		if (Boolean.TRUE.equals(validacion)) {
			f.appendChild(f.getOwnerDocument().createElement("Validacion")).setTextContent(texto);
		}
	}

	private static void fechas(Element e, String dn, Date desde, Date hasta) {
		e.setAttribute("DN", dn);
		e.setAttribute("ValidoDesde", fecha(desde));
		e.setAttribute("ValidoHasta", fecha(hasta));
	}

	/**
	 * A null date gives an empty attribute; for example, new Date(0) formats as
	 * 1970-01-01T00:00:00Z. A new formatter is built on each call because SimpleDateFormat is not
	 * thread-safe.
	 */
	static String fecha(Date fecha) {
		if (fecha == null) {
			return "";
		}
		SimpleDateFormat f = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss'Z'");
		f.setTimeZone(TimeZone.getTimeZone("UTC"));
		return f.format(fecha);
	}

	/**
	 * Any failure, including bytes that do not hold a certificate, is reported as 406 "
	 * Certificado incorrecto".
	 */
	static X509Certificate leerCertificado(byte[] der) throws SIAException {
		try {
			return (X509Certificate) CertificateFactory.getInstance("X.509").generateCertificate(new ByteArrayInputStream(der));
		} catch (Exception e) {
			throw new SIAException(e, "406", " Certificado incorrecto");
		}
	}
}

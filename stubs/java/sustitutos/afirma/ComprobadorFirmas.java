package sustitutos.afirma;

import com.itextpdf.text.pdf.AcroFields;
import com.itextpdf.text.pdf.PdfName;
import com.itextpdf.text.pdf.PdfPKCS7;
import com.itextpdf.text.pdf.PdfReader;

import java.security.Key;
import java.security.Security;
import java.security.cert.CertificateExpiredException;
import java.security.cert.CertificateNotYetValidException;
import java.security.cert.X509Certificate;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collection;
import java.util.Date;
import java.util.List;

import javax.xml.bind.DatatypeConverter;
import javax.xml.crypto.AlgorithmMethod;
import javax.xml.crypto.KeySelector;
import javax.xml.crypto.KeySelectorException;
import javax.xml.crypto.KeySelectorResult;
import javax.xml.crypto.XMLCryptoContext;
import javax.xml.crypto.dsig.XMLSignature;
import javax.xml.crypto.dsig.XMLSignatureFactory;
import javax.xml.crypto.dsig.dom.DOMValidateContext;
import javax.xml.crypto.dsig.keyinfo.KeyInfo;
import javax.xml.crypto.dsig.keyinfo.X509Data;

import org.bouncycastle.asn1.cms.Attribute;
import org.bouncycastle.asn1.cms.CMSAttributes;
import org.bouncycastle.asn1.cms.Time;
import org.bouncycastle.cert.X509CertificateHolder;
import org.bouncycastle.cert.jcajce.JcaX509CertificateConverter;
import org.bouncycastle.cms.CMSProcessableByteArray;
import org.bouncycastle.cms.CMSSignedData;
import org.bouncycastle.cms.CMSSignerDigestMismatchException;
import org.bouncycastle.cms.SignerInformation;
import org.bouncycastle.jce.provider.BouncyCastleProvider;
import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.Node;
import org.w3c.dom.NodeList;

/**
 * Parte de los sustitutos de la plataforma @firma (CadesSigner, XadesSigner y el servidor DSS):
 * la comprobación local de cada firma de un documento. CMS con BouncyCastle (también las
 * contrafirmas), PDF con iText y XML con JSR-105: integridad (valor de firma y resumen de los
 * datos) y validez del certificado firmante en la fecha de firma. No comprueba la confianza en el
 * emisor ni la revocación.
 */
public final class ComprobadorFirmas {

	/** Resultado de una firma: si vale, el motivo si no, su firmante, su fecha y los bytes que la identifican. */
	public static final class Firma {
		public final boolean valida;
		public final String motivo;
		public final X509Certificate certificado;
		public final Date fecha;
		public final byte[] identificador;

		Firma(String motivo, X509Certificate certificado, Date fecha, byte[] identificador) {
			this.valida = motivo == null;
			this.motivo = motivo;
			this.certificado = certificado;
			this.fecha = fecha;
			this.identificador = identificador;
		}
	}

	static {
		if (Security.getProvider(BouncyCastleProvider.PROVIDER_NAME) == null) {
			Security.addProvider(new BouncyCastleProvider());
		}
	}

	private ComprobadorFirmas() {
	}

	/** true si hay firmas y todas valen. */
	public static boolean todasValidas(List<Firma> firmas) {
		for (Firma f : firmas) {
			if (!f.valida) {
				return false;
			}
		}
		return !firmas.isEmpty();
	}

	/**
	 * Firmantes de una firma CMS, con sus contrafirmantes detrás. Si la firma no lleva los datos se
	 * comprueba sobre los dados; si los lleva y se dan otros, ninguna vale. El identificador es el
	 * SignerInfo en DER.
	 */
	public static List<Firma> cms(byte[] firma, byte[] datos) throws Exception {
		CMSSignedData sd = new CMSSignedData(firma);
		String motivoDatos = null;
		if (sd.getSignedContent() == null && datos != null) {
			sd = new CMSSignedData(new CMSProcessableByteArray(datos), firma);
		} else if (sd.getSignedContent() == null) {
			motivoDatos = "La firma no lleva los datos firmados y no se han enviado";
		} else if (datos != null && !Arrays.equals((byte[]) sd.getSignedContent().getContent(), datos)) {
			motivoDatos = "Los datos enviados no son los que lleva la firma";
		}
		List<Firma> firmas = new ArrayList<Firma>();
		for (Object o : sd.getSignerInfos().getSigners()) {
			firmante(sd, (SignerInformation) o, motivoDatos, firmas);
		}
		return firmas;
	}

	private static void firmante(CMSSignedData sd, SignerInformation si, String motivo, List<Firma> firmas) throws Exception {
		Collection c = sd.getCertificates().getMatches(si.getSID());
		X509Certificate cert = c.isEmpty() ? null : new JcaX509CertificateConverter().setProvider(BouncyCastleProvider.PROVIDER_NAME)
			.getCertificate((X509CertificateHolder) c.iterator().next());
		Attribute hora = si.getSignedAttributes() == null ? null : si.getSignedAttributes().get(CMSAttributes.signingTime);
		Date fecha = hora == null ? null : Time.getInstance(hora.getAttrValues().getObjectAt(0)).getDate();
		if (motivo == null && cert == null) {
			motivo = "La firma no incluye el certificado del firmante";
		} else if (motivo == null) {
			try {
				if (!si.verify(cert, BouncyCastleProvider.PROVIDER_NAME)) {
					motivo = "El valor de firma no corresponde a los datos firmados";
				}
			} catch (CMSSignerDigestMismatchException e) {
				motivo = "El resumen de los datos no coincide: los datos firmados se han modificado";
			} catch (CertificateExpiredException | CertificateNotYetValidException e) {
				motivo = "El certificado del firmante no era válido en la fecha de firma";
			}
		}
		firmas.add(new Firma(motivo, cert, fecha, si.toASN1Structure().getDEREncoded()));
		for (Object o : si.getCounterSignatures().getSigners()) {
			firmante(sd, (SignerInformation) o, null, firmas);
		}
	}

	/** Firmas de los campos de firma de un PDF; el identificador es el valor de /Contents. */
	public static List<Firma> pdf(byte[] pdf) throws Exception {
		AcroFields campos = new PdfReader(pdf).getAcroFields();
		List<Firma> firmas = new ArrayList<Firma>();
		for (String nombre : campos.getSignatureNames()) {
			PdfPKCS7 pk = campos.verifySignature(nombre, BouncyCastleProvider.PROVIDER_NAME);
			X509Certificate cert = pk.getSigningCertificate();
			Date fecha = pk.getSignDate() == null ? null : pk.getSignDate().getTime();
			String motivo = pk.verify() ? validez(cert, fecha) : "El resumen del documento no coincide: el PDF firmado se ha modificado";
			firmas.add(new Firma(motivo, cert, fecha, campos.getSignatureDictionary(nombre).get(PdfName.CONTENTS).getBytes()));
		}
		return firmas;
	}

	/** Firmas ds:Signature de un XML (también las contrafirmas); el identificador es el valor de firma. */
	public static List<Firma> xml(byte[] xml) throws Exception {
		Document doc = Dss.leer(xml);
		NodeList nodos = doc.getElementsByTagNameNS(Dss.DS, "Signature");
		XMLSignatureFactory fabrica = XMLSignatureFactory.getInstance("DOM");
		List<Firma> firmas = new ArrayList<Firma>();
		for (int i = 0; i < nodos.getLength(); i++) {
			SelectorX509 selector = new SelectorX509();
			DOMValidateContext ctx = new DOMValidateContext(selector, nodos.item(i));
			ctx.setProperty("org.jcp.xml.dsig.secureValidation", Boolean.FALSE);
			registrarIds(doc.getDocumentElement(), ctx);
			XMLSignature firma = fabrica.unmarshalXMLSignature(ctx);
			String motivo;
			if (firma.validate(ctx)) {
				motivo = null;
			} else if (firma.getSignatureValue().validate(ctx)) {
				motivo = "El resumen de una referencia no coincide: los datos firmados se han modificado";
			} else {
				motivo = "El valor de firma no corresponde a los datos firmados";
			}
			Date fecha = horaXAdES((Element) nodos.item(i));
			firmas.add(new Firma(motivo != null ? motivo : validez(selector.certificado, fecha), selector.certificado, fecha,
				firma.getSignatureValue().getValue()));
		}
		return firmas;
	}

	private static String validez(X509Certificate cert, Date fecha) {
		try {
			cert.checkValidity(fecha != null ? fecha : new Date());
			return null;
		} catch (Exception e) {
			return "El certificado del firmante no era válido en la fecha de firma";
		}
	}

	/** SigningTime de las propiedades XAdES de la firma, o null. */
	private static Date horaXAdES(Element firma) {
		for (Node n = firma.getFirstChild(); n != null; n = n.getNextSibling()) {
			if (n instanceof Element && "Object".equals(n.getLocalName())) {
				NodeList hora = ((Element) n).getElementsByTagNameNS("*", "SigningTime");
				if (hora.getLength() > 0) {
					return DatatypeConverter.parseDateTime(hora.item(0).getTextContent().trim()).getTime();
				}
			}
		}
		return null;
	}

	private static void registrarIds(Element e, DOMValidateContext ctx) {
		for (String nombre : new String[] { "Id", "ID", "id" }) {
			if (e.hasAttributeNS(null, nombre)) {
				ctx.setIdAttributeNS(e, null, nombre);
			}
		}
		for (Node n = e.getFirstChild(); n != null; n = n.getNextSibling()) {
			if (n instanceof Element) {
				registrarIds((Element) n, ctx);
			}
		}
	}

	/** Toma la clave del primer certificado de ds:KeyInfo/ds:X509Data y lo guarda. */
	private static final class SelectorX509 extends KeySelector {
		X509Certificate certificado;

		@Override
		public KeySelectorResult select(KeyInfo keyInfo, Purpose proposito, AlgorithmMethod metodo, XMLCryptoContext ctx)
			throws KeySelectorException {
			for (Object o : keyInfo == null ? new ArrayList<Object>() : keyInfo.getContent()) {
				if (o instanceof X509Data) {
					for (Object c : ((X509Data) o).getContent()) {
						if (c instanceof X509Certificate) {
							certificado = (X509Certificate) c;
							final Key clave = certificado.getPublicKey();
							return new KeySelectorResult() {
								public Key getKey() {
									return clave;
								}
							};
						}
					}
				}
			}
			throw new KeySelectorException("La firma no incluye el certificado del firmante en ds:KeyInfo");
		}
	}
}

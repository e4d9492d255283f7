package es.cylenia.core.comunes;

import es.cylenia.core.crypto.CryptoInterface;
import es.cylenia.core.exceptions.SIAException;
import es.cylenia.core.utils.SIACryptoUtils;
import es.cylenia.core.utils.SIALogger;
import es.cylenia.core.utils.SIAUtils;
import es.cylenia.core.xml.utils.SIAXMLUtils;
import es.cylenia.core.xml.utils.SIAXadesUtils;

import java.io.ByteArrayInputStream;
import java.security.MessageDigest;
import java.security.cert.CertificateFactory;
import java.security.cert.X509CRL;
import java.security.cert.X509Certificate;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Date;
import java.util.List;

import javax.xml.bind.DatatypeConverter;

import org.apache.xml.security.signature.XMLSignature;
import org.bouncycastle.cert.X509CertificateHolder;
import org.bouncycastle.cert.jcajce.JcaX509CertificateConverter;
import org.bouncycastle.jce.provider.BouncyCastleProvider;
import org.bouncycastle.tsp.TimeStampToken;
import org.w3c.dom.Document;
import org.w3c.dom.Element;

/**
 * Verificación local de firmas XMLDSig/XAdES: valor de firma y referencias, certificado firmante
 * de las propiedades firmadas, sellos de tiempo, validez del certificado en la fecha de firma (la
 * del primer sello si lo hay) y, en servidor, confianza en las autoridades del fichero ini de CAs
 * y revocación en sus listas y en las que lleva la firma. Cada fallo es una SIAException con su
 * código (301 a 307, 311).
 */
public class VerifyXML {

	public VerifyXML() {
	}

	/** Verifica todas las firmas; con esServidor, también la confianza en el firmante. */
	public void verifyDocXML(byte[] doc, String rutaCAIni, boolean esServidor, CryptoInterface crypto, boolean verifCRL, String sistema,
		iaik.x509.X509Certificate certSellado) throws SIAException {
		verificar(doc, rutaCAIni, esServidor, verifCRL, certSellado, false);
	}

	/** Verifica solo la última firma (la más externa). */
	public void verifyDocXMLUltimo(byte[] doc, String rutaCAIni, boolean esServidor, CryptoInterface crypto, boolean verifCRL,
		String sistema, iaik.x509.X509Certificate certSellado) throws SIAException {
		verificar(doc, rutaCAIni, esServidor, verifCRL, certSellado, true);
	}

	/** Verifica todas las firmas sin revocación. */
	public void verifyDocXMLDEPRECADO(byte[] doc, String rutaCAIni, boolean esServidor, CryptoInterface crypto) throws SIAException {
		verificar(doc, rutaCAIni, esServidor, false, null, false);
	}

	private void verificar(byte[] datos, String rutaCAIni, boolean confianza, boolean verifCRL, X509Certificate certSellado,
		boolean soloUltima) throws SIAException {
		Document doc = SIAXMLUtils.byteArrayToDocument(datos, false);
		SignXML.registrarIds(doc);
		ArrayList firmas = SIAXMLUtils.getSignatureNodesByDeepXadesA(doc);
		if (firmas.isEmpty()) {
			throw new SIAException("311");
		}
		for (Object o : soloUltima ? firmas.subList(firmas.size() - 1, firmas.size()) : firmas) {
			Element firma = (Element) o;
			X509Certificate cert = comprobarFirma(firma);
			Date fecha = comprobarPropiedades(firma, cert);
			List<X509CRL> incluidas = new ArrayList<X509CRL>();
			Element usp = SIAXadesUtils.getUnsignedSignatureProperties(firma);
			for (Object crl : usp == null ? new ArrayList() : SIAXMLUtils.getNodesChildsByLocalName(usp, "EncapsulatedCRLValue")) {
				try {
					incluidas.add((X509CRL) CertificateFactory.getInstance("X.509").generateCRL(
						new ByteArrayInputStream(SIAUtils.decodificarBase64(((Element) crl).getTextContent()))));
				} catch (Exception e) {
					throw new SIAException(e, "300", " Lista de revocación incorrecta");
				}
			}
			comprobarCertificado(cert, fecha, rutaCAIni, confianza, verifCRL, certSellado, incluidas);
			if (confianza) {
				comprobarTSA(firma, rutaCAIni, certSellado);
			}
			SIALogger.println(3, "Firma " + firma.getAttribute("Id") + " de " + cert.getSubjectX500Principal() + " verificada");
		}
	}

	/** Valor de firma y referencias; devuelve el certificado firmante. */
	static X509Certificate comprobarFirma(Element firma) throws SIAException {
		X509Certificate cert = SIAXadesUtils.getCertificado(firma);
		if (cert == null) {
			throw new SIAException("300", "La firma " + firma.getAttribute("Id") + " no incluye el certificado del firmante");
		}
		boolean referencias;
		try {
			XMLSignature sig = new XMLSignature(firma, "");
			if (sig.checkSignatureValue(cert)) {
				return cert;
			}
			referencias = sig.getSignedInfo().verify();
		} catch (Exception e) {
			throw new SIAException(e, "302");
		}
		throw new SIAException(referencias ? "301" : "302");
	}

	/** Certificado de SigningCertificate y sellos de tiempo; devuelve la fecha en que se comprueba el certificado. */
	private static Date comprobarPropiedades(Element firma, X509Certificate cert) throws SIAException {
		Element qp = SIAXadesUtils.getQualifyingProperties(firma);
		if (qp == null) {
			return new Date();
		}
		try {
			Element sp = SIAXMLUtils.getFirtsChildByLocalName(qp, "SignedProperties");
			Element certDigest = sp == null ? null : SIAXMLUtils.getFirtsElementByLocalName(sp, "CertDigest");
			if (certDigest != null) {
				String alg = SIAXMLUtils.getFirtsChildByLocalName(certDigest, "DigestMethod").getAttribute("Algorithm");
				byte[] esperado = SIAUtils.decodificarBase64(SIAXMLUtils.getFirtsChildByLocalName(certDigest, "DigestValue").getTextContent());
				if (!MessageDigest.isEqual(esperado, SIACryptoUtils.realizarHashAlg(cert.getEncoded(), alg))) {
					throw new SIAException("306");
				}
			}
			String hora = SIAXadesUtils.getPropiedadFirmada(firma, "SigningTime");
			Date fecha = hora.length() > 0 ? DatatypeConverter.parseDateTime(hora).getTime() : new Date();
			boolean primerSello = true;
			for (Element e : SignXML.hijos(SIAXadesUtils.getUnsignedSignatureProperties(firma))) {
				byte[] datos = null;
				if ("SignatureTimeStamp".equals(e.getLocalName())) {
					datos = SignXML.datosSelloFirma(firma);
				} else if ("SigAndRefsTimeStamp".equals(e.getLocalName())) {
					datos = SignXML.datosSelloRefs(firma);
				} else if ("ArchiveTimeStamp".equals(e.getLocalName())) {
					datos = SignXML.datosSelloArchivo(firma, e);
				}
				if (datos != null) {
					Date sellado = comprobarSello(e, datos);
					if (primerSello) {
						fecha = sellado;
						primerSello = false;
					}
				}
			}
			return fecha;
		} catch (SIAException e) {
			throw e;
		} catch (Exception e) {
			throw new SIAException(e, "300");
		}
	}

	/** El sello está firmado por su TSA y su resumen es el de los datos; devuelve su fecha. */
	private static Date comprobarSello(Element sello, byte[] datos) throws SIAException {
		try {
			TimeStampToken token = new TimeStampToken(new org.bouncycastle.cms.CMSSignedData(SIAUtils.decodificarBase64(
				SIAXMLUtils.getFirtsChildByLocalName(sello, "EncapsulatedTimeStamp").getTextContent())));
			X509CertificateHolder tsa = (X509CertificateHolder) token.getCertificates().getMatches(token.getSID()).iterator().next();
			token.validate(new JcaX509CertificateConverter().setProvider(BouncyCastleProvider.PROVIDER_NAME).getCertificate(tsa),
				BouncyCastleProvider.PROVIDER_NAME);
			byte[] resumen = MessageDigest.getInstance(token.getTimeStampInfo().getMessageImprintAlgOID(), BouncyCastleProvider.PROVIDER_NAME)
				.digest(datos);
			if (!Arrays.equals(resumen, token.getTimeStampInfo().getMessageImprintDigest())) {
				throw new SIAException("307", "El sello " + sello.getLocalName() + " no corresponde a los datos de la firma");
			}
			return token.getTimeStampInfo().getGenTime();
		} catch (SIAException e) {
			throw e;
		} catch (Exception e) {
			throw new SIAException(e, "307");
		}
	}

	/** El certificado de la TSA de cada sello es de una autoridad de confianza en la fecha del sello. */
	private static void comprobarTSA(Element firma, String rutaCAIni, X509Certificate certSellado) throws SIAException {
		Element usp = SIAXadesUtils.getUnsignedSignatureProperties(firma);
		if (usp == null) {
			return;
		}
		for (Element e : SignXML.hijos(usp)) {
			if (!Arrays.asList("SignatureTimeStamp", "SigAndRefsTimeStamp", "ArchiveTimeStamp").contains(e.getLocalName())) {
				continue;
			}
			TimeStampToken token;
			X509Certificate tsa;
			try {
				token = new TimeStampToken(new org.bouncycastle.cms.CMSSignedData(SIAUtils.decodificarBase64(
					SIAXMLUtils.getFirtsChildByLocalName(e, "EncapsulatedTimeStamp").getTextContent())));
				tsa = new JcaX509CertificateConverter().setProvider(BouncyCastleProvider.PROVIDER_NAME).getCertificate(
					(X509CertificateHolder) token.getCertificates().getMatches(token.getSID()).iterator().next());
			} catch (Exception ex) {
				throw new SIAException(ex, "307");
			}
			comprobarCertificado(tsa, token.getTimeStampInfo().getGenTime(), rutaCAIni, true, false, certSellado, new ArrayList<X509CRL>());
		}
	}

	/**
	 * Validez del certificado en la fecha; con confianza, que lo emita una autoridad del fichero
	 * ini (o que sea una de ellas o el de sellado); con verifCRL, que no esté en las listas
	 * de revocación del fichero ini ni en las dadas.
	 */
	public static void comprobarCertificado(X509Certificate cert, Date fecha, String rutaCAIni, boolean confianza, boolean verifCRL,
		X509Certificate certSellado, List<X509CRL> incluidas) throws SIAException {
		try {
			cert.checkValidity(fecha);
		} catch (Exception e) {
			throw new SIAException(e, "303");
		}
		try {
			List<X509Certificate> cas = SignXML.certificadosCA(rutaCAIni);
			List<X509Certificate> cadena = SignXML.cadena(cert, cas);
			if (confianza && !cert.equals(certSellado) && !cas.contains(cert) && cadena.isEmpty()) {
				throw new SIAException("304", "El certificado de " + cert.getSubjectX500Principal() + " no es de una autoridad de confianza");
			}
			if (verifCRL) {
				List<X509CRL> crls = new ArrayList<X509CRL>(SignXML.crls(rutaCAIni, cadena));
				crls.addAll(incluidas);
				for (X509CRL crl : crls) {
					if (crl.getIssuerX500Principal().equals(cert.getIssuerX500Principal()) && crl.isRevoked(cert)) {
						throw new SIAException("305");
					}
				}
			}
		} catch (SIAException e) {
			throw e;
		} catch (Exception e) {
			throw new SIAException(e, "300");
		}
	}
}

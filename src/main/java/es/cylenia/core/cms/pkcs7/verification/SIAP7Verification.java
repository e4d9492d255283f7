/*
 * Parses a CMS SignedData given as DER or Base64 and checks every signer in it. For each signer it
 * checks the signature value and the content digest, then the certificate on the signing date,
 * with trust and CRL checks when asked. The Hashtable that verify and getInfoPKCS7 return always
 * describes the first signer only. Failures come back as SIAException codes: 698 if the input
 * cannot be parsed, 300 if content or certificate is missing, 302 if the digest or data do not
 * match, 301 for a bad value, 311 if there are no signers, and 303 for certificate dates.
 */
package es.cylenia.core.cms.pkcs7.verification;

import es.cylenia.core.comunes.VerifyXML;
import es.cylenia.core.crypto.CryptoInterface;
import es.cylenia.core.exceptions.SIAException;
import es.cylenia.core.utils.SIALogger;
import es.cylenia.core.utils.SIAUtils;

import java.security.cert.CertificateExpiredException;
import java.security.cert.CertificateNotYetValidException;
import java.security.cert.X509CRL;
import java.security.cert.X509Certificate;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collection;
import java.util.Collections;
import java.util.Date;
import java.util.Hashtable;
import java.util.List;
import java.util.TimeZone;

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

/**
 * Verificación e información de firmas PKCS#7 (CMS SignedData, con los datos dentro o aparte).
 * Las autoridades de confianza y sus listas de revocación son las del fichero ini de CAs.
 */
public class SIAP7Verification {

	private final String rutaCAIni;

	public SIAP7Verification(String rutaCAIni) {
		this.rutaCAIni = rutaCAIni;
	}

	/**
	 * Uses the ini path given to the constructor and a null sistema.
	 */
	public Hashtable verify(byte[] p7, byte[] datos, boolean enBase64, boolean verifCRL, boolean verifConfianza, CryptoInterface crypto)
		throws SIAException {
		return verify(rutaCAIni, p7, datos, enBase64, verifCRL, verifConfianza, crypto, null);
	}

	/**
	 * Verifica cada firmante: valor de firma y resumen de los datos (los de dentro, que deben ser
	 * iguales a los dados, o los dados si la firma no los lleva), validez del certificado en la fecha
	 * de firma y, si se piden, confianza y revocación. Devuelve la información del primer firmante.
	 */
	public Hashtable verify(String rutaIni, byte[] p7, byte[] datos, boolean enBase64, boolean verifCRL, boolean verifConfianza,
		CryptoInterface crypto, String sistema) throws SIAException {
		CMSSignedData sd = leer(p7, enBase64);
		try {
			// Detached case: the SignedData is rebuilt from its own encoding plus the given bytes,
			// so the signer checks have content to hash. When the signature already carries
			// content, the given bytes must match it byte for byte or the call fails with 302.
			// With datos null, the embedded content is used as is.
			if (sd.getSignedContent() == null && datos != null) {
				sd = new CMSSignedData(new CMSProcessableByteArray(datos), sd.getEncoded());
			} else if (sd.getSignedContent() != null && datos != null && !Arrays.equals((byte[]) sd.getSignedContent().getContent(), datos)) {
				throw new SIAException("302", "Los datos firmados no son los del documento");
			}
			// Reaching this with null content means the signature had no content and none was
			// given.
			if (sd.getSignedContent() == null) {
				throw new SIAException("300", "La firma no lleva los datos firmados y no se han dado");
			}
			// An empty signer set gives 311 rather than an empty success.
			Collection firmantes = sd.getSignerInfos().getSigners();
			if (firmantes.isEmpty()) {
				throw new SIAException("311");
			}
			for (Object o : firmantes) {
				SignerInformation firmante = (SignerInformation) o;
				X509Certificate cert = certificado(sd, firmante);
				try {
					// A false result means the signature value did not verify (301). A digest
					// mismatch means the content was changed (302). Certificate date exceptions
					// raised by the same call map to 303.
					if (!firmante.verify(cert, BouncyCastleProvider.PROVIDER_NAME)) {
						throw new SIAException("301");
					}
				} catch (CMSSignerDigestMismatchException e) {
					throw new SIAException(e, "302");
				} catch (CertificateExpiredException | CertificateNotYetValidException e) {
					throw new SIAException(e, "303");
				}
				// The trust and revocation check uses the signed signingTime attribute, or the
				// current time if the signer has none.
				Date fecha = fechaFirma(firmante);
				VerifyXML.comprobarCertificado(cert, fecha != null ? fecha : new Date(), rutaIni, verifConfianza, verifCRL, null,
					Collections.<X509CRL>emptyList());
				SIALogger.println(3, "Firma PKCS#7 de " + cert.getSubjectX500Principal() + " verificada");
			}
			// Every signer has passed by now, but the returned data comes from the first signer
			// alone.
			return info(sd);
		} catch (SIAException e) {
			// SIAException is rethrown as is so its specific code survives. Any other exception is
			// reported as 300.
			throw e;
		} catch (Exception e) {
			throw new SIAException(e, "300");
		}
	}

	/** Información del primer firmante: SUBJECT_DN, ISSUER_DN, SERIAL_NUMBER, NOT_BEFORE, NOT_AFTER y SIGNING_TIME si la lleva. */
	public Hashtable getInfoPKCS7(byte[] p7) throws SIAException {
		try {
			// Input must be DER here. Parse failures keep 698 and other failures become 406.
			return info(leer(p7, false));
		} catch (SIAException e) {
			throw e;
		} catch (Exception e) {
			throw new SIAException(e, "406");
		}
	}

	/** Certificados de la firma, con el del primer firmante al final. */
	public iaik.x509.X509Certificate[] getPKCS7Certs(byte[] p7) throws SIAException {
		try {
			CMSSignedData sd = leer(p7, false);
			// The signer certificate is found first. Every embedded certificate whose encoding
			// differs from it is copied, and then it is added last; for example [root, signer,
			// intermediate] gives [root, intermediate, signer].
			X509Certificate firmante = certificado(sd, (SignerInformation) sd.getSignerInfos().getSigners().iterator().next());
			List<iaik.x509.X509Certificate> certs = new ArrayList<iaik.x509.X509Certificate>();
			for (Object o : sd.getCertificates().getMatches(null)) {
				byte[] der = ((X509CertificateHolder) o).getEncoded();
				if (!Arrays.equals(der, firmante.getEncoded())) {
					certs.add(new iaik.x509.X509Certificate(der));
				}
			}
			certs.add(new iaik.x509.X509Certificate(firmante.getEncoded()));
			return certs.toArray(new iaik.x509.X509Certificate[certs.size()]);
		} catch (SIAException e) {
			throw e;
		} catch (Exception e) {
			throw new SIAException(e, "406");
		}
	}

	private static CMSSignedData leer(byte[] p7, boolean enBase64) throws SIAException {
		try {
			// Base64 input is decoded first; any parse failure becomes 698.
			return new CMSSignedData(enBase64 ? SIAUtils.decodificarBase64(p7) : p7);
		} catch (SIAException e) {
			throw e;
		} catch (Exception e) {
			throw new SIAException(e, "698", " No es una firma PKCS#7");
		}
	}

	private static X509Certificate certificado(CMSSignedData sd, SignerInformation firmante) throws Exception {
		// Matches embedded certificates against the signer identifier and takes the first match.
		// No match gives 300.
		Collection c = sd.getCertificates().getMatches(firmante.getSID());
		if (c.isEmpty()) {
			throw new SIAException("300", "La firma no incluye el certificado del firmante");
		}
		return new JcaX509CertificateConverter().setProvider(BouncyCastleProvider.PROVIDER_NAME)
			.getCertificate((X509CertificateHolder) c.iterator().next());
	}

	private static Date fechaFirma(SignerInformation firmante) {
		// Returns null when the signer has no signed attributes or no signingTime attribute.
		Attribute a = firmante.getSignedAttributes() == null ? null : firmante.getSignedAttributes().get(CMSAttributes.signingTime);
		return a == null ? null : Time.getInstance(a.getAttrValues().getObjectAt(0)).getDate();
	}

	private static Hashtable info(CMSSignedData sd) throws Exception {
		SignerInformation firmante = (SignerInformation) sd.getSignerInfos().getSigners().iterator().next();
		X509Certificate cert = certificado(sd, firmante);
		// Dates are formatted in UTC, for example 2001-02-03T04:05:06Z.
		SimpleDateFormat f = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss'Z'");
		f.setTimeZone(TimeZone.getTimeZone("UTC"));
		Hashtable<String, String> info = new Hashtable<String, String>();
		info.put("SUBJECT_DN", cert.getSubjectX500Principal().toString());
		info.put("ISSUER_DN", cert.getIssuerX500Principal().toString());
		info.put("SERIAL_NUMBER", cert.getSerialNumber().toString());
		info.put("NOT_BEFORE", f.format(cert.getNotBefore()));
		info.put("NOT_AFTER", f.format(cert.getNotAfter()));
		// SIGNING_TIME is added only when the attribute exists, so readers must allow the key to
		// be absent.
		if (fechaFirma(firmante) != null) {
			info.put("SIGNING_TIME", f.format(fechaFirma(firmante)));
		}
		return info;
	}
}

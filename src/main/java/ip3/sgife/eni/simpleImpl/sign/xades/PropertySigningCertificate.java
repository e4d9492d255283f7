/*
 * Builds Cert first and wraps it in SigningCertificate last; the digest and the issuer data are
 * read from the certificate each time generar runs.
 */
package ip3.sgife.eni.simpleImpl.sign.xades;

import java.security.GeneralSecurityException;
import java.security.MessageDigest;
import java.security.cert.X509Certificate;

import javax.xml.bind.DatatypeConverter;
import javax.xml.crypto.dsig.DigestMethod;

import org.w3c.dom.Element;

/**
 * Propiedad firmada xades:SigningCertificate: la huella SHA-256 del certificado del firmante, su
 * emisor y su número de serie.
 */
public class PropertySigningCertificate {

	private final X509Certificate certificado;

	public PropertySigningCertificate(X509Certificate certificado) {
		this.certificado = certificado;
	}

	Element generar(SignedPropertiesGenerator g) throws GeneralSecurityException {
		Element cert = g.xades("Cert", null);
		// The digest covers the DER encoding from getEncoded and is written as Base64 text; an
		// encoding failure or a missing SHA-256 provider surfaces as a GeneralSecurityException.
		String huella = DatatypeConverter.printBase64Binary(MessageDigest.getInstance("SHA-256").digest(certificado.getEncoded()));
		cert.appendChild(g.huella(g.xades("CertDigest", null), DigestMethod.SHA256, huella));
		Element emisor = (Element) cert.appendChild(g.xades("IssuerSerial", null));
		// getName gives the issuer name in RFC 2253 form.
		emisor.appendChild(g.ds("X509IssuerName", certificado.getIssuerX500Principal().getName()));
		// The serial number is written in decimal, as BigInteger.toString gives it.
		emisor.appendChild(g.ds("X509SerialNumber", certificado.getSerialNumber().toString()));
		Element propiedad = g.xades("SigningCertificate", null);
		propiedad.appendChild(cert);
		return propiedad;
	}
}

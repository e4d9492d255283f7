/*
 * Wraps a certificate that the JDK's X.509 CertificateFactory parses from DER bytes and forwards
 * each overridden accessor to it.
 */
package iaik.x509;

import java.io.ByteArrayInputStream;
import java.math.BigInteger;
import java.security.InvalidKeyException;
import java.security.NoSuchAlgorithmException;
import java.security.NoSuchProviderException;
import java.security.Principal;
import java.security.PublicKey;
import java.security.SignatureException;
import java.security.cert.CertificateEncodingException;
import java.security.cert.CertificateException;
import java.security.cert.CertificateExpiredException;
import java.security.cert.CertificateFactory;
import java.security.cert.CertificateNotYetValidException;
import java.security.cert.CertificateParsingException;
import java.util.Date;
import java.util.List;
import java.util.Set;

import javax.security.auth.x500.X500Principal;

/**
 * Sustituto del certificado X.509 de IAIK-JCE: un java.security.cert.X509Certificate que se crea
 * desde su codificación DER y delega en el certificado que lee el JDK.
 */
public class X509Certificate extends java.security.cert.X509Certificate {

	private static final long serialVersionUID = 1L;

	private final java.security.cert.X509Certificate jdk;

	public X509Certificate(byte[] der) throws CertificateException {
		jdk = (java.security.cert.X509Certificate) CertificateFactory.getInstance("X.509").generateCertificate(new ByteArrayInputStream(der));
	}

	@Override
	public void checkValidity() throws CertificateExpiredException, CertificateNotYetValidException {
		jdk.checkValidity();
	}

	@Override
	public void checkValidity(Date fecha) throws CertificateExpiredException, CertificateNotYetValidException {
		jdk.checkValidity(fecha);
	}

	@Override
	public int getVersion() {
		return jdk.getVersion();
	}

	@Override
	public BigInteger getSerialNumber() {
		return jdk.getSerialNumber();
	}

	@Override
	public Principal getIssuerDN() {
		return jdk.getIssuerX500Principal();
	}

	@Override
	public Principal getSubjectDN() {
		return jdk.getSubjectX500Principal();
	}

	@Override
	public X500Principal getIssuerX500Principal() {
		return jdk.getIssuerX500Principal();
	}

	@Override
	public X500Principal getSubjectX500Principal() {
		return jdk.getSubjectX500Principal();
	}

	@Override
	public Date getNotBefore() {
		return jdk.getNotBefore();
	}

	@Override
	public Date getNotAfter() {
		return jdk.getNotAfter();
	}

	@Override
	public byte[] getTBSCertificate() throws CertificateEncodingException {
		return jdk.getTBSCertificate();
	}

	@Override
	public byte[] getSignature() {
		return jdk.getSignature();
	}

	@Override
	public String getSigAlgName() {
		return jdk.getSigAlgName();
	}

	@Override
	public String getSigAlgOID() {
		return jdk.getSigAlgOID();
	}

	@Override
	public byte[] getSigAlgParams() {
		return jdk.getSigAlgParams();
	}

	@Override
	public boolean[] getIssuerUniqueID() {
		return jdk.getIssuerUniqueID();
	}

	@Override
	public boolean[] getSubjectUniqueID() {
		return jdk.getSubjectUniqueID();
	}

	@Override
	public boolean[] getKeyUsage() {
		return jdk.getKeyUsage();
	}

	@Override
	public List<String> getExtendedKeyUsage() throws CertificateParsingException {
		return jdk.getExtendedKeyUsage();
	}

	@Override
	public int getBasicConstraints() {
		return jdk.getBasicConstraints();
	}

	@Override
	public byte[] getEncoded() throws CertificateEncodingException {
		return jdk.getEncoded();
	}

	@Override
	public void verify(PublicKey clave) throws CertificateException, NoSuchAlgorithmException, InvalidKeyException,
		NoSuchProviderException, SignatureException {
		jdk.verify(clave);
	}

	@Override
	public void verify(PublicKey clave, String proveedor) throws CertificateException, NoSuchAlgorithmException,
		InvalidKeyException, NoSuchProviderException, SignatureException {
		jdk.verify(clave, proveedor);
	}

	@Override
	public String toString() {
		return jdk.toString();
	}

	@Override
	public PublicKey getPublicKey() {
		return jdk.getPublicKey();
	}

	@Override
	public boolean hasUnsupportedCriticalExtension() {
		return jdk.hasUnsupportedCriticalExtension();
	}

	@Override
	public Set<String> getCriticalExtensionOIDs() {
		return jdk.getCriticalExtensionOIDs();
	}

	@Override
	public Set<String> getNonCriticalExtensionOIDs() {
		return jdk.getNonCriticalExtensionOIDs();
	}

	@Override
	public byte[] getExtensionValue(String oid) {
		return jdk.getExtensionValue(oid);
	}
}

package cades;

import java.util.Vector;

import org.bouncycastle.cert.X509CertificateHolder;

/**
 * Nodo del árbol de firmantes de una firma: el identificador (resumen) de su SignerInfo, su
 * certificado y sus contrafirmantes como hijos.
 */
public class SignerInfoRel {

	private final Vector<SignerInfoRel> hijos = new Vector<SignerInfoRel>();
	private String hash;
	private X509CertificateHolder certificate;

	public Vector<SignerInfoRel> getHijos() {
		return hijos;
	}

	public void addHijo(SignerInfoRel hijo) {
		hijos.add(hijo);
	}

	public String getHash() {
		return hash;
	}

	public void setHash(String hash) {
		this.hash = hash;
	}

	public X509CertificateHolder getCertificate() {
		return certificate;
	}

	public void setCertificate(X509CertificateHolder certificate) {
		this.certificate = certificate;
	}
}

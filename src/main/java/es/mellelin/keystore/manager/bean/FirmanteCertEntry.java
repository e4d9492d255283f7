/*
 * Immutable pairing of a signer's X.509 certificate with its keystore private-key entry, the value
 * FirmanteKeyStoreMgr.getCertEntry returns.
 */
package es.mellelin.keystore.manager.bean;

import java.security.KeyStore;
import java.security.cert.X509Certificate;

/**
 * Certificado y clave privada de un firmante.
 */
public class FirmanteCertEntry {

	private final X509Certificate certificado;
	private final KeyStore.PrivateKeyEntry clavePrivada;

	/**
	 * Neither argument is checked, so nulls are stored as given and nothing ties the certificate
	 * to the key.
	 */
	public FirmanteCertEntry(X509Certificate certificado, KeyStore.PrivateKeyEntry clavePrivada) {
		this.certificado = certificado;
		this.clavePrivada = clavePrivada;
	}

	public X509Certificate getCertificado() {
		return certificado;
	}

	public KeyStore.PrivateKeyEntry getClavePrivada() {
		return clavePrivada;
	}
}

package es.cylenia.core.cms.pkcs7.sign;

import es.cylenia.core.comunes.SignXML;
import es.cylenia.core.exceptions.SIAException;
import es.cylenia.core.utils.SIAUtils;

import java.security.KeyStore;
import java.security.cert.CertStore;
import java.security.cert.CollectionCertStoreParameters;
import java.security.cert.X509Certificate;
import java.util.Arrays;

import org.bouncycastle.cms.CMSProcessableByteArray;
import org.bouncycastle.cms.CMSSignedDataGenerator;
import org.bouncycastle.jce.provider.BouncyCastleProvider;

/**
 * Firma PKCS#7 (CMS SignedData con los datos dentro, SHA-256) con la clave de un PKCS#12.
 */
public class SIAP7Sign {

	private KeyStore.PrivateKeyEntry clave;

	public SIAP7Sign() {
	}

	/** Abre el PKCS#12 y toma su primera clave privada. */
	public void loginPKCS12(String ruta, String contrasena) throws SIAException {
		clave = SignXML.cargarClave(ruta, contrasena, null);
	}

	/** PKCS#7 de los datos, en DER o en Base64. */
	public byte[] sign(byte[] datos, boolean enBase64) throws SIAException {
		if (clave == null) {
			throw new SIAException("220", "No se ha abierto el almacén de claves (loginPKCS12)");
		}
		try {
			CMSSignedDataGenerator gen = new CMSSignedDataGenerator();
			gen.addSigner(clave.getPrivateKey(), (X509Certificate) clave.getCertificate(), CMSSignedDataGenerator.DIGEST_SHA256);
			gen.addCertificatesAndCRLs(CertStore.getInstance("Collection",
				new CollectionCertStoreParameters(Arrays.asList(clave.getCertificateChain())), BouncyCastleProvider.PROVIDER_NAME));
			byte[] p7 = gen.generate(new CMSProcessableByteArray(datos), true, BouncyCastleProvider.PROVIDER_NAME).getEncoded();
			return enBase64 ? SIAUtils.codificarBase64(p7) : p7;
		} catch (Exception e) {
			throw new SIAException(e, "220");
		}
	}
}

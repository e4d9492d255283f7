package es.cylenia.core;

import java.io.File;
import java.io.FileOutputStream;
import java.math.BigInteger;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.security.KeyPair;
import java.security.KeyPairGenerator;
import java.security.KeyStore;
import java.security.cert.Certificate;
import java.security.cert.X509Certificate;
import java.util.Date;

import javax.security.auth.x500.X500Principal;

import org.bouncycastle.jce.provider.BouncyCastleProvider;
import org.bouncycastle.x509.X509V2CRLGenerator;

import sustitutos.tsa.ServidorTSA;

/**
 * Material de las pruebas de firma, hecho al vuelo en target/pruebas-firma: una CA, un firmante
 * que emite (PKCS#12 firmante.p12), otro con su NIF en el DN (nif.p12), otro autofirmado
 * (ajeno.p12), uno caducado (caducado.p12), la lista de revocación de la CA con el revocado
 * (revocado.p12), el TSA de pruebas en marcha y el fichero ini de CAs que los nombra (sin la CRL,
 * que añade conCRL()).
 */
public final class Material {

	public static final String CLAVE = "clave1234";
	public static final File DIR = new File("target/pruebas-firma");
	public static final ServidorTSA TSA;
	public static final X509Certificate CA;
	public static final String INI;

	private static final KeyPair CLAVES_CA;
	private static X509Certificate revocado;

	static {
		try {
			DIR.mkdirs();
			TSA = new ServidorTSA(0);
			TSA.confiarEnServidor();
			CLAVES_CA = pares();
			long ahora = System.currentTimeMillis();
			CA = ServidorTSA.certificado("CN=CA de pruebas,OU=Certificados,O=Pruebas,C=ES", CLAVES_CA.getPublic(), "CN=CA de pruebas,OU=Certificados,O=Pruebas,C=ES",
				CLAVES_CA.getPrivate(), new Date(ahora - 86400000L), new Date(ahora + 86400000L * 365), true, null, null);
			Files.write(new File(DIR, "ca.cer").toPath(), CA.getEncoded());
			Files.write(new File(DIR, "tsa.cer").toPath(), TSA.getCertificadoTSA().getEncoded());
			almacen("firmante.p12", "CN=Ana Firmante,T=Jefa de servicio,O=Pruebas,C=ES", true, ahora - 86400000L, ahora + 86400000L * 30);
			almacen("nif.p12", "CN=Luis Firmante,SERIALNUMBER=IDCES-12345678Z,O=Pruebas,C=ES", true, ahora - 86400000L, ahora + 86400000L * 30);
			almacen("ajeno.p12", "CN=Ajeno,O=Otros,C=ES", false, ahora - 86400000L, ahora + 86400000L * 30);
			almacen("caducado.p12", "CN=Caducado,O=Pruebas,C=ES", true, ahora - 86400000L * 60, ahora - 86400000L * 30);
			revocado = almacen("revocado.p12", "CN=Revocado,O=Pruebas,C=ES", true, ahora - 86400000L, ahora + 86400000L * 30);
			INI = ini("ca.ini", "");
		} catch (Exception e) {
			throw new ExceptionInInitializerError(e);
		}
	}

	private Material() {
	}

	public static String ruta(String fichero) {
		return new File(DIR, fichero).getPath();
	}

	private static KeyPair pares() throws Exception {
		KeyPairGenerator kpg = KeyPairGenerator.getInstance("RSA");
		kpg.initialize(2048);
		return kpg.generateKeyPair();
	}

	/** PKCS#12 con la clave y su certificado, emitido por la CA o autofirmado. */
	private static X509Certificate almacen(String fichero, String dn, boolean deLaCA, long desde, long hasta) throws Exception {
		KeyPair par = pares();
		X509Certificate cert = ServidorTSA.certificado(dn, par.getPublic(), deLaCA ? "CN=CA de pruebas,OU=Certificados,O=Pruebas,C=ES" : dn,
			deLaCA ? CLAVES_CA.getPrivate() : par.getPrivate(), new Date(desde), new Date(hasta), false, null, null);
		KeyStore ks = KeyStore.getInstance("PKCS12");
		ks.load(null, null);
		ks.setKeyEntry("firma", par.getPrivate(), CLAVE.toCharArray(), deLaCA ? new Certificate[] { cert, CA } : new Certificate[] { cert });
		try (FileOutputStream fos = new FileOutputStream(new File(DIR, fichero))) {
			ks.store(fos, CLAVE.toCharArray());
		}
		return cert;
	}

	/** Fichero ini de CAs con la CA y el certificado del TSA de pruebas, ese TSA por defecto y las líneas extra. */
	public static String ini(String fichero, String extra) throws Exception {
		File f = new File(DIR, fichero);
		Files.write(f.toPath(), ("[XADES]\nXADES=http://uri.etsi.org/01903/v1.3.2#\n[CA]\nCA1=" + ruta("ca.cer") + "\nCA2=" + ruta("tsa.cer")
			+ "\n[TSA]\nURL=https://127.0.0.1:" + TSA.getPuerto() + "/tsa\n" + extra).getBytes(StandardCharsets.UTF_8));
		return f.getPath();
	}

	/** Fichero ini de CAs que además da la lista de revocación de la CA, con el certificado revocado. */
	public static String conCRL() throws Exception {
		X509V2CRLGenerator gen = new X509V2CRLGenerator();
		gen.setIssuerDN(new X500Principal("CN=CA de pruebas,OU=Certificados,O=Pruebas,C=ES"));
		gen.setThisUpdate(new Date());
		gen.setNextUpdate(new Date(System.currentTimeMillis() + 86400000L));
		gen.setSignatureAlgorithm("SHA256withRSA");
		gen.addCRLEntry(revocado.getSerialNumber(), new Date(), 1);
		Files.write(new File(DIR, "ca.crl").toPath(), gen.generate(CLAVES_CA.getPrivate(), BouncyCastleProvider.PROVIDER_NAME).getEncoded());
		return ini("ca-crl.ini", "[CRL]\nCRL1=" + ruta("ca.crl") + "\n");
	}
}

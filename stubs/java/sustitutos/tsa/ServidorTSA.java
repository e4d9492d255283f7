package sustitutos.tsa;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpsConfigurator;
import com.sun.net.httpserver.HttpsServer;

import java.io.ByteArrayOutputStream;
import java.io.Closeable;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.math.BigInteger;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.security.KeyPair;
import java.security.KeyPairGenerator;
import java.security.KeyStore;
import java.security.PrivateKey;
import java.security.PublicKey;
import java.security.Security;
import java.security.cert.CertStore;
import java.security.cert.Certificate;
import java.security.cert.CollectionCertStoreParameters;
import java.security.cert.X509Certificate;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.Date;
import java.util.HashSet;
import java.util.List;
import java.util.concurrent.atomic.AtomicLong;

import javax.net.ssl.KeyManagerFactory;
import javax.net.ssl.SSLContext;
import javax.security.auth.x500.X500Principal;

import org.bouncycastle.asn1.ASN1EncodableVector;
import org.bouncycastle.asn1.DEREncodable;
import org.bouncycastle.asn1.DERObjectIdentifier;
import org.bouncycastle.asn1.DERSequence;
import org.bouncycastle.asn1.x509.BasicConstraints;
import org.bouncycastle.asn1.x509.ExtendedKeyUsage;
import org.bouncycastle.asn1.x509.GeneralName;
import org.bouncycastle.asn1.x509.GeneralNames;
import org.bouncycastle.asn1.x509.KeyPurposeId;
import org.bouncycastle.asn1.x509.X509Extensions;
import org.bouncycastle.jce.provider.BouncyCastleProvider;
import org.bouncycastle.tsp.TSPAlgorithms;
import org.bouncycastle.tsp.TimeStampRequest;
import org.bouncycastle.tsp.TimeStampResponseGenerator;
import org.bouncycastle.tsp.TimeStampTokenGenerator;
import org.bouncycastle.x509.X509V3CertificateGenerator;

/**
 * Sustituto de las autoridades de sellado de tiempo (TS@ de la AGE, FNMT y las que se configuran
 * para sellar firmas XAdES): un servidor RFC 3161 en loopback sobre HTTPS que concede sellos
 * reales (TimeStampResponseGenerator de BouncyCastle 1.46) firmados con un certificado de sellado
 * propio, y rechaza con una respuesta de error las peticiones con algoritmo, política o extensión
 * que no admite. Su certificado TLS vale para localhost, 127.0.0.1 y los nombres que el fichero
 * jdk.net.hosts.file lleva a 127.0.0.1.
 *
 * main: puertos separados por comas y, si se da, la clase cuyo main se ejecuta (con el resto de
 * argumentos) con el servidor en marcha y su certificado como de confianza en esta JVM.
 */
public class ServidorTSA implements Closeable {

	/** Política (y extensión) que piden los clientes de @firma. */
	public static final String POLITICA_AFIRMA = "1.3.4.6.1.3.4.6";
	/** Política con la que sella este servidor cuando la petición no pide ninguna. */
	public static final String POLITICA_PROPIA = "1.3.6.1.4.1.99999.1.1";

	private final List<HttpsServer> servidores = new ArrayList<HttpsServer>();
	private final X509Certificate certificadoTSA;
	private final X509Certificate certificadoTLS;
	private final TimeStampResponseGenerator generador;
	private final AtomicLong serie = new AtomicLong(System.currentTimeMillis());

	public ServidorTSA(int... puertos) throws Exception {
		if (Security.getProvider(BouncyCastleProvider.PROVIDER_NAME) == null) {
			Security.addProvider(new BouncyCastleProvider());
		}
		KeyPairGenerator kpg = KeyPairGenerator.getInstance("RSA");
		kpg.initialize(2048);
		KeyPair claves = kpg.generateKeyPair();
		certificadoTSA = certificado("CN=Sellado de tiempo de pruebas,O=Pruebas,C=ES", claves, 3650, X509Extensions.ExtendedKeyUsage,
			new ExtendedKeyUsage(KeyPurposeId.id_kp_timeStamping));
		ASN1EncodableVector nombres = new ASN1EncodableVector();
		nombres.add(new GeneralName(GeneralName.dNSName, "localhost"));
		nombres.add(new GeneralName(GeneralName.iPAddress, "127.0.0.1"));
		for (String nombre : nombresEnLoopback()) {
			nombres.add(new GeneralName(GeneralName.dNSName, nombre));
		}
		certificadoTLS = certificado("CN=localhost,O=Pruebas,C=ES", claves, 3650, X509Extensions.SubjectAlternativeName,
			new GeneralNames(new DERSequence(nombres)));

		TimeStampTokenGenerator tokens = new TimeStampTokenGenerator(claves.getPrivate(), certificadoTSA, TSPAlgorithms.SHA256, POLITICA_PROPIA);
		tokens.setCertificatesAndCRLs(CertStore.getInstance("Collection",
			new CollectionCertStoreParameters(Collections.singletonList(certificadoTSA)), BouncyCastleProvider.PROVIDER_NAME));
		generador = new TimeStampResponseGenerator(tokens,
			new HashSet<String>(Arrays.asList(TSPAlgorithms.SHA1, TSPAlgorithms.SHA256, TSPAlgorithms.SHA384, TSPAlgorithms.SHA512)),
			new HashSet<String>(Arrays.asList(POLITICA_PROPIA, POLITICA_AFIRMA)),
			new HashSet<String>(Collections.singletonList(POLITICA_AFIRMA)));

		KeyStore ks = KeyStore.getInstance("PKCS12");
		ks.load(null, null);
		ks.setKeyEntry("tls", claves.getPrivate(), "tsa".toCharArray(), new Certificate[] { certificadoTLS });
		KeyManagerFactory kmf = KeyManagerFactory.getInstance(KeyManagerFactory.getDefaultAlgorithm());
		kmf.init(ks, "tsa".toCharArray());
		SSLContext ssl = SSLContext.getInstance("TLS");
		ssl.init(kmf.getKeyManagers(), null, null);
		for (int puerto : puertos) {
			HttpsServer servidor = HttpsServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), puerto), 0);
			servidor.setHttpsConfigurator(new HttpsConfigurator(ssl));
			servidor.createContext("/", this::atender);
			servidor.start();
			servidores.add(servidor);
		}
	}

	/** Certificado autofirmado de servidor con una extensión crítica. */
	private static X509Certificate certificado(String dn, KeyPair claves, int dias, DERObjectIdentifier extension, DEREncodable valor)
		throws Exception {
		return certificado(dn, claves.getPublic(), dn, claves.getPrivate(), new Date(System.currentTimeMillis() - 3600000L),
			new Date(System.currentTimeMillis() + dias * 86400000L), false, extension, valor);
	}

	/** Certificado X.509 v3 (SHA256withRSA) firmado por el emisor, con una extensión crítica opcional. */
	public static X509Certificate certificado(String dn, PublicKey clave, String dnEmisor, PrivateKey claveEmisor, Date desde, Date hasta,
		boolean ca, DERObjectIdentifier extension, DEREncodable valor) throws Exception {
		X509V3CertificateGenerator gen = new X509V3CertificateGenerator();
		gen.setSerialNumber(BigInteger.valueOf(System.nanoTime()));
		gen.setIssuerDN(new X500Principal(dnEmisor));
		gen.setSubjectDN(new X500Principal(dn));
		gen.setNotBefore(desde);
		gen.setNotAfter(hasta);
		gen.setPublicKey(clave);
		gen.setSignatureAlgorithm("SHA256withRSA");
		gen.addExtension(X509Extensions.BasicConstraints, true, new BasicConstraints(ca));
		if (extension != null) {
			gen.addExtension(extension, true, valor);
		}
		return gen.generate(claveEmisor, BouncyCastleProvider.PROVIDER_NAME);
	}

	/** Nombres que el fichero de jdk.net.hosts.file lleva a 127.0.0.1. */
	private static List<String> nombresEnLoopback() throws IOException {
		List<String> nombres = new ArrayList<String>();
		String fichero = System.getProperty("jdk.net.hosts.file");
		if (fichero != null && new File(fichero).isFile()) {
			for (String linea : Files.readAllLines(Paths.get(fichero), StandardCharsets.UTF_8)) {
				String[] campos = linea.replaceAll("#.*", "").trim().split("\\s+");
				if (campos.length > 1 && "127.0.0.1".equals(campos[0])) {
					nombres.addAll(Arrays.asList(campos).subList(1, campos.length));
				}
			}
		}
		return nombres;
	}

	private void atender(HttpExchange intercambio) throws IOException {
		try {
			if (!"POST".equals(intercambio.getRequestMethod())) {
				responder(intercambio, 405, "text/plain", "Solo se admite POST".getBytes(StandardCharsets.UTF_8));
				return;
			}
			TimeStampRequest peticion;
			try {
				peticion = new TimeStampRequest(leer(intercambio.getRequestBody()));
			} catch (IOException | RuntimeException e) {
				responder(intercambio, 400, "text/plain", ("Petición RFC 3161 incorrecta: " + e).getBytes(StandardCharsets.UTF_8));
				return;
			}
			byte[] respuesta;
			synchronized (generador) {
				respuesta = generador.generate(peticion, BigInteger.valueOf(serie.incrementAndGet()), new Date(),
					BouncyCastleProvider.PROVIDER_NAME).getEncoded();
			}
			responder(intercambio, 200, "application/timestamp-reply", respuesta);
		} catch (Exception e) {
			responder(intercambio, 500, "text/plain", e.toString().getBytes(StandardCharsets.UTF_8));
		}
	}

	private static byte[] leer(InputStream is) throws IOException {
		ByteArrayOutputStream baos = new ByteArrayOutputStream();
		byte[] b = new byte[4096];
		for (int n = is.read(b); n >= 0; n = is.read(b)) {
			baos.write(b, 0, n);
		}
		return baos.toByteArray();
	}

	private static void responder(HttpExchange intercambio, int estado, String tipo, byte[] cuerpo) throws IOException {
		intercambio.getResponseHeaders().set("Content-Type", tipo);
		intercambio.sendResponseHeaders(estado, cuerpo.length);
		try (OutputStream os = intercambio.getResponseBody()) {
			os.write(cuerpo);
		}
	}

	/** Puerto del primer servidor (el que se pidió, o el que dio el sistema si era 0). */
	public int getPuerto() {
		return servidores.get(0).getAddress().getPort();
	}

	public X509Certificate getCertificadoTSA() {
		return certificadoTSA;
	}

	/** Hace de confianza en esta JVM el certificado TLS del servidor (javax.net.ssl.trustStore). */
	public void confiarEnServidor() throws Exception {
		File almacen = File.createTempFile("confianza-tsa", ".p12");
		almacen.deleteOnExit();
		KeyStore ks = KeyStore.getInstance("PKCS12");
		ks.load(null, null);
		ks.setCertificateEntry("tsa", certificadoTLS);
		try (FileOutputStream fos = new FileOutputStream(almacen)) {
			ks.store(fos, "confianza".toCharArray());
		}
		System.setProperty("javax.net.ssl.trustStore", almacen.getAbsolutePath());
		System.setProperty("javax.net.ssl.trustStorePassword", "confianza");
		System.setProperty("javax.net.ssl.trustStoreType", "PKCS12");
	}

	@Override
	public void close() {
		for (HttpsServer servidor : servidores) {
			servidor.stop(0);
		}
	}

	public static void main(String[] args) throws Exception {
		try (ServidorTSA tsa = new ServidorTSA(puertos(args[0]))) {
			tsa.confiarEnServidor();
			System.out.println("TSA de pruebas en 127.0.0.1, puertos " + args[0]);
			ejecutar(args);
		}
	}

	/** Puertos de una lista separada por comas. */
	public static int[] puertos(String lista) {
		String[] textos = lista.split(",");
		int[] puertos = new int[textos.length];
		for (int i = 0; i < textos.length; i++) {
			puertos[i] = Integer.parseInt(textos[i].trim());
		}
		return puertos;
	}

	/** Ejecuta el main de la clase args[1] con el resto de argumentos; sin clase, espera sin fin. */
	public static void ejecutar(String[] args) throws Exception {
		if (args.length > 1) {
			Class.forName(args[1]).getMethod("main", String[].class).invoke(null, (Object) Arrays.copyOfRange(args, 2, args.length));
		} else {
			Thread.currentThread().join();
		}
	}
}

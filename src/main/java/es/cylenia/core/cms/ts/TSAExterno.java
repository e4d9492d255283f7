package es.cylenia.core.cms.ts;

import java.io.FileInputStream;
import java.io.IOException;
import java.security.GeneralSecurityException;
import java.security.KeyStore;

import javax.net.ssl.KeyManager;
import javax.net.ssl.KeyManagerFactory;
import javax.net.ssl.SSLContext;
import javax.net.ssl.SSLSocketFactory;
import javax.net.ssl.TrustManagerFactory;

/**
 * Servicio externo de sellado de tiempo (RFC 3161) al que se llega por HTTPS, con autenticación
 * de cliente por el certificado de un almacén de claves (si se da). Los certificados de servidor
 * de confianza son los de la JVM (javax.net.ssl.trustStore).
 */
public abstract class TSAExterno {

	private final String serv;
	private final String almacen;
	private final String tipoAlmacen;
	private final String claveAlmacen;
	private final String app;

	public TSAExterno(String url, String almacen, String tipoAlmacen, String claveAlmacen, String app) {
		this.serv = url;
		this.almacen = almacen;
		this.tipoAlmacen = tipoAlmacen;
		this.claveAlmacen = claveAlmacen;
		this.app = app;
	}

	/** Sello de tiempo (TimeStampToken DER) de los datos. */
	public abstract byte[] getTimeStampResponse(byte[] entrada) throws Exception;

	public String getServ() {
		return serv;
	}

	public String getApp() {
		return app;
	}

	/** Fábrica de sockets SSL con la clave del almacén como certificado de cliente. */
	public SSLSocketFactory getFactory() throws GeneralSecurityException, IOException {
		KeyManager[] claves = null;
		if (almacen != null) {
			KeyStore ks = KeyStore.getInstance(tipoAlmacen != null ? tipoAlmacen : "PKCS12");
			try (FileInputStream fis = new FileInputStream(almacen)) {
				ks.load(fis, claveAlmacen != null ? claveAlmacen.toCharArray() : null);
			}
			KeyManagerFactory kmf = KeyManagerFactory.getInstance(KeyManagerFactory.getDefaultAlgorithm());
			kmf.init(ks, claveAlmacen != null ? claveAlmacen.toCharArray() : null);
			claves = kmf.getKeyManagers();
		}
		TrustManagerFactory tmf = TrustManagerFactory.getInstance(TrustManagerFactory.getDefaultAlgorithm());
		tmf.init((KeyStore) null);
		SSLContext ssl = SSLContext.getInstance("TLS");
		ssl.init(claves, tmf.getTrustManagers(), null);
		return ssl.getSocketFactory();
	}
}

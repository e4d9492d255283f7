package com.sun.net.ssl;

import java.net.HttpURLConnection;
import java.net.URL;

import javax.net.ssl.SSLSocketFactory;

/**
 * Sustituto de com.sun.net.ssl.HttpsURLConnection, que ya no está en el JDK 17: conexión HTTPS
 * con su fábrica de sockets SSL. La da com.sun.net.ssl.internal.www.protocol.https.Handler sobre
 * javax.net.ssl.
 */
public abstract class HttpsURLConnection extends HttpURLConnection {

	protected HttpsURLConnection(URL url) {
		super(url);
	}

	public abstract void setSSLSocketFactory(SSLSocketFactory fabrica);

	public abstract SSLSocketFactory getSSLSocketFactory();
}

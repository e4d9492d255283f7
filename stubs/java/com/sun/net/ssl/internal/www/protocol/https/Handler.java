/*
 * Opens https URLs through the JDK's own handler and wraps the connection in the old
 * com.sun.net.ssl type.
 */
package com.sun.net.ssl.internal.www.protocol.https;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.ProtocolException;
import java.net.URL;
import java.net.URLConnection;
import java.net.URLStreamHandler;

import javax.net.ssl.SSLSocketFactory;

/**
 * Sustituto del manejador https de com.sun.net.ssl, que ya no está en el JDK 17: abre una
 * com.sun.net.ssl.HttpsURLConnection que delega en la javax.net.ssl.HttpsURLConnection del JDK.
 */
public class Handler extends URLStreamHandler {

	@Override
	protected int getDefaultPort() {
		return 443;
	}

	@Override
	protected URLConnection openConnection(URL url) throws IOException {
		return new Conexion(url, (javax.net.ssl.HttpsURLConnection) new URL(url.toExternalForm()).openConnection());
	}

	/** Conexión que pasa cada operación a la del JDK. */
	private static class Conexion extends com.sun.net.ssl.HttpsURLConnection {

		/**
		 * Only the overridden calls reach this connection, so timeouts set on the wrapper are not
		 * applied and its getErrorStream gives null, unlike a real HTTPS connection.
		 */
		private final javax.net.ssl.HttpsURLConnection jdk;

		Conexion(URL url, javax.net.ssl.HttpsURLConnection jdk) {
			super(url);
			this.jdk = jdk;
		}

		@Override
		public void setSSLSocketFactory(SSLSocketFactory fabrica) {
			jdk.setSSLSocketFactory(fabrica);
		}

		@Override
		public SSLSocketFactory getSSLSocketFactory() {
			return jdk.getSSLSocketFactory();
		}

		@Override
		public void connect() throws IOException {
			jdk.connect();
		}

		@Override
		public void disconnect() {
			jdk.disconnect();
		}

		@Override
		public boolean usingProxy() {
			return jdk.usingProxy();
		}

		@Override
		public void setRequestMethod(String metodo) throws ProtocolException {
			jdk.setRequestMethod(metodo);
		}

		@Override
		public void addRequestProperty(String clave, String valor) {
			jdk.addRequestProperty(clave, valor);
		}

		@Override
		public void setRequestProperty(String clave, String valor) {
			jdk.setRequestProperty(clave, valor);
		}

		@Override
		public void setDoInput(boolean entrada) {
			jdk.setDoInput(entrada);
		}

		@Override
		public void setDoOutput(boolean salida) {
			jdk.setDoOutput(salida);
		}

		@Override
		public void setUseCaches(boolean cache) {
			jdk.setUseCaches(cache);
		}

		@Override
		public OutputStream getOutputStream() throws IOException {
			return jdk.getOutputStream();
		}

		@Override
		public InputStream getInputStream() throws IOException {
			return jdk.getInputStream();
		}

		@Override
		public int getResponseCode() throws IOException {
			return jdk.getResponseCode();
		}

		@Override
		public String getResponseMessage() throws IOException {
			return jdk.getResponseMessage();
		}

		@Override
		public String getHeaderField(String nombre) {
			return jdk.getHeaderField(nombre);
		}
	}
}

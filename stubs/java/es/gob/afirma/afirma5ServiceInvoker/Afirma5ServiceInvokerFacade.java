package es.gob.afirma.afirma5ServiceInvoker;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.Properties;

import sustitutos.afirma.Dss;

/**
 * Sustituto del invocador de servicios de la plataforma @firma de Integr@: envía la petición DSS
 * como parámetro de la operación SOAP del servicio a http://{endPoint}/{servicePath}/{servicio} y
 * devuelve el XML de la respuesta. La configuración de la aplicación (applicationName) va en las
 * propiedades &lt;app&gt;.endPoint (servidor[:puerto]), &lt;app&gt;.servicePath y &lt;app&gt;.callTimeout
 * (milisegundos). No añade cabeceras WS-Security.
 */
public final class Afirma5ServiceInvokerFacade {

	/** Configuración por defecto de las aplicaciones, en el classpath. */
	public static final String CONFIGURACION = "/afirma5ServiceInvoker.properties";

	private static final Afirma5ServiceInvokerFacade INSTANCIA = new Afirma5ServiceInvokerFacade();

	private Afirma5ServiceInvokerFacade() {
	}

	public static Afirma5ServiceInvokerFacade getInstance() {
		return INSTANCIA;
	}

	/** Invoca el servicio con la configuración de la aplicación que da CONFIGURACION. */
	public String invokeService(String peticion, String servicio, String metodo, String aplicacion) throws IOException {
		Properties config = new Properties();
		try (InputStream is = getClass().getResourceAsStream(CONFIGURACION)) {
			if (is == null) {
				throw new IOException("No está la configuración " + CONFIGURACION + " en el classpath");
			}
			config.load(is);
		}
		config.setProperty("applicationName", aplicacion);
		return invokeService(peticion, servicio, metodo, config);
	}

	public String invokeService(String peticion, String servicio, String metodo, Properties config) throws IOException {
		String app = config.getProperty("applicationName");
		String servidor = config.getProperty(app + ".endPoint");
		if (servidor == null) {
			throw new IOException("La aplicación " + app + " no tiene configurado el servidor de @firma (" + app + ".endPoint)");
		}
		URL url = new URL("http://" + servidor + "/" + config.getProperty(app + ".servicePath", "afirmaws/services") + "/" + servicio);
		int espera = Integer.parseInt(config.getProperty(app + ".callTimeout", "20000"));
		HttpURLConnection con = (HttpURLConnection) url.openConnection();
		try {
			con.setConnectTimeout(espera);
			con.setReadTimeout(espera);
			con.setDoOutput(true);
			con.setRequestMethod("POST");
			con.setRequestProperty("Content-Type", "text/xml; charset=UTF-8");
			con.setRequestProperty("SOAPAction", "\"\"");
			try (OutputStream os = con.getOutputStream()) {
				os.write(Dss.sobre(metodo, "dssXML", peticion));
			}
			byte[] respuesta = leer(con.getResponseCode() < 400 ? con.getInputStream() : con.getErrorStream());
			if (respuesta.length == 0) {
				throw new IOException("El servicio " + url + " respondió " + con.getResponseCode() + " sin contenido");
			}
			return Dss.parametro(Dss.operacion(respuesta));
		} finally {
			con.disconnect();
		}
	}

	private static byte[] leer(InputStream is) throws IOException {
		ByteArrayOutputStream baos = new ByteArrayOutputStream();
		if (is != null) {
			try (InputStream entrada = is) {
				byte[] b = new byte[8192];
				for (int n = entrada.read(b); n >= 0; n = entrada.read(b)) {
					baos.write(b, 0, n);
				}
			}
		}
		return baos.toByteArray();
	}
}

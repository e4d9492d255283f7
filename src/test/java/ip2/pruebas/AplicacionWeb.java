package ip2.pruebas;

import ip2.comun.utilidades.encriptar.CifradorFRACC;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.CookieHandler;
import java.net.CookieManager;
import java.net.HttpCookie;
import java.net.HttpURLConnection;
import java.net.InetSocketAddress;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.Map;

import org.eclipse.jetty.server.NetworkConnector;
import org.eclipse.jetty.server.Server;
import org.eclipse.jetty.util.resource.ResourceCollection;
import org.eclipse.jetty.webapp.Configuration;
import org.eclipse.jetty.webapp.WebAppContext;

/**
 * La aplicación web (src/main/webapp con su web.xml y jetty-env.xml) en un Jetty embebido en
 * 127.0.0.1, en un puerto libre, con JNDI y JSP, como la arranca jetty-maven-plugin.
 */
public class AplicacionWeb implements AutoCloseable {

	private final Server servidor;
	private final WebAppContext webapp;

	public AplicacionWeb(Map<String, String> parametrosContexto) throws Exception {
		CookieHandler.setDefault(new CookieManager());
		servidor = new Server(new InetSocketAddress("127.0.0.1", 0));
		Configuration.ClassList clases = Configuration.ClassList.setServerDefault(servidor);
		clases.addAfter("org.eclipse.jetty.webapp.FragmentConfiguration",
			"org.eclipse.jetty.plus.webapp.EnvConfiguration", "org.eclipse.jetty.plus.webapp.PlusConfiguration");
		clases.addBefore("org.eclipse.jetty.webapp.JettyWebXmlConfiguration",
			"org.eclipse.jetty.annotations.AnnotationConfiguration");
		webapp = new WebAppContext("src/main/webapp", "/");
		// Con jQuery y jQuery UI, que la construcción desempaqueta en target/webjars (pom.xml)
		webapp.setBaseResource(new ResourceCollection(new String[] {"src/main/webapp", "target/webjars"}));
		webapp.setParentLoaderPriority(true);
		webapp.setThrowUnavailableOnStartupException(true);
		webapp.setAttribute("org.eclipse.jetty.server.webapp.ContainerIncludeJarPattern",
			".*/apache-jsp-[^/]*\\.jar$|.*/taglibs-standard-[^/]*\\.jar$");
		if (!parametrosContexto.isEmpty()) {
			// Los parámetros de contexto se cambian como en un despliegue: con un descriptor que
			// se aplica después de web.xml
			StringBuilder descriptor = new StringBuilder("<web-app xmlns=\"http://xmlns.jcp.org/xml/ns/javaee\""
				+ " version=\"3.1\">");
			for (Map.Entry<String, String> p : parametrosContexto.entrySet()) {
				descriptor.append("<context-param><param-name>").append(p.getKey()).append("</param-name><param-value>")
					.append(p.getValue()).append("</param-value></context-param>");
			}
			File fichero = File.createTempFile("override-web", ".xml");
			fichero.deleteOnExit();
			Files.write(fichero.toPath(), descriptor.append("</web-app>").toString().getBytes(StandardCharsets.UTF_8));
			webapp.addOverrideDescriptor(fichero.getPath());
		}
		servidor.setHandler(webapp);
		try {
			servidor.start();
		} catch (Exception e) {
			servidor.stop();
			throw e;
		}
	}

	public WebAppContext getWebapp() {
		return webapp;
	}

	public String url(String ruta) {
		return "http://127.0.0.1:" + ((NetworkConnector) servidor.getConnectors()[0]).getLocalPort() + "/" + ruta;
	}

	/** Hace un GET (con las cookies de las peticiones anteriores) y devuelve la respuesta. */
	public Respuesta get(String ruta) throws IOException {
		HttpURLConnection con = (HttpURLConnection) new URL(url(ruta)).openConnection();
		con.setInstanceFollowRedirects(false);
		return respuesta(con);
	}

	/** Hace un POST de un formulario (con las cookies de las peticiones anteriores) y devuelve la respuesta. */
	public Respuesta post(String ruta, String cuerpo) throws IOException {
		HttpURLConnection con = (HttpURLConnection) new URL(url(ruta)).openConnection();
		con.setDoOutput(true);
		con.setRequestProperty("Content-Type", "application/x-www-form-urlencoded");
		try (OutputStream os = con.getOutputStream()) {
			os.write(cuerpo.getBytes(StandardCharsets.UTF_8));
		}
		return respuesta(con);
	}

	/** Clave de cifrado de la sesión web de las cookies, la que el servidor guarda en ella. */
	public String claveSesion() {
		for (HttpCookie cookie : ((CookieManager) CookieHandler.getDefault()).getCookieStore().getCookies()) {
			if ("JSESSIONID".equals(cookie.getName())) {
				// la cookie lleva detrás el nodo
				return CifradorFRACC.claveSesion(webapp.getSessionHandler().getSession(cookie.getValue().replaceFirst("\\.node\\d+$", "")));
			}
		}
		throw new IllegalStateException("No hay sesión");
	}

	private static Respuesta respuesta(HttpURLConnection con) throws IOException {
		int codigo = con.getResponseCode();
		InputStream is = codigo >= 400 ? con.getErrorStream() : con.getInputStream();
		ByteArrayOutputStream cuerpo = new ByteArrayOutputStream();
		if (is != null) {
			byte[] buffer = new byte[4096];
			for (int n; (n = is.read(buffer)) != -1;) {
				cuerpo.write(buffer, 0, n);
			}
			is.close();
		}
		return new Respuesta(codigo, con.getContentType(), con.getHeaderField("Content-Disposition"),
			cuerpo.toByteArray());
	}

	@Override
	public void close() throws Exception {
		servidor.stop();
	}

	/** Respuesta HTTP: código, tipo de contenido, Content-Disposition y cuerpo. */
	public static class Respuesta {
		public final int codigo;
		public final String tipo;
		public final String disposicion;
		public final byte[] bytes;

		Respuesta(int codigo, String tipo, String disposicion, byte[] bytes) {
			this.codigo = codigo;
			this.tipo = tipo;
			this.disposicion = disposicion;
			this.bytes = bytes;
		}

		public String texto() {
			return new String(bytes, StandardCharsets.UTF_8);
		}
	}
}

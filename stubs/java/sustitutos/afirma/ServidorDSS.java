package sustitutos.afirma;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.Closeable;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.util.ArrayList;
import java.util.List;

import org.w3c.dom.Element;

import sustitutos.tsa.ServidorTSA;

/**
 * Sustituto de la plataforma de validación @firma: el servicio web DSSAfirmaVerify (operación
 * verify, SOAP 1.1 sobre HTTP) en loopback, en /afirmaws/services/DSSAfirmaVerify. Verifica y
 * amplía de verdad las firmas que recibe (PlataformaDSS), sin respuestas preparadas.
 *
 * main: puertos separados por comas (8093 es el de la configuración que se entrega; 80 el que usa
 * des-afirma.redsara.es llevado a 127.0.0.1 con jdk.net.hosts.file) y, si se da, la clase cuyo
 * main se ejecuta (con el resto de argumentos) con el servidor en marcha.
 */
public class ServidorDSS implements Closeable {

	private final List<HttpServer> servidores = new ArrayList<HttpServer>();
	private final PlataformaDSS plataforma;

	public ServidorDSS(int... puertos) throws Exception {
		plataforma = new PlataformaDSS();
		for (int puerto : puertos) {
			HttpServer servidor = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), puerto), 0);
			servidor.createContext("/", this::atender);
			servidor.start();
			servidores.add(servidor);
		}
	}

	private void atender(HttpExchange intercambio) throws IOException {
		byte[] respuesta;
		int estado = 200;
		try {
			String ruta = intercambio.getRequestURI().getPath();
			Element operacion = Dss.operacion(leer(intercambio.getRequestBody()));
			if (!"POST".equals(intercambio.getRequestMethod()) || !ruta.endsWith("/DSSAfirmaVerify")
				|| !"verify".equals(operacion.getLocalName())) {
				throw new IOException("Servicio u operación desconocidos: " + ruta + " " + operacion.getLocalName());
			}
			respuesta = Dss.sobre("verifyResponse", "verifyReturn", plataforma.procesar(Dss.parametro(operacion)));
		} catch (Exception e) {
			estado = 500;
			respuesta = Dss.fallo(e.toString());
		}
		intercambio.getResponseHeaders().set("Content-Type", "text/xml; charset=UTF-8");
		intercambio.sendResponseHeaders(estado, respuesta.length);
		try (OutputStream os = intercambio.getResponseBody()) {
			os.write(respuesta);
		}
	}

	private static byte[] leer(InputStream is) throws IOException {
		ByteArrayOutputStream baos = new ByteArrayOutputStream();
		byte[] b = new byte[8192];
		for (int n = is.read(b); n >= 0; n = is.read(b)) {
			baos.write(b, 0, n);
		}
		return baos.toByteArray();
	}

	/** Puerto del primer servidor (el que se pidió, o el que dio el sistema si era 0). */
	public int getPuerto() {
		return servidores.get(0).getAddress().getPort();
	}

	public PlataformaDSS getPlataforma() {
		return plataforma;
	}

	@Override
	public void close() {
		for (HttpServer servidor : servidores) {
			servidor.stop(0);
		}
	}

	public static void main(String[] args) throws Exception {
		try (ServidorDSS servidor = new ServidorDSS(ServidorTSA.puertos(args[0]))) {
			System.out.println("Plataforma @firma de pruebas en 127.0.0.1, puertos " + args[0]);
			ServidorTSA.ejecutar(args);
		}
	}
}

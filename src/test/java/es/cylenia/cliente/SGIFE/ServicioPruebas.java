package es.cylenia.cliente.SGIFE;

import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayInputStream;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Base64;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import javax.xml.parsers.DocumentBuilderFactory;

import org.junit.rules.ExternalResource;
import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.Node;

/**
 * Punto de escucha SOAP mínimo en 127.0.0.1 para la prueba de la vista del servicio (hasta que el
 * servidor sustituto de SGIFE valide y muestre firmas): guarda en memoria los documentos que le
 * llegan y contesta las operaciones de almacenar y visualizar que usa la prueba. Solo atiende al usuario
 * "usuario1"; a cualquier otro le contesta el código 401. Se usa como @ClassRule.
 */
public final class ServicioPruebas extends ExternalResource {

	public static final String USUARIO = "usuario1";
	private static final String FIRMA = "http://www.servicios-firma.es/";

	private HttpServer servidor;
	/** id -&gt; {datos comprimidos en Base64, nombre, tipo MIME}. */
	private final Map<String, String[]> documentos = new HashMap<String, String[]>();
	private int siguiente;

	@Override
	protected void before() throws Exception {
		servidor = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
		servidor.createContext("/", intercambio -> {
			byte[] respuesta;
			try {
				String servicio = intercambio.getRequestURI().getPath().replaceFirst(".*/", "");
				respuesta = responder(servicio, intercambio.getRequestBody().readAllBytes()).getBytes(StandardCharsets.UTF_8);
			} catch (Exception e) {
				throw new java.io.IOException(e);
			}
			intercambio.getResponseHeaders().set("Content-Type", "text/xml; charset=utf-8");
			intercambio.sendResponseHeaders(200, respuesta.length);
			try (OutputStream salida = intercambio.getResponseBody()) {
				salida.write(respuesta);
			}
		});
		servidor.start();
	}

	/** Raíz de los servicios, como la da la configuración a las fachadas. */
	public String getUrl() {
		return "http://127.0.0.1:" + servidor.getAddress().getPort() + "/sgifetest";
	}

	@Override
	protected void after() {
		servidor.stop(0);
	}

	private synchronized String responder(String servicio, byte[] peticion) throws Exception {
		DocumentBuilderFactory fabrica = DocumentBuilderFactory.newInstance();
		fabrica.setNamespaceAware(true);
		Document documento = fabrica.newDocumentBuilder().parse(new ByteArrayInputStream(peticion));
		Element op = hijos((Element) documento.getDocumentElement().getElementsByTagNameNS("*", "Body").item(0)).get(0);
		String nombre = op.getLocalName();
		String binding = FIRMA + ("visualizar".equals(servicio) ? "VisualizarS" : servicio) + "/binding";
		if (!USUARIO.equals(texto(hijo(op, "firmante"), "usuario"))) {
			return respuesta(binding, nombre, resultado("401", "Usuario no autorizado"));
		}
		String id = hijo(op, "id") != null ? texto(op, "id") : hijo(op, "documentoID") != null ? texto(op, "documentoID") : null;
		String[] doc = id == null ? null : documentos.get(id);
		if (id != null && doc == null) {
			return respuesta(binding, nombre, resultado("404", "No existe el documento " + id));
		}
		switch (nombre) {
		case "AlmacenarFirmaCorrecta":
			Element d = hijo(op, "documento");
			String nuevo = "doc-" + (++siguiente);
			documentos.put(nuevo, new String[] { texto(d, "datos"), texto(d, "nombre"), texto(d, "tipoMime") });
			return respuesta(binding, nombre, "<justificante xsi:type=\"ns1:JustificanteServicio\">" + cadenaTipo("id", nuevo)
					+ cadenaTipo("xml", "<justificante id=\"" + nuevo + "\"/>") + "</justificante>" + cadenaTipo("ID", nuevo)
					+ resultado("000", "correcto"));
		case "visualizar": // la estructura va en Base64 dentro del base64Binary
			return respuesta(binding, nombre, "<visualiza xsi:type=\"ns1:datos\">" + cadenaTipo("html", "<p>" + doc[1] + "</p>")
					+ "<estructuraFirmasBase64 xsi:type=\"xsd:base64Binary\">" + Base64.getEncoder().encodeToString(Base64.getEncoder().encode(
							("<Firmas documento=\"" + id + "\"/>").getBytes(StandardCharsets.UTF_8))) + "</estructuraFirmasBase64></visualiza>"
					+ resultado("000", "correcto"));
		default:
			throw new IllegalArgumentException("Operación no prevista: " + nombre);
		}
	}

	private static String respuesta(String binding, String operacion, String partes) {
		return "<?xml version=\"1.0\" encoding=\"UTF-8\"?><env:Envelope xmlns:env=\"http://schemas.xmlsoap.org/soap/envelope/\""
				+ " xmlns:xsd=\"http://www.w3.org/2001/XMLSchema\" xmlns:xsi=\"http://www.w3.org/2001/XMLSchema-instance\""
				+ " xmlns:ns0=\"" + binding + "\" xmlns:ns1=\"" + FIRMA + "servicios-firma.wsdl\""
				+ " env:encodingStyle=\"http://schemas.xmlsoap.org/soap/encoding/\"><env:Body><ns0:" + operacion + "Response>" + partes
				+ "</ns0:" + operacion + "Response></env:Body></env:Envelope>";
	}

	private static String resultado(String codigo, String mensaje) {
		return "<resultado xsi:type=\"ns1:Tresultado\">" + cadenaTipo("resultado", codigo) + cadenaTipo("mensaje", mensaje) + "</resultado>";
	}

	private static String cadenaTipo(String elemento, String valor) {
		return "<" + elemento + " xsi:type=\"xsd:string\">" + valor.replace("&", "&amp;").replace("<", "&lt;") + "</" + elemento + ">";
	}

	/** Hijo por nombre local (o null); en rpc/encoded sigue la referencia href al valor que va aparte en el cuerpo. */
	private static Element hijo(Element padre, String nombre) {
		for (Element e : hijos(padre)) {
			if (nombre.equals(e.getLocalName())) {
				if (!e.hasAttribute("href")) {
					return e;
				}
				String ref = e.getAttribute("href").substring(1);
				for (Node n = e.getOwnerDocument().getElementsByTagNameNS("*", "Body").item(0).getFirstChild(); n != null; n = n.getNextSibling()) {
					if (n instanceof Element && ref.equals(((Element) n).getAttribute("id"))) {
						return (Element) n;
					}
				}
			}
		}
		return null;
	}

	private static String texto(Element padre, String nombre) {
		Element e = hijo(padre, nombre);
		return e == null ? null : e.getTextContent();
	}

	private static List<Element> hijos(Element padre) {
		List<Element> lista = new ArrayList<Element>();
		for (Node n = padre.getFirstChild(); n != null; n = n.getNextSibling()) {
			if (n instanceof Element) {
				lista.add((Element) n);
			}
		}
		return lista;
	}
}

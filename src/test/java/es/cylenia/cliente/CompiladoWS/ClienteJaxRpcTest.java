package es.cylenia.cliente.CompiladoWS;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.fail;

import es.cylenia.cliente.CompiladoWS.holders.TresultadoHolder;

import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayInputStream;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.ServerSocket;
import java.nio.charset.StandardCharsets;
import java.rmi.RemoteException;
import java.util.Base64;

import javax.xml.parsers.DocumentBuilderFactory;
import javax.xml.rpc.Stub;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.Node;

/**
 * Los stubs y registros del primer commit con las clases que wscompile genera de src/main/wsdl: cada
 * petición sale por HTTP a un punto de escucha en 127.0.0.1 que contesta con valores sacados de ella.
 */
public class ClienteJaxRpcTest {

	private static HttpServer servidor;
	private static String url;

	@BeforeClass
	public static void arrancar() throws Exception {
		servidor = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
		servidor.createContext("/", intercambio -> {
			byte[] respuesta;
			try {
				respuesta = responder(intercambio.getRequestBody().readAllBytes()).getBytes(StandardCharsets.UTF_8);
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
		url = "http://127.0.0.1:" + servidor.getAddress().getPort() + "/";
	}

	@AfterClass
	public static void parar() {
		servidor.stop(0);
	}

	@Test
	public void visualizarRpcEncodedConFirmanteYHolderDeResultado() throws Exception {
		VisualizarPort_Stub puerto = (VisualizarPort_Stub) new ServiciosFirma_Impl().getVisualizarSPort();
		puerto._setProperty(Stub.ENDPOINT_ADDRESS_PROPERTY, url);
		Firmante firmante = new Firmante();
		firmante.setUsuario("usuario1");
		firmante.setSistema("SGIFE");
		TresultadoHolder resultado = new TresultadoHolder();

		Datos datos = puerto.visualizar("1234", resultado, firmante, true);

		assertEquals("000", resultado.value.getResultado());
		assertEquals("Firmas del documento 1234 para usuario1 & SGIFE", datos.getHtml());
		assertArrayEquals("<Firmas id=\"1234\"/>".getBytes(StandardCharsets.UTF_8), datos.getEstructuraFirmasBase64());
	}

	@Test
	public void obtenerIdentificadorEniDocumentLiteral() throws Exception {
		ENIDocumentosPort_Stub puerto = (ENIDocumentosPort_Stub) new ServiciosEni_Impl().getENIDocumentosPort();
		puerto._setProperty(Stub.ENDPOINT_ADDRESS_PROPERTY, url);

		assertEquals("ES_SGIFE_42", puerto.obtenerIdentificadorENI(autenticacion(), "42"));
	}

	@Test
	public void infoAdicionalPdfaConLosSerializadoresDelPrimerCommit() throws Exception {
		AdministrarPort puerto = new ServiciosAdmin_Impl().getAdministrarPort();
		((Stub) puerto)._setProperty(Stub.ENDPOINT_ADDRESS_PROPERTY, url);

		assertEquals("doc-7=PDF/A-1b", puerto.establecerInfoAdicionalPDFA(autenticacion(), "doc-7", "PDF/A-1b"));
		try {
			// Los tres campos son obligatorios: el serializador falla antes de enviar nada
			puerto.establecerInfoAdicionalPDFA(autenticacion(), "doc-7", null);
			fail("Se ha enviado una entrada sin infoAdicionalPDFA");
		} catch (RemoteException e) {
			assertEquals("literal.unexpectedNull", ((com.sun.xml.rpc.util.exception.JAXRPCExceptionBase) e.getCause()).getKey());
		}
	}

	@Test(expected = RemoteException.class)
	public void sinServidorElStubLanzaRemoteException() throws Exception {
		int libre;
		try (ServerSocket socket = new ServerSocket(0)) {
			libre = socket.getLocalPort();
		}
		VisualizarPort_Stub puerto = (VisualizarPort_Stub) new ServiciosFirma_Impl().getVisualizarSPort();
		puerto._setProperty(Stub.ENDPOINT_ADDRESS_PROPERTY, "http://127.0.0.1:" + libre + "/");
		puerto.visualizar("1234", new TresultadoHolder(), new Firmante(), false);
	}

	private static AutenticacionSGIFE autenticacion() {
		AutenticacionSGIFE autenticacion = new AutenticacionSGIFE();
		autenticacion.setSistema("SGIFE");
		autenticacion.setUsuario("usuario1");
		return autenticacion;
	}

	/** Respuesta de la operación que nombra el primer elemento del cuerpo, con valores de la petición. */
	private static String responder(byte[] peticion) throws Exception {
		DocumentBuilderFactory fabrica = DocumentBuilderFactory.newInstance();
		fabrica.setNamespaceAware(true);
		Document documento = fabrica.newDocumentBuilder().parse(new ByteArrayInputStream(peticion));
		Element cuerpo = (Element) documento.getDocumentElement().getElementsByTagNameNS("*", "Body").item(0);
		Element operacion = hijos(cuerpo)[0];
		switch (operacion.getLocalName()) {
		case "visualizar":
			String id = texto(operacion, "id");
			Element firmante = hijo(operacion, "firmante");
			String html = "Firmas del documento " + id + " para " + texto(firmante, "usuario") + " & " + texto(firmante, "sistema");
			String estructura = Base64.getEncoder().encodeToString(("<Firmas id=\"" + id + "\"/>").getBytes(StandardCharsets.UTF_8));
			return sobre("xmlns:ns0=\"http://www.servicios-firma.es/VisualizarS/binding\" xmlns:ns1=\"http://www.servicios-firma.es/servicios-firma.wsdl\""
					+ " env:encodingStyle=\"http://schemas.xmlsoap.org/soap/encoding/\"",
					"<ns0:visualizarResponse><visualiza xsi:type=\"ns1:datos\"><html xsi:type=\"xsd:string\">" + escapar(html)
					+ "</html><estructuraFirmasBase64 xsi:type=\"xsd:base64Binary\">" + estructura + "</estructuraFirmasBase64></visualiza>"
					+ "<resultado xsi:type=\"ns1:Tresultado\"><resultado xsi:type=\"xsd:string\">000</resultado>"
					+ "<mensaje xsi:type=\"xsd:string\">correcto</mensaje></resultado></ns0:visualizarResponse>");
		case "parametrosEntradaObtenerIdentificadorENI":
			String ideni = "ES_" + texto(hijo(operacion, "autenticacion"), "sistema") + "_" + texto(operacion, "idSgife");
			return sobre("xmlns:ns0=\"http://www.servicios-eni.es/servicios-eni.wsdl\"",
					"<ns0:parametrosSalidaObtenerIdentificadorENI><ideni>" + escapar(ideni) + "</ideni></ns0:parametrosSalidaObtenerIdentificadorENI>");
		case "entradaEstablecerInfoAdicionalPDFA":
			String salida = texto(operacion, "identificador") + "=" + texto(operacion, "infoAdicionalPDFA");
			return sobre("xmlns:ns0=\"http://www.servicios-admin.es/servicios-admin.wsdl\"",
					"<ns0:salidaEstablecerInfoAdicionalPDFA>" + escapar(salida) + "</ns0:salidaEstablecerInfoAdicionalPDFA>");
		default:
			throw new IllegalArgumentException("Operación no prevista: " + operacion.getLocalName());
		}
	}

	private static String sobre(String atributos, String cuerpo) {
		return "<?xml version=\"1.0\" encoding=\"UTF-8\"?><env:Envelope xmlns:env=\"http://schemas.xmlsoap.org/soap/envelope/\""
				+ " xmlns:xsd=\"http://www.w3.org/2001/XMLSchema\" xmlns:xsi=\"http://www.w3.org/2001/XMLSchema-instance\" "
				+ atributos + "><env:Body>" + cuerpo + "</env:Body></env:Envelope>";
	}

	/** Hijo por nombre local; en rpc/encoded sigue la referencia href al valor que va aparte en el cuerpo. */
	private static Element hijo(Element padre, String nombre) {
		for (Element e : hijos(padre)) {
			if (nombre.equals(e.getLocalName())) {
				if (!e.hasAttribute("href")) {
					return e;
				}
				String ref = e.getAttribute("href").substring(1);
				for (Element valor : hijos((Element) padre.getParentNode())) {
					if (ref.equals(valor.getAttribute("id"))) {
						return valor;
					}
				}
			}
		}
		throw new IllegalArgumentException("Falta " + nombre);
	}

	private static String texto(Element padre, String nombre) {
		return hijo(padre, nombre).getTextContent();
	}

	private static Element[] hijos(Element padre) {
		java.util.List<Element> lista = new java.util.ArrayList<>();
		for (Node n = padre.getFirstChild(); n != null; n = n.getNextSibling()) {
			if (n instanceof Element) {
				lista.add((Element) n);
			}
		}
		return lista.toArray(new Element[0]);
	}

	private static String escapar(String s) {
		return s.replace("&", "&amp;").replace("<", "&lt;");
	}
}

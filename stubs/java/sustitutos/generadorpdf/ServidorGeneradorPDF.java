package sustitutos.generadorpdf;

import com.itextpdf.text.Font;
import com.itextpdf.text.PageSize;
import com.itextpdf.text.Paragraph;
import com.itextpdf.text.pdf.PdfWriter;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.Closeable;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Base64;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import javax.xml.parsers.DocumentBuilderFactory;

import org.w3c.dom.Attr;
import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.NamedNodeMap;
import org.w3c.dom.Node;

import sustitutos.tsa.ServidorTSA;

/**
 * Sustituto del generador de PDF de los expedientes (el servlet al que se envía por POST el
 * formulario expB64, el XML del expediente en Base64, y rutaJrxml, la plantilla de JasperReports, y
 * que responde application/pdf, o plain/txt con el texto del error): en loopback, escribe con iText
 * un PDF real con el contenido del expediente que recibe, elemento a elemento. La plantilla no se usa.
 *
 * main: el puerto (8095 es el de las constantes de la base de datos que se entrega) y, si se da,
 * la clase cuyo main se ejecuta (con el resto de argumentos) con el servidor en marcha.
 */
public class ServidorGeneradorPDF implements Closeable {

	/** Longitud a partir de la que un texto (datos en Base64, resúmenes...) se muestra recortado. */
	private static final int MAXIMO_TEXTO = 120;

	private static final Font TITULO = new Font(Font.FontFamily.HELVETICA, 14, Font.BOLD);
	private static final Font NODO = new Font(Font.FontFamily.HELVETICA, 10, Font.BOLD);
	private static final Font VALOR = new Font(Font.FontFamily.HELVETICA, 10);

	private final HttpServer servidor;

	public ServidorGeneradorPDF(int puerto) throws IOException {
		servidor = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), puerto), 0);
		servidor.createContext("/", this::atender);
		servidor.start();
	}

	private void atender(HttpExchange intercambio) throws IOException {
		byte[] respuesta;
		String tipo = "application/pdf";
		try {
			if (!"POST".equals(intercambio.getRequestMethod())) {
				throw new IllegalArgumentException("sólo se admite POST");
			}
			String expB64 = formulario(intercambio.getRequestBody()).get("expB64");
			if (expB64 == null) {
				throw new IllegalArgumentException("falta el expediente (expB64)");
			}
			respuesta = pdf(Base64.getMimeDecoder().decode(expB64));
		} catch (Exception e) {
			tipo = "plain/txt; charset=UTF-8";
			respuesta = ("No se ha podido generar el PDF del expediente: " + e.getMessage()).getBytes(StandardCharsets.UTF_8);
		}
		intercambio.getResponseHeaders().set("Content-Type", tipo);
		intercambio.sendResponseHeaders(200, respuesta.length);
		try (OutputStream os = intercambio.getResponseBody()) {
			os.write(respuesta);
		}
	}

	private static Map<String, String> formulario(InputStream is) throws IOException {
		Map<String, String> campos = new HashMap<String, String>();
		for (String campo : new String(is.readAllBytes(), StandardCharsets.US_ASCII).split("&")) {
			int igual = campo.indexOf('=');
			if (igual > 0) {
				campos.put(URLDecoder.decode(campo.substring(0, igual), "UTF-8"), URLDecoder.decode(campo.substring(igual + 1), "UTF-8"));
			}
		}
		return campos;
	}

	/** PDF con el identificador del expediente como título y cada elemento del XML en su nivel. */
	static byte[] pdf(byte[] xml) throws Exception {
		DocumentBuilderFactory dbf = DocumentBuilderFactory.newInstance();
		dbf.setNamespaceAware(true);
		dbf.setFeature("http://apache.org/xml/features/disallow-doctype-decl", true);
		Document expediente = dbf.newDocumentBuilder().parse(new ByteArrayInputStream(xml));
		ByteArrayOutputStream pdf = new ByteArrayOutputStream();
		com.itextpdf.text.Document documento = new com.itextpdf.text.Document(PageSize.A4);
		PdfWriter.getInstance(documento, pdf);
		documento.open();
		Node identificador = expediente.getElementsByTagNameNS("*", "Identificador").item(0);
		documento.add(new Paragraph("Expediente " + (identificador != null ? identificador.getTextContent().trim() : ""), TITULO));
		escribir(documento, expediente.getDocumentElement(), 0);
		documento.close();
		return pdf.toByteArray();
	}

	/** Un elemento con hijos es un apartado con ellos debajo; uno sin hijos, una línea con su texto. */
	private static void escribir(com.itextpdf.text.Document documento, Element elemento, int nivel) throws Exception {
		List<Element> hijos = new ArrayList<Element>();
		for (Node hijo = elemento.getFirstChild(); hijo != null; hijo = hijo.getNextSibling()) {
			if (hijo instanceof Element) {
				hijos.add((Element) hijo);
			}
		}
		String nombre = elemento.getLocalName() + atributos(elemento);
		Paragraph linea;
		if ("Signature".equals(elemento.getLocalName())) {
			linea = new Paragraph(nombre + ": firma electrónica", VALOR);
			hijos.clear();
		} else if (hijos.isEmpty()) {
			linea = new Paragraph(nombre + ": " + recortar(elemento.getTextContent().trim()), VALOR);
		} else {
			linea = new Paragraph(nombre, NODO);
		}
		linea.setIndentationLeft(12 * nivel);
		documento.add(linea);
		for (Element hijo : hijos) {
			escribir(documento, hijo, nivel + 1);
		}
	}

	private static String atributos(Element elemento) {
		StringBuilder texto = new StringBuilder();
		NamedNodeMap atributos = elemento.getAttributes();
		for (int i = 0; i < atributos.getLength(); i++) {
			Attr atributo = (Attr) atributos.item(i);
			if (!"http://www.w3.org/2000/xmlns/".equals(atributo.getNamespaceURI())) {
				texto.append(texto.length() == 0 ? " (" : ", ").append(atributo.getLocalName()).append('=').append(recortar(atributo.getValue()));
			}
		}
		return texto.length() == 0 ? "" : texto.append(')').toString();
	}

	private static String recortar(String texto) {
		return texto.length() <= MAXIMO_TEXTO ? texto : texto.substring(0, MAXIMO_TEXTO) + "... (" + texto.length() + " caracteres)";
	}

	@Override
	public void close() {
		servidor.stop(0);
	}

	public static void main(String[] args) throws Exception {
		try (ServidorGeneradorPDF generador = new ServidorGeneradorPDF(Integer.parseInt(args[0]))) {
			System.out.println("Generador de PDF de expedientes en 127.0.0.1, puerto " + args[0]);
			ServidorTSA.ejecutar(args);
		}
	}
}

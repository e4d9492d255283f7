package ip2.comun.utilidadesXML.negocio;

import ip2.comun.excepciones.negocio.ExcepcionTecnica;
import ip2.gdoc.core.utilidades.CaracteresUtils;

import java.io.ByteArrayInputStream;
import java.util.ArrayList;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import javax.xml.parsers.DocumentBuilderFactory;

import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.Node;
import org.w3c.dom.NodeList;

/**
 * Lectura de la estructura de firmas que devuelve SGIFE: elementos Firma (las contrafirmas dentro de
 * la firma que contrafirman) con Id, Rol y FechaFirma, el certificado en los atributos DN, EmisorDN,
 * ValidoDesde y ValidoHasta de la propia Firma o de su SGIFEInfoCertificado, los campos del
 * certificado de la plataforma (Campo con idCampo y valorCampo), las referencias firmadas y los
 * sellos de tiempo (elementos con el atributo Tiempo y la autoridad en DN o en su Certificado).
 * Cada firma da un DatosFirmaXML, seguido de uno por cada uno de sus sellos; la de un PKCS#7 llega
 * en SGIFEInfoP7, con un elemento entrada por dato. Los caracteres que llegan cambiados por sus
 * marcas ("@@a@@") se devuelven como eran.
 */
public class XMLParserEstructuraFirmasMAP {

	private static final String ESTA_CLASE = XMLParserEstructuraFirmasMAP.class.getName();
	private static final Pattern NUMERO_SERIE_DN = Pattern.compile("(?:^|,)\\s*SERIALNUMBER=([^,]*)", Pattern.CASE_INSENSITIVE);

	private final byte[] xml;

	public XMLParserEstructuraFirmasMAP(byte[] xml) {
		this.xml = xml;
	}

	/** Las firmas y sellos en el orden del documento. */
	public DatosFirmaXML[] getTodosLecturaXML() throws ExcepcionTecnica {
		Document documento = leer();
		NodeList firmas = documento.getElementsByTagName("Firma");
		List<DatosFirmaXML> datos = new ArrayList<DatosFirmaXML>();
		NodeList infoP7 = documento.getElementsByTagName("SGIFEInfoP7");
		if (infoP7.getLength() > 0) {
			datos.add(firmaP7((Element) infoP7.item(0)));
		}
		for (int i = 0; i < firmas.getLength(); i++) {
			Element firma = (Element) firmas.item(i);
			DatosFirmaXML datosFirma = firma(firma, i);
			datos.add(datosFirma);
			int numSello = 0;
			for (Element sello : propios(firma, "*")) {
				if (sello.hasAttribute("Tiempo")) {
					datos.add(sello(sello, datosFirma.idFirma, datosFirma.idFirma + "-sello" + (++numSello)));
				}
			}
		}
		return datos.toArray(new DatosFirmaXML[datos.size()]);
	}

	private Document leer() throws ExcepcionTecnica {
		try {
			DocumentBuilderFactory dbf = DocumentBuilderFactory.newInstance();
			dbf.setFeature("http://xml.org/sax/features/external-general-entities", false);
			dbf.setFeature("http://xml.org/sax/features/external-parameter-entities", false);
			dbf.setFeature("http://apache.org/xml/features/nonvalidating/load-external-dtd", false);
			return dbf.newDocumentBuilder().parse(new ByteArrayInputStream(xml));
		} catch (Exception e) {
			throw new ExcepcionTecnica("SGIFE.TEC.003", ESTA_CLASE, "getTodosLecturaXML()", e,
				"La estructura de firmas no es un XML legible.");
		}
	}

	private static DatosFirmaXML firma(Element firma, int posicion) {
		DatosFirmaXML d = new DatosFirmaXML();
		d.idFirma = valor(firma, "Id");
		if (d.idFirma.length() == 0) {
			d.idFirma = "Firma" + (posicion + 1);
		}
		d.fechaFirma = valor(firma, "FechaFirma");
		d.rol = valor(firma, "Rol");
		List<Element> infoSgife = propios(firma, "SGIFEInfoCertificado");
		certificado(d, infoSgife.isEmpty() ? firma : infoSgife.get(0));
		for (Element campo : propios(firma, "Campo")) {
			campo(d, texto(campo, "idCampo"), texto(campo, "valorCampo"));
		}
		List<Element> referencias = propios(firma, "Referencia");
		d.idReferencia1 = referencias.size() > 0 ? valor(referencias.get(0), "URI") : "";
		d.idReferencia2 = referencias.size() > 1 ? valor(referencias.get(1), "URI") : "";
		Matcher numeroSerie = NUMERO_SERIE_DN.matcher(d.dn);
		if (d.nif.length() == 0 && numeroSerie.find()) {
			// El NIF del titular va en el número de serie del DN, a veces tras un prefijo ("IDCES-")
			d.nif = numeroSerie.group(1).substring(numeroSerie.group(1).lastIndexOf('-') + 1).trim();
		}
		return d;
	}

	/** La firma de un PKCS#7: SGIFEInfoP7 con un elemento entrada por dato (atributo nombre). */
	private static DatosFirmaXML firmaP7(Element infoP7) {
		DatosFirmaXML d = new DatosFirmaXML();
		d.idFirma = valor(infoP7, "Id");
		NodeList entradas = infoP7.getElementsByTagName("entrada");
		for (int i = 0; i < entradas.getLength(); i++) {
			Element entrada = (Element) entradas.item(i);
			infoP7.setAttribute(entrada.getAttribute("nombre"), entrada.getTextContent());
		}
		d.fechaFirma = valor(infoP7, "FechaFirma");
		d.numSerie = valor(infoP7, "NumeroSerie");
		certificado(d, infoP7);
		return d;
	}

	/** El firmante y su certificado según SGIFE (atributos DN, EmisorDN, ValidoDesde y ValidoHasta). */
	private static void certificado(DatosFirmaXML d, Element certificado) {
		d.dn = valor(certificado, "DN");
		d.emisorDN = valor(certificado, "EmisorDN");
		d.validoDesde = valor(certificado, "ValidoDesde");
		d.validoHasta = valor(certificado, "ValidoHasta");
		if (certificado.hasAttribute("DN") && certificado.hasAttribute("EmisorDN")) {
			d.infoSgife = "DN=\"" + d.dn + "\" EmisorDN=\"" + d.emisorDN + "\" ValidoDesde=\"" + d.validoDesde + "\" ValidoHasta=\""
				+ d.validoHasta + "\"";
		}
	}

	/** Los campos de la plataforma (@firma) que se guardan; el resto no se usa. */
	private static void campo(DatosFirmaXML d, String id, String valor) {
		String campo = id.toLowerCase();
		if (campo.equals("nombreresponsable")) {
			d.nombre = valor;
		} else if (campo.equals("razonsocial")) {
			d.razonSocial = valor;
		} else if (campo.equals("apellidosresponsable")) {
			d.apellidos = valor;
		} else if (campo.equals("primerapellidoresponsable")) {
			d.ape1Resp = valor;
		} else if (campo.equals("segundoapellidoresponsable")) {
			d.ape2Resp = valor;
		} else if (campo.equals("idemisor")) {
			d.emisor = valor;
		} else if (campo.equals("nifresponsable") || campo.equals("nif-cif")) {
			d.nif = valor;
		} else if (campo.equals("tipocertificado")) {
			d.tipoCert = valor;
		} else if (campo.equals("numeroserie")) {
			d.numSerie = valor;
		} else if (campo.equals("email")) {
			d.email = valor;
		} else if (campo.equals("idpolitica")) {
			d.idPolitica = valor;
		} else if (campo.equals("versionpolitica")) {
			d.versionPolitica = valor;
		} else if (campo.equals("clasificacion")) {
			d.clasificacion = valor;
		}
	}

	private static DatosFirmaXML sello(Element sello, String idFirma, String idSello) {
		DatosFirmaXML d = new DatosFirmaXML();
		d.idFirma = idFirma;
		d.idSello = idSello;
		d.fechaFirma = valor(sello, "Tiempo");
		NodeList certificados = sello.getElementsByTagName("Certificado");
		Element certificado = certificados.getLength() > 0 ? (Element) certificados.item(0) : sello;
		d.dn = valor(certificado, "DN");
		d.validoDesde = valor(certificado, "ValidoDesde");
		d.validoHasta = valor(certificado, "ValidoHasta");
		return d;
	}

	/** Los descendientes con ese nombre que son de la firma y no de una contrafirma suya. */
	private static List<Element> propios(Element firma, String nombre) {
		List<Element> propios = new ArrayList<Element>();
		NodeList todos = firma.getElementsByTagName(nombre);
		for (int i = 0; i < todos.getLength(); i++) {
			if (ancestroFirma(todos.item(i)) == firma) {
				propios.add((Element) todos.item(i));
			}
		}
		return propios;
	}

	private static Node ancestroFirma(Node nodo) {
		Node padre = nodo.getParentNode();
		while (padre != null && !"Firma".equals(padre.getNodeName())) {
			padre = padre.getParentNode();
		}
		return padre;
	}

	private static String valor(Element elemento, String atributo) {
		return CaracteresUtils.reemplazaCaracteresAlFinal(elemento.getAttribute(atributo));
	}

	private static String texto(Element elemento, String hijo) {
		NodeList hijos = elemento.getElementsByTagName(hijo);
		return hijos.getLength() == 0 ? "" : CaracteresUtils.reemplazaCaracteresAlFinal(hijos.item(0).getTextContent().trim());
	}
}

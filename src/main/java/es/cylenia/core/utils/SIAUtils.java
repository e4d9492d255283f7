package es.cylenia.core.utils;

import es.cylenia.core.comunes.SignXML;
import es.cylenia.core.exceptions.SIAException;
import es.cylenia.core.xml.utils.SIAXMLUtils;

import java.io.BufferedReader;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStreamReader;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.Base64;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.w3c.dom.Element;

/**
 * Utilidades de la librería de firma: Base64, ficheros, ficheros ini y codificación de XML.
 */
public final class SIAUtils {

	private static final Pattern ENCODING = Pattern.compile("^\\s*<\\?xml[^>]*encoding\\s*=\\s*[\"']([A-Za-z0-9._-]+)[\"']");

	private SIAUtils() {
	}

	/** Base64 en líneas de 76 caracteres. */
	public static byte[] codificarBase64(byte[] datos) throws SIAException {
		try {
			return Base64.getMimeEncoder(76, new byte[] { '\n' }).encode(datos);
		} catch (RuntimeException e) {
			throw new SIAException(e, "110");
		}
	}

	/** Como codificarBase64; null si los datos son null. */
	public static String codificarBase64String(byte[] datos) {
		return datos == null ? null : new String(Base64.getMimeEncoder(76, new byte[] { '\n' }).encode(datos), StandardCharsets.US_ASCII);
	}

	/** Base64 en una sola línea. */
	public static byte[] base64EncodeOneLine(byte[] datos) throws SIAException {
		try {
			return Base64.getEncoder().encode(datos);
		} catch (RuntimeException e) {
			throw new SIAException(e, "110");
		}
	}

	/** Descodifica Base64 pasando por alto los saltos de línea y los caracteres ajenos al alfabeto. */
	public static byte[] decodificarBase64(byte[] datos) throws SIAException {
		try {
			return Base64.getMimeDecoder().decode(datos);
		} catch (RuntimeException e) {
			throw new SIAException(e, "111");
		}
	}

	public static byte[] decodificarBase64(String datos) throws SIAException {
		if (datos == null) {
			throw new SIAException("111");
		}
		return decodificarBase64(datos.getBytes(StandardCharsets.US_ASCII));
	}

	/** Descodifica Base64 estricto (solo admite espacios en blanco además del alfabeto). */
	public static byte[] decodificarBase64conExcepcion(byte[] datos) throws SIAException {
		try {
			return Base64.getDecoder().decode(new String(datos, StandardCharsets.ISO_8859_1).replaceAll("\\s", ""));
		} catch (RuntimeException e) {
			throw new SIAException(e, "111");
		}
	}

	/** Como decodificarBase64, pero devuelve null si no puede. */
	public static byte[] decodificarEnBase64(byte[] datos) {
		try {
			return decodificarBase64(datos);
		} catch (SIAException e) {
			SIALogger.println(2, e.getMessage());
			return null;
		}
	}

	/** Codificación de un XML: la de su marca de orden de bytes o su declaración; UTF-8 si no tiene. */
	public static String getEnconding(byte[] xml) {
		if (xml.length >= 2 && (xml[0] & 0xFF) == 0xFE && (xml[1] & 0xFF) == 0xFF) {
			return "UTF-16BE";
		}
		if (xml.length >= 2 && (xml[0] & 0xFF) == 0xFF && (xml[1] & 0xFF) == 0xFE) {
			return "UTF-16LE";
		}
		int inicio = xml.length >= 3 && (xml[0] & 0xFF) == 0xEF && (xml[1] & 0xFF) == 0xBB && (xml[2] & 0xFF) == 0xBF ? 3 : 0;
		Matcher m = ENCODING.matcher(new String(xml, inicio, Math.min(xml.length - inicio, 200), StandardCharsets.ISO_8859_1));
		return m.find() ? m.group(1) : "UTF-8";
	}

	/**
	 * Valor de la clave en la sección [seccion] de un fichero ini (líneas CLAVE=VALOR, comentarios
	 * con ; o #). Devuelve el valor por defecto si no hay fichero, sección o clave.
	 */
	public static String getIniValue(String fichero, String clave, String seccion, String porDefecto) {
		if (fichero == null || !new java.io.File(fichero).isFile()) {
			return porDefecto;
		}
		try (BufferedReader br = new BufferedReader(new InputStreamReader(new FileInputStream(fichero), StandardCharsets.UTF_8))) {
			String actual = null;
			for (String linea = br.readLine(); linea != null; linea = br.readLine()) {
				linea = linea.trim();
				if (linea.startsWith("[") && linea.endsWith("]")) {
					actual = linea.substring(1, linea.length() - 1).trim();
				} else if (seccion.equalsIgnoreCase(actual) && linea.indexOf('=') > 0 && !linea.startsWith(";") && !linea.startsWith("#")
					&& clave.equalsIgnoreCase(linea.substring(0, linea.indexOf('=')).trim())) {
					return linea.substring(linea.indexOf('=') + 1).trim();
				}
			}
		} catch (IOException e) {
			SIALogger.println(1, "No se puede leer el fichero ini " + fichero + ": " + e);
		}
		return porDefecto;
	}

	/**
	 * Indica si el XML lleva alguna firma XAdES que no ha hecho esta librería (SignXML marca las
	 * suyas con su prefijo de Id): esas firmas se validan en la plataforma @firma.
	 */
	public static boolean isXAdESforAfirma(byte[] doc) {
		try {
			for (Object o : SIAXMLUtils.getNodesByLocalName(SIAXMLUtils.byteArrayToDocument(doc, false), "Signature")) {
				Element firma = (Element) o;
				if (SIAXMLUtils.DS.equals(firma.getNamespaceURI()) && SIAXMLUtils.getFirtsElementByLocalName(firma, "QualifyingProperties") != null
					&& !firma.getAttribute("Id").startsWith(SignXML.PREFIJO_ID)) {
					return true;
				}
			}
		} catch (SIAException e) {
			SIALogger.println(3, "El documento no es XML: " + e.getDescription());
		}
		return false;
	}

	/** Contenido del fichero, en Base64 si se pide. */
	public static byte[] readFromFile(String ruta, boolean enBase64) throws SIAException {
		try {
			byte[] datos = Files.readAllBytes(Paths.get(ruta));
			return enBase64 ? codificarBase64(datos) : datos;
		} catch (IOException | RuntimeException e) {
			throw new SIAException(e, "100", " " + ruta);
		}
	}

	/** Contenido del fichero como texto en la codificación dada (la de la JVM si es null), o en Base64. */
	public static String readFromFile(String ruta, String codificacion, boolean enBase64) throws SIAException {
		byte[] datos = readFromFile(ruta, enBase64);
		try {
			return enBase64 || codificacion == null ? new String(datos) : new String(datos, codificacion);
		} catch (IOException e) {
			throw new SIAException(e, "112");
		}
	}

	public static void writeToFile(String ruta, byte[] datos) throws SIAException {
		try {
			Files.write(Paths.get(ruta), datos);
		} catch (IOException | RuntimeException e) {
			throw new SIAException(e, "100", " " + ruta);
		}
	}

	/** Escribe el texto en UTF-8, o los datos que codifica si viene en Base64. */
	public static void writeToFile(String ruta, String datos, boolean enBase64) throws SIAException {
		writeToFile(ruta, enBase64 ? decodificarBase64(datos) : datos.getBytes(StandardCharsets.UTF_8));
	}
}

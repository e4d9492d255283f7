package es.cylenia.comunes;

import java.io.ByteArrayInputStream;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.util.zip.ZipEntry;
import java.util.zip.ZipInputStream;

/**
 * Tipo de un fichero por su contenido (números mágicos), como extensión.
 */
public final class IdentificarFichero {

	private IdentificarFichero() {
	}

	/**
	 * Extensión del fichero: pdf, png, gif, jpg, tif, rtf, xml, html; docx, xlsx, pptx, odt, ods,
	 * odp o zip para los ZIP; "off" para los documentos OLE de Office (doc, xls o pps, que no se
	 * distinguen); "" si no se reconoce (texto u otro binario).
	 */
	public static String getExtension(byte[] datos) {
		if (datos == null || datos.length < 4) {
			return "";
		}
		String inicio = new String(datos, 0, Math.min(datos.length, 512), StandardCharsets.ISO_8859_1);
		String[][] magicos = { { "%PDF", "pdf" }, { "\u00D0\u00CF\u0011\u00E0\u00A1\u00B1\u001A\u00E1", "off" }, { "\u0089PNG", "png" },
			{ "GIF8", "gif" }, { "\u00FF\u00D8\u00FF", "jpg" }, { "II*\u0000", "tif" }, { "MM\u0000*", "tif" }, { "{\\rtf", "rtf" } };
		for (String[] magico : magicos) {
			if (inicio.startsWith(magico[0])) {
				return magico[1];
			}
		}
		if (inicio.startsWith("PK\u0003\u0004")) {
			return zip(datos);
		}
		String texto = inicio.replaceFirst("^(\u00EF\u00BB\u00BF)?\\s*", "").toLowerCase();
		if (texto.startsWith("<!doctype html") || texto.startsWith("<html")) {
			return "html";
		}
		return texto.startsWith("<?xml") ? "xml" : "";
	}

	/** Documentos Office Open XML y OpenDocument por sus entradas; el resto, zip. */
	private static String zip(byte[] datos) {
		try (ZipInputStream zis = new ZipInputStream(new ByteArrayInputStream(datos))) {
			for (ZipEntry e = zis.getNextEntry(); e != null; e = zis.getNextEntry()) {
				String nombre = e.getName();
				if (nombre.startsWith("word/")) {
					return "docx";
				} else if (nombre.startsWith("xl/")) {
					return "xlsx";
				} else if (nombre.startsWith("ppt/")) {
					return "pptx";
				} else if ("mimetype".equals(nombre)) {
					byte[] b = new byte[100];
					String tipo = new String(b, 0, Math.max(zis.read(b), 0), StandardCharsets.US_ASCII);
					return tipo.endsWith(".text") ? "odt" : tipo.endsWith(".spreadsheet") ? "ods" : tipo.endsWith(".presentation") ? "odp" : "zip";
				}
			}
		} catch (IOException e) {
			return "zip";
		}
		return "zip";
	}
}

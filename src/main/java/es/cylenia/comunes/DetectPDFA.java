package es.cylenia.comunes;

import com.itextpdf.text.pdf.PdfReader;

import java.nio.charset.StandardCharsets;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * Detección de PDF/A: el PDF lo es si sus metadatos XMP declaran la parte de PDF/A (pdfaid:part, del
 * espacio de nombres http://www.aiim.org/pdfa/ns/id/).
 */
public final class DetectPDFA {

	private static final Pattern PREFIJO_PDFA = Pattern.compile("xmlns:([\\w.-]+)\\s*=\\s*[\"']http://www\\.aiim\\.org/pdfa/ns/id/[\"']");

	private DetectPDFA() {
	}

	/** false también si no es un PDF que se pueda leer. */
	public static boolean isPDFA(byte[] pdf) {
		try {
			PdfReader lector = new PdfReader(pdf);
			try {
				byte[] xmp = lector.getMetadata();
				if (xmp == null) {
					return false;
				}
				String metadatos = new String(xmp, StandardCharsets.UTF_8);
				Matcher prefijo = PREFIJO_PDFA.matcher(metadatos);
				return prefijo.find() && metadatos.contains(prefijo.group(1) + ":part");
			} finally {
				lector.close();
			}
		} catch (Exception e) {
			return false;
		}
	}
}

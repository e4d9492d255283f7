package ip2.gdoc.core.utilidades;

import ip2.gdoc.core.beans.Adjunto;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

import com.lowagie.text.DocumentException;
import com.lowagie.text.pdf.PdfCopyFields;
import com.lowagie.text.pdf.PdfReader;
import com.lowagie.text.pdf.PdfStamper;

/**
 * Lectura, relleno y unión de PDF (iText 2.1.7).
 */
public final class PdfUtils {

	private PdfUtils() {
	}

	/** Lector de la plantilla; falla si la plantilla no existe (flujo nulo). */
	public static PdfReader createReader(InputStream plantilla) throws IOException {
		if (plantilla == null) {
			throw new IOException("No existe la plantilla PDF");
		}
		try {
			return new PdfReader(plantilla);
		} finally {
			plantilla.close();
		}
	}

	public static PdfStamper createStamper(PdfReader lector, OutputStream salida) throws DocumentException, IOException {
		return new PdfStamper(lector, salida);
	}

	/**
	 * Cierra el estampador y deja sus campos como texto fijo: el documento que sale es de solo
	 * lectura y sus páginas se pueden unir a otras aunque repitan nombres de campo.
	 */
	public static void closeStamper(PdfStamper estampador) throws DocumentException, IOException {
		estampador.setFormFlattening(true);
		estampador.close();
	}

	/** PDF con las páginas del primero seguidas de las del segundo. */
	public static byte[] concatenarPDF(byte[] primero, byte[] segundo) throws DocumentException, IOException {
		ByteArrayOutputStream salida = new ByteArrayOutputStream();
		PdfCopyFields copia = new PdfCopyFields(salida);
		copia.addDocument(new PdfReader(primero));
		copia.addDocument(new PdfReader(segundo));
		copia.close();
		return salida.toByteArray();
	}

	/** PDF con el adjunto al final si es un PDF; si no lo es, el PDF tal cual. */
	public static byte[] concatenarPDF(byte[] pdf, Adjunto adjunto) throws DocumentException, IOException {
		return "pdf".equalsIgnoreCase(adjunto.getFormato()) ? concatenarPDF(pdf, adjunto.getContenido()) : pdf;
	}
}

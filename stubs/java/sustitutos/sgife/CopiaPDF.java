package sustitutos.sgife;

import com.itextpdf.text.Document;
import com.itextpdf.text.DocumentException;
import com.itextpdf.text.Paragraph;
import com.itextpdf.text.pdf.PdfWriter;

import es.cylenia.comunes.P7XML;
import es.cylenia.comunes.UtilVisualizar;
import es.cylenia.core.exceptions.SIAException;
import es.cylenia.servicio.CompiladoWS.DocumentoNew2;

import java.io.ByteArrayOutputStream;

/**
 * Copia PDF (iText 5) que hace el servidor sustituto de SGIFE de un documento almacenado que no es un
 * PDF, en lugar del conversor de SGIFE: dice qué documento es (nombre, tipo, localizador, UUID, alta)
 * y los firmantes de sus firmas XML.
 */
final class CopiaPDF {

	private CopiaPDF() {
	}

	static byte[] generar(DocumentoNew2 doc) throws DocumentException, SIAException {
		ByteArrayOutputStream salida = new ByteArrayOutputStream();
		Document pdf = new Document();
		PdfWriter.getInstance(pdf, salida);
		pdf.open();
		pdf.addTitle(doc.getNombre() == null ? doc.getLocalizador() : doc.getNombre());
		pdf.add(new Paragraph("Copia del documento " + (doc.getNombre() == null ? "" : doc.getNombre())));
		pdf.add(new Paragraph("Tipo: " + doc.getTipoMime()));
		pdf.add(new Paragraph("Localizador: " + doc.getLocalizador()));
		pdf.add(new Paragraph("UUID: " + doc.getUuid()));
		pdf.add(new Paragraph("Alta: " + String.format("%tF %<tT", doc.getFechaAlta()) + " (" + doc.getSistema() + ")"));
		String[] firmantes = P7XML.tipoDocumento(doc.getDatos()) == 0 ? UtilVisualizar.obtenerDNFirmantes(doc.getDatos(), 111, null)
				: new String[0];
		pdf.add(new Paragraph(firmantes.length == 0 ? "Sin firmas XML" : "Firmado por:"));
		for (String dn : firmantes) {
			pdf.add(new Paragraph(" - " + dn));
		}
		pdf.close();
		return salida.toByteArray();
	}
}

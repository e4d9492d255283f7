/*
 * Writes one AcroForm PDF template per call to plantilla, and main calls it once for each document
 * type into the folder given as the first argument. Within plantilla, a single y coordinate moves
 * down the page. The title is drawn first, then the simple fields in a three-column grid, then
 * each table: a header line of column codes followed by one row of fields per line. campo adds
 * each text field with the shared default appearance. texto draws static text. concatenar builds
 * field lists from shared arrays. The document must be opened before anything is drawn and closed
 * afterwards for the file to be written.
 */
package ip2.gdoc.transformacion;

import java.io.File;
import java.io.FileOutputStream;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.HashSet;
import java.util.List;

import com.itextpdf.text.Document;
import com.itextpdf.text.PageSize;
import com.itextpdf.text.Rectangle;
import com.itextpdf.text.pdf.BaseFont;
import com.itextpdf.text.pdf.PdfAnnotation;
import com.itextpdf.text.pdf.PdfAppearance;
import com.itextpdf.text.pdf.PdfContentByte;
import com.itextpdf.text.pdf.PdfFormField;
import com.itextpdf.text.pdf.PdfTemplate;
import com.itextpdf.text.pdf.PdfWriter;

/**
 * Genera con iText 5.2.1 las plantillas AcroForm que rellena TransformTcn
 * (src/main/resources/resources/pdf). Cada plantilla tiene su título, sus campos simples en tres
 * columnas (los marcados con "*" ocupan la línea entera) y, si tiene lista, una tabla con una línea
 * por fila y un campo código + fila por columna ("0013001").
 * <p>
 * mvn -B test-compile exec:java -Dexec.classpathScope=test
 * -Dexec.mainClass=ip2.gdoc.transformacion.GeneradorPlantillasPdf -Dexec.args=src/main/resources/resources/pdf
 */
public final class GeneradorPlantillasPdf {

	/**
	 * Header fields placed at the start of most templates. A trailing "*" makes the field take a
	 * whole line and is removed from the field name, so "TXT1*" becomes the field "TXT1".
	 */
	private static final String[] CABECERA = {"TXT1*", "TXT2", "TXT0", "TXT0000*", "TXT0002", "0000", "0002", "TXT0004",
		"TXT0004-0", "TXT0004-1", "TXTbarra", "0004", "TXTNID", "NID", "TXTCOE", "COE", "TXT0400", "0400", "0001", "0360",
		"TXT0117", "0117", "TXT0104", "0104", "TXT0118", "0118", "TXTINTERVENIDO"};
	/**
	 * Column codes for tables. In each row, a column's field is named with the code plus the row
	 * number in three digits.
	 */
	private static final String[] APLICACIONES = {"0013", "0014", "0015", "0016", "0017"};
	private static final String[] DESCUENTOS = {"0029", "0355", "0031", "0032", "0030"};
	/**
	 * These names already carry the row suffix "001" and are placed as simple fields, not as a
	 * table.
	 */
	private static final String[] FIRMAS = {"0170001", "0097001", "0171001", "0098001", "0172001", "0099001"};
	private static final String[] PAGOS = {"0519", "0528", "TXT0544", "0545", "0546"};

	/**
	 * Measured in PDF points. The width formula in plantilla subtracts it on both sides, and the
	 * first line starts this far below the top edge.
	 */
	private static final float MARGEN = 30;
	/**
	 * Line height. Each field is drawn one point shorter, which leaves a gap between rows.
	 */
	private static final float ALTO = 10;

	private GeneradorPlantillasPdf() {
	}

	/**
	 * args[0] is required, and a missing argument throws. An existing file with the same name is
	 * overwritten.
	 */
	public static void main(String[] args) throws Exception {
		File carpeta = new File(args[0]);
		carpeta.mkdirs();
		// Shared by the ADO and RD templates. Both also get two five-row tables.
		String[] contable = concatenar(CABECERA, new String[] {"0019", "0018*", "0010", "TXT0010*", "0041", "TXT0041*",
			"0025", "TXT0025*", "0026", "TXT0026*", "0027", "TXT0027*", "0056", "TXT0056", "0301", "0302*", "NAC", "TXTNAC",
			"0173", "0174", "0175", "0210", "TXT0210-0", "TXT0210-1", "0402", "ST0016", "ST0031"}, FIRMAS);
		// The varargs after the field list are read in pairs: APLICACIONES with 5 rows, then
		// DESCUENTOS with 5 rows.
		plantilla(carpeta, "2_00_011_ADO", "DOCUMENTO CONTABLE ADO", contable, APLICACIONES, 5, DESCUENTOS, 5);
		plantilla(carpeta, "1_00_100_RD", "DOCUMENTO CONTABLE RD", contable, APLICACIONES, 5, DESCUENTOS, 5);
		plantilla(carpeta, "P_XX_XXX_9", "PROPUESTA DE DOCUMENTO CONTABLE", concatenar(CABECERA, new String[] {"0019"}),
			APLICACIONES, 5);
		plantilla(carpeta, "ANX_Aplicaciones", "ANEXO DE APLICACIONES PRESUPUESTARIAS", concatenar(CABECERA,
			new String[] {"ST0016"}), APLICACIONES, 20);
		plantilla(carpeta, "ANX_AplicacionesDev", "ANEXO DE OPERACIONES DEVENGADAS", concatenar(CABECERA,
			new String[] {"TXT0210-0", "TXT0210-1", "ST0219"}), new String[] {"0211", "0212", "0213", "0214", "0215", "0216",
			"0217"}, 20);
		plantilla(carpeta, "ANX_AplicacionesRea", "ANEXO DE REASIGNACIONES", concatenar(CABECERA, new String[] {"TXT0155"}),
			new String[] {"0157", "0158", "0159", "0160", "0161", "0162", "0163", "0164"}, 12);
		plantilla(carpeta, "ANX_CPJ", "ANEXO DE REINTEGROS", concatenar(CABECERA, new String[] {"ST0182"}),
			new String[] {"0180", "0181", "0182"}, 14);
		plantilla(carpeta, "ANX_Descuentos", "ANEXO DE DESCUENTOS", concatenar(CABECERA, new String[] {"ST0031"}),
			DESCUENTOS, 20);
		plantilla(carpeta, "ANX_DistribucionACF", "ANEXO DE CAJEROS PAGADORES", CABECERA,
			new String[] {"0147", "0148", "0149", "0150", "0364"}, 25);
		plantilla(carpeta, "ANX_DistribucionAOG", "ANEXO DE DISTRIBUCIÓN POR ÁREAS DE GASTO", concatenar(CABECERA,
			new String[] {"0019", "ST0501"}), new String[] {"0500", "0501"}, 20);
		plantilla(carpeta, "ANX_Conceptos", "ANEXO DE CONCEPTOS", concatenar(CABECERA, new String[] {"ST0070"}),
			new String[] {"0068", "0366", "0070", "0071", "0072"}, 20);
		plantilla(carpeta, "ANX_Obs401", "ANEXO DE OBSERVACIONES CONTABLES", CABECERA, new String[] {"0401*"}, 10);
		plantilla(carpeta, "ANX_Obs495", "ANEXO DE ERRORES CONTABLES", CABECERA, new String[] {"0495*"}, 10);
		plantilla(carpeta, "ANX_PMP", "ANEXO DE REGISTROS RCF", CABECERA, new String[] {"0168"}, 40);
		plantilla(carpeta, "ANX_Anualidades", "ANEXO DE ANUALIDADES", CABECERA, new String[] {"0021", "0022"}, 60);
		plantilla(carpeta, "ANX_InfoAdicional", "ANEXO DE INFORMACIÓN ADICIONAL", concatenar(CABECERA, new String[] {
			"0173", "0174", "0175", "0353", "0223", "TXT0223*", "0080", "TXT0080*", "0041", "TXT0041*", "0041bis",
			"TXT0041bis*", "0227", "0228", "0229", "0230", "0046001", "0356001", "0047001", "0168001", "0168002", "0168003",
			"0168004", "ST0031"}, FIRMAS), DESCUENTOS, 5);
		plantilla(carpeta, "ANX_DatosAdicionales", "ANEXO DE DATOS ADICIONALES", concatenar(CABECERA, new String[] {
			"0350", "0351", "0352", "0353", "0354", "0370", "0166", "0073", "0233", "0049", "TXT0374"}),
			new String[] {"0372", "0373", "0374"}, 18);
		// Payment templates use this shorter header instead of CABECERA.
		String[] cabeceraPagos = {"TXT0000*", "TXT0400", "0400", "TXTNID", "NID", "0510", "0511", "0513", "0528001_IBAN",
			"0528001_NoIBAN"};
		// No table pairs are passed here, so the table loop in plantilla does nothing and the page
		// holds only simple fields.
		plantilla(carpeta, "X_PG_DIV_1", "PAGO EN DIVISAS", concatenar(cabeceraPagos, new String[] {"0519001*", "0527001",
			"TXT0527001", "0544001", "TXT0544001", "0545001", "0546001", "0547001", "0549001"}));
		plantilla(carpeta, "X_PG_DIV_X", "RELACIÓN DE PAGOS EN DIVISAS", cabeceraPagos, PAGOS, 35);
		plantilla(carpeta, "ANX_PagosDivisas", "ANEXO DE PAGOS EN DIVISAS", cabeceraPagos, PAGOS, 35);
	}

	/** Escribe la plantilla; tablas es una lista de pares (columnas, número de filas). */
	private static void plantilla(File carpeta, String nombre, String titulo, String[] campos, Object... tablas)
		throws Exception {
		Document documento = new Document(PageSize.A4);
		PdfWriter escritor = PdfWriter.getInstance(documento, new FileOutputStream(new File(carpeta, nombre + ".pdf")));
		escritor.setFullCompression();
		documento.open();
		// Standard Helvetica, not embedded. WinAnsi encoding allows accented titles such as
		// "ÁREAS" to be drawn.
		BaseFont helvetica = BaseFont.createFont(BaseFont.HELVETICA, BaseFont.WINANSI, false);
		PdfContentByte lienzo = escritor.getDirectContent();
		// A zero-sized appearance whose only job is to carry the 7-point font. Registering it as a
		// field template gives the font a resource in the AcroForm, which the DA string of every
		// field refers to.
		PdfAppearance fuente = PdfAppearance.createAppearance(escritor, 0, 0);
		fuente.setFontAndSize(helvetica, 7);
		escritor.getAcroForm().addFieldTemplates(new HashSet<PdfTemplate>(Collections.singleton((PdfTemplate) fuente)));
		// Usable width: the A4 width of 595 points minus 60 gives 535, so each third is about 178
		// points wide.
		float ancho = PageSize.A4.getWidth() - 2 * MARGEN;
		// Starts at 842 − 30 = 812. The title baseline sits there, and the fields begin 20 points
		// lower.
		float y = PageSize.A4.getHeight() - MARGEN;
		texto(lienzo, helvetica, 12, MARGEN, y, titulo);
		y -= 2 * ALTO;
		int columna = 0;
		for (String campo : campos) {
			boolean entero = campo.endsWith("*");
			// A full-width field arriving mid-row ends the current row so that it starts at the
			// left margin.
			if (entero && columna > 0) {
				columna = 0;
				y -= ALTO;
			}
			float x = MARGEN + columna * ancho / 3;
			// Half-width fields are 4 points narrower than their third, leaving a gap before the
			// next column.
			campo(escritor, fuente, campo.replace("*", ""), x, y, entero ? ancho : ancho / 3 - 4);
			// Setting the column to 3 after a full-width field makes the check below close that
			// line at once.
			columna = entero ? 3 : columna + 1;
			if (columna == 3) {
				columna = 0;
				y -= ALTO;
			}
		}
		// tablas must alternate String[] and Integer values. An odd length or a wrong type throws
		// an exception here.
		for (int t = 0; t < tablas.length; t += 2) {
			String[] columnas = (String[]) tablas[t];
			int filas = (Integer) tablas[t + 1];
			// Skips a line so the column codes sit between the last fields and the first row.
			y -= ALTO;
			// With 5 columns, each column is 107 points wide and each field 105.
			float anchoColumna = ancho / columnas.length;
			for (int c = 0; c < columnas.length; c++) {
				// The label is placed 2 points above the line's bottom, without the "*".
				texto(lienzo, helvetica, 7, MARGEN + c * anchoColumna, y + 2, columnas[c].replace("*", ""));
			}
			// Rows are numbered from 1, so the first field of "0013" is "0013001" and row 20 is
			// "0013020".
			for (int f = 1; f <= filas; f++) {
				y -= ALTO;
				for (int c = 0; c < columnas.length; c++) {
					campo(escritor, fuente, columnas[c].replace("*", "") + String.format("%03d", f),
						MARGEN + c * anchoColumna, y, anchoColumna - 2);
				}
			}
		}
		// Closing finishes the PDF and writes it to the file opened above.
		documento.close();
	}

	/** Campo de texto sin apariencia propia: la crea quien lo rellena, con la fuente de su DA. */
	private static void campo(PdfWriter escritor, PdfAppearance fuente, String nombre, float x, float y, float ancho) {
		// The two false flags request a single-line field that is not a password. A maximum length
		// of 0 means no length limit.
		PdfFormField campo = PdfFormField.createTextField(escritor, false, false, 0);
		// The widget is ALTO − 1 = 9 points tall and is highlighted by inversion when clicked.
		campo.setWidget(new Rectangle(x, y, x + ancho, y + ALTO - 1), PdfAnnotation.HIGHLIGHT_INVERT);
		campo.setFieldName(nombre);
		// Without the print flag the field would be shown on screen but left out when printing.
		campo.setFlags(PdfAnnotation.FLAGS_PRINT);
		campo.setDefaultAppearanceString(fuente);
		escritor.addAnnotation(campo);
	}

	private static void texto(PdfContentByte lienzo, BaseFont fuente, float tamanio, float x, float y, String texto) {
		// Each call opens and closes its own text block, so calls can follow each other in any
		// order.
		lienzo.beginText();
		lienzo.setFontAndSize(fuente, tamanio);
		lienzo.setTextMatrix(x, y);
		lienzo.showText(texto);
		lienzo.endText();
	}

	/**
	 * Keeps the order of the parts and any duplicates.
	 */
	private static String[] concatenar(String[]... partes) {
		List<String> todos = new ArrayList<String>();
		for (String[] parte : partes) {
			todos.addAll(Arrays.asList(parte));
		}
		return todos.toArray(new String[todos.size()]);
	}
}

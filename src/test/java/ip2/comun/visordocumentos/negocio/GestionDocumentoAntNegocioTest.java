/*
 * Drives GestionDocumentoAntNegocio through the edit cycle of a TELCON. The test builds
 * WINDOWS-1252 bytes from header lines and fixed-layout records, requests the HTML edit form, and
 * scrapes it back into the parameters a browser would post. It then passes those to
 * guardarDatosPlantilla. The saved bytes are checked record by record, rendered to PDF by
 * TransformTcn, and reopened in the form to prove the round trip. unicos and multiples split the
 * same scraped map, so every field lands in exactly one of them or, when it has no value, in
 * neither.
 */
package ip2.comun.visordocumentos.negocio;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import ip2.comun.excepciones.negocio.ExcepcionFuncional;
import ip2.comun.excepciones.negocio.ExcepcionIP2;
import ip2.gdoc.transformacion.transform.tcn.pdf.impl.TransformTcn;

import java.io.InputStream;
import java.nio.charset.Charset;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Date;
import java.util.Hashtable;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.apache.commons.io.IOUtils;
import org.apache.commons.lang3.StringEscapeUtils;
import org.junit.Test;

import com.itextpdf.text.pdf.PdfReader;
import com.itextpdf.text.pdf.parser.PdfTextExtractor;

/**
 * Formularios de edición de documentos TELCON con la hoja docscon/ADO.xsl (tipo 2.00.011.0, versión
 * 1.0): el de un documento nuevo, el de un TELCON existente y el formulario relleno guardado otra vez
 * como TELCON. Los TELCON van en WINDOWS-1252, como los entrega la contabilidad.
 */
public class GestionDocumentoAntNegocioTest {

	/**
	 * Both the TELCON bytes and the HTML stream are decoded with this charset, so accented text
	 * compares equal.
	 */
	private static final Charset WINDOWS_1252 = Charset.forName("WINDOWS-1252");
	private static final String COE = "0012345";
	private static final String NID = "2024000000001";
	/**
	 * The accents, parentheses and º check that WINDOWS-1252 characters and HTML entities survive
	 * both the form and the save.
	 */
	private static final String INTERESADO = "Construcción Pérez S.L. (Nº 3)";

	/**
	 * JUnit makes a new test object per method, so each test gets its own instance.
	 */
	private final GestionDocumentoAntNegocio negocio = new GestionDocumentoAntNegocio();

	@Test
	public void formularioDeUnDocumentoNuevo() throws Exception {
		// A null TELCON stands for a document that does not exist yet.
		TODocumentoEdicion documento = documento("2.00.011.0", null);
		String html = texto(negocio.crearNuevoDocumentoPlantilla(documento, "ana"));

		assertTrue(html, html.contains("<h1>Autorizaci&oacute;n y disposici&oacute;n del gasto y reconocimiento de la obligaci&oacute;n.</h1>"));
		Map<String, List<String>> campos = campos(html);
		// The LinkedHashMap keeps page order. SIGNO 0 is the last segment of the type and EJC
		// comes from the document's year; every other field starts empty.
		assertEquals("{IDTPDOC=[2.00.011.0], SIGNO=[0], EJC=[2024], IMPTOT=[], CODPROV=[], CODTPOP=[], NIFINTRDO=[], "
			+ "NOMINTRDO=[], FECINTER=[]}", campos.toString());
		// Los combos llevan las opciones de COMBOS que no están de baja
		assertTrue(html, html.contains("<option value=\"11\">Consejer&iacute;a de Educaci&oacute;n</option>"));
		// This option is expected to be absent, standing for a combo entry that is marked as
		// removed.
		assertFalse(html, html.contains("Consejer&iacute;a de Sanidad"));
		// Enviado tal como sale se guarda: la fila de aplicaciones vacía no va en él
		String telcon = new String(negocio.guardarDatosPlantilla(documento, unicos(campos), multiples(campos)), WINDOWS_1252);
		assertTrue(telcon, telcon.endsWith(registro("0002", "", "011") + registro("0004", "", "0")));
	}

	@Test
	public void telconExistenteEnSuFormulario() throws Exception {
		// The existing TELCON is read into the form and the form is scraped straight back.
		Map<String, List<String>> campos = campos(texto(negocio.modificarDocumentoPlantilla(documento("2.00.011.0", telconDeEjemplo()), "ana")));

		// Record 0019 stored as 1234,56 is shown with a thousands point.
		assertEquals(Arrays.asList("1.234,56"), campos.get("IMPTOT"));
		assertEquals(Arrays.asList("10"), campos.get("CODPROV"));
		assertEquals(Arrays.asList("02"), campos.get("CODTPOP"));
		assertEquals(Arrays.asList(INTERESADO), campos.get("NOMINTRDO"));
		// Each application row joins its four row records with ^. The stored 200 is shown as
		// 200,00.
		assertEquals(Arrays.asList("^10^411A^22601^100,50", "^11^411B^22602^200,00"), campos.get("APLIPRE"));
	}

	@Test
	public void formularioRellenoGuardadoComoTelconYVueltoAAbrir() throws Exception {
		TODocumentoEdicion documento = documento("2.00.011.0", telconDeEjemplo());
		Map<String, List<String>> campos = campos(texto(negocio.modificarDocumentoPlantilla(documento, "ana")));
		// Overwriting entries in the scraped map simulates user edits before posting.
		campos.put("IMPTOT", Arrays.asList("1.534,56"));
		campos.put("FECINTER", Arrays.asList("20/03/2024"));
		// La fila vacía toma el nombre APLIPRE cuando se escribe en ella
		campos.get("APLIPRE").add("^12^411C^22603^300");

		// APLIPRE now holds three values, so multiples carries it while the edited single fields
		// go through unicos.
		byte[] guardado = negocio.guardarDatosPlantilla(documento, unicos(campos), multiples(campos));

		String telcon = new String(guardado, WINDOWS_1252);
		// The header date is expected to be the day of saving, not the date in the source header.
		String fecha = new SimpleDateFormat("dd/MM/yyyy").format(new Date());
		// The eight header lines come first, with envío number 2024/0001 and flags 1, 0, 0. They
		// are followed by 0000 with the type, 0002 with 011 and 0004 with 0.
		assertTrue(telcon, telcon.startsWith("1.0\r\n" + COE + "\r\n1\r\n2024/0001\r\n" + fecha + "\r\n1\r\n0\r\n0\r\n"
			+ registro("0000", "", "2.00.011.0") + registro("0002", "", "011") + registro("0004", "", "0")));
		// Amounts lose their thousands point (1.534,56 is saved as 1534,56). Row records are COE,
		// NID, code and a three-digit row, so 0016002 is the amount of row 2. The new row 3 keeps
		// 300 exactly as typed.
		for (String registro : new String[] {registro("0019", "", "1534,56"), registro("0010", "", "10"), registro("0041", "", "02"),
			registro("0302", "", INTERESADO), registro("0175", "", "20/03/2024"), COE + NID + "0013001" + "10#$",
			COE + NID + "0016002" + "200,00#$", COE + NID + "0014003" + "411C#$", COE + NID + "0016003" + "300#$"}) {
			assertTrue(registro + " en:\n" + telcon, telcon.contains(registro));
		}
		// The 28 lines are 8 header lines, 3 type records (0000, 0002, 0004), 5 simple fields and
		// 3 rows of 4 records each. split drops the empty piece after the final CRLF.
		assertEquals(8 + 3 + 5 + 3 * 4, telcon.split("\r\n").length);
		// Es el TELCON que el visor de GDOC pasa a PDF
		String pdf = PdfTextExtractor.getTextFromPage(new PdfReader(new TransformTcn().transformar(guardado)), 1);
		assertTrue(pdf, pdf.contains("1.534,56") && pdf.contains(INTERESADO) && pdf.contains("22603"));

		// The saved bytes replace the document content, so the form is rebuilt from what
		// guardarDatosPlantilla wrote.
		documento.setDocumento(guardado);
		Map<String, List<String>> reabierto = campos(texto(negocio.modificarDocumentoPlantilla(documento, "ana")));
		assertEquals(Arrays.asList("1.534,56"), reabierto.get("IMPTOT"));
		assertEquals(Arrays.asList(INTERESADO), reabierto.get("NOMINTRDO"));
		// The row saved as 300 reads back as 300,00, just like the existing rows.
		assertEquals(Arrays.asList("^10^411A^22601^100,50", "^11^411B^22602^200,00", "^12^411C^22603^300,00"),
			reabierto.get("APLIPRE"));
	}

	/**
	 * Cabecera de los documentos que no son contables (P de propuesta), el signo y el número de envío
	 * por defecto de los contables; los campos vacíos no se escriben, el expediente va una vez en el último
	 * registro y sin tipo de documento no se guarda.
	 */
	@Test
	public void reglasDeCabeceraYRegistrosAlGuardar() throws Exception {
		// The leading P marks a non-accounting type.
		TODocumentoEdicion documento = documento("P.XX.XXX.9", null);
		Hashtable<String, String> campos = new Hashtable<String, String>();
		campos.put("IDTPDOC", "P.XX.XXX.9");
		campos.put("SIGNO", "1");
		campos.put("IMPTOT", "");
		campos.put("APLIPRE", "^10^411A^22601^1.000,29");
		campos.put("NUMEXP", "EXP-2024/77");
		// An empty Hashtable means no multi-valued fields, so the single APLIPRE value must be
		// split into a row by itself.
		String propuesta = new String(negocio.guardarDatosPlantilla(documento, campos, new Hashtable()), WINDOWS_1252);
		// The non-accounting header ends with flags 0, 1, 0 and has no 0002 or 0004 record, and
		// the empty IMPTOT is not written. APLIPRE becomes row 001 with codes 0013 to 0016 and the
		// amount 1000,29. NUMEXP comes last as 0400.
		assertTrue(propuesta, propuesta.endsWith("\r\n0\r\n1\r\n0\r\n" + registro("0000", "", "P.XX.XXX.9") + COE + NID + "0013001" + "10#$\r\n"
			+ COE + NID + "0014001411A#$\r\n" + COE + NID + "0015001" + "22601#$\r\n" + COE + NID + "0016001" + "1000,29#$\r\n"
			+ registro("0400", "", "EXP-2024/77")));

		documento = documento("2.00.011.1", null);
		// With no envío number, the expected header uses the year followed by /0000.
		documento.setNumEnvio(null);
		campos.put("IDTPDOC", "2.00.011.1");
		String contable = new String(negocio.guardarDatosPlantilla(documento, campos, new Hashtable()), WINDOWS_1252);
		// Record 0004 takes the type's last segment, here 1.
		assertTrue(contable, contable.contains("\r\n2024/0000\r\n") && contable.contains(registro("0004", "", "1")));

		// The campos table is reused, so removing IDTPDOC is the only change from the accepted
		// save above.
		campos.remove("IDTPDOC");
		try {
			negocio.guardarDatosPlantilla(documento, campos, new Hashtable());
			fail("Sin tipo de documento no se guarda");
		} catch (ExcepcionFuncional efEx) {
			assertEquals("GDOC.FUN.DOC.002", efEx.getIdMensaje());
		}
	}

	/** El segundo documento (otro NID) tras un campo simple o tras las filas de aplicaciones. */
	@Test
	public void telconConDosNidNoSeEdita() throws Exception {
		// The same COE with a different NID starts a second document inside one TELCON.
		String segundo = COE + "2024000000002" + "0000   2.00.011.0#$\r\n";
		// The second document follows a simple field in the first case and the row records in the
		// second, so both reading paths are covered.
		for (byte[] telcon : new byte[][] {telcon(registro("0019", "", "10,00"), segundo),
			telcon(registro("0013", "001", "10"), registro("0016", "001", "10,00"), segundo)}) {
			try {
				negocio.modificarDocumentoPlantilla(documento("2.00.011.0", telcon), "ana");
				fail("Un TELCON con dos documentos no se edita");
			} catch (ExcepcionFuncional efEx) {
				assertEquals("GDOC.FUN.DOC.003", efEx.getIdMensaje());
				// The error from reading is expected to be wrapped as the cause of the form error.
				assertEquals("FRACC.DOC.FUN.003", ((ExcepcionIP2) efEx.getCause()).getIdMensaje());
			}
		}
	}

	/** Las listas de garantías, movimientos y operaciones (códigos 0198 a 0200) se leen y se sigue con el resto. */
	@Test
	public void telconConGarantiasMovimientosYOperaciones() throws Exception {
		// Two 0198 rows and one each of 0199 and 0200 precede 0019, so the simple field is only
		// reached if reading goes past the lists.
		byte[] telcon = telcon(registro("0198", "001", "G-1"), registro("0198", "002", "G-2"), registro("0199", "001", "M-1"),
			registro("0200", "001", "O-1"), registro("0019", "", "75,00"));

		Map<String, List<String>> campos = campos(texto(negocio.modificarDocumentoPlantilla(documento("2.00.011.0", telcon), "ana")));

		// 75,00 appears as stored because it has no thousands to group.
		assertEquals(Arrays.asList("75,00"), campos.get("IMPTOT"));
	}

	@Test
	public void sinHojaParaLaVersionOConTipoCortoNoHayFormulario() throws Exception {
		TODocumentoEdicion documento = documento("2.00.011.0", null);
		// No stylesheet matches version 9.9.
		documento.setVersion("9.9");
		try {
			negocio.crearNuevoDocumentoPlantilla(documento, "ana");
			fail("Sin hoja de la versión no hay formulario");
		} catch (ExcepcionFuncional efEx) {
			assertEquals("GDOC.FUN.DOC.003", efEx.getIdMensaje());
			// getInfo carries the readable text, while getIdMensaje carries the code.
			assertEquals("Error al crear un documento. No se pudo aplicar la hoja de estilos al documento.", efEx.getInfo());
		}
		try {
			// A three-segment type lacks the sign segment, and the failure is expected as the
			// cause with code SGIFE.TEC.016.
			negocio.crearNuevoDocumentoPlantilla(documento("2.00.011", null), "ana");
			fail("El tipo de documento lleva el signo");
		} catch (ExcepcionFuncional efEx) {
			assertEquals("SGIFE.TEC.016", ((ExcepcionIP2) efEx.getCause()).getIdMensaje());
		}
	}

	/**
	 * The expected header lines and records are all derived from these fixed values: envío type 1,
	 * envío number 2024/0001 and year 2024. telcon is null for a new document.
	 */
	private static TODocumentoEdicion documento(String tipo, byte[] telcon) {
		TODocumentoEdicion documento = new TODocumentoEdicion();
		documento.setTipoDocumento(tipo);
		documento.setVersion("1.0");
		documento.setCOE(COE);
		documento.setNID(NID);
		documento.setTipoEnvio("1");
		documento.setNumEnvio("2024/0001");
		documento.setEjercicio("2024");
		documento.setDocumento(telcon);
		return documento;
	}

	/**
	 * Four simple fields and two application rows of codes 0013 to 0016, with amounts in stored
	 * form: 1234,56, 100,50 and 200.
	 */
	private static byte[] telconDeEjemplo() {
		return telcon(registro("0019", "", "1234,56"), registro("0010", "", "10"), registro("0041", "", "02"),
			registro("0302", "", INTERESADO), registro("0013", "001", "10"), registro("0014", "001", "411A"),
			registro("0015", "001", "22601"), registro("0016", "001", "100,50"), registro("0013", "002", "11"),
			registro("0014", "002", "411B"), registro("0015", "002", "22602"), registro("0016", "002", "200"));
	}

	/** Cabecera (versión, COE, envío, fecha e indicadores) y registro 0000 del tipo 2.00.011.0 seguidos de los registros. */
	private static byte[] telcon(String... registros) {
		// The header lines are each ended by CRLF, followed by a 0000 record, so every generated
		// TELCON has type 2.00.011.0.
		StringBuilder texto = new StringBuilder("1.0\r\n" + COE + "\r\n1\r\n2024/0001\r\n15/03/2024\r\n1\r\n0\r\n0\r\n");
		texto.append(registro("0000", "", "2.00.011.0"));
		for (String registro : registros) {
			texto.append(registro);
		}
		return texto.toString().getBytes(WINDOWS_1252);
	}

	private static String registro(String codigo, String fila, String valor) {
		// registro("0013", "001", "10") yields COE, NID, 0013001, then 10#$ and CRLF. An empty row
		// pads to three spaces for simple fields.
		return COE + NID + codigo + String.format("%-3s", fila) + valor + "#$\r\n";
	}

	private static String texto(InputStream html) throws Exception {
		// The form is read as WINDOWS-1252 bytes, so it must be decoded with the same charset.
		return new String(IOUtils.toByteArray(html), WINDOWS_1252);
	}

	/** Valores que enviaría el formulario: los de sus campos de texto y ocultos y la opción marcada de cada combo. */
	private static Map<String, List<String>> campos(String html) {
		Map<String, List<String>> campos = new LinkedHashMap<String, List<String>>();
		// Input tags must have their attributes in exactly this order. The select body is matched
		// lazily so that each combo stops at its own closing tag. Other input types are ignored.
		Matcher campo = Pattern.compile("<input type=\"(?:text|hidden)\" name=\"(\\w+)\" value=\"([^\"]*)\"|<select name=\"(\\w+)\">(.*?)</select>")
			.matcher(html);
		while (campo.find()) {
			String nombre = campo.group(1) != null ? campo.group(1) : campo.group(3);
			// A repeated name appends to one list in page order, which is how application rows
			// become multiple values.
			if (!campos.containsKey(nombre)) {
				campos.put(nombre, new ArrayList<String>());
			}
			if (campo.group(1) != null) {
				// Unescaping turns entities such as &oacute; back into characters before the value
				// is compared or posted.
				campos.get(nombre).add(StringEscapeUtils.unescapeHtml4(campo.group(2)));
			} else {
				// A combo with no selected option adds nothing, leaving an empty list that unicos
				// and multiples both skip.
				Matcher marcada = Pattern.compile("<option value=\"([^\"]*)\" selected>").matcher(campo.group(4));
				if (marcada.find()) {
					campos.get(nombre).add(marcada.group(1));
				}
			}
		}
		return campos;
	}

	/** Parámetros de un solo valor del formulario enviado tal como sale. */
	private static Hashtable<String, String> unicos(Map<String, List<String>> campos) {
		Hashtable<String, String> unicos = new Hashtable<String, String>();
		for (Map.Entry<String, List<String>> campo : campos.entrySet()) {
			List<String> valores = campo.getValue();
			// A field with exactly one value, such as a single application row, is posted as a
			// single parameter.
			if (valores.size() == 1) {
				unicos.put(campo.getKey(), valores.get(0));
			}
		}
		return unicos;
	}

	/** Parámetros con varios valores del formulario enviado. */
	private static Hashtable<String, String[]> multiples(Map<String, List<String>> campos) {
		Hashtable<String, String[]> multiples = new Hashtable<String, String[]>();
		for (Map.Entry<String, List<String>> campo : campos.entrySet()) {
			List<String> valores = campo.getValue();
			// Empty lists belong to neither table, just as an unfilled combo sends nothing.
			if (valores.size() > 1) {
				multiples.put(campo.getKey(), valores.toArray(new String[0]));
			}
		}
		return multiples;
	}
}

/*
 * Builds a proposal with GestionDocumentoNoTelconNegocio from form fields and parallel
 * multi-valued arrays. It serialises the proposal with Simple XML and reads it back through
 * modificarDocumentoPlantilla. Two tests run the class's main in a separate JVM inside a temporary
 * folder, writing its input file and logging settings there first.
 */
package ip2.comun.visordocumentos.negocio;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import ip2.comun.excepciones.negocio.ExcepcionFuncional;
import ip2.gdoc.core.configuracion.jaxb.notcn.Propuesta;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;

import org.apache.commons.io.FileUtils;
import org.apache.commons.io.IOUtils;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.simpleframework.xml.core.Persister;

/**
 * Propuestas de documentos no TELCON: se montan con los datos del formulario, se guardan como XML y
 * se vuelven a leer.
 */
public class GestionDocumentoNoTelconNegocioTest {

	/**
	 * The folder is deleted after each test and is the working directory of the child JVM.
	 */
	@Rule
	public TemporaryFolder carpeta = new TemporaryFolder();

	private final GestionDocumentoNoTelconNegocio negocio = new GestionDocumentoNoTelconNegocio();

	/**
	 * Dos aplicaciones de 2024 y una de 2025 (la propuesta es anticipada): dos anualidades y los
	 * totales, en cifra y en letra sin perder céntimos.
	 */
	@Test
	public void propuestaGuardadaYLeida() throws Exception {
		// A null content means a new proposal built only from the form data.
		String xml = xml(negocio.guardarDatosPropuestas(documento(null), formulario(), multiples()));

		// The 2024 lines, 1.000,29 and 200, give the 1.200,29 annuity and 2025 gives 12,34, for a
		// total of 1.212,63 that matches IMPORTELIQ. Line amounts use a plain decimal point
		// (1000.29), the section is padded to six characters, and the first organism line is in
		// upper case.
		for (String dato : new String[] {"<tipo>2.00.011.0</tipo>",
			"<titulo>Autorización y disposición del gasto y reconocimiento de la obligación.</titulo>",
			"<linea1>CONSEJERÍA DE HACIENDA</linea1>", "<cantidad>MIL DOSCIENTOS DOCE EUROS Y SESENTA Y TRES CÉNTIMOS</cantidad>",
			"<importe>1.212,63</importe>", "<organica>10    </organica>", "<importe>1000.29</importe>",
			"<cantidad>MIL EUROS Y VEINTINUEVE CÉNTIMOS</cantidad>",
			"<ejercicio>2024</ejercicio>\n         <importe>1.200,29</importe>\n         <cantidad>MIL DOSCIENTOS EUROS Y VEINTINUEVE CÉNTIMOS</cantidad>",
			"<ejercicio>2025</ejercicio>\n         <importe>12,34</importe>\n         <cantidad>DOCE EUROS Y TREINTA Y CUATRO CÉNTIMOS</cantidad>",
			"<nombre>\n            <linea1>Ana Ruiz</linea1>", "<anticipada>S</anticipada>"}) {
			assertTrue(dato + " en:\n" + xml, xml.contains(dato));
		}
		// The form data has no intervention signature or discounts, so those elements must not be
		// written at all.
		assertFalse(xml, xml.contains("<firmainterv>") || xml.contains("<descuentos>"));
		// The saved XML, as UTF-8 bytes, becomes the document to reopen. The result is an Object
		// and is cast to Propuesta to serialise it again.
		Object leida = negocio.modificarDocumentoPlantilla(documento(xml.getBytes(StandardCharsets.UTF_8)), "ana");
		// Las líneas vacías de las firmas se leen como ausentes
		assertEquals(xml.replaceAll("\\s*<(\\w+)></\\1>", ""), xml((Propuesta) leida));
	}

	/** Sin las líneas del organismo no hay propuesta; lo que no es una propuesta no se lee. */
	@Test
	public void propuestaIncompletaODocumentoQueNoLoEs() throws Exception {
		HashMap<String, String> formulario = formulario();
		// Only the second organism line is removed, which is enough for the save to fail.
		formulario.remove("ORGLIN2");
		try {
			negocio.guardarDatosPropuestas(documento(null), formulario, multiples());
			fail("Sin organismo no hay propuesta");
		} catch (ExcepcionFuncional efEx) {
			assertEquals("GDOC.FUN.DOC.002", efEx.getIdMensaje());
		}
		try {
			// Content that is not XML is expected to fail with the read error, not the save error.
			negocio.modificarDocumentoPlantilla(documento("No es XML".getBytes(StandardCharsets.UTF_8)), "ana");
			fail("Lo que no es una propuesta no se lee");
		} catch (ExcepcionFuncional efEx) {
			assertEquals("GDOC.FUN.DOC.003", efEx.getIdMensaje());
		}
	}

	/** El main de prueba lee D:/prueba.tcn, un nombre relativo en Linux: se lanza en una carpeta que lo tiene. */
	@Test
	public void mainEnUnaCarpetaConSuEntrada() throws Exception {
		String propuesta = xml(negocio.guardarDatosPropuestas(documento(null), formulario(), multiples()));
		// FileUtils creates the missing parent folder, so the file sits at the relative path that
		// the main opens from the temporary folder.
		FileUtils.writeStringToFile(new File(carpeta.getRoot(), "D:/prueba.tcn"), propuesta, StandardCharsets.UTF_8);
		// This configuration sends every log line at DEBUG and above to the console, where main()
		// captures it.
		FileUtils.writeStringToFile(carpeta.newFile("trazas-main.properties"), "log4j.rootLogger=DEBUG, CONSOLA\n"
			+ "log4j.appender.CONSOLA=org.apache.log4j.ConsoleAppender\nlog4j.appender.CONSOLA.layout=org.apache.log4j.SimpleLayout\n",
			StandardCharsets.UTF_8);

		// The option is a JVM argument given before the class name, and the properties path is
		// resolved against the temporary folder.
		String salida = main("-Dtrazas.config.file=trazas-main.properties");

		// The main's output is expected to include the proposal XML, with the expediente from the
		// form.
		assertTrue(salida, salida.contains("doc--><propuesta>") && salida.contains("<expediente>EXP-2024/12</expediente>"));
		assertFalse(salida, salida.contains("ERROR"));
	}

	/** Fuera de la aplicación web, sin configuración de FRACC, las trazas del main salen con config/trazas.properties. */
	@Test
	public void mainSinConfiguracionDeFraccEscribeSusTrazas() throws Exception {
		// Input that is not XML makes the main log an error instead of printing a proposal.
		FileUtils.writeStringToFile(new File(carpeta.getRoot(), "D:/prueba.tcn"), "No es XML", StandardCharsets.UTF_8);

		String salida = main();

		// Without a logging option, a log file is expected under logs in the working folder.
		assertTrue(salida, salida.contains(" ERROR ") && new File(carpeta.getRoot(), "logs/fracc.log").isFile());
		assertFalse(salida, salida.contains("No se pudo obtener la configuración de las Trazas"));
	}

	/** Lanza el main en la carpeta con las opciones de java dadas y devuelve lo que escribe. */
	private String main(String... opciones) throws Exception {
		// Uses the java launcher of the running JVM, so the child matches the test runtime.
		List<String> orden = new ArrayList<String>(Arrays.asList(new File(System.getProperty("java.home"), "bin/java").getPath()));
		Collections.addAll(orden, opciones);
		// The temporary folder goes first on the child's class path, ahead of the test class path.
		Collections.addAll(orden, "-cp", "." + File.pathSeparator + System.getProperty("java.class.path"),
			GestionDocumentoNoTelconNegocio.class.getName());
		// Merging stderr into stdout lets a single read capture all output, and the child cannot
		// stall on an unread error pipe.
		Process main = new ProcessBuilder(orden).directory(carpeta.getRoot()).redirectErrorStream(true).start();
		// The output is read to its end before waitFor, so the child can finish writing.
		String salida = IOUtils.toString(main.getInputStream(), StandardCharsets.UTF_8);
		// Both main tests require exit code 0, even when the input fails to read.
		assertEquals(0, main.waitFor());
		return salida;
	}

	private static TODocumentoEdicion documento(byte[] contenido) {
		TODocumentoEdicion documento = new TODocumentoEdicion();
		documento.setTipoDocumento("2.00.011.0");
		documento.setDocumento(contenido);
		return documento;
	}

	private static HashMap<String, String> formulario() {
		HashMap<String, String> formulario = new HashMap<String, String>();
		formulario.put("ORGLIN1", "Consejería de Hacienda");
		formulario.put("ORGLIN2", "Dirección General de Presupuestos");
		formulario.put("ORGLIN3", "Servicio de Gestión");
		formulario.put("EJERCICIO", "2024");
		formulario.put("EXPEDIENTE", "EXP-2024/12");
		formulario.put("IMPORTELIQ", "1.212,63");
		formulario.put("SECCION", "10");
		formulario.put("DESSECCION", "Hacienda");
		formulario.put("NIFINTER", "B12345678");
		formulario.put("NOMINTER", "Construcción Pérez S.L.");
		formulario.put("FECPROPU", "15/03/2024");
		return formulario;
	}

	private static HashMap<String, String[]> multiples() {
		HashMap<String, String[]> multiples = new HashMap<String, String[]>();
		// Values at the same index across the MULTI_ arrays form one application line, and the
		// first code is its year.
		multiples.put("MULTI_APLIPRECODIGO1", new String[] {"2025", "2024", "2024"});
		multiples.put("MULTI_APLIPRECODIGO2", new String[] {"10", "10", "11"});
		multiples.put("MULTI_APLIPRECODIGO3", new String[] {"411A", "411A", "411B"});
		multiples.put("MULTI_APLIPRECODIGO4", new String[] {"22601", "22602", "22603"});
		multiples.put("MULTI_TXT_APLIPREDESCRIP", new String[] {"Estudios", "Material", "Suministros"});
		// Amounts are entered as typed, with a thousands point and with no decimals.
		multiples.put("MULTI_APLIPREIMPORTE", new String[] {"12,34", "1.000,29", "200"});
		// Five signature slots with only the first filled; the blank ones are what reading drops.
		multiples.put("CARGOPROPUESTO", new String[] {"Jefa de Servicio", "", "", "", ""});
		multiples.put("FIRMAPROPUESTO", new String[] {"Ana Ruiz", "", "", "", ""});
		return multiples;
	}

	private static String xml(Propuesta propuesta) throws Exception {
		ByteArrayOutputStream xml = new ByteArrayOutputStream();
		// The expected fragments with newlines and indentation depend on this Persister's default
		// output format.
		new Persister().write(propuesta, xml);
		return new String(xml.toByteArray(), StandardCharsets.UTF_8);
	}
}

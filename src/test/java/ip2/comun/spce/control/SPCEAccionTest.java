/*
 * Drives the SPCE statistics screen over HTTP against an AplicacionWeb started once for the class,
 * using the sample AYUDAS structure. Every request is a GET built from SPCE plus an ESTADO value
 * and its parameters. Tests check fragments of the returned HTML, or the flattened result table
 * produced by celdas. Saving needs a user in the session, so tests that save first send a LOGIN
 * request. The session cookie lives in the default CookieManager, which the last test clears.
 * camposOcultos replays a page's hidden fields so a query can be resent as a browser would submit
 * it.
 */
package ip2.comun.spce.control;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import ip2.pruebas.AplicacionWeb;

import java.net.CookieHandler;
import java.net.CookieManager;
import java.net.URLEncoder;
import java.util.Collections;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;

/**
 * La pantalla de consultas estadísticas (acción SPCE) sobre la superestructura de ejemplo AYUDAS,
 * a través de la aplicación en marcha.
 */
public class SPCEAccionTest {

	/**
	 * Tests append the ESTADO number. The assertions show 0 as the filter screen, 1 as the
	 * results, 3 as save, 4 as delete and 5 as load.
	 */
	private static final String SPCE = "ServletAccion?ACCION=SPCE&SUPER=AYUDAS&ESTADO=";

	private static AplicacionWeb app;

	@BeforeClass
	public static void arrancar() throws Exception {
		// Started with no extra settings.
		app = new AplicacionWeb(Collections.<String, String>emptyMap());
	}

	@AfterClass
	public static void parar() throws Exception {
		app.close();
	}

	private static String get(String ruta) throws Exception {
		return app.get(ruta).texto();
	}

	/** Las celdas de la tabla de resultados, separadas por |. */
	private static String celdas(String pagina) {
		StringBuilder sb = new StringBuilder();
		// Captures only cells that hold plain text with no nested tags. Each cell is followed by
		// |, so the cells 24 and León give "24|León|".
		Matcher m = Pattern.compile("<td>([^<]*)</td>").matcher(pagina);
		while (m.find()) {
			sb.append(m.group(1)).append('|');
		}
		return sb.toString();
	}

	@Test
	public void pantallaDeFiltroYConsultaAgrupadaConSumaYFechas() throws Exception {
		String filtro = get(SPCE + "0");
		assertTrue(filtro, filtro.contains("<h1>Consulta estadística: Ayudas concedidas</h1>"));
		assertTrue(filtro, filtro.contains("<option value=\"FCONCESION\">Fecha de concesi&oacute;n</option>"));

		String res = get(SPCE + "1&DIST=PROVINCIA&SALIDA=IMPORTE&ATRFECHA=FCONCESION&FECHA1=01/01/2024&FECHA2=31/03/2024");
		assertTrue(res, res.contains("<th>Provincia (denominaci&oacute;n)</th>"));
		// Madrid sin la ayuda de junio, Valencia (2023) fuera
		assertTrue(res, celdas(res).equals("24|León|98.300,25|28|Madrid|60.500,50|41|Sevilla|15.200,00|"));
	}

	@Test
	public void fechaMalformadaLlevaALaPaginaDeError() throws Exception {
		String res = get(SPCE + "1&DIST=PROVINCIA&SALIDA=IMPORTE&ATRFECHA=FCONCESION&FECHA1=31/02/2024");
		assertTrue(res, res.contains("Código: FRACC.FMT.FUN.001"));
		assertTrue(res, res.contains("La fecha 31/02/2024 no es v&aacute;lida"));
	}

	@Test
	public void consultaGuardadaCargadaYEliminada() throws Exception {
		get("ServletAccion?ACCION=LOGIN&ESTADO=1&LOGIN=ana");
		// Saved under a catalogue name. The page reports the new number, which the later steps
		// use.
		String guardada = get(SPCE + "3&CATALOGO=Por%20provincia&DIST=PROVINCIA&SALIDA=IMPORTE&FILTRO=LINEA%3DREG"
			+ "&FECHA1=01/01/2024");
		Matcher numero = Pattern.compile("con el número (\\d+)\\.").matcher(guardada);
		assertTrue(guardada, numero.find());
		String id = numero.group(1);
		// The filter screen lists the saved query with a link to ESTADO=5 and its id, with the
		// ampersands escaped in HTML.
		assertTrue(get(SPCE + "0").contains("Por provincia:\n\t\t<a href=\"ServletAccion?ACCION=SPCE&amp;ESTADO=5&amp;ID=" + id));

		String cargada = get(SPCE + "5&ID=" + id);
		assertTrue(cargada, cargada.contains("<h1>Consulta guardada: Por provincia</h1>"));
		assertTrue(cargada, cargada.contains("name=\"FILTRO\" value=\"LINEA=REG\""));
		assertTrue(cargada, cargada.contains("name=\"FECHA1\" value=\"01/01/2024\""));
		// The loaded page shows an ESCALA of 0.2 even though the save request sent none.
		assertTrue(cargada, cargada.contains("name=\"ESCALA\" value=\"0.2\""));

		assertTrue(get(SPCE + "4&ID=" + id).contains("Se ha eliminado la consulta número " + id + "."));
		assertFalse(get(SPCE + "0").contains("Por provincia"));
		// After deletion, both loading and deleting again give SPCE.FUN.004.
		assertTrue(get(SPCE + "5&ID=" + id).contains("Código: SPCE.FUN.004"));
		assertTrue(get(SPCE + "4&ID=" + id).contains("Código: SPCE.FUN.004"));
	}

	/** Los campos ocultos del formulario de una página, como los envía el navegador. */
	private static String camposOcultos(String pagina) throws Exception {
		StringBuilder sb = new StringBuilder();
		// Matches hidden inputs only with type, name and value in this order. Values are
		// URL-encoded, and each pair starts with &, so the result can be appended straight after
		// "?" or after another parameter.
		Matcher m = Pattern.compile("type=\"hidden\" name=\"(\\w+)\" value=\"([^\"]*)\"").matcher(pagina);
		while (m.find()) {
			sb.append('&').append(m.group(1)).append('=').append(URLEncoder.encode(m.group(2), "UTF-8"));
		}
		return sb.toString();
	}

	@Test
	public void consultaConFechasYFilasUnaAUnaGuardadaDesdeLosResultadosSeCargaIgual() throws Exception {
		get("ServletAccion?ACCION=LOGIN&ESTADO=1&LOGIN=ana");
		String res = get(SPCE + "1&DIST=PROVINCIA&SALIDA=IMPORTE&ATRFECHA=FCONCESION&FECHA1=01/01/2024&FECHA2=31/03/2024"
			+ "&SUMARIZAR=0");
		// Replays the results page's hidden fields with a catalogue name added, and the response
		// must report a saved number.
		String guardada = get("ServletAccion?CATALOGO=Trimestre" + camposOcultos(res));
		Matcher numero = Pattern.compile("con el número (\\d+)\\.").matcher(guardada);
		assertTrue(guardada, numero.find());
		String cargada = get(SPCE + "5&ID=" + numero.group(1));
		// The loaded page's hidden fields carry ESTADO=0. Changing it to 1 runs the query again,
		// so its cells can be compared with the first run.
		String otraVez = get("ServletAccion?" + camposOcultos(cargada).replace("ESTADO=0", "ESTADO=1"));
		assertEquals(celdas(res), celdas(otraVez));
		// With SUMARIZAR=0, rows are not grouped, so León appears twice with separate amounts.
		assertTrue(celdas(res).startsWith("24|León|7.300,25|24|León|91.000,00|"));
	}

	@Test
	public void celdasConElFormatoYLaEscalaDeCadaColumna() throws Exception {
		// Importes en miles sin decimales; un número que no es importe ni superficie, tal cual
		String miles = get(SPCE + "1&DIST=LINEA&SALIDA=IMPORTE,BENEFICIARIOS&DEN=N&ESCALA=3");
		// DEN=N leaves the codes without names. ESCALA=3 shows amounts in thousands with no
		// decimals, while beneficiaries keep their raw value.
		assertTrue(miles, celdas(miles).equals("MOD|45|5|REG|233|14|"));
		// Filas una a una: fecha, fecha y hora, y superficie en hectáreas
		String detalle = get(SPCE + "1&DIST=FCONCESION,FREGISTRO&SALIDA=SUPERFICIE&SUMARIZAR=0&TIPOESCALA=S&ESCALA=4"
			+ "&FILTRO=PROVINCIA%3D24");
		assertTrue(detalle, celdas(detalle).equals("28/02/2024|15/02/2024 10:45:30|1,5|05/03/2024|01/03/2024 08:15:00|25|"));
		// Euros sin decimales
		assertTrue(celdas(get(SPCE + "1&SALIDA=IMPORTE&FILTRO=PROVINCIA%3D46&ESCALA=1")).equals("30.500|"));
	}

	@Test
	public void filtrosDeLaPeticionOcultoYDelCatalogoSeCumplenTodos() throws Exception {
		// FILTRO con dos valores, FILTRO2 y el filtro del catálogo de la aplicación (LINEA=REG)
		String res = get(SPCE + "1&DIST=PROVINCIA&SALIDA=BENEFICIARIOS&DEN=N&FILTRO=PROVINCIA%3D28,41&FILTRO2="
			+ "PROVINCIA%3D28,24&FILTROCAT=1");
		// Only province 28 passes FILTRO, FILTRO2 and the catalogue filter at once.
		assertTrue(res, celdas(res).equals("28|3|"));
		// La fecha final incluye todo el día en un atributo con hora
		String dia = get(SPCE + "1&SALIDA=IMPORTE&ATRFECHA=FREGISTRO&FECHA1=10/01/2024&FECHA2=10/01/2024");
		assertTrue(dia, celdas(dia).equals("12.500,50|"));
	}

	@Test
	public void pantallaDeFiltroConObligatoriosYFiltroPorDefecto() throws Exception {
		String filtro = get(SPCE + "0&DIST=LINEA,PROVINCIA&DIST_OBLIG=PROVINCIA&MFILTRODEF=1&FILTRO_DFT=LINEA%3DMOD"
			+ "&FILTRO_OBLIG=PROVINCIA%3D28&FILTRO_NOVISIB=LINEA%3DREG&FILTROCAT=1");
		// The mandatory distribution PROVINCIA is placed before the requested LINEA. The default
		// filter fills FILTRO, and the mandatory and hidden filters are joined with ; into
		// FILTRO2.
		assertTrue(filtro, filtro.contains("name=\"DIST\" size=\"40\" value=\"PROVINCIA,LINEA\""));
		assertTrue(filtro, filtro.contains("name=\"FILTRO\" size=\"60\" value=\"LINEA=MOD\""));
		assertTrue(filtro, filtro.contains("name=\"FILTRO2\" value=\"PROVINCIA=28;LINEA=REG\""));
		assertTrue(filtro, filtro.contains("Filtro del catálogo de la aplicación: <strong>Regad&iacute;os</strong>"));
	}

	@Test
	public void peticionesNoValidasLlevanASuMensaje() throws Exception {
		assertTrue(get("ServletAccion?ACCION=SPCE&ESTADO=0&SUPER=NADA").contains("Código: SPCE.FUN.001"));
		// Each row pairs an ESTADO suffix with the code its error page must show.
		String[][] casos = {
			{"1&DIST=IMPORTE", "SPCE.FUN.002"},
			{"1&DIST=PROVINCIA&ATRFECHA=LINEA&FECHA2=01/01/2024", "SPCE.FUN.002"},
			{"1&SALIDA=IMPORTE&FECHA1=01/01/2024", "FRACC.HTTP.FUN.001"},
			{"1", "SPCE.FUN.003"},
			{"1&DIST=PROVINCIA&FILTRO=LINEA", "FRACC.BDG.FUN.001"},
			{"1&DIST=PROVINCIA&CONSULTOR=java.lang.String", "SPCE.TEC.001"},
		};
		for (String[] caso : casos) {
			String res = get(SPCE + caso[0]);
			assertTrue(caso[0] + ": " + res, res.contains("Código: " + caso[1]));
		}
		// Sin usuario en la sesión no se guardan consultas
		((CookieManager) CookieHandler.getDefault()).getCookieStore().removeAll();
		assertTrue(get(SPCE + "3&CATALOGO=x&DIST=PROVINCIA").contains("Código: SPCE.FUN.005"));
	}
}

package ip2.comun.informes.vista.tags;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import ip2.comun.utilidades.encriptar.CifradorFRACC;
import ip2.pruebas.AplicacionWeb;
import ip2.pruebas.Trazas;

import java.util.Collections;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;

/**
 * Los tags de informes (botón de informes, sus parámetros y el elemento del diseñador) en la página
 * de ejemplo del estado 10 de la acción TAGS, a través de la aplicación en marcha.
 */
public class InformesTagsTest {

	private static AplicacionWeb app;

	@BeforeClass
	public static void arrancar() throws Exception {
		app = new AplicacionWeb(Collections.<String, String>emptyMap());
	}

	@AfterClass
	public static void parar() throws Exception {
		app.close();
	}

	private static String pagina(String parametros) throws Exception {
		return app.get("ServletAccion?ACCION=TAGS&ESTADO=10" + parametros).texto();
	}

	/** El trozo de la página entre dos textos. */
	private static String entre(String html, String desde, String hasta) {
		int inicio = html.indexOf(desde);
		assertTrue(html, inicio >= 0);
		return html.substring(inicio, html.indexOf(hasta, inicio));
	}

	@Test
	public void botonDeInformesConParametrosCifrados() throws Exception {
		String html = pagina("");
		Matcher formulario = Pattern.compile("<FORM NAME=\"(fInf_\\d+)\" METHOD=\"POST\" ACTION=\"ServletAccion\" "
			+ "TARGET=\"subVentana\">").matcher(html);
		assertTrue(html, formulario.find());
		assertTrue(html, html.contains("NAME=\"NUMINFORMES\" VALUE=\"2\">\n<INPUT TYPE=\"HIDDEN\" NAME=\"INFORME1\" "
			+ "VALUE=\"provincias\">\n<INPUT TYPE=\"HIDDEN\" NAME=\"INFORME2\" VALUE=\"municipios\">\n<INPUT TYPE=\"HIDDEN\" "
			+ "NAME=\"ESTADO\" VALUE=\"1\">\n<INPUT TYPE=\"HIDDEN\" NAME=\"FORMATO\" VALUE=\"pdf\">"));
		// Cada parámetro, cifrado con la clave de la sesión, en los informes a los que se aplica
		Matcher parametros = Pattern.compile("NAME=\"CYPH__(\\w+)\" VALUE=\"([^\"]+)\"").matcher(html);
		StringBuilder valores = new StringBuilder();
		while (parametros.find()) {
			valores.append(parametros.group(1)).append('=').append(CifradorFRACC.decrypt(parametros.group(2), app.claveSesion()))
				.append(' ');
		}
		assertEquals("provincias_1_ANIO=2024 municipios_2_ANIO=2024 municipios_2_PROVINCIA=46 ", valores.toString());
		assertTrue(html, html.contains("</FORM>\n<A HREF=\"javascript:evaluarYEnviarDatosForm(document.forms['"
			+ formulario.group(1) + "'],false);\" onmouseover=\"window.status='Emite el informe';"));
		assertTrue(html, html.contains("<IMG SRC=\"images/imprimir.gif\" BORDER=0 title=\"Emitir\"/></A>"));
	}

	@Test
	public void elementosDeColumnaDelDiseniador() throws Exception {
		String html = pagina("");
		String cabecera = entre(html, "input hidden columna IMPORTE", "<!-- #### ini - input text literal DetalleColumna");
		assertTrue(cabecera, cabecera.contains("value=\"IMPORTE\""));
		// Columna excluida del informe: casilla marcada y la lista de ocultas al día al cargar
		assertTrue(cabecera, cabecera.contains("actualizarListaOcultos(document.formulario.hidOcultar1);\"\n"
			+ "                                                       checked"));
		assertTrue(cabecera, cabecera.contains("name=\"txtCabeceraColumna1\""));
		assertTrue(cabecera, cabecera.matches("(?s).*<option value=\"2\"\\s+selected>\\s+2&ordf; columna.*"));
		assertTrue(cabecera, cabecera.matches("(?s).*value=\"30\"\\s+readonly=\"readonly\".*"));
		assertTrue(cabecera, cabecera.contains("ctrlEstilo(document.formulario.txtCabeceraColumna1, 'underLine' ,'textDecoration');"));

		// Dato: literal fijo de sólo lectura y sólo los patrones de los importes, con el de la columna elegido
		String detalle = entre(html, "<!-- #### ini - input text literal DetalleColumna", "<!-- #### ini - input text literal TotalizacionColumna");
		assertTrue(detalle, detalle.matches("(?s).*value=\"Dato de la columna\".*readonly ></input>.*"));
		assertTrue(detalle, detalle.matches("(?s).*<optgroup label=\"Moneda\">\\s+<option value=\"#,##0.00 €\"\\s+selected>.*"));
		assertEquals(1, detalle.split("<optgroup").length - 1);
		assertTrue(detalle, detalle.contains("ctrlElemento(document.getElementById(\"selDetalleColumnaFuente1\"), "
			+ "\"Courier New\" ,\"value\");"));

		// Total sin estilo propio: el estilo por defecto del total
		String total = entre(html, "<!-- #### ini - input text literal TotalizacionColumna", "<h3>Pie del informe");
		assertTrue(total, total.contains("ctrlEstilo(document.getElementById(\"txtTotalizacionColumna1\"), '#C0C0C0', 'backgroundColor');"));
		assertTrue(total, total.contains("ctrlElemento(document.getElementById(\"selTotalizacionColumnaTamanioTexto1\"), \"7\" ,\"value\");"));
		assertTrue(total, total.matches("(?s).*<option value=\"SUMA\"\\s+selected>\\s+Suma.*"));
	}

	@Test
	public void tituloYSubtituloTrasLaCabeceraDelInforme() throws Exception {
		String html = pagina("");
		// El título usa el mismo manejador que la cabecera del informe, que oculta casi todo: lo tiene todo
		String titulo = entre(html, "<h3>Título</h3>", "<h3>Subtítulo</h3>");
		assertTrue(titulo, titulo.contains("name=\"selTituloFuente\"") && titulo.contains("name=\"chkTituloCursiva\"")
			&& titulo.contains("name=\"selTituloColorFondo\""));
		// Fuente, tamaño y color que no están en las listas: una opción más, elegida
		assertTrue(titulo, titulo.contains("value=\"Georgia\" selected>"));
		assertTrue(titulo, titulo.matches("(?s).*value=\"14\"\\s+selected>\\s+14 puntos.*"));
		assertTrue(titulo, titulo.contains("ctrlEstilo(document.getElementById(\"txtTitulo\"), '19', 'fontSize');"));
		assertTrue(titulo, titulo.matches("(?s).*value=\"#336699\"\\s+selected>.*"));

		String subtitulo = entre(html, "<h3>Subtítulo</h3>", "<h3>Columna");
		assertFalse(subtitulo, subtitulo.contains("AlineacionVertical"));
		assertTrue(subtitulo, subtitulo.contains("ctrlElemento(document.getElementById(\"selSubtituloTamanioTexto\"), \"9\" ,\"value\");"));
	}

	@Test
	public void cabeceraYPieDelInformeConSusAutotextos() throws Exception {
		String html = pagina("");
		String cabecera = entre(html, "<h3>Cabecera del informe</h3>", "<h3>Título</h3>");
		assertTrue(cabecera, cabecera.contains("value=\"paginaXdeY\" class=\"elementoColorFondo\"\n"
			+ "                                                  checked=\"checked\">"));
		assertEquals(2, cabecera.split("checked=\"checked\"").length - 1);
		// Sólo los autotextos libres tienen su fila, numerados desde 0; el literal, escapado
		assertTrue(cabecera, cabecera.contains("name=\"hidTipoInternoCabeceraInforme1\" id=\"hidTipoInternoCabeceraInforme1\" value=\"6\""));
		assertTrue(cabecera, cabecera.contains("value=\"Consejería de &quot;Hacienda&quot;\""));
		assertTrue(cabecera, cabecera.contains("ctrlEstilo(document.formulario.txtCabeceraInforme0, 'left' ,'textAlign');"));
		assertTrue(cabecera, cabecera.contains("name=\"hidNumCabecerasInforme\" id=\"hidNumCabecerasInforme\" value=\"2\""));
		assertFalse(cabecera, cabecera.contains("justify") || cabecera.contains("Fuente"));
		// Cada fila y cada celda que se abre se cierra
		assertEquals(cabecera.split("<tr").length, cabecera.split("</tr>").length);
		assertEquals(cabecera.split("<td").length, cabecera.split("</td>").length);

		String pie = html.substring(html.indexOf("<h3>Pie del informe</h3>"));
		assertTrue(pie, pie.contains("value=\"paginaX\" class=\"elementoColorFondo\"\n"
			+ "                                                  checked=\"checked\">"));
		assertTrue(pie, pie.contains("Pies libres del informe:"));
		assertTrue(pie, pie.contains("ctrlEstilo(document.formulario.txtPieInforme0, 'center' ,'textAlign');"));
		assertTrue(pie, pie.contains("name=\"hidNumPiesInforme\" id=\"hidNumPiesInforme\" value=\"1\""));
	}

	@Test
	public void tipoDeElementoDesconocido() throws Exception {
		Trazas trazas = new Trazas("logs/fracc.log");
		String html = pagina("&DESCONOCIDO=1");
		assertTrue(html, html.contains("<p>Código: FRACC.WEB.FUN.005</p>"));
		assertTrue(trazas.nuevas(), trazas.nuevas().contains("JspTagException: " + TagElementoDiseniadorInformes.class.getName()
			+ ": No se puede verificar el tipo de elemento que se ha indicado en el tag."));
	}
}

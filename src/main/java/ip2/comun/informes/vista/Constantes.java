package ip2.comun.informes.vista;

import ip2.comun.informes.negocio.AlineacionBandaHorizontal;
import ip2.comun.informes.negocio.AlineacionHorizontal;
import ip2.comun.informes.negocio.AlineacionVertical;
import ip2.comun.informes.negocio.AutoTexto;
import ip2.comun.informes.negocio.Colour;
import ip2.comun.informes.negocio.OperacionTotalizadora;

import java.util.Arrays;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * Constantes del diseñador de informes: los valores que ofrecen sus desplegables (en su orden),
 * las claves de sus textos en FRACCBundle y los nombres de sus campos ocultos.
 */
public final class Constantes {

	/** Campos ocultos de la cabecera y el pie del informe: número de autotextos libres y tipo de cada uno. */
	public static final String HTTP_PARAM_NAME_HID_NUM_CABECERAS_INFORME = "hidNumCabecerasInforme";
	public static final String HTTP_PARAM_NAME_HID_NUM_PIES_INFORME = "hidNumPiesInforme";
	public static final String HTTP_PARAM_NAME_HID_TIPO_INTERNO_CABECERA_INFORME = "hidTipoInternoCabeceraInforme";
	public static final String HTTP_PARAM_NAME_HID_TIPO_INTERNO_PIE_INFORME = "hidTipoInternoPieInforme";

	/**
	 * Patrones de formato de los datos de una columna: patrón y texto de su opción (si empieza por
	 * fracc.jsps.informes.componerInforme.formatoDato.optgroup, es una clave de FRACCBundle).
	 */
	public static final LinkedHashMap<String, String> PATRONES_FORMATEO_DATOS_TEXTO = new LinkedHashMap<String, String>();
	public static final LinkedHashMap<String, String> PATRONES_FORMATEO_DATOS_FECHA_HORA = new LinkedHashMap<String, String>();
	public static final LinkedHashMap<String, String> PATRONES_FORMATEO_DATOS_IMPORTES = new LinkedHashMap<String, String>();
	public static final LinkedHashMap<String, String> PATRONES_FORMATEO_DATOS_NUMERICOS = new LinkedHashMap<String, String>();
	public static final LinkedHashMap<String, String> PATRONES_FORMATEO_DATOS_PORCENTAJES = new LinkedHashMap<String, String>();

	/** Tamaños del texto (el editor los pinta 5 puntos mayores). */
	public static final Map<String, Integer> TAMANIOS_TEXTO = new LinkedHashMap<String, Integer>();
	/** Fuentes, por su nombre (el tag las busca por la clave y las elige por el valor). */
	public static final Map<String, String> TIPOS_LETRA = new LinkedHashMap<String, String>();
	/** Colores por su valor hexadecimal. */
	public static final Map<String, Colour> COLORES = new LinkedHashMap<String, Colour>();
	/** Alineaciones por su valor CSS. */
	public static final Map<String, AlineacionHorizontal> ALINEACIONES_HORIZONTALES_TEXTO = new LinkedHashMap<String, AlineacionHorizontal>();
	public static final Map<String, AlineacionVertical> ALINEACIONES_VERTICALES_TEXTO = new LinkedHashMap<String, AlineacionVertical>();
	public static final Map<String, AlineacionBandaHorizontal> ALINEACIONES_BANDA_HORIZONTAL = new LinkedHashMap<String, AlineacionBandaHorizontal>();
	public static final Map<String, OperacionTotalizadora> OPERACIONES_TOTALIZADORAS = new LinkedHashMap<String, OperacionTotalizadora>();

	/** Clave en FRACCBundle del texto de cada opción de los tamaños, las alineaciones y las operaciones. */
	public static final Map<String, String> CLAVES_PARA_TRADUCCION = new LinkedHashMap<String, String>();

	/**
	 * Valor CSS (la clave que reciben los scripts del diseñador) de cada alineación y fuente; las
	 * alineaciones de banda llevan delante el prefijo de 5 caracteres "band_".
	 */
	public static final Map<String, Object> OBJETOS_INFORME_CON_CLAVE_JAVASCRIPT = new LinkedHashMap<String, Object>();

	/** Autotextos predefinidos de la cabecera y el pie del informe. */
	public static final List<TODatosAutoTexto> AUTO_TEXTOS = Arrays.asList(
		autoTexto("paginaXdeY", AutoTexto.PAGINA_X_DE_Y),
		autoTexto("paginaXbarraY", AutoTexto.PAGINA_X_BARRA_Y),
		autoTexto("paginaX", AutoTexto.PAGINA_X),
		autoTexto("fechaCreacion", AutoTexto.FECHA_CREACION),
		autoTexto("fechaHoraCreacion", AutoTexto.FECHA_HORA_CREACION));

	private static final String PREFIJO_CLAVES = "fracc.clases.informes.constantes.";

	static {
		PATRONES_FORMATEO_DATOS_TEXTO.put("", "fracc.jsps.informes.componerInforme.formatoDato.optgroup.texto.sinFormato");
		PATRONES_FORMATEO_DATOS_FECHA_HORA.put("dd/MM/yyyy", "dd/mm/aaaa");
		PATRONES_FORMATEO_DATOS_FECHA_HORA.put("dd/MM/yyyy HH:mm", "dd/mm/aaaa hh:mm");
		PATRONES_FORMATEO_DATOS_FECHA_HORA.put("dd/MM/yyyy HH:mm:ss", "dd/mm/aaaa hh:mm:ss");
		PATRONES_FORMATEO_DATOS_IMPORTES.put("#,##0.00 €", "1.234,56 €");
		PATRONES_FORMATEO_DATOS_IMPORTES.put("#,##0 €", "1.235 €");
		PATRONES_FORMATEO_DATOS_NUMERICOS.put("0", "1234");
		PATRONES_FORMATEO_DATOS_NUMERICOS.put("#,##0", "1.234");
		PATRONES_FORMATEO_DATOS_NUMERICOS.put("#,##0.00", "1.234,56");
		PATRONES_FORMATEO_DATOS_PORCENTAJES.put("0%", "12%");
		PATRONES_FORMATEO_DATOS_PORCENTAJES.put("0.00%", "12,34%");

		for (int tamanio : new int[] {3, 5, 7, 9, 11}) {
			TAMANIOS_TEXTO.put(String.valueOf(tamanio), tamanio);
		}
		for (String fuente : new String[] {"Arial", "Courier New", "Times New Roman", "Verdana"}) {
			TIPOS_LETRA.put(fuente, fuente);
		}
		for (String hex : new String[] {"000000", "FFFFFF", "808080", "C0C0C0", "FF0000", "008000", "000080", "0000FF",
			"FFFF00"}) {
			COLORES.put(hex, new Colour(hex));
		}
		ALINEACIONES_HORIZONTALES_TEXTO.put("left", AlineacionHorizontal.IZQUIERDA);
		ALINEACIONES_HORIZONTALES_TEXTO.put("center", AlineacionHorizontal.CENTRO);
		ALINEACIONES_HORIZONTALES_TEXTO.put("right", AlineacionHorizontal.DERECHA);
		ALINEACIONES_HORIZONTALES_TEXTO.put("justify", AlineacionHorizontal.JUSTIFICADO);
		ALINEACIONES_VERTICALES_TEXTO.put("top", AlineacionVertical.SUPERIOR);
		ALINEACIONES_VERTICALES_TEXTO.put("middle", AlineacionVertical.CENTRO);
		ALINEACIONES_VERTICALES_TEXTO.put("bottom", AlineacionVertical.INFERIOR);
		ALINEACIONES_BANDA_HORIZONTAL.put("left", AlineacionBandaHorizontal.IZQUIERDA);
		ALINEACIONES_BANDA_HORIZONTAL.put("center", AlineacionBandaHorizontal.CENTRO);
		ALINEACIONES_BANDA_HORIZONTAL.put("right", AlineacionBandaHorizontal.DERECHA);
		for (OperacionTotalizadora operacion : OperacionTotalizadora.values()) {
			OPERACIONES_TOTALIZADORAS.put(operacion.name().toLowerCase(), operacion);
		}

		claves("tamanioTexto", TAMANIOS_TEXTO);
		claves("alineacion", ALINEACIONES_HORIZONTALES_TEXTO);
		claves("alineacion", ALINEACIONES_VERTICALES_TEXTO);
		claves("operacion", OPERACIONES_TOTALIZADORAS);

		OBJETOS_INFORME_CON_CLAVE_JAVASCRIPT.putAll(ALINEACIONES_HORIZONTALES_TEXTO);
		OBJETOS_INFORME_CON_CLAVE_JAVASCRIPT.putAll(ALINEACIONES_VERTICALES_TEXTO);
		for (Map.Entry<String, AlineacionBandaHorizontal> banda : ALINEACIONES_BANDA_HORIZONTAL.entrySet()) {
			OBJETOS_INFORME_CON_CLAVE_JAVASCRIPT.put("band_" + banda.getKey(), banda.getValue());
		}
		OBJETOS_INFORME_CON_CLAVE_JAVASCRIPT.putAll(TIPOS_LETRA);
	}

	private Constantes() {
	}

	/** Cada clave del mapa, con su texto en fracc.clases.informes.constantes.&lt;grupo&gt;.&lt;clave&gt;. */
	private static void claves(String grupo, Map<String, ?> mapa) {
		for (String clave : mapa.keySet()) {
			CLAVES_PARA_TRADUCCION.put(clave, PREFIJO_CLAVES + grupo + "." + clave);
		}
	}

	private static TODatosAutoTexto autoTexto(String nombre, int tipo) {
		return new TODatosAutoTexto(nombre, tipo, "fracc.clases.informes.constantes.autoTexto." + nombre);
	}
}

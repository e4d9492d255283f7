/*
 * Holds the shared keys of the query screen. These are the state numbers that SPCEAccion.ejecutar
 * switches on, HTTP request parameter names, the bean keys under which view objects are stored,
 * and code values for operations, name completion, scale types and scales. As interface fields
 * they are implicitly public, static and final, and are inlined as compile-time constants wherever
 * they are used in switch cases.
 */
package ip2.comun.spce.control.utilidades;

public interface Constantes {

	public static final String ACCION_EXPORTADOR = "INFORMES-DINAMICOS-FRACC";

	/**
	 * A state with no matching case in SPCEAccion leaves the bean empty.
	 */
	public static final int E_INICIO = 0;

	public static final int E_REALIZAR_CONSULTA = 1;

	public static final int E_CATALOGAR = 3;

	public static final int E_DESCATALOGAR = 4;

	public static final int E_SELECCIONAR_CATALOGO = 5;



    /**
     * The values are the HTTP parameter names passed to UtilidadesHTTP.leerParametroRequest.
     */
    public static final String PARAM_REQUEST_SUPERESTRUCTURA = "SUPER";

	public static final String PARAM_REQUEST_CONSULTOR = "CONSULTOR";

	public static final String PARAM_REQUEST_TIPO_OPERACION = "TIPO";

	public static final String PARAM_REQUEST_MOSTRAR_BLOQUE_CATALOGO = "MCAT";

	public static final String PARAM_REQUEST_MOSTRAR_BLOQUE_EXTRACCIONES = "MEXT";

	public static final String PARAM_REQUEST_MOSTRAR_BLOQUE_FILTRO = "MFILTRO";

	public static final String PARAM_REQUEST_MOSTRAR_BLOQUE_SALIDA = "MSALIDA";

	public static final String PARAM_REQUEST_MOSTRAR_BLOQUE_DISTRIBUCION = "MDIST";

	public static final String PARAM_REQUEST_MOSTRAR_BLOQUE_FECHAS = "MFECHAS";

	public static final String PARAM_REQUEST_MOSTRAR_BLOQUE_DENOMINACIONES = "MDEN";

	public static final String PARAM_REQUEST_MOSTRAR_BLOQUE_ESCALA = "MESCALA";

	public static final String PARAM_REQUEST_RELLENAR_FILTRO_DEFECTO = "MFILTRODEF";

	public static final String PARAM_REQUEST_MOSTRAR_BOTON_EXAMINAR = "MEXAMINAR";

	public static final String PARAM_REQUEST_MOSTRAR_BOTON_EXPORTAR = "MEXP";

	public static final String PARAM_REQUEST_BOTON_EXPORTADOR_LITERAL = "BTN_EXP_LIT";

	public static final String PARAM_REQUEST_BOTON_EXPORTADOR_ACCION = "BTN_EXP_SIGACCION";

	public static final String PARAM_REQUEST_BOTON_EXPORTADOR_ESTADO = "BTN_EXP_SIGESTADO";

	public static final String PARAM_REQUEST_BOTON_DISENIAR_INFORME_LITERAL = "BTN_DIS_INF_LIT";

	public static final String PARAM_REQUEST_BOTON_DISENIAR_INFORME_ACCION = "BTN_DIS_INF_SIGACCION";

	public static final String PARAM_REQUEST_BOTON_DISENIAR_INFORME_ESTADO = "BTN_DIS_INF_SIGESTADO";

	public static final String PARAM_REQUEST_MOSTRAR_BOTON_DISENIAR_INFORME = "BTN_DIS_INF";

	public static final String PARAM_REQUEST_NUMERO_FILAS_FILTRO = "NUMFILASFILTRO";

	/**
	 * In the query branch FILTRO2 is appended to FILTRO, and the combined text is stored back as
	 * the hidden filter.
	 */
	public static final String PARAM_REQUEST_FILTRO = "FILTRO";

	public static final String PARAM_REQUEST_FILTRO_OCULTO = "FILTRO2";

	public static final String PARAM_REQUEST_FILTRO_SQL = "FILTROSQL";

	public static final String PARAM_REQUEST_FILTRO_DFT = "FILTRO_DFT";

	public static final String PARAM_REQUEST_FILTRO_DFT_ACTIVO = "FILTRO_DFT_ACTIVO";

	public static final String PARAM_REQUEST_FILTRO_NOVISIB = "FILTRO_NOVISIB";

	/**
	 * Holds a catalog number parsed with new Integer; the matching catalog's filter is appended to
	 * the query filter.
	 */
	public static final String PARAM_REQUEST_FILTRO_CATALOGO = "FILTROCAT";

	/**
	 * Parsed by FormateadorFechas; whether either date parses decides the default of ATRFECHA.
	 */
	public static final String PARAM_REQUEST_FECHA_INICIO = "FECHA1";

	public static final String PARAM_REQUEST_FECHA_FIN = "FECHA2";

	public static final String PARAM_REQUEST_ATRIBUTO_FECHAS = "ATRFECHA";

	/**
	 * Read with a default of "T" in both the query branch and the catalog save.
	 */
	public static final String PARAM_REQUEST_DENOMINACIONES = "DEN";

	public static final String PARAM_REQUEST_ESCALA = "ESCALA";

	/**
	 * When absent, defaults to "I" on catalog save, which in turn makes the ESCALA default "0.2".
	 */
	public static final String PARAM_REQUEST_TIPO_ESCALA = "TIPOESCALA";

	public static final String PARAM_REQUEST_DISTRIBUCION = "DIST";

	public static final String PARAM_REQUEST_SALIDA = "SALIDA";

	/**
	 * These mandatory variants are passed next to the optional values to
	 * obtenerDatosFiltroPeticion in the initial state.
	 */
	public static final String PARAM_REQUEST_DISTRIBUCION_OBLIGATORIO = "DIST_OBLIG";

	public static final String PARAM_REQUEST_SALIDA_OBLIGATORIA = "SALIDA_OBLIG";

	public static final String PARAM_REQUEST_FILTRO_OBLIGATORIO = "FILTRO_OBLIG";

	public static final String PARAM_REQUEST_OTROS = "OTROS";

	public static final String PARAM_REQUEST_AYUDA = "AYUDA";

	/**
	 * Read only when saving a catalog entry, with a default of "1"; the query branch takes
	 * sumarizar from VOResultadosConsulta instead.
	 */
	public static final String PARAM_REQUEST_SUMARIZAR = "SUMARIZAR";

	public static final String PARAM_REQUEST_TEXTO_INFORMATIVO = "TEXTO_INF";

	public static final String PARAM_REQUEST_MOSTRAR_BLOQUE_BUSCAR = "MBUSCAR";

	public static final String PARAM_REQUEST_MOSTRAR_BOTON_INICIO = "MINICIO";

	/**
	 * Parsed with Long.parseLong, so it must be present and numeric in the delete and select
	 * states.
	 */
	public static final String PARAM_REQUEST_ID_CATALOGO = "ID";

	public static final String PARAM_REQUEST_NOMBRE_CATALOGO = "CATALOGO";


	/**
	 * Keys under which SPCEAccion stores view objects in the bean placed on the request as "Bean".
	 */
	public static final String PARAM_BEAN_DATOS_PETICION = "DATOS_PETICION";

	public static final String PARAM_BEAN_DATOS_CATALOGO = "DATOS_CATALOGO";

	public static final String PARAM_BEAN_RESULTADOS_CONSULTA = "RESULTADOS_CONSULTA";


	public static final String OPERACION_REALIZAR_CONSULTA = "C";

	public static final String OPERACION_REALIZAR_EXTRACCION = "E";


	/**
	 * A fully qualified class name, used when CONSULTOR is absent and passed as a string to
	 * ejecutarConsulta.
	 */
	public static final String CONSULTOR_POR_DEFECTO = "ip2.comun.consultores.negocio.ConsultorGroupBy";


	/**
	 * Compared with DEN to decide whether the query completes names.
	 */
	public static final String DENOMINACIONES_TODAS = "T";

	public static final String DENOMINACIONES_NINGUNA = "N";



	/**
	 * Compared with TIPOESCALA to choose the ESCALA default on catalog save.
	 */
	public static final String TIPO_ESCALA_IMPORTES = "I";

	public static final String TIPO_ESCALA_SUPERFICIES = "S";



	/**
	 * ESCALA_EUROS_CON_DECIMALES and ESCALA_EUROS equal the two literals SPCEAccion uses as ESCALA
	 * defaults.
	 */
	public static final String ESCALA_EUROS_CON_DECIMALES = "0.2";

	public static final String ESCALA_EUROS = "1";

	public static final String ESCALA_MILES_DE_EUROS = "3";

	public static final String ESCALA_MILLONES_DE_EUROS = "6";

	public static final String ESCALA_MILES_DE_MILLONES_DE_EUROS = "9";



	/**
	 * ESCALA_METROS has the same value as ESCALA_EUROS, so the scale value alone does not identify
	 * its kind; TIPOESCALA does.
	 */
	public static final String ESCALA_METROS = "1";

	public static final String ESCALA_AREAS = "2";

	public static final String ESCALA_HECTAREAS = "4";



	/**
	 * A relative path, while URL_AYUDA_SPCE below is a key name, not a URL.
	 */
	public static final String AYUDA_SPCE = "./SPCE/ayudaEspecSPCE.html";

	public static final String URL_AYUDA_SPCE = "URL_AYUDA_SPCE";

}

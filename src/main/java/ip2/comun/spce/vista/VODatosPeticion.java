package ip2.comun.spce.vista;

import ip2.comun.catalogo.negocio.TOCatalogoSPCE;
import ip2.comun.estructuras.negocio.metadatos.Atributo;
import ip2.comun.excepciones.negocio.ExcepcionFuncional;
import ip2.comun.spce.control.utilidades.Constantes;
import ip2.comun.spce.negocio.TODatosPeticion;
import ip2.comun.utilidades.formateo.Booleano;
import ip2.comun.utilidades.formateo.vista.FormateadorFechas;
import ip2.comun.utilidades.http.UtilidadesHTTP;

import java.util.Collection;
import java.util.Date;
import java.util.List;

import javax.servlet.http.HttpServletRequest;

/**
 * Datos de una petición de consulta: los de la pantalla de filtro (de la petición y de la
 * superestructura) y los de la consulta hecha, que la página de resultados presenta y vuelve a
 * enviar para guardarla.
 */
public class VODatosPeticion extends VOPresentacionConsulta {

	private String codigoSuperestructura;
	private String consultor;
	private String filtroDft;
	private boolean filtroDftActivo;
	private String filtroNoVisible;
	private String catalogoAplicacion_Numero;
	private String catalogoAplicacion_Nombre;
	private String filtroSQL;
	private Date fecha1;
	private Date fecha2;
	private String atributoFechas;
	private String denominaciones;
	private String descripcion;
	private Collection<Atributo> atributos;
	private String filtro;
	private String filtroOculto;
	private String distribucion;
	private String agregacion;
	private List<TOCatalogoSPCE> catalogos;

	/**
	 * Lee de la petición los datos de la pantalla de filtro: SUPER (obligatorio), CONSULTOR,
	 * FILTRO_DFT, FILTRO_DFT_ACTIVO, FILTRO_NOVISIB, FILTROCAT, FILTROSQL, FECHA1, FECHA2 (dd/MM/yyyy),
	 * ATRFECHA y DEN, además de los de la presentación.
	 * @throws ExcepcionFuncional si falta SUPER o una fecha no es válida.
	 */
	@Override
	public void set(HttpServletRequest req) throws ExcepcionFuncional {
		super.set(req);
		FormateadorFechas formatF = new FormateadorFechas();
		codigoSuperestructura = UtilidadesHTTP.leerParametroRequest(req, Constantes.PARAM_REQUEST_SUPERESTRUCTURA, null);
		consultor = UtilidadesHTTP.leerParametroRequest(req, Constantes.PARAM_REQUEST_CONSULTOR,
			Constantes.CONSULTOR_POR_DEFECTO);
		filtroDft = UtilidadesHTTP.leerParametroRequest(req, Constantes.PARAM_REQUEST_FILTRO_DFT, "");
		filtroDftActivo = Booleano.desformatearBoolean(UtilidadesHTTP.leerParametroRequest(req,
			Constantes.PARAM_REQUEST_FILTRO_DFT_ACTIVO, "0"));
		filtroNoVisible = UtilidadesHTTP.leerParametroRequest(req, Constantes.PARAM_REQUEST_FILTRO_NOVISIB, "");
		catalogoAplicacion_Numero = UtilidadesHTTP.leerParametroRequest(req, Constantes.PARAM_REQUEST_FILTRO_CATALOGO, "");
		filtroSQL = UtilidadesHTTP.leerParametroRequest(req, Constantes.PARAM_REQUEST_FILTRO_SQL, "");
		fecha1 = formatF.parsearFecha(req.getParameter(Constantes.PARAM_REQUEST_FECHA_INICIO));
		fecha2 = formatF.parsearFecha(req.getParameter(Constantes.PARAM_REQUEST_FECHA_FIN));
		atributoFechas = UtilidadesHTTP.leerParametroRequest(req, Constantes.PARAM_REQUEST_ATRIBUTO_FECHAS, "");
		denominaciones = UtilidadesHTTP.leerParametroRequest(req, Constantes.PARAM_REQUEST_DENOMINACIONES,
			Constantes.DENOMINACIONES_TODAS);
	}

	/** Toma los datos de la superestructura y los valores que se proponen. */
	public void set(TODatosPeticion datos) {
		descripcion = datos.getDescripcion();
		atributos = datos.getAtributos();
		filtro = datos.getFiltro();
		filtroOculto = datos.getFiltroOculto();
		distribucion = datos.getDistribucion();
		agregacion = datos.getAgregacion();
		catalogos = datos.getCatalogos();
	}

	public String getCodigoSuperestructura() {
		return codigoSuperestructura;
	}

	public void setCodigoSuperestructura(String codigoSuperestructura) {
		this.codigoSuperestructura = codigoSuperestructura;
	}

	public String getConsultor() {
		return consultor;
	}

	public void setConsultor(String consultor) {
		this.consultor = consultor;
	}

	public String getFiltroDft() {
		return filtroDft;
	}

	public void setFiltroDft(String filtroDft) {
		this.filtroDft = filtroDft;
	}

	/** Si el filtro de la petición es el filtro por defecto. */
	public boolean isFiltroDftActivo() {
		return filtroDftActivo;
	}

	public void setFiltroDftActivo(boolean filtroDftActivo) {
		this.filtroDftActivo = filtroDftActivo;
	}

	public String getFiltroNoVisible() {
		return filtroNoVisible;
	}

	/** Número de la entrada del catálogo de la aplicación que se aplica; "" si no hay. */
	public String getCatalogoAplicacion_Numero() {
		return catalogoAplicacion_Numero;
	}

	public String getCatalogoAplicacion_Nombre() {
		return catalogoAplicacion_Nombre;
	}

	public void setCatalogoAplicacion_Nombre(String catalogoAplicacion_Nombre) {
		this.catalogoAplicacion_Nombre = catalogoAplicacion_Nombre;
	}

	public String getFiltroSQL() {
		return filtroSQL;
	}

	public void setFiltroSQL(String filtroSQL) {
		this.filtroSQL = filtroSQL;
	}

	public Date getFecha1() {
		return fecha1;
	}

	public void setFecha1(Date fecha1) {
		this.fecha1 = fecha1;
	}

	public Date getFecha2() {
		return fecha2;
	}

	public void setFecha2(Date fecha2) {
		this.fecha2 = fecha2;
	}

	public String getAtributoFechas() {
		return atributoFechas;
	}

	public void setAtributoFechas(String atributoFechas) {
		this.atributoFechas = atributoFechas;
	}

	/** T: con las denominaciones de los atributos codificados; N: sin ellas. */
	public String getDenominaciones() {
		return denominaciones;
	}

	public void setDenominaciones(String denominaciones) {
		this.denominaciones = denominaciones;
	}

	public String getDescripcion() {
		return descripcion;
	}

	public Collection<Atributo> getAtributos() {
		return atributos;
	}

	public String getFiltro() {
		return filtro;
	}

	/** Condiciones que se aplican sin mostrarse en el campo del filtro. */
	public String getFiltroOculto() {
		return filtroOculto;
	}

	public void setFiltroOculto(String filtroOculto) {
		this.filtroOculto = filtroOculto;
	}

	public String getDistribucion() {
		return distribucion;
	}

	public void setDistribucion(String distribucion) {
		this.distribucion = distribucion;
	}

	public String getAgregacion() {
		return agregacion;
	}

	public void setAgregacion(String agregacion) {
		this.agregacion = agregacion;
	}

	/** Consultas que el usuario guardó sobre la superestructura. */
	public List<TOCatalogoSPCE> getCatalogos() {
		return catalogos;
	}
}

/*
 * Mutable holder for one SPCE_CATALOGO row. CatalogoSPCENegocio fills it column by column when
 * reading, and reads its getters in COLUMNAS order when inserting.
 */
package ip2.comun.catalogo.negocio;

import java.util.Date;

/**
 * Consulta guardada por un usuario (tabla SPCE_CATALOGO): la superestructura y los datos de la
 * pantalla de filtro.
 */
public class TOCatalogoSPCE {

	/**
	 * Stays 0 until a read sets it. insertarCatalogo ignores it and returns the id drawn from the
	 * sequence instead.
	 */
	private long id;
	private String codSE;
	/**
	 * A Long so that null can mean no user; insertarCatalogo rejects null with SPCE.FUN.004-free
	 * check SPCE.FUN.005 before touching the database.
	 */
	private Long codUsuario;
	private String descripcion;
	/**
	 * May be null. It is stored as a Timestamp and read back as one.
	 */
	private Date fecha1;
	/**
	 * Same handling as fecha1: null stays null, and a read gives back a Timestamp.
	 */
	private Date fecha2;
	private String denominacion;
	private String tipoEscala;
	private String escala;
	private String filtro;
	private String distribucion;
	private String salida;
	/**
	 * Saved in the column ATRFECHA.
	 */
	private String atributoFechas;
	/**
	 * Kept as text, exactly as the column holds it.
	 */
	private String sumarizar;

	public long getId() {
		return id;
	}

	public void setId(long id) {
		this.id = id;
	}

	public String getCodSE() {
		return codSE;
	}

	public void setCodSE(String codSE) {
		this.codSE = codSE;
	}

	public Long getCodUsuario() {
		return codUsuario;
	}

	public void setCodUsuario(Long codUsuario) {
		this.codUsuario = codUsuario;
	}

	public String getDescripcion() {
		return descripcion;
	}

	public void setDescripcion(String descripcion) {
		this.descripcion = descripcion;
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

	/** T: con denominaciones; N: sin ellas. */
	public String getDenominacion() {
		return denominacion;
	}

	public void setDenominacion(String denominacion) {
		this.denominacion = denominacion;
	}

	/** I: importes; S: superficies. */
	public String getTipoEscala() {
		return tipoEscala;
	}

	public void setTipoEscala(String tipoEscala) {
		this.tipoEscala = tipoEscala;
	}

	public String getEscala() {
		return escala;
	}

	public void setEscala(String escala) {
		this.escala = escala;
	}

	public String getFiltro() {
		return filtro;
	}

	public void setFiltro(String filtro) {
		this.filtro = filtro;
	}

	public String getDistribucion() {
		return distribucion;
	}

	public void setDistribucion(String distribucion) {
		this.distribucion = distribucion;
	}

	public String getSalida() {
		return salida;
	}

	public void setSalida(String salida) {
		this.salida = salida;
	}

	public String getAtributoFechas() {
		return atributoFechas;
	}

	public void setAtributoFechas(String atributoFechas) {
		this.atributoFechas = atributoFechas;
	}

	/** 1: filas sumadas por la distribución; 0: una a una. */
	public String getSumarizar() {
		return sumarizar;
	}

	public void setSumarizar(String sumarizar) {
		this.sumarizar = sumarizar;
	}
}

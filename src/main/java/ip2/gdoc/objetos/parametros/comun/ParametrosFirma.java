/*
 * Serializable bean carrying the parameters of a signing request: certificate data, signer role
 * and place, archiving flags, signature position and the signature standard. Getters and setters
 * are plain, except that the position and standard getters fall back to defaults held in a nested
 * holder class when nothing has been set.
 */
package ip2.gdoc.objetos.parametros.comun;

import ip2.gdoc.core.dominio.sgife.PosicionFirma;
import ip2.gdoc.sgife.cliente.eni.axis.EnumTipoVersFirma;

import java.io.Serializable;

/**
 * Fields have package access, so classes in this package can read and write them without the
 * accessors.
 */
public class ParametrosFirma implements Serializable{
	String certificado;
	String certificadoBase64;
	String accion;
	String cargo;
	String unidad;
	String organizacion;
	String lugar;
	String informacionAdicional;
	/**
	 * Both flags start false until set.
	 */
	boolean archivar;
	boolean almacenarIncondicional;
	String posicionFirma;
	String respuesta;
	String reto;
	String BOE_CA;
	String estandarYVersionFirma;


	public String getCertificado() {
		return certificado;
	}
	public void setCertificado(String certificado) {
		this.certificado = certificado;
	}
	/**
	 * @return the certificadoBase64
	 */
	public String getCertificadoBase64() {
		return certificadoBase64;
	}
	/**
	 * @param certificadoBase64 the certificadoBase64 to set
	 */
	public void setCertificadoBase64(String certificadoBase64) {
		this.certificadoBase64 = certificadoBase64;
	}
	public String getAccion() {
		return accion;
	}
	public void setAccion(String accion) {
		this.accion = accion;
	}
	public String getCargo() {
		return cargo;
	}
	public void setCargo(String cargo) {
		this.cargo = cargo;
	}
	public String getUnidad() {
		return unidad;
	}
	public void setUnidad(String unidad) {
		this.unidad = unidad;
	}
	public String getOrganizacion() {
		return organizacion;
	}
	public void setOrganizacion(String organizacion) {
		this.organizacion = organizacion;
	}
	public String getLugar() {
		return lugar;
	}
	public void setLugar(String lugar) {
		this.lugar = lugar;
	}
	public String getInformacionAdicional() {
		return informacionAdicional;
	}
	public void setInformacionAdicional(String informacionAdicional) {
		this.informacionAdicional = informacionAdicional;
	}
	public boolean isArchivar() {
		return archivar;
	}
	public void setArchivar(boolean archivar) {
		this.archivar = archivar;
	}
	public boolean isAlmacenarIncondicional() {
		return almacenarIncondicional;
	}
	public void setAlmacenarIncondicional(boolean almacenarIncondicional) {
		this.almacenarIncondicional = almacenarIncondicional;
	}
	public String getPosicionFirma() {
		// Only null triggers the default; an empty string set by a caller is returned as is.
		return posicionFirma != null ? posicionFirma : ValoresDefectoFirma.posicionFirmaDefecto;
	}
	public void setPosicionFirma(String posicionFirma) {
		this.posicionFirma = posicionFirma;
	}
	public String getRespuesta() {
		return respuesta;
	}
	public void setRespuesta(String respuesta) {
		this.respuesta = respuesta;
	}
	public String getReto() {
		return reto;
	}
	public void setReto(String reto) {
		this.reto = reto;
	}
	public String getBOE_CA() {
		return BOE_CA;
	}
	/**
	 * The parameter name differs in case from the field, so the plain assignment targets the field
	 * without needing this.
	 */
	public void setBOE_CA(String bOE_CA) {
		BOE_CA = bOE_CA;
	}
	public String getEstandarYVersionFirma() {
		// Falls back to the value of EnumTipoVersFirma.X132 when no standard has been set.
		return estandarYVersionFirma != null ? estandarYVersionFirma : ValoresDefectoFirma.estandarYVersionFirmaDefecto;
	}
	public void setEstandarYVersionFirma(String estandarYVersionFirma) {
		this.estandarYVersionFirma = estandarYVersionFirma;
	}

	/**
	 * As a nested static holder, it is initialised on the first fallback from either getter, and
	 * that first use computes both defaults.
	 */
	private static class ValoresDefectoFirma {
		static String estandarYVersionFirmaDefecto = EnumTipoVersFirma.X132.getValue();
		static String posicionFirmaDefecto = PosicionFirma.FIRMA_IZQUIERDA.valor();
	}
}

/*
 * Serializable carrier for one document being edited: its raw bytes, its naming and identifier
 * strings, administrative context fields, a page order value, an open-ended map of extra data and
 * a Bloqueadores reference. Every member is a plain field with a matching getter and setter.
 * Nothing is validated, derived or defaulted beyond Java's own defaults, so each String starts as
 * null and pagOrdenado starts at 0.
 */
package ip2.gdoc.core.beans;

import java.io.Serializable;
import java.util.HashMap;

public class DocumentoEdicion implements Serializable{

	/**
	 * The array is stored and handed back by reference, so a caller that writes into the array
	 * returned by getDocumento also changes this object's content.
	 */
	private byte[] documento;
	private String nomDocumento;
	private String nomFichero;
	/**
	 * idDoc and idDocEncriptado are independent fields; setting one never updates the other.
	 */
	private String idDoc;
	private String idDocEncriptado;
	private String tipoDocumento;
	private String organoGestor;
	private String unidadTramitadora;
	private String numExpediente;
	private String COE;
	private String NID;
	private String tipoEnvio;
	private String numEnvio;
	private String ejercicio;
	/**
	 * Kept as free text; no date format is parsed or checked here.
	 */
	private String fecha;
	private String version;
	private String idCenGes1;
	private String idCenGes2;
	private String idCenGes3;
	private String idCenGes4;
	/**
	 * Primitive int, so an unset value reads as 0 rather than null.
	 */
	private int pagOrdenado;
	/**
	 * Raw HashMap: keys and values are untyped, so readers must cast them, and serializing this
	 * object fails at runtime if any entry is not serializable.
	 */
	private HashMap otrosDatos;
	/**
	 * Package-private rather than private, so classes in ip2.gdoc.core.beans can read or replace
	 * it without the accessors. Serializing this object also requires the referenced Bloqueadores
	 * instance to be serializable.
	 */
	Bloqueadores bloqueadores;
		
	public byte[] getDocumento() {
		return documento;
	}
	public void setDocumento(byte[] documento) {
		this.documento = documento;
	}
	public String getNomDocumento() {
		return nomDocumento;
	}
	public void setNomDocumento(String nomDocumento) {
		this.nomDocumento = nomDocumento;
	}
	public String getNomFichero() {
		return nomFichero;
	}
	public void setNomFichero(String nomFichero) {
		this.nomFichero = nomFichero;
	}
	public String getIdDoc() {
		return idDoc;
	}
	public void setIdDoc(String idDoc) {
		this.idDoc = idDoc;
	}
	public String getIdDocEncriptado() {
		return idDocEncriptado;
	}
	public void setIdDocEncriptado(String idDocEncriptado) {
		this.idDocEncriptado = idDocEncriptado;
	}
	public String getTipoDocumento() {
		return tipoDocumento;
	}
	public void setTipoDocumento(String tipoDocumento) {
		this.tipoDocumento = tipoDocumento;
	}
	public String getOrganoGestor() {
		return organoGestor;
	}
	public void setOrganoGestor(String organoGestor) {
		this.organoGestor = organoGestor;
	}
	public String getUnidadTramitadora() {
		return unidadTramitadora;
	}
	public void setUnidadTramitadora(String unidadTramitadora) {
		this.unidadTramitadora = unidadTramitadora;
	}
	public String getNumExpediente() {
		return numExpediente;
	}
	public void setNumExpediente(String numExpediente) {
		this.numExpediente = numExpediente;
	}
	public String getCOE() {
		return COE;
	}
	/**
	 * The parameter differs from the field only in case, so the assignment needs no this
	 * qualifier.
	 */
	public void setCOE(String coe) {
		COE = coe;
	}
	public String getNID() {
		return NID;
	}
	public void setNID(String nid) {
		NID = nid;
	}
	public String getTipoEnvio() {
		return tipoEnvio;
	}
	public void setTipoEnvio(String tipoEnvio) {
		this.tipoEnvio = tipoEnvio;
	}
	public String getNumEnvio() {
		return numEnvio;
	}
	public void setNumEnvio(String numEnvio) {
		this.numEnvio = numEnvio;
	}
	public String getEjercicio() {
		return ejercicio;
	}
	public void setEjercicio(String ejercicio) {
		this.ejercicio = ejercicio;
	}
	public String getFecha() {
		return fecha;
	}
	public void setFecha(String fecha) {
		this.fecha = fecha;
	}
	public String getVersion() {
		return version;
	}
	public void setVersion(String version) {
		this.version = version;
	}
	public String getIdCenGes1() {
		return idCenGes1;
	}
	public void setIdCenGes1(String idCenGes1) {
		this.idCenGes1 = idCenGes1;
	}
	public String getIdCenGes2() {
		return idCenGes2;
	}
	public void setIdCenGes2(String idCenGes2) {
		this.idCenGes2 = idCenGes2;
	}
	public String getIdCenGes3() {
		return idCenGes3;
	}
	public void setIdCenGes3(String idCenGes3) {
		this.idCenGes3 = idCenGes3;
	}
	public String getIdCenGes4() {
		return idCenGes4;
	}
	public void setIdCenGes4(String idCenGes4) {
		this.idCenGes4 = idCenGes4;
	}
	public int getPagOrdenado() {
		return pagOrdenado;
	}
	public void setPagOrdenado(int pagOrdenado) {
		this.pagOrdenado = pagOrdenado;
	}
	public HashMap getOtrosDatos() {
		return otrosDatos;
	}
	public void setOtrosDatos(HashMap otrosDatos) {
		this.otrosDatos = otrosDatos;
	}
	public Bloqueadores getBloqueadores() {
		return bloqueadores;
	}
	public void setBloqueadores(Bloqueadores bloqueadores) {
		this.bloqueadores = bloqueadores;
	}

}

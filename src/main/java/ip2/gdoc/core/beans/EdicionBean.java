/*
 * Serializable holder for one edit operation. It pairs a DocumentoEdicion with the user id, a
 * business suffix, a new-window setting and a copy flag, all set and read through plain getters
 * and setters without checks.
 */
package ip2.gdoc.core.beans;

import java.io.Serializable;

public class EdicionBean implements Serializable{

	private String sufijoNegocio;
	/**
	 * Stored as a String, not a boolean, so whatever text the caller sets is kept unparsed.
	 */
	private String nuevaVentana;
	private String idUsuario;
	/**
	 * Defaults to false until setCopia is called.
	 */
	private boolean copia;
	private DocumentoEdicion documentoEdicion;
	
	public String getSufijoNegocio() {
		return sufijoNegocio;
	}
	public void setSufijoNegocio(String sufijoNegocio) {
		this.sufijoNegocio = sufijoNegocio;
	}
	public String getNuevaVentana() {
		return nuevaVentana;
	}
	public void setNuevaVentana(String nuevaVentana) {
		this.nuevaVentana = nuevaVentana;
	}
	public String getIdUsuario() {
		return idUsuario;
	}
	public void setIdUsuario(String idUsuario) {
		this.idUsuario = idUsuario;
	}
	public boolean isCopia() {
		return copia;
	}
	public void setCopia(boolean copia) {
		this.copia = copia;
	}
	public DocumentoEdicion getDocumentoEdicion() {
		return documentoEdicion;
	}
	public void setDocumentoEdicion(DocumentoEdicion documentoEdicion) {
		this.documentoEdicion = documentoEdicion;
	}
	
	
}

/*
 * Serializable bean for a file's bytes, name, MIME type and signatures, plus a signed flag, a
 * signature count and two HTML strings. Only the four-argument constructor derives firmado, from
 * firmas.contieneFirmas(). Every other field is set independently through the setters.
 */
package ip2.gdoc.core.beans;

import java.io.Serializable;

import org.apache.commons.lang3.builder.ToStringBuilder;

public class Documento implements Serializable {

	private byte[] fichero;
	private String nombreFichero;
	private String tipoMime;
	private Firmas firmas;
	private boolean firmado;
	private int numFirmas;
	private String metadatosHtml;
	private String firmasHtml;

	public Documento() {

	}

	public Documento(byte[] fichero, String nombreFichero, String tipoMime,
			Firmas firmas) {
		this.fichero = fichero;
		this.nombreFichero = nombreFichero;
		this.tipoMime = tipoMime;
		this.firmas = firmas;
		// A null firmas gives false without calling contieneFirmas, which avoids a
		// NullPointerException.
		this.firmado = firmas != null && firmas.contieneFirmas();
	}

	/**
	 * Without signatures, firmas stays null and firmado stays false.
	 */
	public Documento(byte[] fichero, String nombreFichero, String tipoMime) {
		this.fichero = fichero;
		this.nombreFichero = nombreFichero;
		this.tipoMime = tipoMime;
	}

	public byte[] getFichero() {
		return fichero;
	}

	public void setFichero(byte[] fichero) {
		this.fichero = fichero;
	}

	public String getNombreFichero() {
		return nombreFichero;
	}

	public void setNombreFichero(String nombreFichero) {
		this.nombreFichero = nombreFichero;
	}

	public String getTipoMime() {
		return tipoMime;
	}

	public void setTipoMime(String tipoMime) {
		this.tipoMime = tipoMime;
	}

	public Firmas getFirmas() {
		return firmas;
	}

	/**
	 * Does not recompute firmado. After firmas is replaced, the flag keeps its earlier value
	 * unless setFirmado is called too.
	 */
	public void setFirmas(Firmas firmas) {
		this.firmas = firmas;
	}

	public boolean getFirmado() {
		return firmado;
	}

	public void setFirmado(boolean firmado) {
		this.firmado = firmado;
	}

	public int getNumFirmas() {
		return numFirmas;
	}

	/**
	 * numFirmas is never derived from firmas; it stays 0 until it is set here.
	 */
	public void setNumFirmas(int numFirmas) {
		this.numFirmas = numFirmas;
	}

	public String getMetadatosHtml() {
		return metadatosHtml;
	}

	public void setMetadatosHtml(String metadatosHtml) {
		this.metadatosHtml = metadatosHtml;
	}

	public String getFirmasHtml() {
		return firmasHtml;
	}

	public void setFirmasHtml(String firmasHtml) {
		this.firmasHtml = firmasHtml;
	}

	@Override
	public String toString() {
		// Only four fields appear in the output. fichero goes through the byte-array overload,
		// which with the default style prints the array contents element by element.
		return new ToStringBuilder(this)
				.append("fichero", fichero)
				.append("nombreFichero", nombreFichero)
				.append("tipoMime", tipoMime)
				.append("firmas", firmas)
				.toString();
	}

}

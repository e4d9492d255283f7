/*
 * JAXB bean for binary content with the name of its format, written in the content namespace as
 * ValorBinario then NombreFormato.
 */
package es.mellelin.sgife.eni.expedientes.bean;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlType;

/**
 * Contenido binario con su formato, como la visualización del índice del expediente.
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "TipoContenido", namespace = Espacios.CONTENIDO, propOrder = { "valorBinario", "nombreFormato" })
public class TipoContenido {

	// JAXB writes a byte[] field as base64 text inside the element.
	@XmlElement(name = "ValorBinario", namespace = Espacios.CONTENIDO, required = true)
	protected byte[] valorBinario;
	@XmlElement(name = "NombreFormato", namespace = Espacios.CONTENIDO, required = true)
	protected String nombreFormato;

	// The getter and setter pass the array itself, not a copy, so later changes to it appear in
	// the marshalled output.
	public byte[] getValorBinario() {
		return valorBinario;
	}

	public void setValorBinario(byte[] valorBinario) {
		this.valorBinario = valorBinario;
	}

	public void setNombreFormato(String nombreFormato) {
		this.nombreFormato = nombreFormato;
	}
}

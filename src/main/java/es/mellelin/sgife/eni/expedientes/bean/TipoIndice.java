/*
 * JAXB binding for the file index: the index content, then the signatures element, plus an Id
 * attribute.
 */
package es.mellelin.sgife.eni.expedientes.bean;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlAttribute;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlType;

/**
 * Índice del expediente (eniexpind:indice): su contenido y las firmas que lo avalan.
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "TipoIndice", namespace = Espacios.INDICE, propOrder = { "indiceContenido", "firmas" })
public class TipoIndice {

	@XmlElement(name = "IndiceContenido", namespace = Espacios.INDICE, required = true)
	protected TipoIndiceContenido indiceContenido;
	// No name is given, so the element takes the field name firmas in the signature namespace;
	// getFirmas lets callers reach the signatures already set.
	@XmlElement(namespace = Espacios.FIRMA)
	protected Firmas firmas;
	@XmlAttribute(name = "Id")
	protected String id;

	public void setIndiceContenido(TipoIndiceContenido indiceContenido) {
		this.indiceContenido = indiceContenido;
	}

	public Firmas getFirmas() {
		return firmas;
	}

	public void setFirmas(Firmas firmas) {
		this.firmas = firmas;
	}

	public void setId(String id) {
		this.id = id;
	}
}

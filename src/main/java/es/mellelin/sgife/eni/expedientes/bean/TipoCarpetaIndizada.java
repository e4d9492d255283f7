/*
 * JAXB bean for one indexed folder: its identifier followed by an ordered, mixed list of
 * documents, indexed expedientes and further folders. Because a folder can contain folders, the
 * structure can nest to any depth.
 */
package es.mellelin.sgife.eni.expedientes.bean;

import java.util.ArrayList;
import java.util.List;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlElements;
import javax.xml.bind.annotation.XmlType;

/**
 * Carpeta indizada del índice (eniexpind:CarpetaIndizada): su identificador y los documentos,
 * expedientes y carpetas que contiene, en orden.
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "TipoCarpetaIndizada", namespace = Espacios.INDICE, propOrder = { "identificadorCarpeta",
	"documentoIndizadoOrExpedienteIndizadoOrCarpetaIndizada" })
public class TipoCarpetaIndizada {

	// Required, and written before the contents because propOrder fixes that order.
	@XmlElement(name = "IdentificadorCarpeta", namespace = Espacios.INDICE, required = true)
	protected String identificadorCarpeta;
	// A single list holds all three kinds. JAXB chooses the element name DocumentoIndizado,
	// ExpedienteIndizado or CarpetaIndizada from each item's class, so the mixed order of the list
	// is kept in the output.
	@XmlElements({ @XmlElement(name = "DocumentoIndizado", namespace = Espacios.INDICE, type = TipoDocumentoIndizado.class),
		@XmlElement(name = "ExpedienteIndizado", namespace = Espacios.INDICE, type = TipoIndiceContenido.class),
		@XmlElement(name = "CarpetaIndizada", namespace = Espacios.INDICE, type = TipoCarpetaIndizada.class) })
	protected List<Object> documentoIndizadoOrExpedienteIndizadoOrCarpetaIndizada;

	public String getIdentificadorCarpeta() {
		return identificadorCarpeta;
	}

	public void setIdentificadorCarpeta(String identificadorCarpeta) {
		this.identificadorCarpeta = identificadorCarpeta;
	}

	/** Documentos, expedientes y carpetas de la carpeta (la lista admite añadir). */
	public List<Object> getDocumentoIndizadoOrExpedienteIndizadoOrCarpetaIndizada() {
		// Created lazily so the getter never returns null. Items are added to the returned list,
		// since no setter exists.
		if (documentoIndizadoOrExpedienteIndizadoOrCarpetaIndizada == null) {
			documentoIndizadoOrExpedienteIndizadoOrCarpetaIndizada = new ArrayList<Object>();
		}
		return documentoIndizadoOrExpedienteIndizadoOrCarpetaIndizada;
	}
}

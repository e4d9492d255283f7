/*
 * JAXB binding for index content, used both for the main index and for each indexed
 * sub-expediente, so the structure can nest to any depth. The date comes first, then the indexed
 * items in list order, with an optional Id attribute.
 */
package es.mellelin.sgife.eni.expedientes.bean;

import java.util.ArrayList;
import java.util.List;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlAttribute;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlElements;
import javax.xml.bind.annotation.XmlSchemaType;
import javax.xml.bind.annotation.XmlType;
import javax.xml.datatype.XMLGregorianCalendar;

/**
 * Contenido del índice (eniexpind:IndiceContenido, también el de un expediente indizado): fecha
 * del índice y documentos, expedientes y carpetas indizados, en orden.
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "TipoIndiceContenido", namespace = Espacios.INDICE, propOrder = { "fechaIndiceElectronico",
	"documentoIndizadoOrExpedienteIndizadoOrCarpetaIndizada" })
public class TipoIndiceContenido {

	@XmlElement(name = "FechaIndiceElectronico", namespace = Espacios.INDICE)
	@XmlSchemaType(name = "dateTime")
	protected XMLGregorianCalendar fechaIndiceElectronico;
	// Each list entry is written under the element name that matches its runtime class: a
	// TipoDocumentoIndizado becomes DocumentoIndizado, a TipoIndiceContenido becomes
	// ExpedienteIndizado and a TipoCarpetaIndizada becomes CarpetaIndizada, so mixed entries keep
	// their relative order.
	@XmlElements({ @XmlElement(name = "DocumentoIndizado", namespace = Espacios.INDICE, type = TipoDocumentoIndizado.class),
		@XmlElement(name = "ExpedienteIndizado", namespace = Espacios.INDICE, type = TipoIndiceContenido.class),
		@XmlElement(name = "CarpetaIndizada", namespace = Espacios.INDICE, type = TipoCarpetaIndizada.class) })
	protected List<Object> documentoIndizadoOrExpedienteIndizadoOrCarpetaIndizada;
	@XmlAttribute(name = "Id")
	protected String id;

	public void setFechaIndiceElectronico(XMLGregorianCalendar fechaIndiceElectronico) {
		this.fechaIndiceElectronico = fechaIndiceElectronico;
	}

	/** Documentos, expedientes y carpetas indizados (la lista admite añadir). */
	public List<Object> getDocumentoIndizadoOrExpedienteIndizadoOrCarpetaIndizada() {
		// Created on first access and returned live, since there is no setter: callers add entries
		// to the returned list.
		if (documentoIndizadoOrExpedienteIndizadoOrCarpetaIndizada == null) {
			documentoIndizadoOrExpedienteIndizadoOrCarpetaIndizada = new ArrayList<Object>();
		}
		return documentoIndizadoOrExpedienteIndizadoOrCarpetaIndizada;
	}

	public String getId() {
		return id;
	}

	public void setId(String id) {
		this.id = id;
	}
}

/*
 * JAXB binding for an ENI expediente: the index, the file metadata and the index rendering are
 * written as child elements in that fixed order, with an optional Id attribute. Of the children,
 * only the index can be read back, and toXML turns the whole tree into text.
 */
package es.mellelin.sgife.eni.expedientes.bean;

import javax.xml.bind.JAXBException;
import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlAttribute;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlType;

/**
 * Expediente electrónico ENI (eniexp:expediente): su índice, sus metadatos y la visualización del
 * índice.
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "TipoExpediente", propOrder = { "indice", "metadatosExp", "visualizacionIndice" })
public class TipoExpediente {

	// Field access means JAXB reads these fields directly, so the accessors play no part in
	// marshalling.
	@XmlElement(namespace = Espacios.INDICE, required = true)
	protected TipoIndice indice;
	@XmlElement(namespace = Espacios.METADATOS)
	protected TipoMetadatos metadatosExp;
	@XmlElement(name = "VisualizacionIndice")
	protected TipoContenido visualizacionIndice;
	@XmlAttribute(name = "Id")
	protected String id;

	public TipoIndice getIndice() {
		return indice;
	}

	public void setIndice(TipoIndice indice) {
		this.indice = indice;
	}

	public void setMetadatosExp(TipoMetadatos metadatosExp) {
		this.metadatosExp = metadatosExp;
	}

	public void setVisualizacionIndice(TipoContenido visualizacionIndice) {
		this.visualizacionIndice = visualizacionIndice;
	}

	public void setId(String id) {
		this.id = id;
	}

	/** El expediente como XML (eniexp:expediente). */
	public String toXML() throws JAXBException {
		// The class has no @XmlRootElement, so the expediente element name comes from the
		// JAXBElement that ObjectFactory.createExpediente wraps around this object.
		return Espacios.toXML(new ObjectFactory().createExpediente(this));
	}
}

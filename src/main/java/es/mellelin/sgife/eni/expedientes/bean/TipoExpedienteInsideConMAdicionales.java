/*
 * JAXB binding for the Inside envelope: the ENI expediente followed by the optional additional
 * metadata, both as child elements. Fields are filled through the setters and the whole tree
 * becomes text with toXML.
 */
package es.mellelin.sgife.eni.expedientes.bean;

import javax.xml.bind.JAXBException;
import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlType;

/**
 * Expediente Inside (insidexp:expedienteInside): el expediente ENI con sus metadatos adicionales.
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "TipoExpedienteInsideConMAdicionales", namespace = Espacios.INSIDE, propOrder = { "expediente", "metadatosAdicionales" })
public class TipoExpedienteInsideConMAdicionales {

	@XmlElement(namespace = Espacios.EXPEDIENTE, required = true)
	protected TipoExpediente expediente;
	// May be left unset; with no value the metadatosAdicionales element is simply omitted.
	@XmlElement(namespace = Espacios.INSIDE)
	protected TipoMetadatosAdicionales metadatosAdicionales;

	public void setExpediente(TipoExpediente expediente) {
		this.expediente = expediente;
	}

	public void setMetadatosAdicionales(TipoMetadatosAdicionales metadatosAdicionales) {
		this.metadatosAdicionales = metadatosAdicionales;
	}

	/** El expediente Inside como XML. */
	public String toXML() throws JAXBException {
		// The element name comes from ObjectFactory.createExpedienteInside, since the class has no
		// root annotation.
		return Espacios.toXML(new ObjectFactory().createExpedienteInside(this));
	}
}

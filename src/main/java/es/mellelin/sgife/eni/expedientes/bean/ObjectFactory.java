/*
 * Registry JAXB reads when Espacios builds its context. Each method wraps a bean in a JAXBElement
 * with its root QName so that it can be marshalled as a document root.
 */
package es.mellelin.sgife.eni.expedientes.bean;

import javax.xml.bind.JAXBElement;
import javax.xml.bind.annotation.XmlElementDecl;
import javax.xml.bind.annotation.XmlRegistry;
import javax.xml.namespace.QName;

/**
 * Elementos raíz del expediente ENI: eniexp:expediente y el expediente Inside con metadatos
 * adicionales.
 */
@XmlRegistry
public class ObjectFactory {

	private static final QName EXPEDIENTE = new QName(Espacios.EXPEDIENTE, "expediente");
	private static final QName EXPEDIENTE_INSIDE = new QName(Espacios.INSIDE, "expedienteInside");

	@XmlElementDecl(namespace = Espacios.EXPEDIENTE, name = "expediente")
	public JAXBElement<TipoExpediente> createExpediente(TipoExpediente expediente) {
		return new JAXBElement<TipoExpediente>(EXPEDIENTE, TipoExpediente.class, expediente);
	}

	/**
	 * Same wrapping for the Inside expediente that carries additional metadata.
	 */
	@XmlElementDecl(namespace = Espacios.INSIDE, name = "expedienteInside")
	public JAXBElement<TipoExpedienteInsideConMAdicionales> createExpedienteInside(TipoExpedienteInsideConMAdicionales expediente) {
		return new JAXBElement<TipoExpedienteInsideConMAdicionales>(EXPEDIENTE_INSIDE, TipoExpedienteInsideConMAdicionales.class, expediente);
	}
}

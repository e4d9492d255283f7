/**
 * Expediente electrónico ENI (JAXB): expediente, índice firmado, metadatos y visualización del
 * índice, y su envoltorio Inside con metadatos adicionales. Los prefijos de los espacios de nombres
 * son fijos, para que el índice firmado se escriba siempre igual.
 */
@XmlSchema(namespace = Espacios.EXPEDIENTE, elementFormDefault = XmlNsForm.QUALIFIED, xmlns = {
	@XmlNs(prefix = "eniexp", namespaceURI = Espacios.EXPEDIENTE),
	@XmlNs(prefix = "eniexpind", namespaceURI = Espacios.INDICE),
	@XmlNs(prefix = "eniexpmeta", namespaceURI = Espacios.METADATOS),
	@XmlNs(prefix = "enids", namespaceURI = Espacios.FIRMA),
	@XmlNs(prefix = "enifile", namespaceURI = Espacios.CONTENIDO),
	@XmlNs(prefix = "insidexp", namespaceURI = Espacios.INSIDE),
	@XmlNs(prefix = "ds", namespaceURI = "http://www.w3.org/2000/09/xmldsig#") })
package es.mellelin.sgife.eni.expedientes.bean;

import javax.xml.bind.annotation.XmlNs;
import javax.xml.bind.annotation.XmlNsForm;
import javax.xml.bind.annotation.XmlSchema;

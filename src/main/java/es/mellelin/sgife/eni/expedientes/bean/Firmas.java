/*
 * JAXB bean for the list of electronic signatures in the expediente index, marshalled field by
 * field in the signature namespace.
 */
package es.mellelin.sgife.eni.expedientes.bean;

import java.util.ArrayList;
import java.util.List;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlType;

/**
 * Firmas (enids:firmas) del índice del expediente.
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "firmas", namespace = Espacios.FIRMA)
public class Firmas {

	@XmlElement(namespace = Espacios.FIRMA, required = true)
	protected List<TipoFirmasElectronicas> firma;

	/** Las firmas (la lista admite añadir). */
	public List<TipoFirmasElectronicas> getFirma() {
		// Created empty on first access, so callers add signatures to the returned live list,
		// since there is no setter.
		if (firma == null) {
			firma = new ArrayList<TipoFirmasElectronicas>();
		}
		return firma;
	}
}

/*
 * JAXB binding for Inside additional metadata: a repeated metadatoAdicional element, each carrying
 * a name attribute and a text value.
 */
package es.mellelin.sgife.eni.expedientes.bean;

import java.util.ArrayList;
import java.util.List;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlAttribute;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlType;
import javax.xml.bind.annotation.XmlValue;

/**
 * Metadatos adicionales de un expediente Inside: pares nombre y valor.
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "TipoMetadatosAdicionales", namespace = Espacios.INSIDE)
public class TipoMetadatosAdicionales {

	@XmlElement(name = "metadatoAdicional", namespace = Espacios.INSIDE)
	protected List<MetadatoAdicional> metadatoAdicional;

	/** Metadato adicional: nombre (atributo) y valor. */
	@XmlAccessorType(XmlAccessType.FIELD)
	@XmlType(name = "")
	public static class MetadatoAdicional {

		@XmlAttribute(name = "nombre", required = true)
		protected String nombre;
		@XmlValue
		protected String valor;

		/**
		 * The empty constructor is kept because JAXB needs a no-argument constructor to create
		 * instances when reading XML.
		 */
		public MetadatoAdicional() {
		}

		/**
		 * For example, new MetadatoAdicional("a", "b") is written as a metadatoAdicional element
		 * with nombre="a" and text b.
		 */
		public MetadatoAdicional(String nombre, String valor) {
			this.nombre = nombre;
			this.valor = valor;
		}
	}

	/** Los metadatos (la lista admite añadir). */
	public List<MetadatoAdicional> getMetadatoAdicional() {
		// Built on the first call; entries added to the returned list are what gets written.
		if (metadatoAdicional == null) {
			metadatoAdicional = new ArrayList<MetadatoAdicional>();
		}
		return metadatoAdicional;
	}
}

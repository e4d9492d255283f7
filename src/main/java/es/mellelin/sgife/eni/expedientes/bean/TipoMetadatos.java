/*
 * JAXB binding for the mandatory expediente metadata: NTI version, identifier, organs, opening
 * date, classification, state and interested parties, written in that order. The lists start null
 * and are created on the first get, while scalar values go through plain getters and setters.
 */
package es.mellelin.sgife.eni.expedientes.bean;

import java.util.ArrayList;
import java.util.List;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlSchemaType;
import javax.xml.bind.annotation.XmlType;
import javax.xml.bind.annotation.XmlValue;
import javax.xml.datatype.XMLGregorianCalendar;

/**
 * Metadatos obligatorios del expediente (eniexpmeta:metadatosExp).
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "TipoMetadatos", namespace = Espacios.METADATOS, propOrder = { "versionNTI", "id", "organo", "fechaAperturaExpediente",
	"clasificacion", "estado", "interesado" })
public class TipoMetadatos {

	@XmlElement(name = "VersionNTI", namespace = Espacios.METADATOS, required = true)
	protected String versionNTI;
	// propOrder names fields, not elements, so the field id is the one written as Identificador;
	// renaming the field means changing propOrder too.
	@XmlElement(name = "Identificador", namespace = Espacios.METADATOS, required = true)
	protected String id;
	// Each string in the list becomes one Organo element; an empty or null list writes none, even
	// though the element is marked required.
	@XmlElement(name = "Organo", namespace = Espacios.METADATOS, required = true)
	protected List<String> organo;
	// Marshalled as xs:dateTime, so the calendar's own fields and time zone decide the text.
	@XmlElement(name = "FechaAperturaExpediente", namespace = Espacios.METADATOS, required = true)
	@XmlSchemaType(name = "dateTime")
	protected XMLGregorianCalendar fechaAperturaExpediente;
	@XmlElement(name = "Clasificacion", namespace = Espacios.METADATOS, required = true)
	protected String clasificacion;
	@XmlElement(name = "Estado", namespace = Espacios.METADATOS, required = true)
	protected Estado estado;
	@XmlElement(name = "Interesado", namespace = Espacios.METADATOS)
	protected List<String> interesado;

	/** Estado del expediente (eniexpmeta:Estado). */
	@XmlAccessorType(XmlAccessType.FIELD)
	@XmlType(name = "")
	public static class Estado {

		/**
		 * XmlValue makes the enumeration value the text of the Estado element, with no child
		 * element or attribute.
		 */
		@XmlValue
		protected EnumeracionEstados value;

		public EnumeracionEstados getValue() {
			return value;
		}

		public void setValue(EnumeracionEstados value) {
			this.value = value;
		}
	}

	public String getVersionNTI() {
		return versionNTI;
	}

	public void setVersionNTI(String versionNTI) {
		this.versionNTI = versionNTI;
	}

	/** El identificador del expediente. */
	public String getId() {
		return id;
	}

	public void setId(String id) {
		this.id = id;
	}

	/** Órganos (la lista admite añadir). */
	public List<String> getOrgano() {
		// Same lazy creation as in getInteresado: the live list is returned for callers to fill.
		if (organo == null) {
			organo = new ArrayList<String>();
		}
		return organo;
	}

	public XMLGregorianCalendar getFechaAperturaExpediente() {
		return fechaAperturaExpediente;
	}

	public void setFechaAperturaExpediente(XMLGregorianCalendar fechaAperturaExpediente) {
		this.fechaAperturaExpediente = fechaAperturaExpediente;
	}

	public String getClasificacion() {
		return clasificacion;
	}

	public void setClasificacion(String clasificacion) {
		this.clasificacion = clasificacion;
	}

	public Estado getEstado() {
		return estado;
	}

	public void setEstado(Estado estado) {
		this.estado = estado;
	}

	/** Interesados (la lista admite añadir). */
	public List<String> getInteresado() {
		if (interesado == null) {
			interesado = new ArrayList<String>();
		}
		return interesado;
	}
}

package es.mellelin.sgife.eni.expedientes.bean;

import javax.xml.bind.annotation.XmlEnum;
import javax.xml.bind.annotation.XmlType;

/**
 * Estados de un expediente ENI: E01 abierto, E02 cerrado, E03 índice para remisión cerrado.
 */
@XmlType(name = "enumeracionEstados", namespace = Espacios.METADATOS)
@XmlEnum
public enum EnumeracionEstados {
	E01, E02, E03;

	public String value() {
		return name();
	}
}

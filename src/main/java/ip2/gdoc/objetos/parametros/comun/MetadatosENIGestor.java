/*
 * Holds the required and additional ENI metadata of a document as two plain references behind the
 * Metadatos interface. Either part may be null; MetadatosENIHelper treats a null required part as
 * having no metadata.
 */
package ip2.gdoc.objetos.parametros.comun;

import java.io.Serializable;

/**
 * Metadatos ENI de un documento tal como los devuelven los servicios GDOC de SGIFE.
 */
public class MetadatosENIGestor implements Metadatos, Serializable {

	private static final long serialVersionUID = 1L;

	private MetadatosObligatorios metadatosObligatorios;
	private MetadatosAdicionales metadatosAdicionales;

	/**
	 * Both references are stored as given and may be null.
	 */
	public MetadatosENIGestor(MetadatosObligatorios metadatosObligatorios, MetadatosAdicionales metadatosAdicionales) {
		this.metadatosObligatorios = metadatosObligatorios;
		this.metadatosAdicionales = metadatosAdicionales;
	}

	public MetadatosObligatorios getMetadatosObligatorios() {
		return metadatosObligatorios;
	}

	public void setMetadatosObligatorios(MetadatosObligatorios metadatosObligatorios) {
		this.metadatosObligatorios = metadatosObligatorios;
	}

	public MetadatosAdicionales getMetadatosAdicionales() {
		return metadatosAdicionales;
	}

	public void setMetadatosAdicionales(MetadatosAdicionales metadatosAdicionales) {
		this.metadatosAdicionales = metadatosAdicionales;
	}
}

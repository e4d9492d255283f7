package ip2.gdoc.objetos.parametros.comun;

/**
 * Metadatos ENI de un documento: los obligatorios y los adicionales.
 */
public interface Metadatos {

	MetadatosObligatorios getMetadatosObligatorios();

	void setMetadatosObligatorios(MetadatosObligatorios metadatosObligatorios);

	MetadatosAdicionales getMetadatosAdicionales();

	void setMetadatosAdicionales(MetadatosAdicionales metadatosAdicionales);
}

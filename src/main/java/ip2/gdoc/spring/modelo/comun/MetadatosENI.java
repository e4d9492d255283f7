/*
 * Serializable container for a document's mandatory and additional metadata plus edit permissions,
 * with the first two exposed through the Metadatos interface; Documento's constructors put an
 * empty instance in place of a null one.
 */
package ip2.gdoc.spring.modelo.comun;

import ip2.gdoc.objetos.parametros.comun.Metadatos;
import ip2.gdoc.objetos.parametros.comun.MetadatosAdicionales;
import ip2.gdoc.objetos.parametros.comun.MetadatosObligatorios;

import java.io.Serializable;

public class MetadatosENI implements Metadatos, Serializable{

	/**
	 * Fixed serialVersionUID: changing it makes previously serialized instances fail to
	 * deserialize.
	 */
	private static final long serialVersionUID = -8635809622669257740L;
	
	/**
	 * All fields start null, so Documento.metadatosENISinCompletar reports a new instance as
	 * incomplete until metadatosObligatorios is set.
	 */
	MetadatosObligatorios metadatosObligatorios;
	MetadatosAdicionales metadatosAdicionales;
	PermisosEdicionMetadatos permisosEdicionMetadatos;
	@Override
	public MetadatosObligatorios getMetadatosObligatorios() {
		return metadatosObligatorios;
	}
	
	@Override
	public void setMetadatosObligatorios(MetadatosObligatorios metadatosObligatorios) {
		this.metadatosObligatorios = metadatosObligatorios;
	}
	
	@Override
	public MetadatosAdicionales getMetadatosAdicionales() {
		return metadatosAdicionales;
	}
	
	@Override
	public void setMetadatosAdicionales(MetadatosAdicionales metadatosAdicionales) {
		this.metadatosAdicionales = metadatosAdicionales;
	}

	public PermisosEdicionMetadatos getPermisosEdicionMetadatos() {
		return permisosEdicionMetadatos;
	}

	public void setPermisosEdicionMetadatos(PermisosEdicionMetadatos permisosEdicionMetadatos) {
		this.permisosEdicionMetadatos = permisosEdicionMetadatos;
	}
	
	
}

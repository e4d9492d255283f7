package ip2.gdoc.spring.modelo.comun;

/**
 * Tipo de un documento: ENI, o SGIFE (un documento de SGIFE que no es ENI).
 */
public enum TiposDocumento {
	ENI, SGIFE;

	/** El nombre que se guarda en MetadatosGDOC.tipoDocumento. */
	public String getNombreTipo() {
		return name();
	}
}

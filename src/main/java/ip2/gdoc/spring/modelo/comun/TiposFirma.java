package ip2.gdoc.spring.modelo.comun;

/**
 * Cómo se firma un documento: como documento ENI o como documento de SGIFE.
 */
public enum TiposFirma {
	ENI, SGIFE;

	/** El nombre que se guarda en MetadatosGDOC.tipoFirma. */
	public String getNombreTipo() {
		return name();
	}
}

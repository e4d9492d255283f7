package es.cylenia.comunes;

/**
 * Órgano (unidad orgánica DIR3) de un documento ENI: su código y su denominación.
 */
public class ENIOrgano {

	private String codOrgano;
	private String desOrgano;

	public String getCodOrgano() {
		return codOrgano;
	}

	public void setCodOrgano(String codOrgano) {
		this.codOrgano = codOrgano;
	}

	public void setDesOrgano(String desOrgano) {
		this.desOrgano = desOrgano;
	}
}

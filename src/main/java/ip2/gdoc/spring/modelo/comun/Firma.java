package ip2.gdoc.spring.modelo.comun;

/**
 * One signature and its validation result. codigoValidacion, mensajeValidacion and tipoValidacion
 * are free strings, and nothing here ties them to firmaValida.
 */
public class Firma extends GDOCObject {
	
	
	/**
	 * Datos de la firma del documento.
	 */
	private String firmaXML;
	
	/**
	 * Firma en formato HTML apta para descarga y visualización
	 */
	private String firmaHTML;

	/**
	 * Breve descripción de la firma
	 */
	private String descripcionCorta;
	
	/**
	 * Código de validación de la firma
	 */
	private String codigoValidacion;
	
	/**
	 * Mensaje de validación de la firma
	 */
	private String mensajeValidacion;
	
	/**
	 * Tipo de validación de la firma
	 */
	private String tipoValidacion;
	
	/**
	 * Indica si la firma es válida
	 */
	private boolean firmaValida;

	
	/**
	 * @return the firmaXML
	 */
	public String getFirmaXML() {
		return firmaXML;
	}

	/**
	 * @param firmaXML the firmaXML to set
	 */
	public void setFirmaXML(String firmaXML) {
		this.firmaXML = firmaXML;
	}

	/**
	 * @return the firmaHTML
	 */
	public String getFirmaHTML() {
		return firmaHTML;
	}

	/**
	 * @param firmaHTML the firmaHTML to set
	 */
	public void setFirmaHTML(String firmaHTML) {
		this.firmaHTML = firmaHTML;
	}

	/**
	 * @return the descripcionCorta
	 */
	public String getDescripcionCorta() {
		return descripcionCorta;
	}

	/**
	 * @param descripcionCorta the descripcionCorta to set
	 */
	public void setDescripcionCorta(String descripcionCorta) {
		this.descripcionCorta = descripcionCorta;
	}

	public String getCodigoValidacion() {
		return codigoValidacion;
	}

	public void setCodigoValidacion(String codigoValidacion) {
		this.codigoValidacion = codigoValidacion;
	}

	public String getMensajeValidacion() {
		return mensajeValidacion;
	}

	public void setMensajeValidacion(String mensajeValidacion) {
		this.mensajeValidacion = mensajeValidacion;
	}

	public String getTipoValidacion() {
		return tipoValidacion;
	}

	public void setTipoValidacion(String tipoValidacion) {
		this.tipoValidacion = tipoValidacion;
	}

	/**
	 * Returns false both when validation failed and when no result was ever set, because the field
	 * starts as false.
	 */
	public boolean isFirmaValida() {
		return firmaValida;
	}

	public void setFirmaValida(boolean firmaValida) {
		this.firmaValida = firmaValida;
	}

}

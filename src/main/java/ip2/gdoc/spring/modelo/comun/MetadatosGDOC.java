package ip2.gdoc.spring.modelo.comun;

/**
 * Metadatos de un documento en las pantallas GDOC: su tipo (ENI o SGIFE), los datos que pone la
 * aplicación (título, descripción, revisión, si hay que firmarlo, información extra) y el hash que se
 * firma.
 */
public class MetadatosGDOC extends GDOCObject {

	/** ENI o SGIFE (TiposDocumento); null mientras no se sabe. */
	private String tipoDocumento;
	private String hashDocumento;
	private String idRevision;
	private String desRevision;
	/** ENI o SGIFE (TiposFirma). */
	private String tipoFirma;
	/** "S" si el documento se puede firmar. */
	private String indFirma;
	private String titulo;
	private String descripcion;
	private String info1;
	private String info2;
	private String info3;

	public String getTipoDocumento() {
		return tipoDocumento;
	}

	public void setTipoDocumento(String tipoDocumento) {
		this.tipoDocumento = tipoDocumento;
	}

	public String getHashDocumento() {
		return hashDocumento;
	}

	public void setHashDocumento(String hashDocumento) {
		this.hashDocumento = hashDocumento;
	}

	public String getIdRevision() {
		return idRevision;
	}

	public void setIdRevision(String idRevision) {
		this.idRevision = idRevision;
	}

	public String getDesRevision() {
		return desRevision;
	}

	public void setDesRevision(String desRevision) {
		this.desRevision = desRevision;
	}

	public String getTipoFirma() {
		return tipoFirma;
	}

	public void setTipoFirma(String tipoFirma) {
		this.tipoFirma = tipoFirma;
	}

	public String getIndFirma() {
		return indFirma;
	}

	public void setIndFirma(String indFirma) {
		this.indFirma = indFirma;
	}

	public String getTitulo() {
		return titulo;
	}

	public void setTitulo(String titulo) {
		this.titulo = titulo;
	}

	public String getDescripcion() {
		return descripcion;
	}

	public void setDescripcion(String descripcion) {
		this.descripcion = descripcion;
	}

	public String getInfo1() {
		return info1;
	}

	public void setInfo1(String info1) {
		this.info1 = info1;
	}

	public String getInfo2() {
		return info2;
	}

	public void setInfo2(String info2) {
		this.info2 = info2;
	}

	public String getInfo3() {
		return info3;
	}

	public void setInfo3(String info3) {
		this.info3 = info3;
	}
}

package ip2.gdoc.spring.modelo.visordoble;

import ip2.gdoc.spring.modelo.comun.Firmas;

/**
 * Fila de la tabla de documentos del visor doble (JSON).
 */
public class BeanDocumentoDobleVisor {

	/** "S" si las firmas son válidas */
	private String firmaValida;
	/** "S" si el documento se puede firmar */
	private String aFirmar;
	/** "S" si el documento está en SGIFE */
	private String cargado;
	private String idDoc;
	/** Imagen de la columna del visor A: el documento se ve en él o se puede ver */
	private String visor1;
	/** Imagen de la columna del visor B */
	private String visor2;
	private String revision;
	private String descRevision;
	private int numFirmas;
	/** Descripción corta de las firmas */
	private String firmado;
	private String titulo;
	private String tipoFirma;
	private String info1;
	private String info2;
	private String info3;
	private Firmas.EstadoFirma estadoFirma;

	public String getFirmaValida() {
		return firmaValida;
	}

	public void setFirmaValida(String firmaValida) {
		this.firmaValida = firmaValida;
	}

	public String getaFirmar() {
		return aFirmar;
	}

	public void setaFirmar(String aFirmar) {
		this.aFirmar = aFirmar;
	}

	public String getCargado() {
		return cargado;
	}

	public void setCargado(String cargado) {
		this.cargado = cargado;
	}

	public String getIdDoc() {
		return idDoc;
	}

	public void setIdDoc(String idDoc) {
		this.idDoc = idDoc;
	}

	public String getVisor1() {
		return visor1;
	}

	public void setVisor1(String visor1) {
		this.visor1 = visor1;
	}

	public String getVisor2() {
		return visor2;
	}

	public void setVisor2(String visor2) {
		this.visor2 = visor2;
	}

	public String getRevision() {
		return revision;
	}

	public void setRevision(String revision) {
		this.revision = revision;
	}

	public String getDescRevision() {
		return descRevision;
	}

	public void setDescRevision(String descRevision) {
		this.descRevision = descRevision;
	}

	public int getNumFirmas() {
		return numFirmas;
	}

	public void setNumFirmas(int numFirmas) {
		this.numFirmas = numFirmas;
	}

	public String getFirmado() {
		return firmado;
	}

	public void setFirmado(String firmado) {
		this.firmado = firmado;
	}

	public String getTitulo() {
		return titulo;
	}

	public void setTitulo(String titulo) {
		this.titulo = titulo;
	}

	public String getTipoFirma() {
		return tipoFirma;
	}

	public void setTipoFirma(String tipoFirma) {
		this.tipoFirma = tipoFirma;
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

	public Firmas.EstadoFirma getEstadoFirma() {
		return estadoFirma;
	}

	public void setEstadoFirma(Firmas.EstadoFirma estadoFirma) {
		this.estadoFirma = estadoFirma;
	}
}

package es.cylenia.comunes;

/**
 * Formato de documento ENI (fila de ENI_FORMATOS): id, nombre común, extensiones (separadas por
 * comas), tipo MIME, descripción y tipo ENI; y el tipo de firma detectado en el documento que lo
 * lleva (31 CAdES, 211 PAdES, 111 XAdES...). Dos formatos son iguales si tienen el mismo id.
 */
public class ENIFormato {

	private String id;
	private String nomComun;
	private String extension;
	private String tipoMime;
	private String descripcion;
	private String tipoENI;
	private int tipoFirma;

	public String getId() {
		return id;
	}

	public void setId(String id) {
		this.id = id;
	}

	public String getNomComun() {
		return nomComun;
	}

	public void setNomComun(String nomComun) {
		this.nomComun = nomComun;
	}

	public void setExtension(String extension) {
		this.extension = extension;
	}

	/** Si la extensión (sin punto, sin distinguir mayúsculas) es una de las del formato. */
	public boolean isExtension(String ext) {
		if (extension == null || ext == null) {
			return false;
		}
		for (String propia : extension.split(",")) {
			if (propia.trim().equalsIgnoreCase(ext)) {
				return true;
			}
		}
		return false;
	}

	public String getTipoMime() {
		return tipoMime;
	}

	public void setTipoMime(String tipoMime) {
		this.tipoMime = tipoMime;
	}

	public void setDescripcion(String descripcion) {
		this.descripcion = descripcion;
	}

	public void setTipoENI(String tipoENI) {
		this.tipoENI = tipoENI;
	}

	public int getTipoFirma() {
		return tipoFirma;
	}

	public void setTipoFirma(int tipoFirma) {
		this.tipoFirma = tipoFirma;
	}

	@Override
	public boolean equals(Object otro) {
		return otro instanceof ENIFormato && id != null && id.equals(((ENIFormato) otro).id);
	}

	@Override
	public int hashCode() {
		return id == null ? 0 : id.hashCode();
	}
}

package ip2.gdoc.spring.modelo.visordoble;

/**
 * Formulario de revisión del visor doble: el documento (su id cifrado), la revisión y su
 * descripción, y el visor que lo muestra ("0" el A, "1" el B).
 */
public class FormRevision {

	private String idDoc;
	private String idRevision;
	private String descRevision;
	private String idVisor;

	public String getIdDoc() {
		return idDoc;
	}

	public void setIdDoc(String idDoc) {
		this.idDoc = idDoc;
	}

	public String getIdRevision() {
		return idRevision;
	}

	public void setIdRevision(String idRevision) {
		this.idRevision = idRevision;
	}

	public String getDescRevision() {
		return descRevision;
	}

	public void setDescRevision(String descRevision) {
		this.descRevision = descRevision;
	}

	public String getIdVisor() {
		return idVisor;
	}

	public void setIdVisor(String idVisor) {
		this.idVisor = idVisor;
	}
}

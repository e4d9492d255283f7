package ip3.sgife.eni.core.firmas;

import org.w3c.dom.Element;

/**
 * Una firma (enids:firma) de un documento ENI: su tipo y, o bien el ds:Signature que lleva, o
 * bien la referencia (Id sin '#') al elemento del documento donde está la firma, como el
 * contenido en las firmas CAdES implícitas, PAdES y XAdES ya firmadas.
 */
public class EniFirma {

	private String id;
	private TipoFirma tipoFirma;
	private String ref;
	private Element signature;

	public EniFirma(TipoFirma tipoFirma) {
		this.tipoFirma = tipoFirma;
	}

	public String getId() {
		return id;
	}

	public void setId(String id) {
		this.id = id;
	}

	public TipoFirma getTipoFirma() {
		return tipoFirma;
	}

	public String getRef() {
		return ref;
	}

	public void setRef(String ref) {
		this.ref = ref;
	}

	/** El elemento ds:Signature de la firma, o null si es una referencia. */
	public Element getSignature() {
		return signature;
	}

	public void setSignature(Element signature) {
		this.signature = signature;
	}
}

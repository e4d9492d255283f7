package ip2.gdoc.core.configuracion.jaxb.comunes;

import java.util.List;

import org.simpleframework.xml.Element;
import org.simpleframework.xml.ElementList;

/**
 * Documentos justificativos de una propuesta, con la concesión y el pago a que se refieren.
 */
public class Justificantes {

	@Element(required = false)
	private Concesion concesion;

	@Element(required = false)
	private Pago pago;

	@ElementList(required = false, entry = "justificante")
	private List<Justificante> documentos;

	public void setConcesion(Concesion concesion) {
		this.concesion = concesion;
	}

	public void setPago(Pago pago) {
		this.pago = pago;
	}

	public void setDocumentos(List<Justificante> documentos) {
		this.documentos = documentos;
	}
}

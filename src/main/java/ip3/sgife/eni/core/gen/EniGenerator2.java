package ip3.sgife.eni.core.gen;

import ip3.sgife.eni.core.EniContenido;
import ip3.sgife.eni.core.EniDocumento;
import ip3.sgife.eni.core.EniMetadatos;
import ip3.sgife.eni.core.EniNameSpaceContext;
import ip3.sgife.eni.core.firmas.EniFirma;
import ip3.sgife.eni.core.gen.sign.AbstractXAdESSigner;

import org.w3c.dom.Document;
import org.w3c.dom.Element;

/**
 * Genera un documento ENI con un contenido, sus metadatos y una firma: la que ya lleva el
 * contenido (CAdES implícita, PAdES), a la que la firma remite, o una firma XAdES del contenido
 * que hace el firmador dado.
 */
public class EniGenerator2 {

	private String idDocumento;
	private EniMetadatos metadatos;
	private EniContenido contenido;

	public void init(String idDocumento, EniMetadatos metadatos, EniContenido contenido) {
		this.idDocumento = idDocumento;
		this.metadatos = metadatos;
		this.contenido = contenido;
	}

	/**
	 * El documento con la firma. Con firmador, la firma es un ds:Signature (XAdES internally
	 * detached) del elemento al que remite la firma, que queda en su FirmaConCertificado.
	 */
	public Document gen(EniFirma firma, AbstractXAdESSigner firmador) throws GenerationException {
		try {
			EniDocumento eni = new EniDocumento(idDocumento, metadatos, contenido);
			EniFirma enDocumento = firma;
			if (firmador != null) {
				enDocumento = new EniFirma(firma.getTipoFirma());
				enDocumento.setId(firma.getId());
			}
			eni.getFirmas().add(enDocumento);
			Document doc = eni.toDocument();
			if (firmador == null) {
				return doc;
			}
			Element conCertificado = (Element) doc.getElementsByTagNameNS(EniNameSpaceContext.ENIDS, "FirmaConCertificado").item(0);
			return firmador.sign(new String[] { firma.getRef() }, doc, conCertificado, firma.getId(), null, null, null, null, null);
		} catch (Exception e) {
			throw new GenerationException("No se puede generar el documento ENI: " + e.getMessage(), e);
		}
	}
}

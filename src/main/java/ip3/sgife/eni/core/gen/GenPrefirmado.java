package ip3.sgife.eni.core.gen;

import ip3.sgife.eni.core.EniContenido;
import ip3.sgife.eni.core.EniDocumento;
import ip3.sgife.eni.core.EniMetadatos;
import ip3.sgife.eni.core.EniNameSpaceContext;
import ip3.sgife.eni.core.firmas.EniFirma;
import ip3.sgife.eni.core.firmas.TipoFirma;
import ip3.sgife.eni.core.gen.auxiliary.SignatureTree;
import ip3.sgife.utils.ExtractDocumentUtils;
import ip3.sgife.utils.Utils;

import java.nio.charset.StandardCharsets;

import javax.xml.parsers.ParserConfigurationException;

import org.w3c.dom.Document;
import org.w3c.dom.Element;

/**
 * Genera un documento ENI de un XML ya firmado con XAdES: el XML va tal cual como contenido
 * (CDATA en DatosXML) y cada una de sus firmas es una firma ENI que remite a él, TF02 si es
 * internally detached y TF03 si es enveloped.
 */
public class GenPrefirmado {

	/** Árbol de las firmas del XML firmado. */
	public SignatureTree tree;

	private final Document firmado;

	public GenPrefirmado(Document firmado) {
		this.firmado = firmado;
		this.tree = SignatureTree.construir(firmado);
	}

	/** true si el XML tiene firmas y todas son XAdES (llevan QualifyingProperties en un ds:Object). */
	public boolean check() {
		for (SignatureTree t : tree.getSignaturesHijas()) {
			boolean xades = false;
			for (Element objeto : Utils.getHijos(t.getFirma(), EniNameSpaceContext.DS, "Object")) {
				xades |= Utils.getHijo(objeto, "*", "QualifyingProperties") != null;
			}
			if (!xades) {
				return false;
			}
		}
		return !tree.getSignaturesHijas().isEmpty();
	}

	public Document generaDocumentoENI(String idDocumento, String idContenido, EniMetadatos metadatos, String formato) throws GenerationException {
		EniContenido contenido = new EniContenido();
		contenido.setId(idContenido);
		contenido.setNombreFormato(formato);
		contenido.setCDATA(new String(ExtractDocumentUtils.DOM2byteArray(firmado, "UTF-8"), StandardCharsets.UTF_8));
		EniDocumento eni = new EniDocumento(idDocumento, metadatos, contenido);
		int n = 0;
		for (SignatureTree t : tree.getSignaturesHijas()) {
			EniFirma firma = new EniFirma(t.isDetached() ? TipoFirma.TF02 : TipoFirma.TF03);
			firma.setId(idDocumento + "_FIRMA_" + (++n));
			firma.setRef(idContenido);
			eni.getFirmas().add(firma);
		}
		try {
			return eni.toDocument();
		} catch (ParserConfigurationException e) {
			throw new GenerationException("No se puede generar el documento ENI: " + e.getMessage(), e);
		}
	}
}

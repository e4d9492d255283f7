package ip2.gdoc.spring.modelo.firma;

import ip2.gdoc.spring.modelo.comun.Documento;
import ip2.gdoc.spring.modelo.comun.GDOCObject;
import ip2.gdoc.spring.modelo.comun.InformacionFirma;
import ip2.gdoc.spring.modelo.interfaces.comun.GDOCRequestBean;

import java.util.ArrayList;
import java.util.Collection;

/**
 * Modelo de la pantalla de firma: los documentos que se van a firmar, separados en los que no son
 * ENI y los ENI (nula la colección que no tiene ninguno), cómo se firma por defecto y la petición
 * que abrió la pantalla.
 */
public class ModeloPantallaFirma extends GDOCObject {

	private final InformacionFirma informacionFirmaPorDefecto;
	private final Collection<Documento> documentosNoEni;
	private final Collection<Documento> documentosEni;
	private GDOCRequestBean requestBean;

	public ModeloPantallaFirma(InformacionFirma informacionFirmaPorDefecto, Collection<Documento> documentosNoEni,
			Collection<Documento> documentosEni) {
		this.informacionFirmaPorDefecto = informacionFirmaPorDefecto;
		this.documentosNoEni = documentosNoEni;
		this.documentosEni = documentosEni;
	}

	/** El documento con ese identificador (de la aplicación) entre los que se firman; null si no está. */
	public Documento getDocumento(String idDocumento) {
		Collection<Documento> todos = new ArrayList<Documento>();
		if (documentosNoEni != null) {
			todos.addAll(documentosNoEni);
		}
		if (documentosEni != null) {
			todos.addAll(documentosEni);
		}
		for (Documento documento : todos) {
			if (documento.getIdentificacion().getIdDocumento().equals(idDocumento)) {
				return documento;
			}
		}
		return null;
	}

	public InformacionFirma getInformacionFirmaPorDefecto() {
		return informacionFirmaPorDefecto;
	}

	public Collection<Documento> getDocumentosNoEni() {
		return documentosNoEni;
	}

	public Collection<Documento> getDocumentosEni() {
		return documentosEni;
	}

	public GDOCRequestBean getRequestBean() {
		return requestBean;
	}

	public void setRequestBean(GDOCRequestBean requestBean) {
		this.requestBean = requestBean;
	}
}

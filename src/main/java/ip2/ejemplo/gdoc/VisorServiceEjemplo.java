package ip2.ejemplo.gdoc;

import ip2.gdoc.spring.modelo.comun.Documento;
import ip2.gdoc.spring.modelo.interfaces.comun.GDOCRequestBean;
import ip2.gdoc.spring.service.visor.AbstractDefaultVisorService;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import javax.servlet.http.HttpServletRequest;

import org.springframework.stereotype.Service;

/**
 * Servicio del visor de la aplicación de ejemplo: los documentos de la serie pedida son documentos
 * guardados en SGIFE, dados por su identificador de SGIFE. Se abre con
 * <code>gdoc/visor?IDDOC=&lt;id SGIFE&gt;&amp;SERIEDOCS=&lt;ids SGIFE separados por comas&gt;</code>.
 */
@Service
public class VisorServiceEjemplo extends AbstractDefaultVisorService {

	private static final long serialVersionUID = 1L;

	public boolean hayQueApilarPeticion() {
		return true;
	}

	public List<Documento> getDocumentos(GDOCRequestBean requestBean) {
		return documentosSGIFE(requestBean);
	}

	@Override
	public Map<Serializable, Serializable> getOtrosDatosFromRequest(HttpServletRequest request) {
		return new HashMap<Serializable, Serializable>();
	}

	/** Un documento por cada identificador de SGIFE de la serie. */
	static List<Documento> documentosSGIFE(GDOCRequestBean requestBean) {
		List<Documento> documentos = new ArrayList<Documento>();
		for (String idSgife : requestBean.getListaIdDocumentos()) {
			documentos.add(documentoSGIFE(idSgife));
		}
		return documentos;
	}

	/** El documento de SGIFE con ese identificador, que es también su identificador en la aplicación. */
	static Documento documentoSGIFE(String idSgife) {
		Documento documento = new Documento();
		documento.getIdentificacion().setIdDocumento(idSgife);
		documento.getIdentificacion().setIdSgife(idSgife);
		documento.getMetadatosGDOC().setTitulo("Documento " + idSgife + " de SGIFE");
		documento.getMetadatosGDOC().setIndFirma("S");
		return documento;
	}
}

package ip2.gdoc.objetos.parametros.entrada;

import ip2.gdoc.objetos.parametros.comun.DocumentoGDOC;
import ip2.gdoc.objetos.parametros.comun.ParametrosFirma;
import ip2.gdoc.sgife.cliente.sgife.axis.Identificadores;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * Entrada de un servicio GDOC de SGIFE: los documentos sobre los que actúa (getDocumento es el
 * primero, el de las operaciones de un solo documento), los identificadores que se buscan, los
 * parámetros de la firma y los de la aplicación.
 */
public class EntradaGDOC implements Serializable {

	private static final long serialVersionUID = 1L;

	private List<DocumentoGDOC> documentos = new ArrayList<DocumentoGDOC>();
	private Identificadores identificadores;
	private ParametrosFirma parametrosFirma;
	private ParametrosAplicacion parametrosAplicacion = new ParametrosAplicacion();

	/** El primer documento, o null si la lista está vacía. */
	public DocumentoGDOC getDocumento() {
		return documentos.isEmpty() ? null : documentos.get(0);
	}

	public List<DocumentoGDOC> getDocumentos() {
		return documentos;
	}

	public void setDocumentos(List<DocumentoGDOC> documentos) {
		this.documentos = documentos;
	}

	public Identificadores getIdentificadores() {
		return identificadores;
	}

	public void setIdentificadores(Identificadores identificadores) {
		this.identificadores = identificadores;
	}

	public ParametrosFirma getParametrosFirma() {
		return parametrosFirma;
	}

	public void setParametrosFirma(ParametrosFirma parametrosFirma) {
		this.parametrosFirma = parametrosFirma;
	}

	public ParametrosAplicacion getParametrosAplicacion() {
		return parametrosAplicacion;
	}
}

package ip2.gdoc.spring.modelo.visor;

import ip2.gdoc.spring.modelo.comun.Documento;
import ip2.gdoc.spring.modelo.comun.GDOCObject;

import java.util.List;

/**
 * Modelo de un visor de documentos: la serie de documentos (y sus identificadores, en el mismo
 * orden) y el documento que muestra, con su posición en la serie.
 */
public class ModeloPantallaVisor extends GDOCObject {

	private List<Documento> listaDocumentos;
	private List<String> listaIdDocumentos;
	private int posicionDelDocumentoEnLaSerie;
	private Documento documento;

	public List<Documento> getListaDocumentos() {
		return listaDocumentos;
	}

	public void setListaDocumentos(List<Documento> listaDocumentos) {
		this.listaDocumentos = listaDocumentos;
	}

	public List<String> getListaIdDocumentos() {
		return listaIdDocumentos;
	}

	public void setListaIdDocumentos(List<String> listaIdDocumentos) {
		this.listaIdDocumentos = listaIdDocumentos;
	}

	public int getPosicionDelDocumentoEnLaSerie() {
		return posicionDelDocumentoEnLaSerie;
	}

	public void setPosicionDelDocumentoEnLaSerie(int posicionDelDocumentoEnLaSerie) {
		this.posicionDelDocumentoEnLaSerie = posicionDelDocumentoEnLaSerie;
	}

	public Documento getDocumento() {
		return documento;
	}

	public void setDocumento(Documento documento) {
		this.documento = documento;
	}
}

/*
 * Declares, as serializable get/set pairs, what a request to a GDOC screen carries: the document
 * or series of document identifiers, flags, application data and whether several documents are
 * handled; ModeloPantallaFirma keeps one such bean.
 */
package ip2.gdoc.spring.modelo.interfaces.comun;

import java.io.Serializable;
import java.util.List;
import java.util.Map;

/**
 * Datos de la petición a una pantalla GDOC: documento o serie de documentos e indicadores.
 */
public interface GDOCRequestBean extends Serializable {

	String getIdSgife();

	void setIdSgife(String idSgife);

	/**
	 * The application document id that GDOCViewController.crearModeloPantallaVisor passes to
	 * getDocumento to pick the document the viewer shows.
	 */
	String getIdDoc();

	void setIdDoc(String idDoc);

	String getIdDocCifrado();

	void setIdDocCifrado(String idDocCifrado);

	String getSufijoNegocio();

	void setSufijoNegocio(String sufijoNegocio);

	List<String> getListaIndicadoresDeFirma();

	void setListaIndicadoresDeFirma(List<String> listaIndicadoresDeFirma);

	String getIndVentanaNueva();

	void setIndVentanaNueva(String indVentanaNueva);

	List<String> getListaIdDocumentos();

	void setListaIdDocumentos(List<String> listaIdDocumentos);

	String getIndDescarga();

	void setIndDescarga(String indDescarga);

	String getIndFirma();

	void setIndFirma(String indFirma);

	Map<Serializable, Serializable> getDatosApp();

	void setDatosApp(Map<Serializable, Serializable> datosApp);

	boolean isDocumentosMultiples();

	void setDocumentosMultiples(boolean documentosMultiples);

	String getCerradaFirma();

	void setCerradaFirma(String cerradaFirma);
}

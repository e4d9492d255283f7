package ip2.gdoc.spring.modelo.comun;

import ip2.gdoc.spring.modelo.interfaces.comun.GDOCRequestBean;

import java.io.Serializable;
import java.util.List;
import java.util.Map;

/**
 * Bean para recibir los objetos JSON de request.
 */
public class GDOCRequestBeanImpl implements GDOCRequestBean{
	
	/**
	 * serial
	 */
	private static final long serialVersionUID = 1L;

	/*** atributos del bean */

	/** ID_SGIFE */
	private String idSgife;

	/** ID_DOC */
	private String idDoc;

	/** ID_DOC_CIFRADO */
	private String idDocCifrado;

	/** SUFIJO NEGOCIO */
	private String sufijoNegocio;

	/** INDICADOR DE FIRMA */
	private List<String> listaIndicadoresDeFirma;

	/** INDICADOR DE VENTANA NUEVA */
	private String indVentanaNueva;

	/** Lista de ID_DOC */
	private List<String> listaIdDocumentos;

	/** Indicador de descarga */
	private String indDescarga;

	/** Indicador de firma */
	private String indFirma;

	/**
	 * Indicador de si el visor va a mostar varios documentos (true) o no
	 * (false)
	 */
	private boolean documentosMultiples;

	/**
	 * Seccion firmada pero cerrada del fichero, valor del checkbox
	 * de GDOC
	 */
	private String cerradaFirma;

	/**
	 * Datos del aplicativo
	 */
	private Map<Serializable, Serializable> datosApp;

	/* Gets - Setters */

	/**
	 * @return the idSgife
	 */
	@Override
	public String getIdSgife() {
		return idSgife;
	}

	/**
	 * @param idSgife
	 *            the idSgife to set
	 */
	@Override
	public void setIdSgife(String idSgife) {
		this.idSgife = idSgife;
	}

	/**
	 * @return the idDoc
	 */
	@Override
	public String getIdDoc() {
		// Holds a single document id, while listaIdDocumentos carries several. Nothing here keeps
		// either consistent with documentosMultiples.
		return idDoc;
	}

	/**
	 * @param idDoc
	 *            the idDoc to set
	 */
	@Override
	public void setIdDoc(String idDoc) {
		this.idDoc = idDoc;
	}

	/**
	 * @return the idDocCifrado
	 */
	@Override
	public String getIdDocCifrado() {
		// Held as received. This class does no decoding and does not relate it to idDoc.
		return idDocCifrado;
	}

	/**
	 * @param idDocCifrado
	 *            the idDocCifrado to set
	 */
	@Override
	public void setIdDocCifrado(String idDocCifrado) {
		this.idDocCifrado = idDocCifrado;
	}

	/**
	 * @return the sufijoNegocio
	 */
	@Override
	public String getSufijoNegocio() {
		return sufijoNegocio;
	}

	/**
	 * @param sufijoNegocio
	 *            the sufijoNegocio to set
	 */
	@Override
	public void setSufijoNegocio(String sufijoNegocio) {
		this.sufijoNegocio = sufijoNegocio;
	}

	/**
	 * @return the listaIndicadoresDeFirma
	 */
	@Override
	public List<String> getListaIndicadoresDeFirma() {
		// Independent of indFirma, so setting one does not change the other. Null until set.
		return listaIndicadoresDeFirma;
	}

	/**
	 * @param listaIndicadoresDeFirma
	 *            the listaIndicadoresDeFirma to set
	 */
	@Override
	public void setListaIndicadoresDeFirma(List<String> listaIndicadoresDeFirma) {
		this.listaIndicadoresDeFirma = listaIndicadoresDeFirma;
	}

	/**
	 * @return the indVentanaNueva
	 */
	@Override
	public String getIndVentanaNueva() {
		return indVentanaNueva;
	}

	/**
	 * @param indVentanaNueva
	 *            the indVentanaNueva to set
	 */
	@Override
	public void setIndVentanaNueva(String indVentanaNueva) {
		this.indVentanaNueva = indVentanaNueva;
	}

	/**
	 * @return the listaIdDocumentos
	 */
	@Override
	public List<String> getListaIdDocumentos() {
		return listaIdDocumentos;
	}

	/**
	 * @param listaIdDocumentos
	 *            the listaIdDocumentos to set
	 */
	@Override
	public void setListaIdDocumentos(List<String> listaIdDocumentos) {
		// Stored by reference, so later changes to the caller's list show through here.
		this.listaIdDocumentos = listaIdDocumentos;
	}

	/**
	 * @return the indDescarga
	 */
	@Override
	public String getIndDescarga() {
		// The indicators are plain strings. No accepted values are enforced here.
		return indDescarga;
	}

	/**
	 * @param indDescarga
	 *            the indDescarga to set
	 */
	@Override
	public void setIndDescarga(String indDescarga) {
		this.indDescarga = indDescarga;
	}

	/**
	 * @return the indFirma
	 */
	@Override
	public String getIndFirma() {
		return indFirma;
	}

	/**
	 * @param indFirma
	 *            the indFirma to set
	 */
	@Override
	public void setIndFirma(String indFirma) {
		this.indFirma = indFirma;
	}

	/**
	 * @return the datosApp
	 */
	@Override
	public Map<Serializable, Serializable> getDatosApp() {
		// This class does not extend GDOCObject, so this map is separate from the datosApp on
		// domain objects.
		return datosApp;
	}

	/**
	 * @param datosApp
	 *            the datosApp to set
	 */
	@Override
	public void setDatosApp(Map<Serializable, Serializable> datosApp) {
		this.datosApp = datosApp;
	}

	/**
	 * @return the documentosMultiples
	 */
	@Override
	public boolean isDocumentosMultiples() {
		// Defaults to false when never set. As a primitive it cannot be null, unlike the String
		// indicators.
		return documentosMultiples;
	}

	/**
	 * @param documentosMultiples
	 *            the documentosMultiples to set
	 */
	@Override
	public void setDocumentosMultiples(boolean documentosMultiples) {
		this.documentosMultiples = documentosMultiples;
	}

	/**
	 * @return the cerradaFirma
	 */
	@Override
	public String getCerradaFirma() {
		// Holds the checkbox value as a string. No conversion to boolean happens here.
		return cerradaFirma;
	}

	/**
	 * @param cerradaFirma
	 *            the cerradaFirma to set
	 */
	@Override
	public void setCerradaFirma(String cerradaFirma) {
		this.cerradaFirma = cerradaFirma;
	}
}

package ip2.gdoc.spring.service.visordoble;

import ip2.comun.sgife.negocio.IParametrosSGIFE;
import ip2.gdoc.spring.modelo.comun.Documento;
import ip2.gdoc.spring.modelo.interfaces.comun.GDOCRequestBean;
import ip2.gdoc.spring.modelo.visor.ModeloPantallaVisor;

import java.io.Serializable;
import java.util.List;

import javax.servlet.http.HttpServletRequest;

/**
 * Does not extend GDOCViewService, so beanFromRequest, getIdentidad and getDocumentos are declared
 * again here. If those signatures change, keep the two interfaces aligned by hand.
 */
public interface VisorDobleService extends Serializable {

	/**
	 * Comprueba si hay que apilar la solicitud.<br>
	 * Si no queremos tener la posibilidad de tener dos visores desplegados hay que devolver false.
	 * @return {@code true/false}
	 * @throws Exception si no se puede calcular si hay que apilar la solicitud.
	 */
	boolean hayQueApilarPeticion() throws Exception;


	/**
	 * Convierte un {@link HttpServletRequest} a {@link GDOCRequestBean} permitiendo agregar datos para la app.
	 * @param request a procesar
	 * @return un objeto {@link GDOCRequestBean} con los datos procedentes del {@code request}
	 * @throws Exception si no se puede hacer la conversion
	 */
	GDOCRequestBean beanFromRequest(HttpServletRequest request) throws Exception;

	/**
	 * Recupera el objeto que identifica al usuario
	 * @return objeto con la identidad
	 * @throws Exception si no se puede devolver el objeto con la identidad
	 */
	IParametrosSGIFE getIdentidad(Documento miDocumento) throws Exception;

	List<Documento> getDocumentos(GDOCRequestBean requestBean) throws Exception;

	/**
	 * Genera la URL del componente de firma.
	 * @param request
	 * @return URL de firma
	 * @throws Exception
	 */
	String componerURLFirma(HttpServletRequest request) throws Exception;

	/**
	 * Builds the viewer URL from the request and the received screen model.
	 */
	String componerURLVisor(HttpServletRequest request, ModeloPantallaVisor modeloRecepcion) throws Exception;


	/**
	 * puedeFirmar arrives as a String, not a boolean, so callers pass its text form.
	 */
	void actualizarDatosRevisionDocumentos(String idDocumento, String puedeFirmar, String usuario) throws Exception;

	String obtenerTextoDatosApp(GDOCRequestBean requestBean) throws Exception;

	Boolean mostrarColumnaDocumentosInformacionExtra() throws Exception;

	
}

package ip2.gdoc.spring.service.firma;

import ip2.comun.visordocumentos.negocio.TOReemplazaDocumento;
import ip2.gdoc.spring.modelo.comun.CertificadoFirma;
import ip2.gdoc.spring.modelo.comun.Documento;
import ip2.gdoc.spring.modelo.comun.InformacionFirma;
import ip2.gdoc.spring.modelo.comun.PermisosEdicionMetadatos;
import ip2.gdoc.spring.modelo.interfaces.comun.GDOCRequestBean;
import ip2.gdoc.spring.service.comun.GDOCViewService;

import javax.servlet.http.HttpServletRequest;

/**
 * Contract for the signing flow. pregeneracionFirma prepares the data before signing, postFirmado
 * handles the signed result, and getUrlDestinoTrasFirma gives the redirect target afterwards.
 * Because it extends GDOCViewService, implementations must also provide beanFromRequest,
 * getIdentidad and getDocumentos.
 */
public interface FirmaService extends GDOCViewService {

	/**
	 * Devuelve un objeto Informacion firma.
	 * @return {@link InformacionFirma}
	 * @throws Exception Si no se puede generar correctamente el objeto {@link InformacionFirma}
	 */
	InformacionFirma getInformacionFirmaPorDefecto() throws Exception;

	/**
	 * Pre firmado del documento.
	 * @param miDocumento
	 * @return String con los datos necesarios para aplicar el firmado
	 * @throws Exception Si no se puede generar el documento o hubo algún problema durante el proceso
	 */
	String pregeneracionFirma(Documento miDocumento) throws Exception;

	/**
	 * Post firmado de un documento.
	 * @param strIdentificadorFichero
	 * @param toReemplazaDocumento
	 * @param bean
	 * @param cerInfo certificado con los datos firmados
	 * @throws Exception si hubo algún problema al procesar la firma
	 */
	void postFirmado(String strIdentificadorFichero, TOReemplazaDocumento toReemplazaDocumento, GDOCRequestBean bean,
			CertificadoFirma cerInfo) throws Exception;

	/**
	 * Devuelve la url a la que se redirige tras la firma.
	 * 
	 * @param request con los datos necesarios para identificar la solicitud
	 * @return String
	 * @throws Exception arrojada al devolver la URL
	 */
	String getUrlDestinoTrasFirma(HttpServletRequest request) throws Exception;

	/**
	 * Obtiene los permisos sobre los metadatos del {@link Documento}
	 * @param idDocumento de tipo String
	 * @throws Exception en caso de que no se puedan recuperar los permisos
	 * @return un Objeto PermisosEdicionMetadatos con los permisos sobre los metadatos
	 */
	PermisosEdicionMetadatos getPermisosEdicionMetadatos(String idDocumento, GDOCRequestBean bean) throws Exception;
}

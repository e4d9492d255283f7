package ip2.gdoc.spring.service.firma;

import ip2.comun.sgife.negocio.IParametrosSGIFE;
import ip2.comun.sgife.negocio.ParametrosSGIFENegocio;
import ip2.comun.visordocumentos.negocio.TOReemplazaDocumento;
import ip2.gdoc.core.excepciones.GestorDocException;
import ip2.gdoc.spring.helpers.comun.GdocRequestBeanHelper;
import ip2.gdoc.spring.modelo.comun.CertificadoFirma;
import ip2.gdoc.spring.modelo.comun.Documento;
import ip2.gdoc.spring.modelo.comun.InformacionFirma;
import ip2.gdoc.spring.modelo.comun.PermisosEdicionMetadatos;
import ip2.gdoc.spring.modelo.interfaces.comun.GDOCRequestBean;

import java.io.Serializable;
import java.util.Map;

import javax.servlet.http.HttpServletRequest;

/**
 * Default base for signing services. It supplies beanFromRequest and getIdentidad, and leaves the
 * rest of FirmaService plus getOtrosDatosFromRequest to each application.
 */
public abstract class AbstractDefaultFirmarService implements FirmaService {

	/**
	 * Devuelve un objeto {@link GDOCRequestBean} con los datos del {@code request}.
	 * 
	 * Por defecto implementa el método abstracto {@code FirmaService#beanFromRequest}.
	 * 
	 * @param request con los datos necesarios para identificar la solicitud
	 * @return {@link GDOCRequestBean}
	 * @throws GestorDocException en caso de que no se pueda construir el bean
	 */
	@Override
	public GDOCRequestBean beanFromRequest(HttpServletRequest request) throws GestorDocException {
		GDOCRequestBean requestBean = null;
		try {
			// The helper builds the common bean first. The application map is then attached with
			// setDatosApp, so a subclass only supplies that map.
			requestBean = GdocRequestBeanHelper.getDefaultRequestBean(request);
			requestBean.setDatosApp(getOtrosDatosFromRequest(request));
		} catch (final Exception e) {
			// Any failure, including one thrown by getOtrosDatosFromRequest, is rethrown as
			// GestorDocException. The original message and cause are kept.
			throw new GestorDocException(e.getMessage(), e);
		}
		return requestBean;
	}

	/**
	 * Por defecto devuelve una nueva identidad {@link ParametrosSGIFENegocio}.
	 * 
	 * Implementa el método abstracto {@code FirmaService#getIdentidad}
	 * @param documento
	 * 
	 * @return IParametrosSGIFE
	 * @throws Exception 
	 */
	@Override
	public IParametrosSGIFE getIdentidad(Documento documento) throws Exception {
		// Every call returns a new identity; the document argument is not used.
		return new ParametrosSGIFENegocio();
	}
	
	/**
	 * {@inheritDoc}
	 */
	@Override
	public abstract String pregeneracionFirma(Documento documento) throws Exception;

	/**
	 * {@inheritDoc}
	 */
	@Override
	public abstract InformacionFirma getInformacionFirmaPorDefecto() throws Exception;

	/**
	 * {@inheritDoc}
	 */
	@Override
	public abstract void postFirmado(String strIdentificadorFichero, TOReemplazaDocumento toReemplazaDocumento, GDOCRequestBean bean, CertificadoFirma cerInfo) throws Exception;

	/**
	 * {@inheritDoc}
	 */
	@Override
	public abstract String getUrlDestinoTrasFirma(HttpServletRequest request) throws Exception;

	/**
	 * {@inheritDoc}
	 */
	@Override
	public abstract PermisosEdicionMetadatos getPermisosEdicionMetadatos(String idDocumento, GDOCRequestBean bean)
			throws Exception;
		
	/**
	 * Rellena un Map&lt;Serializable, Serializable&gt; con la información extra de un {@link HttpServletRequest} para
	 * todas las aplicaciones que puedan usar este servicio.
	 * 
	 * @param request procedente del explorador
	 * @return Map&lt;Serializable, Serializable&gt; con clave-valor procedente del {@code request}
	 * @throws Exception si no se puede generar Map&lt;Serializable, Serializable&gt;
	 */
	public abstract Map<Serializable, Serializable> getOtrosDatosFromRequest(HttpServletRequest request) throws Exception;
}

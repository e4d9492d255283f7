package ip2.gdoc.spring.service.visor;

import ip2.comun.sgife.negocio.IParametrosSGIFE;
import ip2.comun.sgife.negocio.ParametrosSGIFENegocio;
import ip2.gdoc.core.excepciones.GestorDocException;
import ip2.gdoc.spring.helpers.comun.GdocRequestBeanHelper;
import ip2.gdoc.spring.modelo.comun.Documento;
import ip2.gdoc.spring.modelo.interfaces.comun.GDOCRequestBean;

import java.io.Serializable;
import java.util.Map;

import javax.servlet.http.HttpServletRequest;

/**
 * Default base for viewer services. hayQueApilarPeticion and getDocumentos are left to subclasses.
 */
public abstract class AbstractDefaultVisorService implements VisorService {

	/**
	 * {@inheritDoc}
	 */
	@Override
	public GDOCRequestBean beanFromRequest(HttpServletRequest request) throws Exception {
		GDOCRequestBean requestBean = null;
		try {
			requestBean = GdocRequestBeanHelper.getDefaultRequestBean(request);
			requestBean.setDatosApp(getOtrosDatosFromRequest(request));
		} catch (final Exception e) {
			// Unlike the signing base, the cause's message is replaced by a fixed text; the cause
			// stays attached.
			throw new GestorDocException("No podemos recuperar alg\u00fan parametro del request", e);
		}
		return requestBean;
	}
	
	/**
	 * {@inheritDoc}
	 */
	@Override
	public IParametrosSGIFE getIdentidad(Documento miDocumento) throws Exception {
		// Every call returns a new identity; the argument is not used.
		return new ParametrosSGIFENegocio();
	}
	
	/**
	 * Rellena un Map&lt;Serializable, Serializable&gt; con la información extra de un {@link HttpServletRequest} para
	 * todas las aplicaciones que puedan usar este servicio visor.
	 * 
	 * @param request procedente del explorador
	 * @return Map&lt;Serializable, Serializable&gt; con clave-valor procedente del {@code request}
	 */
	public abstract Map<Serializable, Serializable> getOtrosDatosFromRequest(HttpServletRequest request);
}

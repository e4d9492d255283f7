package ip2.gdoc.spring.service.comun;

import ip2.comun.sgife.negocio.IParametrosSGIFE;
import ip2.gdoc.spring.modelo.comun.Documento;
import ip2.gdoc.spring.modelo.interfaces.comun.GDOCRequestBean;

import java.io.Serializable;
import java.util.List;

import javax.servlet.http.HttpServletRequest;

/**
 * Common contract for the document view services. FirmaService and VisorService extend it, so a
 * change here reaches every implementation of both.
 */
public interface GDOCViewService extends Serializable {
	
	/**
	 * Convierte un {@link HttpServletRequest} a {@link GDOCRequestBean} permitiendo agregar datos para la app.
	 * @param request a procesar
	 * @return un objeto {@link GDOCRequestBean} con los datos procedentes del {@code request}
	 * @throws Exception en caso de que no se pueda hacer la conversion
	 */
	public GDOCRequestBean beanFromRequest(HttpServletRequest request) throws Exception;

	/**
	 * Recupera el objeto que identifica al usuario
	 * @return objeto con la identidad
	 * @throws Exception en caso de que no se pueda devolver el objeto con la identidad
	 */
	public IParametrosSGIFE getIdentidad(Documento miDocumento) throws Exception;

	/**
	 * Returns the documents for a bean built by beanFromRequest; the contract states nothing about
	 * an empty list.
	 */
	public List<Documento> getDocumentos(GDOCRequestBean requestBean) throws Exception;

}

package ip2.fracc.control.excepciones;

import ip2.comun.controlapp.negocio.BeanGenerico;
import ip2.comun.excepciones.negocio.GestorExcepciones;

import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

import org.springframework.web.servlet.HandlerExceptionResolver;
import org.springframework.web.servlet.ModelAndView;
import org.springframework.web.servlet.view.InternalResourceView;

/**
 * Trata como ServletAccion las excepciones de los controladores de Spring MVC: GestorExcepciones las
 * deja en las trazas y en el Bean de la petición (ERR_NUM, ERR_MSG, ERR_INFO) y da la página de
 * error, que se devuelve con el código 500. Se declara después de los resolutores de Spring, que
 * siguen tratando sus propias excepciones.
 */
public class ResolutorExcepcionesFRACC implements HandlerExceptionResolver {

	public ModelAndView resolveException(HttpServletRequest req, HttpServletResponse resp, Object handler,
			Exception excepcion) {
		BeanGenerico bean = (BeanGenerico) req.getAttribute("Bean");
		if (bean == null) {
			bean = new BeanGenerico();
			req.setAttribute("Bean", bean);
		}
		String pagina = GestorExcepciones.procesarExcepcion(excepcion, bean);
		resp.setStatus(HttpServletResponse.SC_INTERNAL_SERVER_ERROR);
		return new ModelAndView(new InternalResourceView("/" + pagina));
	}
}

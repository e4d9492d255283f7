package ip2.fracc.control.navegacion;

import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

import org.springframework.web.servlet.HandlerInterceptor;
import org.springframework.web.servlet.ModelAndView;

/**
 * Apila en la navegación de FRACC las peticiones a controladores de Spring MVC marcadas con
 * {@link NavegacionHelper#marcarPeticionApilada(HttpServletRequest)} cuando el controlador termina
 * sin error, antes de pintar la vista; como ServletAccion, que apila después de ejecutar la acción.
 */
public class InterceptorNavegacion implements HandlerInterceptor {

	@Override
	public void postHandle(HttpServletRequest req, HttpServletResponse resp, Object handler, ModelAndView vista) {
		NavegacionHelper.apilarSiEstaMarcada(req);
	}
}

package ip2.comun.controlapp.control;

import ip2.comun.appsession.control.ControlAppSession;
import ip2.comun.config.negocio.FraccConfigProperties;
import ip2.comun.excepciones.control.ExcepcionFuncionalWeb;
import ip2.comun.excepciones.control.ExcepcionFuncionalWebSesion;
import ip2.comun.excepciones.negocio.ExcepcionTecnicaAccesoRecursos;

import javax.servlet.ServletRequest;
import javax.servlet.http.HttpServletRequest;

/**
 * Procesador interno de las peticiones web de FRACC; lo llama FRACCInitialFilter al principio de
 * cada petición.
 */
public final class ProcesadorPeticiones {

	private ProcesadorPeticiones() {
	}

	/**
	 * Activa la sesión de aplicación de la petición (creando la sesión web si no existe) y, si la
	 * petición no indica acción (por ejemplo <code>ServletAccion?PILA=CLR</code>), la dirige a la
	 * acción de inicio: deja en la petición los atributos ACCION, con la acción de la clave
	 * <code>fracc.controlApp.accionInicio</code>, e IR_A_INICIO="true". Si la petición trae una sesión
	 * web que ya no es válida (ha caducado) se lanza, después de lo anterior, ExcepcionFuncionalWebSesion.
	 * Por último comprueba y consume el ticket del formulario (ProcesadorTickets.comprobarTicket).
	 * @param request petición web.
	 * @throws ExcepcionTecnicaAccesoRecursos si no se ha cargado la configuración de FRACC.
	 * @throws ExcepcionFuncionalWebSesion si la sesión web de la petición ha caducado.
	 * @throws ExcepcionFuncionalWeb si el ticket del formulario ya se ha usado o no es de la sesión.
	 */
	public static void procesar(ServletRequest request)
			throws ExcepcionTecnicaAccesoRecursos, ExcepcionFuncionalWebSesion, ExcepcionFuncionalWeb {
		HttpServletRequest req = (HttpServletRequest) request;
		boolean sesionCaducada = req.getRequestedSessionId() != null && !req.isRequestedSessionIdValid();

		ControlAppSession.getControlAppSession().activarAppSession(req);

		if (req.getParameter("ACCION") == null && req.getAttribute("ACCION") == null) {
			req.setAttribute("ACCION", FraccConfigProperties.getDato("controlApp", "accionInicio"));
			req.setAttribute("IR_A_INICIO", "true");
		}
		if (sesionCaducada) {
			throw new ExcepcionFuncionalWebSesion("FRACC.WEB.FUN.004", ProcesadorPeticiones.class.getName(),
				"procesar()", "La sesión web " + req.getRequestedSessionId() + " ya no es válida.");
		}
		ProcesadorTickets.comprobarTicket(req);
	}
}

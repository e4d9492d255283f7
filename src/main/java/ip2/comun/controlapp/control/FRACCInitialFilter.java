package ip2.comun.controlapp.control;

import ip2.comun.accesodatos.conexiones.negocio.MarcadorConexion;
import ip2.comun.appsession.control.ControlAppSession;
import ip2.comun.auditoria.negocio.Auditor;
import ip2.comun.excepciones.control.ExcepcionFuncionalWebSesion;
import ip2.comun.excepciones.negocio.DatosExcepcionFiltroServlet;
import ip2.comun.excepciones.negocio.GestorExcepciones;

import java.io.IOException;
import java.util.Date;

import javax.servlet.Filter;
import javax.servlet.FilterChain;
import javax.servlet.FilterConfig;
import javax.servlet.ServletException;
import javax.servlet.ServletRequest;
import javax.servlet.ServletResponse;
import javax.servlet.http.HttpServletRequest;

/**
 * Filtro que procesa las peticiones (procesador de peticiones interno de FRACC),
 * las marca y audita, y pasiva la sesión de aplicación al terminar.
 * Se pueden introducir otros filtros por debajo de este.
 */
public class FRACCInitialFilter implements Filter {
	private FilterConfig filterConfig = null;

	/**
	 * Inicializa el filtro.
	 * @see Filter#init(FilterConfig)
	 */
	public void init(FilterConfig filterConfig) throws ServletException {
		this.filterConfig = filterConfig;
	}

	/**
	 * Destruye el filtro.
	 * @see Filter#destroy()
	 */
	public void destroy() {
		this.filterConfig = null;
	}

	/**
	 * Realiza doFilter de FRACC
	 * @see Filter#doFilter(ServletRequest, ServletResponse, FilterChain)
	 */
	public void doFilter(ServletRequest request, ServletResponse response,
			FilterChain filterChain) throws IOException, ServletException 
	{
		try
		{
			// 1/Procesamiento de la petición
			ProcesadorPeticiones.procesar(request);
		}
		catch(Throwable t)
		{
			GestorExcepciones.procesarExcepcionEnFiltroServlet(new DatosExcepcionFiltroServlet(FRACCInitialFilter.class.getName(), t), (HttpServletRequest)request);
		}
		finally
		{
			// 2/Crear marca de conexión de la petición y mandar iniciar auditor
			Date fechaInicioEjecucion = new Date();
			MarcadorConexion.crearMarcaPeticionWeb((HttpServletRequest) request);
			Auditor.auditarInicioOperacion((HttpServletRequest) request);
			
			try {
				// 3/Llamar al resto de la cadena de filtros
				filterChain.doFilter(request, response);
			} finally {
				// 4/Mandar auditar el final de operación y borrar la marca de conexión
				Auditor.auditarFinOperacion((HttpServletRequest) request,
						(new Date()).getTime() - fechaInicioEjecucion.getTime());
				MarcadorConexion.eliminarMarcaPeticionWeb();
				
				try {
					// 5/Pasivizar App Session
					ControlAppSession.getControlAppSession().pasivarAppSession((HttpServletRequest)request, Boolean.TRUE);
				
				} catch (ExcepcionFuncionalWebSesion efws) {
					// 6/Si no se puede pasivar, liberar los recursos de la App Session
					ControlAppSession.getControlAppSession().liberarRecursosAppSession();
					
				}
			}
		}
	}
}

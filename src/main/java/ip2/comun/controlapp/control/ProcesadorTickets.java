package ip2.comun.controlapp.control;

import ip2.comun.excepciones.control.ExcepcionFuncionalWeb;

import java.util.HashMap;
import java.util.Map;

import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpSession;

/**
 * Guarda los tickets de los formularios en la sesión web.
 */
public final class ProcesadorTickets {

	/** Atributo de la sesión web con los tickets: nombre del ticket -&gt; Ticket. */
	public static final String ATRIBUTO_SESION_TICKETS = "TicketsFRACC";

	/** Atributo de la sesión web con el identificador del último ticket creado. */
	public static final String ATRIBUTO_SESION_ID_TICKET = "AtributoSesionIdentificadorTicketFRACC";

	private ProcesadorTickets() {
	}

	/**
	 * Guarda el ticket en la sesión web (sustituye al que hubiera con el mismo nombre) y publica su
	 * identificador en el atributo de sesión AtributoSesionIdentificadorTicketFRACC. Crea la sesión
	 * si no existe.
	 * @param ticket ticket que se guarda.
	 * @param req petición web.
	 */
	public static void addTicket(Ticket ticket, HttpServletRequest req) {
		HttpSession sesion = req.getSession(true);
		Map<String, Ticket> tickets;
		synchronized (ProcesadorTickets.class) {
			tickets = (Map<String, Ticket>) sesion.getAttribute(ATRIBUTO_SESION_TICKETS);
			if (tickets == null) {
				tickets = new HashMap<String, Ticket>();
				sesion.setAttribute(ATRIBUTO_SESION_TICKETS, tickets);
			}
		}
		synchronized (tickets) {
			tickets.put(ticket.getNombre(), ticket);
		}
		// Se vuelve a guardar para que el contenedor sepa que el atributo ha cambiado
		sesion.setAttribute(ATRIBUTO_SESION_TICKETS, tickets);
		sesion.setAttribute(ATRIBUTO_SESION_ID_TICKET, ticket.getId());
	}

	/**
	 * Comprueba el ticket que envía un formulario en el parámetro TICKET: debe ser uno de los que
	 * guarda la sesión web, que se consume para que el mismo envío no se acepte otra vez. Una petición
	 * sin TICKET no se comprueba.
	 * @param req petición web.
	 * @throws ExcepcionFuncionalWeb si el ticket ya se ha usado o no es de la sesión.
	 */
	public static void comprobarTicket(HttpServletRequest req) throws ExcepcionFuncionalWeb {
		String id = req.getParameter("TICKET");
		if (id == null) {
			return;
		}
		HttpSession sesion = req.getSession(true);
		Map<String, Ticket> tickets = (Map<String, Ticket>) sesion.getAttribute(ATRIBUTO_SESION_TICKETS);
		boolean consumido = false;
		if (tickets != null) {
			synchronized (tickets) {
				consumido = tickets.values().removeIf(t -> id.equals(t.getId()));
			}
			sesion.setAttribute(ATRIBUTO_SESION_TICKETS, tickets);
		}
		if (!consumido) {
			throw new ExcepcionFuncionalWeb("FRACC.WEB.FUN.000", ProcesadorTickets.class.getName(),
				"comprobarTicket()", "El formulario ya se ha enviado o su ticket (" + id + ") no es de la sesión.");
		}
	}
}

/*
 * Creates a ticket each time the tag starts, registers it with ProcesadorTickets for the current
 * request and stores its identifier in the session attribute
 * "AtributoSesionIdentificadorTicketFRACC". doStartTag first evaluates the EL attributes
 * nombreTicket and nombreFormulario, then creates the ticket, then includes the body. doEndTag
 * lets the rest of the page run.
 */
package ip2.comun.controlapp.control;

import ip2.comun.utilidades.tag.EvaluadorEL;

import java.util.Date;

import javax.servlet.http.HttpServletRequest;
import javax.servlet.jsp.JspException;
import javax.servlet.jsp.JspTagException;
import javax.servlet.jsp.tagext.TagSupport;

public class TagGeneraTicket extends TagSupport implements Constantes {
	private static final String NOMBRE_TAG = TagGeneraTicket.class.getName();
	
	//Variables propias de este tag
	//Atributos EL
	private String nombreTicketEL;
	/**
	 * Raw attribute text from the JSP, possibly EL; doStartTag evaluates it into nomFormulario.
	 */
	private String nombreFormularioEL;
	//Atributos evaluados
	private String nomTicket;
	private String nomFormulario;

	
	public TagGeneraTicket()
	{
		super();
	}
	
//////////// ##############  ************* Metodos generales de gestion de tag
	/**
	 * Metodos propios de tagSupport a redefinir.
	 */
	public int doStartTag() throws JspException {
		
		//Evaluar atributos EL
		EvaluadorEL evaluador = new EvaluadorEL(this.pageContext, this);
		// Must be evaluated before operacionesInicioTag, because the ticket is built with
		// nomTicket.
		this.nomTicket = evaluador.evaluarString("nombreTicket", nombreTicketEL);
		this.nomFormulario = evaluador.evaluarString("nombreFormulario", nombreFormularioEL);
		
		operacionesInicioTag();
		
		if (hayQueEvaluarBody())
			return EVAL_BODY_INCLUDE;
		else 
			return SKIP_BODY;
	}

	public int doEndTag() throws JspException {
		
		operacionesFinTag();
		
		if (hayQueEvaluarRestoJSPTrasTerminarTag())
			return EVAL_PAGE;
		else
			return SKIP_PAGE;
	}
	
//////////// ##############  ************* Metodos de atributos
	public void setNombreTicket(String value) {
		this.nombreTicketEL = value;
	}
	public void setNombreFormulario(String nombreFormulario) {
		this.nombreFormularioEL = nombreFormulario;
	}
	
//////////// ##############  ************* Métodos de tratamiento en general
	private void operacionesInicioTag() throws JspTagException {

		// Creación del ticket
		StringBuffer idTicket = new StringBuffer(new Date().toString()).append(
				System.currentTimeMillis());
		// The identifier is the text of the current Date followed directly by the
		// System.currentTimeMillis() digits, with no separator.
		Ticket ticket = new Ticket(idTicket.toString(), nomTicket, 0);
		// The identifier is written to the session after registration, so the session attribute
		// holds the identifier of the last ticket this tag created in that session.
		ProcesadorTickets.addTicket(ticket, (HttpServletRequest) this.pageContext
				.getRequest());
		
		// Publicación del identificador del ticket en la sesión
		this.pageContext.getSession().setAttribute("AtributoSesionIdentificadorTicketFRACC", idTicket.toString());
	}
	
	/**
	 * Fixed to true, so the body is always included.
	 */
	private boolean hayQueEvaluarBody() {
		return true;
	}

	/**
	 * No work is done when the tag ends.
	 */
	private void operacionesFinTag() {
	}

	/**
	 * Fixed to true, so doEndTag always returns EVAL_PAGE.
	 */
	private boolean hayQueEvaluarRestoJSPTrasTerminarTag() {
		return true;
	}

}

/*
 * Prints a paragraph with the current page number and the total page count of a paginated result,
 * plus a note when the result was cut at the session's maximum. doStartTag reads the request's
 * "Bean" and the page size and maximum from the session into fields, and doEndTag uses them. The
 * two must therefore run in that order on the same instance.
 */
package ip2.comun.controlapp.vista.tags;

import ip2.comun.controlapp.negocio.BeanGenerico;

import javax.servlet.http.HttpServletRequest;
import javax.servlet.jsp.JspTagException;
import javax.servlet.jsp.tagext.TagSupport;

/* Tag que informa de la página de la paginación.
 */
public class TagNumPags extends TagSupport {

	private static final String ESTA_CLASE = TagNumPags.class.getName();

	BeanGenerico bean;
	int regspag;
	int maxregs;

	/**
	 * At the start of the tag...
	 */
	public int doStartTag() {

		HttpServletRequest req = (HttpServletRequest) pageContext.getRequest();

		bean = (BeanGenerico) req.getAttribute("Bean");

		// Obtener número máximo de registros a recuperar:
		maxregs = Integer.parseInt((String)pageContext.getSession().getAttribute("RegistrosMax"));

		// A REGS_PAG value in the bean overrides the session's "RegsPagina" page size.
		String regspag_str = bean.getCampo("REGS_PAG");

		if (regspag_str != null) {
			regspag = Integer.parseInt(regspag_str);
		}	else {
			regspag = Integer.parseInt((String)pageContext.getSession().getAttribute("RegsPagina"));
		}

		return (SKIP_BODY);
	}

	/**
	 * At the end of the tag...
	 */
	public int doEndTag() throws JspTagException {

		StringBuffer codHTML = new StringBuffer("");

		String pag_ant = bean.getCampo("PAG_ANT");
		String pag_sig = bean.getCampo("PAG_SIG");
		int num_filas = Integer.parseInt(bean.getCampo("NUM_FILAS"));

		int num_pags = 0;
		int pag_act = 0;

		// Pages are counted over at most maxregs rows. For example, 250 rows with maxregs 100 and
		// 10 per page give ceil(100/10) = 10 pages, and 45 rows give 5.
		if (num_filas > maxregs) {
			num_pags	= (new Double(java.lang.Math.ceil(
								((new Integer(maxregs)).doubleValue()) /
								((new Integer(regspag)).doubleValue())))).intValue();
		} else {
			num_pags	= (new Double(java.lang.Math.ceil(
								((new Integer(num_filas)).doubleValue()) /
								((new Integer(regspag)).doubleValue())))).intValue();
		}

		// Calcular página actual:
		if (num_pags > 1) {
			// PAG_ANT holds the previous page number, so the current page is one more; with no
			// previous page it is page 1.
			pag_act = pag_ant == null ? 1 : Integer.parseInt(pag_ant) + 1;
			codHTML.append("Página ").append(pag_act).append(" de ").append(num_pags);
		}

		if (num_filas > maxregs) {
			codHTML.append(codHTML.length() > 0 ? "<br>" : "")
							.append("Resultado truncado a ").append(maxregs).append(" registros");
		}

		// A single untruncated page prints nothing at all, not even an empty paragraph.
		if (codHTML.length() > 0) {
			codHTML.insert(0, "<p>").append("</p>");
		}

		try {
			pageContext.getOut().print(codHTML.toString());
			return (EVAL_PAGE);

		}	catch (Throwable t) {
			throw new JspTagException("Ocurrió un problema al ejecutar el tag", t);
		}

	}

}

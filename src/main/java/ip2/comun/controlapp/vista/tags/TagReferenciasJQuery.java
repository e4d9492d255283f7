/*
 * Prints, at the end tag, the reference markup that JQueryHelper.getHtmlReferencias builds for the
 * current request, and wraps any failure in a JspTagException.
 */
package ip2.comun.controlapp.vista.tags;

import ip2.comun.utilidades.tag.JQueryHelper;

import javax.servlet.jsp.JspTagException;
import javax.servlet.jsp.tagext.TagSupport;

public class TagReferenciasJQuery extends TagSupport {

	/**
	 * At the end of the tag...
	 */
	public int doEndTag() throws JspTagException {
		
		try {
			
			StringBuilder codHTML = new StringBuilder("");
			codHTML.append(JQueryHelper.getHtmlReferencias(pageContext.getRequest()));
			pageContext.getOut().print(codHTML.toString());
			return (EVAL_PAGE);
		} catch (Throwable t) {
			throw new JspTagException("Ocurrió un problema al ejecutar el tag", t);
		}
	}
}

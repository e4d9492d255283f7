/*
 * Emits a JavaScript statement that locks a form when the request's "Bean" marks the record as
 * read-only. doStartTag keeps the bean in a field for doEndTag, which checks the SOLOLECT and
 * BLOQUEADO fields.
 */
package ip2.comun.controlapp.vista.tags;

import ip2.comun.controlapp.negocio.BeanGenerico;

import javax.servlet.http.HttpServletRequest;
import javax.servlet.jsp.JspTagException;
import javax.servlet.jsp.tagext.TagSupport;

/*
 * Pone los campos de sólo lectura
 */
public class TagSololect extends TagSupport {

	private static final String ESTA_CLASE = TagSololect.class.getName();

	String nombreForm;

	BeanGenerico bean;

	/**
	 * At the start of the tag...
	 */
	public int doStartTag() {

		HttpServletRequest req = (HttpServletRequest)pageContext.getRequest();

		bean = (BeanGenerico) req.getAttribute("Bean");
		// When the request has no bean an empty one is used, so doEndTag still has a bean to
		// query.
		bean = (bean == null ? new BeanGenerico() : bean);

		return (SKIP_BODY);
	}

	/**
	 * At the end of the tag...
	 */
	public int doEndTag() throws JspTagException {

		try {

			String sololect = bean.getCampo("SOLOLECT");
			String bloqueo = bean.getCampo("BLOQUEADO");

			StringBuffer codigoHTML = new StringBuffer("");

			// Only "S" turns locking on. If BLOQUEADO is also "S", bloqueoReg is called on
			// document.<nombreForm>, otherwise bloquearCampos; any other value prints nothing. The
			// output is a bare statement without script tags.
			if (sololect != null && sololect.compareTo("S") == 0) {

				if (bloqueo != null && bloqueo.compareTo("S") == 0) {
					codigoHTML.append("   bloqueoReg(document.")
										.append(nombreForm).append(");\n");
				} else {
					codigoHTML.append("   bloquearCampos(document.")
										.append(nombreForm).append(");\n");
				}
			}

			pageContext.getOut().print(codigoHTML.toString());

			return (EVAL_PAGE);
			
		}	catch (Throwable t) {
			throw new JspTagException("Ocurrió un problema al ejecutar el tag", t);
		}
	}

	public void setNombreForm(String nombreForm) {
		this.nombreForm = nombreForm;
	}

}

package ip2.comun.utilidades.tag;

import javax.servlet.jsp.JspException;
import javax.servlet.jsp.JspTagException;
import javax.servlet.jsp.PageContext;
import javax.servlet.jsp.el.ELException;
import javax.servlet.jsp.tagext.Tag;

/**
 * Evalúa las expresiones EL (<code>${...}</code>) de los atributos de un tag en el contexto de su
 * página. Un texto sin <code>${</code> se devuelve tal cual.
 */
public class EvaluadorEL {

	private final PageContext pageContext;

	/**
	 * @param pageContext contexto de la página del tag.
	 * @param tag el tag cuyos atributos se evalúan.
	 */
	public EvaluadorEL(PageContext pageContext, Tag tag) {
		this.pageContext = pageContext;
	}

	/**
	 * @param nombreAtributo nombre del atributo, para el mensaje de error.
	 * @param expresion valor del atributo.
	 * @return el valor evaluado como texto; null si la expresión es null.
	 * @throws JspException si la expresión no es correcta o falla al evaluarse.
	 */
	public String evaluarString(String nombreAtributo, String expresion) throws JspException {
		if (expresion == null || expresion.indexOf("${") == -1) {
			return expresion;
		}
		try {
			return (String) pageContext.getExpressionEvaluator().evaluate(expresion, String.class,
				pageContext.getVariableResolver(), null);
		} catch (ELException elEx) {
			throw new JspTagException("No se pudo evaluar el atributo " + nombreAtributo + ": " + expresion,
				elEx);
		}
	}
}

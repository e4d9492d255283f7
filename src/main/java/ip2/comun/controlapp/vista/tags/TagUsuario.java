package ip2.comun.controlapp.vista.tags;

import javax.servlet.http.HttpServletRequest;
import javax.servlet.jsp.JspTagException;
import javax.servlet.jsp.tagext.TagSupport;

/**
 * Este tag escribe el nombre de usuario que está logado en la sesión
 *
 */
public class TagUsuario extends TagSupport {

  /** Nombre de esta clase */
  private static final String ESTA_CLASE = TagUsuario.class.getName();

  public int doEndTag() throws JspTagException {
    HttpServletRequest req = (HttpServletRequest)pageContext.getRequest();
    String nom_usuario = (String)req.getSession().getAttribute("NombreUsu");

    if (nom_usuario != null) {
      try {
        pageContext.getOut().print(nom_usuario);
      } catch (Throwable t) {
        throw new JspTagException("Ocurrió un problema al ejecutar el tag", t);
      }
    }

    return EVAL_PAGE;
  }

}

package ip2.comun.controlapp.vista.tags;

import java.text.SimpleDateFormat;
import java.util.Date;

import javax.servlet.jsp.JspTagException;
import javax.servlet.jsp.tagext.TagSupport;

/**
 * Tag para mostrar la fecha actual del sistema con formato dd/MM/yyyy.
 */

public class TagFechaSys extends TagSupport {

  // String con el nombre de la clase para usarlo en traza.
  private static final String ESTA_CLASE = TagFechaSys.class.getName();
  
  public int doEndTag() throws JspTagException {
    // Obtenemos la fecha actual del sistema
    SimpleDateFormat formateo = new SimpleDateFormat("dd/MM/yyyy");
    Date fechaSistemaDat = new Date();
    String fechaSistemaStr = formateo.format(fechaSistemaDat);
    if (fechaSistemaStr != null) {
      try {
        // Imprimimos la fecha del sistema con formato dd/MM/yyyy
        pageContext.getOut().print(fechaSistemaStr);
      }
      catch (Throwable t) {
        throw new JspTagException("Ocurrió un problema al ejecutar el tag", t);
      }
    }
    return EVAL_PAGE;
  }

}

package ip2.comun.controlapp.vista.tags;

import ip2.comun.utilidades.formateo.Cadena;
import ip2.comun.utilidades.formateo.vista.FormateadorFechas;

import javax.servlet.jsp.JspTagException;
import javax.servlet.jsp.tagext.TagSupport;

/**
 * Tag Para mostrar una fecha en un formato determinado.
 */

public class TagFormateadorFechas extends TagSupport {

  // String con el nombre de la clase para usarlo en traza.
  private static final String ESTA_CLASE = TagFormateadorFechas.class.getName();

  String valor;
  String tipo;
  FormateadorFechas format = new FormateadorFechas();
  
  public int doEndTag() throws JspTagException {
    try {
      // Valores por defecto
      tipo = (tipo != null && !"".equals(tipo)) ? tipo : "fecha";
      boolean fechaHora = "fechaHora".equals(tipo) ?  true : false;
      String fechaFormateada = format.formatearFecha(valor, fechaHora);
      // Concatenamos la salida
      pageContext.getOut().print(Cadena.formatearNulo(fechaFormateada));
    }
    catch (Throwable t) {
      throw new JspTagException("Ocurrió un problema al ejecutar el tag", t);
    }
    return EVAL_PAGE;
  }

  public void setValor(String valor) {
    this.valor = valor;
  }
  
  public void setTipo(String tipo) {
    this.tipo = tipo;
  }
  
}

/*
 * Prints a number formatted according to the tipo attribute. A missing or empty tipo is treated as
 * "cantidad". "numero" and "cantidad" both go through formatearNumero, with the second flag false
 * or true, and any other value goes through formatearImporte with the euros flag. The result
 * passes through Cadena.formatearNulo before it is written to the page.
 */
package ip2.comun.controlapp.vista.tags;

import ip2.comun.utilidades.formateo.Cadena;
import ip2.comun.utilidades.formateo.vista.FormateadorNumeros;

import javax.servlet.jsp.JspTagException;
import javax.servlet.jsp.tagext.TagSupport;

/**
 * Tag Para mostrar un número en un formato determinado.
 */

public class TagFormateadorNumeros extends TagSupport {

  // String con el nombre de la clase para usarlo en traza.
  private static final String ESTA_CLASE = TagFormateadorNumeros.class.getName();

  String valor;
  String tipo;
  Boolean euros = Boolean.FALSE;
  FormateadorNumeros format = new FormateadorNumeros();
  
  public int doEndTag() throws JspTagException {
    try {
      // Valores por defecto
      tipo = (tipo != null && !"".equals(tipo)) ? tipo : "cantidad";
      String num = "";
      // Example: tipo "importe" matches neither string, so the value reaches formatearImporte.
      if ("numero".equals(tipo))
        num = format.formatearNumero(valor, false);
      else if ("cantidad".equals(tipo))
        num = format.formatearNumero(valor, true);
      else 
        num = format.formatearImporte(valor, euros.booleanValue());
      
      // Concatenamos la salida
      pageContext.getOut().print(Cadena.formatearNulo(num));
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
  
  public void setEuros(Boolean euros) {
    this.euros = euros;
  }
}

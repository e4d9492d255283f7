package ip2.comun.controlapp.vista.tags;

import ip2.comun.utilidades.encriptar.CifradorFRACC;

import javax.servlet.jsp.JspTagException;
import javax.servlet.jsp.tagext.TagSupport;

/**
 * Tag para mostrar un valor encriptado. Si no se indica clave se usa la de la sesión
 * (CifradorFRACC.claveSesion).
 */

public class TagEncriptar extends TagSupport {

  // String con el nombre de la clase para usarlo en traza.
  private static final String ESTA_CLASE = TagEncriptar.class.getName();

  String valor;
  Boolean esurl = Boolean.FALSE;
  String clave;
  
  public int doEndTag() throws JspTagException {
    try {
      // Valores por defecto
      esurl = (esurl == null) ? false : esurl.booleanValue();
      String clavePorDefecto = CifradorFRACC.claveSesion(pageContext.getSession());
      String claveCifrado = (clave != null && !"".equals(clave)) ? clave : clavePorDefecto;
      // Encriptamos el valor.
      String valorEncriptado = "";
      if (valor != null)
        valorEncriptado = CifradorFRACC.encrypt(valor, claveCifrado, esurl.booleanValue());
      // Concatenamos la salida
      pageContext.getOut().print(valorEncriptado);
    }
    catch (Throwable t) {
      throw new JspTagException("Ocurrió un problema al ejecutar el tag", t);
    }
    return EVAL_PAGE;
  }

  public void setValor(String valor) {
    this.valor = valor;
  }
  
  public void setEsurl(Boolean esurl) {
    this.esurl = esurl;
  }
  
  public void setClave(String clave) {
    this.clave = clave;
  }
  
}

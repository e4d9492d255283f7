package ip2.comun.controlapp.vista.tags;

import ip2.comun.controlapp.negocio.BeanGenerico;
import ip2.comun.utilidades.formateo.vista.FormateadorJavascript;

import javax.servlet.http.HttpServletRequest;
import javax.servlet.jsp.JspTagException;
import javax.servlet.jsp.tagext.TagSupport;

/**
 * Tag que genera la función javascript mensaje(). Si el campo MSGS del bean vale "1", la función
 * muestra en un alert el texto del campo MSG_STR.
 * 
 *  <p>
 *  Ejemplo de uso de este tag:<br>
 *  <pre>
 *  &lt;!-- Llamada al mensaje --&gt;
 *  &lt;ip:TagMensaje /&gt;
 *  </pre>
 */

public class TagMensaje extends TagSupport {

   private static final String ESTA_CLASE = TagMensaje.class.getName();
   BeanGenerico bean;
   
   public int doStartTag() {
      HttpServletRequest req = (HttpServletRequest)pageContext.getRequest();
      bean = (BeanGenerico)req.getAttribute("Bean");
      bean = (bean==null)?new BeanGenerico():bean;
      return SKIP_BODY;
   }
   
   public int doEndTag() throws JspTagException {
      // Genero la información de mensajes al cliente.
      String msg = bean.getCampo("MSGS");
      String func =
            "<SCRIPT language=\"Javascript\">\n"+
            "function mensaje() {\n";
      if( msg!=null && msg.compareTo("1")==0 ) {
         func += "  alert(\"" +
               FormateadorJavascript.escaparAJavascript(String.valueOf(bean.getCampo("MSG_STR"))) +
               "\");\n";
      }
      func += "}\n"+
              "</SCRIPT>";
      // Mostramos la función del mensaje
      try {
        pageContext.getOut().print(func);
      }
      catch (Throwable t) {
        throw new JspTagException("Ocurrió un problema al ejecutar el tag", t);
      }
      // Terminar
      return EVAL_PAGE;
   }

}

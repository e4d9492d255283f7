package ip2.comun.controlapp.vista.tags;

import ip2.comun.controlapp.negocio.BeanGenerico;
import ip2.comun.utilidades.traduccion.BundleTextosTraducidos;
import ip2.comun.utilidades.traduccion.ConfiguracionI18N;
import ip2.comun.utilidades.traduccion.Traducible;

import javax.servlet.http.HttpServletRequest;
import javax.servlet.jsp.JspTagException;
import javax.servlet.jsp.tagext.TagSupport;

/**
 * Tag para generar un botón estándar que devuelve al Menú de Inicio de una aplicación. La
 * descripción y el literal se obtienen del bundle "FRACCBundle". No se pinta si el campo OP
 * del bean vale "L".
 *  <p>
 *  Ejemplo de uso de este botón:<br>
 *  <pre>
 *   &lt;!-- Botón al Menú de Inicio --&gt;
 *   &lt;ip2:BotonMenuInicio/&gt;
 *  </pre>
 */
public class TagBotonMenuInicio extends TagSupport implements Traducible {

   private static final String ESTA_CLASE = TagBotonMenuInicio.class.getName();
   BeanGenerico bean;

   public int doStartTag() {
      HttpServletRequest req = (HttpServletRequest)pageContext.getRequest();
      bean = (BeanGenerico)req.getAttribute("Bean");
      bean = (bean==null)?new BeanGenerico():bean;
      return SKIP_BODY;
   }

   public int doEndTag()
         throws JspTagException {
      try {
         String ficheroBunbleFRACC =
               ConfiguracionI18N.getConfiguracionI18N().getBundle("FRACCBundle").getNombreBase();
         if( bean.getCampo("OP")==null || bean.getCampo("OP").compareTo("L")!=0 ) {
            StringBuffer codHTML = new StringBuffer("");
            codHTML.append("<!-- Botón para regresar al Menú de Inicio -->\n")
                        .append("<td width=\"60\" align=\"center\">\n")
                        .append("  <a href=\"ServletAccion?PILA=CLR\"\n")
                        .append("    onmouseover=\"window.status='")
                        .append(BundleTextosTraducidos.getTexto(ficheroBunbleFRACC,
                              "comun.btn.inicio.descripcion"))
                        .append("';return true;\" onmouseout=\"window.status=' ';return true;\">\n")
                        .append("   <img src=\"./images/inicio.gif\" border=\"0\" title=\"")
                        .append(BundleTextosTraducidos.getTexto(ficheroBunbleFRACC,
                              "comun.btn.inicio.literal")).append("\"/></a>\n")
                        .append("<br />").append(BundleTextosTraducidos.getTexto(ficheroBunbleFRACC,
                              "comun.btn.inicio.literal")).append("</td>");
            //Concateno todo a la salida
            pageContext.getOut().print(codHTML.toString());
         }
         return EVAL_PAGE;
      }
      catch (Throwable t) {
         throw new JspTagException("Ocurrió un problema al ejecutar el tag", t);
      }
   }

}

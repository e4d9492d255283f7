package ip2.comun.controlapp.vista.tags;

import ip2.comun.utilidades.formateo.vista.FormateadorHTML;
import ip2.comun.utilidades.formateo.vista.FormateadorJavascript;
import ip2.comun.utilidades.tag.EvaluadorEL;
import ip2.comun.utilidades.traduccion.BundleTextosTraducidos;
import ip2.comun.utilidades.traduccion.ConfiguracionI18N;
import ip2.comun.utilidades.traduccion.Traducible;

import javax.servlet.jsp.JspTagException;
import javax.servlet.jsp.tagext.TagSupport;

/**
 * Tag para generar un botón de limpiar: un enlace con la imagen <code>limpiarp.gif</code> que
 * ejecuta la acción indicada.
 *  <p>
 *  Ejemplo de uso de este botón:<br>
 *  <pre>
 *   &lt;!-- Limpia el formulario --&gt;
 *   &lt;ip2:BotonLimpia num="1"
 *                            desc="Tecla <I>Alt</I> + <I>B</I>"
 *                            accion="javascript:Blanco();document.formulario.CPOSTAL.focus();"&gt;
 *   &lt;/ip2:BotonLimpia&gt;
 *  </pre>
 */

public class TagBotonLimpia extends TagSupport implements Traducible {

   private static final String ESTA_CLASE = TagBotonLimpia.class.getName();
   String num;
   String accion;
   String desc;
   String onClick;
   String bundle;
   String claveDescripcion;

   public int doStartTag() {
      return SKIP_BODY;
   }

   public int doEndTag() throws JspTagException {
      try {
         EvaluadorEL evaluador = new EvaluadorEL(pageContext, this);
         accion = (accion != null) ? accion : "";
         desc = (desc != null) ? desc : "";
         onClick = (onClick != null) ? onClick : "";
         bundle = (bundle != null && !"".equals(bundle)) ?
               bundle : ConfiguracionI18N.getConfiguracionI18N().getBundlePorDefecto().getAlias();
         String bundleComprobado = "";
         if (BundleTextosTraducidos.isAlias(bundle)) {
            bundleComprobado = BundleTextosTraducidos.getPathBundleFromAlias(bundle);
         }
         bundle = (bundle == null || !bundleComprobado.equals("")) ? bundleComprobado : bundle;
         String tradDescripcion =
               BundleTextosTraducidos.getTextoDeAtributoOClave(desc, claveDescripcion, bundle, false);
         StringBuffer codBoton = new StringBuffer("");
         codBoton.append(" <A ID=\"BTN").append(num).append("\" NAME=\"BTN").append(num).append("\"");
         codBoton.append(" TITLE=\"").append(FormateadorHTML.escaparComillas(tradDescripcion)).append("\"\n");
         codBoton.append(accion != null ? " HREF=\"" + accion + "\"" : " HREF=\"\"");
         codBoton.append(
                     ((onClick != null) ?
                           " onClick=\"" + onClick +
                           ("".equals(accion) ? ";return false;" : "") + "\"\n" : "") +
                           " onmouseover=\"window.status='" + FormateadorHTML.escaparAHTML(FormateadorJavascript.escaparAJavascript(tradDescripcion)) +
                           "';return true;\" onmouseout=\"window.status=' ';return true;\">\n");
         codBoton.append("  <IMG SRC=\"./images/limpiarp.gif\" NAME=\"BTN").append(num);
         codBoton.append("_IMG\" ALIGN=\"absmiddle\" BORDER=\"0\" title=\"")
            .append(FormateadorHTML.escaparComillas(tradDescripcion)).append("\"/></A>");
         //Concateno todo a la salida
         pageContext.getOut().print(codBoton.toString());
         return EVAL_PAGE;
      }
      catch (Throwable t) {
         throw new JspTagException("Ocurrió un problema al ejecutar el tag", t);
      }
   }

   /**
    * Establece el número de botón.
    * @param num El número asociado al botón.
    */
   public void setNum(String num) {
      this.num = num;
   }

   /**
    * Establece la acción asignada al botón.
    * @param accion El nombre de la acción.
    */
   public void setAccion(String accion) {
      this.accion = accion;
   }

   /**
    * Establece el literal que se muestra en la barra de estado al posicionar el raton sobre el
    * botón.
    * @param desc El literal.
    */
   public void setDesc(String desc) {
      this.desc = desc;
   }

   /**
    * Establece la acción a realizar en el evento javascript onClick.
    * @param onClick El evento javascript.
    */
   public void setOnClick(String onClick) {
      this.onClick = onClick;
   }

   /**
    * Establece el bundle de referencia para el objeto de traducción. El parámetro es el alias del
    * bundle.
    * @param bundle El alias del bundle.
    */
   public void setBundle(String bundle) {
      this.bundle = bundle;
   }

   /**
    * Establece la clave del bundle asignada al botón.
    * @param clave La clave del bundle.
    */
   public void setClaveDescripcion(String clave) {
      this.claveDescripcion = clave;
   }
   
}

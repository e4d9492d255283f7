package ip2.comun.controlapp.vista.tags;

import javax.servlet.jsp.JspException;
import javax.servlet.jsp.JspTagException;
import javax.servlet.jsp.tagext.TagSupport;

/**
 * Tag para agrupar las pestañas y el contenido del tag Tab en la parte superior de las propias pestañas.
   Se podrá utilizar con imágenes o sin imágenes.<br>
   <br><b>CONTROL DE ESTILOS:</b><br>
   <b>.Tab.css<b><br>
   <b>utilizaImagenes=<code>true</code></b> : .imgdivizq, .imgdivcentro, .imgdivder<br>
   <b>utilizaImagenes=<code>false</code></b> : #menu<br>
 *  <p>
 *  Ejemplo de uso de este tag:<br>
 *  <pre>
 *  ...
 *    &lt;ipre:MenuGrupoTabs&gt;
 *      &lt;ipre:tab ... /&gt;
 *  ...
 *  </pre>
 */

public class TagMenuGrupoTabs extends TagSupport {

   // String con el nombre de la clase para usarlo en traza.
   private static final String ESTA_CLASE = TagMenuGrupoTabs.class.getName();
   
   String tipo;
   Boolean utilizaImagenes = Boolean.TRUE;
   String iframeHeight;
   StringBuffer contenido = null;
   
   /** Tag startElement */
   public int doStartTag() throws JspException {
      // Inicializo el contenido del tag vacío
      contenido = new StringBuffer();
      // Cargando CSS
      try {
         utilizaImagenes = (utilizaImagenes == null) ? true : utilizaImagenes.booleanValue();
         pageContext.getOut().println("<link rel=stylesheet type=text/css href=\"./css/Tab.css\">");
         if (utilizaImagenes)
            pageContext.getOut().println("<table cellspacing=0 cellpadding=0 border=0>\n<tr>");
         else
            pageContext.getOut().println("<ul id='menu'>");

      }
      catch (Throwable t) {
         throw new JspTagException("Ocurrió un problema al ejecutar el tag", t);
      }
      return EVAL_BODY_INCLUDE;
   }

   /** Tag endElement */
   public int doEndTag() throws JspException {
      try {
         utilizaImagenes = (utilizaImagenes == null) ? true : utilizaImagenes.booleanValue();
         
         StringBuffer str = new StringBuffer();
         if (utilizaImagenes) {
            str.append("</tr></table>\n").append("<table cellspacing=0 cellpadding=0 border=0 ").
            append("width=100%>\n").append("<tr valign=top align=left width=100%>\n").
            append("<td class='imgdivizq'></td>").
            append("<td class='imgdivcentro'></td>").append("<td class='imgdivder'></td>").
            append("</tr></table>\n");
         }
         else {
            str.append("</ul>");
         }
         str.append(contenido);
         //Concateno todo a la salida
         
         pageContext.getOut().println(str.toString());
      }
      catch (Throwable t) {
         throw new JspTagException("Ocurrió un problema al ejecutar el tag", t);
      }
      return EVAL_PAGE;
   }

   /**
    * Establece el tipo de pestañas que queremos pintar.
    * @param tipo El tipo de pestañas a pintar.
    */
   public void setTipo(String tipo) {
      this.tipo = tipo;
   }

   /**
    * Establece si las pestañas se pintan con imágenes o en modo texto.
    * @param utilizaImagenes Indica si las pestañas se pintan con imágenes.
    */
   public void setUtilizaImagenes(Boolean utilizaImagenes) {
      this.utilizaImagenes = utilizaImagenes;
   }

   /**
    * Establece la altura del iframe.
    * @param iframeHeight
    */
   public void setIframeHeight(String iframeHeight) {
      this.iframeHeight = iframeHeight;
   }

}

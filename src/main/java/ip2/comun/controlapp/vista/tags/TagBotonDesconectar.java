/*
 * Renders the logout cell of a table row: a centred div holding an exit icon link and a caption,
 * all built in doStartTag and printed only when the request's "Bean" does not carry OP equal to
 * "L". The anularDobleClick flag picks the link form: a plain link to ServletAccion?ACCION=LOGOUT,
 * or a call to the JavaScript function controlarDobleClick loaded from funGenerales.js and given
 * the ids, image and texts it needs. All visible texts come from the FRACCBundle base name. The
 * setters run before doStartTag, and doEndTag only lets page evaluation continue.
 */
package ip2.comun.controlapp.vista.tags;

import ip2.comun.controlapp.negocio.BeanGenerico;
import ip2.comun.utilidades.traduccion.BundleTextosTraducidos;
import ip2.comun.utilidades.traduccion.ConfiguracionI18N;
import ip2.comun.utilidades.traduccion.Traducible;

import javax.servlet.http.HttpServletRequest;
import javax.servlet.jsp.JspTagException;
import javax.servlet.jsp.tagext.Tag;
import javax.servlet.jsp.tagext.TagSupport;

/**
 * Tag personalizado para insertar un botón para desconectar el aplicativo.<BR> 
 */
public class TagBotonDesconectar extends TagSupport implements Traducible {
    /**
     * Esta clase
     */
    private static final String ESTA_CLASE = TagBotonDesconectar.class.getName();
    
    /**
     * Bean almacenado en la request
     */
      private BeanGenerico bean;

      /**
     * booleano para indicar si se anula el doble click
     */
    private Boolean anularDobleClick;

      /**
     * ruta relativa a la imagen que se usa en caso de que se anule el doble click
     */
    private String imagenBotonDobleClickAnulado;

    /**
      * La librería JS a incluir
     */
      private static final String LIBRERIA_JS_FUNGENERALES =
        "/js/funGenerales.js";
    /**
     * Indentación contemplada en el código HTML
     */
      private static final String INDENT = "    ";
      
      /**
       * Alias or path of the text bundle; doStartTag replaces a blank value with the default alias
       * and then an alias with its path.
       */
      private String bundle;

    /**
     * Inicia el tag generando la parte de html correspondiente en el output.
     * @exception JspTagException si se produce un error.
     */
    public int doStartTag() throws JspTagException {
    	
    	// The request supplies both the "Bean" attribute and the context path used for the script
    	// URL.
    	HttpServletRequest req = (HttpServletRequest) pageContext.getRequest();
    
    	 try {
    		 this.bean = (BeanGenerico) req.getAttribute("Bean");
    		 // A missing Bean becomes an empty BeanGenerico, so the OP check at the end can call
    		 // getCampo without a null test.
    		 this.bean = (this.bean == null)?new BeanGenerico():this.bean;
    		 
    		 // Por defecto no se anulará el doble click provocado al pulsar el desconectar
    		 this.anularDobleClick = (this.anularDobleClick == null) ? Boolean.FALSE : this.anularDobleClick;
    		 
                 // Every description, caption and message in this tag is read from this
                 // FRACCBundle base name.
                 String ficheroBundleFRACC = ConfiguracionI18N.getConfiguracionI18N().getBundle("FRACCBundle").getNombreBase();
                 // Null or empty bundle falls back to the alias of the default bundle.
                 this.bundle = (bundle != null && !"".equals(bundle)) ? bundle : ConfiguracionI18N.getConfiguracionI18N().getBundlePorDefecto().getAlias();
                 String bundleComprobado = "";
                 // Comprobar si bundle de referencia es un Alias
                 if (BundleTextosTraducidos.isAlias(bundle)) {
                     bundleComprobado = BundleTextosTraducidos.getPathBundleFromAlias(bundle);
                 }
                 // When isAlias succeeded and gave a non-empty path, the path replaces the alias.
                 // For example, a blank value becomes the default alias, and if that alias
                 // resolves to a path, bundle ends up as that path.
                 bundle = ((bundle == null) || (!bundleComprobado.equals(""))) ? bundleComprobado : bundle;

		         StringBuffer codHTML = new StringBuffer("");
                 // Removing the dot from Math.random() makes the id unique per render, e.g. 0.4731
                 // gives "fracc-div-primer-click-04731", so several buttons on one page do not
                 // share a div id.
                 String idDiv = new StringBuffer("fracc-div-primer-click-")
                 .append(new Double(Math.random()).toString().replaceAll("\\.", ""))
                 .toString();
                 // The div id is written here so the double-click script can find this div by the
                 // same id.
                 codHTML.append("<!-- DESCONECTAR -->\n")
                 .append("<td width=\"60\" align=\"center\">\n")
                 .append(INDENT)
                 .append("<div align=\"center\" id=\"")
                 .append(idDiv)
                 .append("\">\n");

                 // Generar el a href en función de si se anula o no el doble click.
                 if (this.anularDobleClick){
                  // The script path is prefixed with the context path, e.g. "/app" gives
                  // "/app/js/funGenerales.js", so it resolves from any page depth.
                  String libreriaFunGenerales = new StringBuffer(req.getContextPath()).append(LIBRERIA_JS_FUNGENERALES).toString();                 
                  // Separate random id for the image that controlarDobleClick works with, built
                  // the same way as the div id.
                  String idImagen = new StringBuffer("fracc-imagen-")
                                    .append(new Double(Math.random()).toString().replaceAll("\\.", ""))
                                    .toString();
                   // The script tag is emitted before the link, so controlarDobleClick can be
                   // loaded before the link is clicked.
                   codHTML.append(INDENT)
                   .append(INDENT)
                   .append("<script type=\"text/javascript\" src=\"")
                   .append(libreriaFunGenerales)
                   .append("\"></script>\n");
                   // Arguments go in this order: an empty string, div id, double-click message,
                   // replacement image path, image id, logout URL, description and caption. The
                   // order must match the parameters of controlarDobleClick.
                   codHTML.append(INDENT)
                   .append(INDENT)                   
                   .append("<a href=\"javascript:controlarDobleClick(")
                   .append("'', ")
                   .append("'")
                   .append(idDiv)
                   .append("', ")
                   .append("'")
                   .append(BundleTextosTraducidos.getTexto(ficheroBundleFRACC,
                                                               "comun.btn.desconectar.dobleclick.mensaje"))
                   .append("',")
                   .append("'")
                   .append(this.imagenBotonDobleClickAnulado)
                   .append("', ")
                   .append("'")
                   .append(idImagen)
                   .append("', ")
                   .append("'ServletAccion?ACCION=LOGOUT',")
                   .append("'")
                   .append(BundleTextosTraducidos.getTexto(ficheroBundleFRACC,
                                                               "comun.btn.desconectar.descripcion"))
                  .append("',")
                   .append("'")                   
                  .append(BundleTextosTraducidos.getTexto(ficheroBundleFRACC,
                                                               "comun.btn.desconectar.literal"))
                  .append("'").append(");\"");               
                 } else {
                     // Without double-click blocking, the link goes straight to the logout action.
                     codHTML.append(INDENT).append(INDENT)
                     .append("<a href=\"ServletAccion?ACCION=LOGOUT\"");                     
                 }

                 // El resto del contenido de la ancla y el resto debe ser común
                 codHTML.append(" onmouseover=\"window.status='")
                 .append(BundleTextosTraducidos.getTexto(ficheroBundleFRACC,
                                                         "comun.btn.desconectar.descripcion"))
                 .append("';return true;\" onmouseout=\"window.status=' ';return true;\">\n")
        		 .append(INDENT)
                 .append(INDENT)
                 .append(INDENT)
                 .append("<img src=\"./images/salir.gif\" border=\"0\" title=\"")                 
                 .append(BundleTextosTraducidos.getTexto(ficheroBundleFRACC,
                                                         "comun.btn.desconectar.descripcion"))
                 .append("\" alt=\"")
                 .append(BundleTextosTraducidos.getTexto(ficheroBundleFRACC,
                                                         "comun.btn.desconectar.descripcion"))
                 .append("\"/>\n")
                 .append(INDENT)
                 .append(INDENT)
                 .append("</a>\n")
                 .append(INDENT)
                 .append(INDENT)
                 .append("<br/>")
                 .append(BundleTextosTraducidos.getTexto(ficheroBundleFRACC,
                                                         "comun.btn.desconectar.literal"))
                 .append("\n")
                 .append(INDENT)
                 .append("</div>\n")
                 .append("</td>\n");
                // The HTML is always built, but printing is skipped when the bean's OP field
                // equals "L".
                if (!(this.bean.getCampo("OP")!=null && this.bean.getCampo("OP").compareTo("L") == 0)){
                    pageContext.getOut().print(codHTML.toString());
                }                
                // The tag has no body to evaluate; all output is produced here.
                return Tag.SKIP_BODY;
			} catch (Throwable t) {
				// Any failure, including a write error on the page output, is rethrown wrapped as
				// a JspTagException.
				throw new JspTagException("Ocurrió un problema al ejecutar el tag", t);
			}
		}
    
    public int doEndTag() {            
        // Nothing is left to render at the end tag, so the rest of the page is evaluated.
        return Tag.EVAL_PAGE;
    }

    /**
     * @param anularDobleClick el anularDobleClick a asignar
     */
    public void setAnularDobleClick(final Boolean anularDobleClick) {
      // A null value is turned into false in doStartTag, so the plain logout link is used.
      this.anularDobleClick = anularDobleClick; 
    }    
    
    /**
     * @param imagenBotonDobleClickAnulado la imagenBotonDobleClickAnulado a asignar
     */
    public void setImagenBotonDobleClickAnulado(final String imagenBotonDobleClickAnulado) {
      // Read only when double-click blocking is on; it is passed to controlarDobleClick as the
      // image path.
      this.imagenBotonDobleClickAnulado = imagenBotonDobleClickAnulado; 
    }
}

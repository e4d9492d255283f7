package ip2.comun.controlapp.vista.tags;

import ip2.comun.utilidades.formateo.vista.FormateadorHTML;
import ip2.comun.utilidades.formateo.vista.FormateadorJavascript;
import ip2.comun.config.negocio.ComponenteConfiguracion;
import ip2.comun.utilidades.traduccion.BundleTextosTraducidos;
import ip2.comun.utilidades.traduccion.ConfiguracionI18N;
import ip2.comun.utilidades.traduccion.Traducible;

import javax.servlet.jsp.JspTagException;
import javax.servlet.jsp.tagext.Tag;
import javax.servlet.jsp.tagext.TagSupport;

/**
 * Tag personalizado para insertar un botón de ayuda para la aplicación
 * 
 * Atributos del custom Tag: 
 * (*) imagen(true|false): indica si como acceso a la ventana de ayuda se
 *  mostrará una imagen o un botón
 * (*) url: URL a mostrar en la ventana de ayuda. En caso de no definir nada, 
 * se lanzará la URL alojada en el parámetro URL_BOTON_AYUDA en el
 * properties de configuración de la aplicación <BR>
 */
public class TagBotonAyuda extends TagSupport implements Traducible {

	private static final String ESTA_CLASE = TagBotonAyuda.class.getName();
 
  // Atributos de los tag.
  String literal;
	String desc;
	String url;
	Boolean imagen = Boolean.TRUE;
	String bundle;
    String claveDescripcion;
    String claveLiteral;

  /**
   * Finaliza el tag generando la parte de html correspondiente en el output.
   * @exception JspTagException si se produce un error.
   */
  public int doEndTag() throws JspTagException {
    try {
                  
      //Si la URL no está establecida, recuperarla del properties de Config.
      if (url == null){
        String urlBotonAyuda = ComponenteConfiguracion.getInstancia().getParametro("URL_BOTON_AYUDA");
        url = (urlBotonAyuda != null)?urlBotonAyuda:"ayuda.html";
      }

    
    // Si imagen no está definido, por defecto su valor es True
      imagen = (imagen == null)?true:imagen.booleanValue();  
    
      bundle = (bundle != null && !"".equals(bundle)?bundle:ConfiguracionI18N.getConfiguracionI18N().getBundlePorDefecto().getAlias());
      String bundleComprobado = "";
      if (BundleTextosTraducidos.isAlias(bundle)) {
          bundleComprobado = BundleTextosTraducidos.getPathBundleFromAlias(bundle);
      }
      bundle = (bundle == null || !bundleComprobado.equals(""))?bundleComprobado:bundle;
      // Recuperamos el texto para la descripción
      String tradDescripcion = BundleTextosTraducidos.getTextoDeAtributoOClave(desc, claveDescripcion, bundle,
                                                                                "comun.btn.ayuda.descripcion",
                                                                                ConfiguracionI18N.getConfiguracionI18N().getBundle("FRACCBundle").getNombreBase(),
                                                                                false);
      // Recuperamos el texto para el literal
      String tradLiteral = BundleTextosTraducidos.getTextoDeAtributoOClave(literal, claveLiteral, bundle,
                                                                                "comun.btn.ayuda.literal",
                                                                                ConfiguracionI18N.getConfiguracionI18N().getBundle("FRACCBundle").getNombreBase(),
                                                                                true);
      StringBuffer btn = new StringBuffer();
      btn.append("<td width=\"60\" align=\"center\">\n");
      String propiedadesVentana = "resizable=yes,width=500,height=400,scrollbars=yes,menubar=no,status=yes,toolbar=no,location=no,resizable=yes";
      
      if (imagen.booleanValue()) {
          btn.append("<a href=\"javascript:abreVentanaNav('")
          .append(url)
          .append("','")
          .append(propiedadesVentana)
          .append("')\" onmouseover=\"window.status='")
          .append(FormateadorHTML.escaparAHTML(FormateadorJavascript.escaparAJavascript(tradDescripcion)))
          .append("';return true;\"")
          .append(" onmouseout=\"window.status=' ';return true;\">\n")
          .append("<img src=\"./images/ayuda.gif\" border=\"0\" title=\"")
          .append(FormateadorHTML.escaparComillas(tradDescripcion))
          .append("\"/>")
          .append("</a>\n<br/> ")
          .append(tradLiteral);
          
      }else {
          btn.append("<input type=\"button\" class=\"boton\" name=\"ayuda\" value=\"")
          .append(tradDescripcion)
          .append("\" onClick=\"javascript:abreVentanaNav('")
          .append(url)
          .append("','")
          .append(propiedadesVentana)
          .append("')\" ><br/> ");        
      }
      btn.append("</td>");
      pageContext.getOut().print(btn.toString());
      return Tag.EVAL_PAGE;
    } catch (Throwable t) {
      throw new JspTagException("Ocurrió un problema al ejecutar el tag", t);
    }
  }
  
   /**
   * @param url El url a asignar
   */
  public void setUrl(String url) {
    this.url = url;
  }

  /**
   * @param desc El desc a asignar
   */
  public void setDesc(String desc) {
    this.desc = desc;
  }

	/**
	 * @param literal el literal a asignar
	 */
	public void setLiteral(final String literal) throws JspTagException {
		this.literal = literal;
	}

	/**
	 * @param imagen el imagen a asignar
	 */
	public void setImagen(final Boolean imagen) {
		this.imagen = imagen;
	}

       /* (non-Javadoc)
     * @see ip2.comun.utilidades.traduccion.Traducible#setBundle(java.lang.String)
     */
    public void setBundle(final String bundle) throws JspTagException {
        this.bundle = bundle;
    }

    /* (non-Javadoc)
     * @see ip2.comun.utilidades.traduccion.Traducible#setClaveDescripcion(java.lang.String)
     */
    public void setClaveDescripcion(final String claveDescripcion) throws JspTagException {
        this.claveDescripcion = claveDescripcion;
    }

    public void setClaveLiteral(final String claveLiteral) throws JspTagException {
        this.claveLiteral = claveLiteral;
    }
    
}

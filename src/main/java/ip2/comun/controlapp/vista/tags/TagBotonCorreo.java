package ip2.comun.controlapp.vista.tags;

import ip2.comun.utilidades.formateo.vista.FormateadorHTML;
import ip2.comun.utilidades.formateo.vista.FormateadorJavascript;
import ip2.comun.controlapp.negocio.BeanGenerico;
import ip2.comun.utilidades.traduccion.BundleTextosTraducidos;
import ip2.comun.utilidades.traduccion.ConfiguracionI18N;
import ip2.comun.utilidades.traduccion.Traducible;

import javax.servlet.http.HttpServletRequest;
import javax.servlet.jsp.JspTagException;
import javax.servlet.jsp.tagext.Tag;
import javax.servlet.jsp.tagext.TagSupport;

/**
 * Tag personalizado para insertar un botón de correo para la aplicación
 * 
 * Atributos son opcionales:
 * (*) direccion: dirección actual del correo
 * (*) asunto: asunto a utilizar por defecto.<BR>
 * 
 * Si en la request existe el Bean "Bean" con su campo OP a valor "L",
 * el botón no se muestra.
 *  
 */
public class TagBotonCorreo extends TagSupport implements Traducible {
	private static final String ESTA_CLASE = TagBotonCorreo.class.getName();
  // Atributos de los tag.
	// Bean para determinar si procede incluir este tag
	BeanGenerico bean;
  
	//Dirección del correo por defecto.
	String direccionCorreo = "soporte@correo.example";
	
	//Dirección del asunto del correo por defecto.
	String asunto;
       String claveAsunto;
       String bundle;
	
	/**
	 * Inicia el tag recuperando el bean y los valores por defecto.
	 * @exception JspTagException si se produce un error.
	 */
	@Override
    public int doStartTag() throws JspTagException {    
    HttpServletRequest req = (HttpServletRequest) pageContext.getRequest();
    bean = (BeanGenerico) req.getAttribute("Bean");

    bean = (bean == null)?new BeanGenerico():bean;     
    try{ 
         // Recuperar el asunto por defecto
        if ((asunto == null || "".equals(asunto)) && (claveAsunto == null || "".equals(claveAsunto))) {
            asunto =  BundleTextosTraducidos.getTexto(ConfiguracionI18N.getConfiguracionI18N().getBundle("FRACCBundle").getNombreBase(),
                                                      "fracc.tags.botonCorreo.asuntoPorDefecto");
        }
        if (bundle == null || "".equals(bundle)) {
            bundle = ConfiguracionI18N.getConfiguracionI18N().getBundlePorDefecto().getAlias();
        }

		  return Tag.SKIP_BODY;
    }catch(Throwable t){
          throw new JspTagException("Ocurrió un problema al ejecutar el tag",t);
    }
  }

  /**
   * Finaliza el tag generando la parte de html correspondiente en el output.
   * @exception JspTagException si se produce un error.
   */
  public int doEndTag() throws JspTagException {
    try {        
    direccionCorreo= (direccionCorreo != null && !"".equals(direccionCorreo))?direccionCorreo:"soporte@correo.example";
    asunto= ((asunto != null && !"".equals(asunto)) || (claveAsunto != null && !"".equals(claveAsunto)))?asunto:BundleTextosTraducidos.getTexto(ConfiguracionI18N.getConfiguracionI18N().getBundle("FRACCBundle").getNombreBase(),
                                                                                          "fracc.tags.botonCorreo.asuntoPorDefecto");
    bundle = (bundle != null && !"".equals(bundle)) ? bundle : ConfiguracionI18N.getConfiguracionI18N().getBundlePorDefecto().getAlias();
    String bundleComprobado = "";
        // Comprobar si bundle de referencia es un Alias
        if (BundleTextosTraducidos.isAlias(bundle)) {
            bundleComprobado = BundleTextosTraducidos.getPathBundleFromAlias(bundle);
        }
        bundle = (bundle == null || !bundleComprobado.equals(""))?bundleComprobado:bundle;

    // Recuperamos el texto para el asunto
    String tradAsuntoCorreo = BundleTextosTraducidos.getTextoDeAtributoOClave(asunto, claveAsunto, bundle, false);

    if (!(bean.getCampo("OP")!=null && bean.getCampo("OP").compareTo("L") == 0)){
        StringBuffer codigoHTML = new StringBuffer("");
        codigoHTML.append("<td width=60 align=center>")
        .append("  <a href=\"mailto:")
        .append(direccionCorreo)
        .append("?subject=")
        .append(tradAsuntoCorreo)
        .append("\" onmouseover=\"window.status='")
        .append(FormateadorHTML.escaparAHTML(FormateadorJavascript.escaparAJavascript(tradAsuntoCorreo)))
        .append("';return true;\" onmouseout=\"window.status=' ';return true;\">\n")
        .append("    <img src=\"./images/FirmaCor.gif\" border=0 title=\"")
        .append(FormateadorHTML.escaparComillas(tradAsuntoCorreo)).append("\" /></a>\n<br/>")
        .append(tradAsuntoCorreo)
        .append("</td>");
        
      pageContext.getOut().print(codigoHTML.toString());
    }
    return Tag.EVAL_PAGE;
    } catch (Throwable t) {
      throw new JspTagException("Ocurrió un problema al ejecutar el tag", t);
    }
	}
	  
    /**
   * @param direccionCorreo El direccionCorreo a asignar
   */
  public void setDireccion(String direccionCorreo) {
    this.direccionCorreo = direccionCorreo;
  }
  
    /**
   * @param asunto el asunto del correo
   */
  public void setAsunto(String asunto) {
    this.asunto = asunto;
  }
   
    
    /**
     * @param claveAsunto clave en el bundle del asunto del correo
     */
    public void setClaveAsunto(final String claveAsunto) {
      this.claveAsunto = claveAsunto;
    }

    /**
     * @param bundle alias del bundle
     */
    public void setBundle(final String bundle) {
      this.bundle = bundle;
    }  

}

package ip2.comun.controlapp.vista.tags;

import ip2.comun.utilidades.formateo.vista.FormateadorHTML;
import ip2.comun.utilidades.formateo.vista.FormateadorJavascript;
import ip2.comun.controlapp.negocio.BeanGenerico;
import ip2.comun.utilidades.encriptar.CifradorFRACC;
import ip2.comun.utilidades.formateo.Cadena;
import ip2.comun.utilidades.http.UtilidadesHTTP;
import ip2.comun.utilidades.tag.EvaluadorEL;

import javax.servlet.http.HttpServletRequest;
import javax.servlet.jsp.JspTagException;
import javax.servlet.jsp.tagext.TagSupport;

/**
 * Tag que genera la cabecera (TH) de una columna de tabla. Si la tabla no está ordenada ya por
 * esta columna, la cabecera es un enlace que vuelve a lanzar la acción ordenando por ella.
 *  <p>
 *  Ejemplo de uso de este tag:<br>
 *  &nbsp;&nbsp;&nbsp;<code>&lt;ip2:CabeceraColumnaOrden idColumna="xx" nomColumna="xx"
 *  accion="xx" estado="xx" colspan="xx" width="xx" /&gt;</code>
 */
public class TagCabeceraColumnaOrden extends TagSupport {

  // String con el nombre de la clase para usarlo en traza.
  private static final String ESTA_CLASE = TagCabeceraColumnaOrden.class.getName();

  private BeanGenerico bean;
  private String idColumna; 
  private String nomColumna;
  private String accion;
  private Integer estado;
  private String colspan;
  private String width;
  // Parámetros para pasar la URL anterior
  private Boolean urlback = Boolean.FALSE;
  private String nomUrlback;
  
  /**
   * Metodo del tag.
   */
  public int doStartTag() {
    HttpServletRequest req = (HttpServletRequest) pageContext.getRequest();
    bean = (BeanGenerico)req.getAttribute("Bean");
    return SKIP_BODY;
  }

  /**
   * Metodo del tag
   */  
  public int doEndTag() throws JspTagException {
    try {
      EvaluadorEL evaluador = new EvaluadorEL(pageContext, this);
      
      // Valores por defecto
      estado = (estado == null) ? 0 : estado.intValue();
      urlback = (urlback == null) ? false : urlback.booleanValue();
      
      StringBuffer codHTML = new StringBuffer("");
      String params = Cadena.formatearNulo(bean.getCampo("PARAMS"));
      String orden  = bean.getCampo("ORDEN");
      String sololect = bean.getCampo("SOLOLECT");
      // URL anterior, tomada del campo indicado si se ha dado su nombre
      String urlback_s = bean.getCampo("URLBACK");
      if( urlback && nomUrlback!=null ) { urlback_s = bean.getCampo(nomUrlback); }
      String titleColumna = "Ordenar por "+Cadena.sustituirCadena(nomColumna,"<BR>"," ");
      if( orden==null || orden.compareTo(idColumna)==0 ) {
        codHTML.append("<TH");
        if( colspan!=null ) { codHTML.append(" colspan=").append(colspan); }
        if( width!=null )   { codHTML.append(" width=").append(width);    }
        codHTML.append(">").append(nomColumna).append("</TH>");
      }
      else {
        codHTML.append("<TH");
        if( colspan!=null ) { codHTML.append(" colspan=").append(colspan); }
        if( width!=null )   { codHTML.append(" width=").append(width);     }
        codHTML.append("><A class=\"orden\" TITLE=\"").append(FormateadorHTML.escaparComillas(titleColumna))
               .append("\" HREF=\"ServletAccion?ACCION=").append(accion)
               .append("&ESTADO=").append(estado).append(params)
               .append("&ORDEN=").append(idColumna);
        if( sololect!=null )
           codHTML.append("&SOLOLECT=").append(CifradorFRACC.encrypt(sololect,
                 CifradorFRACC.claveSesion(pageContext.getSession()),true));
        if( urlback && urlback_s!=null ) {
          codHTML.append("&URLBACK=")
          .append(UtilidadesHTTP.urlEncode(urlback_s));
        }
        codHTML.append("\"")
               .append(" onmouseover=\"window.status='")
               .append(FormateadorHTML.escaparAHTML(FormateadorJavascript.escaparAJavascript(titleColumna))).append("';return true;\" onmouseout=\"window.status=' ';return true;\">")
               .append(nomColumna)
               .append("</A></TH>");
      }
      // Concateno todo a la salida
      pageContext.getOut().print(codHTML.toString());
    }
    catch (Throwable t) {
      throw new JspTagException("Ocurrió un problema al ejecutar el tag", t);
    }
    return EVAL_PAGE;
  }
  
  /**
   * Id por el que se ordenará
   * @param idColumna
   */
  public void setIdColumna(String idColumna) {
    this.idColumna = idColumna;
  }
  
  /**
   * Texto a mostrar en la columna
   * @param nomColumna
   */
  public void setNomColumna(String nomColumna) {
    this.nomColumna = nomColumna;
  }
  
  /**
   * Acción de la cabecera
   * @param accion
   */
  public void setAccion(String accion) {
    this.accion = accion;
  }
  
  /**
   * Estado de la cabecera
   * @param estado
   */
  public void setEstado(Integer estado) {
    this.estado = estado;
  }
  
  /**
   * Colspan del Th
   * @param colspan
   */
  public void setColspan(String colspan) {
    this.colspan = colspan;
  }

  /**
   * Width del Th
   * @param width
   */
  public void setWidth(String width) {
    this.width = width;
  }

  /**
   * Boolean para indicar que se debe pasar el parámetro URLBACK en el enlace
   * @param urlback
   */
  public void setUrlback(Boolean urlback) {
    this.urlback = urlback;
  }

  /**
   * Nombre del campo del bean que contiene la URL anterior
   * @param nomUrlback
   */
  public void setNomUrlback(String nomUrlback) {
    this.nomUrlback = nomUrlback;
  }
  
}

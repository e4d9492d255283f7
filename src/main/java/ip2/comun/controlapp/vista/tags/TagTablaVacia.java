package ip2.comun.controlapp.vista.tags;

import ip2.comun.controlapp.negocio.BeanGenerico;
import ip2.comun.utilidades.traduccion.BundleTextosTraducidos;
import ip2.comun.utilidades.traduccion.ConfiguracionI18N;
import ip2.comun.utilidades.traduccion.Traducible;

import javax.servlet.http.HttpServletRequest;
import javax.servlet.jsp.JspTagException;
import javax.servlet.jsp.tagext.TagSupport;

/**
 * Este marca genera una alerta de aviso si una tabla de datos está vacía,
 * y vuelve atrás en el historial del navegador.
 * Para ello, debe ser llamado con el <i>getNumElemsTabla</i> del bean inicializado.
 * <p>Ejemplo de uso:<br>
 * <tag:TagTablaVacia tabla="OBSFINANC"/>
 * <p>donde:
 * <ul><li>alerta: booleano que indica si se debe mostrar una alerta cuando la tabla indicada se
 * encuentre vacía. Si no se indica, por defecto es true. En caso de ser false, no se lanzará la
 * alerta y se imprimirá un mensaje informando de tabla vacía.</li>
 * <li>url: indica la página a la que se dirigirá cuando se acepte el mensaje informando que la
 * tabla está vacía. Si no se indica, se dirige a la página anterior (mediante el <i>history.back</i>).
 * Es opcional.</li>
 * <li>tabla: nombre de la tabla de la que se quiere saber el número de filas. Es obligatoria.
 * </li>
 * <li>bundle: atributo opcional. Indica el alias o el nombre completo del bean de tipo ResourceBundle que
 * contendrá (entre otros) los textos de los mensajes traducidos de la jsp.
 * <br>Si no se indica, se utilizará el bundle por defecto definido en el fichero de configuración de la
 * internacionalización de la aplicación.
 * <br>Los textos de información para esta clase se obtendrán del bundle indicado por este
 * atributo o del bundle por defecto.
 * </li>
 * </ul>
 */

public class TagTablaVacia extends TagSupport implements Traducible {

  /** Nombre de esta clase */
  private static final String ESTA_CLASE = TagTablaVacia.class.getName();

  /** Datos para la vista y acciones del usuario */
  BeanGenerico bean;

  /* ATRIBUTOS DEL TAG */
  /** Tabla a comprobar */
  String tabla;
  /**
   * Indica si el aviso de la tabla será un alerta o un mensaje en la jsp.<br>
   * Por defecto a true.
   */
  Boolean alerta = Boolean.TRUE;
  /** URL a la que debe volver si se acepta el mensaje. */
  String url;
  /** Indica el bundle de textos traducidos donde se busca la clave en caso de no contener un valor vacío. */
  String bundle;

  public int doStartTag() {

    HttpServletRequest req = (HttpServletRequest)pageContext.getRequest();

    /* SE RECUPERAN LOS BEANS DEL AMBITO AQUIEN CORRESPONDE*/
    bean = (BeanGenerico)req.getAttribute("Bean");
    bean = (bean == null)? new BeanGenerico():bean;

    return SKIP_BODY;
  }

  public int doEndTag() throws JspTagException {

    try {

      // Alert por defecto si es null.
      alerta = (alerta == null)? true : alerta.booleanValue();

      // Antes de iniciar la escritura en el stream, verificamos los atributos del idioma del tag.
      bundle = (bundle != null && !"".equals(bundle)? bundle:ConfiguracionI18N.getConfiguracionI18N().getBundlePorDefecto().getAlias());
      String bundleEstandar = BundleTextosTraducidos.getPathBundleFromAlias(bundle);

      if (bundle != null && bundleEstandar.equals("")) {
        // Por lo que el bundle no es ni un alias ni un path a un bundle, sino un nombre concreto del mismo.
      }
      else {
        bundle = bundleEstandar;
      }

      if (bean.getNumElemsTabla(tabla) == 0) {
        if (alerta) {
          // Mostramos mensaje en alert y despues volvemos al historial del navegador.
          pageContext.getOut().print("<script>\n");
          String msg = bean.getCampo("MSGS");
          // Si se ha enviado mensaje para mostrar informamos de él
          if (msg != null && msg.equals("1")) {
            pageContext.getOut().print("alert('" +
                                       bean.getCampo("MSG_STR").replace("\\", "\\\\").replace('\"','\'').replace("'", "\\'").replace("\r", "").replace('\n','.').replace("</", "<\\/") +
                                       "');\n");
          }
          pageContext.getOut().print("  alert('");
          pageContext.getOut().print(BundleTextosTraducidos.getTexto(bundle, "fracc.tags.tablaVacia.alerta"));
          pageContext.getOut().print("');\n");
          pageContext.getOut().print("  if (window.name == 'subVentana') {\n");
          pageContext.getOut().print("    window.close();\n");
          pageContext.getOut().print("  }\n");
          pageContext.getOut().print("  else {\n");
          if (url != null)
            pageContext.getOut().print("    document.location.replace('"+url+"');\n");
          else
            pageContext.getOut().print("    history.back();\n");
          pageContext.getOut().print("  }\n");
          pageContext.getOut().print("</script>\n");
        } else {
          StringBuffer codigoSalida = new StringBuffer("<p>");
          codigoSalida.append(BundleTextosTraducidos.getTexto(bundle, "fracc.tags.tablaVacia.noInfo"))
                      .append("</p>");
          pageContext.getOut().print(codigoSalida.toString());
        }
      }

      return EVAL_PAGE;
    } catch (Throwable t) {
      throw new JspTagException("Ocurrió un problema al ejecutar el tag", t);
    }

  }

  /**
   * Atributo del tag (opcional).
   * <br>Booleano para la tabla. Si se marca a true, al comprobar que la tabla indicada está vacía, se realizará una
   * alerta en lugar de imprimir un mesaje.
   */
  public void setAlerta(Boolean alerta) { this.alerta = alerta; }

  /** Atributo del tag (opcional).
   * <br>URL hacia donde vuelve si acepta el mensaje de tablaVacia  */
  public void setUrl(String url) { this.url = url; }

  /**
   * Atributo del tag.
   * <br>Tabla sobre la que se desea comprobar si está o no vacía
   */
  public void setTabla(String tabla) { this.tabla = tabla; }

  /** Atributo del tag (opcional).
   * <br>Indica el bundle de textos traducidos donde se buscará la clave en caso de no contener un.<br>
   * No obligatorio.
   * <br>Se puede indicar el alia del archivo o el nombre completo del bundle.
   */
  public void setBundle(String bundle) { this.bundle = bundle; }

}

package ip2.comun.controlapp.vista.tags;

import ip2.comun.config.negocio.ComponenteConfiguracion;
import ip2.comun.config.negocio.FraccConfigProperties;
import ip2.comun.excepciones.negocio.ExcepcionTecnicaAccesoRecursos;
import ip2.comun.utilidades.desarrollo.DevHelper;
import ip2.comun.utilidades.traduccion.BundleTextosTraducidos;
import ip2.comun.utilidades.traduccion.ConfiguracionI18N;

import javax.servlet.http.HttpServletRequest;
import javax.servlet.jsp.JspTagException;
import javax.servlet.jsp.tagext.TagSupport;

/**
 * Este tag es el encargado de generar (imprimir en el response) el código HTML para representar
 * la barra de título de una jsp.<br>
 * Es preciso ejecutar este tag dentro de una tabla y con un formato determinado para que no
 * fallen las clases de colores del texto y de fondo de las celdas de la tabla.<p>
 * El código HTML generado es:<br>
 *         <pre>
 *         <tr>
 *           <td colspan="2">
 *             <table cellspacing="0" cellpadding="0" border="0" width="100%">
 *               <tr>
 *                 <td class="titulo" width="65%">(*)</td>
 *                 <td class="color" width="10%" align="center">(**)</td>
 *                 <td class="color" width="25%" align="right">(Nombre del usuario) (entorno)</td>
 *               </tr>
 *             </table>
 *           </td>
 *         </tr>
 *       </pre>
 *
 * donde:
 * <ul>
 * <li>(*): es el texto que se le indica como atributo <i>titulo</i>.</li>
 * <li>(**): se trata del texto que se desea como centro de la barra.
 *      Corresponde al atributo <i>textoCentroBarra</i> y, opcionalmente se puede dejar vacío,
 *      por lo que éste lo tomará de los ficheros de configuración.</li>
 * <li>(Nombre del usuario): nombre del usuario registrado en sesión. No es necesario aportar
 *     ningún tipo de dato en concreto para que muestre el valor deseado.
 * </li>
 * <li>(entorno): código del entorno donde se encuentra al aplicación. No es necesario aportar
 *     ningún tipo de dato en concreto para que muestre el valor deseado.
 * </li>
 * </ul>
 * <p><b>Atributos del tag:</b>
 * <ul>
 * <li><i>titulo</i>: (obligatorio) representa al título del bloque de la página sobre el que se insertará
 * la barra de título.</li>
 * <li><i>bundle</i>: (opcional) indica el alias o el nombre completo del bean de tipo
 * ResourceBundle que contendrá (entre otros) los textos de los mensajes traducidos de la jsp.
 * <br>Si no se indica, se utilizará el bundle por defecto definido en el fichero de
 * configuración de la internacionalización de la aplicación.
 * </li>
 * <li><i>claveTitulo</i>: (opcional) indica la clave y path de la propiedad en el bundle.
 * Necesaria para usar el bundle. Ejemplo: mis.acciones.pantalla.titulo
 * </li>
 * <li><i>textoCentroBarra</i>: (opcional) texto que se desea se vea como centro en la
 * barra de título. Si no se indica ninguno, se tomará el del fichero de configuración.
 * </li>
 * <li><i>textoConcatenadoPrevio</i>: (opcional) texto que se desea se concatene al
 * título de la barra.
 * </li>
 * <li><i>textoConcatenadoPosterior</i>: (opcional) texto que se desea se concatene al
 * final del título de la barra.
 * </li>
 * </ul>
 */

public class TagTitulo extends TagSupport {

  /** Identificador único de UID. */
  private static final long serialVersionUID = 237L;

  /** Texto que aparece en el título de la barra*/
  String titulo;
  /** Bundle de textos traducidos donde se busca la clave del título. */
  String bundle;
  /** Clave en el bundle del texto del título. */
  String claveTitulo;

  String textoConcatenadoPrevio;
  String textoConcatenadoPosterior;
  String textoCentroBarra;

  public int doStartTag() {
    return SKIP_BODY;
  }


  /**
   * Procedimiento encargado de crear e imprimir el trozo
   * de HTML correspondiente  a la barra de título de la página.<br>
   * Recibe el título y con él construye la barra.
   * @exception JspTagException si ocurre algún problema al ejecutar el tag.
   */
  public int doEndTag() throws JspTagException {
    try {
      textoConcatenadoPrevio = textoConcatenadoPrevio == null ? "" : textoConcatenadoPrevio;
      textoConcatenadoPosterior = textoConcatenadoPosterior == null ? "" : textoConcatenadoPosterior;
      textoCentroBarra = textoCentroBarra == null ? "" : textoCentroBarra;
      bundle = (bundle != null && !"".equals(bundle) ? bundle:ConfiguracionI18N.getConfiguracionI18N().getBundlePorDefecto().getAlias());
      
      // Antes de iniciar la escritura en el stream, verificamos los atributos del idioma del tag
      String bundleComprobado = "";
      if (BundleTextosTraducidos.isAlias(bundle)) {
        bundleComprobado = BundleTextosTraducidos.getPathBundleFromAlias(bundle);
      }
      if (bundle != null && bundleComprobado.equals("")) {
        // Por lo que el bundle no es ni un alias ni un path a un bundle, sino un nombre concreto del mismo.
      }
      else {
        bundle = bundleComprobado;
      }

      // Se obtiene el texto del título.
      String tradTitulo = BundleTextosTraducidos.getTextoDeAtributoOClave(titulo, claveTitulo, bundle,true);

      // Recuperamos el usuario conectado.
      HttpServletRequest req = (HttpServletRequest)pageContext.getRequest();
      String nomUsuario = (String)req.getSession().getAttribute("NombreUsu");

      // Hay que comprobar si esta entrando en produccion o no.
      // Segun sea el caso se añadira al nomUsuario el entorno en el que está o no
      StringBuffer entorno = new StringBuffer("");
      // Asignación del entorno
      String entornoAuxiliar = DevHelper.getEntorno();
      if ("PRODUCCION".equals(entornoAuxiliar)) {
          entorno = new StringBuffer("");         // por lo que no se añade nada más al usuario
      }else {
          entorno.append(" (").append(entornoAuxiliar).append(")");
      }

      // Creación del código HTML que se deberá enviar al stream.
      StringBuffer codHTML = new StringBuffer("");
      codHTML.append("<tr><td colspan=\"2\">\n");
      codHTML.append("  <table cellspacing=\"0\" cellpadding=\"0\" border=\"0\" width=\"100%\">\n");
      codHTML.append("    <tr><td class=\"titulo\" width=\"65%\">")
             .append(textoConcatenadoPrevio).append(tradTitulo).append(textoConcatenadoPosterior)
             .append("</td>\n");
      codHTML.append("        <td class=\"color\" width=\"10%\" align=\"center\">")
             .append(getValorTextoCentroBarra(textoCentroBarra))
             .append("</td>\n");
      codHTML.append("        <td class=\"color\" width=\"25%\" align=\"right\">")
             .append(nomUsuario == null ? "" : nomUsuario).append(entorno).append("</td></tr>\n");
      codHTML.append("  </table>\n");
      codHTML.append("</td></tr>");

      // Por último imprimimos el código al stream.
      pageContext.getOut().print(codHTML.toString());

      return EVAL_PAGE;
    } catch (Throwable t) {
      throw new JspTagException("Ocurrió un problema al ejecutar el tag", t);
    }
  }

  /**
   * Este atributo es el texto que aparecerá en la barra de tatulo
   * @param titulo El titulo de la barra en caso de que se rellene
   *               este campo y no <i>claveTitulo</i>.
   */
  public void setTitulo(String titulo) throws JspTagException {
    this.titulo = titulo;
  }

  /** Atributo del tag (opcional).
   * <br>Indica el bundle de textos traducidos donde se buscará la clave en caso de no contener un.<br>
   * No obligatorio.
   * <br>Se puede indicar el alia del archivo o el nombre completo del bundle.
   */
  public void setBundle(String bundle) throws JspTagException { this.bundle = bundle; }

  /**
   * Indica la clave y path de la porpiedad indicada.
   */
  public void setClaveTitulo(String claveTitulo) throws JspTagException {
    this.claveTitulo = claveTitulo;
  }

  /**
   * Texto que se concatenará previamente al de la barra<br>
   * Opcional
   */
  public void setTextoConcatenadoPrevio(String textoConcatenadoPrevio) throws JspTagException {
    this.textoConcatenadoPrevio = textoConcatenadoPrevio;
  }

  /**
   * Texto que se concatenará posteriormente al de la barra<br>
   * Opcional
   */
  public void setTextoConcatenadoPosterior(String textoConcatenadoPosterior) throws JspTagException {
    this.textoConcatenadoPosterior = textoConcatenadoPosterior;
  }

  /**
   * Texto que se mostrará en el centro de la barra
   * @param textoCentroBarra
   */
  public void setTextoCentroBarra(String textoCentroBarra) {
    this.textoCentroBarra = textoCentroBarra;
  }

  /**
   * Devuelve el texto del centro de la barra
   * @return String
   */
  public String getTextoCentroBarra() {
    return textoCentroBarra;
  }

  /**
   * Obtiene el texto del centro de la barra del fichero de configuración; si este remite a
   * un parámetro (prefijo "config.param."), se toma el valor del parámetro cuando existe.
   */
  private String getValorTextoCentroBarra(String textoCentroBarra) throws ExcepcionTecnicaAccesoRecursos {
    String valor = textoCentroBarra;
    String valorEnTbparametros = "";
    String valorEnFraccConfig = FraccConfigProperties.
        getDato("fracc.barraTitulo.textoCentroBarra." + textoCentroBarra);
    if ((valorEnFraccConfig != null) &&
        (valorEnFraccConfig.startsWith("config.param."))) {
      StringBuffer parametro = new StringBuffer(valorEnFraccConfig.
                                                substring("config.param.".length()));
      valorEnTbparametros = ComponenteConfiguracion.getInstancia().
          getParametro(parametro.toString());
      if (valorEnTbparametros != null) {
        valor = valorEnTbparametros;
      }
      else {
        valor = valorEnFraccConfig;
      }
    }
    else if (valorEnFraccConfig != null) {
      valor = valorEnFraccConfig;
    }
    return valor;
  }

}

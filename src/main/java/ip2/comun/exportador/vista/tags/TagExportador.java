package ip2.comun.exportador.vista.tags;

import ip2.comun.utilidades.http.UtilidadesHTTP;
import ip2.comun.utilidades.traduccion.BundleTextosTraducidos;
import ip2.comun.utilidades.traduccion.ConfiguracionI18N;
import ip2.comun.utilidades.traduccion.Traducible;

import javax.servlet.jsp.JspTagException;
import javax.servlet.jsp.tagext.BodyTagSupport;

/** Descripción: Componente que permite añadir a las páginas un enlace para exportar la información
 * que aparece en las tablas (tabla de datos o lista), o la que se obtenga como resultado de la ejecución de una sentencia SQL.
 * En los casos en los que la información de la pantalla se obtenga a partir de la ejecución de una sentencia
 * SQL, dicha sentencia SQL será necesaria para poder realizar la exportación de datos.
 * Dicha sentencia estará formada por una sentencia SQL en la que para los valores de los campos
 * que dependan de los datos introducidos por el usuario en los controles de la página se puedan alternativamente: 
 * <p> (i) utilizar los parámetros de consulta (<code>?</code>) en los atributos de la sentencia SQL, para lo que será necesario rellenar alternativamente en
 * los atributos <code>datosParamSql</code> y <code>tiposDatosParamSql</code> las listas (separados por comas) con los datos a aplicar en
 * cada uno de los parámetros que aparecen en la sentencia SQL y sus tipos, 
 * <p> (ii) o utilizar la sintaxis #[ATRIB].
 *
 * <p><b>Atributo/s:</b>
 * <ul>
 * <li><i> NUM</i>: Número máximo de filas a exportar de la tabla (para exportar todas las filas hay
 * que indicar el valor -1).
 * <li><i> DESC (obligatorio si no se especifica claveDescripcion)</i>: Descripción de la tabla, que aparecerá en la cabecera del fichero XML o HTML.
 * Aparecerá también en el comentario asociado al enlace. </li>
 * <li><i>claveDescripcion (obligatorio si no se especifica DESC)</i>: Clave del xml del bundle 
 *     donde se especificará la descripción de la tabla, 
 *     que aparecerá en la cabecera del fichero XML o HTML.
 *     Aparecerá también en el comentario asociado al enlace. </li>
 * <li><i>bundle (opcional)</i>: indica el alias o el nombre completo del bean de tipo 
 * ResourceBundle que contendrá (entre otros) los textos de los mensajes traducidos de la jsp.
 * <br>Si no se indica, se utilizará el bundle por defecto definido en el fichero de
 * configuración de la internacionalización de la aplicación.
 * </li>
 * <li><i>TABLA (opcional)</i>: Nombre de la tabla/s que se accede en la consulta. </li>
 * <li><i>FILTRO (opcional)</i>: Condiciones a usar en la cláusula WHERE. </li>
 * <li><i>ORDEN (opcional)</i>: El campo por la que se desea ordenarlo. La ordenación será ascendente o descendente
 * según aparezca asc o desc, respectivamente. </li>
 * <li><i>SALIDA</i>: El conjunto de campos de acceden a la consulta. </li>
 * <li><i>JOINS (opcional)</i>: Tablas a usar en los joins para obtener la salida. </li>
 * <li><i>FORMATO</i>: El formato de fichero en el que se desea exportar. </li>
 * <li><i>sentenciaSQL (opcional)</i>: La sentencia SQL (sólo de tipo SELECT), en la que para los valores de algunos campos de la
 * sentencia se podrán utilizar alternativamente: (i) los parámetros de consulta (?)
 * para lo que es necesario especificar los <i>datosParamSql</i> y <i>tiposDatosParamSql</i> correspondientes, (ii)
 * la sintaxis #[ATRIB].
 * <br>Para el caso (ii), el tag detectará la variable ATRIB (#[ATRIB]), 
 * y lo sustituirá por el valor
 * de la parte correspondiente del bean.<br/></li>
 * <li><i>datosParamSql (opcional)</i>: Valores de los parámetros que se necesitan en la sentencia SQL.
 * Valores en una lista separados por comas (<code>,</code>). </li>
 * <li><i>tiposDatosParamSql (opcional)</i>: Los tipos de los parámetros (utilizando las constantes de
 * <code>java.sql.Types</code>) que llevará la sentencia SQL. Valores separados por comas, respetando
 * el orden de los parámetros de la sentencia SQL. Se trata pues de una lista cuyos valores son de tipo entero.</li>
 * </ul>
 *
 * <p>Ejemplo:<pre>
 *   <i>&lt;tag:TagExportador NUM="99999999999" DESC="Listado de eventos"
 *   TABLA="EVENTOS" FILTRO="TEX= #[F_TEX]" ORDEN="COD_EVENTO"
 *   SALIDA="COD_EVENTO,TEX" JOINS="" FORMATO="eventos.xml" /&gt; </i>
 * <li>(1) Caso típico. Uso del tag cuando los datos que se muestran en la página provienen
 * de una tabla de la base de datos o una consulta sencilla, pero, de todo ello, dependen
 * datos que se encuentran en la página y no en el bean.
 * La sintaxis #[ATRIB] se 
 * encargará de sustituir la palabra ATRIB por el valor correspondiente del bean.</li>
 * </pre></p>
 */

public class TagExportador extends BodyTagSupport implements Traducible {

  /** Nombre de esta clase */
  private static final String ESTA_CLASE = TagExportador.class.getName();

  private Integer NUM;
  private String DESC;
  private String TABLA;
  private String FILTRO;
  private String ORDEN;
  private String SALIDA;
  private String JOINS;
  private String FORMATO;
  private String sentenciaSQL;
  private String datosParamSql;
  private String tiposDatosParamSql;

  private String claveDescripcion;
  
  /** Indica el bundle de textos traducidos donde se buscará la clave en caso de no contener un.<br>
   * No es obligatorio.
   * <br>Se puede indicar el alia del archivo o el nombre completo del bundle.*/
  private String bundle;


  /**
   *
   * Esta pantalla esta internacionalizada.
   * 
   * @throws JspTagException si se produce algún error al obtener los datos de entrada.
   */
  public int doStartTag() throws JspTagException {

    try {

      // Atributos del tag
      DESC = (DESC == null ? "" : DESC);
      NUM = (NUM == null ? 0 : NUM.intValue());
      TABLA = (TABLA == null ? "" : TABLA);
      FILTRO = (FILTRO == null ? "" : FILTRO);
      ORDEN = (ORDEN == null ? "" : ORDEN);
      SALIDA = (SALIDA == null ? "" : SALIDA);
      JOINS = (JOINS == null ? "" : JOINS);
      FORMATO = (FORMATO == null ? "" : FORMATO);
      sentenciaSQL = (sentenciaSQL == null ? "" : sentenciaSQL);
      datosParamSql = (datosParamSql == null ? "" : datosParamSql);
      tiposDatosParamSql = (tiposDatosParamSql == null ? "" : tiposDatosParamSql);

      // Antes de iniciar la escritura en el stream, verificamos los atributos del idioma del tag
      bundle = (bundle != null && !"".equals(bundle)? bundle:ConfiguracionI18N.getConfiguracionI18N().getBundlePorDefecto().getAlias());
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

      // Se obtiene el texto de la descripción.
      String tradDescripcion = BundleTextosTraducidos.getTextoDeAtributoOClave(DESC, claveDescripcion, bundle, true);      

      StringBuffer queryString = new StringBuffer("");
      queryString.append("ACCION=EXPORT");
      if ((FORMATO != null) && !FORMATO.equals("")) {
        queryString.append("&ESTADO=1&FORMATO=").append(FORMATO);
      }
      else {
        queryString.append("&ESTADO=0");
      }

      if ((sentenciaSQL != null) && !sentenciaSQL.equals("") && !sentenciaSQL.toUpperCase().startsWith("SELECT")) {
        StringBuffer info = new StringBuffer("El atributo <sentenciaSQL> del tag ")
                                      .append(this.getClass().getName())
                                      .append(" sólo acepta sentencias de tipo SELECT.");
        throw new JspTagException(info.toString());
      }

      if ((sentenciaSQL != null) && !sentenciaSQL.equals("")) {
        queryString.append("&SQL=").append(UtilidadesHTTP.urlEncode(sentenciaSQL));
      }
      if ((datosParamSql != null) && !datosParamSql.equals("")) {
        queryString.append("&DATPARAMSQL=").append(UtilidadesHTTP.urlEncode(datosParamSql));
      }
      if ((tiposDatosParamSql != null) && !tiposDatosParamSql.equals("")) {
        queryString.append("&TIPDATPARAMSQL=").append(UtilidadesHTTP.urlEncode(tiposDatosParamSql));
      }
      
      if ((TABLA != null) && !TABLA.equals("")) {
        queryString.append("&TABLA=").append(UtilidadesHTTP.urlEncode(TABLA));
      }
      if ((SALIDA != null) && !SALIDA.equals("")) {
        queryString.append("&SALIDA=").append(UtilidadesHTTP.urlEncode(SALIDA));
      }
      if ((FILTRO != null) && !FILTRO.equals("")) {
        queryString.append("&FILTRO=").append(UtilidadesHTTP.urlEncode(FILTRO));
      }
      if ((ORDEN != null) && !ORDEN.equals("")) {
        queryString.append("&ORDEN=").append(UtilidadesHTTP.urlEncode(ORDEN));
      }
      if ((JOINS != null) && !JOINS.equals("")) {
        queryString.append("&JOINS=").append(UtilidadesHTTP.urlEncode(JOINS));
      }
      if (NUM.intValue() != 0) {
        queryString.append("&NUM=").append(NUM.intValue());
      }

      // Tag de <a que será impreso en el stream de salida de datos.
      StringBuffer html = new StringBuffer(350);
      StringBuffer href = new StringBuffer("ServletAccion?").append(queryString.toString());
      html.append("<a href=\"").append(href).append("\" ")
            .append("onClick='javascript:window.open(\"")
              .append(href).append("\",\"\",").append("\"")
              .append("toolbar=no,directories=no,location=no,status=yes,menubar=no,resizable=yes,scrollbars=yes,width=500,height=400")
              .append("\");return false;' ")
            .append("onMouseOver='window.status=\"")
              .append(escaparHtml(escaparJs(tradDescripcion))).append("\"")
              .append(";return true;' ")
            .append("onmouseout='window.status=\"\";return true;'>")
            .append("<img src='./images/exportar.gif' border=\"0\" title=\"")
            .append(escaparHtml(tradDescripcion)).append("\"/></a>")
            .append("<br/>")
            .append(BundleTextosTraducidos.getTexto(ConfiguracionI18N.getConfiguracionI18N()
                    .getBundle("FRACCBundle").getNombreBase(), "comun.btn.exportar.literal"));

      // ... y se imprime.
      pageContext.getOut().println(html.toString());

      return SKIP_BODY;

    } catch (Throwable t) {
      throw new JspTagException("Ocurrió un problema al ejecutar el tag", t);
    }

  }

  public int doEndTag() throws JspTagException {
    return EVAL_PAGE;
  }

  /** Escapa un texto para incluirlo en un atributo HTML. */
  private static String escaparHtml(String s) {
    if (s == null) {
      return s;
    }
    return s.replace("&", "&amp;").replace("<", "&lt;").replace(">", "&gt;")
            .replace("\"", "&quot;").replace("'", "&#39;");
  }

  /** Escapa un texto para incluirlo en una cadena JavaScript. */
  private static String escaparJs(String s) {
    if (s == null) {
      return s;
    }
    return s.replace("\\", "\\\\").replace("\"", "\\\"").replace("'", "\\'")
            .replace("\r", "\\r").replace("\n", "\\n");
  }


  /**
   * (opcional)<br>
   * Número máximo de filas a exportar de la tabla (para exportar todas las filas hay
   * que indicar el valor -1).
   * @param NUM númeo máximo de filas a exportar.
   */
  public void setNUM(Integer NUM) {
    this.NUM = NUM;
  }

  /**
   * (Obligatorio si no está especificado <i>claveDescripcion</i>)<br>
   * Descripción de la tabla, que aparecerá en la cabecera del fichero XML o HTML.
   * Aparecerá también en el comentario asociado al enlace.
   * @param DESC Descripción de la tabla.
   */
  public void setDESC(String DESC) {
    this.DESC = DESC;
  }

  /**
   * (Opcional)<br>
   * Nombre de la tabla/s sobre la que se aplica la sentencia SQL.
   * @param TABLA Nombre de la tabla/s sobre la que se aplica la sentencia SQL.
   */
  public void setTABLA(String TABLA) {
    this.TABLA = TABLA;
  }

  /**
   * (Opcional)<br>
   * Condiciones que se corresponden con el WHERE de la sentencia SQL.
   * @param FILTRO Condiciones de la consulta.
   */
  public void setFILTRO(String FILTRO) {
    this.FILTRO = FILTRO;
  }

  /**
   * (Opcional)<br>
   * El campo por la que se desea ordenarlo. La ordenación será ascendente o descendente
   * según aparezca <i>asc</i> o <i>desc</i>, respectivamente.
   * @param ORDEN Campo por el que se desea ordenar.
   */
  public void setORDEN(String ORDEN) {
    this.ORDEN = ORDEN;
  }

  /**
   * Los nombres de los campos que se quieren obtener y que se corresponden con el SELECT
   * de la sentencia SQL.
   * <br>La separación entre cada uno de los campos se hará con comas.
   * @param SALIDA Campos que se quieren obtener en la consulta.
   */
  public void setSALIDA(String SALIDA) {
    this.SALIDA = SALIDA;
  }

  /**
   * (Opcional)<br>
   * Condiciones que se corresponden con la cláusula FROM con los JOINS.
   * @param JOINS Joins de las condiciones de la consulta.
   */
  public void setJOINS(String JOINS) {
    this.JOINS = JOINS;
  }

  /**
   * Formato de fichero en el que se desea exportar.
   * @param FORMATO Formato a exportar.
   */
  public void setFORMATO(String FORMATO) {
    this.FORMATO = FORMATO;
  }

  /**
   * (Opcional)<br>
   * La sentencia SQL (sólo de tipo SELECT), en la que para los valores de algunos campos de la
   * sentencia se podrán utilizar alternativamente o bien: (i) los parámetros de consulta (<code>?</code>)
   * para lo que es necesario especificar los <i>datosParamSql</i> y <i>tiposDatosParamSql</i> correspondientes, o bien
   * (ii) la sintaxis <code>#[ATRIB]</code> siendo ATRIB el atributo de un bean cuyo valor se quiere utilizar en la
   * sentencia SQL.
   * <br>
   * Sobre el mecanismo de sustitución de parámetros <code>?</code> ver
   * <code>PreparedStatement</code>.
   * <p>Un ejemplo de uso:</p>
   * <p><pre><i>&lt;tag:TagExportador
   *   DESC               = "Informe sobre usuarios. Display: #[F_TEX]"
   *   NUM                = "-1"
   *   sentenciaSQL       = "select a.cod_usuario, t.codigo_intermediario from usuario a, cargo t
   *                          where a.cod_usuario = t.cod_usuario and
   *                                a.cod_displays > ? and
   *                                a.cod_usuario >= ? order by a.cod_usuario asc"
   *   datosParamSql      = "#[F_TEX],CO.COD_ALIAS"
   *   tiposDatosParamSql = "4,12"
   *   FORMATO            = "xml"
   *   /&gt; <br><br>donde:<ul>
   *<li>(1) <code>sentenciaSQL</code> es la sentencia SQL que se ejecutará cuando se haga click sobre
   * el enlace generado por el tag TagExportador. Se trata de una sentencia SQL parametrizada.</li>
   *<li>(2) <code>datosParamSql</code> es la lista de los datos de los parámetros (separados
   * por comas), en el orden en que aparecen en la sentencia.</li>
   *<li>(3) <code>tiposDatosParamSql</code> son los tipos de los parámetros que aparecen en
   * la sentencia SQL, en este caso un entero y una cadena (utilizando las
   * constantes de <code>java.sql.Types</code>).</li></ul>
   *
   * @param sentenciaSQL Sentencia SQL que se desea utilizar para determinar los registros que
   * son exportados.
   */
  public void setSentenciaSQL(String sentenciaSQL) {
    this.sentenciaSQL = sentenciaSQL;
  }
  
  /** Atributo del tag (opcional).
   * <br>Indica el bundle de textos traducidos donde se buscará la clave en caso de no contener un.<br>
   * No obligatorio.
   * <br>Se puede indicar el alia del archivo o el nombre completo del bundle.
   */
  public void setBundle(String bundle) { this.bundle = bundle; }

  /**
  * <i>(obligatorio si no está especificado <i>DESC</i>)</i><br>
  * Clave en el xml del bundle donde se especificará la descripción de la tabla, 
  * que aparecerá en la cabecera del fichero XML o HTML.
  * <br>Aparecerá también en el comentario asociado al enlace.
  * @param claveDescripcion clave en el xml de la descripción de la tabla.
  */
  public void setClaveDescripcion(String claveDescripcion) { 
    this.claveDescripcion = claveDescripcion; 
  }

  /**
   * <i>(opcional)</i><br>
   * <p>Valores separados por comas de los parámetros de la sentencia SQL.
   * Especificados en el mismo orden en el que se escriben en la sentencia SQL. 
   * @param datosParamSql
   */
  public void setDatosParamSql(String datosParamSql) {
    this.datosParamSql = datosParamSql;
  }

  /**
   * <i>(opcional)</i><br>
   * Los tipos de los parámetros (utilizando las constantes de
   * <code>java.sql.Types</code>) que llevará la sentencia SQL.
   * Valores separados por comas, respetando el orden de los parámetros de 
   * la sentencia SQL. <p>
   * Se trata pues de una lista cuyos valores son de tipo entero
   * @param tiposDatosParamSql
   */
  public void setTiposDatosParamSql(String tiposDatosParamSql) {
    this.tiposDatosParamSql = tiposDatosParamSql;
  }

}

package ip2.comun.controlapp.vista.tags;

import ip2.comun.utilidades.formateo.vista.FormateadorHTML;
import ip2.comun.utilidades.formateo.vista.FormateadorJavascript;
import ip2.comun.utilidades.tag.EvaluadorEL;
import ip2.comun.utilidades.traduccion.BundleTextosTraducidos;
import ip2.comun.utilidades.traduccion.ConfiguracionI18N;
import ip2.comun.utilidades.traduccion.Traducible;

import javax.servlet.jsp.JspTagException;
import javax.servlet.jsp.tagext.Tag;
import javax.servlet.jsp.tagext.TagSupport;

/**
 * Tag personalizado para los botones lov
 */
public class TagBotonLOV extends TagSupport implements Traducible {

	private static final String ESTA_CLASE = TagBotonLOV.class.getName();
  // Atributos de los tag.
	/**
	 * Numeración del botón LOV dentro de los formularios
	 */
	String num;
	String accion;
	String desc;
	String onClick;
	String bundle;
	String claveDescripcion;


  /**
    * Inicia el tag sin evaluar el cuerpo.
    */
  public int doStartTag() {
    return Tag.SKIP_BODY;
  }

  /**
   * Finaliza el tag generando la parte de html correspondiente en el output.
   * @exception JspTagException si se produce un error.
   */
  public int doEndTag() throws JspTagException {
    try {
      new EvaluadorEL(this.pageContext, this);

      // Si no está definida la descripción, se deja vacía.
      desc = (desc != null) ? desc : "";
      onClick = (onClick != null) ? onClick : "";

      bundle = (bundle != null && !"".equals(bundle)?bundle:ConfiguracionI18N.getConfiguracionI18N().getBundlePorDefecto().getAlias());
      String bundleComprobado = "";
      if (BundleTextosTraducidos.isAlias(bundle)) {
          bundleComprobado = BundleTextosTraducidos.getPathBundleFromAlias(bundle);
      }
      bundle = (bundle == null || !bundleComprobado.equals(""))?bundleComprobado:bundle;

      String tradDescripcion = BundleTextosTraducidos.getTextoDeAtributoOClave(
              desc, claveDescripcion, bundle, false);

      StringBuffer codBoton = new StringBuffer("");
      codBoton
          .append(" <A ID=\"BTN")
          .append(num)
          .append("\" NAME=\"BTN")
          .append(num)
          .append("\"")
          .append(" HREF=\"")
          .append(accion)
          .append("\"\n")
          .append(" TITLE=\"")
          .append(FormateadorHTML.escaparComillas(tradDescripcion))
          .append("\"\n")
          .append((onClick != null) ? " onClick=\"" + onClick + "\"\n" : "")
          .append(" onmouseover=\"window.status='")
          .append(FormateadorHTML.escaparAHTML(FormateadorJavascript.escaparAJavascript(tradDescripcion)))
          .append("';return true;\" onmouseout=\"window.status=' ';return true;\">\n")
          .append("  <IMG SRC=\"images/lov.gif\" NAME=\"BTN")
          .append(num).append("_IMG\" ALIGN=\"absmiddle\" BORDER=\"0\" title=\"")
          .append(FormateadorHTML.escaparComillas(tradDescripcion))
          .append("\"/></A>");

      pageContext.getOut().print(codBoton.toString());
      return Tag.EVAL_PAGE;
    } catch (Throwable t) {
      throw new JspTagException("Ocurrió un problema al ejecutar el tag", t);
    }
  }

  /**
   * @param num El num a asignar
   */
  public void setNum(String num) {
    this.num = num;
  }

  /**
   * @param accion El accion a asignar
   */
  public void setAccion(String accion) {
    this.accion = accion;
  }

  /**
   * @param desc El desc a asignar
   */
  public void setDesc(String desc) {
    this.desc = desc;
  }

  /**
   * @param onClick El onClick a asignar
   */
  public void setOnClick(String onClick) {
    this.onClick = onClick;
  }

    /**
     * @see ip2.comun.utilidades.traduccion.Traducible#setBundle(java.lang.String)
     */
    public void setBundle(String bundle) {
        this.bundle = bundle;

    }

    /**
     * @see ip2.comun.utilidades.traduccion.Traducible#setClaveDescripcion(java.lang.String)
     */
    public void setClaveDescripcion(String claveDescripcion) {
        this.claveDescripcion = claveDescripcion;
    }
}

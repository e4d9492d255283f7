package ip2.comun.controlapp.vista.tags;

import ip2.comun.seguridad.negocio.GestorSeguridad;
import ip2.comun.sesionweb.control.HttpSessionUtils;
import ip2.comun.trazas.negocio.Traza;
import ip2.comun.utilidades.traduccion.BundleTextosTraducidos;
import ip2.comun.utilidades.traduccion.ConfiguracionI18N;
import ip2.comun.utilidades.traduccion.Traducible;

import javax.servlet.http.HttpServletRequest;
import javax.servlet.jsp.JspTagException;
import javax.servlet.jsp.tagext.Tag;
import javax.servlet.jsp.tagext.TagSupport;

/**
 * Tag personalizado para insertar los botones para manejar la lista de
 * favóritos.<BR>
 *  
 */
public class TagBotonFavoritos extends TagSupport implements Traducible {
	/**
	 * Esta clase
	 */
	private static final String ESTA_CLASE = TagBotonFavoritos.class.getName();
  /**
   * Clave para el mensaje que se utiliza cuando no se seleccionó alguna opción
   */
  private static final String CLAVE_MENSAJE_SELECCION_OPCION = "fracc.tags.botonFavoritos.mensajeSeleccionOpcion";

  /**
   * Clave para el mensaje utilizado como descripción del botón para agnadir
   */
  private static final String CLAVE_DESCRIPCION_BOTON_AGNADIR = "fracc.tags.botonFavoritos.btn.agnadir.descripcion";

  /**
   * Clave para el mensaje utilizado como descripción del botón para quitar
   */
  private static final String CLAVE_DESCRIPCION_BOTON_QUITAR = "fracc.tags.botonFavoritos.btn.quitar.descripcion";

  /**
   * Clave para el mensaje utilizado como literal del botón para agnadir
   */
  private static final String CLAVE_LITERAL_BOTON_AGNADIR = "fracc.tags.botonFavoritos.btn.agnadir.literal";

  /**
   * Clave para el mensaje utilizado como literal del botón para quitar
   */
  private static final String CLAVE_LITERAL_BOTON_QUITAR = "fracc.tags.botonFavoritos.btn.quitar.literal";

  // Atributos de los tag.
  /**
   * Identificador del usuario
   */
  Number idusuario;

  /**
   * Inicia el tag recuperando el identificador del usuario en sesión.
   */	
	public int doStartTag() {
		// Recuperar la información que se debe aplicar al tag del HttpServletRequest
		HttpServletRequest req = (HttpServletRequest) pageContext.getRequest();    	
    	// Recuperar de sesion el identificador de Usuario
    	this.idusuario = HttpSessionUtils.getIdUsuario(req);
		return Tag.SKIP_BODY;
	}
	  
  /**
   * Finaliza el tag generando la parte de html correspondiente en el output.
   * @exception JspTagException si se produce un error.
   */
  public int doEndTag() throws JspTagException {
    try {
    	StringBuffer codHTML = new StringBuffer("");
      if (this.idusuario != null) {
          // Recuperar fichero de bundle
          String ficheroBundleFRACC = ConfiguracionI18N.getConfiguracionI18N().
                                      getBundle("FRACCBundle").
                                      getNombreBase();
    	codHTML.append("<script> \n")
        .append("function add() { \n")
        .append("  if ((document.formulario.idopcion.value=='')) {\n")
        .append("    alert(\"")
        .append(BundleTextosTraducidos.
                  getTexto(ficheroBundleFRACC,
                           CLAVE_MENSAJE_SELECCION_OPCION))
        .append("\"); \n")
        .append("  } else { \n")
        .append("    document.formulario.action='./ServletAccion?ACCION=FAVOR&ESTADO=0&IDUSUARIO=")
        .append(this.idusuario)
        .append("&IDOPCION='+ document.formulario.idopcion.value; \n")
        .append("   document.formulario.submit(); \n")
        .append("  } \n")
        .append("} \n")
        .append("function eliminar() { \n")
        .append(" if ((document.formulario.idopcion.value=='')){\n")
        .append("       alert(\"")
        .append(BundleTextosTraducidos.
                  getTexto(ficheroBundleFRACC, CLAVE_MENSAJE_SELECCION_OPCION))
        .append("\"); \n")
        .append(" } else { \n")
        .append("     document.formulario.action='./ServletAccion?ACCION=FAVOR&ESTADO=1&IDUSUARIO=")
        .append(this.idusuario)
        .append("&IDOPCION='+ document.formulario.idopcion.value; \n")
        .append("     document.formulario.submit(); \n")
        .append("  } \n")
        .append("} \n")
        .append("</script> \n")
        .append("<td width=\"60\" align=\"center\"><a href=\"javascript:add();\" \n")
        .append(" onmouseover=\"window.status='")
        .append(BundleTextosTraducidos.
                  getTexto(ficheroBundleFRACC,
                           CLAVE_DESCRIPCION_BOTON_AGNADIR))
        .append("';return true;\" onmouseout=\"window.status=' ';return true;\">\n\n")
        .append("  <img src=\"./images/addnewr.gif\" border=\"0\" title=\"")
        .append(BundleTextosTraducidos.
                  getTexto(ficheroBundleFRACC,
                           CLAVE_DESCRIPCION_BOTON_AGNADIR)).append("\" alt=\"")
        .append(BundleTextosTraducidos.
                  getTexto(ficheroBundleFRACC,
                           CLAVE_DESCRIPCION_BOTON_AGNADIR)
                + "\"/></a>\n<br/>"
                + BundleTextosTraducidos.
                  getTexto(ficheroBundleFRACC,
                                                            CLAVE_LITERAL_BOTON_AGNADIR) +
                "</td>\n");
    	codHTML.append("<td width=\"60\" align=\"center\"><a href=\"javascript:eliminar();\" \n")
        .append(" onmouseover=\"window.status='")
        .append(BundleTextosTraducidos.
                  getTexto(ficheroBundleFRACC,
                           CLAVE_DESCRIPCION_BOTON_QUITAR))
        .append("';return true;\" onmouseout=\"window.status=' ';return true;\">\n")
        .append("  <img src=\"./images/bRemove.gif\" border=\"0\" title=\"")
        .append(BundleTextosTraducidos.
                  getTexto(ficheroBundleFRACC,
                           CLAVE_DESCRIPCION_BOTON_QUITAR)).append("\" alt=\"")
        .append(BundleTextosTraducidos.
                  getTexto(ficheroBundleFRACC,
                           CLAVE_DESCRIPCION_BOTON_QUITAR)
                + "\"/></a>\n<br/>"
                + BundleTextosTraducidos.
                  getTexto(ficheroBundleFRACC,
                           CLAVE_LITERAL_BOTON_QUITAR) + "</td>");
      } else if (this.idusuario == null && 
               GestorSeguridad.esAplicacionConAccesosUnicamenteAnonimos()){
          Traza.warn("FRACC.CAP", TagBotonFavoritos.class, "doEndTag()", 
                  "Se está utilizando un recurso que sólo está disponible para " +
                  "aplicaciones con accesos autenticados de usuarios. Aunque " +
                  "no provoque errores, el uso del recurso será obviado.");              
      } else if (this.idusuario == null && 
                 !GestorSeguridad.esAplicacionConAccesosUnicamenteAnonimos()){
          throw new JspTagException(ESTA_CLASE + ": El sistema acepta accesos autenticados " +
                                    "pero no hay usuario en sesión, por lo que " +
                                    "se considera que está en estado inestable y no " +
                                    "se permitirá continuar su ejecución.");
      }
      // Insertamos el botón
      pageContext.getOut().print(codHTML.toString());
      return Tag.EVAL_PAGE;
    } catch (Throwable t) {
      throw new JspTagException("Ocurrió un problema al ejecutar el tag", t);
    }
	}
  
}

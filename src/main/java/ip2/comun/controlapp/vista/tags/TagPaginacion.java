/*
 * Prints first, previous, next and last navigation links for a paginated result. doStartTag reads
 * the request's "Bean" and the page size and maximum rows from the session, with the bean's
 * REGS_PAG overriding the size. It then prints a script defining the four operation codes and,
 * unless a different handler name is given, a default handler. doEndTag reads paging fields from
 * the bean, builds each target through getUrlPaginacion and escapes it with
 * escaparCadenaJavaScript inside a javascript: call to the handler. State passes between the
 * callbacks through fields, so doStartTag must run first.
 */
package ip2.comun.controlapp.vista.tags;

import ip2.comun.controlapp.negocio.BeanGenerico;
import ip2.comun.trazas.negocio.Traza;
import ip2.comun.utilidades.encriptar.CifradorFRACC;
import ip2.comun.utilidades.http.UtilidadesHTTP;

import javax.servlet.http.HttpServletRequest;
import javax.servlet.jsp.JspTagException;
import javax.servlet.jsp.tagext.TagSupport;

/**
 * Tag que pinta la flechas de paginación.
 */
public class TagPaginacion extends TagSupport {

	private static final String ESTA_CLASE = TagPaginacion.class.getName();

  private static final String NOMBRE_METODO_ON_CLICK_POR_DEFECTO = "submitPaginacion";
  /**
   * Operation codes are passed as the third argument of the click handler and are also declared as
   * JavaScript variables of the same names, so a custom handler can tell which link was used.
   */
  private static final int PAGINACION_PRIMERA_PAGINA        = 0;
  private static final int PAGINACION_SIGUIENTE_PAGINA      = 1;
  private static final int PAGINACION_ANTERIOR_PAGINA       = 2;
  private static final int PAGINACION_ULTIMA_PAGINA         = 3;

	private BeanGenerico bean;
	private String accion;
	private Integer estado;
	/**
	 * Whether the URLBACK value is carried into the paging URLs; false by default.
	 */
	private Boolean urlback = Boolean.FALSE;
	/**
	 * Name of a bean field read instead of URLBACK when urlback is true.
	 */
	private String nomUrlback;
  private String metodoOnClick;
  /**
   * Handler name resolved in doStartTag and used by every link built in doEndTag.
   */
  private String nombreMetodoOnClick = "";
	private int regspag;
	private int maxregs;

	/**
	 * At the start of the tag...
	 */
	public int doStartTag() throws JspTagException {

		try {

			HttpServletRequest req = (HttpServletRequest) pageContext.getRequest();

			bean = (BeanGenerico) req.getAttribute("Bean");

			regspag = Integer.parseInt((String) pageContext.getSession().getAttribute("RegsPagina"));
			maxregs = Integer.parseInt((String)pageContext.getSession().getAttribute("RegistrosMax"));

			String regsPagEnBean = bean.getCampo("REGS_PAG");

      // The default submitPaginacion, which just navigates to the url, is written only when the
      // resolved name is the default. If metodoOnClick names another function, the links call a
      // function the page has to supply, taking (url, numPagina, operacionPaginacion).
      nombreMetodoOnClick = (this.metodoOnClick != null ? this.metodoOnClick : NOMBRE_METODO_ON_CLICK_POR_DEFECTO);
      StringBuffer codMetodoJavaScript = new StringBuffer(Traza.RETORNO_CARRO);
      codMetodoJavaScript.append("    <script type=\"text/javascript\" language=\"JavaScript\">").append(Traza.RETORNO_CARRO);
      codMetodoJavaScript.append("      var PAGINACION_PRIMERA_PAGINA = ").append(PAGINACION_PRIMERA_PAGINA).append(";").append(Traza.RETORNO_CARRO);
      codMetodoJavaScript.append("      var PAGINACION_SIGUIENTE_PAGINA = ").append(PAGINACION_SIGUIENTE_PAGINA).append(";").append(Traza.RETORNO_CARRO);
      codMetodoJavaScript.append("      var PAGINACION_ANTERIOR_PAGINA = ").append(PAGINACION_ANTERIOR_PAGINA).append(";").append(Traza.RETORNO_CARRO);
      codMetodoJavaScript.append("      var PAGINACION_ULTIMA_PAGINA = ").append(PAGINACION_ULTIMA_PAGINA).append(";").append(Traza.RETORNO_CARRO);

      if (NOMBRE_METODO_ON_CLICK_POR_DEFECTO.equals(nombreMetodoOnClick)) {
        codMetodoJavaScript.append("      function ").append(nombreMetodoOnClick).append("(url, numPagina, operacionPaginacion) {")
                          .append(Traza.RETORNO_CARRO);
        codMetodoJavaScript.append("        document.location = url; ").append(Traza.RETORNO_CARRO);
        codMetodoJavaScript.append("      } ").append(Traza.RETORNO_CARRO);
      }
      codMetodoJavaScript.append("   </script>").append(Traza.RETORNO_CARRO);

			// The bean's REGS_PAG wins over the session's RegsPagina value read above.
			regspag = regsPagEnBean != null ? Integer.parseInt(regsPagEnBean) : regspag;

			pageContext.getOut().print(codMetodoJavaScript.toString());

			return (SKIP_BODY);

		} catch (Throwable t) {
			throw new JspTagException("Ocurrió un problema al ejecutar el tag", t);
		}
	}

	/**
	 * At the end of the tag...
	 */
	public int doEndTag() throws JspTagException {

		try {

			// A null estado becomes 0 so it can be passed to the int parameter of
			// getUrlPaginacion.
			estado = estado == null ? 0 : estado.intValue();

			StringBuffer codHTML = new StringBuffer("");

			String params = bean.getCampo("PARAMS");
			String orden = bean.getCampo("ORDEN");
			String pagAnt = bean.getCampo("PAG_ANT");
			String pagSig = bean.getCampo("PAG_SIG");
			String sololect = bean.getCampo("SOLOLECT");
			String urlbackEnBean = bean.getCampo("URLBACK");
			String urlInicioOpcion = bean.getCampo("URLINICIOOPCION");

			// When urlback is on and nomUrlback is set, the named bean field replaces URLBACK as
			// the value carried in the URLs.
			if (urlback && nomUrlback != null) {
			 	urlbackEnBean = bean.getCampo(nomUrlback);
			}

			// The first and previous links appear only when the bean has PAG_ANT. The first link
			// always targets page 1, and the previous link targets the PAG_ANT number itself.
			if(pagAnt != null) {
				String urlPrimPag =
          getUrlPaginacion(this.accion, this.estado, params, orden, 1, sololect, urlback, urlbackEnBean, urlInicioOpcion);
				codHTML.append("<TD WIDTH=60 ALIGN=CENTER><A HREF=\"")
                .append("javascript:").append(nombreMetodoOnClick).append("('").append(escaparCadenaJavaScript(urlPrimPag)).append("', ")
                                      .append(1).append(", ").append(PAGINACION_PRIMERA_PAGINA).append("); \"")
                .append(" onmouseover=\"window.status='Primera página';return true;\" onmouseout=\"window.status=' ';return true;\"")
                .append(">")
                .append("<IMG SRC=\"images/fprimero.gif\" BORDER=0 TITLE=\"Primera página\"/></A>\n<BR>Primera</TD>");

				int numPagAnt = Integer.parseInt(pagAnt);
				String urlPagAnt = getUrlPaginacion(this.accion, this.estado, params, orden, numPagAnt, sololect,
           urlback, urlbackEnBean, urlInicioOpcion);
				codHTML.append("<TD WIDTH=60 ALIGN=CENTER><A HREF=\"")
                .append("javascript:").append(nombreMetodoOnClick).append("('").append(escaparCadenaJavaScript(urlPagAnt)).append("', ")
                                      .append(pagAnt).append(", ").append(PAGINACION_ANTERIOR_PAGINA).append(");  \"")
                .append(" onmouseover=\"window.status='Página anterior';return true;\" onmouseout=\"window.status=' ';return true;\"")
                .append(">")
                .append("<IMG SRC=\"images/farriba.gif\" BORDER=0 TITLE=\"Página anterior\"/></A>\n<BR>Anterior</TD>");
			}

			// The next and last links appear only when PAG_SIG is present and within the pages
			// allowed by maxregs. With maxregs 100 and 10 per page the limit is ceil(100/10) = 10,
			// so a PAG_SIG of 11 hides both links.
			if(pagSig != null) {
				int numPagSig = Integer.parseInt(pagSig);
				if( numPagSig <= (new Double(java.lang.Math.ceil((double)maxregs / regspag))).intValue() ) {
					String urlPagSig = getUrlPaginacion(this.accion, this.estado, params, orden, numPagSig, sololect,
            urlback, urlbackEnBean, urlInicioOpcion);
					codHTML.append("<TD WIDTH=60 ALIGN=CENTER><A HREF=\"")
                  .append("javascript:").append(nombreMetodoOnClick).append("('").append(escaparCadenaJavaScript(urlPagSig)).append("', ")
                                        .append(pagSig).append(", ").append(PAGINACION_SIGUIENTE_PAGINA).append("); \"")
                  .append(" onmouseover=\"window.status='Página siguiente';return true;\" onmouseout=\"window.status=' ';return true;\"")
                  .append(">")
                  .append("<IMG SRC=\"images/fabajo.gif\" BORDER=0 TITLE=\"Página siguiente\"/></A>\n<BR>Siguiente</TD>");

					int numFilas = Integer.parseInt(bean.getCampo("NUM_FILAS"));

					int numPags = 0;
					// The last page counts at most maxregs rows. For example, 250 rows with
					// maxregs 100 and 10 per page give page 10, and 45 rows give page 5.
					if (numFilas > this.maxregs) {
						numPags	= (new Double(java.lang.Math.ceil(
											((new Integer(this.maxregs)).doubleValue()) /
											((new Integer(this.regspag)).doubleValue())))).intValue();
					} else {
						numPags	= (new Double(java.lang.Math.ceil(
											((new Integer(numFilas)).doubleValue()) /
											((new Integer(this.regspag)).doubleValue())))).intValue();
					}

					String urlUltPag = getUrlPaginacion(this.accion, this.estado, params, orden, numPags, sololect,
            urlback, urlbackEnBean, urlInicioOpcion);
					codHTML.append("<TD WIDTH=60 ALIGN=CENTER><A HREF=\"")
                  .append("javascript:").append(nombreMetodoOnClick).append("('").append(escaparCadenaJavaScript(urlUltPag)).append("', ").append(numPags).append(", ")
                                        .append(PAGINACION_ULTIMA_PAGINA).append("); \"")
                  .append(" onmouseover=\"window.status='Última página';return true;\" onmouseout=\"window.status=' ';return true;\"")
                  .append(">")
                  .append("<IMG SRC=\"images/fultimo.gif\" BORDER=0 TITLE=\"Última página\"/></A>\n<BR>Última</TD>");
				}
			}

			pageContext.getOut().print(codHTML.toString());
			return (EVAL_PAGE);

		} catch (Throwable t) {
			throw new JspTagException("Ocurrió un problema al ejecutar el tag", t);
		}
	}


	/******************************************
	 * Parameter setting methods...
	 */
	public void setAccion(String accion) {
		this.accion = accion;
	}

	public void setEstado(Integer estado) {
		this.estado = estado;
	}

	public void setUrlback(Boolean urlback) {
		this.urlback = urlback;
	}

	public void setNomUrlback(String nomUrlback) {
		this.nomUrlback = nomUrlback;
	}

  public void setMetodoOnClick(String metodoOnClick) {
    this.metodoOnClick = metodoOnClick;
  }

	//---------------------------------------------------------------------
	// Métodos privados de la clase
	//---------------------------------------------------------------------

	/**
	 * Escapa un texto para usarlo dentro de una cadena JavaScript entre comillas
	 * simples que va dentro de un atributo HTML con URL javascript:.
	 */
	private static String escaparCadenaJavaScript(String texto) {
		StringBuilder sb = new StringBuilder(texto.length());
		for (int i = 0; i < texto.length(); i++) {
			char c = texto.charAt(i);
			if ((c >= 'a' && c <= 'z') || (c >= 'A' && c <= 'Z') || (c >= '0' && c <= '9')
					|| "=?/.:-_,;+!*()@$~".indexOf(c) >= 0) {
				sb.append(c);
			} else if (c < 256) {
				sb.append("\\x").append(String.format("%02X", (int) c));
			} else {
				sb.append("\\u").append(String.format("%04X", (int) c));
			}
		}
		return sb.toString();
	}

	/**
	 * Método que genera la URL para el botón de paginación.
	 */
	private String getUrlPaginacion(String accion, int estado, String params, String orden,
																	int numPag, String sololect, boolean urlback,
 																	String urlbackEnBean, String urlInicioOpcion) {

		// Parameters are appended in a fixed order: ACCION, ESTADO, the bean's PARAMS, ORDEN, PAG,
		// then the optional SOLOLECT, URLBACK and URLINICIOOPCION. For example, accion "LISTAR",
		// estado 0, orden "NOMBRE", page 3 and no optional values give
		// "ServletAccion?ACCION=LISTAR&ESTADO=0&ORDEN=NOMBRE&PAG=3".
		StringBuffer url = new StringBuffer("ServletAccion?ACCION=");

		url = url.append(accion).append("&ESTADO=").append(estado);

		// PARAMS is appended with no separator and no encoding, so any separator it needs must
		// already be part of its value.
		if (params != null) {
			url = url.append(params);
		}

		if (orden != null) {
			url = url.append("&ORDEN=").append(orden);
		}

		url = url.append("&PAG=").append(numPag);

		// The read-only flag goes into the URL encrypted rather than as plain text.
		if (sololect != null) {
			// The key argument is the session's own key (CifradorFRACC.claveSesion).
			url = url.append("&SOLOLECT=")
							 .append(CifradorFRACC.encrypt(sololect, CifradorFRACC.claveSesion(pageContext.getSession()), true));
		}

		// URLBACK is added only when the tag enables it and a value was found in the bean.
		if (urlback && urlbackEnBean != null) {
			// Se hace url-encode de la urlback para que se eliminen
			// los caracteres && y no se corte la cadena
			// en el proceso del html
			url = url.append("&URLBACK=").append(UtilidadesHTTP.urlEncode(urlbackEnBean));
		}

		if (urlInicioOpcion != null) {
			// Se hace url-encode de la urlInicioOpcion para que se eliminen
			// los caracteres && y no se corte la cadena
			// en el proceso del html
			url = url.append("&URLINICIOOPCION=").append(UtilidadesHTTP.urlEncode(urlInicioOpcion));
		}

		return url.toString();
	}

}

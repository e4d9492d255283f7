/*
 * Renders one tab of a tab menu and adds that tab's content to the enclosing TagMenuGrupoTabs.
 * doStartTag resolves the translated title and finds the parent tag. It then prints the tab's
 * link, choosing cell or list-item markup from the parent's utilizaImagenes flag and the link
 * target from the parent's tipo ("capas", "iframe" or "multipagina"). The body is buffered, and
 * doEndTag appends to the parent's shared contenido buffer. In "capas" mode that is a div wrapping
 * the body; in "iframe" mode, for the active tab only, it is an iframe.
 */
package ip2.comun.controlapp.vista.tags;

import ip2.comun.utilidades.formateo.vista.FormateadorHTML;
import ip2.comun.utilidades.formateo.vista.FormateadorJavascript;
import ip2.comun.utilidades.traduccion.BundleTextosTraducidos;
import ip2.comun.utilidades.traduccion.ConfiguracionI18N;
import ip2.comun.utilidades.traduccion.Traducible;

import javax.servlet.jsp.JspException;
import javax.servlet.jsp.JspTagException;
import javax.servlet.jsp.tagext.BodyTagSupport;

public class TagMenuTab extends BodyTagSupport implements Traducible  {

	private static final String ESTA_CLASE = TagMenuTab.class.getName();

	String identificador;
	String titulo;
	String url;
	/**
	 * Defaults to active, and a null set through setActivada is turned back into true at both
	 * callbacks, so the tab is rendered as the current one unless it is explicitly set to false.
	 */
	Boolean activada = Boolean.TRUE;
	String bundle;

	// Uso en internacionalización
	String claveTitulo;

	/**
	 * Set in doStartTag and read again in doEndTag, so doEndTag depends on doStartTag having run
	 * and found the ancestor.
	 */
	TagMenuGrupoTabs parent;

	/**
	 * At the start of the tag...
	 */
	public int doStartTag() throws JspException {

		try {

			activada = activada == null ? true : activada.booleanValue();

			// An empty or missing bundle becomes the configured default alias. A known alias is
			// then swapped for its bundle path, while a value that is not an alias is kept as
			// given.
			bundle = (bundle == null || "".equals( bundle ) ?
					  ConfiguracionI18N.getConfiguracionI18N().getBundlePorDefecto().getAlias() : bundle);
			String bundleComprobado = "";
			if (BundleTextosTraducidos.isAlias( bundle )) {
				bundleComprobado = BundleTextosTraducidos.getPathBundleFromAlias( bundle );
			}
			bundle = (bundle == null || ! bundleComprobado.equals( "" ) ?
					  bundleComprobado : bundle);
			// Traducir el mensaje de tooltip
			String tradTituloMenuTab = BundleTextosTraducidos.getTextoDeAtributoOClave( titulo, claveTitulo, bundle, false );

			// If it is not called inside a TagMenuGrupoTabs,
			//   it throws an exception.
			// Pick up a reference to the parent tag.
			parent = (TagMenuGrupoTabs) findAncestorWithClass(
				this,
				TagMenuGrupoTabs.class);
			// findAncestorWithClass walks up the enclosing tags. Without a TagMenuGrupoTabs there
			// is no parent to take the content, so the tag fails here, and the catch below wraps
			// this exception again.
			if (parent == null) {
				throw new JspTagException("El tag debe estar dentro del Tag TagMenuGrupoTabs");
			}

			// Is "" for the active tab and "no" otherwise, and is spliced into class names. An
			// active tab gets classes such as "tabactual" and "imgactualizq", an inactive one
			// "tabnoactual" and "imgnoactualizq".
			String act = activada.booleanValue() ? "" : "no";
			StringBuffer html = new StringBuffer();
			// Tabs de imagen
			if (parent.utilizaImagenes) {
				// An image tab is three table cells (left, centre, right) whose ids derive from
				// identificador, e.g. "t1_tdizq"; the anchor sits in the centre cell, which is
				// closed right after the link.
				html = html.append("<td id=").append(identificador).append("_tdizq class=img")
									.append(act).append("actualizq />\n")
									.append("<td id=").append(identificador).append("_tdcentro class=img")
									.append(act).append("actualcentro>\n");
			} else {
				// Tabs de texto
				html = html.append("<li>");
			}
			// The title is escaped for JavaScript and then for HTML because it sits inside a
			// single-quoted JavaScript string within a double-quoted attribute.
			html = html.append("<a id='").append(identificador).append("_a' class='tab").append(act)
							.append("actual' ")
							.append("onmouseover=\"window.status='").append(FormateadorHTML.escaparAHTML(FormateadorJavascript.escaparAJavascript(tradTituloMenuTab))).append("';return true;\" ")
							.append("onmouseout=\"window.status=' ';return true;\" ");
			// "capas" calls mostrarCapa with the tab id and the image flag. "iframe" calls
			// mostrarIFrame with the fixed iframe id 'idframe' and returns false, so the empty
			// href is not followed. "multipagina" links straight to url. Any other tipo leaves the
			// anchor without an href.
			if (parent.tipo.equals("capas")) {
				html = html.append("href=\"javascript:mostrarCapa('").append(identificador)
								.append("',").append(parent.utilizaImagenes).append(");\">").append(tradTituloMenuTab);
			} else if (parent.tipo.equals("iframe")) {
				html = html.append("href=\"\" onClick=\"javascript:mostrarIFrame('").append(identificador)
								.append("','idframe','").append(url).append("',")
								.append(parent.utilizaImagenes).append(");return false\">").append(tradTituloMenuTab);
			} else if (parent.tipo.equals("multipagina")) {
				html = html.append("href=\"").append(url).append("\">").append(tradTituloMenuTab);
			}

			if (parent.utilizaImagenes) {
				html = html.append("</a>\n</td>")
									.append("<td id=").append(identificador).append("_tdder class=img")
									.append(act).append("actualder />\n");
			} else {
				html = html.append("</a></li>");
			}
			pageContext.getOut().println(html.toString());
			// EVAL_BODY_BUFFERED makes the container capture the body into bodyContent, which
			// doEndTag reads in "capas" mode.
			return (EVAL_BODY_BUFFERED);

		} catch (Throwable t) {
			throw new JspTagException("Ocurrió un problema al ejecutar el tag", t);
		}
	}

	/**
	 * At the end of the tag...
	 */
	public int doEndTag() throws JspException {

		try {

			activada = activada == null ? true : activada.booleanValue();

			// Each "capas" tab adds its body wrapped in two divs whose id is the tab identifier,
			// so mostrarCapa can find them by id. The divs are visible for the active tab and
			// hidden otherwise.
			if (parent.tipo.equals("capas")) {
				String vis = activada.booleanValue() ? "visible" : "hidden";
				parent.contenido = parent.contenido
											.append("\n<div class='contenido1' id=")
											.append(identificador)
											.append(" style='visibility:")
											.append(vis)
											.append(";'>\n")
											.append("<div class='contenido2'>");
				parent.contenido = parent.contenido.append(bodyContent.getString());
				parent.contenido = parent.contenido.append("\n</div></div>\n");
			} else if (parent.tipo.equals("iframe")) {
				// Cargo en un iframe el contenido del link
				// y sólo cargo el contenido del iframe si la página
				// es visible
				if (activada) {
					// Only the active tab adds the iframe, so one active tab yields exactly one
					// element with id 'idframe'. Inactive tabs pass their url only through their
					// link's mostrarIFrame call, and "multipagina" tabs add nothing to contenido.
					parent.contenido =
						parent.contenido
											.append("\n<div class='contenido1'><div class='contenido2'>")
											.append("\n<iframe class='ifr' frameborder='0' height='")
											.append(parent.iframeHeight)
											.append("' id='idframe'")
											.append(" src='")
											.append(url)
											.append("'>")
											.append("</iframe>")
											.append("</div></div>\n");
					// Inicializar el color de fondo del iframe
					parent.contenido
									.append("<script>")
									.append("eval(\"setTimeout(\\\"cambiarColorFondo('idframe')\\\",10)\");\n")
									.append("fixExplorerBugWithIframes();")
									.append("</script>");
				}
			}
			return (EVAL_PAGE);

		} catch (Throwable t) {
			throw new JspTagException("Ocurrió un problema al ejecutar el tag", t);
		}
	}

	/**
	 * Parameter setting methods...
	 */
	public void setIdentificador(String identificador) {
		this.identificador = identificador;
	}
	public void setTitulo(String titulo) {
		this.titulo = titulo;
	}
	public void setUrl(String url) {
		this.url = url;
	}
	public void setActivada( Boolean activada ) {
		this.activada = activada;
	}
	public void setBundle ( String bundle ) {
    this.bundle = bundle;
  }
  public void setClaveTitulo ( String claveTitulo ) {
    this.claveTitulo = claveTitulo;
  }
}

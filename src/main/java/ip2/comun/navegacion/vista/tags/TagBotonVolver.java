package ip2.comun.navegacion.vista.tags;

import ip2.comun.utilidades.formateo.vista.FormateadorHTML;
import ip2.comun.controlapp.negocio.BeanGenerico;
import ip2.comun.utilidades.formateo.vista.FormateadorJavascript;
import ip2.comun.utilidades.traduccion.BundleTextosTraducidos;
import ip2.comun.utilidades.traduccion.ConfiguracionI18N;
import ip2.comun.utilidades.traduccion.Traducible;

import javax.servlet.jsp.JspTagException;
import javax.servlet.jsp.tagext.TagSupport;

public class TagBotonVolver extends TagSupport implements Traducible{
	/**
	 * El nombre de la clase
	 */
	private static final String ESTA_CLASE = TagBotonVolver.class.getName();
	private static final String CLAVE_MENSAJE_CONFIRMACION = "fracc.tags.botonVolver.mensajeConfirmacion";
	private static final String FUNCION_JS_CONFIRMAR_Y_O_NAVEGAR = "confirmarYONavegarVolver";
	
	String ACCION, literal, desc, mensajeConfirmacion;
	Integer ESTADO;
	//Si imagen es true se muestra un boton grafico, si no, se muestra uno tipo boton
	Boolean imagen = Boolean.TRUE, solicitarConfirmacion = Boolean.FALSE;
	
	/**Alias del bundle donde buscaremos el texto traducido*/
	String bundle;
	/**Alias a la clave del literal en el bundle de traducción*/
	String claveLiteral;
	/**Alias a la clave del la descripcion en el bundle de traducción*/
	String claveDescripcion;	
	String claveMensajeConfirmacion;
	
	public TagBotonVolver(){
		super();
	}
	public int doEndTag() throws JspTagException {
		try {
			//A ver.. nulos no..
			ESTADO = ESTADO==null ? -1 : ESTADO.intValue();
			imagen = imagen==null ? true : imagen.booleanValue();
			
			//No lo hemos rellenado, así que lo recojo por defecto
			bundle = (bundle != null && !"".equals(bundle)) ? bundle : ConfiguracionI18N.getConfiguracionI18N().getBundlePorDefecto().getAlias();
			//Esto que viene a continuación es por compatibilidad, los tag se configuraban con el nombreBase del Bundle antes
			//y ahora sólo se configuran con el alias
			String bundleComprobado = "";
			if (BundleTextosTraducidos.isAlias(bundle))
				bundleComprobado = BundleTextosTraducidos.getPathBundleFromAlias(bundle);
			
			//Si se ha obtenido el path del bundle, lo fijamos para acceder a él por programa
			if (bundle == null || !bundleComprobado.equals(""))
				bundle = bundleComprobado;
			
			//La descripción que viene más prioridad que la que viene por la clave en el bundle
			//Si no tenemos la descripción pero si el atributo claveDescripcion, usamos la clave de este atributo
			//Si no habia descripción y tampoco el atributo claveDescripcion se utilizará la clave por defecto para la descripcion
			if (desc != null && (desc.equals("")&& claveDescripcion == null)) {
				claveDescripcion = "comun.btn.volver.descripcion";
			}
			//El que viene en el atributo claveDescripcion gana, si es null, buscamos en el del bundle y si lo encontramos pues se utiliza ese, si no, el del nombre fijo
			String tradDescripcion = BundleTextosTraducidos.getTextoDeAtributoOClave(desc, claveDescripcion, bundle,
													"comun.btn.volver.descripcion", 
													ConfiguracionI18N.getConfiguracionI18N().getBundle("FRACCBundle").getNombreBase(),
													false);
			//El que viene en el atributo literal gana, si es null, buscamos en el del bundle y si lo encontramos pues se utiliza ese, si no, el del nombre fijo
			String tradLiteral = BundleTextosTraducidos.getTextoDeAtributoOClave(literal, claveLiteral, bundle,
													"comun.btn.volver.literal", 
													ConfiguracionI18N.getConfiguracionI18N().getBundle("FRACCBundle").getNombreBase(),
													false);
			//El que viene en el atributo mensajeConfirmacion gana, si es null, buscamos en el del bundle y si lo encontramos pues se utiliza ese, si no, el del nombre fijo
			String tradMsjConfirm = BundleTextosTraducidos.getTextoDeAtributoOClave(mensajeConfirmacion, claveMensajeConfirmacion, bundle, 
															CLAVE_MENSAJE_CONFIRMACION,
															ConfiguracionI18N.getConfiguracionI18N().getBundle("FRACCBundle").getNombreBase(),
															false);
			
			BeanGenerico bean = (BeanGenerico) pageContext.getRequest().getAttribute(
					"Bean");
			
			StringBuffer funcion = new StringBuffer("");
			funcion.append("\n  <script  language=\"Javascript\">\n");
			funcion.append("    function ").append(FUNCION_JS_CONFIRMAR_Y_O_NAVEGAR).append("(cerrar,textoConfirmacion, href) {\n");
			funcion.append("      if (cerrar) {\n");
			funcion.append("        self.close();\n");
			funcion.append("      }\n");
			funcion.append("      else {\n");
			funcion.append("        if (textoConfirmacion.length > 0) {\n");
			funcion.append("          if(confirm(textoConfirmacion, href)){\n");
			funcion.append("            window.location.href = href;\n");
			funcion.append("          }\n");
			funcion.append("          else {\n");
			funcion.append("            return false;\n");
			funcion.append("          }\n");
			funcion.append("        }\n");
			funcion.append("        else {\n");
			funcion.append("          window.location.href = href;\n");
			funcion.append("        }\n");
			funcion.append("      }\n");
			funcion.append("    }\n");
			funcion.append("  </script>\n");
			
			StringBuffer atributosFuncion = new StringBuffer();
			StringBuffer textoConfirm = new StringBuffer("");
			if (solicitarConfirmacion)
				textoConfirm.append("'").append(escaparAtributoJavascript(tradMsjConfirm)).append("'");
			else
				textoConfirm.append("''");
				
			// Con NV=1 el botón cierra la ventana
			if (bean.getCampo("NV") != null && bean.getCampo("NV").trim().equals("1"))
				atributosFuncion.append("true,'',''");
			// Se llama a URLBACK
			else if (bean.getCampo("URLBACK") != null
					&& bean.getCampo("URLBACK").length() > 0) {
				atributosFuncion.append("false, ").append(textoConfirm).append(",").append("'").append(
								escaparAtributoJavascript(bean.getCampo("URLBACK"))).append("'");
			} 
			// Tiene Accion pensada
			else if (ACCION != null) {
				atributosFuncion.append("false, ").append(textoConfirm).append(",").append("'ServletAccion?ACCION=NAVEGAC&ESTADO=0&OP=BACK");
				if (bean.getCampo("NAV_IDPAG") != null)
					atributosFuncion.append("&IDPAG=").append(escaparAtributoJavascript(bean.getCampo("NAV_IDPAG")));
				atributosFuncion.append("&ACC=").append(ACCION).append("&EST=")	.append(ESTADO).append("'");
			} 
			else {
				String idpag = bean.getCampo("NAV_IDPAG");
				String lastIdpag = bean.getCampo("NAV_PREV_IDPAG");
				
				if (lastIdpag != null && !lastIdpag.equals("") && !lastIdpag.equals("null")) {
					idpag = String.valueOf(Integer.parseInt(lastIdpag)+1);
				} else 
					if (idpag == null || idpag.equals("")) {
						idpag = "-1";						
					}
				
				atributosFuncion.append("false, ").append(textoConfirm).append(",").append(
						"'ServletAccion?" + "ACCION=NAVEGAC&" + "ESTADO=0&" + "OP=BACK" +
								"&IDPAG=" + escaparAtributoJavascript(idpag) + "'");
			}
			
			
			// Dibujamos el boton
			StringBuffer btn = new StringBuffer(funcion.toString());
			btn.append("<td width=\"60\" align=\"center\">\n");
			if (imagen)	{
				btn.append("<a href=\"#\"")
					.append(" onmouseover=\"window.status='").append(escaparAtributoJavascript(tradDescripcion)).append("';return true;\"")
					.append(" onmouseout=\"window.status=' ';return true;\"")
					.append(" onClick=\"").append(FUNCION_JS_CONFIRMAR_Y_O_NAVEGAR).append("(").append(atributosFuncion).append(");\"")
					.append(">\n")
					.append("<img src=\"./images/volver.gif\" border=\"0\" title=\"").append(FormateadorHTML.escaparComillas(tradDescripcion)).append("\" />")
					.append("</a>\n<br /> ")
					.append(tradLiteral);
			}
			else {
				btn.append("<input type=\"button\" class=\"boton\" name=\"volver\" value=\"").append(tradLiteral).append("\" onClick=\"").append(FUNCION_JS_CONFIRMAR_Y_O_NAVEGAR).append("(").append(atributosFuncion).append(");\"").append("><br /> ");
			}				
			btn.append("</TD>");

			pageContext.getOut().print(btn.toString());
			return EVAL_PAGE;
		} catch (Exception ex) {
			throw new JspTagException(ESTA_CLASE + ": " + ex.getMessage());
		}
	}	
	private static String escaparAtributoJavascript(String valor) {
		String js = FormateadorJavascript.escaparAJavascript(valor);
		StringBuilder sb = new StringBuilder();
		for (char c : js.toCharArray()) {
			switch (c) {
				case '&': sb.append("&amp;"); break;
				case '<': sb.append("&lt;"); break;
				case '>': sb.append("&gt;"); break;
				case '"': sb.append("&quot;"); break;
				case '\'': sb.append("&#39;"); break;
				default: sb.append(c);
			}
		}
		return sb.toString();
	}
	public void setACCION(String newACCION) {
		ACCION = newACCION;
	}
	public void setESTADO(Integer estado) {
		ESTADO = estado;
	}
	public void setDesc(String desc) {
		this.desc = desc;
	}
	public void setLiteral(String literal) {
		this.literal = literal;
	}
	public void setImagen(Boolean imagen) {
		this.imagen = imagen;
	}
	public void setMensajeConfirmacion(String mensajeConfirmacion) {
		this.mensajeConfirmacion = mensajeConfirmacion;
	}
	public void setSolicitarConfirmacion(Boolean solicitarConfirmacion) {
		this.solicitarConfirmacion = solicitarConfirmacion;
	}
	public void setBundle(String bundle) {
		this.bundle = bundle;
	}
	public void setClaveLiteral(String claveLiteral) {
		this.claveLiteral = claveLiteral;
	}
	public void setClaveDescripcion(String claveDescripcion) {
		this.claveDescripcion = claveDescripcion;
	}
	public void setClaveMensajeConfirmacion(String claveMensajeConfirmacion) {
		this.claveMensajeConfirmacion = claveMensajeConfirmacion;
	}
	
	
}

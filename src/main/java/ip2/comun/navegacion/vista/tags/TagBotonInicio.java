package ip2.comun.navegacion.vista.tags;

import ip2.comun.utilidades.formateo.vista.FormateadorHTML;
import ip2.comun.utilidades.traduccion.BundleTextosTraducidos;
import ip2.comun.utilidades.traduccion.ConfiguracionI18N;
import ip2.comun.utilidades.traduccion.Traducible;

import javax.servlet.jsp.JspTagException;
import javax.servlet.jsp.tagext.TagSupport;

public class TagBotonInicio extends TagSupport implements Traducible {
	
	private static final String ESTA_CLASE=TagBotonInicio.class.getName();
	private static final String FUNCION_JS_CONFIRMAR_Y_O_NAVEGAR = "confirmarYONavegarInicio";
	private static final String CLAVE_MENSAJE_CONFIRMACION = "fracc.tags.botonInicio.mensajeConfirmacion";
	
	String literal,desc,imagen,mensajeConfirmacion;
	
	Boolean mostrarLiteral = Boolean.TRUE; 
	Boolean solicitarConfirmacion = Boolean.FALSE;
	/**Alias del bundle donde buscaremos el texto traducido*/
	String bundle;
	
	/**Alias a la clave del literal en el bundle de traducción*/
	String claveLiteral;
	/**Alias a la clave del la descripcion en el bundle de traducción*/
	String claveDescripcion;
	/**Alias a la clave del mensajeConfirmacion en el bundle de traducción*/
	String claveMensajeConfirmacion;
		
	public TagBotonInicio(){
		super();
	}
			
	
	public int doEndTag() throws JspTagException {
		try {
			mostrarLiteral = (mostrarLiteral==null ? true : mostrarLiteral.booleanValue());
			//Si lo hemos dejado a vacio ponemos la imagen del reposo.
			imagen = (imagen != null && !"".equals(imagen)) ? imagen :"./images/inicio.gif";
			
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
				claveDescripcion = "comun.btn.inicio.descripcion";
			}
			//El que viene en el atributo claveDescripcion gana, si es null, buscamos en el del bundle y si lo encontramos pues se utiliza ese, si no, el del nombre fijo
			String tradDescripcion = BundleTextosTraducidos.getTextoDeAtributoOClave(desc, claveDescripcion, bundle,
													"comun.btn.inicio.descripcion", 
													ConfiguracionI18N.getConfiguracionI18N().getBundle("FRACCBundle").getNombreBase(),
													false);
			//El que viene en el atributo literal gana, si es null, buscamos en el del bundle y si lo encontramos pues se utiliza ese, si no, el del nombre fijo
			String tradLiteral = BundleTextosTraducidos.getTextoDeAtributoOClave(literal, claveLiteral, bundle,
													"comun.btn.inicio.literal", 
													ConfiguracionI18N.getConfiguracionI18N().getBundle("FRACCBundle").getNombreBase(),
													false);
			//El que viene en el atributo mensajeConfirmacion gana, si es null, buscamos en el del bundle y si lo encontramos pues se utiliza ese, si no, el del nombre fijo
			String tradMsjConfirm = BundleTextosTraducidos.getTextoDeAtributoOClave(mensajeConfirmacion, claveMensajeConfirmacion, bundle, 
															CLAVE_MENSAJE_CONFIRMACION,
															ConfiguracionI18N.getConfiguracionI18N().getBundle("FRACCBundle").getNombreBase(),
															false);
			
			StringBuffer funcion = new StringBuffer("");
			funcion.append("\n  <script  language=\"JavaScript\">\n");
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
			
			
			// dibujamos el boton
			StringBuffer btn = new StringBuffer(funcion.toString());
			btn.append("<td width=\"60\" align=\"center\">\n");
			
			StringBuffer textoConfirm = new StringBuffer("");
			if (solicitarConfirmacion)
				textoConfirm.append("'").append(escaparJsEnAtributo(tradMsjConfirm)).append("'");

			else
				textoConfirm.append("''");
			
			StringBuffer atributosFuncion = new StringBuffer("false, ");
			atributosFuncion.append(textoConfirm).append(", ");
			atributosFuncion.append("'ServletAccion?PILA=CLR'");
			
			btn.append("<a href=\"#\" onmouseover=\"window.status='").append(escaparJsEnAtributo(tradDescripcion)).append("';return true;\"")
				.append(" onmouseout=\"window.status=' ';return true;\"")
				.append(" onClick=\"").append(FUNCION_JS_CONFIRMAR_Y_O_NAVEGAR).append("(").append(atributosFuncion).append(");\"")
				.append(">\n")
				.append("<img src=\"").append(imagen).append("\" border=\"0\" title=\"").append(FormateadorHTML.escaparComillas(tradDescripcion)).append("\"/>")
			.append("</a>\n<br> ");
			
			if ( mostrarLiteral )			
				btn.append(tradLiteral);
			else
				btn.append("&nbsp;");
			btn.append("</td>");
			
			
			pageContext.getOut().print(btn.toString());
			return EVAL_PAGE;
		} catch (Exception ex) {
			throw new JspTagException(ESTA_CLASE + ": " + ex.getMessage());
		}
	}
	/**Prepara un texto para un literal JavaScript entre comillas simples dentro de un atributo HTML*/
	private static String escaparJsEnAtributo(String s) {
		if (s == null)
			return s;
		return s.replace("\\", "\\\\").replace("'", "\\'").replace("\"", "&quot;");
	}
	public void setDesc(String desc) {
		this.desc = desc;
	}
	
	public void setLiteral(String literal) {
		this.literal = literal;
	}
	public void setImagen(String newImagen) {
		imagen= newImagen;
	}
	public void setMostrarLiteral(Boolean mostrarLiteral) {
		this.mostrarLiteral = mostrarLiteral;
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

package ip2.comun.mensajes.vista.tags;

import ip2.comun.utilidades.formateo.vista.FormateadorHTML;
import ip2.comun.config.negocio.FraccConfigProperties;
import ip2.comun.controlapp.negocio.BeanGenerico;
import ip2.comun.utilidades.formateo.vista.FormateadorJavascript;
import ip2.comun.utilidades.tag.JQueryHelper;
import ip2.comun.utilidades.traduccion.BundleTextosTraducidos;
import ip2.comun.utilidades.traduccion.ConfiguracionI18N;
import ip2.comun.utilidades.traduccion.Traducible;

import javax.servlet.http.HttpServletRequest;
import javax.servlet.jsp.JspTagException;
import javax.servlet.jsp.tagext.TagSupport;

public class TagMensaje extends TagSupport implements Traducible {

	//Se recoge de la request en cada doStartTag
	BeanGenerico bean;
	
	private static final String ESTA_CLASE = TagMensaje.class.getName();
	
	/**Clave por defecto del texto del botón en el bundle de traducción, si no se indica el atributo 'claveTextoBoton'*/
	private static final String CLAVE_TEXTO_BOTON_POR_DEFECTO = "fracc.tags.mensaje.textoBoton";
	private static final String CODIGO_ON_CLICK_POR_DEFECTO = "self.close()";

	/**Clave por defecto del título en el bundle de traducción, si no se indica el atributo 'claveTitulo'*/
	private static final String CLAVE_TITULO_POR_DEFECTO = "fracc.tags.mensaje.tituloVentana";
	private static final String METODO_VENTANA_POR_DEFECTO = "mostrarMensajesWeb";
	private static final String NOMBRE_VENTANA_POR_DEFECTO = "ventanaMensajesWeb";
	
	String titulo;
	String nombreVentana;
	String metodoVentana;

	String codigoOnClick;
	String textoBoton;

	String bundle;
	String claveTitulo;
	String claveTextoBoton;
	
	public TagMensaje() {
		
	}
	public int doStartTag() 
	{
		
		HttpServletRequest req =(HttpServletRequest) pageContext.getRequest();
		bean =(BeanGenerico) req.getAttribute("Bean");
		
		return SKIP_BODY;
	}
	
	public int doEndTag() throws JspTagException
	{
		
		try
		{
			metodoVentana = (metodoVentana != null && !"".equals(metodoVentana)) ? metodoVentana : METODO_VENTANA_POR_DEFECTO;
			codigoOnClick = (codigoOnClick != null && !"".equals(codigoOnClick)) ? codigoOnClick : CODIGO_ON_CLICK_POR_DEFECTO;
			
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
			
			//El que viene en el atributo claveTitulo gana, si es null, buscamos el del bundle y si lo encontramos
			//pues se utiliza ese, si no, el del nombre fijo
			String tradTitulo = BundleTextosTraducidos.getTextoDeAtributoOClave(titulo, claveTitulo, bundle,
													TagMensaje.CLAVE_TITULO_POR_DEFECTO, 
													ConfiguracionI18N.getConfiguracionI18N().getBundle("FRACCBundle").getNombreBase(),
													false);
			//El que viene en el atributo claveTextoBoton gana, si es null, buscamos el del bundle y si lo encontramos pues se utiliza ese, si no, el del nombre fijo
			String tradTextoBoton = BundleTextosTraducidos.getTextoDeAtributoOClave(textoBoton, claveTextoBoton, bundle,
													TagMensaje.CLAVE_TEXTO_BOTON_POR_DEFECTO, 
													ConfiguracionI18N.getConfiguracionI18N().getBundle("FRACCBundle").getNombreBase(),
													false);
			
			//Vemos si hay que mostrar mensajes.. msgs -> hay mensajes, 1 -> mostrar con javascript
			final String msg = bean.getCampo("MSGS");
			String func = "<script language=\"Javascript\">\nfunction mensaje() {\n";				
			if (msg != null && msg.compareTo("1") == 0) 
				func+= "  alert(\"" + 
						FormateadorJavascript.escaparAJavascript(bean.getCampo("MSG_STR")) +  
						"\");\n";		
			func+="}\n"+
					"</script>";
			
			String codigoGenerado = null;
			//Si se pide ventana Modal de jquery-ui, llamamos al método que genere el código de esa ventana
			if (TagMensaje.METODO_VENTANA_POR_DEFECTO.equals(metodoVentana) && 
				!Boolean.valueOf(FraccConfigProperties.getDato("controlApp", "usarVentanaPopUpClasicaParaTagMensaje"))) {
				if (TagMensaje.CODIGO_ON_CLICK_POR_DEFECTO.equals(codigoOnClick)) {
					//Si es la ventana Modal, lo cerramos con $(this) para cerrar la modal
					codigoOnClick = "$( this ).dialog( \"close\" )";
				}
				codigoGenerado = getCodigoGeneradoMensajeJQuery(tradTitulo, tradTextoBoton, codigoOnClick);
			} else {
				codigoGenerado = getCodigoGeneradoMensajeClasico(metodoVentana, nombreVentana, tradTitulo, tradTextoBoton, codigoOnClick);
			}
			
			pageContext.getOut().print( func + codigoGenerado);
			
			return EVAL_PAGE;
		}
		catch (Throwable t) {
			throw new JspTagException("Ocurrió un problema al ejecutar el tag", t);
		}
		
	}
	
	private String getCodigoGeneradoMensajeJQuery(String tradTitulo, String tradTextoBoton, String codigoOnClick) {
		
		final StringBuilder codigoGenerado = new StringBuilder("");
		final int numElemsLista= bean.getNumElemsLista("MENSAJES");
		
		if (numElemsLista > 0) {
		
			codigoGenerado.append("\n<!-- Inicio del código generado por TagMensaje para mostrar mensajes -->\n");
			
			codigoGenerado.append(JQueryHelper.getHtmlReferencias(pageContext.getRequest()));
		
			codigoGenerado.append("  <script type=\"text/javascript\">\n");
			codigoGenerado.append("  \t $(function() {\n");
			codigoGenerado.append("      $( \"#dialog:ui-dialog\" ).dialog( \"destroy\" );\n\n");
			
			codigoGenerado.append("      $( \"#dialog-message\" ).dialog({\n");
			codigoGenerado.append("           modal: true,\n");
			codigoGenerado.append("           width: 650,\n");
			codigoGenerado.append("           close: function() {\n");
			codigoGenerado.append("                  },\n");
			codigoGenerado.append("           buttons: {\"").append(tradTextoBoton).append("\":function() {\n");
			codigoGenerado.append("                            ").append(codigoOnClick).append(";\n");
			codigoGenerado.append("                          }\n");
			codigoGenerado.append("                    }\n");
			codigoGenerado.append("      });\n");
			
        	codigoGenerado.append("\t   });\n");
        	codigoGenerado.append("\t </script>\n");
			
			
			final StringBuilder htmlMensajes = new StringBuilder("");
			//Rellenamos el array con los textos de los mensajes
			for (int i=1;i<= numElemsLista;i++) {
				htmlMensajes.append("    <p class=\"mensaje-tag\">").append(FormateadorHTML.escaparAHTML(bean.getValorLista("MENSAJES",i,"TEXTO"))).append("</p>\n");
			}
			
			codigoGenerado.append("  <div id=\"dialog-message\" title=\"").append(tradTitulo).append("\">\n");
			codigoGenerado.append(htmlMensajes);
			codigoGenerado.append("  </div>\n");
			
			
			codigoGenerado.append("\n<!-- Fin del código generado por TagMensaje para mostrar mensajes -->\n");
		}
		
		return codigoGenerado.toString();
		
	}
	
	private String getCodigoGeneradoMensajeClasico(final String metodoVentana, final String nombreVentana, String tradTitulo, String tradTextoBoton, String codigoOnClick) {
		
		final StringBuffer codigoGenerado = new StringBuffer();
		final int numElemsLista= bean.getNumElemsLista("MENSAJES");
		if (numElemsLista>0) 
		{
			HttpServletRequest req  = (HttpServletRequest)pageContext.getRequest();

			codigoGenerado.append("\n\n<!-- Referencia a la librería js  -->\n");
			codigoGenerado.append("<script type=\"text/javascript\" src=\"").append(req.getContextPath()).append("/js/mensajesWeb.js").append("\"></script>\n");
			
			codigoGenerado.append( "\n\n<!-- Creamos un objeto para la lista de mensajes que se han recibido -->\n");
			codigoGenerado.append( "<script language=\"Javascript\">\nvar listaMensajes = new Array();\n");
		
			//Rellenamos el array con los textos de los mensajes
			for (int i=1;i<= numElemsLista;i++) {
				codigoGenerado.append("listaMensajes[").append(i - 1).append("] = \"");
				codigoGenerado.append(FormateadorJavascript.escaparAJavascript(bean.getValorLista("MENSAJES",i,"TEXTO"))).append("\";\n");
			}
			
			if (metodoVentana == null)
				this.setMetodoVentana(TagMensaje.METODO_VENTANA_POR_DEFECTO);	
			else {
				//Si permitimos parametros en el metodoVentana, cogemos el nombre del método llamado
		    	if (metodoVentana.indexOf("(")!=-1)
				{
		    		this.setMetodoVentana(metodoVentana.substring(0,metodoVentana.indexOf("(")));
				}
				if (this.metodoVentana.indexOf(";")!=-1)
				{
					this.setMetodoVentana(this.metodoVentana.substring(0,this.metodoVentana.indexOf(";")));
				}
			}
			
			codigoGenerado.append("var nomVentana ='").append(nombreVentana).append("';\n");
			codigoGenerado.append(this.metodoVentana).append("(nomVentana);\n");
			
			//Como no hay jquery-ui no hay que modificar el codigoOnClick
			codigoGenerado.append("var titVentana =\"").append(tradTitulo).append("\";\n");
			codigoGenerado.append("var codigoOnClick =\"").append(codigoOnClick).append("\";\n");
			codigoGenerado.append("var textoBoton ='").append(tradTextoBoton).append("';\n");
			
			
			codigoGenerado.append("</script>\n");
			codigoGenerado.append("\n<!-- Fin del código generado para mostrar avisos -->\n");

		}
		
		return codigoGenerado.toString();		
		
		
	}
	
	public void setTitulo(String titulo) {
		this.titulo = titulo;
	}
	public void setMetodoVentana(String metodoVentana) {
		this.metodoVentana = metodoVentana;
	}
	public void setNombreVentana(String nombreVentana) {
		this.nombreVentana = nombreVentana;
	}
	public void setCodigoOnClick(String codigoOnClick) {
		this.codigoOnClick = codigoOnClick;
	}
	public void setTextoBoton(String textoBoton) {
		this.textoBoton = textoBoton;
	}
	public void setBundle(String bundle) {
		this.bundle = bundle;
	}
	public void setClaveTitulo(String claveTitulo) {
		this.claveTitulo = claveTitulo;
	}
	public void setClaveTextoBoton(String claveTextoBoton) {
		this.claveTextoBoton = claveTextoBoton;
	}	
}

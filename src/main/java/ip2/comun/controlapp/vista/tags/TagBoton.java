package ip2.comun.controlapp.vista.tags;

import ip2.comun.utilidades.formateo.vista.FormateadorHTML;
import ip2.comun.utilidades.formateo.vista.FormateadorJavascript;
import ip2.comun.controlapp.negocio.BeanGenerico;
import ip2.comun.utilidades.traduccion.BundleTextosTraducidos;
import ip2.comun.utilidades.traduccion.ConfiguracionI18N;
import ip2.comun.utilidades.traduccion.Traducible;

import javax.servlet.http.HttpServletRequest;
import javax.servlet.jsp.JspTagException;
import javax.servlet.jsp.tagext.TagSupport;

/**
 * TagBoton.java 
 */
public class TagBoton extends TagSupport implements Traducible
{
	private static final String ESTA_CLASE = TagBoton.class.getName();
	/**
	 * Path de la librería JS de funciones generales
	 */
	private static final String LIBRERIA_JS_FUNGENERALES = "/js/funGenerales.js";
	
	private static final String INDENT = "            ";
	
	BeanGenerico bean;
	String accion;
	String nombre;
	String desc;
	String imagen;
	String literal;
	String target;
	Boolean mostrarsololect = Boolean.FALSE;
	Boolean anularDobleClick = Boolean.FALSE;
	String metodoValidacion;
	String imagenBotonDobleClickAnulado;
	String textoDobleClick;
	String claveTextoDobleClick;
	/**
	 * Nombre del bundle donde se encuentran definidas las 
	 * claves de literal y de descripción. 
	 */
	String bundle;
	/**
	 * Clave de la descripción del botón.
	 */
	String claveDescripcion;
	/**
	 * Clave del literal del botón
	 */
	String claveLiteral;
	/**
	 * Atributo idImagen del elemento &lt;img&gt;
	 */
	String idImagen;
	/**
	 * Atributo id del div que contiene a boton, literal y descripción
	 */
	String idDiv;

	private String tradDescripcion;
	private String tradLiteral;
	private String idImagenActual;
	private String idDivActual;

	
	public TagBoton()
	{
		super();
	}
	/**
	 * Método de inicialización de la instancia del tag. 
	 * Lee el bean.
	 * Obtiene el bundle que se debe utilizar para obtener las traducciones.
	 * Traduce la descripción y el literal del botón.
	 * Pinta la cabecera del botón y, si no hay acción, indica que se procese su body.
	 * 
	 */
	public int doStartTag() throws JspTagException 
	{		
		
		try {
			//Obtenemos los identificadores de imagen y div			
			idImagenActual = (idImagen == null || "".equals(idImagen))?"fracc-imagen-" + new Double(Math.random()).toString().replaceAll("\\.", ""):idImagen;
			idDivActual = (idDiv == null || "".equals(idDiv))?"fracc-div-primer-click-" + new Double(Math.random()).toString().replaceAll("\\.", ""):idDiv;
			//Leer el bean
			HttpServletRequest req = (HttpServletRequest) pageContext.getRequest();
			bean = (BeanGenerico)req.getAttribute("Bean");
			bean = (bean == null?new BeanGenerico():bean);
			
			//Obtención del bundle que contiene las traducciones statics. Si el que viene es un 
			//alias, cogemos el path del bundle.
			bundle = (bundle == null || "".equals(bundle)?ConfiguracionI18N.getConfiguracionI18N().getBundlePorDefecto().getAlias():bundle);
			String bundleComprobado = "";
			if (BundleTextosTraducidos.isAlias(bundle)){
				bundleComprobado = BundleTextosTraducidos.getPathBundleFromAlias(bundle);
			}
			bundle = (bundle==null || !bundleComprobado.equals("")?bundleComprobado:bundle);
			
			//Procesamiento de las claves y valores de literal y descripción
			literal = (literal == null || "".equals(literal)?"":literal);
			desc = (desc == null || "".equals(desc)?"":desc);		
			metodoValidacion = (metodoValidacion == null || "".equals(metodoValidacion)?"":metodoValidacion);
			
			
			
			
			
			/******************TRADUCCIÓN DE PROPIEDADES BUNDLE*************/
			String tradTextoDobleClick = BundleTextosTraducidos.getTextoDeAtributoOClave(textoDobleClick, claveTextoDobleClick, bundle, false);
			this.tradDescripcion = BundleTextosTraducidos.getTextoDeAtributoOClave(desc, claveDescripcion, bundle, false);			
			this.tradLiteral = BundleTextosTraducidos.getTextoDeAtributoOClave(literal, claveLiteral, bundle, true);

			
			
			
			/*****************PINTADO DE CÓDIGO HTML y JS******************/
			StringBuffer codHTML = new StringBuffer("");
	        
	        String libreriaFunGenerales = new StringBuffer(req.getContextPath()).append(LIBRERIA_JS_FUNGENERALES).toString();
	        codHTML.append(INDENT).append("\n<!-- TagBoton de FRACC -->");

	        //Imports de librerías js
	    	codHTML.append(INDENT).append("\n<script type=\"text/javascript\" src=\"").append(libreriaFunGenerales).append("\"></script>\n");
	    	
	        //Tag Boton
	       	codHTML.append(INDENT).append("<td width=\"60\" align=\"center\">\n");
	       	codHTML.append(INDENT).append("  <div align=\"center\" id=\"").append(idDivActual).append("\">\n");
	       	codHTML.append(INDENT).append("    <a ");
	       	if (target!=null) {
	       		codHTML.append(INDENT).append("target=\"").append(target).append("\" ");
	       	}
	       	if (anularDobleClick){
	       		codHTML.append(INDENT).append("href=\"javascript:controlarDobleClick(")
		         					.append("'").append(metodoValidacion).append("', ")
		         					.append("'").append(idDivActual).append("', ")
		         					.append("'").append(tradTextoDobleClick).append("', ")
		         					.append("'").append(imagenBotonDobleClickAnulado).append("', ")
		         					.append("'").append(idImagenActual).append("', ")
		         					.append("'").append(accion).append("', ")
		         					.append("'").append(this.tradDescripcion).append("', ")
	         					    .append("'").append(this.tradLiteral).append("'")
		         					.append(");\" ");
		         
	       	}
	       	else {
	       		codHTML.append("href=\"").append(accion!=null?accion:"").append("\" ");
	       	}
	        
	       	if (nombre !=null) 
		       	codHTML.append(" name=\"").append(nombre).append("\" ");
	       	
	       	if (nombre != null)
		       	if (bean.getCampo(nombre) != null)
		       		if (bean.getCampo(nombre).equals("OCULTO"))
		       			codHTML = new StringBuffer("");
	        	
	     	//Paso a imprimir código HTML, previamente construido
	     	if (bean.getCampo("SOLOLECT") == null || bean.getCampo("SOLOLECT").compareTo("S") !=0 || mostrarsololect){        	
	        	pageContext.getOut().print(codHTML.toString());
	     	}
			if (accion == null) {
				return EVAL_BODY_INCLUDE;
			}
			return SKIP_BODY;
		} catch (Throwable t) {
			throw new JspTagException("Ocurrió un problema al ejecutar el tag", t);
		}
	}
	
	/**
	 * Lógica a implementar al final del procesado del tag. 
	 * Escribe los restos de código que compongan el botón (cierre de tag HTML).
	 * @see javax.servlet.jsp.tagext.TagSupport#doEndTag()
	 */
	public int doEndTag() throws JspTagException
	{
		try
		{
			/******************PINTADO DE CÓDIGO HTML******************/         
	        StringBuffer codHTML = new StringBuffer("");
	        
	        if (nombre != null && bean.getCampo(nombre) != null && bean.getCampo(nombre).equals("OCULTO"))
	        	return EVAL_PAGE;
	        else {
	        	//Tag Boton, segunda parte
	        	
	       		codHTML.append(INDENT).append("       onmouseover=\"window.status='")
	        					.append(FormateadorHTML.escaparAHTML(FormateadorJavascript.escaparAJavascript(this.tradDescripcion)))
	        					.append("';return true;\" onmouseout=\"window.status=' ';return true;\">\n")
	        					.append(INDENT).append("      <img src=\"").append(imagen).append("\"\n")
	        					.append(INDENT).append("           border=\"0\" title=\"")
	        					.append(FormateadorHTML.escaparComillas(this.tradDescripcion)).append("\"\n")
	        					.append(INDENT).append("           id=\"").append(idImagenActual).append("\" />\n")
	        					.append(INDENT).append("    </a>\n")
	        					.append(INDENT).append("    <br/>")
	        					.append(this.tradLiteral!=null?this.tradLiteral:"&nbsp;\n")
	        					.append(INDENT).append("  </div>\n");
	        }
			        				       		
	        codHTML.append(INDENT).append("</td>\n<!-- Fin TagBoton de FRACC -->\n\n");
	        
	     	//Paso a imprimir código HTML, previamente construido
	     	if (bean.getCampo("SOLOLECT") == null || bean.getCampo("SOLOLECT").compareTo("S") !=0 || mostrarsololect){
	     		pageContext.getOut().print(codHTML.toString());
	     	}
			return EVAL_PAGE;
		}
		catch(Throwable t)
		{
		    throw new JspTagException("Ocurrió un problema al ejecutar el tag", t);
		}
	
	}
	/**
	 * Asigna el atributo accion del tag
	 * @param accion URI a la que apunta el botón
	 */
	public void setAccion(String accion)
	{
		this.accion=accion;
	}

	/**
	 * Asigna el atributo nombre del tag 
	 * @param nombre Nombre del botón. Si el campo del bean con este nombre
	 * vale OCULTO, el botón no se pinta.
	 */
	public void setNombre(String nombre)
	{
		this.nombre=nombre;
	}

	/**
	 * Asigna la descripción del botón
	 * @param desc Desc
	 */
	public void setDesc(String desc)
	{
		this.desc=desc;
	}

	/**
	 * Asigna el atributo imagen del tag
	 */
	public void setImagen(String imagen)
	{
		this.imagen=imagen;
	}

	/**
	 * Asigna el atributo target del tag
	 */
	public void setTarget(String target)
	{
		this.target=target;
	}

	/**
	 * Asigna si el botón se muestra aunque la pantalla sea de solo lectura
	 * @param mostrarsololect True si se quiere mostrar en solo lectura
	 */
	public void setMostrarsololect(Boolean mostrarsololect)
	{
		this.mostrarsololect=mostrarsololect;
	}

	/**
	 * Asigna el atributo literal del tag
	 * @param literal Literal del botón
	 */
	public void setLiteral(String literal)
	{
		this.literal=literal;
	}
	
	public void setBundle(String bundle) throws JspTagException {
		this.bundle = bundle;		
	}
	
	public void setClaveDescripcion(String claveDesc) {
		this.claveDescripcion = claveDesc;
	}
	
	public void setClaveLiteral(String claveLiteral) {
		this.claveLiteral = claveLiteral;
	}
	

	/**
	 * Asigna el atributo <code>anularDobleClick</code>
	 * @param anularDobleClick <code>Boolean</code> con el valor de <code>anularDobleClick</code>
	 */
	public void setAnularDobleClick(Boolean anularDobleClick) {
		this.anularDobleClick = anularDobleClick;
	}
	
	/**
	 * Asigna el nombre de función a la que se quiere invocar para realizar alguna
	 * validación y decidir si se permite o no el doble click
	 * @param metodoValidacion String con el nombre de la función o método de la validación
	 */
	public void setMetodoValidacion(String metodoValidacion) {
		this.metodoValidacion = metodoValidacion;
	}
	
	/**
	 * Asigna la ruta de la imagen del botón cuando se anule el doble click
	 * @param imagenBotonDobleClickAnulado Ruta de la imagen
	 */
	public void setImagenBotonDobleClickAnulado(String imagenBotonDobleClickAnulado) {
		this.imagenBotonDobleClickAnulado = imagenBotonDobleClickAnulado;
	}
	/**
	 * Define el texto a mostrar tras el primer click.
	 * @param textoDobleClick Texto con el que se quiere sustituir el literal del botón
	 */
	public void setTextoDobleClick(String textoDobleClick) {
		this.textoDobleClick = textoDobleClick;
	}
	
	/**
	 * 
	 * @param claveTextoDobleClick Clave del literal que se quiere mostrar cuando el usuario haga
	 * un primer click.
	 */
	public void setClaveTextoDobleClick(String claveTextoDobleClick) {
		this.claveTextoDobleClick = claveTextoDobleClick;
	}
	/**
	 * Setter para el atributo idImagen.
	 * @param idImagen String con el id de imagen
	 */
	public void setIdImagen(String idImagen) {
		this.idImagen = idImagen;
	}
	/**
	 * Setter para el atributo idDiv
	 * @param idDiv String con el id de div
	 */
	public void setIdDiv(String idDiv) {
		this.idDiv = idDiv;
	}
}

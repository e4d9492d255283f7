package ip2.comun.informes.vista.tags;

import ip2.comun.utilidades.traduccion.BundleTextosTraducidos;
import ip2.comun.utilidades.traduccion.ConfiguracionI18N;
import ip2.comun.utilidades.traduccion.Traducible;

import java.util.StringTokenizer;

import javax.servlet.jsp.JspTagException;
import javax.servlet.jsp.tagext.TagSupport;

/**
 * 
 * Tag para controlar los botones necesarios para el proceso de
 * emisión de informes
 * 
 * 
 */

public class TagBotonInforme extends TagSupport implements Traducible {

    private static final String ESTA_CLASE = TagBotonInforme.class.getName();
    //Nombre del informe a emitir
    protected String nombresInformes;
    private String formato;
    private String onClick;
    private String titulo;
    private String textoInformativo;
    private String imagen;
    private Boolean botonera = new Boolean(false);
    private Boolean maximizarVentana = new Boolean(false);
    private Boolean guardarComo = new Boolean(false);
    private String nombreFicheroGuardar;
    private String bundle;
    private String claveTitulo;
    private String claveTextoInformativo;
    // Nombre del formulario necesario para emitir el informe
    protected String nombreFormulario;

    /**
     * Constructor de la clase
     */
    public TagBotonInforme() {
    }

    /**
     * Opens the report form and writes its hidden fields but leaves the form open. Nested
     * TagParamInforme tags add their fields inside it, and doEndTag closes it using the
     * nombreFormulario set here.
     */
    public int doStartTag() throws JspTagException {
        int i = SKIP_BODY;
        try {
            
            // Null or empty format falls back to "pdf". The default is written back into the
            // field.
            formato = formato != null && !"".equals(formato) ? formato : "pdf";
            // A null file name becomes "" so the value appended below is never the text "null".
            nombreFicheroGuardar = nombreFicheroGuardar == null ? "" : nombreFicheroGuardar;
            StringBuffer codigoHTML=new StringBuffer();
            
            // Math.random() gives a value in [0,1). The digits after the point become the form
            // name, so "0.73421" yields "fInf_73421". This keeps several buttons on one page from
            // sharing a form name.
            String aleatorio = new Double(java.lang.Math.random()).toString();
            
            // Creamos un nombre de formulario unico en la pagina
            nombreFormulario = new StringBuffer("fInf_").append(aleatorio.substring(aleatorio.indexOf(".") + 1)).toString();
    
            // INICIO DEL FORMULARIO
            // Incluimos el nombre del formulario con sus parametros
    
            codigoHTML.append("<FORM NAME=\"").append(this.nombreFormulario).append("\" METHOD=\"POST\" ACTION=\"ServletAccion\"");
            
            // The Boolean is unboxed here, so passing null through setGuardarComo fails with
            // NullPointerException.
            if (guardarComo) {
                codigoHTML.append(">");
            } else {
                // Without guardarComo the POST is shown in the window named subVentana.
                codigoHTML.append(" TARGET=\"subVentana\">");
            }
    
            // Primero incluimos la accion que controlara la clase Servlet
            codigoHTML.append("\n<INPUT TYPE=\"HIDDEN\" NAME=\"ACCION\" VALUE=\"").append("GEN_INF").append("\">");
            
            // Incluimos el numero de informes a generar, separados por comas en el tag
            StringTokenizer cadenaNomInfDelimitada = new StringTokenizer(nombresInformes, ",");

            // Este es el Numero total de informes incluido en el tag
            int totalNumInformes = cadenaNomInfDelimitada.countTokens();

            // Lo incluimos en el formulario
            codigoHTML.append("\n<INPUT TYPE=\"HIDDEN\" NAME=\"").append("NUMINFORMES").append("\" VALUE=\"").append(totalNumInformes).append("\">");
            
            // Vamos uno por uno a poner todos los informes incluidos en el tag en el formulario
            // Creamos un campo de formulario por cada informe
            int numeroInformes = 0;
            while (cadenaNomInfDelimitada.hasMoreTokens()) {
                // Reports are numbered from 1 in list order, so "infA, infB" gives INFORME1=infA
                // and INFORME2=infB, trimmed. TagParamInforme tokenizes the same string the same
                // way, so its report numbers match these fields.
                codigoHTML.append("\n<INPUT TYPE=\"HIDDEN\" NAME=\"").append("INFORME").append(numeroInformes + 1).
                        append("\" VALUE=\"").append(cadenaNomInfDelimitada.nextToken().trim()).append("\">");
                numeroInformes++;
            }

            // ESTADO is "0" only for exactly one report and "1" otherwise, including when there
            // are none.
            codigoHTML.append("\n<INPUT TYPE=\"HIDDEN\" NAME=\"ESTADO\" VALUE=\"").append((numeroInformes == 1) ? "0" : "1").append("\">");
            
            // Ahora ponemos el formato de los informes
            codigoHTML.append("\n<INPUT TYPE=\"HIDDEN\" NAME=\"FORMATO\" VALUE=\"").append(formato).append("\">");
            
            if (guardarComo) {
                codigoHTML.append("\n<INPUT TYPE=\"HIDDEN\" NAME=\"").append("GUARDARCOMO").
                        append("\" VALUE=\"true\">");
            }
            if (nombreFicheroGuardar != null || "".equals(nombreFicheroGuardar)) {
                codigoHTML.append("\n<INPUT TYPE=\"HIDDEN\" NAME=\"").append("NOMFICHGUARDARCOMO").
                        append("\" VALUE=\"").append(nombreFicheroGuardar).append("\">");
            }
            
            pageContext.getOut().println(codigoHTML.toString());
            // Including the body is what lets nested parameter tags write into the still-open
            // form. Returning SKIP_BODY would leave the form without them.
            i = EVAL_BODY_INCLUDE;
        } catch (Exception ex) {
            // Every failure, including null attributes, surfaces as a JspTagException prefixed
            // with the class name.
            throw new JspTagException(ESTA_CLASE + ": " + ex.toString());
        }
        return i;
    }

    /**
     * Incluye en el fichero .JSP codigo HTML necesario para la visualizacion de
     * datos y finaliza el formulario en el que se estan emitiendo los informes
     */
    public int doEndTag() throws JspTagException {
        try {
            imagen = imagen != null && !"".equals(imagen) ? imagen : "images/imprimir.gif";
            // An empty bundle falls back to the alias of the default bundle.
            bundle = bundle!=null && !"".equals(bundle) ? bundle : ConfiguracionI18N.getConfiguracionI18N().getBundlePorDefecto().getAlias();
            String bundleComprobado = "";

            // Si el bundle es un alias, se obtiene su correspondiente bundle
            if (BundleTextosTraducidos.isAlias(bundle)) {
                // Only an alias is replaced by its path. A non-alias value leaves bundleComprobado
                // empty and bundle unchanged.
                bundleComprobado = BundleTextosTraducidos.getPathBundleFromAlias(bundle);
            }

            // Si se ha obtenido un bundle a partir del alias, se usa ese
            if (bundle==null || !bundleComprobado.equals("")) {
                bundle = bundleComprobado;
            }

            String tradTextoInformativo = BundleTextosTraducidos.getTextoDeAtributoOClave(textoInformativo, claveTextoInformativo, bundle, "fracc.tags.botonInforme.btn.emitir.descripcion", ConfiguracionI18N.getConfiguracionI18N().getBundle("FRACCBundle").getNombreBase(), false);
            String tradTitulo = BundleTextosTraducidos.getTextoDeAtributoOClave(titulo, claveTitulo, bundle, "fracc.tags.botonInforme.btn.emitir.literal", ConfiguracionI18N.getConfiguracionI18N().getBundle("FRACCBundle").getNombreBase(), false);
        
            StringBuffer codigoHTML=new StringBuffer("");
            // FIN DEL FORMULARIO
            codigoHTML.append("\n</FORM>");
            // Wraps the button in a 60-pixel table cell, so in botonera mode the surrounding
            // markup must supply the table row.
            if (botonera) {
                codigoHTML.append("\n<TD WIDTH=\"60\" ALIGN=CENTER>");
            }
            
            // Emitimos los informes incluidos en el formulario
            codigoHTML.append("\n<A HREF=\"javascript:evaluarYEnviarDatosForm(document.forms['").append(nombreFormulario).append("']");
            if (maximizarVentana) {
                codigoHTML.append(",true");
            } else {
                codigoHTML.append(",false");
            }
            codigoHTML.append(");\"").append(" onmouseover=\"window.status='").append(tradTextoInformativo == null ? null : tradTextoInformativo.replace("\\", "\\\\").replace("'", "\\'").replace("\"", "&quot;")).append("';return true;\" onmouseout=\"window.status=' ';return true;\" ");
            if (onClick != null) {
                // The handler's result is returned, so a handler yielding false stops the link's
                // navigation.
                codigoHTML.append(" onClick=\"return ").append(onClick).append("\"");
            }
            
            codigoHTML.append(">");
            codigoHTML.append("\n<IMG SRC=\"");
            codigoHTML.append(imagen);
            codigoHTML.append("\" BORDER=0 title=\"");
            codigoHTML.append(tradTitulo);
            codigoHTML.append("\"/>");
            codigoHTML.append("</A>");
            
            if (botonera) {
                // The caption under the button always comes from the FRACCBundle literal, not from
                // titulo or claveTitulo.
                codigoHTML.append("\n<BR/>").
                        append(BundleTextosTraducidos.getTexto(ConfiguracionI18N.getConfiguracionI18N().getBundle("FRACCBundle").getNombreBase(), "fracc.tags.botonInforme.btn.emitir.literal")).
                        append("</TD>");
            }
            
            pageContext.getOut().print(codigoHTML);
        } catch (Exception ex) {
            throw new JspTagException(ESTA_CLASE+": "+ex.getMessage());
        }
        return EVAL_PAGE;
    }
    
    /**
     * Comma-separated report names. Their order fixes the numbers that aplicaAInformes refers to.
     */
    public void setNombresInformes(String nombres) {
        this.nombresInformes = nombres;
    }


    /** Indica el formato de salida en el que se generará el informe
     * @param formato String que indica el formato en el que se emitira
     * el informe
     */
    public void setFormato(String formato) {
        this.formato = formato;
    }
    
    /**
	 * Indica el evento de javascript onClick del boton
	 * 
	 * @param onClick
	 *            evento de java script
	 */
    public void setOnClick(String onClick) {
        this.onClick = onClick;
    }

	/**
	 * Indica la imagen
	 * 
	 * @param imagen
	 */
    public void setImagen(String imagen) {
        this.imagen = imagen;
    }
    
    /**
	 * Indica el titulo o etiqueta del evento
	 * 
	 * @param titulo  */
    public void setTitulo(String titulo) {
        this.titulo = titulo;
    }
    
    /**
	 * Indica el texto informativo
	 * 
	 * @param textoInformativo
	 */
    public void setTextoInformativo(String textoInformativo) {
        this.textoInformativo = textoInformativo;
    }
    
    /**
	 * Indica si se trata de la botonera de emision de informes
	 * 
	 * @param botonera
	 */
    public void setBotonera(Boolean botonera) {
        this.botonera = botonera;
    }
    
    /**
	 * Indica si se debe maximizar la ventana
	 * 
	 * @param maximizarVentana
	 */
    public void setMaximizarVentana(Boolean maximizarVentana) {
        this.maximizarVentana = maximizarVentana;
    }
    
    /**
	 * 
	 * @param guardarComo
	 *            Indicar si el usuario desea guardar el informe generado en un
	 *            fichero.
	 */
    public void setGuardarComo(Boolean guardarComo) {
        this.guardarComo = guardarComo;
    }
    
    /**
	 * Indica el nombre de fichero con el que guardar el informe
	 * 
	 * @param nombreFicheroGuardar
	 *            nombre del fichero a guardar
	 */
    public void setNombreFicheroGuardar(String nombreFicheroGuardar) {
        this.nombreFicheroGuardar = nombreFicheroGuardar;
    }
    
    public void setBundle(String bundle) {
        this.bundle = bundle;
    }

    public void setClaveTitulo(String claveTitulo) {
        this.claveTitulo = claveTitulo;
    }

    public void setClaveTextoInformativo(String claveTextoInformativo) {
        this.claveTextoInformativo = claveTextoInformativo;
    }

}

package ip2.comun.validaciones.vista.tags;

import ip2.comun.utilidades.formateo.vista.FormateadorJavascript;
import ip2.comun.utilidades.traduccion.BundleTextosTraducidos;
import ip2.comun.utilidades.traduccion.ConfiguracionI18N;
import ip2.comun.utilidades.traduccion.Traducible;

import javax.servlet.jsp.JspTagException;
import javax.servlet.jsp.tagext.TagSupport;

/**
 * 
 * Crea la parte Javascript (en el lado cliente) necesaria para realizar cada una de las
 * validaciones.
 *
 * 
 */
public class TagValidarCampo extends TagSupport implements Traducible 
     {
    
    /** Nombre de la clase */
    private static final String ESTA_CLASE = TagValidarCampo.class.getName();
    
    private TagGrupoValidaciones parent;
    
    /** Nombre del campo */
    String nombreCampo;
    /** Descripción del campo */
    String descripcion; 
    /** Indica si es un campo obligatorio */
    Boolean obligatorio = Boolean.FALSE; 
    /** Formato del campo */
    String formato;
    /** Longitud del campo */
    Integer longitud;
    /** Parámetro que indica si la longitud es exacta o no (tipo de validación A) */
    Boolean longitudExacta = Boolean.FALSE;
    /** Número de decimales */ 
    Integer decimales;
    /** Indica si las validaciones de los decimales funcionan con comas o puntos, "comas" o "puntos" */
    String controlDecimales;
    /** Bundle donde se encuentran los textos traducidos del tag */
    String bundle;
    /** Clave donde se encuentra la descripción del campo para traducir */
    String claveDescripcion;
        
    
    //-----------------------------------------------------------------------
    // Métodos de la clase  
    //-----------------------------------------------------------------------
    
    /**
     * El comienzo de la etiqueta actual.
     * @return El código correspondiente a la etiqueta de apertura
     * @throws JspTagException si se produce algún error en la operación
     */
    @Override
    public int doStartTag() throws JspTagException {

        // Captura el Tag padre para realizar ciertas comprobaciones sobre alguno de sus atributos
        this.parent = (TagGrupoValidaciones) findAncestorWithClass(this, TagGrupoValidaciones.class);
        
        // Field tags only work nested inside TagGrupoValidaciones. The parent opens the script and
        // defines f, and it is asked later whether the bean supplies the fields.
        if (this.parent == null) {
            throw new JspTagException("El tag debe estar dentro del Tag TagGrupoValidaciones");
        }

        // Any body content is ignored, because the whole output is written in doEndTag.
        return SKIP_BODY;
    }
    


    /**
     * El final de la etiqueta actual.
     * @return El código correspondiente a la etiqueta de cierre
     * @throws JspTagException si se produce algún error en la operación
     */
    @Override
    public int doEndTag() throws JspTagException {
        
        try {
            // Aplicación de los valores por defecto a los atributos
            longitud = (longitud == null) ? Integer.MAX_VALUE : longitud.intValue();  
            decimales = (decimales == null) ? 0 : decimales.intValue();
            
            bundle = ((bundle == null) || ("").equals(bundle)) ? ConfiguracionI18N.getConfiguracionI18N().getBundlePorDefecto().getAlias() : bundle;
            String bundleComprobado = "";
            // An alias is replaced by its bundle path. A name that is not an alias stays as given,
            // since bundleComprobado then remains empty.
            if (BundleTextosTraducidos.isAlias(bundle)) {
                bundleComprobado = BundleTextosTraducidos.getPathBundleFromAlias(bundle);               
            }
            if ((bundle == null) || (!bundleComprobado.equals(""))) {
                bundle = bundleComprobado;
            }
            
            // Obtener el valor traducido de la descripción del campo
            String tradDescripcion = BundleTextosTraducidos.getTextoDeAtributoOClave(descripcion, claveDescripcion, bundle, true);
    
            StringBuffer codigoGenerado = new StringBuffer("");
            
            // Si el tag utiliza los datos del Bean lanza una excepción
            if (this.parent.usaDatosDelBean()) {
                throw new JspTagException("No se puede utilizar este tag si en su tag padre (TagGrupoValidaciones) se utiliza el bean como origen de los campos a validar");
            }
            
            // Inicializar, asignando en los casos adecuados el tipo de validación utilizar            
            String tipoCampo = "";
            String paramLongExOFormatoFec = ""; // Longitud Exacta (Alfanumérico) o Formato Fecha (Fecha hora)
            StringBuffer decimal = new StringBuffer("");
            StringBuffer longitudCampo = new StringBuffer("");
            
            // Alfanumérico
            if (formato.equalsIgnoreCase("A")) {
                tipoCampo = "datos";
                longitudCampo.append(longitud);
                paramLongExOFormatoFec = String.valueOf(longitudExacta);                
            }
            // Fecha
            else if (formato.equalsIgnoreCase("F")) {
                tipoCampo = "fecha";
                paramLongExOFormatoFec = "\"" + "dd/mm/aaaa" + "\"";
                // The length is the quoted pattern minus its two quotes: 12 - 2 = 10 for a date
                // here, and 23 - 2 = 21 for date and time below.
                longitudCampo.append(paramLongExOFormatoFec.length() - 2);
            }
            // Fecha y Hora
            else if (formato.equalsIgnoreCase("R")) {
                tipoCampo = "fechahora";
                paramLongExOFormatoFec = "\"" + "dd/mm/aaaa [hh:mm:ss]" + "\"";
                longitudCampo.append(paramLongExOFormatoFec.length() - 2);
            }            
            // Número con decimales
            else if (formato.equalsIgnoreCase("N") && decimales.intValue() > 0) {
                tipoCampo = "numeroDec";
                // For longitud 8 and decimales 2 this yields 8,".",2,"," before the exact-length
                // flag.
                decimal.append("\"").append(".").append("\",").append(decimales).append(",").append("\",\"");
                longitudCampo.append(longitud).append(",").append(decimal.toString());
                paramLongExOFormatoFec = String.valueOf(longitudExacta);
            }
            // Número sin decimales           
            else if (formato.equalsIgnoreCase("N") && decimales.intValue() == 0) {
                tipoCampo = "numero";  
                longitudCampo.append(longitud);
                // Here the plain number type passes "." before the exact-length flag, for example
                // 5,".", false. The bean-driven output passes only the flag.
                paramLongExOFormatoFec = "\".\", " + String.valueOf(longitudExacta);
            }
            // Campo Select (lista desplegable)
            else if(formato.equalsIgnoreCase("S") ) {
                // Select lists are accepted only by this tag, because the bean-driven generator
                // has no S format.
                tipoCampo = "select";
                longitudCampo.append(longitud);
                paramLongExOFormatoFec = String.valueOf(longitudExacta);
            }
            // Tipo de formato incorrecto
            else {
                // Also reached for N with a negative number of decimals. A null formato fails at
                // the first comparison and is wrapped as a JspTagException.
                StringBuffer mensajeExcepcion = new StringBuffer("Se ha utilizado el tipo de formato no válido \"");
                mensajeExcepcion.append(formato).append("\"");
                throw new JspTagException(mensajeExcepcion.toString());
            }
            
            codigoGenerado.append("// Validador de campo tipo ").append(tipoCampo).append(" \n");
            // When controlDecimales is set, it is appended as a quoted last argument, as in
            // ...,false,"comas"). Otherwise the call ends after the exact-length flag or the date
            // pattern.
            codigoGenerado.append("      oFormulario.add(")
                          .append("f.").append(nombreCampo)
                          .append(",")                  
                          .append("\"" + (tradDescripcion == null ? null : FormateadorJavascript.escaparAJavascript(tradDescripcion)) + "\"")
                          .append(",")
                          .append(String.valueOf(obligatorio))
                          .append(",")
                          .append("\"" + tipoCampo + "\"")
                          .append(",")
                          .append(longitudCampo.toString())
                          .append(",")
                          .append(paramLongExOFormatoFec)
                          .append(controlDecimales == null ? "" : ",")
                          .append(controlDecimales == null ? "" : "\"" + controlDecimales + "\"")
                          .append(");\n"); 
    
            // This output lands inside the script element the parent opened, because the parent
            // includes its body.
            pageContext.getOut().print(codigoGenerado.toString());
        } catch (Throwable t) {
            throw new JspTagException("Ocurrió un problema al ejecutar el tag", t);
        }
    
        return EVAL_PAGE;
    }

    //-----------------------------------------------------------------------
    // Métodos de acceso
    //-----------------------------------------------------------------------    
    /**
     * @param nombreCampo The nombreCampo to set.
     */
    public void setNombreCampo(String nombreCampo) {
        this.nombreCampo = nombreCampo;
    }
    
    
    /**
     * @param descripcion The descripcion to set.
     */
    public void setDescripcion(String descripcion) {  
        this.descripcion = descripcion;
    }
    
    /**
     * @param obligatorio The obligatorio to set.
     */
    public void setObligatorio(Boolean obligatorio) {
        this.obligatorio = obligatorio;
    }

    
    /**
     * @param formato The formato to set.
     */
    public void setFormato(String formato) {
        this.formato = formato;
    }
    
    /**
     * @param longitud The longitud to set.
     */
    public void setLongitud(Integer longitud) {
        this.longitud = longitud;
    }
    
    /**
     * @param longitudExacta The longitudExacta to set.
     */
    public void setLongitudExacta(Boolean longitudExacta) {
        this.longitudExacta = longitudExacta;
    }
    
    /**
     * @param decimales The decimales to set.
     */
    public void setDecimales(Integer decimales) {
        this.decimales = decimales;
    }
           
    /**
     * @param bundle Bundle donde se encuentran los textos traducidos del tag
     */
    public void setBundle(String bundle) {
        this.bundle = bundle;
    }
    
    /**
     * Establece la clave donde se encuentra la descripción del campo para traducir
     */
    public void setClaveDescripcion(String claveDescripcion) {
        this.claveDescripcion = claveDescripcion;
    }    
    
    /**
     * Establece el atributo para las validaciones de los decimales (con funcionamiento de comas o puntos)
     */   
    public void setControlDecimales(String controlDecimales) {
        this.controlDecimales = controlDecimales;  
    }  
}

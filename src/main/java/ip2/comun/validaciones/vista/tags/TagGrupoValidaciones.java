package ip2.comun.validaciones.vista.tags;

import ip2.comun.controlapp.negocio.BeanGenerico;
import ip2.comun.utilidades.formateo.vista.FormateadorJavascript;
import ip2.comun.utilidades.tag.EvaluadorEL;

import javax.servlet.http.HttpServletRequest;
import javax.servlet.jsp.JspTagException;
import javax.servlet.jsp.tagext.TagSupport;

/**
 * 
 * Crea la parte Javascript (en el lado cliente) necesaria para realizar las validaciones.
 *
 * 
 */
public class TagGrupoValidaciones extends TagSupport  
        {

    /** Nombre de la clase */
    private static final String ESTA_CLASE = TagGrupoValidaciones.class.getName();
    
    /** El Bean origen de donde sacamos los datos de los campos (si fuera necesario) */
    BeanGenerico bean;
    /** El número maximo de avisos */
    Integer numAvisos;
    /** El formulario al que se aplican las validaciones */
    String nombreFormulario;
    /** Elemento del Bean que se consulta si no hemos metido datos en el propio tag (puede ser null) */
    String nombreTablaCamposBean;

    
    /**
     * El comienzo de la etiqueta actual.
     * @return El código correspondiente a la etiqueta de apertura
     * @throws JspTagException si se produce algún error en la operación
     */
    @Override
	public int doStartTag() throws JspTagException {

		// Recoger el Bean
		HttpServletRequest request = (HttpServletRequest) pageContext.getRequest();
		// May be null. It is only read in camposEnBean, which runs only when nombreTablaCamposBean
		// is set.
		bean = (BeanGenerico) request.getAttribute("Bean");

		try {
			// Generar el código html para incluir de forma dinámica los
			// ficheros JavaScripts que se utilizarán (variables, funciones)
			StringBuffer ficherosJS = new StringBuffer("");
			String contextRoot = ((HttpServletRequest) pageContext
					.getRequest()).getContextPath();

			ficherosJS.append("<script type=\"text/javascript\" src=\"")
					.append(contextRoot).append(
							"/js/CFormulario.js").append("\"></script>\n");
			ficherosJS.append("<script type=\"text/javascript\" src=\"")
					.append(contextRoot).append(
							"/js/funGenerales.js").append("\"></script>\n");
			ficherosJS.append("<script type=\"text/javascript\" src=\"")
					.append(contextRoot).append(
							"/js/validaciones.js").append("\"></script>\n");

			StringBuffer codigoGenerado = new StringBuffer(ficherosJS
					.toString());

			codigoGenerado.append("<script language=\"Javascript\">\n");
			// Defines f, which every generated oFormulario.add call refers to. EL expressions are
			// evaluated and the empty-string default applied here, before the attribute is used.
			new EvaluadorEL(pageContext, this);
			nombreFormulario = (nombreFormulario == null) ? "" : nombreFormulario;
			codigoGenerado.append("var f = ").append(
					"".equals(nombreFormulario) ? "document.forms[0]" : "document." + nombreFormulario).append(";");

			// Imprimir el código generado
			pageContext.getOut().println(codigoGenerado.toString());
		} catch (Throwable t) {
			throw new JspTagException("Ocurrió un problema al ejecutar el tag", t);
		}

		// The body is included, so the output of nested TagValidarCampo tags lands inside the
		// script element opened above and closed in doEndTag.
		return EVAL_BODY_INCLUDE;
        }

    
    /**
     * El final de la etiqueta actual.
     * @return El código correspondiente a la etiqueta de cierre
     * @throws JspTagException si se produce algún error en la operación
     */
    @Override
	public int doEndTag() throws JspTagException{                
    
        try{
            // Las expresiones EL ya se evaluaron en doStartTag
    
            // Aplicación de los valores por defecto a los atributos
            numAvisos = (numAvisos == null) ? 20 : numAvisos.intValue();
            nombreFormulario = (nombreFormulario == null) ? "" : nombreFormulario;      
    
            StringBuffer codigoGenerado = new StringBuffer("");        
            
            codigoGenerado.append("\n").append("\n");            
            
            // Si hay que sacar los datos del Bean sustituye por el Javascript adecuado
            if (nombreTablaCamposBean != null) {
                String campos = this.camposEnBean(nombreTablaCamposBean);
                codigoGenerado.append(campos);
            }
            codigoGenerado.append("\n");
            
            // Función auxiliar que muestra en pantalla las validaciones y luego las borra
            codigoGenerado.append("    // Esta función muestra los mensajes y después los borra de la lista \n");
            codigoGenerado.append("    function mostrarMensajesValidaciones(lista) \n");
            codigoGenerado.append("      { \n");
            codigoGenerado.append("        mostrarValidaciones(lista); \n");
            codigoGenerado.append("        oFormulario.limpiarListaErrores(); \n");
            codigoGenerado.append("      } \n");
            codigoGenerado.append("\n");
            
            // Función principal que se llama para realizar las validaciones
            codigoGenerado.append("    // Esta función realiza las llamadas a las funciones definidas en las librerías para \n");
            codigoGenerado.append("    // llevar a cabo la validación multiaviso y mostrar la lista de errores que se puedan producir \n");
            codigoGenerado.append("    function validarGeneral(agnadirValidacionesPropias) \n");
            codigoGenerado.append("      { \n");
            codigoGenerado.append("        oFormulario.validarMultiaviso(").append(numAvisos).append("); \n");
            // With true, showing the messages is left to the caller's own validations. With false,
            // the messages are shown and the list is cleared. The list is returned in both cases.
            codigoGenerado.append("        if (!agnadirValidacionesPropias) { \n");
            codigoGenerado.append("          mostrarMensajesValidaciones(listaErrores); \n");
            codigoGenerado.append("        } \n");
            codigoGenerado.append("      return listaErrores; \n");
            codigoGenerado.append("     } \n");
            
            // Closes the script element that doStartTag opened, so the two halves of the tag
            // always come as a pair.
            codigoGenerado.append("</script>\n");

            pageContext.getOut().print(codigoGenerado.toString());
        } catch (Throwable t) {
            throw new JspTagException("Ocurrió un problema al ejecutar el tag", t);
        }            

        return EVAL_PAGE;
    }
 
    //-----------------------------------------------------------------------
    // Métodos de acceso
    //-----------------------------------------------------------------------    
    public void setNumAvisos(Integer numAvisos) {
        this.numAvisos = numAvisos;
    }
    /**
     * @param nombreFormulario The nombreFormulario to set.
     */
    public void setNombreFormulario(String nombreFormulario) {
        this.nombreFormulario = nombreFormulario;
    }
    
    public void setNombreTablaCamposBean(String nombreTablaCamposBean) {
        this.nombreTablaCamposBean = nombreTablaCamposBean;
    }  
    
    /**
     * Indica si los campos a validar se obtienen de una tabla del Bean.
     */
    public boolean usaDatosDelBean() {
        // TagValidarCampo checks this and refuses to run when the fields come from the bean.
        return nombreTablaCamposBean != null;
    }
    
    //-----------------------------------------------------------------------
    // Métodos privados
    //-----------------------------------------------------------------------    
    
    /**
     * Obtiene información de validación sobre una tabla de campos de un Bean.
     */
    @SuppressWarnings("boxing")
	private String camposEnBean(String nombreTabla) throws JspTagException {

        StringBuffer codigo = new StringBuffer("");        
        
        // Bean table rows are numbered from 1, so the bound is count + 1 and the loop visits rows
        // 1 through count. A table with 0 rows produces no field code.
        int tamTablaCampos = bean.getNumElemsTabla(nombreTabla) + 1;
        
        // Saca la información del Bean y la introduce en la validación
        for(int i = 1; i < tamTablaCampos; i++) {
            
            String nombreCampo = bean.getValorTabla(nombreTabla, i, "NOMBRECAMPO");
            
            // Sacar el valor sobre si es obligatorio o no            
            String strObligatorio = bean.getValorTabla(nombreTabla, i, "OBLIGATORIO");
            boolean obligatorio;
            // Only "1" or "true" in any case marks the field as required, and any other value
            // means optional. The OBLIGATORIO column must be present, because a null value makes
            // the tag fail.
            if (strObligatorio.equals("1") || strObligatorio.equalsIgnoreCase("true")) {
                obligatorio = true;
            }
            else {
                obligatorio = false;
            }
            
            // Sacar el tipo de campo 
            String formato = bean.getValorTabla(nombreTabla, i, "FORMATO");
            // Sacar la descripción
            String descripcion = bean.getValorTabla(nombreTabla, i, "DESCRIPCION");
            if (descripcion == null) descripcion = "";
            
            // Sacar y convertir a número la longitud máxima del campo            
            String strLongitud = bean.getValorTabla(nombreTabla, i, "LONGITUD");
            if (strLongitud == null) {
                // Without LONGITUD the length is unbounded in practice, and 2147483647 is written
                // into the generated call. A non-numeric value makes parseInt fail, which surfaces
                // as the JspTagException thrown from doEndTag.
                strLongitud = String.valueOf(Integer.MAX_VALUE);
            }
            int longitud = Integer.parseInt(strLongitud);    
            // Sacar la información sobre si la longitud es exacta o no
            boolean longitudExacta;            
            String strLongitudExacta = bean.getValorTabla(nombreTabla, i, "LONGITUDEXACTA");           
            if (strLongitudExacta == null) {
                longitudExacta = false;
            }
            else if (strLongitudExacta.equals("1") || strLongitudExacta.equalsIgnoreCase("true")) {
                longitudExacta = true;
            }
            else {
                longitudExacta = false;
            } 
            
            // Sacar y convertir a número el número de decimales (si existe)
            String strDecimales = bean.getValorTabla(nombreTabla, i, "DECIMALES");
            if (strDecimales == null) {
                strDecimales = "0";
            }
            int decimales = Integer.parseInt(strDecimales);
            
            // Inicializar, asignando en los casos adecuados el tipo de validación utilizar            
            String tipoCampo = "";
            String ultimoParametro = ""; // Longitud Exacta (Alfanumérico) o Formato Fecha (Fecha)
            StringBuffer decimal = new StringBuffer("");
            StringBuffer parametroLongitud = new StringBuffer("");

            // Alfanumérico            
            if (formato.equalsIgnoreCase("A")) {
                tipoCampo = "datos";
                parametroLongitud.append(longitud);
                ultimoParametro = String.valueOf(longitudExacta);                
            }
            // Fecha
            else if (formato.equalsIgnoreCase("F")) {
                tipoCampo = "fecha";
                ultimoParametro = "\"" + "dd/mm/aaaa" + "\"";                 
                // The length is the pattern without its quotes. The quoted "dd/mm/aaaa" is 12
                // characters, so 10 is emitted.
                parametroLongitud.append(ultimoParametro.length() - 2);
            }
            // Fecha y hora
            else if (formato.equalsIgnoreCase("R")) {
                tipoCampo = "fechahora";
                ultimoParametro = "\"" + "dd/mm/aaaa [hh:mm:ss]" + "\"";
                // The quoted "dd/mm/aaaa [hh:mm:ss]" gives 23 - 2 = 21, a length that includes the
                // optional time part.
                parametroLongitud.append(ultimoParametro.length() - 2);
            }
           // Numérico con decimales
            else if (formato.equalsIgnoreCase("N") && decimales > 0) {
                tipoCampo = "numeroDec"; 
                // With LONGITUD 8 and DECIMALES 2 the length argument becomes 8,".",2,",". The
                // call then receives length, decimal separator, decimals and a further separator
                // before the exact-length flag.
                decimal.append("\"").append(".").append("\",").append(decimales).append(",").append("\",\"");
                parametroLongitud.append(longitud).append(",").append(decimal.toString());
                ultimoParametro = String.valueOf(longitudExacta);                
            }
            // Numérico sin decimales
            else if (formato.equalsIgnoreCase("N") && decimales == 0) {
                tipoCampo = "numero";  
                parametroLongitud.append(longitud);
                ultimoParametro = String.valueOf(longitudExacta);
            }
            // Tipo de formato incorrecto
            else {
                // Reached for an unknown format letter, and also for "N" with a negative
                // DECIMALES. A missing FORMATO fails earlier, at the first equalsIgnoreCase.
                StringBuffer mensajeExcepcion = new StringBuffer("Se ha utilizado el tipo de formato no válido \"");
                mensajeExcepcion.append(formato).append("\"");
                throw new JspTagException(mensajeExcepcion.toString());
            }
            
            if (descripcion == null) descripcion = "";
            
            // Generar el código correspondiente al campo            
            codigo.append("// validador de campo tipo ").append("datos").append("\n");
            // Arguments go in this order: the field reference on form f, description, required
            // flag, validation type, the length argument or arguments, then the exact-length flag
            // or the date pattern. nombreCampo is copied verbatim, so it must be a property
            // name of the form; descripcion is escaped into a double-quoted literal.
            codigo.append("oFormulario.add(")
                  .append("f.").append(nombreCampo)
                  .append(",")                  
                  .append("\"" + FormateadorJavascript.escaparAJavascript(descripcion) + "\"")
                  .append(",")
                  .append(String.valueOf(obligatorio))
                  .append(",")
                  .append("\"" + tipoCampo + "\"")
                  .append(",")
                  .append(parametroLongitud.toString())
                  .append(",")
                  .append(ultimoParametro)
                  .append(");\n");            
        }        
        
        return codigo.toString();
    }

}

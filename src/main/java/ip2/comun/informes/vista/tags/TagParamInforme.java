package ip2.comun.informes.vista.tags;

import ip2.comun.utilidades.encriptar.CifradorFRACC;

import java.util.StringTokenizer;

import javax.servlet.jsp.JspTagException;
import javax.servlet.jsp.tagext.TagSupport;

/**
 * Tag para anhadir parametros a informes.
 *
 * Obligatoriamente debe estar contenido en un TagBotonInforme al que deberá
 * "apuntar" parametro (atributo) "aplicaAInformes"
 *
 */
public class TagParamInforme extends TagSupport {
    
    private static final String ESTA_CLASE = TagParamInforme.class.getName();
    
    // Nombre del parametro del informe
    String nombreParam;
    
    // Valor del parmetro del informe
    String valorParam;
    
    /*
     * Indica los informes a los que se desea aplicar el parametro, como lista
     * de numeros de informe separados por comas. Ejemplo "1,3": Al primero y
     * tercero
     */
    String aplicaAInformes;
    
    /**
     * Puntero al tag padre
     */
    private TagBotonInforme tagPadre;
    
    // Array con todos los nombres de informes (los incluidos en el tag padre)
    private String[][] arrayConTodosLosNombresDeInformes;
    
    /**
     * Método del standar JSP. Comprueba si existe tag padre y lanza excepcion
     * en caso de que no
     */
    public int doStartTag() throws JspTagException {
        try {
            // Miramos si hay tag padre
            tagPadre = (TagBotonInforme)findAncestorWithClass(this,TagBotonInforme.class);
            if(tagPadre==null)
                throw new JspTagException("TagParamInforme: Este tag debe estar dentro del Tag TagBotonInforme");
            
            // Ahora ponemos un array con todos los nombres de informes en una matriz
            arrayConTodosLosNombresDeInformes=getArrayConTodosLosNombresDeInformes();
            
            // Si aplica a Informes es nulo, solo puede haber un informe en el tag padre
            if (aplicaAInformes == null) {
                // Checks the raw attribute text, so any comma, even a trailing one, counts as
                // several reports.
                if (tagPadre.nombresInformes.indexOf(",") != -1) {
                    throw new JspTagException("TagParamInforme: Se han indicado varios informes en el tag TagBotonInforme, pero no se ha asignado ningún valor al atributo aplicaAInformes");
                } else {
                    // Solo hay un informe: el parametro se aplica al primero
                    aplicaAInformes="1";
                }
            }
            return SKIP_BODY;
        }
        catch(Exception ex) {
            // The exception thrown for a missing parent is caught here too and rethrown with the
            // class name prefixed.
            throw new JspTagException(ESTA_CLASE + ": " + ex.getMessage());
        }
    }
    
    /**
     * Método del standar JSP. Añade los campos ocultos con el valor del parametro
     * para cada informe al que se aplica
     */

    public int doEndTag() throws JspTagException {
        try {
            StringBuffer codigoHTML=new StringBuffer();
            
            // Conversion de los numeros de informes a nombres
            String[][] listaNombresDeInformes = convertirNumerosANombresInformes(aplicaAInformes);
            
            // Generamos un parametro para cada informe
            for (int i=0;i<listaNombresDeInformes.length;i++) {
                // Field names follow report_number_param. For example, report "ventas" at position
                // 2 with parameter "anio" gives "CYPH__ventas_2_anio".
                String informe=listaNombresDeInformes[i][0];
                // Si el valor del parametro es una funcion Javascript
                // se pone con el prefijo CRFR__ un parametro con su valor sin encriptar
                if (valorParam.startsWith("javascript:")) {
                    codigoHTML.append("\n<INPUT TYPE=\"HIDDEN\" NAME=\"").append("CRFR__").append(informe).append("_").
                             append(listaNombresDeInformes[i][1]).append("_").
                             append(nombreParam).append("\" VALUE=\"").
                             append(valorParam).append("\">");
                }
                codigoHTML.append("\n<INPUT TYPE=\"HIDDEN\" NAME=\"");
                // Si el valor no es Javascript, se marca como parametro cifrado
                if (!valorParam.startsWith("javascript:")) {
                    codigoHTML.append("CYPH__");
                }

                codigoHTML.append(informe).append("_").append(listaNombresDeInformes[i][1]).append("_").
                    append(nombreParam).append("\" VALUE=\"");
                // Si el valor del parametro es una funcion Javascript, esta no sera encriptada
                if (!valorParam.startsWith("javascript:")) {
                    // The key is the session's own key, so the value is tied to the session that
                    // rendered the page.
                    String valorParamEncriptado=CifradorFRACC.encrypt(valorParam
                    	    ,CifradorFRACC.claveSesion(pageContext.getSession())
                    	    ,false);
                    codigoHTML.append(valorParamEncriptado);
                }
                codigoHTML.append("\">");
            }
            
            pageContext.getOut().print(codigoHTML);
        }
        catch(Exception ex) {
            throw new JspTagException(ESTA_CLASE+": " + ex.getMessage());
        }
        return EVAL_PAGE;
    }
    
    // Setters
    public void setNombreParam(String nombreParam) {
        this.nombreParam     =nombreParam;
    }
    
    public void setValorParam(String valorParam){
        this.valorParam=valorParam;
    }
    
    public void setAplicaAInformes(String aplicaAInformes) {
        this.aplicaAInformes = aplicaAInformes;
    }
    
    private String[][] convertirNumerosANombresInformes(String listaNumeros) throws JspTagException {

	String[][] arrayNombresInformes = null;
	
	try {
	    StringTokenizer listaNumInformesDelim = new StringTokenizer(listaNumeros, ",");
	    arrayNombresInformes = new String[listaNumInformesDelim.countTokens()][2];
	    int contador = 0;
	    while (listaNumInformesDelim.hasMoreTokens()) {
		// Numbers are 1-based, so "1,3" picks indices 0 and 2. Zero or a number above the report
		// count throws ArrayIndexOutOfBoundsException. Non-numeric text throws
		// NumberFormatException, which doEndTag wraps.
		int numInforme = Integer.parseInt(listaNumInformesDelim.nextToken().trim()) - 1;
		arrayNombresInformes[contador][0] = arrayConTodosLosNombresDeInformes[numInforme][0];
		arrayNombresInformes[contador][1] = arrayConTodosLosNombresDeInformes[numInforme][1];
		contador++;			
	    }
	} catch (ArrayIndexOutOfBoundsException excep) {
	    throw new JspTagException("TagParamInforme: Algún dato incluido en los atributos no es correcto. Mensaje devuelto por la excepción->" + excep.getMessage());
	}
	
	return arrayNombresInformes;

    }
    
    /**
     * Builds [name, 1-based position] pairs from the parent's list, trimmed. For example, "a, b"
     * gives {{"a","1"},{"b","2"}}, matching the INFORMEn fields of TagBotonInforme.
     */
    private String[][] getArrayConTodosLosNombresDeInformes() throws JspTagException {

    	String[][]  arrayTodosLosNombresDeInformes = null;

        try{
            StringTokenizer listaNomInformesDelim = new StringTokenizer(tagPadre.nombresInformes, ",");

            arrayTodosLosNombresDeInformes = new String[listaNomInformesDelim.countTokens()][2];
			int contadorDeFicheros = 0;
	    
			while(listaNomInformesDelim.hasMoreTokens()) {
	    	    arrayTodosLosNombresDeInformes[contadorDeFicheros][0] = listaNomInformesDelim.nextToken().trim();
	    	    arrayTodosLosNombresDeInformes[contadorDeFicheros][1] = String.valueOf(contadorDeFicheros + 1);
	    	    contadorDeFicheros++;
			}
	    
	    } catch (ArrayIndexOutOfBoundsException excep) {
			throw new JspTagException("TagParamInforme: Algún dato incluido en los atributos no es correcto. Mensaje devuelto por la excepción->" + excep.getMessage());
        }

        return arrayTodosLosNombresDeInformes;

    }
}

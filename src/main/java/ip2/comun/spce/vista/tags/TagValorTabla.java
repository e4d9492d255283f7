/*
 * Renders one cell of a query result table into the JSP output. The tag reads the request
 * attribute "Bean" and takes its "RESULTADOS_CONSULTA" results object. It picks the column given
 * by the columna attribute and fetches the raw value for row fila+1 under that column's code. The
 * first letter of the column's format chooses the formatting: numbers (with amount or surface
 * columns scaled by the results' scale settings and printed in the es-ES locale), dates, or date
 * with time, while other letters pass the value through. An empty result is written as &nbsp;, and
 * any failure surfaces as a JspTagException.
 */
package ip2.comun.spce.vista.tags;

import ip2.comun.controlapp.negocio.BeanGenerico;
import ip2.comun.spce.negocio.TOColumna;
import ip2.comun.spce.vista.VOResultadosConsulta;
import ip2.comun.utilidades.formateo.Cadena;
import ip2.comun.utilidades.formateo.vista.FormateadorFechas;
import ip2.comun.utilidades.formateo.vista.FormateadorNumeros;

import java.math.BigDecimal;
import java.text.DecimalFormat;
import java.text.NumberFormat;
import java.util.Locale;

import javax.servlet.jsp.JspTagException;
import javax.servlet.jsp.tagext.TagSupport;

/**
 * Este es el TAG que se utiliza para pintar un elemento en una tabla.
 */
public class TagValorTabla extends TagSupport
{
    /**
     * Zero-based index taken from the tag attribute; doEndTag passes fila+1 to getValorTabla, so
     * fila 0 asks for row 1.
     */
    private int fila = 0;
    /**
     * Index into the results' column list, used both for the column's code and for its format and
     * type flags.
     */
    private int columna = 0;
    /**
     * Per-instance formatters, used only by the date branches and by the plain-number branch.
     */
    private FormateadorFechas formatF = new FormateadorFechas();
    private FormateadorNumeros formatN = new FormateadorNumeros();
    
    /**
     * Devuelve la fila.
     * @return la fila.
     */
	public int getFila() {
		return fila;
	}

	/**
	 * Establece la fila.
	 * @param fila fila a establecer.
	 */
	public void setFila(int fila) {
		this.fila = fila;
	}

	/**
	 * Devuelve la columna.
	 * @return la columna.
	 */
	public int getColumna() {
		return columna;
	}

	/**
	 * Establece la columna.
	 * @param columna columna a establecer.
	 */
	public void setColumna(int columna) {
		this.columna = columna;
	}
    
    /**
     * Escribe el contenido de la celda de la tabla.
     * 
     * @return EVAL_PAGE
     */
    public int doEndTag() throws JspTagException
    {
        try 
        {
            String valor = "";
            // The "Bean" request attribute must be set before the tag runs; if it is absent, the
            // resulting exception is wrapped by the catch below.
            BeanGenerico bean = (BeanGenerico)pageContext.getRequest().getAttribute("Bean");
            VOResultadosConsulta datos = (VOResultadosConsulta)bean.getObjeto("RESULTADOS_CONSULTA");
            TOColumna columna = (TOColumna)datos.getColumnas().get(this.columna);
            
            /****************** LLAMADA AL MÉTODO PARA OBTENER EL VALOR ************************/
            valor = datos.getDatos().getValorTabla("SPCE", fila+1, columna.getCodigo());
            
            /******************* DESPUÉS DE OBTENER EL VALOR TENEMOS QUE FORMATEARLO *******/
            valor = Cadena.formatearNulo(valor);
            // Only the first character of the format string is inspected; an empty format throws
            // and becomes a JspTagException.
            switch(columna.getFormato().charAt(0))
            {
            	case 'N': // Números
            	    BigDecimal n = (BigDecimal)bean.parsearNumeroDeBean(valor);
            	    NumberFormat nf = NumberFormat.getInstance(new Locale("es", "ES"));
            	    // With two fixed decimals and es-ES symbols, 1234.5 prints as "1.234,50" when
            	    // potencia stays at 0.
            	    if(columna.isImporte())
            	    {
            	        ((DecimalFormat)nf).setMinimumFractionDigits(2);
                        ((DecimalFormat)nf).setMaximumFractionDigits(2);
                        int potencia = 0; // Por defecto en euros
                        // Scale adjustments apply only when tipoEscala is "I"; otherwise the
                        // amount keeps two decimals and is not shifted.
                        if(datos.getTipoEscala().equals("I")) // Importes
                        {
                            if(datos.getEscala().equals("0.2")) // Euros
                            {
                                potencia = 0;
                            } else if(datos.getEscala().equals("1")) // Unidades
                            {
                                potencia = 0;
                                ((DecimalFormat)nf).setMinimumFractionDigits(0);
                                ((DecimalFormat)nf).setMaximumFractionDigits(0);
                            } else // Decimales
                            {
                                // Any other scale is read as a power of ten: escala "3" turns
                                // 12345678 into 12345.678, printed with no decimals as "12.346". A
                                // non-integer scale falls back to 0.
                                potencia = 0;
                                try
                                {
                                    potencia = Integer.parseInt(datos.getEscala());
                                } catch (Exception e)
                                {
                                    potencia = 0;
                                }
                                ((DecimalFormat)nf).setMinimumFractionDigits(0);
                                ((DecimalFormat)nf).setMaximumFractionDigits(0);
                            }
                        }
            	        // An empty or unparsable value leaves n null and gives "", which becomes
            	        // &nbsp; below.
            	        n = (n!=null)?n.movePointLeft(potencia):null;
            	        valor = (n!=null)?nf.format(n):"";
                        
                    } else if(columna.isSuperficie()) // Superficie
                    {
                        // Surface columns keep the locale's default fraction digits and shift only
                        // when tipoEscala is "S"; escala "1" means no shift.
                        int potencia = 0;
                        if(datos.getTipoEscala().equals("S")) // Superficie
                        {
                            if(datos.getEscala().equals("1")) // metros cuadrados
                            {
                                potencia = 0;
                            } else
                            {
                                potencia = 0;
                                try
                                {
                                    potencia = Integer.parseInt(datos.getEscala());
                                } catch (Exception e)
                                {
                                    potencia = 0;
                                }
                            }
                        }
                        n = (n!=null)?n.movePointLeft(potencia):null;
                        valor = (n!=null)?nf.format(n):"";
                    } else
                    {
                    	// Other numeric columns are formatted by FormateadorNumeros from the raw
                    	// string rather than from the parsed BigDecimal.
                    	valor = formatN.formatearNumero(valor, false);
                    }
            	    break;
            	case 'F': // Fecha
            	case 'D':
            		valor = formatF.formatearFecha(valor, false); 
            		break;
            	case 'T': // Fecha, hora y minuto
            	case 'R':
            		valor = formatF.formatearFecha(valor, true);
            		break;
            	
            	// V, C and any other format letter leave the value unchanged.
            	case 'V':
            	case 'C':
            	default:
            }
            // A blank value becomes &nbsp; so the HTML cell is not rendered empty.
            if("".equals(valor))
                valor = "&nbsp;";
	        
	        /******************* LO ESCRIBIMOS EN "OUT" CON EL FORMATO ADECUADO **************/
	        pageContext.getOut().print(Cadena.formatearNulo(valor));
        } catch (Throwable t)
        {
           // Any Throwable, including a missing bean or an out-of-range index, is wrapped so the
           // JSP receives a tag exception with the cause attached.
           throw new JspTagException("Ocurrió un problema al ejecutar el tag", t);
        }
        // Page evaluation continues after the cell is written.
        return EVAL_PAGE;
    }
}

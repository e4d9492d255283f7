package ip2.comun.utilidades.texto;

import java.math.BigDecimal;
import java.math.BigInteger;
import java.text.NumberFormat;
import java.text.ParsePosition;
import java.util.Locale;

/**
 * Parses and formats numbers and amounts with the Locale set in the constructor. Each method
 * builds a fresh NumberFormat, so no format state is shared between calls.
 */
public class FormateadorNumeros extends Object {
	
	/**
	 * Used only for amounts written without the currency symbol.
	 */
	private final static int NUM_DECIMALES_IMPORTE = 2;
	
	private final Locale idioma;
	private final Locale moneda;

	/**
	 * Constructor por defecto, con idioma español y moneda EUROS
	 */
	public FormateadorNumeros() {
		idioma = new Locale("es","ES");		
		// The currency Locale is the language Locale plus the variant "EURO". Only
		// formatearImporte with euros set uses it.
		moneda = new Locale("es","ES","EURO");
	}
	
	/**
	 * Constructor con idioma y país
	 * @param lenguaje = 2 letras iso639 en minúsculas: por ej: "es" , "it"
	 * @param pais = 2 letras iso3166 en mayúsculas: por ej: "ES" , "IT"
	 */
	public FormateadorNumeros(String lenguaje, String pais) {
		idioma = new Locale(lenguaje, pais);		
		moneda = new Locale(lenguaje, pais, "EURO");
	}
	
	/**
	 * Método que formatea un String con una representación numérica a un objeto Number <b>según el idioma y pais pasado al constructor</b> 
	 * @param cadena = String con la representación numérica (p.ej. "1.234,56")
	 * @return Number correspondiente
	 */
	public Number parsearNumero(String cadena) {
		// Null or empty text yields null rather than an exception.
		if (cadena == null || cadena.equals("")) {
			return null;
		}
		
		java.text.NumberFormat nf = java.text.NumberFormat.getInstance(idioma);
		nf.setParseIntegerOnly(false);
		
		// Parsing with a ParsePosition never throws; it stops at the first character it cannot
		// read.
		ParsePosition p = new ParsePosition(0);
		Number n = nf.parse(cadena, p);
		
		// The result counts only if the whole text was consumed. "12abc", or text with no number
		// at all, gives null; in es_ES "1.234,56" gives 1234.56.
		return (p.getIndex() == cadena.length()) ? n : null;
	}
	
	/**
	 * Método que toma una cadena y la convierte en un importe <b>según el idioma y pais pasado al constructor</b>  
	 * @param cadenaImporte - La cadena es un número con dos decimales: "9.997,33" 
	 * @return Number - Un número de tipo Number
	 */
	public Number parsearImporte(String cadenaImporte) {
		// Same rules as parsearNumero; the number of decimals is not checked.
		return parsearNumero(cadenaImporte);
	}
	
	/**
	 * Método que formatea un Number al formato de numérico, opcionalmente con separador de miles, conservando sus decimales
	 * @param numero Number Numero original
	 * @param marcarMiles true o false para incluir o no los separadores de miles
	 * @return String con el formato pedido
	 */
	public String formatearNumero(Number numero, boolean marcarMiles) {
		
    	if (numero != null){
    		// The maximum decimals come from the toString form, which for BigDecimal and the boxed
    		// types uses '.' whatever the locale. "12.345" gives 6 - 2 = 4, enough to keep all
    		// three decimals; with no point it is 0.
    		int index = numero.toString().indexOf(".");
    		index = (index == -1) ? 0 : numero.toString().length() - index ;
    		
        	java.text.NumberFormat nf = java.text.NumberFormat.getInstance(idioma);
        	nf.setGroupingUsed(marcarMiles);
        	nf.setMaximumFractionDigits(index);
        	return nf.format(numero);
    	}
    	// Null gives an empty string.
    	return ""; 
	}

	/**
	 * Método que formatea un String con una representación numérica a un String con la representación de números <b>según el idioma y pais pasado al constructor</b> 
	 * @param cadena = String con la representación numérica (p.ej. "123456")
	 * @return String correspondiente (p.ej. "123.456")
	 */
	public String formatearNumero(String cadena, boolean marcarMiles) {
		if (cadena == null || cadena.equals("")) {
			return "";
		}

		// The text must be a plain decimal with '.' as separator, as BigDecimal reads it, not the
		// locale's form; anything else throws NumberFormatException. With grouping, "123456" gives
		// "123.456" in es_ES.
		BigDecimal numero = new BigDecimal(cadena);
		return formatearNumero(numero, marcarMiles);
	}
	
	/**
	 * Método que formatea un Number con una representación numérica a un String con la representación de importe <b>según el idioma y pais pasado al constructor</b> 
	 * @param importe = Number con el valor numérico (p.ej. 1234.56)
	 * @param euros boolean Si es true se añade el símbolo de la moneda, si es false no.
	 * @return String correspondiente (p.ej. "1.234,56 €")
	 */
	public String formatearImporte(Number importe, boolean euros) {
		if (importe == null) {
			return "";
		}
		
		if (euros) {
			// Currency output follows the moneda Locale, including its symbol and its own number
			// of decimals.
			java.text.NumberFormat formateadorMoneda = java.text.NumberFormat.getCurrencyInstance(moneda);
			return formateadorMoneda.format(importe);
		}

		java.text.NumberFormat nf = java.text.NumberFormat.getInstance(idioma);
		// Minimum and maximum are both 2, so every amount has exactly two decimals: 12345.6 gives
		// "12.345,60" in es_ES. Extra decimals are rounded by the format.
		nf.setMinimumFractionDigits(NUM_DECIMALES_IMPORTE);
		nf.setMaximumFractionDigits(NUM_DECIMALES_IMPORTE);		
		return nf.format(importe);
	}
	
	/**
	 * Método que formatea un String con una representación numérica a un String con la representación de importe <b>según el idioma y pais pasado al constructor</b> 
	 * @param cadena = String con la representación numérica (p.ej. "1234.56")
	 * @param euros boolean Si es true se añade el símbolo de la moneda, si es false no.
	 * @return String correspondiente (p.ej. "1.234,56 €")
	 */
	public String formatearImporte(String cadena, boolean euros) {
		if (cadena == null || cadena.equals("")) {
			return "";
		}
		
		// Same input rule as formatearNumero(String, boolean): plain decimal text with '.', or
		// NumberFormatException.
		BigDecimal numero = new BigDecimal(cadena);
		return formatearImporte(numero, euros);		
	}
	
	/**
	 * Método que formatea un Number al formato cierto numerico, opcionalmente con separador de miles, 
	 * y con un numero de decimales que viene dado por el usuario.
	 * @param numero Number Numero original
	 * @param marcarMiles - Si se deben separar los miles o no
	 * @param numDecimales - Número de decimales con los que se desea mostrar el número
	 * @param truncar - Truncar si el numero facilitado tiene más decimales que los pedidos
	 * @return String con el formato pedido
	 */
	public String formatearNumero(Number numero, boolean marcarMiles, int numDecimales, boolean truncar) {
		if (numero == null) {
			return "";
		}
		
    	int decimal = 0;
   		int index = numero.toString().indexOf(".");
   		
   		/**
   		 * Se calcula el numero de decimales real del numero facilitado
   		 * index == -1 significa que no se tienen  decimales
   		 */
   		index = (index == -1) ? 0 : numero.toString().length() - index - 1;
   		
   		/**
   		 * Se prepara el numero de decimal segun la entrada
   		 * Esto se va a utilizar basicamente cuando se requieren truncar
   		 * numeros con demasiadas decimales
   		 */
   		decimal = index > numDecimales & !(truncar) ? index : numDecimales;

       	java.text.NumberFormat nf = java.text.NumberFormat.getInstance(idioma);
       	nf.setGroupingUsed(marcarMiles);
       	// Equal minimum and maximum fix the digit count: 1.5 with numDecimales 3 gives "1,500".
       	// 1.23456 with 2 keeps "1,23456" unless truncar is set, in which case the format rounds it
       	// to "1,23".
       	nf.setMinimumFractionDigits(decimal);
       	nf.setMaximumFractionDigits(decimal);		
    	return nf.format(numero);
	}


	/**
	 * Método que formatea un String numérico al formato cierto numerico, opcionalmente con separador de miles,
	 * @param cadena String con el numero original
	 * @param marcarMiles - Si se deben separar los miles o no
	 * @param numDecimales - Número de decimales con los que se desea mostrar el número
	 * @param truncar - Truncar si el numero facilitado tiene más decimales que los pedidos
	 * @return String con el formato pedido
	 */
	public String formatearNumero(String cadena, boolean marcarMiles, int numDecimales, boolean truncar) {
		if (cadena == null || cadena.equals("")) {
			return "";
		}		
		// Same input rule as the other String overloads: plain decimal text with '.', or
		// NumberFormatException.
		BigDecimal numero = new BigDecimal(cadena);
		return formatearNumero(numero, marcarMiles, numDecimales, truncar);
	}
	
	// Nivel de recursión de describir; por encima de 1 los millones pasan a billones
	private static int nivelAnidamiento = 1;
	private static BigInteger TEN = new BigInteger("10");
	private static BigInteger HUNDRED = new BigInteger("100");

	/**
	 * Devuelve la descripción en letra del número recibido
	 * @param numero de tipo BigInteger con el número a describir
	 */	   
    private static synchronized String describir(BigInteger numero) {
        boolean thousand = false;
        boolean thousands = false;
        boolean million = false;
        boolean millions = false;

        BigInteger total = numero;
        // Every append trims the text first and adds one leading space, so words end up separated
        // by single spaces. The padding added for a zero digit is removed by the next trim or by
        // the final one.
        String stringDescription = " ";
        BigInteger sav;

       // Zero is the only input that reads CERO; elsewhere zero digits add no word.
       if (total.compareTo(BigInteger.ZERO) == 0) {
           return "CERO";
       }

       while (total.compareTo(BigInteger.ZERO) == 1){
           BigInteger factor;
           // The thresholds pick the group size and the number of the scale word. Above 1,999,999
           // it is plural MILLONES, and 1,000,000 to 1,999,999 is singular MILLÓN. For 1,000 to
           // 1,999 thousand is set, so the group's 1 is not read as UN and 1000 reads MIL, not UN
           // MIL.
           if (total.compareTo(new BigInteger("1999999")) == 1){
               factor = new BigInteger("1000000");
               millions = true;
               million = false;
           } else if (total.compareTo(new BigInteger("999999")) == 1){
               factor = new BigInteger("1000000");
               million = true;

           } else if (total.compareTo(new BigInteger("1999")) == 1){
               factor = new BigInteger("1000");

               thousands = true;
               thousand = false;
           } else if (total.compareTo(new BigInteger("999")) == 1){
               factor = new BigInteger("1000");

               thousand = true;
               thousands = false;
           } else {
               factor = BigInteger.ONE;

               thousand = false;
               thousands = false;
           }
           
           sav = total;
           // total becomes the count of the chosen unit; for example, 2,345,678 / 1,000,000 = 2.
           total = total.divide(factor);
           sav = sav.subtract(total.multiply(factor));

           // centi is the hundreds of that count. A value of 10 or more means the count itself is
           // 1,000 or above, which is handled by the recursive branch.
           BigInteger centi = total.divide(HUNDRED);
           if (centi.compareTo(TEN) == -1){
               if (centi.compareTo(BigInteger.ZERO) == 0){
                   stringDescription = stringDescription.trim() + "   ";
               }

               if (centi.compareTo(BigInteger.ONE) == 0){
                   // Exactly 100 reads CIEN; 101 to 199 use CIENTO before the rest.
                   if (total.compareTo(HUNDRED) == 0){
                       stringDescription = stringDescription.trim() + " CIEN";
                   } else {
                       stringDescription = stringDescription.trim() + " CIENTO";
                   }
               }

               if (centi.compareTo(new BigInteger("2")) == 0){
                   stringDescription = stringDescription.trim() + " DOSCIENTOS";
               }
               if (centi.compareTo(new BigInteger("3")) == 0){
                   stringDescription = stringDescription.trim() + " TRESCIENTOS";
               }
               if (centi.compareTo(new BigInteger("4")) == 0){
                   stringDescription = stringDescription.trim() + " CUATROCIENTOS";
               }
               if (centi.compareTo(new BigInteger("5")) == 0){
                   stringDescription = stringDescription.trim() + " QUINIENTOS";
               }
               if (centi.compareTo(new BigInteger("6")) == 0){
                   stringDescription = stringDescription.trim() + " SEISCIENTOS";
               }
               if (centi.compareTo(new BigInteger("7")) == 0){
                   stringDescription = stringDescription.trim() + " SETECIENTOS";
               }
               if (centi.compareTo(new BigInteger("8")) == 0){
                   stringDescription = stringDescription.trim() + " OCHOCIENTOS";
               }
               if (centi.compareTo(new BigInteger("9")) == 0){
                   stringDescription = stringDescription.trim() + " NOVECIENTOS";
               }

           } else {
           // more than 999, needs recursive call to describe
               nivelAnidamiento++;
               // The level is raised only around this call, so a million-scale word produced
               // inside it reads BILLÓN or BILLONES. It is restored right after.
               stringDescription = describir(centi.multiply(HUNDRED));
               nivelAnidamiento--;

           }

           // Todo el numero tiene como mucho 99 unidades
           total = total.subtract(centi.multiply(HUNDRED));

           BigInteger deci = total.divide(TEN);

           /* div by 10*/
           BigInteger unit = total.subtract(deci.multiply(TEN));
           /* rem 10 */

           if (total.compareTo(new BigInteger("30")) >= 0){

               // From 30 up, tens and units are separate words, joined by Y when the unit is not
               // zero.
               if (deci.compareTo(new BigInteger("3")) == 0){
                   stringDescription = stringDescription.trim() + " TREINTA";
               }
               if (deci.compareTo(new BigInteger("4")) == 0){
                   stringDescription = stringDescription.trim() + " CUARENTA";
               }
               if (deci.compareTo(new BigInteger("5")) == 0){
                   stringDescription = stringDescription.trim() + " CINCUENTA";
               }
               if (deci.compareTo(new BigInteger("6")) == 0){
                   stringDescription = stringDescription.trim() + " SESENTA";
               }
               if (deci.compareTo(new BigInteger("7")) == 0){
                   stringDescription = stringDescription.trim() + " SETENTA";
               }
               if (deci.compareTo(new BigInteger("8")) == 0){
                   stringDescription = stringDescription.trim() + " OCHENTA";
               }
               if (deci.compareTo(new BigInteger("9")) == 0){
                   stringDescription = stringDescription.trim() + " NOVENTA";
               }

               if (unit.compareTo(BigInteger.ZERO) == 1){
                   stringDescription = stringDescription.trim() + " Y";
               }
           } else {
               // Below 30 each value has a single word, so the whole remainder 0 to 29 is matched
               // against the table below.
               unit = total;
           }

           //fin 99 unidades
           
           if (unit.compareTo(BigInteger.ZERO) == 0){
               stringDescription = stringDescription.trim() + " ";
           }
           // UN, not UNO, is the form used before a noun (UN MILLÓN, UN EURO). It is skipped when
           // thousand is set.
           if ((unit.compareTo(BigInteger.ONE) == 0) && (!thousand)){
               stringDescription = stringDescription.trim() + " UN";
           }
           if (unit.compareTo(new BigInteger("2")) == 0){
               stringDescription = stringDescription.trim() + " DOS";
           }
           if (unit.compareTo(new BigInteger("3")) == 0){
               stringDescription = stringDescription.trim() + " TRES";
           }
           if (unit.compareTo(new BigInteger("4")) == 0){
               stringDescription = stringDescription.trim() + " CUATRO";
           }
           if (unit.compareTo(new BigInteger("5")) == 0){
               stringDescription = stringDescription.trim() + " CINCO";
           }
           if (unit.compareTo(new BigInteger("6")) == 0){
               stringDescription = stringDescription.trim() + " SEIS";
           }
           if (unit.compareTo(new BigInteger("7")) == 0){
               stringDescription = stringDescription.trim() + " SIETE";
           }
           if (unit.compareTo(new BigInteger("8")) == 0){
               stringDescription = stringDescription.trim() + " OCHO";
           }
           if (unit.compareTo(new BigInteger("9")) == 0){
               stringDescription = stringDescription.trim() + " NUEVE";
           }
           if (unit.compareTo(new BigInteger("10")) == 0){
               stringDescription = stringDescription.trim() + " DIEZ";
           }
           if (unit.compareTo(new BigInteger("11")) == 0){
               stringDescription = stringDescription.trim() + " ONCE";
           }
           if (unit.compareTo(new BigInteger("12")) == 0){
               stringDescription = stringDescription.trim() + " DOCE";
           }
           if (unit.compareTo(new BigInteger("13")) == 0){
               stringDescription = stringDescription.trim() + " TRECE";
           }
           if (unit.compareTo(new BigInteger("14")) == 0){
               stringDescription = stringDescription.trim() + " CATORCE";
           }
           if (unit.compareTo(new BigInteger("15")) == 0){
               stringDescription = stringDescription.trim() + " QUINCE";
           }
           if (unit.compareTo(new BigInteger("16")) == 0){
               stringDescription = stringDescription.trim() + " DIECISÉIS";
           }
           if (unit.compareTo(new BigInteger("17")) == 0){
               stringDescription = stringDescription.trim() + " DIECISIETE";
           }
           if (unit.compareTo(new BigInteger("18")) == 0){
               stringDescription = stringDescription.trim() + " DIECIOCHO";
           }
           if (unit.compareTo(new BigInteger("19")) == 0){
               stringDescription = stringDescription.trim() + " DIECINUEVE";
           }
           if (unit.compareTo(new BigInteger("20")) == 0){
               stringDescription = stringDescription.trim() + " VEINTE";
           }
           if (unit.compareTo(new BigInteger("21")) == 0){
               // 21 takes the same short form, VEINTIÚN.
               stringDescription = stringDescription.trim() + " VEINTIÚN";
           }
           if (unit.compareTo(new BigInteger("22")) == 0){
               stringDescription = stringDescription.trim() + " VEINTIDÓS";
           }
           if (unit.compareTo(new BigInteger("23")) == 0){
               stringDescription = stringDescription.trim() + " VEINTITRÉS";
           }
           if (unit.compareTo(new BigInteger("24")) == 0){
               stringDescription = stringDescription.trim() + " VEINTICUATRO";
           }
           if (unit.compareTo(new BigInteger("25")) == 0){
               stringDescription = stringDescription.trim() + " VEINTICINCO";
           }
           if (unit.compareTo(new BigInteger("26")) == 0){
               stringDescription = stringDescription.trim() + " VEINTISÉIS";
           }
           if (unit.compareTo(new BigInteger("27")) == 0){
               stringDescription = stringDescription.trim() + " VEINTISIETE";
           }
           if (unit.compareTo(new BigInteger("28")) == 0){
               stringDescription = stringDescription.trim() + " VEINTIOCHO";
           }
           if (unit.compareTo(new BigInteger("29")) == 0){
               stringDescription = stringDescription.trim() + " VEINTINUEVE";
           }

           // Adds the scale word for the group just read; a level above 1 means inside the
           // recursive call. The flags are cleared so the next group starts without a scale.
           if (millions) {
               if (nivelAnidamiento > 1) {
                   stringDescription = stringDescription.trim() + " BILLONES";
               } else if (!stringDescription.trim().endsWith("BILLONES") && !stringDescription.trim().endsWith("BILLÓN")) {
                   stringDescription = stringDescription.trim() + " MILLONES";
               }
               millions = false;
           } else if (million) {
               if (nivelAnidamiento > 1) {
                   stringDescription = stringDescription.trim() + " BILLÓN";
               } else {
                   stringDescription = stringDescription.trim() + " MILLÓN";
               }
                million = false;
           } else if (thousand || thousands) {
               stringDescription = stringDescription.trim() + " MIL";
               thousand = false;
               thousands = false;
           }
           // se sigue con el resto pendiente de describir
           total = sav;
       }

        return stringDescription.trim();
    }

    /**
	 * Devuelve la descripción en letra de un importe en euros, incluidos los céntimos
	 * @param importe de tipo BigDecimal con el importe a describir
	 */	    
    public static String eurosAletras(Number importe) {
    	String strDescripcion = "";    		
    	boolean menos=false;
    	
    	// importe must be a BigDecimal: any other Number type throws ClassCastException, and null
    	// throws NullPointerException. A negative amount is made positive here, and MENOS is added
    	// at the end.
    	if ((((BigDecimal)importe).signum()) < 0) {
    		menos=true;
    		importe = ((BigDecimal)importe).multiply(new BigDecimal(-1));
    	}
    	
        // toBigInteger drops the fraction without rounding. For example, 12.349 gives 12 euros and
        // 34 cents; the third decimal is lost.
        BigInteger eur = ((BigDecimal)importe).toBigInteger();
        BigInteger cent = ((BigDecimal)importe).subtract(new BigDecimal(eur)).multiply(new BigDecimal(100)).toBigInteger();

        // One euro is written directly in singular; 0 euros adds no euro text.
        if (eur.compareTo(BigInteger.ONE) == 0){
            strDescripcion = "UN EURO";            
        }
        else if (eur.compareTo(BigInteger.ONE) == 1){
            strDescripcion = describir(eur).trim();

            // After a million-scale word DE comes before EUROS, as in MILLONES DE EUROS, but not
            // after MIL.
            if (strDescripcion.endsWith("BILLONES") || strDescripcion.endsWith("MILLONES") || strDescripcion.endsWith("BILLÓN") || strDescripcion.endsWith("MILLÓN")) {
                strDescripcion = strDescripcion + " DE EUROS";                
            }
            else {
                strDescripcion = strDescripcion + " EUROS";
            }
        }
            
        // Without whole euros the cents text stands alone and ends in DE EURO.
        if (cent.compareTo(BigInteger.ONE) == 0) {
            if (eur.compareTo(BigInteger.ZERO) == 1)
            	strDescripcion = strDescripcion + " Y UN CÉNTIMO";
            else
            	strDescripcion = "UN CÉNTIMO DE EURO";
        }
        else if (cent.compareTo(BigInteger.ONE) == 1){
            if (eur.compareTo(BigInteger.ZERO) == 1)
                strDescripcion = strDescripcion + " Y " + describir(cent).trim() + " CÉNTIMOS";
            else
            	strDescripcion = describir(cent).trim() + " CÉNTIMOS DE EURO";
        }

        if (menos)
        	strDescripcion="MENOS "+strDescripcion;
        
        // An amount with no euros and no cents returns an empty string.
        return strDescripcion;
   }	
	
    /**
     * Funcion que formatea un importe al formato cierto numerico con un numero de decimales fijo.
     * @param importe (String) contiene el importe a formatear
     * @param decimales (int) Numero de decimales que tiene el importe
     * @return (String) el importe formateado
     */
    public String formateaImporte(String importe, int decimales) {
    	String nval="";
    	
    	// Input is in the Spanish form, with a comma for decimals and '.' for thousands. Null is
    	// read as "0,00", and empty text is returned unchanged.
    	if(importe==null) {
    		importe="0,00";
    	} 
    	if (importe.equals("")) {return importe;}
    	
    	boolean isNegativo=false;
		// A leading minus is removed and put back on the result, so the digit handling below never
		// sees it.
		if(importe.substring(0,1).equals("-")){
			importe=importe.substring(1);
			isNegativo=true;
		}    	
    	boolean tiene = tieneFormato(importe);
    	
    	//Formato importe_decimal
    	String importe_decimal = separaDecimal(importe, "DECIMAL");
    	// decimales 0 drops the comma and all decimals.
    	if (decimales==0) {
    		importe_decimal="";
    	}
    	else {	    	
	    	int l_long = importe_decimal.length();
	    	// Extra decimals are cut, not rounded, and short ones are padded with zeros. With 2
	    	// decimals, "5,129" gives ",12" and "5,1" gives ",10".
	    	if (l_long>decimales) {
	    		importe_decimal= importe_decimal.substring(0,decimales);
	    	}
	    	else {
		    	while (l_long<decimales) {
		    		importe_decimal= importe_decimal + "0";
		    		l_long = l_long + 1;
		    	}
	    	}	
	    	importe_decimal = "," + importe_decimal;
    	}
    	
    	//Formato importe_entero
    	String importe_entero = separaDecimal(importe,"ENTERO");    	
    	// Text that already has '.' and an integer part under six characters, such as "1.234", is
    	// kept as written; longer ones are regrouped.
    	if(tiene && importe_entero.length()<6) {
    		return (isNegativo?"-":"") + importe_entero + importe_decimal;
    	}
    	// Dots and leading zeros are stripped before regrouping.
    	String importe_entero_nm=desFormateaImporte(importe_entero);
    	importe_entero=""+importe_entero_nm;
    	if(!importe_entero.equals("")) {
    		int largo;
    		// Walking from the right, a '.' goes before every third digit: "1234567" gives
    		// "1.234.567".
    		for(int i=importe_entero.length()-1;i>=0;i--) {
    			largo=importe_entero.length()-i;
    			if(!nval.equals("") && largo>1 && (largo-1)%3==0) {
    				nval= importe_entero.charAt(i)+"."+nval;
    			} else {
    				nval= importe_entero.charAt(i)+nval;
    			}
    		}
    	}
    	return (isNegativo?"-":"")+nval+importe_decimal;
    }
    
    /**
     * Quita todo tipo de separadores de miles del importe pasado.
     * @param importe Cadena que contiene por ej. el sueldo IP2
     * @return importe Cadena con el importe sin ningun tipo de separador de miles.
     */
    public String desFormateaImporte(String importe) {
    	boolean esCero=true;
    	// Null is read as "0,00"; "", "0" and "0,00" are returned unchanged.
    	if (importe==null) {
    		importe="0,00";
    	}
    	if (importe.equals("") || importe.equals("0") || importe.equals("0,00")) {
    		return importe;
    	}
    	else {
    		String nval="";
    		// Every '.' is dropped and leading zeros are skipped. A comma counts as the first
    		// significant character and gets a 0 in front, so "0,5" stays "0,5", while "000.123"
    		// gives "123" and "000" gives an empty string.
    		for (int i=0; i<importe.length(); i++) {
    			String digit = importe.substring(i, i+1);
    			if (!digit.equals(".")) {
    				if (!digit.equals("0")) {esCero=false;}
    				if (!esCero) {
    					nval = nval + digit;
    					if (nval.equals(",")) {nval="0"+nval;}
    				}
    			}
    		}
    		return nval;
    	}
    }
    
    /**
     * Compares one character at a time, so a caracter longer than one character never matches.
     * Empty valor gives false.
     */
    private boolean tieneCaracter(String valor, String caracter) {
    	if (!valor.equals("")) {
	    	for (int i=0; i<valor.length(); i++) {
	    		String digit = valor.substring(i, i + 1);
				if (digit.equals(caracter)) {
					return true;
				}
	    	}
		}
		return false;
    }
    
    /**
     * A '.' marks text that already carries thousand separators.
     */
    private boolean tieneFormato(String importe){
    	return tieneCaracter(importe, ".");
	}

    /**
     * Este método puede devolver el número entero, su parte decimal o una vacía.
     * El primer parámetro es el número a tratar, el segundo la operación.
     * Opción ENTERO: int.
     * Opción DECIMAL: decimal.
     * Cualquier otra: vacío.
     */
    private String separaDecimal(String valor, String opcion) {
    	String entero="";
    	String decim="";     	
    	// Splits at the commas: text before the first goes to entero, and the rest to decim with
    	// any further commas dropped. With no comma, everything is the integer part.
    	if (tieneCaracter(valor, ",")) {
    		boolean encontrado = false;
    		for (int i=0; i<valor.length(); i++) {
    			String digit = valor.substring(i, i+1);
    			if (digit.equals(",")) {
    				encontrado=true;
    			}    			
    			else if (encontrado) {
    				decim=decim + digit; 
    			}
    			else if (encontrado==false) {
    				entero = entero + digit;
    			}    			
    		}
    	}
    	else {
    		entero=valor;
    	}
    	if (opcion.equals("ENTERO")) {
			return entero;
    	}
    	else if (opcion.equals("DECIMAL")) {
			return decim;
    	}
    	else {
    		return "";
     	}    	
    }
    
    /**
     * Removes every '.', then regroups as 5, 1, 2, 1 and 1 characters plus the rest: "12345678901"
     * gives "12345.6.78.9.0.1". Fewer than 10 characters left, unless the text is blank, throws
     * StringIndexOutOfBoundsException; null throws NullPointerException.
     */
    public String formateaOperacionEnlace(String valor) {
    	// Elimino el caracter '.'
    	String valorAux="";
    	for (int i=0; i<valor.length(); i++) {
    		if(valor.substring(i, i+1).equals(".")==false)
    			valorAux = valorAux + valor.substring(i, i+1);
    	}
    	valor=valorAux;
		if(!valor.trim().equals("")){
			valor=valor.substring(0,5)+'.'+
				valor.substring(5,6)+'.'+
				valor.substring(6,8)+'.'+
				valor.substring(8,9)+'.'+
				valor.substring(9,10)+'.'+
				valor.substring(10);
		}
		return valor;
	}
	
	/**
	 * Same scheme with groups of 4, 2, 3 and 4 plus the rest: "12345678901234" gives
	 * "1234.56.789.0123.4". Fewer than 13 characters, unless the text is blank, throws
	 * StringIndexOutOfBoundsException.
	 */
	public String formateaCodigoProyecto(String valor) {
    	// Elimino el caracter '.'
    	String valorAux="";
    	for (int i=0; i<valor.length(); i++) {
    		if(valor.substring(i, i+1).equals(".")==false)
    			valorAux = valorAux + valor.substring(i, i+1);
    	}
    	valor=valorAux;
		if(!valor.trim().equals("")){
			valor=valor.substring(0,4)+'.'+
				valor.substring(4,6)+'.'+
				valor.substring(6,9)+'.'+
				valor.substring(9,13)+'.'+
				valor.substring(13);
		}
		return valor;
	}
	
	/**
	 * ASCII letters only; accented letters and Ñ return false.
	 */
	public boolean es_Letra(char Caracter){
		if (((Caracter >= 'A') && (Caracter <= 'Z')) || ((Caracter >= 'a') && (Caracter <= 'z')))
			return true;
		else
			return false;
	}
	
	/**
	 * ASCII digits 0 to 9 only.
	 */
	public boolean es_Digito(char Caracter){
		if ((Caracter >= '0') && (Caracter <= '9'))
			return true;
		else
			return false;
	}	
}

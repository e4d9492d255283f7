/*
 * Spells euro amounts in uppercase Spanish words and reformats amount strings written with a comma
 * for decimals and dots for thousands. eurosAletras splits a BigDecimal into euros and cents and
 * passes each part to describir. describir peels off the million, thousand and unit groups in
 * turn, and calls itself when a millions group reaches a thousand or more; a shared static depth
 * counter then turns the million words into billion words. formateaImporte uses separaDecimal,
 * tieneFormato and desFormateaImporte to split, strip and regroup a string. The remaining methods
 * insert dots into fixed-length codes or classify ASCII characters.
 */
package ip2.comun.visordocumentos.negocio;

import java.math.BigDecimal;
import java.math.BigInteger;

public class FormateaNumeros {

    /**
     * Depth counter that is 1 for an outermost describir call and is raised only around the nested
     * call; above 1, the million words become billion words. It is static and shared, so it is
     * read and written only inside the synchronized describir.
     */
    private static int nivelAnidamiento =1;
    private static BigInteger DIEZ = new BigInteger("10");
    private static BigInteger CIEN = new BigInteger("100");

    /**
     * Spells a nonnegative integer by taking the leading group on each pass, writing its hundreds,
     * tens and units followed by its scale word, then looping on the remainder. Class-level
     * synchronization keeps another thread from changing nivelAnidamiento during a recursion. For
     * example, 1234 gives the group 1 with mil set, which writes "MIL", and then 234, which yields
     * "MIL DOSCIENTOS TREINTA Y CUATRO". A negative argument skips the loop and returns an empty
     * string.
     */
    private static synchronized String describir (BigInteger numero)  {
        // mil and millon mark a group equal to exactly one, giving the singular scale word; miles
        // and millones mark larger groups. mil also suppresses "UN", so 1000 reads "MIL" rather
        // than "UN MIL".
        boolean mil         = false;
        boolean miles      = false;
        boolean millon      = false;
        boolean millones      = false;
        BigInteger sav =BigInteger.ONE;
        BigInteger unit = BigInteger.ONE;
        BigInteger deci = BigInteger.ONE;
        BigInteger centi = BigInteger.ONE;



        BigInteger  factor = BigInteger.ONE;
        BigInteger total = numero;
        String letras = " ";

        //si es cero
        if (total.compareTo(BigInteger.ZERO) == 0 ) {
            return "CERO";
        }

        while ( total.compareTo(BigInteger.ZERO) == 1)
        {
            // Thresholds: above 1999999 gives plural millions, 1000000 to 1999999 singular, 2000
            // to 999999 plural thousands and 1000 to 1999 singular; below 1000 the factor is 1, so
            // the whole rest is spelled in this pass.
            if (total.compareTo(new BigInteger("1999999")) == 1) {
                factor=new BigInteger("1000000");
                millones = true;
                millon = false;
            } else if (total.compareTo(new BigInteger("999999")) == 1) {
                factor = new BigInteger("1000000");
                millon = true;
            } else if (total.compareTo(new BigInteger("1999")) == 1) {
                factor = new BigInteger("1000");
                miles = true;
                mil = false;
            } else if (total.compareTo(new BigInteger("999")) == 1) {
                factor = new BigInteger("1000");
                mil = true;
                miles = false;
            } else {
                factor = BigInteger.ONE;
                mil = false;
                miles = false;
            }
            sav =total;
            // total becomes the leading group and sav keeps the remainder for the next pass; for
            // example, 2500000 gives total 2 and sav 500000.
            total = total.divide(factor);

            sav  = sav.subtract(total.multiply(factor));

            centi = total.divide(CIEN);

            // A group below 1000 has a single hundreds digit. A group of 1000 or more, which only
            // a millions group of at least a billion can be, is spelled by a nested call whose
            // result replaces letras.
            if (centi.compareTo(DIEZ)== -1) {
                //si es cero
                if ( centi.compareTo(BigInteger.ZERO) == 0)
                    letras = letras.trim()+ "   ";
                // "CIEN" is used only when the group is exactly 100, so 150 gives "CIENTO
                // CINCUENTA" and 100000 gives "CIEN MIL".
                if (centi.compareTo(BigInteger.ONE) == 0) {
                    if (total.compareTo(CIEN) == 0)
                        letras =  letras.trim() +" CIEN";
                    else
                        letras = letras.trim() + " CIENTO";
                }
                if (centi.compareTo(new BigInteger("2")) == 0)
                    letras =  letras.trim() +" DOSCIENTOS";
                if (centi.compareTo(new BigInteger("3")) == 0)
                    letras =  letras.trim() +" TRESCIENTOS";
                if (centi.compareTo(new BigInteger("4")) == 0)
                    letras =  letras.trim() +" CUATROCIENTOS";
                if (centi.compareTo(new BigInteger("5")) == 0)
                    letras =  letras.trim() +" QUINIENTOS";
                if (centi.compareTo(new BigInteger("6")) == 0)
                    letras =  letras.trim() +" SEISCIENTOS";
                if (centi.compareTo(new BigInteger("7")) == 0)
                    letras =  letras.trim() +" SETECIENTOS";
                if (centi.compareTo(new BigInteger("8")) == 0)
                    letras =  letras.trim() +" OCHOCIENTOS";
                if (centi.compareTo(new BigInteger("9")) == 0)
                    letras =  letras.trim() +" NOVECIENTOS";
            }
            else {
                nivelAnidamiento++;
                // For 1500000000 the group 1500 comes back as "MIL QUINIENTOS", and the top level
                // then appends "MILLONES".
                letras = describir(centi.multiply(CIEN));
                nivelAnidamiento--;
            }

            // Only the last two digits of the group, 0 to 99, remain.
            total = total.subtract(centi.multiply(CIEN));

            deci  = total.divide(DIEZ);

            unit = total.subtract(deci.multiply(DIEZ));

            // From 30 to 99, a tens word is followed by "Y" and the unit, as in 45, which gives
            // "CUARENTA Y CINCO". Below 30 the whole value goes to unit, because 1 to 29 each have
            // their own word, as in 21, which gives "VEINTIÚN".
            if (total.compareTo(new BigInteger("30")) >=0 ) {
                if (deci.compareTo(new BigInteger("3")) == 0)
                    letras =  letras.trim() +" TREINTA";
                if (deci.compareTo(new BigInteger("4")) == 0)
                    letras =  letras.trim() +" CUARENTA";
                if (deci.compareTo(new BigInteger("5")) == 0)
                    letras =  letras.trim() +" CINCUENTA";
                if (deci.compareTo(new BigInteger("6")) == 0)
                    letras =  letras.trim() +" SESENTA";
                if (deci.compareTo(new BigInteger("7")) == 0)
                    letras =  letras.trim() +" SETENTA";
                if (deci.compareTo(new BigInteger("8")) == 0)
                    letras =  letras.trim() +" OCHENTA";
                if (deci.compareTo(new BigInteger("9")) == 0)
                    letras =  letras.trim() +" NOVENTA";

                if (unit.compareTo(BigInteger.ZERO) == 1)
                    letras =  letras.trim() +" Y";
            }
            else
                unit = total;

            //si es cero
            if ( unit.compareTo(BigInteger.ZERO) == 0)
                letras = letras.trim()+ " ";
            // In a thousands group of exactly one, "UN" is omitted, so the pass writes only "MIL".
            if (unit.compareTo(BigInteger.ONE) == 0 && !mil)
                letras =  letras.trim() +" UN";
            if (unit.compareTo(new BigInteger("2")) == 0)
                letras =  letras.trim() +" DOS";
            if (unit.compareTo(new BigInteger("3")) == 0)
                letras =  letras.trim() +" TRES";
            if (unit.compareTo(new BigInteger("4")) == 0)
                letras =  letras.trim() +" CUATRO";
            if (unit.compareTo(new BigInteger("5")) == 0)
                letras =  letras.trim() +" CINCO";
            if (unit.compareTo(new BigInteger("6")) == 0)
                letras =  letras.trim() +" SEIS";
            if (unit.compareTo(new BigInteger("7")) == 0)
                letras =  letras.trim() +" SIETE";
            if (unit.compareTo(new BigInteger("8")) == 0)
                letras =  letras.trim() +" OCHO";
            if (unit.compareTo(new BigInteger("9")) == 0)
                letras =  letras.trim() +" NUEVE";
            if (unit.compareTo(DIEZ)== 0)
                letras = letras.trim() + " DIEZ";
            if (unit.compareTo(new BigInteger("11")) == 0)
                letras =  letras.trim() +" ONCE";
            if (unit.compareTo(new BigInteger("12")) == 0)
                letras =  letras.trim() +" DOCE";
            if (unit.compareTo(new BigInteger("13")) == 0)
                letras =  letras.trim() +" TRECE";
            if (unit.compareTo(new BigInteger("14")) == 0)
                letras =  letras.trim() +" CATORCE";
            if (unit.compareTo(new BigInteger("15")) == 0)
                letras =  letras.trim() +" QUINCE";
            if (unit.compareTo(new BigInteger("16")) == 0)
                letras =  letras.trim() +" DIECISÉIS";
            if (unit.compareTo(new BigInteger("17")) == 0)
                letras =  letras.trim() +" DIECISIETE";
            if (unit.compareTo(new BigInteger("18")) == 0)
                letras =  letras.trim() +" DIECIOCHO";
            if (unit.compareTo(new BigInteger("19")) == 0)
                letras =  letras.trim() +" DIECINUEVE";
            if (unit.compareTo(new BigInteger("20")) == 0)
                letras =  letras.trim() +" VEINTE";
            if (unit.compareTo(new BigInteger("21")) == 0)
                letras =  letras.trim() +" VEINTIÚN";
            if (unit.compareTo(new BigInteger("22")) == 0)
                letras =  letras.trim() +" VEINTIDÓS";
            if (unit.compareTo(new BigInteger("23")) == 0)
                letras =  letras.trim() +" VEINTITRÉS";
            if (unit.compareTo(new BigInteger("24")) == 0)
                letras =  letras.trim() +" VEINTICUATRO";
            if (unit.compareTo(new BigInteger("25")) == 0)
                letras =  letras.trim() +" VEINTICINCO";
            if (unit.compareTo(new BigInteger("26")) == 0)
                letras =  letras.trim() +" VEINTISÉIS";
            if (unit.compareTo(new BigInteger("27")) == 0)
                letras =  letras.trim() +" VEINTISIETE";
            if (unit.compareTo(new BigInteger("28")) == 0)
                letras =  letras.trim() +" VEINTIOCHO";
            if (unit.compareTo(new BigInteger("29")) == 0)
                letras =  letras.trim() +" VEINTINUEVE";

            // Inside a nested call the million words become "BILLONES" or "BILLÓN". At top level
            // "MILLONES" is skipped when the nested result already ends in a billion word: for
            // 10^12 the nested call on 1000000 returns "UN BILLÓN" and nothing more is added.
            if (millones) {
                if (nivelAnidamiento > 1)
                    letras = letras.trim() + " BILLONES";
                else if (!letras.trim().endsWith("BILLONES") && !letras.trim().endsWith("BILLÓN"))
                    letras = letras.trim() + " MILLONES";
                millones = false;
            } else if (millon) {
                if (nivelAnidamiento > 1)
                    letras = letras.trim() + " BILLÓN";
                else
                    letras = letras.trim() + " MILLÓN";
                millon = false;
            } else if (mil || miles) {
                letras = letras.trim() + " MIL";
                mil = false;
                miles = false;
            }
            // se continúa con el resto pendiente de describir
            total = sav;
        }

        // Trimming removes the leading blank and the space placeholders left by zero digits.
        return letras.trim();
    }

    /**
     * importe is cast to BigDecimal, so any other Number subclass throws ClassCastException. A
     * zero amount returns an empty string.
     */
    static public String eurosAletras(Number importe) {
        String strDescripcion="";
        boolean menos=false;
        //si el número es menor que cero
        if (((BigDecimal)importe).signum() < 0) {
            menos=true;
            importe= ((BigDecimal)importe).multiply(new BigDecimal(-1));
        }
        BigInteger eur = ((BigDecimal) importe).toBigInteger();
        // Cents are truncated, not rounded: 12.345 gives eur 12 and cent 34.
        BigInteger cent = (((BigDecimal) importe).subtract(new BigDecimal(eur))).multiply(new BigDecimal(100)).toBigInteger();
        // Exactly one euro reads "UN EURO". Zero euros leave the text empty so that only the cents
        // are spelled.
        if (eur.compareTo(BigInteger.ONE) == 0)
            strDescripcion ="UN EURO";
        else {
            if (eur.compareTo(BigInteger.ONE) == 1) {
                strDescripcion = describir(eur);
                strDescripcion = strDescripcion.trim();
                // "DE EUROS" follows a scale word, so 2000000.05 gives "DOS MILLONES DE EUROS Y
                // CINCO CÉNTIMOS".
                if (strDescripcion.endsWith("BILLONES") ||
                    strDescripcion.endsWith("MILLONES") ||
                    strDescripcion.endsWith("BILLÓN") ||
                    strDescripcion.endsWith("MILLÓN"))
                    strDescripcion = strDescripcion + " DE EUROS";
                else
                    strDescripcion = strDescripcion + " EUROS";
            }
        }
        // Cents are joined with "Y" when there are euros. Otherwise they stand alone with "DE
        // EURO", as in 0.50, which gives "CINCUENTA CÉNTIMOS DE EURO".
        if (cent.compareTo(BigInteger.ONE) == 0) {
            if (eur.compareTo(BigInteger.ZERO) == 1)
                strDescripcion =strDescripcion + " Y UN CÉNTIMO";
            else
                strDescripcion ="UN CÉNTIMO DE EURO";
        }
        else
            if (cent.compareTo(BigInteger.ONE) == 1)  {

                if (eur.compareTo(BigInteger.ZERO) == 1)
                    strDescripcion =strDescripcion +" Y " + describir(cent).trim() + " CÉNTIMOS";
                else
                    strDescripcion =describir(cent).trim() + " CÉNTIMOS DE EURO";
            }
        // The sign removed at the start is restored in words: -0.50 gives "MENOS CINCUENTA
        // CÉNTIMOS DE EURO".
        if (menos) {
            strDescripcion = "MENOS " + strDescripcion;
        }
        return strDescripcion;
    }



    /**
     * Rewrites an amount with dot thousands separators and exactly decimales decimal digits after
     * a comma. null is treated as "0,00" and an empty string is returned unchanged. For example,
     * "1234567,5" with 2 decimals gives "1.234.567,50".
     */
    public String formateaImporte(String importe, int decimales) {
        String nval = "";
        if (importe == null)
             importe="0,00";
        if (importe.equals(""))
          return importe;
        boolean isNegativo = false;
        // The leading minus is removed so the digit handling sees only digits, separators and
        // commas, and it is added back on return.
        if (importe.substring(0, 1).equals("-")) {
          importe = importe.substring(1);
          isNegativo = true;
        }

        // tieneFormato is checked on the raw string, before any dots are removed.
        boolean tiene = tieneFormato(importe);
        String importe_decimal = separaDecimal(importe, "DECIMAL");

        if (decimales == 0) {
          importe_decimal       = "";
        }
        else {
          int l_long = importe_decimal.length();

          // Extra decimals are cut off, not rounded: "1,239" with 2 decimals gives ",23".
          if (l_long > decimales) {
            importe_decimal = importe_decimal.substring(0, decimales);
          }

          while(l_long < decimales) {
            importe_decimal += "0";
            l_long++;
          }

          importe_decimal = "," + importe_decimal;
        }

        String importe_entero = separaDecimal(importe, "ENTERO");

        // A dotted integer part shorter than six characters, such as 1.234, is taken as already
        // grouped and kept as given, with its sign.
        if ((tiene) && (importe_entero.length() < 6))
          return (isNegativo ? "-" : "") + importe_entero + importe_decimal;

        // Dots and leading zeros are removed so the digits can be regrouped from scratch.
        String importe_entero_nm = desFormateaImporte(importe_entero);
        importe_entero = "" + importe_entero_nm;
        if (!importe_entero.equals("")) {
          String str = importe_entero;

          for(int i = str.length() - 1; i >= 0; i--) {
            int largo = str.length() - i;

            // Counting from the right, a dot goes before each digit that starts a new group of
            // three. For "1234567", the dot goes in when largo is 4 and 7, giving "1.234.567".
            if (!nval.equals("") && largo > 1 && (largo - 1) % 3 == 0)
              nval = str.charAt(i) + "." + nval;
            else
              nval = str.charAt(i) + nval;
          }
        }

        return (isNegativo ? "-" : "") + nval + importe_decimal;
      }

      /**
       * Removes dots and leading zeros but keeps the comma and the decimals: "001.234,50" gives
       * "1234,50", and "00,5" gives "0,5" because a zero is put before a leading comma. The
       * shortcut values checked first are returned unchanged, dots included.
       */
      public String desFormateaImporte(String importe) {
        boolean esCero = true;
        if (importe == null)
          importe="0,00";
        if (importe.equals("") || importe.equals("0") || importe.equals("0,00") || importe.equals("0.00"))
          return importe;

        String nval = "";
        for(int i = 0; i < importe.length(); i++) {
          String digit = String.valueOf(importe.charAt(i));
          if (!digit.equals(".")) {
            if (!digit.equals("0"))
              esCero = false;

            if (!esCero) {
              nval = nval + digit;
              if (nval.equals(","))
                nval = "0" + nval;
            }
          }
        }

        return nval;
      }

      /**
       * Compares one-character substrings, so only a caracter of length one can ever match.
       */
      private boolean tieneCaracter(String valor, String caracter) {
        if (!valor.equals(""))
          for(int i = 0; i < valor.length(); i++) {
            String digit = valor.substring(i, i + 1);
            if (digit.equals(caracter))
              return true;
          }

        return false;
      }

      /**
       * Any dot is taken to mean the amount is already grouped into thousands.
       */
      private boolean tieneFormato(String importe) {
        return tieneCaracter(importe, ".");
      }

      /**
       * Splits at the comma into an integer part and a decimal part. opcion "ENTERO" returns the
       * integer part and "DECIMAL" the decimal part; any other value returns an empty string.
       * Without a comma, the whole value is the integer part and the decimals are empty.
       */
      private String separaDecimal(String valor, String opcion) {
        String entero = "";
        String decim = "";

        if (tieneCaracter(valor, ",")) {
          boolean encontrado = false;
          for(int i = 0; i < valor.length(); i++) {
            String digit = valor.substring(i, i + 1);
            // Everything after the first comma counts as decimals; a later comma is dropped, but
            // the digits after it are still added.
            if (digit.equals(","))
              encontrado = true;
            else if (encontrado)
              decim += digit;
            else if (!encontrado) {
              entero += digit;
            }
          }
        }
        else
          entero = valor;
        if (opcion.equals("ENTERO"))
          return entero;
        else if (opcion.equals("DECIMAL"))
          return decim;

        return "";
      }
      //funcion para formatear un numero de operación de enlace
      //los puntos viene en las posiciones 5, 6, 8, 9, 10
      public String formateaOperacionEnlace(String valor){
          // Dots are removed first, so an already formatted value is regrouped the same way.
          String valorAux = "";
          for (int i = 0; i < valor.length(); i++) {
              if(!valor.substring(i,i+ 1).equals(".")){
                  valorAux += valor.substring(i,i+ 1);
              }
          }
          valor = valorAux;

          // For "12345678901234" this gives "12345.6.78.9.0.1234". Fewer than 10 characters left
          // after removing dots throws StringIndexOutOfBoundsException.
          if (!valor.trim().equals(""))
             valor = valor.substring(0, 5) + "." + valor.substring(5, 6) + "." + valor.substring(6, 8) + "." + valor.substring(8, 9) + "." + valor.substring(9, 10) + "." + valor.substring(10);

          return valor;
    }
      /**
       * Removes dots, then regroups as 4, 2, 3 and 4 characters plus the rest: "12345678901234"
       * gives "1234.56.789.0123.4". This needs at least 13 characters, or the substring calls
       * throw.
       */
      public String formateaCodigoProyecto(String valor){
          String valorAux = "";
          for (int i = 0; i < valor.length(); i++) {
              if(!valor.substring(i,i+ 1).equals(".")){
                  valorAux += valor.substring(i,i+ 1);
              }
          }
          valor = valorAux;

          if (!valor.trim().equals(""))
              valor = valor.substring(0, 4) + "." + valor.substring(4, 6) + "." + valor.substring(6, 9) + "." + valor.substring(9, 13) + "." + valor.substring(13);

          return valor;
    }

    /**
     * Only ASCII letters count, so "ñ" and accented vowels return false.
     */
    public boolean es_Letra(char Caracter) {
        return ((Caracter >= 'A') && (Caracter <= 'Z')) || ((Caracter >= 'a') && (Caracter <= 'z'));
    }

    /**
     * Only the ASCII digits 0 to 9 return true.
     */
    public boolean es_Digito(char Caracter) {
        return (Caracter >= '0') && (Caracter <= '9');
    }

}

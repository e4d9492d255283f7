package ip2.comun.informes.vista.tags;

import ip2.comun.informes.control.InformesDinamicosHelper;
import ip2.comun.informes.negocio.AlineacionBandaHorizontal;
import ip2.comun.informes.negocio.AlineacionHorizontal;
import ip2.comun.informes.negocio.AlineacionVertical;
import ip2.comun.informes.negocio.AutoTexto;
import ip2.comun.informes.negocio.Borde;
import ip2.comun.informes.negocio.Colour;
import ip2.comun.informes.negocio.Columna;
import ip2.comun.informes.negocio.DJHelper;
import ip2.comun.informes.negocio.Estilo;
import ip2.comun.informes.negocio.OperacionTotalizadora;
import ip2.comun.informes.vista.Constantes;
import ip2.comun.informes.vista.TODatosAutoTexto;
import ip2.comun.informes.vista.TODatosElementoDiseniadorInforme;
import ip2.comun.utilidades.desarrollo.DevHelper;
import ip2.comun.utilidades.traduccion.BundleTextosTraducidos;

import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.Map.Entry;

import javax.servlet.jsp.JspTagException;
import javax.servlet.jsp.tagext.TagSupport;

/**
 * The servlet container sets the tag attributes through the public setters and then calls
 * doEndTag, which writes the whole element at once; the tag processes no body, and every private
 * helper reads the fields as they stand when doEndTag starts, so the setters and the derived names
 * must be in place before any helper is called.
 */
public class TagElementoDiseniadorInformes extends TagSupport 
{
    
    /**
     * Computed in doEndTag and never set from the page. The text input name is built with the
     * index already passed in, while the checkbox and select prefixes are later joined with a
     * control word and strIndiceElemento, for example htmlSelect + "Fuente" + "2". The free
     * autotext loop reassigns htmlInputText and strIndiceElemento row by row.
     */
    private String          /** Nombre HTML del cajetín de texto literal.*/
                            htmlInputText,
                            /** Prefijo del nombre HTML de las casillas de verificación.*/
                            htmlInputCheck,
                            /** Prefijo del nombre HTML de los desplegables.*/
                            htmlSelect,
                            /** Índice del elemento como texto (en cabecera o pie de informe, índice del autotexto).*/
                            strIndiceElemento;
    /**
     * Empty rather than null, both by default and through setTipoElemento, so the type checks can
     * call trim() and equals without a null test. A value that matches none of the known types
     * makes the literal and style lookups throw IllegalStateException, which doEndTag reports as a
     * JspTagException.
     */
    private String          tipoElemento                      = "";                           /** Tipo de elemento, valores posibles: CABECERA-INFORME, PIE-INFORME, TITULO, SUBTITULO, CABECERA-COLUMNA, DETALLE-COLUMNA, TOTALIZACION-COLUMNA.*/
    /**
     * Filled only by setDatosElemento. A bare Columna is wrapped in a new transfer object, so code
     * that needs a column reaches it through getColumna() either way. Titles and subtitles read
     * getTexto(), and headers and footers read getAutoTextos() and
     * getTiposAutoTextoPredefinidos().
     */
    private TODatosElementoDiseniadorInforme datosElemento;                                   /** Objeto de transferencia con los datos del elemento. */
    /**
     * Read only for a column header. There it is written into the hidden keyCol input and into the
     * HTML comments around the exclusion checkbox, in each case after passing through
     * escaparAtributoHTML.
     */
    private String          nombreCampoColumna                = "";                           /** Si el elemento es una columna, nombre de campo de la misma. */
    /**
     * Sets how many options the position select of a column header offers. Zero or a negative
     * value leaves that select with no options at all.
     */
    private int             numColumnas;                                                      /** Si el elemento es una columna, número total de columnas. */
    /**
     * Integer.MIN_VALUE means the index was not given. evaluarAtributosTag turns any larger value
     * into strIndiceElemento and leaves the string empty otherwise. The position select compares
     * this field with its zero-based loop counter.
     */
    private int             indiceElemento                    = Integer.MIN_VALUE;            /** Si el elemento es una columna, índice del elemento. */
    
    /*
     * Atributos del Tag. -------------------------------------------------------------- */
    
    private Boolean         mostrarInputTextLiteral           = Boolean.TRUE;
    /**
     * Like the flag above it and those below, this defaults to TRUE and is set back to TRUE by
     * controlarNuloBoolean when the page passes null, which keeps the unboxing in the builders' if
     * tests from failing. setValoresSegunElemento overrides all ten flags for report headers and
     * footers.
     */
    private Boolean         mostrarSelectTamanioTexto         = Boolean.TRUE;
    private Boolean         mostrarInputCheckNegrita          = Boolean.TRUE;
    private Boolean         mostrarInputCheckSubrayado        = Boolean.TRUE;
    private Boolean         mostrarInputCheckCursiva          = Boolean.TRUE;
    private Boolean         mostrarSelectAlineacionHorizontal = Boolean.TRUE;
    private Boolean         mostrarSelectAlineacionVertical   = Boolean.TRUE;
    private Boolean         mostrarSelectFuente               = Boolean.TRUE;
    private Boolean         mostrarSelectColorTexto           = Boolean.TRUE;
    private Boolean         mostrarSelectColorFondo           = Boolean.TRUE;
    
    /*
     * Método que pinta el código HTML de los elementos en función de los parámetros recibidos en el
     * tag. -------------------------------------------------------------- 
     * @throws JspTagException*/
    
    @Override
    public int doEndTag() throws JspTagException 
    {
        
        try 
        {
            // Must run first, because it fills strIndiceElemento, and the name of the literal text
            // input and every checkbox and select name built later depend on that value.
            evaluarAtributosTag();
            // Runs after the setters and overrides their show flags for headers and footers, so a
            // page attribute cannot bring back, for example, the bold checkbox on a report footer.
            setValoresSegunElemento();
            // Only the text input name is built here with strIndiceElemento passed in. The
            // checkbox and select builders append strIndiceElemento to their prefixes themselves,
            // so the index change made in the autotext loop reaches their names without rebuilding
            // these two prefixes.
            htmlInputText = InformesDinamicosHelper.getNombreElemento("txt", tipoElemento, strIndiceElemento);
            htmlInputCheck = InformesDinamicosHelper.getNombreElemento("chk", tipoElemento);
            htmlSelect = InformesDinamicosHelper.getNombreElemento("sel", tipoElemento);
            // Filled by exactly one of the two branches below.
            String codigoHTML = null;
            // Report headers and footers have no Estilo of their own and edit a list of autotexts,
            // so they use a separate layout from titles and column parts.
            if ( elementoEsPieOCabeceraInforme() )
            {
                codigoHTML = getCodigoHTMLAutoTextos();
            } 
            else 
            {
                codigoHTML = getCodigoHTMLRestoElementos();
            }
            // The whole element is built in memory and printed in one call, so an exception in any
            // builder means no part of this element reaches the page.
            pageContext.getOut().print(codigoHTML);
            // El contenedor reutiliza el manejador y sólo vuelve a dar los atributos de la página: lo ocultado
            // para una cabecera o un pie no debe pasar al siguiente elemento.
            mostrarInputTextLiteral = mostrarSelectTamanioTexto = mostrarInputCheckNegrita = mostrarInputCheckSubrayado = mostrarInputCheckCursiva = mostrarSelectAlineacionHorizontal =
                    mostrarSelectAlineacionVertical = mostrarSelectFuente = mostrarSelectColorTexto = mostrarSelectColorFondo = Boolean.TRUE;
            // EVAL_PAGE lets the container go on with the rest of the JSP after the tag.
            return EVAL_PAGE;
        } 
        catch (Exception ex) 
        {
            // Any failure, including the IllegalStateException for an unknown type, is rethrown as
            // a JspTagException whose text is this class name, a colon and a space, then the
            // original message. For example, a message "x" becomes
            // "ip2.comun.informes.vista.tags.TagElementoDiseniadorInformes: x".
            String info = new StringBuilder(TagElementoDiseniadorInformes.class.getName()).append(": ").append(ex.getMessage()).toString();
            throw new JspTagException(info);
        }
    }
    
    /**
     * Método que recibe el tipo de elemento que se especifica en el tag y lo guarda en una
     * propiedad. Después las propiedades son empleadas en el diseñador de informes.
     */
    public void setTipoElemento(String tipoElemento) 
    {
        // Null becomes empty. An empty type matches no known type, so doEndTag takes the
        // non-header path and getLiteralSegunTipoElemento throws IllegalStateException there.
        this.tipoElemento = (tipoElemento == null) ? "" : tipoElemento;
    }
    
    /**
     * Takes Object so the JSP can pass either a ready transfer object or a bare Columna. Anything
     * else throws IllegalStateException as soon as the attribute is set; this includes null,
     * because instanceof is false for null.
     */
    public void setDatosElemento(Object datosElemento) 
    {
        
        if ( datosElemento instanceof TODatosElementoDiseniadorInforme )
        {
            this.datosElemento = (TODatosElementoDiseniadorInforme) datosElemento;
        } 
        else 
        {
            if ( datosElemento instanceof Columna )
            {
                // A Columna alone is enough for the three column element types, which read only
                // datosElemento.getColumna().
                this.datosElemento = new TODatosElementoDiseniadorInforme();
                this.datosElemento.setColumna((Columna) datosElemento);
            } 
            else 
            {
                throw new IllegalStateException("Objeto no soportado por el tag");
            }
        }
    }
    
    /**
     * Método que recibe el nombre del campo de la columna y lo guarda en una propiedad. Después las
     * propiedades son empleadas en el diseñador de informes.
     */
    public void setNombreCampoColumna(String nombreCampoColumna) 
    {
        // Null becomes empty so that the hidden keyCol value and the comments never print the text
        // null.
        this.nombreCampoColumna = (nombreCampoColumna == null) ? "" : nombreCampoColumna;
    }
    
    /** Método que recibe número columnas máximo del elemento y lo guarda en una propiedad. */
    
    public void setNumColumnas(int numColumnas) 
    {
        // Stored as given; only the position select of a column header reads it.
        this.numColumnas = numColumnas;
    }
    
    /** Método que recibe el índice del elemento y lo guarda en una propiedad. */
    
    public void setIndiceElemento(int indiceElemento) 
    {
        // Stored as given; evaluarAtributosTag builds its text form later, during doEndTag.
        this.indiceElemento = indiceElemento;
    }
    
    /*
     * *************************************************************************************************
     * Métodos que reciben los atributos del tag. 
     * Se emplean para indicar qué elementos del diseñador se van a pintar.
     * *************************************************************************************************
     */
    
    public void setMostrarInputTextLiteral(Boolean mostrarInputTextLiteral) 
    {
        // Each of these ten setters passes its value through controlarNuloBoolean, so an attribute
        // that evaluates to null shows its control rather than hiding it.
        this.mostrarInputTextLiteral = controlarNuloBoolean(mostrarInputTextLiteral);
    }
    
    public void setMostrarSelectTamanioTexto(Boolean mostrarSelectTamanioTexto) 
    {
        this.mostrarSelectTamanioTexto = controlarNuloBoolean(mostrarSelectTamanioTexto);
    }
    
    public void setMostrarInputCheckNegrita(Boolean mostrarInputCheckNegrita) 
    {
        this.mostrarInputCheckNegrita = controlarNuloBoolean(mostrarInputCheckNegrita);
    }
    
    public void setMostrarInputCheckSubrayado(Boolean mostrarInputCheckSubrayado) 
    {
        this.mostrarInputCheckSubrayado = controlarNuloBoolean(mostrarInputCheckSubrayado);
    }
    
    public void setMostrarInputCheckCursiva(Boolean mostrarInputCheckCursiva) 
    {
        this.mostrarInputCheckCursiva = controlarNuloBoolean(mostrarInputCheckCursiva);
    }
    
    public void setMostrarSelectAlineacionHorizontal(Boolean mostrarSelectAlineacionHorizontal) 
    {
        this.mostrarSelectAlineacionHorizontal = controlarNuloBoolean(mostrarSelectAlineacionHorizontal);
    }
    
    public void setMostrarSelectAlineacionVertical(Boolean mostrarSelectAlineacionVertical) 
    {
        this.mostrarSelectAlineacionVertical = controlarNuloBoolean(mostrarSelectAlineacionVertical);
    }
    
    public void setMostrarSelectFuente(Boolean mostrarSelectFuente) 
    {
        this.mostrarSelectFuente = controlarNuloBoolean(mostrarSelectFuente);
    }
    
    public void setMostrarSelectColorTexto(Boolean mostrarSelectColorTexto) 
    {
        this.mostrarSelectColorTexto = controlarNuloBoolean(mostrarSelectColorTexto);
    }
    
    public void setMostrarSelectColorFondo(Boolean mostrarSelectColorFondo) 
    {
        this.mostrarSelectColorFondo = controlarNuloBoolean(mostrarSelectColorFondo);
    }
    
    /**
     * Método para controlar si el parámetro recibido es nulo o no.
     * @param valor Valor del atributo que recibe el tag.
     * @return Si el parámetro es nulo, el valor TRUE. Si no lo es, el valor del parámetro.
     */
    
    private Boolean controlarNuloBoolean(Boolean valor) 
    {
        // Returning TRUE for null keeps the default of showing the control and avoids a
        // NullPointerException when the flag is unboxed in an if test.
        return (valor == null) ? Boolean.TRUE : valor;
    }
    
    /**
     * Método que devuelve el  código HTML de los elementos del diseñador que no sean la  cabecera o el pie de informe.
     */
    private String getCodigoHTMLRestoElementos() 
    {

        // The layout is an outer table with two rows. Row one holds the literal, font, size and
        // bold, underline and italic controls. Row two holds the alignments, the colours and the
        // control that belongs only to a column header, detail or total. Each builder returns an
        // empty string when its show flag is off, so its cells simply drop out of the row.
        StringBuilder codigoHTML = new StringBuilder();
        // Read before any markup is built, so an unknown element type throws before anything is
        // written. A null literal comes back as an empty string.
        String literal = getLiteralSegunTipoElemento();

        /* Tabla 1 (columna). --------------------------------------------*/
        aperturaTablaEnCodigoHTML(codigoHTML);

        /* Fila y celda 1. -----------------------------------------------*/
        aperturaFilaYCeldaEnCodigoHTML(codigoHTML);

        /* Tabla 2 (literal, fuente, negrita, subrayado, etc). ------------*/
        codigoHTML.append("\n                                          <table>");
        // The builders below return td cells only; this tr and the one in the second table are
        // what hold them together in a row.
        codigoHTML.append("\n                                            <tr>");

        /* Código del recuadro input text literal. ---------------------- */
        codigoHTML.append(getInputTextLiteral(literal));

        /* Código del recuadro select tipo de fuente. ------------------- */
        codigoHTML.append(getSelectFuente());

        /* Código del recuadro select tamaño texto. --------------------- */
        codigoHTML.append(getSelectTamanioTexto());

        /* Código de los recuadros input check negrita, subrayado, etc.- */
        codigoHTML.append(getInputCheckNegritaSubrayadoCursiva());

        codigoHTML.append("\n                                            </tr>");
        codigoHTML.append("\n                                          </table>");

        /* Cierre fila y celda 1. - */
        cierreFilaYCeldaEnCodigoHTML(codigoHTML);
        /* --------------------------------------------------------------- */

        /* Fila y celda 2. -----------------------------------------------*/
        aperturaFilaYCeldaEnCodigoHTML(codigoHTML);

        /* Tabla 3 (colores, alineación, etc). ------------------------*/
        codigoHTML.append("\n                                          <table>");
        codigoHTML.append("\n                                            <tr>");

        /* Código de los recuadros select alineación horizontal. - */
        codigoHTML.append(getSelectAlineacionHorizontal());

        /* Código de los recuadros select alineación vertical. -- */
        codigoHTML.append(getSelectAlineacionVertical());

        /* Código de los recuadros select color texto. ---------- */
        codigoHTML.append(getSelectColorTexto());

        /* Código de los recuadros select color fondo. ---------- */
        codigoHTML.append(getSelectColorFondo());

        // At most one of these three checks is true for a given tipoElemento, so a column part
        // gets only its own extra control, and titles and subtitles get none.
        if ( elementoEsCabeceraColumna() )
        {
            /* Código de los input text posición y anchura de la columna. */
            codigoHTML.append(getCodigoInputsPosicionAnchuraColumna());
        }
        if ( elementoEsDetalleColumna() )
        {
            /* Código del select patrón formateo columna. */
            codigoHTML.append(getCodigoSelectPatronesDetalleColumna());
        }
        if ( elementoEsTotalizacionColumna() )
        {
            /* Código del select operaciones totalizadoras columna. */
            codigoHTML.append(getCodigoSelectOperacionesTotalizacidorasColumna());
        }

        codigoHTML.append("\n                                            </tr>");
        codigoHTML.append("\n                                          </table>");
        /* Cierre fila y celda 2. ---------------------------------------------*/
        cierreFilaYCeldaEnCodigoHTML(codigoHTML);

        /* Cierre tabla 1. ----------------------------------------------------*/
        cierreTablaEnCodigoHTML(codigoHTML);

        /*
         * Pintado del código JavaScript que aplica los estilos del elemento en el diseñador.
         */
        pintarInputText(codigoHTML, null);
        // Returns the complete element; doEndTag prints it in one call.
        return codigoHTML.toString();

    }

    /**
     * Método que devuelve el  código HTML de cabecera o pie de informe.
     */
    private String getCodigoHTMLAutoTextos() 
    {
        
        StringBuilder codigoHTML = new StringBuilder();
        // The key for the explanatory text is chosen once by type. Anything that is not a report
        // header is treated as a footer, which holds because only headers and footers reach this
        // method.
        String claveEnBundleAutotextosPredefinidos = elementoEsCabeceraInforme() ? "fracc.jsps.informes.componerInforme.cabeceraInforme.textoExplicativoSubpestana.cabecerasPredefinidas"
                : "fracc.jsps.informes.componerInforme.pieInforme.textoExplicativoSubpestana.piesPredefinidos";

        /* 1. Texto explicativo subpestaña --------------------------------------------*/
        codigoHTML.append("\n                                          <span class=\"subPestanaTextoDetColMsj\">&nbsp;&nbsp;");
        codigoHTML.append("\n                                            ").append(BundleTextosTraducidos.getTexto("FRACCBundle", claveEnBundleAutotextosPredefinidos))
                .append("&nbsp;&nbsp;&nbsp;&nbsp;&nbsp;");
        // After this span the method closes a row and a cell that it never opened. At the end, the
        // row and cell opened just after stay open, so the markup only balances when the page has
        // a row and a cell open around the tag.
        codigoHTML.append("\n                                          </span>");
        /* Cierre fila y celda 1. ----------------------------------------------------*/
        cierreFilaYCeldaEnCodigoHTML(codigoHTML);

        /* 2. Tabla 2 (checkbox de autotextos predefinidos): --------------------------------------------*/
        /* Apertura fila y celda 2. --------------------------------------------------*/
        aperturaFilaYCeldaEnCodigoHTML(codigoHTML);
        // This table stays open through the whole free autotext section and is closed by the last
        // line of the method, whether or not the element has autotexts.
        aperturaTablaEnCodigoHTML(codigoHTML);

        aperturaFilaYCeldaEnCodigoHTML(codigoHTML);

        /* Tabla 3 (checkbox de autotextos predefinidos): ---------------------------------------------------- */
        codigoHTML.append("\n                                          <table>");
        // The predefined autotext checkboxes fill this single row; getCodigoCheckTiposCabeceraOPie
        // writes its own inner tr as well.
        codigoHTML.append("\n                                            <tr>");

        /* Código de los recuadros check de los tipos de autotexto predefinidos. ---------- */
        codigoHTML.append(getCodigoCheckTiposCabeceraOPie());

        codigoHTML.append("\n                                            </tr>");
        codigoHTML.append("\n                                          </table>");
        /* Cierre tabla 3. ------------------------------------------------------------------ */
        /* Cierre fila y celda 3. ---------------------------------------------------- */
        cierreFilaYCeldaEnCodigoHTML(codigoHTML);

        /*
         * Autotextos libres, si el elemento tiene autotextos. ---------------------------------
         */

        if ( datosElemento.getAutoTextos().size() > 0 )
        {

            // The whole free autotext section, including the hidden count, is written only when
            // the element has at least one autotext, so getAutoTextos() must not return null. The
            // counter counts free autotexts only, not positions in the list. For example, with
            // types 6, 2, 6 the two free rows use 0 and 1, and the hidden count written afterwards
            // is 2.
            int contadorAutoTextos = 0;
            // Makes sure the explanatory text and the table for free autotexts are written once,
            // just before the first free autotext. After the loop it also tells whether that table
            // must be closed.
            Boolean primerAutoTextoLibre = Boolean.TRUE;

            // Keeps the prefix without a counter, so each row's name is rebuilt from the bare
            // prefix and suffixes never pile up as "...01".
            String htmlInputTextBase = htmlInputText;
            // Sets the name before the loop; inside the loop the same value is rebuilt for counter
            // 0. After the loop, htmlInputText keeps the name of the last free row.
            htmlInputText = new StringBuilder(htmlInputText).append(contadorAutoTextos).toString();
            for (AutoTexto autoTexto : datosElemento.getAutoTextos()) 
            {

                /* Solo se pintan los autotextos de tipo libre (6). */
                if ( autoTexto.getTipo() == 6) 
                {

                    if ( primerAutoTextoLibre ) 
                    {

                        aperturaFilaYCeldaEnCodigoHTML(codigoHTML);

                        String claveEnBundleAutotextosLibres = elementoEsCabeceraInforme() ? "fracc.jsps.informes.componerInforme.cabeceraInforme.textoExplicativoSubpestana.cabecerasLibres"
                                : "fracc.jsps.informes.componerInforme.pieInforme.textoExplicativoSubpestana.piesLibres";
                        codigoHTML.append("\n                                          <span class=\"subPestanaTextoDetColMsj\">&nbsp;&nbsp;");
                        codigoHTML.append("\n                                            ").append(BundleTextosTraducidos.getTexto("FRACCBundle", claveEnBundleAutotextosLibres))
                                .append("&nbsp;&nbsp;&nbsp;&nbsp;&nbsp;");
                        codigoHTML.append("\n                                          </span>");
                        primerAutoTextoLibre = Boolean.FALSE;
                        cierreFilaYCeldaEnCodigoHTML(codigoHTML);

                        aperturaFilaYCeldaEnCodigoHTML(codigoHTML);
                        aperturaTablaEnCodigoHTML(codigoHTML);

                    }

                    /* Código Hidden. - */
                    String nombreHiddenTipoInterno = new StringBuilder(elementoEsCabeceraInforme() ? Constantes.HTTP_PARAM_NAME_HID_TIPO_INTERNO_CABECERA_INFORME
                            : Constantes.HTTP_PARAM_NAME_HID_TIPO_INTERNO_PIE_INFORME).append(contadorAutoTextos).toString();

                    // Each free autotext gets a hidden field that holds its type. The field is
                    // named with the header or footer constant plus the counter, so the request
                    // carries one numbered type per row, for example constant+"0", then
                    // constant+"1".
                    codigoHTML.append("\n                                      <!-- #### ini - input hidden tipo interno ").append(elementoEsCabeceraInforme() ? "cabeceras" : "pies")
                            .append(" #### -->");
                    codigoHTML.append("\n                                      <input type=\"hidden\" name=\"").append(nombreHiddenTipoInterno).append("\" id=\"")
                            .append(nombreHiddenTipoInterno).append("\" value=\"").append(autoTexto.getTipo()).append("\" />");
                    codigoHTML.append("\n                                      <!-- #### fin - input hidden tipo interno ").append(
                            elementoEsCabeceraInforme() ? "cabeceras" : "pies").append(" #### -->");

                    // Setting strIndiceElemento to the counter makes the select and checkbox
                    // builders called below end their names with the same number as this row's
                    // text input.
                    strIndiceElemento = String.valueOf(contadorAutoTextos);
                    // Builds the text input name from the name before the loop plus the counter of
                    // free autotexts painted so far. For example, the name that got suffix "0"
                    // before the loop becomes "...1" for the second free autotext.
                    htmlInputText = new StringBuilder(htmlInputTextBase).append(contadorAutoTextos).toString();
                    // Header and footer rows take their literal from the autotext itself; the
                    // no-argument overload would pass null, and reading the literal would then
                    // fail.
                    String literal = getLiteralSegunTipoElemento(autoTexto);

                    /* Apertura fila y celda 5. ----------------------------------------------------- */
                    aperturaFilaYCeldaEnCodigoHTML(codigoHTML);

                    /* Tabla 5 (contiene los colores, fuente, etc de cada autotexto) ---------- */

                    codigoHTML.append("\n                                          <table>");
                    // Of the builders called in this row, only the literal input and the
                    // horizontal alignment produce markup for a header or footer, because
                    // setValoresSegunElemento turned the other show flags off; the rest return
                    // empty strings.
                    codigoHTML.append("\n                                            <tr>");

                    /* Código del recuadro input text literal. ---------------------- */
                    codigoHTML.append(getInputTextLiteral(literal));

                    /* Código de los recuadros input check negrita, subrayado, etc.- */
                    codigoHTML.append(getInputCheckNegritaSubrayadoCursiva());

                    /* Código del recuadro select tipo de fuente. ------------------- */
                    codigoHTML.append(getSelectFuente());

                    /* Código del recuadro select tamaño texto. --------------------- */
                    codigoHTML.append(getSelectTamanioTexto());

                    /* Código de los recuadros select alineación horizontal. ---- */
                    codigoHTML.append(getSelectAlineacionHorizontal(autoTexto));

                    /* Código de los recuadros select alineación vertical. ----- */
                    codigoHTML.append(getSelectAlineacionVertical());

                    /* Código de los recuadros select color texto. ------------- */
                    codigoHTML.append(getSelectColorTexto());

                    /* Código de los recuadros select color fondo. ------------- */
                    codigoHTML.append(getSelectColorFondo());

                    codigoHTML.append("\n                                            </tr>");
                    codigoHTML.append("\n                                          </table>");

                    /* Cierre tabla 5. -------------------------------------------------------- */

                    pintarInputText(codigoHTML, autoTexto); // Pintado del código JavaScript que aplica los estilos en el diseñador.
                    /* Cierre fila y celda 5. ------------------------------------------------- */
                    cierreFilaYCeldaEnCodigoHTML(codigoHTML);
                    // Incremented only for free autotexts, so the row names and the count stay
                    // consecutive even when predefined autotexts sit in the same list.
                    contadorAutoTextos++;
                }
            }
            // If the list held no free autotexts, no free table was opened, so there is nothing to
            // close here.
            if ( !primerAutoTextoLibre )
            {
                cierreTablaEnCodigoHTML(codigoHTML);
                cierreFilaYCeldaEnCodigoHTML(codigoHTML);
            }
            // Cleared so that nothing written later in this run ends its name with the last row's
            // counter.
            strIndiceElemento = "";
            // The hidden count tells the request how many numbered free rows to read. With free
            // rows numbered 0 and 1 it is 2, and with no free rows it is 0.
            String nombreHiddenNumAutotextos = elementoEsCabeceraInforme() ? Constantes.HTTP_PARAM_NAME_HID_NUM_CABECERAS_INFORME : Constantes.HTTP_PARAM_NAME_HID_NUM_PIES_INFORME;

            codigoHTML.append("\n                                      <!-- #### ini - input hidden num ").append(elementoEsCabeceraInforme() ? "cabeceras" : "pies").append(" #### -->");
            codigoHTML.append("\n                                      <input type=\"hidden\" name=\"").append(nombreHiddenNumAutotextos).append("\" id=\"").append(nombreHiddenNumAutotextos).append(
                    "\" value=\"").append(contadorAutoTextos).append("\" />");
            codigoHTML.append("\n                                      <!-- #### fin - input hidden num ").append(elementoEsCabeceraInforme() ? "cabeceras" : "pies").append(" #### -->");
        }

        // Closes the table opened just after the explanatory text, whether or not the free section
        // was written.
        cierreTablaEnCodigoHTML(codigoHTML);
        return codigoHTML.toString();

    }
    
    /** Método que añade la apertura de una tabla al código HTML. */
    
    private void aperturaTablaEnCodigoHTML(StringBuilder codigoHTML) 
    {
        // These four helpers only append fixed tags, and nothing checks that each opening has a
        // matching close, so callers must keep every open paired with its close.
        codigoHTML.append("\n                                    <table>");
    }
    
    /** Método que añade la apertura de una fila y una celda al código HTML. */
    private void aperturaFilaYCeldaEnCodigoHTML(StringBuilder codigoHTML) 
    {
        // Always writes a row and a cell together; cierreFilaYCeldaEnCodigoHTML closes them in
        // reverse order.
        codigoHTML.append("\n                                      <tr>");
        codigoHTML.append("\n                                        <td>");
    }
    
    /** Método que añade el cierre de una celda y una fila al código HTML. */
    
    private void cierreFilaYCeldaEnCodigoHTML(StringBuilder codigoHTML) 
    {
        codigoHTML.append("\n                                        </td>");
        codigoHTML.append("\n                                      </tr>");
    }
    
    /** Método que añade el cierre de una tabla al código HTML. */
    private void cierreTablaEnCodigoHTML(StringBuilder codigoHTML) 
    {
        codigoHTML.append("\n                                    </table>");
    }
    
    /** Método que escapa los caracteres que cerrarían un atributo o una etiqueta HTML. */
    private String escaparAtributoHTML(String valor) 
    {
        // Null becomes empty, so attributes never show the text null.
        if ( valor == null )
        {
            return "";
        }
        // Replaces only the double quote and the angle brackets; for example a"<b> becomes
        // a&quot;&lt;b&gt;. Ampersands and single quotes pass through unchanged, which matters
        // because some attributes here are written in single quotes.
        return valor.replace("\"", "&quot;").replace("<", "&lt;").replace(">", "&gt;");
    }
    
    /** Método que escapa un valor para incluirlo dentro de una cadena JavaScript. */
    private String escaparCadenaJavaScript(String valor) 
    {
        // Unlike the HTML helper, this one leaves null as null, and StringBuilder.append then
        // writes the four letters null into the script.
        if ( valor == null )
        {
            return null;
        }
        StringBuilder resultado = new StringBuilder(valor.length());
        for (char c : valor.toCharArray()) 
        {
            switch (c)
            {
                case '\\': resultado.append("\\\\"); break;
                case '\'': resultado.append("\\'"); break;
                case '"': resultado.append("\\\""); break;
                case '<': resultado.append("\\u003C"); break;
                case '>': resultado.append("\\u003E"); break;
                case '&': resultado.append("\\u0026"); break;
                case '\n': resultado.append("\\n"); break;
                case '\r': resultado.append("\\r"); break;
                default: resultado.append(c);
            }
        }
        return resultado.toString();
    }
    
    /** Método que devuelve el código del input text literal. */
    
    private String getInputTextLiteral(String literal) 
    {
        // Returns table cells, not a row: the caller has already opened a tr, and each piece here
        // is one or more td elements.
        StringBuilder codigoHTML = new StringBuilder("");

        /* Código Hidden. - */
        if ( elementoEsCabeceraColumna() ) 
        {

            // Only a column header carries the hidden keyCol field and the exclusion checkbox.
            // Both use fixed names, so the request holds one keyCol value per column header
            // written on the page, and a chkExcluirInforme value only for the boxes that are
            // ticked.
            codigoHTML.append("\n                                              <!-- #### ini - input hidden columna ").append(escaparAtributoHTML(nombreCampoColumna)).append(" #### -->");
            codigoHTML.append("\n                                              <input type=\"hidden\" name=\"").append("keyCol").append("\" value=\"").append(escaparAtributoHTML(nombreCampoColumna)).append(
                    "\"></input>");
            codigoHTML.append("\n                                              <!-- #### ini - input hidden columna ").append(escaparAtributoHTML(nombreCampoColumna)).append(" #### -->");
            codigoHTML.append("\n                                              <td width=\"5%\">");
            codigoHTML.append("\n                                                  <!-- #### ini - input check Excluir columna ").append(escaparAtributoHTML(nombreCampoColumna)).append(" #### -->");
            codigoHTML.append("\n                                                    <input type=\"checkbox\"");
            codigoHTML.append("\n                                                      name=\"").append("chkExcluirInforme").append("\"");
            codigoHTML.append("\n                                                      class=\"elementoColorFondo\"");
            // The onclick passes the form field named hidOcultar plus the index, for example
            // hidOcultar3 for index 3, to the page function actualizarListaOcultos.
            codigoHTML.append("\n                                                      onclick=\"javascript:actualizarListaOcultos(document.formulario.").append("hidOcultar").append(
                    strIndiceElemento).append(");\"");

            /* Si hay que poner el check. */
            if ( datosElemento.getColumna().isIndicadorExclusionDeInforme() ) {
                codigoHTML.append("\n                                                       checked");
            }

            codigoHTML.append("\n                                                      ></input>");
            codigoHTML.append("\n                                              </td>");

            /*
             * Si la columna estaba previamente marcada para ocultarse se marca también en la lista
             * de columnas ocultas.
             */

            if ( datosElemento.getColumna().isIndicadorExclusionDeInforme() ) 
            {
                // The script sits right after the checkbox and runs while the page is parsed, so
                // the hidOcultar field it reads through document.formulario must already stand
                // earlier in the form.
                codigoHTML.append("\n                                              <script language=\"Javascript\" type=\"text/javascript\">");
                codigoHTML.append("\n                                                actualizarListaOcultos(document.formulario.").append("hidOcultar").append(strIndiceElemento).append(");");
                codigoHTML.append("\n                                              </script>");
            }

            /* Literal incluir columna. -- */

            codigoHTML.append("\n                                              <td>");
            codigoHTML.append("\n                                                    ").append(BundleTextosTraducidos.getTexto("FRACCBundle", "fracc.jsps.informes.componerInforme.incluirInforme.literal"));
            codigoHTML.append("\n                                                    &nbsp;&nbsp;&nbsp;&nbsp;&nbsp;");
            codigoHTML.append("\n                                                  <!-- #### fin - input check incluir columna ").append(escaparAtributoHTML(nombreCampoColumna)).append("#### -->");
            codigoHTML.append("\n                                              </td>");
        }

        // Shown unless it is turned off; for a header or footer, setValoresSegunElemento always
        // keeps it on.
        if ( mostrarInputTextLiteral ) 
        {
            /* Código del recuadro input text literal. - */
            codigoHTML.append("\n                                              <!-- #### ini - input text literal ").append(InformesDinamicosHelper.getInfijoHTMLElementoFromTipo(tipoElemento)).append(
                    " #### -->");
            codigoHTML.append("\n                                              <td width=\"10%\" align=\"right\">");
            codigoHTML.append("\n                                                ").append(
                    BundleTextosTraducidos.getTexto("FRACCBundle", "fracc.jsps.informes.componerInforme.texto.literal"));
            codigoHTML.append("\n                                              </td>");
            codigoHTML.append("\n                                              <td width=\"50%\" align=\"left\">");
            // The id equals the name so the scripts can reach the box by getElementById as well as
            // through document.formulario.
            codigoHTML.append("\n                                                <input type=\"text\" name=\"").append(htmlInputText).append("\"");
            codigoHTML.append("\n                                                       id=\"").append(htmlInputText).append("\"");
            // The literal is escaped for the attribute. maxlength 59 limits only what the user
            // types, not the literal written here.
            codigoHTML.append("\n                                                       value=\"").append(escaparAtributoHTML(literal)).append("\"");
            codigoHTML.append("\n                                                       size=\"60\" maxlength=\"59\"");
            // Detail and total rows show a fixed label from the bundle, so their box is read-only
            // and gets a gray border. For other types the style attribute is simply closed with no
            // extra settings.
            codigoHTML.append("\n                                                       style=\"font: 10pt Arial; height:30px; width:330px; ").append(
                    (elementoEsDetalleColumna() || elementoEsTotalizacionColumna()) ? " border: 1px solid #a9a9a9;\" readonly " : "\"").append("></input>");
            codigoHTML.append("\n                                              </td>");
            codigoHTML.append("\n                                              <!-- #### fin - input text literal ").append(InformesDinamicosHelper.getInfijoHTMLElementoFromTipo(tipoElemento)).append(
                    " #### -->");
        }
        // Returns an empty string for a non-header element when mostrarInputTextLiteral is FALSE,
        // so no literal box appears then.
        return codigoHTML.toString();
    }
    
    /** Método que devuelve el código de los inputs de negrita, subrayado y cursiva.. */
    
    private String getInputCheckNegritaSubrayadoCursiva() 
    {
        StringBuilder codigoHTML = new StringBuilder("");
        // One style read serves all three checkboxes. When the style or its font is missing, every
        // box starts unchecked.
        Estilo estiloElemento = getEstiloSegunTipoElemento();
        /* Indica si el elemento tiene estilo con la fuente definida. */
        Boolean elementoProcesadoNoNulo = (!(estiloElemento == null) && !(estiloElemento.getFuente() == null));

        /* Negrita. -------------------------------------------------------------------- */
        if ( mostrarInputCheckNegrita ) 
        {

            // For example, the prefix from htmlInputCheck, then Negrita, then the index: index 2
            // gives prefix+"Negrita2", and with no index the name ends in Negrita.
            String nombreInputCheckNegrita = new StringBuilder(htmlInputCheck).append("Negrita").append(strIndiceElemento).toString();

            codigoHTML.append("\n                                              <!-- #### ini - input check negrita ").append(
                    InformesDinamicosHelper.getInfijoHTMLElementoFromTipo(tipoElemento)).append(" #### -->");
            codigoHTML.append("\n                                              <td width=\"5%\" align=\"right\">");
            codigoHTML.append("\n                                                <input type=\"checkbox\"");
            codigoHTML.append("\n                                                       name=\"").append(nombreInputCheckNegrita).append("\"");
            codigoHTML.append("\n                                                       id=\"").append(nombreInputCheckNegrita).append("\"");

            /* Si el elemento tiene la fuente definida y es de tipo negrita; se marca. */

            if ( elementoProcesadoNoNulo && estiloElemento.getFuente().isNegrita() ) 
            {
                codigoHTML.append("\n                                                       checked");
            }
            codigoHTML.append("\n                                                       value=\"\"");
            codigoHTML.append("\n                                                       class='elementoColorFondo'");
            // Ticking or clearing the box restyles the literal text box at once through
            // ctrlEstilo, so the preview follows the checkbox without a submit. Underline and
            // italic below use the same pattern with their own CSS values.
            codigoHTML.append("\n                                                       onclick=\"if(this.checked) ctrlEstilo(document.formulario.").append(htmlInputText).append(
                    ",'bold','fontWeight'); else ctrlEstilo(document.formulario.").append(htmlInputText).append(",'normal','fontWeight')\"></input>");
            codigoHTML.append("\n                                              </td>");
            codigoHTML.append("\n                                              <td width=\"5%\" align=\"left\" style=\"font-weight: bold\">");
            codigoHTML.append("\n                                                ").append(
                    BundleTextosTraducidos.getTexto("FRACCBundle", "fracc.jsps.informes.componerInforme.negrita.literal"));
            codigoHTML.append("\n                                              </td>");
            codigoHTML.append("\n                                              <!-- #### fin - input check negrita ").append(InformesDinamicosHelper.getInfijoHTMLElementoFromTipo(tipoElemento)).append(
                    " #### -->");
        }

        /* Subrayado. --------------------------------------------------------------------- */

        if ( mostrarInputCheckSubrayado ) 
        {

            String nombreInputCheckSubrayado = new StringBuilder(htmlInputCheck).append("Subrayado").append(strIndiceElemento).toString();

            codigoHTML.append("\n                                              <!-- #### ini - input check subrayado ").append(
                    InformesDinamicosHelper.getInfijoHTMLElementoFromTipo(tipoElemento)).append(" #### -->");
            codigoHTML.append("\n                                              <td width='5%' align=\"right\">");
            codigoHTML.append("\n                                                <input type=\"checkbox\"");
            codigoHTML.append("\n                                                       name=\"").append(nombreInputCheckSubrayado).append("\"");
            codigoHTML.append("\n                                                       id=\"").append(nombreInputCheckSubrayado).append("\"");

            /* Si el elemento tiene la fuente definida y es de tipo subrayado; se marca. */
            if ( elementoProcesadoNoNulo && estiloElemento.getFuente().isSubrayado() ) {
                codigoHTML.append("\n                                                       checked");
            }

            codigoHTML.append("\n                                                       value=\"\"");
            codigoHTML.append("\n                                                       class='elementoColorFondo'");
            // Passes the CSS values underLine and none for textDecoration; CSS keywords match
            // regardless of case.
            codigoHTML.append("\n                                                       onclick=\"if(this.checked) ctrlEstilo(document.formulario.").append(
                    htmlInputText).append(",'underLine','textDecoration'); else ctrlEstilo(document.formulario.").append(htmlInputText).append(
                            ",'none','textDecoration')\"></input>");
            codigoHTML.append("\n                                              </td>");
            codigoHTML.append("\n                                              <td width=\"5%\" align=\"left\" style=\"text-Decoration: underLine\">");
            codigoHTML.append("\n                                                ").append(
                    BundleTextosTraducidos.getTexto("FRACCBundle", "fracc.jsps.informes.componerInforme.subrayado.literal"));
            codigoHTML.append("\n                                              </td>");
            codigoHTML.append("\n                                              <!-- #### fin - input check subrayado ").append(
                    InformesDinamicosHelper.getInfijoHTMLElementoFromTipo(tipoElemento)).append(" #### -->");
        }

        /* Cursiva. --------------------------------------------------------------------- */
        if ( mostrarInputCheckCursiva ) 
        {
            String nombreInputCheckCursiva = new StringBuilder(htmlInputCheck).append("Cursiva").append(strIndiceElemento).toString();
            codigoHTML.append("\n                                              <!-- #### ini - input check cursiva ")
                    .append(InformesDinamicosHelper.getInfijoHTMLElementoFromTipo(tipoElemento)).append(" #### -->");
            codigoHTML.append("\n                                              <td width='5%' align=\"right\">");
            codigoHTML.append("\n                                                <input type=\"checkbox\"");
            codigoHTML.append("\n                                                       name=\"").append(nombreInputCheckCursiva).append("\"");
            codigoHTML.append("\n                                                       id=\"").append(nombreInputCheckCursiva).append("\"");

            /* Si el elemento tiene la fuente definida y es de tipo cursiva; se marca. */
            if ( elementoProcesadoNoNulo && estiloElemento.getFuente().isCursiva() ) {
                codigoHTML.append("\n                                                       checked");
            }

            codigoHTML.append("\n                                                       value=\"\"");
            codigoHTML.append("\n                                                       class='elementoColorFondo'");
            codigoHTML.append("\n                                                       onclick=\"if(this.checked) ctrlEstilo(document.formulario.").append(
                    htmlInputText).append(",'italic','fontStyle'); else ctrlEstilo(document.formulario.").append(htmlInputText).append(
                            ",'normal','fontStyle')\"></input>");
            codigoHTML.append("\n                                              </td>");
            codigoHTML.append("\n                                              <td width=\"5%\" align=\"left\" style=\"font-Style: italic\">");
            codigoHTML.append("\n                                                ").append(
                    BundleTextosTraducidos.getTexto("FRACCBundle", "fracc.jsps.informes.componerInforme.cursiva.literal"));
            codigoHTML.append("\n                                              </td>");
            codigoHTML.append("\n                                              <!-- #### fin - input check cursiva ").append(
                    InformesDinamicosHelper.getInfijoHTMLElementoFromTipo(tipoElemento)).append(" #### -->");
        }
        // Each of the three parts is added only if its flag is on, so any combination of the three
        // boxes can appear.
        return codigoHTML.toString();
    }
    
    /** Método que devuelve el código del select de selección de tamaño de texto. */
    
    private String getSelectTamanioTexto() 
    {
        StringBuilder codigoHTML = new StringBuilder("");
        /* select tamaño texto. --------------------------------------------------------------- */

        if ( mostrarSelectTamanioTexto ) 
        {

            // For example, htmlSelect + "TamanioTexto" + "1" for index 1.
            String nombreSelectTamanioTexto = new StringBuilder(htmlSelect).append("TamanioTexto").append(strIndiceElemento).toString();
            Estilo estiloElemento = getEstiloSegunTipoElemento();
            Boolean elementoProcesadoNoNulo = (!(estiloElemento == null) && !(estiloElemento.getFuente() == null));

            codigoHTML.append("\n                                              <!-- #### ini - select tamaño texto ").append(
                    InformesDinamicosHelper.getInfijoHTMLElementoFromTipo(tipoElemento)).append(" #### -->");
            codigoHTML.append("\n                                              <td width=\"10%\" align=\"right\">");
            codigoHTML.append("\n                                                ").append(
                    BundleTextosTraducidos.getTexto("FRACCBundle", "fracc.jsps.informes.componerInforme.tamanoTexto.literal"));
            codigoHTML.append("\n                                              </td>");
            codigoHTML.append("\n                                              <td width=\"20%\" align=\"left\">");
            codigoHTML.append("\n                                                <select name=\"").append(nombreSelectTamanioTexto).append("\"");
            codigoHTML.append("\n                                                        id=\"").append(nombreSelectTamanioTexto).append("\"");
            codigoHTML.append("\n                                                        class='listaTamano'");
            codigoHTML.append("\n                                                        style=\"height:25px;\"");
            // The onchange adds 5 to the option value before setting fontSize, matching the point
            // sizes used in the option styles; choosing the option with value 7 passes 12.
            codigoHTML.append("\n                                                        onchange=\"ctrlEstilo(document.formulario.").append(htmlInputText).append(
                    ", Number(this.value) + ").append(5).append(",'fontSize')\">");

            /* Carga de opciones. - */
            Iterator it = Constantes.TAMANIOS_TEXTO.entrySet().iterator();
            // Each option previews its own size. Its key is parsed as an integer and 5 is added
            // for the pt size, so every key of TAMANIOS_TEXTO must be numeric or Integer.valueOf
            // throws NumberFormatException. The option is selected when the map value equals the
            // font's tamanio, and its label is the translation of the key through
            // CLAVES_PARA_TRADUCCION.
            while (it.hasNext()) 
            {
                Entry<String, Integer> entradaTamaniosTexto = (Entry) it.next();
                codigoHTML.append("\n                                                  <option style=\"FONT: ").append(
                        (Integer.valueOf((entradaTamaniosTexto.getKey())) + 5)).append("pt Arial;\" ");
                codigoHTML.append("\n                                                          value=\"").append(entradaTamaniosTexto.getKey()).append("\"  ");
                codigoHTML.append("\n                                                          ").append(
                        (elementoProcesadoNoNulo && entradaTamaniosTexto.getValue().intValue() == estiloElemento.getFuente().getTamanio()) ? " selected>" : ">");
                codigoHTML.append("\n                                                    ").append(getTextoTraducido(Constantes.CLAVES_PARA_TRADUCCION.get(entradaTamaniosTexto.getKey())));
                codigoHTML.append("\n                                                  </option>");
            }

            /*
             * Si el valor que recibimos como entrada no está en el array de Constantes, lo
             * introducimos.
             */

            boolean tamanioTextoNoEncontrado = elementoProcesadoNoNulo && Constantes.TAMANIOS_TEXTO.get(String.valueOf(estiloElemento.getFuente().getTamanio())) == null;
            // A size that is not a key of TAMANIOS_TEXTO is still shown: one extra selected option
            // is added, labelled with the number and the bundle unit. For example, a size of 3
            // gives an option with value 3, styled at 8pt.
            if ( tamanioTextoNoEncontrado ) 
            {
                codigoHTML.append("\n                                                  <option style=\"FONT: ").append(
                        (estiloElemento.getFuente().getTamanio() + 5)).append("pt Arial;\" ");
                codigoHTML.append("\n                                                          value=\"").append(estiloElemento.getFuente().getTamanio()).append("\"  ");
                codigoHTML.append("\n                                                          selected>");
                codigoHTML.append("\n                                                    ").append(estiloElemento.getFuente().getTamanio()).append(" ").append(
                        BundleTextosTraducidos.getTexto("FRACCBundle", "fracc.clases.informes.tagElementoDiseniadorInformes.unidadTamanioTexto"));
                codigoHTML.append("\n                                                  </option>");
            }

            /* Fin del select. - */
            codigoHTML.append("\n                                                </select>");
            codigoHTML.append("\n                                              </td>");
            /* Fin del select. --------------------------------------------------------------- */

            codigoHTML.append("\n                                              <!-- #### fin - select tamaño texto ").append(
                    InformesDinamicosHelper.getInfijoHTMLElementoFromTipo(tipoElemento)).append(" #### -->");

            // Type 105 makes the load script set the text box's font size and the select's value.
            // Passing tamanioTextoNoEncontrado lets it use the style's own size when that size is
            // not in the map, and FALSE because this is not a colour select.
            codigoHTML.append(controlNulosYRepintadoInputText(nombreSelectTamanioTexto, elementoProcesadoNoNulo, 105,
                    tamanioTextoNoEncontrado, Boolean.FALSE));
        }
        return codigoHTML.toString();
    }
    
    /** Método que devuelve el código del select de alineación horizontal. */
    
    private String getSelectAlineacionHorizontal() 
    {
        // Title and column elements have no autotext, so this overload passes null; only the
        // header and footer branch reads that argument.
        return getSelectAlineacionHorizontal(null);
    }
    
    /**
     * Método que devuelve el código del select de alineación horizontal.
     * @param autoTexto Indica el auotexto asociado a la generación del código
     * @return Código del select de alineación horizontal, teniendo en cuenta si el elemento es un auto texto.
     */
    
    private String getSelectAlineacionHorizontal(AutoTexto autoTexto) 
    {
        
        StringBuilder codigoHTML = new StringBuilder("");
        
        if ( mostrarSelectAlineacionHorizontal ) 
        {
            
            String nombreSelectAlineacionHorizontal = new StringBuilder(htmlSelect).append(
                    "AlineacionHorizontalTexto").append(strIndiceElemento).toString();

            // For a header or footer this is null, so the selected option there comes from the
            // autotext rather than from a style.
            Estilo estiloElemento = getEstiloSegunTipoElemento();

            /*
             * Indica si el elemento tiene estilo con la alineación horizontal definida.
             */
            Boolean elementoProcesadoNoNulo = (!(estiloElemento == null) && !(estiloElemento.getAlineacionHorizontal() == null));

            codigoHTML.append("\n                                              <!-- #### ini - select alineación horizontal texto ").append(
                    InformesDinamicosHelper.getInfijoHTMLElementoFromTipo(tipoElemento)).append(" #### -->");
            codigoHTML.append("\n                                              <td width='15%' align=\"right\">");
            codigoHTML.append("\n                                                ").append(
                    BundleTextosTraducidos.getTexto("FRACCBundle", "fracc.jsps.informes.componerInforme.alineacionHorTexto.literal"));
            codigoHTML.append("\n                                              </td>");
            codigoHTML.append("\n                                              <td align=\"left\">");
            codigoHTML.append("\n                                              ");
            codigoHTML.append("\n                                                <select name=\"").append(nombreSelectAlineacionHorizontal).append("\"");
            codigoHTML.append("\n                                                        id=\"").append(nombreSelectAlineacionHorizontal).append("\"");
            // The option value is used as the index into the page's ALINEACIONES_HORIZONTALES_CSS
            // script array to get the text-align value.
            codigoHTML.append("\n                                                        onchange=\"ctrlEstilo(document.formulario.").append(htmlInputText).append(
                    ", ALINEACIONES_HORIZONTALES_CSS[this.value],'textAlign')\">");
            /* Carga de información. - */

            Iterator iterador = null;
            Object alineacion = null;
            if ( elementoEsPieOCabeceraInforme() )
            {
                // Headers and footers list the band alignments and select the autotext's own
                // alignment. Other elements list the text alignments and select the style's value,
                // or none when it is not set.
                iterador = Constantes.ALINEACIONES_BANDA_HORIZONTAL.entrySet().iterator();
                alineacion = (autoTexto != null) ? autoTexto.getAlineacionBandaHorizontal() : null;                
            }
            else
            {
                iterador = Constantes.ALINEACIONES_HORIZONTALES_TEXTO.entrySet().iterator();
                alineacion = (elementoProcesadoNoNulo) ? estiloElemento.getAlineacionHorizontal() : null;                
            }

            Entry entradaAlineacion = null;
            while (iterador.hasNext()) 
            {
                // The skip test below is true only for a header or footer, and only for the key
                // justify, so that one option is left out there and every other entry is written.
                entradaAlineacion = (Entry) iterador.next();
                
                /*
                 * En un pie o cabecera de informe no se ofrece la alineación de justificado.
                 */
                if ( elementoEsPieOCabeceraInforme() && ( !elementoEsPieOCabeceraInforme( ) || entradaAlineacion.getKey ().equals ("justify") )  )
                {
                    continue;
                } 
                    
                codigoHTML.append("\n                                                  <option style=\"FONT:  Arial;\"");
                codigoHTML.append("\n                                                          value=\"").append(entradaAlineacion.getKey()).append("\"");
                // Calls equals on the map value with the chosen alignment, so a null alignment
                // marks nothing, and the browser then shows the first option.
                codigoHTML.append("\n                                                          ").append(
                        (entradaAlineacion.getValue().equals(alineacion)) ? " selected>" : ">");
                // The label is the translation of the option key, looked up through
                // CLAVES_PARA_TRADUCCION and the bundle.
                codigoHTML.append("\n                                                    ").append(getTextoTraducido(Constantes.CLAVES_PARA_TRADUCCION.get(entradaAlineacion.getKey())));
                codigoHTML.append("\n                                                  </option>");
            }
            
            /* Fin del select. - */
            codigoHTML.append("\n                                                </select>");
            codigoHTML.append("\n                                              ");
            codigoHTML.append("\n                                              </td>");
            // Both alignment types pass FALSE as not-found, so the exception branch of 116 and 117
            // is never reached from here. Type 116 uses the style's alignment, or the default for
            // the element type.
            codigoHTML.append("\n                                              <!-- #### fin - select alineación horizontal texto ").append(
                    InformesDinamicosHelper.getInfijoHTMLElementoFromTipo(tipoElemento)).append(" #### -->");
            
            /*
             * En un pie o cabecera de informe la alineación horizontal se inicializa a la derecha.
             */
            codigoHTML.append(controlNulosYRepintadoInputText(nombreSelectAlineacionHorizontal, elementoProcesadoNoNulo, 
                                                              (elementoEsPieOCabeceraInforme()) ? 117 : 116,
                                                              Boolean.FALSE,Boolean.FALSE));
            
            
        }
        return codigoHTML.toString();
    }
    
    /** Método que devuelve el código del select de alineación vertical. */
    
    private String getSelectAlineacionVertical() 
    {
        StringBuilder codigoHTML = new StringBuilder("");
        if ( mostrarSelectAlineacionVertical ) 
        {
            String nombreSelectAlineacionVertical = new StringBuilder(htmlSelect).append("AlineacionVerticalTexto").append(strIndiceElemento).toString();
            Estilo estiloElemento = getEstiloSegunTipoElemento();

            /*
             * Indica si el elemento tiene estilo con la alineación vertical definida.
             */

            Boolean elementoProcesadoNoNulo = (!(estiloElemento == null) && !(estiloElemento.getAlineacionVertical() == null));

            codigoHTML.append("\n                                              <!-- #### ini - select alineación vertical texto ").append(
                    InformesDinamicosHelper.getInfijoHTMLElementoFromTipo(tipoElemento)).append(" #### -->");
            codigoHTML.append("\n                                              <td width='15%' align=\"right\">");
            codigoHTML.append("\n                                                ").append(
                    BundleTextosTraducidos.getTexto("FRACCBundle", "fracc.jsps.informes.componerInforme.alineacionVertTexto.literal"));
            codigoHTML.append("\n                                              </td>");
            codigoHTML.append("\n                                              <td align=\"left\">");
            codigoHTML.append("\n                                              ");
            codigoHTML.append("\n                                                <select name=\"").append(nombreSelectAlineacionVertical).append("\"");
            codigoHTML.append("\n                                                        id=\"").append(nombreSelectAlineacionVertical).append("\"");
            // ALINEACIONES_VERTICALES_CSS is indexed the same way, by the option value.
            codigoHTML.append("\n                                                        onchange=\"ctrlEstilo(document.formulario.").append(htmlInputText).append(
                    ", ALINEACIONES_VERTICALES_CSS[this.value],'verticalAlign')\">");
            // Carga de información.
            Iterator it = Constantes.ALINEACIONES_VERTICALES_TEXTO.entrySet().iterator();
            // An option is selected when the style's vertical alignment equals the map value; with
            // no style or no alignment, no option is marked.
            while (it.hasNext()) 
            {
                Entry<String, AlineacionVertical> entradaAlineacion = (Entry) it.next();
                codigoHTML.append("\n                                                  <option style=\"FONT:  Arial;\"");
                codigoHTML.append("\n                                                          value=\"").append(entradaAlineacion.getKey()).append("\"");
                codigoHTML.append("\n                                                          ").append(
                        (elementoProcesadoNoNulo && entradaAlineacion.getValue().equals(estiloElemento.getAlineacionVertical())) ? " selected>" : ">");
                codigoHTML.append("\n                                                    ").append(getTextoTraducido(Constantes.CLAVES_PARA_TRADUCCION.get(entradaAlineacion.getKey())));
                codigoHTML.append("\n                                                  </option>");
            }
            
            // Fin del select.
            codigoHTML.append("\n                                                </select>");
            codigoHTML.append("\n                                              ");
            codigoHTML.append("\n                                              </td>");
            codigoHTML.append("\n                                              <!-- #### fin - select alineación vertical texto ").append(
                    InformesDinamicosHelper.getInfijoHTMLElementoFromTipo(tipoElemento)).append(" #### -->");

            // Passes FALSE as not-found because the vertical list never gets an extra option; type
            // 115 would throw if TRUE were passed.
            codigoHTML.append(controlNulosYRepintadoInputText(nombreSelectAlineacionVertical, elementoProcesadoNoNulo, 115,
                    Boolean.FALSE, Boolean.FALSE));
        }
        return codigoHTML.toString();
    }
    
    /** Método que devuelve el código del select de selección del tipo de fuente. */
    
    private String getSelectFuente() 
    {
        StringBuilder codigoHTML = new StringBuilder("");
        if ( mostrarSelectFuente ) 
        {
            String nombreSelectFuente = new StringBuilder(htmlSelect).append("Fuente").append(strIndiceElemento).toString();
            Estilo estiloElemento = getEstiloSegunTipoElemento();

            // Indica si el elemento tiene estilo con la fuente definida.
            Boolean elementoProcesadoNoNulo = (!(estiloElemento == null) && !(estiloElemento.getFuente() == null));

            codigoHTML.append("\n                                              <!-- #### ini - select fuente texto ").append(
                    InformesDinamicosHelper.getInfijoHTMLElementoFromTipo(tipoElemento)).append(" #### -->");

            /* Select fuente. - */
            codigoHTML.append("\n                                              <td width='15%' align=\"right\">");
            codigoHTML.append("\n                                                ").append(
                    BundleTextosTraducidos.getTexto("FRACCBundle", "fracc.jsps.informes.componerInforme.tipoTexto.literal"));
            codigoHTML.append("\n                                              </td>");
            codigoHTML.append("\n                                              <td>");
            codigoHTML.append("\n                                                <select name=\"").append(nombreSelectFuente).append("\"");
            codigoHTML.append("\n                                                        id=\"").append(nombreSelectFuente).append("\"");
            // The option value is the font key, so changing the selection sets fontFamily to that
            // key.
            codigoHTML.append("\n                                                        onchange=\"ctrlEstilo(document.formulario.").append(htmlInputText).append(
                    ", this.value, 'fontFamily')\">");

            // Carga de información.
            Iterator it = Constantes.TIPOS_LETRA.entrySet().iterator();
            // Each option uses its key as its own font family, so each entry previews in its face.
            // The option is selected when the map value equals the style's tipoLetra.
            while (it.hasNext()) 
            {
                Entry<String, String> entradaTipoLetra = (Entry) it.next();
                codigoHTML.append("\n                                                  <option style=\"font-Family:  ").append(entradaTipoLetra.getKey()).append(
                        ";\"");
                codigoHTML.append("\n                                                          value=\"").append(entradaTipoLetra.getKey()).append("\"");
                codigoHTML.append("\n                                                          ").append(
                        (elementoProcesadoNoNulo && entradaTipoLetra.getValue().equals(estiloElemento.getFuente().getTipoLetra())) ? " selected=\"true\">" : ">");
                codigoHTML.append("\n                                                          ").append(entradaTipoLetra.getKey()).append("</option>");
            }

            // The not-found test looks tipoLetra up among the map keys, while the selection test
            // above compares map values. An unlisted font gets one extra selected option, escaped
            // for HTML.
            Boolean fuenteNoEncontrada = elementoProcesadoNoNulo && Constantes.TIPOS_LETRA.get(estiloElemento.getFuente().getTipoLetra()) == null;
            if ( fuenteNoEncontrada ) 
            {
                codigoHTML.append("\n                                                  <option style=\"font-Family:  ").append(
                        escaparAtributoHTML(estiloElemento.getFuente().getTipoLetra())).append(";\"");
                codigoHTML.append("\n                                                          value=\"").append(escaparAtributoHTML(estiloElemento.getFuente().getTipoLetra())).append(
                        "\" selected>");
                codigoHTML.append("\n                                                          ").append(escaparAtributoHTML(estiloElemento.getFuente().getTipoLetra())).append(
                        "</option>");
            }

            // Fin del select.
            codigoHTML.append("\n                                                </select>                                                ");
            codigoHTML.append("\n                                              </td>");
            codigoHTML.append("\n                                              <!-- #### fin - select fuente texto ").append(
                    InformesDinamicosHelper.getInfijoHTMLElementoFromTipo(tipoElemento)).append(" #### -->");
            // With fuenteNoEncontrada TRUE, type 104 applies the raw tipoLetra. Otherwise the
            // value goes through DevHelper.getClaveAPartirDeValor with
            // OBJETOS_INFORME_CON_CLAVE_JAVASCRIPT before it is applied.
            codigoHTML.append(controlNulosYRepintadoInputText(nombreSelectFuente, elementoProcesadoNoNulo, 104, fuenteNoEncontrada,
                    Boolean.FALSE));
        }
        return codigoHTML.toString();
    }
    
    /** Método que devuelve el código del select de selección del color del texto. */
    
    private String getSelectColorTexto() 
    {
        StringBuilder codigoHTML = new StringBuilder("");
        if ( mostrarSelectColorTexto ) 
        {
            String nombreSelectColorTexto = new StringBuilder(htmlSelect).append("ColorTexto").append(strIndiceElemento).toString();
            Estilo estiloElemento = getEstiloSegunTipoElemento();

            /*
             * Indica si el elemento tiene estilo con el color de texto definido.
             */

            Boolean elementoProcesadoNoNulo = (!(estiloElemento == null) && !(estiloElemento.getColorDeTexto() == null));

            codigoHTML.append("\n                                              <!-- #### ini - select color texto ").append(
                    InformesDinamicosHelper.getInfijoHTMLElementoFromTipo(tipoElemento)).append(" #### -->");
            codigoHTML.append("\n                                              <td width=\"10%\" align=\"right\">");
            codigoHTML.append("\n                                                ").append(
                    BundleTextosTraducidos.getTexto("FRACCBundle", "fracc.jsps.informes.componerInforme.colorTexto.literal"));
            codigoHTML.append("\n                                              </td>");
            codigoHTML.append("\n                                              <td align=\"left\">");
            codigoHTML.append("\n                                                <select name=\"").append(nombreSelectColorTexto).append("\"");
            codigoHTML.append("\n                                                        id=\"").append(nombreSelectColorTexto).append("\"");
            codigoHTML.append("\n                                                        class='listaColor'");
            // Changing the colour paints the select's own background and the literal box's text
            // colour with the same #hex value.
            codigoHTML.append("\n                                                        onchange=\"ctrlEstilo(this,this.value,'background');ctrlEstilo(document.formulario.").append(
                    htmlInputText).append(",this.value,'color')\">");
            // Carga de información.
            Iterator it = Constantes.COLORES.entrySet().iterator();
            // Each option is a colour swatch: its background is the colour and its value is # plus
            // the hex string. The swatch whose hex equals the style's text colour is selected.
            while (it.hasNext()) 
            {
                Entry<String, Colour> entradaColor = (Entry) it.next();
                boolean colorElementoCoincideConColorEstandar = (elementoProcesadoNoNulo
                        && entradaColor.getValue().getValorHexadecimal().equals(estiloElemento.getColorDeTexto().getValorHexadecimal()));
                codigoHTML.append("\n                                                      <option style=\"FONT: 11pt Arial; font-weight: bold; color: white; background: #").append(
                        (entradaColor.getValue().getValorHexadecimal())).append(";\" ");
                codigoHTML.append("\n                                                              value=\"#").append((entradaColor.getValue().getValorHexadecimal())).append(
                        "\"  ");
                codigoHTML.append("\n                                                              ").append(colorElementoCoincideConColorEstandar ? " selected>" : ">");
                codigoHTML.append("\n                                                        &nbsp;");
                codigoHTML.append("\n                                                      </option>");
            }

            /* Si el color no estaba incluido en el array de Constantes se crea el elemento. */
            Boolean colorNoEncontrado = elementoProcesadoNoNulo && Constantes.COLORES.get(estiloElemento.getColorDeTexto().getValorHexadecimal()) == null;
            // A colour whose hex is not a key of COLORES gets one extra selected swatch, so a
            // style colour outside the palette still shows. For example, a style hex 123456
            // missing from the map adds an option with value #123456.
            if ( colorNoEncontrado ) 
            {

                codigoHTML.append("\n                                                      <option style=\"FONT: 11pt Arial; font-weight: bold; color: white; background: #").append(
                        estiloElemento.getColorDeTexto().getValorHexadecimal()).append(";\" ");
                codigoHTML.append("\n                                                              value=\"#").append(
                        estiloElemento.getColorDeTexto().getValorHexadecimal()).append("\"  ");
                codigoHTML.append("\n                                                              selected>");
                codigoHTML.append("\n                                                        &nbsp;");
                codigoHTML.append("\n                                                      </option>");

            }
            codigoHTML.append("\n                                                </select>");
            codigoHTML.append("\n                                              </td>");
            codigoHTML.append("\n                                              <!-- #### fin - select color texto ").append(
                    InformesDinamicosHelper.getInfijoHTMLElementoFromTipo(tipoElemento)).append(" #### -->");

            // Type 102 with esHtmlSelectColor TRUE makes the load script also paint the select's
            // background with the current colour.
            codigoHTML.append(controlNulosYRepintadoInputText(nombreSelectColorTexto, elementoProcesadoNoNulo, 102, colorNoEncontrado,
                    Boolean.TRUE));
        }
        return codigoHTML.toString();
    }
    
    /** Método que devuelve el código del select de selección del color del fondo. */
    
    private String getSelectColorFondo() 
    {
        
        StringBuilder codigoHTML = new StringBuilder("");
        if ( mostrarSelectColorFondo ) 
        {
            String nombreSelectColorFondo = new StringBuilder(htmlSelect).append("ColorFondo").append(strIndiceElemento).toString();
            Estilo estiloElemento = getEstiloSegunTipoElemento();

            /* Indica si el elemento tiene estilo con el color de fondo definido. */
            
            Boolean elementoProcesadoNoNulo = (!(estiloElemento == null) && !(estiloElemento.getColorDeFondo() == null));

            codigoHTML.append("\n                                              <!-- #### ini - select color fondo ").append(
                    InformesDinamicosHelper.getInfijoHTMLElementoFromTipo(tipoElemento)).append(" #### -->");
            codigoHTML.append("\n                                              <td width=\"10%\" align=\"right\">");
            codigoHTML.append("\n                                                ").append(
                    BundleTextosTraducidos.getTexto("FRACCBundle", "fracc.jsps.informes.componerInforme.colorFondo.literal"));
            codigoHTML.append("\n                                              </td>");
            codigoHTML.append("\n                                              <td align=\"left\">");
            codigoHTML.append("\n                                                <select name=\"").append(nombreSelectColorFondo).append("\"");
            codigoHTML.append("\n                                                        id=\"").append(nombreSelectColorFondo).append("\"");
            codigoHTML.append("\n                                                        class='listaColor'");
            // Changing the colour paints both the select and the literal box's background.
            codigoHTML.append("\n                                                        onchange=\"ctrlEstilo(this,this.value,'background');ctrlEstilo(document.formulario.").append(
                    htmlInputText).append(",this.value,'background')\">");
            // Carga de información.
            Iterator it = Constantes.COLORES.entrySet().iterator();
            while (it.hasNext())
            {
                Entry<String, Colour> entradaColor = (Entry) it.next();
                // Same hex comparison as the text colour, but against the background colour of the
                // style.
                Boolean colorElementoCoincideConColorEstandar = (elementoProcesadoNoNulo && entradaColor.getValue().getValorHexadecimal().equals(
                        estiloElemento.getColorDeFondo().getValorHexadecimal()));
                codigoHTML.append("\n                                                      <option style=\"font: 11pt Arial; font-weight: bold; color: white; background: #")
                        .append((entradaColor.getValue().getValorHexadecimal())).append(";\" ");
                codigoHTML.append("\n                                                              value=\"#")
                        .append((entradaColor.getValue().getValorHexadecimal())).append("\"  ");
                codigoHTML.append("\n                                                              ")
                        .append(colorElementoCoincideConColorEstandar ? " selected>" : ">");
                codigoHTML.append("\n                                                        &nbsp;");
                codigoHTML.append("\n                                                      </option>");
            }

            /* Si el color no estaba incluido en el array de Constantes se crea el elemento. */
            
            Boolean colorNoEncontrado = elementoProcesadoNoNulo && Constantes.COLORES.get(estiloElemento.getColorDeFondo().getValorHexadecimal()) == null;
            // An unlisted background colour gets its own selected swatch, exactly as for the text
            // colour.
            if ( colorNoEncontrado ) 
            {
                codigoHTML.append("\n                                                      <option style=\"font: 11pt Arial; font-weight: bold; color: white; background: #").append(
                        estiloElemento.getColorDeFondo().getValorHexadecimal()).append(";\" ");
                codigoHTML.append("\n                                                              value=\"#").append(
                        estiloElemento.getColorDeFondo().getValorHexadecimal()).append("\"  ");
                codigoHTML.append("\n                                                              selected>");
                codigoHTML.append("\n                                                        &nbsp;");
                codigoHTML.append("\n                                                      </option>");

            }
            codigoHTML.append("\n                                                </select>");
            codigoHTML.append("\n                                              </td>");
            codigoHTML.append("\n                                              <!-- #### fin - select color texto ").append(
                    InformesDinamicosHelper.getInfijoHTMLElementoFromTipo(tipoElemento)).append(" #### -->");
            // Type 101 applies the background colour through the backgroundColor DOM property and
            // paints the select too.
            codigoHTML.append(controlNulosYRepintadoInputText(nombreSelectColorFondo, elementoProcesadoNoNulo, 101, colorNoEncontrado,
                    Boolean.TRUE));
        }
        return codigoHTML.toString();
    }
    
    /**
     * Método que devuelve el código de los check boxes de los tipos de autotexto predefinidos de
     * cabecera o pie de informe.
     */
    
    private String getCodigoCheckTiposCabeceraOPie() 
    {
        // Writes one pair of cells per entry of Constantes.AUTO_TEXTOS, in its order: a checkbox
        // whose value is the entry's getValueCheck(), a hidden type field, and a translated label.
        StringBuilder codigoHTML = new StringBuilder("");
        codigoHTML.append("\n                                              <!-- #### Cabecera > Ini - CheckBox Tipos de ").append(
                InformesDinamicosHelper.getInfijoHTMLElementoFromTipo(tipoElemento)).append(" #### -->");
        codigoHTML.append("\n                                              <tr>");
        for (TODatosAutoTexto toDatosAutoTexto : Constantes.AUTO_TEXTOS) 
        {
            codigoHTML.append("\n                                                <!-- :::::: -->");
            codigoHTML.append("\n                                                <td width=\"3%\" align=\"right\">");
            // All these checkboxes share the name and id htmlInputCheck, so the request carries
            // the values of the ticked ones under that one name.
            codigoHTML.append("\n                                                  <input type=\"checkbox\" name=\"").append(htmlInputCheck).append("\"  id=\"").append(
                    htmlInputCheck).append("\" value=\"").append(toDatosAutoTexto.getValueCheck()).append(
                            "\" class=\"elementoColorFondo\"");
            // Ticked when the element's predefined types contain this entry's type;
            // getTiposAutoTextoPredefinidos() must not be null.
            if ( datosElemento.getTiposAutoTextoPredefinidos().contains(toDatosAutoTexto.getTipoAutoTexto()) ) 
            {
                codigoHTML.append("\n                                                  checked=\"checked\"");
            }
            codigoHTML.append(">\n                                                  </input>");

            // Each checkbox is followed by a hidden field that holds its type under the header or
            // footer constant with no counter, so these hidden fields all share one name, unlike
            // the numbered ones written for free autotexts.
            String nombreHiddenTipoInterno = elementoEsCabeceraInforme() ? Constantes.HTTP_PARAM_NAME_HID_TIPO_INTERNO_CABECERA_INFORME
                    : Constantes.HTTP_PARAM_NAME_HID_TIPO_INTERNO_PIE_INFORME;

            codigoHTML.append(
                    "\n                                                   <input type=\"hidden\" name=\"").append(
                            nombreHiddenTipoInterno).append("\"").append(
                                    "\n                                                          id=\"").append(
                                            nombreHiddenTipoInterno).append("\" value=\"").append(toDatosAutoTexto.getTipoAutoTexto()).append("\" />");

            codigoHTML.append("\n                                                </td>");
            codigoHTML.append("\n                                                <td width=\"13%\" align=\"left\" nowrap=\"nowrap\">");
            codigoHTML.append("\n                                                  ").append(
                    BundleTextosTraducidos.getTexto("FRACCBundle", toDatosAutoTexto.getLiteralI18N()));
            codigoHTML.append("\n                                                </td>");
            codigoHTML.append("\n                                                <!-- :::::: -->");
            codigoHTML.append("\n                                                <td>&nbsp;&nbsp;</td>");
        }
        codigoHTML.append("\n                                              </tr>");
        codigoHTML.append("\n                                              <!-- Cabecera > Fin - CheckBox Tipos de Cabecera  -->");
        return codigoHTML.toString();
    }
    
    /**
     * Método que devuelve el código de los inputs de posición y anchura de la columna.
     */
    
    private String getCodigoInputsPosicionAnchuraColumna() 
    {
        
        StringBuilder codigoHTML = new StringBuilder("");
        codigoHTML.append("\n                                              <!-- #### ini - posicion columna ").append(
                InformesDinamicosHelper.getInfijoHTMLElementoFromTipo(tipoElemento)).append(" #### -->");
        codigoHTML.append("\n                                              <td width=\"15%\" align=\"right\" nowrap=\"nowrap\">");
        codigoHTML.append("\n                                                ").append(
                BundleTextosTraducidos.getTexto("FRACCBundle", "fracc.jsps.informes.componerInforme.posicionColumna.literal"));
        codigoHTML.append("\n                                              </td>");
        codigoHTML.append("\n                                              <td align=\"left\">");
        // The fixed names selPosicionColumna and txtAnchuraColumna carry no index, so each column
        // header on the form adds another value under the same name, in page order.
        codigoHTML.append("\n                                                <select name=\"").append("selPosicionColumna").append("\"");
        codigoHTML.append("\n                                                        id=\"").append("selPosicionColumna").append("\"");
        codigoHTML.append("\n                                                        onchange=\"\">");
        // Options are numbered from 1 to numColumnas, while indiceElemento is compared with the
        // zero-based counter. With 4 columns and index 2, the options read 1 to 4 and the one with
        // value 3 is selected; an index left at MIN_VALUE selects none.
        for (int i = 0; i < numColumnas; i++) 
        {
            codigoHTML.append("\n                                                    <option value=\"").append((i + 1)).append("\"");
            if ( indiceElemento == i ) 
            {
                codigoHTML.append("\n                                                            selected");
            }
            codigoHTML.append(">\n                                                      ").append((i + 1)).append("&ordf; ").append(
                    BundleTextosTraducidos.getTexto("FRACCBundle", "fracc.clases.informes.tagElementoDiseniadorInformes.columna"));
            codigoHTML.append("\n                                                    </option>");
        }
        codigoHTML.append("\n                                                </select>");
        codigoHTML.append("\n                                              </td>");
        codigoHTML.append("\n                                              <!-- #### fin - posicion columna #### -->");
        codigoHTML.append("\n                                              <!-- #### ini - anchura columna #### -->");
        codigoHTML.append("\n                                              <td width=\"15%\" align=\"right\" nowrap=\"nowrap\">");
        codigoHTML.append("\n                                                ").append(
                BundleTextosTraducidos.getTexto("FRACCBundle", "fracc.jsps.informes.componerInforme.anchuraColumna.literal"));
        codigoHTML.append("\n                                              </td>");
        codigoHTML.append("\n                                              <td align=\"left\" nowrap=\"nowrap\">");
        codigoHTML.append("\n                                                <input type=\"text\" ");
        codigoHTML.append("\n                                                       name=\"").append("txtAnchuraColumna").append("\"");
        codigoHTML.append("\n                                                       value=\"").append(datosElemento.getColumna().getAnchoMm()).append("\"");
        // When the width follows the data length, the box is read-only and gray, but the stored
        // width is still written as its value.
        if ( datosElemento.getColumna().isAnchoAjustableALongitudDato() ) 
        {
            codigoHTML.append("\n                                                       readonly=\"readonly\" style=\"color: gray;\"");
        }
        codigoHTML.append("\n                                                       size=\"5\"");
        codigoHTML.append("\n                                                       maxlength=\"3\"></input>");
        codigoHTML.append("\n                                              </td>");
        codigoHTML.append("\n                                              <!-- #### fin - anchura columna ").append(
                InformesDinamicosHelper.getInfijoHTMLElementoFromTipo(tipoElemento)).append(" #### -->");
        
        return codigoHTML.toString();
    }
    
    /**
     * Método que devuelve el código del select de patrón de formato de columna.
     */
    private String getCodigoSelectPatronesDetalleColumna() 
    {
        String nombreSelectPatronesDetalleColumna = new StringBuilder(htmlSelect).append("PatronFormateoDetColumna").append(
                strIndiceElemento).toString();

        Estilo estiloElemento = getEstiloSegunTipoElemento();

        // Only the extra option at the end uses this flag. The selected mark inside each group is
        // decided by getOptionsPatronesDetalleColumnas from the column's detail style.
        Boolean elementoProcesadoNoNulo = (!(estiloElemento == null) && !(estiloElemento.getPatronDato() == null));
        StringBuilder codigoHTML = new StringBuilder("");
        codigoHTML.append("\n                                              <!-- #### ini - patrón formateo detalle columna ").append(
                InformesDinamicosHelper.getInfijoHTMLElementoFromTipo(tipoElemento)).append(" #### -->");
        codigoHTML.append("\n                                              <td width=\"15%\" align=\"right\" nowrap=\"nowrap\">");
        codigoHTML.append("\n                                                ").append(
                BundleTextosTraducidos.getTexto("FRACCBundle", "fracc.jsps.informes.componerInforme.formatoDato.literal"));
        codigoHTML.append("\n                                              </td>");
        codigoHTML.append("\n                                              <td align=\"left\">");
        codigoHTML.append("\n                                                <select name=\"").append(nombreSelectPatronesDetalleColumna).append("\"");
        codigoHTML.append("\n                                                        id=\"").append(nombreSelectPatronesDetalleColumna).append("\"");
        codigoHTML.append("\n                                                        onchange=\"\">");

        /* Carga de opciones según el tipo de dato de la columna. -- */

        if ( datosElemento.getColumna().getTipoDato().isCadenaTextoFijo()
                || datosElemento.getColumna().getTipoDato().isCadenaTextoVariable() ) 
        {
            
            // The data type chooses the groups: fixed or variable text gets the text patterns,
            // dates and date-times get the date-time patterns, amounts get currency, numbers get
            // numeric and percentage, and any other type gets all five groups.
            codigoHTML.append(getOptionsPatronesDetalleColumnas("fracc.jsps.informes.componerInforme.formatoDato.optgroup.texto",
                    Constantes.PATRONES_FORMATEO_DATOS_TEXTO));
        } 
        else 
        {
            if ( datosElemento.getColumna().getTipoDato().isFecha() 
              || datosElemento.getColumna().getTipoDato().isFechaYHora() ) 
            {
                
                codigoHTML.append(getOptionsPatronesDetalleColumnas("fracc.jsps.informes.componerInforme.formatoDato.optgroup.fecha",
                        Constantes.PATRONES_FORMATEO_DATOS_FECHA_HORA));
            } 
            else 
            {
                if ( datosElemento.getColumna().getTipoDato().isImporte() ) 
                {
                    
                    codigoHTML.append(getOptionsPatronesDetalleColumnas("fracc.jsps.informes.componerInforme.formatoDato.optgroup.moneda",
                            Constantes.PATRONES_FORMATEO_DATOS_IMPORTES));
                } 
                else 
                {
                    
                    if ( datosElemento.getColumna().getTipoDato().isNumerico() ) 
                    {
                        
                        codigoHTML.append(getOptionsPatronesDetalleColumnas("fracc.jsps.informes.componerInforme.formatoDato.optgroup.numerico",
                                Constantes.PATRONES_FORMATEO_DATOS_NUMERICOS));

                        codigoHTML.append(getOptionsPatronesDetalleColumnas("fracc.jsps.informes.componerInforme.formatoDato.optgroup.porcentaje",
                                Constantes.PATRONES_FORMATEO_DATOS_PORCENTAJES));
                    } 
                    else 
                    {
                        
                        codigoHTML.append(getOptionsPatronesDetalleColumnas("fracc.jsps.informes.componerInforme.formatoDato.optgroup.texto",
                                Constantes.PATRONES_FORMATEO_DATOS_TEXTO));

                        codigoHTML.append(getOptionsPatronesDetalleColumnas("fracc.jsps.informes.componerInforme.formatoDato.optgroup.fecha",
                                Constantes.PATRONES_FORMATEO_DATOS_FECHA_HORA));

                        codigoHTML.append(getOptionsPatronesDetalleColumnas("fracc.jsps.informes.componerInforme.formatoDato.optgroup.numerico",
                                Constantes.PATRONES_FORMATEO_DATOS_NUMERICOS));

                        codigoHTML.append(getOptionsPatronesDetalleColumnas("fracc.jsps.informes.componerInforme.formatoDato.optgroup.porcentaje",
                                Constantes.PATRONES_FORMATEO_DATOS_PORCENTAJES));

                        codigoHTML.append(getOptionsPatronesDetalleColumnas("fracc.jsps.informes.componerInforme.formatoDato.optgroup.moneda",
                                Constantes.PATRONES_FORMATEO_DATOS_IMPORTES));
                    }
                }
            }
        }

        /* Si no se ha encontrado el patrón en la lista de Constantes, se incluye en el desplegable. */

        Boolean patronNoEncontrado = elementoProcesadoNoNulo 
                                     && Constantes.PATRONES_FORMATEO_DATOS_FECHA_HORA.get(estiloElemento.getPatronDato()) == null 
                                     && Constantes.PATRONES_FORMATEO_DATOS_IMPORTES.get(estiloElemento.getPatronDato()) == null 
                                     && Constantes.PATRONES_FORMATEO_DATOS_NUMERICOS.get(estiloElemento.getPatronDato()) == null 
                                     && Constantes.PATRONES_FORMATEO_DATOS_PORCENTAJES.get(estiloElemento.getPatronDato()) == null 
                                     && Constantes.PATRONES_FORMATEO_DATOS_TEXTO.get(estiloElemento.getPatronDato()) == null;

        // The pattern is searched in all five maps, whichever groups were written above. Only a
        // pattern missing from every map adds a "---" group with one selected option.
        if ( patronNoEncontrado ) 
        {
            codigoHTML.append("\n                                                    <optgroup label=\"---\">");
            // The option's value carries the escaped pattern, so a submit sends it back unchanged,
            // while its label is a blank space.
            codigoHTML.append("\n                                                      <option value=\"").append(escaparAtributoHTML(estiloElemento.getPatronDato())).append("\" ");
            codigoHTML.append("\n                                                              selected>");
            codigoHTML.append("\n                                                        &nbsp;");
            codigoHTML.append("\n                                                      </option>");
            codigoHTML.append("\n                                                    </optgroup>");
        }

        /* Cierre del select del cajetín de patrones de formateo datos columnas. -- */
        codigoHTML.append("\n                                                </select>");
        codigoHTML.append("\n                                              </td>");
        codigoHTML.append("\n                                              <!-- #### fin - patrón formateo detalle columna ").append(
                InformesDinamicosHelper.getInfijoHTMLElementoFromTipo(tipoElemento)).append(" #### -->");

        return codigoHTML.toString();
    }
    
    /**
     * Método que devuelve el código de option de los patrones de asignación de datos.
     * @param tituloOptGroup clave del literal de la etiqueta optgroup en el fichero de recursos.
     * @param patrones Patrones a mostrar en el select. Si el texto de un patrón empieza por
     *            "fracc.jsps.informes.componerInforme.formatoDato.optgroup" se busca el
     *            literal correspondiente en el fichero de recursos.
     */
    
    private String getOptionsPatronesDetalleColumnas(String tituloOptGroup, LinkedHashMap<String, String> patrones) 
    {
        StringBuilder codigoHTML = new StringBuilder("");
        // The group label is the translated title passed by the caller.
        codigoHTML.append("\n                                                  <optgroup label=\"").append(
                BundleTextosTraducidos.getTexto("FRACCBundle", tituloOptGroup)).append("\">");

        Iterator it = patrones.entrySet().iterator();
        while (it.hasNext()) 
        {
            Entry<String, String> entradaPatrones = (Entry) it.next();
            codigoHTML.append("\n                                                    <option value=\"").append(entradaPatrones.getKey()).append("\"");
            // Selection compares the map key with the pattern of the column's detail style, which
            // is read without a null check, so the column must have a detail style here.
            if ( entradaPatrones.getKey().equals(datosElemento.getColumna().getEstiloDetalleColumna().getPatronDato()) ) 
            {
                codigoHTML.append("\n                                                            selected");
            }

            String textoOption = entradaPatrones.getValue();
            // Labels that start with this bundle prefix are translated; any other label, such as a
            // literal pattern, is written as it is.
            if ( textoOption.startsWith("fracc.jsps.informes.componerInforme.formatoDato.optgroup"))
            {
                textoOption = BundleTextosTraducidos.getTexto("FRACCBundle", entradaPatrones.getValue());
            }
            codigoHTML.append(">\n                                                      ").append(textoOption);
            codigoHTML.append("\n                                                    </option>");
        }
        codigoHTML.append("\n                                                  </optgroup>");
        
        return codigoHTML.toString();
    }
    
    /**
     * Método que devuelve el código del select de operaciones totalizadores de la columna.
     */
    
    private String getCodigoSelectOperacionesTotalizacidorasColumna() 
    {
        String nombreSelectOperacionesTotalizadoras = new StringBuilder(htmlSelect).append("TotalizacionColumna").append(strIndiceElemento).toString();
        String nombreHiddenOperacionesTotalizadoras = new StringBuilder("hidOperacionTotalizadora").append(strIndiceElemento).toString();
        StringBuilder codigoHTML = new StringBuilder("");
        codigoHTML.append("\n                                              <!-- #### ini - operación totalizadora columna ").append(
                InformesDinamicosHelper.getInfijoHTMLElementoFromTipo(tipoElemento)).append(" #### -->");
        codigoHTML.append("\n                                              <td width=\"15%\" align=\"right\" nowrap=\"nowrap\">");
        codigoHTML.append("\n                                                ").append(
                BundleTextosTraducidos.getTexto("FRACCBundle", "fracc.jsps.informes.componerInforme.operacion.literal"));
        codigoHTML.append("\n                                              </td>");
        codigoHTML.append("\n                                              <td align=\"left\">");
        codigoHTML.append("\n                                                <select name=\"").append(nombreSelectOperacionesTotalizadoras).append("\"");
        codigoHTML.append("\n                                                        id=\"").append(nombreSelectOperacionesTotalizadoras).append("\"");
        // On change, the chosen operation name is copied, through getElementById, into the element
        // whose id is hidOperacionTotalizadora plus the index, for example
        // hidOperacionTotalizadora4.
        codigoHTML.append("\n                                                        onchange=\"document.getElementById('").append(
                nombreHiddenOperacionesTotalizadoras).append("').value=this.options[this.selectedIndex].value;\">");
        
        
        Iterator it = Constantes.OPERACIONES_TOTALIZADORAS.entrySet().iterator();
        while (it.hasNext())
        {
            Entry<String, OperacionTotalizadora> entradaOperacionesTotalizadoras = (Entry) it.next();
            // The option value is the name given by OperacionTotalizadora.getNombreOperacion. The
            // option is selected when its operation equals the column's current one, and its label
            // is the translation of the map key.
            codigoHTML.append("\n                                                  <option value=\"").append(
                    OperacionTotalizadora.getNombreOperacion(entradaOperacionesTotalizadoras.getValue())).append("\"");
            if ( entradaOperacionesTotalizadoras.getValue().equals(datosElemento.getColumna().getOperacionTotalizadora()) ) 
            {
                codigoHTML.append("\n                                                          selected");
            }
            codigoHTML.append(">\n                                                      ").append(getTextoTraducido(Constantes.CLAVES_PARA_TRADUCCION
                    .get(entradaOperacionesTotalizadoras.getKey())));
            codigoHTML.append("\n                                                  </option>");
        }
        
        codigoHTML.append("\n                                                </select>");
        codigoHTML.append("\n                                              </td>");
        codigoHTML.append("\n                                              <!-- #### fin - operación totalizadora columna ").append(
                InformesDinamicosHelper.getInfijoHTMLElementoFromTipo(tipoElemento)).append(" #### -->");
        return codigoHTML.toString();
    }
    
    /**
     * Método que pinta en el código JSP el código JavaScript para la inicialización del input.
     * En cabecera o pie de informe solo se inicializa la alineación horizontal.
     * @param codigoHTML Código HTML generado.
     * @param autoTexto Indica el auotexto asociado a la generación del código
     */
    private void pintarInputText(StringBuilder codigoHTML, AutoTexto autoTexto)
    {
        Object alineacionHoriz = null;

        // For a header or footer the style is null, so only the source of the horizontal alignment
        // differs by type.
        Estilo estiloElemento = getEstiloSegunTipoElemento();
        
        // Headers and footers take the horizontal alignment from the autotext; in the shown
        // callers, the autotext is never null on this branch.
        if ( elementoEsPieOCabeceraInforme() )
        {
            alineacionHoriz = (autoTexto != null) ? autoTexto.getAlineacionBandaHorizontal() : null;                
        }
        else
        {
            alineacionHoriz = (estiloElemento != null) ? estiloElemento.getAlineacionHorizontal() : null;                
        }
        
        // Vertical alignment is read for every type but used only in the branch for the other
        // types.
        Object alineacionVert = (estiloElemento != null) ? estiloElemento.getAlineacionVertical() : null;
        
        codigoHTML.append("\n                                          <script language=\"Javascript\" type=\"text/javascript\">");

        
        if ( elementoEsPieOCabeceraInforme() )
        {
            // For headers and footers, only text-align is set, using the key from
            // DevHelper.getClaveAPartirDeValor with its first five characters cut off, the same
            // cut as type 117; a key shorter than five characters would make substring throw.
            codigoHTML.append("\n                                            ctrlEstilo(document.formulario.").append(htmlInputText).append(", '")
                      .append(DevHelper.getClaveAPartirDeValor(alineacionHoriz, Constantes.OBJETOS_INFORME_CON_CLAVE_JAVASCRIPT).substring(5))
                      .append("' ,'textAlign');");                
        }
        else
        {        
            /*Código Javascript para la inicialización de la alineación horizontal y vertical en función del estilo del elemento. */
            if ( alineacionHoriz != null )
            {
                // For the other types, each part is written only when it is set, so an element
                // with no style gets an empty script block and keeps the page's default look.
                codigoHTML.append("\n                                            ctrlEstilo(document.formulario.").append(htmlInputText).append(", '")
                          .append(DevHelper.getClaveAPartirDeValor(alineacionHoriz, Constantes.OBJETOS_INFORME_CON_CLAVE_JAVASCRIPT)).append("' ,'textAlign');");
            }
            
            if ( alineacionVert != null )
            {
                codigoHTML.append("\n                                            ctrlEstilo(document.formulario.").append(htmlInputText).append(", '")
                          .append(DevHelper.getClaveAPartirDeValor(alineacionVert, Constantes.OBJETOS_INFORME_CON_CLAVE_JAVASCRIPT)).append("' ,'verticalAlign');");
            }
            
            /*Código Javascript para la inicialización del input text en función del estilo del elemento. - */
            
            if ( (estiloElemento != null) && (estiloElemento.getFuente() != null))
            {
                // Weight, decoration and slant are always written as one of two values, such as
                // bold or normal, so the box is set in both directions rather than only when the
                // flag is true.
                codigoHTML.append("\n                                            ctrlEstilo(document.formulario.").append(htmlInputText)
                          .append(", '")                          
                          .append(( estiloElemento.getFuente().isNegrita() ) ? "bold" : "normal")
                          .append("' ,'fontWeight');");
                
                codigoHTML.append("\n                                            ctrlEstilo(document.formulario.").append(htmlInputText)
                          .append(", '")
                          .append(( estiloElemento.getFuente().isSubrayado() ) ? "underLine" : "none")
                          .append("' ,'textDecoration');");
        
                codigoHTML.append("\n                                            ctrlEstilo(document.formulario.").append(htmlInputText)
                          .append(", '")
                          .append(( estiloElemento.getFuente().isCursiva() ) ? "italic" : "normal")
                          .append("' ,'fontStyle');");
                
                
                // The font size gets 5 added, as in the size select: a stored size of 7 becomes
                // 12.
                codigoHTML.append("\n                                            ctrlEstilo(document.formulario.").append(htmlInputText)
                          .append(", ").append(estiloElemento.getFuente().getTamanio() + 5)
                          .append(", 'fontSize');");                
                
                // The font name goes through escaparCadenaJavaScript because it is placed inside a
                // single-quoted script string.
                codigoHTML.append("\n                                            ctrlEstilo(document.formulario.").append(htmlInputText)
                          .append(", '").append(escaparCadenaJavaScript(estiloElemento.getFuente().getTipoLetra()))
                          .append("' , 'fontFamily');");
            }
        
            if ( (estiloElemento != null) && (estiloElemento.getColorDeTexto() != null)) 
            {
                // Text colour and then background are each written as # plus the stored hex, and
                // only when set.
                codigoHTML.append("\n                                            ctrlEstilo(document.formulario.").append(htmlInputText)
                          .append(", '#").append(estiloElemento.getColorDeTexto().getValorHexadecimal())
                          .append("' ,'color');");
            }
        
            if ((estiloElemento != null) && (estiloElemento.getColorDeFondo() != null))
            {
                codigoHTML.append("\n                                            ctrlEstilo(document.formulario.").append(htmlInputText)
                          .append(", '#").append(estiloElemento.getColorDeFondo().getValorHexadecimal()).append("' ,'background');");
            }    
        }

        codigoHTML.append("\n                                          </script>");
    }
  
    /** Método que actualiza las propiedades en función del tipo de elemento. */
    private void setValoresSegunElemento() 
    {
        /* Atributos valores básicos. */
        if ( elementoEsPieOCabeceraInforme() ) 
        {
            // Headers and footers keep only the literal box and the horizontal alignment, whatever
            // the page attributes said. Other types keep the values the setters gave them.
            mostrarInputTextLiteral = true;
            mostrarSelectTamanioTexto = false;
            mostrarInputCheckNegrita = false;
            mostrarInputCheckSubrayado = false;
            mostrarInputCheckCursiva = false;
            mostrarSelectAlineacionHorizontal = true;
            mostrarSelectAlineacionVertical = false;
            mostrarSelectFuente = false;
            mostrarSelectColorTexto = false;
            mostrarSelectColorFondo = false;
        }
    }
    
    /**
     * Método que indica si el elemento actual es de tipo cabecera de columna.
     * @return TRUE si es de tipo cabecera de columna, FALSE en caso contrario.
     */
    private Boolean elementoEsCabeceraColumna() 
    {
        // Trims and upper-cases the type, so " cabecera-columna " also matches; the title,
        // subtitle, detail and total checks do the same.
        return ("CABECERA-COLUMNA".equals(tipoElemento.trim().toUpperCase()));
    }
    
    /**
     * Método que indica si el elemento actual es de tipo detalle de la columna.
     * @return TRUE  Si es de tipo detalle de la columna, FALSE en caso contrario.
     */
    
    private Boolean elementoEsDetalleColumna() 
    {
        return ("DETALLE-COLUMNA".equals(tipoElemento.trim().toUpperCase()));
    }
    
    /**
     * Método que indica si el elemento actual es de tipo total de la columna.
     * @return TRUE si es de tipo total de la columna, FALSE en caso contrario.
     */
    private Boolean elementoEsTotalizacionColumna() 
    {
        // Same trimmed, case-free match as the other column checks.
        return ("TOTALIZACION-COLUMNA".equals(tipoElemento.trim().toUpperCase()));
    }
    
    /**
     * Método que indica si el elemento actual es de tipo pie o cabecera de informe.
     * @return TRUE si es pie o cabecera de informe, FALSE en caso contrario.
     */
    private Boolean elementoEsPieOCabeceraInforme() 
    {
        // Combines the two exact checks. It chooses the layout in doEndTag and, inside the shared
        // builders, the header or footer variant.
        return (elementoEsPieInforme() || elementoEsCabeceraInforme());
    }
    
    /**
     * Método que indica si el elemento es de tipo pie de informe.
     * @return TRUE si es de tipo pie de informe, FALSE en caso contrario.
     */
    private Boolean elementoEsPieInforme() 
    {
        // Unlike the column and title checks, this match is exact: the text must be PIE-INFORME
        // with that case and no spaces around it.
        return ("PIE-INFORME".equals(tipoElemento));
    }
    
    /**
     * Método que indica si el elemento es de tipo cabecera de informe.
     * @return TRUE si es de tipo cabecera de informe, FALSE en caso contrario.
     */
    private Boolean elementoEsCabeceraInforme() 
    {
        // Also exact, as for the footer: "cabecera-informe" in lower case would not match here.
        return ("CABECERA-INFORME".equals(tipoElemento));
    }

    /**
     * Método que indica si el elemento es de tipo título.
     * @return TRUE si es de tipo título, FALSE en caso contrario.
     */
    
    private Boolean elementoEsTitulo() 
    {
        // Trimmed, case-free match, like the column checks.
        return ("TITULO".equals(tipoElemento.trim().toUpperCase()));
    }
    
    /**
     * Método que indica si el elemento es de tipo subtítulo.
     * @return TRUE si es de tipo subtítulo, FALSE en caso contrario.
     */
    
    private Boolean elementoEsSubtitulo() 
    {
        return ("SUBTITULO".equals(tipoElemento.trim().toUpperCase()));
    }
    
    /**
     * Método que devuelve el literal de acuerdo con el tipo de columna.
     */
    private String getLiteralSegunTipoElemento() 
    {
        // Passes no autotext, which suits every type except headers and footers, where the
        // autotext's literal is read.
        return getLiteralSegunTipoElemento(null);
    }
    
    /**
     * Método que devuelve el literal de acuerdo con el tipo de columna.
     * @param autoTexto Indica el auotexto asociado a la generación del código
     */
    private String getLiteralSegunTipoElemento(AutoTexto autoTexto) 
    {
        
        // Checks the types in order: title or subtitle, column header, detail, total, then header
        // or footer; any other type throws IllegalStateException. Detail and total show fixed
        // translated labels rather than stored text.
        String literal = "";
        
        if ( elementoEsTitulo() || elementoEsSubtitulo() )
        {            
            // Titles and subtitles keep their literal in getTexto(); a column header keeps it in
            // the header text of its column.
            literal = datosElemento.getTexto().getLiteral();
        }
        else
        {
            if ( elementoEsCabeceraColumna() )
            {
                literal = datosElemento.getColumna().getTextoCabeceraColumna().getLiteral();
            }
            else
            {
                if ( elementoEsDetalleColumna() ) 
                {
                    literal = BundleTextosTraducidos.getTexto("FRACCBundle", "fracc.jsps.informes.componerInforme.datoDetalle.literal");                
                }
                else
                {
                    if ( elementoEsTotalizacionColumna() )
                    {
                        literal = BundleTextosTraducidos.getTexto("FRACCBundle", "fracc.jsps.informes.componerInforme.datoOperacionTotalizadora.literal");                
                    }
                    else
                    {
                        if ( elementoEsPieOCabeceraInforme() )
                        {
                            // autoTexto must be non-null here; only the free autotext loop calls
                            // with one.
                            literal = autoTexto.getLiteral();
                        }
                        else
                        {
                            throw new IllegalStateException("No se puede verificar el tipo de elemento que se ha indicado en el tag.");
                        }
                    }
                }
            }
        }
        /* Si el literal está a null se devuelve un literal vacío. */
        return null == literal ? "" : literal;
    }
    
    /**
     * Método que comprueba si los componentes elegidos son nulos y que los repinta al cargar la página.
     * @param nombreObjetoHTML Nombre y/o Id del componente.
     * @param elementoProcesadoNoNulo Indica si el elemento tiene definida la característica en su estilo.
     * @param tipoCaracteristica Indica que tipo de característica a controlar del input text.
     * @param valorNoEncontradoEnConstantes Si el valor a mostrar (color, tamaño, etc) no se encuentra dentro del array de Constantes.
     * @param esHtmlSelectColor Indica si en el parámetro "nombreObjetoHTML" se está pasando un select de colores.
     * @return Código HTML con el script de carga inicial de la característica.
     */
    
    private String controlNulosYRepintadoInputText(String nombreObjetoHTML, Boolean elementoProcesadoNoNulo,
            int tipoCaracteristica,
            Boolean valorNoEncontradoEnConstantes,
            Boolean esHtmlSelectColor) 
    {

        // Each case sets a comment label, a DOM style property name and the value; the script
        // below passes the DOM name and the value to ctrlEstilo.
        String atributoCssStyle = null,
               atributoHtmlDomStyle = null,
               valorAtributoCssStyle = null,
               textoComentario = "";

        // Every case picks its value in one of three ways: the style's own value when
        // valorNoEncontradoEnConstantes is TRUE; otherwise the style's value when
        // elementoProcesadoNoNulo is TRUE; otherwise the default for the element type from
        // getCaracteristicaPorDefectoSegunTipoElemento.
        switch (tipoCaracteristica)
        {
            case 101:
                textoComentario = "color de fondo ";
                atributoCssStyle = "background";
                atributoHtmlDomStyle = "backgroundColor";
                if ( valorNoEncontradoEnConstantes ) 
                {
                    // A colour missing from the palette is written straight from the style's hex,
                    // with # in front.
                    valorAtributoCssStyle = new StringBuilder("#").append(getEstiloSegunTipoElemento().getColorDeFondo().getValorHexadecimal()).toString();
                }
                else
                {
                    // Otherwise the value is the style's colour, or the element type's default
                    // colour cast to Colour. For example, a detail column with no background takes
                    // the background of ESTILO_DETALLE_COLUMNAS_POR_DEFECTO.
                    valorAtributoCssStyle = new StringBuilder("#").append(((elementoProcesadoNoNulo) ? getEstiloSegunTipoElemento().getColorDeFondo() : (Colour) getCaracteristicaPorDefectoSegunTipoElemento(tipoCaracteristica)).getValorHexadecimal()).toString();
                }
                break;
                
            case 102:
                textoComentario = "color de texto ";
                atributoCssStyle = "color";
                atributoHtmlDomStyle = "color";
                if ( valorNoEncontradoEnConstantes )
                {
                    valorAtributoCssStyle = new StringBuilder("#").append(getEstiloSegunTipoElemento().getColorDeTexto().getValorHexadecimal()).toString();
                }
                else
                {
                    valorAtributoCssStyle = new StringBuilder("#").append(((elementoProcesadoNoNulo) ? getEstiloSegunTipoElemento().getColorDeTexto() : (Colour) getCaracteristicaPorDefectoSegunTipoElemento(tipoCaracteristica)).getValorHexadecimal()).toString();
                }
                break;

            // Border colour follows the two colour cases above but reads getColorDeBorde.
            case 103:
                textoComentario = "color de borde ";
                atributoCssStyle = "border-color";
                atributoHtmlDomStyle = "borderColor";
                if ( valorNoEncontradoEnConstantes )
                {
                    valorAtributoCssStyle = new StringBuilder("#").append(getEstiloSegunTipoElemento().getColorDeBorde().getValorHexadecimal()).toString();
                }
                else
                {
                    valorAtributoCssStyle = new StringBuilder("#").append(((elementoProcesadoNoNulo) ? getEstiloSegunTipoElemento().getColorDeBorde() : (Colour) getCaracteristicaPorDefectoSegunTipoElemento(tipoCaracteristica)).getValorHexadecimal()).toString();
                }
                break;

            case 104:
                textoComentario = "tipo de fuente ";
                atributoCssStyle = "font-family";
                atributoHtmlDomStyle = "fontFamily";
                if ( valorNoEncontradoEnConstantes )
                {
                    // An unlisted font name is used as it is, while a listed or default one goes
                    // through DevHelper.getClaveAPartirDeValor.
                    valorAtributoCssStyle = getEstiloSegunTipoElemento().getFuente().getTipoLetra();
                }
                else
                {
                    valorAtributoCssStyle = DevHelper.getClaveAPartirDeValor((elementoProcesadoNoNulo) ? getEstiloSegunTipoElemento().getFuente().getTipoLetra() : (String) getCaracteristicaPorDefectoSegunTipoElemento(tipoCaracteristica), Constantes.OBJETOS_INFORME_CON_CLAVE_JAVASCRIPT);
                }
                break;

            case 105:
                textoComentario = "tamaño de fuente ";
                atributoCssStyle = "font-size";
                atributoHtmlDomStyle = "fontSize";
                if ( valorNoEncontradoEnConstantes )
                {
                    // Sizes get 5 added before use, the same shift as in the size select: a stored
                    // 7 gives 12.
                    valorAtributoCssStyle = String.valueOf(getEstiloSegunTipoElemento().getFuente().getTamanio() + 5);
                }
                else
                {
                    // Integer.valueOf accepts both the int from the style and the Integer default
                    // before 5 is added.
                    valorAtributoCssStyle = String.valueOf(Integer.valueOf((elementoProcesadoNoNulo) ? getEstiloSegunTipoElemento().getFuente().getTamanio() : (Integer) getCaracteristicaPorDefectoSegunTipoElemento(tipoCaracteristica)) + 5);
                }
                break;

            // The border cases add px. The not-found branch uses the border's grosor, for example
            // a grosor of 2 gives 2px; the other branch uses the key that DevHelper returns for
            // the border object.
            case 106:
                textoComentario = "borde ";
                atributoCssStyle = "border";
                atributoHtmlDomStyle = "borderWidth";
                if ( valorNoEncontradoEnConstantes )
                {
                    valorAtributoCssStyle = new StringBuilder(String.valueOf(getEstiloSegunTipoElemento().getBorde().getGrosor())).append("px").toString();
                }
                else
                {
                    valorAtributoCssStyle = new StringBuilder(DevHelper.getClaveAPartirDeValor((elementoProcesadoNoNulo) ? getEstiloSegunTipoElemento().getBorde() : (Borde) getCaracteristicaPorDefectoSegunTipoElemento(tipoCaracteristica), Constantes.OBJETOS_INFORME_CON_CLAVE_JAVASCRIPT)).append("px").toString();
                }
                break;

            case 107:
                textoComentario = "borde superior ";
                atributoCssStyle = "border-top";
                atributoHtmlDomStyle = "borderTopWidth";
                if ( valorNoEncontradoEnConstantes )
                {
                    valorAtributoCssStyle = new StringBuilder(String.valueOf(getEstiloSegunTipoElemento().getBordeSuperior().getGrosor())).append("px").toString();
                }
                else
                {
                    valorAtributoCssStyle = new StringBuilder(DevHelper.getClaveAPartirDeValor((elementoProcesadoNoNulo) ? getEstiloSegunTipoElemento().getBordeSuperior() : (Borde) getCaracteristicaPorDefectoSegunTipoElemento(tipoCaracteristica), Constantes.OBJETOS_INFORME_CON_CLAVE_JAVASCRIPT)).append("px").toString();
                }
                break;

            case 108:
                textoComentario = "borde inferior ";
                atributoCssStyle = "border-bottom";
                atributoHtmlDomStyle = "borderBottomWidth";
                if ( valorNoEncontradoEnConstantes )
                {
                    valorAtributoCssStyle = new StringBuilder(String.valueOf(getEstiloSegunTipoElemento().getBorde().getGrosor())).append("px").toString();
                }
                else
                {
                    valorAtributoCssStyle = new StringBuilder(DevHelper.getClaveAPartirDeValor((elementoProcesadoNoNulo) ? getEstiloSegunTipoElemento().getBordeInferior() : (Borde) getCaracteristicaPorDefectoSegunTipoElemento(tipoCaracteristica), Constantes.OBJETOS_INFORME_CON_CLAVE_JAVASCRIPT)).append("px").toString();
                }
                break;

            case 109:
                textoComentario = "borde derecho ";
                atributoCssStyle = "border-right";
                atributoHtmlDomStyle = "borderRightWidth";
                if ( valorNoEncontradoEnConstantes )
                {
                    valorAtributoCssStyle = new StringBuilder(String.valueOf(getEstiloSegunTipoElemento().getBordeDerecho().getGrosor())).append("px").toString();
                }
                else
                {
                    valorAtributoCssStyle = new StringBuilder(DevHelper.getClaveAPartirDeValor((elementoProcesadoNoNulo) ? getEstiloSegunTipoElemento().getBordeDerecho() : (Borde) getCaracteristicaPorDefectoSegunTipoElemento(tipoCaracteristica), Constantes.OBJETOS_INFORME_CON_CLAVE_JAVASCRIPT)).append("px").toString();
                }
                break;

            case 110:
                textoComentario = "borde izquierdo ";
                atributoCssStyle = "border-left";
                atributoHtmlDomStyle = "borderLeftWidth";
                if ( valorNoEncontradoEnConstantes )
                {
                    valorAtributoCssStyle = new StringBuilder(String.valueOf(getEstiloSegunTipoElemento().getBordeIzquierdo().getGrosor())).append("px").toString();
                }
                else
                {
                    valorAtributoCssStyle = new StringBuilder(DevHelper.getClaveAPartirDeValor((elementoProcesadoNoNulo) ? getEstiloSegunTipoElemento().getBordeIzquierdo() : (Borde) getCaracteristicaPorDefectoSegunTipoElemento(tipoCaracteristica), Constantes.OBJETOS_INFORME_CON_CLAVE_JAVASCRIPT)).append("px").toString();
                }
                break;

            case 111:
                textoComentario = "padding ";
                atributoCssStyle = "padding";
                atributoHtmlDomStyle = "padding";
                if ( valorNoEncontradoEnConstantes )
                {
                    // Padding gets no px unit in either branch.
                    valorAtributoCssStyle = String.valueOf(getEstiloSegunTipoElemento().getPadding());
                }
                else
                {
                    valorAtributoCssStyle = DevHelper.getClaveAPartirDeValor((elementoProcesadoNoNulo) ? getEstiloSegunTipoElemento().getPadding() : (Integer) getCaracteristicaPorDefectoSegunTipoElemento(tipoCaracteristica), Constantes.OBJETOS_INFORME_CON_CLAVE_JAVASCRIPT);
                }
                break;

            case 115:
                textoComentario = "alineación vertical ";
                atributoCssStyle = "vertical-align";
                atributoHtmlDomStyle = "verticalAlign";

                // The alignment cases cannot take an unlisted value: passing TRUE as not-found
                // throws IllegalArgumentException, which doEndTag reports as a JspTagException.
                // The shown callers always pass FALSE.
                if ( valorNoEncontradoEnConstantes )
                {
                    throw new IllegalArgumentException("No puede haber una alineación distinta de las definidas en la lista de constantes.");
                } 
                else 
                {
                    valorAtributoCssStyle = DevHelper.getClaveAPartirDeValor((elementoProcesadoNoNulo) ? getEstiloSegunTipoElemento().getAlineacionVertical() : (AlineacionVertical) getCaracteristicaPorDefectoSegunTipoElemento(tipoCaracteristica), Constantes.OBJETOS_INFORME_CON_CLAVE_JAVASCRIPT);                    
                }
                break;

            case 116:
                textoComentario = "alineación horizontal ";
                atributoCssStyle = "text-align";
                atributoHtmlDomStyle = "textAlign";

                if ( valorNoEncontradoEnConstantes )
                {
                    throw new IllegalArgumentException("No puede haber una alineación distinta de las definidas en la lista de constantes.");
                }
                else
                {
                    valorAtributoCssStyle = DevHelper.getClaveAPartirDeValor((elementoProcesadoNoNulo) ? getEstiloSegunTipoElemento().getAlineacionHorizontal() : (AlineacionHorizontal) getCaracteristicaPorDefectoSegunTipoElemento(tipoCaracteristica), Constantes.OBJETOS_INFORME_CON_CLAVE_JAVASCRIPT);
                }
                break;

            case 117:
                textoComentario = "alineación horizontal ";
                atributoCssStyle = "text-align";
                atributoHtmlDomStyle = "textAlign";

                if ( valorNoEncontradoEnConstantes )
                {
                    throw new IllegalArgumentException("No puede haber una alineación distinta de las definidas en la lista de constantes.");
                }
                else
                {
                    // Case 117 ignores both the style and elementoProcesadoNoNulo and always
                    // starts from DERECHA, cutting the first five characters of its key as
                    // pintarInputText does.
                    valorAtributoCssStyle = DevHelper.getClaveAPartirDeValor((AlineacionBandaHorizontal.DERECHA), Constantes.OBJETOS_INFORME_CON_CLAVE_JAVASCRIPT).substring(5);
                }
                break;
        }

        StringBuilder codigoHTML = new StringBuilder("");
        codigoHTML.append("\n                                              <!-- #### ini - carga inicial select ").append(textoComentario).append(nombreObjetoHTML)
                  .append(" #### -->");
        codigoHTML.append("\n                                              <script language=\"Javascript\" type=\"text/javascript\">");
        // The first call styles the literal text box, found by the id htmlInputText, with the
        // escaped value under the DOM property, for example ctrlEstilo(box, '12', 'fontSize').
        codigoHTML.append("\n                                                 ctrlEstilo(document.getElementById(\"").append(htmlInputText).append("\"), '").append(escaparCadenaJavaScript(valorAtributoCssStyle))
                  .append("', '").append(atributoHtmlDomStyle).append("');");
        // Colour selects are also painted with the colour itself, so the closed list shows it.
        if ( esHtmlSelectColor )
        {
            codigoHTML.append("\n                                                 ctrlEstilo(document.getElementById(\"").append(nombreObjetoHTML).append("\"), \"")
                      .append(escaparCadenaJavaScript(valorAtributoCssStyle)).append("\", \"background\");");
        }
        
        // Finally sets the select's value. For size, the 5 added above is taken off again so the
        // value matches an option key, for example 12 back to 7; Integer.valueOf would throw if
        // that value were not numeric.
        codigoHTML.append("\n                                                 ctrlElemento(document.getElementById(\"").append(nombreObjetoHTML).append("\"), \"")
                  .append(( tipoCaracteristica == 105 ) ? (Object) (Integer.valueOf(valorAtributoCssStyle) - 5)
                          : (Object) escaparCadenaJavaScript(valorAtributoCssStyle)).append("\" ,\"value\");");
        codigoHTML.append("\n                                              </script>");
        codigoHTML.append("\n                                              <!-- #### fin - carga inicial select ").append(textoComentario).append(nombreObjetoHTML)
                  .append(" #### -->");
        
        return codigoHTML.toString();
    }
    
    /**
     * Método que devuelve el objeto estilo con las características del elemento.
     */
    
    private Estilo getEstiloSegunTipoElemento() 
    {
        // Uses the same type order as the literal lookup. Headers and footers get null, which
        // every style-reading builder treats as nothing set; unknown types throw
        // IllegalStateException.
        Estilo estilo = null;
        if ( elementoEsTitulo() || elementoEsSubtitulo() )
        {            
            estilo = datosElemento.getTexto().getEstilo();
        }
        else
        {
            if ( elementoEsCabeceraColumna() ) 
            {
                // A column header's style sits on the header text of its column, while detail and
                // total styles sit directly on the column.
                estilo = datosElemento.getColumna().getTextoCabeceraColumna().getEstilo();
            } 
            else
            {
                if ( elementoEsDetalleColumna() ) 
                {
                    estilo = datosElemento.getColumna().getEstiloDetalleColumna();                
                }
                else
                {
                    if ( elementoEsTotalizacionColumna() ) 
                    {
                        estilo = datosElemento.getColumna().getEstiloOperacionTotalizadora();                
                    }
                    else
                    {
                        if ( elementoEsPieOCabeceraInforme() )
                        {
                            estilo = null;
                        }
                        else
                        {
                            throw new IllegalStateException("No se puede verificar el tipo de elemento que se ha indicado en el tag.");
                        }                        
                    }
                }
            }
        }

        return estilo;
        
    }
    
    /**
     * Método que devuelve el objeto estilo con las características por defecto del elemento.
     */
    
    private Estilo getEstiloPorDefectoSegunTipoElemento() 
    {
        // Each type maps to one default constant of Estilo, passed through DJHelper.clonarEstilo.
        // Headers and footers get null, so for them only type 117, which needs no style, can be
        // asked of getCaracteristicaPorDefectoSegunTipoElemento.
        Estilo estilo = null;
        if ( elementoEsTitulo() ) 
        {
            estilo = DJHelper.clonarEstilo(Estilo.ESTILO_TITULO_POR_DEFECTO);
        } 
        else 
        {
            if ( elementoEsSubtitulo() ) 
            {
                estilo = DJHelper.clonarEstilo(Estilo.ESTILO_SUBTITULO_POR_DEFECTO);
            } 
            else 
            {
                if ( elementoEsCabeceraColumna() ) 
                {
                    estilo = DJHelper.clonarEstilo(Estilo.ESTILO_CABECERA_COLUMNA_POR_DEFECTO);
                } 
                else 
                {
                    if ( elementoEsDetalleColumna() ) 
                    {
                        estilo = DJHelper.clonarEstilo(Estilo.ESTILO_DETALLE_COLUMNAS_POR_DEFECTO);
                    } 
                    else 
                    {
                        if ( elementoEsTotalizacionColumna() ) 
                        {
                            estilo = DJHelper.clonarEstilo(Estilo.ESTILO_OPERACION_TOTALIZADORA_POR_DEFECTO);
                        } 
                        else 
                        {
                            if ( elementoEsPieOCabeceraInforme() )
                            {
                                estilo = null;
                            }
                            else
                            {
                                throw new IllegalStateException("No se puede verificar el tipo de elemento que se ha indicado en el tag.");
                            }
                            
                        }
                    }
                }
            }
        }

        return estilo;

    }
    
    /**
     * Método que recibe una constante del elemento de diseño y devuelve la característica por
     * defecto de acuerdo con el tipo de elemento, a través de su estilo.
     */
    private Object getCaracteristicaPorDefectoSegunTipoElemento(int tipoCaracteristica) 
    {
        Object caracteristica = null;
        // The default style is worked out on every call, even for 117, which does not use it; an
        // unknown type therefore throws here too.
        Estilo estiloPorDefecto = getEstiloPorDefectoSegunTipoElemento();

        // The case numbers match those of controlNulosYRepintadoInputText, and 119 returns the
        // default data pattern. Any other number returns null.
        switch (tipoCaracteristica)
        {
            case 103:
                caracteristica = estiloPorDefecto.getColorDeBorde();
                break;

            case 101:
                caracteristica = estiloPorDefecto.getColorDeFondo();
                break;

            case 102:
                caracteristica = estiloPorDefecto.getColorDeTexto();
                break;

            case 104:
                caracteristica = estiloPorDefecto.getFuente().getTipoLetra();
                break;

            case 105:
                // Returned as an Integer through autoboxing, which is the type case 105 casts it
                // to.
                caracteristica = estiloPorDefecto.getFuente().getTamanio();
                break;

            case 106:
                caracteristica = estiloPorDefecto.getBorde();
                break;

            case 109:
                caracteristica = estiloPorDefecto.getBordeDerecho();
                break;

            case 108:
                caracteristica = estiloPorDefecto.getBordeInferior();
                break;

            case 110:
                caracteristica = estiloPorDefecto.getBordeIzquierdo();
                break;

            case 107:
                caracteristica = estiloPorDefecto.getBordeSuperior();
                break;

            case 111:
                caracteristica = estiloPorDefecto.getPadding();
                break;

            case 116:
                caracteristica = estiloPorDefecto.getAlineacionHorizontal();
                break;

            case 117:
                caracteristica = AlineacionBandaHorizontal.DERECHA;
                break;

            case 115:
                caracteristica = estiloPorDefecto.getAlineacionVertical();
                break;
            case 119:
                caracteristica = estiloPorDefecto.getPatronDato();
                break;
        }

        return caracteristica;

    }
    
    /**
     * Método que calcula el índice del elemento como texto; queda vacío si no se ha indicado
     * el índice en el tag.
     */
    private void evaluarAtributosTag() 
    {
        // Any value above MIN_VALUE, zero and negatives included, becomes the index text: 0 gives
        // "0" and -1 gives "-1".
        if ( indiceElemento > Integer.MIN_VALUE )
        {
            strIndiceElemento = String.valueOf(indiceElemento);
        }
        else
        {
            strIndiceElemento = "";
        }
    }
    
    /**
     * Método que obtiene un literal traducido de un fichero de recursos.
     * @param clave Clave para búsqueda del literal.
     * @return Literal traducido.
     */
    private String getTextoTraducido(String clave) 
    {
        // Every translation in this class, direct or through this helper, is looked up in the
        // FRACCBundle bundle.
        return BundleTextosTraducidos.getTexto("FRACCBundle", clave);        
    }
}

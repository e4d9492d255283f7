/*
 * JSP tag that, at the end of the tag, lists the files matching a pattern in a folder and prints
 * HTML that offers them for download. Setters store the tag attributes, and doEndTag then replaces
 * missing values with defaults, resolves the bundle and the three display texts, and fetches the
 * listing. It records the folder in the session through AccionListaArchivos so the LISARCH action
 * will serve files from it, then writes either a message, a single button or a table. Every
 * download link points to ServletAccion with ACCION=LISARCH and ESTADO=2.
 */
package ip2.comun.archivos.vista.tags;

import ip2.comun.archivos.accesobd.TOArchivo;
import ip2.comun.archivos.control.AccionListaArchivos;
import ip2.comun.archivos.negocio.ListaArchivosNegocio;
import ip2.comun.excepciones.negocio.ExcepcionFuncional;
import ip2.comun.utilidades.traduccion.BundleTextosTraducidos;
import ip2.comun.utilidades.traduccion.ConfiguracionI18N;
import ip2.comun.utilidades.traduccion.Traducible;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;

import javax.servlet.jsp.JspTagException;
import javax.servlet.jsp.tagext.TagSupport;

/**
 * Also implements Traducible, and looks texts up through BundleTextosTraducidos using the FRACC
 * bundle as the source of default texts.
 */
public class TagDescarga extends TagSupport implements Traducible
{
    /**
     * Fields hold the raw attribute values; doEndTag overwrites null or empty ones with defaults
     * in place, so after it runs they hold the resolved values.
     */
    String                                 ruta;
    String                                 fichero;
    Integer                                numMaxFicheros;
    /**
     * Starts as TRUE, and a null set through the setter is turned back into true by doEndTag.
     */
    Boolean                                mostrarRuta              = Boolean.TRUE;
    String                                 nombreFicheroGuardar;
    String                                 textoBotonDescarga;
    String                                 textoSiNoDescargable;
    String                                 textoSiNoEncuentraFicheros;
    String                                 bundle;
    String                                 claveTextoBotonDescarga;
    String                                 claveTextoSiNoDescargable;
    String                                 claveTextoSiNoEncuentraFicheros;

    /**
     * Steps run in order: defaults, bundle resolution, texts, listing, HTML output. The texts need
     * the resolved bundle, and the listing must succeed before the folder is allowed in the
     * session. Any Throwable is wrapped into a JspTagException.
     */
    public int doEndTag() throws JspTagException
    {
        try
        {
            // Obtener fichero de datos con textos traducidos por defecto
            String ficheroBundleFRACC = ConfiguracionI18N.getConfiguracionI18N().getBundle("FRACCBundle").getNombreBase();

            // Ruta por defecto
            ruta = ruta == null || "".equals(ruta) ? "." : ruta;

            // Fichero por defecto
            fichero = (fichero == null || "".equals(fichero)) ? "*.*" : fichero;

            // Número máximo de ficheros por defecto
            numMaxFicheros = (numMaxFicheros == null) ? 500 : numMaxFicheros.intValue();

            // Mostrar ruta por defecto
            mostrarRuta = (mostrarRuta == null) ? true : mostrarRuta.booleanValue();

            // Nombre del fichero que se guarda en local si se pulsa
            // descargar
            nombreFicheroGuardar = (nombreFicheroGuardar == null) ? "" : nombreFicheroGuardar;

            // Válidar textos por defecto
            textoBotonDescarga = (textoBotonDescarga == null || "".equals(textoBotonDescarga)) ? BundleTextosTraducidos.getTexto(ficheroBundleFRACC, "fracc.tags.descarga.textoBotonDescarga") : textoBotonDescarga;
            textoSiNoDescargable = (textoSiNoDescargable == null || "".equals(textoSiNoDescargable)) ? BundleTextosTraducidos.getTexto(ficheroBundleFRACC, "fracc.tags.descarga.textoSiNoDescargable") : textoSiNoDescargable;
            textoSiNoEncuentraFicheros = (textoSiNoEncuentraFicheros == null || "".equals(textoSiNoEncuentraFicheros)) ? BundleTextosTraducidos.getTexto(ficheroBundleFRACC, "fracc.tags.descarga.textoSiNoEncuentraFicheros") : textoSiNoEncuentraFicheros;

            // Bundle por defecto
            bundle = (bundle == null || "".equals(bundle)) ? ConfiguracionI18N.getConfiguracionI18N().getBundlePorDefecto().getAlias() : bundle;

            // Comprobamos que el valor asignado al bundle sea válido
            String bundleComprobado = "";
            // Only a known alias is turned into a bundle path; otherwise bundleComprobado stays
            // "".
            if (BundleTextosTraducidos.isAlias(this.bundle))
            {
                bundleComprobado = BundleTextosTraducidos.getPathBundleFromAlias(this.bundle);
            }

            // The bundle is replaced only when alias resolution gave a non-empty path, so a value
            // that is not an alias passes on unchanged.
            if (bundle == null || !bundleComprobado.equals(""))
            {
                bundle = bundleComprobado;
            }

            // Obtenemos los textos en función de los atributos o las claves
            String tradTextoBotonDescarga = BundleTextosTraducidos.getTextoDeAtributoOClave(textoBotonDescarga, claveTextoBotonDescarga, bundle, "fracc.tags.descarga.textoBotonDescarga", ficheroBundleFRACC, false);

            // Same call pattern as above: attribute text, key attribute, bundle, default key and
            // FRACC bundle file. The choice between them is made inside getTextoDeAtributoOClave.
            String tradTextoSiNoDescargable = BundleTextosTraducidos.getTextoDeAtributoOClave(textoSiNoDescargable, claveTextoSiNoDescargable, bundle, "fracc.tags.descarga.textoSiNoDescargable", ficheroBundleFRACC, false);

            String tradTextoSiNoEncuentraFicheros = BundleTextosTraducidos.getTextoDeAtributoOClave(textoSiNoEncuentraFicheros, claveTextoSiNoEncuentraFicheros, bundle, "fracc.tags.descarga.textoSiNoEncuentraFicheros", ficheroBundleFRACC, false);

            // Obtener la lista de archivos
            TOArchivo lista[] = null;
            try
            {
                ListaArchivosNegocio listaArchivos = new ListaArchivosNegocio(ruta);
                // At most numMaxFicheros entries (500 by default) whose names match the fichero
                // pattern ("*.*" by default) are returned.
                lista = listaArchivos.getArchivos(numMaxFicheros.intValue(), fichero, true);
                // Sólo se descargan con LISARCH los ficheros de las carpetas listadas en la sesión
                AccionListaArchivos.permitirCarpeta(pageContext.getSession(), ruta);
            }
            catch (ExcepcionFuncional ef)
            {
                // The class name is joined directly to the error details; this exception is then
                // caught by the outer catch and wrapped again.
                throw new JspTagException(TagDescarga.class.getName() + ef.getInformacionCompleta());
            }

            // Output shape depends on lista: null gives the not-found text, exactly one entry
            // gives a single button or the not-downloadable text, and any other length gives a
            // table. A zero-length array therefore prints a table with only its header row.
            StringBuffer codigoHTML = new StringBuffer();
            if (lista == null)
            {
                codigoHTML.append(tradTextoSiNoEncuentraFicheros);
            }
            else if (lista.length == 1)
            {
                if (lista[0].isDescargable())
                {
                    String ficheroDescarga = lista[0].getRutaYNombre();
                    // An empty nombreFicheroGuardar means each file is saved under its own name.
                    String nombreDescarga = (nombreFicheroGuardar.equalsIgnoreCase("")) ? lista[0].getNombre() : nombreFicheroGuardar;
                    StringBuffer url = new StringBuffer("");
                    // Both values are URL-encoded so spaces or '&' in names cannot split the
                    // query. For example, "a b.txt" becomes "a+b.txt" in NOMBRE_DESCARGA.
                    url.append("ServletAccion?").append("ACCION=").append("LISARCH").append("&").append("ESTADO=").append(2).append("&").append("FICHERO_DESCARGA").append("=").append(codificarUrl(ficheroDescarga)).append("&").append("NOMBRE_DESCARGA").append("=").append(codificarUrl(nombreDescarga));
                    // The button navigates to the download URL from onClick; the button text is
                    // inserted as it stands.
                    codigoHTML.append("<input type=\"button\" name=\"boton_desc_lis_arch\" value=\"").append(tradTextoBotonDescarga).append("\" class=\"boton\" ").append("onClick=\"window.location.href='").append(url).append("';\">");
                }
                else
                    codigoHTML.append(tradTextoSiNoDescargable);
            }
            else
            {
                // Header texts always come from the FRACC bundle, not from the tag's bundle.
                codigoHTML.append("<table border=\"1\" cellspacing=\"0\" cellpadding=\"2\" width=\"90%\">");
                codigoHTML.append("      <tr>");
                codigoHTML.append("        <th align=\"left\">").append(BundleTextosTraducidos.getTexto(ficheroBundleFRACC, "fracc.tags.descarga.cabeceraTabla.rutaNombre")).append("</th>");
                codigoHTML.append("        <th>").append(BundleTextosTraducidos.getTexto(ficheroBundleFRACC, "fracc.tags.descarga.cabeceraTabla.descargas")).append("</th>");
                codigoHTML.append("      </tr>");
                String ficheroDescarga;
                String nombreDescarga;
                boolean descargable;
                String rutaCompleta;
                String nombreFichero;
                StringBuffer url;
                for (int j = 0; j < lista.length; j++)
                {
                    ficheroDescarga = lista[j].getRutaYNombre();
                    nombreDescarga = (nombreFicheroGuardar.equalsIgnoreCase("")) ? lista[j].getNombre() : nombreFicheroGuardar;
                    rutaCompleta = lista[j].getRutaYNombre();
                    // mostrarRuta only changes what is displayed; the download URL always carries
                    // the full path.
                    nombreFichero = (mostrarRuta.booleanValue()) ? rutaCompleta : lista[j].getNombre();
                    descargable = lista[j].isDescargable();
                    url = new StringBuffer("");
                    url.append("ServletAccion?").append("ACCION=").append("LISARCH").append("&").append("ESTADO=").append(2).append("&").append("FICHERO_DESCARGA").append("=").append(codificarUrl(ficheroDescarga)).append("&").append("NOMBRE_DESCARGA").append("=").append(codificarUrl(nombreDescarga));
                    codigoHTML.append("      <tr>");
                    // Escaped so that a file name containing '<' or '&' shows as text instead of
                    // markup.
                    codigoHTML.append("        <td align=\"left\">").append(escaparHtml(nombreFichero)).append("</td>");
                    codigoHTML.append("        <td align=\"center\">");
                    if (descargable)
                    {
                        ficheroDescarga = lista[j].getRutaYNombre().replaceAll("\\\\", "\\\\\\\\");
                        nombreDescarga = lista[j].getNombre();
                        codigoHTML.append("          <input type=\"button\" name=\"boton\" value=\"").append(tradTextoBotonDescarga).append("\" class=\"boton\" ").append("onClick=\"window.location.href='").append(url).append("';\">");
                    }
                    else
                        codigoHTML.append(tradTextoSiNoDescargable);
                    codigoHTML.append("        </td>");
                    codigoHTML.append("      </tr>");
                }
                codigoHTML.append("    </table>");
            }
            // Nothing is written until the whole HTML is built, so a failure partway through
            // prints nothing.
            pageContext.getOut().print(codigoHTML);
        }
        catch (Throwable t)
        {
            // The cause is kept, and this also covers writer errors and an unknown charset from
            // codificarUrl.
            throw new JspTagException("Ocurrió un problema al ejecutar el tag", t);
        }
        // EVAL_PAGE lets the container go on with the rest of the page.
        return EVAL_PAGE;
    }

    /**
     * Encodes with the response character encoding, or ISO-8859-1 when none is set; null becomes
     * "". An unsupported charset throws UnsupportedEncodingException to the caller.
     */
    private String codificarUrl(String valor) throws UnsupportedEncodingException
    {
        String charset = pageContext.getResponse().getCharacterEncoding();
        return URLEncoder.encode(valor == null ? "" : valor, charset == null ? "ISO-8859-1" : charset);
    }

    /**
     * Replaces the five HTML special characters with entities, so Tom's <a> becomes Tom&#39;s
     * &lt;a&gt;; null yields "".
     */
    private static String escaparHtml(String texto)
    {
        if (texto == null)
            return "";
        // The initial capacity equals the input length; entities make the output longer, and the
        // buffer grows as needed.
        StringBuffer sb = new StringBuffer(texto.length());
        for (int i = 0; i < texto.length(); i++)
        {
            char c = texto.charAt(i);
            switch (c)
            {
                case '<': sb.append("&lt;"); break;
                case '>': sb.append("&gt;"); break;
                case '&': sb.append("&amp;"); break;
                case '"': sb.append("&quot;"); break;
                case '\'': sb.append("&#39;"); break;
                default: sb.append(c);
            }
        }
        return sb.toString();
    }

    // Setter para el nombre del fichero a guardar
    public void setNombreFicheroGuardar(String nombreFicheroGuardar)
    {
        // Null becomes "" at doEndTag; empty keeps each file's own name as the saved name.
        this.nombreFicheroGuardar = nombreFicheroGuardar;
    }

    // Setter para los valores ruta, fichero, numMaxFicheros y mostrarRuta
    public void setRuta(String ruta)
    {
        // Null or empty becomes "." at doEndTag.
        this.ruta = ruta;
    }

    /**
     * Pattern passed to the listing; null or empty becomes "*.*".
     */
    public void setFichero(String fichero)
    {
        this.fichero = fichero;
    }

    /**
     * Null becomes 500 at doEndTag.
     */
    public void setNumMaxFicheros(Integer numMaxFicheros)
    {
        this.numMaxFicheros = numMaxFicheros;
    }

    public void setMostrarRuta(Boolean mostrarRuta)
    {
        this.mostrarRuta = mostrarRuta;
    }

    // Setter para los textos
    public void setTextoBotonDescarga(String textoBotonDescarga)
    {
        // Null or empty is replaced by the FRACC default text for the button.
        this.textoBotonDescarga = textoBotonDescarga;
    }

    public void setTextoSiNoDescargable(String textoSiNoDescargable)
    {
        this.textoSiNoDescargable = textoSiNoDescargable;
    }

    public void setTextoSiNoEncuentraFicheros(String textoSiNoEncuentraFicheros)
    {
        this.textoSiNoEncuentraFicheros = textoSiNoEncuentraFicheros;
    }

    // Setter para el bundle.
    public void setBundle(String bundle)
    {
        // An alias is turned into a bundle path at doEndTag; null or empty takes the alias of the
        // default bundle.
        this.bundle = bundle;
    }

    // Setter para las claves.
    public void setClaveTextoBotonDescarga(String claveTextoBotonDescarga)
    {
        // Key passed with the matching text to getTextoDeAtributoOClave; the other two key setters
        // work the same way.
        this.claveTextoBotonDescarga = claveTextoBotonDescarga;
    }

    public void setClaveTextoSiNoDescargable(String claveTextoSiNoDescargable)
    {
        this.claveTextoSiNoDescargable = claveTextoSiNoDescargable;
    }

    public void setClaveTextoSiNoEncuentraFicheros(String claveTextoSiNoEncuentraFicheros)
    {
        this.claveTextoSiNoEncuentraFicheros = claveTextoSiNoEncuentraFicheros;
    }
}

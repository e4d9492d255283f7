package ip2.comun.utilidades.traduccion.vista.tags;

import ip2.comun.utilidades.tag.EvaluadorEL;
import ip2.comun.utilidades.traduccion.negocio.LocaleHelper;

import java.io.File;
import java.util.Locale;

import javax.servlet.http.HttpServletRequest;
import javax.servlet.jsp.JspTagException;
import javax.servlet.jsp.tagext.TagSupport;

/**
 * Tag que se encarga de localizar el fichero/librería en el que se deberían encontrar los textos de una cierta aplicación para un locale
 * determinado y luego pintar el código HTML necesario para que quede referenciada dicha librería desde la página. Si no existe la librería
 * específica del locale, se referencia la librería base.
 */
public class TagLibreriaMensajesJS extends TagSupport {
    /** Libreria JS que se quiere buscar. Puede informarse con o sin la extensión '.js' */
    private String libreriaJSEL;
    /** Contiene el identificador del locale a aplicar, en caso de desear establecer uno en particular, y no el aplicable para esta sesión */
    private String localeEL;

    /**
     * Método que se invoca al inicio de la ejecución del tag personalizado.
     * No realiza ninguna operación y no evalúa el cuerpo del tag.
     */
    @Override
    public int doStartTag() {
        HttpServletRequest req = (HttpServletRequest) this.pageContext.getRequest();
        return SKIP_BODY;
    }

    /**
     * Método que se invoca al final de la ejecución del tag personalizado
     * 
     */
    @Override
    public int doEndTag() throws JspTagException {
        try {
            // Evalúa las expresiones EL de la librería JS y del locale
            EvaluadorEL evaluador = new EvaluadorEL(this.pageContext, this);
            StringBuilder libreriaJS = new StringBuilder(evaluador.evaluarString("libreriaJS", this.libreriaJSEL));
            String locale = evaluador.evaluarString("locale", this.localeEL);
            // Elimina la extensión .js del nombre de fichero si se consigna, dado que se utilizará el nombre base para poder
            // localizar el fichero que se busca
            if (libreriaJS.indexOf(".js") >= 0) {
                // Everything from the first ".js" to the end is cut, so "mensajes.js" becomes
                // "mensajes", the base name used to build the localized file name.
                libreriaJS.delete(libreriaJS.indexOf(".js"), libreriaJS.length());
            }
            // Si se consignó un locale determinado, entonces se establecerá ese como el locale aplicable, en caso contrario
            // se utilizará el locale aplicable
            Locale localeAplicable = null;
            // An explicit locale attribute takes precedence; only when it evaluates to null is the
            // locale applicable to the current session used.
            if (locale != null) {
                localeAplicable = LocaleHelper.getLocaleFromString(locale, Boolean.FALSE);
            } else {
                localeAplicable = LocaleHelper.getLocaleAplicable();
            }
            String nombreLibreria = libreriaJS.toString();
            if (localeAplicable != null) {
                String identificadorLocaleAplicable = LocaleHelper.getIdentificadorLocale(localeAplicable);
                // The file is looked up on disk under the web application's real root, e.g. base
                // "mensajes" and identifier <id> gives <root>/js/i18n/mensajes_<id>.js.
                File ficheroLibreria = new File(new StringBuffer(this.pageContext.getServletContext().getRealPath("/")).append("/js/i18n/").append(libreriaJS)
                        .append("_").append(identificadorLocaleAplicable).append(".js").toString());
                // Both checks are needed so that a directory with that name does not count as the
                // localized library.
                if (ficheroLibreria.exists() && ficheroLibreria.isFile()) {
                    // Strips the extension again to get "mensajes_<id>"; ".js" is added back when
                    // the script tag is written.
                    nombreLibreria = new StringBuilder(ficheroLibreria.getName()).delete(ficheroLibreria.getName().indexOf(".js"),
                            ficheroLibreria.getName().length()).toString();
                } else {
                    // With no localized file, the base library name is used, as the class
                    // documentation states.
                    nombreLibreria = libreriaJS.toString();
                }
            }
            // The src is built from the context path, so it points to the same context root used
            // by the existence check.
            this.pageContext.getOut().print(new StringBuffer("<script type=\"text/javascript\" src=\"")
                    .append(((HttpServletRequest) this.pageContext.getRequest()).getContextPath()).append("/js/i18n/")
                    .append(nombreLibreria).append(".js\"></script>").toString());
            return EVAL_PAGE;
        } catch (Throwable t) {
            // Any Throwable from evaluation, lookup or writing reaches the page as a
            // JspTagException with the original cause attached.
            throw new JspTagException("Ocurrió un problema al ejecutar el tag", t);
        }
    }

    /**
     * @param libreriaJS
     *            Libreria JS que se quiere buscar, con o sin la extensión '.js'. La librería que se pretende buscar debe encontrarse bajo
     *            {@code contextoAplicacion/js/i18n/} y ser del tipo nombreFichero_&lt;id_locale&gt;.js.
     */
    public void setLibreriaJS(String libreriaJS) {
        this.libreriaJSEL = libreriaJS;
    }

    /**
     * @param locale
     *            Identificador del locale a aplicar, en caso de desear establecer uno en particular, y no el aplicable para esta sesión.
     */
    public void setLocale(String locale) {
        this.localeEL = locale;
    }
}

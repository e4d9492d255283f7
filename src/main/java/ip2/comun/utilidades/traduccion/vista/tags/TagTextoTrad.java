package ip2.comun.utilidades.traduccion.vista.tags;

import ip2.comun.utilidades.formateo.vista.FormateadorHTML;
import ip2.comun.utilidades.formateo.vista.FormateadorJavascript;
import ip2.comun.utilidades.traduccion.BundleTextosTraducidos;
import ip2.comun.utilidades.traduccion.ConfiguracionI18N;
import ip2.comun.utilidades.traduccion.Traducible;
import ip2.comun.utilidades.traduccion.negocio.LocaleHelper;

import java.util.Locale;

import javax.servlet.http.HttpServletRequest;
import javax.servlet.jsp.JspTagException;
import javax.servlet.jsp.tagext.TagSupport;

/**
 * Tag para obtener el texto traducido a partir de una clave, un nombre de bundle y un locale determinados.
 * Si no se informa el bundle se utiliza el bundle por defecto de la configuración I18N. Opcionalmente el texto
 * obtenido puede escaparse a Javascript.
 * 
 */
public class TagTextoTrad extends TagSupport implements Traducible {
    /** Contiene el nombre de esta clase */
    private static final String ESTA_CLASE = TagTextoTrad.class.getName();
    /** Contiene la clave del texto traducido que se desea obtener */
    private String claveTexto;
    /** Contiene el texto HTML en caso de ser necesario prefijar el mensaje.
     * Los caracteres que se introduzcan serán escapados al producir la salida HTML asociada.
     */
    private String htmlPrevio;
    /** Contiene el texto HTML en caso de ser necesario postfijar el mensaje.
     * Los caracteres que se introduzcan serán escapados al producir la salida HTML asociada.
     */
    private String htmlPosterior;
    /** Contiene el bundle o alias de bundle del que obtener el texto */
    private String bundle;
    /** Opción de escapar el texto resultante de la localización a Javascript, de modo que se escapen las comillas dobles o
     * simples, y ya esté preparado para utilizarse directamente desde alguna función Javascript
     */
    private Boolean escaparAJavaScript = Boolean.FALSE;
    /** Contiene el identificador del locale a aplicar, en caso de desear establecer uno en particular */
    private String locale;
    /** Contiene el locale a aplicar, obtenido a partir del atributo {@link #locale}. */
    private Locale loc = null;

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
            // Null prefix and suffix become empty strings so only strings reach escaparAHTML
            // below.
            this.htmlPrevio = (this.htmlPrevio == null) ? "" : this.htmlPrevio;
            this.htmlPosterior = (this.htmlPosterior == null) ? "" : this.htmlPosterior;
            // A null or empty bundle falls back to the alias of the default bundle of the I18N
            // configuration. The resolved values are written back into the tag fields.
            this.bundle = (this.bundle == null || "".equals(this.bundle)) ? ConfiguracionI18N.getConfiguracionI18N().getBundlePorDefecto().getAlias() : this.bundle;

            /*
             * Comprueba si el bundle es un nombre o es un alias. Si es alias, obtiene el path del mismo
             * y lo asigna a la variable bundle.
             */
            String bundleComprobado = "";
            // An alias is replaced by its bundle path; a value that is not an alias keeps its
            // name.
            if (BundleTextosTraducidos.isAlias(this.bundle)) {
                bundleComprobado = BundleTextosTraducidos.getPathBundleFromAlias(this.bundle);
            }
            // Only a non-empty resolved path overwrites the bundle, so a plain bundle name given
            // in the attribute stays as is.
            if (this.bundle == null || !bundleComprobado.equals("")) {
                this.bundle = bundleComprobado;
            }

            // Locale indicado como atributo del tag
            Locale localeTag = LocaleHelper.getLocaleFromString(this.locale, Boolean.FALSE);
            // Establece el locale a aplicar a partir del atributo del tag
            setLoc(localeTag);

            StringBuffer codigoGenerado = new StringBuffer();
            String traduccion = "";
            // Without a Locale the two-argument lookup is used; otherwise the text is fetched for
            // that Locale explicitly.
            if (this.loc == null) {
                traduccion = BundleTextosTraducidos.getTexto(this.bundle, this.claveTexto);
            } else {
                traduccion = BundleTextosTraducidos.getTexto(this.bundle, this.claveTexto, this.loc);
            }
            // escaparAJavaScript is unboxed here, so it must not be set to null; it defaults to
            // FALSE.
            if (this.escaparAJavaScript) {
                traduccion = FormateadorJavascript.escaparAJavascript(traduccion);
            }
            // Only the prefix and suffix are HTML-escaped; the translated text is written as
            // returned by the bundle, or JavaScript-escaped when requested.
            codigoGenerado.append(FormateadorHTML.escaparAHTML(htmlPrevio)).append(traduccion).append(FormateadorHTML.escaparAHTML(htmlPosterior));
            this.pageContext.getOut().print(codigoGenerado.toString());
            return EVAL_PAGE;
        } catch (Throwable t) {
            // Any Throwable raised above reaches the page as a JspTagException carrying the cause.
            throw new JspTagException("Ocurrió un problema al ejecutar el tag", t);
        }
    }

    /**
     * @param claveTexto
     *            Texto con la clave del texto traducido que se desea obtener
     */
    public void setClaveTexto(String claveTexto) {
        this.claveTexto = claveTexto;
    }

    /**
     * @param htmlPrevio
     *            Texto HTML en caso de ser necesario prefijar el mensaje.
     *            Los caracteres que se introduzcan serán escapados al producir la salida HTML asociada.
     */
    public void setHtmlPrevio(String htmlPrevio) {
        this.htmlPrevio = htmlPrevio;
    }

    /**
     * @param htmlPosterior
     *            Texto HTML en caso de ser necesario postfijar el mensaje.
     *            Los caracteres que se introduzcan serán escapados al producir la salida HTML asociada.
     */
    public void setHtmlPosterior(String htmlPosterior) {
        this.htmlPosterior = htmlPosterior;
    }

    /**
     * @param locale
     *            Identificador opcional del Locale a aplicar, en caso de desear establecer uno en particular
     */
    public void setLocale(String locale) {
        this.locale = locale;
    }

    /**
     * @param loc
     *            Locale a aplicar
     */
    public void setLoc(Locale loc) {
        this.loc = loc;
    }

    /**
     * @param bundle
     *            Bundle, o alias de bundle, de textos internacionalizados desde el que se desea obtener textos para este tag. Si no se
     *            informa explícitamente, se tomará el bundle por defecto de la configuración I18N.
     */
    public void setBundle(String bundle) {
        this.bundle = bundle;
    }

    /**
     * @param escaparAJavaScript
     *            Establecer a true para escapar el contenido obtenido, de modo que se escapen las comillas dobles o simples y ya
     *            esté preparado para utilizarse directamente desde alguna función Javascript
     */
    public void setEscaparAJavaScript(Boolean escaparAJavaScript) {
        this.escaparAJavaScript = escaparAJavaScript;
    }
}

/*
 * Custom JSP tag for a single viewer. On closing, it writes one full-size iframe named VISOR, with
 * no ID attribute and no navpanes parameter. The iframe's SRC requests ServletAccion with
 * ACCION=VER_DOC, ESTADO=1 and the escaped NOMFICHTMP and EXTENSION values.
 */
package ip2.comun.visordocumentos.vista.tags;

import javax.servlet.jsp.JspTagException;
import javax.servlet.jsp.tagext.TagSupport;

import org.apache.commons.lang3.StringEscapeUtils;

public class TagMarcosVisor extends TagSupport {

    String                  rutaDocTemp      = new String("");
    String                  extension        = new String("");

    public int doStartTag() {
        // Returning SKIP_BODY means content between the start and end tags is never evaluated; all
        // output comes from doEndTag.
        return SKIP_BODY;
    }

    public int doEndTag() throws javax.servlet.jsp.JspTagException {

    	String iframes = " <IFRAME NAME=\"VISOR\" SRC=\"ServletAccion?ACCION=VER_DOC&ESTADO=1&NOMFICHTMP="+ StringEscapeUtils.escapeHtml4(rutaDocTemp) +"&EXTENSION=" +
    			StringEscapeUtils.escapeHtml4(extension) +"\" width=\"100%\" height=\"100%\" scrolling=\"auto\" frameborder=\"0\"> </IFRAME> ";


        try {
            pageContext.getOut().print(iframes);
        } catch (Exception ex) {
            throw new JspTagException("TagMarcosVisor: " + ex.getMessage());
        }
        // EVAL_PAGE lets the container go on rendering the rest of the JSP after the iframe.
        return EVAL_PAGE;
    }
    public void setRutaDocTemp(String rutaDocTemp) {
        this.rutaDocTemp = rutaDocTemp;
    }
    public void setExtension(String extension) {
        this.extension = extension;
    }
}

/*
 * Custom JSP tag that ignores its body. When the tag closes, it writes one full-size borderless
 * iframe with NAME and ID VISOR1. The iframe's SRC asks ServletAccion for ACCION=VER_DOC, with
 * ESTADO=1, navpanes=0 and the two attribute values.
 */
package ip2.comun.visordocumentos.vista.tags;

import javax.servlet.jsp.JspTagException;
import javax.servlet.jsp.tagext.TagSupport;

import org.apache.commons.lang3.StringEscapeUtils;

public class TagMarcosDobleVisorVis1 extends TagSupport {

    String                  rutaDocTemp      = new String("");
    String                  extension        = new String("");

    public int doStartTag() {
        return SKIP_BODY;
    }

    public int doEndTag() throws javax.servlet.jsp.JspTagException {

    	// Both attribute values are HTML-escaped, so a quote in either cannot end the SRC
    	// attribute. An attribute that was never set puts its empty default into the URL.
    	String iframes = " <IFRAME NAME=\"VISOR1\"  ID=\"VISOR1\" SRC=\"ServletAccion?ACCION=VER_DOC&ESTADO=1&navpanes=0&NOMFICHTMP="+ StringEscapeUtils.escapeHtml4(rutaDocTemp) +"&EXTENSION=" + StringEscapeUtils.escapeHtml4(extension) +"\" width=\"100%\" height=\"100%\" scrolling=\"auto\" frameborder=\"0\"> </IFRAME> ";


        try {
            pageContext.getOut().print(iframes);
        } catch (Exception ex) {
            throw new JspTagException("TagMarcosDobleVisorVis1: " + ex.getMessage());
        }

        return EVAL_PAGE;
    }
    public void setRutaDocTemp(String rutaDocTemp) {
        this.rutaDocTemp = rutaDocTemp;
    }
    public void setExtension(String extension) {
        this.extension = extension;
    }
}

/*
 * Custom JSP tag that skips its body and, on closing, writes a full-size iframe with NAME and ID
 * VISOR2. Its SRC points at ServletAccion with ACCION=VER_DOC, ESTADO=1, navpanes=0 and the
 * NOMFICHTMP and EXTENSION values from the tag's attributes.
 */
package ip2.comun.visordocumentos.vista.tags;

import javax.servlet.jsp.JspTagException;
import javax.servlet.jsp.tagext.TagSupport;

import org.apache.commons.lang3.StringEscapeUtils;

public class TagMarcosDobleVisorVis2 extends TagSupport {

    String                  rutaDocTemp      = new String("");
    String                  extension        = new String("");

    public int doStartTag() {
        return SKIP_BODY;
    }

    public int doEndTag() throws javax.servlet.jsp.JspTagException {

    	// escapeHtml4 keeps a quote or angle bracket in either value inside the attribute. The
    	// container calls the setters before doEndTag runs, so both fields hold the values written
    	// on the tag.
    	String iframes = " <IFRAME NAME=\"VISOR2\" ID=\"VISOR2\"  SRC=\"ServletAccion?ACCION=VER_DOC&ESTADO=1&navpanes=0&NOMFICHTMP="+ StringEscapeUtils.escapeHtml4(rutaDocTemp) +"&EXTENSION=" +
    			StringEscapeUtils.escapeHtml4(extension) +"\" width=\"100%\" height=\"100%\" scrolling=\"auto\" frameborder=\"0\"> </IFRAME> ";


        try {
            pageContext.getOut().print(iframes);
        } catch (Exception ex) {
            // A write failure, including an IOException from the JspWriter, surfaces as a
            // JspTagException that carries only the original message.
            throw new JspTagException("TagMarcosDobleVisorVis2: " + ex.getMessage());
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

/*
 * Writes a table cell holding a help link: an image inside a javascript: link that calls
 * abreVentana with a ServletAccion URL for action HLP_AYUDAGESTION, state 0, the CODPRY and CODREC
 * attributes and the extra PARAMETROS. The LITERAL text follows below the image. Attributes arrive
 * through the setters before the tag runs. doStartTag prints nothing and skips the body, and
 * doEndTag assembles and prints the whole cell.
 */
package ip2.comun.ayuda.vista.tags;

import javax.servlet.jsp.JspException;
import javax.servlet.jsp.JspTagException;
import javax.servlet.jsp.tagext.TagSupport;

/**
 * Pinta el enlace que abre la ventana de ayuda de gestión.
 */
public class TagHelp extends TagSupport {

	/**
	 * Prefix for the message of the JspTagException thrown by doEndTag.
	 */
	private static final String ESTA_CLASE = TagHelp.class.getName();
	/**
	 * Unset text attributes default to empty strings, so the URL still contains "&CODPRY=" and
	 * "&CODREC=". IMAGEN stays null so that getIMAGEN can supply a default path.
	 */
	private String PARAMETROS = "";
	private String IMAGEN = null;
	private String LITERAL = "";
	private String CODPRY = "";
	private String CODREC = "";
	
	
    public int doStartTag() throws JspException
    {
    	try
        {
			// Only obtains the writer and prints nothing; a failure here is just printed to
			// standard error.
			pageContext.getOut();
        }
        catch(Exception e)
        {
            e.printStackTrace();
        }
        return SKIP_BODY;
    }
    
    public int doEndTag() throws JspTagException
    {
        try
        {
        	StringBuffer stringbuffer = new StringBuffer();
            stringbuffer.append("<TD WIDTH=60 ALIGN=CENTER>\n");
       		// PARAMETROS is appended as is after a literal "&", so it must already be query-string
       		// pairs such as "A=1&B=2". An empty value leaves the URL ending in "&". Both the
       		// status text and the image title are written empty.
       		stringbuffer.append("<A href=\"javascript:abreVentana('ServletAccion?")
                            .append("ACCION=HLP_AYUDAGESTION")
                            .append("&ESTADO=0")
                            .append("&CODPRY=")
                            .append(this.getCODPRY())
                            .append("&CODREC=")
                           	.append(this.getCODREC())
                           	.append("&")
                            .append(this.getPARAMETROS())
                            .append("')\" onmouseover=\"status='")
                            .append("';return true;\"")
                            .append(" onmouseout=\"status='';return true;\">\n")
                            .append("<IMG SRC=\"")
                            .append(this.getIMAGEN())
                            .append("\" BORDER=0 title=\"")
                            .append("\">")
            				.append("</A>\n<BR> ");
            
            // LITERAL is written without escaping after the line break, so any markup in it
            // reaches the page.
            stringbuffer.append(getLITERAL());
            
            stringbuffer.append("</TD>");
            
            pageContext.getOut().print(stringbuffer.toString());
            return EVAL_PAGE;
        }
        catch(Exception exception)
        {
            // Only the exception's message is carried over; the cause is not attached.
            throw new JspTagException(ESTA_CLASE + ": " + exception.getMessage());
        }
    }
    
    public void setPARAMETROS(String value)
    {
    	this.PARAMETROS= value;
    }
    
    public String getPARAMETROS()
    {
    	return this.PARAMETROS;
    }
    
    public void setIMAGEN(String value)
    {
    	this.IMAGEN = value;
    }
    
    public String getIMAGEN()
    {
    	// Only null falls back to the default image; an explicit empty string is returned
    	// unchanged.
    	if (this.IMAGEN == null) 
    	{
    		return "./images/ayuda.gif";
    	}
    	else
    	{
    		return this.IMAGEN;
    	}
    }
 
    public void setLITERAL(String value)
    {
    	this.LITERAL= value;
    }
    
    public String getLITERAL()
    {
    	return this.LITERAL;
    }
 
    public void setCODPRY(String value)
    {
    	this.CODPRY= value;
    }
    
    public String getCODPRY()
    {
    	return this.CODPRY;
    }
    
    public void setCODREC(String value)
    {
    	this.CODREC= value;
    }
    
    public String getCODREC()
    {
    	return this.CODREC;
    }
     

}

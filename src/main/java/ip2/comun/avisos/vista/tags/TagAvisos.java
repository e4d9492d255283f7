/*
 * Renders a JavaScript alert that lists the warnings in the request attribute "beanAvisos".
 * doStartTag stores that bean in a field and skips the body. doEndTag, which relies on that field,
 * builds one entry per Aviso from its upper-cased subject and its detail, both escaped with
 * escaparCadenaJS. It prints a script block only when the list has entries; otherwise it prints an
 * empty string and the page continues.
 */
package ip2.comun.avisos.vista.tags;

import ip2.comun.avisos.negocio.Aviso;
import ip2.comun.avisos.vista.BeanAvisos;

import java.util.Iterator;

import javax.servlet.http.HttpServletRequest;
import javax.servlet.jsp.JspTagException;
import javax.servlet.jsp.tagext.TagSupport;

/**
 * Muestra en un alert de JavaScript los avisos del bean de avisos de la petición.
 */
public class TagAvisos extends TagSupport {
	
	/**
	 * Set by doStartTag and read by doEndTag. It is null when the request has no "beanAvisos"
	 * attribute, and then nothing is written.
	 */
	BeanAvisos beanAvisos;

	public TagAvisos(){
		super();
	}
	public int doStartTag() 
	{		
        HttpServletRequest req = (HttpServletRequest) pageContext.getRequest();        
        beanAvisos = (BeanAvisos)req.getAttribute("beanAvisos");
		return SKIP_BODY;
	}
	
	public int doEndTag() throws JspTagException 
	{
		
    	StringBuffer codigoGenerado = new StringBuffer();
		StringBuffer avisos = new StringBuffer("");
		
		if (null!=beanAvisos && 
		    null != beanAvisos.getAvisos()){
			Iterator it = beanAvisos.getAvisos().iterator();
			while (it.hasNext()){
				Aviso aviso = (Aviso)it.next();
				// Each warning adds two alert lines, "  - SUBJECT" and the indented detail. The
				// Java literal "\\n" emits backslash-n, which JavaScript turns into a newline
				// inside the string.
				avisos.append("  - ")
                            .append(escaparCadenaJS(aviso.getAsunto().toUpperCase()))
                            .append("\\n");
				avisos.append("    ")
                            .append(escaparCadenaJS(aviso.getDetalle()))
                            .append("\\n");				
			}
			
			// Checked after the loop so an empty list emits no script and no empty alert.
			if (beanAvisos.getAvisos().size() >0){
				codigoGenerado.append("<SCRIPT language=\"JavaScript\">\n");
				codigoGenerado.append("alert(\"---------------------------------- AVISOS ----------------------------------\\n")
                                .append(avisos.toString())
                                .append("\")");			
				codigoGenerado.append("</SCRIPT>\n");
				
			}
		}
		try
        {
			pageContext.getOut().print(codigoGenerado.toString());
        	return EVAL_PAGE;
        }
        catch(Throwable t)
        {
            // Any failure while printing is wrapped with its cause kept.
            throw new JspTagException("Ocurrió un problema al ejecutar el tag", t);
        }
		
	}
	
	private static String escaparCadenaJS(String valor) {
		if (valor == null)
			return null;
		StringBuffer sb = new StringBuffer(valor.length());
		for (int i = 0; i < valor.length(); i++) {
			char c = valor.charAt(i);
			switch (c) {
				case '\\': sb.append("\\\\"); break;
				case '"': sb.append("\\\""); break;
				case '\'': sb.append("\\'"); break;
				case '\n': sb.append("\\n"); break;
				case '\r': sb.append("\\r"); break;
				case '<': sb.append("\\u003C"); break;
				case '>': sb.append("\\u003E"); break;
				case '&': sb.append("\\u0026"); break;
				default:
					if (c == (char) 0x2028 || c == (char) 0x2029 || c < 0x20) {
						String hex = Integer.toHexString(c).toUpperCase();
						sb.append("\\u");
						for (int j = hex.length(); j < 4; j++)
							sb.append('0');
						sb.append(hex);
					} else {
						sb.append(c);
					}
			}
		}
		return sb.toString();
	}
}

/*
 * Writes a script block that declares a JavaScript array of IDs and one of descriptions, filled
 * from a named list of the request attribute "Bean". When cifrado is true, a third array, named
 * after the ID array plus "Cifrado", holds each ID encrypted with the session key from
 * CifradorFRACC. doStartTag reads the bean into a field, and doEndTag uses it to build and print
 * all the code. Array names, list name and the two Boolean flags come in through setters. Every
 * value is escaped for a double-quoted JavaScript string.
 */
package ip2.comun.controlapp.vista.tags;

import ip2.comun.controlapp.negocio.BeanGenerico;
import ip2.comun.utilidades.encriptar.CifradorFRACC;
import ip2.comun.utilidades.formateo.Cadena;

import javax.servlet.http.HttpServletRequest;
import javax.servlet.jsp.JspTagException;
import javax.servlet.jsp.tagext.TagSupport;

/**
 * TagArrayJS.java
 * 
 * Crea dos arrays JS con los ids y las descripciones de una lista del bean. Los nombres de estos arrays se pasan como parametro.
 * Crea un array extra con los ids cifrados si el parametro cifrado es true. Como clave de cifrado se utiliza
 * la de la sesion del usuario (CifradorFRACC.claveSesion). Desencriptar con la misma clave.
 * 
 */
public class TagArrayJS extends TagSupport {
	private static final String ESTA_CLASE = TagArrayJS.class.getName();
	/**
	 * Set in doStartTag and read in doEndTag.
	 */
	BeanGenerico bean;
	String listaBean;
	/**
	 * Inserted verbatim as JavaScript variable names, so they must be valid identifiers. The
	 * encrypted array is named nombreArrayId + "Cifrado".
	 */
	String nombreArrayId, nombreArrayDesc;
	/**
	 * By default a leading blank entry is added and IDs are not encrypted.
	 */
	Boolean blanco = Boolean.TRUE;
	Boolean cifrado = Boolean.FALSE;

	public TagArrayJS(){
		super();
	}
	
	public int doStartTag() 
	{		
        HttpServletRequest req = (HttpServletRequest) pageContext.getRequest();
        bean = (BeanGenerico)req.getAttribute("Bean");
        
		return SKIP_BODY ;
	}
	
	public int doEndTag() throws JspTagException 
	{
		try
        {
			String claveCifrado = null;
			StringBuffer codigoHTML = new StringBuffer("<script language=\"JavaScript\">\n");
			codigoHTML.append("var ").append(nombreArrayId).append(" = new Array();\n");
			codigoHTML.append("var ").append(nombreArrayDesc).append(" = new Array();\n");
			// The session key is fetched once per run, before the loop, and only when encryption
			// is on.
			if (cifrado) {
				if (claveCifrado == null)
					claveCifrado = CifradorFRACC.claveSesion(pageContext.getSession());
				codigoHTML.append("var ").append(nombreArrayId).append("Cifrado = new Array();\n");
			}
			// The bean's list is read with 1-based indices, 1 through num_elems.
			int num_elems = bean.getNumElemsLista(listaBean);
			int contador = 0;
			// With blanco, index 0 gets an empty ID and a one-space description, so real items
			// start at 1; three items fill indices 0 to 3. An empty list gets no blank entry, and
			// its arrays stay empty.
			if (blanco && num_elems >0) {
				codigoHTML.append(nombreArrayId).append("[").append(0).append("]=\"\";\n");
				codigoHTML.append(nombreArrayDesc).append("[").append(0).append("]=\" \";\n");
				if (cifrado) {
					codigoHTML.append(nombreArrayId).append("Cifrado").append("[").append(0).append("]=\"\";\n");
				}
				contador ++;
			}
			// contador is the JavaScript index, while i is the list index. With the blank entry
			// they match (i=1 goes to [1]); without it they are one apart (i=1 goes to [0]).
			for (int i=1; i<=num_elems; i++){
				codigoHTML.append(nombreArrayId).append("[").append(contador).append("]=\"")
						.append(escaparCadenaJS(bean.getValorLista(listaBean, i, "ID").trim())).append("\";\n");
				codigoHTML.append(nombreArrayDesc).append("[").append(contador).append("]=\"")
						.append(escaparCadenaJS(bean.getValorLista(listaBean, i, "DESC").trim())).append("\";\n");
				if (cifrado){
					// The trimmed plain ID is encrypted, and the result is escaped like the other
					// values before it is written.
					String idCifrado = CifradorFRACC.encrypt(bean.getValorLista(listaBean, i, "ID").trim(), claveCifrado, false);
					codigoHTML.append(nombreArrayId).append("Cifrado").append("[").append(contador).append("]=\"")
					.append(escaparCadenaJS(idCifrado)).append("\";\n");
				}
				contador ++;
			}

			codigoHTML.append("</script>");

			pageContext.getOut().print(codigoHTML);
			return EVAL_PAGE;
        }
        catch(Throwable t)
        {
            // Any failure, including while reading the bean or encrypting, is wrapped with its
            // cause kept.
            throw new JspTagException("Ocurrió un problema al ejecutar el tag", t);
        }
	}
	
	public void setListaBean(String listaBean) {
		this.listaBean = listaBean;
	}
	
	public void setNombreArrayId(String nombreArrayId) {
		this.nombreArrayId = nombreArrayId;
	}
	
	public void setNombreArrayDesc(String nombreArrayDesc) {
		this.nombreArrayDesc = nombreArrayDesc;
	}
	
	public void setCifrado(Boolean cifrado) {
		this.cifrado = cifrado;
	}
	
	public void setBlanco(Boolean blanco) {
		this.blanco = blanco;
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

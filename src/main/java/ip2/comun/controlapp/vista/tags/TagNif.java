package ip2.comun.controlapp.vista.tags;

import javax.servlet.jsp.JspTagException;
import javax.servlet.jsp.tagext.TagSupport;

public class TagNif extends TagSupport {

	private static final String ESTA_CLASE = TagNif.class.getName();

	//Parámetros de entrada.
	String nif;
	String contador;

	/**
	 * At the end of the tag...
	 */
	public int doEndTag() throws JspTagException {
		
		try {
			
			contador = (contador == null? "" : contador);
			String nif_in = "";
			String nif_me = "";
			String nif_fi = "";
			StringBuffer campo = new StringBuffer("");
	
			// A null or empty nif prints nothing, and contador is ignored as well.
			if (nif != null && nif.compareTo("") != 0) {
				// 14 characters are split 2 + 3 + 9, so "12345678901234" gives
				// "12&nbsp;345&nbsp;678901234". 12 characters are split 3 + 9 with an empty first
				// part, so the output starts with "&nbsp;". Any other length goes whole into the
				// last part.
				if (nif.length() == 14) {
					nif_in = nif.substring(0,2);
					nif_me = nif.substring(2,5);
					nif_fi = nif.substring(5,nif.length());
				} else if (nif.length() == 12) {
					nif_me = nif.substring(0,3);
					nif_fi = nif.substring(3,nif.length());
				} else {
					nif_fi = nif;
				}
	
				campo.append(nif_in)
								.append("&nbsp;")
								.append(nif_me)
								.append("&nbsp;")
								.append(nif_fi);
				if (contador != null && contador.compareTo("") != 0) {
					campo.append("&nbsp;").append(contador);
				}
			}

			pageContext.getOut().print(campo);
			return (EVAL_PAGE);
			
		} catch (Throwable t) {
			throw new JspTagException("Ocurrió un problema al ejecutar el tag", t);
		}
	}

	public void setNif(String nif) {
		this.nif = nif;
	}

	public void setContador(String contador) {
		this.contador = contador;
	}

}

package ip2.comun.utilidadesXML.negocio;

import org.xhtmlrenderer.pdf.ITextOutputDevice;

/**
 * Agente que carga las imágenes y hojas CSS del XHTML desde una carpeta del classpath; es el de
 * GDOC con el nombre que usan las clases de FRACC.
 */
public class CustomUserAgent extends ip2.gdoc.core.utilidadesXML.CustomUserAgent {

	public CustomUserAgent(ITextOutputDevice dispositivo, String directorio) {
		super(dispositivo, directorio);
	}
}

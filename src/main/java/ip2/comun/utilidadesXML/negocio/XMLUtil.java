package ip2.comun.utilidadesXML.negocio;

import ip2.comun.excepciones.negocio.ExcepcionTecnica;
import ip2.gdoc.core.excepciones.GestorDocException;
import ip2.gdoc.core.utilidadesXML.XMLTransformer;

import java.io.InputStream;
import java.io.OutputStream;

/**
 * Transformación XSLT de un XML con las hojas incluidas resueltas en el classpath; es la de
 * {@link XMLTransformer} (salida en WINDOWS-1252) con la excepción técnica de FRACC.
 */
public class XMLUtil extends XMLTransformer {

	private static final String ESTA_CLASE = XMLUtil.class.getName();

	public XMLUtil(ip2.gdoc.core.utilidadesXML.URIResolverXSLT resolutor) {
		super(resolutor);
	}

	/**
	 * Aplica la hoja xsl al documento xml y deja el resultado en salida. Una hoja que no existe
	 * (flujo nulo) o que falla da FRACC.XML.TEC.001.
	 */
	public void transformaDoc(InputStream xsl, InputStream xml, OutputStream salida) throws ExcepcionTecnica {
		try {
			transform(xsl, xml, salida);
		} catch (GestorDocException gdEx) {
			throw new ExcepcionTecnica("FRACC.XML.TEC.001", ESTA_CLASE, "transformaDoc", gdEx,
				"No se pudo aplicar la hoja de estilos al documento.");
		}
	}
}

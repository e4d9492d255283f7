package ip2.gdoc.core.utilidadesXML;

import java.io.InputStream;

import javax.xml.transform.Source;
import javax.xml.transform.TransformerException;
import javax.xml.transform.URIResolver;
import javax.xml.transform.stream.StreamSource;

/**
 * Resuelve los xsl:include y xsl:import de una hoja como recursos del classpath bajo una carpeta
 * base, por ejemplo "/resources/visor/".
 */
public class URIResolverXSLT implements URIResolver {

	private final String base;

	public URIResolverXSLT(String base) {
		this.base = base;
	}

	@Override
	public Source resolve(String href, String baseHoja) throws TransformerException {
		InputStream hoja = URIResolverXSLT.class.getResourceAsStream(base + href);
		if (hoja == null) {
			throw new TransformerException("No existe la hoja de estilos " + base + href);
		}
		return new StreamSource(hoja, base + href);
	}
}

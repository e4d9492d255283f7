package ip2.comun.sgife.utilidades;

import ip2.gdoc.core.utilidadesXML.URIResolverXSLT;

/**
 * Resuelve los xsl:include de una hoja como recursos del classpath bajo una carpeta base, como
 * {@link URIResolverXSLT}.
 */
public class URIResolverXSL extends URIResolverXSLT {

	public URIResolverXSL(String base) {
		super(base);
	}
}

package ip2.comun.utilidadesXML.negocio;

/**
 * Resuelve los xsl:include de una hoja como recursos del classpath bajo una carpeta base; es el de
 * GDOC con el nombre que usan las clases de FRACC.
 */
public class URIResolverXSLT extends ip2.gdoc.core.utilidadesXML.URIResolverXSLT {

	public URIResolverXSLT(String base) {
		super(base);
	}
}

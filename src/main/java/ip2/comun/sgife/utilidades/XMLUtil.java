package ip2.comun.sgife.utilidades;

/**
 * Transformación XSLT con las hojas incluidas resueltas por {@link URIResolverXSL}; es la de
 * {@link ip2.comun.utilidadesXML.negocio.XMLUtil}.
 */
public class XMLUtil extends ip2.comun.utilidadesXML.negocio.XMLUtil {

	public XMLUtil(URIResolverXSL resolutor) {
		super(resolutor);
	}
}

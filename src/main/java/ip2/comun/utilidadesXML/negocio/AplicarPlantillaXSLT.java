package ip2.comun.utilidadesXML.negocio;

/**
 * Aplicación de una hoja XSLT a un XML en memoria; es la de GDOC con el nombre que usan las clases
 * de FRACC.
 */
public class AplicarPlantillaXSLT extends ip2.gdoc.core.utilidadesXML.AplicarPlantillaXSLT {
}

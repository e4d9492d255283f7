package ip2.gdoc.core.configuracion.jaxb.comunes;

/** Centro de coste de una propuesta. */
public class CCoste extends CodigoDescripcion {
}

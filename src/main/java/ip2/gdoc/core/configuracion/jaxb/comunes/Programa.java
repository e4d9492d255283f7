package ip2.gdoc.core.configuracion.jaxb.comunes;

/** Programa de una propuesta. */
public class Programa extends CodigoDescripcion {
}

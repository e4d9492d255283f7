package ip2.gdoc.core.configuracion.jaxb.comunes;

/** Concepto de una propuesta. */
public class Concepto extends CodigoDescripcion {
}

package ip2.gdoc.core.configuracion.jaxb.comunes;

/** Pago de una propuesta. */
public class Pago extends CodigoDescripcion {
}

package ip2.gdoc.core.configuracion.jaxb.comunes;

/** Concesión de una propuesta. */
public class Concesion extends CodigoDescripcion {
}

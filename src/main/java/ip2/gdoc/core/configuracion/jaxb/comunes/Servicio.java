package ip2.gdoc.core.configuracion.jaxb.comunes;

/** Servicio de una propuesta. */
public class Servicio extends CodigoDescripcion {
}

package ip2.gdoc.core.configuracion.jaxb.comunes;

/** Sección de una propuesta. */
public class Seccion extends CodigoDescripcion {
}

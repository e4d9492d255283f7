package ip2.gdoc.core.configuracion.jaxb.comunes;

/** Descuento de una propuesta. */
public class Descuento extends PartidaPresupuestaria {
}

package ip2.gdoc.core.configuracion.jaxb.comunes;

/** Impuesto de una propuesta. */
public class Impuesto extends PartidaPresupuestaria {
}

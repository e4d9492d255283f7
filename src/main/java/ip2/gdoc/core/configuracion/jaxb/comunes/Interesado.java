package ip2.gdoc.core.configuracion.jaxb.comunes;

/** Interesado de una propuesta. */
public class Interesado extends PersonaNif {
}

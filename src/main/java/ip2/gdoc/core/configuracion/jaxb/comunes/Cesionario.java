package ip2.gdoc.core.configuracion.jaxb.comunes;

/** Cesionario de una propuesta. */
public class Cesionario extends PersonaNif {
}

package ip2.gdoc.core.configuracion.jaxb.comunes;

/** Organismo que hace la propuesta, en tres líneas. */
public class Organismo extends Lineas {
}

package ip2.gdoc.core.configuracion.jaxb.comunes;

/** Cargo de un firmante, en cinco líneas. */
public class Cargo extends Lineas {
}

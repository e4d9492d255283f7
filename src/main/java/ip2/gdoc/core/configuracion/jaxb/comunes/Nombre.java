package ip2.gdoc.core.configuracion.jaxb.comunes;

/** Nombre de un firmante, en cinco líneas. */
public class Nombre extends Lineas {
}

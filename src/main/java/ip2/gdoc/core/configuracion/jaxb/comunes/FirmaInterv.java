package ip2.gdoc.core.configuracion.jaxb.comunes;

/** Firma de la intervención. */
public class FirmaInterv extends FirmaDocumento {
}

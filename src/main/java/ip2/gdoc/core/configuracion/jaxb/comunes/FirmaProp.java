package ip2.gdoc.core.configuracion.jaxb.comunes;

/** Firma del proponente. */
public class FirmaProp extends FirmaDocumento {
}

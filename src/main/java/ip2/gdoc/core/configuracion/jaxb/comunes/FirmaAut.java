package ip2.gdoc.core.configuracion.jaxb.comunes;

/** Firma de la autorización. */
public class FirmaAut extends FirmaDocumento {
}

package ip2.gdoc.sgife.cliente.eni.axis;

/**
 * Estándar y versión de una firma tal como los nombra SGIFE: XAdES 1.2.2, 1.3.2 y 1.4.1, CAdES
 * 1.8.1 y PAdES 1.1.1.
 */
public enum EnumTipoVersFirma {

	X122, X132, X141, C181, P111;

	public String getValue() {
		return name();
	}
}

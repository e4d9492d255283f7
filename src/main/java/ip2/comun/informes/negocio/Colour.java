package ip2.comun.informes.negocio;

/**
 * Color de un elemento de informe, por su valor RGB en hexadecimal (sin "#", en mayúsculas).
 */
public class Colour {

	private final String valorHexadecimal;

	public Colour(String valorHexadecimal) {
		this.valorHexadecimal = valorHexadecimal;
	}

	public String getValorHexadecimal() {
		return valorHexadecimal;
	}
}

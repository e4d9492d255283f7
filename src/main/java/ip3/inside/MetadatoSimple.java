package ip3.inside;

/**
 * Metadato adicional (complementario) de un documento Inside: nombre y valor.
 */
public class MetadatoSimple {

	private String name;
	private String valor;

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	public String getValor() {
		return valor;
	}

	public void setValor(String valor) {
		this.valor = valor;
	}
}

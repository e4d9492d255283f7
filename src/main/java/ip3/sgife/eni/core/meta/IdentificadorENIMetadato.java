package ip3.sgife.eni.core.meta;

/**
 * Metadato Identificador de un documento ENI (ES_&lt;órgano&gt;_&lt;año&gt;_&lt;id específico&gt;).
 */
public class IdentificadorENIMetadato {

	private final String valor;

	public IdentificadorENIMetadato(String valor) {
		this.valor = valor;
	}

	public String getValor() {
		return valor;
	}
}

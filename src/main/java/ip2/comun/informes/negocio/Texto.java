package ip2.comun.informes.negocio;

/**
 * Texto de un informe (título, subtítulo, cabecera de columna) con su estilo.
 */
public class Texto {

	private final String literal;
	private final Estilo estilo;

	/** @param estilo estilo del texto; null si no tiene (se aplica el estilo por defecto). */
	public Texto(String literal, Estilo estilo) {
		this.literal = literal;
		this.estilo = estilo;
	}

	public String getLiteral() {
		return literal;
	}

	public Estilo getEstilo() {
		return estilo;
	}
}

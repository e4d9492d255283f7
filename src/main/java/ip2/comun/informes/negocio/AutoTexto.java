package ip2.comun.informes.negocio;

/**
 * Autotexto de la cabecera o del pie de un informe: uno de los predefinidos (números de página,
 * fecha de creación) o un texto libre.
 */
public class AutoTexto {

	/** Tipos de los autotextos predefinidos. */
	public static final int PAGINA_X_DE_Y = 1;
	public static final int PAGINA_X_BARRA_Y = 2;
	public static final int PAGINA_X = 3;
	public static final int FECHA_CREACION = 4;
	public static final int FECHA_HORA_CREACION = 5;
	/** Tipo del autotexto libre, con su propio literal. */
	public static final int LIBRE = 6;

	private final int tipo;
	private final String literal;
	private final AlineacionBandaHorizontal alineacionBandaHorizontal;

	public AutoTexto(int tipo, String literal, AlineacionBandaHorizontal alineacionBandaHorizontal) {
		this.tipo = tipo;
		this.literal = literal;
		this.alineacionBandaHorizontal = alineacionBandaHorizontal;
	}

	public int getTipo() {
		return tipo;
	}

	public String getLiteral() {
		return literal;
	}

	public AlineacionBandaHorizontal getAlineacionBandaHorizontal() {
		return alineacionBandaHorizontal;
	}
}

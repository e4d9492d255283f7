package ip2.comun.informes.negocio;

/**
 * Columna de un informe dinámico: su cabecera, el tipo y el estilo de sus datos, su anchura y su
 * operación de totalización.
 */
public class Columna {

	private final Texto textoCabeceraColumna;
	private final TipoDato tipoDato;
	private final int anchoMm;
	private boolean anchoAjustableALongitudDato;
	private boolean indicadorExclusionDeInforme;
	private Estilo estiloDetalleColumna;
	private Estilo estiloOperacionTotalizadora;
	private OperacionTotalizadora operacionTotalizadora;

	/**
	 * @param textoCabeceraColumna texto de la cabecera con su estilo.
	 * @param tipoDato tipo de los datos de la columna.
	 * @param anchoMm anchura de la columna en milímetros.
	 */
	public Columna(Texto textoCabeceraColumna, TipoDato tipoDato, int anchoMm) {
		this.textoCabeceraColumna = textoCabeceraColumna;
		this.tipoDato = tipoDato;
		this.anchoMm = anchoMm;
	}

	public Texto getTextoCabeceraColumna() {
		return textoCabeceraColumna;
	}

	public TipoDato getTipoDato() {
		return tipoDato;
	}

	public int getAnchoMm() {
		return anchoMm;
	}

	/** Si la anchura de la columna sigue a la longitud de sus datos (la anchura dada no cuenta). */
	public boolean isAnchoAjustableALongitudDato() {
		return anchoAjustableALongitudDato;
	}

	public void setAnchoAjustableALongitudDato(boolean anchoAjustableALongitudDato) {
		this.anchoAjustableALongitudDato = anchoAjustableALongitudDato;
	}

	/** Si la columna se deja fuera del informe. */
	public boolean isIndicadorExclusionDeInforme() {
		return indicadorExclusionDeInforme;
	}

	public void setIndicadorExclusionDeInforme(boolean indicadorExclusionDeInforme) {
		this.indicadorExclusionDeInforme = indicadorExclusionDeInforme;
	}

	/** Estilo de los datos de la columna (con su patrón de formato). */
	public Estilo getEstiloDetalleColumna() {
		return estiloDetalleColumna;
	}

	public void setEstiloDetalleColumna(Estilo estiloDetalleColumna) {
		this.estiloDetalleColumna = estiloDetalleColumna;
	}

	/** Estilo del total de la columna. */
	public Estilo getEstiloOperacionTotalizadora() {
		return estiloOperacionTotalizadora;
	}

	public void setEstiloOperacionTotalizadora(Estilo estiloOperacionTotalizadora) {
		this.estiloOperacionTotalizadora = estiloOperacionTotalizadora;
	}

	public OperacionTotalizadora getOperacionTotalizadora() {
		return operacionTotalizadora;
	}

	public void setOperacionTotalizadora(OperacionTotalizadora operacionTotalizadora) {
		this.operacionTotalizadora = operacionTotalizadora;
	}
}

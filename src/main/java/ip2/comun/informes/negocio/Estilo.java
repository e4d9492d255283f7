/*
 * Holds one report element's style as mutable, optional properties and builds five shared default
 * styles through porDefecto. Each default sets only the font, both alignments and the text and
 * background colours; the border colour, the borders, the padding and the data pattern stay null.
 * DJHelper.clonarEstilo copies each field one by one into a new instance, so a field added here
 * must also be copied there, or clones will lose it.
 */
package ip2.comun.informes.negocio;

/**
 * Estilo de un elemento de informe: fuente, alineaciones, colores, bordes, relleno y patrón de
 * formato del dato. Una propiedad a null no está definida en el estilo (el diseñador toma la del
 * estilo por defecto del tipo de elemento). Los estilos por defecto son compartidos: se usan
 * clonados con {@link DJHelper#clonarEstilo(Estilo)}.
 */
public class Estilo {

	/**
	 * Title and subtitle differ only in size, 11 against 9; sizes 11, 9 and 7 are all among the
	 * Constantes.TAMANIOS_TEXTO options.
	 */
	public static final Estilo ESTILO_TITULO_POR_DEFECTO = porDefecto(11, true, AlineacionHorizontal.CENTRO, "000000", "FFFFFF");
	public static final Estilo ESTILO_SUBTITULO_POR_DEFECTO = porDefecto(9, true, AlineacionHorizontal.CENTRO, "000000", "FFFFFF");
	/**
	 * Column headers are the only default with light text, FFFFFF on 000080; every other default
	 * uses 000000 text.
	 */
	public static final Estilo ESTILO_CABECERA_COLUMNA_POR_DEFECTO = porDefecto(7, true, AlineacionHorizontal.CENTRO, "FFFFFF", "000080");
	/**
	 * Detail cells are the only non-bold default, and are left-aligned so text data lines up.
	 */
	public static final Estilo ESTILO_DETALLE_COLUMNAS_POR_DEFECTO = porDefecto(7, false, AlineacionHorizontal.IZQUIERDA, "000000", "FFFFFF");
	/**
	 * Totals are right-aligned and set on C0C0C0, so a sum such as 1.234,56 sits under the numbers
	 * it adds.
	 */
	public static final Estilo ESTILO_OPERACION_TOTALIZADORA_POR_DEFECTO = porDefecto(7, true, AlineacionHorizontal.DERECHA, "000000", "C0C0C0");

	/**
	 * Every field starts null, and a setter with null clears a property back to undefined.
	 */
	private Fuente fuente;
	private AlineacionHorizontal alineacionHorizontal;
	private AlineacionVertical alineacionVertical;
	private Colour colorDeTexto;
	private Colour colorDeFondo;
	private Colour colorDeBorde;
	private Borde borde;
	private Borde bordeSuperior;
	private Borde bordeInferior;
	private Borde bordeDerecho;
	private Borde bordeIzquierdo;
	/**
	 * Integer rather than int, so an unset padding (null) is kept apart from an explicit padding
	 * of 0.
	 */
	private Integer padding;
	/**
	 * Holds a key of one of the Constantes.PATRONES_FORMATEO_DATOS_* maps, for example
	 * "dd/MM/yyyy".
	 */
	private String patronDato;

	/** Estilo por defecto: Arial, centrado en vertical, con el tamaño, la alineación y los colores dados. */
	private static Estilo porDefecto(int tamanio, boolean negrita, AlineacionHorizontal alineacion, String colorTexto,
			String colorFondo) {
		Estilo estilo = new Estilo();
		// Underline and italic are false in every default; only size and bold vary.
		estilo.setFuente(new Fuente("Arial", tamanio, negrita, false, false));
		estilo.setAlineacionHorizontal(alineacion);
		estilo.setAlineacionVertical(AlineacionVertical.CENTRO);
		estilo.setColorDeTexto(new Colour(colorTexto));
		estilo.setColorDeFondo(new Colour(colorFondo));
		return estilo;
	}

	public Fuente getFuente() {
		return fuente;
	}

	public void setFuente(Fuente fuente) {
		this.fuente = fuente;
	}

	public AlineacionHorizontal getAlineacionHorizontal() {
		return alineacionHorizontal;
	}

	public void setAlineacionHorizontal(AlineacionHorizontal alineacionHorizontal) {
		this.alineacionHorizontal = alineacionHorizontal;
	}

	public AlineacionVertical getAlineacionVertical() {
		return alineacionVertical;
	}

	public void setAlineacionVertical(AlineacionVertical alineacionVertical) {
		this.alineacionVertical = alineacionVertical;
	}

	public Colour getColorDeTexto() {
		return colorDeTexto;
	}

	public void setColorDeTexto(Colour colorDeTexto) {
		this.colorDeTexto = colorDeTexto;
	}

	public Colour getColorDeFondo() {
		return colorDeFondo;
	}

	public void setColorDeFondo(Colour colorDeFondo) {
		this.colorDeFondo = colorDeFondo;
	}

	public Colour getColorDeBorde() {
		return colorDeBorde;
	}

	public void setColorDeBorde(Colour colorDeBorde) {
		this.colorDeBorde = colorDeBorde;
	}

	public Borde getBorde() {
		return borde;
	}

	public void setBorde(Borde borde) {
		this.borde = borde;
	}

	public Borde getBordeSuperior() {
		return bordeSuperior;
	}

	public void setBordeSuperior(Borde bordeSuperior) {
		this.bordeSuperior = bordeSuperior;
	}

	public Borde getBordeInferior() {
		return bordeInferior;
	}

	public void setBordeInferior(Borde bordeInferior) {
		this.bordeInferior = bordeInferior;
	}

	public Borde getBordeDerecho() {
		return bordeDerecho;
	}

	public void setBordeDerecho(Borde bordeDerecho) {
		this.bordeDerecho = bordeDerecho;
	}

	public Borde getBordeIzquierdo() {
		return bordeIzquierdo;
	}

	public void setBordeIzquierdo(Borde bordeIzquierdo) {
		this.bordeIzquierdo = bordeIzquierdo;
	}

	public Integer getPadding() {
		return padding;
	}

	public void setPadding(Integer padding) {
		this.padding = padding;
	}

	public String getPatronDato() {
		return patronDato;
	}

	public void setPatronDato(String patronDato) {
		this.patronDato = patronDato;
	}
}

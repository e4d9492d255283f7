package ip2.comun.estructuras.negocio.metadatos;

import ip2.comun.spce.negocio.TOColumna;

/**
 * Atributo de una superestructura (tabla SPCE_ATRIBUTOS): una columna de su tabla, con su formato
 * (N número, F/D fecha, T/R fecha y hora, C texto) y lo que se puede hacer con él. Es también la
 * columna del resultado de las consultas en que aparece.
 */
public class Atributo extends TOColumna {

	private final String columna;
	private final boolean distribuible;
	private final boolean agregable;
	private final String tablaDenominacion;

	/**
	 * @param tablaDenominacion tabla (CODIGO, NOMBRE) con la denominación de cada valor; null si el
	 *        atributo no está codificado.
	 */
	public Atributo(String codigo, String descripcion, String columna, String formato, boolean importe,
			boolean superficie, boolean distribuible, boolean agregable, String tablaDenominacion) {
		super(codigo, descripcion, formato, importe, superficie);
		this.columna = columna;
		this.distribuible = distribuible;
		this.agregable = agregable;
		this.tablaDenominacion = tablaDenominacion;
	}

	public String getColumna() {
		return columna;
	}

	/** Si se puede agrupar por el atributo. */
	public boolean isDistribuible() {
		return distribuible;
	}

	/** Si el atributo se puede sumar en la salida. */
	public boolean isAgregable() {
		return agregable;
	}

	public String getTablaDenominacion() {
		return tablaDenominacion;
	}
}

package ip2.comun.spce.negocio;

/**
 * Columna del resultado de una consulta: código (nombre de la columna en la tabla SPCE del Bean),
 * descripción y formato (la primera letra: N número, F/D fecha, T/R fecha y hora, C texto).
 */
public class TOColumna {

	private final String codigo;
	private final String descripcion;
	private final String formato;
	private final boolean importe;
	private final boolean superficie;

	public TOColumna(String codigo, String descripcion, String formato, boolean importe, boolean superficie) {
		this.codigo = codigo;
		this.descripcion = descripcion;
		this.formato = formato;
		this.importe = importe;
		this.superficie = superficie;
	}

	public String getCodigo() {
		return codigo;
	}

	public String getDescripcion() {
		return descripcion;
	}

	public String getFormato() {
		return formato;
	}

	/** Si la columna es un importe (se presenta con la escala de importes). */
	public boolean isImporte() {
		return importe;
	}

	/** Si la columna es una superficie (se presenta con la escala de superficies). */
	public boolean isSuperficie() {
		return superficie;
	}

	/** Si la columna es una fecha (formatos F, D, T y R). */
	public boolean isFecha() {
		return "FDTR".indexOf(formato.charAt(0)) >= 0;
	}
}

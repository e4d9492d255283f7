package ip2.comun.informes.negocio;

/**
 * Tipo del dato de una columna de informe: decide los patrones de formato que se le ofrecen.
 */
public enum TipoDato {
	CADENA_TEXTO_FIJO, CADENA_TEXTO_VARIABLE, FECHA, FECHA_Y_HORA, IMPORTE, NUMERICO;

	public boolean isCadenaTextoFijo() {
		return this == CADENA_TEXTO_FIJO;
	}

	public boolean isCadenaTextoVariable() {
		return this == CADENA_TEXTO_VARIABLE;
	}

	public boolean isFecha() {
		return this == FECHA;
	}

	public boolean isFechaYHora() {
		return this == FECHA_Y_HORA;
	}

	public boolean isImporte() {
		return this == IMPORTE;
	}

	public boolean isNumerico() {
		return this == NUMERICO;
	}
}

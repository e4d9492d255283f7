package ip2.comun.informes.negocio;

/**
 * Operación con la que se totaliza una columna al pie del informe.
 */
public enum OperacionTotalizadora {
	SUMA, MEDIA, CUENTA, MAXIMO, MINIMO;

	/** Nombre de la operación, el que viaja en los formularios del diseñador. */
	public static String getNombreOperacion(OperacionTotalizadora operacion) {
		return operacion.name();
	}
}

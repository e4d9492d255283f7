package ip2.comun.informes.negocio;

/**
 * Posición de un autotexto en la banda de la cabecera o del pie del informe.
 */
public enum AlineacionBandaHorizontal {
	IZQUIERDA, CENTRO, DERECHA
}

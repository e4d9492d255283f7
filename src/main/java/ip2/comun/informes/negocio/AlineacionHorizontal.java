package ip2.comun.informes.negocio;

/**
 * Alineación horizontal del texto de un elemento de informe.
 */
public enum AlineacionHorizontal {
	IZQUIERDA, CENTRO, DERECHA, JUSTIFICADO
}

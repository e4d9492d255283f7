package ip2.comun.informes.negocio;

/**
 * Alineación vertical del texto de un elemento de informe.
 */
public enum AlineacionVertical {
	SUPERIOR, CENTRO, INFERIOR
}

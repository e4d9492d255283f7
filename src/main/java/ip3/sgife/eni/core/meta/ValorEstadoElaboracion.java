package ip3.sgife.eni.core.meta;

/**
 * Estados de elaboración del ENI: EE01 original, EE02 copia electrónica auténtica con cambio de
 * formato, EE03 copia auténtica de papel, EE04 copia parcial auténtica, EE99 otros.
 */
public enum ValorEstadoElaboracion {
	EE01, EE02, EE03, EE04, EE99;

	/** El estado de ese código (IllegalArgumentException si no lo es de ninguno). */
	public static ValorEstadoElaboracion getEstadoElaboracion(String codigo) {
		return valueOf(codigo);
	}

	public String nombre() {
		return name();
	}
}

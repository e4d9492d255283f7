package ip2.comun.informes.vista;

/**
 * Un autotexto predefinido que el diseñador ofrece en la cabecera y el pie del informe.
 */
public class TODatosAutoTexto {

	private final String valueCheck;
	private final Integer tipoAutoTexto;
	private final String literalI18N;

	/**
	 * @param valueCheck valor de su casilla en el formulario.
	 * @param tipoAutoTexto tipo del autotexto (AutoTexto.PAGINA_X_DE_Y...).
	 * @param literalI18N clave de su literal en FRACCBundle.
	 */
	public TODatosAutoTexto(String valueCheck, Integer tipoAutoTexto, String literalI18N) {
		this.valueCheck = valueCheck;
		this.tipoAutoTexto = tipoAutoTexto;
		this.literalI18N = literalI18N;
	}

	public String getValueCheck() {
		return valueCheck;
	}

	public Integer getTipoAutoTexto() {
		return tipoAutoTexto;
	}

	public String getLiteralI18N() {
		return literalI18N;
	}
}

package es.cylenia.comunes;

/**
 * Resultado de validar un documento firmado (XAdES, CAdES o PAdES): si es válido, si sus firmas
 * son íntegras (aunque no sea válido por la confianza o vigencia del firmante), el motivo de
 * invalidez y la estructura de firmas en Base64 del informe de @firma.
 */
public class ResValXPC {

	private boolean valida;
	private boolean integra;
	private String mensaje;
	private String estructuraFirmas;

	public boolean isValida() {
		return valida;
	}

	public void setValida(boolean valida) {
		this.valida = valida;
	}

	public boolean isIntegra() {
		return integra;
	}

	public void setIntegra(boolean integra) {
		this.integra = integra;
	}

	public String getMensaje() {
		return mensaje;
	}

	public void setMensaje(String mensaje) {
		this.mensaje = mensaje;
	}

	public String getEstructuraFirmas() {
		return estructuraFirmas;
	}

	public void setEstructuraFirmas(String estructuraFirmas) {
		this.estructuraFirmas = estructuraFirmas;
	}
}

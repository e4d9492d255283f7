package ip3.sgife.eni.core.upgrade;

/**
 * Resultado de la ampliación de una firma en la plataforma @firma: si se amplió, la firma
 * ampliada en Base64, el mensaje del servicio y el formato y perfil AdES que informa (solo se
 * guardan).
 */
public class UpgradeResultBean {

	private boolean resultado;
	private String datos;
	private String message;
	private String formato_firma;
	private String perfil_AdES;

	public boolean isResultado() {
		return resultado;
	}

	public void setResultado(boolean resultado) {
		this.resultado = resultado;
	}

	/** Firma ampliada en Base64. */
	public String getDatos() {
		return datos;
	}

	public void setDatos(String datos) {
		this.datos = datos;
	}

	public String getMessage() {
		return message;
	}

	public void setMessage(String message) {
		this.message = message;
	}

	public void setFormato_firma(String formato_firma) {
		this.formato_firma = formato_firma;
	}

	public void setPerfil_AdES(String perfil_AdES) {
		this.perfil_AdES = perfil_AdES;
	}
}

package ip2.comun.avisos.negocio;

import java.io.Serializable;

/**
 * Aviso para el usuario: un asunto y su detalle.
 */
public class Aviso implements Serializable {

	private static final long serialVersionUID = 1L;

	private final String asunto;
	private final String detalle;

	public Aviso(String asunto, String detalle) {
		this.asunto = asunto;
		this.detalle = detalle;
	}

	public String getAsunto() {
		return asunto;
	}

	public String getDetalle() {
		return detalle;
	}
}

package ip2.comun.avisos.negocio;

import java.io.Serializable;
import java.util.Date;

/**
 * Aviso que se muestra a los usuarios a los que se env&iacute;a (TB_AVISOS) hasta su fecha
 * l&iacute;mite de aparici&oacute;n.
 */
public class Aviso implements Serializable {

	private static final long serialVersionUID = 1L;

	private final String identificador;
	private final String asunto;
	private final String detalle;
	private final Date fechaLimiteAparicion;
	private final int tipoComunicacion;

	/**
	 * @param identificador Identificador del aviso.
	 * @param asunto Asunto.
	 * @param detalle Texto del aviso.
	 * @param fechaLimiteAparicion Momento a partir del cual el aviso ya no aparece; <code>null</code>
	 * si no deja de aparecer.
	 * @param tipoComunicacion 0 si el aviso se comunica tambi&eacute;n por correo electr&oacute;nico, 1 si
	 * s&oacute;lo en la aplicaci&oacute;n.
	 */
	public Aviso(String identificador, String asunto, String detalle, Date fechaLimiteAparicion,
			int tipoComunicacion) {
		this.identificador = identificador;
		this.asunto = asunto;
		this.detalle = detalle;
		this.fechaLimiteAparicion = fechaLimiteAparicion;
		this.tipoComunicacion = tipoComunicacion;
	}

	public String getIdentificador() {
		return identificador;
	}

	public String getAsunto() {
		return asunto;
	}

	public String getDetalle() {
		return detalle;
	}

	public Date getFechaLimiteAparicion() {
		return fechaLimiteAparicion;
	}

	public int getTipoComunicacion() {
		return tipoComunicacion;
	}

	public String toString() {
		return "Aviso[" + identificador + ", " + asunto + ", " + detalle + ", " + fechaLimiteAparicion + ", "
			+ tipoComunicacion + "]";
	}
}

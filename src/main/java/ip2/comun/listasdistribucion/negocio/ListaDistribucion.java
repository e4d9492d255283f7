package ip2.comun.listasdistribucion.negocio;

import java.io.Serializable;

/**
 * Lista de distribuci&oacute;n: un grupo de usuarios con nombre (TB_LISTAS_DISTRIBUCION) al que se
 * dirigen notificaciones y avisos.
 */
public class ListaDistribucion implements Serializable {

	private static final long serialVersionUID = 1L;

	private final String identificador;

	public ListaDistribucion(String identificador) {
		this.identificador = identificador;
	}

	public String getIdentificador() {
		return identificador;
	}
}

package ip3.sgife.eni.core.meta;

/**
 * Metadato EstadoElaboracion: su valor y, para las copias (EE02), el identificador del documento
 * de origen.
 */
public class EstadoElaboracion {

	private ValorEstadoElaboracion valorEstadoElaboracion;
	private String identificadorDocumentoOrigen;

	public ValorEstadoElaboracion getValorEstadoElaboracion() {
		return valorEstadoElaboracion;
	}

	public void setValorEstadoElaboracion(ValorEstadoElaboracion valorEstadoElaboracion) {
		this.valorEstadoElaboracion = valorEstadoElaboracion;
	}

	public String getIdentificadorDocumentoOrigen() {
		return identificadorDocumentoOrigen;
	}

	public void setIdentificadorDocumentoOrigen(String identificadorDocumentoOrigen) {
		this.identificadorDocumentoOrigen = identificadorDocumentoOrigen;
	}
}

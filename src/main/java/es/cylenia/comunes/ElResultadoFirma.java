package es.cylenia.comunes;

/**
 * Resultado de firmar un documento: el código ("000" si se ha firmado), su mensaje y el documento
 * firmado.
 */
public class ElResultadoFirma {

	public static final String CORRECTO = "000";

	private final String codigo;
	private final String mensaje;
	private final byte[] datos;

	public ElResultadoFirma(String codigo, String mensaje, byte[] datos) {
		this.codigo = codigo;
		this.mensaje = mensaje;
		this.datos = datos;
	}

	public boolean esCorrecto() {
		return CORRECTO.equals(codigo);
	}

	public String obtenerCodigo() {
		return codigo;
	}

	public String obtenerMensaje() {
		return mensaje;
	}

	public byte[] obtenerDatos() {
		return datos;
	}
}

package es.cylenia.comunes;

/**
 * Resultado de la validación de las firmas de un documento: el código (000 si es válida; si no,
 * el de SIAError), su descripción, el mensaje del error y el documento validado.
 */
public class ElResultadoValidacionGenerica {

	/** Código de una validación correcta. */
	public static final String VALIDO = "000";

	protected final String codigo;
	protected final String descripcion;
	protected final String mensaje;
	protected final byte[] documento;

	public ElResultadoValidacionGenerica(String codigo, String descripcion, String mensaje, byte[] documento) {
		this.codigo = codigo;
		this.descripcion = descripcion;
		this.mensaje = mensaje;
		this.documento = documento;
	}

	/** Igual que el anterior; el fichero de CAs, el sistema y si valida el servidor son el contexto de la validación. */
	public ElResultadoValidacionGenerica(String codigo, String descripcion, String mensaje, byte[] documento, String rutaCAIni,
		String sistema, boolean esServidor) {
		this(codigo, descripcion, mensaje, documento);
	}

	/** En las subclases, SGIFEException si la validación no se ha podido completar. */
	public boolean esValido() throws SGIFEException {
		return VALIDO.equals(codigo);
	}

	/** Código del error, o null si es válido. */
	public String obtenerCodigoInvalidez() {
		return VALIDO.equals(codigo) ? null : codigo;
	}

	/** Descripción del error, o null si es válido. */
	public String obtenerDescripcionInvalidez() {
		return VALIDO.equals(codigo) ? null : descripcion;
	}

	public String getCodigoConstructor() {
		return codigo;
	}
}

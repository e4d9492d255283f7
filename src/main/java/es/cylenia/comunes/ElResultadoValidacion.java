package es.cylenia.comunes;

/**
 * Resultado de validar las firmas de un documento con el cliente SGIFE, en local o en el servicio,
 * con la estructura de sus firmas. Si la validación no se ha completado (el documento no lleva una
 * firma reconocida o el servicio no ha contestado), esValido lanza SGIFEException con su código.
 */
public class ElResultadoValidacion extends ElResultadoValidacionGenerica {

	/** Códigos con que la validación no llega a comprobar ninguna firma. */
	private static final String[] NO_COMPLETADA = { "698", "699" };

	private final boolean completada;
	private final byte[] estructuraFirmas;

	public ElResultadoValidacion(String codigo, String descripcion, String mensaje, byte[] estructuraFirmas, boolean completada) {
		super(codigo, descripcion, mensaje, null);
		this.estructuraFirmas = estructuraFirmas;
		this.completada = completada && !java.util.Arrays.asList(NO_COMPLETADA).contains(codigo);
	}

	/** El resultado de una validación local, con la estructura de las firmas del documento. */
	public ElResultadoValidacion(ElResultadoValidacionGenerica local, byte[] estructuraFirmas) {
		this(local.codigo, local.descripcion, local.mensaje, estructuraFirmas, true);
	}

	@Override
	public boolean esValido() throws SGIFEException {
		if (!completada) {
			throw new SGIFEException(codigo, descripcion, null);
		}
		return super.esValido();
	}

	public String obtenerMensajeInvalidez() {
		return VALIDO.equals(codigo) ? null : mensaje;
	}

	/** Estructura de las firmas del documento (XML), o null si no se ha obtenido. */
	public byte[] obtenerEstructuraFirmasBytes() {
		return estructuraFirmas;
	}

	/** Descripción con que se ha construido el resultado, sea válido o no. */
	public String getDescripcionConstructor() {
		return descripcion;
	}
}

package es.cylenia.cliente.SGIFE;

import es.cylenia.cliente.CompiladoWS.DatosUUID;
import es.cylenia.cliente.CompiladoWS.Uuid;
import es.cylenia.cliente.impl.VisualizarComun;
import es.cylenia.comunes.GenericException;

/**
 * Visualización de firmas de SGIFE: las vistas locales y las del servicio de VisualizarComun, más
 * los atajos que usan las aplicaciones (estructura de firmas por identificador o por documento,
 * del repositorio, y los datos de un UUID en el repositorio de otro sistema).
 */
public class Visualizar extends VisualizarComun {

	private final String usuario;
	private final String contra;
	private final String aplicacion;
	private String url;

	/** Sin identidad: solo para las vistas locales. */
	public Visualizar() {
		this(null, null, null, null);
	}

	public Visualizar(String usuario, String contra, String sistema, String aplicacion) {
		super(usuario, contra, sistema, aplicacion);
		this.usuario = usuario;
		this.contra = contra;
		this.aplicacion = aplicacion;
	}

	@Override
	public void establecerURLServicio(String url) {
		super.establecerURLServicio(url);
		if (url != null) {
			this.url = url;
		}
	}

	/** Estructura de las firmas (XML) del documento almacenado con ese identificador. */
	public byte[] obtenerFirmas(String id) throws GenericException {
		return obtenerXmlFirmasServicio(id);
	}

	/** Estructura de las firmas (XML) del documento firmado. */
	public byte[] obtenerFirmas(byte[] firma) throws GenericException {
		return obtenerXmlFirmasServicio(firma);
	}

	/** Estructura de las firmas (XML de visualización) del documento del repositorio. */
	public byte[] obtenerXmlFirmasServicioMap(String id) throws GenericException {
		return obtenerXmlFirmasServicioMap(id, true);
	}

	public byte[] obtenerXmlFirmasServicioMap(byte[] firma) throws GenericException {
		return obtenerXmlFirmasServicioMap(firma, true);
	}

	public byte[] obtenerHtmlFirmasServicioMap(String id) throws GenericException {
		return obtenerHtmlFirmasServicioMap(id, true);
	}

	/** Datos del UUID en el repositorio del sistema dado, con el mismo usuario y aplicación. */
	public DatosUUID obtenerIdByUUID(String uuid, String sistemaRepositorio) throws GenericException {
		Visualizar otro = new Visualizar(usuario, contra, sistemaRepositorio, aplicacion);
		otro.establecerURLServicio(url);
		return otro.obtenerIdByUUID(uuid);
	}

	/** El UUID del documento almacenado con ese identificador. */
	public Uuid obtenerUUID(String id, boolean repositorio) throws GenericException {
		return obtenerUUIDById(id, repositorio);
	}
}

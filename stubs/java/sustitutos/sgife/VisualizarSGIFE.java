package sustitutos.sgife;

import es.cylenia.servicio.CompiladoWS.CosasAFirmar;
import es.cylenia.servicio.CompiladoWS.Datos;
import es.cylenia.servicio.CompiladoWS.DatosUUID;
import es.cylenia.servicio.CompiladoWS.Firmante;
import es.cylenia.servicio.CompiladoWS.InfoOriginal;
import es.cylenia.servicio.CompiladoWS.Uuid;
import es.cylenia.servicio.CompiladoWS.VisualizarPort;
import es.cylenia.servicio.CompiladoWS.holders.TresultadoHolder;

import java.rmi.RemoteException;

/**
 * Sustituto del servicio "visualizar" del servidor SGIFE (implementación del tie VisualizarPort_Tie que
 * genera wscompile, servida por JAXRPCServlet): da el UUID de un documento almacenado y su reto y
 * respuesta. Las vistas y validaciones de firmas y la extracción del original contestan el código
 * NO_DISPONIBLE.
 */
public class VisualizarSGIFE extends ServicioSGIFE implements VisualizarPort {

	@Override
	public Uuid obtenerUUID(String id, TresultadoHolder resultado, Firmante firmante, boolean repositorio) throws RemoteException {
		String[] fila = fila(firmante, resultado, "ID", id, "UUID");
		return fila == null ? null : new Uuid(id, fila[0]);
	}

	/** Reto y respuesta del documento de ese UUID (como lo llama VisualizarComun). */
	@Override
	public DatosUUID obtenerRetoRespuestabyId(String id, String userRepositorio, TresultadoHolder resultado, Firmante firmante,
			boolean repositorio) throws RemoteException {
		String[] fila = fila(firmante, resultado, "UUID", id, "ID", "PREGUNTA", "RESPUESTA", "NOMBRE");
		return fila == null ? null
				: new DatosUUID(fila[0], fila[1], fila[2], Boolean.FALSE, null, fila[3], null, Boolean.FALSE, Boolean.FALSE);
	}

	/** La fila del documento con el resultado de la consulta; null si el usuario no es el admitido o el documento no está. */
	private String[] fila(Firmante firmante, TresultadoHolder resultado, String clave, String valor, String... buscadas)
			throws RemoteException {
		if (!autorizado(firmante)) {
			resultado.value = resultado(NO_AUTORIZADO, TEXTO_NO_AUTORIZADO);
			return null;
		}
		String[] fila = fila(clave, valor, buscadas);
		resultado.value = fila == null ? resultado(NO_EXISTE, "No existe el documento " + valor) : resultado(CORRECTO, "Documento consultado");
		return fila;
	}

	// ------------------------------------------------------------ No disponibles: tratan las firmas

	@Override
	public InfoOriginal obtenerOriginal(Firmante firmante, String id) throws RemoteException {
		throw noDisponible();
	}

	@Override
	public Datos visualizar(String id, TresultadoHolder resultado, Firmante firmante, boolean repositorio) {
		return noDisponible(resultado);
	}

	@Override
	public Datos visualizarMap(String id, TresultadoHolder resultado, Firmante firmante, boolean repositorio) {
		return noDisponible(resultado);
	}

	@Override
	public Datos validaVisualiza(String id, TresultadoHolder resultado, Firmante firmante, boolean repositorio) {
		return noDisponible(resultado);
	}

	@Override
	public Datos visualizarDoc(CosasAFirmar cosasafirmar, TresultadoHolder resultado, Firmante firmante, boolean repositorio) {
		return noDisponible(resultado);
	}

	@Override
	public Datos visualizarDocMap(CosasAFirmar cosasafirmar, TresultadoHolder resultado, Firmante firmante, boolean repositorio) {
		return noDisponible(resultado);
	}

	@Override
	public Datos validaVisualizaDoc(CosasAFirmar cosasafirmar, TresultadoHolder resultado, Firmante firmante, boolean repositorio) {
		return noDisponible(resultado);
	}

	private static Datos noDisponible(TresultadoHolder resultado) {
		resultado.value = resultado(NO_DISPONIBLE, TEXTO_NO_DISPONIBLE);
		return null;
	}
}

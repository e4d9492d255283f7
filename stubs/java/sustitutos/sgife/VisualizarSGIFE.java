package sustitutos.sgife;

import es.cylenia.comunes.P7XML;
import es.cylenia.comunes.UtilVisualizar;
import es.cylenia.core.exceptions.SIAException;
import es.cylenia.core.utils.SIAUtils;
import es.cylenia.servicio.CompiladoWS.CosasAFirmar;
import es.cylenia.servicio.CompiladoWS.Datos;
import es.cylenia.servicio.CompiladoWS.DatosUUID;
import es.cylenia.servicio.CompiladoWS.DocumentoNew2;
import es.cylenia.servicio.CompiladoWS.Firmante;
import es.cylenia.servicio.CompiladoWS.InfoOriginal;
import es.cylenia.servicio.CompiladoWS.ResultadoValidacion;
import es.cylenia.servicio.CompiladoWS.Uuid;
import es.cylenia.servicio.CompiladoWS.VisualizarPort;
import es.cylenia.servicio.CompiladoWS.holders.TresultadoHolder;

import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.rmi.RemoteException;
import java.sql.SQLException;
import java.util.HashMap;

import org.apache.tika.Tika;

/**
 * Sustituto del servicio "visualizar" del servidor SGIFE (implementación del tie VisualizarPort_Tie que
 * genera wscompile, servida por JAXRPCServlet): muestra con UtilVisualizar las firmas del documento
 * almacenado o del que llega (HTML y estructura de firmas en Base64; las variantes Map con el fichero de
 * CAs, las validaVisualiza solo si TratamientoFirmas las da por válidas), extrae su original y da el UUID
 * de un documento almacenado y su reto y respuesta.
 */
public class VisualizarSGIFE extends ServicioSGIFE implements VisualizarPort {

	@Override
	public Uuid obtenerUUID(String id, TresultadoHolder resultado, Firmante firmante, boolean repositorio) throws RemoteException {
		String[] fila = fila(firmante, resultado, "ID", id, "UUID");
		return fila == null ? null : new Uuid(id, fila[0]);
	}

	/** Reto y respuesta del documento de ese UUID (como lo llama VisualizarComun), y si tiene copias PDF y PDF/A. */
	@Override
	public DatosUUID obtenerRetoRespuestabyId(String id, String userRepositorio, TresultadoHolder resultado, Firmante firmante,
			boolean repositorio) throws RemoteException {
		String[] fila = fila(firmante, resultado, "UUID", id, "ID", "PREGUNTA", "RESPUESTA", "NOMBRE",
				"(SELECT COUNT(PDF) FROM SGIFE_PDF P WHERE P.UUID = SGIFE_DOCUMENTOS.UUID)",
				"(SELECT COUNT(PDFA) FROM SGIFE_PDF P WHERE P.UUID = SGIFE_DOCUMENTOS.UUID)");
		return fila == null ? null
				: new DatosUUID(fila[0], fila[1], fila[2], Boolean.FALSE, null, fila[3], null, !"0".equals(fila[4]), !"0".equals(fila[5]));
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

	/** El documento original (en Base64) que lleva firmado el documento almacenado, con su nombre y tipo. */
	@Override
	public InfoOriginal obtenerOriginal(Firmante firmante, String id) throws RemoteException {
		comprobar(firmante);
		try {
			DocumentoNew2 doc = leerCompleto(id);
			if (doc == null) {
				throw new RemoteException(NO_EXISTE + ":No existe el documento " + id);
			}
			HashMap<?, ?> original = UtilVisualizar.extraerDocumentoOriginal(doc.getUuid(), P7XML.tipoDocumento(doc.getDatos()) == 0
					|| P7XML.tipoDocumento(doc.getDatos()) == 1, doc.getTipoMime(), doc.getDatos(), firmante.getSistema(), firmante.getUsuario());
			if (original.get("DOC") == null) {
				return new InfoOriginal(doc.getNombre(), SIAUtils.codificarBase64(doc.getDatos()), doc.getTipoMime());
			}
			// El tipo del documento guardado es el de la firma (text/xml): el del original se deduce de su contenido y nombre.
			String tipoMime = (String) original.get("TMIME");
			if (tipoMime == null || tipoMime.equals(doc.getTipoMime())) {
				tipoMime = new Tika().detect((byte[]) original.get("DOC"), (String) original.get("NOMBRE"));
			}
			return new InfoOriginal((String) original.get("NOMBRE"), SIAUtils.codificarBase64((byte[]) original.get("DOC")), tipoMime);
		} catch (SQLException | SIAException e) {
			throw new RemoteException(ERROR + ":" + e.getMessage(), e);
		}
	}

	// ------------------------------------------------------------ Vistas de las firmas

	@Override
	public Datos visualizar(String id, TresultadoHolder resultado, Firmante firmante, boolean repositorio) {
		return vista(almacenado(id, firmante, resultado), firmante, resultado, false, false);
	}

	@Override
	public Datos visualizarMap(String id, TresultadoHolder resultado, Firmante firmante, boolean repositorio) {
		return vista(almacenado(id, firmante, resultado), firmante, resultado, true, false);
	}

	@Override
	public Datos validaVisualiza(String id, TresultadoHolder resultado, Firmante firmante, boolean repositorio) {
		return vista(almacenado(id, firmante, resultado), firmante, resultado, false, true);
	}

	@Override
	public Datos visualizarDoc(CosasAFirmar cosasafirmar, TresultadoHolder resultado, Firmante firmante, boolean repositorio) {
		return vista(recibido(cosasafirmar, firmante, resultado), firmante, resultado, false, false);
	}

	@Override
	public Datos visualizarDocMap(CosasAFirmar cosasafirmar, TresultadoHolder resultado, Firmante firmante, boolean repositorio) {
		return vista(recibido(cosasafirmar, firmante, resultado), firmante, resultado, true, false);
	}

	@Override
	public Datos validaVisualizaDoc(CosasAFirmar cosasafirmar, TresultadoHolder resultado, Firmante firmante, boolean repositorio) {
		return vista(recibido(cosasafirmar, firmante, resultado), firmante, resultado, false, true);
	}

	/** Los datos del documento almacenado, o null con el resultado del error. */
	private byte[] almacenado(String id, Firmante firmante, TresultadoHolder resultado) {
		DocumentoNew2 doc = leer(firmante, resultado, id, this::leerCompleto);
		return doc == null ? null : doc.getDatos();
	}

	/** Los datos del documento que llega, o null con el resultado del error. */
	private byte[] recibido(CosasAFirmar cosas, Firmante firmante, TresultadoHolder resultado) {
		if (!autorizado(firmante)) {
			resultado.value = resultado(NO_AUTORIZADO, TEXTO_NO_AUTORIZADO);
			return null;
		}
		try {
			return descomprimir(cosas.getDoc());
		} catch (IOException e) {
			resultado.value = resultado(ERROR, e.getMessage());
			return null;
		}
	}

	/**
	 * HTML y estructura de firmas (Base64) del documento firmado; map: las vistas con el fichero de CAs
	 * y la validación de cada firma; validas: solo si las firmas son válidas (si no, el código de la
	 * invalidez).
	 */
	private Datos vista(byte[] datos, Firmante firmante, TresultadoHolder resultado, boolean map, boolean validas) {
		if (datos == null) {
			return null;
		}
		try {
			if (validas) {
				ResultadoValidacion v = validar(datos, firmante.getSistema());
				if (!v.isValido()) {
					resultado.value = resultado(v.getInvalidez().getCodigo(), v.getInvalidez().getDescripcion());
					return null;
				}
			}
			boolean p7 = P7XML.tipoDocumento(datos) == 1;
			byte[] xml = !map ? estructura(datos) : p7 ? UtilVisualizar.obtenerInfoP7Map(datos, rutaCAIni, null, null, firmante.getSistema())
					: UtilVisualizar.obtenerXmlFirmasMap(datos, null, null, rutaCAIni, firmante.getSistema());
			byte[] html = p7 ? (map ? UtilVisualizar.obtenerHtmlFirmaP7Map(datos, rutaCAIni, null, null, firmante.getSistema())
					: UtilVisualizar.obtenerHtmlFirmaP7(datos))
					: map ? UtilVisualizar.obtenerHtmlFirmasMap(datos, rutaCAIni, firmante.getSistema()) : UtilVisualizar.obtenerHtmlFirmas(datos);
			resultado.value = resultado(CORRECTO, "Firmas mostradas");
			return new Datos(new String(html, StandardCharsets.UTF_8), SIAUtils.codificarBase64(xml));
		} catch (SIAException e) {
			resultado.value = resultado(e.getErrorCode(), e.getDescription());
			return null;
		}
	}
}

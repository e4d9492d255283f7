package sustitutos.sgife;


import es.cylenia.servicio.CompiladoWS.ConsultarPort;
import es.cylenia.servicio.CompiladoWS.Documento;
import es.cylenia.servicio.CompiladoWS.DocumentoDatosApp;
import es.cylenia.servicio.CompiladoWS.DocumentoNew;
import es.cylenia.servicio.CompiladoWS.DocumentoNew2;
import es.cylenia.servicio.CompiladoWS.DocumentoNewEstFirmas;
import es.cylenia.servicio.CompiladoWS.Firmante;
import es.cylenia.servicio.CompiladoWS.Identificadores;
import es.cylenia.servicio.CompiladoWS.InfoDocConversion;
import es.cylenia.servicio.CompiladoWS.RespuestaConsultarAccesoVisorPDF;
import es.cylenia.servicio.CompiladoWS.holders.TresultadoHolder;

import java.io.IOException;
import java.rmi.RemoteException;
import java.sql.SQLException;
import java.util.Calendar;


/**
 * Sustituto del servicio "consultar" del servidor SGIFE (implementación del tie ConsultarPort_Tie que
 * genera wscompile, servida por JAXRPCServlet): devuelve los documentos que guarda el sustituto de
 * "almacenar" y traduce entre sus identificadores, localizadores y UUID. Las consultas que tratan las
 * firmas o piden copias PDF contestan el código NO_DISPONIBLE.
 */
public class ConsultarSGIFE extends ServicioSGIFE implements ConsultarPort {

	// ------------------------------------------------------------ Documentos almacenados

	@Override
	public Documento consultar(String documentoID, int tipo, TresultadoHolder resultado, Firmante firmante, boolean repositorio) {
		return leer(firmante, resultado, documentoID, this::leer);
	}

	@Override
	public DocumentoNew consultarInfoExtra(String documentoID, int tipo, TresultadoHolder resultado, Firmante firmante,
			boolean repositorio) {
		return leer(firmante, resultado, documentoID, this::leerNuevo);
	}

	@Override
	public DocumentoNew2 consultarInfoExtra2(String documentoID, int tipo, TresultadoHolder resultado, Firmante firmante,
			boolean repositorio) {
		return leer(firmante, resultado, documentoID, this::leerCompleto);
	}

	/** Lectura de un documento por su identificador (null si no está). */
	private interface Lectura<T> {
		T leer(String id) throws SQLException, IOException;
	}

	/** El documento leído con el resultado de la consulta; null si el usuario no es el admitido, no está o falla la lectura. */
	private <T> T leer(Firmante firmante, TresultadoHolder resultado, String id, Lectura<T> lectura) {
		if (!autorizado(firmante)) {
			resultado.value = resultado(NO_AUTORIZADO, TEXTO_NO_AUTORIZADO);
			return null;
		}
		try {
			T documento = lectura.leer(id);
			resultado.value = documento == null ? resultado(NO_EXISTE, "No existe el documento " + id)
					: resultado(CORRECTO, "Documento consultado");
			return documento;
		} catch (SQLException | IOException e) {
			resultado.value = resultado(ERROR, e.getMessage());
			return null;
		}
	}

	@Override
	public boolean existeDocumento(String documentoID, TresultadoHolder resultado, Firmante firmante, boolean repositorio) {
		if (!autorizado(firmante)) {
			resultado.value = resultado(NO_AUTORIZADO, TEXTO_NO_AUTORIZADO);
			return false;
		}
		try {
			boolean existe = buscar("ID", "ID", documentoID) != null;
			resultado.value = resultado(CORRECTO, existe ? "El documento existe" : "El documento no existe");
			return existe;
		} catch (RemoteException e) {
			resultado.value = resultado(ERROR, e.getMessage());
			return false;
		}
	}

	// ------------------------------------------------------------ Identificador, localizador y UUID (null si no está)

	@Override
	public String obtenerLocalizador(Firmante firmante, String id) throws RemoteException {
		return buscar(firmante, "LOCALIZADOR", "ID", id);
	}

	@Override
	public String obtenerLocalizadorByUUID(Firmante firmante, String uuid) throws RemoteException {
		return buscar(firmante, "LOCALIZADOR", "UUID", uuid);
	}

	@Override
	public String obtenerUUIDByLocalizador(Firmante firmante, String localizador) throws RemoteException {
		return buscar(firmante, "UUID", "LOCALIZADOR", localizador);
	}

	@Override
	public String obtenerUUIDAplic(Firmante firmante, String id) throws RemoteException {
		return buscar(firmante, "UUID_APLIC", "ID", id);
	}

	/** El sistema de información que almacenó el documento de ese UUID. */
	@Override
	public String obtenerSIDoc(String uuid) throws RemoteException {
		return buscar("SISTEMA", "UUID", uuid);
	}

	/**
	 * Los identificadores del documento dado por su identificador, su localizador o su UUID (el
	 * primero que venga); null si no está. Los identificadores ENI llegarán con los servicios ENI.
	 */
	@Override
	public Identificadores obtenerIdentificadores(Firmante firmante, Identificadores identificadoresIn) throws RemoteException {
		comprobar(firmante);
		String clave = identificadoresIn.getIdSgife() != null ? "ID" : identificadoresIn.getLocalizador() != null ? "LOCALIZADOR"
				: identificadoresIn.getUuid() != null ? "UUID" : null;
		if (clave == null) {
			throw noDisponible();
		}
		String valor = "ID".equals(clave) ? identificadoresIn.getIdSgife() : "UUID".equals(clave) ? identificadoresIn.getUuid()
				: identificadoresIn.getLocalizador();
		String id = buscar("ID", clave, valor);
		return id == null ? null : new Identificadores(identificadoresIn.getIdENI(), id, buscar("LOCALIZADOR", "ID", id),
				buscar("UUID", "ID", id));
	}

	private String buscar(Firmante firmante, String buscada, String clave, String valor) throws RemoteException {
		comprobar(firmante);
		return buscar(buscada, clave, valor);
	}

	// ------------------------------------------------------------ No disponibles: tratan las firmas, copias PDF, visor

	@Override
	public DocumentoNewEstFirmas consultarEstructuraFirmasContenido(String documentoID, String user, TresultadoHolder resultado) {
		resultado.value = resultado(NO_DISPONIBLE, TEXTO_NO_DISPONIBLE);
		return null;
	}

	@Override
	public DocumentoDatosApp consultarInfoConDatosAplicacion(String documentoID, int tipo, TresultadoHolder resultado,
			Firmante firmante, boolean repositorio) {
		resultado.value = resultado(NO_DISPONIBLE, TEXTO_NO_DISPONIBLE);
		return null;
	}

	@Override
	public DocumentoNew consultarReduciendoXadesBes(String documentoID, TresultadoHolder resultado, Firmante firmante,
			boolean repositorio) {
		resultado.value = resultado(NO_DISPONIBLE, TEXTO_NO_DISPONIBLE);
		return null;
	}

	@Override
	public DocumentoNew consultarReduciendoXadesXL(String documentoID, TresultadoHolder resultado, Firmante firmante,
			boolean repositorio) {
		resultado.value = resultado(NO_DISPONIBLE, TEXTO_NO_DISPONIBLE);
		return null;
	}

	@Override
	public int obtenerNumeroFirmas(Firmante firmante, String id) throws RemoteException {
		throw noDisponible();
	}

	@Override
	public Documento obtenerDocumentobyIDRepositorio(String idDoc, String semilla, String repositorio) throws RemoteException {
		throw noDisponible();
	}

	@Override
	public String obtenerSI(int id) throws RemoteException {
		throw noDisponible();
	}

	@Override
	public String obtenerSIDocEni(String ideni) throws RemoteException {
		throw noDisponible();
	}

	@Override
	public String modificarEstadoDoc(Firmante firmante, String uuid, String estado) throws RemoteException {
		throw noDisponible();
	}

	@Override
	public byte[] obtenerPDFTransformado(Firmante firmante, String localizador, String uuid, String id, String tipoPDF, String token)
			throws RemoteException {
		throw noDisponible();
	}

	@Override
	public byte[] obtenerPDFSincrono(Firmante firmante, String localizador, String uuid, String id, String tipoPDF,
			boolean almacenarPDF) throws RemoteException {
		throw noDisponible();
	}

	@Override
	public InfoDocConversion[] obtenerInfoConversion(Firmante firmante, Calendar fechaInicio, Calendar fechaFin, String uuid,
			String estado) throws RemoteException {
		throw noDisponible();
	}

	@Override
	public String falloAccesoVisor(String localizador, String token) throws RemoteException {
		throw noDisponible();
	}

	@Override
	public RespuestaConsultarAccesoVisorPDF[] consultarAccesoVisorPDF(Firmante firmante, String uuid, Calendar fechaInicio,
			Calendar fechaFin, String dni, String nombreUsuario) throws RemoteException {
		throw noDisponible();
	}

	@Override
	public String testMap(String endPoint, String certificado) throws RemoteException {
		throw noDisponible();
	}
}

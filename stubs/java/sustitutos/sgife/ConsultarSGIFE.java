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
		if (!autorizado(firmante)) {
			resultado.value = resultado(NO_AUTORIZADO, TEXTO_NO_AUTORIZADO);
			return null;
		}
		try {
			Documento documento = leer(documentoID);
			resultado.value = documento == null ? noExiste(documentoID) : resultado(CORRECTO, "Documento consultado");
			return documento;
		} catch (SQLException | IOException e) {
			resultado.value = resultado(ERROR, e.getMessage());
			return null;
		}
	}

	@Override
	public DocumentoNew consultarInfoExtra(String documentoID, int tipo, TresultadoHolder resultado, Firmante firmante,
			boolean repositorio) {
		if (!autorizado(firmante)) {
			resultado.value = resultado(NO_AUTORIZADO, TEXTO_NO_AUTORIZADO);
			return null;
		}
		try {
			DocumentoNew documento = leerNuevo(documentoID);
			resultado.value = documento == null ? noExiste(documentoID) : resultado(CORRECTO, "Documento consultado");
			return documento;
		} catch (SQLException e) {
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

	private static es.cylenia.servicio.CompiladoWS.Tresultado noExiste(String id) {
		return resultado(NO_EXISTE, "No existe el documento " + id);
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
	public DocumentoNew2 consultarInfoExtra2(String documentoID, int tipo, TresultadoHolder resultado, Firmante firmante,
			boolean repositorio) {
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
	public Identificadores obtenerIdentificadores(Firmante firmante, Identificadores identificadoresIn) throws RemoteException {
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

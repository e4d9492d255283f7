package sustitutos.sgife;

import es.cylenia.comunes.P7XML;
import es.cylenia.comunes.TratamientoFirmas;
import es.cylenia.core.exceptions.SIAException;
import es.cylenia.core.xml.utils.SIAXMLUtils;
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

import java.nio.charset.StandardCharsets;
import java.rmi.RemoteException;
import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.Calendar;

import org.w3c.dom.Document;
import org.w3c.dom.Element;


/**
 * Sustituto del servicio "consultar" del servidor SGIFE (implementación del tie ConsultarPort_Tie que
 * genera wscompile, servida por JAXRPCServlet): devuelve los documentos que guarda el sustituto de
 * "almacenar" (con su estructura de firmas, su número de firmas o sus firmas reducidas), sus copias
 * PDF y traduce entre sus identificadores, localizadores y UUID.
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

	@Override
	public boolean existeDocumento(String documentoID, TresultadoHolder resultado, Firmante firmante, boolean repositorio) {
		if (!autorizado(firmante)) {
			resultado.value = resultado(NO_AUTORIZADO, TEXTO_NO_AUTORIZADO);
			return false;
		}
		try {
			boolean existe = existe(documentoID);
			resultado.value = resultado(CORRECTO, existe ? "El documento existe" : "El documento no existe");
			return existe;
		} catch (SQLException e) {
			resultado.value = resultado(ERROR, e.getMessage());
			return false;
		}
	}

	/** Un documento en la papelera sigue existiendo (se puede recuperar), aunque las demás consultas no lo vean. */
	private static boolean existe(String id) throws SQLException {
		try (Connection con = conexion(); PreparedStatement ps = con.prepareStatement("SELECT 1 FROM SGIFE_DOCUMENTOS WHERE ID = ?")) {
			ps.setString(1, id);
			try (ResultSet rs = ps.executeQuery()) {
				return rs.next();
			}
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

	/** El sistema de información propietario del documento ENI ("" si no está). */
	@Override
	public String obtenerSIDocEni(String ideni) throws RemoteException {
		return new es.cylenia.comunes.BBDD.ENIOracle().getPropietarioENI(ideni);
	}

	/**
	 * Los identificadores del documento dado por su identificador, su localizador o su UUID (el
	 * primero que venga; el de un documento ENI lleva su identificador ENI), o de un documento ENI por
	 * su identificador ENI; null si no está.
	 */
	@Override
	public Identificadores obtenerIdentificadores(Firmante firmante, Identificadores identificadoresIn) throws RemoteException {
		comprobar(firmante);
		String clave = identificadoresIn.getIdSgife() != null ? "ID" : identificadoresIn.getLocalizador() != null ? "LOCALIZADOR"
				: identificadoresIn.getUuid() != null ? "UUID" : null;
		if (clave == null && identificadoresIn.getIdENI() != null) {
			try {
				return new es.cylenia.comunes.BBDD.ENIOracle().getIdentificadoresByIdENI(identificadoresIn.getIdENI(), firmante.getSistema());
			} catch (SQLException e) {
				throw new RemoteException(NO_EXISTE + ":" + e.getMessage(), e);
			}
		}
		if (clave == null) {
			throw new RemoteException(NO_EXISTE + ":Sin identificador del documento");
		}
		String valor = "ID".equals(clave) ? identificadoresIn.getIdSgife() : "UUID".equals(clave) ? identificadoresIn.getUuid()
				: identificadoresIn.getLocalizador();
		String id = buscar("ID", clave, valor);
		return id == null ? identificadoresENI(clave, valor, firmante.getSistema())
				: new Identificadores(identificadoresIn.getIdENI(), id, buscar("LOCALIZADOR", "ID", id), buscar("UUID", "ID", id));
	}

	/** Los identificadores (con el ENI) del documento ENI con ese identificador, localizador o UUID, si el sistema tiene permiso; null si no. */
	private Identificadores identificadoresENI(String clave, String valor, String sistema) throws RemoteException {
		String[] eni = filaENI(clave, valor, "IDEDOCENI", "ID", "LOCALIZADOR", "UUID");
		return eni == null || !new es.cylenia.comunes.BBDD.ENIOracle().tienePermisos(eni[1], sistema) ? null
				: new Identificadores(eni[0], eni[1], eni[2], eni[3]);
	}

	private String buscar(Firmante firmante, String buscada, String clave, String valor) throws RemoteException {
		comprobar(firmante);
		return buscar(buscada, clave, valor);
	}

	// ------------------------------------------------------------ Firmas del documento almacenado

	/** El documento de ese UUID con su estructura de firmas; solo para el usuario admitido. */
	@Override
	public DocumentoNewEstFirmas consultarEstructuraFirmasContenido(String documentoID, String user, TresultadoHolder resultado) {
		DocumentoNew2 doc = leer(new Firmante(user, null, null, null, null), resultado, documentoID, uuid -> {
			String id = buscar("ID", "UUID", uuid);
			return id == null ? null : leerCompleto(id);
		});
		try {
			return doc == null ? null : new DocumentoNewEstFirmas(doc.getDatos(), estructura(doc.getDatos()), doc.getTipoMime());
		} catch (SIAException e) {
			resultado.value = resultado(e.getErrorCode(), e.getDescription());
			return null;
		}
	}

	/** El documento almacenado sin las propiedades no firmadas de sus firmas XAdES (XAdES-BES). */
	@Override
	public DocumentoNew consultarReduciendoXadesBes(String documentoID, TresultadoHolder resultado, Firmante firmante,
			boolean repositorio) {
		return reducido(documentoID, resultado, firmante, true);
	}

	/** El documento almacenado con sus firmas XAdES-A reducidas a XAdES-XL (TratamientoFirmas). */
	@Override
	public DocumentoNew consultarReduciendoXadesXL(String documentoID, TresultadoHolder resultado, Firmante firmante,
			boolean repositorio) {
		return reducido(documentoID, resultado, firmante, false);
	}

	private DocumentoNew reducido(String id, TresultadoHolder resultado, Firmante firmante, boolean bes) {
		DocumentoNew doc = leer(firmante, resultado, id, this::leerNuevo);
		if (doc == null) {
			return null;
		}
		try {
			if (bes) {
				Document xml = SIAXMLUtils.byteArrayToDocument(doc.getDatos(), false);
				for (Object o : SIAXMLUtils.getNodesByLocalName(xml, "UnsignedProperties")) {
					((Element) o).getParentNode().removeChild((Element) o);
				}
				doc.setDatos(SIAXMLUtils.docToBinary(xml, "UTF-8"));
			} else {
				doc.setDatos(TratamientoFirmas.reducirXadesAtoXadesXl(doc.getDatos()));
			}
			return doc;
		} catch (SIAException e) {
			resultado.value = resultado(e.getErrorCode(), e.getDescription());
			return null;
		}
	}

	/** Número de firmas del documento almacenado: las ds:Signature de un XML firmado, 1 en un P7XML, 0 en otro caso. */
	@Override
	public int obtenerNumeroFirmas(Firmante firmante, String id) throws RemoteException {
		byte[] datos = datos(firmante, id);
		int tipo = P7XML.tipoDocumento(datos);
		try {
			return tipo == 1 ? 1 : tipo == 0 ? SIAXMLUtils.getSignatureNodesByDeepXadesTXL(SIAXMLUtils.byteArrayToDocument(datos, false)).size() : 0;
		} catch (SIAException e) {
			throw new RemoteException(ERROR + ":" + e.getMessage(), e);
		}
	}

	// ------------------------------------------------------------ Copias PDF

	/** La copia PDF (o PDF/A si tipoPDF lo es) que almacenarPDFTransformado guardó del documento. */
	@Override
	public byte[] obtenerPDFTransformado(Firmante firmante, String localizador, String uuid, String id, String tipoPDF, String token)
			throws RemoteException {
		String u = uuid(firmante, localizador, uuid, id);
		try (Connection con = conexion();
				PreparedStatement ps = con.prepareStatement("SELECT PDF, PDFA, ERROR FROM SGIFE_PDF WHERE UUID = ?")) {
			ps.setString(1, u);
			try (ResultSet rs = ps.executeQuery()) {
				boolean hay = rs.next();
				byte[] pdf = hay ? rs.getBytes(pdfA(tipoPDF) ? 2 : 1) : null;
				if (pdf == null) {
					throw new RemoteException(NO_EXISTE + ":El documento no tiene copia " + tipoPDF
							+ (hay && rs.getString(3) != null ? ": " + rs.getString(3) : ""));
				}
				return pdf;
			}
		} catch (SQLException e) {
			throw new RemoteException(ERROR + ":" + e.getMessage(), e);
		}
	}

	/**
	 * Copia PDF del documento hecha en el momento: el propio documento (o el original que lleva firmado)
	 * si es un PDF; si no, un PDF hecho con iText que dice qué documento es y quién lo firma.
	 * almacenarPDF: la guarda además como su copia del tipo pedido.
	 */
	@Override
	public byte[] obtenerPDFSincrono(Firmante firmante, String localizador, String uuid, String id, String tipoPDF,
			boolean almacenarPDF) throws RemoteException {
		String u = uuid(firmante, localizador, uuid, id);
		try {
			DocumentoNew2 doc = leerCompleto(buscar("ID", "UUID", u));
			byte[] original = P7XML.tipoDocumento(doc.getDatos()) == 0 ? TratamientoFirmas.extraerDocumentoOriginal(0, doc.getDatos())
					: doc.getDatos();
			byte[] pdf = original != null && original.length > 5
					&& "%PDF-".equals(new String(original, 0, 5, StandardCharsets.ISO_8859_1)) ? original : CopiaPDF.generar(doc);
			if (almacenarPDF) {
				try (Connection con = conexion(); PreparedStatement ps = con.prepareStatement("MERGE INTO SGIFE_PDF (UUID, "
						+ (pdfA(tipoPDF) ? "PDFA" : "PDF") + ", MAQUINA) KEY (UUID) VALUES (?, ?, ?)")) {
					ps.setString(1, u);
					ps.setBytes(2, pdf);
					ps.setString(3, "sustituto SGIFE");
					ps.executeUpdate();
				}
			}
			return pdf;
		} catch (Exception e) {
			throw new RemoteException(ERROR + ":" + e.getMessage(), e);
		}
	}

	private static boolean pdfA(String tipoPDF) {
		return tipoPDF != null && tipoPDF.toUpperCase(java.util.Locale.ROOT).startsWith("PDFA");
	}

	/** UUID del documento dado por su localizador, UUID o identificador (el primero que venga); RemoteException si no está. */
	private String uuid(Firmante firmante, String localizador, String uuid, String id) throws RemoteException {
		comprobar(firmante);
		String u = localizador != null ? buscar("UUID", "LOCALIZADOR", localizador) : uuid != null ? buscar("UUID", "UUID", uuid)
				: buscar("UUID", "ID", id);
		if (u == null) {
			throw new RemoteException(NO_EXISTE + ":No existe el documento");
		}
		return u;
	}

	/** Los datos del documento almacenado; RemoteException si el usuario no es el admitido o el documento no está. */
	private byte[] datos(Firmante firmante, String id) throws RemoteException {
		comprobar(firmante);
		try {
			DocumentoNew2 doc = leerCompleto(id);
			if (doc == null) {
				throw new RemoteException(NO_EXISTE + ":No existe el documento " + id);
			}
			return doc.getDatos();
		} catch (SQLException e) {
			throw new RemoteException(ERROR + ":" + e.getMessage(), e);
		}
	}

	// ------------------------------------------------------------ No disponibles: repositorio auxiliar, estados, visor

	@Override
	public DocumentoDatosApp consultarInfoConDatosAplicacion(String documentoID, int tipo, TresultadoHolder resultado,
			Firmante firmante, boolean repositorio) {
		resultado.value = resultado(NO_DISPONIBLE, TEXTO_NO_DISPONIBLE);
		return null;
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
	public String modificarEstadoDoc(Firmante firmante, String uuid, String estado) throws RemoteException {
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

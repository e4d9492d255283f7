/*
 * Reads and searches documents stored in SGIFE through two web-service ports: consultar, for
 * content, data, signature structure, identifiers, PDF copies and state, and buscar, for search.
 * Each public operation runs its port call inside the inherited llamar, which hands the lambda the
 * credential f and returns the lambda's value. Calls that fill a TresultadoHolder pass it to
 * comprobar before their value is returned. Contents read through consultar are decompressed by
 * datos, and info packs a name, bytes and MIME type into a VisualizacionInfo.
 * reducirDocHastaXAdESBESCliente is the only operation that works locally on the bytes it is
 * given, with no port call.
 */
package es.cylenia.cliente.SGIFE;

import es.cylenia.cliente.CompiladoWS.BuscarPort;
import es.cylenia.cliente.CompiladoWS.ConsultarPort;
import es.cylenia.cliente.CompiladoWS.Documento;
import es.cylenia.cliente.CompiladoWS.DocumentoNew;
import es.cylenia.cliente.CompiladoWS.DocumentoNew2;
import es.cylenia.cliente.CompiladoWS.DocumentoNewEstFirmas;
import es.cylenia.cliente.CompiladoWS.Identificadores;
import es.cylenia.cliente.CompiladoWS.MatrizDatosExtra;
import es.cylenia.cliente.CompiladoWS.MatrizIdes;
import es.cylenia.cliente.CompiladoWS.MatrizRespuesta;
import es.cylenia.cliente.CompiladoWS.MatrizSistemas;
import es.cylenia.cliente.CompiladoWS.ServiciosFirma_Impl;
import es.cylenia.cliente.CompiladoWS.holders.TresultadoHolder;
import es.cylenia.cliente.Identidad;
import es.cylenia.cliente.impl.ClienteSGIFE;
import es.cylenia.comunes.Comprimir;
import es.cylenia.comunes.DocumentoEstFirmas;
import es.cylenia.comunes.GenericException;
import es.cylenia.comunes.InfoDocumento;
import es.cylenia.comunes.VisualizacionInfo;
import es.cylenia.core.exceptions.SIAException;
import es.cylenia.core.xml.utils.SIAXMLUtils;

import java.io.IOException;
import java.util.Calendar;
import java.util.Map;

import org.w3c.dom.Document;
import org.w3c.dom.Element;

/**
 * Consulta de los documentos almacenados en SGIFE (servicio "consultar") y su búsqueda (servicio
 * "buscar"): contenido, datos, estructura de firmas, identificadores, copias PDF y estado.
 */
public class Consultar extends ClienteSGIFE {

	/** Tipo de la copia que pide obtenerPDFSincronoPorId. */
	public static final String TIPO_PDFA = "PDFA";

	/**
	 * Port for the consultar service; it is set once in the constructor, and its address is
	 * changed only through establecerURLServicioConsultar.
	 */
	private final ConsultarPort puerto;
	/**
	 * Port for the buscar service, used only by buscar and addressed separately through
	 * establecerURLServicioBuscar.
	 */
	private final BuscarPort buscador;

	public Consultar(String usuario, String contra, String sistema, String aplicacion) {
		super(new Identidad(usuario, contra, sistema, aplicacion));
		// A single ServiciosFirma_Impl supplies both ports, so both are ready as soon as the
		// constructor returns.
		ServiciosFirma_Impl servicios = new ServiciosFirma_Impl();
		puerto = servicios.getConsultarPort();
		buscador = servicios.getBuscarPort();
	}

	public void establecerURLServicioConsultar(String url) {
		dirigir(puerto, url, "consultar");
	}

	public void establecerURLServicioBuscar(String url) {
		dirigir(buscador, url, "buscar");
	}

	/** Identificadores de los documentos que cumplen los criterios dados (los null no cuentan), como mucho maxResultados. */
	public String[] buscar(String[] ids, String[] sistemas, String aplicacion, String usuario, Calendar fechaDesde,
			Calendar fechaHasta, String tipoMime, Map<String, String> datosExtra, int maxResultados, String orden)
			throws GenericException {
		// Keys and values come from the same map's keySet and values views, which iterate in
		// matching order for standard map implementations, so name i pairs with value i; a null
		// map sends no extra-data criterion.
		MatrizDatosExtra extra = datosExtra == null ? null
				: new MatrizDatosExtra(datosExtra.keySet().toArray(new String[0]), datosExtra.values().toArray(new String[0]));
		MatrizRespuesta respuesta = llamar(f -> {
			TresultadoHolder r = new TresultadoHolder();
			// Null ids or sistemas are sent as null instead of empty wrappers, so the service
			// receives those criteria as absent.
			MatrizRespuesta m = buscador.buscar(f, ids == null ? null : new MatrizIdes(ids), sistemas == null ? null
					: new MatrizSistemas(sistemas), aplicacion, usuario, fechaDesde, fechaHasta, tipoMime, extra, maxResultados, orden, r);
			comprobar(r);
			return m;
		});
		// Only the identifier array of the response reaches the caller; the rest of
		// MatrizRespuesta is dropped.
		return respuesta.getIds();
	}

	public boolean existeDocumento(String id) throws GenericException {
		return llamar(f -> {
			TresultadoHolder r = new TresultadoHolder();
			// The flag is kept in a local so that comprobar can examine the result holder before
			// the value leaves the lambda.
			boolean existe = puerto.existeDocumento(id, r, f, false);
			comprobar(r);
			return existe;
		});
	}

	/** El documento almacenado tal como se guardó. */
	public byte[] leerUno(String id) throws GenericException {
		// The bytes go through datos, so a document that cannot be decompressed ends as a
		// GenericException with code 130.
		return datos(consultar(id));
	}

	public VisualizacionInfo leerUnoContenido(String id) throws GenericException {
		Documento d = consultar(id);
		// The document name serves as both the title and the file name of the returned
		// VisualizacionInfo.
		return info(d.getNombre(), datos(d), d.getTipoMime());
	}

	/** El documento almacenado, leído con sus datos de alta. */
	public byte[] leerUnoNew(String id) throws GenericException {
		// Unlike leerUno, these bytes are returned as the port gives them, without passing through
		// datos.
		return consultarInfoExtra(id).getDatos();
	}

	public VisualizacionInfo leerUnoNewContenido(String id) throws GenericException {
		DocumentoNew d = consultarInfoExtra(id);
		return info(d.getNombre(), d.getDatos(), d.getTipoMime());
	}

	public InfoDocumento getDocumentoCompleto(String id) throws GenericException {
		DocumentoNew2 d = llamar(f -> {
			TresultadoHolder r = new TresultadoHolder();
			// The DocumentoNew2 is reduced to its data, name and MIME type in a new InfoDocumento.
			DocumentoNew2 doc = puerto.consultarInfoExtra2(id, 0, r, f, false);
			comprobar(r);
			return doc;
		});
		return new InfoDocumento(d.getDatos(), d.getNombre(), d.getTipoMime());
	}

	/** El documento de ese UUID con la estructura de sus firmas. */
	public DocumentoEstFirmas leerContenidoEstructuraFirmasUUID(String uuid) throws GenericException {
		DocumentoNewEstFirmas d = llamar(f -> {
			TresultadoHolder r = new TresultadoHolder();
			// This call takes the UUID and only the user from the credential f, not the whole
			// credential.
			DocumentoNewEstFirmas doc = puerto.consultarEstructuraFirmasContenido(uuid, f.getUsuario(), r);
			comprobar(r);
			return doc;
		});
		return new DocumentoEstFirmas(d.getDatos(), d.getEstFirmas(), d.getTipomime());
	}

	/** El documento almacenado con sus firmas reducidas a XAdES-BES. */
	public byte[] reducirDocHastaXAdESBES(String id) throws GenericException {
		return reducido(id, true);
	}

	public byte[] reducirDocHastaXAdESXL(String id) throws GenericException {
		return reducido(id, false);
	}

	private byte[] reducido(String id, boolean bes) throws GenericException {
		return llamar(f -> {
			TresultadoHolder r = new TresultadoHolder();
			// bes picks the XAdES-BES reduction, otherwise the XAdES-XL one; both give a
			// DocumentoNew whose data are returned.
			DocumentoNew d = bes ? puerto.consultarReduciendoXadesBes(id, r, f, false) : puerto.consultarReduciendoXadesXL(id, r, f, false);
			comprobar(r);
			return d.getDatos();
		});
	}

	/** Reduce en el cliente a XAdES-BES las firmas del documento: quita sus propiedades no firmadas. */
	public byte[] reducirDocHastaXAdESBESCliente(byte[] doc) throws GenericException {
		try {
			// Every element with local name UnsignedProperties is removed from its parent,
			// whatever its namespace; a document with two signatures that each carry one loses
			// both, then it is written back as UTF-8.
			Document xml = SIAXMLUtils.byteArrayToDocument(doc, false);
			for (Object o : SIAXMLUtils.getNodesByLocalName(xml, "UnsignedProperties")) {
				((Element) o).getParentNode().removeChild((Element) o);
			}
			return SIAXMLUtils.docToBinary(xml, "UTF-8");
		} catch (SIAException e) {
			// XML parse or write failures reach the caller wrapped in GenericException.
			throw new GenericException(e);
		}
	}

	public String obtenerLocalizador(String id) throws GenericException {
		return llamar(f -> puerto.obtenerLocalizador(f, id));
	}

	public String obtenerLocalizadorByUUID(String uuid) throws GenericException {
		return llamar(f -> puerto.obtenerLocalizadorByUUID(f, uuid));
	}

	public String obtenerUUIDByLocalizador(String localizador) throws GenericException {
		return llamar(f -> puerto.obtenerUUIDByLocalizador(f, localizador));
	}

	public String obtenerUUIDAplic(String id) throws GenericException {
		return llamar(f -> puerto.obtenerUUIDAplic(f, id));
	}

	public int obtenerNumeroFirmas(String id) throws GenericException {
		return llamar(f -> puerto.obtenerNumeroFirmas(f, id));
	}

	/** Sistema de información con ese número. */
	public String obtenerSI(int id) throws GenericException {
		// The credential f is not passed here; only the number goes to the port.
		return llamar(f -> puerto.obtenerSI(id));
	}

	/** Sistema de información del documento de ese UUID. */
	public String obtenerSIDoc(String uuid) throws GenericException {
		// As in obtenerSI, the call carries only the UUID, not the credential.
		return llamar(f -> puerto.obtenerSIDoc(uuid));
	}

	public String modificarEstadoDoc(String uuid, String estado) throws GenericException {
		return llamar(f -> puerto.modificarEstadoDoc(f, uuid, estado));
	}

	/** Anota un acceso fallido al visor del documento de ese localizador. */
	public String falloAccesoVisor(String localizador, String token) throws GenericException {
		// The credential is not sent; the localizador and token identify the access.
		return llamar(f -> puerto.falloAccesoVisor(localizador, token));
	}

	public byte[] obtenerPDFTransformadoPorId(String id, String tipoPDF, String token) throws GenericException {
		// obtenerPDFTransformado takes localizador, UUID and id in that order; each of the three
		// variants fills exactly one of them and leaves the others null.
		return llamar(f -> puerto.obtenerPDFTransformado(f, null, null, id, tipoPDF, token));
	}

	public byte[] obtenerPDFTransformadoPorUuid(String uuid, String tipoPDF, String token) throws GenericException {
		return llamar(f -> puerto.obtenerPDFTransformado(f, null, uuid, null, tipoPDF, token));
	}

	public byte[] obtenerPDFTransformadoPorLocalizador(String localizador, String tipoPDF, String token) throws GenericException {
		return llamar(f -> puerto.obtenerPDFTransformado(f, localizador, null, null, tipoPDF, token));
	}

	/** Copia PDF/A del documento hecha en el momento; almacenarPDF: el servicio la guarda además. */
	public byte[] obtenerPDFSincronoPorId(String id, boolean almacenarPDF) throws GenericException {
		// The copy type is fixed to TIPO_PDFA, and the document is named only by its id.
		return llamar(f -> puerto.obtenerPDFSincrono(f, null, null, id, TIPO_PDFA, almacenarPDF));
	}

	/** Prueba del servicio con ese extremo y certificado (Base64). */
	public String testMap(String endPoint, String certificado) throws GenericException {
		return llamar(f -> puerto.testMap(endPoint, certificado));
	}

	/** Como testMap, con el error como texto de la respuesta. */
	public String testMapCliente(String endPoint, String certificado) {
		try {
			return testMap(endPoint, certificado);
		} catch (GenericException e) {
			// Errors come back as "code: message" text instead of an exception, so callers must
			// inspect the string.
			return e.getErrorCode() + ": " + e.getMessage();
		}
	}

	private Documento consultar(String id) throws GenericException {
		return llamar(f -> {
			TresultadoHolder r = new TresultadoHolder();
			// Shared by leerUno and leerUnoContenido; their bytes still need datos for
			// decompression.
			Documento d = puerto.consultar(id, 0, r, f, false);
			comprobar(r);
			return d;
		});
	}

	private DocumentoNew consultarInfoExtra(String id) throws GenericException {
		return llamar(f -> {
			TresultadoHolder r = new TresultadoHolder();
			DocumentoNew d = puerto.consultarInfoExtra(id, 0, r, f, false);
			comprobar(r);
			return d;
		});
	}

	private static byte[] datos(Documento d) throws GenericException {
		try {
			// A decompression IOException becomes a SIAException with code 130, carrying the
			// cause.
			return Comprimir.clienteDescomprimeDocumentoRecibido(d);
		} catch (IOException e) {
			throw new GenericException(new SIAException(e, "130", " El documento recibido no se puede descomprimir"));
		}
	}

	private static VisualizacionInfo info(String nombre, byte[] datos, String mime) {
		VisualizacionInfo info = new VisualizacionInfo();
		info.setTitulo(nombre);
		// Same name set as the file-name attribute, besides the title set just above.
		info.estableceNombreAttrFileName(nombre);
		info.setContenido(datos);
		info.setMime(mime);
		return info;
	}

	/** Los identificadores (SGIFE, localizador y UUID) del documento dado por cualquiera de ellos. */
	public Identificadores obtenerIdentificadores(Identificadores identificadoresIn) throws GenericException {
		// The Identificadores object passes to the port unchanged; whichever identifier it holds
		// locates the document.
		return llamar(f -> puerto.obtenerIdentificadores(f, identificadoresIn));
	}
}

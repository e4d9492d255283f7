package sustitutos.sgife;

import es.cylenia.comunes.P7XML;
import es.cylenia.core.exceptions.SIAException;
import es.cylenia.servicio.CompiladoWS.AlmacenarPort;
import es.cylenia.servicio.CompiladoWS.Documento;
import es.cylenia.servicio.CompiladoWS.DocumentoNew2;
import es.cylenia.servicio.CompiladoWS.Firmante;
import es.cylenia.servicio.CompiladoWS.JustificanteServicio;
import es.cylenia.servicio.CompiladoWS.JustificanteServicioLoc;
import es.cylenia.servicio.CompiladoWS.Otrosdatos;
import es.cylenia.servicio.CompiladoWS.ResultadoValidacion;
import es.cylenia.servicio.CompiladoWS.Tresultado;
import es.cylenia.servicio.CompiladoWS.holders.IdsHolder;
import es.cylenia.servicio.CompiladoWS.holders.TresultadoHolder;
import es.cylenia.servicio.CompiladoWS.holders.TresultadosHolder;

import java.rmi.RemoteException;
import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.SQLException;
import java.util.Calendar;

import javax.xml.rpc.holders.StringHolder;

/**
 * Sustituto del servicio "almacenar" del servidor SGIFE (implementación del tie AlmacenarPort_Tie que
 * genera wscompile, servida por JAXRPCServlet): almacena los documentos que le llegan (los
 * almacenarFirmaCorrecta* si sus firmas son válidas), los pasa a la papelera y los recupera, les pone
 * el UUID de la aplicación y sus copias PDF, y firma en dos pasos lo almacenado (cadena a firmar y
 * composición de la firma, que se guarda como versión nueva).
 */
public class AlmacenarSGIFE extends ServicioSGIFE implements AlmacenarPort {

	// ------------------------------------------------------------ Almacenar sin validar

	@Override
	public void almacenarDocumento(Documento documento, Otrosdatos otrosdatos, Firmante firmante, StringHolder ID,
			TresultadoHolder resultado, boolean repositorio) {
		guardar(documento, otrosdatos, firmante, ID, resultado);
	}

	@Override
	public JustificanteServicio almacenarFirma(Documento documento, Otrosdatos otrosdatos, Firmante firmante,
			boolean validarSoloIntegridad, boolean archivarDocumento, StringHolder ID, TresultadoHolder resultado, boolean repositorio) {
		String[] claves = guardar(documento, otrosdatos, firmante, ID, resultado);
		return claves == null ? null : new JustificanteServicio(claves[0], justificante(claves));
	}

	@Override
	public JustificanteServicioLoc almacenarFirmaLoc(Documento documento, Otrosdatos otrosdatos, Firmante firmante,
			boolean validarSoloIntegridad, boolean archivarDocumento, StringHolder ID, TresultadoHolder resultado, boolean repositorio) {
		String[] claves = guardar(documento, otrosdatos, firmante, ID, resultado);
		return claves == null ? null : new JustificanteServicioLoc(claves[0], claves[1], justificante(claves));
	}

	@Override
	public JustificanteServicio[] almacenarFirmaPooleada(Documento[] documento, Otrosdatos[] otrosdatos, Firmante firmante,
			boolean validarSoloIntegridad, boolean archivarDocumento, IdsHolder ID, TresultadosHolder resultado, boolean repositorio) {
		JustificanteServicioLoc[] loc = almacenarFirmaPooleadaLoc(documento, otrosdatos, firmante, validarSoloIntegridad,
				archivarDocumento, ID, resultado, repositorio);
		JustificanteServicio[] justificantes = new JustificanteServicio[loc.length];
		for (int i = 0; i < loc.length; i++) {
			justificantes[i] = loc[i] == null ? null : new JustificanteServicio(loc[i].getId(), loc[i].getXml());
		}
		return justificantes;
	}

	@Override
	public JustificanteServicioLoc[] almacenarFirmaPooleadaLoc(Documento[] documento, Otrosdatos[] otrosdatos, Firmante firmante,
			boolean validarSoloIntegridad, boolean archivarDocumento, IdsHolder ID, TresultadosHolder resultado, boolean repositorio) {
		return lote(documento, otrosdatos, ID, resultado, new JustificanteServicioLoc[documento.length], (d, o, id, r) -> almacenarFirmaLoc(d,
				o, firmante, validarSoloIntegridad, archivarDocumento, id, r, repositorio));
	}

	/** Almacenamiento de un documento de un lote. */
	private interface Uno<T> {
		T almacenar(Documento documento, Otrosdatos otros, StringHolder id, TresultadoHolder resultado);
	}

	/** Almacena cada documento del lote, con su identificador y su resultado en los holders; salida: los justificantes. */
	private static <T> T[] lote(Documento[] documento, Otrosdatos[] otrosdatos, IdsHolder ID, TresultadosHolder resultado, T[] salida,
			Uno<T> uno) {
		ID.value = new String[documento.length];
		resultado.value = new Tresultado[documento.length];
		for (int i = 0; i < documento.length; i++) {
			StringHolder id = new StringHolder();
			TresultadoHolder r = new TresultadoHolder();
			salida[i] = uno.almacenar(documento[i], otrosdatos == null ? null : otrosdatos[i], id, r);
			ID.value[i] = id.value;
			resultado.value[i] = r.value;
		}
		return salida;
	}

	// ------------------------------------------------------------ Almacenar validando las firmas

	@Override
	public JustificanteServicio almacenarFirmaCorrecta(Documento documento, Otrosdatos otrosdatos, Firmante firmante,
			boolean validarSoloIntegridad, boolean archivarDocumento, StringHolder ID, TresultadoHolder resultado, boolean repositorio) {
		String[] claves = guardarValido(documento, otrosdatos, firmante, validarSoloIntegridad, false, ID, resultado);
		return claves == null ? null : new JustificanteServicio(claves[0], justificante(claves));
	}

	@Override
	public JustificanteServicio almacenarFirmaCorrectaValidaUltima(Documento documento, Otrosdatos otrosdatos, Firmante firmante,
			boolean validarSoloIntegridad, boolean archivarDocumento, StringHolder ID, TresultadoHolder resultado, boolean repositorio) {
		String[] claves = guardarValido(documento, otrosdatos, firmante, validarSoloIntegridad, true, ID, resultado);
		return claves == null ? null : new JustificanteServicio(claves[0], justificante(claves));
	}

	@Override
	public JustificanteServicio[] almacenarFirmaCorrectaPooleada(Documento[] documento, Otrosdatos[] otrosdatos, Firmante firmante,
			boolean validarSoloIntegridad, boolean archivarDocumento, IdsHolder ID, TresultadosHolder resultado, boolean repositorio) {
		return lote(documento, otrosdatos, ID, resultado, new JustificanteServicio[documento.length], (d, o, id, r) -> almacenarFirmaCorrecta(d,
				o, firmante, validarSoloIntegridad, archivarDocumento, id, r, repositorio));
	}

	/** Guarda el documento si sus firmas (o la última) son válidas; si no, el resultado lleva el código de la invalidez. */
	private String[] guardarValido(Documento documento, Otrosdatos otros, Firmante firmante, boolean soloIntegridad, boolean ultima,
			StringHolder ID, TresultadoHolder resultado) {
		if (autorizado(firmante)) {
			try {
				ResultadoValidacion v = validar(descomprimir(documento), firmante.getSistema(), soloIntegridad, ultima);
				if (!v.isValido()) {
					resultado.value = resultado(v.getInvalidez().getCodigo(), v.getInvalidez().getDescripcion());
					return null;
				}
			} catch (java.io.IOException e) {
				resultado.value = resultado(ERROR, e.getMessage());
				return null;
			}
		}
		return guardar(documento, otros, firmante, ID, resultado);
	}

	// ------------------------------------------------------------ Otras operaciones sobre lo almacenado

	@Override
	public void borrarInterface(String id, Firmante firmante, TresultadoHolder resultado, boolean repositorio) {
		borrarInterfaceMotivo(id, firmante, null, resultado, repositorio);
	}

	/** Pasa el documento a la papelera, de la que lo saca recuperarInterface. */
	@Override
	public void borrarInterfaceMotivo(String id, Firmante firmante, String motivo, TresultadoHolder resultado, boolean repositorio) {
		papelera(id, firmante, resultado, true, motivo);
	}

	@Override
	public void recuperarInterface(String id, Firmante firmante, TresultadoHolder resultado, boolean repositorio) {
		papelera(id, firmante, resultado, false, null);
	}

	private void papelera(String id, Firmante firmante, TresultadoHolder resultado, boolean borrar, String motivo) {
		if (!autorizado(firmante)) {
			resultado.value = resultado(NO_AUTORIZADO, TEXTO_NO_AUTORIZADO);
			return;
		}
		try {
			resultado.value = (borrar ? borrar(id, motivo) : recuperar(id)) ? resultado(CORRECTO, borrar ? "Documento borrado" : "Documento recuperado")
					: resultado(NO_EXISTE, (borrar ? "No existe el documento " : "No está en la papelera el documento ") + id);
		} catch (SQLException e) {
			resultado.value = resultado(ERROR, e.getMessage());
		}
	}

	@Override
	public String establecerUUIDAplic(Firmante firmante, String id, String uuidAplic) throws RemoteException {
		comprobar(firmante);
		try {
			return establecerUUIDAplic(id, uuidAplic) ? CORRECTO : NO_EXISTE;
		} catch (SQLException e) {
			throw new RemoteException(ERROR + ":" + e.getMessage(), e);
		}
	}

	/** Guarda las copias PDF y PDF/A (o el error de la conversión) del documento de ese UUID; NO_EXISTE si no está. */
	@Override
	public String almacenarPDFTransformado(String uuid, byte[] pdf, byte[] pdfA, String hash, String maquina, String error)
			throws RemoteException {
		if (buscar("ID", "UUID", uuid) == null) {
			return NO_EXISTE;
		}
		try (Connection con = conexion(); PreparedStatement ps = con.prepareStatement(
				"MERGE INTO SGIFE_PDF (UUID, PDF, PDFA, HASH, MAQUINA, ERROR) KEY (UUID) VALUES (?, ?, ?, ?, ?, ?)")) {
			ps.setString(1, uuid);
			ps.setBytes(2, pdf);
			ps.setBytes(3, pdfA);
			ps.setString(4, hash);
			ps.setString(5, maquina);
			ps.setString(6, error);
			ps.executeUpdate();
			return CORRECTO;
		} catch (SQLException e) {
			throw new RemoteException(ERROR + ":" + e.getMessage(), e);
		}
	}

	/** Guarda el documento y da sus claves {id, localizador, uuid}, o null con el resultado del error. */
	private String[] guardar(Documento documento, Otrosdatos otros, Firmante firmante, StringHolder ID, TresultadoHolder resultado) {
		if (!autorizado(firmante)) {
			resultado.value = resultado(NO_AUTORIZADO, TEXTO_NO_AUTORIZADO);
			return null;
		}
		try {
			String[] claves = guardar(documento, otros, firmante);
			ID.value = claves[0];
			resultado.value = resultado(CORRECTO, "Documento almacenado");
			return claves;
		} catch (SQLException | java.io.IOException e) {
			resultado.value = resultado(ERROR, e.getMessage());
			return null;
		}
	}

	private static String justificante(String[] claves) {
		return "<justificante><id>" + claves[0] + "</id><localizador>" + claves[1] + "</localizador><uuid>" + claves[2]
				+ "</uuid><fecha>" + String.format("%tFT%<tT", Calendar.getInstance()) + "</fecha></justificante>";
	}

	// ------------------------------------------------------------ Firma en dos pasos de lo almacenado ("código:texto")

	/** Los datos que firma el titular de certUsuario (Base64) para añadir su firma XAdES al documento. */
	@Override
	public String getCadenaAFirmar(Firmante firmante, String id, String papelFirmante, String lugar, String acuerdo,
			String certUsuario, String[] idsAFirmar, boolean firmaEnSerie, String posicion, String estandarYVersionFirma) {
		return getCadenaAFirmarAlg(firmante, id, papelFirmante, lugar, acuerdo, certUsuario, idsAFirmar, firmaEnSerie, posicion,
				estandarYVersionFirma, null);
	}

	@Override
	public String getCadenaAFirmarAlg(Firmante firmante, String id, String papelFirmante, String lugar, String acuerdo,
			String certUsuario, String[] idsAFirmar, boolean firmaEnSerie, String posicion, String estandarYVersionFirma,
			String algoritmo) {
		return entrada(firmante, id, doc -> cadenaAFirmar(id, doc.getDatos(), doc.getNombre(), doc.getDescripcion(), doc.getTipoMime(),
				papelFirmante, lugar, acuerdo, certUsuario, idsAFirmar == null || idsAFirmar.length == 0 ? null : idsAFirmar[0], firmaEnSerie,
				estandarYVersionFirma, algoritmo));
	}

	/** Paso de la firma en dos pasos sobre un documento almacenado; da el texto de su entrada. */
	private interface Paso {
		String dar(DocumentoNew2 doc) throws SIAException, SQLException;
	}

	/** Entrada "código:texto" del paso sobre el documento: CORRECTO con su texto, o el código del error. */
	private String entrada(Firmante firmante, String id, Paso paso) {
		if (!autorizado(firmante)) {
			return NO_AUTORIZADO + ":" + TEXTO_NO_AUTORIZADO;
		}
		try {
			DocumentoNew2 doc = leerCompleto(id);
			return doc == null ? NO_EXISTE + ":No existe el documento " + id : CORRECTO + ":" + paso.dar(doc);
		} catch (SIAException e) {
			return e.getErrorCode() + ":" + e.getDescription();
		} catch (SQLException e) {
			return ERROR + ":" + e.getMessage();
		}
	}

	@Override
	public String[] getCadenasAFirmar(Firmante firmante, String[] ids, String papelFirmante, String lugar, String acuerdo,
			String certUsuario, String[] idsAFirmar, boolean firmaEnSerie, String posicion, String estandarYVersionFirma) {
		return getCadenasAFirmarAlg(firmante, ids, papelFirmante, lugar, acuerdo, certUsuario, idsAFirmar, firmaEnSerie, posicion,
				estandarYVersionFirma, null);
	}

	/** Una entrada por documento; idsAFirmar: el elemento de cada uno (o null). */
	@Override
	public String[] getCadenasAFirmarAlg(Firmante firmante, String[] ids, String papelFirmante, String lugar, String acuerdo,
			String certUsuario, String[] idsAFirmar, boolean firmaEnSerie, String posicion, String estandarYVersionFirma,
			String algoritmo) {
		String[] entradas = new String[ids.length];
		for (int i = 0; i < ids.length; i++) {
			entradas[i] = getCadenaAFirmarAlg(firmante, ids[i], papelFirmante, lugar, acuerdo, certUsuario,
					idsAFirmar == null || idsAFirmar.length <= i ? null : new String[] { idsAFirmar[i] }, firmaEnSerie, posicion,
					estandarYVersionFirma, algoritmo);
		}
		return entradas;
	}

	/**
	 * Pone el valor de firma (Base64) en la firma pendiente del documento y guarda el resultado como una
	 * versión nueva (identificador, localizador y UUID nuevos); la entrada lleva su localizador.
	 */
	@Override
	public String componerFirmaYAlmacenar(Firmante firmante, String id, String hashFirmado, boolean archivarDocumento, String reto,
			String respuesta) {
		return entrada(firmante, id, doc -> guardar(componer(id, hashFirmado), doc.getNombre(), doc.getDescripcion(),
				P7XML.tipoDocumento(doc.getDatos()) >= 0 ? doc.getTipoMime() : "text/xml", "UTF-8", null, reto, respuesta, firmante, id)[1]);
	}

	@Override
	public String[] componerFirmasYAlmacenar(Firmante firmante, String[] ids, String[] hashsFirmados, boolean archivarDocumento,
			String reto, String respuesta) {
		String[] entradas = new String[ids.length];
		for (int i = 0; i < ids.length; i++) {
			entradas[i] = componerFirmaYAlmacenar(firmante, ids[i], hashsFirmados[i], archivarDocumento, reto, respuesta);
		}
		return entradas;
	}

	// ------------------------------------------------------------ No disponibles

	@Override
	public JustificanteServicioLoc almacenarFirmaExplicitaLoc(Documento documento, byte[] firma, Otrosdatos otrosdatos,
			Firmante firmante, boolean validarSoloIntegridad, boolean archivarDocumento, StringHolder ID, TresultadoHolder resultado) {
		resultado.value = resultado(NO_DISPONIBLE, TEXTO_NO_DISPONIBLE);
		return null;
	}

	@Override
	public void archivarFirmasSI(String si, Firmante firmante, TresultadoHolder resultado) {
		resultado.value = resultado(NO_DISPONIBLE, TEXTO_NO_DISPONIBLE);
	}

	@Override
	public void completarDocumentos(Firmante firmante) throws RemoteException {
		throw noDisponible();
	}

	@Override
	public void comprobarCaducidadSellos(Firmante firmante) throws RemoteException {
		throw noDisponible();
	}

	@Override
	public void reselladoSistema(Firmante firmante, String sistema, Calendar fechaInicio, Calendar fechaFin) throws RemoteException {
		throw noDisponible();
	}
}

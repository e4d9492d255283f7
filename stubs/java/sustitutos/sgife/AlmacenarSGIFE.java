package sustitutos.sgife;


import es.cylenia.servicio.CompiladoWS.AlmacenarPort;
import es.cylenia.servicio.CompiladoWS.Documento;
import es.cylenia.servicio.CompiladoWS.Firmante;
import es.cylenia.servicio.CompiladoWS.JustificanteServicio;
import es.cylenia.servicio.CompiladoWS.JustificanteServicioLoc;
import es.cylenia.servicio.CompiladoWS.Otrosdatos;
import es.cylenia.servicio.CompiladoWS.Tresultado;
import es.cylenia.servicio.CompiladoWS.holders.IdsHolder;
import es.cylenia.servicio.CompiladoWS.holders.TresultadoHolder;
import es.cylenia.servicio.CompiladoWS.holders.TresultadosHolder;

import java.rmi.RemoteException;
import java.sql.SQLException;
import java.util.Calendar;

import javax.xml.rpc.holders.StringHolder;

/**
 * Sustituto del servicio "almacenar" del servidor SGIFE (implementación del tie AlmacenarPort_Tie que
 * genera wscompile, servida por JAXRPCServlet): almacena, sin validar sus firmas, los documentos que
 * le llegan, los borra y les pone el UUID de la aplicación. Las operaciones que validan o componen
 * firmas contestan el código NO_DISPONIBLE.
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
		JustificanteServicioLoc[] justificantes = new JustificanteServicioLoc[documento.length];
		ID.value = new String[documento.length];
		resultado.value = new Tresultado[documento.length];
		for (int i = 0; i < documento.length; i++) {
			StringHolder id = new StringHolder();
			TresultadoHolder r = new TresultadoHolder();
			justificantes[i] = almacenarFirmaLoc(documento[i], otrosdatos == null ? null : otrosdatos[i], firmante,
					validarSoloIntegridad, archivarDocumento, id, r, repositorio);
			ID.value[i] = id.value;
			resultado.value[i] = r.value;
		}
		return justificantes;
	}

	// ------------------------------------------------------------ Otras operaciones sobre lo almacenado

	@Override
	public void borrarInterface(String id, Firmante firmante, TresultadoHolder resultado, boolean repositorio) {
		borrarInterfaceMotivo(id, firmante, null, resultado, repositorio);
	}

	@Override
	public void borrarInterfaceMotivo(String id, Firmante firmante, String motivo, TresultadoHolder resultado, boolean repositorio) {
		if (!autorizado(firmante)) {
			resultado.value = resultado(NO_AUTORIZADO, TEXTO_NO_AUTORIZADO);
			return;
		}
		try {
			resultado.value = borrar(id) ? resultado(CORRECTO, "Documento borrado")
					: resultado(NO_EXISTE, "No existe el documento " + id);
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

	// ------------------------------------------------------------ No disponibles: necesitan validar o componer firmas

	@Override
	public JustificanteServicio almacenarFirmaCorrecta(Documento documento, Otrosdatos otrosdatos, Firmante firmante,
			boolean validarSoloIntegridad, boolean archivarDocumento, StringHolder ID, TresultadoHolder resultado, boolean repositorio) {
		resultado.value = resultado(NO_DISPONIBLE, TEXTO_NO_DISPONIBLE);
		return null;
	}

	@Override
	public JustificanteServicio almacenarFirmaCorrectaValidaUltima(Documento documento, Otrosdatos otrosdatos, Firmante firmante,
			boolean validarSoloIntegridad, boolean archivarDocumento, StringHolder ID, TresultadoHolder resultado, boolean repositorio) {
		resultado.value = resultado(NO_DISPONIBLE, TEXTO_NO_DISPONIBLE);
		return null;
	}

	@Override
	public JustificanteServicioLoc almacenarFirmaExplicitaLoc(Documento documento, byte[] firma, Otrosdatos otrosdatos,
			Firmante firmante, boolean validarSoloIntegridad, boolean archivarDocumento, StringHolder ID, TresultadoHolder resultado) {
		resultado.value = resultado(NO_DISPONIBLE, TEXTO_NO_DISPONIBLE);
		return null;
	}

	@Override
	public JustificanteServicio[] almacenarFirmaCorrectaPooleada(Documento[] documento, Otrosdatos[] otrosdatos, Firmante firmante,
			boolean validarSoloIntegridad, boolean archivarDocumento, IdsHolder ID, TresultadosHolder resultado, boolean repositorio) {
		resultado.value = new Tresultado[] { resultado(NO_DISPONIBLE, TEXTO_NO_DISPONIBLE) };
		return null;
	}

	@Override
	public String getCadenaAFirmar(Firmante firmante, String id, String papelFirmante, String lugar, String acuerdo,
			String certUsuario, String[] idsAFirmar, boolean firmaEnSerie, String posicion, String estandarYVersionFirma) {
		return ENTRADA_NO_DISPONIBLE;
	}

	@Override
	public String getCadenaAFirmarAlg(Firmante firmante, String id, String papelFirmante, String lugar, String acuerdo,
			String certUsuario, String[] idsAFirmar, boolean firmaEnSerie, String posicion, String estandarYVersionFirma,
			String algoritmo) {
		return ENTRADA_NO_DISPONIBLE;
	}

	@Override
	public String[] getCadenasAFirmar(Firmante firmante, String[] ids, String papelFirmante, String lugar, String acuerdo,
			String certUsuario, String[] idsAFirmar, boolean firmaEnSerie, String posicion, String estandarYVersionFirma) {
		return noDisponibles(ids);
	}

	@Override
	public String[] getCadenasAFirmarAlg(Firmante firmante, String[] ids, String papelFirmante, String lugar, String acuerdo,
			String certUsuario, String[] idsAFirmar, boolean firmaEnSerie, String posicion, String estandarYVersionFirma,
			String algoritmo) {
		return noDisponibles(ids);
	}

	@Override
	public String componerFirmaYAlmacenar(Firmante firmante, String id, String hashFirmado, boolean archivarDocumento, String reto,
			String respuesta) {
		return ENTRADA_NO_DISPONIBLE;
	}

	@Override
	public String[] componerFirmasYAlmacenar(Firmante firmante, String[] ids, String[] hashsFirmados, boolean archivarDocumento,
			String reto, String respuesta) {
		return noDisponibles(ids);
	}

	private static String[] noDisponibles(String[] ids) {
		String[] entradas = new String[ids.length];
		java.util.Arrays.fill(entradas, ENTRADA_NO_DISPONIBLE);
		return entradas;
	}

	// ------------------------------------------------------------ No disponibles: archivo, resellado y copias PDF

	@Override
	public void recuperarInterface(String id, Firmante firmante, TresultadoHolder resultado, boolean repositorio) {
		resultado.value = resultado(NO_DISPONIBLE, TEXTO_NO_DISPONIBLE);
	}

	@Override
	public void archivarFirmasSI(String si, Firmante firmante, TresultadoHolder resultado) {
		resultado.value = resultado(NO_DISPONIBLE, TEXTO_NO_DISPONIBLE);
	}

	@Override
	public String almacenarPDFTransformado(String uuid, byte[] pdf, byte[] pdfA, String hash, String maquina, String error)
			throws RemoteException {
		throw noDisponible();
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

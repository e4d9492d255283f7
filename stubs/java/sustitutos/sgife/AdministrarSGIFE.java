package sustitutos.sgife;

import es.cylenia.comunes.BBDD.ENIOracle;
import es.cylenia.servicio.CompiladoWS.AdministrarPort;
import es.cylenia.servicio.CompiladoWS.AutenticacionSGIFE;
import es.cylenia.servicio.CompiladoWS.TipoListaDocumentos;
import es.cylenia.servicio.CompiladoWS.TipoListaDocumentosENI;
import es.cylenia.servicio.CompiladoWS.TipoListaSistemas;

import java.rmi.RemoteException;
import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;

/**
 * Sustituto del servicio "administrar" del servidor SGIFE (implementación del tie AdministrarPort_Tie
 * que genera wscompile, servida por JAXRPCServlet): guarda y da la información adicional de la copia
 * PDF/A de un documento (tabla SGIFE_INFO_PDFA) y da a otros sistemas permiso sobre documentos (tabla
 * PERMISOS, que consulta ENIOracle). Cada operación contesta CORRECTO o el código del error; el permiso
 * por identificador ENI, NO_DISPONIBLE.
 */
public class AdministrarSGIFE extends ServicioSGIFE implements AdministrarPort {

	@Override
	public String establecerInfoAdicionalPDFA(AutenticacionSGIFE autenticacion, String identificador, String infoAdicionalPDFA)
			throws RemoteException {
		comprobar(autenticacion);
		try {
			actualizar("MERGE INTO SGIFE_INFO_PDFA (ID, INFO) KEY (ID) VALUES (?, ?)", identificador, infoAdicionalPDFA);
			return CORRECTO;
		} catch (SQLException e) {
			return ERROR;
		}
	}

	/** La información adicional del documento, o null si no tiene. */
	@Override
	public String consultarInfoAdicionalPDFA(AutenticacionSGIFE autenticacion, String identificador) throws RemoteException {
		comprobar(autenticacion);
		try (Connection con = conexion(); PreparedStatement ps = con.prepareStatement("SELECT INFO FROM SGIFE_INFO_PDFA WHERE ID = ?")) {
			ps.setString(1, identificador);
			try (ResultSet rs = ps.executeQuery()) {
				return rs.next() ? rs.getString(1) : null;
			}
		} catch (SQLException e) {
			throw new RemoteException(ERROR + "###" + e.getMessage(), e);
		}
	}

	/**
	 * Da a los sistemas permiso sobre los documentos (identificadores SGIFE) de los que el sistema llamante
	 * tiene permiso: un documento ENI según ENIOracle, uno de SGIFE_DOCUMENTOS si lo almacenó ese sistema.
	 */
	@Override
	public String concederPermisos(AutenticacionSGIFE autenticacion, TipoListaSistemas sistemas, TipoListaDocumentos documentos)
			throws RemoteException {
		comprobar(autenticacion);
		ENIOracle ora = new ENIOracle();
		try {
			for (String id : documentos.getIdSgife()) {
				String propietario = buscar("SISTEMA", "ID", id);
				if (!ora.tienePermisos(id, autenticacion.getSistema())
						&& (propietario == null || !propietario.equalsIgnoreCase(autenticacion.getSistema()))) {
					return NO_AUTORIZADO;
				}
				for (String sistema : sistemas.getSistema()) {
					actualizar("MERGE INTO PERMISOS (IDDOCUMENTO, NOMBRESI) KEY (IDDOCUMENTO, NOMBRESI) VALUES (?, ?)", id, sistema);
				}
			}
			return CORRECTO;
		} catch (SQLException e) {
			return ERROR;
		}
	}

	// ------------------------------------------------------------ No disponibles

	@Override
	public String concederPermisosENI(AutenticacionSGIFE autenticacion, TipoListaSistemas sistemas, TipoListaDocumentosENI documentosENI)
			throws RemoteException {
		return NO_DISPONIBLE;
	}
}

/*
 * Each served operation first checks the caller's credential, then hands the work to ENIOracleExp
 * or ENIUtil and turns any SQL or SIA error into a RemoteException whose message starts with a
 * code and "###".
 */
package sustitutos.sgife;

import es.cylenia.comunes.ENIUtil;
import es.cylenia.comunes.BBDD.ENIOracleExp;
import es.cylenia.core.exceptions.SIAException;
import es.cylenia.servicio.CompiladoWS.AutenticacionSGIFE;
import es.cylenia.servicio.CompiladoWS.ENIExpedientesPort;
import es.cylenia.servicio.CompiladoWS.EnumEstadoExpediente;
import es.cylenia.servicio.CompiladoWS.ExpedienteInsideInfo;
import es.cylenia.servicio.CompiladoWS.ResultadoPuestaDisposicionENI;
import es.cylenia.servicio.CompiladoWS.ResultadoSGIFE;
import es.cylenia.servicio.CompiladoWS.TipoMetadatosAdicionales;
import es.cylenia.servicio.CompiladoWS.TipoMetadatosExp;
import es.cylenia.servicio.CompiladoWS.TipoResultadoConsultaExpediente;
import es.cylenia.servicio.CompiladoWS.TipoVersionInside;

import java.math.BigInteger;
import java.rmi.RemoteException;
import java.util.Calendar;

/**
 * Sustituto del servicio "ENIExpedientes" del servidor SGIFE (implementación del tie
 * ENIExpedientesPort_Tie que genera wscompile, servida por JAXRPCServlet) sobre ENIUtil y ENIOracleExp:
 * apertura de un expediente, vinculación de un documento ENI a él, su consulta (XML ENI firmado, con
 * representación visual si se pide) y su puesta a disposición. Las carpetas, estados y cambios de
 * metadatos contestan NO_DISPONIBLE.
 */
public class ENIExpedientesSGIFE extends ServicioSGIFE implements ENIExpedientesPort {

	@Override
	public ResultadoSGIFE aperturaExpediente(AutenticacionSGIFE autenticacion, TipoMetadatosExp metadatosENI,
			TipoMetadatosAdicionales metadatosAdicionales, String reto, String respuesta) throws RemoteException {
		comprobar(autenticacion);
		ENIOracleExp ora = new ENIOracleExp();
		TipoMetadatosExp meta = ENIUtil.compruebaTipoExpedienteApertura(metadatosENI, ora);
		ResultadoSGIFE res = new ResultadoSGIFE();
		try {
			res.setIdSgife(BigInteger.valueOf(ora.abrirExpediente(meta, metadatosAdicionales, autenticacion.getSistema())));
		} catch (java.sql.SQLException e) {
			throw new RemoteException(ERROR + "###" + e.getMessage(), e);
		}
		// Un expediente no tiene localizador (ENI_EXPEDIENTES no lo guarda)
		res.setLocalizador("");
		res.setIdDocENI(meta.getIdentificador());
		res.setCodResultado(BigInteger.ZERO);
		res.setDesResultado("OK");
		return res;
	}

	/** Indiza el documento ENI en el expediente (ruta: la carpeta, o vacía para la raíz) y da la versión nueva del expediente. */
	@Override
	public ExpedienteInsideInfo vincularDocumentosEnExpediente(AutenticacionSGIFE credential, String identificador,
			String identificadorDocumento, String ruta) throws RemoteException {
		comprobar(credential);
		try {
			new ENIOracleExp().indizarDocumento(identificador, identificadorDocumento, ruta);
			return new ExpedienteInsideInfo(identificador, new TipoVersionInside(new BigInteger(filaDe("ENI_EXPEDIENTES", "IDENI = ?",
					identificador, "VERSION")[0]), Calendar.getInstance()));
		} catch (java.sql.SQLException | SIAException e) {
			throw new RemoteException(ERROR + "###" + e.getMessage(), e);
		}
	}

	@Override
	public TipoResultadoConsultaExpediente consultaExpediente(AutenticacionSGIFE credential, String identificadorExpediente,
			BigInteger version, Boolean repVisual, Boolean metadatosComplementarios) throws RemoteException {
		comprobar(credential);
		try {
			return new ENIUtil().consultaExpediente(identificadorExpediente, credential.getSistema(), version == null ? 0 : version.intValue(),
					repVisual, metadatosComplementarios);
		} catch (SIAException e) {
			throw new RemoteException(e.getErrorCode() + "###" + e.getMessage(), e);
		}
	}

	@Override
	public ResultadoPuestaDisposicionENI puestaDisposicionENI(AutenticacionSGIFE autenticacion, String idExpediente, BigInteger version,
			BigInteger modo) throws RemoteException {
		comprobar(autenticacion);
		try {
			return new ENIUtil().puestaDisposicionENI(idExpediente, autenticacion.getSistema(), version.intValue(), modo.intValue());
		} catch (SIAException e) {
			throw new RemoteException(e.getErrorCode() + "###" + e.getMessage(), e);
		}
	}

	// ------------------------------------------------------------ No disponibles

	@Override
	public String altaCarpetaEnExpediente(AutenticacionSGIFE credential, String identificadorExpediente, String identificadorCarpeta,
			String ruta) throws RemoteException {
		throw noDisponible();
	}

	@Override
	public ExpedienteInsideInfo cambiarEstadoExpediente(AutenticacionSGIFE credential, String identificadorExpediente,
			EnumEstadoExpediente estado) throws RemoteException {
		throw noDisponible();
	}

	@Override
	public ExpedienteInsideInfo cambiarMetadatosExpediente(AutenticacionSGIFE autenticacion, String identificador,
			TipoMetadatosExp metadatosENI, TipoMetadatosAdicionales metadatosAdicionales) throws RemoteException {
		throw noDisponible();
	}

	@Override
	public String altaCarpetaEnCarpeta(AutenticacionSGIFE credential, String identificadorExpediente, long identificadorCarpetaPadre,
			String nombreCarpeta, String ruta) throws RemoteException {
		throw noDisponible();
	}

	@Override
	public String borrarCarpetaEnExpediente(AutenticacionSGIFE credential, String identificadorExpediente, long identificadorCarpeta,
			String ruta) throws RemoteException {
		throw noDisponible();
	}
}

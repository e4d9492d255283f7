package sustitutos.sgife;

import es.cylenia.comunes.ENIAltaDocumento;
import es.cylenia.comunes.ENIUtil;
import es.cylenia.comunes.UtilVisualizar;
import es.cylenia.comunes.BBDD.ENIOracle;
import es.cylenia.core.exceptions.SIAException;
import es.cylenia.core.utils.SIAUtils;
import es.cylenia.servicio.CompiladoWS.AutenticacionSGIFE;
import es.cylenia.servicio.CompiladoWS.ClaseDocumento;
import es.cylenia.servicio.CompiladoWS.ClaseFirma;
import es.cylenia.servicio.CompiladoWS.DatosContenido;
import es.cylenia.servicio.CompiladoWS.DocumentoNew2;
import es.cylenia.servicio.CompiladoWS.DocumentoPregenerado;
import es.cylenia.servicio.CompiladoWS.DocumentoPregeneradoENI;
import es.cylenia.servicio.CompiladoWS.ENIDocumentosPort;
import es.cylenia.servicio.CompiladoWS.EnumAcuerdos;
import es.cylenia.servicio.CompiladoWS.EnumTipoResultado;
import es.cylenia.servicio.CompiladoWS.EnumTipoVersFirma;
import es.cylenia.servicio.CompiladoWS.EstadoElaboracion;
import es.cylenia.servicio.CompiladoWS.Formato;
import es.cylenia.servicio.CompiladoWS.ResultadoConsultaSGIFE;
import es.cylenia.servicio.CompiladoWS.ResultadoConsultarMetadatos;
import es.cylenia.servicio.CompiladoWS.ResultadoSGIFE;
import es.cylenia.servicio.CompiladoWS.ResultadoValidacion;
import es.cylenia.servicio.CompiladoWS.SelloAAA;
import es.cylenia.servicio.CompiladoWS.TipoContenido;
import es.cylenia.servicio.CompiladoWS.TipoDocumento;
import es.cylenia.servicio.CompiladoWS.TipoDocumentoAsociadoAExpediente;
import es.cylenia.servicio.CompiladoWS.TipoDocumentoValidacionInside;
import es.cylenia.servicio.CompiladoWS.TipoEstadoElaboracion;
import es.cylenia.servicio.CompiladoWS.TipoMetadatos;
import es.cylenia.servicio.CompiladoWS.TipoMetadatosAdicionales;
import es.cylenia.servicio.CompiladoWS.TipoOpcionValidacionDocumento;
import es.cylenia.servicio.CompiladoWS.TipoResultadoValidacionDetalleDocumentoInside;
import es.cylenia.servicio.CompiladoWS.TipoResultadoValidacionDocumentoInside;
import es.cylenia.servicio.CompiladoWS.VersionDocumento;
import es.cylenia.servicio.CompiladoWS.WSCredentialInside;
import ip3.sgife.eni.core.EniDocumento;
import ip3.sgife.eni.core.EniMetadatos;
import ip3.sgife.utils.ExtractDocumentUtils;

import java.math.BigInteger;
import java.nio.charset.StandardCharsets;
import java.rmi.RemoteException;
import java.sql.SQLException;
import java.util.Calendar;

/**
 * Sustituto del servicio "ENIDocumentos" del servidor SGIFE (implementación del tie ENIDocumentosPort_Tie
 * que genera wscompile, servida por JAXRPCServlet) sobre ENIUtil y ENIOracle: alta de documentos ENI
 * (firmas validadas con TratamientoFirmas, ampliadas a XAdES-A con sgife.rutaCAIni, documento ENI generado, guardado y
 * justificante), también desde un documento almacenado en SGIFE o desde un documento ENI ya generado;
 * su consulta, metadatos e identificador; su firma en dos pasos (la firma compuesta es una versión nueva
 * del mismo documento ENI) y la validación de un documento ENI. La credencial es el sistema y el usuario
 * admitido; los errores van como RemoteException "código###texto", como en ENIUtil.
 */
public class ENIDocumentosSGIFE extends ServicioSGIFE implements ENIDocumentosPort {

	@Override
	public ResultadoSGIFE altaDocumentoENI_SGF(AutenticacionSGIFE autenticacion, TipoDocumento documento, String nombreDoc,
			TipoDocumentoAsociadoAExpediente asociadoAExpediente, TipoMetadatosAdicionales metadatosAdicionales, String firmaServidor,
			Boolean almacenarIncondicional, EnumTipoResultado tipoResultado, String reto, String respuesta, String BOE_CA,
			String posicionFirma, String infoAdicionalPDFA) throws RemoteException {
		comprobar(autenticacion);
		return alta(autenticacion.getSistema(), documento, null, nombreDoc, metadatosAdicionales, firmaServidor, almacenarIncondicional,
				tipoResultado, reto, respuesta, BOE_CA, posicionFirma, infoAdicionalPDFA);
	}

	/** Alta como documento ENI del documento almacenado en SGIFE con ese identificador, con los metadatos dados. */
	@Override
	public ResultadoSGIFE altaConversionENI_SGF(AutenticacionSGIFE autenticacion, String identificador, String nombreDoc,
			TipoDocumentoAsociadoAExpediente asociadoAExpediente, TipoMetadatos metadatosObligatorios,
			TipoMetadatosAdicionales metadatosAdicionales, String firmaServidor, Boolean almacenarIncondicional,
			EnumTipoResultado tipoResultado, String reto, String respuesta, String BOE_CA, String posicionFirma, String infoAdicionalPDFA)
			throws RemoteException {
		comprobar(autenticacion);
		DocumentoNew2 doc;
		try {
			doc = leerCompleto(identificador);
		} catch (SQLException e) {
			throw new RemoteException(ERROR + "###" + e.getMessage(), e);
		}
		if (doc == null) {
			throw new RemoteException(NO_EXISTE + "###No existe el documento " + identificador);
		}
		return alta(autenticacion.getSistema(), documento(doc.getDatos(), metadatosObligatorios), null,
				nombreDoc != null ? nombreDoc : doc.getNombre(), metadatosAdicionales, firmaServidor, almacenarIncondicional, tipoResultado,
				reto, respuesta, BOE_CA, posicionFirma, infoAdicionalPDFA);
	}

	/**
	 * Alta de un documento ENI ya generado: de él se leen su contenido firmado y sus metadatos (con su
	 * identificador ENI) y se da de alta como los demás documentos ENI, con los metadatos adicionales dados.
	 */
	@Override
	public ResultadoSGIFE altaDocumentoPregeneradoENI_SGF(AutenticacionSGIFE autenticacion, DocumentoPregenerado documento, String nombreDoc,
			TipoDocumentoAsociadoAExpediente asociadoAExpediente, String firmaServidor, Boolean almacenarIncondicional,
			EnumTipoResultado tipoResultado, String reto, String respuesta, String BOE_CA, String posicionFirma, String infoAdicionalPDFA)
			throws RemoteException {
		comprobar(autenticacion);
		if (documento == null || documento.getDocENI() == null) {
			throw new RemoteException("300###El documento no puede ser nulo.");
		}
		EniDocumento eni = ENIUtil.getEniDocumento(documento.getDocENI());
		EniMetadatos m = eni.getMetadatos();
		Calendar captura = null;
		if (m.getFechaCaptura() != null) {
			captura = Calendar.getInstance();
			captura.setTime(m.getFechaCaptura());
		}
		ip3.sgife.eni.core.meta.EstadoElaboracion ee = m.getEstadoElaboracion();
		TipoMetadatos metadatos = new TipoMetadatos(m.getVersionNTI(), m.getIdentificador() == null ? null : m.getIdentificador().getValor(),
				m.getOrganos().toArray(new String[0]), m.isOrigen(), captura, ee == null || ee.getValorEstadoElaboracion() == null ? null
						: new TipoEstadoElaboracion(ENIUtil.getEstadoElaboracion(ee.getValorEstadoElaboracion().name()),
								ee.getIdentificadorDocumentoOrigen()),
				m.getTipoDocumental() == null ? null : ENIUtil.getTipoDocumental(m.getTipoDocumental().name()));
		return alta(autenticacion.getSistema(), documento(ENIUtil.extraeDocFirmado(eni, -1), metadatos), null, nombreDoc,
				documento.getMetadatos(), firmaServidor, almacenarIncondicional, tipoResultado, reto, respuesta, BOE_CA, posicionFirma,
				infoAdicionalPDFA);
	}

	/**
	 * Alta del documento ENI: comprueba sus metadatos, valida sus firmas (salvo almacenarIncondicional),
	 * las amplía a XAdES-A si hay fichero de CAs, genera el documento ENI y lo guarda con sus metadatos adicionales.
	 * idENI: el identificador ENI de un documento ya dado de alta, del que este es una versión nueva.
	 */
	private ResultadoSGIFE alta(String sistema, TipoDocumento documento, String idENI, String nombreDoc,
			TipoMetadatosAdicionales metadatosAdicionales, String firmaServidor, Boolean almacenarIncondicional,
			EnumTipoResultado tipoResultado, String reto, String respuesta, String BOE_CA, String posicionFirma, String infoAdicionalPDFA)
			throws RemoteException {
		ENIOracle ora = new ENIOracle();
		ENIAltaDocumento alta = ENIUtil.compruebaTipoDocumentoAlta(documento, ora, false);
		if (idENI != null) {
			alta.setIdENI(idENI);
		}
		alta.setSistema(sistema);
		alta.setLocalizador(nuevoLocalizador());
		alta.setNombreDoc(nombreDoc);
		alta.setFirmaServidor(firmaServidor != null ? firmaServidor : "DEFECTO");
		alta.setReto(reto);
		alta.setRespuesta(respuesta);
		alta.setBoe(BOE_CA);
		alta.setPosicionFirma(posicionFirma);
		alta.setInfoAdicionalPDF(infoAdicionalPDFA);
		ResultadoValidacion validacion = validar(alta.getValorBinario(), sistema);
		if (!validacion.isValido() && !Boolean.TRUE.equals(almacenarIncondicional)) {
			throw new RemoteException(validacion.getInvalidez().getCodigo() + "###" + validacion.getInvalidez().getDescripcion());
		}
		alta.setFirmaValida(validacion.isValido());
		// Solo con el fichero de CAs (y su autoridad de sellado) se amplían las firmas a XAdES-A
		if (rutaCAIni != null) {
			alta.setValorBinario(ENIUtil.ampliarDocumento(alta, ora, rutaCAIni));
		}
		String dn = UtilVisualizar.obtenerDNFimantesBD(alta.getValorBinario(), 4000, 111, null);
		alta.setCadenaDNFirmantes(dn);
		alta.addFirma(dn, null, rutaCAIni != null ? "XAdES-A" : null, "1.3.2");
		try {
			alta.setDocENI(ExtractDocumentUtils.DOM2byteArray(ENIUtil.generaENI(alta), "UTF-8"));
			ora.insertarDocumentoENI(alta, 0, null);
			if (metadatosAdicionales != null) {
				ora.modificarMetadatosComplementariosENI(Integer.parseInt(alta.getIdSgife()), sistema, metadatosAdicionales);
			}
		} catch (RemoteException e) {
			throw e;
		} catch (Exception e) {
			throw new RemoteException(ERROR + "###" + e.getMessage(), e);
		}
		return ENIUtil.generaRespuestaAlta(alta, tipoResultado == null ? EnumTipoResultado._TODO : tipoResultado.getValue(),
				new ResultadoSGIFE(), ora);
	}

	/** El TipoDocumento con el documento firmado como contenido (en Base64, como lo lee ENIUtil) y esos metadatos. */
	private static TipoDocumento documento(byte[] firmado, TipoMetadatos metadatos) throws RemoteException {
		try {
			return new TipoDocumento(new TipoContenido(new DatosContenido(SIAUtils.codificarBase64(firmado), null, null),
					null), metadatos, null);
		} catch (SIAException e) {
			throw new RemoteException(e.getErrorCode() + "###" + e.getDescription(), e);
		}
	}

	// ------------------------------------------------------------ Consultas

	/** El documento ENI (por identificador SGIFE o ENI, UUID o localizador) con sus metadatos, si el sistema tiene permiso. */
	@Override
	public ResultadoConsultaSGIFE consultarDocumento_SGF(AutenticacionSGIFE autenticacion, String idDocumento) throws RemoteException {
		comprobar(autenticacion);
		try {
			return new ENIOracle().getDocumentoENI(idSgife(autenticacion, idDocumento), autenticacion.getSistema());
		} catch (SQLException e) {
			throw new RemoteException(ERROR + "###" + e.getMessage(), e);
		}
	}

	@Override
	public ResultadoConsultarMetadatos consultarMetadatos(AutenticacionSGIFE autenticacion, String idDocumento) throws RemoteException {
		ResultadoConsultaSGIFE doc = consultarDocumento_SGF(autenticacion, idDocumento);
		return new ResultadoConsultarMetadatos(doc.getDocumento().getMetadatos(), doc.getMetadatosAdicionales());
	}

	@Override
	public TipoContenido consultarContenido_SGF(AutenticacionSGIFE autenticacion, String idDocumento) throws RemoteException {
		comprobar(autenticacion);
		try {
			return new ENIOracle().getContenidoDocumentoENI(idSgife(autenticacion, idDocumento), autenticacion.getSistema());
		} catch (SQLException e) {
			throw new RemoteException(ERROR + "###" + e.getMessage(), e);
		}
	}

	@Override
	public String obtenerIdentificadorENI(AutenticacionSGIFE autenticacion, String idSgife) throws RemoteException {
		comprobar(autenticacion);
		try {
			return new ENIOracle().obtenerIdentificadorENI(autenticacion.getSistema(), idSgife);
		} catch (SQLException e) {
			throw new RemoteException(ERROR + "###" + e.getMessage(), e);
		}
	}

	@Override
	public VersionDocumento[] consultarVersiones_SGF(AutenticacionSGIFE autenticacion, String idENI) throws RemoteException {
		comprobar(autenticacion);
		try {
			return new ENIOracle().getVersionesDocumentoENI(idENI, autenticacion.getSistema());
		} catch (SQLException e) {
			throw new RemoteException(ERROR + "###" + e.getMessage(), e);
		}
	}

	/** El identificador SGIFE del documento ENI, si el sistema tiene permiso sobre él. */
	private static int idSgife(AutenticacionSGIFE autenticacion, String idDocumento) throws RemoteException {
		String id = new ENIOracle().obtenerIdSGIFEConPermisos(idDocumento, autenticacion.getSistema());
		if (id == null) {
			throw new RemoteException(NO_EXISTE + "###No existe el documento " + idDocumento + " o el sistema no tiene permiso");
		}
		return Integer.parseInt(id);
	}

	// ------------------------------------------------------------ Firma en dos pasos

	/** Los datos que firma el titular del certificado para añadir su firma XAdES al contenido del documento ENI. */
	@Override
	public byte[] getCadenaAFirmarENI(AutenticacionSGIFE autenticacion, BigInteger idDocSgife, String rolFirmante, String lugar,
			EnumAcuerdos acuerdo, byte[] certificado, String idAFirmar, EnumTipoVersFirma estandarYVersionFirma) throws RemoteException {
		return getCadenaAFirmarAlgENI(autenticacion, idDocSgife, rolFirmante, lugar, acuerdo, certificado, idAFirmar,
				estandarYVersionFirma, null);
	}

	@Override
	public byte[] getCadenaAFirmarAlgENI(AutenticacionSGIFE autenticacion, BigInteger idDocSgife, String rolFirmante, String lugar,
			EnumAcuerdos acuerdo, byte[] certificado, String idAFirmar, EnumTipoVersFirma estandarYVersionFirma, String algoritmo)
			throws RemoteException {
		comprobar(autenticacion);
		try {
			byte[] firmado = new ENIOracle().getContenidoDocumentoENI(idSgife(autenticacion, idDocSgife.toString()),
					autenticacion.getSistema()).getDatosContenido().getValorBinario();
			String cert = certificado[0] == 0x30 ? SIAUtils.codificarBase64String(certificado)
					: new String(certificado, StandardCharsets.US_ASCII);
			return SIAUtils.decodificarBase64(cadenaAFirmar("ENI-" + idDocSgife, firmado, null, null, "text/xml",
					rolFirmante, lugar, acuerdo == null ? null : acuerdo.getValue(), cert, idAFirmar, false,
					estandarYVersionFirma == null ? null : estandarYVersionFirma.getValue(), algoritmo));
		} catch (SIAException e) {
			throw new RemoteException(e.getErrorCode() + "###" + e.getDescription(), e);
		} catch (SQLException e) {
			throw new RemoteException(ERROR + "###" + e.getMessage(), e);
		}
	}

	/** Compone la firma pendiente con el valor firmado y da de alta el resultado como versión nueva del mismo documento ENI. */
	@Override
	public ResultadoSGIFE componerFirmaYAlmacenarENI(AutenticacionSGIFE autenticacion, BigInteger idDocSgife, byte[] hashFirmado,
			Boolean almacenarIncondicional, boolean archivar, String reto, String respuesta, String BOE_CA, String posicionFirma,
			TipoMetadatos metadatosENI, TipoMetadatosAdicionales metadatosAdicionales, String infoAdicionalPDFA) throws RemoteException {
		ResultadoConsultaSGIFE anterior = consultarDocumento_SGF(autenticacion, idDocSgife.toString());
		TipoMetadatos m = metadatosENI != null ? metadatosENI : anterior.getDocumento().getMetadatos();
		try {
			byte[] firmado = componer("ENI-" + idDocSgife, SIAUtils.codificarBase64String(hashFirmado));
			return alta(autenticacion.getSistema(), documento(firmado, new TipoMetadatos(m.getVersionNTI(), null, m.getOrgano(),
					m.getOrigenCiudadanoAdministracion(), m.getFechaCaptura(), m.getEstadoElaboracion(), m.getTipoDocumental())),
					m.getIdentificador(), null, metadatosAdicionales != null ? metadatosAdicionales : anterior.getMetadatosAdicionales(),
					null, almacenarIncondicional, null, reto, respuesta, BOE_CA, posicionFirma, infoAdicionalPDFA);
		} catch (SIAException e) {
			throw new RemoteException(e.getErrorCode() + "###" + e.getDescription(), e);
		} catch (SQLException e) {
			throw new RemoteException(ERROR + "###" + e.getMessage(), e);
		}
	}

	/** getCadenaAFirmarENI de cada documento; idsAFirmar: el elemento de cada uno (o null). */
	@Override
	public byte[][] getCadenasAFirmarENI(AutenticacionSGIFE autenticacion, BigInteger[] idsDocSgife, String rolFirmante, String lugar,
			EnumAcuerdos acuerdo, byte[] certificado, String[] idsAFirmar, EnumTipoVersFirma estandarYVersionFirma) throws RemoteException {
		byte[][] cadenas = new byte[idsDocSgife.length][];
		for (int i = 0; i < cadenas.length; i++) {
			cadenas[i] = getCadenaAFirmarENI(autenticacion, idsDocSgife[i], rolFirmante, lugar, acuerdo, certificado,
					idsAFirmar == null || idsAFirmar.length <= i ? null : idsAFirmar[i], estandarYVersionFirma);
		}
		return cadenas;
	}

	/** componerFirmaYAlmacenarENI de cada documento, con sus metadatos (o los que ya tiene). */
	@Override
	public ResultadoSGIFE[] componerFirmasYAlmacenarENI(AutenticacionSGIFE autenticacion, BigInteger[] idsDocSgife, byte[][] hashsFirmado,
			Boolean almacenarIncondicional, boolean archivar, String reto, String respuesta, String BOE_CA, String posicionFirma,
			TipoMetadatos[] metadatosENI, TipoMetadatosAdicionales[] metadatosAdicionales, String infoAdicionalPDFA) throws RemoteException {
		ResultadoSGIFE[] resultados = new ResultadoSGIFE[idsDocSgife.length];
		for (int i = 0; i < resultados.length; i++) {
			resultados[i] = componerFirmaYAlmacenarENI(autenticacion, idsDocSgife[i], hashsFirmado[i], almacenarIncondicional, archivar, reto,
					respuesta, BOE_CA, posicionFirma, metadatosENI == null || metadatosENI.length <= i ? null : metadatosENI[i],
					metadatosAdicionales == null || metadatosAdicionales.length <= i ? null : metadatosAdicionales[i], infoAdicionalPDFA);
		}
		return resultados;
	}

	// ------------------------------------------------------------ Validación

	/**
	 * Valida el documento ENI (esquema, formato y firmas, ENIUtil.validarDocumentoENI) con la credencial
	 * del sistema; cada opción pedida lleva el resultado de esa validación y, si falla, su motivo.
	 */
	@Override
	public TipoResultadoValidacionDocumentoInside validarDocumentoEniFile(WSCredentialInside credential,
			TipoDocumentoValidacionInside documento) throws RemoteException {
		comprobar(new AutenticacionSGIFE(credential.getIdaplicacion(), credential.getPassword()));
		boolean valido;
		String detalle;
		try {
			valido = ENIUtil.validarDocumentoENI(documento.getContenido(), rutaCAIni, credential.getIdaplicacion(), null);
			detalle = valido ? "Documento ENI válido" : "Documento ENI no válido";
		} catch (RemoteException e) {
			valido = false;
			detalle = e.getMessage();
		}
		TipoOpcionValidacionDocumento[] opciones = documento.getOpcionesValidacionDocumento() == null
				|| documento.getOpcionesValidacionDocumento().getOpcion() == null ? new TipoOpcionValidacionDocumento[] { null }
						: documento.getOpcionesValidacionDocumento().getOpcion();
		TipoResultadoValidacionDetalleDocumentoInside[] detalles = new TipoResultadoValidacionDetalleDocumentoInside[opciones.length];
		for (int i = 0; i < opciones.length; i++) {
			detalles[i] = new TipoResultadoValidacionDetalleDocumentoInside(opciones[i], valido, detalle);
		}
		return new TipoResultadoValidacionDocumentoInside(detalles);
	}

	// ------------------------------------------------------------ No disponibles

	@Override
	public DocumentoPregeneradoENI extraerInfoDocInside(AutenticacionSGIFE autenticacion, byte[] docInside) throws RemoteException {
		throw noDisponible();
	}

	@Override
	public SelloAAA[] consultarSellosAAA(AutenticacionSGIFE autenticacion) throws RemoteException {
		throw noDisponible();
	}

	@Override
	public ClaseDocumento[] consultaTiposDocumento(AutenticacionSGIFE autenticacion) throws RemoteException {
		throw noDisponible();
	}

	@Override
	public EstadoElaboracion[] consultaEstadosElaboracion(AutenticacionSGIFE autenticacion) throws RemoteException {
		throw noDisponible();
	}

	@Override
	public ClaseFirma[] consultaTiposFirma(AutenticacionSGIFE autenticacion) throws RemoteException {
		throw noDisponible();
	}

	@Override
	public Formato[] consultaFormatos(AutenticacionSGIFE autenticacion) throws RemoteException {
		throw noDisponible();
	}

	@Override
	public ResultadoSGIFE modificarDocumento_SGF(AutenticacionSGIFE autenticacion, String identificador, TipoMetadatos metadatosObligatorios,
			TipoMetadatosAdicionales metadatosAdicionales) throws RemoteException {
		throw noDisponible();
	}
}

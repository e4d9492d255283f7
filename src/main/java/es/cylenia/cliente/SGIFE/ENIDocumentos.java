package es.cylenia.cliente.SGIFE;

import es.cylenia.cliente.CompiladoWS.AutenticacionSGIFE;
import es.cylenia.cliente.CompiladoWS.DocumentoPregenerado;
import es.cylenia.cliente.CompiladoWS.ENIDocumentosPort;
import es.cylenia.cliente.CompiladoWS.EnumAcuerdos;
import es.cylenia.cliente.CompiladoWS.EnumTipoResultado;
import es.cylenia.cliente.CompiladoWS.EnumTipoVersFirma;
import es.cylenia.cliente.CompiladoWS.ResultadoConsultaSGIFE;
import es.cylenia.cliente.CompiladoWS.ResultadoConsultarMetadatos;
import es.cylenia.cliente.CompiladoWS.ResultadoSGIFE;
import es.cylenia.cliente.CompiladoWS.ServiciosEni_Impl;
import es.cylenia.cliente.CompiladoWS.TipoDocumento;
import es.cylenia.cliente.CompiladoWS.TipoDocumentoAsociadoAExpediente;
import es.cylenia.cliente.CompiladoWS.TipoDocumentoValidacionInside;
import es.cylenia.cliente.CompiladoWS.TipoMetadatos;
import es.cylenia.cliente.CompiladoWS.TipoMetadatosAdicionales;
import es.cylenia.cliente.CompiladoWS.TipoResultadoValidacionDocumentoInside;
import es.cylenia.cliente.CompiladoWS.VersionDocumento;
import es.cylenia.cliente.CompiladoWS.WSCredentialInside;
import es.cylenia.cliente.impl.ClienteSGIFE;
import es.cylenia.comunes.GenericException;
import es.cylenia.core.exceptions.SIAException;

import java.math.BigInteger;
import java.rmi.RemoteException;

/**
 * Documentos ENI en el servicio "ENIDocumentos" de SGIFE, con la credencial del sistema (su
 * aplicación) y la clave de su usuario.
 */
public class ENIDocumentos {

	private final ENIDocumentosPort puerto = new ServiciosEni_Impl().getENIDocumentosPort();
	private final String sistema;
	private final String usuario;

	public ENIDocumentos(String sistema, String usuario) {
		this.sistema = sistema;
		this.usuario = usuario;
	}

	public void establecerURLServicio(String url) {
		ClienteSGIFE.dirigir(puerto, url, "ENIDocumentos");
	}

	/** Validación del documento ENI con las opciones que lleva, con el detalle de cada comprobación. */
	public TipoResultadoValidacionDocumentoInside validarDocumentoENI(TipoDocumentoValidacionInside documento)
			throws GenericException {
		WSCredentialInside credencial = new WSCredentialInside();
		credencial.setIdaplicacion(sistema);
		credencial.setPassword(usuario);
		try {
			return puerto.validarDocumentoEniFile(credencial, documento);
		} catch (RemoteException e) {
			throw new GenericException(new SIAException(e, "130"));
		}
	}

	/** La credencial de las operaciones ENI: el sistema y el usuario. */
	private AutenticacionSGIFE autenticacion() {
		return new AutenticacionSGIFE(sistema, usuario);
	}

	/** Operación de los servicios ENI y de administración. */
	interface Llamada<T> {
		T llamar() throws RemoteException;
	}

	/** Hace la llamada y pasa el error del servicio ("código###texto") o del transporte a GenericException. */
	static <T> T llamar(Llamada<T> llamada) throws GenericException {
		try {
			return llamada.llamar();
		} catch (RemoteException e) {
			String[] partes = e.getMessage() == null ? new String[0] : e.getMessage().split("###", 2);
			throw new GenericException(partes.length == 2 ? new SIAException(partes[0].replaceFirst("^.*\\D(?=\\d+$)", ""), partes[1])
					: new SIAException(e, "130"));
		}
	}

	/** Alta del documento ENI firmado (contenido en Base64) con sus metadatos; con tipoResultado, el justificante y el ENI. */
	public ResultadoSGIFE altaDocumentoENI_SGF(TipoDocumento documento, String nombreDoc, TipoDocumentoAsociadoAExpediente asociadoAExpediente,
			TipoMetadatosAdicionales metadatosAdicionales, String firmaServidor, Boolean almacenarIncondicional, EnumTipoResultado tipoResultado,
			String reto, String respuesta, String BOE_CA, String posicionFirma, String infoAdicionalPDFA) throws GenericException {
		return llamar(() -> puerto.altaDocumentoENI_SGF(autenticacion(), documento, nombreDoc, asociadoAExpediente, metadatosAdicionales,
				firmaServidor, almacenarIncondicional, tipoResultado, reto, respuesta, BOE_CA, posicionFirma, infoAdicionalPDFA));
	}

	/** El documento ENI (por identificador SGIFE o ENI, UUID o localizador) con sus metadatos. */
	public ResultadoConsultaSGIFE consultarDocumento_SGF(String idDocumento) throws GenericException {
		return llamar(() -> puerto.consultarDocumento_SGF(autenticacion(), idDocumento));
	}

	public ResultadoConsultarMetadatos consultarMetadatos(String idDocumento) throws GenericException {
		return llamar(() -> puerto.consultarMetadatos(autenticacion(), idDocumento));
	}

	public String obtenerIdentificadorENI(String idSgife) throws GenericException {
		return llamar(() -> puerto.obtenerIdentificadorENI(autenticacion(), idSgife));
	}

	/** Los datos que firma el titular del certificado para añadir su firma al documento ENI. */
	public byte[] getCadenaAFirmarENI(BigInteger idDocSgife, String rolFirmante, String lugar, EnumAcuerdos acuerdo, byte[] certificado,
			String idAFirmar, EnumTipoVersFirma estandarYVersionFirma) throws GenericException {
		return llamar(() -> puerto.getCadenaAFirmarENI(autenticacion(), idDocSgife, rolFirmante, lugar, acuerdo, certificado, idAFirmar,
				estandarYVersionFirma));
	}

	/** Compone la firma con el valor firmado y la guarda como versión nueva del documento ENI. */
	public ResultadoSGIFE componerFirmaYAlmacenarENI(BigInteger idDocSgife, byte[] hashFirmado, Boolean almacenarIncondicional,
			boolean archivar, String reto, String respuesta, String BOE_CA, String posicionFirma, TipoMetadatos metadatosENI,
			TipoMetadatosAdicionales metadatosAdicionales, String infoAdicionalPDFA) throws GenericException {
		return llamar(() -> puerto.componerFirmaYAlmacenarENI(autenticacion(), idDocSgife, hashFirmado, almacenarIncondicional, archivar, reto,
				respuesta, BOE_CA, posicionFirma, metadatosENI, metadatosAdicionales, infoAdicionalPDFA));
	}

	public VersionDocumento[] consultarVersiones_SGF(String idENI) throws GenericException {
		return llamar(() -> puerto.consultarVersiones_SGF(autenticacion(), idENI));
	}

	public ResultadoSGIFE altaConversionENI_SGF(String identificador, String nombreDoc,
			TipoDocumentoAsociadoAExpediente asociadoAExpediente, TipoMetadatos metadatosObligatorios,
			TipoMetadatosAdicionales metadatosAdicionales, String firmaServidor, Boolean almacenarIncondicional,
			EnumTipoResultado tipoResultado, String reto, String respuesta, String BOE_CA, String posicionFirma,
			String infoAdicionalPDFA) throws GenericException {
		return llamar(() -> puerto.altaConversionENI_SGF(autenticacion(), identificador, nombreDoc, asociadoAExpediente,
				metadatosObligatorios, metadatosAdicionales, firmaServidor, almacenarIncondicional, tipoResultado, reto, respuesta,
				BOE_CA, posicionFirma, infoAdicionalPDFA));
	}

	public ResultadoSGIFE altaDocumentoPregeneradoENI_SGF(DocumentoPregenerado documento, String nombreDoc,
			TipoDocumentoAsociadoAExpediente asociadoAExpediente, String firmaServidor, Boolean almacenarIncondicional,
			EnumTipoResultado tipoResultado, String reto, String respuesta, String BOE_CA, String posicionFirma,
			String infoAdicionalPDFA) throws GenericException {
		return llamar(() -> puerto.altaDocumentoPregeneradoENI_SGF(autenticacion(), documento, nombreDoc, asociadoAExpediente,
				firmaServidor, almacenarIncondicional, tipoResultado, reto, respuesta, BOE_CA, posicionFirma, infoAdicionalPDFA));
	}
}

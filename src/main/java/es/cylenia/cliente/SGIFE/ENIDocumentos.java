package es.cylenia.cliente.SGIFE;

import es.cylenia.cliente.CompiladoWS.AutenticacionSGIFE;
import es.cylenia.cliente.CompiladoWS.DocumentoPregenerado;
import es.cylenia.cliente.CompiladoWS.ENIDocumentosPort;
import es.cylenia.cliente.CompiladoWS.EnumAcuerdos;
import es.cylenia.cliente.CompiladoWS.EnumTipoResultado;
import es.cylenia.cliente.CompiladoWS.EnumTipoVersFirma;
import es.cylenia.cliente.CompiladoWS.ResultadoConsultarMetadatos;
import es.cylenia.cliente.CompiladoWS.ResultadoSGIFE;
import es.cylenia.cliente.CompiladoWS.ServiciosEni_Impl;
import es.cylenia.cliente.CompiladoWS.TipoDocumentoAsociadoAExpediente;
import es.cylenia.cliente.CompiladoWS.TipoDocumentoValidacionInside;
import es.cylenia.cliente.CompiladoWS.TipoMetadatos;
import es.cylenia.cliente.CompiladoWS.TipoMetadatosAdicionales;
import es.cylenia.cliente.CompiladoWS.TipoResultadoValidacionDocumentoInside;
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

	public ResultadoSGIFE altaConversionENI_SGF(String identificador, String nombreDoc,
			TipoDocumentoAsociadoAExpediente asociadoAExpediente, TipoMetadatos metadatosObligatorios,
			TipoMetadatosAdicionales metadatosAdicionales, String firmaServidor, Boolean almacenarIncondicional,
			EnumTipoResultado tipoResultado, String reto, String respuesta, String BOE_CA, String posicionFirma,
			String infoAdicionalPDFA) throws GenericException {
		try {
			return puerto.altaConversionENI_SGF(new AutenticacionSGIFE(sistema, usuario), identificador, nombreDoc,
					asociadoAExpediente, metadatosObligatorios, metadatosAdicionales, firmaServidor, almacenarIncondicional,
					tipoResultado, reto, respuesta, BOE_CA, posicionFirma, infoAdicionalPDFA);
		} catch (RemoteException e) {
			throw new GenericException(new SIAException(e, "130"));
		}
	}

	public byte[] getCadenaAFirmarENI(BigInteger idDocSgife, String rolFirmante, String lugar, EnumAcuerdos acuerdo,
			byte[] certificado, String idAFirmar, EnumTipoVersFirma estandarYVersionFirma) throws GenericException {
		try {
			return puerto.getCadenaAFirmarENI(new AutenticacionSGIFE(sistema, usuario), idDocSgife, rolFirmante, lugar, acuerdo,
					certificado, idAFirmar, estandarYVersionFirma);
		} catch (RemoteException e) {
			throw new GenericException(new SIAException(e, "130"));
		}
	}

	public ResultadoSGIFE componerFirmaYAlmacenarENI(BigInteger idDocSgife, byte[] hashFirmado, Boolean almacenarIncondicional,
			boolean archivar, String reto, String respuesta, String BOE_CA, String posicionFirma, TipoMetadatos metadatosENI,
			TipoMetadatosAdicionales metadatosAdicionales, String infoAdicionalPDFA) throws GenericException {
		try {
			return puerto.componerFirmaYAlmacenarENI(new AutenticacionSGIFE(sistema, usuario), idDocSgife, hashFirmado,
					almacenarIncondicional, archivar, reto, respuesta, BOE_CA, posicionFirma, metadatosENI, metadatosAdicionales,
					infoAdicionalPDFA);
		} catch (RemoteException e) {
			throw new GenericException(new SIAException(e, "130"));
		}
	}

	public ResultadoConsultarMetadatos consultarMetadatos(String idDocumento) throws GenericException {
		try {
			return puerto.consultarMetadatos(new AutenticacionSGIFE(sistema, usuario), idDocumento);
		} catch (RemoteException e) {
			throw new GenericException(new SIAException(e, "130"));
		}
	}

	public ResultadoSGIFE altaDocumentoPregeneradoENI_SGF(DocumentoPregenerado documento, String nombreDoc,
			TipoDocumentoAsociadoAExpediente asociadoAExpediente, String firmaServidor, Boolean almacenarIncondicional,
			EnumTipoResultado tipoResultado, String reto, String respuesta, String BOE_CA, String posicionFirma,
			String infoAdicionalPDFA) throws GenericException {
		try {
			return puerto.altaDocumentoPregeneradoENI_SGF(new AutenticacionSGIFE(sistema, usuario), documento, nombreDoc,
					asociadoAExpediente, firmaServidor, almacenarIncondicional, tipoResultado, reto, respuesta, BOE_CA, posicionFirma,
					infoAdicionalPDFA);
		} catch (RemoteException e) {
			throw new GenericException(new SIAException(e, "130"));
		}
	}
}

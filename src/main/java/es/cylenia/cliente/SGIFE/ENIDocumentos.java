package es.cylenia.cliente.SGIFE;

import es.cylenia.cliente.CompiladoWS.ENIDocumentosPort;
import es.cylenia.cliente.CompiladoWS.ServiciosEni_Impl;
import es.cylenia.cliente.CompiladoWS.TipoDocumentoValidacionInside;
import es.cylenia.cliente.CompiladoWS.TipoResultadoValidacionDocumentoInside;
import es.cylenia.cliente.CompiladoWS.WSCredentialInside;
import es.cylenia.cliente.impl.ClienteSGIFE;
import es.cylenia.comunes.GenericException;
import es.cylenia.core.exceptions.SIAException;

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
}

package es.cylenia.cliente.SGIFE;

import es.cylenia.cliente.CompiladoWS.AdministrarPort;
import es.cylenia.cliente.CompiladoWS.AutenticacionSGIFE;
import es.cylenia.cliente.CompiladoWS.ServiciosAdmin_Impl;
import es.cylenia.cliente.CompiladoWS.TipoListaDocumentos;
import es.cylenia.cliente.CompiladoWS.TipoListaSistemas;
import es.cylenia.cliente.impl.ClienteSGIFE;
import es.cylenia.comunes.GenericException;

/** Administración de SGIFE (servicio "administrar"), con la credencial del sistema y su usuario. */
public class Administrar {

	private final AdministrarPort puerto = new ServiciosAdmin_Impl().getAdministrarPort();
	private final String sistema;
	private final String usuario;

	public Administrar(String sistema, String usuario) {
		this.sistema = sistema;
		this.usuario = usuario;
	}

	public void establecerURLServicio(String url) {
		ClienteSGIFE.dirigir(puerto, url, "administrar");
	}

	/** La credencial de las operaciones de administración: el sistema y el usuario. */
	private AutenticacionSGIFE autenticacion() {
		return new AutenticacionSGIFE(sistema, usuario);
	}

	public String establecerInfoAdicionalPDFA(String identificador, String infoAdicionalPDFA) throws GenericException {
		return ENIDocumentos.llamar(() -> puerto.establecerInfoAdicionalPDFA(autenticacion(), identificador, infoAdicionalPDFA));
	}

	public String consultarInfoAdicionalPDFA(String identificador) throws GenericException {
		return ENIDocumentos.llamar(() -> puerto.consultarInfoAdicionalPDFA(autenticacion(), identificador));
	}

	/** Da a los sistemas permiso sobre los documentos (identificadores SGIFE); "000" si se ha dado. */
	public String concederPermisos(TipoListaSistemas sistemas, TipoListaDocumentos documentos) throws GenericException {
		return ENIDocumentos.llamar(() -> puerto.concederPermisos(autenticacion(), sistemas, documentos));
	}
}

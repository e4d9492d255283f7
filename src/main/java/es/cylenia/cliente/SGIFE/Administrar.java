package es.cylenia.cliente.SGIFE;

import es.cylenia.cliente.CompiladoWS.AdministrarPort;
import es.cylenia.cliente.CompiladoWS.AutenticacionSGIFE;
import es.cylenia.cliente.CompiladoWS.ServiciosAdmin_Impl;
import es.cylenia.cliente.CompiladoWS.TipoListaDocumentos;
import es.cylenia.cliente.CompiladoWS.TipoListaSistemas;
import es.cylenia.cliente.impl.ClienteSGIFE;
import es.cylenia.comunes.GenericException;
import es.cylenia.core.exceptions.SIAException;

import java.rmi.RemoteException;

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

	public String establecerInfoAdicionalPDFA(String identificador, String infoAdicionalPDFA) throws GenericException {
		try {
			return puerto.establecerInfoAdicionalPDFA(new AutenticacionSGIFE(sistema, usuario), identificador, infoAdicionalPDFA);
		} catch (RemoteException e) {
			throw new GenericException(new SIAException(e, "130"));
		}
	}

	public String consultarInfoAdicionalPDFA(String identificador) throws GenericException {
		try {
			return puerto.consultarInfoAdicionalPDFA(new AutenticacionSGIFE(sistema, usuario), identificador);
		} catch (RemoteException e) {
			throw new GenericException(new SIAException(e, "130"));
		}
	}

	public String concederPermisos(TipoListaSistemas sistemas, TipoListaDocumentos documentos) throws GenericException {
		try {
			return puerto.concederPermisos(new AutenticacionSGIFE(sistema, usuario), sistemas, documentos);
		} catch (RemoteException e) {
			throw new GenericException(new SIAException(e, "130"));
		}
	}
}

package es.cylenia.cliente.SGIFE;

import es.cylenia.cliente.CompiladoWS.AdministrarPort;
import es.cylenia.cliente.CompiladoWS.ServiciosAdmin_Impl;
import es.cylenia.cliente.impl.ClienteSGIFE;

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
}

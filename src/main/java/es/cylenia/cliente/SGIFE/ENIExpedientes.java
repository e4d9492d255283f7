package es.cylenia.cliente.SGIFE;

import es.cylenia.cliente.CompiladoWS.ENIExpedientesPort;
import es.cylenia.cliente.CompiladoWS.ServiciosEni_Impl;
import es.cylenia.cliente.impl.ClienteSGIFE;

/** Expedientes ENI en el servicio "ENIExpedientes" de SGIFE, con la credencial del sistema y su usuario. */
public class ENIExpedientes {

	private final ENIExpedientesPort puerto = new ServiciosEni_Impl().getENIExpedientesPort();
	private final String sistema;
	private final String usuario;

	public ENIExpedientes(String sistema, String usuario) {
		this.sistema = sistema;
		this.usuario = usuario;
	}

	public void establecerURLServicio(String url) {
		ClienteSGIFE.dirigir(puerto, url, "ENIExpedientes");
	}
}

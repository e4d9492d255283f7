/*
 * Holds the SGIFE "fechar" port for the identity built from the four constructor arguments; beyond
 * the constructor it only lets callers point that port at a URL.
 */
package es.cylenia.cliente.SGIFE;

import es.cylenia.cliente.CompiladoWS.FecharPort;
import es.cylenia.cliente.CompiladoWS.ServiciosFirma_Impl;
import es.cylenia.cliente.Identidad;
import es.cylenia.cliente.impl.ClienteSGIFE;

/** Sellado de tiempo de documentos en el servicio "fechar" de SGIFE. */
public class Fechar extends ClienteSGIFE {

	private final FecharPort puerto = new ServiciosFirma_Impl().getFecharPort();

	public Fechar(String usuario, String contra, String sistema, String aplicacion) {
		super(new Identidad(usuario, contra, sistema, aplicacion));
	}

	public void establecerURLServicio(String url) {
		dirigir(puerto, url, "fechar");
	}
}

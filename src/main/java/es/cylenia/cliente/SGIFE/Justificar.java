/*
 * Asks the SGIFE "justificar" port for the justificante of a signed document, under the identity
 * built from the constructor arguments. obtenerJustificante wraps the raw bytes with documento,
 * calls the port inside llamar, checks the result holder with comprobar, and then decompresses the
 * returned document. It never throws: any failure comes back as an ElResultadoFirma with an error
 * code and a null document.
 */
package es.cylenia.cliente.SGIFE;

import es.cylenia.cliente.CompiladoWS.Documento;
import es.cylenia.cliente.CompiladoWS.JustificarPort;
import es.cylenia.cliente.CompiladoWS.ServiciosFirma_Impl;
import es.cylenia.cliente.CompiladoWS.holders.TresultadoHolder;
import es.cylenia.cliente.Identidad;
import es.cylenia.cliente.impl.ClienteSGIFE;
import es.cylenia.comunes.Comprimir;
import es.cylenia.comunes.ElResultadoFirma;
import es.cylenia.comunes.GenericException;

import java.io.IOException;

/** Justificantes de documentos firmados, del servicio "justificar" de SGIFE. */
public class Justificar extends ClienteSGIFE {

	private final JustificarPort puerto = new ServiciosFirma_Impl().getJustificarPort();

	public Justificar(String usuario, String contra, String sistema, String aplicacion) {
		super(new Identidad(usuario, contra, sistema, aplicacion));
	}

	public void establecerURLServicio(String url) {
		dirigir(puerto, url, "justificar");
	}

	/** Justificante del documento firmado; si el servicio no lo da, el código y el mensaje del error. */
	public ElResultadoFirma obtenerJustificante(byte[] doc) {
		try {
			Documento justificante = llamar(f -> {
				TresultadoHolder r = new TresultadoHolder();
				// Only the bytes are given, and the other three fields of the request document are
				// null.
				Documento d = puerto.justificar(f, documento(doc, null, null, null), r);
				comprobar(r);
				return d;
			});
			return new ElResultadoFirma(CORRECTO, "Justificante generado", Comprimir.clienteDescomprimeDocumentoRecibido(justificante));
		} catch (GenericException e) {
			return new ElResultadoFirma(e.getErrorCode(), e.getDescription(), null);
		} catch (IOException e) {
			// A justificante that cannot be decompressed is reported with code "130" and the
			// IOException message.
			return new ElResultadoFirma("130", "El justificante no se puede descomprimir: " + e.getMessage(), null);
		}
	}
}

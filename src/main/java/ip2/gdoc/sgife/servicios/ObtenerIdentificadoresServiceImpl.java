/*
 * Looks up the full set of identifiers of one document from whichever identifiers the input
 * carries, translating between the application's axis Identificadores and the client library's
 * type of the same name in both directions.
 */
package ip2.gdoc.sgife.servicios;

import ip2.gdoc.objetos.excepciones.GdocWSException;
import ip2.gdoc.objetos.parametros.entrada.EntradaGDOC;
import ip2.gdoc.objetos.parametros.salida.RespuestaGDOC;
import ip2.gdoc.sgife.cliente.sgife.axis.Identificadores;


/**
 * Completa los identificadores de la entrada (ENI, SGIFE, localizador o UUID) con los del documento
 * que señalan: operación obtenerIdentificadores del servicio consultar.
 */
public class ObtenerIdentificadoresServiceImpl extends ServicioGDOCSgife {

	public ObtenerIdentificadoresServiceImpl(EntradaGDOC paramGDOC) throws GdocWSException {
		super(paramGDOC);
	}

	@Override
	protected RespuestaGDOC responder() throws Exception {
		Identificadores entrada = this.paramGDOC.getIdentificadores();
		// Fields are copied one to one in the order ENI id, SGIFE id, locator, UUID, so any the
		// input leaves out travel exactly as given.
		es.cylenia.cliente.CompiladoWS.Identificadores ids = consultar().obtenerIdentificadores(new es.cylenia.cliente.CompiladoWS.Identificadores(
				entrada.getIdENI(), entrada.getIdSgife(), entrada.getLocalizador(), entrada.getUuid()));
		if (ids == null) {
			return null;
		}
		RespuestaGDOC respuesta = new RespuestaGDOC();
		respuesta.setIdentificadores(new Identificadores(ids.getIdENI(), ids.getIdSgife(), ids.getLocalizador(), ids.getUuid()));
		return respuesta;
	}
}

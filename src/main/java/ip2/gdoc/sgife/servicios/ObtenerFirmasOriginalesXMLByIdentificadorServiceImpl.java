package ip2.gdoc.sgife.servicios;

import ip2.gdoc.objetos.excepciones.GdocWSException;
import ip2.gdoc.objetos.parametros.entrada.EntradaGDOC;
import ip2.gdoc.objetos.parametros.salida.RespuestaGDOC;


/**
 * Lee las firmas del documento SGIFE de la entrada en XML: operación visualizar del servicio
 * visualizar.
 */
public class ObtenerFirmasOriginalesXMLByIdentificadorServiceImpl extends ServicioGDOCSgife {

	public ObtenerFirmasOriginalesXMLByIdentificadorServiceImpl(EntradaGDOC paramGDOC) throws GdocWSException {
		super(paramGDOC);
	}

	@Override
	protected RespuestaGDOC responder() throws Exception {
		RespuestaGDOC respuesta = new RespuestaGDOC();
		respuesta.setFirmasOriginales(visualizar().obtenerXmlFirmasServicio(idSgife()));
		return respuesta;
	}
}

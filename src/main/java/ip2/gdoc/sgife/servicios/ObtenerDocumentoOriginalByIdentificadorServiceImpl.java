package ip2.gdoc.sgife.servicios;

import ip2.gdoc.objetos.excepciones.GdocWSException;
import ip2.gdoc.objetos.parametros.entrada.EntradaGDOC;
import ip2.gdoc.objetos.parametros.salida.RespuestaGDOC;


/**
 * Lee el original del documento SGIFE de la entrada (su contenido en Base64, su nombre y su tipo
 * MIME): operación obtenerOriginal del servicio visualizar.
 */
public class ObtenerDocumentoOriginalByIdentificadorServiceImpl extends ServicioGDOCSgife {

	public ObtenerDocumentoOriginalByIdentificadorServiceImpl(EntradaGDOC paramGDOC) throws GdocWSException {
		super(paramGDOC);
	}

	@Override
	protected RespuestaGDOC responder() throws Exception {
		RespuestaGDOC respuesta = new RespuestaGDOC();
		respuesta.setInfoOriginal(visualizar().obtenerOriginal(idSgife()));
		return respuesta;
	}
}

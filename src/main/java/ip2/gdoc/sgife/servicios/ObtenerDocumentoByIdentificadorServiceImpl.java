package ip2.gdoc.sgife.servicios;

import ip2.gdoc.objetos.excepciones.GdocWSException;
import ip2.gdoc.objetos.parametros.entrada.EntradaGDOC;
import ip2.gdoc.objetos.parametros.salida.RespuestaGDOC;


/**
 * Lee el documento SGIFE de la entrada tal como se almacenó: operación consultar del servicio
 * consultar.
 */
public class ObtenerDocumentoByIdentificadorServiceImpl extends ServicioGDOCSgife {

	public ObtenerDocumentoByIdentificadorServiceImpl(EntradaGDOC paramGDOC) throws GdocWSException {
		super(paramGDOC);
	}

	@Override
	protected RespuestaGDOC responder() throws Exception {
		return respuestaConDocumento(consultar().leerUno(idSgife()));
	}
}

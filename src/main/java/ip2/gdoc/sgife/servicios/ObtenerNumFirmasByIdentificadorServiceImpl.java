package ip2.gdoc.sgife.servicios;

import ip2.gdoc.objetos.excepciones.GdocWSException;
import ip2.gdoc.objetos.parametros.entrada.EntradaGDOC;
import ip2.gdoc.objetos.parametros.salida.RespuestaGDOC;


/**
 * Cuenta las firmas del documento SGIFE de la entrada: operación obtenerNumeroFirmas del servicio
 * consultar.
 */
public class ObtenerNumFirmasByIdentificadorServiceImpl extends ServicioGDOCSgife {

	public ObtenerNumFirmasByIdentificadorServiceImpl(EntradaGDOC paramGDOC) throws GdocWSException {
		super(paramGDOC);
	}

	@Override
	protected RespuestaGDOC responder() throws Exception {
		RespuestaGDOC respuesta = new RespuestaGDOC();
		respuesta.setNumFirmas(consultar().obtenerNumeroFirmas(idSgife()));
		return respuesta;
	}
}

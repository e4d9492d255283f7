package ip2.gdoc.sgife.servicios;

import ip2.gdoc.objetos.excepciones.GdocWSException;
import ip2.gdoc.objetos.parametros.entrada.EntradaGDOC;
import ip2.gdoc.objetos.parametros.salida.RespuestaGDOC;


/**
 * Comprueba si existe el documento SGIFE de la entrada: operación existeDocumento del servicio
 * consultar. Sin documento la respuesta es null.
 */
public class ExisteDocumentoByIdentificadorServiceImpl extends ServicioGDOCSgife {

	public ExisteDocumentoByIdentificadorServiceImpl(EntradaGDOC paramGDOC) throws GdocWSException {
		super(paramGDOC);
	}

	@Override
	protected RespuestaGDOC responder() throws Exception {
		return consultar().existeDocumento(idSgife()) ? new RespuestaGDOC() : null;
	}
}

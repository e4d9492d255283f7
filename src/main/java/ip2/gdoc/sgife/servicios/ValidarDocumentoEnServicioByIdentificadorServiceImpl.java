package ip2.gdoc.sgife.servicios;

import es.cylenia.comunes.ElResultadoValidacion;

import ip2.gdoc.objetos.excepciones.GdocWSException;
import ip2.gdoc.objetos.parametros.entrada.EntradaGDOC;
import ip2.gdoc.objetos.parametros.salida.RespuestaGDOC;


/**
 * Valida en el servicio de validación las firmas del documento SGIFE de la entrada, con su estructura
 * de firmas: operación validarConEstFirmasId del servicio validar.
 */
public class ValidarDocumentoEnServicioByIdentificadorServiceImpl extends ServicioGDOCSgife {

	public ValidarDocumentoEnServicioByIdentificadorServiceImpl(EntradaGDOC paramGDOC) throws GdocWSException {
		super(paramGDOC);
	}

	@Override
	protected RespuestaGDOC responder() throws Exception {
		RespuestaGDOC respuesta = new RespuestaGDOC();
		respuesta.setResultadoValidacion(new ElResultadoValidacion[] { validar().validarEnServicioConEstFirmas(idSgife()) });
		return respuesta;
	}
}

package ip2.gdoc.sgife.servicios;

import es.cylenia.comunes.ElResultadoValidacion;

import ip2.gdoc.objetos.excepciones.GdocWSException;
import ip2.gdoc.objetos.parametros.entrada.EntradaGDOC;
import ip2.gdoc.objetos.parametros.salida.RespuestaGDOC;


/**
 * Valida las firmas del documento SGIFE de la entrada: operación validarConEstFirmasId del servicio
 * validar, sin la estructura de firmas.
 */
public class ValidarDocumentoByIdentificadorServiceImpl extends ServicioGDOCSgife {

	public ValidarDocumentoByIdentificadorServiceImpl(EntradaGDOC paramGDOC) throws GdocWSException {
		super(paramGDOC);
	}

	@Override
	protected RespuestaGDOC responder() throws Exception {
		RespuestaGDOC respuesta = new RespuestaGDOC();
		respuesta.setResultadoValidacion(new ElResultadoValidacion[] { validar().validar(idSgife()) });
		return respuesta;
	}
}

package ip2.gdoc.sgife.servicios;

import ip2.gdoc.objetos.excepciones.GdocWSException;
import ip2.gdoc.objetos.parametros.entrada.EntradaGDOC;
import ip2.gdoc.objetos.parametros.salida.RespuestaGDOC;


/**
 * Lee la información adicional que muestra la copia imprimible (PDF/A) del documento SGIFE de la
 * entrada: operación consultarInfoAdicionalPDFA del servicio administrar.
 */
public class ConsultaInfoAdicionalPDFAByIdentificadorServiceImpl extends ServicioGDOCSgife {

	public ConsultaInfoAdicionalPDFAByIdentificadorServiceImpl(EntradaGDOC paramGDOC) throws GdocWSException {
		super(paramGDOC);
	}

	@Override
	protected RespuestaGDOC responder() throws Exception {
		RespuestaGDOC respuesta = new RespuestaGDOC();
		respuesta.setInfoAdicional(administrar().consultarInfoAdicionalPDFA(idSgife()));
		return respuesta;
	}
}

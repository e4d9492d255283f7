package ip2.gdoc.sgife.servicios;

import ip2.gdoc.objetos.excepciones.GdocWSException;
import ip2.gdoc.objetos.parametros.entrada.EntradaGDOC;
import ip2.gdoc.objetos.parametros.salida.RespuestaGDOC;


/**
 * Saca de la papelera el documento SGIFE de la entrada: operación recuperarInterface del servicio
 * almacenar.
 */
public class RecuperarDocumentoByIdentificadorServiceImpl extends ServicioGDOCSgife {

	public RecuperarDocumentoByIdentificadorServiceImpl(EntradaGDOC paramGDOC) throws GdocWSException {
		super(paramGDOC);
	}

	@Override
	protected RespuestaGDOC responder() throws Exception {
		almacenar().recuperarInterface(idSgife(), false);
		return new RespuestaGDOC();
	}
}

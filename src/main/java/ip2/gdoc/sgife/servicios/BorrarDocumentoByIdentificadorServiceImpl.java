package ip2.gdoc.sgife.servicios;

import ip2.gdoc.objetos.excepciones.GdocWSException;
import ip2.gdoc.objetos.parametros.entrada.EntradaGDOC;
import ip2.gdoc.objetos.parametros.salida.RespuestaGDOC;


/**
 * Pasa a la papelera el documento SGIFE de la entrada: operación borrarInterface del servicio
 * almacenar.
 */
public class BorrarDocumentoByIdentificadorServiceImpl extends ServicioGDOCSgife {

	public BorrarDocumentoByIdentificadorServiceImpl(EntradaGDOC paramGDOC) throws GdocWSException {
		super(paramGDOC);
	}

	@Override
	protected RespuestaGDOC responder() throws Exception {
		almacenar().borrar(idSgife());
		return new RespuestaGDOC();
	}
}

package ip2.gdoc.sgife.servicios;

import ip2.gdoc.objetos.excepciones.GdocWSException;
import ip2.gdoc.objetos.parametros.entrada.EntradaGDOC;
import ip2.gdoc.objetos.parametros.salida.RespuestaGDOC;


/**
 * Genera en el momento la copia electrónica PDF/A sellada del documento SGIFE de la entrada y, si lo
 * piden los parámetros de la aplicación, la guarda en SGIFE: operación obtenerPDFSincrono del servicio
 * consultar.
 */
public class ObtenerPDFSincronoByIdentificadorServiceImpl extends ServicioGDOCSgife {

	public ObtenerPDFSincronoByIdentificadorServiceImpl(EntradaGDOC paramGDOC) throws GdocWSException {
		super(paramGDOC);
	}

	@Override
	protected RespuestaGDOC responder() throws Exception {
		return respuestaConDocumento(
				consultar().obtenerPDFSincronoPorId(idSgife(), this.paramGDOC.getParametrosAplicacion().isAlmacenarCopiasElectronicas()));
	}
}

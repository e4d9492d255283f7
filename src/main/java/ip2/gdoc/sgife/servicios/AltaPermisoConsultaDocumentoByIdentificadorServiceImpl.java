package ip2.gdoc.sgife.servicios;

import es.cylenia.cliente.CompiladoWS.TipoListaDocumentos;
import es.cylenia.cliente.CompiladoWS.TipoListaSistemas;

import ip2.gdoc.objetos.excepciones.GdocWSException;
import ip2.gdoc.objetos.parametros.entrada.EntradaGDOC;
import ip2.gdoc.objetos.parametros.salida.RespuestaGDOC;


/**
 * Da a los sistemas de los parámetros de la aplicación permiso de consulta sobre los documentos SGIFE
 * de la entrada: operación concederPermisos del servicio administrar.
 */
public class AltaPermisoConsultaDocumentoByIdentificadorServiceImpl extends ServicioGDOCSgife {

	public AltaPermisoConsultaDocumentoByIdentificadorServiceImpl(EntradaGDOC paramGDOC) throws GdocWSException {
		super(paramGDOC);
	}

	@Override
	protected RespuestaGDOC responder() throws Exception {
		String resultado = administrar().concederPermisos(
				new TipoListaSistemas(this.paramGDOC.getParametrosAplicacion().getListaSistemas()), new TipoListaDocumentos(idsSgife()));
		RespuestaGDOC respuesta = new RespuestaGDOC();
		respuesta.setResultadoAltaPermisos(resultado);
		return respuesta;
	}
}

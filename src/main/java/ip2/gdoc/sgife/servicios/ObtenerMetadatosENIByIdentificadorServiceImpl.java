/*
 * Reads the ENI metadata of the input's SGIFE document and returns them inside a new DocumentoGDOC
 * that carries only that id and the converted metadata.
 */
package ip2.gdoc.sgife.servicios;

import es.cylenia.cliente.CompiladoWS.ResultadoConsultarMetadatos;

import ip2.gdoc.helpers.MetadatosENIHelper;
import ip2.gdoc.objetos.excepciones.GdocWSException;
import ip2.gdoc.objetos.parametros.comun.DocumentoGDOC;
import ip2.gdoc.objetos.parametros.comun.MetadatosENIGestor;
import ip2.gdoc.objetos.parametros.entrada.EntradaGDOC;
import ip2.gdoc.objetos.parametros.salida.RespuestaGDOC;


/**
 * Lee los metadatos ENI del documento de la entrada: operación consultarMetadatos del servicio
 * ENIDocumentos.
 */
public class ObtenerMetadatosENIByIdentificadorServiceImpl extends ServicioGDOCSgife {

	public ObtenerMetadatosENIByIdentificadorServiceImpl(EntradaGDOC paramGDOC) throws GdocWSException {
		super(paramGDOC);
	}

	@Override
	protected RespuestaGDOC responder() throws Exception {
		ResultadoConsultarMetadatos resultado = eniDocumentos().consultarMetadatos(idSgife());
		DocumentoGDOC documento = new DocumentoGDOC();
		// The id echoed back is the input's, not one read from the service result.
		documento.setIdSGIFE(idSgife());
		// MetadatosENIHelper converts the service's metadata into the application's form; the
		// gestor's second value is left null.
		documento.setMetadatos(new MetadatosENIGestor(MetadatosENIHelper.deTipoMetadatos(resultado.getMetadatos()), null));
		RespuestaGDOC respuesta = new RespuestaGDOC();
		respuesta.setDocumento(documento);
		return respuesta;
	}
}

package ip2.gdoc.sgife.servicios;

import es.cylenia.cliente.SGIFE.Consultar;

import ip2.gdoc.objetos.excepciones.GdocWSException;
import ip2.gdoc.objetos.parametros.entrada.EntradaGDOC;
import ip2.gdoc.objetos.parametros.salida.RespuestaGDOC;


/**
 * Lee la copia electrónica PDF/A sellada del documento de la entrada, por su identificador SGIFE o,
 * sin él, por su localizador: operación obtenerPDFTransformado del servicio consultar.
 */
public class ObtenerPDFByIdentificadorServiceImpl extends ServicioGDOCSgife {

	public ObtenerPDFByIdentificadorServiceImpl(EntradaGDOC paramGDOC) throws GdocWSException {
		super(paramGDOC);
	}

	@Override
	protected RespuestaGDOC responder() throws Exception {
		String id = idSgife();
		Consultar consultar = consultar();
		return respuestaConDocumento(id != null ? consultar.obtenerPDFTransformadoPorId(id, Consultar.TIPO_PDFA, null)
				: consultar.obtenerPDFTransformadoPorLocalizador(this.paramGDOC.getDocumento().getLocalizador(), Consultar.TIPO_PDFA, null));
	}
}

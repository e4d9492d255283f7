package ip2.gdoc.sgife.servicios;

import es.cylenia.cliente.SGIFE.Administrar;

import ip2.gdoc.objetos.excepciones.GdocWSException;
import ip2.gdoc.objetos.parametros.entrada.EntradaGDOC;
import ip2.gdoc.objetos.parametros.salida.RespuestaGDOC;


/**
 * Pone a cada documento SGIFE de la entrada la información adicional de la firma (parámetros de la
 * firma) que muestra su copia imprimible (PDF/A): operación establecerInfoAdicionalPDFA del servicio
 * administrar.
 */
public class EstableceInfoAdicionalPDFAByIdentificadorServiceImpl extends ServicioGDOCSgife {

	public EstableceInfoAdicionalPDFAByIdentificadorServiceImpl(EntradaGDOC paramGDOC) throws GdocWSException {
		super(paramGDOC);
	}

	@Override
	protected RespuestaGDOC responder() throws Exception {
		Administrar administrar = administrar();
		String infoAdicional = this.paramGDOC.getParametrosFirma().getInformacionAdicional();
		RespuestaGDOC respuesta = new RespuestaGDOC();
		for (String id : idsSgife()) {
			respuesta.setInfoAdicional(administrar.establecerInfoAdicionalPDFA(id, infoAdicional));
		}
		return respuesta;
	}
}

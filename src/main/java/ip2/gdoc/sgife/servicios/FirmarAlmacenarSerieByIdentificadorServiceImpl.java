package ip2.gdoc.sgife.servicios;

import es.cylenia.cliente.impl.ClienteSGIFE;
import es.cylenia.comunes.ResultadoAlmacenamiento;

import ip2.gdoc.objetos.excepciones.GdocWSException;
import ip2.gdoc.objetos.parametros.comun.DocumentoGDOC;
import ip2.gdoc.objetos.parametros.comun.ParametrosFirma;
import ip2.gdoc.objetos.parametros.entrada.EntradaGDOC;
import ip2.gdoc.objetos.parametros.salida.RespuestaGDOC;

import java.util.ArrayList;
import java.util.List;


/**
 * Pone a cada documento SGIFE de la entrada la firma hecha sobre su cadena y los almacena y archiva en
 * una llamada: operación componerFirmasYAlmacenar del servicio almacenar. Los resultados van en el
 * orden de los documentos; cada documento firmado es una versión nueva, con su identificador SGIFE y
 * su localizador.
 */
public class FirmarAlmacenarSerieByIdentificadorServiceImpl extends ServicioGDOCSgife {

	public FirmarAlmacenarSerieByIdentificadorServiceImpl(EntradaGDOC paramGDOC) throws GdocWSException {
		super(paramGDOC);
	}

	@Override
	protected RespuestaGDOC responder() throws Exception {
		List<DocumentoGDOC> documentos = this.paramGDOC.getDocumentos();
		String[] hashes = new String[documentos.size()];
		for (int i = 0; i < hashes.length; i++) {
			hashes[i] = documentos.get(i).getHashDocumento();
		}
		ParametrosFirma firma = this.paramGDOC.getParametrosFirma();
		ResultadoAlmacenamiento[] resultados = firma == null ? almacenar().componerFirmasYAlmacenar(idsSgife(), hashes, true, null, null)
				: almacenar().componerFirmasYAlmacenar(idsSgife(), hashes, firma.isArchivar(), firma.getReto(), firma.getRespuesta());
		List<ResultadoAlmacenamiento> nuevos = new ArrayList<ResultadoAlmacenamiento>();
		for (ResultadoAlmacenamiento r : resultados) {
			nuevos.add(r.getCodigo() != null ? r : new ResultadoAlmacenamiento(idSgifePorLocalizador(r.getLocalizador()), r.getLocalizador(),
					ClienteSGIFE.CORRECTO, null));
		}
		RespuestaGDOC respuesta = new RespuestaGDOC();
		respuesta.setResultadosAlmacenamiento(nuevos);
		return respuesta;
	}
}

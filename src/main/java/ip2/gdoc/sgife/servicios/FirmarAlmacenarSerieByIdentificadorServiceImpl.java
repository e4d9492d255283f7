package ip2.gdoc.sgife.servicios;

import es.cylenia.comunes.ResultadoAlmacenamiento;

import ip2.gdoc.objetos.excepciones.GdocWSException;
import ip2.gdoc.objetos.parametros.comun.DocumentoGDOC;
import ip2.gdoc.objetos.parametros.comun.ParametrosFirma;
import ip2.gdoc.objetos.parametros.entrada.EntradaGDOC;
import ip2.gdoc.objetos.parametros.salida.RespuestaGDOC;

import java.util.Arrays;
import java.util.List;


/**
 * Pone a cada documento SGIFE de la entrada la firma hecha sobre su cadena y los almacena y archiva en
 * una llamada: operación componerFirmasYAlmacenar del servicio almacenar. Los resultados van en el
 * orden de los documentos.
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
		RespuestaGDOC respuesta = new RespuestaGDOC();
		respuesta.setResultadosAlmacenamiento(Arrays.asList(resultados));
		return respuesta;
	}
}

package ip2.gdoc.sgife.servicios;

import es.cylenia.cliente.impl.ClienteSGIFE;
import es.cylenia.comunes.ResultadoCadenaAFirmar;

import ip2.gdoc.objetos.excepciones.GdocWSException;
import ip2.gdoc.objetos.parametros.comun.ParametrosFirma;
import ip2.gdoc.objetos.parametros.entrada.EntradaGDOC;
import ip2.gdoc.objetos.parametros.salida.RespuestaGDOC;

import java.util.Collections;


/**
 * Pide la cadena que el titular del certificado (Base64, en los parámetros de la firma) firma para
 * añadir su firma, con su papel, al documento SGIFE de la entrada: operación getCadenaAFirmar del
 * servicio almacenar.
 */
public class ObtenerHashDocumentoByIdentificadorServiceImpl extends ServicioGDOCSgife {

	public ObtenerHashDocumentoByIdentificadorServiceImpl(EntradaGDOC paramGDOC) throws GdocWSException {
		super(paramGDOC);
	}

	@Override
	protected RespuestaGDOC responder() throws Exception {
		ParametrosFirma firma = this.paramGDOC.getParametrosFirma();
		String hash = almacenar().getCadenaAFirmar(idSgife(), firma.getInformacionAdicional(), firma.getLugar(), null,
				firma.getCertificadoBase64(), null, false, firma.getPosicionFirma(), firma.getEstandarYVersionFirma());
		RespuestaGDOC respuesta = new RespuestaGDOC();
		respuesta.setResultadosCadenaAFirmar(
				Collections.singletonList(new ResultadoCadenaAFirmar(idSgife(), ClienteSGIFE.CORRECTO, null, hash)));
		return respuesta;
	}
}

package ip2.gdoc.sgife.servicios;

import es.cylenia.comunes.ResultadoCadenaAFirmar;

import ip2.gdoc.objetos.excepciones.GdocWSException;
import ip2.gdoc.objetos.parametros.comun.ParametrosFirma;
import ip2.gdoc.objetos.parametros.entrada.EntradaGDOC;
import ip2.gdoc.objetos.parametros.salida.RespuestaGDOC;

import java.util.Arrays;


/**
 * Pide en una llamada la cadena a firmar de cada documento SGIFE de la entrada para el certificado, el
 * papel y la versión de firma de los parámetros de la firma: operación getCadenasAFirmar del servicio
 * almacenar.
 */
public class ObtenerHashDocumentoSerieByIdentificadorServiceImpl extends ServicioGDOCSgife {

	public ObtenerHashDocumentoSerieByIdentificadorServiceImpl(EntradaGDOC paramGDOC) throws GdocWSException {
		super(paramGDOC);
	}

	@Override
	protected RespuestaGDOC responder() throws Exception {
		ParametrosFirma firma = this.paramGDOC.getParametrosFirma();
		ResultadoCadenaAFirmar[] resultados = almacenar().getCadenasAFirmar(idsSgife(), firma.getInformacionAdicional(), firma.getLugar(),
				null, firma.getCertificadoBase64(), null, false, firma.getPosicionFirma(), firma.getEstandarYVersionFirma());
		RespuestaGDOC respuesta = new RespuestaGDOC();
		respuesta.setResultadosCadenaAFirmar(Arrays.asList(resultados));
		return respuesta;
	}
}

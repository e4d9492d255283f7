package ip2.gdoc.sgife.servicios;

import es.cylenia.cliente.CompiladoWS.EnumTipoVersFirma;
import es.cylenia.cliente.impl.ClienteSGIFE;
import es.cylenia.comunes.ResultadoCadenaAFirmar;

import ip2.gdoc.objetos.excepciones.GdocWSException;
import ip2.gdoc.objetos.parametros.comun.ParametrosFirma;
import ip2.gdoc.objetos.parametros.entrada.EntradaGDOC;
import ip2.gdoc.objetos.parametros.salida.RespuestaGDOC;

import java.math.BigInteger;
import java.util.Collections;

import org.apache.commons.codec.binary.Base64;


/**
 * Pide la cadena a firmar (en Base64) del documento ENI de la entrada para el certificado, el papel y
 * la versión de firma de los parámetros de la firma: operación getCadenaAFirmarENI del servicio
 * ENIDocumentos.
 */
public class ObtenerHashDocumentoENIServiceImpl extends ServicioGDOCSgife {

	public ObtenerHashDocumentoENIServiceImpl(EntradaGDOC paramGDOC) throws GdocWSException {
		super(paramGDOC);
	}

	@Override
	protected RespuestaGDOC responder() throws Exception {
		ParametrosFirma firma = this.paramGDOC.getParametrosFirma();
		byte[] cadena = eniDocumentos().getCadenaAFirmarENI(new BigInteger(idSgife()), firma.getInformacionAdicional(), firma.getLugar(),
				null, Base64.decodeBase64(firma.getCertificadoBase64()), null, versionENI(firma.getEstandarYVersionFirma()));
		RespuestaGDOC respuesta = new RespuestaGDOC();
		respuesta.setResultadosCadenaAFirmar(Collections.singletonList(
				new ResultadoCadenaAFirmar(idSgife(), ClienteSGIFE.CORRECTO, null, Base64.encodeBase64String(cadena))));
		return respuesta;
	}

	/** El tipo de firma ENI de una versión de firma de SGIFE: X* es XAdES, C* CAdES y P* PAdES (EPES). */
	private static EnumTipoVersFirma versionENI(String estandarYVersionFirma) {
		switch (estandarYVersionFirma.charAt(0)) {
		case 'C':
			return EnumTipoVersFirma.CADES_EPES;
		case 'P':
			return EnumTipoVersFirma.PADES;
		default:
			return EnumTipoVersFirma.XADES_EPES;
		}
	}
}

/*
 * Completes a signature over an ENI document and stores it with its ENI metadata through the
 * ENIDocumentos facade, returning the SGIFE id, locator and ENI id from the service result. The
 * signed hash arrives Base64-encoded in the input document, and the signature options come from
 * the input's ParametrosFirma.
 */
package ip2.gdoc.sgife.servicios;

import es.cylenia.cliente.CompiladoWS.ResultadoSGIFE;

import ip2.gdoc.helpers.MetadatosENIHelper;
import ip2.gdoc.objetos.excepciones.GdocWSException;
import ip2.gdoc.objetos.parametros.comun.DocumentoGDOC;
import ip2.gdoc.objetos.parametros.comun.ParametrosFirma;
import ip2.gdoc.objetos.parametros.entrada.EntradaGDOC;
import ip2.gdoc.objetos.parametros.salida.RespuestaGDOC;
import ip2.gdoc.sgife.helpers.FachadasSGIFEHelper;

import java.math.BigInteger;

import org.apache.commons.codec.binary.Base64;
import org.apache.commons.lang3.StringUtils;


/**
 * Pone al documento ENI de la entrada la firma hecha sobre su cadena (el hash firmado, en Base64) y lo
 * almacena con sus metadatos ENI: operación componerFirmaYAlmacenarENI del servicio ENIDocumentos.
 */
public class FirmarAlmacenarDocumentoENIServiceImpl extends ServicioGDOCSgife {

	public FirmarAlmacenarDocumentoENIServiceImpl(EntradaGDOC paramGDOC) throws GdocWSException {
		super(paramGDOC);
	}

	@Override
	protected RespuestaGDOC responder() throws Exception {
		DocumentoGDOC documento = this.paramGDOC.getDocumento();
		ParametrosFirma firma = this.paramGDOC.getParametrosFirma();
		// The SGIFE id must be decimal text: a null or non-numeric id makes the BigInteger
		// constructor throw, which getRespuesta reports as GdocWSException. Null challenge,
		// response and BOE_CA values are sent as empty strings.
		ResultadoSGIFE resultado = eniDocumentos().componerFirmaYAlmacenarENI(new BigInteger(documento.getIdSGIFE()),
				Base64.decodeBase64(documento.getHashDocumento()), firma.isAlmacenarIncondicional(), firma.isArchivar(),
				StringUtils.defaultString(firma.getReto()), StringUtils.defaultString(firma.getRespuesta()),
				StringUtils.defaultString(firma.getBOE_CA()), firma.getPosicionFirma(), MetadatosENIHelper.aTipoMetadatos(documento.getMetadatos()),
				FachadasSGIFEHelper.sinMetadatosAdicionales(), "");
		RespuestaGDOC respuesta = new RespuestaGDOC();
		// A missing SGIFE id in the result yields null here rather than failing.
		respuesta.setIdSGIFE(resultado.getIdSgife() == null ? null : resultado.getIdSgife().toString());
		respuesta.setLocalizador(resultado.getLocalizador());
		respuesta.setIdENI(resultado.getIdDocENI());
		return respuesta;
	}
}

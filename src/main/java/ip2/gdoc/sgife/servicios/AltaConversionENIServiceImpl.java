/*
 * Converts the SGIFE document of the input into an ENI document with the ENIDocumentos facade,
 * then copies the returned SGIFE and ENI identifiers, locator and storage result into a new
 * RespuestaGDOC. The facade is built from the input's application parameters, and any exception
 * thrown here reaches getRespuesta, which wraps it in GdocWSException.
 */
package ip2.gdoc.sgife.servicios;

import es.cylenia.cliente.CompiladoWS.EnumTipoResultado;
import es.cylenia.cliente.CompiladoWS.ResultadoSGIFE;

import ip2.gdoc.helpers.MetadatosENIHelper;
import ip2.gdoc.objetos.excepciones.GdocWSException;
import ip2.gdoc.objetos.parametros.comun.DocumentoGDOC;
import ip2.gdoc.objetos.parametros.entrada.EntradaGDOC;
import ip2.gdoc.objetos.parametros.salida.RespuestaGDOC;
import ip2.gdoc.sgife.helpers.FachadasSGIFEHelper;

import org.apache.commons.lang3.StringUtils;


/**
 * Convierte a ENI el documento SGIFE de la entrada (su identificador, nombre y metadatos ENI):
 * operación altaConversionENI_SGF del servicio ENIDocumentos.
 */
public class AltaConversionENIServiceImpl extends ServicioGDOCSgife {

	public AltaConversionENIServiceImpl(EntradaGDOC paramGDOC) throws GdocWSException {
		super(paramGDOC);
	}

	@Override
	protected RespuestaGDOC responder() throws Exception {
		DocumentoGDOC documento = this.paramGDOC.getDocumento();
		// A null physical name becomes an empty string, and the expediente and additional metadata
		// use the helper's non-null empty values rather than null.
		ResultadoSGIFE resultado = eniDocumentos().altaConversionENI_SGF(documento.getIdSGIFE(),
				StringUtils.defaultString(documento.getNombreFisico()), FachadasSGIFEHelper.sinExpediente(),
				MetadatosENIHelper.aTipoMetadatos(documento.getMetadatos()), FachadasSGIFEHelper.sinMetadatosAdicionales(),
				FachadasSGIFEHelper.FIRMA_SERVIDOR_DEFECTO, Boolean.TRUE, EnumTipoResultado.NADA, "", "", "", "", "");
		RespuestaGDOC respuesta = new RespuestaGDOC();
		// The id and the result code are turned into strings only when present, so a missing one
		// leaves the field null instead of throwing a NullPointerException.
		respuesta.setIdSGIFE(resultado.getIdSgife() == null ? null : resultado.getIdSgife().toString());
		respuesta.setLocalizador(resultado.getLocalizador());
		respuesta.setIdENI(resultado.getIdDocENI());
		respuesta.setCodResultadoAlmacenamiento(resultado.getCodResultado() == null ? null : resultado.getCodResultado().toString());
		respuesta.setDesResultadoAlmacenamiento(resultado.getDesResultado());
		return respuesta;
	}
}

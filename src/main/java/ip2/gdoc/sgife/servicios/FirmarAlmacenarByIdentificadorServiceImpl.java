package ip2.gdoc.sgife.servicios;

import es.cylenia.comunes.ResultadoAlmacenamiento;

import ip2.gdoc.objetos.excepciones.GdocWSException;
import ip2.gdoc.objetos.parametros.comun.DocumentoGDOC;
import ip2.gdoc.objetos.parametros.comun.ParametrosFirma;
import ip2.gdoc.objetos.parametros.entrada.EntradaGDOC;
import ip2.gdoc.objetos.parametros.salida.RespuestaGDOC;


/**
 * Pone al documento SGIFE de la entrada la firma hecha sobre su cadena (el hash firmado del documento)
 * y lo almacena: operación componerFirmaYAlmacenar del servicio almacenar. SGIFE guarda el documento
 * firmado como versión nueva; la respuesta lleva su identificador SGIFE y su localizador.
 */
public class FirmarAlmacenarByIdentificadorServiceImpl extends ServicioGDOCSgife {

	public FirmarAlmacenarByIdentificadorServiceImpl(EntradaGDOC paramGDOC) throws GdocWSException {
		super(paramGDOC);
	}

	@Override
	protected RespuestaGDOC responder() throws Exception {
		DocumentoGDOC documento = this.paramGDOC.getDocumento();
		ParametrosFirma firma = this.paramGDOC.getParametrosFirma();
		ResultadoAlmacenamiento resultado = almacenar().componerFirmaYAlmacenar(documento.getIdSGIFE(), documento.getHashDocumento(),
				firma.isArchivar(), firma.getReto(), firma.getRespuesta());
		RespuestaGDOC respuesta = new RespuestaGDOC();
		respuesta.setIdSGIFE(idSgifePorLocalizador(resultado.getLocalizador()));
		respuesta.setLocalizador(resultado.getLocalizador());
		return respuesta;
	}
}

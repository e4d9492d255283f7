package ip2.gdoc.sgife;

import es.cylenia.cliente.CompiladoWS.InfoOriginal;

import ip2.comun.sgife.negocio.IParametrosSGIFE;
import ip2.comun.sgife.negocio.ParametrosSGIFENegocio;
import ip2.gdoc.core.excepciones.GestorDocException;
import ip2.gdoc.objetos.parametros.comun.Metadatos;
import ip2.gdoc.spring.modelo.comun.Documento;

/**
 * Servicios del GDOC de SGIFE que usan el visor de documentos y la gestión de firmados, sobre un
 * documento SGIFE (por su identificador) o sobre un contenido. Sin identidad, con la de la
 * configuración de FRACC.
 */
public class GDOCSgife extends GDOCSgifeServiceImpl {

	public GDOCSgife() {
		this(new ParametrosSGIFENegocio());
	}

	public GDOCSgife(IParametrosSGIFE parametrosSGIFE) {
		super(parametrosSGIFE);
	}

	public GDOCSgife(GDOCSgifeServiceImpl servicio) {
		this(servicio.getParametrosSGIFE());
	}

	/** El identificador ENI del documento SGIFE, o null si no es ENI. */
	public String esDocumentoENI(String idSgife) throws GestorDocException {
		return porIdSgife().esDocumentoENIByIdentificador(idSgife);
	}

	public boolean existeDocumento(String idSgife) throws GestorDocException {
		return porIdSgife().existeDocumento(idSgife);
	}

	public InfoOriginal obtenerDatosSgifeDoc(String idSgife) throws GestorDocException {
		return porIdSgife().obtenerDatosSgifeDoc(idSgife);
	}

	/** El original de un XML firmado, leído en local. */
	public InfoOriginal obtenerDatosSgifeDoc(byte[] fichero) throws GestorDocException {
		return new GDOCSgifeByFicheroService(getParametrosSGIFE()).obtenerDatosSgifeDocByFichero(fichero);
	}

	public byte[] obtenerDocumento(Documento documento) throws GestorDocException {
		return new GDOCSgifeByDocumentoService(getParametrosSGIFE()).obtenerDocumento(documento);
	}

	public byte[] obtenerDocumento(String idSgife) throws GestorDocException {
		return porIdSgife().obtenerDocumentoByIdentificador(idSgife);
	}

	public int obtenerNumFirmas(String idSgife) throws GestorDocException {
		return porIdSgife().obtenerNumFirmasByIdentificador(idSgife);
	}

	public Metadatos obtenerMetadatos(String idSgife) throws GestorDocException {
		return porIdSgife().obtenerMetadatos(idSgife);
	}

	private GDOCSgifeByIdSgifeService porIdSgife() throws GestorDocException {
		return new GDOCSgifeByIdSgifeService(getParametrosSGIFE());
	}
}

package ip2.gdoc.sgife.servicios;

import es.cylenia.cliente.CompiladoWS.Identificadores;
import es.cylenia.cliente.SGIFE.Administrar;
import es.cylenia.cliente.SGIFE.Almacenar;
import es.cylenia.cliente.SGIFE.Consultar;
import es.cylenia.cliente.SGIFE.ENIDocumentos;
import es.cylenia.cliente.SGIFE.Validar;
import es.cylenia.cliente.SGIFE.Visualizar;
import es.cylenia.comunes.GenericException;

import ip2.comun.trazas.negocio.Traza;
import ip2.gdoc.auditoria.Auditor;
import ip2.gdoc.objetos.excepciones.GdocWSException;
import ip2.gdoc.objetos.parametros.comun.DocumentoGDOC;
import ip2.gdoc.objetos.parametros.entrada.EntradaGDOC;
import ip2.gdoc.objetos.parametros.salida.RespuestaGDOC;
import ip2.gdoc.sgife.helpers.FachadasSGIFEHelper;

import java.util.List;

/**
 * Base de los servicios GDOC de SGIFE: cada uno hace, en responder(), la operación de SGIFE que da
 * su nombre con las fachadas de es.cylenia.cliente.SGIFE, dirigidas a la raíz de SGIFE y con la
 * identidad de los parámetros de la aplicación de la entrada. getRespuesta audita la llamada y pasa
 * cualquier error a GdocWSException.
 */
public abstract class ServicioGDOCSgife {

	protected final EntradaGDOC paramGDOC;

	private final Auditor auditor;

	protected ServicioGDOCSgife(EntradaGDOC paramGDOC) throws GdocWSException {
		this.paramGDOC = paramGDOC;
		this.auditor = new Auditor(getClass().getSimpleName());
	}

	public RespuestaGDOC getRespuesta() throws Exception {
		this.auditor.inicio("getRespuesta()", this.paramGDOC);
		RespuestaGDOC respuesta;
		try {
			respuesta = responder();
		} catch (Exception e) {
			Traza.warn("GDOC", getClass(), "getRespuesta", "Error SGIFE al getRespuesta:::" + e.getMessage());
			throw new GdocWSException("Error de SGIFE en " + getClass().getSimpleName() + ": " + e.getMessage(), e);
		}
		this.auditor.fin("getRespuesta()", this.paramGDOC);
		return respuesta;
	}

	/** La llamada a SGIFE y su respuesta; null si no hay resultado. */
	protected abstract RespuestaGDOC responder() throws Exception;

	/** Identificador SGIFE del documento de la entrada. */
	protected String idSgife() {
		return this.paramGDOC.getDocumento().getIdSGIFE();
	}

	/** Identificadores SGIFE de los documentos de la entrada, en su orden. */
	protected String[] idsSgife() {
		List<DocumentoGDOC> documentos = this.paramGDOC.getDocumentos();
		String[] ids = new String[documentos.size()];
		for (int i = 0; i < ids.length; i++) {
			ids[i] = documentos.get(i).getIdSGIFE();
		}
		return ids;
	}

	/**
	 * El identificador SGIFE del documento con ese localizador: el de la versión nueva que SGIFE
	 * guarda al componer una firma.
	 */
	protected String idSgifePorLocalizador(String localizador) throws GenericException {
		return consultar().obtenerIdentificadores(new Identificadores(null, null, localizador, null)).getIdSgife();
	}

	/** Respuesta con un documento que solo lleva el contenido dado. */
	protected static RespuestaGDOC respuestaConDocumento(byte[] contenido) {
		DocumentoGDOC documento = new DocumentoGDOC();
		documento.setContenido(contenido);
		RespuestaGDOC respuesta = new RespuestaGDOC();
		respuesta.setDocumento(documento);
		respuesta.setDocumentoRespuesta(documento);
		return respuesta;
	}

	protected Almacenar almacenar() {
		return FachadasSGIFEHelper.almacenar(this.paramGDOC.getParametrosAplicacion());
	}

	protected Consultar consultar() {
		return FachadasSGIFEHelper.consultar(this.paramGDOC.getParametrosAplicacion());
	}

	protected Visualizar visualizar() {
		return FachadasSGIFEHelper.visualizar(this.paramGDOC.getParametrosAplicacion());
	}

	protected Validar validar() {
		return FachadasSGIFEHelper.validar(this.paramGDOC.getParametrosAplicacion());
	}

	protected ENIDocumentos eniDocumentos() {
		return FachadasSGIFEHelper.eniDocumentos(this.paramGDOC.getParametrosAplicacion());
	}

	protected Administrar administrar() {
		return FachadasSGIFEHelper.administrar(this.paramGDOC.getParametrosAplicacion());
	}
}

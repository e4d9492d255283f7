package ip2.gdoc.spring.control.comun;

import ip2.comun.excepciones.negocio.ExcepcionFuncional;
import ip2.comun.sgife.negocio.IParametrosSGIFE;
import ip2.fracc.core.contexto.ContextoFraccHelper;
import ip2.gdoc.core.beans.VisualizaDocumento;
import ip2.gdoc.core.excepciones.GestorDocException;
import ip2.gdoc.spring.modelo.comun.Contenido;
import ip2.gdoc.spring.modelo.comun.Documento;
import ip2.gdoc.spring.modelo.interfaces.comun.GDOCRequestBean;
import ip2.gdoc.spring.modelo.visor.ModeloPantallaVisor;
import ip2.gdoc.spring.modelo.visordoble.ModeloPantallaVisorDoble;
import ip2.gdoc.spring.service.documento.DocumentoService;

import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;

import javax.servlet.http.HttpServletResponse;

import org.springframework.http.ContentDisposition;
import org.springframework.http.HttpHeaders;
import org.springframework.http.HttpStatus;
import org.springframework.http.MediaType;
import org.springframework.http.ResponseEntity;

/**
 * Base de los controladores de los visores GDOC. El modelo de la pantalla se guarda en el contexto
 * de FRACC bajo una clave que viaja en las peticiones (claveModeloEnContexto); en el visor doble el
 * modelo lleva dos visores, y las peticiones dicen cuál con VisorA o VisorB.
 */
public abstract class GDOCViewController {

	private static final String PREFIJO_CLAVE = "GDOC.MODELO.";
	private static final long ESPERA_ENTRE_CONSULTAS = 100;

	/**
	 * Obtiene de la lista el documento que debe mostrar el visor, validado y completado.
	 */
	public abstract Documento getDocumento(List<Documento> listaDocumentos, List<String> listaIdDocumentos,
			String idDocumento, String visor) throws GestorDocException;

	/** Identidad con la que se conecta a SGIFE para el documento. */
	public abstract IParametrosSGIFE getIdentidad(Documento documento) throws GestorDocException;

	/** El modelo de visor guardado en el contexto con esa clave; null si no hay. */
	protected ModeloPantallaVisor obtenerModeloDelContextoFracc(String clave) {
		Object modelo = ContextoFraccHelper.getAtributo(clave);
		return modelo instanceof ModeloPantallaVisor ? (ModeloPantallaVisor) modelo : null;
	}

	/**
	 * Crea el modelo de un visor sobre los documentos de la aplicación, mostrando el que da
	 * getDocumento para el documento pedido y el visor indicado.
	 */
	protected ModeloPantallaVisor crearModeloPantallaVisor(GDOCRequestBean requestBean, List<Documento> documentos,
			String visor) throws GestorDocException {
		if (documentos == null || documentos.isEmpty()) {
			throw new GestorDocException("La aplicación no ha dado documentos que mostrar");
		}
		List<String> idDocumentos = new ArrayList<String>();
		for (Documento documento : documentos) {
			idDocumentos.add(documento.getIdentificacion().getIdDocumento());
		}
		ModeloPantallaVisor modelo = new ModeloPantallaVisor();
		modelo.setListaDocumentos(documentos);
		modelo.setListaIdDocumentos(idDocumentos);
		Documento documento = getDocumento(documentos, idDocumentos, requestBean.getIdDoc(), visor);
		modelo.setPosicionDelDocumentoEnLaSerie(
			getPosicionDelDocumentoEnLaSerie(idDocumentos, documento.getIdentificacion().getIdDocumento()));
		modelo.setDocumento(documento);
		return modelo;
	}

	protected String crearClaveParaAlmacenarEnContexto(ModeloPantallaVisor modelo) {
		return crearClaveParaAlmacenarEnContexto(modelo.getDocumento().getIdentificacion().getIdDocumento());
	}

	protected String crearClaveParaAlmacenarEnContexto(String idModelo) {
		return PREFIJO_CLAVE + idModelo;
	}

	protected int getPosicionDelDocumentoEnLaSerie(List<String> listaIdDocumentos, String idDocumento) {
		return listaIdDocumentos.indexOf(idDocumento);
	}

	/**
	 * Espera, hasta el retardo indicado en milisegundos, a que el modelo esté en el contexto (lo deja
	 * la petición de la pantalla, que puede no haber terminado). No avisa si no llega.
	 */
	protected void esperaContexto(String clave, String retardo) throws ExcepcionFuncional {
		try {
			long limite = System.currentTimeMillis() + Long.parseLong(retardo.trim());
			while (ContextoFraccHelper.getAtributo(clave) == null && System.currentTimeMillis() < limite) {
				Thread.sleep(ESPERA_ENTRE_CONSULTAS);
			}
		} catch (NumberFormatException nfEx) {
			throw new ExcepcionFuncional("FRACC.WEB.FUN.000", getClass().getName(), "esperaContexto", nfEx,
				"El retardo no es un número de milisegundos: " + retardo);
		} catch (InterruptedException iEx) {
			Thread.currentThread().interrupt();
			throw new ExcepcionFuncional("FRACC.WEB.FUN.000", getClass().getName(), "esperaContexto", iEx,
				"Se interrumpió la espera del modelo " + clave);
		}
	}

	/**
	 * Respuesta con el documento del visor: "descarga", "copia" (copia electrónica), "original" o
	 * "transformado" (representación PDF).
	 */
	protected ResponseEntity<byte[]> obtenerRespuesta(String tipo, String disposicion, String clave, String visor)
			throws GestorDocException {
		VisualizaDocumento documento = obtenerDatosDocumentoRespuesta(tipo, clave, visor);
		return crearObjetoRespuesta(documento.getDocumento(), documento.getNomDoc(), documento.getTipoMime(),
			disposicion);
	}

	/** Como {@link #obtenerDatosDocumentoRespuesta(String, String, String)}, esperando antes al modelo. */
	protected VisualizaDocumento obtenerDatosDocumentoRespuesta(String tipo, String clave, String visor,
			String retardo) throws ExcepcionFuncional, GestorDocException {
		esperaContexto(clave, retardo);
		return obtenerDatosDocumentoRespuesta(tipo, clave, visor);
	}

	/**
	 * El contenido del tipo indicado del documento que muestra el visor (el de un visor simple si el
	 * visor viene vacío), completándolo si hace falta.
	 */
	protected VisualizaDocumento obtenerDatosDocumentoRespuesta(String tipo, String clave, String visor)
			throws GestorDocException {
		Documento documento = obtenerModeloVisor(clave, visor).getDocumento();
		DocumentoService documentoService = new DocumentoService(getIdentidad(documento));
		Contenido contenido = documento.getContenido();
		if ("transformado".equals(tipo)) {
			documentoService.completarDocumento(documento);
			return new VisualizaDocumento(contenido.getTransformado(), contenido.getNombreFicheroTransformado(),
				contenido.getTipoMimeTransformado());
		} else if ("descarga".equals(tipo)) {
			documentoService.completarDescarga(documento);
			return new VisualizaDocumento(contenido.getDescarga(), contenido.getNombreFicheroDescarga(),
				contenido.getTipoMimeDescarga());
		} else if ("copia".equals(tipo)) {
			documentoService.completarCopia(documento);
			return new VisualizaDocumento(contenido.getCopia(), contenido.getNombreFicheroCopia(),
				contenido.getTipoMimeCopia());
		} else if ("original".equals(tipo)) {
			documentoService.completarOriginal(documento);
			return new VisualizaDocumento(contenido.getOriginal(), contenido.getNombreFicheroOriginal(),
				contenido.getTipoMimeOriginal());
		}
		throw new GestorDocException("Tipo de contenido desconocido: " + tipo);
	}

	/**
	 * Escribe el documento en la respuesta y la envía, de modo que la vista que devuelva después el
	 * controlador (la vista en blanco) se incluye detrás sin borrarla.
	 */
	protected void crearObjetoRespuestaObtenerDocumento(HttpServletResponse response, byte[] documento,
			String nombre, String tipoMime) throws IOException {
		response.setContentType(tipoMime);
		response.setHeader(HttpHeaders.CONTENT_DISPOSITION, disposicion("inline", nombre).toString());
		response.setContentLength(documento.length);
		response.getOutputStream().write(documento);
		response.flushBuffer();
	}

	protected ResponseEntity<byte[]> crearObjetoRespuesta(byte[] documento, String nombre, String tipoMime,
			String disposicion) {
		HttpHeaders cabeceras = new HttpHeaders();
		cabeceras.setContentType(tipoMime == null ? MediaType.APPLICATION_OCTET_STREAM : MediaType.parseMediaType(tipoMime));
		cabeceras.setContentDisposition(disposicion(disposicion, nombre));
		return new ResponseEntity<byte[]>(documento, cabeceras, HttpStatus.OK);
	}

	private static ContentDisposition disposicion(String tipo, String nombre) {
		ContentDisposition.Builder disposicion = ContentDisposition.builder(tipo);
		return (nombre == null ? disposicion : disposicion.filename(nombre, StandardCharsets.UTF_8)).build();
	}

	/** El modelo del visor: el del contexto, o uno de los dos de un visor doble. */
	private ModeloPantallaVisor obtenerModeloVisor(String clave, String visor) throws GestorDocException {
		Object modelo = ContextoFraccHelper.getAtributo(clave);
		if (modelo instanceof ModeloPantallaVisorDoble) {
			if ("VisorA".equalsIgnoreCase(visor)) {
				return ((ModeloPantallaVisorDoble) modelo).getVisorA();
			}
			if ("VisorB".equalsIgnoreCase(visor)) {
				return ((ModeloPantallaVisorDoble) modelo).getVisorB();
			}
			throw new GestorDocException("El visor doble no tiene el visor " + visor);
		}
		if (modelo instanceof ModeloPantallaVisor) {
			return (ModeloPantallaVisor) modelo;
		}
		throw new GestorDocException("No hemos encontrado el modelo en el contexto: " + clave);
	}
}

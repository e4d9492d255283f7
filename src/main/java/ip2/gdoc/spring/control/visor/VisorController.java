/*
 * Serves the document viewer screen under /gdoc and the content endpoints behind it, with a new
 * controller instance for each request. The /visor entry builds or reuses a ModeloPantallaVisor
 * kept in the FRACC context and passes its context key to the view. The download, copy, original,
 * transformed and PDF endpoints receive that key back as the claveModeloEnContexto parameter, so
 * /visor must have stored the model first. Selecting a document validates and completes it through
 * a DocumentoService built with the SGIFE identity that VisorService supplies. Failures reach the
 * caller as ExcepcionFuncional with code FRACC.WEB.FUN.000 and a label naming the failing
 * operation.
 */
package ip2.gdoc.spring.control.visor;

import es.mellelin.gestordocumentos.visualizar.VisorDocumentos;

import ip2.comun.excepciones.negocio.ExcepcionFuncional;
import ip2.comun.sgife.negocio.IParametrosSGIFE;
import ip2.comun.utilidades.encriptar.CifradorFRACC;
import ip2.fracc.control.navegacion.NavegacionHelper;
import ip2.fracc.core.contexto.ContextoFraccHelper;
import ip2.gdoc.core.excepciones.GestorDocException;
import ip2.gdoc.sgife.conexion.GestorSeguridadApp;
import ip2.gdoc.sgife.conexion.ParametrosSGIFE;
import ip2.gdoc.spring.control.comun.GDOCViewController;
import ip2.gdoc.spring.modelo.comun.Documento;
import ip2.gdoc.spring.modelo.interfaces.comun.GDOCRequestBean;
import ip2.gdoc.spring.modelo.visor.ModeloPantallaVisor;
import ip2.gdoc.spring.service.documento.DocumentoService;
import ip2.gdoc.spring.service.visor.VisorService;

import java.util.List;

import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

import org.apache.commons.lang3.StringUtils;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.context.annotation.Scope;
import org.springframework.http.ResponseEntity;
import org.springframework.stereotype.Controller;
import org.springframework.ui.Model;
import org.springframework.web.bind.annotation.RequestMapping;
import org.springframework.web.bind.annotation.RequestMethod;
import org.springframework.web.bind.annotation.RequestParam;
import org.springframework.web.bind.annotation.ResponseBody;
import org.springframework.web.servlet.ModelAndView;

/**
 * VisorController.
 *
 *
 */

@Controller
@Scope("request")
@RequestMapping(value = "/gdoc")
public class VisorController extends GDOCViewController {

	/**
	 * Class name given to every ExcepcionFuncional raised here, so the error can be traced to this
	 * controller.
	 */
	private static final String ESTA_CLASE = "VisorController";

	/**
	 * Supplies the request bean, the initial document list, the SGIFE identity and the decision
	 * whether to stack the request in navigation.
	 */
	@Autowired
	VisorService visorService;

	/**
	 * A missing model means first entry: the document list is loaded and the model is stored under
	 * a new key. Later calls that send that key only change the selected document. In both cases
	 * the key goes back to the view so the next request can return it.
	 */
	@RequestMapping(value = "/visor")
	public ModelAndView visualizarDocumento(HttpServletRequest request, Model model) throws ExcepcionFuncional {
		try {

			// Si procede apilamos la petición en la navegación.
			if (visorService.hayQueApilarPeticion()) {
				NavegacionHelper.marcarPeticionApilada(request);
			}

			// Datos de entrada para mostrar el documento
			GDOCRequestBean requestBean = visorService.beanFromRequest(request);

			// Recuperamos el modeloVisor almacenado en contexto
			String claveModeloEnContextoFracc = request.getParameter("claveModeloEnContexto");
			// A null result here is what selects the first-entry branch below.
			ModeloPantallaVisor modeloVisor = obtenerModeloDelContextoFracc(claveModeloEnContextoFracc);

			if (modeloVisor == null) {
				// Primera vez que entra: cargamos lista de documentos desde SGIFE
				modeloVisor = crearModeloPantallaVisor(requestBean, visorService.getDocumentos(requestBean), "");
				// datosApp is copied from the incoming bean only on first entry; later requests
				// keep the value already stored with the model.
				modeloVisor.setDatosApp(requestBean.getDatosApp());
				// Guardamos en contexto el modeloVisor
				claveModeloEnContextoFracc = crearClaveParaAlmacenarEnContexto(modeloVisor);
				// Stored before rendering so that later download and PDF calls carrying this key
				// find this model.
				ContextoFraccHelper.setAtributo(claveModeloEnContextoFracc, modeloVisor);
			} else {
				// Actualizamos modelo visor
				actualizarModeloPantallaVisor(modeloVisor, requestBean.getIdDoc());
			}

			// Añadimos al modelo ambos objetos
			model.addAttribute("modeloVisor", modeloVisor);
			// Without this key in the view, the follow-up endpoints would have no way to find the
			// stored model.
			model.addAttribute("claveModeloEnContexto", claveModeloEnContextoFracc);

		} catch (GestorDocException e) {
			// SGIFE and document-validation errors are reported apart from any other failure,
			// which is labelled "visor" instead.
			throw new ExcepcionFuncional("FRACC.WEB.FUN.000", ESTA_CLASE, "visualizarDocumento", e,
					"Ha ocurrido un error al recuperar el documento de SGIFE");
		} catch (Exception e) {
			throw new ExcepcionFuncional("FRACC.WEB.FUN.000", ESTA_CLASE, "visor", e,
					"No hemos podido crear el modelo para visualizar el documento");
		}

		return new ModelAndView("gdoc/visor/visor");
	}

	@RequestMapping("/descargar")
	public ResponseEntity<byte[]> descargar(HttpServletRequest request) throws ExcepcionFuncional {
		try {
			// Recuperamos de contexto el ModeloVisor
			String claveModeloEnContextoFracc = request.getParameter("claveModeloEnContexto");
			// The inherited obtenerRespuesta gets the content kind "descarga" and the attachment
			// disposition; the copy and original endpoints differ only in these two arguments.
			ResponseEntity<byte[]> respuesta = obtenerRespuesta("descarga", "attachment", claveModeloEnContextoFracc, "");
			return respuesta;
		} catch (Exception e) {
			throw new ExcepcionFuncional("FRACC.WEB.FUN.000", ESTA_CLASE, "descargar", e,
					"No hemos podido obtener el documento para descargar");
		}
	}

	@RequestMapping("/obtenerCopiaElectronica")
	public ResponseEntity<byte[]> obtenerCopiaElectronica(HttpServletRequest request) throws ExcepcionFuncional {
		try {
			// Recuperamos de contexto el ModeloVisor
			String claveModeloEnContextoFracc = request.getParameter("claveModeloEnContexto");
			// Served inline, unlike the download and original endpoints, which use attachment.
			ResponseEntity<byte[]> respuesta = obtenerRespuesta("copia", "inline", claveModeloEnContextoFracc, "");
			return respuesta;
		} catch (Exception e) {
			throw new ExcepcionFuncional("FRACC.WEB.FUN.000", ESTA_CLASE, "obtenerCopiaElectronica", e,
					"No hemos podido obtener la copia electrónica del documento");
		}
	}

	@RequestMapping("/obtenerOriginal")
	public ResponseEntity<byte[]> obtenerOriginal(HttpServletRequest request) throws ExcepcionFuncional {
		try {
			// Recuperamos de contexto el ModeloVisor
			String claveModeloEnContextoFracc = request.getParameter("claveModeloEnContexto");
			ResponseEntity<byte[]> respuesta = obtenerRespuesta("original", "attachment", claveModeloEnContextoFracc, "");
			return respuesta;
		} catch (Exception e) {
			throw new ExcepcionFuncional("FRACC.WEB.FUN.000", ESTA_CLASE, "obtenerOriginal", e,
					"No hemos podido obtener el original del documento");
		}
	}
	/**
	 * The response body is the literal "OK"; the result of obtenerDatosDocumentoRespuesta is
	 * discarded, so only whether it throws matters to the caller.
	 */
	@ResponseBody
	@RequestMapping("/obtenerDocumento")
	public String documento(HttpServletRequest request) throws ExcepcionFuncional {
		try {
			// Recuperamos de contexto el ModeloVisor
			String claveModeloEnContextoFracc = request.getParameter("claveModeloEnContexto");
			obtenerDatosDocumentoRespuesta("transformado", claveModeloEnContextoFracc, "");
			return "OK";
		} catch (Exception e) {
			throw new ExcepcionFuncional("FRACC.WEB.FUN.000", ESTA_CLASE, "obtenerDocumento", e,
					"No hemos podido obtener la representación PDF del documento");
		}
	}
	
	/**
	 * obtenerDocumentoPDF.
	 * 
	 * @param request
	 * @param response
	 * @return
	 */
	@RequestMapping(value = "/obtenerDocumentoPDF", method = { RequestMethod.GET, RequestMethod.HEAD })
	public ModelAndView obtenerDocumentoPDF(HttpServletRequest request, HttpServletResponse response)
			throws ExcepcionFuncional {
		try {
			// Recuperamos de contexto el ModeloVisor
			String claveModeloEnContextoFracc = request.getParameter("claveModeloEnContexto");
			// A null model or document makes the chained getters below throw, and the catch turns
			// that into ExcepcionFuncional.
			ModeloPantallaVisor modeloVisor = obtenerModeloDelContextoFracc(claveModeloEnContextoFracc);
			
			// The transformed bytes, file name and MIME type are written straight into the servlet
			// response before the view name is returned.
			crearObjetoRespuestaObtenerDocumento(response, modeloVisor.getDocumento().getContenido().getTransformado(), 
					modeloVisor.getDocumento().getContenido().getNombreFicheroTransformado(), 
					modeloVisor.getDocumento().getContenido().getTipoMimeTransformado());
			
		} catch (Exception e) {
			throw new ExcepcionFuncional("FRACC.WEB.FUN.000", ESTA_CLASE, "obtenerDocumentoPDF", e,
					"No hemos podido obtener la representación PDF del documento");
		}
		return new ModelAndView("gdoc/visor/blanco");
	}
	
	/**
	 * actualizarModeloPantallaVisor.
	 *
	 * @param modelo
	 * @param idDocumento
	 * @throws GestorDocException
	 */
	private void actualizarModeloPantallaVisor(ModeloPantallaVisor modelo, String idDocumento)
			throws GestorDocException {
		// getDocumento already validates and completes the chosen document. The position is then
		// computed again from the same id list so the model marks the same entry. Any failure,
		// GestorDocException included, is wrapped in a new GestorDocException.
		try {
			// Actualizamos el documento recuperándolo desde la lista
			Documento documento = getDocumento(modelo.getListaDocumentos(), modelo.getListaIdDocumentos(), idDocumento,
					"");
			// Actualizamos el campo del modeloPantalla que nos indica que documento está seleccionado
			modelo.setPosicionDelDocumentoEnLaSerie(getPosicionDelDocumentoEnLaSerie(modelo.getListaIdDocumentos(), idDocumento));
			// Seteamos el documento procesado
			modelo.setDocumento(documento);
		} catch (Exception e) {
			throw new GestorDocException("No hemos podido actualizar el modelo de la pantalla", e);
		}
	}


	/**
	 * getDocumento.
	 * @throws GestorDocException 
	 */
	@Override
	public Documento getDocumento(List<Documento> listaDocumentos, List<String> listaIdDocumentos, String idDocumento, String visor) throws GestorDocException {
		try {
			// The position is taken from the id list, so the id list and the document list must be
			// in the same order.
			int posicionDelDocumentoEnLaSerie = getPosicionDelDocumentoEnLaSerie(listaIdDocumentos, idDocumento);
			// A one-element list always yields its only document, whatever the id. Otherwise the
			// position indexes the list, and an out-of-range position throws, which the generic
			// catch wraps.
			Documento documento = (listaDocumentos.size() == 1) ? listaDocumentos.get(0) : listaDocumentos.get(posicionDelDocumentoEnLaSerie);

			IParametrosSGIFE parametrosSGIFE = getIdentidad(documento);
			// A new DocumentoService is built on each call with this document's identity, so
			// validation and completion use that document's SGIFE connection parameters.
			DocumentoService documentoService = new DocumentoService(parametrosSGIFE);
			//Validamos el documento
			documentoService.validarDocumento(documento);
			//Lo completamos rellenado la lista de transformaciones para poder servirlo en formato PDF
			documentoService.completarDocumento(documento);
			
			return documento;
		} catch (GestorDocException e) {
			// Rethrown unchanged so the caller's GestorDocException handling sees the original
			// message.
			throw e;
		} catch (Exception e) {
			throw new GestorDocException("No hemos podido obtener el documento de la lista de documentos", e);
		}
	}
	
	/**
	 * getIdentidad.
	 */
	@Override
	public IParametrosSGIFE getIdentidad(Documento documento) throws GestorDocException {
		try {
			// Any failure from the service, checked or unchecked, becomes a GestorDocException.
			return visorService.getIdentidad(documento);
		} catch (Exception e) {
			throw new GestorDocException("No hemos podido obtener los parametros de conexión", e);
		}
	}

	// Devuelve en línea el PDF del documento indicado por su id SGIFE, cifrado con la sesión web.
	@RequestMapping(value = "/obtenerRepresentacionOriginal")
	public ResponseEntity<byte[]> obtenerRepresentacionOriginal(@RequestParam("idSGIFE") String idSGIFE, HttpServletRequest request)
			throws ExcepcionFuncional {
		// Stays null when idSGIFE is empty or no document is found, and in those cases null is
		// what the method returns.
		ResponseEntity<byte[]> response = null;
		try {
			// Built on every call and independent of the model stored in the FRACC context.
			VisorDocumentos visdoc = new VisorDocumentos(new ParametrosSGIFE(new GestorSeguridadApp()));
			if (!StringUtils.isEmpty(idSGIFE)) {
				// The id arrives encrypted with the key derived from the current HTTP session.
				String idSGIFEdesenc = CifradorFRACC.decrypt(idSGIFE, CifradorFRACC.claveSesion(request.getSession()));
				ip2.gdoc.core.beans.Documento documento = visdoc.obtenerDocumentoPDFByIdSGIFE(idSGIFEdesenc);
				if (documento != null) {
					response = crearObjetoRespuesta(documento.getFichero(), documento.getNombreFichero(),
							documento.getTipoMime(), "inline");
				}
			}
			return response;
		} catch (Exception e) {
			throw new ExcepcionFuncional("FRACC.WEB.FUN.000", ESTA_CLASE, "obtenerRepresentacionOriginal", e,
					"No hemos podido obtener la representación Original");
		}
	}
}

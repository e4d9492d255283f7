package ip2.gdoc.spring.control.visordoble;

import ip2.comun.excepciones.negocio.ExcepcionFuncional;
import ip2.comun.sgife.negocio.IParametrosSGIFE;
import ip2.comun.trazas.negocio.Traza;
import ip2.comun.utilidades.encriptar.CifradorFRACC;
import ip2.comun.utilidades.encriptar.CifradorGestor;
import ip2.fracc.control.ajax.RespuestaAjax;
import ip2.fracc.control.navegacion.NavegacionHelper;
import ip2.fracc.core.contexto.ContextoFraccHelper;
import ip2.gdoc.core.beans.VisualizaDocumento;
import ip2.gdoc.core.excepciones.GestorDocException;
import ip2.gdoc.spring.control.comun.GDOCViewController;
import ip2.gdoc.spring.modelo.comun.Documento;
import ip2.gdoc.spring.modelo.comun.Firmas;
import ip2.gdoc.spring.modelo.interfaces.comun.GDOCRequestBean;
import ip2.gdoc.spring.modelo.visor.ModeloPantallaVisor;
import ip2.gdoc.spring.modelo.visordoble.BeanDocumentoDobleVisor;
import ip2.gdoc.spring.modelo.visordoble.BeanJQGridDobleVisor;
import ip2.gdoc.spring.modelo.visordoble.FormRevision;
import ip2.gdoc.spring.modelo.visordoble.ModeloPantallaVisorDoble;
import ip2.gdoc.spring.service.documento.DocumentoService;
import ip2.gdoc.spring.service.visordoble.VisorDobleService;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

import org.apache.commons.lang.StringEscapeUtils;
import org.apache.commons.lang3.StringUtils;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.context.annotation.Scope;
import org.springframework.http.ResponseEntity;
import org.springframework.stereotype.Controller;
import org.springframework.ui.Model;
import org.springframework.web.bind.annotation.ModelAttribute;
import org.springframework.web.bind.annotation.RequestMapping;
import org.springframework.web.bind.annotation.RequestMethod;
import org.springframework.web.bind.annotation.RequestParam;
import org.springframework.web.bind.annotation.ResponseBody;
import org.springframework.web.servlet.ModelAndView;

@Controller
@Scope("request")
@RequestMapping("/gdoc")
public class VisorDobleController extends GDOCViewController {
	
	//--------------------------------------------------------------------------
	// CAMPOS DE CLASE
	private static final String ESTA_CLASE = "VisorDobleController";
		
	private static final String VISOR_A					= "0";
	private static final String VISOR_B					= "1";
	private static final String ID_DEL_VISOR_QUE_HACE_LA_PETICION	= "idVisor";
	
	private static final String VISUALIZAR_DOCUMENTO = "/images/gesdocver.png";
	private static final String DOCUMENTO_VISUALIZADO = "/images/gesdocpantalla.png";
	
	
	private static final String GDOCSGIFUN001 = "GDOC.SGI.FUN.001";

	@Autowired
	VisorDobleService visorService;
	
    /**
     * Carga de la pantalla principal del visor doble
     * Si existiera un modelo en el contexto se actualiza el visor
     * que hace la peticion con el documento pedido
     * @param request
     * @return ModelAndView
     */
	@RequestMapping(value="/visordoble", method={RequestMethod.GET, RequestMethod.POST})
	public ModelAndView mostrarPantallaPrincipal(HttpServletRequest request,Model model)
			throws ExcepcionFuncional {
		String metodo = "mostrarPantallaPrincipal";
		try {		
			if(visorService.hayQueApilarPeticion())	NavegacionHelper.marcarPeticionApilada(request);
			
			ContextoFraccHelper.setAtributo("uri",request.getRequestURI());
			
			GDOCRequestBean requestBean = visorService.beanFromRequest(request);
			
			// El modelo Doble-Visor se mantiene en el contexto bajo una clave
			// calculada a partir de los ids de los documentos de ambos visores.
			String idVisor = request.getParameter(ID_DEL_VISOR_QUE_HACE_LA_PETICION);
			String claveModeloEnContextoFracc = request.getParameter("claveModeloEnContexto");
			ModeloPantallaVisorDoble modeloVisorDoble = (ModeloPantallaVisorDoble) ContextoFraccHelper.getAtributo(claveModeloEnContextoFracc);
			
			// Si en el contexto no existe un modelo se crea un doble-visor con la informacion recibida
			if(modeloVisorDoble==null){
				modeloVisorDoble = crearModeloPantallaVisorDoble(requestBean, visorService.getDocumentos(requestBean),visorService.obtenerTextoDatosApp(requestBean),visorService.mostrarColumnaDocumentosInformacionExtra());
				modeloVisorDoble.setDatosApp(requestBean.getDatosApp());
				// Se almacena el modelo en el contexto
				String idModelo = modeloVisorDoble.getVisorA().getDocumento().getIdentificacion().getIdDocumento() + "-" + modeloVisorDoble.getVisorB().getDocumento().getIdentificacion().getIdDocumento();
				claveModeloEnContextoFracc = crearClaveParaAlmacenarEnContexto(idModelo);

				ContextoFraccHelper.setAtributo(claveModeloEnContextoFracc,modeloVisorDoble);
			// else Se obtiene el documento pedido por el parametro IDDOC y el 
			// visor que hace la peticion para actualizar el contenido del visor.
			} else{
				actualizarModeloPantallaVisorDoble(modeloVisorDoble,requestBean.getIdDoc(),idVisor);
			}
			model.addAttribute("modeloDobleVisor",modeloVisorDoble);
			model.addAttribute("claveModeloEnContexto",claveModeloEnContextoFracc);
			
			String sRetardo = request.getParameter("RETARDO");
			if(sRetardo==null || sRetardo.trim().equals("")) sRetardo = "5000";
			model.addAttribute("RETARDO",sRetardo);
			
			FormRevision formRevision = new FormRevision();
			model.addAttribute("formRevision",formRevision);
		} catch(GestorDocException gdoce) {
			throw new ExcepcionFuncional(GDOCSGIFUN001, ESTA_CLASE, metodo, gdoce, "Ha ocurrido un error al recuperar el documento de SGIFE");
		} catch(Exception e){
			throw new ExcepcionFuncional("FRACC.WEB.FUN.000", ESTA_CLASE, metodo, e, "No hemos podido crear el modelo para visualizar el documento");
		}
		return new ModelAndView("/gdoc/visor/visorDoble");
	}
	
	
	/**
     * Obtiene el documento para ser descargado 
     * @param request
     * @return ResponseEntity<byte[]>
     */
	@RequestMapping(value="/visordoble/descargar")
	public ResponseEntity<byte[]> descargar(HttpServletRequest request) throws ExcepcionFuncional {
		String metodo = "descargar";
		ResponseEntity<byte[]> respuesta = null;
		try{
			String claveModeloEnContextoFracc = request.getParameter("claveModeloEnContexto");
			String idVisor = request.getParameter("VISOR");
			respuesta = obtenerRespuesta("descarga", "attachment",claveModeloEnContextoFracc,idVisor);
		} catch(Exception e) {
			throw new ExcepcionFuncional("FRACC.WEB.FUN.000", ESTA_CLASE, metodo, e, "No hemos podido obtener el documento para descargar");
		}
		return respuesta;		
	}
	
	
	
	/**
     * Obtiene la copia electronica del documento para ser visualizada
     * @param request
     * @return ResponseEntity<byte[]>
     */
	@RequestMapping(value="/visordoble/obtenerCopiaElectronica")
	public ResponseEntity<byte[]> obtenerCopiaElectronica(HttpServletRequest request) throws ExcepcionFuncional {
		String metodo = "obtenerCopiaElectronica";
		ResponseEntity<byte[]> respuesta = null;
		try{
			String claveModeloEnContextoFracc = request.getParameter("claveModeloEnContexto");
			String idVisor = request.getParameter("VISOR");
			respuesta = obtenerRespuesta("copia", "inline",claveModeloEnContextoFracc,idVisor);
		} catch(Exception e) {
			throw new ExcepcionFuncional("FRACC.WEB.FUN.000", ESTA_CLASE, metodo, e, "No hemos podido obtener la copia electrónica del documento");
		}
		return respuesta;
	}
	
	
	/**
     * Obtiene el original del documento
     * @param request
     * @return ResponseEntity<byte[]>
     */
	@RequestMapping(value="/visordoble/obtenerOriginal")
	public ResponseEntity<byte[]> obtenerOriginal(HttpServletRequest request) throws ExcepcionFuncional {
		String metodo = "obtenerOriginal";
		ResponseEntity<byte[]> respuesta = null;
		try{
			String claveModeloEnContextoFracc = request.getParameter("claveModeloEnContexto");
			String idVisor = request.getParameter("VISOR");
			respuesta = obtenerRespuesta("original", "attachment",claveModeloEnContextoFracc,idVisor);
		} catch(Exception e) {
			throw new ExcepcionFuncional("FRACC.WEB.FUN.000", ESTA_CLASE, metodo, e, "No hemos podido obtener el original del documento");
		}
		return respuesta;
	}


	/**
	 * Prepara la representacion del documento para ser visualizada desde el visor
	 * @param request
	 * @return "OK"
	 */
	@RequestMapping(value="/visordoble/obtenerDocumento")
	@ResponseBody
	public String documento(HttpServletRequest request) throws ExcepcionFuncional {		
		String metodo = "obtenerDocumento";
		try {
			String claveModeloEnContextoFracc = request.getParameter("claveModeloEnContexto");
			String idVisor = request.getParameter("VISOR");
			
			String sRetardo = request.getParameter("RETARDO");
			if(sRetardo==null || sRetardo.trim().equals("")) sRetardo = "5000";
			
			obtenerDatosDocumentoRespuesta("transformado",claveModeloEnContextoFracc,idVisor,sRetardo);
		} catch(Exception e) {
			throw new ExcepcionFuncional("FRACC.WEB.FUN.000", ESTA_CLASE, metodo, e, "No hemos podido obtener la representación PDF del documento");
		}
		return "OK";
	}


	/**
	 * Obtiene la representacion del documento para ser visualizada desde el visor y la escribe en la respuesta.
	 * Las peticiones HEAD solo devuelven la vista en blanco.
	 * @param request
	 * @return ModelAndView
	 */
	@RequestMapping(value="/visordoble/obtenerDocumentoPDF", method={RequestMethod.GET, RequestMethod.HEAD})
	public ModelAndView obtenerDocumentoPDF(HttpServletRequest request, HttpServletResponse response) throws ExcepcionFuncional {
		String metodo = "obtenerDocumento";
		if (!"HEAD".equals(request.getMethod())) {
			try {
				String claveModeloEnContextoFracc = request.getParameter("claveModeloEnContexto");
				String idVisor = request.getParameter("VISOR");

				String sRetardo = request.getParameter("RETARDO");
				if(sRetardo==null || sRetardo.trim().equals("")) sRetardo = "5000";

				VisualizaDocumento visualizaDocumento = obtenerDatosDocumentoRespuesta("transformado", claveModeloEnContextoFracc,idVisor,sRetardo);
				crearObjetoRespuestaObtenerDocumento(response, visualizaDocumento.getDocumento(), visualizaDocumento.getNomDoc(), visualizaDocumento.getTipoMime());
			} catch(Exception e) {
				throw new ExcepcionFuncional("FRACC.WEB.FUN.000", ESTA_CLASE, metodo, e, "No hemos podido obtener la representación PDF del documento");
			}
		}
		return new ModelAndView("gdoc/visor/blanco");
	}

	
	/**
	 * Obtiene el documento siguiente a partir del documento pintado en
	 * los visores (idDoc) y el visor que realiza la peticion.
	 * @param request
	 * @return identificador del documento siguiente
	 */
	@RequestMapping(value="/visordoble/siguiente")
	@ResponseBody
	public RespuestaAjax siguiente(HttpServletRequest request) throws ExcepcionFuncional {		
		String metodo = "siguiente";
		RespuestaAjax resultado = new RespuestaAjax();
		try {
			String claveModeloEnContextoFracc = request.getParameter("claveModeloEnContexto");
			String idDoc = request.getParameter("IDDOC");		
			String visor = request.getParameter("VISOR");
			
			String sRetardo = request.getParameter("RETARDO");
			if(sRetardo==null || sRetardo.trim().equals("")) sRetardo = "5000";			
			esperaContexto(claveModeloEnContextoFracc,sRetardo);
			
			ModeloPantallaVisorDoble modeloVisorDoble = (ModeloPantallaVisorDoble) ContextoFraccHelper.getAtributo(claveModeloEnContextoFracc);	    	
			if(modeloVisorDoble == null) {
				throw (new Exception("No hemos encontrado el modelo en el contexto"));
			}

			ModeloPantallaVisor modeloVisor = StringUtils.equalsIgnoreCase(visor,"VisorA")?modeloVisorDoble.getVisorA():StringUtils.equalsIgnoreCase(visor,"VisorB")?modeloVisorDoble.getVisorB():null;
			if(modeloVisor == null) {
				throw (new Exception("Error al obtener el modelo del visor asociado: "+visor));
			}	
			
			int posicionDelDocumentoEnLaSerie = getPosicionDelDocumentoEnLaSerie(modeloVisor.getListaIdDocumentos(), idDoc);
            String idDocSiguiente;
            Documento documentoSiguiente;
            // Posible improvement to avoid this throwing and catching an Exception.
            // Compare the position to list size, if greater FIN condition, else
            // compare to 0, if less than INICIO condition.
            try {
                if(posicionDelDocumentoEnLaSerie == modeloVisor.getListaIdDocumentos().size() - 1){
                    idDocSiguiente = "FIN";
                } else {
                    idDocSiguiente = modeloVisor.getListaIdDocumentos().get(posicionDelDocumentoEnLaSerie + 1);
                    documentoSiguiente = modeloVisor.getListaDocumentos().get(posicionDelDocumentoEnLaSerie + 1);			
                    modeloVisor.setDocumento(documentoSiguiente);
                    resultado.setDatos(modeloVisorDoble);
                }
            } catch(IndexOutOfBoundsException ioobe){
                idDocSiguiente = "FIN";
            }
            resultado.setInfoOperacion(idDocSiguiente);
		} catch(Exception e) {
			throw new ExcepcionFuncional("FRACC.WEB.FUN.000", ESTA_CLASE, metodo, e, "No hemos podido obtener el documento siguiente");
		}
		return resultado;
	}
	
	
	/**
	 * Obtiene el documento anterior a partir del documento pintado en
	 * los visores (idDoc) y el visor que realiza la peticion.
	 * @param request
	 * @return identificador del documento anterior
	 */
	@RequestMapping(value="/visordoble/anterior")
	@ResponseBody
	public RespuestaAjax anterior(HttpServletRequest request) throws ExcepcionFuncional {		
		String metodo = "anterior";
		RespuestaAjax resultado = new RespuestaAjax();
		try {
			String claveModeloEnContextoFracc = request.getParameter("claveModeloEnContexto");
			String idDoc = request.getParameter("IDDOC");
			String visor = request.getParameter("VISOR");
			
			String sRetardo = request.getParameter("RETARDO");
			if(sRetardo==null || sRetardo.trim().equals("")) sRetardo = "5000";

			esperaContexto(claveModeloEnContextoFracc,sRetardo);

			ModeloPantallaVisorDoble modeloVisorDoble = (ModeloPantallaVisorDoble) ContextoFraccHelper.getAtributo(claveModeloEnContextoFracc);	    	
			if(modeloVisorDoble == null) {
				throw (new Exception("No hemos encontrado el modelo en el contexto"));
			}

			ModeloPantallaVisor modeloVisor = null;
			if(StringUtils.equalsIgnoreCase(visor,"VisorA"))
				modeloVisor = modeloVisorDoble.getVisorA();

			if(StringUtils.equalsIgnoreCase(visor,"VisorB"))
				modeloVisor = modeloVisorDoble.getVisorB();

			if(modeloVisor == null) {
				throw (new Exception("Error al obtener el modelo del visor asociado: "+visor));
			}

			int posicionDelDocumentoEnLaSerie = getPosicionDelDocumentoEnLaSerie(modeloVisor.getListaIdDocumentos(), idDoc);
			Documento documentoSiguiente;
			String idDocAnterior;
            // Posible improvement to avoid this throwing and catching an Exception.
            // Compare the position to list size, if greater FIN condition, else
            // compare to 0, if less than INICIO condition.
			try {
			    if(posicionDelDocumentoEnLaSerie == 0){
                    idDocAnterior = "INICIO";
                } else {
                    idDocAnterior = modeloVisor.getListaIdDocumentos().get(posicionDelDocumentoEnLaSerie - 1);
                    documentoSiguiente = modeloVisor.getListaDocumentos().get(posicionDelDocumentoEnLaSerie - 1);
                    modeloVisor.setDocumento(documentoSiguiente);
                    resultado.setDatos(modeloVisorDoble);
                }
            } catch(IndexOutOfBoundsException ioobe){
                idDocAnterior = "INICIO";
            }
            resultado.setInfoOperacion(idDocAnterior);
		} catch(Exception e) {
			throw new ExcepcionFuncional("FRACC.WEB.FUN.000", ESTA_CLASE, metodo, e, "No hemos podido obtener el documento anterior");
		}
		return resultado;
	}

	/**
	 * Devuelve la información relativa a los documentos contenidos en el modelo del Doble Visor
	 * @param claveModeloEnContexto
	 * @return Bean con la información de la grid con el listado de documentos a mostrar en la grid
	 */
	@RequestMapping(value="/visordoble/tabla")
	@ResponseBody
	public BeanJQGridDobleVisor componerTablaContenidos(@RequestParam String claveModeloEnContexto) throws ExcepcionFuncional{
		BeanJQGridDobleVisor beanJQGridDobleVisor = new BeanJQGridDobleVisor();
		try {		
			ModeloPantallaVisorDoble modeloVisorDoble = (ModeloPantallaVisorDoble) ContextoFraccHelper.getAtributo(claveModeloEnContexto);

			if(modeloVisorDoble == null) {
				throw (new Exception("No hemos encontrado el modelo en el contexto"));
			}

			beanJQGridDobleVisor.setRows(componerModeloVisorJSON(modeloVisorDoble));
			beanJQGridDobleVisor.setRecords(modeloVisorDoble.getVisorA().getListaDocumentos().size());
		} catch(Exception e) {
			throw new ExcepcionFuncional("FRACC.WEB.FUN.000", ESTA_CLASE, "anterior", e, "No hemos podido crear la tabla de documentos");
		}	
		return beanJQGridDobleVisor;
	}

	/**
	 * Completa los metadatos ENI y las firmas de los documentos de la tabla.
	 * @param request
	 * @throws ExcepcionFuncional
	 */
	@RequestMapping("/visordoble/tablaupdate")
	@ResponseBody
	public void actualizarTablaContenidos(HttpServletRequest request) throws ExcepcionFuncional{
		try{
			String claveModeloEnContextoFracc = request.getParameter("claveModeloEnContexto");
			ModeloPantallaVisorDoble modeloVisorDoble = (ModeloPantallaVisorDoble) ContextoFraccHelper.getAtributo(claveModeloEnContextoFracc);

			if ( modeloVisorDoble == null )
				throw ( new ExcepcionFuncional( "FRACC.WEB.FUN.000", VisorDobleController.class.getName(), "tablaupdate", "No hemos encontrado el modelo en el contexto" ) );

			List<Documento> listaDocumentos = modeloVisorDoble.getVisorA().getListaDocumentos();

			for ( Documento documento : listaDocumentos ) {

				completarENIDeDocumento( documento );
				completarFirmasDeDocumento( documento );

			}

		} catch( Exception e ) {
			throw new ExcepcionFuncional( "FRACC.WEB.FUN.000", ESTA_CLASE, "tablaupdate", e, "No hemos podido actualizar la tabla de documentos" );
		}

	}

	/**
	 * Obtiene la descripción de la revisión de un documento
	 * @param request
	 * @return descripción de la revisión del documento
	 */
	@RequestMapping(value="/visordoble/obtenerDescripcion")
	@ResponseBody
	public String obtenerDescripcionRevision(HttpServletRequest request) throws ExcepcionFuncional {
		String resultado = "";
		try {
			String idDoc = request.getParameter("IDDOC");
			String claveModeloEnContextoFracc = request.getParameter("claveModeloEnContexto");

			ModeloPantallaVisorDoble modeloVisorDoble = (ModeloPantallaVisorDoble) ContextoFraccHelper.getAtributo(claveModeloEnContextoFracc);
			if(modeloVisorDoble != null){
				// Mirar en la lista de documentos del visor A
				List<Documento> listaDocumentos = modeloVisorDoble.getVisorA().getListaDocumentos();
				for (Documento documento : listaDocumentos) {
					if (idDoc.equals(documento.getIdentificacion().getIdDocumento())){
						resultado = documento.getMetadatosGDOC().getDesRevision();
						break;
					}
				}
			} else {
				throw new GestorDocException("No se encuentra el documento en el contexto del visor");
			}
		} catch(Exception e) {
			throw new ExcepcionFuncional("FRACC.WEB.FUN.000", ESTA_CLASE, "mostrarPantallaPrincipal", e,"No hemos podido obtener la descripción de la revisión");
		}
		return resultado;
	}

	/**
	 * Actualiza los datos de revisión relativos a la tabla de navegación por revisiones
	 * @param formRevision
	 * @param request
	 * @return modelo del visor doble actualizado
	 */
	@RequestMapping(value="/visordoble/navegacionTabla", method={RequestMethod.POST})
	@ResponseBody
	public RespuestaAjax actualizarDatosNavegacionTabla(@ModelAttribute("formRevision") FormRevision formRevision,HttpServletRequest request)
			throws ExcepcionFuncional {
		RespuestaAjax resultado = new RespuestaAjax();
		try {

			if (! StringUtils.isBlank(request.getParameter("IDDOC"))) 		formRevision.setIdDoc(request.getParameter("IDDOC"));
			if (! StringUtils.isBlank(request.getParameter("r"))) 			formRevision.setIdRevision(request.getParameter("r"));
			if (! StringUtils.isBlank(request.getParameter("p"))) 			formRevision.setIdVisor(request.getParameter("p"));

			if(StringUtils.isBlank(formRevision.getIdDoc())){
				throw (new GestorDocException("El id del documento no puede ser nulo"));
			}

			// La clave de descifrado es la de la sesion
			String claveCifrado = CifradorFRACC.claveSesion(request.getSession());
			formRevision.setIdDoc(CifradorGestor.decrypt(formRevision.getIdDoc(), claveCifrado));
			String claveModeloEnContextoFracc = request.getParameter("claveModeloEnContexto");
			ModeloPantallaVisorDoble modeloVisorDoble = (ModeloPantallaVisorDoble) ContextoFraccHelper.getAtributo(claveModeloEnContextoFracc);

			// Se actualizan los datos de revisión del documento
			actualizarDatosRevisionDocumtento(formRevision);
			// Se actualiza el modelo del visor para regenerar el contenido del mismo
			actualizaModeloVisor(modeloVisorDoble, formRevision);

			resultado.setDatos(modeloVisorDoble);
		} catch(Exception e) {
			throw new ExcepcionFuncional("FRACC.WEB.FUN.000", ESTA_CLASE, "navegacionTabla", e, "No hemos podido crear el modelo para la tabla de documentos");
		}
		return resultado;
	}

	/**
	 * Crea la url para firmar un documento
	 * @param request
	 * @return url de firma
	 */
	@RequestMapping(value="/visordoble/firmar")
	@ResponseBody
	public String componerUrl(HttpServletRequest request) throws ExcepcionFuncional{		
		try {
			String urlFirmado = visorService.componerURLFirma(request);
			return urlFirmado;
		} catch (Exception e) {
			throw new ExcepcionFuncional("FRACC.WEB.FUN.000", ESTA_CLASE, "firmar", e, "No hemos podido crear la Url para firmar");
		}
	}
	

	/**
	 * Crea con los valores del modelo de visor doble actuales la url 
	 * para ir al visor simple, usando el id del visor para saber
	 * en que visor se realiza la peticion
	 * @param request
	 * @param response
	 * @return url del visor simple
	 */
	@RequestMapping(value="/visordoble/iravisor")
	@ResponseBody
	public String iravisor(HttpServletRequest request, HttpServletResponse response) throws ExcepcionFuncional{
		String url = "";
		try {
			String visor = request.getParameter("VISOR");
			String claveModeloEnContextoFracc = request.getParameter("claveModeloEnContexto");
			ModeloPantallaVisorDoble modeloVisorDoble = (ModeloPantallaVisorDoble) ContextoFraccHelper.getAtributo(claveModeloEnContextoFracc);

			if(modeloVisorDoble != null){
				ModeloPantallaVisor modeloVisor = null;
				if(StringUtils.equalsIgnoreCase(visor,"VisorA")){
					modeloVisor = modeloVisorDoble.getVisorA();				
				}
				if(StringUtils.equalsIgnoreCase(visor,"VisorB")){
					modeloVisor = modeloVisorDoble.getVisorB();
				}
				if(modeloVisor != null){				
					url = visorService.componerURLVisor(request,modeloVisor);
				}
			}
		} catch (Exception e) {
			throw new ExcepcionFuncional("FRACC.WEB.FUN.000", ESTA_CLASE, "iravisor", e, "No hemos podido crear la Url para ir al Visor Simple");
		}
		return url;
	}
		
	/**
	 * Muestra el dialogo con las listas de firmas y los metadatos del documento
	 * @param request
	 * @return dialogo con los datos
	 */
	@RequestMapping(value="/visordoble/popup")
	@ResponseBody
	public RespuestaAjax popupfirmas(HttpServletRequest request) throws ExcepcionFuncional {
		RespuestaAjax resultado = new RespuestaAjax();
		try{	
			String claveCifrado = CifradorFRACC.claveSesion(request.getSession());
			String idDocCifrado = request.getParameter("IDDOC");

			if(StringUtils.isBlank(idDocCifrado)){
				throw (new GestorDocException("El id del documento no puede ser nulo"));
			}

			String idDoc = CifradorGestor.decrypt(idDocCifrado, claveCifrado);
			String claveModeloEnContextoFracc = request.getParameter("claveModeloEnContexto");
			// Obtenemos el modelo del visor
			ModeloPantallaVisorDoble modeloVisorDoble = (ModeloPantallaVisorDoble) ContextoFraccHelper.getAtributo(claveModeloEnContextoFracc);
			if(modeloVisorDoble == null) {
				throw (new GestorDocException("No se encuentra el documento en el contexto del visor"));
			}

			// Obtenemos el documento de la lista del modelo del visor
			Documento documento = null;
			Documento docVisorA = modeloVisorDoble.getVisorA().getDocumento();
			Documento docVisorB = modeloVisorDoble.getVisorB().getDocumento();

			if(StringUtils.equalsIgnoreCase(idDoc,docVisorA.getIdentificacion().getIdDocumento())){
				documento = docVisorA;
				resultado.setInfoOperacion(docVisorA.getMetadatosGDOC().getDescripcion());

			}
			else if(StringUtils.equalsIgnoreCase(idDoc,docVisorB.getIdentificacion().getIdDocumento())){
				documento = docVisorB;
				resultado.setInfoOperacion(docVisorB.getMetadatosGDOC().getDescripcion());
			}
			else{
				List<Documento> listaDocumentos = modeloVisorDoble.getVisorA().getListaDocumentos();
				documento = new Documento();
				documento.getIdentificacion().setIdDocumento(idDoc);
				documento = listaDocumentos.get(listaDocumentos.indexOf(documento));
				resultado.setInfoOperacion(documento.getMetadatosGDOC().getDescripcion());
			}
			if(documento !=null){
				String htmlMetadatos = "";
				if (documento.getMetadatosENI()!=null && documento.getMetadatosENI().getMetadatosObligatorios()!=null){
					htmlMetadatos = documento.getMetadatosENI().getMetadatosObligatorios().getMetadatosHtml();
				}			
				
				String htmlFirmas = documento.getFirmas().getNumFirmas() > 0 ? documento.getFirmas().getFirmasHTML() : "No hay firmas.";
				htmlFirmas = StringEscapeUtils.unescapeJavaScript(htmlFirmas);
				resultado.setDatos(htmlFirmas + htmlMetadatos);
				resultado.setInfoOperacion(StringUtils.isEmpty(resultado.getInfoOperacion()) ? "" : resultado.getInfoOperacion());
			}

		} catch(Exception e) {
			throw new ExcepcionFuncional("FRACC.WEB.FUN.000", ESTA_CLASE, "popup", e, "No hemos podido crear el cuadro de dialogo de las firmas");
		}
		return resultado;
	}


	/*------------------------------------------------------------------
	 * Metodos privados
	 * ----------------------------------------------------------------*/

	/**
	 * Crea un modelo del doble visor con un modelo de visor simple
	 * para cada uno de los visores a partir de los mismos documentos
	 * @param requestBean
	 * @return
	 */
	private ModeloPantallaVisorDoble crearModeloPantallaVisorDoble(GDOCRequestBean requestBean,List<Documento> documentos, String infoDatosApp,Boolean mostrarColumnaInfo1) throws GestorDocException{
		ModeloPantallaVisorDoble modeloVisorDoble = new ModeloPantallaVisorDoble();
		modeloVisorDoble.setVisorA(crearModeloPantallaVisor(requestBean,documentos,"visorA"));
		modeloVisorDoble.setVisorB(crearModeloPantallaVisor(requestBean,documentos,"visorB"));
		modeloVisorDoble.setSufijoNegocio(requestBean.getSufijoNegocio());
		modeloVisorDoble.setDatosApp(requestBean.getDatosApp());
		modeloVisorDoble.setInfoApp(infoDatosApp);
		modeloVisorDoble.setMostrarInfo1Documentos(mostrarColumnaInfo1!=null?mostrarColumnaInfo1:false);
	return modeloVisorDoble;
	}

	/**
	 * Actualiza un modelo de visor de una pantalla doble actualizando
	 * el documento en el visor correspondiente
	 * @param modelo:Modelo de la pantalla del doble visor
	 * @throws GestorDocException
	 */
	private void actualizarModeloPantallaVisorDoble(ModeloPantallaVisorDoble modelo, String idDocumento,String idVisor) throws GestorDocException{
		try{
			if(StringUtils.isBlank(idVisor)){
				throw new GestorDocException("No se ha indicado el visor que realiza la petición");
			}
			// Se obtiene el modelo de visor del modelo 
			ModeloPantallaVisor modeloVisor = null;
			if(StringUtils.equalsIgnoreCase(idVisor,"VisorA")){
				modeloVisor =  modelo.getVisorA();
			}
			if(StringUtils.equalsIgnoreCase(idVisor,"VisorB")){
				modeloVisor = modelo.getVisorB();
			}
			// Si no hay modelo, se devuelve error
			if(modeloVisor==null){
				throw new GestorDocException("No encontramos un modelo con identificador: [" + idVisor+"]");
			}
			// Se obtiene el documento a partir de su id y se actualiza el modelo del visor
			Documento documento = this.getDocumento(modeloVisor.getListaDocumentos(),modeloVisor.getListaIdDocumentos(),idDocumento,null);
			modeloVisor.setPosicionDelDocumentoEnLaSerie(getPosicionDelDocumentoEnLaSerie(modeloVisor.getListaIdDocumentos(),idDocumento));
			modeloVisor.setDocumento(documento);

		}catch(Exception e){
			throw new GestorDocException("No hemos podido actualizar el modelo de la pantalla",e);
		}
	}

	/**
	 * Obtiene el documento de la lista de documentos a partir del id de documento. Este
	 * documento es el que el visor que hace la peticion debe mostrar
	 * @param listaDocumentos:Lista de documentos del lote
	 * @param listaIdDocumentos:Lista de ids de los documentos del lote
	 * @param idDocumento:Identificador del documento
	 * @param visor:Nombre del visor
	 * @return documento
	 * @throws GestorDocException
	 */
	@Override
	public Documento getDocumento(List<Documento> listaDocumentos,List<String> listaIdDocumentos,String idDocumento,String visor) throws GestorDocException{
		Documento documento = null;
		try{
			int posicionDelDocumentoEnLaSerie = getPosicionDelDocumentoEnLaSerie(listaIdDocumentos,idDocumento);
			// Si la peticion la hace el visor b, se devuelve el documento
			// justo siguiente al elegido, si solo existe un documento entonces se devuelve el unico existente
			if("visorB".equals(visor) && listaDocumentos.size()>1){
				if(posicionDelDocumentoEnLaSerie==listaDocumentos.size()-1){
					posicionDelDocumentoEnLaSerie--;
				}else{ 
					posicionDelDocumentoEnLaSerie++;
				}
			}
			documento = listaDocumentos.size()==1?listaDocumentos.get(0):listaDocumentos.get(posicionDelDocumentoEnLaSerie);

			 IParametrosSGIFE parametrosSGIFE = visorService.getIdentidad(documento);
			 DocumentoService documentoService = new DocumentoService(parametrosSGIFE);
			 documentoService.validarDocumento(documento);
			 documentoService.completarDocumento(documento);
		}catch(Exception e){
			throw new GestorDocException("No hemos podido obtener la identidad del documento de la lista de documentos",e);
		}
		return documento;
	}

	/**
	 * Obtiene los datos de identidad de entidad necesario para conectar con SGIFE
	 * para la recuperación de los datos del documento
	 * @param documento
	 */
	@Override
	public IParametrosSGIFE getIdentidad(Documento documento) throws GestorDocException {						
		try {
			return visorService.getIdentidad(documento);
		} catch (Exception e) {
			throw new GestorDocException("No hemos podido obtener los parametros de conexión",e);
		}
	}


	/**
	 *  Crea un objeto JSON para modelo de visor
	 * @param modeloVisorDoble
	 * @return lista de objetos JSON
	 * @throws Exception
	 */
	private List<BeanDocumentoDobleVisor> componerModeloVisorJSON(ModeloPantallaVisorDoble modeloVisorDoble) throws Exception{
		// Se crea una lista de objetos JSON para la tabla
		List<BeanDocumentoDobleVisor> listaBeanJQGrid = new ArrayList<BeanDocumentoDobleVisor>();	
		ModeloPantallaVisor visorA = modeloVisorDoble.getVisorA();
		ModeloPantallaVisor visorB = modeloVisorDoble.getVisorB();
		List<Documento> listaDocumentos = visorA.getListaDocumentos();
		Iterator<Documento> it = listaDocumentos.iterator();
		while(it.hasNext()){

			Documento documento = it.next();
			BeanDocumentoDobleVisor bean = new BeanDocumentoDobleVisor();
			bean.setFirmaValida("N");
			bean.setaFirmar("N");
			bean.setCargado("N");
			bean.setIdDoc(documento.getIdentificacion().getIdDocumento());

			
			if(documento.equals(visorA.getDocumento())){
				bean.setVisor1(DOCUMENTO_VISUALIZADO);
			}else{
				bean.setVisor1(VISUALIZAR_DOCUMENTO);
			}
			
			if(documento.equals(visorB.getDocumento())){
				bean.setVisor2(DOCUMENTO_VISUALIZADO);
			}else{
				bean.setVisor2(VISUALIZAR_DOCUMENTO);
			}
			
			String idRevision = documento.getMetadatosGDOC().getIdRevision();
			if(StringUtils.isNotBlank(idRevision)){
				bean.setRevision(idRevision);
			}
			
			String descRevision = documento.getMetadatosGDOC().getDesRevision();
			if(StringUtils.isNotBlank(descRevision)){
				bean.setDescRevision(descRevision);
			}else{
				bean.setDescRevision("");
			}
			
			int numFirmas = documento.getFirmas().getNumFirmas();
			if(numFirmas > 0){
				bean.setNumFirmas(numFirmas);
				String descripcionesCortas = documento.getFirmas().getDescripcionesCortas();
				if(StringUtils.isNotBlank(descripcionesCortas))
					bean.setFirmado(descripcionesCortas);
				else
					bean.setFirmado("El documento contiene firmas pero es imposible mostrarlas");
				if(documento.getFirmas().isFirmaValida())
					bean.setFirmaValida("S");
			}

			if(StringUtils.equalsIgnoreCase(documento.getMetadatosGDOC().getIndFirma(),"S")){			
				bean.setaFirmar(documento.getMetadatosGDOC().getIndFirma());			
			}

			if(StringUtils.isNotBlank(documento.getIdentificacion().getIdSgife())){
				bean.setCargado("S");
			}
			
			String titulo = documento.getMetadatosGDOC().getTitulo();			
			bean.setTitulo((StringUtils.isNotBlank(titulo)?titulo:documento.getContenido().getNombreFichero()));			
			bean.setTipoFirma(documento.getMetadatosGDOC().getTipoFirma());
			// Información Extra					
			bean.setInfo1(documento.getMetadatosGDOC().getInfo1());
			bean.setInfo2(documento.getMetadatosGDOC().getInfo2());
			bean.setInfo3(documento.getMetadatosGDOC().getInfo3());

			listaBeanJQGrid.add(bean);

		}		
		return listaBeanJQGrid;
	}	
	
	
	/**
	 * Actualiza los datos de revisión del documento indicado en el formulario
	 * @param formulario con los datos de revisión
	 * @throws Exception
	 */
	private void actualizarDatosRevisionDocumtento(FormRevision formulario) throws Exception{
		
		if(formulario!=null && StringUtils.isNotBlank(formulario.getIdDoc()) ){
					
			visorService.actualizarDatosRevisionDocumentos(formulario.getIdDoc(), formulario.getIdRevision(), formulario.getDescRevision());
		}
		
	}
	

	
	/**
	 * Actualiza el modelo de visor doble con los datos de revisión y la descripción
	 * del documento actualizado en el formulario de revisión
	 * @param modelo del visor doble
	 * @param datos de revisión del formulario
	 * @throws Exception
	 */
	private void actualizaModeloVisor(ModeloPantallaVisorDoble modeloVisorDoble,FormRevision formRevision) throws Exception{
		
		// Mirar en la lista de documentos del visor A
		Documento documentoVisor = null;
		List<Documento> listaDocumentos = modeloVisorDoble.getVisorA().getListaDocumentos();			
		for (Documento documento : listaDocumentos) {
			if (documento.getIdentificacion().getIdDocumento().equals(formRevision.getIdDoc())){
				documentoVisor = documento;
				break;
			}
		}
		
		if(documentoVisor!=null){
			if(StringUtils.isNotBlank(formRevision.getIdRevision())){
				documentoVisor.getMetadatosGDOC().setIdRevision(formRevision.getIdRevision());
			}
			if(StringUtils.isNotBlank(formRevision.getDescRevision())){
				documentoVisor.getMetadatosGDOC().setDesRevision(formRevision.getDescRevision());
			}
			
			if(StringUtils.isNotBlank(formRevision.getIdVisor()) && VISOR_A.equals(formRevision.getIdVisor())){
				modeloVisorDoble.getVisorA().setDocumento(documentoVisor);
			}else if(StringUtils.isNotBlank(formRevision.getIdVisor()) && VISOR_B.equals(formRevision.getIdVisor())){
				modeloVisorDoble.getVisorB().setDocumento(documentoVisor);			
			}
			
		}
		
	}

	/*------------------------------------------------------------------
	 *                 Metodos intercambio informacion
	 * ----------------------------------------------------------------*/
	/**
	 * Lee la firma del documento para el documento concreto
	 * @param claveModeloEnContexto
	 * @param idDocumento
	 * @return
	 * @throws ExcepcionFuncional
	 */
	@RequestMapping(value = "/visordoble/obtenerFirma")
	@ResponseBody
	public BeanDocumentoDobleVisor obtenerFirma(@RequestParam String claveModeloEnContexto, @RequestParam String idDocumento) throws ExcepcionFuncional {
		ModeloPantallaVisorDoble modeloVisorDoble = new ModeloPantallaVisorDoble();
		final String NOMBRE_DE_LA_OPERACION = "tablaupdate";
		
		String sRetardo = null;
		if(sRetardo==null || sRetardo.trim().equals("")) sRetardo = "5000";			
		esperaContexto(claveModeloEnContexto,sRetardo);
		
		// Se trabaja sobre una copia del modelo almacenado en el contexto
		modeloVisorDoble = modeloVisorDoble.copiarModeloPantallaVisorDoble(
			(ModeloPantallaVisorDoble) ContextoFraccHelper.getAtributo( claveModeloEnContexto ) );
		if (modeloVisorDoble.getInfoApp() == null) {
			throw (new ExcepcionFuncional(
					"FRACC.WEB.FUN.000", VisorDobleController.class .getName(),
					NOMBRE_DE_LA_OPERACION,
					"No hemos encontrado el modelo en el contexto"));
		}
		
		// Se recupera el documento solicitado de la lista del visor A
		Documento documento = new Documento();
			documento.getIdentificacion().setIdDocumento(idDocumento);
	        documento = modeloVisorDoble.getVisorA().getListaDocumentos().get(modeloVisorDoble.getVisorA().getListaDocumentos().indexOf(documento));
		//completar el documento
		this.completarDocumento(documento);
		this.completarFirmasDeDocumento(documento);
		this.completarENIDeDocumento(documento);
		
		// Se construye el bean con los datos de firma del documento
		return construirBeanFirma(documento);
	}
	
    private void completarFirmasDeDocumento(Documento documento) {
    	boolean recuperada = false;
    	int intentos = 0;
    	do{
	        try {
		        if(documento.firmasSinCompletar()){
		        	IParametrosSGIFE parametrosSGIFE = visorService.getIdentidad(documento);
					DocumentoService documentoService = new DocumentoService(parametrosSGIFE);
					documentoService.completarDocumentoFirmas(documento);
		        }
		        recuperada = true;
	        }
            catch (Exception ex) {
                Traza.error("GDOCVISORDOBLE", getClass() , "componerTablaContenidos",
                        "Se ha producido un error al completar las Firmas del documento con idDoc: " +
                                documento.getIdentificacion().getIdDocumento() + " - " + ex.getCause() ,
                        ex);
                documento.getFirmas().setEstadoFirma(Firmas.EstadoFirma.FALLIDO);
                intentos++;
            }
    	}while(!recuperada && intentos <= 5);
    }

    private void completarDocumento(Documento documento) {
        try {
	        	IParametrosSGIFE parametrosSGIFE = visorService.getIdentidad(documento);
				DocumentoService documentoService = new DocumentoService(parametrosSGIFE);
				documentoService.completarIdentificadores( documento );
				documentoService.completarMetadatosGDOC( documento );
        }
        catch (Exception ex) {
            Traza.error("GDOCVISORDOBLE", getClass() , "componerTablaContenidos",
                    "Se ha producido un error al completar el documento ENI con idDoc: " +
                            documento.getIdentificacion().getIdDocumento() + " - " + ex.getCause() ,
                    ex);
        }
    }
    
    private void completarENIDeDocumento(Documento documento) {
        try {
	        if(documento.metadatosENISinCompletar()){
	        	IParametrosSGIFE parametrosSGIFE = visorService.getIdentidad(documento);
				DocumentoService documentoService = new DocumentoService(parametrosSGIFE);
				documentoService.completarMetadatosENI(documento);
	        }
        }
        catch (Exception ex) {
            Traza.error("GDOCVISORDOBLE", getClass() , "componerTablaContenidos",
                    "Se ha producido un error al completar el documento ENI con idDoc: " +
                            documento.getIdentificacion().getIdDocumento() + " - " + ex.getCause() ,
                    ex);
        }
    }
	

	private BeanDocumentoDobleVisor construirBeanFirma(Documento documento){

		BeanDocumentoDobleVisor bean = new BeanDocumentoDobleVisor();
			bean.setIdDoc(documento.getIdentificacion().getIdDocumento());
			bean.setEstadoFirma(documento.getFirmas().getEstadoFirma());

		if( documento.getFirmas().getEstadoFirma() == Firmas.EstadoFirma.RECUPERADO ) {
			bean.setFirmaValida( documento.getFirmas().isFirmaValida() ? "S" : "N" );
			
			bean.setNumFirmas(documento.getFirmas().getNumFirmas());
			bean.setFirmado(!StringUtils.isEmpty(documento.getFirmas().getDescripcionesCortas()) ? 
				documento.getFirmas().getDescripcionesCortas() : "El documento contiene firmas pero es imposible mostrarlas");
		}
				
		return bean;		
	}

}

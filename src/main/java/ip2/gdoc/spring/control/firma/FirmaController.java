/*
 * Request-scoped Spring controller under /gdoc that runs a signing screen in steps. firmar builds
 * the screen model and stores it both in the view model and in the FRACC context attribute
 * "modeloFirma". obtenerHashDocumento and firmarYalmacenar later read that attribute, so firmar
 * must have run first for the same context. Document ids sent by the client are encrypted with the
 * session key and decrypted before the document is looked up. XAdES version labels such as "1.2.2"
 * are mapped to short codes before the SGIFE service is called. firmarYalmacenar answers "OK" or
 * "ERROR" instead of throwing, while the other endpoints wrap failures in ExcepcionFuncional with
 * the generic code.
 */
package ip2.gdoc.spring.control.firma;

import ip2.comun.excepciones.negocio.ExcepcionFuncional;
import ip2.comun.sgife.negocio.IParametrosSGIFE;
import ip2.comun.sgife.negocio.ParametrosSGIFENegocio;
import ip2.comun.trazas.negocio.Traza;
import ip2.comun.utilidades.encriptar.CifradorFRACC;
import ip2.comun.visordocumentos.negocio.TOReemplazaDocumento;
import ip2.fracc.core.contexto.ContextoFraccHelper;
import ip2.gdoc.core.cifrado.CifradorGestor;
import ip2.gdoc.core.excepciones.GestorDocException;
import ip2.gdoc.objetos.parametros.comun.MetadatosObligatorios;
import ip2.gdoc.objetos.parametros.comun.MetadatosObligatoriosGDOC;
import ip2.gdoc.objetos.parametros.comun.ParametrosFirma;
import ip2.gdoc.sgife.GDOCSgifeServiceImpl;
import ip2.gdoc.sgife.cliente.eni.axis.EnumTipoVersFirma;
import ip2.gdoc.spring.modelo.comun.CertificadoFirma;
import ip2.gdoc.spring.modelo.comun.Documento;
import ip2.gdoc.spring.modelo.comun.InformacionFirma;
import ip2.gdoc.spring.modelo.comun.PermisosEdicionMetadatos;
import ip2.gdoc.spring.modelo.comun.TiposDocumento;
import ip2.gdoc.spring.modelo.comun.TiposFirma;
import ip2.gdoc.spring.modelo.firma.ModeloPantallaFirma;
import ip2.gdoc.spring.modelo.interfaces.comun.GDOCRequestBean;
import ip2.gdoc.spring.service.documento.DocumentoService;
import ip2.gdoc.spring.service.firma.FirmaService;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Collection;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

import javax.servlet.http.HttpServletRequest;

import org.apache.commons.lang3.StringUtils;
import org.codehaus.jackson.map.ObjectMapper;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.context.annotation.Scope;
import org.springframework.stereotype.Controller;
import org.springframework.ui.Model;
import org.springframework.web.bind.annotation.RequestMapping;
import org.springframework.web.bind.annotation.RequestMethod;
import org.springframework.web.bind.annotation.ResponseBody;
import org.springframework.web.servlet.ModelAndView;

@Controller
@Scope("request")
@RequestMapping("/gdoc")
public class FirmaController {
	
	private static final String ESTA_CLASE = "FirmaController";
	
	private static final String CODIGO_ERROR_GENERICO_FRACC_WEB = "FRACC.WEB.FUN.000";
	
	@Autowired
	FirmaService firmaService;
	
	@RequestMapping("/firmar")
	public ModelAndView firmar(HttpServletRequest request, Model modelo) throws ExcepcionFuncional {
		try {
			Collection<Documento> documentosFirmaNoEni = null;
			Collection<Documento> documentosFirmaEni = null;
			GDOCRequestBean requestBean = firmaService.beanFromRequest(request);
			
			List<Documento> documentosFirmar = firmaService.getDocumentos(requestBean);
			
			if (documentosFirmar == null || documentosFirmar.size() <= 0) {
				throw new Exception(
				        "La lista de documentos a firmar es nula o vacia. Compruebe los indicadores de firma");
			}
			
			// With single-document mode and several candidates, the list is cut down to the one
			// whose id matches the request. Reassigning the variable does not disturb the running
			// loop, which keeps iterating the original list. If several match, the last one wins;
			// if none matches, the full list is kept.
			if (!requestBean.isDocumentosMultiples() && documentosFirmar.size() > 1) {
				for (Documento doc : documentosFirmar) {
					if (doc.getIdentificacion().getIdDocumento().equals(requestBean.getIdDoc())) {
						documentosFirmar = new ArrayList<Documento>();
						documentosFirmar.add(doc);
					}
				}
			}
			
			// Each document goes through the same fixed order: validate, complete ENI data, fill
			// edit permissions, check ENI integrity, pregenerate the hash, classify, and escape.
			// Escaping comes last so that the earlier steps see the raw field values.
			for (Documento documento : documentosFirmar) {
				IParametrosSGIFE parametrosSGIFE = firmaService.getIdentidad(documento);
				
				DocumentoService documentoService = new DocumentoService(parametrosSGIFE);
				documentoService.validarDocumento(documento);
				documentoService.completarDocumentoENI(documento);
				
				this.completarPermisosMetadatos(documento, requestBean);
				
				documentoService.validarIntegridadENI(documento);
				
				documento.getMetadatosGDOC()
				        .setHashDocumento(firmaService.pregeneracionFirma(documento));
				
				// Documents are split by signature type, compared case-insensitively. A group with
				// no documents stays null rather than empty, and it is passed to the screen model
				// as null.
				if (StringUtils.equalsIgnoreCase(
				        documento.getMetadatosGDOC().getTipoFirma(),
				        TiposFirma.ENI.getNombreTipo())) {
					if (documentosFirmaEni == null) {
						documentosFirmaEni = new ArrayList<Documento>();
					}
					documentosFirmaEni.add(documento);
				} else {
					if (documentosFirmaNoEni == null) {
						documentosFirmaNoEni = new ArrayList<Documento>();
					}
					documentosFirmaNoEni.add(documento);
				}
				
				documentoService.escaparCamposDocumento(documento);
			}
			
			ModeloPantallaFirma modeloPantallaFirma =
			        new ModeloPantallaFirma(firmaService.getInformacionFirmaPorDefecto(), documentosFirmaNoEni,
			                documentosFirmaEni);
			
			modeloPantallaFirma.setRequestBean(requestBean);
			
			modelo.addAttribute("modeloFirma", modeloPantallaFirma);
			// The model is kept in the FRACC context because the later POST endpoints find the
			// documents to sign only through this attribute.
			ContextoFraccHelper.setAtributo("modeloFirma", modeloPantallaFirma);
			
		} catch (Exception e) {
			throw new ExcepcionFuncional(CODIGO_ERROR_GENERICO_FRACC_WEB, ESTA_CLASE, "firmar", e,
			        "No podemos crear la vista de la pantalla de Firma");
		}
		
		return new ModelAndView("gdoc/firma/firma");
	}
	
	@RequestMapping(value = "/obtenerHashDocumento", method = RequestMethod.POST)
	@ResponseBody
	public String obtenerHashDocumento(HttpServletRequest request, Model modelo) throws ExcepcionFuncional {
		String hashDoc = "";
		try {
			
			String idDoc = request.getParameter("IDDOC");
			String certificado = request.getParameter("CERTIFICADO");
			String rol = request.getParameter("PAPELFIRMANTE");
			String posicion = request.getParameter("POSICIONFIRMA");
			// The session-derived key is needed to decrypt the id, which firmar's screen sends
			// back in encrypted form.
			String password = CifradorFRACC.claveSesion(request.getSession());
			String rutaxades = request.getParameter("RUTAXADES");
			
			if (StringUtils.isBlank(idDoc)) {
				throw new GestorDocException("El id del documento es nulo");
			}
			idDoc = CifradorGestor.decrypt(idDoc, password);
			// If firmar has not stored a model in this context, the result is null, and the call
			// on the next line fails and is wrapped below.
			ModeloPantallaFirma modeloFirma = (ModeloPantallaFirma) ContextoFraccHelper.getAtributo("modeloFirma");
			Documento documento = modeloFirma.getDocumento(idDoc);
			
			if (documento == null) {
				throw new GestorDocException("No se encuentra el documento a firmar");
			}
			

			// The default XAdES version is used unless RUTAXADES is non-blank. The chosen value is
			// trimmed and then mapped, for example " 1.3.2 " becomes "1.3.2" and then "X132". Any
			// other label passes through unchanged.
			String estandarYVersionFirma = modeloFirma.getInformacionFirmaPorDefecto().getVersionXades();
			
			if ((rutaxades != null) && (!rutaxades.trim().equals(""))) {
				estandarYVersionFirma = rutaxades;
			}
			if (estandarYVersionFirma != null) {
				estandarYVersionFirma = estandarYVersionFirma.trim();
			}
			if ("1.2.2".equals(estandarYVersionFirma)) {
				estandarYVersionFirma = "X122";
			}
			if ("1.3.2".equals(estandarYVersionFirma)) {
				estandarYVersionFirma = "X132";
			}
			if ("1.4.1".equals(estandarYVersionFirma)) {
				estandarYVersionFirma = "X141";
			}
			
			// Without a CERTIFICADO parameter no hash is computed, and the endpoint returns the
			// empty string.
			if (certificado != null) {
				try {
					GDOCSgifeServiceImpl gdocSgifeImpl = new GDOCSgifeServiceImpl(new ParametrosSGIFENegocio());
					// A missing POSICIONFIRMA selects the overload that takes no position.
					if (posicion == null) {
						hashDoc =
						        gdocSgifeImpl.obtenerHashDocumento(
						                documento, rol, certificado, estandarYVersionFirma);
					} else {
						hashDoc =
						        gdocSgifeImpl
						                .obtenerHashDocumento(documento, rol, certificado, estandarYVersionFirma,
						                        posicion);
					}
				} catch (Exception e) {
					throw new GestorDocException(e);
				}
			}
		} catch (Exception e) {
			throw new ExcepcionFuncional(CODIGO_ERROR_GENERICO_FRACC_WEB, ESTA_CLASE, "obtenerHashDocumento", e,
			        "No podemos obtener el hash del documento");
		}
		return hashDoc;
	}
	
	@RequestMapping(value = "/firmarYalmacenar", method = RequestMethod.POST)
	@ResponseBody
	public String firmarDocumento(HttpServletRequest request, Model modelo) throws ExcepcionFuncional {
		String idDoc = null;
		try {
			String documentoAFirmar = request.getParameter("DOCUMENTO");
			String codCertificadoUsadoFirma = request.getParameter("CODCERTIFICADO");
			String idCertificadoUsadoFirma = request.getParameter("IDCERTIFICADO");
			String certificadoBase64usadoFirma = request.getParameter("CERTIFICADOB64");
			String posicion = request.getParameter("POSICIONFIRMA");
			String rutaxades = request.getParameter("RUTAXADES");
			String infoadicionalpdfa = request.getParameter("INFOADICIONALPDFA");
			String password = CifradorFRACC.claveSesion(request.getSession());
			CertificadoFirma certificadoUsadoFirma =
			        new CertificadoFirma(codCertificadoUsadoFirma, idCertificadoUsadoFirma, certificadoBase64usadoFirma);
			
			ObjectMapper objectMapper = new ObjectMapper();
			// DOCUMENTO must be a JSON object. The keys id, fecha, organo, origen, estado, tipodoc
			// and hash are read from it, and any other key is ignored.
			Map<String, String> documentoMap = objectMapper.readValue(documentoAFirmar, HashMap.class);
			idDoc = documentoMap.get("id");
			if (StringUtils.isBlank(idDoc)) {
				throw new GestorDocException("El id del documento es nulo");
			}
			idDoc = CifradorGestor.decrypt(idDoc, password);
			ModeloPantallaFirma modeloFirma = (ModeloPantallaFirma) ContextoFraccHelper.getAtributo("modeloFirma");
			GDOCRequestBean requestBean = modeloFirma.getRequestBean();
			InformacionFirma informacionFirma = modeloFirma.getInformacionFirmaPorDefecto();
			ParametrosFirma parametrosFirma = null;
			
			// With no default signing information, parametrosFirma stays null and is passed as
			// null to firmarYalmacenar. Otherwise the position and version are written into the
			// parameters object held by the stored screen model, so the changes remain for later
			// requests on the same model.
			if ((informacionFirma != null) && (informacionFirma.getParametrosFirma() != null)) {
				parametrosFirma = informacionFirma.getParametrosFirma();
				
				if ((posicion != null) && (!posicion.trim().equals(""))) {
					parametrosFirma.setPosicionFirma(posicion);
				}
				String estandarYVersionFirma = informacionFirma.getVersionXades();
				
				if ((rutaxades != null) && (!"".equals(rutaxades.trim()))) {
					estandarYVersionFirma = rutaxades;
				}
				if (estandarYVersionFirma != null) {
					estandarYVersionFirma = estandarYVersionFirma.trim();
				}
				
				// Unlike obtenerHashDocumento, this mapping takes its codes from EnumTipoVersFirma
				// and also covers the CAdES "C1.8.1" and PAdES "P1.1.1" labels.
				if ("1.2.2".equals(estandarYVersionFirma)) {
					estandarYVersionFirma = EnumTipoVersFirma.X122.getValue();
				}
				if ("1.3.2".equals(estandarYVersionFirma)) {
					estandarYVersionFirma = EnumTipoVersFirma.X132.getValue();
				}
				if ("1.4.1".equals(estandarYVersionFirma)) {
					estandarYVersionFirma = EnumTipoVersFirma.X141.getValue();
				}
				
				if ("C1.8.1".equals(estandarYVersionFirma)) {
					estandarYVersionFirma = EnumTipoVersFirma.C181.getValue();
				}
				
				if ("P1.1.1".equals(estandarYVersionFirma)) {
					estandarYVersionFirma = EnumTipoVersFirma.P111.getValue();
				}
				
				parametrosFirma.setEstandarYVersionFirma(estandarYVersionFirma);
			}
			
			Documento documento = modeloFirma.getDocumento(idDoc);
			if (documento == null) {
				throw new GestorDocException("No se encuentra el documento a firmar");
			}
			
			// For ENI signing, the mandatory metadata are rebuilt from the client's form values.
			// fecha must be in dd/MM/yyyy format. origen is true only for "true" in any letter
			// case; "1" gives false here. A null signature type fails at this comparison and the
			// endpoint answers "ERROR".
			if (documento.getMetadatosGDOC().getTipoFirma()
			        .equalsIgnoreCase("ENI")) {
				String timestamp = documentoMap.get("fecha");
				Calendar cal = Calendar.getInstance();
				SimpleDateFormat sdf = new SimpleDateFormat("dd/MM/yyyy", Locale.getDefault());
				cal.setTime(sdf.parse(timestamp));
				MetadatosObligatorios metadatosDoc =
				        new MetadatosObligatoriosGDOC(documentoMap.get("organo"), cal, Boolean
				                .valueOf(Boolean.parseBoolean(documentoMap.get("origen"))),
				                documentoMap.get("estado"), documentoMap.get("tipodoc"));
				documento.getMetadatosENI().setMetadatosObligatorios(metadatosDoc);
			}
			
			// The hash sent back by the client replaces the one pregenerated in firmar.
			documento.getMetadatosGDOC().setHashDocumento(documentoMap.get("hash"));
			
			GDOCSgifeServiceImpl gdocSgife = new GDOCSgifeServiceImpl(new ParametrosSGIFENegocio());
			TOReemplazaDocumento toReemplazaDoc =
			        gdocSgife.firmarYalmacenar(documento, parametrosFirma);
			// The post-signing step runs only after the document has been signed and stored, using
			// the result returned by the store call.
			firmaService.postFirmado(idDoc, toReemplazaDoc, requestBean, certificadoUsadoFirma);
			// The extra PDF/A information is optional. Any exception while setting it is
			// discarded, so the response stays "OK" once the document has been stored.
			if ((infoadicionalpdfa != null) && (!infoadicionalpdfa.trim().equals(""))) {
				try {
					String idSGIFE = "" + toReemplazaDoc.getIdDocSgife();
					String infoAdicionalFirma = infoadicionalpdfa;
					gdocSgife.establecerInfoAdicionalParaCopiaImprimible(idSGIFE, infoAdicionalFirma);
				} catch (Exception e) {
				}
			}
		} catch (Exception e) {
			// idDoc in the log may be null, still encrypted or decrypted, depending on which step
			// failed.
			Traza.error("GDOCFIRMA", ESTA_CLASE, "firmarYalmacenar", "Se ha producido un error al firmar el documento con id: "
			        + idDoc + " - " + e.getCause(), e);
			return "ERROR";
		}
		return "OK";
	}
	
	@RequestMapping("/uri")
	@ResponseBody
	public String componerUrl(HttpServletRequest request) throws ExcepcionFuncional {
		try {
			return firmaService.getUrlDestinoTrasFirma(request);
		} catch (Exception e) {
			throw new ExcepcionFuncional(CODIGO_ERROR_GENERICO_FRACC_WEB, ESTA_CLASE, "componerUrl", e,
			        "No hemos podido componer la URL solicitada");
		}
	}
	
	
	/**
	 * Edit permissions are fetched only when the document type or the signature type is ENI and no
	 * permissions are set yet, so values that are already present are kept. Any failure is wrapped
	 * as GestorDocException, which firmar wraps again as ExcepcionFuncional.
	 */
	private void completarPermisosMetadatos(Documento documento,
	        GDOCRequestBean requestBean) throws GestorDocException {
		try {
			String tipoDocumento = documento.getMetadatosGDOC().getTipoDocumento();
			String tipoFirma = documento.getMetadatosGDOC().getTipoFirma();
			if (StringUtils.equalsIgnoreCase(tipoDocumento, TiposDocumento.ENI.getNombreTipo())
			        || StringUtils.equalsIgnoreCase(tipoFirma, TiposDocumento.ENI.getNombreTipo())) {
				if (documento.getMetadatosENI()
				        .getPermisosEdicionMetadatos() == null) {
					String idDocumento = documento.getIdentificacion().getIdDocumento();
					PermisosEdicionMetadatos permisosEdicionMetadatos =
					        firmaService.getPermisosEdicionMetadatos(idDocumento, requestBean);
					documento.getMetadatosENI().setPermisosEdicionMetadatos(permisosEdicionMetadatos);
				}
			}
		} catch (Exception e) {
			throw new GestorDocException("No hemos podido completar la información del documento para firmar", e);
		}
		
	}
	
}

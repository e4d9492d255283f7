package ip2.ejemplo.gdoc;

import ip2.comun.sgife.negocio.IParametrosSGIFE;
import ip2.comun.sgife.negocio.ParametrosSGIFENegocio;
import ip2.comun.utilidades.encriptar.CifradorFRACC;
import ip2.comun.utilidades.http.UtilidadesHTTP;
import ip2.fracc.core.contexto.ContextoFraccHelper;
import ip2.gdoc.core.excepciones.GestorDocException;
import ip2.gdoc.spring.helpers.comun.GdocRequestBeanHelper;
import ip2.gdoc.spring.modelo.comun.Documento;
import ip2.gdoc.spring.modelo.comun.MetadatosGDOC;
import ip2.gdoc.spring.modelo.comun.TiposDocumento;
import ip2.gdoc.spring.modelo.interfaces.comun.GDOCRequestBean;
import ip2.gdoc.spring.modelo.visor.ModeloPantallaVisor;
import ip2.gdoc.spring.modelo.visordoble.ModeloPantallaVisorDoble;
import ip2.gdoc.spring.service.visordoble.VisorDobleService;

import java.io.ByteArrayOutputStream;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

import javax.servlet.http.HttpServletRequest;

import org.apache.commons.lang3.StringUtils;
import org.springframework.stereotype.Service;

import com.itextpdf.text.Document;
import com.itextpdf.text.DocumentException;
import com.itextpdf.text.Paragraph;
import com.itextpdf.text.pdf.PdfWriter;

/**
 * Servicio del visor doble de la aplicación de ejemplo: una serie de tres documentos PDF de un
 * expediente que la aplicación tiene (no están en SGIFE), con la revisión que se guarda de cada uno.
 * Se abre con <code>gdoc/visordoble?IDDOC=1&amp;SERIEDOCS=1,2,3</code>; con <code>SUFNEGOCIO=SGIFE</code>, la
 * serie es de documentos guardados en SGIFE, que se pueden abrir también en el visor simple y firmar.
 */
@Service
public class VisorDobleServiceEjemplo implements VisorDobleService {

	private static final long serialVersionUID = 1L;

	/** Documentos: identificador, título, descripción e información extra (fase del expediente). */
	private static final String[][] DOCUMENTOS = {
		{"1", "Solicitud", "Solicitud de la ayuda presentada por el interesado", "Iniciación"},
		{"2", "Informe técnico", "Informe técnico sobre la solicitud", "Instrucción"},
		{"3", "Resolución", "Resolución de concesión de la ayuda", "Resolución"}};

	/** Revisión guardada de cada documento: identificador y descripción. */
	private final Map<String, String[]> revisiones = new ConcurrentHashMap<String, String[]>();

	public boolean hayQueApilarPeticion() {
		return true;
	}

	public GDOCRequestBean beanFromRequest(HttpServletRequest request) throws Exception {
		return GdocRequestBeanHelper.getDefaultRequestBean(request);
	}

	public IParametrosSGIFE getIdentidad(Documento documento) {
		return new ParametrosSGIFENegocio();
	}

	/**
	 * Los documentos de la serie pedida (SERIEDOCS, o sólo IDDOC), en su orden: los del expediente o,
	 * con SUFNEGOCIO=SGIFE, documentos guardados en SGIFE.
	 */
	public List<Documento> getDocumentos(GDOCRequestBean requestBean) throws Exception {
		if ("SGIFE".equals(requestBean.getSufijoNegocio())) {
			return VisorServiceEjemplo.documentosSGIFE(requestBean);
		}
		List<Documento> documentos = new ArrayList<Documento>();
		for (String idDocumento : requestBean.getListaIdDocumentos()) {
			documentos.add(crearDocumento(idDocumento));
		}
		return documentos;
	}

	/** La pantalla de firma con el documento y la serie de SGIFE pedidos. */
	public String componerURLFirma(HttpServletRequest request) throws GestorDocException {
		comprobarSerieSGIFE(request);
		return "gdoc/firmar?IDDOC=" + UtilidadesHTTP.urlEncode(request.getParameter("IDDOC")) + "&SERIEDOCS="
			+ UtilidadesHTTP.urlEncode(request.getParameter("SERIEDOCS")) + "&INDFIRMAR=S";
	}

	/** El visor simple con el documento de SGIFE del visor y la misma serie. */
	public String componerURLVisor(HttpServletRequest request, ModeloPantallaVisor modeloVisor) throws GestorDocException {
		comprobarSerieSGIFE(request);
		String idSgife = modeloVisor.getDocumento().getIdentificacion().getIdSgife();
		return "gdoc/visor?IDDOC=" + CifradorFRACC.encrypt(idSgife, CifradorFRACC.claveSesion(request.getSession()), true)
			+ "&SERIEDOCS=" + StringUtils.join(modeloVisor.getListaIdDocumentos(), ",");
	}

	/**
	 * El visor simple y la pantalla de firma de ejemplo leen cada identificador como uno de SGIFE: solo
	 * abren la serie del visor doble de la petición si es de documentos de SGIFE (SUFNEGOCIO=SGIFE).
	 */
	private static void comprobarSerieSGIFE(HttpServletRequest request) throws GestorDocException {
		ModeloPantallaVisorDoble modelo = (ModeloPantallaVisorDoble) ContextoFraccHelper.getAtributo(
			request.getParameter("claveModeloEnContexto"));
		if (modelo == null || !"SGIFE".equals(modelo.getSufijoNegocio())) {
			throw new GestorDocException("Sólo una serie de SGIFE (SUFNEGOCIO=SGIFE) se abre en el visor simple y en la firma");
		}
	}

	/** Guarda la revisión (identificador y descripción) que se indica para el documento. */
	public void actualizarDatosRevisionDocumentos(String idDocumento, String idRevision, String descRevision) {
		revisiones.put(idDocumento, new String[] {idRevision, descRevision});
	}

	public String obtenerTextoDatosApp(GDOCRequestBean requestBean) {
		return "Expediente de ejemplo: " + requestBean.getListaIdDocumentos().size() + " documentos";
	}

	public Boolean mostrarColumnaDocumentosInformacionExtra() {
		return Boolean.TRUE;
	}

	private Documento crearDocumento(String idDocumento) throws GestorDocException, DocumentException {
		for (String[] datos : DOCUMENTOS) {
			if (datos[0].equals(idDocumento)) {
				Documento documento = new Documento();
				documento.getIdentificacion().setIdDocumento(idDocumento);
				documento.getContenido().setFichero(pdf(datos[1], datos[2]));
				documento.getContenido().setNombreFichero("documento" + idDocumento + ".pdf");
				documento.getContenido().setTipoMimeFichero("application/pdf");
				MetadatosGDOC metadatos = documento.getMetadatosGDOC();
				// No es un documento ENI
				metadatos.setTipoDocumento(TiposDocumento.SGIFE.getNombreTipo());
				metadatos.setTitulo(datos[1]);
				metadatos.setDescripcion(datos[2]);
				metadatos.setInfo1(datos[3]);
				// Sólo la resolución se firma
				metadatos.setIndFirma("3".equals(idDocumento) ? "S" : "N");
				String[] revision = revisiones.get(idDocumento);
				if (revision != null) {
					metadatos.setIdRevision(revision[0]);
					metadatos.setDesRevision(revision[1]);
				}
				return documento;
			}
		}
		throw new GestorDocException("No existe el documento " + idDocumento);
	}

	private static byte[] pdf(String titulo, String texto) throws DocumentException {
		ByteArrayOutputStream salida = new ByteArrayOutputStream();
		Document pdf = new Document();
		PdfWriter.getInstance(pdf, salida);
		pdf.open();
		pdf.add(new Paragraph(titulo));
		pdf.add(new Paragraph(texto));
		pdf.close();
		return salida.toByteArray();
	}
}

package ip2.gdoc.sgife;

import es.cylenia.cliente.CompiladoWS.DocumentoPregenerado;
import es.cylenia.cliente.CompiladoWS.EnumTipoResultado;
import es.cylenia.cliente.CompiladoWS.InfoOriginal;
import es.cylenia.cliente.CompiladoWS.ResultadoSGIFE;
import es.cylenia.cliente.impl.ClienteSGIFE;
import es.cylenia.comunes.DocumentoAAlmacenar;
import es.cylenia.comunes.DocumentoATratar;
import es.cylenia.comunes.ElResultadoValidacion;
import es.cylenia.comunes.P7XML;
import es.cylenia.comunes.ResultadoAlmacenamiento;
import es.cylenia.comunes.VisualizacionInfo;
import es.cylenia.core.xml.utils.SIAXMLUtils;

import ip2.comun.sgife.negocio.IParametrosSGIFE;
import ip2.gdoc.core.excepciones.GestorDocException;
import ip2.gdoc.helpers.MetadatosENIHelper;
import ip2.gdoc.sgife.helpers.EntradaGDOCHelper;
import ip2.gdoc.sgife.helpers.FachadasSGIFEHelper;
import ip2.gdoc.spring.modelo.comun.Documento;

import java.util.List;

import org.apache.commons.codec.binary.Base64;
import org.apache.commons.lang3.StringUtils;
import org.w3c.dom.Element;
import org.w3c.dom.NodeList;

/**
 * Servicios del GDOC de SGIFE sobre el contenido de un documento que no está (aún) en SGIFE:
 * almacenarlo, validarlo y leer sus firmas en el servicio, o mirarlo en local (si es ENI, cuántas
 * firmas tiene, su original).
 */
public class GDOCSgifeByFicheroService {

	/** OID de los datos firmados CMS/PKCS#7 (SignedData). */
	private static final String OID_PKCS7 = "1.2.840.113549.1.7.2";

	/** OID del tipo XML (text/xml), el de las firmas XML. */
	private static final String OID_XML = "1.2.840.10003.5.109.10";

	private final IParametrosSGIFE parametrosSGIFE;

	public GDOCSgifeByFicheroService(IParametrosSGIFE parametrosSGIFE) {
		this.parametrosSGIFE = parametrosSGIFE;
	}

	/** El identificador ENI si el contenido es un documento ENI; si no, null. */
	public String esDocumentoENIByFichero(byte[] fichero) throws GestorDocException {
		if (P7XML.tipoDocumento(fichero) < 0) {
			return null;
		}
		try {
			Element raiz = SIAXMLUtils.byteArrayToDocument(fichero, false).getDocumentElement();
			if (!MetadatosENIHelper.VERSION_NTI_DOCUMENTO.equals(raiz.getNamespaceURI())) {
				return null;
			}
			NodeList ids = raiz.getElementsByTagNameNS("*", "Identificador");
			return ids.getLength() == 0 ? null : StringUtils.trimToNull(ids.item(0).getTextContent());
		} catch (Exception e) {
			throw new GestorDocException("Error al comprobar si es documento ENI", e);
		}
	}

	/** Las firmas del contenido en XML, leídas por el servicio visualizar. */
	public byte[] obtenerFirmasOriginalesXMLByFichero(byte[] fichero) throws GestorDocException {
		try {
			return FachadasSGIFEHelper.visualizar(parametrosSGIFE).obtenerXmlFirmasServicio(fichero);
		} catch (Exception e) {
			throw new GestorDocException("Error al obtener las firmas del fichero", e);
		}
	}

	/** Valida en el servicio validar las firmas del contenido. */
	public ElResultadoValidacion[] validarByFichero(byte[] fichero) throws GestorDocException {
		try {
			return FachadasSGIFEHelper.validar(parametrosSGIFE).validarEnServicio(new DocumentoATratar[] { new DocumentoATratar(fichero) });
		} catch (Exception e) {
			throw new GestorDocException("Error al validar el fichero", e);
		}
	}

	/** Número de firmas del contenido, contadas en local: una el PKCS#7 en XML, y las XMLDSig del XML. */
	public int obtenerNumFirmasByFichero(byte[] fichero) throws GestorDocException {
		try {
			switch (P7XML.tipoDocumento(fichero)) {
			case 1:
				return 1;
			case 0:
				return SIAXMLUtils.getSignatureNodesByDeepXadesTXL(SIAXMLUtils.byteArrayToDocument(fichero, false)).size();
			default:
				return 0;
			}
		} catch (Exception e) {
			throw new GestorDocException("Error obteniendo las firmas del fichero", e);
		}
	}

	/**
	 * Si el servicio validar da por válidas las firmas del contenido, el OID de su formato (PKCS#7 o
	 * firma XML); si no, null.
	 */
	public String esDocValidoSGIFE(byte[] fichero) throws GestorDocException {
		try {
			if (!validarByFichero(fichero)[0].esValido()) {
				return null;
			}
			return P7XML.tipoDocumento(fichero) == 1 ? OID_PKCS7 : OID_XML;
		} catch (GestorDocException e) {
			throw e;
		} catch (Exception e) {
			throw new GestorDocException("Error al comprobar si el documento es válido en SGIFE", e);
		}
	}

	/** El original de un XML firmado (XAdES enveloping): su nombre, su contenido en Base64 y su tipo MIME. */
	public InfoOriginal obtenerDatosSgifeDocByFichero(byte[] fichero) throws GestorDocException {
		try {
			VisualizacionInfo info = FachadasSGIFEHelper.visualizar(parametrosSGIFE).obtenerContenidoXmlSignature(fichero);
			return info.getContenido() == null ? null
					: new InfoOriginal(info.getFileName(), Base64.encodeBase64(info.getContenido()), info.getMime());
		} catch (Exception e) {
			throw new GestorDocException("Error obteniendo el original del fichero", e);
		}
	}

	/**
	 * Almacena cada documento (su contenido y su nombre) en una llamada, aunque su firma no sea
	 * válida. Por documento: identificador SGIFE, código del resultado, localizador y descripción del
	 * error.
	 */
	public String[][] almacenarSerieDocumentos(List<Documento> documentos) throws GestorDocException {
		try {
			DocumentoAAlmacenar[] docs = new DocumentoAAlmacenar[documentos.size()];
			for (int i = 0; i < docs.length; i++) {
				Documento d = documentos.get(i);
				docs[i] = new DocumentoAAlmacenar(d.getContenido().getFichero(), null, null, null, null, Boolean.FALSE, null,
						d.getContenido().getNombreFichero(), d.getContenido().getTipoMimeFichero());
			}
			ResultadoAlmacenamiento[] resultados = FachadasSGIFEHelper.almacenar(parametrosSGIFE).guardarUnoIncondicionalPooleadoLoc(docs);
			String[][] salida = new String[resultados.length][];
			for (int i = 0; i < resultados.length; i++) {
				ResultadoAlmacenamiento r = resultados[i];
				salida[i] = new String[] { r.getId(), r.getCodigo() == null ? ClienteSGIFE.CORRECTO : r.getCodigo(), r.getLocalizador(),
						r.getDescripcion() };
			}
			return salida;
		} catch (Exception e) {
			throw new GestorDocException("Error al almacenar la serie de documentos", e);
		}
	}

	/**
	 * Almacena el documento aunque su firma no sea válida: identificador SGIFE, código del
	 * resultado, localizador y descripción.
	 */
	public String[] almacenarDocumento(byte[] fichero, String nombreFichero) throws GestorDocException {
		try {
			ResultadoAlmacenamiento r = FachadasSGIFEHelper.almacenar(parametrosSGIFE).guardarUnoIncondicionalLoc(fichero, null, null,
					null, null, Boolean.FALSE, null, nombreFichero, null, null, null);
			return new String[] { r.getId(), r.getCodigo() == null ? ClienteSGIFE.CORRECTO : r.getCodigo(), r.getLocalizador(),
					r.getDescripcion() };
		} catch (Exception e) {
			throw new GestorDocException("Error al almacenar el documento", e);
		}
	}

	/**
	 * Da de alta en SGIFE un documento ENI ya generado (operación altaDocumentoPregeneradoENI_SGF):
	 * identificador SGIFE, código del resultado, localizador, descripción e identificador ENI.
	 */
	public String[] almacenarDocumentoENI(byte[] fichero, String nombreFichero) throws GestorDocException {
		try {
			ResultadoSGIFE r = FachadasSGIFEHelper.eniDocumentos(parametrosSGIFE).altaDocumentoPregeneradoENI_SGF(
					new DocumentoPregenerado(fichero, null), StringUtils.defaultString(nombreFichero), FachadasSGIFEHelper.sinExpediente(),
					FachadasSGIFEHelper.FIRMA_SERVIDOR_DEFECTO, Boolean.TRUE, EnumTipoResultado.NADA, "", "", "", "", "");
			return new String[] { r.getIdSgife() == null ? null : r.getIdSgife().toString(),
					r.getCodResultado() == null ? null : r.getCodResultado().toString(), r.getLocalizador(), r.getDesResultado(),
					r.getIdDocENI() };
		} catch (Exception e) {
			throw new GestorDocException("Error al almacenar el documento ENI", e);
		}
	}

	/** La firma del documento reducida al formato de descarga dado (XAdES-BES: sin propiedades no firmadas). */
	public byte[] reducirDocumentoXADES(byte[] fichero, String formato) throws GestorDocException {
		if (fichero == null || !EntradaGDOCHelper.FORMATO_DESCARGA_XADES_BES.equals(formato) || P7XML.tipoDocumento(fichero) != 0) {
			return fichero;
		}
		try {
			return FachadasSGIFEHelper.consultar(parametrosSGIFE).reducirDocHastaXAdESBESCliente(fichero);
		} catch (Exception e) {
			throw new GestorDocException("Error al reducir la firma del documento", e);
		}
	}
}

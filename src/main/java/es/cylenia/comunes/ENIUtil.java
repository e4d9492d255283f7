/*
 * Validates incoming document metadata, wraps signed or unsigned payloads into ENI XML documents,
 * and builds signed electronic dossiers (expedientes) from database rows. A typical document
 * intake calls compruebaTipoDocumentoAlta first to fill an ENIAltaDocumento, then generaENI to
 * build the ENI DOM, and then generaInsideENI or generaRespuestaAlta to package the result. The
 * static helpers share no state beyond constants. Most failures surface as RemoteException or
 * SIAException whose message is a numeric code, then "###", then text, so callers can split off
 * the code. The instance methods read dossiers through ENIOracleExp, walk their documents,
 * sub-dossiers and folders recursively, sign the index, and can add a PDF rendering fetched from
 * an HTTP service before storing the XML.
 */
package es.cylenia.comunes;

import cades.Afirma2SGIFE;

import com.aeat.valida.Validador;

import es.gob.afirma.signature.SigningException;
import es.mellelin.keystore.manager.dao.impl.BaseJDBCDaoImpl;
import es.mellelin.keystore.manager.dao.impl.FirmanteKeyStoreMgrImpl;
import es.mellelin.keystore.manager.model.FirmanteEntity;
import es.mellelin.sgife.eni.expedientes.bean.TipoCarpetaIndizada;
import es.mellelin.sgife.eni.expedientes.bean.TipoContenido;
import es.mellelin.sgife.eni.expedientes.bean.TipoDocumentoIndizado;
import es.mellelin.sgife.eni.expedientes.bean.TipoExpediente;
import es.mellelin.sgife.eni.expedientes.bean.TipoExpedienteInsideConMAdicionales;
import es.mellelin.sgife.eni.expedientes.bean.TipoIndice;
import es.mellelin.sgife.eni.expedientes.bean.TipoIndiceContenido;
import es.cylenia.comunes.BBDD.ENIOracle;
import es.cylenia.comunes.BBDD.ENIOracleExp;
import es.cylenia.comunes.BBDD.Oracle;
import es.cylenia.comunes.BBDD.PoolConexiones;
import es.cylenia.comunes.BBDD.SiaBD;
import es.cylenia.core.comunes.SignXML;
import es.cylenia.core.exceptions.SIAException;
import es.cylenia.core.utils.SIACryptoUtils;
import es.cylenia.core.utils.SIALogger;
import es.cylenia.core.utils.SIAUtils;
import es.cylenia.core.xml.utils.SIAXMLUtils;
import es.cylenia.servicio.CompiladoWS.DocumentoPregeneradoENI;
import es.cylenia.servicio.CompiladoWS.EnumEstadoElaboracion;
import es.cylenia.servicio.CompiladoWS.EnumEstadoExpediente;
import es.cylenia.servicio.CompiladoWS.EnumTipoDocumental;
import es.cylenia.servicio.CompiladoWS.EnumTipoFirma;
import es.cylenia.servicio.CompiladoWS.EnumTipoResultado;
import es.cylenia.servicio.CompiladoWS.ResultadoPuestaDisposicionENI;
import es.cylenia.servicio.CompiladoWS.ResultadoSGIFE;
import es.cylenia.servicio.CompiladoWS.TipoDocumento;
import es.cylenia.servicio.CompiladoWS.TipoMetadatoAdicional;
import es.cylenia.servicio.CompiladoWS.TipoMetadatos;
import es.cylenia.servicio.CompiladoWS.TipoMetadatosAdicionales;
import es.cylenia.servicio.CompiladoWS.TipoMetadatosExp;
import es.cylenia.servicio.CompiladoWS.TipoResultadoConsultaExpediente;

import ip3.inside.InsideDocument;
import ip3.inside.MetadatoSimple;
import ip3.sgife.eni.core.EniContenido;
import ip3.sgife.eni.core.EniDocumento;
import ip3.sgife.eni.core.EniMetadatos;
import ip3.sgife.eni.core.ParserException;
import ip3.sgife.eni.core.firmas.EniFirma;
import ip3.sgife.eni.core.firmas.TipoFirma;
import ip3.sgife.eni.core.gen.EniGenerator2;
import ip3.sgife.eni.core.gen.GenContenido;
import ip3.sgife.eni.core.gen.GenFirma;
import ip3.sgife.eni.core.gen.GenPrefirmado;
import ip3.sgife.eni.core.gen.GenerationException;
import ip3.sgife.eni.core.gen.auxiliary.SignatureTree;
import ip3.sgife.eni.core.meta.EstadoElaboracion;
import ip3.sgife.eni.core.meta.IdentificadorENIMetadato;
import ip3.sgife.eni.core.meta.TipoDocumental;
import ip3.sgife.eni.core.meta.ValorEstadoElaboracion;
import ip3.sgife.eni.core.valida.EniValidationException;
import ip3.sgife.eni.core.valida.ValidaDocumentosENI;
import ip3.sgife.eni.core.veri.VerificationException;
import ip3.sgife.eni.simpleImpl.sign.SimpleXAdESSigner;
import ip3.sgife.eni.simpleImpl.veri.SimpleCAdESVerificator;
import ip3.sgife.eni.simpleImpl.veri.SimpleGeneralVerifier;
import ip3.sgife.utils.ENIDetector;
import ip3.sgife.utils.ExtractDocumentUtils;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.math.BigInteger;
import java.net.MalformedURLException;
import java.nio.charset.Charset;
import java.rmi.RemoteException;
import java.security.KeyStore;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.sql.SQLException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.Date;
import java.util.GregorianCalendar;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Locale;
import java.util.StringTokenizer;
import java.util.regex.Matcher;
import java.util.regex.Pattern;
import java.util.zip.ZipEntry;
import java.util.zip.ZipInputStream;
import java.util.zip.ZipOutputStream;

import javax.xml.bind.JAXBException;
import javax.xml.datatype.DatatypeConfigurationException;
import javax.xml.datatype.DatatypeFactory;
import javax.xml.datatype.XMLGregorianCalendar;
import javax.xml.parsers.DocumentBuilder;
import javax.xml.parsers.DocumentBuilderFactory;

import org.apache.commons.codec.binary.Base64;
import org.apache.http.Header;
import org.apache.http.HttpEntity;
import org.apache.http.NameValuePair;
import org.apache.http.client.ClientProtocolException;
import org.apache.http.client.entity.UrlEncodedFormEntity;
import org.apache.http.client.methods.CloseableHttpResponse;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.impl.client.CloseableHttpClient;
import org.apache.http.impl.client.HttpClients;
import org.apache.http.message.BasicNameValuePair;
import org.apache.http.util.EntityUtils;
import org.apache.tika.Tika;
import org.apache.xml.security.Init;
import org.apache.xml.security.c14n.CanonicalizationException;
import org.apache.xml.security.c14n.Canonicalizer;
import org.apache.xml.security.c14n.InvalidCanonicalizerException;
import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.Node;
import org.w3c.dom.NodeList;

public class ENIUtil {

	
	/**
	 * Compared with ad.getIdEstadoElaboracion() in compruebaCopiaAutentica. Only documents whose
	 * state id equals this value must carry the resolution, logical size, size unit and language
	 * metadata; every other state skips those checks entirely.
	 */
	private static final int COPIA_AUTENTICA_DOC_ORIGINAL = 3;

	/**
	 * Keys looked up in the complementary metadata map by compruebaCopiaAutentica. IDIOMA is also
	 * written back there after the language code has been normalised.
	 */
	private static final String RESOLUCION = "e-EMGDE14.7";
	
	private static final String TAM_LOGICO = "e-EMGDE14.8.2";
	private static final String TAM_LOGICO_UD = "e-EMGDE14.8.4";
	private static final String IDIOMA = "e-EMGDE11";
	
	/**
	 * Literal markers that findCadena searches for as raw bytes inside OLE-based Office files.
	 * identificaOffice pairs them: a mail needs both header markers, and a Word file needs both
	 * Word markers.
	 */
	private static final String DOC_WORD_1 = "MSWordDoc";
	private static final String DOC_WORD_2 = "Word.Document";
	private static final String XLS_EXCEl = "Microsoft Excel";
	private static final String MSG_MSG1 = "From: ";
	private static final String MSG_MSG2 = "To: ";
	private static final String PPT_POWERPOINT = "Microsoft Office PowerPoint";
	/**
	 * MIME types returned by identificaOffice. TMIME_OFF is the fallback when no marker matches.
	 */
	private static final String TMIME_MSG = "application/vnd.ms-outlook";
	private static final String TMIME_DOC = "application/msword";
	private static final String TMIME_XLS = "application/vnd.ms-excel";
	private static final String TMIME_PPT = "application/vnd.ms-powerpoint";
	private static final String TMIME_OFF = "application/vnd.ms-office";
	
	/**
	 * Returned by identificaOpenOffice according to the top-level folder of the first Override
	 * part. TMIME_OFFX is the result when that folder is not recognised or the package cannot be
	 * read.
	 */
	private static final String TMIME_DOCX = "application/vnd.openxmlformats-officedocument.wordprocessingml.document";
	private static final String TMIME_XLSX = "application/vnd.openxmlformats-officedocument.spreadsheetml.sheet";
	private static final String TMIME_PPTX = "application/vnd.openxmlformats-officedocument.presentationml.presentation";
	private static final String TMIME_OFFX = "application/vnd.openxmlformats";
	
	/**
	 * The zip entry, element and attribute that identificaOpenOffice reads to find the part
	 * folder. The three folder names below are compared case-insensitively against the first path
	 * segment.
	 */
	private static final String CONTENT_TYPES = "[Content_Types].xml";
	private static final String OVERRIDE = "Override";
	private static final String ATT_PartName = "PartName";
	
	private static final String DOCX_WORD = "word";
	private static final String XLSX_EXCEL = "xl";
	private static final String PPTX_POWERPOINT = "ppt";

	/**
	 * Written into every dossier opened through compruebaTipoExpedienteApertura, replacing any
	 * version the caller supplied.
	 */
	private static final String EXP_VERSION_NTI = "http://administracionelectronica.gob.es/ENI/XSD/v1.0/expediente-e";
	private static final String FUNCION_HASH = "http://www.w3.org/2001/04/xmlenc#sha256";
	
	/**
	 * MIME_TXT is compared with the rendering servlet's Content-Type. MIME_PDF is both a detection
	 * result and the trigger for the PDF/A check in compruebaFormato.
	 */
	private static final String MIME_TXT = "plain/txt";
	private static final String MIME_PDF = "application/pdf";
	
	/**
	 * Gates log(...) and the trace lines in consultaExpediente and puestaDisposicionENI.
	 * generarXMLExpediente declares its own local flag that shadows this one.
	 */
	private static boolean debug = true;
	
	private ZipOutputStream zos = null;


	
	/**
	 * Chooses the ENI generator from the format code that compruebaTipoDocumentoAlta stored in
	 * formato.tipoFirma, taken from ENIDetector. Code 31 goes to the CAdES-attached path and code
	 * 211 to the PAdES path; each is tagged here after generation. Any other code is parsed as XML
	 * by generaENIXades, which sets the tag itself from the signature tree. A null request returns
	 * null without raising an error.
	 */
	public static Document generaENI(ENIAltaDocumento altaDoc) throws RemoteException {
		
		if(altaDoc == null) {
			return null;
		}
		Document salida = null;
		
		if(altaDoc.getFormato().getTipoFirma() == 31) {
			
			salida = generaENICades(altaDoc);
			altaDoc.setTipoFirmas(ENIAltaDocumento.TIPOFIRMA_CADES_ATTACHED);
					
		} else if(altaDoc.getFormato().getTipoFirma() == 211) {
		
			salida = generaENIPades(altaDoc);
			altaDoc.setTipoFirmas(ENIAltaDocumento.TIPOFIRMA_PADES);
		
		} else {
			
			salida = generaENIXades(altaDoc);
					
		}
		
		return salida;		
	}

	
	
	/**
	 * Parses the payload as namespace-aware XML and lets GenPrefirmado check it and expose its
	 * signature tree. The first child signature's detached flag decides between the XAdES detached
	 * and enveloped tags. The ENI document is then built around the parsed XML with the fixed ids
	 * "idDocENI" and "idDatos".
	 */
	public static Document generaENIXades(ENIAltaDocumento altaDoc) throws RemoteException {
		
		
		Document doc = null;
		
		try {
			
						
			DocumentBuilderFactory factory = DocumentBuilderFactory.newInstance();
			factory.setNamespaceAware(true);
			// External entities, external DTD loading and XInclude are switched off, so parsing
			// the caller's bytes never fetches outside resources.
			factory.setFeature("http://xml.org/sax/features/external-general-entities", false);
			factory.setFeature("http://xml.org/sax/features/external-parameter-entities", false);
			factory.setFeature("http://apache.org/xml/features/nonvalidating/load-external-dtd", false);
			factory.setXIncludeAware(false);
			DocumentBuilder builder = factory.newDocumentBuilder();
			Document docXades = builder.parse(new ByteArrayInputStream(altaDoc.getValorBinario()));
			
			GenPrefirmado genPrefirmado = new GenPrefirmado(docXades);
			
			// The metadata are built before the check, so metadata errors such as an unknown
			// TipoDocumental also end up in the generic 302 branch below.
			EniMetadatos em = generaENIMetadatos(altaDoc);

			if(! genPrefirmado.check()) {
			
					SIALogger.println(1, "Se ha producido un problema en el proceso de validación antes de generar el ENI.");
					
					throw new RemoteException("240###Se ha producido un problema en el proceso de validación antes de generar el ENI.");
			}

			SignatureTree tree = genPrefirmado.tree;

			// Steps from the root of the tree to its first child signature. If the list is empty,
			// get(0) throws, and the catch below reports that as a 302 error.
			tree = (SignatureTree) tree.getSignaturesHijas().get(0);
		
			if(tree.isDetached()) {
				
				altaDoc.setTipoFirmas(ENIAltaDocumento.TIPOFIRMA_XADES_DETACHED);
				
			} else {
			
				altaDoc.setTipoFirmas(ENIAltaDocumento.TIPOFIRMA_XADES_ENVELOPED);
			
			}
			
			
			
			doc = genPrefirmado.generaDocumentoENI("idDocENI", "idDatos", em, "XML");

		
		} catch(Exception e) {

			e.printStackTrace();
			
			// RemoteExceptions raised inside the try, such as the 240 from the check, are rethrown
			// unchanged so their code survives. Everything else is wrapped as 302.
			if(e instanceof RemoteException) {
				
				throw ((RemoteException) e);
			}
						
			SIALogger.println(1, "Error al generar el doc ENI. " + e.getMessage());
			
			throw new RemoteException("302###Error al generar el doc ENI. " + e.getMessage());
		}
		
		return doc;		
		
	}
	
	
	
	/**
	 * Wraps the PDF bytes as binary content under the "PDF" format, with the fixed ids idDoc,
	 * idContent and idFirma. Every failure, including one while building metadata, becomes a 302
	 * RemoteException.
	 */
	public static Document generaENIPades(ENIAltaDocumento altaDoc) throws RemoteException {
		
		
		Document salida = null;
		
	
		try {
			
			
			EniMetadatos em = generaENIMetadatos(altaDoc);
			

			salida = generaPAdESInterno(altaDoc.getValorBinario(), "idDoc", "idContent", "idFirma", em);

		} catch(Exception e) {
	
			SIALogger.println(1, "Error al generar el doc ENI. " + e.getMessage());
			
			throw new RemoteException("302###Error al generar el doc ENI." + e.getMessage());
		}
		return salida;
		
		 
	}
	
	

	/**
	 * Like generaENIPades, but the content format name comes from formato.getNomComun() and the
	 * signature reference uses TipoFirma.TF05 instead of TF06.
	 */
	public static Document generaENICades(ENIAltaDocumento altaDoc) throws RemoteException {
		
		
		Document salida = null;
		
		
		try {
			
			EniMetadatos em = generaENIMetadatos(altaDoc);
			

			salida = generaCAdESAttachedInterno(altaDoc.getValorBinario(), altaDoc.getFormato().getNomComun(), "idDoc", "idContent", "idFirma", em);

		} catch(Exception e) {
	
			SIALogger.println(1, "Error al generar el doc ENI. " + e.getMessage());
			throw new RemoteException("302###Error al generar el doc ENI." + e.getMessage());
		}
		
		return salida;
	}
	
	/**
	 * Maps the validated request onto the generator's EniMetadatos: identifier, NTI version,
	 * elaboration state, origin, capture date, every organ code in order, and document type.
	 * TipoDocumental.valueOf needs the enum value string to match a constant name exactly;
	 * otherwise it throws IllegalArgumentException, which the generaENI* callers turn into error
	 * 302.
	 */
	private static EniMetadatos generaENIMetadatos(ENIAltaDocumento altaDoc) throws Exception {
		
		EniMetadatos em = new EniMetadatos();
	
		
		
		em.setIdentificador(new IdentificadorENIMetadato(altaDoc.getIdENI()));
		
		
		
		em.setVersionNTI(altaDoc.getVersionNTI());
		EstadoElaboracion ee = new EstadoElaboracion();
		
		ValorEstadoElaboracion val = ValorEstadoElaboracion.getEstadoElaboracion(altaDoc.getValorEstadoElaboracion().getValue());

		
		
		ee.setValorEstadoElaboracion(val);
		// Only state EE02 carries the identifier of the source document. For other states it is
		// never set, even when the request holds one.
		if(ValorEstadoElaboracion.EE02.nombre().equals(val.nombre())) {
			ee.setIdentificadorDocumentoOrigen(altaDoc.getIdDocOrigen());
		
		}

		em.setEstadoElaboracion(ee);
		em.setOrigen(altaDoc.isOrigenCiudadanoAdministracion());
		em.setFechaCaptura(altaDoc.getFechaCaptura());
		// Only the organ codes are copied. The descriptions that compruebaTipoDocumentoAlta looked
		// up are not part of the ENI metadata.
		for(int i = 0; i < altaDoc.getOrganos().length; i++) {

			em.addOrgano(altaDoc.getOrgano(i).getCodOrgano());
		}
		
		
		TipoDocumental td = TipoDocumental.valueOf(altaDoc.getTipoDocumental().getValue());
		em.setTipoDocumental(td);



		return em;
		
	}

	/**
	 * Builds binary content from data under the given format name, then a reference-type signature
	 * (TF05) pointing at that content's id. The signature's id and ref are set explicitly after
	 * genRefFirma, so ids always agree with the content. genDirectBinary assembles the final
	 * document.
	 */
	private static Document generaCAdESAttachedInterno(byte[] data, String formato, String idDoc, String idContent, String idFirma, EniMetadatos eniMetadatos) throws GenerationException, ParserException {
		Document doc = null;
		GenContenido genContenido = new GenContenido(formato);
		
		EniContenido eniContenido = genContenido.getBinaryContent(data); 
		eniContenido.setId(idContent);
		
		GenFirma genFirma = new GenFirma(TipoFirma.TF05);
		EniFirma eniFirma = genFirma.genRefFirma(eniContenido.getId());
		eniFirma.setId(idFirma);
		eniFirma.setRef(eniContenido.getId());
		
		doc = genDirectBinary(idDoc, eniMetadatos, eniContenido, eniFirma);
		return doc;
	}
	
	/**
	 * Same assembly as the CAdES path, but with a fixed "PDF" content format and signature type
	 * TF06.
	 */
	private static Document generaPAdESInterno(byte[] dataPDF, String idDoc, String idContent, String idFirma, EniMetadatos eniMetadatos) throws GenerationException, ParserException {
		Document doc = null;
		GenContenido genContenido = new GenContenido("PDF");
		byte[] data = dataPDF;
		EniContenido eniContenido = genContenido.getBinaryContent(data);
		eniContenido.setId(idContent);
		
		GenFirma genFirma = new GenFirma(TipoFirma.TF06);
		EniFirma eniFirma = genFirma.genRefFirma(eniContenido.getId());
		eniFirma.setId(idFirma);
		eniFirma.setRef(eniContenido.getId());
		
		doc = genDirectBinary(idDoc, eniMetadatos, eniContenido, eniFirma);
		return doc;
	}
	
	/**
	 * The generator must be initialised with id, metadata and content before gen is called. The
	 * second gen argument is passed as null.
	 */
	private static Document genDirectBinary(String idDoc, EniMetadatos eniMetadatos, EniContenido eniContenido, EniFirma eniFirma) throws GenerationException, ParserException {
		Document doc = null;
		EniGenerator2 eniGenerator2 = new EniGenerator2();
		
		eniGenerator2.init(idDoc, eniMetadatos, eniContenido);

		
		doc = eniGenerator2.gen(eniFirma, null);
		
		return doc;
	}
	

	/**
	 * Wraps the finished ENI document bytes and the complementary metadata map into an Inside
	 * document, with one MetadatoSimple per map entry. Entries follow HashMap iteration order, so
	 * their sequence in the output is not fixed; an empty map gives zero metadata. The output
	 * encoding comes from altaDoc.getXmlEncodingEni(). Any failure becomes code 327.
	 */
	public static byte[] generaInsideENI(ENIAltaDocumento altaDoc) throws RemoteException {
		
		
		byte[] docInside = null;
	
		try {
			
			EniDocumento ed = new EniDocumento(altaDoc.getDocENI());

			HashMap mc = altaDoc.getMetadatosComplementarios();

			Iterator it = mc.keySet().iterator();

			// The array is sized to the map, so exactly one slot is filled per key. Keys and
			// values are cast to String, so a non-String entry throws ClassCastException and ends
			// in the 327 branch.
			MetadatoSimple[] mss = new MetadatoSimple[mc.size()];

			String nombre = null;
			String valor = null;

			MetadatoSimple ms = null;
			int i = 0;

			while (it.hasNext()) {
				ms = new MetadatoSimple();
				nombre = (String) it.next();
				valor = (String) mc.get(nombre);

				ms.setName(nombre);
				ms.setValor(valor);

				mss[i++] = ms;
			}

			InsideDocument id = new InsideDocument(ed, mss);

			docInside = id.getInsideDoc(altaDoc.getXmlEncodingEni());
			
		} catch(Exception e) {
	
			if(e instanceof RemoteException) {
				
				throw((RemoteException) e);
			}
			
			SIALogger.println(1, "Error al generar el doc Inside. " + e.getMessage());
			throw new RemoteException("327###Error al generar el doc Inside.");
		}
		
	
		return docInside;
		
		
	}
	
	/**
	 * Validates an incoming document request step by step and returns a filled ENIAltaDocumento.
	 * Each rejection has its own code: 300 for a missing or non-binary payload, 102 for Base64,
	 * 310/304 for organs, 305-307 for origin, state and type, 309 for NTI version, 311 for capture
	 * date, and 312-319 from compruebaIdENI. The format is resolved before any metadata is
	 * checked, so a malformed payload fails first.
	 */
	public static ENIAltaDocumento compruebaTipoDocumentoAlta(TipoDocumento td, ENIOracle ora, boolean isCA) throws RemoteException {
		
	
		
		ENIAltaDocumento altaDoc = new ENIAltaDocumento();
		
		if(td == null || td.getContenido() == null || td.getContenido().getDatosContenido() == null) {
			throw new RemoteException("300###El documento no puede ser nulo.");

		}

		if(td.getContenido().getDatosContenido().getValorBinario() == null) {
			throw new RemoteException("300###Solo se admiten documentos en formato binario.");
		}
		
		try {
			altaDoc.setValorBinario(SIAUtils.decodificarBase64(td.getContenido().getDatosContenido().getValorBinario()));
		} catch(Exception e) {
			throw new RemoteException("102###Error al decodificar el documento de Base 64.");

		}
		
		int formatoFirma = ENIDetector.detectFormat(altaDoc.getValorBinario());
		SIALogger.println(3, "ADENI --> El formato de firma del documento es: " + formatoFirma); 
		
		altaDoc.setIsFirma(false);
		// Only these three detector codes count as signed. For any other code, compruebaFormato
		// treats the bytes as the original document and does no extraction.
		if(formatoFirma == 31 || formatoFirma == 211 || formatoFirma == 111) {
			altaDoc.setIsFirma(true);
		}
		
	
		ENIFormato formato = compruebaFormato(altaDoc.getValorBinario(), formatoFirma, td.getContenido().getNombreFormato(), altaDoc.isFirma(), ora);
		formato.setTipoFirma(formatoFirma);
		altaDoc.setFormato(formato);
	
		
		if(td.getMetadatos().getOrgano() == null) {
		
			throw new RemoteException("310###El metadato ORGANO es obligatorio.");

		}
		
		if(td.getMetadatos().getOrgano().length < 1) {
				
			throw new RemoteException("310###El metadato ORGANO es obligatorio.");

		}
		
		
		ENIOrgano[] orgs = new ENIOrgano[td.getMetadatos().getOrgano().length];
		
		// Each organ must be non-null (310), must be exactly 9 characters after trimming (304),
		// and must have a description in the organ table (310 with the code in the message). For
		// example, " ABC000001 " trims to 9 characters and is stored trimmed. Organ order is kept,
		// and the first organ feeds the generated ENI id.
		for(int i = 0; i < td.getMetadatos().getOrgano().length; i++) {
		
		
			String cod_org = td.getMetadatos().getOrgano()[i];
			
			if(cod_org == null) {
			
				throw new RemoteException("310###El metadato ORGANO no existe en la tabla de unidades orgánicas.");

			}
			
			cod_org = cod_org.trim();
			
			if(cod_org.length() != 9) {
			
				throw new RemoteException("304###El metadato ORGANO es obligatorio y debe tener 9 caracteres.");

			}
		
			
		
			ENIOrgano org = new ENIOrgano();
			
		
			String desOrgano = null;

			
			
			desOrgano = ora.getDescUnidadOrganica(cod_org);
			
			if(desOrgano == null) {
			
				throw new RemoteException("310###El metadato ORGANO (" + cod_org + ") no existe en la tabla de unidades orgánicas.");
			}
			org.setCodOrgano(cod_org);
			org.setDesOrgano(desOrgano);
		
		
			orgs[i] = org;
		
		
		}
		altaDoc.setOrganos(orgs);
		
		
		
		if(td.getMetadatos().getOrigenCiudadanoAdministracion() == null) {
		
			throw new RemoteException("305###El metadato ORIGEN CIUDADANO ADMINISTRACION es obligatorio.");

		}
		altaDoc.setOrigenCiudadanoAdministracion(td.getMetadatos().getOrigenCiudadanoAdministracion());
		
		if(td.getMetadatos().getEstadoElaboracion() == null || td.getMetadatos().getEstadoElaboracion().getValorEstadoElaboracion() == null) {
			
			throw new RemoteException("306###El metadato ESTADO DE ELABORACIÓN es obligatorio.");

		}
			
		// Ordinary intake (isCA false) rejects EE02 and EE04. Authentic-copy callers pass true and
		// may use them.
		if(! isCA) {
	
			if(td.getMetadatos().getEstadoElaboracion().getValorEstadoElaboracion() == EnumEstadoElaboracion.EE02) {
			
				throw new RemoteException("306###El metadato ESTADO DE ELABORACIÓN no puede ser EE02 - Copia auténtica con cambio de formato.");

			} 
			
			if(td.getMetadatos().getEstadoElaboracion().getValorEstadoElaboracion() == EnumEstadoElaboracion.EE04) {
			
				throw new RemoteException("306###El metadato ESTADO DE ELABORACIÓN no puede ser EE04 - - Copia electrónica parcial auténtica.");

			}
		}
		altaDoc.setValorEstadoElaboracion(td.getMetadatos().getEstadoElaboracion().getValorEstadoElaboracion());
		
		
		
		if(td.getMetadatos().getTipoDocumental() == null || td.getMetadatos().getTipoDocumental().getValue() == null) {
		
			throw new RemoteException("307###El metadato TIPO DOCUMENTAL es obligatorio.");

		}
		
		
		altaDoc.setTipoDocumental(td.getMetadatos().getTipoDocumental());
		

	
		// The NTI version is read from the database. The caller may omit it or repeat that exact
		// value; any other value fails with 309. The stored value always comes from the database.
		String versionNTI = ora.getVersionNTIDocumento();
		

		if(td.getMetadatos().getVersionNTI() == null || td.getMetadatos().getVersionNTI().equals(versionNTI)) {			
			altaDoc.setVersionNTI(versionNTI);
		} else {
			
			throw new RemoteException("309###La versión NTI no es correcta.");

			
		}	
	
		
		
		// A capture date later than the current moment is rejected with 311. When it is absent,
		// the current moment is used, and that also decides the year in a generated id.
		if(td.getMetadatos().getFechaCaptura() != null) {
			
			if(td.getMetadatos().getFechaCaptura().after(new Date())) {
				
				
				throw new RemoteException("311###La fecha de captura no puede ser mayor que la actualidad.");
	
			}			
			altaDoc.setFechaCaptura(td.getMetadatos().getFechaCaptura().getTime());
		} else {
		
			altaDoc.setFechaCaptura(new Date());	
		}
	
		// The internal document id is drawn here, before the ENI id is built, because a generated
		// ENI id embeds it.
		altaDoc.setIdSgife(ora.getNextDocumentID());
		
		
		String id = td.getMetadatos().getIdentificador();
		
		// Without a caller id, the id becomes "ES_" + first organ + "_" + capture year + "_" +
		// idSgife. For example, organ ABC000001 and idSgife 42 give ES_ABC000001_<yyyy>_42.
		if(id == null || id.length() <= 0) {
			
			String idespecifico = altaDoc.getIdSgife();
			

			while(idespecifico.length() != 30) {
			
				idespecifico = "0" + idespecifico;
			}
			
			id = "ES_" + altaDoc.getOrganos()[0].getCodOrgano() + "_" + new SimpleDateFormat("yyyy").format(altaDoc.getFechaCaptura()) + "_" + altaDoc.getIdSgife();

		
		} else {
		
			
			// A caller-supplied id must name the first organ and pass every other rule in
			// compruebaIdENI, including not already existing in the database.
			String org = altaDoc.getOrganos()[0].getCodOrgano();
			
			compruebaIdENI(id, org, ora);
		}
		
		altaDoc.setIdENI(id);
		
		
		
		
		return altaDoc; 
	}
	
	/**
	 * The format name arrives Base64-encoded. It is decoded into a String using the platform
	 * default charset and then looked up in the formats table. A decode failure gives 102; a
	 * lookup exception or an unknown name gives 308.
	 */
	public static ENIFormato getENIFormato(byte[] formatoB64, ENIOracle ora) throws RemoteException {
		
		ENIFormato formato = null;
		String nombreFormato = null;
		
		try {
			nombreFormato = new String(SIAUtils.decodificarEnBase64(formatoB64));
	
		} catch(Exception e) {
		
			
			SIALogger.println(1, "Error al decodificar el nombre del formato de B64. " + e.getMessage());
			
			throw new RemoteException("102###Error al decodificar nombre del formato de Base 64.");
		}
		
		try {
			formato = ora.getFormatoENI(nombreFormato);
		} catch(Exception e) {
		
			SIALogger.println(1, "Error al tratar el nombre del formato.");
		
			throw new RemoteException("308###No se ha reconocido el nombre del formato del documento.");
		}
		
		if(formato == null) {
			
			SIALogger.println(1, "No se ha reconocido el nombre del formato del documento.");
			
			throw new RemoteException("308###No se ha reconocido el nombre del formato del documento.");
		}
		
		return formato;
	}
	
	/**
	 * Raises an XAdES signature through three successive TratamientoFirmas passes with stage
	 * values 3, 6 and 7. Each pass consumes the previous pass's output, so their order matters.
	 * External timestamp services are loaded only when the system is configured for an external
	 * seal; otherwise null is passed. Only SIAException is converted, into
	 * "errorCode###description".
	 */
	public static byte[] ampliarDocumento(ENIAltaDocumento altaDoc, ENIOracle ora, String rutaCAIni) throws RemoteException {

		HashMap sellosExt = null;
		
		if(ora.selloExterno(altaDoc.getSistema())) {			
			sellosExt = ora.obtenerServiciosTS();			
		}

		
		try {
	
			// Signatures that signExtendToXLOrA reports as not extendable are rejected with 518
			// before any timestamping is attempted.
			if(! SignXML.signExtendToXLOrA(altaDoc.getValorBinario())) {
				throw new RemoteException("518###La firma es o tiene parte XAdES_C o XAdES_X por lo que no es posible almacenar en BBDD.");
			}
			
			SIALogger.println(3, "ADENI --> Actualizamos documento a XAdES-A.");
	
			byte[] docParaAlmacenar = TratamientoFirmas.actualizarATipoXAdES_T_X_XL_A_OrdenNuevoSellado(rutaCAIni, 3, "fechar", altaDoc.getSistema(), altaDoc.getSistema(), altaDoc.getValorBinario(), sellosExt, false, false);
			docParaAlmacenar = TratamientoFirmas.actualizarATipoXAdES_T_X_XL_A_OrdenNuevoSellado(rutaCAIni, 6, "fechar", altaDoc.getSistema(), altaDoc.getSistema(), docParaAlmacenar, sellosExt, false, false);
			docParaAlmacenar = TratamientoFirmas.actualizarATipoXAdES_T_X_XL_A_OrdenNuevoSellado(rutaCAIni, 7, "fechar", altaDoc.getSistema(), altaDoc.getSistema(), docParaAlmacenar, sellosExt, false, false);

			SIALogger.println(3, "ADENI --> Fin Actualizamos documento a XAdES-A."); 
	
			return docParaAlmacenar;
				

			
		} catch(SIAException e1) {	
		
			SIALogger.println(1, "ADENI --> Error al ampliar a XAdES-A. " + e1.getDescription());
		
			throw new RemoteException(e1.getErrorCode() + "###" + e1.getDescription());
		}
	
	}
	
	/**
	 * Fills and returns the same ResultadoSGIFE object that was passed in. The ENI document and/or
	 * the receipt are added depending on tipoResultado; _TODO requests both. A result code is
	 * written only while none is set, so the first error, or a code already present in rsPrevio,
	 * wins. "000"/"OK" is set only when nothing set a code earlier.
	 */
	public static ResultadoSGIFE generaRespuestaAlta(ENIAltaDocumento altaDoc, String tipoResultado, ResultadoSGIFE rsPrevio, ENIOracle ora) {
		
		
		ResultadoSGIFE res = rsPrevio;	
		
		// idSgife must be a decimal string; BigInteger throws NumberFormatException otherwise, and
		// that exception is not caught here.
		res.setIdSgife(new BigInteger(altaDoc.getIdSgife()));
		res.setLocalizador(altaDoc.getLocalizador());
		res.setIdDocENI(altaDoc.getIdENI());
		
		if(tipoResultado.equals(EnumTipoResultado._DOCENIB64) || tipoResultado.equals(EnumTipoResultado._TODO)) {
			
			try{
				res.setDocENIB64(SIAUtils.codificarBase64(altaDoc.getDocENI()));
			} catch(SIAException e) {
				
				SIALogger.println(1, "ADENI --> Error al codificar el doc ENI a B64. " + e.getMessage());
				
				if(res.getCodResultado() == null) {
					res.setCodResultado(new BigInteger("101"));
					res.setDesResultado("Error al codificar el Doc ENI a B64");
				}
			}
		}
		
		if(tipoResultado.equals(EnumTipoResultado._JUSTI) || tipoResultado.equals(EnumTipoResultado._TODO)) {
			
			try{
				res.setJustificante(SIAUtils.codificarBase64(generaJustificante(altaDoc, ora)));
			
			} catch(RemoteException e) {
				
				SIALogger.println(1, "ADENI --> Error al generar el justificante. " + e.getMessage());
				
				if(res.getCodResultado() == null) {
					res.setCodResultado(new BigInteger("853"));
					res.setDesResultado("Error al generar el justificante");
				}
			} catch(SIAException e) {
				
				SIALogger.println(1, "ADENI --> Error al codificar el justificante a B64. " + e.getMessage());
				
				if(res.getCodResultado() == null) {
					res.setCodResultado(new BigInteger("101"));
					res.setDesResultado("Error al codificar el justificante ENI a B64");
				}
			}
		}
		
		if(res.getCodResultado() == null) {
			res.setCodResultado(new BigInteger("000"));
			res.setDesResultado("OK");
		}
		
		return res;
		
	}
	
	/**
	 * Builds a signed XML receipt holding a digest of the ENI document. The signing credentials
	 * come from the keystore row for DEFAULT/DEFAULT. A provider of "BC" (any case) means the
	 * row's path is a file and interface 4 is used; any other provider name is passed as the path
	 * with interface 8. The same path and password are given for both credential slots of
	 * crearJustificanteXML.
	 */
	public static byte[] generaJustificante(ENIAltaDocumento altaDoc, ENIOracle ora) throws RemoteException {
			    
		String aplicacion = altaDoc.getSistema();
		    if(altaDoc.getFirmaServidor() ==  null || ! altaDoc.getFirmaServidor().equals("DEFECTO")) {
		    	aplicacion = altaDoc.getFirmaServidor();
		     
		    }
		    
		    String sistema = altaDoc.getSistema();
		    
		     String rutaP12 = null;
		     String pwdP12 = null;
		     String nombreClaveFirma = null;
		     
		     int interfazFirma = 4;
		     
		     
		     
		     try {
		    	 SiaBD con = null;
		    	 try {
			    	 con = BaseJDBCDaoImpl.getSiaBDConnection();
			    	 con.empezarTransaccion();
			    	 FirmanteKeyStoreMgrImpl firmanteKeyStoreMgrImpl = FirmanteKeyStoreMgrImpl.getInstance(con.getConexionInterna());
			    	 FirmanteEntity firmanteEntity = firmanteKeyStoreMgrImpl.findFirmante("DEFAULT", "DEFAULT");

			    	 if("BC".equalsIgnoreCase(firmanteEntity.getProveedor())){
			    		 rutaP12 = firmanteEntity.getRuta();
			    		 interfazFirma = 4;
			    	 } else {
			    		  rutaP12 = firmanteEntity.getProveedor();
			    		 interfazFirma = 8; 
			    	 }
			    	 
			    	 pwdP12 = firmanteEntity.getPass();
			    	 nombreClaveFirma = firmanteEntity.getAlias();
			    } catch(Exception e) {
		    		
			    	SIALogger.println(1, "No se ha podido averiguar el certificado con el que debe firmar el servicio. Mensaje: " + e.getMessage());
		    		
		    		// Every lookup failure leaves the inner block as a 850 RemoteException. The
		    		// finally block ends the transaction with false and returns the connection.
		    		throw new RemoteException("850###No se ha podido averiguar el certificado con el que debe firmar el servicio. Mensaje: " + e.getMessage(), e);
		    	} finally {
		    		if(con != null) {
		    			con.finalizarTransaccion(false);
		    			BaseJDBCDaoImpl.releaseSiaBDConnection(con);
		    		}
		    		
		    	}	
		     } catch(Exception e) {
		    		
		    		SIALogger.println(1, "Excepción al generar la firma noXML." + e.getMessage());
		    		if(e instanceof RemoteException) {
		    			throw (RemoteException) e;
		    		}
		    
		    }
		     
	
		 byte[] justiXml = null;
		 try {
	
			 // The digest is computed over the stored ENI document bytes, and the receipt is
			 // signed with SHA256withRSA. An SIAException here becomes code 802.
			 byte[] hashDoc = JustificanteXML.obtenerResumenDeDoc(altaDoc.getDocENI());
			 justiXml = JustificanteXML.crearJustificanteXML(altaDoc.getIdSgife(), hashDoc, rutaP12, pwdP12, rutaP12, pwdP12, nombreClaveFirma, nombreClaveFirma, interfazFirma, null, false, "SHA256withRSA");
		 } catch(SIAException e2) {
			 throw new RemoteException("802###Problema al generar justificante del documento " + e2.getDescription());
		 }
	     
	     return justiXml;
	}

	/**
	 * Checks that the declared signatures match the number counted in the payload. With no
	 * declared signatures it accepts. With a server signature, one extra signature is expected:
	 * for example, 2 declared with firmaServidor true requires getNumFirmas() == 3, while with
	 * firmaServidor false it requires exactly 2.
	 */
	public static boolean validaDatosFirmas(TipoDocumento td, ENIAltaDocumento altaDoc, boolean firmaServidor) {
		
		if(td.getFirmas() == null || td.getFirmas().getFirmas() == null || td.getFirmas().getFirmas().length == 0) {
			
				return true;
		}
	
		if(td.getFirmas().getFirmas().length != altaDoc.getNumFirmas() && ! firmaServidor) {

			return false;
		}
		
		if(td.getFirmas().getFirmas().length + 1 != altaDoc.getNumFirmas() && firmaServidor) {

			return false;
		}
	
		
		
		return true;
	}
	
	/**
	 * Queues the document for PDF conversion. ENI ids ending in SGFCA or SGFCE are skipped.
	 * Otherwise it extracts the signed content, hashes it, gathers signer data, and inserts a row
	 * whose form depends on the system's conversion type. Any failure inside the try is rethrown
	 * as SIAException.
	 */
	public static void addDocFaroConversorPDF(ENIAltaDocumento altaDoc, ENIOracle ora) throws SIAException {
	
		SIALogger.println(3, "Insertamos el documento en la tabla FAROCONVERSIONPDF"); 
		
		if(altaDoc.getIdENI().substring(altaDoc.getIdENI().length()-5).equals("SGFCA") || altaDoc.getIdENI().substring(altaDoc.getIdENI().length()-5).equals("SGFCE")) {
			
			SIALogger.println(3, "No guardamos en FAROCONVERSION por ser copia electrónica o autentica generada por nosotros"); 
			
			return;
		}
		
		
		try {
			int tipoConversion = ora.getTipoConversion(altaDoc.getSistema());
	
			String uuid = ora.getUUID(altaDoc.getIdSgife());
			byte[] bDoc = null;

			String tmimeFinal = altaDoc.getFormato().getTipoMime();
			
			
			String nombreDoc = uuid+"_"+altaDoc.getSistema()+"_"+altaDoc.getNombreDoc();

			int tContenedor = -1;
			
			
			// The container value recorded with the row follows the detector code. For 31, the
			// CAdES data are extracted and the container is 3. For 211, the whole PDF is sent and
			// the container is 4. For anything else, UtilVisualizar supplies name, MIME type and
			// bytes, and the container is 0.
			if(altaDoc.getFormato().getTipoFirma() == 31) {
				
				SimpleCAdESVerificator s = new SimpleCAdESVerificator();
	
				bDoc = s.extractData(altaDoc.getValorBinario());

				
				tContenedor = 3;
	
				
			} else if(altaDoc.getFormato().getTipoFirma() == 211) {
				
				bDoc = altaDoc.getValorBinario();
				
				tContenedor = 4;
				
			} else {			
			
				HashMap res = UtilVisualizar.extraerDocumentoOriginal(uuid, true, altaDoc.getFormato().getTipoMime(), altaDoc.getValorBinario(), altaDoc.getSistema(), altaDoc.getSistema());
				
				nombreDoc = (String) res.get("NOMBRE");
				tmimeFinal = (String) res.get("TMIME");
				bDoc = (byte[]) res.get("DOC");	
				
				tContenedor = 0;
			}
	
			SIALogger.println(3, "Nombre del doc ... " + nombreDoc);
			
			// The name is cleaned by the database helper. The hash is SHA over the extracted
			// bytes, Base64-encoded, so it describes the content sent for conversion, not the
			// signed payload.
			nombreDoc = ora.limpiaNombre(nombreDoc);
			byte[] hash = SIACryptoUtils.realizarHash(bDoc, "SHA");
			String hashB64 = new String(SIAUtils.codificarBase64(hash));
			
			String firmantes = "";			
		
			
			// A conversion type of 0 still inserts a row, with no bytes and no signers, marked "I"
			// with an explanatory message. Any other value inserts a full row, with or without the
			// original bytes depending on isAlmacenarOriginales().
			if(tipoConversion != 0) {
	
				try {
					
					if( altaDoc.getFormato().getTipoFirma() == 31 || altaDoc.getFormato().getTipoFirma() == 211) {
						// For codes 31 and 211, signers come from the stored signature structure;
						// otherwise they are read from the XAdES bytes. A failure here is logged
						// and leaves firmantes empty, so the conversion row is still written.
						firmantes = UtilVisualizar.obtenerDatosFirmantesCP(altaDoc.getEstFirmas(), altaDoc.getSistema());
					} else {
						
						firmantes = UtilVisualizar.obtenerDatosFirmantes(altaDoc.getValorBinario(), altaDoc.getSistema());
					}
				} catch (SIAException e) {
					e.printStackTrace();
					
					SIALogger.println(1, "No se han obtenido los firmantes correctamente. " + e.getMessage() );
				}
			
			
			
				// The extra PDF text is appended with "$$" as separator. For example, signers "A"
				// with info " X " become "A$$X", and empty signers with the same info become just
				// "X".
				if(altaDoc.getInfoAdicionalPDF() != null && ! altaDoc.getInfoAdicionalPDF().trim().equalsIgnoreCase("")) {
					
					if(firmantes == null) {
						firmantes = new String();
					}
						
					firmantes = firmantes.trim();
	
					if(firmantes.equalsIgnoreCase("")) {
						firmantes += altaDoc.getInfoAdicionalPDF().trim();
					} else {
						firmantes += "$$" + altaDoc.getInfoAdicionalPDF().trim();
					}
				}
	
				SIALogger.println(2, "FAROCONVERSORPDF - bDoc " + bDoc.length);
	
				if (ora.isAlmacenarOriginales()) {
					ora.insertarDocFaroConversorPDFConOriginal(uuid, bDoc, altaDoc.getPosicionFirma(), null, "0", tContenedor, altaDoc.getSistema(), tmimeFinal, firmantes, hashB64, altaDoc.getSistema(), nombreDoc);
				} else {
					ora.insertarDocFaroConversorPDFSinOriginal(uuid, altaDoc.getPosicionFirma(), null, "0", tContenedor, altaDoc.getSistema(), tmimeFinal, firmantes, hashB64, altaDoc.getSistema(), nombreDoc);
				}
	
			} else {
				ora.insertarDocFaroConversorPDF(uuid, null, altaDoc.getPosicionFirma(), "0", tContenedor, altaDoc.getSistema(), tmimeFinal, firmantes, hashB64, altaDoc.getSistema(), nombreDoc, "I", "Se invalido por el tipo de conversion configurado");
			}
	
		} catch(Exception e) {
			
			SIALogger.println(1, "El documento no ha podido ser almacenado en la tabla FAROCONVERSORPDF. " + e.getMessage());
			
			throw new SIAException("El documento no ha podido ser almacenado en la tabla FAROCONVERSORPDF. " + e.getMessage());
	
		}
			
	}


	
	/**
	 * Normalises a document-type value before fromValue. Longer than 2 characters is used as
	 * given, 1 character gets "TD0" ("5" becomes "TD05"), and 2 characters get "TD" ("12" becomes
	 * "TD12"). Null or empty input, or a value fromValue rejects (which is logged), returns null.
	 */
	public static EnumTipoDocumental getTipoDocumental(String valorTD) {
		
		EnumTipoDocumental td = null;
		
		if(valorTD == null || valorTD.length() == 0) {
			return td;
		}
		
		try {
			
			if(valorTD.length() > 2) {
				td = EnumTipoDocumental.fromValue(valorTD);
			} else if(valorTD.length() == 1) {
				
				td = EnumTipoDocumental.fromValue("TD0" + valorTD);

			} else {
				td = EnumTipoDocumental.fromValue("TD" + valorTD);
			}
	
		} catch(Exception e) {
		
			SIALogger.println(1, "No existe el tipo documental: " + valorTD);
		
		}
		
		
		return td;
		
	}
	
	
	/**
	 * Same normalisation as getTipoDocumental with the "EE" prefix: "2" becomes "EE02". Unknown
	 * values are logged and give null.
	 */
	public static EnumEstadoElaboracion getEstadoElaboracion(String valorEE) {
	
		EnumEstadoElaboracion ee = null;
		
		if(valorEE == null || valorEE.length() == 0) {
			return ee;
		}
		
		
		try {
			
			if(valorEE.length() > 2) {
				ee = EnumEstadoElaboracion.fromValue(valorEE);
			} else if(valorEE.length() == 1) {
				ee = EnumEstadoElaboracion.fromValue("EE0" + valorEE);
			} else {
				ee = EnumEstadoElaboracion.fromValue("EE" + valorEE);		
			}
		} catch(Exception e) {
		
			SIALogger.println(1, "No existe el estado elaboración: " + valorEE);		
		}
		return ee;	
	}
	
	/**
	 * Same normalisation with the "TF" prefix: "6" becomes "TF06". Null, empty or unknown input
	 * gives null.
	 */
	public static EnumTipoFirma getTipoFirma(String valorTF) {
		
		EnumTipoFirma tf = null;
		
		if(valorTF == null || valorTF.length() == 0) {
			return tf;
		}
		try {
			if(valorTF.length() > 2) {
				tf = EnumTipoFirma.fromValue(valorTF);
			} else if(valorTF.length() == 1) {
				tf = EnumTipoFirma.fromValue("TF0" + valorTF);
			} else {
				tf = EnumTipoFirma.fromValue("TF" + valorTF);		
			}
			
		} catch(Exception e) {
		
			SIALogger.println(1, "No existe el tipo firma: " + valorTF);		
		}
		return tf;	
	}
	

	/**
	 * Returns the merged metadata only when aModificar changes something. The copy starts from
	 * actuales and takes each field that aModificar supplies with a different value. Null means
	 * either no change or that an input, or a mandatory current field, is missing, so callers
	 * cannot tell those apart. Organ entries carry codes only, without descriptions.
	 */
	public static ENIAltaDocumento comparaMetadatos(TipoMetadatos actuales, TipoMetadatos aModificar) {
		
	
		
		if(actuales == null || aModificar == null) {
		
			return null;
		}
		
		if(actuales.getVersionNTI() == null || actuales.getOrgano() == null || actuales.getOrgano().length <= 0 || actuales.getFechaCaptura() == null || actuales.getOrigenCiudadanoAdministracion() == null || actuales.getEstadoElaboracion() == null || actuales.getEstadoElaboracion().getValorEstadoElaboracion() == null || actuales.getTipoDocumental() == null) {
		
			return null;
			
		}		
		
		ENIAltaDocumento ead = new ENIAltaDocumento();

		
		ead.setVersionNTI(actuales.getVersionNTI());
		
		ENIOrgano[] orgs = new ENIOrgano[actuales.getOrgano().length];
		
		for(int i = 0; i < actuales.getOrgano().length; i++) {
		
			ENIOrgano org = new ENIOrgano();
			
			org.setCodOrgano(actuales.getOrgano()[i]);
			
			orgs[i] = org;
			
		}
		ead.setOrganos(orgs);
		ead.setFechaCaptura(actuales.getFechaCaptura().getTime());
		ead.setOrigenCiudadanoAdministracion(actuales.getOrigenCiudadanoAdministracion());
		ead.setValorEstadoElaboracion(actuales.getEstadoElaboracion().getValorEstadoElaboracion());
		ead.setTipoDocumental(actuales.getTipoDocumental());
		
		
		boolean algunCambio = false;
		// An empty version string in aModificar counts as "not supplied", not as a change.
		if(aModificar.getVersionNTI() != null && aModificar.getVersionNTI().length() > 0 && ! aModificar.getVersionNTI().equals(actuales.getVersionNTI())) {
			algunCambio = true;
			ead.setVersionNTI(aModificar.getVersionNTI());		
		}
		
		if(aModificar.getOrgano() != null && aModificar.getOrgano().length > 0) {
		
			ENIOrgano[] orgsMod = new ENIOrgano[aModificar.getOrgano().length];
			
			for(int i = 0; i < aModificar.getOrgano().length; i++) {
			
				ENIOrgano org = new ENIOrgano();
				
				org.setCodOrgano(aModificar.getOrgano()[i]);
				
				orgsMod[i] = org;
				
			}
			
			// A different organ count replaces the whole list. With the same count, entries are
			// compared by position, so ["A","B"] against ["B","A"] counts as a change.
			if(aModificar.getOrgano().length != actuales.getOrgano().length) {

				algunCambio = true;
				ead.setOrganos(orgsMod);
			} else {
			
				for(int i = 0; i < aModificar.getOrgano().length; i++) {
				
					if(! aModificar.getOrgano()[i].equals(actuales.getOrgano()[i])) {

						algunCambio = true;
						ead.setOrganos(orgsMod);
					}
				}
			}
		}
		
		
		if(aModificar.getFechaCaptura() != null && ! aModificar.getFechaCaptura().equals(actuales.getFechaCaptura())) {
			algunCambio = true;
			ead.setFechaCaptura(aModificar.getFechaCaptura().getTime());		
		}
		
		if(aModificar.getOrigenCiudadanoAdministracion() != null && ! aModificar.getOrigenCiudadanoAdministracion().equals(actuales.getOrigenCiudadanoAdministracion())) {
			algunCambio = true;
			ead.setOrigenCiudadanoAdministracion(aModificar.getOrigenCiudadanoAdministracion());		
		}
		
		if(aModificar.getEstadoElaboracion() != null && aModificar.getEstadoElaboracion().getValorEstadoElaboracion() != null && ! aModificar.getEstadoElaboracion().getValorEstadoElaboracion().equals(actuales.getEstadoElaboracion().getValorEstadoElaboracion())) {
			algunCambio = true;
			ead.setValorEstadoElaboracion(aModificar.getEstadoElaboracion().getValorEstadoElaboracion());		
		}
		
		if(aModificar.getTipoDocumental() != null && ! aModificar.getTipoDocumental().equals(actuales.getTipoDocumental())) {
			algunCambio = true;
			ead.setTipoDocumental(aModificar.getTipoDocumental());		
		}
		
		if(algunCambio) {
			return ead;
		}
		
		return null;
		
	}
	
	
	/**
	 * Linear search by exact, case-sensitive name. Null entries in the array are skipped, and a
	 * null container, name or array returns false.
	 */
	public static boolean contieneMetadato(TipoMetadatosAdicionales metAdic, String nombreMet) {
		
		if(metAdic == null || nombreMet == null) {
			return false;
		}
		
		if(metAdic.getMetadatoAdicional() == null || metAdic.getMetadatoAdicional().length == 0) {
			return false;
		}
	
		TipoMetadatoAdicional[] mad = metAdic.getMetadatoAdicional();
		
		for(int i = 0; i < mad.length; i++) {
		
		
			if(mad[i] == null) {
		
				continue;
			}
		
			if(nombreMet.equals(mad[i].getNombre())) {
		
				return true;
			}
		}
	
		return false;
	}

	
	private static boolean compruebaResolucion(String res) {
		
		// Accepts "<3+ digits> x <3+ digits> ppp", with optional spaces and any case for x and p;
		// for example "300x300ppp" or "1200 X 600 PPP". Otherwise the value must parse as an
		// integer of at least 200: "200" passes, while "150" and "abc" fail.
		Pattern pat = Pattern.compile("^[0-9]{3,}[\\s]*[x|X][\\s]*[0-9]{3,}[\\s]*[p|P][p|P][p|P]$");
		Matcher mat = pat.matcher(res);
		
		if(mat.matches()) {
			return true;
		}
		
		try {
			
			if((new Integer(res)).intValue() >= 200) {
				return true;
			}
			
		} catch(Exception e) {}
		
		
		
		return false;
	}

	
	/**
	 * Applies only to documents in the state held by COPIA_AUTENTICA_DOC_ORIGINAL. Resolution is
	 * required (329) and must pass compruebaResolucion (328). Logical size is required (329) and
	 * so is its unit (330). The language defaults to "es" and must be a 2-character code.
	 */
	public static void compruebaCopiaAutentica(ENIAltaDocumento ad) throws RemoteException {
		
		if(ad.getIdEstadoElaboracion() != COPIA_AUTENTICA_DOC_ORIGINAL) {
		
			return;
		}
		
		String res = ad.getMetadatoComplementario(RESOLUCION);
			
		if(res == null || res.length() == 0) {

			SIALogger.println(1, "El metadato Resolucion (" + RESOLUCION + ") es obligatorio");
			throw new RemoteException("329###El metadato Resolucion (" + RESOLUCION + ") es obligatorio.");
		}

		if(! compruebaResolucion(res)) {

			throw new RemoteException("328###La resolucion es incorrecta. Debe ser un numero no inferior a 200, o cumplir con el patron definido por NTI.");
		}
		
		
		String tamL = ad.getMetadatoComplementario(TAM_LOGICO);
		
		if(tamL == null || tamL.length() == 0) {

			SIALogger.println(1, "El tamaño logico es obligatorio");
			throw new RemoteException("329###El tamaño logico es obligatorio.");
		}

		String ud = ad.getMetadatoComplementario(TAM_LOGICO_UD);
		if(ud == null || ud.length() == 0) {

			SIALogger.println(1, "La unidad del tamaño logico es obligatoria");
			throw new RemoteException("330###La unidad del tamaño logico es obligatoria.");
		}
		
		String idioma = ad.getMetadatoComplementario(IDIOMA);
		if(idioma == null) {
			idioma = "es";
			SIALogger.println(3, "No viene el idioma de la copia. Por defecto es");
		}
		// Only leading and trailing spaces are dropped. The trimmed code must then be exactly 2
		// characters, so "esp" or "e" fail with 330.
		idioma = idioma.trim();
		
		if(idioma.length() != 2) {

			SIALogger.println(1, "El idioma no es correcto");
			throw new RemoteException("330###Se debe indicar el idioma con el codigo de dos caracteres correspondiente segun ISO 639-1 o ISO 3166-1.");
		
		}
		
		boolean idiomaCorrecto = false;
		
		idioma = idioma.toLowerCase();
		
		// The code is tried first as a lower-case ISO language from Locale, then as an upper-case
		// ISO country. For example, "EN" is stored as "en", while "US" is not a language and is
		// stored as "US".
		if(Arrays.asList(Locale.getISOLanguages()).contains(idioma)) {
			idiomaCorrecto = true;
		}
		
		if(! idiomaCorrecto) {
			
			idioma = idioma.toUpperCase();
			
			if(Arrays.asList(Locale.getISOCountries()).contains(idioma)) {
				idiomaCorrecto = true;
			}
		}

		if(! idiomaCorrecto) {
		
			SIALogger.println(1, "El idioma no es correcto");
			throw new RemoteException("330###Se debe indicar el idioma con el codigo de dos caracteres correspondiente segun ISO 639-1 o ISO 3166-1.");
		}
		 
		
		// The normalised code replaces the caller's value in the map, so generaInsideENI later
		// emits the cleaned value.
		ad.getMetadatosComplementarios().put(IDIOMA, idioma);
	}


	/**
	 * Parses the ENI bytes (331 on failure) and delegates to the EniDocumento overload.
	 */
	public static byte[] extraeDocFirmado(byte[] docENI, int tContenedor) throws RemoteException {
		
		EniDocumento eniDoc = getEniDocumento(docENI);
	
		return extraeDocFirmado(eniDoc, tContenedor);			
	}
	

	/**
	 * Returns the signed payload stored in the ENI content. Container 0 takes the CDATA bytes.
	 * Containers 3 and 4 decode the Base64 binary value, with 332 on failure. Any other value,
	 * such as the -1 from validarDocumentoENI, tries CDATA, then Base64, then serialises the first
	 * embedded XML node as UTF-8.
	 */
	public static byte[] extraeDocFirmado(EniDocumento eniDoc, int tContenedor) throws RemoteException {

		SIALogger.println(1, "Se va a extraer el documento firmado del documento ENI.");
		
		byte[] res = null;		
		
		if(tContenedor == 0) {
					
			res = eniDoc.getContenido().getCDATABytes();		
		
		} else if( tContenedor == 3 || tContenedor == 4) {
			
			SIALogger.println(1, "Se va a extraer el documento firmado del documento ENI. CADES/PADES");
	
			
			String resB64 = eniDoc.getContenido().getValorBinario();
			
			try {
				res = SIAUtils.decodificarBase64(resB64);
			} catch(SIAException e) {
				
				throw new RemoteException("332###Error al extraer el documento firmado del documento ENI." + e.getDescription());

				
			}
			
		} else {
			
			res = eniDoc.getContenido().getCDATABytes();		
			if(res == null || res.length == 0) {
				String resB64 = eniDoc.getContenido().getValorBinario();
				
				try {
					res = SIAUtils.decodificarBase64(resB64);
					
				} catch(SIAException e) {
					
					SIALogger.println(1, "Error al extraer el documento firmado del documento ENI." + e.getDescription());
					
					throw new RemoteException("332###Error al extraer el documento firmado del documento ENI." + e.getDescription());
			
				}
				
			}
			
			
			// Last fallback for XML kept as child nodes rather than CDATA. The node is imported
			// into a fresh document before serialising. If this fails, the exception is printed
			// and null is returned.
			if(res == null || res.length == 0) {
			
				
				try {
		              Document doc = SIAXMLUtils.crearDocument();

		
		              Node auxNode = eniDoc.getContenido().getDatosXML().item(0);
		              
		              
		              
				      doc.appendChild(doc.importNode(auxNode, true));
				      res = SIAXMLUtils.docToBinary(doc, "UTF-8");
				      
				      
				    } catch (Exception e) {
				      e.printStackTrace();
				    }
				    
			}
			
		}
		
		
		return res;
	}
	
	/**
	 * Builds a DOM with ExtractDocumentUtils and parses it from its root element. Only
	 * ParserException is mapped, to code 331.
	 */
	public static EniDocumento getEniDocumento(byte[] docENI) throws RemoteException {
		
		Document doc = ExtractDocumentUtils.bytes2DOM(docENI);
		
		
		EniDocumento eniDoc = new EniDocumento();
		try {
			eniDoc.parse(doc.getDocumentElement(), doc);			
		} catch(ParserException e) {
		
			SIALogger.println(1, "Doc ENI incorrecto: " + e.getMessage());
			
			throw new RemoteException("331###Doc ENI incorrecto.");
		}

		return eniDoc;
		
	}

	/**
	 * Appends the document to a fresh namespace-aware DOM and serialises it in the requested
	 * encoding. Any failure is rethrown as a plain Exception whose message starts with the Spanish
	 * error text.
	 */
	public static byte[] getXMLDocENI(EniDocumento docEni, String encoding) throws Exception {
	
			
							
		try {
			
			DocumentBuilderFactory factory = DocumentBuilderFactory.newInstance();
			factory.setNamespaceAware(true);
			DocumentBuilder builder = factory.newDocumentBuilder();
			Document doc = builder.newDocument();
			docEni.appendTo(doc, doc.getDocumentElement());
			
			return SIAXMLUtils.docToBinary(doc, encoding);
		
		} catch(Exception e) {
	
			throw new Exception("Error al obtener el XML ENI." + e.getMessage());
		}
		
	}

	
	public static void main(String args[]) throws SIAException, RemoteException {
		
	}
	
	/**
	 * Reverses generaInsideENI. It reads an Inside document, re-serialises its embedded ENI
	 * document using the encoding declared in the Inside bytes, and copies each additional
	 * metadatum into a TipoMetadatoAdicional in the same order. Any failure is reported as code
	 * 332.
	 */
	public static DocumentoPregeneradoENI extraeInfoDocInside(byte[] docInside) throws RemoteException {
		
		
		DocumentoPregeneradoENI docPre = new DocumentoPregeneradoENI();
		
		
		try {
			InsideDocument id = InsideDocument.getDocumentoInsideFromBytes(docInside);
			
			
			EniDocumento eniDoc = id.getEniDocumento();

			
			
			DocumentBuilderFactory factory = DocumentBuilderFactory
					.newInstance();
			factory.setNamespaceAware(true);

			DocumentBuilder builder = factory.newDocumentBuilder();

			Document doc = builder.newDocument();

			eniDoc.appendTo(doc, doc.getDocumentElement());

			byte[] eniB = SIAXMLUtils.docToBinary(doc, ExtractDocumentUtils.getXMLEncoding(docInside));

			docPre.setDocENI(eniB);
			
			
			MetadatoSimple[] ms = id.getMetadatosAdicionales();
			
			
			
			TipoMetadatoAdicional[] ma = new TipoMetadatoAdicional[ms.length];
			
			
			TipoMetadatoAdicional mad = null;
			
			
			for(int i = 0; i < ms.length; i++) {
				mad = new TipoMetadatoAdicional();

				
				mad.setNombre(ms[i].getName());
				mad.setValor(ms[i].getValor());
				
				
				ma[i] = mad;
				
			}
			
			TipoMetadatosAdicionales tma = new TipoMetadatosAdicionales();
			tma.setMetadatoAdicional(ma);
			
			
			
			docPre.setMetadatos(tma);
			
		} catch(Exception e) {
			e.printStackTrace();
		
			SIALogger.println(1, "Error al parsear el doc Inside: " + e.getMessage());
		
			throw new RemoteException("332###Error al parsear el doc Inside.");
		}
		
		
		
		return docPre;
	}
	
	
	/**
	 * Detector codes 2, 21 and 211 map straight to PDF without calling Tika. Code 12 only prints a
	 * trace and then falls through, like every other code, to content sniffing in detectTipoMime.
	 */
	public static String obtenerTipoMimeOriginal(byte[] datos) {
		
		int i = ENIDetector.detectFormat(datos);
		
		switch (i) {
		case 2: {
			return MIME_PDF;
		}
		case 12:{
			System.out.println("ENI");
			break;
		}
		case 21:{
			return MIME_PDF;
		}
		case 211: {

			return MIME_PDF;
		}
		default:
			break;
		}
		
		return detectTipoMime(datos);
		
	}


	public static String detectTipoMime(byte[] datos) {
	
		// Tika only names the generic OOXML zip or OLE container for Office files. Those two
		// results are refined by looking inside the bytes, and every other result is returned as
		// Tika gave it.
		Tika t = new Tika();
		
		String tikaName  = t.detect(datos);	 
		
		if(tikaName.equals("application/x-tika-ooxml")) {
			tikaName = identificaOpenOffice(datos);
		} else if (tikaName.equals("application/x-tika-msoffice")) {
			tikaName = identificaOffice(datos);
		}
		
		return tikaName;
	}
	/**
	 * Determina el tipo de fichero de una colección de doc. Office (sin xml).
	 */
	public static String identificaOffice(byte[] datos) {
	
		
		// Tests run in this order and the first match wins: mail, then Word, then Excel, then
		// PowerPoint. A file containing both mail markers is therefore reported as a mail even if
		// an Excel marker also appears.
		if(findCadena(MSG_MSG1, datos) && findCadena(MSG_MSG2, datos)) {
			return TMIME_MSG;
		} else if(findCadena(DOC_WORD_1, datos) && findCadena(DOC_WORD_2, datos)) {
			return TMIME_DOC;
		} else if(findCadena(XLS_EXCEl, datos)) {
			return TMIME_XLS;
		} else if(findCadena(PPT_POWERPOINT, datos)) {
			return TMIME_PPT;
		} 
	
		return TMIME_OFF;
	}
	
	
	
	
	/**
	 * Determina el tipo de fichero de una colección de doc. Office con XML.
	 */
	public static String identificaOpenOffice(byte[] datos) {

		// Falls back to the generic OOXML type when the content-types entry is missing, has no
		// Override, names an unknown folder, or any exception occurs (logged).
		String ret = TMIME_OFFX;
		
		try {
			
			ZipInputStream  zis = new ZipInputStream(new ByteArrayInputStream(datos));

			ZipEntry  entry = zis.getNextEntry();
			boolean encontrado = false;

			// Entries are skipped until [Content_Types].xml. At that point the zip stream is
			// positioned on that entry, so builder.parse(zis) reads only its XML. Setting
			// encontrado ends the loop after that one parse.
			while(entry != null && ! encontrado) {
			
				if(entry.getName().equals(CONTENT_TYPES)) {
					encontrado = true;

					
			
				} else { 
					  entry = zis.getNextEntry();	
					  continue;
					
				}
				
				
				
				DocumentBuilderFactory factory = DocumentBuilderFactory.newInstance();
				factory.setNamespaceAware(true);
				factory.setFeature("http://xml.org/sax/features/external-general-entities", false);
				factory.setFeature("http://xml.org/sax/features/external-parameter-entities", false);
				factory.setFeature("http://apache.org/xml/features/nonvalidating/load-external-dtd", false);
				factory.setXIncludeAware(false);
				DocumentBuilder builder = factory.newDocumentBuilder();
				Document document = builder.parse(zis);
				
				
				
				
				Element element = document.getDocumentElement();				
				NodeList lista = element.getElementsByTagName(OVERRIDE);
				Element override =  (Element) lista.item(0);
				System.out.println("Element " + override.getAttribute(ATT_PartName));
				// A PartName like "/word/document.xml" splits into "", "word" and "document.xml",
				// so element 1 is the top-level folder. Only the first Override element is
				// consulted.
				String[] trozos = override.getAttribute(ATT_PartName).split("/");
				
				
				System.out.println(trozos[1]);
			
			
				if(trozos[1].equalsIgnoreCase(DOCX_WORD)) {
					ret = TMIME_DOCX;
				} else if(trozos[1].equalsIgnoreCase(XLSX_EXCEL)) {
					
					ret = TMIME_XLSX;
				
				} else if(trozos[1].equalsIgnoreCase(PPTX_POWERPOINT)) {
					
					ret = TMIME_PPTX;
				}
				
			}
			
			
		} catch(Exception e) {
		
			SIALogger.println(1, "Error en identificar OO: " + e.getMessage());
	
		
		}
		

	
		return ret;
		
	}
	
	
	
	
	
	/**
	 * Streams the data in 1024-byte blocks and matches str's bytes in the platform default
	 * charset, one byte at a time. On a mismatch after a partial match, the match index resets and
	 * the same byte is compared again without advancing. The partial index is not reset between
	 * blocks, so a match can span a block boundary. Null data returns false, and exceptions are
	 * logged and give false.
	 */
	public static boolean findCadena(String str, byte[] datos) {

		if(datos == null) {
			return false;
		}
		
		boolean ret = false;
		ByteArrayInputStream is = new ByteArrayInputStream(datos);

		
		try {
			
			byte[] buffer = new byte[1024];
			
			int indexCadena = 0;
			int longitudDatos = buffer.length;
			int indexBuffer = 0;
			
			boolean vieneDePosibleCadena = false;
			boolean incrementar = true;
		

			byte[] cadena = str.getBytes(Charset.defaultCharset());
			
		
			
			// Reading continues while the previous read filled the whole buffer. A short final
			// read, or -1 when the length is an exact multiple of 1024, ends the scan after that
			// block.
			while(longitudDatos == buffer.length) {
		
				longitudDatos = is.read(buffer);
			
				indexBuffer = 0;
		
				while(indexBuffer < longitudDatos) {
					
	
					if(buffer[indexBuffer] == cadena[indexCadena]) {
	
					
						indexCadena++;
					
					
					
						if(indexCadena == cadena.length) {
					
							ret = true;				
							break;
	
						}
						
						vieneDePosibleCadena = true;
						incrementar = true;
			
					} else {
					
						if(vieneDePosibleCadena) {
						
							vieneDePosibleCadena = false;
							incrementar = false;
							indexCadena = 0;
						} else {

							incrementar = true;
						}
					}

					if(incrementar) {
						indexBuffer++;
					}
				}
				
				if(ret) {

					return ret;
				}
				
				indexBuffer = 0;
				
			}
		
						
		
		} catch(Exception e) {
		
			SIALogger.println(1, "Error en buscar cadena: " + e.getMessage());
		
		} finally {
		
			try {
				is.close();
			} catch(Exception closeException) {}
		}
		
	
	
		return ret;
	}

	
	/**
	 * Resolves the ENI format from the detected MIME type of the original content. Signed payloads
	 * are unwrapped first, with 335 on failure. No database format for the type gives 333. PDF is
	 * resolved as PDF/A or plain PDF by DetectPDFA, whatever the match count. Any other type with
	 * several matches is ambiguous (333), and a single match is returned.
	 */
	public static ENIFormato compruebaFormato(byte[] docFirmado, int formatoFirma, byte[] nombreFormato, boolean isFirma, ENIOracle ora) throws RemoteException {
		
	
		byte[] docOriginal = docFirmado;
		
		if(isFirma) {
			try {
				docOriginal = TratamientoFirmas.extraerDocumentoOriginal(formatoFirma, docFirmado);
			} catch(Exception e) {
			
				String mensaje = e.getMessage();
				
				if(e instanceof SIAException) {
					mensaje = ((SIAException) e).getDescription();
				}
				
				SIALogger.println(1, "No se ha podido obtener el doc original. " + mensaje);
			
				throw new RemoteException("335###No se ha podido obtener el doc original. " + mensaje);
			}
		}
		
		
		ENIFormato formatoENI = null;
	
		if(nombreFormato != null) {
			
			// A caller-supplied name is decoded and looked up here, so a bad name already fails
			// with 102 or 308 even though the returned format is chosen from detection.
			formatoENI = getENIFormato(nombreFormato, ora);
		}

		String tMime = detectTipoMime(docOriginal);

		ENIFormato formato = null;

		ArrayList formatos = ora.getFormatosENIByTipoMime(tMime);
		
		if(formatos.size() < 1) {
		
			throw new RemoteException("333###Formato de fichero no válido: " + tMime);
		
			
			
		} else if(tMime.equalsIgnoreCase(MIME_PDF)) {
		
			if(DetectPDFA.isPDFA(docOriginal)) {
				SIALogger.println(3, "Es un PDFA.");
			
				formato = ora.getFormatoENI("PDF/A");
			} else {
			
				formato = ora.getFormatoENI("PDF");
			}
		
		} else if(formatos.size() > 1) {
		
			throw new RemoteException("333###Formato de fichero ambiguo: " + tMime);
		
		} else {
			formato = (ENIFormato) formatos.get(0);
		}
		
		if(formatoENI != null) {
		
			boolean encontrado = false;
			for(int i = 0; i < formatos.size(); i++) {
				
				if(formatoENI.equals(formatos.get(i))) {
					encontrado = true;
				}
			}
		}
		
		return formato;
	}




	
	/**
	 * Validates an ENI document in two stages. The document is parsed (406), then its structure is
	 * checked with ENIFormatVal and SimpleGeneralVerifier (329 on exceptions, and a code-less
	 * message when the result is false). Finally the embedded signature is extracted through the
	 * generic path (-1) and checked by TratamientoFirmas.validarXPC, with 240 if it is invalid.
	 * When it returns, the result is true.
	 */
	public static boolean validarDocumentoENI(byte[] docB, String rutaCAIni, String sistema, String gestionXades) throws RemoteException {
		
		Document doc;
		try {
			doc = ExtractDocumentUtils.bytes2DOM(docB);
		
		
		} catch(Exception e) {
		
			
			SIALogger.println(1, "Error en la transformación del documento. " + e.getMessage());
		
			
			throw new RemoteException("406###Error en la transformación del documento. " + e.getMessage());
		}
		
		
		ENIFormatVal val = new ENIFormatVal();
		val.init();
		ValidaDocumentosENI vd = new ValidaDocumentosENI(new SimpleGeneralVerifier(), val);
		
		

		boolean result = false;
		
		try {
			result = vd.validaDocumentos(doc, false);
		} catch(EniValidationException e) {
			
			SIALogger.println(1, "Error en la validación del documento ENI. " + e.getMessage());
		
			
			
			throw new RemoteException("329###Error en la validación del documento ENI. " + e.getMessage());
		} catch(VerificationException v) {
		
			
			SIALogger.println(1, "Error en la verificación del documento. " + v.getMessage());
		
			
			
			throw new RemoteException("329###Error en la verificación del documento ENI. " + v.getMessage());
		}
		
		if(! result) {
		

			throw new RemoteException("El documento ENI no es válido.");
		}
		
		SIALogger.println(3, "El esquema ENI es válido. Compruebo ahora la firma.");
	    
		byte[] docFirma = extraeDocFirmado(docB, -1);
		
	
		ResValXPC resp = TratamientoFirmas.validarXPC(docFirma, false, rutaCAIni, sistema, gestionXades);
		if(resp.isValida()) {
		

			SIALogger.println(3, "Firma válida.");
		} else {
		
			throw new RemoteException("240###Se ha producido un problema en el proceso de validación. El documento ENI no es válido.");
		}
		
		return result;
		
	}
	
	/**
	 * Prefixes a code and zero-pads a single character. For example, ("5","TD") gives "TD05" and
	 * ("12","TD") gives "TD12". Null gives null, and an empty code gives just the prefix.
	 */
	public static String rellenaCodigo(String cod, String inicio) {
	 
		if(cod == null) {
			return null;
		}
		
		String ret = null;
		if(cod.length() == 1) {
			ret = inicio + "0" + cod;
		} else {

			ret = inicio + cod;
		}

		return ret; 
	}

	/**
	 * Converts a signature-validation report into the SGIFE report format via Afirma2SGIFE. On any
	 * failure, it logs and returns the unconverted report's UTF-8 bytes, so the caller gets the
	 * original report instead of an error. With a null report, the return is null.
	 */
	public static byte[] convierteInformeASgife(byte[]  firma, String informeAfirma) {

		
		byte[] afirmareportData = null;
		
		try {
			afirmareportData = informeAfirma.getBytes("UTF-8");
			
			Afirma2SGIFE afirma2SGIFE = new Afirma2SGIFE(firma, afirmareportData);
	
			byte[] bResult = afirma2SGIFE.transform2SGIFEReport();
			 
		 
			return bResult;
			
		 
		} catch(Exception e) {
		
		
			SIALogger.println(1, "No se ha podido transformar al informe SGIFE: " + e.getMessage());
		
			return afirmareportData;
		}
		
	}
	
	/**
	 * Checks a caller ENI id of the form ES_<organ>_<yyyy>_<specific>. A null or empty id passes
	 * without checks. StringTokenizer drops empty tokens, so doubled underscores merge. Because
	 * the specific part cannot contain '_', such an id has 5 tokens and fails with 312.
	 */
	public static void compruebaIdENI(String id, String org, ENIOracle ora) throws RemoteException {
		
		if(id == null || id.length() <= 0) {		
			return;
		}
	
		StringTokenizer st = new StringTokenizer(id, "_");
		
		if(st.countTokens() != 4) {
			throw new RemoteException("312###Id ENI no válido.");
		}
		
		if(! st.nextToken().equals("ES")) {
			throw new RemoteException("313###El pais dentro del id del ENI no es ES.");
		}
		
		if(! st.nextToken().equals(org)) {
			throw new RemoteException("314###El organo dentro del id del ENI no coincide con el metadato ORGANO.");
		}
		
		
		String anioS = st.nextToken();
		if(anioS.length() != 4) {
			throw new RemoteException("315###El año dentro del id del ENI tiene que tener cuatro caracteres.");
		}
		
		int anio = 0;
		
		try {
			anio = (new Integer(anioS)).intValue();
		} catch(Exception e) {		
			throw new RemoteException("316###El año dentro del id del ENI tiene que ser un número.");
		}
		
		// The year may be any earlier 4-digit number but not later than the current year, taken
		// from the server clock.
		if(anio > (new Integer(new SimpleDateFormat("yyyy").format(new Date()))).intValue()) {
			throw new RemoteException("317###El año dentro del id del ENI no puede ser superior al actual.");
		}
		
	
		String idEspecifico = st.nextToken();
		// The specific part may exceed 30 characters only when it ends in SGFCE or SGFCA. The
		// duplicate check against the database runs last, so format errors are reported first.
		if(idEspecifico.length() > 30 && (! idEspecifico.endsWith("SGFCE")) && (! idEspecifico.endsWith("SGFCA"))) {
			throw new RemoteException("318###El id específico dentro del id del ENI no puede ser superior a 30 caracteres.");
		}
		
		if(ora.existeIdENI(id)) {
			throw new RemoteException("319###El id del ENI ya existe en sgife.");
		}
		
	}
	
/* **************************  SERVICIOS EXPEDIENTE ELECTRONICO ************************************************/

	
	public static TipoMetadatosExp compruebaTipoExpedienteApertura(TipoMetadatosExp metadatosEXP, ENIOracleExp ora)  throws RemoteException {
		

		// Validates and completes the metadata for opening a dossier, working on a copy built from
		// the caller's fields. At least one organ must resolve in the organ table. The identifier
		// is generated from the first organ, or checked if supplied. The date defaults to now and
		// may not be in the future. The classification must be a valid SIA code, and the state
		// defaults to E01. Each interested party must be a valid DNI or a known organ.
		TipoMetadatosExp mExp = new TipoMetadatosExp (
				metadatosEXP.getVersionNTI(), 
				metadatosEXP.getIdentificador(), 
				metadatosEXP.getOrgano(), 
				metadatosEXP.getFechaExpediente(), 
				metadatosEXP.getClasificacion(),  
				metadatosEXP.getEstado(),    
				metadatosEXP.getInteresado(),    
				metadatosEXP.getId());
					
		mExp.setVersionNTI(ENIUtil.EXP_VERSION_NTI);
				
				// Comprobación del metadato Organo
				StringBuffer listaOrganos = new StringBuffer();
				String []lista = mExp.getOrgano();

				
				int i=0;
				if (lista!=null) {				
					for ( i=0; i<lista.length; i++) {
						// Empty codes and codes without a description are skipped, so one
						// resolvable organ is enough to pass the 1000 check. The descriptions are
						// only concatenated for that check.
						if ( ! lista[i].isEmpty()) {
							String elOrgano = lista[i]; 
							String desOrgano = ora.findOrganoENIbyCodOrgano(elOrgano);
							if (desOrgano != null) {
								listaOrganos.append(desOrgano);
							}
						}
					}
							
					if (listaOrganos==null || listaOrganos.length()==0) {
						throw new RemoteException("1000###No viene ningún órgano");
					}
					
					// si tiene algo entonces es valido, y se usa el primero para el identificador
					String elOrgano = lista[0];					
					
					// The identifier is tied to lista[0], even when that entry was empty or did
					// not resolve in the loop above.
					if (mExp.getIdentificador()==null || mExp.getIdentificador().isEmpty()) {
						// NO vino identificador, hay que generarlo
						try {
							// Identifier generation uses a new ENIOracleExp instance rather than
							// the ora argument.
							ENIOracleExp orae = new ENIOracleExp();
							mExp.setIdentificador(orae.getIdentificadorExp(elOrgano));
						} catch (SQLException sql) {
							throw new RemoteException("1005###Error al generar identificador para el expediente");
						}
					} else {
						// vino id, hay que comprobarlo
						try {
							// Every specific compruebaIdENI code (312-319) is replaced by the
							// single code 1010.
							ENIUtil.compruebaIdENI(mExp.getIdentificador(),elOrgano, ora);
						} catch (RemoteException re) {
							throw new RemoteException("1010###El identificador no es valido");
						}
					}					
					
					// Comprobación de la fecha: no puede ser superior a la fecha actual.				
					Date ahora = new Date();
					if (mExp.getFechaExpediente()==null) {
						Calendar cal = new GregorianCalendar();
						cal.setTime(ahora);
						mExp.setFechaExpediente(cal);
					} else {
						Date lafecha = mExp.getFechaExpediente().getTime();
						// compruebo si esta fecha es posterior a ahora
						if (lafecha.after(ahora)) {
							throw new RemoteException("1020###Fecha Apertura Expediente futura");
						}			
					}
					
					
					// Comprobación de la Clasificación (Código SIA)
					if (! ora.isCodigoSIAValido(mExp.getClasificacion())) {
						throw new RemoteException("1025###Clasificacion (codigo SIA) no es válido");
					}
							
				
					// Comprobación del Estado del expediente
					EnumEstadoExpediente eee = mExp.getEstado();
					if (eee==null || eee.getValue()==null || eee.getValue().isEmpty()) {
						mExp.setEstado(EnumEstadoExpediente.E01);
					} else {
							
						try {
			
							// The returned value is discarded; the call only serves as a validity
							// check. Only IllegalStateException is mapped to 1030.
							EnumEstadoExpediente.fromValue(eee.getValue());
						
						} catch (IllegalStateException e) {
							throw new RemoteException("1030###Estado de Expediente no es válido");
						}			 
					}

					
					// Comprobación del metadato Interesado: debe ser un DNI o un órgano
					if (mExp.getInteresado()!=null)
						for ( i=0; i<mExp.getInteresado().length; i++ ) {
						
							// A party is first tested as a DNI. Only when it is not one must it
							// resolve as an organ; otherwise code 1045 is raised.
							if (mExp.getInteresado()[i] != null && ! esDNI(mExp.getInteresado()[i])) {
								elOrgano = mExp.getInteresado()[i];						
								if (elOrgano!=null) {
									String otroInt = ora.findOrganoENIbyCodOrgano(elOrgano);
									if (otroInt==null || otroInt.isEmpty()) {
										throw new RemoteException("1045###Interesado no es un DNI ni un Organo Valido");
									}
									
								}
								
							}
							
						}
					
		
	
				} else {
					throw new RemoteException("1000###No viene ningún órgano");
				}
			
		return mExp;
	}
	
	

	/**
	 * Valida si es o no es DNI
	 */
	private static boolean esDNI(String string) {
		// Upper-cases and trims the value, zero-pads it to 9 characters, and accepts it when
		// Validador.checkNif returns a positive number. For example, "1234567z" is checked as
		// "01234567Z".
		String depurado = new String();
		boolean estrue = false;
		depurado = lPadCeros(string.trim().toUpperCase(),9);
		Validador val = new Validador();
		int ret = val.checkNif(depurado);
		if (ret > 0) {
			// SI ES CORRECTO
			SIALogger.println(2, "El DNI ["+depurado+"] es correcto");
			estrue=true;
		} else {
			// Error
			SIALogger.println(1, "El DNI ["+depurado+"] NO es valido");
			estrue=false;
		}
		
		return estrue;
	}

	/**
	 * Rellena con ceros a la izquierda una cadena segun el largo
	 * @param cadena
	 * @param largo
	 * @return
	 */
	private static String lPadCeros(String cadena, int largo) {
		// The value is right-aligned in a field of the given width, and then every space becomes
		// '0', including inner spaces. For example, "A B" with width 5 gives "00A0B". Strings
		// already as long as the width or longer are unchanged.
		return String.format("%"+largo+"s", cadena).replace(' ', '0');
	}


	/**
	 * Devuelve en Base64 el hash, con el algoritmo indicado, de los bytes que se le pasan
	 * (descodificados antes de Base64 si lo estaban)
	 * @param documento byte array con el que se hace el hash
	 * @param alg algoritmo de hash a aplicar
	 * @return byte array con el hash del documento base64
	 */
	public byte[] getHash(byte[] documento, String alg) throws RemoteException {

		byte[] out = null;
		byte[] descodificado= null;
		
		// The raw bytes are logged at level 2 before any processing.
		String aPintar = new String(documento);
		SIALogger.println(2,"-->getHash(). Contenido del documento:");
		SIALogger.println(2,aPintar);

		
		try {
			// Input that decodes as Base64 is hashed after decoding. For example, the ASCII bytes
			// "QUJD" are hashed as the three bytes "ABC", not as four characters. Only when
			// decoding throws is the input hashed as given.
			descodificado = SIAUtils.decodificarBase64conExcepcion(documento);
		} catch( SIAException se) {
			SIALogger.println(2,"-->getHash(). Ha dado un errorrror al descodificar: ["+se.getDescription()+"]");
			SIALogger.println(2,"-->getHash(). El documento NO era base64");
			descodificado = documento;
		}
				
		SIALogger.println(2,"-->getHash(). Documento descodificado ["+descodificado+"]");
		SIALogger.println(2,"-->getHash(). FIN contenido documento-----------------");
		
		try {
			// The digest is returned as single-line Base64. An unknown algorithm gives 1080, an
			// encoding error 1085, and anything else 1075.
			MessageDigest md = MessageDigest.getInstance(alg);
			md.update(descodificado);
			out = md.digest();
			out = SIAUtils.base64EncodeOneLine(out);
		} catch (NoSuchAlgorithmException e) {
			throw new RemoteException("1080###Algoritmo de hash no es valido");
		} catch (SIAException e) {
			
			throw new RemoteException("1085###Error al aplicar Algoritmo de hash");
		} catch (Exception e) {
			e.printStackTrace();
			throw new RemoteException("1075###EXCEPCION NO CONTEMPLADA al aplicar el algoritmo de hash");
		}
		
		return out;
	}
	

	/**
	 * Devuelve el resultado de aplicar el algoritmo de canonicalizacion y 
	 *  luego aplicar el proceso de hash (en Base64) a los nodos que se le pasan
	 * @param nl conjunto de DOM representando el xml que se quiere firmar
	 * @param algHash algoritmo de hash a aplicar
	 * @param algCan algoritmo de canonicalizacion a aplicar
	 * @return byte array con el hash del documento canonizado segun alg
	 */
	@SuppressWarnings("restriction")
	public byte[] getHash(NodeList nl, String algHash, String algCan) throws RemoteException {

		byte[] out = null;
		// The XML security library must be initialised before Canonicalizer.getInstance can find
		// algorithms by URI.
		Init.init();

		try {
			Canonicalizer c14n = Canonicalizer.getInstance(algCan);
			byte[] c14nBytes = c14n.canonicalizeXPathNodeSet(nl);
			// The canonical bytes pass through the byte[] overload, which also tries to
			// Base64-decode them before hashing.
			out = getHash(c14nBytes, algHash);
		
		} catch (InvalidCanonicalizerException e) {
			e.printStackTrace();
			throw new RemoteException("1070###Algoritmo de canonicalizacion no encontrado");
		} catch (CanonicalizationException e) {
			e.printStackTrace();
			throw new RemoteException("1075###Error al aplicar el algoritmo de canonicalizacion");
		} catch (Exception e) {
			e.printStackTrace();
			throw new RemoteException("1075###EXCEPCION NO CONTEMPLADA al aplicar el algoritmo de canonicalizacion");
		}
		
		return out;
	}

	
	/**
	 * Builds an unsigned dossier holding only its id and an index. The index id is "Ind-0" because
	 * the counter is read before it is incremented. The content tree comes from
	 * getIndiceContenido.
	 */
	public TipoExpediente obtenerXMLSinFirmas(String identificadorExpediente) throws DatatypeConfigurationException, SIAException {
				
		int contador = 0;
		TipoExpediente exp = new  TipoExpediente();
		exp.setId(identificadorExpediente);
	
		TipoIndice indice = new TipoIndice();
		indice.setId("Ind-"+contador++);		

		indice.setIndiceContenido(getIndiceContenido(identificadorExpediente, 0));
		
		exp.setIndice(indice);
		
		return exp;
	}


	/**
	 * Builds the top-level index for a dossier with the current timestamp. It adds, in this order,
	 * the indexed documents, the sub-dossiers (each filled recursively), and the folders (each
	 * filled recursively). If the DatatypeFactory fails here, the trace is printed and the date is
	 * left unset; the same failure during recursion becomes an SIAException.
	 */
	public TipoIndiceContenido getIndiceContenido(String identificadorExpediente, int contador) throws SIAException {
		ENIOracleExp ora = new ENIOracleExp();
	
		TipoIndiceContenido indiceContenido = new TipoIndiceContenido();
	
		XMLGregorianCalendar cal = null;
		try {
		    DatatypeFactory df = DatatypeFactory.newInstance();
		    GregorianCalendar gc = new GregorianCalendar();  
		    gc.setTimeInMillis(System.currentTimeMillis()); 
		    cal = df.newXMLGregorianCalendar(gc);
		} catch (DatatypeConfigurationException e) {
			e.printStackTrace();
		}
		
		
		indiceContenido.setId("IndiceContenido-"+identificadorExpediente);

		indiceContenido.setFechaIndiceElectronico(cal);				
				
		// añadir DOCUMENTOS, EXP Y CARPETAS INDIZADAS, si es que hay
		// DocumentosIndizados
		List<TipoDocumentoIndizado> laLista = ora.getDocumentosIndizados(identificadorExpediente,null,null);
		Iterator it = laLista.iterator();
		while (it.hasNext()) {
			indiceContenido.getDocumentoIndizadoOrExpedienteIndizadoOrCarpetaIndizada().add(it.next());
		}	
		
		// ExpedientesIndizados
		List <TipoIndiceContenido> laListaDeIc = ora.getExpedientesIndizados(identificadorExpediente,null,null);
		Iterator itIc = laListaDeIc.iterator();
		
		while (itIc.hasNext()) {					
			TipoIndiceContenido nextExpediente = (TipoIndiceContenido) itIc.next();
			try {
				nextExpediente = rellenarExpedienteIndizado(nextExpediente, contador, ora);
			} catch (DatatypeConfigurationException e) {
				e.printStackTrace();
				throw new SIAException("getIndiceContenido: DatatypeConfigurationException "+e.getMessage());
			}
			indiceContenido.getDocumentoIndizadoOrExpedienteIndizadoOrCarpetaIndizada().add(nextExpediente);
		}	

		// CarpetasIndizadas
		List <TipoCarpetaIndizada> laListaDeCI = ora.getCarpetasIndizadas(identificadorExpediente,null,null);
		Iterator itCI = laListaDeCI.iterator();
		
		while (itCI.hasNext()) {					
			TipoCarpetaIndizada nextCarpeta = (TipoCarpetaIndizada) itCI.next();
			try {
				nextCarpeta = rellenarCarpetaIndizada(nextCarpeta, contador, ora);
			} catch (DatatypeConfigurationException e) {
				e.printStackTrace();
				throw new SIAException("getIndiceContenido: DatatypeConfigurationException "+e.getMessage());
			}
			indiceContenido.getDocumentoIndizadoOrExpedienteIndizadoOrCarpetaIndizada().add(nextCarpeta);
		}	

		return indiceContenido;
	}



	/**
	 * Recursively fills a sub-dossier: it stamps the current time, then adds its documents, nested
	 * sub-dossiers and folders, in that order. The recursion goes as deep as the database nesting
	 * and stops where the queries return empty lists.
	 */
	private TipoIndiceContenido rellenarExpedienteIndizado(TipoIndiceContenido expediente, int contador, ENIOracleExp ora) throws DatatypeConfigurationException, SIAException {				
		// rellenar fecha y recuperar documentos, expedientes y carpetas
		DatatypeFactory df = DatatypeFactory.newInstance();
		GregorianCalendar gc = new GregorianCalendar();  
		gc.setTimeInMillis(System.currentTimeMillis()); 
		XMLGregorianCalendar cal = df.newXMLGregorianCalendar(gc);
		expediente.setFechaIndiceElectronico(cal);			


		// DocumentosIndizados
		List<TipoDocumentoIndizado> laLista = ora.getDocumentosIndizados(null,null,expediente);
		Iterator it = laLista.iterator();
		while (it.hasNext()) {					
			expediente.getDocumentoIndizadoOrExpedienteIndizadoOrCarpetaIndizada().add(it.next());
		}	
		
		// ExpedientesIndizados
		List <TipoIndiceContenido> laListaDeIc = ora.getExpedientesIndizados(null,null,expediente);
		Iterator itIc = laListaDeIc.iterator();
		while (itIc.hasNext()) {				
			
			TipoIndiceContenido expedienteHijo = (TipoIndiceContenido) itIc.next();
			expedienteHijo = rellenarExpedienteIndizado(expedienteHijo,contador,ora);
			expediente.getDocumentoIndizadoOrExpedienteIndizadoOrCarpetaIndizada().add(expedienteHijo);
		}		

		// CarpetasIndizadas
		List <TipoCarpetaIndizada> laListaDeCI = ora.getCarpetasIndizadas(null,null,expediente);
		Iterator itCI = laListaDeCI.iterator();
		while (itCI.hasNext()) {					
			TipoCarpetaIndizada carpetaHijo = (TipoCarpetaIndizada)itCI.next();
			carpetaHijo = rellenarCarpetaIndizada(carpetaHijo,contador,ora);
			expediente.getDocumentoIndizadoOrExpedienteIndizadoOrCarpetaIndizada().add(carpetaHijo);
		}	
				
		return expediente;		
	}


	/**
	 * Fills a folder the same way as a sub-dossier, through mutual recursion with
	 * rellenarExpedienteIndizado. Unlike dossiers, folders get no index timestamp.
	 */
	private TipoCarpetaIndizada rellenarCarpetaIndizada(TipoCarpetaIndizada carpeta, int contador, ENIOracleExp ora) throws DatatypeConfigurationException, SIAException {
		
		// DocumentosIndizados
		List<TipoDocumentoIndizado> laLista = ora.getDocumentosIndizados(null,carpeta,null);
		Iterator it = laLista.iterator();
		while (it.hasNext()) {					
			carpeta.getDocumentoIndizadoOrExpedienteIndizadoOrCarpetaIndizada().add(it.next());
		}	
		
		// ExpedientesIndizados
		List <TipoIndiceContenido> laListaDeEI = ora.getExpedientesIndizados(null,carpeta,null);
		Iterator itEI = laListaDeEI.iterator();
		while (itEI.hasNext()) {					
			TipoIndiceContenido expedienteHijo = (TipoIndiceContenido)itEI.next();
			expedienteHijo = rellenarExpedienteIndizado(expedienteHijo,contador,ora);
			carpeta.getDocumentoIndizadoOrExpedienteIndizadoOrCarpetaIndizada().add(expedienteHijo);
		}	

		// CarpetasIndizadas
		List <TipoCarpetaIndizada> laListaDeCI = ora.getCarpetasIndizadas(null,carpeta,null);
		Iterator itCI = laListaDeCI.iterator();
		while (itCI.hasNext()) {					
			TipoCarpetaIndizada carpetaHijo = (TipoCarpetaIndizada)itCI.next();
			carpetaHijo = rellenarCarpetaIndizada(carpetaHijo,contador,ora);
			carpeta.getDocumentoIndizadoOrExpedienteIndizadoOrCarpetaIndizada().add(carpetaHijo);
		}	
		
		return carpeta;
		
	}


	/**
	 * Genera el archivo XML de una version del expediente con repVisual opcional
	 * @param version
	 * @param identificadorExpediente
	 * @param sistema
	 * @param metadatosComplementarios
	 * @param repVisual
	 * @return byte [] con el xml del archivo
	 * @throws SIAException 
	 */
	public byte[] generarXMLExpedienteConVersion(int version, String identificadorExpediente, String sistema, Boolean metadatosComplementarios, Boolean repVisual) throws SIAException {
		ENIOracleExp ora = new ENIOracleExp();

		return ora.obtenerXMLExpedienteConVersion(version,identificadorExpediente,sistema,metadatosComplementarios,repVisual);
	}
	
	/**
	 * Genera el archivo XML del expediente con repVisual opcional
	 * @param identificadorExpediente
	 * @param sistema
	 * @param conMetadatosAdicionales
	 * @param generarPDF
	 * @return byte [] con el xml del archivo
	 * @throws SIAException 
	 */
	public byte[] generarXMLExpediente(String identificadorExpediente, String sistema, boolean conMetadatosAdicionales, boolean generarPDF) throws SIAException {
		
		
		// This local flag shadows the class field, so these traces print on every call.
		boolean debug = true; 
		
		ENIOracleExp ora = new ENIOracleExp();
	
		TipoExpediente exp = new TipoExpediente();
		TipoExpedienteInsideConMAdicionales expMA = null;
		
			
		TipoIndice tind = new TipoIndice();
		TipoIndiceContenido tindcont = new TipoIndiceContenido();
		
		
		// Documentos y Carpetas Indizadas, si tiene
		exp.setId(identificadorExpediente);
		tind.setId("Indice-"+identificadorExpediente);
		// The index is rebuilt from current database rows on each call, with the id "Indice-" +
		// the dossier identifier.
		tindcont = this.getIndiceContenido(identificadorExpediente,0);
		tind.setIndiceContenido(tindcont);
		exp.setIndice(tind);
		
		// metadatos ENI
		es.mellelin.sgife.eni.expedientes.bean.TipoMetadatos tmdexp = new es.mellelin.sgife.eni.expedientes.bean.TipoMetadatos();
		try {
			if (debug)
				System.out.println("------------------------> generarXMLExpediente: antes de obtener los metadatos obligatorios");
			tmdexp = ora.getMetadatosObligatoriosExp(identificadorExpediente,null);
			if (debug)
				System.out.println("------------------------> generarXMLExpediente: despues de obtener los metadatos obligatorios");
		} catch (SQLException se) {
			se.printStackTrace();
			throw new SIAException("GENERAR_XML_EXPEDIENTE: Error al recuperar Metadatos del Expediente ["+identificadorExpediente+"]");
		} catch (DatatypeConfigurationException e) {
			e.printStackTrace();
			throw new SIAException("GENERAR_XML_EXPEDIENTE: Error DatatypeConfigurationException al recuperar Metadatos del Expediente ["+identificadorExpediente+"] "+e.getMessage());
		}
		
		// Mandatory metadata are attached only when the returned bean has a non-empty id;
		// otherwise the dossier goes out without them.
		if(tmdexp.getId() != null && !tmdexp.getId().isEmpty()) {
			exp.setMetadatosExp(tmdexp);
		}
		
		// Firma de este XML
		KeyStore.PrivateKeyEntry pke = ora.obtenerPKE(sistema);
		SimpleXAdESSigner s = new SimpleXAdESSigner();
		try {
			if (debug)
				System.out.println("------------------------> generarXMLExpediente: antes de llamar a firma expediente");
			exp = s.signExpediente(exp, pke);
			if (debug)
				System.out.println("------------------------> generarXMLExpediente: despues de llamar a firma expediente");
		} catch (SigningException e) {
			e.printStackTrace();
			throw new SIAException("GENERAR_XML_EXPEDIENTE: Error SigningException al firmar Expediente ["+identificadorExpediente+"] "+e.getMessage());
		}
		
		
		if (conMetadatosAdicionales) {
			// se añaden los metadatos adicionales del expediente
			try {
				expMA = new TipoExpedienteInsideConMAdicionales();
				if (debug)
					System.out.println("------------------------> generarXMLExpediente: antes de obtener metadatos adicionales");
				expMA.setMetadatosAdicionales(ora.getMetadatosAdicionalesExp(identificadorExpediente));
				expMA.setExpediente(exp);
				if (debug)
					System.out.println("------------------------> generarXMLExpediente: despues de obtener metadatos adicionales");
			} catch (SQLException e) {
				e.printStackTrace();
				throw new SIAException("GETXMLEXPEDIENTE: Error SQLException al recuperar Metadatos Adicionales del Expediente ["+identificadorExpediente+"] "+e.getMessage());
			} 
		}
		
		if (generarPDF) {
			TipoContenido tc = new TipoContenido();
			tc.setNombreFormato("PDF");

			// Without extra metadata, a wrapper holding only the signed dossier is still built,
			// because getRepresentacionVisual takes the wrapper type.
			if(! conMetadatosAdicionales) {
				
				expMA = new TipoExpedienteInsideConMAdicionales();
				expMA.setExpediente(exp);			
			}
			
			// Generar PDF
			if (debug)
				System.out.println("------------------------> generarXMLExpediente: antes de llamar a getRepresentacionVisual");
			// getRepresentacionVisual da el PDF en Base64 y JAXB lo vuelve a codificar: se guarda el PDF
			tc.setValorBinario( Base64.decodeBase64(getRepresentacionVisual(expMA)) );
			if (debug)
				System.out.println("------------------------> generarXMLExpediente: despues de llamar a getRepresentacionVisual");
			
			if (debug)
				System.out.println("------------------------> generarXMLExpediente: valorBinario es: "+(tc.getValorBinario() == null ? 0 : tc.getValorBinario().length));

			// The PDF is attached to the dossier itself, so it is also present in the bare dossier
			// XML when no extra metadata are requested.
			exp.setVisualizacionIndice(tc);
		} else {
			if (debug)
				System.out.println("------------------------> generarXMLExpediente: generarPDF era null");
		}
		
		
		// guardar el XML y comprobar si hay error al grabar...
		byte[] salida = null;
		try {
			if (debug)
				System.out.println("------------------------> generarXMLExpediente: antes de pasar el expediente a byte array");
				
			// The extra metadata flag decides which object is serialised. getBytes uses the
			// platform default charset.
			if (conMetadatosAdicionales) {
				salida = expMA.toXML().getBytes();
			} else {
				salida = exp.toXML().getBytes();
			}
			
			if (debug)
				System.out.println("------------------------> generarXMLExpediente: despues de pasar el expediente a byte array");
			
		} catch (JAXBException e) {
			e.printStackTrace();
			throw new SIAException("GETXMLEXPEDIENTE: Error JAXBException al GENERAR XML del Expediente ["+identificadorExpediente+"] "+e.getMessage());
		}
		
		// salvar en BBDD en el campo XML del expediente
		SiaBD con = null;
		PoolConexiones conexiones = new PoolConexiones();
		try {
			con = conexiones.getConexion();
			// The XML is written to the dossier row; a false result is treated like an SQL error.
			// The connection is closed in finally in every case.
			if ( ! ora.grabarXMLenExpediente(con, identificadorExpediente, salida) ){
				throw new SIAException("GETXMLEXPEDIENTE: Error SQLException al GRABAR XML del Expediente ["+identificadorExpediente+"]");
			}
			
		} catch (SQLException e) {
			e.printStackTrace();
			throw new SIAException("GETXMLEXPEDIENTE: Error SQLException al GRABAR XML del Expediente ["+identificadorExpediente+"] "+e.getMessage());
			
		} finally {
			if (con != null) {
				con.cerrarConexion();
			}
		}

		if (debug) { 
			if (salida==null) {
				System.out.println("EN generarXMLExpediente. Salida es null");
			} else {
				System.out.println("EN general XMLExpediente. Salida es: ");
				System.out.println(new String(salida));
			}
		}
		
		return salida;
	}
	
	/**
	 * Returns a dossier's XML after a permission check for operation 1. Version 0, or the latest
	 * version, regenerates the XML through generarXMLExpediente, which also stores it. Any other
	 * version is read already built from the database. When a visual rendering is requested, a
	 * history row is written first.
	 */
	public TipoResultadoConsultaExpediente consultaExpediente(String identificadorExpediente, String sistema, int version, Boolean repVisual, Boolean metadatosComplementarios) throws SIAException{
		ENIOracleExp ora = new ENIOracleExp();
				
		TipoResultadoConsultaExpediente elResultado = new TipoResultadoConsultaExpediente(); 
				
		// XML expediente
		
		if (! ora.sistemaTienePermisoExpediente(1, sistema, identificadorExpediente)) {
			SIALogger.println(1, "El sistema ["+sistema+"] NO tiene permiso para consultar el expediente ["+identificadorExpediente+"]");
			throw new SIAException("CONSULTAEXPEDIENTE. El sistema ["+sistema+"] NO tiene permiso para consultar el expediente ["+identificadorExpediente+"]");
		} else {
			
			long idlong = ora.getCodExpedienteByIDENI(identificadorExpediente);
			if (debug) SIALogger.println(2, "ConsultaExpediente: el Identificador es ["+identificadorExpediente+"]");
			BigInteger idbi = BigInteger.valueOf(idlong);
			if (debug) SIALogger.println(2, "ConsultaExpediente: el id SGIFE es ["+idbi+"]");
			
			if (repVisual) {
				// guardar en histórico y luego en lo que se devuelve
				SiaBD con = null;
				PoolConexiones conexiones = new PoolConexiones();
				try {
					con = conexiones.getConexion();
					// The two trailing numeric arguments are passed to the history insert as
					// given.
					int intResH = ora.insertarHistoricoExpedientes(con, identificadorExpediente, "Consulta Expediente "+identificadorExpediente+" version: "+version, sistema, sistema, 8, 5);
					if (debug) SIALogger.println(2, "ConsultaExpediente: He insertado en HISTORICO ["+intResH+"]");
				} catch (SQLException e) {
					e.printStackTrace();
					throw new SIAException("CONSULTAEXPEDIENTE: Error SQLException al consultar Expediente ["+identificadorExpediente+"] "+e.getMessage());
				} finally {
					if (con != null) {
						con.cerrarConexion();
					}
				}			
			}
			
			
			if (version==0) {
				elResultado.setXMLexpENI(this.generarXMLExpediente(identificadorExpediente, sistema, metadatosComplementarios, repVisual));
				if (debug) SIALogger.println(2, "ConsultaExpediente: He vuelto de generarXMLExpediente");
			} else {
				// hay que ver si esa version es igual a la actual. SI lo es, obtener el actual SOLO.
				if (ora.isUltimaVersion(version,identificadorExpediente)) {
					// Hay que hacer igual que si se hubiera enviado version cero
					elResultado.setXMLexpENI(this.generarXMLExpediente(identificadorExpediente, sistema, metadatosComplementarios, repVisual));
					if (debug) SIALogger.println(2, "ConsultaExpediente: He vuelto de generarXMLExpediente");
				} else {
					elResultado.setXMLexpENI(this.generarXMLExpedienteConVersion(version,identificadorExpediente, sistema, metadatosComplementarios, repVisual));
					if (debug) SIALogger.println(2, "ConsultaExpediente: He vuelto de obtenerXMLExpedienteConVersion");
				}
				
			}
						
			elResultado.setContieneMetadatosAdicionales(metadatosComplementarios);
			elResultado.setRespuestaDiferida(false);
			elResultado.setIdExpSgife(idbi);
			
					
			if (debug) SIALogger.println(2, "ConsultaExpediente: He rellenado el resultado: "+elResultado.toString());
		}
		
		return elResultado;
	}
	
	
	
	/**
	 * Sends the Base64 of the wrapper XML as form field expB64, with the JRXML path, to the
	 * servlet configured under VE.RUTA_SERVLET. A PDF response is returned Base64-encoded. A text
	 * response, another type, a missing body or an HTTP/IO error is logged or printed and gives
	 * null. Only a JAXB failure raises SIAException.
	 */
	public byte[] getRepresentacionVisual(TipoExpedienteInsideConMAdicionales expMA) throws SIAException {
		String expXMLb64 = null;
		byte[] expXML = null;
		
		
		byte[] resultado = null;
		
		try {
			expXML = expMA.toXML().getBytes();
			expXMLb64 = Base64.encodeBase64String(expXML);
			
			String ruta = Oracle.getConstantesBD().getProperty("VE.RUTA_SERVLET");
			String rutaJRXML = Oracle.getConstantesBD().getProperty("VE.RUTA_JRXML");
			CloseableHttpResponse response = null;
			CloseableHttpClient httpclient = null;
			
			log("getRepresentacionVisual. Antes de llamar Servlet");
			
		  try {
		      httpclient = HttpClients.createDefault();
		      HttpPost httpPost = new HttpPost(ruta);
		      List<NameValuePair> nvps = new ArrayList <NameValuePair>();
		      nvps.add(new BasicNameValuePair("expB64", expXMLb64));
		      nvps.add(new BasicNameValuePair("rutaJrxml", rutaJRXML));
		      httpPost.setEntity(new UrlEncodedFormEntity(nvps));

		      response = httpclient.execute(httpPost);
		      
		      log("getRepresentacionVisual. Despues de llamar servlet. Response es: " + response.toString());
		      
		      HttpEntity entity = response.getEntity();
		      if (entity != null) {
		    	  
		    	  Header contentType = response.getFirstHeader("Content-Type");
		    	  // Parameters after ';' are dropped, so "application/pdf; charset=x" compares as
		    	  // "application/pdf".
		    	  String mimeType = contentType.getValue().split(";")[0].trim();
		 	 
		    	  if(mimeType.equalsIgnoreCase(MIME_TXT)) {

		    		  log("getRepresentacionVisual. Mime type es TXT. " + EntityUtils.toString(entity));
		    		  
		    		  EntityUtils.consume(entity);

		    	  }else if(mimeType.equalsIgnoreCase(MIME_PDF)) {

		    		  log("getRepresentacionVisual. Mime type es PDF. ");
		    		  
		    		  
		    		  
		    		  ByteArrayOutputStream out = new ByteArrayOutputStream();
		    		  entity.writeTo(out);
		    		  resultado = out.toByteArray();

			    	  
		    		  log("getRepresentacionVisual. El servlet me ha devuelto resultado: " + resultado.length + " bytes");
		    		  
		    		  
			          EntityUtils.consume(entity);


		    	  } else {

		    		  log("getRepresentacionVisual. Mime type NO es txt ni  PDF. " + EntityUtils.toString(entity));
		    	  }
		    	  
		      } else {
		    	  log("Entity es null");
		      }
		  } catch (ClientProtocolException e) {
		      e.printStackTrace();
		  } catch (IOException e) {
		      e.printStackTrace();
		  } finally {
		      try {
		        // The response is closed before the client in both success and failure paths.
		        if(response != null) {
		        	response.close();
		        }
		        if(httpclient != null) {
		        	httpclient.close();
		        }
		      } catch (IOException e) {
		        e.printStackTrace();
		      }
		  }			
		} catch (JAXBException e) {
			e.printStackTrace();
			throw new SIAException(e.getLocalizedMessage(),e.getErrorCode());
		}
		
		// An empty body is treated like no body: null rather than an empty array.
		if(resultado == null || resultado.length == 0) {
			
			log("getRepresentacionVisual. Resultado: es nulo o de longitud cero");
			
			return null;
		}
		
		log("getRepresentacionVisual. Resultado NO es nulo o de longitud cero " + resultado.length);
		

		byte[] resulB64 = Base64.encodeBase64(resultado);


		return resulB64;
	}
	

	/**
	 * Posts only the Base64 XML to the URL under URL_GENERADOR_PDF. A PDF response is returned as
	 * Base64 bytes, and a "plain/txt" response, or any other type, gives null. Unlike
	 * getRepresentacionVisual, I/O failures are raised as SIAException.
	 */
	public byte[] generaRepresentacionVisual(TipoExpedienteInsideConMAdicionales expMA) throws SIAException {
		String expB64 = null;
		
		byte[] pdfB64 = null;
		String strpdfB64 = null;
		
		byte[] pdf = null;
		
		String XMLClaro = null;
		try {
			XMLClaro = expMA.toXML();
		} catch (JAXBException e1) {
			e1.printStackTrace();
			throw new SIAException("generaRepresentacionVisual. Error " + e1.getClass() 
					+ ": " + e1.getLocalizedMessage());
		}
		// PASAR A BASE 64
		expB64 = Base64.encodeBase64String(XMLClaro.getBytes());
		
		
		CloseableHttpResponse response = null;
		CloseableHttpClient httpclient = null;
		try {
			
			// Ejecutar servlet
			
	      httpclient = HttpClients.createDefault();
	      HttpPost httpPost = new HttpPost(Oracle.getConstantesBD().getProperty("URL_GENERADOR_PDF"));
	      List<NameValuePair> nvps = new ArrayList <NameValuePair>();
	      nvps.add(new BasicNameValuePair("expB64", expB64));
	      httpPost.setEntity(new UrlEncodedFormEntity(nvps));
	      
	      
	      
	      // execute the method 
	      response = httpclient.execute(httpPost);
	      HttpEntity entity = response.getEntity();
	      
	    
	      if (entity != null) { 
		        
	    	  Header contentType = response.getFirstHeader("Content-Type");
		        String mimeType = contentType.getValue().split(";")[0].trim();
		        System.out.println(mimeType);
		        if(mimeType.equalsIgnoreCase("plain/txt")) {
			      System.err.println(EntityUtils.toString(entity));
			      
			      pdf = null;
			      pdfB64 = null;
		    	  
		        }else if(mimeType.equalsIgnoreCase("application/pdf")) {
			      
			      pdf = EntityUtils.toByteArray(entity);
			      strpdfB64 = Base64.encodeBase64String(pdf);
			      pdfB64 = strpdfB64.getBytes();
	
		        }
		          EntityUtils.consume(entity);
		    	
		     }
	    
	    return pdfB64;
			      
			 
		 } catch (MalformedURLException e) {
			e.printStackTrace(); 
			throw new SIAException("generaRepresentacionVisual. Error " + e.getClass() 
					+ ": " + e.getLocalizedMessage());
		 }catch (IOException e) {
			 e.printStackTrace();
			 
			 throw new SIAException("generaRepresentacionVisual. Error " + e.getClass() 
						+ ": " + e.getLocalizedMessage());
			
		 } finally {
			 try {
				 if(response != null) {
					 response.close();
				 }
				 if(httpclient != null) {
					 httpclient.close();
				 }
			 } catch (IOException e) {
				 e.printStackTrace();
			 }
		 }
			
	}

	
	/**
	 * Metodo que verifica si 2 objetos son o no distintos comparando sus campos.<br/>
	 * @param metaOld el bean al que hay que acceder para leer los datos que hay salvados en la BBDD
	 * @param metaExp el que nos ha llegado por el WS
	 * @return false si son iguales o true si son distintos.
	 */
	public boolean sonDistintos(es.mellelin.sgife.eni.expedientes.bean.TipoMetadatos metaOld, TipoMetadatosExp metaExp) {
		boolean distintos = true;
		try {
			boolean cadenasIguales = false;
			// Classification, NTI version and id must all match for the string part to count as
			// equal.
			if (metaOld.getClasificacion().equals(metaExp.getClasificacion()) &&
					metaOld.getVersionNTI().equals(metaExp.getVersionNTI()) &&
					metaOld.getId().equals(metaExp.getId()))
				cadenasIguales = true;

			// *** Organos
			
			Iterator<String> it = metaOld.getOrgano().iterator();
			int k=0;
			boolean organosIguales = true;
			// Walks the stored organs and compares each with the entry at the same index in the
			// service array. Extra service entries beyond the stored list are not examined. A
			// shorter service array throws, and the catch then returns false.
			while (it.hasNext()){  // miramos si son todos...
				if (! it.next().equals(metaExp.getOrgano()[k]))
					organosIguales = false;
				k++;
			}
			
			
			
			// *** INTERESADOS
			
			Iterator<String> it2 = metaOld.getInteresado().iterator();
			int j=0;
			boolean interesadosIguales = true;
			while (it2.hasNext()){  // miramos si son todos...
				if (! it2.next().equals(metaExp.getInteresado()[j]))
					interesadosIguales = false;
				j++;
			}
			
			
			System.out.println("Interesados: "+interesadosIguales);
			
			// *** Fechas
			XMLGregorianCalendar xcalBean = metaOld.getFechaAperturaExpediente();
			GregorianCalendar calBean = xcalBean.toGregorianCalendar();
			Calendar calWS = metaExp.getFechaExpediente();
			boolean fechasIguales = false;
			// The dates must agree to the exact millisecond.
			if (calBean.getTimeInMillis()==calWS.getTimeInMillis())
				fechasIguales = true;
			
			// *** ESTADOS
			
						
			String sBean = metaOld.getEstado().getValue().value();
			String sWS = metaExp.getEstado().getValue();
						
			boolean estadosIguales = false;
			if (sBean.equals(sWS)) {
				estadosIguales = true;
			}
						
			
			if ( cadenasIguales && organosIguales && interesadosIguales && fechasIguales && estadosIguales) {
				distintos = false;
				
			} else {
				distintos = true;
				
			}
		} catch (Exception e) {
			e.printStackTrace();
			return false;
		}
		
		return distintos;
	}
	
	
	
	

	/**
	 * Makes a dossier version available after a permission check for operation 4. The internal id
	 * is looked up only for the debug traces. The database helper builds the returned result, and
	 * an SQLException is wrapped in SIAException.
	 */
	public ResultadoPuestaDisposicionENI puestaDisposicionENI(String idExpediente, String sistema, int versionInt, int modo) throws SIAException {
		
		ENIOracleExp ora = new ENIOracleExp();
		
		ResultadoPuestaDisposicionENI resultado = new ResultadoPuestaDisposicionENI();
		

		if (! ora.sistemaTienePermisoExpediente(4, sistema, idExpediente)) {
			SIALogger.println(1, "El sistema ["+sistema+"] NO tiene permiso para Poner a Disposición el expediente ["+idExpediente+"]");
			throw new SIAException("CONSULTAEXPEDIENTE. El sistema ["+sistema+"] NO tiene permiso para Poner a Disposición el expediente ["+idExpediente+"]");
		} else {
		
			
			
			long idlong = ora.getCodExpedienteByIDENI(idExpediente);
			if (debug) SIALogger.println(2, "puestaDisposicionENI: el Identificador es ["+idExpediente+"]");
			BigInteger idbi = BigInteger.valueOf(idlong);
			if (debug) SIALogger.println(2, "puestaDisposicionENI: el id SGIFE es ["+idbi+"]");
			
			
			try {
				resultado = ora.puestaDisposicion(idExpediente, versionInt, modo);
				
			} catch (SQLException e) {
				e.printStackTrace();
				
				
				throw new SIAException(e,"PuestaDisposicionENI, error SQL");
			}
			
		}
		
		return resultado;
	}
	
	/**
     * Metodo para imprimir traza solamente en el modo debug
     * @param nivel nivel de la traza
     * @param cadena String con lo que hay que extraer traza
     */
    private void log(int nivel, String cadena) {
        // Reads the static debug field, so these traces follow the class-level flag rather than
        // the local flag in generarXMLExpediente.
        if (debug) {
        	SIALogger.println(nivel, cadena);
        }
    }
    
    
    /**
     * Metodo para imprimir traza solamente en el modo debug, con nivel de traza 2
     * @param cadena String con lo que hay que extraer traza
     */
    private void log(String cadena) {
        if (debug) {
        	
        	SIALogger.println(2, cadena);
        }
    }
    
    /**
     * Errors are always written at level 1, whatever the debug flag says.
     */
    private void logerr(String cadena) {
		
		SIALogger.println(1, cadena);
	
	
}
	
}

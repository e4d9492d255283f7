/*
 * Signs documents as XAdES through SignXML or as PKCS#7 through SIAP7Sign, validates those
 * signatures, and raises XAdES documents to higher levels. It also validates and upgrades CAdES,
 * PAdES and XAdES containers through the @firma service. Most methods detect the text encoding of
 * the input bytes, read defaults from the CA ini file, and hand everything to a library object
 * built for that call, so no signer or verifier is kept between calls. The validation methods turn
 * a SIAException into an ElResultadoValidacionGenerica or a ResValXPC instead of throwing, while
 * the signing and upgrade methods let it propagate. The XPC methods choose a path from a container
 * number, which validarXPC can derive from ENIDetector, and both take their @firma client settings
 * from generaPropertiesAfirma.
 */
package es.cylenia.comunes;

import com.itextpdf.text.pdf.AcroFields;
import com.itextpdf.text.pdf.PdfPKCS7;
import com.itextpdf.text.pdf.PdfReader;

import es.cylenia.Map2.integracion.informacion.OrdenValidacion;
import es.cylenia.Map2.integracion.operaciones.LecturaCriteriosValidacionInterfaz;
import es.cylenia.comunes.BBDD.Oracle;
import es.cylenia.core.cms.pkcs7.sign.SIAP7Sign;
import es.cylenia.core.cms.pkcs7.verification.SIAP7Verification;
import es.cylenia.core.comunes.SignXML;
import es.cylenia.core.comunes.ValidatorSignatureValue;
import es.cylenia.core.comunes.VerifyXML;
import es.cylenia.core.crypto.CryptoInterface;
import es.cylenia.core.exceptions.SIAError;
import es.cylenia.core.exceptions.SIAException;
import es.cylenia.core.signpol.bean.SPInfo;
import es.cylenia.core.utils.SIALogger;
import es.cylenia.core.utils.SIAUtils;
import es.cylenia.core.xml.schemas.XadesSchemaValidator;
import es.cylenia.core.xml.utils.SIAXMLUtils;
import es.cylenia.core.xml.utils.SIAXadesUtils;

import iaik.x509.X509Certificate;

import ip3.sgife.eni.core.upgrade.UpgradeResultBean;
import ip3.sgife.eni.core.veri.SignatureValidationResult;
import ip3.sgife.eni.simpleImpl.upgrade.SimpleCAdESUpgrader;
import ip3.sgife.eni.simpleImpl.upgrade.SimplePAdESUpgrader;
import ip3.sgife.eni.simpleImpl.upgrade.SimpleXAdESUpgrader;
import ip3.sgife.eni.simpleImpl.veri.SimpleCAdESVerificator;
import ip3.sgife.eni.simpleImpl.veri.SimplePAdESVerificator;
import ip3.sgife.eni.simpleImpl.veri.SimpleXAdESVerificator;
import ip3.sgife.utils.ENIDetector;

import java.io.ByteArrayInputStream;
import java.security.Key;
import java.security.Security;
import java.util.ArrayList;
import java.util.Collection;
import java.util.HashMap;
import java.util.Hashtable;
import java.util.Iterator;
import java.util.List;
import java.util.Properties;

import javax.xml.parsers.DocumentBuilderFactory;

import org.apache.xml.security.utils.XMLUtils;
import org.bouncycastle.asn1.ASN1InputStream;
import org.bouncycastle.cert.X509CertificateHolder;
import org.bouncycastle.cms.CMSSignedData;
import org.bouncycastle.cms.SignerInformation;
import org.bouncycastle.jce.provider.BouncyCastleProvider;
import org.bouncycastle.tsp.TimeStampToken;
import org.bouncycastle.util.Store;
import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.Node;

/**
 * Has no instance state and every method is static. The four methods marked synchronized all lock
 * the class object, so the two offline no-Base64 signing methods and the two time-stamp
 * certificate extractors never run at the same time as one another.
 */
public class TratamientoFirmas {
	
	/** Indica si se validan los esquemas. */
	protected final static boolean validarEsquemas = true;
	public static HashMap clavesPublicasSGIFE = new HashMap();
	/**
	 * Fallback handed to getIniValue when the XADES key is missing from the XADES section; it is
	 * the XAdES 1.3.2 namespace.
	 */
	public static String defaultVersionXades = "http://uri.etsi.org/01903/v1.3.2#";
	/**
	 * Fallback for the TIPOSERIEXADES key of the XADES section, used by every signing method that
	 * reads that key.
	 */
	public static String defaultVersionSerialXades132 = "SignSerialStandar2";
	public static String defaultTypeTimeSing="TimeSignImplicit";
	
    /**
     * Full-parameter XAdES signing with a local PKCS#12 key and optional time-stamp credentials.
     * Most arguments are forwarded to SignXML as they are; only the XAdES namespace, the serial
     * type and the detected encoding are worked out here.
     */
    public static byte[] firmarDocXML (byte[] datosbytes, String[] ids, String element, 
    		String ruta_p12, String pwd_p12, boolean firmaTipoSerie, int tipoXades, String papelFirmante, 
    		String lugar, String acuerdo, String rutaFicheroCAIni, boolean esServidor, String descripcion,
    		String mimeType, String encoding, HashMap serviciosTS, String ts_rutaP12, String ts_pwdP12,
    		String sistema, String nombreClaveFirma, String nombreClaveTS, int interfazFirma, 
    		SPInfo spInfo, boolean confEPES,
    		String algoritmo) throws SIAException {
          
		SignXML obSignXML = new SignXML(rutaFicheroCAIni);

		try {
			String versionXades = SIAUtils.getIniValue(rutaFicheroCAIni, "XADES", "XADES", defaultVersionXades);
			// The value just read from the ini is replaced, so whatever the XADES key holds, the
			// 1.3.2 namespace is the one that is logged and passed to SignXML.
			versionXades = "http://uri.etsi.org/01903/v1.3.2#";
			SIALogger.println(3,"La versión de XADES es: "+versionXades);
			
			// If the ini has no TIPOSERIEXADES entry in the XADES section,
			// defaultVersionSerialXades132 is used.
			String tipoSerieXades = SIAUtils.getIniValue(rutaFicheroCAIni, "TIPOSERIEXADES", "XADES", defaultVersionSerialXades132);
			// The encoding is detected from the document bytes and passed as codificacion,
			// separately from the caller's own encoding argument; SignXML receives both.
			String codificacion = SIAUtils.getEnconding(datosbytes);
			
			byte[] bResultadoFirma = obSignXML.firmarDocXML (datosbytes, ids, element, 
					ruta_p12, pwd_p12, firmaTipoSerie, tipoXades, versionXades, tipoSerieXades, 
					esServidor, papelFirmante, lugar, acuerdo, descripcion, 
					mimeType, encoding, serviciosTS, 
					ts_rutaP12, ts_pwdP12, codificacion, sistema, nombreClaveFirma, nombreClaveTS, interfazFirma, spInfo
					,confEPES, algoritmo);			

			return bResultadoFirma;
		} catch (SIAException e) {
			// Only SIAException is caught, and it is rethrown unchanged; any other exception also
			// reaches the caller, so this try block does not change the outcome.
			throw e;
		}			
	}
    /**
     * Offline variant: the signer's certificate comes from certOffline, and no PKCS#12 path,
     * password or time-stamp keystore is given.
     */
    public static byte[] firmarDocXMLOffline (byte[] datosbytes, String[] ids, String element, 
    		 boolean firmaTipoSerie, int tipoXades, String papelFirmante, 
    		String lugar, String acuerdo, String rutaFicheroCAIni, boolean esServidor, String descripcion,
    		String mimeType, String encoding, HashMap serviciosTS,byte[] certOffline, SPInfo spInfo, boolean confEPES,
    		String algoritmo) throws SIAException {
          
		SignXML obSignXML = new SignXML(rutaFicheroCAIni);

		try {
			String versionXades = SIAUtils.getIniValue(rutaFicheroCAIni, "XADES", "XADES", defaultVersionXades);
			versionXades = "http://uri.etsi.org/01903/v1.3.2#";
			
			String tipoSerieXades = SIAUtils.getIniValue(rutaFicheroCAIni, "TIPOSERIEXADES", "XADES", defaultVersionSerialXades132);
			String codificacion = SIAUtils.getEnconding(datosbytes);
			// The PKCS#12 path and password, the time-stamp keystore and the key name are all
			// passed as null, leaving certOffline as the only source of signer identity in this
			// call.
			byte[] bResultadoFirma = obSignXML.firmarDocXMLOffline (datosbytes, ids, element, 
					(String)null, null, firmaTipoSerie, tipoXades, versionXades, tipoSerieXades, 
					esServidor, papelFirmante, lugar, acuerdo, descripcion, 
					mimeType, encoding, serviciosTS, 
					null, null, codificacion,certOffline, null,spInfo, confEPES, algoritmo);			

			return bResultadoFirma;
		} catch (SIAException e) {
			throw e;
		}			
	}

	/**
	 * Offline signing that returns a two-dimensional byte array from SignXML. Because it is
	 * synchronized static, it waits for any other synchronized method of this class that is
	 * already running.
	 */
	public synchronized  static byte[][] firmarDocXMLOfflineNOB64 (byte[] datosbytes, String id, String element, 
    		 boolean firmaTipoSerie, int tipoXades, String papelFirmante, 
    		String lugar, String acuerdo, String rutaFicheroCAIni,String descripcion,
    		String mimeType, String encoding, byte[] certOffline, String estandarYVersionFirma, SPInfo spInfo, 
    		boolean confEPES,
    		String algoritmo) throws SIAException {
          
		SignXML obSignXML = new SignXML(rutaFicheroCAIni);

		try {
			// estandarYVersionFirma selects the namespace: "X122" gives XAdES 1.2.2, "X132" gives
			// 1.3.2, and null or any other value falls back to the XADES ini key (default 1.3.2).
			// Unlike firmarDocXML, the value read from the ini is kept here.
			String versionXades = null;
			if(estandarYVersionFirma!=null && estandarYVersionFirma.equals("X122")) {
				versionXades = "http://uri.etsi.org/01903/v1.2.2#";
			} else if (estandarYVersionFirma!=null && estandarYVersionFirma.equals("X132")) {
				versionXades = "http://uri.etsi.org/01903/v1.3.2#";
			}else {
				versionXades = SIAUtils.getIniValue(rutaFicheroCAIni, "XADES", "XADES", defaultVersionXades);
			}

			String tipoSerieXades = SIAUtils.getIniValue(rutaFicheroCAIni, "TIPOSERIEXADES", "XADES", defaultVersionSerialXades132);
			String codificacion = SIAUtils.getEnconding(datosbytes);
			byte[][] bResultadoFirma = obSignXML.firmarDocXMLOfflineNOB64 (datosbytes, id, element, 
					firmaTipoSerie, tipoXades, versionXades, tipoSerieXades, papelFirmante, lugar, acuerdo, descripcion, 
					mimeType, encoding, 
					codificacion,certOffline, spInfo,confEPES, algoritmo);			

			return bResultadoFirma;
		} catch (SIAException e) {
			throw e;
		}			
	}
    
    /**
     * Same version selection and flow as firmarDocXMLOfflineNOB64, with keyValue added as the last
     * argument to firmarDocXMLOfflineNOB64CRACK; it holds the same class lock.
     */
    public synchronized  static byte[][] firmarDocXMLOfflineNOB64CRACK (byte[] datosbytes, String id, String element, 
   		 boolean firmaTipoSerie, int tipoXades, String papelFirmante, 
   		String lugar, String acuerdo, String rutaFicheroCAIni,String descripcion,
   		String mimeType, String encoding, byte[] certOffline, String estandarYVersionFirma, 
   		SPInfo spInfo, boolean confEPES, String algoritmo, Key keyValue ) throws SIAException {
         
		SignXML obSignXML = new SignXML(rutaFicheroCAIni);
		try {
			String versionXades = null;
			if(estandarYVersionFirma!=null && estandarYVersionFirma.equals("X122")) {
				versionXades = "http://uri.etsi.org/01903/v1.2.2#";
			} else if (estandarYVersionFirma!=null && estandarYVersionFirma.equals("X132")) {
				versionXades = "http://uri.etsi.org/01903/v1.3.2#";
			}else {
				versionXades = SIAUtils.getIniValue(rutaFicheroCAIni, "XADES", "XADES", defaultVersionXades);
			}
			
			String tipoSerieXades = SIAUtils.getIniValue(rutaFicheroCAIni, "TIPOSERIEXADES", "XADES", defaultVersionSerialXades132);
			String codificacion = SIAUtils.getEnconding(datosbytes);
			// The argument order matches firmarDocXMLOfflineNOB64 exactly, with only keyValue
			// appended.
			byte[][] bResultadoFirma = obSignXML.firmarDocXMLOfflineNOB64CRACK (datosbytes, id, element, 
					firmaTipoSerie, tipoXades, versionXades, tipoSerieXades, papelFirmante, lugar, acuerdo, descripcion, 
					mimeType, encoding, 
					codificacion,certOffline, spInfo,confEPES, algoritmo, keyValue);			

			return bResultadoFirma;
		} catch (SIAException e) {
			throw e;
		}			
	}
    /**
	 * Firma en formato PKCS#7.
	 * @param datosbytes
	 * @param ruta_p12
	 * @param pwd_p12
	 * @param devolverXML
	 * @return En formato PKCS#7, o P7XML si se pide devolverXML.
	 * @throws SIAException
	 */
	public static byte[] firmarDocP7(byte[] datosbytes, String ruta_p12, String pwd_p12, boolean devolverXML) throws SIAException {
		
		// A new SIAP7Sign is built for each call, so the PKCS#12 login below applies only to this
		// signature.
		SIAP7Sign obSignP7 = new SIAP7Sign();
		SIALogger.println(3, "Hacemos login en el p12 que se usara para firmar");
		// Login is called before sign on the same object, so the key from ruta_p12 is loaded when
		// sign runs; a bad path or password raises SIAException out of this method.
		obSignP7.loginPKCS12(ruta_p12, pwd_p12);

		SIALogger.println(3, "Firma array bytes"); 
		// The second argument is false, as it is with the enBase64 variable in
		// firmarDocP7ConNombre.
		byte[] bResultadoFirma = obSignP7.sign(datosbytes, false);
		SIALogger.println(3, "Termina firma array bytes");

		if (devolverXML){
			byte[] p7xml = null;

			// With devolverXML, the original data and the PKCS#7 bytes are wrapped together by
			// P7XML, and the resulting String is encoded with the platform default charset.
			p7xml = P7XML.generarP7XML (datosbytes, bResultadoFirma).getBytes();
			if (p7xml != null)
				return p7xml;
			else
				throw new SIAException("230");
		}

	    else
	    	return bResultadoFirma;
		
	}
	
	/**
	 * Same login-then-sign sequence as firmarDocP7; the only difference is that the XML wrapper
	 * also records nombre through generarP7XMLConNombre.
	 */
	public static byte[] firmarDocP7ConNombre(byte[] datosbytes, String ruta_p12, String pwd_p12, 
			boolean devolverXML, String nombre) throws SIAException {

		SIAP7Sign obSignP7 = new SIAP7Sign();
		SIALogger.println(3, "Hacemos login en el p12 que se usara para firmar");
		obSignP7.loginPKCS12(ruta_p12, pwd_p12);	
		boolean enBase64 = false;		
		SIALogger.println(3,"Antes de realizar firma");

		byte[] bResultadoFirma = obSignP7.sign(datosbytes, enBase64);
		
		SIALogger.println(3,"Despues de realizar firma");		

		if (devolverXML){
			byte[] p7xml = null;

			// Only used when devolverXML is set; otherwise the raw PKCS#7 bytes are returned.
			p7xml = P7XML.generarP7XMLConNombre (datosbytes, bResultadoFirma, nombre).getBytes();				
			if (p7xml != null)
				return p7xml;
			else
				throw new SIAException("230");
		}

		else return bResultadoFirma;
	}
	
	
	/**
	 * @param docXML
	 * @return El resultado de la validación.
	 */
	public static ElResultadoValidacionGenerica validarDocXMLSig(byte[] docXML, String rutaCAini, boolean esServidor, 
			CryptoInterface crypto, boolean verifCRL, String sistema){
		ElResultadoValidacionGenerica resVal = null;
		
		try {
			// Mandar validar esquemas XMLDSig, XAdES
			SIALogger.println(3,"Método validarDocXmlSig. Ruta inicio CAs: "+rutaCAini);
			SIALogger.println(3,"Vamos a validar esquemas XMLDSig y XAdES.");
			// The schema check runs first. If it throws SIAException, the signature is never
			// verified and the error code goes straight into the result.
			XadesSchemaValidator.validateSchemas(docXML);
			SIALogger.println(3,"Se han validado correctamente los esquemas.");

			// Mandar validar firma XML
			VerifyXML oVerif = new VerifyXML();
			SIALogger.println(3,"Voy a verificar el XML.");
			
			X509Certificate certF =null;
			
			try{
				// As shown, getClavePublicaSGIFE returns null, so certF stays null and
				// verifyDocXML gets no sealing certificate. Any failure while building the
				// certificate is only logged and does not stop validation.
				byte [] certB = getClavePublicaSGIFE(sistema);
				if (certB!=null)
					certF = new X509Certificate(certB);
				
				
			}catch(Exception e){
				SIALogger.println(3,"WARNING: No se ha encontrado el certificado de sellado."+e.getMessage());
			}
			
			oVerif.verifyDocXML(docXML, rutaCAini, esServidor, crypto, verifCRL, sistema,certF);
			SIALogger.println(3,"XML verificado.");

			// Reaching this point means neither the schema check nor verifyDocXML threw, so the
			// fixed code "000" records success.
			String code = "000";
			String desc = "Se ha validado bien";
			String mess = "Se ha validado bien";
			// This constructor also receives the CA path, the system and the server flag, and the
			// failure branch below uses the same constructor, so both outcomes carry the same
			// context.
			resVal = new ElResultadoValidacionGenerica(code, desc, mess, docXML, rutaCAini, sistema, esServidor);
			SIALogger.println(3,"Resultado de la validación: "+desc);
		} catch (SIAException e) {
			e.printStackTrace();
			SIALogger.println(3,"Exception capturada.");
			String errorCode = e.getErrorCode();
			String description = e.getDescription();
			String message = e.getMessage();
			// Only SIAException is turned into a result; any runtime exception from parsing or
			// verification reaches the caller.
			resVal = new ElResultadoValidacionGenerica(errorCode, description, message, docXML, rutaCAini, sistema, esServidor);
			SIALogger.println(3,"Resultado de la validación: "+description);
		}
		
		return resVal;
	}
	
	public static ElResultadoValidacionGenerica validarDocXMLSigUltima(byte[] docXML, String rutaCAini, boolean esServidor, 
			CryptoInterface crypto, boolean verifCRL, String sistema){
		ElResultadoValidacionGenerica resVal = null;
		
		try {
			// Mandar validar esquemas XMLDSig, XAdES
			SIALogger.println(3,"Método validarDocXmlSig Ultima. Ruta ini CAs: "+rutaCAini);
			SIALogger.println(3,"Vamos a validar esquemas XMLDSig y XAdES.");
			XadesSchemaValidator.validateSchemas(docXML);
			SIALogger.println(3,"Se han validado correctamente los esquemas.");

			// Mandar validar firma XML
			VerifyXML oVerif = new VerifyXML();
			
			X509Certificate certF =null;
			
			try{
				// The lookup uses the fixed name "fechar" instead of sistema; with
				// getClavePublicaSGIFE as shown, the result is still null.
				byte [] certB = getClavePublicaSGIFE("fechar");
				if (certB!=null)
					certF = new X509Certificate(certB);
				
				
			}catch(Exception e){
				SIALogger.println(2,"WARNING: No se ha encontrado el certificado de sellado."+e.getMessage());
			}
			
			
			// Same sequence as validarDocXMLSig, but the check is done by verifyDocXMLUltimo,
			// which validarUltimaFirmasDoc uses for the last-signature check.
			oVerif.verifyDocXMLUltimo(docXML, rutaCAini, esServidor, crypto, verifCRL, sistema, certF);

			String code = "000";
			String desc = "Se ha validado bien";
			String mess = "Se ha validado bien";
			// On success the document is not attached to the result (null), while the failure
			// branch below attaches docXML.
			resVal = new ElResultadoValidacionGenerica(code, desc, mess, null);
			SIALogger.println(3,"Resultado de la validación: "+desc);
		} catch (SIAException e) {
			String errorCode = e.getErrorCode();
			String description = e.getDescription();
			String message = e.getMessage();
			resVal = new ElResultadoValidacionGenerica(errorCode, description, message, docXML);
			SIALogger.println(3,"Resultado de la validación: "+description);
		}
		
		return resVal;
	}
	
	/**
	 * @param p7bytes
	 * @param datos_firmados
	 * @return El resultado de la validación.
	 * @throws SIAException
	 */
	public static String validarP7(byte[] p7bytes, byte[] datos_firmados,
			boolean verifCRL, boolean verifConfianza, String rutaCAini, CryptoInterface crypto, String si) throws SIAException {
	
		SIALogger.println(3,"Validación de PKCS#7. Ruta ini CAs: "+rutaCAini);
		
		SIAP7Verification verificar = new SIAP7Verification(rutaCAini);
		
		SIALogger.println(3,"Verificando la firma PKCS#7...");

		// verify reports failure by throwing SIAException, which propagates, so the "000" below is
		// returned only when it did not throw.
		Hashtable ht = verificar.verify(rutaCAini, p7bytes, datos_firmados, false, verifCRL, verifConfianza,crypto,si);

		SIALogger.println(3,"Firma PKCS#7 verificada correctamente");
		// The table of details returned by verify is cleared and not returned; callers only see
		// the code.
		ht.clear();
		
		return "000";
	}

	/**
	 * Valida la última firma del documento según su tipo.
	 * @param datosbytes
	 * @return El resultado de la validación.
	 */
	public static ElResultadoValidacionGenerica validarUltimaFirmasDoc(byte[] datosbytes, String _rutaCAIni, boolean _esServidor, 
			boolean verifCRL, String sistema) {
		
		ElResultadoValidacionGenerica resultadoValidacion = null;
		
		// Primero tenemos que determinar el tipo del documento: 
		// XML Signature
		// PKCS#7 contenido en XML
		// Puede tratarse de otro documento no firmado
		int tipoDoc = P7XML.tipoDocumento(datosbytes);
		// By the log messages, type 0 is XML Signature, 1 is PKCS#7 inside XML and 3 is unsigned
		// XML; any other value, for example 2, falls to the default branch with code 698.
		switch (tipoDoc){
			case 0:
				SIALogger.println(3,"Parece que el documento es de tipo XML Signature");
				// No CryptoInterface is passed, and the last-signature check is delegated to
				// validarDocXMLSigUltima.
				resultadoValidacion = validarDocXMLSigUltima(datosbytes, _rutaCAIni, _esServidor,null, verifCRL, sistema);
				break;
				
			case 1:
				SIALogger.println(3,"Parece que el documento es de tipo PKCS#7 contenido en XML");
				// Here only XML Signature documents are checked; a P7XML document is reported with
				// code 699 instead of being verified, unlike validarFirmasDoc.
				resultadoValidacion = new ElResultadoValidacionGenerica("699", SIAError.getDescription("699"), "El documento es es de tipo PKCS#7 contenido en XML.", null);
				break;
			case 3:
				SIALogger.println(3,"El documento es XML, sin firma reconocida.");
				resultadoValidacion = new ElResultadoValidacionGenerica("699", SIAError.getDescription("699"), "El documento es XML sin firmar reconocida.", null);
				break;
				
			default:
				SIALogger.println(3,"Tipo de documento no reconocido.");
				// The message is empty here, so callers get only the code and its SIAError
				// description.
				resultadoValidacion = new ElResultadoValidacionGenerica("698", SIAError.getDescription("698"), "", null);
				break;
		}
		return resultadoValidacion;
	}

	/**
	 * Valida las firmas del documento según su tipo.
	 * @param datosbytes
	 * @return El resultado de la validación.
	 */
	public static ElResultadoValidacionGenerica validarFirmasDoc(byte[] datosbytes, String _rutaCAIni, boolean _esServidor,
			boolean verifCRL, String sistema) {
		
		ElResultadoValidacionGenerica resultadoValidacion = null;
		
		// Primero tenemos que determinar el tipo del documento: 
		// XML Signature
		// PKCS#7 contenido en XML
		// Puede tratarse de otro documento no firmado
		int tipoDoc = P7XML.tipoDocumento(datosbytes);
		switch (tipoDoc){
			case 0:
				SIALogger.println(3,"Suponemos que documento es de tipo XML Signature");
				resultadoValidacion = validarDocXMLSig(datosbytes, _rutaCAIni, _esServidor,null, verifCRL, sistema);
				break;
			
			case 1:
				SIALogger.println(3,"Suponemos que documento es de tipo PKCS#7 contenido en XML");
				try {
					// Both CRL checking and trust checking follow _esServidor, so a server call
					// turns both on and a client call turns both off.
					boolean _validarCRLs = _esServidor;
					boolean _validarConfianza = _esServidor;
					// The PKCS#7 and the original content are both taken from the same XML
					// document and checked against each other; the last argument passes the system
					// name through.
					String codigoResultado = validarP7(P7XML.obtenerPKCS7(datosbytes), P7XML.obtenerOriginal(datosbytes), _validarCRLs, _validarConfianza, _rutaCAIni,null,sistema);
					resultadoValidacion = new ElResultadoValidacionGenerica(codigoResultado, "Verificación P7XML correcta", "", null);
				} catch (SIAException e) {
					// Verification failure keeps the SIAException code, description and message,
					// and the document is not attached.
					resultadoValidacion = new ElResultadoValidacionGenerica(e.getErrorCode(), e.getDescription(), e.getMessage(), null);
				}
				break;
			case 3:
				SIALogger.println(3,"El documento es XML, sin firma reconocida.");
				resultadoValidacion = new ElResultadoValidacionGenerica("699", SIAError.getDescription("699"), "El documento es XML sin firmar reconocida.", null);
				break;
				
			default:
				SIALogger.println(3,"Tipo de documento no reconocido.");
				resultadoValidacion = new ElResultadoValidacionGenerica("698", SIAError.getDescription("698"), "", null);
				break;
		}
		return resultadoValidacion;
	}
	
	/**
	 * Amplía la firma XAdES al tipo indicado.
	 * @param tipoXades
	 * @param datos
	 * @return El documento ampliado.
	 * @throws SIAException
	 */
	public static byte[] actualizarATipoXades (String _rutaCAIni, String nombreServicio, 
			String sistema, String aplicacion, int tipoXades, byte[] datos, HashMap serviciosTS) throws SIAException {
		
		String tsRutaP12 = null;
		String tsPwdP12 = null;
		
		String nombreClave = null;
		
		String codificacion = SIAUtils.getEnconding(datos);
		SignXML obSignXML = new SignXML(_rutaCAIni);
		// No local time-stamp keystore, password or key name is given (all null), renovar is fixed
		// to true, and -1 is passed as the last argument; time-stamp access is left to
		// serviciosTS.
		byte[] ampliadobytes = obSignXML.actualizarDocumento(datos, tipoXades, serviciosTS, tsRutaP12, tsPwdP12, true, sistema, codificacion, nombreClave,-1);
		
		return ampliadobytes;
		
	}
	public static byte[] actualizarATipoXadesRenuevaDatos (String _rutaCAIni, String nombreServicio, String sistema, String aplicacion, 
			int tipoXades, byte[] datos, HashMap serviciosTS, boolean renovar) throws SIAException {

		String tsRutaP12 = null;
		String tsPwdP12 = null;
		
		String nombreClave = null;
		
		SignXML obSignXML = new SignXML(_rutaCAIni);
		String codificacion = SIAUtils.getEnconding(datos);
		// Same as actualizarATipoXades, except that the caller chooses renovar instead of it being
		// fixed to true.
		byte[] ampliadobytes = obSignXML.actualizarDocumento(datos, tipoXades, serviciosTS, tsRutaP12, tsPwdP12, renovar,sistema,
				codificacion, nombreClave,-1);
		
		return ampliadobytes;
		
	}
	public static byte[] reducirXadesAtoXadesXl (byte[] datos) throws SIAException {

		
		// SignXML is built with a null CA path, so reducing a document here uses no CA ini
		// configuration.
		SignXML obSignXML = new SignXML(null);
		String codificacion = SIAUtils.getEnconding(datos);
		byte[] reducidobytes = obSignXML.reducirDocumento(datos, codificacion);
		
		return reducidobytes;
		
	}

	public static byte[] convertirATipoXades (String _rutaCAIni, String nombreServicio, 
			String sistema, String aplicacion, int tipoXades, byte[] datos, HashMap serviciosTS, boolean cacheRev) throws SIAException {
		
		String tsRutaP12 = null;
		String tsPwdP12 = null;
		
		String nombreClave = null;
		
		String codificacion = SIAUtils.getEnconding(datos);
		SignXML obSignXML = new SignXML(_rutaCAIni);
		// Same call as actualizarATipoXades, but with renovar fixed to false.
		byte[] ampliadobytes = obSignXML.actualizarDocumento(datos, tipoXades, serviciosTS, tsRutaP12, tsPwdP12, false, sistema, 
				codificacion, nombreClave,-1);
		
		return ampliadobytes;
		
	}

	
	
	
public static byte[] actualizarATipoXAdES_C_X_XL (String _rutaCAIni,
			String nombreServicio, String sistema, String aplicacion, byte[] datos, HashMap serviciosTS, boolean cRev) throws SIAException {

		String tsRutaP12 = null;
		String tsPwdP12 = null;
		
		String nombreClave = null;
		
		String codificacion = SIAUtils.getEnconding(datos);
		// The cast does not copy; the caller's array itself is the first input to
		// actualizarDocumento.
		byte[] actualizadoCXXL = (byte[])datos;
		
		SignXML obSignXML = new SignXML(_rutaCAIni);

		// Actualizar a C - X - XL (si corresponde):
		SIALogger.println(3,"Actualizando a XAdES-XL (si corresponde)");
		// Level 6 is requested in a single call with renovar false, using the same null keystore
		// arguments as the other upgrade methods.
		actualizadoCXXL = obSignXML.actualizarDocumento(actualizadoCXXL, 6, 
				serviciosTS, tsRutaP12, tsPwdP12, false, sistema, codificacion,nombreClave,-1);
		SIALogger.println(3,"Completada actualización a C X XL");
			
		return actualizadoCXXL;
	}


	public static byte[] actualizarATipoXAdES_T_X_XL_A_OrdenNuevoSelladoSoloUltimo (String _rutaCAIni,
			int tipoXades, String nombreServicio, String sistema, String aplicacion, byte[] datos, HashMap serviciosTS, boolean renovar) throws SIAException {

		SIALogger.println(3,"Se actualizará el último nodo Signature a XADES: "+tipoXades);
		
		String tsRutaP12 = null;
		String tsPwdP12 = null;
		
		String nombreClave = null;
		
		
		byte[] actualizadoCXXL = (byte[])datos;
		String codificacion = SIAUtils.getEnconding(datos);
		
		
		SignXML obSignXML = new SignXML(_rutaCAIni);
		
		
			// Actualizar campos C - X - XL
		SIALogger.println(3,"Actualizando a XAdES "+tipoXades);
		// As the log above says, only the last Signature node is upgraded, and the caller's
		// renovar flag is forwarded.
		actualizadoCXXL = obSignXML.actualizarDocumentoOrdenTXLSoloUltimo (actualizadoCXXL, tipoXades, 
				serviciosTS, tsRutaP12, tsPwdP12, renovar, sistema, codificacion, nombreClave, -1);
		SIALogger.println(3,"Completada actualización hasta C X XL");
		
		return actualizadoCXXL;
	}

	public static byte[] actualizarATipoXAdES_T_X_XL_A_OrdenNuevoSellado (String _rutaCAIni,
			int tipoXades, String nombreServicio, String sistema, String aplicacion, byte[] datos, HashMap serviciosTS, boolean renovar, boolean resellar) throws SIAException {

		SIALogger.println(3,"Se actualizarán los nodos Signature a XADES: "+tipoXades);
		
		String tsRutaP12 = null;
		String tsPwdP12 = null;
		
		String nombreClave = null;
		byte[] actualizadoCXXL = (byte[])datos;
		String codificacion = SIAUtils.getEnconding(datos);
		
		
		// Unlike the SoloUltimo variant, every Signature node is upgraded to tipoXades, and both
		// renovar and resellar come from the caller; ampliarXPC calls this with both set to false.
		SignXML obSignXML = new SignXML(_rutaCAIni);

			// Actualizar campos C - X - XL
		
		actualizadoCXXL = obSignXML.actualizarDocumentoOrdenTXL(actualizadoCXXL, tipoXades, 
				serviciosTS, tsRutaP12, tsPwdP12, renovar, sistema, codificacion,resellar, nombreClave, -1);
		// The log records the target level only; the output of actualizarDocumentoOrdenTXL is
		// returned as it is.
		SIALogger.println(3,"Completada actualización hasta "+tipoXades);
		
		return actualizadoCXXL;
	}

	public static Properties generaPropertiesAfirma(String nombreSI) throws Exception{
		
    	// This is fixed at 4, so the check further down always passes and the HSM, PKCS12 and BC
    	// keys are always written.
    	int interfazFirma = 4;
    	// The validation orders are read through LecturaCriteriosValidacionInterfaz, and the
    	// service name to look up comes from the SERVICIO.AFIRMA database constant.
    	LecturaCriteriosValidacionInterfaz lt = LecturaCriteriosValidacionInterfaz.getInstancia(true, null);
    	String serv = Oracle.getConstantesBD().getProperty("SERVICIO.AFIRMA");
    	SIALogger.println(3,"Servicio validación: "+serv);
    	// If no order exists for that service, a plain Exception is thrown and no properties are
    	// built.
    	OrdenValidacion orden = lt.getOrden(serv);
    	if (orden == null)
    		throw new Exception("No se ha encontrado el servicio de validación.");
    	SIALogger.println(3,"Encontrado servicio de validacion: "+orden.getDescripcionSitio());
    	Properties config = new Properties();
    	String app = orden.getAplicacion();
    	// Every other key is prefixed with the application name; for application "X" this gives
    	// "X.appId" = "X", "X.callTimeout" = "90000" and "X.authorizationMethod.user" = the
    	// certificate alias.
    	config.setProperty ("applicationName", app);
    	
    	config.setProperty (app + "." + "appId", app);
    	config.setProperty (app + "." + "callTimeout", "90000");
    	
    	config.setProperty (app + "." + "authorizationMethod", orden.getTipoAutenticacion());
    	// The client keystore, its password and its alias all come from the validation order;
    	// passwordType is always set to "clear".
    	config.setProperty (app + "." + "authorizationMethod" + "." + "passwordType", "clear"); 
    	config.setProperty (app + "." + "authorizationMethod" + "." + "userKeystore", orden.getCertAutenticacion());
    	config.setProperty (app + "." + "authorizationMethod" + "." + "userKeystorePassword",orden.getPwdCertAutenticacion());
    	config.setProperty (app + "." + "authorizationMethod" + "." + "user", orden.getAliasCertAutenticacion());
    	// Always true here because interfazFirma is fixed at 4 above.
    	if (interfazFirma == 4) {
    		config.setProperty ("HSM", "false");
    		config.setProperty (app + "." + "authorizationMethod" + "." + "userKeystoreType", "PKCS12");
    		config.setProperty (app + "." + "authorizationMethod" + "." + "keyStoreProvider", "BC");
    	}
    	
    	String endPoint = orden.getEndPoint();
		
		// When nombreSI is 2KIRIS (in any case), an end point matching either central pattern is
		// replaced by a fixed public address. The first replacement no longer contains the second
		// pattern, so at most one swap happens.
		if(nombreSI!=null && nombreSI.equalsIgnoreCase("2KIRIS")){
			if(endPoint.contains("afirmapru.central")){
				endPoint = "http://des-afirma.redsara.es/afirmaws/services/";
			}
			if(endPoint.contains("afirma.central")){
				endPoint = "http://afirma.redsara.es/afirmaws/services/";
			}
		}			
		
		String url = endPoint.substring(endPoint.indexOf("://")+3);
		config.setProperty (app + "." + "endPoint", url.substring(0, url.indexOf("/")));
		// The last character is always dropped, so the stored URL must end with a slash. It must
		// also have a slash after the host, or substring throws and the caller gets an exception.
		config.setProperty (app + "." + "servicePath", url.substring( url.indexOf("/")+1,url.length()-1));
		
		Iterator it = config.keySet().iterator();
		while (it.hasNext()){
			String tmp = (String)it.next();
		}
		return config;
	}
	
	
	public static byte[] firmarDocXML (byte[] datosbytes, String[] ids, 
    		String ruta_p12, String pwd_p12, boolean firmaTipoSerie, int tipoXades, String papelFirmante, 
    		String rutaFicheroCAIni, boolean esServidor, String descripcion,
    		String mimeType, String encoding, HashMap serviciosTS, String ts_rutaP12, String ts_pwdP12,
    		String nombreClaveFirma, String nombreClaveTS, int interfazFirma, SPInfo spInfo, boolean confEPES, String algoritmo) throws SIAException {
          
		SignXML obSignXML = new SignXML(rutaFicheroCAIni);
		try {
			String codificacion = SIAUtils.getEnconding(datosbytes);
			// This shorter overload reads nothing from the ini; the only value it works out is the
			// document encoding. Element, place, agreement and system are not passed at all.
			byte[] bResultadoFirma = obSignXML.firmarDocXML (datosbytes, ids, ruta_p12, pwd_p12, 
					firmaTipoSerie, tipoXades, esServidor, papelFirmante, descripcion, 
					mimeType, encoding, serviciosTS, ts_rutaP12, ts_pwdP12, codificacion, nombreClaveFirma, nombreClaveTS, 
					interfazFirma, spInfo,confEPES, algoritmo);			

			return bResultadoFirma;
		} catch (SIAException e) {
			throw e;
		}			
	}
	
	/**
	 * @param docXML
	 * @return El resultado de la validación.
	 */
	public static ElResultadoValidacionGenerica validarDocXMLSigDEPRECADO(byte[] docXML, String rutaCAini, boolean esServidor, 
			CryptoInterface crypto){
		ElResultadoValidacionGenerica resVal = null;
		
		try {
			// Mandar validar esquemas XMLDSig, XAdES
			SIALogger.println(3,"Método validarDocXmlSig deprecado. Ruta ini CAs: "+rutaCAini);
			SIALogger.println(3,"Vamos a validar esquemas XMLDSig y XAdES.");
			XadesSchemaValidator.validateSchemas(docXML);
			SIALogger.println(3,"Se han validado correctamente los esquemas.");

			// Mandar validar firma XML
			VerifyXML oVerif = new VerifyXML();
			// The older verifier takes no CRL flag, no system and no sealing certificate, only the
			// CA path, the server flag and crypto.
			oVerif.verifyDocXMLDEPRECADO(docXML, rutaCAini, esServidor, crypto);
			String code = "000";
			String desc = "Se ha validado bien";
			String mess = "Se ha validado bien";
			resVal = new ElResultadoValidacionGenerica(code, desc, mess, null);
			SIALogger.println(3,"Resultado de la validación: "+desc);
		} catch (SIAException e) {
			String errorCode = e.getErrorCode();
			String description = e.getDescription();
			String message = e.getMessage();
			// Failures attach the document and are logged at level 1, while successes attach
			// nothing.
			resVal = new ElResultadoValidacionGenerica(errorCode, description, message, docXML);
			SIALogger.println(1,"Resultado de la validación: "+description);
		}
		
		return resVal;
	}
	
	/**
	 * @param p7bytes
	 * @param datos_firmados
	 * @return El resultado de la validación.
	 * @throws SIAException
	 */
	public static String validarP7(byte[] p7bytes, byte[] datos_firmados,
			boolean verifCRL, boolean verifConfianza, String rutaCAini, CryptoInterface crypto) throws SIAException {
	
		SIALogger.println(3,"Validación de PKCS#7 deprecado. Ruta ini CAs: "+rutaCAini);
		
		SIAP7Verification verificar = new SIAP7Verification(rutaCAini);
		
		
		SIALogger.println(3,"Verificando la firma PKCS#7...");

		// This verify takes no CA path or system argument, unlike the one in the other validarP7,
		// although the CA path still reaches the SIAP7Verification constructor.
		Hashtable ht = verificar.verify(p7bytes, datos_firmados, false, verifCRL, verifConfianza,crypto);

		SIALogger.println(3,"Firma PKCS#7 verificada correctamente");
		
		ht.clear();
		
		return "000";
	}
	

	/**
	 * Valida las firmas del documento según su tipo.
	 * @param datosbytes
	 * @return El resultado de la validación.
	 */
	public static ElResultadoValidacionGenerica validarFirmasDocDEPRECADO(byte[] datosbytes, String _rutaCAIni, boolean _esServidor) {
		
		ElResultadoValidacionGenerica resultadoValidacion = null;
		
		// Primero tenemos que determinar el tipo del documento: 
		// XML Signature
		// PKCS#7 contenido en XML
		// Puede tratarse de otro documento no firmado
		int tipoDoc = P7XML.tipoDocumento(datosbytes);
		// Same dispatch on P7XML.tipoDocumento as validarFirmasDoc, but routed to
		// validarDocXMLSigDEPRECADO and to the validarP7 that takes no system name.
		switch (tipoDoc){
			case 0:
				SIALogger.println(3,"Suponemos que documento es de tipo XML Signature");
				resultadoValidacion = validarDocXMLSigDEPRECADO(datosbytes, _rutaCAIni, _esServidor,null);
				break;
			
			case 1:
				SIALogger.println(3,"Suponemos que documento es de tipo PKCS#7 contenido en XML");
				try {
					boolean _validarCRLs = _esServidor;
					boolean _validarConfianza = _esServidor;
					String codigoResultado = validarP7(P7XML.obtenerPKCS7(datosbytes), P7XML.obtenerOriginal(datosbytes), _validarCRLs, _validarConfianza, _rutaCAIni,null);
					resultadoValidacion = new ElResultadoValidacionGenerica(codigoResultado, "Verificación P7XML correcta", "", null);
				} catch (SIAException e) {
					resultadoValidacion = new ElResultadoValidacionGenerica(e.getErrorCode(), e.getDescription(), e.getMessage(), null);
				}
				break;
			case 3:
				SIALogger.println(3,"El documento es XML, sin firma reconocida.");
				resultadoValidacion = new ElResultadoValidacionGenerica("699", SIAError.getDescription("699"), "El documento es XML sin firmar reconocida.", null);
				break;
				
			default:
				SIALogger.println(3,"Tipo de documento no reconocido.");
				resultadoValidacion = new ElResultadoValidacionGenerica("698", SIAError.getDescription("698"), "", null);
				break;
		}
		return resultadoValidacion;
	}

	/**
	 * Obtiene el certificado de sellado del sistema indicado.
	 * Actualmente no hay ninguno configurado y siempre devuelve null.
	 * 
	 * @param sistema
	 * @return
	 */
	public static byte[] getClavePublicaSGIFE (String sistema){
		
		byte [] certB = null;
		
		return certB;
		
	}
	
	
	
		
	
public static ResValXPC validarXPC(int tContenedor,byte[] doc,boolean validarSoloIntegridad,String rutaCAIni,String nombreSI, String gestionXades){
		// The caller's gestionXades is overwritten, so for XML documents the path depends only on
		// SIAUtils.isXAdESforAfirma.
		if (SIAUtils.isXAdESforAfirma(doc)){
			gestionXades = "AFIRMA";
		}else {
			gestionXades = "SGIFE";
		}
		ResValXPC res = new ResValXPC();
		try {
			// Container 3 takes the CAdES path and 4 the PAdES path; any other number falls
			// through to the XML branches.
			if (tContenedor==3){
					SimpleCAdESVerificator verificator =new SimpleCAdESVerificator();
					// A local integrity check comes first. The remote @firma check happens only
					// when it passes and validarSoloIntegridad is false, so an integrity-only call
					// never contacts the service.
					if (! verificator.localVerifyAttachedSignature(doc)){
						SIALogger.println(3,"VALIDAR --> Validacion local: Firma CAdES no íntegra.");
						res.setValida(false);
						res.setMensaje("Firma CAdES no integra.");
					} else {
						SIALogger.println(3,"VALIDAR --> Validacion local: Firma CAdES íntegra.");
						res.setValida(true);
						res.setIntegra(true);
					}
					// In this branch a failed local check leaves integra false, so the remote call
					// is skipped.
					if (res.isIntegra() && !validarSoloIntegridad){
						verificator.setServiceProperties(generaPropertiesAfirma(nombreSI));
						SignatureValidationResult rs = verificator.remoteVerifyAttachedSignature(doc);
						
						// The @firma logs are converted by ENIUtil.convierteInformeASgife and
						// stored in Base64 on the result whatever the remote verdict.
						byte[] byDatoEntrada = ENIUtil.convierteInformeASgife(doc, rs.getLogs());
						
						res.setEstructuraFirmas(SIAUtils.codificarBase64String(byDatoEntrada));
						SIALogger.println(3, "VALIDAR --> Verificacion remota terminada" );
						// The remote verdict decides validity, but integra stays true because the
						// local check already passed.
						if (rs.isValid()){
							SIALogger.println(3,"VALIDAR --> Firma CAdES válida.");
							res.setValida(true);
						} else {
							SIALogger.println(1,"VALIDAR --> Firma CAdES no válida. "+rs.getMessage());
							res.setValida(false);
							res.setMensaje(rs.getMessage());
						}
					}
			} else if (tContenedor==4){
					SimplePAdESVerificator verificator =new SimplePAdESVerificator();
					if (! verificator.localVerifyAttachedSignature(doc)){
						SIALogger.println(3,"VALIDAR --> Validacion local: Firma PAdES no íntegra.");
						res.setValida(false);
						res.setMensaje("Firma PAdES no integra.");
					} else {
						SIALogger.println(3,"VALIDAR --> Validacion local: Firma PAdES íntegra.");
						res.setValida(true);
						res.setIntegra(true);
					}
					if (res.isIntegra() && !validarSoloIntegridad){
						verificator.setServiceProperties(generaPropertiesAfirma(nombreSI));
						SignatureValidationResult rs = verificator.remoteVerifyAttachedSignature(doc);
						
						byte[] byDatoEntrada = ENIUtil.convierteInformeASgife(doc, rs.getLogs());
						
						res.setEstructuraFirmas(SIAUtils.codificarBase64String(byDatoEntrada));
						SIALogger.println(3, "VALIDAR --> Verificacion remota terminada" );
						if (rs.isValid()){
							SIALogger.println(3,"VALIDAR --> Firma PAdES válida.");
							res.setValida(true);
						} else {
							SIALogger.println(1,"VALIDAR --> Firma PAdES no válida. "+rs.getMessage());
							res.setValida(false);
							res.setMensaje(rs.getMessage());
						}
					}
			} else if (gestionXades.equals("AFIRMA")){
				boolean verificarEnRemoto = true;
				try{
					// Before the remote call, a local check of references and SignatureValue runs
					// on a namespace-aware parser with external entities and external DTD loading
					// turned off; any parse or validation exception counts as a failed local
					// check.
					DocumentBuilderFactory dbf = DocumentBuilderFactory.newInstance();
					dbf.setNamespaceAware(true);
					dbf.setFeature("http://xml.org/sax/features/external-general-entities", false);
					dbf.setFeature("http://xml.org/sax/features/external-parameter-entities", false);
					dbf.setFeature("http://apache.org/xml/features/nonvalidating/load-external-dtd", false);
					Document docXML = dbf.newDocumentBuilder().parse(new ByteArrayInputStream(doc));
					verificarEnRemoto = ValidatorSignatureValue.validate(docXML);
				}catch(Exception ex){
					SIALogger.println(1,"VALIDAR --> No se ha podido validar localmente la firma XAdES: "+ex.getMessage());
					verificarEnRemoto = false;
				}
				SimpleXAdESVerificator verificator =new SimpleXAdESVerificator();
				verificator.setServiceProperties(generaPropertiesAfirma(nombreSI));
				// The remote call and the report run even when the local check failed; in that
				// case the remote verdict is ignored below.
				SignatureValidationResult rs = verificator.remoteVerifySignature(doc);
				byte[] byDatoEntrada = ENIUtil.convierteInformeASgife(doc, rs.getLogs());
				res.setEstructuraFirmas(SIAUtils.codificarBase64String(byDatoEntrada));
				
				SIALogger.println(3, "VALIDAR --> Verificacion remota terminada" );
				// A failed local check marks the signature invalid with a fixed message, whatever
				// @firma answered.
				if(verificarEnRemoto){
					if (rs.isValid()){
						SIALogger.println(3,"VALIDAR --> Firma XAdES válida.");
						res.setValida(true);
						res.setIntegra(true);
					} else {
						SIALogger.println(1,"VALIDAR --> Firma XAdES no válida. "+rs.getMessage());
						res.setValida(false);
						res.setMensaje(rs.getMessage());
					}
				}else {
					SIALogger.println(1,"VALIDAR --> Firma XAdES no válida.");
					res.setValida(false);
					res.setMensaje("La firma no paso la validacion de las Referencias y SignatureValue");
				}
					
			} else {
				// XML not meant for @firma is validated locally through validarFirmasDoc. An
				// integrity-only call turns off both server mode and CRL checking; otherwise both
				// are on.
				ElResultadoValidacionGenerica resulVerif = null;
				if (validarSoloIntegridad){
					resulVerif = validarFirmasDoc(doc, rutaCAIni, false, false, nombreSI);
				} else {
					resulVerif = validarFirmasDoc(doc, rutaCAIni, true, true, nombreSI);
				}
				if (!resulVerif.esValido()) {
					res.setValida(false);
					res.setMensaje(resulVerif.obtenerDescripcionInvalidez());
					// The signature is invalid, but the document is still marked intact unless the
					// failure code is one of CODIGOS_INCUMPLIMIENTO_INTEGRIDAD.
					if (! Resultados.CODIGOS_INCUMPLIMIENTO_INTEGRIDAD.contains(resulVerif.getCodigoConstructor())) {
						res.setIntegra(true);
					}
					SIALogger.println(3,"VALIDAR --> MOTIVO1 FIRMA INVALIDA:"+resulVerif.obtenerDescripcionInvalidez());
				} else {
					res.setValida(true);
					res.setIntegra(true);
				}
			}
		} catch (Exception e) {
			// Any exception, including one from generaPropertiesAfirma, marks the result invalid
			// without setting a message and leaves integra as it already was.
			res.setValida(false);
			SIALogger.println(1,"MOTIVO2 FIRMA INVALIDA:"+e.getMessage());
		}	
		return res;
	}

	
	public static ResValXPC validarXPC(byte[] doc,boolean validarSoloIntegridad,String rutaCAIni,String nombreSI, String gestionXades){
	
		// ENIDetector code 31 becomes container 3 and 211 becomes container 4. Any other code
		// gives 0, which the overload above treats as XML.
		int formatoFirma = ENIDetector.detectFormat(doc);

		SIALogger.println(3, "ADENI --> El formato de firma del documento es: " + formatoFirma);
		int tContenedor = 0;
		if (formatoFirma == 31) {
			tContenedor = 3;
		} else if (formatoFirma == 211) {
			tContenedor = 4;
		} 
		return validarXPC(tContenedor, doc, validarSoloIntegridad, rutaCAIni, nombreSI, gestionXades);
	}
					
    public static ResAmpliarXPC ampliarXPC(int tContenedor,byte[] doc,boolean archivar, String gestionXades,HashMap sellosExt,
			String rutaCAIni,String nombreSI,int interfazFirma){
		SIALogger.println(3,"Se inicia ampliarXPC.");
		ResAmpliarXPC res = new ResAmpliarXPC();
		try {
				if (tContenedor==3) {
					SimpleCAdESUpgrader adESUpgrader = new SimpleCAdESUpgrader ();
					adESUpgrader.setServiceProperties(generaPropertiesAfirma(nombreSI));					
					UpgradeResultBean result = null;
					// The document goes to @firma as a Base64 string. Archiving asks for the ES-A
					// form; otherwise the ES-X-L form is requested.
					if (archivar){
						result = adESUpgrader.upgrade(new String(SIAUtils.codificarBase64(doc)),
								"urn:oasis:names:tc:dss:1.0:profiles:AdES:forms:ES-A");											
					} else {
						result = adESUpgrader.upgrade(new String(SIAUtils.codificarBase64(doc)),
								"urn:oasis:names:tc:dss:1.0:profiles:AdES:forms:ES-X-L");						
					}
					if (result.isResultado()){
						SIALogger.println(3,"COMPLETAR --> Documento CAdES ampliado.");
						res.setDocAmpliadoB64(result.getDatos());
						// Both the Base64 reply and its decoded bytes are kept; this CAdES branch
						// does not look up a TSA certificate.
						res.setDocAmpliado(SIAUtils.decodificarBase64(result.getDatos()));
						res.setAmpliacionCompleta(1);
					} else {
						SIALogger.println(3,"COMPLETAR --> Documento CAdES no ha podido ser ampliado.");
						res.setAmpliacionCompleta(0);
						res.setMensaje(result.getMessage());
					}
				} else if (tContenedor==4) {
					SimplePAdESUpgrader adESUpgrader = new SimplePAdESUpgrader ();
					adESUpgrader.setServiceProperties(generaPropertiesAfirma(nombreSI));					
					UpgradeResultBean result = null;
					// PAdES always asks for the LTV profile, so archivar makes no difference in
					// this branch.
					result = adESUpgrader.upgrade(new String(SIAUtils.codificarBase64(doc)),
							"urn:afirma:dss:1.0:profile:XSS:PAdES:1.1.2:forms:LTV");						
					if (result.isResultado()){
						SIALogger.println(3,"COMPLETAR --> Documento PAdES ampliado.");
						res.setDocAmpliadoB64(result.getDatos());
						res.setDocAmpliado(SIAUtils.decodificarBase64(result.getDatos()));
						res.setAmpliacionCompleta(1);
						res.setCertTSAB64(obtenerCertificadoSelladoPADES(res.getDocAmpliado()));
						res.setMensaje(result.getMessage());
					} else {
						SIALogger.println(3,"COMPLETAR --> Documento PAdES no ha podido ser ampliado.");
						res.setAmpliacionCompleta(0);
						res.setMensaje(result.getMessage());
						// A failure whose message says the PAdES signature cannot be upgraded is
						// treated as complete, with the original bytes; the TSA certificate is
						// then read from those bytes.
						if (result.getMessage()!=null && result.getMessage().contains("No se puede actualizar una firma PADES")){
							res.setDocAmpliado(doc);
							res.setAmpliacionCompleta(1);
							res.setCertTSAB64(obtenerCertificadoSelladoPADES(res.getDocAmpliado()));
							
						}
					}
				} else {
					try {
						// The document is parsed twice: once by SIAXMLUtils for finding nodes, and
						// once by a restricted parser for the local signature check. That check
						// must pass, or the method stops with code 400.
						Document docSigned = SIAXMLUtils.byteArrayToDocument(doc, false);
						boolean ampliar = true;
						try{
							DocumentBuilderFactory dbf = DocumentBuilderFactory.newInstance();
							dbf.setNamespaceAware(true);
							dbf.setFeature("http://xml.org/sax/features/external-general-entities", false);
							dbf.setFeature("http://xml.org/sax/features/external-parameter-entities", false);
							dbf.setFeature("http://apache.org/xml/features/nonvalidating/load-external-dtd", false);
							Document docXML = dbf.newDocumentBuilder().parse(new ByteArrayInputStream(doc));
							ampliar = ValidatorSignatureValue.validate(docXML);
						}catch(Exception ex){
							SIALogger.println(1,"COMPLETAR --> No se ha podido validar localmente la firma XAdES: "+ex.getMessage());
							ampliar = false;
						}
						if (!ampliar) {
							throw new SIAException("400", "El documento contiene firmas invalidas, no se ampliara.");
						}
						
						ArrayList nodosSignature;
						// Archiving collects nodes in the XAdES-A order, otherwise in the T/XL
						// order; an empty list stops with code 400.
						if(archivar){
							nodosSignature = SIAXMLUtils.getSignatureNodesByDeepXadesA(docSigned);
						}else{
							nodosSignature = SIAXMLUtils.getSignatureNodesByDeepXadesTXL(docSigned);
						}
						if (nodosSignature.size() <= 0) {
							throw new SIAException("400", "El documento no contiene firmas");
						}
						SIALogger.println(3,"Obtenidos todos los Signature en el orden:");
						for ( int i = 0; i < nodosSignature.size(); i++) {
							Element sigElement = (Element) nodosSignature.get(i);
							SIALogger.println(3,"Nodo signature: "+sigElement.getAttribute("Id"));
						}
					
					String versionXades = "http://uri.etsi.org/01903/v1.3.2#";
					// versionXades is reset on each pass, so after the loop it reflects only the
					// last node in the list.
					for ( int i = 0; i < nodosSignature.size(); i++) {
						Element sigElement = (Element) nodosSignature.get(i);
						
						Element object = SIAXMLUtils.getDsObject(sigElement);
						if(object==null){
							object = SIAXMLUtils.getFirtsElementByLocalName(sigElement, "Object");
						}
						
						versionXades = "http://uri.etsi.org/01903/v1.3.2#";
						// The namespace of QualifyingProperties decides the version when the
						// Signature has an Object; otherwise it is decided by attributes on the
						// Signature element.
						if (object!=null && SIAXMLUtils.getFirtsElementByLocalName(sigElement, "QualifyingProperties")!=null){
							String versionXadesNodo = SIAXMLUtils.getFirtsElementByLocalName(sigElement, "QualifyingProperties").getNamespaceURI();
							if ("http://uri.etsi.org/01903/v1.3.2#".equals(versionXadesNodo)){
								versionXades = "http://uri.etsi.org/01903/v1.3.2#";
							} else if ("http://uri.etsi.org/01903/v1.2.2#".equals(versionXadesNodo)){
								versionXades = "http://uri.etsi.org/01903/v1.2.2#";
							} else {
								versionXades = versionXadesNodo;
							}
						} else if (sigElement.hasAttributeNS("http://uri.etsi.org/01903/v1.2.2#", "")||sigElement.hasAttributeNS("http://uri.etsi.org/01903/v1.2.2#", "etsi")) {
							versionXades = "http://uri.etsi.org/01903/v1.2.2#";
						} else if (sigElement.hasAttributeNS("http://uri.etsi.org/01903/v1.3.2#", "")||sigElement.hasAttributeNS("http://uri.etsi.org/01903/v1.3.2#", "etsi")||sigElement.hasAttributeNS("http://uri.etsi.org/01903/v1.3.2#", "etsii")) {
							versionXades = "http://uri.etsi.org/01903/v1.3.2#";
						}
					}
					
					
					// A 1.2.2 document is upgraded locally in up to three passes, levels 3, then
					// 6, then 7 when archiving, each using the previous output; the method returns
					// here without contacting @firma.
					if (versionXades.equalsIgnoreCase("http://uri.etsi.org/01903/v1.2.2#")){
						SIALogger.println(3,"COMPLETAR --> Ampliamos el documento a diferentes XAdES");
						res.setDocAmpliado(actualizarATipoXAdES_T_X_XL_A_OrdenNuevoSellado (rutaCAIni,3, "fechar", nombreSI, nombreSI,
								doc, sellosExt, false,false));
						res.setDocAmpliado(actualizarATipoXAdES_T_X_XL_A_OrdenNuevoSellado (rutaCAIni,6, "fechar", nombreSI, nombreSI,
								res.getDocAmpliado(), sellosExt, false, false));
						if (archivar){
							res.setDocAmpliado(actualizarATipoXAdES_T_X_XL_A_OrdenNuevoSellado (rutaCAIni,7, "fechar", nombreSI, nombreSI,
									res.getDocAmpliado(), sellosExt, false, false));
						}					
						res.setAmpliacionCompleta(1);
						// The TSA certificate is read from the final upgraded bytes, not from the
						// input.
						res.setCertTSAB64(obtenerCertificadoSelladoXADES(res.getDocAmpliado()));
						return res;
					} 
					} catch (Exception e1) {
						// Rethrowing sends the error to the outer catch, which records it as a
						// failed upgrade.
						throw e1;
					}
						// Documentos de Afirma
						boolean fIntegra = false;
						// Reached for any XML document whose last node is not 1.2.2. The local
						// check runs again here, and this time a failure returns without throwing.
						boolean ampliar = true;
						try{
							DocumentBuilderFactory dbf = DocumentBuilderFactory.newInstance();
							dbf.setNamespaceAware(true);
							dbf.setFeature("http://xml.org/sax/features/external-general-entities", false);
							dbf.setFeature("http://xml.org/sax/features/external-parameter-entities", false);
							dbf.setFeature("http://apache.org/xml/features/nonvalidating/load-external-dtd", false);
							Document docXML = dbf.newDocumentBuilder().parse(new ByteArrayInputStream(doc));
							ampliar = ValidatorSignatureValue.validate(docXML);
						}catch(Exception ex){
							SIALogger.println(1,"COMPLETAR --> No se ha podido validar localmente la firma XAdES: "+ex.getMessage());
							ampliar = false;
						}
						// A failed local check returns ampliacionCompleta 0 with a message, and
						// the document is never sent to @firma.
						if (!ampliar){
							res.setAmpliacionCompleta(0);
							res.setMensaje("No se ampliara la firma por no pasar la validacion local");
							return res;
						}
						SimpleXAdESUpgrader adESUpgrader = new SimpleXAdESUpgrader ();
						adESUpgrader.setServiceProperties(generaPropertiesAfirma(nombreSI));
						
						UpgradeResultBean result = null;
						
						if (archivar){
							
							// Unlike CAdES and PAdES, a parsed DOM Document is sent instead of
							// Base64; archiving asks for ES-A, otherwise ES-X-L.
							result = adESUpgrader.upgrade(SIAXMLUtils.byteArrayToDocument(doc, false),
									"urn:oasis:names:tc:dss:1.0:profiles:AdES:forms:ES-A");											
						} else {
							result = adESUpgrader.upgrade(SIAXMLUtils.byteArrayToDocument(doc, false),
									"urn:oasis:names:tc:dss:1.0:profiles:AdES:forms:ES-X-L");						
						}
						if (result.isResultado()){
							SIALogger.println(3,"COMPLETAR --> Documento XAdES ampliado.");
							// Only the decoded bytes are stored; docAmpliadoB64 is not set on this
							// XAdES path.
							res.setDocAmpliado(SIAUtils.decodificarBase64(result.getDatos()));
							res.setAmpliacionCompleta(1);
							res.setCertTSAB64(obtenerCertificadoSelladoXADES(res.getDocAmpliado()));
							res.setMensaje(result.getMessage());
						} else {
							SIALogger.println(3,"COMPLETAR --> Documento XAdES no ha podido ser ampliado.");
							res.setAmpliacionCompleta(0);
							res.setMensaje(result.getMessage());
							// As with PAdES, a "cannot update" XADES message is treated as
							// complete with the original document, and its TSA certificate is read
							// from doc.
							if (result.getMessage()!=null && result.getMessage().contains("No se puede actualizar una firma XADES")){
								res.setDocAmpliado(doc);
								res.setAmpliacionCompleta(1);
								res.setCertTSAB64(obtenerCertificadoSelladoXADES(doc));
								
							}
						}
				}
				
			
		} catch (Exception e) {
			// Any failure leaves ampliacionCompleta at 0 and the original bytes as docAmpliado,
			// with the SIAException description used as the message when there is one.
			e.printStackTrace();
			SIALogger.println(1,"COMPLETAR --> Error al ampliar el documento:"+e.getMessage());
			res.setAmpliacionCompleta(0);
			if(e instanceof SIAException){
				res.setMensaje(((SIAException)e).getDescription());
			}else{
				res.setMensaje(e.getMessage());
			}
			res.setDocAmpliado(doc);
		}
		return res;
	}
	
	public static byte[] extraerDocumentoOriginal (int formatoFirma, byte[] docFirmado)  throws Exception {	
		 byte[] docOriginal = null;
	
			// The codes match those used by validarXPC: 31 extracts the CAdES content, and 211
			// returns the PDF bytes themselves, since the PDF is the document.
			if (formatoFirma == 31) {
				SimpleCAdESVerificator s = new SimpleCAdESVerificator();
				docOriginal = s.extractData(docFirmado);
			} else if (formatoFirma == 211) {
				docOriginal = docFirmado;
			} else {
				// Any other code is read as XML. If UtilVisualizar returns no "datos" entry,
				// Hashtable.get gives null and that null is returned.
				Hashtable res = UtilVisualizar.extraerDatosDeXML(docFirmado);
				docOriginal = (byte[])res.get("datos");
			}
		
		return docOriginal;
	}

    
	public synchronized static String obtenerCertificadoSelladoXADES (byte[] doc){
		try{
		Document docSigned = SIAXMLUtils.byteArrayToDocument(doc, false);
		
		// The nodes come in XAdES-A order. An empty list throws code 400, which the catch below
		// turns into a null result.
		ArrayList nodosSignature = SIAXMLUtils.getSignatureNodesByDeepXadesA(docSigned);
		
		if (nodosSignature.size() <= 0)
			throw new SIAException ("400", "El documento no contiene firmas");
		
		for (int i = 0; i < nodosSignature.size(); i++) {
			
			Element sigElement = (Element) nodosSignature.get(i);
			
			Element object = SIAXMLUtils.getDsObject(sigElement);
			if(object==null){
				object = SIAXMLUtils.getFirtsElementByLocalName(sigElement, "Object");
			}
			String versionXades = "http://uri.etsi.org/01903/v1.2.2#";
			if (object!=null && SIAXMLUtils.getFirtsElementByLocalName(sigElement, "QualifyingProperties")!=null){
				String versionXadesNodo = SIAXMLUtils.getFirtsElementByLocalName(sigElement, "QualifyingProperties").getNamespaceURI();
				if ("http://uri.etsi.org/01903/v1.3.2#".equals(versionXadesNodo)){
					versionXades = "http://uri.etsi.org/01903/v1.3.2#";
				} else if ("http://uri.etsi.org/01903/v1.2.2#".equals(versionXadesNodo)){
					versionXades = "http://uri.etsi.org/01903/v1.2.2#";
				} else {
					versionXades = versionXadesNodo;
				}
			} else if (sigElement.hasAttributeNS("http://uri.etsi.org/01903/v1.2.2#", "")||sigElement.hasAttributeNS("http://uri.etsi.org/01903/v1.2.2#", "etsi")) {
				versionXades = "http://uri.etsi.org/01903/v1.2.2#";
			} else if (sigElement.hasAttributeNS("http://uri.etsi.org/01903/v1.3.2#", "")||sigElement.hasAttributeNS("http://uri.etsi.org/01903/v1.3.2#", "etsi")||sigElement.hasAttributeNS("http://uri.etsi.org/01903/v1.3.2#", "etsii")) {
				versionXades = "http://uri.etsi.org/01903/v1.3.2#";
			}
			int signatureType = SIAXadesUtils.getSignatureType(sigElement);
			
			// Only the last node in that order is inspected; earlier nodes are only logged.
			if (i<nodosSignature.size()-1){
				SIALogger.println(3, "No obtengo el certificado de este signature. Sólo lo hago con el último.");
			}else{
			
				    ArrayList vElemsATS = null;
				    
						// Obtener todos los ArchiveTimeStamp
						vElemsATS =  SIAXMLUtils.getNodesChildsByLocalName((Node)nodosSignature.get(i), "ArchiveTimeStamp");
						
						ArrayList nodosArchiveTS = SIAXMLUtils.getNodesByName(sigElement, new String[] { "ArchiveTimeStamp" });
				        if (nodosArchiveTS == null || nodosArchiveTS.size() == 0)
				        	SIALogger.println(3, "ERROR");
				        // The last ArchiveTimeStamp under that Signature is the one used.
				        Node nATS = (Node)nodosArchiveTS.get(nodosArchiveTS.size() - 1);
				        Element eleATS = null;
				        if ((new StringBuilder()).append(nATS.getNodeType()).append("").toString().equals("1"))
				            eleATS = (Element)nATS;
				        else
				        	SIALogger.println(3, "ERROR");
				        // The EncapsulatedTimeStamp text is Base64 DER for a CMS SignedData, which
				        // is decoded and then parsed into a TimeStampToken.
				        Element eleETS = SIAXMLUtils.getFirtsChildByLocalName(eleATS, "EncapsulatedTimeStamp");
				        String elTS = XMLUtils.getFullTextChildrenFromElement(eleETS);
				        System.out.println(elTS);
			              byte bTS[] = SIAUtils.decodificarBase64(elTS.getBytes());
			              ASN1InputStream aIn = null;
			            	aIn = new ASN1InputStream(bTS);
			             
			                CMSSignedData cmsD = new CMSSignedData(aIn);
			                TimeStampToken tstok = new TimeStampToken(cmsD);

			                Collection signers = tstok.toCMSSignedData().getSignerInfos().getSigners();
			                
			               
					        Store certificados = tstok.getCertificates();
							for(Iterator iterator = signers.iterator(); iterator.hasNext();){
								SignerInformation signerInformation = (SignerInformation)iterator.next();
								// A signer's certificate is returned only when exactly one stored
								// certificate matches the signer ID; otherwise the next signer is
								// tried, and null is returned if no signer qualifies.
								Collection c = certificados.getMatches(signerInformation.getSID()); 
								if (c.size() == 1) 
								{
										X509CertificateHolder x509 = (X509CertificateHolder) c.iterator().next();
										// The returned string is the Base64 of the certificate's
										// DER encoding.
										String canal = new String(SIAUtils.codificarBase64((byte[])x509.getEncoded()));
										
										return canal;
								}
							}
				
				}
			
		}
		
		nodosSignature.clear();
		}catch(Exception ex){
			ex.printStackTrace();
		}
		
		// Also reached after any exception, which is printed and swallowed, so callers cannot tell
		// a missing certificate from a failure.
		return null;
	}
	
	public synchronized static String obtenerCertificadoSelladoPADES(byte[] doc){
		try{
		
        // iText reads the PDF from memory, and the signature fields are visited in the order
        // AcroFields.getSignatureNames lists them.
        PdfReader reader = new PdfReader(new ByteArrayInputStream(doc));
        AcroFields af = reader.getAcroFields();
		List<String> names = af.getSignatureNames();
		for (int k=0; k<names.size(); ++k) {
	        String name = names.get(k);
	        System.out.println(name);
	        // Security.addProvider does not add a second copy when a provider with that name is
	        // already installed, so running this on every pass registers Bouncy Castle only once.
	        Security.addProvider(new BouncyCastleProvider());
	        PdfPKCS7 pk = af.verifySignature(name);
	        java.security.cert.X509Certificate cert = pk.getSigningCertificate();
	        // The first signature whose signing certificate carries this extended key usage wins.
	        // A certificate without an extended key usage extension is not a time-stamping one.
	        if(cert.getExtendedKeyUsage() != null && cert.getExtendedKeyUsage().contains("1.3.6.1.5.5.7.3.8")){
	        	//Verifica sellado de tiempo
		        System.out.println(cert);
		        // The certificate is returned as Base64 of its DER encoding, the same form
		        // obtenerCertificadoSelladoXADES returns.
		        return new String(SIAUtils.codificarBase64((byte[])cert.getEncoded()));
	        }
		}
		
		
		// Null when no signature carries the time-stamping usage; any exception also ends in null,
		// after its stack trace is printed.
		return null;

		}catch(Exception ex){
			ex.printStackTrace();
		}
		
		return null;
	}
	
}

/*
 * Checks CAdES (CMS) signatures in two ways: locally with CadesSigner, and remotely by building a
 * DSS verify request with AfirmaRequestGenerator, sending it through Afirma5ServiceInvokerFacade
 * and turning the XML reply into a SignatureValidationResult with UtilsVerificar. The boolean
 * overloads that take a StringBuffer delegate to the overloads that return a
 * SignatureValidationResult and copy part of that result into the buffer. The serviceProperties
 * field is the only state the remote calls read, so setServiceProperties must be called before a
 * remote call for it to take effect. The update and remoteVerify methods are not implemented.
 */
package ip3.sgife.eni.simpleImpl.veri;

import es.gob.afirma.afirma5ServiceInvoker.Afirma5ServiceInvokerFacade;
import es.gob.afirma.signature.cades.CadesSigner;

import ip3.sgife.eni.core.veri.AbstractCAdESVerificator;
import ip3.sgife.eni.core.veri.SignatureValidationResult;
import ip3.sgife.eni.core.veri.VerificationException;

import java.io.ByteArrayOutputStream;
import java.io.FileInputStream;
import java.util.Enumeration;
import java.util.HashMap;
import java.util.Map;
import java.util.Properties;

import org.apache.log4j.Logger;
import org.bouncycastle.cms.CMSProcessable;
import org.bouncycastle.cms.CMSSignedData;
import org.bouncycastle.util.encoders.Base64;

public class SimpleCAdESVerificator implements AbstractCAdESVerificator {
	
	
	byte[] data = null;
	/**
	 * Root logger of the log4j hierarchy; main uses it only to print the appenders that are
	 * configured.
	 */
	private static Logger LOGGER = Logger.getRootLogger();
	
	/**
	 * When non-null, the remote verifications pass this Properties object to the invoker; while it
	 * is null they pass only the application id string.
	 */
	private Properties serviceProperties = null;

	public SimpleCAdESVerificator() {

	}
	
	/**
	 * Hands the signature first and the data second to CadesSigner. Any exception is rewrapped as
	 * a VerificationException built from the message alone, so the original exception is not
	 * attached as its cause.
	 */
	@Override
	public boolean localVerifyDetachedSignature(byte[] datos, byte[] firma) throws VerificationException {
		boolean ret = false;
		CadesSigner cadesSigner = new CadesSigner();
		try {
			ret = cadesSigner.verifySignature(firma, datos);
		} catch (Exception ex) {
			VerificationException ve = new VerificationException(ex.getMessage());
			throw ve;
		}
		return ret;
	}
	
	/**
	 * An attached signature carries its own content, so the same array is given as both the
	 * signature and the data; here the localized message is used when rewrapping an error.
	 */
	@Override
	public boolean localVerifyAttachedSignature(byte[] datosYfirma) throws VerificationException {
		boolean ret = false;
		CadesSigner cadesSigner = new CadesSigner();
		try {
			ret = cadesSigner.verifySignature(datosYfirma, datosYfirma);
		} catch (Exception ex) {
			VerificationException ve = new VerificationException(ex.getLocalizedMessage());
			throw ve;
		}
		return ret;
	}
	
	/**
	 * Runs the attached flow end to end: it reads a signature file, parses it as CMS, sets the
	 * service properties, verifies locally and then verifies remotely, printing any exception
	 * instead of rethrowing it.
	 */
	public static void main(String[] args) {
		try {
			System.out.println("Logger");
			System.out.println("Apenders");
			Enumeration appenders = LOGGER.getAllAppenders();
			while (appenders.hasMoreElements()) {
				Object object = appenders.nextElement();
				System.out.println(object.toString());
			}
			System.out.println("appenders end");
			SimpleCAdESVerificator verificator = new SimpleCAdESVerificator();
			FileInputStream fis = new FileInputStream("C:/basura/aveceltibera.csig");
			byte[] data;
			try {
				data = new byte[fis.available()];
				fis.read(data);
			} finally {
				fis.close();
			}
			// Parses the bytes as CMS signed data and prints the content type OID; input that is
			// not CMS throws here, before any verification runs.
			verificator.extractData(data);
			String app = "<app-id>";
			// Most keys are prefixed with the application id followed by a dot, for example app +
			// ".callTimeout"; applicationName and the security.usertoken entries are not prefixed.
			Properties config = new Properties();
			config.setProperty(app + ".securityMode", "false");
			config.setProperty("applicationName", app);
			config.setProperty("security.usertoken.user", "<user-token>");
			config.setProperty("security.usertoken.password", "<password>");
			config.setProperty("security.usertoken.passwordType", "clear");
			config.setProperty(app + "."
					+ "authorizationMethod" + "." + "userKeystore", "certificadoSello.pfx");
			config.setProperty(app + "."
					+ "authorizationMethod" + "." + "userKeystorePassword",  "<password>");
			config.setProperty(app + "."
					+ "authorizationMethod" + "." + "password", "<password>");
			config.setProperty(app + "."
					+ "authorizationMethod" + "." + "userKeystoreType", "PKCS12");
			config.setProperty(app + "."
					+ "authorizationMethod" + "." + "user", "<user-token>");
			config.setProperty(app + "."
						+ "endPoint", "des-afirma.redsara.es");
			config.setProperty(app + "."
					+ "servicePath", "afirmaws/services");
			config.setProperty(app + "."
					+ "authorizationMethod", "BinarySecurityToken");
			config.setProperty(app + "."
					+"callTimeout", "20000");
			config.setProperty(app + "."
					+"appId", "<app-id>");
			// Because serviceProperties is non-null from this point, the remote call below passes
			// this config to the invoker instead of the bare application id.
			verificator.setServiceProperties(config);
			if (verificator.localVerifyAttachedSignature(data)) {
				System.out.println("VALIDATION OK");
			} else {
				System.out.println("KO  KO  KO");
			}
			verificator.remoteVerifyAttachedSignature(data);
			
			
		} catch (Exception e) {
			e.printStackTrace();
		}
		
	}

	/**
	 * Both update overloads and remoteVerify always throw UnsupportedOperationException, so
	 * callers must not depend on them.
	 */
	@Override
	public void update(byte[] datos, byte[] firma, StringBuffer buffer) {
		throw new UnsupportedOperationException("Not supported yet.");
	}

	@Override
	public void update(byte[] datosYfirma, StringBuffer buffer) {
		throw new UnsupportedOperationException("Not supported yet.");
	}

	@Override
	public void remoteVerify() {
		throw new UnsupportedOperationException("Not supported yet.");
	}

	/**
	 * Reads the content embedded in the CMS structure by writing the signed content into an
	 * in-memory stream and returning its bytes; it also prints the content type OID to standard
	 * output.
	 */
	@Override
	public byte[] extractData(byte[] cmsData) throws Exception {
		byte[] ret = null;

		CMSSignedData cmssd = new CMSSignedData(cmsData);
		String idCt = cmssd.getSignedContentTypeOID();
		System.out.println("OID content " + idCt);
		CMSProcessable cmsp = cmssd.getSignedContent();
		ByteArrayOutputStream baos = new ByteArrayOutputStream();
		cmsp.write(baos);

		ret = baos.toByteArray();

		return ret;
	}

	/**
	 * Returns the parsed service verdict, or null if any step throws, including the local
	 * pre-check, request building, the service call or parsing of the reply.
	 */
	@Override
	public SignatureValidationResult remoteVerifyDetachedSignature(byte[] datos, byte[] firma) {
		SignatureValidationResult ret = null;
		byte[] resultado = null;
		try {
			// The local result is only printed and does not change the returned value. If the
			// local check throws, the catch below returns null and the service is never called.
			SimpleCAdESVerificator verificator = new SimpleCAdESVerificator();
			boolean b = verificator.localVerifyDetachedSignature(datos, firma);
			if (b) {
				System.out.println("Firma OK");
			} else {
				System.out.println("Error en la firma");
			}
			String app = "<app-id>";
			Map inParams = new HashMap<String, Object>();
			inParams.put("dss:OptionalInputs/dss:ClaimedIdentity/dss:Name", app);
			inParams.put("dss:OptionalInputs/vr:ReturnVerificationReport/vr:ReportOptions/vr:IncludeCertificateValues", Boolean.TRUE.toString());
			inParams.put("dss:OptionalInputs/vr:ReturnVerificationReport/vr:ReportOptions/vr:IncludeRevocationValues", Boolean.TRUE.toString());
			inParams.put("dss:OptionalInputs/vr:ReturnVerificationReport/vr:ReportOptions/vr:ReportDetailLevel", "urn:oasis:names:tc:dss:1.0:reportdetail:allDetails");
			inParams.put("dss:OptionalInputs/dss:ReturnProcessingDetails", "");
			inParams.put("dss:OptionalInputs/afxp:ReturnReadableCertificateInfo", "");
			inParams.put("dss:OptionalInputs/afxp:AdditionalReportOption/afxp:IncludeProperties/afxp:IncludeProperty@Type", "urn:afirma:dss:1.0:profile:XSS:SignatureProperty:SignatureTimeStamp");
			inParams.put("dss:SignatureObject/dss:SignaturePtr@WhichDocument", "1299585056969008");
			inParams.put("dss:InputDocuments/dss:Document@ID", "1299585056969008");
			String strContenido = new String(Base64.encode(datos));
			String strFirma = new String(Base64.encode(firma));
			inParams.put("dss:InputDocuments/dss:Document/dss:Base64Data", strContenido);
			inParams.put("dss:SignatureObject/dss:Base64Signature", strFirma);
			// The request receives the signature first and the data second, the reverse of this
			// method's parameter order.
			String xmlInput = AfirmaRequestGenerator.genDSSVerifyRequest(firma, datos, false);
			String xmlOutput = null;
			// This is where serviceProperties selects how the invoker is configured: the whole
			// Properties object when one has been set, otherwise the application id.
			if (this.serviceProperties != null) {
				xmlOutput = Afirma5ServiceInvokerFacade.getInstance().invokeService(xmlInput, "DSSAfirmaVerify", "verify", this.getServiceProperties());
			} else {
				xmlOutput = Afirma5ServiceInvokerFacade.getInstance().invokeService(xmlInput, "DSSAfirmaVerify", "verify", app);
			}
			// The reply is encoded as UTF-8 before parsing, so non-ASCII text in the report does
			// not depend on the platform default charset.
			resultado = xmlOutput.getBytes("UTF-8");
			ret = UtilsVerificar.getResult(resultado);
		} catch (Exception e) {
			e.printStackTrace();
		}
		return ret;
}

	/**
	 * Works like the detached variant, but it sends only the combined array, and it also returns
	 * null on any exception.
	 */
	@Override
	public SignatureValidationResult remoteVerifyAttachedSignature(byte[] datosYfirma) {
		SignatureValidationResult resultado = null;
		try {
			SimpleCAdESVerificator verificator = new SimpleCAdESVerificator();
			boolean b = verificator.localVerifyAttachedSignature(datosYfirma);
			
			if (b) {
				System.out.println("Firma OK");
			} else {
				System.out.println("Error en la firma");
			}
			String app = "<app-id>";
			Map inParams = new HashMap<String, Object>();
			inParams.put("dss:OptionalInputs/dss:ClaimedIdentity/dss:Name", app);
			inParams.put("dss:OptionalInputs/vr:ReturnVerificationReport/vr:ReportOptions/vr:IncludeCertificateValues", Boolean.TRUE.toString());
			inParams.put("dss:OptionalInputs/vr:ReturnVerificationReport/vr:ReportOptions/vr:IncludeRevocationValues", Boolean.TRUE.toString());
			inParams.put("dss:OptionalInputs/vr:ReturnVerificationReport/vr:ReportOptions/vr:ReportDetailLevel", "urn:oasis:names:tc:dss:1.0:reportdetail:allDetails");
			inParams.put("dss:OptionalInputs/dss:ReturnProcessingDetails", "");
			inParams.put("dss:OptionalInputs/afxp:ReturnReadableCertificateInfo", "");
			inParams.put("dss:OptionalInputs/afxp:AdditionalReportOption/afxp:IncludeProperties/afxp:IncludeProperty@Type", "urn:afirma:dss:1.0:profile:XSS:SignatureProperty:SignatureTimeStamp");
			inParams.put("dss:SignatureObject/dss:SignaturePtr@WhichDocument", "1299585056969008");
			inParams.put("dss:InputDocuments/dss:Document@ID", "1299585056969008");
			String strContenido = new String(Base64.encode(datosYfirma));
			inParams.put("dss:SignatureObject/dss:Base64Signature", strContenido);
			// No separate data is passed, because the content travels inside the signature.
			String xmlInput = AfirmaRequestGenerator.genDSSVerifyRequest(datosYfirma, null, false);
			String xmlOutput = null;
			if (this.serviceProperties != null) {
				xmlOutput = Afirma5ServiceInvokerFacade.getInstance().invokeService(xmlInput, "DSSAfirmaVerify", "verify", this.getServiceProperties());
			} else {
				xmlOutput = Afirma5ServiceInvokerFacade.getInstance().invokeService(xmlInput, "DSSAfirmaVerify", "verify", app);
			}
			resultado = UtilsVerificar.getResult(xmlOutput.getBytes("UTF-8"));
		} catch (Exception e) {
			e.printStackTrace();
		}
		return resultado;
	}
	

	
	/**
	 * Treats a null result, meaning the remote call failed, as invalid and leaves the buffer
	 * untouched; otherwise it appends the result's logs. The buffer must be non-null in that case.
	 */
	@Override
	public boolean remoteVerifyDetachedSignature(byte[] datos, byte[] firma, StringBuffer buffer){
		SignatureValidationResult sigValRes = remoteVerifyDetachedSignature(datos, firma);
		if (sigValRes == null) {
			return false;
		}
		buffer.append(sigValRes.getLogs());
		return sigValRes.isValid();
	}
	
	/**
	 * Unlike the detached overload, this one appends the result's message rather than its logs.
	 */
	@Override
	public boolean remoteVerifyAttachedSignature(byte[] datosYfirma, StringBuffer buffer) {
		SignatureValidationResult sigValRes = remoteVerifyAttachedSignature(datosYfirma);
		if (sigValRes == null) {
			return false;
		}
		buffer.append(sigValRes.getMessage());
		return sigValRes.isValid();
	}

	public Properties getServiceProperties() {
		return serviceProperties;
	}

	public void setServiceProperties(Properties serviceProperties) {
		this.serviceProperties = serviceProperties;
	}
	
}//end SimpleCAdESVerificator

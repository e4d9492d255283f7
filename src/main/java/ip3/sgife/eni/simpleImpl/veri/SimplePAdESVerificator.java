/*
 * Checks signatures embedded in PDF files (PAdES). The local check uses iText to verify each
 * signature field with the BouncyCastle provider. Both remote checks send the whole PDF to the DSS
 * verify service through Afirma5ServiceInvokerFacade. The boolean overload runs the local check
 * first and judges the reply with UtilsVerificar.parseVerificationAfirmaReport, while the result
 * overload skips the local check and uses UtilsVerificar.getResult. Only the result overload reads
 * serviceProperties.
 */
package ip3.sgife.eni.simpleImpl.veri;

import cades.Afirma2SGIFE;

import com.itextpdf.text.pdf.AcroFields;
import com.itextpdf.text.pdf.PdfDictionary;
import com.itextpdf.text.pdf.PdfName;
import com.itextpdf.text.pdf.PdfPKCS7;
import com.itextpdf.text.pdf.PdfReader;
import com.itextpdf.text.pdf.PdfString;

import es.gob.afirma.afirma5ServiceInvoker.Afirma5ServiceInvokerFacade;
import es.gob.afirma.signature.cades.CadesSigner;

import ip3.sgife.eni.core.veri.AbstractPAdESVerificator;
import ip3.sgife.eni.core.veri.SignatureValidationResult;
import ip3.sgife.eni.core.veri.VerificationException;

import java.io.ByteArrayOutputStream;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.security.GeneralSecurityException;
import java.security.Security;
import java.security.SignatureException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;
import java.util.Properties;

import org.bouncycastle.jce.provider.BouncyCastleProvider;
import org.bouncycastle.util.encoders.Base64;

public class SimplePAdESVerificator implements AbstractPAdESVerificator {

	/**
	 * Size of the chunk used when copying each extracted PDF revision into memory.
	 */
	public static final int BUFFER_SIZE = 8192;

	/**
	 * Read only by the remote overload that returns a SignatureValidationResult; a null value
	 * makes that overload pass the application id instead.
	 */
	private Properties serviceProperties = null;

	public SimplePAdESVerificator() {

	}

	/**
	 * Verifies every signature embedded in the PDF; the result is true only if all of them verify.
	 */
	@Override
	public boolean localVerifyAttachedSignature(byte[] datosYfirma) throws VerificationException {

		boolean ret = false;
		CadesSigner cadesSigner = new CadesSigner();
		try {
			PdfReader reader = new PdfReader(datosYfirma);
			AcroFields af = reader.getAcroFields();
			byte[] firmaBytes = null;
			String strFirma = null;
			byte[] contentBytes = null;
			String strContent = null;
			ArrayList lista = af.getSignatureNames();
			// A PDF with no signature fields gives false. Otherwise the result stays true unless a
			// signature fails, so for example two signatures with one failing give false.
			ret = !lista.isEmpty();
			for (int i = 0; i < lista.size(); i++) {
				String name = (String) lista.get(i);
				// The provider is registered again on every pass. Security.addProvider does not
				// add a second copy of a provider that is already installed, so the "BC" lookup
				// below resolves each time.
				org.bouncycastle.jce.provider.BouncyCastleProvider provider = new org.bouncycastle.jce.provider.BouncyCastleProvider();
				Security.addProvider(provider);

				// Parses the signature's PKCS#7 structure with the "BC" provider; the actual check
				// runs in pKCS7.verify() below.
				PdfPKCS7 pKCS7 = af.verifySignature(name, "BC");
				InputStream inputStream = af.extractRevision(name);
				ByteArrayOutputStream baos = new ByteArrayOutputStream();
				byte[] buffer = new byte[BUFFER_SIZE];
				int n = 0;
				// Copies the revision covered by this signature in chunks of BUFFER_SIZE until
				// read returns 0 or -1.
				while ((n = inputStream.read(buffer)) > 0) {
					baos.write(buffer, 0, n);
				}
				baos.close();
				inputStream.close();
				PdfDictionary dictionary = af.getSignatureDictionary(name);

				firmaBytes = ((PdfString) dictionary.get(PdfName.CONTENTS)).getOriginalBytes();
				contentBytes = baos.toByteArray();
				// A single failed signature sets the result to false, and later passes cannot set
				// it back to true.
				if (!pKCS7.verify()) {
					ret = false;
				}
			}
		} catch (IOException iOException) {
			iOException.printStackTrace();
			ret = false;
		} catch (SignatureException se) {
			se.printStackTrace();
			ret = false;
		} catch (GeneralSecurityException e) {
			e.printStackTrace();
			ret = false;
		}
		return ret;
	}

	/**
	 * Returns false if anything throws. Otherwise it returns the verdict parsed from the raw
	 * reply, and also appends that reply XML plus a newline to the buffer, which must be non-null.
	 */
	@Override
	public boolean remoteVerifyAttachedSignature(byte[] datosYfirma, StringBuffer buffer) {
		boolean ret = false;
		byte[] resultado = null;
		try {
			// The local outcome is only printed and does not affect the returned value.
			boolean b = localVerifyAttachedSignature(datosYfirma);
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
			String xmlInput = AfirmaRequestGenerator.genDSSVerifyRequest(datosYfirma, null, false);
			// This overload always passes the application id, whether or not serviceProperties has
			// been set.
			String xmlOutput = Afirma5ServiceInvokerFacade.getInstance().invokeService(xmlInput, "DSSAfirmaVerify", "verify", app);
			resultado = xmlOutput.getBytes();
			ret = UtilsVerificar.parseVerificationAfirmaReport(xmlOutput);
			buffer.append(xmlOutput).append("\n");
		} catch (Exception e) {
			e.printStackTrace();
		}
		return ret;
	}//end remoteVerifyAttachedSignature

	/**
	 * Does no local pre-check. It returns null if the request, the service call or the parsing
	 * throws.
	 */
	@Override
	public SignatureValidationResult remoteVerifyAttachedSignature(byte[] datosYfirma) {
		SignatureValidationResult ret = null;
		byte[] resultado =null;
		try {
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
			String xmlInput = AfirmaRequestGenerator.genDSSVerifyRequest(datosYfirma, null, false);
			String xmlOutput = null;
			if (this.serviceProperties != null) {
				xmlOutput = Afirma5ServiceInvokerFacade.getInstance().invokeService(xmlInput, "DSSAfirmaVerify", "verify", this.getServiceProperties());
			} else {
				xmlOutput = Afirma5ServiceInvokerFacade.getInstance().invokeService(xmlInput, "DSSAfirmaVerify", "verify", app);
			}
			resultado = xmlOutput.getBytes();
			// The reply is parsed from its UTF-8 bytes.
			ret = UtilsVerificar.getResult(xmlOutput.getBytes("UTF-8"));
		} catch (Exception e) {
			e.printStackTrace();
		}
		return ret;
	}// end remoteVerifyAttachedSignature

	/**
	 * Reads a PDF, prints the local verdict, then runs the remote check and passes the PDF and the
	 * reply logs to Afirma2SGIFE. A null remote result makes getLogs throw, and the exception is
	 * caught and printed.
	 */
	public static void main(String[] args) {
		try {
			System.out.println("Logger");
			System.out.println("Apenders");
			System.out.println("appenders end");
			SimplePAdESVerificator verificator = new SimplePAdESVerificator();
			FileInputStream fis = new FileInputStream("d:/redmine/padesdef.pdf");
			byte[] data = new byte[fis.available()];
			fis.read(data);
			fis.close();
			System.out.println("LOCAL:" + verificator.localVerifyAttachedSignature(data));

			SignatureValidationResult result = verificator.remoteVerifyAttachedSignature(data);
			Afirma2SGIFE afirma2SGIFE = new Afirma2SGIFE(data, result.getLogs().getBytes());
			afirma2SGIFE.transform2SGIFEReport();
			String msg = result.getMessage();
			System.out.println("msg:" + msg);

			String logs = result.getLogs();
			System.out.println("Logs:" + logs);


		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	public Properties getServiceProperties() {
		return serviceProperties;
	}

	public void setServiceProperties(Properties serviceProperties) {
		this.serviceProperties = serviceProperties;
	}

	
}//end SimplePAdESVerificator

/*
 * Checks XAdES signatures in one of two ways: locally, by passing the signed XML bytes to an
 * XadesSigner, or remotely, by building a DSS verify request, sending it through the Afirma
 * service invoker and reading the report. The remote paths take their invocation settings from the
 * optional service properties held by the instance. When no properties are set, they use a fixed
 * application identifier instead. Static helpers build an indexed path for a DOM element and wrap
 * a stream's text in start and end markers. A main method parses one file and runs both the local
 * DOM check and the remote check on it.
 */
package ip3.sgife.eni.simpleImpl.veri;

import es.gob.afirma.afirma5ServiceInvoker.Afirma5ServiceInvokerFacade;
import es.gob.afirma.signature.SigningException;
import es.gob.afirma.signature.xades.XadesSigner;
import es.gob.afirma.transformers.TransformersFacade;

import ip3.sgife.eni.core.veri.AbstractXAdESVerificator;
import ip3.sgife.eni.core.veri.SignatureValidationResult;
import ip3.sgife.eni.core.veri.VerificationException;
import ip3.sgife.utils.ExtractDocumentUtils;

import java.io.File;
import java.io.FileInputStream;
import java.io.InputStream;
import java.security.Security;
import java.util.HashMap;
import java.util.Map;
import java.util.NoSuchElementException;
import java.util.Properties;
import java.util.Scanner;

import javax.xml.parsers.DocumentBuilder;
import javax.xml.parsers.DocumentBuilderFactory;

import org.bouncycastle.jce.provider.BouncyCastleProvider;
import org.bouncycastle.util.encoders.Base64;
import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.Node;

/**
 * Its only state is the service properties, which both remote methods read on every call.
 */
public class SimpleXAdESVerificator implements AbstractXAdESVerificator {

	/**
	 * While null, remote calls invoke the service with the application identifier rather than a
	 * property set.
	 */
	private Properties serviceProperties = null;

	public SimpleXAdESVerificator() {
	}

	/**
	 * A SigningException is swallowed and reported as false, the same as a signature that fails to
	 * verify.
	 */
	public boolean localVerify(Document doc) {
		boolean ret = false;
		try {
			XadesSigner signer = new XadesSigner();
			// The tree is serialised to UTF-8 bytes because the signer's verifySignature takes raw
			// bytes, not a DOM.
			byte[] b = ExtractDocumentUtils.DOM2byteArray(doc, "UTF-8");
			ret = signer.verifySignature(b);
		} catch (SigningException e) {
		}

		return ret;
	}

	/**
	 * Same as the DOM variant but with no serialisation step, so the bytes are checked exactly as
	 * given.
	 */
	public boolean localVerify(byte[] docBytes) {
		boolean ret = false;
		try {
			XadesSigner signer = new XadesSigner();

			ret = signer.verifySignature(docBytes);
		} catch (SigningException e) {
		}
		return ret;
	}

	public boolean remoteVerify(byte[] docBytes, StringBuffer buffer) {
		boolean ret = false;

		try {
			String type = "DSSAfirmaVerify";

			String app = "APP_ID_PLACEHOLDER";
			Map<String, Object> inParams = new HashMap<String, Object>();

			inParams.put("dss:OptionalInputs/dss:ClaimedIdentity/dss:Name",
					app);

			inParams
					.put(
							"dss:OptionalInputs/vr:ReturnVerificationReport/vr:ReportOptions/vr:IncludeCertificateValues",
							Boolean.TRUE.toString());

			inParams
					.put(
							"dss:OptionalInputs/vr:ReturnVerificationReport/vr:ReportOptions/vr:IncludeRevocationValues",
							Boolean.TRUE.toString());

			inParams
					.put(
							"dss:OptionalInputs/vr:ReturnVerificationReport/vr:ReportOptions/vr:ReportDetailLevel",
							"urn:oasis:names:tc:dss:1.0:reportdetail:allDetails");

			inParams.put("dss:OptionalInputs/dss:ReturnProcessingDetails", "");

			inParams.put("dss:OptionalInputs/afxp:ReturnReadableCertificateInfo",
					"");

			inParams.put("dss:OptionalInputs/afxp:IgnoreGracePeriod", "true");

			inParams
					.put(
							"dss:OptionalInputs/afxp:AdditionalReportOption/afxp:IncludeProperties/afxp:IncludeProperty@Type",
							"urn:afirma:dss:1.0:profile:XSS:SignatureProperty:SignatureTimeStamp");

			// The signature pointer and the document ID carry the same value, which links the
			// signature object to the single input document.
			inParams.put("dss:SignatureObject/dss:SignaturePtr@WhichDocument",
					"1299585056969008");

			inParams.put("dss:InputDocuments/dss:Document@ID",
					"1299585056969008");
			// The signed document travels Base64-encoded inside the Base64XML element.
			String strContenido = new String(Base64.encode(docBytes));
			inParams.put("dss:InputDocuments/dss:Document/dss:Base64XML",
					strContenido);

			// The request XML is generated from the map using version "1_0" of the DSSAfirmaVerify
			// template.
			String xmlInput = TransformersFacade.getInstance().generateXml(
					inParams, type, "1_0");

			String xmlOutput = null;
			// Configured properties take precedence; otherwise the call is keyed by the
			// application identifier.
			if (serviceProperties != null) {
				xmlOutput = Afirma5ServiceInvokerFacade.getInstance()
						.invokeService(xmlInput, type, "verify",
								getServiceProperties());
			} else {
				xmlOutput = Afirma5ServiceInvokerFacade.getInstance()
						.invokeService(xmlInput, type, "verify", app);
			}

			ret = UtilsVerificar.parseVerificationAfirmaReport(xmlOutput);
			// The response is appended only after parsing succeeds, so if parsing throws, the
			// buffer is left unchanged.
			buffer.append(xmlOutput).append("\n");

		} catch (Exception e) {
			e.printStackTrace();
		}

		return ret;
	}

	public static void main(String[] args) {

		try {
			// The BouncyCastle provider is registered before any parsing or verification in this
			// run.
			Security.addProvider(new BouncyCastleProvider());
			String filen = "D:\\redmine\\pades20";
			filen = "D:\\confPYF\\aragon\\1452513639181.xml";
			filen = "D:\\bde\\bdeA.xsig";
			filen = "D:\\doc\\testEPES1.xml";
			filen = "D:\\doc\\005752017000071768_2_17-017179_XADESASGIFEPYF.xsig";
			filen = "D:\\redmine\\1731\\fichero_UTF8_3firmas_bueno.xml";
			filen = "D:\\redmine\\firmaPrueba.xml";
			filen = "D:\\doc\\29155613.xml";
			filen = "D:\\redmine\\81550e3d-0f12-49c4-aa47-f002d686d8c4.xml";
			filen = "D:\\redmine\\cadenainvalida";
			filen = "C:\\tmp\\redyres\\D30_D1-32229326.xml";
			// Only the last assignment above decides which file is read.
			File file = new File(filen);
			DocumentBuilderFactory factory = DocumentBuilderFactory
					.newInstance();
			// The parser is namespace aware, and the next two features stop it from fetching
			// external general and parameter entities.
			factory.setNamespaceAware(true);
			factory.setFeature("http://xml.org/sax/features/external-general-entities", false);
			factory.setFeature("http://xml.org/sax/features/external-parameter-entities", false);
			DocumentBuilder builder = factory.newDocumentBuilder();

			Document doc = builder.parse(file);

			SimpleXAdESVerificator verificator = new SimpleXAdESVerificator();
			// The parsed tree is checked locally, then the same file's raw bytes are sent for
			// remote verification; both results are discarded.
			verificator.localVerifyDOMSignature(doc);
			FileInputStream fiStream = new FileInputStream(file);
			byte[] b = new byte[fiStream.available()];
			fiStream.read(b);
			fiStream.close();
			StringBuffer buffer = new StringBuffer();
			verificator.remoteVerifySignature(b);

		} catch (Exception e) {
			e.printStackTrace();
		}

	}

	/**
	 * Walks from the element up through its ancestors, prepending "/name[n]" at each step. Since
	 * getElementIdx returns at least 1, every step carries an index. For a root a whose second b
	 * child is passed in, the result is "/a[1]/b[2]". When the walk reaches the document node, the
	 * cast to Element throws, and the catch returns the path already built.
	 */
	public static String getElementXpath(Element elt) {
		String path = "";
		try {
			for (; elt != null; elt = (Element) elt.getParentNode()) {
				int idx = getElementIdx(elt);
				String xname = elt.getTagName().toString();
				if (idx >= 1) {
					xname += "[" + idx + "]";
				}
				path = "/" + xname + path;
			}
			return path;
		} catch (Exception e) {
		}
		return path;
	}

	/**
	 * Counts the element plus every earlier sibling element with the same tag name, so the result
	 * is at least 1. Non-element siblings, such as whitespace text, are skipped.
	 */
	public static int getElementIdx(Element elt) {
		int count = 1;
		try {
			for (Node sib = elt.getPreviousSibling(); sib != null; sib = sib
					.getPreviousSibling()) {
				if (sib instanceof Element
						&& ((Element) sib).getTagName().equals(elt.getTagName())) {
					count++;
				}
			}
			return count;
		} catch (Exception e) {
		}
		return count;
	}

	/**
	 * Delegates to localVerify, so a bad signature yields false rather than a
	 * VerificationException.
	 */
	public boolean localVerifyDOMSignature(Document doc)
			throws VerificationException {
		return localVerify(doc);
	}

	/**
	 * Passes the caller's buffer through to remoteVerify, which appends the raw service response
	 * to it.
	 */
	public boolean remoteVerifySignature(byte[] signatureBytes,
			StringBuffer buffer) {
		boolean ret = false;

		ret = remoteVerify(signatureBytes, buffer);

		return ret;
	}

	/**
	 * Da formato para mostrar la información de la referencia
	 * 
	 * @param is
	 * @return
	 */
	public static String getString(InputStream is) {
		StringBuffer buffer = new StringBuffer();
		buffer.append("***** INICIO CONTENIDO  REFERENCIA ************");
		buffer.append("\n");
		try {
			// The "\\A" delimiter makes the scanner return the whole stream as one token. An empty
			// stream throws NoSuchElementException, and the method then returns an empty string
			// without the markers.
			buffer.append(new Scanner(is).useDelimiter("\\A").next());
		} catch (NoSuchElementException e) {
			return "";
		}
		buffer.append("\n");
		buffer.append("***** FINAL CONTENIDO  REFERENCIA ************");

		return buffer.toString();
	}

	/**
	 * Uses the same service selection as remoteVerify, but the request XML comes from
	 * AfirmaRequestGenerator, built directly from the signature bytes. The response is turned into
	 * a SignatureValidationResult, and null is returned if any step throws.
	 */
	public SignatureValidationResult remoteVerifySignature(
			byte[] signatureBytes) {
		SignatureValidationResult ret = null;
		try {
			String type = "DSSAfirmaVerify";

			String app = "APP_ID_PLACEHOLDER";
			Map<String, Object> inParams = new HashMap<String, Object>();

			inParams.put("dss:OptionalInputs/dss:ClaimedIdentity/dss:Name",
					app);

			inParams
					.put(
							"dss:OptionalInputs/vr:ReturnVerificationReport/vr:ReportOptions/vr:IncludeCertificateValues",
							Boolean.TRUE.toString());

			inParams
					.put(
							"dss:OptionalInputs/vr:ReturnVerificationReport/vr:ReportOptions/vr:IncludeRevocationValues",
							Boolean.TRUE.toString());

			inParams
					.put(
							"dss:OptionalInputs/vr:ReturnVerificationReport/vr:ReportOptions/vr:ReportDetailLevel",
							"urn:oasis:names:tc:dss:1.0:reportdetail:allDetails");

			inParams.put("dss:OptionalInputs/dss:ReturnProcessingDetails", "");

			inParams.put("dss:OptionalInputs/afxp:ReturnReadableCertificateInfo",
					"");

			inParams.put("dss:OptionalInputs/afxp:IgnoreGracePeriod", "true");

			inParams
					.put(
							"dss:OptionalInputs/afxp:AdditionalReportOption/afxp:IncludeProperties/afxp:IncludeProperty@Type",
							"urn:afirma:dss:1.0:profile:XSS:SignatureProperty:SignatureTimeStamp");

			inParams.put("dss:SignatureObject/dss:SignaturePtr@WhichDocument",
					"1299585056969008");

			inParams.put("dss:InputDocuments/dss:Document@ID",
					"1299585056969008");
			String strContenido = new String(Base64.encode(signatureBytes));
			inParams.put("dss:InputDocuments/dss:Document/dss:Base64XML",
					strContenido);

			String xmlInput = AfirmaRequestGenerator.genDSSVerifyRequest(
					signatureBytes, null, true);
			String xmlOutput = null;
			if (serviceProperties != null) {
				xmlOutput = Afirma5ServiceInvokerFacade.getInstance()
						.invokeService(xmlInput, type, "verify",
								getServiceProperties());
			} else {
				xmlOutput = Afirma5ServiceInvokerFacade.getInstance()
						.invokeService(xmlInput, type, "verify", app);
			}

			// The response string is encoded as UTF-8 bytes before being parsed into the result.
			ret = UtilsVerificar.getResult(xmlOutput.getBytes("UTF-8"));

		} catch (Exception e) {
			e.printStackTrace();
		}

		return ret;
	}

	/**
	 * @return the serviceProperties
	 */
	public Properties getServiceProperties() {
		return serviceProperties;
	}

	/**
	 * @param serviceProperties
	 *            the serviceProperties to set
	 */
	public void setServiceProperties(Properties serviceProperties) {
		// Takes effect on the next remote call; passing null switches back to invoking by
		// application identifier.
		this.serviceProperties = serviceProperties;
	}

}

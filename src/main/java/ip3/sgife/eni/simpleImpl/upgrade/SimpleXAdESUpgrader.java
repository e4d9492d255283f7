/*
 * Sends a DOM XAdES signature to a remote DSS verify service and asks for it to be upgraded to the
 * form named in grado, then turns the parsed reply into an UpgradeResultBean. The DOM is
 * serialized as UTF-8, base64-encoded and placed in a path-keyed request map that
 * TransformersFacade turns into XML, and Afirma5ServiceInvokerFacade sends it. Compared with the
 * PAdES upgrader, this one also accepts the upgraded signature as raw ds:Signature XML, treats a
 * Warning as success only for one message prefix, and marks the result failed when no signature
 * data came back or the call threw. The no-argument upgrade() depends on update() having stored
 * the document and form.
 */
package ip3.sgife.eni.simpleImpl.upgrade;

import es.gob.afirma.afirma5ServiceInvoker.Afirma5ServiceInvokerFacade;
import es.gob.afirma.transformers.TransformersFacade;

import ip3.sgife.eni.core.upgrade.AbstractXAdESUpgrader;
import ip3.sgife.eni.core.upgrade.UpgradeResultBean;
import ip3.sgife.utils.ExtractDocumentUtils;

import java.io.File;
import java.io.FileInputStream;
import java.security.Security;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;
import java.util.Properties;
import java.util.Set;

import javax.xml.parsers.DocumentBuilder;
import javax.xml.parsers.DocumentBuilderFactory;

import org.bouncycastle.jce.provider.BouncyCastleProvider;
import org.bouncycastle.util.encoders.Base64;
import org.w3c.dom.Document;

/**
 * Implementaci&oacute;n sencilla con propiedades fijas para el envio al validador
 */
public class SimpleXAdESUpgrader implements AbstractXAdESUpgrader{
	
	/**
	 * Set only by update() and read by the no-argument upgrade(); both stay null until update() is
	 * called.
	 */
	Document doc = null;
	String grado = null;
	/**
	 * When non-null, selects the invokeService overload that takes these properties instead of the
	 * application identifier.
	 */
	private Properties serviceProperties = null; 

	@Override
	public UpgradeResultBean upgrade(Document doc, String grado) {
		
		UpgradeResultBean ret = new UpgradeResultBean();
        try {
        	String app = "APPLICATION_ID_PLACEHOLDER";
        	
        	Map<String, Object> inParams = new HashMap<String, Object>();
        	        	
			inParams.put("dss:OptionalInputs/dss:ClaimedIdentity/dss:Name", app);
						
			inParams.put("dss:OptionalInputs/vr:ReturnVerificationReport/vr:ReportOptions/vr:IncludeCertificateValues", Boolean.TRUE.toString());  //Se le pide que me devuelva los certificados
			inParams.put("dss:OptionalInputs/vr:ReturnVerificationReport/vr:ReportOptions/vr:IncludeRevocationValues", Boolean.TRUE.toString());    //Se le pide que me devuelva las revocaciones
			inParams.put("dss:OptionalInputs/vr:ReturnVerificationReport/vr:ReportOptions/vr:ReportDetailLevel", "urn:oasis:names:tc:dss:1.0:reportdetail:allDetails"); //Se le pide todos los detalles
			inParams.put("dss:OptionalInputs/dss:ReturnProcessingDetails", "");
			inParams.put("dss:OptionalInputs/afxp:ReturnReadableCertificateInfo", "");
			inParams.put("dss:OptionalInputs/afxp:AdditionalReportOption/afxp:IncludeProperties/afxp:IncludeProperty@Type", "urn:afirma:dss:1.0:profile:XSS:SignatureProperty:SignatureTimeStamp");//Se le pide que me devuelva el sello de tiempo de la firma
			inParams.put("dss:OptionalInputs/dss:ReturnUpdatedSignature@Type", grado);   //Se le pide que me devuelva la firma ampliada al grado indicado
			// This option appears in the XAdES request only, not in the PAdES one.
			inParams.put("dss:OptionalInputs/afxp:IgnoreGracePeriod", "true");
			inParams.put("dss:SignatureObject/dss:SignaturePtr@WhichDocument", "1299585056969008"); 
			inParams.put("dss:InputDocuments/dss:Document@ID", "1299585056969008");
			// DOM2byteArray serializes the document as UTF-8 bytes, and BouncyCastle Base64 turns
			// them into the text for Base64XML.
			String strContenido = new String(Base64.encode(ExtractDocumentUtils.DOM2byteArray(doc, "UTF-8")));
			inParams.put("dss:InputDocuments/dss:Document/dss:Base64XML", strContenido);
			
			// 1.- Generamos el XML de entrada del servicio web de validacion.
			String xmlInput = TransformersFacade.getInstance().generateXml(inParams, "DSSAfirmaVerify", "1_0");

			String xmlOutput= null;
			
			// 2.- Invocamos al servicio de validacion remoto
			if (serviceProperties != null) {
				xmlOutput = Afirma5ServiceInvokerFacade.getInstance().invokeService(xmlInput, "DSSAfirmaVerify", "verify", getServiceProperties());
			} else {
				xmlOutput = Afirma5ServiceInvokerFacade.getInstance().invokeService(xmlInput, "DSSAfirmaVerify", "verify", app);
			}

			// 3.- Parseamos el resultado en XML.
			Map<String, Object> propertiesResult = TransformersFacade.getInstance().parseResponse(xmlOutput, "DSSAfirmaVerify", "1_0");

			// 4.- Rellenamos el objeto propio que guarda los datos del resultado.
			Set<String> keys = propertiesResult.keySet();
	        Iterator<String> iter = keys.iterator();
	        String key = null;
	        // Set when ResultMajor is Warning. The message gets the "[Warning] " prefix only if
	        // the result key is visited before the message key, so the key order of the returned
	        // map decides both the prefix and the final check below.
	        boolean isWarning = false;
	        while(iter.hasNext())
	        {
	            key = iter.next();
	            if(key.equalsIgnoreCase(SimpleVerifierConstants.KEY_RESULT)) 
	            {
	            	String str = (String) propertiesResult.get(key);
                	// Success maps to true and InvalidSignature to false. Warning maps to true and
                	// raises isWarning, and any other value maps to false.
                	if(str.equalsIgnoreCase(SimpleVerifierConstants.SUCCESS))
                		ret.setResultado(true);
                	else if(str.equalsIgnoreCase(SimpleVerifierConstants.ERROR))
                		ret.setResultado(false);
                	else if(str.equalsIgnoreCase(SimpleVerifierConstants.WARNING)){
                		ret.setResultado(true);
                		isWarning = true;
                	}	                	
                	else
                		ret.setResultado(false);
	            }
	            else if(key.equalsIgnoreCase(SimpleVerifierConstants.KEY_RESULT_DATA_64XML))	        
	            	ret.setDatos((String) propertiesResult.get(key));
	            
	            else if(key.equalsIgnoreCase(SimpleVerifierConstants.RESULT_MESSAGE)){
	            	ret.setMessage((String) propertiesResult.get(key));
	            	// Example: with a Warning already seen, a message "Los
	            	// firmantes/contra-firmantes: ..." becomes "[Warning] Los
	            	// firmantes/contra-firmantes: ...".
	            	if (isWarning)
	            		ret.setMessage("[Warning] " + ret.getMessage());
	            }	
	            else if(key.equalsIgnoreCase(SimpleVerifierConstants.SIGNATURE_TYPE))
	            	ret.setFormato_firma((String) propertiesResult.get(key));
	            
	            else if(key.equalsIgnoreCase(SimpleVerifierConstants.SIGNATURE_FORM))
	            	ret.setPerfil_AdES((String) propertiesResult.get(key));

	            else if(key.equalsIgnoreCase("dss:OptionalOutputs/dss:UpdatedSignature/dss:SignatureObject/ds:Signature")) {
	            	
	            	// ds:Signature comes back as XML text. It is encoded here as UTF-8
	            	// and then base64-encoded, so datos is base64 in both
	            	// branches. If both signature keys are present, the one visited last wins.
	            	byte[] res = ((String) propertiesResult.get(key)).getBytes("UTF-8");
	            	ret.setDatos(new String(org.apache.axis.encoding.Base64.encode(res)));
	            	
	            }	
	        }
	        
	        // If neither the Base64XML key nor the ds:Signature key was present, the upgrade
	        // counts as failed even when ResultMajor was Success, and the message is prefixed; a
	        // null message ends up as "...: null".
	        if (ret.getDatos() == null) {
	        	ret.setResultado(false);
        		ret.setMessage("Problemas en la ampliacion: "+ret.getMessage());
	        }
	        
        	// Comprobamos si es un warning como es en la validación
        	if (isWarning && ret.getMessage() != null)
        		if (ret.getMessage().startsWith("[Warning] Los firmantes/contra-firmantes:") == false)
        			ret.setResultado(false);
        	
		} catch (Exception e) {
            e.printStackTrace();
            // Any failure while building, sending or parsing marks the result false and records
            // the exception message.
            ret.setResultado(false);
    		ret.setMessage("Problemas en la ampliacion, el servicio no ha funcionado: "+e.getMessage());
		}
			
		return ret;

	}

	@Override
	public UpgradeResultBean upgrade() {
		// Delegates with the fields stored by update(), null if update() was never called.
		return this.upgrade(this.doc, this.grado);
	}

	@Override
	public void update(Document doc, String grado) {
		// update() only stores the values; no request is sent until upgrade() runs.
		this.doc = doc;
		this.grado = grado;
		
	}

	public Properties getServiceProperties() {
		return serviceProperties;
	}

	public void setServiceProperties(Properties serviceProperties) {
		this.serviceProperties = serviceProperties;
	}
	
	public static void main(String[] args) {
		try {
            // Registers the BouncyCastle provider for this standalone run.
            Security.addProvider(new BouncyCastleProvider());
            // Each assignment below replaces the previous file, so only the last path is parsed.
            File file = new File("D:\\doc\\enveloping-afirma.xml");
            file = new File("D:\\redmine\\1819\\jit2017Prod.xml");
            file = new File("D:\\doc\\firmagrande");
            file = new File("D:\\workspaces\\workspaceluna\\WLS_Test\\src\\test\\resources\\out\\firmaBES.xml");
            String path = "d:\\redmine\\cadenainvalida";	
            file = new File(path);
            System.out.println("Verificando fichero: " + file.getAbsolutePath());
            
            
            DocumentBuilderFactory factory = DocumentBuilderFactory.newInstance();
            // Namespace awareness keeps the element namespaces of the signature in the DOM that is
            // later serialized and sent.
            factory.setNamespaceAware(true);
            DocumentBuilder builder = factory.newDocumentBuilder();
            Document doc = builder.parse(file);
            
            SimpleXAdESUpgrader upgrade = new SimpleXAdESUpgrader();
            
            
            FileInputStream fiStream = new FileInputStream (file); 
            byte[] b = new byte[fiStream.available ()]; 
            fiStream.read(b); 
            fiStream.close();
            new StringBuffer();
          
            // Requests the ES-A form; the returned bean is not inspected here.
            upgrade.upgrade(doc, "urn:oasis:names:tc:dss:1.0:profiles:AdES:forms:ES-A");
		} catch (Exception e) {
            e.printStackTrace();
        }

	}

}

/*
 * Asks a remote DSS verify service to upgrade a PDF signature, supplied as base64, to the form
 * named in grado, and copies selected fields of the parsed reply into an UpgradeResultBean.
 * TransformersFacade builds the request XML from a path-keyed map and later parses the reply back
 * into such a map, while Afirma5ServiceInvokerFacade sends it. The no-argument upgrade() reuses
 * the data and form stored by update(), so update() must come first. When service properties are
 * set they are passed to the invoker, otherwise the application identifier is passed. main is a
 * manual runner that encodes one PDF and prints the outcome.
 */
package ip3.sgife.eni.simpleImpl.upgrade;

import es.gob.afirma.afirma5ServiceInvoker.Afirma5ServiceInvokerFacade;
import es.gob.afirma.transformers.TransformersFacade;

import ip3.sgife.eni.core.upgrade.AbstractPAdESUpgrader;
import ip3.sgife.eni.core.upgrade.UpgradeResultBean;

import java.io.File;
import java.io.FileInputStream;
import java.security.Security;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;
import java.util.Properties;
import java.util.Set;

import org.apache.axis.encoding.Base64;
import org.bouncycastle.jce.provider.BouncyCastleProvider;

public class SimplePAdESUpgrader implements AbstractPAdESUpgrader{

	/**
	 * Set only by update() and read by the no-argument upgrade(); both stay null until update() is
	 * called.
	 */
	String b64Data = null;
	String grado = null;
	/**
	 * When non-null, selects the invokeService overload that takes these properties instead of the
	 * application identifier.
	 */
	private Properties serviceProperties = null; 

	@Override
	public UpgradeResultBean upgrade(String b64Data, String grado) {
		
		// The same bean is returned on success and after an exception, so it carries only the
		// fields set before any failure.
		UpgradeResultBean ret = new UpgradeResultBean();
		
        try {
        	String app = "APPLICATION_ID_PLACEHOLDER";
        	
        	// Keys are slash-separated element paths of the DSS request, with '@' introducing an
        	// attribute, and values are the text to place there.
        	Map<String, Object> inParams = new HashMap<String, Object>();     	
			inParams.put("dss:OptionalInputs/dss:ClaimedIdentity/dss:Name", app);
						
			inParams.put("dss:OptionalInputs/vr:ReturnVerificationReport/vr:ReportOptions/vr:IncludeCertificateValues", Boolean.TRUE.toString());  //Se le pide que me devuelva los certificados
			inParams.put("dss:OptionalInputs/vr:ReturnVerificationReport/vr:ReportOptions/vr:IncludeRevocationValues", Boolean.TRUE.toString());    //Se le pide que me devuelva las revocaciones
			inParams.put("dss:OptionalInputs/vr:ReturnVerificationReport/vr:ReportOptions/vr:ReportDetailLevel", "urn:oasis:names:tc:dss:1.0:reportdetail:allDetails"); //Se le pide todos los detalles
			inParams.put("dss:OptionalInputs/dss:ReturnProcessingDetails", "");
			inParams.put("dss:OptionalInputs/afxp:ReturnReadableCertificateInfo", "");
			inParams.put("dss:OptionalInputs/afxp:AdditionalReportOption/afxp:IncludeProperties/afxp:IncludeProperty@Type", "urn:afirma:dss:1.0:profile:XSS:SignatureProperty:SignatureTimeStamp");//Se le pide que me devuelva el sello de tiempo de la firma
			// grado becomes the Type of ReturnUpdatedSignature; main, for example, asks for the
			// PAdES LTV form URN.
			inParams.put("dss:OptionalInputs/dss:ReturnUpdatedSignature@Type", grado);   //Se le pide que me devuelva la firma ampliada al grado indicado
			// WhichDocument and the Document ID on the next line carry the same value, which ties
			// the signature pointer to the input document holding the PDF.
			inParams.put("dss:SignatureObject/dss:SignaturePtr@WhichDocument", "1299585056969008"); 
			inParams.put("dss:InputDocuments/dss:Document@ID", "1299585056969008");
			String strContenido = b64Data;
			// The PDF goes in Base64Data, whereas the XAdES variant sends its XML in Base64XML.
			inParams.put("dss:InputDocuments/dss:Document/dss:Base64Data", b64Data);
			
			// The service name and version given here are repeated in invokeService and
			// parseResponse, so the request and the reply are handled under the same schema.
			String xmlInput = TransformersFacade.getInstance().generateXml(inParams, "DSSAfirmaVerify", "1_0");
			
			String xmlOutput= null;
			if (serviceProperties != null) {
				xmlOutput = Afirma5ServiceInvokerFacade.getInstance().invokeService(xmlInput, "DSSAfirmaVerify", "verify", getServiceProperties());
			} else {
				xmlOutput = Afirma5ServiceInvokerFacade.getInstance().invokeService(xmlInput, "DSSAfirmaVerify", "verify", app);
			}

			Map<String, Object> propertiesResult = TransformersFacade.getInstance().parseResponse(xmlOutput, "DSSAfirmaVerify", "1_0");

			// Rellenamos el objeto propio que guarda los datos del resultado.
			Set<String> keys = propertiesResult.keySet();
	        // Keys are matched case-insensitively against the constants; any other key in the
	        // reply is ignored, and each matched key fills a different field.
	        Iterator<String> iter = keys.iterator();
	        String key = null;	
	        while(iter.hasNext())
	        {
	            key = iter.next();
	            
	            if(key.equalsIgnoreCase(SimpleVerifierConstants.KEY_RESULT)) 
	            {
	            	String str = (String) propertiesResult.get(key);
                	// Only the Success URN gives true; InvalidSignature, Warning and any other
                	// ResultMajor value give false.
                	if(str.equalsIgnoreCase(SimpleVerifierConstants.SUCCESS))
                		ret.setResultado(true);
                	else if(str.equalsIgnoreCase(SimpleVerifierConstants.ERROR))
                		ret.setResultado(false);
                	else
                		ret.setResultado(false);
	            }
	            else if(key.equalsIgnoreCase(SimpleVerifierConstants.KEY_RESULT_DATA))	        
	            	ret.setDatos((String) propertiesResult.get(key));
	            
	            else if(key.equalsIgnoreCase(SimpleVerifierConstants.RESULT_MESSAGE))
	            	ret.setMessage((String) propertiesResult.get(key));
	            
	            else if(key.equalsIgnoreCase(SimpleVerifierConstants.SIGNATURE_TYPE))
	            	ret.setFormato_firma((String) propertiesResult.get(key));
	            
	            else if(key.equalsIgnoreCase(SimpleVerifierConstants.SIGNATURE_FORM))
	            	ret.setPerfil_AdES((String) propertiesResult.get(key));
	        }
			return ret;

		} catch (Exception e) {
            // The exception is only printed, and the bean is returned below as it stood when the
            // failure happened.
            e.printStackTrace();
        }
		return ret;
	}

	@Override
	public UpgradeResultBean upgrade() {
		// Delegates with the fields stored by update(), null if update() was never called.
		return upgrade(this.b64Data, this.grado);
	}

	@Override
	public void update(String b64Data, String grado) {
		// update() only stores the values; no request is sent until upgrade() runs.
		this.b64Data = b64Data;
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
			
            File file = new File("D:/workspaces/workspaceluna/WLS_Test/src/test/resources/in/PADES_INCORRECTO.pdf");
            System.out.println("Verificando fichero: " + file.getAbsolutePath());

            SimplePAdESUpgrader upgrade = new SimplePAdESUpgrader();
            
        
            FileInputStream fiStream = new FileInputStream (file); 
            byte[] b;
            try {
                // Reads the file into a buffer sized from available(), closing the stream in the
                // finally block even if the read fails.
                b = new byte[fiStream.available ()]; 
                fiStream.read(b); 
            } finally {
                fiStream.close();
            }
            // Axis Base64 turns the PDF bytes into the text form that upgrade() expects.
            String b64Doc = new String(Base64.encode(b));
            UpgradeResultBean result = upgrade.upgrade(b64Doc, "urn:afirma:dss:1.0:profile:XSS:PAdES:1.1.2:forms:LTV");
            System.out.println(new String("---"+ result.isResultado()));
            System.out.println(new String("---"+ result.getMessage()));
            System.out.println(new String("---"+ result.getDatos()));
              
		} catch (Exception e) {
            e.printStackTrace();
        }

	}
}

/*
 * Builds XAdES signatures over DOM documents with the standard XML digital signature API, and
 * signs ENI expedientes through an external XadesSigner. sign and counterSign share one path:
 * serialize the caller's document, reparse it into an independent copy, find the target element in
 * the copy through an XPath made by getElementXpath, derive Ids that avoid the copy's existing
 * Ids, build the SignedProperties, then sign the references, KeyInfo and an Object holding those
 * properties into the copy. Both depend on the key entry set through setPke, and optionally on the
 * SignedPropertiesGenerator field. signExpediente inserts a signature placeholder into the
 * expediente index and delegates the XAdES work to addSignature.
 */
package ip3.sgife.eni.simpleImpl.sign;

import es.gob.afirma.signature.SigningException;
import es.gob.afirma.signature.xades.XadesSigner;
import es.mellelin.sgife.eni.expedientes.bean.Firmas;
import es.mellelin.sgife.eni.expedientes.bean.TipoExpediente;
import es.mellelin.sgife.eni.expedientes.bean.TipoFirmasElectronicas;

import ip3.sgife.eni.core.EniNameSpaceContext;
import ip3.sgife.eni.core.gen.sign.AbstractXAdESSigner;
import ip3.sgife.eni.simpleImpl.sign.xades.ClaimedRole;
import ip3.sgife.eni.simpleImpl.sign.xades.ObjectIdentifier;
import ip3.sgife.eni.simpleImpl.sign.xades.PropertyCommitmentTypeIndication;
import ip3.sgife.eni.simpleImpl.sign.xades.PropertyDataObjectFormat;
import ip3.sgife.eni.simpleImpl.sign.xades.PropertySignatureProductionPlace;
import ip3.sgife.eni.simpleImpl.sign.xades.PropertySignerRole;
import ip3.sgife.eni.simpleImpl.sign.xades.PropertySigningCertificate;
import ip3.sgife.eni.simpleImpl.sign.xades.PropertySigningTime;
import ip3.sgife.eni.simpleImpl.sign.xades.SignedPropertiesGenerator;
import ip3.sgife.eni.simpleImpl.veri.SimpleXAdESVerificator;
import ip3.sgife.eni.simpleImpl.xades_gen.SignedSignatureProperties;
import ip3.sgife.utils.ExtractDocumentUtils;
import ip3.sgife.utils.Utils;

import java.io.ByteArrayInputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.Reader;
import java.security.KeyStore;
import java.security.KeyStoreException;
import java.security.NoSuchAlgorithmException;
import java.security.Security;
import java.security.UnrecoverableEntryException;
import java.security.cert.CertificateException;
import java.security.cert.X509Certificate;
import java.util.ArrayList;
import java.util.Date;
import java.util.Enumeration;
import java.util.Iterator;
import java.util.List;
import java.util.NoSuchElementException;
import java.util.Properties;
import java.util.Scanner;
import java.util.UUID;

import javax.xml.bind.JAXBContext;
import javax.xml.bind.JAXBElement;
import javax.xml.bind.JAXBException;
import javax.xml.bind.Unmarshaller;
import javax.xml.crypto.URIDereferencer;
import javax.xml.crypto.dom.DOMStructure;
import javax.xml.crypto.dsig.CanonicalizationMethod;
import javax.xml.crypto.dsig.DigestMethod;
import javax.xml.crypto.dsig.Reference;
import javax.xml.crypto.dsig.SignatureMethod;
import javax.xml.crypto.dsig.SignedInfo;
import javax.xml.crypto.dsig.Transform;
import javax.xml.crypto.dsig.XMLObject;
import javax.xml.crypto.dsig.XMLSignature;
import javax.xml.crypto.dsig.XMLSignatureFactory;
import javax.xml.crypto.dsig.dom.DOMSignContext;
import javax.xml.crypto.dsig.keyinfo.KeyInfo;
import javax.xml.crypto.dsig.keyinfo.KeyInfoFactory;
import javax.xml.crypto.dsig.keyinfo.KeyValue;
import javax.xml.crypto.dsig.keyinfo.X509Data;
import javax.xml.crypto.dsig.spec.C14NMethodParameterSpec;
import javax.xml.crypto.dsig.spec.TransformParameterSpec;
import javax.xml.parsers.DocumentBuilder;
import javax.xml.parsers.DocumentBuilderFactory;
import javax.xml.parsers.ParserConfigurationException;
import javax.xml.xpath.XPath;
import javax.xml.xpath.XPathConstants;
import javax.xml.xpath.XPathExpression;
import javax.xml.xpath.XPathFactory;

import org.bouncycastle.jce.provider.BouncyCastleProvider;
import org.w3c.dom.DOMException;
import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.Node;
import org.w3c.dom.NodeList;
import org.xml.sax.InputSource;
import org.xml.sax.SAXException;

/**
 * Signer that keeps two pieces of state across calls: the inherited key entry (setPke/getPke) and
 * an optional SignedPropertiesGenerator. Every signing method reads the certificate and private
 * key through getPke(), so setPke must be called first.
 */
public class SimpleXAdESSigner extends AbstractXAdESSigner {
	/**
	 * Base names passed to Utils.checkCollision to derive the Ids of the ds:Signature, the
	 * SignedProperties and the SignatureValue; the derived Id is checked against the Ids already
	 * in the document.
	 */
	public static final String SIGNEDPROPERTIES = "SignedProperties";
	public static final String SIGNATURE = "Signature";
	public static final String SIGNATURE_VALUE = "SignatureValue";  
	/**
	 * When null, sign and counterSign fall back to
	 * SignedSignatureProperties.genSignedpropertiesEPES and use their sp* arguments; when set, the
	 * generator builds the properties and those arguments are ignored.
	 */
	private SignedPropertiesGenerator signedPropertiesGenerator=null;
    public SimpleXAdESSigner (){
    }
    
    
    /**
     * Interactive run of sign: lists the keystore aliases, reads an alias fragment and a password
     * from standard input, builds a generator with signing time, certificate, production place,
     * claimed role, commitment type and data object format, signs the element with Id note into
     * the element with Id fe of note3.xml, and writes RESULTADO_BUENO.xml.
     */
    private static void signTest() throws ParserConfigurationException, UnrecoverableEntryException, IOException, Exception, 
    SAXException, KeyStoreException, DOMException, NoSuchAlgorithmException, CertificateException{
		 
		  SimpleXAdESSigner adESSigner=new  SimpleXAdESSigner();
		  int i=0;
		  
		  // Loading with null stream and null password opens the operating system's certificate
		  // store rather than a file.
		  KeyStore ks = KeyStore.getInstance("Windows-MY");
		  //Load the store(M$ CAPI)
		  ks.load(null, null);
		  Enumeration<String> enum1= ks.aliases();
		  while(enum1.hasMoreElements()){
			  String string= enum1.nextElement();
			  System.out.println(string);
		  }
		  
		  System.out.print("alias:");
		   Scanner s = new Scanner(System.in); 
		   String alias=s.nextLine();
		  
		   System.out.print("Password:");
		   String clave=s.nextLine();
		  
		  String string=null;
		  
		  enum1= ks.aliases();
		  // The typed alias only has to be a substring: typing "ana" picks the first alias whose
		  // text contains "ana", such as "ana-sign-2"; if nothing matches, the typed text is used
		  // unchanged.
		  while(enum1.hasMoreElements()){
			  string= enum1.nextElement();
			  if (string.indexOf(alias)!=-1){
				  alias=string;
				  break;
			  }
		  }
		  
		  X509Certificate cert= (X509Certificate)ks.getCertificate(alias);
		  KeyStore.ProtectionParameter param= new KeyStore.PasswordProtection(clave.toCharArray());
		  KeyStore.PrivateKeyEntry entry=(KeyStore.PrivateKeyEntry)ks.getEntry(alias, param);
		  // A null entry leaves cert as read from getCertificate, but setPke still receives null,
		  // so the later sign call has no key to use.
		  if (entry!=null){
			  cert= (X509Certificate)entry.getCertificate();
     	      System.out.println(cert.toString());
		  }else{
			  System.out.println("Entry nula");
		  }
		 
		  DocumentBuilderFactory builderFactory=DocumentBuilderFactory.newInstance();
		  builderFactory.setNamespaceAware(true);
		  DocumentBuilder builder=builderFactory.newDocumentBuilder();
		  Document doc=builder.parse(new File("note3.xml"));
		  

		  // Utils.getIds runs on the parsed document before getElementById, which on a freshly
		  // parsed DOM only resolves attributes that have been registered as ID attributes.
		  Utils.getIds(doc.getDocumentElement());
		  
		  // Ids of the elements to sign and the Id of the element under which the new ds:Signature
		  // is appended.
		  String[] idsAfirmar={"note"};
		  String idSignaturePadre="fe";
		  
		  Element ele=doc.getElementById(idSignaturePadre);
		  
		  
		  adESSigner.setPke(entry);
		  // Generator bound to the XAdES 1.3.2 namespace with prefixes xades and ds; its
		  // properties are configured one by one below and it is handed to the signer before sign
		  // runs.
		  SignedPropertiesGenerator generator=new SignedPropertiesGenerator("http://uri.etsi.org/01903/v1.3.2#", "xades", "ds", "Mysignature_1",doc);

		  PropertySigningTime propertySigningTime= new PropertySigningTime(new Date());
		  generator.setSigningTime(propertySigningTime);
		 
		  
		  PropertySigningCertificate certificate=new PropertySigningCertificate(cert);
		  generator.setSigningCertificate(certificate);
		  
		  PropertySignatureProductionPlace place= new PropertySignatureProductionPlace();
		  place.setCity("Madrid");
		  place.setCountryName("ES");
		  place.setStateOrProvince("Madrid");
		  generator.setSignatureProductionPlace(place);
		  PropertySignerRole role= new PropertySignerRole();
		  ClaimedRole claimedRole= new ClaimedRole("http://uri.etsi.org/01903/v1.3.2#",doc,"xades");
		  claimedRole.appendChild(doc.createTextNode("UsuarioPrueba se\u00c3\u00b1or de las CAs"));
		  role.addClaimedRole(claimedRole);
		  generator.setSignerRole(role);
		  
		  
		  ObjectIdentifier identifier=new ObjectIdentifier();
		  identifier.setProofOfApproval();
		  PropertyCommitmentTypeIndication commitmentTypeIndication=new PropertyCommitmentTypeIndication(identifier);
		  commitmentTypeIndication.setAllSignedDataObjects(true);
		  generator.setCommitmentTypeIndication(commitmentTypeIndication );
		  
		  PropertyDataObjectFormat dataObjectFormat=new PropertyDataObjectFormat();
		  dataObjectFormat.setEncoding("UTF-8");
		  dataObjectFormat.setMimeType("text/xml");
		  dataObjectFormat.setObjectReference("referencia al objeto ");
		  dataObjectFormat.setDescription("Se trata de lo que sea..........");
		  generator.setDataObjectFormat(dataObjectFormat);
		  
		  adESSigner.setSignedPropertiesGenerator(generator );
		  
		  // The five trailing nulls are the sp* policy arguments, which sign only reads when no
		  // generator is set.
		  Document document= adESSigner.sign(idsAfirmar, doc, ele , "MySignature" ,null, null, null, null, null);
		  ExtractDocumentUtils.DOM2File(document, "UTF-8","RESULTADO_BUENO.xml");
		  
		  // Reads back the first ds:Signature of the output and locates its QualifyingProperties
		  // inside the first ds:Object.
		  NodeList list=document.getDocumentElement().getElementsByTagNameNS("http://www.w3.org/2000/09/xmldsig#", SIGNATURE);
		  adESSigner.getQualifyingProperties((Element) list.item(0));
		  
		  SimpleXAdESVerificator verificator= new SimpleXAdESVerificator();
		   
    }
    /**
     * Variant of sign that works on doc1 itself instead of a copy, maps the ENI and xmldsig
     * namespaces to fixed prefixes, and always points the SignedProperties reference at
     * #SignedProperties_1. The referenced bytes are printed after signing, and any failure is
     * rethrown as a RuntimeException.
     */
    public Document sign2(String[] refs, Document doc1, Element signatureLocation, String idSig){
    	Document docReturn=null;
    	
    	try{
    		// docReturn is the same object as doc1, so signing mutates the caller's document and
    		// returns it.
    		docReturn=doc1;
    	    
    	    // Default EPES properties with an empty Id for SignedProperties and no policy values.
    	    Node node1=SignedSignatureProperties.genSignedpropertiesEPES(docReturn, (X509Certificate)getPke().getCertificate(), "xades", "ds", idSig,
    	    		"", null, null, null, null, null);
    	   
    	    
    	    XMLSignatureFactory fac = XMLSignatureFactory.getInstance("DOM");
    	    DigestMethod digestMethod=fac.newDigestMethod(DigestMethod.SHA256, null);
    	    
    	    Reference ref = null;
    	    ArrayList refList= new ArrayList();
    	    ArrayList  listaTransforms= new ArrayList();
    	   
    	    C14NMethodParameterSpec c14NMethodParameterSpec=null;
    	    
    	    DOMSignContext signContext=null;
    	    
    	    Node securityHeader=signatureLocation;
    	    
    	    // The signature is generated as a child of signatureLocation and signed with the
    	    // private key of the configured key entry.
    	    signContext = new DOMSignContext(getPke().getPrivateKey(), securityHeader);
    	    // cacheReference keeps each reference's pre-digest bytes so getDigestInputStream can
    	    // return them after sign; without it the dump loop below has nothing to read.
    	    signContext.setProperty("javax.xml.crypto.dsig.cacheReference",Boolean.TRUE);
    	    // Each putNamespacePrefix makes the generated signature use the given prefix for that
    	    // namespace URI.
    	    signContext.putNamespacePrefix("http://administracionelectronica.gob.es/ENI/XSD/v1.0/documento-e", "enidoc");
    	    signContext.putNamespacePrefix("http://administracionelectronica.gob.es/ENI/XSD/v1.0/documento-e/metadatos", "enidocmeta");
    	    signContext.putNamespacePrefix("http://administracionelectronica.gob.es/ENI/XSD/v1.0/firma", "enids");
    	    signContext.putNamespacePrefix("http://administracionelectronica.gob.es/ENI/XSD/v1.0/documento-e/contenido", "enifile");
    	    signContext.putNamespacePrefix("http://www.w3.org/2000/09/xmldsig#", "ds");
    	    
    	  	String baseUri = signContext.getBaseURI();
    	  	System.out.println("Base URI " + baseUri);
    	    
    	    URIDereferencer dereferencer= fac.getURIDereferencer();
    	    signContext.setURIDereferencer(dereferencer);
    	   
    	    Transform transform=null;
    	    // One transform list shared by every content reference; all of them get the enveloped
    	    // transform so the signature being built is excluded from its own digest.
    	    transform = fac.newTransform(Transform.ENVELOPED,c14NMethodParameterSpec);
		    listaTransforms.add(transform);
      
    	    
    	    for(int z=0;z<refs.length;z++){
    	    	// Reference Ids follow the loop index: index 0 gives RefToContent, index 2 gives
    	    	// RefToContent2.
    	    	String idRefContent= (z==0) ? "RefToContent" : "RefToContent"+z;
    	     	
        	    //en caso de ser vacia se considera el documento que se firma
    	     	
    			if (refs[z].equalsIgnoreCase("")){
    				// An empty Id becomes URI "", which in XML-DSig means the whole document
    				// containing the signature.
    				ref= fac.newReference
        			( refs[z],  digestMethod, listaTransforms, null, idRefContent);
    			}else{
    				ref = fac.newReference
    		        	  ("#"+refs[z], digestMethod, listaTransforms, null, idRefContent);

    			}
    				        	  
    	    	refList.add(ref);
    	   }
    	    // Drops the enveloped transform and uses exclusive canonicalization for the
    	    // SignedProperties reference, which lives inside the signature and so needs no
    	    // enveloped transform.
    	    listaTransforms.remove(0);
    		transform = fac.newTransform(CanonicalizationMethod.EXCLUSIVE,c14NMethodParameterSpec);
    	    listaTransforms.add(transform);
    	    
    	    // The Type URI marks this reference as pointing to XAdES SignedProperties.
    	    ref= fac.newReference("#SignedProperties_1", digestMethod, listaTransforms, "http://uri.etsi.org/01903#SignedProperties", null);
	        refList.add(ref);
		    CanonicalizationMethod cm=fac.newCanonicalizationMethod(CanonicalizationMethod.EXCLUSIVE, c14NMethodParameterSpec);

    
    		// RSA with SHA-256 from the xmldsig-more namespace, so the key entry must hold an RSA
    		// key.
    		SignatureMethod sm= fac.newSignatureMethod("http://www.w3.org/2001/04/xmldsig-more#rsa-sha256",null);
    		SignedInfo signedInfo = fac.newSignedInfo(cm,sm,refList);
    	    KeyInfoFactory kfi= KeyInfoFactory.getInstance();

    	    List x509Content= new ArrayList();
    	    
    	    KeyInfoFactory kif= fac.getKeyInfoFactory();
    	    KeyValue keyValue= kif.newKeyValue(getPke().getCertificate().getPublicKey());
    	    x509Content.add( getPke().getCertificate());
     	    X509Data xd = kif.newX509Data( x509Content);
    	    List keyValueList= new ArrayList();
    	    keyValueList.add(keyValue);
    	    keyValueList.add(xd);
     	    // KeyInfo carries both the raw public key (KeyValue) and the signing certificate
     	    // (X509Data).
     	    KeyInfo keyInfo=kif.newKeyInfo(keyValueList);

    	    
    	    ArrayList objectList=new ArrayList();
    	    
    	    ArrayList props= new ArrayList();
    	    
    	    //ds:XMLObject
    	    try {
    	    	DOMStructure doms= new DOMStructure(node1);
    	    	props.add(doms);
    	    } catch (Exception e) {
    	    	e.printStackTrace();
    	    }

    	    // ds:Object with Id "object" wrapping the SignedProperties node, so the #-reference
    	    // above can be resolved inside the signature itself.
    	    XMLObject xMLObject=fac.newXMLObject(props, "object", null, null);
    	    objectList.add(xMLObject);
    	    
    	    // The ds:Signature gets Id idSig and its SignatureValue gets the Id signatureValue00.
    	    XMLSignature signature = fac.newXMLSignature(signedInfo, keyInfo, objectList, idSig, "signatureValue00");
    	    signature.sign(signContext);
    	    List l=signature.getSignedInfo().getReferences();
    	    
    	    FileOutputStream fos= null;
    	    
    	    // Prints, for each reference, its Id, URI and the exact bytes that were digested,
    	    // using the cache enabled above.
    	    Iterator i=signature.getSignedInfo().getReferences().iterator();
    	    Reference reference = null;
    	    int j=0;
    	    while (i.hasNext()){
    	    	reference=(Reference)i.next();
    	    	System.out.println("ref singning Id: "+reference.getId());
    	    	System.out.println("ref singning URI: "+reference.getURI());
    	    	InputStream is= reference.getDigestInputStream();
    	    	
    	    	System.out.println(getString(is));
    	    	j++;
    	    }
    	    
    	    return docReturn;
    	   } catch (Exception e) {
    		   e.printStackTrace();
    		   throw new RuntimeException(e);
    	   } 
		
	}
    
    
    @Override
	    /**
	     * Efectua la firma de un  documento XML segun el estandard XADES, 
	     * cuya estructura contiene principalmente:
	     *  <li> Signed Properties, para las propiedades firmadas </li>
	     *  <li> signature value </li>
	      * @param refs ids de los elementos a firmar ("" para el documento completo)
	      * @param doc1 documento a firmar
	      * @param signatureLocation elemento donde se inserta la firma
	      * @return Document documento firmado
	      * @throws  Exception
	      */
	public Document sign(String[] refs,Document doc1,Element signatureLocation, String nSig, String spDesc, 
	  		String spIdentifier, String spSPURI, String spHashValue, String spHashAlg)throws Exception{
    		
    	// Signs on a copy of doc1: the caller's document is left unchanged by the signature, and
    	// the signed copy is returned.
    	Document docReturn=null;
    	System.out.println();
    	System.out.println("..... INCIO GENERACION DE  XADES ");
    	System.out.println();
    	
    	// A ds:Signature cannot be the parent of a new signature here; signing an existing
    	// signature goes through counterSign, which places the new one in xades:CounterSignature.
    	if (signatureLocation.getNamespaceURI()!=null){
    		if ((signatureLocation.getNamespaceURI().equals("http://www.w3.org/2000/09/xmldsig#")) &&(signatureLocation.getLocalName().equals("Signature"))){
    			throw new Exception ("NO se puede firmar una Signature");
    		}
    	}
    	
    	EniNameSpaceContext eniNameSpaceContext=new EniNameSpaceContext();
    	//armamos path para obtener el elemento
    	String xPathStr=getElementXpath(signatureLocation,eniNameSpaceContext);
    	// Serializing to UTF-8 bytes and reparsing with a namespace-aware builder yields a
    	// detached copy, so nothing added below touches doc1.
    	byte[] b =ExtractDocumentUtils.DOM2byteArray(doc1, "UTF-8");

    	/////////////inicio de clonacion del documento  
    	DocumentBuilderFactory factory=DocumentBuilderFactory.newInstance();
    	factory.setNamespaceAware(true);
    	DocumentBuilder builder= factory.newDocumentBuilder();
    	
    	
    	ByteArrayInputStream bais= new ByteArrayInputStream(b);
    	// main document que es la salida
    	docReturn =builder.parse(bais);
    	// Writes the copy to Antes.xml in the working directory on every call, overwriting the
    	// previous file.
    	ExtractDocumentUtils.DOM2File(docReturn.getDocumentElement(), "utf-8", "Antes.xml");
    	/////////////FIN de clonacion del documento  
    
    	//Obtenemos ids del documento
   	 	ArrayList<String> listaIds=Utils.getOrderedIds(docReturn.getDocumentElement(),null);
	     
	    XPathFactory xPathFactory = XPathFactory.newInstance();
	    XPath xPath =  xPathFactory.newXPath(); 

	    xPath.setNamespaceContext(eniNameSpaceContext);
	    XPathExpression xPathExpression = xPath.compile(xPathStr);
	    
	    // The XPath locates the copy's counterpart of signatureLocation; if it matches nothing the
	    // result is null and the next line fails.
	    Node securityHeader = (Node)xPathExpression.evaluate(docReturn, XPathConstants.NODE);
	    
	    
	    // Diagnostic output comparing the copy with the owner of the located node by DOM identity,
	    // DOM equality and Java reference.
	    if (docReturn.isSameNode(securityHeader.getOwnerDocument())){
	    	System.out.println("Documentos same iguales");
	    }else{
	    	System.out.println("Documentos same distintos");
	    }
	    if (docReturn.isEqualNode(securityHeader.getOwnerDocument())){
	    	System.out.println("Documentos equal iguales");
	    }else{
	    	System.out.println("Documentos equal distintos");
	    }
	    
	    if (docReturn==securityHeader.getOwnerDocument()){
	    	System.out.println("Documentos mismo objeto");
	    }else{
	    	System.out.println("Documentos  distintos objetos");
	    }
	    
    	
    	Node node1=null;
		// Ids for the new ds:Signature and SignedProperties, derived by Utils.checkCollision from
		// the base names and the Ids collected above.
		String idSignature=Utils.checkCollision(listaIds, 0, SIGNATURE);
    	String idSigned=Utils.checkCollision(listaIds, 0, SIGNEDPROPERTIES);
    	
    	// Si tiene asociado una clase "SignedPropertiesGenerator", para generar las propiedades, lo utiliza, 
    	// si no NO tiene , lo genera por defecto ...
    	if(signedPropertiesGenerator!=null){
    		node1=signedPropertiesGenerator.genElementSignedProperties(idSignature, idSigned);
		}
    	else{
    	    // Default path: EPES properties built for the copy from the configured certificate,
    	    // with the caller's policy description, identifier, URI, hash value and hash
    	    // algorithm.
    	    node1=SignedSignatureProperties.genSignedpropertiesEPES(docReturn,
    	    		(X509Certificate)getPke().getCertificate(), "xades", "ds", idSignature,
    	    		idSigned,spDesc, spIdentifier, spSPURI,
    	    		 spHashValue,  spHashAlg);
    	}
    	    
    	    XMLSignatureFactory fac = XMLSignatureFactory.getInstance("DOM");
    	    DigestMethod digestMethod=fac.newDigestMethod(DigestMethod.SHA256, null);
    	    
    	    Reference ref = null;
    	    ArrayList refList= new ArrayList();
    	    ArrayList  listaTransforms= new ArrayList();
    	   
    	    C14NMethodParameterSpec c14NMethodParameterSpec=null;
   		   
    	    DOMSignContext signContext=null;
    	    
    	    // The new signature is appended under the copy's element, so docReturn receives it.
    	    signContext = new DOMSignContext(getPke().getPrivateKey(), securityHeader);
    	    signContext.setProperty("javax.xml.crypto.dsig.cacheReference",Boolean.TRUE);
    	    // Elements of the signature are written with the ds prefix.
    	    signContext.setDefaultNamespacePrefix("ds");

    	    URIDereferencer dereferencer= fac.getURIDereferencer();
    	    signContext.setURIDereferencer(dereferencer);
    	   
    	    Transform transform=null;
    	    
    	    for(int z=0;z<refs.length;z++){
    	    	// Each content reference gets its own transform list, because enveloped and
    	    	// non-enveloped references need different transforms.
    	    	listaTransforms= new ArrayList();
    	    	String idRefContent= (z==0) ? "RefToContent" : "RefToContent"+z;
    	    	if (checkEnveloped(refs[z], signatureLocation )){
	    		    // The cast picks the newTransform(String, TransformParameterSpec) overload; a
	    		    // bare null would be ambiguous between the two overloads. Below, the typed
	    		    // variable c14NMethodParameterSpec resolves the same choice.
	    		    transform = fac.newTransform(Transform.ENVELOPED, (TransformParameterSpec) null);
	    		    listaTransforms.add(transform);
		    	    	  
	    		    // An empty Id means the whole document; it can only take this branch, because
	    		    // checkEnveloped returns true for an empty Id.
	    		    if (refs[z].equalsIgnoreCase("")){
	    		    	ref= fac.newReference (refs[z],digestMethod, listaTransforms,null,idRefContent);
	    		    }else{
	    		    	ref= fac.newReference ("#"+refs[z],digestMethod, listaTransforms,null,idRefContent);
	    		    }
	    	 	}else{
	    	 		// References that checkEnveloped rejects are digested with exclusive
	    	 		// canonicalization only.
	    	 		transform=fac.newTransform(CanonicalizationMethod.EXCLUSIVE,c14NMethodParameterSpec);
	    	 		listaTransforms.add(transform);
	    	 		ref = fac.newReference ("#"+refs[z],digestMethod, listaTransforms,null,idRefContent);
	    	 	}
    	            	  
    	    	refList.add(ref);
    	   }
    	    
    	   
    	    listaTransforms= new ArrayList();
    	  
    		// This URI is the exclusive canonicalization algorithm, the same value as
    		// CanonicalizationMethod.EXCLUSIVE.
    		transform = fac.newTransform("http://www.w3.org/2001/10/xml-exc-c14n#",c14NMethodParameterSpec);
    	    listaTransforms.add(transform);
    	    
    	    // Points at the SignedProperties by the collision-free Id chosen earlier; the element
    	    // must carry that Id for the reference to resolve at sign time.
    	    ref= fac.newReference("#"+idSigned, digestMethod, listaTransforms, "http://uri.etsi.org/01903#SignedProperties", null);
	        refList.add(ref);
		    // SignedInfo itself is canonicalized with exclusive c14n before the RSA-SHA256
		    // signature is computed.
		    CanonicalizationMethod cm=fac.newCanonicalizationMethod( CanonicalizationMethod.EXCLUSIVE, c14NMethodParameterSpec);
    
    		SignatureMethod sm= fac.newSignatureMethod("http://www.w3.org/2001/04/xmldsig-more#rsa-sha256",null);
    		SignedInfo signedInfo = fac.newSignedInfo(cm,sm,refList);
    	    KeyInfoFactory kfi= KeyInfoFactory.getInstance();

    	    List x509Content= new ArrayList();
    	    
    	    KeyInfoFactory kif= fac.getKeyInfoFactory();
    	    KeyValue keyValue= kif.newKeyValue(getPke().getCertificate().getPublicKey());
    	    x509Content.add( getPke().getCertificate());
     	    X509Data xd = kif.newX509Data( x509Content);
    	    List keyValueList= new ArrayList();
    	    keyValueList.add(keyValue);
    	    keyValueList.add(xd);
     	    KeyInfo keyInfo=kif.newKeyInfo(keyValueList);

    	    
    	    ArrayList objectList=new ArrayList();
    	    
    	    ArrayList props=null;
    	    
    	    //creamos el objeto con los  propiedades firmadas.
    	    //ds:XMLObject
    	        props= new ArrayList();
    	        // A failure to wrap node1 is only printed, and the Object is then built from
    	        // whatever props holds.
    	        try {
    	    	  DOMStructure doms= new DOMStructure(node1);
   	    	      props.add(doms);
    	        } catch (Exception e) {
    	    	    e.printStackTrace();
    	        }
    	    
    	    
    	    XMLObject xMLObject=fac.newXMLObject(props, "object", null, null);
    	    objectList.add(xMLObject);
    	    
    	    // A collision-free Id for SignatureValue, which counterSign later reads back to
    	    // reference this value.
    	    String idSig2=Utils.checkCollision(listaIds, 0, SIGNATURE_VALUE);
    	    XMLSignature signature = fac.newXMLSignature(signedInfo, keyInfo, objectList, idSignature, idSig2);
    	    signature.sign(signContext);
    	    // The owner of securityHeader is the reparsed copy, which is what the method returns.
    	    docReturn=securityHeader.getOwnerDocument();
    	    List l=signature.getSignedInfo().getReferences();
    	    
    	    FileOutputStream fos= null;
    	    
    	    // Writes each reference's digested bytes to 00ref_ori0.txt, 00ref_ori1.txt and so on
    	    // in the working directory, overwriting earlier runs; the buffer is sized by
    	    // available() on the cached stream.
    	    Iterator i=signature.getSignedInfo().getReferences().iterator();
    	    Reference reference = null;
    	    int j=0;
    	    while (i.hasNext()){
    	    	reference=(Reference)i.next();
    	    	
    	    	System.out.println("ref singning: "+reference.getId());
    	    	InputStream is= reference.getDigestInputStream();
    	    	
    	    	fos= new FileOutputStream("00ref_ori"+(j)+".txt");  
    	    	byte[] buffer= new byte[is.available()];
    	    	is.read(buffer);
    	    	fos.write(buffer);
    	    	fos.flush();
    	    	fos.close();
    	    	j++;
    	    }
    	    System.out.println();
    	    System.out.println(" FIN GENERACION DE  XADES !!!!");
    	    System.out.println();
    	    
    	    return docReturn;
	}
    /**
     * Countersign XMLSignature in the XAdES Environment.<br>
     *  Se contrafirma una firma que se consigna en el parametro signatureLocation2<br>
     * <ul>
     * 
     * <li>Se localiza ds:Signature a contrafirmar en <strong>signatureLocation2</strong>
     * LocalName = {http://www.w3.org/2000/09/xmldsig#}Signature
     * </li>
		 * 
		 * </ul>
     * @param doc1  documento que contiene la firma
     * @param signatureLocation2 elemento ds:Signature a contrafirmar
     * @return Document documento contrafirmado
     */
    public Document counterSign(Document doc1,Element signatureLocation2, 
    		 String spDesc, String spIdentifier,String spSPURI,String spHashValue, String spHashAlg) throws Exception{
    	
    	
    	// Countersigns on a copy: the new signature covers the target's SignatureValue plus its
    	// own SignedProperties, and is placed in the target's xades:CounterSignature.
    	Document docReturn=null;
    	System.out.println();
    	System.out.println("..... INCIO GENERACION DE  XADES COUNTER SIGN ");
    	System.out.println();
    	
    	
    	// Only an element in the xmldsig namespace with local name Signature passes; a null
    	// namespace or any other name ends in the exceptions at the bottom.
    	if (signatureLocation2.getNamespaceURI()!=null){
    		
    		
    		if ((signatureLocation2.getNamespaceURI().equals("http://www.w3.org/2000/09/xmldsig#")) &&(signatureLocation2.getLocalName().equals("Signature"))){
    			// The Id of the target's SignatureValue becomes the URI of the first reference
    			// below.
    			String idSignatureValue=getSignatureValueId(signatureLocation2);
    			// QualifyingProperties is looked up in the target's first ds:Object; without it
    			// there is no place for the countersignature.
    			Element qualifyingProperties=getQualifyingProperties(signatureLocation2);
    			
    			if (qualifyingProperties==null){
        			throw new Exception ("NO existe el nodo QualifyingProperties");
    			}
    			//obtenemos/creamos CounterSignature
    			Element counterSignature=getCounterSignature(qualifyingProperties);
    			
    	    	EniNameSpaceContext eniNameSpaceContext=new EniNameSpaceContext();
    	    	// Path of the CounterSignature element in doc1, replayed on the copy exactly as in
    	    	// sign.
    	    	String xPathStr=getElementXpath(counterSignature,eniNameSpaceContext);
    	    	byte[] b =ExtractDocumentUtils.DOM2byteArray(doc1, "UTF-8");

    	    	/////////////inicio de clonacion del documento  
    	    	DocumentBuilderFactory factory=DocumentBuilderFactory.newInstance();
    	    	factory.setNamespaceAware(true);
    	    	DocumentBuilder builder= factory.newDocumentBuilder();
    	    	
    	    	
    	    	ByteArrayInputStream bais= new ByteArrayInputStream(b);
    	    	// main document que es la salida
    	    	docReturn =builder.parse(bais);
    	    	ExtractDocumentUtils.DOM2File(docReturn.getDocumentElement(), "utf-8", "Antes.xml");
    	    	/////////////FIN de clonacion del documento  
    	    	Utils.getIds(docReturn.getDocumentElement());
    	    	

    	    	//obtenemos el XPath de referencia
    	    	 
    	    	XPathFactory xPathFactory = XPathFactory.newInstance();
    	    	
    	   	    XPath xPath =  xPathFactory.newXPath(); 

    	   	    xPath.setNamespaceContext(eniNameSpaceContext);
    	   	    XPathExpression xPathExpression = xPath.compile(xPathStr);
    	   	    
    	   	    Node securityHeader = (Node)xPathExpression.evaluate(docReturn, XPathConstants.NODE);
    	   	    
    	   	    
    	   	    if (docReturn.isSameNode(securityHeader.getOwnerDocument())){
    	   	    	System.out.println("Documentos same iguales");
    	   	    }else{
    	   	    	System.out.println("Documentos same distintos");
    	   	    }
    	   	    if (docReturn.isEqualNode(securityHeader.getOwnerDocument())){
    	   	    	System.out.println("Documentos equal iguales");
    	   	    }else{
    	   	    	System.out.println("Documentos equal distintos");
    	   	    }
    	   	    
    	   	    if (docReturn==securityHeader.getOwnerDocument()){
    	   	    	System.out.println("Documentos mismo objeto");
    	   	    }else{
    	   	    	System.out.println("Documentos  distintos objetos");
    	   	    }
    	    	
    	    	
    	    	Node node1=null;
    	    	// Ids collected from the copy, which already contains the created CounterSignature
    	    	// path, are used to derive collision-free Ids.
    	    	ArrayList<String> listaIds=Utils.getOrderedIds(docReturn.getDocumentElement(),null);
    			String idSignature=Utils.checkCollision(listaIds, 0, SIGNATURE);
    	    	String idSigned=Utils.checkCollision(listaIds, 0, SIGNEDPROPERTIES);
    	    	
    	    	// Si tiene asociado una clase "SignedPropertiesGenerator", para generar las propiedades, lo utiliza, 
    	    	// si no NO tiene , lo genera por defecto ...
    	    	if(signedPropertiesGenerator!=null){
    	    		node1=signedPropertiesGenerator.genElementSignedProperties(idSignature, idSigned);
    			}else{
    	    	    node1=SignedSignatureProperties.genSignedpropertiesEPES(docReturn,
    	    		    		(X509Certificate)getPke().getCertificate(), "xades", "ds", idSignature,
    	    		    		idSigned,spDesc,spIdentifier, spSPURI, spHashValue, spHashAlg);
    	    	}
    	    	    
    	    	    XMLSignatureFactory fac = XMLSignatureFactory.getInstance("DOM");
    	    	    DigestMethod digestMethod=fac.newDigestMethod(DigestMethod.SHA256, null);
    	    	    
    	    	    Reference ref = null;
    	    	    ArrayList refList= new ArrayList();
    	    	    ArrayList  listaTransforms= new ArrayList();
    	    	   
    	    	    C14NMethodParameterSpec c14NMethodParameterSpec=null;
    	   		   
    	    	    DOMSignContext signContext=null;
    	    	    
    	    	    // The countersignature is appended under the copy's CounterSignature element.
    	    	    signContext = new DOMSignContext(getPke().getPrivateKey(), securityHeader);
    	    	    signContext.setProperty("javax.xml.crypto.dsig.cacheReference",Boolean.TRUE);
    	    	    signContext.setDefaultNamespacePrefix("ds");

    	    	    URIDereferencer dereferencer= fac.getURIDereferencer();
    	    	    signContext.setURIDereferencer(dereferencer);
    	    	   
    	    	    Transform transform=null;
    	    	    
    	    	    // One exclusive-c14n list serves both references; no enveloped transform is
    	    	    // needed because neither reference covers the element that contains the new
    	    	    // signature.
    	    	    transform =fac.newTransform(CanonicalizationMethod.EXCLUSIVE,c14NMethodParameterSpec);
		    		listaTransforms.add(transform);
		    		
    	    	 	// Collision-free Id for the reference to the countersigned SignatureValue.
    	    	 	String idRef=Utils.checkCollision(listaIds, 0, "RefToSignatureValue");
    	    	 	ref = fac.newReference ("#"+idSignatureValue,digestMethod, listaTransforms,null,idRef);
    	    	 	refList.add(ref);
    	    	    
    	    	    // Second reference: the countersignature's own SignedProperties, typed as
    	    	    // XAdES SignedProperties.
    	    	    ref= fac.newReference("#"+idSigned, digestMethod, listaTransforms, "http://uri.etsi.org/01903#SignedProperties", null);
    		        refList.add(ref);
    			    CanonicalizationMethod cm=fac.newCanonicalizationMethod( CanonicalizationMethod.EXCLUSIVE, c14NMethodParameterSpec);
    	    
    	    		SignatureMethod sm= fac.newSignatureMethod("http://www.w3.org/2001/04/xmldsig-more#rsa-sha256",null);
    	    		SignedInfo signedInfo = fac.newSignedInfo(cm,sm,refList);
    	    	    KeyInfoFactory kfi= KeyInfoFactory.getInstance();

    	    	    List x509Content= new ArrayList();
    	    	    
    	    	    KeyInfoFactory kif= fac.getKeyInfoFactory();
    	    	    KeyValue keyValue= kif.newKeyValue(getPke().getCertificate().getPublicKey());
    	    	    x509Content.add( getPke().getCertificate());
    	     	    X509Data xd = kif.newX509Data( x509Content);
    	    	    List keyValueList= new ArrayList();
    	    	    keyValueList.add(keyValue);
    	    	    keyValueList.add(xd);
    	     	    KeyInfo keyInfo=kif.newKeyInfo(keyValueList);

    	    	    
    	    	    ArrayList objectList=new ArrayList();
    	    	    
    	    	    ArrayList props=null;
    	    	    
    	    	    //creamos el objeto con los  propiedades firmadas.
    	    	    //ds:XMLObject
    	    	    	props= new ArrayList();
    	    	    	try {
    	    	    		DOMStructure doms= new DOMStructure(node1);
    	    	    		props.add(doms);
    	    	    	} catch (Exception e) {
    	    	    		e.printStackTrace();
    	    	    	}
    	    	    
    	    	    
    	    	    XMLObject xMLObject=fac.newXMLObject(props, "object", null, null);
    	    	    objectList.add(xMLObject);
    	    	    
    	    		 // Collision-free SignatureValue Id for the countersignature, which allows it
    	    		 // to be countersigned in turn.
    	    		 String idSig2=Utils.checkCollision(listaIds, 0, SIGNATURE_VALUE);
    	    		 
    	    	    XMLSignature signature = fac.newXMLSignature(signedInfo, keyInfo, objectList, idSignature, idSig2);
    	    	    signature.sign(signContext);
    	    	    // The returned document is the copy that now holds the countersignature.
    	    	    docReturn=securityHeader.getOwnerDocument();
    	    	    List l=signature.getSignedInfo().getReferences();
    	    	    
    	    	    FileOutputStream fos= null;
    	    	    
    	    	    Iterator i=signature.getSignedInfo().getReferences().iterator();
    	    	    Reference reference = null;
    	    	    int j=0;
    	    	    while (i.hasNext()){
    	    	    	reference=(Reference)i.next();
    	    	    	
    	    	    	System.out.println("ref singning: "+reference.getId());
    	    	    	InputStream is= reference.getDigestInputStream();
    	    	    	
    	    	    	// Same digest dump as in sign, overwriting the same 00ref_ori files.
    	    	    	fos= new FileOutputStream("00ref_ori"+(j)+".txt");  
    	    	    	byte[] buffer= new byte[is.available()];
    	    	    	is.read(buffer);
    	    	    	fos.write(buffer);
    	    	    	fos.flush();
    	    	    	fos.close();
    	    	    	j++;
    	    	    }
    	    	    System.out.println();
    	    	    System.out.println(" FIN GENERACION DE  XADES !!!!");
    	    	    System.out.println();
    	    	    
    	    	    return docReturn;
    	    
    			
    			}else{
    	    		throw new Exception ("Debe consignarse un elemento ds:signature para la firma");
    	    	}
    		}else{
       			throw new Exception ("Debe consignarse un elemento ds:signature para la firma");
    		}
    		
    	
    }
    
    /**
     * Retorna el Path del elemento pasado
    *@param elt Element
    *@return String
     */
    public static String getElementXpath(Element elt){
        String path = "";
        try {
            for (; elt != null; elt = (Element) elt.getParentNode()) {
                int idx = getElementIdx(elt);
                String xname = elt.getTagName().toString();
                if (idx >= 1) xname += "["+idx+"]";
                path = "/" + xname + path;
            }
        } catch (Exception e) { }
        return path;
    }
    

    /**
     * Retorna el Path del elemento pasado y registra en el contexto los prefijos y URLs necesarios para la evaluacion del nodo
    *@param elt Element
    * @param context EniNameSpaceContext
    *@return String
     */
    public static String getElementXpath(Element elt, EniNameSpaceContext context){
        String path = "";
        try {
            for (; elt != null; elt = (Element) elt.getParentNode()) {
            	context.addPrefixUrl(elt.getPrefix(), elt.getNamespaceURI());
                int idx = getElementIdx(elt);
                String xname = elt.getTagName().toString();
                if (elt.getPrefix() == null && elt.getNamespaceURI() != null) {
                    xname = "*[local-name()='" + elt.getLocalName() + "' and namespace-uri()='" + elt.getNamespaceURI() + "']";
                }
                if (idx >= 1) xname += "["+idx+"]";
                path = "/" + xname + path;
            }
        } catch (Exception e) { }
        return path;
    }
    
    /**
     * Retorna el indice del elemento pasado
    *@param elt Element
    *@return int
     */
    public static int getElementIdx(Element elt){       
        int count = 1;
        try {
            for (Node sib = elt.getPreviousSibling(); sib != null ; sib = sib.getPreviousSibling()) {
                if(sib instanceof Element && ((Element) sib).getTagName().equals(elt.getTagName())) count++;
            }
        } catch (Exception e) { }
        return count;
    } 
   
   
    
    /**
     * Reads the whole stream as one token, because the delimiter \A matches only at input start,
     * and wraps it in start and end banner lines. An empty stream has no token, so
     * NoSuchElementException is caught and the result has no banners.
     */
    public static String getString(InputStream is){
		StringBuffer buffer= new StringBuffer();
		buffer.append("***** INICIO CONTENIDO  REFERENCIA ************");
		buffer.append("\n");
		 
		 try{
		    buffer.append(new Scanner(is).useDelimiter("\\A").next());
		 }catch(NoSuchElementException e){
		    return "";
		 }
		  buffer.append("\n");
		  buffer.append("***** FINAL CONTENIDO  REFERENCIA ************");
		  return buffer.toString();
	} 
	
    
   
        
    /**
     * Runs only the expediente test; exceptions are printed, not rethrown.
     */
    public static void main (String[] args){
    	try {
    		expedienteSignTest();
		} catch (Exception e) {
			e.printStackTrace();
		}
    }
	/**
	 * Interactive countersign run: same alias and password prompts as signTest, then countersigns
	 * the ds:Signature with Id Signature000 in RESULTADO_BUENO.xml and writes
	 * RESULTADO_BUENO_resigned.xml.
	 */
	private static void counterSignTest() throws ParserConfigurationException,
			UnrecoverableEntryException, IOException, Exception,
			SAXException, KeyStoreException, DOMException,
			NoSuchAlgorithmException, CertificateException {
		SimpleXAdESSigner adESSigner=new  SimpleXAdESSigner();
		  int i=0;
		  
		  KeyStore ks = KeyStore.getInstance("Windows-MY");
		  //Load the store(M$ CAPI)
		  ks.load(null, null);
		  Enumeration<String> enum1= ks.aliases();
		  while(enum1.hasMoreElements()){
			  String string= enum1.nextElement();
			  System.out.println(string);
		  }
		  
		  System.out.print("alias:");
		   Scanner s = new Scanner(System.in); 
		   String alias=s.nextLine();
		  
		   System.out.print("Password:");
		   String clave=s.nextLine();
		  
		  String string=null;
		  
		  enum1= ks.aliases();
		  while(enum1.hasMoreElements()){
			  string= enum1.nextElement();

			  if (string.indexOf(alias)!=-1){
				  alias=string;
				  break;
			  }
		  }
		  
		  X509Certificate cert= (X509Certificate)ks.getCertificate(alias);
		  KeyStore.ProtectionParameter param= new KeyStore.PasswordProtection(clave.toCharArray());
		  KeyStore.PrivateKeyEntry entry=(KeyStore.PrivateKeyEntry)ks.getEntry(alias, param);
		  if (entry!=null){
			  cert= (X509Certificate)entry.getCertificate();
     	      System.out.println(cert.toString());
		  }else{
			  System.out.println("Entry nula");
		  }
		 
		  DocumentBuilderFactory builderFactory=DocumentBuilderFactory.newInstance();
		  builderFactory.setNamespaceAware(true);
		  DocumentBuilder builder=builderFactory.newDocumentBuilder();
		  // Input is the file written by signTest, so that test must have run first.
		  Document doc=builder.parse(new File("RESULTADO_BUENO.xml"));
		  

		  Utils.getIds(doc.getDocumentElement());
		  
		  String[] idsAfirmar={"note"};
		  String idSignaturePadre="Signature000";
		  
		  Element ele=doc.getElementById(idSignaturePadre);
		  
		  
		  adESSigner.setPke(entry);
		  SignedPropertiesGenerator generator=new SignedPropertiesGenerator("http://uri.etsi.org/01903/v1.3.2#", "xades", "ds", "Mysignature_1",doc);

		  PropertySigningTime propertySigningTime= new PropertySigningTime(new Date());
		  generator.setSigningTime(propertySigningTime);
		 
		  
		  PropertySigningCertificate certificate=new PropertySigningCertificate(cert);
		  generator.setSigningCertificate(certificate);
		  
		  PropertySignatureProductionPlace place= new PropertySignatureProductionPlace();
		  place.setCity("Madrid");
		  place.setCountryName("ES");
		  place.setStateOrProvince("Madrid");
		  PropertySignerRole role= new PropertySignerRole();
		  ClaimedRole claimedRole= new ClaimedRole("http://uri.etsi.org/01903/v1.3.2#",doc,"xades");
		  claimedRole.appendChild(doc.createTextNode("UsuarioPrueba se\u00c3\u00b1or de las CAs"));
		  role.addClaimedRole(claimedRole);
		  
		  
		  ObjectIdentifier identifier=new ObjectIdentifier();
		  identifier.setProofOfApproval();
		  PropertyCommitmentTypeIndication commitmentTypeIndication=new PropertyCommitmentTypeIndication(identifier);
		  commitmentTypeIndication.setAllSignedDataObjects(true);
		  
		  PropertyDataObjectFormat dataObjectFormat=new PropertyDataObjectFormat();
		  dataObjectFormat.setEncoding("UTF-8");
		  dataObjectFormat.setMimeType("text/xml");
		  dataObjectFormat.setObjectReference("referencia al objeto ");
		  dataObjectFormat.setDescription("Se trata de lo que sea..........");
		  
		  adESSigner.setSignedPropertiesGenerator(generator );
		  //pasamos el doc completo y el nodo ds:signature a contrafirmar
		  Document document= adESSigner.counterSign(doc,ele , null,null, null ,null, null);
		  ExtractDocumentUtils.DOM2File(document, "UTF-8","RESULTADO_BUENO_resigned.xml");
		  
		  NodeList list=document.getDocumentElement().getElementsByTagNameNS("http://www.w3.org/2000/09/xmldsig#", 
				  SimpleXAdESSigner.SIGNATURE);
		  adESSigner.getQualifyingProperties((Element) list.item(0));
		  
		  SimpleXAdESVerificator verificator= new SimpleXAdESVerificator();
		   
	}
    /**
     * Determina si la referencia es enveloped 
     * @param ref
     * @param signatureLocation
     * @return
     */
    private boolean checkEnveloped(String ref,Element signatureLocation){
    	boolean ret=false;
     if  (ref.equalsIgnoreCase("")){
            	 ret=true;
            }else{
            	Document aux=signatureLocation.getOwnerDocument();
            	// Utils.getIds runs before getElementById on the same document, as in the test
            	// methods.
            	Utils.getIds(aux.getDocumentElement());
            	Element ele=aux.getElementById(ref);
            	int v= ExtractDocumentUtils.compare(ele, signatureLocation);
            	System.out.println("pos::"+v);
            	if(v==1){
            		ret=true;
            	}
             }
    
      return ret;
    }
	public SignedPropertiesGenerator getSignedPropertiesGenerator() {
		return signedPropertiesGenerator;
	}
	public void setSignedPropertiesGenerator(
			SignedPropertiesGenerator signedPropertiesGenerator) {
		this.signedPropertiesGenerator = signedPropertiesGenerator;
	}
	
	/**
	 * obtiene el nodo QualifyingProperties de una firma
	 * @param signatureElement
	 * @return
	 */
	public Element getQualifyingProperties(Element signatureElement){
		Element ele=null;
		NodeList lista=signatureElement.getChildNodes();
		Node auxNode=null;
		Element  auxElement=null;
		Element objectElement=null;
		
		for(int i=0;i<lista.getLength();i++){
			auxNode=lista.item(i);
			if(auxNode instanceof Element){
				auxElement=(Element) auxNode;
				if((auxElement.getNamespaceURI().equals("http://www.w3.org/2000/09/xmldsig#"))&&(auxElement.getLocalName().equals("Object"))){					
					objectElement=auxElement;
					break;
					
				}
			}
		}	
		
		
		if (objectElement!=null){
			
			NodeList list=objectElement.getChildNodes();
			for(int i=0;i<list.getLength();i++){
				auxNode=list.item(i);
				if(auxNode instanceof Element){
					auxElement=(Element) auxNode;
					if(auxElement.getLocalName().equals("QualifyingProperties")){
						ele=auxElement;
						break;
					}
				}
			}
			
		}
		return ele;
		
	}
	
	/**
	 * obtiene el nodo CounterSignature para una firma, si no lo genera. 
	 * 
	 * Estructura :    <ds:QualifyingProperties><xades:UnsignedProperties><xades:UnsignedSignatureProperties>
                            <xades:CounterSignature>
	 * @param qualifyingProps
	 * @return
	 */
	public Element getCounterSignature (Element qualifyingProps ){
		
		Element ele=null;
		Document doc=qualifyingProps.getOwnerDocument();
		String ns=qualifyingProps.getNamespaceURI();
		String prefix=qualifyingProps.getPrefix();

		NodeList lista=qualifyingProps.getChildNodes();
		Node auxNode=null;
		Element  auxElement=null;
		Element  unsignedProps=null;

		
		for(int i=0;i<lista.getLength();i++){
			auxNode=lista.item(i);
			if(auxNode instanceof Element){
				auxElement=(Element) auxNode;
				// UnsignedProperties must share the namespace of QualifyingProperties to match.
				if((auxElement.getNamespaceURI().equals(ns))&&(auxElement.getLocalName().equals("UnsignedProperties"))){					
					unsignedProps=auxElement;
					break;
					
				}
			}
		}	
		if(unsignedProps==null){
			unsignedProps=Utils.genElement(ns, prefix, "UnsignedProperties", doc);
			unsignedProps=(Element) qualifyingProps.appendChild(unsignedProps);			
		}
		
		
		//Luego deberia estar la "xades:UnsignedSignatureProperties"
		///<ds:QualifyingProperties><xades:UnsignedProperties><xades:UnsignedSignatureProperties>
		
		NodeList list=unsignedProps.getChildNodes();
		Element unsignedsignaturePropsElement=null;
		
		if(list!=null && list.getLength()!=0 ){
			for(int i=0;i<list.getLength();i++){
				auxNode=list.item(i);
				if(auxNode instanceof Element){
					auxElement=(Element) auxNode;
					// This level matches on local name only, in any namespace.
					if(auxElement.getLocalName().equals("UnsignedSignatureProperties")){
						unsignedsignaturePropsElement=auxElement;
						break;
					}
				}
			}
		}
		if(unsignedsignaturePropsElement==null){
			unsignedsignaturePropsElement=Utils.genElement(ns, prefix, "UnsignedSignatureProperties", doc);
			unsignedsignaturePropsElement=(Element) unsignedProps.appendChild(unsignedsignaturePropsElement);			
		}
		
		//////////Finalmente obtenemos  "xades:CounterSignature"
		///<ds:QualifyingProperties><xades:UnsignedProperties><xades:UnsignedSignatureProperties>
		Element counterSignatureElement=null;		
		list=unsignedsignaturePropsElement.getChildNodes();
		if(list!=null && list.getLength()!=0 ){
			for(int i=0;i<list.getLength();i++){
				auxNode=list.item(i);
				if(auxNode instanceof Element){
					auxElement=(Element) auxNode;
					if(auxElement.getLocalName().equals("UnsignedSignatureProperties")){
						counterSignatureElement=auxElement;
						break;
					}
				}
			}
		}
		// When no matching child was found, a new CounterSignature is appended as the last child
		// of UnsignedSignatureProperties and returned.
		if(counterSignatureElement==null){
			counterSignatureElement=Utils.genElement(ns, prefix, "CounterSignature", doc);
			counterSignatureElement=(Element) unsignedsignaturePropsElement.appendChild(counterSignatureElement);			
		}
	
		return counterSignatureElement;
		
	}
	/**
	 * Dado un ds:signature, retorna el id asociado a su nodo ds:signaturevalue
	 * @param signatureElement
	 * @return String con el atributo Id del nodo ds:signatureValue
	 */
	public String getSignatureValueId(Element signatureElement){
		
		String ret=null;

		getQualifyingProperties(signatureElement);
		NodeList list=signatureElement.getChildNodes();
		Element  auxElement=null;
		
		
		if(list!=null && list.getLength() >0){
			for(int i=0; i<list.getLength();i++){
				if(list.item(i) instanceof Element){
					auxElement=(Element) list.item(i);
					if(auxElement.getLocalName().equals("SignatureValue")){
						ret=auxElement.getAttribute("Id");
					}		
				}
			}		
		}
		return ret;
		
	}

	    /**
	     * Unmarshals the expediente text with JAXB, replaces the index's Firmas with a new list
	     * holding one TF02 entry that has an empty FirmaConCertificado, reserializes with toXML,
	     * and lets addSignature fill that entry. The result is returned as a UTF-8 string. Any
	     * previous Firmas list is discarded.
	     */
	    public String signExpediente(String expediente,KeyStore.PrivateKeyEntry privateKey) throws SigningException{
	    	byte[] b;
	    	try {
	    		b=expediente.getBytes("UTF-8");
	    	} catch (IOException e) {
	    		throw new SigningException("");
	    	}
	    	String out=null;
			try {
				InputStream origen;
					origen = new ByteArrayInputStream(b);
				Reader reader = new InputStreamReader(origen,"UTF-8");
				InputSource is = new InputSource(reader);
				is.setEncoding("UTF-8");

				JAXBContext jaxbContext = JAXBContext.newInstance(TipoExpediente.class);

				Unmarshaller jaxbUnMarshaller = jaxbContext.createUnmarshaller();
				// The unmarshaller yields a JAXBElement wrapper; getValue extracts the
				// TipoExpediente.
				TipoExpediente exp=((JAXBElement<TipoExpediente>) jaxbUnMarshaller.unmarshal(is)).getValue();
	    		//Firmas
	    			
				TipoFirmasElectronicas elementoFirma=new TipoFirmasElectronicas();
	    		elementoFirma.setTipoFirma("TF02");
	    		
	    		TipoFirmasElectronicas.ContenidoFirma contenidoFirma=new TipoFirmasElectronicas.ContenidoFirma();
	    		contenidoFirma.setFirmaConCertificado(new TipoFirmasElectronicas.ContenidoFirma.FirmaConCertificado());
	    		elementoFirma.setContenidoFirma(contenidoFirma);
	    		
	    		// The new Firmas replaces any existing list, so the expediente carries exactly one
	    		// signature entry before signing.
	    		exp.getIndice().setFirmas(new Firmas());
	    		exp.getIndice().getFirmas().getFirma().add(elementoFirma);
	    		expediente=exp.toXML();
	    	   
	    		b= addSignature(expediente, privateKey);
	   
	    		out = new String(b,"UTF-8");
			} catch (ParserConfigurationException e) {
				e.printStackTrace();
				throw new SigningException("");
			} catch (SAXException e) {
				e.printStackTrace();
				throw new SigningException("");
			} catch (IOException e) {
				e.printStackTrace();
				throw new SigningException("");
			} catch (JAXBException e1) {
				e1.printStackTrace();
				throw new SigningException("");
			}
	    	return out;
	    }
	
		/**
		 * Object variant: mutates the passed expediente's index the same way, signs its XML, and
		 * unmarshals the signed bytes into a new TipoExpediente. The caller's object keeps the
		 * unsigned placeholder.
		 */
		public TipoExpediente signExpediente(TipoExpediente expediente,KeyStore.PrivateKeyEntry privateKey) throws SigningException{
	    	byte[] b=new byte[0];
	    	TipoExpediente expOut=null;
			try {
	    		//Firmas
	    			
				TipoFirmasElectronicas elementoFirma=new TipoFirmasElectronicas();
				elementoFirma.setTipoFirma("TF02");
	    		
				TipoFirmasElectronicas.ContenidoFirma contenidoFirma=new TipoFirmasElectronicas.ContenidoFirma();
	    		contenidoFirma.setFirmaConCertificado(new TipoFirmasElectronicas.ContenidoFirma.FirmaConCertificado());
	    		elementoFirma.setContenidoFirma(contenidoFirma);
	    		
	    		expediente.getIndice().setFirmas(new Firmas());
	    		expediente.getIndice().getFirmas().getFirma().add(elementoFirma);
	    		String expedienteStr=expediente.toXML();
	    	   
	    		b= addSignature(expedienteStr, privateKey);
	    		   
	    		InputStream origen=new ByteArrayInputStream(b);
	    		Reader reader = new InputStreamReader(origen,"UTF-8");
				InputSource is = new InputSource(reader);
				is.setEncoding("UTF-8");
				JAXBContext jaxbContext = JAXBContext.newInstance(TipoExpediente.class);
				Unmarshaller jaxbUnMarshaller = jaxbContext.createUnmarshaller();
				JAXBElement<TipoExpediente>  out=(JAXBElement<TipoExpediente> ) jaxbUnMarshaller.unmarshal(is);
			
				expOut=out.getValue();
			} catch (ParserConfigurationException e) {
				e.printStackTrace();
				throw new SigningException("");
			} catch (SAXException e) {
				e.printStackTrace();
				throw new SigningException("");
			} catch (IOException e) {
				e.printStackTrace();
				throw new SigningException("");
			} catch (JAXBException e1) {
				e1.printStackTrace();
				throw new SigningException("");
			}	   
	    	return expOut;
	    }
		
		
	 /**
	  * Parses the expediente, takes the first IndiceContenido in the indice-e namespace as the
	  * content to sign, and takes the last FirmaConCertificado in the ENI firma namespace as the
	  * place where the signature goes. It then calls XadesSigner with SHA512withRSA in detached
	  * mode, a fresh sig-UUID Id and the signature policy properties.
	  */
	 private byte[] addSignature(String expedienteStr, KeyStore.PrivateKeyEntry privateKey) throws ParserConfigurationException, SAXException, IOException, SigningException {
	    	XadesSigner s= new XadesSigner();
	    	byte[] data= expedienteStr.getBytes("UTF-8");

	    	Document doc=obtenerDocumentDeByte(data);
	    	Element e= (Element) doc.getElementsByTagNameNS("http://administracionelectronica.gob.es/ENI/XSD/v1.0/expediente-e/indice-e",
	    			"IndiceContenido").item(0);
	    	Element insercion=null;
	    	// Se agrega en el final
	    	NodeList listFirmas=doc.getElementsByTagNameNS("http://administracionelectronica.gob.es/ENI/XSD/v1.0/firma",
	    			"FirmaConCertificado");
	    	
	    	// The last FirmaConCertificado is the one signExpediente just added; when none exists,
	    	// item(-1) returns null.
	    	insercion= (Element) doc.getElementsByTagNameNS("http://administracionelectronica.gob.es/ENI/XSD/v1.0/firma",
	    			"FirmaConCertificado").item(listFirmas.getLength()-1);
	    	// Signature policy identifier, digest, qualifier and description plus the data object
	    	// format, passed to XadesSigner as properties.
	    	Properties props = new Properties();
	    	// Con politica de firma
	    	props.put("xades.policyIdentifier","urn:oid:2.16.724.1.3.1.1.2.1.9");
	    	props.put("xades.policyDigestValue","G7roucf600+f03r/o0bAOQ6WAs0=");
	    	props.put("xades.policyQualifier","https://sede.060.gob.es/politica_de_firma_anexo_1.pdf");  
	    	props.put("xades.policyDescription","Pol\u00EDtica de firma electr\u00F3nica para la Administraci\u00F3n General del Estado");
	    	props.put("xades.dataFormatObjectDescription","XML");
	    	props.put("xades.dataFormatObjectEncoding","UTF-8");
	    	props.put("xades.dataFormatObjectMime","text/xml");
	    	
	    	return s.sign(insercion, e, "sig-"+UUID.randomUUID(), "SHA512withRSA", "XAdES Detached",  privateKey,props);
	    	
	    }
		
		/**
		 * Namespace-aware parsing is required because addSignature finds elements with
		 * getElementsByTagNameNS, which only matches nodes parsed with namespaces.
		 */
		private Document obtenerDocumentDeByte(byte[] documentoXml)
				throws ParserConfigurationException, SAXException, IOException {
			DocumentBuilderFactory factory = DocumentBuilderFactory
					.newInstance();
			factory.setNamespaceAware(true);
			DocumentBuilder builder = factory.newDocumentBuilder();
			return builder.parse(new ByteArrayInputStream(documentoXml));
		}
		
		/**
		 * End-to-end run: registers BouncyCastle because the PKCS12 keystore is requested from the
		 * BC provider, unmarshals an expediente file, picks a key entry, signs, and prints the
		 * result.
		 */
		private static void expedienteSignTest() throws Exception{
			
			Security.addProvider(new BouncyCastleProvider());
		    	
	    	String ruta="D:\\ENI\\expedienteConFirma.xsig";
	    	InputStream origen=new FileInputStream(ruta);
	    	Reader reader = new InputStreamReader(origen,"UTF-8");
			InputSource is = new InputSource(reader);
			is.setEncoding("UTF-8");

			JAXBContext jaxbContext = JAXBContext.newInstance(TipoExpediente.class);
			Unmarshaller jaxbUnMarshaller = jaxbContext.createUnmarshaller();
			JAXBElement<TipoExpediente>  out=(JAXBElement<TipoExpediente> ) jaxbUnMarshaller.unmarshal(is);
			TipoExpediente expediente=(TipoExpediente) out.getValue();
			reader.close();

			//obtenemos la clave
			KeyStore ks= KeyStore.getInstance("PKCS12", "BC");
			String rutaP12="D:\\Firma\\CERTS\\SGIFE\\desarrollo.p12"; 

			String pwdP12="CHANGE_ME";
			InputStream p12=new FileInputStream(rutaP12);
			ks.load(p12, pwdP12.toCharArray());
			p12.close();
			Enumeration en= ks.aliases();
			String alTmp=null;
			String alias=null;
			// Keeps the last alias that holds a key; aliases with only a certificate are skipped.
			while(en.hasMoreElements()){
				alTmp=(String) en.nextElement();
			    if(ks.isKeyEntry(alTmp)){
			    	alias=alTmp;
			    }
			}
			X509Certificate cert=(X509Certificate) ks.getCertificate(alias);
			// The keystore password also unlocks the key entry.
			KeyStore.PrivateKeyEntry pke=(KeyStore.PrivateKeyEntry) ks.getEntry(alias, new KeyStore.PasswordProtection(pwdP12.toCharArray()));

			SimpleXAdESSigner signer=new SimpleXAdESSigner();
			TipoExpediente expedienteFirmado= signer.signExpediente(expediente, pke);

			System.out.println("EXPEDIENTE FIRMADO");
			System.out.println(expedienteFirmado.toXML());
		}
}

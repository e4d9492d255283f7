/*
 * Converts XML documents by XSLT, and in one path on to PDF. The stream overload compiles a
 * stylesheet and writes the transformed XML to the output stream in Windows-1252. The byte
 * overload first checks that the input is XML. It then picks a row from GestorCfg's schema table
 * by matching text in the document, applies that row's classpath template through
 * AplicarPlantillaXSLT, and parses the result as XHTML. ITextRenderer then renders that XHTML to
 * PDF, with images resolved from the row's directory. Input that is not XML, or that matches no
 * usable row, comes back unchanged.
 */
package ip2.gdoc.core.utilidadesXML;

import ip2.gdoc.core.configuracion.GestorCfg;
import ip2.gdoc.core.configuracion.jaxb.visor.Fila;
import ip2.gdoc.core.configuracion.jaxb.visor.TpEsquemas;
import ip2.gdoc.core.excepciones.GestorDocException;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import javax.xml.parsers.DocumentBuilder;
import javax.xml.parsers.DocumentBuilderFactory;
import javax.xml.transform.OutputKeys;
import javax.xml.transform.Templates;
import javax.xml.transform.Transformer;
import javax.xml.transform.TransformerFactory;
import javax.xml.transform.stream.StreamResult;
import javax.xml.transform.stream.StreamSource;

import org.apache.commons.io.IOUtils;
import org.apache.commons.lang3.StringUtils;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.w3c.dom.Document;
import org.xhtmlrenderer.pdf.ITextRenderer;
import org.xhtmlrenderer.pdf.ITextUserAgent;
import org.xml.sax.helpers.DefaultHandler;

public class XMLTransformer extends DefaultHandler {
	private static final Logger log = LoggerFactory.getLogger(XMLTransformer.class);

	/**
	 * Set on the TransformerFactory in the stream overload to resolve URIs the stylesheet
	 * references; when null, the factory's default resolution applies.
	 */
	protected URIResolverXSLT urx = null;
	private String nomPlantilla = null;
	private String nomCss = null;
	private byte[] css = null;

	private String[] nomObjetos = null;
	private byte[][] objetos = null;
	
	public XMLTransformer(URIResolverXSLT urx){
		this.urx=urx;
	}

	/**
	 * A new factory and compiled Templates are built on every call. The three streams are not
	 * closed here, so the caller owns them. Any TransformerException is logged and rethrown
	 * wrapped in GestorDocException.
	 */
	public void transform(InputStream inXSLT, InputStream docXML, OutputStream docSalida) throws GestorDocException{
		Templates xslDoc = null;
		try{
			TransformerFactory tfactory = TransformerFactory.newInstance();

			if(urx!=null){
				tfactory.setURIResolver(urx);
			}

			StreamSource strSourceXSLT = new StreamSource(inXSLT);

			xslDoc = tfactory.newTemplates(strSourceXSLT);
			StreamSource SSdocXML = new StreamSource(docXML);
			StreamResult SRdocSalida = new StreamResult(docSalida);

			Transformer procesadorXSLT = xslDoc.newTransformer();
			// Sets both the encoding named in the output declaration and the encoding of the bytes
			// written to docSalida.
			procesadorXSLT.setOutputProperty(OutputKeys.ENCODING, "WINDOWS-1252");

			procesadorXSLT.transform(SSdocXML, SRdocSalida);
		}
		catch (javax.xml.transform.TransformerException e) {
			log.error("Se ha producido un error al transformar el documento en PDF.", e);
			throw new GestorDocException("Excepcion en el método que transforma el xml con las plantillas", e);
		}
	}


	/**
	 * Returns PDF bytes when a configured template applies, otherwise the input array itself. As a
	 * side effect it records the chosen template name in nomPlantilla.
	 */
	public byte[] transform(byte[] doc) throws GestorDocException{
		byte[] resultado = doc;
		List<Fila> tiposFichero = null;
		Fila tipoFichero = null;
		try{
			// Decoded with the platform default charset, the same one getBytes uses later, so the
			// text round-trips consistently.
			String strDoc = new String(doc);
			log.trace("Documento de entrada {}.", strDoc);
			//En el caso de que el documento empiece por "?" se lo quita.
			strDoc = StringUtils.removeStart(strDoc, "?");
			
			// The check runs after the leading '?' is removed, so input like "?<?xml ..." still
			// counts as XML.
			if(strDoc.startsWith("<?xml")){
			
				//Se recorren todas las plantillas de los esquemas y se coge el que corresponda al XML.
			    GestorCfg.getInstance();
				TpEsquemas tpEsquemas = GestorCfg.getTpEsquemas();
			    
			    if(tpEsquemas != null){
			    	for(Fila fila : tpEsquemas.getFilas()){
			    		// A row is a candidate only if it has a template and its namespace, schema
			    		// or template text appears anywhere in the document. StringUtils.contains
			    		// is false for a null search string, so rows with missing fields simply
			    		// fail that test.
			    		if(fila.getPlantilla() != null && (StringUtils.contains(strDoc, fila.getNamespace()) || StringUtils.contains(strDoc, fila.getEsquema()) || StringUtils.contains(strDoc, fila.getPlantilla()))){
			    			if(tiposFichero == null){
			    				tiposFichero = new ArrayList<Fila>();
			    			}
							tiposFichero.add(fila);
			    		}
			    	}
			    	// Exactly one candidate wins outright. With several, the first whose clave
			    	// appears in the text wins; if none does, tipoFichero stays null and the input
			    	// is returned. With no candidates at all, the whole table is searched by
			    	// clave, and that row's template is checked again below.
			    	if(tiposFichero != null && tiposFichero.size() == 1){
			    		tipoFichero = tiposFichero.get(0);
			    	} else if(tiposFichero != null && tiposFichero.size() > 1){
			    		for(Fila fila : tiposFichero){
			    			if(StringUtils.contains(strDoc, fila.getClave())){
			    				tipoFichero = fila;
			    				break;
			    			}
			    		}
			    	} else if(tiposFichero == null){
			    		for(Fila fila : tpEsquemas.getFilas()){
			    			if(StringUtils.contains(strDoc, fila.getClave())){
			    				tipoFichero = fila;
			    				break;
			    			}
			    		}
			    	}
			    
			    	if(tipoFichero != null && tipoFichero.getPlantilla() != null){
			    	
                        nomPlantilla=tipoFichero.getPlantilla();
			    		log.trace("Plantilla a aplicar {}.", nomPlantilla);
			    	
			    			// For the TGSS key (any case), the rewritten string already lacks the
			    			// '?', so its bytes are used directly. For other keys, only a leading
			    			// '?' byte is cut so the parser starts at the declaration.
			    			if(tipoFichero.getClave() != null && tipoFichero.getClave().equalsIgnoreCase("TGSS")){
			    				strDoc = tratamientoTGSS(strDoc);
			    				resultado = strDoc.getBytes();
			    			} else if (doc[0] == '?') {
			    				resultado = Arrays.copyOfRange(doc, 1, doc.length);
			    			}
			    
				    		// A template path without a leading '/' is resolved relative to this
				    		// class's package.
				    		InputStream isPlantilla = this.getClass().getResourceAsStream(tipoFichero.getPlantilla());
				    		byte[] plantilla;
				    		try {
				    			plantilla = IOUtils.toByteArray(isPlantilla);
				    		} finally {
				    			IOUtils.closeQuietly(isPlantilla);
				    		}
				    		AplicarPlantillaXSLT apXSLT = new AplicarPlantillaXSLT();
				    		resultado = apXSLT.aplicarXSLT(resultado, plantilla);

		        String strResultado = new String(resultado);
		        log.trace("HTML generado...{}.", strResultado);
		        byte[] xhtml = resultado;
		    
		        ByteArrayInputStream bais = new ByteArrayInputStream(xhtml);
		    
		        // The XSLT output must be well-formed XML, because it is parsed into a DOM before
		        // rendering; any parse failure reaches the catch below.
		        DocumentBuilderFactory factory = DocumentBuilderFactory.newInstance();
		    
		        // Create a DocumentBuilder
		        DocumentBuilder builder = factory.newDocumentBuilder();
		        // Parse the file to create a Document
		        Document docpdf = builder.parse(bais);
		    
		        ByteArrayOutputStream os = new ByteArrayOutputStream();
		    
		        ITextRenderer renderer = new ITextRenderer();
		  
		        //Las imagenes se cargan desde el directorio configurado para el tipo de fichero
		        ITextUserAgent callback = new CustomUserAgent(renderer.getOutputDevice(),tipoFichero.getDirectorio());
		        callback.setSharedContext(renderer.getSharedContext());
		        renderer.getSharedContext().setUserAgentCallback(callback);
		        renderer.setDocument(docpdf,tipoFichero.getDirectorio());
		        
		        // Layout must come before createPDF, which writes into the in-memory stream read
		        // on the next line.
		        renderer.layout();
		        renderer.createPDF(os);
		    	    	
			    resultado = os.toByteArray();
			    	}
			    }
		    }
			return resultado;
		}
		catch(Exception e){
			log.error("Se ha producido un error al aplicar la hoja de estilos.", e);
			throw new GestorDocException("Error al aplicar la hoja de estilos.", e);
		}
	}

	
	/**
	 * Turns the two default namespace declarations into prefixed ones (m and m1) and prefixes the
	 * listed element names to match, so those elements keep their namespace. Replacement is
	 * textual, so any whole-word occurrence of a listed name gets the prefix, including in text
	 * content.
	 */
	private String tratamientoTGSS(String docOriginal) {
        String strDoc = new String(docOriginal.getBytes());
		
        strDoc = StringUtils.replace(strDoc, "xmlns=\"http://www.map.es/scsp/esquemas/V2/respuesta\"", "xmlns:m=\"http://www.map.es/scsp/esquemas/V2/respuesta\"");
        strDoc = prefijar(strDoc, "Respuesta", "m:");
        strDoc = prefijar(strDoc, "Transmisiones", "m:");
        strDoc = prefijar(strDoc, "TransmisionDatos", "m:");
        strDoc = prefijar(strDoc, "DatosGenericos", "m:");
        strDoc = prefijar(strDoc, "Transmision", "m:");
        strDoc = prefijar(strDoc, "FechaGeneracion", "m:");
        strDoc = prefijar(strDoc, "IdSolicitud", "m:");
        strDoc = prefijar(strDoc, "Titular", "m:");
        strDoc = prefijar(strDoc, "TipoDocumentacion", "m:");
        strDoc = prefijar(strDoc, "Documentacion", "m:");
        strDoc = prefijar(strDoc, "NombreCompleto", "m:");
        strDoc = prefijar(strDoc, "Solicitante", "m:");
        strDoc = prefijar(strDoc, "IdentificadorSolicitante", "m:");

        strDoc = prefijar(strDoc, "NombreSolicitante", "m:");
        strDoc = prefijar(strDoc, "Finalidad", "m:");
        strDoc = StringUtils.replace(strDoc, "xmlns=\"http://www.map.es/scsp/esquemas/datosespecificos\"", "xmlns:m1=\"http://www.map.es/scsp/esquemas/datosespecificos\"");
        strDoc = prefijar(strDoc, "DatosEspecificos", "m1:");
        strDoc = prefijar(strDoc, "Retorno", "m1:");
        strDoc = prefijar(strDoc, "Descripcion", "m1:");
		
		return strDoc;
	}

	/**
	 * The lookbehind skips names already prefixed or embedded in a longer word, and the lookahead
	 * skips longer names. For example, "<Titular>" becomes "<m:Titular>", "</Titular>" becomes
	 * "</m:Titular>", while "m:Titular" and "TipoDocumentacion" (for "Documentacion") stay
	 * unchanged.
	 */
	private static String prefijar(String doc, String nombre, String prefijo) {
		return doc.replaceAll("(?<![\\w:])" + nombre + "(?!\\w)", prefijo + nombre);
	}

	/**
	 * @return the nomPlantilla
	 */
	public String nomPlantilla() {
		// Null until transform(byte[]) selects a row with a template; it then keeps the last
		// chosen name across calls on this instance.
		return nomPlantilla;
	}

	/**
	 * @return the nomCss
	 */
	public String nomCss() {
		return nomCss;
	}

	/**
	 * @return the css
	 */
	public byte[] css() {
		return css;
	}

	/**
	 * @return the nomObjetos
	 */
	public String[] nomObjetos() {
		return nomObjetos;
	}

	/**
	 * @return the objetos
	 */
	public byte[][] objetos() {
		return objetos;
	}
}

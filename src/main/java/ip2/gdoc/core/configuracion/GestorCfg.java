package ip2.gdoc.core.configuracion;

import ip2.gdoc.core.configuracion.jaxb.visor.CodIgaeIRIS;
import ip2.gdoc.core.configuracion.jaxb.visor.Combo;
import ip2.gdoc.core.configuracion.jaxb.visor.Combos;
import ip2.gdoc.core.configuracion.jaxb.visor.DIGAE;
import ip2.gdoc.core.configuracion.jaxb.visor.FilaDocumentos;
import ip2.gdoc.core.configuracion.jaxb.visor.FilaIgaeIRIS;
import ip2.gdoc.core.configuracion.jaxb.visor.TpDocumentos;
import ip2.gdoc.core.configuracion.jaxb.visor.TpEsquemas;
import ip2.gdoc.core.excepciones.GestorDocException;

import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.Enumeration;
import java.util.Hashtable;
import java.util.List;

import org.apache.commons.io.IOUtils;
import org.apache.commons.lang3.StringUtils;
import org.simpleframework.xml.Serializer;
import org.simpleframework.xml.core.Persister;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * Gestor de Configuración
 * Esta clase se encarga de cargar los ficheros de configuración necesarios en el gestor de documentos, 
 * ofreciendo un API para recuperar la información solicitada
 * 
 */
public final class GestorCfg {

	/**
	 * Instancia Singleton del gestor de configuración
	 */
	private static GestorCfg INSTANCE = null;
	
	
	/**
	 * Trazas para esta clase
	 */
	private static final Logger log = LoggerFactory.getLogger(GestorCfg.class);


	// -------------------------------------------------------------------------------------
	// Definición de los valores de configuración para el Gestor de Documentos
	// -------------------------------------------------------------------------------------

	
	
	/**
	 * Nombre del fichero de configuración de tipos de esquemas permitidos para cada documento
	 */
	private static final String NOMBRE_FICHERO_TPESQUEMAS = "/resources/TPESQUEMAS.xml";
	
	
	/**
	 * Path de las plantillas de edición de documentos SIN tipificación completa
	 */
	private static final String PATH_PLANTILLAS_EDICION_NOTCN = "/resources/edicion/docsnotcn/";
	
	/**
	 * Path de las plantillas de edición de documentos con tipificación completa
	 */
	private static final String PATH_PLANTILLAS_EDICION_TCN = "/resources/edicion/docscon/";
	
	/**
	 * Path de las plantillas XSL para transformación XML documentos con tipificación completa
	 */
	private static final String PATH_PLANTILLAS_EDICION_XSL= "/resources/edicion/xsl-docscon/";

	
	/**
	 * Path de las plantillas XSL para transformación XML documentos SIN tipificación completa
	 */
	private static final String PATH_PLANTILLAS_EDICION_XSL_NOTCN = "/resources/edicion/xsl-docsnotcn/";
	
	
	
	/**
	 * Nombre del fichero de configuración de IGAEs
	 */
	private static final String NOMBRE_FICHERO_CODIGAEIRIS = "/resources/CODIGAEIRIS.xml";
	

	/**
	 * Nombre del fichero de configuración que narra los distintos documentos posibles
	 */
	private static final String NOMBRE_FICHERO_TPDOCUMENTOS = "/resources/TPDOCUMENTOS.xml";
	

	/**
	 * Nombre del fichero de configuración de combos de IGAEs
	 */
	private static final String NOMBRE_FICHERO_COMBOS = "/resources/COMBOS.xml";	
	

	/**
	 * Path de las plantillas PDF
	 */
	private static final String PATH_PLANTILLAS_PDF = "/resources/pdf/";
	
	
	/**
	 * Path de las plantillas XSL
	 */
	private static final String PATH_PLANTILLAS_XSL = "/resources/visor/";
	
	

	/**
	 * Componente con la introspección realizada al fichero CODIGAEIRIS para cargar la correspondencia RIS-IGAE
	 */
	public static CodIgaeIRIS codIgaeIRIS = null;	
	
	/**
	 * Componente con la introspección realizada al fichero TPDOCUMENTOS para cargar la descripción de documentos
	 */
	public static TpDocumentos tpDocumentos = null;
	

	/**
	 * Componente con la introspección realizada al fichero TPESQUEMAS para cargar los esquemas permitidos para cada documento
	 */
	public static TpEsquemas tpEsquemas = null;
	

	/**
	 * Componente con la introspección realizada al fichero COMBOS para el visor
	 */
	public static Combos combos = null;	
	
	
	
	/**
	 * Constructor de la Clase
	 */
	private GestorCfg(){
		// Constructor vacío
	}	
	

	
    /**
     * Método de creación de la instancia del Gestor de Configuración
     */
    private static void createInstance() {
            // The outer check skips locking once the instance exists. The inner check stops two
            // threads that both passed the outer check from each creating an instance.
            if (INSTANCE == null) {
            	synchronized(GestorCfg.class){
            		if (INSTANCE == null){ 
            			INSTANCE = new GestorCfg();
            		}
                }
            }
    }
	
    
	/**
	 * Método que obtiene la instancia del gestor de configuración, cargando los ficheros
	 * de configuración que aún no se hayan cargado
	 * 
	 * @return una instancia del gestor de configuración.
	 * @throws GestorDocException en caso de error al cargar alguno de los ficheros de configuración
	 */
	public static GestorCfg getInstance() throws GestorDocException { 

		// Crear la instancia si fuera necesario.
		createInstance();
		
		// Serializador del gestor de documentos
		Serializer serializer = new Persister();
		

		// Each file is loaded only while its field is still null. If a later file fails, the files
		// already read stay loaded, and the next call retries only the ones still missing.
		try {
			
			
			// Si no se ha cargado anteriormente el gestor de códigos IGAE
			if (codIgaeIRIS == null){
				// Cargar el fichero de configuración que contiene la correspondencia RIS-IGAE
				String docStr = leerRecurso(getNombreFicheroCodigaeiris());
				codIgaeIRIS = serializer.read(CodIgaeIRIS.class, docStr);
			}
			
			
			
			// Si no se ha cargado anteriormente el gestor de tipos de Documentos
			if (tpDocumentos == null){
				// Cargar el fichero de configuración que contiene los distintos tipos de documento posible
				String docStr = leerRecurso(getNombreFicheroTpdocumentos());
				tpDocumentos = serializer.read(TpDocumentos.class, docStr);
			}
			
			
			
			// Si no se ha cargado anteriormente el gestor de esquemas permitidos para cada documento
			if (tpEsquemas == null){
				// Cargar el fichero de configuración que contiene los esquemas permitidos para cada documento
				String docStr = leerRecurso(getNombreFicheroTpesquemas());
				tpEsquemas = serializer.read(TpEsquemas.class, docStr);
			}			

			// Si no se ha cargado anteriormente el gestor de combos
			if (combos == null){
				// Cargar el fichero de configuración que contiene los datos de los combos
				String docStr = leerRecurso(getNombreFicheroCombos());
				combos = serializer.read(Combos.class, docStr);
			}	
			
			
		} catch (Exception e){
			// Callers see one exception type whatever failed. The original cause is kept as the
			// chained exception.
			throw new GestorDocException("Error al obtener la instancia del GestorCfg. ", e);
		}
		

		// Devolver el gestor de instancia creado
		return INSTANCE;
	}	
	
	
	/**
	 * Lee completamente un recurso del classpath y cierra el flujo
	 */
	private static String leerRecurso(String nombre) throws IOException {
		InputStream is = GestorCfg.class.getResourceAsStream(nombre);
		try {
			return new String(IOUtils.toByteArray(is));
		} finally {
			if (is != null) {
				is.close();
			}
		}
	}
	
	
	/**
	 *Sobrecarga del clone del objeto para que devuelva error 
	 */
	@Override
	public Object clone() throws CloneNotSupportedException{
		// Refusing to clone keeps the single instance returned by getInstance as the only one.
		throw new CloneNotSupportedException();
	}


	/**
	 * Método que obtiene el nombre del fichero de configuración de tipos de esquemas permitidos para cada documento
	 * @return el path del fichero de configuración
	 */
	public static String getNombreFicheroTpesquemas(){
		return NOMBRE_FICHERO_TPESQUEMAS;
	}
	
	

	/**
	 * Método que obtiene el Path de las plantillas de edición de documentos SIN tipificación completa
	 * @return el path del fichero de configuración
	 */
	public static String getPathPlantillasEdicionNotcn() {
		return PATH_PLANTILLAS_EDICION_NOTCN;
	}	
	

	/**
	 * Método que obtiene el Path de las plantillas de edición de documentos con tipificación completa
	 * @return el path del fichero de configuración
	 */
	public static String getPathPlantillasEdicionTcn() {
		return PATH_PLANTILLAS_EDICION_TCN;
	}	
	
	
	/**
	 * Método que obtiene el Path de las plantillas XSL para transformación XML documentos con tipificación completa
	 * @return el path del fichero de configuración
	 */
	public static String getPathPlantillasEdicionXsl() {
		return PATH_PLANTILLAS_EDICION_XSL;
	}	
	

		
	
	/**
	 * Método que obtiene el nombre del fichero de configuración de correspondencia entre códigos IGAE y etiquetas de la IRIS
	 * @return el path del fichero de configuración
	 */
	public static String getNombreFicheroCodigaeiris(){
		return NOMBRE_FICHERO_CODIGAEIRIS;
	}
	

	/**
	 * Método que obtiene el nombre del fichero de configuración con el tipo de documentos posibles
	 * @return el path del fichero de configuración
	 */
	public static String getNombreFicheroTpdocumentos(){
		return NOMBRE_FICHERO_TPDOCUMENTOS;
	}

	
	
	/**
	 * Método que obtiene el nombre del fichero de configuración de combos 
	 * @return el path del fichero de configuración
	 */
	public static String getNombreFicheroCombos() {
		return NOMBRE_FICHERO_COMBOS;
	}	

	
	
	
	/**
	 * Método que obtiene el Path de las plantillas PDF
	 * @return el path del fichero de configuración
	 */
	public static String getPathPlantillasPdf() {
		return PATH_PLANTILLAS_PDF;
	}
	

	/**
	 * Método que obtiene el Path de las plantillas XSL
	 * @return el path de la carpeta de plantillas XSL
	 */
	public static String getPathPlantillasXsl() {
		return PATH_PLANTILLAS_XSL;
	}	
	

	/**
	 * Método que obtiene el Path de las plantillas XSL para transformación XML de documentos sin tipificación completa
	 * @return el path del fichero de configuración
	 */
	public static String getPathPlantillasEdicionXslNotcn() {
		return PATH_PLANTILLAS_EDICION_XSL_NOTCN;
	}	
	
	
	

	/**
	 * Recuperar la información de un documento dado su código IGAE
	 * @param codigo - Código IGAE del documento
	 * @return un objeto FilaDocumentos que contiene la información necesaria para saber si se permite o no la edición de un documento, 
	 * 			así como la activación de validaciones básicas 
	 * @throws GestorDocException en caso de no poder localizar la información del documento
	 */
	public static FilaDocumentos getDocumento(String codigo) throws GestorDocException {
		
		FilaDocumentos doc = null;
		
		// Requires tpDocumentos to be loaded through getInstance first, otherwise this throws
		// NullPointerException. The match ignores case and the loop does not stop early, so when
		// two rows share a code the last one wins. A null codigo matches nothing and ends in the
		// exception below.
		for (FilaDocumentos filadoc : tpDocumentos.getFilas()){		
			if (filadoc.getCodigo().equalsIgnoreCase(codigo)){
				doc = filadoc;
			}
		}
		
		if (doc == null){
			throw new GestorDocException("No se encuentra definición para el documento: [" + codigo + "]");
		}
		
		return doc;		
		
	}

	
	
	
	
	
	
	
	
	
	/**
	 * Método que obtiene el hash con los Códigos IGAE y sus objetos DIGAE (que contiene el código IGAE y la información correspondiente en la IRIS)
	 * @return el hash con los DTs con los datos correspondientes a los códigos IGAE parseados.
	 * @throws GestorDocException en caso de ocurrir algún problema de lectura de la información de los códigos IGAE
	 */
	public static Hashtable getCodIGAEIRISParsed() throws GestorDocException{
		
		Hashtable elemTodos = null;
		
		if (codIgaeIRIS != null){
			// Returns null, not an empty table, when the configuration is not loaded or has no
			// rows. Rows that repeat a codigae overwrite earlier ones. Hashtable rejects null keys
			// and values, so a row without codigae throws NullPointerException.
			for (FilaIgaeIRIS fila: codIgaeIRIS.getFilas()){				
				DIGAE digae = new DIGAE(fila.getCodigae(),fila.getNomcamp(),fila.getNomtag());
				if (elemTodos == null){
					elemTodos = new Hashtable();					
				}
				elemTodos.put(fila.getCodigae(),digae);			
			}
		}
		
		return elemTodos;
	}


	
	
	
	/**
	 * Método que obtiene el código de tipo de documento de un xml dado el documento xml recuperado en bytes
	 * @param xml - Contenido a analizar como array de bytes
	 * @return el código del tipo de documento
	 * @throws GestorDocException en caso de ocurrir algún problema de lectura del código de tipo de documento
	 */
	public static String getCodTpDocXML(byte[] xml) throws GestorDocException{
		// The bytes are decoded with the platform default charset. Only the first idtpdoc element
		// is read, and null is returned when either tag is absent.
		String xmlStr = new String(xml);
		String codTpDoc = StringUtils.substringBetween(xmlStr, "<idtpdoc>", "</idtpdoc>");
		return codTpDoc;
	}	
	

	
	
	

	/**
	 * Método que obtiene un Combo a partir de su nombre
	 * @param name - nombre del combo
	 * @return un array con el combo, o null si no hay combos cargados
	 * @throws GestorDocException en caso de error
	 */
	public static Combo[] getCombosByName(String name) throws GestorDocException{
		
		Combo[] combo = null;
		if (combos != null){
			combo = combos.getComboByName(name);
		}
		
		return combo;
	}	
	
	
	/**
	 * Método que obtiene los combos 
	 * @return hashtable con los combos, o null si no hay combos cargados
	 * @throws GestorDocException en caso de error
	 */
	public static Hashtable getCombos() throws GestorDocException{
		
		Hashtable cbo = null;
		
		if (combos != null){
			cbo = combos.getMapCombosArray();
		}
		
		return cbo;
	}	
	
	
	
	/**
	 * Método que obtiene el XML con los combos y tablas JavaScript de un documento
	 * @param xml - XML del documento del que se obtienen los valores seleccionados
	 * @param tipDoc - Tipo de documento
	 * @param version - Versión de tipificación
	 * @param signo - Signo con el que se selecciona el código RDI/ACI
	 * @return el XML correspondiente a los combos
	 * @throws GestorDocException en caso de error al obtener los combos
	 */
	public static String obtenerXMLCombo(String xml, String tipDoc, String version, String signo) throws GestorDocException{

		Combo[] cbo = null;
		String valorCombo = "";
		String xmlCombo = "";
		int i = -1;
		// Returns null when COMBOS is not loaded, and the first lookup below then throws
		// NullPointerException. tipDoc and version must not be null, because they are used with
		// equals and contains further down.
		Hashtable mapaCombos = getCombos();

		// The index is only used as a presence flag. The value is taken from the first occurrence
		// of the field tag anywhere in the document, not from the element that holds the marker.
		// If the marker is present but the tag is missing, substringBetween yields null and that
		// null is passed on.
		i = xml.indexOf("<codigae>0010</codigae>");
		if(i != -1){
			
			valorCombo = StringUtils.substringBetween(xml, "<codprov>", "</codprov>");
		}
		
		cbo = (Combo[])mapaCombos.get("TBAREAORGGAS");
		xmlCombo = obtenerTagsXMLCombo(cbo, valorCombo, "codprov");   

		// Every block resets the value so that a selection from one field cannot carry over into
		// the next combo. The combos are appended in this fixed order.
		valorCombo = "";
		cbo = null;

		i = xml.indexOf("<codigae>0336</codigae>");
		if(i != -1){
			
			valorCombo = StringUtils.substringBetween(xml, "<codtppagord>", "</codtppagord>");
		}

		cbo = (Combo[])mapaCombos.get("TBTTPPAGOS");
		xmlCombo = xmlCombo + obtenerTagsXMLCombo(cbo, valorCombo, "codtppagord");  	

		valorCombo = "";
		cbo = null;

		i = xml.indexOf("<codigae>0025</codigae>");
		if(i != -1){
			
			valorCombo = StringUtils.substringBetween(xml, "<codtppag>", "</codtppag>");
		}

		cbo = (Combo[])mapaCombos.get("TBTTPPAGOS");
		xmlCombo = xmlCombo + obtenerTagsXMLCombo(cbo, valorCombo, "codtppag");	

		valorCombo = "";
		cbo = null;

		i = xml.indexOf("<codigae>0026</codigae>");
		if(i != -1){
			
			valorCombo = StringUtils.substringBetween(xml, "<codforpag>", "</codforpag>");
		}

		cbo = (Combo[])mapaCombos.get("TBTFORPAG");
		xmlCombo = xmlCombo + obtenerTagsXMLCombo(cbo, valorCombo, "codforpag");  

		valorCombo = "";
		cbo = null;

		i = xml.indexOf("<codigae>0056</codigae>");
		if(i != -1){

			valorCombo = StringUtils.substringBetween(xml, "<codcom>", "</codcom>");
		}

		cbo = (Combo[])mapaCombos.get("TBTCCAA");
		xmlCombo = xmlCombo + obtenerTagsXMLCombo(cbo, valorCombo, "codcom");  

		valorCombo = "";
		cbo = null;

		i = xml.indexOf("<codigae>0063</codigae>");
		if(i != -1){
			
			valorCombo = StringUtils.substringBetween(xml, "<codcat>", "</codcat>");
		}

		cbo = (Combo[])mapaCombos.get("TBCATFINANCIACION");
		xmlCombo = xmlCombo + obtenerTagsXMLCombo(cbo, valorCombo, "codcat");  

		valorCombo = "";
		cbo = null;

		i = xml.indexOf("<codigae>0080</codigae>");
		if(i != -1){
			
			valorCombo = StringUtils.substringBetween(xml, "<codtpexpcon>", "</codtpexpcon>");
		}

		cbo = (Combo[])mapaCombos.get("TBTTPEXPSIC");
		xmlCombo = xmlCombo + obtenerTagsXMLCombo(cbo, valorCombo, "codtpexpcon");  

		valorCombo = "";
		cbo = null;

		i = xml.indexOf("<codigae>0084</codigae>");
		if(i != -1){
			
			valorCombo = StringUtils.substringBetween(xml, "<codtpges>", "</codtpges>");
		}		
		
		cbo = (Combo[])mapaCombos.get("TBTTPGESTION");
		xmlCombo = xmlCombo + obtenerTagsXMLCombo(cbo, valorCombo, "codtpges");  			

		valorCombo = "";
		cbo = null;
		
		i = xml.indexOf("<codigae>0310</codigae>");
		if(i != -1){
			
			valorCombo = StringUtils.substringBetween(xml, "<codtpter>", "</codtpter>");
		}		

		cbo = (Combo[])mapaCombos.get("TBTTPTERCERO");
		xmlCombo = xmlCombo + obtenerTagsXMLCombo(cbo, valorCombo, "codtpter");  			

		valorCombo = "";
		cbo = null;

		i = xml.indexOf("<codigae>0311</codigae>");
		if(i != -1){
			
			valorCombo = StringUtils.substringBetween(xml, "<codtpvia>", "</codtpvia>");
		}		

		cbo = (Combo[])mapaCombos.get("TBTTPVIA");
		xmlCombo = xmlCombo + obtenerTagsXMLCombo(cbo, valorCombo, "codtpvia");  					

		valorCombo = "";
		cbo = null;

		i = xml.indexOf("<codigae>0321</codigae>");
		if(i != -1){
			
			valorCombo = StringUtils.substringBetween(xml, "<codacteco>", "</codacteco>");
		}		

		cbo = (Combo[])mapaCombos.get("TBTACTECON");
		xmlCombo = xmlCombo + obtenerTagsXMLCombo(cbo, valorCombo, "codacteco");  			

		valorCombo = "";
		cbo = null;

		i = xml.indexOf("<codigae>0322</codigae>");
		if(i != -1){
			
			valorCombo = StringUtils.substringBetween(xml, "<codsecinst>", "</codsecinst>");
		}		

		cbo = (Combo[])mapaCombos.get("TBTSECTORES");
		xmlCombo = xmlCombo + obtenerTagsXMLCombo(cbo, valorCombo, "codsecinst");  			

		valorCombo = "";
		cbo = null;

		i = xml.indexOf("<codigae>0323</codigae>");
		if(i != -1){
			
			valorCombo = StringUtils.substringBetween(xml, "<codreladm>", "</codreladm>");
		}		

		cbo = (Combo[])mapaCombos.get("TBTRELADM");
		xmlCombo = xmlCombo + obtenerTagsXMLCombo(cbo, valorCombo, "codreladm");  			

		valorCombo = "";
		cbo = null;

		i = xml.indexOf("<codigae>0048</codigae>");
		if(i != -1){
			
			valorCombo = StringUtils.substringBetween(xml, "<codclasopefec>", "</codclasopefec>");
		}		

		cbo = (Combo[])mapaCombos.get("TB0048");
		xmlCombo = xmlCombo + obtenerTagsXMLCombo(cbo, valorCombo, "codclasopefec");  			

		valorCombo = "";
		cbo = null;

		i = xml.indexOf("<codigae>0064</codigae>");
		if(i != -1){
			
			valorCombo = StringUtils.substringBetween(xml, "<codtpopprygas>", "</codtpopprygas>");
		}		

		cbo = (Combo[])mapaCombos.get("TB0064");
		xmlCombo = xmlCombo + obtenerTagsXMLCombo(cbo, valorCombo, "codtpopprygas");  			

		valorCombo = "";
		cbo = null;

		i = xml.indexOf("<codigae>0106</codigae>");
		if(i != -1){
			
			valorCombo = StringUtils.substringBetween(xml, "<codtpctl>", "</codtpctl>");
		}		

		cbo = (Combo[])mapaCombos.get("TB0106");
		xmlCombo = xmlCombo + obtenerTagsXMLCombo(cbo, valorCombo, "codtpctl");  			

		valorCombo = "";
		cbo = null;

		i = xml.indexOf("<codigae>0126</codigae>");
		if(i != -1){
			
			valorCombo = StringUtils.substringBetween(xml, "<codtpad>", "</codtpad>");
		}		

		cbo = (Combo[])mapaCombos.get("TB0126");
		xmlCombo = xmlCombo + obtenerTagsXMLCombo(cbo, valorCombo, "codtpad");  			

		valorCombo = "";
		cbo = null;

		// When the document has no 0108 field, the selection is derived from the document type
		// instead. Types 2.00.011.x give P under version 3.0 and F otherwise, 2.00.012.x give O,
		// and 2.00.013.x give E. Any other type leaves the selection empty.
		i = xml.indexOf("<codigae>0108</codigae>");
		if(i != -1){
			valorCombo = StringUtils.substringBetween(xml, "<codtpdesg>", "</codtpdesg>");
		} else if(tipDoc.equals("2.00.011.0") || tipDoc.equals("2.00.011.1")){
			
			if(version.equals("3.0")) {
				
				valorCombo = "P";
				
			} else {
				valorCombo = "F";
			}
			
		} else if(tipDoc.equals("2.00.012.0")|| tipDoc.equals("2.00.012.1")){
			valorCombo = "O";
		} else if(tipDoc.equals("2.00.013.0")|| tipDoc.equals("2.00.013.1")){
			valorCombo = "E";
		}

	// Version 3.0 uses its own table, TB0108_v3.0. Every other version string uses TB0108.
	if(version.equals("3.0")) {
			
			cbo = (Combo[])mapaCombos.get("TB0108_v3.0");
				
		} else {

			cbo = (Combo[])mapaCombos.get("TB0108");
		}



		xmlCombo = xmlCombo + obtenerTagsXMLCombo(cbo, valorCombo, "codtpdesg"); 

		valorCombo = "";
		cbo = null;

		// This repeats the 0108 rule for the 015, 016 and 017 document types, with the table
		// TB0152_v3.0 or TB0152.
		i = xml.indexOf("<codigae>0152</codigae>");
		if(i != -1){
			
			valorCombo = StringUtils.substringBetween(xml, "<tprasig>", "</tprasig>");
		} else if(tipDoc.equals("2.00.015.0") || tipDoc.equals("2.00.015.1")){
			
			if(version.equals("3.0")) {
			
				valorCombo = "P";
				
			} else {
				valorCombo = "F";
			}
			
		} else if(tipDoc.equals("2.00.016.0")|| tipDoc.equals("2.00.016.1")){
			valorCombo = "O";
		} else if(tipDoc.equals("2.00.017.0")|| tipDoc.equals("2.00.017.1")){
			valorCombo = "E";
		}
		
		if(version.equals("3.0")) {
			
			cbo = (Combo[])mapaCombos.get("TB0152_v3.0");
				
		} else {
		
			cbo = (Combo[])mapaCombos.get("TB0152");
		}
		
		xmlCombo = xmlCombo + obtenerTagsXMLCombo(cbo, valorCombo, "tprasig"); 

		valorCombo = "";
		cbo = null;		

		i = xml.indexOf("<codigae>0041</codigae>");
		if(i != -1){
			
			valorCombo = StringUtils.substringBetween(xml, "<codtpop>", "</codtpop>");
		}		

		cbo = (Combo[])mapaCombos.get("TB0041");
		xmlCombo = xmlCombo + obtenerTagsXMLCombo(cbo, valorCombo, "codtpop");  			

		valorCombo = "";
		cbo = null;

		//Código RDI y ACI
		cbo = (Combo[])mapaCombos.get("Codigos_RDI_ACI");
		// The RDI/ACI combo has no marker in the document. Its options are narrowed to codes that
		// contain tipDoc, and the selection comes from signo rather than from the XML.
		cbo = filtrarCombo(cbo, tipDoc);
		valorCombo = valorSeleccionadoCombo(cbo, signo);
		xmlCombo = xmlCombo + obtenerTagsXMLCombo(cbo, valorCombo, "codtprdiaci");  	
		
		valorCombo = "";
		cbo = null;

		i = xml.indexOf("<codigae>0094</codigae>");
		if(i != -1){
			
			valorCombo = StringUtils.substringBetween(xml, "<codtptra>", "</codtptra>");
		}		

		cbo = (Combo[])mapaCombos.get("TB0094");
		xmlCombo = xmlCombo + obtenerTagsXMLCombo(cbo, valorCombo, "codtptra");  			

		valorCombo = "";
		cbo = null;



		//Otros Combos
		i = xml.indexOf("<codigae>0223</codigae>");
		if(i != -1){
			
			valorCombo = StringUtils.substringBetween(xml, "<codsisadj>", "</codsisadj>");
		}		

		cbo = (Combo[])mapaCombos.get("TB0223");
		xmlCombo = xmlCombo + obtenerTagsXMLCombo(cbo, valorCombo, "codsisadj");  			

		valorCombo = "";
		cbo = null;

		i = xml.indexOf("<codigae>0224</codigae>");
		if(i != -1){
			
			valorCombo = StringUtils.substringBetween(xml, "<codtpctosexp>", "</codtpctosexp>");
		}		

		cbo = (Combo[])mapaCombos.get("TB0224");
		xmlCombo = xmlCombo + obtenerTagsXMLCombo(cbo, valorCombo, "codtpctosexp");  			

		valorCombo = "";
		cbo = null;

		i = xml.indexOf("<codigae>0225</codigae>");
		if(i != -1){
			
			valorCombo = StringUtils.substringBetween(xml, "<codtpabo>", "</codtpabo>");
		}		

		cbo = (Combo[])mapaCombos.get("TB0225");
		xmlCombo = xmlCombo + obtenerTagsXMLCombo(cbo, valorCombo, "codtpabo");  			

		valorCombo = "";
		cbo = null;		

		i = xml.indexOf("<codigae>0226</codigae>");
		if(i != -1){
			
			valorCombo = StringUtils.substringBetween(xml, "<codtpcert>", "</codtpcert>");
		}		

		cbo = (Combo[])mapaCombos.get("TB0226");
		xmlCombo = xmlCombo + obtenerTagsXMLCombo(cbo, valorCombo, "codtpcert");  			

		valorCombo = "";
		cbo = null;



		//Códigos Tabla JavaScript
		cbo = (Combo[])mapaCombos.get("TBCATFINANCIACION");
		// The JavaScript tables are emitted with no selection. TBCATFINANCIACION and TBAREAORGGAS
		// appear here a second time, once as a combo and once as a table.
		xmlCombo = xmlCombo + obtenerTagsXMLTablaJS(cbo, "catfin");  			

		valorCombo = "";
		cbo = null;

		cbo = (Combo[])mapaCombos.get("TBNACIONALIDADES");
		xmlCombo = xmlCombo + obtenerTagsXMLTablaJS(cbo, "nac");  			


		cbo = (Combo[])mapaCombos.get("TBAREAORGGAS");
		xmlCombo = xmlCombo + obtenerTagsXMLTablaJS(cbo, "areaorggas");  	



		i = xml.indexOf("<codigae>0376</codigae>");
		if(i != -1){
			
			valorCombo = StringUtils.substringBetween(xml, "<indacc>", "</indacc>");
		}		

		cbo = (Combo[])mapaCombos.get("TB0376");
		xmlCombo = xmlCombo + obtenerTagsXMLCombo(cbo, valorCombo, "indacc");  			

		valorCombo = "";
		cbo = null;


		return xmlCombo;
	}	


	/**
	 * Requires cbo to be non-null. Every code must be at least 9 characters long, or substring
	 * throws StringIndexOutOfBoundsException. The comparison uses the text from index 9 onward and
	 * ignores case. For example, code ABCDEFGHIJK is compared as JK. The last matching code wins.
	 * The result is empty when signo is null or nothing matches.
	 */
	private static String valorSeleccionadoCombo(Combo[] cbo, String signo) {

		String valorSeleccionado = "";

		for(int x = 0; x < cbo.length; x++) {

			if(signo != null && signo.equalsIgnoreCase(cbo[x].getCodigo().substring(9))) {

				valorSeleccionado = cbo[x].getCodigo();
			}
		}		

		return valorSeleccionado;
	}


	/**
	 * This is a substring match that keeps the original order. An empty result is a zero-length
	 * array, which yields a combo with no options.
	 */
	private static Combo[] filtrarCombo(Combo[] cbo, String tipDoc) {

		List<Combo> combosFiltrados = new ArrayList<Combo>();

		for (int x = 0; x < cbo.length; x++) {

			if(cbo[x].getCodigo().contains(tipDoc)) {

				combosFiltrados.add(cbo[x]);
			}
		}

		Combo[] combosFinales = new Combo[combosFiltrados.size()];

		for(int y = 0; y < combosFiltrados.size(); y++) {

			combosFinales[y] = combosFiltrados.get(y);
		}

		return combosFinales;
	}


	/** 
	 * Método que obtiene el código XML correspondiente a un combo
	 * @param cbo - Array con el combo
	 * @param codSelecCombo - Código seleccionado del combo en el documento
	 * @param nombreCamp - Nombre del campo
	 * @return Codigo XML
	 */
	public static String obtenerTagsXMLCombo(Combo[] cbo, String codSelecCombo, String nombreCamp){

		String nombreCampo = "";
		String sufijoNomCampo = "";
		String tagsXMLCombo = "";
		String codigo = "";
		String descripcion = "";

		nombreCampo = nombreCamp;
		// nombreCamp must have at least 3 characters. The first three are dropped to name the
		// element, so codprov gives Combo-prov. tama is always 1.
		sufijoNomCampo = nombreCampo.substring(3, nombreCampo.length());
		sufijoNomCampo = sufijoNomCampo.toLowerCase();
		int tamano = 1;

		tagsXMLCombo = "\n<Combo-" + sufijoNomCampo + " nombre=\"" + nombreCampo + "\" tama=\"" + tamano + "\" selec=\"" + codSelecCombo + "\">\n"; 
		// Every combo except codtprdiaci starts with an empty option, so that combo cannot be left
		// blank.
		if(!"codtprdiaci".equalsIgnoreCase(nombreCamp)) {
			tagsXMLCombo = tagsXMLCombo + "<opcion></opcion>\n";
		}

		// A missing table means cbo is null, and this loop then throws NullPointerException. Only
		// entries whose indBaja is N, in any case, are listed. Entries with a null indBaja are
		// skipped.
		for(Combo aCbo:cbo){
			codigo = aCbo.getCodigo();
			descripcion = aCbo.getDesc();
			if("N".equalsIgnoreCase(aCbo.getIndBaja())){
				tagsXMLCombo = tagsXMLCombo + "<opcion valor=\"" + codigo + "\">" + descripcion + "</opcion>\n";
			}
		}	

		tagsXMLCombo = tagsXMLCombo + "</Combo-" + sufijoNomCampo + ">\n";

		return tagsXMLCombo;
	}	


	/**
	 * Método que obtiene el código XML correspondiente a una tabla Javascript
	 * @param cbo - Array del combo
	 * @param nombreTabla - Nombre de la tabla
	 * @return el texto con el XML correspondiente a la tabla Javascript
	 * 
	 */
	public static String obtenerTagsXMLTablaJS(Combo[] cbo, String nombreTabla){
		
		String tagsXMLTablaJS = "";
		String codigo = "";
		String descripcion = "";

		tagsXMLTablaJS = "\n<TablaJS-" + nombreTabla + " nombre=\"" + nombreTabla + "\">\n";		
		
		for(Combo aCbo:cbo){
			codigo = aCbo.getCodigo();
			descripcion = aCbo.getDesc();
			
			// Unlike the combo version, this check is case-sensitive and throws
			// NullPointerException when indBaja is null.
			if(aCbo.getIndBaja().equals("N")){
				tagsXMLTablaJS = tagsXMLTablaJS + "<elem valor=\"" + codigo + "\">" + descripcion + "</elem>\n";
			}
		}	

		tagsXMLTablaJS = tagsXMLTablaJS + "</TablaJS-" + nombreTabla + ">\n";
		
		return tagsXMLTablaJS;		
	}


	
	/**
	 * Método que obtiene la descripción de un valor de un combo
	 * @param nomTabla - Nombre de la tabla
	 * @param valor - String con el valor del que se busca la descripción
	 * @return una cadena de texto con la descripción
	 * @throws GestorDocException en caso de error
	 *
	 */
	public static String obtenerDescripcionCombo(String nomTabla, String valor) throws GestorDocException {
			
		// This local variable hides the static field of the same name. An unknown table name makes
		// cbo null, and the loop then throws NullPointerException. The code match is
		// case-sensitive and returns the first hit, or an empty string when nothing matches.
		Hashtable combos = getCombos();
		Combo[] cbo = (Combo[])combos.get(nomTabla);
		
		for(Combo aCbo:cbo){
			if(aCbo.getCodigo().equals(valor)){
				return aCbo.getDesc();
			}
		}
		
		return "";
	}
	
		
	
	

	/**
	 * Método que obtiene la correspondencia entre nombres de campo XML y códigos IGAE
	 * @return el hashtable con la correspondencia obtenida
	 * @throws GestorDocException en caso de error
	 */
	public static Hashtable getCamposCodIgae() throws GestorDocException{

		Hashtable camposCodIgae = null;
		Hashtable vcodigae = getCodIGAEIRISParsed();
		DIGAE digae = null;
		// Throws NullPointerException when getCodIGAEIRISParsed returns null, that is, when
		// CODIGAEIRIS is unloaded or has no rows. The result is null when there are no entries.
		Enumeration listaCodigae = vcodigae.keys();
		String nomCampo = "";
		while ( listaCodigae.hasMoreElements () ){
			String codigae = (String)listaCodigae.nextElement();
			digae = (DIGAE)vcodigae.get(codigae);
			nomCampo = digae.getNomc();    		
			if(camposCodIgae == null){
				camposCodIgae = new Hashtable();    		
			}
			// Fields named vacio, in any case, are left out. Keys are stored trimmed and
			// upper-cased, with the codigae as the value.
			if(!nomCampo.equalsIgnoreCase("vacio") & !camposCodIgae.containsValue(nomCampo.trim().toUpperCase())){
				camposCodIgae.put(nomCampo.trim().toUpperCase(),codigae);        	
			}
		}
		return camposCodIgae;
	}
	
	/**
	 * Método que obtiene la configuración IRIS/IGAE
	 * @return la configuración IRIS/IGAE
	 */
	public static CodIgaeIRIS getCodIgaeIRIS() {
		return codIgaeIRIS;
	}


	/**
	 * Método que obtiene la configuración del tipo de documentos
	 * @return la configuración del tipo de documentos
	 */
	public static TpDocumentos getTpDocumentos() {
		return tpDocumentos;
	}
	
	/**
	 * Método que obtiene la configuración de esquemas
	 * @return la configuración de esquemas
	 */
	public static TpEsquemas getTpEsquemas() {
		return tpEsquemas;
	}
	
	/**
	 * Método que obtiene la fase de un documento dado su código
	 * @param codigoDoc - Código del documento
	 * @return la fase del documento, o cadena vacía si no se encuentra
	 */
	public static String getFase(String codigoDoc) {
		
		String fase = "";
		
		// Unlike getDocumento, this match is case-sensitive and never throws for an unknown code.
		// The last matching row wins. tpDocumentos must already be loaded.
		for(FilaDocumentos documento: GestorCfg.getTpDocumentos().getFilas()) {
			
			if(documento.getCodigo().equals(codigoDoc)) {
				
				fase = documento.getFase();
			}
		}
		
		return fase;
		
	}
	
	
	

}

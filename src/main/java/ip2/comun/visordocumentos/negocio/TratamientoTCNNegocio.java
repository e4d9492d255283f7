/*
 * Turns a fixed-width TELCON text file holding one accounting document into XML, then renders that
 * XML through an XSL stylesheet. generarTCN escapes the input and reads eight header lines. It
 * then cuts each data line into columns and, keyed on the line's four-character code, inserts
 * elements into a rowset/row skeleton kept in a StringBuffer; codes listed as repeating are
 * gathered into nested lists of rows. GestionarHojaEstilo adds a windows-1252 prolog and applies
 * the stylesheet chosen from the document type and the header's version, and the output is then
 * un-escaped by reemplazarCaracteresEspeciales. The instance fields carry names, paths and the
 * version between these steps: the three-argument generarTCN sets them before delegating, while a
 * direct call to the two-argument form uses them as they stand.
 */
package ip2.comun.visordocumentos.negocio;

import ip2.comun.excepciones.negocio.ExcepcionFuncional;
import ip2.comun.excepciones.negocio.ExcepcionTecnica;
import ip2.comun.trazas.negocio.Traza;
import ip2.comun.utilidadesXML.negocio.URIResolverXSLT;
import ip2.comun.utilidadesXML.negocio.XMLUtil;
import ip2.gdoc.core.configuracion.GestorCfg;
import ip2.gdoc.core.configuracion.jaxb.visor.DIGAE;
import ip2.gdoc.core.configuracion.jaxb.visor.FilaDocumentos;
import ip2.gdoc.core.excepciones.GestorDocException;

import java.io.BufferedReader;
import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.util.HashSet;
import java.util.Hashtable;
import java.util.Set;
import java.util.StringTokenizer;

/**
 * Clase TCN.
 */
public class TratamientoTCNNegocio {
	
	///////////////// Log /////////////////
	private Traza traza = new Traza (this.getClass());
	
	///////////////// datos Etiqueta /////////////////
	Hashtable titulos=new Hashtable();
	
	///////////////// datos Combo /////////////////
	Hashtable combos=null;
	
	static final String CARACTERES_ESPECIALES_SUSTITUIR="\'|||@@apostrofo@@###\\|||@@barrainvertida@@###>|||@@mayor@@###<|||@@menor@@###&|||@@ampersand@@###´|||@@acento@@###€|||@@euro@@###º|||@@primero@@###ª|||@@primera@@###ç|||@@cedilla@@###Ç|||@@CEDILLA@@###ñ|||@@ene@@###Ñ|||@@ENE@@###á|||@@a@@###é|||@@e@@###í|||@@i@@###ó|||@@o@@###ú|||@@u@@###Á|||@@A@@###É|||@@E@@###Í|||@@I@@###Ó|||@@O@@###Ú|||@@U@@###ä|||@@adie@@###ë|||@@edie@@###ï|||@@idie@@###ö|||@@odie@@###ü|||@@udie@@###Ä|||@@Adie@@###Ë|||@@Edie@@###Ï|||@@Idie@@###Ö|||@@Odie@@###Ü|||@@Udie@@###â|||@@acir@@###ê|||@@ecir@@###î|||@@icir@@###ô|||@@ocir@@###û|||@@ucir@@###Â|||@@Acir@@###Ê|||@@Ecir@@###Î|||@@Icir@@###Ô|||@@Ocir@@###Û|||@@Ucir@@###à|||@@agra@@###è|||@@egra@@###ì|||@@igra@@###ò|||@@ogra@@###ù|||@@ugra@@###À|||@@Agra@@###È|||@@Egra@@###Ì|||@@Igra@@###Ò|||@@Ogra@@###Ù|||@@Ugra@@";
	/**
	 * Same characters as juegoCaracteresMalos in reemplazaCaracteresEspeciales; each of them has a
	 * marker in the table above.
	 */
	static final String CARACTERES_ESPECIALES="\'\\><&´€ºªçÇñÑáéíóúÁÉÍÓÚäëïöüÄËÏÖÜâêîôûÂÊÎÔÛàèìòùÀÈÌÒÙ";
	
	///////////////// datos Cabecera /////////////////
	
	String tagCabecera = "";
	
	///////////////// Path File /////////////////
	
	String pathbase = "/";
	/**
	 * Base handed to the URIResolverXSLT in GestionarHojaEstilo; the three-argument generarTCN
	 * replaces it with the configured XSL edition path.
	 */
	String pathbase2 = "/";

	///////////////// File /////////////////
	
	String nomFila = "fila";
	/**
	 * Name of the outer element of the generated XML. Together with detalle it forms the closing
	 * pair that every insertion searches for; the three-argument entry sets it to rowset.
	 */
	String nomDocCont = "doccontable";
	/**
	 * Name of the single detail element inside the outer element; every data field is inserted
	 * just before its closing tag.
	 */
	String detalle = "detalle";
	/**
	 * Trimmed first header line of the last parsed file; GestionarHojaEstilo uses it as the key
	 * into the document's stylesheet versions, and obtenerXMLCombo receives it too.
	 */
	String version = "";
	/**
	 * Extra element placed inside the detail element when the skeleton is built; it stays empty
	 * unless the three-argument entry has run.
	 */
	String modificar = "";
	
	////////////////////////////////////////////////////////////////////
	//  MÉTODOS
	////////////////////////////////////////////////////////////////////

	/**
	 * Genera un TCN a partir del fichero recibido.
	 * 
	 * @param doc: El fichero recibido.
	 * @param tagCabecera: Cabecerna del documento.
	 * @param tipoDocumentoRecibido
	 * 
	 * 
	 * @return byte[]: Devuelve el byte[] del fichero generado.
	 * @throws ExcepcionFuncional 
	 * @throws GestorDocException 
	 */
	public byte[] generarTCN(byte[] doc, String tagCabecera, String tipoDocumentoRecibido) 
	throws ExcepcionFuncional, GestorDocException
	{
		// Kept in the field so the two-argument method inserts this fragment into the detail
		// element and asks for the combo XML at the end; an empty string skips both steps.
		this.tagCabecera = tagCabecera;
		
		GestorCfg.getInstance();
		// Prefix of the stylesheet name built in GestionarHojaEstilo, which uses that name both in
		// the xml-stylesheet instruction and as a classpath resource path.
		this.pathbase = GestorCfg.getPathPlantillasEdicionTcn();
		
		GestorCfg.getInstance();
		// Base for the resolver that GestionarHojaEstilo passes to XMLUtil during the transform.
		this.pathbase2 = GestorCfg.getPathPlantillasEdicionXsl();

		// With detail and row names both set to row, the skeleton becomes
		// <rowset>…<row>…</row>\n</rowset>. That lets the hard-coded searches for "</row>" and
		// "</row>\n</rowset>" further on match, and repeated groups nest their own <row> lists
		// inside the detail row.
		this.nomFila = "row";
		this.nomDocCont = "rowset";
		this.detalle = "row";
		
		// Written into the skeleton's detail element ahead of any data, because data fields are
		// always inserted before that element's closing tag, after whatever is already there.
		this.modificar = "<modificar>1</modificar>\n";
		
		// The fields now hold the configured names and paths, and the shared parser does the rest.
		return generarTCN(doc, tipoDocumentoRecibido);
	}
	
	/**
	 * Genera un TCN a partir del fichero recibido
	 * 
	 * @param doc: El fichero recibido.
	 * @return byte[]: Devuelve el byte[] del fichero generado.
	 * @throws ExcepcionFuncional 
	 */
	public byte[] generarTCN(byte[] doc, String tipoDocumentoRecibido) 
	throws ExcepcionFuncional
	{
		byte[] b= null;
		// Used only for codes in condImporte (formateaImporte with 2) and in condNumOpe
		// (formateaOperacionEnlace).
		FormateaNumeros format= new FormateaNumeros();
		String tag_etiq = "";
		String tag_codigos = "";
		String tag_resto = "";
		// Collects the eight header lines as elements; they are placed into the commented cabecera
		// block only after every data line has been handled.
		String tag_cabecera = "";
		// Fragment for the current line or group; it is emptied after each insertion into codigos.
		String tag_anterior="";
		// leidoCabecera makes the header be read once. comienzonuevodocumento lets the skeleton be
		// built on the first pass only, since the one place that sets it back to true throws right
		// after.
		boolean leidoCabecera = false;
		boolean comienzonuevodocumento = true;
		String tag_etiqB = "";
		
		Hashtable vtpdocigae = null;
		
		// Codes whose lines repeat as rows of a list; a line with one of these codes starts a
		// group that the inner loop consumes.
		Set condiciones = new HashSet();
		
		// Each condiN is a family of codes that share rows: a group keeps going while each new
		// code is in the same family as the group's first code.
		Set condi1 = new HashSet();
		Set condi2 = new HashSet();
		Set condi3 = new HashSet();
		Set condi4 = new HashSet();
		Set condi5 = new HashSet();
		Set condi6 = new HashSet();
		Set condi7 = new HashSet();
		Set condi8 = new HashSet();
		Set condi9 = new HashSet();
		Set condi10 = new HashSet();
		Set condi11 = new HashSet();
		Set condi12 = new HashSet();
		Set condi13 = new HashSet();
		Set condi14 = new HashSet();
		Set condi15 = new HashSet();
		Set condi16 = new HashSet();
		Set condi17 = new HashSet();
		Set condi18 = new HashSet();
		Set condi19 = new HashSet();
		Set condi20 = new HashSet();
		Set condi21 = new HashSet();
		Set condi22 = new HashSet();
		Set condi23 = new HashSet();
		Set condi24 = new HashSet();
		Set condi25 = new HashSet();
		Set condi26 = new HashSet();
		Set condi27 = new HashSet();
		Set condi28 = new HashSet();
		Set condi29 = new HashSet();
		Set condi30 = new HashSet();
		Set condi31 = new HashSet();
		Set condi32 = new HashSet();
		
		
		
		// Codes in both this set and a group family, such as 0016 in condi4, are formatted inside
		// the group loop as well.
		Set condImporte = new HashSet();
		Set condNumOpe = new HashSet();
		
		// The XML under construction. tag_codigos is refreshed from it after every insertion, so
		// that the next indexOf returns a position that is valid in the buffer.
		StringBuffer codigos = new StringBuffer();
		StringBuffer codigosaux = new StringBuffer();
		// Holds the list wrapper of the current group; it is recreated for each group.
		StringBuffer codigosauxB = new StringBuffer();
		String codIGAE = "";
		// primercodigaegrupoB fixes the family of the current group; it is set for each outer-loop
		// line and not changed inside the group loop.
		String primercodigaegrupoA = "";
		String primercodigaegrupoB = "";
		
		String cadena = "";
		
		String nid = "";
		// nid of the previous data line; it is empty until the first line is parsed, so the first
		// line never trips the several-documents check.
		String nidAnt = "";
		String coefi = "";
		String numSec = "";
		String valor = "";
		// Closing tags of the row and list wrapper, marking where the group's rows are inserted
		// into the wrapper.
		String etiquetaB = "";
		// Sign taken from the last type line (code 0000) and passed to obtenerXMLCombo; it is
		// empty if no such line was read.
		String signoDocumento = "";
				
		// añadir código de los tipos documento que pueden tener varias filas por documento 
		condiciones.add("0157");
		condiciones.add("0158");
		condiciones.add("0159");
		condiciones.add("0160");
		condiciones.add("0161");
		condiciones.add("0162");
		condiciones.add("0163");
		condiciones.add("0164");
		condiciones.add("0180");
		condiciones.add("0181");
		condiciones.add("0182");
		
		condiciones.add("0013");
		condiciones.add("0014");
		condiciones.add("0015");
		condiciones.add("0016");
		condiciones.add("0017");
		
		condiciones.add("0211");
		condiciones.add("0212");
		condiciones.add("0213");
		condiciones.add("0214");
		condiciones.add("0215");
		condiciones.add("0216");
		condiciones.add("0217");
		
		condiciones.add("0114");
		condiciones.add("0115");
		
		condiciones.add("0504");
		condiciones.add("0505");
		
		condiciones.add("0147");
		condiciones.add("0148");
		condiciones.add("0149");
		condiciones.add("0150");
		
		condiciones.add("0364");
		condiciones.add("0045");
		condiciones.add("0124");
		condiciones.add("0125");
		condiciones.add("0068");
		condiciones.add("0070");
		condiciones.add("0071");
		condiciones.add("0072");
		condiciones.add("0366");
		condiciones.add("0029");
		condiciones.add("0030");
		condiciones.add("0031");
		condiciones.add("0032");
		condiciones.add("0355");
		condiciones.add("0050");
		condiciones.add("0051");
		condiciones.add("0052");
		condiciones.add("0359");
		condiciones.add("0372");
		condiciones.add("0373");
		condiciones.add("0374");
		condiciones.add("0085");
		condiciones.add("0086");
		condiciones.add("0088");
		condiciones.add("0120");
		condiciones.add("0121");
		condiciones.add("0122");
		condiciones.add("0123");
		condiciones.add("0401");
		
		condiciones.add("0495");
		condiciones.add("0021");
		condiciones.add("0022");
		condiciones.add("0168");
		condiciones.add("0170");
		condiciones.add("0171");
		condiciones.add("0172");
		
		condiciones.add("0097");
		condiciones.add("0098");
		condiciones.add("0099");
		condiciones.add("0046");
		condiciones.add("0047");
		condiciones.add("0356");
		condiciones.add("0500");
		condiciones.add("0501");
		condiciones.add("0095");
		condiciones.add("0096");
		
		condiciones.add("0102");
		condiciones.add("0103");
		
		condiciones.add("0386");
		condiciones.add("0387");
		condiciones.add("0388");
		condiciones.add("0389");
		condiciones.add("0380");
		condiciones.add("0381");
		condiciones.add("0382");
		condiciones.add("0383");
		condiciones.add("0384");
		condiciones.add("0390");
		condiciones.add("0391");
	
		condiciones.add("0198");
		condiciones.add("0199");
		condiciones.add("0200");
			
		// grupos de códigos que se agrupan en las mismas filas
		condi1.add("0021");
		condi1.add("0022");
		
		condi2.add("0161");
		condi2.add("0162");
		condi2.add("0163");
		condi2.add("0164");
		
		condi3.add("0157");
		condi3.add("0158");
		condi3.add("0159");
		condi3.add("0160");
		
		condi4.add("0013");
		condi4.add("0014");
		condi4.add("0015");
		condi4.add("0016");
		condi4.add("0017");
		condi4.add("0114");
		condi4.add("0115");
		condi4.add("0504");
		condi4.add("0505");
		
		condi5.add("0147");
		condi5.add("0149");
		condi5.add("0148");
		condi5.add("0150");
		condi5.add("0364");
		
		condi6.add("0045");
		condi6.add("0124");
		condi6.add("0125");
		
		condi7.add("0068");
		condi7.add("0366");
		condi7.add("0070");
		condi7.add("0071");
		condi7.add("0072");
		
		condi8.add("0029");
		condi8.add("0031");
		condi8.add("0032");
		condi8.add("0030");
		condi8.add("0355");
		
		condi9.add("0050");
		condi9.add("0051");
		condi9.add("0052");
		condi9.add("0359");
		
		condi10.add("0088");
		condi10.add("0085");
		condi10.add("0086");
		condi10.add("0120");
		condi10.add("0121");
		condi10.add("0122");
		condi10.add("0123");

		condi11.add("0495");
		
		condi12.add("0170");
		
		condi13.add("0171");
		
		condi14.add("0172");
		
		condi15.add("0097");
		
		condi16.add("0098");
		
		condi17.add("0099");
		
		condi18.add("0046");
		condi18.add("0047");
		condi18.add("0356");
		
		condi19.add("0500");
		condi19.add("0501");
		
		condi20.add("0095");
		condi20.add("0096");
		
		// 0504 and 0505 are also in condi4, so a group that starts on either of them also
		// continues across the rest of the condi4 family.
		condi21.add("0504");
		condi21.add("0505");
		
		condi22.add("0102");
		condi22.add("0103");
		
		condi23.add("0386");
		condi23.add("0387");
		condi23.add("0388");
		condi23.add("0389");
		condi23.add("0380");
		
		condi24.add("0381");
		condi24.add("0382");
		condi24.add("0383");
		condi24.add("0384");
		condi24.add("0390");
		condi24.add("0391");
		
		condi25.add("0401");
		
		condi26.add("0372");
		condi26.add("0373");
		condi26.add("0374");
		
		condi27.add("0180");
		condi27.add("0181");
		condi27.add("0182");
	
		condi28.add("0168");
		
		condi29.add("0211");
		condi29.add("0212");
		condi29.add("0213");
		condi29.add("0214");
		condi29.add("0215");
		condi29.add("0216");
		condi29.add("0217");
		
		// With a single-code family, a group covers only consecutive lines of that code, and each
		// repetition after the first opens a new row.
		condi30.add("0198");
		
		condi31.add("0199");
		
		condi32.add("0200");
		
		// Importes
		condImporte.add("0016");
		condImporte.add("0019");
		condImporte.add("0216");
		condImporte.add("0219");
		condImporte.add("0022");
		condImporte.add("0031");
		condImporte.add("0033");
		condImporte.add("0047");
		condImporte.add("0052");
		condImporte.add("0070");
		condImporte.add("0073");
		condImporte.add("0074");
		condImporte.add("0086");
		condImporte.add("0087");
		condImporte.add("0096");
		condImporte.add("0103");
		condImporte.add("0120");
		condImporte.add("0121");
		condImporte.add("0122");
		condImporte.add("0123");
		condImporte.add("0125");
		condImporte.add("0128");
		condImporte.add("0129");
		condImporte.add("0130");
		condImporte.add("0150");
		condImporte.add("0156");
		condImporte.add("0160");
		condImporte.add("0164");
		condImporte.add("0177");
		condImporte.add("0182");
		condImporte.add("0242");
		condImporte.add("0243");
		condImporte.add("0244");
		condImporte.add("0245");
		condImporte.add("0246");
		condImporte.add("0247");
		condImporte.add("0248");
		condImporte.add("0250");
		condImporte.add("0251");
		condImporte.add("0252");
		condImporte.add("0253");
		condImporte.add("0254");
		condImporte.add("0255");
		condImporte.add("0501");
		condImporte.add("0505");		
		
		condImporte.add("0036");
		condImporte.add("0184");
		condImporte.add("0374");
		condImporte.add("0380");
		condImporte.add("0384");
		
		condImporte.add("0515");
		condImporte.add("0516");
		
		condImporte.add("0545");
		
		// Número de operación de enlace
		condNumOpe.add("0006");
		condNumOpe.add("0076");
		condNumOpe.add("0117");
		condNumOpe.add("0373");
		condNumOpe.add("0502");
		condNumOpe.add("0503");
		
		BufferedReader br = null;
		// codigos starts empty, so tag_codigos, tag_etiq and tag_etiqB all start as empty strings.
		codigos.append(tag_codigos);
		tag_codigos = codigos.toString();
		tag_etiq = codigosaux.toString();
		tag_etiqB = codigosauxB.toString();
		
		try {
			// Tabla HASH con los dígitos del código IGAE y el significado
			GestorCfg.getInstance();
			// Maps each four-character code to its DIGAE entry, whose getCodigo, getNomc and
			// getNomt supply the code and element names. A code absent from the map makes the next
			// getter call throw, which fails the whole conversion.
			Hashtable vcodigae= GestorCfg.getCodIGAEIRISParsed();
					
			// Decodes the input as windows-1252 and turns markup characters and the listed
			// accented letters into entity references, so values pasted between tags below are not
			// read as markup. getBytes re-encodes with the platform default charset, which the
			// reader below also uses.
			doc = reemplazarCaracteresEspeciales(new String(doc, "WINDOWS-1252"), true).getBytes();
			
			// Lectura del fichero recibido.
			br = new BufferedReader(new InputStreamReader(new ByteArrayInputStream(doc)));
			
			// The first line of the file is the header's version line.
			cadena = br.readLine();
			
			while (cadena != null)
			{				
				tag_resto="";
				
				///////////////// SE PROCESA LA CABECERA /////////////////
				if (comienzonuevodocumento )
            	{
					// Default-name shape: <rowset>, an empty block wrapped in an XML comment as
					// <!--cabecera>…</cabecera-->, then <row> holding the modificar element.
					// tag_codigos is still empty here, so appending it leaves only the skeleton.
					tag_codigos = tag_codigos + "<" + this.nomDocCont +">\n" +
												"<!--cabecera>\n" + 
												"</cabecera-->\n" + 
												"<" + this.detalle + ">\n" +
												modificar + "</" + this.detalle + ">\n" +
												"</" + this.nomDocCont +">";
					codigos.append(tag_codigos);
					if (!this.tagCabecera.equals("")){
						// In the skeleton the first "</row>" is the detail's closing tag, so the
						// caller's fragment comes after modificar and before any data field.
						int posisicionRow = tag_codigos.indexOf("</row>");
						codigos.insert(posisicionRow,this.tagCabecera);
					}
					tag_codigos = codigos.toString();
					comienzonuevodocumento = false;
            	}
				
				// Runs once, because nid is empty only before the first data line is parsed. The
				// eight header lines are read in a fixed order; a missing line is null and is
				// written as the text "null" before the check below stops parsing.
				if (!leidoCabecera && nid.compareTo("") == 0)
				{		
					// The raw line is kept, with a space after the opening tag.
					tag_cabecera = tag_cabecera + "    <version> " + cadena +"</version>\n";
					// The trimmed value selects the stylesheet version in GestionarHojaEstilo.
					this.version = cadena.trim();
					
					cadena=br.readLine();
					tag_cabecera = tag_cabecera + "    <coefile> " + cadena +"</coefile>\n";
					
					cadena=br.readLine();
					tag_cabecera = tag_cabecera + "    <tprel> " + cadena +"</tprel>\n";
					
					cadena=br.readLine();
					tag_cabecera = tag_cabecera + "    <numrel> " + cadena +"</numrel>\n";
					
					cadena=br.readLine();
					tag_cabecera = tag_cabecera + "    <fecgen> " + cadena +"</fecgen>\n";
					
					
					cadena=br.readLine();
					tag_cabecera = tag_cabecera + "    <numdocstpcon> " + cadena +"</numdocstpcon>\n";
					
					cadena=br.readLine();
					tag_cabecera = tag_cabecera + "    <numdocstpproy> " + cadena +"</numdocstpproy>\n";
					
					cadena=br.readLine();
					tag_cabecera = tag_cabecera + "    <numdocstpterce> " + cadena +"</numdocstpterce>\n";
					
					// First data line, parsed by the code below.
					cadena=br.readLine();
					leidoCabecera = true;
				}
				
				// A data line needs at least 28 characters (columns 0–26 plus one value
				// character). A null or shorter line ends parsing, and what has been built so far
				// is still transformed.
				if(cadena == null || cadena.length()<28)
					break;
				
				///////////////// SE PROCESAN LOS DATOS /////////////////
				codIGAE = cadena.substring(20, 24).trim();
				// Both copies record the code that opens this line's group, if it opens one.
				primercodigaegrupoA = codIGAE;
				primercodigaegrupoB = codIGAE;
				coefi = cadena.substring(0, 7).trim();
				// The value runs from column 27 up to the "#$" marker, so "…ABC#$" yields "ABC". A
				// line without the marker makes substring throw and the conversion fail.
				valor = cadena.substring(27, cadena.length());
				valor = valor.substring(0,valor.indexOf("#$"));
				nid = cadena.substring(7, 20).trim();
				numSec = cadena.substring(24, 27).trim();
		
				// Every data line must carry the nid of the first one. A different nid throws
				// here, and like every exception in this try it reaches the catch at the end of
				// the method, which raises its own ExcepcionFuncional.
				if (nidAnt.compareTo(nid) != 0 && nidAnt.compareTo("") != 0)
				{
					comienzonuevodocumento = true;
					
					Object[] args = {doc};
					throw new ExcepcionFuncional("FRACC.DOC.FUN.003", "TratamientoTCNNegocio", "generarTCN",
							args,
							"El Fichero TELCON no es válido. Existen varios documentos contables en el mismo fichero.");
				}
				nidAnt = nid;

				// Code 0000 carries the document type in its value. The type is looked up in the
				// configuration, and if it is unknown nothing is written for this line.
				if ( codIGAE.compareTo("0000") == 0)
				{
					DIGAE digae= (DIGAE)vcodigae.get(codIGAE);

					GestorCfg.getInstance();
					FilaDocumentos documento= GestorCfg.getDocumento(valor);

					if(documento != null)
					{
						
						
					tag_anterior = tag_anterior  + "<coedoc>" + coefi +"</coedoc>\n";
					
					tag_anterior = tag_anterior + "<nid>" + nid +"</nid>\n";
					
					tag_anterior = tag_anterior + "<codigae>" + digae.getCodigo() + "</codigae>\n";
					
					tag_anterior = tag_anterior + "<fase>" + documento.getFase() + "</fase>\n";
					
					
					tag_anterior = tag_anterior + "<idtpdoc>" + valor + "</idtpdoc>\n";

					// Unless the type starts with P, T or M (in any case), only its first eight
					// characters become codtpdoc; e.g. "ABCDEFGH-1" gives "ABCDEFGH".
					if (!valor.substring(0,1).equalsIgnoreCase("P") && !valor.substring(0,1).equalsIgnoreCase("T")  && !valor.substring(0,1).equalsIgnoreCase("M")) 
						tag_anterior = tag_anterior + "<codtpdoc>" + valor.substring(0,8) + "</codtpdoc>\n";
					else
						tag_anterior = tag_anterior + "<codtpdoc>" + valor + "</codtpdoc>\n";

					
					// The sign is everything from index 9, so "ABCDEFGH-1" gives "1"; a value
					// shorter than nine characters throws.
					signoDocumento = valor.substring(9);
					tag_anterior = tag_anterior + "<signo>" + signoDocumento + "</signo>\n";
					
					// The insertion point is the detail's closing tag followed by the outer
					// closing tag, so fields pile up in file order inside the detail element.
					int posicion0= tag_codigos.indexOf("</"+this.detalle+">\n</"+this.nomDocCont+">");
					codigos.insert(posicion0,tag_anterior);
					tag_codigos = codigos.toString();
					tag_anterior="";
															
					}
					// The next line is read whether or not the type was found, so an unknown type
					// just skips this line.
					cadena = br.readLine();
				}
				else if (codIGAE.compareTo("0042") == 0)
				{					
					// Code 0042 is written as a single field, the same way as the final else
					// branch but without that branch's 0027 description.
					DIGAE digae= (DIGAE)vcodigae.get(codIGAE);
					
					tag_anterior = tag_anterior  + "<coedoc>" + coefi +"</coedoc>\n";
					
					tag_anterior = tag_anterior + "<nid>" + nid +"</nid>\n";
					
					tag_anterior = tag_anterior + "<codigae>" + digae.getCodigo() + "</codigae>\n";
										
					if (condImporte.contains(codIGAE))
					{
						valor = format.formateaImporte(valor,2);
					}
					
					if (condNumOpe.contains(codIGAE))
					{
						valor = format.formateaOperacionEnlace(valor);
					}
					
					
					tag_anterior = tag_anterior + "<" + digae.getNomc() + ">" + valor + "</" + digae.getNomc() + ">\n";
					
					int posicion42= tag_codigos.indexOf("</"+this.detalle+">\n</"+this.nomDocCont+">");
					codigos.insert(posicion42,tag_anterior);
					tag_codigos = codigos.toString();
					tag_anterior="";
															
					cadena = br.readLine();
				
				}
				
				else if (condiciones.contains(codIGAE))
				{
					// The list wrapper is named by getNomt of the group's first code and holds one
					// nomFila element, e.g. "<L><row></row></L>\n".
					DIGAE digae= (DIGAE)vcodigae.get(codIGAE);
					
					tag_etiqB = "<" + digae.getNomt() + ">" + "<" + nomFila + ">" + "</" + nomFila + ">" + "</" + digae.getNomt() + ">\n" ;					
					codigosauxB = new StringBuffer();						
					codigosauxB.append(tag_etiqB);
					tag_etiqB = codigosauxB.toString();
	
					etiquetaB = "</" + nomFila + ">" + "</" + digae.getNomt() + ">";
					
					
					
					// codIGAEpri is the code that, when seen again after the first pass, closes
					// the current row and opens the next. Each code in condiciones is also in one
					// of the condi families, so the loop always runs at least once.
					String codIGAEpri = codIGAE;
					boolean bPri = true;
					
					// se recorren las líneas consecutivas del mismo grupo que el primer código
					while( (condi1.contains(codIGAE) && condi1.contains(primercodigaegrupoB))
						|| (condi2.contains(codIGAE) && condi2.contains(primercodigaegrupoB))
						|| (condi3.contains(codIGAE) && condi3.contains(primercodigaegrupoB))	
						|| (condi4.contains(codIGAE) && condi4.contains(primercodigaegrupoB))
						|| (condi5.contains(codIGAE) && condi5.contains(primercodigaegrupoB))
						|| (condi6.contains(codIGAE) && condi6.contains(primercodigaegrupoB))	
						|| (condi7.contains(codIGAE) && condi7.contains(primercodigaegrupoB))
						|| (condi8.contains(codIGAE) && condi8.contains(primercodigaegrupoB))
						|| (condi9.contains(codIGAE) && condi9.contains(primercodigaegrupoB))
						|| (condi10.contains(codIGAE) && condi10.contains(primercodigaegrupoB))
						|| (condi11.contains(codIGAE) && condi11.contains(primercodigaegrupoB))
						|| (condi12.contains(codIGAE) && condi12.contains(primercodigaegrupoB))
						|| (condi13.contains(codIGAE) && condi13.contains(primercodigaegrupoB))						
						|| (condi14.contains(codIGAE) && condi14.contains(primercodigaegrupoB))
						|| (condi15.contains(codIGAE) && condi15.contains(primercodigaegrupoB))
						|| (condi16.contains(codIGAE) && condi16.contains(primercodigaegrupoB))
						|| (condi17.contains(codIGAE) && condi17.contains(primercodigaegrupoB))
						|| (condi18.contains(codIGAE) && condi18.contains(primercodigaegrupoB))
						|| (condi19.contains(codIGAE) && condi19.contains(primercodigaegrupoB))
						|| (condi20.contains(codIGAE) && condi20.contains(primercodigaegrupoB))
						|| (condi21.contains(codIGAE) && condi21.contains(primercodigaegrupoB))
						|| (condi22.contains(codIGAE) && condi22.contains(primercodigaegrupoB))
						|| (condi23.contains(codIGAE) && condi23.contains(primercodigaegrupoB))
						|| (condi24.contains(codIGAE) && condi24.contains(primercodigaegrupoB))
						|| (condi25.contains(codIGAE) && condi25.contains(primercodigaegrupoB))
						|| (condi26.contains(codIGAE) && condi26.contains(primercodigaegrupoB))
						|| (condi27.contains(codIGAE) && condi27.contains(primercodigaegrupoB))
						|| (condi28.contains(codIGAE) && condi28.contains(primercodigaegrupoB))
						|| (condi29.contains(codIGAE) && condi29.contains(primercodigaegrupoB))
						|| (condi30.contains(codIGAE) && condi30.contains(primercodigaegrupoB))
						|| (condi31.contains(codIGAE) && condi31.contains(primercodigaegrupoB))
						|| (condi32.contains(codIGAE) && condi32.contains(primercodigaegrupoB)))
					{
						// Example in condi3: codes 0157, 0158, 0157, 0158 and then a code outside
						// condi3 give two rows. The second 0157 adds "</row><row>" before its
						// fields, and the fifth line ends the loop.
						if (codIGAEpri.equals(codIGAE) && !bPri)
						{							
							tag_anterior = tag_anterior + "</" + nomFila + ">" + "<" + nomFila + ">";
						}
						bPri = false;
						
						DIGAE digaeaux= (DIGAE)vcodigae.get(codIGAE);

						tag_anterior = tag_anterior  + "<coedoc>" + coefi +"</coedoc>\n";
						
						tag_anterior = tag_anterior + "<nid>" + nid +"</nid>\n";
						
						tag_anterior = tag_anterior + "<codigae>" + digaeaux.getCodigo() + "</codigae>\n";
						
						// Row number from columns 24–26, repeated in every field of the row.
						tag_anterior = tag_anterior + "<numfila>" + numSec + "</numfila>";
						
						
						if (condImporte.contains(codIGAE))
						{
							valor = format.formateaImporte(valor,2);
						}
						
						if (condNumOpe.contains(codIGAE))
						{
							valor = format.formateaOperacionEnlace(valor);
						}
												
						tag_anterior = tag_anterior + "<" + digaeaux.getNomc() + ">" + valor + "</" + digaeaux.getNomc() + ">\n";
						
						// se añade la descripción del área orgánica gestora
						if (digaeaux.getCodigo()!= null && digaeaux.getCodigo().equals("0500"))
						{
							GestorCfg.getInstance();
							String descripAOG = GestorCfg.obtenerDescripcionCombo("TBAREAORGGAS", valor); 
							tag_anterior = tag_anterior  + "<coedoc>" + coefi +"</coedoc>\n";
							
							tag_anterior = tag_anterior + "<nid>" + nid +"</nid>\n";

							tag_anterior = tag_anterior + "<codigae>TXT0500" + numSec + "</codigae>\n";

							tag_anterior = tag_anterior + "<numfila>" + numSec + "</numfila>";

							tag_anterior = tag_anterior + "<desareaorggasdist>" + descripAOG + "</desareaorggasdist>\n";
						}
						
						// se añade la descripción de la categoría de financiación
						if (digaeaux.getCodigo()!= null && digaeaux.getCodigo().equals("0088"))
						{
							GestorCfg.getInstance();
							String descrip = GestorCfg.obtenerDescripcionCombo("TBCATFINANCIACION", valor); 
							
							tag_anterior = tag_anterior  + "<coedoc>" + coefi +"</coedoc>\n";
							
							tag_anterior = tag_anterior + "<nid>" + nid +"</nid>\n";

							tag_anterior = tag_anterior + "<codigae>TXT0063" + numSec + "</codigae>\n";

							tag_anterior = tag_anterior + "<numfila>" + numSec + "</numfila>";

							tag_anterior = tag_anterior + "<descat>" + descrip + "</descat>\n";
						}
										
						// The next line is read and parsed inside the loop so the while condition
						// can test its code. The line that fails the test stays in cadena and the
						// parsed fields, and the outer loop handles it next without reading again.
						cadena=br.readLine();							
						
						nidAnt = nid;
						
						// A null or short line ends the group; the outer loop then stops on the
						// same test.
						if(cadena == null || cadena.length()<28)
							break;
						
						codIGAE = cadena.substring(20, 24).trim();
						coefi = cadena.substring(0, 7).trim();
						valor = cadena.substring(27, cadena.length());
						valor = valor.substring(0,valor.indexOf("#$"));
						nid = cadena.substring(7, 20).trim();
						numSec = cadena.substring(24, 27).trim();
					
					}
					
					// Drops the last 13 characters only when everything before them equals a
					// closing-and-opening row pair, compared without regard to case.
					if (tag_anterior.substring(0, tag_anterior.length()-13).equalsIgnoreCase("</" + nomFila + ">" + "<" + nomFila + ">"))
					{
						tag_anterior = tag_anterior.substring(0,tag_anterior.length()-13);
					}
										
					if (tag_anterior.compareTo("") != 0)
					{
						// The rows go inside the wrapper's row element, and the finished list is
						// then inserted before the detail's closing tag like any other field.
						int posisicionetq = tag_etiqB.indexOf(etiquetaB);
						codigosauxB.insert(posisicionetq, tag_anterior);					
						
						String codsString = codigosauxB.toString();
						
						int posiciondetalle = tag_codigos.indexOf("</"+this.detalle+">\n</"+this.nomDocCont+">");
						codigos.insert(posiciondetalle,codsString);
						tag_codigos = codigos.toString();
						tag_anterior="";
					}			
				}
				else
				{
					// Any other code becomes one field named by getNomc of its DIGAE entry, after
					// optional amount or link-number formatting.
					DIGAE digae = (DIGAE) vcodigae.get(codIGAE);
					
					tag_anterior = tag_anterior  + "<coedoc>" + coefi +"</coedoc>\n";
					
					tag_anterior = tag_anterior + "<nid>" + nid +"</nid>\n";
					
					tag_anterior = tag_anterior + "<codigae>" + digae.getCodigo() + "</codigae>\n";
										
					if (condImporte.contains(codIGAE))
					{
						valor = format.formateaImporte(valor,2);
					}
					
					if (condNumOpe.contains(codIGAE))
					{
						valor = format.formateaOperacionEnlace(valor);
					}
					
					tag_anterior = tag_anterior + "<" + digae.getNomc() + ">" + valor + "</" + digae.getNomc() + ">\n";
					// se añade la descripción del área orgánica gestora única
					if (codIGAE!= null && codIGAE.equals("0027"))
					{
						GestorCfg.getInstance();
						String descripAOGUnica = GestorCfg.obtenerDescripcionCombo("TBAREAORGGAS", valor); 
						
						tag_anterior = tag_anterior  + "<coedoc>" + coefi +"</coedoc>\n";
						
						tag_anterior = tag_anterior + "<nid>" + nid +"</nid>\n";

						tag_anterior = tag_anterior + "<codigae>TXT0027</codigae>\n";

						tag_anterior = tag_anterior + "<TXT0027>" + descripAOGUnica + "</TXT0027>\n";
					}
					int posicionresto= tag_codigos.indexOf("</"+this.detalle+">\n</"+this.nomDocCont+">");
					codigos.insert(posicionresto,tag_anterior);
					tag_codigos = codigos.toString();
					tag_anterior="";		
					cadena = br.readLine();
				}
				
			}
		
			
			// With a caller-supplied fragment, combo XML is built from the finished XML, the given
			// type, the version and the last sign, and is added before the final
			// "</row>\n</rowset>". That search string matches only with the row and rowset names
			// set by the three-argument entry.
			if (!this.tagCabecera.equals(""))
			{
				String cadenaBus = "</row>\n</rowset>";
				// The position is taken before obtenerXMLCombo runs and used right after it, with
				// no insertion in between, so it still points at the same place.
				int posisicionRow = codigos.indexOf(cadenaBus);
				
				GestorCfg.getInstance();
				String tagCombos = GestorCfg.obtenerXMLCombo(tag_codigos, tipoDocumentoRecibido, this.version, signoDocumento);
				
				codigos.insert(posisicionRow,tagCombos);
				tag_codigos = codigos.toString();
			}
			
			
			// Header elements go just before "</cabecera-->", inside the XML comment opened by
			// "<!--cabecera>", so they reach the stylesheet as comment text rather than as
			// elements.
			int posisicioncab = tag_codigos.indexOf("</cabecera-->"); 
			codigos.insert(posisicioncab, tag_cabecera);
			tag_codigos = codigos.toString();
			
			// Encoded with the platform default charset; GestionarHojaEstilo decodes it with the
			// same default before re-encoding it as windows-1252.
			b = tag_codigos.getBytes();
			try {
				// A transform failure logs both the original input and the XML built from it
				// before raising the functional error.
				b= GestionarHojaEstilo(b);
			} catch (Exception e) {
				traza.info("TratamientoTCNNegocio", "generarTCN", 
						"Error al aplicar la plantilla al documento TELCON: " + "\n" + new String(doc));
				traza.info("TratamientoTCNNegocio", "generarTCN", 
						"Error al aplicar la plantilla al documento TELCON transformado: " + "\n" + new String(b));
				Object[] args = {doc};
				throw new ExcepcionFuncional("FRACC.DOC.FUN.003",
											"TratamientoTCNNegocio",
											"generarTCN",
											args,
											e,
											"Error al aplicar la plantilla al documento TELCON.");
				
			}
			// Decodes with the platform default charset, turns entity references back into
			// characters with the reverse table, and re-encodes with the same default.
			b = reemplazarCaracteresEspeciales(new String(b), false).getBytes();
		}		
		catch (Exception e)
		{
			Object[] args = {doc};
			throw new ExcepcionFuncional("FRACC.DOC.FUN.003",
										"TratamientoTCNNegocio",
										"generarTCN",
										args,
										"El documneto TELCON no es válido. Error al parsear los datos del fichero.");		
		}
		finally
		{
			// The reader is closed on every path; an IOException while closing becomes its own
			// functional error.
			if(br != null)
			{
				try
				{
					br.close();
				}
				catch (IOException e)
				{
					throw new ExcepcionFuncional("FRACC.DOC.FUN.003",
												"TratamientoTCNNegocio",
												"generarTCN",
												e,
												"Error al cerrar el documento.");
				}
			}
		}

		return b;
	}
	
	/**
	 * Reemplaza el caracter dado por un caracter especial puesto que las al transformar con xsl no lo interpreta.
	 * 
	 * @param antiguoCaracter: El caracter que hay que modificar.
	 * @return String: Devuelve el nuevo caracter ya formateado.
	 */
	private String dameNuevoCaracter(String antiguoCaracter)
	{
		// Entries are character|||marker, separated by ###. StringTokenizer treats each delimiter
		// string as a set of single characters, so neither side of an entry may contain '#' or
		// '|'.
		String juegoCaracteres = 
			"\'|||@@apostrofo@@###" +
			"\\|||@@barrainvertida@@###" +
			">|||@@mayor@@###" +
			"<|||@@menor@@###" +
			"&|||@@ampersand@@###" +
			"´|||@@acento@@###" +
			"€|||@@euro@@###" +
			"º|||@@primero@@###" +
			"ª|||@@primera@@###" +
			"ç|||@@cedilla@@###" +
			"Ç|||@@CEDILLA@@###" +
			"ñ|||@@ene@@###" +
			"Ñ|||@@ENE@@###" +
			"á|||@@a@@###" +
			"é|||@@e@@###" +
			"í|||@@i@@###" +
			"ó|||@@o@@###" +
			"ú|||@@u@@###" +
			"Á|||@@A@@###" +
			"É|||@@E@@###" +
			"Í|||@@I@@###" +
			"Ó|||@@O@@###" +
			"Ú|||@@U@@###" +
			"ä|||@@adie@@###" +
			"ë|||@@edie@@###" +
			"ï|||@@idie@@###" +
			"ö|||@@odie@@###" +
			"ü|||@@udie@@###" +
			"Ä|||@@Adie@@###" +
			"Ë|||@@Edie@@###" +
			"Ï|||@@Idie@@###" +
			"Ö|||@@Odie@@###" +
			"Ü|||@@Udie@@###" +
			"â|||@@acir@@###" +
			"ê|||@@ecir@@###" +
			"î|||@@icir@@###" +
			"ô|||@@ocir@@###" +
			"û|||@@ucir@@###" +
			"Â|||@@Acir@@###" +
			"Ê|||@@Ecir@@###" +
			"Î|||@@Icir@@###" +
			"Ô|||@@Ocir@@###" +
			"Û|||@@Ucir@@###" +
			"à|||@@agra@@###" +
			"è|||@@egra@@###" +
			"ì|||@@igra@@###" +
			"ò|||@@ogra@@###" +
			"ù|||@@ugra@@###" +
			"À|||@@Agra@@###" +
			"È|||@@Egra@@###" +
			"Ì|||@@Igra@@###" +
			"Ò|||@@Ogra@@###" +
			"Ù|||@@Ugra@@";

		String unToken = new String();
		String devolver = new String();
		StringTokenizer st = new StringTokenizer (juegoCaracteres, "###");
		StringTokenizer stAux = null;
		String primerElementoToken = new String();
		String segundoElementoToken = new String();

		boolean encontrado = false;
		// Scans the entries in order and stops at the first whose character equals the argument,
		// so "ñ" returns "@@ene@@"; an unmatched argument gives an empty string.
		while( st.hasMoreElements() & !encontrado){
			unToken = st.nextToken();
			stAux = new StringTokenizer(unToken, "|||");
			primerElementoToken = stAux.nextToken();
			segundoElementoToken = stAux.nextToken();
			if (antiguoCaracter.equals(primerElementoToken)){
				devolver= segundoElementoToken;
				encontrado=true;
			}
		}
		return devolver;
	}
	
	/**
	 * 	Devuelve un vector auxiliar
	 * 
	 *  @return String array: Devuelve un array con todos los caracteres especiales modificados.
	 */
	private String[] dameArrayCaracteres(){
		
		String juegoCaracteres = 
		"\'|||@@apostrofo@@###" +
		"\\|||@@barrainvertida@@###" +
		">|||@@mayor@@###" +
		"<|||@@menor@@###" +
		"&|||@@ampersand@@###" +
		"´|||@@acento@@###" +
		"€|||@@euro@@###" +
		"º|||@@primero@@###" +
		"ª|||@@primera@@###" +
		"ç|||@@cedilla@@###" +
		"Ç|||@@CEDILLA@@###" +
		"ñ|||@@ene@@###" +
		"Ñ|||@@ENE@@###" +
		"á|||@@a@@###" +
		"é|||@@e@@###" +
		"í|||@@i@@###" +
		"ó|||@@o@@###" +
		"ú|||@@u@@###" +
		"Á|||@@A@@###" +
		"É|||@@E@@###" +
		"Í|||@@I@@###" +
		"Ó|||@@O@@###" +
		"Ú|||@@U@@###" +
		"ä|||@@adie@@###" +
		"ë|||@@edie@@###" +
		"ï|||@@idie@@###" +
		"ö|||@@odie@@###" +
		"ü|||@@udie@@###" +
		"Ä|||@@Adie@@###" +
		"Ë|||@@Edie@@###" +
		"Ï|||@@Idie@@###" +
		"Ö|||@@Odie@@###" +
		"Ü|||@@Udie@@###" +
		"â|||@@acir@@###" +
		"ê|||@@ecir@@###" +
		"î|||@@icir@@###" +
		"ô|||@@ocir@@###" +
		"û|||@@ucir@@###" +
		"Â|||@@Acir@@###" +
		"Ê|||@@Ecir@@###" +
		"Î|||@@Icir@@###" +
		"Ô|||@@Ocir@@###" +
		"Û|||@@Ucir@@###" +
		"à|||@@agra@@###" +
		"è|||@@egra@@###" +
		"ì|||@@igra@@###" +
		"ò|||@@ogra@@###" +
		"ù|||@@ugra@@###" +
		"À|||@@Agra@@###" +
		"È|||@@Egra@@###" +
		"Ì|||@@Igra@@###" +
		"Ò|||@@Ogra@@###" +
		"Ù|||@@Ugra@@";
		
		// Sized 100 for the 53 entries of the table. Slots after the last entry stay null, which
		// reemplazaCaracteresAlFinal skips, and a table of more than 100 entries would overflow
		// the array.
		String[] vectorC = new String[100];
		int iContadorVector = -1;
		
		String unToken = new String();
		StringTokenizer st = new StringTokenizer (juegoCaracteres, "###");
		StringTokenizer stAux = null;
		String primerElementoToken = new String();
		String segundoElementoToken = new String();

		while( st.hasMoreElements() ){
			unToken = st.nextToken();
			stAux = new StringTokenizer(unToken, "|||");
			// Only markers are kept, in table order; the original characters are recovered later
			// through dameViejoCaracter.
			primerElementoToken = stAux.nextToken();
			segundoElementoToken = stAux.nextToken();
			iContadorVector++;
			vectorC[iContadorVector] = segundoElementoToken;
		}
		return vectorC;
	}
		
	/**
	 * Reemplaza el caracter especial por fichero por el caracter original
	 * 
	 * @param nuevoCaracter: El caracter que hay que modificar.
	 * @return String: Devuelve el caracter original.
	 */
	private String dameViejoCaracter(String nuevoCaracter){
		
		String juegoCaracteres = 
			"\'|||@@apostrofo@@###" +
			"\\|||@@barrainvertida@@###" +
			">|||@@mayor@@###" +
			"<|||@@menor@@###" +
			"&|||@@ampersand@@###" +
			"´|||@@acento@@###" +
			"€|||@@euro@@###" +
			"º|||@@primero@@###" +
			"ª|||@@primera@@###" +
			"ç|||@@cedilla@@###" +
			"Ç|||@@CEDILLA@@###" +
			"ñ|||@@ene@@###" +
			"Ñ|||@@ENE@@###" +
			"á|||@@a@@###" +
			"é|||@@e@@###" +
			"í|||@@i@@###" +
			"ó|||@@o@@###" +
			"ú|||@@u@@###" +
			"Á|||@@A@@###" +
			"É|||@@E@@###" +
			"Í|||@@I@@###" +
			"Ó|||@@O@@###" +
			"Ú|||@@U@@###" +
			"ä|||@@adie@@###" +
			"ë|||@@edie@@###" +
			"ï|||@@idie@@###" +
			"ö|||@@odie@@###" +
			"ü|||@@udie@@###" +
			"Ä|||@@Adie@@###" +
			"Ë|||@@Edie@@###" +
			"Ï|||@@Idie@@###" +
			"Ö|||@@Odie@@###" +
			"Ü|||@@Udie@@###" +
			"â|||@@acir@@###" +
			"ê|||@@ecir@@###" +
			"î|||@@icir@@###" +
			"ô|||@@ocir@@###" +
			"û|||@@ucir@@###" +
			"Â|||@@Acir@@###" +
			"Ê|||@@Ecir@@###" +
			"Î|||@@Icir@@###" +
			"Ô|||@@Ocir@@###" +
			"Û|||@@Ucir@@###" +
			"à|||@@agra@@###" +
			"è|||@@egra@@###" +
			"ì|||@@igra@@###" +
			"ò|||@@ogra@@###" +
			"ù|||@@ugra@@###" +
			"À|||@@Agra@@###" +
			"È|||@@Egra@@###" +
			"Ì|||@@Igra@@###" +
			"Ò|||@@Ogra@@###" +
			"Ù|||@@Ugra@@";

		String unToken = new String();
		String devolver = new String();
		StringTokenizer st = new StringTokenizer (juegoCaracteres, "###");
		StringTokenizer stAux = null;
		String primerElementoToken = new String();
		String segundoElementoToken = new String();

		boolean encontrado = false;
		
		// Reverse lookup: returns the character whose marker equals the argument exactly, and case
		// counts, so "@@ENE@@" gives "Ñ" and "@@ene@@" gives "ñ". An unknown marker gives an empty
		// string.
		while( st.hasMoreElements() & !encontrado){
			unToken = st.nextToken();
			stAux = new StringTokenizer(unToken, "|||");
			primerElementoToken = stAux.nextToken();
			segundoElementoToken = stAux.nextToken();
			if (nuevoCaracter.equals(segundoElementoToken)){
				devolver= primerElementoToken;
				encontrado=true;
			}
		}
		return devolver;
	}
	
	/**
	 * Una vez recibida una cadena la reemplaza para modificar las tildes y caracteres especiales
	 * 
	 * @param cadena: La cadena que se recibe para modificar los caracteres.
	 * @return String: La cadena ya formateada.
	 */	
	public String reemplazaCaracteresAlFinal(String cadena){
		
		// Markers in table order; each one is found with indexOf and replaced by its character.
		String[] arrCaracteres = dameArrayCaracteres();
		
		String cadenaAntes = new String();
		String cadenaDespues = new String();
		
		String elCaracter = new String();
		int posicion = -1;
		
		// lo repetimos tantas veces como longitud tiene el vector, o sea, como caracteres modificados tenemos
		for (int i=0;i<arrCaracteres.length;i++){
						
			// Null slots are the unfilled tail of the array.
			if (arrCaracteres[i] != null && arrCaracteres[i] != ""){ // miro en el vector si encuentro alguno y lo cambio por el real
				
				// sabiendo cuál es veo cuál es el valor real al que corresponde
				
				// LO HAGO TANTAS VECES COMO LA LONGITUD DE LA CADENA PARA COGER AL MENOS UNO SI HAY MAS DE UNO
				
				for ( int j=0;j<cadena.length();j++){
					// Each pass replaces only the first remaining occurrence. The pass count
					// follows the shrinking length, which still reaches every occurrence, because
					// each marker is at least five characters long and becomes one; e.g.
					// "a@@ene@@o" becomes "año".
					posicion = cadena.indexOf(arrCaracteres[i]); // busco la posición del caracter antiguo en la cadena completa recibida
					if (posicion>-1){ // si lo encuentro 
						// meto en cadenaAntes todo lo que haya anterior a la posición encontrada
						cadenaAntes = cadena.substring(0, posicion); 
						//meto la subcadena restante
						cadenaDespues = cadena.substring(posicion+arrCaracteres[i].length(), cadena.length()); 
						
						// miro cuál es el verdadero valor
						elCaracter = dameViejoCaracter(arrCaracteres[i]);
						
						cadena = cadenaAntes + elCaracter + cadenaDespues; // le añado el nuevo caracter a la cadena a devolver.
					}
				}
			}
		}
		return cadena;
	}
	
	/**
	 * Una vez recibida una cadena la reemplaza para modificar las tildes y caracteres especiales
	 * 
	 * @param cadena: La cadena que se recibe para modificar los caracteres.
	 * @return String: La cadena ya formateada.
	 */
	public String reemplazaCaracteresEspeciales(String cadena)
	{
		String juegoCaracteresMalos = 
			"\'\\><&´€ºªçÇñÑáéíóúÁÉÍÓÚäëïöüÄËÏÖÜâêîôûÂÊÎÔÛàèìòùÀÈÌÒÙ";

		String elCaracter = new String();
		String cadenaAntes = new String();
		String cadenaDespues = new String();
		
		StringBuffer dest = new StringBuffer();
		
		int posicion = -1;
		int longi = cadena.length();
		
		// The scan goes by index over the changing string. A replaced character becomes its marker
		// at the same index, and the marker's '@' and ASCII letters are not in the set, so the
		// scan passes over them; e.g. "año" becomes "a@@ene@@o".
		for (int i=0;i<cadena.length();i++)
		{
			// se isola el carácter de la cadena
			dest = new StringBuffer();
			dest.append(cadena.charAt(i));
			elCaracter = dest.toString();

			// se busca el caracter dentro del juego de caracteres especiales
			posicion = juegoCaracteresMalos.indexOf(elCaracter); 

			if (posicion>-1)
			{ 
				// meto en cadenaAntes todo lo que haya anterior al carácter
				cadenaAntes = cadena.substring(0, i); 
				// meto en cadenaDespues todo lo que haya despues del carácter
				cadenaDespues = cadena.substring(i+1, cadena.length()); 

				// miro cuál es el verdadero valor
				elCaracter = dameNuevoCaracter(elCaracter);

				cadena = cadenaAntes + elCaracter + cadenaDespues; // le añado el nuevo caracter al resto de la cadena a devolver.
			}
		}
	
		return cadena;
	}
	
	/**
	 * Reemplaza los caracteres especiales por sus referencias a caracter para evitar problemas en la plantilla
	 */
	public static String reemplazarCaracteresEspeciales(String texto, boolean ordenNormal) {
		
		// Nineteen pairs applied in row order: the forward table maps characters to entity
		// references, and the reverse table maps them back.
		String [][] caracteres= new String [19][2];
		if (ordenNormal)
		{
			// & goes first so the ampersands of references added by later rows are not escaped
			// again; if it came last, "<" would end up as "&amp;lt;".
			caracteres[0][0]= "&";     	//ampersand
			caracteres[0][1]= "&amp;";
			
			caracteres[1][0]= "<";     	//menor
			caracteres[1][1]= "&lt;";
			
			caracteres[2][0]= ">";     	//mayor
			caracteres[2][1]= "&gt;";
			
			caracteres[3][0]= "\"";     //comillas dobles
			caracteres[3][1]= "&quot;";
			
			caracteres[4][0]= "'";     //comillas simples
			caracteres[4][1]= "&apos;";
	
			caracteres[5][0]= "á";     //acento agudo a
			caracteres[5][1]= "&#225;";
			
			caracteres[6][0]= "é";     //acento agudo e
			caracteres[6][1]= "&#233;";
			
			caracteres[7][0]= "í";     //acento agudo i
			caracteres[7][1]= "&#237;";
			
			caracteres[8][0]= "ó";     //acento agudo o
			caracteres[8][1]= "&#243;";
			
			caracteres[9][0]= "ú";     //acento agudo u
			caracteres[9][1]= "&#250;";
	
			caracteres[10][0]= "Á";    //Acento A
			caracteres[10][1]= "&#193;";
			
			caracteres[11][0]= "É";    //Acento E
			caracteres[11][1]= "&#201;";
			
			caracteres[12][0]= "Í";    //Acento I
			caracteres[12][1]= "&#205;";
			
			caracteres[13][0]= "Ó";    //Acento O
			caracteres[13][1]= "&#211;";
			
			caracteres[14][0]= "Ú";    //Acento U
			caracteres[14][1]= "&#218;";
	
			caracteres[15][0]= "ñ";    //ene
			caracteres[15][1]= "&#241;";
			
			caracteres[16][0]= "Ñ";    //Ene
			caracteres[16][1]= "&#209;";
			
			caracteres[17][0]= "ü";    //formada por u y diéresis
			caracteres[17][1]= "&#252;";
			
			caracteres[18][0]= "Ü";    //Formada por U y diéresis
			caracteres[18][1]= "&#220;";		
		}
		else
		{
			// The reverse order differs: &amp; comes last, so text escaped forward as "&amp;lt;"
			// returns to "&lt;" rather than being decoded twice to "<".
			caracteres[0][0]= "&#220;";  //Formada por U y diéresis
			caracteres[0][1]= "Ü";
			
			caracteres[1][0]= "&lt;";     //menor
			caracteres[1][1]= "<";
			
			caracteres[2][0]= "&gt;";     //mayor
			caracteres[2][1]= ">";
			
			caracteres[3][0]= "&quot;";   //comillas dobles
			caracteres[3][1]= "\"";
			
			caracteres[4][0]= "&apos;";   //comillas simples
			caracteres[4][1]= "'";
	
			caracteres[5][0]= "&#225;";   //acento agudo a
			caracteres[5][1]= "á";
			
			caracteres[6][0]= "&#233;";   //acento agudo e
			caracteres[6][1]= "é";
			
			caracteres[7][0]= "&#237;";   //acento agudo i
			caracteres[7][1]= "í";
			
			caracteres[8][0]= "&#243;";   //acento agudo o
			caracteres[8][1]= "ó";
			
			caracteres[9][0]= "&#250;";   //acento agudo u
			caracteres[9][1]= "ú";
	
			caracteres[10][0]= "&#193;";  //Acento A
			caracteres[10][1]= "Á";
			
			caracteres[11][0]= "&#201;";  //Acento E
			caracteres[11][1]= "É";
			
			caracteres[12][0]= "&#205;";  //Acento I
			caracteres[12][1]= "Í";
			
			caracteres[13][0]= "&#211;";  //Acento O
			caracteres[13][1]= "Ó";
			
			caracteres[14][0]= "&#218;";  //Acento U
			caracteres[14][1]= "Ú";
	
			caracteres[15][0]= "&#241;";  //ene
			caracteres[15][1]= "ñ";
			
			caracteres[16][0]= "&#209;";  //Ene
			caracteres[16][1]= "Ñ";
			
			caracteres[17][0]= "&#252;";  //formada por u y diéresis
			caracteres[17][1]= "ü";
			
			caracteres[18][0]= "&amp;";    //ampersand
			caracteres[18][1]= "&";
		}
		
		int pos=0;
		String textoCambiado = "";
		
		// Each row rebuilds the text by cutting at every match and appending the replacement. For
		// example, with row 1 forward, "a<b<c" becomes "a&lt;b&lt;c". A row with no match leaves
		// the text unchanged.
		for (int k=0; k<caracteres.length; k++)
		{
			if ((pos=texto.indexOf(caracteres[k][0]))!=-1)
			{
				while ((pos=texto.indexOf(caracteres[k][0]))!=-1)
				{
					textoCambiado += texto.substring(0, pos) +
					caracteres[k][1];
					texto= texto.substring(pos+caracteres[k][0].length(), texto.length());
				}
				textoCambiado+= texto;
			}
			else
				textoCambiado= texto;
			// The text rebuilt by one row is the input of the next, so the order of rows decides
			// the result.
			texto=textoCambiado;
			textoCambiado ="";
		}
		return texto;
	}
	
	
	
	/**
	 * Comprueba el tipo de documento recibido y en función de este le asigna una plantilla xsl y lo transforma.
	 * 
	 * @param doc: El fichero ya en formato byte[].
	 * @return byte[]: El fichero ya transformado.
	 * @throws ExcepcionTecnica 
	 */	
	public byte[] GestionarHojaEstilo(byte[] doc) throws ExcepcionTecnica{
		byte[] b= null;
		String nombreplantilla="";
		String ctpdoc="";
		Set condiciones = new HashSet();
		String iaux="";
		String docu= doc.toString();
		
		BufferedReader br = null;
		ByteArrayOutputStream docsalida=new ByteArrayOutputStream();
		
		try {

			GestorCfg.getInstance();
			// The configuration reads the type code from the XML itself and maps it to the
			// document's entry, whose versions table names the stylesheet for this.version.
			ctpdoc= GestorCfg.getCodTpDocXML(doc);
			GestorCfg.getInstance();
			FilaDocumentos documento= GestorCfg.getDocumento(ctpdoc);
			String fase= "";
			if(documento != null)
			{
				fase = documento.getFase();
				// e.g. pathbase "/x/" and a version entry "v1" give "/x/v1.xsl"; an unknown type
				// leaves the name empty.
				nombreplantilla= this.pathbase + (String)documento.getVersiones().get(this.version) + ".xsl";
			}
						
			// The prolog declares windows-1252 and an xml-stylesheet instruction pointing at the
			// same name; the text from generarTCN has no prolog of its own.
			docu= "<?xml version=\"1.0\" encoding=\"windows-1252\"?>\n";
			docu=docu + "<?xml-stylesheet type=";
			docu=docu + "\"text/xsl\"";
			docu=docu + " href=\"";
			docu=docu + nombreplantilla;
			docu=docu + "\"?>\n";

			// Decoded with the platform default charset, matching how generarTCN encoded it; every
			// line ends up followed by "\n".
			br= new BufferedReader(new InputStreamReader(new ByteArrayInputStream(doc)));
	
			String documentocadena = br.readLine();
			String documentocadenatotal = docu;
			while (documentocadena != null){
				documentocadenatotal = documentocadenatotal + documentocadena + "\n";
				documentocadena = br.readLine();
			}
			
			InputStream docXML=null;
			// The assembled text is encoded in the windows-1252 that the prolog declares.
			docXML = new ByteArrayInputStream(documentocadenatotal.getBytes("windows-1252"));
			
			// Resolved by Class.getResourceAsStream, so a name starting with '/' is read from the
			// classpath root and any other name relative to this class's package.
			InputStream pathplantillaxsl= this.getClass().getResourceAsStream(nombreplantilla);		

			// A resolver built on pathbase2 is handed to XMLUtil along with the stylesheet, input
			// and output streams.
			URIResolverXSLT ur_xsl= new URIResolverXSLT(this.pathbase2);
			XMLUtil xu=new XMLUtil(ur_xsl);		
			
			xu.transformaDoc(pathplantillaxsl, docXML, docsalida);
			b=docsalida.toByteArray();			
			
			return b;		
		} catch (ExcepcionTecnica ex) {
			b = null;
			throw ex;
		} catch (Exception e) {
			b = null;
			throw new ExcepcionTecnica("SGIFE.TEC.016", "TratamientoTCNNegocio", "GestionarHojaEstilo",
					"Error al tratar de aplicar la plantilla al documento TELCON.");
		} 
	} // Método GestionarHojaEstilo	
}

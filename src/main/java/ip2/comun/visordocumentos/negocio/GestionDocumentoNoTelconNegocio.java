/*
 * Builds and reads the "no Telcon" propuesta documents as Propuesta objects that the Simple XML
 * Persister can bind. modificarDocumentoPlantilla parses stored XML bytes into a Propuesta.
 * guardarDatosPropuestas builds a Propuesta from form data. Single-valued fields come from one
 * HashMap and repeating rows come as parallel String arrays in another, read through getValor and
 * getValores. Money amounts are normalised to dot decimals for BigDecimal, summed per block, and
 * stored back both as formatted figures and as words. Any failure in either method is rethrown as
 * an ExcepcionFuncional carrying its own error code.
 */
package ip2.comun.visordocumentos.negocio;

import ip2.comun.excepciones.negocio.ExcepcionFuncional;
import ip2.comun.trazas.negocio.Traza;
import ip2.gdoc.core.configuracion.GestorCfg;
import ip2.gdoc.core.configuracion.jaxb.comunes.Anualidad;
import ip2.gdoc.core.configuracion.jaxb.comunes.Aplicacion;
import ip2.gdoc.core.configuracion.jaxb.comunes.CCoste;
import ip2.gdoc.core.configuracion.jaxb.comunes.Cargo;
import ip2.gdoc.core.configuracion.jaxb.comunes.Cesionario;
import ip2.gdoc.core.configuracion.jaxb.comunes.Concepto;
import ip2.gdoc.core.configuracion.jaxb.comunes.Concesion;
import ip2.gdoc.core.configuracion.jaxb.comunes.Descuento;
import ip2.gdoc.core.configuracion.jaxb.comunes.FirmaAut;
import ip2.gdoc.core.configuracion.jaxb.comunes.FirmaInterv;
import ip2.gdoc.core.configuracion.jaxb.comunes.FirmaProp;
import ip2.gdoc.core.configuracion.jaxb.comunes.Firmas;
import ip2.gdoc.core.configuracion.jaxb.comunes.Impuesto;
import ip2.gdoc.core.configuracion.jaxb.comunes.Interesado;
import ip2.gdoc.core.configuracion.jaxb.comunes.Justificante;
import ip2.gdoc.core.configuracion.jaxb.comunes.Justificantes;
import ip2.gdoc.core.configuracion.jaxb.comunes.Nombre;
import ip2.gdoc.core.configuracion.jaxb.comunes.Organismo;
import ip2.gdoc.core.configuracion.jaxb.comunes.Pago;
import ip2.gdoc.core.configuracion.jaxb.comunes.Programa;
import ip2.gdoc.core.configuracion.jaxb.comunes.Seccion;
import ip2.gdoc.core.configuracion.jaxb.comunes.Servicio;
import ip2.gdoc.core.configuracion.jaxb.comunes.Total;
import ip2.gdoc.core.configuracion.jaxb.notcn.Propuesta;
import ip2.gdoc.core.configuracion.jaxb.visor.FilaDocumentos;

import java.io.File;
import java.io.FileInputStream;
import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;

import org.apache.commons.lang3.StringUtils;
import org.simpleframework.xml.Serializer;
import org.simpleframework.xml.core.Persister;

public class GestionDocumentoNoTelconNegocio {

	private static final String ESTA_CLASE = GestionDocumentoNoTelconNegocio.class.getName();	
	/**
	 * Created in the constructor and used by modificarDocumentoPlantilla for its debug and error
	 * traces.
	 */
	Traza traza=null;
	
	/**
	 * Constructor de la clase
	 */
	public GestionDocumentoNoTelconNegocio() {
		traza=new Traza(GestionDocumentoNoTelconNegocio.class);
	}

	/**
	 * Se desmaqueta el XML poniendo los datos en estructuras JAXB
	 * 
	 * @param toDocEd
	 *            objeto documento a modificar
	 * 
	 * @throws ip2.comun.excepciones.negocio.ExcepcionFuncional
	 * 
	 * @return Object contenidoPlantilla Estructuras JAXB cargadas
	 */
	public Object modificarDocumentoPlantilla(TODocumentoEdicion toDocEd, String usuario) throws ExcepcionFuncional {
		byte[] doc = null;
		Propuesta propuesta = null;
		
		try {
				 
			// Each debug trace passes empty strings for its first two arguments; the whole input
			// document is written to the trace as text.
			traza.debug("", "", "ToDocEd-->"+toDocEd.toString());
			
			doc = toDocEd.getDocumento();
			// new String(doc) decodes the bytes with the platform default charset, both here and
			// for the text that is parsed below.
			traza.debug("", "", "doc-->"+new String(doc));

			String docStr = new String(doc);
						
			// A fresh Persister is created on every call, so nothing is shared between calls.
			Serializer serializer = new Persister();
			traza.debug("", "", "serializer-->"+serializer);
			
    		// The document text must be XML that binds to Propuesta; any parse or mapping error is
    		// caught just below.
    		propuesta = serializer.read(Propuesta.class, docStr);
	
			
		}
		catch (Exception e) {
			// When read fails, propuesta is still null, so the logged value is the text "null".
			traza.error("", "",String.valueOf(propuesta),e);
			throw new ExcepcionFuncional("GDOC.FUN.DOC.003", getClass().getName(), "modificarDocumentoPlantilla", e, "");
		}

		return propuesta;
	}
	
	/**
	 * Returns the value's toString() only when the key exists, its value is not null and that text
	 * is not empty; otherwise returns null. A value of " " still passes, because only emptiness is
	 * checked.
	 */
	private String getValor(HashMap hash,String clave) {

		
		String valor = null;

		if (hash.containsKey(clave) && hash.get(clave)!=null && StringUtils.isNotEmpty(hash.get(clave).toString())) {
			valor = hash.get(clave).toString();
		}

		return valor;
	}
  
	/**
	 * Returns the value cast to String[], or null when the key is missing or maps to null. The
	 * toString() of an array is never empty, so the emptiness test only filters out non-array
	 * values with empty text; any other non-array value fails the cast with ClassCastException.
	 */
	private String[] getValores(HashMap hashMulti,String clave) {

		
		String[] valores = null;

		if (hashMulti.containsKey(clave) && hashMulti.get(clave)!=null && StringUtils.isNotEmpty(hashMulti.get(clave).toString())) {
			valores = (String[]) hashMulti.get(clave);
		}

		return valores;
	}
	/**
	 * Recibe un TODocumentoEdición con los datos recogidos del formulario y se montan las estructuras JAXB
	 * 
	 * @param toDocEd	El TO con los datos		
	 * @param paramsUni	Datos recogidos de los elementos del formulario mediante parametros de tipo unico
	 * @param paramsMulti	Datos recogidos de los elementos del formulario mediante parametros de tipo multi valuado
	 * 
	 * @throws ip2.comun.excepciones.negocio.ExcepcionFuncional
	 * 
	 * @return Propuesta Estructuras JAXB cargadas
	 */
	public Propuesta guardarDatosPropuestas(TODocumentoEdicion toDocEd,HashMap paramsUni,HashMap paramsMulti) throws ExcepcionFuncional {
		try {

			// fnum converts between display and plain amounts: desFormateaImporte strips display
			// format, formateaImporte adds it, and eurosAletras spells a BigDecimal in words.
			FormateaNumeros fnum = new FormateaNumeros();
			
			Serializer serializer = new Persister();
			Propuesta propuesta = new Propuesta();
			
			List<Aplicacion> aplicaciones = null;
			List<Descuento> descuentos = null;
			List<Impuesto> impuestos = null;
			
			propuesta.setTipo(toDocEd.getStrTipoDoc());
			
			// The description of the document type, taken from the shared configuration, becomes
			// the title; when the type is not configured, no title is set.
			GestorCfg gCfg  = GestorCfg.getInstance();
			FilaDocumentos documento = gCfg.getDocumento(toDocEd.getStrTipoDoc());
			
			if(documento!=null)
				propuesta.setTitulo(documento.getDes());
			
			Organismo organismo=new Organismo();
			// ORGLIN1 to ORGLIN3 must be present and non-empty, because getValor returns null
			// otherwise and the upper-casing call would throw, failing the whole method.
			organismo.setLinea1(getValor(paramsUni,"ORGLIN1").toUpperCase().trim());
			organismo.setLinea2(getValor(paramsUni,"ORGLIN2").toUpperCase().trim());
			organismo.setLinea3(getValor(paramsUni,"ORGLIN3").toUpperCase().trim());
			propuesta.setOrganismo(organismo);
			propuesta.setEjercicio(getValor(paramsUni,"EJERCICIO"));
			propuesta.setExpediente(getValor(paramsUni,"EXPEDIENTE"));
			propuesta.setPlurianual(getValor(paramsUni,"PLURIANUAL"));
			propuesta.setFinalidad(getValor(paramsUni,"FINALIDAD"));
			propuesta.setNumproyecto(getValor(paramsUni,"NUMPROY"));
			propuesta.setProcajd(getValor(paramsUni,"PROCADJ"));
			propuesta.setDocumentos(getValor(paramsUni,"DOCUMENTOS"));		

			// The decimal comma from desFormateaImporte becomes a dot so BigDecimal accepts it.
			String impLiq = fnum.desFormateaImporte(getValor(paramsUni,"IMPORTELIQ")).replace(',','.');					
			// IMPORTELIQ is required: a missing or non-numeric value makes the BigDecimal
			// constructor throw. For example, if desFormateaImporte returns 1234,56, the replace
			// gives 1234.56.
			BigDecimal importeNumeros = new BigDecimal(impLiq);				
			String impLetras =fnum.eurosAletras(importeNumeros);
			
			Total totalliq = new Total();
			totalliq.setCantidad(impLetras);
			// The total keeps the form text as typed for its figure; only the words come from the
			// parsed number.
			totalliq.setImporte(getValor(paramsUni,"IMPORTELIQ"));
			
			propuesta.setTotalliq(totalliq);
			
			String desSeccion = getValor(paramsUni,"DESSECCION");  
			String desServicio = getValor(paramsUni,"DESSERVICIO");
			String desCCoste = getValor(paramsUni,"DESCCOSTE");
			String desPrograma = getValor(paramsUni,"DESPROGRAMA");
			String desConcepto = getValor(paramsUni,"DESCONCEPTO");
			
			Seccion seccion = new Seccion();
			seccion.setCodigo(getValor(paramsUni,"SECCION")); 
			seccion.setDescripcion(desSeccion);
			
			Servicio servicio = new Servicio();
			servicio.setCodigo(getValor(paramsUni,"CODSERVICIO"));
			servicio.setDescripcion(desServicio);
			
			CCoste ccoste = new CCoste();
			ccoste.setCodigo(getValor(paramsUni,"CODCCOSTE"));;
			ccoste.setDescripcion(desCCoste);
			
			Programa programa = new Programa();
			programa.setCodigo(getValor(paramsUni,"CODPROGRAMA"));
			programa.setDescripcion(desPrograma);
			
			Concepto concepto = new Concepto();
			concepto.setCodigo(getValor(paramsUni,"CODCONCEPTO"));
			concepto.setDescripcion(desConcepto);
			
			propuesta.setSeccion(seccion);
			propuesta.setServicio(servicio);
			propuesta.setCcoste(ccoste);
			propuesta.setPrograma(programa);
			propuesta.setConcepto(concepto);
			
			propuesta.setMultiaplicacion(getValor(paramsUni,"MULTIAPLICACION"));
			
			// Interesado and Cesionario are attached only when their NIF is non-blank; the name
			// alone is not enough.
			String nifInter = getValor(paramsUni,"NIFINTER");
			if(StringUtils.isNotBlank(nifInter)) {
				Interesado interesado = new Interesado();
				interesado.setNif(nifInter);
				interesado.setNombre(getValor(paramsUni,"NOMINTER"));
				propuesta.setInteresado(interesado);
			}
			
			String nifCes = getValor(paramsUni,"NIFCES");
			if(StringUtils.isNotBlank(nifCes)) {
				Cesionario cesionario = new Cesionario();
				cesionario.setNif(nifCes);
				cesionario.setNombre(getValor(paramsUni,"NOMCES"));
				propuesta.setCesionario(cesionario);
			}
						
			//Aplicaciones presupuestarias
			if(paramsMulti!=null && paramsMulti.containsKey("MULTI_APLIPRECODIGO1")) {
				// The six arrays are parallel, so row i of the form is index i in each. All must
				// be at least as long as importes, otherwise indexing throws
				// ArrayIndexOutOfBoundsException.
				String[] ejercicios = getValores(paramsMulti,"MULTI_APLIPRECODIGO1");
				String[] organicas = getValores(paramsMulti,"MULTI_APLIPRECODIGO2");
				String[] programas = getValores(paramsMulti,"MULTI_APLIPRECODIGO3");
				String[] economicas = getValores(paramsMulti,"MULTI_APLIPRECODIGO4");
				String[] descripciones = getValores(paramsMulti,"MULTI_TXT_APLIPREDESCRIP");
				String[] importes = getValores(paramsMulti,"MULTI_APLIPREIMPORTE");
				
				// Only the first importe is checked for content; a blank importe at a later row
				// makes its BigDecimal parse throw.
				if(importes != null && StringUtils.isNotBlank(importes[0])) {
					BigDecimal sumImportes = new BigDecimal(0);
					aplicaciones = new ArrayList<Aplicacion>();
					for(int i=0;i<importes.length;i++) {							
						Aplicacion aplicacion = new Aplicacion();
						
						//Se comprueba si es una aplicación de presupuesto de años siguientes del ejercicio de la propuesta
						if(propuesta.getAnticipada().equalsIgnoreCase("N")) {
							// Once anticipada becomes S, this block is skipped for the remaining
							// rows. Both ejercicio values must parse as int, so the propuesta's
							// EJERCICIO is required here.
							int ejcProp = Integer.parseInt(propuesta.getEjercicio());
							int ejcApli = Integer.parseInt(ejercicios[i]);
							
							if(ejcApli>ejcProp) {
								propuesta.setAnticipada("S");
							}
						}
						
						aplicacion.setEjercicio(ejercicios[i]);
						// The three budget codes are right-padded with spaces to six characters;
						// for example, "12" becomes "12    ", and codes already longer stay
						// unchanged.
						aplicacion.setOrganica(StringUtils.rightPad(organicas[i], 6));
						aplicacion.setPrograma(StringUtils.rightPad(programas[i], 6));
						aplicacion.setCodigo(StringUtils.rightPad(economicas[i], 6));
						aplicacion.setDescripcion(descripciones[i]);
						// The stored importe uses a dot decimal, which is what the anualidades
						// loop below parses back with new BigDecimal.
						aplicacion.setImporte(fnum.desFormateaImporte(importes[i]).replace(',','.'));
						
						//Totalizamos las aplicaciones
						String importe = fnum.desFormateaImporte(importes[i]).replace(',','.');					
						// The sum is kept at full precision; only its formatted figure below is
						// rounded.
						BigDecimal bDimporte = new BigDecimal(importe);
						sumImportes = sumImportes.add(bDimporte);
						aplicacion.setCantidad(fnum.eurosAletras(bDimporte));
						aplicaciones.add(aplicacion);
					}
					propuesta.setAplicaciones(aplicaciones);
					
					// For example, a sum of 100.5 becomes "100.50", then "100,50", before
					// formateaImporte gives it display format. The words come from the unrounded
					// sum.
					String totalApli = fnum.formateaImporte(sumImportes.setScale(2, BigDecimal.ROUND_HALF_UP).toString().replace('.',','),2);
					String totalApliLetras = fnum.eurosAletras(sumImportes);
					Total totalAplicaciones = new Total();
					totalAplicaciones.setCantidad(totalApliLetras);
					totalAplicaciones.setImporte(totalApli);
					propuesta.setTotalapli(totalAplicaciones);
		
				}
			}
			
			//Anualidades
			if (propuesta.getAplicaciones() != null) {

				// Anualidades group aplicaciones that compareTo treats as equal into one total
				// each. This relies on the list set just above and is skipped when no aplicaciones
				// were built.
				int numAplicaciones = propuesta.getAplicaciones().size();

				if (numAplicaciones > 0) {
					// Sorting in place reorders propuesta's own aplicaciones list. Equal entries
					// must be next to each other, because the loop compares each entry only with
					// the one that follows it.
					Collections.sort(propuesta.getAplicaciones());
					Aplicacion ap1 = null;
					Aplicacion ap2 = null;

					Anualidad anualidad = new Anualidad();
					List<Anualidad> anualidades = new ArrayList<Anualidad>();
					BigDecimal sumImportes = new BigDecimal(0);
					// When true, the current entry starts a new group; when false, its importe was
					// already added as the previous iteration's ap2 and must not be counted twice.
					boolean diferente = true;
					
					for (int i = 0; i < numAplicaciones; i++) {
						ap1 = (Aplicacion) propuesta.getAplicaciones().get(i);
						// The group's ejercicio comes from its first entry.
						if (diferente) {
							anualidad.setEjercicio(ap1.getEjercicio());
							String importe1 = ap1.getImporte();
							BigDecimal bDimporte1 = new BigDecimal(importe1);
							sumImportes = sumImportes.add(bDimporte1);
						}

						ap2 = null;
						if (i < (numAplicaciones - 1)) {		
							ap2 = (Aplicacion) propuesta.getAplicaciones().get(i + 1);
						}

						// Example with A equal to B and C different. At i=0, A and then B are
						// added and diferente turns false. At i=1, B is not re-added; C differs,
						// so the group total is A+B. At i=2, C is added and, with no next entry,
						// closes its own group.
						if (ap2 != null && ap1.compareTo(ap2) == 0) {
							String importe2 = ap2.getImporte();
							BigDecimal bDimporte2 = new BigDecimal(importe2);
							sumImportes = sumImportes.add(bDimporte2);
							diferente = false;
						} else {
							// Closing a group rounds its total to two decimals for the figure,
							// spells the unrounded sum in words, then starts a fresh Anualidad and
							// a zero sum for the next group.
							anualidad.setImporte(fnum.formateaImporte(sumImportes.setScale(2, BigDecimal.ROUND_HALF_UP).toString().replace('.',','), 2));
							anualidad.setCantidad(fnum.eurosAletras(sumImportes));
							
							anualidades.add(anualidad);
							sumImportes = new BigDecimal(0);
							anualidad = new Anualidad();
							diferente = true;
						}
					}
					propuesta.setAnualidades(anualidades);
				}
			}
			
			//DESCUENTOS
			if(paramsMulti!=null && paramsMulti.containsKey("MULTI_DESCUENTOSCODIGO1")) {
				
				// Descuentos use parallel arrays in the same way as aplicaciones. Column 3 is
				// stored as codeco and column 4 as codigo.
				String[] secciones = getValores(paramsMulti,"MULTI_DESCUENTOSCODIGO1");
				String[] organicas = getValores(paramsMulti,"MULTI_DESCUENTOSCODIGO2");
				String[] programas = getValores(paramsMulti,"MULTI_DESCUENTOSCODIGO3");
				String[] economicas = getValores(paramsMulti,"MULTI_DESCUENTOSCODIGO4");
				String[] descripciones = getValores(paramsMulti,"MULTI_TXT_DESCDESCRIP");
				String[] importes = getValores(paramsMulti,"MULTI_DESCUENTOSIMPORTE");
				
				// Unlike aplicaciones, this checks only that the first importe is non-empty, not
				// non-blank.
				if(importes != null && StringUtils.isNotEmpty(importes[0])) {
					BigDecimal sumImportes = new BigDecimal(0);
					descuentos = new ArrayList<Descuento>();
			
					for(int i=0;i<importes.length;i++) {			
						Descuento descuento = new Descuento();
						
						//Se comprueba si se recoge la sección. Si está vacia, se toman los dos primeros dígitos de la organica
						if(secciones!=null) {
							// When the section array is present, it must have an entry for every
							// row.
							descuento.setCodsec(secciones[i]);
						}
						else {
							// Without a section array, the section is the first two characters of
							// the organica, so each organica needs at least two characters; for
							// example, "051200" gives "05".
							descuento.setCodsec(organicas[i].substring(0, 2));
						}	
						descuento.setCodeco(programas[i]);
						descuento.setCodigo(economicas[i]);
						descuento.setCodorg(organicas[i]);
						descuento.setDescripcion(descripciones[i]);
						descuento.setImporte(fnum.desFormateaImporte(importes[i]).replace(',','.'));
						
						descuentos.add(descuento);
						
						//Totalizamos los descuentos
						String importe = fnum.desFormateaImporte(importes[i]).replace(',','.');					
						BigDecimal bDimporte = new BigDecimal(importe);
						sumImportes = sumImportes.add(bDimporte);

					}
					// The per-row importe keeps a dot decimal, while totaldes gets the comma-based
					// display figure from formateaImporte.
					propuesta.setDescuentos(descuentos);
					
					//Totalizamos descuentos
					String totalDes = fnum.formateaImporte(sumImportes.setScale(2, BigDecimal.ROUND_HALF_UP).toString().replace('.',','),2);
					String totalDesLetras = fnum.eurosAletras(sumImportes);
					Total totalDescuentos = new Total();
					totalDescuentos.setCantidad(totalDesLetras);
					totalDescuentos.setImporte(totalDes);
					propuesta.setTotaldes(totalDescuentos);
				}				
			}
			
			//IMPUESTOS
			if(paramsMulti!=null && paramsMulti.containsKey("MULTI_IMPUESTOSCODIGO1")) {
				
				// Impuestos follow the same rules as descuentos: parallel arrays, a section taken
				// from the organica when no section array is sent, and a total stored in
				// totalimpuestos.
				String[] secciones = getValores(paramsMulti,"MULTI_IMPUESTOSCODIGO1");
				String[] organicas = getValores(paramsMulti,"MULTI_IMPUESTOSCODIGO2");
				String[] programas = getValores(paramsMulti,"MULTI_IMPUESTOSCODIGO3");
				String[] economicas = getValores(paramsMulti,"MULTI_IMPUESTOSCODIGO4");
				String[] descripciones = getValores(paramsMulti,"MULTI_TXT_IMPSDESCRIP");
				String[] importes = getValores(paramsMulti,"MULTI_IMPUESTOSIMPORTE");
			
				if(importes != null && StringUtils.isNotEmpty(importes[0])) {
					BigDecimal sumImportes = new BigDecimal(0);
					impuestos = new ArrayList<Impuesto>();
					for(int i=0;i<importes.length;i++) {			
						Impuesto impuesto = new Impuesto();
						
						//Se comprueba si se recoge la sección. Si está vacia, se toman los dos primeros dígitos de la organica
						if(secciones!=null) {
							impuesto.setCodsec(secciones[i]);
						}
						else {
							impuesto.setCodsec(organicas[i].substring(0, 2));
						}
	
						impuesto.setCodeco(programas[i]);
						impuesto.setCodigo(economicas[i]);
						impuesto.setCodorg(organicas[i]);
						impuesto.setDescripcion(descripciones[i]);
						impuesto.setImporte(fnum.desFormateaImporte(importes[i]).replace(',','.'));
						
						impuestos.add(impuesto);
						
						//Totalizamos los impuestos
						String importe = fnum.desFormateaImporte(importes[i]).replace(',','.');					
						BigDecimal bDimporte = new BigDecimal(importe);
						sumImportes = sumImportes.add(bDimporte);
					}
					propuesta.setImpuestos(impuestos);
					
					String totalImps = fnum.formateaImporte(sumImportes.setScale(2, BigDecimal.ROUND_HALF_UP).toString().replace('.',','),2);
					String totalImpsLetras = fnum.eurosAletras(sumImportes);
					Total totalImpuestos = new Total();
					totalImpuestos.setCantidad(totalImpsLetras);
					totalImpuestos.setImporte(totalImps);
					propuesta.setTotalimpuestos(totalImpuestos);
				}
			}
			
			//DOCUMENTOS JUSTIFICATIVOS
			if(paramsMulti!=null && paramsMulti.containsKey("MULTI_JUSTIFIMPORTE")) {
				// Concesion and pago are added only when their code is non-blank. They reach the
				// propuesta only when justificante rows exist, because justificantes is attached
				// inside the importes check.
				Justificantes justificantes = new Justificantes();
				
				String codconcesion = getValor(paramsUni,"CODCONCESION");
				String desconcesion = getValor(paramsUni,"DESCONCESION");
				if(StringUtils.isNotBlank(codconcesion)) {
					Concesion concesion = new Concesion();
					concesion.setCodigo(codconcesion);
					concesion.setDescripcion(desconcesion);
					justificantes.setConcesion(concesion);
				}
				
				String codpago = getValor(paramsUni,"CODPAGO");
				String despago = getValor(paramsUni,"DESPAGO");
				if(StringUtils.isNotBlank(codpago)) {
					Pago pago = new Pago();
					pago.setCodigo(codpago);
					pago.setDescripcion(despago);
					justificantes.setPago(pago);
				}
				
				String[] codigos1 = getValores(paramsMulti,"MULTI_JUSTIFCODFAC1");
				String[] codigos2 = getValores(paramsMulti,"MULTI_JUSTIFCODFAC2");
				String[] numsrcf = getValores(paramsMulti,"MULTI_JUSTIFNUMRCF");
				String[] descripciones = getValores(paramsMulti,"MULTI_JUSTIFDESCRIP");
				String[] importes = getValores(paramsMulti,"MULTI_JUSTIFIMPORTE");
				
				if(importes != null && StringUtils.isNotEmpty(importes[0])) {
					
					BigDecimal sumImportes = new BigDecimal(0);
					List<Justificante> documentos = new ArrayList<Justificante>();
					for(int i=0;i<importes.length;i++) {			
						Justificante justificante = new Justificante();
							
						// All five justificante arrays must have an entry for each importe row.
						justificante.setCodigo1(codigos1[i]);
						justificante.setCodigo2(codigos2[i]);
						justificante.setNumeroRCF(numsrcf[i]);
						justificante.setDescripcion(descripciones[i]);
						justificante.setImporte(fnum.desFormateaImporte(importes[i]).replace(',','.'));
						
						documentos.add(justificante);
						
						//Totalizamos los justificantes
						String importe = fnum.desFormateaImporte(importes[i]).replace(',','.');					
						BigDecimal bDimporte = new BigDecimal(importe);
						sumImportes = sumImportes.add(bDimporte);
					}
					justificantes.setDocumentos(documentos);
					propuesta.setJustificantes(justificantes);
					
					String totalJus = fnum.formateaImporte(sumImportes.setScale(2, BigDecimal.ROUND_HALF_UP).toString().replace('.',','),2);
					String totalJusLetras = fnum.eurosAletras(sumImportes);
					
					Total totalJustificantes = new Total();
					totalJustificantes.setCantidad(totalJusLetras);
					totalJustificantes.setImporte(totalJus);
					// The justificantes total is computed in the same way as the other blocks and
					// is stored in totaljust.
					propuesta.setTotaljust(totalJustificantes);
				}
			}
			
			//Se trata el bloque de las firmas 					
			
			Firmas firmas = new Firmas();
			
			//Firma de la Propuesta
			if(paramsMulti!=null && paramsMulti.containsKey("CARGOPROPUESTO")) {
				
				// Each signature block needs exactly-indexed values 0 to 4 for both the cargo key
				// and the matching name key. Fewer than five values, or a missing name key, throws
				// and fails the whole method.
				FirmaProp firma = new FirmaProp();
				// The date comes from the single-valued map, even though the block's presence is
				// decided by the multi-valued map.
				firma.setFecha(getValor(paramsUni,"FECPROPU"));
				
				Cargo cargo = new Cargo();
				cargo.setLinea1(getValores(paramsMulti,"CARGOPROPUESTO")[0]);
				cargo.setLinea2(getValores(paramsMulti,"CARGOPROPUESTO")[1]);
				cargo.setLinea3(getValores(paramsMulti,"CARGOPROPUESTO")[2]);
				cargo.setLinea4(getValores(paramsMulti,"CARGOPROPUESTO")[3]);
				cargo.setLinea5(getValores(paramsMulti,"CARGOPROPUESTO")[4]);
				firma.setCargo(cargo);
				
				Nombre nombre = new Nombre();
				nombre.setLinea1(getValores(paramsMulti,"FIRMAPROPUESTO")[0]);
				nombre.setLinea2(getValores(paramsMulti,"FIRMAPROPUESTO")[1]);
				nombre.setLinea3(getValores(paramsMulti,"FIRMAPROPUESTO")[2]);
				nombre.setLinea4(getValores(paramsMulti,"FIRMAPROPUESTO")[3]);
				nombre.setLinea5(getValores(paramsMulti,"FIRMAPROPUESTO")[4]);
				firma.setNombre(nombre);
				
				firmas.setFirmaprop(firma);
			}
			
			//Firma de la Intervención			
			if(paramsMulti!=null && paramsMulti.containsKey("CARGOINTERV")) {
				// The intervención signature follows the same five-line rule, using CARGOINTERV,
				// FIRMAINTERV and FECINTER.
				FirmaInterv firma = new FirmaInterv();
				firma.setFecha(getValor(paramsUni,"FECINTER"));
				
				Cargo cargo = new Cargo();
				cargo.setLinea1(getValores(paramsMulti,"CARGOINTERV")[0]);
				cargo.setLinea2(getValores(paramsMulti,"CARGOINTERV")[1]);
				cargo.setLinea3(getValores(paramsMulti,"CARGOINTERV")[2]);
				cargo.setLinea4(getValores(paramsMulti,"CARGOINTERV")[3]);
				cargo.setLinea5(getValores(paramsMulti,"CARGOINTERV")[4]);
				firma.setCargo(cargo);
				
				Nombre nombre = new Nombre();
				nombre.setLinea1(getValores(paramsMulti,"FIRMAINTERV")[0]);
				nombre.setLinea2(getValores(paramsMulti,"FIRMAINTERV")[1]);
				nombre.setLinea3(getValores(paramsMulti,"FIRMAINTERV")[2]);
				nombre.setLinea4(getValores(paramsMulti,"FIRMAINTERV")[3]);
				nombre.setLinea5(getValores(paramsMulti,"FIRMAINTERV")[4]);
				firma.setNombre(nombre);
				
				firmas.setFirmainterv(firma);
			}
			
			//Firma Autorización
			if(paramsMulti!=null && paramsMulti.containsKey("CARGOAUTORIZ")) {				
				// The autorización signature follows the same five-line rule, using CARGOAUTORIZ,
				// FIRMAAUTORIZ and FECAUTOR.
				FirmaAut firma = new FirmaAut();
				firma.setFecha(getValor(paramsUni,"FECAUTOR"));
				
				Cargo cargo = new Cargo();
				cargo.setLinea1(getValores(paramsMulti,"CARGOAUTORIZ")[0]);
				cargo.setLinea2(getValores(paramsMulti,"CARGOAUTORIZ")[1]);
				cargo.setLinea3(getValores(paramsMulti,"CARGOAUTORIZ")[2]);
				cargo.setLinea4(getValores(paramsMulti,"CARGOAUTORIZ")[3]);
				cargo.setLinea5(getValores(paramsMulti,"CARGOAUTORIZ")[4]);
				firma.setCargo(cargo);
				
				Nombre nombre = new Nombre();
				nombre.setLinea1(getValores(paramsMulti,"FIRMAAUTORIZ")[0]);
				nombre.setLinea2(getValores(paramsMulti,"FIRMAAUTORIZ")[1]);
				nombre.setLinea3(getValores(paramsMulti,"FIRMAAUTORIZ")[2]);
				nombre.setLinea4(getValores(paramsMulti,"FIRMAAUTORIZ")[3]);
				nombre.setLinea5(getValores(paramsMulti,"FIRMAAUTORIZ")[4]);
				firma.setNombre(nombre);
				
				firmas.setFirmaaut(firma);
			}
			
			// A Firmas element is attached only when at least one of the three signatures was
			// built.
			if(firmas!=null && (firmas.getFirmaprop()!=null || firmas.getFirmainterv()!=null || firmas.getFirmaaut()!=null)) {
				propuesta.setFirmas(firmas);
			}
					
		
			return propuesta;
		}
		catch (Exception e) {
			// Any exception during the build is wrapped as GDOC.FUN.DOC.002, so a partly filled
			// propuesta is never returned.
			throw new ExcepcionFuncional("GDOC.FUN.DOC.002", getClass().getName(), "guardarDatosPropuestas", e, "");
		}
	}
	
	/**
	 * Only ASCII A to Z and a to z count as letters; for example, 'ñ' and 'á' return false.
	 */
	public boolean es_Letra(char Caracter){
	      if( (Caracter>='A' && Caracter<='Z') ||
	        (Caracter>='a' && Caracter<='z') ){
	       return true;
	      }else{
	       return false;
	      }
	  }
	  /*
	   * este metodo comprueba que sea un NumeroStr
	   * @param Caracter caracter free
	   */
	  public boolean es_Digito(char Caracter){
	      // Only ASCII '0' to '9' count as digits.
	      if(Caracter>='0' && Caracter<='9'){
	       return true;
	      }else{
	       return false;
	      }
	  }
	  /*PARA PRUEBAS */

	
	
	public static void main(String[] args ) {
		TODocumentoEdicion toDoc;
		char linea; 
		
		
		try
		{
			toDoc = new TODocumentoEdicion();
		    StringBuffer contenido = new StringBuffer("");
			FileInputStream miStream = new FileInputStream( "D:/prueba.tcn" );
			File fichero = new File("D:/prueba.tcn");
			
			// Runs once per byte of the file length. Each read() byte is cast to one char, so a
			// multi-byte character becomes several chars.
			for(int i = 0; i<fichero.length(); i++) {
				linea = (char)miStream.read();
				contenido.append((char)linea);
			}
			
			toDoc.setStrIdDocumento("");
			// getBytes encodes with the platform default charset, which
			// modificarDocumentoPlantilla then uses again to decode.
			toDoc.setDocumento(contenido.toString().getBytes());
			
			GestionDocumentoNoTelconNegocio gesDoc= new GestionDocumentoNoTelconNegocio();
			
			// The returned Propuesta is discarded; any exception ends in the empty catch below.
			gesDoc.modificarDocumentoPlantilla(toDoc,"");

			
		}
		catch(Exception e){
			
		}
		
	}

	

}

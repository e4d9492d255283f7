/*
 * Turns a fixed-column text document, read as WINDOWS-1252, into a filled PDF form followed by
 * annex pages. transformar reads the header (COE, NID, document type) and maps each later line's
 * field code through GestorCfg to a parameter name. Single values go into one Hashtable;
 * row-numbered groups are joined by the TelconHandler into one string per row and go into another.
 * The X.PG.DIV.1 and X.PG.DIV.X types go to crearDocumentoImprimirPagosDiv instead. convertir then
 * fills the main template's AcroFields, stamps the same header on every page it opens through
 * cargarDatosCabecera, and splits long tables into fixed-size annex pages whose bytes are queued
 * in integer-keyed maps and joined after the main page. All methods of an instance share the
 * camposCodIgae map and the tratAP handler, whose discount total is read back between calls.
 */
package ip2.gdoc.transformacion.transform.tcn.pdf.impl;

import com.lowagie.text.DocumentException;
import com.lowagie.text.pdf.AcroFields;
import com.lowagie.text.pdf.PdfReader;
import com.lowagie.text.pdf.PdfStamper;

import ip2.gdoc.core.configuracion.GestorCfg;
import ip2.gdoc.core.configuracion.jaxb.visor.DIGAE;
import ip2.gdoc.core.configuracion.jaxb.visor.FilaDocumentos;
import ip2.gdoc.core.excepciones.GestorDocException;
import ip2.gdoc.core.utilidades.CaracteresUtils;
import ip2.gdoc.core.utilidades.EncodingUtils;
import ip2.gdoc.core.utilidades.NumeroUtils;
import ip2.gdoc.core.utilidades.PdfUtils;
import ip2.gdoc.transformacion.transform.Transformer;
import ip2.gdoc.transformacion.transform.tcn.pdf.handlers.DocumentosP9Handler;
import ip2.gdoc.transformacion.transform.tcn.pdf.handlers.TelconHandler;

import java.io.BufferedReader;
import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStreamReader;
import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Enumeration;
import java.util.HashMap;
import java.util.Hashtable;
import java.util.List;

import org.apache.commons.io.IOUtils;
import org.apache.commons.lang.ArrayUtils;
import org.apache.commons.lang3.StringUtils;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * Implements Transformer. One instance holds the mutable camposCodIgae map and the tratAP handler,
 * so every call made on the same instance reads and writes that shared state.
 */
public class TransformTcn implements Transformer {

	private static final Logger log = LoggerFactory.getLogger(TransformTcn.class);

	/**
	 * Maps parameter names to form field codes. convertir reassigns it from
	 * GestorCfg.getCamposCodIgae() at its start, and cargarDatosCabecera does the same on each
	 * call, so lookups read the configured table rather than the empty one created here.
	 */
	private Hashtable camposCodIgae = new Hashtable();

	/**
	 * Writes row-level fields onto whichever AcroFields it is given and returns running totals,
	 * which callers start from "0,00". It also keeps a discount total, read through
	 * getImpTotDescuentos, that the DESCUENTOS code hands back in as the starting amount for each
	 * row.
	 */
	private TelconHandler tratAP = new TelconHandler();

	/**
	 * Calls GestorCfg.getInstance() only for its effect. The returned object is discarded, and a
	 * GestorDocException raised there escapes the constructor.
	 */
	public TransformTcn() throws GestorDocException {
		GestorCfg.getInstance();
	}

	/**
	 * Searches the whole text, ignoring case, for the literal markers "0005   RDI#$" or "0005
	 * RDR#$". A null text gives false, because containsIgnoreCase returns false for null.
	 */
	public boolean isDocRDI(String docTelcon) {
		return StringUtils.containsIgnoreCase(docTelcon, "0005   RDI#$") || StringUtils.containsIgnoreCase(docTelcon, "0005   RDR#$");
	}

	/**
	 * Same search as isDocRDI, using the ACI and ACR markers. convertir uses the combined test to
	 * choose the output-tax variant for indirect taxes and to copy IMPTOTAP and IMPTOTCC into 0074
	 * and 0073.
	 */
	public boolean isDocACI(String docTelcon) {
		return StringUtils.containsIgnoreCase(docTelcon, "0005   ACI#$") || StringUtils.containsIgnoreCase(docTelcon, "0005   ACR#$");
	}

	public boolean isDocRDI_ACI(String docTelcon) {
		return isDocACI(docTelcon) || isDocRDI(docTelcon);
	}

	/**
	 * True when 0073 or its alias IMPTOTCC is a key, and 0074 or its alias IMPTOTAP is also a key.
	 * Example: keys IMPTOTCC and 0074 give true; IMPTOTCC alone gives false.
	 */
	public boolean isDocRDI_ACI_Nuevo(String docTelcon, Hashtable parametrosSimples) {
		String[] slParametrosNuevos = { "0073", "0074" };
		String[] slParametrosAliasNuevos = { "IMPTOTCC", "IMPTOTAP" };

		return ficheroTieneParametros(slParametrosNuevos, slParametrosAliasNuevos, parametrosSimples);

	}

	/**
	 * Returns false at the first index whose code, and whose alias if one is given, are both
	 * missing from parametrosSimples. Otherwise it returns true, and an empty slParametros also
	 * gives true. A non-null slParametrosAlias is indexed with the same i, so it must be at least
	 * as long as slParametros.
	 */
	public boolean ficheroTieneParametros(String[] slParametros, String[] slParametrosAlias, Hashtable parametrosSimples) {
		String sParametro = "";
		String sParametroAlias = "";
		boolean bAlias = slParametrosAlias != null;

		for (int i = 0; i < slParametros.length; i++) {
			sParametro = slParametros[i];

			// A blank alias means only the code is checked. This gives the same result as passing
			// no alias array.
			if (bAlias && !slParametrosAlias[i].trim().equals("")) {
				sParametroAlias = slParametrosAlias[i];

				if (!parametrosSimples.containsKey(sParametro) &&
				!parametrosSimples.containsKey(sParametroAlias)) {
					return false;
				}
			} else if (!parametrosSimples.containsKey(sParametro)) {
				return false;
			}
		}

		return true;
	}


	/**
	 * Builds the output PDF. P9 types are delegated. For all other types the main template is
	 * filled from the simple parameters, then each multiple parameter is written on the main form
	 * or on annex pages, then the RCF and epigraph annexes are made. The pages are joined in this
	 * order: main form, listaAnexos by key, observation annexes, error annexes. Any exception,
	 * including a missing template, is rethrown as GestorDocException.
	 */
	public byte[] convertir(String docTelcon, Hashtable parametrosSimples, Hashtable parametrosMultiples) throws GestorDocException {
		List epigrafes = null;
		String tituloDocumento = "";
		boolean anexoInfAd = false, anexoPMP = false, anexoDatAd = false, ingresos = false;
		PdfReader reader = null;
		PdfReader readerInfAd = null;
		PdfReader readerPMP = null;
		PdfReader readerDatAd = null;
		PdfStamper stamp = null;
		PdfStamper stampInfAd = null;
		PdfStamper stampPMP = null;
		PdfStamper stampDatAd = null;
		PdfStamper stampAnexo = null;
		AcroFields form = null;
		AcroFields formInfAd = null;
		AcroFields formPMP = null;
		AcroFields formDatAd = null;
		// Each buffer holds one annex page at a time. The page's stamper is closed, the bytes are
		// copied into a list map, and the buffer is reset before the next page is stamped into it.
		ByteArrayOutputStream baosForm = new ByteArrayOutputStream();
		ByteArrayOutputStream baosDatAd = new ByteArrayOutputStream();
		ByteArrayOutputStream baosInfAd = new ByteArrayOutputStream();
		ByteArrayOutputStream baosAnexo = new ByteArrayOutputStream();
		ByteArrayOutputStream baosAnexoApli = new ByteArrayOutputStream();
		ByteArrayOutputStream baosAnexoApliDev = new ByteArrayOutputStream();
		ByteArrayOutputStream baosAnexoAnualidades = new ByteArrayOutputStream();
		ByteArrayOutputStream baosAnexoApliRea = new ByteArrayOutputStream();
		ByteArrayOutputStream baosAnexoDes = new ByteArrayOutputStream();
		ByteArrayOutputStream baosAnexoDistriACF = new ByteArrayOutputStream();
		ByteArrayOutputStream baosAnexoDistriAOG = new ByteArrayOutputStream();
		ByteArrayOutputStream baosAnexoObs401 = new ByteArrayOutputStream();
		ByteArrayOutputStream baosAnexoObs495 = new ByteArrayOutputStream();
		ByteArrayOutputStream baosAnexoCPJ = new ByteArrayOutputStream();
		ByteArrayOutputStream baosPMP = new ByteArrayOutputStream();
		// Keys must run 0, 1, 2 with no gaps, because the joins at the end loop x from 0 to
		// size()-1 and look each key up. numAnexos supplies the next key for listaAnexos.
		HashMap<Integer, byte[]> listaAnexos = new HashMap<Integer, byte[]>();
		HashMap<Integer, byte[]> listaAnexosObs = new HashMap<Integer, byte[]>();
		// Filled by the ERRCONTABLES branch, or by generarAnexoErrCont for P9 types. Both number
		// their pages from key 0.
		HashMap<Integer, byte[]> listaAnexosErr = new HashMap<Integer, byte[]>();
		int numAnexos = 0;
		// The type code and the main template path are both derived from the raw text by
		// TelconHandler. Every later template choice also passes docTelcon to TelconHandler.
		String codTpDoc = TelconHandler.obtenerCodTipoDoc(docTelcon);
		String formularioPrincipal = TelconHandler.obtenerFormularioPrincipal(docTelcon);
		// Set once the TB0041 description of the operation type has been placed, so later
		// parameters routed to the information annex do not write it onto the main form again.
		boolean b0041 = false;

		// Set only by a non-blank value for field code 0210. With tieneOperacionesDevengadas it
		// decides whether an empty accrued-operations annex is drawn and whether other multiple
		// parameters are held back until such an annex exists.
		Boolean contenidoOperacionesDevengadas = false;
		// Holds the checkbox field name (TXT0210-1 or TXT0210-0) and its mark "X", so that every
		// accrued-operations annex page can repeat the indicator.
		String fieldINDDEV="";
		String valorINDDEV="";
		
		try {
			// Reloaded on each call, because cargarDatosCabecera also reassigns this field.
			camposCodIgae = GestorCfg.getCamposCodIgae();

			// P9 types build only the error-annex pages here and hand everything else to
			// DocumentosP9Handler. None of the main-form code below runs for them.
			if (codTpDoc.equals("P.XX.XXX.9")) {
				DocumentosP9Handler tratP9 = new DocumentosP9Handler();
				// baosAnexoObs495 is lent to generarAnexoErrCont, which stamps each page into it
				// and resets it after copying the bytes out.
				listaAnexosErr = generarAnexoErrCont(parametrosSimples, parametrosMultiples, docTelcon, baosAnexoObs495);
				return tratP9.obtenerDocP9(formularioPrincipal, parametrosSimples, parametrosMultiples, listaAnexosErr);
			} else {
				try {
					// The template path is resolved with Class.getResourceAsStream. Any failure is
					// replaced by a message naming the type code, and the outer catch wraps that
					// message again.
					reader = PdfUtils.createReader(this.getClass().getResourceAsStream(formularioPrincipal));
				} catch (Exception e) {
					throw new Exception("No existe plantilla pdf para el tipo de documento: " + codTpDoc);
				}

				// Everything stamped through form stays in memory until this stamper is closed
				// near the end. Only then does baosForm hold the finished main page.
				stamp = new PdfStamper(reader, baosForm);
				form = stamp.getAcroFields();

				// The header is written first, then the phase in TXT0002, then amounts in words
				// and combo descriptions. The parameter loop below runs afterwards and can
				// overwrite any of these fields.
				cargarDatosCabecera(form, codTpDoc, parametrosSimples, parametrosMultiples, formularioPrincipal);
				form.setField("TXT0002", TelconHandler.obtenerFase(docTelcon));

				tratamientoImportes(parametrosSimples, form);
				tratamientoCombos(parametrosSimples, form);

				// Hashtable.keys() has no defined order. When two keys write the same field, such
				// as the operation type fields 0041 and TXT0041, the key enumerated last sets the
				// final content.
				Enumeration listaParametrosSimples = parametrosSimples.keys();
				while (listaParametrosSimples.hasMoreElements())
				{
					String parametro = (String) listaParametrosSimples.nextElement();
					// Trimmed again here, because the stored text keeps the spaces of its column.
					String valorParametro = parametrosSimples.get(parametro).toString().trim();
					// Keys that start with IMP or contain TOT are formatted as amounts with two
					// decimals. Every key must be at least three characters long, or substring
					// throws and the whole conversion fails.
					if (parametro.substring(0,3).equalsIgnoreCase("IMP") || parametro.trim().toUpperCase().contains("TOT"))
						valorParametro = NumeroUtils.formateaImporte(valorParametro, 2);

					String codIGAE;
					// NID and COE are not looked up. Any other key must be present in
					// camposCodIgae: a missing key makes get return null and toString throw.
					if (parametro.equalsIgnoreCase("NID"))
						codIGAE = "NID";
					else if (parametro.equalsIgnoreCase("COE"))
						codIGAE = "COE";
					else
						codIGAE = camposCodIgae.get(parametro).toString();

					// Operation link codes have their dots removed before formateaOperacionEnlace,
					// so a value that is already formatted is reformatted from its text without
					// dots.
					if (codIGAE.equalsIgnoreCase("0006") ||
							codIGAE.equalsIgnoreCase("0076") ||
							codIGAE.equalsIgnoreCase("0117") ||
							codIGAE.equalsIgnoreCase("0502") ||
							codIGAE.equalsIgnoreCase("0503") ||
							codIGAE.equalsIgnoreCase("0111"))
					{
						if (valorParametro.contains("."))
							valorParametro = StringUtils.replace(valorParametro, ".", "");
						valorParametro = NumeroUtils.formateaOperacionEnlace(valorParametro);
					}

					// Code 0110 drops dots and hyphens before formateaNCIS.
					if (codIGAE.equalsIgnoreCase("0110"))
					{
						if (valorParametro.contains("."))
							valorParametro = StringUtils.replace(valorParametro, ".", "");
						if (valorParametro.contains("-"))
							valorParametro = StringUtils.replace(valorParametro, "-", "");
						valorParametro = NumeroUtils.formateaNCIS(valorParametro);
					}

					// Project codes are reformatted by NumeroUtils.formateaCodigoProyecto with no
					// other cleaning.
					if (codIGAE.equalsIgnoreCase("0037") ||
							codIGAE.equalsIgnoreCase("0082") ||
							codIGAE.equalsIgnoreCase("0085"))
					{
						valorParametro = NumeroUtils.formateaCodigoProyecto(valorParametro);
					}

					// These flag codes become "S" only for "1". Any other value, including an
					// empty one, becomes "N".
					if (codIGAE.equalsIgnoreCase("0308") ||
							codIGAE.equalsIgnoreCase("0307") ||
							codIGAE.equalsIgnoreCase("0309") ||
							codIGAE.equalsIgnoreCase("0062"))
					{
						if (valorParametro != null && !valorParametro.equalsIgnoreCase(""))
						{
							if (valorParametro.equalsIgnoreCase("1"))
								valorParametro="S";
							else
								valorParametro="N";
						}
						else
							valorParametro="N";
					}

					// A non-empty value turns code 0106 into a checkbox per option: value "2"
					// writes "X" into field 0106_2. An empty value keeps field 0106 with empty
					// text.
					if (codIGAE.equalsIgnoreCase("0106"))
					{
						if (valorParametro != null && !valorParametro.equalsIgnoreCase(""))
						{
							codIGAE = "0106_"+valorParametro;
							valorParametro="X";
						}
					}

					// Same checkbox pattern joined with a hyphen: value "A" for 0376 writes "X"
					// into field 0376-A.
					if (codIGAE.equalsIgnoreCase("0376")||
							codIGAE.equalsIgnoreCase("0152")||
							codIGAE.equalsIgnoreCase("0048"))
					{
						if (valorParametro != null && !valorParametro.equalsIgnoreCase(""))
						{
							codIGAE = codIGAE+"-"+valorParametro;
							valorParametro="X";
						}
					}

					// Code 0210 selects TXT0210-1 for "S" and TXT0210-0 for any other non-blank
					// value, marks it "X", and records both for the accrued-operations annex. A
					// blank value leaves the flag false.
					if (codIGAE.equalsIgnoreCase("0210")) {
						if (StringUtils.isNotBlank(valorParametro)){
							String valorTraducidoParaCampo = "S".equals( valorParametro ) ? "1" : "0";
							codIGAE = "TXT0210-"+valorTraducidoParaCampo;
							valorParametro="X";
							fieldINDDEV = codIGAE;
							valorINDDEV = valorParametro;
							contenidoOperacionesDevengadas = true;
						}
					}

					// For 0141 and 0142, "S" becomes "X" and any other non-empty value is blanked.
					// An empty value stays empty.
					if (codIGAE.equalsIgnoreCase("0141")||
							codIGAE.equalsIgnoreCase("0142"))
					{
						if (valorParametro != null && !valorParametro.equalsIgnoreCase(""))
						{
							if (valorParametro.equalsIgnoreCase("S"))
								valorParametro="X";
							else
								valorParametro="";
						}
					}
					// Code 0113 follows the same rule, using "1" as the marking value.
					if (codIGAE.equalsIgnoreCase("0113"))
					{
						if (valorParametro != null && !valorParametro.equalsIgnoreCase(""))
						{
							if (valorParametro.equalsIgnoreCase("1"))
								valorParametro="X";
							else
								valorParametro="";
						}
					}

					// Code 0176 is padded with spaces to 15 characters and split into groups of 5,
					// 4 and the rest: "123456789012345" becomes "12345 6789 012345". Longer values
					// keep their extra characters in the last group.
					if (codIGAE.equalsIgnoreCase("0176"))
					{
						for (int i=valorParametro.length();i<15;i++) {
							valorParametro = valorParametro + " ";
						}
						valorParametro = valorParametro.substring(0, 5) + " " +
								valorParametro.substring(5, 9) + " " +
								valorParametro.substring(9);
					}

					// Codes 0305 and 0306 are padded to 20 characters and split after the seventh:
					// "ABCDEFGHIJ" becomes "ABCDEFG HIJ" followed by the padding spaces.
					if (codIGAE.equalsIgnoreCase("0305")||
							codIGAE.equalsIgnoreCase("0306"))
					{
						for (int i=valorParametro.length();i<20;i++){
							valorParametro = valorParametro + " ";
						}
						valorParametro = valorParametro.substring(0, 7) + " " +
								valorParametro.substring(7);
					}

					// Code 0166 is split into groups of 5, 8 and the rest only when it is longer
					// than five characters, so values of 6 to 12 characters make substring(5, 13)
					// throw. "ABCDEFGHIJKLMN" becomes "ABCDE FGHIJKLM N".
					if (codIGAE.equalsIgnoreCase("0166")){
						if (valorParametro.length()>5){
							valorParametro = valorParametro.substring(0, 5) + " " +
									valorParametro.substring(5, 13) + " " +
									valorParametro.substring(13);
						}
					}

					// Code 0198 gets the same dot removal and link formatting as the operation
					// link codes above.
					if (codIGAE.equalsIgnoreCase("0198"))
					{
						if (valorParametro.contains("."))
							valorParametro = StringUtils.replace(valorParametro, ".", "");
						valorParametro = NumeroUtils.formateaOperacionEnlace(valorParametro);
					}

					// Keys known to camposCodIgae are placed by their field code. The named table
					// handlers further down are in the branch for keys absent from the map.
					if (camposCodIgae.containsKey(parametro))
					{
						// The first character of the type code selects the annex: groups 1, 3, 4
						// and 8 use the additional-data annex, and every other group uses the
						// information annex.
						String grupoTipoDocumento = codTpDoc.substring(0, 1);

						if ("1".equals(grupoTipoDocumento) || "3".equals(grupoTipoDocumento)
								|| "4".equals(grupoTipoDocumento) || "8".equals(grupoTipoDocumento))
						{
							// TelconHandler decides, per parameter, whether it belongs on the
							// additional-data annex. The first such parameter opens that template
							// and later ones write into the same form. That form is closed and
							// appended at the end, unless the INGRESOS branch took it over.
							if (TelconHandler.abrirAnexoDatosAdicionales(docTelcon, parametro))
							{
								if (!anexoDatAd)
								{
									anexoDatAd = true;
									readerDatAd = PdfUtils.createReader(this.getClass().getResourceAsStream(TelconHandler.obtenerAnexoDatosAdicionales(docTelcon)));
									stampDatAd = PdfUtils.createStamper(readerDatAd, baosDatAd);
									formDatAd = stampDatAd.getAcroFields();

									// OFICON and SIGNO go into 0001 and 0004 before the header is
									// stamped. cargarDatosCabecera then rewrites 0001 when OFICON
									// is non-empty and, for accounting types, rewrites 0004 with
									// the computed sign.
									formDatAd.setField("0001", (parametrosSimples.get("OFICON")!=null?parametrosSimples.get("OFICON").toString():""));
									formDatAd.setField("0004", (parametrosSimples.get("SIGNO")!=null?parametrosSimples.get("SIGNO").toString():""));
									cargarDatosCabecera(formDatAd, codTpDoc, parametrosSimples, parametrosMultiples, TelconHandler.obtenerAnexoDatosAdicionales(docTelcon));
								}
								formDatAd.setField(codIGAE, valorParametro);
							} else {
								form.setField(codIGAE, valorParametro);
							}
						} else {
							// The information annex is also opened on first use. The first routed
							// parameter fills the proposal, authorisation and intervention dates,
							// sets the TXTINTERVENIDO label when FECINTER exists, and copies
							// NUMPRC into 0353.
							if (TelconHandler.abrirAnexoInfoAdicional(docTelcon, parametro))
							{
								if (!anexoInfAd)
								{
									anexoInfAd = true;
									readerInfAd = PdfUtils.createReader(this.getClass().getResourceAsStream(TelconHandler.obtenerAnexoInfoAdicional(docTelcon)));
									stampInfAd = PdfUtils.createStamper(readerInfAd, baosInfAd);
									formInfAd = stampInfAd.getAcroFields();

									formInfAd.setField("0001", (parametrosSimples.get("OFICON")!=null?parametrosSimples.get("OFICON").toString():""));
									formInfAd.setField("0004", (parametrosSimples.get("SIGNO")!=null?parametrosSimples.get("SIGNO").toString():""));
									formInfAd.setField("0173", (parametrosSimples.get("FECPROPU")!=null?parametrosSimples.get("FECPROPU").toString():""));
									formInfAd.setField("0174", (parametrosSimples.get("FECAUTOR")!=null?parametrosSimples.get("FECAUTOR").toString():""));
									formInfAd.setField("0175", (parametrosSimples.get("FECINTER")!=null?parametrosSimples.get("FECINTER").toString():""));
									formInfAd.setField("TXTINTERVENIDO", (parametrosSimples.get("FECINTER")!=null?"Intervenido":""));
									formInfAd.setField("0353", (parametrosSimples.get("NUMPRC")!=null?parametrosSimples.get("NUMPRC").toString():""));

									cargarDatosCabecera(formInfAd, codTpDoc, parametrosSimples, parametrosMultiples, TelconHandler.obtenerAnexoInfoAdicional(docTelcon));
								}

								// Rewritten for every parameter routed to the information annex.
								// The TB0223 description of CODSISADJ is the same each time.
								if (parametrosSimples.containsKey("CODSISADJ")) {
									String desc = GestorCfg.obtenerDescripcionCombo("TB0223", parametrosSimples.get("CODSISADJ").toString());
									formInfAd.setField("TXT0223", desc);
								}


								// For NORAPLB or FIND, the operation type moves to fields 0041 and
								// TXT0041 of the information annex and is blanked on the main
								// form. b0041 then stops the default branch from writing it again.
								if (parametro.equals("NORAPLB") || parametro.equals("FIND"))
								{
									formInfAd.setField(codIGAE, valorParametro);
									if (parametrosSimples.containsKey("CODTPOP")) {
										formInfAd.setField("0041", parametrosSimples.get("CODTPOP").toString());
										String desc = GestorCfg.obtenerDescripcionCombo("TB0041", parametrosSimples.get("CODTPOP").toString());
										formInfAd.setField("TXT0041", desc);
										b0041 = true;
										form.setField("0041", "");
										form.setField("TXT0041", "");
									}
								} else if (parametro.equals("CODSISADJ") || parametro.equals("INDREGARM")
										|| parametro.equals("INDCTOMEN")	|| parametro.equals("CODTPEXPCON")) {
									// The adjudication-related parameters put the operation type
									// into the 0041bis pair instead, with the same blanking on the
									// main form.
									formInfAd.setField(codIGAE, valorParametro);

									if (parametrosSimples.containsKey("CODTPOP")) {
										formInfAd.setField("0041bis", parametrosSimples.get("CODTPOP").toString());
										String desc = GestorCfg.obtenerDescripcionCombo("TB0041", parametrosSimples.get("CODTPOP").toString());
										formInfAd.setField("TXT0041bis", desc);
										b0041 = true;
										form.setField("0041", "");
										form.setField("TXT0041", "");
									}
								} else {
									// Other routed parameters go on the annex, and also on the
									// main form for P_XX_XXX_7 templates. Until b0041 is set, a
									// present CODTPOP also puts this parameter's value on the main
									// form, with the TB0041 description in TXT0041.
									formInfAd.setField(codIGAE, valorParametro);
									if (formularioPrincipal.contains("P_XX_XXX_7")) {
										form.setField(codIGAE, valorParametro);
									}

									if (b0041 == false)
									{
										if (parametrosSimples.containsKey("CODTPOP")) {
											form.setField(codIGAE, valorParametro);
											String desc = GestorCfg.obtenerDescripcionCombo("TB0041", parametrosSimples.get("CODTPOP").toString());
											form.setField("TXT0041", desc);
											b0041 = true;
										}
									}
								}
							} else {
								// CODTPOP kept on the main form writes its code and its TB0041
								// description.
								if (parametro.equals("CODTPOP")){
									form.setField(codIGAE, valorParametro);
									String desc = GestorCfg.obtenerDescripcionCombo("TB0041", parametrosSimples.get("CODTPOP").toString());
									form.setField("TXT0041", desc);
								} else {
									form.setField(codIGAE, valorParametro);
								}
							}
						}
					} else {
						// Single-row versions of the table parameters. Each handler writes row 001
						// starting from a total of "0,00", and the returned total is formatted
						// into the sum field of that table.
						if (parametro.equals("APLIPRE"))
						{
							String impApliTot;

							// M.DT.TRA.X rows use the guardarApliPre6 layout. Types containing
							// 2.00.413 or 2.00.414 use the OD variant for accrued applications.
							if (!codTpDoc.equals("M.DT.TRA.X")) {
								impApliTot = tratAP.guardarApliPre(form, valorParametro, "001", "0,00");
							} else {
								impApliTot = tratAP.guardarApliPre6(form, valorParametro, "001", "0,00");
							}

							form.setField("ST0016", NumeroUtils.formateaImporte(impApliTot, 2));
						} else if (parametro.equals("APLIPREDEV")){
							String impApliTot;

							if (!codTpDoc.contains("2.00.413") && !codTpDoc.contains("2.00.414")) {
								impApliTot = tratAP.guardarApliPreDev(form, valorParametro, "001", "0,00");
							} else {
								impApliTot = tratAP.guardarApliPreDevOD(form, valorParametro, "001", "0,00");
							}
							// ST0219 receives the accrued-applications total, formatted with two
							// decimals.
							form.setField("ST0219", NumeroUtils.formateaImporte(impApliTot, 2));

						} else if (parametro.equals("TRASPASOS"))
							tratAP.guardarTraspasos(form, valorParametro, "001");
						else if (parametro.equals("REINTEGROS"))
						{
							String impTotReint = tratAP.guardarReintegros(form, valorParametro, "001", "0,00");
							form.setField("ST0182", NumeroUtils.formateaImporte(impTotReint, 2));
						} else if (parametro.equals("ANUALIDADES"))
							tratAP.guardarAnualidades(form, valorParametro, "001");
						else if (parametro.equals("ANUALIDADESP6"))
							tratAP.guardarAnualidadesP6(form, valorParametro, "001");
						else if (parametro.equals("DESCUENTOS"))
						{
							// The discount handler keeps its own total, read back through
							// getImpTotDescuentos. Passing null means no overflow array is
							// collected.
							tratAP.guardarDescuentos(form, valorParametro, "001", null, "0,00");
							form.setField("ST0501", NumeroUtils.formateaImporte(tratAP.getImpTotDescuentos(), 2));
						} else if (parametro.equals("CAJPAGORD"))
							tratAP.guardarCajPagOrd(form, valorParametro, "001");
						else if (parametro.equals("IMPTOSINDIRECTOS"))
							tratAP.guardarImpuestosIndirectos(form, valorParametro, "001");
						else if (parametro.equals("INCCREDITOS"))
							tratAP.guardarIncCreditos(form, valorParametro, "001");
						else if (parametro.equals("CONCEPTOS"))
						{
							String impTotCon = tratAP.guardarConceptos(form, valorParametro, "001", "0,00");
							form.setField("ST0070", NumeroUtils.formateaImporte(impTotCon, 2));
						} else if (parametro.equals("ASTDIR"))
							tratAP.guardarAstDir(form, valorParametro, "001");
						else if (parametro.equals("APLIPRERASIG"))
							tratAP.guardarApliPreReasig(form, valorParametro, "001");
						else if (parametro.equals("APLIPRERASIGDA"))
							tratAP.guardarApliPreReasigD(form, valorParametro, "001");
						else if (parametro.equals("OBSCONTABLES"))
						{
							// The value's first character is dropped, and the text goes into the
							// field configured for OBS or ERRCON.
							codIGAE = camposCodIgae.get("OBS").toString();
							form.setField(codIGAE, valorParametro.substring(1));
						} else if (parametro.equals("ERRCONTABLES")) {
							codIGAE = camposCodIgae.get("ERRCON").toString();
							form.setField(codIGAE, valorParametro.substring(1));
						} else if (parametro.equals("AOGDIS")) {
							String impDisTot = tratAP.guardarOrigenGasto(form, valorParametro, "001", "0,00");
							form.setField("ST0501", NumeroUtils.formateaImporte(impDisTot, 2));
						} else if (parametro.equals("EPIGRAFE"))
							tratAP.guardarEpigrafes(form, valorParametro, "001");
						else if (parametro.equals("INGRESOS"))
						{
							String impIngTot = tratAP.guardarIngresos(form, valorParametro, "001", "0,00");
							form.setField("TXT0374", NumeroUtils.formateaImporte(impIngTot, 2));
						} else if (parametro.equals("INGRESOSCDD"))
						{
							String impIngTot = tratAP.guardarIngresosCDD(form, valorParametro, "001", "0,00");
							form.setField("TXT0393", NumeroUtils.formateaImporte(impIngTot, 2));
						} else if (parametro.equals("GFA"))
						{
							String impGFATot = tratAP.guardarGFA(form, valorParametro, "001", "0,00");
							form.setField("TOT0380", NumeroUtils.formateaImporte(impGFATot, 2));
						} else if (parametro.equals("AGEFIN"))
						{
							String impAgeFinTot = tratAP.guardarAgeFin(form, valorParametro, "001", "0,00");
							form.setField("TOT0384", NumeroUtils.formateaImporte(impAgeFinTot, 2));
						} else if (parametro.equals("DESGLOSES"))
							tratAP.guardarDesgloses(form, valorParametro, "001");
						else if (parametro.equals("NOMINTRDO") || parametro.equals("NOMCES"))
						{
							// Either name fills the DESINTRDO field. An empty value leaves the
							// field untouched, so the last key enumerated with a value wins.
							if (!valorParametro.equals(""))
							{
								codIGAE = camposCodIgae.get("DESINTRDO").toString();
								form.setField(codIGAE, valorParametro);
							}
						}
					}
				}


				// Second pass, over the grouped rows. Each key names a table whose value is an
				// array with one joined string per row. The rows are written on the main form or
				// paged onto annexes.
				Enumeration listaParametrosMultiples = parametrosMultiples.keys();
				// Makes the APLIPRERASIG and APLIPRERASIGDA keys run their shared branch only
				// once; whichever key comes first handles both tables.
				boolean bEntra = false;

				// True exactly when parametrosMultiples has an APLIPREDEV key.
				Boolean tieneOperacionesDevengadas = compruebaAnexoOperaciones( parametrosMultiples );

				// Both flags record that an accrued-operations annex has been queued. Either one
				// being true releases the keys that are held back.
				Boolean hemosPintadoAnexoOperacionesDevengadas = false;
				Boolean esPintadoDev = false;

				while (listaParametrosMultiples.hasMoreElements())
				{

					String parametroMultiple = listaParametrosMultiples.nextElement().toString();
					String[] valorParametroMultiple = (String[]) parametrosMultiples.get(parametroMultiple);


					// Anexo de operaciones devengadas vacío cuando se indica el campo pero no hay aplicaciones devengadas
					if (!tieneOperacionesDevengadas && contenidoOperacionesDevengadas
							&& !hemosPintadoAnexoOperacionesDevengadas &&
							(! codTpDoc.contains("2.00.413") && !codTpDoc.contains("2.00.414")))
					{

						boolean esEspecial = false;
						// Runs on the first key when the indicator is set but there are no accrued
						// rows. The annex carries only the header and the indicator checkbox, and
						// is queued ahead of every other annex from this loop. An empty
						// parametrosMultiples never enters the loop, so no such page is made.
						PdfReader readerAnexo = PdfUtils.createReader(this.getClass().getResourceAsStream(TelconHandler.obtenerAnexoAplicacionesDev(docTelcon)));
						stampAnexo = PdfUtils.createStamper(readerAnexo, baosAnexoApliDev);

						AcroFields formAnexo = stampAnexo.getAcroFields();
						cargarDatosCabecera(formAnexo, codTpDoc, parametrosSimples, parametrosMultiples, TelconHandler.obtenerAnexoAplicacionesDev(docTelcon));
						formAnexo.setField(fieldINDDEV, valorINDDEV);

						PdfUtils.closeStamper(stampAnexo);
						listaAnexos.put(numAnexos, baosAnexoApliDev.toByteArray());
						baosAnexoApliDev.reset();
						numAnexos++;
						hemosPintadoAnexoOperacionesDevengadas = true;
					}

					// Up to TelconHandler's maximum for this type, every row goes on the main form
					// and the total goes in ST0016. Beyond that maximum, rows are paged 20 per
					// page.
					if (parametroMultiple.equals("APLIPRE")) {
						String impTotApli = "0,00";
						int numMaximo = TelconHandler.numMaximoRegistrosApliPre(docTelcon);
						int numFila = 0;
						if (valorParametroMultiple.length <= numMaximo)
						{
							for (String aValorFichero : valorParametroMultiple) {
								// Row labels are zero-padded to three digits: 1 gives "001", 12
								// gives "012", and 100 stays "100". The same padding recurs in
								// every table below.
								String linea = Integer.toString(numFila + 1);
								if (linea.length() == 1) {
									linea = "00" + linea;
								}
								if (linea.length() == 2) {
									linea = "0" + linea;
								}
								if (!codTpDoc.equals("M.DT.TRA.X")) {
									impTotApli = tratAP.guardarApliPre(form,
											aValorFichero, linea,
											impTotApli);
								} else {
									impTotApli = tratAP.guardarApliPre6(form,
											aValorFichero, linea,
											impTotApli);
								}
								numFila++;
							}
							form.setField("ST0016", NumeroUtils.formateaImporte(
									impTotApli, 2));
						}
						else
						{
							// For the listed templates, the main form holds the first 20 rows and
							// esEspecial stops it from being queued as an annex. For all other
							// templates, every page, including the first, comes from the
							// applications annex template.
							numFila = 0;
							boolean esEspecial = false;
							AcroFields formAnexo;
							// En estos formularios la primera página de aplicaciones es el propio formulario principal
							if (formularioPrincipal.contains("2_00_000_CPG")
									|| formularioPrincipal.contains("2_00_030_MC")
									|| formularioPrincipal.contains("2_00_021_CPG")
									|| formularioPrincipal.contains("2_00_005_CPGC")
									|| formularioPrincipal.contains("2_00_102_RC")
									|| formularioPrincipal.contains("2_00_103_RC")
									|| formularioPrincipal.contains("2_00_020_MPG")
									|| formularioPrincipal.contains("2_00_411_PG")
									|| formularioPrincipal.contains("M_DT_TRA_X"))
							{
								formAnexo = form;
								esEspecial = true;
							}
							else
							{
								PdfReader readerAnexo = PdfUtils.createReader(this.getClass().getResourceAsStream(TelconHandler.obtenerAnexoAplicaciones(docTelcon)));
								stampAnexo = PdfUtils.createStamper(readerAnexo, baosAnexoApli);
								formAnexo = stampAnexo.getAcroFields();
								cargarDatosCabecera(formAnexo, codTpDoc, parametrosSimples, parametrosMultiples, TelconHandler.obtenerAnexoAplicaciones(docTelcon));
							}
							for (String aValorFichero : valorParametroMultiple)
							{
								// A page switch happens only when another row is waiting, so no
								// empty trailing page is made. ST0016 on each page gets the
								// running total so far, not that page's subtotal. Example with 45
								// rows on a listed template: the main form holds rows 1-20, then
								// annex pages hold rows 21-40 and 41-45.
								if (numFila==20) {
									formAnexo.setField("ST0016", NumeroUtils.formateaImporte(impTotApli, 2));
									if (esEspecial)
										esEspecial = false;
									else
									{
										PdfUtils.closeStamper(stampAnexo);
										listaAnexos.put(numAnexos, baosAnexoApli.toByteArray());
										baosAnexoApli.reset();
										numAnexos++;
									}
									PdfReader readerAnexo = PdfUtils.createReader(this.getClass().getResourceAsStream(TelconHandler.obtenerAnexoAplicaciones(docTelcon)));
									stampAnexo = PdfUtils.createStamper(readerAnexo, baosAnexoApli);
									formAnexo = stampAnexo.getAcroFields();
									cargarDatosCabecera(formAnexo, codTpDoc, parametrosSimples, parametrosMultiples, TelconHandler.obtenerAnexoAplicaciones(docTelcon));
									numFila = 0;
								}
								String linea = Integer.toString(numFila + 1);
								if (linea.length() == 1) {
									linea = "00" + linea;
								}
								if (linea.length() == 2) {
									linea = "0" + linea;
								}
								if (!codTpDoc.equals("M.DT.TRA.X")) {
									impTotApli = tratAP.guardarApliPre(formAnexo, aValorFichero, linea, impTotApli);
								} else {
									impTotApli = tratAP.guardarApliPre6(formAnexo, aValorFichero, linea, impTotApli);
								}
								numFila++;
							}
							// Closes the page still open and queues it. The total on this last
							// page is the grand total.
							formAnexo.setField("ST0016", NumeroUtils.formateaImporte(impTotApli, 2));
							PdfUtils.closeStamper(stampAnexo);
							listaAnexos.put(numAnexos, baosAnexoApli.toByteArray());
							baosAnexoApli.reset();
							numAnexos++;
						}
					}

					// Normal handling applies to every key except APLIPREDEV, with one exception.
					// If the devengadas indicator is set, there are no APLIPREDEV rows and that
					// annex has not been drawn yet (the block above draws it except for 2.00.413
					// and 2.00.414), the key falls to the else branch. After that, esPintadoDev
					// lets later keys through.
					if (!parametroMultiple.equals("APLIPREDEV") && (tieneOperacionesDevengadas || !contenidoOperacionesDevengadas || esPintadoDev || hemosPintadoAnexoOperacionesDevengadas)){

						// More than one refund row sends all rows to the CPJ annex, 14 per page,
						// with the running total in ST0182 on each page. esEspecial stays false
						// here, so every full page is queued. Example: 30 rows give pages of 14,
						// 14 and 2. A single row stays on the main form.
						if (parametroMultiple.equals("REINTEGROS")) {
							String impTotReint = "0,00";
							int numMaximo = 14;
							int numFila = 0;
							if (valorParametroMultiple.length > 1)
							{
								numFila = 0;
								boolean esEspecial = false;
								PdfReader readerAnexo = PdfUtils.createReader(this.getClass().getResourceAsStream(TelconHandler.obtenerAnexoCPJ(docTelcon)));
								stampAnexo = PdfUtils.createStamper(readerAnexo, baosAnexoCPJ);
								AcroFields formAnexo = stampAnexo.getAcroFields();
								cargarDatosCabecera(formAnexo, codTpDoc, parametrosSimples, parametrosMultiples, TelconHandler.obtenerAnexoCPJ(docTelcon));
								for (String aValorFichero : valorParametroMultiple) {
									if (numFila==numMaximo) {
										formAnexo.setField("ST0182", NumeroUtils.formateaImporte(impTotReint, 2));
										if (esEspecial)
											esEspecial = false;
										else
										{
											PdfUtils.closeStamper(stampAnexo);
											listaAnexos.put(numAnexos, baosAnexoCPJ.toByteArray());
											baosAnexoCPJ.reset();
											numAnexos++;
										}

										readerAnexo = PdfUtils.createReader(this.getClass().getResourceAsStream(TelconHandler.obtenerAnexoCPJ(docTelcon)));
										stampAnexo = PdfUtils.createStamper(readerAnexo, baosAnexoCPJ);
										formAnexo = stampAnexo.getAcroFields();
										cargarDatosCabecera(formAnexo, codTpDoc, parametrosSimples, parametrosMultiples, TelconHandler.obtenerAnexoCPJ(docTelcon));
										numFila = 0;

									}
									String linea = Integer.toString(numFila + 1);
									if (linea.length() == 1) {
										linea = "00" + linea;
									}
									if (linea.length() == 2) {
										linea = "0" + linea;
									}
									impTotReint = tratAP.guardarReintegros(formAnexo, aValorFichero, linea, impTotReint);
									numFila++;
								}
								formAnexo.setField("ST0182", NumeroUtils.formateaImporte(impTotReint, 2));
								PdfUtils.closeStamper(stampAnexo);
								listaAnexos.put(numAnexos, baosAnexoCPJ.toByteArray());
								baosAnexoCPJ.reset();
								numAnexos++;
							}
							else
							{
								for (String aValorFichero : valorParametroMultiple)
								{
									String linea = Integer.toString(numFila + 1);
									if (linea.length() == 1) {
										linea = "00" + linea;
									}
									if (linea.length() == 2) {
										linea = "0" + linea;
									}
									impTotReint = tratAP.guardarReintegros(form, aValorFichero, linea, impTotReint);

									numFila++;
								}
								form.setField("ST0182", NumeroUtils.formateaImporte(impTotReint, 2));
							}
						} else if (parametroMultiple.equals("ANUALIDADES")) {
							// The main form takes the first 20 annuities, and each
							// ANX_Anualidades.pdf page takes up to 60, with row labels restarting
							// at 001 on every page. Example: 150 rows give main rows 1-20, then
							// annex pages with rows 21-80, 81-140 and 141-150.
							Integer cantidadAnualidades = valorParametroMultiple.length;
							Integer topeAnualidadesEnPrincipal = 20;
							Integer topeAnualidadesEnAnexo = 60;
							AcroFields formularioAModificar = form;
							String linea = "1";
							Integer contadorLineas = 1;
							for (int i = 0; i < cantidadAnualidades; i++) {
								linea = Integer.toString(contadorLineas);
								// Labels get "00" or "0" in front, which gives three digits for
								// counts below 100. On each page the counter never exceeds 60.
								linea = ((linea.length() == 1) ? "00" + linea : "0" + linea);
								tratAP.guardarAnualidades(formularioAModificar, valorParametroMultiple[i], linea);
								contadorLineas = contadorLineas + 1;
								// A page switch happens after row 20 and then after each further
								// 60 rows. The later switches also require more rows to follow.
								if (i + 1 == topeAnualidadesEnPrincipal
										|| (i + 1 < cantidadAnualidades && i + 1 > topeAnualidadesEnPrincipal
												&& ((i - topeAnualidadesEnPrincipal + 1) % topeAnualidadesEnAnexo) == 0))
								{
									// Only switches past row 20 close a page. The page being left
									// at row 20 is the main form, which is not queued here.
									if (i > topeAnualidadesEnPrincipal)
									{
										PdfUtils.closeStamper(stampAnexo);
										listaAnexos.put(numAnexos, baosAnexoAnualidades.toByteArray());
										baosAnexoAnualidades.reset();
										numAnexos++;
									}
									contadorLineas = 1;
									PdfReader readerAnexo = PdfUtils.createReader(this.getClass().getResourceAsStream(GestorCfg.getPathPlantillasPdf() + "ANX_Anualidades.pdf"));
									stampAnexo = PdfUtils.createStamper(readerAnexo, baosAnexoAnualidades);
									AcroFields formAnexo = stampAnexo.getAcroFields();
									cargarDatosCabecera(formAnexo, codTpDoc, parametrosSimples, parametrosMultiples, GestorCfg.getPathPlantillasPdf() + "ANX_Anualidades.pdf");
									formularioAModificar = formAnexo;
								}
							}
							// More than 20 rows means an annex page is still open, so it is closed
							// and queued.
							if (cantidadAnualidades > topeAnualidadesEnPrincipal)
							{
								PdfUtils.closeStamper(stampAnexo);
								listaAnexos.put(numAnexos, baosAnexoAnualidades.toByteArray());
								baosAnexoAnualidades.reset();
								numAnexos++;
							}
						}
						else if (parametroMultiple.equals("ANUALIDADESP6"))
						{
							// ANUALIDADESP6, REGISTROSRCF, TRASPASOS and several tables below
							// write every row on the main form, with no paging.
							for (int i = 0; i < valorParametroMultiple.length; i++) {
								String linea = Integer.toString(i + 1);
								if (linea.length() == 1) {
									linea = "00" + linea;
								}
								if (linea.length() == 2) {
									linea = "0" + linea;
								}
								tratAP.guardarAnualidadesP6(form, valorParametroMultiple[i], linea);
							}
						} else if (parametroMultiple.equals("REINTEGROS")) {
							String impTotReint = "0,00";
							for (int i = 0; i < valorParametroMultiple.length; i++) {
								String linea = Integer.toString(i + 1);
								if (linea.length() == 1) {
									linea = "00" + linea;
								}
								if (linea.length() == 2) {
									linea = "0" + linea;
								}
								impTotReint = tratAP.guardarReintegros(form, valorParametroMultiple[i], linea, impTotReint);
							}
							form.setField("ST0182", NumeroUtils.formateaImporte(impTotReint, 2));
						} else if (parametroMultiple.equals("REGISTROSRCF")) {
							// RCF rows are placed again on PMP annexes or information annexes
							// after this loop ends.
							for (int i = 0; i < valorParametroMultiple.length; i++) {
								String linea = Integer.toString(i + 1);
								if (linea.length() == 1) {
									linea = "00" + linea;
								}
								if (linea.length() == 2) {
									linea = "0" + linea;
								}
								tratAP.guardarRegistrosRCF(form, valorParametroMultiple[i], linea);
							}
						} else if (parametroMultiple.equals("TRASPASOS")) {
							for (int i = 0; i < valorParametroMultiple.length; i++) {
								String linea = Integer.toString(i + 1);
								if (linea.length() == 1) {
									linea = "00" + linea;
								}
								if (linea.length() == 2) {
									linea = "0" + linea;
								}
								tratAP.guardarTraspasos(form, valorParametroMultiple[i], linea);
							}
						} else if (parametroMultiple.equals("DESCUENTOS")) {
							// anexoDes is a one-slot array handed to guardarDescuentos and
							// returned by it. A non-null first entry afterwards means discount
							// lines must be shown on the information annex. The running total
							// comes from tratAP, not from a local variable.
							String[] anexoDes = new String[1];
							int numMaximo = TelconHandler.numMaximoRegistrosDescuentos(docTelcon);
							if (valorParametroMultiple.length <= numMaximo) {
								for (int i = 0; i < valorParametroMultiple.length; i++) {
									// These labels are "00" plus the number, so they have three
									// digits only for rows 1 to 9.
									String linea = "00" + Integer.toString(i + 1);
									anexoDes = tratAP.guardarDescuentos(form, valorParametroMultiple[i], linea, anexoDes,
											tratAP.getImpTotDescuentos());
								}
								form.setField("ST0031",
										NumeroUtils.formateaImporte(tratAP.getImpTotDescuentos(), 2));
							} else {
								// Above the maximum, all discounts go on discount annex pages of
								// 20, with the running total in ST0031 on each page. The main form
								// gets none of these rows.
								int numFila = 0;
								PdfReader readerAnexo = PdfUtils.createReader(this.getClass().getResourceAsStream(TelconHandler.obtenerAnexoDescuentos(docTelcon)));
								stampAnexo = PdfUtils.createStamper(readerAnexo, baosAnexoDes);
								AcroFields formAnexo = stampAnexo.getAcroFields();
								cargarDatosCabecera(formAnexo, codTpDoc, parametrosSimples, parametrosMultiples, TelconHandler.obtenerAnexoDescuentos(docTelcon));
								for (String aValorFichero : valorParametroMultiple) {
									if (numFila==20) {
										formAnexo.setField("ST0031", NumeroUtils.formateaImporte(tratAP.getImpTotDescuentos(), 2));
										PdfUtils.closeStamper(stampAnexo);
										listaAnexos.put(numAnexos, baosAnexoDes.toByteArray());
										baosAnexoDes.reset();
										numAnexos++;

										readerAnexo = PdfUtils.createReader(this.getClass().getResourceAsStream(TelconHandler.obtenerAnexoDescuentos(docTelcon)));
										stampAnexo = PdfUtils.createStamper(readerAnexo, baosAnexoDes);
										formAnexo = stampAnexo.getAcroFields();
										cargarDatosCabecera(formAnexo, codTpDoc, parametrosSimples, parametrosMultiples, TelconHandler.obtenerAnexoDescuentos(docTelcon));
										numFila = 0;
									}
									String linea = Integer.toString(numFila + 1);
									if (linea.length() == 1) {
										linea = "00" + linea;
									}
									if (linea.length() == 2) {
										linea = "0" + linea;
									}
									anexoDes = tratAP.guardarDescuentos(formAnexo, aValorFichero, linea, anexoDes,
											tratAP.getImpTotDescuentos());
									numFila++;
								}
								formAnexo.setField("ST0031", NumeroUtils.formateaImporte(tratAP.getImpTotDescuentos(), 2));
								PdfUtils.closeStamper(stampAnexo);
								listaAnexos.put(numAnexos, baosAnexoDes.toByteArray());
								baosAnexoDes.reset();
								numAnexos++;
							}
							// Returned discount lines open the information annex if no earlier
							// step did. They are written there from row 001, with the total in
							// ST0031.
							if (anexoDes != null && anexoDes[0] !=null) {
								if (!anexoInfAd) {
									readerInfAd = PdfUtils.createReader(this.getClass().getResourceAsStream(TelconHandler.obtenerAnexoInfoAdicional(docTelcon)));
									stampInfAd = PdfUtils.createStamper(readerInfAd, baosInfAd);
									formInfAd = stampInfAd.getAcroFields();
									anexoInfAd = true;
									cargarDatosCabecera(formInfAd, codTpDoc, parametrosSimples, parametrosMultiples, TelconHandler.obtenerAnexoInfoAdicional(docTelcon));
								}
								for (int i = 0; i < anexoDes.length; i++) {
									String linea = "00" + Integer.toString(i + 1);
									tratAP.guardarDescuentos(formInfAd, anexoDes[i], linea, null, tratAP.getImpTotDescuentos());
								}
								formInfAd.setField("ST0031", NumeroUtils.formateaImporte(tratAP.getImpTotDescuentos(), 2));
							}
						}else if (parametroMultiple.equals("CAJPAGORD")) {
							// The main form takes at most 12 cashier rows, and the rest go on the
							// ACF distribution annex, 25 per page. Example: 40 rows give 12 on the
							// main form, then annex pages of 25 and 3.
							if (valorParametroMultiple!=null)
							{
								for (int i = 0; i < 12 && valorParametroMultiple.length!=i; i++)
								{
									String linea = StringUtils.leftPad(Integer.toString(i + 1), 3, '0');
									tratAP.guardarCajeros(form, valorParametroMultiple[i], linea, null);
								}
							}
							if (valorParametroMultiple.length>12){
								int numFila = 0;
								PdfReader readerAnexo = PdfUtils.createReader(this.getClass().getResourceAsStream(TelconHandler.obtenerAnexoDistribucionACF(docTelcon)));
								stampAnexo = PdfUtils.createStamper(readerAnexo, baosAnexoDistriACF);
								AcroFields formAnexo = stampAnexo.getAcroFields();
								cargarDatosCabecera(formAnexo, codTpDoc, parametrosSimples, parametrosMultiples, TelconHandler.obtenerAnexoDistribucionACF(docTelcon));
								for (int i = 12; i < valorParametroMultiple.length; i++)
								{
									if (numFila==25) {
										PdfUtils.closeStamper(stampAnexo);
										listaAnexos.put(numAnexos, baosAnexoDistriACF.toByteArray());
										baosAnexoDistriACF.reset();
										numAnexos++;

										readerAnexo = PdfUtils.createReader(this.getClass().getResourceAsStream(TelconHandler.obtenerAnexoDistribucionACF(docTelcon)));
										stampAnexo = PdfUtils.createStamper(readerAnexo, baosAnexoDistriACF);
										formAnexo = stampAnexo.getAcroFields();
										cargarDatosCabecera(formAnexo, codTpDoc, parametrosSimples, parametrosMultiples, TelconHandler.obtenerAnexoDistribucionACF(docTelcon));
										numFila = 0;
									}
									String linea = Integer.toString(numFila + 1);
									if (linea.length() == 1) {
										linea = "00" + linea;
									}
									if (linea.length() == 2) {
										linea = "0" + linea;
									}
									tratAP.guardarCajeros(formAnexo, valorParametroMultiple[i], linea, null);
									numFila++;
								}
								PdfUtils.closeStamper(stampAnexo);
								listaAnexos.put(numAnexos, baosAnexoDistriACF.toByteArray());
								baosAnexoDistriACF.reset();
								numAnexos++;
							}
						}else if (parametroMultiple.equals("IMPTOSINDIRECTOS")) {
							// For RDI and ACI types, each row adds to an output-tax total that is
							// rewritten into 0052 after every row. The field ends with the full
							// sum, replacing the amount in words that tratamientoImportes put
							// there. Other types only write the rows.
							String sImpuestoIndTotal = "0,00";
							
							for (int i = 0; i < valorParametroMultiple.length; i++) {
								String linea = Integer.toString(i + 1);
								if (linea.length() == 1) {
									linea = "00" + linea;
								}
								if (linea.length() == 2) {
									linea = "0" + linea;
								}
								if( isDocRDI_ACI(docTelcon) ){
									sImpuestoIndTotal = tratAP.guardarImpuestosIndirectosConImpuestoSalida(form, valorParametroMultiple[i], linea, sImpuestoIndTotal);
									
									form.setField("0052", NumeroUtils.formateaImporte( sImpuestoIndTotal, 2));
								}else{
									tratAP.guardarImpuestosIndirectos(form, valorParametroMultiple[i], linea);
								}
							}
						}else if (parametroMultiple.equals("INCCREDITOS")) {
							for (int i = 0; i < valorParametroMultiple.length; i++) {
								String linea = Integer.toString(i + 1);
								if (linea.length() == 1) {
									linea = "00" + linea;
								}
								if (linea.length() == 2) {
									linea = "0" + linea;
								}
								tratAP.guardarIncCreditos(form, valorParametroMultiple[i], linea);
							}
						} else if (parametroMultiple.equals("GARANTIAS")) {
							for (int i = 0; i < valorParametroMultiple.length; i++) {
								String linea = Integer.toString(i + 1);
								if (linea.length() == 1) {
									linea = "00" + linea;
								}
								if (linea.length() == 2) {
									linea = "0" + linea;
								}
								tratAP.guardarGarantias(form, valorParametroMultiple[i], linea);
							}
						} else if (parametroMultiple.equals("MOVIMIENTOS")) {
							for (int i = 0; i < valorParametroMultiple.length; i++) {
								String linea = Integer.toString(i + 1);
								if (linea.length() == 1) {
									linea = "00" + linea;
								}
								if (linea.length() == 2) {
									linea = "0" + linea;
								}
								tratAP.guardarMovimientos(form, valorParametroMultiple[i], linea);
							}
						} else if (parametroMultiple.equals("OPERADEP")) {
							for (int i = 0; i < valorParametroMultiple.length; i++) {
								String linea = Integer.toString(i + 1);
								if (linea.length() == 1) {
									linea = "00" + linea;
								}
								if (linea.length() == 2) {
									linea = "0" + linea;
								}
								tratAP.guardarOperaDep(form, valorParametroMultiple[i], linea);
							}
						} else if (parametroMultiple.equals("CONCEPTOS")) {
							// Concepts up to TelconHandler's limit stay on the main form, with the
							// total in ST0070. RDI and ACI types then also copy IMPTOTAP into 0074
							// and IMPTOTCC into 0073, formatted with two decimals.
							String impTotCon = "0,00";
							int numMaximoConceptos = TelconHandler.numMaximoConceptos(docTelcon);
							if (valorParametroMultiple.length <= numMaximoConceptos)
							{
								for (int i = 0; i < valorParametroMultiple.length; i++) {
									String linea = "00" + Integer.toString(i + 1);
									impTotCon = tratAP.guardarConceptos(form, valorParametroMultiple[i], linea, impTotCon);
								}
								form.setField("ST0070", NumeroUtils.formateaImporte(impTotCon, 2));
								
								if( isDocRDI_ACI( docTelcon ) ){
									
									if( parametrosSimples.containsKey( "IMPTOTAP" ) ){
										form.setField("0074", NumeroUtils.formateaImporte(parametrosSimples.get("IMPTOTAP").toString(), 2));
									}
									
									if( parametrosSimples.containsKey( "IMPTOTCC" ) ){
										form.setField("0073", NumeroUtils.formateaImporte(parametrosSimples.get("IMPTOTCC").toString(), 2));
									}									
								}
							}
							else
							{
								
								// Above the limit, those totals go on the main form first. Then
								// all concepts are paged 20 per page onto the main-annex template,
								// with the running total in ST0070.
								if( isDocRDI_ACI( docTelcon ) ){									
									if( parametrosSimples.containsKey( "IMPTOTCC" ) ){
										form.setField("0073", NumeroUtils.formateaImporte(parametrosSimples.get("IMPTOTCC").toString(), 2));
									}
									
									if( parametrosSimples.containsKey( "IMPTOTAP" ) ){
										form.setField("0074", NumeroUtils.formateaImporte(parametrosSimples.get("IMPTOTAP").toString(), 2));
									}
								}
								
								int numFila = 0;
								PdfReader readerAnexo = PdfUtils.createReader(this.getClass().getResourceAsStream(TelconHandler.obtenerAnexoPrincipal(docTelcon)));
								stampAnexo = PdfUtils.createStamper(readerAnexo, baosAnexo);
								AcroFields formAnexo = stampAnexo.getAcroFields();
								cargarDatosCabecera(formAnexo, codTpDoc, parametrosSimples, parametrosMultiples, TelconHandler.obtenerAnexoPrincipal(docTelcon));
								for (String aValorFichero : valorParametroMultiple) {
									if (numFila==20) {
										formAnexo.setField("ST0070", NumeroUtils.formateaImporte(impTotCon, 2));
										PdfUtils.closeStamper(stampAnexo);
										listaAnexos.put(numAnexos, baosAnexo.toByteArray());
										baosAnexo.reset();
										numAnexos++;

										readerAnexo = PdfUtils.createReader(this.getClass().getResourceAsStream(TelconHandler.obtenerAnexoPrincipal(docTelcon)));
										stampAnexo = PdfUtils.createStamper(readerAnexo, baosAnexo);
										formAnexo = stampAnexo.getAcroFields();
										cargarDatosCabecera(formAnexo, codTpDoc, parametrosSimples, parametrosMultiples, TelconHandler.obtenerAnexoPrincipal(docTelcon));
										numFila = 0;
									}
									String linea = Integer.toString(numFila + 1);
									if (linea.length() == 1) {
										linea = "00" + linea;
									}
									if (linea.length() == 2) {
										linea = "0" + linea;
									}
									impTotCon = tratAP.guardarConceptos(formAnexo, aValorFichero, linea, impTotCon);
									numFila++;
								}
								formAnexo.setField("ST0070", NumeroUtils.formateaImporte(impTotCon, 2));
								
								if( isDocRDI_ACI( docTelcon ) && parametrosSimples.containsKey( "IMPTOTAP" ) ){
									form.setField("0074", NumeroUtils.formateaImporte(parametrosSimples.get("IMPTOTAP").toString(), 2));
								}
								
								PdfUtils.closeStamper(stampAnexo);
								listaAnexos.put(numAnexos, baosAnexo.toByteArray());
								baosAnexo.reset();
								numAnexos++;
							}
						} else if (parametroMultiple.equals("ASTDIR")) {
							for (int i = 0; i < valorParametroMultiple.length; i++) {
								String linea = Integer.toString(i + 1);
								if (linea.length() == 1) {
									linea = "00" + linea;
								}
								if (linea.length() == 2) {
									linea = "0" + linea;
								}
								tratAP.guardarAstDir(form, valorParametroMultiple[i], linea);
							}
						} else if (!bEntra && (parametroMultiple.equals("APLIPRERASIG")|| parametroMultiple.equals("APLIPRERASIGDA"))) {
							// Handles both reassignment tables together, once. Row counts come
							// from NUMAPLIRASIG and NUMAPLIRASIGD, which must parse as integers; a
							// missing count is treated as 0. The larger count drives the paging.
							bEntra = true;
							Integer numApliRasig = 0;
							Integer numApliRasigD = 0;
							String[] valorFicheroRasig = null;
							String[] valorFicheroRasigD = null;
							if (parametrosSimples.get("NUMAPLIRASIG") != null) {
								numApliRasig = new Integer(parametrosSimples.get("NUMAPLIRASIG").toString());
								valorFicheroRasig = (String[]) parametrosMultiples.get("APLIPRERASIG");
							}
							if (parametrosSimples.get("NUMAPLIRASIGD") != null) {
								numApliRasigD = new Integer(parametrosSimples.get("NUMAPLIRASIGD").toString());
								valorFicheroRasigD = (String[]) parametrosMultiples.get("APLIPRERASIGDA");
							}

							int numApliMax;
							if (numApliRasig.intValue() >= numApliRasigD.intValue()) {
								numApliMax = numApliRasig;
							} else {
								numApliMax = numApliRasigD;
							}
							// The first 8 rows of each table go on the main form. Their labels are
							// "00" plus a number from 1 to 8.
							if (valorFicheroRasig != null) {
								for (int i = 0; i < 8 && valorFicheroRasig.length != i; i++) {
									String linea = "00" + Integer.toString(i + 1);
									tratAP.guardarApliPreReasig(form, valorFicheroRasig[i], linea);
								}
							}
							if (valorFicheroRasigD != null) {
								for (int i = 0; i < 8 && valorFicheroRasigD.length != i; i++) {
									String linea = "00" + Integer.toString(i + 1);
									tratAP.guardarApliPreReasigD(form, valorFicheroRasigD[i], linea);
								}
							}

							int numAnexosRe = 0;
							// Rows 9 onward go on reassignment annex pages of 12; rows past an
							// array's length are skipped. Example: a larger count of 30 gives 8
							// rows on the main form and two annex pages holding 12 and 10 rows.
							if (numApliMax > 8)
							{
								int numFila = 0;
								PdfReader readerAnexo = PdfUtils.createReader(this.getClass().getResourceAsStream(TelconHandler.obtenerAnexoAplicacionesRea(docTelcon)));
								stampAnexo = PdfUtils.createStamper(readerAnexo, baosAnexoApliRea);
								AcroFields formAnexo = stampAnexo.getAcroFields();
								cargarDatosCabecera(formAnexo, codTpDoc, parametrosSimples, parametrosMultiples, TelconHandler.obtenerAnexoAplicacionesRea(docTelcon));
								numAnexosRe++;
								// TXT0155 numbers the reassignment annex pages 1, 2 and so on.
								// Main-form pages are not counted.
								formAnexo.setField("TXT0155", Integer.toString(numAnexosRe));
								for (int i = 8; i < numApliMax; i++)
								{
									if (numFila==12)
									{
										PdfUtils.closeStamper(stampAnexo);
										listaAnexos.put(numAnexos, baosAnexoApliRea.toByteArray());
										baosAnexoApliRea.reset();
										numAnexos++;

										readerAnexo = PdfUtils.createReader(this.getClass().getResourceAsStream(TelconHandler.obtenerAnexoAplicacionesRea(docTelcon)));
										stampAnexo = PdfUtils.createStamper(readerAnexo, baosAnexoApliRea);
										formAnexo = stampAnexo.getAcroFields();
										cargarDatosCabecera(formAnexo, codTpDoc, parametrosSimples, parametrosMultiples, TelconHandler.obtenerAnexoAplicacionesRea(docTelcon));
										numAnexosRe++;
										formAnexo.setField("TXT0155", Integer.toString(numAnexosRe));
										numFila = 0;
									}
									String linea = Integer.toString(numFila + 1);
									if (linea.length() == 1) {
										linea = "00" + linea;
									}
									if (linea.length() == 2) {
										linea = "0" + linea;
									}
									if (valorFicheroRasig != null) {
										if (i < valorFicheroRasig.length) {
											tratAP.guardarApliPreReasig(formAnexo, valorFicheroRasig[i], linea);
										}
									}
									if (valorFicheroRasigD != null) {
										if (i < valorFicheroRasigD.length) {
											tratAP.guardarApliPreReasigD(formAnexo, valorFicheroRasigD[i], linea);
										}
									}
									if (valorFicheroRasigD != null) {
										if (i < valorFicheroRasigD.length) {
											tratAP.guardarApliPreReasigD(formAnexo, valorFicheroRasigD[i], linea);
										}
									}
									numFila++;
								}				
								PdfUtils.closeStamper(stampAnexo);
								listaAnexos.put(numAnexos, baosAnexoApliRea.toByteArray());
								baosAnexoApliRea.reset();
								numAnexos++;

							}
						} else if (parametroMultiple.equals("OBSCONTABLES")) {
							// Observations go on their own pages of 10, kept in listaAnexosObs so
							// they are joined after all of listaAnexos. One page is made even when
							// the array is empty.
							int numAnexosObs = 0;
							int numFila = 0;
							PdfReader readerAnexo = PdfUtils.createReader(this.getClass().getResourceAsStream(TelconHandler.obtenerAnexoObs401(docTelcon)));
							stampAnexo = PdfUtils.createStamper(readerAnexo, baosAnexoObs401);
							AcroFields formAnexo = stampAnexo.getAcroFields();
							cargarDatosCabecera(formAnexo, codTpDoc, parametrosSimples, parametrosMultiples, TelconHandler.obtenerAnexoObs401(docTelcon));
							for (String aValorFichero : valorParametroMultiple) {
								if (numFila==10) {
									PdfUtils.closeStamper(stampAnexo);
									listaAnexosObs.put(numAnexosObs, baosAnexoObs401.toByteArray());
									baosAnexoObs401.reset();
									numAnexosObs++;

									readerAnexo = PdfUtils.createReader(this.getClass().getResourceAsStream(TelconHandler.obtenerAnexoObs401(docTelcon)));
									stampAnexo = PdfUtils.createStamper(readerAnexo, baosAnexoObs401);
									formAnexo = stampAnexo.getAcroFields();
									cargarDatosCabecera(formAnexo, codTpDoc, parametrosSimples, parametrosMultiples, TelconHandler.obtenerAnexoObs401(docTelcon));
									numFila = 0;
								}
								String linea = Integer.toString(numFila + 1);
								if (linea.length() == 1) {
									linea = "00" + linea;
								}
								if (linea.length() == 2) {
									linea = "0" + linea;
								}
								tratAP.guardarObsContables(formAnexo, aValorFichero, linea);
								numFila++;
							}
							PdfUtils.closeStamper(stampAnexo);
							listaAnexosObs.put(numAnexosObs, baosAnexoObs401.toByteArray());
							baosAnexoObs401.reset();
						} else if (parametroMultiple.equals("ERRCONTABLES")) {
							 // Same paging, of 10 rows per page, into listaAnexosErr, which is
							 // joined last of all.
							 int numAnexosErr = 0;
							 int numFila = 0;
							 PdfReader readerAnexo = PdfUtils.createReader(this.getClass().getResourceAsStream(TelconHandler.obtenerAnexoObs495(docTelcon)));
							 stampAnexo = PdfUtils.createStamper(readerAnexo, baosAnexoObs495);
							 AcroFields formAnexo = stampAnexo.getAcroFields();
							 cargarDatosCabecera(formAnexo, codTpDoc, parametrosSimples, parametrosMultiples, TelconHandler.obtenerAnexoObs495(docTelcon));
							 for (String aValorFichero : valorParametroMultiple) {
								 if (numFila==10) {
									 PdfUtils.closeStamper(stampAnexo);
									 listaAnexosErr.put(numAnexosErr, baosAnexoObs495.toByteArray());
									 baosAnexoObs495.reset();
									 numAnexosErr++;

									 readerAnexo = PdfUtils.createReader(this.getClass().getResourceAsStream(TelconHandler.obtenerAnexoObs495(docTelcon)));
									 stampAnexo = PdfUtils.createStamper(readerAnexo, baosAnexoObs495);
									 formAnexo = stampAnexo.getAcroFields();
									 cargarDatosCabecera(formAnexo, codTpDoc, parametrosSimples, parametrosMultiples, TelconHandler.obtenerAnexoObs495(docTelcon));
									 numFila = 0;
								 }
								 String linea = Integer.toString(numFila + 1);
								 if (linea.length() == 1) {
									 linea = "00" + linea;
								 }
								 if (linea.length() == 2) {
									 linea = "0" + linea;
								 }
								 tratAP.guardarErrContables(formAnexo, aValorFichero, linea);
								 numFila++;
							 }
							 PdfUtils.closeStamper(stampAnexo);
							 listaAnexosErr.put(numAnexosErr, baosAnexoObs495.toByteArray());
							 baosAnexoObs495.reset();
						} else if (parametroMultiple.equals("AOGDIS")
								&& !codTpDoc.equalsIgnoreCase("M.DT.AOG.X")) {
							// Outside M.DT.AOG.X, distribution rows are paged 20 per page. Each
							// page shows IMPTOT in 0019 and the running distribution total in
							// ST0501.
							int numFila = 0;
							String impTotDis = "0,00";
							PdfReader readerAnexo = PdfUtils.createReader(this.getClass().getResourceAsStream(TelconHandler.obtenerAnexoDistribucionAOG(docTelcon)));
							stampAnexo = PdfUtils.createStamper(readerAnexo, baosAnexoDistriAOG);
							AcroFields formAnexo = stampAnexo.getAcroFields();
							cargarDatosCabecera(formAnexo, codTpDoc, parametrosSimples, parametrosMultiples, TelconHandler.obtenerAnexoDistribucionAOG(docTelcon));
							for (String aValorFichero : valorParametroMultiple) {
								if (numFila==20) {
									formAnexo.setField("0019", (parametrosSimples.get("IMPTOT")!=null?NumeroUtils.formateaImporte(parametrosSimples.get("IMPTOT").toString(), 2):""));
									formAnexo.setField("ST0501", NumeroUtils.formateaImporte(impTotDis, 2));
									PdfUtils.closeStamper(stampAnexo);
									listaAnexos.put(numAnexos, baosAnexoDistriAOG.toByteArray());
									baosAnexoDistriAOG.reset();
									numAnexos++;

									readerAnexo = PdfUtils.createReader(this.getClass().getResourceAsStream(TelconHandler.obtenerAnexoDistribucionAOG(docTelcon)));
									stampAnexo = PdfUtils.createStamper(readerAnexo, baosAnexoDistriAOG);
									formAnexo = stampAnexo.getAcroFields();
									cargarDatosCabecera(formAnexo, codTpDoc, parametrosSimples, parametrosMultiples, TelconHandler.obtenerAnexoDistribucionAOG(docTelcon));
									numFila = 0;
								}
								String linea = Integer.toString(numFila + 1);
								if (linea.length() == 1) {
									linea = "00" + linea;
								}
								if (linea.length() == 2) {
									linea = "0" + linea;
								}
								impTotDis = tratAP.guardarOrigenGasto(formAnexo, aValorFichero, linea, impTotDis);
								numFila++;
							}
							formAnexo.setField("0019", (parametrosSimples.get("IMPTOT")!=null?NumeroUtils.formateaImporte(parametrosSimples.get("IMPTOT").toString(), 2):""));
							formAnexo.setField("ST0501", NumeroUtils.formateaImporte(impTotDis, 2));
							PdfUtils.closeStamper(stampAnexo);
							listaAnexos.put(numAnexos, baosAnexoDistriAOG.toByteArray());
							baosAnexoDistriAOG.reset();
							numAnexos++;
						} else if (parametroMultiple.equals("AOGDIS")
								&& codTpDoc.equalsIgnoreCase("M.DT.AOG.X")) {
							// For M.DT.AOG.X, the rows stay on the main form, and both 0019 and
							// ST0501 get the computed total.
							String impTotDis = "0,00";
							for (int i = 0; i < valorParametroMultiple.length; i++) {
								String linea = Integer.toString(i + 1);
								if (linea.length() == 1) {
									linea = "00" + linea;
								}
								if (linea.length() == 2) {
									linea = "0" + linea;
								}
								impTotDis = tratAP.guardarOrigenGasto(form, valorParametroMultiple[i], linea, impTotDis);
							}
							form.setField("0019", NumeroUtils.formateaImporte(impTotDis, 2));
							form.setField("ST0501", NumeroUtils.formateaImporte(impTotDis, 2));
						} else if (parametroMultiple.equals("EPIGRAFE")) {
							// Opens the information annex if needed, and only converts each row
							// into a field map here. The maps are placed one per information annex
							// page after this loop.
							if (!anexoInfAd) {
								readerInfAd = PdfUtils.createReader(this.getClass().getResourceAsStream(TelconHandler.obtenerAnexoInfoAdicional(docTelcon)));
								stampInfAd = PdfUtils.createStamper(readerInfAd, baosInfAd);
								formInfAd = stampInfAd.getAcroFields();
								anexoInfAd = true;
								cargarDatosCabecera(formInfAd, codTpDoc, parametrosSimples, parametrosMultiples, TelconHandler.obtenerAnexoInfoAdicional(docTelcon));
							}
							epigrafes = new ArrayList();
							for (String aValorFichero : valorParametroMultiple)
							{
								epigrafes.add(tratAP.guardarEpigrafesDiferido(aValorFichero));
							}
						} else if (parametroMultiple.equals("CARGOPROPUESTO")) {
							// Position and signature tables write the field prefix plus the row
							// label, with the value minus its first character. The information
							// annex gets a copy only if it is already open when this key is
							// enumerated.
							for (int i = 0; i < valorParametroMultiple.length; i++) {
								String linea = Integer.toString(i + 1);
								if (linea.length() == 1) {
									linea = "00" + linea;
								}
								if (linea.length() == 2) {
									linea = "0" + linea;
								}
								form.setField("0170" + linea, valorParametroMultiple[i].substring(1));
								if (anexoInfAd)
									formInfAd.setField("0170" + linea, valorParametroMultiple[i].substring(1));
							}
						} else if (parametroMultiple.equals("CARGOAUTORIZ")) {
							for (int i = 0; i < valorParametroMultiple.length; i++) {
								String linea = Integer.toString(i + 1);
								if (linea.length() == 1) {
									linea = "00" + linea;
								}
								if (linea.length() == 2) {
									linea = "0" + linea;
								}
								form.setField("0171" + linea, valorParametroMultiple[i].substring(1));
								if (anexoInfAd)
									formInfAd.setField("0171" + linea, valorParametroMultiple[i].substring(1));
							}
						} else if (parametroMultiple.equals("CARGOINTERV")) {
							// Intervention tables also set the TXTINTERVENIDO label on both forms.
							if (anexoInfAd)
								formInfAd.setField("TXTINTERVENIDO", "Intervenido");
							form.setField("TXTINTERVENIDO", "Intervenido");
							for (int i = 0; i < valorParametroMultiple.length; i++) {
								String linea = Integer.toString(i + 1);
								if (linea.length() == 1) {
									linea = "00" + linea;
								}
								if (linea.length() == 2) {
									linea = "0" + linea;
								}
								form.setField("0172" + linea, valorParametroMultiple[i].substring(1));
								if (anexoInfAd)
									formInfAd.setField("0172" + linea, valorParametroMultiple[i].substring(1));
							}
						} else if (parametroMultiple.equals("FIRMAPROPUESTO")) {
							for (int i = 0; i < valorParametroMultiple.length; i++) {
								String linea = Integer.toString(i + 1);
								if (linea.length() == 1) {
									linea = "00" + linea;
								}
								if (linea.length() == 2) {
									linea = "0" + linea;
								}
								form.setField("0097" + linea, valorParametroMultiple[i].substring(1));
								if (anexoInfAd)
									formInfAd.setField("0097" + linea, valorParametroMultiple[i].substring(1));
							}
						} else if (parametroMultiple.equals("FIRMAAUTORIZ")) {
							for (int i = 0; i < valorParametroMultiple.length; i++) {
								String linea = Integer.toString(i + 1);
								if (linea.length() == 1) {
									linea = "00" + linea;
								}
								if (linea.length() == 2) {
									linea = "0" + linea;
								}
								form.setField("0098" + linea, valorParametroMultiple[i].substring(1));
								if (anexoInfAd)
									formInfAd.setField("0098" + linea, valorParametroMultiple[i].substring(1));
							}
						} else if (parametroMultiple.equals("FIRMAINTERV")) {
							if (anexoInfAd)
								formInfAd.setField("TXTINTERVENIDO", "Intervenido");
							form.setField("TXTINTERVENIDO", "Intervenido");
							for (int i = 0; i < valorParametroMultiple.length; i++) {
								String linea = Integer.toString(i + 1);
								if (linea.length() == 1) {
									linea = "00" + linea;
								}
								if (linea.length() == 2) {
									linea = "0" + linea;
								}
								form.setField("0099" + linea, valorParametroMultiple[i].substring(1));
								if (anexoInfAd)
									formInfAd.setField("0099" + linea, valorParametroMultiple[i].substring(1));
							}
						} else if (parametroMultiple.equals("DESGLOSES")) {
							for (int i = 0; i < valorParametroMultiple.length; i++) {
								String linea = Integer.toString(i + 1);
								if (linea.length() == 1) {
									linea = "00" + linea;
								}
								if (linea.length() == 2) {
									linea = "0" + linea;
								}
								tratAP.guardarDesgloses(form, valorParametroMultiple[i], linea);
							}
						} else if (parametroMultiple.equals("INGRESOSCDD")) {
							String impTotIng = "0,00";
							int numFila = 0;
							for (String aValorFichero : valorParametroMultiple) {
								String linea = Integer.toString(numFila + 1);
								if (linea.length() == 1) {
									linea = "00" + linea;
								}
								if (linea.length() == 2) {
									linea = "0" + linea;
								}
								impTotIng = tratAP.guardarIngresosCDD(form, aValorFichero, linea, impTotIng);
								numFila++;
							}
						} else if (parametroMultiple.equals("INGRESOS")) {
							// Income rows go on additional-data annex pages of 18, with the
							// running total in TXT0374. The ingresos flag stops the end-of-method
							// step from closing and queuing that annex a second time.
							int numFila = 0;
							String impTotIng = "0,00";
							ingresos = true;
							if (!anexoDatAd)
							{
								readerDatAd = PdfUtils.createReader(this.getClass().getResourceAsStream(TelconHandler.obtenerAnexoDatosAdicionales(docTelcon)));
								stampDatAd = PdfUtils.createStamper(readerDatAd, baosDatAd);
								formDatAd = stampDatAd.getAcroFields();
								cargarDatosCabecera(formDatAd, codTpDoc, parametrosSimples, parametrosMultiples, TelconHandler.obtenerAnexoDatosAdicionales(docTelcon));
								
								// Only PMP-phase types get these extra header fields on the first
								// page. Every following page fills them regardless of phase.
								if( StringUtils.equalsIgnoreCase( GestorCfg.getFase(codTpDoc), "PMP" ) ){
									formDatAd.setField("0001", (parametrosSimples.get("OFICON")!=null?parametrosSimples.get("OFICON").toString():""));
									formDatAd.setField("0004", (parametrosSimples.get("SIGNO")!=null?parametrosSimples.get("SIGNO").toString():""));
									formDatAd.setField("0350", (parametrosSimples.get("CODJUZG")!=null?parametrosSimples.get("CODJUZG").toString():""));
									formDatAd.setField("0351", (parametrosSimples.get("CODJUZGO")!=null?parametrosSimples.get("CODJUZGO").toString():""));
									formDatAd.setField("0352", (parametrosSimples.get("TPPRC")!=null?parametrosSimples.get("TPPRC").toString():""));
									formDatAd.setField("0353", (parametrosSimples.get("NUMPRC")!=null?parametrosSimples.get("NUMPRC").toString():""));
									formDatAd.setField("0354", (parametrosSimples.get("ANPRC")!=null?parametrosSimples.get("ANPRC").toString():""));
									formDatAd.setField("0370", (parametrosSimples.get("CODGFA")!=null?parametrosSimples.get("CODGFA").toString():""));
									formDatAd.setField("0166", (parametrosSimples.get("CENGESE")!=null?parametrosSimples.get("CENGESE").toString():""));
									formDatAd.setField("0073", (parametrosSimples.get("IMPTOTCC")!=null?parametrosSimples.get("IMPTOTCC").toString():""));
									formDatAd.setField("0233", (parametrosSimples.get("FECCESCOB")!=null?parametrosSimples.get("FECCESCOB").toString():""));
									formDatAd.setField("0049", (parametrosSimples.get("NUMPERC")!=null?parametrosSimples.get("NUMPERC").toString():""));
								}
							}
							for (String aValorFichero : valorParametroMultiple) {
								if (numFila==18) {
									formDatAd.setField("TXT0374", NumeroUtils.formateaImporte(impTotIng, 2));
									PdfUtils.closeStamper(stampDatAd);
									listaAnexos.put(numAnexos, baosDatAd.toByteArray());
									baosDatAd.reset();
									numAnexos++;

									readerDatAd = PdfUtils.createReader(this.getClass().getResourceAsStream(TelconHandler.obtenerAnexoDatosAdicionales(docTelcon)));
									stampDatAd = PdfUtils.createStamper(readerDatAd, baosDatAd);
									formDatAd = stampDatAd.getAcroFields();

									formDatAd.setField("0001", (parametrosSimples.get("OFICON")!=null?parametrosSimples.get("OFICON").toString():""));
									formDatAd.setField("0004", (parametrosSimples.get("SIGNO")!=null?parametrosSimples.get("SIGNO").toString():""));
									formDatAd.setField("0350", (parametrosSimples.get("CODJUZG")!=null?parametrosSimples.get("CODJUZG").toString():""));
									formDatAd.setField("0351", (parametrosSimples.get("CODJUZGO")!=null?parametrosSimples.get("CODJUZGO").toString():""));
									formDatAd.setField("0352", (parametrosSimples.get("TPPRC")!=null?parametrosSimples.get("TPPRC").toString():""));
									formDatAd.setField("0353", (parametrosSimples.get("NUMPRC")!=null?parametrosSimples.get("NUMPRC").toString():""));
									formDatAd.setField("0354", (parametrosSimples.get("ANPRC")!=null?parametrosSimples.get("ANPRC").toString():""));
									formDatAd.setField("0370", (parametrosSimples.get("CODGFA")!=null?parametrosSimples.get("CODGFA").toString():""));
									formDatAd.setField("0166", (parametrosSimples.get("CENGESE")!=null?parametrosSimples.get("CENGESE").toString():""));
									formDatAd.setField("0073", (parametrosSimples.get("IMPTOTCC")!=null?parametrosSimples.get("IMPTOTCC").toString():""));
									formDatAd.setField("0233", (parametrosSimples.get("FECCESCOB")!=null?parametrosSimples.get("FECCESCOB").toString():""));
									formDatAd.setField("0049", (parametrosSimples.get("NUMPERC")!=null?parametrosSimples.get("NUMPERC").toString():""));

									cargarDatosCabecera(formDatAd, codTpDoc, parametrosSimples, parametrosMultiples, TelconHandler.obtenerAnexoDatosAdicionales(docTelcon));
									numFila = 0;
								}
								String linea = Integer.toString(numFila + 1);
								if (linea.length() == 1) {
									linea = "00" + linea;
								}
								if (linea.length() == 2) {
									linea = "0" + linea;
								}
								impTotIng = tratAP.guardarIngresos(formDatAd, aValorFichero, linea, impTotIng);
								numFila++;
							}
							formDatAd.setField("TXT0374", NumeroUtils.formateaImporte(impTotIng, 2));
							PdfUtils.closeStamper(stampDatAd);
							listaAnexos.put(numAnexos, baosDatAd.toByteArray());
							baosDatAd.reset();
							numAnexos++;
						} else if (parametroMultiple.equals("GFA")) {
							// GFA and AGEFIN rows stay on the main form. Their totals go to
							// TOT0380 and TOT0384.
							String impTotGFA = "0,00";
							for (int i = 0; i < valorParametroMultiple.length; i++) {
								String linea = Integer.toString(i + 1);
								if (linea.length() == 1) {
									linea = "00" + linea;
								}
								if (linea.length() == 2) {
									linea = "0" + linea;
								}
								impTotGFA = tratAP.guardarGFA(form, valorParametroMultiple[i], linea, impTotGFA);
							}
							form.setField("TOT0380", NumeroUtils.formateaImporte(impTotGFA, 2));
						} else if (parametroMultiple.equals("AGEFIN")) {
							String impTotAgeFin = "0,00";
							for (int i = 0; i < valorParametroMultiple.length; i++) {
								String linea = Integer.toString(i + 1);
								if (linea.length() == 1) {
									linea = "00" + linea;
								}
								if (linea.length() == 2) {
									linea = "0" + linea;
								}
								impTotAgeFin = tratAP.guardarAgeFin(form, valorParametroMultiple[i], linea, impTotAgeFin);
							}
							form.setField("TOT0384", NumeroUtils.formateaImporte(impTotAgeFin, 2));		
						} else if (parametroMultiple.equalsIgnoreCase("CODTPPAGORD")) {
							// Every row writes the same 0336001 and TXT0336001 fields, so only the
							// last row's code and description remain.
							for (int i = 0; i < valorParametroMultiple.length; i++) {
								String linea = Integer.toString(i + 1);
								if (linea.length() == 1) {
									linea = "00" + linea;
								}
								if (linea.length() == 2) {
									linea = "0" + linea;
								}
								form.setField("0336001", valorParametroMultiple[i].substring(1));
								String desc = GestorCfg.obtenerDescripcionCombo("TBTTPPAGOS", valorParametroMultiple[i].substring(1));
								form.setField("TXT0336001", desc);
							}
						}
					} else {

						// Reached for APLIPREDEV and for any key the condition above holds back.
						// Except for types containing 2.00.413 and 2.00.414, an
						// accrued-applications annex is stamped with the header and the indicator
						// checkbox.
						if (!codTpDoc.contains("2.00.413") && !codTpDoc.contains("2.00.414"))
						{
							String impTotApli = "0,00";
							int numFila = 0;

							boolean esEspecial = false;
							PdfReader readerAnexo = PdfUtils.createReader(this.getClass().getResourceAsStream(TelconHandler.obtenerAnexoAplicacionesDev(docTelcon)));
							stampAnexo = PdfUtils.createStamper(readerAnexo, baosAnexoApliDev);
							AcroFields formAnexo = stampAnexo.getAcroFields();
							cargarDatosCabecera(formAnexo, codTpDoc, parametrosSimples, parametrosMultiples, TelconHandler.obtenerAnexoAplicacionesDev(docTelcon));
							formAnexo.setField(fieldINDDEV, valorINDDEV);

							// With accrued rows, they are paged 20 per page with the running total
							// in ST0219. Without them, the page stays empty apart from the header
							// and the checkbox.
							if (tieneOperacionesDevengadas) {
								for (String aValorFichero : valorParametroMultiple) {
									if (numFila==20) {
										formAnexo.setField("ST0219", NumeroUtils.formateaImporte(impTotApli, 2));
										if (esEspecial)
											esEspecial = false;
										else
										{
											PdfUtils.closeStamper(stampAnexo);
											listaAnexos.put(numAnexos, baosAnexoApliDev.toByteArray());
											baosAnexoApliDev.reset();
											numAnexos++;
										}

										readerAnexo = PdfUtils.createReader(this.getClass().getResourceAsStream(TelconHandler.obtenerAnexoAplicacionesDev(docTelcon)));
										stampAnexo = PdfUtils.createStamper(readerAnexo, baosAnexoApliDev);
										formAnexo = stampAnexo.getAcroFields();
										cargarDatosCabecera(formAnexo, codTpDoc, parametrosSimples, parametrosMultiples, TelconHandler.obtenerAnexoAplicacionesDev(docTelcon));
										formAnexo.setField(fieldINDDEV, valorINDDEV);
										numFila = 0;
									}
									String linea = Integer.toString(numFila + 1);
									if (linea.length() == 1) {
										linea = "00" + linea;
									}
									if (linea.length() == 2) {
										linea = "0" + linea;
									}
									impTotApli = tratAP.guardarApliPreDev(formAnexo, aValorFichero, linea, impTotApli);
									numFila++;
								}
								formAnexo.setField("ST0219", NumeroUtils.formateaImporte(impTotApli, 2));
							}

							PdfUtils.closeStamper(stampAnexo);
							listaAnexos.put(numAnexos, baosAnexoApliDev.toByteArray());
							baosAnexoApliDev.reset();
							numAnexos++;
							// Marks the accrued annex as queued, so the hold-back condition lets
							// later keys through.
							esPintadoDev = true;


							// These two keys are also drawn here, because the normal branch above
							// does not run for a key that lands in this branch.
							if (parametroMultiple.equals("DESCUENTOS")) {
								mostrarDescuentos( valorParametroMultiple, form, docTelcon, formInfAd, anexoInfAd, stampInfAd, parametrosSimples, parametrosMultiples );
							}

							if (parametroMultiple.equals("CARGOAUTORIZ")) {
								for (int i = 0; i < valorParametroMultiple.length; i++) {
									String linea = Integer.toString(i + 1);
									if (linea.length() == 1) {
										linea = "00" + linea;
									}
									if (linea.length() == 2) {
										linea = "0" + linea;
									}
									form.setField("0171" + linea, valorParametroMultiple[i].substring(1));
									if (anexoInfAd)
										formInfAd.setField("0171" + linea, valorParametroMultiple[i].substring(1));
								}
							}

						} else {


							// For 2.00.413 and 2.00.414, rows up to TelconHandler's maximum stay
							// on the main form, with the total in ST0219. Above it, and only when
							// accrued rows exist, the main form takes rows 1-20 and the
							// applications annex takes the rest, 20 per page.
							String impTotApli = "0,00";
							int numMaximo = TelconHandler.numMaximoRegistrosApliPreDev(docTelcon);
							int numFila = 0;

							if (valorParametroMultiple.length <= numMaximo) {
								for (String aValorFichero : valorParametroMultiple) {
									String linea = Integer.toString(numFila + 1);
									if (linea.length() == 1) {
										linea = "00" + linea;
									}
									if (linea.length() == 2) {
										linea = "0" + linea;
									}
									impTotApli = tratAP.guardarApliPreDevOD(form, aValorFichero, linea,impTotApli);
									numFila++;
								}
								form.setField("ST0219",NumeroUtils.formateaImporte(impTotApli, 2));
							} else {

								if (tieneOperacionesDevengadas) {

									boolean esEspecial = true;
									AcroFields formAnexo = form;
									numFila = 0;

									for (String aValorFichero : valorParametroMultiple) {
										if (numFila==20) {
											formAnexo.setField("ST0219", NumeroUtils.formateaImporte(impTotApli, 2));
											if (esEspecial)
												esEspecial = false;
											else
											{
												PdfUtils.closeStamper(stampAnexo);
												listaAnexos.put(numAnexos, baosAnexoApli.toByteArray());
												baosAnexoApli.reset();
												numAnexos++;
											}

											PdfReader readerAnexo = PdfUtils.createReader(this.getClass().getResourceAsStream(TelconHandler.obtenerAnexoAplicaciones(docTelcon)));
											stampAnexo = PdfUtils.createStamper(readerAnexo, baosAnexoApli);
											formAnexo = stampAnexo.getAcroFields();
											cargarDatosCabecera(formAnexo, codTpDoc, parametrosSimples, parametrosMultiples, TelconHandler.obtenerAnexoAplicaciones(docTelcon));
											numFila = 0;
										}
										String linea = Integer.toString(numFila + 1);

										if (linea.length() == 1)
											linea = "00" + linea;

										if (linea.length() == 2)
											linea = "0" + linea;

										impTotApli = tratAP.guardarApliPreDevOD(formAnexo, aValorFichero, linea, impTotApli);
										numFila++;
									}


									// The last page also gets 0012 and 0053, read directly from
									// the raw text through TelconHandler.getValorByCodigo.
									formAnexo.setField("0012", TelconHandler.getValorByCodigo(docTelcon, "0012"));
									formAnexo.setField("0053", TelconHandler.getValorByCodigo(docTelcon, "0053"));
									formAnexo.setField("ST0219", NumeroUtils.formateaImporte(impTotApli, 2));


									PdfUtils.closeStamper(stampAnexo);
									listaAnexos.put(numAnexos, baosAnexoApli.toByteArray());
									baosAnexoApli.reset();
									numAnexos++;
									esPintadoDev = true;
								}
							}
						}
					}
				}

				// For these types, RCF rows fill PMP annex pages of 40. The page count is rounded
				// up, so 90 rows give 3 pages holding 40, 40 and 10 rows.
				if (codTpDoc.contains("3.00.400") || codTpDoc.contains("3.00.402") || codTpDoc.contains("3.00.740"))
				{
					if (parametrosMultiples.containsKey("REGISTROSRCF"))
					{
						String registros[] = (String[]) parametrosMultiples.get("REGISTROSRCF");
						int numAnexoPMPRCF = registros.length/40;
						if ((registros.length % 40) > 0)
							numAnexoPMPRCF++;

						for (int i=0; i<numAnexoPMPRCF; i++)
						{
							if (!anexoPMP)
							{
								readerPMP = PdfUtils.createReader(this.getClass().getResourceAsStream(TelconHandler.obtenerAnexoPMP(docTelcon)));
								stampPMP = PdfUtils.createStamper(readerPMP, baosPMP);
								formPMP = stampPMP.getAcroFields();
								anexoPMP = true;
								cargarDatosCabecera(formPMP, codTpDoc, parametrosSimples, parametrosMultiples, TelconHandler.obtenerAnexoPMP(docTelcon));
							}
							// rcfs still views the array taken at the start of the page while
							// registros is replaced by shorter copies. get(r) therefore reads this
							// page's rows in order.
							List rcfs = Arrays.asList(registros);
							int numMaximoRcf = 40;
							if (rcfs.size()>0)
							{

								if (rcfs.size() < 40)
									numMaximoRcf = rcfs.size();
								for (int r=0; r<numMaximoRcf; r++)
								{
									String rcf = (String)rcfs.get(r);
									String linea = Integer.toString(r+1);
									if (linea.length() == 1) {
										linea = "00" + linea;
									}
									if (linea.length() == 2) {
										linea = "0" + linea;
									}
									tratAP.guardarRegistrosRCF(formPMP, rcf, linea);
									// Removing the first element after each row leaves the next
									// page's rows at the front of registros.
									registros = (String[]) ArrayUtils.remove(registros, 0);												
								}
							}
							PdfUtils.closeStamper(stampPMP);
							listaAnexos.put(numAnexos, baosPMP.toByteArray());
							baosPMP.reset();
							anexoPMP = false;
							numAnexos++;
						}

					}
				} else {

					// Otherwise, RCF rows and epigraphs share information annex pages: up to 4 RCF
					// rows and one epigraph per page, with as many pages as the larger of the two
					// needs. Example: 10 RCF rows and 2 epigraphs give 3 pages with 4, 4 and 2
					// rows, and the epigraphs go on the first two pages.
					if (parametrosMultiples.containsKey("REGISTROSRCF") || parametrosMultiples.containsKey("EPIGRAFE"))
					{

						String registros[] = null;
						String listEpigrafes[] = null;

						int numAnexoInfAd = 0;
						int numAnexoInfAdRCF = 0;
						if (parametrosMultiples.containsKey("REGISTROSRCF"))
						{
							registros = (String[]) parametrosMultiples.get("REGISTROSRCF");
							numAnexoInfAdRCF=registros.length/4;

							if ((registros.length % 4) > 0)
								numAnexoInfAdRCF++;
						}

						if (parametrosMultiples.containsKey("EPIGRAFE"))
						{
							listEpigrafes = (String[]) parametrosMultiples.get("EPIGRAFE");
							numAnexoInfAd=listEpigrafes.length;
						}

						if (numAnexoInfAdRCF > numAnexoInfAd)
							numAnexoInfAd = numAnexoInfAdRCF;

						for (int i = 0; i < numAnexoInfAd; i++)
						{

							// The first page reuses an information annex that is already open,
							// keeping whatever fields were set on it earlier. Every later page
							// starts from a fresh template.
							if (!anexoInfAd)
							{
								readerInfAd = PdfUtils.createReader(this.getClass().getResourceAsStream(TelconHandler.obtenerAnexoInfoAdicional(docTelcon)));
								stampInfAd = PdfUtils.createStamper(readerInfAd, baosInfAd);
								formInfAd = stampInfAd.getAcroFields();
								anexoInfAd = true;
								cargarDatosCabecera(formInfAd, codTpDoc, parametrosSimples, parametrosMultiples, TelconHandler.obtenerAnexoInfoAdicional(docTelcon));
							}

							if (parametrosMultiples.containsKey("REGISTROSRCF"))
							{

								List rcfs = Arrays.asList(registros);
								int numMaximoRcf = 4;
								if (rcfs.size()>0)
								{

									if (rcfs.size() < 4)
										numMaximoRcf = rcfs.size();
									for (int r = 0; r<numMaximoRcf; r++)
									{

										String rcf = (String)rcfs.get(r);
										String linea = Integer.toString(r + 1);
										if (linea.length() == 1) {
											linea = "00" + linea;
										}
										if (linea.length() == 2) {
											linea = "0" + linea;
										}
										tratAP.guardarRegistrosRCF(formInfAd,rcf, linea);
										registros = (String[]) ArrayUtils.remove(registros, 0);
									}
								}
							}


							// Uses the maps built in the EPIGRAFE branch, one per page, taken from
							// the front of the list.
							if (parametrosMultiples.containsKey("EPIGRAFE") && epigrafes != null && epigrafes.size() > 0) {
								HashMap hsmEpigrafe = (HashMap)epigrafes.get(0);
								
								formInfAd.setField("0046001",(String)hsmEpigrafe.get("0046001"));
								formInfAd.setField("0356001",(String)hsmEpigrafe.get("0356001"));
								formInfAd.setField("0047001",(String)hsmEpigrafe.get("0047001"));
								
								epigrafes.remove(0);

							}
							// Each page is closed and queued in turn. Clearing anexoInfAd makes
							// the next page open a fresh template.
							PdfUtils.closeStamper(stampInfAd);
							listaAnexos.put(numAnexos, baosInfAd.toByteArray());
							baosInfAd.reset();
							anexoInfAd = false;
							numAnexos++;
						}	
					}
				}


				// Written last, so it takes precedence over the 0400 value set by the header.
				// NUMEXP is used first, and NEI when NUMEXP is blank.
				if (parametrosSimples.containsKey("NUMEXP") && !parametrosSimples.get("NUMEXP").toString().trim().equals("")) {
					form.setField("0400", parametrosSimples.get("NUMEXP").toString());
				} else if (parametrosSimples.containsKey("NEI") && !parametrosSimples.get("NEI").toString().trim().equals("")) {
					form.setField("0400", parametrosSimples.get("NEI").toString());
				}

				// TIPSOPID goes into 0402 only when it is not blank.
				if (parametrosSimples.containsKey("TIPSOPID") && !parametrosSimples.get("TIPSOPID").toString().trim().equals("")) {
					form.setField("0402", parametrosSimples.get("TIPSOPID").toString());
				}

				if (parametrosSimples.containsKey("FECINTER")) {
					form.setField("TXTINTERVENIDO", "Intervenido");
				}

				// Closing the stamper finishes the main page in baosForm. Its bytes are taken only
				// after this.
				PdfUtils.closeStamper(stamp);
				
				byte[] docPpal = baosForm.toByteArray();


				// A non-null formInfAd means an information annex was opened at some point. It is
				// closed and queued after the pages already in listaAnexos.
				if (formInfAd != null)
				{
					PdfUtils.closeStamper(stampInfAd);
					listaAnexos.put(numAnexos, baosInfAd.toByteArray());
					numAnexos++;
				}

				// The additional-data annex is queued last, unless INGRESOS already closed and
				// queued it. No counter increment is needed after this final entry.
				if (formDatAd != null && !ingresos)
				{
					PdfUtils.closeStamper(stampDatAd);
					listaAnexos.put(numAnexos, baosDatAd.toByteArray());
				}

				// For M.DT.TRA.X, none of listaAnexos is joined. Observation and error annexes are
				// still joined.
				if (!codTpDoc.equals("M.DT.TRA.X"))
				{
					for (int x = 0; x < listaAnexos.size(); x++) {
						// Empty byte arrays, left by a buffer that was reset before being read,
						// are skipped.
						if (listaAnexos.get(x).length > 0) {
							docPpal = PdfUtils.concatenarPDF(docPpal, listaAnexos.get(x));
						}
					}
				}

				for (int x = 0; x < listaAnexosObs.size(); x++) {
					if (listaAnexosObs.get(x).length > 0)
						docPpal = PdfUtils.concatenarPDF(docPpal, listaAnexosObs.get(x));
				}

				for (int x = 0; x < listaAnexosErr.size(); x++) {
					if (listaAnexosErr.get(x).length > 0) {
						docPpal = PdfUtils.concatenarPDF(docPpal, listaAnexosErr.get(x));
					}
				}

				return docPpal;
			}
		} catch (Exception e) {
			// Every failure, including a GestorDocException from the helpers, is wrapped again
			// with the same message.
			throw new GestorDocException("Error al procesar el TELCON ", e);
		} finally {
			// ByteArrayOutputStream.close has no effect, so these calls leave the byte arrays
			// already taken unchanged.
			IOUtils.closeQuietly(baosAnexo);
			IOUtils.closeQuietly(baosAnexoApli);
			IOUtils.closeQuietly(baosAnexoApliRea);
			IOUtils.closeQuietly(baosAnexoDes);
			IOUtils.closeQuietly(baosAnexoDistriACF);
			IOUtils.closeQuietly(baosAnexoDistriAOG);
			IOUtils.closeQuietly(baosAnexoObs401);
			IOUtils.closeQuietly(baosAnexoObs495);
			IOUtils.closeQuietly(baosDatAd);
			IOUtils.closeQuietly(baosForm);
			IOUtils.closeQuietly(baosInfAd);
		}
	}

	/**
	 * Enumerates all keys and reports whether any key equals APLIPREDEV. This gives the same
	 * answer as containsKey, and false for an empty table.
	 */
	private Boolean compruebaAnexoOperaciones(Hashtable parametrosMultiples){
		Enumeration listaParametrosMultiples = parametrosMultiples.keys();

		Boolean tieneOperacionesDevengadas = false;

		while (listaParametrosMultiples.hasMoreElements()){

			String parametroMultiple = listaParametrosMultiples.nextElement().toString();

			if ( "APLIPREDEV".equals( parametroMultiple ) ) {
				tieneOperacionesDevengadas = true;
			}
		}

		return tieneOperacionesDevengadas;
	}

	/**
	 * True when the concept code of any CONCEPTOS row has '3' as its tenth character; the code is
	 * the text between the first two '^'. cargarDatosCabecera uses this to mark 1_00_410_PMP
	 * templates as multi-area.
	 */
	private Boolean necesitaTratamientoMultiarea( Hashtable parametrosMultiples ){
		Enumeration listaParametrosMultiples = parametrosMultiples.keys();

		Boolean esMultiArea = false;

		while ( listaParametrosMultiples.hasMoreElements() ){

			String parametroMultiple = listaParametrosMultiples.nextElement().toString();
			String valorParametroMultiple[] = (String[]) parametrosMultiples.get(parametroMultiple);

			if ( "CONCEPTOS".equals( parametroMultiple ) ) {

				for (int i = 0; i < valorParametroMultiple.length; i++) {
					if( valorParametroMultiple[ i ] != null ){

						// Código de concepto entre los dos primeros '^'
						int posPrimerAC = (valorParametroMultiple[ i ].indexOf(94));
						int posSegundoAC = (valorParametroMultiple[ i ].indexOf(94,posPrimerAC+1));

						// Each non-null row needs two '^' separators and a code of at least ten
						// characters, or substring or charAt throws. Example: a row
						// "^ABCDEFGHI3^..." gives the code "ABCDEFGHI3" and counts as multi-area.
						String valorCodigoConcepto = valorParametroMultiple[ i ].substring(posPrimerAC + 1, posSegundoAC);


						// The non-short-circuit | means every row is still examined after a match
						// is found.
						esMultiArea = esMultiArea | "3".equalsIgnoreCase(String.valueOf(valorCodigoConcepto.charAt(9)));
					}
				}
			}
		}

		return esMultiArea;
	}

	/**
	 * For each code that is present and non-empty, looks up its description in the named
	 * configuration table and writes it to the matching TXT field on the given form.
	 */
	private void tratamientoCombos(Hashtable paramsUni, AcroFields form) throws GestorDocException, IOException, DocumentException {

		if (paramsUni.get("CODPROV") != null && !paramsUni.get("CODPROV").equals(""))
		{
			String desc = GestorCfg.obtenerDescripcionCombo("TBAREAORGGAS", paramsUni.get("CODPROV").toString());
			form.setField("TXT0010", desc);
		}

		if (paramsUni.get("CODCOM") != null && !paramsUni.get("CODCOM").equals(""))
		{
			String desc = GestorCfg.obtenerDescripcionCombo("TBTCCAA", paramsUni.get("CODCOM").toString());
			form.setField("TXT0056", desc);
		}

		if (paramsUni.get("CODACTECO") != null && !paramsUni.get("CODACTECO").equals(""))
		{
			String desc = GestorCfg.obtenerDescripcionCombo("TBTACTECON", paramsUni.get("CODACTECO").toString());
			form.setField("TXT0321", desc);
		}

		if (paramsUni.get("CODFORPAG") != null && !paramsUni.get("CODFORPAG").equals(""))
		{
			String desc = GestorCfg.obtenerDescripcionCombo("TBTFORPAG", paramsUni.get("CODFORPAG").toString());
			form.setField("TXT0026", desc);
		}

		if (paramsUni.get("CODTPPAG") != null && !paramsUni.get("CODTPPAG").equals(""))
		{
			String desc = GestorCfg.obtenerDescripcionCombo("TBTTPPAGOS", paramsUni.get("CODTPPAG").toString());
			form.setField("TXT0025", desc);
		}


		if (paramsUni.get("CODTPVIA") != null && !paramsUni.get("CODTPVIA").equals(""))
		{
			String desc = GestorCfg.obtenerDescripcionCombo("TBTTPVIA", paramsUni.get("CODTPVIA").toString());
			form.setField("TXT0311", desc);
		}

		// The first two characters of NIFINTRDO are used as a nationality code for NAC and TXTNAC.
		// A value shorter than two characters makes substring throw.
		if (paramsUni.get("NIFINTRDO") != null && !paramsUni.get("NIFINTRDO").equals(""))
		{
			String cod = paramsUni.get("NIFINTRDO").toString().substring(0,2);

			String desc = GestorCfg.obtenerDescripcionCombo("TBNACIONALIDADES", cod);
			form.setField("NAC", cod);
			form.setField("TXTNAC", desc);
		}

		if (paramsUni.get("SPRCATFINCPRY") != null && !paramsUni.get("SPRCATFINCPRY").equals(""))
		{
			String desc = GestorCfg.obtenerDescripcionCombo("TBCATFINANCIACION", paramsUni.get("SPRCATFINCPRY").toString());
			form.setField("TXT0088", desc);
		}

		if (paramsUni.get("AREAORGGAS") != null && !paramsUni.get("AREAORGGAS").equals(""))
		{
			String desc = GestorCfg.obtenerDescripcionCombo("TBAREAORGGAS", paramsUni.get("AREAORGGAS").toString());
			form.setField("TXT0027", desc);
		}

		if (paramsUni.get("CODRELADM") != null && !paramsUni.get("CODRELADM").equals("")) {
			String desc = GestorCfg.obtenerDescripcionCombo("TBTRELADM", paramsUni.get("CODRELADM").toString());
			form.setField("TXT0323", desc);
		}

		if (paramsUni.get("CODSECINST") != null && !paramsUni.get("CODSECINST").equals(""))
		{
			String desc = GestorCfg.obtenerDescripcionCombo("TBTSECTORES", paramsUni.get("CODSECINST").toString());
			form.setField("TXT0322", desc);
		}

		if (paramsUni.get("AREAORGGAS") != null && !paramsUni.get("AREAORGGAS").equals(""))
		{
			String desc = GestorCfg.obtenerDescripcionCombo("TBAREAORGGAS", paramsUni.get("AREAORGGAS").toString());
			form.setField("TXT0027", desc);
		}


		if (paramsUni.get("CODTPTER") != null && !paramsUni.get("CODTPTER").equals(""))
		{
			String desc = GestorCfg.obtenerDescripcionCombo("TBTTPTERCERO", paramsUni.get("CODTPTER").toString());
			form.setField("TXT0310", desc);
		}
	}

	/**
	 * Writes amounts in words and two derived amounts. IMPTOT and IMPTOTCC both target 0018, and
	 * IMPTOTCC is handled second, so it wins when both are present.
	 */
	private void tratamientoImportes(Hashtable paramsUni, AcroFields form) throws IOException, DocumentException {
		String impPunto;
		String parteEntera;
		String parteDecimal;

		if (paramsUni.get("IMPTOT") != null && !paramsUni.get("IMPTOT").equals("")) {
			impPunto = paramsUni.get("IMPTOT").toString();
			// The first comma becomes the decimal point before parsing, so "1234,56" becomes
			// "1234.56". Any text BigDecimal cannot parse makes the constructor throw.
			if (paramsUni.get("IMPTOT").toString().contains(",")) {
				parteEntera = paramsUni.get("IMPTOT").toString().substring(0, paramsUni.get("IMPTOT").toString().indexOf(","));
				parteDecimal = paramsUni.get("IMPTOT").toString().substring(paramsUni.get("IMPTOT").toString().indexOf(",") + 1);
				impPunto = parteEntera + "." + parteDecimal;
			}
			BigDecimal importeNumeros = new BigDecimal(impPunto);
			String impLetras = NumeroUtils.eurosAletras(importeNumeros);
			form.setField("0018", impLetras);
		}

		if (paramsUni.get("IMPTOTCC") != null && !paramsUni.get("IMPTOTCC").equals(""))
		{
			impPunto = paramsUni.get("IMPTOTCC").toString();
			if (paramsUni.get("IMPTOTCC").toString().contains(","))
			{
				parteEntera = paramsUni.get("IMPTOTCC").toString().substring(0, paramsUni.get("IMPTOTCC").toString().indexOf(","));
				parteDecimal = paramsUni.get("IMPTOTCC").toString().substring(paramsUni.get("IMPTOTCC").toString().indexOf(",") + 1);
				impPunto = parteEntera + "." + parteDecimal;
			}
			BigDecimal importeNumeros = new BigDecimal(impPunto);
			String impLetras = NumeroUtils.eurosAletras(importeNumeros);
			form.setField("0018", impLetras);
		}


		// TOTPJ goes through the same comma-to-point conversion and is written in words to 0183.
		if (paramsUni.get("TOTPJ") != null && !paramsUni.get("TOTPJ").equals(""))
		{
			impPunto = paramsUni.get("TOTPJ").toString();
			if (paramsUni.get("TOTPJ").toString().contains(",")) {
				parteEntera = paramsUni.get("TOTPJ").toString().substring(0, paramsUni.get("TOTPJ").toString().indexOf(","));
				parteDecimal = paramsUni.get("TOTPJ").toString().substring(paramsUni.get("TOTPJ").toString().indexOf(",") + 1);
				impPunto = parteEntera + "." + parteDecimal;
			}
			BigDecimal importeNumeros = new BigDecimal(impPunto);
			String impLetras = NumeroUtils.eurosAletras(importeNumeros);
			form.setField("0183", impLetras);
		}

		// IMPACDO is written in words to 0052. TXT0129 gets IMPACDO plus IMPACDOSANT, rounded
		// half-up to two decimals. Example: 100,10 and 50,05 give 150.15, which is written as
		// "150,15" before formateaImporte. Both values pass through double, so the words are built
		// from the binary value.
		if (paramsUni.get("IMPACDO") != null && !paramsUni.get("IMPACDO").equals(""))
		{
			String impPunto16 = NumeroUtils.desFormateaImporte(paramsUni.get("IMPACDO").toString()).replace(',', '.');
			BigDecimal importeNumeros = new BigDecimal(Double.parseDouble(impPunto16));
			String impLetras = NumeroUtils.eurosAletras(importeNumeros);
			form.setField("0052", impLetras);
			BigDecimal importeNumeros2 = new BigDecimal(0);
			if (paramsUni.get("IMPACDOSANT") != null && !paramsUni.get("IMPACDOSANT").equals("")) {
				String impPunto2 = NumeroUtils.desFormateaImporte(paramsUni.get("IMPACDOSANT").toString()).replace(',', '.');
				importeNumeros2 = new BigDecimal(Double.parseDouble(impPunto2));
			}
			BigDecimal total = importeNumeros2.add(importeNumeros);
			form.setField("TXT0129", NumeroUtils.formateaImporte(total.setScale(2, BigDecimal.ROUND_HALF_UP).toString().replace('.', ','), 2));
		}

		// TXT0128 gets the amount multiplied by 0.07, rounded half-up: 1000,00 gives "70,00"
		// before formateaImporte.
		if (paramsUni.get("IMPCAPII") != null && !paramsUni.get("IMPCAPII").equals(""))
		{
			String impPunto07 = NumeroUtils.desFormateaImporte(paramsUni.get("IMPCAPII").toString()).replace(',', '.');
			double tipo07= Double.parseDouble(impPunto07);
			BigDecimal porcentaje = new BigDecimal(tipo07 * 0.07);
			String importePorciento = porcentaje.setScale(2, BigDecimal.ROUND_HALF_UP).toString();
			form.setField("TXT0128", NumeroUtils.formateaImporte(importePorciento.replace('.', ','), 2));
		}
	}

	/**
	 * Fills the template for X.PG.DIV types from the raw bytes. X.PG.DIV.1 writes a single record
	 * by field code; any other type lists payments 35 per page. The template comes from the
	 * document's configured name. Without one, the path stays null and getResourceAsStream throws,
	 * which is reported as a missing template.
	 */
	public byte[] crearDocumentoImprimirPagosDiv(String codTpDoc, byte[] doc) throws GestorDocException {
		
		String nombreplantillaPDFLectura = null;
		int numAnexos = 0;
		ByteArrayOutputStream baosForm = new ByteArrayOutputStream();
		ByteArrayOutputStream baosAnexo = new ByteArrayOutputStream();
		byte[] docPpal = null;
		HashMap<Integer, byte[]> listaAnexos = new HashMap<Integer, byte[]>();

		try {
			FilaDocumentos documento = GestorCfg.getDocumento(codTpDoc);
			if (documento != null) {
				String nombreplantillaPDF = documento.getNompdf();
				nombreplantillaPDFLectura = GestorCfg.getPathPlantillasPdf() + nombreplantillaPDF + ".pdf";
			}

			PdfReader reader;
			try {
				reader = PdfUtils.createReader(this.getClass().getResourceAsStream(nombreplantillaPDFLectura));
			} catch (Exception e) {
				throw new Exception("No existe plantilla pdf para el tipo de documento: " + codTpDoc);
			}

			PdfStamper stamp = PdfUtils.createStamper(reader, baosForm);
			AcroFields form = stamp.getAcroFields();


			// The raw bytes are read again as WINDOWS-1252, separately from the reader that
			// transformar used.
			BufferedReader br = new BufferedReader(new InputStreamReader( new ByteArrayInputStream( doc ), "WINDOWS-1252"));

			// Se saltan las líneas de cabecera hasta la línea con NID y tipo de documento
			for (int i = 0; i < 8; i++) {
				br.readLine();
			}

			// NID sits in columns 7-20 of the trimmed ninth line. The type runs from column 27 to
			// two characters before the end.
			String cadena = br.readLine().trim();

			String nid = cadena.substring(7, 20).trim();

			String tipoDoc = cadena.substring(27, cadena.length() -2).trim();

			String iban = "";
			String numcta = "";
			if (tipoDoc.equals("X.PG.DIV.1")) {

				cadena = br.readLine();

				while (cadena != null) {

					cadena = cadena.trim();

					// Columns 20-24 hold the field code and columns 24-27 an optional row label
					// appended to it, so code 0545 on row 001 targets field 0545001. The value
					// runs from column 27 to two characters before the end.
					String codIGAE = cadena.substring(20, 24).trim();
					if (!cadena.substring(24, 27).trim().equals("")) {
						codIGAE = codIGAE + cadena.substring(24, 27);
					}

					String valor = cadena.substring(27, cadena.length()-2);
					// Codes must have four characters after trimming, or substring(0,4) throws.
					if (codIGAE.substring(0,4).equals("0545") || codIGAE.substring(0,4).equals("0546")) {
						valor = NumeroUtils.formateaImporte(valor, 2);
					} else if (codIGAE.substring(0,4).equals("0547")) {
						valor = NumeroUtils.formateaImporte( valor, 6);
					} else if (codIGAE.substring(0,4).equals("0528")) {
						// The account number and the IBAN flag are remembered and placed only
						// after all lines are read, since either may appear first.
						numcta = valor;
					} else if (codIGAE.substring(0,4).equals("0549")) {
						iban = valor;
					}

					// Every code is written, including 0528 and 0549, whose values are also kept
					// for the account fields.
					form.setField(codIGAE, valor);
					if (codIGAE.substring(0,4).equals("0527")) {
						String desc;
						if (valor.equals("T")) {
							desc = "Transferencia";
						} else {
							desc = "Desconocida";
						}

						form.setField("TXT0527001", desc);
					} else if (codIGAE.substring(0,4).equals("0544")) {
						form.setField("TXT0544001", GestorCfg.obtenerDescripcionCombo("TBTMONEDAS", valor));
					}

					cadena = br.readLine();
				}

				// Flag "S" puts the account into the IBAN field. Any other value, including none,
				// puts it into the non-IBAN field.
				if (iban.equals("S")) {
					form.setField("0528001_IBAN", numcta);
				} else {
					form.setField("0528001_NoIBAN", numcta);
				}

				// The NEI and NID labels are always written here, with the NID value taken from
				// the ninth line.
				form.setField("TXT0400", "NEI:");
				form.setField("TXTNID", "NID:");

				form.setField("NID", nid);

				PdfUtils.closeStamper(stamp);
				docPpal = baosForm.toByteArray();

			} else {

				// Multi-payment layout. Lines without a row label carry the header, including the
				// payment count in 0514. Labelled lines fill per-row tables keyed by their trimmed
				// label.
				int numPagos = 0;
				String cenGes = "";
				String fecha = "";
				String nifOrd = "";
				Hashtable listaBenef = new Hashtable();
				Hashtable listaNumCta = new Hashtable();
				Hashtable listaImpEur = new Hashtable();
				Hashtable listaImpDiv = new Hashtable();
				Hashtable listaMoneda = new Hashtable();

				cadena = br.readLine();

				while (cadena != null) {

					cadena = cadena.trim();

					String codIGAE = cadena.substring(20, 24).trim();
					String valor = cadena.substring(27, cadena.length()-2);

					if (cadena.substring(24, 27).trim().equals("")) {
						if (codIGAE.substring(0,4).equals("0510")) {
							cenGes = valor;
						} else if (codIGAE.substring(0,4).equals("0511")) {
							fecha = valor;
						} else if (codIGAE.substring(0,4).equals("0513")) {
							nifOrd = valor;
						} else if (codIGAE.substring(0,4).equals("0514")) {
							// Integer.parseInt throws on a non-numeric count. Without a 0514 line
							// the count stays 0 and no rows are written.
							numPagos = Integer.parseInt(valor);
						}
					} else {

						String numFila = cadena.substring(24, 27).trim();

						if (codIGAE.equals("0519")) {
							listaBenef.put(numFila, valor);
						} else if (codIGAE.equals("0528")) {
							listaNumCta.put(numFila, valor);
						} else if (codIGAE.equals("0544")) {
							// Currency rows store the TBTMONEDAS description, not the code itself.
							listaMoneda.put(numFila, GestorCfg.obtenerDescripcionCombo("TBTMONEDAS", valor));
						} else if (codIGAE.equals("0545")) {
							listaImpDiv.put(numFila, NumeroUtils.formateaImporte(valor,2));
						} else if (codIGAE.equals("0546")) {
							listaImpEur.put(numFila, NumeroUtils.formateaImporte(valor,2));
						} else if (codIGAE.equals("0549")) {
							iban = valor;
						}
					}


					cadena = br.readLine();
				}

				// Header values go on the main page and are repeated on every annex page.
				form.setField("0510", cenGes);
				form.setField("0511", fecha);
				form.setField("0513", nifOrd);

				// La página principal admite 35 pagos; el resto va en anexos de 35
				int numPagosPP = numPagos;
				if (numPagos>35) {
					numPagosPP = 35;
				}
				String strNumFila;
				for (int nf = 1; nf <= numPagosPP; nf++)
				{
					// Lookups use %03d labels, so a row label in the file must be exactly three
					// digits to be found.
					strNumFila = String.format("%03d", nf);
					form.setField("0519"+strNumFila, (String)listaBenef.get(strNumFila));
					form.setField("0528"+strNumFila, (String)listaNumCta.get(strNumFila));
					form.setField("TXT0544"+strNumFila, (String)listaMoneda.get(strNumFila));
					form.setField("0545"+strNumFila, (String)listaImpDiv.get(strNumFila));
					form.setField("0546"+strNumFila, (String)listaImpEur.get(strNumFila));
				}

				// The main page is finished before any annex is stamped, because the annexes are
				// appended to its bytes.
				PdfUtils.closeStamper(stamp);
				docPpal = baosForm.toByteArray();

				if (numPagos > 35)
				{
					// The annex page starting at np shows payments np to np+34, or up to numPagos
					// on the last page. Example: 80 payments give the main page with 1-35 and
					// annex pages with 36-70 and 71-80.
					int np = 36;
					while (np <= numPagos)
					{
						PdfReader readerAnexo = PdfUtils.createReader(this.getClass().getResourceAsStream(GestorCfg.getPathPlantillasPdf() +"ANX_PagosDivisas.pdf"));
						PdfStamper stampAnexo = PdfUtils.createStamper(readerAnexo, baosAnexo);
						AcroFields formAnexo = stampAnexo.getAcroFields();

						formAnexo.setField("0510", cenGes);
						formAnexo.setField("0511", fecha);
						formAnexo.setField("0513", nifOrd);
						// The account field is set only on annex pages, using the account of each
						// page's first payment, np.
						if (!iban.equals("")) {
							if (iban.equals("S")) {
								formAnexo.setField("0528001_IBAN", (String)listaNumCta.get(String.format("%03d", np)));
							} else {
								formAnexo.setField("0528001_NoIBAN", (String)listaNumCta.get(String.format("%03d", np)));
							}
						}

						if ((numPagos - np) >= 35) {
							numPagosPP = 35;
						} else {
							numPagosPP = (numPagos - np) + 1;
						}
						int numPagoAct = np;
						for (int nf = 1; nf <= numPagosPP; nf++)
						{
							strNumFila = String.format("%03d", nf);
							String strNumPagoAct = String.format("%03d", numPagoAct);

							formAnexo.setField("0519" + strNumFila, (String) listaBenef.get(strNumPagoAct));
							formAnexo.setField("0528" + strNumFila, (String) listaNumCta.get(strNumPagoAct));
							formAnexo.setField("TXT0544" + strNumFila, (String) listaMoneda.get(strNumPagoAct));
							formAnexo.setField("0545" + strNumFila, (String) listaImpDiv.get(strNumPagoAct));
							formAnexo.setField("0546" + strNumFila, (String) listaImpEur.get(strNumPagoAct));

							numPagoAct++;
						}

						PdfUtils.closeStamper(stampAnexo);
						np += 35;
						listaAnexos.put(numAnexos, baosAnexo.toByteArray());
						baosAnexo.reset();
						numAnexos++;
					}
				}
				
				// Annexes are appended in page order; their keys are consecutive from 0.
				for (int x = 0; x < listaAnexos.size(); x++)
					docPpal = PdfUtils.concatenarPDF(docPpal, listaAnexos.get(x));

			}

		} catch (Exception e) {
			throw new GestorDocException("Error al crear un documento. ", e);
		} finally {
			IOUtils.closeQuietly(baosForm);
			IOUtils.closeQuietly(baosAnexo);
		}

		return docPpal;
	}



	/**
	 * Stamps the shared header onto any form opened by convertir, mostrarDescuentos or
	 * generarAnexoErrCont: link codes, area and file-type descriptions, title, type code and sign,
	 * identifier labels, office, and section headings. Every simple key except NID and COE must be
	 * in camposCodIgae. Any failure becomes a GestorDocException.
	 */
	public void cargarDatosCabecera(AcroFields form, String codTpDoc, Hashtable paramsUni, Hashtable parametrosMultiples, String formulario) throws GestorDocException {
		String signo="";
		String desc="";

		try {

			// Recomputed on every call from the CONCEPTOS rows, so those rows must be parseable
			// for every page that is stamped.
			Boolean tratamientoMultiarea = necesitaTratamientoMultiarea( parametrosMultiples );

			Enumeration listaParam = paramsUni.keys();
			// Reassigns the shared field on each call, so convertir's lookups see the same table.
			camposCodIgae = GestorCfg.getCamposCodIgae();
			while (listaParam.hasMoreElements()) {
				String codigoigae = "";
				String claveFichero = (String) listaParam.nextElement();
				String valorFichero = paramsUni.get(claveFichero).toString().trim();

				if (claveFichero.substring(0,3).equalsIgnoreCase("IMP") || claveFichero.trim().toUpperCase().contains("TOT"))
				{
					valorFichero = NumeroUtils.formateaImporte(valorFichero, 2);
				}

				if (claveFichero.equalsIgnoreCase("NID")) {
					form.setField("NID", valorFichero);
				}
				else if(claveFichero.equalsIgnoreCase("COE")){
					form.setField("COE", valorFichero);
				}
				else
				{
					codigoigae = camposCodIgae.get(claveFichero).toString();
				}

				// Only link codes, 0027 and 0080 are written from this loop. Other keys are only
				// looked up.
				if (codigoigae.equalsIgnoreCase("0006") ||
						codigoigae.equalsIgnoreCase("0076") ||
						codigoigae.equalsIgnoreCase("0117") ||
						codigoigae.equalsIgnoreCase("0502") ||
						codigoigae.equalsIgnoreCase("0503") ||
						codigoigae.equalsIgnoreCase("0111"))
				{
					if (valorFichero.contains("."))
						valorFichero = StringUtils.replace(valorFichero, ".", "");
					valorFichero = NumeroUtils.formateaOperacionEnlace(valorFichero);
					form.setField(codigoigae, valorFichero);
				}

				if (codigoigae.equalsIgnoreCase("0027"))
				{
					form.setField(codigoigae, valorFichero);
					try {

						// Code 0027 needs an AREAORGGAS key and code 0080 needs a CODTPEXPCON key.
						// Without the key, get returns null and the call fails, and the failure is
						// wrapped and ends the header.
						desc = GestorCfg.obtenerDescripcionCombo("TBAREAORGGAS", paramsUni.get("AREAORGGAS").toString());
					} catch (Exception e) {
						throw new GestorDocException("Error al cargar datos cabecera de documento. ", e);
					}
					form.setField("TXT0027", desc);
				}

				if (codigoigae.equalsIgnoreCase("0080"))
				{
					form.setField(codigoigae, valorFichero);

					try {
						desc = GestorCfg.obtenerDescripcionCombo("TBTTPEXPSIC",paramsUni.get("CODTPEXPCON").toString());
					} catch (Exception e) {
						throw new GestorDocException("Error al cargar datos cabecera de documento. ", e);
					}
					form.setField("TXT0080", desc);
				}

			}

			FilaDocumentos documento = GestorCfg.getDocumento(codTpDoc);
			if (documento != null) {
				String textoParaVariableTxt0000 = documento.getDes();

				// Multi-area 1_00_410_PMP titles drop the description's last character and add "
				// multiárea.". Example: "Documento de ingresos." becomes "Documento de ingresos
				// multiárea.".
				if ( formulario.contains("1_00_410_PMP") && tratamientoMultiarea ) {
					textoParaVariableTxt0000 = textoParaVariableTxt0000.substring(0,textoParaVariableTxt0000.length() - 1);
					textoParaVariableTxt0000 = textoParaVariableTxt0000.concat(" multiárea.");
				}

				form.setField("TXT0000", textoParaVariableTxt0000);
			}




			boolean esDocCont = NumeroUtils.es_Digito(codTpDoc.substring(1).charAt(1));
			if ( esDocCont ) {

				int intPos1 = codTpDoc.indexOf(".")+1;
				int intPos2 = codTpDoc.indexOf(".",intPos1)+1;
				int intPos3 = codTpDoc.indexOf(".",intPos2);

				// Only "1" gives a negative sign. Non-accounting types keep an empty signo, which
				// the sign labels below treat as positive.
				if (paramsUni.get("SIGNO") != null && paramsUni.get("SIGNO").equals("1")) {
					signo = "1";
				} else {
					signo = "0";
				}

				String codTpDocAux = codTpDoc.substring(intPos2, intPos3);

				if (intPos3 == 0) {
					form.setField("0000", codTpDoc+signo);
				} else {
					form.setField("0000", codTpDoc);
				}

				form.setField("0002", codTpDocAux);
				form.setField("0004", signo);
			} else {

				form.setField("0000", codTpDoc);
			}

			// 0400 gets NUMEXPID here. NUMEXP is written further down and overwrites it when both
			// exist.
			if (paramsUni.get("NUMEXPID") != null && !paramsUni.get("NUMEXPID").equals("")) {
				form.setField("TXT0400", "NEI:");
				form.setField("0400", paramsUni.get("NUMEXPID").toString());
			}

			if (paramsUni.get("NID") != null && !paramsUni.get("NID").equals("")) {
				form.setField("TXTNID", "NID:");
			}

			if (paramsUni.get("COE") != null && !paramsUni.get("COE").equals("")) {
				form.setField("TXTCOE", "COE:");
			}

			if (paramsUni.get("NUMOP") != null && !paramsUni.get("NUMOP").equals("")) {
				form.setField("TXT0117", "N. ope.:");
			}

			if (paramsUni.get("FECCON") != null && !paramsUni.get("FECCON").equals("")) {
				form.setField("TXT0104", "Fec. contab.:");
			}

			if (paramsUni.get("FECPAG") != null && !paramsUni.get("FECPAG").equals("")) {
				form.setField("TXT0118", "Fec. pago:");
			}


			if (paramsUni.get("OFICON") != null && !paramsUni.get("OFICON").equals("")) {
				form.setField("0001", paramsUni.get("OFICON").toString());
			}

			if (paramsUni.get("DESOFICON") != null && !paramsUni.get("DESOFICON").equals("")) {
				form.setField("0360", paramsUni.get("DESOFICON").toString());
			}

			if (paramsUni.get("NUMEXP") != null && !paramsUni.get("NUMEXP").equals("")) {
				form.setField("0400", paramsUni.get("NUMEXP").toString());
			}


			// Sets the sign labels and a checkbox mark. Types containing 2.00.8 show the "/"
			// separator on positive documents; all other types show it on negative ones.
			if (signo.equals("1")) {
				form.setField("TXT0004", "NEGATIVO");
				if (!codTpDoc.contains("2.00.8")) {
					form.setField("TXTbarra", "/");
				}
				form.setField("TXT0004-1", "X");
			} else {
				form.setField("TXT0004", "POSITIVO");
				if (codTpDoc.contains("2.00.8")){
					form.setField("TXTbarra", "/");
				}

				form.setField("TXT0004-0", "X");
			}

			String txt1 = codTpDoc.substring(0, 1);
			String txt0 = codTpDoc.substring(2, 4);

			if (txt1.equals("1")) {

				if ( formulario.contains("1_00_410_PMP") && tratamientoMultiarea ) {

					form.setField("TXT1", "MULTIÁREA");

				}else{

					form.setField("TXT1", "CONTABILIDAD DEL PRESUPUESTO DE INGRESOS");
					form.setField("TXT2", "PRESUPUESTO CORRIENTE");


				}

			} else if (txt1.equals("2")) {
				form.setField("TXT1", "CONTABILIDAD DEL PRESUPUESTO DE GASTOS");
			} else if (txt1.equals("3")) {
				form.setField("TXT1", "OPERACIONES NO PRESUPUESTARIAS");
			} else if (txt1.equals("4")) {
				form.setField("TXT1", "RECURSOS LOCALES E INSTITUCIONALES");
			} else if (txt1.equals("5")) {
				form.setField("TXT1", "ANTICIPOS DE TESORERÍA");
			} else if (txt1.equals("8")) {
				form.setField("TXT1", "OPERACIONES COMERCIALES");
			}

			if (!txt1.equals("4")) {

				if (txt0.equals("00")) {
					form.setField("TXT0", "EJERCICIO CORRIENTE");
				} else if (txt0.equals("01")) {
					form.setField("TXT0", "EJERCICIOS CERRADOS");
				} else if (txt0.equals("10")) {
					form.setField("TXT0", "EJERCICIOS POSTERIORES");
				} else if (txt0.equals("20")) {
					form.setField("TXT0", "TRAMITACIÓN ANTICIPADA");
				}
			}
		} catch (Exception e) {
			throw new GestorDocException("Error al crear un documento. ", e);
		}
	}

	/**
	 * Parses the text into parameters and passes them to convertir, or to
	 * crearDocumentoImprimirPagosDiv for the X.PG.DIV types. Each data line carries a code in
	 * columns 20-24, a row label in columns 24-27, and a value from column 27 to two characters
	 * before the end. Codes unknown to GestorCfg are skipped.
	 */
	@Override
	public byte[] transformar(byte[] doc) throws GestorDocException {

		String tipoDoc = "";
		Hashtable parametrosSimples = new Hashtable();
		Hashtable parametrosMultiple = new Hashtable();
		String cadena = "";
		boolean leidoCabecera = false;
		String[] valoresMult = null;
		String tipoApliPre = "";

		try {
			Hashtable vcodigae = GestorCfg.getCodIGAEIRISParsed();


			// The bytes are converted to WINDOWS-1252 before special characters are replaced, and are
			// read back in that charset.
			doc = EncodingUtils.getBytesConverted(doc, "WINDOWS-1252");


			doc = CaracteresUtils.reemplazarCaracteresEspeciales(new String(doc, "WINDOWS-1252"), false).getBytes("WINDOWS-1252");

			BufferedReader br = new BufferedReader(new InputStreamReader(new ByteArrayInputStream(doc), "WINDOWS-1252"));

			cadena = br.readLine();
			String version = cadena;

			while (cadena != null) {

				cadena = cadena.trim();

				// The header is consumed inside the first iteration, which then continues with the
				// first data line.
				if (!leidoCabecera) {
					// Cabecera: COE en la segunda línea y NID/tipo de documento en la novena
					cadena = br.readLine();
					parametrosSimples.put("COE", cadena.substring(0, 7).trim());
					br.readLine();
					br.readLine();
					br.readLine();
					br.readLine();
					br.readLine();
					br.readLine();

					leidoCabecera = true;
					cadena = br.readLine().trim();
					parametrosSimples.put("NID", cadena.substring(7, 20).trim());
					tipoDoc = cadena.substring(27, cadena.length()-2).trim();

					cadena = br.readLine();
					// A document with nothing after the header leaves both tables empty and goes
					// straight to convertir.
					if (cadena == null) {
						break;
					}

					cadena = cadena.trim();
				}

				// The X.PG.DIV types leave on the first data line, and the converted bytes are
				// parsed again from the top.
				if (tipoDoc.equals("X.PG.DIV.1") || tipoDoc.equals("X.PG.DIV.X")) {
					return this.crearDocumentoImprimirPagosDiv(tipoDoc, doc);
				}

				String codIGAE = cadena.substring(20, 24).trim();

				if (vcodigae.containsKey(codIGAE))
				{
					DIGAE digae = (DIGAE) vcodigae.get(codIGAE);

					String nomParam = digae.getNomc().toUpperCase();
					String valor = cadena.substring(27, cadena.length()-2);

					// A blank row label means a single value. It is stored under the configured
					// name in upper case, with amounts unformatted; names equal to VACIO are
					// skipped.
					if (cadena.substring(24, 27).trim().equals("")) {

						if (!nomParam.trim().toUpperCase().equals("VACIO")) {
							if (nomParam.trim().substring(0,3).equalsIgnoreCase("IMP") || nomParam.trim().toUpperCase().contains("TOT")) {
								valor = NumeroUtils.desFormateaImporte(valor);
							}

							parametrosSimples.put(nomParam.trim().toUpperCase(), valor);
						}
					} else {

						String fila = "";
						int i = 0;
						// Reads a run of labelled lines. Lines with the same label and the same
						// table type, as returned by obtenerTipoApliPre, are joined into one row
						// string. A change of label or type ends the row.
						while ((cadena != null) && !(cadena.substring(24, 27).trim().equals("")) ) {

							Hashtable vMul = new Hashtable();

							fila = cadena.substring(24, 27).trim();
							while ( (cadena != null) && (fila.equals(cadena.substring(24, 27).trim())) ) {

								cadena = cadena.trim();

								codIGAE = cadena.substring(20, 24).trim();
								digae = (DIGAE) vcodigae.get(codIGAE);
								nomParam = digae.getNomc().toUpperCase();
								fila = cadena.substring(24, 27).trim();
								vMul.put(codIGAE, cadena.substring(27, cadena.length()-2));

								tipoApliPre = tratAP.obtenerTipoApliPre(codIGAE);

								// Lookahead: the next line is read here, so when these loops stop,
								// cadena already holds the first unprocessed line.
								cadena = br.readLine();

								String tipoApliPreAux = "";
								if (cadena!=null){
									tipoApliPreAux = tratAP.obtenerTipoApliPre(cadena.substring(20, 24).trim());
								}
								if (!(tipoApliPre.equals(tipoApliPreAux))) {
									break;
								}
							}

							// obtenerCadenaCampoMultiple turns the row's map from code to value
							// into the single string that the tratAP methods later receive for
							// that row.
							valor = tratAP.obtenerCadenaCampoMultiple(tipoApliPre, vMul);

							// Row 001 starts a new array. It is stored under the table type at
							// once if the next line is unlabelled, the end of input, or another
							// 001; otherwise later rows grow it by copying. Example: rows 001, 002
							// and 003 followed by a plain line give a three-element array.
							if (fila.equals("001")) {
								valoresMult = new String[1];
								i = 0;
								valoresMult[i] = valor;

								if (cadena == null || cadena.substring(24, 27).trim().equals("") || cadena.substring(24, 27).trim().equals("001")) {
									parametrosMultiple.put(tipoApliPre, valoresMult);
									valoresMult = null;

									// The lookahead line is unlabelled, so it is stored here as a
									// single value; the outer readLine would otherwise move past
									// it. Its code must be known to GestorCfg, since digae is read
									// from the table directly.
									if (cadena != null && cadena.substring(24, 27).trim().equals("")) {

										cadena = cadena.trim();

										codIGAE = cadena.substring(20, 24).trim();
										digae = (DIGAE) vcodigae.get(codIGAE);
										nomParam = digae.getNomc().toUpperCase();

										valor = cadena.substring(27, cadena.length()-2).trim();

										if (nomParam.trim().substring(0,3).equalsIgnoreCase("IMP") || nomParam.trim().toUpperCase().contains("TOT")) {
											valor = NumeroUtils.desFormateaImporte(valor);
										}


										parametrosSimples.put(nomParam.trim().toUpperCase(), valor);
									}
								}
							} else {

								// Last row of the table: the array grows by one and is stored. The
								// lookahead line, if there is one, is then taken as a single
								// value, as above.
								if ( (cadena == null) || (cadena.substring(24, 27).trim().equals("")) ) {

									if (valoresMult != null && valoresMult.length>0) {
										String[] valoresMultAux = valoresMult;
										valoresMult = new String[i + 1];
										System.arraycopy(valoresMultAux, 0, valoresMult, 0, valoresMultAux.length);
										valoresMult[i] =valor;

										parametrosMultiple.put(tipoApliPre, valoresMult);
										valoresMult = null;
									}

									if (cadena != null) {
										cadena = cadena.trim();

										codIGAE = cadena.substring(20, 24).trim();
										digae = (DIGAE) vcodigae.get(codIGAE);
										nomParam = digae.getNomc().toUpperCase();

										valor = cadena.substring(27, cadena.length()-2).trim();

										if (nomParam.trim().substring(0,3).equalsIgnoreCase("IMP") || nomParam.trim().toUpperCase().contains("TOT")) {
											valor = NumeroUtils.desFormateaImporte(valor);
										}


										parametrosSimples.put(nomParam.trim().toUpperCase(), valor);
									}
								} else {

									// Middle row: the array grows by one. If the next row restarts
									// at 001, a new table starts, so this one is stored now; put
									// replaces any earlier table of the same type.
									String[] valoresMultAux = valoresMult;
									valoresMult = new String[i + 1];
									if (valoresMultAux!=null) {
										System.arraycopy(valoresMultAux, 0, valoresMult, 0, valoresMultAux.length);
									}
									valoresMult[i] =valor;

									if (cadena.substring(24, 27).trim().equals("001")) {
										parametrosMultiple.put(tipoApliPre, valoresMult);
										valoresMult = null;
									}
								}
							}
							i++;

							// Cleared so a stale type is not reused; the next row recomputes it.
							tipoApliPre="";
						}
					}
				}

				cadena = br.readLine();
			}

			// The whole converted text is passed on, because convertir and TelconHandler read the
			// type, phase and template names from it again.
			return convertir(new String(doc, "WINDOWS-1252"), parametrosSimples, parametrosMultiple);

		}  catch (Exception e) {
			throw new GestorDocException("Error al crear el documento TELCON ", e);
		}
	}

	/**
	 * Draws discounts for the accrued branch. Rows up to TelconHandler's limit go on form; more
	 * rows go on discount annex pages of 20, stamped into this method's own buffers. Discount
	 * lines returned by guardarDescuentos go on formInfAd, or on a newly opened information annex
	 * when anexoInfAd is false.
	 */
	private void mostrarDescuentos(String valorParametroMultiple[], AcroFields form, String docTelcon,
			AcroFields formInfAd, Boolean anexoInfAd, PdfStamper stampInfAd, Hashtable parametrosSimples,
			Hashtable parametrosMultiples) throws GestorDocException, IOException, DocumentException
	{


		HashMap<Integer, byte[]> listaAnexos = new HashMap<Integer, byte[]>();
		ByteArrayOutputStream baosAnexoDes = new ByteArrayOutputStream();
		ByteArrayOutputStream baosInfAd = new ByteArrayOutputStream();
		int numAnexos = 0;
		PdfStamper stampAnexo = null;

		try
		{
			String codTpDoc = TelconHandler.obtenerCodTipoDoc(docTelcon);

			String anexoDes[] = new String[1];
			int numMaximo = TelconHandler.numMaximoRegistrosDescuentos(docTelcon);
			if (valorParametroMultiple.length <= numMaximo)
			{
				for (int i = 0; i < valorParametroMultiple.length; i++)
				{
					// Labels here are "00" plus the number, so they have three digits only up to
					// row 9.
					String linea = "00" + Integer.toString(i + 1);
					anexoDes = tratAP.guardarDescuentos(form,
							valorParametroMultiple[i], linea, anexoDes,
							tratAP.getImpTotDescuentos());
				}
			}
			else
			{
				int numFila = 0;
				PdfReader readerAnexo = PdfUtils
						.createReader(this.getClass().getResourceAsStream(
								TelconHandler
								.obtenerAnexoDescuentos(docTelcon)));
				stampAnexo = PdfUtils.createStamper(readerAnexo, baosAnexoDes);
				AcroFields formAnexo = stampAnexo.getAcroFields();

				cargarDatosCabecera(formAnexo, codTpDoc, parametrosSimples,
						parametrosMultiples,
						TelconHandler.obtenerAnexoDescuentos(docTelcon));

				for (String aValorFichero : valorParametroMultiple)
				{
					// Each full page gets the running discount total in ST0031 before it is
					// closed.
					if (numFila == 20)
					{
						formAnexo.setField("ST0031", NumeroUtils
								.formateaImporte(tratAP.getImpTotDescuentos(), 2));

						PdfUtils.closeStamper(stampAnexo);
						listaAnexos.put(numAnexos, baosAnexoDes
								.toByteArray());
						baosAnexoDes.reset();
						numAnexos++;

						readerAnexo = PdfUtils
								.createReader(this
										.getClass()
										.getResourceAsStream(
												TelconHandler.obtenerAnexoDescuentos(docTelcon)));
						stampAnexo = PdfUtils.createStamper(readerAnexo,
								baosAnexoDes);
						formAnexo = stampAnexo.getAcroFields();

						cargarDatosCabecera(formAnexo, codTpDoc,
								parametrosSimples, parametrosMultiples,
								TelconHandler
								.obtenerAnexoDescuentos(docTelcon));
						numFila = 0;
					}

					String linea = Integer.toString(numFila + 1);
					
					if (linea.length() == 1) {
						linea = "00" + linea;
					}
					
					if (linea.length() == 2) {
						linea = "0" + linea;
					}
					anexoDes = tratAP.guardarDescuentos(formAnexo,aValorFichero, linea, anexoDes,tratAP.getImpTotDescuentos());
					numFila++;
				}

				formAnexo.setField("ST0031", NumeroUtils.formateaImporte(tratAP.getImpTotDescuentos(), 2));
				PdfUtils.closeStamper(stampAnexo);
				listaAnexos.put(numAnexos, baosAnexoDes.toByteArray());
				baosAnexoDes.reset();
				numAnexos++;
			}

			if (anexoDes != null && anexoDes[0] != null)
			{
				if (!anexoInfAd)
				{
					PdfReader readerInfAd = PdfUtils
							.createReader(this
									.getClass()
									.getResourceAsStream(
											TelconHandler
											.obtenerAnexoInfoAdicional(docTelcon)));
					stampInfAd = PdfUtils.createStamper(readerInfAd,
							baosInfAd);
					formInfAd = stampInfAd.getAcroFields();
					anexoInfAd = true;
					cargarDatosCabecera(formInfAd, codTpDoc,
							parametrosSimples, parametrosMultiples,
							TelconHandler
							.obtenerAnexoInfoAdicional(docTelcon));
				}

				for (int i = 0; i < anexoDes.length; i++)
				{
					String linea = "00" + Integer.toString(i + 1);
					tratAP
					.guardarDescuentos(formInfAd, anexoDes[i],
							linea, null, tratAP
							.getImpTotDescuentos());
				}
				formInfAd.setField("ST0031", NumeroUtils
						.formateaImporte(tratAP.getImpTotDescuentos(), 2));
			}
		}
		catch (Exception e)
		{
			throw new GestorDocException("Error al procesar el TELCON ", e);
		}
	}

	/**
	 * Stamps ERRCONTABLES rows onto error-annex pages of 10 and returns them keyed 0, 1, 2 and so
	 * on; without that key the map is empty. baosAnexoObs495 belongs to the caller and is reset
	 * after each page is copied.
	 */
	public HashMap generarAnexoErrCont(Hashtable parametrosSimples, Hashtable parametrosMultiples, String docTelcon, ByteArrayOutputStream baosAnexoObs495) throws GestorDocException {

		int numAnexosErr = 0;
		int numFila = 0;
		PdfStamper stampAnexo;
		HashMap<Integer, byte[]> listaAnexosErr = new HashMap<Integer, byte[]>();

		String codTpDoc = TelconHandler.obtenerCodTipoDoc(docTelcon);
		Enumeration listaParametrosMultiples = parametrosMultiples.keys();

		try {

			while (listaParametrosMultiples.hasMoreElements()) {

				String parametroMultiple = listaParametrosMultiples.nextElement().toString();
				String valorParametroMultiple[] = (String[]) parametrosMultiples.get(parametroMultiple);

				if (parametroMultiple.equals("ERRCONTABLES")) {

					PdfReader readerAnexo = PdfUtils.createReader(this.getClass().getResourceAsStream(TelconHandler.obtenerAnexoObs495(docTelcon)));
					stampAnexo = PdfUtils.createStamper(readerAnexo, baosAnexoObs495);
					AcroFields formAnexo = stampAnexo.getAcroFields();
					cargarDatosCabecera(formAnexo, codTpDoc, parametrosSimples, parametrosMultiples, TelconHandler.obtenerAnexoObs495(docTelcon));
					for (String aValorFichero : valorParametroMultiple) {

						// A new page opens only when another row is waiting, so 25 rows give pages
						// of 10, 10 and 5.
						if (numFila == 10) {

							PdfUtils.closeStamper(stampAnexo);
							listaAnexosErr.put(numAnexosErr, baosAnexoObs495.toByteArray());
							baosAnexoObs495.reset();
							numAnexosErr++;

							readerAnexo = PdfUtils.createReader(this.getClass().getResourceAsStream(TelconHandler.obtenerAnexoObs495(docTelcon)));
							stampAnexo = PdfUtils.createStamper(readerAnexo, baosAnexoObs495);
							formAnexo = stampAnexo.getAcroFields();
							cargarDatosCabecera(formAnexo, codTpDoc, parametrosSimples, parametrosMultiples, TelconHandler.obtenerAnexoObs495(docTelcon));
							numFila = 0;
						}

						String linea = Integer.toString(numFila + 1);

						if (linea.length() == 1) {
							linea = "00" + linea;
						}

						if (linea.length() == 2) {
							linea = "0" + linea;
						}

						tratAP.guardarErrContables(formAnexo, aValorFichero, linea);

						numFila++;
					}

					PdfUtils.closeStamper(stampAnexo);
					listaAnexosErr.put(numAnexosErr, baosAnexoObs495.toByteArray());	
					baosAnexoObs495.reset();
				}
			}		 

		} catch (Exception e) {
			throw new GestorDocException("Error al crear un documento.", e);
		}

		return listaAnexosErr;
	}
}

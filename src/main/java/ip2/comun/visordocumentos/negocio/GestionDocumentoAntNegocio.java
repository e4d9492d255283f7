/*
 * Turns document-editing data into two outputs: an editable form, made by filling an XML row with
 * the document's fields and configured combo data and running it through an XSL template, and a
 * TELCON text file made from the submitted form values. GestorCfg supplies configuration rows, the
 * field-name-to-code table, template paths and combo XML, and each method that reads it calls
 * GestorCfg.getInstance() first. crearNuevoDocumentoPlantilla wraps NuevaHojaEstilo, while
 * modificarDocumentoPlantilla hands a stored document to TratamientoTCNNegocio.
 * guardarDatosPlantilla writes a header and then keyed lines, passing caret-separated composite
 * values to the private guardar helpers, which share the format instance.
 */
package ip2.comun.visordocumentos.negocio;

import ip2.comun.excepciones.negocio.ExcepcionFuncional;
import ip2.comun.excepciones.negocio.ExcepcionTecnica;
import ip2.comun.sgife.utilidades.URIResolverXSL;
import ip2.comun.sgife.utilidades.XMLUtil;
import ip2.gdoc.core.configuracion.GestorCfg;
import ip2.gdoc.core.configuracion.jaxb.visor.DIGAE;
import ip2.gdoc.core.configuracion.jaxb.visor.FilaDocumentos;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Collections;
import java.util.Date;
import java.util.Enumeration;
import java.util.Hashtable;

import org.apache.commons.lang3.StringUtils;

/**
 * The only per-instance state is the amount formatter in format; everything else a call needs
 * travels through its parameters.
 */
public class GestionDocumentoAntNegocio {

	/**
	 * Fully qualified class name, passed as the origin of the ExcepcionFuncional and
	 * ExcepcionTecnica instances raised by the document-building methods.
	 */
	private static final String ESTA_CLASE = GestionDocumentoAntNegocio.class
			.getName();

	/**
	 * Terminator of every keyed TELCON data line: the marker "#$" followed by CR LF. The header
	 * lines written by guardarDatosPlantilla end with a bare CR LF instead, so only data lines
	 * carry the marker.
	 */
	private static final String strFinLinea = "#$\r\n";

	/**
	 * Amount formatter shared by the writers: most helpers pass amount fields through
	 * desFormateaImporte, guardarImpuestosIndirectos, guardarAstDir and guardarIngresos use
	 * formateaImporte with 2, and guardarDatosPlantilla also applies desFormateaImporte to IMP and
	 * TOT fields.
	 */
	FormateaNumeros format = new FormateaNumeros();

	/**
	 * Builds a new editable document: NuevaHojaEstilo returns the transformed bytes, which are
	 * wrapped in an in-memory stream for the caller. A technical failure becomes
	 * ExcepcionFuncional GDOC.FUN.DOC.003 whose message ends with the technical message.
	 */
	public InputStream crearNuevoDocumentoPlantilla(TODocumentoEdicion toDocEd,
			String usuario) throws ExcepcionFuncional {

		byte[] doc = null;
		InputStream is = null;

		try {
			doc = NuevaHojaEstilo(toDocEd, usuario);
			is = new ByteArrayInputStream(doc);
		} catch (ExcepcionTecnica et) {
			// The inputs travel with the exception as its argument array, so the failing document
			// and user can be reported.
			final Object[] args = { toDocEd, usuario };
			throw new ExcepcionFuncional("GDOC.FUN.DOC.003", ESTA_CLASE,
					"crearNuevoDocumentoPlantilla", args, et,
					"Error al crear un documento. " + et.getMensaje());
		}
		return is;
	}

	/**
	 * Regenerates a stored document: it derives phase and description from configuration, builds
	 * an XML fragment of identifiers and validation and lock flags, and passes the stored bytes
	 * plus that fragment to TratamientoTCNNegocio.generarTCN. Any exception at all, including one
	 * caused by a null type code, is reported as ExcepcionFuncional GDOC.FUN.DOC.003.
	 */
	public InputStream modificarDocumentoPlantilla(TODocumentoEdicion toDocEd,
			String usuario) throws ExcepcionFuncional {

		byte[] doc = null;
		InputStream is = null;
		try {
			// The returned instance is discarded; the call is made before the static GestorCfg
			// lookups below, as in the other methods that read configuration.
			GestorCfg.getInstance();
			String signo = "0";
			String tipoDocumento = toDocEd.getStrTipoDoc();
			// Type codes longer than eight characters carry their sign from index 9 onward and are
			// looked up as given, so "A.BB.CCC.1" gives sign "1". Codes of eight characters or
			// fewer get the default sign appended, so "A.BB.CCC" is looked up as "A.BB.CCC.0". A
			// null code takes the else branch, fails on concat and ends in the catch below.
			if (toDocEd.getStrTipoDoc() != null
					&& toDocEd.getStrTipoDoc().length() > 8) {
				signo = toDocEd.getStrTipoDoc().substring(9);
			} else {
				tipoDocumento = tipoDocumento.concat("." + signo);
			}
			// With no configuration row for the key, fase and desopcont stay empty and the
			// fragment is still built.
			FilaDocumentos documento = GestorCfg.getDocumento(tipoDocumento);
			String fase = "";

			String desopcont = "";
			if (documento != null) {
				fase = documento.getFase();
				// A row without its own phase gets one only when its PDF name is one of the two
				// listed: sign "0" yields the bare phase and any other sign the same phase
				// followed by "/", so sign "1" on I_RDI_RDR.pdf yields "RDI/". Other PDFs keep the
				// phase as read.
				if (StringUtils.isBlank(fase)) {
					if (StringUtils.equalsIgnoreCase(documento.getNompdf(),
							"I_RDI_RDR.pdf")) {
						fase = signo.equalsIgnoreCase("0") ? "RDI" : "RDI/";
					}
					if (StringUtils.equalsIgnoreCase(documento.getNompdf(),
							"I_ACI_ACR.pdf")) {
						fase = signo.equalsIgnoreCase("0") ? "ACI" : "ACI/";
					}
				}
				desopcont = documento.getDes();
			}

			// Element list with no declaration or root element, handed to generarTCN as a
			// fragment. codopcont carries the type code exactly as supplied, not the
			// ".0"-completed lookup key, and idintrdo, idces, idoficon and idseccion are always 0.
			// Values are concatenated as the getters return them, so a null result appears as the
			// text "null".
			String tag_codigos = "<iddoc>" + toDocEd.getStrIdDocumento()
					+ "</iddoc>\n" + "     <fase>" + fase + "</fase>\n"
					+ "     <apporigen>" + toDocEd.getStrAppOrigen()
					+ "</apporigen>\n" + "     <codopcont>"
					+ toDocEd.getStrTipoDoc() + "</codopcont>\n"
					+ "     <desopcont>" + desopcont
					+ "</desopcont>\n" + "<numenv>" + toDocEd.getStrNumEnv()
					+ "</numenv>\n" + "<tipoenv>" + toDocEd.getStrTipEnv()
					+ "</tipoenv>\n" + "<ejc>" + toDocEd.getStrEjercicio()
					+ "</ejc>\n" + "<version>" + toDocEd.getStrVersion()
					+ "</version>\n" + "<idintrdo>0</idintrdo>\n"
					+ "<idces>0</idces>\n" + "<idoficon>0</idoficon>\n"
					+ "<idseccion>0</idseccion>\n" + "<strog>"
					+ toDocEd.getStrOrgGes() + "</strog>\n" + "<numexp>"
					+ toDocEd.getStrNumExp() + "</numexp>\n" + "<strdescut>"
					+ toDocEd.getStrUniTra() + "</strdescut>\n"
					+ "<validarNIF>" + toDocEd.getValidarNIF()
					+ "</validarNIF>\n" + "<validarApli>"
					+ toDocEd.getValidarAPli() + "</validarApli>\n"
					+ "<validarApliCon>" + toDocEd.getValidarAPliCon()
					+ "</validarApliCon>\n" + "<validarImpuesto>"
					+ toDocEd.getValidarImpuesto() + "</validarImpuesto>\n"
					+ "<validarIngreso>" + toDocEd.getValidarIngreso()
					+ "</validarIngreso>\n" + "<validarDes>"
					+ toDocEd.getValidarDes() + "</validarDes>\n"
					+ "<validarSIGNO>" + toDocEd.getValidarSIGNO()
					+ "</validarSIGNO>\n" + "<validarSeccion>"
					+ toDocEd.getValidarSeccion() + "</validarSeccion>\n"
					+ "<validarOfiCon>" + toDocEd.getValidarOfiCon()
					+ "</validarOfiCon>\n" + "<validarOrdinal>"
					+ toDocEd.getValidarOrdinal() + "</validarOrdinal>\n"
					+ "<bloquearApliPre>" + toDocEd.getBloquearApli()
					+ "</bloquearApliPre>\n" + "<bloquearJustif>"
					+ toDocEd.getBloquearJustif() + "</bloquearJustif>\n"
					+ "<bloquearApliCon>" + toDocEd.getBloquearApliCon()
					+ "</bloquearApliCon>\n" + "<bloquearDescuentos>"
					+ toDocEd.getBloquearDescuentos() + "</bloquearDescuentos>\n"
					+ "<bloquearAnualidades>"
					+ toDocEd.getBloquearAnualidades() + "</bloquearAnualidades>\n"
					+ "<bloquearNIF>" + toDocEd.getBloquearNIF()
					+ "</bloquearNIF>\n" + "<bloquearImpuestos>"
					+ toDocEd.getBloquearImpuestos() + "</bloquearImpuestos>\n"
					+ "<bloquearIngresos>" + toDocEd.getBloquearIngresos()
					+ "</bloquearIngresos>\n" + "<bloquearImpApliPre>"
					+ toDocEd.getBloquearImpApli() + "</bloquearImpApliPre>\n"
					+ "<bloquearOpenl>" + toDocEd.getBloquearOpenl()
					+ "</bloquearOpenl>\n" + "<bloquearNumopeanul>"
					+ toDocEd.getBloquearNumopeanul() + "</bloquearNumopeanul>\n"
					+ "<bloquearOrdinal>" + toDocEd.getBloquearOrdinal()
					+ "</bloquearOrdinal>\n" + "<bloquearOficina>"
					+ toDocEd.getBloquearOficina() + "</bloquearOficina>\n"
					+ "<bloquearAnioPre>" + toDocEd.getBloquearAnioPre()
					+ "</bloquearAnioPre>\n" + "<bloquearEjc>"
					+ toDocEd.getBloquearEjc() + "</bloquearEjc>\n"
					+ "<bloquearCajeros>" + toDocEd.getBloquearCajeros()
					+ "</bloquearCajeros>\n" + "<bloquearEpigrafes>"
					+ toDocEd.getBloquearEpigrafes() + "</bloquearEpigrafes>\n"
					+ "<bloquearRCF>" + toDocEd.getBloquearRCF()
					+ "</bloquearRCF>\n" + "<validarEpigrafes>"
					+ toDocEd.getValidarEpigrafes() + "</validarEpigrafes>\n"
					+ "<validarALTA>" + toDocEd.getValidarALTA()
					+ "</validarALTA>\n" + "<validarFirma>"
					+ toDocEd.getValidarFirma() + "</validarFirma>\n"
					+ "<validarNEI>" + toDocEd.getValidarNEI()
					+ "</validarNEI>\n" + "<validarErrores>"
					+ toDocEd.getValidarErrores() + "</validarErrores>\n"
					+ "<validarRechazos>" + toDocEd.getValidarRechazo()
					+ "</validarRechazos>\n" + "<bloquearNEI>"
					+ toDocEd.getBloquearNEI() + "</bloquearNEI>\n"
					+ "<bloquearErrores>" + toDocEd.getBloquearErrores()
					+ "</bloquearErrores>\n" + "<bloquearRechazos>"
					+ toDocEd.getBloquearRechazo() + "</bloquearRechazos>\n"
					+ "<validarAsientosDirectos>"
					+ toDocEd.getValidarAsientosDirectos()
					+ "</validarAsientosDirectos>\n"
					+ "<bloquearAsientosDirectos>"
					+ toDocEd.getBloquearAsientosDirectos()
					+ "</bloquearAsientosDirectos>\n" + "<pagOrd>"
					+ toDocEd.getPagOrdenado() + "</pagOrd>\n" + "<nv>"
					+ toDocEd.getNv() + "</nv>\n" + "<bloquearReintegros>"
					+ toDocEd.getBloquearReintegros() + "</bloquearReintegros>\n"
					+ "<validarReintegros>" + toDocEd.getValidarReintegros()
					+ "</validarReintegros>\n" + "<bloquearApliPreDev>"
					+ toDocEd.getBloquearApliPreDev() + "</bloquearApliPreDev>\n"
					+ "<validarApliDev>" + toDocEd.getValidarApliDev()
					+ "</validarApliDev>\n";

			// The document stored in the edition object is the input to generarTCN, and its result
			// replaces doc.
			doc = toDocEd.getDocumento();

			// check TCN
			TratamientoTCNNegocio tTCN = new TratamientoTCNNegocio();

			// generarTCN receives the original type code, again without the ".0" completion used
			// for the configuration lookup.
			doc = tTCN.generarTCN(doc, tag_codigos, toDocEd.getStrTipoDoc());
			is = new ByteArrayInputStream(doc);
		} catch (Exception e) {
			// The message is a fixed text; unlike crearNuevoDocumentoPlantilla no underlying
			// message is appended, though e is passed as the cause.
			final Object[] args = { toDocEd, usuario };
			throw new ExcepcionFuncional("GDOC.FUN.DOC.003", ESTA_CLASE,
					"modificarDocumentoPlantilla", args, e,
					"Error al crear un documento. ");
		}
		return is;
	}

	public byte[] NuevaHojaEstilo(TODocumentoEdicion toDocEd, String usuario)throws ExcepcionTecnica {

        // Stays empty when no configuration row exists, in which case the resource path below is
        // just the template directory followed by ".xsl".
        String nombreplantilla = "";
        String docu = "";
        // Receives the transformation output, which becomes the returned byte array.
        ByteArrayOutputStream docsalida = new ByteArrayOutputStream();
		try {
			// Se obtiene el nombre de la plantilla del fichero XML de configuracion

			GestorCfg.getInstance();

            // Unlike modificarDocumentoPlantilla there is no default sign: the type code must have
            // at least nine characters, otherwise substring throws and the generic catch reports
            // SGIFE.TEC.016. For "A.BB.CCC.1" the sign is "1".
            String signo = toDocEd.getStrTipoDoc().substring(9);

            // The configuration row is looked up with the type code exactly as given, sign
            // included.
            FilaDocumentos documento = GestorCfg.getDocumento(toDocEd.getStrTipoDoc());
            String fase = "";
            String desopcont = "";
			if (documento != null) {
				fase = documento.getFase();
                // Same phase derivation as in modificarDocumentoPlantilla, driven by the sign
                // taken above.
                if (StringUtils.isBlank(fase)) {
                    if (StringUtils.equalsIgnoreCase(documento.getNompdf(), "I_RDI_RDR.pdf")) {
                        fase = signo.equalsIgnoreCase("0") ? "RDI" : "RDI/";
                    }
                    if (StringUtils.equalsIgnoreCase(documento.getNompdf(), "I_ACI_ACR.pdf")) {
                        fase = signo.equalsIgnoreCase("0") ? "ACI" : "ACI/";
                    }
                }
				desopcont = documento.getDes();
				// The row's versions table maps the document version to the base name of its XSL
				// template.
				nombreplantilla = (String) documento.getVersiones().get(toDocEd.getStrVersion());
			}

			// Full resource path: configured edition TCN directory, base name and ".xsl"; base
			// name P1 in directory /x/ gives /x/P1.xsl.
			nombreplantilla = GestorCfg.getPathPlantillasEdicionTcn()
					+ nombreplantilla + ".xsl";

			// Complete XML input for the transformation, declared windows-1252 to match the bytes
			// produced below, with one row numbered 1. Besides the flags also sent by
			// modificarDocumentoPlantilla it carries the user, modificar fixed to 1, empty
			// mensajeExcepcion and txtlbr, the first eight characters of the type code as
			// codtpdoc, the COE, the document number and the sign; no iddoc element is included.
			String tag_codigos = "<?xml version = '1.0' encoding = 'windows-1252'?>\n<rowset>\n   <row num='1'>\n     <usuario>"
					+ usuario
					+ "</usuario>\n"
					+ "     <modificar>1</modificar>\n"
					+ "     <mensajeExcepcion></mensajeExcepcion>\n"
					+ "     <fase>"
					+ fase
					+ "</fase>\n"
					+ "     <idtpdoc>"
					+ toDocEd.getStrTipoDoc()
					+ "</idtpdoc>\n"
					+ "     <codtpdoc>"
					+ toDocEd.getStrTipoDoc().substring(0, 8)
					+ "</codtpdoc>\n"
					+ "     <apporigen>"
					+ toDocEd.getStrAppOrigen()
					+ "</apporigen>\n"
					+ "     <codopcont>"
					+ toDocEd.getStrTipoDoc()
					+ "</codopcont>\n"
					+ "     <desopcont>"
					+ desopcont
					+ "</desopcont>\n"
					+ "     <coedoc>"
					+ toDocEd.getStrCOE()
					+ "</coedoc>\n"
					+ "     <nid>"
					+ toDocEd.getStrNumdoc()
					+ "</nid>\n"
					+ "     <numenv>"
					+ toDocEd.getStrNumEnv()
					+ "</numenv>\n"
					+ "     <ejc>"
					+ toDocEd.getStrEjercicio()
					+ "</ejc>\n"
					+ "     <tipoenv>"
					+ toDocEd.getStrTipEnv()
					+ "</tipoenv>\n"
					+ "     <version>"
					+ toDocEd.getStrVersion()
					+ "</version>\n"
					+ "     <signo>"
					+ signo
					+ "</signo>\n"
					+ "     <strog>"
					+ toDocEd.getStrOrgGes()
					+ "</strog>\n"
					+ "     <numexp>"
					+ toDocEd.getStrNumExp()
					+ "</numexp>\n"
					+ "     <strdescut>"
					+ toDocEd.getStrUniTra()
					+ "</strdescut>\n"
					+ "     <validarNIF>"
					+ toDocEd.getValidarNIF()
					+ "</validarNIF>\n"
					+ "     <validarApli>"
					+ toDocEd.getValidarAPli()
					+ "</validarApli>\n"
					+ "     <validarApliCon>"
					+ toDocEd.getValidarAPliCon()
					+ "</validarApliCon>\n"
					+ "     <validarImpuesto>"
					+ toDocEd.getValidarImpuesto()
					+ "</validarImpuesto>\n"
					+ "     <validarIngreso>"
					+ toDocEd.getValidarIngreso()
					+ "</validarIngreso>\n"
					+ "     <validarDes>"
					+ toDocEd.getValidarDes()
					+ "</validarDes>\n"
					+ "     <validarSIGNO>"
					+ toDocEd.getValidarSIGNO()
					+ "</validarSIGNO>\n"
					+ "     <validarSeccion>"
					+ toDocEd.getValidarSeccion()
					+ "</validarSeccion>\n"
					+ "     <validarOfiCon>"
					+ toDocEd.getValidarOfiCon()
					+ "</validarOfiCon>\n"
					+ "     <validarOrdinal>"
					+ toDocEd.getValidarOrdinal()
					+ "</validarOrdinal>\n"
					+ "     <bloquearApliPre>"
					+ toDocEd.getBloquearApli()
					+ "</bloquearApliPre>\n"
					+ "     <bloquearJustif>"
					+ toDocEd.getBloquearJustif()
					+ "</bloquearJustif>\n"
					+ "     <bloquearApliCon>"
					+ toDocEd.getBloquearApliCon()
					+ "</bloquearApliCon>\n"
					+ "     <bloquearDescuentos>"
					+ toDocEd.getBloquearDescuentos()
					+ "</bloquearDescuentos>\n"
					+ "     <bloquearAnualidades>"
					+ toDocEd.getBloquearAnualidades()
					+ "</bloquearAnualidades>\n"
					+ "     <bloquearImpuestos>"
					+ toDocEd.getBloquearImpuestos()
					+ "</bloquearImpuestos>\n"
					+ "     <bloquearIngresos>"
					+ toDocEd.getBloquearIngresos()
					+ "</bloquearIngresos>\n"
					+ "     <bloquearImpApliPre>"
					+ toDocEd.getBloquearImpApli()
					+ "</bloquearImpApliPre>\n"
					+ "     <bloquearNIF>"
					+ toDocEd.getBloquearNIF()
					+ "</bloquearNIF>\n"
					+ "     <bloquearOrdinal>"
					+ toDocEd.getBloquearOrdinal()
					+ "</bloquearOrdinal>\n"
					+ "     <bloquearOpenl>"
					+ toDocEd.getBloquearOpenl()
					+ "</bloquearOpenl>\n"
					+ "     <bloquearNumopeanul>"
					+ toDocEd.getBloquearNumopeanul()
					+ "</bloquearNumopeanul>\n"
					+ "     <bloquearOficina>"
					+ toDocEd.getBloquearOficina()
					+ "</bloquearOficina>\n"
					+ "     <bloquearAnioPre>"
					+ toDocEd.getBloquearAnioPre()
					+ "</bloquearAnioPre>\n"
					+ "     <bloquearEjc>"
					+ toDocEd.getBloquearEjc()
					+ "</bloquearEjc>\n"
					+ "     <bloquearCajeros>"
					+ toDocEd.getBloquearCajeros()
					+ "</bloquearCajeros>\n"
					+ "     <validarALTA>"
					+ toDocEd.getValidarALTA()
					+ "</validarALTA>\n"
					+ "     <validarFirma>"
					+ toDocEd.getValidarFirma()
					+ "</validarFirma>\n"
					+ "     <validarAsientosDirectos>"
					+ toDocEd.getValidarAsientosDirectos()
					+ "</validarAsientosDirectos>\n"
					+ "     <bloquearAsientosDirectos>"
					+ toDocEd.getBloquearAsientosDirectos()
					+ "</bloquearAsientosDirectos>\n"
					+ "   <bloquearEpigrafes>"
					+ toDocEd.getBloquearEpigrafes()
					+ "</bloquearEpigrafes>\n"
					+ "    <bloquearRCF>"
					+ toDocEd.getBloquearRCF()
					+ " </bloquearRCF>\n"
					+ "   <validarEpigrafes>"
					+ toDocEd.getValidarEpigrafes()
					+ "</validarEpigrafes>\n"
					+ "     <txtlbr></txtlbr>\n"
					+ "     <pagOrd>"
					+ toDocEd.getPagOrdenado()
					+ "</pagOrd>\n"
					+ "     <nv>"
					+ toDocEd.getNv()
					+ "</nv>\n"
					+ "   <bloquearReintegros>"
					+ toDocEd.getBloquearReintegros()
					+ "</bloquearReintegros>\n"
					+ "   <validarReintegros>"
					+ toDocEd.getValidarReintegros()
					+ "</validarReintegros>\n"
					+ "<validarNEI>"
					+ toDocEd.getValidarNEI()
					+ "</validarNEI>\n"
					+ "<validarErrores>"
					+ toDocEd.getValidarErrores()
					+ "</validarErrores>\n"

					+ "<validarRechazos>"
					+ toDocEd.getValidarRechazo()
					+ "</validarRechazos>\n"

					+ "<bloquearNEI>"
					+ toDocEd.getBloquearNEI()
					+ "</bloquearNEI>\n"
					+ "<bloquearErrores>"
					+ toDocEd.getBloquearErrores()
					+ "</bloquearErrores>\n"
					+ "<bloquearRechazos>"
					+ toDocEd.getBloquearRechazo()
					+ "</bloquearRechazos>\n"
					+ "<bloquearApliPreDev>"
					+ toDocEd.getBloquearApliPreDev()
					+ "</bloquearApliPreDev>\n"
					+ "<validarApliDev>"
					+ toDocEd.getValidarApliDev()
					+ "</validarApliDev>\n" + "   </row>\n</rowset>\n";

			// Crear datos configurables
			String aux = GestorCfg.obtenerXMLCombo(tag_codigos,
					toDocEd.getStrTipoDoc(), toDocEd.getStrVersion(), "");

			// The combo XML from obtenerXMLCombo, built from this same rowset, the type code and
			// the version, is spliced in just before the first "</row>", so its elements become
			// further children of the single row. That first match is the row's closing tag unless
			// a field value itself contains the text "</row>".
			StringBuilder codigos = new StringBuilder();
			codigos.append(tag_codigos);
			int posisicionRow = tag_codigos.indexOf("</row>");
			codigos.insert(posisicionRow, aux);

			tag_codigos = codigos.toString();

			String documentocadenatotal = docu + tag_codigos;

			// Encoded in windows-1252 so the bytes agree with the encoding named in the XML
			// declaration.
			InputStream docXML = new ByteArrayInputStream(
					documentocadenatotal.getBytes("windows-1252"));

			//Obtenemos la plantilla XSL
			 InputStream pathplantillaxsl = this.getClass().getResourceAsStream(nombreplantilla);

			 // getResourceAsStream on the line above resolves the template path relative to this
			 // class's package unless it starts with "/", and yields null when no such resource
			 // exists. The resolver is built on the configured XSL directory and handed to
			 // XMLUtil, which runs the transformation.
			 URIResolverXSL ur_xsl = new URIResolverXSL(
					GestorCfg.getPathPlantillasEdicionXsl());
			 XMLUtil xu = new XMLUtil(ur_xsl);
			 // Applies the template to docXML and writes the result into docsalida.
			 xu.transformaDoc(pathplantillaxsl, docXML, docsalida);
			 byte[] b = docsalida.toByteArray();


			return b;

		} catch (ExcepcionTecnica ex) {
			// Rethrown as is, so its own code and message reach the caller instead of the generic
			// ones below.
			throw ex;

		} catch (Exception e) {
			// Every other failure, such as a type code shorter than nine characters, is reported
			// with this fixed code and message, and the underlying exception is not passed on.
			throw new ExcepcionTecnica("SGIFE.TEC.016", ESTA_CLASE,
					"NuevaHojaEstilo",
					"Error al tratar de aplicar la plantilla al documento TELCON.");

		}
	}

	/**
	 * Serialises the submitted form into TELCON bytes: eight CR LF header lines (version, COE,
	 * send type, send number, generation date and three 0/1 flags chosen by the first letter of
	 * IDTPDOC), then data lines of COE + 13-character document number + four-character code +
	 * three-character row + value + strFinLinea. paramsUni maps field names to single values;
	 * paramsMulti maps names to String arrays written as rows 001, 002 and so on. Any exception
	 * becomes ExcepcionFuncional GDOC.FUN.DOC.002.
	 */
	public byte[] guardarDatosPlantilla(TODocumentoEdicion toDocEd,
			Hashtable paramsUni, Hashtable paramsMulti)
			throws ExcepcionFuncional {
		String codTpDoc;
		String strCOE;
		String strNID;
		String signo;
		String strTipoEnvio;
		String strNumEnv;
		String strSalto = "\r\n";
		StringBuilder sbTELCON = new StringBuilder();
		// fechaActual supplies the generation date and fecha the current year; both are taken when
		// the method starts.
		Date fechaActual = new Date();
		boolean esDocCont = false;
		Date fecha = new Date();
		Calendar calendario = Calendar.getInstance();
		calendario.setTime(fecha);
		int anoActual = calendario.get(Calendar.YEAR);
		try {

			GestorCfg.getInstance();

			strCOE = toDocEd.getStrCOE();
			strNID = toDocEd.getStrNumdoc();

			// El numero de documento se rellena con espacios hasta 13 posiciones
			int lenNumDoc = 13 - toDocEd.getStrNumdoc().length();
			// A number of 13 or more characters gives a zero or negative count, so the loop adds
			// nothing and the longer number shifts every later column; "12345" gets eight spaces.
			for (int i = 0; i < lenNumDoc; i++) {
				strNID = strNID + " ";
			}

			strTipoEnvio = toDocEd.getStrTipEnv();
			String codigae;
			String nomCampo;
			DIGAE digae;

			// Configuration table from code to DIGAE entry; each entry names the form field its
			// code belongs to.
			Hashtable vcodigae = GestorCfg.getCodIGAEIRISParsed();
			Enumeration listaCodigae = vcodigae.keys();
			Hashtable camposCodIgae = new Hashtable();

			// Builds the reverse table camposCodIgae from trimmed, upper-cased field name to code,
			// leaving out entries named "vacio" in any letter case. paramsUni names are looked up
			// in it to decide which values are written directly under their own code.
			while (listaCodigae.hasMoreElements()) {
				codigae = (String) listaCodigae.nextElement();
				digae = (DIGAE) vcodigae.get(codigae);
				nomCampo = digae.getNomc();
				if (!nomCampo.equalsIgnoreCase("vacio")
						& !camposCodIgae.containsValue(nomCampo.trim()
								.toUpperCase())) {
					camposCodIgae.put(nomCampo.trim().toUpperCase(), codigae);

				}
			}

			String strNumVersionTELCON = toDocEd.getStrVersion();

			// IDTPDOC must be present in paramsUni; without it get returns null and toString
			// throws, which ends in the ExcepcionFuncional below.
			codTpDoc = paramsUni.get("IDTPDOC").toString();

			// Day, month and four-digit year with leading zeros, separated by slashes.
			SimpleDateFormat formato = new SimpleDateFormat("dd/MM/yyyy");
			String strFechaGeneracionDoc = formato.format(fechaActual);

			String strEjercicioDocumento;
			if (paramsUni.containsKey("EJC")) {
				strEjercicioDocumento = paramsUni.get("EJC").toString();
			} else {
				strEjercicioDocumento = toDocEd.getStrEjercicio();
			}

			if (strEjercicioDocumento == null) {
				strEjercicioDocumento = String.valueOf(anoActual);
			}
			strNumEnv = toDocEd.getStrNumEnv();
			// A missing send number becomes the exercise followed by "/0000": exercise E gives
			// "E/0000".
			if (strNumEnv == null) {
				strNumEnv = strEjercicioDocumento + "/0000";
			}

			// Header order is fixed: version, COE, send type, send number and generation date,
			// each on its own CR LF line without the "#$" marker.
			sbTELCON.append(strNumVersionTELCON).append(strSalto);
			sbTELCON.append(strCOE).append(strSalto);
			sbTELCON.append(strTipoEnvio).append(strSalto);
			sbTELCON.append(strNumEnv).append(strSalto);
			sbTELCON.append(strFechaGeneracionDoc).append(strSalto);

			// Three flag lines follow with exactly one 1: a type starting with "P" gives 0,1,0,
			// one starting with "T" gives 0,0,1, and any other gives 1,0,0 and sets esDocCont for
			// the block below. An empty IDTPDOC makes substring throw.
			if (codTpDoc.substring(0, 1).equals("P")) {
				sbTELCON.append("0").append(strSalto);
				sbTELCON.append("1").append(strSalto);
				sbTELCON.append("0").append(strSalto);
			} else {
				if (codTpDoc.substring(0, 1).equals("T")) {
					sbTELCON.append("0").append(strSalto);
					sbTELCON.append("0").append(strSalto);
					sbTELCON.append("1").append(strSalto);
				} else {
					sbTELCON.append("1").append(strSalto);
					sbTELCON.append("0").append(strSalto);
					sbTELCON.append("0").append(strSalto);
					esDocCont = true;
				}
			}

			// For esDocCont types not starting with "M", the first data lines are 0000 with the
			// type code, 0002 with its third dot-separated segment and 0004 with the sign.
			if (esDocCont && !codTpDoc.startsWith("M")) {
				int intPos1 = codTpDoc.indexOf(".") + 1;
				int intPos2 = codTpDoc.indexOf(".", intPos1) + 1;
				int intPos3 = codTpDoc.indexOf(".", intPos2);
				// Only a SIGNO value equal to the string "1" gives sign 1; an absent or any other
				// value gives 0.
				if ((paramsUni.get("SIGNO") != null)
						&& paramsUni.get("SIGNO").equals("1")) {
					signo = "1";
				} else {
					signo = "0";
				}
				// Takes the segment between the second and third dots: for "A.BB.CCC.1" the dots
				// sit at 1, 4 and 8, so intPos2 is 5, intPos3 is 8 and the segment is "CCC". A
				// code with fewer than three dots makes intPos3 -1 and substring throws.
				String codTpDocAux = codTpDoc.substring(intPos2, intPos3);
				if (intPos3 == 0) {
					sbTELCON.append(strCOE).append(strNID).append("0000   ")
							.append(codTpDoc).append(signo).append(strFinLinea);
				} else {
					sbTELCON.append(strCOE).append(strNID).append("0000   ")
							.append(codTpDoc).append(strFinLinea);
				}
				// On these fixed-code lines three spaces fill the row column, since no row number
				// applies.
				sbTELCON.append(strCOE).append(strNID).append("0002   ")
						.append(codTpDocAux).append(strFinLinea);
				sbTELCON.append(strCOE).append(strNID).append("0004   ")
						.append(signo).append(strFinLinea);
			} else {
				// Every other type gets only the 0000 line with the full type code.
				sbTELCON.append(strCOE).append(strNID).append("0000   ")
						.append(codTpDoc).append(strFinLinea);
			}

			String claveFichero;
			String[] valorFichero;
			String lineaFichero;

			String nomCampoIGAE;
			String valorCampoIGAE;
			String codIGAE;

			// Single-value pass. Hashtable enumeration order is unspecified, so these lines follow
			// the table's order, not the form's.
			Enumeration listaParam = paramsUni.keys();

			while (listaParam.hasMoreElements()) {

				nomCampoIGAE = ((String) listaParam.nextElement())
						.toUpperCase();

				// The value is fetched with the upper-cased name, so keys must already be upper
				// case; otherwise get returns null and toString throws. Values are trimmed before
				// any check.
				valorCampoIGAE = paramsUni.get(nomCampoIGAE).toString().trim();

				// By operator precedence this reads (name of three or more characters, value
				// without "^", name starting with IMP) OR name containing TOT: "IMPORTE" with
				// "1.234,56" is reformatted, "IMPORTE" with "^a^b" is not, and any name containing
				// TOT is reformatted whatever its value.
				if ((nomCampoIGAE.length() >= 3)
						&& (!valorCampoIGAE.contains("^"))
						&& nomCampoIGAE.substring(0, 3)
								.equalsIgnoreCase("IMP") || (nomCampoIGAE
								.trim().toUpperCase().contains("TOT"))) {
					valorCampoIGAE = format.desFormateaImporte(valorCampoIGAE);
				}
				// Names present in camposCodIgae are written as COE + number + code + three spaces
				// + value. Empty values are skipped, SIGNO is never written here, and NUMENV only
				// when it is neither "0000" nor empty.
				if (camposCodIgae.containsKey(nomCampoIGAE)) {

					if (nomCampoIGAE.equals("SIGNO")
							|| nomCampoIGAE.equals("NUMENV")) {
						if (nomCampoIGAE.equals("NUMENV")
								&& (!valorCampoIGAE.equals("0000"))
								&& (!valorCampoIGAE.equals(""))) {
							codIGAE = camposCodIgae.get(nomCampoIGAE)
									.toString();
							lineaFichero = strCOE + strNID + codIGAE + "   "
									+ valorCampoIGAE;
							sbTELCON.append(lineaFichero).append(strFinLinea);

						}
					} else if (!valorCampoIGAE.equals("")) {
						codIGAE = camposCodIgae.get(nomCampoIGAE).toString();
						lineaFichero = strCOE + strNID + codIGAE + "   "
								+ valorCampoIGAE;
						sbTELCON.append(lineaFichero).append(strFinLinea);
						// IMPTOTRASIG is written a second time under code 0019 with the same
						// value.
						if (nomCampoIGAE.equals("IMPTOTRASIG")) {
							lineaFichero = strCOE + strNID + "0019" + "   "
									+ valorCampoIGAE;
							sbTELCON.append(lineaFichero).append(strFinLinea);
						}
					}
				} else {
					// Names without a code are composite values; each known name goes to its
					// helper with row "001", the only row a single value can have. Names matching
					// neither the table nor any branch here are not written.
					if (nomCampoIGAE.equals("REINTEGROS")) {
						sbTELCON.append(guardarReintegros(valorCampoIGAE,
								strCOE + strNID, "001"));
					} else if (nomCampoIGAE.equals("REGISTROSRCF")) {
						sbTELCON.append(guardarRegistrosRCF(valorCampoIGAE,
								strCOE + strNID, "001"));
					} else if (nomCampoIGAE.equals("APLIPRE")) {
						// The type code "M.DT.TRA.X" selects the five-field layout of
						// guardarApliPre6.
						if (!toDocEd.getStrTipoDoc().equals("M.DT.TRA.X"))
							sbTELCON.append(guardarApliPre(valorCampoIGAE,
									strCOE + strNID, "001"));
						else
							sbTELCON.append(guardarApliPre6(valorCampoIGAE,
									strCOE + strNID, "001"));
					} else if (nomCampoIGAE.equals("APLIPREDEV")) {
						// Type codes containing "2.00.413" or "2.00.414" use guardarApliPreOpDev,
						// whose first line carries a different code; all others use
						// guardarApliPreDev.
						if (!toDocEd.getStrTipoDoc().contains("2.00.413")
								&& !toDocEd.getStrTipoDoc().contains("2.00.414")) {
							sbTELCON.append(guardarApliPreDev(valorCampoIGAE,
									strCOE + strNID, "001"));
						} else {
							sbTELCON.append(guardarApliPreOpDev(
									valorCampoIGAE, strCOE + strNID, "001"));
						}
					} else if (nomCampoIGAE.equals("TRASPASOS")) {
						sbTELCON.append(guardarTraspasos(valorCampoIGAE, strCOE
								+ strNID, "001"));
					} else if (nomCampoIGAE.equals("ANUALIDADES")) {
						sbTELCON.append(guardarAnualidades(valorCampoIGAE,
								strCOE + strNID, "001"));
					} else if (nomCampoIGAE.equals("ANUALIDADESP6")) {
						sbTELCON.append(guardarAnualidadesP6(valorCampoIGAE,
								strCOE + strNID, "001"));
					} else if (nomCampoIGAE.equals("DESCUENTOS")) {
						sbTELCON.append(guardarDescuentos(valorCampoIGAE,
								strCOE + strNID, "001"));
					} else if (nomCampoIGAE.equals("CAJEROS")) {
						sbTELCON.append(guardarCajPagOrd(valorCampoIGAE, strCOE
								+ strNID, "001"));
					} else if (nomCampoIGAE.equals("IMPTOSINDIR")) {
						sbTELCON.append(guardarImpuestosIndirectos(
								valorCampoIGAE, strCOE + strNID, "001"));
					} else if (nomCampoIGAE.equals("INCCREDITOS")) {
						sbTELCON.append(guardarIncCreditos(valorCampoIGAE,
								strCOE + strNID, "001"));
					} else if (nomCampoIGAE.equals("PROGPLURIAN")) {
						// PROGPLURIAN shares the INCCREDITOS layout and codes.
						sbTELCON.append(guardarIncCreditos(valorCampoIGAE,
								strCOE + strNID, "001"));
					} else if (nomCampoIGAE.equals("CONCEPTOS")) {
						sbTELCON.append(guardarConceptos(valorCampoIGAE, strCOE
								+ strNID, "001"));
					} else if (nomCampoIGAE.equals("ASTDIR")) {
						sbTELCON.append(guardarAstDir(valorCampoIGAE, strCOE
								+ strNID, "001"));
					} else if (nomCampoIGAE.equals("APLIPRERASIG")) {
						sbTELCON.append(guardarApliPreReasig(valorCampoIGAE,
								strCOE + strNID, "001"));
					} else if (nomCampoIGAE.equals("APLIPRERASIGDA")) {
						sbTELCON.append(guardarApliPreReasigD(valorCampoIGAE,
								strCOE + strNID, "001"));
					} else if (nomCampoIGAE.equals("OBSCONTABLES")) {
						// The codes come from the OBS and ERRCON table names, and substring(1)
						// drops the value's first character. Those names must be in the table,
						// otherwise get returns null and toString throws.
						codIGAE = camposCodIgae.get("OBS").toString();
						sbTELCON.append(strCOE).append(strNID).append(codIGAE)
								.append("   ")
								.append(valorCampoIGAE.substring(1))
								.append(strFinLinea);
					} else if (nomCampoIGAE.equals("ERRCONTABLES")) {
						codIGAE = camposCodIgae.get("ERRCON").toString();
						sbTELCON.append(strCOE).append(strNID).append(codIGAE)
								.append("   ")
								.append(valorCampoIGAE.substring(1))
								.append(strFinLinea);
					} else if (nomCampoIGAE.equals("AOGDIST")) {
						sbTELCON.append(guardarOrigenGasto(valorCampoIGAE,
								strCOE + strNID, "001"));
					} else if (nomCampoIGAE.equals("EPIGRAFES")) {
						sbTELCON.append(guardarEpigrafes(valorCampoIGAE, strCOE
								+ strNID, "001"));
					} else if (nomCampoIGAE.equals("NOMINTRDO")
							|| nomCampoIGAE.equals("NOMCES")) {
						// Both NOMINTRDO and NOMCES are written under the DESINTRDO code, so a
						// form carrying both non-empty produces two such lines.
						if (!valorCampoIGAE.equals("")) {
							codIGAE = camposCodIgae.get("DESINTRDO")
									.toString();
							lineaFichero = strCOE + strNID + codIGAE + "   "
									+ valorCampoIGAE;
							sbTELCON.append(lineaFichero).append(strFinLinea);
						}
					} else if (nomCampoIGAE.equals("FIRMAPROPUESTO")) {
						// Signature and post lines here and in the next five branches put row
						// "001" right after the code with no spaces, followed by the value without
						// its first character, trimmed.
						codIGAE = camposCodIgae.get("FIRPPT").toString();
						lineaFichero = strCOE + strNID + codIGAE + "001"
								+ valorCampoIGAE.substring(1).trim();
						sbTELCON.append(lineaFichero).append(strFinLinea);
					} else if (nomCampoIGAE.equals("FIRMAINTERV")) {
						codIGAE = camposCodIgae.get("FIRINTRV").toString();
						lineaFichero = strCOE + strNID + codIGAE + "001"
								+ valorCampoIGAE.substring(1).trim();
						sbTELCON.append(lineaFichero).append(strFinLinea);
					} else if (nomCampoIGAE.equals("FIRMAAUTORIZ")) {
						codIGAE = camposCodIgae.get("FIRAUT").toString();
						lineaFichero = strCOE + strNID + codIGAE + "001"
								+ valorCampoIGAE.substring(1).trim();
						sbTELCON.append(lineaFichero).append(strFinLinea);
					} else if (nomCampoIGAE.equals("CARGOPROPUESTO")) {
						codIGAE = camposCodIgae.get("CGOPPT").toString();
						lineaFichero = strCOE + strNID + codIGAE + "001"
								+ valorCampoIGAE.substring(1).trim();
						sbTELCON.append(lineaFichero).append(strFinLinea);
					} else if (nomCampoIGAE.equals("CARGOINTERV")) {
						codIGAE = camposCodIgae.get("CGOINTRV").toString();
						lineaFichero = strCOE + strNID + codIGAE + "001"
								+ valorCampoIGAE.substring(1).trim();
						sbTELCON.append(lineaFichero).append(strFinLinea);
					} else if (nomCampoIGAE.equals("CARGOAUTORIZ")) {
						codIGAE = camposCodIgae.get("CGOAUT").toString();
						lineaFichero = strCOE + strNID + codIGAE + "001"
								+ valorCampoIGAE.substring(1).trim();
						sbTELCON.append(lineaFichero).append(strFinLinea);
					} else if (nomCampoIGAE.equals("DESGLOSES")) {
						sbTELCON.append(guardarDesgloses(valorCampoIGAE, strCOE
								+ strNID, "001"));
					} else if (nomCampoIGAE.equals("INGRESOS")) {
						sbTELCON.append(guardarIngresos(valorCampoIGAE, strCOE
								+ strNID, "001"));
					} else if (nomCampoIGAE.equals("GFA")) {
						sbTELCON.append(guardarGFA(valorCampoIGAE, strCOE
								+ strNID, "001"));
					} else if (nomCampoIGAE.equals("AGEFIN")) {
						sbTELCON.append(guardarAgeFin(valorCampoIGAE, strCOE
								+ strNID, "001"));
					} else if (nomCampoIGAE.equals("AGEFINOP")) {
						sbTELCON.append(guardarAgeFinOp(valorCampoIGAE, strCOE
								+ strNID, "001"));
					}
				}
			}

			// Multi-value pass: each String array becomes numbered rows. The row is i + 1 padded
			// to three digits, so index 0 gives "001", 9 gives "010" and 99 gives "100"; from
			// index 999 the number has four digits and pushes the value one column right.
			listaParam = paramsMulti.keys();

			lineaFichero = "";
			String linea = "";
			int i;
			while (listaParam.hasMoreElements()) {
				claveFichero = listaParam.nextElement().toString();
				valorFichero = (String[]) paramsMulti.get(claveFichero);

				// REINTEGROS is tested on its own; its key then falls into the else chain below,
				// where no branch matches it, so each key is still written once.
				if (claveFichero.equals("REINTEGROS")) {
					for (i = 0; i < valorFichero.length; i++) {
						lineaFichero = "";
						linea = Integer.toString(i + 1);
						if (linea.length() == 1) {
							linea = "00" + linea;
						}
						if (linea.length() == 2) {
							linea = "0" + linea;
						}
						sbTELCON.append(guardarReintegros(valorFichero[i],
								strCOE + strNID, linea));
					}
				}
				if (claveFichero.equals("REGISTROSRCF")) {
					for (i = 0; i < valorFichero.length; i++) {
						lineaFichero = "";
						linea = Integer.toString(i + 1);
						if (linea.length() == 1) {
							linea = "00" + linea;
						}
						if (linea.length() == 2) {
							linea = "0" + linea;
						}
						sbTELCON.append(guardarRegistrosRCF(valorFichero[i],
								strCOE + strNID, linea));
					}
				} else {
					if (claveFichero.equals("APLIPRE")) {
						for (i = 0; i < valorFichero.length; i++) {
							lineaFichero = "";
							linea = Integer.toString(i + 1);
							if (linea.length() == 1) {
								linea = "00" + linea;
							}
							if (linea.length() == 2) {
								linea = "0" + linea;
							}
							if (!toDocEd.getStrTipoDoc().equals("M.DT.TRA.X"))
								sbTELCON.append(guardarApliPre(valorFichero[i],
										strCOE + strNID, linea));
							else
								sbTELCON.append(guardarApliPre6(
										valorFichero[i], strCOE + strNID, linea));
						}
					} else if (claveFichero.equals("APLIPREDEV")) {
						for (i = 0; i < valorFichero.length; i++) {
							lineaFichero = "";
							linea = Integer.toString(i + 1);
							if (linea.length() == 1) {
								linea = "00" + linea;
							}
							if (linea.length() == 2) {
								linea = "0" + linea;
							}
							if (!toDocEd.getStrTipoDoc().contains("2.00.413")
									&& !toDocEd.getStrTipoDoc().contains("2.00.414")) {
								sbTELCON.append(guardarApliPreDev(
										valorFichero[i], strCOE + strNID, linea));
							} else {
								sbTELCON.append(guardarApliPreOpDev(
										valorFichero[i], strCOE + strNID, linea));
							}
						}
					} else if (claveFichero.equals("TRASPASOS")) {
						for (i = 0; i < valorFichero.length; i++) {
							lineaFichero = "";
							linea = Integer.toString(i + 1);
							if (linea.length() == 1) {
								linea = "00" + linea;
							}
							if (linea.length() == 2) {
								linea = "0" + linea;
							}
							sbTELCON.append(guardarTraspasos(valorFichero[i],
									strCOE + strNID, linea));
						}
					} else if (claveFichero.equals("ANUALIDADES")) {
						// Entries are sorted as plain strings before numbering, so rows follow
						// text order, not input order: "^10^..." sorts before "^9^..." because "1"
						// precedes "9".
						ArrayList listaAnualidades = new ArrayList();
						Collections.addAll(listaAnualidades, valorFichero);
						Collections.sort(listaAnualidades);

						for (i = 0; i < listaAnualidades.size(); i++) {
							lineaFichero = "";
							linea = Integer.toString(i + 1);
							if (linea.length() == 1) {
								linea = "00" + linea;
							}
							if (linea.length() == 2) {
								linea = "0" + linea;
							}
							sbTELCON.append(guardarAnualidades(listaAnualidades
									.get(i).toString(), strCOE + strNID, linea));
						}
					} else if (claveFichero.equals("ANUALIDADESP6")) {
						// Same sorting rule as ANUALIDADES, written with the P6 codes.
						ArrayList listaAnualidadesP6 = new ArrayList();
						Collections.addAll(listaAnualidadesP6, valorFichero);
						Collections.sort(listaAnualidadesP6);

						for (i = 0; i < listaAnualidadesP6.size(); i++) {
							lineaFichero = "";
							linea = Integer.toString(i + 1);
							if (linea.length() == 1) {
								linea = "00" + linea;
							}
							if (linea.length() == 2) {
								linea = "0" + linea;
							}
							sbTELCON.append(guardarAnualidadesP6(listaAnualidadesP6
									.get(i).toString(), strCOE + strNID, linea));
						}
					} else if (claveFichero.equals("DESCUENTOS")) {
						for (i = 0; i < valorFichero.length; i++) {
							lineaFichero = "";
							linea = Integer.toString(i + 1);
							if (linea.length() == 1) {
								linea = "00" + linea;
							}
							if (linea.length() == 2) {
								linea = "0" + linea;
							}
							sbTELCON.append(guardarDescuentos(valorFichero[i],
									strCOE + strNID, linea));
						}
					} else if (claveFichero.equals("CAJEROS")) {
						for (i = 0; i < valorFichero.length; i++) {
							lineaFichero = "";
							linea = Integer.toString(i + 1);
							if (linea.length() == 1) {
								linea = "00" + linea;
							}
							if (linea.length() == 2) {
								linea = "0" + linea;
							}
							sbTELCON.append(guardarCajPagOrd(valorFichero[i],
									strCOE + strNID, linea));
						}
					} else if (claveFichero.equals("IMPTOSINDIR")) {
						for (i = 0; i < valorFichero.length; i++) {
							lineaFichero = "";
							linea = Integer.toString(i + 1);
							if (linea.length() == 1) {
								linea = "00" + linea;
							}
							if (linea.length() == 2) {
								linea = "0" + linea;
							}
							sbTELCON.append(guardarImpuestosIndirectos(
									valorFichero[i], strCOE + strNID, linea));
						}
					} else if (claveFichero.equals("INCCREDITOS")
							|| claveFichero.equals("PROGPLURIAN")) {
						for (i = 0; i < valorFichero.length; i++) {
							lineaFichero = "";
							linea = Integer.toString(i + 1);
							if (linea.length() == 1) {
								linea = "00" + linea;
							}
							if (linea.length() == 2) {
								linea = "0" + linea;
							}
							sbTELCON.append(guardarIncCreditos(valorFichero[i],
									strCOE + strNID, linea));
						}
					} else if (claveFichero.equals("CONCEPTOS")) {
						for (i = 0; i < valorFichero.length; i++) {
							lineaFichero = "";
							linea = Integer.toString(i + 1);
							if (linea.length() == 1) {
								linea = "00" + linea;
							}
							if (linea.length() == 2) {
								linea = "0" + linea;
							}
							sbTELCON.append(guardarConceptos(valorFichero[i],
									strCOE + strNID, linea));
						}
					} else if (claveFichero.equals("CODTPPAGORD")) {
						// Blank entries are skipped but row numbers still follow array positions:
						// ["A", "", "B"] writes rows 001 and 003.
						for (i = 0; i < valorFichero.length; i++) {
							if (StringUtils.isNotBlank(valorFichero[i])) {
								lineaFichero = "";
								linea = Integer.toString(i + 1);
								if (linea.length() == 1) {
									linea = "00" + linea;
								}
								if (linea.length() == 2) {
									linea = "0" + linea;
								}
								sbTELCON.append(guardarTiposPago(valorFichero[i],
										strCOE + strNID, linea));
							}
						}
					} else if (claveFichero.equals("ASTDIR")) {
						for (i = 0; i < valorFichero.length; i++) {
							lineaFichero = "";
							linea = Integer.toString(i + 1);
							if (linea.length() == 1) {
								linea = "00" + linea;
							}
							if (linea.length() == 2) {
								linea = "0" + linea;
							}
							sbTELCON.append(guardarAstDir(valorFichero[i],
									strCOE + strNID, linea));
						}
					} else if (claveFichero.equals("APLIPRERASIG")) {
						for (i = 0; i < valorFichero.length; i++) {
							lineaFichero = "";
							linea = Integer.toString(i + 1);
							if (linea.length() == 1) {
								linea = "00" + linea;
							}
							if (linea.length() == 2) {
								linea = "0" + linea;
							}
							sbTELCON.append(guardarApliPreReasig(
									valorFichero[i], strCOE + strNID, linea));
						}
					} else if (claveFichero.equals("APLIPRERASIGDA")) {
						for (i = 0; i < valorFichero.length; i++) {
							lineaFichero = "";
							linea = Integer.toString(i + 1);
							if (linea.length() == 1) {
								linea = "00" + linea;
							}
							if (linea.length() == 2) {
								linea = "0" + linea;
							}
							sbTELCON.append(guardarApliPreReasigD(
									valorFichero[i], strCOE + strNID, linea));
						}
					} else if (claveFichero.equals("OBSCONTABLES")) {
						for (i = 0; i < valorFichero.length; i++) {
							lineaFichero = "";
							linea = Integer.toString(i + 1);
							if (linea.length() == 1) {
								linea = "00" + linea;
							}
							if (linea.length() == 2) {
								linea = "0" + linea;
							}
							sbTELCON.append(guardarObservacionesContables(
									valorFichero[i], strCOE + strNID, linea));
						}
					} else if (claveFichero.equals("ERRCONTABLES")) {
						for (i = 0; i < valorFichero.length; i++) {
							lineaFichero = "";
							linea = Integer.toString(i + 1);
							if (linea.length() == 1) {
								linea = "00" + linea;
							}
							if (linea.length() == 2) {
								linea = "0" + linea;
							}
							sbTELCON.append(guardarErroresContables(
									valorFichero[i], strCOE + strNID, linea));
						}
					} else if (claveFichero.equals("AOGDIST")) {
						for (i = 0; i < valorFichero.length; i++) {
							lineaFichero = "";
							linea = Integer.toString(i + 1);
							if (linea.length() == 1) {
								linea = "00" + linea;
							}
							if (linea.length() == 2) {
								linea = "0" + linea;
							}
							sbTELCON.append(guardarOrigenGasto(valorFichero[i],
									strCOE + strNID, linea));
						}
					} else if (claveFichero.equals("EPIGRAFES")) {
						for (i = 0; i < valorFichero.length; i++) {
							lineaFichero = "";
							linea = Integer.toString(i + 1);
							if (linea.length() == 1) {
								linea = "00" + linea;
							}
							if (linea.length() == 2) {
								linea = "0" + linea;
							}
							sbTELCON.append(guardarEpigrafes(valorFichero[i],
									strCOE + strNID, linea));
						}
					} else if (claveFichero.equals("FIRMAPROPUESTO")
							|| claveFichero.equals("FIRMAAUTORIZ")
							|| claveFichero.equals("FIRMAINTERV")
							|| claveFichero.equals("CARGOPROPUESTO")
							|| claveFichero.equals("CARGOAUTORIZ")
							|| claveFichero.equals("CARGOINTERV")) {

						// Signature and post arrays are written up to their last non-blank entry,
						// blank ones in between included, and not at all when every entry is
						// blank. Values are written whole, and the code is fixed per key here
						// rather than taken from camposCodIgae.
						int indice = this.getIndexFirma(valorFichero);

						if (indice >= 0) {
							for (i = 0; i <= indice; i++) {
								linea = Integer.toString(i + 1);
								if (linea.length() == 1) {
									linea = "00" + linea;
								}
								if (linea.length() == 2) {
									linea = "0" + linea;
								}
								String codIGAEFirma = "";
								if (claveFichero.equals("FIRMAPROPUESTO")) {
									codIGAEFirma = "0097";
								} else if (claveFichero.equals("FIRMAAUTORIZ")) {
									codIGAEFirma = "0098";
								} else if (claveFichero.equals("FIRMAINTERV")) {
									codIGAEFirma = "0099";
								} else if (claveFichero.equals("CARGOPROPUESTO")) {
									codIGAEFirma = "0170";
								} else if (claveFichero.equals("CARGOAUTORIZ")) {
									codIGAEFirma = "0171";
								} else if (claveFichero.equals("CARGOINTERV")) {
									codIGAEFirma = "0172";
								}
								// Example: FIRMAAUTORIZ with ["X", "", "Y", ""] writes 0098 rows
								// 001 "X", 002 empty and 003 "Y", with the row glued to the code.
								sbTELCON.append(strCOE).append(strNID)
										.append(codIGAEFirma).append(linea)
										.append(valorFichero[i])
										.append(strFinLinea);
							}
						}
					} else if (claveFichero.equals("DESGLOSES")) {
						for (i = 0; i < valorFichero.length; i++) {
							lineaFichero = "";
							linea = Integer.toString(i + 1);
							if (linea.length() == 1) {
								linea = "00" + linea;
							}
							if (linea.length() == 2) {
								linea = "0" + linea;
							}
							sbTELCON.append(guardarDesgloses(valorFichero[i],
									strCOE + strNID, linea));
						}
					} else if (claveFichero.equals("INGRESOS")) {
						for (i = 0; i < valorFichero.length; i++) {
							lineaFichero = "";
							linea = Integer.toString(i + 1);
							if (linea.length() == 1) {
								linea = "00" + linea;
							}
							if (linea.length() == 2) {
								linea = "0" + linea;
							}
							sbTELCON.append(guardarIngresos(valorFichero[i],
									strCOE + strNID, linea));
						}
					} else if (claveFichero.equals("GFA")) {
						for (i = 0; i < valorFichero.length; i++) {
							lineaFichero = "";
							linea = Integer.toString(i + 1);
							if (linea.length() == 1) {
								linea = "00" + linea;
							}
							if (linea.length() == 2) {
								linea = "0" + linea;
							}
							sbTELCON.append(guardarGFA(valorFichero[i], strCOE
									+ strNID, linea));
						}
					} else if (claveFichero.equals("AGEFIN")) {
						for (i = 0; i < valorFichero.length; i++) {
							lineaFichero = "";
							linea = Integer.toString(i + 1);
							if (linea.length() == 1) {
								linea = "00" + linea;
							}
							if (linea.length() == 2) {
								linea = "0" + linea;
							}
							sbTELCON.append(guardarAgeFin(valorFichero[i],
									strCOE + strNID, linea));
						}
					} else if (claveFichero.equals("AGEFINOP")) {
						for (i = 0; i < valorFichero.length; i++) {
							lineaFichero = "";
							linea = Integer.toString(i + 1);
							if (linea.length() == 1) {
								linea = "00" + linea;
							}
							if (linea.length() == 2) {
								linea = "0" + linea;
							}
							sbTELCON.append(guardarAgeFinOp(valorFichero[i],
									strCOE + strNID, linea));
						}
					}
				}
			}

			// The file number goes last, as a 0400 line, when NUMEXP is present and not blank.
			// lineaFichero is always empty here, being reset before the multi-value pass, which
			// only ever sets it to "", so nothing precedes the line.
			if (paramsUni.containsKey("NUMEXP")
					&& !paramsUni.get("NUMEXP").toString()
							.trim().equals("")) {
				sbTELCON.append(lineaFichero).append(strCOE).append(strNID)
						.append("0400   ")
						.append(paramsUni.get("NUMEXP").toString().trim())
						.append(strFinLinea);
			}

			// Los ficheros TELCON van en WINDOWS-1252.
			return sbTELCON.toString().getBytes("WINDOWS-1252");
		} catch (Exception e) {
			// Every failure, from missing keys to malformed composite values, is reported with
			// code GDOC.FUN.DOC.002 and an empty message, with e passed along.
			throw new ExcepcionFuncional("GDOC.FUN.DOC.002", getClass()
					.getName(), "guardarDatosPlantilla", e, "");
		}
	}

	/**
	 * Writes one refund row from "^a^b^c": a under 0180, b under 0181 and c, after
	 * desFormateaImporte, under 0182, all trimmed. Text before the first caret is ignored, as in
	 * every helper. With fewer than three carets a position is -1 and substring throws, which
	 * guardarDatosPlantilla reports as GDOC.FUN.DOC.002.
	 */
	private StringBuffer guardarReintegros(String valorOpcion,
			String cabeceraFila, String fila) throws ExcepcionFuncional {
		StringBuffer salida = new StringBuffer();
		String valor = "";
		int posPrimerAC = valorOpcion.indexOf("^");
		int posSegundoAC = valorOpcion.indexOf("^", posPrimerAC + 1);
		valor = valorOpcion.substring(posPrimerAC + 1, posSegundoAC).trim();
		salida.append(cabeceraFila).append("0180").append(fila).append(valor)
				.append(strFinLinea);

		int posTercerAC = valorOpcion.indexOf("^", posSegundoAC + 1);
		valor = valorOpcion.substring(posSegundoAC + 1, posTercerAC).trim();
		salida.append(cabeceraFila).append("0181").append(fila).append(valor)
				.append(strFinLinea);

		valor = valorOpcion.substring(posTercerAC + 1).trim();
		valor = format.desFormateaImporte(valor);
		salida.append(cabeceraFila).append("0182").append(fila).append(valor)
				.append(strFinLinea);

		return salida;
	}

	/**
	 * Everything after the first caret, trimmed, becomes one 0168 line; with no caret indexOf
	 * gives -1 and the whole value is used.
	 */
	private StringBuffer guardarRegistrosRCF(String valorOpcion,
			String cabeceraFila, String fila) throws ExcepcionFuncional {
		StringBuffer salida = new StringBuffer();
		String valor = "";
		int posPrimerAC = valorOpcion.indexOf("^");
		valor = valorOpcion.substring(posPrimerAC + 1, valorOpcion.length())
				.trim();
		salida.append(cabeceraFila).append("0168").append(fila).append(valor)
				.append(strFinLinea);

		return salida;
	}

	/**
	 * The layout depends on the caret count: 3 gives 0013, 0014 and 0015; 4 adds the amount under
	 * 0016; 5 adds 0016 and a trailing field under 0017; 6 writes 0114 and 0115 after 0015 and
	 * ends with the amount under 0016. More than six writes only the first three lines, and fewer
	 * than three makes substring throw.
	 */
	private StringBuffer guardarApliPre(String valorOpcion,
			String cabeceraFila, String fila) throws ExcepcionFuncional {
		StringBuffer salida = new StringBuffer();
		String valor = "";
		int cuantosSombreros = 0;
		for (int k = 0; k < valorOpcion.length(); k++) {
			if (valorOpcion.charAt(k) == '^') {
				cuantosSombreros++;
			}
		}
		int posPrimerAC = valorOpcion.indexOf("^");
		int posSegundoAC = valorOpcion.indexOf("^", posPrimerAC + 1);

		valor = valorOpcion.substring(posPrimerAC + 1, posSegundoAC).trim();
		salida.append(cabeceraFila).append("0013").append(fila).append(valor)
				.append(strFinLinea);

		int posTercerAC = valorOpcion.indexOf("^", posSegundoAC + 1);
		valor = valorOpcion.substring(posSegundoAC + 1, posTercerAC).trim();
		salida.append(cabeceraFila).append("0014").append(fila).append(valor)
				.append(strFinLinea);

		int posCuartoAC = 0;
		if (cuantosSombreros == 3) {
			valor = valorOpcion.substring(posTercerAC + 1).trim();
			salida.append(cabeceraFila).append("0015").append(fila)
					.append(valor).append(strFinLinea);
		} else {
			posCuartoAC = valorOpcion.indexOf("^", posTercerAC + 1);
			valor = valorOpcion.substring(posTercerAC + 1, posCuartoAC).trim();
			salida.append(cabeceraFila).append("0015").append(fila)
					.append(valor).append(strFinLinea);
		}

		// Example: "^A^B^C^1,00" has four carets, giving 0013 A, 0014 B, 0015 C and 0016 with
		// "1,00" passed through desFormateaImporte.
		if (cuantosSombreros == 4) {
			valor = valorOpcion.substring(posCuartoAC + 1).trim();
			valor = format.desFormateaImporte(valor);
			salida.append(cabeceraFila).append("0016").append(fila)
					.append(valor).append(strFinLinea);
		} else if (cuantosSombreros == 5) {
			int posQuintoAC = valorOpcion.indexOf("^", posCuartoAC + 1);
			valor = valorOpcion.substring(posCuartoAC + 1, posQuintoAC).trim();
			valor = format.desFormateaImporte(valor);
			salida.append(cabeceraFila).append("0016").append(fila)
					.append(valor).append(strFinLinea);

			valor = valorOpcion.substring(posQuintoAC + 1).trim();
			salida.append(cabeceraFila).append("0017").append(fila)
					.append(valor).append(strFinLinea);
		} else if (cuantosSombreros == 6) {
			int posQuintoAC = valorOpcion.indexOf("^", posCuartoAC + 1);
			valor = valorOpcion.substring(posCuartoAC + 1, posQuintoAC).trim();
			salida.append(cabeceraFila).append("0114").append(fila)
					.append(valor).append(strFinLinea);
			int posSextoAC = valorOpcion.indexOf("^", posQuintoAC + 1);
			valor = valorOpcion.substring(posQuintoAC + 1, posSextoAC).trim();
			salida.append(cabeceraFila).append("0115").append(fila)
					.append(valor).append(strFinLinea);
			valor = valorOpcion.substring(posSextoAC + 1).trim();
			valor = format.desFormateaImporte(valor);
			salida.append(cabeceraFila).append("0016").append(fila)
					.append(valor).append(strFinLinea);
		}

		return salida;
	}

	/**
	 * Needs six carets: the six fields go to 0212 to 0217 in order, the fifth reformatted as an
	 * amount and the sixth running to the end of the value.
	 */
	private StringBuffer guardarApliPreDev(String valorOpcion,
			String cabeceraFila, String fila) throws ExcepcionFuncional {
		StringBuffer salida = new StringBuffer();
		String valor = "";

		int posPrimerAC = valorOpcion.indexOf("^");
		int posSegundoAC = valorOpcion.indexOf("^", posPrimerAC + 1);

		valor = valorOpcion.substring(posPrimerAC + 1, posSegundoAC).trim();
		salida.append(cabeceraFila).append("0212").append(fila).append(valor)
				.append(strFinLinea);

		int posTercerAC = valorOpcion.indexOf("^", posSegundoAC + 1);
		valor = valorOpcion.substring(posSegundoAC + 1, posTercerAC).trim();
		salida.append(cabeceraFila).append("0213").append(fila).append(valor)
				.append(strFinLinea);

		int posCuartoAC = valorOpcion.indexOf("^", posTercerAC + 1);
		valor = valorOpcion.substring(posTercerAC + 1, posCuartoAC).trim();
		salida.append(cabeceraFila).append("0214").append(fila).append(valor)
				.append(strFinLinea);

		int posQuintoAC = valorOpcion.indexOf("^", posCuartoAC + 1);
		valor = valorOpcion.substring(posCuartoAC + 1, posQuintoAC).trim();
		salida.append(cabeceraFila).append("0215").append(fila).append(valor)
				.append(strFinLinea);

		int posSextoAC = valorOpcion.indexOf("^", posQuintoAC + 1);
		valor = valorOpcion.substring(posQuintoAC + 1, posSextoAC).trim();
		valor = format.desFormateaImporte(valor);
		salida.append(cabeceraFila).append("0216").append(fila).append(valor)
				.append(strFinLinea);

		valor = valorOpcion.substring(posSextoAC + 1).trim();
		salida.append(cabeceraFila).append("0217").append(fila).append(valor)
				.append(strFinLinea);

		return salida;
	}

	/**
	 * Same six-field layout as guardarApliPreDev, except that the first field is written under
	 * 0211.
	 */
	private StringBuffer guardarApliPreOpDev(String valorOpcion,
			String cabeceraFila, String fila) throws ExcepcionFuncional {
		StringBuffer salida = new StringBuffer();
		String valor = "";

		int posPrimerAC = valorOpcion.indexOf("^");
		int posSegundoAC = valorOpcion.indexOf("^", posPrimerAC + 1);

		valor = valorOpcion.substring(posPrimerAC + 1, posSegundoAC).trim();
		salida.append(cabeceraFila).append("0211").append(fila).append(valor)
				.append(strFinLinea);

		int posTercerAC = valorOpcion.indexOf("^", posSegundoAC + 1);
		valor = valorOpcion.substring(posSegundoAC + 1, posTercerAC).trim();
		salida.append(cabeceraFila).append("0213").append(fila).append(valor)
				.append(strFinLinea);

		int posCuartoAC = valorOpcion.indexOf("^", posTercerAC + 1);
		valor = valorOpcion.substring(posTercerAC + 1, posCuartoAC).trim();
		salida.append(cabeceraFila).append("0214").append(fila).append(valor)
				.append(strFinLinea);

		int posQuintoAC = valorOpcion.indexOf("^", posCuartoAC + 1);
		valor = valorOpcion.substring(posCuartoAC + 1, posQuintoAC).trim();
		salida.append(cabeceraFila).append("0215").append(fila).append(valor)
				.append(strFinLinea);

		int posSextoAC = valorOpcion.indexOf("^", posQuintoAC + 1);
		valor = valorOpcion.substring(posQuintoAC + 1, posSextoAC).trim();
		valor = format.desFormateaImporte(valor);
		salida.append(cabeceraFila).append("0216").append(fila).append(valor)
				.append(strFinLinea);

		valor = valorOpcion.substring(posSextoAC + 1).trim();
		salida.append(cabeceraFila).append("0217").append(fila).append(valor)
				.append(strFinLinea);

		return salida;
	}

	/**
	 * Five-field layout used for "M.DT.TRA.X": the first field under 0504, then 0013 to 0015, and
	 * the last reformatted as an amount under 0505; five carets are needed.
	 */
	private StringBuffer guardarApliPre6(String valorOpcion,
			String cabeceraFila, String fila) throws ExcepcionFuncional {
		StringBuffer salida = new StringBuffer();
		String valor = "";
		int posPrimerAC = valorOpcion.indexOf("^");
		int posSegundoAC = valorOpcion.indexOf("^", posPrimerAC + 1);
		valor = valorOpcion.substring(posPrimerAC + 1, posSegundoAC).trim();
		salida.append(cabeceraFila).append("0504").append(fila).append(valor)
				.append(strFinLinea);

		int posTercerAC = valorOpcion.indexOf("^", posSegundoAC + 1);
		valor = valorOpcion.substring(posSegundoAC + 1, posTercerAC).trim();
		salida.append(cabeceraFila).append("0013").append(fila).append(valor)
				.append(strFinLinea);

		int posCuartoAC = valorOpcion.indexOf("^", posTercerAC + 1);
		valor = valorOpcion.substring(posTercerAC + 1, posCuartoAC).trim();
		salida.append(cabeceraFila).append("0014").append(fila).append(valor)
				.append(strFinLinea);

		int posQuintoAC = valorOpcion.indexOf("^", posCuartoAC + 1);
		valor = valorOpcion.substring(posCuartoAC + 1, posQuintoAC).trim();
		salida.append(cabeceraFila).append("0015").append(fila).append(valor)
				.append(strFinLinea);

		valor = valorOpcion.substring(posQuintoAC + 1).trim();
		valor = format.desFormateaImporte(valor);
		salida.append(cabeceraFila).append("0505").append(fila).append(valor)
				.append(strFinLinea);

		return salida;
	}

	/**
	 * Writes a discount row from five fields: the first cleaned and padded into a 15-character
	 * column under 0029, then 0355, the amount under 0031, 0032, and the rest of the value under
	 * 0030, in that order.
	 */
	private StringBuffer guardarDescuentos(String valorOpcion,
			String cabeceraFila, String fila) throws ExcepcionFuncional {
		StringBuffer salida = new StringBuffer();
		String valor = "";
		int posPrimerAC = valorOpcion.indexOf("^");
		int posSegundoAC = valorOpcion.indexOf("^", posPrimerAC + 1);
		valor = valorOpcion.substring(posPrimerAC + 1, posSegundoAC);

		// Todo caracter que no sea letra ni digito se sustituye por un espacio
		String cambiada = "";
		// Only ASCII letters and digits survive; accented letters, punctuation and spaces each
		// become one space, so the length is unchanged.
		for (int i = 0; i < valor.length(); i++) {
			if (this.es_Digito(valor.charAt(i))) {
				cambiada = cambiada + valor.charAt(i);
			} else if (this.es_Letra(valor.charAt(i))) {
				cambiada = cambiada + valor.charAt(i);
			} else {
				cambiada = cambiada + " ";
			}
		}
		valor = cambiada;
		// Padding goes right to 6, then left to 15: "AB-1" becomes "AB 1", then "AB 1  ", then
		// nine spaces plus that, 15 characters in all; values of 15 or more characters stay as
		// they are.
		if (valor.length() < 6) {
			valor = StringUtils.rightPad(valor, 6, ' ');
		}
		if (valor.length() < 15) {
			valor = StringUtils.leftPad(valor, 15, ' ');
		}
		salida.append(cabeceraFila).append("0029").append(fila).append(valor)
				.append(strFinLinea);

		int posTercerAC = valorOpcion.indexOf("^", posSegundoAC + 1);
		valor = valorOpcion.substring(posSegundoAC + 1, posTercerAC).trim();
		salida.append(cabeceraFila).append("0355").append(fila).append(valor)
				.append(strFinLinea);

		int posCuartoAC = valorOpcion.indexOf("^", posTercerAC + 1);
		valor = valorOpcion.substring(posTercerAC + 1, posCuartoAC).trim();
		valor = format.desFormateaImporte(valor);
		salida.append(cabeceraFila).append("0031").append(fila).append(valor)
				.append(strFinLinea);

		int posQuistoAC = valorOpcion.indexOf("^", posCuartoAC + 1);
		valor = valorOpcion.substring(posCuartoAC + 1, posQuistoAC).trim();
		salida.append(cabeceraFila).append("0032").append(fila).append(valor)
				.append(strFinLinea);

		valor = valorOpcion.substring(posQuistoAC + 1).trim();
		salida.append(cabeceraFila).append("0030").append(fila).append(valor)
				.append(strFinLinea);

		return salida;
	}

	/**
	 * True only for ASCII A to Z and a to z.
	 */
	public boolean es_Letra(char Caracter) {
		return ((Caracter >= 'A') && (Caracter <= 'Z'))
				|| ((Caracter >= 'a') && (Caracter <= 'z'));
	}

	/**
	 * True only for ASCII 0 to 9.
	 */
	public boolean es_Digito(char Caracter) {
		return ((Caracter >= '0') && (Caracter <= '9'));
	}

	/**
	 * The first field, untrimmed, is padded as in guardarDescuentos without the character cleanup
	 * and written under 0068, and the second, untrimmed, under 0366. Three carets add the amount
	 * under 0070; four add the amount and a field under 0071; five add 0070, 0071 and 0072. More
	 * than five stops after the first two lines.
	 */
	private StringBuffer guardarConceptos(String valorOpcion,
			String cabeceraFila, String fila) throws ExcepcionFuncional {
		StringBuffer salida = new StringBuffer();
		String valor = "";
		int cuantosSombreros = 0;
		for (int k = 0; k < valorOpcion.length(); k++) {
			if (valorOpcion.charAt(k) == '^') {
				cuantosSombreros++;
			}
		}
		int posPrimerAC = valorOpcion.indexOf("^");
		int posSegundoAC = valorOpcion.indexOf("^", posPrimerAC + 1);
		valor = valorOpcion.substring(posPrimerAC + 1, posSegundoAC);
		if (valor.length() < 6) {
			valor = StringUtils.rightPad(valor, 6, ' ');
		}
		if (valor.length() < 15) {
			valor = StringUtils.leftPad(valor, 15, ' ');
		}
		salida.append(cabeceraFila + "0068" + fila + valor)
				.append(strFinLinea);

		int posTerceroAC = valorOpcion.indexOf("^", posSegundoAC + 1);
		valor = valorOpcion.substring(posSegundoAC + 1, posTerceroAC);
		salida.append(cabeceraFila + "0366" + fila + valor)
				.append(strFinLinea);

		if (cuantosSombreros == 3) {
			valor = valorOpcion.substring(posTerceroAC + 1).trim();
			valor = format.desFormateaImporte(valor);
			salida.append(cabeceraFila + "0070" + fila + valor).append(
					strFinLinea);
		}
		if (cuantosSombreros == 4) {
			int posCuartoAC = valorOpcion.indexOf("^", posTerceroAC + 1);
			valor = valorOpcion.substring(posTerceroAC + 1, posCuartoAC).trim();
			valor = format.desFormateaImporte(valor);
			salida.append(cabeceraFila + "0070" + fila + valor).append(
					strFinLinea);
			valor = valorOpcion.substring(posCuartoAC + 1).trim();
			salida.append(cabeceraFila + "0071" + fila + valor).append(
					strFinLinea);
		}
		if (cuantosSombreros == 5) {
			int posCuartoAC = valorOpcion.indexOf("^", posTerceroAC + 1);
			valor = valorOpcion.substring(posTerceroAC + 1, posCuartoAC).trim();
			valor = format.desFormateaImporte(valor);

			salida.append(cabeceraFila + "0070" + fila + valor).append(
					strFinLinea);

			int posQuintoAC = valorOpcion.indexOf("^", posCuartoAC + 1);
			valor = valorOpcion.substring(posCuartoAC + 1, posQuintoAC).trim();
			salida.append(cabeceraFila + "0071" + fila + valor).append(
					strFinLinea);

			valor = valorOpcion.substring(posQuintoAC + 1).trim();
			salida.append(cabeceraFila + "0072" + fila + valor).append(
					strFinLinea);
		}
		return salida;
	}

	/**
	 * The first field, untrimmed, goes under 0021 and the rest as an amount under 0022; two carets
	 * are needed.
	 */
	private StringBuffer guardarAnualidades(String valorOpcion,
			String cabeceraFila, String fila) throws ExcepcionFuncional {
		StringBuffer salida = new StringBuffer();
		String valor = "";
		int posPrimerAC = valorOpcion.indexOf("^");
		int posSegundoAC = valorOpcion.indexOf("^", posPrimerAC + 1);
		valor = valorOpcion.substring(posPrimerAC + 1, posSegundoAC);
		salida.append(cabeceraFila + "0021" + fila + valor)
				.append(strFinLinea);

		valor = valorOpcion.substring(posSegundoAC + 1).trim();
		valor = format.desFormateaImporte(valor);
		salida.append(cabeceraFila + "0022" + fila + valor).append(strFinLinea);
		return salida;
	}

	/**
	 * Same shape as guardarAnualidades with codes 0102 and 0103.
	 */
	private StringBuffer guardarAnualidadesP6(String valorOpcion,
			String cabeceraFila, String fila) throws ExcepcionFuncional {
		StringBuffer salida = new StringBuffer();
		String valor = "";
		int posPrimerAC = valorOpcion.indexOf("^");
		int posSegundoAC = valorOpcion.indexOf("^", posPrimerAC + 1);
		valor = valorOpcion.substring(posPrimerAC + 1, posSegundoAC);
		salida.append(cabeceraFila + "0102" + fila + valor)
				.append(strFinLinea);

		valor = valorOpcion.substring(posSegundoAC + 1).trim();
		valor = format.desFormateaImporte(valor);
		salida.append(cabeceraFila + "0103" + fila + valor).append(strFinLinea);
		return salida;
	}

	/**
	 * Same two-field shape, under 0504 and 0505, the codes guardarApliPre6 uses for its first and
	 * last fields.
	 */
	private StringBuffer guardarTraspasos(String valorOpcion,
			String cabeceraFila, String fila) throws ExcepcionFuncional {
		StringBuffer salida = new StringBuffer();
		String valor = "";
		int posPrimerAC = valorOpcion.indexOf("^");
		int posSegundoAC = valorOpcion.indexOf("^", posPrimerAC + 1);
		valor = valorOpcion.substring(posPrimerAC + 1, posSegundoAC);
		salida.append(cabeceraFila + "0504" + fila + valor)
				.append(strFinLinea);

		valor = valorOpcion.substring(posSegundoAC + 1).trim();
		valor = format.desFormateaImporte(valor);
		salida.append(cabeceraFila + "0505" + fila + valor).append(strFinLinea);
		return salida;
	}

	/**
	 * The whole entry, with no parsing or trimming, goes under 0336.
	 */
	private StringBuffer guardarTiposPago(String valorOpcion,
			String cabeceraFila, String fila) throws ExcepcionFuncional {
		StringBuffer salida = new StringBuffer();
		salida.append(cabeceraFila + "0336" + fila + valorOpcion).append(
				strFinLinea);
		return salida;
	}

	/**
	 * The first field is padded as in guardarConceptos under 0050 and the second trimmed under
	 * 0359, which takes at least three carets. With three, the rest passes through
	 * desFormateaImporte under 0052; with four, the third field passes through formateaImporte
	 * with 2 under 0052 and the rest goes under 0051.
	 */
	private StringBuffer guardarImpuestosIndirectos(String valorOpcion,
			String cabeceraFila, String fila) throws ExcepcionFuncional {
		StringBuffer salida = new StringBuffer();
		String valor = "";
		int cuantosSombreros = 0;
		for (int k = 0; k < valorOpcion.length(); k++) {
			if (valorOpcion.charAt(k) == '^') {
				cuantosSombreros++;
			}
		}
		int posPrimerAC = valorOpcion.indexOf("^");
		int posSegundoAC = valorOpcion.indexOf("^", posPrimerAC + 1);
		valor = valorOpcion.substring(posPrimerAC + 1, posSegundoAC);
		if (valor.length() < 6) {
			valor = StringUtils.rightPad(valor, 6, ' ');
		}
		if (valor.length() < 15) {
			valor = StringUtils.leftPad(valor, 15, ' ');
		}
		salida.append(cabeceraFila + "0050" + fila + valor)
				.append(strFinLinea);

		int posTerceroAC = valorOpcion.indexOf("^", posSegundoAC + 1);
		valor = valorOpcion.substring(posSegundoAC + 1, posTerceroAC).trim();
		salida.append(cabeceraFila + "0359" + fila + valor)
				.append(strFinLinea);

		if (cuantosSombreros == 2) {
			valor = valorOpcion.substring(posTerceroAC + 1).trim();
			valor = format.desFormateaImporte(valor);
			salida.append(cabeceraFila + "0052" + fila + valor).append(
					strFinLinea);
		}
		if (cuantosSombreros == 3) {
			valor = valorOpcion.substring(posTerceroAC + 1).trim();
			valor = format.desFormateaImporte(valor);
			salida.append(cabeceraFila + "0052" + fila + valor).append(
					strFinLinea);

		}
		if (cuantosSombreros == 4) {
			int posCuartoAC = valorOpcion.indexOf("^", posTerceroAC + 1);
			valor = format.formateaImporte(
					valorOpcion.substring(posTerceroAC + 1, posCuartoAC)
							.trim(), 2);

			salida.append(cabeceraFila + "0052" + fila + valor).append(
					strFinLinea);
			valor = valorOpcion.substring(posCuartoAC + 1).trim();
			salida.append(cabeceraFila + "0051" + fila + valor).append(
					strFinLinea);
		}
		return salida;
	}

	/**
	 * The trimmed first field goes under 0095 and the rest as an amount under 0096.
	 */
	private StringBuffer guardarDesgloses(String valorOpcion,
			String cabeceraFila, String fila) throws ExcepcionFuncional {
		StringBuffer salida = new StringBuffer();
		String valor = "";
		int posPrimerAC = valorOpcion.indexOf("^");
		int posSegundoAC = valorOpcion.indexOf("^", posPrimerAC + 1);
		valor = valorOpcion.substring(posPrimerAC + 1, posSegundoAC).trim();
		salida.append(cabeceraFila + "0095" + fila + valor)
				.append(strFinLinea);

		valor = valorOpcion.substring(posSegundoAC + 1).trim();
		valor = format.desFormateaImporte(valor);
		salida.append(cabeceraFila + "0096" + fila + valor).append(strFinLinea);
		return salida;
	}

	/**
	 * The first field, untrimmed, is only left-padded to 15 and written under 0085. Three carets
	 * give a field under 0088 and an amount under 0086; any other count reads four amounts into
	 * 0120 to 0123 and needs five carets.
	 */
	private StringBuffer guardarIncCreditos(String valorOpcion,
			String cabeceraFila, String fila) throws ExcepcionFuncional {
		StringBuffer salida = new StringBuffer();
		String valor = "";
		int cuantosSombreros = 0;
		for (int k = 0; k < valorOpcion.length(); k++) {
			if (valorOpcion.charAt(k) == '^') {
				cuantosSombreros++;
			}
		}
		int posPrimerAC = valorOpcion.indexOf("^");

		int posSegundoAC = valorOpcion.indexOf("^", posPrimerAC + 1);
		valor = valorOpcion.substring(posPrimerAC + 1, posSegundoAC);
		if (valor.length() < 15) {
			valor = StringUtils.leftPad(valor, 15, ' ');
		}
		salida.append(cabeceraFila + "0085" + fila + valor)
				.append(strFinLinea);

		if (cuantosSombreros == 3) {
			int posTercerAC = valorOpcion.indexOf("^", posSegundoAC + 1);
			valor = valorOpcion.substring(posSegundoAC + 1, posTercerAC);
			salida.append(cabeceraFila + "0088" + fila + valor).append(
					strFinLinea);

			valor = valorOpcion.substring(posTercerAC + 1).trim();
			valor = format.desFormateaImporte(valor);
			salida.append(cabeceraFila + "0086" + fila + valor).append(
					strFinLinea);
		} else {
			int posTercerAC = valorOpcion.indexOf("^", posSegundoAC + 1);
			valor = valorOpcion.substring(posSegundoAC + 1, posTercerAC).trim();
			valor = format.desFormateaImporte(valor);
			salida.append(cabeceraFila + "0120" + fila + valor).append(
					strFinLinea);

			int posCuartoAC = valorOpcion.indexOf("^", posTercerAC + 1);
			valor = valorOpcion.substring(posTercerAC + 1, posCuartoAC).trim();
			valor = format.desFormateaImporte(valor);
			salida.append(cabeceraFila + "0121" + fila + valor).append(
					strFinLinea);

			int posQuintoAC = valorOpcion.indexOf("^", posCuartoAC + 1);
			valor = valorOpcion.substring(posCuartoAC + 1, posQuintoAC).trim();
			valor = format.desFormateaImporte(valor);
			salida.append(cabeceraFila + "0122" + fila + valor).append(
					strFinLinea);

			valor = valorOpcion.substring(posQuintoAC + 1).trim();
			valor = format.desFormateaImporte(valor);
			salida.append(cabeceraFila + "0123" + fila + valor).append(
					strFinLinea);
		}
		return salida;
	}

	private StringBuffer guardarCajPagOrd(String valorOpcion,
			String cabeceraFila, String fila) throws ExcepcionFuncional {
		StringBuffer salida = new StringBuffer();
		String valor = "";
		int posPrimerAC = valorOpcion.indexOf("^");
		int posSegundoAC = valorOpcion.indexOf("^", posPrimerAC + 1);
		valor = valorOpcion.substring(posPrimerAC + 1, posSegundoAC);
		if (StringUtils.isNotEmpty(valor)) {
			valor = StringUtils.rightPad(valor, 14, ' ');
		}
		int posTercerAC = valorOpcion.indexOf("^", posSegundoAC + 1);
		String valorOrd = valorOpcion.substring(posSegundoAC + 1, posTercerAC)
				.trim();
		if (StringUtils.isEmpty(valorOrd)) {
			valorOrd = "   ";
		}
		valor += " " + valorOrd;
		salida.append(cabeceraFila + "0124" + fila
				+ valor).append(strFinLinea);

		int posCuartaAC = valorOpcion.indexOf("^", posTercerAC + 1);
		valor = valorOpcion.substring(posTercerAC + 1, posCuartaAC).trim();
		salida.append(cabeceraFila + "0045" + fila + valor)
				.append(strFinLinea);

		valor = valorOpcion.substring(posCuartaAC + 1).trim();
		if (valor.length() > 1) {
			valor = format.desFormateaImporte(valor);
			salida.append(cabeceraFila + "0125"
					+ fila + valor).append(strFinLinea);

		}
		return salida;
	}

	/**
	 * Five fields over five carets: 0147, 0148, 0149, the fourth through formateaImporte with 2
	 * under 0150, and the rest under 0364.
	 */
	private StringBuffer guardarAstDir(String valorOpcion, String cabeceraFila,
			String fila) throws ExcepcionFuncional {
		StringBuffer salida = new StringBuffer();
		String valor = "";
		int posPrimerAC = valorOpcion.indexOf("^");
		int posSegundoAC = valorOpcion.indexOf("^", posPrimerAC + 1);
		valor = valorOpcion.substring(posPrimerAC + 1, posSegundoAC).trim();
		salida.append(cabeceraFila + "0147" + fila + valor)
				.append(strFinLinea);

		int posTercerAC = valorOpcion.indexOf("^", posSegundoAC + 1);
		valor = valorOpcion.substring(posSegundoAC + 1, posTercerAC).trim();
		salida.append(cabeceraFila + "0148" + fila + valor)
				.append(strFinLinea);

		int posCuartaAC = valorOpcion.indexOf("^", posTercerAC + 1);
		valor = valorOpcion.substring(posTercerAC + 1, posCuartaAC).trim();
		salida.append(cabeceraFila + "0149" + fila + valor)
				.append(strFinLinea);

		int posQuintaAC = valorOpcion.indexOf("^", posCuartaAC + 1);
		valor = format.formateaImporte(
				valorOpcion.substring(posCuartaAC + 1, posQuintaAC).trim(), 2);
		salida.append(cabeceraFila + "0150" + fila + valor).append(strFinLinea);

		valor = valorOpcion.substring(posQuintaAC + 1).trim();
		salida.append(cabeceraFila + "0364" + fila + valor)
				.append(strFinLinea);

		return salida;
	}

	/**
	 * Four fields over four carets: 0157 to 0159 trimmed and the rest as an amount under 0160.
	 */
	private StringBuffer guardarApliPreReasig(String valorOpcion,
			String cabeceraFila, String fila) throws ExcepcionFuncional {
		StringBuffer salida = new StringBuffer();
		String valor = "";
		int cuantosSombreros = 0;
		for (int k = 0; k < valorOpcion.length(); k++) {
			if (valorOpcion.charAt(k) == '^') {
				cuantosSombreros++;
			}
		}
		int posPrimerAC = valorOpcion.indexOf("^");
		int posSegundoAC = valorOpcion.indexOf("^", posPrimerAC + 1);

		valor = valorOpcion.substring(posPrimerAC + 1, posSegundoAC).trim();
		salida.append(cabeceraFila).append("0157").append(fila).append(valor)
				.append(strFinLinea);

		int posTercerAC = valorOpcion.indexOf("^", posSegundoAC + 1);
		valor = valorOpcion.substring(posSegundoAC + 1, posTercerAC).trim();
		salida.append(cabeceraFila).append("0158").append(fila).append(valor)
				.append(strFinLinea);

		int posCuartoAC = valorOpcion.indexOf("^", posTercerAC + 1);
		valor = valorOpcion.substring(posTercerAC + 1, posCuartoAC).trim();
		salida.append(cabeceraFila).append("0159").append(fila).append(valor)
				.append(strFinLinea);

		valor = valorOpcion.substring(posCuartoAC + 1).trim();
		valor = format.desFormateaImporte(valor);
		salida.append(cabeceraFila).append("0160").append(fila).append(valor)
				.append(strFinLinea);

		return salida;
	}

	/**
	 * Same shape as guardarApliPreReasig with codes 0161 to 0164.
	 */
	private StringBuffer guardarApliPreReasigD(String valorOpcion,
			String cabeceraFila, String fila) throws ExcepcionFuncional {
		StringBuffer salida = new StringBuffer();
		String valor = "";
		int cuantosSombreros = 0;
		for (int k = 0; k < valorOpcion.length(); k++) {
			if (valorOpcion.charAt(k) == '^') {
				cuantosSombreros++;
			}
		}
		int posPrimerAC = valorOpcion.indexOf("^");
		int posSegundoAC = valorOpcion.indexOf("^", posPrimerAC + 1);

		valor = valorOpcion.substring(posPrimerAC + 1, posSegundoAC).trim();
		salida.append(cabeceraFila).append("0161").append(fila).append(valor)
				.append(strFinLinea);

		int posTercerAC = valorOpcion.indexOf("^", posSegundoAC + 1);
		valor = valorOpcion.substring(posSegundoAC + 1, posTercerAC).trim();
		salida.append(cabeceraFila).append("0162").append(fila).append(valor)
				.append(strFinLinea);

		int posCuartoAC = valorOpcion.indexOf("^", posTercerAC + 1);
		valor = valorOpcion.substring(posTercerAC + 1, posCuartoAC).trim();
		salida.append(cabeceraFila).append("0163").append(fila).append(valor)
				.append(strFinLinea);

		valor = valorOpcion.substring(posCuartoAC + 1).trim();
		valor = format.desFormateaImporte(valor);
		salida.append(cabeceraFila).append("0164").append(fila).append(valor)
				.append(strFinLinea);

		return salida;
	}

	/**
	 * The first field, untrimmed, goes under 0500 and the rest as an amount under 0501.
	 */
	private StringBuffer guardarOrigenGasto(String valorOpcion,
			String cabeceraFila, String fila) throws ExcepcionFuncional {
		StringBuffer salida = new StringBuffer();
		String valor = "";
		int posPrimerAC = valorOpcion.indexOf("^");
		int posSegundoAC = valorOpcion.indexOf("^", posPrimerAC + 1);
		valor = valorOpcion.substring(posPrimerAC + 1, posSegundoAC);
		salida.append(cabeceraFila).append("0500").append(fila).append(valor)
				.append(strFinLinea);

		valor = valorOpcion.substring(posSegundoAC + 1).trim();
		valor = format.desFormateaImporte(valor);
		salida.append(cabeceraFila).append("0501").append(fila).append(valor)
				.append(strFinLinea);

		return salida;
	}

	/**
	 * The first two fields go under 0046 and 0356 and the rest as an amount under 0047; three
	 * carets are needed.
	 */
	private StringBuffer guardarEpigrafes(String valorOpcion,
			String cabeceraFila, String fila) throws ExcepcionFuncional {
		StringBuffer salida = new StringBuffer();
		String valor = "";
		int posPrimerAC = valorOpcion.indexOf("^");
		int posSegundoAC = valorOpcion.indexOf("^", posPrimerAC + 1);
		valor = valorOpcion.substring(posPrimerAC + 1, posSegundoAC).trim();
		salida.append(cabeceraFila).append("0046").append(fila).append(valor)
				.append(strFinLinea);

		int posTercerAC = valorOpcion.indexOf("^", posSegundoAC + 1);
		valor = valorOpcion.substring(posSegundoAC + 1, posTercerAC).trim();
		salida.append(cabeceraFila).append("0356").append(fila).append(valor)
				.append(strFinLinea);

		valor = format.desFormateaImporte(valorOpcion
				.substring(posTercerAC + 1).trim());
		salida.append(cabeceraFila).append("0047").append(fila).append(valor)
				.append(strFinLinea);

		return salida;
	}

	/**
	 * The first field is padded as in guardarConceptos under 0372, the second trimmed under 0373,
	 * and the rest passes through formateaImporte with 2 under 0374.
	 */
	private StringBuffer guardarIngresos(String valorOpcion,
			String cabeceraFila, String fila) throws ExcepcionFuncional {
		StringBuffer salida = new StringBuffer();
		String valor = "";
		int posPrimerAC = valorOpcion.indexOf("^");
		int posSegundoAC = valorOpcion.indexOf("^", posPrimerAC + 1);
		valor = valorOpcion.substring(posPrimerAC + 1, posSegundoAC);
		if (valor.length() < 6) {
			valor = StringUtils.rightPad(valor, 6, ' ');
		}
		if (valor.length() < 15) {
			valor = StringUtils.leftPad(valor, 15, ' ');
		}
		salida.append(cabeceraFila).append("0372").append(fila).append(valor)
				.append(strFinLinea);

		int posTercerAC = valorOpcion.indexOf("^", posSegundoAC + 1);
		valor = valorOpcion.substring(posSegundoAC + 1, posTercerAC).trim();
		salida.append(cabeceraFila).append("0373").append(fila).append(valor)
				.append(strFinLinea);

		valor = format.formateaImporte(
				valorOpcion.substring(posTercerAC + 1).trim(), 2);
		salida.append(cabeceraFila).append("0374").append(fila).append(valor)
				.append(strFinLinea);
		return salida;
	}

	/**
	 * Everything after the first caret, trimmed, goes under 0401 with the array row; the
	 * single-value path writes the same name under the OBS code instead.
	 */
	private StringBuffer guardarObservacionesContables(String valorOpcion,
			String cabeceraFila, String fila) throws ExcepcionFuncional {
		StringBuffer salida = new StringBuffer();
		String valor = "";
		int posPrimerAC = valorOpcion.indexOf("^");
		valor = valorOpcion.substring(posPrimerAC + 1).trim();
		salida.append(cabeceraFila).append("0401").append(fila).append(valor)
				.append(strFinLinea);

		return salida;
	}

	/**
	 * Same as guardarObservacionesContables under 0495; the single-value path uses the ERRCON code
	 * instead.
	 */
	private StringBuffer guardarErroresContables(String valorOpcion,
			String cabeceraFila, String fila) throws ExcepcionFuncional {
		StringBuffer salida = new StringBuffer();
		String valor = "";
		int posPrimerAC = valorOpcion.indexOf("^");
		valor = valorOpcion.substring(posPrimerAC + 1).trim();
		salida.append(cabeceraFila).append("0495").append(fila).append(valor)
				.append(strFinLinea);

		return salida;
	}

	/**
	 * Five carets: the first four fields go under 0386 to 0389 and the rest as an amount under
	 * 0380.
	 */
	private StringBuffer guardarGFA(String valorOpcion, String cabeceraFila,
			String fila) throws ExcepcionFuncional {
		StringBuffer salida = new StringBuffer();
		String valor = "";
		int posPrimerAC = valorOpcion.indexOf("^");
		int posSegundoAC = valorOpcion.indexOf("^", posPrimerAC + 1);
		valor = valorOpcion.substring(posPrimerAC + 1, posSegundoAC).trim();
		salida.append(cabeceraFila).append("0386").append(fila).append(valor)
				.append(strFinLinea);

		int posTercerAC = valorOpcion.indexOf("^", posSegundoAC + 1);
		valor = valorOpcion.substring(posSegundoAC + 1, posTercerAC).trim();
		salida.append(cabeceraFila).append("0387").append(fila).append(valor)
				.append(strFinLinea);

		int posCuartoAC = valorOpcion.indexOf("^", posTercerAC + 1);
		valor = valorOpcion.substring(posTercerAC + 1, posCuartoAC).trim();
		salida.append(cabeceraFila).append("0388").append(fila).append(valor)
				.append(strFinLinea);

		int posQuintoAC = valorOpcion.indexOf("^", posCuartoAC + 1);
		valor = valorOpcion.substring(posCuartoAC + 1, posQuintoAC).trim();
		salida.append(cabeceraFila).append("0389").append(fila).append(valor)
				.append(strFinLinea);

		valor = valorOpcion.substring(posQuintoAC + 1).trim();
		valor = format.desFormateaImporte(valor);
		salida.append(cabeceraFila).append("0380").append(fila).append(valor)
				.append(strFinLinea);

		return salida;
	}

	/**
	 * The first field goes under 0381. Two carets put the rest under 0382; more than two read
	 * 0382, 0383 and an amount under 0384, which needs four carets. A single caret makes substring
	 * throw.
	 */
	private StringBuffer guardarAgeFin(String valorOpcion, String cabeceraFila,
			String fila) throws ExcepcionFuncional {
		StringBuffer salida = new StringBuffer();
		String valor = "";
		int cuantosSombreros = 0;
		for (int k = 0; k < valorOpcion.length(); k++) {
			if (valorOpcion.charAt(k) == '^') {
				cuantosSombreros++;
			}
		}
		int posPrimerAC = valorOpcion.indexOf("^");
		int posSegundoAC = valorOpcion.indexOf("^", posPrimerAC + 1);
		valor = valorOpcion.substring(posPrimerAC + 1, posSegundoAC).trim();
		salida.append(cabeceraFila).append("0381").append(fila).append(valor)
				.append(strFinLinea);

		if (cuantosSombreros == 2) {
			valor = valorOpcion.substring(posSegundoAC + 1).trim();
			salida.append(cabeceraFila).append("0382").append(fila)
					.append(valor).append(strFinLinea);
		} else if (cuantosSombreros > 2) {
			int posTercerAC = valorOpcion.indexOf("^", posSegundoAC + 1);
			valor = valorOpcion.substring(posSegundoAC + 1, posTercerAC).trim();
			salida.append(cabeceraFila).append("0382").append(fila)
					.append(valor).append(strFinLinea);

			int posCuartoAC = valorOpcion.indexOf("^", posTercerAC + 1);
			valor = valorOpcion.substring(posTercerAC + 1, posCuartoAC).trim();
			salida.append(cabeceraFila).append("0383").append(fila)
					.append(valor).append(strFinLinea);

			valor = valorOpcion.substring(posCuartoAC + 1).trim();
			valor = format.desFormateaImporte(valor);
			salida.append(cabeceraFila).append("0384").append(fila)
					.append(valor).append(strFinLinea);
		}
		return salida;
	}

	/**
	 * Two lines, 0390 and 0391, from the first two fields; three carets are needed and anything
	 * after the third is not written.
	 */
	private StringBuffer guardarAgeFinOp(String valorOpcion,
			String cabeceraFila, String fila) throws ExcepcionFuncional {
		StringBuffer salida = new StringBuffer();
		String valor = "";
		int posPrimerAC = valorOpcion.indexOf("^");
		int posSegundoAC = valorOpcion.indexOf("^", posPrimerAC + 1);
		valor = valorOpcion.substring(posPrimerAC + 1, posSegundoAC).trim();
		salida.append(cabeceraFila).append("0390").append(fila).append(valor)
				.append(strFinLinea);

		int posTercerAC = valorOpcion.indexOf("^", posSegundoAC + 1);
		valor = valorOpcion.substring(posSegundoAC + 1, posTercerAC).trim();
		salida.append(cabeceraFila).append("0391").append(fila).append(valor)
				.append(strFinLinea);

		return salida;
	}

	// Devuelve el indice de la ultima cadena no vacia, o -1 si no hay ninguna
	private int getIndexFirma(String[] cadenas) {

		// Starts at -1, so a null or all-blank array yields -1 and the caller writes no rows.
		int index = -1;
		if (cadenas != null) {

			// Scans from the end and stops at the first entry that is not blank, whitespace-only
			// counting as blank: ["a", "", " "] gives 0.
			for (int i = cadenas.length - 1; i >= 0 && index < 0; i--) {

				if (StringUtils.isNotBlank(cadenas[i])) {
					index = i;
				}
			}
		}
		return index;
	}

}

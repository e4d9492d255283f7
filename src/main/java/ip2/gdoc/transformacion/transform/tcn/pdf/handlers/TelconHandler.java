package ip2.gdoc.transformacion.transform.tcn.pdf.handlers;

import ip2.gdoc.core.configuracion.GestorCfg;
import ip2.gdoc.core.excepciones.GestorDocException;
import ip2.gdoc.core.utilidades.NumeroUtils;

import java.io.IOException;
import java.math.BigDecimal;
import java.util.Arrays;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Hashtable;
import java.util.Set;

import org.apache.commons.lang3.StringUtils;

import com.lowagie.text.DocumentException;
import com.lowagie.text.pdf.AcroFields;

/**
 * Reglas con las que un documento TELCON se pinta en sus plantillas PDF.
 * <p>
 * Cada registro del TELCON es COE (7) + NID (13) + código IGAE (4) + fila (3) + valor + "#$". Los de
 * fila en blanco son campos simples; los de fila numerada forman listas (aplicaciones, descuentos...).
 * Cada lista tiene sus códigos en un orden fijo (tabla LISTAS) y una fila de la lista se guarda como
 * "^v1^v2^..." con los valores en ese orden, vacío el que falte. En la plantilla, el valor de un código
 * de una fila va en el campo código + fila ("0013001"); los importes se muestran con formato español y
 * los guardar* que devuelven texto devuelven el total acumulado ("1234,56").
 */
public class TelconHandler {

	/** Tipo de lista seguido de sus códigos IGAE, en el orden de la fila. */
	private static final String[][] LISTAS = {
		{"APLIPRE", "0013", "0014", "0015", "0016", "0017", "0504", "0505"},
		{"APLIPREDEV", "0211", "0212", "0213", "0214", "0215", "0216", "0217"},
		{"TRASPASOS", "0504", "0505"},
		{"REINTEGROS", "0180", "0181", "0182"},
		{"ANUALIDADES", "0021", "0022"},
		{"ANUALIDADESP6", "0102", "0103"},
		{"DESCUENTOS", "0029", "0355", "0031", "0032", "0030"},
		{"CAJPAGORD", "0147", "0148", "0149", "0150", "0364"},
		{"IMPTOSINDIRECTOS", "0050", "0051", "0052", "0359"},
		{"INCCREDITOS", "0045", "0124", "0125"},
		{"CONCEPTOS", "0068", "0366", "0070", "0071", "0072"},
		{"ASTDIR", "0085", "0086", "0088", "0120", "0121", "0122", "0123"},
		{"APLIPRERASIG", "0157", "0158", "0159", "0160"},
		{"APLIPRERASIGDA", "0161", "0162", "0163", "0164"},
		{"OBSCONTABLES", "0401"},
		{"ERRCONTABLES", "0495"},
		{"AOGDIS", "0500", "0501"},
		{"EPIGRAFE", "0046", "0356", "0047"},
		{"INGRESOS", "0372", "0373", "0374"},
		{"INGRESOSCDD", "0392", "0393"},
		{"GFA", "0380", "0386", "0387", "0388", "0389"},
		{"AGEFIN", "0381", "0382", "0383", "0384", "0390", "0391"},
		{"DESGLOSES", "0095", "0096"},
		{"REGISTROSRCF", "0168"},
		{"GARANTIAS", "0198"},
		{"MOVIMIENTOS", "0199"},
		{"OPERADEP", "0200"},
		{"CARGOPROPUESTO", "0170"},
		{"CARGOAUTORIZ", "0171"},
		{"CARGOINTERV", "0172"},
		{"FIRMAPROPUESTO", "0097"},
		{"FIRMAAUTORIZ", "0098"},
		{"FIRMAINTERV", "0099"},
		{"CODTPPAGORD", "0336"}};

	/** Filas de cada lista que caben en el formulario principal; las demás van a anexos. */
	private static final int FILAS_FORMULARIO = 5;

	/** Texto de descripción de descuento que cabe en el formulario; el completo va al anexo de información. */
	private static final int LONGITUD_DESCRIPCION = 40;

	/** Campos simples que se pintan en el anexo de datos adicionales (documentos de los grupos 1, 3, 4 y 8). */
	private static final Set<String> DATOS_ADICIONALES = new HashSet<String>(Arrays.asList(
		"CODJUZG", "CODJUZGO", "TPPRC", "NUMPRC", "ANPRC", "CODGFA", "CENGESE", "FECCESCOB", "NUMPERC"));

	/** Campos simples que se pintan en el anexo de información adicional (los demás grupos). */
	private static final Set<String> INFO_ADICIONAL = new HashSet<String>(Arrays.asList(
		"CODSISADJ", "INDREGARM", "INDCTOMEN", "CODTPEXPCON", "NORAPLB", "FIND"));

	private String impTotDescuentos = "0,00";

	// ----------------------------------------------------------------------------------------
	// Datos del documento y plantillas
	// ----------------------------------------------------------------------------------------

	/** Tipo de documento: el valor del registro 0000 ("2.00.011.0"). */
	public static String obtenerCodTipoDoc(String docTelcon) {
		return getValorByCodigo(docTelcon, "0000");
	}

	/** Plantilla del formulario principal: la columna nompdf de TPDOCUMENTOS. */
	public static String obtenerFormularioPrincipal(String docTelcon) throws GestorDocException {
		return GestorCfg.getPathPlantillasPdf() + GestorCfg.getDocumento(obtenerCodTipoDoc(docTelcon)).getNompdf() + ".pdf";
	}

	/** Fase del tipo de documento según TPDOCUMENTOS. */
	public static String obtenerFase(String docTelcon) {
		return GestorCfg.getFase(obtenerCodTipoDoc(docTelcon));
	}

	/** Valor del primer campo simple con ese código, o "" si el documento no lo tiene. */
	public static String getValorByCodigo(String docTelcon, String codigo) {
		for (String registro : StringUtils.split(docTelcon, "\r\n")) {
			String linea = registro.trim();
			if (linea.length() >= 29 && linea.substring(20, 24).equals(codigo) && linea.substring(24, 27).trim().isEmpty()) {
				return linea.substring(27, linea.length() - 2).trim();
			}
		}
		return "";
	}

	public static String obtenerAnexoDatosAdicionales(String docTelcon) {
		return plantilla("ANX_DatosAdicionales");
	}

	public static String obtenerAnexoInfoAdicional(String docTelcon) {
		return plantilla("ANX_InfoAdicional");
	}

	public static String obtenerAnexoAplicaciones(String docTelcon) {
		return plantilla("ANX_Aplicaciones");
	}

	public static String obtenerAnexoAplicacionesDev(String docTelcon) {
		return plantilla("ANX_AplicacionesDev");
	}

	public static String obtenerAnexoAplicacionesRea(String docTelcon) {
		return plantilla("ANX_AplicacionesRea");
	}

	public static String obtenerAnexoCPJ(String docTelcon) {
		return plantilla("ANX_CPJ");
	}

	public static String obtenerAnexoDescuentos(String docTelcon) {
		return plantilla("ANX_Descuentos");
	}

	public static String obtenerAnexoDistribucionACF(String docTelcon) {
		return plantilla("ANX_DistribucionACF");
	}

	public static String obtenerAnexoDistribucionAOG(String docTelcon) {
		return plantilla("ANX_DistribucionAOG");
	}

	/** Anexo de conceptos. */
	public static String obtenerAnexoPrincipal(String docTelcon) {
		return plantilla("ANX_Conceptos");
	}

	public static String obtenerAnexoObs401(String docTelcon) {
		return plantilla("ANX_Obs401");
	}

	public static String obtenerAnexoObs495(String docTelcon) {
		return plantilla("ANX_Obs495");
	}

	public static String obtenerAnexoPMP(String docTelcon) {
		return plantilla("ANX_PMP");
	}

	private static String plantilla(String nombre) {
		return GestorCfg.getPathPlantillasPdf() + nombre + ".pdf";
	}

	public static boolean abrirAnexoDatosAdicionales(String docTelcon, String parametro) {
		return DATOS_ADICIONALES.contains(parametro);
	}

	public static boolean abrirAnexoInfoAdicional(String docTelcon, String parametro) {
		return INFO_ADICIONAL.contains(parametro);
	}

	public static int numMaximoRegistrosApliPre(String docTelcon) {
		return FILAS_FORMULARIO;
	}

	public static int numMaximoRegistrosApliPreDev(String docTelcon) {
		return FILAS_FORMULARIO;
	}

	public static int numMaximoRegistrosDescuentos(String docTelcon) {
		return FILAS_FORMULARIO;
	}

	public static int numMaximoConceptos(String docTelcon) {
		return FILAS_FORMULARIO;
	}

	// ----------------------------------------------------------------------------------------
	// Listas: lectura del TELCON
	// ----------------------------------------------------------------------------------------

	/** Tipo de lista al que pertenece un código IGAE, o "" si no es de ninguna. */
	public String obtenerTipoApliPre(String codigo) {
		for (String[] lista : LISTAS) {
			if (Arrays.asList(lista).subList(1, lista.length).contains(codigo)) {
				return lista[0];
			}
		}
		return "";
	}

	/** Fila "^v1^v2..." de una lista con los valores leídos por código. */
	public String obtenerCadenaCampoMultiple(String tipo, Hashtable valores) {
		StringBuilder fila = new StringBuilder();
		for (String codigo : codigos(tipo)) {
			fila.append('^').append(valores.containsKey(codigo) ? valores.get(codigo).toString().trim() : "");
		}
		return fila.toString();
	}

	private static String[] codigos(String tipo) {
		for (String[] lista : LISTAS) {
			if (lista[0].equals(tipo)) {
				return Arrays.copyOfRange(lista, 1, lista.length);
			}
		}
		return new String[0];
	}

	/** Valores de una fila en el orden de su lista; lo anterior al primer "^" no cuenta. */
	private static String[] valores(String tipo, String fila) {
		String[] valores = new String[codigos(tipo).length];
		String[] leidos = StringUtils.splitPreserveAllTokens(StringUtils.substringAfter(fila, "^"), '^');
		for (int i = 0; i < valores.length; i++) {
			valores[i] = leidos != null && i < leidos.length ? leidos[i].trim() : "";
		}
		return valores;
	}

	// ----------------------------------------------------------------------------------------
	// Listas: escritura en la plantilla
	// ----------------------------------------------------------------------------------------

	/**
	 * Pinta una fila de la lista en los campos código + línea; el importe (codigoImporte, o ninguno
	 * si es null) se muestra formateado y se suma al total, que se devuelve.
	 */
	String guardarFila(String tipo, String codigoImporte, AcroFields form, String fila, String linea, String total)
		throws IOException, DocumentException {
		String[] codigos = codigos(tipo);
		String[] valores = valores(tipo, fila);
		BigDecimal suma = importe(total);
		for (int i = 0; i < codigos.length; i++) {
			String valor = valores[i];
			if (codigos[i].equals(codigoImporte) && !valor.isEmpty()) {
				suma = suma.add(importe(valor));
				valor = NumeroUtils.formateaImporte(valor, 2);
			}
			form.setField(codigos[i] + linea, valor);
		}
		return suma.toPlainString().replace('.', ',');
	}

	private static BigDecimal importe(String texto) {
		String cifra = texto == null ? "" : NumeroUtils.desFormateaImporte(texto.trim()).replace(',', '.');
		return cifra.isEmpty() ? BigDecimal.ZERO : new BigDecimal(cifra);
	}

	public String guardarApliPre(AcroFields form, String fila, String linea, String total) throws IOException, DocumentException {
		return guardarFila("APLIPRE", "0016", form, fila, linea, total);
	}

	/** Aplicaciones de los traspasos (M.DT.TRA.X): el importe es el del traspaso (0505). */
	public String guardarApliPre6(AcroFields form, String fila, String linea, String total) throws IOException, DocumentException {
		return guardarFila("APLIPRE", "0505", form, fila, linea, total);
	}

	public String guardarApliPreDev(AcroFields form, String fila, String linea, String total) throws IOException, DocumentException {
		return guardarFila("APLIPREDEV", "0216", form, fila, linea, total);
	}

	/** Operaciones devengadas de los documentos 2.00.413 y 2.00.414: la misma fila que guardarApliPreDev. */
	public String guardarApliPreDevOD(AcroFields form, String fila, String linea, String total) throws IOException, DocumentException {
		return guardarApliPreDev(form, fila, linea, total);
	}

	public String guardarReintegros(AcroFields form, String fila, String linea, String total) throws IOException, DocumentException {
		return guardarFila("REINTEGROS", "0182", form, fila, linea, total);
	}

	public String guardarConceptos(AcroFields form, String fila, String linea, String total) throws IOException, DocumentException {
		return guardarFila("CONCEPTOS", "0070", form, fila, linea, total);
	}

	public String guardarOrigenGasto(AcroFields form, String fila, String linea, String total) throws IOException, DocumentException {
		return guardarFila("AOGDIS", "0501", form, fila, linea, total);
	}

	public String guardarIngresos(AcroFields form, String fila, String linea, String total) throws IOException, DocumentException {
		return guardarFila("INGRESOS", "0374", form, fila, linea, total);
	}

	public String guardarIngresosCDD(AcroFields form, String fila, String linea, String total) throws IOException, DocumentException {
		return guardarFila("INGRESOSCDD", "0393", form, fila, linea, total);
	}

	public String guardarGFA(AcroFields form, String fila, String linea, String total) throws IOException, DocumentException {
		return guardarFila("GFA", "0380", form, fila, linea, total);
	}

	public String guardarAgeFin(AcroFields form, String fila, String linea, String total) throws IOException, DocumentException {
		return guardarFila("AGEFIN", "0384", form, fila, linea, total);
	}

	/** Impuestos indirectos de los documentos RDI/ACI: devuelve el total del impuesto (0052). */
	public String guardarImpuestosIndirectosConImpuestoSalida(AcroFields form, String fila, String linea, String total)
		throws IOException, DocumentException {
		return guardarFila("IMPTOSINDIRECTOS", "0052", form, fila, linea, total);
	}

	public void guardarImpuestosIndirectos(AcroFields form, String fila, String linea) throws IOException, DocumentException {
		guardarFila("IMPTOSINDIRECTOS", "0052", form, fila, linea, null);
	}

	public void guardarTraspasos(AcroFields form, String fila, String linea) throws IOException, DocumentException {
		guardarFila("TRASPASOS", "0505", form, fila, linea, null);
	}

	public void guardarAnualidades(AcroFields form, String fila, String linea) throws IOException, DocumentException {
		guardarFila("ANUALIDADES", "0022", form, fila, linea, null);
	}

	public void guardarAnualidadesP6(AcroFields form, String fila, String linea) throws IOException, DocumentException {
		guardarFila("ANUALIDADESP6", "0103", form, fila, linea, null);
	}

	public void guardarCajPagOrd(AcroFields form, String fila, String linea) throws IOException, DocumentException {
		guardarFila("CAJPAGORD", null, form, fila, linea, null);
	}

	/** Cajeros pagadores; con formCopia no nulo la fila se pinta también en ese formulario. */
	public void guardarCajeros(AcroFields form, String fila, String linea, AcroFields formCopia) throws IOException, DocumentException {
		guardarCajPagOrd(form, fila, linea);
		if (formCopia != null) {
			guardarCajPagOrd(formCopia, fila, linea);
		}
	}

	public void guardarIncCreditos(AcroFields form, String fila, String linea) throws IOException, DocumentException {
		guardarFila("INCCREDITOS", null, form, fila, linea, null);
	}

	public void guardarAstDir(AcroFields form, String fila, String linea) throws IOException, DocumentException {
		guardarFila("ASTDIR", null, form, fila, linea, null);
	}

	public void guardarApliPreReasig(AcroFields form, String fila, String linea) throws IOException, DocumentException {
		guardarFila("APLIPRERASIG", null, form, fila, linea, null);
	}

	public void guardarApliPreReasigD(AcroFields form, String fila, String linea) throws IOException, DocumentException {
		guardarFila("APLIPRERASIGDA", null, form, fila, linea, null);
	}

	public void guardarEpigrafes(AcroFields form, String fila, String linea) throws IOException, DocumentException {
		guardarFila("EPIGRAFE", null, form, fila, linea, null);
	}

	public void guardarDesgloses(AcroFields form, String fila, String linea) throws IOException, DocumentException {
		guardarFila("DESGLOSES", null, form, fila, linea, null);
	}

	public void guardarRegistrosRCF(AcroFields form, String fila, String linea) throws IOException, DocumentException {
		guardarFila("REGISTROSRCF", null, form, fila, linea, null);
	}

	public void guardarGarantias(AcroFields form, String fila, String linea) throws IOException, DocumentException {
		guardarFila("GARANTIAS", null, form, fila, linea, null);
	}

	public void guardarMovimientos(AcroFields form, String fila, String linea) throws IOException, DocumentException {
		guardarFila("MOVIMIENTOS", null, form, fila, linea, null);
	}

	public void guardarOperaDep(AcroFields form, String fila, String linea) throws IOException, DocumentException {
		guardarFila("OPERADEP", null, form, fila, linea, null);
	}

	public void guardarObsContables(AcroFields form, String fila, String linea) throws IOException, DocumentException {
		guardarFila("OBSCONTABLES", null, form, fila, linea, null);
	}

	public void guardarErrContables(AcroFields form, String fila, String linea) throws IOException, DocumentException {
		guardarFila("ERRCONTABLES", null, form, fila, linea, null);
	}

	/** Epígrafe de una fila, para pintarlo después en su página del anexo (campos de la fila 001). */
	public HashMap guardarEpigrafesDiferido(String fila) {
		HashMap<String, String> epigrafe = new HashMap<String, String>();
		String[] codigos = codigos("EPIGRAFE");
		String[] valores = valores("EPIGRAFE", fila);
		for (int i = 0; i < codigos.length; i++) {
			epigrafe.put(codigos[i] + "001", valores[i]);
		}
		return epigrafe;
	}

	/**
	 * Pinta un descuento. Con anexo no nulo es la pasada del formulario: suma el importe al total de
	 * descuentos y, si la descripción no cabe, la corta y añade la fila a anexo para repetirla
	 * completa en el anexo de información adicional. Con anexo nulo es esa repetición: pinta la fila
	 * sin sumarla.
	 */
	public String[] guardarDescuentos(AcroFields form, String fila, String linea, String[] anexo, String total)
		throws IOException, DocumentException {
		if (anexo == null) {
			guardarFila("DESCUENTOS", null, form, fila, linea, null);
			return null;
		}
		String[] valores = valores("DESCUENTOS", fila);
		String descripcion = valores[4];
		String[] salida = anexo;
		if (descripcion.length() > LONGITUD_DESCRIPCION) {
			valores[4] = descripcion.substring(0, LONGITUD_DESCRIPCION - 3) + "...";
			salida = anexo[0] == null ? new String[] {fila} : Arrays.copyOf(anexo, anexo.length + 1);
			salida[salida.length - 1] = fila;
		}
		impTotDescuentos = guardarFila("DESCUENTOS", "0031", form, "^" + StringUtils.join(valores, '^'), linea, total);
		return salida;
	}

	public String getImpTotDescuentos() {
		return impTotDescuentos;
	}
}

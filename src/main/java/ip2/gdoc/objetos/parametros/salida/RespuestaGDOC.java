/*
 * Carries the results of one GDOC service call back to its caller as a plain mutable holder: each
 * operation fills only the fields it produces and leaves the rest untouched. No constructor sets
 * anything, so unset object fields read as null and numFirmas reads as 0, which a caller cannot
 * tell apart from a document with no signatures. Lists and arrays are stored and returned by
 * reference, so edits made by a caller show up in this response.
 */
package ip2.gdoc.objetos.parametros.salida;

import es.cylenia.cliente.CompiladoWS.InfoOriginal;
import es.cylenia.comunes.ElResultadoValidacion;
import es.cylenia.comunes.ResultadoAlmacenamiento;
import es.cylenia.comunes.ResultadoCadenaAFirmar;

import ip2.gdoc.objetos.parametros.comun.DocumentoGDOC;
import ip2.gdoc.sgife.cliente.sgife.axis.Identificadores;

import java.util.List;

/**
 * Respuesta de un servicio GDOC de SGIFE. Cada servicio rellena lo que da su operación: el
 * documento leído (getDocumento) o el que SGIFE genera a partir de él, como la copia PDF
 * (getDocumentoRespuesta); los identificadores del documento almacenado; los resultados de
 * almacenar, de pedir las cadenas a firmar o de validar; las firmas en XML, su número, el original,
 * la información adicional de la copia PDF/A y el resultado de dar permisos.
 */
public class RespuestaGDOC {

	/**
	 * GDOCSgifeByIdEniService.obtenerDocumentoENI takes this very object and sets its SGIFE id on
	 * it, so the instance stored here is the one the caller later changes.
	 */
	private DocumentoGDOC documento;
	private DocumentoGDOC documentoRespuesta;
	/**
	 * GDOCSgifeByIdentificadoresService returns this as is; if it is null or lacks an SGIFE id,
	 * the ENI lookups in GDOCSgifeByIdEniService throw GestorDocException.
	 */
	private Identificadores identificadores;
	/**
	 * Kept apart from identificadores, and nothing here keeps the two in step.
	 */
	private String idSGIFE;
	private String localizador;
	private String idENI;
	private String codResultadoAlmacenamiento;
	private String desResultadoAlmacenamiento;
	/**
	 * Per-document results are held as lists, but validation results are held as an array, so
	 * callers read them in different ways.
	 */
	private List<ResultadoAlmacenamiento> resultadosAlmacenamiento;
	private List<ResultadoCadenaAFirmar> resultadosCadenaAFirmar;
	private ElResultadoValidacion[] resultadoValidacion;
	/**
	 * Raw bytes of the signatures as XML, held by reference and not copied.
	 */
	private byte[] firmasOriginales;
	/**
	 * Stays 0 unless set, the same value a count of an unsigned document would give.
	 */
	private int numFirmas;
	private InfoOriginal infoOriginal;
	private String infoAdicional;
	private String resultadoAltaPermisos;

	public DocumentoGDOC getDocumento() {
		return documento;
	}

	public void setDocumento(DocumentoGDOC documento) {
		this.documento = documento;
	}

	public DocumentoGDOC getDocumentoRespuesta() {
		return documentoRespuesta;
	}

	public void setDocumentoRespuesta(DocumentoGDOC documentoRespuesta) {
		this.documentoRespuesta = documentoRespuesta;
	}

	public Identificadores getIdentificadores() {
		return identificadores;
	}

	public void setIdentificadores(Identificadores identificadores) {
		this.identificadores = identificadores;
	}

	public String getIdSGIFE() {
		return idSGIFE;
	}

	public void setIdSGIFE(String idSGIFE) {
		this.idSGIFE = idSGIFE;
	}

	public String getLocalizador() {
		return localizador;
	}

	public void setLocalizador(String localizador) {
		this.localizador = localizador;
	}

	public String getIdENI() {
		return idENI;
	}

	public void setIdENI(String idENI) {
		this.idENI = idENI;
	}

	public String getCodResultadoAlmacenamiento() {
		return codResultadoAlmacenamiento;
	}

	public void setCodResultadoAlmacenamiento(String codResultadoAlmacenamiento) {
		this.codResultadoAlmacenamiento = codResultadoAlmacenamiento;
	}

	public String getDesResultadoAlmacenamiento() {
		return desResultadoAlmacenamiento;
	}

	public void setDesResultadoAlmacenamiento(String desResultadoAlmacenamiento) {
		this.desResultadoAlmacenamiento = desResultadoAlmacenamiento;
	}

	public List<ResultadoAlmacenamiento> getResultadosAlmacenamiento() {
		return resultadosAlmacenamiento;
	}

	public void setResultadosAlmacenamiento(List<ResultadoAlmacenamiento> resultadosAlmacenamiento) {
		this.resultadosAlmacenamiento = resultadosAlmacenamiento;
	}

	public List<ResultadoCadenaAFirmar> getResultadosCadenaAFirmar() {
		return resultadosCadenaAFirmar;
	}

	public void setResultadosCadenaAFirmar(List<ResultadoCadenaAFirmar> resultadosCadenaAFirmar) {
		this.resultadosCadenaAFirmar = resultadosCadenaAFirmar;
	}

	public ElResultadoValidacion[] getResultadoValidacion() {
		return resultadoValidacion;
	}

	public void setResultadoValidacion(ElResultadoValidacion[] resultadoValidacion) {
		this.resultadoValidacion = resultadoValidacion;
	}

	public byte[] getFirmasOriginales() {
		return firmasOriginales;
	}

	public void setFirmasOriginales(byte[] firmasOriginales) {
		this.firmasOriginales = firmasOriginales;
	}

	public int getNumFirmas() {
		return numFirmas;
	}

	public void setNumFirmas(int numFirmas) {
		this.numFirmas = numFirmas;
	}

	public InfoOriginal getInfoOriginal() {
		return infoOriginal;
	}

	public void setInfoOriginal(InfoOriginal infoOriginal) {
		this.infoOriginal = infoOriginal;
	}

	public String getInfoAdicional() {
		return infoAdicional;
	}

	public void setInfoAdicional(String infoAdicional) {
		this.infoAdicional = infoAdicional;
	}

	public String getResultadoAltaPermisos() {
		return resultadoAltaPermisos;
	}

	public void setResultadoAltaPermisos(String resultadoAltaPermisos) {
		this.resultadoAltaPermisos = resultadoAltaPermisos;
	}
}

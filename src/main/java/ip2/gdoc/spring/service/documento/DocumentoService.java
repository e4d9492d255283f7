package ip2.gdoc.spring.service.documento;

import es.cylenia.cliente.CompiladoWS.InfoOriginal;
import es.cylenia.comunes.ElResultadoValidacion;
import es.cylenia.comunes.UtilVisualizar;
import es.mellelin.gestordocumentos.visualizar.VisorDocumentos;

import ip2.comun.sgife.negocio.IParametrosSGIFE;
import ip2.gdoc.core.excepciones.GestorDocException;
import ip2.gdoc.core.utilidades.TipoMimeUtils;
import ip2.gdoc.objetos.parametros.comun.Metadatos;
import ip2.gdoc.sgife.GDOCSgifeByDocumentoService;
import ip2.gdoc.sgife.cliente.sgife.axis.Identificadores;
import ip2.gdoc.spring.modelo.comun.Contenido;
import ip2.gdoc.spring.modelo.comun.Documento;
import ip2.gdoc.spring.modelo.comun.Firmas;
import ip2.gdoc.spring.modelo.comun.Identificacion;
import ip2.gdoc.spring.modelo.comun.MetadatosGDOC;
import ip2.gdoc.spring.modelo.comun.TiposDocumento;

import java.nio.charset.StandardCharsets;

import org.apache.commons.codec.binary.Base64;
import org.apache.commons.lang3.StringEscapeUtils;
import org.apache.commons.lang3.StringUtils;

/**
 * Valida y completa los documentos que muestran las pantallas GDOC con lo que les falta: la
 * representación PDF, el contenido para descargar, la copia electrónica, el original, los
 * identificadores, el tipo, los metadatos ENI y las firmas.
 * <p>
 * Lo que está en SGIFE se pide a los servicios GDOC de SGIFE (GDOCSgifeByDocumentoService) con la
 * identidad dada; la representación PDF de un contenido que no es PDF la da VisorDocumentos.
 */
public class DocumentoService {

	private static final String TIPO_MIME_PDF = "application/pdf";
	private static final byte[] CABECERA_PDF = "%PDF-".getBytes(StandardCharsets.US_ASCII);
	/** Formato de UtilVisualizar.obtenerDNFirmantes que lee los firmantes de la estructura de firmas. */
	private static final int FORMATO_ESTRUCTURA_FIRMAS = 31;

	/** Identidad con la que se conecta a SGIFE. */
	private final IParametrosSGIFE parametrosSGIFE;

	public DocumentoService(IParametrosSGIFE parametrosSGIFE) {
		this.parametrosSGIFE = parametrosSGIFE;
	}

	/**
	 * Comprueba que el documento tiene identificador y que tiene contenido o un identificador de
	 * SGIFE con el que obtenerlo.
	 */
	public void validarDocumento(Documento documento) throws GestorDocException {
		if (documento == null || StringUtils.isBlank(documento.getIdentificacion().getIdDocumento())) {
			throw new GestorDocException("El documento no tiene identificador");
		}
		if (documento.contenidoSinCompletar()
				&& !documento.getIdentificacion().contieneInformadoAlgunIndentificadorDeSgife()) {
			throw new GestorDocException("El documento " + documento.getIdentificacion().getIdDocumento()
				+ " no tiene contenido ni identificador de SGIFE");
		}
	}

	/**
	 * Completa la representación PDF del documento (contenido transformado) si no la tiene: la de un
	 * documento PDF es el propio documento; la de los demás, y la de uno guardado en SGIFE, la da
	 * VisorDocumentos.
	 */
	public void completarDocumento(Documento documento) throws GestorDocException {
		if (!documento.pdfSinCompletar()) {
			return;
		}
		Contenido contenido = documento.getContenido();
		if (!documento.contenidoSinCompletar() && esPdf(contenido.getFichero())) {
			contenido.setTransformado(contenido.getFichero());
			contenido.setTipoMimeTransformado(TIPO_MIME_PDF);
			contenido.setNombreFicheroTransformado(contenido.getNombreFichero());
			return;
		}
		ip2.gdoc.core.beans.Documento vista = new VisorDocumentos(parametrosSGIFE).getPDFTransformado(documento);
		if (vista == null) {
			throw new GestorDocException("SGIFE no tiene el documento " + documento.getIdentificacion().getIdSgife());
		}
		contenido.setTransformado(vista.getFichero());
		contenido.setTipoMimeTransformado(vista.getTipoMime());
		contenido.setNombreFicheroTransformado(vista.getNombreFichero());
	}

	/** Completa el contenido para descargar: el de SGIFE si está guardado allí; si no, el del documento. */
	public void completarDescarga(Documento documento) throws GestorDocException {
		Contenido contenido = documento.getContenido();
		if (contenido.getDescarga() != null) {
			return;
		}
		if (!documento.getIdentificacion().contieneInformadoAlgunIndentificadorDeSgife()) {
			contenido.setDescarga(contenido.getFichero());
			contenido.setTipoMimeDescarga(contenido.getTipoMimeFichero());
			contenido.setNombreFicheroDescarga(contenido.getNombreFichero());
			return;
		}
		byte[] descarga = sgife().obtenerDocumentoDescarga(documento);
		if (descarga == null) {
			throw noEstaEnSGIFE(documento, "el documento para descargar");
		}
		contenido.setDescarga(descarga);
		contenido.setTipoMimeDescarga(TipoMimeUtils.getTipoMime(descarga));
		contenido.setNombreFicheroDescarga(StringUtils.defaultIfBlank(contenido.getNombreFichero(),
			"documento" + StringUtils.defaultString(documento.getIdentificacion().getIdSgife())));
	}

	/**
	 * Completa la copia electrónica (PDF sellado), que sólo tiene un documento guardado en SGIFE: la
	 * que SGIFE ya ha hecho o, si no la ha hecho, la que hace en el momento.
	 */
	public void completarCopia(Documento documento) throws GestorDocException {
		Contenido contenido = documento.getContenido();
		if (contenido.getCopia() != null) {
			return;
		}
		if (!documento.getIdentificacion().contieneInformadoAlgunIndentificadorDeSgife()) {
			throw noEstaEnSGIFE(documento, "la copia electrónica");
		}
		byte[] copia;
		try {
			copia = sgife().obtenerCopiaElectronica(documento);
		} catch (GestorDocException e) {
			// SGIFE aún no ha hecho la copia: se pide en el momento y se guarda
			copia = null;
		}
		if (copia == null) {
			copia = sgife().obtenerCopiaElectronicaSincrona(documento, true);
		}
		contenido.setCopia(copia);
		contenido.setTipoMimeCopia(TIPO_MIME_PDF);
		contenido.setNombreFicheroCopia("copia" + StringUtils.defaultString(documento.getIdentificacion().getIdSgife()) + ".pdf");
	}

	/** Completa el original (el documento tal como se firmó), que sólo tiene un documento guardado en SGIFE. */
	public void completarOriginal(Documento documento) throws GestorDocException {
		Contenido contenido = documento.getContenido();
		if (contenido.getOriginal() != null) {
			return;
		}
		InfoOriginal original = StringUtils.isNotBlank(documento.getIdentificacion().getIdSgife())
			? sgife().obtenerDatosSgifeDoc(documento) : null;
		if (original == null) {
			throw noEstaEnSGIFE(documento, "el original");
		}
		contenido.setOriginal(Base64.decodeBase64(original.getOriginalBase64()));
		contenido.setTipoMimeOriginal(original.getTipoMime());
		contenido.setNombreFicheroOriginal(original.getNombre());
	}

	/**
	 * Completa las firmas del documento: número, y si tiene, su estructura (XML), su tabla HTML, los
	 * firmantes y si son válidas según SGIFE.
	 */
	public void completarDocumentoFirmas(Documento documento) throws GestorDocException {
		GDOCSgifeByDocumentoService sgife = sgife();
		Firmas firmas = documento.getFirmas();
		int numFirmas = sgife.obtenerNumFirmas(documento);
		String estructura = "";
		if (numFirmas > 0) {
			byte[] xml = sgife.obtenerFirmas(documento);
			try {
				firmas.setFirmasHTML(new String(UtilVisualizar.obtenerHTML(xml), StandardCharsets.UTF_8));
				firmas.setDescripcionesCortas(StringUtils.join(
					UtilVisualizar.obtenerDNFirmantes(null, FORMATO_ESTRUCTURA_FIRMAS, xml), "; "));
				boolean validas = true;
				for (ElResultadoValidacion resultado : sgife.validar(documento)) {
					validas &= resultado.esValido();
				}
				firmas.setFirmaValida(validas);
			} catch (GestorDocException e) {
				throw e;
			} catch (Exception e) {
				throw new GestorDocException("No hemos podido leer las firmas del documento "
					+ documento.getIdentificacion().getIdDocumento(), e);
			}
			estructura = new String(xml, StandardCharsets.UTF_8);
		}
		firmas.setNumFirmas(numFirmas);
		firmas.setFirmasOriginales(estructura);
		firmas.setEstadoFirma(Firmas.EstadoFirma.RECUPERADO);
	}

	/** Completa los identificadores de SGIFE del documento; uno que no está en SGIFE no tiene. */
	public void completarIdentificadores(Documento documento) throws GestorDocException {
		Identificacion identificacion = documento.getIdentificacion();
		if (!identificacion.contieneInformadoAlgunIndentificadorDeSgife()) {
			return;
		}
		Identificadores identificadores = sgife().obtenerIdentificadoresByDocumento(documento);
		identificacion.setIdSgife(identificadores.getIdSgife());
		identificacion.setIdEni(identificadores.getIdENI());
		identificacion.setLocalizador(identificadores.getLocalizador());
		identificacion.setUuid(identificadores.getUuid());
	}

	/** Completa el tipo del documento (ENI o SGIFE) si no lo tiene. */
	public void completarMetadatosGDOC(Documento documento) throws GestorDocException {
		if (StringUtils.isBlank(documento.getMetadatosGDOC().getTipoDocumento())) {
			sgife().esDocumentoENI(documento);
		}
	}

	/** Completa los metadatos ENI de un documento ENI; uno que no es ENI no tiene. */
	public void completarMetadatosENI(Documento documento) throws GestorDocException {
		completarMetadatosGDOC(documento);
		if (esENI(documento) && documento.metadatosENISinCompletar()) {
			Metadatos metadatos = sgife().obtenerMetadatos(documento);
			if (metadatos != null) {
				documento.getMetadatosENI().setMetadatosObligatorios(metadatos.getMetadatosObligatorios());
				documento.getMetadatosENI().setMetadatosAdicionales(metadatos.getMetadatosAdicionales());
			}
		}
	}

	/**
	 * Completa lo que pide la firma de un documento: su tipo, el de su firma (la de un documento ENI
	 * es ENI, salvo que la aplicación diga otro) y sus metadatos ENI.
	 */
	public void completarDocumentoENI(Documento documento) throws GestorDocException {
		completarMetadatosENI(documento);
		MetadatosGDOC metadatos = documento.getMetadatosGDOC();
		if (StringUtils.isBlank(metadatos.getTipoFirma())) {
			metadatos.setTipoFirma(metadatos.getTipoDocumento());
		}
	}

	/** Un documento ENI tiene su identificador ENI. */
	public void validarIntegridadENI(Documento documento) throws GestorDocException {
		if (esENI(documento) && StringUtils.isBlank(documento.getIdentificacion().getIdEni())) {
			throw new GestorDocException("El documento ENI " + documento.getIdentificacion().getIdDocumento()
				+ " no tiene identificador ENI");
		}
	}

	/** Escapa para HTML los textos del documento que muestran las pantallas. */
	public void escaparCamposDocumento(Documento documento) {
		MetadatosGDOC metadatos = documento.getMetadatosGDOC();
		metadatos.setTitulo(StringEscapeUtils.escapeHtml4(metadatos.getTitulo()));
		metadatos.setDescripcion(StringEscapeUtils.escapeHtml4(metadatos.getDescripcion()));
		metadatos.setInfo1(StringEscapeUtils.escapeHtml4(metadatos.getInfo1()));
		metadatos.setInfo2(StringEscapeUtils.escapeHtml4(metadatos.getInfo2()));
		metadatos.setInfo3(StringEscapeUtils.escapeHtml4(metadatos.getInfo3()));
	}

	private GDOCSgifeByDocumentoService sgife() throws GestorDocException {
		return new GDOCSgifeByDocumentoService(parametrosSGIFE);
	}

	private static boolean esENI(Documento documento) {
		return TiposDocumento.ENI.getNombreTipo().equalsIgnoreCase(documento.getMetadatosGDOC().getTipoDocumento());
	}

	private static boolean esPdf(byte[] fichero) {
		if (fichero.length < CABECERA_PDF.length) {
			return false;
		}
		for (int i = 0; i < CABECERA_PDF.length; i++) {
			if (fichero[i] != CABECERA_PDF[i]) {
				return false;
			}
		}
		return true;
	}

	private static GestorDocException noEstaEnSGIFE(Documento documento, String que) {
		Identificacion identificacion = documento.getIdentificacion();
		if (identificacion.contieneInformadoAlgunIndentificadorDeSgife()) {
			return new GestorDocException("SGIFE no da " + que + " del documento " + identificacion.getIdDocumento());
		}
		return new GestorDocException("El documento " + identificacion.getIdDocumento()
			+ " no está guardado en SGIFE: no tiene " + que);
	}
}

package ip2.gdoc.spring.service.documento;

import ip2.comun.sgife.negocio.IParametrosSGIFE;
import ip2.gdoc.core.excepciones.GestorDocException;
import ip2.gdoc.spring.modelo.comun.Contenido;
import ip2.gdoc.spring.modelo.comun.Documento;
import ip2.gdoc.spring.modelo.comun.Identificacion;
import ip2.gdoc.spring.modelo.comun.MetadatosGDOC;
import ip2.gdoc.spring.modelo.comun.TiposDocumento;

import java.nio.charset.StandardCharsets;

import org.apache.commons.lang3.StringUtils;

/**
 * Valida y completa los documentos que muestran las pantallas GDOC con lo que les falta: la
 * representación PDF, el contenido para descargar, la copia electrónica, el original, los
 * identificadores, el tipo, los metadatos ENI y las firmas.
 * <p>
 * Trabaja con los documentos cuyo contenido entrega la aplicación. Lo que hay que pedir a SGIFE (el
 * contenido de un documento por su identificador, sus firmas, identificadores y metadatos ENI, la
 * copia electrónica y el original) y la transformación a PDF de un contenido que no es PDF aún no
 * están: piden GestorDocException.
 */
public class DocumentoService {

	private static final String TIPO_MIME_PDF = "application/pdf";
	private static final byte[] CABECERA_PDF = "%PDF-".getBytes(StandardCharsets.US_ASCII);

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
	 * documento PDF es el propio documento.
	 */
	public void completarDocumento(Documento documento) throws GestorDocException {
		if (!documento.pdfSinCompletar()) {
			return;
		}
		if (documento.contenidoSinCompletar()) {
			throw noDisponible(documento, "el contenido");
		}
		Contenido contenido = documento.getContenido();
		if (!esPdf(contenido.getFichero())) {
			throw noDisponible(documento, "la transformación a PDF de " + contenido.getNombreFichero());
		}
		contenido.setTransformado(contenido.getFichero());
		contenido.setTipoMimeTransformado(TIPO_MIME_PDF);
		contenido.setNombreFicheroTransformado(contenido.getNombreFichero());
	}

	/** Completa el contenido para descargar: el del documento si no está en SGIFE. */
	public void completarDescarga(Documento documento) throws GestorDocException {
		Contenido contenido = documento.getContenido();
		if (contenido.getDescarga() != null) {
			return;
		}
		if (documento.getIdentificacion().contieneInformadoAlgunIndentificadorDeSgife()
				|| documento.contenidoSinCompletar()) {
			throw noDisponible(documento, "el documento para descargar");
		}
		contenido.setDescarga(contenido.getFichero());
		contenido.setTipoMimeDescarga(contenido.getTipoMimeFichero());
		contenido.setNombreFicheroDescarga(contenido.getNombreFichero());
	}

	/** Completa la copia electrónica, que sólo tiene un documento guardado en SGIFE. */
	public void completarCopia(Documento documento) throws GestorDocException {
		if (documento.getContenido().getCopia() == null) {
			throw noEstaEnSGIFE(documento, "la copia electrónica");
		}
	}

	/** Completa el original, que sólo tiene un documento guardado en SGIFE. */
	public void completarOriginal(Documento documento) throws GestorDocException {
		if (documento.getContenido().getOriginal() == null) {
			throw noEstaEnSGIFE(documento, "el original");
		}
	}

	/** Completa las firmas del documento; SGIFE las lee, también del contenido. */
	public void completarDocumentoFirmas(Documento documento) throws GestorDocException {
		throw noDisponible(documento, "las firmas");
	}

	/** Completa los identificadores de SGIFE del documento; uno que no está en SGIFE no tiene. */
	public void completarIdentificadores(Documento documento) throws GestorDocException {
		if (documento.getIdentificacion().contieneInformadoAlgunIndentificadorDeSgife()) {
			throw noDisponible(documento, "los identificadores de SGIFE");
		}
	}

	/**
	 * Completa el tipo del documento (ENI o SGIFE) si no lo tiene: es ENI si tiene identificador ENI.
	 */
	public void completarMetadatosGDOC(Documento documento) throws GestorDocException {
		MetadatosGDOC metadatos = documento.getMetadatosGDOC();
		if (StringUtils.isNotBlank(metadatos.getTipoDocumento())) {
			return;
		}
		if (StringUtils.isBlank(documento.getIdentificacion().getIdEni())) {
			throw noDisponible(documento, "el tipo (ENI o SGIFE)");
		}
		metadatos.setTipoDocumento(TiposDocumento.ENI.getNombreTipo());
	}

	/** Completa los metadatos ENI de un documento ENI; uno que no es ENI no tiene. */
	public void completarMetadatosENI(Documento documento) throws GestorDocException {
		completarMetadatosGDOC(documento);
		if (TiposDocumento.ENI.getNombreTipo().equalsIgnoreCase(documento.getMetadatosGDOC().getTipoDocumento())) {
			throw noDisponible(documento, "los metadatos ENI");
		}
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

	private static GestorDocException noDisponible(Documento documento, String que) {
		return new GestorDocException("Hace falta el servicio de SGIFE para obtener " + que + " del documento "
			+ documento.getIdentificacion().getIdDocumento());
	}

	private static GestorDocException noEstaEnSGIFE(Documento documento, String que) {
		Identificacion identificacion = documento.getIdentificacion();
		if (identificacion.contieneInformadoAlgunIndentificadorDeSgife()) {
			return noDisponible(documento, que);
		}
		return new GestorDocException("El documento " + identificacion.getIdDocumento()
			+ " no está guardado en SGIFE: no tiene " + que);
	}
}

package ip2.gdoc.sgife;

import es.cylenia.cliente.CompiladoWS.InfoOriginal;
import es.cylenia.comunes.ElResultadoValidacion;
import es.cylenia.comunes.ResultadoCadenaAFirmar;

import ip2.comun.sgife.negocio.IParametrosSGIFE;
import ip2.comun.visordocumentos.negocio.TOReemplazaDocumento;
import ip2.gdoc.core.dominio.sgife.PosicionFirma;
import ip2.gdoc.core.excepciones.GestorDocException;
import ip2.gdoc.objetos.parametros.comun.DocumentoGDOC;
import ip2.gdoc.objetos.parametros.comun.Metadatos;
import ip2.gdoc.objetos.parametros.comun.ParametrosFirma;
import ip2.gdoc.objetos.parametros.entrada.EntradaGDOC;
import ip2.gdoc.objetos.parametros.salida.RespuestaGDOC;
import ip2.gdoc.sgife.cliente.sgife.axis.Identificadores;
import ip2.gdoc.sgife.helpers.DocumentoGDOCHelper;
import ip2.gdoc.sgife.helpers.EntradaGDOCHelper;
import ip2.gdoc.sgife.servicios.AltaPermisoConsultaDocumentoByIdentificadorServiceImpl;
import ip2.gdoc.sgife.servicios.FirmarAlmacenarByIdentificadorServiceImpl;
import ip2.gdoc.sgife.servicios.FirmarAlmacenarDocumentoENIServiceImpl;
import ip2.gdoc.sgife.servicios.ObtenerHashDocumentoByIdentificadorServiceImpl;
import ip2.gdoc.sgife.servicios.ObtenerHashDocumentoENIServiceImpl;
import ip2.gdoc.sgife.servicios.ObtenerPDFByIdentificadorServiceImpl;
import ip2.gdoc.spring.modelo.comun.Documento;
import ip2.gdoc.spring.modelo.comun.TiposDocumento;
import ip2.gdoc.spring.modelo.comun.TiposFirma;

import java.math.BigInteger;
import java.util.List;

import org.apache.commons.lang3.StringUtils;

/**
 * Servicios Gestion Documental SGIFE mediante Documento.
 * 
 */
public class GDOCSgifeByDocumentoService {

	/**
	 * Resolved once when the class loads. It is used as the default position wherever none is
	 * given.
	 */
	private static final String POSICION_FIRMA_IZQUIERDA = PosicionFirma.FIRMA_IZQUIERDA.valor();

	/**
	 * Each method builds its own delegate service from these parameters on every call, and no
	 * delegate is kept between calls.
	 */
	private IParametrosSGIFE parametrosSGIFE;

	/**
	 * Constructor.
	 *
	 * @param parametrosSGIFE
	 *            parametros SGIFE
	 * @throws GestorDocException
	 *             error al instanciar los parametros de SGIFE.
	 */
	public GDOCSgifeByDocumentoService(IParametrosSGIFE parametrosSGIFE) throws GestorDocException {
		try {
			this.parametrosSGIFE = parametrosSGIFE;
		} catch (final Exception e) {
			throw new GestorDocException("Error al instanciar los parametros de SGIFE", e);
		}
	}

	/**
	 * Comprueba si el documento es ENI
	 *
	 * @param documento
	 *            informacion del documento a comprobar
	 * @return el id ENI del documento si lo es
	 * @throws GestorDocException
	 *             error al comprobar si es documento ENI
	 */
	public String esDocumentoENI(Documento documento) throws GestorDocException {
		// Resolves whether the document is ENI and always rewrites its metadata type to ENI or
		// SGIFE as a side effect, so callers see the document changed even when only reading. A
		// stored ENI type is trusted as is, using the local idEni with no remote lookup. A stored
		// SGIFE type returns null with no lookup. Any other type, including null, asks the remote
		// service by idSgife first, then by file content. With neither, the result is null.
		String idEni = null;

		try {
			String tipoDocumento = documento.getMetadatosGDOC().getTipoDocumento();
			byte[] fichero = documento.getContenido().getFichero();

			// Puede venir como: ENI, SGIFE no informado
			if (StringUtils.equalsIgnoreCase(tipoDocumento, TiposDocumento.ENI.getNombreTipo())) {
				idEni = documento.getIdentificacion().getIdEni();
			} else if (StringUtils.equalsIgnoreCase(tipoDocumento, TiposDocumento.SGIFE.getNombreTipo())) {
				idEni = null;
			} else {
				String idSgife = documento.getIdentificacion().getIdSgife();

				if (StringUtils.isNotBlank(idSgife)) {
					GDOCSgifeByIdSgifeService gdocSgifeByIdSgifeService = new GDOCSgifeByIdSgifeService(
							parametrosSGIFE);

					idEni = gdocSgifeByIdSgifeService.esDocumentoENIByIdentificador(idSgife);
				} else if (fichero != null) {
					GDOCSgifeByFicheroService gdocSgifeByFicheroService = new GDOCSgifeByFicheroService(
							parametrosSGIFE);

					idEni = gdocSgifeByFicheroService.esDocumentoENIByFichero(fichero);
				}
			}

			// A blank or null idEni, including an ENI-typed document whose idEni is empty, leaves
			// the type set to SGIFE. A second call on the same document therefore takes the fast
			// branch and makes no remote call.
			if (StringUtils.isNotBlank(idEni)) {
				documento.getIdentificacion().setIdEni(idEni);
				documento.getMetadatosGDOC().setTipoDocumento(TiposDocumento.ENI.getNombreTipo());
			} else {
				documento.getMetadatosGDOC().setTipoDocumento(TiposDocumento.SGIFE.getNombreTipo());
			}

			return idEni;
		} catch (Exception e) {
			throw new GestorDocException("Error al comprobar si es documento ENI", e);
		}
	}

	/**
	 * Comprueba si existe un documento.
	 *
	 * @param documento
	 *            informacion del documento a comprobar
	 * @return si existe o no un documento
	 * @throws GestorDocException
	 *             error al comprobar si existe el documento
	 */
	public boolean existeDocumento(Documento documento) throws GestorDocException {
		// Uses only idSgife, with no fallback to the ENI id or content. The same holds for the
		// other single-call methods below that read getIdSgife.
		GDOCSgifeByIdSgifeService gdocSgifeByIdSgifeService = new GDOCSgifeByIdSgifeService(parametrosSGIFE);

		return gdocSgifeByIdSgifeService.existeDocumento(documento.getIdentificacion().getIdSgife());
	}

	/**
	 * Obtiene las firmas en formato XML del documento.
	 *
	 * @param documento
	 *            informacion del documento
	 * @return array de bytes con las firmas del documento en XML
	 * @throws GestorDocException
	 *             error al obtener las firmas del documento
	 */
	public byte[] obtenerFirmas(Documento documento) throws GestorDocException {
		byte[] firmas = null;

		try {
			String idSgife = documento.getIdentificacion().getIdSgife();

			// Calling esDocumentoENI first resolves the ENI id, possibly remotely, and rewrites
			// the document type. Lookup order is ENI id, then idSgife, then file content.
			String idEni = esDocumentoENI(documento);

			byte[] fichero = documento.getContenido().getFichero();

			if (StringUtils.isNotBlank(idEni)) {
				GDOCSgifeByIdEniService gdocSgifeByIdEniService = new GDOCSgifeByIdEniService(parametrosSGIFE);

				// For an ENI document with local content, the whole document is passed rather than
				// just its id. Without content, the signatures are fetched by ENI id.
				if (fichero != null) {
					firmas = gdocSgifeByIdEniService.obtenerFirmasOriginalesXMLByDocumentoENI(documento);
				} else {
					firmas = gdocSgifeByIdEniService.obtenerFirmasOriginalesXMLByIdENI(idEni);
				}
			} else if (StringUtils.isNotBlank(idSgife)) {
				GDOCSgifeByIdSgifeService gdocSgifeByIdSgifeService = new GDOCSgifeByIdSgifeService(parametrosSGIFE);

				firmas = gdocSgifeByIdSgifeService.obtenerFirmasOriginalesXMLByIdentificador(idSgife);
			} else if (fichero != null) {
				GDOCSgifeByFicheroService gdocSgifeByFicheroService = new GDOCSgifeByFicheroService(parametrosSGIFE);

				firmas = gdocSgifeByFicheroService.obtenerFirmasOriginalesXMLByFichero(fichero);
			}

			return firmas;
		} catch (Exception e) {
			throw new GestorDocException("Error al comprobar si existe documento", e);
		}
	}

	/**
	 * Valida.
	 *
	 * @param documento
	 *            informacion del documento
	 * @return el resultado de la validacion del documento
	 * @throws GestorDocException
	 *             error al validar el documento
	 */
	public ElResultadoValidacion[] validar(Documento documento) throws GestorDocException {
		ElResultadoValidacion[] resultados = null;

		try {
			String idSgife = documento.getIdentificacion().getIdSgife();
			String idEni = esDocumentoENI(documento);
			byte[] fichero = documento.getContenido().getFichero();

			// An ENI document is validated by its ENI id even when local content is present.
			// Content is used only when both ids are blank. With nothing to go on, the result is
			// null.
			if (StringUtils.isNotBlank(idEni)) {
				GDOCSgifeByIdEniService gdocSgifeByIdEniService = new GDOCSgifeByIdEniService(parametrosSGIFE);

				resultados = gdocSgifeByIdEniService.validarByIdENI(idEni);
			} else if (StringUtils.isNotBlank(idSgife)) {
				GDOCSgifeByIdSgifeService gdocSgifeByIdSgifeService = new GDOCSgifeByIdSgifeService(parametrosSGIFE);

				resultados = gdocSgifeByIdSgifeService.validarByIdentificador(idSgife);
			} else if (fichero != null) {
				GDOCSgifeByFicheroService gdocSgifeByFicheroService = new GDOCSgifeByFicheroService(parametrosSGIFE);

				resultados = gdocSgifeByFicheroService.validarByFichero(fichero);
			}

			return resultados;
		} catch (Exception e) {
			throw new GestorDocException("Error al validar el documento", e);
		}
	}

	/**
	 * Obtiene el numero de firmas del documento.
	 *
	 * @param documento
	 *            informacion del documento
	 * @return el numero de firmas que tiene el documento
	 * @throws GestorDocException
	 *             error obteniendo las firmas del XML
	 */
	public int obtenerNumFirmas(Documento documento) throws GestorDocException {
		// Unlike the other lookups, this does not call esDocumentoENI and does not change the
		// document type. The order here is idSgife first, then idEni, then file content.
		int numFirmas = 0;
		try {
			String idSgife = documento.getIdentificacion().getIdSgife();

			if (StringUtils.isBlank(idSgife)) {
				String idEni = documento.getIdentificacion().getIdEni();

				if (StringUtils.isNotBlank(idEni)) {
					GDOCSgifeByIdentificadoresService gdocSgifeByIdentificadoresService = new GDOCSgifeByIdentificadoresService(
							parametrosSGIFE);

					// Only the ENI id is sent, and the remote service fills in the matching
					// idSgife used to count signatures.
					Identificadores ids = gdocSgifeByIdentificadoresService
							.obtenerIdentificadores(new Identificadores(idEni, null, null, null));

					idSgife = ids.getIdSgife();

					GDOCSgifeByIdSgifeService gdocSgifeByIdSgifeService = new GDOCSgifeByIdSgifeService(
							parametrosSGIFE);

					numFirmas = gdocSgifeByIdSgifeService.obtenerNumFirmasByIdentificador(idSgife);
				} else {
					// This branch is reached whenever both ids are blank, so a null file is passed
					// on unchanged.
					byte[] fichero = documento.getContenido().getFichero();

					GDOCSgifeByFicheroService gdocSgifeByFicheroService = new GDOCSgifeByFicheroService(
							parametrosSGIFE);

					numFirmas = gdocSgifeByFicheroService.obtenerNumFirmasByFichero(fichero);
				}
			} else {
				GDOCSgifeByIdSgifeService gdocSgifeByIdSgifeService = new GDOCSgifeByIdSgifeService(parametrosSGIFE);

				numFirmas = gdocSgifeByIdSgifeService.obtenerNumFirmasByIdentificador(idSgife);
			}

			return numFirmas;
		} catch (Exception e) {
			throw new GestorDocException("Error obteniendo las firmas del XML", e);
		}
	}

	/**
	 * Comprueba si el documento esta firmado o no.
	 *
	 * @param documento
	 *            informacion del documento a comprobar si esta firmado
	 * @return si el documento esta firmado o no
	 * @throws GestorDocException
	 *             error al obtener el numero de firmas
	 */
	public boolean esDocFirmado(Documento documento) throws GestorDocException {
		// A document counts as signed only when it has at least one signature. Any failure in
		// counting propagates as an exception rather than false.
		return obtenerNumFirmas(documento) > 0;
	}

	/**
	 * Obtiene los datos SGIFE del documento.
	 * 
	 * @param documento
	 *            informacion del documento
	 * @return datos SGIFE
	 * @throws GestorDocException
	 *             error al obtener los datos SGIFE del documento
	 */
	public InfoOriginal obtenerDatosSgifeDoc(Documento documento) throws GestorDocException {
		GDOCSgifeByIdSgifeService gdocSgifeByIdSgifeService = new GDOCSgifeByIdSgifeService(parametrosSGIFE);

		return gdocSgifeByIdSgifeService.obtenerDatosSgifeDoc(documento.getIdentificacion().getIdSgife());
	}

	/**
	 * Obtiene el documento de SGIFE.
	 *
	 * @param documento
	 *            informacion del documento
	 * @return array de bytes con el documento obtenido de SGIFE
	 * @throws GestorDocException
	 *             error obteniendo el documento de SGIFE
	 */
	public byte[] obtenerDocumento(Documento documento) throws GestorDocException {
		byte[] doc = null;

		try {
			String idSgife = documento.getIdentificacion().getIdSgife();
			String idEni = esDocumentoENI(documento);

			// There is no fallback to local content here. With neither id, the method returns
			// null.
			if (StringUtils.isNotBlank(idEni)) {
				GDOCSgifeByIdEniService gdocSgifeByIdEniService = new GDOCSgifeByIdEniService(parametrosSGIFE);

				doc = gdocSgifeByIdEniService.obtenerDocumentoByIdENI(idEni);
			} else if (StringUtils.isNotBlank(idSgife)) {
				GDOCSgifeByIdSgifeService gdocSgifeByIdSgifeService = new GDOCSgifeByIdSgifeService(parametrosSGIFE);

				doc = gdocSgifeByIdSgifeService.obtenerDocumentoByIdentificador(idSgife);
			}

			return doc;
		} catch (Exception e) {
			throw new GestorDocException("Error obteniendo el documento de SGIFE", e);
		}
	}

	/**
	 * Obtiene el documento ENI de SGIFE.
	 *
	 * @param documento
	 *            informacion del documento
	 * @return Documento ENI obtenido de SGIFE
	 * @throws GestorDocException
	 *             error obteniendo el documento de SGIFE
	 */
	public DocumentoGDOC obtenerDocumentoENI(Documento documento) throws GestorDocException {
		GDOCSgifeByIdEniService gdocSgifeByIdEniService = new GDOCSgifeByIdEniService(parametrosSGIFE);

		return gdocSgifeByIdEniService.obtenerDocumentoENI(documento.getIdentificacion().getIdEni());
	}

	/**
	 * Obtiene el documento descarga de SGIFE.
	 *
	 * @param documento
	 *            informacion del documento
	 * @return documento descarga en array de bytes obtenido de SGIFE
	 * @throws GestorDocException
	 *             error obteniendo el documento descarga de SGIFE
	 */
	public byte[] obtenerDocumentoDescarga(Documento documento) throws GestorDocException {
		byte[] doc = null;

		try {
			String idSgife = documento.getIdentificacion().getIdSgife();
			String idEni = esDocumentoENI(documento);

			if (StringUtils.isNotBlank(idEni)) {
				GDOCSgifeByIdEniService gdocSgifeByIdEniService = new GDOCSgifeByIdEniService(parametrosSGIFE);

				doc = gdocSgifeByIdEniService.obtenerDocumentoDescargaByIdEni(idEni);
			} else if (StringUtils.isNotBlank(idSgife)) {
				GDOCSgifeByIdSgifeService gdocSgifeByIdSgifeService = new GDOCSgifeByIdSgifeService(parametrosSGIFE);

				doc = gdocSgifeByIdSgifeService.obtenerDocumentoDescargaByIdentificador(idSgife);
			} else if (documento.getContenido().getFichero() != null) {
				doc = documento.getContenido().getFichero();
			}

			return doc;
		} catch (Exception e) {
			throw new GestorDocException("Error obteniendo el documento descarga de SGIFE", e);
		}
	}

	/**
	 * Obtiene los identificadores del documento (ENI, SGIFE, localizador y uuid).
	 *
	 * @param documento
	 *            informacion del documento
	 * @return identificadores del documento (ENI, SGIFE, localizador, uuid)
	 * @throws GestorDocException
	 *             error obteniendo los identificadores del documento
	 */
	public Identificadores obtenerIdentificadoresByDocumento(Documento documento) throws GestorDocException {
		GDOCSgifeByIdentificadoresService gdocSgifeByIdentificadoresService = new GDOCSgifeByIdentificadoresService(
				parametrosSGIFE);

		// All four identifiers are sent as they are, nulls included, and the service returns them
		// completed.
		Identificadores identificadores = new Identificadores(documento.getIdentificacion().getIdEni(),
				documento.getIdentificacion().getIdSgife(), documento.getIdentificacion().getLocalizador(),
				documento.getIdentificacion().getUuid());

		return gdocSgifeByIdentificadoresService.obtenerIdentificadores(identificadores);
	}

	/**
	 * Obtiene la copia electronica PDF sellada de un documento.
	 *
	 * @param documento
	 *            informacion del documento
	 * @return Si OK, devuelve la copia electronica. Si no existe copia, devuelve null.
	 * @throws GestorDocException
	 *             error obteniendo la copia electronica en PDF
	 */
	public byte[] obtenerCopiaElectronica(Documento documento) throws GestorDocException {
		byte[] resp = null;

		try {
			String idSgife = documento.getIdentificacion().getIdSgife();

			// idSgife takes precedence over the locator, and the ENI id is never consulted. With
			// neither present, the result is null.
			if (StringUtils.isNotBlank(idSgife)) {
				GDOCSgifeByIdSgifeService gdocSgifeByIdSgifeService = new GDOCSgifeByIdSgifeService(parametrosSGIFE);

				resp = gdocSgifeByIdSgifeService.obtenerCopiaElectronicaByIdentificador(idSgife);
			} else if (StringUtils.isNotBlank(documento.getIdentificacion().getLocalizador())) {
				resp = obtenerCopiaElectronicaByLocalizador(documento);
			}

			return resp;
		} catch (Exception e) {
			throw new GestorDocException("No podemos obtener la copia electrónica en PDF", e);
		}
	}

	/**
	 * Obtiene la copia electronica PDF sellada de un documento por localizador.
	 *
	 * @param documento
	 *            informacion del documento
	 * @return Si OK, devuelve la copia electronica. Si no hay respuesta, devuelve null.
	 * @throws GestorDocException
	 *             error obteniendo la copia electronica por localizador
	 */
	public byte[] obtenerCopiaElectronicaByLocalizador(Documento documento) throws GestorDocException {
		byte[] resp = null;
		try {
			EntradaGDOC paramGDOC = EntradaGDOCHelper.create(parametrosSGIFE);
			paramGDOC.getDocumento().setLocalizador(documento.getIdentificacion().getLocalizador());

			RespuestaGDOC respuestaGDOC = new ObtenerPDFByIdentificadorServiceImpl(paramGDOC).getRespuesta();

			// A null response yields null. The document inside a non-null response is read without
			// a further check.
			if (respuestaGDOC != null) {
				resp = respuestaGDOC.getDocumentoRespuesta().getContenido();
			}

			return resp;
		} catch (Exception e) {
			throw new GestorDocException("No podemos obtener la copia electrónica por localizador", e);
		}
	}

	/**
	 * Obtiene la copia electrónica (Sello + Certificación) sincrona para un identificador dado.
	 *
	 * @param documento
	 *            informacion del documento
	 * @param almacenar
	 *            almacenar confirmacion copia electronica en SGIFE
	 * @return Si OK, devuelve la copia electronica. Si falla devuelve excepcion.
	 * @throws GestorDocException
	 *             error obteniendo la copia electronica sincrona
	 */
	public byte[] obtenerCopiaElectronicaSincrona(Documento documento, boolean almacenar) throws GestorDocException {
		GDOCSgifeByIdSgifeService gdocSgifeByIdSgifeService = new GDOCSgifeByIdSgifeService(parametrosSGIFE);

		return gdocSgifeByIdSgifeService.obtenerCopiaElectronicaSincrona(documento.getIdentificacion().getIdSgife(),
				almacenar);
	}

	/**
	 * Comprueba si un documento en sgife es valido.
	 *
	 * @param documento
	 *            informacion del documento
	 * @return El OID del formato del documento en sgife o sino es un documento valido, devuelve null.
	 * @throws GestorDocException
	 *             error al comprobar si un documento es sgife valido
	 */
	public String esDocValidoSGIFE(Documento documento) throws GestorDocException {
		GDOCSgifeByFicheroService gdocSgifeByFicheroService = new GDOCSgifeByFicheroService(parametrosSGIFE);

		return gdocSgifeByFicheroService.esDocValidoSGIFE(documento.getContenido().getFichero());
	}

	/**
	 * Almacena una serie de documentos.
	 *
	 * @param documentos
	 *            Lista con los documentos.
	 * @return resultado del almacenamiento de cada documento.
	 * @throws GestorDocException
	 *             error al almacenar una serie de documentos
	 */
	public String[][] almacenarSerieDocumentos(List<Documento> documentos) throws GestorDocException {
		GDOCSgifeByFicheroService gdocSgifeByFicheroService = new GDOCSgifeByFicheroService(parametrosSGIFE);

		return gdocSgifeByFicheroService.almacenarSerieDocumentos(documentos);
	}

	/**
	 * Pasa un documento a la papelera (eliminado lógico).
	 *
	 * @param documento
	 *            informacion del documento a borrar
	 * @throws GestorDocException
	 *             error al borrar el documento
	 */
	public void borrarDocumento(Documento documento) throws GestorDocException {
		GDOCSgifeByIdSgifeService gdocSgifeByIdSgifeService = new GDOCSgifeByIdSgifeService(parametrosSGIFE);

		gdocSgifeByIdSgifeService.borrarDocumento(documento.getIdentificacion().getIdSgife());
	}

	/**
	 * Firma y Almacena dado un documento.
	 *
	 * @param documento
	 *            Informacion del documento.
	 * @param parametrosFirma
	 *            Objeto que contiene los parametros necesarios para la Firma.
	 * @param idUsuario
	 *            Identificador de usuario
	 * @return si OK, devuelve el TOReemplazaDocumento (Id de documento, identificador de SGIFE, código del sistema,
	 *         localizador , nombre del documento, identificador del usuario e id ENI). Si falla devuelve
	 *         excepcion.
	 * @throws GestorDocException
	 *             error firmando y almacenando el documento
	 */
	public TOReemplazaDocumento firmarYalmacenar(Documento documento, ParametrosFirma parametrosFirma, Number idUsuario)
			throws GestorDocException {
		TOReemplazaDocumento toReemDoc = null;
		try {
			String idDoc = documento.getIdentificacion().getIdDocumento();
			String nombreFichero = documento.getContenido().getNombreFichero();

			EntradaGDOC paramGDOC = EntradaGDOCHelper.create(parametrosSGIFE);
			paramGDOC.getDocumento().setIdSGIFE(documento.getIdentificacion().getIdSgife());
			paramGDOC.getDocumento().setHashDocumento(documento.getMetadatosGDOC().getHashDocumento());
			paramGDOC.getDocumento().setIdDoc(idDoc);
			paramGDOC.getDocumento().setNombreFisico(nombreFichero);

			// TODO: por el momento parametros fijos
			if (parametrosFirma == null) {
				parametrosFirma = new ParametrosFirma();
				parametrosFirma.setPosicionFirma(POSICION_FIRMA_IZQUIERDA);
				parametrosFirma.setAlmacenarIncondicional(Boolean.TRUE);
				parametrosFirma.setArchivar(Boolean.TRUE);
				parametrosFirma.setReto("");
				parametrosFirma.setBOE_CA("");
			} else {
				if (parametrosFirma.getReto() == null && parametrosFirma.getBOE_CA() == null) {
				}

				// The caller's ParametrosFirma object is changed in place. A null reto or BOE_CA
				// becomes an empty string and a null position becomes the left position, and the
				// caller keeps these values after the call.
				if (parametrosFirma.getReto() == null) {
					parametrosFirma.setReto("");
				}

				if (parametrosFirma.getBOE_CA() == null) {
					parametrosFirma.setBOE_CA("");
				}

				if (parametrosFirma.getPosicionFirma() == null) {
					parametrosFirma.setPosicionFirma(POSICION_FIRMA_IZQUIERDA);
				}
			}

			paramGDOC.setParametrosFirma(parametrosFirma);

			RespuestaGDOC respuestaGDOC = null;

			String tipoFirma = documento.getMetadatosGDOC().getTipoFirma();

			// The signature type picks the service. ENI requires ENI metadata with mandatory
			// metadata present, or it fails. A type that is neither ENI nor SGIFE calls no service
			// and makes the method return null.
			if (StringUtils.equalsIgnoreCase(tipoFirma, TiposFirma.ENI.getNombreTipo())) {
				Metadatos metadatos = documento.getMetadatosENI();

				if (metadatos == null || metadatos.getMetadatosObligatorios() == null) {
					throw new Exception("los metadatos obligatorios son nulos");
				}

				paramGDOC.getDocumento().setMetadatos(metadatos);

				respuestaGDOC = new FirmarAlmacenarDocumentoENIServiceImpl(paramGDOC).getRespuesta();
			} else if (StringUtils.equalsIgnoreCase(tipoFirma, TiposFirma.SGIFE.getNombreTipo())) {
				respuestaGDOC = new FirmarAlmacenarByIdentificadorServiceImpl(paramGDOC).getRespuesta();
			}

			if (respuestaGDOC != null) {
				// parseLong throws on a null or non-numeric idSGIFE in the response. The catch
				// below turns that into a GestorDocException.
				Long idSgifeNuevo = Long.parseLong(respuestaGDOC.getIdSGIFE());
				String localizador = respuestaGDOC.getLocalizador();
				String idENI = respuestaGDOC.getIdENI();

				toReemDoc = new TOReemplazaDocumento(idDoc, idSgifeNuevo, "000", localizador, nombreFichero, idUsuario,
						null, idENI);
			}

			return toReemDoc;
		} catch (Exception e) {
			// The cause's message is appended, so the text reaching the caller includes the
			// underlying error. An example is the missing mandatory metadata thrown above.
			throw new GestorDocException("No podemos firmar y almacenar el documento: " + e.getMessage(), e);
		}
	}

	/**
	 * Obtiene el hash a firmar de un documento.
	 *
	 * @param documento
	 *            informacion del documento
	 * @param rol
	 *            Rol para la firma.
	 * @param idCertificado
	 *            Certificado utilizado
	 * @param estandarYVersionFirma
	 *            Estandar y versión del tipo de firma.
	 * 
	 * @return Hash obtenido a partir del documento y el certificado si OK. Si no hay respuesta, devuelve cadena vacia.
	 * @throws GestorDocException
	 *             No podemos obtener el hash para el documento.
	 */
	public String obtenerHashDocumento(Documento documento, String rol, String idCertificado,
			String estandarYVersionFirma) throws GestorDocException {
		String hash = "";
		try {
			EntradaGDOC paramGDOC = EntradaGDOCHelper.create(parametrosSGIFE);
			paramGDOC.getDocumento().setIdSGIFE(documento.getIdentificacion().getIdSgife());
			paramGDOC.getDocumento().setNombreFisico(documento.getContenido().getNombreFichero());

			ParametrosFirma parametrosFirma = new ParametrosFirma();
			parametrosFirma.setInformacionAdicional(rol);// Rol: Autor Responsable Revisor o Validador
			parametrosFirma.setCertificadoBase64(idCertificado);
			parametrosFirma.setEstandarYVersionFirma(estandarYVersionFirma);

			paramGDOC.setParametrosFirma(parametrosFirma);

			// Any type other than ENI, including null, goes to the identifier-based service. This
			// differs from firmarYalmacenar, where an unknown type calls nothing.
			String tipoFirma = documento.getMetadatosGDOC().getTipoFirma();
			RespuestaGDOC respuestaGDOC = null;

			if (StringUtils.equalsIgnoreCase(tipoFirma, TiposFirma.ENI.getNombreTipo())) {
				respuestaGDOC = new ObtenerHashDocumentoENIServiceImpl(paramGDOC).getRespuesta();
			} else {
				respuestaGDOC = new ObtenerHashDocumentoByIdentificadorServiceImpl(paramGDOC).getRespuesta();
			}

			if (respuestaGDOC != null) {
				// Only the first result is used. An empty result list throws, which is wrapped
				// below. A null response returns the empty string.
				hash = ((ResultadoCadenaAFirmar) respuestaGDOC.getResultadosCadenaAFirmar().get(0)).getHashAFirmar();
			}

			return hash;
		} catch (Exception e) {
			throw new GestorDocException("No podemos obtener el hash para el documento. " + "Error: ", e);
		}
	}

	/**
	 * Obtiene el hash a firmar de un documento.
	 *
	 * @param documento
	 *            informacion del documento
	 * @param rol
	 *            Rol para la firma.
	 * @param idCertificado
	 *            Certificado utilizado
	 * @param estandarYVersionFirma
	 *            Estandar y version del tipo de firma.
	 * @param posicion
	 *            Posicion de la firma.
	 * 
	 * @return Hash obtenido a partir del documento y el certificado si OK. Si no hay respuesta, devuelve cadena vacia.
	 * @throws GestorDocException
	 *             No podemos obtener el hash para el documento.
	 */
	public String obtenerHashDocumento(Documento documento, String rol, String idCertificado,
			String estandarYVersionFirma, String posicion) throws GestorDocException {
		String hash = "";
		try {
			EntradaGDOC paramGDOC = EntradaGDOCHelper.create(parametrosSGIFE);
			paramGDOC.getDocumento().setIdSGIFE(documento.getIdentificacion().getIdSgife());
			paramGDOC.getDocumento().setNombreFisico(documento.getContenido().getNombreFichero());

			ParametrosFirma parametrosFirma = new ParametrosFirma();
			parametrosFirma.setInformacionAdicional(rol);// Rol: Autor Responsable Revisor o Validador
			parametrosFirma.setCertificadoBase64(idCertificado);
			parametrosFirma.setEstandarYVersionFirma(estandarYVersionFirma);
			parametrosFirma.setPosicionFirma(posicion);

			paramGDOC.setParametrosFirma(parametrosFirma);

			// Same selection as the overload without position. A null position is passed through
			// as given.
			String tipoFirma = documento.getMetadatosGDOC().getTipoFirma();
			RespuestaGDOC respuestaGDOC = null;

			if (StringUtils.equalsIgnoreCase(tipoFirma, TiposFirma.ENI.getNombreTipo())) {
				respuestaGDOC = new ObtenerHashDocumentoENIServiceImpl(paramGDOC).getRespuesta();
			} else {
				respuestaGDOC = new ObtenerHashDocumentoByIdentificadorServiceImpl(paramGDOC).getRespuesta();
			}

			if (respuestaGDOC != null) {
				hash = ((ResultadoCadenaAFirmar) respuestaGDOC.getResultadosCadenaAFirmar().get(0)).getHashAFirmar();
			}

			return hash;
		} catch (Exception e) {
			throw new GestorDocException("No podemos obtener el hash para el documento. " + "Error: ", e);
		}
	}

	/**
	 * Alta de permisos de consulta de un documento dado.
	 *
	 * @param sistema
	 *            Sistema desde el que se realiza la peticion.
	 * @param token
	 *            CODIGO DE AUTORIZACION.
	 * @param urlServicio
	 *            URL del servicio
	 * @param idDocumentos
	 *            Array con los identificadores de SGIFE de los documentos.
	 * @param listaSistemas
	 *            Array con los códigos de los sistemas que tendran los permisos sobre los documentos.
	 * @return si OK, devuelve el resultado de alta. Si falla, devuelve excepcion.
	 * 
	 * @throws GestorDocException
	 *             error al dar de alta los permisos para los documento
	 */
	public String altaPermisoConsultaDocumentosSgife(String sistema, String token, String urlServicio,
			BigInteger[] idDocumentos, String[] listaSistemas) throws GestorDocException {
		String resultado = null;
		try {
			EntradaGDOC paramGDOC = EntradaGDOCHelper.create(parametrosSGIFE);
			paramGDOC.setDocumentos(DocumentoGDOCHelper.create(idDocumentos));
			paramGDOC.getParametrosAplicacion().setListaSistemas(listaSistemas);

			RespuestaGDOC respuestaGDOC = new AltaPermisoConsultaDocumentoByIdentificadorServiceImpl(paramGDOC)
					.getRespuesta();

			if (respuestaGDOC != null) {
				resultado = respuestaGDOC.getResultadoAltaPermisos();
			}

			return resultado;
		} catch (Exception e) {
			throw new GestorDocException("No podemos dar de alta los permisos para los documento. " + "Error: ", e);
		}
	}

	/**
	 * Alta de permisos de consulta de un documento dado.
	 *
	 * @param sistema
	 *            Sistema desde el que se realiza la peticion.
	 * @param urlServicio
	 *            URL del servicio
	 * @param idDocumentos
	 *            Array con los identificadores de SGIFE de los documentos.
	 * @param listaSistemas
	 *            Array con los codigos de los sistemas que tendran los permisos sobre los documentos.
	 * @return si OK, devuelve el resultado de alta. Si falla, devuelve excepcion.
	 * 
	 * @throws GestorDocException
	 *             error al dar de alta los permisos para los documento
	 */
	public String altaPermisoConsultaDocumentosSgife(String sistema, String urlServicio, BigInteger[] idDocumentos,
			String[] listaSistemas) throws GestorDocException {
		// Delegates with a null token.
		return altaPermisoConsultaDocumentosSgife(sistema, null, urlServicio, idDocumentos, listaSistemas);
	}

	/**
	 * Recupera un documento de la papelera por identificador.
	 *
	 * @param documento
	 *            informacion del documento a recuperar de la papelera
	 * @throws GestorDocException
	 *             error al recuperar el documento de la papelera por identificador
	 */
	public void recuperar(Documento documento) throws GestorDocException {
		GDOCSgifeByIdSgifeService gdocSgifeByIdSgifeService = new GDOCSgifeByIdSgifeService(parametrosSGIFE);

		gdocSgifeByIdSgifeService.recuperar(documento.getIdentificacion().getIdSgife());
	}

	/**
	 * Obtiene los metadatos de un documento.
	 *
	 * @param documento
	 *            informacion del documento
	 * @return metadatos del documento
	 * @throws GestorDocException
	 *             error al obtener los metadatos
	 */
	public Metadatos obtenerMetadatos(Documento documento) throws GestorDocException {
		GDOCSgifeByIdSgifeService gdocSgifeByIdSgifeService = new GDOCSgifeByIdSgifeService(parametrosSGIFE);

		return gdocSgifeByIdSgifeService.obtenerMetadatos(documento.getIdentificacion().getIdSgife());
	}

	/**
	 * Dado un array de bytes y un nombre, almacena un documento.
	 *
	 * @param documentoNoEni
	 *            informacion del documento
	 * @return Si OK, devuelve el id del documento. Si falla, devuelve null.
	 * @throws GestorDocException
	 *             error al almacenar un documento
	 */
	public String[] almacenarDocumento(Documento documentoNoEni) throws GestorDocException {
		// File content and name are passed as they are, without checking for null.
		byte[] fichero = documentoNoEni.getContenido().getFichero();
		String nombreFichero = documentoNoEni.getContenido().getNombreFichero();

		GDOCSgifeByFicheroService gdocSgifeByFicheroService = new GDOCSgifeByFicheroService(parametrosSGIFE);

		return gdocSgifeByFicheroService.almacenarDocumento(fichero, nombreFichero);
	}

	/**
	 * Dado un array de bytes y un nombre, almacena un documento ENI.
	 *
	 * @param documentoEni
	 *            informacion del documento
	 * @return si OK, devuelve el Id ENI del documento. Si falla, devuelve null.
	 * @throws GestorDocException
	 *             error al almacenar un documento
	 */
	public String[] almacenarDocumentoENI(Documento documentoEni) throws GestorDocException {
		byte[] fichero = documentoEni.getContenido().getFichero();
		String nombreFichero = documentoEni.getContenido().getNombreFichero();

		GDOCSgifeByFicheroService gdocSgifeByFicheroService = new GDOCSgifeByFicheroService(parametrosSGIFE);

		return gdocSgifeByFicheroService.almacenarDocumentoENI(fichero, nombreFichero);
	}

	/**
	 * Almacena un documento como ENI.
	 *
	 * @param documento
	 *            informacion del documento
	 * @return si OK, devuelve el resultado de la operacion. Si no hay nada que almacenar, devuelve null.
	 * @throws GestorDocException
	 *             error de conversion
	 */
	public String[] almacenarComoEni(Documento documento) throws GestorDocException {
		String[] resultado = null;

		try {
			// This also rewrites the document type, which decides the branch below.
			String idEni = esDocumentoENI(documento);
			String idSgife = documento.getIdentificacion().getIdSgife();
			String nombreFichero = documento.getContenido().getNombreFichero();
			byte[] fichero = documento.getContenido().getFichero();
			Metadatos metadatos = documento.getMetadatosENI();

			GDOCSgifeByIdSgifeService gdocSgifeByIdSgifeService = new GDOCSgifeByIdSgifeService(parametrosSGIFE);

			// No ENI
			if (StringUtils.isBlank(idEni)) {
				// Si tiene id sgife
				if (StringUtils.isNotBlank(idSgife)) {
					// A non-ENI document already stored in SGIFE is converted by its identifier
					// without uploading content again.
					resultado = gdocSgifeByIdSgifeService.altaConversionEni(idSgife, nombreFichero, metadatos);
				} else if (fichero != null) { // Si tiene contenido
												// alamcenar y convertir a ENI
					resultado = almacenarDocumento(documento);
					if (resultado != null) {
						// The first element of the storage result is taken as the new SGIFE
						// identifier, which is then converted to ENI. A null storage result ends
						// the method with null.
						idSgife = resultado[0];

						resultado = gdocSgifeByIdSgifeService.altaConversionEni(idSgife, nombreFichero, metadatos);
					}
				}
			} else {
				// An already ENI document is stored again from its file content and name, not from
				// its ENI id.
				resultado = almacenarDocumentoENI(documento);
			}

			// Null when the document is not ENI and has neither idSgife nor content.
			return resultado;
		} catch (Exception e) {
			throw new GestorDocException("Error de conversión: ", e);
		}
	}

}

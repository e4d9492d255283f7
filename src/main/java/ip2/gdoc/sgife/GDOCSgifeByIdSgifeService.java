/*
 * Wraps a set of remote document operations, each addressed by an SGIFE identifier, behind plain
 * methods that take and return simple values. Every public method follows the same path: it builds
 * a fresh EntradaGDOC from the shared parametrosSGIFE through EntradaGDOCHelper.create, puts the
 * identifier (and, for signing, a ParametrosFirma) into it, runs one service implementation's
 * getRespuesta(), and reads one or a few fields from the RespuestaGDOC. The only state shared
 * between calls is the parametrosSGIFE field set in the constructor, so calls do not depend on one
 * another's order. Two methods chain others: recuperar calls existeDocumento first, and
 * obtenerDocumentoDescargaByIdentificador calls obtenerDocumentoByIdentificador before reducing
 * the bytes through GDOCSgifeByFicheroService. Any exception inside a method, including one raised
 * by a nested call, comes out wrapped in a GestorDocException with a method-specific message.
 */
package ip2.gdoc.sgife;

import es.cylenia.cliente.CompiladoWS.InfoOriginal;
import es.cylenia.comunes.ElResultadoValidacion;
import es.cylenia.comunes.ResultadoAlmacenamiento;
import es.cylenia.comunes.ResultadoCadenaAFirmar;

import ip2.comun.sgife.negocio.IParametrosSGIFE;
import ip2.comun.visordocumentos.negocio.TOReemplazaDocumento;
import ip2.gdoc.core.dominio.sgife.PosicionFirma;
import ip2.gdoc.core.excepciones.GestorDocException;
import ip2.gdoc.core.excepciones.SGIFEGestorDocException;
import ip2.gdoc.objetos.excepciones.GdocWSException;
import ip2.gdoc.objetos.parametros.comun.DocumentoGDOC;
import ip2.gdoc.objetos.parametros.comun.Metadatos;
import ip2.gdoc.objetos.parametros.comun.ParametrosFirma;
import ip2.gdoc.objetos.parametros.entrada.EntradaGDOC;
import ip2.gdoc.objetos.parametros.salida.RespuestaGDOC;
import ip2.gdoc.sgife.cliente.sgife.axis.Identificadores;
import ip2.gdoc.sgife.helpers.DocumentoGDOCHelper;
import ip2.gdoc.sgife.helpers.EntradaGDOCHelper;
import ip2.gdoc.sgife.servicios.AltaConversionENIServiceImpl;
import ip2.gdoc.sgife.servicios.BorrarDocumentoByIdentificadorServiceImpl;
import ip2.gdoc.sgife.servicios.ConsultaInfoAdicionalPDFAByIdentificadorServiceImpl;
import ip2.gdoc.sgife.servicios.EstableceInfoAdicionalPDFAByIdentificadorServiceImpl;
import ip2.gdoc.sgife.servicios.ExisteDocumentoByIdentificadorServiceImpl;
import ip2.gdoc.sgife.servicios.FirmarAlmacenarByIdentificadorServiceImpl;
import ip2.gdoc.sgife.servicios.FirmarAlmacenarSerieByIdentificadorServiceImpl;
import ip2.gdoc.sgife.servicios.ObtenerDocumentoByIdentificadorServiceImpl;
import ip2.gdoc.sgife.servicios.ObtenerDocumentoOriginalByIdentificadorServiceImpl;
import ip2.gdoc.sgife.servicios.ObtenerFirmasOriginalesXMLByIdentificadorServiceImpl;
import ip2.gdoc.sgife.servicios.ObtenerHashDocumentoByIdentificadorServiceImpl;
import ip2.gdoc.sgife.servicios.ObtenerHashDocumentoSerieByIdentificadorServiceImpl;
import ip2.gdoc.sgife.servicios.ObtenerIdentificadoresServiceImpl;
import ip2.gdoc.sgife.servicios.ObtenerMetadatosENIByIdentificadorServiceImpl;
import ip2.gdoc.sgife.servicios.ObtenerNumFirmasByIdentificadorServiceImpl;
import ip2.gdoc.sgife.servicios.ObtenerPDFByIdentificadorServiceImpl;
import ip2.gdoc.sgife.servicios.ObtenerPDFSincronoByIdentificadorServiceImpl;
import ip2.gdoc.sgife.servicios.RecuperarDocumentoByIdentificadorServiceImpl;
import ip2.gdoc.sgife.servicios.ValidarDocumentoByIdentificadorServiceImpl;
import ip2.gdoc.sgife.servicios.ValidarDocumentoEnServicioByIdentificadorServiceImpl;

import java.util.ArrayList;
import java.util.List;

import org.apache.commons.lang3.StringUtils;

/**
 * Clase que ofrece los servicios del GDOC de SGIFE sobre un documento en SGIFE
 *
 */
public class GDOCSgifeByIdSgifeService {

    /**
     * Default signature position for firmarYalmacenar, taken from the FIRMA_IZQUIERDA entry of
     * PosicionFirma; it is used whenever the caller's position is blank.
     */
    public static final String POSICION_FIRMA_IZQUIERDA = PosicionFirma.FIRMA_IZQUIERDA.valor();
    /**
     * Connection and application settings shared by every call; each method passes them to
     * EntradaGDOCHelper.create, and obtenerDocumentoDescargaByIdentificador also hands them to a
     * new GDOCSgifeByFicheroService.
     */
    IParametrosSGIFE parametrosSGIFE;

    /**
     * Only stores the given parameters; no remote call is made here, so a bad configuration shows
     * up only on the first method call.
     */
    public GDOCSgifeByIdSgifeService(IParametrosSGIFE parametrosSGIFE) throws GestorDocException {
        try {
            this.parametrosSGIFE = parametrosSGIFE;
        } catch (Exception e) {
            throw new GestorDocException("Error al instanciar los parametros de SGIFE", e);
        }
    }

    /**
     * Looks up the identifiers linked to an SGIFE document and returns its ENI identifier, or null
     * when the service gives no response or no identifiers, so a null result means the document
     * has no ENI identifier known to the service.
     */
    public String esDocumentoENIByIdentificador(String idSgife) throws GestorDocException {
        String idEni = null;
        try {
            EntradaGDOC paramGDOC = EntradaGDOCHelper.create(parametrosSGIFE);
            // The SGIFE identifier goes in the second slot of Identificadores; the other three
            // slots are left null.
            paramGDOC.setIdentificadores(new Identificadores(null, idSgife, null, null));
            RespuestaGDOC respuestaGDOC = new ObtenerIdentificadoresServiceImpl(paramGDOC).getRespuesta();
            // Both checks are needed: a missing response or a response without identifiers both
            // end in a null return instead of an exception.
            if (respuestaGDOC != null && respuestaGDOC.getIdentificadores() != null) {
                idEni = respuestaGDOC.getIdentificadores().getIdENI();
            }
        } catch (Exception e) {
            throw new GestorDocException("Error al comprobar si es documento ENI", e);
        }
        return idEni;
    }

    /**
     * Comprobamos si existe un documento
     *
     * @param idSgife
     *            , identificador SGTE del documento a consultar
     * @return boolean - si existe el documento o no
     * @throws GestorDocException
     */

    public boolean existeDocumento(String idSgife) throws GestorDocException {
        // Existence is judged only by whether the service returned a response object at all; the
        // response content is not inspected.
        RespuestaGDOC respuestaGDOC = null;
        try {
            EntradaGDOC paramGDOC = EntradaGDOCHelper.create(parametrosSGIFE);
            paramGDOC.getDocumento().setIdSGIFE(idSgife);
            respuestaGDOC = new ip2.gdoc.sgife.servicios.ExisteDocumentoByIdentificadorServiceImpl(paramGDOC).getRespuesta();
        } catch (Exception e) {
            throw new GestorDocException("Error al comprobar si existe documento", e);
        }
        // Non-null response means true; a null response means false, while a failed call throws
        // instead of returning false.
        return (respuestaGDOC != null) ? true : false;
    }

    /**
     * Obtenemos las firmas originales del documento
     *
     * @param idSgife
     *            , identificador SGTE del documento a consultar
     * @return byte[] - firmas en XML
     * @throws GestorDocException
     */

    public byte[] obtenerFirmasOriginalesXMLByIdentificador(String idSgife) throws GestorDocException {
        // Unlike the null-checked methods, the response is read without a null check; if
        // getRespuesta() returns null the call below throws, the inner catch turns it into an
        // SGIFEGestorDocException, and the outer catch wraps that again in a GestorDocException.
        RespuestaGDOC respuestaGDOC = null;
        try {
            EntradaGDOC paramGDOC = EntradaGDOCHelper.create(parametrosSGIFE);
            paramGDOC.getDocumento().setIdSGIFE(idSgife);
            respuestaGDOC = new ip2.gdoc.sgife.servicios.ObtenerFirmasOriginalesXMLByIdentificadorServiceImpl(paramGDOC)
                    .getRespuesta();
            // The inner catch only covers reading the response; its SGIFEGestorDocException never
            // leaves the method directly because the enclosing catch wraps it.
            try {
                return respuestaGDOC.getFirmasOriginales();
            } catch (Exception sge) {
                throw new SGIFEGestorDocException("Error de conexion SGIFE ", sge);
            }
        } catch (Exception e) {
            throw new GestorDocException("Error al obtenerFirmasOriginalesXML", e);
        }
    }

    /**
     * Validamos el documento
     *
     * @param idSgife
     *            , identificador SGTE del documento a consultar
     * @return ElResultadoValidacion - resultado de la validacion
     * @throws GestorDocException
     */

    public ElResultadoValidacion[] validarByIdentificador(String idSgife) throws GestorDocException {
        // Same shape as obtenerFirmasOriginalesXMLByIdentificador but through
        // ValidarDocumentoByIdentificadorServiceImpl; validarDocumentoByIdentificador uses a
        // different service for the same kind of result.
        RespuestaGDOC respuestaGDOC = null;
        try {
            EntradaGDOC paramGDOC = EntradaGDOCHelper.create(parametrosSGIFE);
            paramGDOC.getDocumento().setIdSGIFE(idSgife);
            respuestaGDOC = new ValidarDocumentoByIdentificadorServiceImpl(paramGDOC).getRespuesta();
            // No null check on the response, so a null response ends as a GestorDocException
            // wrapping an SGIFEGestorDocException.
            try {
                return respuestaGDOC.getResultadoValidacion();
            } catch (Exception sge) {
                throw new SGIFEGestorDocException("Error de conexion SGIFE ", sge);
            }
        } catch (Exception e) {
            throw new GestorDocException("Error al validar por idSgife", e);
        }
    }

    /**
     * Comprobamos el numero de firmas de un documento
     *
     * @param idSgife
     *            , identificador SGTE del documento a consultar
     * @return int - numero de firmas
     * @throws GestorDocException
     */

    public int obtenerNumFirmasByIdentificador(String idSgife) throws GestorDocException {
        // Starts at 0 so a null response returns zero signatures, which callers cannot tell apart
        // from a document with no signatures.
        int numFirmas = 0;
        try {
            EntradaGDOC paramGDOC = EntradaGDOCHelper.create(parametrosSGIFE);
            paramGDOC.getDocumento().setIdSGIFE(idSgife);
            RespuestaGDOC respuestaGDOC = new ObtenerNumFirmasByIdentificadorServiceImpl(paramGDOC).getRespuesta();
            if (respuestaGDOC != null) {
                numFirmas = respuestaGDOC.getNumFirmas();
            }
        } catch (Exception e) {
            throw new GestorDocException("Error obteniendo las firmas del XML", e);
        }
        return numFirmas;
    }

    /**
     * Obtenemos informacion de firma de un documento
     *
     * @param idSgife
     *            , identificador SGTE del documento a consultar
     * @return InfoOriginal - datos de la firma
     * @throws GestorDocException
     */

    public InfoOriginal obtenerDatosSgifeDoc(String idSgife) throws GestorDocException {
        // Returns the InfoOriginal of the response, or null when the service returned nothing.
        InfoOriginal infoOriginal = null;
        try {
            EntradaGDOC paramGDOC = EntradaGDOCHelper.create(parametrosSGIFE);
            paramGDOC.getDocumento().setIdSGIFE(idSgife);
            RespuestaGDOC respuestaGDOC = new ObtenerDocumentoOriginalByIdentificadorServiceImpl(paramGDOC).getRespuesta();
            if (respuestaGDOC != null) {
                infoOriginal = respuestaGDOC.getInfoOriginal();
            }
        } catch (Exception e) {
            throw new GestorDocException("Error obteniendo el Original", e);
        }
        return infoOriginal;
    }

    /**
     * Obtenemos el documento de SGIFE por id
     *
     * @param idSgife
     *            , identificador SGTE del documento a consultar
     * @return byte[]
     *         conteniendo el documento
     * @throws GestorDocException
     */

    public byte[] obtenerDocumentoByIdentificador(String idSgife) throws GestorDocException {
        // The result is the raw content of the response's DocumentoGDOC; null is returned only
        // when the whole response is null.
        byte[] doc = null;
        try {
            EntradaGDOC paramGDOC = EntradaGDOCHelper.create(parametrosSGIFE);
            paramGDOC.getDocumento().setIdSGIFE(idSgife);
            RespuestaGDOC respuestaGDOC =
                    new ip2.gdoc.sgife.servicios.ObtenerDocumentoByIdentificadorServiceImpl(paramGDOC).getRespuesta();
            if (respuestaGDOC != null) {
                // A response without a DocumentoGDOC throws here and is reported through the
                // generic catch below.
                doc = respuestaGDOC.getDocumento().getContenido();
            }
        } catch (GdocWSException e) {
            throw new GestorDocException("Error obteniendo el documento en SGIFE", e);
        } catch (Exception e) {
            throw new GestorDocException("Error obteniendo el documento", e);
        }
        return doc;
    }

    /**
     * Obtenemos el documento de SGIFE un documento preparado para descargar. En este
     * caso se reducirá a nivel de firma, para cada documento, el correspondiente formato
     * indicado parámetro.
     *
     * @param idSgife
     *            , identificador SGTE del documento a consultar
     * @return byte[]
     *         conteniendo el documento en formato XML preparado para obtener el resultado
     *         detallado de la validación
     * @throws GestorDocException
     */

    public byte[] obtenerDocumentoDescargaByIdentificador(String idSgife) throws GestorDocException {
        // Fetches the full document and then reduces its signatures to the download format
        // configured in the application parameters.
        byte[] doc;
        try {
            EntradaGDOC paramGDOC = EntradaGDOCHelper.create(parametrosSGIFE);
            paramGDOC.getDocumento().setIdSGIFE(idSgife);

            // The EntradaGDOC is built only to read formatoDescarga from the application
            // parameters derived from parametrosSGIFE.
            String formatoDescarga = paramGDOC.getParametrosAplicacion().getFormatoDescarga();
            // Reuses obtenerDocumentoByIdentificador, so a failure there arrives here already
            // wrapped and is wrapped a second time with the download message.
            byte[] documentoDescarga = obtenerDocumentoByIdentificador(idSgife);
            GDOCSgifeByFicheroService gdocSgifeByFicheroService = new GDOCSgifeByFicheroService(parametrosSGIFE);
            // A new GDOCSgifeByFicheroService is created per call with the same parameters; the
            // reduction itself happens in reducirDocumentoXADES.
            doc = gdocSgifeByFicheroService.reducirDocumentoXADES(documentoDescarga, formatoDescarga);

        } catch (Exception e) {
            throw new GestorDocException("Error obteniendo el documento para descarga", e);
        }
        return doc;
    }

    /**
     * Obtenemos la copia electronica del documento
     *
     * @param idSgife
     *            , identificador SGTE del documento a consultar
     * @return byte[] - copia electronica del documento
     * @throws GestorDocException
     */

    public byte[] obtenerCopiaElectronicaByIdentificador(String idSgife) throws GestorDocException {
        // Asks the PDF service for the electronic copy and returns its bytes, or null when the
        // service returned no response.
        byte[] resp = null;
        try {
            EntradaGDOC paramGDOC = EntradaGDOCHelper.create(parametrosSGIFE);
            paramGDOC.getDocumento().setIdSGIFE(idSgife);
            RespuestaGDOC respuestaGDOC = new ObtenerPDFByIdentificadorServiceImpl(paramGDOC).getRespuesta();
            if (respuestaGDOC != null) {
                // The bytes come from getDocumentoRespuesta(), not getDocumento() as in
                // obtenerDocumentoByIdentificador.
                resp = respuestaGDOC.getDocumentoRespuesta().getContenido();
            }
        } catch (Exception e) {
            throw new GestorDocException("No podemos obtener la copia electrónica por Id", e);
        }
        return resp;
    }

    /**
     * Obtenemos la copia electronica del documento
     *
     * @param idSgife
     *            , identificador SGTE del documento a consultar
     * @return byte[] - copia electronica del documento
     * @throws GestorDocException
     */

    public byte[] obtenerCopiaElectronicaSincrona(String idSgife, boolean almacenar) throws GestorDocException {
        // Synchronous variant of obtenerCopiaElectronicaByIdentificador; the extra almacenar flag
        // is forwarded to the service through the application parameters.
        byte[] resp = null;
        try {
            EntradaGDOC paramGDOC = EntradaGDOCHelper.create(parametrosSGIFE);
            paramGDOC.getDocumento().setIdSGIFE(idSgife);
            // Must be set before the service object is built, since the service reads it from
            // paramGDOC.
            paramGDOC.getParametrosAplicacion().setAlmacenarCopiasElectronicas(almacenar);
            RespuestaGDOC respuestaGDOC =
                    new ip2.gdoc.sgife.servicios.ObtenerPDFSincronoByIdentificadorServiceImpl(paramGDOC).getRespuesta();
            if (respuestaGDOC != null) {
                resp = respuestaGDOC.getDocumentoRespuesta().getContenido();
            }
        } catch (Exception e) {
            throw new GestorDocException("No podemos obtener copia electrónica del PDF de forma sincrona", e);
        }
        return resp;
    }

    /**
     * Borramos un documento en SGIFE.
     *
     * @param idSgife
     *            , identificador SGTE del documento a consultar
     * @throws GestorDocException
     */

    public void borrarDocumento(String idSgife) throws GestorDocException {
        // Success is signalled only by the absence of an exception; nothing from the response is
        // returned.
        try {
            EntradaGDOC paramGDOC = EntradaGDOCHelper.create(parametrosSGIFE);
            paramGDOC.getDocumento().setIdSGIFE(idSgife);
            // The response is discarded; the call is made only for its effect on the remote side.
            new ip2.gdoc.sgife.servicios.BorrarDocumentoByIdentificadorServiceImpl(paramGDOC).getRespuesta();
        } catch (Exception e) {
            throw new GestorDocException("No podemos borrar el documento", e);
        }
    }

    /**
     * Recuperamos un documento desde el WS
     *
     * @param idSgife
     *            , identificador SGTE del documento a recuperar
     * @throws GestorDocException
     */

    public void recuperar(String idSgife) throws GestorDocException {
        // The recovery call is made only when existeDocumento reports a response; otherwise the
        // method returns quietly without any error.
        try {
            EntradaGDOC paramGDOC = EntradaGDOCHelper.create(parametrosSGIFE);
            paramGDOC.getDocumento().setIdSGIFE(idSgife);
            // existeDocumento builds its own EntradaGDOC, so this check is a separate remote call
            // before the recovery one; its exception is wrapped again below.
            if (this.existeDocumento(idSgife)) {
                new RecuperarDocumentoByIdentificadorServiceImpl(paramGDOC).getRespuesta();
            }

        } catch (Exception e) {
            throw new GestorDocException("No podemos recuperar el documento", e);
        }
    }

    /**
     * Obtenemos el objeto Metadatos ENI de SGIFE por id
     *
     * @param idSgife
     *            , identificador SGTE del documento a consultar
     * @return objeto Metadatos ENI conteniendo los metadatos
     * @throws GestorDocException
     */

    public Metadatos obtenerMetadatos(String idSgife) throws GestorDocException {
        // Returns the Metadatos attached to the response's DocumentoGDOC, or null when there is no
        // response.
        Metadatos metadatos = null;
        try {
            EntradaGDOC paramGDOC = EntradaGDOCHelper.create(parametrosSGIFE);
            paramGDOC.getDocumento().setIdSGIFE(idSgife);

            RespuestaGDOC respuestaGDOC = new ObtenerMetadatosENIByIdentificadorServiceImpl(paramGDOC).getRespuesta();
            if (respuestaGDOC != null) {
                metadatos = respuestaGDOC.getDocumento().getMetadatos();
            }
        } catch (Exception e) {
            throw new GestorDocException("Error al obtener los metadatos del documento", e);
        }

        return metadatos;
    }

    /**
     * Signs and stores one document and returns a TOReemplazaDocumento describing its replacement,
     * or null when the service gives no response. Example: a blank posicion, for instance "  ",
     * falls back to POSICION_FIRMA_IZQUIERDA; a response idSGIFE of "123" becomes the Long 123 in
     * the result.
     */
    public TOReemplazaDocumento firmarYalmacenar(String idDocSgife, String hashFdo, String idDoc, Number idUsuario,
            String nombreFichero, Object lock, String posicion) throws GestorDocException {
        TOReemplazaDocumento toReemDoc = null;
        RespuestaGDOC respuestaGDOC = null;
        try {
            EntradaGDOC paramGDOC = EntradaGDOCHelper.create(parametrosSGIFE);

            paramGDOC.getDocumento().setIdSGIFE(idDocSgife);
            paramGDOC.getDocumento().setHashDocumento(hashFdo);
            paramGDOC.getDocumento().setIdDoc(idDoc);
            paramGDOC.getDocumento().setNombreFisico(nombreFichero);

            ParametrosFirma parametrosFirma = new ParametrosFirma();
            // StringUtils.isNotBlank treats null, empty and whitespace-only strings alike, so any
            // of them selects the left position.
            parametrosFirma.setPosicionFirma((StringUtils.isNotBlank(posicion)) ? posicion : POSICION_FIRMA_IZQUIERDA);
            // Storage and archiving are always requested, and reto and BOE_CA are sent as empty
            // strings for this single-document path.
            parametrosFirma.setAlmacenarIncondicional(Boolean.TRUE);
            parametrosFirma.setArchivar(Boolean.TRUE);
            parametrosFirma.setReto("");
            parametrosFirma.setBOE_CA("");
            paramGDOC.setParametrosFirma(parametrosFirma);

            respuestaGDOC = new FirmarAlmacenarByIdentificadorServiceImpl(paramGDOC).getRespuesta();

            if (respuestaGDOC != null) {
                // Long.parseLong throws NumberFormatException for a null or non-numeric idSGIFE,
                // which ends as the GestorDocException below.
                Long idSgifeNuevo = Long.parseLong(respuestaGDOC.getIdSGIFE());
                String localizador = respuestaGDOC.getLocalizador();
                // The result code is fixed at "000" here, while firmarYalmacenarVarios takes the
                // code from each storage result.
                toReemDoc = new TOReemplazaDocumento(idDoc, idSgifeNuevo, "000", localizador, nombreFichero, idUsuario, lock);

            }
        } catch (Exception e) {
            throw new GestorDocException("No podemos firmar y almacenar el documento", e);
        }

        return toReemDoc;
    }

    /**
     * Signs and stores several documents in one service call and pairs each storage result with
     * the document at the same position. Example: with three documents and three results,
     * toReemDocs[1] gets the idDoc and file name of the second DocumentoGDOC and the id, code and
     * locator of the second result.
     */
    public TOReemplazaDocumento[] firmarYalmacenarVarios(String[] idsDocSGIFE, String[] hashFdos, String[] idsDoc, Number idUsuario,
            String[] nombresFichero, Object lock) throws GestorDocException {
        TOReemplazaDocumento[] toReemDocs = null;
        RespuestaGDOC respuestaGDOC = null;
        try {
            EntradaGDOC paramGDOC = EntradaGDOCHelper.create(parametrosSGIFE);

            // The parallel arrays become one list of DocumentoGDOC; the same list is read back
            // below so results can be matched by index.
            paramGDOC.setDocumentos(DocumentoGDOCHelper.create(idsDocSGIFE, hashFdos, idsDoc, nombresFichero));
            List<DocumentoGDOC> listDocumentos = paramGDOC.getDocumentos();

            respuestaGDOC = new FirmarAlmacenarSerieByIdentificadorServiceImpl(paramGDOC).getRespuesta();

            if (respuestaGDOC != null) {
                List<ResultadoAlmacenamiento> listaResultados = respuestaGDOC.getResultadosAlmacenamiento();
                // The array is sized by the results, not the inputs; if there are more results
                // than documents, listDocumentos.get(i) throws and the call ends in
                // GestorDocException.
                toReemDocs = new TOReemplazaDocumento[listaResultados.size()];
                for (int i = 0; i < listaResultados.size(); i++) {
                    // Pairing relies purely on position: the service must return results in the
                    // same order as the documents were sent.
                    String idDocAremplazar = listDocumentos.get(i).getIdDoc();
                    String nombreFichero = listDocumentos.get(i).getNombreFisico();
                    ResultadoAlmacenamiento resultado = listaResultados.get(i);
                    toReemDocs[i] = new TOReemplazaDocumento(idDocAremplazar, Long.parseLong(resultado.getId()), resultado.getCodigo(),
                            resultado.getLocalizador(), nombreFichero, idUsuario, lock);
                }

            }
        } catch (Exception e) {
            throw new GestorDocException("No podemos firmar los documentos. Error: ", e);
        }

        return toReemDocs;
    }

    /**
     * Asks the service for the hash to sign for one document with the given role, certificate and
     * signature standard, and returns the first hash in the results.
     */
    public String obtenerHashDocumento(String idDocSgife, String rol, String idCertificado, String estandarYVersionFirma, String nombreFichero)
            throws GestorDocException {
        // Starts as an empty string, so a null response returns "" rather than null as the plural
        // obtenerHashDocumentos does.
        String hash = "";
        RespuestaGDOC respuestaGDOC = null;
        try {
            EntradaGDOC paramGDOC = EntradaGDOCHelper.create(parametrosSGIFE);
            paramGDOC.getDocumento().setIdSGIFE(idDocSgife);
            paramGDOC.getDocumento().setNombreFisico(nombreFichero);

            ParametrosFirma parametrosFirma = new ParametrosFirma();
            parametrosFirma.setInformacionAdicional(rol);
            parametrosFirma.setCertificadoBase64(idCertificado);
            parametrosFirma.setEstandarYVersionFirma(estandarYVersionFirma);
            paramGDOC.setParametrosFirma(parametrosFirma);

            respuestaGDOC = new ObtenerHashDocumentoByIdentificadorServiceImpl(paramGDOC).getRespuesta();

            if (respuestaGDOC != null) {
                // Only the first ResultadoCadenaAFirmar is read; an empty list throws
                // IndexOutOfBoundsException, reported as GestorDocException.
                hash = respuestaGDOC.getResultadosCadenaAFirmar().get(0).getHashAFirmar();
            }

        } catch (Exception e) {
            throw new GestorDocException("No podemos obtener el hash para el documento. Error: ", e);
        }

        return hash;
    }

    /**
     * Batch version of obtenerHashDocumento: one request carries every identifier, and the hashes
     * come back in the order of the service's results; null is returned when there is no response.
     */
    public String[] obtenerHashDocumentos(String[] idDocumentosSGIFE, String rol, String idCertificado, String estandarYVersionFirma)
            throws GestorDocException {
        String[] hashDocumentos = null;
        RespuestaGDOC respuestaGDOC = null;
        try {
            EntradaGDOC paramGDOC = EntradaGDOCHelper.create(parametrosSGIFE);
            paramGDOC.setDocumentos(DocumentoGDOCHelper.create(idDocumentosSGIFE));

            ParametrosFirma parametrosFirma = new ParametrosFirma();
            parametrosFirma.setInformacionAdicional(rol);
            parametrosFirma.setCertificadoBase64(idCertificado);
            parametrosFirma.setEstandarYVersionFirma(estandarYVersionFirma);
            paramGDOC.setParametrosFirma(parametrosFirma);

            respuestaGDOC = new ObtenerHashDocumentoSerieByIdentificadorServiceImpl(paramGDOC).getRespuesta();

            if (respuestaGDOC != null) {
                List<ResultadoCadenaAFirmar> resultadosCadenaAFirmar = respuestaGDOC.getResultadosCadenaAFirmar();
                // The output length equals the number of results returned, which need not match
                // the number of identifiers sent.
                hashDocumentos = new String[resultadosCadenaAFirmar.size()];
                for (int i = 0; i < resultadosCadenaAFirmar.size(); i++) {
                    hashDocumentos[i] = resultadosCadenaAFirmar.get(i).getHashAFirmar();
                }
            }

        } catch (Exception e) {
            throw new GestorDocException("No podemos obtener los hash para los documento. Error: ", e);
        }

        return hashDocumentos;
    }

    /**
     * Registers an ENI conversion for one document and returns a five-element array, or null when
     * the service gives no response.
     */
    public String[] altaConversionEni(String idDocSgife, String nombreDocumento, Metadatos metadatos) throws GestorDocException {
        String[] resultado = null;
        RespuestaGDOC respuestaGDOC = null;

        try {
            EntradaGDOC paramGDOC = EntradaGDOCHelper.create(parametrosSGIFE);

            // The document is sent as a one-element documents list instead of through
            // getDocumento(), carrying its name and the caller's Metadatos.
            DocumentoGDOC documentoGDOC = DocumentoGDOCHelper.create(idDocSgife);
            documentoGDOC.setNombreFisico(nombreDocumento);
            documentoGDOC.setMetadatos(metadatos);

            List<DocumentoGDOC> documentos = new ArrayList<DocumentoGDOC>();
            documentos.add(documentoGDOC);
            paramGDOC.setDocumentos(documentos);

            respuestaGDOC = new AltaConversionENIServiceImpl(paramGDOC).getRespuesta();

            if (respuestaGDOC != null) {
                // Fixed positions: 0 SGIFE id, 1 storage result code, 2 locator, 3 storage result
                // description, 4 ENI id; callers must read by these indexes.
                resultado = new String[5];

                resultado[0] = respuestaGDOC.getIdSGIFE();
                resultado[1] = respuestaGDOC.getCodResultadoAlmacenamiento();
                resultado[2] = respuestaGDOC.getLocalizador();
                resultado[3] = respuestaGDOC.getDesResultadoAlmacenamiento();
                resultado[4] = respuestaGDOC.getIdENI();
            }
        } catch (Exception e) {
            throw new GestorDocException("No podemos obtener los hash para los documento. Error: ", e);
        }

        return resultado;
    }

    /**
     * Permite consultar la información adicional de firma asociada para copia imprimible
     *
     * @param idSGIFE
     *            identificador SGIFE
     * @return información adicional de la firma
     * @throws GestorDocException
     */
    public String consultarInfoAdicionalParaCopiaImprimible(String idSGIFE) throws GestorDocException {
        // Returns the additional signature information stored for the printable copy, or null when
        // the service gives no response.
        String infoAdicionalFirma = null;
        RespuestaGDOC respuestaGDOC = null;

        try {
            EntradaGDOC paramGDOC = EntradaGDOCHelper.create(parametrosSGIFE);
            paramGDOC.getDocumento().setIdSGIFE(idSGIFE);

            respuestaGDOC = new ConsultaInfoAdicionalPDFAByIdentificadorServiceImpl(paramGDOC).getRespuesta();

            if (respuestaGDOC != null) {
                infoAdicionalFirma = respuestaGDOC.getInfoAdicional();
            }
        } catch (Exception e) {
            throw new GestorDocException("No podemos obtener el la información adicional de la firma. Error: ", e);
        }

        return infoAdicionalFirma;
    }

    /**
     * Permite establecer la información adicional a mostrar en copia imprimible de documento presente en el sistema
     *
     * @param idSGIFE
     *            identificador SGIFE
     * @param infoAdicionalFirma
     *            información adicional a mostrar en la copia imprimible
     * @throws GestorDocException
     *             en caso de falla
     */
    public void establecerInfoAdicionalParaCopiaImprimible(String idSGIFE, String infoAdicionalFirma) throws GestorDocException {
        // Sends the new additional information for the printable copy; the response is ignored, so
        // only an exception signals failure.
        try {
            EntradaGDOC paramGDOC = EntradaGDOCHelper.create(parametrosSGIFE);

            // A bare DocumentoGDOC carrying only the identifier is placed in the documents list,
            // not in getDocumento().
            DocumentoGDOC documento = new DocumentoGDOC();
            documento.setIdSGIFE(idSGIFE);

            List<DocumentoGDOC> documentos = new ArrayList<DocumentoGDOC>();
            documentos.add(documento);
            paramGDOC.setDocumentos(documentos);

            // The text travels in the informacionAdicional field of ParametrosFirma, the same
            // field the hash methods use for the role.
            ParametrosFirma parametrosFirma = new ParametrosFirma();
            parametrosFirma.setInformacionAdicional(infoAdicionalFirma);
            paramGDOC.setParametrosFirma(parametrosFirma);

            new EstableceInfoAdicionalPDFAByIdentificadorServiceImpl(paramGDOC).getRespuesta();
        } catch (Exception e) {
            throw new GestorDocException("No podemos actualizar el la información adicional de la firma. Error: ", e);
        }
    }

    /**
     * Validamos el documento mediante el servicio de validacion
     *
     * @param idSgife
     *            identificador SGIFE del documento a validar
     * @return ElResultadoValidacion - resultado de la validacion
     * @throws GestorDocException
     *             en caso de error
     */
    public ElResultadoValidacion[] validarDocumentoByIdentificador(String idSgife) throws GestorDocException {
        // Same contract as validarByIdentificador, but the request goes through
        // ValidarDocumentoEnServicioByIdentificadorServiceImpl.
        RespuestaGDOC respuestaGDOC = null;
        try {
            EntradaGDOC paramGDOC = EntradaGDOCHelper.create(parametrosSGIFE);
            paramGDOC.getDocumento().setIdSGIFE(idSgife);
            respuestaGDOC = new ValidarDocumentoEnServicioByIdentificadorServiceImpl(paramGDOC).getRespuesta();
            // A null response throws here, is turned into SGIFEGestorDocException, and is then
            // wrapped by the outer catch as GestorDocException.
            try {
                return respuestaGDOC.getResultadoValidacion();
            } catch (Exception sge) {
                throw new SGIFEGestorDocException("Error de conexion SGIFE ", sge);
            }
        } catch (Exception e) {
            throw new GestorDocException("Error al validar por idSgife", e);
        }
    }

}

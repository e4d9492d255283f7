/*
 * Client proxy for the AlmacenarPort SOAP service. Each public method packs its arguments into a
 * per-operation request struct and sends it as a SOAP-encoded RPC body to the endpoint held in
 * ENDPOINT_ADDRESS_PROPERTY. It then unpacks the matching response struct into a return value and
 * holder arguments. The opcode a method stores on the outgoing message is read back by
 * _readFirstBodyElement, which picks the private deserializeX method that turns the reply body
 * into that operation's response struct. Every request and response serializer is fetched from the
 * type mapping registry in _initialize, so that method must run before any operation is called.
 * Three operations (completarDocumentos, comprobarCaducidadSellos, reselladoSistema) are sent
 * one-way and read no reply, and failures reach callers as RemoteException or as the runtime
 * exception itself.
 */
package es.cylenia.cliente.CompiladoWS;

import com.sun.xml.rpc.client.SenderException;
import com.sun.xml.rpc.client.StreamingSenderState;
import com.sun.xml.rpc.client.StubBase;
import com.sun.xml.rpc.encoding.CombinedSerializer;
import com.sun.xml.rpc.encoding.InternalTypeMappingRegistry;
import com.sun.xml.rpc.encoding.SOAPDeserializationContext;
import com.sun.xml.rpc.encoding.SOAPDeserializationState;
import com.sun.xml.rpc.soap.message.InternalSOAPMessage;
import com.sun.xml.rpc.soap.message.SOAPBlockInfo;
import com.sun.xml.rpc.streaming.XMLReader;

import es.cylenia.cliente.CompiladoWS.holders.IdsHolder;
import es.cylenia.cliente.CompiladoWS.holders.TresultadoHolder;
import es.cylenia.cliente.CompiladoWS.holders.TresultadosHolder;

import java.rmi.RemoteException;

import javax.xml.namespace.QName;
import javax.xml.rpc.JAXRPCException;
import javax.xml.rpc.handler.HandlerChain;

/**
 * StubBase drives sending and receiving. This class supplies the per-operation message building
 * and the hooks the base class calls back: _readFirstBodyElement for reply bodies, _initialize for
 * serializer lookup, and the encoding-style, namespace and header queries at the end. State shared
 * across calls is limited to the serializer fields set once in _initialize and the properties kept
 * by the base class. Each call builds its own StreamingSenderState through _start.
 */
public class AlmacenarPort_Stub extends StubBase implements AlmacenarPort {
    /**
     * Qualified name of the port in the WSDL namespace; every body element and type QName below
     * lives in the separate binding namespace instead.
     */
    private static final QName PORT_NAME =
            new QName("http://www.servicios-firma.es/servicios-firma.wsdl", "AlmacenarPort");
    /**
     * Opcodes tie a StreamingSenderState to its operation: a method stores one with
     * setOperationCode before sending, and _readFirstBodyElement switches on the same value to
     * choose the reply deserializer. In the shown code they only need to be distinct, and they run
     * 0 to 23 with one per operation. Adding an operation means a new unique value, a new case in
     * that switch if the operation has a reply, and matching QName and serializer fields.
     */
    private static final int RECUPERAR_INTERFACE_OPCODE = 0;
    private static final int ALMACENAR_FIRMA_EXPLICITA_LOC_OPCODE = 1;
    /**
     * One-way operation: completarDocumentos sends with _sendOneWay and _readFirstBodyElement has
     * no case for 2, so this operation owns a request serializer but no response serializer or
     * response QName.
     */
    private static final int COMPLETAR_DOCUMENTOS_OPCODE = 2;
    private static final int ALMACENAR_FIRMA_CORRECTA_POOLEADA_OPCODE = 3;
    private static final int ESTABLECER_UUID_APLIC_OPCODE = 4;
    private static final int ALMACENAR_PDF_TRANSFORMADO_OPCODE = 5;
    private static final int ARCHIVAR_FIRMAS_SI_OPCODE = 6;
    private static final int BORRAR_INTERFACE_OPCODE = 7;
    private static final int GET_CADENAS_A_FIRMAR_OPCODE = 8;
    private static final int COMPONER_FIRMAS_Y_ALMACENAR_OPCODE = 9;
    private static final int GET_CADENA_A_FIRMAR_OPCODE = 10;
    private static final int GET_CADENAS_A_FIRMAR_ALG_OPCODE = 11;
    private static final int ALMACENAR_FIRMA_CORRECTA_VALIDA_ULTIMA_OPCODE = 12;
    private static final int BORRAR_INTERFACE_MOTIVO_OPCODE = 13;
    private static final int ALMACENAR_FIRMA_POOLEADA_LOC_OPCODE = 14;
    /**
     * One-way like opcode 2. comprobarCaducidadSellos declares only request-side QNames and a
     * request serializer, and 15 would fall to the default branch of _readFirstBodyElement if it
     * ever reached that switch.
     */
    private static final int COMPROBAR_CADUCIDAD_SELLOS_OPCODE = 15;
    private static final int ALMACENAR_FIRMA_OPCODE = 16;
    private static final int ALMACENAR_DOCUMENTO_OPCODE = 17;
    private static final int GET_CADENA_A_FIRMAR_ALG_OPCODE = 18;
    private static final int COMPONER_FIRMA_Y_ALMACENAR_OPCODE = 19;
    /**
     * The third one-way opcode, used by reselladoSistema; as with 2 and 15, no response
     * deserializer is tied to 20.
     */
    private static final int RESELLADO_SISTEMA_OPCODE = 20;
    private static final int ALMACENAR_FIRMA_LOC_OPCODE = 21;
    private static final int ALMACENAR_FIRMA_CORRECTA_OPCODE = 22;
    private static final int ALMACENAR_FIRMA_POOLEADA_OPCODE = 23;
    /**
     * Element name of the RecuperarInterface request body. Each operation has a pair of request
     * QNames and, when it has a reply, a response pair, all in the binding namespace. XML names
     * are case-sensitive, so the local part must match the server's binding exactly, including the
     * lowercase first letter on operations such as completarDocumentos or establecerUUIDAplic.
     */
    private static final QName recuperarInterfaceRequestQName =
            new QName("http://www.servicios-firma.es/almacenar/binding",
                      "RecuperarInterface");
    /**
     * Schema type name used only in _initialize, together with the Java struct class, to look up
     * recuperarInterfaceRequestSerializer. Its text matches the element name above, but the two
     * play different roles (element on the wire versus registry key), so they are kept as separate
     * constants.
     */
    private static final QName recuperarInterfaceTypeQName =
            new QName("http://www.servicios-firma.es/almacenar/binding",
                      "RecuperarInterface");
    /**
     * Assigned once in _initialize and read by recuperarInterface when it attaches the serializer
     * to the outgoing body block; until _initialize runs it holds null.
     */
    private CombinedSerializer recuperarInterfaceRequestSerializer;
    /**
     * Expected element name of the reply; deserializeRecuperarInterface passes it to the response
     * serializer and also uses it to label the body block it stores on the response.
     */
    private static final QName recuperarInterfaceResponseQName =
            new QName("http://www.servicios-firma.es/almacenar/binding",
                      "RecuperarInterfaceResponse");
    /**
     * Type key under which _initialize finds the serializer for
     * AlmacenarPort_RecuperarInterface_ResponseStruct.
     */
    private static final QName recuperarInterfaceResponseTypeQName =
            new QName("http://www.servicios-firma.es/almacenar/binding",
                      "RecuperarInterfaceResponse");
    /**
     * Used only by deserializeRecuperarInterface, to turn the reply body into the response struct
     * that recuperarInterface reads back.
     */
    private CombinedSerializer recuperarInterfaceResponseSerializer;
    /**
     * Body element and type names for AlmacenarFirmaExplicitaLoc (opcode 1). Its request struct
     * carries the raw firma bytes alongside documento and the flags, and its reply yields ID,
     * resultado and a JustificanteServicioLoc.
     */
    private static final QName almacenarFirmaExplicitaLocRequestQName =
            new QName("http://www.servicios-firma.es/almacenar/binding",
                      "AlmacenarFirmaExplicitaLoc");
    private static final QName almacenarFirmaExplicitaLocTypeQName =
            new QName("http://www.servicios-firma.es/almacenar/binding",
                      "AlmacenarFirmaExplicitaLoc");
    private CombinedSerializer almacenarFirmaExplicitaLocRequestSerializer;
    private static final QName almacenarFirmaExplicitaLocResponseQName =
            new QName("http://www.servicios-firma.es/almacenar/binding",
                      "AlmacenarFirmaExplicitaLocResponse");
    private static final QName almacenarFirmaExplicitaLocResponseTypeQName =
            new QName("http://www.servicios-firma.es/almacenar/binding",
                      "AlmacenarFirmaExplicitaLocResponse");
    private CombinedSerializer almacenarFirmaExplicitaLocResponseSerializer;
    /**
     * Request-only names for completarDocumentos; because this operation is one-way, no Response
     * QName or response serializer exists for it.
     */
    private static final QName completarDocumentosRequestQName =
            new QName("http://www.servicios-firma.es/almacenar/binding",
                      "completarDocumentos");
    private static final QName completarDocumentosTypeQName =
            new QName("http://www.servicios-firma.es/almacenar/binding",
                      "completarDocumentos");
    private CombinedSerializer completarDocumentosRequestSerializer;
    /**
     * Names for AlmacenarFirmaCorrectaPooleada (opcode 3), the array form. The request struct
     * holds Documento[] and Otrosdatos[], and the reply struct supplies arrays for ID, resultado
     * and the justificante.
     */
    private static final QName almacenarFirmaCorrectaPooleadaRequestQName =
            new QName("http://www.servicios-firma.es/almacenar/binding",
                      "AlmacenarFirmaCorrectaPooleada");
    private static final QName almacenarFirmaCorrectaPooleadaTypeQName =
            new QName("http://www.servicios-firma.es/almacenar/binding",
                      "AlmacenarFirmaCorrectaPooleada");
    private CombinedSerializer almacenarFirmaCorrectaPooleadaRequestSerializer;
    private static final QName almacenarFirmaCorrectaPooleadaResponseQName =
            new QName("http://www.servicios-firma.es/almacenar/binding",
                      "AlmacenarFirmaCorrectaPooleadaResponse");
    private static final QName almacenarFirmaCorrectaPooleadaResponseTypeQName =
            new QName("http://www.servicios-firma.es/almacenar/binding",
                      "AlmacenarFirmaCorrectaPooleadaResponse");
    private CombinedSerializer almacenarFirmaCorrectaPooleadaResponseSerializer;
    /**
     * Names for establecerUUIDAplic (opcode 4); its reply struct is read only for its respuesta
     * string, with no holders involved.
     */
    private static final QName establecerUUIDAplicRequestQName =
            new QName("http://www.servicios-firma.es/almacenar/binding",
                      "establecerUUIDAplic");
    private static final QName establecerUUIDAplicTypeQName =
            new QName("http://www.servicios-firma.es/almacenar/binding",
                      "establecerUUIDAplic");
    private CombinedSerializer establecerUUIDAplicRequestSerializer;
    private static final QName establecerUUIDAplicResponseQName =
            new QName("http://www.servicios-firma.es/almacenar/binding",
                      "establecerUUIDAplicResponse");
    private static final QName establecerUUIDAplicResponseTypeQName =
            new QName("http://www.servicios-firma.es/almacenar/binding",
                      "establecerUUIDAplicResponse");
    private CombinedSerializer establecerUUIDAplicResponseSerializer;
    /**
     * Names for AlmacenarPDFTransformado (opcode 5). Its request struct carries two byte arrays
     * (pdf and pdfA) plus four strings, and its reply supplies one respuesta string.
     */
    private static final QName almacenarPDFTransformadoRequestQName =
            new QName("http://www.servicios-firma.es/almacenar/binding",
                      "AlmacenarPDFTransformado");
    private static final QName almacenarPDFTransformadoTypeQName =
            new QName("http://www.servicios-firma.es/almacenar/binding",
                      "AlmacenarPDFTransformado");
    private CombinedSerializer almacenarPDFTransformadoRequestSerializer;
    private static final QName almacenarPDFTransformadoResponseQName =
            new QName("http://www.servicios-firma.es/almacenar/binding",
                      "AlmacenarPDFTransformadoResponse");
    private static final QName almacenarPDFTransformadoResponseTypeQName =
            new QName("http://www.servicios-firma.es/almacenar/binding",
                      "AlmacenarPDFTransformadoResponse");
    private CombinedSerializer almacenarPDFTransformadoResponseSerializer;
    /**
     * Names for archivarFirmasSI (opcode 6); the reply struct only fills a TresultadoHolder, so
     * archivarFirmasSI returns void.
     */
    private static final QName archivarFirmasSIRequestQName =
            new QName("http://www.servicios-firma.es/almacenar/binding",
                      "archivarFirmasSI");
    private static final QName archivarFirmasSITypeQName =
            new QName("http://www.servicios-firma.es/almacenar/binding",
                      "archivarFirmasSI");
    private CombinedSerializer archivarFirmasSIRequestSerializer;
    private static final QName archivarFirmasSIResponseQName =
            new QName("http://www.servicios-firma.es/almacenar/binding",
                      "archivarFirmasSIResponse");
    private static final QName archivarFirmasSIResponseTypeQName =
            new QName("http://www.servicios-firma.es/almacenar/binding",
                      "archivarFirmasSIResponse");
    private CombinedSerializer archivarFirmasSIResponseSerializer;
    /**
     * Names for BorrarInterface (opcode 7). The request carries the same three fields as
     * RecuperarInterface (id, firmante and repositorio), but a different element name and struct
     * class keep the two operations apart on the wire.
     */
    private static final QName borrarInterfaceRequestQName =
            new QName("http://www.servicios-firma.es/almacenar/binding",
                      "BorrarInterface");
    private static final QName borrarInterfaceTypeQName =
            new QName("http://www.servicios-firma.es/almacenar/binding",
                      "BorrarInterface");
    private CombinedSerializer borrarInterfaceRequestSerializer;
    private static final QName borrarInterfaceResponseQName =
            new QName("http://www.servicios-firma.es/almacenar/binding",
                      "BorrarInterfaceResponse");
    private static final QName borrarInterfaceResponseTypeQName =
            new QName("http://www.servicios-firma.es/almacenar/binding",
                      "BorrarInterfaceResponse");
    private CombinedSerializer borrarInterfaceResponseSerializer;
    /**
     * Names for GetCadenasAFirmar (opcode 8), the multi-id request with ten fields whose reply
     * yields a String array.
     */
    private static final QName getCadenasAFirmarRequestQName =
            new QName("http://www.servicios-firma.es/almacenar/binding",
                      "GetCadenasAFirmar");
    private static final QName getCadenasAFirmarTypeQName =
            new QName("http://www.servicios-firma.es/almacenar/binding",
                      "GetCadenasAFirmar");
    private CombinedSerializer getCadenasAFirmarRequestSerializer;
    private static final QName getCadenasAFirmarResponseQName =
            new QName("http://www.servicios-firma.es/almacenar/binding",
                      "GetCadenasAFirmarResponse");
    private static final QName getCadenasAFirmarResponseTypeQName =
            new QName("http://www.servicios-firma.es/almacenar/binding",
                      "GetCadenasAFirmarResponse");
    private CombinedSerializer getCadenasAFirmarResponseSerializer;
    /**
     * Names for ComponerFirmasYAlmacenar (opcode 9). The request pairs an ids array with a
     * hashsFirmados array, and the reply's idsDocsFirmados array becomes the method's return
     * value.
     */
    private static final QName componerFirmasYAlmacenarRequestQName =
            new QName("http://www.servicios-firma.es/almacenar/binding",
                      "ComponerFirmasYAlmacenar");
    private static final QName componerFirmasYAlmacenarTypeQName =
            new QName("http://www.servicios-firma.es/almacenar/binding",
                      "ComponerFirmasYAlmacenar");
    private CombinedSerializer componerFirmasYAlmacenarRequestSerializer;
    private static final QName componerFirmasYAlmacenarResponseQName =
            new QName("http://www.servicios-firma.es/almacenar/binding",
                      "ComponerFirmasYAlmacenarResponse");
    private static final QName componerFirmasYAlmacenarResponseTypeQName =
            new QName("http://www.servicios-firma.es/almacenar/binding",
                      "ComponerFirmasYAlmacenarResponse");
    private CombinedSerializer componerFirmasYAlmacenarResponseSerializer;
    /**
     * Names for GetCadenaAFirmar (opcode 10), the single-id counterpart of GetCadenasAFirmar; it
     * still sends an idsAFirmar array and returns one string.
     */
    private static final QName getCadenaAFirmarRequestQName =
            new QName("http://www.servicios-firma.es/almacenar/binding",
                      "GetCadenaAFirmar");
    private static final QName getCadenaAFirmarTypeQName =
            new QName("http://www.servicios-firma.es/almacenar/binding",
                      "GetCadenaAFirmar");
    private CombinedSerializer getCadenaAFirmarRequestSerializer;
    private static final QName getCadenaAFirmarResponseQName =
            new QName("http://www.servicios-firma.es/almacenar/binding",
                      "GetCadenaAFirmarResponse");
    private static final QName getCadenaAFirmarResponseTypeQName =
            new QName("http://www.servicios-firma.es/almacenar/binding",
                      "GetCadenaAFirmarResponse");
    private CombinedSerializer getCadenaAFirmarResponseSerializer;
    /**
     * Names for GetCadenasAFirmarAlg (opcode 11), identical in shape to GetCadenasAFirmar plus an
     * algoritmo field.
     */
    private static final QName getCadenasAFirmarAlgRequestQName =
            new QName("http://www.servicios-firma.es/almacenar/binding",
                      "GetCadenasAFirmarAlg");
    private static final QName getCadenasAFirmarAlgTypeQName =
            new QName("http://www.servicios-firma.es/almacenar/binding",
                      "GetCadenasAFirmarAlg");
    private CombinedSerializer getCadenasAFirmarAlgRequestSerializer;
    private static final QName getCadenasAFirmarAlgResponseQName =
            new QName("http://www.servicios-firma.es/almacenar/binding",
                      "GetCadenasAFirmarAlgResponse");
    private static final QName getCadenasAFirmarAlgResponseTypeQName =
            new QName("http://www.servicios-firma.es/almacenar/binding",
                      "GetCadenasAFirmarAlgResponse");
    private CombinedSerializer getCadenasAFirmarAlgResponseSerializer;
    /**
     * Names for AlmacenarFirmaCorrectaValidaUltima (opcode 12). Its request and reply carry the
     * same fields as AlmacenarFirma but travel under their own element, type and struct classes.
     */
    private static final QName almacenarFirmaCorrectaValidaUltimaRequestQName =
            new QName("http://www.servicios-firma.es/almacenar/binding",
                      "AlmacenarFirmaCorrectaValidaUltima");
    private static final QName almacenarFirmaCorrectaValidaUltimaTypeQName =
            new QName("http://www.servicios-firma.es/almacenar/binding",
                      "AlmacenarFirmaCorrectaValidaUltima");
    private CombinedSerializer almacenarFirmaCorrectaValidaUltimaRequestSerializer;
    private static final QName almacenarFirmaCorrectaValidaUltimaResponseQName =
            new QName("http://www.servicios-firma.es/almacenar/binding",
                      "AlmacenarFirmaCorrectaValidaUltimaResponse");
    private static final QName almacenarFirmaCorrectaValidaUltimaResponseTypeQName =
            new QName("http://www.servicios-firma.es/almacenar/binding",
                      "AlmacenarFirmaCorrectaValidaUltimaResponse");
    private CombinedSerializer almacenarFirmaCorrectaValidaUltimaResponseSerializer;
    /**
     * Names for BorrarInterfaceMotivo (opcode 13), which is BorrarInterface with an extra motivo
     * string.
     */
    private static final QName borrarInterfaceMotivoRequestQName =
            new QName("http://www.servicios-firma.es/almacenar/binding",
                      "BorrarInterfaceMotivo");
    private static final QName borrarInterfaceMotivoTypeQName =
            new QName("http://www.servicios-firma.es/almacenar/binding",
                      "BorrarInterfaceMotivo");
    private CombinedSerializer borrarInterfaceMotivoRequestSerializer;
    private static final QName borrarInterfaceMotivoResponseQName =
            new QName("http://www.servicios-firma.es/almacenar/binding",
                      "BorrarInterfaceMotivoResponse");
    private static final QName borrarInterfaceMotivoResponseTypeQName =
            new QName("http://www.servicios-firma.es/almacenar/binding",
                      "BorrarInterfaceMotivoResponse");
    private CombinedSerializer borrarInterfaceMotivoResponseSerializer;
    /**
     * Names for AlmacenarFirmaPooleadaLoc (opcode 14), the array variant whose reply provides
     * JustificanteServicioLoc values rather than JustificanteServicio.
     */
    private static final QName almacenarFirmaPooleadaLocRequestQName =
            new QName("http://www.servicios-firma.es/almacenar/binding",
                      "AlmacenarFirmaPooleadaLoc");
    private static final QName almacenarFirmaPooleadaLocTypeQName =
            new QName("http://www.servicios-firma.es/almacenar/binding",
                      "AlmacenarFirmaPooleadaLoc");
    private CombinedSerializer almacenarFirmaPooleadaLocRequestSerializer;
    private static final QName almacenarFirmaPooleadaLocResponseQName =
            new QName("http://www.servicios-firma.es/almacenar/binding",
                      "AlmacenarFirmaPooleadaLocResponse");
    private static final QName almacenarFirmaPooleadaLocResponseTypeQName =
            new QName("http://www.servicios-firma.es/almacenar/binding",
                      "AlmacenarFirmaPooleadaLocResponse");
    private CombinedSerializer almacenarFirmaPooleadaLocResponseSerializer;
    /**
     * Request-only names for the one-way comprobarCaducidadSellos, which sends just a firmante.
     */
    private static final QName comprobarCaducidadSellosRequestQName =
            new QName("http://www.servicios-firma.es/almacenar/binding",
                      "comprobarCaducidadSellos");
    private static final QName comprobarCaducidadSellosTypeQName =
            new QName("http://www.servicios-firma.es/almacenar/binding",
                      "comprobarCaducidadSellos");
    private CombinedSerializer comprobarCaducidadSellosRequestSerializer;
    /**
     * Names for AlmacenarFirma (opcode 16); its reply struct supplies ID, resultado and a single
     * JustificanteServicio.
     */
    private static final QName almacenarFirmaRequestQName =
            new QName("http://www.servicios-firma.es/almacenar/binding",
                      "AlmacenarFirma");
    private static final QName almacenarFirmaTypeQName =
            new QName("http://www.servicios-firma.es/almacenar/binding",
                      "AlmacenarFirma");
    private CombinedSerializer almacenarFirmaRequestSerializer;
    private static final QName almacenarFirmaResponseQName =
            new QName("http://www.servicios-firma.es/almacenar/binding",
                      "AlmacenarFirmaResponse");
    private static final QName almacenarFirmaResponseTypeQName =
            new QName("http://www.servicios-firma.es/almacenar/binding",
                      "AlmacenarFirmaResponse");
    private CombinedSerializer almacenarFirmaResponseSerializer;
    /**
     * Names for AlmacenarDocumento (opcode 17). Its request lacks the validarSoloIntegridad and
     * archivarDocumento flags sent by the AlmacenarFirma family, and its reply supplies only ID
     * and resultado.
     */
    private static final QName almacenarDocumentoRequestQName =
            new QName("http://www.servicios-firma.es/almacenar/binding",
                      "AlmacenarDocumento");
    private static final QName almacenarDocumentoTypeQName =
            new QName("http://www.servicios-firma.es/almacenar/binding",
                      "AlmacenarDocumento");
    private CombinedSerializer almacenarDocumentoRequestSerializer;
    private static final QName almacenarDocumentoResponseQName =
            new QName("http://www.servicios-firma.es/almacenar/binding",
                      "AlmacenarDocumentoResponse");
    private static final QName almacenarDocumentoResponseTypeQName =
            new QName("http://www.servicios-firma.es/almacenar/binding",
                      "AlmacenarDocumentoResponse");
    private CombinedSerializer almacenarDocumentoResponseSerializer;
    /**
     * Names for GetCadenaAFirmarAlg (opcode 18), which is GetCadenaAFirmar with an algoritmo
     * field.
     */
    private static final QName getCadenaAFirmarAlgRequestQName =
            new QName("http://www.servicios-firma.es/almacenar/binding",
                      "GetCadenaAFirmarAlg");
    private static final QName getCadenaAFirmarAlgTypeQName =
            new QName("http://www.servicios-firma.es/almacenar/binding",
                      "GetCadenaAFirmarAlg");
    private CombinedSerializer getCadenaAFirmarAlgRequestSerializer;
    private static final QName getCadenaAFirmarAlgResponseQName =
            new QName("http://www.servicios-firma.es/almacenar/binding",
                      "GetCadenaAFirmarAlgResponse");
    private static final QName getCadenaAFirmarAlgResponseTypeQName =
            new QName("http://www.servicios-firma.es/almacenar/binding",
                      "GetCadenaAFirmarAlgResponse");
    private CombinedSerializer getCadenaAFirmarAlgResponseSerializer;
    /**
     * Names for ComponerFirmaYAlmacenar (opcode 19), the single-id counterpart of
     * ComponerFirmasYAlmacenar, returning one idDocFirmado string.
     */
    private static final QName componerFirmaYAlmacenarRequestQName =
            new QName("http://www.servicios-firma.es/almacenar/binding",
                      "ComponerFirmaYAlmacenar");
    private static final QName componerFirmaYAlmacenarTypeQName =
            new QName("http://www.servicios-firma.es/almacenar/binding",
                      "ComponerFirmaYAlmacenar");
    private CombinedSerializer componerFirmaYAlmacenarRequestSerializer;
    private static final QName componerFirmaYAlmacenarResponseQName =
            new QName("http://www.servicios-firma.es/almacenar/binding",
                      "ComponerFirmaYAlmacenarResponse");
    private static final QName componerFirmaYAlmacenarResponseTypeQName =
            new QName("http://www.servicios-firma.es/almacenar/binding",
                      "ComponerFirmaYAlmacenarResponse");
    private CombinedSerializer componerFirmaYAlmacenarResponseSerializer;
    /**
     * Request-only names for the one-way reselladoSistema, whose struct carries two Calendar
     * values that the request serializer must encode.
     */
    private static final QName reselladoSistemaRequestQName =
            new QName("http://www.servicios-firma.es/almacenar/binding",
                      "reselladoSistema");
    private static final QName reselladoSistemaTypeQName =
            new QName("http://www.servicios-firma.es/almacenar/binding",
                      "reselladoSistema");
    private CombinedSerializer reselladoSistemaRequestSerializer;
    /**
     * Names for AlmacenarFirmaLoc (opcode 21), whose reply provides a JustificanteServicioLoc
     * rather than the JustificanteServicio of AlmacenarFirma.
     */
    private static final QName almacenarFirmaLocRequestQName =
            new QName("http://www.servicios-firma.es/almacenar/binding",
                      "AlmacenarFirmaLoc");
    private static final QName almacenarFirmaLocTypeQName =
            new QName("http://www.servicios-firma.es/almacenar/binding",
                      "AlmacenarFirmaLoc");
    private CombinedSerializer almacenarFirmaLocRequestSerializer;
    private static final QName almacenarFirmaLocResponseQName =
            new QName("http://www.servicios-firma.es/almacenar/binding",
                      "AlmacenarFirmaLocResponse");
    private static final QName almacenarFirmaLocResponseTypeQName =
            new QName("http://www.servicios-firma.es/almacenar/binding",
                      "AlmacenarFirmaLocResponse");
    private CombinedSerializer almacenarFirmaLocResponseSerializer;
    /**
     * Names for AlmacenarFirmaCorrecta (opcode 22), the same field set as AlmacenarFirma under its
     * own element and type names.
     */
    private static final QName almacenarFirmaCorrectaRequestQName =
            new QName("http://www.servicios-firma.es/almacenar/binding",
                      "AlmacenarFirmaCorrecta");
    private static final QName almacenarFirmaCorrectaTypeQName =
            new QName("http://www.servicios-firma.es/almacenar/binding",
                      "AlmacenarFirmaCorrecta");
    private CombinedSerializer almacenarFirmaCorrectaRequestSerializer;
    private static final QName almacenarFirmaCorrectaResponseQName =
            new QName("http://www.servicios-firma.es/almacenar/binding",
                      "AlmacenarFirmaCorrectaResponse");
    private static final QName almacenarFirmaCorrectaResponseTypeQName =
            new QName("http://www.servicios-firma.es/almacenar/binding",
                      "AlmacenarFirmaCorrectaResponse");
    private CombinedSerializer almacenarFirmaCorrectaResponseSerializer;
    /**
     * Names for AlmacenarFirmaPooleada (opcode 23), the array operation returning
     * JustificanteServicio[].
     */
    private static final QName almacenarFirmaPooleadaRequestQName =
            new QName("http://www.servicios-firma.es/almacenar/binding",
                      "AlmacenarFirmaPooleada");
    private static final QName almacenarFirmaPooleadaTypeQName =
            new QName("http://www.servicios-firma.es/almacenar/binding",
                      "AlmacenarFirmaPooleada");
    private CombinedSerializer almacenarFirmaPooleadaRequestSerializer;
    private static final QName almacenarFirmaPooleadaResponseQName =
            new QName("http://www.servicios-firma.es/almacenar/binding",
                      "AlmacenarFirmaPooleadaResponse");
    private static final QName almacenarFirmaPooleadaResponseTypeQName =
            new QName("http://www.servicios-firma.es/almacenar/binding",
                      "AlmacenarFirmaPooleadaResponse");
    private CombinedSerializer almacenarFirmaPooleadaResponseSerializer;

    /**
     * The handler chain is handed to StubBase and reused: every operation passes _handlerChain to
     * _start, so the same chain sees every request this stub sends.
     */
    public AlmacenarPort_Stub(HandlerChain handlerChain) {
        super(handlerChain);
        // Default endpoint. Each operation reads ENDPOINT_ADDRESS_PROPERTY at call time, so a
        // later _setProperty with the same key redirects all subsequent calls without rebuilding
        // the stub.
        _setProperty(ENDPOINT_ADDRESS_PROPERTY, "http://stub-host.example:7777/service/almacenar");
    }

    /**
     * Request/response operation that returns its result only through the resultado holder. Its
     * sequence is shared by every two-way method below. It checks holders, starts a sender state
     * through the handler chain, tags it with the opcode, fills the request struct, and attaches
     * it with its serializer as the body. Then it sets the SOAPAction, sends, unwraps the reply
     * body and copies fields out. Here the reply struct's resultado ends up in resultado.value and
     * the method returns normally.
     */
    @Override
    public void recuperarInterface(java.lang.String id, Firmante firmante,
                                   TresultadoHolder resultado,
                                   boolean repositorio) throws RemoteException {
        // Holders are checked before the try block. A null holder raises IllegalArgumentException
        // directly, no request is started, and the exception escapes the RemoteException
        // translation below.
        if (resultado == null) {
            throw new IllegalArgumentException("resultado cannot be null");
        }
        try {
            // A fresh StreamingSenderState per call holds both the outgoing request and, after
            // _send, the incoming response; nothing from one call's message carries into the next.
            final StreamingSenderState _state = _start(_handlerChain);
            final InternalSOAPMessage _request = _state.getRequest();
            // Must be set before _send. While the reply is read, _readFirstBodyElement takes this
            // code from the request to decide how to deserialize the body; here 0 selects
            // deserializeRecuperarInterface.
            _request.setOperationCode(RECUPERAR_INTERFACE_OPCODE);
            // The struct is the unit the request serializer writes. Its three setters take the
            // method's non-holder arguments; the holder itself is never sent.
            final AlmacenarPort_RecuperarInterface_RequestStruct recuperarInterfaceRequest =
                new AlmacenarPort_RecuperarInterface_RequestStruct();
            recuperarInterfaceRequest.setId(id);
            recuperarInterfaceRequest.setFirmante(firmante);
            recuperarInterfaceRequest.setRepositorio(repositorio);

            // The body block is named with the request QName, which becomes the element written
            // inside the SOAP body, and carries the struct as its value.
            SOAPBlockInfo _bodyBlock =
                new SOAPBlockInfo(recuperarInterfaceRequestQName);
            _bodyBlock.setValue(recuperarInterfaceRequest);
            // Pairs the value with the serializer fetched in _initialize; if _initialize has not
            // run, this field is still null when it is attached here.
            _bodyBlock.setSerializer(recuperarInterfaceRequestSerializer);
            _request.setBody(_bodyBlock);
            // The http.soap.action property supplies the SOAPAction sent with the HTTP request.
            // Its string is set per operation and sent as written, independent of the body element
            // name.
            _state.getMessageContext().setProperty("http.soap.action",
                                                   "capeconnect:borrarS:AlmacenarPort#RecuperarInterface");
            // Blocking request/response send; the endpoint is cast to String because _getProperty
            // returns Object.
            _send((String)_getProperty(ENDPOINT_ADDRESS_PROPERTY), _state);
            final AlmacenarPort_RecuperarInterface_ResponseStruct recuperarInterfaceResponse;
            // After _send the response body holds whatever deserializeRecuperarInterface stored:
            // either the struct itself or a SOAPDeserializationState that leads to it.
            Object _responseObj = _state.getResponse().getBody().getValue();
            // SOAP encoding can leave the deserialized value wrapped in a
            // SOAPDeserializationState; getInstance yields the finished object, otherwise the
            // value is already the struct. If the body value were null, the cast would succeed and
            // the getter call below would throw NullPointerException, which the catch rethrows
            // unchanged.
            if (_responseObj instanceof SOAPDeserializationState) {
                recuperarInterfaceResponse =
                        (AlmacenarPort_RecuperarInterface_ResponseStruct)((SOAPDeserializationState)_responseObj).getInstance();
            } else {
                recuperarInterfaceResponse =
                        (AlmacenarPort_RecuperarInterface_ResponseStruct)_responseObj;
            }

            // Written only after the reply has been unwrapped, so on any failure before this point
            // the caller's holder keeps its previous value.
            resultado.value =
                    recuperarInterfaceResponse.getResultado();
            return;
        } catch (RemoteException e) {
            // Rethrown unchanged; catching it first keeps the general Exception branch from
            // wrapping a RemoteException inside another.
            throw e;
        } catch (JAXRPCException e) {
            // JAXRPCException is a RuntimeException, so this clause must come before the Exception
            // clause. Otherwise the instanceof test there would rethrow it unwrapped instead of
            // converting it to a RemoteException with the same message and cause.
            throw new RemoteException(e.getMessage(), e);
        } catch (Exception e) {
            // Any other runtime exception, such as a ClassCastException from an unexpected reply
            // type, propagates as is. Checked exceptions from the stub machinery become
            // RemoteException, so the method keeps its declared throws clause.
            if (e instanceof RuntimeException) {
                throw (RuntimeException)e;
            } else {
                throw new RemoteException(e.getMessage(), e);
            }
        }
    }

    /**
     * Two-way operation that sends a document with its raw firma bytes and returns values three
     * ways: ID through the StringHolder, resultado through the TresultadoHolder, and a
     * JustificanteServicioLoc as the return value. Unlike almacenarFirmaLoc it takes no
     * repositorio argument, so its request struct is filled with six fields instead of six plus
     * repositorio.
     */
    @Override
    public JustificanteServicioLoc almacenarFirmaExplicitaLoc(Documento documento, byte[] firma,
                                                              Otrosdatos otrosdatos,
                                                              Firmante firmante,
                                                              boolean validarSoloIntegridad,
                                                              boolean archivarDocumento,
                                                              javax.xml.rpc.holders.StringHolder ID,
                                                              TresultadoHolder resultado) throws RemoteException {
        // Both holders must be non-null because both are written after the reply arrives. Each is
        // checked separately so the message names the missing one, and ID is checked first.
        if (ID == null) {
            throw new IllegalArgumentException("ID cannot be null");
        }
        if (resultado == null) {
            throw new IllegalArgumentException("resultado cannot be null");
        }
        try {
            final StreamingSenderState _state = _start(_handlerChain);
            final InternalSOAPMessage _request = _state.getRequest();
            // Opcode 1 routes the reply to deserializeAlmacenarFirmaExplicitaLoc.
            _request.setOperationCode(ALMACENAR_FIRMA_EXPLICITA_LOC_OPCODE);
            final AlmacenarPort_AlmacenarFirmaExplicitaLoc_RequestStruct almacenarFirmaExplicitaLocRequest =
                new AlmacenarPort_AlmacenarFirmaExplicitaLoc_RequestStruct();
            almacenarFirmaExplicitaLocRequest.setDocumento(documento);
            almacenarFirmaExplicitaLocRequest.setFirma(firma);
            almacenarFirmaExplicitaLocRequest.setOtrosdatos(otrosdatos);
            almacenarFirmaExplicitaLocRequest.setFirmante(firmante);
            almacenarFirmaExplicitaLocRequest.setValidarSoloIntegridad(validarSoloIntegridad);
            almacenarFirmaExplicitaLocRequest.setArchivarDocumento(archivarDocumento);

            SOAPBlockInfo _bodyBlock =
                new SOAPBlockInfo(almacenarFirmaExplicitaLocRequestQName);
            _bodyBlock.setValue(almacenarFirmaExplicitaLocRequest);
            _bodyBlock.setSerializer(almacenarFirmaExplicitaLocRequestSerializer);
            _request.setBody(_bodyBlock);
            // SOAPAction for this call; each operation sets its own value on the message context
            // before _send.
            _state.getMessageContext().setProperty("http.soap.action",
                                                   "capeconnect:almacenarS:AlmacenarPort#AlmacenarFirmaExplicitaLoc");
            _send((String)_getProperty(ENDPOINT_ADDRESS_PROPERTY), _state);
            final AlmacenarPort_AlmacenarFirmaExplicitaLoc_ResponseStruct almacenarFirmaExplicitaLocResponse;
            Object _responseObj = _state.getResponse().getBody().getValue();
            if (_responseObj instanceof SOAPDeserializationState) {
                almacenarFirmaExplicitaLocResponse =
                        (AlmacenarPort_AlmacenarFirmaExplicitaLoc_ResponseStruct)((SOAPDeserializationState)_responseObj).getInstance();
            } else {
                almacenarFirmaExplicitaLocResponse =
                        (AlmacenarPort_AlmacenarFirmaExplicitaLoc_ResponseStruct)_responseObj;
            }

            // ID is copied before resultado, and both before the return. A caller reading the
            // holders after a normal return sees values from the same reply struct as the returned
            // justificante.
            ID.value =
                    almacenarFirmaExplicitaLocResponse.getID();
            resultado.value =
                    almacenarFirmaExplicitaLocResponse.getResultado();
            // The return value comes from getJustificanteLoc, the Loc form of the justificante,
            // not getJustificante.
            return almacenarFirmaExplicitaLocResponse.getJustificanteLoc();
        } catch (RemoteException e) {
            throw e;
        } catch (JAXRPCException e) {
            throw new RemoteException(e.getMessage(), e);
        } catch (Exception e) {
            if (e instanceof RuntimeException) {
                throw (RuntimeException)e;
            } else {
                throw new RemoteException(e.getMessage(), e);
            }
        }
    }

    /**
     * One-way call carrying only a firmante. There are no holders to check and no reply to read,
     * so the method returns as soon as _sendOneWay completes; exceptions are translated the same
     * way as in the two-way methods.
     */
    @Override
    public void completarDocumentos(Firmante firmante) throws RemoteException {
        try {
            final StreamingSenderState _state = _start(_handlerChain);
            final InternalSOAPMessage _request = _state.getRequest();
            // Opcode 2 is still recorded even though no reply is read. _readFirstBodyElement has
            // no case for it and would throw SenderException with the text "2" if a reply body
            // were ever routed there.
            _request.setOperationCode(COMPLETAR_DOCUMENTOS_OPCODE);
            final AlmacenarPort_completarDocumentos_RequestStruct completarDocumentosRequest =
                new AlmacenarPort_completarDocumentos_RequestStruct();
            completarDocumentosRequest.setFirmante(firmante);

            SOAPBlockInfo _bodyBlock =
                new SOAPBlockInfo(completarDocumentosRequestQName);
            _bodyBlock.setValue(completarDocumentosRequest);
            _bodyBlock.setSerializer(completarDocumentosRequestSerializer);
            _request.setBody(_bodyBlock);
            _state.getMessageContext().setProperty("http.soap.action",
                                                   "capeconnect:almacenarS:AlmacenarPort#completarDocumentos");
            // _sendOneWay replaces _send, so this method never consults the state's response and
            // no response serializer is needed for this operation.
            _sendOneWay((String)_getProperty(ENDPOINT_ADDRESS_PROPERTY),
                        _state);
            return;
        } catch (RemoteException e) {
            throw e;
        } catch (JAXRPCException e) {
            throw new RemoteException(e.getMessage(), e);
        } catch (Exception e) {
            if (e instanceof RuntimeException) {
                throw (RuntimeException)e;
            } else {
                throw new RemoteException(e.getMessage(), e);
            }
        }
    }

    /**
     * Array form of almacenarFirmaCorrecta. It sends Documento[] and Otrosdatos[] under one
     * firmante and one set of flags, then fills IdsHolder and TresultadosHolder and returns a
     * JustificanteServicio array from the same reply. The arrays pass into the struct as given;
     * this code makes no length or null check on them.
     */
    @Override
    public JustificanteServicio[] almacenarFirmaCorrectaPooleada(Documento[] documento,
                                                                 Otrosdatos[] otrosdatos,
                                                                 Firmante firmante,
                                                                 boolean validarSoloIntegridad,
                                                                 boolean archivarDocumento,
                                                                 IdsHolder ID,
                                                                 TresultadosHolder resultado,
                                                                 boolean repositorio) throws RemoteException {
        if (ID == null) {
            throw new IllegalArgumentException("ID cannot be null");
        }
        if (resultado == null) {
            throw new IllegalArgumentException("resultado cannot be null");
        }
        try {
            final StreamingSenderState _state = _start(_handlerChain);
            final InternalSOAPMessage _request = _state.getRequest();
            // Opcode 3 selects deserializeAlmacenarFirmaCorrectaPooleada.
            _request.setOperationCode(ALMACENAR_FIRMA_CORRECTA_POOLEADA_OPCODE);
            final AlmacenarPort_AlmacenarFirmaCorrectaPooleada_RequestStruct almacenarFirmaCorrectaPooleadaRequest =
                new AlmacenarPort_AlmacenarFirmaCorrectaPooleada_RequestStruct();
            almacenarFirmaCorrectaPooleadaRequest.setDocumento(documento);
            almacenarFirmaCorrectaPooleadaRequest.setOtrosdatos(otrosdatos);
            almacenarFirmaCorrectaPooleadaRequest.setFirmante(firmante);
            almacenarFirmaCorrectaPooleadaRequest.setValidarSoloIntegridad(validarSoloIntegridad);
            almacenarFirmaCorrectaPooleadaRequest.setArchivarDocumento(archivarDocumento);
            almacenarFirmaCorrectaPooleadaRequest.setRepositorio(repositorio);

            SOAPBlockInfo _bodyBlock =
                new SOAPBlockInfo(almacenarFirmaCorrectaPooleadaRequestQName);
            _bodyBlock.setValue(almacenarFirmaCorrectaPooleadaRequest);
            _bodyBlock.setSerializer(almacenarFirmaCorrectaPooleadaRequestSerializer);
            _request.setBody(_bodyBlock);
            _state.getMessageContext().setProperty("http.soap.action",
                                                   "capeconnect:almacenarS:AlmacenarPort#AlmacenarFirmaCorrectaPooleada");
            _send((String)_getProperty(ENDPOINT_ADDRESS_PROPERTY), _state);
            final AlmacenarPort_AlmacenarFirmaCorrectaPooleada_ResponseStruct almacenarFirmaCorrectaPooleadaResponse;
            Object _responseObj = _state.getResponse().getBody().getValue();
            if (_responseObj instanceof SOAPDeserializationState) {
                almacenarFirmaCorrectaPooleadaResponse =
                        (AlmacenarPort_AlmacenarFirmaCorrectaPooleada_ResponseStruct)((SOAPDeserializationState)_responseObj).getInstance();
            } else {
                almacenarFirmaCorrectaPooleadaResponse =
                        (AlmacenarPort_AlmacenarFirmaCorrectaPooleada_ResponseStruct)_responseObj;
            }

            // The holders are assigned directly from the reply's getters; this code does not
            // compare the lengths of the ID array, the resultado array and the returned
            // justificante array.
            ID.value =
                    almacenarFirmaCorrectaPooleadaResponse.getID();
            resultado.value =
                    almacenarFirmaCorrectaPooleadaResponse.getResultado();
            return almacenarFirmaCorrectaPooleadaResponse.getJustificante();
        } catch (RemoteException e) {
            throw e;
        } catch (JAXRPCException e) {
            throw new RemoteException(e.getMessage(), e);
        } catch (Exception e) {
            if (e instanceof RuntimeException) {
                throw (RuntimeException)e;
            } else {
                throw new RemoteException(e.getMessage(), e);
            }
        }
    }

    /**
     * Two-way call without holders: it sends firmante, id and uuidAplic and returns the reply
     * struct's respuesta string, so nothing needs checking before the try.
     */
    @Override
    public java.lang.String establecerUUIDAplic(Firmante firmante,
                                                java.lang.String id,
                                                java.lang.String uuidAplic) throws RemoteException {
        try {
            final StreamingSenderState _state = _start(_handlerChain);
            final InternalSOAPMessage _request = _state.getRequest();
            // Opcode 4 routes the reply to deserializeEstablecerUUIDAplic.
            _request.setOperationCode(ESTABLECER_UUID_APLIC_OPCODE);
            final AlmacenarPort_establecerUUIDAplic_RequestStruct establecerUUIDAplicRequest =
                new AlmacenarPort_establecerUUIDAplic_RequestStruct();
            establecerUUIDAplicRequest.setFirmante(firmante);
            establecerUUIDAplicRequest.setId(id);
            establecerUUIDAplicRequest.setUuidAplic(uuidAplic);

            SOAPBlockInfo _bodyBlock =
                new SOAPBlockInfo(establecerUUIDAplicRequestQName);
            _bodyBlock.setValue(establecerUUIDAplicRequest);
            _bodyBlock.setSerializer(establecerUUIDAplicRequestSerializer);
            _request.setBody(_bodyBlock);
            _state.getMessageContext().setProperty("http.soap.action",
                                                   "capeconnect:almacenarS:AlmacenarPort#establecerUUIDAplic");
            _send((String)_getProperty(ENDPOINT_ADDRESS_PROPERTY), _state);
            final AlmacenarPort_establecerUUIDAplic_ResponseStruct establecerUUIDAplicResponse;
            Object _responseObj = _state.getResponse().getBody().getValue();
            if (_responseObj instanceof SOAPDeserializationState) {
                establecerUUIDAplicResponse =
                        (AlmacenarPort_establecerUUIDAplic_ResponseStruct)((SOAPDeserializationState)_responseObj).getInstance();
            } else {
                establecerUUIDAplicResponse =
                        (AlmacenarPort_establecerUUIDAplic_ResponseStruct)_responseObj;
            }

            // The only output of this operation comes from getRespuesta on the unwrapped struct.
            return establecerUUIDAplicResponse.getRespuesta();
        } catch (RemoteException e) {
            throw e;
        } catch (JAXRPCException e) {
            throw new RemoteException(e.getMessage(), e);
        } catch (Exception e) {
            if (e instanceof RuntimeException) {
                throw (RuntimeException)e;
            } else {
                throw new RemoteException(e.getMessage(), e);
            }
        }
    }

    /**
     * Two-way call that sends a uuid, two byte arrays (pdf and pdfA) and the hash, maquina and
     * error strings, and returns the reply's respuesta string. No argument is validated here, so
     * null arrays or strings are placed in the struct unchanged.
     */
    @Override
    public java.lang.String almacenarPDFTransformado(java.lang.String uuid,
                                                     byte[] pdf, byte[] pdfA,
                                                     java.lang.String hash,
                                                     java.lang.String maquina,
                                                     java.lang.String error) throws RemoteException {
        try {
            final StreamingSenderState _state = _start(_handlerChain);
            final InternalSOAPMessage _request = _state.getRequest();
            // Opcode 5 selects deserializeAlmacenarPDFTransformado.
            _request.setOperationCode(ALMACENAR_PDF_TRANSFORMADO_OPCODE);
            final AlmacenarPort_AlmacenarPDFTransformado_RequestStruct almacenarPDFTransformadoRequest =
                new AlmacenarPort_AlmacenarPDFTransformado_RequestStruct();
            almacenarPDFTransformadoRequest.setUuid(uuid);
            almacenarPDFTransformadoRequest.setPdf(pdf);
            almacenarPDFTransformadoRequest.setPdfA(pdfA);
            almacenarPDFTransformadoRequest.setHash(hash);
            almacenarPDFTransformadoRequest.setMaquina(maquina);
            almacenarPDFTransformadoRequest.setError(error);

            SOAPBlockInfo _bodyBlock =
                new SOAPBlockInfo(almacenarPDFTransformadoRequestQName);
            _bodyBlock.setValue(almacenarPDFTransformadoRequest);
            _bodyBlock.setSerializer(almacenarPDFTransformadoRequestSerializer);
            _request.setBody(_bodyBlock);
            _state.getMessageContext().setProperty("http.soap.action",
                                                   "capeconnect:almacenarS:AlmacenarPort#AlmacenarPDFTransformado");
            _send((String)_getProperty(ENDPOINT_ADDRESS_PROPERTY), _state);
            final AlmacenarPort_AlmacenarPDFTransformado_ResponseStruct almacenarPDFTransformadoResponse;
            Object _responseObj = _state.getResponse().getBody().getValue();
            if (_responseObj instanceof SOAPDeserializationState) {
                almacenarPDFTransformadoResponse =
                        (AlmacenarPort_AlmacenarPDFTransformado_ResponseStruct)((SOAPDeserializationState)_responseObj).getInstance();
            } else {
                almacenarPDFTransformadoResponse =
                        (AlmacenarPort_AlmacenarPDFTransformado_ResponseStruct)_responseObj;
            }

            // Return value taken from getRespuesta, as in establecerUUIDAplic, but through a
            // different response struct class.
            return almacenarPDFTransformadoResponse.getRespuesta();
        } catch (RemoteException e) {
            throw e;
        } catch (JAXRPCException e) {
            throw new RemoteException(e.getMessage(), e);
        } catch (Exception e) {
            if (e instanceof RuntimeException) {
                throw (RuntimeException)e;
            } else {
                throw new RemoteException(e.getMessage(), e);
            }
        }
    }

    /**
     * Two-way call whose only output is resultado: it sends the si string and firmante, then
     * copies the reply's resultado into the holder and returns void.
     */
    @Override
    public void archivarFirmasSI(java.lang.String si, Firmante firmante,
                                 TresultadoHolder resultado) throws RemoteException {
        if (resultado == null) {
            throw new IllegalArgumentException("resultado cannot be null");
        }
        try {
            final StreamingSenderState _state = _start(_handlerChain);
            final InternalSOAPMessage _request = _state.getRequest();
            // Opcode 6 selects deserializeArchivarFirmasSI.
            _request.setOperationCode(ARCHIVAR_FIRMAS_SI_OPCODE);
            final AlmacenarPort_archivarFirmasSI_RequestStruct archivarFirmasSIRequest =
                new AlmacenarPort_archivarFirmasSI_RequestStruct();
            archivarFirmasSIRequest.setSi(si);
            archivarFirmasSIRequest.setFirmante(firmante);

            SOAPBlockInfo _bodyBlock =
                new SOAPBlockInfo(archivarFirmasSIRequestQName);
            _bodyBlock.setValue(archivarFirmasSIRequest);
            _bodyBlock.setSerializer(archivarFirmasSIRequestSerializer);
            _request.setBody(_bodyBlock);
            _state.getMessageContext().setProperty("http.soap.action",
                                                   "capeconnect:archivarS:AlmacenarPort#archivarFirmasSI");
            _send((String)_getProperty(ENDPOINT_ADDRESS_PROPERTY), _state);
            final AlmacenarPort_archivarFirmasSI_ResponseStruct archivarFirmasSIResponse;
            Object _responseObj = _state.getResponse().getBody().getValue();
            if (_responseObj instanceof SOAPDeserializationState) {
                archivarFirmasSIResponse =
                        (AlmacenarPort_archivarFirmasSI_ResponseStruct)((SOAPDeserializationState)_responseObj).getInstance();
            } else {
                archivarFirmasSIResponse =
                        (AlmacenarPort_archivarFirmasSI_ResponseStruct)_responseObj;
            }

            // The holder's previous value is overwritten by whatever the reply struct returns,
            // including null.
            resultado.value =
                    archivarFirmasSIResponse.getResultado();
            return;
        } catch (RemoteException e) {
            throw e;
        } catch (JAXRPCException e) {
            throw new RemoteException(e.getMessage(), e);
        } catch (Exception e) {
            if (e instanceof RuntimeException) {
                throw (RuntimeException)e;
            } else {
                throw new RemoteException(e.getMessage(), e);
            }
        }
    }

    /**
     * Same argument list and output as recuperarInterface, but tagged with opcode 7 and sent as a
     * BorrarInterface body, so the server receives a different operation with identical fields.
     */
    @Override
    public void borrarInterface(java.lang.String id, Firmante firmante,
                                TresultadoHolder resultado,
                                boolean repositorio) throws RemoteException {
        if (resultado == null) {
            throw new IllegalArgumentException("resultado cannot be null");
        }
        try {
            final StreamingSenderState _state = _start(_handlerChain);
            final InternalSOAPMessage _request = _state.getRequest();
            // Opcode 7 routes the reply to deserializeBorrarInterface; reusing
            // recuperarInterface's opcode 0 would make this reply be read with the
            // RecuperarInterface response serializer.
            _request.setOperationCode(BORRAR_INTERFACE_OPCODE);
            final AlmacenarPort_BorrarInterface_RequestStruct borrarInterfaceRequest =
                new AlmacenarPort_BorrarInterface_RequestStruct();
            borrarInterfaceRequest.setId(id);
            borrarInterfaceRequest.setFirmante(firmante);
            borrarInterfaceRequest.setRepositorio(repositorio);

            SOAPBlockInfo _bodyBlock =
                new SOAPBlockInfo(borrarInterfaceRequestQName);
            _bodyBlock.setValue(borrarInterfaceRequest);
            _bodyBlock.setSerializer(borrarInterfaceRequestSerializer);
            _request.setBody(_bodyBlock);
            _state.getMessageContext().setProperty("http.soap.action",
                                                   "capeconnect:borrarS:AlmacenarPort#BorrarInterface");
            _send((String)_getProperty(ENDPOINT_ADDRESS_PROPERTY), _state);
            final AlmacenarPort_BorrarInterface_ResponseStruct borrarInterfaceResponse;
            Object _responseObj = _state.getResponse().getBody().getValue();
            if (_responseObj instanceof SOAPDeserializationState) {
                borrarInterfaceResponse =
                        (AlmacenarPort_BorrarInterface_ResponseStruct)((SOAPDeserializationState)_responseObj).getInstance();
            } else {
                borrarInterfaceResponse =
                        (AlmacenarPort_BorrarInterface_ResponseStruct)_responseObj;
            }

            // resultado comes from AlmacenarPort_BorrarInterface_ResponseStruct; a reply of
            // another struct type would already have failed at the cast above with
            // ClassCastException.
            resultado.value =
                    borrarInterfaceResponse.getResultado();
            return;
        } catch (RemoteException e) {
            throw e;
        } catch (JAXRPCException e) {
            throw new RemoteException(e.getMessage(), e);
        } catch (Exception e) {
            if (e instanceof RuntimeException) {
                throw (RuntimeException)e;
            } else {
                throw new RemoteException(e.getMessage(), e);
            }
        }
    }

    /**
     * Two-way call with ten request fields and no holders. Firmante, the ids and idsAFirmar
     * arrays, the firmaEnSerie flag and six strings go into one struct, and the reply's
     * cadenasAFirmar array is returned as is.
     */
    @Override
    public java.lang.String[] getCadenasAFirmar(Firmante firmante,
                                                java.lang.String[] ids,
                                                java.lang.String papelFirmante,
                                                java.lang.String lugar,
                                                java.lang.String acuerdo,
                                                java.lang.String certUsuario,
                                                java.lang.String[] idsAFirmar,
                                                boolean firmaEnSerie,
                                                java.lang.String posicion,
                                                java.lang.String estandarYVersionFirma) throws RemoteException {
        try {
            final StreamingSenderState _state = _start(_handlerChain);
            final InternalSOAPMessage _request = _state.getRequest();
            // Opcode 8 selects deserializeGetCadenasAFirmar.
            _request.setOperationCode(GET_CADENAS_A_FIRMAR_OPCODE);
            final AlmacenarPort_GetCadenasAFirmar_RequestStruct getCadenasAFirmarRequest =
                new AlmacenarPort_GetCadenasAFirmar_RequestStruct();
            getCadenasAFirmarRequest.setFirmante(firmante);
            getCadenasAFirmarRequest.setIds(ids);
            getCadenasAFirmarRequest.setPapelFirmante(papelFirmante);
            getCadenasAFirmarRequest.setLugar(lugar);
            getCadenasAFirmarRequest.setAcuerdo(acuerdo);
            getCadenasAFirmarRequest.setCertUsuario(certUsuario);
            // idsAFirmar is a second array, separate from ids; both are forwarded without being
            // compared.
            getCadenasAFirmarRequest.setIdsAFirmar(idsAFirmar);
            getCadenasAFirmarRequest.setFirmaEnSerie(firmaEnSerie);
            getCadenasAFirmarRequest.setPosicion(posicion);
            getCadenasAFirmarRequest.setEstandarYVersionFirma(estandarYVersionFirma);

            SOAPBlockInfo _bodyBlock =
                new SOAPBlockInfo(getCadenasAFirmarRequestQName);
            _bodyBlock.setValue(getCadenasAFirmarRequest);
            _bodyBlock.setSerializer(getCadenasAFirmarRequestSerializer);
            _request.setBody(_bodyBlock);
            _state.getMessageContext().setProperty("http.soap.action",
                                                   "capeconnect:almacenarS:AlmacenarPort#GetCadenasAFirmar");
            _send((String)_getProperty(ENDPOINT_ADDRESS_PROPERTY), _state);
            final AlmacenarPort_GetCadenasAFirmar_ResponseStruct getCadenasAFirmarResponse;
            Object _responseObj = _state.getResponse().getBody().getValue();
            if (_responseObj instanceof SOAPDeserializationState) {
                getCadenasAFirmarResponse =
                        (AlmacenarPort_GetCadenasAFirmar_ResponseStruct)((SOAPDeserializationState)_responseObj).getInstance();
            } else {
                getCadenasAFirmarResponse =
                        (AlmacenarPort_GetCadenasAFirmar_ResponseStruct)_responseObj;
            }

            // Returned straight from the response struct; this code does not check its length
            // against ids.
            return getCadenasAFirmarResponse.getCadenasAFirmar();
        } catch (RemoteException e) {
            throw e;
        } catch (JAXRPCException e) {
            throw new RemoteException(e.getMessage(), e);
        } catch (Exception e) {
            if (e instanceof RuntimeException) {
                throw (RuntimeException)e;
            } else {
                throw new RemoteException(e.getMessage(), e);
            }
        }
    }

    /**
     * Sends firmante, the ids and hashsFirmados arrays, the archivarDocumento flag and the reto
     * and respuesta strings, then returns the reply's idsDocsFirmados array. No holders exist, so
     * nothing is checked before the try.
     */
    @Override
    public java.lang.String[] componerFirmasYAlmacenar(Firmante firmante,
                                                       java.lang.String[] ids,
                                                       java.lang.String[] hashsFirmados,
                                                       boolean archivarDocumento,
                                                       java.lang.String reto,
                                                       java.lang.String respuesta) throws RemoteException {
        try {
            final StreamingSenderState _state = _start(_handlerChain);
            final InternalSOAPMessage _request = _state.getRequest();
            // Opcode 9 selects deserializeComponerFirmasYAlmacenar.
            _request.setOperationCode(COMPONER_FIRMAS_Y_ALMACENAR_OPCODE);
            final AlmacenarPort_ComponerFirmasYAlmacenar_RequestStruct componerFirmasYAlmacenarRequest =
                new AlmacenarPort_ComponerFirmasYAlmacenar_RequestStruct();
            componerFirmasYAlmacenarRequest.setFirmante(firmante);
            componerFirmasYAlmacenarRequest.setIds(ids);
            // The two arrays travel as separate struct fields; any index-by-index pairing of ids
            // with hashsFirmados is not enforced here.
            componerFirmasYAlmacenarRequest.setHashsFirmados(hashsFirmados);
            componerFirmasYAlmacenarRequest.setArchivarDocumento(archivarDocumento);
            componerFirmasYAlmacenarRequest.setReto(reto);
            componerFirmasYAlmacenarRequest.setRespuesta(respuesta);

            SOAPBlockInfo _bodyBlock =
                new SOAPBlockInfo(componerFirmasYAlmacenarRequestQName);
            _bodyBlock.setValue(componerFirmasYAlmacenarRequest);
            _bodyBlock.setSerializer(componerFirmasYAlmacenarRequestSerializer);
            _request.setBody(_bodyBlock);
            _state.getMessageContext().setProperty("http.soap.action",
                                                   "capeconnect:almacenarS:AlmacenarPort#ComponerFirmasYAlmacenar");
            _send((String)_getProperty(ENDPOINT_ADDRESS_PROPERTY), _state);
            final AlmacenarPort_ComponerFirmasYAlmacenar_ResponseStruct componerFirmasYAlmacenarResponse;
            Object _responseObj = _state.getResponse().getBody().getValue();
            if (_responseObj instanceof SOAPDeserializationState) {
                componerFirmasYAlmacenarResponse =
                        (AlmacenarPort_ComponerFirmasYAlmacenar_ResponseStruct)((SOAPDeserializationState)_responseObj).getInstance();
            } else {
                componerFirmasYAlmacenarResponse =
                        (AlmacenarPort_ComponerFirmasYAlmacenar_ResponseStruct)_responseObj;
            }

            // The return comes from getIdsDocsFirmados, a different field from the ids that were
            // sent.
            return componerFirmasYAlmacenarResponse.getIdsDocsFirmados();
        } catch (RemoteException e) {
            throw e;
        } catch (JAXRPCException e) {
            throw new RemoteException(e.getMessage(), e);
        } catch (Exception e) {
            if (e instanceof RuntimeException) {
                throw (RuntimeException)e;
            } else {
                throw new RemoteException(e.getMessage(), e);
            }
        }
    }

    /**
     * Single-id version of getCadenasAFirmar: id is one string, but idsAFirmar is still an array,
     * and the result is the reply's single cadenaAFirmar string.
     */
    @Override
    public java.lang.String getCadenaAFirmar(Firmante firmante,
                                             java.lang.String id,
                                             java.lang.String papelFirmante,
                                             java.lang.String lugar,
                                             java.lang.String acuerdo,
                                             java.lang.String certUsuario,
                                             java.lang.String[] idsAFirmar,
                                             boolean firmaEnSerie,
                                             java.lang.String posicion,
                                             java.lang.String estandarYVersionFirma) throws RemoteException {
        try {
            final StreamingSenderState _state = _start(_handlerChain);
            final InternalSOAPMessage _request = _state.getRequest();
            // Opcode 10 selects deserializeGetCadenaAFirmar.
            _request.setOperationCode(GET_CADENA_A_FIRMAR_OPCODE);
            final AlmacenarPort_GetCadenaAFirmar_RequestStruct getCadenaAFirmarRequest =
                new AlmacenarPort_GetCadenaAFirmar_RequestStruct();
            getCadenaAFirmarRequest.setFirmante(firmante);
            getCadenaAFirmarRequest.setId(id);
            getCadenaAFirmarRequest.setPapelFirmante(papelFirmante);
            getCadenaAFirmarRequest.setLugar(lugar);
            getCadenaAFirmarRequest.setAcuerdo(acuerdo);
            getCadenaAFirmarRequest.setCertUsuario(certUsuario);
            getCadenaAFirmarRequest.setIdsAFirmar(idsAFirmar);
            getCadenaAFirmarRequest.setFirmaEnSerie(firmaEnSerie);
            getCadenaAFirmarRequest.setPosicion(posicion);
            getCadenaAFirmarRequest.setEstandarYVersionFirma(estandarYVersionFirma);

            SOAPBlockInfo _bodyBlock =
                new SOAPBlockInfo(getCadenaAFirmarRequestQName);
            _bodyBlock.setValue(getCadenaAFirmarRequest);
            _bodyBlock.setSerializer(getCadenaAFirmarRequestSerializer);
            _request.setBody(_bodyBlock);
            _state.getMessageContext().setProperty("http.soap.action",
                                                   "capeconnect:almacenarS:AlmacenarPort#GetCadenaAFirmar");
            _send((String)_getProperty(ENDPOINT_ADDRESS_PROPERTY), _state);
            final AlmacenarPort_GetCadenaAFirmar_ResponseStruct getCadenaAFirmarResponse;
            Object _responseObj = _state.getResponse().getBody().getValue();
            if (_responseObj instanceof SOAPDeserializationState) {
                getCadenaAFirmarResponse =
                        (AlmacenarPort_GetCadenaAFirmar_ResponseStruct)((SOAPDeserializationState)_responseObj).getInstance();
            } else {
                getCadenaAFirmarResponse =
                        (AlmacenarPort_GetCadenaAFirmar_ResponseStruct)_responseObj;
            }

            // Read with getCadenaAFirmar on the single-result struct; getCadenasAFirmar reads the
            // array form from a different struct class.
            return getCadenaAFirmarResponse.getCadenaAFirmar();
        } catch (RemoteException e) {
            throw e;
        } catch (JAXRPCException e) {
            throw new RemoteException(e.getMessage(), e);
        } catch (Exception e) {
            if (e instanceof RuntimeException) {
                throw (RuntimeException)e;
            } else {
                throw new RemoteException(e.getMessage(), e);
            }
        }
    }

    /**
     * getCadenasAFirmar plus an eleventh field, algoritmo. The request struct, opcode 11 and
     * QNames are its own, and the result is again the reply's cadenasAFirmar array.
     */
    @Override
    public java.lang.String[] getCadenasAFirmarAlg(Firmante firmante,
                                                   java.lang.String[] ids,
                                                   java.lang.String papelFirmante,
                                                   java.lang.String lugar,
                                                   java.lang.String acuerdo,
                                                   java.lang.String certUsuario,
                                                   java.lang.String[] idsAFirmar,
                                                   boolean firmaEnSerie,
                                                   java.lang.String posicion,
                                                   java.lang.String estandarYVersionFirma,
                                                   java.lang.String algoritmo) throws RemoteException {
        try {
            final StreamingSenderState _state = _start(_handlerChain);
            final InternalSOAPMessage _request = _state.getRequest();
            _request.setOperationCode(GET_CADENAS_A_FIRMAR_ALG_OPCODE);
            final AlmacenarPort_GetCadenasAFirmarAlg_RequestStruct getCadenasAFirmarAlgRequest =
                new AlmacenarPort_GetCadenasAFirmarAlg_RequestStruct();
            getCadenasAFirmarAlgRequest.setFirmante(firmante);
            getCadenasAFirmarAlgRequest.setIds(ids);
            getCadenasAFirmarAlgRequest.setPapelFirmante(papelFirmante);
            getCadenasAFirmarAlgRequest.setLugar(lugar);
            getCadenasAFirmarAlgRequest.setAcuerdo(acuerdo);
            getCadenasAFirmarAlgRequest.setCertUsuario(certUsuario);
            getCadenasAFirmarAlgRequest.setIdsAFirmar(idsAFirmar);
            getCadenasAFirmarAlgRequest.setFirmaEnSerie(firmaEnSerie);
            getCadenasAFirmarAlgRequest.setPosicion(posicion);
            getCadenasAFirmarAlgRequest.setEstandarYVersionFirma(estandarYVersionFirma);
            // algoritmo is the only field this request adds to the GetCadenasAFirmar shape; it is
            // set after the ten shared fields.
            getCadenasAFirmarAlgRequest.setAlgoritmo(algoritmo);

            SOAPBlockInfo _bodyBlock =
                new SOAPBlockInfo(getCadenasAFirmarAlgRequestQName);
            _bodyBlock.setValue(getCadenasAFirmarAlgRequest);
            _bodyBlock.setSerializer(getCadenasAFirmarAlgRequestSerializer);
            _request.setBody(_bodyBlock);
            _state.getMessageContext().setProperty("http.soap.action",
                                                   "capeconnect:almacenarS:AlmacenarPort#GetCadenasAFirmarAlg");
            _send((String)_getProperty(ENDPOINT_ADDRESS_PROPERTY), _state);
            final AlmacenarPort_GetCadenasAFirmarAlg_ResponseStruct getCadenasAFirmarAlgResponse;
            Object _responseObj = _state.getResponse().getBody().getValue();
            if (_responseObj instanceof SOAPDeserializationState) {
                getCadenasAFirmarAlgResponse =
                        (AlmacenarPort_GetCadenasAFirmarAlg_ResponseStruct)((SOAPDeserializationState)_responseObj).getInstance();
            } else {
                getCadenasAFirmarAlgResponse =
                        (AlmacenarPort_GetCadenasAFirmarAlg_ResponseStruct)_responseObj;
            }

            // Same getter name as in getCadenasAFirmar, but called on
            // AlmacenarPort_GetCadenasAFirmarAlg_ResponseStruct.
            return getCadenasAFirmarAlgResponse.getCadenasAFirmar();
        } catch (RemoteException e) {
            throw e;
        } catch (JAXRPCException e) {
            throw new RemoteException(e.getMessage(), e);
        } catch (Exception e) {
            if (e instanceof RuntimeException) {
                throw (RuntimeException)e;
            } else {
                throw new RemoteException(e.getMessage(), e);
            }
        }
    }

    /**
     * Takes the same eight parameters as almacenarFirma and fills ID and resultado the same way.
     * It runs under opcode 12 with its own struct classes, QNames and SOAPAction, and returns the
     * reply's JustificanteServicio.
     */
    @Override
    public JustificanteServicio almacenarFirmaCorrectaValidaUltima(Documento documento,
                                                                   Otrosdatos otrosdatos,
                                                                   Firmante firmante,
                                                                   boolean validarSoloIntegridad,
                                                                   boolean archivarDocumento,
                                                                   javax.xml.rpc.holders.StringHolder ID,
                                                                   TresultadoHolder resultado,
                                                                   boolean repositorio) throws RemoteException {
        if (ID == null) {
            throw new IllegalArgumentException("ID cannot be null");
        }
        if (resultado == null) {
            throw new IllegalArgumentException("resultado cannot be null");
        }
        try {
            final StreamingSenderState _state = _start(_handlerChain);
            final InternalSOAPMessage _request = _state.getRequest();
            // Opcode 12 selects deserializeAlmacenarFirmaCorrectaValidaUltima.
            _request.setOperationCode(ALMACENAR_FIRMA_CORRECTA_VALIDA_ULTIMA_OPCODE);
            final AlmacenarPort_AlmacenarFirmaCorrectaValidaUltima_RequestStruct almacenarFirmaCorrectaValidaUltimaRequest =
                new AlmacenarPort_AlmacenarFirmaCorrectaValidaUltima_RequestStruct();
            almacenarFirmaCorrectaValidaUltimaRequest.setDocumento(documento);
            almacenarFirmaCorrectaValidaUltimaRequest.setOtrosdatos(otrosdatos);
            almacenarFirmaCorrectaValidaUltimaRequest.setFirmante(firmante);
            almacenarFirmaCorrectaValidaUltimaRequest.setValidarSoloIntegridad(validarSoloIntegridad);
            almacenarFirmaCorrectaValidaUltimaRequest.setArchivarDocumento(archivarDocumento);
            almacenarFirmaCorrectaValidaUltimaRequest.setRepositorio(repositorio);

            SOAPBlockInfo _bodyBlock =
                new SOAPBlockInfo(almacenarFirmaCorrectaValidaUltimaRequestQName);
            _bodyBlock.setValue(almacenarFirmaCorrectaValidaUltimaRequest);
            _bodyBlock.setSerializer(almacenarFirmaCorrectaValidaUltimaRequestSerializer);
            _request.setBody(_bodyBlock);
            _state.getMessageContext().setProperty("http.soap.action",
                                                   "capeconnect:almacenarS:AlmacenarPort#AlmacenarFirmaCorrectaValidaUltima");
            _send((String)_getProperty(ENDPOINT_ADDRESS_PROPERTY), _state);
            final AlmacenarPort_AlmacenarFirmaCorrectaValidaUltima_ResponseStruct almacenarFirmaCorrectaValidaUltimaResponse;
            Object _responseObj = _state.getResponse().getBody().getValue();
            if (_responseObj instanceof SOAPDeserializationState) {
                almacenarFirmaCorrectaValidaUltimaResponse =
                        (AlmacenarPort_AlmacenarFirmaCorrectaValidaUltima_ResponseStruct)((SOAPDeserializationState)_responseObj).getInstance();
            } else {
                almacenarFirmaCorrectaValidaUltimaResponse =
                        (AlmacenarPort_AlmacenarFirmaCorrectaValidaUltima_ResponseStruct)_responseObj;
            }

            // StringHolder.value receives the reply's ID string directly, so a null ID in the
            // reply leaves the holder null.
            ID.value =
                    almacenarFirmaCorrectaValidaUltimaResponse.getID();
            resultado.value =
                    almacenarFirmaCorrectaValidaUltimaResponse.getResultado();
            return almacenarFirmaCorrectaValidaUltimaResponse.getJustificante();
        } catch (RemoteException e) {
            throw e;
        } catch (JAXRPCException e) {
            throw new RemoteException(e.getMessage(), e);
        } catch (Exception e) {
            if (e instanceof RuntimeException) {
                throw (RuntimeException)e;
            } else {
                throw new RemoteException(e.getMessage(), e);
            }
        }
    }

    /**
     * borrarInterface with an extra motivo string between firmante and the resultado holder in the
     * parameter list. The struct gets id, firmante, motivo and repositorio, and the reply fills
     * resultado only.
     */
    @Override
    public void borrarInterfaceMotivo(java.lang.String id, Firmante firmante,
                                      java.lang.String motivo,
                                      TresultadoHolder resultado,
                                      boolean repositorio) throws RemoteException {
        if (resultado == null) {
            throw new IllegalArgumentException("resultado cannot be null");
        }
        try {
            final StreamingSenderState _state = _start(_handlerChain);
            final InternalSOAPMessage _request = _state.getRequest();
            // Opcode 13 selects deserializeBorrarInterfaceMotivo.
            _request.setOperationCode(BORRAR_INTERFACE_MOTIVO_OPCODE);
            final AlmacenarPort_BorrarInterfaceMotivo_RequestStruct borrarInterfaceMotivoRequest =
                new AlmacenarPort_BorrarInterfaceMotivo_RequestStruct();
            borrarInterfaceMotivoRequest.setId(id);
            borrarInterfaceMotivoRequest.setFirmante(firmante);
            borrarInterfaceMotivoRequest.setMotivo(motivo);
            borrarInterfaceMotivoRequest.setRepositorio(repositorio);

            SOAPBlockInfo _bodyBlock =
                new SOAPBlockInfo(borrarInterfaceMotivoRequestQName);
            _bodyBlock.setValue(borrarInterfaceMotivoRequest);
            _bodyBlock.setSerializer(borrarInterfaceMotivoRequestSerializer);
            _request.setBody(_bodyBlock);
            _state.getMessageContext().setProperty("http.soap.action",
                                                   "capeconnect:borrarS:AlmacenarPort#BorrarInterfaceMotivo");
            _send((String)_getProperty(ENDPOINT_ADDRESS_PROPERTY), _state);
            final AlmacenarPort_BorrarInterfaceMotivo_ResponseStruct borrarInterfaceMotivoResponse;
            Object _responseObj = _state.getResponse().getBody().getValue();
            if (_responseObj instanceof SOAPDeserializationState) {
                borrarInterfaceMotivoResponse =
                        (AlmacenarPort_BorrarInterfaceMotivo_ResponseStruct)((SOAPDeserializationState)_responseObj).getInstance();
            } else {
                borrarInterfaceMotivoResponse =
                        (AlmacenarPort_BorrarInterfaceMotivo_ResponseStruct)_responseObj;
            }

            resultado.value =
                    borrarInterfaceMotivoResponse.getResultado();
            return;
        } catch (RemoteException e) {
            throw e;
        } catch (JAXRPCException e) {
            throw new RemoteException(e.getMessage(), e);
        } catch (Exception e) {
            if (e instanceof RuntimeException) {
                throw (RuntimeException)e;
            } else {
                throw new RemoteException(e.getMessage(), e);
            }
        }
    }

    /**
     * Array operation like almacenarFirmaPooleada, but the return value is a
     * JustificanteServicioLoc array read through getJustificanteLoc. IdsHolder and
     * TresultadosHolder are filled from the same reply before returning.
     */
    @Override
    public JustificanteServicioLoc[] almacenarFirmaPooleadaLoc(Documento[] documento,
                                                               Otrosdatos[] otrosdatos,
                                                               Firmante firmante,
                                                               boolean validarSoloIntegridad,
                                                               boolean archivarDocumento,
                                                               IdsHolder ID,
                                                               TresultadosHolder resultado,
                                                               boolean repositorio) throws RemoteException {
        if (ID == null) {
            throw new IllegalArgumentException("ID cannot be null");
        }
        if (resultado == null) {
            throw new IllegalArgumentException("resultado cannot be null");
        }
        try {
            final StreamingSenderState _state = _start(_handlerChain);
            final InternalSOAPMessage _request = _state.getRequest();
            // Opcode 14 selects deserializeAlmacenarFirmaPooleadaLoc.
            _request.setOperationCode(ALMACENAR_FIRMA_POOLEADA_LOC_OPCODE);
            final AlmacenarPort_AlmacenarFirmaPooleadaLoc_RequestStruct almacenarFirmaPooleadaLocRequest =
                new AlmacenarPort_AlmacenarFirmaPooleadaLoc_RequestStruct();
            almacenarFirmaPooleadaLocRequest.setDocumento(documento);
            almacenarFirmaPooleadaLocRequest.setOtrosdatos(otrosdatos);
            almacenarFirmaPooleadaLocRequest.setFirmante(firmante);
            almacenarFirmaPooleadaLocRequest.setValidarSoloIntegridad(validarSoloIntegridad);
            almacenarFirmaPooleadaLocRequest.setArchivarDocumento(archivarDocumento);
            almacenarFirmaPooleadaLocRequest.setRepositorio(repositorio);

            SOAPBlockInfo _bodyBlock =
                new SOAPBlockInfo(almacenarFirmaPooleadaLocRequestQName);
            _bodyBlock.setValue(almacenarFirmaPooleadaLocRequest);
            _bodyBlock.setSerializer(almacenarFirmaPooleadaLocRequestSerializer);
            _request.setBody(_bodyBlock);
            _state.getMessageContext().setProperty("http.soap.action",
                                                   "capeconnect:almacenarS:AlmacenarPort#AlmacenarFirmaPooleadaLoc");
            _send((String)_getProperty(ENDPOINT_ADDRESS_PROPERTY), _state);
            final AlmacenarPort_AlmacenarFirmaPooleadaLoc_ResponseStruct almacenarFirmaPooleadaLocResponse;
            Object _responseObj = _state.getResponse().getBody().getValue();
            if (_responseObj instanceof SOAPDeserializationState) {
                almacenarFirmaPooleadaLocResponse =
                        (AlmacenarPort_AlmacenarFirmaPooleadaLoc_ResponseStruct)((SOAPDeserializationState)_responseObj).getInstance();
            } else {
                almacenarFirmaPooleadaLocResponse =
                        (AlmacenarPort_AlmacenarFirmaPooleadaLoc_ResponseStruct)_responseObj;
            }

            ID.value =
                    almacenarFirmaPooleadaLocResponse.getID();
            resultado.value =
                    almacenarFirmaPooleadaLocResponse.getResultado();
            return almacenarFirmaPooleadaLocResponse.getJustificanteLoc();
        } catch (RemoteException e) {
            throw e;
        } catch (JAXRPCException e) {
            throw new RemoteException(e.getMessage(), e);
        } catch (Exception e) {
            if (e instanceof RuntimeException) {
                throw (RuntimeException)e;
            } else {
                throw new RemoteException(e.getMessage(), e);
            }
        }
    }

    /**
     * One-way call carrying only a firmante, built exactly like completarDocumentos but under
     * opcode 15 with its own request struct and SOAPAction.
     */
    @Override
    public void comprobarCaducidadSellos(Firmante firmante) throws RemoteException {
        try {
            final StreamingSenderState _state = _start(_handlerChain);
            final InternalSOAPMessage _request = _state.getRequest();
            _request.setOperationCode(COMPROBAR_CADUCIDAD_SELLOS_OPCODE);
            final AlmacenarPort_comprobarCaducidadSellos_RequestStruct comprobarCaducidadSellosRequest =
                new AlmacenarPort_comprobarCaducidadSellos_RequestStruct();
            comprobarCaducidadSellosRequest.setFirmante(firmante);

            SOAPBlockInfo _bodyBlock =
                new SOAPBlockInfo(comprobarCaducidadSellosRequestQName);
            _bodyBlock.setValue(comprobarCaducidadSellosRequest);
            _bodyBlock.setSerializer(comprobarCaducidadSellosRequestSerializer);
            _request.setBody(_bodyBlock);
            _state.getMessageContext().setProperty("http.soap.action",
                                                   "capeconnect:almacenarS:AlmacenarPort#comprobarCaducidadSellos");
            // Once _sendOneWay returns, the method returns with nothing to unwrap; any failure it
            // raises comes back through the catch clauses below.
            _sendOneWay((String)_getProperty(ENDPOINT_ADDRESS_PROPERTY),
                        _state);
            return;
        } catch (RemoteException e) {
            throw e;
        } catch (JAXRPCException e) {
            throw new RemoteException(e.getMessage(), e);
        } catch (Exception e) {
            if (e instanceof RuntimeException) {
                throw (RuntimeException)e;
            } else {
                throw new RemoteException(e.getMessage(), e);
            }
        }
    }

    /**
     * Two-way store call. It sends documento, otrosdatos, firmante and the validarSoloIntegridad,
     * archivarDocumento and repositorio flags, then fills ID and resultado and returns the reply's
     * JustificanteServicio. Trace: opcode 16 is set, _send reads the reply through case
     * ALMACENAR_FIRMA_OPCODE into deserializeAlmacenarFirma, and the struct stored there is cast
     * back here.
     */
    @Override
    public JustificanteServicio almacenarFirma(Documento documento,
                                               Otrosdatos otrosdatos,
                                               Firmante firmante,
                                               boolean validarSoloIntegridad,
                                               boolean archivarDocumento,
                                               javax.xml.rpc.holders.StringHolder ID,
                                               TresultadoHolder resultado,
                                               boolean repositorio) throws RemoteException {
        if (ID == null) {
            throw new IllegalArgumentException("ID cannot be null");
        }
        if (resultado == null) {
            throw new IllegalArgumentException("resultado cannot be null");
        }
        try {
            final StreamingSenderState _state = _start(_handlerChain);
            final InternalSOAPMessage _request = _state.getRequest();
            _request.setOperationCode(ALMACENAR_FIRMA_OPCODE);
            final AlmacenarPort_AlmacenarFirma_RequestStruct almacenarFirmaRequest =
                new AlmacenarPort_AlmacenarFirma_RequestStruct();
            almacenarFirmaRequest.setDocumento(documento);
            almacenarFirmaRequest.setOtrosdatos(otrosdatos);
            almacenarFirmaRequest.setFirmante(firmante);
            almacenarFirmaRequest.setValidarSoloIntegridad(validarSoloIntegridad);
            almacenarFirmaRequest.setArchivarDocumento(archivarDocumento);
            almacenarFirmaRequest.setRepositorio(repositorio);

            SOAPBlockInfo _bodyBlock =
                new SOAPBlockInfo(almacenarFirmaRequestQName);
            _bodyBlock.setValue(almacenarFirmaRequest);
            _bodyBlock.setSerializer(almacenarFirmaRequestSerializer);
            _request.setBody(_bodyBlock);
            _state.getMessageContext().setProperty("http.soap.action",
                                                   "capeconnect:almacenarS:AlmacenarPort#AlmacenarFirma");
            _send((String)_getProperty(ENDPOINT_ADDRESS_PROPERTY), _state);
            final AlmacenarPort_AlmacenarFirma_ResponseStruct almacenarFirmaResponse;
            Object _responseObj = _state.getResponse().getBody().getValue();
            if (_responseObj instanceof SOAPDeserializationState) {
                almacenarFirmaResponse =
                        (AlmacenarPort_AlmacenarFirma_ResponseStruct)((SOAPDeserializationState)_responseObj).getInstance();
            } else {
                almacenarFirmaResponse =
                        (AlmacenarPort_AlmacenarFirma_ResponseStruct)_responseObj;
            }

            ID.value =
                    almacenarFirmaResponse.getID();
            resultado.value =
                    almacenarFirmaResponse.getResultado();
            // getJustificante, not getJustificanteLoc; almacenarFirma and almacenarFirmaLoc differ
            // in this getter, their struct classes and their opcodes.
            return almacenarFirmaResponse.getJustificante();
        } catch (RemoteException e) {
            throw e;
        } catch (JAXRPCException e) {
            throw new RemoteException(e.getMessage(), e);
        } catch (Exception e) {
            if (e instanceof RuntimeException) {
                throw (RuntimeException)e;
            } else {
                throw new RemoteException(e.getMessage(), e);
            }
        }
    }

    /**
     * Two-way call without the validation and archiving flags. It sends documento, otrosdatos,
     * firmante and repositorio, writes the reply's ID and resultado into the holders and returns
     * void.
     */
    @Override
    public void almacenarDocumento(Documento documento, Otrosdatos otrosdatos,
                                   Firmante firmante,
                                   javax.xml.rpc.holders.StringHolder ID,
                                   TresultadoHolder resultado,
                                   boolean repositorio) throws RemoteException {
        if (ID == null) {
            throw new IllegalArgumentException("ID cannot be null");
        }
        if (resultado == null) {
            throw new IllegalArgumentException("resultado cannot be null");
        }
        try {
            final StreamingSenderState _state = _start(_handlerChain);
            final InternalSOAPMessage _request = _state.getRequest();
            // Opcode 17 selects deserializeAlmacenarDocumento.
            _request.setOperationCode(ALMACENAR_DOCUMENTO_OPCODE);
            final AlmacenarPort_AlmacenarDocumento_RequestStruct almacenarDocumentoRequest =
                new AlmacenarPort_AlmacenarDocumento_RequestStruct();
            almacenarDocumentoRequest.setDocumento(documento);
            almacenarDocumentoRequest.setOtrosdatos(otrosdatos);
            almacenarDocumentoRequest.setFirmante(firmante);
            almacenarDocumentoRequest.setRepositorio(repositorio);

            SOAPBlockInfo _bodyBlock =
                new SOAPBlockInfo(almacenarDocumentoRequestQName);
            _bodyBlock.setValue(almacenarDocumentoRequest);
            _bodyBlock.setSerializer(almacenarDocumentoRequestSerializer);
            _request.setBody(_bodyBlock);
            // The SOAPAction text here names a different operation from the AlmacenarDocumento
            // body element. Both values are sent as written, so changing either one changes what
            // the server receives.
            _state.getMessageContext().setProperty("http.soap.action",
                                                   "capeconnect:almacenarS:AlmacenarPort#AlmacenarXmlInterface");
            _send((String)_getProperty(ENDPOINT_ADDRESS_PROPERTY), _state);
            final AlmacenarPort_AlmacenarDocumento_ResponseStruct almacenarDocumentoResponse;
            Object _responseObj = _state.getResponse().getBody().getValue();
            if (_responseObj instanceof SOAPDeserializationState) {
                almacenarDocumentoResponse =
                        (AlmacenarPort_AlmacenarDocumento_ResponseStruct)((SOAPDeserializationState)_responseObj).getInstance();
            } else {
                almacenarDocumentoResponse =
                        (AlmacenarPort_AlmacenarDocumento_ResponseStruct)_responseObj;
            }

            ID.value =
                    almacenarDocumentoResponse.getID();
            resultado.value =
                    almacenarDocumentoResponse.getResultado();
            return;
        } catch (RemoteException e) {
            throw e;
        } catch (JAXRPCException e) {
            throw new RemoteException(e.getMessage(), e);
        } catch (Exception e) {
            if (e instanceof RuntimeException) {
                throw (RuntimeException)e;
            } else {
                throw new RemoteException(e.getMessage(), e);
            }
        }
    }

    /**
     * getCadenaAFirmar with an added algoritmo string: eleven fields, opcode 18, and the reply's
     * single cadenaAFirmar string as the result.
     */
    @Override
    public java.lang.String getCadenaAFirmarAlg(Firmante firmante,
                                                java.lang.String id,
                                                java.lang.String papelFirmante,
                                                java.lang.String lugar,
                                                java.lang.String acuerdo,
                                                java.lang.String certUsuario,
                                                java.lang.String[] idsAFirmar,
                                                boolean firmaEnSerie,
                                                java.lang.String posicion,
                                                java.lang.String estandarYVersionFirma,
                                                java.lang.String algoritmo) throws RemoteException {
        try {
            final StreamingSenderState _state = _start(_handlerChain);
            final InternalSOAPMessage _request = _state.getRequest();
            // Opcode 18 selects deserializeGetCadenaAFirmarAlg.
            _request.setOperationCode(GET_CADENA_A_FIRMAR_ALG_OPCODE);
            final AlmacenarPort_GetCadenaAFirmarAlg_RequestStruct getCadenaAFirmarAlgRequest =
                new AlmacenarPort_GetCadenaAFirmarAlg_RequestStruct();
            getCadenaAFirmarAlgRequest.setFirmante(firmante);
            getCadenaAFirmarAlgRequest.setId(id);
            getCadenaAFirmarAlgRequest.setPapelFirmante(papelFirmante);
            getCadenaAFirmarAlgRequest.setLugar(lugar);
            getCadenaAFirmarAlgRequest.setAcuerdo(acuerdo);
            getCadenaAFirmarAlgRequest.setCertUsuario(certUsuario);
            getCadenaAFirmarAlgRequest.setIdsAFirmar(idsAFirmar);
            getCadenaAFirmarAlgRequest.setFirmaEnSerie(firmaEnSerie);
            getCadenaAFirmarAlgRequest.setPosicion(posicion);
            getCadenaAFirmarAlgRequest.setEstandarYVersionFirma(estandarYVersionFirma);
            getCadenaAFirmarAlgRequest.setAlgoritmo(algoritmo);

            SOAPBlockInfo _bodyBlock =
                new SOAPBlockInfo(getCadenaAFirmarAlgRequestQName);
            _bodyBlock.setValue(getCadenaAFirmarAlgRequest);
            _bodyBlock.setSerializer(getCadenaAFirmarAlgRequestSerializer);
            _request.setBody(_bodyBlock);
            _state.getMessageContext().setProperty("http.soap.action",
                                                   "capeconnect:almacenarS:AlmacenarPort#GetCadenaAFirmarAlg");
            _send((String)_getProperty(ENDPOINT_ADDRESS_PROPERTY), _state);
            final AlmacenarPort_GetCadenaAFirmarAlg_ResponseStruct getCadenaAFirmarAlgResponse;
            Object _responseObj = _state.getResponse().getBody().getValue();
            if (_responseObj instanceof SOAPDeserializationState) {
                getCadenaAFirmarAlgResponse =
                        (AlmacenarPort_GetCadenaAFirmarAlg_ResponseStruct)((SOAPDeserializationState)_responseObj).getInstance();
            } else {
                getCadenaAFirmarAlgResponse =
                        (AlmacenarPort_GetCadenaAFirmarAlg_ResponseStruct)_responseObj;
            }

            return getCadenaAFirmarAlgResponse.getCadenaAFirmar();
        } catch (RemoteException e) {
            throw e;
        } catch (JAXRPCException e) {
            throw new RemoteException(e.getMessage(), e);
        } catch (Exception e) {
            if (e instanceof RuntimeException) {
                throw (RuntimeException)e;
            } else {
                throw new RemoteException(e.getMessage(), e);
            }
        }
    }

    /**
     * Single-id form of componerFirmasYAlmacenar: one id and one hashFirmado string replace the
     * two arrays, and the result is the reply's idDocFirmado string.
     */
    @Override
    public java.lang.String componerFirmaYAlmacenar(Firmante firmante,
                                                    java.lang.String id,
                                                    java.lang.String hashFirmado,
                                                    boolean archivarDocumento,
                                                    java.lang.String reto,
                                                    java.lang.String respuesta) throws RemoteException {
        try {
            final StreamingSenderState _state = _start(_handlerChain);
            final InternalSOAPMessage _request = _state.getRequest();
            // Opcode 19 selects deserializeComponerFirmaYAlmacenar.
            _request.setOperationCode(COMPONER_FIRMA_Y_ALMACENAR_OPCODE);
            final AlmacenarPort_ComponerFirmaYAlmacenar_RequestStruct componerFirmaYAlmacenarRequest =
                new AlmacenarPort_ComponerFirmaYAlmacenar_RequestStruct();
            componerFirmaYAlmacenarRequest.setFirmante(firmante);
            componerFirmaYAlmacenarRequest.setId(id);
            componerFirmaYAlmacenarRequest.setHashFirmado(hashFirmado);
            componerFirmaYAlmacenarRequest.setArchivarDocumento(archivarDocumento);
            componerFirmaYAlmacenarRequest.setReto(reto);
            componerFirmaYAlmacenarRequest.setRespuesta(respuesta);

            SOAPBlockInfo _bodyBlock =
                new SOAPBlockInfo(componerFirmaYAlmacenarRequestQName);
            _bodyBlock.setValue(componerFirmaYAlmacenarRequest);
            _bodyBlock.setSerializer(componerFirmaYAlmacenarRequestSerializer);
            _request.setBody(_bodyBlock);
            _state.getMessageContext().setProperty("http.soap.action",
                                                   "capeconnect:almacenarS:AlmacenarPort#ComponerFirmaYAlmacenar");
            _send((String)_getProperty(ENDPOINT_ADDRESS_PROPERTY), _state);
            final AlmacenarPort_ComponerFirmaYAlmacenar_ResponseStruct componerFirmaYAlmacenarResponse;
            Object _responseObj = _state.getResponse().getBody().getValue();
            if (_responseObj instanceof SOAPDeserializationState) {
                componerFirmaYAlmacenarResponse =
                        (AlmacenarPort_ComponerFirmaYAlmacenar_ResponseStruct)((SOAPDeserializationState)_responseObj).getInstance();
            } else {
                componerFirmaYAlmacenarResponse =
                        (AlmacenarPort_ComponerFirmaYAlmacenar_ResponseStruct)_responseObj;
            }

            return componerFirmaYAlmacenarResponse.getIdDocFirmado();
        } catch (RemoteException e) {
            throw e;
        } catch (JAXRPCException e) {
            throw new RemoteException(e.getMessage(), e);
        } catch (Exception e) {
            if (e instanceof RuntimeException) {
                throw (RuntimeException)e;
            } else {
                throw new RemoteException(e.getMessage(), e);
            }
        }
    }

    /**
     * One-way call that sends firmante, the sistema string and a fechaInicio and fechaFin pair of
     * Calendar values. Nothing is read back, and this code does not check the order of the two
     * dates.
     */
    @Override
    public void reselladoSistema(Firmante firmante, java.lang.String sistema,
                                 java.util.Calendar fechaInicio,
                                 java.util.Calendar fechaFin) throws RemoteException {
        try {
            final StreamingSenderState _state = _start(_handlerChain);
            final InternalSOAPMessage _request = _state.getRequest();
            // Opcode 20 has no case in _readFirstBodyElement, consistent with the one-way send
            // below.
            _request.setOperationCode(RESELLADO_SISTEMA_OPCODE);
            final AlmacenarPort_reselladoSistema_RequestStruct reselladoSistemaRequest =
                new AlmacenarPort_reselladoSistema_RequestStruct();
            reselladoSistemaRequest.setFirmante(firmante);
            reselladoSistemaRequest.setSistema(sistema);
            reselladoSistemaRequest.setFechaInicio(fechaInicio);
            reselladoSistemaRequest.setFechaFin(fechaFin);

            SOAPBlockInfo _bodyBlock =
                new SOAPBlockInfo(reselladoSistemaRequestQName);
            _bodyBlock.setValue(reselladoSistemaRequest);
            _bodyBlock.setSerializer(reselladoSistemaRequestSerializer);
            _request.setBody(_bodyBlock);
            _state.getMessageContext().setProperty("http.soap.action",
                                                   "capeconnect:almacenarS:AlmacenarPort#reselladoSistema");
            _sendOneWay((String)_getProperty(ENDPOINT_ADDRESS_PROPERTY),
                        _state);
            return;
        } catch (RemoteException e) {
            throw e;
        } catch (JAXRPCException e) {
            throw new RemoteException(e.getMessage(), e);
        } catch (Exception e) {
            if (e instanceof RuntimeException) {
                throw (RuntimeException)e;
            } else {
                throw new RemoteException(e.getMessage(), e);
            }
        }
    }

    /**
     * Same arguments and holder handling as almacenarFirma, but tagged with opcode 21 and
     * returning the reply's JustificanteServicioLoc.
     */
    @Override
    public JustificanteServicioLoc almacenarFirmaLoc(Documento documento,
                                                     Otrosdatos otrosdatos,
                                                     Firmante firmante,
                                                     boolean validarSoloIntegridad,
                                                     boolean archivarDocumento,
                                                     javax.xml.rpc.holders.StringHolder ID,
                                                     TresultadoHolder resultado,
                                                     boolean repositorio) throws RemoteException {
        if (ID == null) {
            throw new IllegalArgumentException("ID cannot be null");
        }
        if (resultado == null) {
            throw new IllegalArgumentException("resultado cannot be null");
        }
        try {
            final StreamingSenderState _state = _start(_handlerChain);
            final InternalSOAPMessage _request = _state.getRequest();
            _request.setOperationCode(ALMACENAR_FIRMA_LOC_OPCODE);
            final AlmacenarPort_AlmacenarFirmaLoc_RequestStruct almacenarFirmaLocRequest =
                new AlmacenarPort_AlmacenarFirmaLoc_RequestStruct();
            almacenarFirmaLocRequest.setDocumento(documento);
            almacenarFirmaLocRequest.setOtrosdatos(otrosdatos);
            almacenarFirmaLocRequest.setFirmante(firmante);
            almacenarFirmaLocRequest.setValidarSoloIntegridad(validarSoloIntegridad);
            almacenarFirmaLocRequest.setArchivarDocumento(archivarDocumento);
            almacenarFirmaLocRequest.setRepositorio(repositorio);

            SOAPBlockInfo _bodyBlock =
                new SOAPBlockInfo(almacenarFirmaLocRequestQName);
            _bodyBlock.setValue(almacenarFirmaLocRequest);
            _bodyBlock.setSerializer(almacenarFirmaLocRequestSerializer);
            _request.setBody(_bodyBlock);
            _state.getMessageContext().setProperty("http.soap.action",
                                                   "capeconnect:almacenarS:AlmacenarPort#AlmacenarFirmaLoc");
            _send((String)_getProperty(ENDPOINT_ADDRESS_PROPERTY), _state);
            final AlmacenarPort_AlmacenarFirmaLoc_ResponseStruct almacenarFirmaLocResponse;
            Object _responseObj = _state.getResponse().getBody().getValue();
            if (_responseObj instanceof SOAPDeserializationState) {
                almacenarFirmaLocResponse =
                        (AlmacenarPort_AlmacenarFirmaLoc_ResponseStruct)((SOAPDeserializationState)_responseObj).getInstance();
            } else {
                almacenarFirmaLocResponse =
                        (AlmacenarPort_AlmacenarFirmaLoc_ResponseStruct)_responseObj;
            }

            ID.value =
                    almacenarFirmaLocResponse.getID();
            resultado.value =
                    almacenarFirmaLocResponse.getResultado();
            // getJustificanteLoc supplies the return value, as in almacenarFirmaExplicitaLoc.
            return almacenarFirmaLocResponse.getJustificanteLoc();
        } catch (RemoteException e) {
            throw e;
        } catch (JAXRPCException e) {
            throw new RemoteException(e.getMessage(), e);
        } catch (Exception e) {
            if (e instanceof RuntimeException) {
                throw (RuntimeException)e;
            } else {
                throw new RemoteException(e.getMessage(), e);
            }
        }
    }

    /**
     * Same arguments, holders and JustificanteServicio return type as almacenarFirma,
     * distinguished only by opcode 22, its struct classes, body QName and SOAPAction.
     */
    @Override
    public JustificanteServicio almacenarFirmaCorrecta(Documento documento,
                                                       Otrosdatos otrosdatos,
                                                       Firmante firmante,
                                                       boolean validarSoloIntegridad,
                                                       boolean archivarDocumento,
                                                       javax.xml.rpc.holders.StringHolder ID,
                                                       TresultadoHolder resultado,
                                                       boolean repositorio) throws RemoteException {
        if (ID == null) {
            throw new IllegalArgumentException("ID cannot be null");
        }
        if (resultado == null) {
            throw new IllegalArgumentException("resultado cannot be null");
        }
        try {
            final StreamingSenderState _state = _start(_handlerChain);
            final InternalSOAPMessage _request = _state.getRequest();
            _request.setOperationCode(ALMACENAR_FIRMA_CORRECTA_OPCODE);
            final AlmacenarPort_AlmacenarFirmaCorrecta_RequestStruct almacenarFirmaCorrectaRequest =
                new AlmacenarPort_AlmacenarFirmaCorrecta_RequestStruct();
            almacenarFirmaCorrectaRequest.setDocumento(documento);
            almacenarFirmaCorrectaRequest.setOtrosdatos(otrosdatos);
            almacenarFirmaCorrectaRequest.setFirmante(firmante);
            almacenarFirmaCorrectaRequest.setValidarSoloIntegridad(validarSoloIntegridad);
            almacenarFirmaCorrectaRequest.setArchivarDocumento(archivarDocumento);
            almacenarFirmaCorrectaRequest.setRepositorio(repositorio);

            SOAPBlockInfo _bodyBlock =
                new SOAPBlockInfo(almacenarFirmaCorrectaRequestQName);
            _bodyBlock.setValue(almacenarFirmaCorrectaRequest);
            _bodyBlock.setSerializer(almacenarFirmaCorrectaRequestSerializer);
            _request.setBody(_bodyBlock);
            _state.getMessageContext().setProperty("http.soap.action",
                                                   "capeconnect:almacenarS:AlmacenarPort#AlmacenarFirmaCorrecta");
            _send((String)_getProperty(ENDPOINT_ADDRESS_PROPERTY), _state);
            final AlmacenarPort_AlmacenarFirmaCorrecta_ResponseStruct almacenarFirmaCorrectaResponse;
            Object _responseObj = _state.getResponse().getBody().getValue();
            if (_responseObj instanceof SOAPDeserializationState) {
                almacenarFirmaCorrectaResponse =
                        (AlmacenarPort_AlmacenarFirmaCorrecta_ResponseStruct)((SOAPDeserializationState)_responseObj).getInstance();
            } else {
                almacenarFirmaCorrectaResponse =
                        (AlmacenarPort_AlmacenarFirmaCorrecta_ResponseStruct)_responseObj;
            }

            ID.value =
                    almacenarFirmaCorrectaResponse.getID();
            resultado.value =
                    almacenarFirmaCorrectaResponse.getResultado();
            return almacenarFirmaCorrectaResponse.getJustificante();
        } catch (RemoteException e) {
            throw e;
        } catch (JAXRPCException e) {
            throw new RemoteException(e.getMessage(), e);
        } catch (Exception e) {
            if (e instanceof RuntimeException) {
                throw (RuntimeException)e;
            } else {
                throw new RemoteException(e.getMessage(), e);
            }
        }
    }

    /**
     * Array counterpart of almacenarFirma: Documento[] and Otrosdatos[] go out in one request
     * under opcode 23, and the reply fills IdsHolder and TresultadosHolder and supplies a
     * JustificanteServicio array.
     */
    @Override
    public JustificanteServicio[] almacenarFirmaPooleada(Documento[] documento,
                                                         Otrosdatos[] otrosdatos,
                                                         Firmante firmante,
                                                         boolean validarSoloIntegridad,
                                                         boolean archivarDocumento,
                                                         IdsHolder ID,
                                                         TresultadosHolder resultado,
                                                         boolean repositorio) throws RemoteException {
        // Array holders are checked the same way as single-value ones; only a null holder is
        // rejected, and an empty array argument is not.
        if (ID == null) {
            throw new IllegalArgumentException("ID cannot be null");
        }
        if (resultado == null) {
            throw new IllegalArgumentException("resultado cannot be null");
        }
        try {
            final StreamingSenderState _state = _start(_handlerChain);
            final InternalSOAPMessage _request = _state.getRequest();
            _request.setOperationCode(ALMACENAR_FIRMA_POOLEADA_OPCODE);
            final AlmacenarPort_AlmacenarFirmaPooleada_RequestStruct almacenarFirmaPooleadaRequest =
                new AlmacenarPort_AlmacenarFirmaPooleada_RequestStruct();
            almacenarFirmaPooleadaRequest.setDocumento(documento);
            almacenarFirmaPooleadaRequest.setOtrosdatos(otrosdatos);
            almacenarFirmaPooleadaRequest.setFirmante(firmante);
            almacenarFirmaPooleadaRequest.setValidarSoloIntegridad(validarSoloIntegridad);
            almacenarFirmaPooleadaRequest.setArchivarDocumento(archivarDocumento);
            almacenarFirmaPooleadaRequest.setRepositorio(repositorio);

            SOAPBlockInfo _bodyBlock =
                new SOAPBlockInfo(almacenarFirmaPooleadaRequestQName);
            _bodyBlock.setValue(almacenarFirmaPooleadaRequest);
            _bodyBlock.setSerializer(almacenarFirmaPooleadaRequestSerializer);
            _request.setBody(_bodyBlock);
            _state.getMessageContext().setProperty("http.soap.action",
                                                   "capeconnect:almacenarS:AlmacenarPort#AlmacenarFirmaPooleada");
            _send((String)_getProperty(ENDPOINT_ADDRESS_PROPERTY), _state);
            final AlmacenarPort_AlmacenarFirmaPooleada_ResponseStruct almacenarFirmaPooleadaResponse;
            Object _responseObj = _state.getResponse().getBody().getValue();
            if (_responseObj instanceof SOAPDeserializationState) {
                almacenarFirmaPooleadaResponse =
                        (AlmacenarPort_AlmacenarFirmaPooleada_ResponseStruct)((SOAPDeserializationState)_responseObj).getInstance();
            } else {
                almacenarFirmaPooleadaResponse =
                        (AlmacenarPort_AlmacenarFirmaPooleada_ResponseStruct)_responseObj;
            }

            ID.value =
                    almacenarFirmaPooleadaResponse.getID();
            resultado.value =
                    almacenarFirmaPooleadaResponse.getResultado();
            return almacenarFirmaPooleadaResponse.getJustificante();
        } catch (RemoteException e) {
            throw e;
        } catch (JAXRPCException e) {
            throw new RemoteException(e.getMessage(), e);
        } catch (Exception e) {
            if (e instanceof RuntimeException) {
                throw (RuntimeException)e;
            } else {
                throw new RemoteException(e.getMessage(), e);
            }
        }
    }

    /**
     * Called by StubBase while it reads the reply to a two-way send, with a reader for the first
     * body element. The opcode stored on the request picks one of 21 cases, and each case hands
     * the reader to the matching deserializeX method. That method leaves the result in the
     * response body for the calling operation to unwrap. For example, almacenarFirmaLoc stored 21,
     * so case ALMACENAR_FIRMA_LOC_OPCODE runs deserializeAlmacenarFirmaLoc.
     */
    @Override
    protected void _readFirstBodyElement(XMLReader bodyReader,
                                         SOAPDeserializationContext deserializationContext,
                                         StreamingSenderState state) throws Exception {
        // The code comes from the request, not the reply, so the reply's element name plays no
        // part in choosing the deserializer; whatever arrives is handed to the serializer of the
        // operation that was sent.
        int opcode = state.getRequest().getOperationCode();
        switch (opcode) {
        case RECUPERAR_INTERFACE_OPCODE:
            deserializeRecuperarInterface(bodyReader, deserializationContext,
                                          state);
            break;
        case ALMACENAR_FIRMA_EXPLICITA_LOC_OPCODE:
            deserializeAlmacenarFirmaExplicitaLoc(bodyReader,
                                                  deserializationContext,
                                                  state);
            break;
        case ALMACENAR_FIRMA_CORRECTA_POOLEADA_OPCODE:
            deserializeAlmacenarFirmaCorrectaPooleada(bodyReader,
                                                      deserializationContext,
                                                      state);
            break;
        case ESTABLECER_UUID_APLIC_OPCODE:
            deserializeEstablecerUUIDAplic(bodyReader,
                                           deserializationContext, state);
            break;
        case ALMACENAR_PDF_TRANSFORMADO_OPCODE:
            deserializeAlmacenarPDFTransformado(bodyReader,
                                                deserializationContext, state);
            break;
        case ARCHIVAR_FIRMAS_SI_OPCODE:
            deserializeArchivarFirmasSI(bodyReader, deserializationContext,
                                        state);
            break;
        case BORRAR_INTERFACE_OPCODE:
            deserializeBorrarInterface(bodyReader, deserializationContext,
                                       state);
            break;
        case GET_CADENAS_A_FIRMAR_OPCODE:
            deserializeGetCadenasAFirmar(bodyReader, deserializationContext,
                                         state);
            break;
        case COMPONER_FIRMAS_Y_ALMACENAR_OPCODE:
            deserializeComponerFirmasYAlmacenar(bodyReader,
                                                deserializationContext, state);
            break;
        case GET_CADENA_A_FIRMAR_OPCODE:
            deserializeGetCadenaAFirmar(bodyReader, deserializationContext,
                                        state);
            break;
        case GET_CADENAS_A_FIRMAR_ALG_OPCODE:
            deserializeGetCadenasAFirmarAlg(bodyReader,
                                            deserializationContext, state);
            break;
        case ALMACENAR_FIRMA_CORRECTA_VALIDA_ULTIMA_OPCODE:
            deserializeAlmacenarFirmaCorrectaValidaUltima(bodyReader,
                                                          deserializationContext,
                                                          state);
            break;
        case BORRAR_INTERFACE_MOTIVO_OPCODE:
            deserializeBorrarInterfaceMotivo(bodyReader,
                                             deserializationContext, state);
            break;
        case ALMACENAR_FIRMA_POOLEADA_LOC_OPCODE:
            deserializeAlmacenarFirmaPooleadaLoc(bodyReader,
                                                 deserializationContext, state);
            break;
        case ALMACENAR_FIRMA_OPCODE:
            deserializeAlmacenarFirma(bodyReader, deserializationContext, state);
            break;
        case ALMACENAR_DOCUMENTO_OPCODE:
            deserializeAlmacenarDocumento(bodyReader, deserializationContext,
                                          state);
            break;
        case GET_CADENA_A_FIRMAR_ALG_OPCODE:
            deserializeGetCadenaAFirmarAlg(bodyReader,
                                           deserializationContext, state);
            break;
        case COMPONER_FIRMA_Y_ALMACENAR_OPCODE:
            deserializeComponerFirmaYAlmacenar(bodyReader,
                                               deserializationContext, state);
            break;
        case ALMACENAR_FIRMA_LOC_OPCODE:
            deserializeAlmacenarFirmaLoc(bodyReader, deserializationContext,
                                         state);
            break;
        case ALMACENAR_FIRMA_CORRECTA_OPCODE:
            deserializeAlmacenarFirmaCorrecta(bodyReader,
                                              deserializationContext, state);
            break;
        case ALMACENAR_FIRMA_POOLEADA_OPCODE:
            deserializeAlmacenarFirmaPooleada(bodyReader, deserializationContext,
                                              state);
            break;
        // Reached for opcodes 2, 15 and 20 (the one-way operations) and for any value outside 0 to
        // 23. For example, opcode 15 throws SenderException with the key
        // sender.response.unrecognizedOperation and the argument "15".
        default:
            throw new SenderException("sender.response.unrecognizedOperation",
                                      Integer.toString(opcode));
        }
    }

    /**
     * Reads the RecuperarInterface reply through its response serializer, naming
     * recuperarInterfaceResponseQName as the expected element, and stores the result as the
     * response body block. recuperarInterface later fetches it with getBody().getValue(), which is
     * why that caller handles a SOAPDeserializationState as well as the struct.
     */
    private void deserializeRecuperarInterface(XMLReader bodyReader,
                                               SOAPDeserializationContext deserializationContext,
                                               StreamingSenderState state) throws Exception {
        // Uses the serializer set in _initialize and the deserialization context supplied by the
        // base class for this reply.
        Object recuperarInterfaceResponseObj =
            recuperarInterfaceResponseSerializer.deserialize(recuperarInterfaceResponseQName,
                                                             bodyReader,
                                                             deserializationContext);
        // A new block labelled with the response QName replaces the response body. It gets no
        // serializer because it is only read back, never written.
        SOAPBlockInfo bodyBlock =
            new SOAPBlockInfo(recuperarInterfaceResponseQName);
        bodyBlock.setValue(recuperarInterfaceResponseObj);
        state.getResponse().setBody(bodyBlock);
    }

    /**
     * Case for opcode 1. Reads the AlmacenarFirmaExplicitaLoc reply into the response body, from
     * which almacenarFirmaExplicitaLoc later takes ID, resultado and the JustificanteServicioLoc;
     * the QName passed in is the element the serializer expects.
     */
    private void deserializeAlmacenarFirmaExplicitaLoc(XMLReader bodyReader,
                                                       SOAPDeserializationContext deserializationContext,
                                                       StreamingSenderState state) throws Exception {
        Object almacenarFirmaExplicitaLocResponseObj =
            almacenarFirmaExplicitaLocResponseSerializer.deserialize(almacenarFirmaExplicitaLocResponseQName,
                                                                     bodyReader,
                                                                     deserializationContext);
        SOAPBlockInfo bodyBlock =
            new SOAPBlockInfo(almacenarFirmaExplicitaLocResponseQName);
        bodyBlock.setValue(almacenarFirmaExplicitaLocResponseObj);
        state.getResponse().setBody(bodyBlock);
    }

    /**
     * Case for opcode 3; the struct stored here carries the arrays that
     * almacenarFirmaCorrectaPooleada copies into IdsHolder and TresultadosHolder and returns as
     * JustificanteServicio[].
     */
    private void deserializeAlmacenarFirmaCorrectaPooleada(XMLReader bodyReader,
                                                           SOAPDeserializationContext deserializationContext,
                                                           StreamingSenderState state) throws Exception {
        Object almacenarFirmaCorrectaPooleadaResponseObj =
            almacenarFirmaCorrectaPooleadaResponseSerializer.deserialize(almacenarFirmaCorrectaPooleadaResponseQName,
                                                                         bodyReader,
                                                                         deserializationContext);
        SOAPBlockInfo bodyBlock =
            new SOAPBlockInfo(almacenarFirmaCorrectaPooleadaResponseQName);
        bodyBlock.setValue(almacenarFirmaCorrectaPooleadaResponseObj);
        state.getResponse().setBody(bodyBlock);
    }

    /**
     * Case for opcode 4; the stored value is what establecerUUIDAplic unwraps to read a single
     * respuesta string.
     */
    private void deserializeEstablecerUUIDAplic(XMLReader bodyReader,
                                                SOAPDeserializationContext deserializationContext,
                                                StreamingSenderState state) throws Exception {
        Object establecerUUIDAplicResponseObj =
            establecerUUIDAplicResponseSerializer.deserialize(establecerUUIDAplicResponseQName,
                                                              bodyReader,
                                                              deserializationContext);
        SOAPBlockInfo bodyBlock =
            new SOAPBlockInfo(establecerUUIDAplicResponseQName);
        bodyBlock.setValue(establecerUUIDAplicResponseObj);
        state.getResponse().setBody(bodyBlock);
    }

    /**
     * Case for opcode 5, reading the reply whose respuesta string almacenarPDFTransformado
     * returns, through the AlmacenarPDFTransformado response serializer and QName.
     */
    private void deserializeAlmacenarPDFTransformado(XMLReader bodyReader,
                                                     SOAPDeserializationContext deserializationContext,
                                                     StreamingSenderState state) throws Exception {
        Object almacenarPDFTransformadoResponseObj =
            almacenarPDFTransformadoResponseSerializer.deserialize(almacenarPDFTransformadoResponseQName,
                                                                   bodyReader,
                                                                   deserializationContext);
        SOAPBlockInfo bodyBlock =
            new SOAPBlockInfo(almacenarPDFTransformadoResponseQName);
        bodyBlock.setValue(almacenarPDFTransformadoResponseObj);
        state.getResponse().setBody(bodyBlock);
    }

    /**
     * Case for opcode 6; archivarFirmasSI reads only resultado from what is stored here.
     */
    private void deserializeArchivarFirmasSI(XMLReader bodyReader,
                                             SOAPDeserializationContext deserializationContext,
                                             StreamingSenderState state) throws Exception {
        Object archivarFirmasSIResponseObj =
            archivarFirmasSIResponseSerializer.deserialize(archivarFirmasSIResponseQName,
                                                           bodyReader,
                                                           deserializationContext);
        SOAPBlockInfo bodyBlock =
            new SOAPBlockInfo(archivarFirmasSIResponseQName);
        bodyBlock.setValue(archivarFirmasSIResponseObj);
        state.getResponse().setBody(bodyBlock);
    }

    /**
     * Case for opcode 7. It has the same structure as deserializeRecuperarInterface but is bound
     * to the BorrarInterface response serializer and QName, so neither reply is read with the
     * other's serializer.
     */
    private void deserializeBorrarInterface(XMLReader bodyReader,
                                            SOAPDeserializationContext deserializationContext,
                                            StreamingSenderState state) throws Exception {
        Object borrarInterfaceResponseObj =
            borrarInterfaceResponseSerializer.deserialize(borrarInterfaceResponseQName,
                                                          bodyReader,
                                                          deserializationContext);
        SOAPBlockInfo bodyBlock =
            new SOAPBlockInfo(borrarInterfaceResponseQName);
        bodyBlock.setValue(borrarInterfaceResponseObj);
        state.getResponse().setBody(bodyBlock);
    }

    /**
     * Case for opcode 8; produces the struct whose cadenasAFirmar array getCadenasAFirmar returns.
     */
    private void deserializeGetCadenasAFirmar(XMLReader bodyReader,
                                              SOAPDeserializationContext deserializationContext,
                                              StreamingSenderState state) throws Exception {
        Object getCadenasAFirmarResponseObj =
            getCadenasAFirmarResponseSerializer.deserialize(getCadenasAFirmarResponseQName,
                                                            bodyReader,
                                                            deserializationContext);
        SOAPBlockInfo bodyBlock =
            new SOAPBlockInfo(getCadenasAFirmarResponseQName);
        bodyBlock.setValue(getCadenasAFirmarResponseObj);
        state.getResponse().setBody(bodyBlock);
    }

    /**
     * Case for opcode 9; the stored struct supplies the idsDocsFirmados array returned by
     * componerFirmasYAlmacenar.
     */
    private void deserializeComponerFirmasYAlmacenar(XMLReader bodyReader,
                                                     SOAPDeserializationContext deserializationContext,
                                                     StreamingSenderState state) throws Exception {
        Object componerFirmasYAlmacenarResponseObj =
            componerFirmasYAlmacenarResponseSerializer.deserialize(componerFirmasYAlmacenarResponseQName,
                                                                   bodyReader,
                                                                   deserializationContext);
        SOAPBlockInfo bodyBlock =
            new SOAPBlockInfo(componerFirmasYAlmacenarResponseQName);
        bodyBlock.setValue(componerFirmasYAlmacenarResponseObj);
        state.getResponse().setBody(bodyBlock);
    }

    /**
     * Case for opcode 10, the single-string counterpart of deserializeGetCadenasAFirmar.
     */
    private void deserializeGetCadenaAFirmar(XMLReader bodyReader,
                                             SOAPDeserializationContext deserializationContext,
                                             StreamingSenderState state) throws Exception {
        Object getCadenaAFirmarResponseObj =
            getCadenaAFirmarResponseSerializer.deserialize(getCadenaAFirmarResponseQName,
                                                           bodyReader,
                                                           deserializationContext);
        SOAPBlockInfo bodyBlock =
            new SOAPBlockInfo(getCadenaAFirmarResponseQName);
        bodyBlock.setValue(getCadenaAFirmarResponseObj);
        state.getResponse().setBody(bodyBlock);
    }

    /**
     * Case for opcode 11. It reads GetCadenasAFirmarAlg replies with a serializer distinct from
     * the opcode 8 one, even though both callers return a cadenasAFirmar array.
     */
    private void deserializeGetCadenasAFirmarAlg(XMLReader bodyReader,
                                                 SOAPDeserializationContext deserializationContext,
                                                 StreamingSenderState state) throws Exception {
        Object getCadenasAFirmarAlgResponseObj =
            getCadenasAFirmarAlgResponseSerializer.deserialize(getCadenasAFirmarAlgResponseQName,
                                                               bodyReader,
                                                               deserializationContext);
        SOAPBlockInfo bodyBlock =
            new SOAPBlockInfo(getCadenasAFirmarAlgResponseQName);
        bodyBlock.setValue(getCadenasAFirmarAlgResponseObj);
        state.getResponse().setBody(bodyBlock);
    }

    /**
     * Case for opcode 12; almacenarFirmaCorrectaValidaUltima takes ID, resultado and the
     * justificante from the value stored here.
     */
    private void deserializeAlmacenarFirmaCorrectaValidaUltima(XMLReader bodyReader,
                                                               SOAPDeserializationContext deserializationContext,
                                                               StreamingSenderState state) throws Exception {
        Object almacenarFirmaCorrectaValidaUltimaResponseObj =
            almacenarFirmaCorrectaValidaUltimaResponseSerializer.deserialize(almacenarFirmaCorrectaValidaUltimaResponseQName,
                                                                             bodyReader,
                                                                             deserializationContext);
        SOAPBlockInfo bodyBlock =
            new SOAPBlockInfo(almacenarFirmaCorrectaValidaUltimaResponseQName);
        bodyBlock.setValue(almacenarFirmaCorrectaValidaUltimaResponseObj);
        state.getResponse().setBody(bodyBlock);
    }

    /**
     * Case for opcode 13; the reply provides only the resultado that borrarInterfaceMotivo copies
     * into its holder.
     */
    private void deserializeBorrarInterfaceMotivo(XMLReader bodyReader,
                                                  SOAPDeserializationContext deserializationContext,
                                                  StreamingSenderState state) throws Exception {
        Object borrarInterfaceMotivoResponseObj =
            borrarInterfaceMotivoResponseSerializer.deserialize(borrarInterfaceMotivoResponseQName,
                                                                bodyReader,
                                                                deserializationContext);
        SOAPBlockInfo bodyBlock =
            new SOAPBlockInfo(borrarInterfaceMotivoResponseQName);
        bodyBlock.setValue(borrarInterfaceMotivoResponseObj);
        state.getResponse().setBody(bodyBlock);
    }

    /**
     * Case for opcode 14, yielding the Loc array struct read by almacenarFirmaPooleadaLoc.
     */
    private void deserializeAlmacenarFirmaPooleadaLoc(XMLReader bodyReader,
                                                      SOAPDeserializationContext deserializationContext,
                                                      StreamingSenderState state) throws Exception {
        Object almacenarFirmaPooleadaLocResponseObj =
            almacenarFirmaPooleadaLocResponseSerializer.deserialize(almacenarFirmaPooleadaLocResponseQName,
                                                                    bodyReader,
                                                                    deserializationContext);
        SOAPBlockInfo bodyBlock =
            new SOAPBlockInfo(almacenarFirmaPooleadaLocResponseQName);
        bodyBlock.setValue(almacenarFirmaPooleadaLocResponseObj);
        state.getResponse().setBody(bodyBlock);
    }

    /**
     * Case for opcode 16, the last step of the almacenarFirma trace: the struct or
     * SOAPDeserializationState stored here is what almacenarFirma casts after _send returns.
     */
    private void deserializeAlmacenarFirma(XMLReader bodyReader,
                                           SOAPDeserializationContext deserializationContext,
                                           StreamingSenderState state) throws Exception {
        Object almacenarFirmaResponseObj =
            almacenarFirmaResponseSerializer.deserialize(almacenarFirmaResponseQName,
                                                         bodyReader,
                                                         deserializationContext);
        SOAPBlockInfo bodyBlock =
            new SOAPBlockInfo(almacenarFirmaResponseQName);
        bodyBlock.setValue(almacenarFirmaResponseObj);
        state.getResponse().setBody(bodyBlock);
    }

    /**
     * Case for opcode 17; almacenarDocumento reads ID and resultado from the stored struct.
     */
    private void deserializeAlmacenarDocumento(XMLReader bodyReader,
                                               SOAPDeserializationContext deserializationContext,
                                               StreamingSenderState state) throws Exception {
        Object almacenarDocumentoResponseObj =
            almacenarDocumentoResponseSerializer.deserialize(almacenarDocumentoResponseQName,
                                                             bodyReader,
                                                             deserializationContext);
        SOAPBlockInfo bodyBlock =
            new SOAPBlockInfo(almacenarDocumentoResponseQName);
        bodyBlock.setValue(almacenarDocumentoResponseObj);
        state.getResponse().setBody(bodyBlock);
    }

    /**
     * Case for opcode 18, the single-string reply read by getCadenaAFirmarAlg.
     */
    private void deserializeGetCadenaAFirmarAlg(XMLReader bodyReader,
                                                SOAPDeserializationContext deserializationContext,
                                                StreamingSenderState state) throws Exception {
        Object getCadenaAFirmarAlgResponseObj =
            getCadenaAFirmarAlgResponseSerializer.deserialize(getCadenaAFirmarAlgResponseQName,
                                                              bodyReader,
                                                              deserializationContext);
        SOAPBlockInfo bodyBlock =
            new SOAPBlockInfo(getCadenaAFirmarAlgResponseQName);
        bodyBlock.setValue(getCadenaAFirmarAlgResponseObj);
        state.getResponse().setBody(bodyBlock);
    }

    /**
     * Case for opcode 19; componerFirmaYAlmacenar returns the idDocFirmado taken from this value.
     */
    private void deserializeComponerFirmaYAlmacenar(XMLReader bodyReader,
                                                    SOAPDeserializationContext deserializationContext,
                                                    StreamingSenderState state) throws Exception {
        Object componerFirmaYAlmacenarResponseObj =
            componerFirmaYAlmacenarResponseSerializer.deserialize(componerFirmaYAlmacenarResponseQName,
                                                                  bodyReader,
                                                                  deserializationContext);
        SOAPBlockInfo bodyBlock =
            new SOAPBlockInfo(componerFirmaYAlmacenarResponseQName);
        bodyBlock.setValue(componerFirmaYAlmacenarResponseObj);
        state.getResponse().setBody(bodyBlock);
    }

    /**
     * Case for opcode 21, storing the reply that almacenarFirmaLoc turns into a
     * JustificanteServicioLoc and two holder values.
     */
    private void deserializeAlmacenarFirmaLoc(XMLReader bodyReader,
                                              SOAPDeserializationContext deserializationContext,
                                              StreamingSenderState state) throws Exception {
        Object almacenarFirmaLocResponseObj =
            almacenarFirmaLocResponseSerializer.deserialize(almacenarFirmaLocResponseQName,
                                                            bodyReader,
                                                            deserializationContext);
        SOAPBlockInfo bodyBlock =
            new SOAPBlockInfo(almacenarFirmaLocResponseQName);
        bodyBlock.setValue(almacenarFirmaLocResponseObj);
        state.getResponse().setBody(bodyBlock);
    }

    /**
     * Case for opcode 22; almacenarFirmaCorrecta reads its ID, resultado and JustificanteServicio
     * from the block stored here.
     */
    private void deserializeAlmacenarFirmaCorrecta(XMLReader bodyReader,
                                                   SOAPDeserializationContext deserializationContext,
                                                   StreamingSenderState state) throws Exception {
        Object almacenarFirmaCorrectaResponseObj =
            almacenarFirmaCorrectaResponseSerializer.deserialize(almacenarFirmaCorrectaResponseQName,
                                                                 bodyReader,
                                                                 deserializationContext);
        SOAPBlockInfo bodyBlock =
            new SOAPBlockInfo(almacenarFirmaCorrectaResponseQName);
        bodyBlock.setValue(almacenarFirmaCorrectaResponseObj);
        state.getResponse().setBody(bodyBlock);
    }

    /**
     * Case for opcode 23, the highest opcode; its array reply feeds the two holders and the return
     * value of almacenarFirmaPooleada.
     */
    private void deserializeAlmacenarFirmaPooleada(XMLReader bodyReader,
                                                   SOAPDeserializationContext deserializationContext,
                                                   StreamingSenderState state) throws Exception {
        Object almacenarFirmaPooleadaResponseObj =
            almacenarFirmaPooleadaResponseSerializer.deserialize(almacenarFirmaPooleadaResponseQName,
                                                                 bodyReader,
                                                                 deserializationContext);
        SOAPBlockInfo bodyBlock =
            new SOAPBlockInfo(almacenarFirmaPooleadaResponseQName);
        bodyBlock.setValue(almacenarFirmaPooleadaResponseObj);
        state.getResponse().setBody(bodyBlock);
    }

    /**
     * Reports the SOAP 1.1 encoding namespace, the same encoding style under which _initialize
     * looks up every serializer.
     */
    @Override
    public java.lang.String _getDefaultEnvelopeEncodingStyle() {
        return "http://schemas.xmlsoap.org/soap/encoding/";
    }

    @Override
    public java.lang.String _getImplicitEnvelopeEncodingStyle() {
        return "";
    }

    /**
     * The same fixed style as the default envelope style; no other value can be returned.
     */
    public String _getEncodingStyle() {
        return "http://schemas.xmlsoap.org/soap/encoding/";
    }

    /**
     * Always throws, because every serializer in _initialize was looked up under a single fixed
     * encoding style, so switching styles would leave the serializers mismatched.
     */
    public void _setEncodingStyle(String encodingStyle) {
        throw new UnsupportedOperationException("cannot set encoding style");
    }

    /**
     * Hands StubBase the prefix table declared at the end of this class.
     */
    @Override
    protected String[] _getNamespaceDeclarations() {
        return NAMESPACE_DECLARATIONS;
    }

    /**
     * The array returned is empty, so the stub reports no header QNames as understood.
     */
    @Override
    public QName[] _getUnderstoodHeaders() {
        return UNDERSTOOD_HEADER_NAMES;
    }

    /**
     * Called with the type mapping registry before any operation runs. super._initialize goes
     * first so the base class is set up. Then each of the 45 serializer fields (24 request, 21
     * response) is looked up by encoding style, Java struct class and type QName and cast to
     * CombinedSerializer. The lookups are independent, so their order does not matter. A registry
     * entry of another serializer type makes this method throw ClassCastException rather than
     * failing later inside an operation.
     */
    @Override
    public void _initialize(InternalTypeMappingRegistry registry) throws Exception {
        super._initialize(registry);
        // Response serializer for opcode 3, read later by
        // deserializeAlmacenarFirmaCorrectaPooleada; each response lookup pairs a ResponseStruct
        // class with its ResponseTypeQName.
        almacenarFirmaCorrectaPooleadaResponseSerializer =
                (CombinedSerializer)registry.getSerializer("http://schemas.xmlsoap.org/soap/encoding/",
                                                           AlmacenarPort_AlmacenarFirmaCorrectaPooleada_ResponseStruct.class,
                                                           almacenarFirmaCorrectaPooleadaResponseTypeQName);
        // Request serializers are needed by every operation, one-way ones included; this one is
        // attached to the outgoing body in almacenarFirmaPooleada.
        almacenarFirmaPooleadaRequestSerializer =
                (CombinedSerializer)registry.getSerializer("http://schemas.xmlsoap.org/soap/encoding/",
                                                           AlmacenarPort_AlmacenarFirmaPooleada_RequestStruct.class,
                                                           almacenarFirmaPooleadaTypeQName);
        almacenarFirmaPooleadaLocResponseSerializer =
                (CombinedSerializer)registry.getSerializer("http://schemas.xmlsoap.org/soap/encoding/",
                                                           AlmacenarPort_AlmacenarFirmaPooleadaLoc_ResponseStruct.class,
                                                           almacenarFirmaPooleadaLocResponseTypeQName);
        borrarInterfaceResponseSerializer =
                (CombinedSerializer)registry.getSerializer("http://schemas.xmlsoap.org/soap/encoding/",
                                                           AlmacenarPort_BorrarInterface_ResponseStruct.class,
                                                           borrarInterfaceResponseTypeQName);
        almacenarFirmaRequestSerializer =
                (CombinedSerializer)registry.getSerializer("http://schemas.xmlsoap.org/soap/encoding/",
                                                           AlmacenarPort_AlmacenarFirma_RequestStruct.class,
                                                           almacenarFirmaTypeQName);
        almacenarFirmaCorrectaValidaUltimaResponseSerializer =
                (CombinedSerializer)registry.getSerializer("http://schemas.xmlsoap.org/soap/encoding/",
                                                           AlmacenarPort_AlmacenarFirmaCorrectaValidaUltima_ResponseStruct.class,
                                                           almacenarFirmaCorrectaValidaUltimaResponseTypeQName);
        almacenarFirmaLocResponseSerializer =
                (CombinedSerializer)registry.getSerializer("http://schemas.xmlsoap.org/soap/encoding/",
                                                           AlmacenarPort_AlmacenarFirmaLoc_ResponseStruct.class,
                                                           almacenarFirmaLocResponseTypeQName);
        almacenarDocumentoResponseSerializer =
                (CombinedSerializer)registry.getSerializer("http://schemas.xmlsoap.org/soap/encoding/",
                                                           AlmacenarPort_AlmacenarDocumento_ResponseStruct.class,
                                                           almacenarDocumentoResponseTypeQName);
        borrarInterfaceMotivoResponseSerializer =
                (CombinedSerializer)registry.getSerializer("http://schemas.xmlsoap.org/soap/encoding/",
                                                           AlmacenarPort_BorrarInterfaceMotivo_ResponseStruct.class,
                                                           borrarInterfaceMotivoResponseTypeQName);
        almacenarFirmaCorrectaResponseSerializer =
                (CombinedSerializer)registry.getSerializer("http://schemas.xmlsoap.org/soap/encoding/",
                                                           AlmacenarPort_AlmacenarFirmaCorrecta_ResponseStruct.class,
                                                           almacenarFirmaCorrectaResponseTypeQName);
        getCadenasAFirmarResponseSerializer =
                (CombinedSerializer)registry.getSerializer("http://schemas.xmlsoap.org/soap/encoding/",
                                                           AlmacenarPort_GetCadenasAFirmar_ResponseStruct.class,
                                                           getCadenasAFirmarResponseTypeQName);
        almacenarFirmaExplicitaLocRequestSerializer =
                (CombinedSerializer)registry.getSerializer("http://schemas.xmlsoap.org/soap/encoding/",
                                                           AlmacenarPort_AlmacenarFirmaExplicitaLoc_RequestStruct.class,
                                                           almacenarFirmaExplicitaLocTypeQName);
        almacenarFirmaCorrectaPooleadaRequestSerializer =
                (CombinedSerializer)registry.getSerializer("http://schemas.xmlsoap.org/soap/encoding/",
                                                           AlmacenarPort_AlmacenarFirmaCorrectaPooleada_RequestStruct.class,
                                                           almacenarFirmaCorrectaPooleadaTypeQName);
        almacenarDocumentoRequestSerializer =
                (CombinedSerializer)registry.getSerializer("http://schemas.xmlsoap.org/soap/encoding/",
                                                           AlmacenarPort_AlmacenarDocumento_RequestStruct.class,
                                                           almacenarDocumentoTypeQName);
        componerFirmaYAlmacenarResponseSerializer =
                (CombinedSerializer)registry.getSerializer("http://schemas.xmlsoap.org/soap/encoding/",
                                                           AlmacenarPort_ComponerFirmaYAlmacenar_ResponseStruct.class,
                                                           componerFirmaYAlmacenarResponseTypeQName);
        establecerUUIDAplicRequestSerializer =
                (CombinedSerializer)registry.getSerializer("http://schemas.xmlsoap.org/soap/encoding/",
                                                           AlmacenarPort_establecerUUIDAplic_RequestStruct.class,
                                                           establecerUUIDAplicTypeQName);
        almacenarFirmaExplicitaLocResponseSerializer =
                (CombinedSerializer)registry.getSerializer("http://schemas.xmlsoap.org/soap/encoding/",
                                                           AlmacenarPort_AlmacenarFirmaExplicitaLoc_ResponseStruct.class,
                                                           almacenarFirmaExplicitaLocResponseTypeQName);
        getCadenaAFirmarResponseSerializer =
                (CombinedSerializer)registry.getSerializer("http://schemas.xmlsoap.org/soap/encoding/",
                                                           AlmacenarPort_GetCadenaAFirmar_ResponseStruct.class,
                                                           getCadenaAFirmarResponseTypeQName);
        almacenarFirmaPooleadaResponseSerializer =
                (CombinedSerializer)registry.getSerializer("http://schemas.xmlsoap.org/soap/encoding/",
                                                           AlmacenarPort_AlmacenarFirmaPooleada_ResponseStruct.class,
                                                           almacenarFirmaPooleadaResponseTypeQName);
        borrarInterfaceMotivoRequestSerializer =
                (CombinedSerializer)registry.getSerializer("http://schemas.xmlsoap.org/soap/encoding/",
                                                           AlmacenarPort_BorrarInterfaceMotivo_RequestStruct.class,
                                                           borrarInterfaceMotivoTypeQName);
        borrarInterfaceRequestSerializer =
                (CombinedSerializer)registry.getSerializer("http://schemas.xmlsoap.org/soap/encoding/",
                                                           AlmacenarPort_BorrarInterface_RequestStruct.class,
                                                           borrarInterfaceTypeQName);
        getCadenasAFirmarAlgResponseSerializer =
                (CombinedSerializer)registry.getSerializer("http://schemas.xmlsoap.org/soap/encoding/",
                                                           AlmacenarPort_GetCadenasAFirmarAlg_ResponseStruct.class,
                                                           getCadenasAFirmarAlgResponseTypeQName);
        getCadenaAFirmarAlgResponseSerializer =
                (CombinedSerializer)registry.getSerializer("http://schemas.xmlsoap.org/soap/encoding/",
                                                           AlmacenarPort_GetCadenaAFirmarAlg_ResponseStruct.class,
                                                           getCadenaAFirmarAlgResponseTypeQName);
        // Request lookups pair a RequestStruct class with the plain TypeQName; for
        // RecuperarInterface that QName has the same local name as the body element.
        recuperarInterfaceRequestSerializer =
                (CombinedSerializer)registry.getSerializer("http://schemas.xmlsoap.org/soap/encoding/",
                                                           AlmacenarPort_RecuperarInterface_RequestStruct.class,
                                                           recuperarInterfaceTypeQName);
        componerFirmaYAlmacenarRequestSerializer =
                (CombinedSerializer)registry.getSerializer("http://schemas.xmlsoap.org/soap/encoding/",
                                                           AlmacenarPort_ComponerFirmaYAlmacenar_RequestStruct.class,
                                                           componerFirmaYAlmacenarTypeQName);
        almacenarPDFTransformadoRequestSerializer =
                (CombinedSerializer)registry.getSerializer("http://schemas.xmlsoap.org/soap/encoding/",
                                                           AlmacenarPort_AlmacenarPDFTransformado_RequestStruct.class,
                                                           almacenarPDFTransformadoTypeQName);
        reselladoSistemaRequestSerializer =
                (CombinedSerializer)registry.getSerializer("http://schemas.xmlsoap.org/soap/encoding/",
                                                           AlmacenarPort_reselladoSistema_RequestStruct.class,
                                                           reselladoSistemaTypeQName);
        getCadenasAFirmarAlgRequestSerializer =
                (CombinedSerializer)registry.getSerializer("http://schemas.xmlsoap.org/soap/encoding/",
                                                           AlmacenarPort_GetCadenasAFirmarAlg_RequestStruct.class,
                                                           getCadenasAFirmarAlgTypeQName);
        componerFirmasYAlmacenarRequestSerializer =
                (CombinedSerializer)registry.getSerializer("http://schemas.xmlsoap.org/soap/encoding/",
                                                           AlmacenarPort_ComponerFirmasYAlmacenar_RequestStruct.class,
                                                           componerFirmasYAlmacenarTypeQName);
        archivarFirmasSIRequestSerializer =
                (CombinedSerializer)registry.getSerializer("http://schemas.xmlsoap.org/soap/encoding/",
                                                           AlmacenarPort_archivarFirmasSI_RequestStruct.class,
                                                           archivarFirmasSITypeQName);
        getCadenaAFirmarAlgRequestSerializer =
                (CombinedSerializer)registry.getSerializer("http://schemas.xmlsoap.org/soap/encoding/",
                                                           AlmacenarPort_GetCadenaAFirmarAlg_RequestStruct.class,
                                                           getCadenaAFirmarAlgTypeQName);
        getCadenasAFirmarRequestSerializer =
                (CombinedSerializer)registry.getSerializer("http://schemas.xmlsoap.org/soap/encoding/",
                                                           AlmacenarPort_GetCadenasAFirmar_RequestStruct.class,
                                                           getCadenasAFirmarTypeQName);
        getCadenaAFirmarRequestSerializer =
                (CombinedSerializer)registry.getSerializer("http://schemas.xmlsoap.org/soap/encoding/",
                                                           AlmacenarPort_GetCadenaAFirmar_RequestStruct.class,
                                                           getCadenaAFirmarTypeQName);
        // One of three request-only lookups for one-way operations; no response serializer is
        // fetched for comprobarCaducidadSellos, completarDocumentos or reselladoSistema.
        comprobarCaducidadSellosRequestSerializer =
                (CombinedSerializer)registry.getSerializer("http://schemas.xmlsoap.org/soap/encoding/",
                                                           AlmacenarPort_comprobarCaducidadSellos_RequestStruct.class,
                                                           comprobarCaducidadSellosTypeQName);
        recuperarInterfaceResponseSerializer =
                (CombinedSerializer)registry.getSerializer("http://schemas.xmlsoap.org/soap/encoding/",
                                                           AlmacenarPort_RecuperarInterface_ResponseStruct.class,
                                                           recuperarInterfaceResponseTypeQName);
        componerFirmasYAlmacenarResponseSerializer =
                (CombinedSerializer)registry.getSerializer("http://schemas.xmlsoap.org/soap/encoding/",
                                                           AlmacenarPort_ComponerFirmasYAlmacenar_ResponseStruct.class,
                                                           componerFirmasYAlmacenarResponseTypeQName);
        almacenarFirmaCorrectaValidaUltimaRequestSerializer =
                (CombinedSerializer)registry.getSerializer("http://schemas.xmlsoap.org/soap/encoding/",
                                                           AlmacenarPort_AlmacenarFirmaCorrectaValidaUltima_RequestStruct.class,
                                                           almacenarFirmaCorrectaValidaUltimaTypeQName);
        almacenarFirmaCorrectaRequestSerializer =
                (CombinedSerializer)registry.getSerializer("http://schemas.xmlsoap.org/soap/encoding/",
                                                           AlmacenarPort_AlmacenarFirmaCorrecta_RequestStruct.class,
                                                           almacenarFirmaCorrectaTypeQName);
        almacenarFirmaPooleadaLocRequestSerializer =
                (CombinedSerializer)registry.getSerializer("http://schemas.xmlsoap.org/soap/encoding/",
                                                           AlmacenarPort_AlmacenarFirmaPooleadaLoc_RequestStruct.class,
                                                           almacenarFirmaPooleadaLocTypeQName);
        completarDocumentosRequestSerializer =
                (CombinedSerializer)registry.getSerializer("http://schemas.xmlsoap.org/soap/encoding/",
                                                           AlmacenarPort_completarDocumentos_RequestStruct.class,
                                                           completarDocumentosTypeQName);
        almacenarPDFTransformadoResponseSerializer =
                (CombinedSerializer)registry.getSerializer("http://schemas.xmlsoap.org/soap/encoding/",
                                                           AlmacenarPort_AlmacenarPDFTransformado_ResponseStruct.class,
                                                           almacenarPDFTransformadoResponseTypeQName);
        almacenarFirmaLocRequestSerializer =
                (CombinedSerializer)registry.getSerializer("http://schemas.xmlsoap.org/soap/encoding/",
                                                           AlmacenarPort_AlmacenarFirmaLoc_RequestStruct.class,
                                                           almacenarFirmaLocTypeQName);
        establecerUUIDAplicResponseSerializer =
                (CombinedSerializer)registry.getSerializer("http://schemas.xmlsoap.org/soap/encoding/",
                                                           AlmacenarPort_establecerUUIDAplic_ResponseStruct.class,
                                                           establecerUUIDAplicResponseTypeQName);
        archivarFirmasSIResponseSerializer =
                (CombinedSerializer)registry.getSerializer("http://schemas.xmlsoap.org/soap/encoding/",
                                                           AlmacenarPort_archivarFirmasSI_ResponseStruct.class,
                                                           archivarFirmasSIResponseTypeQName);
        almacenarFirmaResponseSerializer =
                (CombinedSerializer)registry.getSerializer("http://schemas.xmlsoap.org/soap/encoding/",
                                                           AlmacenarPort_AlmacenarFirma_ResponseStruct.class,
                                                           almacenarFirmaResponseTypeQName);
    }

    /**
     * Flat array of prefix and namespace pairs: ns0 for the binding namespace that every body
     * element uses, and ns1 for the WSDL namespace of PORT_NAME. Entries must stay in pairs with
     * the prefix first.
     */
    private static final String[] NAMESPACE_DECLARATIONS =
        new String[] { "ns0", "http://www.servicios-firma.es/almacenar/binding",
                       "ns1", "http://www.servicios-firma.es/servicios-firma.wsdl" };
    /**
     * Empty, so _getUnderstoodHeaders declares no header names.
     */
    private static final javax.xml.namespace.QName[] UNDERSTOOD_HEADER_NAMES =
        new QName[]{};
};

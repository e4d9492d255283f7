/*
 * Builds the JAX-RPC type mapping registry that a SOAP client uses to turn this package's Java
 * types into SOAP 1.1 encoded XML and back. The one public method starts from the library's
 * standard registry and takes its SOAP 1.1 encoding mapping. It then fills that mapping block by
 * block: each block names an XML type with a QName, builds a serializer for it, wraps the
 * serializer in a reference-handling wrapper, and passes the result to a private helper that
 * registers it for both directions. Per-operation request and response structs, shared schema
 * types, arrays of those types, byte arrays and a few simple types all take this same path. The
 * filled registry is then returned.
 */
package es.cylenia.cliente.CompiladoWS;

import com.sun.xml.rpc.client.BasicService;
import com.sun.xml.rpc.encoding.CombinedSerializer;
import com.sun.xml.rpc.encoding.SerializerConstants;
import com.sun.xml.rpc.encoding.SingletonDeserializerFactory;
import com.sun.xml.rpc.encoding.SingletonSerializerFactory;
import com.sun.xml.rpc.encoding.soap.SOAPConstants;
import com.sun.xml.rpc.soap.SOAPVersion;
import com.sun.xml.rpc.wsdl.document.schema.SchemaConstants;

import javax.xml.namespace.QName;
import javax.xml.rpc.encoding.Deserializer;
import javax.xml.rpc.encoding.Serializer;
import javax.xml.rpc.encoding.TypeMapping;
import javax.xml.rpc.encoding.TypeMappingRegistry;

/**
 * Keeps no fields, so no state is shared between calls. Each call to getRegistry builds a new
 * registry and new serializer objects, and nothing it registers is visible to an earlier or later
 * caller.
 */
public class ServiciosFirma_SerializerRegistry implements SerializerConstants {

    /**
     * Builds the registry as a long run of independent four-step blocks: set q0, build the inner
     * serializer, wrap it, register it. The order of the blocks does not tie them together. Array
     * serializers receive only the QName and Class of their member type, never the member's
     * serializer object, so a member type may be registered before or after the array that holds
     * it. Any exception thrown by a constructor or by register propagates out, and then no
     * registry is returned.
     */
    public TypeMappingRegistry getRegistry() {
        TypeMapping tm;
        // Starting from the standard registry supplies the built-in XML Schema and SOAP type
        // mappings. The String array blocks further down rely on these for their xsd:string
        // members, so this method only has to add the service's own types.
        TypeMappingRegistry tmr = BasicService.createStandardTypeMappingRegistry();
        tmr.getTypeMapping("http://www.w3.org/2002/06/soap-encoding");
        // tm is the mapping for the SOAP 1.1 encoding style URI, the same URI that every
        // serializer below is constructed with. Every registerSerializer call in this method
        // targets tm, so all additions land in this one mapping.
        tm = tmr.getTypeMapping("http://schemas.xmlsoap.org/soap/encoding/");
        tmr.getTypeMapping("");
        // First operation block. In this method a response struct's QName is always the operation
        // name plus Response, inside its port's binding namespace; here that is consultarResponse
        // in the consultar binding namespace. The matching request struct is registered further
        // down under the bare name consultar.
        QName q0 = new QName("http://www.servicios-firma.es/consultar/binding", "consultarResponse");
        // The inner serializer handles the struct's fields. Its first flag is false, as for every
        // per-operation struct in this method, while shared schema types, arrays and simple types
        // pass true. The second flag is true in every block. The final argument fixes the SOAP 1.1
        // encoding style, matching tm.
        CombinedSerializer s = new ConsultarPort_consultar_ResponseStruct_SOAPSerializer(q0, false, true, "http://schemas.xmlsoap.org/soap/encoding/");
        // The wrapper adds SOAP 1.1 multi-reference handling on top of the struct serializer, and
        // the wrapper is what gets registered. Its flag mirrors the inner serializer's first flag,
        // false here. Because s is overwritten, the inner serializer can be reached only through
        // the wrapper from now on.
        s = new com.sun.xml.rpc.encoding.ReferenceableSerializerImpl(false, s, SOAPVersion.SOAP_11);
        // The Java class and q0 are registered as one pair. The single wrapper object s later
        // serves both writing and reading, through the cast inside registerSerializer.
        registerSerializer(tm, ConsultarPort_consultar_ResponseStruct.class, q0, s);

        // Visualizar port structs use their own binding namespace. This block and a few later ones
        // spell out the package of their serializer class in full. That package is this class's
        // own package, so the qualified form behaves exactly like the short form used elsewhere.
        q0 = new QName("http://www.servicios-firma.es/VisualizarS/binding", "visualizarDocMap");
        s = new es.cylenia.cliente.CompiladoWS.VisualizarPort_visualizarDocMap_RequestStruct_SOAPSerializer(q0, false, true, "http://schemas.xmlsoap.org/soap/encoding/");
        s = new com.sun.xml.rpc.encoding.ReferenceableSerializerImpl(false, s, SOAPVersion.SOAP_11);
        registerSerializer(tm, VisualizarPort_visualizarDocMap_RequestStruct.class, q0, s);

        // Request struct for obtenerLocalizador; its response is registered later under
        // obtenerLocalizadorResponse. Every block reuses q0 and s, so each block must assign both
        // before it calls registerSerializer. Otherwise it would register the previous block's
        // QName or serializer under the new class.
        q0 = new QName("http://www.servicios-firma.es/consultar/binding", "obtenerLocalizador");
        s = new ConsultarPort_obtenerLocalizador_RequestStruct_SOAPSerializer(q0, false, true, "http://schemas.xmlsoap.org/soap/encoding/");
        s = new com.sun.xml.rpc.encoding.ReferenceableSerializerImpl(false, s, SOAPVersion.SOAP_11);
        registerSerializer(tm, ConsultarPort_obtenerLocalizador_RequestStruct.class, q0, s);

        // Every AlmacenarPort struct is named in the almacenar binding namespace. This request for
        // AlmacenarFirmaPooleadaLoc pairs with the AlmacenarFirmaPooleadaLocResponse block further
        // down. Both use the false/false flag pattern of operation structs.
        q0 = new QName("http://www.servicios-firma.es/almacenar/binding", "AlmacenarFirmaPooleadaLoc");
        s = new AlmacenarPort_AlmacenarFirmaPooleadaLoc_RequestStruct_SOAPSerializer(q0, false, true, "http://schemas.xmlsoap.org/soap/encoding/");
        s = new com.sun.xml.rpc.encoding.ReferenceableSerializerImpl(false, s, SOAPVersion.SOAP_11);
        registerSerializer(tm, AlmacenarPort_AlmacenarFirmaPooleadaLoc_RequestStruct.class, q0, s);

        // byte[] is not a struct, so instead of a generated class it gets the library's multi-type
        // simple serializer, fed by the base64 encoder singleton. The final array lists three
        // accepted XML type names: XML Schema base64Binary, SOAP encoding base64Binary and SOAP
        // encoding base64. The serializer's own type, the first argument, is the XML Schema name.
        s = new com.sun.xml.rpc.encoding.SimpleMultiTypeSerializer(SchemaConstants.QNAME_TYPE_BASE64_BINARY, true, true, "http://schemas.xmlsoap.org/soap/encoding/", com.sun.xml.rpc.encoding.simpletype.XSDBase64BinaryEncoder.getInstance(), new QName[]{SchemaConstants.QNAME_TYPE_BASE64_BINARY, SOAPConstants.QNAME_TYPE_BASE64_BINARY, SOAPConstants.QNAME_TYPE_BASE64});
        // Wrapped with true, matching the inner serializer's first flag, as for every shared
        // schema type, array and simple type in this method.
        s = new com.sun.xml.rpc.encoding.ReferenceableSerializerImpl(true, s, SOAPVersion.SOAP_11);
        // Registered under the XML Schema base64Binary name only. The other two names reach the
        // serializer through its constructor argument, not through separate mapping entries.
        registerSerializer(tm, byte[].class, SchemaConstants.QNAME_TYPE_BASE64_BINARY, s);

        // All ValidarPort structs share the validar binding namespace. Validar, ValidarSec,
        // ValidarBatch, ValidarConEstFirmas, ValidarConEstFirmasId and ValidarConEstFirmasSec each
        // have both a request block and a response block in this method, twelve blocks in all.
        q0 = new QName("http://www.servicios-firma.es/validar/binding", "ValidarResponse");
        s = new ValidarPort_Validar_ResponseStruct_SOAPSerializer(q0, false, true, "http://schemas.xmlsoap.org/soap/encoding/");
        s = new com.sun.xml.rpc.encoding.ReferenceableSerializerImpl(false, s, SOAPVersion.SOAP_11);
        registerSerializer(tm, ValidarPort_Validar_ResponseStruct.class, q0, s);

        // obtenerSI, obtenerSIDoc and obtenerSIDocEni are three separate operations, each with its
        // own pair of struct classes and QNames. Changing the registration of one leaves the other
        // two unaffected.
        q0 = new QName("http://www.servicios-firma.es/consultar/binding", "obtenerSIResponse");
        s = new ConsultarPort_obtenerSI_ResponseStruct_SOAPSerializer(q0, false, true, "http://schemas.xmlsoap.org/soap/encoding/");
        s = new com.sun.xml.rpc.encoding.ReferenceableSerializerImpl(false, s, SOAPVersion.SOAP_11);
        registerSerializer(tm, ConsultarPort_obtenerSI_ResponseStruct.class, q0, s);

        // First shared schema type. documentoDatosApp is named in the common schema namespace, not
        // a binding namespace. Its serializer and wrapper flags are both true, and that is how the
        // named data types here differ from operation structs. A single registration serves every
        // place the type is read or written through this mapping.
        q0 = new QName("http://www.servicios-firma.es/servicios-firma.wsdl", "documentoDatosApp");
        s = new DocumentoDatosApp_SOAPSerializer(q0, true, true, "http://schemas.xmlsoap.org/soap/encoding/");
        s = new com.sun.xml.rpc.encoding.ReferenceableSerializerImpl(true, s, SOAPVersion.SOAP_11);
        registerSerializer(tm, DocumentoDatosApp.class, q0, s);

        // Response for RecuperarInterface; the request struct with the bare RecuperarInterface
        // name is registered further down in the same almacenar namespace.
        q0 = new QName("http://www.servicios-firma.es/almacenar/binding", "RecuperarInterfaceResponse");
        s = new AlmacenarPort_RecuperarInterface_ResponseStruct_SOAPSerializer(q0, false, true, "http://schemas.xmlsoap.org/soap/encoding/");
        s = new com.sun.xml.rpc.encoding.ReferenceableSerializerImpl(false, s, SOAPVersion.SOAP_11);
        registerSerializer(tm, AlmacenarPort_RecuperarInterface_ResponseStruct.class, q0, s);

        // Request for obtenerUUIDByLocalizador. The reverse lookup, obtenerLocalizadorByUUID, is a
        // distinct operation with its own request and response blocks, all in the consultar
        // binding namespace.
        q0 = new QName("http://www.servicios-firma.es/consultar/binding", "obtenerUUIDByLocalizador");
        s = new ConsultarPort_obtenerUUIDByLocalizador_RequestStruct_SOAPSerializer(q0, false, true, "http://schemas.xmlsoap.org/soap/encoding/");
        s = new com.sun.xml.rpc.encoding.ReferenceableSerializerImpl(false, s, SOAPVersion.SOAP_11);
        registerSerializer(tm, ConsultarPort_obtenerUUIDByLocalizador_RequestStruct.class, q0, s);

        // The fecharS binding namespace holds only this response and the fechar request registered
        // further down, so FecharPort has exactly these two structs in the mapping.
        q0 = new QName("http://www.servicios-firma.es/fecharS/binding", "fecharResponse");
        s = new FecharPort_fechar_ResponseStruct_SOAPSerializer(q0, false, true, "http://schemas.xmlsoap.org/soap/encoding/");
        s = new com.sun.xml.rpc.encoding.ReferenceableSerializerImpl(false, s, SOAPVersion.SOAP_11);
        registerSerializer(tm, FecharPort_fechar_ResponseStruct.class, q0, s);

        // Firmar binding namespace. The local parts keep their exact case: firmarXPC starts lower
        // case while Firmar, FirmarAlg and FirmarOffline start upper case. QNames compare
        // case-sensitively, so each must match the element name exactly as written.
        q0 = new QName("http://www.servicios-firma.es/Firmar/binding", "firmarXPCResponse");
        s = new FirmarPort_firmarXPC_ResponseStruct_SOAPSerializer(q0, false, true, "http://schemas.xmlsoap.org/soap/encoding/");
        s = new com.sun.xml.rpc.encoding.ReferenceableSerializerImpl(false, s, SOAPVersion.SOAP_11);
        registerSerializer(tm, FirmarPort_firmarXPC_ResponseStruct.class, q0, s);

        // DocumentoNew, DocumentoNew2 and DocumentoNewEstFirmas are three separate schema types,
        // each with its own class, QName and generated serializer, and each registered with the
        // true/true pattern.
        q0 = new QName("http://www.servicios-firma.es/servicios-firma.wsdl", "documentoNew");
        s = new DocumentoNew_SOAPSerializer(q0, true, true, "http://schemas.xmlsoap.org/soap/encoding/");
        s = new com.sun.xml.rpc.encoding.ReferenceableSerializerImpl(true, s, SOAPVersion.SOAP_11);
        registerSerializer(tm, DocumentoNew.class, q0, s);

        // BorrarInterfaceResponse and BorrarInterfaceMotivoResponse (the next block but two) are
        // distinct operations' responses. Each has its own struct class, even though both belong
        // to the almacenar namespace.
        q0 = new QName("http://www.servicios-firma.es/almacenar/binding", "BorrarInterfaceResponse");
        s = new AlmacenarPort_BorrarInterface_ResponseStruct_SOAPSerializer(q0, false, true, "http://schemas.xmlsoap.org/soap/encoding/");
        s = new com.sun.xml.rpc.encoding.ReferenceableSerializerImpl(false, s, SOAPVersion.SOAP_11);
        registerSerializer(tm, AlmacenarPort_BorrarInterface_ResponseStruct.class, q0, s);

        // Response struct for the obtenerIdentificadores operation. It is unrelated in the mapping
        // to the Identificadores schema type registered near the end, which uses the shared schema
        // namespace and the true flags.
        q0 = new QName("http://www.servicios-firma.es/consultar/binding", "obtenerIdentificadoresResponse");
        s = new ConsultarPort_obtenerIdentificadores_ResponseStruct_SOAPSerializer(q0, false, true, "http://schemas.xmlsoap.org/soap/encoding/");
        s = new com.sun.xml.rpc.encoding.ReferenceableSerializerImpl(false, s, SOAPVersion.SOAP_11);
        registerSerializer(tm, ConsultarPort_obtenerIdentificadores_ResponseStruct.class, q0, s);

        // Request for AlmacenarFirmaCorrectaPooleada. The almacenar namespace has eight
        // AlmacenarFirma-prefixed operations, each registered with both a request and a response
        // block somewhere in this method.
        q0 = new QName("http://www.servicios-firma.es/almacenar/binding", "AlmacenarFirmaCorrectaPooleada");
        s = new AlmacenarPort_AlmacenarFirmaCorrectaPooleada_RequestStruct_SOAPSerializer(q0, false, true, "http://schemas.xmlsoap.org/soap/encoding/");
        s = new com.sun.xml.rpc.encoding.ReferenceableSerializerImpl(false, s, SOAPVersion.SOAP_11);
        registerSerializer(tm, AlmacenarPort_AlmacenarFirmaCorrectaPooleada_RequestStruct.class, q0, s);

        q0 = new QName("http://www.servicios-firma.es/almacenar/binding", "BorrarInterfaceMotivoResponse");
        s = new AlmacenarPort_BorrarInterfaceMotivo_ResponseStruct_SOAPSerializer(q0, false, true, "http://schemas.xmlsoap.org/soap/encoding/");
        s = new com.sun.xml.rpc.encoding.ReferenceableSerializerImpl(false, s, SOAPVersion.SOAP_11);
        registerSerializer(tm, AlmacenarPort_BorrarInterfaceMotivo_ResponseStruct.class, q0, s);

        // Request struct for FirmarAlg. FirmarOfflineAlg further down is a different operation
        // with separate classes, so the two cannot share a registration.
        q0 = new QName("http://www.servicios-firma.es/Firmar/binding", "FirmarAlg");
        s = new FirmarPort_FirmarAlg_RequestStruct_SOAPSerializer(q0, false, true, "http://schemas.xmlsoap.org/soap/encoding/");
        s = new com.sun.xml.rpc.encoding.ReferenceableSerializerImpl(false, s, SOAPVersion.SOAP_11);
        registerSerializer(tm, FirmarPort_FirmarAlg_RequestStruct.class, q0, s);

        // GetCadenasAFirmar, plural, differs from GetCadenaAFirmar, singular, and both also have
        // Alg variants. That makes four operations and eight blocks, each keyed by its exact local
        // part.
        q0 = new QName("http://www.servicios-firma.es/almacenar/binding", "GetCadenasAFirmar");
        s = new AlmacenarPort_GetCadenasAFirmar_RequestStruct_SOAPSerializer(q0, false, true, "http://schemas.xmlsoap.org/soap/encoding/");
        s = new com.sun.xml.rpc.encoding.ReferenceableSerializerImpl(false, s, SOAPVersion.SOAP_11);
        registerSerializer(tm, AlmacenarPort_GetCadenasAFirmar_RequestStruct.class, q0, s);

        // Response for consultarReduciendoXadesXL. The consultarReduciendoXadesBes operation is
        // registered separately with its own request and response structs.
        q0 = new QName("http://www.servicios-firma.es/consultar/binding", "consultarReduciendoXadesXLResponse");
        s = new ConsultarPort_consultarReduciendoXadesXL_ResponseStruct_SOAPSerializer(q0, false, true, "http://schemas.xmlsoap.org/soap/encoding/");
        s = new com.sun.xml.rpc.encoding.ReferenceableSerializerImpl(false, s, SOAPVersion.SOAP_11);
        registerSerializer(tm, ConsultarPort_consultarReduciendoXadesXL_ResponseStruct.class, q0, s);

        // obtenerUUIDAplic is named in the consultar namespace. establecerUUIDAplic, further down,
        // is in the almacenar namespace, so the two differ in namespace as well as local part.
        q0 = new QName("http://www.servicios-firma.es/consultar/binding", "obtenerUUIDAplic");
        s = new ConsultarPort_obtenerUUIDAplic_RequestStruct_SOAPSerializer(q0, false, true, "http://schemas.xmlsoap.org/soap/encoding/");
        s = new com.sun.xml.rpc.encoding.ReferenceableSerializerImpl(false, s, SOAPVersion.SOAP_11);
        registerSerializer(tm, ConsultarPort_obtenerUUIDAplic_RequestStruct.class, q0, s);

        // The RegistrarS binding namespace holds only this response and the registrar request
        // registered later.
        q0 = new QName("http://www.servicios-firma.es/RegistrarS/binding", "registrarResponse");
        s = new RegistrarPort_registrar_ResponseStruct_SOAPSerializer(q0, false, true, "http://schemas.xmlsoap.org/soap/encoding/");
        s = new com.sun.xml.rpc.encoding.ReferenceableSerializerImpl(false, s, SOAPVersion.SOAP_11);
        registerSerializer(tm, RegistrarPort_registrar_ResponseStruct.class, q0, s);

        // BuscarPort structs are named in the consultar binding namespace rather than a namespace
        // of their own. The QName given here, not the Java class name, is what pairs the class
        // with its XML element in the mapping.
        q0 = new QName("http://www.servicios-firma.es/consultar/binding", "buscar");
        s = new BuscarPort_buscar_RequestStruct_SOAPSerializer(q0, false, true, "http://schemas.xmlsoap.org/soap/encoding/");
        s = new com.sun.xml.rpc.encoding.ReferenceableSerializerImpl(false, s, SOAPVersion.SOAP_11);
        registerSerializer(tm, BuscarPort_buscar_RequestStruct.class, q0, s);

        q0 = new QName("http://www.servicios-firma.es/almacenar/binding", "AlmacenarFirmaPooleadaLocResponse");
        s = new AlmacenarPort_AlmacenarFirmaPooleadaLoc_ResponseStruct_SOAPSerializer(q0, false, true, "http://schemas.xmlsoap.org/soap/encoding/");
        s = new com.sun.xml.rpc.encoding.ReferenceableSerializerImpl(false, s, SOAPVersion.SOAP_11);
        registerSerializer(tm, AlmacenarPort_AlmacenarFirmaPooleadaLoc_ResponseStruct.class, q0, s);

        // Response for falloAccesoVisor; the request struct with the bare name is registered
        // further down in the same consultar namespace.
        q0 = new QName("http://www.servicios-firma.es/consultar/binding", "falloAccesoVisorResponse");
        s = new ConsultarPort_falloAccesoVisor_ResponseStruct_SOAPSerializer(q0, false, true, "http://schemas.xmlsoap.org/soap/encoding/");
        s = new com.sun.xml.rpc.encoding.ReferenceableSerializerImpl(false, s, SOAPVersion.SOAP_11);
        registerSerializer(tm, ConsultarPort_falloAccesoVisor_ResponseStruct.class, q0, s);

        // Response for ValidarConEstFirmas. The Id and Sec variants are further operations with
        // their own structs in the same validar namespace.
        q0 = new QName("http://www.servicios-firma.es/validar/binding", "ValidarConEstFirmasResponse");
        s = new ValidarPort_ValidarConEstFirmas_ResponseStruct_SOAPSerializer(q0, false, true, "http://schemas.xmlsoap.org/soap/encoding/");
        s = new com.sun.xml.rpc.encoding.ReferenceableSerializerImpl(false, s, SOAPVersion.SOAP_11);
        registerSerializer(tm, ValidarPort_ValidarConEstFirmas_ResponseStruct.class, q0, s);

        // Firmante is a shared schema type, so it uses the common schema namespace and true for
        // both flags.
        q0 = new QName("http://www.servicios-firma.es/servicios-firma.wsdl", "Firmante");
        s = new Firmante_SOAPSerializer(q0, true, true, "http://schemas.xmlsoap.org/soap/encoding/");
        s = new com.sun.xml.rpc.encoding.ReferenceableSerializerImpl(true, s, SOAPVersion.SOAP_11);
        registerSerializer(tm, Firmante.class, q0, s);

        // Response for AlmacenarFirmaCorrectaValidaUltima; its request block appears near the end
        // of the method.
        q0 = new QName("http://www.servicios-firma.es/almacenar/binding", "AlmacenarFirmaCorrectaValidaUltimaResponse");
        s = new AlmacenarPort_AlmacenarFirmaCorrectaValidaUltima_ResponseStruct_SOAPSerializer(q0, false, true, "http://schemas.xmlsoap.org/soap/encoding/");
        s = new com.sun.xml.rpc.encoding.ReferenceableSerializerImpl(false, s, SOAPVersion.SOAP_11);
        registerSerializer(tm, AlmacenarPort_AlmacenarFirmaCorrectaValidaUltima_ResponseStruct.class, q0, s);

        // Request struct for ObtenerDocumentobyIDRepositorio. Its local part starts upper case,
        // unlike the other consultar operations, and it must stay exactly so because QNames
        // compare case-sensitively.
        q0 = new QName("http://www.servicios-firma.es/consultar/binding", "ObtenerDocumentobyIDRepositorio");
        s = new ConsultarPort_ObtenerDocumentobyIDRepositorio_RequestStruct_SOAPSerializer(q0, false, true, "http://schemas.xmlsoap.org/soap/encoding/");
        s = new com.sun.xml.rpc.encoding.ReferenceableSerializerImpl(false, s, SOAPVersion.SOAP_11);
        registerSerializer(tm, ConsultarPort_ObtenerDocumentobyIDRepositorio_RequestStruct.class, q0, s);

        // Response for obtenerLocalizadorByUUID, the reverse of obtenerUUIDByLocalizador
        // registered earlier.
        q0 = new QName("http://www.servicios-firma.es/consultar/binding", "obtenerLocalizadorByUUIDResponse");
        s = new ConsultarPort_obtenerLocalizadorByUUID_ResponseStruct_SOAPSerializer(q0, false, true, "http://schemas.xmlsoap.org/soap/encoding/");
        s = new com.sun.xml.rpc.encoding.ReferenceableSerializerImpl(false, s, SOAPVersion.SOAP_11);
        registerSerializer(tm, ConsultarPort_obtenerLocalizadorByUUID_ResponseStruct.class, q0, s);

        // visualizarMap, visualizarDocMap, visualizar and visualizarDoc are four separate
        // Visualizar operations, each registered with both a request and a response block.
        q0 = new QName("http://www.servicios-firma.es/VisualizarS/binding", "visualizarMap");
        s = new VisualizarPort_visualizarMap_RequestStruct_SOAPSerializer(q0, false, true, "http://schemas.xmlsoap.org/soap/encoding/");
        s = new com.sun.xml.rpc.encoding.ReferenceableSerializerImpl(false, s, SOAPVersion.SOAP_11);
        registerSerializer(tm, VisualizarPort_visualizarMap_RequestStruct.class, q0, s);

        // First array block. q0 names the array type itself, q1 is the element name written for
        // each member (item, with an empty namespace), and q2 is the XML type of every member.
        q0 = new QName("http://www.servicios-firma.es/servicios-firma.wsdl", "resultadosValidacion");
        // q1 is declared here and reassigned to the same item QName in each later array block, so
        // every array in this method writes its members as unqualified item elements.
        QName q1 = new QName("", "item");
        QName q2 = new QName("http://www.servicios-firma.es/servicios-firma.wsdl", "resultadoValidacion");
        // The array serializer takes the member class ResultadoValidacion and rank 1 with no fixed
        // dimensions, matching the one-dimensional Java array class it is registered under. It
        // receives no serializer for the members, only their QName and class. The members' own
        // serializer is registered further down under the resultadoValidacion name.
        s = new com.sun.xml.rpc.encoding.ObjectArraySerializer(q0, true, true, "http://schemas.xmlsoap.org/soap/encoding/", q1, q2, ResultadoValidacion.class, 1, null, SOAPVersion.SOAP_11);
        s = new com.sun.xml.rpc.encoding.ReferenceableSerializerImpl(true, s, SOAPVersion.SOAP_11);
        // The key is the Java array class paired with the array type name, while the member class
        // was given to the serializer above.
        registerSerializer(tm, ResultadoValidacion[].class, q0, s);

        // JustificanteServicio is a shared schema type. It is also the member type of the
        // JustificantesServicio array registered later, whose member QName names this same type.
        q0 = new QName("http://www.servicios-firma.es/servicios-firma.wsdl", "JustificanteServicio");
        s = new JustificanteServicio_SOAPSerializer(q0, true, true, "http://schemas.xmlsoap.org/soap/encoding/");
        s = new com.sun.xml.rpc.encoding.ReferenceableSerializerImpl(true, s, SOAPVersion.SOAP_11);
        registerSerializer(tm, JustificanteServicio.class, q0, s);

        // Request struct for testMap; testMapResponse is registered near the end of the method.
        q0 = new QName("http://www.servicios-firma.es/consultar/binding", "testMap");
        s = new ConsultarPort_testMap_RequestStruct_SOAPSerializer(q0, false, true, "http://schemas.xmlsoap.org/soap/encoding/");
        s = new com.sun.xml.rpc.encoding.ReferenceableSerializerImpl(false, s, SOAPVersion.SOAP_11);
        registerSerializer(tm, ConsultarPort_testMap_RequestStruct.class, q0, s);

        // Array of documento members. q1 and q2 are reassigned here because they still hold the
        // previous array block's values. The documento member type itself is registered near the
        // end of the method.
        q0 = new QName("http://www.servicios-firma.es/servicios-firma.wsdl", "documentos");
        q1 = new QName("", "item");
        q2 = new QName("http://www.servicios-firma.es/servicios-firma.wsdl", "documento");
        s = new com.sun.xml.rpc.encoding.ObjectArraySerializer(q0, true, true, "http://schemas.xmlsoap.org/soap/encoding/", q1, q2, Documento.class, 1, null, SOAPVersion.SOAP_11);
        s = new com.sun.xml.rpc.encoding.ReferenceableSerializerImpl(true, s, SOAPVersion.SOAP_11);
        registerSerializer(tm, Documento[].class, q0, s);

        // datosExtra is a single schema type. MatrizDatosExtra further down is a distinct schema
        // type with its own class and serializer.
        q0 = new QName("http://www.servicios-firma.es/servicios-firma.wsdl", "datosExtra");
        s = new DatosExtra_SOAPSerializer(q0, true, true, "http://schemas.xmlsoap.org/soap/encoding/");
        s = new com.sun.xml.rpc.encoding.ReferenceableSerializerImpl(true, s, SOAPVersion.SOAP_11);
        registerSerializer(tm, DatosExtra.class, q0, s);

        // Response for ValidarConEstFirmasId; its request is among the last validar blocks.
        q0 = new QName("http://www.servicios-firma.es/validar/binding", "ValidarConEstFirmasIdResponse");
        s = new ValidarPort_ValidarConEstFirmasId_ResponseStruct_SOAPSerializer(q0, false, true, "http://schemas.xmlsoap.org/soap/encoding/");
        s = new com.sun.xml.rpc.encoding.ReferenceableSerializerImpl(false, s, SOAPVersion.SOAP_11);
        registerSerializer(tm, ValidarPort_ValidarConEstFirmasId_ResponseStruct.class, q0, s);

        // Request for RecuperarInterface, pairing with the RecuperarInterfaceResponse block
        // earlier in the method.
        q0 = new QName("http://www.servicios-firma.es/almacenar/binding", "RecuperarInterface");
        s = new AlmacenarPort_RecuperarInterface_RequestStruct_SOAPSerializer(q0, false, true, "http://schemas.xmlsoap.org/soap/encoding/");
        s = new com.sun.xml.rpc.encoding.ReferenceableSerializerImpl(false, s, SOAPVersion.SOAP_11);
        registerSerializer(tm, AlmacenarPort_RecuperarInterface_RequestStruct.class, q0, s);

        // Response for obtenerPDFSincrono; the request struct with the bare name is registered
        // later in the consultar namespace.
        q0 = new QName("http://www.servicios-firma.es/consultar/binding", "obtenerPDFSincronoResponse");
        s = new ConsultarPort_obtenerPDFSincrono_ResponseStruct_SOAPSerializer(q0, false, true, "http://schemas.xmlsoap.org/soap/encoding/");
        s = new com.sun.xml.rpc.encoding.ReferenceableSerializerImpl(false, s, SOAPVersion.SOAP_11);
        registerSerializer(tm, ConsultarPort_obtenerPDFSincrono_ResponseStruct.class, q0, s);

        // Response for existeDocumento; the matching request block comes later.
        q0 = new QName("http://www.servicios-firma.es/consultar/binding", "existeDocumentoResponse");
        s = new ConsultarPort_existeDocumento_ResponseStruct_SOAPSerializer(q0, false, true, "http://schemas.xmlsoap.org/soap/encoding/");
        s = new com.sun.xml.rpc.encoding.ReferenceableSerializerImpl(false, s, SOAPVersion.SOAP_11);
        registerSerializer(tm, ConsultarPort_existeDocumento_ResponseStruct.class, q0, s);

        // obtenerPDFTransformado is a consultar operation. AlmacenarPDFTransformado is a separate
        // almacenar operation with its own structs, despite the shared suffix.
        q0 = new QName("http://www.servicios-firma.es/consultar/binding", "obtenerPDFTransformado");
        s = new ConsultarPort_obtenerPDFTransformado_RequestStruct_SOAPSerializer(q0, false, true, "http://schemas.xmlsoap.org/soap/encoding/");
        s = new com.sun.xml.rpc.encoding.ReferenceableSerializerImpl(false, s, SOAPVersion.SOAP_11);
        registerSerializer(tm, ConsultarPort_obtenerPDFTransformado_RequestStruct.class, q0, s);

        // Request for establecerUUIDAplic in the almacenar namespace; its response is registered
        // further down under establecerUUIDAplicResponse.
        q0 = new QName("http://www.servicios-firma.es/almacenar/binding", "establecerUUIDAplic");
        s = new AlmacenarPort_establecerUUIDAplic_RequestStruct_SOAPSerializer(q0, false, true, "http://schemas.xmlsoap.org/soap/encoding/");
        s = new com.sun.xml.rpc.encoding.ReferenceableSerializerImpl(false, s, SOAPVersion.SOAP_11);
        registerSerializer(tm, AlmacenarPort_establecerUUIDAplic_RequestStruct.class, q0, s);

        // obtenerUUID belongs to the Visualizar namespace and is distinct from obtenerUUIDAplic
        // and obtenerUUIDByLocalizador in the consultar namespace.
        q0 = new QName("http://www.servicios-firma.es/VisualizarS/binding", "obtenerUUID");
        s = new VisualizarPort_obtenerUUID_RequestStruct_SOAPSerializer(q0, false, true, "http://schemas.xmlsoap.org/soap/encoding/");
        s = new com.sun.xml.rpc.encoding.ReferenceableSerializerImpl(false, s, SOAPVersion.SOAP_11);
        registerSerializer(tm, VisualizarPort_obtenerUUID_RequestStruct.class, q0, s);

        // Request for reducirYSellar in the Firmar namespace; reducirYSellarResponse is registered
        // near the end.
        q0 = new QName("http://www.servicios-firma.es/Firmar/binding", "reducirYSellar");
        s = new FirmarPort_reducirYSellar_RequestStruct_SOAPSerializer(q0, false, true, "http://schemas.xmlsoap.org/soap/encoding/");
        s = new com.sun.xml.rpc.encoding.ReferenceableSerializerImpl(false, s, SOAPVersion.SOAP_11);
        registerSerializer(tm, FirmarPort_reducirYSellar_RequestStruct.class, q0, s);

        // Request for GetCadenaAFirmarAlg; its response appears a few blocks later.
        q0 = new QName("http://www.servicios-firma.es/almacenar/binding", "GetCadenaAFirmarAlg");
        s = new AlmacenarPort_GetCadenaAFirmarAlg_RequestStruct_SOAPSerializer(q0, false, true, "http://schemas.xmlsoap.org/soap/encoding/");
        s = new com.sun.xml.rpc.encoding.ReferenceableSerializerImpl(false, s, SOAPVersion.SOAP_11);
        registerSerializer(tm, AlmacenarPort_GetCadenaAFirmarAlg_RequestStruct.class, q0, s);

        // consultarInfoExtra and consultarInfoExtra2 are separate operations, each with its own
        // request and response blocks.
        q0 = new QName("http://www.servicios-firma.es/consultar/binding", "consultarInfoExtra");
        s = new ConsultarPort_consultarInfoExtra_RequestStruct_SOAPSerializer(q0, false, true, "http://schemas.xmlsoap.org/soap/encoding/");
        s = new com.sun.xml.rpc.encoding.ReferenceableSerializerImpl(false, s, SOAPVersion.SOAP_11);
        registerSerializer(tm, ConsultarPort_consultarInfoExtra_RequestStruct.class, q0, s);

        // Response for modificarEstadoDoc; the request struct is registered further down.
        q0 = new QName("http://www.servicios-firma.es/consultar/binding", "modificarEstadoDocResponse");
        s = new ConsultarPort_modificarEstadoDoc_ResponseStruct_SOAPSerializer(q0, false, true, "http://schemas.xmlsoap.org/soap/encoding/");
        s = new com.sun.xml.rpc.encoding.ReferenceableSerializerImpl(false, s, SOAPVersion.SOAP_11);
        registerSerializer(tm, ConsultarPort_modificarEstadoDoc_ResponseStruct.class, q0, s);

        // The JustificanteS binding namespace holds only the justificar request and its response.
        q0 = new QName("http://www.servicios-firma.es/JustificanteS/binding", "justificar");
        s = new JustificarPort_justificar_RequestStruct_SOAPSerializer(q0, false, true, "http://schemas.xmlsoap.org/soap/encoding/");
        s = new com.sun.xml.rpc.encoding.ReferenceableSerializerImpl(false, s, SOAPVersion.SOAP_11);
        registerSerializer(tm, JustificarPort_justificar_RequestStruct.class, q0, s);

        // Response for the singular GetCadenaAFirmar operation; its request is the final block of
        // the method.
        q0 = new QName("http://www.servicios-firma.es/almacenar/binding", "GetCadenaAFirmarResponse");
        s = new AlmacenarPort_GetCadenaAFirmar_ResponseStruct_SOAPSerializer(q0, false, true, "http://schemas.xmlsoap.org/soap/encoding/");
        s = new com.sun.xml.rpc.encoding.ReferenceableSerializerImpl(false, s, SOAPVersion.SOAP_11);
        registerSerializer(tm, AlmacenarPort_GetCadenaAFirmar_ResponseStruct.class, q0, s);

        // Response for ValidarConEstFirmasSec; its request is registered further down in the
        // validar namespace.
        q0 = new QName("http://www.servicios-firma.es/validar/binding", "ValidarConEstFirmasSecResponse");
        s = new ValidarPort_ValidarConEstFirmasSec_ResponseStruct_SOAPSerializer(q0, false, true, "http://schemas.xmlsoap.org/soap/encoding/");
        s = new com.sun.xml.rpc.encoding.ReferenceableSerializerImpl(false, s, SOAPVersion.SOAP_11);
        registerSerializer(tm, ValidarPort_ValidarConEstFirmasSec_ResponseStruct.class, q0, s);

        // Member type of the resultadosValidacion array. Its QName must stay identical to the q2
        // used in that array block, because the array refers to its members only through that name
        // and the ResultadoValidacion class.
        q0 = new QName("http://www.servicios-firma.es/servicios-firma.wsdl", "resultadoValidacion");
        s = new ResultadoValidacion_SOAPSerializer(q0, true, true, "http://schemas.xmlsoap.org/soap/encoding/");
        s = new com.sun.xml.rpc.encoding.ReferenceableSerializerImpl(true, s, SOAPVersion.SOAP_11);
        registerSerializer(tm, ResultadoValidacion.class, q0, s);

        // Response for consultarInfoExtra, pairing with the request registered earlier.
        q0 = new QName("http://www.servicios-firma.es/consultar/binding", "consultarInfoExtraResponse");
        s = new ConsultarPort_consultarInfoExtra_ResponseStruct_SOAPSerializer(q0, false, true, "http://schemas.xmlsoap.org/soap/encoding/");
        s = new com.sun.xml.rpc.encoding.ReferenceableSerializerImpl(false, s, SOAPVersion.SOAP_11);
        registerSerializer(tm, ConsultarPort_consultarInfoExtra_ResponseStruct.class, q0, s);

        // Response for FirmarAlg, pairing with the FirmarAlg request earlier in the method.
        q0 = new QName("http://www.servicios-firma.es/Firmar/binding", "FirmarAlgResponse");
        s = new FirmarPort_FirmarAlg_ResponseStruct_SOAPSerializer(q0, false, true, "http://schemas.xmlsoap.org/soap/encoding/");
        s = new com.sun.xml.rpc.encoding.ReferenceableSerializerImpl(false, s, SOAPVersion.SOAP_11);
        registerSerializer(tm, FirmarPort_FirmarAlg_ResponseStruct.class, q0, s);

        // Response for AlmacenarFirmaCorrectaPooleada, pairing with its earlier request.
        q0 = new QName("http://www.servicios-firma.es/almacenar/binding", "AlmacenarFirmaCorrectaPooleadaResponse");
        s = new AlmacenarPort_AlmacenarFirmaCorrectaPooleada_ResponseStruct_SOAPSerializer(q0, false, true, "http://schemas.xmlsoap.org/soap/encoding/");
        s = new com.sun.xml.rpc.encoding.ReferenceableSerializerImpl(false, s, SOAPVersion.SOAP_11);
        registerSerializer(tm, AlmacenarPort_AlmacenarFirmaCorrectaPooleada_ResponseStruct.class, q0, s);

        // Request for AlmacenarFirmaCorrecta; its response comes later.
        q0 = new QName("http://www.servicios-firma.es/almacenar/binding", "AlmacenarFirmaCorrecta");
        s = new AlmacenarPort_AlmacenarFirmaCorrecta_RequestStruct_SOAPSerializer(q0, false, true, "http://schemas.xmlsoap.org/soap/encoding/");
        s = new com.sun.xml.rpc.encoding.ReferenceableSerializerImpl(false, s, SOAPVersion.SOAP_11);
        registerSerializer(tm, AlmacenarPort_AlmacenarFirmaCorrecta_RequestStruct.class, q0, s);

        // Request for ValidarConEstFirmas, pairing with the ValidarConEstFirmasResponse block
        // earlier in the method.
        q0 = new QName("http://www.servicios-firma.es/validar/binding", "ValidarConEstFirmas");
        s = new ValidarPort_ValidarConEstFirmas_RequestStruct_SOAPSerializer(q0, false, true, "http://schemas.xmlsoap.org/soap/encoding/");
        s = new com.sun.xml.rpc.encoding.ReferenceableSerializerImpl(false, s, SOAPVersion.SOAP_11);
        registerSerializer(tm, ValidarPort_ValidarConEstFirmas_RequestStruct.class, q0, s);

        // Request for obtenerIdentificadores, pairing with the response registered earlier.
        q0 = new QName("http://www.servicios-firma.es/consultar/binding", "obtenerIdentificadores");
        s = new ConsultarPort_obtenerIdentificadores_RequestStruct_SOAPSerializer(q0, false, true, "http://schemas.xmlsoap.org/soap/encoding/");
        s = new com.sun.xml.rpc.encoding.ReferenceableSerializerImpl(false, s, SOAPVersion.SOAP_11);
        registerSerializer(tm, ConsultarPort_obtenerIdentificadores_RequestStruct.class, q0, s);

        // Array of respuestaConsultarAccesoVisorPDF members. Its member type is registered near
        // the end of the method under exactly the q2 name given here.
        q0 = new QName("http://www.servicios-firma.es/servicios-firma.wsdl", "respuestasConsultarAccesoVisorPDF");
        q1 = new QName("", "item");
        q2 = new QName("http://www.servicios-firma.es/servicios-firma.wsdl", "respuestaConsultarAccesoVisorPDF");
        s = new com.sun.xml.rpc.encoding.ObjectArraySerializer(q0, true, true, "http://schemas.xmlsoap.org/soap/encoding/", q1, q2, RespuestaConsultarAccesoVisorPDF.class, 1, null, SOAPVersion.SOAP_11);
        s = new com.sun.xml.rpc.encoding.ReferenceableSerializerImpl(true, s, SOAPVersion.SOAP_11);
        registerSerializer(tm, RespuestaConsultarAccesoVisorPDF[].class, q0, s);

        // Response for visualizarMap in the Visualizar namespace.
        q0 = new QName("http://www.servicios-firma.es/VisualizarS/binding", "visualizarMapResponse");
        s = new es.cylenia.cliente.CompiladoWS.VisualizarPort_visualizarMap_ResponseStruct_SOAPSerializer(q0, false, true, "http://schemas.xmlsoap.org/soap/encoding/");
        s = new com.sun.xml.rpc.encoding.ReferenceableSerializerImpl(false, s, SOAPVersion.SOAP_11);
        registerSerializer(tm, VisualizarPort_visualizarMap_ResponseStruct.class, q0, s);

        // Request for consultar, completing the pair begun by the first block in this method.
        q0 = new QName("http://www.servicios-firma.es/consultar/binding", "consultar");
        s = new ConsultarPort_consultar_RequestStruct_SOAPSerializer(q0, false, true, "http://schemas.xmlsoap.org/soap/encoding/");
        s = new com.sun.xml.rpc.encoding.ReferenceableSerializerImpl(false, s, SOAPVersion.SOAP_11);
        registerSerializer(tm, ConsultarPort_consultar_RequestStruct.class, q0, s);

        // Request for validaVisualiza. validaVisualizaDoc is a separate operation with its own
        // request and response blocks.
        q0 = new QName("http://www.servicios-firma.es/VisualizarS/binding", "validaVisualiza");
        s = new es.cylenia.cliente.CompiladoWS.VisualizarPort_validaVisualiza_RequestStruct_SOAPSerializer(q0, false, true, "http://schemas.xmlsoap.org/soap/encoding/");
        s = new com.sun.xml.rpc.encoding.ReferenceableSerializerImpl(false, s, SOAPVersion.SOAP_11);
        registerSerializer(tm, VisualizarPort_validaVisualiza_RequestStruct.class, q0, s);

        q0 = new QName("http://www.servicios-firma.es/VisualizarS/binding", "validaVisualizaResponse");
        s = new es.cylenia.cliente.CompiladoWS.VisualizarPort_validaVisualiza_ResponseStruct_SOAPSerializer(q0, false, true, "http://schemas.xmlsoap.org/soap/encoding/");
        s = new com.sun.xml.rpc.encoding.ReferenceableSerializerImpl(false, s, SOAPVersion.SOAP_11);
        registerSerializer(tm, VisualizarPort_validaVisualiza_ResponseStruct.class, q0, s);

        // Request for existeDocumento, pairing with the existeDocumentoResponse block earlier in
        // the method.
        q0 = new QName("http://www.servicios-firma.es/consultar/binding", "existeDocumento");
        s = new ConsultarPort_existeDocumento_RequestStruct_SOAPSerializer(q0, false, true, "http://schemas.xmlsoap.org/soap/encoding/");
        s = new com.sun.xml.rpc.encoding.ReferenceableSerializerImpl(false, s, SOAPVersion.SOAP_11);
        registerSerializer(tm, ConsultarPort_existeDocumento_RequestStruct.class, q0, s);

        // Request for AlmacenarFirmaPooleada; AlmacenarFirmaPooleadaLoc is a separate operation
        // registered separately.
        q0 = new QName("http://www.servicios-firma.es/almacenar/binding", "AlmacenarFirmaPooleada");
        s = new AlmacenarPort_AlmacenarFirmaPooleada_RequestStruct_SOAPSerializer(q0, false, true, "http://schemas.xmlsoap.org/soap/encoding/");
        s = new com.sun.xml.rpc.encoding.ReferenceableSerializerImpl(false, s, SOAPVersion.SOAP_11);
        registerSerializer(tm, AlmacenarPort_AlmacenarFirmaPooleada_RequestStruct.class, q0, s);

        // Array of JustificanteServicioLoc members. The member type is registered later under that
        // same name, separately from the JustificanteServicio type and its own array.
        q0 = new QName("http://www.servicios-firma.es/servicios-firma.wsdl", "JustificantesServicioLoc");
        q1 = new QName("", "item");
        q2 = new QName("http://www.servicios-firma.es/servicios-firma.wsdl", "JustificanteServicioLoc");
        s = new com.sun.xml.rpc.encoding.ObjectArraySerializer(q0, true, true, "http://schemas.xmlsoap.org/soap/encoding/", q1, q2, JustificanteServicioLoc.class, 1, null, SOAPVersion.SOAP_11);
        s = new com.sun.xml.rpc.encoding.ReferenceableSerializerImpl(true, s, SOAPVersion.SOAP_11);
        registerSerializer(tm, JustificanteServicioLoc[].class, q0, s);

        // Response for AlmacenarFirmaLoc; its request block comes later.
        q0 = new QName("http://www.servicios-firma.es/almacenar/binding", "AlmacenarFirmaLocResponse");
        s = new AlmacenarPort_AlmacenarFirmaLoc_ResponseStruct_SOAPSerializer(q0, false, true, "http://schemas.xmlsoap.org/soap/encoding/");
        s = new com.sun.xml.rpc.encoding.ReferenceableSerializerImpl(false, s, SOAPVersion.SOAP_11);
        registerSerializer(tm, AlmacenarPort_AlmacenarFirmaLoc_ResponseStruct.class, q0, s);

        // Request for BorrarInterface, pairing with the BorrarInterfaceResponse block earlier in
        // the method.
        q0 = new QName("http://www.servicios-firma.es/almacenar/binding", "BorrarInterface");
        s = new AlmacenarPort_BorrarInterface_RequestStruct_SOAPSerializer(q0, false, true, "http://schemas.xmlsoap.org/soap/encoding/");
        s = new com.sun.xml.rpc.encoding.ReferenceableSerializerImpl(false, s, SOAPVersion.SOAP_11);
        registerSerializer(tm, AlmacenarPort_BorrarInterface_RequestStruct.class, q0, s);

        // Request for obtenerOriginal. The InfoOriginal schema type registered later is a separate
        // registration.
        q0 = new QName("http://www.servicios-firma.es/VisualizarS/binding", "obtenerOriginal");
        s = new VisualizarPort_obtenerOriginal_RequestStruct_SOAPSerializer(q0, false, true, "http://schemas.xmlsoap.org/soap/encoding/");
        s = new com.sun.xml.rpc.encoding.ReferenceableSerializerImpl(false, s, SOAPVersion.SOAP_11);
        registerSerializer(tm, VisualizarPort_obtenerOriginal_RequestStruct.class, q0, s);

        // InfoDocConversion is a shared schema type, and it is also the member type of the
        // InfoConversion array a few blocks further on.
        q0 = new QName("http://www.servicios-firma.es/servicios-firma.wsdl", "InfoDocConversion");
        s = new InfoDocConversion_SOAPSerializer(q0, true, true, "http://schemas.xmlsoap.org/soap/encoding/");
        s = new com.sun.xml.rpc.encoding.ReferenceableSerializerImpl(true, s, SOAPVersion.SOAP_11);
        registerSerializer(tm, InfoDocConversion.class, q0, s);

        // Request for AlmacenarPDFTransformado; its response is registered near the end.
        q0 = new QName("http://www.servicios-firma.es/almacenar/binding", "AlmacenarPDFTransformado");
        s = new AlmacenarPort_AlmacenarPDFTransformado_RequestStruct_SOAPSerializer(q0, false, true, "http://schemas.xmlsoap.org/soap/encoding/");
        s = new com.sun.xml.rpc.encoding.ReferenceableSerializerImpl(false, s, SOAPVersion.SOAP_11);
        registerSerializer(tm, AlmacenarPort_AlmacenarPDFTransformado_RequestStruct.class, q0, s);

        // completarDocumentos starts lower case within the almacenar namespace, and its QName
        // keeps that exact case.
        q0 = new QName("http://www.servicios-firma.es/almacenar/binding", "completarDocumentos");
        s = new AlmacenarPort_completarDocumentos_RequestStruct_SOAPSerializer(q0, false, true, "http://schemas.xmlsoap.org/soap/encoding/");
        s = new com.sun.xml.rpc.encoding.ReferenceableSerializerImpl(false, s, SOAPVersion.SOAP_11);
        registerSerializer(tm, AlmacenarPort_completarDocumentos_RequestStruct.class, q0, s);

        // Response for the BuscarPort buscar operation, named in the consultar namespace like its
        // request.
        q0 = new QName("http://www.servicios-firma.es/consultar/binding", "buscarResponse");
        s = new BuscarPort_buscar_ResponseStruct_SOAPSerializer(q0, false, true, "http://schemas.xmlsoap.org/soap/encoding/");
        s = new com.sun.xml.rpc.encoding.ReferenceableSerializerImpl(false, s, SOAPVersion.SOAP_11);
        registerSerializer(tm, BuscarPort_buscar_ResponseStruct.class, q0, s);

        // Request for FirmarOfflineAlg; its response is registered later.
        q0 = new QName("http://www.servicios-firma.es/Firmar/binding", "FirmarOfflineAlg");
        s = new FirmarPort_FirmarOfflineAlg_RequestStruct_SOAPSerializer(q0, false, true, "http://schemas.xmlsoap.org/soap/encoding/");
        s = new com.sun.xml.rpc.encoding.ReferenceableSerializerImpl(false, s, SOAPVersion.SOAP_11);
        registerSerializer(tm, FirmarPort_FirmarOfflineAlg_RequestStruct.class, q0, s);

        // Response for GetCadenaAFirmarAlg, pairing with its request earlier in the method.
        q0 = new QName("http://www.servicios-firma.es/almacenar/binding", "GetCadenaAFirmarAlgResponse");
        s = new AlmacenarPort_GetCadenaAFirmarAlg_ResponseStruct_SOAPSerializer(q0, false, true, "http://schemas.xmlsoap.org/soap/encoding/");
        s = new com.sun.xml.rpc.encoding.ReferenceableSerializerImpl(false, s, SOAPVersion.SOAP_11);
        registerSerializer(tm, AlmacenarPort_GetCadenaAFirmarAlg_ResponseStruct.class, q0, s);

        // Response for visualizarDocMap, pairing with the second block of the method.
        q0 = new QName("http://www.servicios-firma.es/VisualizarS/binding", "visualizarDocMapResponse");
        s = new es.cylenia.cliente.CompiladoWS.VisualizarPort_visualizarDocMap_ResponseStruct_SOAPSerializer(q0, false, true, "http://schemas.xmlsoap.org/soap/encoding/");
        s = new com.sun.xml.rpc.encoding.ReferenceableSerializerImpl(false, s, SOAPVersion.SOAP_11);
        registerSerializer(tm, VisualizarPort_visualizarDocMap_ResponseStruct.class, q0, s);

        // Response for obtenerSIDoc; the request struct is registered further down.
        q0 = new QName("http://www.servicios-firma.es/consultar/binding", "obtenerSIDocResponse");
        s = new ConsultarPort_obtenerSIDoc_ResponseStruct_SOAPSerializer(q0, false, true, "http://schemas.xmlsoap.org/soap/encoding/");
        s = new com.sun.xml.rpc.encoding.ReferenceableSerializerImpl(false, s, SOAPVersion.SOAP_11);
        registerSerializer(tm, ConsultarPort_obtenerSIDoc_ResponseStruct.class, q0, s);

        // Response for validaVisualizaDoc; its request is registered near the end.
        q0 = new QName("http://www.servicios-firma.es/VisualizarS/binding", "validaVisualizaDocResponse");
        s = new es.cylenia.cliente.CompiladoWS.VisualizarPort_validaVisualizaDoc_ResponseStruct_SOAPSerializer(q0, false, true, "http://schemas.xmlsoap.org/soap/encoding/");
        s = new com.sun.xml.rpc.encoding.ReferenceableSerializerImpl(false, s, SOAPVersion.SOAP_11);
        registerSerializer(tm, VisualizarPort_validaVisualizaDoc_ResponseStruct.class, q0, s);

        // CosasAFirmar is a shared schema type with the true/true flag pattern.
        q0 = new QName("http://www.servicios-firma.es/servicios-firma.wsdl", "CosasAFirmar");
        s = new CosasAFirmar_SOAPSerializer(q0, true, true, "http://schemas.xmlsoap.org/soap/encoding/");
        s = new com.sun.xml.rpc.encoding.ReferenceableSerializerImpl(true, s, SOAPVersion.SOAP_11);
        registerSerializer(tm, CosasAFirmar.class, q0, s);

        // This array's own name, InfoConversion, is not a plural of its member name. q0 and q2
        // therefore differ by more than a suffix, and q2 has to stay exactly InfoDocConversion to
        // match the member registration earlier.
        q0 = new QName("http://www.servicios-firma.es/servicios-firma.wsdl", "InfoConversion");
        q1 = new QName("", "item");
        q2 = new QName("http://www.servicios-firma.es/servicios-firma.wsdl", "InfoDocConversion");
        s = new com.sun.xml.rpc.encoding.ObjectArraySerializer(q0, true, true, "http://schemas.xmlsoap.org/soap/encoding/", q1, q2, InfoDocConversion.class, 1, null, SOAPVersion.SOAP_11);
        s = new com.sun.xml.rpc.encoding.ReferenceableSerializerImpl(true, s, SOAPVersion.SOAP_11);
        registerSerializer(tm, InfoDocConversion[].class, q0, s);

        // datos is a shared schema type, separate from datosExtra and datosUUID.
        q0 = new QName("http://www.servicios-firma.es/servicios-firma.wsdl", "datos");
        s = new Datos_SOAPSerializer(q0, true, true, "http://schemas.xmlsoap.org/soap/encoding/");
        s = new com.sun.xml.rpc.encoding.ReferenceableSerializerImpl(true, s, SOAPVersion.SOAP_11);
        registerSerializer(tm, Datos.class, q0, s);

        // Response for AlmacenarFirmaExplicitaLoc; its request is registered later.
        q0 = new QName("http://www.servicios-firma.es/almacenar/binding", "AlmacenarFirmaExplicitaLocResponse");
        s = new AlmacenarPort_AlmacenarFirmaExplicitaLoc_ResponseStruct_SOAPSerializer(q0, false, true, "http://schemas.xmlsoap.org/soap/encoding/");
        s = new com.sun.xml.rpc.encoding.ReferenceableSerializerImpl(false, s, SOAPVersion.SOAP_11);
        registerSerializer(tm, AlmacenarPort_AlmacenarFirmaExplicitaLoc_ResponseStruct.class, q0, s);

        // Response for obtenerUUIDAplic, pairing with its earlier request.
        q0 = new QName("http://www.servicios-firma.es/consultar/binding", "obtenerUUIDAplicResponse");
        s = new ConsultarPort_obtenerUUIDAplic_ResponseStruct_SOAPSerializer(q0, false, true, "http://schemas.xmlsoap.org/soap/encoding/");
        s = new com.sun.xml.rpc.encoding.ReferenceableSerializerImpl(false, s, SOAPVersion.SOAP_11);
        registerSerializer(tm, ConsultarPort_obtenerUUIDAplic_ResponseStruct.class, q0, s);

        // Response for GetCadenasAFirmarAlg; its request is registered later.
        q0 = new QName("http://www.servicios-firma.es/almacenar/binding", "GetCadenasAFirmarAlgResponse");
        s = new AlmacenarPort_GetCadenasAFirmarAlg_ResponseStruct_SOAPSerializer(q0, false, true, "http://schemas.xmlsoap.org/soap/encoding/");
        s = new com.sun.xml.rpc.encoding.ReferenceableSerializerImpl(false, s, SOAPVersion.SOAP_11);
        registerSerializer(tm, AlmacenarPort_GetCadenasAFirmarAlg_ResponseStruct.class, q0, s);

        // Response for consultarEstructuraFirmasContenido; its request appears near the end.
        q0 = new QName("http://www.servicios-firma.es/consultar/binding", "consultarEstructuraFirmasContenidoResponse");
        s = new ConsultarPort_consultarEstructuraFirmasContenido_ResponseStruct_SOAPSerializer(q0, false, true, "http://schemas.xmlsoap.org/soap/encoding/");
        s = new com.sun.xml.rpc.encoding.ReferenceableSerializerImpl(false, s, SOAPVersion.SOAP_11);
        registerSerializer(tm, ConsultarPort_consultarEstructuraFirmasContenido_ResponseStruct.class, q0, s);

        // Response for visualizar; its request is registered near the end.
        q0 = new QName("http://www.servicios-firma.es/VisualizarS/binding", "visualizarResponse");
        s = new VisualizarPort_visualizar_ResponseStruct_SOAPSerializer(q0, false, true, "http://schemas.xmlsoap.org/soap/encoding/");
        s = new com.sun.xml.rpc.encoding.ReferenceableSerializerImpl(false, s, SOAPVersion.SOAP_11);
        registerSerializer(tm, VisualizarPort_visualizar_ResponseStruct.class, q0, s);

        // ComponerFirmasYAlmacenar, plural, and ComponerFirmaYAlmacenar, singular, are separate
        // operations with separate request and response classes.
        q0 = new QName("http://www.servicios-firma.es/almacenar/binding", "ComponerFirmasYAlmacenarResponse");
        s = new AlmacenarPort_ComponerFirmasYAlmacenar_ResponseStruct_SOAPSerializer(q0, false, true, "http://schemas.xmlsoap.org/soap/encoding/");
        s = new com.sun.xml.rpc.encoding.ReferenceableSerializerImpl(false, s, SOAPVersion.SOAP_11);
        registerSerializer(tm, AlmacenarPort_ComponerFirmasYAlmacenar_ResponseStruct.class, q0, s);

        // Request for Validar, pairing with the ValidarResponse block earlier in the method.
        q0 = new QName("http://www.servicios-firma.es/validar/binding", "Validar");
        s = new ValidarPort_Validar_RequestStruct_SOAPSerializer(q0, false, true, "http://schemas.xmlsoap.org/soap/encoding/");
        s = new com.sun.xml.rpc.encoding.ReferenceableSerializerImpl(false, s, SOAPVersion.SOAP_11);
        registerSerializer(tm, ValidarPort_Validar_RequestStruct.class, q0, s);

        // Request for consultarReduciendoXadesXL, pairing with its earlier response.
        q0 = new QName("http://www.servicios-firma.es/consultar/binding", "consultarReduciendoXadesXL");
        s = new ConsultarPort_consultarReduciendoXadesXL_RequestStruct_SOAPSerializer(q0, false, true, "http://schemas.xmlsoap.org/soap/encoding/");
        s = new com.sun.xml.rpc.encoding.ReferenceableSerializerImpl(false, s, SOAPVersion.SOAP_11);
        registerSerializer(tm, ConsultarPort_consultarReduciendoXadesXL_RequestStruct.class, q0, s);

        // Response for ValidarBatch; its request is registered later.
        q0 = new QName("http://www.servicios-firma.es/validar/binding", "ValidarBatchResponse");
        s = new ValidarPort_ValidarBatch_ResponseStruct_SOAPSerializer(q0, false, true, "http://schemas.xmlsoap.org/soap/encoding/");
        s = new com.sun.xml.rpc.encoding.ReferenceableSerializerImpl(false, s, SOAPVersion.SOAP_11);
        registerSerializer(tm, ValidarPort_ValidarBatch_ResponseStruct.class, q0, s);

        // InfoOriginal is a shared schema type with the true/true pattern.
        q0 = new QName("http://www.servicios-firma.es/servicios-firma.wsdl", "InfoOriginal");
        s = new InfoOriginal_SOAPSerializer(q0, true, true, "http://schemas.xmlsoap.org/soap/encoding/");
        s = new com.sun.xml.rpc.encoding.ReferenceableSerializerImpl(true, s, SOAPVersion.SOAP_11);
        registerSerializer(tm, InfoOriginal.class, q0, s);

        // Response for consultarInfoConDatosAplicacion; its request is registered near the end.
        q0 = new QName("http://www.servicios-firma.es/consultar/binding", "consultarInfoConDatosAplicacionResponse");
        s = new ConsultarPort_consultarInfoConDatosAplicacion_ResponseStruct_SOAPSerializer(q0, false, true, "http://schemas.xmlsoap.org/soap/encoding/");
        s = new com.sun.xml.rpc.encoding.ReferenceableSerializerImpl(false, s, SOAPVersion.SOAP_11);
        registerSerializer(tm, ConsultarPort_consultarInfoConDatosAplicacion_ResponseStruct.class, q0, s);

        // Request for ComponerFirmaYAlmacenar, the singular operation.
        q0 = new QName("http://www.servicios-firma.es/almacenar/binding", "ComponerFirmaYAlmacenar");
        s = new AlmacenarPort_ComponerFirmaYAlmacenar_RequestStruct_SOAPSerializer(q0, false, true, "http://schemas.xmlsoap.org/soap/encoding/");
        s = new com.sun.xml.rpc.encoding.ReferenceableSerializerImpl(false, s, SOAPVersion.SOAP_11);
        registerSerializer(tm, AlmacenarPort_ComponerFirmaYAlmacenar_RequestStruct.class, q0, s);

        // The obtenerInfoConversion operation struct is separate from the InfoConversion array
        // type registered earlier.
        q0 = new QName("http://www.servicios-firma.es/consultar/binding", "obtenerInfoConversion");
        s = new ConsultarPort_obtenerInfoConversion_RequestStruct_SOAPSerializer(q0, false, true, "http://schemas.xmlsoap.org/soap/encoding/");
        s = new com.sun.xml.rpc.encoding.ReferenceableSerializerImpl(false, s, SOAPVersion.SOAP_11);
        registerSerializer(tm, ConsultarPort_obtenerInfoConversion_RequestStruct.class, q0, s);

        // Request for modificarEstadoDoc, pairing with the earlier response.
        q0 = new QName("http://www.servicios-firma.es/consultar/binding", "modificarEstadoDoc");
        s = new ConsultarPort_modificarEstadoDoc_RequestStruct_SOAPSerializer(q0, false, true, "http://schemas.xmlsoap.org/soap/encoding/");
        s = new com.sun.xml.rpc.encoding.ReferenceableSerializerImpl(false, s, SOAPVersion.SOAP_11);
        registerSerializer(tm, ConsultarPort_modificarEstadoDoc_RequestStruct.class, q0, s);

        // Response for consultarInfoExtra2; its request is registered near the end.
        q0 = new QName("http://www.servicios-firma.es/consultar/binding", "consultarInfoExtra2Response");
        s = new ConsultarPort_consultarInfoExtra2_ResponseStruct_SOAPSerializer(q0, false, true, "http://schemas.xmlsoap.org/soap/encoding/");
        s = new com.sun.xml.rpc.encoding.ReferenceableSerializerImpl(false, s, SOAPVersion.SOAP_11);
        registerSerializer(tm, ConsultarPort_consultarInfoExtra2_ResponseStruct.class, q0, s);

        // Request for consultarAccesoVisorPDF; its response is registered later.
        q0 = new QName("http://www.servicios-firma.es/consultar/binding", "consultarAccesoVisorPDF");
        s = new ConsultarPort_consultarAccesoVisorPDF_RequestStruct_SOAPSerializer(q0, false, true, "http://schemas.xmlsoap.org/soap/encoding/");
        s = new com.sun.xml.rpc.encoding.ReferenceableSerializerImpl(false, s, SOAPVersion.SOAP_11);
        registerSerializer(tm, ConsultarPort_consultarAccesoVisorPDF_RequestStruct.class, q0, s);

        // comprimido is a simple XML type rather than a struct. It gets the library's simple-type
        // serializer with the generated encoder singleton, which turns a Comprimido value into
        // element text and back. No struct serializer is involved.
        q0 = new QName("http://www.servicios-firma.es/servicios-firma.wsdl", "comprimido");
        s = new com.sun.xml.rpc.encoding.SimpleTypeSerializer(q0, true, true, "http://schemas.xmlsoap.org/soap/encoding/", es.cylenia.cliente.CompiladoWS.Comprimido_Encoder.getInstance());
        s = new com.sun.xml.rpc.encoding.ReferenceableSerializerImpl(true, s, SOAPVersion.SOAP_11);
        registerSerializer(tm, Comprimido.class, q0, s);

        // Response for FirmarOfflineAlg, pairing with its earlier request.
        q0 = new QName("http://www.servicios-firma.es/Firmar/binding", "FirmarOfflineAlgResponse");
        s = new FirmarPort_FirmarOfflineAlg_ResponseStruct_SOAPSerializer(q0, false, true, "http://schemas.xmlsoap.org/soap/encoding/");
        s = new com.sun.xml.rpc.encoding.ReferenceableSerializerImpl(false, s, SOAPVersion.SOAP_11);
        registerSerializer(tm, FirmarPort_FirmarOfflineAlg_ResponseStruct.class, q0, s);

        // Response for AlmacenarFirmaCorrecta, pairing with its earlier request.
        q0 = new QName("http://www.servicios-firma.es/almacenar/binding", "AlmacenarFirmaCorrectaResponse");
        s = new AlmacenarPort_AlmacenarFirmaCorrecta_ResponseStruct_SOAPSerializer(q0, false, true, "http://schemas.xmlsoap.org/soap/encoding/");
        s = new com.sun.xml.rpc.encoding.ReferenceableSerializerImpl(false, s, SOAPVersion.SOAP_11);
        registerSerializer(tm, AlmacenarPort_AlmacenarFirmaCorrecta_ResponseStruct.class, q0, s);

        // documentoNew2 is a separate shared schema type from documentoNew.
        q0 = new QName("http://www.servicios-firma.es/servicios-firma.wsdl", "documentoNew2");
        s = new DocumentoNew2_SOAPSerializer(q0, true, true, "http://schemas.xmlsoap.org/soap/encoding/");
        s = new com.sun.xml.rpc.encoding.ReferenceableSerializerImpl(true, s, SOAPVersion.SOAP_11);
        registerSerializer(tm, DocumentoNew2.class, q0, s);

        // Request for reselladoSistema in the almacenar namespace.
        q0 = new QName("http://www.servicios-firma.es/almacenar/binding", "reselladoSistema");
        s = new AlmacenarPort_reselladoSistema_RequestStruct_SOAPSerializer(q0, false, true, "http://schemas.xmlsoap.org/soap/encoding/");
        s = new com.sun.xml.rpc.encoding.ReferenceableSerializerImpl(false, s, SOAPVersion.SOAP_11);
        registerSerializer(tm, AlmacenarPort_reselladoSistema_RequestStruct.class, q0, s);

        // Response for obtenerPDFTransformado, pairing with its earlier request.
        q0 = new QName("http://www.servicios-firma.es/consultar/binding", "obtenerPDFTransformadoResponse");
        s = new ConsultarPort_obtenerPDFTransformado_ResponseStruct_SOAPSerializer(q0, false, true, "http://schemas.xmlsoap.org/soap/encoding/");
        s = new com.sun.xml.rpc.encoding.ReferenceableSerializerImpl(false, s, SOAPVersion.SOAP_11);
        registerSerializer(tm, ConsultarPort_obtenerPDFTransformado_ResponseStruct.class, q0, s);

        // Request for ValidarBatch, pairing with its earlier response.
        q0 = new QName("http://www.servicios-firma.es/validar/binding", "ValidarBatch");
        s = new ValidarPort_ValidarBatch_RequestStruct_SOAPSerializer(q0, false, true, "http://schemas.xmlsoap.org/soap/encoding/");
        s = new com.sun.xml.rpc.encoding.ReferenceableSerializerImpl(false, s, SOAPVersion.SOAP_11);
        registerSerializer(tm, ValidarPort_ValidarBatch_RequestStruct.class, q0, s);

        // Response for establecerUUIDAplic, pairing with its earlier request.
        q0 = new QName("http://www.servicios-firma.es/almacenar/binding", "establecerUUIDAplicResponse");
        s = new AlmacenarPort_establecerUUIDAplic_ResponseStruct_SOAPSerializer(q0, false, true, "http://schemas.xmlsoap.org/soap/encoding/");
        s = new com.sun.xml.rpc.encoding.ReferenceableSerializerImpl(false, s, SOAPVersion.SOAP_11);
        registerSerializer(tm, AlmacenarPort_establecerUUIDAplic_ResponseStruct.class, q0, s);

        // Response for visualizarDoc; its request is registered near the end.
        q0 = new QName("http://www.servicios-firma.es/VisualizarS/binding", "visualizarDocResponse");
        s = new VisualizarPort_visualizarDoc_ResponseStruct_SOAPSerializer(q0, false, true, "http://schemas.xmlsoap.org/soap/encoding/");
        s = new com.sun.xml.rpc.encoding.ReferenceableSerializerImpl(false, s, SOAPVersion.SOAP_11);
        registerSerializer(tm, VisualizarPort_visualizarDoc_ResponseStruct.class, q0, s);

        // Uuid is a shared schema type, separate from DatosUUID.
        q0 = new QName("http://www.servicios-firma.es/servicios-firma.wsdl", "Uuid");
        s = new Uuid_SOAPSerializer(q0, true, true, "http://schemas.xmlsoap.org/soap/encoding/");
        s = new com.sun.xml.rpc.encoding.ReferenceableSerializerImpl(true, s, SOAPVersion.SOAP_11);
        registerSerializer(tm, Uuid.class, q0, s);

        // Request for falloAccesoVisor, pairing with its earlier response.
        q0 = new QName("http://www.servicios-firma.es/consultar/binding", "falloAccesoVisor");
        s = new ConsultarPort_falloAccesoVisor_RequestStruct_SOAPSerializer(q0, false, true, "http://schemas.xmlsoap.org/soap/encoding/");
        s = new com.sun.xml.rpc.encoding.ReferenceableSerializerImpl(false, s, SOAPVersion.SOAP_11);
        registerSerializer(tm, ConsultarPort_falloAccesoVisor_RequestStruct.class, q0, s);

        // Array of strings named ids. The member type is the XML Schema string constant rather
        // than q2, so the value q2 still holds from the previous array block is not used here. The
        // strings themselves rely on the standard mappings of the starting registry.
        q0 = new QName("http://www.servicios-firma.es/servicios-firma.wsdl", "ids");
        q1 = new QName("", "item");
        s = new com.sun.xml.rpc.encoding.ObjectArraySerializer(q0, true, true, "http://schemas.xmlsoap.org/soap/encoding/", q1, SchemaConstants.QNAME_TYPE_STRING, java.lang.String.class, 1, null, SOAPVersion.SOAP_11);
        s = new com.sun.xml.rpc.encoding.ReferenceableSerializerImpl(true, s, SOAPVersion.SOAP_11);
        // String[] is registered here under the ids name. It is registered a second time further
        // down under ArrayString.
        registerSerializer(tm, java.lang.String[].class, q0, s);

        // Request for fechar, the second and last FecharPort struct.
        q0 = new QName("http://www.servicios-firma.es/fecharS/binding", "fechar");
        s = new FecharPort_fechar_RequestStruct_SOAPSerializer(q0, false, true, "http://schemas.xmlsoap.org/soap/encoding/");
        s = new com.sun.xml.rpc.encoding.ReferenceableSerializerImpl(false, s, SOAPVersion.SOAP_11);
        registerSerializer(tm, FecharPort_fechar_RequestStruct.class, q0, s);

        // Request for registrar, the second and last RegistrarPort struct.
        q0 = new QName("http://www.servicios-firma.es/RegistrarS/binding", "registrar");
        s = new RegistrarPort_registrar_RequestStruct_SOAPSerializer(q0, false, true, "http://schemas.xmlsoap.org/soap/encoding/");
        s = new com.sun.xml.rpc.encoding.ReferenceableSerializerImpl(false, s, SOAPVersion.SOAP_11);
        registerSerializer(tm, RegistrarPort_registrar_RequestStruct.class, q0, s);

        // Array of JustificanteServicio members. The member type was registered earlier under
        // exactly this q2 name.
        q0 = new QName("http://www.servicios-firma.es/servicios-firma.wsdl", "JustificantesServicio");
        q1 = new QName("", "item");
        q2 = new QName("http://www.servicios-firma.es/servicios-firma.wsdl", "JustificanteServicio");
        s = new com.sun.xml.rpc.encoding.ObjectArraySerializer(q0, true, true, "http://schemas.xmlsoap.org/soap/encoding/", q1, q2, JustificanteServicio.class, 1, null, SOAPVersion.SOAP_11);
        s = new com.sun.xml.rpc.encoding.ReferenceableSerializerImpl(true, s, SOAPVersion.SOAP_11);
        registerSerializer(tm, JustificanteServicio[].class, q0, s);

        // Request for firmarXPC, pairing with the firmarXPCResponse block earlier in the method.
        q0 = new QName("http://www.servicios-firma.es/Firmar/binding", "firmarXPC");
        s = new FirmarPort_firmarXPC_RequestStruct_SOAPSerializer(q0, false, true, "http://schemas.xmlsoap.org/soap/encoding/");
        s = new com.sun.xml.rpc.encoding.ReferenceableSerializerImpl(false, s, SOAPVersion.SOAP_11);
        registerSerializer(tm, FirmarPort_firmarXPC_RequestStruct.class, q0, s);

        // Request for obtenerSIDocEni; its response follows two blocks later.
        q0 = new QName("http://www.servicios-firma.es/consultar/binding", "obtenerSIDocEni");
        s = new ConsultarPort_obtenerSIDocEni_RequestStruct_SOAPSerializer(q0, false, true, "http://schemas.xmlsoap.org/soap/encoding/");
        s = new com.sun.xml.rpc.encoding.ReferenceableSerializerImpl(false, s, SOAPVersion.SOAP_11);
        registerSerializer(tm, ConsultarPort_obtenerSIDocEni_RequestStruct.class, q0, s);

        // Request for ValidarConEstFirmasSec, pairing with its earlier response.
        q0 = new QName("http://www.servicios-firma.es/validar/binding", "ValidarConEstFirmasSec");
        s = new ValidarPort_ValidarConEstFirmasSec_RequestStruct_SOAPSerializer(q0, false, true, "http://schemas.xmlsoap.org/soap/encoding/");
        s = new com.sun.xml.rpc.encoding.ReferenceableSerializerImpl(false, s, SOAPVersion.SOAP_11);
        registerSerializer(tm, ValidarPort_ValidarConEstFirmasSec_RequestStruct.class, q0, s);

        q0 = new QName("http://www.servicios-firma.es/consultar/binding", "obtenerSIDocEniResponse");
        s = new ConsultarPort_obtenerSIDocEni_ResponseStruct_SOAPSerializer(q0, false, true, "http://schemas.xmlsoap.org/soap/encoding/");
        s = new com.sun.xml.rpc.encoding.ReferenceableSerializerImpl(false, s, SOAPVersion.SOAP_11);
        registerSerializer(tm, ConsultarPort_obtenerSIDocEni_ResponseStruct.class, q0, s);

        // Response for obtenerUUIDByLocalizador, pairing with its earlier request.
        q0 = new QName("http://www.servicios-firma.es/consultar/binding", "obtenerUUIDByLocalizadorResponse");
        s = new ConsultarPort_obtenerUUIDByLocalizador_ResponseStruct_SOAPSerializer(q0, false, true, "http://schemas.xmlsoap.org/soap/encoding/");
        s = new com.sun.xml.rpc.encoding.ReferenceableSerializerImpl(false, s, SOAPVersion.SOAP_11);
        registerSerializer(tm, ConsultarPort_obtenerUUIDByLocalizador_ResponseStruct.class, q0, s);

        // Request for FirmarOffline; its response is registered later.
        q0 = new QName("http://www.servicios-firma.es/Firmar/binding", "FirmarOffline");
        s = new FirmarPort_FirmarOffline_RequestStruct_SOAPSerializer(q0, false, true, "http://schemas.xmlsoap.org/soap/encoding/");
        s = new com.sun.xml.rpc.encoding.ReferenceableSerializerImpl(false, s, SOAPVersion.SOAP_11);
        registerSerializer(tm, FirmarPort_FirmarOffline_RequestStruct.class, q0, s);

        // MatrizRespuesta, MatrizSistemas, MatrizIdes and MatrizDatosExtra are four separate
        // shared schema types, each with its own class and serializer.
        q0 = new QName("http://www.servicios-firma.es/servicios-firma.wsdl", "MatrizRespuesta");
        s = new MatrizRespuesta_SOAPSerializer(q0, true, true, "http://schemas.xmlsoap.org/soap/encoding/");
        s = new com.sun.xml.rpc.encoding.ReferenceableSerializerImpl(true, s, SOAPVersion.SOAP_11);
        registerSerializer(tm, MatrizRespuesta.class, q0, s);

        // Response for ComponerFirmaYAlmacenar, pairing with its earlier request.
        q0 = new QName("http://www.servicios-firma.es/almacenar/binding", "ComponerFirmaYAlmacenarResponse");
        s = new AlmacenarPort_ComponerFirmaYAlmacenar_ResponseStruct_SOAPSerializer(q0, false, true, "http://schemas.xmlsoap.org/soap/encoding/");
        s = new com.sun.xml.rpc.encoding.ReferenceableSerializerImpl(false, s, SOAPVersion.SOAP_11);
        registerSerializer(tm, AlmacenarPort_ComponerFirmaYAlmacenar_ResponseStruct.class, q0, s);

        // Request for GetCadenasAFirmarAlg, pairing with its earlier response.
        q0 = new QName("http://www.servicios-firma.es/almacenar/binding", "GetCadenasAFirmarAlg");
        s = new AlmacenarPort_GetCadenasAFirmarAlg_RequestStruct_SOAPSerializer(q0, false, true, "http://schemas.xmlsoap.org/soap/encoding/");
        s = new com.sun.xml.rpc.encoding.ReferenceableSerializerImpl(false, s, SOAPVersion.SOAP_11);
        registerSerializer(tm, AlmacenarPort_GetCadenasAFirmarAlg_RequestStruct.class, q0, s);

        // Request for Firmar; FirmarResponse is registered near the end.
        q0 = new QName("http://www.servicios-firma.es/Firmar/binding", "Firmar");
        s = new FirmarPort_Firmar_RequestStruct_SOAPSerializer(q0, false, true, "http://schemas.xmlsoap.org/soap/encoding/");
        s = new com.sun.xml.rpc.encoding.ReferenceableSerializerImpl(false, s, SOAPVersion.SOAP_11);
        registerSerializer(tm, FirmarPort_Firmar_RequestStruct.class, q0, s);

        // Request for visualizar, pairing with its earlier response.
        q0 = new QName("http://www.servicios-firma.es/VisualizarS/binding", "visualizar");
        s = new VisualizarPort_visualizar_RequestStruct_SOAPSerializer(q0, false, true, "http://schemas.xmlsoap.org/soap/encoding/");
        s = new com.sun.xml.rpc.encoding.ReferenceableSerializerImpl(false, s, SOAPVersion.SOAP_11);
        registerSerializer(tm, VisualizarPort_visualizar_RequestStruct.class, q0, s);

        // Response for obtenerLocalizador, pairing with the third block of the method.
        q0 = new QName("http://www.servicios-firma.es/consultar/binding", "obtenerLocalizadorResponse");
        s = new ConsultarPort_obtenerLocalizador_ResponseStruct_SOAPSerializer(q0, false, true, "http://schemas.xmlsoap.org/soap/encoding/");
        s = new com.sun.xml.rpc.encoding.ReferenceableSerializerImpl(false, s, SOAPVersion.SOAP_11);
        registerSerializer(tm, ConsultarPort_obtenerLocalizador_ResponseStruct.class, q0, s);

        // resultadoInvalido is a shared schema type, separate from resultadoValidacion.
        q0 = new QName("http://www.servicios-firma.es/servicios-firma.wsdl", "resultadoInvalido");
        s = new ResultadoInvalido_SOAPSerializer(q0, true, true, "http://schemas.xmlsoap.org/soap/encoding/");
        s = new com.sun.xml.rpc.encoding.ReferenceableSerializerImpl(true, s, SOAPVersion.SOAP_11);
        registerSerializer(tm, ResultadoInvalido.class, q0, s);

        q0 = new QName("http://www.servicios-firma.es/servicios-firma.wsdl", "MatrizSistemas");
        s = new MatrizSistemas_SOAPSerializer(q0, true, true, "http://schemas.xmlsoap.org/soap/encoding/");
        s = new com.sun.xml.rpc.encoding.ReferenceableSerializerImpl(true, s, SOAPVersion.SOAP_11);
        registerSerializer(tm, MatrizSistemas.class, q0, s);

        q0 = new QName("http://www.servicios-firma.es/consultar/binding", "obtenerInfoConversionResponse");
        s = new ConsultarPort_obtenerInfoConversion_ResponseStruct_SOAPSerializer(q0, false, true, "http://schemas.xmlsoap.org/soap/encoding/");
        s = new com.sun.xml.rpc.encoding.ReferenceableSerializerImpl(false, s, SOAPVersion.SOAP_11);
        registerSerializer(tm, ConsultarPort_obtenerInfoConversion_ResponseStruct.class, q0, s);

        // Member type of the JustificantesServicioLoc array. Its QName must match the q2 given in
        // that array block.
        q0 = new QName("http://www.servicios-firma.es/servicios-firma.wsdl", "JustificanteServicioLoc");
        s = new JustificanteServicioLoc_SOAPSerializer(q0, true, true, "http://schemas.xmlsoap.org/soap/encoding/");
        s = new com.sun.xml.rpc.encoding.ReferenceableSerializerImpl(true, s, SOAPVersion.SOAP_11);
        registerSerializer(tm, JustificanteServicioLoc.class, q0, s);

        // documentoNewEstFirmas is a third separate documentoNew-prefixed schema type.
        q0 = new QName("http://www.servicios-firma.es/servicios-firma.wsdl", "documentoNewEstFirmas");
        s = new DocumentoNewEstFirmas_SOAPSerializer(q0, true, true, "http://schemas.xmlsoap.org/soap/encoding/");
        s = new com.sun.xml.rpc.encoding.ReferenceableSerializerImpl(true, s, SOAPVersion.SOAP_11);
        registerSerializer(tm, DocumentoNewEstFirmas.class, q0, s);

        // Response for justificar, the second and last JustificanteS struct.
        q0 = new QName("http://www.servicios-firma.es/JustificanteS/binding", "justificarResponse");
        s = new JustificarPort_justificar_ResponseStruct_SOAPSerializer(q0, false, true, "http://schemas.xmlsoap.org/soap/encoding/");
        s = new com.sun.xml.rpc.encoding.ReferenceableSerializerImpl(false, s, SOAPVersion.SOAP_11);
        registerSerializer(tm, JustificarPort_justificar_ResponseStruct.class, q0, s);

        // datosUUID is a shared schema type, separate from Uuid.
        q0 = new QName("http://www.servicios-firma.es/servicios-firma.wsdl", "datosUUID");
        s = new DatosUUID_SOAPSerializer(q0, true, true, "http://schemas.xmlsoap.org/soap/encoding/");
        s = new com.sun.xml.rpc.encoding.ReferenceableSerializerImpl(true, s, SOAPVersion.SOAP_11);
        registerSerializer(tm, DatosUUID.class, q0, s);

        // Response for obtenerNumeroFirmas; its request is registered later.
        q0 = new QName("http://www.servicios-firma.es/consultar/binding", "obtenerNumeroFirmasResponse");
        s = new ConsultarPort_obtenerNumeroFirmas_ResponseStruct_SOAPSerializer(q0, false, true, "http://schemas.xmlsoap.org/soap/encoding/");
        s = new com.sun.xml.rpc.encoding.ReferenceableSerializerImpl(false, s, SOAPVersion.SOAP_11);
        registerSerializer(tm, ConsultarPort_obtenerNumeroFirmas_ResponseStruct.class, q0, s);

        // Request for obtenerRetoRespuestabyId in the Visualizar namespace; its response comes
        // later.
        q0 = new QName("http://www.servicios-firma.es/VisualizarS/binding", "obtenerRetoRespuestabyId");
        s = new VisualizarPort_obtenerRetoRespuestabyId_RequestStruct_SOAPSerializer(q0, false, true, "http://schemas.xmlsoap.org/soap/encoding/");
        s = new com.sun.xml.rpc.encoding.ReferenceableSerializerImpl(false, s, SOAPVersion.SOAP_11);
        registerSerializer(tm, VisualizarPort_obtenerRetoRespuestabyId_RequestStruct.class, q0, s);

        // Response for GetCadenasAFirmar, pairing with its earlier request.
        q0 = new QName("http://www.servicios-firma.es/almacenar/binding", "GetCadenasAFirmarResponse");
        s = new AlmacenarPort_GetCadenasAFirmar_ResponseStruct_SOAPSerializer(q0, false, true, "http://schemas.xmlsoap.org/soap/encoding/");
        s = new com.sun.xml.rpc.encoding.ReferenceableSerializerImpl(false, s, SOAPVersion.SOAP_11);
        registerSerializer(tm, AlmacenarPort_GetCadenasAFirmar_ResponseStruct.class, q0, s);

        // Request for validaVisualizaDoc, pairing with its earlier response.
        q0 = new QName("http://www.servicios-firma.es/VisualizarS/binding", "validaVisualizaDoc");
        s = new es.cylenia.cliente.CompiladoWS.VisualizarPort_validaVisualizaDoc_RequestStruct_SOAPSerializer(q0, false, true, "http://schemas.xmlsoap.org/soap/encoding/");
        s = new com.sun.xml.rpc.encoding.ReferenceableSerializerImpl(false, s, SOAPVersion.SOAP_11);
        registerSerializer(tm, VisualizarPort_validaVisualizaDoc_RequestStruct.class, q0, s);

        // Request for consultarReduciendoXadesBes; its response is registered later.
        q0 = new QName("http://www.servicios-firma.es/consultar/binding", "consultarReduciendoXadesBes");
        s = new ConsultarPort_consultarReduciendoXadesBes_RequestStruct_SOAPSerializer(q0, false, true, "http://schemas.xmlsoap.org/soap/encoding/");
        s = new com.sun.xml.rpc.encoding.ReferenceableSerializerImpl(false, s, SOAPVersion.SOAP_11);
        registerSerializer(tm, ConsultarPort_consultarReduciendoXadesBes_RequestStruct.class, q0, s);

        // Request for AlmacenarFirmaLoc, pairing with its earlier response.
        q0 = new QName("http://www.servicios-firma.es/almacenar/binding", "AlmacenarFirmaLoc");
        s = new AlmacenarPort_AlmacenarFirmaLoc_RequestStruct_SOAPSerializer(q0, false, true, "http://schemas.xmlsoap.org/soap/encoding/");
        s = new com.sun.xml.rpc.encoding.ReferenceableSerializerImpl(false, s, SOAPVersion.SOAP_11);
        registerSerializer(tm, AlmacenarPort_AlmacenarFirmaLoc_RequestStruct.class, q0, s);

        // Request for AlmacenarDocumento; its response is registered later.
        q0 = new QName("http://www.servicios-firma.es/almacenar/binding", "AlmacenarDocumento");
        s = new AlmacenarPort_AlmacenarDocumento_RequestStruct_SOAPSerializer(q0, false, true, "http://schemas.xmlsoap.org/soap/encoding/");
        s = new com.sun.xml.rpc.encoding.ReferenceableSerializerImpl(false, s, SOAPVersion.SOAP_11);
        registerSerializer(tm, AlmacenarPort_AlmacenarDocumento_RequestStruct.class, q0, s);

        q0 = new QName("http://www.servicios-firma.es/servicios-firma.wsdl", "MatrizIdes");
        s = new MatrizIdes_SOAPSerializer(q0, true, true, "http://schemas.xmlsoap.org/soap/encoding/");
        s = new com.sun.xml.rpc.encoding.ReferenceableSerializerImpl(true, s, SOAPVersion.SOAP_11);
        registerSerializer(tm, MatrizIdes.class, q0, s);

        q0 = new QName("http://www.servicios-firma.es/consultar/binding", "obtenerNumeroFirmas");
        s = new ConsultarPort_obtenerNumeroFirmas_RequestStruct_SOAPSerializer(q0, false, true, "http://schemas.xmlsoap.org/soap/encoding/");
        s = new com.sun.xml.rpc.encoding.ReferenceableSerializerImpl(false, s, SOAPVersion.SOAP_11);
        registerSerializer(tm, ConsultarPort_obtenerNumeroFirmas_RequestStruct.class, q0, s);

        // Array of Tresultado members. The member type is registered later, and its QName must
        // match q2 here.
        q0 = new QName("http://www.servicios-firma.es/servicios-firma.wsdl", "Tresultados");
        q1 = new QName("", "item");
        q2 = new QName("http://www.servicios-firma.es/servicios-firma.wsdl", "Tresultado");
        s = new com.sun.xml.rpc.encoding.ObjectArraySerializer(q0, true, true, "http://schemas.xmlsoap.org/soap/encoding/", q1, q2, Tresultado.class, 1, null, SOAPVersion.SOAP_11);
        s = new com.sun.xml.rpc.encoding.ReferenceableSerializerImpl(true, s, SOAPVersion.SOAP_11);
        registerSerializer(tm, Tresultado[].class, q0, s);

        // Request for obtenerSI, pairing with its earlier response.
        q0 = new QName("http://www.servicios-firma.es/consultar/binding", "obtenerSI");
        s = new ConsultarPort_obtenerSI_RequestStruct_SOAPSerializer(q0, false, true, "http://schemas.xmlsoap.org/soap/encoding/");
        s = new com.sun.xml.rpc.encoding.ReferenceableSerializerImpl(false, s, SOAPVersion.SOAP_11);
        registerSerializer(tm, ConsultarPort_obtenerSI_RequestStruct.class, q0, s);

        // Request for ValidarConEstFirmasId, pairing with its earlier response.
        q0 = new QName("http://www.servicios-firma.es/validar/binding", "ValidarConEstFirmasId");
        s = new ValidarPort_ValidarConEstFirmasId_RequestStruct_SOAPSerializer(q0, false, true, "http://schemas.xmlsoap.org/soap/encoding/");
        s = new com.sun.xml.rpc.encoding.ReferenceableSerializerImpl(false, s, SOAPVersion.SOAP_11);
        registerSerializer(tm, ValidarPort_ValidarConEstFirmasId_RequestStruct.class, q0, s);

        // Response for ObtenerDocumentobyIDRepositorio, keeping the same upper-case start as its
        // request.
        q0 = new QName("http://www.servicios-firma.es/consultar/binding", "ObtenerDocumentobyIDRepositorioResponse");
        s = new ConsultarPort_ObtenerDocumentobyIDRepositorio_ResponseStruct_SOAPSerializer(q0, false, true, "http://schemas.xmlsoap.org/soap/encoding/");
        s = new com.sun.xml.rpc.encoding.ReferenceableSerializerImpl(false, s, SOAPVersion.SOAP_11);
        registerSerializer(tm, ConsultarPort_ObtenerDocumentobyIDRepositorio_ResponseStruct.class, q0, s);

        // Member type of the documentos array. Its QName must stay identical to the q2 used there.
        q0 = new QName("http://www.servicios-firma.es/servicios-firma.wsdl", "documento");
        s = new Documento_SOAPSerializer(q0, true, true, "http://schemas.xmlsoap.org/soap/encoding/");
        s = new com.sun.xml.rpc.encoding.ReferenceableSerializerImpl(true, s, SOAPVersion.SOAP_11);
        registerSerializer(tm, Documento.class, q0, s);

        // Response for ValidarSec; its request is registered near the end.
        q0 = new QName("http://www.servicios-firma.es/validar/binding", "ValidarSecResponse");
        s = new ValidarPort_ValidarSec_ResponseStruct_SOAPSerializer(q0, false, true, "http://schemas.xmlsoap.org/soap/encoding/");
        s = new com.sun.xml.rpc.encoding.ReferenceableSerializerImpl(false, s, SOAPVersion.SOAP_11);
        registerSerializer(tm, ValidarPort_ValidarSec_ResponseStruct.class, q0, s);

        // Request for obtenerPDFSincrono, pairing with its earlier response.
        q0 = new QName("http://www.servicios-firma.es/consultar/binding", "obtenerPDFSincrono");
        s = new ConsultarPort_obtenerPDFSincrono_RequestStruct_SOAPSerializer(q0, false, true, "http://schemas.xmlsoap.org/soap/encoding/");
        s = new com.sun.xml.rpc.encoding.ReferenceableSerializerImpl(false, s, SOAPVersion.SOAP_11);
        registerSerializer(tm, ConsultarPort_obtenerPDFSincrono_RequestStruct.class, q0, s);

        // Request for visualizarDoc, pairing with its earlier response.
        q0 = new QName("http://www.servicios-firma.es/VisualizarS/binding", "visualizarDoc");
        s = new VisualizarPort_visualizarDoc_RequestStruct_SOAPSerializer(q0, false, true, "http://schemas.xmlsoap.org/soap/encoding/");
        s = new com.sun.xml.rpc.encoding.ReferenceableSerializerImpl(false, s, SOAPVersion.SOAP_11);
        registerSerializer(tm, VisualizarPort_visualizarDoc_RequestStruct.class, q0, s);

        // Identificadores is a shared schema type, registered separately from the
        // obtenerIdentificadores operation structs.
        q0 = new QName("http://www.servicios-firma.es/servicios-firma.wsdl", "Identificadores");
        s = new Identificadores_SOAPSerializer(q0, true, true, "http://schemas.xmlsoap.org/soap/encoding/");
        s = new com.sun.xml.rpc.encoding.ReferenceableSerializerImpl(true, s, SOAPVersion.SOAP_11);
        registerSerializer(tm, Identificadores.class, q0, s);

        // Response for testMap, pairing with its earlier request.
        q0 = new QName("http://www.servicios-firma.es/consultar/binding", "testMapResponse");
        s = new ConsultarPort_testMap_ResponseStruct_SOAPSerializer(q0, false, true, "http://schemas.xmlsoap.org/soap/encoding/");
        s = new com.sun.xml.rpc.encoding.ReferenceableSerializerImpl(false, s, SOAPVersion.SOAP_11);
        registerSerializer(tm, ConsultarPort_testMap_ResponseStruct.class, q0, s);

        // Response for obtenerUUID in the Visualizar namespace.
        q0 = new QName("http://www.servicios-firma.es/VisualizarS/binding", "obtenerUUIDResponse");
        s = new VisualizarPort_obtenerUUID_ResponseStruct_SOAPSerializer(q0, false, true, "http://schemas.xmlsoap.org/soap/encoding/");
        s = new com.sun.xml.rpc.encoding.ReferenceableSerializerImpl(false, s, SOAPVersion.SOAP_11);
        registerSerializer(tm, VisualizarPort_obtenerUUID_ResponseStruct.class, q0, s);

        // Response for FirmarOffline, pairing with its earlier request.
        q0 = new QName("http://www.servicios-firma.es/Firmar/binding", "FirmarOfflineResponse");
        s = new FirmarPort_FirmarOffline_ResponseStruct_SOAPSerializer(q0, false, true, "http://schemas.xmlsoap.org/soap/encoding/");
        s = new com.sun.xml.rpc.encoding.ReferenceableSerializerImpl(false, s, SOAPVersion.SOAP_11);
        registerSerializer(tm, FirmarPort_FirmarOffline_ResponseStruct.class, q0, s);

        // Second String[] registration, under the ArrayString name. register takes the class and
        // QName together, so this adds a second pair for the same Java class, with its own
        // serializer instance, next to the ids pair. Like ids, the members use the XML Schema
        // string type instead of q2.
        q0 = new QName("http://www.servicios-firma.es/servicios-firma.wsdl", "ArrayString");
        q1 = new QName("", "item");
        s = new com.sun.xml.rpc.encoding.ObjectArraySerializer(q0, true, true, "http://schemas.xmlsoap.org/soap/encoding/", q1, SchemaConstants.QNAME_TYPE_STRING, java.lang.String.class, 1, null, SOAPVersion.SOAP_11);
        s = new com.sun.xml.rpc.encoding.ReferenceableSerializerImpl(true, s, SOAPVersion.SOAP_11);
        registerSerializer(tm, java.lang.String[].class, q0, s);

        // Request for ComponerFirmasYAlmacenar, the plural operation, pairing with its earlier
        // response.
        q0 = new QName("http://www.servicios-firma.es/almacenar/binding", "ComponerFirmasYAlmacenar");
        s = new AlmacenarPort_ComponerFirmasYAlmacenar_RequestStruct_SOAPSerializer(q0, false, true, "http://schemas.xmlsoap.org/soap/encoding/");
        s = new com.sun.xml.rpc.encoding.ReferenceableSerializerImpl(false, s, SOAPVersion.SOAP_11);
        registerSerializer(tm, AlmacenarPort_ComponerFirmasYAlmacenar_RequestStruct.class, q0, s);

        // Response for AlmacenarPDFTransformado, pairing with its earlier request.
        q0 = new QName("http://www.servicios-firma.es/almacenar/binding", "AlmacenarPDFTransformadoResponse");
        s = new AlmacenarPort_AlmacenarPDFTransformado_ResponseStruct_SOAPSerializer(q0, false, true, "http://schemas.xmlsoap.org/soap/encoding/");
        s = new com.sun.xml.rpc.encoding.ReferenceableSerializerImpl(false, s, SOAPVersion.SOAP_11);
        registerSerializer(tm, AlmacenarPort_AlmacenarPDFTransformado_ResponseStruct.class, q0, s);

        // Request for comprobarCaducidadSellos in the almacenar namespace.
        q0 = new QName("http://www.servicios-firma.es/almacenar/binding", "comprobarCaducidadSellos");
        s = new AlmacenarPort_comprobarCaducidadSellos_RequestStruct_SOAPSerializer(q0, false, true, "http://schemas.xmlsoap.org/soap/encoding/");
        s = new com.sun.xml.rpc.encoding.ReferenceableSerializerImpl(false, s, SOAPVersion.SOAP_11);
        registerSerializer(tm, AlmacenarPort_comprobarCaducidadSellos_RequestStruct.class, q0, s);

        // Response for obtenerRetoRespuestabyId, pairing with its earlier request.
        q0 = new QName("http://www.servicios-firma.es/VisualizarS/binding", "obtenerRetoRespuestabyIdResponse");
        s = new VisualizarPort_obtenerRetoRespuestabyId_ResponseStruct_SOAPSerializer(q0, false, true, "http://schemas.xmlsoap.org/soap/encoding/");
        s = new com.sun.xml.rpc.encoding.ReferenceableSerializerImpl(false, s, SOAPVersion.SOAP_11);
        registerSerializer(tm, VisualizarPort_obtenerRetoRespuestabyId_ResponseStruct.class, q0, s);

        // Response for obtenerOriginal, pairing with its earlier request.
        q0 = new QName("http://www.servicios-firma.es/VisualizarS/binding", "obtenerOriginalResponse");
        s = new VisualizarPort_obtenerOriginal_ResponseStruct_SOAPSerializer(q0, false, true, "http://schemas.xmlsoap.org/soap/encoding/");
        s = new com.sun.xml.rpc.encoding.ReferenceableSerializerImpl(false, s, SOAPVersion.SOAP_11);
        registerSerializer(tm, VisualizarPort_obtenerOriginal_ResponseStruct.class, q0, s);

        // TipoFirma is a simple type handled by its generated encoder singleton through the
        // simple-type serializer, the same way as comprimido.
        q0 = new QName("http://www.servicios-firma.es/servicios-firma.wsdl", "TipoFirma");
        s = new com.sun.xml.rpc.encoding.SimpleTypeSerializer(q0, true, true, "http://schemas.xmlsoap.org/soap/encoding/", es.cylenia.cliente.CompiladoWS.TipoFirma_Encoder.getInstance());
        s = new com.sun.xml.rpc.encoding.ReferenceableSerializerImpl(true, s, SOAPVersion.SOAP_11);
        registerSerializer(tm, TipoFirma.class, q0, s);

        // Response for reducirYSellar, pairing with its earlier request.
        q0 = new QName("http://www.servicios-firma.es/Firmar/binding", "reducirYSellarResponse");
        s = new FirmarPort_reducirYSellar_ResponseStruct_SOAPSerializer(q0, false, true, "http://schemas.xmlsoap.org/soap/encoding/");
        s = new com.sun.xml.rpc.encoding.ReferenceableSerializerImpl(false, s, SOAPVersion.SOAP_11);
        registerSerializer(tm, FirmarPort_reducirYSellar_ResponseStruct.class, q0, s);

        // Response for archivarFirmasSI; its request is registered a few blocks later.
        q0 = new QName("http://www.servicios-firma.es/almacenar/binding", "archivarFirmasSIResponse");
        s = new AlmacenarPort_archivarFirmasSI_ResponseStruct_SOAPSerializer(q0, false, true, "http://schemas.xmlsoap.org/soap/encoding/");
        s = new com.sun.xml.rpc.encoding.ReferenceableSerializerImpl(false, s, SOAPVersion.SOAP_11);
        registerSerializer(tm, AlmacenarPort_archivarFirmasSI_ResponseStruct.class, q0, s);

        // otrosdatos is both a shared schema type and the member type of the otrosdatoss array in
        // the next block.
        q0 = new QName("http://www.servicios-firma.es/servicios-firma.wsdl", "otrosdatos");
        s = new Otrosdatos_SOAPSerializer(q0, true, true, "http://schemas.xmlsoap.org/soap/encoding/");
        s = new com.sun.xml.rpc.encoding.ReferenceableSerializerImpl(true, s, SOAPVersion.SOAP_11);
        registerSerializer(tm, Otrosdatos.class, q0, s);

        // The array name otrosdatoss differs from its member name only by a final s, so q0 and q2
        // must not be confused when either is edited.
        q0 = new QName("http://www.servicios-firma.es/servicios-firma.wsdl", "otrosdatoss");
        q1 = new QName("", "item");
        q2 = new QName("http://www.servicios-firma.es/servicios-firma.wsdl", "otrosdatos");
        s = new com.sun.xml.rpc.encoding.ObjectArraySerializer(q0, true, true, "http://schemas.xmlsoap.org/soap/encoding/", q1, q2, Otrosdatos.class, 1, null, SOAPVersion.SOAP_11);
        s = new com.sun.xml.rpc.encoding.ReferenceableSerializerImpl(true, s, SOAPVersion.SOAP_11);
        registerSerializer(tm, Otrosdatos[].class, q0, s);

        // Request for obtenerSIDoc, pairing with its earlier response.
        q0 = new QName("http://www.servicios-firma.es/consultar/binding", "obtenerSIDoc");
        s = new ConsultarPort_obtenerSIDoc_RequestStruct_SOAPSerializer(q0, false, true, "http://schemas.xmlsoap.org/soap/encoding/");
        s = new com.sun.xml.rpc.encoding.ReferenceableSerializerImpl(false, s, SOAPVersion.SOAP_11);
        registerSerializer(tm, ConsultarPort_obtenerSIDoc_RequestStruct.class, q0, s);

        // Member type of the respuestasConsultarAccesoVisorPDF array. Its QName must match that
        // block's q2.
        q0 = new QName("http://www.servicios-firma.es/servicios-firma.wsdl", "respuestaConsultarAccesoVisorPDF");
        s = new RespuestaConsultarAccesoVisorPDF_SOAPSerializer(q0, true, true, "http://schemas.xmlsoap.org/soap/encoding/");
        s = new com.sun.xml.rpc.encoding.ReferenceableSerializerImpl(true, s, SOAPVersion.SOAP_11);
        registerSerializer(tm, RespuestaConsultarAccesoVisorPDF.class, q0, s);

        // Request for AlmacenarFirma; its response follows a few blocks later.
        q0 = new QName("http://www.servicios-firma.es/almacenar/binding", "AlmacenarFirma");
        s = new AlmacenarPort_AlmacenarFirma_RequestStruct_SOAPSerializer(q0, false, true, "http://schemas.xmlsoap.org/soap/encoding/");
        s = new com.sun.xml.rpc.encoding.ReferenceableSerializerImpl(false, s, SOAPVersion.SOAP_11);
        registerSerializer(tm, AlmacenarPort_AlmacenarFirma_RequestStruct.class, q0, s);

        // Request for archivarFirmasSI, pairing with its earlier response.
        q0 = new QName("http://www.servicios-firma.es/almacenar/binding", "archivarFirmasSI");
        s = new AlmacenarPort_archivarFirmasSI_RequestStruct_SOAPSerializer(q0, false, true, "http://schemas.xmlsoap.org/soap/encoding/");
        s = new com.sun.xml.rpc.encoding.ReferenceableSerializerImpl(false, s, SOAPVersion.SOAP_11);
        registerSerializer(tm, AlmacenarPort_archivarFirmasSI_RequestStruct.class, q0, s);

        // documentoOffline is a shared schema type with the true/true flag pattern.
        q0 = new QName("http://www.servicios-firma.es/servicios-firma.wsdl", "documentoOffline");
        s = new DocumentoOffline_SOAPSerializer(q0, true, true, "http://schemas.xmlsoap.org/soap/encoding/");
        s = new com.sun.xml.rpc.encoding.ReferenceableSerializerImpl(true, s, SOAPVersion.SOAP_11);
        registerSerializer(tm, DocumentoOffline.class, q0, s);

        // Response for AlmacenarFirmaPooleada, pairing with its earlier request.
        q0 = new QName("http://www.servicios-firma.es/almacenar/binding", "AlmacenarFirmaPooleadaResponse");
        s = new AlmacenarPort_AlmacenarFirmaPooleada_ResponseStruct_SOAPSerializer(q0, false, true, "http://schemas.xmlsoap.org/soap/encoding/");
        s = new com.sun.xml.rpc.encoding.ReferenceableSerializerImpl(false, s, SOAPVersion.SOAP_11);
        registerSerializer(tm, AlmacenarPort_AlmacenarFirmaPooleada_ResponseStruct.class, q0, s);

        // Member type of the Tresultados array. Its QName must match that block's q2.
        q0 = new QName("http://www.servicios-firma.es/servicios-firma.wsdl", "Tresultado");
        s = new Tresultado_SOAPSerializer(q0, true, true, "http://schemas.xmlsoap.org/soap/encoding/");
        s = new com.sun.xml.rpc.encoding.ReferenceableSerializerImpl(true, s, SOAPVersion.SOAP_11);
        registerSerializer(tm, Tresultado.class, q0, s);

        // Response for AlmacenarFirma, pairing with the request just above.
        q0 = new QName("http://www.servicios-firma.es/almacenar/binding", "AlmacenarFirmaResponse");
        s = new AlmacenarPort_AlmacenarFirma_ResponseStruct_SOAPSerializer(q0, false, true, "http://schemas.xmlsoap.org/soap/encoding/");
        s = new com.sun.xml.rpc.encoding.ReferenceableSerializerImpl(false, s, SOAPVersion.SOAP_11);
        registerSerializer(tm, AlmacenarPort_AlmacenarFirma_ResponseStruct.class, q0, s);

        // Request for BorrarInterfaceMotivo, pairing with its earlier response.
        q0 = new QName("http://www.servicios-firma.es/almacenar/binding", "BorrarInterfaceMotivo");
        s = new AlmacenarPort_BorrarInterfaceMotivo_RequestStruct_SOAPSerializer(q0, false, true, "http://schemas.xmlsoap.org/soap/encoding/");
        s = new com.sun.xml.rpc.encoding.ReferenceableSerializerImpl(false, s, SOAPVersion.SOAP_11);
        registerSerializer(tm, AlmacenarPort_BorrarInterfaceMotivo_RequestStruct.class, q0, s);

        // Response for AlmacenarDocumento, pairing with its earlier request.
        q0 = new QName("http://www.servicios-firma.es/almacenar/binding", "AlmacenarDocumentoResponse");
        s = new AlmacenarPort_AlmacenarDocumento_ResponseStruct_SOAPSerializer(q0, false, true, "http://schemas.xmlsoap.org/soap/encoding/");
        s = new com.sun.xml.rpc.encoding.ReferenceableSerializerImpl(false, s, SOAPVersion.SOAP_11);
        registerSerializer(tm, AlmacenarPort_AlmacenarDocumento_ResponseStruct.class, q0, s);

        // Request for consultarEstructuraFirmasContenido, pairing with its earlier response.
        q0 = new QName("http://www.servicios-firma.es/consultar/binding", "consultarEstructuraFirmasContenido");
        s = new ConsultarPort_consultarEstructuraFirmasContenido_RequestStruct_SOAPSerializer(q0, false, true, "http://schemas.xmlsoap.org/soap/encoding/");
        s = new com.sun.xml.rpc.encoding.ReferenceableSerializerImpl(false, s, SOAPVersion.SOAP_11);
        registerSerializer(tm, ConsultarPort_consultarEstructuraFirmasContenido_RequestStruct.class, q0, s);

        // Response for Firmar, pairing with its earlier request.
        q0 = new QName("http://www.servicios-firma.es/Firmar/binding", "FirmarResponse");
        s = new FirmarPort_Firmar_ResponseStruct_SOAPSerializer(q0, false, true, "http://schemas.xmlsoap.org/soap/encoding/");
        s = new com.sun.xml.rpc.encoding.ReferenceableSerializerImpl(false, s, SOAPVersion.SOAP_11);
        registerSerializer(tm, FirmarPort_Firmar_ResponseStruct.class, q0, s);

        // TSerieParalelo is the third simple type here, encoded through its generated encoder
        // singleton.
        q0 = new QName("http://www.servicios-firma.es/servicios-firma.wsdl", "TSerieParalelo");
        s = new com.sun.xml.rpc.encoding.SimpleTypeSerializer(q0, true, true, "http://schemas.xmlsoap.org/soap/encoding/", es.cylenia.cliente.CompiladoWS.TSerieParalelo_Encoder.getInstance());
        s = new com.sun.xml.rpc.encoding.ReferenceableSerializerImpl(true, s, SOAPVersion.SOAP_11);
        registerSerializer(tm, TSerieParalelo.class, q0, s);

        // Request for consultarInfoExtra2, pairing with its earlier response.
        q0 = new QName("http://www.servicios-firma.es/consultar/binding", "consultarInfoExtra2");
        s = new ConsultarPort_consultarInfoExtra2_RequestStruct_SOAPSerializer(q0, false, true, "http://schemas.xmlsoap.org/soap/encoding/");
        s = new com.sun.xml.rpc.encoding.ReferenceableSerializerImpl(false, s, SOAPVersion.SOAP_11);
        registerSerializer(tm, ConsultarPort_consultarInfoExtra2_RequestStruct.class, q0, s);

        // Request for AlmacenarFirmaExplicitaLoc, pairing with its earlier response.
        q0 = new QName("http://www.servicios-firma.es/almacenar/binding", "AlmacenarFirmaExplicitaLoc");
        s = new AlmacenarPort_AlmacenarFirmaExplicitaLoc_RequestStruct_SOAPSerializer(q0, false, true, "http://schemas.xmlsoap.org/soap/encoding/");
        s = new com.sun.xml.rpc.encoding.ReferenceableSerializerImpl(false, s, SOAPVersion.SOAP_11);
        registerSerializer(tm, AlmacenarPort_AlmacenarFirmaExplicitaLoc_RequestStruct.class, q0, s);

        // Request for obtenerLocalizadorByUUID, pairing with its earlier response.
        q0 = new QName("http://www.servicios-firma.es/consultar/binding", "obtenerLocalizadorByUUID");
        s = new ConsultarPort_obtenerLocalizadorByUUID_RequestStruct_SOAPSerializer(q0, false, true, "http://schemas.xmlsoap.org/soap/encoding/");
        s = new com.sun.xml.rpc.encoding.ReferenceableSerializerImpl(false, s, SOAPVersion.SOAP_11);
        registerSerializer(tm, ConsultarPort_obtenerLocalizadorByUUID_RequestStruct.class, q0, s);

        // Response for consultarAccesoVisorPDF, pairing with its earlier request.
        q0 = new QName("http://www.servicios-firma.es/consultar/binding", "consultarAccesoVisorPDFResponse");
        s = new ConsultarPort_consultarAccesoVisorPDF_ResponseStruct_SOAPSerializer(q0, false, true, "http://schemas.xmlsoap.org/soap/encoding/");
        s = new com.sun.xml.rpc.encoding.ReferenceableSerializerImpl(false, s, SOAPVersion.SOAP_11);
        registerSerializer(tm, ConsultarPort_consultarAccesoVisorPDF_ResponseStruct.class, q0, s);

        // Response for consultarReduciendoXadesBes, pairing with its earlier request.
        q0 = new QName("http://www.servicios-firma.es/consultar/binding", "consultarReduciendoXadesBesResponse");
        s = new ConsultarPort_consultarReduciendoXadesBes_ResponseStruct_SOAPSerializer(q0, false, true, "http://schemas.xmlsoap.org/soap/encoding/");
        s = new com.sun.xml.rpc.encoding.ReferenceableSerializerImpl(false, s, SOAPVersion.SOAP_11);
        registerSerializer(tm, ConsultarPort_consultarReduciendoXadesBes_ResponseStruct.class, q0, s);

        // Request for consultarInfoConDatosAplicacion, pairing with its earlier response.
        q0 = new QName("http://www.servicios-firma.es/consultar/binding", "consultarInfoConDatosAplicacion");
        s = new ConsultarPort_consultarInfoConDatosAplicacion_RequestStruct_SOAPSerializer(q0, false, true, "http://schemas.xmlsoap.org/soap/encoding/");
        s = new com.sun.xml.rpc.encoding.ReferenceableSerializerImpl(false, s, SOAPVersion.SOAP_11);
        registerSerializer(tm, ConsultarPort_consultarInfoConDatosAplicacion_RequestStruct.class, q0, s);

        // Request for AlmacenarFirmaCorrectaValidaUltima, pairing with its earlier response.
        q0 = new QName("http://www.servicios-firma.es/almacenar/binding", "AlmacenarFirmaCorrectaValidaUltima");
        s = new AlmacenarPort_AlmacenarFirmaCorrectaValidaUltima_RequestStruct_SOAPSerializer(q0, false, true, "http://schemas.xmlsoap.org/soap/encoding/");
        s = new com.sun.xml.rpc.encoding.ReferenceableSerializerImpl(false, s, SOAPVersion.SOAP_11);
        registerSerializer(tm, AlmacenarPort_AlmacenarFirmaCorrectaValidaUltima_RequestStruct.class, q0, s);

        // Request for ValidarSec, pairing with its earlier response.
        q0 = new QName("http://www.servicios-firma.es/validar/binding", "ValidarSec");
        s = new ValidarPort_ValidarSec_RequestStruct_SOAPSerializer(q0, false, true, "http://schemas.xmlsoap.org/soap/encoding/");
        s = new com.sun.xml.rpc.encoding.ReferenceableSerializerImpl(false, s, SOAPVersion.SOAP_11);
        registerSerializer(tm, ValidarPort_ValidarSec_RequestStruct.class, q0, s);

        // MatrizDatosExtra is a shared schema type, separate from datosExtra.
        q0 = new QName("http://www.servicios-firma.es/servicios-firma.wsdl", "MatrizDatosExtra");
        s = new MatrizDatosExtra_SOAPSerializer(q0, true, true, "http://schemas.xmlsoap.org/soap/encoding/");
        s = new com.sun.xml.rpc.encoding.ReferenceableSerializerImpl(true, s, SOAPVersion.SOAP_11);
        registerSerializer(tm, MatrizDatosExtra.class, q0, s);

        // Last block: the request for the singular GetCadenaAFirmar operation, pairing with its
        // earlier response. New blocks can go anywhere before the return, since block order does
        // not matter.
        q0 = new QName("http://www.servicios-firma.es/almacenar/binding", "GetCadenaAFirmar");
        s = new AlmacenarPort_GetCadenaAFirmar_RequestStruct_SOAPSerializer(q0, false, true, "http://schemas.xmlsoap.org/soap/encoding/");
        s = new com.sun.xml.rpc.encoding.ReferenceableSerializerImpl(false, s, SOAPVersion.SOAP_11);
        registerSerializer(tm, AlmacenarPort_GetCadenaAFirmar_RequestStruct.class, q0, s);

        // Returns the registry, not tm. Callers reach the SOAP 1.1 mapping filled above through
        // the registry by encoding style URI, the same lookup this method used at its start.
        return tmr;
    }

    /**
     * Registers one serializer under the class and QName pair, for both directions. The same
     * object is given to the serializer factory and to the deserializer factory.
     */
    private static void registerSerializer(TypeMapping mapping, Class javaType, QName xmlType, Serializer ser) {
        // The cast succeeds because every object passed in is a wrapper built from a
        // CombinedSerializer, which this library makes both a serializer and a deserializer. A
        // serializer that is not also a Deserializer would throw ClassCastException here. The
        // singleton factories hand out that one instance every time, so any state kept inside it
        // is shared across all reads and writes of the type.
        mapping.register(javaType, xmlType, new SingletonSerializerFactory(ser),
                new SingletonDeserializerFactory((Deserializer) ser));
    }
}

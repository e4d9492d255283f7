/*
 * Builds the JAX-RPC type mapping registry that the client runtime uses to turn the service's Java
 * value classes into literal XML and back. getRegistry starts from the standard registry and takes
 * its literal mapping, the one under encoding style "". It then pairs each Java class with the XML
 * schema type it stands for, attaching one serializer object that also acts as the deserializer.
 * The private helper registerSerializer does every pairing, wrapping that single object in
 * singleton factories so both directions share it. The class keeps no fields, so all state lives
 * in the registry that getRegistry returns.
 */
package es.cylenia.cliente.CompiladoWS;

import com.sun.xml.rpc.client.BasicService;
import com.sun.xml.rpc.encoding.CombinedSerializer;
import com.sun.xml.rpc.encoding.SerializerConstants;
import com.sun.xml.rpc.encoding.SingletonDeserializerFactory;
import com.sun.xml.rpc.encoding.SingletonSerializerFactory;
import com.sun.xml.rpc.encoding.literal.LiteralFragmentSerializer;
import com.sun.xml.rpc.encoding.literal.LiteralSimpleTypeSerializer;
import com.sun.xml.rpc.encoding.simpletype.XSDAnyURIEncoder;
import com.sun.xml.rpc.encoding.simpletype.XSDBase64BinaryEncoder;
import com.sun.xml.rpc.encoding.simpletype.XSDHexBinaryEncoder;
import com.sun.xml.rpc.wsdl.document.schema.SchemaConstants;

import java.net.URI;

import javax.xml.namespace.QName;
import javax.xml.rpc.encoding.Deserializer;
import javax.xml.rpc.encoding.Serializer;
import javax.xml.rpc.encoding.TypeMapping;
import javax.xml.rpc.encoding.TypeMappingRegistry;
import javax.xml.soap.SOAPElement;

/**
 * This class registers all the serializers, deserializers used in the client
 * It also creates the TypeMappingRegistry and TypeMappings used by the client runtime system.
 */
public class ServiciosEni_SerializerRegistry implements SerializerConstants  {

    /**
     * Returns the standard registry with the custom literal pairs added below. The registrations
     * happen only on the mapping inside the returned object, so a caller that discards the result
     * gains nothing from the call. Every registration follows the same steps: build the XML type's
     * QName (or use a SchemaConstants one), build a serializer bound to that QName, then hand the
     * Java class, QName and serializer to registerSerializer. Order among the pairs does not
     * matter to the code shown, as each one touches a different class and QName combination.
     */
    public TypeMappingRegistry getRegistry() {
    
	// Starting from the standard registry means the custom pairs below are added next to the
	// mappings it already supplies, instead of to an empty registry that would hold only what this
	// method registers.
	TypeMappingRegistry registry =
	    BasicService.createStandardTypeMappingRegistry();

	// The encoded mappings are looked up but only the literal one ("") gets custom serializers
	registry.getTypeMapping("http://www.w3.org/2002/06/soap-encoding");
	registry.getTypeMapping("http://schemas.xmlsoap.org/soap/encoding/");
	
	// The empty string is the encoding style URI under which the registry keeps its literal
	// mapping, and every serializer below is constructed with the same "" so it agrees with the
	// mapping it is put in. All 99 registrations go into this one mapping object. Later, a lookup
	// of the pair EnumTipoDocumental.class with the EnumTipoDocumental QName finds the factories
	// that wrap customSer19, and the same pair-based lookup applies to every entry.
	TypeMapping mapping = registry.getTypeMapping("");


	// The namespace and local part must match the schema type names exactly, because QName
	// equality compares both and ignores any prefix. For example, a QName for
	// "tipoFirmasElectronicas" in this namespace would not equal this one, so a lookup made with
	// it would find no serializer for TipoFirmasElectronicas.
	QName qname11 = new QName("http://www.servicios-eni.es/servicios-eni.wsdl", "TipoFirmasElectronicas");
	// Generated literal serializers all take the same three arguments: the XML type they handle,
	// the literal encoding style "" and false. Passing the very qname that is also used as the
	// mapping key keeps the serializer's own type name and the key in step; building them from two
	// different QNames would let the two drift apart.
	CombinedSerializer customSer11 = new TipoFirmasElectronicas_LiteralSerializer(qname11, "", false);
	// registerSerializer is static and receives the mapping explicitly, so each of these calls
	// depends only on its four arguments and not on any state of this object.
	registerSerializer(mapping, TipoFirmasElectronicas.class, qname11, customSer11);
	// The local part keeps the schema's lower-case first letter while the Java class is
	// capitalised; the QName has to follow the schema spelling, not the class name, or lookups by
	// XML type will not match.
	QName qname12 = new QName("http://www.servicios-eni.es/servicios-eni.wsdl", "parametrosEntradaAltaDocumentoPregeneradoENI_SGF");
	CombinedSerializer customSer12 = new ParametrosEntradaAltaDocumentoPregeneradoENI_SGF_LiteralSerializer(qname12, "", false);
	registerSerializer(mapping, ParametrosEntradaAltaDocumentoPregeneradoENI_SGF.class, qname12, customSer12);
	// Types from the XML Signature namespace that use LiteralFragmentSerializer are mapped to
	// SOAPElement, so the runtime exchanges them as XML element trees instead of binding them to a
	// generated class. The argument order differs from the generated serializers: QName first,
	// then the boolean, then the encoding style "".
	QName qname13 = new QName("http://www.w3.org/2000/09/xmldsig#", "ObjectType");
	CombinedSerializer customSer13 = new LiteralFragmentSerializer(qname13, false, "");
	// SOAPElement is registered seven times in this method, each time with a different XML type.
	// The mapping key is the pair of Java class and XML type, so these entries sit side by side,
	// and the declared XML type decides which fragment serializer handles a given element.
	registerSerializer(mapping, SOAPElement.class, qname13, customSer13);
	QName qname14 = new QName("http://www.servicios-eni.es/servicios-eni.wsdl", "SelloAAA");
	CombinedSerializer customSer14 = new SelloAAA_LiteralSerializer(qname14, "", false);
	registerSerializer(mapping, SelloAAA.class, qname14, customSer14);
	QName qname15 = new QName("http://www.servicios-eni.es/servicios-eni.wsdl", "ClaseDocumento");
	CombinedSerializer customSer15 = new ClaseDocumento_LiteralSerializer(qname15, "", false);
	registerSerializer(mapping, ClaseDocumento.class, qname15, customSer15);
	QName qname16 = new QName("http://www.servicios-eni.es/servicios-eni.wsdl", "ResultadoConsultaIDENI");
	CombinedSerializer customSer16 = new ResultadoConsultaIDENI_LiteralSerializer(qname16, "", false);
	registerSerializer(mapping, ResultadoConsultaIDENI.class, qname16, customSer16);
	QName qname17 = new QName("http://www.servicios-eni.es/servicios-eni.wsdl", "TipoParamEntradaVincDocExp");
	CombinedSerializer customSer17 = new TipoParamEntradaVincDocExp_LiteralSerializer(qname17, "", false);
	registerSerializer(mapping, TipoParamEntradaVincDocExp.class, qname17, customSer17);
	QName qname18 = new QName("http://www.servicios-eni.es/servicios-eni.wsdl", "parametrosEntradaGetCadenaAFirmarENI");
	CombinedSerializer customSer18 = new ParametrosEntradaGetCadenaAFirmarENI_LiteralSerializer(qname18, "", false);
	registerSerializer(mapping, ParametrosEntradaGetCadenaAFirmarENI.class, qname18, customSer18);
	QName qname19 = new QName("http://www.servicios-eni.es/servicios-eni.wsdl", "EnumTipoDocumental");
	// Enumerated simple types use LiteralSimpleTypeSerializer with a per-type encoder singleton,
	// which converts between the element's text content and the Java value; there is no child
	// structure to walk as with the generated serializers. The same pattern recurs for
	// TipoOpcionValidacionDocumento and for the other Enum types: EnumEstadoElaboracion,
	// EnumTipoVersFirma, EnumEstadoExpediente, EnumAcuerdos, EnumTipoFirma and EnumTipoResultado.
	CombinedSerializer customSer19 = new LiteralSimpleTypeSerializer(qname19, "", EnumTipoDocumental_Encoder.getInstance());
	registerSerializer(mapping, EnumTipoDocumental.class, qname19, customSer19);
	QName qname20 = new QName("http://www.servicios-eni.es/servicios-eni.wsdl", "TipoParamEntradaAltaExpSGF");
	CombinedSerializer customSer20 = new TipoParamEntradaAltaExpSGF_LiteralSerializer(qname20, "", false);
	registerSerializer(mapping, TipoParamEntradaAltaExpSGF.class, qname20, customSer20);
	QName qname21 = new QName("http://www.servicios-eni.es/servicios-eni.wsdl", "VersionesDocumento");
	CombinedSerializer customSer21 = new VersionesDocumento_LiteralSerializer(qname21, "", false);
	registerSerializer(mapping, VersionesDocumento.class, qname21, customSer21);
	QName qname22 = new QName("http://www.servicios-eni.es/servicios-eni.wsdl", "TipoDocumento");
	CombinedSerializer customSer22 = new TipoDocumento_LiteralSerializer(qname22, "", false);
	registerSerializer(mapping, TipoDocumento.class, qname22, customSer22);
	// XSD built-in types use the SchemaConstants QNames instead of a QName built here. byte[] is
	// mapped to base64Binary here and again to hexBinary further down. Because the key includes
	// the XML type, a byte[] declared as base64Binary goes through the base64 encoder and one
	// declared as hexBinary through the hex encoder, even though the Java type is the same.
	CombinedSerializer customSer23 = new LiteralSimpleTypeSerializer(SchemaConstants.QNAME_TYPE_BASE64_BINARY, "", XSDBase64BinaryEncoder.getInstance());
	registerSerializer(mapping, byte[].class, SchemaConstants.QNAME_TYPE_BASE64_BINARY, customSer23);
	QName qname24 = new QName("http://www.servicios-eni.es/servicios-eni.wsdl", "FirmaConCertificado");
	CombinedSerializer customSer24 = new FirmaConCertificado_LiteralSerializer(qname24, "", false);
	registerSerializer(mapping, FirmaConCertificado.class, qname24, customSer24);
	QName qname25 = new QName("http://www.servicios-eni.es/servicios-eni.wsdl", "EstadosElaboracion");
	CombinedSerializer customSer25 = new EstadosElaboracion_LiteralSerializer(qname25, "", false);
	registerSerializer(mapping, EstadosElaboracion.class, qname25, customSer25);
	// The schema ur-type is also mapped to SOAPElement with a fragment serializer, so an element
	// declared with that type reaches the caller as an unbound XML tree that the caller must walk
	// itself rather than as a generated value object.
	CombinedSerializer customSer26 = new LiteralFragmentSerializer(SchemaConstants.QNAME_TYPE_URTYPE, false, "");
	registerSerializer(mapping, SOAPElement.class, SchemaConstants.QNAME_TYPE_URTYPE, customSer26);
	QName qname27 = new QName("http://www.servicios-eni.es/servicios-eni.wsdl", "EstadoElaboracion");
	CombinedSerializer customSer27 = new EstadoElaboracion_LiteralSerializer(qname27, "", false);
	registerSerializer(mapping, EstadoElaboracion.class, qname27, customSer27);
	QName qname28 = new QName("http://www.servicios-eni.es/servicios-eni.wsdl", "VersionDocumento");
	CombinedSerializer customSer28 = new VersionDocumento_LiteralSerializer(qname28, "", false);
	registerSerializer(mapping, VersionDocumento.class, qname28, customSer28);
	QName qname29 = new QName("http://www.servicios-eni.es/servicios-eni.wsdl", "WSCredentialInside");
	CombinedSerializer customSer29 = new WSCredentialInside_LiteralSerializer(qname29, "", false);
	registerSerializer(mapping, WSCredentialInside.class, qname29, customSer29);
	QName qname30 = new QName("http://www.servicios-eni.es/servicios-eni.wsdl", "AutenticacionSGIFE");
	CombinedSerializer customSer30 = new AutenticacionSGIFE_LiteralSerializer(qname30, "", false);
	registerSerializer(mapping, AutenticacionSGIFE.class, qname30, customSer30);
	QName qname31 = new QName("http://www.servicios-eni.es/servicios-eni.wsdl", "TipoMetadatosExp");
	CombinedSerializer customSer31 = new TipoMetadatosExp_LiteralSerializer(qname31, "", false);
	registerSerializer(mapping, TipoMetadatosExp.class, qname31, customSer31);
	QName qname32 = new QName("http://www.servicios-eni.es/servicios-eni.wsdl", "TipoDocumentoAsociadoAExpediente");
	CombinedSerializer customSer32 = new TipoDocumentoAsociadoAExpediente_LiteralSerializer(qname32, "", false);
	registerSerializer(mapping, TipoDocumentoAsociadoAExpediente.class, qname32, customSer32);
	QName qname33 = new QName("http://www.servicios-eni.es/servicios-eni.wsdl", "ResultadoConsultarMetadatos");
	CombinedSerializer customSer33 = new ResultadoConsultarMetadatos_LiteralSerializer(qname33, "", false);
	registerSerializer(mapping, ResultadoConsultarMetadatos.class, qname33, customSer33);
	QName qname34 = new QName("http://www.w3.org/2000/09/xmldsig#", "KeyInfoType");
	CombinedSerializer customSer34 = new LiteralFragmentSerializer(qname34, false, "");
	registerSerializer(mapping, SOAPElement.class, qname34, customSer34);
	QName qname35 = new QName("http://www.servicios-eni.es/servicios-eni.wsdl", "parametrosEntradaGetCadenaAFirmarAlgENI");
	CombinedSerializer customSer35 = new ParametrosEntradaGetCadenaAFirmarAlgENI_LiteralSerializer(qname35, "", false);
	registerSerializer(mapping, ParametrosEntradaGetCadenaAFirmarAlgENI.class, qname35, customSer35);
	QName qname36 = new QName("http://www.servicios-eni.es/servicios-eni.wsdl", "ResultadoSGIFE");
	CombinedSerializer customSer36 = new ResultadoSGIFE_LiteralSerializer(qname36, "", false);
	registerSerializer(mapping, ResultadoSGIFE.class, qname36, customSer36);
	QName qname37 = new QName("http://www.servicios-eni.es/servicios-eni.wsdl", "TipoParamBorrarCarpExp");
	CombinedSerializer customSer37 = new TipoParamBorrarCarpExp_LiteralSerializer(qname37, "", false);
	registerSerializer(mapping, TipoParamBorrarCarpExp.class, qname37, customSer37);
	QName qname38 = new QName("http://www.servicios-eni.es/servicios-eni.wsdl", "ResultadoConsultaSGIFE");
	CombinedSerializer customSer38 = new ResultadoConsultaSGIFE_LiteralSerializer(qname38, "", false);
	registerSerializer(mapping, ResultadoConsultaSGIFE.class, qname38, customSer38);
	QName qname39 = new QName("http://www.servicios-eni.es/servicios-eni.wsdl", "parametrosEntradaConsultaTiposDocumento");
	CombinedSerializer customSer39 = new ParametrosEntradaConsultaTiposDocumento_LiteralSerializer(qname39, "", false);
	registerSerializer(mapping, ParametrosEntradaConsultaTiposDocumento.class, qname39, customSer39);
	QName qname40 = new QName("http://www.servicios-eni.es/servicios-eni.wsdl", "TipoResultadoValidacionDocumentoInside");
	CombinedSerializer customSer40 = new TipoResultadoValidacionDocumentoInside_LiteralSerializer(qname40, "", false);
	registerSerializer(mapping, TipoResultadoValidacionDocumentoInside.class, qname40, customSer40);
	QName qname41 = new QName("http://www.servicios-eni.es/servicios-eni.wsdl", "TipoOpcionValidacionDocumento");
	CombinedSerializer customSer41 = new LiteralSimpleTypeSerializer(qname41, "", TipoOpcionValidacionDocumento_Encoder.getInstance());
	registerSerializer(mapping, TipoOpcionValidacionDocumento.class, qname41, customSer41);
	QName qname42 = new QName("http://www.servicios-eni.es/servicios-eni.wsdl", "ContenidoFirma");
	CombinedSerializer customSer42 = new ContenidoFirma_LiteralSerializer(qname42, "", false);
	registerSerializer(mapping, ContenidoFirma.class, qname42, customSer42);
	// TransformType is sent as a fragment mapped to SOAPElement, while TransformsType further down
	// has its own generated class and serializer. They are separate registrations with separate
	// QNames, so changing one leaves the other as it is.
	QName qname43 = new QName("http://www.w3.org/2000/09/xmldsig#", "TransformType");
	CombinedSerializer customSer43 = new LiteralFragmentSerializer(qname43, false, "");
	registerSerializer(mapping, SOAPElement.class, qname43, customSer43);
	QName qname44 = new QName("http://www.servicios-eni.es/servicios-eni.wsdl", "EnumEstadoElaboracion");
	CombinedSerializer customSer44 = new LiteralSimpleTypeSerializer(qname44, "", EnumEstadoElaboracion_Encoder.getInstance());
	registerSerializer(mapping, EnumEstadoElaboracion.class, qname44, customSer44);
	QName qname45 = new QName("http://www.servicios-eni.es/servicios-eni.wsdl", "TipoVersionInside");
	CombinedSerializer customSer45 = new TipoVersionInside_LiteralSerializer(qname45, "", false);
	registerSerializer(mapping, TipoVersionInside.class, qname45, customSer45);
	QName qname46 = new QName("http://www.servicios-eni.es/servicios-eni.wsdl", "TipoOpcionesValidacionDocumentoInside");
	CombinedSerializer customSer46 = new TipoOpcionesValidacionDocumentoInside_LiteralSerializer(qname46, "", false);
	registerSerializer(mapping, TipoOpcionesValidacionDocumentoInside.class, qname46, customSer46);
	QName qname47 = new QName("http://www.servicios-eni.es/servicios-eni.wsdl", "ResultadoPuestaDisposicionENI");
	CombinedSerializer customSer47 = new ResultadoPuestaDisposicionENI_LiteralSerializer(qname47, "", false);
	registerSerializer(mapping, ResultadoPuestaDisposicionENI.class, qname47, customSer47);
	QName qname48 = new QName("http://www.servicios-eni.es/servicios-eni.wsdl", "TipoMetadatosAdicionales");
	CombinedSerializer customSer48 = new TipoMetadatosAdicionales_LiteralSerializer(qname48, "", false);
	registerSerializer(mapping, TipoMetadatosAdicionales.class, qname48, customSer48);
	// anyURI values are bound to java.net.URI through the built-in XSDAnyURIEncoder. A value of
	// another Java type declared as anyURI would not match this pair, since both halves of the key
	// must agree.
	CombinedSerializer customSer49 = new LiteralSimpleTypeSerializer(SchemaConstants.QNAME_TYPE_ANY_URI, "", XSDAnyURIEncoder.getInstance());
	registerSerializer(mapping, URI.class, SchemaConstants.QNAME_TYPE_ANY_URI, customSer49);
	QName qname50 = new QName("http://www.w3.org/2000/09/xmldsig#", "SignatureMethodType");
	CombinedSerializer customSer50 = new LiteralFragmentSerializer(qname50, false, "");
	registerSerializer(mapping, SOAPElement.class, qname50, customSer50);
	QName qname51 = new QName("http://www.servicios-eni.es/servicios-eni.wsdl", "parametrosSalidaValidarDocumentoEniFile");
	CombinedSerializer customSer51 = new ParametrosSalidaValidarDocumentoEniFile_LiteralSerializer(qname51, "", false);
	registerSerializer(mapping, ParametrosSalidaValidarDocumentoEniFile.class, qname51, customSer51);
	// Unlike the XML Signature types sent as fragments, SignedInfoType, ReferenceType,
	// TransformsType, SignatureType and SignatureValueType each have a generated class and
	// serializer in this package. Changing how one of these signature types is bound means moving
	// it between the two styles of registration, and changing the Java class in the call to match.
	QName qname52 = new QName("http://www.w3.org/2000/09/xmldsig#", "SignedInfoType");
	CombinedSerializer customSer52 = new SignedInfoType_LiteralSerializer(qname52, "", false);
	registerSerializer(mapping, SignedInfoType.class, qname52, customSer52);
	QName qname53 = new QName("http://www.w3.org/2000/09/xmldsig#", "ReferenceType");
	CombinedSerializer customSer53 = new ReferenceType_LiteralSerializer(qname53, "", false);
	registerSerializer(mapping, ReferenceType.class, qname53, customSer53);
	QName qname54 = new QName("http://www.servicios-eni.es/servicios-eni.wsdl", "TipoMetadatoAdicional");
	CombinedSerializer customSer54 = new TipoMetadatoAdicional_LiteralSerializer(qname54, "", false);
	registerSerializer(mapping, TipoMetadatoAdicional.class, qname54, customSer54);
	QName qname55 = new QName("http://www.servicios-eni.es/servicios-eni.wsdl", "SalidaComponerFirmasYAlmacenarENI");
	CombinedSerializer customSer55 = new SalidaComponerFirmasYAlmacenarENI_LiteralSerializer(qname55, "", false);
	registerSerializer(mapping, SalidaComponerFirmasYAlmacenarENI.class, qname55, customSer55);
	QName qname56 = new QName("http://www.servicios-eni.es/servicios-eni.wsdl", "EnumTipoVersFirma");
	CombinedSerializer customSer56 = new LiteralSimpleTypeSerializer(qname56, "", EnumTipoVersFirma_Encoder.getInstance());
	registerSerializer(mapping, EnumTipoVersFirma.class, qname56, customSer56);
	QName qname57 = new QName("http://www.servicios-eni.es/servicios-eni.wsdl", "EnumEstadoExpediente");
	CombinedSerializer customSer57 = new LiteralSimpleTypeSerializer(qname57, "", EnumEstadoExpediente_Encoder.getInstance());
	registerSerializer(mapping, EnumEstadoExpediente.class, qname57, customSer57);
	QName qname58 = new QName("http://www.servicios-eni.es/servicios-eni.wsdl", "TipoParamEntradaAltaCarpCarp");
	CombinedSerializer customSer58 = new TipoParamEntradaAltaCarpCarp_LiteralSerializer(qname58, "", false);
	registerSerializer(mapping, TipoParamEntradaAltaCarpCarp.class, qname58, customSer58);
	QName qname59 = new QName("http://www.servicios-eni.es/servicios-eni.wsdl", "TipoDocumentoValidacionInside");
	CombinedSerializer customSer59 = new TipoDocumentoValidacionInside_LiteralSerializer(qname59, "", false);
	registerSerializer(mapping, TipoDocumentoValidacionInside.class, qname59, customSer59);
	QName qname60 = new QName("http://www.servicios-eni.es/servicios-eni.wsdl", "TipoParametrosEntradaObtenerIdentificadorENI");
	CombinedSerializer customSer60 = new TipoParametrosEntradaObtenerIdentificadorENI_LiteralSerializer(qname60, "", false);
	registerSerializer(mapping, TipoParametrosEntradaObtenerIdentificadorENI.class, qname60, customSer60);
	QName qname61 = new QName("http://www.servicios-eni.es/servicios-eni.wsdl", "SalidaGetCadenaAFirmarENI");
	CombinedSerializer customSer61 = new SalidaGetCadenaAFirmarENI_LiteralSerializer(qname61, "", false);
	registerSerializer(mapping, SalidaGetCadenaAFirmarENI.class, qname61, customSer61);
	QName qname62 = new QName("http://www.w3.org/2000/09/xmldsig#", "TransformsType");
	CombinedSerializer customSer62 = new TransformsType_LiteralSerializer(qname62, "", false);
	registerSerializer(mapping, TransformsType.class, qname62, customSer62);
	QName qname63 = new QName("http://www.servicios-eni.es/servicios-eni.wsdl", "ClaseFirma");
	CombinedSerializer customSer63 = new ClaseFirma_LiteralSerializer(qname63, "", false);
	registerSerializer(mapping, ClaseFirma.class, qname63, customSer63);
	QName qname64 = new QName("http://www.servicios-eni.es/servicios-eni.wsdl", "TipoParametrosEntradaConsultarMetadatos");
	CombinedSerializer customSer64 = new TipoParametrosEntradaConsultarMetadatos_LiteralSerializer(qname64, "", false);
	registerSerializer(mapping, TipoParametrosEntradaConsultarMetadatos.class, qname64, customSer64);
	QName qname65 = new QName("http://www.servicios-eni.es/servicios-eni.wsdl", "parametrosEntradaConsultarContenido_SGF");
	CombinedSerializer customSer65 = new ParametrosEntradaConsultarContenido_SGF_LiteralSerializer(qname65, "", false);
	registerSerializer(mapping, ParametrosEntradaConsultarContenido_SGF.class, qname65, customSer65);
	QName qname66 = new QName("http://www.servicios-eni.es/servicios-eni.wsdl", "parametrosEntradaConsultarSellosAAA");
	CombinedSerializer customSer66 = new ParametrosEntradaConsultarSellosAAA_LiteralSerializer(qname66, "", false);
	registerSerializer(mapping, ParametrosEntradaConsultarSellosAAA.class, qname66, customSer66);
	QName qname67 = new QName("http://www.servicios-eni.es/servicios-eni.wsdl", "parametrosEntradaComponerFirmaYAlmacenarENI");
	CombinedSerializer customSer67 = new ParametrosEntradaComponerFirmaYAlmacenarENI_LiteralSerializer(qname67, "", false);
	registerSerializer(mapping, ParametrosEntradaComponerFirmaYAlmacenarENI.class, qname67, customSer67);
	QName qname68 = new QName("http://www.servicios-eni.es/servicios-eni.wsdl", "TipoResultadoValidacionDetalleDocumentoInside");
	CombinedSerializer customSer68 = new TipoResultadoValidacionDetalleDocumentoInside_LiteralSerializer(qname68, "", false);
	registerSerializer(mapping, TipoResultadoValidacionDetalleDocumentoInside.class, qname68, customSer68);
	QName qname69 = new QName("http://www.servicios-eni.es/servicios-eni.wsdl", "DocumentoPregenerado");
	CombinedSerializer customSer69 = new DocumentoPregenerado_LiteralSerializer(qname69, "", false);
	registerSerializer(mapping, DocumentoPregenerado.class, qname69, customSer69);
	QName qname70 = new QName("http://www.servicios-eni.es/servicios-eni.wsdl", "parametrosEntradaAltaConvENI_SGF");
	CombinedSerializer customSer70 = new ParametrosEntradaAltaConvENI_SGF_LiteralSerializer(qname70, "", false);
	registerSerializer(mapping, ParametrosEntradaAltaConvENI_SGF.class, qname70, customSer70);
	QName qname71 = new QName("http://www.w3.org/2000/09/xmldsig#", "CanonicalizationMethodType");
	CombinedSerializer customSer71 = new LiteralFragmentSerializer(qname71, false, "");
	// CanonicalizationMethodType follows the same fragment pattern as SignatureMethodType and
	// DigestMethodType: each is its own SOAPElement entry under its own QName, so one of these
	// types can be switched to a generated class without touching the others.
	registerSerializer(mapping, SOAPElement.class, qname71, customSer71);
	QName qname72 = new QName("http://www.servicios-eni.es/servicios-eni.wsdl", "parametrosEntradaConsultaEstadosElaboracion");
	CombinedSerializer customSer72 = new ParametrosEntradaConsultaEstadosElaboracion_LiteralSerializer(qname72, "", false);
	registerSerializer(mapping, ParametrosEntradaConsultaEstadosElaboracion.class, qname72, customSer72);
	QName qname73 = new QName("http://www.servicios-eni.es/servicios-eni.wsdl", "parametrosEntradaAltaDocENI_SGF");
	CombinedSerializer customSer73 = new ParametrosEntradaAltaDocENI_SGF_LiteralSerializer(qname73, "", false);
	registerSerializer(mapping, ParametrosEntradaAltaDocENI_SGF.class, qname73, customSer73);
	QName qname74 = new QName("http://www.servicios-eni.es/servicios-eni.wsdl", "Formato");
	CombinedSerializer customSer74 = new Formato_LiteralSerializer(qname74, "", false);
	registerSerializer(mapping, Formato.class, qname74, customSer74);
	QName qname75 = new QName("http://www.servicios-eni.es/servicios-eni.wsdl", "parametrosEntradaComponerFirmasYAlmacenarENI");
	CombinedSerializer customSer75 = new ParametrosEntradaComponerFirmasYAlmacenarENI_LiteralSerializer(qname75, "", false);
	registerSerializer(mapping, ParametrosEntradaComponerFirmasYAlmacenarENI.class, qname75, customSer75);
	QName qname76 = new QName("http://www.servicios-eni.es/servicios-eni.wsdl", "DatosContenido");
	CombinedSerializer customSer76 = new DatosContenido_LiteralSerializer(qname76, "", false);
	registerSerializer(mapping, DatosContenido.class, qname76, customSer76);
	QName qname77 = new QName("http://www.servicios-eni.es/servicios-eni.wsdl", "TipoConsultaExpediente");
	CombinedSerializer customSer77 = new TipoConsultaExpediente_LiteralSerializer(qname77, "", false);
	registerSerializer(mapping, TipoConsultaExpediente.class, qname77, customSer77);
	QName qname78 = new QName("http://www.servicios-eni.es/servicios-eni.wsdl", "parametrosEntradaExtraerInfoDocInside");
	CombinedSerializer customSer78 = new ParametrosEntradaExtraerInfoDocInside_LiteralSerializer(qname78, "", false);
	registerSerializer(mapping, ParametrosEntradaExtraerInfoDocInside.class, qname78, customSer78);
	QName qname79 = new QName("http://www.servicios-eni.es/servicios-eni.wsdl", "SellosAAA");
	// SellosAAA and SelloAAA are distinct XML types with distinct classes and serializers. The
	// same holds for the other singular and plural pairs, such as Formato and Formatos,
	// ClaseDocumento and ClasesDocumento, or VersionDocumento and VersionesDocumento, so a change
	// to the schema for one form has to be carried over to each registration on its own.
	CombinedSerializer customSer79 = new SellosAAA_LiteralSerializer(qname79, "", false);
	registerSerializer(mapping, SellosAAA.class, qname79, customSer79);
	QName qname80 = new QName("http://www.servicios-eni.es/servicios-eni.wsdl", "TipoParamEntradaAltaCarpExp");
	CombinedSerializer customSer80 = new TipoParamEntradaAltaCarpExp_LiteralSerializer(qname80, "", false);
	registerSerializer(mapping, TipoParamEntradaAltaCarpExp.class, qname80, customSer80);
	QName qname81 = new QName("http://www.servicios-eni.es/servicios-eni.wsdl", "TipoContenido");
	CombinedSerializer customSer81 = new TipoContenido_LiteralSerializer(qname81, "", false);
	registerSerializer(mapping, TipoContenido.class, qname81, customSer81);
	QName qname82 = new QName("http://www.servicios-eni.es/servicios-eni.wsdl", "parametrosEntradaModificarDocumento_SGF");
	CombinedSerializer customSer82 = new ParametrosEntradaModificarDocumento_SGF_LiteralSerializer(qname82, "", false);
	registerSerializer(mapping, ParametrosEntradaModificarDocumento_SGF.class, qname82, customSer82);
	QName qname83 = new QName("http://www.servicios-eni.es/servicios-eni.wsdl", "parametrosEntradaConsultaTiposFirma");
	CombinedSerializer customSer83 = new ParametrosEntradaConsultaTiposFirma_LiteralSerializer(qname83, "", false);
	registerSerializer(mapping, ParametrosEntradaConsultaTiposFirma.class, qname83, customSer83);
	QName qname84 = new QName("http://www.servicios-eni.es/servicios-eni.wsdl", "TipoParamEntradaModifMetaEXP");
	CombinedSerializer customSer84 = new TipoParamEntradaModifMetaEXP_LiteralSerializer(qname84, "", false);
	registerSerializer(mapping, TipoParamEntradaModifMetaEXP.class, qname84, customSer84);
	QName qname85 = new QName("http://www.servicios-eni.es/servicios-eni.wsdl", "DocumentoPregeneradoENI");
	CombinedSerializer customSer85 = new DocumentoPregeneradoENI_LiteralSerializer(qname85, "", false);
	registerSerializer(mapping, DocumentoPregeneradoENI.class, qname85, customSer85);
	QName qname86 = new QName("http://www.servicios-eni.es/servicios-eni.wsdl", "SalidaGetCadenasAFirmarENI");
	CombinedSerializer customSer86 = new SalidaGetCadenasAFirmarENI_LiteralSerializer(qname86, "", false);
	registerSerializer(mapping, SalidaGetCadenasAFirmarENI.class, qname86, customSer86);
	QName qname87 = new QName("http://www.w3.org/2000/09/xmldsig#", "SignatureType");
	CombinedSerializer customSer87 = new SignatureType_LiteralSerializer(qname87, "", false);
	registerSerializer(mapping, SignatureType.class, qname87, customSer87);
	QName qname88 = new QName("http://www.w3.org/2000/09/xmldsig#", "DigestMethodType");
	CombinedSerializer customSer88 = new LiteralFragmentSerializer(qname88, false, "");
	registerSerializer(mapping, SOAPElement.class, qname88, customSer88);
	// hexBinary shares the Java type byte[] with the base64Binary entry above; only the XML type
	// and the encoder differ, and the XML type declared for a value decides which of the two is
	// used.
	CombinedSerializer customSer89 = new LiteralSimpleTypeSerializer(SchemaConstants.QNAME_TYPE_HEX_BINARY, "", XSDHexBinaryEncoder.getInstance());
	registerSerializer(mapping, byte[].class, SchemaConstants.QNAME_TYPE_HEX_BINARY, customSer89);
	QName qname90 = new QName("http://www.w3.org/2000/09/xmldsig#", "SignatureValueType");
	CombinedSerializer customSer90 = new SignatureValueType_LiteralSerializer(qname90, "", false);
	registerSerializer(mapping, SignatureValueType.class, qname90, customSer90);
	QName qname91 = new QName("http://www.servicios-eni.es/servicios-eni.wsdl", "CSV");
	CombinedSerializer customSer91 = new CSV_LiteralSerializer(qname91, "", false);
	registerSerializer(mapping, CSV.class, qname91, customSer91);
	QName qname92 = new QName("http://www.servicios-eni.es/servicios-eni.wsdl", "ClasesDocumento");
	CombinedSerializer customSer92 = new ClasesDocumento_LiteralSerializer(qname92, "", false);
	registerSerializer(mapping, ClasesDocumento.class, qname92, customSer92);
	QName qname93 = new QName("http://www.servicios-eni.es/servicios-eni.wsdl", "parametrosEntradaConsultarDocumento_SGF");
	CombinedSerializer customSer93 = new ParametrosEntradaConsultarDocumento_SGF_LiteralSerializer(qname93, "", false);
	registerSerializer(mapping, ParametrosEntradaConsultarDocumento_SGF.class, qname93, customSer93);
	QName qname94 = new QName("http://www.servicios-eni.es/servicios-eni.wsdl", "parametrosEntradaConsultaFormatos");
	CombinedSerializer customSer94 = new ParametrosEntradaConsultaFormatos_LiteralSerializer(qname94, "", false);
	registerSerializer(mapping, ParametrosEntradaConsultaFormatos.class, qname94, customSer94);
	QName qname95 = new QName("http://www.servicios-eni.es/servicios-eni.wsdl", "TiposFirma");
	CombinedSerializer customSer95 = new TiposFirma_LiteralSerializer(qname95, "", false);
	registerSerializer(mapping, TiposFirma.class, qname95, customSer95);
	QName qname96 = new QName("http://www.servicios-eni.es/servicios-eni.wsdl", "TipoParamEntradaPuestaDisposicionENI");
	CombinedSerializer customSer96 = new TipoParamEntradaPuestaDisposicionENI_LiteralSerializer(qname96, "", false);
	registerSerializer(mapping, TipoParamEntradaPuestaDisposicionENI.class, qname96, customSer96);
	QName qname97 = new QName("http://www.servicios-eni.es/servicios-eni.wsdl", "parametrosEntradaValidarDocumentoEniFile");
	CombinedSerializer customSer97 = new ParametrosEntradaValidarDocumentoEniFile_LiteralSerializer(qname97, "", false);
	registerSerializer(mapping, ParametrosEntradaValidarDocumentoEniFile.class, qname97, customSer97);
	QName qname98 = new QName("http://www.servicios-eni.es/servicios-eni.wsdl", "parametrosEntradaGetCadenasAFirmarENI");
	// parametrosEntradaGetCadenasAFirmarENI is a separate type from
	// parametrosEntradaGetCadenaAFirmarENI and from the Alg variant registered earlier; the names
	// differ by a single letter or suffix, and each one needs its own exact QName and serializer.
	CombinedSerializer customSer98 = new ParametrosEntradaGetCadenasAFirmarENI_LiteralSerializer(qname98, "", false);
	registerSerializer(mapping, ParametrosEntradaGetCadenasAFirmarENI.class, qname98, customSer98);
	QName qname99 = new QName("http://www.servicios-eni.es/servicios-eni.wsdl", "TipoCambiarEstadoExpediente");
	CombinedSerializer customSer99 = new TipoCambiarEstadoExpediente_LiteralSerializer(qname99, "", false);
	registerSerializer(mapping, TipoCambiarEstadoExpediente.class, qname99, customSer99);
	QName qname100 = new QName("http://www.servicios-eni.es/servicios-eni.wsdl", "Formatos");
	CombinedSerializer customSer100 = new Formatos_LiteralSerializer(qname100, "", false);
	registerSerializer(mapping, Formatos.class, qname100, customSer100);
	QName qname101 = new QName("http://www.servicios-eni.es/servicios-eni.wsdl", "ExpedienteInsideInfo");
	CombinedSerializer customSer101 = new ExpedienteInsideInfo_LiteralSerializer(qname101, "", false);
	registerSerializer(mapping, ExpedienteInsideInfo.class, qname101, customSer101);
	QName qname102 = new QName("http://www.servicios-eni.es/servicios-eni.wsdl", "EnumAcuerdos");
	CombinedSerializer customSer102 = new LiteralSimpleTypeSerializer(qname102, "", EnumAcuerdos_Encoder.getInstance());
	registerSerializer(mapping, EnumAcuerdos.class, qname102, customSer102);
	QName qname103 = new QName("http://www.servicios-eni.es/servicios-eni.wsdl", "Firmas");
	CombinedSerializer customSer103 = new Firmas_LiteralSerializer(qname103, "", false);
	registerSerializer(mapping, Firmas.class, qname103, customSer103);
	QName qname104 = new QName("http://www.servicios-eni.es/servicios-eni.wsdl", "EnumTipoFirma");
	CombinedSerializer customSer104 = new LiteralSimpleTypeSerializer(qname104, "", EnumTipoFirma_Encoder.getInstance());
	registerSerializer(mapping, EnumTipoFirma.class, qname104, customSer104);
	QName qname105 = new QName("http://www.servicios-eni.es/servicios-eni.wsdl", "parametrosEntradaConsultarVersiones_SGF");
	CombinedSerializer customSer105 = new ParametrosEntradaConsultarVersiones_SGF_LiteralSerializer(qname105, "", false);
	registerSerializer(mapping, ParametrosEntradaConsultarVersiones_SGF.class, qname105, customSer105);
	QName qname106 = new QName("http://www.servicios-eni.es/servicios-eni.wsdl", "TipoEstadoElaboracion");
	CombinedSerializer customSer106 = new TipoEstadoElaboracion_LiteralSerializer(qname106, "", false);
	registerSerializer(mapping, TipoEstadoElaboracion.class, qname106, customSer106);
	QName qname107 = new QName("http://www.servicios-eni.es/servicios-eni.wsdl", "TipoResultadoConsultaExpediente");
	CombinedSerializer customSer107 = new TipoResultadoConsultaExpediente_LiteralSerializer(qname107, "", false);
	registerSerializer(mapping, TipoResultadoConsultaExpediente.class, qname107, customSer107);
	QName qname108 = new QName("http://www.servicios-eni.es/servicios-eni.wsdl", "EnumTipoResultado");
	CombinedSerializer customSer108 = new LiteralSimpleTypeSerializer(qname108, "", EnumTipoResultado_Encoder.getInstance());
	registerSerializer(mapping, EnumTipoResultado.class, qname108, customSer108);
	QName qname109 = new QName("http://www.servicios-eni.es/servicios-eni.wsdl", "TipoMetadatos");
	CombinedSerializer customSer109 = new TipoMetadatos_LiteralSerializer(qname109, "", false);
	// TipoMetadatos is the last pair. Further types can be appended before the return following
	// the same pattern, with new qname and customSer variable names, because each variable is
	// declared locally in this method and reusing a name would not compile.
	registerSerializer(mapping, TipoMetadatos.class, qname109, customSer109);

	// The registry is returned only after every pair has been added, so the caller never receives
	// a partly filled literal mapping from this method.
	return registry;

    }

    /**
     * Registers one serializer object for both directions of a pair of Java class and XML type.
     * The parameter is declared as Serializer, but the cast to Deserializer means any object
     * passed in must implement both interfaces; otherwise the cast throws ClassCastException while
     * the arguments are being built, before register is called. The Class parameter is raw, so
     * nothing at compile time ties javaType to the type that ser actually reads and writes.
     */
    private static void registerSerializer(TypeMapping mapping, Class javaType, QName xmlType, Serializer ser) {
	// The singleton factories hand back the given instance on each request instead of creating a
	// new one, so the same object serves every message that uses this pair, both when writing and
	// when reading.
	mapping.register(javaType, xmlType, new SingletonSerializerFactory(ser), new SingletonDeserializerFactory((Deserializer)ser));

    }


    
}

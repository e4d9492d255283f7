/*
 * Builds the type mapping registry that lets this client read and write its request and parameter
 * types as literal XML. getRegistry starts from the standard registry and takes its empty-encoding
 * mapping. It then registers each class there under a QName in the service namespace, paired with
 * a literal serializer built for that QName. The nested lookups in the literal serializers'
 * initialize methods find their AutenticacionSGIFE and string serializers in this same mapping.
 */
package es.cylenia.cliente.CompiladoWS;

import com.sun.xml.rpc.client.BasicService;
import com.sun.xml.rpc.encoding.CombinedSerializer;
import com.sun.xml.rpc.encoding.SerializerConstants;
import com.sun.xml.rpc.encoding.SingletonDeserializerFactory;
import com.sun.xml.rpc.encoding.SingletonSerializerFactory;

import javax.xml.namespace.QName;
import javax.xml.rpc.encoding.Deserializer;
import javax.xml.rpc.encoding.Serializer;
import javax.xml.rpc.encoding.TypeMapping;
import javax.xml.rpc.encoding.TypeMappingRegistry;

public class ServiciosAdmin_SerializerRegistry implements SerializerConstants { 
    public TypeMappingRegistry getRegistry() { 
        // Starting from the standard registry means built-in types such as xsd:string are already
        // mapped before the custom types are added.
        TypeMappingRegistry  registry  = BasicService.createStandardTypeMappingRegistry();
        registry.getTypeMapping("http://www.w3.org/2002/06/soap-encoding");
        registry.getTypeMapping("http://schemas.xmlsoap.org/soap/encoding/");
        // The empty-namespace mapping holds every registration below, and it is the same encoding
        // style the literal serializers use when they look up their nested serializers.
        TypeMapping xmlSchemaTypeMapping = 
            registry.getTypeMapping("");
        QName parametrosEntradaPermisosENIQName_1618968720 = 
            new QName("http://www.servicios-admin.es/servicios-admin.wsdl", "parametrosEntradaPermisosENI");
        CombinedSerializer parametrosEntradaPermisosENISerializer=
            new ParametrosEntradaPermisosENI_LiteralSerializer(parametrosEntradaPermisosENIQName_1618968720, "", false);
        registerSerializer(
            xmlSchemaTypeMapping, 
            ParametrosEntradaPermisosENI.class, 
            parametrosEntradaPermisosENIQName_1618968720, 
            parametrosEntradaPermisosENISerializer);

        QName tipolistasistemasQName_1402732654 = new QName("http://www.servicios-admin.es/servicios-admin.wsdl","TipoListaSistemas");
		CombinedSerializer tipolistasistemasSerializer = new TipoListaSistemas_LiteralSerializer(tipolistasistemasQName_1402732654, "", false);
		registerSerializer(xmlSchemaTypeMapping, TipoListaSistemas.class, tipolistasistemasQName_1402732654, tipolistasistemasSerializer);
        
        QName tipolistadocumentosQName_605372904 = new QName("http://www.servicios-admin.es/servicios-admin.wsdl","TipoListaDocumentos");
		CombinedSerializer tipolistadocumentosSerializer = new TipoListaDocumentos_LiteralSerializer(tipolistadocumentosQName_605372904, "", false);
		registerSerializer(xmlSchemaTypeMapping, TipoListaDocumentos.class, tipolistadocumentosQName_605372904, tipolistadocumentosSerializer);
	
        
        QName parametrosentradapermisosQName_642262508 = new QName("http://www.servicios-admin.es/servicios-admin.wsdl","parametrosEntradaPermisos");
		CombinedSerializer parametrosentradapermisosSerializer = new ParametrosEntradaPermisos_LiteralSerializer(parametrosentradapermisosQName_642262508, "", false);
		registerSerializer(xmlSchemaTypeMapping, ParametrosEntradaPermisos.class, parametrosentradapermisosQName_642262508, parametrosentradapermisosSerializer);

        QName entradaconsultarinfoadicionalQName_474896409 = new QName("http://www.servicios-admin.es/servicios-admin.wsdl","entradaConsultarInfoAdicionalPDFA");
		CombinedSerializer entradaconsultarinfoadicionalSerializer = new EntradaConsultarInfoAdicionalPDFA_LiteralSerializer(entradaconsultarinfoadicionalQName_474896409, "", false);
		registerSerializer(xmlSchemaTypeMapping, EntradaConsultarInfoAdicionalPDFA.class, entradaconsultarinfoadicionalQName_474896409, entradaconsultarinfoadicionalSerializer);


        QName tipolistadocumentoseniQName = new QName("http://www.servicios-admin.es/servicios-admin.wsdl","TipoListaDocumentosENI");
		CombinedSerializer tipolistadocumentosenSerializer = new TipoListaDocumentosENI_LiteralSerializer(tipolistadocumentoseniQName, "", false);
		registerSerializer(xmlSchemaTypeMapping, TipoListaDocumentosENI.class, tipolistadocumentoseniQName, tipolistadocumentosenSerializer);
        
        // Registered under the same QName the two Entrada*InfoAdicionalPDFA serializers use to
        // look up their autenticacion member serializer.
        QName autenticacionsgifeQName_1080492279 = new QName("http://www.servicios-admin.es/servicios-admin.wsdl","AutenticacionSGIFE");
		CombinedSerializer autenticacionsgifeSerializer = new AutenticacionSGIFE_LiteralSerializer(autenticacionsgifeQName_1080492279, "", false);
		registerSerializer(xmlSchemaTypeMapping, AutenticacionSGIFE.class, autenticacionsgifeQName_1080492279, autenticacionsgifeSerializer);

        // Last registration. The returned registry then carries all eight custom types.
        QName entradaestablecerinfoadicionalQName_516249086 = new QName("http://www.servicios-admin.es/servicios-admin.wsdl","entradaEstablecerInfoAdicionalPDFA");
		CombinedSerializer entradaestablecerinfoadicionalSerializer = new EntradaEstablecerInfoAdicionalPDFA_LiteralSerializer(entradaestablecerinfoadicionalQName_516249086, "", false);
		registerSerializer(xmlSchemaTypeMapping, EntradaEstablecerInfoAdicionalPDFA.class, entradaestablecerinfoadicionalQName_516249086, entradaestablecerinfoadicionalSerializer);
        
        return registry; 
    } 
    /**
     * Wraps one serializer instance in singleton factories for both directions. The cast requires
     * each passed serializer to also be a Deserializer, which the CombinedSerializer instances
     * built in getRegistry are cast to without error.
     */
    private static void registerSerializer(
        TypeMapping mapping, 
        Class javaType, 
        QName xmlType, 
        Serializer ser) { 
        mapping.register(
            javaType, 
            xmlType, 
            new SingletonSerializerFactory(ser), 
            new SingletonDeserializerFactory((Deserializer) ser));
    } 
}

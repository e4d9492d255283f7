/*
 * Converts EntradaConsultarInfoAdicionalPDFA objects to and from literal XML made of exactly two
 * unqualified child elements, autenticacion followed by identificador. initialize must run first,
 * because it fetches from the type mapping registry the nested serializers for AutenticacionSGIFE
 * and xsd:string. doDeserialize and doSerialize hand each child to those nested serializers. Both
 * directions keep the same fixed order, and neither accepts a missing or null member.
 */
package es.cylenia.cliente.CompiladoWS;

import com.sun.xml.rpc.encoding.CombinedSerializer;
import com.sun.xml.rpc.encoding.DeserializationException;
import com.sun.xml.rpc.encoding.Initializable;
import com.sun.xml.rpc.encoding.InternalTypeMappingRegistry;
import com.sun.xml.rpc.encoding.SOAPDeserializationContext;
import com.sun.xml.rpc.encoding.SOAPSerializationContext;
import com.sun.xml.rpc.encoding.SerializationException;
import com.sun.xml.rpc.encoding.literal.LiteralObjectSerializerBase;
import com.sun.xml.rpc.streaming.XMLReader;
import com.sun.xml.rpc.streaming.XMLReaderUtil;
import com.sun.xml.rpc.streaming.XMLWriter;
import com.sun.xml.rpc.wsdl.document.schema.SchemaConstants;

import javax.xml.namespace.QName;

public class EntradaConsultarInfoAdicionalPDFA_LiteralSerializer
	extends LiteralObjectSerializerBase
	implements Initializable	{
	
	
	// QNames of all fields
	private static final QName autenticacionQName =
		new QName("", "autenticacion");
	/**
	 * Must equal the type QName under which the AutenticacionSGIFE serializer was registered,
	 * since initialize looks the serializer up by this name.
	 */
	private static final QName autenticacionSGIFETypeQName =
		new QName("http://www.servicios-admin.es/servicios-admin.wsdl", "AutenticacionSGIFE");
	
	
	
	
	
	/**
	 * Assigned only in initialize, so it is null until then and any serialize or deserialize call
	 * made before initialize fails with a NullPointerException.
	 */
	private CombinedSerializer autenticacionSGIFESerializer;
	
	

	
	private static final QName identificadorQName =
		new QName("", "identificador");
	private static final QName stringTypeQName =
		SchemaConstants.QNAME_TYPE_STRING;
	/**
	 * xsd:string serializer taken from the registry, used here for identificador.
	 */
	private CombinedSerializer stringSerializer;
	

	/**
	 * Same as the three-argument constructor with encodeType set to false, which is how the
	 * registry builds it.
	 */
	public EntradaConsultarInfoAdicionalPDFA_LiteralSerializer(QName type, String encodingStyle) {
		this(type, encodingStyle, false);
	}

	public EntradaConsultarInfoAdicionalPDFA_LiteralSerializer(QName type, String encodingStyle, boolean encodeType) 	{
		super(type, true, encodingStyle, encodeType);
	}
	
	/**
	 * Both lookups pass the empty encoding style, which is the same mapping the registry fills
	 * through getTypeMapping(""), not a SOAP-encoded one.
	 */
	public void initialize(InternalTypeMappingRegistry registry) throws Exception {
		autenticacionSGIFESerializer =
							(CombinedSerializer)registry.getSerializer("",
									AutenticacionSGIFE.class,
									autenticacionSGIFETypeQName);
		

		
		stringSerializer =
				(CombinedSerializer)registry.getSerializer("",
						String.class,
						stringTypeQName);
	}
	
	public Object doDeserialize(
		XMLReader reader,
		SOAPDeserializationContext context)  throws Exception	{
		EntradaConsultarInfoAdicionalPDFA instance = new EntradaConsultarInfoAdicionalPDFA();
		Object member = null;
		QName elementName = null;
		
		// Moves to the first child. An empty element such as <x/> leaves the reader at END instead
		// of START, so the check below throws expectedElementName.
		reader.nextElementContent();
		elementName = reader.getName();
		if (reader.getState() != XMLReader.START) {
			throw new DeserializationException(
				"literal.expectedElementName", reader.getName().toString());
		}
		

		// Children are matched by position, not searched for. If identificador comes first, this
		// branch fails and the exception names autenticacion as expected and identificador as
		// found.
		if (elementName.equals(autenticacionQName)) 		{
			
			

			
			member = autenticacionSGIFESerializer.deserialize(autenticacionQName, reader, context);

			
			// The member is required, so a null result from the nested serializer is rejected
			// instead of being stored.
			if (member == null) {
				throw new DeserializationException("literal.unexpectedNull");
			}
			
			instance.setAutenticacion(
				(AutenticacionSGIFE)member);
		}	else	{
			throw new DeserializationException(
				"literal.unexpectedElementName",
				new Object[] {
					autenticacionQName,
					reader.getName() });
		}

		// The second child has to follow the first immediately, with no other element between
		// them.
		reader.nextElementContent();
		elementName = reader.getName();
		if (reader.getState() != XMLReader.START) {
			throw new DeserializationException(
				"literal.expectedElementName", reader.getName().toString());
		}
		

		if (elementName.equals(identificadorQName)) 		{
			
			

			
			member = stringSerializer.deserialize(identificadorQName, reader, context);

			
			if (member == null) {
				throw new DeserializationException("literal.unexpectedNull");
			}
			
			instance.setIdentificador(
				(String)member);
		}	else	{
			throw new DeserializationException(
				"literal.unexpectedElementName",
				new Object[] {
					identificadorQName,
					reader.getName() });
		}
		
		// After identificador, the next item must be the closing tag. A third child element leaves
		// the reader at START, and verifyReaderState throws.
		reader.nextElementContent();
		XMLReaderUtil.verifyReaderState(reader, XMLReader.END);
		
		return instance;
	}
	
	/**
	 * Writes no attributes, because every member is sent as a child element by doSerialize.
	 */
	public void doSerializeAttributes(
		Object obj,
		XMLWriter writer,
		SOAPSerializationContext context ) throws Exception	{
		EntradaConsultarInfoAdicionalPDFA instance = (EntradaConsultarInfoAdicionalPDFA)obj;
	}
	
	public void doSerialize(
		Object obj,
		XMLWriter writer,
		SOAPSerializationContext context) throws Exception	{
		EntradaConsultarInfoAdicionalPDFA instance = (EntradaConsultarInfoAdicionalPDFA)obj;
		
		// A null member stops serialization. If only identificador is null, autenticacion has
		// already been written when the exception is thrown.
		if (instance.getAutenticacion() == null) {
			throw new SerializationException(
				"literal.unexpectedNull");
		}
		autenticacionSGIFESerializer.serialize(
			(AutenticacionSGIFE) instance.getAutenticacion(),
			autenticacionQName, null,
			writer, context);

		
		
		
		if (instance.getIdentificador() == null) {
			throw new SerializationException(
				"literal.unexpectedNull");
		}
		// Written after autenticacion, the same order doDeserialize expects when reading.
		stringSerializer.serialize(
			(String) instance.getIdentificador(),
			identificadorQName, null,
			writer, context);

		
	}
}

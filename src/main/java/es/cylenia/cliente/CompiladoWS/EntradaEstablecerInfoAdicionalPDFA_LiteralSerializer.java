/*
 * Converts EntradaEstablecerInfoAdicionalPDFA objects to and from literal XML with three
 * unqualified child elements in a fixed order: autenticacion, identificador and infoAdicionalPDFA.
 * initialize must be called before any conversion, since it obtains from the registry the
 * AutenticacionSGIFE serializer and one xsd:string serializer shared by both string members.
 * doDeserialize reads the children strictly in that order, and doSerialize writes them in the same
 * order. All three members are required, and a null in either direction raises an exception.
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

public class EntradaEstablecerInfoAdicionalPDFA_LiteralSerializer
	extends LiteralObjectSerializerBase
	implements Initializable	{
	
	
	// QNames of all fields
	private static final QName autenticacionQName =
		new QName("", "autenticacion");
	/**
	 * Lookup key for the nested serializer. It must match the QName that the AutenticacionSGIFE
	 * serializer is registered under.
	 */
	private static final QName autenticacionSGIFETypeQName =
		new QName("http://www.servicios-admin.es/servicios-admin.wsdl", "AutenticacionSGIFE");
	
	
	
	
	
	/**
	 * Stays null until initialize runs, so calling it earlier ends in a NullPointerException.
	 */
	private CombinedSerializer autenticacionSGIFESerializer;
	
	

	
	private static final QName identificadorQName =
		new QName("", "identificador");
	private static final QName stringTypeQName =
		SchemaConstants.QNAME_TYPE_STRING;
	/**
	 * A single instance serves both identificador and infoAdicionalPDFA; only the element QName
	 * passed to it differs.
	 */
	private CombinedSerializer stringSerializer;
	

	/**
	 * infoAdicionalPDFA has no type QName of its own, because it reuses stringTypeQName through
	 * stringSerializer.
	 */
	private static final QName infoAdicionalPDFAQName =
		new QName("", "infoAdicionalPDFA");
	

	public EntradaEstablecerInfoAdicionalPDFA_LiteralSerializer(QName type, String encodingStyle) {
		this(type, encodingStyle, false);
	}

	/**
	 * Registry code passes an empty encodingStyle and encodeType false.
	 */
	public EntradaEstablecerInfoAdicionalPDFA_LiteralSerializer(QName type, String encodingStyle, boolean encodeType) 	{
		super(type, true, encodingStyle, encodeType);
	}
	
	/**
	 * Uses the empty encoding style to select the literal XML Schema mapping, the same one the
	 * registry populates.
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
		EntradaEstablecerInfoAdicionalPDFA instance = new EntradaEstablecerInfoAdicionalPDFA();
		Object member = null;
		QName elementName = null;
		
		// The element must have a first child. For an empty element the reader ends up at END, and
		// the check throws expectedElementName.
		reader.nextElementContent();
		elementName = reader.getName();
		if (reader.getState() != XMLReader.START) {
			throw new DeserializationException(
				"literal.expectedElementName", reader.getName().toString());
		}
		

		// Matching is positional. For input whose first child is identificador, this comparison
		// fails and the error lists autenticacion as expected and identificador as found.
		if (elementName.equals(autenticacionQName)) 		{
			
			

			
			member = autenticacionSGIFESerializer.deserialize(autenticacionQName, reader, context);

			
			// A null result means the element carried no usable value, and it is rejected because
			// the member is mandatory.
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

		reader.nextElementContent();
		elementName = reader.getName();
		if (reader.getState() != XMLReader.START) {
			throw new DeserializationException(
				"literal.expectedElementName", reader.getName().toString());
		}
		

		// Only identificador is accepted in second position, so an input that skips it and goes to
		// infoAdicionalPDFA is rejected here.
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

		// Third required child, read with the same string serializer under a different element
		// name.
		reader.nextElementContent();
		elementName = reader.getName();
		if (reader.getState() != XMLReader.START) {
			throw new DeserializationException(
				"literal.expectedElementName", reader.getName().toString());
		}
		

		if (elementName.equals(infoAdicionalPDFAQName)) 		{
			
			

			
			member = stringSerializer.deserialize(infoAdicionalPDFAQName, reader, context);

			
			// An infoAdicionalPDFA that decodes to null is refused in the same way as the other
			// members.
			if (member == null) {
				throw new DeserializationException("literal.unexpectedNull");
			}
			
			instance.setInfoAdicionalPDFA(
				(String)member);
		}	else	{
			throw new DeserializationException(
				"literal.unexpectedElementName",
				new Object[] {
					infoAdicionalPDFAQName,
					reader.getName() });
		}
		
		// Anything other than the closing tag after the third child, for example a fourth element,
		// makes verifyReaderState throw.
		reader.nextElementContent();
		XMLReaderUtil.verifyReaderState(reader, XMLReader.END);
		
		return instance;
	}
	
	/**
	 * Emits no attributes, because all members are child elements.
	 */
	public void doSerializeAttributes(
		Object obj,
		XMLWriter writer,
		SOAPSerializationContext context ) throws Exception	{
		EntradaEstablecerInfoAdicionalPDFA instance = (EntradaEstablecerInfoAdicionalPDFA)obj;
	}
	
	public void doSerialize(
		Object obj,
		XMLWriter writer,
		SOAPSerializationContext context) throws Exception	{
		EntradaEstablecerInfoAdicionalPDFA instance = (EntradaEstablecerInfoAdicionalPDFA)obj;
		
		// Each member is checked just before it is written. If infoAdicionalPDFA alone is null,
		// the first two children are already on the writer when the exception is raised.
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
		stringSerializer.serialize(
			(String) instance.getIdentificador(),
			identificadorQName, null,
			writer, context);
		
		
		
		

		
		if (instance.getInfoAdicionalPDFA() == null) {
			throw new SerializationException(
				"literal.unexpectedNull");
		}
		// Last child, written after identificador so that doDeserialize can read it back in the
		// same sequence.
		stringSerializer.serialize(
			(String) instance.getInfoAdicionalPDFA(),
			infoAdicionalPDFAQName, null,
			writer, context);

		
	}
}

/*
 * Client-side SOAP proxy for the consultarPort service. Each operation method copies its arguments
 * into a request struct, sends it as an rpc/encoded body element through the stub's handler chain,
 * and takes one or two values back out of the matching response struct. All 25 operations follow
 * the same sequence: _start creates a per-call StreamingSenderState, the operation code is stored
 * on the request, the body block gets the request struct and its serializer, the SOAPAction
 * property is set, and _send performs the exchange. While the reply is read, the base class calls
 * _readFirstBodyElement, which switches on that stored code to pick the response deserializer and
 * puts the result into the response body, where the operation method picks it up. The serializers
 * for both directions are instance fields that stay null until _initialize fetches them from the
 * type mapping registry, so _initialize has to run before any operation is invoked.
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

import es.cylenia.cliente.CompiladoWS.holders.TresultadoHolder;

import java.rmi.RemoteException;
import java.util.Calendar;

import javax.xml.namespace.QName;
import javax.xml.rpc.JAXRPCException;
import javax.xml.rpc.handler.HandlerChain;

/**
 * Stub cliente del puerto consultar con todas sus operaciones
 * 
 */
public class ConsultarPort_Stub extends StubBase implements ConsultarPort  {
	
    /**
     * Hands the handler chain to the base class. Every operation method later passes _handlerChain
     * to _start, so the handlers given here take part in each call made through this instance.
     */
    public ConsultarPort_Stub(HandlerChain handlerChain) {
        super(handlerChain);
        
        // Only the starting endpoint address is set here. Each operation reads the endpoint
        // property again when it sends, rather than keeping a copy, so a later _setProperty with
        // another address changes where the following calls go without building a new stub.
        _setProperty(javax.xml.rpc.Stub.ENDPOINT_ADDRESS_PROPERTY, "http://firma-host.example:7777/sgife/consultar");
    }

    /**
     * Calls the remote obtenerPDFTransformado operation and returns the docPDF bytes from its
     * reply. All six arguments, including firmante and token, are copied into the request struct
     * as given, with no null or format checks at this level. This method is the reference for the
     * shared request and response sequence; the comments inside it apply to the other operation
     * methods, which change only the struct types, QNames, operation code and SOAPAction.
     */
    @Override
    public byte[] obtenerPDFTransformado(Firmante firmante, String localizador, String uuid, String id, String tipoPDF, String token) throws RemoteException {
    	// Everything from building the request to reading the reply runs inside one try, so the
    	// catch blocks below can turn any failure into RemoteException or let an unchecked
    	// exception pass through.
    	try {
    		// _start returns a fresh StreamingSenderState for this call. The request, the response
    		// and the message context all belong to this local object, so concurrent or later
    		// calls on the same stub do not share per-call data through it.
    		StreamingSenderState _state = _start(_handlerChain);
    		InternalSOAPMessage _request = _state.getRequest();
    		// The operation code has to be set before _send. While the reply is parsed,
    		// _readFirstBodyElement reads this code back from the same request and uses it to
    		// choose the deserializer. Code 0 selects _deserialize_obtenerPDFTransformado; a
    		// different code would parse the reply with another operation's serializer or end in
    		// the SenderException of the default branch.
    		_request.setOperationCode(obtenerPDFTransformado_OPCODE);
    		
    		// The request struct holds the parameters under the field names that its serializer
    		// writes as child elements of the body element.
    		ConsultarPort_obtenerPDFTransformado_RequestStruct _myConsultarPort_obtenerPDFTransformado_RequestStruct = new ConsultarPort_obtenerPDFTransformado_RequestStruct();
    		_myConsultarPort_obtenerPDFTransformado_RequestStruct.setFirmante(firmante);
    		_myConsultarPort_obtenerPDFTransformado_RequestStruct.setLocalizador(localizador);
    		_myConsultarPort_obtenerPDFTransformado_RequestStruct.setUuid(uuid);
    		_myConsultarPort_obtenerPDFTransformado_RequestStruct.setId(id);
    		_myConsultarPort_obtenerPDFTransformado_RequestStruct.setTipoPDF(tipoPDF);
    		_myConsultarPort_obtenerPDFTransformado_RequestStruct.setToken(token);
    		// The body block is named with the request element QName of this operation; this is
    		// the element the service sees as the operation call.
    		SOAPBlockInfo _bodyBlock = new SOAPBlockInfo(ns2_obtenerPDFTransformado_obtenerPDFTransformado_QNAME);
    		_bodyBlock.setValue(_myConsultarPort_obtenerPDFTransformado_RequestStruct);
    		// This serializer field is assigned in _initialize and is still null if _initialize
    		// has not run, in which case the request cannot be written.
    		_bodyBlock.setSerializer(ns2_myConsultarPort_obtenerPDFTransformado_RequestStruct_SOAPSerializer);
    		_request.setBody(_bodyBlock);
    		// The SOAPAction value travels in the message context under the http.soap.action
    		// property, where the transport picks it up for the HTTP request of this call only.
    		_state.getMessageContext().setProperty("http.soap.action", "capeconnect:servicios-firma:consultarPort#obtenerPDFTransformado");
    		
    		// Sends to whatever address the endpoint property holds at this moment and returns
    		// once the reply has been read. During this call the base class invokes
    		// _readFirstBodyElement, which replaces the response body with the deserialized reply.
    		_send((String) _getProperty(ENDPOINT_ADDRESS_PROPERTY), _state);
    		ConsultarPort_obtenerPDFTransformado_ResponseStruct _myConsultarPort_obtenerPDFTransformado_ResponseStruct = null;
    		// The value stored by _deserialize_obtenerPDFTransformado is whatever the response
    		// serializer returned. That can be the finished struct or a SOAPDeserializationState
    		// whose instance is completed once all references in the reply are resolved, so both
    		// shapes are handled before the getter is called.
    		Object _responseObj = _state.getResponse().getBody().getValue();
    		if (_responseObj instanceof SOAPDeserializationState) {
    			_myConsultarPort_obtenerPDFTransformado_ResponseStruct = (ConsultarPort_obtenerPDFTransformado_ResponseStruct) ((SOAPDeserializationState)_responseObj).getInstance();
    		}
    		else {
    			// If the body holds something other than this response struct, the cast raises
    			// ClassCastException, which leaves through the unchecked branch of the last catch
    			// block without being wrapped.
    			_myConsultarPort_obtenerPDFTransformado_ResponseStruct = (ConsultarPort_obtenerPDFTransformado_ResponseStruct) _responseObj;
    		}
    		// A null body value would reach this getter call and raise NullPointerException, which
    		// also passes through the unchecked branch unwrapped.
    		return _myConsultarPort_obtenerPDFTransformado_ResponseStruct.getDocPDF();
    	}
    	catch (RemoteException e) {
    		// RemoteException already fits the throws clause, so it is rethrown as is, with its
    		// type and cause chain untouched.
    		throw e;
    	}
    	catch (JAXRPCException e) {
    		// JAXRPCException is an unchecked exception, so this catch has to stay ahead of the
    		// generic one; otherwise the RuntimeException branch below would rethrow it raw.
    		// Wrapping keeps its message and records it as the cause.
    		throw new RemoteException(e.getMessage(), e);
    	}
    	catch (Exception e) {
    		// Unchecked exceptions other than JAXRPCException, such as IllegalStateException or
    		// ClassCastException, propagate unchanged. Only checked exceptions are wrapped, since
    		// RemoteException is the only checked type this method may throw.
    		if (e instanceof RuntimeException) {
    			throw (RuntimeException) e;
    		}
    		else {
    			throw new RemoteException(e.getMessage(), e);
    		}
    	}
	}
	
    /**
     * Calls falloAccesoVisor with a localizador and a token and returns the respuesta string from
     * the reply. Nothing else of the reply is exposed, and no holder is involved, so the only
     * visible results are the returned string or an exception.
     */
    @Override
    public String falloAccesoVisor(String localizador, String token) throws RemoteException {
    	try {
    		// Each call gets its own state from _start, so nothing prepared for an earlier
    		// operation on this stub is reused here.
    		StreamingSenderState _state = _start(_handlerChain);
    		InternalSOAPMessage _request = _state.getRequest();
    		// Operation code 1 is matched by the falloAccesoVisor_OPCODE case, which calls
    		// _deserialize_falloAccesoVisor; it must stay equal to that constant for the reply to
    		// be read with the falloAccesoVisor response serializer.
    		_request.setOperationCode(falloAccesoVisor_OPCODE);
    		
    		// Only localizador and token are sent; both may be null, as no check is made before
    		// they reach the serializer.
    		ConsultarPort_falloAccesoVisor_RequestStruct _myConsultarPort_falloAccesoVisor_RequestStruct = new ConsultarPort_falloAccesoVisor_RequestStruct();
    		_myConsultarPort_falloAccesoVisor_RequestStruct.setLocalizador(localizador);
    		_myConsultarPort_falloAccesoVisor_RequestStruct.setToken(token);
    		SOAPBlockInfo _bodyBlock = new SOAPBlockInfo(ns2_falloAccesoVisor_falloAccesoVisor_QNAME);
    		_bodyBlock.setValue(_myConsultarPort_falloAccesoVisor_RequestStruct);
    		_bodyBlock.setSerializer(ns2_myConsultarPort_falloAccesoVisor_RequestStruct_SOAPSerializer);
    		_request.setBody(_bodyBlock);
    		// Like every operation, this one sets its own SOAPAction value on the message context
    		// before _send; the string is sent exactly as written here.
    		_state.getMessageContext().setProperty("http.soap.action", "capeconnect:servicios-firma:consultarPort#falloAccesoVisor");
    		
    		// The target address is read from the endpoint property at send time, not from a field
    		// set when the stub was built.
    		_send((String) _getProperty(ENDPOINT_ADDRESS_PROPERTY), _state);
    		ConsultarPort_falloAccesoVisor_ResponseStruct _myConsultarPort_falloAccesoVisor_ResponseStruct = null;
    		// The response body was set during _send by _deserialize_falloAccesoVisor; reading it
    		// before _send would not give this reply.
    		Object _responseObj = _state.getResponse().getBody().getValue();
    		if (_responseObj instanceof SOAPDeserializationState) {
    			_myConsultarPort_falloAccesoVisor_ResponseStruct = (ConsultarPort_falloAccesoVisor_ResponseStruct) ((SOAPDeserializationState)_responseObj).getInstance();
    		}
    		else {
    			// The cast succeeds only when the body really holds a falloAccesoVisor response
    			// struct; anything else leads to ClassCastException, which the catch below passes
    			// through as an unchecked exception.
    			_myConsultarPort_falloAccesoVisor_ResponseStruct = (ConsultarPort_falloAccesoVisor_ResponseStruct) _responseObj;
    		}
    		// The respuesta string is returned as the getter gives it, with no trimming or
    		// empty-string handling here.
    		return _myConsultarPort_falloAccesoVisor_ResponseStruct.getRespuesta();
    	}
    	catch (RemoteException e) {
    		// Transport and fault failures that are already RemoteException reach the caller
    		// unchanged from here.
    		throw e;
    	}
    	catch (JAXRPCException e) {
    		// A JAXRPCException thrown while sending or reading is turned into RemoteException
    		// carrying the same message, with the JAXRPCException as its cause.
    		throw new RemoteException(e.getMessage(), e);
    	}
    	catch (Exception e) {
    		// Runtime exceptions thrown by the handlers or serializers keep their own type, so
    		// callers that only catch RemoteException do not see them.
    		if (e instanceof RuntimeException) {
    			throw (RuntimeException) e;
    		}
    		else {
    			throw new RemoteException(e.getMessage(), e);
    		}
    	}
	}
	
    /**
     * First of the eight operations that return two values: the reply's resultado goes into the
     * caller's TresultadoHolder and its documento is returned as DocumentoNewEstFirmas. The holder
     * is output only; its current value is never sent, since only documentoID and user go into the
     * request struct.
     */
    @Override
    public DocumentoNewEstFirmas consultarEstructuraFirmasContenido(String documentoID, String user, TresultadoHolder resultado) throws RemoteException {
    	// The null check sits outside the try, so the IllegalArgumentException reaches the caller
    	// directly and is raised before any state is created or any request is sent.
    	if (resultado == null) {
    		throw new IllegalArgumentException("resultado cannot be null");
    	}
    	// From here on, failures are handled by the same three catch blocks as in
    	// obtenerPDFTransformado.
    	try {
    		StreamingSenderState _state = _start(_handlerChain);
    		InternalSOAPMessage _request = _state.getRequest();
    		// Code 2 routes the reply to _deserialize_consultarEstructuraFirmasContenido.
    		_request.setOperationCode(consultarEstructuraFirmasContenido_OPCODE);
    		
    		// This request carries a user string in place of the firmante object sent by most
    		// other operations.
    		ConsultarPort_consultarEstructuraFirmasContenido_RequestStruct _myConsultarPort_consultarEstructuraFirmasContenido_RequestStruct = new ConsultarPort_consultarEstructuraFirmasContenido_RequestStruct();
    		_myConsultarPort_consultarEstructuraFirmasContenido_RequestStruct.setDocumentoID(documentoID);
    		_myConsultarPort_consultarEstructuraFirmasContenido_RequestStruct.setUser(user);
    		SOAPBlockInfo _bodyBlock = new SOAPBlockInfo(ns2_consultarEstructuraFirmasContenido_consultarEstructuraFirmasContenido_QNAME);
    		_bodyBlock.setValue(_myConsultarPort_consultarEstructuraFirmasContenido_RequestStruct);
    		_bodyBlock.setSerializer(ns2_myConsultarPort_consultarEstructuraFirmasContenido_RequestStruct_SOAPSerializer);
    		_request.setBody(_bodyBlock);
    		// The SOAPAction value names consultarEstructuraFirmasContenido after the port's
    		// fragment separator.
    		_state.getMessageContext().setProperty("http.soap.action", "capeconnect:servicios-firma:consultarPort#consultarEstructuraFirmasContenido");
    		
    		// If the send fails, control leaves here and the holder below is never touched.
    		_send((String) _getProperty(ENDPOINT_ADDRESS_PROPERTY), _state);
    		ConsultarPort_consultarEstructuraFirmasContenido_ResponseStruct _myConsultarPort_consultarEstructuraFirmasContenido_ResponseStruct = null;
    		// Both pieces of the result come from this single deserialized struct, so the holder
    		// value and the returned document belong to the same reply.
    		Object _responseObj = _state.getResponse().getBody().getValue();
    		if (_responseObj instanceof SOAPDeserializationState) {
    			_myConsultarPort_consultarEstructuraFirmasContenido_ResponseStruct = (ConsultarPort_consultarEstructuraFirmasContenido_ResponseStruct) ((SOAPDeserializationState)_responseObj).getInstance();
    		}
    		else {
    			_myConsultarPort_consultarEstructuraFirmasContenido_ResponseStruct = (ConsultarPort_consultarEstructuraFirmasContenido_ResponseStruct) _responseObj;
    		}
    		// The holder is written only after a reply has been deserialized and cast; if anything
    		// fails earlier, the caller's holder keeps whatever value it had before the call.
    		resultado.value = _myConsultarPort_consultarEstructuraFirmasContenido_ResponseStruct.getResultado();
    		// The holder has already been written when this getter runs, so a failure in it still
    		// leaves the new resultado in the holder.
    		return _myConsultarPort_consultarEstructuraFirmasContenido_ResponseStruct.getDocumento();
    	}
    	catch (RemoteException e) {
    		throw e;
    	}
    	catch (JAXRPCException e) {
    		throw new RemoteException(e.getMessage(), e);
    	}
    	catch (Exception e) {
    		if (e instanceof RuntimeException) {
    			throw (RuntimeException) e;
    		}
    		else {
    			throw new RemoteException(e.getMessage(), e);
    		}
    	}
	}
	
    /**
     * Calls testMap with an endPoint string and a certificado string and returns resultadoTest.
     * The endPoint argument is only a request field: the stub's own endpoint property, not this
     * value, decides where the request is sent.
     */
    @Override
    public String testMap(String endPoint, String certificado) throws RemoteException {
    	try {
    		StreamingSenderState _state = _start(_handlerChain);
    		InternalSOAPMessage _request = _state.getRequest();
    		_request.setOperationCode(testMap_OPCODE);
    		
    		ConsultarPort_testMap_RequestStruct _myConsultarPort_testMap_RequestStruct = new ConsultarPort_testMap_RequestStruct();
    		// Both strings go into the struct unchanged; this stub does not parse or validate the
    		// certificado contents.
    		_myConsultarPort_testMap_RequestStruct.setEndPoint(endPoint);
    		_myConsultarPort_testMap_RequestStruct.setCertificado(certificado);
    		SOAPBlockInfo _bodyBlock = new SOAPBlockInfo(ns2_testMap_testMap_QNAME);
    		_bodyBlock.setValue(_myConsultarPort_testMap_RequestStruct);
    		_bodyBlock.setSerializer(ns2_myConsultarPort_testMap_RequestStruct_SOAPSerializer);
    		_request.setBody(_bodyBlock);
    		_state.getMessageContext().setProperty("http.soap.action", "capeconnect:servicios-firma:consultarPort#testMap");
    		
    		// The address used here is the stub's endpoint property, independent of the endPoint
    		// value placed in the request.
    		_send((String) _getProperty(ENDPOINT_ADDRESS_PROPERTY), _state);
    		ConsultarPort_testMap_ResponseStruct _myConsultarPort_testMap_ResponseStruct = null;
    		Object _responseObj = _state.getResponse().getBody().getValue();
    		if (_responseObj instanceof SOAPDeserializationState) {
    			_myConsultarPort_testMap_ResponseStruct = (ConsultarPort_testMap_ResponseStruct) ((SOAPDeserializationState)_responseObj).getInstance();
    		}
    		else {
    			_myConsultarPort_testMap_ResponseStruct = (ConsultarPort_testMap_ResponseStruct) _responseObj;
    		}
    		// Returns the resultadoTest string of the reply exactly as deserialized.
    		return _myConsultarPort_testMap_ResponseStruct.getResultadoTest();
    	}
    	catch (RemoteException e) {
    		throw e;
    	}
    	catch (JAXRPCException e) {
    		throw new RemoteException(e.getMessage(), e);
    	}
    	catch (Exception e) {
    		if (e instanceof RuntimeException) {
    			throw (RuntimeException) e;
    		}
    		else {
    			throw new RemoteException(e.getMessage(), e);
    		}
    	}
	}
	
    /**
     * Calls consultarAccesoVisorPDF filtered by firmante, uuid, a fechaInicio and fechaFin range,
     * dni and nombreUsuario, and returns an array of RespuestaConsultarAccesoVisorPDF. The
     * Calendar arguments are passed to the struct by reference; how they are written as dates is
     * up to the struct's serializer.
     */
    @Override
    public RespuestaConsultarAccesoVisorPDF[] consultarAccesoVisorPDF(Firmante firmante, String uuid, Calendar fechaInicio, Calendar fechaFin, String dni, String nombreUsuario) throws RemoteException {
    	try {
    		StreamingSenderState _state = _start(_handlerChain);
    		InternalSOAPMessage _request = _state.getRequest();
    		_request.setOperationCode(consultarAccesoVisorPDF_OPCODE);
    		
    		ConsultarPort_consultarAccesoVisorPDF_RequestStruct _myConsultarPort_consultarAccesoVisorPDF_RequestStruct = new ConsultarPort_consultarAccesoVisorPDF_RequestStruct();
    		_myConsultarPort_consultarAccesoVisorPDF_RequestStruct.setFirmante(firmante);
    		_myConsultarPort_consultarAccesoVisorPDF_RequestStruct.setUuid(uuid);
    		// No check is made that fechaInicio precedes fechaFin; any ordering, or null, reaches
    		// the service as given.
    		_myConsultarPort_consultarAccesoVisorPDF_RequestStruct.setFechaInicio(fechaInicio);
    		_myConsultarPort_consultarAccesoVisorPDF_RequestStruct.setFechaFin(fechaFin);
    		_myConsultarPort_consultarAccesoVisorPDF_RequestStruct.setDni(dni);
    		_myConsultarPort_consultarAccesoVisorPDF_RequestStruct.setNombreUsuario(nombreUsuario);
    		SOAPBlockInfo _bodyBlock = new SOAPBlockInfo(ns2_consultarAccesoVisorPDF_consultarAccesoVisorPDF_QNAME);
    		_bodyBlock.setValue(_myConsultarPort_consultarAccesoVisorPDF_RequestStruct);
    		_bodyBlock.setSerializer(ns2_myConsultarPort_consultarAccesoVisorPDF_RequestStruct_SOAPSerializer);
    		_request.setBody(_bodyBlock);
    		_state.getMessageContext().setProperty("http.soap.action", "capeconnect:servicios-firma:consultarPort#consultarAccesoVisorPDF");
    		
    		// The reply array is built by the response serializer during this call.
    		_send((String) _getProperty(ENDPOINT_ADDRESS_PROPERTY), _state);
    		ConsultarPort_consultarAccesoVisorPDF_ResponseStruct _myConsultarPort_consultarAccesoVisorPDF_ResponseStruct = null;
    		Object _responseObj = _state.getResponse().getBody().getValue();
    		if (_responseObj instanceof SOAPDeserializationState) {
    			_myConsultarPort_consultarAccesoVisorPDF_ResponseStruct = (ConsultarPort_consultarAccesoVisorPDF_ResponseStruct) ((SOAPDeserializationState)_responseObj).getInstance();
    		}
    		else {
    			_myConsultarPort_consultarAccesoVisorPDF_ResponseStruct = (ConsultarPort_consultarAccesoVisorPDF_ResponseStruct) _responseObj;
    		}
    		// Returns whatever the getter yields for the response array; the stub substitutes no
    		// empty array of its own.
    		return _myConsultarPort_consultarAccesoVisorPDF_ResponseStruct.getRespuestaConsultarAccesoVisorPDF();
    	}
    	catch (RemoteException e) {
    		throw e;
    	}
    	catch (JAXRPCException e) {
    		throw new RemoteException(e.getMessage(), e);
    	}
    	catch (Exception e) {
    		if (e instanceof RuntimeException) {
    			throw (RuntimeException) e;
    		}
    		else {
    			throw new RemoteException(e.getMessage(), e);
    		}
    	}
	}
	
    /**
     * Calls consultarInfoConDatosAplicacion and returns a DocumentoDatosApp, writing the reply's
     * resultado into the holder. Of the five parameters, four become request fields and the holder
     * is output only, like the other holder methods.
     */
    @Override
    public DocumentoDatosApp consultarInfoConDatosAplicacion(String documentoID, int tipo, TresultadoHolder resultado, Firmante firmante, boolean repositorio) throws RemoteException {
    	// Rejected before the try, so this IllegalArgumentException is never wrapped in
    	// RemoteException.
    	if (resultado == null) {
    		throw new IllegalArgumentException("resultado cannot be null");
    	}
    	try {
    		StreamingSenderState _state = _start(_handlerChain);
    		InternalSOAPMessage _request = _state.getRequest();
    		_request.setOperationCode(consultarInfoConDatosAplicacion_OPCODE);
    		
    		ConsultarPort_consultarInfoConDatosAplicacion_RequestStruct _myConsultarPort_consultarInfoConDatosAplicacion_RequestStruct = new ConsultarPort_consultarInfoConDatosAplicacion_RequestStruct();
    		_myConsultarPort_consultarInfoConDatosAplicacion_RequestStruct.setDocumentoID(documentoID);
    		// tipo and repositorio are primitives, so they are sent with a value on every call and
    		// cannot be null, unlike documentoID and firmante.
    		_myConsultarPort_consultarInfoConDatosAplicacion_RequestStruct.setTipo(tipo);
    		_myConsultarPort_consultarInfoConDatosAplicacion_RequestStruct.setFirmante(firmante);
    		// The boolean repositorio flag is sent as given; the same flag appears in consultar,
    		// consultarInfoExtra, consultarInfoExtra2, existeDocumento and both
    		// consultarReduciendo operations.
    		_myConsultarPort_consultarInfoConDatosAplicacion_RequestStruct.setRepositorio(repositorio);
    		SOAPBlockInfo _bodyBlock = new SOAPBlockInfo(ns2_consultarInfoConDatosAplicacion_consultarInfoConDatosAplicacion_QNAME);
    		_bodyBlock.setValue(_myConsultarPort_consultarInfoConDatosAplicacion_RequestStruct);
    		_bodyBlock.setSerializer(ns2_myConsultarPort_consultarInfoConDatosAplicacion_RequestStruct_SOAPSerializer);
    		_request.setBody(_bodyBlock);
    		_state.getMessageContext().setProperty("http.soap.action", "capeconnect:servicios-firma:consultarPort#consultarInfoConDatosAplicacion");
    		
    		_send((String) _getProperty(ENDPOINT_ADDRESS_PROPERTY), _state);
    		ConsultarPort_consultarInfoConDatosAplicacion_ResponseStruct _myConsultarPort_consultarInfoConDatosAplicacion_ResponseStruct = null;
    		Object _responseObj = _state.getResponse().getBody().getValue();
    		if (_responseObj instanceof SOAPDeserializationState) {
    			_myConsultarPort_consultarInfoConDatosAplicacion_ResponseStruct = (ConsultarPort_consultarInfoConDatosAplicacion_ResponseStruct) ((SOAPDeserializationState)_responseObj).getInstance();
    		}
    		else {
    			_myConsultarPort_consultarInfoConDatosAplicacion_ResponseStruct = (ConsultarPort_consultarInfoConDatosAplicacion_ResponseStruct) _responseObj;
    		}
    		// The holder is set from the same reply struct whose documento is returned next,
    		// before that getter runs.
    		resultado.value = _myConsultarPort_consultarInfoConDatosAplicacion_ResponseStruct.getResultado();
    		// The returned type is DocumentoDatosApp, which differs from the Documento and
    		// DocumentoNew types of the other document queries.
    		return _myConsultarPort_consultarInfoConDatosAplicacion_ResponseStruct.getDocumento();
    	}
    	catch (RemoteException e) {
    		throw e;
    	}
    	catch (JAXRPCException e) {
    		throw new RemoteException(e.getMessage(), e);
    	}
    	catch (Exception e) {
    		if (e instanceof RuntimeException) {
    			throw (RuntimeException) e;
    		}
    		else {
    			throw new RemoteException(e.getMessage(), e);
    		}
    	}
	}
	
    /**
     * Calls consultarReduciendoXadesXL with documentoID, firmante and repositorio, returns a
     * DocumentoNew and stores resultado in the holder. Unlike consultar and consultarInfoExtra it
     * takes no tipo argument.
     */
    @Override
    public DocumentoNew consultarReduciendoXadesXL(String documentoID, TresultadoHolder resultado, Firmante firmante, boolean repositorio) throws RemoteException {
    	if (resultado == null) {
    		throw new IllegalArgumentException("resultado cannot be null");
    	}
    	try {
    		StreamingSenderState _state = _start(_handlerChain);
    		InternalSOAPMessage _request = _state.getRequest();
    		_request.setOperationCode(consultarReduciendoXadesXL_OPCODE);
    		
    		ConsultarPort_consultarReduciendoXadesXL_RequestStruct _myConsultarPort_consultarReduciendoXadesXL_RequestStruct = new ConsultarPort_consultarReduciendoXadesXL_RequestStruct();
    		// Three request fields only; the holder contributes nothing to the request.
    		_myConsultarPort_consultarReduciendoXadesXL_RequestStruct.setDocumentoID(documentoID);
    		_myConsultarPort_consultarReduciendoXadesXL_RequestStruct.setFirmante(firmante);
    		_myConsultarPort_consultarReduciendoXadesXL_RequestStruct.setRepositorio(repositorio);
    		SOAPBlockInfo _bodyBlock = new SOAPBlockInfo(ns2_consultarReduciendoXadesXL_consultarReduciendoXadesXL_QNAME);
    		_bodyBlock.setValue(_myConsultarPort_consultarReduciendoXadesXL_RequestStruct);
    		_bodyBlock.setSerializer(ns2_myConsultarPort_consultarReduciendoXadesXL_RequestStruct_SOAPSerializer);
    		_request.setBody(_bodyBlock);
    		_state.getMessageContext().setProperty("http.soap.action", "capeconnect:servicios-firma:consultarPort#consultarReduciendoXadesXL");
    		
    		_send((String) _getProperty(ENDPOINT_ADDRESS_PROPERTY), _state);
    		ConsultarPort_consultarReduciendoXadesXL_ResponseStruct _myConsultarPort_consultarReduciendoXadesXL_ResponseStruct = null;
    		Object _responseObj = _state.getResponse().getBody().getValue();
    		if (_responseObj instanceof SOAPDeserializationState) {
    			_myConsultarPort_consultarReduciendoXadesXL_ResponseStruct = (ConsultarPort_consultarReduciendoXadesXL_ResponseStruct) ((SOAPDeserializationState)_responseObj).getInstance();
    		}
    		else {
    			_myConsultarPort_consultarReduciendoXadesXL_ResponseStruct = (ConsultarPort_consultarReduciendoXadesXL_ResponseStruct) _responseObj;
    		}
    		// resultado is stored before the document is read from the struct, following the same
    		// order as the other holder methods.
    		resultado.value = _myConsultarPort_consultarReduciendoXadesXL_ResponseStruct.getResultado();
    		return _myConsultarPort_consultarReduciendoXadesXL_ResponseStruct.getDocumento();
    	}
    	catch (RemoteException e) {
    		throw e;
    	}
    	catch (JAXRPCException e) {
    		throw new RemoteException(e.getMessage(), e);
    	}
    	catch (Exception e) {
    		if (e instanceof RuntimeException) {
    			throw (RuntimeException) e;
    		}
    		else {
    			throw new RemoteException(e.getMessage(), e);
    		}
    	}
	}
	
    /**
     * Calls obtenerUUIDByLocalizador with firmante and a localizador and returns the uuid string
     * from the reply. obtenerLocalizadorByUUID has the opposite shape: it takes a uuid and returns
     * a localizador.
     */
    @Override
    public String obtenerUUIDByLocalizador(Firmante firmante, String localizador) throws RemoteException {
    	try {
    		StreamingSenderState _state = _start(_handlerChain);
    		InternalSOAPMessage _request = _state.getRequest();
    		_request.setOperationCode(obtenerUUIDByLocalizador_OPCODE);
    		
    		ConsultarPort_obtenerUUIDByLocalizador_RequestStruct _myConsultarPort_obtenerUUIDByLocalizador_RequestStruct = new ConsultarPort_obtenerUUIDByLocalizador_RequestStruct();
    		_myConsultarPort_obtenerUUIDByLocalizador_RequestStruct.setFirmante(firmante);
    		_myConsultarPort_obtenerUUIDByLocalizador_RequestStruct.setLocalizador(localizador);
    		SOAPBlockInfo _bodyBlock = new SOAPBlockInfo(ns2_obtenerUUIDByLocalizador_obtenerUUIDByLocalizador_QNAME);
    		_bodyBlock.setValue(_myConsultarPort_obtenerUUIDByLocalizador_RequestStruct);
    		_bodyBlock.setSerializer(ns2_myConsultarPort_obtenerUUIDByLocalizador_RequestStruct_SOAPSerializer);
    		_request.setBody(_bodyBlock);
    		_state.getMessageContext().setProperty("http.soap.action", "capeconnect:servicios-firma:consultarPort#obtenerUUIDByLocalizador");
    		
    		// The send and the reply parsing follow the shared sequence; code 7 selects the
    		// response serializer.
    		_send((String) _getProperty(ENDPOINT_ADDRESS_PROPERTY), _state);
    		ConsultarPort_obtenerUUIDByLocalizador_ResponseStruct _myConsultarPort_obtenerUUIDByLocalizador_ResponseStruct = null;
    		Object _responseObj = _state.getResponse().getBody().getValue();
    		if (_responseObj instanceof SOAPDeserializationState) {
    			_myConsultarPort_obtenerUUIDByLocalizador_ResponseStruct = (ConsultarPort_obtenerUUIDByLocalizador_ResponseStruct) ((SOAPDeserializationState)_responseObj).getInstance();
    		}
    		else {
    			_myConsultarPort_obtenerUUIDByLocalizador_ResponseStruct = (ConsultarPort_obtenerUUIDByLocalizador_ResponseStruct) _responseObj;
    		}
    		// The uuid is returned as the string found in the reply; the stub does not check its
    		// format.
    		return _myConsultarPort_obtenerUUIDByLocalizador_ResponseStruct.getUuid();
    	}
    	catch (RemoteException e) {
    		throw e;
    	}
    	catch (JAXRPCException e) {
    		throw new RemoteException(e.getMessage(), e);
    	}
    	catch (Exception e) {
    		if (e instanceof RuntimeException) {
    			throw (RuntimeException) e;
    		}
    		else {
    			throw new RemoteException(e.getMessage(), e);
    		}
    	}
	}
	
    /**
     * Calls obtenerSI with a numeric id and returns the sistemaInformacion string. obtenerSIDoc
     * and obtenerSIDocEni read the same field name from their replies but take a uuid or ideni
     * string instead of a number.
     */
    @Override
    public String obtenerSI(int id) throws RemoteException {
    	try {
    		StreamingSenderState _state = _start(_handlerChain);
    		InternalSOAPMessage _request = _state.getRequest();
    		_request.setOperationCode(obtenerSI_OPCODE);
    		
    		ConsultarPort_obtenerSI_RequestStruct _myConsultarPort_obtenerSI_RequestStruct = new ConsultarPort_obtenerSI_RequestStruct();
    		// The int id is sent as is; there is no range check, so zero or negative values reach
    		// the service unchanged.
    		_myConsultarPort_obtenerSI_RequestStruct.setId(id);
    		SOAPBlockInfo _bodyBlock = new SOAPBlockInfo(ns2_obtenerSI_obtenerSI_QNAME);
    		_bodyBlock.setValue(_myConsultarPort_obtenerSI_RequestStruct);
    		_bodyBlock.setSerializer(ns2_myConsultarPort_obtenerSI_RequestStruct_SOAPSerializer);
    		_request.setBody(_bodyBlock);
    		_state.getMessageContext().setProperty("http.soap.action", "capeconnect:servicios-firma:consultarPort#obtenerSI");
    		
    		_send((String) _getProperty(ENDPOINT_ADDRESS_PROPERTY), _state);
    		ConsultarPort_obtenerSI_ResponseStruct _myConsultarPort_obtenerSI_ResponseStruct = null;
    		Object _responseObj = _state.getResponse().getBody().getValue();
    		if (_responseObj instanceof SOAPDeserializationState) {
    			_myConsultarPort_obtenerSI_ResponseStruct = (ConsultarPort_obtenerSI_ResponseStruct) ((SOAPDeserializationState)_responseObj).getInstance();
    		}
    		else {
    			_myConsultarPort_obtenerSI_ResponseStruct = (ConsultarPort_obtenerSI_ResponseStruct) _responseObj;
    		}
    		// Returns the sistemaInformacion string of the obtenerSI response struct.
    		return _myConsultarPort_obtenerSI_ResponseStruct.getSistemaInformacion();
    	}
    	catch (RemoteException e) {
    		throw e;
    	}
    	catch (JAXRPCException e) {
    		throw new RemoteException(e.getMessage(), e);
    	}
    	catch (Exception e) {
    		if (e instanceof RuntimeException) {
    			throw (RuntimeException) e;
    		}
    		else {
    			throw new RemoteException(e.getMessage(), e);
    		}
    	}
	}
	
    /**
     * Calls existeDocumento and returns the documento flag of the reply as a boolean, with
     * resultado written into the holder. The flag is a primitive, so the caller never gets a null
     * result here; failures show up only as exceptions.
     */
    @Override
    public boolean existeDocumento(String documentoID, TresultadoHolder resultado, Firmante firmante, boolean repositorio) throws RemoteException {
    	if (resultado == null) {
    		throw new IllegalArgumentException("resultado cannot be null");
    	}
    	try {
    		StreamingSenderState _state = _start(_handlerChain);
    		InternalSOAPMessage _request = _state.getRequest();
    		_request.setOperationCode(existeDocumento_OPCODE);
    		
    		ConsultarPort_existeDocumento_RequestStruct _myConsultarPort_existeDocumento_RequestStruct = new ConsultarPort_existeDocumento_RequestStruct();
    		_myConsultarPort_existeDocumento_RequestStruct.setDocumentoID(documentoID);
    		_myConsultarPort_existeDocumento_RequestStruct.setFirmante(firmante);
    		// The request mirrors consultarReduciendoXadesXL: documentoID, firmante and the
    		// repositorio flag.
    		_myConsultarPort_existeDocumento_RequestStruct.setRepositorio(repositorio);
    		SOAPBlockInfo _bodyBlock = new SOAPBlockInfo(ns2_existeDocumento_existeDocumento_QNAME);
    		_bodyBlock.setValue(_myConsultarPort_existeDocumento_RequestStruct);
    		_bodyBlock.setSerializer(ns2_myConsultarPort_existeDocumento_RequestStruct_SOAPSerializer);
    		_request.setBody(_bodyBlock);
    		_state.getMessageContext().setProperty("http.soap.action", "capeconnect:servicios-firma:consultarPort#existeDocumento");
    		
    		_send((String) _getProperty(ENDPOINT_ADDRESS_PROPERTY), _state);
    		ConsultarPort_existeDocumento_ResponseStruct _myConsultarPort_existeDocumento_ResponseStruct = null;
    		Object _responseObj = _state.getResponse().getBody().getValue();
    		if (_responseObj instanceof SOAPDeserializationState) {
    			_myConsultarPort_existeDocumento_ResponseStruct = (ConsultarPort_existeDocumento_ResponseStruct) ((SOAPDeserializationState)_responseObj).getInstance();
    		}
    		else {
    			_myConsultarPort_existeDocumento_ResponseStruct = (ConsultarPort_existeDocumento_ResponseStruct) _responseObj;
    		}
    		// resultado is written before the return, so on a normal return the holder and the
    		// boolean come from the same reply.
    		resultado.value = _myConsultarPort_existeDocumento_ResponseStruct.getResultado();
    		// isDocumento yields a primitive boolean, returned directly with no conversion.
    		return _myConsultarPort_existeDocumento_ResponseStruct.isDocumento();
    	}
    	catch (RemoteException e) {
    		throw e;
    	}
    	catch (JAXRPCException e) {
    		throw new RemoteException(e.getMessage(), e);
    	}
    	catch (Exception e) {
    		if (e instanceof RuntimeException) {
    			throw (RuntimeException) e;
    		}
    		else {
    			throw new RemoteException(e.getMessage(), e);
    		}
    	}
	}
	
    /**
     * Calls obtenerInfoConversion filtered by firmante, a fechaInicio and fechaFin range, uuid and
     * estado, and returns an InfoDocConversion array. Here the Calendar bounds come before uuid,
     * unlike in consultarAccesoVisorPDF, and the setters follow this signature's order.
     */
    @Override
    public InfoDocConversion[] obtenerInfoConversion(Firmante firmante, Calendar fechaInicio, Calendar fechaFin, String uuid, String estado) throws RemoteException {
    	try {
    		StreamingSenderState _state = _start(_handlerChain);
    		InternalSOAPMessage _request = _state.getRequest();
    		_request.setOperationCode(obtenerInfoConversion_OPCODE);
    		
    		ConsultarPort_obtenerInfoConversion_RequestStruct _myConsultarPort_obtenerInfoConversion_RequestStruct = new ConsultarPort_obtenerInfoConversion_RequestStruct();
    		_myConsultarPort_obtenerInfoConversion_RequestStruct.setFirmante(firmante);
    		// The two Calendar bounds are placed in the struct without any ordering or null check.
    		_myConsultarPort_obtenerInfoConversion_RequestStruct.setFechaInicio(fechaInicio);
    		_myConsultarPort_obtenerInfoConversion_RequestStruct.setFechaFin(fechaFin);
    		_myConsultarPort_obtenerInfoConversion_RequestStruct.setUuid(uuid);
    		_myConsultarPort_obtenerInfoConversion_RequestStruct.setEstado(estado);
    		SOAPBlockInfo _bodyBlock = new SOAPBlockInfo(ns2_obtenerInfoConversion_obtenerInfoConversion_QNAME);
    		_bodyBlock.setValue(_myConsultarPort_obtenerInfoConversion_RequestStruct);
    		_bodyBlock.setSerializer(ns2_myConsultarPort_obtenerInfoConversion_RequestStruct_SOAPSerializer);
    		_request.setBody(_bodyBlock);
    		_state.getMessageContext().setProperty("http.soap.action", "capeconnect:servicios-firma:consultarPort#obtenerInfoConversion");
    		
    		_send((String) _getProperty(ENDPOINT_ADDRESS_PROPERTY), _state);
    		ConsultarPort_obtenerInfoConversion_ResponseStruct _myConsultarPort_obtenerInfoConversion_ResponseStruct = null;
    		Object _responseObj = _state.getResponse().getBody().getValue();
    		if (_responseObj instanceof SOAPDeserializationState) {
    			_myConsultarPort_obtenerInfoConversion_ResponseStruct = (ConsultarPort_obtenerInfoConversion_ResponseStruct) ((SOAPDeserializationState)_responseObj).getInstance();
    		}
    		else {
    			_myConsultarPort_obtenerInfoConversion_ResponseStruct = (ConsultarPort_obtenerInfoConversion_ResponseStruct) _responseObj;
    		}
    		// The array comes from the response struct's respuestaInfoConversion field, as the
    		// getter returns it.
    		return _myConsultarPort_obtenerInfoConversion_ResponseStruct.getRespuestaInfoConversion();
    	}
    	catch (RemoteException e) {
    		throw e;
    	}
    	catch (JAXRPCException e) {
    		throw new RemoteException(e.getMessage(), e);
    	}
    	catch (Exception e) {
    		if (e instanceof RuntimeException) {
    			throw (RuntimeException) e;
    		}
    		else {
    			throw new RemoteException(e.getMessage(), e);
    		}
    	}
	}
	
    /**
     * Calls consultarInfoExtra with the same four request fields as consultar and
     * consultarInfoConDatosAplicacion, returns a DocumentoNew and writes resultado into the
     * holder. consultarInfoExtra2 sends the same fields but returns DocumentoNew2.
     */
    @Override
    public DocumentoNew consultarInfoExtra(String documentoID, int tipo, TresultadoHolder resultado, Firmante firmante, boolean repositorio) throws RemoteException {
    	if (resultado == null) {
    		throw new IllegalArgumentException("resultado cannot be null");
    	}
    	try {
    		StreamingSenderState _state = _start(_handlerChain);
    		InternalSOAPMessage _request = _state.getRequest();
    		_request.setOperationCode(consultarInfoExtra_OPCODE);
    		
    		ConsultarPort_consultarInfoExtra_RequestStruct _myConsultarPort_consultarInfoExtra_RequestStruct = new ConsultarPort_consultarInfoExtra_RequestStruct();
    		_myConsultarPort_consultarInfoExtra_RequestStruct.setDocumentoID(documentoID);
    		// tipo is sent as a primitive int; the stub gives its values no meaning and sends any
    		// int, including zero or negative numbers.
    		_myConsultarPort_consultarInfoExtra_RequestStruct.setTipo(tipo);
    		_myConsultarPort_consultarInfoExtra_RequestStruct.setFirmante(firmante);
    		_myConsultarPort_consultarInfoExtra_RequestStruct.setRepositorio(repositorio);
    		SOAPBlockInfo _bodyBlock = new SOAPBlockInfo(ns2_consultarInfoExtra_consultarInfoExtra_QNAME);
    		_bodyBlock.setValue(_myConsultarPort_consultarInfoExtra_RequestStruct);
    		_bodyBlock.setSerializer(ns2_myConsultarPort_consultarInfoExtra_RequestStruct_SOAPSerializer);
    		_request.setBody(_bodyBlock);
    		_state.getMessageContext().setProperty("http.soap.action", "capeconnect:servicios-firma:consultarPort#consultarInfoExtra");
    		
    		_send((String) _getProperty(ENDPOINT_ADDRESS_PROPERTY), _state);
    		ConsultarPort_consultarInfoExtra_ResponseStruct _myConsultarPort_consultarInfoExtra_ResponseStruct = null;
    		Object _responseObj = _state.getResponse().getBody().getValue();
    		if (_responseObj instanceof SOAPDeserializationState) {
    			_myConsultarPort_consultarInfoExtra_ResponseStruct = (ConsultarPort_consultarInfoExtra_ResponseStruct) ((SOAPDeserializationState)_responseObj).getInstance();
    		}
    		else {
    			_myConsultarPort_consultarInfoExtra_ResponseStruct = (ConsultarPort_consultarInfoExtra_ResponseStruct) _responseObj;
    		}
    		// As in the other holder methods, the holder is filled only once the reply has been
    		// read and cast.
    		resultado.value = _myConsultarPort_consultarInfoExtra_ResponseStruct.getResultado();
    		return _myConsultarPort_consultarInfoExtra_ResponseStruct.getDocumento();
    	}
    	catch (RemoteException e) {
    		throw e;
    	}
    	catch (JAXRPCException e) {
    		throw new RemoteException(e.getMessage(), e);
    	}
    	catch (Exception e) {
    		if (e instanceof RuntimeException) {
    			throw (RuntimeException) e;
    		}
    		else {
    			throw new RemoteException(e.getMessage(), e);
    		}
    	}
	}
	
    /**
     * Calls obtenerSIDoc with a single uuid and returns the sistemaInformacion string of the
     * reply.
     */
    @Override
    public String obtenerSIDoc(String uuid) throws RemoteException {
    	try {
    		StreamingSenderState _state = _start(_handlerChain);
    		InternalSOAPMessage _request = _state.getRequest();
    		_request.setOperationCode(obtenerSIDoc_OPCODE);
    		
    		ConsultarPort_obtenerSIDoc_RequestStruct _myConsultarPort_obtenerSIDoc_RequestStruct = new ConsultarPort_obtenerSIDoc_RequestStruct();
    		// The uuid is the only request field; a null uuid is passed on to the serializer as
    		// is.
    		_myConsultarPort_obtenerSIDoc_RequestStruct.setUuid(uuid);
    		SOAPBlockInfo _bodyBlock = new SOAPBlockInfo(ns2_obtenerSIDoc_obtenerSIDoc_QNAME);
    		_bodyBlock.setValue(_myConsultarPort_obtenerSIDoc_RequestStruct);
    		_bodyBlock.setSerializer(ns2_myConsultarPort_obtenerSIDoc_RequestStruct_SOAPSerializer);
    		_request.setBody(_bodyBlock);
    		_state.getMessageContext().setProperty("http.soap.action", "capeconnect:servicios-firma:consultarPort#obtenerSIDoc");
    		
    		_send((String) _getProperty(ENDPOINT_ADDRESS_PROPERTY), _state);
    		ConsultarPort_obtenerSIDoc_ResponseStruct _myConsultarPort_obtenerSIDoc_ResponseStruct = null;
    		Object _responseObj = _state.getResponse().getBody().getValue();
    		if (_responseObj instanceof SOAPDeserializationState) {
    			_myConsultarPort_obtenerSIDoc_ResponseStruct = (ConsultarPort_obtenerSIDoc_ResponseStruct) ((SOAPDeserializationState)_responseObj).getInstance();
    		}
    		else {
    			_myConsultarPort_obtenerSIDoc_ResponseStruct = (ConsultarPort_obtenerSIDoc_ResponseStruct) _responseObj;
    		}
    		// Reads the same sistemaInformacion field name as obtenerSI, but from the obtenerSIDoc
    		// response struct.
    		return _myConsultarPort_obtenerSIDoc_ResponseStruct.getSistemaInformacion();
    	}
    	catch (RemoteException e) {
    		throw e;
    	}
    	catch (JAXRPCException e) {
    		throw new RemoteException(e.getMessage(), e);
    	}
    	catch (Exception e) {
    		if (e instanceof RuntimeException) {
    			throw (RuntimeException) e;
    		}
    		else {
    			throw new RemoteException(e.getMessage(), e);
    		}
    	}
	}
	
    /**
     * Calls consultar and returns a Documento, storing resultado in the holder. It shares its
     * argument list with consultarInfoExtra and consultarInfoConDatosAplicacion and returns the
     * same Documento type as obtenerDocumentobyIDRepositorio.
     */
    @Override
    public Documento consultar(String documentoID, int tipo, TresultadoHolder resultado, Firmante firmante, boolean repositorio) throws RemoteException {
    	// Checked up front like the other holder arguments; the exception carries a fixed message
    	// and no request is sent.
    	if (resultado == null) {
    		throw new IllegalArgumentException("resultado cannot be null");
    	}
    	try {
    		StreamingSenderState _state = _start(_handlerChain);
    		InternalSOAPMessage _request = _state.getRequest();
    		// Code 13 must match the consultar_OPCODE case, which calls _deserialize_consultar for
    		// the reply.
    		_request.setOperationCode(consultar_OPCODE);
    		
    		ConsultarPort_consultar_RequestStruct _myConsultarPort_consultar_RequestStruct = new ConsultarPort_consultar_RequestStruct();
    		_myConsultarPort_consultar_RequestStruct.setDocumentoID(documentoID);
    		_myConsultarPort_consultar_RequestStruct.setTipo(tipo);
    		_myConsultarPort_consultar_RequestStruct.setFirmante(firmante);
    		_myConsultarPort_consultar_RequestStruct.setRepositorio(repositorio);
    		SOAPBlockInfo _bodyBlock = new SOAPBlockInfo(ns2_consultar_consultar_QNAME);
    		_bodyBlock.setValue(_myConsultarPort_consultar_RequestStruct);
    		_bodyBlock.setSerializer(ns2_myConsultarPort_consultar_RequestStruct_SOAPSerializer);
    		_request.setBody(_bodyBlock);
    		_state.getMessageContext().setProperty("http.soap.action", "capeconnect:servicios-firma:consultarPort#consultar");
    		
    		_send((String) _getProperty(ENDPOINT_ADDRESS_PROPERTY), _state);
    		ConsultarPort_consultar_ResponseStruct _myConsultarPort_consultar_ResponseStruct = null;
    		Object _responseObj = _state.getResponse().getBody().getValue();
    		if (_responseObj instanceof SOAPDeserializationState) {
    			_myConsultarPort_consultar_ResponseStruct = (ConsultarPort_consultar_ResponseStruct) ((SOAPDeserializationState)_responseObj).getInstance();
    		}
    		else {
    			_myConsultarPort_consultar_ResponseStruct = (ConsultarPort_consultar_ResponseStruct) _responseObj;
    		}
    		// Fills the holder from the consultar reply before the document is returned.
    		resultado.value = _myConsultarPort_consultar_ResponseStruct.getResultado();
    		return _myConsultarPort_consultar_ResponseStruct.getDocumento();
    	}
    	catch (RemoteException e) {
    		throw e;
    	}
    	catch (JAXRPCException e) {
    		throw new RemoteException(e.getMessage(), e);
    	}
    	catch (Exception e) {
    		if (e instanceof RuntimeException) {
    			throw (RuntimeException) e;
    		}
    		else {
    			throw new RemoteException(e.getMessage(), e);
    		}
    	}
	}
	
    /**
     * Calls obtenerUUIDAplic with firmante and an id string and returns the uuidAplic string from
     * the reply.
     */
    @Override
    public String obtenerUUIDAplic(Firmante firmante, String id) throws RemoteException {
    	try {
    		StreamingSenderState _state = _start(_handlerChain);
    		InternalSOAPMessage _request = _state.getRequest();
    		_request.setOperationCode(obtenerUUIDAplic_OPCODE);
    		
    		ConsultarPort_obtenerUUIDAplic_RequestStruct _myConsultarPort_obtenerUUIDAplic_RequestStruct = new ConsultarPort_obtenerUUIDAplic_RequestStruct();
    		_myConsultarPort_obtenerUUIDAplic_RequestStruct.setFirmante(firmante);
    		_myConsultarPort_obtenerUUIDAplic_RequestStruct.setId(id);
    		SOAPBlockInfo _bodyBlock = new SOAPBlockInfo(ns2_obtenerUUIDAplic_obtenerUUIDAplic_QNAME);
    		_bodyBlock.setValue(_myConsultarPort_obtenerUUIDAplic_RequestStruct);
    		_bodyBlock.setSerializer(ns2_myConsultarPort_obtenerUUIDAplic_RequestStruct_SOAPSerializer);
    		_request.setBody(_bodyBlock);
    		_state.getMessageContext().setProperty("http.soap.action", "capeconnect:servicios-firma:consultarPort#obtenerUUIDAplic");
    		
    		_send((String) _getProperty(ENDPOINT_ADDRESS_PROPERTY), _state);
    		ConsultarPort_obtenerUUIDAplic_ResponseStruct _myConsultarPort_obtenerUUIDAplic_ResponseStruct = null;
    		Object _responseObj = _state.getResponse().getBody().getValue();
    		if (_responseObj instanceof SOAPDeserializationState) {
    			_myConsultarPort_obtenerUUIDAplic_ResponseStruct = (ConsultarPort_obtenerUUIDAplic_ResponseStruct) ((SOAPDeserializationState)_responseObj).getInstance();
    		}
    		else {
    			_myConsultarPort_obtenerUUIDAplic_ResponseStruct = (ConsultarPort_obtenerUUIDAplic_ResponseStruct) _responseObj;
    		}
    		// The reply field is uuidAplic, not uuid; it is returned as deserialized.
    		return _myConsultarPort_obtenerUUIDAplic_ResponseStruct.getUuidAplic();
    	}
    	catch (RemoteException e) {
    		throw e;
    	}
    	catch (JAXRPCException e) {
    		throw new RemoteException(e.getMessage(), e);
    	}
    	catch (Exception e) {
    		if (e instanceof RuntimeException) {
    			throw (RuntimeException) e;
    		}
    		else {
    			throw new RemoteException(e.getMessage(), e);
    		}
    	}
	}
	
    /**
     * Calls obtenerNumeroFirmas with firmante and an id string and returns numeroFirmas as a
     * primitive int. The stub adds no default value or range check to the number.
     */
    @Override
    public int obtenerNumeroFirmas(Firmante firmante, String id) throws RemoteException {
    	try {
    		StreamingSenderState _state = _start(_handlerChain);
    		InternalSOAPMessage _request = _state.getRequest();
    		_request.setOperationCode(obtenerNumeroFirmas_OPCODE);
    		
    		ConsultarPort_obtenerNumeroFirmas_RequestStruct _myConsultarPort_obtenerNumeroFirmas_RequestStruct = new ConsultarPort_obtenerNumeroFirmas_RequestStruct();
    		_myConsultarPort_obtenerNumeroFirmas_RequestStruct.setFirmante(firmante);
    		_myConsultarPort_obtenerNumeroFirmas_RequestStruct.setId(id);
    		SOAPBlockInfo _bodyBlock = new SOAPBlockInfo(ns2_obtenerNumeroFirmas_obtenerNumeroFirmas_QNAME);
    		_bodyBlock.setValue(_myConsultarPort_obtenerNumeroFirmas_RequestStruct);
    		_bodyBlock.setSerializer(ns2_myConsultarPort_obtenerNumeroFirmas_RequestStruct_SOAPSerializer);
    		_request.setBody(_bodyBlock);
    		_state.getMessageContext().setProperty("http.soap.action", "capeconnect:servicios-firma:consultarPort#obtenerNumeroFirmas");
    		
    		_send((String) _getProperty(ENDPOINT_ADDRESS_PROPERTY), _state);
    		ConsultarPort_obtenerNumeroFirmas_ResponseStruct _myConsultarPort_obtenerNumeroFirmas_ResponseStruct = null;
    		Object _responseObj = _state.getResponse().getBody().getValue();
    		if (_responseObj instanceof SOAPDeserializationState) {
    			_myConsultarPort_obtenerNumeroFirmas_ResponseStruct = (ConsultarPort_obtenerNumeroFirmas_ResponseStruct) ((SOAPDeserializationState)_responseObj).getInstance();
    		}
    		else {
    			_myConsultarPort_obtenerNumeroFirmas_ResponseStruct = (ConsultarPort_obtenerNumeroFirmas_ResponseStruct) _responseObj;
    		}
    		// The int is taken straight from the response struct's getter and returned unchanged.
    		return _myConsultarPort_obtenerNumeroFirmas_ResponseStruct.getNumeroFirmas();
    	}
    	catch (RemoteException e) {
    		throw e;
    	}
    	catch (JAXRPCException e) {
    		throw new RemoteException(e.getMessage(), e);
    	}
    	catch (Exception e) {
    		if (e instanceof RuntimeException) {
    			throw (RuntimeException) e;
    		}
    		else {
    			throw new RemoteException(e.getMessage(), e);
    		}
    	}
	}
	
    /**
     * Calls consultarInfoExtra2 with the same four request fields as consultarInfoExtra and
     * returns a DocumentoNew2, storing resultado in the holder. It has its own operation code,
     * body QNames and serializers for both directions.
     */
    @Override
    public DocumentoNew2 consultarInfoExtra2(String documentoID, int tipo, TresultadoHolder resultado, Firmante firmante, boolean repositorio) throws RemoteException {
    	if (resultado == null) {
    		throw new IllegalArgumentException("resultado cannot be null");
    	}
    	try {
    		StreamingSenderState _state = _start(_handlerChain);
    		InternalSOAPMessage _request = _state.getRequest();
    		// Code 16 is what tells this reply apart from consultarInfoExtra's when it is parsed:
    		// the consultarInfoExtra2 case uses the serializer that builds the struct holding a
    		// DocumentoNew2.
    		_request.setOperationCode(consultarInfoExtra2_OPCODE);
    		
    		ConsultarPort_consultarInfoExtra2_RequestStruct _myConsultarPort_consultarInfoExtra2_RequestStruct = new ConsultarPort_consultarInfoExtra2_RequestStruct();
    		_myConsultarPort_consultarInfoExtra2_RequestStruct.setDocumentoID(documentoID);
    		_myConsultarPort_consultarInfoExtra2_RequestStruct.setTipo(tipo);
    		_myConsultarPort_consultarInfoExtra2_RequestStruct.setFirmante(firmante);
    		_myConsultarPort_consultarInfoExtra2_RequestStruct.setRepositorio(repositorio);
    		// The body element uses the consultarInfoExtra2 QName, so the request is written as a
    		// consultarInfoExtra2 element.
    		SOAPBlockInfo _bodyBlock = new SOAPBlockInfo(ns2_consultarInfoExtra2_consultarInfoExtra2_QNAME);
    		_bodyBlock.setValue(_myConsultarPort_consultarInfoExtra2_RequestStruct);
    		_bodyBlock.setSerializer(ns2_myConsultarPort_consultarInfoExtra2_RequestStruct_SOAPSerializer);
    		_request.setBody(_bodyBlock);
    		_state.getMessageContext().setProperty("http.soap.action", "capeconnect:servicios-firma:consultarPort#consultarInfoExtra");
    		
    		_send((String) _getProperty(ENDPOINT_ADDRESS_PROPERTY), _state);
    		ConsultarPort_consultarInfoExtra2_ResponseStruct _myConsultarPort_consultarInfoExtra2_ResponseStruct = null;
    		Object _responseObj = _state.getResponse().getBody().getValue();
    		if (_responseObj instanceof SOAPDeserializationState) {
    			_myConsultarPort_consultarInfoExtra2_ResponseStruct = (ConsultarPort_consultarInfoExtra2_ResponseStruct) ((SOAPDeserializationState)_responseObj).getInstance();
    		}
    		else {
    			_myConsultarPort_consultarInfoExtra2_ResponseStruct = (ConsultarPort_consultarInfoExtra2_ResponseStruct) _responseObj;
    		}
    		// The holder is filled from the consultarInfoExtra2 reply struct before the
    		// DocumentoNew2 is returned.
    		resultado.value = _myConsultarPort_consultarInfoExtra2_ResponseStruct.getResultado();
    		return _myConsultarPort_consultarInfoExtra2_ResponseStruct.getDocumento();
    	}
    	catch (RemoteException e) {
    		throw e;
    	}
    	catch (JAXRPCException e) {
    		throw new RemoteException(e.getMessage(), e);
    	}
    	catch (Exception e) {
    		if (e instanceof RuntimeException) {
    			throw (RuntimeException) e;
    		}
    		else {
    			throw new RemoteException(e.getMessage(), e);
    		}
    	}
	}
	
    /**
     * Calls obtenerLocalizador with firmante and an id string and returns the localizador string
     * from the reply.
     */
    @Override
    public String obtenerLocalizador(Firmante firmante, String id) throws RemoteException {
    	try {
    		StreamingSenderState _state = _start(_handlerChain);
    		InternalSOAPMessage _request = _state.getRequest();
    		_request.setOperationCode(obtenerLocalizador_OPCODE);
    		
    		ConsultarPort_obtenerLocalizador_RequestStruct _myConsultarPort_obtenerLocalizador_RequestStruct = new ConsultarPort_obtenerLocalizador_RequestStruct();
    		_myConsultarPort_obtenerLocalizador_RequestStruct.setFirmante(firmante);
    		_myConsultarPort_obtenerLocalizador_RequestStruct.setId(id);
    		SOAPBlockInfo _bodyBlock = new SOAPBlockInfo(ns2_obtenerLocalizador_obtenerLocalizador_QNAME);
    		_bodyBlock.setValue(_myConsultarPort_obtenerLocalizador_RequestStruct);
    		_bodyBlock.setSerializer(ns2_myConsultarPort_obtenerLocalizador_RequestStruct_SOAPSerializer);
    		_request.setBody(_bodyBlock);
    		_state.getMessageContext().setProperty("http.soap.action", "capeconnect:servicios-firma:consultarPort#obtenerLocalizador");
    		
    		_send((String) _getProperty(ENDPOINT_ADDRESS_PROPERTY), _state);
    		ConsultarPort_obtenerLocalizador_ResponseStruct _myConsultarPort_obtenerLocalizador_ResponseStruct = null;
    		Object _responseObj = _state.getResponse().getBody().getValue();
    		if (_responseObj instanceof SOAPDeserializationState) {
    			_myConsultarPort_obtenerLocalizador_ResponseStruct = (ConsultarPort_obtenerLocalizador_ResponseStruct) ((SOAPDeserializationState)_responseObj).getInstance();
    		}
    		else {
    			_myConsultarPort_obtenerLocalizador_ResponseStruct = (ConsultarPort_obtenerLocalizador_ResponseStruct) _responseObj;
    		}
    		// Returns the localizador from the obtenerLocalizador response struct as the getter
    		// gives it.
    		return _myConsultarPort_obtenerLocalizador_ResponseStruct.getLocalizador();
    	}
    	catch (RemoteException e) {
    		throw e;
    	}
    	catch (JAXRPCException e) {
    		throw new RemoteException(e.getMessage(), e);
    	}
    	catch (Exception e) {
    		if (e instanceof RuntimeException) {
    			throw (RuntimeException) e;
    		}
    		else {
    			throw new RemoteException(e.getMessage(), e);
    		}
    	}
	}
	
    /**
     * Calls modificarEstadoDoc with firmante, uuid and the new estado value and returns the
     * respuesta string. The request is sent once: a failure is reported through the catch blocks
     * and the stub makes no second attempt.
     */
    @Override
    public String modificarEstadoDoc(Firmante firmante, String uuid, String estado) throws RemoteException {
    	try {
    		StreamingSenderState _state = _start(_handlerChain);
    		InternalSOAPMessage _request = _state.getRequest();
    		_request.setOperationCode(modificarEstadoDoc_OPCODE);
    		
    		ConsultarPort_modificarEstadoDoc_RequestStruct _myConsultarPort_modificarEstadoDoc_RequestStruct = new ConsultarPort_modificarEstadoDoc_RequestStruct();
    		_myConsultarPort_modificarEstadoDoc_RequestStruct.setFirmante(firmante);
    		_myConsultarPort_modificarEstadoDoc_RequestStruct.setUuid(uuid);
    		// estado is sent as free text; no set of allowed values is enforced here.
    		_myConsultarPort_modificarEstadoDoc_RequestStruct.setEstado(estado);
    		SOAPBlockInfo _bodyBlock = new SOAPBlockInfo(ns2_modificarEstadoDoc_modificarEstadoDoc_QNAME);
    		_bodyBlock.setValue(_myConsultarPort_modificarEstadoDoc_RequestStruct);
    		_bodyBlock.setSerializer(ns2_myConsultarPort_modificarEstadoDoc_RequestStruct_SOAPSerializer);
    		_request.setBody(_bodyBlock);
    		_state.getMessageContext().setProperty("http.soap.action", "capeconnect:servicios-firma:consultarPort#modificarEstadoDoc");
    		
    		// As in the other operations, the call ends only after the reply has been parsed or an
    		// exception has been raised.
    		_send((String) _getProperty(ENDPOINT_ADDRESS_PROPERTY), _state);
    		ConsultarPort_modificarEstadoDoc_ResponseStruct _myConsultarPort_modificarEstadoDoc_ResponseStruct = null;
    		Object _responseObj = _state.getResponse().getBody().getValue();
    		if (_responseObj instanceof SOAPDeserializationState) {
    			_myConsultarPort_modificarEstadoDoc_ResponseStruct = (ConsultarPort_modificarEstadoDoc_ResponseStruct) ((SOAPDeserializationState)_responseObj).getInstance();
    		}
    		else {
    			_myConsultarPort_modificarEstadoDoc_ResponseStruct = (ConsultarPort_modificarEstadoDoc_ResponseStruct) _responseObj;
    		}
    		// The respuesta string is the only result exposed to the caller.
    		return _myConsultarPort_modificarEstadoDoc_ResponseStruct.getRespuesta();
    	}
    	catch (RemoteException e) {
    		throw e;
    	}
    	catch (JAXRPCException e) {
    		throw new RemoteException(e.getMessage(), e);
    	}
    	catch (Exception e) {
    		if (e instanceof RuntimeException) {
    			throw (RuntimeException) e;
    		}
    		else {
    			throw new RemoteException(e.getMessage(), e);
    		}
    	}
	}
	
    /**
     * Calls obtenerIdentificadores, sending an Identificadores object as identificadoresIn and
     * returning the reply's identificadoresOut object. Input and output are fields of different
     * structs, and this method writes nothing back into the argument.
     */
    @Override
    public Identificadores obtenerIdentificadores(Firmante firmante, Identificadores identificadoresIn) throws RemoteException {
    	try {
    		StreamingSenderState _state = _start(_handlerChain);
    		InternalSOAPMessage _request = _state.getRequest();
    		_request.setOperationCode(obtenerIdentificadores_OPCODE);
    		
    		ConsultarPort_obtenerIdentificadores_RequestStruct _myConsultarPort_obtenerIdentificadores_RequestStruct = new ConsultarPort_obtenerIdentificadores_RequestStruct();
    		_myConsultarPort_obtenerIdentificadores_RequestStruct.setFirmante(firmante);
    		// identificadoresIn is placed in the request struct as the object the caller passed.
    		_myConsultarPort_obtenerIdentificadores_RequestStruct.setIdentificadoresIn(identificadoresIn);
    		SOAPBlockInfo _bodyBlock = new SOAPBlockInfo(ns2_obtenerIdentificadores_obtenerIdentificadores_QNAME);
    		_bodyBlock.setValue(_myConsultarPort_obtenerIdentificadores_RequestStruct);
    		_bodyBlock.setSerializer(ns2_myConsultarPort_obtenerIdentificadores_RequestStruct_SOAPSerializer);
    		_request.setBody(_bodyBlock);
    		_state.getMessageContext().setProperty("http.soap.action", "capeconnect:servicios-firma:consultarPort#obtenerIdentificadores");
    		
    		_send((String) _getProperty(ENDPOINT_ADDRESS_PROPERTY), _state);
    		ConsultarPort_obtenerIdentificadores_ResponseStruct _myConsultarPort_obtenerIdentificadores_ResponseStruct = null;
    		Object _responseObj = _state.getResponse().getBody().getValue();
    		if (_responseObj instanceof SOAPDeserializationState) {
    			_myConsultarPort_obtenerIdentificadores_ResponseStruct = (ConsultarPort_obtenerIdentificadores_ResponseStruct) ((SOAPDeserializationState)_responseObj).getInstance();
    		}
    		else {
    			_myConsultarPort_obtenerIdentificadores_ResponseStruct = (ConsultarPort_obtenerIdentificadores_ResponseStruct) _responseObj;
    		}
    		// The returned Identificadores is the one built by the response serializer from the
    		// reply, not the argument passed in.
    		return _myConsultarPort_obtenerIdentificadores_ResponseStruct.getIdentificadoresOut();
    	}
    	catch (RemoteException e) {
    		throw e;
    	}
    	catch (JAXRPCException e) {
    		throw new RemoteException(e.getMessage(), e);
    	}
    	catch (Exception e) {
    		if (e instanceof RuntimeException) {
    			throw (RuntimeException) e;
    		}
    		else {
    			throw new RemoteException(e.getMessage(), e);
    		}
    	}
	}
	
    /**
     * Calls obtenerLocalizadorByUUID with firmante and a uuid and returns the localizador string.
     */
    @Override
    public String obtenerLocalizadorByUUID(Firmante firmante, String uuid) throws RemoteException {
    	try {
    		StreamingSenderState _state = _start(_handlerChain);
    		InternalSOAPMessage _request = _state.getRequest();
    		_request.setOperationCode(obtenerLocalizadorByUUID_OPCODE);
    		
    		ConsultarPort_obtenerLocalizadorByUUID_RequestStruct _myConsultarPort_obtenerLocalizadorByUUID_RequestStruct = new ConsultarPort_obtenerLocalizadorByUUID_RequestStruct();
    		_myConsultarPort_obtenerLocalizadorByUUID_RequestStruct.setFirmante(firmante);
    		_myConsultarPort_obtenerLocalizadorByUUID_RequestStruct.setUuid(uuid);
    		SOAPBlockInfo _bodyBlock = new SOAPBlockInfo(ns2_obtenerLocalizadorByUUID_obtenerLocalizadorByUUID_QNAME);
    		_bodyBlock.setValue(_myConsultarPort_obtenerLocalizadorByUUID_RequestStruct);
    		_bodyBlock.setSerializer(ns2_myConsultarPort_obtenerLocalizadorByUUID_RequestStruct_SOAPSerializer);
    		_request.setBody(_bodyBlock);
    		_state.getMessageContext().setProperty("http.soap.action", "capeconnect:servicios-firma:consultarPort#obtenerLocalizadorByUUID");
    		
    		_send((String) _getProperty(ENDPOINT_ADDRESS_PROPERTY), _state);
    		ConsultarPort_obtenerLocalizadorByUUID_ResponseStruct _myConsultarPort_obtenerLocalizadorByUUID_ResponseStruct = null;
    		Object _responseObj = _state.getResponse().getBody().getValue();
    		if (_responseObj instanceof SOAPDeserializationState) {
    			_myConsultarPort_obtenerLocalizadorByUUID_ResponseStruct = (ConsultarPort_obtenerLocalizadorByUUID_ResponseStruct) ((SOAPDeserializationState)_responseObj).getInstance();
    		}
    		else {
    			_myConsultarPort_obtenerLocalizadorByUUID_ResponseStruct = (ConsultarPort_obtenerLocalizadorByUUID_ResponseStruct) _responseObj;
    		}
    		// Reads the localizador field of the obtenerLocalizadorByUUID response struct.
    		return _myConsultarPort_obtenerLocalizadorByUUID_ResponseStruct.getLocalizador();
    	}
    	catch (RemoteException e) {
    		throw e;
    	}
    	catch (JAXRPCException e) {
    		throw new RemoteException(e.getMessage(), e);
    	}
    	catch (Exception e) {
    		if (e instanceof RuntimeException) {
    			throw (RuntimeException) e;
    		}
    		else {
    			throw new RemoteException(e.getMessage(), e);
    		}
    	}
	}
	
    /**
     * Calls consultarReduciendoXadesBes. It takes the same arguments and returns the same types as
     * consultarReduciendoXadesXL, but uses its own code, 21, its own QNames and its own
     * serializers.
     */
    @Override
    public DocumentoNew consultarReduciendoXadesBes(String documentoID, TresultadoHolder resultado, Firmante firmante, boolean repositorio) throws RemoteException {
    	if (resultado == null) {
    		throw new IllegalArgumentException("resultado cannot be null");
    	}
    	try {
    		StreamingSenderState _state = _start(_handlerChain);
    		InternalSOAPMessage _request = _state.getRequest();
    		// Code 21 selects _deserialize_consultarReduciendoXadesBes; keeping it apart from code
    		// 6 stops the two similar replies from being parsed with each other's serializer.
    		_request.setOperationCode(consultarReduciendoXadesBes_OPCODE);
    		
    		ConsultarPort_consultarReduciendoXadesBes_RequestStruct _myConsultarPort_consultarReduciendoXadesBes_RequestStruct = new ConsultarPort_consultarReduciendoXadesBes_RequestStruct();
    		_myConsultarPort_consultarReduciendoXadesBes_RequestStruct.setDocumentoID(documentoID);
    		_myConsultarPort_consultarReduciendoXadesBes_RequestStruct.setFirmante(firmante);
    		_myConsultarPort_consultarReduciendoXadesBes_RequestStruct.setRepositorio(repositorio);
    		SOAPBlockInfo _bodyBlock = new SOAPBlockInfo(ns2_consultarReduciendoXadesBes_consultarReduciendoXadesBes_QNAME);
    		_bodyBlock.setValue(_myConsultarPort_consultarReduciendoXadesBes_RequestStruct);
    		_bodyBlock.setSerializer(ns2_myConsultarPort_consultarReduciendoXadesBes_RequestStruct_SOAPSerializer);
    		_request.setBody(_bodyBlock);
    		_state.getMessageContext().setProperty("http.soap.action", "capeconnect:servicios-firma:consultarPort#consultarReduciendoXadesBes");
    		
    		_send((String) _getProperty(ENDPOINT_ADDRESS_PROPERTY), _state);
    		ConsultarPort_consultarReduciendoXadesBes_ResponseStruct _myConsultarPort_consultarReduciendoXadesBes_ResponseStruct = null;
    		Object _responseObj = _state.getResponse().getBody().getValue();
    		if (_responseObj instanceof SOAPDeserializationState) {
    			_myConsultarPort_consultarReduciendoXadesBes_ResponseStruct = (ConsultarPort_consultarReduciendoXadesBes_ResponseStruct) ((SOAPDeserializationState)_responseObj).getInstance();
    		}
    		else {
    			_myConsultarPort_consultarReduciendoXadesBes_ResponseStruct = (ConsultarPort_consultarReduciendoXadesBes_ResponseStruct) _responseObj;
    		}
    		// The holder value and the returned DocumentoNew both come from this one reply struct.
    		resultado.value = _myConsultarPort_consultarReduciendoXadesBes_ResponseStruct.getResultado();
    		return _myConsultarPort_consultarReduciendoXadesBes_ResponseStruct.getDocumento();
    	}
    	catch (RemoteException e) {
    		throw e;
    	}
    	catch (JAXRPCException e) {
    		throw new RemoteException(e.getMessage(), e);
    	}
    	catch (Exception e) {
    		if (e instanceof RuntimeException) {
    			throw (RuntimeException) e;
    		}
    		else {
    			throw new RemoteException(e.getMessage(), e);
    		}
    	}
	}
	
    /**
     * Calls obtenerPDFSincrono and returns the docPDF bytes. Its arguments match
     * obtenerPDFTransformado except that a boolean almacenarPDF stands in the place of the token
     * string.
     */
    @Override
    public byte[] obtenerPDFSincrono(Firmante firmante, String localizador, String uuid, String id, String tipoPDF, boolean almacenarPDF) throws RemoteException {
    	try {
    		StreamingSenderState _state = _start(_handlerChain);
    		InternalSOAPMessage _request = _state.getRequest();
    		_request.setOperationCode(obtenerPDFSincrono_OPCODE);
    		
    		ConsultarPort_obtenerPDFSincrono_RequestStruct _myConsultarPort_obtenerPDFSincrono_RequestStruct = new ConsultarPort_obtenerPDFSincrono_RequestStruct();
    		_myConsultarPort_obtenerPDFSincrono_RequestStruct.setFirmante(firmante);
    		_myConsultarPort_obtenerPDFSincrono_RequestStruct.setLocalizador(localizador);
    		_myConsultarPort_obtenerPDFSincrono_RequestStruct.setUuid(uuid);
    		_myConsultarPort_obtenerPDFSincrono_RequestStruct.setId(id);
    		_myConsultarPort_obtenerPDFSincrono_RequestStruct.setTipoPDF(tipoPDF);
    		// almacenarPDF is a primitive, so it is sent with a value on every call.
    		_myConsultarPort_obtenerPDFSincrono_RequestStruct.setAlmacenarPDF(almacenarPDF);
    		SOAPBlockInfo _bodyBlock = new SOAPBlockInfo(ns2_obtenerPDFSincrono_obtenerPDFSincrono_QNAME);
    		_bodyBlock.setValue(_myConsultarPort_obtenerPDFSincrono_RequestStruct);
    		_bodyBlock.setSerializer(ns2_myConsultarPort_obtenerPDFSincrono_RequestStruct_SOAPSerializer);
    		_request.setBody(_bodyBlock);
    		_state.getMessageContext().setProperty("http.soap.action", "capeconnect:servicios-firma:consultarPort#obtenerPDFSincrono");
    		
    		_send((String) _getProperty(ENDPOINT_ADDRESS_PROPERTY), _state);
    		ConsultarPort_obtenerPDFSincrono_ResponseStruct _myConsultarPort_obtenerPDFSincrono_ResponseStruct = null;
    		Object _responseObj = _state.getResponse().getBody().getValue();
    		if (_responseObj instanceof SOAPDeserializationState) {
    			_myConsultarPort_obtenerPDFSincrono_ResponseStruct = (ConsultarPort_obtenerPDFSincrono_ResponseStruct) ((SOAPDeserializationState)_responseObj).getInstance();
    		}
    		else {
    			_myConsultarPort_obtenerPDFSincrono_ResponseStruct = (ConsultarPort_obtenerPDFSincrono_ResponseStruct) _responseObj;
    		}
    		// Returns the byte array from the obtenerPDFSincrono response struct as the getter
    		// gives it.
    		return _myConsultarPort_obtenerPDFSincrono_ResponseStruct.getDocPDF();
    	}
    	catch (RemoteException e) {
    		throw e;
    	}
    	catch (JAXRPCException e) {
    		throw new RemoteException(e.getMessage(), e);
    	}
    	catch (Exception e) {
    		if (e instanceof RuntimeException) {
    			throw (RuntimeException) e;
    		}
    		else {
    			throw new RemoteException(e.getMessage(), e);
    		}
    	}
	}
	
    /**
     * Calls the ObtenerDocumentobyIDRepositorio operation with idDoc, semilla and repositorio and
     * returns a Documento. Here repositorio is a String request field, not the boolean flag the
     * other operations send under that name.
     */
    @Override
    public Documento obtenerDocumentobyIDRepositorio(String idDoc, String semilla, String repositorio) throws RemoteException {
    	try {
    		StreamingSenderState _state = _start(_handlerChain);
    		InternalSOAPMessage _request = _state.getRequest();
    		// The operation code, struct types and QNames of this operation are spelled with a
    		// capital O, while the Java method name starts in lower case; a rename must keep the
    		// constant, its case label and the field names in step.
    		_request.setOperationCode(ObtenerDocumentobyIDRepositorio_OPCODE);
    		
    		ConsultarPort_ObtenerDocumentobyIDRepositorio_RequestStruct _myConsultarPort_ObtenerDocumentobyIDRepositorio_RequestStruct = new ConsultarPort_ObtenerDocumentobyIDRepositorio_RequestStruct();
    		_myConsultarPort_ObtenerDocumentobyIDRepositorio_RequestStruct.setIdDoc(idDoc);
    		_myConsultarPort_ObtenerDocumentobyIDRepositorio_RequestStruct.setSemilla(semilla);
    		// The repositorio string goes into the request as given, with no check.
    		_myConsultarPort_ObtenerDocumentobyIDRepositorio_RequestStruct.setRepositorio(repositorio);
    		SOAPBlockInfo _bodyBlock = new SOAPBlockInfo(ns2_ObtenerDocumentobyIDRepositorio_ObtenerDocumentobyIDRepositorio_QNAME);
    		_bodyBlock.setValue(_myConsultarPort_ObtenerDocumentobyIDRepositorio_RequestStruct);
    		_bodyBlock.setSerializer(ns2_myConsultarPort_ObtenerDocumentobyIDRepositorio_RequestStruct_SOAPSerializer);
    		_request.setBody(_bodyBlock);
    		_state.getMessageContext().setProperty("http.soap.action", "capeconnect:servicios-firma:consultarPort#obtenerDocumentobyIDRepositorio");
    		
    		_send((String) _getProperty(ENDPOINT_ADDRESS_PROPERTY), _state);
    		ConsultarPort_ObtenerDocumentobyIDRepositorio_ResponseStruct _myConsultarPort_ObtenerDocumentobyIDRepositorio_ResponseStruct = null;
    		Object _responseObj = _state.getResponse().getBody().getValue();
    		if (_responseObj instanceof SOAPDeserializationState) {
    			_myConsultarPort_ObtenerDocumentobyIDRepositorio_ResponseStruct = (ConsultarPort_ObtenerDocumentobyIDRepositorio_ResponseStruct) ((SOAPDeserializationState)_responseObj).getInstance();
    		}
    		else {
    			_myConsultarPort_ObtenerDocumentobyIDRepositorio_ResponseStruct = (ConsultarPort_ObtenerDocumentobyIDRepositorio_ResponseStruct) _responseObj;
    		}
    		// Returns the Documento from the reply; there is no holder here, so no resultado
    		// reaches the caller from this operation.
    		return _myConsultarPort_ObtenerDocumentobyIDRepositorio_ResponseStruct.getDocumento();
    	}
    	catch (RemoteException e) {
    		throw e;
    	}
    	catch (JAXRPCException e) {
    		throw new RemoteException(e.getMessage(), e);
    	}
    	catch (Exception e) {
    		if (e instanceof RuntimeException) {
    			throw (RuntimeException) e;
    		}
    		else {
    			throw new RemoteException(e.getMessage(), e);
    		}
    	}
	}

    /**
     * Calls obtenerSIDocEni with an ideni string and returns sistemaInformacion. It is the last
     * operation and carries the highest code, 24.
     */
    @Override
    public String obtenerSIDocEni(String ideni) throws RemoteException {
    	try {
    		StreamingSenderState _state = _start(_handlerChain);
    		InternalSOAPMessage _request = _state.getRequest();
    		_request.setOperationCode(obtenerSIDocEni_OPCODE);
    		
    		ConsultarPort_obtenerSIDocEni_RequestStruct _myConsultarPort_obtenerSIDocEni_RequestStruct = new ConsultarPort_obtenerSIDocEni_RequestStruct();
    		// ideni is the only request field.
    		_myConsultarPort_obtenerSIDocEni_RequestStruct.setIdeni(ideni);
    		SOAPBlockInfo _bodyBlock = new SOAPBlockInfo(ns2_obtenerSIDocEni_obtenerSIDocEni_QNAME);
    		_bodyBlock.setValue(_myConsultarPort_obtenerSIDocEni_RequestStruct);
    		_bodyBlock.setSerializer(ns2_myConsultarPort_obtenerSIDocEni_RequestStruct_SOAPSerializer);
    		_request.setBody(_bodyBlock);
    		_state.getMessageContext().setProperty("http.soap.action", "capeconnect:servicios-firma:consultarPort#obtenerSIDocEni");
    		
    		_send((String) _getProperty(ENDPOINT_ADDRESS_PROPERTY), _state);
    		ConsultarPort_obtenerSIDocEni_ResponseStruct _myConsultarPort_obtenerSIDocEni_ResponseStruct = null;
    		Object _responseObj = _state.getResponse().getBody().getValue();
    		if (_responseObj instanceof SOAPDeserializationState) {
    			_myConsultarPort_obtenerSIDocEni_ResponseStruct = (ConsultarPort_obtenerSIDocEni_ResponseStruct) ((SOAPDeserializationState)_responseObj).getInstance();
    		}
    		else {
    			_myConsultarPort_obtenerSIDocEni_ResponseStruct = (ConsultarPort_obtenerSIDocEni_ResponseStruct) _responseObj;
    		}
    		// Reads sistemaInformacion from the obtenerSIDocEni response struct.
    		return _myConsultarPort_obtenerSIDocEni_ResponseStruct.getSistemaInformacion();
    	}
    	catch (RemoteException e) {
    		// A RemoteException raised while sending this request is rethrown unchanged, like in
    		// the other operations.
    		throw e;
    	}
    	catch (JAXRPCException e) {
    		throw new RemoteException(e.getMessage(), e);
    	}
    	catch (Exception e) {
    		// Same split as above: unchecked exceptions keep their type, checked ones are wrapped
    		// in RemoteException.
    		if (e instanceof RuntimeException) {
    			throw (RuntimeException) e;
    		}
    		else {
    			throw new RemoteException(e.getMessage(), e);
    		}
    	}
	}

    /**
     * Hook through which the base class hands over the first body element of a reply. It finds out
     * which operation is being answered from the code stored on the outgoing request and calls the
     * matching _deserialize_ method, which leaves the result in the response body. Adding an
     * operation needs a new code constant, a case here and a deserialize method; without the case
     * its replies end in the default branch.
     */
    @Override
    protected void _readFirstBodyElement(XMLReader bodyReader, SOAPDeserializationContext deserializationContext, StreamingSenderState state) throws Exception {
    	// The code is read from the request side of the same state object, which is why each
    	// operation method sets it before calling _send.
    	int opcode = state.getRequest().getOperationCode();
    	// Each case passes on the reader, context and state unchanged; the deserialize method
    	// alone decides how the element is read.
    	switch (opcode) {
    		case obtenerPDFTransformado_OPCODE:
    			_deserialize_obtenerPDFTransformado(bodyReader, deserializationContext, state);
    			break;
    		case falloAccesoVisor_OPCODE:
    			_deserialize_falloAccesoVisor(bodyReader, deserializationContext, state);
    			break;
    		case consultarEstructuraFirmasContenido_OPCODE:
    			_deserialize_consultarEstructuraFirmasContenido(bodyReader, deserializationContext, state);
    			break;
    		case testMap_OPCODE:
    			_deserialize_testMap(bodyReader, deserializationContext, state);
    			break;
    		case consultarAccesoVisorPDF_OPCODE:
    			_deserialize_consultarAccesoVisorPDF(bodyReader, deserializationContext, state);
    			break;
    		case consultarInfoConDatosAplicacion_OPCODE:
    			_deserialize_consultarInfoConDatosAplicacion(bodyReader, deserializationContext, state);
    			break;
    		case consultarReduciendoXadesXL_OPCODE:
    			_deserialize_consultarReduciendoXadesXL(bodyReader, deserializationContext, state);
    			break;
    		case obtenerUUIDByLocalizador_OPCODE:
    			_deserialize_obtenerUUIDByLocalizador(bodyReader, deserializationContext, state);
    			break;
    		case obtenerSI_OPCODE:
    			_deserialize_obtenerSI(bodyReader, deserializationContext, state);
    			break;
    		case existeDocumento_OPCODE:
    			_deserialize_existeDocumento(bodyReader, deserializationContext, state);
    			break;
    		case obtenerInfoConversion_OPCODE:
    			_deserialize_obtenerInfoConversion(bodyReader, deserializationContext, state);
    			break;
    		case consultarInfoExtra_OPCODE:
    			_deserialize_consultarInfoExtra(bodyReader, deserializationContext, state);
    			break;
    		case obtenerSIDoc_OPCODE:
    			_deserialize_obtenerSIDoc(bodyReader, deserializationContext, state);
    			break;
    		case consultar_OPCODE:
    			_deserialize_consultar(bodyReader, deserializationContext, state);
    			break;
    		case obtenerUUIDAplic_OPCODE:
    			_deserialize_obtenerUUIDAplic(bodyReader, deserializationContext, state);
    			break;
    		case obtenerNumeroFirmas_OPCODE:
    			_deserialize_obtenerNumeroFirmas(bodyReader, deserializationContext, state);
    			break;
    		// consultarInfoExtra2 has a case of its own, separate from consultarInfoExtra, because
    		// its reply needs a different response serializer.
    		case consultarInfoExtra2_OPCODE:
    			_deserialize_consultarInfoExtra2(bodyReader, deserializationContext, state);
    			break;
    		case obtenerLocalizador_OPCODE:
    			_deserialize_obtenerLocalizador(bodyReader, deserializationContext, state);
    			break;
    		case modificarEstadoDoc_OPCODE:
    			_deserialize_modificarEstadoDoc(bodyReader, deserializationContext, state);
    			break;
    		case obtenerIdentificadores_OPCODE:
    			_deserialize_obtenerIdentificadores(bodyReader, deserializationContext, state);
    			break;
    		case obtenerLocalizadorByUUID_OPCODE:
    			_deserialize_obtenerLocalizadorByUUID(bodyReader, deserializationContext, state);
    			break;
    		case consultarReduciendoXadesBes_OPCODE:
    			_deserialize_consultarReduciendoXadesBes(bodyReader, deserializationContext, state);
    			break;
    		case obtenerPDFSincrono_OPCODE:
    			_deserialize_obtenerPDFSincrono(bodyReader, deserializationContext, state);
    			break;
    		// The case label uses the capitalized constant name, matching the one set in
    		// obtenerDocumentobyIDRepositorio.
    		case ObtenerDocumentobyIDRepositorio_OPCODE:
    			_deserialize_ObtenerDocumentobyIDRepositorio(bodyReader, deserializationContext, state);
    			break;
    		case obtenerSIDocEni_OPCODE:
    			_deserialize_obtenerSIDocEni(bodyReader, deserializationContext, state);
    			break;
    		// A code with no case raises SenderException with the code as text, for example "25"
    		// for a value one past the last constant; that exception then reaches the operation
    		// method's catch blocks.
    		default:
    			throw new SenderException("sender.response.unrecognizedOperation", Integer.toString(opcode));
    	}
    }
    
    /**
     * Reads the obtenerPDFTransformado reply with its response serializer, expecting the
     * obtenerPDFTransformadoResponse element, and stores the result as the new response body
     * value. The stored value may be a SOAPDeserializationState rather than the finished struct,
     * which is why obtenerPDFTransformado checks for both.
     */
    private void _deserialize_obtenerPDFTransformado(XMLReader bodyReader, SOAPDeserializationContext deserializationContext, StreamingSenderState state) throws Exception {
    	// deserialize consumes the element from bodyReader, so it has to run before the block is
    	// built; the same response QName names both the element read and the new block.
    	Object myConsultarPort_obtenerPDFTransformado_ResponseStructObj = ns2_myConsultarPort_obtenerPDFTransformado_ResponseStruct_SOAPSerializer.deserialize(ns2_obtenerPDFTransformado_obtenerPDFTransformadoResponse_QNAME, bodyReader, deserializationContext);
    	SOAPBlockInfo bodyBlock = new SOAPBlockInfo(ns2_obtenerPDFTransformado_obtenerPDFTransformadoResponse_QNAME);
    	bodyBlock.setValue(myConsultarPort_obtenerPDFTransformado_ResponseStructObj);
    	// Replacing the response body is how the result reaches obtenerPDFTransformado, which
    	// reads getResponse().getBody().getValue() once _send returns.
    	state.getResponse().setBody(bodyBlock);
    }
    
    /**
     * Reads the falloAccesoVisorResponse element with its response serializer and puts the result
     * in the response body, from which falloAccesoVisor takes respuesta.
     */
    private void _deserialize_falloAccesoVisor(XMLReader bodyReader, SOAPDeserializationContext deserializationContext, StreamingSenderState state) throws Exception {
    	Object myConsultarPort_falloAccesoVisor_ResponseStructObj = ns2_myConsultarPort_falloAccesoVisor_ResponseStruct_SOAPSerializer.deserialize(ns2_falloAccesoVisor_falloAccesoVisorResponse_QNAME, bodyReader, deserializationContext);
    	SOAPBlockInfo bodyBlock = new SOAPBlockInfo(ns2_falloAccesoVisor_falloAccesoVisorResponse_QNAME);
    	bodyBlock.setValue(myConsultarPort_falloAccesoVisor_ResponseStructObj);
    	state.getResponse().setBody(bodyBlock);
    }
    
    /**
     * Reads the consultarEstructuraFirmasContenidoResponse element; the resulting struct provides
     * both the holder value and the returned document.
     */
    private void _deserialize_consultarEstructuraFirmasContenido(XMLReader bodyReader, SOAPDeserializationContext deserializationContext, StreamingSenderState state) throws Exception {
    	Object myConsultarPort_consultarEstructuraFirmasContenido_ResponseStructObj = ns2_myConsultarPort_consultarEstructuraFirmasContenido_ResponseStruct_SOAPSerializer.deserialize(ns2_consultarEstructuraFirmasContenido_consultarEstructuraFirmasContenidoResponse_QNAME, bodyReader, deserializationContext);
    	SOAPBlockInfo bodyBlock = new SOAPBlockInfo(ns2_consultarEstructuraFirmasContenido_consultarEstructuraFirmasContenidoResponse_QNAME);
    	bodyBlock.setValue(myConsultarPort_consultarEstructuraFirmasContenido_ResponseStructObj);
    	state.getResponse().setBody(bodyBlock);
    }
    
    /**
     * Reads the testMapResponse element and stores the struct that testMap takes resultadoTest
     * from.
     */
    private void _deserialize_testMap(XMLReader bodyReader, SOAPDeserializationContext deserializationContext, StreamingSenderState state) throws Exception {
    	Object myConsultarPort_testMap_ResponseStructObj = ns2_myConsultarPort_testMap_ResponseStruct_SOAPSerializer.deserialize(ns2_testMap_testMapResponse_QNAME, bodyReader, deserializationContext);
    	SOAPBlockInfo bodyBlock = new SOAPBlockInfo(ns2_testMap_testMapResponse_QNAME);
    	bodyBlock.setValue(myConsultarPort_testMap_ResponseStructObj);
    	state.getResponse().setBody(bodyBlock);
    }
    
    /**
     * Reads the consultarAccesoVisorPDFResponse element; the array returned by
     * consultarAccesoVisorPDF is built by this serializer.
     */
    private void _deserialize_consultarAccesoVisorPDF(XMLReader bodyReader, SOAPDeserializationContext deserializationContext, StreamingSenderState state) throws Exception {
    	Object myConsultarPort_consultarAccesoVisorPDF_ResponseStructObj = ns2_myConsultarPort_consultarAccesoVisorPDF_ResponseStruct_SOAPSerializer.deserialize(ns2_consultarAccesoVisorPDF_consultarAccesoVisorPDFResponse_QNAME, bodyReader, deserializationContext);
    	SOAPBlockInfo bodyBlock = new SOAPBlockInfo(ns2_consultarAccesoVisorPDF_consultarAccesoVisorPDFResponse_QNAME);
    	bodyBlock.setValue(myConsultarPort_consultarAccesoVisorPDF_ResponseStructObj);
    	state.getResponse().setBody(bodyBlock);
    }
    
    /**
     * Reads the consultarInfoConDatosAplicacionResponse element and stores the struct holding
     * resultado and the DocumentoDatosApp.
     */
    private void _deserialize_consultarInfoConDatosAplicacion(XMLReader bodyReader, SOAPDeserializationContext deserializationContext, StreamingSenderState state) throws Exception {
    	Object myConsultarPort_consultarInfoConDatosAplicacion_ResponseStructObj = ns2_myConsultarPort_consultarInfoConDatosAplicacion_ResponseStruct_SOAPSerializer.deserialize(ns2_consultarInfoConDatosAplicacion_consultarInfoConDatosAplicacionResponse_QNAME, bodyReader, deserializationContext);
    	SOAPBlockInfo bodyBlock = new SOAPBlockInfo(ns2_consultarInfoConDatosAplicacion_consultarInfoConDatosAplicacionResponse_QNAME);
    	bodyBlock.setValue(myConsultarPort_consultarInfoConDatosAplicacion_ResponseStructObj);
    	state.getResponse().setBody(bodyBlock);
    }
    
    /**
     * Reads the consultarReduciendoXadesXLResponse element and stores its struct as the response
     * body value.
     */
    private void _deserialize_consultarReduciendoXadesXL(XMLReader bodyReader, SOAPDeserializationContext deserializationContext, StreamingSenderState state) throws Exception {
    	Object myConsultarPort_consultarReduciendoXadesXL_ResponseStructObj = ns2_myConsultarPort_consultarReduciendoXadesXL_ResponseStruct_SOAPSerializer.deserialize(ns2_consultarReduciendoXadesXL_consultarReduciendoXadesXLResponse_QNAME, bodyReader, deserializationContext);
    	SOAPBlockInfo bodyBlock = new SOAPBlockInfo(ns2_consultarReduciendoXadesXL_consultarReduciendoXadesXLResponse_QNAME);
    	bodyBlock.setValue(myConsultarPort_consultarReduciendoXadesXL_ResponseStructObj);
    	state.getResponse().setBody(bodyBlock);
    }
    
    /**
     * Reads the obtenerUUIDByLocalizadorResponse element; obtenerUUIDByLocalizador returns its
     * uuid field.
     */
    private void _deserialize_obtenerUUIDByLocalizador(XMLReader bodyReader, SOAPDeserializationContext deserializationContext, StreamingSenderState state) throws Exception {
    	Object myConsultarPort_obtenerUUIDByLocalizador_ResponseStructObj = ns2_myConsultarPort_obtenerUUIDByLocalizador_ResponseStruct_SOAPSerializer.deserialize(ns2_obtenerUUIDByLocalizador_obtenerUUIDByLocalizadorResponse_QNAME, bodyReader, deserializationContext);
    	SOAPBlockInfo bodyBlock = new SOAPBlockInfo(ns2_obtenerUUIDByLocalizador_obtenerUUIDByLocalizadorResponse_QNAME);
    	bodyBlock.setValue(myConsultarPort_obtenerUUIDByLocalizador_ResponseStructObj);
    	state.getResponse().setBody(bodyBlock);
    }
    
    /**
     * Reads the obtenerSIResponse element and stores the struct carrying sistemaInformacion.
     */
    private void _deserialize_obtenerSI(XMLReader bodyReader, SOAPDeserializationContext deserializationContext, StreamingSenderState state) throws Exception {
    	Object myConsultarPort_obtenerSI_ResponseStructObj = ns2_myConsultarPort_obtenerSI_ResponseStruct_SOAPSerializer.deserialize(ns2_obtenerSI_obtenerSIResponse_QNAME, bodyReader, deserializationContext);
    	SOAPBlockInfo bodyBlock = new SOAPBlockInfo(ns2_obtenerSI_obtenerSIResponse_QNAME);
    	bodyBlock.setValue(myConsultarPort_obtenerSI_ResponseStructObj);
    	state.getResponse().setBody(bodyBlock);
    }
    
    /**
     * Reads the existeDocumentoResponse element; the stored struct supplies both resultado and the
     * boolean flag.
     */
    private void _deserialize_existeDocumento(XMLReader bodyReader, SOAPDeserializationContext deserializationContext, StreamingSenderState state) throws Exception {
    	Object myConsultarPort_existeDocumento_ResponseStructObj = ns2_myConsultarPort_existeDocumento_ResponseStruct_SOAPSerializer.deserialize(ns2_existeDocumento_existeDocumentoResponse_QNAME, bodyReader, deserializationContext);
    	SOAPBlockInfo bodyBlock = new SOAPBlockInfo(ns2_existeDocumento_existeDocumentoResponse_QNAME);
    	bodyBlock.setValue(myConsultarPort_existeDocumento_ResponseStructObj);
    	state.getResponse().setBody(bodyBlock);
    }
    
    /**
     * Reads the obtenerInfoConversionResponse element; the InfoDocConversion array is built here.
     */
    private void _deserialize_obtenerInfoConversion(XMLReader bodyReader, SOAPDeserializationContext deserializationContext, StreamingSenderState state) throws Exception {
    	Object myConsultarPort_obtenerInfoConversion_ResponseStructObj = ns2_myConsultarPort_obtenerInfoConversion_ResponseStruct_SOAPSerializer.deserialize(ns2_obtenerInfoConversion_obtenerInfoConversionResponse_QNAME, bodyReader, deserializationContext);
    	SOAPBlockInfo bodyBlock = new SOAPBlockInfo(ns2_obtenerInfoConversion_obtenerInfoConversionResponse_QNAME);
    	bodyBlock.setValue(myConsultarPort_obtenerInfoConversion_ResponseStructObj);
    	state.getResponse().setBody(bodyBlock);
    }
    
    /**
     * Reads the consultarInfoExtraResponse element and stores the struct holding resultado and a
     * DocumentoNew.
     */
    private void _deserialize_consultarInfoExtra(XMLReader bodyReader, SOAPDeserializationContext deserializationContext, StreamingSenderState state) throws Exception {
    	Object myConsultarPort_consultarInfoExtra_ResponseStructObj = ns2_myConsultarPort_consultarInfoExtra_ResponseStruct_SOAPSerializer.deserialize(ns2_consultarInfoExtra_consultarInfoExtraResponse_QNAME, bodyReader, deserializationContext);
    	SOAPBlockInfo bodyBlock = new SOAPBlockInfo(ns2_consultarInfoExtra_consultarInfoExtraResponse_QNAME);
    	bodyBlock.setValue(myConsultarPort_consultarInfoExtra_ResponseStructObj);
    	state.getResponse().setBody(bodyBlock);
    }
    
    /**
     * Reads the obtenerSIDocResponse element and stores its struct for obtenerSIDoc.
     */
    private void _deserialize_obtenerSIDoc(XMLReader bodyReader, SOAPDeserializationContext deserializationContext, StreamingSenderState state) throws Exception {
    	Object myConsultarPort_obtenerSIDoc_ResponseStructObj = ns2_myConsultarPort_obtenerSIDoc_ResponseStruct_SOAPSerializer.deserialize(ns2_obtenerSIDoc_obtenerSIDocResponse_QNAME, bodyReader, deserializationContext);
    	SOAPBlockInfo bodyBlock = new SOAPBlockInfo(ns2_obtenerSIDoc_obtenerSIDocResponse_QNAME);
    	bodyBlock.setValue(myConsultarPort_obtenerSIDoc_ResponseStructObj);
    	state.getResponse().setBody(bodyBlock);
    }
    
    /**
     * Reads the consultarResponse element; consultar takes resultado and the Documento from the
     * stored struct.
     */
    private void _deserialize_consultar(XMLReader bodyReader, SOAPDeserializationContext deserializationContext, StreamingSenderState state) throws Exception {
    	Object myConsultarPort_consultar_ResponseStructObj = ns2_myConsultarPort_consultar_ResponseStruct_SOAPSerializer.deserialize(ns2_consultar_consultarResponse_QNAME, bodyReader, deserializationContext);
    	SOAPBlockInfo bodyBlock = new SOAPBlockInfo(ns2_consultar_consultarResponse_QNAME);
    	bodyBlock.setValue(myConsultarPort_consultar_ResponseStructObj);
    	state.getResponse().setBody(bodyBlock);
    }
    
    /**
     * Reads the obtenerUUIDAplicResponse element and stores the struct carrying uuidAplic.
     */
    private void _deserialize_obtenerUUIDAplic(XMLReader bodyReader, SOAPDeserializationContext deserializationContext, StreamingSenderState state) throws Exception {
    	Object myConsultarPort_obtenerUUIDAplic_ResponseStructObj = ns2_myConsultarPort_obtenerUUIDAplic_ResponseStruct_SOAPSerializer.deserialize(ns2_obtenerUUIDAplic_obtenerUUIDAplicResponse_QNAME, bodyReader, deserializationContext);
    	SOAPBlockInfo bodyBlock = new SOAPBlockInfo(ns2_obtenerUUIDAplic_obtenerUUIDAplicResponse_QNAME);
    	bodyBlock.setValue(myConsultarPort_obtenerUUIDAplic_ResponseStructObj);
    	state.getResponse().setBody(bodyBlock);
    }
    
    /**
     * Reads the obtenerNumeroFirmasResponse element and stores the struct whose numeroFirmas
     * becomes the int result.
     */
    private void _deserialize_obtenerNumeroFirmas(XMLReader bodyReader, SOAPDeserializationContext deserializationContext, StreamingSenderState state) throws Exception {
    	Object myConsultarPort_obtenerNumeroFirmas_ResponseStructObj = ns2_myConsultarPort_obtenerNumeroFirmas_ResponseStruct_SOAPSerializer.deserialize(ns2_obtenerNumeroFirmas_obtenerNumeroFirmasResponse_QNAME, bodyReader, deserializationContext);
    	SOAPBlockInfo bodyBlock = new SOAPBlockInfo(ns2_obtenerNumeroFirmas_obtenerNumeroFirmasResponse_QNAME);
    	bodyBlock.setValue(myConsultarPort_obtenerNumeroFirmas_ResponseStructObj);
    	state.getResponse().setBody(bodyBlock);
    }
    
    /**
     * Reads the consultarInfoExtra2Response element with its own serializer, so the stored struct
     * carries a DocumentoNew2.
     */
    private void _deserialize_consultarInfoExtra2(XMLReader bodyReader, SOAPDeserializationContext deserializationContext, StreamingSenderState state) throws Exception {
    	Object myConsultarPort_consultarInfoExtra2_ResponseStructObj = ns2_myConsultarPort_consultarInfoExtra2_ResponseStruct_SOAPSerializer.deserialize(ns2_consultarInfoExtra2_consultarInfoExtra2Response_QNAME, bodyReader, deserializationContext);
    	SOAPBlockInfo bodyBlock = new SOAPBlockInfo(ns2_consultarInfoExtra2_consultarInfoExtra2Response_QNAME);
    	bodyBlock.setValue(myConsultarPort_consultarInfoExtra2_ResponseStructObj);
    	state.getResponse().setBody(bodyBlock);
    }
    
    /**
     * Reads the obtenerLocalizadorResponse element and stores its struct for obtenerLocalizador.
     */
    private void _deserialize_obtenerLocalizador(XMLReader bodyReader, SOAPDeserializationContext deserializationContext, StreamingSenderState state) throws Exception {
    	Object myConsultarPort_obtenerLocalizador_ResponseStructObj = ns2_myConsultarPort_obtenerLocalizador_ResponseStruct_SOAPSerializer.deserialize(ns2_obtenerLocalizador_obtenerLocalizadorResponse_QNAME, bodyReader, deserializationContext);
    	SOAPBlockInfo bodyBlock = new SOAPBlockInfo(ns2_obtenerLocalizador_obtenerLocalizadorResponse_QNAME);
    	bodyBlock.setValue(myConsultarPort_obtenerLocalizador_ResponseStructObj);
    	state.getResponse().setBody(bodyBlock);
    }
    
    /**
     * Reads the modificarEstadoDocResponse element and stores the struct holding respuesta.
     */
    private void _deserialize_modificarEstadoDoc(XMLReader bodyReader, SOAPDeserializationContext deserializationContext, StreamingSenderState state) throws Exception {
    	Object myConsultarPort_modificarEstadoDoc_ResponseStructObj = ns2_myConsultarPort_modificarEstadoDoc_ResponseStruct_SOAPSerializer.deserialize(ns2_modificarEstadoDoc_modificarEstadoDocResponse_QNAME, bodyReader, deserializationContext);
    	SOAPBlockInfo bodyBlock = new SOAPBlockInfo(ns2_modificarEstadoDoc_modificarEstadoDocResponse_QNAME);
    	bodyBlock.setValue(myConsultarPort_modificarEstadoDoc_ResponseStructObj);
    	state.getResponse().setBody(bodyBlock);
    }
    
    /**
     * Reads the obtenerIdentificadoresResponse element; the identificadoresOut object returned to
     * the caller is built here.
     */
    private void _deserialize_obtenerIdentificadores(XMLReader bodyReader, SOAPDeserializationContext deserializationContext, StreamingSenderState state) throws Exception {
    	Object myConsultarPort_obtenerIdentificadores_ResponseStructObj = ns2_myConsultarPort_obtenerIdentificadores_ResponseStruct_SOAPSerializer.deserialize(ns2_obtenerIdentificadores_obtenerIdentificadoresResponse_QNAME, bodyReader, deserializationContext);
    	SOAPBlockInfo bodyBlock = new SOAPBlockInfo(ns2_obtenerIdentificadores_obtenerIdentificadoresResponse_QNAME);
    	bodyBlock.setValue(myConsultarPort_obtenerIdentificadores_ResponseStructObj);
    	state.getResponse().setBody(bodyBlock);
    }
    
    /**
     * Reads the obtenerLocalizadorByUUIDResponse element and stores its struct.
     */
    private void _deserialize_obtenerLocalizadorByUUID(XMLReader bodyReader, SOAPDeserializationContext deserializationContext, StreamingSenderState state) throws Exception {
    	Object myConsultarPort_obtenerLocalizadorByUUID_ResponseStructObj = ns2_myConsultarPort_obtenerLocalizadorByUUID_ResponseStruct_SOAPSerializer.deserialize(ns2_obtenerLocalizadorByUUID_obtenerLocalizadorByUUIDResponse_QNAME, bodyReader, deserializationContext);
    	SOAPBlockInfo bodyBlock = new SOAPBlockInfo(ns2_obtenerLocalizadorByUUID_obtenerLocalizadorByUUIDResponse_QNAME);
    	bodyBlock.setValue(myConsultarPort_obtenerLocalizadorByUUID_ResponseStructObj);
    	state.getResponse().setBody(bodyBlock);
    }
    
    /**
     * Reads the consultarReduciendoXadesBesResponse element with the Bes serializer, kept apart
     * from the XL one.
     */
    private void _deserialize_consultarReduciendoXadesBes(XMLReader bodyReader, SOAPDeserializationContext deserializationContext, StreamingSenderState state) throws Exception {
    	Object myConsultarPort_consultarReduciendoXadesBes_ResponseStructObj = ns2_myConsultarPort_consultarReduciendoXadesBes_ResponseStruct_SOAPSerializer.deserialize(ns2_consultarReduciendoXadesBes_consultarReduciendoXadesBesResponse_QNAME, bodyReader, deserializationContext);
    	SOAPBlockInfo bodyBlock = new SOAPBlockInfo(ns2_consultarReduciendoXadesBes_consultarReduciendoXadesBesResponse_QNAME);
    	bodyBlock.setValue(myConsultarPort_consultarReduciendoXadesBes_ResponseStructObj);
    	state.getResponse().setBody(bodyBlock);
    }
    
    /**
     * Reads the obtenerPDFSincronoResponse element; the docPDF bytes come from the struct stored
     * here.
     */
    private void _deserialize_obtenerPDFSincrono(XMLReader bodyReader, SOAPDeserializationContext deserializationContext, StreamingSenderState state) throws Exception {
    	Object myConsultarPort_obtenerPDFSincrono_ResponseStructObj = ns2_myConsultarPort_obtenerPDFSincrono_ResponseStruct_SOAPSerializer.deserialize(ns2_obtenerPDFSincrono_obtenerPDFSincronoResponse_QNAME, bodyReader, deserializationContext);
    	SOAPBlockInfo bodyBlock = new SOAPBlockInfo(ns2_obtenerPDFSincrono_obtenerPDFSincronoResponse_QNAME);
    	bodyBlock.setValue(myConsultarPort_obtenerPDFSincrono_ResponseStructObj);
    	state.getResponse().setBody(bodyBlock);
    }
    
    /**
     * Reads the ObtenerDocumentobyIDRepositorioResponse element, spelled with a capital O like the
     * request.
     */
    private void _deserialize_ObtenerDocumentobyIDRepositorio(XMLReader bodyReader, SOAPDeserializationContext deserializationContext, StreamingSenderState state) throws Exception {
    	Object myConsultarPort_ObtenerDocumentobyIDRepositorio_ResponseStructObj = ns2_myConsultarPort_ObtenerDocumentobyIDRepositorio_ResponseStruct_SOAPSerializer.deserialize(ns2_ObtenerDocumentobyIDRepositorio_ObtenerDocumentobyIDRepositorioResponse_QNAME, bodyReader, deserializationContext);
    	SOAPBlockInfo bodyBlock = new SOAPBlockInfo(ns2_ObtenerDocumentobyIDRepositorio_ObtenerDocumentobyIDRepositorioResponse_QNAME);
    	bodyBlock.setValue(myConsultarPort_ObtenerDocumentobyIDRepositorio_ResponseStructObj);
    	state.getResponse().setBody(bodyBlock);
    }
    
    /**
     * Reads the obtenerSIDocEniResponse element and stores the struct carrying sistemaInformacion.
     */
    private void _deserialize_obtenerSIDocEni(XMLReader bodyReader, SOAPDeserializationContext deserializationContext, StreamingSenderState state) throws Exception {
    	Object myConsultarPort_obtenerSIDocEni_ResponseStructObj = ns2_myConsultarPort_obtenerSIDocEni_ResponseStruct_SOAPSerializer.deserialize(ns2_obtenerSIDocEni_obtenerSIDocEniResponse_QNAME, bodyReader, deserializationContext);
    	SOAPBlockInfo bodyBlock = new SOAPBlockInfo(ns2_obtenerSIDocEni_obtenerSIDocEniResponse_QNAME);
    	bodyBlock.setValue(myConsultarPort_obtenerSIDocEni_ResponseStructObj);
    	state.getResponse().setBody(bodyBlock);
    }
    
    /**
     * {@inheritDoc}
     */
    @Override
    public String _getDefaultEnvelopeEncodingStyle() {
    	// Declares SOAP 1.1 section 5 encoding for the envelope, the same encoding style string
    	// under which _initialize looks up every serializer.
    	return "http://schemas.xmlsoap.org/soap/encoding/";
    }
    
    @Override
    public String _getImplicitEnvelopeEncodingStyle() {
    	return "";
    }
    
    /**
     * Reports the same fixed SOAP encoding style as _getDefaultEnvelopeEncodingStyle.
     */
    public String _getEncodingStyle() {
    	return "http://schemas.xmlsoap.org/soap/encoding/";
    }
    
    public void _setEncodingStyle(String encodingStyle) {
    	// The encoding style cannot be changed: any call throws UnsupportedOperationException, and
    	// the stub keeps using the serializers fetched for SOAP encoding.
    	throw new UnsupportedOperationException("cannot set encoding style");
    }
    
    /**
     * {@inheritDoc}
     */
    @Override
    protected String[] _getNamespaceDeclarations() {
    	// Returns the shared static array itself, holding the two prefix and namespace pairs
    	// defined at the end of the class.
    	return myNamespace_declarations;
    }
    
    /**
     * {@inheritDoc}
     */
    @Override
    public QName[] _getUnderstoodHeaders() {
    	// Returns the empty understoodHeaderNames array, so the stub lists no header QNames as
    	// understood.
    	return understoodHeaderNames;
    }
    
    /**
     * {@inheritDoc}
     */
    @Override
    public void _initialize(InternalTypeMappingRegistry registry) throws Exception {
    	// The base class initialization runs first. After it, each serializer field is fetched by
    	// encoding style, struct class and schema type QName; a result that is not a
    	// CombinedSerializer fails the cast, and since _initialize declares Exception that failure
    	// reaches its caller directly.
    	super._initialize(registry);
    	// The order of these lookups is free: each assigns its own field and none reads another.
    	ns2_myConsultarPort_obtenerLocalizadorByUUID_ResponseStruct_SOAPSerializer = (CombinedSerializer) registry.getSerializer("http://schemas.xmlsoap.org/soap/encoding/", ConsultarPort_obtenerLocalizadorByUUID_ResponseStruct.class, ns2_obtenerLocalizadorByUUIDResponse_TYPE_QNAME);
    	ns2_myConsultarPort_consultarEstructuraFirmasContenido_ResponseStruct_SOAPSerializer = (CombinedSerializer) registry.getSerializer("http://schemas.xmlsoap.org/soap/encoding/", ConsultarPort_consultarEstructuraFirmasContenido_ResponseStruct.class, ns2_consultarEstructuraFirmasContenidoResponse_TYPE_QNAME);
    	ns2_myConsultarPort_consultarAccesoVisorPDF_RequestStruct_SOAPSerializer = (CombinedSerializer) registry.getSerializer("http://schemas.xmlsoap.org/soap/encoding/", ConsultarPort_consultarAccesoVisorPDF_RequestStruct.class, ns2_consultarAccesoVisorPDF_TYPE_QNAME);
    	ns2_myConsultarPort_consultarInfoConDatosAplicacion_RequestStruct_SOAPSerializer = (CombinedSerializer) registry.getSerializer("http://schemas.xmlsoap.org/soap/encoding/", ConsultarPort_consultarInfoConDatosAplicacion_RequestStruct.class, ns2_consultarInfoConDatosAplicacion_TYPE_QNAME);
    	ns2_myConsultarPort_modificarEstadoDoc_RequestStruct_SOAPSerializer = (CombinedSerializer) registry.getSerializer("http://schemas.xmlsoap.org/soap/encoding/", ConsultarPort_modificarEstadoDoc_RequestStruct.class, ns2_modificarEstadoDoc_TYPE_QNAME);
    	ns2_myConsultarPort_obtenerInfoConversion_RequestStruct_SOAPSerializer = (CombinedSerializer) registry.getSerializer("http://schemas.xmlsoap.org/soap/encoding/", ConsultarPort_obtenerInfoConversion_RequestStruct.class, ns2_obtenerInfoConversion_TYPE_QNAME);
    	ns2_myConsultarPort_ObtenerDocumentobyIDRepositorio_ResponseStruct_SOAPSerializer = (CombinedSerializer) registry.getSerializer("http://schemas.xmlsoap.org/soap/encoding/", ConsultarPort_ObtenerDocumentobyIDRepositorio_ResponseStruct.class, ns2_ObtenerDocumentobyIDRepositorioResponse_TYPE_QNAME);
    	ns2_myConsultarPort_obtenerIdentificadores_ResponseStruct_SOAPSerializer = (CombinedSerializer) registry.getSerializer("http://schemas.xmlsoap.org/soap/encoding/", ConsultarPort_obtenerIdentificadores_ResponseStruct.class, ns2_obtenerIdentificadoresResponse_TYPE_QNAME);
    	ns2_myConsultarPort_obtenerSIDocEni_ResponseStruct_SOAPSerializer = (CombinedSerializer) registry.getSerializer("http://schemas.xmlsoap.org/soap/encoding/", ConsultarPort_obtenerSIDocEni_ResponseStruct.class, ns2_obtenerSIDocEniResponse_TYPE_QNAME);
    	ns2_myConsultarPort_obtenerNumeroFirmas_ResponseStruct_SOAPSerializer = (CombinedSerializer) registry.getSerializer("http://schemas.xmlsoap.org/soap/encoding/", ConsultarPort_obtenerNumeroFirmas_ResponseStruct.class, ns2_obtenerNumeroFirmasResponse_TYPE_QNAME);
    	ns2_myConsultarPort_obtenerLocalizador_ResponseStruct_SOAPSerializer = (CombinedSerializer) registry.getSerializer("http://schemas.xmlsoap.org/soap/encoding/", ConsultarPort_obtenerLocalizador_ResponseStruct.class, ns2_obtenerLocalizadorResponse_TYPE_QNAME);
    	// Request serializers pair a request struct class with the operation's request type QName,
    	// and response serializers pair a response struct class with its Response type QName; each
    	// field has to receive the serializer for its own class and type.
    	ns2_myConsultarPort_existeDocumento_RequestStruct_SOAPSerializer = (CombinedSerializer) registry.getSerializer("http://schemas.xmlsoap.org/soap/encoding/", ConsultarPort_existeDocumento_RequestStruct.class, ns2_existeDocumento_TYPE_QNAME);
    	ns2_myConsultarPort_obtenerPDFTransformado_RequestStruct_SOAPSerializer = (CombinedSerializer) registry.getSerializer("http://schemas.xmlsoap.org/soap/encoding/", ConsultarPort_obtenerPDFTransformado_RequestStruct.class, ns2_obtenerPDFTransformado_TYPE_QNAME);
    	ns2_myConsultarPort_obtenerSI_ResponseStruct_SOAPSerializer = (CombinedSerializer) registry.getSerializer("http://schemas.xmlsoap.org/soap/encoding/", ConsultarPort_obtenerSI_ResponseStruct.class, ns2_obtenerSIResponse_TYPE_QNAME);
    	ns2_myConsultarPort_falloAccesoVisor_RequestStruct_SOAPSerializer = (CombinedSerializer) registry.getSerializer("http://schemas.xmlsoap.org/soap/encoding/", ConsultarPort_falloAccesoVisor_RequestStruct.class, ns2_falloAccesoVisor_TYPE_QNAME);
    	ns2_myConsultarPort_consultarEstructuraFirmasContenido_RequestStruct_SOAPSerializer = (CombinedSerializer) registry.getSerializer("http://schemas.xmlsoap.org/soap/encoding/", ConsultarPort_consultarEstructuraFirmasContenido_RequestStruct.class, ns2_consultarEstructuraFirmasContenido_TYPE_QNAME);
    	ns2_myConsultarPort_consultarInfoExtra2_ResponseStruct_SOAPSerializer = (CombinedSerializer) registry.getSerializer("http://schemas.xmlsoap.org/soap/encoding/", ConsultarPort_consultarInfoExtra2_ResponseStruct.class, ns2_consultarInfoExtra2Response_TYPE_QNAME);
    	ns2_myConsultarPort_obtenerPDFSincrono_RequestStruct_SOAPSerializer = (CombinedSerializer) registry.getSerializer("http://schemas.xmlsoap.org/soap/encoding/", ConsultarPort_obtenerPDFSincrono_RequestStruct.class, ns2_obtenerPDFSincrono_TYPE_QNAME);
    	ns2_myConsultarPort_obtenerUUIDAplic_RequestStruct_SOAPSerializer = (CombinedSerializer) registry.getSerializer("http://schemas.xmlsoap.org/soap/encoding/", ConsultarPort_obtenerUUIDAplic_RequestStruct.class, ns2_obtenerUUIDAplic_TYPE_QNAME);
    	ns2_myConsultarPort_obtenerNumeroFirmas_RequestStruct_SOAPSerializer = (CombinedSerializer) registry.getSerializer("http://schemas.xmlsoap.org/soap/encoding/", ConsultarPort_obtenerNumeroFirmas_RequestStruct.class, ns2_obtenerNumeroFirmas_TYPE_QNAME);
    	ns2_myConsultarPort_obtenerSIDoc_RequestStruct_SOAPSerializer = (CombinedSerializer) registry.getSerializer("http://schemas.xmlsoap.org/soap/encoding/", ConsultarPort_obtenerSIDoc_RequestStruct.class, ns2_obtenerSIDoc_TYPE_QNAME);
    	ns2_myConsultarPort_obtenerSIDocEni_RequestStruct_SOAPSerializer = (CombinedSerializer) registry.getSerializer("http://schemas.xmlsoap.org/soap/encoding/", ConsultarPort_obtenerSIDocEni_RequestStruct.class, ns2_obtenerSIDocEni_TYPE_QNAME);
    	ns2_myConsultarPort_consultarReduciendoXadesXL_RequestStruct_SOAPSerializer = (CombinedSerializer) registry.getSerializer("http://schemas.xmlsoap.org/soap/encoding/", ConsultarPort_consultarReduciendoXadesXL_RequestStruct.class, ns2_consultarReduciendoXadesXL_TYPE_QNAME);
    	ns2_myConsultarPort_consultarInfoExtra2_RequestStruct_SOAPSerializer = (CombinedSerializer) registry.getSerializer("http://schemas.xmlsoap.org/soap/encoding/", ConsultarPort_consultarInfoExtra2_RequestStruct.class, ns2_consultarInfoExtra2_TYPE_QNAME);
    	ns2_myConsultarPort_obtenerUUIDByLocalizador_RequestStruct_SOAPSerializer = (CombinedSerializer) registry.getSerializer("http://schemas.xmlsoap.org/soap/encoding/", ConsultarPort_obtenerUUIDByLocalizador_RequestStruct.class, ns2_obtenerUUIDByLocalizador_TYPE_QNAME);
    	ns2_myConsultarPort_obtenerSIDoc_ResponseStruct_SOAPSerializer = (CombinedSerializer) registry.getSerializer("http://schemas.xmlsoap.org/soap/encoding/", ConsultarPort_obtenerSIDoc_ResponseStruct.class, ns2_obtenerSIDocResponse_TYPE_QNAME);
    	ns2_myConsultarPort_consultarInfoConDatosAplicacion_ResponseStruct_SOAPSerializer = (CombinedSerializer) registry.getSerializer("http://schemas.xmlsoap.org/soap/encoding/", ConsultarPort_consultarInfoConDatosAplicacion_ResponseStruct.class, ns2_consultarInfoConDatosAplicacionResponse_TYPE_QNAME);
    	ns2_myConsultarPort_obtenerSI_RequestStruct_SOAPSerializer = (CombinedSerializer) registry.getSerializer("http://schemas.xmlsoap.org/soap/encoding/", ConsultarPort_obtenerSI_RequestStruct.class, ns2_obtenerSI_TYPE_QNAME);
    	ns2_myConsultarPort_existeDocumento_ResponseStruct_SOAPSerializer = (CombinedSerializer) registry.getSerializer("http://schemas.xmlsoap.org/soap/encoding/", ConsultarPort_existeDocumento_ResponseStruct.class, ns2_existeDocumentoResponse_TYPE_QNAME);
    	ns2_myConsultarPort_consultarReduciendoXadesBes_RequestStruct_SOAPSerializer = (CombinedSerializer) registry.getSerializer("http://schemas.xmlsoap.org/soap/encoding/", ConsultarPort_consultarReduciendoXadesBes_RequestStruct.class, ns2_consultarReduciendoXadesBes_TYPE_QNAME);
    	ns2_myConsultarPort_falloAccesoVisor_ResponseStruct_SOAPSerializer = (CombinedSerializer) registry.getSerializer("http://schemas.xmlsoap.org/soap/encoding/", ConsultarPort_falloAccesoVisor_ResponseStruct.class, ns2_falloAccesoVisorResponse_TYPE_QNAME);
    	ns2_myConsultarPort_consultarAccesoVisorPDF_ResponseStruct_SOAPSerializer = (CombinedSerializer) registry.getSerializer("http://schemas.xmlsoap.org/soap/encoding/", ConsultarPort_consultarAccesoVisorPDF_ResponseStruct.class, ns2_consultarAccesoVisorPDFResponse_TYPE_QNAME);
    	ns2_myConsultarPort_obtenerInfoConversion_ResponseStruct_SOAPSerializer = (CombinedSerializer) registry.getSerializer("http://schemas.xmlsoap.org/soap/encoding/", ConsultarPort_obtenerInfoConversion_ResponseStruct.class, ns2_obtenerInfoConversionResponse_TYPE_QNAME);
    	ns2_myConsultarPort_testMap_ResponseStruct_SOAPSerializer = (CombinedSerializer) registry.getSerializer("http://schemas.xmlsoap.org/soap/encoding/", ConsultarPort_testMap_ResponseStruct.class, ns2_testMapResponse_TYPE_QNAME);
    	ns2_myConsultarPort_modificarEstadoDoc_ResponseStruct_SOAPSerializer = (CombinedSerializer) registry.getSerializer("http://schemas.xmlsoap.org/soap/encoding/", ConsultarPort_modificarEstadoDoc_ResponseStruct.class, ns2_modificarEstadoDocResponse_TYPE_QNAME);
    	ns2_myConsultarPort_obtenerLocalizadorByUUID_RequestStruct_SOAPSerializer = (CombinedSerializer) registry.getSerializer("http://schemas.xmlsoap.org/soap/encoding/", ConsultarPort_obtenerLocalizadorByUUID_RequestStruct.class, ns2_obtenerLocalizadorByUUID_TYPE_QNAME);
    	ns2_myConsultarPort_obtenerIdentificadores_RequestStruct_SOAPSerializer = (CombinedSerializer) registry.getSerializer("http://schemas.xmlsoap.org/soap/encoding/", ConsultarPort_obtenerIdentificadores_RequestStruct.class, ns2_obtenerIdentificadores_TYPE_QNAME);
    	ns2_myConsultarPort_ObtenerDocumentobyIDRepositorio_RequestStruct_SOAPSerializer = (CombinedSerializer) registry.getSerializer("http://schemas.xmlsoap.org/soap/encoding/", ConsultarPort_ObtenerDocumentobyIDRepositorio_RequestStruct.class, ns2_ObtenerDocumentobyIDRepositorio_TYPE_QNAME);
    	ns2_myConsultarPort_consultarInfoExtra_RequestStruct_SOAPSerializer = (CombinedSerializer) registry.getSerializer("http://schemas.xmlsoap.org/soap/encoding/", ConsultarPort_consultarInfoExtra_RequestStruct.class, ns2_consultarInfoExtra_TYPE_QNAME);
    	ns2_myConsultarPort_obtenerPDFSincrono_ResponseStruct_SOAPSerializer = (CombinedSerializer) registry.getSerializer("http://schemas.xmlsoap.org/soap/encoding/", ConsultarPort_obtenerPDFSincrono_ResponseStruct.class, ns2_obtenerPDFSincronoResponse_TYPE_QNAME);
    	ns2_myConsultarPort_obtenerUUIDByLocalizador_ResponseStruct_SOAPSerializer = (CombinedSerializer) registry.getSerializer("http://schemas.xmlsoap.org/soap/encoding/", ConsultarPort_obtenerUUIDByLocalizador_ResponseStruct.class, ns2_obtenerUUIDByLocalizadorResponse_TYPE_QNAME);
    	ns2_myConsultarPort_consultarInfoExtra_ResponseStruct_SOAPSerializer = (CombinedSerializer) registry.getSerializer("http://schemas.xmlsoap.org/soap/encoding/", ConsultarPort_consultarInfoExtra_ResponseStruct.class, ns2_consultarInfoExtraResponse_TYPE_QNAME);
    	ns2_myConsultarPort_obtenerLocalizador_RequestStruct_SOAPSerializer = (CombinedSerializer) registry.getSerializer("http://schemas.xmlsoap.org/soap/encoding/", ConsultarPort_obtenerLocalizador_RequestStruct.class, ns2_obtenerLocalizador_TYPE_QNAME);
    	ns2_myConsultarPort_obtenerUUIDAplic_ResponseStruct_SOAPSerializer = (CombinedSerializer) registry.getSerializer("http://schemas.xmlsoap.org/soap/encoding/", ConsultarPort_obtenerUUIDAplic_ResponseStruct.class, ns2_obtenerUUIDAplicResponse_TYPE_QNAME);
    	ns2_myConsultarPort_testMap_RequestStruct_SOAPSerializer = (CombinedSerializer) registry.getSerializer("http://schemas.xmlsoap.org/soap/encoding/", ConsultarPort_testMap_RequestStruct.class, ns2_testMap_TYPE_QNAME);
    	ns2_myConsultarPort_consultar_ResponseStruct_SOAPSerializer = (CombinedSerializer) registry.getSerializer("http://schemas.xmlsoap.org/soap/encoding/", ConsultarPort_consultar_ResponseStruct.class, ns2_consultarResponse_TYPE_QNAME);
    	ns2_myConsultarPort_consultar_RequestStruct_SOAPSerializer = (CombinedSerializer) registry.getSerializer("http://schemas.xmlsoap.org/soap/encoding/", ConsultarPort_consultar_RequestStruct.class, ns2_consultar_TYPE_QNAME);
    	ns2_myConsultarPort_consultarReduciendoXadesXL_ResponseStruct_SOAPSerializer = (CombinedSerializer) registry.getSerializer("http://schemas.xmlsoap.org/soap/encoding/", ConsultarPort_consultarReduciendoXadesXL_ResponseStruct.class, ns2_consultarReduciendoXadesXLResponse_TYPE_QNAME);
    	ns2_myConsultarPort_obtenerPDFTransformado_ResponseStruct_SOAPSerializer = (CombinedSerializer) registry.getSerializer("http://schemas.xmlsoap.org/soap/encoding/", ConsultarPort_obtenerPDFTransformado_ResponseStruct.class, ns2_obtenerPDFTransformadoResponse_TYPE_QNAME);
    	// Fifty lookups in all, two per operation; an operation whose pair were left out here
    	// would send or parse with a null serializer.
    	ns2_myConsultarPort_consultarReduciendoXadesBes_ResponseStruct_SOAPSerializer = (CombinedSerializer) registry.getSerializer("http://schemas.xmlsoap.org/soap/encoding/", ConsultarPort_consultarReduciendoXadesBes_ResponseStruct.class, ns2_consultarReduciendoXadesBesResponse_TYPE_QNAME);
    }
    
    /**
     * QName of the port, built from the WSDL namespace and the local name consultarPort.
     */
    private static final QName _portName = new QName("http://www.servicios-firma.es/servicios-firma.wsdl", "consultarPort");
    /**
     * Operation codes, numbered 0 to 24 in declaration order. They only need to be distinct,
     * because they serve as case labels in _readFirstBodyElement and are compared with the code
     * stored on each request.
     */
    private static final int obtenerPDFTransformado_OPCODE = 0;
    private static final int falloAccesoVisor_OPCODE = 1;
    private static final int consultarEstructuraFirmasContenido_OPCODE = 2;
    private static final int testMap_OPCODE = 3;
    private static final int consultarAccesoVisorPDF_OPCODE = 4;
    private static final int consultarInfoConDatosAplicacion_OPCODE = 5;
    private static final int consultarReduciendoXadesXL_OPCODE = 6;
    private static final int obtenerUUIDByLocalizador_OPCODE = 7;
    private static final int obtenerSI_OPCODE = 8;
    private static final int existeDocumento_OPCODE = 9;
    private static final int obtenerInfoConversion_OPCODE = 10;
    private static final int consultarInfoExtra_OPCODE = 11;
    private static final int obtenerSIDoc_OPCODE = 12;
    private static final int consultar_OPCODE = 13;
    private static final int obtenerUUIDAplic_OPCODE = 14;
    private static final int obtenerNumeroFirmas_OPCODE = 15;
    /**
     * consultarInfoExtra2 has a code of its own, so its reply is parsed with its own serializer
     * rather than with consultarInfoExtra's.
     */
    private static final int consultarInfoExtra2_OPCODE = 16;
    private static final int obtenerLocalizador_OPCODE = 17;
    private static final int modificarEstadoDoc_OPCODE = 18;
    private static final int obtenerIdentificadores_OPCODE = 19;
    private static final int obtenerLocalizadorByUUID_OPCODE = 20;
    private static final int consultarReduciendoXadesBes_OPCODE = 21;
    private static final int obtenerPDFSincrono_OPCODE = 22;
    /**
     * The capitalized name of this constant matches the capitalized operation QNames further down.
     */
    private static final int ObtenerDocumentobyIDRepositorio_OPCODE = 23;
    private static final int obtenerSIDocEni_OPCODE = 24;
    /**
     * Request element QName of obtenerPDFTransformado, used to name the outgoing body block. Each
     * operation has four QNames in the binding namespace: request element, request type, response
     * element and response type, with element and type sharing the same local name.
     */
    private static final QName ns2_obtenerPDFTransformado_obtenerPDFTransformado_QNAME = new QName("http://www.servicios-firma.es/consultar/binding", "obtenerPDFTransformado");
    /**
     * Request type QName, used only in _initialize to look up the request serializer.
     */
    private static final QName ns2_obtenerPDFTransformado_TYPE_QNAME = new QName("http://www.servicios-firma.es/consultar/binding", "obtenerPDFTransformado");
    /**
     * Filled by _initialize and used by obtenerPDFTransformado to write its request struct; null
     * before then.
     */
    private CombinedSerializer ns2_myConsultarPort_obtenerPDFTransformado_RequestStruct_SOAPSerializer;
    /**
     * Response element QName, passed to deserialize and used to name the stored response block.
     */
    private static final QName ns2_obtenerPDFTransformado_obtenerPDFTransformadoResponse_QNAME = new QName("http://www.servicios-firma.es/consultar/binding", "obtenerPDFTransformadoResponse");
    /**
     * Response type QName, used only in _initialize to look up the response serializer.
     */
    private static final QName ns2_obtenerPDFTransformadoResponse_TYPE_QNAME = new QName("http://www.servicios-firma.es/consultar/binding", "obtenerPDFTransformadoResponse");
    /**
     * Filled by _initialize and used by _deserialize_obtenerPDFTransformado to read the reply.
     */
    private CombinedSerializer ns2_myConsultarPort_obtenerPDFTransformado_ResponseStruct_SOAPSerializer;
    private static final QName ns2_falloAccesoVisor_falloAccesoVisor_QNAME = new QName("http://www.servicios-firma.es/consultar/binding", "falloAccesoVisor");
    private static final QName ns2_falloAccesoVisor_TYPE_QNAME = new QName("http://www.servicios-firma.es/consultar/binding", "falloAccesoVisor");
    private CombinedSerializer ns2_myConsultarPort_falloAccesoVisor_RequestStruct_SOAPSerializer;
    private static final QName ns2_falloAccesoVisor_falloAccesoVisorResponse_QNAME = new QName("http://www.servicios-firma.es/consultar/binding", "falloAccesoVisorResponse");
    private static final QName ns2_falloAccesoVisorResponse_TYPE_QNAME = new QName("http://www.servicios-firma.es/consultar/binding", "falloAccesoVisorResponse");
    private CombinedSerializer ns2_myConsultarPort_falloAccesoVisor_ResponseStruct_SOAPSerializer;
    private static final QName ns2_consultarEstructuraFirmasContenido_consultarEstructuraFirmasContenido_QNAME = new QName("http://www.servicios-firma.es/consultar/binding", "consultarEstructuraFirmasContenido");
    private static final QName ns2_consultarEstructuraFirmasContenido_TYPE_QNAME = new QName("http://www.servicios-firma.es/consultar/binding", "consultarEstructuraFirmasContenido");
    private CombinedSerializer ns2_myConsultarPort_consultarEstructuraFirmasContenido_RequestStruct_SOAPSerializer;
    private static final QName ns2_consultarEstructuraFirmasContenido_consultarEstructuraFirmasContenidoResponse_QNAME = new QName("http://www.servicios-firma.es/consultar/binding", "consultarEstructuraFirmasContenidoResponse");
    private static final QName ns2_consultarEstructuraFirmasContenidoResponse_TYPE_QNAME = new QName("http://www.servicios-firma.es/consultar/binding", "consultarEstructuraFirmasContenidoResponse");
    private CombinedSerializer ns2_myConsultarPort_consultarEstructuraFirmasContenido_ResponseStruct_SOAPSerializer;
    private static final QName ns2_testMap_testMap_QNAME = new QName("http://www.servicios-firma.es/consultar/binding", "testMap");
    private static final QName ns2_testMap_TYPE_QNAME = new QName("http://www.servicios-firma.es/consultar/binding", "testMap");
    private CombinedSerializer ns2_myConsultarPort_testMap_RequestStruct_SOAPSerializer;
    private static final QName ns2_testMap_testMapResponse_QNAME = new QName("http://www.servicios-firma.es/consultar/binding", "testMapResponse");
    private static final QName ns2_testMapResponse_TYPE_QNAME = new QName("http://www.servicios-firma.es/consultar/binding", "testMapResponse");
    private CombinedSerializer ns2_myConsultarPort_testMap_ResponseStruct_SOAPSerializer;
    private static final QName ns2_consultarAccesoVisorPDF_consultarAccesoVisorPDF_QNAME = new QName("http://www.servicios-firma.es/consultar/binding", "consultarAccesoVisorPDF");
    private static final QName ns2_consultarAccesoVisorPDF_TYPE_QNAME = new QName("http://www.servicios-firma.es/consultar/binding", "consultarAccesoVisorPDF");
    private CombinedSerializer ns2_myConsultarPort_consultarAccesoVisorPDF_RequestStruct_SOAPSerializer;
    private static final QName ns2_consultarAccesoVisorPDF_consultarAccesoVisorPDFResponse_QNAME = new QName("http://www.servicios-firma.es/consultar/binding", "consultarAccesoVisorPDFResponse");
    private static final QName ns2_consultarAccesoVisorPDFResponse_TYPE_QNAME = new QName("http://www.servicios-firma.es/consultar/binding", "consultarAccesoVisorPDFResponse");
    private CombinedSerializer ns2_myConsultarPort_consultarAccesoVisorPDF_ResponseStruct_SOAPSerializer;
    private static final QName ns2_consultarInfoConDatosAplicacion_consultarInfoConDatosAplicacion_QNAME = new QName("http://www.servicios-firma.es/consultar/binding", "consultarInfoConDatosAplicacion");
    private static final QName ns2_consultarInfoConDatosAplicacion_TYPE_QNAME = new QName("http://www.servicios-firma.es/consultar/binding", "consultarInfoConDatosAplicacion");
    private CombinedSerializer ns2_myConsultarPort_consultarInfoConDatosAplicacion_RequestStruct_SOAPSerializer;
    private static final QName ns2_consultarInfoConDatosAplicacion_consultarInfoConDatosAplicacionResponse_QNAME = new QName("http://www.servicios-firma.es/consultar/binding", "consultarInfoConDatosAplicacionResponse");
    private static final QName ns2_consultarInfoConDatosAplicacionResponse_TYPE_QNAME = new QName("http://www.servicios-firma.es/consultar/binding", "consultarInfoConDatosAplicacionResponse");
    private CombinedSerializer ns2_myConsultarPort_consultarInfoConDatosAplicacion_ResponseStruct_SOAPSerializer;
    private static final QName ns2_consultarReduciendoXadesXL_consultarReduciendoXadesXL_QNAME = new QName("http://www.servicios-firma.es/consultar/binding", "consultarReduciendoXadesXL");
    private static final QName ns2_consultarReduciendoXadesXL_TYPE_QNAME = new QName("http://www.servicios-firma.es/consultar/binding", "consultarReduciendoXadesXL");
    private CombinedSerializer ns2_myConsultarPort_consultarReduciendoXadesXL_RequestStruct_SOAPSerializer;
    private static final QName ns2_consultarReduciendoXadesXL_consultarReduciendoXadesXLResponse_QNAME = new QName("http://www.servicios-firma.es/consultar/binding", "consultarReduciendoXadesXLResponse");
    private static final QName ns2_consultarReduciendoXadesXLResponse_TYPE_QNAME = new QName("http://www.servicios-firma.es/consultar/binding", "consultarReduciendoXadesXLResponse");
    private CombinedSerializer ns2_myConsultarPort_consultarReduciendoXadesXL_ResponseStruct_SOAPSerializer;
    private static final QName ns2_obtenerUUIDByLocalizador_obtenerUUIDByLocalizador_QNAME = new QName("http://www.servicios-firma.es/consultar/binding", "obtenerUUIDByLocalizador");
    private static final QName ns2_obtenerUUIDByLocalizador_TYPE_QNAME = new QName("http://www.servicios-firma.es/consultar/binding", "obtenerUUIDByLocalizador");
    private CombinedSerializer ns2_myConsultarPort_obtenerUUIDByLocalizador_RequestStruct_SOAPSerializer;
    private static final QName ns2_obtenerUUIDByLocalizador_obtenerUUIDByLocalizadorResponse_QNAME = new QName("http://www.servicios-firma.es/consultar/binding", "obtenerUUIDByLocalizadorResponse");
    private static final QName ns2_obtenerUUIDByLocalizadorResponse_TYPE_QNAME = new QName("http://www.servicios-firma.es/consultar/binding", "obtenerUUIDByLocalizadorResponse");
    private CombinedSerializer ns2_myConsultarPort_obtenerUUIDByLocalizador_ResponseStruct_SOAPSerializer;
    private static final QName ns2_obtenerSI_obtenerSI_QNAME = new QName("http://www.servicios-firma.es/consultar/binding", "obtenerSI");
    private static final QName ns2_obtenerSI_TYPE_QNAME = new QName("http://www.servicios-firma.es/consultar/binding", "obtenerSI");
    private CombinedSerializer ns2_myConsultarPort_obtenerSI_RequestStruct_SOAPSerializer;
    private static final QName ns2_obtenerSI_obtenerSIResponse_QNAME = new QName("http://www.servicios-firma.es/consultar/binding", "obtenerSIResponse");
    private static final QName ns2_obtenerSIResponse_TYPE_QNAME = new QName("http://www.servicios-firma.es/consultar/binding", "obtenerSIResponse");
    private CombinedSerializer ns2_myConsultarPort_obtenerSI_ResponseStruct_SOAPSerializer;
    private static final QName ns2_existeDocumento_existeDocumento_QNAME = new QName("http://www.servicios-firma.es/consultar/binding", "existeDocumento");
    private static final QName ns2_existeDocumento_TYPE_QNAME = new QName("http://www.servicios-firma.es/consultar/binding", "existeDocumento");
    private CombinedSerializer ns2_myConsultarPort_existeDocumento_RequestStruct_SOAPSerializer;
    private static final QName ns2_existeDocumento_existeDocumentoResponse_QNAME = new QName("http://www.servicios-firma.es/consultar/binding", "existeDocumentoResponse");
    private static final QName ns2_existeDocumentoResponse_TYPE_QNAME = new QName("http://www.servicios-firma.es/consultar/binding", "existeDocumentoResponse");
    private CombinedSerializer ns2_myConsultarPort_existeDocumento_ResponseStruct_SOAPSerializer;
    private static final QName ns2_obtenerInfoConversion_obtenerInfoConversion_QNAME = new QName("http://www.servicios-firma.es/consultar/binding", "obtenerInfoConversion");
    private static final QName ns2_obtenerInfoConversion_TYPE_QNAME = new QName("http://www.servicios-firma.es/consultar/binding", "obtenerInfoConversion");
    private CombinedSerializer ns2_myConsultarPort_obtenerInfoConversion_RequestStruct_SOAPSerializer;
    private static final QName ns2_obtenerInfoConversion_obtenerInfoConversionResponse_QNAME = new QName("http://www.servicios-firma.es/consultar/binding", "obtenerInfoConversionResponse");
    private static final QName ns2_obtenerInfoConversionResponse_TYPE_QNAME = new QName("http://www.servicios-firma.es/consultar/binding", "obtenerInfoConversionResponse");
    private CombinedSerializer ns2_myConsultarPort_obtenerInfoConversion_ResponseStruct_SOAPSerializer;
    private static final QName ns2_consultarInfoExtra_consultarInfoExtra_QNAME = new QName("http://www.servicios-firma.es/consultar/binding", "consultarInfoExtra");
    private static final QName ns2_consultarInfoExtra_TYPE_QNAME = new QName("http://www.servicios-firma.es/consultar/binding", "consultarInfoExtra");
    private CombinedSerializer ns2_myConsultarPort_consultarInfoExtra_RequestStruct_SOAPSerializer;
    private static final QName ns2_consultarInfoExtra_consultarInfoExtraResponse_QNAME = new QName("http://www.servicios-firma.es/consultar/binding", "consultarInfoExtraResponse");
    private static final QName ns2_consultarInfoExtraResponse_TYPE_QNAME = new QName("http://www.servicios-firma.es/consultar/binding", "consultarInfoExtraResponse");
    private CombinedSerializer ns2_myConsultarPort_consultarInfoExtra_ResponseStruct_SOAPSerializer;
    private static final QName ns2_obtenerSIDoc_obtenerSIDoc_QNAME = new QName("http://www.servicios-firma.es/consultar/binding", "obtenerSIDoc");
    private static final QName ns2_obtenerSIDoc_TYPE_QNAME = new QName("http://www.servicios-firma.es/consultar/binding", "obtenerSIDoc");
    private CombinedSerializer ns2_myConsultarPort_obtenerSIDoc_RequestStruct_SOAPSerializer;
    private static final QName ns2_obtenerSIDoc_obtenerSIDocResponse_QNAME = new QName("http://www.servicios-firma.es/consultar/binding", "obtenerSIDocResponse");
    private static final QName ns2_obtenerSIDocResponse_TYPE_QNAME = new QName("http://www.servicios-firma.es/consultar/binding", "obtenerSIDocResponse");
    private CombinedSerializer ns2_myConsultarPort_obtenerSIDoc_ResponseStruct_SOAPSerializer;
    private static final QName ns2_consultar_consultar_QNAME = new QName("http://www.servicios-firma.es/consultar/binding", "consultar");
    private static final QName ns2_consultar_TYPE_QNAME = new QName("http://www.servicios-firma.es/consultar/binding", "consultar");
    private CombinedSerializer ns2_myConsultarPort_consultar_RequestStruct_SOAPSerializer;
    private static final QName ns2_consultar_consultarResponse_QNAME = new QName("http://www.servicios-firma.es/consultar/binding", "consultarResponse");
    private static final QName ns2_consultarResponse_TYPE_QNAME = new QName("http://www.servicios-firma.es/consultar/binding", "consultarResponse");
    private CombinedSerializer ns2_myConsultarPort_consultar_ResponseStruct_SOAPSerializer;
    private static final QName ns2_obtenerUUIDAplic_obtenerUUIDAplic_QNAME = new QName("http://www.servicios-firma.es/consultar/binding", "obtenerUUIDAplic");
    private static final QName ns2_obtenerUUIDAplic_TYPE_QNAME = new QName("http://www.servicios-firma.es/consultar/binding", "obtenerUUIDAplic");
    private CombinedSerializer ns2_myConsultarPort_obtenerUUIDAplic_RequestStruct_SOAPSerializer;
    private static final QName ns2_obtenerUUIDAplic_obtenerUUIDAplicResponse_QNAME = new QName("http://www.servicios-firma.es/consultar/binding", "obtenerUUIDAplicResponse");
    private static final QName ns2_obtenerUUIDAplicResponse_TYPE_QNAME = new QName("http://www.servicios-firma.es/consultar/binding", "obtenerUUIDAplicResponse");
    private CombinedSerializer ns2_myConsultarPort_obtenerUUIDAplic_ResponseStruct_SOAPSerializer;
    private static final QName ns2_obtenerNumeroFirmas_obtenerNumeroFirmas_QNAME = new QName("http://www.servicios-firma.es/consultar/binding", "obtenerNumeroFirmas");
    private static final QName ns2_obtenerNumeroFirmas_TYPE_QNAME = new QName("http://www.servicios-firma.es/consultar/binding", "obtenerNumeroFirmas");
    private CombinedSerializer ns2_myConsultarPort_obtenerNumeroFirmas_RequestStruct_SOAPSerializer;
    private static final QName ns2_obtenerNumeroFirmas_obtenerNumeroFirmasResponse_QNAME = new QName("http://www.servicios-firma.es/consultar/binding", "obtenerNumeroFirmasResponse");
    private static final QName ns2_obtenerNumeroFirmasResponse_TYPE_QNAME = new QName("http://www.servicios-firma.es/consultar/binding", "obtenerNumeroFirmasResponse");
    private CombinedSerializer ns2_myConsultarPort_obtenerNumeroFirmas_ResponseStruct_SOAPSerializer;
    /**
     * The consultarInfoExtra2 QNames use their own local names, separate from those of
     * consultarInfoExtra.
     */
    private static final QName ns2_consultarInfoExtra2_consultarInfoExtra2_QNAME = new QName("http://www.servicios-firma.es/consultar/binding", "consultarInfoExtra2");
    private static final QName ns2_consultarInfoExtra2_TYPE_QNAME = new QName("http://www.servicios-firma.es/consultar/binding", "consultarInfoExtra2");
    private CombinedSerializer ns2_myConsultarPort_consultarInfoExtra2_RequestStruct_SOAPSerializer;
    private static final QName ns2_consultarInfoExtra2_consultarInfoExtra2Response_QNAME = new QName("http://www.servicios-firma.es/consultar/binding", "consultarInfoExtra2Response");
    private static final QName ns2_consultarInfoExtra2Response_TYPE_QNAME = new QName("http://www.servicios-firma.es/consultar/binding", "consultarInfoExtra2Response");
    private CombinedSerializer ns2_myConsultarPort_consultarInfoExtra2_ResponseStruct_SOAPSerializer;
    private static final QName ns2_obtenerLocalizador_obtenerLocalizador_QNAME = new QName("http://www.servicios-firma.es/consultar/binding", "obtenerLocalizador");
    private static final QName ns2_obtenerLocalizador_TYPE_QNAME = new QName("http://www.servicios-firma.es/consultar/binding", "obtenerLocalizador");
    private CombinedSerializer ns2_myConsultarPort_obtenerLocalizador_RequestStruct_SOAPSerializer;
    private static final QName ns2_obtenerLocalizador_obtenerLocalizadorResponse_QNAME = new QName("http://www.servicios-firma.es/consultar/binding", "obtenerLocalizadorResponse");
    private static final QName ns2_obtenerLocalizadorResponse_TYPE_QNAME = new QName("http://www.servicios-firma.es/consultar/binding", "obtenerLocalizadorResponse");
    private CombinedSerializer ns2_myConsultarPort_obtenerLocalizador_ResponseStruct_SOAPSerializer;
    private static final QName ns2_modificarEstadoDoc_modificarEstadoDoc_QNAME = new QName("http://www.servicios-firma.es/consultar/binding", "modificarEstadoDoc");
    private static final QName ns2_modificarEstadoDoc_TYPE_QNAME = new QName("http://www.servicios-firma.es/consultar/binding", "modificarEstadoDoc");
    private CombinedSerializer ns2_myConsultarPort_modificarEstadoDoc_RequestStruct_SOAPSerializer;
    private static final QName ns2_modificarEstadoDoc_modificarEstadoDocResponse_QNAME = new QName("http://www.servicios-firma.es/consultar/binding", "modificarEstadoDocResponse");
    private static final QName ns2_modificarEstadoDocResponse_TYPE_QNAME = new QName("http://www.servicios-firma.es/consultar/binding", "modificarEstadoDocResponse");
    private CombinedSerializer ns2_myConsultarPort_modificarEstadoDoc_ResponseStruct_SOAPSerializer;
    private static final QName ns2_obtenerIdentificadores_obtenerIdentificadores_QNAME = new QName("http://www.servicios-firma.es/consultar/binding", "obtenerIdentificadores");
    private static final QName ns2_obtenerIdentificadores_TYPE_QNAME = new QName("http://www.servicios-firma.es/consultar/binding", "obtenerIdentificadores");
    private CombinedSerializer ns2_myConsultarPort_obtenerIdentificadores_RequestStruct_SOAPSerializer;
    private static final QName ns2_obtenerIdentificadores_obtenerIdentificadoresResponse_QNAME = new QName("http://www.servicios-firma.es/consultar/binding", "obtenerIdentificadoresResponse");
    private static final QName ns2_obtenerIdentificadoresResponse_TYPE_QNAME = new QName("http://www.servicios-firma.es/consultar/binding", "obtenerIdentificadoresResponse");
    private CombinedSerializer ns2_myConsultarPort_obtenerIdentificadores_ResponseStruct_SOAPSerializer;
    private static final QName ns2_obtenerLocalizadorByUUID_obtenerLocalizadorByUUID_QNAME = new QName("http://www.servicios-firma.es/consultar/binding", "obtenerLocalizadorByUUID");
    private static final QName ns2_obtenerLocalizadorByUUID_TYPE_QNAME = new QName("http://www.servicios-firma.es/consultar/binding", "obtenerLocalizadorByUUID");
    private CombinedSerializer ns2_myConsultarPort_obtenerLocalizadorByUUID_RequestStruct_SOAPSerializer;
    private static final QName ns2_obtenerLocalizadorByUUID_obtenerLocalizadorByUUIDResponse_QNAME = new QName("http://www.servicios-firma.es/consultar/binding", "obtenerLocalizadorByUUIDResponse");
    private static final QName ns2_obtenerLocalizadorByUUIDResponse_TYPE_QNAME = new QName("http://www.servicios-firma.es/consultar/binding", "obtenerLocalizadorByUUIDResponse");
    private CombinedSerializer ns2_myConsultarPort_obtenerLocalizadorByUUID_ResponseStruct_SOAPSerializer;
    private static final QName ns2_consultarReduciendoXadesBes_consultarReduciendoXadesBes_QNAME = new QName("http://www.servicios-firma.es/consultar/binding", "consultarReduciendoXadesBes");
    private static final QName ns2_consultarReduciendoXadesBes_TYPE_QNAME = new QName("http://www.servicios-firma.es/consultar/binding", "consultarReduciendoXadesBes");
    private CombinedSerializer ns2_myConsultarPort_consultarReduciendoXadesBes_RequestStruct_SOAPSerializer;
    private static final QName ns2_consultarReduciendoXadesBes_consultarReduciendoXadesBesResponse_QNAME = new QName("http://www.servicios-firma.es/consultar/binding", "consultarReduciendoXadesBesResponse");
    private static final QName ns2_consultarReduciendoXadesBesResponse_TYPE_QNAME = new QName("http://www.servicios-firma.es/consultar/binding", "consultarReduciendoXadesBesResponse");
    private CombinedSerializer ns2_myConsultarPort_consultarReduciendoXadesBes_ResponseStruct_SOAPSerializer;
    private static final QName ns2_obtenerPDFSincrono_obtenerPDFSincrono_QNAME = new QName("http://www.servicios-firma.es/consultar/binding", "obtenerPDFSincrono");
    private static final QName ns2_obtenerPDFSincrono_TYPE_QNAME = new QName("http://www.servicios-firma.es/consultar/binding", "obtenerPDFSincrono");
    private CombinedSerializer ns2_myConsultarPort_obtenerPDFSincrono_RequestStruct_SOAPSerializer;
    private static final QName ns2_obtenerPDFSincrono_obtenerPDFSincronoResponse_QNAME = new QName("http://www.servicios-firma.es/consultar/binding", "obtenerPDFSincronoResponse");
    private static final QName ns2_obtenerPDFSincronoResponse_TYPE_QNAME = new QName("http://www.servicios-firma.es/consultar/binding", "obtenerPDFSincronoResponse");
    private CombinedSerializer ns2_myConsultarPort_obtenerPDFSincrono_ResponseStruct_SOAPSerializer;
    /**
     * Both element and type QNames of this operation start with a capital O, unlike the Java
     * method that uses them.
     */
    private static final QName ns2_ObtenerDocumentobyIDRepositorio_ObtenerDocumentobyIDRepositorio_QNAME = new QName("http://www.servicios-firma.es/consultar/binding", "ObtenerDocumentobyIDRepositorio");
    private static final QName ns2_ObtenerDocumentobyIDRepositorio_TYPE_QNAME = new QName("http://www.servicios-firma.es/consultar/binding", "ObtenerDocumentobyIDRepositorio");
    private CombinedSerializer ns2_myConsultarPort_ObtenerDocumentobyIDRepositorio_RequestStruct_SOAPSerializer;
    private static final QName ns2_ObtenerDocumentobyIDRepositorio_ObtenerDocumentobyIDRepositorioResponse_QNAME = new QName("http://www.servicios-firma.es/consultar/binding", "ObtenerDocumentobyIDRepositorioResponse");
    private static final QName ns2_ObtenerDocumentobyIDRepositorioResponse_TYPE_QNAME = new QName("http://www.servicios-firma.es/consultar/binding", "ObtenerDocumentobyIDRepositorioResponse");
    private CombinedSerializer ns2_myConsultarPort_ObtenerDocumentobyIDRepositorio_ResponseStruct_SOAPSerializer;
    /**
     * QNames and serializer fields of the last operation, obtenerSIDocEni, laid out in the same
     * four-QName, two-serializer pattern as the others.
     */
    private static final QName ns2_obtenerSIDocEni_obtenerSIDocEni_QNAME = new QName("http://www.servicios-firma.es/consultar/binding", "obtenerSIDocEni");
    private static final QName ns2_obtenerSIDocEni_TYPE_QNAME = new QName("http://www.servicios-firma.es/consultar/binding", "obtenerSIDocEni");
    private CombinedSerializer ns2_myConsultarPort_obtenerSIDocEni_RequestStruct_SOAPSerializer;
    private static final QName ns2_obtenerSIDocEni_obtenerSIDocEniResponse_QNAME = new QName("http://www.servicios-firma.es/consultar/binding", "obtenerSIDocEniResponse");
    private static final QName ns2_obtenerSIDocEniResponse_TYPE_QNAME = new QName("http://www.servicios-firma.es/consultar/binding", "obtenerSIDocEniResponse");
    private CombinedSerializer ns2_myConsultarPort_obtenerSIDocEni_ResponseStruct_SOAPSerializer;
    /**
     * Alternating prefix and namespace: ns0 for the binding namespace shared by all the operation
     * QNames above, and ns1 for the WSDL namespace that also holds _portName.
     */
    private static final String[] myNamespace_declarations = {"ns0", "http://www.servicios-firma.es/consultar/binding", "ns1", "http://www.servicios-firma.es/servicios-firma.wsdl"};
    /**
     * An empty array, returned by _getUnderstoodHeaders.
     */
    private static final QName[] understoodHeaderNames = {};
    
}

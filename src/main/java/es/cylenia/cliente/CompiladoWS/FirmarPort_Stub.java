/*
 * Client-side SOAP stub for a remote signing port, built on the JAX-RPC reference runtime. Each
 * public operation first copies its arguments into a request struct and wraps that struct in a
 * body block with the operation's element name and serializer. It then tags the request with an
 * operation code and a SOAP action, and sends it to the address stored in the endpoint property.
 * While the reply is read, _readFirstBodyElement switches on that same operation code to pick the
 * matching response deserializer and stores the result as the response body, which the calling
 * method then casts and unpacks. All serializers are instance fields filled by _initialize from a
 * type mapping registry, so that method must run before any operation call, or the fields stay
 * null.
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

import javax.xml.namespace.QName;
import javax.xml.rpc.JAXRPCException;
import javax.xml.rpc.handler.HandlerChain;

/**
 * Implements the FirmarPort interface on top of StubBase, which supplies the per-call state
 * (_start), the transport (_send), the property map and the handler chain. This class adds only
 * the per-operation message shapes and the opcode dispatch used while reading replies.
 */
public class FirmarPort_Stub
    extends StubBase
    implements FirmarPort
{
    /**
     * The handler chain is handed to StubBase, and each operation passes it to _start. The
     * endpoint set here is only a default: every operation reads ENDPOINT_ADDRESS_PROPERTY again
     * just before sending, so a caller that changes the property later redirects all following
     * calls.
     */
    public FirmarPort_Stub(HandlerChain handlerChain) {
        super(handlerChain);
        _setProperty(ENDPOINT_ADDRESS_PROPERTY, "http://server.example:7777/sgife/firmar");
    }
    
    /**
     * Sends paramFirma and firmante, then returns the signed document and writes the reply's
     * result code into the holder. The holder is checked before any state is created or any
     * message is sent, so a null holder fails with IllegalArgumentException and nothing goes over
     * the wire.
     */
    @Override
    public Documento firmar(CosasAFirmar paramFirma, Firmante firmante, TresultadoHolder resultado) throws java.rmi.RemoteException {
        if (resultado == null) {
            throw new IllegalArgumentException("resultado cannot be null");
        }
        try {
            // _start creates a fresh sender state for this call, holding both the request and,
            // after _send, the response. Nothing is kept between calls except the serializer
            // fields and the properties.
            StreamingSenderState _state = _start(_handlerChain);
            InternalSOAPMessage _request = _state.getRequest();
            // The opcode stays on the request so that _readFirstBodyElement, called during _send,
            // can tell which response shape to expect. Firmar_OPCODE is 0 and selects
            // _deserialize_Firmar.
            _request.setOperationCode(Firmar_OPCODE);
            
            // construct request message:
            FirmarPort_Firmar_RequestStruct _myFirmarPort_Firmar_RequestStruct = new FirmarPort_Firmar_RequestStruct();
            _myFirmarPort_Firmar_RequestStruct.setParamFirma(paramFirma);
            _myFirmarPort_Firmar_RequestStruct.setFirmante(firmante);
            // The block is named by the element QName, while the serializer set below was looked
            // up in _initialize by the matching type QName. Both carry the same local name,
            // "Firmar".
            SOAPBlockInfo _bodyBlock = new SOAPBlockInfo(ns6_Firmar_Firmar_QNAME);
            _bodyBlock.setValue(_myFirmarPort_Firmar_RequestStruct);
            // This field is null until _initialize has run, and serializing the request depends on
            // it.
            _bodyBlock.setSerializer(ns6_myFirmarPort_Firmar_RequestStruct_SOAPSerializer);
            _request.setBody(_bodyBlock);
            
            // The SOAP action differs per operation only in the suffix after '#', which matches
            // the operation name used in the element QName.
            _state.getMessageContext().setProperty("http.soap.action", "capeconnect:FirmarS:FirmarPort#Firmar");
            // After _send returns, the response body already holds whatever _deserialize_Firmar
            // stored there, so the lines below only need to read it back.
            _send((String) _getProperty(ENDPOINT_ADDRESS_PROPERTY),  _state);
            
            // deserialize response message:
            FirmarPort_Firmar_ResponseStruct _myFirmarPort_Firmar_ResponseStruct = null;
            // The deserializer may hand back a SOAPDeserializationState instead of the finished
            // struct. In that case getInstance yields the struct; otherwise the value is already
            // the struct and is cast directly.
            Object _responseObj = _state.getResponse().getBody().getValue();
            if (_responseObj instanceof SOAPDeserializationState) {
                _myFirmarPort_Firmar_ResponseStruct = (FirmarPort_Firmar_ResponseStruct)((SOAPDeserializationState)_responseObj).getInstance();
            } else {
                _myFirmarPort_Firmar_ResponseStruct = (FirmarPort_Firmar_ResponseStruct)_responseObj;
            }
            // The result code reaches the caller only through the holder. It is set before the
            // document is returned, so on success both outputs come from the same reply.
            resultado.value = _myFirmarPort_Firmar_ResponseStruct.getResultado();
            return _myFirmarPort_Firmar_ResponseStruct.getDocumentofirmado();
        }
        catch (java.rmi.RemoteException e) {
            throw e;
        }
        catch (JAXRPCException e) {
            throw new java.rmi.RemoteException(e.getMessage(), e);
        }
        catch (Exception e) {
            // Any other unchecked exception, a ClassCastException from the casts above for
            // example, passes through as is. Only checked exceptions that are not RemoteException
            // get wrapped, with the original kept as the cause.
            if (e instanceof RuntimeException) throw (RuntimeException) e;
            
            throw new java.rmi.RemoteException(e.getMessage(), e);
        }
    }
    
    /**
     * Sends firmante and id and returns the reply's result field as a string. It takes no holder,
     * so unlike the signing calls it has no null check before the try block.
     */
    @Override
    public java.lang.String reducirYSellar(Firmante firmante, java.lang.String id) throws java.rmi.RemoteException {
        try {
            StreamingSenderState _state = _start(_handlerChain);
            InternalSOAPMessage _request = _state.getRequest();
            // Opcode 1 makes _readFirstBodyElement route the reply to _deserialize_reducirYSellar.
            _request.setOperationCode(reducirYSellar_OPCODE);
            
            // construct request message:
            FirmarPort_reducirYSellar_RequestStruct _myFirmarPort_reducirYSellar_RequestStruct = new FirmarPort_reducirYSellar_RequestStruct();
            _myFirmarPort_reducirYSellar_RequestStruct.setFirmante(firmante);
            _myFirmarPort_reducirYSellar_RequestStruct.setId(id);
            SOAPBlockInfo _bodyBlock = new SOAPBlockInfo(ns6_reducirYSellar_reducirYSellar_QNAME);
            _bodyBlock.setValue(_myFirmarPort_reducirYSellar_RequestStruct);
            _bodyBlock.setSerializer(ns6_myFirmarPort_reducirYSellar_RequestStruct_SOAPSerializer);
            _request.setBody(_bodyBlock);
            
            _state.getMessageContext().setProperty("http.soap.action", "capeconnect:FirmarS:FirmarPort#reducirYSellar");
            _send((String) _getProperty(ENDPOINT_ADDRESS_PROPERTY),  _state);
            
            // deserialize response message:
            FirmarPort_reducirYSellar_ResponseStruct _myFirmarPort_reducirYSellar_ResponseStruct = null;
            // The reply is unwrapped the same way as in firmar: either a deserialization state
            // carrying the struct, or the struct itself.
            Object _responseObj = _state.getResponse().getBody().getValue();
            if (_responseObj instanceof SOAPDeserializationState) {
                _myFirmarPort_reducirYSellar_ResponseStruct = (FirmarPort_reducirYSellar_ResponseStruct)((SOAPDeserializationState)_responseObj).getInstance();
            } else {
                _myFirmarPort_reducirYSellar_ResponseStruct = (FirmarPort_reducirYSellar_ResponseStruct)_responseObj;
            }
            // The result field is the only value taken from this reply.
            return _myFirmarPort_reducirYSellar_ResponseStruct.getResultado();
        }
        catch (java.rmi.RemoteException e) {
            throw e;
        }
        catch (JAXRPCException e) {
            throw new java.rmi.RemoteException(e.getMessage(), e);
        }
        catch (Exception e) {
            if (e instanceof RuntimeException) throw (RuntimeException) e;
            
            throw new java.rmi.RemoteException(e.getMessage(), e);
        }
    }
    
    /**
     * The holder is the fourth parameter and algoritmo the fifth, unlike firmarAlg, where
     * algoritmo comes before the holder. Callers must follow each signature's own order. The
     * reply's document is typed DocumentoOffline, not Documento.
     */
    @Override
    public DocumentoOffline firmarOfflineAlg(CosasAFirmar paramFirma, Firmante firmante, java.lang.String certUsuario, TresultadoHolder resultado, java.lang.String algoritmo) throws java.rmi.RemoteException {
        if (resultado == null) {
            throw new IllegalArgumentException("resultado cannot be null");
        }
        try {
            StreamingSenderState _state = _start(_handlerChain);
            InternalSOAPMessage _request = _state.getRequest();
            // Opcode 2 selects _deserialize_FirmarOfflineAlg when the reply is read.
            _request.setOperationCode(FirmarOfflineAlg_OPCODE);
            
            // construct request message:
            FirmarPort_FirmarOfflineAlg_RequestStruct _myFirmarPort_FirmarOfflineAlg_RequestStruct = new FirmarPort_FirmarOfflineAlg_RequestStruct();
            _myFirmarPort_FirmarOfflineAlg_RequestStruct.setParamFirma(paramFirma);
            _myFirmarPort_FirmarOfflineAlg_RequestStruct.setFirmante(firmante);
            _myFirmarPort_FirmarOfflineAlg_RequestStruct.setCertUsuario(certUsuario);
            // The request struct gets all four inputs, certUsuario and algoritmo included. The
            // holder is output only and is never put into the request.
            _myFirmarPort_FirmarOfflineAlg_RequestStruct.setAlgoritmo(algoritmo);
            SOAPBlockInfo _bodyBlock = new SOAPBlockInfo(ns6_FirmarOfflineAlg_FirmarOfflineAlg_QNAME);
            _bodyBlock.setValue(_myFirmarPort_FirmarOfflineAlg_RequestStruct);
            _bodyBlock.setSerializer(ns6_myFirmarPort_FirmarOfflineAlg_RequestStruct_SOAPSerializer);
            _request.setBody(_bodyBlock);
            
            _state.getMessageContext().setProperty("http.soap.action", "capeconnect:FirmarS:FirmarPort#FirmarOfflineAlg");
            _send((String) _getProperty(ENDPOINT_ADDRESS_PROPERTY),  _state);
            
            // deserialize response message:
            FirmarPort_FirmarOfflineAlg_ResponseStruct _myFirmarPort_FirmarOfflineAlg_ResponseStruct = null;
            Object _responseObj = _state.getResponse().getBody().getValue();
            if (_responseObj instanceof SOAPDeserializationState) {
                _myFirmarPort_FirmarOfflineAlg_ResponseStruct = (FirmarPort_FirmarOfflineAlg_ResponseStruct)((SOAPDeserializationState)_responseObj).getInstance();
            } else {
                _myFirmarPort_FirmarOfflineAlg_ResponseStruct = (FirmarPort_FirmarOfflineAlg_ResponseStruct)_responseObj;
            }
            // As in firmar, the holder receives the result code and the return value is the
            // document from the same reply.
            resultado.value = _myFirmarPort_FirmarOfflineAlg_ResponseStruct.getResultado();
            return _myFirmarPort_FirmarOfflineAlg_ResponseStruct.getDocumentofirmado();
        }
        catch (java.rmi.RemoteException e) {
            throw e;
        }
        catch (JAXRPCException e) {
            throw new java.rmi.RemoteException(e.getMessage(), e);
        }
        catch (Exception e) {
            if (e instanceof RuntimeException) throw (RuntimeException) e;
            
            throw new java.rmi.RemoteException(e.getMessage(), e);
        }
    }
    
    /**
     * The same flow as firmarOfflineAlg minus the algoritmo field. The request carries paramFirma,
     * firmante and certUsuario, and the reply fills the holder and returns a DocumentoOffline.
     */
    @Override
    public DocumentoOffline firmarOffline(CosasAFirmar paramFirma, Firmante firmante, java.lang.String certUsuario, TresultadoHolder resultado) throws java.rmi.RemoteException {
        if (resultado == null) {
            throw new IllegalArgumentException("resultado cannot be null");
        }
        try {
            StreamingSenderState _state = _start(_handlerChain);
            InternalSOAPMessage _request = _state.getRequest();
            // Opcode 3 selects _deserialize_FirmarOffline.
            _request.setOperationCode(FirmarOffline_OPCODE);
            
            // construct request message:
            FirmarPort_FirmarOffline_RequestStruct _myFirmarPort_FirmarOffline_RequestStruct = new FirmarPort_FirmarOffline_RequestStruct();
            _myFirmarPort_FirmarOffline_RequestStruct.setParamFirma(paramFirma);
            _myFirmarPort_FirmarOffline_RequestStruct.setFirmante(firmante);
            _myFirmarPort_FirmarOffline_RequestStruct.setCertUsuario(certUsuario);
            SOAPBlockInfo _bodyBlock = new SOAPBlockInfo(ns6_FirmarOffline_FirmarOffline_QNAME);
            _bodyBlock.setValue(_myFirmarPort_FirmarOffline_RequestStruct);
            _bodyBlock.setSerializer(ns6_myFirmarPort_FirmarOffline_RequestStruct_SOAPSerializer);
            _request.setBody(_bodyBlock);
            
            _state.getMessageContext().setProperty("http.soap.action", "capeconnect:FirmarS:FirmarPort#FirmarOffline");
            _send((String) _getProperty(ENDPOINT_ADDRESS_PROPERTY),  _state);
            
            // deserialize response message:
            FirmarPort_FirmarOffline_ResponseStruct _myFirmarPort_FirmarOffline_ResponseStruct = null;
            Object _responseObj = _state.getResponse().getBody().getValue();
            if (_responseObj instanceof SOAPDeserializationState) {
                _myFirmarPort_FirmarOffline_ResponseStruct = (FirmarPort_FirmarOffline_ResponseStruct)((SOAPDeserializationState)_responseObj).getInstance();
            } else {
                _myFirmarPort_FirmarOffline_ResponseStruct = (FirmarPort_FirmarOffline_ResponseStruct)_responseObj;
            }
            // The result code goes into the holder before the document is returned.
            resultado.value = _myFirmarPort_FirmarOffline_ResponseStruct.getResultado();
            return _myFirmarPort_FirmarOffline_ResponseStruct.getDocumentofirmado();
        }
        catch (java.rmi.RemoteException e) {
            throw e;
        }
        catch (JAXRPCException e) {
            throw new java.rmi.RemoteException(e.getMessage(), e);
        }
        catch (Exception e) {
            if (e instanceof RuntimeException) throw (RuntimeException) e;
            
            throw new java.rmi.RemoteException(e.getMessage(), e);
        }
    }
    
    /**
     * Like firmar with an added algoritmo field. It returns a Documento and fills the holder from
     * the same reply.
     */
    @Override
    public Documento firmarAlg(CosasAFirmar paramFirma, Firmante firmante, java.lang.String algoritmo, TresultadoHolder resultado) throws java.rmi.RemoteException {
        if (resultado == null) {
            throw new IllegalArgumentException("resultado cannot be null");
        }
        try {
            StreamingSenderState _state = _start(_handlerChain);
            InternalSOAPMessage _request = _state.getRequest();
            // Opcode 4 selects _deserialize_FirmarAlg.
            _request.setOperationCode(FirmarAlg_OPCODE);
            
            // construct request message:
            FirmarPort_FirmarAlg_RequestStruct _myFirmarPort_FirmarAlg_RequestStruct = new FirmarPort_FirmarAlg_RequestStruct();
            _myFirmarPort_FirmarAlg_RequestStruct.setParamFirma(paramFirma);
            _myFirmarPort_FirmarAlg_RequestStruct.setFirmante(firmante);
            _myFirmarPort_FirmarAlg_RequestStruct.setAlgoritmo(algoritmo);
            SOAPBlockInfo _bodyBlock = new SOAPBlockInfo(ns6_FirmarAlg_FirmarAlg_QNAME);
            _bodyBlock.setValue(_myFirmarPort_FirmarAlg_RequestStruct);
            _bodyBlock.setSerializer(ns6_myFirmarPort_FirmarAlg_RequestStruct_SOAPSerializer);
            _request.setBody(_bodyBlock);
            
            _state.getMessageContext().setProperty("http.soap.action", "capeconnect:FirmarS:FirmarPort#FirmarAlg");
            _send((String) _getProperty(ENDPOINT_ADDRESS_PROPERTY),  _state);
            
            // deserialize response message:
            FirmarPort_FirmarAlg_ResponseStruct _myFirmarPort_FirmarAlg_ResponseStruct = null;
            Object _responseObj = _state.getResponse().getBody().getValue();
            if (_responseObj instanceof SOAPDeserializationState) {
                _myFirmarPort_FirmarAlg_ResponseStruct = (FirmarPort_FirmarAlg_ResponseStruct)((SOAPDeserializationState)_responseObj).getInstance();
            } else {
                _myFirmarPort_FirmarAlg_ResponseStruct = (FirmarPort_FirmarAlg_ResponseStruct)_responseObj;
            }
            // The holder gets the result code; the signed document is the return value.
            resultado.value = _myFirmarPort_FirmarAlg_ResponseStruct.getResultado();
            return _myFirmarPort_FirmarAlg_ResponseStruct.getDocumentofirmado();
        }
        catch (java.rmi.RemoteException e) {
            throw e;
        }
        catch (JAXRPCException e) {
            throw new java.rmi.RemoteException(e.getMessage(), e);
        }
        catch (Exception e) {
            if (e instanceof RuntimeException) throw (RuntimeException) e;
            
            throw new java.rmi.RemoteException(e.getMessage(), e);
        }
    }
    
    /**
     * Sends the document bytes with seven descriptive fields and returns the reply's result field
     * as a byte array. No argument is checked here: nulls go to the request struct, and how they
     * are encoded is left to its serializer.
     */
    @Override
    public byte[] firmarXPC(Firmante firmante, byte[] documento, java.lang.String formatoFirma, java.lang.String papelFirmante, java.lang.String lugar, java.lang.String acuerdo, java.lang.String tipoMime, java.lang.String nombreFichero) throws java.rmi.RemoteException {
        try {
            StreamingSenderState _state = _start(_handlerChain);
            InternalSOAPMessage _request = _state.getRequest();
            // Opcode 5 selects _deserialize_firmarXPC.
            _request.setOperationCode(firmarXPC_OPCODE);
            
            // construct request message:
            FirmarPort_firmarXPC_RequestStruct _myFirmarPort_firmarXPC_RequestStruct = new FirmarPort_firmarXPC_RequestStruct();
            _myFirmarPort_firmarXPC_RequestStruct.setFirmante(firmante);
            _myFirmarPort_firmarXPC_RequestStruct.setDocumento(documento);
            _myFirmarPort_firmarXPC_RequestStruct.setFormatoFirma(formatoFirma);
            _myFirmarPort_firmarXPC_RequestStruct.setPapelFirmante(papelFirmante);
            _myFirmarPort_firmarXPC_RequestStruct.setLugar(lugar);
            _myFirmarPort_firmarXPC_RequestStruct.setAcuerdo(acuerdo);
            _myFirmarPort_firmarXPC_RequestStruct.setTipoMime(tipoMime);
            _myFirmarPort_firmarXPC_RequestStruct.setNombreFichero(nombreFichero);
            SOAPBlockInfo _bodyBlock = new SOAPBlockInfo(ns6_firmarXPC_firmarXPC_QNAME);
            _bodyBlock.setValue(_myFirmarPort_firmarXPC_RequestStruct);
            _bodyBlock.setSerializer(ns6_myFirmarPort_firmarXPC_RequestStruct_SOAPSerializer);
            _request.setBody(_bodyBlock);
            
            _state.getMessageContext().setProperty("http.soap.action", "capeconnect:FirmarS:FirmarPort#firmarXPC");
            _send((String) _getProperty(ENDPOINT_ADDRESS_PROPERTY),  _state);
            
            // deserialize response message:
            FirmarPort_firmarXPC_ResponseStruct _myFirmarPort_firmarXPC_ResponseStruct = null;
            Object _responseObj = _state.getResponse().getBody().getValue();
            if (_responseObj instanceof SOAPDeserializationState) {
                _myFirmarPort_firmarXPC_ResponseStruct = (FirmarPort_firmarXPC_ResponseStruct)((SOAPDeserializationState)_responseObj).getInstance();
            } else {
                _myFirmarPort_firmarXPC_ResponseStruct = (FirmarPort_firmarXPC_ResponseStruct)_responseObj;
            }
            // Unlike the signing calls that use a holder, this one returns its single output
            // directly.
            return _myFirmarPort_firmarXPC_ResponseStruct.getResultado();
        }
        catch (java.rmi.RemoteException e) {
            throw e;
        }
        catch (JAXRPCException e) {
            throw new java.rmi.RemoteException(e.getMessage(), e);
        }
        catch (Exception e) {
            if (e instanceof RuntimeException) throw (RuntimeException) e;
            
            throw new java.rmi.RemoteException(e.getMessage(), e);
        }
    }
    
    /**
     * The runtime calls this while reading the reply, with the same state that the public method
     * filled. It reads back the opcode set before sending and calls the matching deserializer. The
     * opcodes 0 to 5 must therefore stay distinct and match the values set in the public methods.
     */
    @Override
    protected void _readFirstBodyElement(XMLReader bodyReader, SOAPDeserializationContext deserializationContext, StreamingSenderState state) throws java.lang.Exception {
        int opcode = state.getRequest().getOperationCode();
        switch (opcode) {
        case Firmar_OPCODE:
            _deserialize_Firmar(bodyReader, deserializationContext, state);
            break;
        case reducirYSellar_OPCODE:
            _deserialize_reducirYSellar(bodyReader, deserializationContext, state);
            break;
        case FirmarOfflineAlg_OPCODE:
            _deserialize_FirmarOfflineAlg(bodyReader, deserializationContext, state);
            break;
        case FirmarOffline_OPCODE:
            _deserialize_FirmarOffline(bodyReader, deserializationContext, state);
            break;
        case FirmarAlg_OPCODE:
            _deserialize_FirmarAlg(bodyReader, deserializationContext, state);
            break;
        case firmarXPC_OPCODE:
            _deserialize_firmarXPC(bodyReader, deserializationContext, state);
            break;
        // An opcode outside 0 to 5 raises SenderException with the number as text. A public method
        // that catches it then wraps it in RemoteException.
        default:
            throw new SenderException("sender.response.unrecognizedOperation", Integer.toString(opcode));
        }
    }
    
    /**
     * Reads the reply element with the response serializer, passing the response element QName.
     * The result, which may still be a deserialization state, is wrapped in a body block and
     * stored as the response body, where firmar reads it back after _send.
     */
    private void _deserialize_Firmar(XMLReader bodyReader, SOAPDeserializationContext deserializationContext, StreamingSenderState state) throws java.lang.Exception {
        Object myFirmarPort_Firmar_ResponseStructObj = ns6_myFirmarPort_Firmar_ResponseStruct_SOAPSerializer.deserialize(ns6_Firmar_FirmarResponse_QNAME, bodyReader, deserializationContext);
        SOAPBlockInfo bodyBlock = new SOAPBlockInfo(ns6_Firmar_FirmarResponse_QNAME);
        bodyBlock.setValue(myFirmarPort_Firmar_ResponseStructObj);
        state.getResponse().setBody(bodyBlock);
    }
    
    /**
     * Same pattern as _deserialize_Firmar, for the reducirYSellar reply struct.
     */
    private void _deserialize_reducirYSellar(XMLReader bodyReader, SOAPDeserializationContext deserializationContext, StreamingSenderState state) throws java.lang.Exception {
        Object myFirmarPort_reducirYSellar_ResponseStructObj = ns6_myFirmarPort_reducirYSellar_ResponseStruct_SOAPSerializer.deserialize(ns6_reducirYSellar_reducirYSellarResponse_QNAME, bodyReader, deserializationContext);
        SOAPBlockInfo bodyBlock = new SOAPBlockInfo(ns6_reducirYSellar_reducirYSellarResponse_QNAME);
        bodyBlock.setValue(myFirmarPort_reducirYSellar_ResponseStructObj);
        state.getResponse().setBody(bodyBlock);
    }
    
    /**
     * Same pattern, for the FirmarOfflineAlg reply struct.
     */
    private void _deserialize_FirmarOfflineAlg(XMLReader bodyReader, SOAPDeserializationContext deserializationContext, StreamingSenderState state) throws java.lang.Exception {
        Object myFirmarPort_FirmarOfflineAlg_ResponseStructObj = ns6_myFirmarPort_FirmarOfflineAlg_ResponseStruct_SOAPSerializer.deserialize(ns6_FirmarOfflineAlg_FirmarOfflineAlgResponse_QNAME, bodyReader, deserializationContext);
        SOAPBlockInfo bodyBlock = new SOAPBlockInfo(ns6_FirmarOfflineAlg_FirmarOfflineAlgResponse_QNAME);
        bodyBlock.setValue(myFirmarPort_FirmarOfflineAlg_ResponseStructObj);
        state.getResponse().setBody(bodyBlock);
    }
    
    /**
     * Same pattern, for the FirmarOffline reply struct.
     */
    private void _deserialize_FirmarOffline(XMLReader bodyReader, SOAPDeserializationContext deserializationContext, StreamingSenderState state) throws java.lang.Exception {
        Object myFirmarPort_FirmarOffline_ResponseStructObj = ns6_myFirmarPort_FirmarOffline_ResponseStruct_SOAPSerializer.deserialize(ns6_FirmarOffline_FirmarOfflineResponse_QNAME, bodyReader, deserializationContext);
        SOAPBlockInfo bodyBlock = new SOAPBlockInfo(ns6_FirmarOffline_FirmarOfflineResponse_QNAME);
        bodyBlock.setValue(myFirmarPort_FirmarOffline_ResponseStructObj);
        state.getResponse().setBody(bodyBlock);
    }
    
    /**
     * Same pattern, for the FirmarAlg reply struct.
     */
    private void _deserialize_FirmarAlg(XMLReader bodyReader, SOAPDeserializationContext deserializationContext, StreamingSenderState state) throws java.lang.Exception {
        Object myFirmarPort_FirmarAlg_ResponseStructObj = ns6_myFirmarPort_FirmarAlg_ResponseStruct_SOAPSerializer.deserialize(ns6_FirmarAlg_FirmarAlgResponse_QNAME, bodyReader, deserializationContext);
        SOAPBlockInfo bodyBlock = new SOAPBlockInfo(ns6_FirmarAlg_FirmarAlgResponse_QNAME);
        bodyBlock.setValue(myFirmarPort_FirmarAlg_ResponseStructObj);
        state.getResponse().setBody(bodyBlock);
    }
    
    /**
     * Same pattern, for the firmarXPC reply struct.
     */
    private void _deserialize_firmarXPC(XMLReader bodyReader, SOAPDeserializationContext deserializationContext, StreamingSenderState state) throws java.lang.Exception {
        Object myFirmarPort_firmarXPC_ResponseStructObj = ns6_myFirmarPort_firmarXPC_ResponseStruct_SOAPSerializer.deserialize(ns6_firmarXPC_firmarXPCResponse_QNAME, bodyReader, deserializationContext);
        SOAPBlockInfo bodyBlock = new SOAPBlockInfo(ns6_firmarXPC_firmarXPCResponse_QNAME);
        bodyBlock.setValue(myFirmarPort_firmarXPC_ResponseStructObj);
        state.getResponse().setBody(bodyBlock);
    }
    
    /**
     * The SOAP 1.1 encoding style. It is the same URI used as the first key of every serializer
     * lookup in _initialize.
     */
    @Override
    public String _getDefaultEnvelopeEncodingStyle() {
        return "http://schemas.xmlsoap.org/soap/encoding/";
    }
    
    @Override
    public String _getImplicitEnvelopeEncodingStyle() {
        return "";
    }
    
    /**
     * Returns the same fixed style as the default, because the setter below refuses any change.
     */
    public String _getEncodingStyle() {
        return "http://schemas.xmlsoap.org/soap/encoding/";
    }
    
    /**
     * Always throws, whatever argument is given, so the encoding style of this stub cannot be
     * changed at runtime.
     */
    public void _setEncodingStyle(String encodingStyle) {
        throw new UnsupportedOperationException("cannot set encoding style");
    }
    
    /**
     * The shared static array holds prefix and URI pairs in alternating slots: two pairs, ns0 and
     * ns1.
     */
    @Override
    protected String[] _getNamespaceDeclarations() {
        return myNamespace_declarations;
    }
    
    /**
     * Returns the empty static array, so no header is declared as understood.
     */
    @Override
    public QName[] _getUnderstoodHeaders() {
        return understoodHeaderNames;
    }
    
    /**
     * Must run before any operation, because every request and response serializer field is
     * assigned only here. super._initialize goes first so the base class is set up before these
     * lookups. Each lookup is keyed by encoding style, Java struct class and XML type QName. That
     * makes twelve serializers, a request and a response one for each of the six operations. Their
     * order among themselves does not matter.
     */
    @Override
    public void _initialize(InternalTypeMappingRegistry registry) throws Exception {
        super._initialize(registry);
        ns6_myFirmarPort_FirmarAlg_ResponseStruct_SOAPSerializer = (CombinedSerializer) registry.getSerializer("http://schemas.xmlsoap.org/soap/encoding/", FirmarPort_FirmarAlg_ResponseStruct.class, ns6_FirmarAlgResponse_TYPE_QNAME); 
        ns6_myFirmarPort_FirmarAlg_RequestStruct_SOAPSerializer = (CombinedSerializer) registry.getSerializer("http://schemas.xmlsoap.org/soap/encoding/", FirmarPort_FirmarAlg_RequestStruct.class, ns6_FirmarAlg_TYPE_QNAME); 
        ns6_myFirmarPort_firmarXPC_RequestStruct_SOAPSerializer = (CombinedSerializer) registry.getSerializer("http://schemas.xmlsoap.org/soap/encoding/", FirmarPort_firmarXPC_RequestStruct.class, ns6_firmarXPC_TYPE_QNAME); 
        ns6_myFirmarPort_FirmarOfflineAlg_ResponseStruct_SOAPSerializer = (CombinedSerializer) registry.getSerializer("http://schemas.xmlsoap.org/soap/encoding/", FirmarPort_FirmarOfflineAlg_ResponseStruct.class, ns6_FirmarOfflineAlgResponse_TYPE_QNAME); 
        ns6_myFirmarPort_Firmar_RequestStruct_SOAPSerializer = (CombinedSerializer) registry.getSerializer("http://schemas.xmlsoap.org/soap/encoding/", FirmarPort_Firmar_RequestStruct.class, ns6_Firmar_TYPE_QNAME); 
        ns6_myFirmarPort_reducirYSellar_ResponseStruct_SOAPSerializer = (CombinedSerializer) registry.getSerializer("http://schemas.xmlsoap.org/soap/encoding/", FirmarPort_reducirYSellar_ResponseStruct.class, ns6_reducirYSellarResponse_TYPE_QNAME); 
        ns6_myFirmarPort_firmarXPC_ResponseStruct_SOAPSerializer = (CombinedSerializer) registry.getSerializer("http://schemas.xmlsoap.org/soap/encoding/", FirmarPort_firmarXPC_ResponseStruct.class, ns6_firmarXPCResponse_TYPE_QNAME); 
        ns6_myFirmarPort_Firmar_ResponseStruct_SOAPSerializer = (CombinedSerializer) registry.getSerializer("http://schemas.xmlsoap.org/soap/encoding/", FirmarPort_Firmar_ResponseStruct.class, ns6_FirmarResponse_TYPE_QNAME); 
        ns6_myFirmarPort_FirmarOffline_ResponseStruct_SOAPSerializer = (CombinedSerializer) registry.getSerializer("http://schemas.xmlsoap.org/soap/encoding/", FirmarPort_FirmarOffline_ResponseStruct.class, ns6_FirmarOfflineResponse_TYPE_QNAME); 
        ns6_myFirmarPort_FirmarOffline_RequestStruct_SOAPSerializer = (CombinedSerializer) registry.getSerializer("http://schemas.xmlsoap.org/soap/encoding/", FirmarPort_FirmarOffline_RequestStruct.class, ns6_FirmarOffline_TYPE_QNAME); 
        ns6_myFirmarPort_FirmarOfflineAlg_RequestStruct_SOAPSerializer = (CombinedSerializer) registry.getSerializer("http://schemas.xmlsoap.org/soap/encoding/", FirmarPort_FirmarOfflineAlg_RequestStruct.class, ns6_FirmarOfflineAlg_TYPE_QNAME); 
        ns6_myFirmarPort_reducirYSellar_RequestStruct_SOAPSerializer = (CombinedSerializer) registry.getSerializer("http://schemas.xmlsoap.org/soap/encoding/", FirmarPort_reducirYSellar_RequestStruct.class, ns6_reducirYSellar_TYPE_QNAME); 
    }
    
    /**
     * Qualified name of this port in the service namespace.
     */
    private static final QName _portName = new QName("http://www.servicios-firma.es/servicios-firma.wsdl", "FirmarPort");
    
    /**
     * Operation codes stored on each request and switched on in _readFirstBodyElement. They only
     * need to be distinct within this class.
     */
    private final static int Firmar_OPCODE = 0;
    private final static int reducirYSellar_OPCODE = 1;
    private final static int FirmarOfflineAlg_OPCODE = 2;
    private final static int FirmarOffline_OPCODE = 3;
    private final static int FirmarAlg_OPCODE = 4;
    private final static int firmarXPC_OPCODE = 5;
    /**
     * For each message there is an element QName, used to name the body block and to read the
     * reply, and a type QName, used only for the serializer lookup. In this class both share the
     * same namespace and local name.
     */
    private static final QName ns6_Firmar_Firmar_QNAME = new QName("http://www.servicios-firma.es/Firmar/binding", "Firmar");
    private static final QName ns6_Firmar_TYPE_QNAME = new QName("http://www.servicios-firma.es/Firmar/binding", "Firmar");
    
    /**
     * Filled by _initialize and read by firmar to write its request. It is null before
     * initialization.
     */
    private CombinedSerializer ns6_myFirmarPort_Firmar_RequestStruct_SOAPSerializer;
    private static final QName ns6_Firmar_FirmarResponse_QNAME = new QName("http://www.servicios-firma.es/Firmar/binding", "FirmarResponse");
    private static final QName ns6_FirmarResponse_TYPE_QNAME = new QName("http://www.servicios-firma.es/Firmar/binding", "FirmarResponse");
    
    /**
     * Filled by _initialize and read by _deserialize_Firmar.
     */
    private CombinedSerializer ns6_myFirmarPort_Firmar_ResponseStruct_SOAPSerializer;
    private static final QName ns6_reducirYSellar_reducirYSellar_QNAME = new QName("http://www.servicios-firma.es/Firmar/binding", "reducirYSellar");
    private static final QName ns6_reducirYSellar_TYPE_QNAME = new QName("http://www.servicios-firma.es/Firmar/binding", "reducirYSellar");
    
    /**
     * Request serializer for reducirYSellar, set in _initialize.
     */
    private CombinedSerializer ns6_myFirmarPort_reducirYSellar_RequestStruct_SOAPSerializer;
    private static final QName ns6_reducirYSellar_reducirYSellarResponse_QNAME = new QName("http://www.servicios-firma.es/Firmar/binding", "reducirYSellarResponse");
    private static final QName ns6_reducirYSellarResponse_TYPE_QNAME = new QName("http://www.servicios-firma.es/Firmar/binding", "reducirYSellarResponse");
    
    /**
     * Response serializer for reducirYSellar, set in _initialize.
     */
    private CombinedSerializer ns6_myFirmarPort_reducirYSellar_ResponseStruct_SOAPSerializer;
    private static final QName ns6_FirmarOfflineAlg_FirmarOfflineAlg_QNAME = new QName("http://www.servicios-firma.es/Firmar/binding", "FirmarOfflineAlg");
    private static final QName ns6_FirmarOfflineAlg_TYPE_QNAME = new QName("http://www.servicios-firma.es/Firmar/binding", "FirmarOfflineAlg");
    
    /**
     * Request serializer for FirmarOfflineAlg, set in _initialize.
     */
    private CombinedSerializer ns6_myFirmarPort_FirmarOfflineAlg_RequestStruct_SOAPSerializer;
    private static final QName ns6_FirmarOfflineAlg_FirmarOfflineAlgResponse_QNAME = new QName("http://www.servicios-firma.es/Firmar/binding", "FirmarOfflineAlgResponse");
    private static final QName ns6_FirmarOfflineAlgResponse_TYPE_QNAME = new QName("http://www.servicios-firma.es/Firmar/binding", "FirmarOfflineAlgResponse");
    
    /**
     * Response serializer for FirmarOfflineAlg, set in _initialize.
     */
    private CombinedSerializer ns6_myFirmarPort_FirmarOfflineAlg_ResponseStruct_SOAPSerializer;
    private static final QName ns6_FirmarOffline_FirmarOffline_QNAME = new QName("http://www.servicios-firma.es/Firmar/binding", "FirmarOffline");
    private static final QName ns6_FirmarOffline_TYPE_QNAME = new QName("http://www.servicios-firma.es/Firmar/binding", "FirmarOffline");
    
    /**
     * Request serializer for FirmarOffline, set in _initialize.
     */
    private CombinedSerializer ns6_myFirmarPort_FirmarOffline_RequestStruct_SOAPSerializer;
    private static final QName ns6_FirmarOffline_FirmarOfflineResponse_QNAME = new QName("http://www.servicios-firma.es/Firmar/binding", "FirmarOfflineResponse");
    private static final QName ns6_FirmarOfflineResponse_TYPE_QNAME = new QName("http://www.servicios-firma.es/Firmar/binding", "FirmarOfflineResponse");
    
    /**
     * Response serializer for FirmarOffline, set in _initialize.
     */
    private CombinedSerializer ns6_myFirmarPort_FirmarOffline_ResponseStruct_SOAPSerializer;
    private static final QName ns6_FirmarAlg_FirmarAlg_QNAME = new QName("http://www.servicios-firma.es/Firmar/binding", "FirmarAlg");
    private static final QName ns6_FirmarAlg_TYPE_QNAME = new QName("http://www.servicios-firma.es/Firmar/binding", "FirmarAlg");
    
    /**
     * Request serializer for FirmarAlg, set in _initialize.
     */
    private CombinedSerializer ns6_myFirmarPort_FirmarAlg_RequestStruct_SOAPSerializer;
    private static final QName ns6_FirmarAlg_FirmarAlgResponse_QNAME = new QName("http://www.servicios-firma.es/Firmar/binding", "FirmarAlgResponse");
    private static final QName ns6_FirmarAlgResponse_TYPE_QNAME = new QName("http://www.servicios-firma.es/Firmar/binding", "FirmarAlgResponse");
    
    /**
     * Response serializer for FirmarAlg, set in _initialize.
     */
    private CombinedSerializer ns6_myFirmarPort_FirmarAlg_ResponseStruct_SOAPSerializer;
    private static final QName ns6_firmarXPC_firmarXPC_QNAME = new QName("http://www.servicios-firma.es/Firmar/binding", "firmarXPC");
    private static final QName ns6_firmarXPC_TYPE_QNAME = new QName("http://www.servicios-firma.es/Firmar/binding", "firmarXPC");
    
    /**
     * Request serializer for firmarXPC, set in _initialize.
     */
    private CombinedSerializer ns6_myFirmarPort_firmarXPC_RequestStruct_SOAPSerializer;
    private static final QName ns6_firmarXPC_firmarXPCResponse_QNAME = new QName("http://www.servicios-firma.es/Firmar/binding", "firmarXPCResponse");
    private static final QName ns6_firmarXPCResponse_TYPE_QNAME = new QName("http://www.servicios-firma.es/Firmar/binding", "firmarXPCResponse");
    
    /**
     * Response serializer for firmarXPC, set in _initialize.
     */
    private CombinedSerializer ns6_myFirmarPort_firmarXPC_ResponseStruct_SOAPSerializer;
    /**
     * Even slots hold a prefix and odd slots the namespace URI bound to it, so the array length
     * must stay even.
     */
    private static final String[] myNamespace_declarations = new String[] {
        "ns0", "http://www.servicios-firma.es/Firmar/binding",
        "ns1", "http://www.servicios-firma.es/servicios-firma.wsdl",
    };
    
    /**
     * Empty: no SOAP header names are declared as understood by this stub.
     */
    private static final QName[] understoodHeaderNames = new QName[] {
    };
}

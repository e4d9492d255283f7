/*
 * Client-side JAX-RPC stub for one SOAP port with six validation operations. Each public method
 * packs its arguments into a request struct and sends it as a SOAP-encoded body to the endpoint
 * address property, then splits the decoded response struct into a holder value and a return
 * value. The operation code each method stores on its request links sending to receiving: while
 * _send reads the reply, the base class calls _readFirstBodyElement, which switches on that code
 * to pick the matching private deserializer. That deserializer leaves the decoded struct as the
 * response body, which the calling method reads once _send returns. The serializers sit in
 * instance fields that stay null until _initialize fetches them from the type mapping registry, so
 * _initialize must run before any operation is invoked.
 */
package es.cylenia.cliente.CompiladoWS;

import javax.xml.namespace.QName;
import javax.xml.rpc.handler.HandlerChain;

public class ValidarPort_Stub extends com.sun.xml.rpc.client.StubBase implements es.cylenia.cliente.CompiladoWS.ValidarPort {

    /**
     * Hands the handler chain to the base class, where every operation later reads it as
     * _handlerChain when starting a call, and then presets the endpoint address.
     */
    public ValidarPort_Stub(HandlerChain handlerChain) {
        super(handlerChain);
        // Every operation reads this property again at send time through _getProperty and casts it
        // to String. A caller can replace the address after construction, but any value stored
        // under this key must be a String or the cast fails.
        _setProperty(ENDPOINT_ADDRESS_PROPERTY, "http://validar-host.example:7777/sgife/validar");
    }

    /**
     * Calls the ValidarSec operation with documento and firmante. The reply's resultado part is
     * written into the caller's holder and its validado part is returned, so a holder must be
     * supplied even when only the return value is wanted.
     */
    @Override
    public es.cylenia.cliente.CompiladoWS.ResultadoValidacion
            validarSec(es.cylenia.cliente.CompiladoWS.Documento documento, es.cylenia.cliente.CompiladoWS.Firmante firmante, es.cylenia.cliente.CompiladoWS.holders.TresultadoHolder resultado) throws java.rmi.RemoteException {
        // The holder is checked before _start, so a null holder fails at once with
        // IllegalArgumentException and no request is built or sent. This throw sits outside the
        // try block and is never wrapped in a RemoteException.
        if (resultado == null) {
            throw new IllegalArgumentException(
                "resultado cannot be null");
        }
        try {
            // _start builds the state object that carries this call's request, response and
            // message context through _send and back to the reply-reading steps below.
            com.sun.xml.rpc.client.StreamingSenderState _state = _start(_handlerChain);
            com.sun.xml.rpc.soap.message.InternalSOAPMessage _request = _state.getRequest();
            // _readFirstBodyElement switches on the opcode set here when the reply arrives. For
            // this method it is 0, which routes the reply to _deserialize_ValidarSec; any other
            // operation's code would decode the reply with the wrong response serializer.
            _request.setOperationCode(ValidarSec_OPCODE);
        
            // Each argument is copied into the request struct unchecked, so a null documento or
            // firmante is passed on to the serializer as it is.
            es.cylenia.cliente.CompiladoWS.ValidarPort_ValidarSec_RequestStruct _myValidarPort_ValidarSec_RequestStruct = new es.cylenia.cliente.CompiladoWS.ValidarPort_ValidarSec_RequestStruct();
            _myValidarPort_ValidarSec_RequestStruct.setDocumento(documento);
            
            
            _myValidarPort_ValidarSec_RequestStruct.setFirmante(firmante);
            
            
            
            // The body block is named by the operation's element QName and carries the request
            // serializer fetched in _initialize; if _initialize has not run, the serializer field
            // handed over here is still null.
            com.sun.xml.rpc.soap.message.SOAPBlockInfo _bodyBlock = new com.sun.xml.rpc.soap.message.SOAPBlockInfo(ns5_ValidarSec_ValidarSec_QNAME);
            
            _bodyBlock.setValue(_myValidarPort_ValidarSec_RequestStruct);
            _bodyBlock.setSerializer(ns5_myValidarPort_ValidarSec_RequestStruct_SOAPSerializer);
            
            _request.setBody(_bodyBlock);
            
            // The SOAPAction value names the operation in its fragment after '#', which here
            // matches the body element name ValidarSec.
            _state.getMessageContext().setProperty("http.soap.action", "capeconnect:validar:validarPort#ValidarSec");
            
            
            // The address is fetched from the property on every call, so a change made between
            // calls takes effect on the next one. Transport and decoding failures come out of this
            // call as exceptions that the catch blocks below map.
            _send((String) _getProperty(ENDPOINT_ADDRESS_PROPERTY),  _state);
            
            es.cylenia.cliente.CompiladoWS.ValidarPort_ValidarSec_ResponseStruct _myValidarPort_ValidarSec_ResponseStruct = null;
            // The body value is whatever _deserialize_ValidarSec stored. It is either the finished
            // response struct or a SOAPDeserializationState, which in SOAP encoding stands for an
            // object whose construction was deferred.
            Object _responseObj = _state.getResponse().getBody().getValue();
            // Both branches end in the same cast, so a body holding any other type fails here with
            // ClassCastException.
            if(_responseObj instanceof com.sun.xml.rpc.encoding.SOAPDeserializationState) {
                _myValidarPort_ValidarSec_ResponseStruct = (es.cylenia.cliente.CompiladoWS.ValidarPort_ValidarSec_ResponseStruct) ((com.sun.xml.rpc.encoding.SOAPDeserializationState)_responseObj).getInstance();
            }
            else {
                _myValidarPort_ValidarSec_ResponseStruct = (es.cylenia.cliente.CompiladoWS.ValidarPort_ValidarSec_ResponseStruct) _responseObj;
            }
            // The holder is written only after decoding succeeded, so on any exception it keeps
            // whatever value it had before the call.
            resultado.value  = _myValidarPort_ValidarSec_ResponseStruct.getResultado();
            
            
            // The validado part becomes the return value, a ResultadoValidacion separate from the
            // resultado written to the holder.
            return _myValidarPort_ValidarSec_ResponseStruct.getValidado();
        } catch (java.rmi.RemoteException e) {
            // A RemoteException from _send is rethrown unchanged, so it is not wrapped twice.
            throw e;
        } catch (javax.xml.rpc.JAXRPCException e) {
            // JAXRPCException is unchecked, so this handler has to come before the generic one.
            // Otherwise the RuntimeException test below would rethrow it bare instead of turning
            // it into a RemoteException that keeps the original as its cause.
            throw new java.rmi.RemoteException(e.getMessage(), e);
        } catch (Exception e) {
            // Other unchecked exceptions propagate as they are, for example a ClassCastException
            // from the cast on the reply. Only checked exceptions reach the wrapping on the next
            // line.
            if (e instanceof RuntimeException) throw (RuntimeException) e;
                // Any remaining checked exception is wrapped with its message and cause, so
                // callers only ever have to handle RemoteException, as the throws clause states.
                throw new java.rmi.RemoteException(e.getMessage(), e);
        }
    }

    /**
     * Sends only documento under opcode 1, with no firmante in the request. The null-holder check,
     * the send, the reply unpacking and the exception mapping follow the same steps as validarSec.
     */
    @Override
    public es.cylenia.cliente.CompiladoWS.ResultadoValidacion
 validarConEstFirmas(es.cylenia.cliente.CompiladoWS.Documento documento, es.cylenia.cliente.CompiladoWS.holders.TresultadoHolder resultado) throws java.rmi.RemoteException {
        if (resultado == null) {
            throw new IllegalArgumentException(
                "resultado cannot be null");
        }
        try {
            com.sun.xml.rpc.client.StreamingSenderState _state = _start(_handlerChain);
            com.sun.xml.rpc.soap.message.InternalSOAPMessage _request = _state.getRequest();
            // Opcode 1 makes _readFirstBodyElement decode the reply with
            // _deserialize_ValidarConEstFirmas.
            _request.setOperationCode(ValidarConEstFirmas_OPCODE);
        
            es.cylenia.cliente.CompiladoWS.ValidarPort_ValidarConEstFirmas_RequestStruct _myValidarPort_ValidarConEstFirmas_RequestStruct = new es.cylenia.cliente.CompiladoWS.ValidarPort_ValidarConEstFirmas_RequestStruct();
            // Documento is the request struct's only field that is set, and it may be null.
            _myValidarPort_ValidarConEstFirmas_RequestStruct.setDocumento(documento);
            
            
            com.sun.xml.rpc.soap.message.SOAPBlockInfo _bodyBlock = new com.sun.xml.rpc.soap.message.SOAPBlockInfo(ns5_ValidarConEstFirmas_ValidarConEstFirmas_QNAME);
            
            _bodyBlock.setValue(_myValidarPort_ValidarConEstFirmas_RequestStruct);
            _bodyBlock.setSerializer(ns5_myValidarPort_ValidarConEstFirmas_RequestStruct_SOAPSerializer);
            
            _request.setBody(_bodyBlock);
            
            // The SOAPAction fragment ValidarConEstFirmas must match this method's body element,
            // which is ns5_ValidarConEstFirmas_ValidarConEstFirmas_QNAME.
            _state.getMessageContext().setProperty("http.soap.action", "capeconnect:validar:validarPort#ValidarConEstFirmas");
            
            
            _send((String) _getProperty(ENDPOINT_ADDRESS_PROPERTY),  _state);
            
            es.cylenia.cliente.CompiladoWS.ValidarPort_ValidarConEstFirmas_ResponseStruct _myValidarPort_ValidarConEstFirmas_ResponseStruct = null;
            Object _responseObj = _state.getResponse().getBody().getValue();
            // Unwraps the reply the same way as validarSec: a deferred SOAPDeserializationState is
            // resolved through getInstance, and a finished struct is used directly.
            if(_responseObj instanceof com.sun.xml.rpc.encoding.SOAPDeserializationState) {
                _myValidarPort_ValidarConEstFirmas_ResponseStruct = (es.cylenia.cliente.CompiladoWS.ValidarPort_ValidarConEstFirmas_ResponseStruct) ((com.sun.xml.rpc.encoding.SOAPDeserializationState)_responseObj).getInstance();
            }
            else {
                _myValidarPort_ValidarConEstFirmas_ResponseStruct = (es.cylenia.cliente.CompiladoWS.ValidarPort_ValidarConEstFirmas_ResponseStruct) _responseObj;
            }
            // Setting the holder before the return means both outputs are visible together once
            // the call returns normally.
            resultado.value  = _myValidarPort_ValidarConEstFirmas_ResponseStruct.getResultado();
            
            
            return _myValidarPort_ValidarConEstFirmas_ResponseStruct.getValidado();
        } catch (java.rmi.RemoteException e) {
            throw e;
        } catch (javax.xml.rpc.JAXRPCException e) {
            throw new java.rmi.RemoteException(e.getMessage(), e);
        } catch (Exception e) {
            if (e instanceof RuntimeException) throw (RuntimeException) e;
                throw new java.rmi.RemoteException(e.getMessage(), e);
        }
    }

    /**
     * Names the document by an id string instead of sending its content, together with firmante
     * and the repositorio flag. Unlike the other single-document operations, the holder is the
     * second parameter here, so positional callers must follow this order.
     */
    @Override
    public es.cylenia.cliente.CompiladoWS.ResultadoValidacion
 validarConEstFirmasId(java.lang.String id, es.cylenia.cliente.CompiladoWS.holders.TresultadoHolder resultado, es.cylenia.cliente.CompiladoWS.Firmante firmante, boolean repositorio) throws java.rmi.RemoteException {
        // The same fail-fast check applies, and it comes before the request state is created.
        if (resultado == null) {
            throw new IllegalArgumentException(
                "resultado cannot be null");
        }
        try {
            com.sun.xml.rpc.client.StreamingSenderState _state = _start(_handlerChain);
            com.sun.xml.rpc.soap.message.InternalSOAPMessage _request = _state.getRequest();
            // Opcode 2 selects the ValidarConEstFirmasId case in _readFirstBodyElement.
            _request.setOperationCode(ValidarConEstFirmasId_OPCODE);
        
            es.cylenia.cliente.CompiladoWS.ValidarPort_ValidarConEstFirmasId_RequestStruct _myValidarPort_ValidarConEstFirmasId_RequestStruct = new es.cylenia.cliente.CompiladoWS.ValidarPort_ValidarConEstFirmasId_RequestStruct();
            // A null id is not rejected here and is handed to the request serializer as it is.
            _myValidarPort_ValidarConEstFirmasId_RequestStruct.setId(id);
            
            
            _myValidarPort_ValidarConEstFirmasId_RequestStruct.setFirmante(firmante);
            
            
            // Repositorio is a primitive boolean, so the request always carries true or false.
            // Only id and firmante can reach the serializer as null.
            _myValidarPort_ValidarConEstFirmasId_RequestStruct.setRepositorio(repositorio);
            
            
            com.sun.xml.rpc.soap.message.SOAPBlockInfo _bodyBlock = new com.sun.xml.rpc.soap.message.SOAPBlockInfo(ns5_ValidarConEstFirmasId_ValidarConEstFirmasId_QNAME);
            
            _bodyBlock.setValue(_myValidarPort_ValidarConEstFirmasId_RequestStruct);
            _bodyBlock.setSerializer(ns5_myValidarPort_ValidarConEstFirmasId_RequestStruct_SOAPSerializer);
            
            _request.setBody(_bodyBlock);
            
            _state.getMessageContext().setProperty("http.soap.action", "capeconnect:validar:validarPort#ValidarConEstFirmasId");
            
            
            _send((String) _getProperty(ENDPOINT_ADDRESS_PROPERTY),  _state);
            
            es.cylenia.cliente.CompiladoWS.ValidarPort_ValidarConEstFirmasId_ResponseStruct _myValidarPort_ValidarConEstFirmasId_ResponseStruct = null;
            Object _responseObj = _state.getResponse().getBody().getValue();
            // The reply is unwrapped the same way, but cast to the ValidarConEstFirmasId response
            // struct.
            if(_responseObj instanceof com.sun.xml.rpc.encoding.SOAPDeserializationState) {
                _myValidarPort_ValidarConEstFirmasId_ResponseStruct = (es.cylenia.cliente.CompiladoWS.ValidarPort_ValidarConEstFirmasId_ResponseStruct) ((com.sun.xml.rpc.encoding.SOAPDeserializationState)_responseObj).getInstance();
            }
            else {
                _myValidarPort_ValidarConEstFirmasId_ResponseStruct = (es.cylenia.cliente.CompiladoWS.ValidarPort_ValidarConEstFirmasId_ResponseStruct) _responseObj;
            }
            resultado.value  = _myValidarPort_ValidarConEstFirmasId_ResponseStruct.getResultado();
            
            
            return _myValidarPort_ValidarConEstFirmasId_ResponseStruct.getValidado();
        } catch (java.rmi.RemoteException e) {
            throw e;
        } catch (javax.xml.rpc.JAXRPCException e) {
            throw new java.rmi.RemoteException(e.getMessage(), e);
        } catch (Exception e) {
            if (e instanceof RuntimeException) throw (RuntimeException) e;
                throw new java.rmi.RemoteException(e.getMessage(), e);
        }
    }

    /**
     * Takes the same inputs and outputs as validarSec, but travels as the ValidarConEstFirmasSec
     * operation under opcode 3, with its own request and response serializers and its own
     * SOAPAction fragment.
     */
    @Override
    public es.cylenia.cliente.CompiladoWS.ResultadoValidacion
 validarConEstFirmasSec(es.cylenia.cliente.CompiladoWS.Documento documento, es.cylenia.cliente.CompiladoWS.Firmante firmante, es.cylenia.cliente.CompiladoWS.holders.TresultadoHolder resultado) throws java.rmi.RemoteException {
        if (resultado == null) {
            throw new IllegalArgumentException(
                "resultado cannot be null");
        }
        try {
            com.sun.xml.rpc.client.StreamingSenderState _state = _start(_handlerChain);
            com.sun.xml.rpc.soap.message.InternalSOAPMessage _request = _state.getRequest();
            // Opcode 3 pairs with the ValidarConEstFirmasSec case, so the reply goes to
            // _deserialize_ValidarConEstFirmasSec.
            _request.setOperationCode(ValidarConEstFirmasSec_OPCODE);
        
            es.cylenia.cliente.CompiladoWS.ValidarPort_ValidarConEstFirmasSec_RequestStruct _myValidarPort_ValidarConEstFirmasSec_RequestStruct = new es.cylenia.cliente.CompiladoWS.ValidarPort_ValidarConEstFirmasSec_RequestStruct();
            _myValidarPort_ValidarConEstFirmasSec_RequestStruct.setDocumento(documento);
            
            
            // Firmante is set after documento, but the order of these setters has no effect
            // because nothing is serialized until _send.
            _myValidarPort_ValidarConEstFirmasSec_RequestStruct.setFirmante(firmante);
            
            
            com.sun.xml.rpc.soap.message.SOAPBlockInfo _bodyBlock = new com.sun.xml.rpc.soap.message.SOAPBlockInfo(ns5_ValidarConEstFirmasSec_ValidarConEstFirmasSec_QNAME);
            
            _bodyBlock.setValue(_myValidarPort_ValidarConEstFirmasSec_RequestStruct);
            _bodyBlock.setSerializer(ns5_myValidarPort_ValidarConEstFirmasSec_RequestStruct_SOAPSerializer);
            
            _request.setBody(_bodyBlock);
            
            _state.getMessageContext().setProperty("http.soap.action", "capeconnect:validar:validarPort#ValidarConEstFirmasSec");
            
            
            _send((String) _getProperty(ENDPOINT_ADDRESS_PROPERTY),  _state);
            
            es.cylenia.cliente.CompiladoWS.ValidarPort_ValidarConEstFirmasSec_ResponseStruct _myValidarPort_ValidarConEstFirmasSec_ResponseStruct = null;
            Object _responseObj = _state.getResponse().getBody().getValue();
            // As in the other operations, a deferred SOAPDeserializationState is resolved before
            // the struct's fields are read.
            if(_responseObj instanceof com.sun.xml.rpc.encoding.SOAPDeserializationState) {
                _myValidarPort_ValidarConEstFirmasSec_ResponseStruct = (es.cylenia.cliente.CompiladoWS.ValidarPort_ValidarConEstFirmasSec_ResponseStruct) ((com.sun.xml.rpc.encoding.SOAPDeserializationState)_responseObj).getInstance();
            }
            else {
                _myValidarPort_ValidarConEstFirmasSec_ResponseStruct = (es.cylenia.cliente.CompiladoWS.ValidarPort_ValidarConEstFirmasSec_ResponseStruct) _responseObj;
            }
            resultado.value  = _myValidarPort_ValidarConEstFirmasSec_ResponseStruct.getResultado();
            
            
            return _myValidarPort_ValidarConEstFirmasSec_ResponseStruct.getValidado();
        } catch (java.rmi.RemoteException e) {
            throw e;
        } catch (javax.xml.rpc.JAXRPCException e) {
            throw new java.rmi.RemoteException(e.getMessage(), e);
        } catch (Exception e) {
            if (e instanceof RuntimeException) throw (RuntimeException) e;
                throw new java.rmi.RemoteException(e.getMessage(), e);
        }
    }

    /**
     * Validacion por lotes. Devuelve la matriz de resultados individuales.
     */
    @Override
    public es.cylenia.cliente.CompiladoWS.ResultadoValidacion[]
 validarBatch(es.cylenia.cliente.CompiladoWS.Documento[] documentos, es.cylenia.cliente.CompiladoWS.Firmante firmante, es.cylenia.cliente.CompiladoWS.holders.TresultadosHolder resultados) throws java.rmi.RemoteException {
        // Sends an array of documentos with one shared firmante and returns an array. Its second
        // output array goes into a TresultadosHolder, so both the holder type and the message of
        // the null check differ from the single-document methods. Nothing here checks documentos
        // for null or zero length.
        if (resultados == null) {
            throw new IllegalArgumentException(
                "resultados cannot be null");
        }
        try {
            com.sun.xml.rpc.client.StreamingSenderState _state = _start(_handlerChain);
            com.sun.xml.rpc.soap.message.InternalSOAPMessage _request = _state.getRequest();
            // Tracing a call: opcode 4 is stored on the request, _readFirstBodyElement matches
            // case ValidarBatch_OPCODE, and _deserialize_ValidarBatch decodes the
            // ValidarBatchResponse element into the batch response struct that is read below.
            _request.setOperationCode(ValidarBatch_OPCODE);
        
            es.cylenia.cliente.CompiladoWS.ValidarPort_ValidarBatch_RequestStruct _myValidarPort_ValidarBatch_RequestStruct = new es.cylenia.cliente.CompiladoWS.ValidarPort_ValidarBatch_RequestStruct();
            // The array goes into the struct as the caller passed it; a null or empty array is
            // only caught, if at all, by the serializer or the server.
            _myValidarPort_ValidarBatch_RequestStruct.setDocumentos(documentos);
            
            
            _myValidarPort_ValidarBatch_RequestStruct.setFirmante(firmante);
            
            
            com.sun.xml.rpc.soap.message.SOAPBlockInfo _bodyBlock = new com.sun.xml.rpc.soap.message.SOAPBlockInfo(ns5_ValidarBatch_ValidarBatch_QNAME);
            
            _bodyBlock.setValue(_myValidarPort_ValidarBatch_RequestStruct);
            _bodyBlock.setSerializer(ns5_myValidarPort_ValidarBatch_RequestStruct_SOAPSerializer);
            
            _request.setBody(_bodyBlock);
            
            _state.getMessageContext().setProperty("http.soap.action", "capeconnect:validar:validarPort#ValidarBatch");
            
            
            _send((String) _getProperty(ENDPOINT_ADDRESS_PROPERTY),  _state);
            
            es.cylenia.cliente.CompiladoWS.ValidarPort_ValidarBatch_ResponseStruct _myValidarPort_ValidarBatch_ResponseStruct = null;
            Object _responseObj = _state.getResponse().getBody().getValue();
            // The batch reply is unwrapped the same way as the single-document replies, but cast
            // to the batch response struct.
            if(_responseObj instanceof com.sun.xml.rpc.encoding.SOAPDeserializationState) {
                _myValidarPort_ValidarBatch_ResponseStruct = (es.cylenia.cliente.CompiladoWS.ValidarPort_ValidarBatch_ResponseStruct) ((com.sun.xml.rpc.encoding.SOAPDeserializationState)_responseObj).getInstance();
            }
            else {
                _myValidarPort_ValidarBatch_ResponseStruct = (es.cylenia.cliente.CompiladoWS.ValidarPort_ValidarBatch_ResponseStruct) _responseObj;
            }
            // The plural accessors supply both arrays. The stub does not compare their lengths
            // with each other or with the number of documentos sent.
            resultados.value  = _myValidarPort_ValidarBatch_ResponseStruct.getResultados();
            
            
            return _myValidarPort_ValidarBatch_ResponseStruct.getValidados();
        } catch (java.rmi.RemoteException e) {
            throw e;
        } catch (javax.xml.rpc.JAXRPCException e) {
            throw new java.rmi.RemoteException(e.getMessage(), e);
        } catch (Exception e) {
            if (e instanceof RuntimeException) throw (RuntimeException) e;
                throw new java.rmi.RemoteException(e.getMessage(), e);
        }
    }

    /**
     * Validacion directa sin necesidad de aportar datos del firmante
     */
    @Override
    public es.cylenia.cliente.CompiladoWS.ResultadoValidacion
            validar(es.cylenia.cliente.CompiladoWS.Documento documento, es.cylenia.cliente.CompiladoWS.holders.TresultadoHolder resultado) throws java.rmi.RemoteException {
        // Opcode 5, the last of the six codes: only documento is sent, and the reply is split into
        // holder and return value the same way as in validarConEstFirmas.
        if (resultado == null) {
            throw new IllegalArgumentException(
                "resultado cannot be null");
        }
        try {
            com.sun.xml.rpc.client.StreamingSenderState _state = _start(_handlerChain);
            com.sun.xml.rpc.soap.message.InternalSOAPMessage _request = _state.getRequest();
            // Opcode 5 routes the reply to _deserialize_Validar.
            _request.setOperationCode(Validar_OPCODE);
        
            es.cylenia.cliente.CompiladoWS.ValidarPort_Validar_RequestStruct _myValidarPort_Validar_RequestStruct = new es.cylenia.cliente.CompiladoWS.ValidarPort_Validar_RequestStruct();
            _myValidarPort_Validar_RequestStruct.setDocumento(documento);
            
            
            com.sun.xml.rpc.soap.message.SOAPBlockInfo _bodyBlock = new com.sun.xml.rpc.soap.message.SOAPBlockInfo(ns5_Validar_Validar_QNAME);
            
            _bodyBlock.setValue(_myValidarPort_Validar_RequestStruct);
            _bodyBlock.setSerializer(ns5_myValidarPort_Validar_RequestStruct_SOAPSerializer);
            
            _request.setBody(_bodyBlock);
            
            // The fragment Validar matches the body element ns5_Validar_Validar_QNAME.
            _state.getMessageContext().setProperty("http.soap.action", "capeconnect:validar:validarPort#Validar");
            
            
            _send((String) _getProperty(ENDPOINT_ADDRESS_PROPERTY),  _state);
            
            es.cylenia.cliente.CompiladoWS.ValidarPort_Validar_ResponseStruct _myValidarPort_Validar_ResponseStruct = null;
            Object _responseObj = _state.getResponse().getBody().getValue();
            if(_responseObj instanceof com.sun.xml.rpc.encoding.SOAPDeserializationState) {
                _myValidarPort_Validar_ResponseStruct = (es.cylenia.cliente.CompiladoWS.ValidarPort_Validar_ResponseStruct) ((com.sun.xml.rpc.encoding.SOAPDeserializationState)_responseObj).getInstance();
            }
            else {
                _myValidarPort_Validar_ResponseStruct = (es.cylenia.cliente.CompiladoWS.ValidarPort_Validar_ResponseStruct) _responseObj;
            }
            resultado.value  = _myValidarPort_Validar_ResponseStruct.getResultado();
            
            
            return _myValidarPort_Validar_ResponseStruct.getValidado();
        } catch (java.rmi.RemoteException e) {
            throw e;
        } catch (javax.xml.rpc.JAXRPCException e) {
            throw new java.rmi.RemoteException(e.getMessage(), e);
        } catch (Exception e) {
            if (e instanceof RuntimeException) throw (RuntimeException) e;
                throw new java.rmi.RemoteException(e.getMessage(), e);
        }
    }

    /**
     * The reply is decoded against the operation that was sent: this method reads the opcode back
     * from the request rather than guessing the operation from the reply, and then passes the
     * reader, the context and the state to one deserializer.
     */
    @Override
    protected void _readFirstBodyElement(com.sun.xml.rpc.streaming.XMLReader bodyReader, com.sun.xml.rpc.encoding.SOAPDeserializationContext deserializationContext, com.sun.xml.rpc.client.StreamingSenderState _state) throws java.lang.Exception {
        int opcode = _state.getRequest().getOperationCode();
        // There are six cases, one per opcode constant. Each calls the deserializer of the same
        // operation and then breaks, so exactly one deserializer runs per reply.
        switch (opcode) {
            case ValidarSec_OPCODE:
                _deserialize_ValidarSec(bodyReader, deserializationContext, _state);
                break;
            case ValidarConEstFirmas_OPCODE:
                _deserialize_ValidarConEstFirmas(bodyReader, deserializationContext, _state);
                break;
            case ValidarConEstFirmasId_OPCODE:
                _deserialize_ValidarConEstFirmasId(bodyReader, deserializationContext, _state);
                break;
            case ValidarConEstFirmasSec_OPCODE:
                _deserialize_ValidarConEstFirmasSec(bodyReader, deserializationContext, _state);
                break;
            case ValidarBatch_OPCODE:
                _deserialize_ValidarBatch(bodyReader, deserializationContext, _state);
                break;
            case Validar_OPCODE:
                _deserialize_Validar(bodyReader, deserializationContext, _state);
                break;
            default:
                // Any code other than the six constants ends the read with a SenderException
                // carrying the code as a decimal string, for example "7".
                throw new com.sun.xml.rpc.client.SenderException("sender.response.unrecognizedOperation", Integer.toString(opcode));
        }
    }

    /**
     * Decodes the ValidarSecResponse element with the response serializer fetched in _initialize.
     * The result may be a finished struct or a deferred state, and it is stored as the response
     * body block that validarSec reads after _send returns.
     */
    private void _deserialize_ValidarSec(com.sun.xml.rpc.streaming.XMLReader bodyReader, com.sun.xml.rpc.encoding.SOAPDeserializationContext deserializationContext, com.sun.xml.rpc.client.StreamingSenderState _state) throws java.lang.Exception {
        
        // The same QName names both the element expected here and the block stored below, so those
        // two uses must stay in step.
        Object myValidarPort_ValidarSec_ResponseStructObj = ns5_myValidarPort_ValidarSec_ResponseStruct_SOAPSerializer.deserialize(ns5_ValidarSec_ValidarSecResponse_QNAME, bodyReader, deserializationContext);
        
        com.sun.xml.rpc.soap.message.SOAPBlockInfo bodyBlock = new com.sun.xml.rpc.soap.message.SOAPBlockInfo(ns5_ValidarSec_ValidarSecResponse_QNAME);
        bodyBlock.setValue(myValidarPort_ValidarSec_ResponseStructObj);
        // Replacing the response body is the only way the decoded value reaches the public method,
        // which reads it through getBody().getValue().
        _state.getResponse().setBody(bodyBlock);
    }

    /**
     * Does the same decoding step for opcode 1, using the ValidarConEstFirmasResponse element and
     * the response serializer of that operation.
     */
    private void _deserialize_ValidarConEstFirmas(com.sun.xml.rpc.streaming.XMLReader bodyReader, com.sun.xml.rpc.encoding.SOAPDeserializationContext deserializationContext, com.sun.xml.rpc.client.StreamingSenderState _state) throws java.lang.Exception {
        
        Object myValidarPort_ValidarConEstFirmas_ResponseStructObj = ns5_myValidarPort_ValidarConEstFirmas_ResponseStruct_SOAPSerializer.deserialize(ns5_ValidarConEstFirmas_ValidarConEstFirmasResponse_QNAME, bodyReader, deserializationContext);
        
        com.sun.xml.rpc.soap.message.SOAPBlockInfo bodyBlock = new com.sun.xml.rpc.soap.message.SOAPBlockInfo(ns5_ValidarConEstFirmas_ValidarConEstFirmasResponse_QNAME);
        bodyBlock.setValue(myValidarPort_ValidarConEstFirmas_ResponseStructObj);
        _state.getResponse().setBody(bodyBlock);
    }

    /**
     * Does the same decoding step for opcode 2, with the ValidarConEstFirmasIdResponse element and
     * serializer.
     */
    private void _deserialize_ValidarConEstFirmasId(com.sun.xml.rpc.streaming.XMLReader bodyReader, com.sun.xml.rpc.encoding.SOAPDeserializationContext deserializationContext, com.sun.xml.rpc.client.StreamingSenderState _state) throws java.lang.Exception {
        
        Object myValidarPort_ValidarConEstFirmasId_ResponseStructObj = ns5_myValidarPort_ValidarConEstFirmasId_ResponseStruct_SOAPSerializer.deserialize(ns5_ValidarConEstFirmasId_ValidarConEstFirmasIdResponse_QNAME, bodyReader, deserializationContext);
        
        com.sun.xml.rpc.soap.message.SOAPBlockInfo bodyBlock = new com.sun.xml.rpc.soap.message.SOAPBlockInfo(ns5_ValidarConEstFirmasId_ValidarConEstFirmasIdResponse_QNAME);
        bodyBlock.setValue(myValidarPort_ValidarConEstFirmasId_ResponseStructObj);
        _state.getResponse().setBody(bodyBlock);
    }

    /**
     * Does the same decoding step for opcode 3, with the ValidarConEstFirmasSecResponse element
     * and serializer.
     */
    private void _deserialize_ValidarConEstFirmasSec(com.sun.xml.rpc.streaming.XMLReader bodyReader, com.sun.xml.rpc.encoding.SOAPDeserializationContext deserializationContext, com.sun.xml.rpc.client.StreamingSenderState _state) throws java.lang.Exception {
        
        Object myValidarPort_ValidarConEstFirmasSec_ResponseStructObj = ns5_myValidarPort_ValidarConEstFirmasSec_ResponseStruct_SOAPSerializer.deserialize(ns5_ValidarConEstFirmasSec_ValidarConEstFirmasSecResponse_QNAME, bodyReader, deserializationContext);
        
        com.sun.xml.rpc.soap.message.SOAPBlockInfo bodyBlock = new com.sun.xml.rpc.soap.message.SOAPBlockInfo(ns5_ValidarConEstFirmasSec_ValidarConEstFirmasSecResponse_QNAME);
        bodyBlock.setValue(myValidarPort_ValidarConEstFirmasSec_ResponseStructObj);
        _state.getResponse().setBody(bodyBlock);
    }

    /**
     * Does the same decoding step for opcode 4. The batch response struct it stores holds arrays,
     * not single results.
     */
    private void _deserialize_ValidarBatch(com.sun.xml.rpc.streaming.XMLReader bodyReader, com.sun.xml.rpc.encoding.SOAPDeserializationContext deserializationContext, com.sun.xml.rpc.client.StreamingSenderState _state) throws java.lang.Exception {
        
        Object myValidarPort_ValidarBatch_ResponseStructObj = ns5_myValidarPort_ValidarBatch_ResponseStruct_SOAPSerializer.deserialize(ns5_ValidarBatch_ValidarBatchResponse_QNAME, bodyReader, deserializationContext);
        
        com.sun.xml.rpc.soap.message.SOAPBlockInfo bodyBlock = new com.sun.xml.rpc.soap.message.SOAPBlockInfo(ns5_ValidarBatch_ValidarBatchResponse_QNAME);
        bodyBlock.setValue(myValidarPort_ValidarBatch_ResponseStructObj);
        _state.getResponse().setBody(bodyBlock);
    }

    /**
     * Does the same decoding step for opcode 5, with the ValidarResponse element and serializer.
     */
    private void _deserialize_Validar(com.sun.xml.rpc.streaming.XMLReader bodyReader, com.sun.xml.rpc.encoding.SOAPDeserializationContext deserializationContext, com.sun.xml.rpc.client.StreamingSenderState _state) throws java.lang.Exception {
        
        Object myValidarPort_Validar_ResponseStructObj = ns5_myValidarPort_Validar_ResponseStruct_SOAPSerializer.deserialize(ns5_Validar_ValidarResponse_QNAME, bodyReader, deserializationContext);
        
        com.sun.xml.rpc.soap.message.SOAPBlockInfo bodyBlock = new com.sun.xml.rpc.soap.message.SOAPBlockInfo(ns5_Validar_ValidarResponse_QNAME);
        bodyBlock.setValue(myValidarPort_Validar_ResponseStructObj);
        _state.getResponse().setBody(bodyBlock);
    }

    /**
     * Reports SOAP encoding as the envelope style, which matches the encoding URI under which
     * _initialize looks up every serializer.
     */
    @Override
    public java.lang.String _getDefaultEnvelopeEncodingStyle() {
        return "http://schemas.xmlsoap.org/soap/encoding/";
    }

    @Override
    public java.lang.String _getImplicitEnvelopeEncodingStyle() {
        // Returns an empty string, not null, for the implicit style.
        return "";
    }

    /**
     * Returns the same SOAP encoding URI as _getDefaultEnvelopeEncodingStyle; the style is fixed
     * for this stub.
     */
    public java.lang.String _getEncodingStyle() {
        return "http://schemas.xmlsoap.org/soap/encoding/";
    }

    /**
     * The style cannot be changed: every call throws UnsupportedOperationException whatever value
     * is passed, the current one included.
     */
    public void _setEncodingStyle(java.lang.String encodingStyle) {
        throw new UnsupportedOperationException(
            "cannot set encoding style");
    }

    /**
     * Supplies the namespace declarations for outgoing envelopes as the flat array
     * myNamespace_declarations, read in pairs of prefix and namespace URI.
     */
    @Override
    protected java.lang.String[] _getNamespaceDeclarations() {
        return myNamespace_declarations;
    }

    /**
     * Returns the shared empty array, so this stub declares no SOAP header as understood.
     */
    @Override
    public javax.xml.namespace.QName[] _getUnderstoodHeaders() {
        return understoodHeaderNames;
    }

    /**
     * Must run before any operation. It calls the base initializer first and then fetches the
     * twelve request and response serializers from the registry under SOAP encoding. Each
     * serializer is keyed by its struct class and that operation's TYPE QName, and the result is
     * cast to CombinedSerializer.
     */
    @Override
    public void _initialize(com.sun.xml.rpc.encoding.InternalTypeMappingRegistry registry) throws java.lang.Exception {
        super._initialize(registry);
        // Each line pairs one struct class with the TYPE QName of the same operation: request
        // structs use the plain operation name and response structs use the name ending in
        // Response. The order of the lines does not matter because each assigns a different field.
        ns5_myValidarPort_ValidarConEstFirmasSec_ResponseStruct_SOAPSerializer = (com.sun.xml.rpc.encoding.CombinedSerializer) registry.getSerializer("http://schemas.xmlsoap.org/soap/encoding/", es.cylenia.cliente.CompiladoWS.ValidarPort_ValidarConEstFirmasSec_ResponseStruct.class, ns5_ValidarConEstFirmasSecResponse_TYPE_QNAME);
        ns5_myValidarPort_ValidarConEstFirmas_ResponseStruct_SOAPSerializer = (com.sun.xml.rpc.encoding.CombinedSerializer) registry.getSerializer("http://schemas.xmlsoap.org/soap/encoding/", es.cylenia.cliente.CompiladoWS.ValidarPort_ValidarConEstFirmas_ResponseStruct.class, ns5_ValidarConEstFirmasResponse_TYPE_QNAME);
        ns5_myValidarPort_ValidarBatch_ResponseStruct_SOAPSerializer = (com.sun.xml.rpc.encoding.CombinedSerializer) registry.getSerializer("http://schemas.xmlsoap.org/soap/encoding/", es.cylenia.cliente.CompiladoWS.ValidarPort_ValidarBatch_ResponseStruct.class, ns5_ValidarBatchResponse_TYPE_QNAME);
        ns5_myValidarPort_Validar_RequestStruct_SOAPSerializer = (com.sun.xml.rpc.encoding.CombinedSerializer) registry.getSerializer("http://schemas.xmlsoap.org/soap/encoding/", es.cylenia.cliente.CompiladoWS.ValidarPort_Validar_RequestStruct.class, ns5_Validar_TYPE_QNAME);
        ns5_myValidarPort_ValidarConEstFirmasId_ResponseStruct_SOAPSerializer = (com.sun.xml.rpc.encoding.CombinedSerializer) registry.getSerializer("http://schemas.xmlsoap.org/soap/encoding/", es.cylenia.cliente.CompiladoWS.ValidarPort_ValidarConEstFirmasId_ResponseStruct.class, ns5_ValidarConEstFirmasIdResponse_TYPE_QNAME);
        ns5_myValidarPort_ValidarConEstFirmasSec_RequestStruct_SOAPSerializer = (com.sun.xml.rpc.encoding.CombinedSerializer) registry.getSerializer("http://schemas.xmlsoap.org/soap/encoding/", es.cylenia.cliente.CompiladoWS.ValidarPort_ValidarConEstFirmasSec_RequestStruct.class, ns5_ValidarConEstFirmasSec_TYPE_QNAME);
        ns5_myValidarPort_ValidarSec_RequestStruct_SOAPSerializer = (com.sun.xml.rpc.encoding.CombinedSerializer) registry.getSerializer("http://schemas.xmlsoap.org/soap/encoding/", es.cylenia.cliente.CompiladoWS.ValidarPort_ValidarSec_RequestStruct.class, ns5_ValidarSec_TYPE_QNAME);
        ns5_myValidarPort_Validar_ResponseStruct_SOAPSerializer = (com.sun.xml.rpc.encoding.CombinedSerializer) registry.getSerializer("http://schemas.xmlsoap.org/soap/encoding/", es.cylenia.cliente.CompiladoWS.ValidarPort_Validar_ResponseStruct.class, ns5_ValidarResponse_TYPE_QNAME);
        ns5_myValidarPort_ValidarBatch_RequestStruct_SOAPSerializer = (com.sun.xml.rpc.encoding.CombinedSerializer) registry.getSerializer("http://schemas.xmlsoap.org/soap/encoding/", es.cylenia.cliente.CompiladoWS.ValidarPort_ValidarBatch_RequestStruct.class, ns5_ValidarBatch_TYPE_QNAME);
        ns5_myValidarPort_ValidarConEstFirmasId_RequestStruct_SOAPSerializer = (com.sun.xml.rpc.encoding.CombinedSerializer) registry.getSerializer("http://schemas.xmlsoap.org/soap/encoding/", es.cylenia.cliente.CompiladoWS.ValidarPort_ValidarConEstFirmasId_RequestStruct.class, ns5_ValidarConEstFirmasId_TYPE_QNAME);
        ns5_myValidarPort_ValidarSec_ResponseStruct_SOAPSerializer = (com.sun.xml.rpc.encoding.CombinedSerializer) registry.getSerializer("http://schemas.xmlsoap.org/soap/encoding/", es.cylenia.cliente.CompiladoWS.ValidarPort_ValidarSec_ResponseStruct.class, ns5_ValidarSecResponse_TYPE_QNAME);
        ns5_myValidarPort_ValidarConEstFirmas_RequestStruct_SOAPSerializer = (com.sun.xml.rpc.encoding.CombinedSerializer) registry.getSerializer("http://schemas.xmlsoap.org/soap/encoding/", es.cylenia.cliente.CompiladoWS.ValidarPort_ValidarConEstFirmas_RequestStruct.class, ns5_ValidarConEstFirmas_TYPE_QNAME);
    }

    
    /**
     * Qualified name of this port in the service description namespace.
     */
    private static final javax.xml.namespace.QName _portName = new javax.xml.namespace.QName("http://www.servicios-firma.es/servicios-firma.wsdl", "validarPort");
    /**
     * Codes 0 to 5, one per operation. _readFirstBodyElement uses them as case labels, so any
     * duplicate value would stop the switch from compiling.
     */
    private static final int ValidarSec_OPCODE = 0;
    private static final int ValidarConEstFirmas_OPCODE = 1;
    private static final int ValidarConEstFirmasId_OPCODE = 2;
    private static final int ValidarConEstFirmasSec_OPCODE = 3;
    private static final int ValidarBatch_OPCODE = 4;
    private static final int Validar_OPCODE = 5;
    
    /**
     * Each operation has two QNames with the same namespace and local name. The _QNAME one names
     * the body element that is sent or expected, and the _TYPE_QNAME one keys the serializer
     * lookup in _initialize.
     */
    private static final QName ns5_ValidarSec_ValidarSec_QNAME = new QName("http://www.servicios-firma.es/validar/binding", "ValidarSec");
    private static final QName ns5_ValidarSec_TYPE_QNAME = new QName("http://www.servicios-firma.es/validar/binding", "ValidarSec");
    /**
     * The serializer fields are per instance and stay null until _initialize. The request
     * serializer is attached to the outgoing body block, and the response serializer is used by
     * the matching _deserialize_ method.
     */
    private com.sun.xml.rpc.encoding.CombinedSerializer ns5_myValidarPort_ValidarSec_RequestStruct_SOAPSerializer;
    /**
     * The response pair follows the same scheme with the local name ending in Response; the
     * element name is passed to deserialize and also names the stored body block.
     */
    private static final QName ns5_ValidarSec_ValidarSecResponse_QNAME = new QName("http://www.servicios-firma.es/validar/binding", "ValidarSecResponse");
    private static final QName ns5_ValidarSecResponse_TYPE_QNAME = new QName("http://www.servicios-firma.es/validar/binding", "ValidarSecResponse");
    private com.sun.xml.rpc.encoding.CombinedSerializer ns5_myValidarPort_ValidarSec_ResponseStruct_SOAPSerializer;
    private static final QName ns5_ValidarConEstFirmas_ValidarConEstFirmas_QNAME = new QName("http://www.servicios-firma.es/validar/binding", "ValidarConEstFirmas");
    private static final QName ns5_ValidarConEstFirmas_TYPE_QNAME = new QName("http://www.servicios-firma.es/validar/binding", "ValidarConEstFirmas");
    private com.sun.xml.rpc.encoding.CombinedSerializer ns5_myValidarPort_ValidarConEstFirmas_RequestStruct_SOAPSerializer;
    private static final QName ns5_ValidarConEstFirmas_ValidarConEstFirmasResponse_QNAME = new QName("http://www.servicios-firma.es/validar/binding", "ValidarConEstFirmasResponse");
    private static final QName ns5_ValidarConEstFirmasResponse_TYPE_QNAME = new QName("http://www.servicios-firma.es/validar/binding", "ValidarConEstFirmasResponse");
    private com.sun.xml.rpc.encoding.CombinedSerializer ns5_myValidarPort_ValidarConEstFirmas_ResponseStruct_SOAPSerializer;
    private static final QName ns5_ValidarConEstFirmasId_ValidarConEstFirmasId_QNAME = new QName("http://www.servicios-firma.es/validar/binding", "ValidarConEstFirmasId");
    private static final QName ns5_ValidarConEstFirmasId_TYPE_QNAME = new QName("http://www.servicios-firma.es/validar/binding", "ValidarConEstFirmasId");
    private com.sun.xml.rpc.encoding.CombinedSerializer ns5_myValidarPort_ValidarConEstFirmasId_RequestStruct_SOAPSerializer;
    private static final QName ns5_ValidarConEstFirmasId_ValidarConEstFirmasIdResponse_QNAME = new QName("http://www.servicios-firma.es/validar/binding", "ValidarConEstFirmasIdResponse");
    private static final QName ns5_ValidarConEstFirmasIdResponse_TYPE_QNAME = new QName("http://www.servicios-firma.es/validar/binding", "ValidarConEstFirmasIdResponse");
    private com.sun.xml.rpc.encoding.CombinedSerializer ns5_myValidarPort_ValidarConEstFirmasId_ResponseStruct_SOAPSerializer;
    private static final QName ns5_ValidarConEstFirmasSec_ValidarConEstFirmasSec_QNAME = new QName("http://www.servicios-firma.es/validar/binding", "ValidarConEstFirmasSec");
    private static final QName ns5_ValidarConEstFirmasSec_TYPE_QNAME = new QName("http://www.servicios-firma.es/validar/binding", "ValidarConEstFirmasSec");
    private com.sun.xml.rpc.encoding.CombinedSerializer ns5_myValidarPort_ValidarConEstFirmasSec_RequestStruct_SOAPSerializer;
    private static final QName ns5_ValidarConEstFirmasSec_ValidarConEstFirmasSecResponse_QNAME = new QName("http://www.servicios-firma.es/validar/binding", "ValidarConEstFirmasSecResponse");
    private static final QName ns5_ValidarConEstFirmasSecResponse_TYPE_QNAME = new QName("http://www.servicios-firma.es/validar/binding", "ValidarConEstFirmasSecResponse");
    private com.sun.xml.rpc.encoding.CombinedSerializer ns5_myValidarPort_ValidarConEstFirmasSec_ResponseStruct_SOAPSerializer;
    /**
     * The batch operation uses the same scheme, and its structs carry arrays rather than single
     * values.
     */
    private static final QName ns5_ValidarBatch_ValidarBatch_QNAME = new QName("http://www.servicios-firma.es/validar/binding", "ValidarBatch");
    private static final QName ns5_ValidarBatch_TYPE_QNAME = new QName("http://www.servicios-firma.es/validar/binding", "ValidarBatch");
    private com.sun.xml.rpc.encoding.CombinedSerializer ns5_myValidarPort_ValidarBatch_RequestStruct_SOAPSerializer;
    private static final QName ns5_ValidarBatch_ValidarBatchResponse_QNAME = new QName("http://www.servicios-firma.es/validar/binding", "ValidarBatchResponse");
    private static final QName ns5_ValidarBatchResponse_TYPE_QNAME = new QName("http://www.servicios-firma.es/validar/binding", "ValidarBatchResponse");
    private com.sun.xml.rpc.encoding.CombinedSerializer ns5_myValidarPort_ValidarBatch_ResponseStruct_SOAPSerializer;
    private static final QName ns5_Validar_Validar_QNAME = new QName("http://www.servicios-firma.es/validar/binding", "Validar");
    private static final QName ns5_Validar_TYPE_QNAME = new QName("http://www.servicios-firma.es/validar/binding", "Validar");
    private com.sun.xml.rpc.encoding.CombinedSerializer ns5_myValidarPort_Validar_RequestStruct_SOAPSerializer;
    private static final QName ns5_Validar_ValidarResponse_QNAME = new QName("http://www.servicios-firma.es/validar/binding", "ValidarResponse");
    private static final QName ns5_ValidarResponse_TYPE_QNAME = new QName("http://www.servicios-firma.es/validar/binding", "ValidarResponse");
    private com.sun.xml.rpc.encoding.CombinedSerializer ns5_myValidarPort_Validar_ResponseStruct_SOAPSerializer;
    /**
     * A flat list read in pairs: ns0 is bound to the binding namespace that all operation QNames
     * use, and ns1 to the service description namespace of _portName. The length must stay even.
     */
    private static final java.lang.String[] myNamespace_declarations = new String[]{
        "ns0", "http://www.servicios-firma.es/validar/binding", 
        "ns1", "http://www.servicios-firma.es/servicios-firma.wsdl", 
    };
    /**
     * Empty, so _getUnderstoodHeaders reports no headers.
     */
    private static final javax.xml.namespace.QName[] understoodHeaderNames = new javax.xml.namespace.QName[]{
    };
}

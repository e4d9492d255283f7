/*
 * Client proxy for a SOAP RPC port with nine operations. Each public method packs its arguments
 * into a request struct and wraps it in a body block with its element name and serializer. It then
 * tags the message with an operation code and a SOAP action, and sends it to the address held in
 * the endpoint property. While the reply is read, the base class calls _readFirstBodyElement,
 * which uses the request's operation code to pick the matching response deserializer and stores
 * the decoded struct as the response body; the calling method then reads that body, fills the
 * TresultadoHolder where one is passed, and returns the payload. The serializer fields are set
 * only by _initialize, so it must run before any operation is invoked.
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

import javax.xml.namespace.QName;
import javax.xml.rpc.JAXRPCException;
import javax.xml.rpc.handler.HandlerChain;

/**
 * Extends the JAX-RPC stub base, which supplies _start, _send, _handlerChain and the property
 * store that every operation here depends on.
 */
public class VisualizarPort_Stub extends StubBase implements VisualizarPort {

	/**
	 * The handler chain goes to the base class, which runs it around each message created by
	 * _start in the operations below.
	 */
	public VisualizarPort_Stub(HandlerChain handlerChain) {
		super(handlerChain);
		// Presets the endpoint address. Every operation reads this property again at send time, so
		// a value set later through _setProperty takes effect on the next call without rebuilding
		// the stub.
		_setProperty(javax.xml.rpc.Stub.ENDPOINT_ADDRESS_PROPERTY,
				"http://service.example:7777/sgife/visualizar");

	}

	/**
	 * The only operation without a TresultadoHolder. It sends firmante and id, and returns the
	 * original field of the reply directly, so unlike the others it has no output parameter to
	 * check.
	 */
	@Override
	public InfoOriginal obtenerOriginal(Firmante firmante, String id)
			throws java.rmi.RemoteException {
		try {
			// begin preInvoke
			StreamingSenderState _state = _start(_handlerChain);
			InternalSOAPMessage _request = _state.getRequest();
			// _readFirstBodyElement switches on this code when the reply arrives, so it must be
			// set before _send and must match the case that decodes this operation's response
			// struct.
			_request.setOperationCode(obtenerOriginal_OPCODE);

			// end preInvoke

			VisualizarPort_obtenerOriginal_RequestStruct _myVisualizarPort_obtenerOriginal_RequestStruct = new VisualizarPort_obtenerOriginal_RequestStruct();
			// Arguments are copied into the request struct as given. No argument of this method is
			// checked here, including null id or firmante.
			_myVisualizarPort_obtenerOriginal_RequestStruct.setFirmante(firmante);
			_myVisualizarPort_obtenerOriginal_RequestStruct.setId(id);
			// The body element is named by the operation's element QName, and the serializer
			// fetched in _initialize writes the struct's fields under it. If _initialize has not
			// run, the serializer field is still null.
			SOAPBlockInfo _bodyBlock = new SOAPBlockInfo(
					ns1_obtenerOriginal_obtenerOriginal_QNAME);
			_bodyBlock.setValue(_myVisualizarPort_obtenerOriginal_RequestStruct);
			_bodyBlock
					.setSerializer(ns1_myVisualizarPort_obtenerOriginal_RequestStruct_SOAPSerializer);
			_request.setBody(_bodyBlock);

			// The SOAP action travels in the message context as the http.soap.action property, not
			// in the envelope. Its value is a fixed prefix plus the port and operation name.
			_state.getMessageContext().setProperty(
					"http.soap.action",
					"capeconnect:VisualizarS:"
							+ "VisualizarPort#obtenerOriginal");
			// The address is cast from the property store at this point. The lines below rely on
			// _readFirstBodyElement having put the decoded response struct into the response body
			// during this call.
			_send((String) _getProperty(ENDPOINT_ADDRESS_PROPERTY), _state);

			VisualizarPort_obtenerOriginal_ResponseStruct _myVisualizarPort_obtenerOriginal_ResponseStruct = null;
			// The body value is whatever the matching _deserialize_ helper stored, either a
			// finished struct or a deserialization state.
			Object _responseObj = _state.getResponse().getBody().getValue();
			// The deserializer can hand back a SOAPDeserializationState instead of a finished
			// object. In that case getInstance gives the struct; otherwise the value is cast
			// directly.
			if (_responseObj instanceof SOAPDeserializationState) {
				_myVisualizarPort_obtenerOriginal_ResponseStruct = (VisualizarPort_obtenerOriginal_ResponseStruct) ((SOAPDeserializationState) _responseObj)
						.getInstance();
			} else {
				_myVisualizarPort_obtenerOriginal_ResponseStruct = (VisualizarPort_obtenerOriginal_ResponseStruct) _responseObj;
			}
			// Only the original field of the reply struct is returned to the caller.
			return _myVisualizarPort_obtenerOriginal_ResponseStruct
					.getOriginal();
		} catch (RemoteException e) {
			// Transport and remote failures already have the declared type, so they are rethrown
			// unchanged.
			throw e;
		} catch (JAXRPCException e) {
			// JAXRPCException is unchecked, so this catch must stay ahead of the generic one. It
			// turns runtime faults into the checked RemoteException, keeping the cause and
			// message.
			throw new RemoteException(e.getMessage(), e);
		} catch (Exception e) {
			// Any other unchecked exception, such as a ClassCastException from an unexpected body
			// type, escapes unwrapped. Only checked exceptions reach the wrapping below.
			if (e instanceof java.lang.RuntimeException) {
				throw (java.lang.RuntimeException) e;
			}
			throw new RemoteException(e.getMessage(), e);
		}
	}

	/**
	 * Sends id, firmante and the repositorio flag. The reply carries two values: a result written
	 * into the holder, and the Datos returned from the visualiza field.
	 */
	@Override
	public Datos validaVisualiza(String id, TresultadoHolder resultado,
			Firmante firmante, boolean repositorio)
			throws java.rmi.RemoteException {
		// The holder is checked before _start, so a null holder fails with
		// IllegalArgumentException and no message is built or sent.
		if (resultado == null) {
			throw new IllegalArgumentException("resultado cannot be null");
		}
		try {
			// begin preInvoke
			StreamingSenderState _state = _start(_handlerChain);
			InternalSOAPMessage _request = _state.getRequest();
			// The code used here is 1, and the validaVisualiza case of the response switch reads
			// the reply with the response serializer paired with that code.
			_request.setOperationCode(validaVisualiza_OPCODE);
			// end preInvoke

			VisualizarPort_validaVisualiza_RequestStruct _myVisualizarPort_validaVisualiza_RequestStruct = new VisualizarPort_validaVisualiza_RequestStruct();
			_myVisualizarPort_validaVisualiza_RequestStruct.setId(id);
			_myVisualizarPort_validaVisualiza_RequestStruct.setFirmante(firmante);
			// The boolean is stored as is. A false value is still written to the request struct,
			// since a primitive cannot be left unset.
			_myVisualizarPort_validaVisualiza_RequestStruct.setRepositorio(repositorio);
			SOAPBlockInfo _bodyBlock = new SOAPBlockInfo(
					ns1_validaVisualiza_validaVisualiza_QNAME);
			_bodyBlock.setValue(_myVisualizarPort_validaVisualiza_RequestStruct);
			_bodyBlock
					.setSerializer(ns1_myVisualizarPort_validaVisualiza_RequestStruct_SOAPSerializer);
			_request.setBody(_bodyBlock);

			_state.getMessageContext().setProperty(
					"http.soap.action",
					"capeconnect:VisualizarS:"
							+ "VisualizarPort#validaVisualiza");
			// Same send path as obtenerOriginal: the endpoint property is read again here, so a
			// change made between calls applies to this one.
			_send((String) _getProperty(ENDPOINT_ADDRESS_PROPERTY), _state);

			VisualizarPort_validaVisualiza_ResponseStruct _myVisualizarPort_validaVisualiza_ResponseStruct = null;
			Object _responseObj = _state.getResponse().getBody().getValue();
			// Same unwrapping as in obtenerOriginal: a deserialization state yields its instance,
			// and anything else is cast to this operation's response struct.
			if (_responseObj instanceof SOAPDeserializationState) {
				_myVisualizarPort_validaVisualiza_ResponseStruct = (VisualizarPort_validaVisualiza_ResponseStruct) ((SOAPDeserializationState) _responseObj)
						.getInstance();
			} else {
				_myVisualizarPort_validaVisualiza_ResponseStruct = (VisualizarPort_validaVisualiza_ResponseStruct) _responseObj;
			}
			// The holder is written only after the response struct is in hand. If any step above
			// throws, the caller's holder keeps its previous value.
			resultado.value = _myVisualizarPort_validaVisualiza_ResponseStruct
					.getResultado();
			// The payload is the visualiza field, typed Datos for this operation.
			return _myVisualizarPort_validaVisualiza_ResponseStruct
					.getVisualiza();
		} catch (RemoteException e) {
			throw e;
		} catch (JAXRPCException e) {
			throw new RemoteException(e.getMessage(), e);
		} catch (Exception e) {
			if (e instanceof java.lang.RuntimeException) {
				throw (java.lang.RuntimeException) e;
			}
			throw new RemoteException(e.getMessage(), e);
		}
	}

	/**
	 * Takes the same parameters as validaVisualiza and returns the same types. It differs only in
	 * operation code 2, the body element name and the pair of serializers used.
	 */
	@Override
	public Datos visualizarMap(String id, TresultadoHolder resultado,
			Firmante firmante, boolean repositorio)
			throws java.rmi.RemoteException {
		// Rejects a null holder before any state is created, as the other holder-based operations
		// do.
		if (resultado == null) {
			throw new IllegalArgumentException("resultado cannot be null");
		}
		try {
			// begin preInvoke
			StreamingSenderState _state = _start(_handlerChain);
			InternalSOAPMessage _request = _state.getRequest();
			// Code 2 selects _deserialize_visualizarMap when the reply is read.
			_request.setOperationCode(visualizarMap_OPCODE);
			// end preInvoke

			VisualizarPort_visualizarMap_RequestStruct _myVisualizarPort_visualizarMap_RequestStruct = new VisualizarPort_visualizarMap_RequestStruct();
			_myVisualizarPort_visualizarMap_RequestStruct.setId(id);
			_myVisualizarPort_visualizarMap_RequestStruct.setFirmante(firmante);
			_myVisualizarPort_visualizarMap_RequestStruct.setRepositorio(repositorio);
			SOAPBlockInfo _bodyBlock = new SOAPBlockInfo(
					ns1_visualizarMap_visualizarMap_QNAME);
			_bodyBlock.setValue(_myVisualizarPort_visualizarMap_RequestStruct);
			_bodyBlock
					.setSerializer(ns1_myVisualizarPort_visualizarMap_RequestStruct_SOAPSerializer);
			_request.setBody(_bodyBlock);

			// The action value names this operation after the shared prefix.
			_state.getMessageContext().setProperty(
					"http.soap.action",
					"capeconnect:VisualizarS:" + "VisualizarPort#visualizarMap");
			_send((String) _getProperty(ENDPOINT_ADDRESS_PROPERTY), _state);

			VisualizarPort_visualizarMap_ResponseStruct _myVisualizarPort_visualizarMap_ResponseStruct = null;
			Object _responseObj = _state.getResponse().getBody().getValue();
			if (_responseObj instanceof SOAPDeserializationState) {
				_myVisualizarPort_visualizarMap_ResponseStruct = (VisualizarPort_visualizarMap_ResponseStruct) ((SOAPDeserializationState) _responseObj)
						.getInstance();
			} else {
				_myVisualizarPort_visualizarMap_ResponseStruct = (VisualizarPort_visualizarMap_ResponseStruct) _responseObj;
			}
			// The result goes to the holder first, then visualiza is returned; a failure between
			// the two is not possible, since both read the same struct.
			resultado.value = _myVisualizarPort_visualizarMap_ResponseStruct
					.getResultado();
			return _myVisualizarPort_visualizarMap_ResponseStruct.getVisualiza();
		} catch (RemoteException e) {
			throw e;
		} catch (JAXRPCException e) {
			throw new RemoteException(e.getMessage(), e);
		} catch (Exception e) {
			if (e instanceof java.lang.RuntimeException) {
				throw (java.lang.RuntimeException) e;
			}
			throw new RemoteException(e.getMessage(), e);
		}
	}

	/**
	 * Like visualizarMap but sends a CosasAFirmar object in place of the string id. It uses
	 * operation code 3 and its own request and response structs.
	 */
	@Override
	public Datos visualizarDocMap(CosasAFirmar cosasafirmar,
			TresultadoHolder resultado, Firmante firmante, boolean repositorio)
			throws java.rmi.RemoteException {
		// The null check on the holder comes first, so the CosasAFirmar argument is never read
		// when the holder is missing.
		if (resultado == null) {
			throw new IllegalArgumentException("resultado cannot be null");
		}
		try {
			// begin preInvoke
			StreamingSenderState _state = _start(_handlerChain);
			InternalSOAPMessage _request = _state.getRequest();
			_request.setOperationCode(visualizarDocMap_OPCODE);
			// end preInvoke

			VisualizarPort_visualizarDocMap_RequestStruct _myVisualizarPort_visualizarDocMap_RequestStruct = new VisualizarPort_visualizarDocMap_RequestStruct();
			// The CosasAFirmar value is handed to the request struct without inspection; its
			// encoding is left to the registered request serializer.
			_myVisualizarPort_visualizarDocMap_RequestStruct.setCosasafirmar(cosasafirmar);
			_myVisualizarPort_visualizarDocMap_RequestStruct.setFirmante(firmante);
			_myVisualizarPort_visualizarDocMap_RequestStruct.setRepositorio(repositorio);
			SOAPBlockInfo _bodyBlock = new SOAPBlockInfo(
					ns1_visualizarDocMap_visualizarDocMap_QNAME);
			_bodyBlock.setValue(_myVisualizarPort_visualizarDocMap_RequestStruct);
			_bodyBlock
					.setSerializer(ns1_myVisualizarPort_visualizarDocMap_RequestStruct_SOAPSerializer);
			_request.setBody(_bodyBlock);

			// The action string set here is the one shown; matching of the reply relies on
			// operation code 3 and the body element, not on this value.
			_state.getMessageContext().setProperty(
					"http.soap.action",
					"capeconnect:VisualizarS:" + "VisualizarPort#visualizarMap");
			_send((String) _getProperty(ENDPOINT_ADDRESS_PROPERTY), _state);

			VisualizarPort_visualizarDocMap_ResponseStruct _myVisualizarPort_visualizarDocMap_ResponseStruct = null;
			Object _responseObj = _state.getResponse().getBody().getValue();
			if (_responseObj instanceof SOAPDeserializationState) {
				_myVisualizarPort_visualizarDocMap_ResponseStruct = (VisualizarPort_visualizarDocMap_ResponseStruct) ((SOAPDeserializationState) _responseObj)
						.getInstance();
			} else {
				_myVisualizarPort_visualizarDocMap_ResponseStruct = (VisualizarPort_visualizarDocMap_ResponseStruct) _responseObj;
			}
			// The result and the visualiza payload come from the same decoded struct, as in the
			// other holder-based operations.
			resultado.value = _myVisualizarPort_visualizarDocMap_ResponseStruct
					.getResultado();
			return _myVisualizarPort_visualizarDocMap_ResponseStruct
					.getVisualiza();
		} catch (RemoteException e) {
			throw e;
		} catch (JAXRPCException e) {
			throw new RemoteException(e.getMessage(), e);
		} catch (Exception e) {
			if (e instanceof java.lang.RuntimeException) {
				throw (java.lang.RuntimeException) e;
			}
			throw new RemoteException(e.getMessage(), e);
		}
	}

	/**
	 * Sends a CosasAFirmar object, firmante and the repositorio flag using operation code 4. The
	 * reply struct yields the holder's result and the returned Datos.
	 */
	@Override
	public Datos visualizarDoc(CosasAFirmar cosasafirmar,
			TresultadoHolder resultado, Firmante firmante, boolean repositorio)
			throws java.rmi.RemoteException {
		if (resultado == null) {
			throw new IllegalArgumentException("resultado cannot be null");
		}
		try {
			// begin preInvoke
			StreamingSenderState _state = _start(_handlerChain);
			InternalSOAPMessage _request = _state.getRequest();
			// Code 4 selects _deserialize_visualizarDoc for the reply; a different code here would
			// decode the body with another struct's serializer.
			_request.setOperationCode(visualizarDoc_OPCODE);
			// end preInvoke

			VisualizarPort_visualizarDoc_RequestStruct _myVisualizarPort_visualizarDoc_RequestStruct = new VisualizarPort_visualizarDoc_RequestStruct();
			_myVisualizarPort_visualizarDoc_RequestStruct.setCosasafirmar(cosasafirmar);
			_myVisualizarPort_visualizarDoc_RequestStruct.setFirmante(firmante);
			_myVisualizarPort_visualizarDoc_RequestStruct.setRepositorio(repositorio);
			SOAPBlockInfo _bodyBlock = new SOAPBlockInfo(
					ns1_visualizarDoc_visualizarDoc_QNAME);
			_bodyBlock.setValue(_myVisualizarPort_visualizarDoc_RequestStruct);
			_bodyBlock
					.setSerializer(ns1_myVisualizarPort_visualizarDoc_RequestStruct_SOAPSerializer);
			_request.setBody(_bodyBlock);

			// The action string is independent of the operation code, which alone decides how the
			// reply is decoded.
			_state.getMessageContext().setProperty(
					"http.soap.action",
					"capeconnect:VisualizarS:" + "VisualizarPort#visualizar");
			_send((String) _getProperty(ENDPOINT_ADDRESS_PROPERTY), _state);

			VisualizarPort_visualizarDoc_ResponseStruct _myVisualizarPort_visualizarDoc_ResponseStruct = null;
			Object _responseObj = _state.getResponse().getBody().getValue();
			if (_responseObj instanceof SOAPDeserializationState) {
				_myVisualizarPort_visualizarDoc_ResponseStruct = (VisualizarPort_visualizarDoc_ResponseStruct) ((SOAPDeserializationState) _responseObj)
						.getInstance();
			} else {
				_myVisualizarPort_visualizarDoc_ResponseStruct = (VisualizarPort_visualizarDoc_ResponseStruct) _responseObj;
			}
			// Written only when the cast above succeeded, so the holder never receives a value
			// from a reply of the wrong type.
			resultado.value = _myVisualizarPort_visualizarDoc_ResponseStruct
					.getResultado();
			return _myVisualizarPort_visualizarDoc_ResponseStruct
					.getVisualiza();
		} catch (RemoteException e) {
			throw e;
		} catch (JAXRPCException e) {
			throw new RemoteException(e.getMessage(), e);
		} catch (Exception e) {
			if (e instanceof java.lang.RuntimeException) {
				throw (java.lang.RuntimeException) e;
			}
			throw new RemoteException(e.getMessage(), e);
		}
	}

	/**
	 * The only operation with two string inputs. It sends id and userRepositorio along with
	 * firmante and the flag, and returns a DatosUUID read from the reply's visualiza field.
	 */
	@Override
	public DatosUUID obtenerRetoRespuestabyId(String id,
			String userRepositorio, TresultadoHolder resultado,
			Firmante firmante, boolean repositorio)
			throws java.rmi.RemoteException {
		// A null holder is refused before either string is looked at.
		if (resultado == null) {
			throw new IllegalArgumentException("resultado cannot be null");
		}
		try {
			// begin preInvoke
			StreamingSenderState _state = _start(_handlerChain);
			InternalSOAPMessage _request = _state.getRequest();
			_request.setOperationCode(obtenerRetoRespuestabyId_OPCODE);
			// end preInvoke

			VisualizarPort_obtenerRetoRespuestabyId_RequestStruct _myVisualizarPort_obtenerRetoRespuestabyId_RequestStruct = new VisualizarPort_obtenerRetoRespuestabyId_RequestStruct();
			// id and userRepositorio are separate struct fields, so swapping the two arguments
			// would send each value under the other's element.
			_myVisualizarPort_obtenerRetoRespuestabyId_RequestStruct
					.setId(id);
			_myVisualizarPort_obtenerRetoRespuestabyId_RequestStruct
					.setUserRepositorio(userRepositorio);
			_myVisualizarPort_obtenerRetoRespuestabyId_RequestStruct.setFirmante(firmante);
			_myVisualizarPort_obtenerRetoRespuestabyId_RequestStruct.setRepositorio(repositorio);
			// The element QName for code 5 is used both for this request block and, in its
			// Response form, for decoding the reply.
			SOAPBlockInfo _bodyBlock = new SOAPBlockInfo(
					ns1_obtenerRetoRespuestabyId_obtenerRetoRespuestabyId_QNAME);
			_bodyBlock
					.setValue(_myVisualizarPort_obtenerRetoRespuestabyId_RequestStruct);
			_bodyBlock
					.setSerializer(ns1_myVisualizarPort_obtenerRetoRespuestabyId_RequestStruct_SOAPSerializer);
			_request.setBody(_bodyBlock);

			_state.getMessageContext().setProperty(
					"http.soap.action",
					"capeconnect:VisualizarS:" + "VisualizarPort#visualizar");
			_send((String) _getProperty(ENDPOINT_ADDRESS_PROPERTY), _state);

			VisualizarPort_obtenerRetoRespuestabyId_ResponseStruct _myVisualizarPort_obtenerRetoRespuestabyId_ResponseStruct = null;
			Object _responseObj = _state.getResponse().getBody().getValue();
			if (_responseObj instanceof SOAPDeserializationState) {
				_myVisualizarPort_obtenerRetoRespuestabyId_ResponseStruct = (VisualizarPort_obtenerRetoRespuestabyId_ResponseStruct) ((SOAPDeserializationState) _responseObj)
						.getInstance();
			} else {
				_myVisualizarPort_obtenerRetoRespuestabyId_ResponseStruct = (VisualizarPort_obtenerRetoRespuestabyId_ResponseStruct) _responseObj;
			}
			// The holder receives the result before the DatosUUID is returned from the same
			// struct.
			resultado.value = _myVisualizarPort_obtenerRetoRespuestabyId_ResponseStruct
					.getResultado();
			return _myVisualizarPort_obtenerRetoRespuestabyId_ResponseStruct
					.getVisualiza();
		} catch (RemoteException e) {
			throw e;
		} catch (JAXRPCException e) {
			throw new RemoteException(e.getMessage(), e);
		} catch (Exception e) {
			if (e instanceof java.lang.RuntimeException) {
				throw (java.lang.RuntimeException) e;
			}
			throw new RemoteException(e.getMessage(), e);
		}
	}

	/**
	 * Sends id, firmante and the repositorio flag using operation code 6, and returns the Datos in
	 * the reply's visualiza field.
	 */
	@Override
	public Datos visualizar(String id, TresultadoHolder resultado,
			Firmante firmante, boolean repositorio)
			throws java.rmi.RemoteException {
		if (resultado == null) {
			throw new IllegalArgumentException("resultado cannot be null");
		}
		try {
			// begin preInvoke
			StreamingSenderState _state = _start(_handlerChain);
			InternalSOAPMessage _request = _state.getRequest();
			// Code 6 selects _deserialize_visualizar in the response switch.
			_request.setOperationCode(visualizar_OPCODE);
			// end preInvoke

			VisualizarPort_visualizar_RequestStruct _myVisualizarPort_visualizar_RequestStruct = new VisualizarPort_visualizar_RequestStruct();
			_myVisualizarPort_visualizar_RequestStruct.setId(id);
			_myVisualizarPort_visualizar_RequestStruct.setFirmante(firmante);
			_myVisualizarPort_visualizar_RequestStruct.setRepositorio(repositorio);
			SOAPBlockInfo _bodyBlock = new SOAPBlockInfo(
					ns1_visualizar_visualizar_QNAME);
			_bodyBlock.setValue(_myVisualizarPort_visualizar_RequestStruct);
			_bodyBlock
					.setSerializer(ns1_myVisualizarPort_visualizar_RequestStruct_SOAPSerializer);
			_request.setBody(_bodyBlock);

			_state.getMessageContext().setProperty(
					"http.soap.action",
					"capeconnect:VisualizarS:" + "VisualizarPort#visualizar");
			_send((String) _getProperty(ENDPOINT_ADDRESS_PROPERTY), _state);

			VisualizarPort_visualizar_ResponseStruct _myVisualizarPort_visualizar_ResponseStruct = null;
			Object _responseObj = _state.getResponse().getBody().getValue();
			if (_responseObj instanceof SOAPDeserializationState) {
				_myVisualizarPort_visualizar_ResponseStruct = (VisualizarPort_visualizar_ResponseStruct) ((SOAPDeserializationState) _responseObj)
						.getInstance();
			} else {
				_myVisualizarPort_visualizar_ResponseStruct = (VisualizarPort_visualizar_ResponseStruct) _responseObj;
			}
			// As in the other operations, the holder is filled only after a response struct has
			// been obtained and cast.
			resultado.value = _myVisualizarPort_visualizar_ResponseStruct
					.getResultado();
			return _myVisualizarPort_visualizar_ResponseStruct
					.getVisualiza();
		} catch (RemoteException e) {
			throw e;
		} catch (JAXRPCException e) {
			throw new RemoteException(e.getMessage(), e);
		} catch (Exception e) {
			if (e instanceof java.lang.RuntimeException) {
				throw (java.lang.RuntimeException) e;
			}
			throw new RemoteException(e.getMessage(), e);
		}
	}

	/**
	 * Same inputs as visualizarDoc but uses operation code 7 and its own structs. The reply fills
	 * the holder and returns the Datos in visualiza.
	 */
	@Override
	public Datos validaVisualizaDoc(CosasAFirmar cosasafirmar,
			TresultadoHolder resultado, Firmante firmante, boolean repositorio)
			throws java.rmi.RemoteException {
		if (resultado == null) {
			throw new IllegalArgumentException("resultado cannot be null");
		}
		try {
			// begin preInvoke
			StreamingSenderState _state = _start(_handlerChain);
			InternalSOAPMessage _request = _state.getRequest();
			// Code 7 routes the reply to _deserialize_validaVisualizaDoc.
			_request.setOperationCode(validaVisualizaDoc_OPCODE);
			// end preInvoke

			VisualizarPort_validaVisualizaDoc_RequestStruct _myVisualizarPort_validaVisualizaDoc_RequestStruct = new VisualizarPort_validaVisualizaDoc_RequestStruct();
			// The CosasAFirmar object goes into the struct unchanged, as in the other
			// document-based operations.
			_myVisualizarPort_validaVisualizaDoc_RequestStruct
					.setCosasafirmar(cosasafirmar);
			_myVisualizarPort_validaVisualizaDoc_RequestStruct.setFirmante(firmante);
			_myVisualizarPort_validaVisualizaDoc_RequestStruct.setRepositorio(repositorio);
			SOAPBlockInfo _bodyBlock = new SOAPBlockInfo(
					ns1_validaVisualizaDoc_validaVisualizaDoc_QNAME);
			_bodyBlock
					.setValue(_myVisualizarPort_validaVisualizaDoc_RequestStruct);
			_bodyBlock
					.setSerializer(ns1_myVisualizarPort_validaVisualizaDoc_RequestStruct_SOAPSerializer);
			_request.setBody(_bodyBlock);

			_state.getMessageContext().setProperty(
					"http.soap.action",
					"capeconnect:VisualizarS:" + "VisualizarPort#visualizar");
			_send((String) _getProperty(ENDPOINT_ADDRESS_PROPERTY), _state);

			VisualizarPort_validaVisualizaDoc_ResponseStruct _myVisualizarPort_validaVisualizaDoc_ResponseStruct = null;
			Object _responseObj = _state.getResponse().getBody().getValue();
			if (_responseObj instanceof SOAPDeserializationState) {
				_myVisualizarPort_validaVisualizaDoc_ResponseStruct = (VisualizarPort_validaVisualizaDoc_ResponseStruct) ((SOAPDeserializationState) _responseObj)
						.getInstance();
			} else {
				_myVisualizarPort_validaVisualizaDoc_ResponseStruct = (VisualizarPort_validaVisualizaDoc_ResponseStruct) _responseObj;
			}
			// The holder and the return value both come from the validaVisualizaDoc response
			// struct.
			resultado.value = _myVisualizarPort_validaVisualizaDoc_ResponseStruct
					.getResultado();
			return _myVisualizarPort_validaVisualizaDoc_ResponseStruct
					.getVisualiza();
		} catch (RemoteException e) {
			throw e;
		} catch (JAXRPCException e) {
			throw new RemoteException(e.getMessage(), e);
		} catch (Exception e) {
			if (e instanceof java.lang.RuntimeException) {
				throw (java.lang.RuntimeException) e;
			}
			throw new RemoteException(e.getMessage(), e);
		}
	}

	/**
	 * Uses operation code 8. Unlike the other holder-based operations, it returns a Uuid taken
	 * from the reply's datos field rather than visualiza.
	 */
	@Override
	public Uuid obtenerUUID(String id, TresultadoHolder resultado,
			Firmante firmante, boolean repositorio)
			throws java.rmi.RemoteException {
		if (resultado == null) {
			throw new IllegalArgumentException("resultado cannot be null");
		}
		try {
			// begin preInvoke
			StreamingSenderState _state = _start(_handlerChain);
			InternalSOAPMessage _request = _state.getRequest();
			// Code 8 is the last case in the response switch; any higher value would reach its
			// default branch.
			_request.setOperationCode(obtenerUUID_OPCODE);
			// end preInvoke

			VisualizarPort_obtenerUUID_RequestStruct _myVisualizarPort_obtenerUUID_RequestStruct = new VisualizarPort_obtenerUUID_RequestStruct();
			_myVisualizarPort_obtenerUUID_RequestStruct.setId(id);
			_myVisualizarPort_obtenerUUID_RequestStruct.setFirmante(firmante);
			_myVisualizarPort_obtenerUUID_RequestStruct.setRepositorio(repositorio);
			SOAPBlockInfo _bodyBlock = new SOAPBlockInfo(
					ns1_obtenerUUID_obtenerUUID_QNAME);
			_bodyBlock.setValue(_myVisualizarPort_obtenerUUID_RequestStruct);
			_bodyBlock
					.setSerializer(ns1_myVisualizarPort_obtenerUUID_RequestStruct_SOAPSerializer);
			_request.setBody(_bodyBlock);

			_state.getMessageContext().setProperty(
					"http.soap.action",
					"capeconnect:VisualizarS:" + "VisualizarPort#visualizar");
			_send((String) _getProperty(ENDPOINT_ADDRESS_PROPERTY), _state);

			VisualizarPort_obtenerUUID_ResponseStruct _myVisualizarPort_obtenerUUID_ResponseStruct = null;
			Object _responseObj = _state.getResponse().getBody().getValue();
			if (_responseObj instanceof SOAPDeserializationState) {
				_myVisualizarPort_obtenerUUID_ResponseStruct = (VisualizarPort_obtenerUUID_ResponseStruct) ((SOAPDeserializationState) _responseObj)
						.getInstance();
			} else {
				_myVisualizarPort_obtenerUUID_ResponseStruct = (VisualizarPort_obtenerUUID_ResponseStruct) _responseObj;
			}
			// The holder is filled from the same struct whose datos field is returned next.
			resultado.value = _myVisualizarPort_obtenerUUID_ResponseStruct
					.getResultado();
			// The accessor here is getDatos. The other holder-based operations use getVisualiza.
			return _myVisualizarPort_obtenerUUID_ResponseStruct.getDatos();
		} catch (RemoteException e) {
			throw e;
		} catch (JAXRPCException e) {
			throw new RemoteException(e.getMessage(), e);
		} catch (Exception e) {
			if (e instanceof java.lang.RuntimeException) {
				throw (java.lang.RuntimeException) e;
			}
			throw new RemoteException(e.getMessage(), e);
		}
	}

	/**
	 * Called by the base class while reading the reply body. The code comes from the request in
	 * the same state object, so each reply is decoded with the serializer for the operation that
	 * sent it.
	 */
	@Override
	protected void _readFirstBodyElement(XMLReader bodyReader,
			SOAPDeserializationContext deserializationContext,
			StreamingSenderState state) throws Exception {
		// The value read here was set by the public method before _send, so it reflects the
		// operation of this call.
		int opcode = state.getRequest().getOperationCode();
		switch (opcode) {
		case obtenerOriginal_OPCODE:
			_deserialize_obtenerOriginal(bodyReader, deserializationContext,
					state);
			break;
		case validaVisualiza_OPCODE:
			_deserialize_validaVisualiza(bodyReader, deserializationContext,
					state);
			break;
		case visualizarMap_OPCODE:
			_deserialize_visualizarMap(bodyReader, deserializationContext,
					state);
			break;
		case visualizarDocMap_OPCODE:
			_deserialize_visualizarDocMap(bodyReader, deserializationContext,
					state);
			break;
		case visualizarDoc_OPCODE:
			_deserialize_visualizarDoc(bodyReader, deserializationContext,
					state);
			break;
		case obtenerRetoRespuestabyId_OPCODE:
			_deserialize_obtenerRetoRespuestabyId(bodyReader,
					deserializationContext, state);
			break;
		case visualizar_OPCODE:
			_deserialize_visualizar(bodyReader, deserializationContext, state);
			break;
		case validaVisualizaDoc_OPCODE:
			_deserialize_validaVisualizaDoc(bodyReader, deserializationContext,
					state);
			break;
		case obtenerUUID_OPCODE:
			_deserialize_obtenerUUID(bodyReader, deserializationContext, state);
			break;
		// Codes 0 to 8 each have a case. Any other value raises SenderException with the code as
		// text; for example, 9 is reported as "9".
		default:
			throw new SenderException("sender.response.unrecognizedOperation",
					Integer.toString(opcode));
		}
	}

	/**
	 * Reads the obtenerOriginalResponse element with its response serializer. The result, finished
	 * or a deserialization state, goes into a new response body block that obtenerOriginal then
	 * reads.
	 */
	private void _deserialize_obtenerOriginal(XMLReader bodyReader,
			SOAPDeserializationContext deserializationContext,
			StreamingSenderState state) throws Exception {
		// The element name passed here must equal the reply's top body element for the serializer
		// to accept it.
		Object myVisualizarPort_obtenerOriginal_ResponseStructObj = ns1_myVisualizarPort_obtenerOriginal_ResponseStruct_SOAPSerializer
				.deserialize(ns1_obtenerOriginal_obtenerOriginalResponse_QNAME,
						bodyReader, deserializationContext);
		SOAPBlockInfo bodyBlock = new SOAPBlockInfo(
				ns1_obtenerOriginal_obtenerOriginalResponse_QNAME);
		bodyBlock.setValue(myVisualizarPort_obtenerOriginal_ResponseStructObj);
		// Replacing the response body is how the decoded value reaches the calling method; nothing
		// is returned from this helper.
		state.getResponse().setBody(bodyBlock);
	}

	/**
	 * Same pattern for code 1: decodes validaVisualizaResponse and stores it as the response body
	 * for validaVisualiza to unwrap.
	 */
	private void _deserialize_validaVisualiza(XMLReader bodyReader,
			SOAPDeserializationContext deserializationContext,
			StreamingSenderState state) throws Exception {
		Object myVisualizarPort_validaVisualiza_ResponseStructObj = ns1_myVisualizarPort_validaVisualiza_ResponseStruct_SOAPSerializer
				.deserialize(
						ns1_validaVisualiza_validaVisualizaResponse_QNAME,
						bodyReader, deserializationContext);
		SOAPBlockInfo bodyBlock = new SOAPBlockInfo(
				ns1_validaVisualiza_validaVisualizaResponse_QNAME);
		bodyBlock.setValue(myVisualizarPort_validaVisualiza_ResponseStructObj);
		state.getResponse().setBody(bodyBlock);
	}

	/**
	 * Code 2: decodes visualizarMapResponse with its serializer and stores it as the response
	 * body.
	 */
	private void _deserialize_visualizarMap(XMLReader bodyReader,
			SOAPDeserializationContext deserializationContext,
			StreamingSenderState state) throws Exception {
		Object myVisualizarPort_visualizarMap_ResponseStructObj = ns1_myVisualizarPort_visualizarMap_ResponseStruct_SOAPSerializer
				.deserialize(ns1_visualizarMap_visualizarMapResponse_QNAME,
						bodyReader, deserializationContext);
		SOAPBlockInfo bodyBlock = new SOAPBlockInfo(
				ns1_visualizarMap_visualizarMapResponse_QNAME);
		bodyBlock.setValue(myVisualizarPort_visualizarMap_ResponseStructObj);
		state.getResponse().setBody(bodyBlock);
	}

	/**
	 * Code 3: decodes visualizarDocMapResponse and places it in the response body for
	 * visualizarDocMap.
	 */
	private void _deserialize_visualizarDocMap(XMLReader bodyReader,
			SOAPDeserializationContext deserializationContext,
			StreamingSenderState state) throws Exception {
		Object myVisualizarPort_visualizarDocMap_ResponseStructObj = ns1_myVisualizarPort_visualizarDocMap_ResponseStruct_SOAPSerializer
				.deserialize(
						ns1_visualizarDocMap_visualizarDocMapResponse_QNAME,
						bodyReader, deserializationContext);
		SOAPBlockInfo bodyBlock = new SOAPBlockInfo(
				ns1_visualizarDocMap_visualizarDocMapResponse_QNAME);
		bodyBlock.setValue(myVisualizarPort_visualizarDocMap_ResponseStructObj);
		state.getResponse().setBody(bodyBlock);
	}

	/**
	 * Code 4: decodes visualizarDocResponse and hands it on through the response body.
	 */
	private void _deserialize_visualizarDoc(XMLReader bodyReader,
			SOAPDeserializationContext deserializationContext,
			StreamingSenderState state) throws Exception {
		Object myVisualizarPort_visualizarDoc_ResponseStructObj = ns1_myVisualizarPort_visualizarDoc_ResponseStruct_SOAPSerializer
				.deserialize(ns1_visualizarDoc_visualizarDocResponse_QNAME,
						bodyReader, deserializationContext);
		SOAPBlockInfo bodyBlock = new SOAPBlockInfo(
				ns1_visualizarDoc_visualizarDocResponse_QNAME);
		bodyBlock.setValue(myVisualizarPort_visualizarDoc_ResponseStructObj);
		state.getResponse().setBody(bodyBlock);
	}

	/**
	 * Code 5: decodes obtenerRetoRespuestabyIdResponse, whose struct later yields both the holder
	 * value and the DatosUUID.
	 */
	private void _deserialize_obtenerRetoRespuestabyId(XMLReader bodyReader,
			SOAPDeserializationContext deserializationContext,
			StreamingSenderState state) throws Exception {
		Object myVisualizarPort_obtenerRetoRespuestabyId_ResponseStructObj = ns1_myVisualizarPort_obtenerRetoRespuestabyId_ResponseStruct_SOAPSerializer
				.deserialize(
						ns1_obtenerRetoRespuestabyId_obtenerRetoRespuestabyIdResponse_QNAME,
						bodyReader, deserializationContext);
		SOAPBlockInfo bodyBlock = new SOAPBlockInfo(
				ns1_obtenerRetoRespuestabyId_obtenerRetoRespuestabyIdResponse_QNAME);
		bodyBlock
				.setValue(myVisualizarPort_obtenerRetoRespuestabyId_ResponseStructObj);
		state.getResponse().setBody(bodyBlock);
	}

	/**
	 * Code 6: decodes visualizarResponse into the response body block.
	 */
	private void _deserialize_visualizar(XMLReader bodyReader,
			SOAPDeserializationContext deserializationContext,
			StreamingSenderState state) throws Exception {
		Object myVisualizarPort_visualizar_ResponseStructObj = ns1_myVisualizarPort_visualizar_ResponseStruct_SOAPSerializer
				.deserialize(ns1_visualizar_visualizarResponse_QNAME,
						bodyReader, deserializationContext);
		SOAPBlockInfo bodyBlock = new SOAPBlockInfo(
				ns1_visualizar_visualizarResponse_QNAME);
		bodyBlock.setValue(myVisualizarPort_visualizar_ResponseStructObj);
		state.getResponse().setBody(bodyBlock);
	}

	/**
	 * Code 7: decodes validaVisualizaDocResponse for validaVisualizaDoc.
	 */
	private void _deserialize_validaVisualizaDoc(XMLReader bodyReader,
			SOAPDeserializationContext deserializationContext,
			StreamingSenderState state) throws Exception {
		Object myVisualizarPort_validaVisualizaDoc_ResponseStructObj = ns1_myVisualizarPort_validaVisualizaDoc_ResponseStruct_SOAPSerializer
				.deserialize(
						ns1_validaVisualizaDoc_validaVisualizaDocResponse_QNAME,
						bodyReader, deserializationContext);
		SOAPBlockInfo bodyBlock = new SOAPBlockInfo(
				ns1_validaVisualizaDoc_validaVisualizaDocResponse_QNAME);
		bodyBlock.setValue(myVisualizarPort_validaVisualizaDoc_ResponseStructObj);
		state.getResponse().setBody(bodyBlock);
	}

	/**
	 * Code 8: decodes obtenerUUIDResponse, whose datos field becomes the returned Uuid.
	 */
	private void _deserialize_obtenerUUID(XMLReader bodyReader,
			SOAPDeserializationContext deserializationContext,
			StreamingSenderState state) throws Exception {
		Object myVisualizarPort_obtenerUUID_ResponseStructObj = ns1_myVisualizarPort_obtenerUUID_ResponseStruct_SOAPSerializer
				.deserialize(ns1_obtenerUUID_obtenerUUIDResponse_QNAME,
						bodyReader, deserializationContext);
		SOAPBlockInfo bodyBlock = new SOAPBlockInfo(
				ns1_obtenerUUID_obtenerUUIDResponse_QNAME);
		bodyBlock.setValue(myVisualizarPort_obtenerUUID_ResponseStructObj);
		state.getResponse().setBody(bodyBlock);
	}

	/**
	 * The envelope declares the SOAP 1.1 encoding style, the same style used for every serializer
	 * lookup in _initialize.
	 */
	@Override
	public String _getDefaultEnvelopeEncodingStyle() {
		return "http://schemas.xmlsoap.org/soap/encoding/";
	}

	/**
	 * An empty implicit style means no encoding is assumed beyond what the envelope declares.
	 */
	@Override
	public String _getImplicitEnvelopeEncodingStyle() {
		return "";
	}

	/**
	 * The encoding style is fixed for this stub; it matches the default envelope style.
	 */
	public String _getEncodingStyle() {
		return "http://schemas.xmlsoap.org/soap/encoding/";
	}

	/**
	 * Always throws, because the serializers were chosen for one encoding and cannot be changed
	 * after lookup.
	 */
	public void _setEncodingStyle(String encodingStyle) {
		throw new UnsupportedOperationException("cannot set encoding style");
	}

	/**
	 * Hands the base class the prefix and URI pairs declared on each outgoing envelope.
	 */
	@Override
	protected String[] _getNamespaceDeclarations() {
		return myNamespace_declarations;
	}

	/**
	 * Returns the shared empty array, so this stub lists no SOAP headers as understood.
	 */
	@Override
	public QName[] _getUnderstoodHeaders() {
		return understoodHeaderNames;
	}

	/**
	 * Runs once before use and fills all eighteen serializer fields, a request and a response
	 * serializer for each of the nine operations.
	 */
	@Override
	public void _initialize(InternalTypeMappingRegistry registry)
			throws Exception {
		// The base class setup runs first, before any serializer is looked up for this stub.
		super._initialize(registry);
		// Each lookup pairs a struct class with its XML type name under SOAP encoding. Each result
		// fills its own field, so the order of lookups does not matter, but a missing or
		// mismatched type name would leave that operation unable to encode or decode.
		ns1_myVisualizarPort_visualizarDocMap_ResponseStruct_SOAPSerializer = (CombinedSerializer) registry
				.getSerializer("http://schemas.xmlsoap.org/soap/encoding/",
						VisualizarPort_visualizarDocMap_ResponseStruct.class,
						ns1_visualizarDocMapResponse_TYPE_QNAME);
		ns1_myVisualizarPort_obtenerRetoRespuestabyId_ResponseStruct_SOAPSerializer = (CombinedSerializer) registry
				.getSerializer(
						"http://schemas.xmlsoap.org/soap/encoding/",
						VisualizarPort_obtenerRetoRespuestabyId_ResponseStruct.class,
						ns1_obtenerRetoRespuestabyIdResponse_TYPE_QNAME);
		ns1_myVisualizarPort_validaVisualiza_RequestStruct_SOAPSerializer = (CombinedSerializer) registry
				.getSerializer("http://schemas.xmlsoap.org/soap/encoding/",
						VisualizarPort_validaVisualiza_RequestStruct.class,
						ns1_validaVisualiza_TYPE_QNAME);
		ns1_myVisualizarPort_visualizarDoc_ResponseStruct_SOAPSerializer = (CombinedSerializer) registry
				.getSerializer("http://schemas.xmlsoap.org/soap/encoding/",
						VisualizarPort_visualizarDoc_ResponseStruct.class,
						ns1_visualizarDocResponse_TYPE_QNAME);
		ns1_myVisualizarPort_obtenerRetoRespuestabyId_RequestStruct_SOAPSerializer = (CombinedSerializer) registry
				.getSerializer(
						"http://schemas.xmlsoap.org/soap/encoding/",
						VisualizarPort_obtenerRetoRespuestabyId_RequestStruct.class,
						ns1_obtenerRetoRespuestabyId_TYPE_QNAME);
		ns1_myVisualizarPort_validaVisualiza_ResponseStruct_SOAPSerializer = (CombinedSerializer) registry
				.getSerializer("http://schemas.xmlsoap.org/soap/encoding/",
						VisualizarPort_validaVisualiza_ResponseStruct.class,
						ns1_validaVisualizaResponse_TYPE_QNAME);
		ns1_myVisualizarPort_validaVisualizaDoc_ResponseStruct_SOAPSerializer = (CombinedSerializer) registry
				.getSerializer("http://schemas.xmlsoap.org/soap/encoding/",
						VisualizarPort_validaVisualizaDoc_ResponseStruct.class,
						ns1_validaVisualizaDocResponse_TYPE_QNAME);
		ns1_myVisualizarPort_visualizarMap_RequestStruct_SOAPSerializer = (CombinedSerializer) registry
				.getSerializer("http://schemas.xmlsoap.org/soap/encoding/",
						VisualizarPort_visualizarMap_RequestStruct.class,
						ns1_visualizarMap_TYPE_QNAME);
		ns1_myVisualizarPort_visualizarDocMap_RequestStruct_SOAPSerializer = (CombinedSerializer) registry
				.getSerializer("http://schemas.xmlsoap.org/soap/encoding/",
						VisualizarPort_visualizarDocMap_RequestStruct.class,
						ns1_visualizarDocMap_TYPE_QNAME);
		ns1_myVisualizarPort_validaVisualizaDoc_RequestStruct_SOAPSerializer = (CombinedSerializer) registry
				.getSerializer("http://schemas.xmlsoap.org/soap/encoding/",
						VisualizarPort_validaVisualizaDoc_RequestStruct.class,
						ns1_validaVisualizaDoc_TYPE_QNAME);
		ns1_myVisualizarPort_visualizar_RequestStruct_SOAPSerializer = (CombinedSerializer) registry
				.getSerializer("http://schemas.xmlsoap.org/soap/encoding/",
						VisualizarPort_visualizar_RequestStruct.class,
						ns1_visualizar_TYPE_QNAME);
		ns1_myVisualizarPort_visualizar_ResponseStruct_SOAPSerializer = (CombinedSerializer) registry
				.getSerializer("http://schemas.xmlsoap.org/soap/encoding/",
						VisualizarPort_visualizar_ResponseStruct.class,
						ns1_visualizarResponse_TYPE_QNAME);
		ns1_myVisualizarPort_obtenerUUID_RequestStruct_SOAPSerializer = (CombinedSerializer) registry
				.getSerializer("http://schemas.xmlsoap.org/soap/encoding/",
						VisualizarPort_obtenerUUID_RequestStruct.class,
						ns1_obtenerUUID_TYPE_QNAME);
		ns1_myVisualizarPort_visualizarMap_ResponseStruct_SOAPSerializer = (CombinedSerializer) registry
				.getSerializer("http://schemas.xmlsoap.org/soap/encoding/",
						VisualizarPort_visualizarMap_ResponseStruct.class,
						ns1_visualizarMapResponse_TYPE_QNAME);
		ns1_myVisualizarPort_obtenerOriginal_RequestStruct_SOAPSerializer = (CombinedSerializer) registry
				.getSerializer("http://schemas.xmlsoap.org/soap/encoding/",
						VisualizarPort_obtenerOriginal_RequestStruct.class,
						ns1_obtenerOriginal_TYPE_QNAME);
		ns1_myVisualizarPort_obtenerUUID_ResponseStruct_SOAPSerializer = (CombinedSerializer) registry
				.getSerializer("http://schemas.xmlsoap.org/soap/encoding/",
						VisualizarPort_obtenerUUID_ResponseStruct.class,
						ns1_obtenerUUIDResponse_TYPE_QNAME);
		ns1_myVisualizarPort_obtenerOriginal_ResponseStruct_SOAPSerializer = (CombinedSerializer) registry
				.getSerializer("http://schemas.xmlsoap.org/soap/encoding/",
						VisualizarPort_obtenerOriginal_ResponseStruct.class,
						ns1_obtenerOriginalResponse_TYPE_QNAME);
		ns1_myVisualizarPort_visualizarDoc_RequestStruct_SOAPSerializer = (CombinedSerializer) registry
				.getSerializer("http://schemas.xmlsoap.org/soap/encoding/",
						VisualizarPort_visualizarDoc_RequestStruct.class,
						ns1_visualizarDoc_TYPE_QNAME);
	}

	private static final QName _portName = new QName(
			"http://www.servicios-firma.es/servicios-firma.wsdl",
			"VisualizarSPort");

	/**
	 * The operation codes 0 to 8 are distinct. Each public method sets one, and the response
	 * switch uses the same constants, so renumbering stays consistent as long as codes remain
	 * unique.
	 */
	private static final int obtenerOriginal_OPCODE = 0;

	private static final int validaVisualiza_OPCODE = 1;

	private static final int visualizarMap_OPCODE = 2;

	private static final int visualizarDocMap_OPCODE = 3;

	private static final int visualizarDoc_OPCODE = 4;

	private static final int obtenerRetoRespuestabyId_OPCODE = 5;

	private static final int visualizar_OPCODE = 6;

	private static final int validaVisualizaDoc_OPCODE = 7;

	private static final int obtenerUUID_OPCODE = 8;

	/**
	 * The element QName names the body element in the request block, while the TYPE QName with the
	 * same namespace and local part is used only for the registry lookup.
	 */
	private static final QName ns1_obtenerOriginal_obtenerOriginal_QNAME = new QName(
			"http://www.servicios-firma.es/VisualizarS/binding",
			"obtenerOriginal");

	private static final QName ns1_obtenerOriginal_TYPE_QNAME = new QName(
			"http://www.servicios-firma.es/VisualizarS/binding",
			"obtenerOriginal");

	/**
	 * The serializer instance fields start null and are set only in _initialize, unlike the static
	 * QName constants.
	 */
	private CombinedSerializer ns1_myVisualizarPort_obtenerOriginal_RequestStruct_SOAPSerializer;

	/**
	 * The Response element name is used twice, to decode the reply and to label the body block
	 * that holds the result.
	 */
	private static final QName ns1_obtenerOriginal_obtenerOriginalResponse_QNAME = new QName(
			"http://www.servicios-firma.es/VisualizarS/binding",
			"obtenerOriginalResponse");

	private static final QName ns1_obtenerOriginalResponse_TYPE_QNAME = new QName(
			"http://www.servicios-firma.es/VisualizarS/binding",
			"obtenerOriginalResponse");

	/**
	 * The response serializer is used only by the matching _deserialize_ helper.
	 */
	private CombinedSerializer ns1_myVisualizarPort_obtenerOriginal_ResponseStruct_SOAPSerializer;

	private static final QName ns1_validaVisualiza_validaVisualiza_QNAME = new QName(
			"http://www.servicios-firma.es/VisualizarS/binding",
			"validaVisualiza");

	private static final QName ns1_validaVisualiza_TYPE_QNAME = new QName(
			"http://www.servicios-firma.es/VisualizarS/binding",
			"validaVisualiza");

	private CombinedSerializer ns1_myVisualizarPort_validaVisualiza_RequestStruct_SOAPSerializer;

	private static final QName ns1_validaVisualiza_validaVisualizaResponse_QNAME = new QName(
			"http://www.servicios-firma.es/VisualizarS/binding",
			"validaVisualizaResponse");

	private static final QName ns1_validaVisualizaResponse_TYPE_QNAME = new QName(
			"http://www.servicios-firma.es/VisualizarS/binding",
			"validaVisualizaResponse");

	private CombinedSerializer ns1_myVisualizarPort_validaVisualiza_ResponseStruct_SOAPSerializer;

	private static final QName ns1_visualizarMap_visualizarMap_QNAME = new QName(
			"http://www.servicios-firma.es/VisualizarS/binding", "visualizarMap");

	private static final QName ns1_visualizarMap_TYPE_QNAME = new QName(
			"http://www.servicios-firma.es/VisualizarS/binding", "visualizarMap");

	private CombinedSerializer ns1_myVisualizarPort_visualizarMap_RequestStruct_SOAPSerializer;

	private static final QName ns1_visualizarMap_visualizarMapResponse_QNAME = new QName(
			"http://www.servicios-firma.es/VisualizarS/binding",
			"visualizarMapResponse");

	private static final QName ns1_visualizarMapResponse_TYPE_QNAME = new QName(
			"http://www.servicios-firma.es/VisualizarS/binding",
			"visualizarMapResponse");

	private CombinedSerializer ns1_myVisualizarPort_visualizarMap_ResponseStruct_SOAPSerializer;

	private static final QName ns1_visualizarDocMap_visualizarDocMap_QNAME = new QName(
			"http://www.servicios-firma.es/VisualizarS/binding",
			"visualizarDocMap");

	private static final QName ns1_visualizarDocMap_TYPE_QNAME = new QName(
			"http://www.servicios-firma.es/VisualizarS/binding",
			"visualizarDocMap");

	private CombinedSerializer ns1_myVisualizarPort_visualizarDocMap_RequestStruct_SOAPSerializer;

	private static final QName ns1_visualizarDocMap_visualizarDocMapResponse_QNAME = new QName(
			"http://www.servicios-firma.es/VisualizarS/binding",
			"visualizarDocMapResponse");

	private static final QName ns1_visualizarDocMapResponse_TYPE_QNAME = new QName(
			"http://www.servicios-firma.es/VisualizarS/binding",
			"visualizarDocMapResponse");

	private CombinedSerializer ns1_myVisualizarPort_visualizarDocMap_ResponseStruct_SOAPSerializer;

	private static final QName ns1_visualizarDoc_visualizarDoc_QNAME = new QName(
			"http://www.servicios-firma.es/VisualizarS/binding", "visualizarDoc");

	private static final QName ns1_visualizarDoc_TYPE_QNAME = new QName(
			"http://www.servicios-firma.es/VisualizarS/binding", "visualizarDoc");

	private CombinedSerializer ns1_myVisualizarPort_visualizarDoc_RequestStruct_SOAPSerializer;

	private static final QName ns1_visualizarDoc_visualizarDocResponse_QNAME = new QName(
			"http://www.servicios-firma.es/VisualizarS/binding",
			"visualizarDocResponse");

	private static final QName ns1_visualizarDocResponse_TYPE_QNAME = new QName(
			"http://www.servicios-firma.es/VisualizarS/binding",
			"visualizarDocResponse");

	private CombinedSerializer ns1_myVisualizarPort_visualizarDoc_ResponseStruct_SOAPSerializer;

	private static final QName ns1_obtenerRetoRespuestabyId_obtenerRetoRespuestabyId_QNAME = new QName(
			"http://www.servicios-firma.es/VisualizarS/binding",
			"obtenerRetoRespuestabyId");

	private static final QName ns1_obtenerRetoRespuestabyId_TYPE_QNAME = new QName(
			"http://www.servicios-firma.es/VisualizarS/binding",
			"obtenerRetoRespuestabyId");

	private CombinedSerializer ns1_myVisualizarPort_obtenerRetoRespuestabyId_RequestStruct_SOAPSerializer;

	private static final QName ns1_obtenerRetoRespuestabyId_obtenerRetoRespuestabyIdResponse_QNAME = new QName(
			"http://www.servicios-firma.es/VisualizarS/binding",
			"obtenerRetoRespuestabyIdResponse");

	private static final QName ns1_obtenerRetoRespuestabyIdResponse_TYPE_QNAME = new QName(
			"http://www.servicios-firma.es/VisualizarS/binding",
			"obtenerRetoRespuestabyIdResponse");

	private CombinedSerializer ns1_myVisualizarPort_obtenerRetoRespuestabyId_ResponseStruct_SOAPSerializer;

	private static final QName ns1_visualizar_visualizar_QNAME = new QName(
			"http://www.servicios-firma.es/VisualizarS/binding", "visualizar");

	private static final QName ns1_visualizar_TYPE_QNAME = new QName(
			"http://www.servicios-firma.es/VisualizarS/binding", "visualizar");

	private CombinedSerializer ns1_myVisualizarPort_visualizar_RequestStruct_SOAPSerializer;

	private static final QName ns1_visualizar_visualizarResponse_QNAME = new QName(
			"http://www.servicios-firma.es/VisualizarS/binding",
			"visualizarResponse");

	private static final QName ns1_visualizarResponse_TYPE_QNAME = new QName(
			"http://www.servicios-firma.es/VisualizarS/binding",
			"visualizarResponse");

	private CombinedSerializer ns1_myVisualizarPort_visualizar_ResponseStruct_SOAPSerializer;

	private static final QName ns1_validaVisualizaDoc_validaVisualizaDoc_QNAME = new QName(
			"http://www.servicios-firma.es/VisualizarS/binding",
			"validaVisualizaDoc");

	private static final QName ns1_validaVisualizaDoc_TYPE_QNAME = new QName(
			"http://www.servicios-firma.es/VisualizarS/binding",
			"validaVisualizaDoc");

	private CombinedSerializer ns1_myVisualizarPort_validaVisualizaDoc_RequestStruct_SOAPSerializer;

	private static final QName ns1_validaVisualizaDoc_validaVisualizaDocResponse_QNAME = new QName(
			"http://www.servicios-firma.es/VisualizarS/binding",
			"validaVisualizaDocResponse");

	private static final QName ns1_validaVisualizaDocResponse_TYPE_QNAME = new QName(
			"http://www.servicios-firma.es/VisualizarS/binding",
			"validaVisualizaDocResponse");

	private CombinedSerializer ns1_myVisualizarPort_validaVisualizaDoc_ResponseStruct_SOAPSerializer;

	private static final QName ns1_obtenerUUID_obtenerUUID_QNAME = new QName(
			"http://www.servicios-firma.es/VisualizarS/binding", "obtenerUUID");

	private static final QName ns1_obtenerUUID_TYPE_QNAME = new QName(
			"http://www.servicios-firma.es/VisualizarS/binding", "obtenerUUID");

	private CombinedSerializer ns1_myVisualizarPort_obtenerUUID_RequestStruct_SOAPSerializer;

	private static final QName ns1_obtenerUUID_obtenerUUIDResponse_QNAME = new QName(
			"http://www.servicios-firma.es/VisualizarS/binding",
			"obtenerUUIDResponse");

	private static final QName ns1_obtenerUUIDResponse_TYPE_QNAME = new QName(
			"http://www.servicios-firma.es/VisualizarS/binding",
			"obtenerUUIDResponse");

	private CombinedSerializer ns1_myVisualizarPort_obtenerUUID_ResponseStruct_SOAPSerializer;

	/**
	 * Alternating prefix and URI entries, so the array length must stay even; ns0 and ns1 each map
	 * to one namespace.
	 */
	private static final String[] myNamespace_declarations = new String[] {
			"ns0",
			"http://www.servicios-firma.es/VisualizarS/binding",
			"ns1",
			"http://www.servicios-firma.es/servicios-firma.wsdl" };

	/**
	 * Empty, so _getUnderstoodHeaders declares no headers.
	 */
	private static final QName[] understoodHeaderNames = new QName[] {};

}

/*
 * Implements the ENIExpedientesPort operations as SOAP calls through the JAX-RPC StubBase runtime.
 * Each public operation copies its arguments into one request bean, wraps it in a body block with
 * that operation's serializer, and sends it to the address in the endpoint property. Before
 * sending, it stamps the request with an operation code. While the response is read, the base
 * class calls _readFirstBodyElement, which uses that code to pick the matching _deserialize_
 * method. That method stores the decoded value back into the same sender state, where the public
 * method picks it up. The serializer fields used on both legs are filled only by _initialize, so
 * it must run before any operation is invoked.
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
import com.sun.xml.rpc.wsdl.document.schema.SchemaConstants;

import java.math.BigInteger;
import java.rmi.RemoteException;

import javax.xml.namespace.QName;
import javax.xml.rpc.handler.HandlerChain;

/**
 * Each public method follows one fixed sequence: start state, set opcode, build body, set SOAP
 * action, send, unwrap result. A new operation needs a unique opcode constant, a switch case in
 * _readFirstBodyElement, a _deserialize_ method, its QName constants, and a serializer lookup in
 * _initialize.
 */
public class ENIExpedientesPort_Stub extends StubBase implements ENIExpedientesPort
{

    /**
     * Sends the folder-creation request for a record and returns the string the service puts in
     * the response element paramSalidaAltaCarpExp. The string serializer decodes it.
     */
    @Override
    public String altaCarpetaEnExpediente(AutenticacionSGIFE credential, String identificadorExpediente, String identificadorCarpeta, String ruta) throws RemoteException
    {
        try
        {
            // Each call gets its own StreamingSenderState from the handler chain given to the
            // constructor. Request and response live in that local state rather than in fields, so
            // one call's messages never leak into the next.
            StreamingSenderState _state = _start(_handlerChain);
            InternalSOAPMessage _request = _state.getRequest();
            // The opcode must be set before _send, because _readFirstBodyElement reads it back
            // from this request to choose the response decoder. Here 0 routes the reply to
            // _deserialize_altaCarpetaEnExpediente.
            _request.setOperationCode(altaCarpetaEnExpediente_OPCODE);

            // The wire message carries this wrapper bean, not the separate arguments. Each
            // argument is passed through unchanged, nulls included, and how a null is written is
            // left to the registered serializer.
            TipoParamEntradaAltaCarpExp tipoParamEntradaAltaCarpExp = new TipoParamEntradaAltaCarpExp();
            tipoParamEntradaAltaCarpExp.setCredential(credential);
            tipoParamEntradaAltaCarpExp.setIdentificadorExpediente(identificadorExpediente);
            tipoParamEntradaAltaCarpExp.setIdentificadorCarpeta(identificadorCarpeta);
            tipoParamEntradaAltaCarpExp.setRuta(ruta);
            {
                // The block is named by the input element QName. Its serializer is the field
                // assigned in _initialize, so calling this before _initialize leaves the block
                // with a null serializer.
                SOAPBlockInfo _bodyBlock = new SOAPBlockInfo(altaCarpetaEnExpedienteInputQName);
                _bodyBlock.setValue(tipoParamEntradaAltaCarpExp);
                _bodyBlock.setSerializer(tipoParamEntradaAltaCarpExpSerializer);
                _request.setBody(_bodyBlock);
            }
            // The SOAP action value is fixed per operation and need not match the Java method
            // name. Keep it as the service expects when renaming the method.
            _state.getMessageContext().setProperty("http.soap.action", "http://www.servicios-eni.es/servicios-eni.wsdl/altaCarpetaExpediente");
            // The endpoint address is read from the stub property on every call. A _setProperty
            // made after construction therefore redirects every later call, overriding the default
            // set in the constructor.
            _send((String) _getProperty(ENDPOINT_ADDRESS_PROPERTY), _state);
            String _result = null;
            // By this point the body value is whatever _deserialize_altaCarpetaEnExpediente stored
            // during _send.
            Object _responseObj = _state.getResponse().getBody().getValue();
            // The deserializer may leave a SOAPDeserializationState in place of a finished object,
            // as with SOAP-encoded values reached by reference. getInstance yields the built
            // object; otherwise the value is cast directly.
            if (_responseObj instanceof SOAPDeserializationState)
            {
                _result = (String) ((SOAPDeserializationState) _responseObj).getInstance();
            } else
            {
                _result = (String) _responseObj;
            }
            return _result;
        } catch (java.rmi.RemoteException e)
        {
            // Transport and remote failures already have the declared type and are rethrown
            // unchanged.
            throw e;
        } catch (javax.xml.rpc.JAXRPCException e)
        {
            // JAXRPCException is a RuntimeException. This catch must stay ahead of the generic
            // one, or the runtime branch below would rethrow it unwrapped instead of converting it
            // to RemoteException.
            throw new RemoteException(e.getMessage(), e);
        } catch (Exception e)
        {
            // Any other unchecked exception, including a ClassCastException from an unexpected
            // response type, propagates as is. Only checked exceptions are wrapped in
            // RemoteException with the original as cause.
            if (e instanceof RuntimeException)
            {
                throw (RuntimeException) e;
            }
            throw new RemoteException(e.getMessage(), e);
        }
    }

    /**
     * Sends the record identifier and target state (an EnumEstadoExpediente) and returns the
     * ExpedienteInsideInfo the service sends back. Opcode 1 routes the reply to
     * _deserialize_cambiarEstadoExpediente.
     */
    @Override
    public ExpedienteInsideInfo cambiarEstadoExpediente(AutenticacionSGIFE credential, String identificadorExpediente, EnumEstadoExpediente estado) throws RemoteException
    {
        try
        {
            StreamingSenderState _state = _start(_handlerChain);
            InternalSOAPMessage _request = _state.getRequest();
            _request.setOperationCode(cambiarEstadoExpediente_OPCODE);

            // The credential, identifier and state go into a TipoCambiarEstadoExpediente bean.
            // That bean is what tipoCambiarEstadoExpedienteSerializer writes.
            TipoCambiarEstadoExpediente tipoCambiarEstadoExpediente = new TipoCambiarEstadoExpediente();
            tipoCambiarEstadoExpediente.setCredential(credential);
            tipoCambiarEstadoExpediente.setIdentificadorExpediente(identificadorExpediente);
            tipoCambiarEstadoExpediente.setEstado(estado);
            {
                SOAPBlockInfo _bodyBlock = new SOAPBlockInfo(cambiarEstadoExpedienteInputQName);
                _bodyBlock.setValue(tipoCambiarEstadoExpediente);
                _bodyBlock.setSerializer(tipoCambiarEstadoExpedienteSerializer);
                _request.setBody(_bodyBlock);
            }
            _state.getMessageContext().setProperty("http.soap.action", "http://www.servicios-eni.es/servicios-eni.wsdl/cambiarEstadoExpediente");
            _send((String) _getProperty(ENDPOINT_ADDRESS_PROPERTY), _state);
            ExpedienteInsideInfo _result = null;
            // The same unwrap rule as the other operations applies. A SOAPDeserializationState is
            // resolved through getInstance before the cast to ExpedienteInsideInfo.
            java.lang.Object _responseObj = _state.getResponse().getBody().getValue();
            if (_responseObj instanceof SOAPDeserializationState)
            {
                _result = (ExpedienteInsideInfo) ((SOAPDeserializationState) _responseObj).getInstance();
            } else
            {
                _result = (ExpedienteInsideInfo) _responseObj;
            }
            return _result;
        } catch (java.rmi.RemoteException e)
        {
            throw e;
        } catch (javax.xml.rpc.JAXRPCException e)
        {
            throw new RemoteException(e.getMessage(), e);
        } catch (Exception e)
        {
            if (e instanceof RuntimeException)
            {
                throw (RuntimeException) e;
            }
            throw new RemoteException(e.getMessage(), e);
        }
    }

    /**
     * Opens a record from its ENI metadata and additional metadata, plus the reto and respuesta
     * strings, and returns a ResultadoSGIFE. Unlike the folder operations, the bean names the
     * authentication field autenticacion rather than credential.
     */
    @Override
    public ResultadoSGIFE aperturaExpediente(AutenticacionSGIFE autenticacion, TipoMetadatosExp metadatosENI, TipoMetadatosAdicionales metadatosAdicionales, String reto, String respuesta) throws RemoteException
    {
        try
        {
            StreamingSenderState _state = _start(_handlerChain);
            InternalSOAPMessage _request = _state.getRequest();
            _request.setOperationCode(aperturaExpediente_OPCODE);

            // All five arguments land in TipoParamEntradaAltaExpSGF. The serializer writes it
            // under the paramEntradaAltaExpSGF element.
            TipoParamEntradaAltaExpSGF tipoParamEntradaAltaExpSGF = new TipoParamEntradaAltaExpSGF();
            tipoParamEntradaAltaExpSGF.setAutenticacion(autenticacion);
            tipoParamEntradaAltaExpSGF.setMetadatosENI(metadatosENI);
            tipoParamEntradaAltaExpSGF.setMetadatosAdicionales(metadatosAdicionales);
            tipoParamEntradaAltaExpSGF.setReto(reto);
            tipoParamEntradaAltaExpSGF.setRespuesta(respuesta);
            {
                SOAPBlockInfo _bodyBlock = new SOAPBlockInfo(aperturaExpedienteInputQName);
                _bodyBlock.setValue(tipoParamEntradaAltaExpSGF);
                _bodyBlock.setSerializer(tipoParamEntradaAltaExpSGFSerializer);
                _request.setBody(_bodyBlock);
            }
            _state.getMessageContext().setProperty("http.soap.action", "http://www.servicios-eni.es/servicios-eni.wsdl/aperturaExpediente");
            _send((String) _getProperty(ENDPOINT_ADDRESS_PROPERTY), _state);
            ResultadoSGIFE _result = null;
            Object _responseObj = _state.getResponse().getBody().getValue();
            if (_responseObj instanceof SOAPDeserializationState)
            {
                _result = (ResultadoSGIFE) ((SOAPDeserializationState) _responseObj).getInstance();
            } else
            {
                _result = (ResultadoSGIFE) _responseObj;
            }
            return _result;
        } catch (java.rmi.RemoteException e)
        {
            throw e;
        } catch (javax.xml.rpc.JAXRPCException e)
        {
            throw new RemoteException(e.getMessage(), e);
        } catch (Exception e)
        {
            if (e instanceof RuntimeException)
            {
                throw (RuntimeException) e;
            }
            throw new RemoteException(e.getMessage(), e);
        }
    }

    /**
     * Replaces a record's ENI and additional metadata by identifier and returns the updated
     * ExpedienteInsideInfo. It decodes the response with the same expedienteInsideInfoSerializer
     * as cambiarEstadoExpediente and vincularDocumentosEnExpediente.
     */
    @Override
    public ExpedienteInsideInfo cambiarMetadatosExpediente(AutenticacionSGIFE autenticacion, String identificador, TipoMetadatosExp metadatosENI, TipoMetadatosAdicionales metadatosAdicionales) throws RemoteException
    {
        try
        {
            StreamingSenderState _state = _start(_handlerChain);
            InternalSOAPMessage _request = _state.getRequest();
            _request.setOperationCode(cambiarMetadatosExpediente_OPCODE);

            // The TipoParamEntradaModifMetaEXP bean carries the authentication, identifier and
            // both metadata objects. It is sent under paramEntradaCambiarMetadatosExpediente.
            TipoParamEntradaModifMetaEXP tipoParamEntradaModifMetaEXP = new TipoParamEntradaModifMetaEXP();
            tipoParamEntradaModifMetaEXP.setAutenticacion(autenticacion);
            tipoParamEntradaModifMetaEXP.setIdentificador(identificador);
            tipoParamEntradaModifMetaEXP.setMetadatosENI(metadatosENI);
            tipoParamEntradaModifMetaEXP.setMetadatosAdicionales(metadatosAdicionales);
            {
                SOAPBlockInfo _bodyBlock = new SOAPBlockInfo(cambiarMetadatosExpedienteInputQName);
                _bodyBlock.setValue(tipoParamEntradaModifMetaEXP);
                _bodyBlock.setSerializer(tipoParamEntradaModifMetaEXPSerializer);
                _request.setBody(_bodyBlock);
            }
            _state.getMessageContext().setProperty("http.soap.action", "http://www.servicios-eni.es/servicios-eni.wsdl/cambiarMetadatosExpediente");
            _send((String) _getProperty(ENDPOINT_ADDRESS_PROPERTY), _state);
            ExpedienteInsideInfo _result = null;
            Object _responseObj = _state.getResponse().getBody().getValue();
            if (_responseObj instanceof SOAPDeserializationState)
            {
                _result = (ExpedienteInsideInfo) ((SOAPDeserializationState) _responseObj).getInstance();
            } else
            {
                _result = (ExpedienteInsideInfo) _responseObj;
            }
            return _result;
        } catch (java.rmi.RemoteException e)
        {
            throw e;
        } catch (javax.xml.rpc.JAXRPCException e)
        {
            throw new RemoteException(e.getMessage(), e);
        } catch (Exception e)
        {
            if (e instanceof RuntimeException)
            {
                throw (RuntimeException) e;
            }
            throw new RemoteException(e.getMessage(), e);
        }
    }

    /**
     * Creates a folder under an existing folder. The parent is identified by a primitive long, so
     * a value (0 if the caller has nothing better) is always sent and can never be null. The new
     * folder's reply comes back as a string.
     */
    @Override
    public String altaCarpetaEnCarpeta(AutenticacionSGIFE credential, String identificadorExpediente, long identificadorCarpetaPadre, String nombreCarpeta, String ruta) throws RemoteException
    {
        try
        {
            StreamingSenderState _state = _start(_handlerChain);
            InternalSOAPMessage _request = _state.getRequest();
            _request.setOperationCode(altaCarpetaEnCarpeta_OPCODE);

            // The TipoParamEntradaAltaCarpCarp bean holds the record id, numeric parent id, new
            // folder name and path. The string result is decoded by the shared string serializer.
            TipoParamEntradaAltaCarpCarp tipoParamEntradaAltaCarpCarp = new TipoParamEntradaAltaCarpCarp();
            tipoParamEntradaAltaCarpCarp.setCredential(credential);
            tipoParamEntradaAltaCarpCarp.setIdentificadorExpediente(identificadorExpediente);
            tipoParamEntradaAltaCarpCarp.setIdentificadorCarpetaPadre(identificadorCarpetaPadre);
            tipoParamEntradaAltaCarpCarp.setNombreCarpeta(nombreCarpeta);
            tipoParamEntradaAltaCarpCarp.setRuta(ruta);
            {
                SOAPBlockInfo _bodyBlock = new SOAPBlockInfo(altaCarpetaEnCarpetaInputQName);
                _bodyBlock.setValue(tipoParamEntradaAltaCarpCarp);
                _bodyBlock.setSerializer(tipoParamEntradaAltaCarpCarpSerializer);
                _request.setBody(_bodyBlock);
            }
            _state.getMessageContext().setProperty("http.soap.action", "http://www.servicios-eni.es/servicios-eni.wsdl/altaCarpetaEnCarpeta");
            _send((String) _getProperty(ENDPOINT_ADDRESS_PROPERTY), _state);
            String _result = null;
            Object _responseObj = _state.getResponse().getBody().getValue();
            if (_responseObj instanceof SOAPDeserializationState)
            {
                _result = (String) ((SOAPDeserializationState) _responseObj).getInstance();
            } else
            {
                _result = (String) _responseObj;
            }
            return _result;
        } catch (java.rmi.RemoteException e)
        {
            throw e;
        } catch (javax.xml.rpc.JAXRPCException e)
        {
            throw new RemoteException(e.getMessage(), e);
        } catch (Exception e)
        {
            if (e instanceof RuntimeException)
            {
                throw (RuntimeException) e;
            }
            throw new RemoteException(e.getMessage(), e);
        }
    }

    /**
     * Links a document identifier into a record at the given path and returns the resulting
     * ExpedienteInsideInfo. Opcode 5 selects _deserialize_vincularDocumentosEnExpediente.
     */
    @Override
    public ExpedienteInsideInfo vincularDocumentosEnExpediente(AutenticacionSGIFE credential, String identificador, String identificadorDocumento, String ruta) throws RemoteException
    {
        try
        {
            StreamingSenderState _state = _start(_handlerChain);
            InternalSOAPMessage _request = _state.getRequest();
            _request.setOperationCode(vincularDocumentosEnExpediente_OPCODE);

            TipoParamEntradaVincDocExp tipoParamEntradaVincDocExp = new TipoParamEntradaVincDocExp();
            tipoParamEntradaVincDocExp.setCredential(credential);
            tipoParamEntradaVincDocExp.setIdentificador(identificador);
            tipoParamEntradaVincDocExp.setIdentificadorDocumento(identificadorDocumento);
            tipoParamEntradaVincDocExp.setRuta(ruta);
            {
                SOAPBlockInfo _bodyBlock = new SOAPBlockInfo(vincularDocumentosEnExpedienteInputQName);
                _bodyBlock.setValue(tipoParamEntradaVincDocExp);
                _bodyBlock.setSerializer(tipoParamEntradaVincDocExpSerializer);
                _request.setBody(_bodyBlock);
            }
            // This action's last path segment differs from the method name. The string is what
            // reaches the service, so it must be kept as is.
            _state.getMessageContext().setProperty("http.soap.action", "http://www.servicios-eni.es/servicios-eni.wsdl/vincDocumentosExpENI");
            _send((String) _getProperty(ENDPOINT_ADDRESS_PROPERTY), _state);
            ExpedienteInsideInfo _result = null;
            Object _responseObj = _state.getResponse().getBody().getValue();
            if (_responseObj instanceof SOAPDeserializationState)
            {
                _result = (ExpedienteInsideInfo) ((SOAPDeserializationState) _responseObj).getInstance();
            } else
            {
                _result = (ExpedienteInsideInfo) _responseObj;
            }
            return _result;
        } catch (java.rmi.RemoteException e)
        {
            throw e;
        } catch (javax.xml.rpc.JAXRPCException e)
        {
            throw new RemoteException(e.getMessage(), e);
        } catch (Exception e)
        {
            if (e instanceof RuntimeException)
            {
                throw (RuntimeException) e;
            }
            throw new RemoteException(e.getMessage(), e);
        }
    }

    /**
     * Deletes a folder, identified by a primitive long, from a record. The reply is a string
     * decoded by the shared string serializer, as for the two folder-creation calls.
     */
    @Override
    public String borrarCarpetaEnExpediente(AutenticacionSGIFE credential, String identificadorExpediente, long identificadorCarpeta, String ruta) throws RemoteException
    {
        try
        {
            StreamingSenderState _state = _start(_handlerChain);
            InternalSOAPMessage _request = _state.getRequest();
            _request.setOperationCode(borrarCarpetaEnExpediente_OPCODE);

            // The TipoParamBorrarCarpExp bean receives the record id, numeric folder id and path
            // before serialization.
            TipoParamBorrarCarpExp tipoParamBorrarCarpExp = new TipoParamBorrarCarpExp();
            tipoParamBorrarCarpExp.setCredential(credential);
            tipoParamBorrarCarpExp.setIdentificadorExpediente(identificadorExpediente);
            tipoParamBorrarCarpExp.setIdentificadorCarpeta(identificadorCarpeta);
            tipoParamBorrarCarpExp.setRuta(ruta);
            {
                SOAPBlockInfo _bodyBlock = new SOAPBlockInfo(borrarCarpetaEnExpedienteInputQName);
                _bodyBlock.setValue(tipoParamBorrarCarpExp);
                _bodyBlock.setSerializer(tipoParamBorrarCarpExpSerializer);
                _request.setBody(_bodyBlock);
            }
            _state.getMessageContext().setProperty("http.soap.action", "http://www.servicios-eni.es/servicios-eni.wsdl/borrarCarpetaEnExpediente");
            _send((String) _getProperty(ENDPOINT_ADDRESS_PROPERTY), _state);
            String _result = null;
            Object _responseObj = _state.getResponse().getBody().getValue();
            if (_responseObj instanceof SOAPDeserializationState)
            {
                _result = (String) ((SOAPDeserializationState) _responseObj).getInstance();
            } else
            {
                _result = (String) _responseObj;
            }
            return _result;
        } catch (java.rmi.RemoteException e)
        {
            throw e;
        } catch (javax.xml.rpc.JAXRPCException e)
        {
            throw new RemoteException(e.getMessage(), e);
        } catch (Exception e)
        {
            if (e instanceof RuntimeException)
            {
                throw (RuntimeException) e;
            }
            throw new RemoteException(e.getMessage(), e);
        }
    }

    /**
     * Queries a record. The version, repVisual and metadatosComplementarios arguments are object
     * types, so callers may pass null. What a null means on the wire depends on
     * tipoConsultaExpedienteSerializer. The result is a TipoResultadoConsultaExpediente.
     */
    @Override
    public TipoResultadoConsultaExpediente consultaExpediente(AutenticacionSGIFE credential, String identificadorExpediente, BigInteger version, Boolean repVisual, Boolean metadatosComplementarios) throws RemoteException
    {
        try
        {
            StreamingSenderState _state = _start(_handlerChain);
            InternalSOAPMessage _request = _state.getRequest();
            _request.setOperationCode(consultaExpediente_OPCODE);

            // Nulls are copied into the bean as they are; no defaults are filled in here.
            TipoConsultaExpediente tipoConsultaExpediente = new TipoConsultaExpediente();
            tipoConsultaExpediente.setCredential(credential);
            tipoConsultaExpediente.setIdentificadorExpediente(identificadorExpediente);
            tipoConsultaExpediente.setVersion(version);
            tipoConsultaExpediente.setRepVisual(repVisual);
            tipoConsultaExpediente.setMetadatosComplementarios(metadatosComplementarios);
            {
                SOAPBlockInfo _bodyBlock = new SOAPBlockInfo(consultaExpedienteInputQName);
                _bodyBlock.setValue(tipoConsultaExpediente);
                _bodyBlock.setSerializer(tipoConsultaExpedienteSerializer);
                _request.setBody(_bodyBlock);
            }
            _state.getMessageContext().setProperty("http.soap.action", "http://www.servicios-eni.es/servicios-eni.wsdl/consultaExpediente");
            _send((String) _getProperty(ENDPOINT_ADDRESS_PROPERTY), _state);
            TipoResultadoConsultaExpediente _result = null;
            Object _responseObj = _state.getResponse().getBody().getValue();
            if (_responseObj instanceof SOAPDeserializationState)
            {
                _result = (TipoResultadoConsultaExpediente) ((SOAPDeserializationState) _responseObj).getInstance();
            } else
            {
                _result = (TipoResultadoConsultaExpediente) _responseObj;
            }
            return _result;
        } catch (java.rmi.RemoteException e)
        {
            throw e;
        } catch (javax.xml.rpc.JAXRPCException e)
        {
            throw new RemoteException(e.getMessage(), e);
        } catch (Exception e)
        {
            if (e instanceof RuntimeException)
            {
                throw (RuntimeException) e;
            }
            throw new RemoteException(e.getMessage(), e);
        }
    }

    /**
     * Requests that a record version be made available in a given mode, both as BigInteger, and
     * returns a ResultadoPuestaDisposicionENI. Opcode 8 pairs it with
     * _deserialize_puestaDisposicionENI.
     */
    @Override
    public ResultadoPuestaDisposicionENI puestaDisposicionENI(AutenticacionSGIFE autenticacion, String idExpediente, BigInteger version, BigInteger modo) throws RemoteException
    {
        try
        {
            StreamingSenderState _state = _start(_handlerChain);
            InternalSOAPMessage _request = _state.getRequest();
            _request.setOperationCode(puestaDisposicionENI_OPCODE);

            // The TipoParamEntradaPuestaDisposicionENI bean carries authentication, record id,
            // version and mode. It is sent under paramEntradaPuestaDisposicionENI.
            TipoParamEntradaPuestaDisposicionENI tipoParamEntradaPuestaDisposicionENI = new TipoParamEntradaPuestaDisposicionENI();
            tipoParamEntradaPuestaDisposicionENI.setAutenticacion(autenticacion);
            tipoParamEntradaPuestaDisposicionENI.setIdExpediente(idExpediente);
            tipoParamEntradaPuestaDisposicionENI.setVersion(version);
            tipoParamEntradaPuestaDisposicionENI.setModo(modo);
            {
                SOAPBlockInfo _bodyBlock = new SOAPBlockInfo(puestaDisposicionENIInputQName);
                _bodyBlock.setValue(tipoParamEntradaPuestaDisposicionENI);
                _bodyBlock.setSerializer(tipoParamEntradaPuestaDisposicionENISerializer);
                _request.setBody(_bodyBlock);
            }
            _state.getMessageContext().setProperty("http.soap.action", "http://www.servicios-eni.es/servicios-eni.wsdl/puestaDisposicionENI");
            _send((String) _getProperty(ENDPOINT_ADDRESS_PROPERTY), _state);
            ResultadoPuestaDisposicionENI _result = null;
            Object _responseObj = _state.getResponse().getBody().getValue();
            if (_responseObj instanceof SOAPDeserializationState)
            {
                _result = (ResultadoPuestaDisposicionENI) ((SOAPDeserializationState) _responseObj).getInstance();
            } else
            {
                _result = (ResultadoPuestaDisposicionENI) _responseObj;
            }
            return _result;
        } catch (java.rmi.RemoteException e)
        {
            throw e;
        } catch (javax.xml.rpc.JAXRPCException e)
        {
            throw new RemoteException(e.getMessage(), e);
        } catch (Exception e)
        {
            if (e instanceof RuntimeException)
            {
                throw (RuntimeException) e;
            }
            throw new RemoteException(e.getMessage(), e);
        }
    }

    /**
     * The StubBase response reader calls this hook for the first body element. It must leave the
     * decoded value in the state's response body, because every public method reads the value back
     * from there after _send returns.
     */
    @Override
    protected void _readFirstBodyElement(XMLReader bodyReader, SOAPDeserializationContext deserializationContext, StreamingSenderState state) throws Exception
    {
        // The opcode comes from the request of the same state, not from the response. The dispatch
        // therefore depends on the public method having set it before sending.
        int opcode = state.getRequest().getOperationCode();
        // Each case maps one opcode constant to its decoder. For example, consultaExpediente sets
        // 7, so its reply is decoded by _deserialize_consultaExpediente with the
        // TipoResultadoConsultaExpediente serializer.
        switch (opcode)
        {
            case altaCarpetaEnExpediente_OPCODE:
                _deserialize_altaCarpetaEnExpediente(bodyReader, deserializationContext, state);
                break;
            case cambiarEstadoExpediente_OPCODE:
                _deserialize_cambiarEstadoExpediente(bodyReader, deserializationContext, state);
                break;
            case aperturaExpediente_OPCODE:
                _deserialize_aperturaExpediente(bodyReader, deserializationContext, state);
                break;
            case cambiarMetadatosExpediente_OPCODE:
                _deserialize_cambiarMetadatosExpediente(bodyReader, deserializationContext, state);
                break;
            case altaCarpetaEnCarpeta_OPCODE:
                _deserialize_altaCarpetaEnCarpeta(bodyReader, deserializationContext, state);
                break;
            case vincularDocumentosEnExpediente_OPCODE:
                _deserialize_vincularDocumentosEnExpediente(bodyReader, deserializationContext, state);
                break;
            case borrarCarpetaEnExpediente_OPCODE:
                _deserialize_borrarCarpetaEnExpediente(bodyReader, deserializationContext, state);
                break;
            case consultaExpediente_OPCODE:
                _deserialize_consultaExpediente(bodyReader, deserializationContext, state);
                break;
            case puestaDisposicionENI_OPCODE:
                _deserialize_puestaDisposicionENI(bodyReader, deserializationContext, state);
                break;
            // A request carrying an opcode with no case, such as 9, fails here with a
            // SenderException naming the code. A new operation therefore needs its own case.
            default:
                throw new SenderException("sender.response.unrecognizedOperation", Integer.toString(opcode));
        }
    }

    /**
     * Decodes the reply element paramSalidaAltaCarpExp as a string and stores it as the response
     * body. The result may still be a SOAPDeserializationState, which the calling method unwraps.
     */
    private void _deserialize_altaCarpetaEnExpediente(XMLReader bodyReader, SOAPDeserializationContext deserializationContext, StreamingSenderState state) throws Exception
    {
        // The output QName is the element the serializer expects to read at the reader's position.
        // A reply with a different element name is handled by the serializer, not here.
        Object stringObj = stringSerializer.deserialize(altaCarpetaEnExpedienteOutputQName, bodyReader, deserializationContext);
        SOAPBlockInfo bodyBlock = new SOAPBlockInfo(altaCarpetaEnExpedienteOutputQName);
        bodyBlock.setValue(stringObj);
        // Replacing the response body is how the decoded value reaches altaCarpetaEnExpediente.
        // That method reads getBody().getValue() from this same state.
        state.getResponse().setBody(bodyBlock);
    }

    /**
     * Reads paramSalidaCambiarEstadoExpediente with the shared ExpedienteInsideInfo serializer and
     * stores it for cambiarEstadoExpediente.
     */
    private void _deserialize_cambiarEstadoExpediente(XMLReader bodyReader, SOAPDeserializationContext deserializationContext, StreamingSenderState state) throws Exception
    {
        Object expedienteInsideInfoObj = expedienteInsideInfoSerializer.deserialize(cambiarEstadoExpedienteOutputQName, bodyReader, deserializationContext);
        SOAPBlockInfo bodyBlock = new SOAPBlockInfo(cambiarEstadoExpedienteOutputQName);
        bodyBlock.setValue(expedienteInsideInfoObj);
        state.getResponse().setBody(bodyBlock);
    }

    /**
     * Reads paramSalidaAltaExpSGF as a ResultadoSGIFE and stores it for aperturaExpediente to
     * unwrap and cast.
     */
    private void _deserialize_aperturaExpediente(XMLReader bodyReader, SOAPDeserializationContext deserializationContext, StreamingSenderState state) throws Exception
    {
        Object resultadoSGIFEObj = resultadoSGIFESerializer.deserialize(aperturaExpedienteOutputQName, bodyReader, deserializationContext);
        SOAPBlockInfo bodyBlock = new SOAPBlockInfo(aperturaExpedienteOutputQName);
        bodyBlock.setValue(resultadoSGIFEObj);
        state.getResponse().setBody(bodyBlock);
    }

    /**
     * Same decoder as for state changes, but it expects the paramSalidaCambiarMetadatosExpediente
     * element.
     */
    private void _deserialize_cambiarMetadatosExpediente(XMLReader bodyReader, SOAPDeserializationContext deserializationContext, StreamingSenderState state) throws Exception
    {
        Object expedienteInsideInfoObj = expedienteInsideInfoSerializer.deserialize(cambiarMetadatosExpedienteOutputQName, bodyReader, deserializationContext);
        SOAPBlockInfo bodyBlock = new SOAPBlockInfo(cambiarMetadatosExpedienteOutputQName);
        bodyBlock.setValue(expedienteInsideInfoObj);
        state.getResponse().setBody(bodyBlock);
    }

    /**
     * Decodes paramSalidaAltaCarpCarp with the string serializer for altaCarpetaEnCarpeta.
     */
    private void _deserialize_altaCarpetaEnCarpeta(XMLReader bodyReader, SOAPDeserializationContext deserializationContext, StreamingSenderState state) throws Exception
    {
        Object stringObj = stringSerializer.deserialize(altaCarpetaEnCarpetaOutputQName, bodyReader, deserializationContext);
        SOAPBlockInfo bodyBlock = new SOAPBlockInfo(altaCarpetaEnCarpetaOutputQName);
        bodyBlock.setValue(stringObj);
        state.getResponse().setBody(bodyBlock);
    }

    /**
     * Decodes paramSalidaVincDocExp as ExpedienteInsideInfo, the third operation sharing that
     * serializer.
     */
    private void _deserialize_vincularDocumentosEnExpediente(XMLReader bodyReader, SOAPDeserializationContext deserializationContext, StreamingSenderState state) throws Exception
    {
        Object expedienteInsideInfoObj = expedienteInsideInfoSerializer.deserialize(vincularDocumentosEnExpedienteOutputQName, bodyReader, deserializationContext);
        SOAPBlockInfo bodyBlock = new SOAPBlockInfo(vincularDocumentosEnExpedienteOutputQName);
        bodyBlock.setValue(expedienteInsideInfoObj);
        state.getResponse().setBody(bodyBlock);
    }

    /**
     * Decodes paramSalidaBorrarCarpExp as a string for borrarCarpetaEnExpediente.
     */
    private void _deserialize_borrarCarpetaEnExpediente(XMLReader bodyReader, SOAPDeserializationContext deserializationContext, StreamingSenderState state) throws Exception
    {
        Object stringObj = stringSerializer.deserialize(borrarCarpetaEnExpedienteOutputQName, bodyReader, deserializationContext);
        SOAPBlockInfo bodyBlock = new SOAPBlockInfo(borrarCarpetaEnExpedienteOutputQName);
        bodyBlock.setValue(stringObj);
        state.getResponse().setBody(bodyBlock);
    }

    /**
     * Decodes paramSalidaConsultaExpediente with the one serializer used only for query results.
     */
    private void _deserialize_consultaExpediente(XMLReader bodyReader, SOAPDeserializationContext deserializationContext, StreamingSenderState state) throws Exception
    {
        Object tipoResultadoConsultaExpedienteObj = tipoResultadoConsultaExpedienteSerializer.deserialize(consultaExpedienteOutputQName, bodyReader, deserializationContext);
        SOAPBlockInfo bodyBlock = new SOAPBlockInfo(consultaExpedienteOutputQName);
        bodyBlock.setValue(tipoResultadoConsultaExpedienteObj);
        state.getResponse().setBody(bodyBlock);
    }

    /**
     * Decodes paramSalidaPuestaDisposicionENI as a ResultadoPuestaDisposicionENI for
     * puestaDisposicionENI.
     */
    private void _deserialize_puestaDisposicionENI(XMLReader bodyReader, SOAPDeserializationContext deserializationContext, StreamingSenderState state) throws Exception
    {
        Object resultadoPuestaDisposicionENIObj = resultadoPuestaDisposicionENISerializer.deserialize(puestaDisposicionENIOutputQName, bodyReader, deserializationContext);
        SOAPBlockInfo bodyBlock = new SOAPBlockInfo(puestaDisposicionENIOutputQName);
        bodyBlock.setValue(resultadoPuestaDisposicionENIObj);
        state.getResponse().setBody(bodyBlock);
    }

    /**
     * Returns null, so no default envelope encoding style is supplied from here.
     */
    protected String _getDefaultEnvelopeEncodingStyle()
    {
        return null;
    }

    /**
     * Reports an empty implicit envelope encoding style to the base class.
     */
    public String _getImplicitEnvelopeEncodingStyle()
    {
        return "";
    }

    /**
     * Returns the SOAP 1.1 encoding style URI as this stub's encoding style.
     */
    public String _getEncodingStyle()
    {
        return "http://schemas.xmlsoap.org/soap/encoding/";
    }

    /**
     * The encoding style is fixed for this stub; any attempt to change it throws.
     */
    public void _setEncodingStyle(String encodingStyle)
    {
        throw new UnsupportedOperationException("cannot set encoding style");
    }

    /**
     * Supplies the prefix-to-namespace pairs declared on outgoing envelopes, taken from
     * namespaceDeclarations.
     */
    protected String[] _getNamespaceDeclarations()
    {
        return namespaceDeclarations;
    }

    /**
     * Returns an empty array, so this stub claims no SOAP header as understood.
     */
    public QName[] _getUnderstoodHeaders()
    {
        return understoodHeaderNames;
    }

    /**
     * Must run before any operation, since every serializer field is assigned only here. It calls
     * super first so the base class sets up its own state from the registry before the per-type
     * lookups.
     */
    public void _initialize(InternalTypeMappingRegistry registry) throws Exception
    {
        super._initialize(registry);
        // Each lookup uses the empty encoding string with the Java class and schema type QName.
        // The cast to CombinedSerializer assumes the registry returns that kind, and it throws
        // ClassCastException if not.
        expedienteInsideInfoSerializer = (CombinedSerializer) registry.getSerializer("", ExpedienteInsideInfo.class, expedienteInsideInfoTypeQName);
        tipoResultadoConsultaExpedienteSerializer = (CombinedSerializer) registry.getSerializer("", TipoResultadoConsultaExpediente.class, tipoResultadoConsultaExpedienteTypeQName);
        tipoParamEntradaAltaCarpExpSerializer = (CombinedSerializer) registry.getSerializer("", TipoParamEntradaAltaCarpExp.class, tipoParamEntradaAltaCarpExpTypeQName);
        resultadoSGIFESerializer = (CombinedSerializer) registry.getSerializer("", ResultadoSGIFE.class, resultadoSGIFETypeQName);
        tipoParamEntradaAltaCarpCarpSerializer = (CombinedSerializer) registry.getSerializer("", TipoParamEntradaAltaCarpCarp.class, tipoParamEntradaAltaCarpCarpTypeQName);
        tipoCambiarEstadoExpedienteSerializer = (CombinedSerializer) registry.getSerializer("", TipoCambiarEstadoExpediente.class, tipoCambiarEstadoExpedienteTypeQName);
        tipoParamEntradaPuestaDisposicionENISerializer = (CombinedSerializer) registry.getSerializer("", TipoParamEntradaPuestaDisposicionENI.class, tipoParamEntradaPuestaDisposicionENITypeQName);
        tipoParamEntradaAltaExpSGFSerializer = (CombinedSerializer) registry.getSerializer("", TipoParamEntradaAltaExpSGF.class, tipoParamEntradaAltaExpSGFTypeQName);
        resultadoPuestaDisposicionENISerializer = (CombinedSerializer) registry.getSerializer("", ResultadoPuestaDisposicionENI.class, resultadoPuestaDisposicionENITypeQName);
        tipoParamEntradaModifMetaEXPSerializer = (CombinedSerializer) registry.getSerializer("", TipoParamEntradaModifMetaEXP.class, tipoParamEntradaModifMetaEXPTypeQName);
        tipoParamBorrarCarpExpSerializer = (CombinedSerializer) registry.getSerializer("", TipoParamBorrarCarpExp.class, tipoParamBorrarCarpExpTypeQName);
        tipoParamEntradaVincDocExpSerializer = (CombinedSerializer) registry.getSerializer("", TipoParamEntradaVincDocExp.class, tipoParamEntradaVincDocExpTypeQName);
        // The string serializer is looked up once and shared by the three operations whose replies
        // are plain strings.
        stringSerializer = (CombinedSerializer) registry.getSerializer("", String.class, stringTypeQName);
        tipoConsultaExpedienteSerializer = (CombinedSerializer) registry.getSerializer("", TipoConsultaExpediente.class, tipoConsultaExpedienteTypeQName);
    }
    /**
     * Qualified name of the port in the service namespace.
     */
    private static final javax.xml.namespace.QName _portName = new javax.xml.namespace.QName("http://www.servicios-eni.es/servicios-eni.wsdl", "ENIExpedientesPort");
    /**
     * Operation codes tie each request to its response decoder through _readFirstBodyElement. Each
     * value must be distinct and have a switch case there.
     */
    private static final int altaCarpetaEnExpediente_OPCODE = 0;
    private static final int cambiarEstadoExpediente_OPCODE = 1;
    private static final int aperturaExpediente_OPCODE = 2;
    private static final int cambiarMetadatosExpediente_OPCODE = 3;
    private static final int altaCarpetaEnCarpeta_OPCODE = 4;
    private static final int vincularDocumentosEnExpediente_OPCODE = 5;
    private static final int borrarCarpetaEnExpediente_OPCODE = 6;
    private static final int consultaExpediente_OPCODE = 7;
    private static final int puestaDisposicionENI_OPCODE = 8;
    /**
     * The request element name for the folder-in-record call. The input QNames name the body
     * blocks that are sent.
     */
    private static final javax.xml.namespace.QName altaCarpetaEnExpedienteInputQName = new javax.xml.namespace.QName("http://www.servicios-eni.es/servicios-eni.wsdl", "paramEntradaAltaCarpExp");
    /**
     * The type QNames identify schema types for the serializer lookups in _initialize.
     */
    private static final javax.xml.namespace.QName tipoParamEntradaAltaCarpExpTypeQName = new javax.xml.namespace.QName("http://www.servicios-eni.es/servicios-eni.wsdl", "TipoParamEntradaAltaCarpExp");
    /**
     * Assigned in _initialize; it stays null until then.
     */
    private CombinedSerializer tipoParamEntradaAltaCarpExpSerializer;
    /**
     * The expected response element name is passed to the deserializer for this operation.
     */
    private static final javax.xml.namespace.QName altaCarpetaEnExpedienteOutputQName = new javax.xml.namespace.QName("http://www.servicios-eni.es/servicios-eni.wsdl", "paramSalidaAltaCarpExp");
    /**
     * The XML Schema string type, used to look up the string serializer shared by three replies.
     */
    private static final javax.xml.namespace.QName stringTypeQName = SchemaConstants.QNAME_TYPE_STRING;
    private CombinedSerializer stringSerializer;
    private static final javax.xml.namespace.QName cambiarEstadoExpedienteInputQName = new javax.xml.namespace.QName("http://www.servicios-eni.es/servicios-eni.wsdl", "paramEntradaCambiarEstadoExpediente");
    private static final javax.xml.namespace.QName tipoCambiarEstadoExpedienteTypeQName = new javax.xml.namespace.QName("http://www.servicios-eni.es/servicios-eni.wsdl", "TipoCambiarEstadoExpediente");
    private CombinedSerializer tipoCambiarEstadoExpedienteSerializer;
    private static final javax.xml.namespace.QName cambiarEstadoExpedienteOutputQName = new javax.xml.namespace.QName("http://www.servicios-eni.es/servicios-eni.wsdl", "paramSalidaCambiarEstadoExpediente");
    /**
     * The ExpedienteInsideInfo schema type. Its serializer decodes the replies of
     * cambiarEstadoExpediente, cambiarMetadatosExpediente and vincularDocumentosEnExpediente.
     */
    private static final javax.xml.namespace.QName expedienteInsideInfoTypeQName = new javax.xml.namespace.QName("http://www.servicios-eni.es/servicios-eni.wsdl", "ExpedienteInsideInfo");
    private CombinedSerializer expedienteInsideInfoSerializer;
    private static final javax.xml.namespace.QName aperturaExpedienteInputQName = new javax.xml.namespace.QName("http://www.servicios-eni.es/servicios-eni.wsdl", "paramEntradaAltaExpSGF");
    private static final javax.xml.namespace.QName tipoParamEntradaAltaExpSGFTypeQName = new javax.xml.namespace.QName("http://www.servicios-eni.es/servicios-eni.wsdl", "TipoParamEntradaAltaExpSGF");
    private CombinedSerializer tipoParamEntradaAltaExpSGFSerializer;
    private static final javax.xml.namespace.QName aperturaExpedienteOutputQName = new javax.xml.namespace.QName("http://www.servicios-eni.es/servicios-eni.wsdl", "paramSalidaAltaExpSGF");
    private static final javax.xml.namespace.QName resultadoSGIFETypeQName = new javax.xml.namespace.QName("http://www.servicios-eni.es/servicios-eni.wsdl", "ResultadoSGIFE");
    private CombinedSerializer resultadoSGIFESerializer;
    private static final javax.xml.namespace.QName cambiarMetadatosExpedienteInputQName = new javax.xml.namespace.QName("http://www.servicios-eni.es/servicios-eni.wsdl", "paramEntradaCambiarMetadatosExpediente");
    private static final javax.xml.namespace.QName tipoParamEntradaModifMetaEXPTypeQName = new javax.xml.namespace.QName("http://www.servicios-eni.es/servicios-eni.wsdl", "TipoParamEntradaModifMetaEXP");
    private CombinedSerializer tipoParamEntradaModifMetaEXPSerializer;
    private static final javax.xml.namespace.QName cambiarMetadatosExpedienteOutputQName = new javax.xml.namespace.QName("http://www.servicios-eni.es/servicios-eni.wsdl", "paramSalidaCambiarMetadatosExpediente");
    private static final javax.xml.namespace.QName altaCarpetaEnCarpetaInputQName = new javax.xml.namespace.QName("http://www.servicios-eni.es/servicios-eni.wsdl", "paramEntradaAltaCarpCarp");
    private static final javax.xml.namespace.QName tipoParamEntradaAltaCarpCarpTypeQName = new javax.xml.namespace.QName("http://www.servicios-eni.es/servicios-eni.wsdl", "TipoParamEntradaAltaCarpCarp");
    private CombinedSerializer tipoParamEntradaAltaCarpCarpSerializer;
    private static final javax.xml.namespace.QName altaCarpetaEnCarpetaOutputQName = new javax.xml.namespace.QName("http://www.servicios-eni.es/servicios-eni.wsdl", "paramSalidaAltaCarpCarp");
    private static final javax.xml.namespace.QName vincularDocumentosEnExpedienteInputQName = new javax.xml.namespace.QName("http://www.servicios-eni.es/servicios-eni.wsdl", "paramEntradaVincDocExp");
    private static final javax.xml.namespace.QName tipoParamEntradaVincDocExpTypeQName = new javax.xml.namespace.QName("http://www.servicios-eni.es/servicios-eni.wsdl", "TipoParamEntradaVincDocExp");
    private CombinedSerializer tipoParamEntradaVincDocExpSerializer;
    private static final javax.xml.namespace.QName vincularDocumentosEnExpedienteOutputQName = new javax.xml.namespace.QName("http://www.servicios-eni.es/servicios-eni.wsdl", "paramSalidaVincDocExp");
    private static final javax.xml.namespace.QName borrarCarpetaEnExpedienteInputQName = new javax.xml.namespace.QName("http://www.servicios-eni.es/servicios-eni.wsdl", "paramEntradaBorrarCarpExp");
    private static final javax.xml.namespace.QName tipoParamBorrarCarpExpTypeQName = new javax.xml.namespace.QName("http://www.servicios-eni.es/servicios-eni.wsdl", "TipoParamBorrarCarpExp");
    private CombinedSerializer tipoParamBorrarCarpExpSerializer;
    private static final javax.xml.namespace.QName borrarCarpetaEnExpedienteOutputQName = new javax.xml.namespace.QName("http://www.servicios-eni.es/servicios-eni.wsdl", "paramSalidaBorrarCarpExp");
    private static final javax.xml.namespace.QName consultaExpedienteInputQName = new javax.xml.namespace.QName("http://www.servicios-eni.es/servicios-eni.wsdl", "paramEntradaConsultaExpediente");
    private static final javax.xml.namespace.QName tipoConsultaExpedienteTypeQName = new javax.xml.namespace.QName("http://www.servicios-eni.es/servicios-eni.wsdl", "TipoConsultaExpediente");
    private CombinedSerializer tipoConsultaExpedienteSerializer;
    private static final javax.xml.namespace.QName consultaExpedienteOutputQName = new javax.xml.namespace.QName("http://www.servicios-eni.es/servicios-eni.wsdl", "paramSalidaConsultaExpediente");
    private static final javax.xml.namespace.QName tipoResultadoConsultaExpedienteTypeQName = new javax.xml.namespace.QName("http://www.servicios-eni.es/servicios-eni.wsdl", "TipoResultadoConsultaExpediente");
    private CombinedSerializer tipoResultadoConsultaExpedienteSerializer;
    private static final javax.xml.namespace.QName puestaDisposicionENIInputQName = new javax.xml.namespace.QName("http://www.servicios-eni.es/servicios-eni.wsdl", "paramEntradaPuestaDisposicionENI");
    private static final javax.xml.namespace.QName tipoParamEntradaPuestaDisposicionENITypeQName = new javax.xml.namespace.QName("http://www.servicios-eni.es/servicios-eni.wsdl", "TipoParamEntradaPuestaDisposicionENI");
    private CombinedSerializer tipoParamEntradaPuestaDisposicionENISerializer;
    private static final javax.xml.namespace.QName puestaDisposicionENIOutputQName = new javax.xml.namespace.QName("http://www.servicios-eni.es/servicios-eni.wsdl", "paramSalidaPuestaDisposicionENI");
    private static final javax.xml.namespace.QName resultadoPuestaDisposicionENITypeQName = new javax.xml.namespace.QName("http://www.servicios-eni.es/servicios-eni.wsdl", "ResultadoPuestaDisposicionENI");
    private CombinedSerializer resultadoPuestaDisposicionENISerializer;
    /**
     * A single pair binds the ns0 prefix to the service namespace. The array is read as
     * alternating prefix and namespace entries.
     */
    private static final java.lang.String[] namespaceDeclarations = new java.lang.String[]
    {
        "ns0", "http://www.servicios-eni.es/servicios-eni.wsdl"
    };
    /**
     * An empty list of header names.
     */
    private static final QName[] understoodHeaderNames = new QName[]
    {};

    /**
     * Keeps the handler chain in the base class, where each call's _start uses it, and sets a
     * default endpoint address.
     */
    public ENIExpedientesPort_Stub(HandlerChain handlerChain)
    {
        super(handlerChain);
        // This address is used unless the property is replaced before a call, because each
        // operation reads ENDPOINT_ADDRESS_PROPERTY at send time.
        _setProperty(ENDPOINT_ADDRESS_PROPERTY, "http://www.example.org/");
    }
}

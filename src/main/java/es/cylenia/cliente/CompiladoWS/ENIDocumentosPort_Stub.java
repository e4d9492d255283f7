/*
 * Client-side SOAP proxy for ENIDocumentosPort, where each public operation is one request–reply
 * exchange with no state kept between calls. A call packs its arguments into a request bean and
 * wraps it in a body block named by a fixed element QName, with a literal serializer attached. It
 * then sets that operation's SOAPAction and sends through StubBase to the address held in the
 * endpoint-address property. The operation code stored on the request ties sending to receiving:
 * _readFirstBodyElement reads it back and hands the reply to the matching _deserialize_ method,
 * which leaves the decoded object as the response body for the caller to cast and, for wrapper
 * types, unwrap. Serializer fields are filled only by _initialize, so it must run before any call.
 * Failures surface as RemoteException, except runtime exceptions other than JAXRPCException, which
 * pass through unchanged.
 */
package es.cylenia.cliente.CompiladoWS;

/**
 * The send/receive machinery used below (_start, _send, _getProperty, _setProperty, _handlerChain)
 * comes from StubBase, and the class implements the ENIDocumentosPort interface, so callers see
 * only typed Java methods. Each of the 21 operations follows the same eight steps: start state,
 * set opcode, fill bean, build block, attach serializer, set SOAPAction, send, read body. Instance
 * state is limited to the serializers cached by _initialize and the properties kept by the base
 * class.
 */
public class ENIDocumentosPort_Stub
        extends com.sun.xml.rpc.client.StubBase
        implements es.cylenia.cliente.CompiladoWS.ENIDocumentosPort {
    /**
     * The handler chain given here is kept by StubBase and passed to _start on every call, so the
     * same handlers apply to all 21 operations of this instance.
     */
    public ENIDocumentosPort_Stub(javax.xml.rpc.handler.HandlerChain handlerChain) {
        super(handlerChain);
        // Seeds the endpoint-address property with a fixed address. Every operation reads this key
        // again at send time, so a later _setProperty with the same key redirects all following
        // calls without building a new stub.
        _setProperty("javax.xml.rpc.service.endpoint.address",
                "http://www.example.org/");
    }

    /**
     * Sends the getCadenasAFirmarENI request with all eight arguments and returns the
     * cadenasAFirmar array from the SalidaGetCadenasAFirmarENI reply. idsDocSgife and idsAFirmar
     * are arrays: the stub neither compares their lengths nor checks them for null, so whatever
     * the caller passes reaches the serializer as given. Its single-document counterparts are
     * getCadenaAFirmarENI and getCadenaAFirmarAlgENI, which take scalar ids and return one byte
     * array.
     */
    public byte[][] getCadenasAFirmarENI(es.cylenia.cliente.CompiladoWS.AutenticacionSGIFE autenticacion, java.math.BigInteger[] idsDocSgife, java.lang.String rolFirmante, java.lang.String lugar, es.cylenia.cliente.CompiladoWS.EnumAcuerdos acuerdo, byte[] certificado, java.lang.String[] idsAFirmar, es.cylenia.cliente.CompiladoWS.EnumTipoVersFirma estandarYVersionFirma) throws java.rmi.RemoteException {
        try {
            // _start builds the per-call state (request, response and message context) from the
            // stub's handler chain. Because every setting below is made on this state rather than
            // on the stub, two calls do not share request or response objects.
            com.sun.xml.rpc.client.StreamingSenderState _state = _start(_handlerChain);
            com.sun.xml.rpc.soap.message.InternalSOAPMessage _request =
                    _state.getRequest();

            // The opcode must be set before _send: _readFirstBodyElement reads it from this same
            // request to choose the reply deserializer. Here 0 selects
            // _deserialize_getCadenasAFirmarENI; setting the wrong constant would decode the reply
            // with another operation's serializer and QName.
            _request.setOperationCode(getCadenasAFirmarENI_OPCODE);

            // A new bean is built for each call and filled by setters in parameter order; the
            // order of child elements in the XML is decided later by the serializer when the
            // message is written, not by this sequence of calls.
            es.cylenia.cliente.CompiladoWS.ParametrosEntradaGetCadenasAFirmarENI _parametrosEntradaGetCadenasAFirmarENI = new es.cylenia.cliente.CompiladoWS.ParametrosEntradaGetCadenasAFirmarENI();

            _parametrosEntradaGetCadenasAFirmarENI.setAutenticacion(autenticacion);
            _parametrosEntradaGetCadenasAFirmarENI.setIdsDocSgife(idsDocSgife);
            _parametrosEntradaGetCadenasAFirmarENI.setRolFirmante(rolFirmante);
            _parametrosEntradaGetCadenasAFirmarENI.setLugar(lugar);
            _parametrosEntradaGetCadenasAFirmarENI.setAcuerdo(acuerdo);
            _parametrosEntradaGetCadenasAFirmarENI.setCertificado(certificado);
            _parametrosEntradaGetCadenasAFirmarENI.setIdsAFirmar(idsAFirmar);
            _parametrosEntradaGetCadenasAFirmarENI.setEstandarYVersionFirma(estandarYVersionFirma);
            // The block's QName is the outgoing body element,
            // parametrosEntradaGetCadenasAFirmarENI in the service namespace, and the serializer
            // set on the next lines writes the bean's fields beneath that element.
            com.sun.xml.rpc.soap.message.SOAPBlockInfo _bodyBlock =
                    new com.sun.xml.rpc.soap.message.SOAPBlockInfo(
                            getCadenasAFirmarENI_parametrosEntradaGetCadenasAFirmarENI_QNAME);
            _bodyBlock.setValue(_parametrosEntradaGetCadenasAFirmarENI);
            // This field stays null until _initialize has fetched it from the type-mapping
            // registry, so a call made before initialization attaches no usable serializer to the
            // block.
            _bodyBlock.setSerializer(parametrosEntradaGetCadenasAFirmarENI_LiteralSerializer);
            _request.setBody(_bodyBlock);
            // The SOAPAction goes on this call's message context rather than on the stub, so it
            // applies only to the request being built. Each operation sets its own value: the WSDL
            // namespace followed by the operation name.
            _state.getMessageContext().setProperty("http.soap.action", "http://www.servicios-eni.es/servicios-eni.wsdl/getCadenasAFirmarENI");

            // The address is fetched and cast to String at send time. _send performs the exchange
            // and, through _readFirstBodyElement, leaves the decoded reply in the state's response
            // body before returning.
            _send((java.lang.String) _getProperty("javax.xml.rpc.service.endpoint.address"), _state);

            es.cylenia.cliente.CompiladoWS.SalidaGetCadenasAFirmarENI _result;
            // The response body read here was placed by _deserialize_getCadenasAFirmarENI during
            // _send, so getValue() returns whatever that method stored.
            Object _responseObj = _state.getResponse().getBody().getValue();
            // The stored value is either the finished object or a SOAPDeserializationState whose
            // getInstance() returns the object built from it. Both branches end in the same cast,
            // so a reply of another type throws ClassCastException, which the last catch lets
            // through unchanged.
            if (_responseObj instanceof com.sun.xml.rpc.encoding.SOAPDeserializationState) {
                _result = (SalidaGetCadenasAFirmarENI) ((com.sun.xml.rpc.encoding.SOAPDeserializationState) _responseObj).getInstance();
            } else {
                _result = (SalidaGetCadenasAFirmarENI) _responseObj;
            }
            // Only the inner array is returned to the caller. If the reply value were null,
            // getCadenasAFirmar() would throw NullPointerException, which passes through the last
            // catch as an ordinary RuntimeException.
            return _result.getCadenasAFirmar();
        } catch (java.rmi.RemoteException ex) {
            // RemoteException is a checked exception caught first and rethrown as is, so one
            // raised inside _send is not wrapped a second time by the catches below.
            throw ex;
        } catch (javax.xml.rpc.JAXRPCException ex) {
            // JAXRPCException extends RuntimeException, so this catch has to stay ahead of the
            // Exception catch. Otherwise it would be rethrown raw instead of becoming the
            // RemoteException the interface declares; the message and the original exception are
            // both kept.
            throw new java.rmi.RemoteException(ex.getMessage(), ex);
        } catch (java.lang.Exception ex) {
            // Remaining runtime exceptions, such as ClassCastException or NullPointerException
            // from reading the reply, propagate unchanged; only checked exceptions reach the last
            // branch and are wrapped in RemoteException with the original as cause.
            if (ex instanceof RuntimeException) {
                throw (RuntimeException) ex;
            } else {
                throw new java.rmi.RemoteException(ex.getMessage(), ex);
            }
        }
    }

    /**
     * Sends authentication plus the raw docInside bytes and returns the decoded
     * DocumentoPregeneradoENI itself rather than a field of it. A null reply value therefore comes
     * back to the caller as null instead of raising NullPointerException, unlike the operations
     * that unwrap a wrapper.
     */
    public es.cylenia.cliente.CompiladoWS.DocumentoPregeneradoENI extraerInfoDocInside(es.cylenia.cliente.CompiladoWS.AutenticacionSGIFE autenticacion, byte[] docInside) throws java.rmi.RemoteException {
        try {
            com.sun.xml.rpc.client.StreamingSenderState _state = _start(_handlerChain);
            com.sun.xml.rpc.soap.message.InternalSOAPMessage _request =
                    _state.getRequest();

            // Opcode 1 routes the reply to _deserialize_extraerInfoDocInside, which reads the
            // element parametrosSalidaExtraerInfoDocInside with the DocumentoPregeneradoENI
            // serializer.
            _request.setOperationCode(extraerInfoDocInside_OPCODE);

            es.cylenia.cliente.CompiladoWS.ParametrosEntradaExtraerInfoDocInside _parametrosEntradaExtraerInfoDocInside = new es.cylenia.cliente.CompiladoWS.ParametrosEntradaExtraerInfoDocInside();

            _parametrosEntradaExtraerInfoDocInside.setAutenticacion(autenticacion);
            // No document identifier is sent for this operation; the bean carries only the
            // credentials and the docInside array as passed in.
            _parametrosEntradaExtraerInfoDocInside.setDocInside(docInside);
            com.sun.xml.rpc.soap.message.SOAPBlockInfo _bodyBlock =
                    new com.sun.xml.rpc.soap.message.SOAPBlockInfo(
                            extraerInfoDocInside_parametrosEntradaExtraerInfoDocInside_QNAME);
            _bodyBlock.setValue(_parametrosEntradaExtraerInfoDocInside);
            _bodyBlock.setSerializer(parametrosEntradaExtraerInfoDocInside_LiteralSerializer);
            _request.setBody(_bodyBlock);
            _state.getMessageContext().setProperty("http.soap.action", "http://www.servicios-eni.es/servicios-eni.wsdl/extraerInfoDocInside");

            _send((java.lang.String) _getProperty("javax.xml.rpc.service.endpoint.address"), _state);

            es.cylenia.cliente.CompiladoWS.DocumentoPregeneradoENI _result;
            Object _responseObj = _state.getResponse().getBody().getValue();
            if (_responseObj instanceof com.sun.xml.rpc.encoding.SOAPDeserializationState) {
                _result = (DocumentoPregeneradoENI) ((com.sun.xml.rpc.encoding.SOAPDeserializationState) _responseObj).getInstance();
            } else {
                _result = (DocumentoPregeneradoENI) _responseObj;
            }
            // Returned directly because the reply type is already the interface's return type; no
            // unwrapping getter is involved.
            return _result;
        } catch (java.rmi.RemoteException ex) {
            throw ex;
        } catch (javax.xml.rpc.JAXRPCException ex) {
            throw new java.rmi.RemoteException(ex.getMessage(), ex);
        } catch (java.lang.Exception ex) {
            if (ex instanceof RuntimeException) {
                throw (RuntimeException) ex;
            } else {
                throw new java.rmi.RemoteException(ex.getMessage(), ex);
            }
        }
    }

    /**
     * Sends 14 arguments in ParametrosEntradaAltaConvENI_SGF and returns the ResultadoSGIFE reply
     * as a whole. Compared with altaDocumentoENI_SGF it carries identificador and
     * metadatosObligatorios instead of a TipoDocumento. almacenarIncondicional is a boxed Boolean,
     * so null is passed on to the bean as given; the stub supplies no default.
     */
    public es.cylenia.cliente.CompiladoWS.ResultadoSGIFE altaConversionENI_SGF(es.cylenia.cliente.CompiladoWS.AutenticacionSGIFE autenticacion, java.lang.String identificador, java.lang.String nombreDoc, es.cylenia.cliente.CompiladoWS.TipoDocumentoAsociadoAExpediente asociadoAExpediente, es.cylenia.cliente.CompiladoWS.TipoMetadatos metadatosObligatorios, es.cylenia.cliente.CompiladoWS.TipoMetadatosAdicionales metadatosAdicionales, java.lang.String firmaServidor, java.lang.Boolean almacenarIncondicional, es.cylenia.cliente.CompiladoWS.EnumTipoResultado tipoResultado, java.lang.String reto, java.lang.String respuesta, java.lang.String BOE_CA, java.lang.String posicionFirma, java.lang.String infoAdicionalPDFA) throws java.rmi.RemoteException {
        try {
            com.sun.xml.rpc.client.StreamingSenderState _state = _start(_handlerChain);
            com.sun.xml.rpc.soap.message.InternalSOAPMessage _request =
                    _state.getRequest();

            // Opcode 2; the reply is decoded by the ResultadoSGIFE serializer, which the replies
            // of altaDocumentoENI_SGF, modificarDocumento_SGF, componerFirmaYAlmacenarENI and
            // altaDocumentoPregeneradoENI_SGF also use. Changing that one lookup in _initialize
            // therefore affects all five operations.
            _request.setOperationCode(altaConversionENI_SGF_OPCODE);

            es.cylenia.cliente.CompiladoWS.ParametrosEntradaAltaConvENI_SGF _parametrosEntradaAltaConvENI_SGF = new es.cylenia.cliente.CompiladoWS.ParametrosEntradaAltaConvENI_SGF();

            _parametrosEntradaAltaConvENI_SGF.setAutenticacion(autenticacion);
            _parametrosEntradaAltaConvENI_SGF.setIdentificador(identificador);
            _parametrosEntradaAltaConvENI_SGF.setNombreDoc(nombreDoc);
            _parametrosEntradaAltaConvENI_SGF.setAsociadoAExpediente(asociadoAExpediente);
            _parametrosEntradaAltaConvENI_SGF.setMetadatosObligatorios(metadatosObligatorios);
            _parametrosEntradaAltaConvENI_SGF.setMetadatosAdicionales(metadatosAdicionales);
            _parametrosEntradaAltaConvENI_SGF.setFirmaServidor(firmaServidor);
            _parametrosEntradaAltaConvENI_SGF.setAlmacenarIncondicional(almacenarIncondicional);
            _parametrosEntradaAltaConvENI_SGF.setTipoResultado(tipoResultado);
            _parametrosEntradaAltaConvENI_SGF.setReto(reto);
            _parametrosEntradaAltaConvENI_SGF.setRespuesta(respuesta);
            _parametrosEntradaAltaConvENI_SGF.setBOE_CA(BOE_CA);
            _parametrosEntradaAltaConvENI_SGF.setPosicionFirma(posicionFirma);
            _parametrosEntradaAltaConvENI_SGF.setInfoAdicionalPDFA(infoAdicionalPDFA);
            // The element is parametrosEntradaAltaConvENI_SGF, shorter than the operation name;
            // this QName, not the Java method name, becomes the body element on the wire.
            com.sun.xml.rpc.soap.message.SOAPBlockInfo _bodyBlock =
                    new com.sun.xml.rpc.soap.message.SOAPBlockInfo(
                            altaConversionENI_SGF_parametrosEntradaAltaConvENI_SGF_QNAME);
            _bodyBlock.setValue(_parametrosEntradaAltaConvENI_SGF);
            _bodyBlock.setSerializer(parametrosEntradaAltaConvENI_SGF_LiteralSerializer);
            _request.setBody(_bodyBlock);
            // The SOAPAction here keeps the full operation name altaConversionENI_SGF even though
            // the element name uses the shorter AltaConv form.
            _state.getMessageContext().setProperty("http.soap.action", "http://www.servicios-eni.es/servicios-eni.wsdl/altaConversionENI_SGF");

            _send((java.lang.String) _getProperty("javax.xml.rpc.service.endpoint.address"), _state);

            es.cylenia.cliente.CompiladoWS.ResultadoSGIFE _result;
            Object _responseObj = _state.getResponse().getBody().getValue();
            if (_responseObj instanceof com.sun.xml.rpc.encoding.SOAPDeserializationState) {
                _result = (ResultadoSGIFE) ((com.sun.xml.rpc.encoding.SOAPDeserializationState) _responseObj).getInstance();
            } else {
                _result = (ResultadoSGIFE) _responseObj;
            }
            // The ResultadoSGIFE object is handed back unchanged, so the caller inspects its
            // fields for the outcome; the stub itself treats any decodable reply as success.
            return _result;
        } catch (java.rmi.RemoteException ex) {
            throw ex;
        } catch (javax.xml.rpc.JAXRPCException ex) {
            throw new java.rmi.RemoteException(ex.getMessage(), ex);
        } catch (java.lang.Exception ex) {
            if (ex instanceof RuntimeException) {
                throw (RuntimeException) ex;
            } else {
                throw new java.rmi.RemoteException(ex.getMessage(), ex);
            }
        }
    }

    /**
     * Sends 13 arguments in ParametrosEntradaAltaDocENI_SGF. The field set matches
     * altaConversionENI_SGF minus identificador and metadatosObligatorios, plus a TipoDocumento
     * documento. The ResultadoSGIFE reply is returned whole.
     */
    public es.cylenia.cliente.CompiladoWS.ResultadoSGIFE altaDocumentoENI_SGF(es.cylenia.cliente.CompiladoWS.AutenticacionSGIFE autenticacion, es.cylenia.cliente.CompiladoWS.TipoDocumento documento, java.lang.String nombreDoc, es.cylenia.cliente.CompiladoWS.TipoDocumentoAsociadoAExpediente asociadoAExpediente, es.cylenia.cliente.CompiladoWS.TipoMetadatosAdicionales metadatosAdicionales, java.lang.String firmaServidor, java.lang.Boolean almacenarIncondicional, es.cylenia.cliente.CompiladoWS.EnumTipoResultado tipoResultado, java.lang.String reto, java.lang.String respuesta, java.lang.String BOE_CA, java.lang.String posicionFirma, java.lang.String infoAdicionalPDFA) throws java.rmi.RemoteException {
        try {
            com.sun.xml.rpc.client.StreamingSenderState _state = _start(_handlerChain);
            com.sun.xml.rpc.soap.message.InternalSOAPMessage _request =
                    _state.getRequest();

            // Opcode 3 sends the reply to _deserialize_altaDocumentoENI_SGF, which reads element
            // parametrosSalidaAltaDocENI_SGF with the shared ResultadoSGIFE serializer.
            _request.setOperationCode(altaDocumentoENI_SGF_OPCODE);

            es.cylenia.cliente.CompiladoWS.ParametrosEntradaAltaDocENI_SGF _parametrosEntradaAltaDocENI_SGF = new es.cylenia.cliente.CompiladoWS.ParametrosEntradaAltaDocENI_SGF();

            _parametrosEntradaAltaDocENI_SGF.setAutenticacion(autenticacion);
            // The TipoDocumento object is attached by reference and written out by the request
            // serializer, so its nested content is encoded only when _send writes the message.
            _parametrosEntradaAltaDocENI_SGF.setDocumento(documento);
            _parametrosEntradaAltaDocENI_SGF.setNombreDoc(nombreDoc);
            _parametrosEntradaAltaDocENI_SGF.setAsociadoAExpediente(asociadoAExpediente);
            _parametrosEntradaAltaDocENI_SGF.setMetadatosAdicionales(metadatosAdicionales);
            _parametrosEntradaAltaDocENI_SGF.setFirmaServidor(firmaServidor);
            _parametrosEntradaAltaDocENI_SGF.setAlmacenarIncondicional(almacenarIncondicional);
            _parametrosEntradaAltaDocENI_SGF.setTipoResultado(tipoResultado);
            _parametrosEntradaAltaDocENI_SGF.setReto(reto);
            _parametrosEntradaAltaDocENI_SGF.setRespuesta(respuesta);
            _parametrosEntradaAltaDocENI_SGF.setBOE_CA(BOE_CA);
            _parametrosEntradaAltaDocENI_SGF.setPosicionFirma(posicionFirma);
            _parametrosEntradaAltaDocENI_SGF.setInfoAdicionalPDFA(infoAdicionalPDFA);
            com.sun.xml.rpc.soap.message.SOAPBlockInfo _bodyBlock =
                    new com.sun.xml.rpc.soap.message.SOAPBlockInfo(
                            altaDocumentoENI_SGF_parametrosEntradaAltaDocENI_SGF_QNAME);
            _bodyBlock.setValue(_parametrosEntradaAltaDocENI_SGF);
            _bodyBlock.setSerializer(parametrosEntradaAltaDocENI_SGF_LiteralSerializer);
            _request.setBody(_bodyBlock);
            _state.getMessageContext().setProperty("http.soap.action", "http://www.servicios-eni.es/servicios-eni.wsdl/altaDocumentoENI_SGF");

            _send((java.lang.String) _getProperty("javax.xml.rpc.service.endpoint.address"), _state);

            es.cylenia.cliente.CompiladoWS.ResultadoSGIFE _result;
            Object _responseObj = _state.getResponse().getBody().getValue();
            if (_responseObj instanceof com.sun.xml.rpc.encoding.SOAPDeserializationState) {
                _result = (ResultadoSGIFE) ((com.sun.xml.rpc.encoding.SOAPDeserializationState) _responseObj).getInstance();
            } else {
                _result = (ResultadoSGIFE) _responseObj;
            }
            return _result;
        } catch (java.rmi.RemoteException ex) {
            throw ex;
        } catch (javax.xml.rpc.JAXRPCException ex) {
            throw new java.rmi.RemoteException(ex.getMessage(), ex);
        } catch (java.lang.Exception ex) {
            if (ex instanceof RuntimeException) {
                throw (RuntimeException) ex;
            } else {
                throw new java.rmi.RemoteException(ex.getMessage(), ex);
            }
        }
    }

    /**
     * Looks up one document by its String identifier and returns the ResultadoConsultaSGIFE reply
     * whole. Only two values are sent: credentials and idDocumento.
     */
    public es.cylenia.cliente.CompiladoWS.ResultadoConsultaSGIFE consultarDocumento_SGF(es.cylenia.cliente.CompiladoWS.AutenticacionSGIFE autenticacion, java.lang.String idDocumento) throws java.rmi.RemoteException {
        try {
            com.sun.xml.rpc.client.StreamingSenderState _state = _start(_handlerChain);
            com.sun.xml.rpc.soap.message.InternalSOAPMessage _request =
                    _state.getRequest();

            // Opcode 4 selects _deserialize_consultarDocumento_SGF, the only reply path that uses
            // the ResultadoConsultaSGIFE serializer.
            _request.setOperationCode(consultarDocumento_SGF_OPCODE);

            es.cylenia.cliente.CompiladoWS.ParametrosEntradaConsultarDocumento_SGF _parametrosEntradaConsultarDocumento_SGF = new es.cylenia.cliente.CompiladoWS.ParametrosEntradaConsultarDocumento_SGF();

            _parametrosEntradaConsultarDocumento_SGF.setAutenticacion(autenticacion);
            _parametrosEntradaConsultarDocumento_SGF.setIdDocumento(idDocumento);
            com.sun.xml.rpc.soap.message.SOAPBlockInfo _bodyBlock =
                    new com.sun.xml.rpc.soap.message.SOAPBlockInfo(
                            consultarDocumento_SGF_parametrosEntradaConsultarDocumento_SGF_QNAME);
            _bodyBlock.setValue(_parametrosEntradaConsultarDocumento_SGF);
            _bodyBlock.setSerializer(parametrosEntradaConsultarDocumento_SGF_LiteralSerializer);
            _request.setBody(_bodyBlock);
            _state.getMessageContext().setProperty("http.soap.action", "http://www.servicios-eni.es/servicios-eni.wsdl/consultarDocumento_SGF");

            _send((java.lang.String) _getProperty("javax.xml.rpc.service.endpoint.address"), _state);

            es.cylenia.cliente.CompiladoWS.ResultadoConsultaSGIFE _result;
            Object _responseObj = _state.getResponse().getBody().getValue();
            if (_responseObj instanceof com.sun.xml.rpc.encoding.SOAPDeserializationState) {
                _result = (ResultadoConsultaSGIFE) ((com.sun.xml.rpc.encoding.SOAPDeserializationState) _responseObj).getInstance();
            } else {
                _result = (ResultadoConsultaSGIFE) _responseObj;
            }
            // A null reply value would be returned as null here, since no getter is called on the
            // result.
            return _result;
        } catch (java.rmi.RemoteException ex) {
            throw ex;
        } catch (javax.xml.rpc.JAXRPCException ex) {
            throw new java.rmi.RemoteException(ex.getMessage(), ex);
        } catch (java.lang.Exception ex) {
            if (ex instanceof RuntimeException) {
                throw (RuntimeException) ex;
            } else {
                throw new java.rmi.RemoteException(ex.getMessage(), ex);
            }
        }
    }

    /**
     * Single-document counterpart of getCadenasAFirmarENI: idDocSgife and idAFirmar are scalars,
     * and the reply wrapper is SalidaGetCadenaAFirmarENI, from which one byte array is returned.
     * With the same arguments plus algoritmo, getCadenaAFirmarAlgENI sends a different request but
     * decodes into the same wrapper type.
     */
    public byte[] getCadenaAFirmarENI(es.cylenia.cliente.CompiladoWS.AutenticacionSGIFE autenticacion, java.math.BigInteger idDocSgife, java.lang.String rolFirmante, java.lang.String lugar, es.cylenia.cliente.CompiladoWS.EnumAcuerdos acuerdo, byte[] certificado, java.lang.String idAFirmar, es.cylenia.cliente.CompiladoWS.EnumTipoVersFirma estandarYVersionFirma) throws java.rmi.RemoteException {
        try {
            com.sun.xml.rpc.client.StreamingSenderState _state = _start(_handlerChain);
            com.sun.xml.rpc.soap.message.InternalSOAPMessage _request =
                    _state.getRequest();

            // Opcode 5; the reply element is parametrosSalidaGetCadenaAFirmarENI, decoded by the
            // SalidaGetCadenaAFirmarENI serializer that opcode 11 also uses.
            _request.setOperationCode(getCadenaAFirmarENI_OPCODE);

            es.cylenia.cliente.CompiladoWS.ParametrosEntradaGetCadenaAFirmarENI _parametrosEntradaGetCadenaAFirmarENI = new es.cylenia.cliente.CompiladoWS.ParametrosEntradaGetCadenaAFirmarENI();

            _parametrosEntradaGetCadenaAFirmarENI.setAutenticacion(autenticacion);
            // idDocSgife is a BigInteger, so identifiers beyond the long range are passed through
            // without narrowing.
            _parametrosEntradaGetCadenaAFirmarENI.setIdDocSgife(idDocSgife);
            _parametrosEntradaGetCadenaAFirmarENI.setRolFirmante(rolFirmante);
            _parametrosEntradaGetCadenaAFirmarENI.setLugar(lugar);
            _parametrosEntradaGetCadenaAFirmarENI.setAcuerdo(acuerdo);
            _parametrosEntradaGetCadenaAFirmarENI.setCertificado(certificado);
            _parametrosEntradaGetCadenaAFirmarENI.setIdAFirmar(idAFirmar);
            _parametrosEntradaGetCadenaAFirmarENI.setEstandarYVersionFirma(estandarYVersionFirma);
            com.sun.xml.rpc.soap.message.SOAPBlockInfo _bodyBlock =
                    new com.sun.xml.rpc.soap.message.SOAPBlockInfo(
                            getCadenaAFirmarENI_parametrosEntradaGetCadenaAFirmarENI_QNAME);
            _bodyBlock.setValue(_parametrosEntradaGetCadenaAFirmarENI);
            _bodyBlock.setSerializer(parametrosEntradaGetCadenaAFirmarENI_LiteralSerializer);
            _request.setBody(_bodyBlock);
            _state.getMessageContext().setProperty("http.soap.action", "http://www.servicios-eni.es/servicios-eni.wsdl/getCadenaAFirmarENI");

            _send((java.lang.String) _getProperty("javax.xml.rpc.service.endpoint.address"), _state);

            es.cylenia.cliente.CompiladoWS.SalidaGetCadenaAFirmarENI _result;
            Object _responseObj = _state.getResponse().getBody().getValue();
            if (_responseObj instanceof com.sun.xml.rpc.encoding.SOAPDeserializationState) {
                _result = (SalidaGetCadenaAFirmarENI) ((com.sun.xml.rpc.encoding.SOAPDeserializationState) _responseObj).getInstance();
            } else {
                _result = (SalidaGetCadenaAFirmarENI) _responseObj;
            }
            // getCadenaAFirmar() extracts the byte array; the wrapper object itself is not exposed
            // to the caller.
            return _result.getCadenaAFirmar();
        } catch (java.rmi.RemoteException ex) {
            throw ex;
        } catch (javax.xml.rpc.JAXRPCException ex) {
            throw new java.rmi.RemoteException(ex.getMessage(), ex);
        } catch (java.lang.Exception ex) {
            if (ex instanceof RuntimeException) {
                throw (RuntimeException) ex;
            } else {
                throw new java.rmi.RemoteException(ex.getMessage(), ex);
            }
        }
    }

    /**
     * Takes only credentials and returns the sellos array from the SellosAAA wrapper. The request
     * bean has a single field, so the request body is just the authentication element inside
     * parametrosEntradaConsultarSellosAAA.
     */
    public es.cylenia.cliente.CompiladoWS.SelloAAA[] consultarSellosAAA(es.cylenia.cliente.CompiladoWS.AutenticacionSGIFE autenticacion) throws java.rmi.RemoteException {
        try {
            com.sun.xml.rpc.client.StreamingSenderState _state = _start(_handlerChain);
            com.sun.xml.rpc.soap.message.InternalSOAPMessage _request =
                    _state.getRequest();

            // Opcode 6 pairs with _deserialize_consultarSellosAAA and the SellosAAA serializer.
            _request.setOperationCode(consultarSellosAAA_OPCODE);

            es.cylenia.cliente.CompiladoWS.ParametrosEntradaConsultarSellosAAA _parametrosEntradaConsultarSellosAAA = new es.cylenia.cliente.CompiladoWS.ParametrosEntradaConsultarSellosAAA();

            _parametrosEntradaConsultarSellosAAA.setAutenticacion(autenticacion);
            com.sun.xml.rpc.soap.message.SOAPBlockInfo _bodyBlock =
                    new com.sun.xml.rpc.soap.message.SOAPBlockInfo(
                            consultarSellosAAA_parametrosEntradaConsultarSellosAAA_QNAME);
            _bodyBlock.setValue(_parametrosEntradaConsultarSellosAAA);
            _bodyBlock.setSerializer(parametrosEntradaConsultarSellosAAA_LiteralSerializer);
            _request.setBody(_bodyBlock);
            _state.getMessageContext().setProperty("http.soap.action", "http://www.servicios-eni.es/servicios-eni.wsdl/consultarSellosAAA");

            _send((java.lang.String) _getProperty("javax.xml.rpc.service.endpoint.address"), _state);

            es.cylenia.cliente.CompiladoWS.SellosAAA _result;
            Object _responseObj = _state.getResponse().getBody().getValue();
            if (_responseObj instanceof com.sun.xml.rpc.encoding.SOAPDeserializationState) {
                _result = (SellosAAA) ((com.sun.xml.rpc.encoding.SOAPDeserializationState) _responseObj).getInstance();
            } else {
                _result = (SellosAAA) _responseObj;
            }
            // Unwrapped through getSellos(); a reply with no wrapper value ends in
            // NullPointerException here rather than an empty array.
            return _result.getSellos();
        } catch (java.rmi.RemoteException ex) {
            throw ex;
        } catch (javax.xml.rpc.JAXRPCException ex) {
            throw new java.rmi.RemoteException(ex.getMessage(), ex);
        } catch (java.lang.Exception ex) {
            if (ex instanceof RuntimeException) {
                throw (RuntimeException) ex;
            } else {
                throw new java.rmi.RemoteException(ex.getMessage(), ex);
            }
        }
    }

    /**
     * The one operation that authenticates with a WSCredentialInside instead of
     * AutenticacionSGIFE; the document travels as a TipoDocumentoValidacionInside. The result is
     * the resultadoValidacion field of ParametrosSalidaValidarDocumentoEniFile.
     */
    public es.cylenia.cliente.CompiladoWS.TipoResultadoValidacionDocumentoInside validarDocumentoEniFile(es.cylenia.cliente.CompiladoWS.WSCredentialInside credential, es.cylenia.cliente.CompiladoWS.TipoDocumentoValidacionInside documento) throws java.rmi.RemoteException {
        try {
            com.sun.xml.rpc.client.StreamingSenderState _state = _start(_handlerChain);
            com.sun.xml.rpc.soap.message.InternalSOAPMessage _request =
                    _state.getRequest();

            // Opcode 7. Its reply type QName has the lower-case local name
            // parametrosSalidaValidarDocumentoEniFile, identical to the element name, unlike most
            // reply types, which start with a capital.
            _request.setOperationCode(validarDocumentoEniFile_OPCODE);

            es.cylenia.cliente.CompiladoWS.ParametrosEntradaValidarDocumentoEniFile _parametrosEntradaValidarDocumentoEniFile = new es.cylenia.cliente.CompiladoWS.ParametrosEntradaValidarDocumentoEniFile();

            // The credential setter is setCredential, not setAutenticacion, matching the different
            // credential type this operation takes.
            _parametrosEntradaValidarDocumentoEniFile.setCredential(credential);
            _parametrosEntradaValidarDocumentoEniFile.setDocumento(documento);
            com.sun.xml.rpc.soap.message.SOAPBlockInfo _bodyBlock =
                    new com.sun.xml.rpc.soap.message.SOAPBlockInfo(
                            validarDocumentoEniFile_parametrosEntradaValidarDocumentoEniFile_QNAME);
            _bodyBlock.setValue(_parametrosEntradaValidarDocumentoEniFile);
            _bodyBlock.setSerializer(parametrosEntradaValidarDocumentoEniFile_LiteralSerializer);
            _request.setBody(_bodyBlock);
            _state.getMessageContext().setProperty("http.soap.action", "http://www.servicios-eni.es/servicios-eni.wsdl/validarDocumentoEniFile");

            _send((java.lang.String) _getProperty("javax.xml.rpc.service.endpoint.address"), _state);

            es.cylenia.cliente.CompiladoWS.ParametrosSalidaValidarDocumentoEniFile _result;
            Object _responseObj = _state.getResponse().getBody().getValue();
            if (_responseObj instanceof com.sun.xml.rpc.encoding.SOAPDeserializationState) {
                _result = (ParametrosSalidaValidarDocumentoEniFile) ((com.sun.xml.rpc.encoding.SOAPDeserializationState) _responseObj).getInstance();
            } else {
                _result = (ParametrosSalidaValidarDocumentoEniFile) _responseObj;
            }
            // getResultadoValidacion() returns the TipoResultadoValidacionDocumentoInside the
            // interface promises; the outer ParametrosSalida wrapper is discarded.
            return _result.getResultadoValidacion();
        } catch (java.rmi.RemoteException ex) {
            throw ex;
        } catch (javax.xml.rpc.JAXRPCException ex) {
            throw new java.rmi.RemoteException(ex.getMessage(), ex);
        } catch (java.lang.Exception ex) {
            if (ex instanceof RuntimeException) {
                throw (RuntimeException) ex;
            } else {
                throw new java.rmi.RemoteException(ex.getMessage(), ex);
            }
        }
    }

    /**
     * Catalogue query: sends only credentials and returns the ClaseDocumento array carried by the
     * ClasesDocumento wrapper.
     */
    public es.cylenia.cliente.CompiladoWS.ClaseDocumento[] consultaTiposDocumento(es.cylenia.cliente.CompiladoWS.AutenticacionSGIFE autenticacion) throws java.rmi.RemoteException {
        try {
            com.sun.xml.rpc.client.StreamingSenderState _state = _start(_handlerChain);
            com.sun.xml.rpc.soap.message.InternalSOAPMessage _request =
                    _state.getRequest();

            // Opcode 8 selects _deserialize_consultaTiposDocumento and the ClasesDocumento
            // serializer.
            _request.setOperationCode(consultaTiposDocumento_OPCODE);

            es.cylenia.cliente.CompiladoWS.ParametrosEntradaConsultaTiposDocumento _parametrosEntradaConsultaTiposDocumento = new es.cylenia.cliente.CompiladoWS.ParametrosEntradaConsultaTiposDocumento();

            _parametrosEntradaConsultaTiposDocumento.setAutenticacion(autenticacion);
            com.sun.xml.rpc.soap.message.SOAPBlockInfo _bodyBlock =
                    new com.sun.xml.rpc.soap.message.SOAPBlockInfo(
                            consultaTiposDocumento_parametrosEntradaConsultaTiposDocumento_QNAME);
            _bodyBlock.setValue(_parametrosEntradaConsultaTiposDocumento);
            _bodyBlock.setSerializer(parametrosEntradaConsultaTiposDocumento_LiteralSerializer);
            _request.setBody(_bodyBlock);
            _state.getMessageContext().setProperty("http.soap.action", "http://www.servicios-eni.es/servicios-eni.wsdl/consultaTiposDocumento");

            _send((java.lang.String) _getProperty("javax.xml.rpc.service.endpoint.address"), _state);

            es.cylenia.cliente.CompiladoWS.ClasesDocumento _result;
            Object _responseObj = _state.getResponse().getBody().getValue();
            if (_responseObj instanceof com.sun.xml.rpc.encoding.SOAPDeserializationState) {
                _result = (ClasesDocumento) ((com.sun.xml.rpc.encoding.SOAPDeserializationState) _responseObj).getInstance();
            } else {
                _result = (ClasesDocumento) _responseObj;
            }
            // The getter getClasesDocumento() on ClasesDocumento supplies the array; the wrapper
            // is dropped.
            return _result.getClasesDocumento();
        } catch (java.rmi.RemoteException ex) {
            throw ex;
        } catch (javax.xml.rpc.JAXRPCException ex) {
            throw new java.rmi.RemoteException(ex.getMessage(), ex);
        } catch (java.lang.Exception ex) {
            if (ex instanceof RuntimeException) {
                throw (RuntimeException) ex;
            } else {
                throw new java.rmi.RemoteException(ex.getMessage(), ex);
            }
        }
    }

    /**
     * Catalogue query that returns the EstadoElaboracion array from the EstadosElaboracion
     * wrapper; only credentials are sent.
     */
    public es.cylenia.cliente.CompiladoWS.EstadoElaboracion[] consultaEstadosElaboracion(es.cylenia.cliente.CompiladoWS.AutenticacionSGIFE autenticacion) throws java.rmi.RemoteException {
        try {
            com.sun.xml.rpc.client.StreamingSenderState _state = _start(_handlerChain);
            com.sun.xml.rpc.soap.message.InternalSOAPMessage _request =
                    _state.getRequest();

            // Opcode 9 maps to _deserialize_consultaEstadosElaboracion.
            _request.setOperationCode(consultaEstadosElaboracion_OPCODE);

            es.cylenia.cliente.CompiladoWS.ParametrosEntradaConsultaEstadosElaboracion _parametrosEntradaConsultaEstadosElaboracion = new es.cylenia.cliente.CompiladoWS.ParametrosEntradaConsultaEstadosElaboracion();

            _parametrosEntradaConsultaEstadosElaboracion.setAutenticacion(autenticacion);
            com.sun.xml.rpc.soap.message.SOAPBlockInfo _bodyBlock =
                    new com.sun.xml.rpc.soap.message.SOAPBlockInfo(
                            consultaEstadosElaboracion_parametrosEntradaConsultaEstadosElaboracion_QNAME);
            _bodyBlock.setValue(_parametrosEntradaConsultaEstadosElaboracion);
            _bodyBlock.setSerializer(parametrosEntradaConsultaEstadosElaboracion_LiteralSerializer);
            _request.setBody(_bodyBlock);
            _state.getMessageContext().setProperty("http.soap.action", "http://www.servicios-eni.es/servicios-eni.wsdl/consultaEstadosElaboracion");

            _send((java.lang.String) _getProperty("javax.xml.rpc.service.endpoint.address"), _state);

            es.cylenia.cliente.CompiladoWS.EstadosElaboracion _result;
            Object _responseObj = _state.getResponse().getBody().getValue();
            if (_responseObj instanceof com.sun.xml.rpc.encoding.SOAPDeserializationState) {
                _result = (EstadosElaboracion) ((com.sun.xml.rpc.encoding.SOAPDeserializationState) _responseObj).getInstance();
            } else {
                _result = (EstadosElaboracion) _responseObj;
            }
            // The wrapper's getter is named getEstadoElaboracion in the singular, yet by the
            // method's return type it yields the whole EstadoElaboracion array.
            return _result.getEstadoElaboracion();
        } catch (java.rmi.RemoteException ex) {
            throw ex;
        } catch (javax.xml.rpc.JAXRPCException ex) {
            throw new java.rmi.RemoteException(ex.getMessage(), ex);
        } catch (java.lang.Exception ex) {
            if (ex instanceof RuntimeException) {
                throw (RuntimeException) ex;
            } else {
                throw new java.rmi.RemoteException(ex.getMessage(), ex);
            }
        }
    }

    /**
     * Lists the versions of a document identified by idENI and returns the VersionDocumento array
     * from the VersionesDocumento wrapper.
     */
    public es.cylenia.cliente.CompiladoWS.VersionDocumento[] consultarVersiones_SGF(es.cylenia.cliente.CompiladoWS.AutenticacionSGIFE autenticacion, java.lang.String idENI) throws java.rmi.RemoteException {
        try {
            com.sun.xml.rpc.client.StreamingSenderState _state = _start(_handlerChain);
            com.sun.xml.rpc.soap.message.InternalSOAPMessage _request =
                    _state.getRequest();

            // Opcode 10; the reply element parametrosSalidaConsultarVersiones_SGF is read with the
            // VersionesDocumento serializer.
            _request.setOperationCode(consultarVersiones_SGF_OPCODE);

            es.cylenia.cliente.CompiladoWS.ParametrosEntradaConsultarVersiones_SGF _parametrosEntradaConsultarVersiones_SGF = new es.cylenia.cliente.CompiladoWS.ParametrosEntradaConsultarVersiones_SGF();

            _parametrosEntradaConsultarVersiones_SGF.setAutenticacion(autenticacion);
            _parametrosEntradaConsultarVersiones_SGF.setIdENI(idENI);
            com.sun.xml.rpc.soap.message.SOAPBlockInfo _bodyBlock =
                    new com.sun.xml.rpc.soap.message.SOAPBlockInfo(
                            consultarVersiones_SGF_parametrosEntradaConsultarVersiones_SGF_QNAME);
            _bodyBlock.setValue(_parametrosEntradaConsultarVersiones_SGF);
            _bodyBlock.setSerializer(parametrosEntradaConsultarVersiones_SGF_LiteralSerializer);
            _request.setBody(_bodyBlock);
            _state.getMessageContext().setProperty("http.soap.action", "http://www.servicios-eni.es/servicios-eni.wsdl/consultarVersiones_SGF");

            _send((java.lang.String) _getProperty("javax.xml.rpc.service.endpoint.address"), _state);

            es.cylenia.cliente.CompiladoWS.VersionesDocumento _result;
            Object _responseObj = _state.getResponse().getBody().getValue();
            if (_responseObj instanceof com.sun.xml.rpc.encoding.SOAPDeserializationState) {
                _result = (VersionesDocumento) ((com.sun.xml.rpc.encoding.SOAPDeserializationState) _responseObj).getInstance();
            } else {
                _result = (VersionesDocumento) _responseObj;
            }
            // getVersion() on the wrapper returns the array of VersionDocumento entries.
            return _result.getVersion();
        } catch (java.rmi.RemoteException ex) {
            throw ex;
        } catch (javax.xml.rpc.JAXRPCException ex) {
            throw new java.rmi.RemoteException(ex.getMessage(), ex);
        } catch (java.lang.Exception ex) {
            if (ex instanceof RuntimeException) {
                throw (RuntimeException) ex;
            } else {
                throw new java.rmi.RemoteException(ex.getMessage(), ex);
            }
        }
    }

    /**
     * Same request as getCadenaAFirmarENI plus one extra String, algoritmo, so nine arguments go
     * into ParametrosEntradaGetCadenaAFirmarAlgENI. The reply is decoded into the same
     * SalidaGetCadenaAFirmarENI wrapper and unwrapped the same way, returning one byte array.
     */
    public byte[] getCadenaAFirmarAlgENI(es.cylenia.cliente.CompiladoWS.AutenticacionSGIFE autenticacion, java.math.BigInteger idDocSgife, java.lang.String rolFirmante, java.lang.String lugar, es.cylenia.cliente.CompiladoWS.EnumAcuerdos acuerdo, byte[] certificado, java.lang.String idAFirmar, es.cylenia.cliente.CompiladoWS.EnumTipoVersFirma estandarYVersionFirma, java.lang.String algoritmo) throws java.rmi.RemoteException {
        try {
            com.sun.xml.rpc.client.StreamingSenderState _state = _start(_handlerChain);
            com.sun.xml.rpc.soap.message.InternalSOAPMessage _request =
                    _state.getRequest();

            // Opcode 11 is what separates this reply from that of getCadenaAFirmarENI: both use
            // the element local name parametrosSalidaGetCadenaAFirmarENI and the same serializer,
            // but each opcode reaches its own _deserialize_ method and QName field.
            _request.setOperationCode(getCadenaAFirmarAlgENI_OPCODE);

            es.cylenia.cliente.CompiladoWS.ParametrosEntradaGetCadenaAFirmarAlgENI _parametrosEntradaGetCadenaAFirmarAlgENI = new es.cylenia.cliente.CompiladoWS.ParametrosEntradaGetCadenaAFirmarAlgENI();

            _parametrosEntradaGetCadenaAFirmarAlgENI.setAutenticacion(autenticacion);
            _parametrosEntradaGetCadenaAFirmarAlgENI.setIdDocSgife(idDocSgife);
            _parametrosEntradaGetCadenaAFirmarAlgENI.setRolFirmante(rolFirmante);
            _parametrosEntradaGetCadenaAFirmarAlgENI.setLugar(lugar);
            _parametrosEntradaGetCadenaAFirmarAlgENI.setAcuerdo(acuerdo);
            _parametrosEntradaGetCadenaAFirmarAlgENI.setCertificado(certificado);
            _parametrosEntradaGetCadenaAFirmarAlgENI.setIdAFirmar(idAFirmar);
            _parametrosEntradaGetCadenaAFirmarAlgENI.setEstandarYVersionFirma(estandarYVersionFirma);
            // algoritmo is the only field this request adds over getCadenaAFirmarENI; it is sent
            // as a plain String without checks.
            _parametrosEntradaGetCadenaAFirmarAlgENI.setAlgoritmo(algoritmo);
            com.sun.xml.rpc.soap.message.SOAPBlockInfo _bodyBlock =
                    new com.sun.xml.rpc.soap.message.SOAPBlockInfo(
                            getCadenaAFirmarAlgENI_parametrosEntradaGetCadenaAFirmarAlgENI_QNAME);
            _bodyBlock.setValue(_parametrosEntradaGetCadenaAFirmarAlgENI);
            _bodyBlock.setSerializer(parametrosEntradaGetCadenaAFirmarAlgENI_LiteralSerializer);
            _request.setBody(_bodyBlock);
            _state.getMessageContext().setProperty("http.soap.action", "http://www.servicios-eni.es/servicios-eni.wsdl/getCadenaAFirmarAlgENI");

            _send((java.lang.String) _getProperty("javax.xml.rpc.service.endpoint.address"), _state);

            // The declared result type is the same SalidaGetCadenaAFirmarENI used at opcode 5,
            // since both operations share one reply type.
            es.cylenia.cliente.CompiladoWS.SalidaGetCadenaAFirmarENI _result;
            Object _responseObj = _state.getResponse().getBody().getValue();
            if (_responseObj instanceof com.sun.xml.rpc.encoding.SOAPDeserializationState) {
                _result = (SalidaGetCadenaAFirmarENI) ((com.sun.xml.rpc.encoding.SOAPDeserializationState) _responseObj).getInstance();
            } else {
                _result = (SalidaGetCadenaAFirmarENI) _responseObj;
            }
            return _result.getCadenaAFirmar();
        } catch (java.rmi.RemoteException ex) {
            throw ex;
        } catch (javax.xml.rpc.JAXRPCException ex) {
            throw new java.rmi.RemoteException(ex.getMessage(), ex);
        } catch (java.lang.Exception ex) {
            if (ex instanceof RuntimeException) {
                throw (RuntimeException) ex;
            } else {
                throw new java.rmi.RemoteException(ex.getMessage(), ex);
            }
        }
    }

    /**
     * Catalogue query returning the ClaseFirma array from the TiposFirma wrapper; only credentials
     * are sent.
     */
    public es.cylenia.cliente.CompiladoWS.ClaseFirma[] consultaTiposFirma(es.cylenia.cliente.CompiladoWS.AutenticacionSGIFE autenticacion) throws java.rmi.RemoteException {
        try {
            com.sun.xml.rpc.client.StreamingSenderState _state = _start(_handlerChain);
            com.sun.xml.rpc.soap.message.InternalSOAPMessage _request =
                    _state.getRequest();

            // Opcode 12 selects _deserialize_consultaTiposFirma and the TiposFirma serializer.
            _request.setOperationCode(consultaTiposFirma_OPCODE);

            es.cylenia.cliente.CompiladoWS.ParametrosEntradaConsultaTiposFirma _parametrosEntradaConsultaTiposFirma = new es.cylenia.cliente.CompiladoWS.ParametrosEntradaConsultaTiposFirma();

            _parametrosEntradaConsultaTiposFirma.setAutenticacion(autenticacion);
            com.sun.xml.rpc.soap.message.SOAPBlockInfo _bodyBlock =
                    new com.sun.xml.rpc.soap.message.SOAPBlockInfo(
                            consultaTiposFirma_parametrosEntradaConsultaTiposFirma_QNAME);
            _bodyBlock.setValue(_parametrosEntradaConsultaTiposFirma);
            _bodyBlock.setSerializer(parametrosEntradaConsultaTiposFirma_LiteralSerializer);
            _request.setBody(_bodyBlock);
            _state.getMessageContext().setProperty("http.soap.action", "http://www.servicios-eni.es/servicios-eni.wsdl/consultaTiposFirma");

            _send((java.lang.String) _getProperty("javax.xml.rpc.service.endpoint.address"), _state);

            es.cylenia.cliente.CompiladoWS.TiposFirma _result;
            Object _responseObj = _state.getResponse().getBody().getValue();
            if (_responseObj instanceof com.sun.xml.rpc.encoding.SOAPDeserializationState) {
                _result = (TiposFirma) ((com.sun.xml.rpc.encoding.SOAPDeserializationState) _responseObj).getInstance();
            } else {
                _result = (TiposFirma) _responseObj;
            }
            return _result.getTiposFirma();
        } catch (java.rmi.RemoteException ex) {
            throw ex;
        } catch (javax.xml.rpc.JAXRPCException ex) {
            throw new java.rmi.RemoteException(ex.getMessage(), ex);
        } catch (java.lang.Exception ex) {
            if (ex instanceof RuntimeException) {
                throw (RuntimeException) ex;
            } else {
                throw new java.rmi.RemoteException(ex.getMessage(), ex);
            }
        }
    }

    /**
     * Catalogue query returning the Formato array from the Formatos wrapper; only credentials are
     * sent.
     */
    public es.cylenia.cliente.CompiladoWS.Formato[] consultaFormatos(es.cylenia.cliente.CompiladoWS.AutenticacionSGIFE autenticacion) throws java.rmi.RemoteException {
        try {
            com.sun.xml.rpc.client.StreamingSenderState _state = _start(_handlerChain);
            com.sun.xml.rpc.soap.message.InternalSOAPMessage _request =
                    _state.getRequest();

            // Opcode 13 selects _deserialize_consultaFormatos and the Formatos serializer.
            _request.setOperationCode(consultaFormatos_OPCODE);

            es.cylenia.cliente.CompiladoWS.ParametrosEntradaConsultaFormatos _parametrosEntradaConsultaFormatos = new es.cylenia.cliente.CompiladoWS.ParametrosEntradaConsultaFormatos();

            _parametrosEntradaConsultaFormatos.setAutenticacion(autenticacion);
            com.sun.xml.rpc.soap.message.SOAPBlockInfo _bodyBlock =
                    new com.sun.xml.rpc.soap.message.SOAPBlockInfo(
                            consultaFormatos_parametrosEntradaConsultaFormatos_QNAME);
            _bodyBlock.setValue(_parametrosEntradaConsultaFormatos);
            _bodyBlock.setSerializer(parametrosEntradaConsultaFormatos_LiteralSerializer);
            _request.setBody(_bodyBlock);
            _state.getMessageContext().setProperty("http.soap.action", "http://www.servicios-eni.es/servicios-eni.wsdl/consultaFormatos");

            _send((java.lang.String) _getProperty("javax.xml.rpc.service.endpoint.address"), _state);

            es.cylenia.cliente.CompiladoWS.Formatos _result;
            Object _responseObj = _state.getResponse().getBody().getValue();
            if (_responseObj instanceof com.sun.xml.rpc.encoding.SOAPDeserializationState) {
                _result = (Formatos) ((com.sun.xml.rpc.encoding.SOAPDeserializationState) _responseObj).getInstance();
            } else {
                _result = (Formatos) _responseObj;
            }
            return _result.getFormatos();
        } catch (java.rmi.RemoteException ex) {
            throw ex;
        } catch (javax.xml.rpc.JAXRPCException ex) {
            throw new java.rmi.RemoteException(ex.getMessage(), ex);
        } catch (java.lang.Exception ex) {
            if (ex instanceof RuntimeException) {
                throw (RuntimeException) ex;
            } else {
                throw new java.rmi.RemoteException(ex.getMessage(), ex);
            }
        }
    }

    /**
     * Batch form of componerFirmaYAlmacenarENI. idsDocSgife, hashsFirmado, metadatosENI and
     * metadatosAdicionales are arrays sent as given; the stub does not check that their lengths
     * match. The ResultadoSGIFE array from the SalidaComponerFirmasYAlmacenarENI wrapper is
     * returned.
     */
    public es.cylenia.cliente.CompiladoWS.ResultadoSGIFE[] componerFirmasYAlmacenarENI(es.cylenia.cliente.CompiladoWS.AutenticacionSGIFE autenticacion, java.math.BigInteger[] idsDocSgife, byte[][] hashsFirmado, java.lang.Boolean almacenarIncondicional, boolean archivar, java.lang.String reto, java.lang.String respuesta, java.lang.String BOE_CA, java.lang.String posicionFirma, es.cylenia.cliente.CompiladoWS.TipoMetadatos[] metadatosENI, es.cylenia.cliente.CompiladoWS.TipoMetadatosAdicionales[] metadatosAdicionales, java.lang.String infoAdicionalPDFA) throws java.rmi.RemoteException {
        try {
            com.sun.xml.rpc.client.StreamingSenderState _state = _start(_handlerChain);
            com.sun.xml.rpc.soap.message.InternalSOAPMessage _request =
                    _state.getRequest();

            // Opcode 14; the reply wrapper has its own serializer, separate from the single
            // ResultadoSGIFE serializer the one-document variant uses.
            _request.setOperationCode(componerFirmasYAlmacenarENI_OPCODE);

            es.cylenia.cliente.CompiladoWS.ParametrosEntradaComponerFirmasYAlmacenarENI _parametrosEntradaComponerFirmasYAlmacenarENI = new es.cylenia.cliente.CompiladoWS.ParametrosEntradaComponerFirmasYAlmacenarENI();

            _parametrosEntradaComponerFirmasYAlmacenarENI.setAutenticacion(autenticacion);
            _parametrosEntradaComponerFirmasYAlmacenarENI.setIdsDocSgife(idsDocSgife);
            _parametrosEntradaComponerFirmasYAlmacenarENI.setHashsFirmado(hashsFirmado);
            _parametrosEntradaComponerFirmasYAlmacenarENI.setAlmacenarIncondicional(almacenarIncondicional);
            // archivar is a primitive boolean and so can never be null, whereas
            // almacenarIncondicional is a boxed Boolean and may be.
            _parametrosEntradaComponerFirmasYAlmacenarENI.setArchivar(archivar);
            _parametrosEntradaComponerFirmasYAlmacenarENI.setReto(reto);
            _parametrosEntradaComponerFirmasYAlmacenarENI.setRespuesta(respuesta);
            _parametrosEntradaComponerFirmasYAlmacenarENI.setBOE_CA(BOE_CA);
            _parametrosEntradaComponerFirmasYAlmacenarENI.setPosicionFirma(posicionFirma);
            _parametrosEntradaComponerFirmasYAlmacenarENI.setMetadatosENI(metadatosENI);
            _parametrosEntradaComponerFirmasYAlmacenarENI.setMetadatosAdicionales(metadatosAdicionales);
            _parametrosEntradaComponerFirmasYAlmacenarENI.setInfoAdicionalPDFA(infoAdicionalPDFA);
            com.sun.xml.rpc.soap.message.SOAPBlockInfo _bodyBlock =
                    new com.sun.xml.rpc.soap.message.SOAPBlockInfo(
                            componerFirmasYAlmacenarENI_parametrosEntradaComponerFirmasYAlmacenarENI_QNAME);
            _bodyBlock.setValue(_parametrosEntradaComponerFirmasYAlmacenarENI);
            _bodyBlock.setSerializer(parametrosEntradaComponerFirmasYAlmacenarENI_LiteralSerializer);
            _request.setBody(_bodyBlock);
            _state.getMessageContext().setProperty("http.soap.action", "http://www.servicios-eni.es/servicios-eni.wsdl/componerFirmasYAlmacenarENI");

            _send((java.lang.String) _getProperty("javax.xml.rpc.service.endpoint.address"), _state);

            es.cylenia.cliente.CompiladoWS.SalidaComponerFirmasYAlmacenarENI _result;
            Object _responseObj = _state.getResponse().getBody().getValue();
            if (_responseObj instanceof com.sun.xml.rpc.encoding.SOAPDeserializationState) {
                _result = (SalidaComponerFirmasYAlmacenarENI) ((com.sun.xml.rpc.encoding.SOAPDeserializationState) _responseObj).getInstance();
            } else {
                _result = (SalidaComponerFirmasYAlmacenarENI) _responseObj;
            }
            // getResultados() unwraps the array of per-document results; the caller gets no
            // wrapper and must rely on array positions or the results' own fields to match
            // entries.
            return _result.getResultados();
        } catch (java.rmi.RemoteException ex) {
            throw ex;
        } catch (javax.xml.rpc.JAXRPCException ex) {
            throw new java.rmi.RemoteException(ex.getMessage(), ex);
        } catch (java.lang.Exception ex) {
            if (ex instanceof RuntimeException) {
                throw (RuntimeException) ex;
            } else {
                throw new java.rmi.RemoteException(ex.getMessage(), ex);
            }
        }
    }

    /**
     * Fetches the content of the document named by idDocumento and returns the TipoContenido reply
     * whole.
     */
    public es.cylenia.cliente.CompiladoWS.TipoContenido consultarContenido_SGF(es.cylenia.cliente.CompiladoWS.AutenticacionSGIFE autenticacion, java.lang.String idDocumento) throws java.rmi.RemoteException {
        try {
            com.sun.xml.rpc.client.StreamingSenderState _state = _start(_handlerChain);
            com.sun.xml.rpc.soap.message.InternalSOAPMessage _request =
                    _state.getRequest();

            // Opcode 15 selects _deserialize_consultarContenido_SGF and the TipoContenido
            // serializer.
            _request.setOperationCode(consultarContenido_SGF_OPCODE);

            es.cylenia.cliente.CompiladoWS.ParametrosEntradaConsultarContenido_SGF _parametrosEntradaConsultarContenido_SGF = new es.cylenia.cliente.CompiladoWS.ParametrosEntradaConsultarContenido_SGF();

            _parametrosEntradaConsultarContenido_SGF.setAutenticacion(autenticacion);
            _parametrosEntradaConsultarContenido_SGF.setIdDocumento(idDocumento);
            com.sun.xml.rpc.soap.message.SOAPBlockInfo _bodyBlock =
                    new com.sun.xml.rpc.soap.message.SOAPBlockInfo(
                            consultarContenido_SGF_parametrosEntradaConsultarContenido_SGF_QNAME);
            _bodyBlock.setValue(_parametrosEntradaConsultarContenido_SGF);
            _bodyBlock.setSerializer(parametrosEntradaConsultarContenido_SGF_LiteralSerializer);
            _request.setBody(_bodyBlock);
            _state.getMessageContext().setProperty("http.soap.action", "http://www.servicios-eni.es/servicios-eni.wsdl/consultarContenido_SGF");

            _send((java.lang.String) _getProperty("javax.xml.rpc.service.endpoint.address"), _state);

            es.cylenia.cliente.CompiladoWS.TipoContenido _result;
            Object _responseObj = _state.getResponse().getBody().getValue();
            if (_responseObj instanceof com.sun.xml.rpc.encoding.SOAPDeserializationState) {
                _result = (TipoContenido) ((com.sun.xml.rpc.encoding.SOAPDeserializationState) _responseObj).getInstance();
            } else {
                _result = (TipoContenido) _responseObj;
            }
            return _result;
        } catch (java.rmi.RemoteException ex) {
            throw ex;
        } catch (javax.xml.rpc.JAXRPCException ex) {
            throw new java.rmi.RemoteException(ex.getMessage(), ex);
        } catch (java.lang.Exception ex) {
            if (ex instanceof RuntimeException) {
                throw (RuntimeException) ex;
            } else {
                throw new java.rmi.RemoteException(ex.getMessage(), ex);
            }
        }
    }

    /**
     * Sends new metadatosObligatorios and metadatosAdicionales for the document named by
     * identificador, and returns the ResultadoSGIFE reply whole.
     */
    public es.cylenia.cliente.CompiladoWS.ResultadoSGIFE modificarDocumento_SGF(es.cylenia.cliente.CompiladoWS.AutenticacionSGIFE autenticacion, java.lang.String identificador, es.cylenia.cliente.CompiladoWS.TipoMetadatos metadatosObligatorios, es.cylenia.cliente.CompiladoWS.TipoMetadatosAdicionales metadatosAdicionales) throws java.rmi.RemoteException {
        try {
            com.sun.xml.rpc.client.StreamingSenderState _state = _start(_handlerChain);
            com.sun.xml.rpc.soap.message.InternalSOAPMessage _request =
                    _state.getRequest();

            // Opcode 16; the reply goes through the shared ResultadoSGIFE serializer under element
            // parametrosSalidaModificarDocumento_SGF.
            _request.setOperationCode(modificarDocumento_SGF_OPCODE);

            es.cylenia.cliente.CompiladoWS.ParametrosEntradaModificarDocumento_SGF _parametrosEntradaModificarDocumento_SGF = new es.cylenia.cliente.CompiladoWS.ParametrosEntradaModificarDocumento_SGF();

            _parametrosEntradaModificarDocumento_SGF.setAutenticacion(autenticacion);
            _parametrosEntradaModificarDocumento_SGF.setIdentificador(identificador);
            _parametrosEntradaModificarDocumento_SGF.setMetadatosObligatorios(metadatosObligatorios);
            _parametrosEntradaModificarDocumento_SGF.setMetadatosAdicionales(metadatosAdicionales);
            com.sun.xml.rpc.soap.message.SOAPBlockInfo _bodyBlock =
                    new com.sun.xml.rpc.soap.message.SOAPBlockInfo(
                            modificarDocumento_SGF_parametrosEntradaModificarDocumento_SGF_QNAME);
            _bodyBlock.setValue(_parametrosEntradaModificarDocumento_SGF);
            _bodyBlock.setSerializer(parametrosEntradaModificarDocumento_SGF_LiteralSerializer);
            _request.setBody(_bodyBlock);
            _state.getMessageContext().setProperty("http.soap.action", "http://www.servicios-eni.es/servicios-eni.wsdl/modificarDocumento_SGF");

            _send((java.lang.String) _getProperty("javax.xml.rpc.service.endpoint.address"), _state);

            es.cylenia.cliente.CompiladoWS.ResultadoSGIFE _result;
            Object _responseObj = _state.getResponse().getBody().getValue();
            if (_responseObj instanceof com.sun.xml.rpc.encoding.SOAPDeserializationState) {
                _result = (ResultadoSGIFE) ((com.sun.xml.rpc.encoding.SOAPDeserializationState) _responseObj).getInstance();
            } else {
                _result = (ResultadoSGIFE) _responseObj;
            }
            return _result;
        } catch (java.rmi.RemoteException ex) {
            throw ex;
        } catch (javax.xml.rpc.JAXRPCException ex) {
            throw new java.rmi.RemoteException(ex.getMessage(), ex);
        } catch (java.lang.Exception ex) {
            if (ex instanceof RuntimeException) {
                throw (RuntimeException) ex;
            } else {
                throw new java.rmi.RemoteException(ex.getMessage(), ex);
            }
        }
    }

    /**
     * Single-document counterpart of componerFirmasYAlmacenarENI: scalar idDocSgife, one
     * hashFirmado byte array and single metadata objects. The ResultadoSGIFE reply is returned as
     * is, whereas the batch version unwraps an array.
     */
    public es.cylenia.cliente.CompiladoWS.ResultadoSGIFE componerFirmaYAlmacenarENI(es.cylenia.cliente.CompiladoWS.AutenticacionSGIFE autenticacion, java.math.BigInteger idDocSgife, byte[] hashFirmado, java.lang.Boolean almacenarIncondicional, boolean archivar, java.lang.String reto, java.lang.String respuesta, java.lang.String BOE_CA, java.lang.String posicionFirma, es.cylenia.cliente.CompiladoWS.TipoMetadatos metadatosENI, es.cylenia.cliente.CompiladoWS.TipoMetadatosAdicionales metadatosAdicionales, java.lang.String infoAdicionalPDFA) throws java.rmi.RemoteException {
        try {
            com.sun.xml.rpc.client.StreamingSenderState _state = _start(_handlerChain);
            com.sun.xml.rpc.soap.message.InternalSOAPMessage _request =
                    _state.getRequest();

            // Opcode 17, decoded with the shared ResultadoSGIFE serializer under element
            // parametrosSalidaComponerFirmaYAlmacenarENI.
            _request.setOperationCode(componerFirmaYAlmacenarENI_OPCODE);

            es.cylenia.cliente.CompiladoWS.ParametrosEntradaComponerFirmaYAlmacenarENI _parametrosEntradaComponerFirmaYAlmacenarENI = new es.cylenia.cliente.CompiladoWS.ParametrosEntradaComponerFirmaYAlmacenarENI();

            _parametrosEntradaComponerFirmaYAlmacenarENI.setAutenticacion(autenticacion);
            _parametrosEntradaComponerFirmaYAlmacenarENI.setIdDocSgife(idDocSgife);
            // hashFirmado is set on the bean unchanged; the stub does not examine its length or
            // content.
            _parametrosEntradaComponerFirmaYAlmacenarENI.setHashFirmado(hashFirmado);
            _parametrosEntradaComponerFirmaYAlmacenarENI.setAlmacenarIncondicional(almacenarIncondicional);
            _parametrosEntradaComponerFirmaYAlmacenarENI.setArchivar(archivar);
            _parametrosEntradaComponerFirmaYAlmacenarENI.setReto(reto);
            _parametrosEntradaComponerFirmaYAlmacenarENI.setRespuesta(respuesta);
            _parametrosEntradaComponerFirmaYAlmacenarENI.setBOE_CA(BOE_CA);
            _parametrosEntradaComponerFirmaYAlmacenarENI.setPosicionFirma(posicionFirma);
            _parametrosEntradaComponerFirmaYAlmacenarENI.setMetadatosENI(metadatosENI);
            _parametrosEntradaComponerFirmaYAlmacenarENI.setMetadatosAdicionales(metadatosAdicionales);
            _parametrosEntradaComponerFirmaYAlmacenarENI.setInfoAdicionalPDFA(infoAdicionalPDFA);
            com.sun.xml.rpc.soap.message.SOAPBlockInfo _bodyBlock =
                    new com.sun.xml.rpc.soap.message.SOAPBlockInfo(
                            componerFirmaYAlmacenarENI_parametrosEntradaComponerFirmaYAlmacenarENI_QNAME);
            _bodyBlock.setValue(_parametrosEntradaComponerFirmaYAlmacenarENI);
            _bodyBlock.setSerializer(parametrosEntradaComponerFirmaYAlmacenarENI_LiteralSerializer);
            _request.setBody(_bodyBlock);
            _state.getMessageContext().setProperty("http.soap.action", "http://www.servicios-eni.es/servicios-eni.wsdl/componerFirmaYAlmacenarENI");

            _send((java.lang.String) _getProperty("javax.xml.rpc.service.endpoint.address"), _state);

            es.cylenia.cliente.CompiladoWS.ResultadoSGIFE _result;
            Object _responseObj = _state.getResponse().getBody().getValue();
            if (_responseObj instanceof com.sun.xml.rpc.encoding.SOAPDeserializationState) {
                _result = (ResultadoSGIFE) ((com.sun.xml.rpc.encoding.SOAPDeserializationState) _responseObj).getInstance();
            } else {
                _result = (ResultadoSGIFE) _responseObj;
            }
            return _result;
        } catch (java.rmi.RemoteException ex) {
            throw ex;
        } catch (javax.xml.rpc.JAXRPCException ex) {
            throw new java.rmi.RemoteException(ex.getMessage(), ex);
        } catch (java.lang.Exception ex) {
            if (ex instanceof RuntimeException) {
                throw (RuntimeException) ex;
            } else {
                throw new java.rmi.RemoteException(ex.getMessage(), ex);
            }
        }
    }

    /**
     * Sends a DocumentoPregenerado together with the same storage options as altaDocumentoENI_SGF,
     * minus metadatosAdicionales, and returns the ResultadoSGIFE reply whole. The twelve arguments
     * go into ParametrosEntradaAltaDocumentoPregeneradoENI_SGF.
     */
    public es.cylenia.cliente.CompiladoWS.ResultadoSGIFE altaDocumentoPregeneradoENI_SGF(es.cylenia.cliente.CompiladoWS.AutenticacionSGIFE autenticacion, es.cylenia.cliente.CompiladoWS.DocumentoPregenerado documento, java.lang.String nombreDoc, es.cylenia.cliente.CompiladoWS.TipoDocumentoAsociadoAExpediente asociadoAExpediente, java.lang.String firmaServidor, java.lang.Boolean almacenarIncondicional, es.cylenia.cliente.CompiladoWS.EnumTipoResultado tipoResultado, java.lang.String reto, java.lang.String respuesta, java.lang.String BOE_CA, java.lang.String posicionFirma, java.lang.String infoAdicionalPDFA) throws java.rmi.RemoteException {
        try {
            com.sun.xml.rpc.client.StreamingSenderState _state = _start(_handlerChain);
            com.sun.xml.rpc.soap.message.InternalSOAPMessage _request =
                    _state.getRequest();

            // Opcode 18, decoded with the shared ResultadoSGIFE serializer under element
            // parametrosSalidaAltaDocumentoPregeneradoENI_SGF.
            _request.setOperationCode(altaDocumentoPregeneradoENI_SGF_OPCODE);

            es.cylenia.cliente.CompiladoWS.ParametrosEntradaAltaDocumentoPregeneradoENI_SGF _parametrosEntradaAltaDocumentoPregeneradoENI_SGF = new es.cylenia.cliente.CompiladoWS.ParametrosEntradaAltaDocumentoPregeneradoENI_SGF();

            _parametrosEntradaAltaDocumentoPregeneradoENI_SGF.setAutenticacion(autenticacion);
            _parametrosEntradaAltaDocumentoPregeneradoENI_SGF.setDocumento(documento);
            _parametrosEntradaAltaDocumentoPregeneradoENI_SGF.setNombreDoc(nombreDoc);
            _parametrosEntradaAltaDocumentoPregeneradoENI_SGF.setAsociadoAExpediente(asociadoAExpediente);
            _parametrosEntradaAltaDocumentoPregeneradoENI_SGF.setFirmaServidor(firmaServidor);
            _parametrosEntradaAltaDocumentoPregeneradoENI_SGF.setAlmacenarIncondicional(almacenarIncondicional);
            _parametrosEntradaAltaDocumentoPregeneradoENI_SGF.setTipoResultado(tipoResultado);
            _parametrosEntradaAltaDocumentoPregeneradoENI_SGF.setReto(reto);
            _parametrosEntradaAltaDocumentoPregeneradoENI_SGF.setRespuesta(respuesta);
            _parametrosEntradaAltaDocumentoPregeneradoENI_SGF.setBOE_CA(BOE_CA);
            _parametrosEntradaAltaDocumentoPregeneradoENI_SGF.setPosicionFirma(posicionFirma);
            _parametrosEntradaAltaDocumentoPregeneradoENI_SGF.setInfoAdicionalPDFA(infoAdicionalPDFA);
            com.sun.xml.rpc.soap.message.SOAPBlockInfo _bodyBlock =
                    new com.sun.xml.rpc.soap.message.SOAPBlockInfo(
                            altaDocumentoPregeneradoENI_SGF_parametrosEntradaAltaDocumentoPregeneradoENI_SGF_QNAME);
            _bodyBlock.setValue(_parametrosEntradaAltaDocumentoPregeneradoENI_SGF);
            _bodyBlock.setSerializer(parametrosEntradaAltaDocumentoPregeneradoENI_SGF_LiteralSerializer);
            _request.setBody(_bodyBlock);
            _state.getMessageContext().setProperty("http.soap.action", "http://www.servicios-eni.es/servicios-eni.wsdl/altaDocumentoPregeneradoENI_SGF");

            _send((java.lang.String) _getProperty("javax.xml.rpc.service.endpoint.address"), _state);

            es.cylenia.cliente.CompiladoWS.ResultadoSGIFE _result;
            Object _responseObj = _state.getResponse().getBody().getValue();
            if (_responseObj instanceof com.sun.xml.rpc.encoding.SOAPDeserializationState) {
                _result = (ResultadoSGIFE) ((com.sun.xml.rpc.encoding.SOAPDeserializationState) _responseObj).getInstance();
            } else {
                _result = (ResultadoSGIFE) _responseObj;
            }
            return _result;
        } catch (java.rmi.RemoteException ex) {
            throw ex;
        } catch (javax.xml.rpc.JAXRPCException ex) {
            throw new java.rmi.RemoteException(ex.getMessage(), ex);
        } catch (java.lang.Exception ex) {
            if (ex instanceof RuntimeException) {
                throw (RuntimeException) ex;
            } else {
                throw new java.rmi.RemoteException(ex.getMessage(), ex);
            }
        }
    }

    /**
     * Maps an idSgife string to its ENI identifier and returns that String, unwrapped from
     * ResultadoConsultaIDENI by getIdeni().
     */
    public java.lang.String obtenerIdentificadorENI(es.cylenia.cliente.CompiladoWS.AutenticacionSGIFE autenticacion, java.lang.String idSgife) throws java.rmi.RemoteException {
        try {
            com.sun.xml.rpc.client.StreamingSenderState _state = _start(_handlerChain);
            com.sun.xml.rpc.soap.message.InternalSOAPMessage _request =
                    _state.getRequest();

            // Opcode 19 selects _deserialize_obtenerIdentificadorENI and the
            // ResultadoConsultaIDENI serializer.
            _request.setOperationCode(obtenerIdentificadorENI_OPCODE);

            // The request bean class starts with Tipo, and its type QName is
            // TipoParametrosEntradaObtenerIdentificadorENI. The body element used below is still
            // parametrosEntradaObtenerIdentificadorENI, so element name and type name differ here.
            es.cylenia.cliente.CompiladoWS.TipoParametrosEntradaObtenerIdentificadorENI _tipoParametrosEntradaObtenerIdentificadorENI = new es.cylenia.cliente.CompiladoWS.TipoParametrosEntradaObtenerIdentificadorENI();

            _tipoParametrosEntradaObtenerIdentificadorENI.setAutenticacion(autenticacion);
            _tipoParametrosEntradaObtenerIdentificadorENI.setIdSgife(idSgife);
            com.sun.xml.rpc.soap.message.SOAPBlockInfo _bodyBlock =
                    new com.sun.xml.rpc.soap.message.SOAPBlockInfo(
                            obtenerIdentificadorENI_parametrosEntradaObtenerIdentificadorENI_QNAME);
            _bodyBlock.setValue(_tipoParametrosEntradaObtenerIdentificadorENI);
            _bodyBlock.setSerializer(tipoParametrosEntradaObtenerIdentificadorENI_LiteralSerializer);
            _request.setBody(_bodyBlock);
            _state.getMessageContext().setProperty("http.soap.action", "http://www.servicios-eni.es/servicios-eni.wsdl/obtenerIdentificadorENI");

            _send((java.lang.String) _getProperty("javax.xml.rpc.service.endpoint.address"), _state);

            es.cylenia.cliente.CompiladoWS.ResultadoConsultaIDENI _result;
            Object _responseObj = _state.getResponse().getBody().getValue();
            if (_responseObj instanceof com.sun.xml.rpc.encoding.SOAPDeserializationState) {
                _result = (ResultadoConsultaIDENI) ((com.sun.xml.rpc.encoding.SOAPDeserializationState) _responseObj).getInstance();
            } else {
                _result = (ResultadoConsultaIDENI) _responseObj;
            }
            // Only the identifier string is returned; a reply without a wrapper value ends in
            // NullPointerException rather than a null String.
            return _result.getIdeni();
        } catch (java.rmi.RemoteException ex) {
            throw ex;
        } catch (javax.xml.rpc.JAXRPCException ex) {
            throw new java.rmi.RemoteException(ex.getMessage(), ex);
        } catch (java.lang.Exception ex) {
            if (ex instanceof RuntimeException) {
                throw (RuntimeException) ex;
            } else {
                throw new java.rmi.RemoteException(ex.getMessage(), ex);
            }
        }
    }

    /**
     * Returns the ResultadoConsultarMetadatos reply whole for the document named by idDocumento.
     */
    public es.cylenia.cliente.CompiladoWS.ResultadoConsultarMetadatos consultarMetadatos(es.cylenia.cliente.CompiladoWS.AutenticacionSGIFE autenticacion, java.lang.String idDocumento) throws java.rmi.RemoteException {
        try {
            com.sun.xml.rpc.client.StreamingSenderState _state = _start(_handlerChain);
            com.sun.xml.rpc.soap.message.InternalSOAPMessage _request =
                    _state.getRequest();

            // Opcode 20, the highest code. Like obtenerIdentificadorENI, the request type is the
            // Tipo-prefixed TipoParametrosEntradaConsultarMetadatos while the element stays
            // parametrosEntradaConsultarMetadatos.
            _request.setOperationCode(consultarMetadatos_OPCODE);

            es.cylenia.cliente.CompiladoWS.TipoParametrosEntradaConsultarMetadatos _tipoParametrosEntradaConsultarMetadatos = new es.cylenia.cliente.CompiladoWS.TipoParametrosEntradaConsultarMetadatos();

            _tipoParametrosEntradaConsultarMetadatos.setAutenticacion(autenticacion);
            _tipoParametrosEntradaConsultarMetadatos.setIdDocumento(idDocumento);
            com.sun.xml.rpc.soap.message.SOAPBlockInfo _bodyBlock =
                    new com.sun.xml.rpc.soap.message.SOAPBlockInfo(
                            consultarMetadatos_parametrosEntradaConsultarMetadatos_QNAME);
            _bodyBlock.setValue(_tipoParametrosEntradaConsultarMetadatos);
            _bodyBlock.setSerializer(tipoParametrosEntradaConsultarMetadatos_LiteralSerializer);
            _request.setBody(_bodyBlock);
            _state.getMessageContext().setProperty("http.soap.action", "http://www.servicios-eni.es/servicios-eni.wsdl/consultarMetadatos");

            _send((java.lang.String) _getProperty("javax.xml.rpc.service.endpoint.address"), _state);

            es.cylenia.cliente.CompiladoWS.ResultadoConsultarMetadatos _result;
            Object _responseObj = _state.getResponse().getBody().getValue();
            if (_responseObj instanceof com.sun.xml.rpc.encoding.SOAPDeserializationState) {
                _result = (ResultadoConsultarMetadatos) ((com.sun.xml.rpc.encoding.SOAPDeserializationState) _responseObj).getInstance();
            } else {
                _result = (ResultadoConsultarMetadatos) _responseObj;
            }
            return _result;
        } catch (java.rmi.RemoteException ex) {
            throw ex;
        } catch (javax.xml.rpc.JAXRPCException ex) {
            throw new java.rmi.RemoteException(ex.getMessage(), ex);
        } catch (java.lang.Exception ex) {
            if (ex instanceof RuntimeException) {
                throw (RuntimeException) ex;
            } else {
                throw new java.rmi.RemoteException(ex.getMessage(), ex);
            }
        }
    }

    /**
     * Reply dispatcher. It reads the opcode the calling method stored on its own request and runs
     * the matching _deserialize_ method with the body reader and deserialization context. Every
     * case returns, so control reaches the throw at the end only for a code with no case.
     */
    protected void _readFirstBodyElement(com.sun.xml.rpc.streaming.XMLReader bodyReader, com.sun.xml.rpc.encoding.SOAPDeserializationContext deserializationContext, com.sun.xml.rpc.client.StreamingSenderState state) throws java.lang.Exception {
        // The opcode comes from the request of this same state, which is why every public method
        // must call setOperationCode before _send.
        int opcode = state.getRequest().getOperationCode();
        switch (opcode) {
            case getCadenasAFirmarENI_OPCODE:
                _deserialize_getCadenasAFirmarENI(bodyReader, deserializationContext, state);
                return;
            case extraerInfoDocInside_OPCODE:
                _deserialize_extraerInfoDocInside(bodyReader, deserializationContext, state);
                return;
            case altaConversionENI_SGF_OPCODE:
                _deserialize_altaConversionENI_SGF(bodyReader, deserializationContext, state);
                return;
            case altaDocumentoENI_SGF_OPCODE:
                _deserialize_altaDocumentoENI_SGF(bodyReader, deserializationContext, state);
                return;
            case consultarDocumento_SGF_OPCODE:
                _deserialize_consultarDocumento_SGF(bodyReader, deserializationContext, state);
                return;
            case getCadenaAFirmarENI_OPCODE:
                _deserialize_getCadenaAFirmarENI(bodyReader, deserializationContext, state);
                return;
            case consultarSellosAAA_OPCODE:
                _deserialize_consultarSellosAAA(bodyReader, deserializationContext, state);
                return;
            case validarDocumentoEniFile_OPCODE:
                _deserialize_validarDocumentoEniFile(bodyReader, deserializationContext, state);
                return;
            case consultaTiposDocumento_OPCODE:
                _deserialize_consultaTiposDocumento(bodyReader, deserializationContext, state);
                return;
            case consultaEstadosElaboracion_OPCODE:
                _deserialize_consultaEstadosElaboracion(bodyReader, deserializationContext, state);
                return;
            case consultarVersiones_SGF_OPCODE:
                _deserialize_consultarVersiones_SGF(bodyReader, deserializationContext, state);
                return;
            case getCadenaAFirmarAlgENI_OPCODE:
                _deserialize_getCadenaAFirmarAlgENI(bodyReader, deserializationContext, state);
                return;
            case consultaTiposFirma_OPCODE:
                _deserialize_consultaTiposFirma(bodyReader, deserializationContext, state);
                return;
            case consultaFormatos_OPCODE:
                _deserialize_consultaFormatos(bodyReader, deserializationContext, state);
                return;
            case componerFirmasYAlmacenarENI_OPCODE:
                _deserialize_componerFirmasYAlmacenarENI(bodyReader, deserializationContext, state);
                return;
            case consultarContenido_SGF_OPCODE:
                _deserialize_consultarContenido_SGF(bodyReader, deserializationContext, state);
                return;
            case modificarDocumento_SGF_OPCODE:
                _deserialize_modificarDocumento_SGF(bodyReader, deserializationContext, state);
                return;
            case componerFirmaYAlmacenarENI_OPCODE:
                _deserialize_componerFirmaYAlmacenarENI(bodyReader, deserializationContext, state);
                return;
            case altaDocumentoPregeneradoENI_SGF_OPCODE:
                _deserialize_altaDocumentoPregeneradoENI_SGF(bodyReader, deserializationContext, state);
                return;
            case obtenerIdentificadorENI_OPCODE:
                _deserialize_obtenerIdentificadorENI(bodyReader, deserializationContext, state);
                return;
            case consultarMetadatos_OPCODE:
                _deserialize_consultarMetadatos(bodyReader, deserializationContext, state);
                return;
        }
        // Reached for a code outside 0–20, for example 21: a SenderException carries the message
        // key and the code as text. Adding an operation therefore needs a new constant, a case
        // here and a _deserialize_ method.
        throw new com.sun.xml.rpc.client.SenderException("sender.response.unrecognizedOperation", java.lang.Integer.toString(opcode));
    }

    /**
     * Reads the reply element with the serializer for its type, then stores the result as a new
     * response body block under the same element QName. The public method later reads it back with
     * getBody().getValue().
     */
    private void _deserialize_getCadenasAFirmarENI(com.sun.xml.rpc.streaming.XMLReader bodyReader, com.sun.xml.rpc.encoding.SOAPDeserializationContext deserializationContext, com.sun.xml.rpc.client.StreamingSenderState state) throws java.lang.Exception {
        // deserialize returns either the finished SalidaGetCadenasAFirmarENI or a
        // SOAPDeserializationState, and it is stored as returned; resolving that state is left to
        // getCadenasAFirmarENI, which checks for it.
        java.lang.Object salidaGetCadenasAFirmarENIObj = salidaGetCadenasAFirmarENI_LiteralSerializer.deserialize(getCadenasAFirmarENI_parametrosSalidaGetCadenasAFirmarENI_QNAME,
                bodyReader,
                deserializationContext);
        // A fresh block replaces the response body; the element QName is reused only as the
        // block's name, and no serializer is attached because the value is already decoded.
        com.sun.xml.rpc.soap.message.SOAPBlockInfo bodyBlock =
                new com.sun.xml.rpc.soap.message.SOAPBlockInfo(
                        getCadenasAFirmarENI_parametrosSalidaGetCadenasAFirmarENI_QNAME);
        bodyBlock.setValue(salidaGetCadenasAFirmarENIObj);
        // After this the reply body holds the decoded object, so the reader has nothing more to do
        // for this operation.
        state.getResponse().setBody(bodyBlock);
    }

    /**
     * Reply path for opcode 1: the DocumentoPregeneradoENI serializer reads element
     * parametrosSalidaExtraerInfoDocInside.
     */
    private void _deserialize_extraerInfoDocInside(com.sun.xml.rpc.streaming.XMLReader bodyReader, com.sun.xml.rpc.encoding.SOAPDeserializationContext deserializationContext, com.sun.xml.rpc.client.StreamingSenderState state) throws java.lang.Exception {
        java.lang.Object documentoPregeneradoENIObj = documentoPregeneradoENI_LiteralSerializer.deserialize(extraerInfoDocInside_parametrosSalidaExtraerInfoDocInside_QNAME,
                bodyReader,
                deserializationContext);
        com.sun.xml.rpc.soap.message.SOAPBlockInfo bodyBlock =
                new com.sun.xml.rpc.soap.message.SOAPBlockInfo(
                        extraerInfoDocInside_parametrosSalidaExtraerInfoDocInside_QNAME);
        bodyBlock.setValue(documentoPregeneradoENIObj);
        state.getResponse().setBody(bodyBlock);
    }

    /**
     * Reply path for opcode 2, one of five that share resultadoSGIFE_LiteralSerializer; only the
     * element QName differs between them.
     */
    private void _deserialize_altaConversionENI_SGF(com.sun.xml.rpc.streaming.XMLReader bodyReader, com.sun.xml.rpc.encoding.SOAPDeserializationContext deserializationContext, com.sun.xml.rpc.client.StreamingSenderState state) throws java.lang.Exception {
        java.lang.Object resultadoSGIFEObj = resultadoSGIFE_LiteralSerializer.deserialize(altaConversionENI_SGF_parametrosSalidaAltaConvENI_SGF_QNAME,
                bodyReader,
                deserializationContext);
        com.sun.xml.rpc.soap.message.SOAPBlockInfo bodyBlock =
                new com.sun.xml.rpc.soap.message.SOAPBlockInfo(
                        altaConversionENI_SGF_parametrosSalidaAltaConvENI_SGF_QNAME);
        bodyBlock.setValue(resultadoSGIFEObj);
        state.getResponse().setBody(bodyBlock);
    }

    /**
     * Reply path for opcode 3: the shared ResultadoSGIFE serializer reads element
     * parametrosSalidaAltaDocENI_SGF.
     */
    private void _deserialize_altaDocumentoENI_SGF(com.sun.xml.rpc.streaming.XMLReader bodyReader, com.sun.xml.rpc.encoding.SOAPDeserializationContext deserializationContext, com.sun.xml.rpc.client.StreamingSenderState state) throws java.lang.Exception {
        java.lang.Object resultadoSGIFEObj = resultadoSGIFE_LiteralSerializer.deserialize(altaDocumentoENI_SGF_parametrosSalidaAltaDocENI_SGF_QNAME,
                bodyReader,
                deserializationContext);
        com.sun.xml.rpc.soap.message.SOAPBlockInfo bodyBlock =
                new com.sun.xml.rpc.soap.message.SOAPBlockInfo(
                        altaDocumentoENI_SGF_parametrosSalidaAltaDocENI_SGF_QNAME);
        bodyBlock.setValue(resultadoSGIFEObj);
        state.getResponse().setBody(bodyBlock);
    }

    /**
     * Reply path for opcode 4: the ResultadoConsultaSGIFE serializer reads element
     * parametrosSalidaConsultarDocumento_SGF.
     */
    private void _deserialize_consultarDocumento_SGF(com.sun.xml.rpc.streaming.XMLReader bodyReader, com.sun.xml.rpc.encoding.SOAPDeserializationContext deserializationContext, com.sun.xml.rpc.client.StreamingSenderState state) throws java.lang.Exception {
        java.lang.Object resultadoConsultaSGIFEObj = resultadoConsultaSGIFE_LiteralSerializer.deserialize(consultarDocumento_SGF_parametrosSalidaConsultarDocumento_SGF_QNAME,
                bodyReader,
                deserializationContext);
        com.sun.xml.rpc.soap.message.SOAPBlockInfo bodyBlock =
                new com.sun.xml.rpc.soap.message.SOAPBlockInfo(
                        consultarDocumento_SGF_parametrosSalidaConsultarDocumento_SGF_QNAME);
        bodyBlock.setValue(resultadoConsultaSGIFEObj);
        state.getResponse().setBody(bodyBlock);
    }

    /**
     * Reply path for opcode 5: the SalidaGetCadenaAFirmarENI serializer, also used by opcode 11,
     * reads element parametrosSalidaGetCadenaAFirmarENI.
     */
    private void _deserialize_getCadenaAFirmarENI(com.sun.xml.rpc.streaming.XMLReader bodyReader, com.sun.xml.rpc.encoding.SOAPDeserializationContext deserializationContext, com.sun.xml.rpc.client.StreamingSenderState state) throws java.lang.Exception {
        java.lang.Object salidaGetCadenaAFirmarENIObj = salidaGetCadenaAFirmarENI_LiteralSerializer.deserialize(getCadenaAFirmarENI_parametrosSalidaGetCadenaAFirmarENI_QNAME,
                bodyReader,
                deserializationContext);
        com.sun.xml.rpc.soap.message.SOAPBlockInfo bodyBlock =
                new com.sun.xml.rpc.soap.message.SOAPBlockInfo(
                        getCadenaAFirmarENI_parametrosSalidaGetCadenaAFirmarENI_QNAME);
        bodyBlock.setValue(salidaGetCadenaAFirmarENIObj);
        state.getResponse().setBody(bodyBlock);
    }

    /**
     * Reply path for opcode 6: the SellosAAA serializer reads element
     * parametrosSalidaConsultarSellosAAA.
     */
    private void _deserialize_consultarSellosAAA(com.sun.xml.rpc.streaming.XMLReader bodyReader, com.sun.xml.rpc.encoding.SOAPDeserializationContext deserializationContext, com.sun.xml.rpc.client.StreamingSenderState state) throws java.lang.Exception {
        java.lang.Object sellosAAAObj = sellosAAA_LiteralSerializer.deserialize(consultarSellosAAA_parametrosSalidaConsultarSellosAAA_QNAME,
                bodyReader,
                deserializationContext);
        com.sun.xml.rpc.soap.message.SOAPBlockInfo bodyBlock =
                new com.sun.xml.rpc.soap.message.SOAPBlockInfo(
                        consultarSellosAAA_parametrosSalidaConsultarSellosAAA_QNAME);
        bodyBlock.setValue(sellosAAAObj);
        state.getResponse().setBody(bodyBlock);
    }

    /**
     * Reply path for opcode 7: the serializer for the ParametrosSalidaValidarDocumentoEniFile
     * wrapper reads the element of the same lower-case name.
     */
    private void _deserialize_validarDocumentoEniFile(com.sun.xml.rpc.streaming.XMLReader bodyReader, com.sun.xml.rpc.encoding.SOAPDeserializationContext deserializationContext, com.sun.xml.rpc.client.StreamingSenderState state) throws java.lang.Exception {
        java.lang.Object parametrosSalidaValidarDocumentoEniFileObj = parametrosSalidaValidarDocumentoEniFile_LiteralSerializer.deserialize(validarDocumentoEniFile_parametrosSalidaValidarDocumentoEniFile_QNAME,
                bodyReader,
                deserializationContext);
        com.sun.xml.rpc.soap.message.SOAPBlockInfo bodyBlock =
                new com.sun.xml.rpc.soap.message.SOAPBlockInfo(
                        validarDocumentoEniFile_parametrosSalidaValidarDocumentoEniFile_QNAME);
        bodyBlock.setValue(parametrosSalidaValidarDocumentoEniFileObj);
        state.getResponse().setBody(bodyBlock);
    }

    /**
     * Reply path for opcode 8: the ClasesDocumento serializer reads element
     * parametrosSalidaConsultaTiposDocumento.
     */
    private void _deserialize_consultaTiposDocumento(com.sun.xml.rpc.streaming.XMLReader bodyReader, com.sun.xml.rpc.encoding.SOAPDeserializationContext deserializationContext, com.sun.xml.rpc.client.StreamingSenderState state) throws java.lang.Exception {
        java.lang.Object clasesDocumentoObj = clasesDocumento_LiteralSerializer.deserialize(consultaTiposDocumento_parametrosSalidaConsultaTiposDocumento_QNAME,
                bodyReader,
                deserializationContext);
        com.sun.xml.rpc.soap.message.SOAPBlockInfo bodyBlock =
                new com.sun.xml.rpc.soap.message.SOAPBlockInfo(
                        consultaTiposDocumento_parametrosSalidaConsultaTiposDocumento_QNAME);
        bodyBlock.setValue(clasesDocumentoObj);
        state.getResponse().setBody(bodyBlock);
    }

    /**
     * Reply path for opcode 9: the EstadosElaboracion serializer reads element
     * parametrosSalidaConsultaEstadosElaboracion.
     */
    private void _deserialize_consultaEstadosElaboracion(com.sun.xml.rpc.streaming.XMLReader bodyReader, com.sun.xml.rpc.encoding.SOAPDeserializationContext deserializationContext, com.sun.xml.rpc.client.StreamingSenderState state) throws java.lang.Exception {
        java.lang.Object estadosElaboracionObj = estadosElaboracion_LiteralSerializer.deserialize(consultaEstadosElaboracion_parametrosSalidaConsultaEstadosElaboracion_QNAME,
                bodyReader,
                deserializationContext);
        com.sun.xml.rpc.soap.message.SOAPBlockInfo bodyBlock =
                new com.sun.xml.rpc.soap.message.SOAPBlockInfo(
                        consultaEstadosElaboracion_parametrosSalidaConsultaEstadosElaboracion_QNAME);
        bodyBlock.setValue(estadosElaboracionObj);
        state.getResponse().setBody(bodyBlock);
    }

    /**
     * Reply path for opcode 10: the VersionesDocumento serializer reads element
     * parametrosSalidaConsultarVersiones_SGF.
     */
    private void _deserialize_consultarVersiones_SGF(com.sun.xml.rpc.streaming.XMLReader bodyReader, com.sun.xml.rpc.encoding.SOAPDeserializationContext deserializationContext, com.sun.xml.rpc.client.StreamingSenderState state) throws java.lang.Exception {
        java.lang.Object versionesDocumentoObj = versionesDocumento_LiteralSerializer.deserialize(consultarVersiones_SGF_parametrosSalidaConsultarVersiones_SGF_QNAME,
                bodyReader,
                deserializationContext);
        com.sun.xml.rpc.soap.message.SOAPBlockInfo bodyBlock =
                new com.sun.xml.rpc.soap.message.SOAPBlockInfo(
                        consultarVersiones_SGF_parametrosSalidaConsultarVersiones_SGF_QNAME);
        bodyBlock.setValue(versionesDocumentoObj);
        state.getResponse().setBody(bodyBlock);
    }

    /**
     * Reply path for opcode 11. It uses the same serializer and the same element local name as
     * opcode 5 but its own QName field. The variable keeps the name salidaGetCadenaAFirmarENIObj
     * because the decoded type is the same.
     */
    private void _deserialize_getCadenaAFirmarAlgENI(com.sun.xml.rpc.streaming.XMLReader bodyReader, com.sun.xml.rpc.encoding.SOAPDeserializationContext deserializationContext, com.sun.xml.rpc.client.StreamingSenderState state) throws java.lang.Exception {
        java.lang.Object salidaGetCadenaAFirmarENIObj = salidaGetCadenaAFirmarENI_LiteralSerializer.deserialize(getCadenaAFirmarAlgENI_parametrosSalidaGetCadenaAFirmarENI_QNAME,
                bodyReader,
                deserializationContext);
        com.sun.xml.rpc.soap.message.SOAPBlockInfo bodyBlock =
                new com.sun.xml.rpc.soap.message.SOAPBlockInfo(
                        getCadenaAFirmarAlgENI_parametrosSalidaGetCadenaAFirmarENI_QNAME);
        bodyBlock.setValue(salidaGetCadenaAFirmarENIObj);
        state.getResponse().setBody(bodyBlock);
    }

    /**
     * Reply path for opcode 12: the TiposFirma serializer reads element
     * parametrosSalidaConsultaTiposFirma.
     */
    private void _deserialize_consultaTiposFirma(com.sun.xml.rpc.streaming.XMLReader bodyReader, com.sun.xml.rpc.encoding.SOAPDeserializationContext deserializationContext, com.sun.xml.rpc.client.StreamingSenderState state) throws java.lang.Exception {
        java.lang.Object tiposFirmaObj = tiposFirma_LiteralSerializer.deserialize(consultaTiposFirma_parametrosSalidaConsultaTiposFirma_QNAME,
                bodyReader,
                deserializationContext);
        com.sun.xml.rpc.soap.message.SOAPBlockInfo bodyBlock =
                new com.sun.xml.rpc.soap.message.SOAPBlockInfo(
                        consultaTiposFirma_parametrosSalidaConsultaTiposFirma_QNAME);
        bodyBlock.setValue(tiposFirmaObj);
        state.getResponse().setBody(bodyBlock);
    }

    /**
     * Reply path for opcode 13: the Formatos serializer reads element
     * parametrosSalidaConsultaFormatos.
     */
    private void _deserialize_consultaFormatos(com.sun.xml.rpc.streaming.XMLReader bodyReader, com.sun.xml.rpc.encoding.SOAPDeserializationContext deserializationContext, com.sun.xml.rpc.client.StreamingSenderState state) throws java.lang.Exception {
        java.lang.Object formatosObj = formatos_LiteralSerializer.deserialize(consultaFormatos_parametrosSalidaConsultaFormatos_QNAME,
                bodyReader,
                deserializationContext);
        com.sun.xml.rpc.soap.message.SOAPBlockInfo bodyBlock =
                new com.sun.xml.rpc.soap.message.SOAPBlockInfo(
                        consultaFormatos_parametrosSalidaConsultaFormatos_QNAME);
        bodyBlock.setValue(formatosObj);
        state.getResponse().setBody(bodyBlock);
    }

    /**
     * Reply path for opcode 14: the SalidaComponerFirmasYAlmacenarENI serializer decodes the batch
     * wrapper that componerFirmasYAlmacenarENI later unwraps.
     */
    private void _deserialize_componerFirmasYAlmacenarENI(com.sun.xml.rpc.streaming.XMLReader bodyReader, com.sun.xml.rpc.encoding.SOAPDeserializationContext deserializationContext, com.sun.xml.rpc.client.StreamingSenderState state) throws java.lang.Exception {
        java.lang.Object salidaComponerFirmasYAlmacenarENIObj = salidaComponerFirmasYAlmacenarENI_LiteralSerializer.deserialize(componerFirmasYAlmacenarENI_parametrosSalidaComponerFirmasYAlmacenarENI_QNAME,
                bodyReader,
                deserializationContext);
        com.sun.xml.rpc.soap.message.SOAPBlockInfo bodyBlock =
                new com.sun.xml.rpc.soap.message.SOAPBlockInfo(
                        componerFirmasYAlmacenarENI_parametrosSalidaComponerFirmasYAlmacenarENI_QNAME);
        bodyBlock.setValue(salidaComponerFirmasYAlmacenarENIObj);
        state.getResponse().setBody(bodyBlock);
    }

    /**
     * Reply path for opcode 15: the TipoContenido serializer reads element
     * parametrosSalidaConsultarContenido_SGF.
     */
    private void _deserialize_consultarContenido_SGF(com.sun.xml.rpc.streaming.XMLReader bodyReader, com.sun.xml.rpc.encoding.SOAPDeserializationContext deserializationContext, com.sun.xml.rpc.client.StreamingSenderState state) throws java.lang.Exception {
        java.lang.Object tipoContenidoObj = tipoContenido_LiteralSerializer.deserialize(consultarContenido_SGF_parametrosSalidaConsultarContenido_SGF_QNAME,
                bodyReader,
                deserializationContext);
        com.sun.xml.rpc.soap.message.SOAPBlockInfo bodyBlock =
                new com.sun.xml.rpc.soap.message.SOAPBlockInfo(
                        consultarContenido_SGF_parametrosSalidaConsultarContenido_SGF_QNAME);
        bodyBlock.setValue(tipoContenidoObj);
        state.getResponse().setBody(bodyBlock);
    }

    /**
     * Reply path for opcode 16: the shared ResultadoSGIFE serializer reads element
     * parametrosSalidaModificarDocumento_SGF.
     */
    private void _deserialize_modificarDocumento_SGF(com.sun.xml.rpc.streaming.XMLReader bodyReader, com.sun.xml.rpc.encoding.SOAPDeserializationContext deserializationContext, com.sun.xml.rpc.client.StreamingSenderState state) throws java.lang.Exception {
        java.lang.Object resultadoSGIFEObj = resultadoSGIFE_LiteralSerializer.deserialize(modificarDocumento_SGF_parametrosSalidaModificarDocumento_SGF_QNAME,
                bodyReader,
                deserializationContext);
        com.sun.xml.rpc.soap.message.SOAPBlockInfo bodyBlock =
                new com.sun.xml.rpc.soap.message.SOAPBlockInfo(
                        modificarDocumento_SGF_parametrosSalidaModificarDocumento_SGF_QNAME);
        bodyBlock.setValue(resultadoSGIFEObj);
        state.getResponse().setBody(bodyBlock);
    }

    /**
     * Reply path for opcode 17: the shared ResultadoSGIFE serializer reads element
     * parametrosSalidaComponerFirmaYAlmacenarENI.
     */
    private void _deserialize_componerFirmaYAlmacenarENI(com.sun.xml.rpc.streaming.XMLReader bodyReader, com.sun.xml.rpc.encoding.SOAPDeserializationContext deserializationContext, com.sun.xml.rpc.client.StreamingSenderState state) throws java.lang.Exception {
        java.lang.Object resultadoSGIFEObj = resultadoSGIFE_LiteralSerializer.deserialize(componerFirmaYAlmacenarENI_parametrosSalidaComponerFirmaYAlmacenarENI_QNAME,
                bodyReader,
                deserializationContext);
        com.sun.xml.rpc.soap.message.SOAPBlockInfo bodyBlock =
                new com.sun.xml.rpc.soap.message.SOAPBlockInfo(
                        componerFirmaYAlmacenarENI_parametrosSalidaComponerFirmaYAlmacenarENI_QNAME);
        bodyBlock.setValue(resultadoSGIFEObj);
        state.getResponse().setBody(bodyBlock);
    }

    /**
     * Reply path for opcode 18: the shared ResultadoSGIFE serializer reads element
     * parametrosSalidaAltaDocumentoPregeneradoENI_SGF.
     */
    private void _deserialize_altaDocumentoPregeneradoENI_SGF(com.sun.xml.rpc.streaming.XMLReader bodyReader, com.sun.xml.rpc.encoding.SOAPDeserializationContext deserializationContext, com.sun.xml.rpc.client.StreamingSenderState state) throws java.lang.Exception {
        java.lang.Object resultadoSGIFEObj = resultadoSGIFE_LiteralSerializer.deserialize(altaDocumentoPregeneradoENI_SGF_parametrosSalidaAltaDocumentoPregeneradoENI_SGF_QNAME,
                bodyReader,
                deserializationContext);
        com.sun.xml.rpc.soap.message.SOAPBlockInfo bodyBlock =
                new com.sun.xml.rpc.soap.message.SOAPBlockInfo(
                        altaDocumentoPregeneradoENI_SGF_parametrosSalidaAltaDocumentoPregeneradoENI_SGF_QNAME);
        bodyBlock.setValue(resultadoSGIFEObj);
        state.getResponse().setBody(bodyBlock);
    }

    /**
     * Reply path for opcode 19: the ResultadoConsultaIDENI serializer reads element
     * parametrosSalidaObtenerIdentificadorENI.
     */
    private void _deserialize_obtenerIdentificadorENI(com.sun.xml.rpc.streaming.XMLReader bodyReader, com.sun.xml.rpc.encoding.SOAPDeserializationContext deserializationContext, com.sun.xml.rpc.client.StreamingSenderState state) throws java.lang.Exception {
        java.lang.Object resultadoConsultaIDENIObj = resultadoConsultaIDENI_LiteralSerializer.deserialize(obtenerIdentificadorENI_parametrosSalidaObtenerIdentificadorENI_QNAME,
                bodyReader,
                deserializationContext);
        com.sun.xml.rpc.soap.message.SOAPBlockInfo bodyBlock =
                new com.sun.xml.rpc.soap.message.SOAPBlockInfo(
                        obtenerIdentificadorENI_parametrosSalidaObtenerIdentificadorENI_QNAME);
        bodyBlock.setValue(resultadoConsultaIDENIObj);
        state.getResponse().setBody(bodyBlock);
    }

    /**
     * Reply path for opcode 20: the ResultadoConsultarMetadatos serializer reads element
     * parametrosSalidaConsultarMetadatos.
     */
    private void _deserialize_consultarMetadatos(com.sun.xml.rpc.streaming.XMLReader bodyReader, com.sun.xml.rpc.encoding.SOAPDeserializationContext deserializationContext, com.sun.xml.rpc.client.StreamingSenderState state) throws java.lang.Exception {
        java.lang.Object resultadoConsultarMetadatosObj = resultadoConsultarMetadatos_LiteralSerializer.deserialize(consultarMetadatos_parametrosSalidaConsultarMetadatos_QNAME,
                bodyReader,
                deserializationContext);
        com.sun.xml.rpc.soap.message.SOAPBlockInfo bodyBlock =
                new com.sun.xml.rpc.soap.message.SOAPBlockInfo(
                        consultarMetadatos_parametrosSalidaConsultarMetadatos_QNAME);
        bodyBlock.setValue(resultadoConsultarMetadatosObj);
        state.getResponse().setBody(bodyBlock);
    }

    /**
     * Always returns null; this class supplies no default envelope encoding style.
     */
    protected java.lang.String _getDefaultEnvelopeEncodingStyle() {
        return null;
    }

    /**
     * Always returns the empty string; the value is fixed and not derived from any property.
     */
    public java.lang.String _getImplicitEnvelopeEncodingStyle() {
        return "";
    }

    /**
     * Returns the SOAP encoding namespace URI on every call; because _setEncodingStyle refuses
     * changes, this value holds for the stub's whole lifetime.
     */
    public java.lang.String _getEncodingStyle() {
        return "http://schemas.xmlsoap.org/soap/encoding/";
    }

    /**
     * Every call throws UnsupportedOperationException, so the encoding style cannot be changed on
     * this stub.
     */
    public void _setEncodingStyle(java.lang.String encodingStyle) {
        throw new java.lang.UnsupportedOperationException("cannot set encoding style");
    }

    /**
     * Returns the shared static array itself, not a copy. A caller writing into it would change
     * the declarations seen by every instance of this class.
     */
    protected java.lang.String[] _getNamespaceDeclarations() {
        return namespaceDeclarations;
    }

    /**
     * Returns the shared, empty static array, so this stub lists no SOAP header as understood.
     */
    public javax.xml.namespace.QName[] _getUnderstoodHeaders() {
        return understoodHeaderNames;
    }

    /**
     * Looks up each literal serializer in the registry by Java class and XML type QName and caches
     * it in a field. Until this runs every serializer field is null, and both the request path
     * (setSerializer) and the reply path (the _deserialize_ methods) read these fields. The
     * base-class initialization runs first.
     */
    public void _initialize(com.sun.xml.rpc.encoding.InternalTypeMappingRegistry registry) throws java.lang.Exception {
        super._initialize(registry);
        // The lookups are independent of one another, so their order here carries no meaning; what
        // matters is that each class is paired with its own type QName.
        parametrosEntradaGetCadenaAFirmarAlgENI_LiteralSerializer = (com.sun.xml.rpc.encoding.CombinedSerializer) registry.getSerializer("", ParametrosEntradaGetCadenaAFirmarAlgENI.class, parametrosEntradaGetCadenaAFirmarAlgENI_TYPE_QNAME);
        parametrosEntradaAltaDocumentoPregeneradoENI_SGF_LiteralSerializer = (com.sun.xml.rpc.encoding.CombinedSerializer) registry.getSerializer("", ParametrosEntradaAltaDocumentoPregeneradoENI_SGF.class, parametrosEntradaAltaDocumentoPregeneradoENI_SGF_TYPE_QNAME);
        // The Java class TipoParametrosEntradaConsultarMetadatos is paired with the type QName of
        // the same name, while the block built in consultarMetadatos uses the element
        // parametrosEntradaConsultarMetadatos: the serializer is found by type, the body block is
        // named by element.
        tipoParametrosEntradaConsultarMetadatos_LiteralSerializer = (com.sun.xml.rpc.encoding.CombinedSerializer) registry.getSerializer("", TipoParametrosEntradaConsultarMetadatos.class, TipoParametrosEntradaConsultarMetadatos_TYPE_QNAME);
        parametrosEntradaConsultarSellosAAA_LiteralSerializer = (com.sun.xml.rpc.encoding.CombinedSerializer) registry.getSerializer("", ParametrosEntradaConsultarSellosAAA.class, parametrosEntradaConsultarSellosAAA_TYPE_QNAME);
        parametrosEntradaGetCadenasAFirmarENI_LiteralSerializer = (com.sun.xml.rpc.encoding.CombinedSerializer) registry.getSerializer("", ParametrosEntradaGetCadenasAFirmarENI.class, parametrosEntradaGetCadenasAFirmarENI_TYPE_QNAME);
        // One ResultadoSGIFE serializer, fetched once, serves the replies of opcodes 2, 3, 16, 17
        // and 18.
        resultadoSGIFE_LiteralSerializer = (com.sun.xml.rpc.encoding.CombinedSerializer) registry.getSerializer("", ResultadoSGIFE.class, ResultadoSGIFE_TYPE_QNAME);
        versionesDocumento_LiteralSerializer = (com.sun.xml.rpc.encoding.CombinedSerializer) registry.getSerializer("", VersionesDocumento.class, VersionesDocumento_TYPE_QNAME);
        parametrosEntradaConsultaTiposFirma_LiteralSerializer = (com.sun.xml.rpc.encoding.CombinedSerializer) registry.getSerializer("", ParametrosEntradaConsultaTiposFirma.class, parametrosEntradaConsultaTiposFirma_TYPE_QNAME);
        resultadoConsultaIDENI_LiteralSerializer = (com.sun.xml.rpc.encoding.CombinedSerializer) registry.getSerializer("", ResultadoConsultaIDENI.class, ResultadoConsultaIDENI_TYPE_QNAME);
        parametrosEntradaConsultaFormatos_LiteralSerializer = (com.sun.xml.rpc.encoding.CombinedSerializer) registry.getSerializer("", ParametrosEntradaConsultaFormatos.class, parametrosEntradaConsultaFormatos_TYPE_QNAME);
        // Serves the replies of both getCadenaAFirmarENI (opcode 5) and getCadenaAFirmarAlgENI
        // (opcode 11).
        salidaGetCadenaAFirmarENI_LiteralSerializer = (com.sun.xml.rpc.encoding.CombinedSerializer) registry.getSerializer("", SalidaGetCadenaAFirmarENI.class, SalidaGetCadenaAFirmarENI_TYPE_QNAME);
        parametrosEntradaConsultarContenido_SGF_LiteralSerializer = (com.sun.xml.rpc.encoding.CombinedSerializer) registry.getSerializer("", ParametrosEntradaConsultarContenido_SGF.class, parametrosEntradaConsultarContenido_SGF_TYPE_QNAME);
        parametrosEntradaAltaDocENI_SGF_LiteralSerializer = (com.sun.xml.rpc.encoding.CombinedSerializer) registry.getSerializer("", ParametrosEntradaAltaDocENI_SGF.class, parametrosEntradaAltaDocENI_SGF_TYPE_QNAME);
        parametrosEntradaValidarDocumentoEniFile_LiteralSerializer = (com.sun.xml.rpc.encoding.CombinedSerializer) registry.getSerializer("", ParametrosEntradaValidarDocumentoEniFile.class, parametrosEntradaValidarDocumentoEniFile_TYPE_QNAME);
        // The Java class starts with a capital but the type QName uses the lower-case local name
        // parametrosSalidaValidarDocumentoEniFile; both must match the registry entry for the
        // lookup to find a serializer.
        parametrosSalidaValidarDocumentoEniFile_LiteralSerializer = (com.sun.xml.rpc.encoding.CombinedSerializer) registry.getSerializer("", ParametrosSalidaValidarDocumentoEniFile.class, parametrosSalidaValidarDocumentoEniFile_TYPE_QNAME);
        parametrosEntradaConsultarVersiones_SGF_LiteralSerializer = (com.sun.xml.rpc.encoding.CombinedSerializer) registry.getSerializer("", ParametrosEntradaConsultarVersiones_SGF.class, parametrosEntradaConsultarVersiones_SGF_TYPE_QNAME);
        // As with consultarMetadatos, the Tipo-prefixed type QName differs from the element name
        // used for the request body of obtenerIdentificadorENI.
        tipoParametrosEntradaObtenerIdentificadorENI_LiteralSerializer = (com.sun.xml.rpc.encoding.CombinedSerializer) registry.getSerializer("", TipoParametrosEntradaObtenerIdentificadorENI.class, TipoParametrosEntradaObtenerIdentificadorENI_TYPE_QNAME);
        tipoContenido_LiteralSerializer = (com.sun.xml.rpc.encoding.CombinedSerializer) registry.getSerializer("", TipoContenido.class, TipoContenido_TYPE_QNAME);
        formatos_LiteralSerializer = (com.sun.xml.rpc.encoding.CombinedSerializer) registry.getSerializer("", Formatos.class, Formatos_TYPE_QNAME);
        resultadoConsultarMetadatos_LiteralSerializer = (com.sun.xml.rpc.encoding.CombinedSerializer) registry.getSerializer("", ResultadoConsultarMetadatos.class, ResultadoConsultarMetadatos_TYPE_QNAME);
        parametrosEntradaComponerFirmasYAlmacenarENI_LiteralSerializer = (com.sun.xml.rpc.encoding.CombinedSerializer) registry.getSerializer("", ParametrosEntradaComponerFirmasYAlmacenarENI.class, parametrosEntradaComponerFirmasYAlmacenarENI_TYPE_QNAME);
        clasesDocumento_LiteralSerializer = (com.sun.xml.rpc.encoding.CombinedSerializer) registry.getSerializer("", ClasesDocumento.class, ClasesDocumento_TYPE_QNAME);
        parametrosEntradaGetCadenaAFirmarENI_LiteralSerializer = (com.sun.xml.rpc.encoding.CombinedSerializer) registry.getSerializer("", ParametrosEntradaGetCadenaAFirmarENI.class, parametrosEntradaGetCadenaAFirmarENI_TYPE_QNAME);
        // The batch reply wrapper has its own serializer, separate from the single-result
        // ResultadoSGIFE serializer fetched above.
        salidaComponerFirmasYAlmacenarENI_LiteralSerializer = (com.sun.xml.rpc.encoding.CombinedSerializer) registry.getSerializer("", SalidaComponerFirmasYAlmacenarENI.class, SalidaComponerFirmasYAlmacenarENI_TYPE_QNAME);
        parametrosEntradaConsultaTiposDocumento_LiteralSerializer = (com.sun.xml.rpc.encoding.CombinedSerializer) registry.getSerializer("", ParametrosEntradaConsultaTiposDocumento.class, parametrosEntradaConsultaTiposDocumento_TYPE_QNAME);
        parametrosEntradaConsultaEstadosElaboracion_LiteralSerializer = (com.sun.xml.rpc.encoding.CombinedSerializer) registry.getSerializer("", ParametrosEntradaConsultaEstadosElaboracion.class, parametrosEntradaConsultaEstadosElaboracion_TYPE_QNAME);
        parametrosEntradaModificarDocumento_SGF_LiteralSerializer = (com.sun.xml.rpc.encoding.CombinedSerializer) registry.getSerializer("", ParametrosEntradaModificarDocumento_SGF.class, parametrosEntradaModificarDocumento_SGF_TYPE_QNAME);
        parametrosEntradaComponerFirmaYAlmacenarENI_LiteralSerializer = (com.sun.xml.rpc.encoding.CombinedSerializer) registry.getSerializer("", ParametrosEntradaComponerFirmaYAlmacenarENI.class, parametrosEntradaComponerFirmaYAlmacenarENI_TYPE_QNAME);
        parametrosEntradaExtraerInfoDocInside_LiteralSerializer = (com.sun.xml.rpc.encoding.CombinedSerializer) registry.getSerializer("", ParametrosEntradaExtraerInfoDocInside.class, parametrosEntradaExtraerInfoDocInside_TYPE_QNAME);
        documentoPregeneradoENI_LiteralSerializer = (com.sun.xml.rpc.encoding.CombinedSerializer) registry.getSerializer("", DocumentoPregeneradoENI.class, DocumentoPregeneradoENI_TYPE_QNAME);
        resultadoConsultaSGIFE_LiteralSerializer = (com.sun.xml.rpc.encoding.CombinedSerializer) registry.getSerializer("", ResultadoConsultaSGIFE.class, ResultadoConsultaSGIFE_TYPE_QNAME);
        estadosElaboracion_LiteralSerializer = (com.sun.xml.rpc.encoding.CombinedSerializer) registry.getSerializer("", EstadosElaboracion.class, EstadosElaboracion_TYPE_QNAME);
        tiposFirma_LiteralSerializer = (com.sun.xml.rpc.encoding.CombinedSerializer) registry.getSerializer("", TiposFirma.class, TiposFirma_TYPE_QNAME);
        parametrosEntradaConsultarDocumento_SGF_LiteralSerializer = (com.sun.xml.rpc.encoding.CombinedSerializer) registry.getSerializer("", ParametrosEntradaConsultarDocumento_SGF.class, parametrosEntradaConsultarDocumento_SGF_TYPE_QNAME);
        parametrosEntradaAltaConvENI_SGF_LiteralSerializer = (com.sun.xml.rpc.encoding.CombinedSerializer) registry.getSerializer("", ParametrosEntradaAltaConvENI_SGF.class, parametrosEntradaAltaConvENI_SGF_TYPE_QNAME);
        sellosAAA_LiteralSerializer = (com.sun.xml.rpc.encoding.CombinedSerializer) registry.getSerializer("", SellosAAA.class, SellosAAA_TYPE_QNAME);
        salidaGetCadenasAFirmarENI_LiteralSerializer = (com.sun.xml.rpc.encoding.CombinedSerializer) registry.getSerializer("", SalidaGetCadenasAFirmarENI.class, SalidaGetCadenasAFirmarENI_TYPE_QNAME);
    }

    /**
     * Qualified name of this port in the service namespace, the same namespace that every element
     * and type QName below uses.
     */
    private static final javax.xml.namespace.QName _portName = new javax.xml.namespace.QName("http://www.servicios-eni.es/servicios-eni.wsdl", "ENIDocumentosPort");
    /**
     * Opcodes 0 to 20, one per operation, in the order the public methods appear. The values only
     * have to be distinct, since they are set on the request by the public methods and compared
     * only in _readFirstBodyElement.
     */
    private static final int getCadenasAFirmarENI_OPCODE = 0;
    private static final int extraerInfoDocInside_OPCODE = 1;
    private static final int altaConversionENI_SGF_OPCODE = 2;
    private static final int altaDocumentoENI_SGF_OPCODE = 3;
    private static final int consultarDocumento_SGF_OPCODE = 4;
    private static final int getCadenaAFirmarENI_OPCODE = 5;
    private static final int consultarSellosAAA_OPCODE = 6;
    private static final int validarDocumentoEniFile_OPCODE = 7;
    private static final int consultaTiposDocumento_OPCODE = 8;
    private static final int consultaEstadosElaboracion_OPCODE = 9;
    private static final int consultarVersiones_SGF_OPCODE = 10;
    private static final int getCadenaAFirmarAlgENI_OPCODE = 11;
    private static final int consultaTiposFirma_OPCODE = 12;
    private static final int consultaFormatos_OPCODE = 13;
    private static final int componerFirmasYAlmacenarENI_OPCODE = 14;
    private static final int consultarContenido_SGF_OPCODE = 15;
    private static final int modificarDocumento_SGF_OPCODE = 16;
    private static final int componerFirmaYAlmacenarENI_OPCODE = 17;
    private static final int altaDocumentoPregeneradoENI_SGF_OPCODE = 18;
    private static final int obtenerIdentificadorENI_OPCODE = 19;
    private static final int consultarMetadatos_OPCODE = 20;
    /**
     * Per operation the fields follow a fixed order: request element QName, request type QName,
     * request serializer, reply element QName and, where a reply type appears for the first time,
     * its type QName and serializer.
     */
    private static final javax.xml.namespace.QName getCadenasAFirmarENI_parametrosEntradaGetCadenasAFirmarENI_QNAME = new javax.xml.namespace.QName("http://www.servicios-eni.es/servicios-eni.wsdl", "parametrosEntradaGetCadenasAFirmarENI");
    private static final javax.xml.namespace.QName parametrosEntradaGetCadenasAFirmarENI_TYPE_QNAME = new javax.xml.namespace.QName("http://www.servicios-eni.es/servicios-eni.wsdl", "parametrosEntradaGetCadenasAFirmarENI");
    /**
     * Request serializers are instance fields, not static, because _initialize fills them from the
     * registry passed to this particular stub.
     */
    private com.sun.xml.rpc.encoding.CombinedSerializer parametrosEntradaGetCadenasAFirmarENI_LiteralSerializer;
    /**
     * The reply element QName is used twice: to read the element in the _deserialize_ method and
     * to name the response block stored for the caller.
     */
    private static final javax.xml.namespace.QName getCadenasAFirmarENI_parametrosSalidaGetCadenasAFirmarENI_QNAME = new javax.xml.namespace.QName("http://www.servicios-eni.es/servicios-eni.wsdl", "parametrosSalidaGetCadenasAFirmarENI");
    private static final javax.xml.namespace.QName SalidaGetCadenasAFirmarENI_TYPE_QNAME = new javax.xml.namespace.QName("http://www.servicios-eni.es/servicios-eni.wsdl", "SalidaGetCadenasAFirmarENI");
    private com.sun.xml.rpc.encoding.CombinedSerializer salidaGetCadenasAFirmarENI_LiteralSerializer;
    private static final javax.xml.namespace.QName extraerInfoDocInside_parametrosEntradaExtraerInfoDocInside_QNAME = new javax.xml.namespace.QName("http://www.servicios-eni.es/servicios-eni.wsdl", "parametrosEntradaExtraerInfoDocInside");
    private static final javax.xml.namespace.QName parametrosEntradaExtraerInfoDocInside_TYPE_QNAME = new javax.xml.namespace.QName("http://www.servicios-eni.es/servicios-eni.wsdl", "parametrosEntradaExtraerInfoDocInside");
    private com.sun.xml.rpc.encoding.CombinedSerializer parametrosEntradaExtraerInfoDocInside_LiteralSerializer;
    private static final javax.xml.namespace.QName extraerInfoDocInside_parametrosSalidaExtraerInfoDocInside_QNAME = new javax.xml.namespace.QName("http://www.servicios-eni.es/servicios-eni.wsdl", "parametrosSalidaExtraerInfoDocInside");
    private static final javax.xml.namespace.QName DocumentoPregeneradoENI_TYPE_QNAME = new javax.xml.namespace.QName("http://www.servicios-eni.es/servicios-eni.wsdl", "DocumentoPregeneradoENI");
    private com.sun.xml.rpc.encoding.CombinedSerializer documentoPregeneradoENI_LiteralSerializer;
    private static final javax.xml.namespace.QName altaConversionENI_SGF_parametrosEntradaAltaConvENI_SGF_QNAME = new javax.xml.namespace.QName("http://www.servicios-eni.es/servicios-eni.wsdl", "parametrosEntradaAltaConvENI_SGF");
    private static final javax.xml.namespace.QName parametrosEntradaAltaConvENI_SGF_TYPE_QNAME = new javax.xml.namespace.QName("http://www.servicios-eni.es/servicios-eni.wsdl", "parametrosEntradaAltaConvENI_SGF");
    private com.sun.xml.rpc.encoding.CombinedSerializer parametrosEntradaAltaConvENI_SGF_LiteralSerializer;
    private static final javax.xml.namespace.QName altaConversionENI_SGF_parametrosSalidaAltaConvENI_SGF_QNAME = new javax.xml.namespace.QName("http://www.servicios-eni.es/servicios-eni.wsdl", "parametrosSalidaAltaConvENI_SGF");
    /**
     * ResultadoSGIFE's type QName and serializer are declared once here, at their first use; the
     * later operations returning ResultadoSGIFE declare only their reply element QName.
     */
    private static final javax.xml.namespace.QName ResultadoSGIFE_TYPE_QNAME = new javax.xml.namespace.QName("http://www.servicios-eni.es/servicios-eni.wsdl", "ResultadoSGIFE");
    private com.sun.xml.rpc.encoding.CombinedSerializer resultadoSGIFE_LiteralSerializer;
    private static final javax.xml.namespace.QName altaDocumentoENI_SGF_parametrosEntradaAltaDocENI_SGF_QNAME = new javax.xml.namespace.QName("http://www.servicios-eni.es/servicios-eni.wsdl", "parametrosEntradaAltaDocENI_SGF");
    private static final javax.xml.namespace.QName parametrosEntradaAltaDocENI_SGF_TYPE_QNAME = new javax.xml.namespace.QName("http://www.servicios-eni.es/servicios-eni.wsdl", "parametrosEntradaAltaDocENI_SGF");
    private com.sun.xml.rpc.encoding.CombinedSerializer parametrosEntradaAltaDocENI_SGF_LiteralSerializer;
    /**
     * Only the reply element is declared for altaDocumentoENI_SGF; its type and serializer are the
     * ResultadoSGIFE pair above.
     */
    private static final javax.xml.namespace.QName altaDocumentoENI_SGF_parametrosSalidaAltaDocENI_SGF_QNAME = new javax.xml.namespace.QName("http://www.servicios-eni.es/servicios-eni.wsdl", "parametrosSalidaAltaDocENI_SGF");
    private static final javax.xml.namespace.QName consultarDocumento_SGF_parametrosEntradaConsultarDocumento_SGF_QNAME = new javax.xml.namespace.QName("http://www.servicios-eni.es/servicios-eni.wsdl", "parametrosEntradaConsultarDocumento_SGF");
    private static final javax.xml.namespace.QName parametrosEntradaConsultarDocumento_SGF_TYPE_QNAME = new javax.xml.namespace.QName("http://www.servicios-eni.es/servicios-eni.wsdl", "parametrosEntradaConsultarDocumento_SGF");
    private com.sun.xml.rpc.encoding.CombinedSerializer parametrosEntradaConsultarDocumento_SGF_LiteralSerializer;
    private static final javax.xml.namespace.QName consultarDocumento_SGF_parametrosSalidaConsultarDocumento_SGF_QNAME = new javax.xml.namespace.QName("http://www.servicios-eni.es/servicios-eni.wsdl", "parametrosSalidaConsultarDocumento_SGF");
    private static final javax.xml.namespace.QName ResultadoConsultaSGIFE_TYPE_QNAME = new javax.xml.namespace.QName("http://www.servicios-eni.es/servicios-eni.wsdl", "ResultadoConsultaSGIFE");
    private com.sun.xml.rpc.encoding.CombinedSerializer resultadoConsultaSGIFE_LiteralSerializer;
    private static final javax.xml.namespace.QName getCadenaAFirmarENI_parametrosEntradaGetCadenaAFirmarENI_QNAME = new javax.xml.namespace.QName("http://www.servicios-eni.es/servicios-eni.wsdl", "parametrosEntradaGetCadenaAFirmarENI");
    private static final javax.xml.namespace.QName parametrosEntradaGetCadenaAFirmarENI_TYPE_QNAME = new javax.xml.namespace.QName("http://www.servicios-eni.es/servicios-eni.wsdl", "parametrosEntradaGetCadenaAFirmarENI");
    private com.sun.xml.rpc.encoding.CombinedSerializer parametrosEntradaGetCadenaAFirmarENI_LiteralSerializer;
    private static final javax.xml.namespace.QName getCadenaAFirmarENI_parametrosSalidaGetCadenaAFirmarENI_QNAME = new javax.xml.namespace.QName("http://www.servicios-eni.es/servicios-eni.wsdl", "parametrosSalidaGetCadenaAFirmarENI");
    private static final javax.xml.namespace.QName SalidaGetCadenaAFirmarENI_TYPE_QNAME = new javax.xml.namespace.QName("http://www.servicios-eni.es/servicios-eni.wsdl", "SalidaGetCadenaAFirmarENI");
    private com.sun.xml.rpc.encoding.CombinedSerializer salidaGetCadenaAFirmarENI_LiteralSerializer;
    private static final javax.xml.namespace.QName consultarSellosAAA_parametrosEntradaConsultarSellosAAA_QNAME = new javax.xml.namespace.QName("http://www.servicios-eni.es/servicios-eni.wsdl", "parametrosEntradaConsultarSellosAAA");
    private static final javax.xml.namespace.QName parametrosEntradaConsultarSellosAAA_TYPE_QNAME = new javax.xml.namespace.QName("http://www.servicios-eni.es/servicios-eni.wsdl", "parametrosEntradaConsultarSellosAAA");
    private com.sun.xml.rpc.encoding.CombinedSerializer parametrosEntradaConsultarSellosAAA_LiteralSerializer;
    private static final javax.xml.namespace.QName consultarSellosAAA_parametrosSalidaConsultarSellosAAA_QNAME = new javax.xml.namespace.QName("http://www.servicios-eni.es/servicios-eni.wsdl", "parametrosSalidaConsultarSellosAAA");
    private static final javax.xml.namespace.QName SellosAAA_TYPE_QNAME = new javax.xml.namespace.QName("http://www.servicios-eni.es/servicios-eni.wsdl", "SellosAAA");
    private com.sun.xml.rpc.encoding.CombinedSerializer sellosAAA_LiteralSerializer;
    private static final javax.xml.namespace.QName validarDocumentoEniFile_parametrosEntradaValidarDocumentoEniFile_QNAME = new javax.xml.namespace.QName("http://www.servicios-eni.es/servicios-eni.wsdl", "parametrosEntradaValidarDocumentoEniFile");
    private static final javax.xml.namespace.QName parametrosEntradaValidarDocumentoEniFile_TYPE_QNAME = new javax.xml.namespace.QName("http://www.servicios-eni.es/servicios-eni.wsdl", "parametrosEntradaValidarDocumentoEniFile");
    private com.sun.xml.rpc.encoding.CombinedSerializer parametrosEntradaValidarDocumentoEniFile_LiteralSerializer;
    private static final javax.xml.namespace.QName validarDocumentoEniFile_parametrosSalidaValidarDocumentoEniFile_QNAME = new javax.xml.namespace.QName("http://www.servicios-eni.es/servicios-eni.wsdl", "parametrosSalidaValidarDocumentoEniFile");
    /**
     * This reply type QName has the same lower-case local name as its element at the line above.
     */
    private static final javax.xml.namespace.QName parametrosSalidaValidarDocumentoEniFile_TYPE_QNAME = new javax.xml.namespace.QName("http://www.servicios-eni.es/servicios-eni.wsdl", "parametrosSalidaValidarDocumentoEniFile");
    private com.sun.xml.rpc.encoding.CombinedSerializer parametrosSalidaValidarDocumentoEniFile_LiteralSerializer;
    private static final javax.xml.namespace.QName consultaTiposDocumento_parametrosEntradaConsultaTiposDocumento_QNAME = new javax.xml.namespace.QName("http://www.servicios-eni.es/servicios-eni.wsdl", "parametrosEntradaConsultaTiposDocumento");
    private static final javax.xml.namespace.QName parametrosEntradaConsultaTiposDocumento_TYPE_QNAME = new javax.xml.namespace.QName("http://www.servicios-eni.es/servicios-eni.wsdl", "parametrosEntradaConsultaTiposDocumento");
    private com.sun.xml.rpc.encoding.CombinedSerializer parametrosEntradaConsultaTiposDocumento_LiteralSerializer;
    private static final javax.xml.namespace.QName consultaTiposDocumento_parametrosSalidaConsultaTiposDocumento_QNAME = new javax.xml.namespace.QName("http://www.servicios-eni.es/servicios-eni.wsdl", "parametrosSalidaConsultaTiposDocumento");
    private static final javax.xml.namespace.QName ClasesDocumento_TYPE_QNAME = new javax.xml.namespace.QName("http://www.servicios-eni.es/servicios-eni.wsdl", "ClasesDocumento");
    private com.sun.xml.rpc.encoding.CombinedSerializer clasesDocumento_LiteralSerializer;
    private static final javax.xml.namespace.QName consultaEstadosElaboracion_parametrosEntradaConsultaEstadosElaboracion_QNAME = new javax.xml.namespace.QName("http://www.servicios-eni.es/servicios-eni.wsdl", "parametrosEntradaConsultaEstadosElaboracion");
    private static final javax.xml.namespace.QName parametrosEntradaConsultaEstadosElaboracion_TYPE_QNAME = new javax.xml.namespace.QName("http://www.servicios-eni.es/servicios-eni.wsdl", "parametrosEntradaConsultaEstadosElaboracion");
    private com.sun.xml.rpc.encoding.CombinedSerializer parametrosEntradaConsultaEstadosElaboracion_LiteralSerializer;
    private static final javax.xml.namespace.QName consultaEstadosElaboracion_parametrosSalidaConsultaEstadosElaboracion_QNAME = new javax.xml.namespace.QName("http://www.servicios-eni.es/servicios-eni.wsdl", "parametrosSalidaConsultaEstadosElaboracion");
    private static final javax.xml.namespace.QName EstadosElaboracion_TYPE_QNAME = new javax.xml.namespace.QName("http://www.servicios-eni.es/servicios-eni.wsdl", "EstadosElaboracion");
    private com.sun.xml.rpc.encoding.CombinedSerializer estadosElaboracion_LiteralSerializer;
    private static final javax.xml.namespace.QName consultarVersiones_SGF_parametrosEntradaConsultarVersiones_SGF_QNAME = new javax.xml.namespace.QName("http://www.servicios-eni.es/servicios-eni.wsdl", "parametrosEntradaConsultarVersiones_SGF");
    private static final javax.xml.namespace.QName parametrosEntradaConsultarVersiones_SGF_TYPE_QNAME = new javax.xml.namespace.QName("http://www.servicios-eni.es/servicios-eni.wsdl", "parametrosEntradaConsultarVersiones_SGF");
    private com.sun.xml.rpc.encoding.CombinedSerializer parametrosEntradaConsultarVersiones_SGF_LiteralSerializer;
    private static final javax.xml.namespace.QName consultarVersiones_SGF_parametrosSalidaConsultarVersiones_SGF_QNAME = new javax.xml.namespace.QName("http://www.servicios-eni.es/servicios-eni.wsdl", "parametrosSalidaConsultarVersiones_SGF");
    private static final javax.xml.namespace.QName VersionesDocumento_TYPE_QNAME = new javax.xml.namespace.QName("http://www.servicios-eni.es/servicios-eni.wsdl", "VersionesDocumento");
    private com.sun.xml.rpc.encoding.CombinedSerializer versionesDocumento_LiteralSerializer;
    private static final javax.xml.namespace.QName getCadenaAFirmarAlgENI_parametrosEntradaGetCadenaAFirmarAlgENI_QNAME = new javax.xml.namespace.QName("http://www.servicios-eni.es/servicios-eni.wsdl", "parametrosEntradaGetCadenaAFirmarAlgENI");
    private static final javax.xml.namespace.QName parametrosEntradaGetCadenaAFirmarAlgENI_TYPE_QNAME = new javax.xml.namespace.QName("http://www.servicios-eni.es/servicios-eni.wsdl", "parametrosEntradaGetCadenaAFirmarAlgENI");
    private com.sun.xml.rpc.encoding.CombinedSerializer parametrosEntradaGetCadenaAFirmarAlgENI_LiteralSerializer;
    /**
     * Same local name as getCadenaAFirmarENI_parametrosSalidaGetCadenaAFirmarENI_QNAME but held in
     * a separate field, so each reply path refers to its own constant.
     */
    private static final javax.xml.namespace.QName getCadenaAFirmarAlgENI_parametrosSalidaGetCadenaAFirmarENI_QNAME = new javax.xml.namespace.QName("http://www.servicios-eni.es/servicios-eni.wsdl", "parametrosSalidaGetCadenaAFirmarENI");
    private static final javax.xml.namespace.QName consultaTiposFirma_parametrosEntradaConsultaTiposFirma_QNAME = new javax.xml.namespace.QName("http://www.servicios-eni.es/servicios-eni.wsdl", "parametrosEntradaConsultaTiposFirma");
    private static final javax.xml.namespace.QName parametrosEntradaConsultaTiposFirma_TYPE_QNAME = new javax.xml.namespace.QName("http://www.servicios-eni.es/servicios-eni.wsdl", "parametrosEntradaConsultaTiposFirma");
    private com.sun.xml.rpc.encoding.CombinedSerializer parametrosEntradaConsultaTiposFirma_LiteralSerializer;
    private static final javax.xml.namespace.QName consultaTiposFirma_parametrosSalidaConsultaTiposFirma_QNAME = new javax.xml.namespace.QName("http://www.servicios-eni.es/servicios-eni.wsdl", "parametrosSalidaConsultaTiposFirma");
    private static final javax.xml.namespace.QName TiposFirma_TYPE_QNAME = new javax.xml.namespace.QName("http://www.servicios-eni.es/servicios-eni.wsdl", "TiposFirma");
    private com.sun.xml.rpc.encoding.CombinedSerializer tiposFirma_LiteralSerializer;
    private static final javax.xml.namespace.QName consultaFormatos_parametrosEntradaConsultaFormatos_QNAME = new javax.xml.namespace.QName("http://www.servicios-eni.es/servicios-eni.wsdl", "parametrosEntradaConsultaFormatos");
    private static final javax.xml.namespace.QName parametrosEntradaConsultaFormatos_TYPE_QNAME = new javax.xml.namespace.QName("http://www.servicios-eni.es/servicios-eni.wsdl", "parametrosEntradaConsultaFormatos");
    private com.sun.xml.rpc.encoding.CombinedSerializer parametrosEntradaConsultaFormatos_LiteralSerializer;
    private static final javax.xml.namespace.QName consultaFormatos_parametrosSalidaConsultaFormatos_QNAME = new javax.xml.namespace.QName("http://www.servicios-eni.es/servicios-eni.wsdl", "parametrosSalidaConsultaFormatos");
    private static final javax.xml.namespace.QName Formatos_TYPE_QNAME = new javax.xml.namespace.QName("http://www.servicios-eni.es/servicios-eni.wsdl", "Formatos");
    private com.sun.xml.rpc.encoding.CombinedSerializer formatos_LiteralSerializer;
    private static final javax.xml.namespace.QName componerFirmasYAlmacenarENI_parametrosEntradaComponerFirmasYAlmacenarENI_QNAME = new javax.xml.namespace.QName("http://www.servicios-eni.es/servicios-eni.wsdl", "parametrosEntradaComponerFirmasYAlmacenarENI");
    private static final javax.xml.namespace.QName parametrosEntradaComponerFirmasYAlmacenarENI_TYPE_QNAME = new javax.xml.namespace.QName("http://www.servicios-eni.es/servicios-eni.wsdl", "parametrosEntradaComponerFirmasYAlmacenarENI");
    private com.sun.xml.rpc.encoding.CombinedSerializer parametrosEntradaComponerFirmasYAlmacenarENI_LiteralSerializer;
    private static final javax.xml.namespace.QName componerFirmasYAlmacenarENI_parametrosSalidaComponerFirmasYAlmacenarENI_QNAME = new javax.xml.namespace.QName("http://www.servicios-eni.es/servicios-eni.wsdl", "parametrosSalidaComponerFirmasYAlmacenarENI");
    private static final javax.xml.namespace.QName SalidaComponerFirmasYAlmacenarENI_TYPE_QNAME = new javax.xml.namespace.QName("http://www.servicios-eni.es/servicios-eni.wsdl", "SalidaComponerFirmasYAlmacenarENI");
    private com.sun.xml.rpc.encoding.CombinedSerializer salidaComponerFirmasYAlmacenarENI_LiteralSerializer;
    private static final javax.xml.namespace.QName consultarContenido_SGF_parametrosEntradaConsultarContenido_SGF_QNAME = new javax.xml.namespace.QName("http://www.servicios-eni.es/servicios-eni.wsdl", "parametrosEntradaConsultarContenido_SGF");
    private static final javax.xml.namespace.QName parametrosEntradaConsultarContenido_SGF_TYPE_QNAME = new javax.xml.namespace.QName("http://www.servicios-eni.es/servicios-eni.wsdl", "parametrosEntradaConsultarContenido_SGF");
    private com.sun.xml.rpc.encoding.CombinedSerializer parametrosEntradaConsultarContenido_SGF_LiteralSerializer;
    private static final javax.xml.namespace.QName consultarContenido_SGF_parametrosSalidaConsultarContenido_SGF_QNAME = new javax.xml.namespace.QName("http://www.servicios-eni.es/servicios-eni.wsdl", "parametrosSalidaConsultarContenido_SGF");
    private static final javax.xml.namespace.QName TipoContenido_TYPE_QNAME = new javax.xml.namespace.QName("http://www.servicios-eni.es/servicios-eni.wsdl", "TipoContenido");
    private com.sun.xml.rpc.encoding.CombinedSerializer tipoContenido_LiteralSerializer;
    private static final javax.xml.namespace.QName modificarDocumento_SGF_parametrosEntradaModificarDocumento_SGF_QNAME = new javax.xml.namespace.QName("http://www.servicios-eni.es/servicios-eni.wsdl", "parametrosEntradaModificarDocumento_SGF");
    private static final javax.xml.namespace.QName parametrosEntradaModificarDocumento_SGF_TYPE_QNAME = new javax.xml.namespace.QName("http://www.servicios-eni.es/servicios-eni.wsdl", "parametrosEntradaModificarDocumento_SGF");
    private com.sun.xml.rpc.encoding.CombinedSerializer parametrosEntradaModificarDocumento_SGF_LiteralSerializer;
    private static final javax.xml.namespace.QName modificarDocumento_SGF_parametrosSalidaModificarDocumento_SGF_QNAME = new javax.xml.namespace.QName("http://www.servicios-eni.es/servicios-eni.wsdl", "parametrosSalidaModificarDocumento_SGF");
    private static final javax.xml.namespace.QName componerFirmaYAlmacenarENI_parametrosEntradaComponerFirmaYAlmacenarENI_QNAME = new javax.xml.namespace.QName("http://www.servicios-eni.es/servicios-eni.wsdl", "parametrosEntradaComponerFirmaYAlmacenarENI");
    private static final javax.xml.namespace.QName parametrosEntradaComponerFirmaYAlmacenarENI_TYPE_QNAME = new javax.xml.namespace.QName("http://www.servicios-eni.es/servicios-eni.wsdl", "parametrosEntradaComponerFirmaYAlmacenarENI");
    private com.sun.xml.rpc.encoding.CombinedSerializer parametrosEntradaComponerFirmaYAlmacenarENI_LiteralSerializer;
    private static final javax.xml.namespace.QName componerFirmaYAlmacenarENI_parametrosSalidaComponerFirmaYAlmacenarENI_QNAME = new javax.xml.namespace.QName("http://www.servicios-eni.es/servicios-eni.wsdl", "parametrosSalidaComponerFirmaYAlmacenarENI");
    private static final javax.xml.namespace.QName altaDocumentoPregeneradoENI_SGF_parametrosEntradaAltaDocumentoPregeneradoENI_SGF_QNAME = new javax.xml.namespace.QName("http://www.servicios-eni.es/servicios-eni.wsdl", "parametrosEntradaAltaDocumentoPregeneradoENI_SGF");
    private static final javax.xml.namespace.QName parametrosEntradaAltaDocumentoPregeneradoENI_SGF_TYPE_QNAME = new javax.xml.namespace.QName("http://www.servicios-eni.es/servicios-eni.wsdl", "parametrosEntradaAltaDocumentoPregeneradoENI_SGF");
    private com.sun.xml.rpc.encoding.CombinedSerializer parametrosEntradaAltaDocumentoPregeneradoENI_SGF_LiteralSerializer;
    private static final javax.xml.namespace.QName altaDocumentoPregeneradoENI_SGF_parametrosSalidaAltaDocumentoPregeneradoENI_SGF_QNAME = new javax.xml.namespace.QName("http://www.servicios-eni.es/servicios-eni.wsdl", "parametrosSalidaAltaDocumentoPregeneradoENI_SGF");
    private static final javax.xml.namespace.QName obtenerIdentificadorENI_parametrosEntradaObtenerIdentificadorENI_QNAME = new javax.xml.namespace.QName("http://www.servicios-eni.es/servicios-eni.wsdl", "parametrosEntradaObtenerIdentificadorENI");
    /**
     * The type QName is Tipo-prefixed while the element QName just above is not; the serializer
     * lookup uses this one.
     */
    private static final javax.xml.namespace.QName TipoParametrosEntradaObtenerIdentificadorENI_TYPE_QNAME = new javax.xml.namespace.QName("http://www.servicios-eni.es/servicios-eni.wsdl", "TipoParametrosEntradaObtenerIdentificadorENI");
    private com.sun.xml.rpc.encoding.CombinedSerializer tipoParametrosEntradaObtenerIdentificadorENI_LiteralSerializer;
    private static final javax.xml.namespace.QName obtenerIdentificadorENI_parametrosSalidaObtenerIdentificadorENI_QNAME = new javax.xml.namespace.QName("http://www.servicios-eni.es/servicios-eni.wsdl", "parametrosSalidaObtenerIdentificadorENI");
    private static final javax.xml.namespace.QName ResultadoConsultaIDENI_TYPE_QNAME = new javax.xml.namespace.QName("http://www.servicios-eni.es/servicios-eni.wsdl", "ResultadoConsultaIDENI");
    private com.sun.xml.rpc.encoding.CombinedSerializer resultadoConsultaIDENI_LiteralSerializer;
    private static final javax.xml.namespace.QName consultarMetadatos_parametrosEntradaConsultarMetadatos_QNAME = new javax.xml.namespace.QName("http://www.servicios-eni.es/servicios-eni.wsdl", "parametrosEntradaConsultarMetadatos");
    /**
     * Like obtenerIdentificadorENI, consultarMetadatos pairs a Tipo-prefixed type with an
     * unprefixed element name.
     */
    private static final javax.xml.namespace.QName TipoParametrosEntradaConsultarMetadatos_TYPE_QNAME = new javax.xml.namespace.QName("http://www.servicios-eni.es/servicios-eni.wsdl", "TipoParametrosEntradaConsultarMetadatos");
    private com.sun.xml.rpc.encoding.CombinedSerializer tipoParametrosEntradaConsultarMetadatos_LiteralSerializer;
    private static final javax.xml.namespace.QName consultarMetadatos_parametrosSalidaConsultarMetadatos_QNAME = new javax.xml.namespace.QName("http://www.servicios-eni.es/servicios-eni.wsdl", "parametrosSalidaConsultarMetadatos");
    private static final javax.xml.namespace.QName ResultadoConsultarMetadatos_TYPE_QNAME = new javax.xml.namespace.QName("http://www.servicios-eni.es/servicios-eni.wsdl", "ResultadoConsultarMetadatos");
    private com.sun.xml.rpc.encoding.CombinedSerializer resultadoConsultarMetadatos_LiteralSerializer;
    /**
     * Laid out as prefix then namespace URI: the single pair binds ns0 to the service namespace
     * that every QName in this class uses.
     */
    private static final java.lang.String[] namespaceDeclarations = new java.lang.String[]{
            "ns0", "http://www.servicios-eni.es/servicios-eni.wsdl"
    };
    /**
     * Empty array returned by _getUnderstoodHeaders; shared by all instances of the class.
     */
    private static final javax.xml.namespace.QName[] understoodHeaderNames = new javax.xml.namespace.QName[]{};

}

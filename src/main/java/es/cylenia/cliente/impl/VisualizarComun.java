package es.cylenia.cliente.impl;

import es.cylenia.cliente.CompiladoWS.CosasAFirmar;
import es.cylenia.cliente.CompiladoWS.Datos;
import es.cylenia.cliente.CompiladoWS.DatosUUID;
import es.cylenia.cliente.CompiladoWS.Documento;
import es.cylenia.cliente.CompiladoWS.Firmante;
import es.cylenia.cliente.CompiladoWS.InfoOriginal;
import es.cylenia.cliente.CompiladoWS.ServiciosFirma_Impl;
import es.cylenia.cliente.CompiladoWS.Uuid;
import es.cylenia.cliente.CompiladoWS.VisualizarPort_Stub;
import es.cylenia.cliente.CompiladoWS.holders.TresultadoHolder;
import es.cylenia.cliente.Identidad;
import es.cylenia.comunes.Comprimir;
import es.cylenia.comunes.DocTipoFirmaNoXML;
import es.cylenia.comunes.GenericException;
import es.cylenia.comunes.P7XML;
import es.cylenia.comunes.UtilVisualizar;
import es.cylenia.comunes.VisualizacionInfo;
import es.cylenia.core.exceptions.SIAException;
import es.cylenia.core.utils.SIALogger;
import es.cylenia.core.utils.SIAUtils;

import java.rmi.RemoteException;
import java.util.Hashtable;
import java.util.StringTokenizer;

/**
 * Client facade for signature visualization. Methods that only work on local bytes delegate to
 * UtilVisualizar or P7XML. Methods that take an id or end in "Servicio" call the remote port using
 * this instance's identity. Helper exceptions are wrapped in GenericException, except in the P7
 * methods, which let SIAException through.
 */
public class VisualizarComun {

	/**
	 * Stub for the remote visualization port, created by the no-arg constructor. Every remote call
	 * goes through it, so an endpoint set with establecerURLServicio applies to all later calls on
	 * this instance.
	 */
	private transient VisualizarPort_Stub proxy;
	/**
	 * Starts as an empty identity so the local-only methods work with the no-arg constructor.
	 * Remote methods pass it to Identidad.compruebaExisteIdentidad before building the Firmante.
	 */
	private transient Identidad identidad = new Identidad();

	public VisualizarComun() {
		// The endpoint starts as whatever the generated service binding holds; call
		// establecerURLServicio to point elsewhere.
		proxy = (VisualizarPort_Stub) (new ServiciosFirma_Impl())
				.getVisualizarSPort();
	}

	/**
	 * Constuctor de la clase, establece los datos de la aplicacion y sistema
	 * que llama al cliente. Son necesarios para la comunicación con el repositorio 
	 * auxiliar de documentos referenciados (p.e para visualizar firmas).
	 * 
	 * @param _usuario
	 *            Nombre de usuario que accede. Dato obligatorio.
	 * @param _contra
	 *            Contrasenha del usuario del sistema. Dato obligatorio.
	 * @param _sistema
	 *            Sistema desde el que se accede. Este dato, junto con los de
	 *            _usuario y _contra, se utiliza para la autenticación en el
	 *            repositorio auxiliar. Dato obligatorio.
	 * @param _aplicacion
	 *            Aplicación desde la que se accede. Dato obligatorio.
	 * 
	 */
	public VisualizarComun(String _usuario, String _contra, String _sistema,
			String _aplicacion) {
		// this() must run first so the proxy exists; only the identity is replaced afterwards.
		this();
		identidad = new Identidad(_usuario, _contra, _sistema, _aplicacion);
	}

	/**
	 * Constructor de la clase, establece los datos de la aplicacion y sistema
	 * que llama al cliente. Son necesarios para la comunicación con el servicio, tambien se necesitan estos datos para la comunicación con el repositorio 
	 * delas firmas (referencias a la firma), sobre todo si nos vamos a conectar
	 * a un servicio remoto y queremos visualizar las firmas referenciadas. Esta
	 * opcion es para utilizar firmas multiples.
	 * 
	 * @param _usuario
	 *            Nombre de usuario que accede. Dato obligatorio.
	 * @param _contra
	 *            Contrasenha del usuario del sistema. Dato obligatorio.
	 * @param _sistema
	 *            Sistema desde el que se accede. Este dato, junto con los de
	 *            _usuario y _contra, se utiliza para la autenticación en el
	 *            repositorio auxiliar. Dato obligatorio.
	 * @param _aplicacion
	 *            Aplicación desde la que se accede. Dato obligatorio.
	 * 
	 * @param _semilla
	 *            Semilla de la identidad.
	 * 
	 */
	public VisualizarComun(String _usuario, String _contra, String _sistema,
			String _aplicacion, String _semilla) {
		// Same as the four-argument constructor, plus the seed, which is sent as the Firmante's
		// semilla on every remote call.
		this();
		identidad = new Identidad(_usuario, _contra, _sistema, _aplicacion,
				_semilla);
	}

	/**
	 * Establece la url para conectarse con el servicio. A la url se le añade "/visualizar".
	 * @param url La url donde se aloja el servicio
	 */
	public void establecerURLServicio(String url) {
		// A null url leaves the current endpoint untouched. The suffix is always appended, so pass
		// the base address: "X" becomes "X/visualizar", and "X/" becomes "X//visualizar".
		if (null != url)
			proxy._setProperty(proxy.ENDPOINT_ADDRESS_PROPERTY, url
					+ "/visualizar");
	}

	/**
	 * Dado un documento con tipo de firma "implicit" con XMLSignatures genera a partir de 
	 * este una información de visualización. En este caso la información está contenida 
	 * en los propios <signature> y pueden ser varias como de un nodo a otro. Esta
	 * información es en HTML
	 * @param xmlFirmado
	 * @return informacion de visualización en HTML
	 * @throws GenericException
	 */
	public byte[] obtenerHtmlFirmas(byte[] xmlFirmado) throws GenericException {

		SIALogger.iniMetodo();
		byte[] info;
		try {
			info = UtilVisualizar.obtenerHtmlFirmas(xmlFirmado);
		} catch (SIAException e) {
			throw new GenericException(e);
		}
		return info;
	}

	
	/**
	 * Dado un documento con tipo de firma "implicit" con XMLSignatures genera a partir de 
	 * este una información de visualización. En este caso la información está contenida 
	 * en los propios <signature> y pueden ser varias como de un nodo a otro. Esta
	 * información es en HTML La información puede ser devuelta a través de un mapa. La
	 * hoja de estilos utilizada para proporcionar formato en este caso es la dada por
	 * defecto por las librerías, para tener otra formato utilizar el siguiente método
	 * que envía como parametro la hoja de estilos personalizada
	 * @param xmlFirmado
	 * @return informacion de visualizacion en HTML
	 * @param rutaP12 No se utiliza
	 * @param rutaCAIni Ruta al fichero de CAs
	 * @throws GenericException
	 */
	public byte[] obtenerHtmlFirmasMap(byte[] xmlFirmado, String rutaP12, String rutaCAIni)
	throws GenericException {
		SIALogger.iniMetodo();
		byte[] info;
		try {
			// rutaP12 is not passed on. The identity's system name is passed, so with the no-arg
			// constructor it comes from the empty identity.
			info = UtilVisualizar.obtenerHtmlFirmasMap(xmlFirmado, rutaCAIni, identidad.obtenerSistema());
		} catch (SIAException e) {
			throw new GenericException(e);
		}
		return info;
	}
	
	
	/**
	 * Same as obtenerHtmlFirmas(byte[]), but formats with the given stylesheet instead of the
	 * default one returned by obtenerHojaEstiloPorDefecto.
	 */
	public byte[] obtenerHtmlFirmas(byte[] xmlFirmado, String xslt)
			throws GenericException {

		SIALogger.iniMetodo();
		byte[] info;
		try {
			info = UtilVisualizar.obtenerHtmlFirmas(xmlFirmado, xslt);
		} catch (SIAException e) {
			throw new GenericException(e);
		}
		return info;
	}
	
	/**
	 * Retorna la hoja de estilos por defecto utilizada para la generación de la 
	 * información en HTML.
	 * 
	 * @return el valor por defecto para la hoja de estilos
	 */
	public String obtenerHojaEstiloPorDefecto(){
		return UtilVisualizar.HOJA_ESTILO;
	}
	

	
	/**
	 * Dado un documento con tipo de firma "implicit" con XMLSignatures genera a partir de 
	 * este una información de visualización. En este caso la información está contenida 
	 * en los propios <signature> y pueden ser varias como de un nodo a otro. Esta
	 * información es en genérica XML
	 * @param xmlFirmado
	 * @return informacion de visualizaciónn en XML
	 * @throws GenericException
	 */
	public byte[] obtenerXmlFirmas(byte[] xmlFirmado) throws GenericException {
		SIALogger.iniMetodo();
		byte[] info;
		try {
			info = UtilVisualizar.obtenerXmlFirmas(xmlFirmado);
		} catch (SIAException e) {
			throw new GenericException(e);
		}
		return info;

	}
	
	/**
	 * Dado un documento con tipo de firma "implicit" con XMLSignatures genera a partir de 
	 * este una información de visualización. En este caso la información está contenida 
	 * en los propios <signature> y pueden ser varias como de un nodo a otro. Esta
	 * información es en genérica XML. La informacion puede ser devuelta a través de un mapa
	 * @param xmlFirmado
	 * @param rutaP12 No se utiliza
	 * @param rutaCAIni Ruta del fichero con listado de CAs
	 * @param validacion TRUE si se requiere validacion
	 * @param textoValidacion Texto explicando el tipo de validacion
	 * @return informacion de visualización en XML.
	 * @throws GenericException
	 */
	public byte[] obtenerXmlFirmasMap(byte[] xmlFirmado, String rutaP12, Boolean validacion, String textoValidacion, String rutaCAIni)
	throws GenericException {
		SIALogger.iniMetodo();
		byte[] info;
		try {
			// As in obtenerHtmlFirmasMap, rutaP12 is ignored; validacion and textoValidacion are
			// passed through unchanged.
			info = UtilVisualizar.obtenerXmlFirmasMap(xmlFirmado, validacion, textoValidacion, rutaCAIni, identidad.obtenerSistema());
		} catch (SIAException e) {
			throw new GenericException(e);
		}
		return info;

	}

	/**
	 * Dado un documento con tipo de firma "implicit" con XMLSignatures genera a partir de 
	 * este una información de visualización. En este caso la información está contenida 
	 * en los propios <signature> y pueden ser varias como de un nodo a otro. Esta
	 * información es en genérica XML
	 * @param xmlFirmado
	 * @return VisualizacionInfo con data: el documento "in-house" firmado y en mimeType:el mimeType correspondiente
	 * @throws GenericException
	 */
	public VisualizacionInfo obtenerContenidoXmlSignature(byte[] xmlFirmado)
			throws GenericException {
		SIALogger.iniMetodo();
		VisualizacionInfo info;
		try {
			Hashtable hash = new Hashtable();
			String nombre = "";
			String tipoMIME = "";
			info = new VisualizacionInfo();
			// obtenemos los datos del tag xml
			hash = UtilVisualizar.extraerDatosDeXML(xmlFirmado);
			// Deriving the extension: a name with more than two dot-separated parts that ends in
			// ".xsig" loses those 5 characters, then the last remaining part is kept.
			// "informe.pdf.xsig" gives "pdf" and "informe.pdf" gives "pdf". "informe.xsig" has
			// only two parts, so it keeps its suffix and gives "xsig". A name without dots yields
			// the whole name, and a missing name leaves the extension empty.
			if (((String) hash.get("nombre")) != null) {
				nombre = ((String) hash.get("nombre"));
				StringTokenizer str = new StringTokenizer(nombre, ".");
				String nombreAux = nombre;
				if(str.countTokens() > 2){//es xsig
					if(nombre.endsWith(".xsig"))
					nombreAux = nombre.substring(0, (nombre.length()-5));
				}
				str = new StringTokenizer(nombreAux, ".");
				while (str.hasMoreTokens()) {

					tipoMIME = str.nextToken();
				}
			}
			// The fileName entry is preferred. When it leaves the file name null, the name used as
			// title is taken instead, which is "" if the XML had no name.
			info.estableceNombreAttrFileName((String) hash.get("fileName"));
			info.setTitulo(nombre);
			if (info.getFileName() == null) {
				info.estableceNombreAttrFileName(nombre);
			}
			info.setContenido((byte[]) hash.get("datos"));

			// The extension table wins over the "mime" entry from the XML. The container type
			// application/xml is set only when some MIME was found. An empty "mime" entry counts
			// as none and leaves both unset.
			if (DocTipoFirmaNoXML.getRELACION_MIME_EXTENSION().containsKey(
					tipoMIME)) {
				info.setMime((String) DocTipoFirmaNoXML
						.getRELACION_MIME_EXTENSION().get(tipoMIME));
				info.setMimeContinente("application/xml");
			} else {
				String m = (String) hash.get("mime");
				if (m != null && !m.equals("")) {
					info.setMime(m);
					info.setMimeContinente("application/xml");
				}
			}
		} catch (SIAException e) {
			throw new GenericException(e);
		}

		return info;

	}

	/**
	 * Extrae los datos contenidos en el XML firmado.
	 * @param xmlFirmado
	 * @return los datos extraidos, o null si no se pudieron extraer
	 */
	public Hashtable obtenerXmlInformacionFirmada(byte[] xmlFirmado) {
		// Never throws. A null table or a missing "nombre" entry becomes SIAException "405", is
		// logged and ends as a null return, the same as any other extraction failure. On success
		// the whole table is returned, not just the name.
		SIALogger.iniMetodo();

		String nombreFichero = null;
		Hashtable datosEnXML = null;

		try {
			// obtenemos los datos del tag xml
			datosEnXML = UtilVisualizar.extraerDatosDeXML(xmlFirmado);

			if (datosEnXML == null) {
				SIALogger.println(2, "No hemos obtenido datos del XML.");
				throw new SIAException("405");
			}

			nombreFichero = (String) datosEnXML.get("nombre");

			if (nombreFichero == null) {
				throw new SIAException("405");
			}

			SIALogger.println(2, "Los datos del XML se han guardado a fichero.");
			
			
		} catch (SIAException e) {
			SIALogger.println(2, "Problema al extraer los datos del XML");
			SIALogger.println(1,e);
			return null;
		}

		return datosEnXML;
	}

	/**
	 * Nos devuelve la informacion sobre la firma en XML (VisualizarFirmasXML.dtd).
	 * @param id Cadena identificativa del servicio.
	 * @return el xml de las firmas (VisualizarFirmasXML.dtd).
	 * @throws GenericException GenericException
	 */
	public byte[] obtenerXmlFirmasServicio(String id) throws GenericException {
		SIALogger.iniMetodo();
		boolean html = false;
		// The public one-argument wrappers fix repositorio to true; only the Map variants let the
		// caller choose. The Html wrappers differ from these only in the html flag.
		byte[] info = obtenerXmlFirmasServicio(id, html, true);
		return info;
	}

	/**
	 * Nos devuelve la informacion sobre la firma en XML (VisualizarFirmasXML.dtd).
	 * @param firma Firma.
	 * @return el xml de las firmas (VisualizarFirmasXML.dtd).
	 * @throws GenericException GenericException
	 */
	public byte[] obtenerXmlFirmasServicio(byte[] firma) throws GenericException {
		SIALogger.iniMetodo();
		boolean html = false;
		byte[] info = obtenerXmlFirmasServicio(firma, html, true);
		return info;
	}

	/**
	 * Nos devuelve la informacion sobre la firma en XML (VisualizarFirmasXML.dtd).
	 * Este metodo valida ademas las firmas.
	 * @param doc firma.
	 * @return el xml de las firmas (VisualizarFirmasXML.dtd).
	 * @throws GenericException GenericException
	 */
	public byte[] obtenerXmlFirmasValidasServicio(byte[] doc) throws GenericException {
		SIALogger.iniMetodo();
		boolean html = false;
		byte[] info = obtenerXmlFirmasValidasServicio(doc, html, true);
		return info;
	}

	/**
	 * Nos devuelve la informacion sobre la firma en XML (VisualizarFirmasXML.dtd).
	 * Este metodo valida ademas las firmas.
	 * @param id Cadena identificativa del servicio.
	 * @return el xml de las firmas (VisualizarFirmasXML.dtd).
	 * @throws GenericException GenericException
	 */
	public byte[] obtenerXmlFirmasValidasServicio(String id) throws GenericException {
		SIALogger.iniMetodo();
		boolean html = false;
		byte[] info = obtenerXmlFirmasValidasServicio(id, html, true);
		return info;
	}
	
	/**
	 * Nos devuelve la informacion sobre la firma en XML (VisualizarFirmasXML.dtd).
	 * Alterantiva en la que utilizan Map
	 * @param id Cadena identificativa del servicio.
	 * @param repositorio si se utiliza o no repositorio
	 * @return el xml de las firmas (VisualizarFirmasXML.dtd).
	 * @throws GenericException GenericException
	 */
	public byte[] obtenerXmlFirmasServicioMap(String id, boolean repositorio) throws GenericException {
		SIALogger.iniMetodo();
		boolean html = false;
		byte[] info = obtenerXmlFirmasServicioMap(id, html, repositorio);
		return info;
	}

	/**
	 * Nos devuelve la informacion sobre la firma en XML (VisualizarFirmasXML.dtd).
	 * Alterantiva en la que utilizan Map
	 * @param firma Firma.
	 * @param repositorio si se utiliza o no repositorio
	 * @return el xml de las firmas (VisualizarFirmasXML.dtd).
	 * @throws GenericException GenericException
	 */
	public byte[] obtenerXmlFirmasServicioMap(byte[] firma, boolean repositorio) throws GenericException {
		SIALogger.iniMetodo();
		boolean html = false;
		byte[] info = obtenerXmlFirmasServicioMap(firma, html, repositorio);
		return info;
	}
	
	
	/**
	 * Nos devuelve la informacion sobre la firma en HTML.
	 * @param id Cadena identificativa del servicio.
	 * @return el html de las firmas.
	 * @throws GenericException GenericException
	 */
	public byte[] obtenerHtmlFirmasServicio(String id) throws GenericException {
		SIALogger.iniMetodo();
		boolean html = true;
		byte[] info = obtenerXmlFirmasServicio(id, html, true);
		return info;

	}

	/**
	 * Nos devuelve la informacion sobre la firma en HTML.
	 * @param firma Firma.
	 * @return el html de las firmas.
	 * @throws GenericException GenericException
	 */
	public byte[] obtenerHtmlFirmasServicio(byte[] firma) throws GenericException {
		SIALogger.iniMetodo();
		boolean html = true;
		byte[] info = obtenerXmlFirmasServicio(firma, html, true);
		return info;

	}

	/**
	 * Nos devuelve la informacion sobre la firma en HTML.
	 * Alterantiva en la que se utiliza Map
	 * @param id Cadena identificativa del servicio.
	 * @param repositorio Si se utiliza o no repositorio
	 * @return el html de las firmas.
	 * @throws GenericException GenericException
	 */
	public byte[] obtenerHtmlFirmasServicioMap(String id, boolean repositorio) throws GenericException {
		SIALogger.iniMetodo();
		boolean html = true;
		byte[] info = obtenerXmlFirmasServicioMap(id, html, repositorio);
		return info;

	}
	/**
	 * Nos devuelve la informacion sobre la firma en HTML.
	 * Alterantiva en la que se utiliza Map
	 * @param firma Firma.
	 * @param repositorio Si se utiliza o no repositorio
	 * @return el html de las firmas.
	 * @throws GenericException GenericException
	 */
	public byte[] obtenerHtmlFirmasServicioMap(byte[] firma, boolean repositorio) throws GenericException {
		SIALogger.iniMetodo();
		boolean html = true;
		byte[] info = obtenerXmlFirmasServicioMap(firma, html, repositorio);
		return info;

	}
	/**
	 * Nos devuelve la informacion sobre la firma en XML(VisualizarFirmasXML.dtd) 
	 * o en HTML en función del atributo html.
	 * @param id Cadena identificativa del servicio.
	 * @param html true, si se quiere que la informacion de la firma se genere en HTML
	 * @param repositorio true, si los documentos se encuentran en el repositorio de firmas detached.
	 * @return el xml o html de las firmas en función del atributo html.
	 * @throws GenericException GenericException
	 */
	protected byte[] obtenerXmlFirmasServicio(String id, boolean html, boolean repositorio)
			throws GenericException {

		// Remote flow shared by all structure methods: check the identity, validate the input,
		// build a Firmante from the identity and call the port. Then read the result holder, which
		// the stub fills as an out parameter.
		SIALogger.iniMetodo();

		Firmante firmante = new Firmante();
		TresultadoHolder resultado = new TresultadoHolder();
		byte[] estructuraFirmas = null;

		try {

			// The identity is checked before the id, so a missing identity is reported even when
			// id is also null. Only a null id is rejected here; an empty id goes to the service.
			Identidad.compruebaExisteIdentidad(identidad);

			if (id == null)
				throw new SIAException("695");

			firmante.setUsuario(identidad.obtenerUsuario());
			firmante.setContrasenya(identidad.obtenerContra());
			firmante.setSistema(identidad.obtenerSistema());
			firmante.setAplicacion(identidad.obtenerAplicacion());

			firmante.setSemilla(identidad.obtenerSemilla());

			SIALogger.println(3, "Antes de llamar a proxy.visualizar");
			Datos datos = proxy.visualizar(id, resultado, firmante, repositorio);
			SIALogger.println(3, "Despues de llamar a proxy.visualizar");
			// A missing result is treated like a transport failure and ends as SIAException "130".
			if (null == resultado.value) {
				throw new java.rmi.RemoteException();
			}
			String resul = resultado.value.getResultado();
			String mensajeResul = resultado.value.getMensaje();
			SIALogger.println(3, "resultado->" + resul);
			SIALogger.println(3, "mensaje-->" + mensajeResul);
			// "000" is the only success code. Any other code is raised with the service's own code
			// and message.
			if (!"000".equals(resul))
				throw new SIAException(resul, "No se pudo obtener la estructura de firmas desde el servicio. " +  mensajeResul );

			if (html) {
				// The bytes use the platform default charset, since getBytes() is called without
				// one.
				String htmlFirmas = datos.getHtml();
				if (htmlFirmas != null)
					estructuraFirmas = htmlFirmas.getBytes();
			} else
				estructuraFirmas = SIAUtils.decodificarBase64(datos
						.getEstructuraFirmasBase64());

			// A null html or an empty decoded structure fails even though the service answered
			// "000". The exception then carries "000" as its code.
			if (estructuraFirmas == null || estructuraFirmas.length <= 0)
				throw new SIAException(resul,"No se pudo obtener la estructura de firmas desde el servicio." );

		} catch (SIAException e) {
			throw new GenericException(e);
		} catch (java.rmi.RemoteException e) {
			throw new GenericException(new SIAException("130"));
		} catch (RuntimeException re) {
			// Runtime failures, such as a null Datos reaching getHtml, are reported with the same
			// code "130" as remote errors, and the original cause is not kept.
			throw new GenericException(new SIAException("130"));
		}
		return estructuraFirmas;
	}
	
	
	/**
	 * Nos devuelve la informacion sobre la firma en XML(VisualizarFirmasXML.dtd) 
	 * o en HTML en función del atributo html.
	 * @param firma Firma.
	 * @param html true, si se quiere que la informacion de la firma se genere en HTML
	 * @param repositorio true, si los documentos se encuentran en el repositorio de firmas detached.
	 * @return el xml o html de las firmas en función del atributo html.
	 * @throws GenericException GenericException
	 */
	protected byte[] obtenerXmlFirmasServicio(byte[] firma, boolean html, boolean repositorio)
			throws GenericException {

		// Same flow as the String overload, but the signature bytes are sent inside a Documento
		// instead of an id. There is no null check on firma here.
		SIALogger.iniMetodo();

		Firmante firmante = new Firmante();
		TresultadoHolder resultado = new TresultadoHolder();
		byte[] estructuraFirmas = null;

		try {

			Identidad.compruebaExisteIdentidad(identidad);

			CosasAFirmar afirmar = new CosasAFirmar();
			Documento docAFirmar = new Documento();

			// The bytes reach the service only through the Documento filled by
			// Comprimir.clienteComprimeDocumentoEnviar, which must run before the document is set
			// on CosasAFirmar.
			Comprimir.clienteComprimeDocumentoEnviar(firma, docAFirmar);
			afirmar.setDoc(docAFirmar);

			firmante.setUsuario(identidad.obtenerUsuario());
			firmante.setContrasenya(identidad.obtenerContra());
			firmante.setSistema(identidad.obtenerSistema());
			firmante.setAplicacion(identidad.obtenerAplicacion());

			firmante.setSemilla(identidad.obtenerSemilla());

			Datos datos = proxy.visualizarDoc(afirmar, resultado, firmante, repositorio);

			if (null == resultado.value) {
				throw new java.rmi.RemoteException();
			}
			String resul = resultado.value.getResultado();
			String mensajeResul = resultado.value.getMensaje();

			if (!"000".equals(resul))
				throw new SIAException(resul, "No se pudo obtener la estructura de firmas desde el servicio. " +  mensajeResul);

			if (html) {
				String htmlFirmas = datos.getHtml();
				if (htmlFirmas != null)
					estructuraFirmas = htmlFirmas.getBytes();
			} else
				estructuraFirmas = SIAUtils.decodificarBase64(datos
						.getEstructuraFirmasBase64());

			if (estructuraFirmas == null || estructuraFirmas.length <= 0)
				throw new SIAException(resul,"No se pudo obtener la estructura de firmas desde el servicio." );

		} catch (SIAException e) {
			throw new GenericException(e);
		} catch (java.rmi.RemoteException e) {
			throw new GenericException(new SIAException("130"));
		} catch (RuntimeException re) {
			throw new GenericException(new SIAException("130"));
		}
		return estructuraFirmas;
	}

	/**
	 * Nos devuelve la informacion sobre la firma en XML(VisualizarFirmasXML.dtd) 
	 * o en HTML en función del atributo html.
	 * Este metodo valida ademas las firmas.
	 * @param id Cadena identificativa del servicio.
	 * @param html true, si se quiere que la informacion de la firma se genere en HTML
	 * @param repositorio true, si los documentos se encuentran en el repositorio de firmas detached.
	 * @return el xml o html de las firmas en función del atributo html.
	 * @throws GenericException GenericException
	 */
	protected byte[] obtenerXmlFirmasValidasServicio(String id, boolean html, boolean repositorio)
			throws GenericException {

		// Validating variant of the id flow. It calls validaVisualiza and otherwise maps results
		// and errors exactly like obtenerXmlFirmasServicio.
		SIALogger.iniMetodo();

		Firmante firmante = new Firmante();
		TresultadoHolder resultado = new TresultadoHolder();
		byte[] estructuraFirmas = null;

		try {

			Identidad.compruebaExisteIdentidad(identidad);

			if (id == null)
				throw new SIAException("695");

			firmante.setUsuario(identidad.obtenerUsuario());
			firmante.setContrasenya(identidad.obtenerContra());
			firmante.setSistema(identidad.obtenerSistema());
			firmante.setAplicacion(identidad.obtenerAplicacion());

			firmante.setSemilla(identidad.obtenerSemilla());

			Datos datos = proxy.validaVisualiza(id, resultado, firmante, repositorio);

			if (null == resultado.value) {
				throw new java.rmi.RemoteException();
			}
			String resul = resultado.value.getResultado();
			String mensajeResul = resultado.value.getMensaje();

			if (!"000".equals(resul))
				throw new SIAException(resul, "No se pudo obtener la estructura de firmas desde el servicio. " +  mensajeResul);

			if (html) {
				String htmlFirmas = datos.getHtml();
				if (htmlFirmas != null)
					estructuraFirmas = htmlFirmas.getBytes();
			} else
				estructuraFirmas = SIAUtils.decodificarBase64(datos
						.getEstructuraFirmasBase64());

			if (estructuraFirmas == null || estructuraFirmas.length <= 0)
				throw new SIAException(resul,"No se pudo obtener la estructura de firmas desde el servicio." );

		} catch (SIAException e) {
			throw new GenericException(e);
		} catch (java.rmi.RemoteException e) {
			throw new GenericException(new SIAException("130"));
		} catch (RuntimeException re) {
			throw new GenericException(new SIAException("130"));
		}
		return estructuraFirmas;
	}
	
	

	/**
	 * Obtiene un DatosUUID.
	 * 
	 * @param uuid, código uuid obtenido al subir un documento.
	 * @return DatosUUID, Datos asociados a ese uuid.
	 * @throws GenericException GenericException
	 */
	protected DatosUUID obtenerIdByUUID(String uuid)
			throws GenericException {

		// Unlike the structure methods, an empty uuid is also rejected with "695", and transport
		// or runtime failures map to "132".
		SIALogger.iniMetodo();

		Firmante firmante = new Firmante();
		TresultadoHolder resultado = new TresultadoHolder();

		try {

			Identidad.compruebaExisteIdentidad(identidad);

			if (uuid == null || "".equals(uuid))
				throw new SIAException("695");

			firmante.setUsuario(identidad.obtenerUsuario());
			firmante.setContrasenya(identidad.obtenerContra());
			firmante.setSistema(identidad.obtenerSistema());
			firmante.setAplicacion(identidad.obtenerAplicacion());

			firmante.setSemilla(identidad.obtenerSemilla());

			// Sends the identity's system explicitly and true as the last flag. The public
			// obtenerRetoRespuestabyId sends null and false instead.
			es.cylenia.cliente.CompiladoWS.DatosUUID datos = proxy.obtenerRetoRespuestabyId(uuid, identidad.obtenerSistema(), resultado, firmante, true);

			if (null == resultado.value) {
				throw new java.rmi.RemoteException();
			}
			String resul = resultado.value.getResultado();
			String mensajeResul = resultado.value.getMensaje();

			if (!"000".equals(resul))
				throw new SIAException(resul, "No se pudo obtener la estructura de firmas desde el servicio. " +  mensajeResul);

			// Datos is not checked: a "000" result returns whatever the stub produced.
			return datos;

		} catch (SIAException e) {
			throw new GenericException(e);
		} catch (java.rmi.RemoteException e) {
			throw new GenericException(new SIAException("132"));
		} catch (RuntimeException re) {
			throw new GenericException(new SIAException("132"));
		}
	}

	
	/**
	 * Obtiene el paquete Uuid asociado a un identificador de documento.
	 * 
	 * @param id
	 *            Identificador del documento. Dato obligatorio.
	 * @param usaRepositorio
	 *            True si se quiere que se use el repositorio
	 * @return Uuid.
	 * @throws GenericException GenericException
	 */
	protected Uuid obtenerUUIDById(String id, boolean usaRepositorio) throws GenericException {
		// Same checks as obtenerIdByUUID, with transport and runtime failures mapped to "131".
		SIALogger.iniMetodo();
		Firmante firmante = new Firmante();
		TresultadoHolder resultado = new TresultadoHolder();

		try {

			Identidad.compruebaExisteIdentidad(identidad);

			if (id == null || "".equals(id))
				throw new SIAException("695");

			firmante.setUsuario(identidad.obtenerUsuario());
			firmante.setContrasenya(identidad.obtenerContra());
			firmante.setSistema(identidad.obtenerSistema());
			firmante.setAplicacion(identidad.obtenerAplicacion());

			firmante.setSemilla(identidad.obtenerSemilla());
			
		
			Uuid datos = proxy.obtenerUUID(id, resultado, firmante, usaRepositorio);

			if (null == resultado.value) {
				throw new java.rmi.RemoteException();
			}
			String resul = resultado.value.getResultado();
			String mensajeResul = resultado.value.getMensaje();

			if (!"000".equals(resul))
				throw new SIAException(resul, "No se pudo obtener la estructura de firmas desde el servicio. " +  mensajeResul);

			return datos;

		} catch (SIAException e) {
			throw new GenericException(e);
		} catch (java.rmi.RemoteException e) {
			throw new GenericException(new SIAException("131"));
		} catch (RuntimeException re) {
			throw new GenericException(new SIAException("131"));
		}
	}
	
	
	/**
	 * Nos devuelve la informacion sobre la firma en XML(VisualizarFirmasXML.dtd) 
	 * o en HTML en función del atributo html.
	 * La informacion puede ser devuelta a traves de un mapa.
	 * @param id Cadena identificativa del servicio.
	 * @param html true, si se quiere que la informacion de la firma se genere en HTML
	 * @param repositorio true, si los documentos se encuentran en el repositorio de firmas detached.
	 * @return el xml o html de las firmas en función del atributo html.
	 * @throws GenericException GenericException
	 */
	protected byte[] obtenerXmlFirmasServicioMap(String id, boolean html, boolean repositorio)
			throws GenericException {

		// Map variant of the id flow, calling visualizarMap. Unlike obtenerIdByUUID, an empty id
		// is not rejected here.
		SIALogger.iniMetodo();

		Firmante firmante = new Firmante();
		TresultadoHolder resultado = new TresultadoHolder();
		byte[] estructuraFirmas = null;

		try {

			Identidad.compruebaExisteIdentidad(identidad);

			if (id == null)
				throw new SIAException("695");

			firmante.setUsuario(identidad.obtenerUsuario());
			firmante.setContrasenya(identidad.obtenerContra());
			firmante.setSistema(identidad.obtenerSistema());
			firmante.setAplicacion(identidad.obtenerAplicacion());

			firmante.setSemilla(identidad.obtenerSemilla());

			Datos datos = proxy.visualizarMap(id, resultado, firmante, repositorio);

			if (null == resultado.value) {
				throw new java.rmi.RemoteException();
			}
			String resul = resultado.value.getResultado();
			String mensajeResul = resultado.value.getMensaje();

			if (!"000".equals(resul))
				throw new SIAException(resul, "No se pudo obtener la estructura de firmas desde el servicio. " +  mensajeResul);

			if (html) {
				String htmlFirmas = datos.getHtml();
				if (htmlFirmas != null)
					estructuraFirmas = htmlFirmas.getBytes();
			} else
				estructuraFirmas = SIAUtils.decodificarBase64(datos
						.getEstructuraFirmasBase64());

			if (estructuraFirmas == null || estructuraFirmas.length <= 0)
				throw new SIAException(resul,"No se pudo obtener la estructura de firmas desde el servicio." );

		} catch (SIAException e) {
			throw new GenericException(e);
		} catch (java.rmi.RemoteException e) {
			throw new GenericException(new SIAException("130"));
		} catch (RuntimeException re) {
			throw new GenericException(new SIAException("130"));
		}
		return estructuraFirmas;
	}
	

	/**
	 * Nos devuelve la informacion sobre la firma en XML(VisualizarFirmasXML.dtd) 
	 * o en HTML en función del atributo html.
	 * Este metodo valida ademas las firmas.
	 * @param firma Firma .
	 * @param html true, si se quiere que la informacion de la firma se genere en HTML
	 * @param repositorio true, si los documentos se encuentran en el repositorio de firmas detached.
	 * @return el xml o html de las firmas en función del atributo html.
	 * @throws GenericException GenericException
	 */
	protected byte[] obtenerXmlFirmasValidasServicio(byte[] firma, boolean html, boolean repositorio)
			throws GenericException {

		// Validating variant for signature bytes, calling validaVisualizaDoc; results and errors
		// map as in the other structure methods.
		SIALogger.iniMetodo();

		Firmante firmante = new Firmante();
		TresultadoHolder resultado = new TresultadoHolder();
		byte[] estructuraFirmas = null;

		try {

			Identidad.compruebaExisteIdentidad(identidad);

			CosasAFirmar afirmar = new CosasAFirmar();
			Documento docAFirmar = new Documento();

			Comprimir.clienteComprimeDocumentoEnviar(firma, docAFirmar);
			afirmar.setDoc(docAFirmar);

			firmante.setUsuario(identidad.obtenerUsuario());
			firmante.setContrasenya(identidad.obtenerContra());
			firmante.setSistema(identidad.obtenerSistema());
			firmante.setAplicacion(identidad.obtenerAplicacion());

			firmante.setSemilla(identidad.obtenerSemilla());

			Datos datos = proxy.validaVisualizaDoc(afirmar, resultado, firmante, repositorio);

			if (null == resultado.value) {
				throw new java.rmi.RemoteException();
			}
			String resul = resultado.value.getResultado();
			String mensajeResul = resultado.value.getMensaje();

			if (!"000".equals(resul))
				throw new SIAException(resul, "No se pudo obtener la estructura de firmas desde el servicio. " +  mensajeResul);

			if (html) {
				String htmlFirmas = datos.getHtml();
				if (htmlFirmas != null)
					estructuraFirmas = htmlFirmas.getBytes();
			} else
				estructuraFirmas = SIAUtils.decodificarBase64(datos
						.getEstructuraFirmasBase64());

			if (estructuraFirmas == null || estructuraFirmas.length <= 0)
				throw new SIAException(resul,"No se pudo obtener la estructura de firmas desde el servicio." );

		} catch (SIAException e) {
			throw new GenericException(e);
		} catch (java.rmi.RemoteException e) {
			throw new GenericException(new SIAException("130"));
		} catch (RuntimeException re) {
			throw new GenericException(new SIAException("130"));
		}
		return estructuraFirmas;
	}
	
	/**
	 * Nos devuelve la informacion sobre la firma en XML(VisualizarFirmasXML.dtd) 
	 * o en HTML en función del atributo html.
	 * La informacion puede ser devuelta a traves de un mapa.
	 * @param firma Firma.
	 * @param html true, si se quiere que la informacion de la firma se genere en HTML
	 * @param repositorio true, si los documentos se encuentran en el repositorio de firmas detached.
	 * @return el xml o html de las firmas en función del atributo html.
	 * @throws GenericException GenericException
	 */
	protected byte[] obtenerXmlFirmasServicioMap(byte[] firma, boolean html, boolean repositorio)
			throws GenericException {

		// Map variant for signature bytes, calling visualizarDocMap; results and errors map as in
		// the other structure methods.
		SIALogger.iniMetodo();

		Firmante firmante = new Firmante();
		TresultadoHolder resultado = new TresultadoHolder();
		byte[] estructuraFirmas = null;

		try {

			Identidad.compruebaExisteIdentidad(identidad);

			CosasAFirmar afirmar = new CosasAFirmar();
			Documento docAFirmar = new Documento();

			Comprimir.clienteComprimeDocumentoEnviar(firma, docAFirmar);
			afirmar.setDoc(docAFirmar);

			firmante.setUsuario(identidad.obtenerUsuario());
			firmante.setContrasenya(identidad.obtenerContra());
			firmante.setSistema(identidad.obtenerSistema());
			firmante.setAplicacion(identidad.obtenerAplicacion());

			firmante.setSemilla(identidad.obtenerSemilla());

			Datos datos = proxy.visualizarDocMap(afirmar, resultado, firmante, repositorio);

			if (null == resultado.value) {
				throw new java.rmi.RemoteException();
			}
			String resul = resultado.value.getResultado();
			String mensajeResul = resultado.value.getMensaje();

			if (!"000".equals(resul))
				throw new SIAException(resul, "No se pudo obtener la estructura de firmas desde el servicio. " +  mensajeResul);

			if (html) {
				String htmlFirmas = datos.getHtml();
				if (htmlFirmas != null)
					estructuraFirmas = htmlFirmas.getBytes();
			} else
				estructuraFirmas = SIAUtils.decodificarBase64(datos
						.getEstructuraFirmasBase64());

			if (estructuraFirmas == null || estructuraFirmas.length <= 0)
				throw new SIAException(resul,"No se pudo obtener la estructura de firmas desde el servicio." );

		} catch (SIAException e) {
			throw new GenericException(e);
		} catch (java.rmi.RemoteException e) {
			throw new GenericException(new SIAException("130"));
		} catch (RuntimeException re) {
			throw new GenericException(new SIAException("130"));
		}
		return estructuraFirmas;
	}
	
	
	/**
	 * Método útil para saber si un doc es un P7 o un XMLSignature
	 * @param doc el documento
	 * @return el tipo de documento
	 * 
	 */
	public int tipoFirma(byte[] doc) {
		// The returned int comes straight from P7XML.tipoDocumento, and its meaning is defined
		// there.
		return P7XML.tipoDocumento(doc);
	}
	
	/**
	 * Extrae del documento "P7XML" de tipo "Firma explicita"(tanto de
	 * Envelopin como contenido fuera) la información de la firma(nombre, tamaño,
	 * fecha, firmantes, ...) de manera que sea facilmente visualizable por el
	 * usuario.
	 * 
	 * @param p7xml
	 * @return el P7Info, un array de bytes que contiene la información de la
	 *         firma
	 * @throws SIAException	Exception
	 * 
	 */
	public byte[] obtenerP7Info(byte[] p7xml) throws SIAException {
		// Unlike the XML methods, SIAException reaches the caller unwrapped.
		SIALogger.iniMetodo();
		byte[] p7info = null;

		p7info = UtilVisualizar.obtenerInfoP7(p7xml);

		return p7info;

	}
	
	/**
	 * Extrae del documento "P7XML" de tipo "Firma explicita"(tanto de
	 * Envelopin como contenido fuera) la información de la firma(nombre, tamaño,
	 * fecha, firmantes, ...) de manera que sea facilmente visualizable por el
	 * usuario. En el mapa nos devuelve las CAs que hayan firmado el doc.
	 * 
	 * @param p7xml Fichero firma.
	 * @param rutaCAIni
	 * @param validacion true si se quiere validar o no
	 * @param textoValidacion texto explicando el tipo de validación
	 * @return el P7Info, un array de bytes que contiene la información de la
	 *         firma
	 * @throws SIAException	Exception
	 * 
	 */
	public byte[] obtenerP7InfoMap(byte[] p7xml, String rutaCAIni, Boolean validacion, String textoValidacion) throws SIAException {
		SIALogger.iniMetodo();
		byte[] p7info = null;

		// Both the CA file path and the identity's system name are passed to UtilVisualizar.
		p7info = UtilVisualizar.obtenerInfoP7Map(p7xml, rutaCAIni, validacion, textoValidacion, identidad.obtenerSistema());
		return p7info;
	}
	
	/**
	 * Genera un P7Info en HTML a partir de un doc con tipo de firma P7.
	 * @param p7firma el contenido del doc con tipo de firma P7xml
	 * @param rutaP12 donde se leen y guardan ficheros
	 * @param validacion true si se quiere validar o no
	 * @param textoValidacion texto explicando el tipo de validación
	 * @return
	 * @throws SIAException
	 * 
	 */
	public byte[] obtenerHtmlP7InfoMap(byte[] p7firma, String rutaP12, Boolean validacion, String textoValidacion)throws SIAException {
			
		SIALogger.iniMetodo();
		byte[] p7info = null;
		
		// Here rutaP12 is passed on as a path, unlike the XML Map methods, which ignore it.
		p7info = UtilVisualizar.obtenerHtmlFirmaP7Map(p7firma, rutaP12, validacion, textoValidacion, identidad.obtenerSistema());
		
		return p7info;

	}
	
	

	/**
	 * Extrae y devuelve el contenido del documento "P7XML" de tipo "Firma
	 * explicita"
	 * 
	 * @param p7xml Firma explicita.
	 * @return el contenido, un array de bytes que contiene el contenido del
	 *         firmado.
	 * @exception SIAException Exception  
	 */
	public VisualizacionInfo obtenerP7Contenido(byte[] p7xml)
			throws SIAException {
		SIALogger.iniMetodo();
		VisualizacionInfo info;
		Hashtable hash = new Hashtable();
		String nombre = "";
		String tipoMIME = "";
		info = new VisualizacionInfo();

		hash = UtilVisualizar.extraerDatosP7DeXML(p7xml);

		// Only the second dot-separated part is used as the extension, unlike the XML path, which
		// takes the last part. "informe.pdf" gives "pdf", while a name without a dot leaves it
		// empty, so no MIME is set. The container MIME is never set in this path.
		if (((String) hash.get("nombre")) != null) {
			nombre = ((String) hash.get("nombre"));

			StringTokenizer str = new StringTokenizer(nombre, ".");
			if (str.hasMoreTokens()) {
				str.nextToken();
				if (str.hasMoreTokens()) {
					tipoMIME = str.nextToken();
				}

			}

		}
		info.setTitulo(nombre);
		info.setContenido((byte[]) hash.get("datos"));
		if (DocTipoFirmaNoXML.getRELACION_MIME_EXTENSION()
				.containsKey(tipoMIME)) {
			info.setMime((String) DocTipoFirmaNoXML
					.getRELACION_MIME_EXTENSION().get(tipoMIME));
		}

		return info;
	}
	
	/**
	 * Obtenemos los datos asociados a un "UUID" desde el servicio.
	 * 
	 * @param uuid
	 *            UUID del documento.
	 * @return DatosUUID, los datos asociados al uuid
	 * @throws GenericException GenericException
	 */
	public DatosUUID obtenerRetoRespuestabyId(String uuid) throws GenericException {

		// No identity or argument check is made here. A service-side result code other than "000"
		// is thrown with that code, and RemoteException (or no result) is translated to "130";
		// other runtime failures propagate unchanged.
		DatosUUID ret = null;
		Firmante firmante = new Firmante();
		TresultadoHolder resultado = new TresultadoHolder();

		try {
			firmante.setUsuario(identidad.obtenerUsuario());
			firmante.setContrasenya(identidad.obtenerContra());
			firmante.setSistema(identidad.obtenerSistema());
			firmante.setAplicacion(identidad.obtenerAplicacion());
			firmante.setSemilla(identidad.obtenerSemilla());
			
			ret = proxy.obtenerRetoRespuestabyId(uuid,null,resultado,firmante,false);
			
			if (null == resultado.value) {
				throw new java.rmi.RemoteException();
			}
			if (!"000".equals(resultado.value.getResultado()))
				throw new GenericException(new SIAException(resultado.value.getResultado(),
						"No se pudo obtener la estructura de firmas desde el servicio. " + resultado.value.getMensaje()));
			
		} catch (java.rmi.RemoteException re) {
			throw new GenericException(new SIAException("130"));
		}

		return ret;
	}
	
	/**
	 * Public call to the port with no identity check, and idDocumento is sent unchecked. Only
	 * RemoteException is translated to "130", after its stack trace is printed.
	 */
	public InfoOriginal obtenerOriginal(String idDocumento) throws GenericException {

		InfoOriginal ret = null;
		Firmante firmante = new Firmante();

		try {
			firmante.setUsuario(identidad.obtenerUsuario());
			firmante.setContrasenya(identidad.obtenerContra());
			firmante.setSistema(identidad.obtenerSistema());
			firmante.setAplicacion(identidad.obtenerAplicacion());
			firmante.setSemilla(identidad.obtenerSemilla());
			
			// Argument order differs from the other port calls: the Firmante comes first here.
			ret = proxy.obtenerOriginal(firmante,idDocumento);
			
		} catch (java.rmi.RemoteException re) {
			re.printStackTrace();
			throw new GenericException(new SIAException("130"));
		}

		return ret;
	}

}

package sustitutos.sgife;

import es.cylenia.cliente.impl.FirmarComun;
import es.cylenia.comunes.DocumentoATratar;
import es.cylenia.comunes.ElResultadoFirmaOffline;
import es.cylenia.comunes.ElResultadoValidacionGenerica;
import es.cylenia.comunes.P7XML;
import es.cylenia.comunes.TratamientoFirmas;
import es.cylenia.comunes.UtilVisualizar;
import es.cylenia.comunes.BBDD.ENIOracle;
import es.cylenia.core.exceptions.SIAException;
import es.cylenia.core.utils.SIAUtils;
import es.cylenia.core.xml.utils.SIAXMLUtils;
import es.cylenia.servicio.CompiladoWS.AutenticacionSGIFE;
import es.cylenia.servicio.CompiladoWS.Comprimido;
import es.cylenia.servicio.CompiladoWS.Documento;
import es.cylenia.servicio.CompiladoWS.DocumentoNew;
import es.cylenia.servicio.CompiladoWS.DocumentoNew2;
import es.cylenia.servicio.CompiladoWS.Firmante;
import es.cylenia.servicio.CompiladoWS.MatrizDatosExtra;
import es.cylenia.servicio.CompiladoWS.Otrosdatos;
import es.cylenia.servicio.CompiladoWS.ResultadoInvalido;
import es.cylenia.servicio.CompiladoWS.ResultadoValidacion;
import es.cylenia.servicio.CompiladoWS.Tresultado;
import es.cylenia.servicio.CompiladoWS.holders.TresultadoHolder;

import ip2.comun.utilidades.servicelocator.ServiceLocatorIP2;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.rmi.RemoteException;
import java.security.Signature;
import java.security.cert.CertificateFactory;
import java.security.cert.X509Certificate;
import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.sql.Timestamp;
import java.util.Calendar;
import java.util.List;
import java.util.Locale;
import java.util.UUID;
import java.util.zip.GZIPInputStream;
import java.util.zip.GZIPOutputStream;

import javax.servlet.ServletContext;
import javax.xml.rpc.server.ServiceLifecycle;
import javax.xml.rpc.server.ServletEndpointContext;

import org.apache.xml.security.algorithms.JCEMapper;
import org.w3c.dom.Document;
import org.w3c.dom.Element;

/**
 * Sustituto del almacén de documentos del servidor SGIFE, base de los servicios del sustituto (que
 * JAXRPCServlet inicia con su ServletEndpointContext): guarda los documentos en la tabla
 * SGIFE_DOCUMENTOS de la base de datos de la aplicación (java:comp/env/jdbc/FRACCDS), cada uno con su
 * identificador, su localizador y su UUID, y admite solo al usuario que da el parámetro de contexto
 * sgife.usuario. Los datos llegan y salen comprimidos en GZIP si el Documento lo dice.
 */
abstract class ServicioSGIFE implements ServiceLifecycle {

	static final String CORRECTO = "000";
	static final String NO_AUTORIZADO = "401";
	static final String NO_EXISTE = "404";
	static final String ERROR = "500";
	static final String NO_DISPONIBLE = "501";
	static final String TEXTO_NO_AUTORIZADO = "Usuario no autorizado";
	static final String TEXTO_NO_DISPONIBLE = "Operación no disponible en el servidor sustituto";

	private static final String DATASOURCE = "java:comp/env/jdbc/FRACCDS";
	private static final String CAMPOS = "ID, LOCALIZADOR, UUID, UUID_APLIC, NOMBRE, DESCRIPCION, TIPO_MIME, CODIFICACION, DATOS, "
			+ "SISTEMA, APLICACION, FECHA";

	private String usuario;
	/** Fichero ini de CAs con que se validan las firmas (parámetro sgife.rutaCAIni); sin él solo se comprueba su integridad. */
	String rutaCAIni;

	/** contexto: el ServletEndpointContext que JAXRPCServlet da a la implementación. */
	@Override
	public void init(Object contexto) {
		ServletContext servlet = ((ServletEndpointContext) contexto).getServletContext();
		usuario = servlet.getInitParameter("sgife.usuario");
		rutaCAIni = servlet.getInitParameter("sgife.rutaCAIni");
	}

	@Override
	public void destroy() {
		usuario = null;
	}

	boolean autorizado(Firmante firmante) {
		return firmante != null && usuario != null && usuario.equals(firmante.getUsuario());
	}

	/** RemoteException (fallo SOAP) para las operaciones sin resultado propio si el usuario no es el admitido. */
	void comprobar(Firmante firmante) throws RemoteException {
		if (!autorizado(firmante)) {
			throw new RemoteException(NO_AUTORIZADO + ":" + TEXTO_NO_AUTORIZADO);
		}
	}

	/** RemoteException "401###..." (como los errores de ENIUtil) si la credencial no es la del usuario admitido. */
	void comprobar(AutenticacionSGIFE autenticacion) throws RemoteException {
		if (autenticacion == null || usuario == null || !usuario.equals(autenticacion.getUsuario())) {
			throw new RemoteException(NO_AUTORIZADO + "###" + TEXTO_NO_AUTORIZADO);
		}
	}

	/** Entrada "código:texto" de las operaciones no disponibles que contestan con cadenas. */
	static final String ENTRADA_NO_DISPONIBLE = NO_DISPONIBLE + ":" + TEXTO_NO_DISPONIBLE;

	/** Fallo SOAP de las operaciones no disponibles que no tienen resultado propio. */
	static RemoteException noDisponible() {
		return new RemoteException(ENTRADA_NO_DISPONIBLE);
	}

	static Tresultado resultado(String codigo, String mensaje) {
		return new Tresultado(codigo, mensaje);
	}

	/** Guarda el documento y devuelve {id, localizador, uuid}. */
	String[] guardar(Documento documento, Otrosdatos otros, Firmante firmante) throws SQLException, IOException {
		return guardar(descomprimir(documento), documento.getNombre() != null || otros == null ? documento.getNombre() : otros.getNombre(),
				documento.getDescripcion() != null || otros == null ? documento.getDescripcion() : otros.getDescripcion(),
				documento.getTipoMime() != null || otros == null ? documento.getTipoMime() : otros.getTipoMime(), documento.getCodificacion(),
				otros == null ? null : otros.getUuidAplic(), extra(otros, "pregunta"), extra(otros, "respuesta"), firmante, null);
	}

	/**
	 * Guarda los datos como un documento nuevo (versión de idAnterior si no es null) y devuelve {id,
	 * localizador, uuid}. El identificador sale de la secuencia de los documentos ENI (SEQ_IDDOCUMENTO),
	 * de modo que un identificador SGIFE nombra un solo documento en los dos almacenes.
	 */
	String[] guardar(byte[] datos, String nombre, String descripcion, String tipoMime, String codificacion, String uuidAplic,
			String pregunta, String respuesta, Firmante firmante, String idAnterior) throws SQLException {
		String[] claves = { null, nuevoLocalizador(), UUID.randomUUID().toString() };
		try (Connection con = conexion()) {
			try (PreparedStatement ps = con.prepareStatement("SELECT NEXT VALUE FOR SEQ_IDDOCUMENTO FROM DUAL");
					ResultSet rs = ps.executeQuery()) {
				rs.next();
				claves[0] = String.valueOf(rs.getLong(1));
			}
			try (PreparedStatement ps = con.prepareStatement("INSERT INTO SGIFE_DOCUMENTOS (ID, LOCALIZADOR, UUID, UUID_APLIC, "
					+ "NOMBRE, DESCRIPCION, TIPO_MIME, CODIFICACION, DATOS, SISTEMA, APLICACION, USUARIO, PREGUNTA, RESPUESTA, ID_ANTERIOR) "
					+ "VALUES (?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?)")) {
				ps.setString(1, claves[0]);
				ps.setString(2, claves[1]);
				ps.setString(3, claves[2]);
				ps.setString(4, uuidAplic);
				ps.setString(5, nombre);
				ps.setString(6, descripcion);
				ps.setString(7, tipoMime);
				ps.setString(8, codificacion);
				ps.setBytes(9, datos);
				ps.setString(10, firmante.getSistema());
				ps.setString(11, firmante.getAplicacion());
				ps.setString(12, firmante.getUsuario());
				ps.setString(13, pregunta);
				ps.setString(14, respuesta);
				ps.setString(15, idAnterior);
				ps.executeUpdate();
			}
		}
		return claves;
	}

	// ------------------------------------------------------------ Firmas: validación, estructura y firma en dos pasos

	/** Valida las firmas con TratamientoFirmas (con el fichero de CAs si lo hay) y da el resultado con la estructura de firmas. */
	ResultadoValidacion validar(byte[] datos, String sistema) {
		return validar(datos, sistema, false, false);
	}

	/** soloIntegridad: sin comprobar los certificados con el fichero de CAs; ultima: solo la última firma. */
	ResultadoValidacion validar(byte[] datos, String sistema, boolean soloIntegridad, boolean ultima) {
		String ini = soloIntegridad ? null : rutaCAIni;
		ElResultadoValidacionGenerica r = ultima ? TratamientoFirmas.validarUltimaFirmasDoc(datos, ini, ini != null, ini != null, sistema)
				: TratamientoFirmas.validarFirmasDoc(datos, ini, ini != null, ini != null, sistema);
		byte[] estructura;
		try {
			estructura = estructura(datos);
		} catch (SIAException e) {
			estructura = null;
		}
		return ElResultadoValidacionGenerica.VALIDO.equals(r.getCodigoConstructor()) ? new ResultadoValidacion(true, null, estructura)
				: new ResultadoValidacion(false, new ResultadoInvalido(r.getCodigoConstructor(), r.obtenerDescripcionInvalidez(),
						r.obtenerDescripcionInvalidez()), estructura);
	}

	/** La estructura de firmas (XML) de un XML firmado o de un P7XML. */
	static byte[] estructura(byte[] datos) throws SIAException {
		int tipo = P7XML.tipoDocumento(datos);
		if (tipo == 1) {
			return UtilVisualizar.obtenerInfoP7(datos);
		}
		if (tipo != 0) {
			throw new SIAException("698", "El documento no lleva firmas que se puedan mostrar");
		}
		return UtilVisualizar.obtenerXmlFirmas(datos);
	}

	/**
	 * Primer paso de la firma XAdES en dos pasos sobre los datos (un XML, o cualquier otro fichero
	 * envuelto como hace FirmarComun): guarda el esqueleto con la clave dada y devuelve los datos que
	 * firma el titular del certificado (Base64). versionFirma: X122, X132 o X141 (XAdES).
	 */
	String cadenaAFirmar(String clave, byte[] datos, String nombre, String descripcion, String tipoMime, String papel, String lugar,
			String acuerdo, String certUsuario, String idAFirmar, boolean serie, String versionFirma, String algoritmo)
			throws SIAException, SQLException {
		if (versionFirma != null && !versionFirma.startsWith("X")) {
			throw new SIAException("240", "Formato de firma no disponible en el servidor sustituto: " + versionFirma);
		}
		boolean xml = P7XML.tipoDocumento(datos) >= 0;
		DocumentoATratar doc = new DocumentoATratar(datos);
		doc.ponerNombre(nombre);
		String id = xml ? idAFirmar : "original";
		byte[][] partes = TratamientoFirmas.firmarDocXMLOfflineNOB64(xml ? datos : FirmarComun.envolver(doc, id), id, null, serie, 1, papel,
				lugar, acuerdo, null, descripcion, tipoMime, xml ? null : FirmarComun.BASE64, certUsuario.getBytes(StandardCharsets.US_ASCII),
				versionFirma, null, false, algoritmo != null ? algoritmo : "SHA256withRSA");
		try (Connection con = conexion();
				PreparedStatement ps = con.prepareStatement("MERGE INTO SGIFE_FIRMAS_PENDIENTES (ID, ESQUELETO, DATOS_A_FIRMAR) KEY (ID) VALUES (?, ?, ?)")) {
			ps.setString(1, clave);
			ps.setBytes(2, partes[0]);
			ps.setBytes(3, partes[1]);
			ps.executeUpdate();
		}
		return SIAUtils.codificarBase64String(partes[1]);
	}

	/**
	 * Segundo paso: pone el valor de firma (Base64) en el esqueleto guardado con esa clave y devuelve
	 * el documento firmado. Un valor que no verifica con el certificado del esqueleto se rechaza (301) y
	 * la firma sigue pendiente.
	 */
	byte[] componer(String clave, String valorFirma) throws SIAException, SQLException {
		byte[][] pendiente = null;
		try (Connection con = conexion();
				PreparedStatement ps = con.prepareStatement("SELECT ESQUELETO, DATOS_A_FIRMAR FROM SGIFE_FIRMAS_PENDIENTES WHERE ID = ?")) {
			ps.setString(1, clave);
			try (ResultSet rs = ps.executeQuery()) {
				if (rs.next()) {
					pendiente = new byte[][] { rs.getBytes(1), rs.getBytes(2) };
				}
			}
		}
		if (pendiente == null) {
			throw new SIAException("240", "No hay ninguna firma pendiente del documento " + clave);
		}
		ElResultadoFirmaOffline paso = new ElResultadoFirmaOffline(CORRECTO, null, SIAUtils.codificarBase64(pendiente[0]), pendiente[1]);
		byte[] valor = SIAUtils.decodificarBase64(valorFirma.getBytes(StandardCharsets.US_ASCII));
		paso.setDatosFirmados(valor);
		byte[] firmado = new FirmarComun().conjuncionFirmaEsqueletoOffline(new ElResultadoFirmaOffline[] { paso })[0].getFirma();
		if (!verifica(firmado, pendiente[1], valor)) {
			throw new SIAException("301");
		}
		actualizar("DELETE FROM SGIFE_FIRMAS_PENDIENTES WHERE ID = ?", clave);
		return firmado;
	}

	/** Si el valor de firma verifica los datos firmados con el certificado y el algoritmo de la última ds:Signature del documento. */
	private static boolean verifica(byte[] firmado, byte[] datos, byte[] valor) {
		try {
			Document doc = SIAXMLUtils.byteArrayToDocument(firmado, false);
			List<?> certs = SIAXMLUtils.getNodesByLocalName(doc, "X509Certificate");
			List<?> metodos = SIAXMLUtils.getNodesByLocalName(doc, "SignatureMethod");
			X509Certificate cert = (X509Certificate) CertificateFactory.getInstance("X.509").generateCertificate(new ByteArrayInputStream(
					SIAUtils.decodificarBase64(((Element) certs.get(certs.size() - 1)).getTextContent().trim())));
			org.apache.xml.security.Init.init();
			Signature firma = Signature.getInstance(JCEMapper.translateURItoJCEID(((Element) metodos.get(metodos.size() - 1))
					.getAttribute("Algorithm")));
			firma.initVerify(cert.getPublicKey());
			firma.update(datos);
			return firma.verify(valor);
		} catch (Exception e) {
			return false;
		}
	}

	/** Localizador nuevo de un documento: 20 caracteres hexadecimales al azar. */
	static String nuevoLocalizador() {
		return UUID.randomUUID().toString().replace("-", "").substring(0, 20).toUpperCase(Locale.ROOT);
	}

	/** El dato extra de ese nombre, o null. */
	private static String extra(Otrosdatos otros, String nombre) {
		MatrizDatosExtra extra = otros == null ? null : otros.getDatosExtra();
		if (extra != null && extra.getNombres() != null) {
			for (int i = 0; i < extra.getNombres().length; i++) {
				if (nombre.equals(extra.getNombres()[i])) {
					return extra.getValores()[i];
				}
			}
		}
		return null;
	}

	/** Lectura de un documento por su identificador (null si no está). */
	interface Lectura<T> {
		T leer(String id) throws SQLException, IOException;
	}

	/** El documento leído con el resultado de la consulta; null si el usuario no es el admitido, no está o falla la lectura. */
	<T> T leer(Firmante firmante, TresultadoHolder resultado, String id, Lectura<T> lectura) {
		if (!autorizado(firmante)) {
			resultado.value = resultado(NO_AUTORIZADO, TEXTO_NO_AUTORIZADO);
			return null;
		}
		try {
			T documento = lectura.leer(id);
			resultado.value = documento == null ? resultado(NO_EXISTE, "No existe el documento " + id)
					: resultado(CORRECTO, "Documento consultado");
			return documento;
		} catch (SQLException | IOException e) {
			resultado.value = resultado(ERROR, e.getMessage());
			return null;
		}
	}

	/** El documento de ese identificador con los datos en GZIP, o null si no está. */
	Documento leer(String id) throws SQLException, IOException {
		DocumentoNew d = leerNuevo(id);
		return d == null ? null : new Documento(comprimir(d.getDatos()), d.getNombre(), d.getTipoMime(), null, d.getDescripcion(),
				Comprimido.GZIP);
	}

	/** El documento de ese identificador con sus datos de alta (sin comprimir), o null si no está. */
	DocumentoNew leerNuevo(String id) throws SQLException {
		DocumentoNew2 d = leerCompleto(id);
		return d == null ? null : new DocumentoNew(d.getDatos(), d.getNombre(), d.getTipoMime(), d.getDescripcion(), d.getSistema(),
				d.getAplicacion(), d.getFechaAlta());
	}

	/**
	 * El documento de ese identificador con sus datos de alta (sin comprimir), su UUID y su localizador,
	 * o null si no está. Un documento ENI (que no está en SGIFE_DOCUMENTOS) se lee de ENIOracle: su
	 * contenido firmado, con el tipo MIME de su formato.
	 */
	DocumentoNew2 leerCompleto(String id) throws SQLException {
		try (Connection con = conexion();
				PreparedStatement ps = con.prepareStatement("SELECT " + CAMPOS + " FROM SGIFE_DOCUMENTOS WHERE ID = ? AND PAPELERA = 0")) {
			ps.setString(1, id);
			try (ResultSet rs = ps.executeQuery()) {
				if (!rs.next()) {
					return leerENI(id);
				}
				Calendar alta = Calendar.getInstance();
				Timestamp fecha = rs.getTimestamp("FECHA");
				alta.setTimeInMillis(fecha.getTime());
				return new DocumentoNew2(rs.getBytes("DATOS"), rs.getString("NOMBRE"), rs.getString("TIPO_MIME"),
						rs.getString("DESCRIPCION"), rs.getString("SISTEMA"), rs.getString("APLICACION"), alta, rs.getString("UUID"),
						rs.getString("LOCALIZADOR"));
			}
		}
	}

	private static DocumentoNew2 leerENI(String id) throws SQLException {
		if (id == null || !id.matches("\\d{1,12}")) {
			return null;
		}
		try (Connection con = conexion(); PreparedStatement ps = con.prepareStatement("SELECT A.NOMBREDOC, F.TIPOMIME, A.NOMBRESI, "
				+ "A.FECHAENTRADA, A.UUID, A.LOCALIZADOR FROM ALMACENDOCS A, ENI_FORMATOS F WHERE A.ID = ? AND A.DOCENI = 1 "
				+ "AND A.IDEFORMAT = F.IDEFORMAT")) {
			ps.setString(1, id);
			try (ResultSet rs = ps.executeQuery()) {
				if (!rs.next()) {
					return null;
				}
				Calendar alta = Calendar.getInstance();
				alta.setTimeInMillis(rs.getTimestamp("FECHAENTRADA").getTime());
				byte[] datos = new ENIOracle().getContenidoDocumentoENI(Integer.parseInt(id), rs.getString("NOMBRESI")).getDatosContenido()
						.getValorBinario();
				return new DocumentoNew2(datos, rs.getString("NOMBREDOC"), rs.getString("TIPOMIME"), null, rs.getString("NOMBRESI"), null,
						alta, rs.getString("UUID"), rs.getString("LOCALIZADOR"));
			}
		}
	}

	/** Pasa el documento a la papelera con el motivo dado; false si no estaba. */
	boolean borrar(String id, String motivo) throws SQLException {
		return actualizar("UPDATE SGIFE_DOCUMENTOS SET PAPELERA = 1, MOTIVO = ? WHERE ID = ? AND PAPELERA = 0", motivo, id) > 0;
	}

	/** Saca el documento de la papelera; false si no estaba en ella. */
	boolean recuperar(String id) throws SQLException {
		return actualizar("UPDATE SGIFE_DOCUMENTOS SET PAPELERA = 0, MOTIVO = NULL WHERE ID = ? AND PAPELERA = 1", id) > 0;
	}

	/** Pone el UUID de la aplicación al documento; false si no está. */
	boolean establecerUUIDAplic(String id, String uuidAplic) throws SQLException {
		return actualizar("UPDATE SGIFE_DOCUMENTOS SET UUID_APLIC = ? WHERE ID = ?", uuidAplic, id) > 0;
	}

	/** Valor de la columna buscada en el documento cuya columna clave (ID, LOCALIZADOR o UUID) es valor; null si no está. */
	String buscar(String buscada, String clave, String valor) throws RemoteException {
		String[] fila = fila(clave, valor, buscada);
		return fila == null ? null : fila[0];
	}

	/** Valores de las columnas buscadas en el documento cuya columna clave es valor; null si no está. */
	String[] fila(String clave, String valor, String... buscadas) throws RemoteException {
		return filaDe("SGIFE_DOCUMENTOS", clave + " = ? AND PAPELERA = 0", valor, buscadas);
	}

	/** Lo mismo en los documentos ENI que guarda ENIOracle (ALMACENDOCS, cuyo ID es numérico). */
	String[] filaENI(String clave, String valor, String... buscadas) throws RemoteException {
		return "ID".equals(clave) && !valor.matches("\\d{1,12}") ? null : filaDe("ALMACENDOCS", clave + " = ? AND DOCENI = 1", valor, buscadas);
	}

	static String[] filaDe(String tabla, String condicion, String valor, String... buscadas) throws RemoteException {
		try (Connection con = conexion(); PreparedStatement ps = con.prepareStatement("SELECT " + String.join(", ", buscadas)
				+ " FROM " + tabla + " WHERE " + condicion)) {
			ps.setString(1, valor);
			try (ResultSet rs = ps.executeQuery()) {
				if (!rs.next()) {
					return null;
				}
				String[] fila = new String[buscadas.length];
				for (int i = 0; i < fila.length; i++) {
					fila[i] = rs.getString(i + 1);
				}
				return fila;
			}
		} catch (SQLException e) {
			throw new RemoteException(ERROR + ":" + e.getMessage(), e);
		}
	}

	int actualizar(String sql, String... valores) throws SQLException {
		try (Connection con = conexion(); PreparedStatement ps = con.prepareStatement(sql)) {
			for (int i = 0; i < valores.length; i++) {
				ps.setString(i + 1, valores[i]);
			}
			return ps.executeUpdate();
		}
	}

	static Connection conexion() throws SQLException {
		try {
			return ServiceLocatorIP2.getDataSource(DATASOURCE).getConnection();
		} catch (ip2.comun.excepciones.negocio.ExcepcionTecnicaJNDI e) {
			throw new SQLException(e.getMessage(), e);
		}
	}

	static byte[] descomprimir(Documento documento) throws IOException {
		if (documento.getDatos() == null || !Comprimido.GZIP.equals(documento.getComprimido())) {
			return documento.getDatos();
		}
		try (GZIPInputStream gzip = new GZIPInputStream(new ByteArrayInputStream(documento.getDatos()))) {
			return gzip.readAllBytes();
		}
	}

	static byte[] comprimir(byte[] datos) throws IOException {
		ByteArrayOutputStream salida = new ByteArrayOutputStream();
		try (GZIPOutputStream gzip = new GZIPOutputStream(salida)) {
			gzip.write(datos);
		}
		return salida.toByteArray();
	}
}

package sustitutos.sgife;

import es.cylenia.servicio.CompiladoWS.Comprimido;
import es.cylenia.servicio.CompiladoWS.Documento;
import es.cylenia.servicio.CompiladoWS.DocumentoNew;
import es.cylenia.servicio.CompiladoWS.DocumentoNew2;
import es.cylenia.servicio.CompiladoWS.Firmante;
import es.cylenia.servicio.CompiladoWS.MatrizDatosExtra;
import es.cylenia.servicio.CompiladoWS.Otrosdatos;
import es.cylenia.servicio.CompiladoWS.Tresultado;

import ip2.comun.utilidades.servicelocator.ServiceLocatorIP2;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.rmi.RemoteException;
import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.sql.Timestamp;
import java.util.Calendar;
import java.util.Locale;
import java.util.UUID;
import java.util.zip.GZIPInputStream;
import java.util.zip.GZIPOutputStream;

import javax.servlet.ServletContext;
import javax.xml.rpc.server.ServiceLifecycle;
import javax.xml.rpc.server.ServletEndpointContext;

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

	/** contexto: el ServletEndpointContext que JAXRPCServlet da a la implementación. */
	@Override
	public void init(Object contexto) {
		ServletContext servlet = ((ServletEndpointContext) contexto).getServletContext();
		usuario = servlet.getInitParameter("sgife.usuario");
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
		String[] claves = { null, UUID.randomUUID().toString().replace("-", "").substring(0, 20).toUpperCase(Locale.ROOT),
				UUID.randomUUID().toString() };
		try (Connection con = conexion()) {
			try (PreparedStatement ps = con.prepareStatement("SELECT NEXT VALUE FOR SEQ_SGIFE_DOCUMENTOS FROM DUAL");
					ResultSet rs = ps.executeQuery()) {
				rs.next();
				claves[0] = String.valueOf(rs.getLong(1));
			}
			try (PreparedStatement ps = con.prepareStatement("INSERT INTO SGIFE_DOCUMENTOS (ID, LOCALIZADOR, UUID, UUID_APLIC, "
					+ "NOMBRE, DESCRIPCION, TIPO_MIME, CODIFICACION, DATOS, SISTEMA, APLICACION, USUARIO, PREGUNTA, RESPUESTA) "
					+ "VALUES (?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?)")) {
				ps.setString(1, claves[0]);
				ps.setString(2, claves[1]);
				ps.setString(3, claves[2]);
				ps.setString(4, otros == null ? null : otros.getUuidAplic());
				ps.setString(5, documento.getNombre() != null || otros == null ? documento.getNombre() : otros.getNombre());
				ps.setString(6, documento.getDescripcion() != null || otros == null ? documento.getDescripcion() : otros.getDescripcion());
				ps.setString(7, documento.getTipoMime() != null || otros == null ? documento.getTipoMime() : otros.getTipoMime());
				ps.setString(8, documento.getCodificacion());
				ps.setBytes(9, descomprimir(documento));
				ps.setString(10, firmante.getSistema());
				ps.setString(11, firmante.getAplicacion());
				ps.setString(12, firmante.getUsuario());
				ps.setString(13, extra(otros, "pregunta"));
				ps.setString(14, extra(otros, "respuesta"));
				ps.executeUpdate();
			}
		}
		return claves;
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

	/** El documento de ese identificador con sus datos de alta (sin comprimir), su UUID y su localizador, o null si no está. */
	DocumentoNew2 leerCompleto(String id) throws SQLException {
		try (Connection con = conexion();
				PreparedStatement ps = con.prepareStatement("SELECT " + CAMPOS + " FROM SGIFE_DOCUMENTOS WHERE ID = ?")) {
			ps.setString(1, id);
			try (ResultSet rs = ps.executeQuery()) {
				if (!rs.next()) {
					return null;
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

	/** Borra el documento; false si no estaba. */
	boolean borrar(String id) throws SQLException {
		return actualizar("DELETE FROM SGIFE_DOCUMENTOS WHERE ID = ?", id) > 0;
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
		try (Connection con = conexion(); PreparedStatement ps = con.prepareStatement("SELECT " + String.join(", ", buscadas)
				+ " FROM SGIFE_DOCUMENTOS WHERE " + clave + " = ?")) {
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

	private int actualizar(String sql, String... valores) throws SQLException {
		try (Connection con = conexion(); PreparedStatement ps = con.prepareStatement(sql)) {
			for (int i = 0; i < valores.length; i++) {
				ps.setString(i + 1, valores[i]);
			}
			return ps.executeUpdate();
		}
	}

	private static Connection conexion() throws SQLException {
		try {
			return ServiceLocatorIP2.getDataSource(DATASOURCE).getConnection();
		} catch (ip2.comun.excepciones.negocio.ExcepcionTecnicaJNDI e) {
			throw new SQLException(e.getMessage(), e);
		}
	}

	private static byte[] descomprimir(Documento documento) throws IOException {
		if (documento.getDatos() == null || !Comprimido.GZIP.equals(documento.getComprimido())) {
			return documento.getDatos();
		}
		try (GZIPInputStream gzip = new GZIPInputStream(new ByteArrayInputStream(documento.getDatos()))) {
			return gzip.readAllBytes();
		}
	}

	private static byte[] comprimir(byte[] datos) throws IOException {
		ByteArrayOutputStream salida = new ByteArrayOutputStream();
		try (GZIPOutputStream gzip = new GZIPOutputStream(salida)) {
			gzip.write(datos);
		}
		return salida.toByteArray();
	}
}

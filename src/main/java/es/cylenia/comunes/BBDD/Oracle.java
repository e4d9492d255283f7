package es.cylenia.comunes.BBDD;

import es.cylenia.core.cms.ts.TSAExterno;
import es.cylenia.core.cms.ts.TsaAfirmaHttp;
import es.cylenia.core.cms.ts.TsaNewFnmtHttp;
import es.cylenia.core.utils.SIALogger;

import java.sql.SQLException;
import java.util.HashMap;
import java.util.Properties;

import org.safehaus.uuid.UUIDGenerator;

/**
 * Acceso a datos común de los servicios: conexiones del pool, constantes de configuración (tabla
 * CONSTANTES), configuración de cada sistema (CONFIGURACIONSI), servicios de sellado de tiempo
 * (SERVICIOSTS), permisos sobre los documentos (ALMACENDOCS y PERMISOS), datos de los firmantes
 * (DATOSFIRMANTES) y cola de conversión a PDF/A (FAROCONVERSIONPDF).
 */
public class Oracle {

	/** El sistema de visualización, que ve todos los documentos. */
	private static final String SISTEMA_VISOR = "2KVISIGA";

	protected static PoolConexiones conexiones = new PoolConexiones();

	/** Constantes de configuración (nombre -> valor); se cargan con la primera instancia. */
	protected static Properties constantesBD = new Properties();

	protected static UUIDGenerator uidgenerator = UUIDGenerator.getInstance();

	public Oracle() {
		cargarConstantes();
	}

	public static Properties getConstantesBD() {
		cargarConstantes();
		return constantesBD;
	}

	/** Lee las constantes si aún no se han leído (un fallo se vuelve a intentar la vez siguiente). */
	private static synchronized void cargarConstantes() {
		if (!constantesBD.isEmpty()) {
			return;
		}
		SiaBD con = null;
		try {
			con = conexiones.getConexion();
			BeanDatos bd = con.consultaSql("SELECT NOMBRE, VALOR FROM CONSTANTES");
			Properties constantes = new Properties();
			for (int i = 0; i < bd.getNumeroFilas(); i++) {
				if (bd.getValor("VALOR", i) != null) {
					constantes.setProperty(bd.getValor("NOMBRE", i), bd.getValor("VALOR", i));
				}
			}
			constantesBD = constantes;
		} catch (SQLException e) {
			SIALogger.println(1, "No se han podido cargar las constantes de configuración: " + e.getMessage());
		} finally {
			conexiones.releaseConnection(con);
		}
	}

	// ---------------------------------------------------------------- Permisos

	/**
	 * Si el sistema puede usar el documento: es su propietario (sin distinguir mayúsculas), tiene el
	 * permiso en PERMISOS o es el sistema de visualización. Un error cuenta como sin permiso.
	 */
	public boolean tienePermisos(String id, String si) {
		if (SISTEMA_VISOR.equals(si)) {
			return true;
		}
		SiaBD con = null;
		try {
			con = conexiones.getConexion();
			BeanDatos bd = con.consultaSql("SELECT A.ID FROM ALMACENDOCS A WHERE A.ID=? AND (UPPER(A.NOMBRESI)=UPPER(?) "
				+ "OR EXISTS (SELECT P.IDDOCUMENTO FROM PERMISOS P WHERE P.IDDOCUMENTO=A.ID AND P.NOMBRESI=?))", new String[] { id, si, si });
			return bd.getNumeroFilas() > 0;
		} catch (SQLException e) {
			SIALogger.println(1, "Error al consultar los permisos del documento " + id + ": " + e.getMessage());
			return false;
		} finally {
			conexiones.releaseConnection(con);
		}
	}

	public boolean tienePermisosPorLoc(String localizador, String si) throws SQLException {
		return tienePermisos("" + getIdByLocalizador(localizador), si);
	}

	public boolean tienePermisosPorUUID(String uuid, String si) throws SQLException {
		return tienePermisos("" + getIdByUUID(uuid), si);
	}

	public int getIdByUUID(String uuid) throws SQLException {
		return getId("UUID", uuid);
	}

	public int getIdByLocalizador(String localizador) throws SQLException {
		return getId("LOCALIZADOR", localizador);
	}

	private int getId(String columna, String valor) throws SQLException {
		SiaBD con = null;
		try {
			con = conexiones.getConexion();
			BeanDatos bd = con.consultaSql("SELECT ID FROM ALMACENDOCS WHERE " + columna + "=?", new String[] { valor });
			if (bd.getNumeroFilas() == 0) {
				throw new SQLException("No existe el documento con " + columna + " " + valor);
			}
			return Integer.parseInt(bd.getValor("ID", 0));
		} finally {
			conexiones.releaseConnection(con);
		}
	}

	/** Quita el permiso del sistema sobre el documento. */
	public void delPermiso(String id, String si) throws SQLException {
		SiaBD con = null;
		try {
			con = conexiones.getConexion();
			con.modificacionSql("DELETE FROM PERMISOS WHERE IDDOCUMENTO=? AND NOMBRESI=?", new String[] { id, si });
		} finally {
			conexiones.releaseConnection(con);
		}
	}

	/** Rechaza un identificador vacío o con caracteres que no sean letras, cifras, '_', '-' o '.'. */
	public void compruebaParametro(String parametro) throws SQLException {
		if (parametro == null || !parametro.matches("[A-Za-z0-9_.\\-]+")) {
			throw new SQLException("Parámetro no válido: " + parametro);
		}
	}

	// ---------------------------------------------------------------- Firmantes y sistemas

	/** Si el sistema muestra el DNI de los firmantes (CONFIGURACIONSI.DNIFIRMAS=1). */
	public boolean getDNIFirmasSI(String si) {
		return "1".equals(configuracionSI("DNIFIRMAS", si));
	}

	/** Si el sistema sella con los servicios de SERVICIOSTS (CONFIGURACIONSI.SELLOEXTERNO=1). */
	public boolean selloExterno(String si) {
		return "1".equals(configuracionSI("SELLOEXTERNO", si));
	}

	/** Tipo de conversión a PDF/A del sistema; 0 (no se convierte) si no está configurado. */
	public int getTipoConversion(String si) {
		String tipo = configuracionSI("TIPOCONVERSION", si);
		return tipo == null ? 0 : Integer.parseInt(tipo);
	}

	/** Columna de la configuración del sistema, o null si no tiene (o no se puede leer). */
	private String configuracionSI(String columna, String si) {
		SiaBD con = null;
		try {
			con = conexiones.getConexion();
			BeanDatos bd = con.consultaSql("SELECT " + columna + " FROM CONFIGURACIONSI WHERE NOMBRESI=?", new String[] { si });
			return bd.getNumeroFilas() == 0 ? null : bd.getValor(columna, 0);
		} catch (SQLException e) {
			SIALogger.println(1, "Error al leer la configuración del sistema " + si + ": " + e.getMessage());
			return null;
		} finally {
			conexiones.releaseConnection(con);
		}
	}

	/**
	 * Datos del firmante del certificado (número de serie y emisor): nombre, primer y segundo
	 * apellido, NIF, tipo ("PJ" si es persona jurídica), razón social, NIF de la entidad y nombre
	 * alternativo, con "" en los que faltan; null si no está.
	 */
	public String[] getDatosFirmante(String serie, String emisor) throws SQLException {
		String[] columnas = { "NOMBRE", "APELLIDO1", "APELLIDO2", "NIF", "TIPO", "RAZONSOCIAL", "NIFENTIDAD", "NOMBREALTERNATIVO" };
		SiaBD con = null;
		try {
			con = conexiones.getConexion();
			BeanDatos bd = con.consultaSql("SELECT " + String.join(", ", columnas) + " FROM DATOSFIRMANTES WHERE NUMEROSERIE=? AND EMISOR=?",
				new String[] { serie, emisor });
			if (bd.getNumeroFilas() == 0) {
				return null;
			}
			String[] datos = new String[columnas.length];
			for (int i = 0; i < columnas.length; i++) {
				datos[i] = bd.getValor(columnas[i], 0) == null ? "" : bd.getValor(columnas[i], 0);
			}
			return datos;
		} finally {
			conexiones.releaseConnection(con);
		}
	}

	/**
	 * Servicios de sellado de tiempo (nombre -> TSAExterno), con las claves del [TSA] del fichero
	 * ini de CAs: TIPO FNMT (sin política) o cualquier otro (@firma), URL, KEYSTORE, TIPOKEYSTORE,
	 * CLAVEKEYSTORE y APLICACION. Vacío si no hay ninguno o no se pueden leer.
	 */
	public HashMap obtenerServiciosTS() {
		HashMap servicios = new HashMap();
		SiaBD con = null;
		try {
			con = conexiones.getConexion();
			BeanDatos bd = con.consultaSql("SELECT NOMBRE, TIPO, URL, KEYSTORE, TIPOKEYSTORE, CLAVEKEYSTORE, APLICACION FROM SERVICIOSTS");
			for (int i = 0; i < bd.getNumeroFilas(); i++) {
				String url = bd.getValor("URL", i);
				String almacen = bd.getValor("KEYSTORE", i);
				String tipo = bd.getValor("TIPOKEYSTORE", i);
				String clave = bd.getValor("CLAVEKEYSTORE", i);
				String app = bd.getValor("APLICACION", i);
				TSAExterno servicio = "FNMT".equalsIgnoreCase(bd.getValor("TIPO", i)) ? new TsaNewFnmtHttp(url, almacen, tipo, clave, app)
					: new TsaAfirmaHttp(url, almacen, tipo, clave, app);
				servicios.put(bd.getValor("NOMBRE", i), servicio);
			}
		} catch (SQLException e) {
			SIALogger.println(1, "Error al leer los servicios de sellado de tiempo: " + e.getMessage());
		} finally {
			conexiones.releaseConnection(con);
		}
		return servicios;
	}

	// ---------------------------------------------------------------- Documentos

	/** Siguiente identificador de documento (secuencia SEQ_IDDOCUMENTO), o null si falla. */
	public String getNextDocumentID() {
		SiaBD con = null;
		try {
			con = conexiones.getConexion();
			BeanDatos bd = con.consultaSql("SELECT SEQ_IDDOCUMENTO.NEXTVAL FROM DUAL");
			return bd.getValor(bd.getColumna(0), 0);
		} catch (SQLException e) {
			SIALogger.println(1, "No se ha podido generar el id del documento: " + e.getMessage());
			return null;
		} finally {
			conexiones.releaseConnection(con);
		}
	}

	public String getUUID(String idSgife) throws SQLException {
		SiaBD con = null;
		try {
			con = conexiones.getConexion();
			BeanDatos bd = con.consultaSql("SELECT UUID FROM ALMACENDOCS WHERE ID=?", new String[] { idSgife });
			if (bd.getNumeroFilas() == 0) {
				throw new SQLException("No existe el documento " + idSgife);
			}
			return bd.getValor("UUID", 0);
		} finally {
			conexiones.releaseConnection(con);
		}
	}

	/** El nombre con '_' en lugar de los caracteres que no admite un nombre de fichero. */
	public String limpiaNombre(String nombre) {
		return nombre == null ? null : nombre.replaceAll("[\\\\/:*?\"<>|\\p{Cntrl}]", "_");
	}

	/** Si la cola de conversión guarda el original (constante FARO.ALMACENARORIGINALES=S). */
	public boolean isAlmacenarOriginales() {
		return "S".equalsIgnoreCase(getConstantesBD().getProperty("FARO.ALMACENARORIGINALES"));
	}

	// ---------------------------------------------------------------- Cola de conversión a PDF/A

	/** Documento pendiente de conversión (estado P) con su original. */
	public void insertarDocFaroConversorPDFConOriginal(String uuid, byte[] original, String posicionFirma, String leyenda, String prioridad,
		int tContenedor, String sistema, String tipoMime, String firmantes, String hash, String usuario, String nombreDoc) throws SQLException {
		insertarFaro(uuid, original, posicionFirma, leyenda, prioridad, tContenedor, sistema, tipoMime, firmantes, hash, usuario, nombreDoc,
			"P", null);
	}

	/** Documento pendiente de conversión (estado P) sin el original. */
	public void insertarDocFaroConversorPDFSinOriginal(String uuid, String posicionFirma, String leyenda, String prioridad, int tContenedor,
		String sistema, String tipoMime, String firmantes, String hash, String usuario, String nombreDoc) throws SQLException {
		insertarFaro(uuid, null, posicionFirma, leyenda, prioridad, tContenedor, sistema, tipoMime, firmantes, hash, usuario, nombreDoc,
			"P", null);
	}

	/** Documento en la cola con el estado y el mensaje dados. */
	public void insertarDocFaroConversorPDF(String uuid, byte[] original, String posicionFirma, String prioridad, int tContenedor,
		String sistema, String tipoMime, String firmantes, String hash, String usuario, String nombreDoc, String estado, String mensaje)
		throws SQLException {
		insertarFaro(uuid, original, posicionFirma, null, prioridad, tContenedor, sistema, tipoMime, firmantes, hash, usuario, nombreDoc,
			estado, mensaje);
	}

	private void insertarFaro(String uuid, byte[] original, String posicionFirma, String leyenda, String prioridad, int tContenedor,
		String sistema, String tipoMime, String firmantes, String hash, String usuario, String nombreDoc, String estado, String mensaje)
		throws SQLException {
		SiaBD con = null;
		try {
			con = conexiones.getConexion();
			con.modificacionSql("INSERT INTO FAROCONVERSIONPDF (UUID, DOCUMENTO, POSICIONFIRMA, LEYENDA, PRIORIDAD, TCONTENEDOR, NOMBRESI, "
				+ "TIPOMIME, FIRMANTES, HASH, USUARIO, NOMBREDOC, ESTADO, MENSAJE, FECHAALTA, FECHAULTACT) "
				+ "VALUES (?,?,?,?,?,?,?,?,?,?,?,?,?,?,sysdate,sysdate)", new Object[] { uuid, original, posicionFirma, leyenda, prioridad,
					Integer.valueOf(tContenedor), sistema, tipoMime, firmantes, hash, usuario, nombreDoc, estado, mensaje });
		} finally {
			conexiones.releaseConnection(con);
		}
	}
}

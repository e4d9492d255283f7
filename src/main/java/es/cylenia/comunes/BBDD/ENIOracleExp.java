/*
 * Reads and writes ENI electronic files on the Oracle schema; rows are linked by the numeric
 * CODEXP, while callers pass the ENI identifier (IDENI) that getCodExpedienteByIDENI and
 * getDatoExpediente translate. Most methods borrow a SiaBD from the inherited conexiones pool and
 * release it in finally. grabarXMLenExpediente and insertarHistoricoExpedientes instead take the
 * caller's connection and neither release it nor manage a transaction, so they run inside whatever
 * the caller started. Writes that touch several tables (opening, indexing) run in one transaction,
 * committed only if the correcto flag was set before the method left.
 */
package es.cylenia.comunes.BBDD;

import es.cylenia.core.exceptions.SIAException;
import es.cylenia.core.utils.SIALogger;
import es.cylenia.servicio.CompiladoWS.ResultadoPuestaDisposicionENI;
import es.cylenia.servicio.CompiladoWS.TipoMetadatoAdicional;
import es.cylenia.servicio.CompiladoWS.TipoMetadatosExp;
import es.mellelin.keystore.manager.dao.impl.FirmanteKeyStoreMgrImpl;
import es.mellelin.sgife.eni.expedientes.bean.EnumeracionEstados;
import es.mellelin.sgife.eni.expedientes.bean.TipoCarpetaIndizada;
import es.mellelin.sgife.eni.expedientes.bean.TipoDocumentoIndizado;
import es.mellelin.sgife.eni.expedientes.bean.TipoIndiceContenido;
import es.mellelin.sgife.eni.expedientes.bean.TipoMetadatos;
import es.mellelin.sgife.eni.expedientes.bean.TipoMetadatosAdicionales;

import java.security.KeyStore;
import java.security.MessageDigest;
import java.sql.Blob;
import java.sql.SQLException;
import java.util.ArrayList;
import java.util.Base64;
import java.util.Calendar;
import java.util.Date;
import java.util.GregorianCalendar;
import java.util.List;

import javax.xml.datatype.DatatypeConfigurationException;
import javax.xml.datatype.DatatypeFactory;

/**
 * Acceso a datos de los expedientes electrónicos ENI: el expediente y sus metadatos (ENI_EXPEDIENTES,
 * ENI_ORGANOSEXP, ENI_INTERESADOSEXP, ENI_METADATOSADICEXP), su índice (ENI_INDICEEXP), los
 * permisos de otros sistemas (ENI_PERMISOSEXP), las versiones del XML generado (ENI_VERSIONESEXP),
 * el histórico (ENI_HISTORICOEXP) y las puestas a disposición (ENI_PUESTADISPOSICIONEXP).
 */
public class ENIOracleExp extends ENIOracle {

	/** Tipos de las entradas del índice: documento, expediente y carpeta indizados. */
	private static final String DOCUMENTO = "D";
	private static final String EXPEDIENTE = "E";
	private static final String CARPETA = "C";

	public ENIOracleExp() {
		super();
	}

	// ---------------------------------------------------------------- Apertura e índice

	/** Identificador ENI nuevo del expediente: ES_<órgano>_<año>_EXP<secuencia>. */
	public String getIdentificadorExp(String organo) throws SQLException {
		// The same sequence also supplies CODEXP in abrirExpediente, so each call consumes a value
		// and the number in the identifier never equals the stored code.
		SiaBD con = null;
		try {
			con = conexiones.getConexion();
			BeanDatos bd = con.consultaSql("SELECT SEQ_IDEXPEDIENTE.NEXTVAL AS ID FROM DUAL");
			// The year comes from the JVM's current calendar; the sequence value is zero-padded to
			// 27 digits, so 42 becomes 25 zeros followed by 42 after "_EXP".
			return "ES_" + organo + "_" + Calendar.getInstance().get(Calendar.YEAR) + "_EXP"
				+ String.format("%027d", Long.parseLong(bd.getValor("ID", 0)));
		} finally {
			conexiones.releaseConnection(con);
		}
	}

	/**
	 * Guarda el expediente abierto (los metadatos ya comprobados por
	 * ENIUtil.compruebaTipoExpedienteApertura) como del sistema, en su versión 1, con sus metadatos
	 * adicionales (pueden ser null). Devuelve su código.
	 */
	public long abrirExpediente(TipoMetadatosExp mExp, es.cylenia.servicio.CompiladoWS.TipoMetadatosAdicionales adicionales,
		String sistema) throws SQLException {
		SiaBD con = null;
		boolean correcto = false;
		try {
			con = conexiones.getConexion();
			// The transaction starts before NEXTVAL so the code, the file row and all its child
			// rows are written or discarded together.
			con.empezarTransaccion();
			long cod = Long.parseLong(con.consultaSql("SELECT SEQ_IDEXPEDIENTE.NEXTVAL AS ID FROM DUAL").getValor("ID", 0));
			// Every new file starts at VERSION 1; the state is stored as the enumeration's value
			// text, which getMetadatosObligatoriosExp later reads back with
			// EnumeracionEstados.valueOf.
			con.modificacionSql("INSERT INTO ENI_EXPEDIENTES (CODEXP, IDENI, VERSIONNTI, FECHAAPERTURA, CLASIFICACION, ESTADO, NOMBRESI, VERSION) "
				+ "VALUES (?, ?, ?, ?, ?, ?, ?, 1)", new Object[] { cod, mExp.getIdentificador(), mExp.getVersionNTI(),
					mExp.getFechaExpediente().getTime(), mExp.getClasificacion(), mExp.getEstado().getValue(), sistema });
			// Unlike the interested parties and additional metadata, the organ list has no null
			// check, so it must be non-null. NUMORD is the array index, preserving the order that
			// reads sort by.
			String[] organos = mExp.getOrgano();
			for (int i = 0; i < organos.length; i++) {
				con.modificacionSql("INSERT INTO ENI_ORGANOSEXP (CODEXP, NUMORD, C_ID_UD_ORGANICA) VALUES (?, ?, ?)",
					new Object[] { cod, i, organos[i] });
			}
			String[] interesados = mExp.getInteresado();
			for (int i = 0; interesados != null && i < interesados.length; i++) {
				con.modificacionSql("INSERT INTO ENI_INTERESADOSEXP (CODEXP, NUMORD, INTERESADO) VALUES (?, ?, ?)",
					new Object[] { cod, i, interesados[i] });
			}
			TipoMetadatoAdicional[] lista = adicionales == null ? null : adicionales.getMetadatoAdicional();
			for (int i = 0; lista != null && i < lista.length; i++) {
				con.modificacionSql("INSERT INTO ENI_METADATOSADICEXP (CODEXP, NOMBRE, VALOR) VALUES (?, ?, ?)",
					new Object[] { cod, lista[i].getNombre(), lista[i].getValor() });
			}
			// Set just before returning, so any exception on the way leaves it false and
			// finalizarTransaccion rolls back.
			correcto = true;
			return cod;
		} finally {
			// con is null when getConexion failed, and then there is no transaction to finish.
			if (con != null) {
				con.finalizarTransaccion(correcto);
			}
			conexiones.releaseConnection(con);
		}
	}

	/**
	 * Añade el documento ENI (su última versión almacenada) al índice del expediente, dentro de la
	 * carpeta o expediente indizado padre (null: en el índice del propio expediente), con la huella
	 * SHA-256 del documento; el expediente pasa a una versión nueva.
	 */
	public void indizarDocumento(String idExp, String idENI, String padre) throws SQLException, SIAException {
		// Resolves the code on its own pooled connection before this method opens one; an unknown
		// file throws SIAException here.
		long cod = getCodExpedienteByIDENI(idExp);
		SiaBD con = null;
		boolean correcto = false;
		try {
			con = conexiones.getConexion();
			// Several stored versions of a document can exist; ordering by ID descending makes row
			// 0 the latest one.
			BeanDatos doc = con.consultaSql("SELECT DOCUMENTO FROM ALMACENDOCS WHERE IDEDOCENI=? ORDER BY ID DESC", new String[] { idENI });
			if (doc.getNumeroFilas() == 0) {
				throw new SIAException("No existe el documento ENI " + idENI);
			}
			Blob blob = doc.getValorBLOB("DOCUMENTO", 0);
			// The whole BLOB is loaded into memory and hashed with SHA-256; the index stores the
			// digest as Base64 text.
			String huella = Base64.getEncoder().encodeToString(
				MessageDigest.getInstance("SHA-256").digest(blob.getBytes(1, (int) blob.length())));
			// The transaction covers only the two writes, after the document has been read and
			// hashed.
			con.empezarTransaccion();
			// NUMORD is the file's highest entry plus one, across all types and parents; the first
			// entry gets 1 through COALESCE, and entries 1 to 3 lead to 4.
			con.modificacionSql("INSERT INTO ENI_INDICEEXP (CODEXP, NUMORD, TIPO, IDENTIFICADOR, PADRE, HUELLA, FUNCIONRESUMEN) "
				+ "SELECT ?, COALESCE(MAX(NUMORD), 0) + 1, ?, ?, ?, ?, ? FROM ENI_INDICEEXP WHERE CODEXP=?",
				new Object[] { cod, DOCUMENTO, idENI, padre, huella, FUNCION_RESUMEN, cod });
			// Each indexing raises VERSION, so the next grabarXMLenExpediente saves its XML under
			// the new version in ENI_VERSIONESEXP.
			con.modificacionSql("UPDATE ENI_EXPEDIENTES SET VERSION=VERSION+1 WHERE CODEXP=?", new Object[] { cod });
			correcto = true;
		} catch (java.security.NoSuchAlgorithmException e) {
			throw new SIAException(e, "No se puede calcular la huella del documento " + idENI);
		} finally {
			if (con != null) {
				con.finalizarTransaccion(correcto);
			}
			conexiones.releaseConnection(con);
		}
	}

	/**
	 * Which entries are read depends on which of idExp, carpeta or expediente is given, checked in
	 * that order inside getIndizados.
	 */
	public List<TipoDocumentoIndizado> getDocumentosIndizados(String idExp, TipoCarpetaIndizada carpeta, TipoIndiceContenido expediente)
		throws SIAException {
		List<TipoDocumentoIndizado> lista = new ArrayList<TipoDocumentoIndizado>();
		BeanDatos bd = getIndizados(DOCUMENTO, idExp, carpeta, expediente);
		for (int i = 0; i < bd.getNumeroFilas(); i++) {
			TipoDocumentoIndizado doc = new TipoDocumentoIndizado();
			doc.setIdentificadorDocumento(bd.getValor("IDENTIFICADOR", i));
			doc.setValorHuella(bd.getValor("HUELLA", i));
			doc.setFuncionResumen(bd.getValor("FUNCIONRESUMEN", i));
			lista.add(doc);
		}
		return lista;
	}

	public List<TipoIndiceContenido> getExpedientesIndizados(String idExp, TipoCarpetaIndizada carpeta, TipoIndiceContenido expediente)
		throws SIAException {
		List<TipoIndiceContenido> lista = new ArrayList<TipoIndiceContenido>();
		BeanDatos bd = getIndizados(EXPEDIENTE, idExp, carpeta, expediente);
		for (int i = 0; i < bd.getNumeroFilas(); i++) {
			TipoIndiceContenido exp = new TipoIndiceContenido();
			exp.setId(bd.getValor("IDENTIFICADOR", i));
			lista.add(exp);
		}
		return lista;
	}

	public List<TipoCarpetaIndizada> getCarpetasIndizadas(String idExp, TipoCarpetaIndizada carpeta, TipoIndiceContenido expediente)
		throws SIAException {
		List<TipoCarpetaIndizada> lista = new ArrayList<TipoCarpetaIndizada>();
		BeanDatos bd = getIndizados(CARPETA, idExp, carpeta, expediente);
		for (int i = 0; i < bd.getNumeroFilas(); i++) {
			TipoCarpetaIndizada c = new TipoCarpetaIndizada();
			c.setIdentificadorCarpeta(bd.getValor("IDENTIFICADOR", i));
			lista.add(c);
		}
		return lista;
	}

	/**
	 * Entradas del tipo en el índice del expediente (las de primer nivel) o dentro de la carpeta o
	 * del expediente indizado dados, en su orden.
	 */
	private BeanDatos getIndizados(String tipo, String idExp, TipoCarpetaIndizada carpeta, TipoIndiceContenido expediente)
		throws SIAException {
		SiaBD con = null;
		try {
			con = conexiones.getConexion();
			// With idExp, only the file's top-level entries (PADRE null) are returned.
			if (idExp != null) {
				return con.consultaSql("SELECT I.* FROM ENI_INDICEEXP I, ENI_EXPEDIENTES E WHERE I.CODEXP=E.CODEXP AND E.IDENI=? "
					+ "AND I.TIPO=? AND I.PADRE IS NULL ORDER BY I.NUMORD", new String[] { idExp, tipo });
			}
			// Without idExp the parent is the folder or, if carpeta is null, the indexed file, so
			// expediente must then be non-null or getId throws NullPointerException.
			String padre = carpeta != null ? carpeta.getIdentificadorCarpeta() : expediente.getId();
			return con.consultaSql("SELECT * FROM ENI_INDICEEXP WHERE PADRE=? AND TIPO=? ORDER BY NUMORD", new String[] { padre, tipo });
		} catch (SQLException e) {
			throw new SIAException(e, "Error al leer el índice del expediente " + idExp);
		} finally {
			conexiones.releaseConnection(con);
		}
	}

	// ---------------------------------------------------------------- Metadatos

	/**
	 * Metadatos obligatorios del expediente; con sistema, solo si este puede consultarlo (permiso 1).
	 * Un expediente que no existe da metadatos vacíos.
	 */
	public TipoMetadatos getMetadatosObligatoriosExp(String id, String sistema) throws SQLException, DatatypeConfigurationException {
		TipoMetadatos meta = new TipoMetadatos();
		SiaBD con = null;
		try {
			// Permission 1 is checked before a connection is taken. A refusal is thrown directly
			// as SQLException, while a SIAException from the check is caught below and rewrapped.
			if (sistema != null && !sistemaTienePermisoExpediente(1, sistema, id)) {
				throw new SQLException("El sistema " + sistema + " no puede consultar el expediente " + id);
			}
			con = conexiones.getConexion();
			BeanDatos bd = con.consultaSql("SELECT * FROM ENI_EXPEDIENTES WHERE IDENI=?", new String[] { id });
			if (bd.getNumeroFilas() == 0) {
				// An unknown identifier returns an empty TipoMetadatos without even its id set,
				// not an error.
				return meta;
			}
			String cod = bd.getValor("CODEXP", 0);
			meta.setVersionNTI(bd.getValor("VERSIONNTI", 0));
			meta.setId(id);
			meta.setClasificacion(bd.getValor("CLASIFICACION", 0));
			TipoMetadatos.Estado estado = new TipoMetadatos.Estado();
			// The stored text must match an EnumeracionEstados constant name; otherwise valueOf
			// throws IllegalArgumentException.
			estado.setValue(EnumeracionEstados.valueOf(bd.getValor("ESTADO", 0)));
			meta.setEstado(estado);
			GregorianCalendar fecha = new GregorianCalendar();
			// The raw cell is used because BeanDatos keeps dates as Timestamp, a Date subclass,
			// whereas getValor would give only text.
			fecha.setTime((Date) bd.getFilas().get(0)[columna(bd, "FECHAAPERTURA")]);
			meta.setFechaAperturaExpediente(DatatypeFactory.newInstance().newXMLGregorianCalendar(fecha));
			// CODEXP comes back from BeanDatos as a String and is passed on as a query parameter
			// unchanged.
			BeanDatos org = con.consultaSql("SELECT C_ID_UD_ORGANICA FROM ENI_ORGANOSEXP WHERE CODEXP=? ORDER BY NUMORD", new String[] { cod });
			for (int i = 0; i < org.getNumeroFilas(); i++) {
				meta.getOrgano().add(org.getValor("C_ID_UD_ORGANICA", i));
			}
			BeanDatos inte = con.consultaSql("SELECT INTERESADO FROM ENI_INTERESADOSEXP WHERE CODEXP=? ORDER BY NUMORD", new String[] { cod });
			for (int i = 0; i < inte.getNumeroFilas(); i++) {
				meta.getInteresado().add(inte.getValor("INTERESADO", i));
			}
			return meta;
		} catch (SIAException e) {
			throw new SQLException(e.getMessage(), e);
		} finally {
			conexiones.releaseConnection(con);
		}
	}

	/**
	 * Walks the column labels until one matches ignoring case; a missing name ends in
	 * IndexOutOfBoundsException from getColumna.
	 */
	private static int columna(BeanDatos bd, String nombre) {
		int c = 0;
		while (!nombre.equalsIgnoreCase(bd.getColumna(c))) {
			c++;
		}
		return c;
	}

	public TipoMetadatosAdicionales getMetadatosAdicionalesExp(String id) throws SQLException {
		SiaBD con = null;
		try {
			con = conexiones.getConexion();
			// Sorted by name, so the order can differ from the order in which abrirExpediente
			// inserted them.
			BeanDatos bd = con.consultaSql("SELECT M.NOMBRE, M.VALOR FROM ENI_METADATOSADICEXP M, ENI_EXPEDIENTES E "
				+ "WHERE M.CODEXP=E.CODEXP AND E.IDENI=? ORDER BY M.NOMBRE", new String[] { id });
			TipoMetadatosAdicionales adicionales = new TipoMetadatosAdicionales();
			for (int i = 0; i < bd.getNumeroFilas(); i++) {
				adicionales.getMetadatoAdicional().add(new TipoMetadatosAdicionales.MetadatoAdicional(bd.getValor("NOMBRE", i), bd.getValor("VALOR", i)));
			}
			return adicionales;
		} finally {
			conexiones.releaseConnection(con);
		}
	}

	/** Si la clasificación es un código SIA dado de alta en ENI_CODIGOSSIA; un error cuenta como no válido. */
	public boolean isCodigoSIAValido(String codigo) {
		// Null or empty codes are rejected without a query.
		if (codigo == null || codigo.isEmpty()) {
			return false;
		}
		SiaBD con = null;
		try {
			con = conexiones.getConexion();
			return con.consultaSql("SELECT CODIGO FROM ENI_CODIGOSSIA WHERE CODIGO=?", new String[] { codigo }).getNumeroFilas() > 0;
		} catch (SQLException e) {
			// A database error is logged at level 1 and reported as an invalid code instead of
			// being thrown.
			SIALogger.println(1, "Error al comprobar el código SIA " + codigo + ": " + e.getMessage());
			return false;
		} finally {
			conexiones.releaseConnection(con);
		}
	}

	// ---------------------------------------------------------------- XML, versiones e histórico

	/** Guarda el XML generado en el expediente y como copia de su versión actual. */
	public boolean grabarXMLenExpediente(SiaBD con, String id, byte[] xml) throws SQLException {
		// Works on the caller's connection; when no row has this IDENI it returns false and writes
		// no version.
		int filas = con.modificacionSql("UPDATE ENI_EXPEDIENTES SET XMLEXP=? WHERE IDENI=?", new Object[] { xml, id });
		if (filas == 0) {
			return false;
		}
		// Copies the XML just written into the row for the current VERSION: saving twice at
		// version 3 leaves one (CODEXP, 3) row holding the latest XML and its refreshed date.
		con.modificacionSql("MERGE INTO ENI_VERSIONESEXP V USING (SELECT CODEXP, VERSION, XMLEXP FROM ENI_EXPEDIENTES WHERE IDENI=?) E "
			+ "ON (V.CODEXP=E.CODEXP AND V.VERSION=E.VERSION) "
			+ "WHEN MATCHED THEN UPDATE SET V.XMLEXP=E.XMLEXP, V.FECHA=SYSDATE "
			+ "WHEN NOT MATCHED THEN INSERT (CODEXP, VERSION, XMLEXP, FECHA) VALUES (E.CODEXP, E.VERSION, E.XMLEXP, SYSDATE)",
			new Object[] { id });
		return true;
	}

	public int insertarHistoricoExpedientes(SiaBD con, String id, String descripcion, String sistema, String sistemaOrigen, int accion,
		int resultado) throws SQLException {
		// The INSERT selects from ENI_EXPEDIENTES, so an unknown IDENI inserts nothing and the
		// returned count is 0.
		return con.modificacionSql("INSERT INTO ENI_HISTORICOEXP (IDHISTORICO, CODEXP, DESCRIPCION, NOMBRESI, NOMBRESIORIGEN, ACCION, RESULTADO, FECHA) "
			+ "SELECT SEQ_IDHISTORICOEXP.NEXTVAL, CODEXP, ?, ?, ?, ?, ?, SYSDATE FROM ENI_EXPEDIENTES WHERE IDENI=?",
			new Object[] { descripcion, sistema, sistemaOrigen, accion, resultado, id });
	}

	public boolean isUltimaVersion(int version, String id) throws SIAException {
		// An unknown file fails in getDatoExpediente with SIAException rather than returning
		// false.
		return version == Integer.parseInt(getDatoExpediente("VERSION", id));
	}

	public long getCodExpedienteByIDENI(String id) throws SIAException {
		return Long.parseLong(getDatoExpediente("CODEXP", id));
	}

	private String getDatoExpediente(String columna, String id) throws SIAException {
		SiaBD con = null;
		try {
			con = conexiones.getConexion();
			// The column name is concatenated into the SQL; the only callers, in this class, pass
			// the fixed names VERSION and CODEXP.
			BeanDatos bd = con.consultaSql("SELECT " + columna + " FROM ENI_EXPEDIENTES WHERE IDENI=?", new String[] { id });
			if (bd.getNumeroFilas() == 0) {
				throw new SIAException("No existe el expediente " + id);
			}
			return bd.getValor(columna, 0);
		} catch (SQLException e) {
			throw new SIAException(e, "Error al leer el expediente " + id);
		} finally {
			conexiones.releaseConnection(con);
		}
	}

	/**
	 * El XML guardado de una versión anterior del expediente, tal como se generó (los metadatos
	 * complementarios y la representación visual son los de entonces).
	 */
	public byte[] obtenerXMLExpedienteConVersion(int version, String id, String sistema, Boolean metadatosComplementarios, Boolean repVisual)
		throws SIAException {
		SiaBD con = null;
		try {
			con = conexiones.getConexion();
			BeanDatos bd = con.consultaSql("SELECT V.XMLEXP FROM ENI_VERSIONESEXP V, ENI_EXPEDIENTES E WHERE V.CODEXP=E.CODEXP "
				+ "AND E.IDENI=? AND V.VERSION=?", new Object[] { id, version });
			if (bd.getNumeroFilas() == 0) {
				throw new SIAException("No se guardó la versión " + version + " del expediente " + id);
			}
			Blob xml = bd.getValorBLOB("XMLEXP", 0);
			// The whole stored XML is returned as bytes; a version never saved by
			// grabarXMLenExpediente fails above with SIAException.
			return xml.getBytes(1, (int) xml.length());
		} catch (SQLException e) {
			throw new SIAException(e, "Error al leer la versión " + version + " del expediente " + id);
		} finally {
			conexiones.releaseConnection(con);
		}
	}

	// ---------------------------------------------------------------- Permisos, firma y puesta a disposición

	/** Si el sistema es el propietario del expediente o tiene el permiso dado en ENI_PERMISOSEXP. */
	public boolean sistemaTienePermisoExpediente(int permiso, String sistema, String id) throws SIAException {
		SiaBD con = null;
		try {
			con = conexiones.getConexion();
			// True when the system owns the file (NOMBRESI) or holds a row in ENI_PERMISOSEXP with
			// exactly this permission number; getMetadatosObligatoriosExp uses 1 for consulting.
			return con.consultaSql("SELECT E.CODEXP FROM ENI_EXPEDIENTES E WHERE E.IDENI=? AND (E.NOMBRESI=? OR EXISTS "
				+ "(SELECT P.CODEXP FROM ENI_PERMISOSEXP P WHERE P.CODEXP=E.CODEXP AND P.NOMBRESI=? AND P.PERMISO=?))",
				new Object[] { id, sistema, sistema, permiso }).getNumeroFilas() > 0;
		} catch (SQLException e) {
			throw new SIAException(e, "Error al comprobar los permisos del expediente " + id);
		} finally {
			conexiones.releaseConnection(con);
		}
	}

	/** Clave con la que se firma el índice de los expedientes del sistema (su firmante o el de DEFAULT). */
	public KeyStore.PrivateKeyEntry obtenerPKE(String sistema) throws SIAException {
		SiaBD con = null;
		try {
			con = conexiones.getConexion();
			// The key manager works on the pooled connection's internal connection; the firmante
			// is looked up for the system with DEFAULT as the alternative.
			FirmanteKeyStoreMgrImpl mgr = FirmanteKeyStoreMgrImpl.getInstance(con.getConexionInterna());
			return mgr.getCertEntry(mgr.findFirmante(sistema, "DEFAULT")).getClavePrivada();
		} catch (Exception e) {
			SIALogger.println(1, "No se ha podido obtener la clave de firma del sistema " + sistema + ": " + e.getMessage());
			throw new SIAException(e, "No se ha podido obtener la clave de firma del sistema " + sistema);
		} finally {
			conexiones.releaseConnection(con);
		}
	}

	/**
	 * Pone la versión del expediente a disposición de terceros: registra un código de acceso nuevo y
	 * da la dirección de consulta (constante EXP.URL_PUESTADISPOSICION seguida del código).
	 */
	public ResultadoPuestaDisposicionENI puestaDisposicion(String id, int version, int modo) throws SQLException {
		// The access code is a random-based UUID, generated before a connection is taken.
		String codigo = uidgenerator.generateRandomBasedUUID().toString();
		SiaBD con = null;
		try {
			con = conexiones.getConexion();
			// INSERT...SELECT writes no row for an unknown IDENI, which is then turned into a
			// SQLException.
			int filas = con.modificacionSql("INSERT INTO ENI_PUESTADISPOSICIONEXP (CODIGOACCESO, CODEXP, VERSION, MODO, FECHA) "
				+ "SELECT ?, CODEXP, ?, ?, SYSDATE FROM ENI_EXPEDIENTES WHERE IDENI=?", new Object[] { codigo, version, modo, id });
			if (filas == 0) {
				throw new SQLException("No existe el expediente " + id);
			}
			// The code is appended directly to the configured property value with no separator, so
			// the property must end where the code belongs.
			return new ResultadoPuestaDisposicionENI(codigo, getConstantesBD().getProperty("EXP.URL_PUESTADISPOSICION") + codigo);
		} finally {
			conexiones.releaseConnection(con);
		}
	}
}

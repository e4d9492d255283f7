package es.cylenia.comunes.BBDD;

import es.cylenia.comunes.ENIAltaDocumento;
import es.cylenia.comunes.ENIFormato;
import es.cylenia.comunes.ENIUtil;
import es.cylenia.core.utils.SIALogger;
import es.cylenia.core.utils.SIAUtils;
import es.cylenia.servicio.CompiladoWS.DatosContenido;
import es.cylenia.servicio.CompiladoWS.Firmas;
import es.cylenia.servicio.CompiladoWS.Identificadores;
import es.cylenia.servicio.CompiladoWS.ResultadoConsultaSGIFE;
import es.cylenia.servicio.CompiladoWS.TipoContenido;
import es.cylenia.servicio.CompiladoWS.TipoDocumento;
import es.cylenia.servicio.CompiladoWS.TipoEstadoElaboracion;
import es.cylenia.servicio.CompiladoWS.TipoFirmasElectronicas;
import es.cylenia.servicio.CompiladoWS.TipoMetadatoAdicional;
import es.cylenia.servicio.CompiladoWS.TipoMetadatos;
import es.cylenia.servicio.CompiladoWS.TipoMetadatosAdicionales;
import es.cylenia.servicio.CompiladoWS.VersionDocumento;

import java.math.BigInteger;
import java.sql.Blob;
import java.sql.SQLException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Collection;
import java.util.Date;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.TimeZone;

import org.safehaus.uuid.UUIDGenerator;

/**
 * Data access for ENI documents kept in ALMACENDOCS and the ENI_* tables. Every method takes a
 * pooled connection from conexiones and returns it in its finally block.
 */
public class ENIOracle extends Oracle {
	public final static String ALGORITMO_HASH = "SHA-256";

	public final static int PERM_LEER = 1;
	public final static int PERM_MODIFICAR = 2;
	public final static int PERM_VINCULAR_DOC = 3;
	public final static int PERM_PUESTA_DISPOSICION = 4;
	
	/** constantes XMLenc y XMLdsig implementados. */
	public static final String ALGORITMO_CANON = "http://www.w3.org/TR/2001/REC-xml-c14n-20010315#WithComments";
	/**
	 * URI form of the same SHA-256 digest named by ALGORITMO_HASH; the two should name the same
	 * algorithm.
	 */
	public static final String FUNCION_RESUMEN = "http://www.w3.org/2001/04/xmlenc#sha256";

	/**
	 * Catalog caches shared by every instance. Each getter loads its map on first use, and again
	 * whenever it is null or empty, so an empty table is queried on every call.
	 */
	private static volatile HashMap formatos = new HashMap();
	private static volatile HashMap tiposFirma = new HashMap();
	private static volatile HashMap tiposDoc = new HashMap();
	private static volatile HashMap estadosElab = new HashMap();

	public String getTipoFirmaENI(String id) {
		if (tiposFirma == null || tiposFirma.size() == 0)
			cargaTiposFirmaENI();
		String tipo = (String) tiposFirma.get(id);
		if (tipo == null) {
			SIALogger.println(1, "El tipo firma con " + id + "no existe.");
			return null;
		}
		return tipo;
	}

	/**
	 * De esta forma podemos retornar el objeto formato, con mucho más detalle.
	 * 
	 * @param nombre
	 *            Nombre de formato.
	 * @return Objeto de formatos.
	 */
	public ENIFormato getFormatoENI(String nombre) {
		if (formatos == null || formatos.size() == 0)
			cargaFormatosENI();
		ENIFormato formato = (ENIFormato) formatos.get(nombre);
		if (formato == null) {
			SIALogger.println(1, "El formato " + nombre + "no existe.");
			return null;
		}
		return formato;
	}

	/**
	 * Busca formato que corresponda a id del formato.
	 * 
	 * @param id
	 *            Id del formato.
	 * @return Objeto formato.
	 */
	public ENIFormato getFormatoENIById(String id) {
		if (formatos == null || formatos.size() == 0)
			cargaFormatosENI();
		Iterator it = formatos.keySet().iterator();
		ENIFormato formato = null;
		while (it.hasNext()) {
			formato = (ENIFormato) formatos.get(it.next());
			if (formato.getId().equals(id))
				return formato;
		}
		SIALogger.println(1, "El formato con id " + id + " no existe.");
		return null;
	}

	/**
	 * Busca si hay formato en BBDD con la extension pasada como parametro. Si
	 * la encuentra, rellena el valor con el formato.
	 * @param ext Extension de formato que queremos saber si existe ya.
	 * @return Objeto formato.
	 */
	public ENIFormato getFormatoENIByExtension(String ext) {
		if (formatos == null || formatos.size() == 0)
			cargaFormatosENI();
		Iterator it = formatos.keySet().iterator();
		ENIFormato formato = null;
		while (it.hasNext()) {
			formato = (ENIFormato) formatos.get(it.next());
			if (formato.isExtension(ext))
				return formato;
		}
		SIALogger.println(1, "El formato con ext " + ext + " no existe.");
		return null;
	}

	/**
	 * Busca por la extension del documento si existe el formato. Si la encuentra,
	 * rellena el valor con el formato.
	 * @param nombre Nombre con extension del documento.
	 * @return Valor del objeto formato o null.
	 */
	public ENIFormato getFormatoENIByNombreDoc(String nombre) {
		if (nombre == null)
			return null;
		// The extension is the text after the last dot: "informe.v2.pdf" gives "pdf". A name
		// without a dot returns null, and a trailing dot passes an empty extension on.
		int punto = nombre.lastIndexOf('.');
		if (punto == -1)
			return null;
		String ext = nombre.substring(punto + 1, nombre.length());
		return getFormatoENIByExtension(ext);
	}

	/**
	 * Busca por el tipo mime todos los formatos que lo tienen. 
	 * @param tMime Tipo mime por el que buscar.
	 * @return Array de ENIFormato (en algunos casos son varios, por ejemplo 
	 * para el xml).
	 */
	public ArrayList getFormatosENIByTipoMime(String tMime) {
		if (formatos == null || formatos.size() == 0)
			cargaFormatosENI();
		ArrayList res = new ArrayList();
		Iterator it = formatos.keySet().iterator();
		ENIFormato formato = null;
		while (it.hasNext()) {
			formato = (ENIFormato) formatos.get(it.next());
			// Case-insensitive match. Several formats may share one MIME type, and no match gives
			// an empty list.
			if (formato.getTipoMime().equalsIgnoreCase(tMime))
				res.add(formato);
		}
		return res;
	}

	/**
	 * Obtiene todos los formatos registrados en BBDD.
	 * 
	 * @return HashMap con los formatos registrados.
	 */
	public static HashMap getFormatos() {
		if (formatos == null || formatos.size() == 0)
			cargaFormatosENI();
		return formatos;
	}

	public HashMap getTiposFirmaENI() {
		if (tiposFirma == null || tiposFirma.size() == 0)
			cargaTiposFirmaENI();
		return tiposFirma;
	}

	public String getTipoDocENI(String id) {
		if (tiposDoc == null || tiposDoc.size() == 0)
			cargaTiposDocumentoENI();
		String tipo = (String) tiposDoc.get(id);
		if (tipo == null) {
			SIALogger.println(1, "El tipo doc con " + id + " no existe.");
			return null;
		}
		return tipo;
	}

	public String getEstadoElaboracionENI(String id) {
		if (estadosElab == null || estadosElab.size() == 0)
			cargaEstadosElaboracionENI();
		String tipo = (String) estadosElab.get(id);
		if (tipo == null) {
			SIALogger.println(1, "El estado de elaboracion con " + id + " no existe.");
			return null;
		}
		return tipo;
	}

	public HashMap getEstadosElaboracionENI() {
		if (estadosElab == null || estadosElab.size() == 0)
			cargaEstadosElaboracionENI();
		return estadosElab;
	}

	public HashMap getTiposDocENI() {
		if (tiposDoc == null || tiposDoc.size() == 0)
			cargaTiposDocumentoENI();
		return tiposDoc;
	}

	public String getDescUnidadOrganica(String codigo) {
		// Obtenemos la conexion
		SiaBD con = null;
		try {

			String sql = "SELECT DENOMINACION FROM DIR3WS_UNIDADES WHERE CODIGO=?";
			con = conexiones.getConexion();
			BeanDatos uds = con.consultaSql(sql, new String[] { codigo });

			if (uds == null)
				return null;
			String desc = uds.getValor("DENOMINACION", 0);
			// A blank denomination is returned as null, the same as no result.
			if (desc != null && desc.trim().equals(""))
				desc = null;
			return desc;
		} catch (Exception e) {
			SIALogger.println(1, "Error al obtener la unidad orgánica " + e.getMessage());
			return null;
		} finally {
			conexiones.releaseConnection(con);
		}
	}

	/**
	 * Obtiene la lista de formatos existentes en el ENI a partir de la tabla
	 * ENI_FORMATOS y los carga en la variable HashMap formatos donde la clave
	 * es el nombre comun.
	 */
	private static void cargaFormatosENI() {
		// Obtenemos la conexion
		SiaBD con = null;
		try {

			String sql = "SELECT IDEFORMAT, NOMCOMUN, EXTENSION, TIPOMIME, DES, TIPOENI FROM ENI_FORMATOS";
			con = conexiones.getConexion();
			BeanDatos forms = con.consultaSql(sql);

			// The rows are read into a new map, which replaces the shared one only once it is
			// complete; if the query fails the shared map is left as it was, and the next call
			// loads again. The key is the common name, so a later row with the same name replaces
			// an earlier one.
			HashMap nuevos = new HashMap();

			if (forms != null) {
				ENIFormato formato = null;

				for (int i = 0; i < forms.getNumeroFilas(); i++) {
					formato = new ENIFormato();
					formato.setId(forms.getValor("IDEFORMAT", i));
					formato.setNomComun(forms.getValor("NOMCOMUN", i));
					formato.setExtension(forms.getValor("EXTENSION", i));
					formato.setTipoMime(forms.getValor("TIPOMIME", i));
					formato.setDescripcion(forms.getValor("DES", i));
					formato.setTipoENI(forms.getValor("TIPOENI", i));
					nuevos.put(formato.getNomComun(), formato);
				}
			}
			formatos = nuevos;
			SIALogger.println(3, "Formatos ENI cargados.");
		} catch (Exception e) {
			SIALogger.println(1, "Error al cargar los formatos ENI " + e.getMessage());
		} finally {
			conexiones.releaseConnection(con);
		}
	}

	private void cargaTiposFirmaENI() {
		// Obtenemos la conexion
		SiaBD con = null;
		try {

			String sql = "SELECT IDETIPFIR, DES FROM ENI_TIPOSFIRMA";
			con = conexiones.getConexion();
			BeanDatos forms = con.consultaSql(sql);

			HashMap nuevos = new HashMap();

			if (forms != null) {
				int tope = forms.getNumeroFilas();
				for (int i = 0; i < tope; i++) {
					// Keys are normalised by ENIUtil.rellenaCodigo with prefix "TF";
					// getTipoFirmaENI must be called with an id in that same form.
					nuevos.put(ENIUtil.rellenaCodigo(forms.getValor("IDETIPFIR", i), "TF"), forms.getValor("DES", i));
				}
			}
			tiposFirma = nuevos;
			SIALogger.println(3, "Tipos de firma ENI cargados.");
		} catch (Exception e) {
			SIALogger.println(1, "Error al cargar los Tipos de firma ENI " + e.getMessage());
		} finally {
			conexiones.releaseConnection(con);
		}
	}

	public boolean existeIdENI(String codigo) {
		// Obtenemos la conexion
		SiaBD con = null;
		try {

			String sql = "SELECT ID FROM ALMACENDOCS WHERE IDEDOCENI=?";
			con = conexiones.getConexion();
			BeanDatos uds = con.consultaSql(sql, new String[] { codigo });

			// false also stands for a query error, not only for an absent id.
			if (uds == null || uds.getFilas().size() <= 0)
				return false;
			return true;
		} catch (Exception e) {
			SIALogger.println(1, "Error al comprobar si existe un id de ENI" + e.getMessage());
			return false;
		} finally {
			conexiones.releaseConnection(con);
		}
	}

	public String getVersionNTIDocumento() {
		// Read from the ENI.DOC.VERSIONNTI property of constantesBD; no database query.
		return Oracle.constantesBD.getProperty("ENI.DOC.VERSIONNTI");
	}

	private void cargaTiposDocumentoENI() {
		// Obtenemos la conexion
		SiaBD con = null;
		try {

			String sql = "SELECT IDETIPDOC, DES FROM ENI_TIPOSDOC";
			con = conexiones.getConexion();
			BeanDatos forms = con.consultaSql(sql);

			HashMap nuevos = new HashMap();

			if (forms != null) {
				int tope = forms.getNumeroFilas();
				for (int i = 0; i < tope; i++) {
					// Same normalisation as the signature types, with prefix "TD".
					nuevos.put(ENIUtil.rellenaCodigo(forms.getValor("IDETIPDOC", i), "TD"), forms.getValor("DES", i));
				}
			}
			tiposDoc = nuevos;
			SIALogger.println(3, "Tipos de documentos ENI cargados.");
		} catch (Exception e) {
			SIALogger.println(1, "Error al cargar los Tipos de documento ENI " + e.getMessage());
		} finally {
			conexiones.releaseConnection(con);
		}
	}

	private void cargaEstadosElaboracionENI() {
		// Obtenemos la conexion
		SiaBD con = null;
		try {

			String sql = "SELECT IDESTADOELA, DES FROM ENI_ESTADOELABORACION";
			con = conexiones.getConexion();
			BeanDatos forms = con.consultaSql(sql);

			HashMap nuevos = new HashMap();

			if (forms != null) {
				int tope = forms.getNumeroFilas();
				for (int i = 0; i < tope; i++) {
					// Same normalisation as the signature types, with prefix "EE".
					nuevos.put(ENIUtil.rellenaCodigo(forms.getValor("IDESTADOELA", i), "EE"), forms.getValor("DES", i));
				}
			}
			estadosElab = nuevos;
			SIALogger.println(3, "Tipos de estado elaboracion ENI cargados.");
		} catch (Exception e) {
			SIALogger.println(1, "Error al cargar los estados de elaboracion ENI " + e.getMessage());
		} finally {
			conexiones.releaseConnection(con);
		}
	}

	/**
	 * Inserta documento ENI en BBDD.
	 * @param altaDoc Objeto ENIAltaDocumento.
	 * @throws java.sql.SQLException 
	 */
	public void insertarDocumentoENI(ENIAltaDocumento altaDoc, int certTSA, String errorAmpliacion) throws SQLException {
		// Obtenemos la conexion
		SiaBD con = null;
		BeanDatos beanDatos = null;
		int insertados = 0;

		String sql = "INSERT INTO ALMACENDOCS "
				+ "(ID,FECHAENTRADA,DN,NOMBRESI,DOCUMENTO,VALIDADO,FIRMAVALIDA,ISFIRMA,COMPLETO,ARCHIVADO,UUID,LOCALIZADOR,RETO,RESPUESTA,NOMBREDOC,"
				+ "VERDOCNTI,NUMORG,FECCAP,FECCAPISO,IDORIGENDOC,IDESTADOELA,IDEFORMAT,IDETIPDOC,NUMFIRMAS,IDEDOCORI,NUMMETCOM,IDEDOCENI,DOCENI,FECHAULTRESELLADO,BOE_CA,TCONTENEDOR,INFOADICIONALPDFA, CERTTSA, MSGERROR) VALUES "
				+ "(?,sysdate,?,?,empty_blob(),1,?,1,?,1,?,?,?,?,?,?,1,?,?,?,?,?,?,?,?,?,?,1,?,?,?,?,?,?)";
		try {
			// Element i fills the (i+1)-th "?" of the INSERT, so the 27 entries must stay in
			// column order. Columns written as literals are not in this array: FECHAENTRADA
			// (sysdate), DOCUMENTO (empty_blob), and VALIDADO, ISFIRMA, ARCHIVADO, NUMORG and
			// DOCENI (all 1). DOCENI=1 is what the read methods filter on.
			Object[] datos = new Object[27];
			datos[0] = altaDoc.getIdSgife();
			datos[1] = altaDoc.getCadenaDNFirmantes();
			datos[2] = altaDoc.getSistema();
			datos[3] = (altaDoc.isFirmaValida() ? "1" : "0");
			datos[4] = (altaDoc.isCompleto() ? "1" : "0");
			// Every insert gets a fresh random UUID, so a new version written through
			// modificarDocumentoENI never shares the UUID of the row it replaces.
			datos[5] = ((UUIDGenerator) Oracle.uidgenerator).generateRandomBasedUUID().toString();
			datos[6] = altaDoc.getLocalizador();
			datos[7] = altaDoc.getReto();
			datos[8] = altaDoc.getRespuesta();
			datos[9] = altaDoc.getNombreDoc();
			datos[10] = altaDoc.getVersionNTI();
			datos[11] = altaDoc.getFechaCaptura();
			datos[12] = altaDoc.getFechaCapturaISO();
			datos[13] = (altaDoc.isOrigenCiudadanoAdministracion() ? "1" : "0");
			datos[14] = new Integer(altaDoc.getIdEstadoElaboracion());
			datos[15] = altaDoc.getFormato().getId();
			datos[16] = new Integer(altaDoc.getIdTipoDocumental());
			datos[17] = new Integer(altaDoc.getNumFirmas());
			datos[18] = altaDoc.getIdDocOrigen();
			datos[19] = new Integer(altaDoc.getNumMetadatosComplementarios());
			datos[20] = altaDoc.getIdENI();
			datos[21] = altaDoc.getFechaUltResellado();
			datos[22] = altaDoc.getBoe();
			
			// Tipo de contenedor según el tipo de firma del formato
			int tContenedor = 0;
			// The container type depends only on the format's signature type: 31 stores 3, 211
			// stores 4, and any other value stores 0. The stored TCONTENEDOR is what
			// ENIUtil.extraeDocFirmado receives when the content is read back.
			if(altaDoc.getFormato().getTipoFirma() == 31) {
				tContenedor = 3;
			} else if(altaDoc.getFormato().getTipoFirma() == 211) {
				tContenedor = 4;
			}
			datos[23] = tContenedor;
			datos[24] = altaDoc.getInfoAdicionalPDF();
			// CERTTSA is stored as the decimal text of certTSA.
			datos[25] = String.valueOf(certTSA);
			datos[26] = errorAmpliacion;

			con = conexiones.getConexion();
			// Everything from here to finalizarTransaccion(true) is one transaction. The main row,
			// its signatures, organs and optional metadata are committed together or rolled back
			// together.
			con.empezarTransaccion();

			insertados = con.modificacionSql(sql, datos);
			if (insertados < 1) {
				con.finalizarTransaccion(false);
				throw new SQLException("No se ha podido insertar la fila.");
			}
			// Bloqueamos la fila para actualizar el documento
			String bloqueaFila = "SELECT Documento FROM ALMACENDOCS WHERE ID =? FOR UPDATE";
			beanDatos = con.consultaSql(bloqueaFila, new String[] { altaDoc.getIdSgife() });

			Blob dbBlob = beanDatos.getValorBLOB("DOCUMENTO", 0);
			dbBlob.setBytes(1, altaDoc.getDocENI());

			// Actualizamos la fila
			String actualizaFila = "UPDATE ALMACENDOCS SET Documento = (?) WHERE ID = ?";

			insertados = con.modificacionSqlBlob(actualizaFila, dbBlob, altaDoc.getIdSgife());

			if (insertados < 1) {
				con.finalizarTransaccion(false);
				throw new SQLException("No se ha podido actualizar la fila de almacendocs.");
			}

			sql = "INSERT INTO ENI_FIRMASDOC (IDETIPFIR,ID,NUMORD,DN,POLITICAFIRMA,PERFILFIRMA,VERSIONFIRMA) VALUES (?,?,?,?,?,?,?)";
			for (int i = 0; i < altaDoc.getNumFirmas(); i++) {
				datos = new Object[7];
				datos[0] = new Integer(altaDoc.getFirma(i).getIdTipoFirma());
				datos[1] = altaDoc.getIdSgife();
				// NUMORD starts at 1 and follows the order of the signatures in altaDoc;
				// getDocumentoENI reads them back ORDER BY NUMORD.
				datos[2] = new Integer(i + 1);
				datos[3] = altaDoc.getFirma(i).getDn();
				datos[4] = altaDoc.getFirma(i).getPoliticaFirma();
				datos[5] = altaDoc.getFirma(i).getPerfilFirma();
				datos[6] = altaDoc.getFirma(i).getVersionFirma();

				insertados = con.modificacionSql(sql, datos);
				if (insertados < 1) {
					con.finalizarTransaccion(false);
					throw new SQLException("No se ha podido insertar la fila en ENI_FIRMASDOC.");
				}
			}
			sql = "INSERT INTO ENI_ORGANOSDOC (C_ID_UD_ORGANICA,ID,NUMORD) VALUES (?,?,?)";
			for (int i = 0; i < altaDoc.getNumOrganos(); i++) {
				datos = new Object[3];
				datos[0] = altaDoc.getOrgano(i).getCodOrgano();
				datos[1] = altaDoc.getIdSgife();
				// Same 1-based numbering as the signatures; the reading queries return organs in
				// this order.
				datos[2] = new Integer(i + 1);

				insertados = con.modificacionSql(sql, datos);
				if (insertados < 1) {
					con.finalizarTransaccion(false);
					throw new SQLException("No se ha podido insertar la fila en ENI_ORGANOSDOC.");
				}
			}
			sql = "INSERT INTO ENI_METADATOSOPCIONALES (CLAVE,ID,VALOR) VALUES (?,?,?)";
			// One row per metadata key; map keys are unique, so no key is inserted twice for the
			// same document.
			Iterator it = altaDoc.getMetadatosComplementarios().keySet().iterator();
			while (it.hasNext()) {
				String clave = (String) it.next();
				datos = new Object[3];
				datos[0] = clave;
				datos[1] = altaDoc.getIdSgife();
				datos[2] = altaDoc.getMetadatoComplementario(clave);

				insertados = con.modificacionSql(sql, datos);
				if (insertados < 1) {
					con.finalizarTransaccion(false);
					throw new SQLException("No se ha podido insertar la fila en ENI_METADATOSOPCIONALES.");
				}
			}

			con.finalizarTransaccion(true);
		} catch (SQLException e) {
			if (con != null) {
				con.finalizarTransaccion(false);
			}
			SIALogger.println(1, "Error al almacenar el documento: " + e.getMessage());
			throw e;
		} finally {
			conexiones.releaseConnection(con);
		}
		SIALogger.println(3, "Almacenado doc con ID " + altaDoc.getIdSgife());
	}

	/**
	 * Obtiene el documento ENI almacenado en BBDD.
	 * @param idSgife Id del documento en SGIFE.
	 * @return Objeto con el documento ENI rellenado a base64.
	 * @throws java.sql.SQLException 
	 */
	public ResultadoConsultaSGIFE getDocumentoENI(int idSgife, String nombreSI) throws SQLException {
		// The permission check runs before any connection is taken, so a refused system causes no
		// read of the document itself.
		boolean tienePermisos = tienePermisos("" + idSgife, nombreSI);

		if (!tienePermisos) {
			SIALogger.println(1, "No tiene permisos para obtener el documento ENI con idSgife=" + idSgife);
			throw new SQLException("El documento: " + idSgife + " no puede ser consultado por " + nombreSI);
		}
		// Obtenemos la conexion
		SiaBD con = null;
		BeanDatos bd = null;
		ResultadoConsultaSGIFE res = new ResultadoConsultaSGIFE();
		TipoDocumento td = new TipoDocumento();
		TipoContenido tc = new TipoContenido();
		TipoMetadatos tm = new TipoMetadatos();

		int numFirmas = 0;
		int numOrganos = 0;
		try {
			con = conexiones.getConexion();

			String sql = null;
			Object[] params = null;

			// FILTRAMOS POR EL ID SGIFE (PARAMETRO DE ENTRADA).
			sql = "SELECT DOCUMENTO,VERDOCNTI,NUMORG,FECCAPISO,IDORIGENDOC,IDESTADOELA,IDEFORMAT,IDETIPDOC,NUMFIRMAS,IDEDOCORI,NUMMETCOM,IDEDOCENI,TCONTENEDOR "
					+ "FROM ALMACENDOCS WHERE ID=? AND DOCENI=1";
			params = new Object[1];
			params[0] = new Integer(idSgife);
			bd = con.consultaSql(sql, params);

			// Only rows with DOCENI=1 count, so a stored non-ENI document is reported the same way
			// as a missing id.
			if (bd.getNumeroFilas() <= 0) {
				// No existe el documento en BBDD o no es ENI.
				throw new SQLException("El documento: " + idSgife + " no existe para el sistema " + nombreSI + " o no es ENI.");
			}
			res.setIdDocSgife(new BigInteger("" + idSgife));
			tm.setIdentificador(bd.getValor("IDEDOCENI", 0));
			tm.setVersionNTI(bd.getValor("VERDOCNTI", 0));
			// Origin is true only when IDORIGENDOC is exactly "1".
			tm.setOrigenCiudadanoAdministracion(new Boolean(bd.getValor("IDORIGENDOC", 0).equals(("1"))));
			// FECHA CAPTURA...
			SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss");
			sdf.setTimeZone(TimeZone.getTimeZone("Europe/Madrid"));
			Calendar cal = Calendar.getInstance();

			cal.setTimeInMillis(sdf.parse(bd.getValor("FECCAPISO", 0)).getTime());
			tm.setFechaCaptura(cal);
			tm.setTipoDocumental(ENIUtil.getTipoDocumental(bd.getValor("IDETIPDOC", 0)));
			TipoEstadoElaboracion ee = new TipoEstadoElaboracion();
			ee.setValorEstadoElaboracion(ENIUtil.getEstadoElaboracion(bd.getValor("IDESTADOELA", 0)));
			ee.setIdentificadorDocumentoOrigen(bd.getValor("IDEDOCORI", 0));
			tm.setEstadoElaboracion(ee);
			tc.setNombreFormato(SIAUtils.codificarBase64(getFormatoENIById(bd.getValor("IDEFORMAT", 0)).getNomComun().getBytes()));
			Blob b = bd.getValorBLOB("DOCUMENTO", 0);
			if (b == null || b.length() < 1) {
				throw new SQLException("El blob está vacio.");
			}
			res.setXMLdocENI(b.getBytes(1, (int) b.length()));
			if (res.getXMLdocENI() != null) {
				String dataStr = new String(res.getXMLdocENI());
				//LIMPIAMOS EL DOCUMENTO
				if(dataStr.trim().endsWith("</enidoc:documento>nto>")) {
					dataStr = dataStr.trim().replace("</enidoc:documento>nto>", "</enidoc:documento>");
					res.setXMLdocENI(dataStr.getBytes());
				}
			}
			DatosContenido dc = new DatosContenido();
			dc.setValorBinario(ENIUtil.extraeDocFirmado(res.getXMLdocENI(), new Integer(bd.getValor("TCONTENEDOR", 0)).intValue()));
			numFirmas = new Integer(bd.getValor("NUMFIRMAS", 0)).intValue();
			tc.setDatosContenido(dc);

			// ORGANOS PROPIETARIOS DEL DOCUMENTO
			sql = "SELECT C_ID_UD_ORGANICA FROM ENI_ORGANOSDOC WHERE ID=? ORDER BY NUMORD ASC";
			params = new Object[1];
			params[0] = new Integer(idSgife);

			bd = con.consultaSql(sql, params);
			numOrganos = bd.getNumeroFilas();
			String[] orgs = new String[numOrganos];

			// A document with no organ rows is rejected rather than returned with an empty list.
			if (bd.getNumeroFilas() <= 0) {
				// No tiene nada asociado.
				throw new SQLException("El documento: " + idSgife + " no tiene ningún órgano asignado.");
			} else {
				for (int i = 0; i < bd.getNumeroFilas(); i++) {
					String organo = bd.getValor("C_ID_UD_ORGANICA", i);
					// El órgano va en orden de ordenación.
					orgs[i] = organo;
				}
			}
			tm.setOrgano(orgs);
			td.setMetadatos(tm);
			// FIRMAS DEL DOCUMENTO
			sql = "SELECT IDETIPFIR FROM ENI_FIRMASDOC WHERE ID=? ORDER BY NUMORD ASC";
			params = new Object[1];
			params[0] = new Integer(idSgife);

			bd = con.consultaSql(sql, params);
			// The array is sized from NUMFIRMAS, while the loop runs over the ENI_FIRMASDOC rows.
			// More rows than NUMFIRMAS fail the call; fewer leave null entries at the end.
			TipoFirmasElectronicas[] tfe = new TipoFirmasElectronicas[numFirmas];
			TipoFirmasElectronicas tf = new TipoFirmasElectronicas();

			if (bd.getNumeroFilas() <= 0) {
				// No tiene nada asociado.
				throw new SQLException("El documento: " + idSgife + " no tiene ninguna firma asociada.");
			} else {
				for (int i = 0; i < bd.getNumeroFilas(); i++) {
					tf = new TipoFirmasElectronicas();
					tf.setTipoFirma(ENIUtil.getTipoFirma(bd.getValor("IDETIPFIR", i)));
					tfe[i] = tf;
				}
			}

			Firmas firmas = new Firmas();
			firmas.setFirmas(tfe);
			td.setFirmas(firmas);

			TipoMetadatoAdicional[] mar = getMetadatosComplementarios(idSgife);
			TipoMetadatosAdicionales tma = new TipoMetadatosAdicionales();
			tma.setMetadatoAdicional(mar);
			td.setContenido(tc);
			td.setMetadatos(tm);
			res.setMetadatosAdicionales(tma);

			res.setDocumento(td);

		} catch (Exception e) {
			if (con != null)
				con.finalizarTransaccion(false);
			SIALogger.println(1, "Error al consultar el documento: " + e.getMessage());
			if (e instanceof SQLException) {
				throw (SQLException) e;
			} else {
				// Exceptions without a message are reported as an invalid XML document. Other
				// non-SQL exceptions are rethrown as SQLException with their own message.
				if (e.getMessage() == null)
					throw new SQLException("El formato del documento XML no es válido.");
				throw new SQLException(e.getMessage());
			}
		} finally {
			conexiones.releaseConnection(con);
		}
		return res;

	}

	/**
	* Obtiene el documento ENI almacenado en BBDD.
	* @param uuid Id de la aplicación del documento en SGIFE.
	* @return Objeto con el documento ENI rellenado a base64.
	* @throws java.sql.SQLException
	*/
	public ResultadoConsultaSGIFE getDocumentoENI(String uuid, String nombreSI) throws SQLException {
		// The permission check happens in the int overload, after the UUID is resolved.
		int idSgife = getIdByUUID(uuid);
		return getDocumentoENI(idSgife, nombreSI);
	}

	/**
	* Obtiene el contenido del documento.
	* @param idSgife Id de SGIFE del documento ENI.
	* @param nombreSI Nombre del SI. 
	* @return TipoContenido con el contenido del documento.
	* @throws java.sql.SQLException
	*/
	public TipoContenido getContenidoDocumentoENI(int idSgife, String nombreSI) throws SQLException {
		boolean tienePermisos = tienePermisos("" + idSgife, nombreSI);

		if (!tienePermisos) {
			SIALogger.println(1, "No tiene permisos para consultar el documento ENI con id=" + idSgife);
			throw new SQLException("El documento: " + idSgife + " no puede ser consultado por " + nombreSI);
		}

		// Obtenemos la conexion
		SiaBD con = null;
		BeanDatos bd = null;
		TipoContenido tc = new TipoContenido();
		try {
			con = conexiones.getConexion();
			String sql = "SELECT A.DOCUMENTO, F.NOMCOMUN, A.TCONTENEDOR FROM ALMACENDOCS A, ENI_FORMATOS F WHERE A.ID=? AND A.DOCENI=1 AND A.IDEFORMAT = F.IDEFORMAT";
			Object[] params = new Object[1];
			params[0] = new Integer(idSgife);

			bd = con.consultaSql(sql, params);

			if (bd.getNumeroFilas() <= 0) {
				// No existe el documento en BBDD o no es ENI.
				throw new SQLException("El documento: " + idSgife + " no existe para el sistema " + nombreSI + " o no es ENI.");
			}
			Blob b = bd.getValorBLOB("DOCUMENTO", 0);
			byte[] docENI = b.getBytes(1, (int) b.length());
			DatosContenido dc = new DatosContenido();
			// The stored container type decides how ENIUtil.extraeDocFirmado extracts the signed
			// content.
			dc.setValorBinario(ENIUtil.extraeDocFirmado(docENI, new Integer(bd.getValor("TCONTENEDOR", 0)).intValue()));
			tc.setDatosContenido(dc);
			// The format name is the common name from ENI_FORMATOS, base64-encoded from its bytes
			// in the platform default charset.
			tc.setNombreFormato(SIAUtils.codificarBase64(bd.getValor("NOMCOMUN", 0).getBytes()));

		} catch (Exception e) {
			if (con != null)
				con.finalizarTransaccion(false);
			SIALogger.println(1, "Error al consultar el contenido del documento: " + e.getMessage());
			if (e instanceof SQLException) {
				throw (SQLException) e;
			} else {
				throw new SQLException(e.getMessage());
			}
		} finally {
			conexiones.releaseConnection(con);
		}
		return tc;

	}

	/**
	 * Dado un identificador de ENI, obtiene el id de SGIFE correspondiente 
	 * @param idENI Identificador de ENI.
	 * @return Id de SGIFE de la version mas reciente.
	 */
	public int getIdSgifeByIdENI (String idENI) throws SQLException {
		// Obtenemos la conexion
		SiaBD con = null;

		try {
			// Several rows can share an ENI id, one per version, and the newest by FECHAENTRADA
			// wins. Both "not found" and any database error surface as SQLException.
			String sql = "SELECT ID FROM ALMACENDOCS WHERE IDEDOCENI=? ORDER BY FECHAENTRADA DESC";

			con = conexiones.getConexion();
			BeanDatos bd = con.consultaSql(sql, new String[] { idENI });
			if (bd == null || bd.getNumeroFilas() <= 0) {
				throw new SQLException("No existe el id de ENI en sgife");
			}
			return new Integer(bd.getValor("ID", 0)).intValue();
		} catch (Exception e) {
			SIALogger.println(1, "Error al obtener el id de sgife a partir del id ENI. " + e.getMessage());
			throw new SQLException("Error al obtener el id de sgife a partir del id ENI. " + e.getMessage());
		} finally {
			conexiones.releaseConnection(con);
		}

	}

	/**
	 * Obtiene el nombre del sistema del documento original.
	 * 
	 * @param idSgife
	 *            Identificador del documento.
	 * @return Nombre del SI del documento original o null.
	 */
	public String getSistemaOriginal(int idSgife) {
		// Obtenemos la conexion
		SiaBD con = null;

		try {
			// Self-join: returns the NOMBRESI of the row whose ID is the IDEDOCORI of document
			// idSgife. null means no such row or an error.
			String sql = "SELECT A.NOMBRESI FROM ALMACENDOCS A, ALMACENDOCS B WHERE A.ID=B.IDEDOCORI AND B.ID=?";

			con = conexiones.getConexion();
			BeanDatos bd = con.consultaSql(sql, new String[] { "" + idSgife });

			if (bd == null || bd.getNumeroFilas() <= 0) {
				return null;
			}
			return bd.getValor("NOMBRESI", 0);
		} catch (Exception e) {
			e.printStackTrace();
			SIALogger.println(1, "Error al obtener el nombre del SI del doc original " + e.getMessage());
			return null;
		} finally {
			conexiones.releaseConnection(con);
		}

	}

	/**
	 * Modificar documento ENI en BBDD.
	 * 
	 * @param altaDoc
	 *            Objeto ENIAltaDocumento.
	 * @throws java.sql.SQLException
	 */
	public void modificarDocumentoENI(ENIAltaDocumento altaDoc, int idAntiguo, int certtsa, String errorAmpliacion) throws SQLException {
		// Obtenemos la conexion
		SiaBD con = null;

		try {
			con = conexiones.getConexion();

			String sql = null;
			Object[] params = null;
			BeanDatos bd = null;

			// FILTRAMOS POR EL ID SGIFE ANTIGUO.
			sql = "SELECT DN,FIRMAVALIDA,COMPLETO,UUIDAPLIC,RETO,RESPUESTA,FECHAULTRESELLADO,NOMBREDOC,IDEDOCORI,IDEFORMAT,BOE_CA,INFOADICIONALPDFA FROM ALMACENDOCS WHERE ID=? AND DOCENI=1";
			params = new Object[1];
			params[0] = new Integer(idAntiguo);

			bd = con.consultaSql(sql, params);
			if (bd.getNumeroFilas() > 0) {
				altaDoc.setCadenaDNFirmantes(bd.getValor("DN", 0));
				altaDoc.setFirmaValida(bd.getValor("FIRMAVALIDA", 0).equals("1"));
				altaDoc.setCompleto(bd.getValor("COMPLETO", 0).equals("1"));
				altaDoc.setUuidAplic(bd.getValor("UUIDAPLIC", 0));
				altaDoc.setReto(bd.getValor("RETO", 0));
				altaDoc.setRespuesta(bd.getValor("RESPUESTA", 0));
				String fecUltS = bd.getValor("FECHAULTRESELLADO", 0);
				// FECHAULTRESELLADO is parsed as yyyy-MM-dd HH:mm:ss.S. A null or differently
				// shaped value is only logged and leaves the previous value in altaDoc.
				SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss.S");
				try {
					altaDoc.setFechaUltResellado(sdf.parse(fecUltS));
				} catch (Exception e) {
					SIALogger.println(1, "No se ha parseado correctamente la fecha ult resellado: " + e.getMessage());
				}
				altaDoc.setNombreDoc(bd.getValor("NOMBREDOC", 0));				
				altaDoc.setIdDocOrigen(bd.getValor("IDEDOCORI", 0));
				altaDoc.setBoe(bd.getValor("BOE_CA", 0));
				altaDoc.setInfoAdicionalPDF(bd.getValor("INFOADICIONALPDFA", 0));
				// The format set here carries only its id.
				ENIFormato e = new ENIFormato();
				e.setId(bd.getValor("IDEFORMAT", 0));
				altaDoc.setFormato(e);
			}
			// Tenemos que buscar si hay tipo de firma.

			sql = "SELECT IDETIPFIR FROM ENI_FIRMASDOC WHERE ID=?";
			params[0] = new Integer(idAntiguo);
			bd = con.consultaSql(sql, new Integer[] { new Integer(idAntiguo) });
			// Only the first signature row's type is copied.
			if (bd.getNumeroFilas() > 0) {
				altaDoc.setTipoFirmas(new Integer(bd.getValor("IDETIPFIR", 0)));
			}
			// The new version becomes a new ALMACENDOCS row with altaDoc's id, inserted through
			// its own connection and transaction. The row for idAntiguo is kept.
			insertarDocumentoENI(altaDoc, certtsa, errorAmpliacion);

		} catch (SQLException e) {
			if (con != null) {
				con.finalizarTransaccion(false);
			}
			SIALogger.println(1, "Error al almacenar el documento: " + e.getMessage());
			throw e;
		} finally {
			conexiones.releaseConnection(con);
		}
		SIALogger.println(3, "Almacenado doc con ID " + altaDoc.getIdSgife());

	}

	/**
	 * Each call consumes one value of SEQ_IDACTUALIZACION_METOPC and returns it as text.
	 */
	public synchronized String getIdENIMetOpc() throws SQLException {
		String SQL = "SELECT SEQ_IDACTUALIZACION_METOPC.nextval from dual";
		String res = null;

		SiaBD con = null;
		try {
			con = conexiones.getConexion();
			BeanDatos beanDatos = con.consultaSql(SQL);

			res = beanDatos.getValor(beanDatos.getColumna(0), 0);
		} catch (Exception e) {
			SIALogger.println(1, e);
			throw new SQLException("ERROR: No se ha podido generar el ID: " + e.getMessage());
		} finally {
			conexiones.releaseConnection(con);
		}

		return res;
	}

	/**
	 * Obtener todos los metadatos adicionales.
	 * 
	 * @param idSgife
	 *            ID del documento.
	 * @return Array de metadatos adicionales del documento.
	 */
	public TipoMetadatoAdicional[] getMetadatosComplementarios(int idSgife) throws SQLException {
		// Obtenemos la conexion
		SiaBD con = null;
		try {
			con = conexiones.getConexion();
			String sql = "SELECT CLAVE, VALOR FROM ENI_METADATOSOPCIONALES WHERE ID=?";

			BeanDatos bd = con.consultaSql(sql, new Object[] { new Integer(idSgife) });
			// One entry per row; a document without optional metadata gives an empty array, not
			// null.
			TipoMetadatoAdicional[] mad = new TipoMetadatoAdicional[bd.getNumeroFilas()];
			for (int i = 0; i < bd.getNumeroFilas(); i++) {
				mad[i] = new TipoMetadatoAdicional(bd.getValor("CLAVE", i), bd.getValor("VALOR", i));
			}
			return mad;
		} catch (Exception e) {
			if (con != null)
				con.finalizarTransaccion(false);
			SIALogger.println(1, "Error al consultar los metadatos adicionales: " + e.getMessage());
			if (e instanceof SQLException) {
				throw (SQLException) e;
			} else {
				throw new SQLException(e.getMessage());
			}
		} finally {
			conexiones.releaseConnection(con);
		}

	}

	/**
	 * Servicio que permite modificar el conjunto de metadatos complementarios
	 * de un documento electrónico.
	 * 
	 * @param idSgife
	 *            id del documento a modificar
	 */
	public void modificarMetadatosComplementariosENI(int idSgife, String sistema, TipoMetadatosAdicionales metAdic) throws SQLException {
		// Obtenemos la conexion
		SiaBD con = null;
		// A null or empty set returns without touching anything, so this method cannot remove all
		// optional metadata of a document.
		if (metAdic == null || metAdic.getMetadatoAdicional().length == 0)
			return;
		try {
			// INSERTAMOS LA FILA DE LA ACTUALIZACION.
			String sql = "INSERT INTO ENI_ACTUALIZAC_METADATOSOPC (IDACTUALIZACION,ID,ULTACTFEC) VALUES (?,?,sysdate)";
			// The id comes from the sequence before any row is written. The same value links the
			// ENI_ACTUALIZAC_METADATOSOPC row with its history rows.
			String idAct = getIdENIMetOpc();

			con = conexiones.getConexion();
			con.empezarTransaccion();
			con.modificacionSql(sql, new String[] { idAct, "" + idSgife });

			// OBTENEMOS LOS METADATOS QUE TIENE EL DOCUMENTO ANTES DE
			// MODIFICARLO.
			TipoMetadatoAdicional[] mad = getMetadatosComplementarios(idSgife);
			sql = "INSERT INTO ENI_HISTMETADATOSOPCIONALES (IDACTUALIZACION,CLAVE,VALOR,CODACCION) VALUES (?,?,?,?)";
			String[] dat = null;
			for (int i = 0; i < mad.length; i++) {
				dat = new String[4];
				dat[0] = idAct;
				dat[1] = mad[i].getNombre();
				dat[2] = mad[i].getValor();

				// Keys that survive in the new set are recorded as "U" and keys that disappear as
				// "D". Keys that are new get no history row.
				if (ENIUtil.contieneMetadato(metAdic, mad[i].getNombre())) {
					dat[3] = "U";
				} else {
					dat[3] = "D";
				}
				con.modificacionSql(sql, dat);
			}
			// Datos guardados en el historico.

			// BORRAMOS TODOS LOS METADATOS ANTERIORES
			sql = "DELETE FROM ENI_METADATOSOPCIONALES WHERE ID=?";
			con.modificacionSql(sql, new String[] { "" + idSgife });

			// INSERTAMOS LOS NUEVOS
			sql = "INSERT INTO ENI_METADATOSOPCIONALES (CLAVE,ID,VALOR) VALUES (?,?,?)";
			mad = metAdic.getMetadatoAdicional();

			for (int i = 0; i < mad.length; i++) {
				dat = new String[3];
				dat[0] = mad[i].getNombre();
				dat[1] = "" + idSgife;
				dat[2] = mad[i].getValor();
				con.modificacionSql(sql, dat);
			}
			con.finalizarTransaccion(true);
		} catch (SQLException e) {
			if (con != null) {
				con.finalizarTransaccion(false);
			}
			throw e;
		} finally {
			conexiones.releaseConnection(con);
		}

	}

	/**
	 * Obtiene todas las versiones de un documento ENI.
	 * 
	 * @param idENI
	 *            Id del ENI del documento que queremos obtener las versiones.
	 * @param sistema
	 *            Nombre del sistema.
	 * @return Array de versiones de documentos.
	 */
	public VersionDocumento[] getVersionesDocumentoENI(String idENI, String sistema) throws SQLException {
		boolean tienePermisos = tienePermisosENI(idENI, sistema);

		if (!tienePermisos) {
			SIALogger.println(1, "No tiene permisos para consultar el documento ENI con id=" + idENI);
			throw new SQLException("El documento: " + idENI + " no puede ser consultado por " + sistema);
		}
		// Obtenemos la conexion
		SiaBD con = null;
		try {
			con = conexiones.getConexion();
			String sql = "SELECT ID, FECHAENTRADA FROM ALMACENDOCS WHERE IDEDOCENI=? ORDER BY FECHAENTRADA DESC";
			// consultaCompletaSql returns rows keyed by Integer index from 0 in query order, so
			// vd[0] is the newest version.
			HashMap res = con.consultaCompletaSql(sql, new Object[] { idENI });

			// An ENI id with no rows is an error, never an empty array.
			if (res.size() == 0) {
				throw new SQLException("El id " + idENI + " para el sistema " + sistema + ", no devuelve ningún resultado.");
			}
			// Rellenamos un objeto versión.
			VersionDocumento[] vd = new VersionDocumento[res.size()];
			HashMap fila = null;
			for (int i = 0; i < res.size(); i++) {
				fila = (HashMap) res.get(new Integer(i));
				Calendar fecha = Calendar.getInstance();
				fecha.setTimeInMillis(((Date) fila.get("FECHAENTRADA")).getTime());
				vd[i] = new VersionDocumento(new BigInteger((String) fila.get("ID")), fecha);
			}
			return vd;

		} catch (Exception e) {
			if (con != null)
				con.finalizarTransaccion(false);
			SIALogger.println(1, "Error al obtener las versiones del documento: " + e.getMessage());
			if (e instanceof SQLException) {
				throw (SQLException) e;
			} else {
				throw new SQLException(e.getMessage());
			}
		} finally {
			conexiones.releaseConnection(con);
		}

	}

	/**
	 * Comprueba si un documento es ENI a partir de su id de SGIFE.
	 * 
	 * @param codigo
	 *            Id de SGIFE del documento.
	 * @param sistema
	 *            Nombre del sistema.
	 * @return true si el documento es ENI.
	 */
	public boolean esENI(int codigo, String sistema) throws SQLException {
		boolean tienePermisos = tienePermisos("" + codigo, sistema);

		if (!tienePermisos) {
			SIALogger.println(1, "No tiene permisos para consultar informacion del con id=" + codigo);
			throw new SQLException("El documento: " + codigo + " no puede ser consultado por " + sistema);
		}
		// Obtenemos la conexion
		SiaBD con = null;
		try {
			String sql = "SELECT DOCENI FROM ALMACENDOCS WHERE ID=?";
			con = conexiones.getConexion();
			BeanDatos bd = con.consultaSql(sql, new String[] { "" + codigo });
			if (bd == null || bd.getNumeroFilas() == 0) {
				throw new SQLException("El id " + codigo + " para el sistema " + sistema + ", no devuelve ningún resultado.");
			}
			// Only the exact value "1" counts as ENI; a missing row is an error, not false.
			if (!bd.getValor("DOCENI", 0).equals("1"))
				return false;
			return true;
		} catch (Exception e) {
			if (con != null)
				con.finalizarTransaccion(false);
			SIALogger.println(1, "Error al comprobar si es docENI " + e.getMessage());
			if (e instanceof SQLException) {
				throw (SQLException) e;
			} else {
				throw new SQLException(e.getMessage());
			}
		} finally {
			conexiones.releaseConnection(con);
		}
	}

	/**
	 * Comprueba si un documento es ENI a partir de su uuid.
	 * 
	 * @param uuid
	 *            UUID del documento.
	 * @return true si el documento es ENI.
	 */
	public boolean esENI(String uuid) throws SQLException {
		// Obtenemos la conexion
		SiaBD con = null;
		try {
			String sql = "SELECT DOCENI FROM ALMACENDOCS WHERE UUID=?";
			con = conexiones.getConexion();
			BeanDatos bd = con.consultaSql(sql, new String[] { uuid });
			if (bd == null || bd.getNumeroFilas() == 0) {
				throw new SQLException("El uuid " + uuid + " no devuelve ningún resultado.");
			}
			if (!bd.getValor("DOCENI", 0).equals("1"))
				return false;
			return true;
		} catch (Exception e) {
			if (con != null)
				con.finalizarTransaccion(false);
			SIALogger.println(1, "Error al comprobar si es docENI " + e.getMessage());
			if (e instanceof SQLException) {
				throw (SQLException) e;
			} else {
				throw new SQLException(e.getMessage());
			}
		} finally {
			conexiones.releaseConnection(con);
		}
	}

	/**
	 * Comprueba si un documento es ENI a partir de su localizador.
	 * 
	 * @param localizador
	 *            Localizador del documento.
	 * @return true si el documento es ENI.
	 */
	public boolean esENILoc(String localizador) throws SQLException {
		// Obtenemos la conexion
		SiaBD con = null;
		try {
			String sql = "SELECT DOCENI FROM ALMACENDOCS WHERE LOCALIZADOR=?";
			con = conexiones.getConexion();
			BeanDatos bd = con.consultaSql(sql, new String[] { localizador });
			if (bd == null || bd.getNumeroFilas() == 0) {
				throw new SQLException("El localizador " + localizador + " no devuelve ningún resultado.");
			}
			if (!bd.getValor("DOCENI", 0).equals("1"))
				return false;
			return true;
		} catch (Exception e) {
			if (con != null)
				con.finalizarTransaccion(false);
			SIALogger.println(1, "Error al comprobar si es docENI " + e.getMessage());
			if (e instanceof SQLException) {
				throw (SQLException) e;
			} else {
				throw new SQLException(e.getMessage());
			}
		} finally {
			conexiones.releaseConnection(con);
		}
	}

	/**
	 * Actualiza los datos del formato PDF/a despues de la conversion.
	 * 
	 * @param uuid
	 *            UUID de Almacendocs.
	 */
	public void actualizarENIPDFA(String uuid) throws SQLException {
		SiaBD con = null;
		compruebaParametro(uuid);

		try {
			con = conexiones.getConexion();
			con.empezarTransaccion();

			// Estado 'C' marks the conversion as done; reconversionAsincrona sets it back to 'P'.
			String sql = "update faroconversionpdf set estado='C', fechaarchpdfa=sysdate, fechaultact=sysdate where uuid=?";

			con.modificacionSql(sql, new String[] { uuid });

			con.finalizarTransaccion(true);
		} catch (SQLException e) {
			SIALogger.println(1, "ORACLE: actualizarENIPDFA() - Exception: " + e.getMessage() + ". Error al almacenar el pdfa con UUID " + uuid);
			try {
				if (con != null) {
					con.finalizarTransaccion(false);
				}
			} catch (SQLException e1) {}
			throw e;
		} finally {
			conexiones.releaseConnection(con);
		}
	}

	/**
	 * Actualiza el documento de una copia autentica.
	 * 
	 * @param idENI
	 *            Identificador.
	 * @param doc
	 *            PDF.
	 */
	public void modificarCopiaAutentica(String idENI, byte[] doc) throws SQLException {
		// Obtenemos la conexion
		SiaBD con = null;
		BeanDatos beanDatos = null;

		try {
			// Passing 2KVISIGA makes tienePermisosENI accept without any lookup. vd is ordered
			// newest first, so vd[0] is the version whose row is overwritten.
			VersionDocumento[] vd = getVersionesDocumentoENI(idENI, "2KVISIGA");
			con = conexiones.getConexion();
			con.empezarTransaccion();
			// Actualizar fechas del documento y vaciar su contenido
			String sql = "UPDATE almacendocs set fechaentrada=?, completo=1, feccap = ?, feccapiso = ?, DOCUMENTO = empty_blob() WHERE ID=?";
			SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss");
			sdf.setTimeZone(TimeZone.getTimeZone("Europe/Madrid"));
			Date d = new Date();
			String idSgife = "" + vd[0].getIdDocSgife().intValue();
			// FECHAENTRADA is set to now, which makes this row the newest one for queries that
			// order by FECHAENTRADA DESC. FECCAP receives the Date, and FECCAPISO its text in
			// yyyy-MM-dd'T'HH:mm:ss, Madrid time.
			con.modificacionSql(sql, new Object[] { d, d, sdf.format(d), idSgife });
			// The new dates and the new bytes are committed together; if writing the bytes
			// fails, the whole update is rolled back.

			// Bloqueamos la fila para actualizar el documento
			String bloqueaFila = "SELECT DOCUMENTO FROM almacendocs WHERE ID = ? FOR UPDATE";

			beanDatos = con.consultaSql(bloqueaFila, new String[] { idSgife });

			Blob dbBlob = beanDatos.getValorBLOB("DOCUMENTO", 0);

			if (dbBlob == null) {
				con.finalizarTransaccion(false);
				throw new SQLException("Error al actualizar el documento con ID '" + idSgife + "' ya que no existe");
			}

			// Truncating first guarantees that no bytes beyond the new document's length remain in
			// the blob.
			dbBlob.truncate(0);
			dbBlob.setBytes(1, doc);

			// Actualizamos la fila
			String actualizaFila = "UPDATE almacendocs SET DOCUMENTO = ? WHERE ID = ?";

			int insertados = con.modificacionSqlBlob(actualizaFila, dbBlob, idSgife);

			if (insertados < 1)
				throw new SQLException("Documento pdf no actualizado");

			con.finalizarTransaccion(true);
		} catch (SQLException e) {
			SIALogger.println(1, "ORACLE: modificarCopiaAutentica() - Exception: " + e.getMessage() + ". Error al almacenar el pdf con ID ENI " + idENI);
			try {
				if (con != null) {
					con.finalizarTransaccion(false);
				}
			} catch (SQLException e1) {}
			throw e;
		} finally {
			conexiones.releaseConnection(con);
		}
	}

	/**
	 * Obtiene los metadatos opcionales de un documento ENI.
	 * 
	 * @param uuid
	 *            UUID del documento del que queremos obtener los
	 *            metadatos opcionales.
	 * @return Listado de metadatos opcionales, null en caso de error.
	 */

	public List<String> getMetadatosOpcionales(String uuid) {
		// Obtenemos la conexion
		SiaBD con = null;
		try {
			String sql = "SELECT M.CLAVE, M.VALOR FROM ENI_METADATOSOPCIONALES M, ALMACENDOCS A WHERE A.UUID=? AND A.ID = M.ID";

			con = conexiones.getConexion();
			con.empezarTransaccion();
      
			BeanDatos bd = con.consultaSql(sql, new String[] { uuid });
			List<String> met = new ArrayList<String>(bd.getNumeroFilas());
			for (int i = 0; i < bd.getNumeroFilas(); i++) {
				// Each entry has the form "CLAVE=VALOR". null signals an error, and an empty list
				// a document without optional metadata.
				met.add(bd.getValor("CLAVE", i) + "=" + bd.getValor("VALOR", i));
			}
			return met;
		} catch (Exception e) {
			SIALogger.println(1, "Error al consultar los metadatos adicionales: " + e.getMessage());
			return null;
		} finally {
			conexiones.releaseConnection(con);
		}

	}

	/**
	 * Obtiene los metadatos del ENI de un documento ENI.
	 * 
	 * @param uuid
	 *            UUID del documento del que queremos obtener los
	 *            metadatos obligatorios.
	 * @return Listado de metadatos en forma clave=valor, null en caso de error.
	 */

	public List<String> getMetadatosENI(String uuid) {
		// Obtenemos la conexion
		SiaBD con = null;
		try {
			String sql = "SELECT VERDOCNTI,IDEDOCENI,NUMORG,FECCAPISO,IDORIGENDOC,IDESTADOELA,IDETIPDOC,IDEDOCORI,ID FROM ALMACENDOCS WHERE UUID=?";
			con = conexiones.getConexion();
			con.empezarTransaccion();
			BeanDatos bd = con.consultaSql(sql, new String[] { uuid });
			List<String> metadatosENI = new ArrayList<String>();
			metadatosENI.add("VersionNTI=" + bd.getValor("VERDOCNTI", 0));
			metadatosENI.add("Identificador=" + bd.getValor("IDEDOCENI", 0));
			metadatosENI.add("FechaCaptura=" + bd.getValor("FECCAPISO", 0));
			metadatosENI.add("OrigenCiudadanoAdministracion=" + bd.getValor("IDORIGENDOC", 0));
			String td = bd.getValor("IDETIPDOC", 0);
			// Single-digit codes are padded to two digits: "5" gives "TD05", while "12" gives
			// "TD12". EstadoElaboracion below follows the same rule with "EE".
			metadatosENI.add("TipoDocumental=" + (td.length() == 1?"TD0" + td: "TD" + td));
			String ee = bd.getValor("IDESTADOELA", 0);
			metadatosENI.add("EstadoElaboracion=" + (ee.length() == 1?"EE0" + ee: "EE" + ee));
			metadatosENI.add("IdentificadorDocumentoOrigen=" + bd.getValor("IDEDOCORI", 0));
			// The transaction is ended before getOrganosENI, which takes its own connection.
			con.finalizarTransaccion(false);
			// getOrganosENI returns null on error, which ends up as "Organo=null" in the list.
			metadatosENI.add("Organo=" + getOrganosENI(bd.getValor("ID", 0)));

			return metadatosENI;
		} catch (Exception e) {
			SIALogger.println(1, "Error al consultar los metadatos del ENI: " + e.getMessage());
			return null;
		} finally {
			conexiones.releaseConnection(con);
		}

	}

	/**
	 * Obtiene los codigos de los organos del documento.
	 * 
	 * @param id
	 *            id del documento.
	 * @return codigos de los organos precedidos de "#", o null en caso de error.
	 */
	public String getOrganosENI(String id) {
		// Obtenemos la conexion
		SiaBD con = null;
		try {
			String sql = "select U.CODIGO from ENI_ORGANOSDOC O, DIR3WS_UNIDADES U WHERE O.ID = ? AND O.C_ID_UD_ORGANICA = U.CODIGO ORDER BY O.NUMORD ASC";
			con = conexiones.getConexion();
			con.empezarTransaccion();
			BeanDatos bd = con.consultaSql(sql, new String[] { id });

			String res = "";
			for (int i = 0; i < bd.getNumeroFilas(); i++) {
				// Two organs X and Y give "#X#Y"; a document with none gives an empty string. Only
				// codes also present in DIR3WS_UNIDADES appear.
				res += "#" + bd.getValor("CODIGO", i);
			}
			return res;
		} catch (Exception e) {
			SIALogger.println(1, "Error al consultar los organos del ENI: " + e.getMessage());
			return null;
		} finally {
			conexiones.releaseConnection(con);
		}
	}

	/**
	 * Busca un organo de ENI por su codigo.
	 * 
	 * @param cod
	 *            codigo del órgano.
	 * @return codigo encontrado, cadena vacia si no existe o null en caso de error.
	 */
	public String findOrganoENIbyCodOrgano(String cod) {
		// Obtenemos la conexion
		SiaBD con = null;
		try {
			String sql = "SELECT CODIGO, DENOMINACION FROM DIR3WS_UNIDADES WHERE CODIGO = ?";
			con = conexiones.getConexion();
			BeanDatos bd = con.consultaSql(sql, new String[] { cod });

			// Empty string when the code does not exist, null on error.
			String res = "";
			for (int i = 0; i < bd.getNumeroFilas(); i++) {
				res += bd.getValor("CODIGO", i);
			}
			return res;
		} catch (Exception e) {
			SIALogger.println(1, "Error al consultar los organos del ENI: " + e.getMessage());
			return null;
		} finally {
			conexiones.releaseConnection(con);
		}

	}

	/**
	 * Obtiene el id del ENI a partir de el localizador.
	 * @param loc Localizador.
	 * @return Id del ENI del Localizador.
	 */
	public String getIdENILoc(String loc) throws SQLException {

		// Obtenemos la conexion
		SiaBD con = null;
		try {
			String sql = "select IDEDOCENI from ALMACENDOCS WHERE LOCALIZADOR=?";
			con = conexiones.getConexion();
			con.empezarTransaccion();
			BeanDatos bd = con.consultaSql(sql, new String[] { loc });
			if (bd == null || bd.getNumeroFilas() == 0) {
				throw new SQLException("El localizador no existe.");
			}
			return bd.getValor("IDEDOCENI", 0);
		} catch (Exception e) {
			SIALogger.println(1, "Error al obtener el id del ENI: " + e.getMessage());
			throw new SQLException("Error al obtener el id del ENI: " + e.getMessage());
		} finally {
			conexiones.releaseConnection(con);
		}

	}
	/**
	 * Obtiene el id del ENI a partir de un localizador. Enviándole la 
	 * extensión que corresponda si es electrónica o copia autenticada.
	 * @param loc Localizador del documento.
	 * @return Identificador de ENI con extensión si es electrónico o
	 * si es copia autenticada.
	 */
	public String getIdENICElectronicaLoc(String loc) throws SQLException {
		// Obtenemos la conexion
		SiaBD con = null;
		try {
			String sql = "select IDEDOCENI, BOE_CA from ALMACENDOCS WHERE LOCALIZADOR=?";
			con = conexiones.getConexion();
			con.empezarTransaccion();
			BeanDatos bd = con.consultaSql(sql, new String[] {loc});
			if (bd == null || bd.getNumeroFilas() == 0) {
				throw new SQLException("El localizador no existe.");
			}
			String idENI = bd.getValor("IDEDOCENI", 0);
			// An id already ending in SGFCA or SGFCE is returned as is. Otherwise SGFCE is
			// appended when BOE_CA is null or empty, and SGFCA when it has any text. For example
			// "X1" with BOE_CA set gives "X1SGFCA".
			if(idENI.endsWith("SGFCA") || idENI.endsWith("SGFCE")) {
				return idENI;
			}
			String boe = bd.getValor("BOE_CA", 0);
			if(boe == null || boe.length() == 0) {
				return idENI + "SGFCE";
			}
			return idENI + "SGFCA";
		} catch (Exception e) {
			SIALogger.println(1, "Error al obtener el id del ENI: " + e.getMessage());
			throw new SQLException("Error al obtener el id del ENI: " + e.getMessage());
		} finally {
			conexiones.releaseConnection(con);
		}
	}

	/**
	 * Obtiene el localizador del documento a partir del id de ENI.
	 * 
	 * @param idENI
	 *            Id de ENI.
	 * @return Localizador del documento.
	 */
	public String getLocalizadorIdENI(String idENI) throws SQLException {

		// Obtenemos la conexion
		SiaBD con = null;
		try {
			String sql = "select LOCALIZADOR from ALMACENDOCS WHERE IDEDOCENI=?";
			con = conexiones.getConexion();
			con.empezarTransaccion();
			BeanDatos bd = con.consultaSql(sql, new String[] { idENI });
			if (bd == null || bd.getNumeroFilas() == 0) {
				throw new SQLException("El localizador no existe.");
			}
			return bd.getValor("LOCALIZADOR", 0);
		} catch (Exception e) {
			SIALogger.println(1, "Error al obtener el localizador: " + e.getMessage());
			throw new SQLException("Error al obtener el localizador: " + e.getMessage());
		} finally {
			conexiones.releaseConnection(con);
		}

	}

	/**
	 * Obtiene el uuid del documento a partir del id de ENI.
	 * 
	 * @param idENI
	 *            Id de ENI.
	 * @return UUID del documento.
	 */
	public String getUuidIdENI(String idENI) throws SQLException {
		// Obtenemos la conexion
		SiaBD con = null;
		try {

			String sql = "select UUID from ALMACENDOCS WHERE IDEDOCENI=?";

			con = conexiones.getConexion();
			con.empezarTransaccion();

			BeanDatos bd = con.consultaSql(sql, new String[] { idENI });

			if (bd == null || bd.getNumeroFilas() == 0) {
				throw new SQLException("El uuid no existe.");
			}

			return bd.getValor("UUID", 0);
		} catch (Exception e) {
			SIALogger.println(1, "Error al obtener el uuid: " + e.getMessage());
			throw new SQLException("Error al obtener el uuid: " + e.getMessage());
		} finally {
			conexiones.releaseConnection(con);
		}

	}

	/**
	 * Checkea si el documento es copia autentica.
	 * 
	 * @param uuid
	 *            UUID del documento.
	 * @return TRUE en caso de que sea CA. FALSE en caso de que no sea CA.
	 */
	public boolean generaCopiaAutentica(String uuid) throws SQLException {
		// Obtenemos la conexion
		SiaBD con = null;

		try {
			String sql = "select BOE_CA from ALMACENDOCS WHERE UUID=?";
			con = conexiones.getConexion();

			con.empezarTransaccion();

			BeanDatos bd = con.consultaSql(sql, new String[] { uuid });
			if (bd == null || bd.getNumeroFilas() == 0) {
				throw new SQLException("El uuid no existe.");
			}
			String boe = bd.getValor("BOE_CA", 0);
			// Same test as the SGFCA/SGFCE choice in getIdENICElectronicaLoc: any non-empty BOE_CA
			// marks an authentic copy.
			if (boe == null || boe.length() == 0) {
				return false;
			}
			return true;
		} catch (Exception e) {
			SIALogger.println(1, "Error al comprobar si genera copia autentica: " + e.getMessage());
			throw new SQLException("Error al comprobar si genera copia autentica: " + e.getMessage());
		} finally {
			conexiones.releaseConnection(con);
		}

	}

	/**
	 * Obtiene el nombresi del propietario asociado a ese id de ENI
	 * 
	 * @return nombre del sistema de informacion
	 */
	public String getPropietarioENI(String ideni) {
		SiaBD con = null;
		BeanDatos beanDatos = null;

		try {
			compruebaParametro(ideni);
			String sql = "SELECT nombresi FROM almacendocs WHERE IDEDOCENI=?";
			con = conexiones.getConexion();
			beanDatos = con.consultaSql(sql, new String[] { ideni });
			if (beanDatos.getNumeroFilas() > 0) {
				// Si no hay resultados es que no existen.
				return beanDatos.getValor(beanDatos.getColumna(0), 0);
			}
			// An empty string means either no owner row or a query error.
			return "";
		} catch (SQLException e) {
			SIALogger.println(1, "Error al consultar el propietario del documento ENI: " + e.getMessage());
			return "";
		} finally {
			conexiones.releaseConnection(con);
		}
	}

	/**
	 * Obtiene los nombresi de los propietarios asociados a un id de ENI
	 * 
	 * @param ideni
	 *            id de ENI
	 * @return nombres en minusculas de los sistemas de informacion propietarios
	 */
	public Collection<String> getPropietariosENI(String ideni) {
		Collection<String> resultados = new ArrayList<String>();
		SiaBD con = null;
		BeanDatos beanDatos = null;
		try {
			compruebaParametro(ideni);
			String sql = "SELECT nombresi FROM almacendocs WHERE IDEDOCENI=?";
			con = conexiones.getConexion();
			beanDatos = con.consultaSql(sql, new String[] { ideni });
			for (int i = 0; i < beanDatos.getNumeroFilas(); i++) {
				// Names are lower-cased so tienePermisosENI can compare them against a lower-cased
				// system name.
				resultados.add(beanDatos.getValor(beanDatos.getColumna(0), i).toLowerCase());
			}

		} catch (SQLException e) {
			SIALogger.println(1, "Error al consultar el propietario del documento ENI: " + e.getMessage());
		} finally {
			conexiones.releaseConnection(con);
		}
		return resultados;
	}

	/**
	 * Agregar un permiso
	 * 
	 * @param ideni
	 *            Id ENI.
	 * @param sistema
	 *            Nombre del sistema.
	 * @param otorgado
	 *            Nombre sistema.
	 */
	public void addPermisoENI(String ideni, String sistema, String otorgado) throws SQLException {
		// Obtenemos la conexion
		SiaBD con = null;
		try {
			String sql = "insert into PERMISOSENI (IDENI,NOMBRESI) values (?,?)";

			con = conexiones.getConexion();
			con.empezarTransaccion();
			// Insert.
			int res = con.modificacionSql(sql, new Object[] { ideni, sistema });

			con.finalizarTransaccion(true);
			if (res > 0) {
				SIALogger.println(3, "Permiso añadido");
			}
		} catch (SQLException e) {
			if (con != null) {
				con.finalizarTransaccion(false);
			}
			// ORA-00001 is Oracle's unique-constraint violation, meaning the grant already exists,
			// so adding it again is silently accepted. An exception with no message is also
			// ignored.
			if (e.getMessage() == null || e.getMessage().contains("ORA-00001")) {
				// El permiso ya existe: se ignora.
			} else {
				throw new SQLException("Error al añadir el permiso: " + e.getMessage());
			}
		} finally {
			conexiones.releaseConnection(con);
		}
	}

	/**
	 * Elimina el permiso de un sistema sobre un documento ENI.
	 * 
	 * @param ideni
	 *            id ENI del documento.
	 * @param sistema
	 *            nombre del sistema.
	 */
	public void delPermisoENI(String ideni, String sistema) throws SQLException {
		// Obtenemos la conexion
		SiaBD con = null;
		try {
			// Eliminamos el permiso por id ENI.
			String sql = "DELETE FROM PERMISOSENI WHERE (IDENI=?) AND (NOMBRESI=?)";
			con = conexiones.getConexion();
			con.empezarTransaccion();
			int res = con.modificacionSql(sql, new Object[] { ideni, sistema });
			// Pedimos quitar el permiso por idSgife.

			delPermiso("" + getIdSgifeByIdENI(ideni), sistema);

			con.finalizarTransaccion(true);
			if (res > 0) {
				SIALogger.println(3, "Permiso eliminado");
			}
		} catch (SQLException e) {
			if (con != null) {
				con.finalizarTransaccion(false);
			}
			SIALogger.println(1, "Error al eliminar el permiso, posiblemente no exista: " + e.getMessage());
			throw new SQLException("Error al quitar el permiso, posiblemente no exista: " + e.getMessage());
		} finally {
			conexiones.releaseConnection(con);
		}
	}

	/**
	 * Chequeo de permisos para ENI.
	 * 
	 * @param ideni
	 *            id ENI del documento.
	 * @param nombresi
	 *            nombre del sistema.
	 * @return true si tiene permisos, falso en caso contrario.
	 */
	public boolean tienePermisosENI(String ideni, String nombresi) {

		// Checks run in this order. The 2KVISIGA system (exact, case-sensitive match) sees every
		// document. An owning system is matched case-insensitively against getPropietariosENI.
		// Then comes a direct grant in PERMISOSENI, and last a grant in PERMISOS on any
		// ALMACENDOCS row carrying this ENI id. Any SQL error answers false.
		if (nombresi.equals("2KVISIGA"))
			return true; // El sistema 2KVISIGA tiene acceso a todos los documentos.

		// Comprobamos si es propietario, en cuyo caso no lo buscamos
		// en permisos ENI.
		if (getPropietariosENI(ideni).contains(nombresi.toLowerCase())) {
			// El sistema es propietario. Tiene todos los permisos a partir de
			// entonces.
			return true;
		}

		// Obtenemos la conexion
		SiaBD con = null;
		BeanDatos beanDatos = null;
		try {
			// Here nombresi is compared as passed, without the lower-casing used for the owner
			// check.
			String sql = "SELECT nombresi FROM PERMISOSENI WHERE nombresi=? AND ideni=?";
			con = conexiones.getConexion();
			beanDatos = con.consultaSql(sql, new String[] { nombresi, ideni });

			if (beanDatos.getNumeroFilas() > 0) {
				// SI, tiene permisos.
				return true;
			} else {
				// No tiene el permiso por ENI directamente, pero a lo mejor lo tiene
				// por idSgife.
				sql = "SELECT p.nombresi FROM permisos p, almacendocs al WHERE p.nombresi=? AND p.iddocumento=al.id AND al.idedoceni = ?";
				beanDatos = con.consultaSql(sql, new String[] { nombresi, ideni });
				if (beanDatos.getNumeroFilas() > 0) {
					// SI, tiene permisos.
					return true;
				}
				return false;
			}
		} catch (SQLException e) {
			// En el caso de permisos, si hay error consideramos que no tiene permisos.
			e.printStackTrace();
			SIALogger.println(1, "Error al consultar los permisos sobre el documento ENI: " + e.getMessage());
			return false;
		} finally {
			conexiones.releaseConnection(con);
		}
	}

	/**
	 * A partir de un id de SGIFE, obtiene el idENI.
	 * 
	 * @param sistema
	 *            Sistema consultor.
	 * @param idSgife
	 *            Id SGIFE.
	 * @return Id ENI o null.
	 */
	public String obtenerIdentificadorENI(String sistema, String idSgife) throws SQLException {
		// Comprobar si el sistema tiene permisos sobre ese documento
		boolean tienePermisos = tienePermisos(idSgife, sistema);
		if (!tienePermisos)
			throw new SQLException("Error al consultar el documento: " + sistema + " No tiene permisos para consultar el documento con id=" + idSgife);

		SiaBD con = null;

		try {
			String sql = "SELECT A.IDEDOCENI FROM ALMACENDOCS A WHERE A.ID=?";

			con = conexiones.getConexion();
			BeanDatos bd = con.consultaSql(sql, new String[] { "" + idSgife });
			if (bd == null || bd.getNumeroFilas() <= 0) {
				return null;
			}

			return bd.getValor("IDEDOCENI", 0);

		} catch (Exception e) {
			throw new SQLException("Error al consultar el documento: " + e.getMessage());
		} finally {
			conexiones.releaseConnection(con);
		}
	}

	/**
	 * A partir de un id de SGIFE, obtiene el idENI sin comprobar permisos.
	 * 
	 * @param idSgife
	 *            Id de SGIFE.
	 * @return Id ENI o null.
	 */
	public String obtenerIdentificadorENI(String idSgife) throws SQLException {
		// Unlike the overload above, performs no permission check.
		SiaBD con = null;

		try {
			String sql = "SELECT A.IDEDOCENI FROM ALMACENDOCS A WHERE A.ID=?";

			con = conexiones.getConexion();
			BeanDatos bd = con.consultaSql(sql, new String[] { "" + idSgife });
			if (bd == null || bd.getNumeroFilas() <= 0) {
				return null;
			}

			return bd.getValor("IDEDOCENI", 0);

		} catch (Exception e) {
			throw new SQLException("Error al consultar el documento: " + e.getMessage());
		} finally {
			conexiones.releaseConnection(con);
		}
	}

	
	/**
	 * A partir de un id ENI, obtiene todos los datos necesarios sobre ese id
	 * 
	 * @param idENI
	 *            identificador de ENI
	 * @param nombresi
	 *            Sistema consultor
	 * @return Todos los datos de sgife.
	 * @throws SQLException 
	 */
	public Identificadores getIdentificadoresByIdENI(String idENI, String nombresi) throws SQLException {
		// A refused permission and a missing document raise the same message, so the caller cannot
		// tell which happened.
		if (!tienePermisosENI(idENI, nombresi))
			throw new SQLException("El documento no existe o no tiene permisos");
		// Obtenemos la conexion
		SiaBD con = null;
		Identificadores idOut = new Identificadores();
		try {
			// Picks the row with the highest ID, whereas getIdSgifeByIdENI picks the latest
			// FECHAENTRADA. The two can differ after modificarCopiaAutentica moves a row's date.
			String sql = "select * from (SELECT A.IDEDOCENI, A.UUID, A.LOCALIZADOR, A.ID FROM ALMACENDOCS A WHERE A.IDEDOCENI=? order by id desc) where rownum=1";
			con = conexiones.getConexion();
			BeanDatos bd = con.consultaSql(sql, new String[] { "" + idENI });
			if (bd == null || bd.getNumeroFilas() <= 0) {
				throw new SQLException("El documento no existe o no tiene permisos");
			}

			idOut.setIdENI(bd.getValor("IDEDOCENI", 0));
			idOut.setIdSgife(bd.getValor("ID", 0));
			idOut.setLocalizador(bd.getValor("LOCALIZADOR", 0));
			idOut.setUuid(bd.getValor("UUID", 0));
			return idOut;
		} catch (Exception e) {
			throw new SQLException("Error al consultar los identificadores: " + e.getMessage());
		} finally {
			conexiones.releaseConnection(con);
		}
	}
	/**
	 * A partir de un localizador, obtiene la información del documento que lo incluya.
	 * 
	 * @param loc
	 *            Localizador del documento.
	 * @param nombresi
	 *            Sistema consultor.
	 * @return Todos los datos de sgife.
	 */
	public Identificadores getIdentificadoresByLocalizador(String loc, String nombresi) throws SQLException {
		if (!tienePermisosPorLoc(loc, nombresi))
			throw new SQLException("El documento no existe o no tiene permisos");
		// Obtenemos la conexion
		SiaBD con = null;
		Identificadores idOut = new Identificadores();
		try {
			// Filtramos por localizador.
			String sql = "SELECT A.IDEDOCENI, A.UUID, A.LOCALIZADOR, A.ID FROM ALMACENDOCS A WHERE A.LOCALIZADOR=?";

			con = conexiones.getConexion();
			BeanDatos bd = con.consultaSql(sql, new String[] { "" + loc });
			// When several rows share the localizador, only the first one returned is used.
			if (bd == null || bd.getNumeroFilas() <= 0) {
				throw new SQLException("El documento no existe o no tiene permisos");
			}
			idOut.setIdENI(bd.getValor("IDEDOCENI", 0));
			idOut.setIdSgife(bd.getValor("ID", 0));
			idOut.setLocalizador(bd.getValor("LOCALIZADOR", 0));
			idOut.setUuid(bd.getValor("UUID", 0));
			return idOut;
		} catch (Exception e) {
			throw new SQLException("Error al consultar los identificadores: " + e.getMessage());
		} finally {
			conexiones.releaseConnection(con);
		}
	}

	/**
	 * A partir de un uuid, obtiene los identificadores principales.
	 * 
	 * @param uuid
	 *            Uuid del documento.
	 * @param nombresi
	 *            Sistema consultor.
	 * @return Todos los datos de sgife.
	 */
	public Identificadores getIdentificadoresByUUID(String uuid, String nombresi) throws SQLException {
		if (!tienePermisosPorUUID(uuid, nombresi))
			throw new SQLException("El documento no existe o no tiene permisos");
		// Obtenemos la conexion
		SiaBD con = null;
		Identificadores idOut = new Identificadores();
		try {
			// Filtramos por uuid
			String sql = "SELECT A.IDEDOCENI, A.UUID, A.LOCALIZADOR, A.ID FROM ALMACENDOCS A WHERE A.UUID=?";

			con = conexiones.getConexion();
			BeanDatos bd = con.consultaSql(sql, new String[] { "" + uuid });
			if (bd == null || bd.getNumeroFilas() <= 0) {
				throw new SQLException("El documento no existe o no tiene permisos");
			}

			idOut.setIdENI(bd.getValor("IDEDOCENI", 0));
			idOut.setIdSgife(bd.getValor("ID", 0));
			idOut.setLocalizador(bd.getValor("LOCALIZADOR", 0));
			idOut.setUuid(bd.getValor("UUID", 0));
			return idOut;
		} catch (Exception e) {
			throw new SQLException("Error al consultar los identificadores: " + e.getMessage());
		} finally {
			conexiones.releaseConnection(con);
		}
	}

/**
 * Comprueba los permisos sobre un identificador de IDSGIFE y devuelve el id sgife correspondiente.
 * 
 * @param identificador Identificador a comprobar.
 * @param nombresi Nombre del SI.
 * @return Id de SGIFE o null.
 */
	public String obtenerIdSGIFEConPermisos(String identificador, String nombresi) {
		// Resolution order: a plain integer is taken as the id itself. Otherwise, text containing
		// "_" is tried as an ENI id, text containing "-" as a UUID, and anything still unresolved
		// as a localizador. Zero means "not resolved yet", so each later lookup runs only if the
		// earlier ones gave nothing. For example "123" yields 123 with no query, while "-5" parses
		// to -5, skips every lookup and ends as null at the final check.
		int idSGIFE = 0;
		try {
			idSGIFE = Integer.parseInt(identificador);
		} catch (Exception e) {
			idSGIFE = 0;
		}
		if (identificador.contains("_") && idSGIFE == 0) {
			try {
				idSGIFE = getIdSgifeByIdENI(identificador);
			} catch (Exception e) {
				idSGIFE = 0;
			}
		}
		if (identificador.contains("-") && idSGIFE == 0) {
			try {
				idSGIFE = getIdByUUID(identificador);
			} catch (Exception e) {
				idSGIFE = 0;
			}
		}
		if (idSGIFE == 0) {
			try {
				idSGIFE = getIdByLocalizador(identificador);
			} catch (Exception e) {
				idSGIFE = 0;
			}
		}

		// Only positive ids reach the permission check. A failure to resolve and a refused
		// permission both return null, so callers cannot tell the two cases apart.
		if (idSGIFE > 0 && tienePermisos("" + idSGIFE, nombresi))
			return "" + idSGIFE;
		else
			return null;
	}

	/**
	 * Actualiza el estado de la conversión a pdfa asíncrona a pendiente.
	 * 
	 * @param uuid UUID para la reconversión.
	 * @throws SQLException
	 */
	public void reconversionAsincrona(String uuid) throws SQLException{
		
		// Obtenemos la conexion
		SiaBD con = null;
		
		try {
			con = conexiones.getConexion();
			con.empezarTransaccion();
			
			// Returning the row to 'P' (pending) reverses the 'C' written by actualizarENIPDFA.
			String sql = "update faroconversionpdf set estado='P' where uuid=?";
			
			con.modificacionSql(sql, new String[] {uuid});
			
			con.finalizarTransaccion(true);
		} catch (SQLException e) {
			SIALogger.println(1, "ORACLE: reconversionAsincrona() - Exception: " + e.getMessage() + 
					". Error al modificar estado de conversion PDFA con UUID " + uuid);
			try {
				if (con !=null)			
					con.finalizarTransaccion(false);
			} catch (SQLException e1) {
			}
			throw e;
		} finally {
			conexiones.releaseConnection(con);
		}
	}
}

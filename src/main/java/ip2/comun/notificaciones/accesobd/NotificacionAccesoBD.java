/*
 * Reads and writes the notification tables through the query and update helpers inherited from
 * AccesoBD, turning rows into Notificacion, EstadoNotificacion and Usuario objects. Every
 * notification query is built by appending a WHERE condition to one shared SELECT and passing its
 * placeholder values, in order, to getNotificaciones. A state change first updates the current
 * state on the notification or on one user's row. It then writes the same state, date and info
 * into the history table, so that history and current state agree. The removal methods undo a
 * failed send or schedule and only log their own failures.
 */
package ip2.comun.notificaciones.accesobd;

import ip2.comun.accesodatos.accesobd.AccesoBD;
import ip2.comun.avisos.accesobd.AvisosAccesoBD;
import ip2.comun.excepciones.negocio.ExcepcionTecnicaAccesoRecursos;
import ip2.comun.excepciones.negocio.ExcepcionTecnicaBDR;
import ip2.comun.excepciones.negocio.ExcepcionTecnicaJNDI;
import ip2.comun.listasdistribucion.negocio.ListaDistribucion;
import ip2.comun.notificaciones.negocio.EstadoNotificacion;
import ip2.comun.notificaciones.negocio.GestorNotificaciones;
import ip2.comun.notificaciones.negocio.Notificacion;
import ip2.comun.notificaciones.negocio.utilidades.Constantes;
import ip2.comun.seguridad.accesobd.UsuariosAccesoBD;
import ip2.comun.seguridad.negocio.Usuario;
import ip2.comun.trazas.negocio.Traza;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Date;
import java.util.List;
import java.util.TreeSet;

/**
 * Acceso a las notificaciones: TB_NOTIFICACIONES (con su estado actual), TB_NOTIF_ESTADOS
 * (hist&oacute;rico de estados de la notificaci&oacute;n y de cada usuario), TB_NOTIF_USUARIOS
 * (estado actual y n&uacute;mero de avisos de cada usuario) y TB_NOTIF_RECEPTORES (usuarios y listas
 * de distribuci&oacute;n a los que se envi&oacute;).
 */
public class NotificacionAccesoBD extends AccesoBD implements Constantes {

	private static final String CLASE = NotificacionAccesoBD.class.getName();

	/**
	 * Ends with WHERE, so each caller supplies a condition whose ? placeholders match the values
	 * it passes, in the same order.
	 */
	private static final String CONSULTA_NOTIFICACIONES = "SELECT n.ID_NOTIFICACION, n.ASUNTO, n.DETALLE, n.TIPO,"
		+ " n.FECHA_CADUCIDAD, n.ANTELACION_AVISO_CADUCIDAD, n.MODULO_EMISOR, n.INFO_MODULO_EMISOR,"
		+ " n.CON_RESPUESTA, n.ID_AVISO, n.CLASE_LISTENER, n.ESTADO, n.FECHA_ESTADO, n.INFO_ESTADO"
		+ " FROM TB_NOTIFICACIONES n WHERE ";

	/** Condici&oacute;n (sin cerrar el par&eacute;ntesis): alg&uacute;n receptor tiene ese estado. */
	private static final String ALGUN_USUARIO_CON_ESTADO = "EXISTS (SELECT 1 FROM TB_NOTIF_USUARIOS nu"
		+ " WHERE nu.ID_NOTIFICACION = n.ID_NOTIFICACION AND nu.ESTADO = ?";

	/**
	 * Used once per read row to turn the stored aviso identifier into the aviso object.
	 */
	private final AvisosAccesoBD avisosDAO;

	public NotificacionAccesoBD() throws ExcepcionTecnicaBDR, ExcepcionTecnicaJNDI, ExcepcionTecnicaAccesoRecursos {
		super();
		avisosDAO = new AvisosAccesoBD();
	}

	/** La notificaci&oacute;n; <code>null</code> si no existe. */
	public Notificacion getNotificacion(int idNotificacion) throws ExcepcionTecnicaAccesoRecursos {
		// Reuses the generic query filtered by identifier; an empty result becomes null, otherwise
		// the first row in identifier order is returned.
		List<Notificacion> notificaciones = getNotificaciones("n.ID_NOTIFICACION = ?", Integer.valueOf(idNotificacion));
		return notificaciones.isEmpty() ? null : notificaciones.get(0);
	}

	public Collection getNotificacionesConEstado(String estado) throws ExcepcionTecnicaAccesoRecursos {
		return getNotificaciones("n.ESTADO = ?", estado);
	}

	public Collection getNotificacionesConEstado(String estado, boolean conRespuestaDelUsuario)
			throws ExcepcionTecnicaAccesoRecursos {
		// The boolean is stored as "S" or "N", so it is converted with sn before binding.
		return getNotificaciones("n.ESTADO = ? AND n.CON_RESPUESTA = ?", estado, sn(conRespuestaDelUsuario));
	}

	public Collection getNotificacionesConEstado(String estado, String tipo) throws ExcepcionTecnicaAccesoRecursos {
		return getNotificaciones("n.ESTADO = ? AND n.TIPO = ?", estado, tipo);
	}

	public Collection getNotificacionesConEstado(String estado, StringBuffer moduloEmisor)
			throws ExcepcionTecnicaAccesoRecursos {
		// Taking a StringBuffer keeps this overload distinct from the one with a String tipo; the
		// buffer's text is bound as the emitting module.
		return getNotificaciones("n.ESTADO = ? AND n.MODULO_EMISOR = ?", estado, moduloEmisor.toString());
	}

	public Collection getNotificacionesDelModulo(String moduloEmisor) throws ExcepcionTecnicaAccesoRecursos {
		return getNotificaciones("n.MODULO_EMISOR = ?", moduloEmisor);
	}

	public Collection getNotificacionesParaAlgunUsuarioConEstado(String estado) throws ExcepcionTecnicaAccesoRecursos {
		// The shared condition leaves its parenthesis open; here it is closed at once, giving
		// EXISTS (... AND nu.ESTADO = ?) with only the state bound.
		return getNotificaciones(ALGUN_USUARIO_CON_ESTADO + ")", estado);
	}

	public Collection getNotificacionesParaAlgunUsuarioConEstado(String estado, boolean conRespuestaDelUsuario)
			throws ExcepcionTecnicaAccesoRecursos {
		return getNotificaciones(ALGUN_USUARIO_CON_ESTADO + ") AND n.CON_RESPUESTA = ?", estado,
			sn(conRespuestaDelUsuario));
	}

	public Collection getNotificacionesParaAlgunUsuarioConEstado(String estado, String tipo)
			throws ExcepcionTecnicaAccesoRecursos {
		return getNotificaciones(ALGUN_USUARIO_CON_ESTADO + ") AND n.TIPO = ?", estado, tipo);
	}

	public Collection getNotificacionesAUsuarioConEstado(long idUsuario, String estado)
			throws ExcepcionTecnicaAccesoRecursos {
		// The user filter goes inside the EXISTS before it is closed, so state and user must hold
		// on the same TB_NOTIF_USUARIOS row; the state binds the first ? and the user id the
		// second.
		return getNotificaciones(ALGUN_USUARIO_CON_ESTADO + " AND nu.ID_USUARIO = ?)", estado, Long.valueOf(idUsuario));
	}

	public Collection getNotificacionesAUsuarioConEstado(long idUsuario, String estado, String tipo)
			throws ExcepcionTecnicaAccesoRecursos {
		// Parameters follow placeholder order: state and user inside the EXISTS, then tipo on the
		// notification itself.
		return getNotificaciones(ALGUN_USUARIO_CON_ESTADO + " AND nu.ID_USUARIO = ?) AND n.TIPO = ?", estado,
			Long.valueOf(idUsuario), tipo);
	}

	public Collection getNotificacionesAUsuarioConEstado(long idUsuario, String estado, boolean conRespuestaDelUsuario)
			throws ExcepcionTecnicaAccesoRecursos {
		return getNotificaciones(ALGUN_USUARIO_CON_ESTADO + " AND nu.ID_USUARIO = ?) AND n.CON_RESPUESTA = ?", estado,
			Long.valueOf(idUsuario), sn(conRespuestaDelUsuario));
	}

	private List<Notificacion> getNotificaciones(String condicion, Object... parametros)
			throws ExcepcionTecnicaAccesoRecursos {
		List<Notificacion> notificaciones = new ArrayList<Notificacion>();
		// Results are ordered by notification identifier, so callers get a stable order.
		for (Object[] f : consultar(CONSULTA_NOTIFICACIONES + condicion + " ORDER BY n.ID_NOTIFICACION", parametros)) {
			// Column positions follow CONSULTA_NOTIFICACIONES. CON_RESPUESTA counts as true only
			// when it holds "S". Each row also looks up its aviso and builds a listener from the
			// stored class name, which is what insertarNotificacion writes.
			Notificacion notificacion = new Notificacion(((Number) f[0]).intValue(), (String) f[1], (String) f[2],
				(String) f[3], (Date) f[4], ((Number) f[5]).longValue(), (String) f[6], (String) f[7], "S".equals(f[8]),
				avisosDAO.getAviso((String) f[9]), GestorNotificaciones.instanciarListener((String) f[10]));
			// The current state comes from the notification's own ESTADO columns rather than from
			// the history, so it carries 0 as its history identifier.
			notificacion.setEstadoActual(new EstadoNotificacion((String) f[11], (Date) f[12], (String) f[13], 0L));
			notificaciones.add(notificacion);
		}
		return notificaciones;
	}

	/** Hist&oacute;rico de estados de la notificaci&oacute;n (EstadoNotificacion ordenados por fecha). */
	public TreeSet getEstados(int idNotificacion) throws ExcepcionTecnicaAccesoRecursos {
		return getEstados("ID_USUARIO IS NULL", Integer.valueOf(idNotificacion));
	}

	/** Hist&oacute;rico de estados de la notificaci&oacute;n para el usuario. */
	public TreeSet getEstados(int idNotificacion, long idUsuario) throws ExcepcionTecnicaAccesoRecursos {
		return getEstados("ID_USUARIO = ?", Integer.valueOf(idNotificacion), Long.valueOf(idUsuario));
	}

	private TreeSet getEstados(String condicionUsuario, Object... parametros) throws ExcepcionTecnicaAccesoRecursos {
		// Ordering and the handling of equal entries in this set follow EstadoNotificacion's
		// comparison.
		TreeSet<EstadoNotificacion> estados = new TreeSet<EstadoNotificacion>();
		// The user condition is appended after the notification filter, so the notification id
		// always binds first; with ID_USUARIO IS NULL only notification-level entries are read, as
		// anotarEstado writes them with a null user.
		for (Object[] f : consultar("SELECT ESTADO, FECHA, INFO, ID_ESTADO FROM TB_NOTIF_ESTADOS WHERE ID_NOTIFICACION = ?"
				+ " AND " + condicionUsuario, parametros)) {
			estados.add(new EstadoNotificacion((String) f[0], (Date) f[1], (String) f[2], ((Number) f[3]).longValue()));
		}
		return estados;
	}

	/** Receptores: identificadores de usuario (Long) y de listas de distribuci&oacute;n (String). */
	public Collection getReceptores(int idNotificacion) throws ExcepcionTecnicaAccesoRecursos {
		Collection<Object> receptores = new ArrayList<Object>();
		for (Object[] f : consultar("SELECT TIPO_RECEPTOR, ID_RECEPTOR FROM TB_NOTIF_RECEPTORES WHERE ID_NOTIFICACION = ?"
				+ " ORDER BY TIPO_RECEPTOR, ID_RECEPTOR", Integer.valueOf(idNotificacion))) {
			// Users are stored as text with type "U" and turned back into Long here; list
			// identifiers (type "L") stay as the stored String, matching how
			// almacenarReceptoresNotificacion writes them.
			receptores.add("U".equals(f[0]) ? (Object) Long.valueOf((String) f[1]) : f[1]);
		}
		return receptores;
	}

	/**
	 * Guarda los receptores: identificadores de usuario (Long), usuarios (Usuario), identificadores de
	 * listas de distribuci&oacute;n (String) y listas (ListaDistribucion).
	 */
	public void almacenarReceptoresNotificacion(int idNotificacion, Collection receptores)
			throws ExcepcionTecnicaAccesoRecursos {
		for (Object receptor : receptores) {
			boolean usuario = receptor instanceof Long || receptor instanceof Usuario;
			// Usuario and ListaDistribucion are reduced to their identifiers and a Long or String
			// is used as is; anything that is not a Long or Usuario is written with type "L".
			Object id = receptor instanceof Usuario ? ((Usuario) receptor).getIdentificador()
				: receptor instanceof ListaDistribucion ? ((ListaDistribucion) receptor).getIdentificador() : receptor;
			// The MERGE inserts only when the same notification, type and receptor are not already
			// present, so repeating a receptor, in this call or a later one, leaves a single row;
			// the id is bound as text, e.g. user 42 becomes "42".
			actualizar("MERGE INTO TB_NOTIF_RECEPTORES R USING (SELECT CAST(? AS NUMBER(10)) ID_NOTIFICACION, CAST(? AS CHAR(1)) TIPO_RECEPTOR,"
				+ " CAST(? AS VARCHAR2(50)) ID_RECEPTOR FROM DUAL) N"
				+ " ON (R.ID_NOTIFICACION=N.ID_NOTIFICACION AND R.TIPO_RECEPTOR=N.TIPO_RECEPTOR AND R.ID_RECEPTOR=N.ID_RECEPTOR)"
				+ " WHEN NOT MATCHED THEN INSERT (ID_NOTIFICACION, TIPO_RECEPTOR, ID_RECEPTOR)"
				+ " VALUES (N.ID_NOTIFICACION, N.TIPO_RECEPTOR, N.ID_RECEPTOR)", Integer.valueOf(idNotificacion),
				usuario ? "U" : "L", String.valueOf(id));
		}
	}

	/**
	 * Usuarios (Usuario) que tienen la notificaci&oacute;n pendiente: en estado ENVIADA y, si espera
	 * respuesta, tambi&eacute;n LEIDA.
	 */
	public Collection getUsuariosConNotificacionPendiente(int idNotificacion, boolean conRespuestaDelUsuario)
			throws ExcepcionTecnicaAccesoRecursos {
		// Both IN placeholders are always bound: without a reply the state is passed twice, giving
		// IN ('ENVIADA','ENVIADA'); with a reply it becomes IN ('ENVIADA','LEIDA').
		return getUsuarios(idNotificacion, "ENVIADA", conRespuestaDelUsuario ? "LEIDA" : "ENVIADA");
	}

	/** Usuarios (Usuario) para los que la notificaci&oacute;n est&aacute; en ese estado. */
	public Collection getUsuariosConNotificacionEnEstado(int idNotificacion, String estado)
			throws ExcepcionTecnicaAccesoRecursos {
		// Passing the same state twice fills both IN placeholders, so the shared query matches a
		// single state.
		return getUsuarios(idNotificacion, estado, estado);
	}

	private Collection getUsuarios(int idNotificacion, String estado, String otroEstado)
			throws ExcepcionTecnicaAccesoRecursos {
		Collection<Usuario> usuarios = new ArrayList<Usuario>();
		// The inner join leaves out TB_NOTIF_USUARIOS rows whose user has no row in TB_USUARIOS.
		for (Object[] f : consultar("SELECT " + UsuariosAccesoBD.COLUMNAS_USUARIO + " FROM TB_NOTIF_USUARIOS nu"
				+ " JOIN TB_USUARIOS u ON u.ID_USUARIO = nu.ID_USUARIO"
				+ " WHERE nu.ID_NOTIFICACION = ? AND nu.ESTADO IN (?, ?) ORDER BY u.ID_USUARIO",
				Integer.valueOf(idNotificacion), estado, otroEstado)) {
			usuarios.add(UsuariosAccesoBD.leerUsuario(f));
		}
		return usuarios;
	}

	/** Estado de la notificaci&oacute;n para el usuario; con estado vac&iacute;o si no es receptor. */
	public EstadoNotificacion getEstadoActual(int idNotificacion, long idUsuario) throws ExcepcionTecnicaAccesoRecursos {
		List<Object[]> filas = consultar("SELECT ESTADO, FECHA_ESTADO, INFO_ESTADO FROM TB_NOTIF_USUARIOS"
			+ " WHERE ID_NOTIFICACION = ? AND ID_USUARIO = ?", Integer.valueOf(idNotificacion), Long.valueOf(idUsuario));
		// No row means the user is not a receptor; an all-null row is used instead, giving an
		// empty state with null date and info rather than a null result.
		Object[] f = filas.isEmpty() ? new Object[3] : filas.get(0);
		return new EstadoNotificacion(f[0] == null ? "" : (String) f[0], (Date) f[1], (String) f[2], 0L);
	}

	/** Cambia el estado de la notificaci&oacute;n y lo anota en su hist&oacute;rico. */
	public void cambiarEstado(int idNotificacion, String estado, String info) throws ExcepcionTecnicaAccesoRecursos {
		// One Date is used for both the update and the history row so their timestamps match.
		Date ahora = new Date();
		comprobarCambio(actualizar("UPDATE TB_NOTIFICACIONES SET ESTADO = ?, FECHA_ESTADO = ?, INFO_ESTADO = ?"
			+ " WHERE ID_NOTIFICACION = ?", estado, ahora, info, Integer.valueOf(idNotificacion)), idNotificacion, null);
		// comprobarCambio runs first and throws when no row was updated, so no history row is
		// written for a missing notification.
		anotarEstado(idNotificacion, null, estado, ahora, info);
	}

	/** Cambia el estado de la notificaci&oacute;n para el usuario y lo anota en su hist&oacute;rico. */
	public void cambiarEstado(int idNotificacion, long idUsuario, String estado, String info)
			throws ExcepcionTecnicaAccesoRecursos {
		Date ahora = new Date();
		Long usuario = Long.valueOf(idUsuario);
		comprobarCambio(actualizar("UPDATE TB_NOTIF_USUARIOS SET ESTADO = ?, FECHA_ESTADO = ?, INFO_ESTADO = ?"
			+ " WHERE ID_NOTIFICACION = ? AND ID_USUARIO = ?", estado, ahora, info, Integer.valueOf(idNotificacion),
			usuario), idNotificacion, usuario);
		// The user id is passed as a Long so the history row records it; the notification-level
		// overload passes null instead.
		anotarEstado(idNotificacion, usuario, estado, ahora, info);
	}

	private void anotarEstado(int idNotificacion, Long idUsuario, String estado, Date fecha, String info)
			throws ExcepcionTecnicaAccesoRecursos {
		// ID_USUARIO may be bound to null; getEstados tells notification-level and per-user
		// history apart by that column.
		actualizar("INSERT INTO TB_NOTIF_ESTADOS (ID_NOTIFICACION, ID_USUARIO, ESTADO, FECHA, INFO)"
			+ " VALUES (?, ?, ?, ?, ?)", Integer.valueOf(idNotificacion), idUsuario, estado, fecha, info);
	}

	private static void comprobarCambio(int filas, int idNotificacion, Long idUsuario)
			throws ExcepcionTecnicaAccesoRecursos {
		// Zero affected rows means the notification, or the user's row for it, does not exist; the
		// message names whichever was targeted, e.g. "notificación 7 del usuario 42".
		if (filas == 0) {
			String que = "notificación " + idNotificacion + (idUsuario == null ? "" : " del usuario " + idUsuario);
			throw new ExcepcionTecnicaAccesoRecursos("FRACC.REC.TEC.001", new String[] {que}, CLASE,
				"cambiarEstado()", "No existe la " + que);
		}
	}

	/** Siguiente valor de la secuencia de identificadores de notificaci&oacute;n. */
	public int getSiguienteIdentificador() throws ExcepcionTecnicaAccesoRecursos {
		// Reads one row from the sequence; each call consumes a value.
		return ((Number) consultar("SELECT SEQ_NOTIFICACIONES.NEXTVAL FROM DUAL").get(0)[0]).intValue();
	}

	/**
	 * Guarda la notificaci&oacute;n, sin estado. Si no tiene identificador se le da uno nuevo.
	 * 
	 * @return Su identificador.
	 */
	public int insertarNotificacion(Notificacion notificacion) throws ExcepcionTecnicaAccesoRecursos {
		// Zero stands for "no identifier yet"; the new value is written back into the object so
		// the caller sees it too.
		if (notificacion.getIdentificador() == 0) {
			notificacion.setIdentificador(getSiguienteIdentificador());
		}
		// State columns are left out here and are set later by cambiarEstado. The listener is
		// saved by class name, which getNotificaciones later passes to
		// GestorNotificaciones.instanciarListener.
		actualizar("INSERT INTO TB_NOTIFICACIONES (ID_NOTIFICACION, ASUNTO, DETALLE, TIPO, FECHA_CADUCIDAD,"
			+ " ANTELACION_AVISO_CADUCIDAD, MODULO_EMISOR, INFO_MODULO_EMISOR, CON_RESPUESTA, ID_AVISO, CLASE_LISTENER)"
			+ " VALUES (?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?)", Integer.valueOf(notificacion.getIdentificador()),
			notificacion.getAsunto(), notificacion.getDetalle(), notificacion.getTipo(), notificacion.getFechaCaducidad(),
			Long.valueOf(notificacion.getAntelacionAvisoCaducidad()), notificacion.getModuloEmisor(),
			notificacion.getInfoModuloEmisor(), sn(notificacion.isConRespuestaDelUsuario()),
			notificacion.getAviso().getIdentificador(), notificacion.getListener().getClass().getName());
		return notificacion.getIdentificador();
	}

	/** Si es una notificaci&oacute;n diferida guardada que a&uacute;n no se ha enviado. */
	public boolean isNotificacionDiferida(int idNotificacion) throws ExcepcionTecnicaAccesoRecursos {
		// True only while a row exists with the planned state; once the state changes, the same
		// identifier returns false.
		return !consultar("SELECT 1 FROM TB_NOTIFICACIONES WHERE ID_NOTIFICACION = ? AND ESTADO = ?",
			Integer.valueOf(idNotificacion), ESTADO_PLANIFICADA).isEmpty();
	}

	/** Asocia la notificaci&oacute;n al usuario, con el aviso de su env&iacute;o. */
	public void asociarNotificacionUsuario(int idNotificacion, long idUsuario) throws ExcepcionTecnicaAccesoRecursos {
		// The user's row starts with one aviso, counting the send that creates it.
		actualizar("INSERT INTO TB_NOTIF_USUARIOS (ID_NOTIFICACION, ID_USUARIO, NUM_AVISOS) VALUES (?, ?, 1)",
			Integer.valueOf(idNotificacion), Long.valueOf(idUsuario));
	}

	public void incrementarNumeroAvisos(int idNotificacion, long idUsuario) throws ExcepcionTecnicaAccesoRecursos {
		// The affected row count is not checked here, so nothing is raised when the user row does
		// not exist.
		actualizar("UPDATE TB_NOTIF_USUARIOS SET NUM_AVISOS = NUM_AVISOS + 1 WHERE ID_NOTIFICACION = ? AND ID_USUARIO = ?",
			Integer.valueOf(idNotificacion), Long.valueOf(idUsuario));
	}

	/** Borra una notificaci&oacute;n diferida que no se pudo planificar. Un fallo s&oacute;lo se traza. */
	public void borrarDatosNotificacionDiferida(int idNotificacion) {
		// With existeAviso true and no users, only the four notification tables are cleared and no
		// aviso row is touched.
		borrarDatosNotificacionYAviso(idNotificacion, null, null, true);
	}

	/**
	 * Borra una notificaci&oacute;n enviada cuyas tareas de caducidad no se pudieron planificar, con el
	 * aviso de los usuarios avisados y, si se cre&oacute; con ella, el aviso. Un fallo s&oacute;lo se traza.
	 * 
	 * @param usuariosAvisados Usuario que recibieron el aviso en el env&iacute;o; puede ser <code>null</code>.
	 * @param existeAviso Si el aviso ya exist&iacute;a antes del env&iacute;o.
	 */
	public void borrarDatosNotificacionYAviso(int idNotificacion, String idAviso, Collection usuariosAvisados,
			boolean existeAviso) {
		Integer id = Integer.valueOf(idNotificacion);
		try {
			// History, user and receptor rows are deleted before TB_NOTIFICACIONES, so the rows
			// that refer to the notification go before the notification itself.
			for (String tabla : new String[] {"TB_NOTIF_ESTADOS", "TB_NOTIF_USUARIOS", "TB_NOTIF_RECEPTORES",
					"TB_NOTIFICACIONES"}) {
				actualizar("DELETE FROM " + tabla + " WHERE ID_NOTIFICACION = ?", id);
			}
			// Only the listed users' aviso rows are removed; each element is cast to Usuario.
			if (usuariosAvisados != null) {
				for (Object usuario : usuariosAvisados) {
					actualizar("DELETE FROM TB_AVISOS_USUARIOS WHERE ID_AVISO = ? AND ID_USUARIO = ?", idAviso,
						((Usuario) usuario).getIdentificador());
				}
			}
			// When the aviso was created together with this notification, it is removed
			// completely, first its user rows and then the aviso itself.
			if (!existeAviso) {
				actualizar("DELETE FROM TB_AVISOS_USUARIOS WHERE ID_AVISO = ?", idAviso);
				actualizar("DELETE FROM TB_AVISOS WHERE ID_AVISO = ?", idAviso);
			}
		} catch (ExcepcionTecnicaAccesoRecursos etAR) {
			// Any failure stops the remaining deletes and is only logged, so callers get no
			// exception and the data may be left partly removed.
			Traza.error("FRACC.NOT", CLASE, "borrarDatosNotificacionYAviso()",
				"No se pudieron borrar los datos de la notificación " + idNotificacion, etAR);
		}
	}

	/**
	 * The same "S"/"N" encoding that getNotificaciones reads back with "S".equals.
	 */
	private static String sn(boolean valor) {
		return valor ? "S" : "N";
	}
}

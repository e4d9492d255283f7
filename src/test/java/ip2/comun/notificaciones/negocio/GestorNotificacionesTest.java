/*
 * Exercises GestorNotificaciones end to end against the test database registered by
 * BaseDatosPruebas, with the FRACC scheduler running for the whole class. Each test builds
 * notifications with the notificacion helper and sends them to a user id, a distribution list name
 * or a mixed collection. It then checks states, recipients and history through the manager's
 * queries, or checks stored warnings by reading TB_AVISOS_USUARIOS directly. Work done by the
 * scheduler, such as deferred sending and expiry, is observed by polling with esperarEstado. Every
 * test uses its own module name, so module queries over the shared database see only that test's
 * notifications.
 */
package ip2.comun.notificaciones.negocio;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import ip2.comun.avisos.negocio.Aviso;
import ip2.comun.avisos.negocio.AvisosNegocio;
import ip2.comun.excepciones.negocio.ExcepcionFuncional;
import ip2.comun.excepciones.negocio.ExcepcionTecnicaPlanificador;
import ip2.comun.listasdistribucion.negocio.ListaDistribucion;
import ip2.comun.planificador.negocio.GestorPlanificador;
import ip2.comun.planificador.negocio.PlanificadorFactory;
import ip2.comun.seguridad.negocio.Usuario;
import ip2.ejemplo.negocio.ListenerNotificacionEjemplo;
import ip2.pruebas.BaseDatosPruebas;

import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collection;
import java.util.Date;
import java.util.List;
import java.util.TreeSet;

import javax.sql.DataSource;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;

/**
 * Las notificaciones a trav&eacute;s de GestorNotificaciones, sobre H2 y con el planificador de FRACC
 * en marcha. Usuarios de sql/fracc-schema.sql: 1, 2 y 3; la lista ADMINISTRACION tiene al 2 y al 3.
 */
public class GestorNotificacionesTest {

	/**
	 * Shared by all tests and by usuariosConAviso, and set once in arrancar.
	 */
	private static DataSource baseDatos;
	/**
	 * JUnit 4 creates a new instance for each test method, so each test gets its own manager.
	 */
	private final GestorNotificaciones gestor = new GestorNotificaciones();

	@BeforeClass
	public static void arrancar() throws Exception {
		baseDatos = BaseDatosPruebas.registrar();
		// Started after the database is registered. The deferred and expiry tests depend on it
		// running, and the no-scheduler test stops it and then starts it again.
		GestorPlanificador.levantarPlanificadores();
	}

	@AfterClass
	public static void parar() throws Exception {
		// Stops the FRACC scheduler that arrancar started.
		new PlanificadorFactory("FRACC").getPlanificador("FRACC").parar(true);
	}

	/**
	 * Builds an INTERNA notification whose warning id is AV- plus the module, so a test can find
	 * the warning from its module name. A null caducidad means no expiry, and antelacion goes to
	 * the constructor unchanged.
	 */
	private static Notificacion notificacion(String modulo, boolean conRespuesta, Date caducidad, long antelacion) {
		Aviso aviso = new Aviso("AV-" + modulo, "Aviso " + modulo, "Tiene una notificación", null, 1);
		return new Notificacion("Asunto " + modulo, "Detalle", "INTERNA", caducidad, antelacion, modulo, "info",
			conRespuesta, aviso, new ListenerNotificacionEjemplo());
	}

	/**
	 * Keeps the collection's iteration order, so the result can be compared with an ordered list
	 * of ids.
	 */
	private static List<Integer> ids(Collection notificaciones) {
		List<Integer> ids = new ArrayList<Integer>();
		for (Object n : notificaciones) {
			ids.add(((Notificacion) n).getIdentificador());
		}
		return ids;
	}

	private static List<Long> idsUsuarios(Collection usuarios) {
		List<Long> ids = new ArrayList<Long>();
		for (Object u : usuarios) {
			ids.add(((Usuario) u).getIdentificador());
		}
		// Sorting makes recipient checks independent of the order the manager returns users. For
		// example, users 3, 1, 2 become [1, 2, 3]. Duplicates are kept, so an equality check also
		// shows that no user appears twice.
		java.util.Collections.sort(ids);
		return ids;
	}

	/**
	 * Keeps the TreeSet's own ordering, which the history assertions compare as sequences such as
	 * PLANIFICADA then PROCESADA.
	 */
	private static List<String> estados(TreeSet historico) {
		List<String> estados = new ArrayList<String>();
		for (Object e : historico) {
			estados.add(((EstadoNotificacion) e).getEstado());
		}
		return estados;
	}

	/**
	 * Reloads the notification on every call, so polling sees state changes made by the scheduler.
	 */
	private String estado(int id) throws ExcepcionFuncional {
		return gestor.getNotificacion(id).getEstadoActual().getEstado();
	}

	/** Espera (hasta 15 s) a que el planificador deje la notificaci&oacute;n en ese estado. */
	private void esperarEstado(int id, String esperado) throws Exception {
		// The loop exits once the state matches. Otherwise the assertion fails when 15 s have
		// passed and reports the state it last saw.
		for (long fin = System.currentTimeMillis() + 15000; !esperado.equals(estado(id));) {
			assertTrue("La notificación " + id + " sigue en " + estado(id), System.currentTimeMillis() < fin);
			// Checks every 100 ms, which gives roughly 150 checks before the time runs out.
			Thread.sleep(100);
		}
	}

	private static void assertCodigo(String codigo, ExcepcionFuncional ef) {
		// Compares the message code and uses the exception's full information as the failure text.
		assertEquals(ef.getInformacionCompleta(), codigo, ef.getIdMensaje());
	}

	@Test
	public void envioAhoraAUnUsuarioAUnaListaYAUnaColeccion() throws Exception {
		// A send with no date goes out at once and returns the stored notification's id.
		int aUsuario = gestor.enviarNotificacion(notificacion("ENVIO", false, null, 0), 1L);
		int aLista = gestor.enviarNotificacion(notificacion("ENVIO", false, null, 0), "ADMINISTRACION");
		// User 3 is named directly and is also a member of ADMINISTRACION. The recipient query
		// below still yields 1, 2, 3 once each.
		int aColeccion = gestor.enviarNotificacion(notificacion("ENVIO", false, null, 0), Arrays.asList(Long.valueOf(1),
			new ListaDistribucion("ADMINISTRACION"), Usuario.validarUsuario(3L)));

		assertEquals(Arrays.asList(1L), idsUsuarios(gestor.getUsuariosConNotificacionEnviada(aUsuario)));
		assertEquals(Arrays.asList(2L, 3L), idsUsuarios(gestor.getUsuariosConNotificacionPendiente(aLista)));
		assertEquals(Arrays.asList(1L, 2L, 3L), idsUsuarios(gestor.getUsuariosConNotificacionEnviada(aColeccion)));
		// The receivers keep the list name as it was given, not its expanded members.
		assertEquals(Arrays.asList((Object) "ADMINISTRACION"), new ArrayList(gestor.getReceptoresNotificacion(aLista)));
		// The module query returns the notifications in the order they were sent.
		assertEquals(Arrays.asList(aUsuario, aLista, aColeccion), ids(gestor.getNotificacionesDelModulo("ENVIO")));
		// An immediate send records only PROCESADA in the notification's own history.
		assertEquals(Arrays.asList("PROCESADA"), estados(gestor.getHistoricoEstados(aLista)));

		// Consultas por estado, por usuario y por módulo
		assertTrue(ids(gestor.getNotificacionesProcesadas()).containsAll(Arrays.asList(aUsuario, aLista, aColeccion)));
		// All three sends are PROCESADA. subList(1, 3) checks positions 1 and 2, the list and
		// collection sends, so at least three results must come back.
		assertEquals(Arrays.asList(aLista, aColeccion), ids(gestor.getNotificacionesDelModulo("ENVIO", "PROCESADA"))
			.subList(1, 3));
		// User 2 is reached only through ADMINISTRACION, so the direct send to user 1 must not
		// appear.
		List<Integer> deUsuario2 = ids(gestor.getNotificacionesPendientes(2L));
		assertTrue(deUsuario2.contains(aLista) && deUsuario2.contains(aColeccion) && !deUsuario2.contains(aUsuario));
		// For a user, the pending notifications are the same as those in per-user state ENVIADA.
		assertEquals(deUsuario2, ids(gestor.getNotificaciones(2L, "ENVIADA", false)));
		assertTrue(ids(gestor.getNotificacionesEnviadasAAlgunUsuario()).contains(aUsuario));

		// El aviso de la notificación queda pendiente para cada usuario avisado
		assertEquals(Arrays.asList(1L, 2L, 3L), usuariosConAviso("AV-ENVIO"));
	}

	/**
	 * Returns the users whose copy of the warning is still pending (PENDIENTE = 'S'), in ascending
	 * id order.
	 */
	private List<Long> usuariosConAviso(String idAviso) throws Exception {
		List<Long> usuarios = new ArrayList<Long>();
		Connection con = baseDatos.getConnection();
		try {
			PreparedStatement ps = con.prepareStatement("SELECT ID_USUARIO FROM TB_AVISOS_USUARIOS"
				+ " WHERE ID_AVISO = ? AND PENDIENTE = 'S' ORDER BY ID_USUARIO");
			ps.setString(1, idAviso);
			ResultSet rs = ps.executeQuery();
			while (rs.next()) {
				usuarios.add(rs.getLong(1));
			}
		} finally {
			// Closing in finally releases the connection even when the query throws.
			con.close();
		}
		return usuarios;
	}

	@Test
	public void envioRechazadoNoDejaNadaGuardado() throws Exception {
		// User 999 is not in the schema, so the whole send must fail.
		Notificacion aDesconocido = notificacion("RECHAZO", false, null, 0);
		try {
			// User 2 comes before 999 in the list, so the failure must also undo the work already
			// done for user 2.
			gestor.enviarNotificacion(aDesconocido, Arrays.asList(Long.valueOf(2), Long.valueOf(999)));
			fail();
		} catch (ExcepcionFuncional ef) {
			assertCodigo("FRACC.NOT.FUN.000", ef);
			// The cause carries the security module's code for the unknown user.
			assertCodigo("FRACC.SEG.FUN.001", (ExcepcionFuncional) ef.getCause());
		}
		// Nothing is stored under the notification's identifier after the failed send.
		assertNull(gestor.getNotificacion(aDesconocido.getIdentificador()));

		// El aviso (que se deshizo con el envío) ya existe con otros datos
		assertNull(new AvisosNegocio().getAviso("AV-RECHAZO"));
		// Creates AV-RECHAZO with a different subject and detail, so the next send's warning
		// clashes with an existing one and fails with FUN.012.
		new AvisosNegocio().enviarAvisoADestinatarios(new Aviso("AV-RECHAZO", "Asunto", "Detalle", null, 1),
			Arrays.asList(Long.valueOf(1)));
		Notificacion otroAviso = new Notificacion("Asunto", "Detalle", "INTERNA", "RECHAZO", "info", false,
			new Aviso("AV-RECHAZO", "Otro asunto", "Otro detalle", null, 1), new ListenerNotificacionEjemplo());
		try {
			gestor.enviarNotificacion(otroAviso, 1L);
			fail();
		} catch (ExcepcionFuncional ef) {
			assertCodigo("FRACC.NOT.FUN.012", ef);
		}
		// Neither rejected send leaves a notification under the module.
		assertTrue(gestor.getNotificacionesDelModulo("RECHAZO").isEmpty());

		// An EXTERNA notification sent for immediate delivery fails with FUN.013. The cancelling
		// test shows that an external notification is accepted when it is deferred.
		Notificacion externa = new Notificacion("Asunto", "Detalle", "EXTERNA", "RECHAZO", "info", false,
			new Aviso("AV-EXT", "Aviso", "Detalle", null, 1), new ListenerNotificacionEjemplo());
		try {
			gestor.enviarNotificacion(externa, 1L);
			fail();
		} catch (ExcepcionFuncional ef) {
			assertCodigo("FRACC.NOT.FUN.013", ef);
		}
		assertTrue(gestor.getNotificacionesDelModulo("RECHAZO").isEmpty());
	}

	@Test
	public void diferidaLaEnviaElPlanificadorYUnaCanceladaNo() throws Exception {
		// A trigger one second ahead falls well inside esperarEstado's 15 s window.
		Date enUnSegundo = new Date(System.currentTimeMillis() + 1000);
		int diferida = gestor.enviarNotificacionDiferida(notificacion("DIFERIDA", false, null, 0), 2L, enUnSegundo);
		int cancelada = gestor.enviarNotificacionDiferida(notificacion("DIFERIDA", false, null, 0), "ADMINISTRACION",
			enUnSegundo);
		// Until their trigger time, both notifications are listed as planned.
		assertTrue(ids(gestor.getNotificacionesPlanificadas()).containsAll(Arrays.asList(diferida, cancelada)));
		try {
			// A planned notification cannot be read yet. FUN.008 is also the code expected for a
			// cancelled one.
			gestor.leerNotificacion(diferida, 2L);
			fail();
		} catch (ExcepcionFuncional ef) {
			assertCodigo("FRACC.NOT.FUN.008", ef);
		}
		// Cancelled before its trigger time, so it must never reach its recipients.
		gestor.cancelarNotificacion(cancelada, "Ya no hace falta");

		esperarEstado(diferida, "PROCESADA");
		assertEquals(Arrays.asList(2L), idsUsuarios(gestor.getUsuariosConNotificacionEnviada(diferida)));
		// A deferred send's history holds PLANIFICADA and then PROCESADA.
		assertEquals(Arrays.asList("PLANIFICADA", "PROCESADA"), estados(gestor.getHistoricoEstados(diferida)));
		// By this point the shared trigger time has passed. The short pause lets any job for the
		// cancelled notification finish before its state is read.
		Thread.sleep(300);
		assertEquals("CANCELADA", estado(cancelada));
		assertTrue(gestor.getUsuariosConNotificacionEnviada(cancelada).isEmpty());

		// No se planifica después de su caducidad
		try {
			// The expiry is now and the send time is a minute later, so planning after the expiry
			// gives FUN.001.
			gestor.enviarNotificacionDiferida(notificacion("DIFERIDA", false, new Date(), 0), 2L,
				new Date(System.currentTimeMillis() + 60000));
			fail();
		} catch (ExcepcionFuncional ef) {
			assertCodigo("FRACC.NOT.FUN.001", ef);
		}
	}

	@Test
	public void leerAceptarYRechazarHastaFinalizar() throws Exception {
		// Sent with a required answer to both members of ADMINISTRACION, users 2 and 3.
		int id = gestor.enviarNotificacion(notificacion("RESPUESTA", true, null, 0), "ADMINISTRACION");
		try {
			// Accepting before reading gives FUN.006.
			gestor.aceptarNotificacion(id, 2L);
			fail();
		} catch (ExcepcionFuncional ef) {
			assertCodigo("FRACC.NOT.FUN.006", ef);
		}
		gestor.leerNotificacion(id, 2L);
		try {
			// Reading the same notification twice gives FUN.003.
			gestor.leerNotificacion(id, 2L);
			fail();
		} catch (ExcepcionFuncional ef) {
			assertCodigo("FRACC.NOT.FUN.003", ef);
		}
		assertTrue(ids(gestor.getNotificacionesConRespuestaPendientes(2L)).contains(id));
		// After user 2 accepts, the notification stays PROCESADA because user 3 has not answered
		// yet.
		gestor.aceptarNotificacion(id, 2L, "De acuerdo");
		assertEquals("PROCESADA", estado(id));
		assertEquals(Arrays.asList(3L), idsUsuarios(gestor.getUsuariosConNotificacionPendiente(id)));

		gestor.leerNotificacion(id, 3L);
		// The last pending user rejects, which moves the notification to FINALIZADA.
		gestor.rechazarNotificacion(id, 3L);
		assertEquals("FINALIZADA", estado(id));
		assertEquals(Arrays.asList("PROCESADA", "FINALIZADA"), estados(gestor.getHistoricoEstados(id)));
		assertEquals(Arrays.asList("ENVIADA", "LEIDA", "ACEPTADA"), estados(gestor.getHistoricoEstados(id, 2L)));
		// One notification can count as both accepted and rejected by some user.
		assertTrue(ids(gestor.getNotificacionesAceptadasPorAlgunUsuario()).contains(id));
		assertTrue(ids(gestor.getNotificacionesRechazadasPorAlgunUsuario()).contains(id));
		assertTrue(gestor.getUsuariosConNotificacionPendiente(id).isEmpty());

		// Sin respuesta: leerla la cierra para ese usuario, y no se puede aceptar
		int sinRespuesta = gestor.enviarNotificacion(notificacion("RESPUESTA", false, null, 0), "ADMINISTRACION");
		// With no answer required, reading closes the notification for that user, so user 2 moves
		// into the read list.
		gestor.leerNotificacion(sinRespuesta, 2L);
		assertEquals(Arrays.asList(2L), idsUsuarios(gestor.getUsuariosConNotificacionLeida(sinRespuesta)));
		try {
			// Accepting a notification that requires no answer gives FUN.011.
			gestor.aceptarNotificacion(sinRespuesta, 2L);
			fail();
		} catch (ExcepcionFuncional ef) {
			assertCodigo("FRACC.NOT.FUN.011", ef);
		}
		gestor.leerNotificacion(sinRespuesta, 3L);
		// Both members have now read it, so the notification is finished.
		assertEquals("FINALIZADA", estado(sinRespuesta));
	}

	@Test
	public void cancelarYNotificacionesExternas() throws Exception {
		int interna = gestor.enviarNotificacion(notificacion("CANCELAR", false, null, 0), 1L);
		try {
			// Confirming an internal notification as if it were external gives FUN.009.
			gestor.procesarConfirmacionNotificacionExterna(interna, "");
			fail();
		} catch (ExcepcionFuncional ef) {
			assertCodigo("FRACC.NOT.FUN.009", ef);
		}
		gestor.cancelarNotificacion(interna);
		assertTrue(ids(gestor.getNotificacionesCanceladas()).contains(interna));
		try {
			// Reading a cancelled notification gives FUN.008.
			gestor.leerNotificacion(interna, 1L);
			fail();
		} catch (ExcepcionFuncional ef) {
			assertCodigo("FRACC.NOT.FUN.008", ef);
		}

		// Una externa sólo se guarda planificada; su seguimiento llega de fuera
		Notificacion externa = new Notificacion("Asunto", "Detalle", "EXTERNA", "CANCELAR", "info", false,
			new Aviso("AV-CANCELAR-EXT", "Aviso", "Detalle", null, 1), new ListenerNotificacionEjemplo());
		// Planned an hour ahead so the scheduler does not act on it during the test. Its incidence
		// and confirmation are then reported from outside.
		int id = gestor.enviarNotificacionDiferida(externa, 1L, new Date(System.currentTimeMillis() + 3600000));
		gestor.procesarIncidenciaNotificacionExterna(id, "Buzón lleno");
		assertTrue(ids(gestor.getNotificacionesExternasFallidas()).contains(id));
		gestor.procesarConfirmacionNotificacionExterna(id, "Reenviada y confirmada");
		assertTrue(ids(gestor.getNotificacionesExternasConfirmadas()).contains(id));
		assertEquals(Arrays.asList("PLANIFICADA", "NOTIF_FALLIDA", "CONFIRMADA"), estados(gestor.getHistoricoEstados(id)));
		gestor.cancelarNotificacion(id);
		try {
			// Once cancelled, reporting delivery gives FUN.005.
			gestor.procesaraEntregaNotificacionExterna(id, "");
			fail();
		} catch (ExcepcionFuncional ef) {
			assertCodigo("FRACC.NOT.FUN.005", ef);
		}
	}

	@Test
	public void caducidadYSuAvisoLosLanzaElPlanificador() throws Exception {
		// The expiry is 2 s ahead with antelacion 1000. User 2 answers before the expiry and user
		// 3 does not.
		Date caducidad = new Date(System.currentTimeMillis() + 2000);
		int id = gestor.enviarNotificacion(notificacion("CADUCIDAD", true, caducidad, 1000), "ADMINISTRACION");
		gestor.leerNotificacion(id, 2L);
		gestor.aceptarNotificacion(id, 2L);

		// The scheduler's expiry handling finishes the notification and leaves user 3 in CADUCADA.
		esperarEstado(id, "FINALIZADA");
		assertEquals(Arrays.asList(3L), idsUsuarios(gestor.getUsuariosConNotificacionCaducada(id)));
		assertEquals(Arrays.asList(2L), idsUsuarios(gestor.getUsuariosConNotificacionAceptada(id)));
		assertEquals(Arrays.asList("ENVIADA", "CADUCADA"), estados(gestor.getHistoricoEstados(id, 3L)));
		// Expiry creates a warning named AVISOCAD- plus the id, for example AVISOCAD-42 for id 42.
		// Its display limit equals the expiry date, and only user 3, who never answered, has it
		// pending.
		Aviso avisoCaducidad = new AvisosNegocio().getAviso("AVISOCAD-" + id);
		assertEquals(caducidad, avisoCaducidad.getFechaLimiteAparicion());
		assertEquals(0, avisoCaducidad.getTipoComunicacion());
		assertEquals(Arrays.asList(3L), usuariosConAviso("AVISOCAD-" + id));
	}

	@Test
	public void sinPlanificadorNoQuedanGuardadasNiLaDiferidaNiLaQueCaduca() throws Exception {
		// With the scheduler stopped, any send that needs a scheduled job must fail. The finally
		// block restarts it for the remaining tests.
		new PlanificadorFactory("FRACC").getPlanificador("FRACC").parar(true);
		try {
			Date enUnMinuto = new Date(System.currentTimeMillis() + 60000);
			try {
				gestor.enviarNotificacionDiferida(notificacion("SIN-PLANIFICADOR", false, null, 0), 1L, enUnMinuto);
				fail();
			} catch (ExcepcionFuncional ef) {
				// The failure is wrapped, with the scheduler exception as its cause.
				assertTrue(ef.getInformacionCompleta(), ef.getCause() instanceof ExcepcionTecnicaPlanificador);
			}
			try {
				// An immediate send that has an expiry still needs a job for that expiry, so it
				// fails as well.
				gestor.enviarNotificacion(notificacion("SIN-PLANIFICADOR-CAD", false, enUnMinuto, 1000), 1L);
				fail();
			} catch (ExcepcionFuncional ef) {
				assertTrue(ef.getInformacionCompleta(), ef.getCause() instanceof ExcepcionTecnicaPlanificador);
			}
			assertTrue(gestor.getNotificacionesDelModulo("SIN-PLANIFICADOR").isEmpty());
			assertTrue(gestor.getNotificacionesDelModulo("SIN-PLANIFICADOR-CAD").isEmpty());
			// The failed send's warning is not left behind either.
			assertNull(new AvisosNegocio().getAviso("AV-SIN-PLANIFICADOR-CAD"));

			// Sin caducidad no hace falta el planificador
			gestor.enviarNotificacion(notificacion("SIN-PLANIFICADOR", false, null, 0), 1L);
		} finally {
			GestorPlanificador.levantarPlanificadores();
		}
	}
}

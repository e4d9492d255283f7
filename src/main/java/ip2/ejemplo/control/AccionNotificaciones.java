/*
 * Runs one notification operation taken from the request, then lists notifications for the page.
 * ejecutar reads USUARIO and, in state 1, sends OP to the matching GestorNotificaciones call, with
 * enviar building and sending a new notification. In both states listar copies the module's
 * notifications, state by state, and the user's pending ones into the BeanGenerico stored as the
 * "Bean" request attribute. Each request builds its own gestor and bean.
 */
package ip2.ejemplo.control;

import ip2.comun.avisos.negocio.Aviso;
import ip2.comun.controlapp.control.IAccion;
import ip2.comun.controlapp.negocio.BeanGenerico;
import ip2.comun.excepciones.negocio.ExcepcionFuncional;
import ip2.comun.notificaciones.negocio.GestorNotificaciones;
import ip2.comun.notificaciones.negocio.Notificacion;
import ip2.ejemplo.negocio.ListenerNotificacionEjemplo;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Date;
import java.util.List;

import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

/**
 * Notificaciones de la aplicaci&oacute;n de ejemplo (m&oacute;dulo emisor EJEMPLO) con
 * GestorNotificaciones. El estado 1 hace la operaci&oacute;n OP:
 * <ul>
 * <li>ENVIAR: ASUNTO; DESTINO, un usuario (n&uacute;mero), una lista de distribuci&oacute;n o varios
 * separados por comas; TIPO (INTERNA o EXTERNA); RESPUESTA=1 si espera respuesta; DIFERIR, segundos
 * hasta el env&iacute;o; CADUCIDAD, segundos hasta la caducidad (se avisa a mitad de plazo).</li>
 * <li>LEER, ACEPTAR, RECHAZAR: la notificaci&oacute;n ID por el usuario USUARIO.</li>
 * <li>CANCELAR, INCIDENCIA, CONFIRMACION: la notificaci&oacute;n ID.</li>
 * </ul>
 * Los dos estados muestran las notificaciones del m&oacute;dulo por estado y las pendientes del
 * USUARIO (1 si no se indica).
 */
public class AccionNotificaciones implements IAccion {

	private static final String MODULO = "EJEMPLO";
	/**
	 * States are queried in this order and all go into one list, so the page shows them grouped in
	 * this order.
	 */
	private static final String[] ESTADOS = {"PLANIFICADA", "PROCESADA", "FINALIZADA", "CANCELADA", "NOTIF_FALLIDA",
		"CONFIRMADA"};

	public void ejecutar(HttpServletRequest req, HttpServletResponse resp, int estado) throws Throwable {
		GestorNotificaciones gestor = new GestorNotificaciones();
		BeanGenerico bean = new BeanGenerico();
		// A USUARIO that is not a number makes parseLong throw before any operation runs.
		long usuario = Long.parseLong(parametro(req, "USUARIO", "1"));

		if (estado == 1) {
			String op = req.getParameter("OP");
			// ID defaults to 0; for ENVIAR it is replaced by the identifier that the send returns.
			int id = Integer.parseInt(parametro(req, "ID", "0"));
			if ("ENVIAR".equals(op)) {
				id = enviar(gestor, req);
			} else if ("LEER".equals(op)) {
				gestor.leerNotificacion(id, usuario);
			} else if ("ACEPTAR".equals(op)) {
				gestor.aceptarNotificacion(id, usuario);
			} else if ("RECHAZAR".equals(op)) {
				gestor.rechazarNotificacion(id, usuario);
			} else if ("CANCELAR".equals(op)) {
				gestor.cancelarNotificacion(id);
			} else if ("INCIDENCIA".equals(op)) {
				gestor.procesarIncidenciaNotificacionExterna(id, "Incidencia recibida");
			} else if ("CONFIRMACION".equals(op)) {
				gestor.procesarConfirmacionNotificacionExterna(id, "Confirmación recibida");
			}
			// An unknown or missing OP runs nothing but still sets RESULTADO, e.g. no OP and no ID
			// gives "null 0".
			bean.setCampo("RESULTADO", op + " " + id);
		}

		for (String estadoNotificacion : ESTADOS) {
			listar(bean, "MODULO", gestor.getNotificacionesDelModulo(MODULO, estadoNotificacion));
		}
		listar(bean, "PENDIENTES", gestor.getNotificacionesPendientes(usuario));
		bean.setCampo("USUARIO", String.valueOf(usuario));
		req.setAttribute("Bean", bean);
	}

	/**
	 * Returns the trimmed parameter, or the default when it is absent or blank, e.g. " 5 " gives
	 * "5" and "  " gives porDefecto.
	 */
	private static String parametro(HttpServletRequest req, String nombre, String porDefecto) {
		String valor = req.getParameter(nombre);
		return valor == null || valor.trim().length() == 0 ? porDefecto : valor.trim();
	}

	private static int enviar(GestorNotificaciones gestor, HttpServletRequest req) throws ExcepcionFuncional {
		long ahora = System.currentTimeMillis();
		long caducidad = Long.parseLong(parametro(req, "CADUCIDAD", "0"));
		int id = Notificacion.getIdentificadorUnico();
		String asunto = parametro(req, "ASUNTO", "Notificación " + id);
		// With CADUCIDAD=60 the expiry date is now plus 60000 ms, and 500 * 60 = 30000 ms, half
		// that period, is passed next; with 0 there is no date and that value is 0.
		Notificacion notificacion = new Notificacion(id, asunto, "Notificación de la aplicación de ejemplo",
			parametro(req, "TIPO", "INTERNA"), caducidad > 0 ? new Date(ahora + 1000 * caducidad) : null, 500 * caducidad,
			MODULO, "AccionNotificaciones", "1".equals(req.getParameter("RESPUESTA")),
			new Aviso("EJEMPLO-" + id, "Nueva notificación", asunto, null, 1), new ListenerNotificacionEjemplo());

		List<Object> receptores = new ArrayList<Object>();
		// Pieces made only of digits become Long user identifiers and the rest stay strings, so
		// "7, ventas" gives [7L, "ventas"]; an empty piece between commas stays an empty string.
		for (String destino : parametro(req, "DESTINO", "1").split(",")) {
			receptores.add(destino.trim().matches("\\d+") ? (Object) Long.valueOf(destino.trim()) : destino.trim());
		}
		String diferir = req.getParameter("DIFERIR");
		// A deferred send comes first and always gets the whole list, even with a single receiver.
		if (diferir != null && diferir.trim().length() > 0) {
			return gestor.enviarNotificacionDiferida(notificacion, receptores,
				new Date(ahora + 1000 * Long.parseLong(diferir.trim())));
		}
		if (receptores.size() > 1) {
			return gestor.enviarNotificacion(notificacion, receptores);
		}
		// split always yields at least one piece, so get(0) has an element; its type picks the
		// user-identifier or the String overload.
		Object receptor = receptores.get(0);
		return receptor instanceof Long ? gestor.enviarNotificacion(notificacion, ((Long) receptor).longValue())
			: gestor.enviarNotificacion(notificacion, (String) receptor);
	}

	/**
	 * Each notification gets a new row from addElementoLista, and its returned index is where the
	 * five columns are written.
	 */
	private static void listar(BeanGenerico bean, String lista, Collection notificaciones) {
		for (Object elemento : notificaciones) {
			Notificacion notificacion = (Notificacion) elemento;
			int i = bean.addElementoLista(lista);
			bean.setValorLista(lista, i, "ID", String.valueOf(notificacion.getIdentificador()));
			bean.setValorLista(lista, i, "ASUNTO", notificacion.getAsunto());
			bean.setValorLista(lista, i, "TIPO", notificacion.getTipo());
			bean.setValorLista(lista, i, "ESTADO", notificacion.getEstadoActual().getEstado());
			bean.setValorLista(lista, i, "RESPUESTA", notificacion.isConRespuestaDelUsuario() ? "sí" : "no");
		}
	}
}

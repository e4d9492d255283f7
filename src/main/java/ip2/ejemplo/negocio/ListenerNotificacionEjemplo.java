/*
 * Writes one trace line under EJEMPLO.NOT for each lifecycle callback of a notification;
 * AccionNotificaciones attaches a new instance to each notification it sends. Each callback only
 * delegates to anotar, with its own name as the step and one detail: the send moment, the
 * receivers, the users, the user, or nothing for callbacks that receive only the notification.
 */
package ip2.ejemplo.negocio;

import ip2.comun.notificaciones.negocio.ListenerNotificacion;
import ip2.comun.notificaciones.negocio.Notificacion;
import ip2.comun.seguridad.negocio.Usuario;
import ip2.comun.trazas.negocio.Traza;

import java.util.Collection;
import java.util.Date;
import java.util.HashSet;

/**
 * Oyente de las notificaciones de la aplicaci&oacute;n de ejemplo: deja en las trazas cada paso de
 * su ciclo de vida.
 */
public class ListenerNotificacionEjemplo implements ListenerNotificacion {

	/**
	 * Builds the message from the notification's short summary and adds " - " and the detail's
	 * string form only when a detail is given, so a cancellation traces just the summary.
	 */
	private static void anotar(String paso, Notificacion notificacion, Object detalle) {
		Traza.info("EJEMPLO.NOT", ListenerNotificacionEjemplo.class, paso, notificacion.toStringResumido()
			+ (detalle == null ? "" : " - " + detalle));
	}

	/**
	 * Before planning, the detail traced is the send moment; after planning it is the receiver
	 * collection instead.
	 */
	public void seVaAPlanificarNotificacion(Notificacion notificacion, Collection receptores, Date momentoEnvio) {
		anotar("seVaAPlanificarNotificacion", notificacion, momentoEnvio);
	}

	public void seHaPlanificadoNotificacion(Notificacion notificacion, Collection receptores, Date momentoEnvio) {
		anotar("seHaPlanificadoNotificacion", notificacion, receptores);
	}

	public void seVaAEnviarNotificacion(Notificacion notificacion, Collection receptores) {
		anotar("seVaAEnviarNotificacion", notificacion, receptores);
	}

	public void seHaEnviadoNotificacion(Notificacion notificacion, Collection receptores) {
		anotar("seHaEnviadoNotificacion", notificacion, receptores);
	}

	public void seVaAEnviarAvisoDeNotificacion(Notificacion notificacion, HashSet usuarios) {
		anotar("seVaAEnviarAvisoDeNotificacion", notificacion, usuarios);
	}

	public void seHaEnviadoAvisoDeNotificacion(Notificacion notificacion, HashSet usuarios) {
		anotar("seHaEnviadoAvisoDeNotificacion", notificacion, usuarios);
	}

	public void seVaALeerNotificacion(Notificacion notificacion, Usuario usuario) {
		anotar("seVaALeerNotificacion", notificacion, usuario);
	}

	public void seHaLeidoNotificacion(Notificacion notificacion, Usuario usuario) {
		anotar("seHaLeidoNotificacion", notificacion, usuario);
	}

	public void seHaAceptadoNotificacion(Notificacion notificacion, Usuario usuario) {
		anotar("seHaAceptadoNotificacion", notificacion, usuario);
	}

	public void seHaRechazadoNotificacion(Notificacion notificacion, Usuario usuario) {
		anotar("seHaRechazadoNotificacion", notificacion, usuario);
	}

	/**
	 * From here on the callbacks carry only the notification, so their trace lines have no detail
	 * part.
	 */
	public void seHaCanceladoNotificacion(Notificacion notificacion) {
		anotar("seHaCanceladoNotificacion", notificacion, null);
	}

	public void haFinalizadoNotificacion(Notificacion notificacion) {
		anotar("haFinalizadoNotificacion", notificacion, null);
	}

	public void haCaducadoNotificacion(Notificacion notificacion) {
		anotar("haCaducadoNotificacion", notificacion, null);
	}

	public void seHaRecibidoIncidenciaNotificacion(Notificacion notificacion) {
		anotar("seHaRecibidoIncidenciaNotificacion", notificacion, null);
	}

	public void seHaRecibidoConfirmacionNotificacion(Notificacion notificacion) {
		anotar("seHaRecibidoConfirmacionNotificacion", notificacion, null);
	}

	public void seHaRecibidoEntregaNotificacion(Notificacion notificacion) {
		anotar("seHaRecibidoEntregaNotificacion", notificacion, null);
	}
}

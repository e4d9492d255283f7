/*
 * Quartz job that has GestorNotificaciones expire the notification whose id the base
 * TareaNotificacion read from the job data.
 */
package ip2.comun.notificaciones.batch;

import ip2.comun.excepciones.negocio.ExcepcionFuncional;
import ip2.comun.notificaciones.negocio.GestorNotificaciones;

import org.quartz.JobDataMap;

/**
 * Caduca la notificaci&oacute;n en su fecha de caducidad.
 */
public class NotificacionCaducadaTarea extends TareaNotificacion {

	protected void ejecutar(GestorNotificaciones gestor, int idNotificacion, JobDataMap datos)
			throws ExcepcionFuncional {
		gestor.ejecutarCaducidad(idNotificacion);
	}
}

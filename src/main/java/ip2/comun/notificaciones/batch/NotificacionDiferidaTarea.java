package ip2.comun.notificaciones.batch;

import ip2.comun.excepciones.negocio.ExcepcionFuncional;
import ip2.comun.notificaciones.negocio.GestorNotificaciones;
import ip2.comun.notificaciones.negocio.Notificacion;
import ip2.comun.trazas.negocio.Traza;

import java.util.Collection;

import org.quartz.JobDataMap;

/**
 * Env&iacute;a, en el momento planificado, una notificaci&oacute;n diferida a sus receptores (dato
 * DATO_TAREA_RECEPTORES). Si ya no est&aacute; planificada (se cancel&oacute; o se borr&oacute;), no
 * hace nada.
 */
public class NotificacionDiferidaTarea extends TareaNotificacion {

	protected void ejecutar(GestorNotificaciones gestor, int idNotificacion, JobDataMap datos)
			throws ExcepcionFuncional {
		Notificacion notificacion = gestor.getNotificacion(idNotificacion);
		if (notificacion == null || !notificacion.isProcesoNotificacionPlanificado()) {
			Traza.info("FRACC.NOT", getClass(), "ejecutar()", "La notificación " + idNotificacion
				+ " ya no está planificada: no se envía.");
			return;
		}
		gestor.enviarNotificacion(notificacion, (Collection) datos.get(DATO_TAREA_RECEPTORES));
	}
}

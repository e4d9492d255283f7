package ip2.comun.notificaciones.batch;

import ip2.comun.excepciones.negocio.ExcepcionFuncional;
import ip2.comun.notificaciones.negocio.GestorNotificaciones;

import org.quartz.JobDataMap;

/**
 * Avisa de la pr&oacute;xima caducidad de la notificaci&oacute;n a quienes la tienen pendiente.
 */
public class EnvioAvisoCaducidadTarea extends TareaNotificacion {

	protected void ejecutar(GestorNotificaciones gestor, int idNotificacion, JobDataMap datos)
			throws ExcepcionFuncional {
		gestor.enviarAvisoCaducidad(idNotificacion);
	}
}

/*
 * Base of the Quartz jobs on one notification: execute reads its id from the merged job data,
 * builds a new GestorNotificaciones per run and passes both, with the data, to the subclass's
 * ejecutar; an ExcepcionFuncional is logged and rethrown to Quartz.
 */
package ip2.comun.notificaciones.batch;

import ip2.comun.excepciones.negocio.ExcepcionFuncional;
import ip2.comun.notificaciones.negocio.GestorNotificaciones;
import ip2.comun.notificaciones.negocio.utilidades.Constantes;
import ip2.comun.trazas.negocio.Traza;

import org.quartz.Job;
import org.quartz.JobDataMap;
import org.quartz.JobExecutionContext;
import org.quartz.JobExecutionException;

/**
 * Tarea del planificador sobre una notificaci&oacute;n: la identifica el dato
 * DATO_TAREA_ID_NOTIFICACION. Un error se traza y se devuelve al planificador.
 */
public abstract class TareaNotificacion implements Job, Constantes {

	public void execute(JobExecutionContext contexto) throws JobExecutionException {
		JobDataMap datos = contexto.getMergedJobDataMap();
		// Unboxing happens outside the try, so a missing or non-Integer id escapes as an unchecked
		// exception without this log.
		int idNotificacion = ((Integer) datos.get(DATO_TAREA_ID_NOTIFICACION)).intValue();
		try {
			ejecutar(new GestorNotificaciones(), idNotificacion, datos);
		} catch (ExcepcionFuncional ef) {
			Traza.error("FRACC.NOT", getClass(), "execute()", "Falló la tarea " + contexto.getJobDetail().getKey()
				+ " de la notificación " + idNotificacion + ": " + ef.getInformacionCompleta(), ef);
			throw new JobExecutionException(ef);
		}
	}

	protected abstract void ejecutar(GestorNotificaciones gestor, int idNotificacion, JobDataMap datos)
		throws ExcepcionFuncional;
}

package ip2.comun.notificaciones.negocio.utilidades;

/**
 * Constantes de las notificaciones.
 */
public interface Constantes {

	/** Estado de una notificaci&oacute;n diferida que a&uacute;n no se ha enviado. */
	String ESTADO_PLANIFICADA = "PLANIFICADA";
	/** Estados de una notificaci&oacute;n cuyo proceso ha terminado. */
	String ESTADO_FINALIZADA = "FINALIZADA";
	String ESTADO_CANCELADA = "CANCELADA";

	/** Claves de los datos de las tareas planificadas de las notificaciones. */
	String DATO_TAREA_ID_NOTIFICACION = "DATO_TAREA_ID_NOTIFICACION";
	String DATO_TAREA_RECEPTORES = "DATO_TAREA_RECEPTORES";
}

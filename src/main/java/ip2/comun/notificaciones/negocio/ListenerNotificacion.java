package ip2.comun.notificaciones.negocio;

import ip2.comun.excepciones.negocio.ExcepcionFuncional;
import ip2.comun.seguridad.negocio.Usuario;

import java.util.Collection;
import java.util.Date;
import java.util.HashSet;

/**
 * Oyente de una notificaci&oacute;n: GestorNotificaciones le informa de cada paso de su ciclo de
 * vida. La clase se guarda con la notificaci&oacute;n y se instancia por su nombre (constructor
 * p&uacute;blico sin argumentos). Una ExcepcionFuncional lanzada antes de confirmar la
 * operaci&oacute;n la deshace.
 */
public interface ListenerNotificacion {

	void seVaAPlanificarNotificacion(Notificacion notificacion, Collection receptores, Date momentoEnvio)
		throws ExcepcionFuncional;

	void seHaPlanificadoNotificacion(Notificacion notificacion, Collection receptores, Date momentoEnvio)
		throws ExcepcionFuncional;

	void seVaAEnviarNotificacion(Notificacion notificacion, Collection receptores) throws ExcepcionFuncional;

	void seHaEnviadoNotificacion(Notificacion notificacion, Collection receptores) throws ExcepcionFuncional;

	/** @param usuarios Conjunto de Usuario que reciben el aviso. */
	void seVaAEnviarAvisoDeNotificacion(Notificacion notificacion, HashSet usuarios) throws ExcepcionFuncional;

	void seHaEnviadoAvisoDeNotificacion(Notificacion notificacion, HashSet usuarios) throws ExcepcionFuncional;

	void seVaALeerNotificacion(Notificacion notificacion, Usuario usuario) throws ExcepcionFuncional;

	void seHaLeidoNotificacion(Notificacion notificacion, Usuario usuario) throws ExcepcionFuncional;

	void seHaAceptadoNotificacion(Notificacion notificacion, Usuario usuario) throws ExcepcionFuncional;

	void seHaRechazadoNotificacion(Notificacion notificacion, Usuario usuario) throws ExcepcionFuncional;

	void seHaCanceladoNotificacion(Notificacion notificacion) throws ExcepcionFuncional;

	void haFinalizadoNotificacion(Notificacion notificacion) throws ExcepcionFuncional;

	void haCaducadoNotificacion(Notificacion notificacion) throws ExcepcionFuncional;

	void seHaRecibidoIncidenciaNotificacion(Notificacion notificacion) throws ExcepcionFuncional;

	void seHaRecibidoConfirmacionNotificacion(Notificacion notificacion) throws ExcepcionFuncional;

	void seHaRecibidoEntregaNotificacion(Notificacion notificacion) throws ExcepcionFuncional;
}

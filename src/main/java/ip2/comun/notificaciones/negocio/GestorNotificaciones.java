package ip2.comun.notificaciones.negocio;

import ip2.comun.accesodatos.accesobd.DAOTransacciones;
import ip2.comun.accesodatos.accesobd.IdTransaccion;
import ip2.comun.avisos.accesobd.AvisosAccesoBD;
import ip2.comun.avisos.negocio.Aviso;
import ip2.comun.avisos.negocio.AvisosNegocio;
import ip2.comun.excepciones.negocio.ExcepcionFuncional;
import ip2.comun.excepciones.negocio.ExcepcionTecnicaAccesoRecursos;
import ip2.comun.excepciones.negocio.ExcepcionTecnicaBDR;
import ip2.comun.excepciones.negocio.ExcepcionTecnicaJNDI;
import ip2.comun.excepciones.negocio.ExcepcionTecnicaPlanificador;
import ip2.comun.listasdistribucion.negocio.ListaDistribucion;
import ip2.comun.listasdistribucion.negocio.ListasDistribucionNegocio;
import ip2.comun.notificaciones.accesobd.NotificacionAccesoBD;
import ip2.comun.notificaciones.batch.EnvioAvisoCaducidadTarea;
import ip2.comun.notificaciones.batch.NotificacionCaducadaTarea;
import ip2.comun.notificaciones.batch.NotificacionDiferidaTarea;
import ip2.comun.notificaciones.negocio.utilidades.Constantes;
import ip2.comun.planificador.negocio.ConjuntoPlanificadores;
import ip2.comun.planificador.negocio.DatosTarea;
import ip2.comun.planificador.negocio.DetalleTarea;
import ip2.comun.planificador.negocio.DisparadorSimple;
import ip2.comun.seguridad.negocio.Usuario;
import ip2.comun.trazas.negocio.Traza;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Date;
import java.util.HashSet;
import java.util.Iterator;
import java.util.TreeSet;

public class GestorNotificaciones implements Constantes {

	private Traza traza = new Traza(GestorNotificaciones.class);
	/**
	 * The class name recorded as the origin of every exception raised here.
	 */
	private static final String ESTA_CLASE = GestorNotificaciones.class.getName();
	
	/** Obtiene la Notificación que coincide con el identificador proporcionado como argumento.
	 * 
	 * @param idNotificacion Identificador de la Notificación.
	 * @return La Notificación que coincide con el identificador proporcionado como argumento. 
	 * @throws ExcepcionFuncional
	 */
	public Notificacion getNotificacion(int idNotificacion) throws ExcepcionFuncional {
		Object[] args = {new Integer(idNotificacion)};
		try {
			NotificacionAccesoBD notificacionDAO = new NotificacionAccesoBD();
			// A missing id is not turned into an exception here, unlike validarExisteNotificacion.
			// Whatever the DAO returns for an unknown id is passed straight back to the caller.
			return notificacionDAO.getNotificacion(idNotificacion);
		} catch (ExcepcionTecnicaJNDI et) {
			throw new ExcepcionFuncional("FRACC.NOT.FUN.000", 
										 ESTA_CLASE, 
										 "getNotificacion()", 
										 args, 
										 et, 
										 "No se pudo obtener el nombre del datasource para acceder a la base de datos.");
		} catch (ExcepcionTecnicaBDR et) {
			throw new ExcepcionFuncional("FRACC.NOT.FUN.000", 
										 ESTA_CLASE, 
										 "getNotificacion()", 
										 args, 
										 et, 
										 "No se pudo obtener el parámetro que contiene el datasource por defecto para acceder a la base de datos.");
		} catch (ExcepcionTecnicaAccesoRecursos et) {
			throw new ExcepcionFuncional("FRACC.NOT.FUN.000", 
										 ESTA_CLASE, 
										 "getNotificacion()", 
										 args, 
										 et, 
										 "Ocurrió un problema al ejecutar una sentencia en la base de datos.");
		} 
	}

	/** Obtiene las Notificaciones que están Finalizadas.
	 * 
	 * @return Colección con todas las Notificaciones que están Finalizadas. 
	 * @throws ExcepcionFuncional
	 */
	public Collection getNotificacionesFinalizadas() throws ExcepcionFuncional {
		return getNotificacionesConEstado("FINALIZADA");
	}
	
	/** Obtiene las Notificaciones que están Canceladas.
	 *  
	 * @return Colección con todas las Notificaciones que están Canceladas. 
	 * @throws ExcepcionFuncional
	 */
	public Collection getNotificacionesCanceladas() throws ExcepcionFuncional {
		return getNotificacionesConEstado("CANCELADA");
	}
	
	/** Obtiene las Notificaciones que están Planificadas para su envío.
	 * 
	 * @return Colección con todas las Notificaciones que están Planificadas. 
	 * @throws ExcepcionFuncional
	 */
	public Collection getNotificacionesPlanificadas() throws ExcepcionFuncional {
		return getNotificacionesConEstado("PLANIFICADA");
	}
	
	/** Obtiene las Notificaciones que están Procesadas.
	 *  
	 * @return Colección con todas las Notificaciones que están Procesadas. 
	 * @throws ExcepcionFuncional
	 */
	public Collection getNotificacionesProcesadas() throws ExcepcionFuncional {
		return getNotificacionesConEstado("PROCESADA");
	}
	
	/** Obtiene las Notificaciones Externas que están en estado NOTIF_FALLIDA.
	 *  
	 * @return Colección con todas las Notificaciones Externas que han fallado. 
	 * @throws ExcepcionFuncional
	 */
	public Collection getNotificacionesExternasFallidas() throws ExcepcionFuncional {
		return getNotificacionesConEstado("NOTIF_FALLIDA", "EXTERNA");
	}
	
	/** Obtiene las Notificaciones Externas que están en estado REENVIADA.
	 *  
	 * @return Colección con todas las Notificaciones Externas reenviadas. 
	 * @throws ExcepcionFuncional
	 */
	public Collection getNotificacionesExternasReenviadas() throws ExcepcionFuncional {
		return getNotificacionesConEstado("REENVIADA", "EXTERNA");
	}
	
	/** Obtiene las Notificaciones Externas que están en estado CONFIRMADA.
	 *  
	 * @return Colección con todas las Notificaciones Externas confirmadas. 
	 * @throws ExcepcionFuncional
	 */
	public Collection getNotificacionesExternasConfirmadas() throws ExcepcionFuncional {
		return getNotificacionesConEstado("CONFIRMADA", "EXTERNA");
	}
	
	/** Obtiene las Notificaciones Externas que están en estado ENTREGADA.
	 *  
	 * @return Colección con todas las Notificaciones Externas entregadas. 
	 * @throws ExcepcionFuncional
	 */
	public Collection getNotificacionesExternasEntregadas() throws ExcepcionFuncional {
		return getNotificacionesConEstado("ENTREGADA", "EXTERNA");
	}
	
	/** Obtiene las Notificaciones pendientes para el usuario: las que para él están en estado 
	 * Enviada y las que, con respuesta, están en estado Leida.
	 * 
	 * @param idUsuario Identificador del perfil del usuario.
	 * @return Colección con todas las Notificaciones pendientes para el usuario.
	 * @throws ExcepcionFuncional
	 */
	public Collection getNotificacionesPendientes(long idUsuario) throws ExcepcionFuncional { 
		// Notifications in ENVIADA of any kind come first, followed by those in LEIDA that require
		// a reply. A LEIDA notification without a reply is not counted as pending.
		ArrayList listaNotificaciones = new ArrayList();
		// The user is validated before any query. The plain getNotificaciones(long, ...) overloads
		// do not validate the user.
		Usuario.validarUsuario(Long.valueOf(idUsuario));
		
		// Obtenemos las notificaciones pendientes con y sin respuesta:
		listaNotificaciones.addAll(getNotificacionesAUsuarioConEstado(idUsuario, "ENVIADA"));
		listaNotificaciones.addAll(getNotificacionesAUsuarioConEstado(idUsuario, "LEIDA", true));
		return listaNotificaciones;
	}
	
	/** Obtiene las Notificaciones con respuesta pendientes por parte del usuario, es decir, las 
	 * Notificaciones con respuesta que para ese usuario están en estado LEIDA o ENVIADA.
	 * 
	 * @param idUsuario Identificador del perfil del usuario.
	 * @return Colección con las Notificaciones pendientes de respuesta por parte del usuario.
	 * @throws ExcepcionFuncional
	 */
	public Collection getNotificacionesConRespuestaPendientes(long idUsuario) throws ExcepcionFuncional { 
		// Same two states as getNotificacionesPendientes, but both restricted to notifications
		// with a reply, and with LEIDA listed first.
		ArrayList listaNotificaciones = new ArrayList();
		Usuario.validarUsuario(Long.valueOf(idUsuario));
		
		// Obtenemos las notificaciones con respuesta pendiente de este usuario:
		listaNotificaciones.addAll(getNotificacionesAUsuarioConEstado(idUsuario, "LEIDA", true));
		listaNotificaciones.addAll(getNotificacionesAUsuarioConEstado(idUsuario, "ENVIADA", true));
		return listaNotificaciones;
	}
	
	/** Obtiene las Notificaciones que para un usuario están en estado Enviada.
	 * 
	 * @param idUsuario Identificador del perfil del usuario.
	 * @return Colección con todas las Notificaciones Enviadas al usuario.
	 * @throws ExcepcionFuncional
	 */
	public Collection getNotificacionesEnviadasAUsuario(long idUsuario) throws ExcepcionFuncional {
		Usuario.validarUsuario(Long.valueOf(idUsuario));
		return getNotificacionesAUsuarioConEstado(idUsuario, "ENVIADA");
	}
	
	/** Obtiene las Notificaciones que para un usuario están en estado Leida.
	 *  
	 * @param idUsuario Identificador del perfil del usuario.
	 * @return Colección con todas las Notificaciones Leídas por el usuario. 
	 * @throws ExcepcionFuncional
	 */
	public Collection getNotificacionesLeidasPorUsuario(long idUsuario) throws ExcepcionFuncional {
		Usuario.validarUsuario(Long.valueOf(idUsuario));
		return getNotificacionesAUsuarioConEstado(idUsuario, "LEIDA");
	}
	
	/** Obtiene las Notificaciones que para algún receptor están en estado Enviada.
	 *  
	 * @return Colección con las Notificaciones enviadas a algún receptor. 
	 * @throws ExcepcionFuncional
	 */
	public Collection getNotificacionesEnviadasAAlgunUsuario() throws ExcepcionFuncional {
		return getNotificacionesParaAlgunUsuarioConEstado("ENVIADA");
	}
	
	/** Obtiene las Notificaciones que para algún receptor están en estado Leida.
	 *  
	 * @return Colección con las Notificaciones leidas por algún receptor. 
	 * @throws ExcepcionFuncional
	 */
	public Collection getNotificacionesLeidasPorAlgunUsuario() throws ExcepcionFuncional {
		return getNotificacionesParaAlgunUsuarioConEstado("LEIDA");
	}
	
	/** Obtiene las Notificaciones que para algún receptor están en estado Aceptada.
	 *  
	 * @return Colección con las Notificaciones aceptadas por algún receptor. 
	 * @throws ExcepcionFuncional
	 */
	public Collection getNotificacionesAceptadasPorAlgunUsuario() throws ExcepcionFuncional {
		return getNotificacionesParaAlgunUsuarioConEstado("ACEPTADA");
	}
	
	/** Obtiene las Notificaciones que para algún receptor están en estado Caducada.
	 *  
	 * @return Colección con las Notificaciones caducadas para algún usuario. 
	 * @throws ExcepcionFuncional
	 */
	public Collection getNotificacionesCaducadasAAlgunUsuario() throws ExcepcionFuncional {
		return getNotificacionesParaAlgunUsuarioConEstado("CADUCADA");
	}
	
	/** Obtiene las Notificaciones que para algún receptor están en estado Rechazada.
	 *  
	 * @return Colección con las Notificaciones rechazadas por algún receptor. 
	 * @throws ExcepcionFuncional
	 */
	public Collection getNotificacionesRechazadasPorAlgunUsuario() throws ExcepcionFuncional {
		return getNotificacionesParaAlgunUsuarioConEstado("RECHAZADA");
	}
	
	/** Obtiene las Notificaciones que están en el estado indicado.
	 *  
	 * @param estadoActual - Estado actual de las Notificaciones a obtener
	 * @return Colección con todas las Notificaciones en ese Estado. 
	 * @throws ExcepcionFuncional
	 */
	public Collection getNotificaciones(String estadoActual) throws ExcepcionFuncional {
		return getNotificacionesConEstado(estadoActual);
	}
	
	/** Obtiene las Notificaciones que están en el estado indicado y además son del tipo indicado.
	 *  
	 * @param estadoActual - Estado actual de las Notificaciones a obtener
	 * @param tipoNotificacion Tipo de las Notificaciones a obtener
	 * @return Colección con todas las Notificaciones en ese Estado y de ese tipo. 
	 * @throws ExcepcionFuncional
	 */
	public Collection getNotificaciones(String estadoActual, String tipoNotificacion) throws ExcepcionFuncional {
		return getNotificacionesConEstado(estadoActual, tipoNotificacion);
	}
	
	/** Obtiene las Notificaciones que están en el estado indicado y además son con o sin 
	 * respuesta del usuario, según el parámetro indicado.
	 *  
	 * @param estadoActual - Estado actual de las Notificaciones a obtener
	 * @param conRespuestaDelUsuario true si se obtienen las Notificaciones con respuesta, o false
	 * para obtener las que no requieren respuesta.
	 * @return Colección con todas las Notificaciones en ese Estado. 
	 * @throws ExcepcionFuncional
	 */
	public Collection getNotificaciones(String estadoActual, boolean conRespuestaDelUsuario) throws ExcepcionFuncional {
		return getNotificacionesConEstado(estadoActual, conRespuestaDelUsuario);
	}
	
	/** Obtiene las Notificaciones que para el usuario indicado están en el estado indicado.
	 *  
	 * @param idUsuario Identificador del perfil del usuario.
	 * @param estadoActual - Estado actual de las Notificaciones a obtener
	 * @return Colección con todas las Notificaciones en ese Estado. 
	 * @throws ExcepcionFuncional
	 */
	public Collection getNotificaciones(long idUsuario, String estadoActual) throws ExcepcionFuncional {
		// This overload and the two below pass idUsuario straight to the query without calling
		// Usuario.validarUsuario.
		return getNotificacionesAUsuarioConEstado(idUsuario, estadoActual);
	}
	
	/** Obtiene las Notificaciones que para el usuario indicado están en el estado indicado y 
	 * además son del tipo indicado.
	 *  
	 * @param idUsuario Identificador del perfil del usuario.
	 * @param estadoActual Estado actual de las Notificaciones a obtener
	 * @param tipoNotificacion Tipo de las Notificaciones a obtener
	 * @return Colección con todas las Notificaciones en ese Estado y de ese tipo. 
	 * @throws ExcepcionFuncional
	 */
	public Collection getNotificaciones(long idUsuario, String estadoActual, String tipoNotificacion) throws ExcepcionFuncional {
		return getNotificacionesAUsuarioConEstado(idUsuario, estadoActual, tipoNotificacion);
	}
	
	/** Obtiene las Notificaciones que para el usuario indicado están en el estado indicado y 
	 * además son con o sin respuesta del usuario, según el parámetro indicado.
	 *  
	 * @param idUsuario Identificador del perfil del usuario.
	 * @param estadoActual Estado actual de las Notificaciones a obtener
	 * @param conRespuestaDelUsuario true si se obtienen las Notificaciones con respuesta, o false
	 * para obtener las que no requieren respuesta.
	 * @return Colección con todas las Notificaciones en ese Estado. 
	 * @throws ExcepcionFuncional
	 */
	public Collection getNotificaciones(long idUsuario, String estadoActual, boolean conRespuestaDelUsuario) throws ExcepcionFuncional {
		return getNotificacionesAUsuarioConEstado(idUsuario, estadoActual, conRespuestaDelUsuario);
	}

	/** Obtiene las Notificaciones que para algún receptor tienen el Estado indicado.
	 *  
	 * @param estadoActual Indica el estado actual de las Notificaciones que se quieren obtener. El 
	 * estado indica una posición en el ciclo de vida de la Notificación.
	 * @return Colección con todas las Notificaciones que tienen ese estado. 
	 * @throws ExcepcionFuncional
	 */
	public Collection getNotificacionesParaAlgunUsuarioConEstado(String estadoActual) throws ExcepcionFuncional {
		Object[] args = {estadoActual};
		try {
			NotificacionAccesoBD notificacionDAO = new NotificacionAccesoBD();
			return notificacionDAO.getNotificacionesParaAlgunUsuarioConEstado(estadoActual);
		} catch (ExcepcionTecnicaJNDI et) {
			throw new ExcepcionFuncional("FRACC.NOT.FUN.000", 
										 ESTA_CLASE, 
										 "getNotificacionesParaAlgunUsuarioConEstado()", 
										 args, 
										 et, 
										 "No se pudo obtener el nombre del datasource para acceder a la base de datos.");
		} catch (ExcepcionTecnicaBDR et) {
			throw new ExcepcionFuncional("FRACC.NOT.FUN.000", 
										 ESTA_CLASE, 
										 "getNotificacionesParaAlgunUsuarioConEstado()", 
										 args, 
										 et, 
										 "No se pudo obtener el parámetro que contiene el datasource por defecto para acceder a la base de datos.");
		} catch (ExcepcionTecnicaAccesoRecursos et) {
			throw new ExcepcionFuncional("FRACC.NOT.FUN.000", 
										 ESTA_CLASE, 
										 "getNotificacionesParaAlgunUsuarioConEstado()", 
										 args, 
										 et, 
										 "Ocurrió un problema al ejecutar una sentencia en la base de datos.");
		} 
	}
	
	/** Obtiene las Notificaciones que para algún receptor tienen el Estado indicado y además 
	 * tengan o no respuesta de usuario según el parámetro indicado.
	 *  
	 * @param estadoActual Indica el estado actual de las Notificaciones que se quieren obtener. El 
	 * estado indica una posición en el ciclo de vida de la Notificación.
	 * @param conRespuestaDelUsuario true si se obtienen las Notificaciones con respuesta, o false
	 * para obtener las que no requieren respuesta.
	 * @return Colección con todas las Notificaciones que tienen ese estado. 
	 * @throws ExcepcionFuncional
	 */
	public Collection getNotificacionesParaAlgunUsuarioConEstado(String estadoActual, boolean conRespuestaDelUsuario) throws ExcepcionFuncional {
		Object[] args = {estadoActual, new Boolean(conRespuestaDelUsuario)};
		try {
			NotificacionAccesoBD notificacionDAO = new NotificacionAccesoBD();
			return notificacionDAO.getNotificacionesParaAlgunUsuarioConEstado(estadoActual, conRespuestaDelUsuario);
		} catch (ExcepcionTecnicaJNDI et) {
			throw new ExcepcionFuncional("FRACC.NOT.FUN.000", 
					 					 ESTA_CLASE, 
					 					 "getNotificacionesParaAlgunUsuarioConEstado()", 
					 					 args, 
					 					 et, 
					 					 "No se pudo obtener el nombre del datasource para acceder a la base de datos.");
		} catch (ExcepcionTecnicaBDR et) {
			throw new ExcepcionFuncional("FRACC.NOT.FUN.000", 
					 					 ESTA_CLASE, 
					 					 "getNotificacionesParaAlgunUsuarioConEstado()", 
					 					 args, 
					 					 et, 
					 					 "No se pudo obtener el parámetro que contiene el datasource por defecto para acceder a la base de datos.");
			} catch (ExcepcionTecnicaAccesoRecursos et) {
		throw new ExcepcionFuncional("FRACC.NOT.FUN.000", 
					 				 ESTA_CLASE, 
					 				 "getNotificacionesParaAlgunUsuarioConEstado()", 
					 				 args, 
					 				 et, 
					 				 "Ocurrió un problema al ejecutar una sentencia en la base de datos.");
	} 
	}
	
	/** Obtiene las Notificaciones que para algún receptor tienen el Estado indicado y además 
	 * sean del tipo indicado.
	 *  
	 * @param estadoActual Indica el estado actual de las Notificaciones que se quieren obtener. El 
	 * estado indica una posición en el ciclo de vida de la Notificación.
	 * @param tipoNotificacion Tipo de las Notificaciones a obtener
	 * @return Colección con todas las Notificaciones que tienen ese estado. 
	 * @throws ExcepcionFuncional
	 */
	public Collection getNotificacionesParaAlgunUsuarioConEstado(String estadoActual, String tipoNotificacion) throws ExcepcionFuncional {
		Object[] args = {estadoActual, tipoNotificacion};
		try {
			NotificacionAccesoBD notificacionDAO = new NotificacionAccesoBD();
			return notificacionDAO.getNotificacionesParaAlgunUsuarioConEstado(estadoActual, tipoNotificacion);
		} catch (ExcepcionTecnicaJNDI et) {
			throw new ExcepcionFuncional("FRACC.NOT.FUN.000", 
										 ESTA_CLASE, 
										 "getNotificacionesParaAlgunUsuarioConEstado()", 
										 args, 
										 et, 
										 "No se pudo obtener el nombre del datasource para acceder a la base de datos.");
		} catch (ExcepcionTecnicaBDR et) {
			throw new ExcepcionFuncional("FRACC.NOT.FUN.000", 
										 ESTA_CLASE, 
										 "getNotificacionesParaAlgunUsuarioConEstado()", 
										 args, 
										 et, 
										 "No se pudo obtener el parámetro que contiene el datasource por defecto para acceder a la base de datos.");
		} catch (ExcepcionTecnicaAccesoRecursos et) {
			throw new ExcepcionFuncional("FRACC.NOT.FUN.000", 
					 					 ESTA_CLASE, 
					 					 "getNotificacionesParaAlgunUsuarioConEstado()", 
					 					 args, 
					 					 et, 
					 					 "Ocurrió un problema al ejecutar una sentencia en la base de datos.");
		} 
	}
	
	/** Obtiene las Notificaciones que están en el estado indicado y han sido generadas por el 
	 * módulo emisor indicado.
	 *  
	 * @param moduloEmisor Indica el módulo al que debe pertenecer la Notificación para que sea 
	 * devuelta por el método.
	 * @param estadoActual Indica el estado actual de las Notificaciones que se quieren obtener. 
	 * El estado indica una posición en el ciclo de vida de la Notificación.
	 * @return Colección con todas las Notificaciones que tienen ese estado y coinciden con el 
	 * módulo. 
	 * @throws ExcepcionFuncional
	 */
	public Collection getNotificacionesDelModulo(String moduloEmisor, String estadoActual) throws ExcepcionFuncional {
		// The module is wrapped in a StringBuffer only to select the private overload.
		// getNotificacionesConEstado(String, String) already takes a notification type as its
		// second argument. A null moduloEmisor fails here, because StringBuffer cannot be built
		// from null.
		return getNotificacionesConEstado(estadoActual, new StringBuffer(moduloEmisor));
	}
	
	/** Obtiene todas las Notificaciones del módulo cuyo nombre se indique.
	 *  
	 * @param moduloEmisor Indica el módulo al que debe pertenecer la Notificación para que sea 
	 * devuelta por el método.
	 * @return Colección con todas las Notificaciones que coinciden con el módulo. 
	 * @throws ExcepcionFuncional
	 */
	public Collection getNotificacionesDelModulo(String moduloEmisor) throws ExcepcionFuncional {
		Object[] args = {moduloEmisor};
		try {
			NotificacionAccesoBD notificacionDAO = new NotificacionAccesoBD();
			return notificacionDAO.getNotificacionesDelModulo(moduloEmisor);
			} catch (ExcepcionTecnicaJNDI et) {
				throw new ExcepcionFuncional("FRACC.NOT.FUN.000", 
											 ESTA_CLASE, 
											 "getNotificacionesDelModulo()", 
											 args, 
											 et, 
											 "No se pudo obtener el nombre del datasource para acceder a la base de datos.");
			} catch (ExcepcionTecnicaBDR et) {
				throw new ExcepcionFuncional("FRACC.NOT.FUN.000", 
											 ESTA_CLASE, 
											 "getNotificacionesDelModulo()", 
											 args, 
											 et, 
											 "No se pudo obtener el parámetro que contiene el datasource por defecto para acceder a la base de datos.");
			} catch (ExcepcionTecnicaAccesoRecursos et) {
				throw new ExcepcionFuncional("FRACC.NOT.FUN.000", 
											 ESTA_CLASE, 
											 "getNotificacionesDelModulo()", 
											 args, 
											 et, 
											 "Ocurrió un problema al ejecutar una sentencia en la base de datos.");
			}
		}
	
	/** Obtiene el histórico completo de estados de la Notificación cuyo identificador coincide 
	 * con el indicado como argumento. Si la Notificación no existe lanza una excepción.
	 * 
	 * @param idNotificacion Identificador de la Notificación.
	 * @return TreeSet con todos los estados por los que ha pasado esta Notificación. 
	 * @throws ExcepcionFuncional
	 */
	public TreeSet getHistoricoEstados(int idNotificacion) throws ExcepcionFuncional {
		Object[] args = {new Integer(idNotificacion)};
		try {
			// Existence is checked first, so an unknown id produces the "no existe" exception
			// instead of an empty history.
			validarExisteNotificacion(idNotificacion);
			NotificacionAccesoBD notificacionDAO = new NotificacionAccesoBD();
			// The DAO's TreeSet is returned as is, so its order is the one defined for its
			// elements.
			return notificacionDAO.getEstados(idNotificacion);
		} catch (ExcepcionTecnicaJNDI et) {
			throw new ExcepcionFuncional("FRACC.NOT.FUN.000", 
										 ESTA_CLASE, 
										 "getHistoricoEstados()", 
										 args, 
										 et, 
										 "No se pudo obtener el nombre del datasource para acceder a la base de datos.");
		} catch (ExcepcionTecnicaBDR et) {
			throw new ExcepcionFuncional("FRACC.NOT.FUN.000", 
										 ESTA_CLASE, 
										 "getHistoricoEstados()", 
										 args, 
										 et, 
										 "No se pudo obtener el parámetro que contiene el datasource por defecto para acceder a la base de datos.");
		} catch (ExcepcionTecnicaAccesoRecursos et) {
			throw new ExcepcionFuncional("FRACC.NOT.FUN.000", 
										 ESTA_CLASE, 
										 "getHistoricoEstados()", 
										 args, 
										 et, 
										 "Ocurrió un problema al ejecutar una sentencia en la base de datos.");
		} 
	}

	/** Obtiene el histórico completo de estados de la Notificación cuyo identificador coincide 
	 * con el indicado como argumento para el usuario indicado.
	 * 
	 * @param idNotificacion Identificador de la Notificación.
	 * @param idUsuario Identificador del perfil del usuario.
	 * @return TreeSet con todos los estados por los que ha pasado esta Notificación para este 
	 * usuario. 
	 * @throws ExcepcionFuncional
	 */
	public TreeSet getHistoricoEstados(int idNotificacion, long idUsuario) throws ExcepcionFuncional {
		Object[] args = {new Integer(idNotificacion), new Long(idUsuario)};
		try {
			// The user is checked before the notification, so if both are invalid the user error
			// is the one reported.
			Usuario.validarUsuario(Long.valueOf(idUsuario));
			validarExisteNotificacion(idNotificacion);
			NotificacionAccesoBD notificacionDAO = new NotificacionAccesoBD();
			return notificacionDAO.getEstados(idNotificacion, idUsuario);
		} catch (ExcepcionTecnicaJNDI et) {
			throw new ExcepcionFuncional("FRACC.NOT.FUN.000", 
										 ESTA_CLASE, 
										 "getHistoricoEstados()", 
										 args, 
										 et, 
										 "No se pudo obtener el nombre del datasource para acceder a la base de datos.");
		} catch (ExcepcionTecnicaBDR et) {
			throw new ExcepcionFuncional("FRACC.NOT.FUN.000", 
										 ESTA_CLASE, 
										 "getHistoricoEstados()", 
										 args, 
										 et, 
										 "No se pudo obtener el parámetro que contiene el datasource por defecto para acceder a la base de datos.");
		} catch (ExcepcionTecnicaAccesoRecursos et) {
			throw new ExcepcionFuncional("FRACC.NOT.FUN.000", 
										 ESTA_CLASE, 
										 "getHistoricoEstados()", 
										 args, 
										 et, 
										 "Ocurrió un problema al ejecutar una sentencia en la base de datos.");
		} 
	}
	
	/** Obtiene los destinatarios a los que se envió la Notificación cuyo identificador coincide 
	 * con el indicado como argumento.
	 * 
	 * @param idNotificacion Identificador de la Notificación.
	 * @return Colección de receptores a quienes se les envió la Notificación.
	 * @throws ExcepcionFuncional
	 */
	public Collection getReceptoresNotificacion(int idNotificacion) throws ExcepcionFuncional {
		Object[] args = {new Integer(idNotificacion)};
		try {
			// Existence is checked before the receptors are read, for the same reason as in
			// getHistoricoEstados.
			validarExisteNotificacion(idNotificacion);
			NotificacionAccesoBD notificacionDAO = new NotificacionAccesoBD();
			return notificacionDAO.getReceptores(idNotificacion);
		} catch (ExcepcionTecnicaJNDI et) {
			throw new ExcepcionFuncional("FRACC.NOT.FUN.000", 
										 ESTA_CLASE, 
										 "getReceptoresNotificacion()", 
										 args, 
										 et, 
										 "No se pudo obtener el nombre del datasource para acceder a la base de datos.");
		} catch (ExcepcionTecnicaBDR et) {
			throw new ExcepcionFuncional("FRACC.NOT.FUN.000", 
										 ESTA_CLASE, 
										 "getReceptoresNotificacion()", 
										 args, 
										 et, 
										 "No se pudo obtener el parámetro que contiene el datasource por defecto para acceder a la base de datos.");
		} catch (ExcepcionTecnicaAccesoRecursos et) {
			throw new ExcepcionFuncional("FRACC.NOT.FUN.000", 
										 ESTA_CLASE, 
										 "getReceptoresNotificacion()", 
										 args, 
										 et, 
										 "Ocurrió un problema al ejecutar una sentencia en la base de datos.");
		} 
	}
	
	/** Obtiene los usuarios a los que se les ha enviado una notificación y todavía tienen pendiente
	 * la acción de LEER o RESPONDER la Notificación cuyo identificador coincide con el indicado como 
	 * argumento.
	 * 
	 * Si la notificación está FINALIZADA o CANCELADA devuelve una colección vacía.
	 * 
	 * @param idNotificacion Identificador de la Notificación.
	 * @return Colección de objetos Usuario a quienes se les envió la Notificación y todavía tienen 
	 * pendiente la acción de LEER o RESPONDER la Notificación.
	 * @throws ExcepcionFuncional
	 */
	public Collection getUsuariosConNotificacionPendiente(int idNotificacion) throws ExcepcionFuncional {
		// Returns an empty list for a FINALIZADA or CANCELADA notification without querying
		// receptors. Whether a user counts as pending depends on whether the notification requires
		// a reply, which is why that flag is passed to the DAO.
		Object[] args = {new Integer(idNotificacion)};
		// La creo vacía porque si la notificación está FINALIZADA ó CANCELADA
		// entonces se devuelve vacía:
		ArrayList listaUsuarios = new ArrayList();
		try {
			// Cogemos la información de las tablas, sin usar caching:
			Notificacion notificacion = validarExisteNotificacion(idNotificacion);

			NotificacionAccesoBD notificacionDAO = new NotificacionAccesoBD();
			
			// The state read by validarExisteNotificacion just above is used, not a cached copy.
			if (notificacion.getEstadoActual().getEstado().equals("FINALIZADA") ||
				notificacion.getEstadoActual().getEstado().equals("CANCELADA")) {
				// Entonces devolverá una lista de usuarios vacía.
			}
			else
				listaUsuarios.addAll(notificacionDAO.getUsuariosConNotificacionPendiente(notificacion.getIdentificador(), notificacion.isConRespuestaDelUsuario()));
			
			// The caller receives a new ArrayList, separate from the collection the DAO returned.
			return listaUsuarios;
		} catch (ExcepcionTecnicaJNDI et) {
			throw new ExcepcionFuncional("FRACC.NOT.FUN.000", 
										 ESTA_CLASE, 
										 "getUsuariosConNotificacionPendiente()", 
										 args, 
										 et, 
										 "No se pudo obtener el nombre del datasource para acceder a la base de datos.");
		} catch (ExcepcionTecnicaBDR et) {
			throw new ExcepcionFuncional("FRACC.NOT.FUN.000", 
										 ESTA_CLASE, 
										 "getUsuariosConNotificacionPendiente()", 
										 args, 
										 et, 
										 "No se pudo obtener el parámetro que contiene el datasource por defecto para acceder a la base de datos.");
		} catch (ExcepcionTecnicaAccesoRecursos et) {
			throw new ExcepcionFuncional("FRACC.NOT.FUN.000", 
										 ESTA_CLASE, 
										 "getUsuariosConNotificacionPendiente()", 
										 args, 
										 et, 
										 "Ocurrió un problema al ejecutar una sentencia en la base de datos.");
		} 
	}
	
	/** Obtiene los usuarios para los que la Notificación indicada está en estado LEIDA.
	 * 
	 * @param idNotificacion Identificador de la Notificación.
	 * @return Colección de objetos Usuario para los que la Notificación está en estado LEIDA.
	 * @throws ExcepcionFuncional
	 */
	public Collection getUsuariosConNotificacionLeida(int idNotificacion) throws ExcepcionFuncional {
		return getUsuariosConNotificacionEnEstado(idNotificacion, "LEIDA");
	}
	
	/** Obtiene los usuarios para los que la Notificación indicada está en estado ENVIADA.
	 * 
	 * @param idNotificacion Identificador de la Notificación.
	 * @return Colección de objetos Usuario para los que la Notificación está en estado ENVIADA.
	 * @throws ExcepcionFuncional
	 */
	public Collection getUsuariosConNotificacionEnviada(int idNotificacion) throws ExcepcionFuncional {
		return getUsuariosConNotificacionEnEstado(idNotificacion, "ENVIADA");
	}
	
	/** Obtiene los usuarios para los que la Notificación indicada está en estado ACEPTADA.
	 * 
	 * @param idNotificacion Identificador de la Notificación.
	 * @return Colección de objetos Usuario que han aceptado la Notificación.
	 * @throws ExcepcionFuncional
	 */
	public Collection getUsuariosConNotificacionAceptada(int idNotificacion) throws ExcepcionFuncional {
		return getUsuariosConNotificacionEnEstado(idNotificacion, "ACEPTADA");
	}
	
	/** Obtiene los usuarios para los que la Notificación indicada está en estado RECHAZADA.
	 * 
	 * @param idNotificacion Identificador de la Notificación.
	 * @return Colección de objetos Usuario que han rechazado la Notificación.
	 * @throws ExcepcionFuncional
	 */
	public Collection getUsuariosConNotificacionRechazada(int idNotificacion) throws ExcepcionFuncional {
		return getUsuariosConNotificacionEnEstado(idNotificacion, "RECHAZADA");
	}
	
	/** Obtiene los usuarios para los que la Notificación indicada está en estado CADUCADA.
	 * 
	 * @param idNotificacion Identificador de la Notificación.
	 * @return Colección de objetos Usuario para los que la Notificación ha caducado.
	 * @throws ExcepcionFuncional
	 */
	public Collection getUsuariosConNotificacionCaducada(int idNotificacion) throws ExcepcionFuncional {
		return getUsuariosConNotificacionEnEstado(idNotificacion, "CADUCADA");
	}
	
	/** Obtiene los usuarios a los que se les ha enviado la notificación cuyo identificador coincide 
	 * con el indicado como argumento y para los que está en el estado indicado.
	 * 
	 * @param idNotificacion Identificador de la Notificación.
	 * @param estadoActual Estado que se consulta a cada destinatario de la notificación.
	 * @return Colección de objetos Usuario para los que la Notificación está en ese estado.
	 * @throws ExcepcionFuncional
	 */
	public Collection getUsuariosConNotificacionEnEstado(int idNotificacion, String estadoActual) throws ExcepcionFuncional {
		Object[] args = {new Integer(idNotificacion), estadoActual};
		ArrayList listaUsuarios = new ArrayList();
		try {
			// Cogemos la información de las tablas, sin usar caching:
			Notificacion notificacion = validarExisteNotificacion(idNotificacion);

			NotificacionAccesoBD notificacionDAO = new NotificacionAccesoBD();
			
			// The result is copied into a new ArrayList, as in
			// getUsuariosConNotificacionPendiente. An unknown notification id fails in
			// validarExisteNotificacion before this query runs.
			listaUsuarios.addAll(notificacionDAO.getUsuariosConNotificacionEnEstado(notificacion.getIdentificador(), estadoActual));
			
			return listaUsuarios;
		} catch (ExcepcionTecnicaJNDI et) {
			throw new ExcepcionFuncional("FRACC.NOT.FUN.000", 
										 ESTA_CLASE, 
										 "getUsuariosConNotificacionEnEstado()", 
										 args, 
										 et, 
										 "No se pudo obtener el nombre del datasource para acceder a la base de datos.");
		} catch (ExcepcionTecnicaBDR et) {
			throw new ExcepcionFuncional("FRACC.NOT.FUN.000", 
										 ESTA_CLASE, 
										 "getUsuariosConNotificacionEnEstado()", 
										 args, 
										 et, 
										 "No se pudo obtener el parámetro que contiene el datasource por defecto para acceder a la base de datos.");
		} catch (ExcepcionTecnicaAccesoRecursos et) {
			throw new ExcepcionFuncional("FRACC.NOT.FUN.000", 
										 ESTA_CLASE, 
										 "getUsuariosConNotificacionEnEstado()", 
										 args, 
										 et, 
										 "Ocurrió un problema al ejecutar una sentencia en la base de datos.");
		} 
	}
	
	/** Planifica el envío de una nueva Notificación a una ListaDistribucion de usuarios en una fecha
	 * concreta.
	 * 
	 * Una Notificación Diferida es asíncrona, lo que significa que el método regresa tan pronto 
	 * como se planifica la tarea que se encargará de enviarla en el momento indicado. 
	 * 
	 * @param notificacion Notificación a enviar. No se puede planificar una notificación cuya fecha de
	 * caducidad sea anterior al momento de envío, ni una cuyo aviso tenga una fecha límite de aparición
	 * anterior al momento de envío.
	 * @param listaDistribucion Lista de distribución de usuarios a quienes se les envía la Notificación.
	 * @param momentoEnvio Momento en el que se realizará el envío.
	 * @return Identificador de la Notificación planificada.
	 * @throws ExcepcionFuncional
	 */
	public int enviarNotificacionDiferida(Notificacion notificacion, ListaDistribucion listaDistribucion, Date momentoEnvio) throws ExcepcionFuncional {
		// Wraps the single list in a collection and delegates, so every deferred overload follows
		// the same rules.
		ArrayList receptores = new ArrayList();
		receptores.add(listaDistribucion);
		return enviarNotificacionDiferida(notificacion, receptores, momentoEnvio);
	}
	
	/** Planifica el envío de una nueva Notificación a una ListaDistribucion de usuarios en una fecha
	 * concreta.
	 * 
	 * Una Notificación Diferida es asíncrona, lo que significa que el método regresa tan pronto 
	 * como se planifica la tarea que se encargará de enviarla en el momento indicado. 
	 * 
	 * @param notificacion Notificación a enviar.
	 * @param idListaDistribucion Identificador de la lista Distribucion de usuarios a quienes se 
	 * les envía la Notificación.
	 * @param momentoEnvio Momento en el que se realizará el envío.
	 * @return Identificador de la Notificación planificada.
	 * @throws ExcepcionFuncional
	 */
	public int enviarNotificacionDiferida(Notificacion notificacion, String idListaDistribucion, Date momentoEnvio) throws ExcepcionFuncional {
		ArrayList receptores = new ArrayList();
		receptores.add(idListaDistribucion);
		return enviarNotificacionDiferida(notificacion, receptores, momentoEnvio);
	}

	/** Planifica el envío de una nueva Notificación a un Usuario en una fecha concreta.
	 * 
	 * Una Notificación Diferida es asíncrona, lo que significa que el método regresa tan pronto 
	 * como se planifica la tarea que se encargará de enviarla en el momento indicado. 
	 * 
	 * @param notificacion Notificación a enviar.
	 * @param idUsuario Identificador del perfil del usuario.
	 * @param momentoEnvio Momento en el que se realizará el envío.
	 * @return Identificador de la Notificación planificada.
	 * @throws ExcepcionFuncional
	 */
	public int enviarNotificacionDiferida(Notificacion notificacion, long idUsuario, Date momentoEnvio) throws ExcepcionFuncional {
		ArrayList receptores = new ArrayList();
		receptores.add(new Long(idUsuario));
		return enviarNotificacionDiferida(notificacion, receptores, momentoEnvio);
	}
	
	/** Planifica el envío de una nueva Notificación a un Usuario en una fecha concreta.
	 * 
	 * Una Notificación Diferida es asíncrona, lo que significa que el método regresa tan pronto 
	 * como se planifica la tarea que se encargará de enviarla en el momento indicado. 
	 * 
	 * @param notificacion Notificación a enviar.
	 * @param usuario Destinatario de la Notificación.
	 * @param momentoEnvio Momento en el que se realizará el envío.
	 * @return Identificador de la Notificación planificada.
	 * @throws ExcepcionFuncional
	 */
	public int enviarNotificacionDiferida(Notificacion notificacion, Usuario usuario, Date momentoEnvio) throws ExcepcionFuncional {
		ArrayList receptores = new ArrayList();
		receptores.add(usuario);
		return enviarNotificacionDiferida(notificacion, receptores, momentoEnvio);
	}
	
	/** Planifica el envío de una nueva Notificación a una colección de receptores en una fecha
	 * concreta. La notificación queda almacenada en estado PLANIFICADA y se planifica una tarea
	 * que realizará el envío en el momento indicado.
	 * 
	 * Una Notificación Diferida es asíncrona, lo que significa que el método regresa tan pronto 
	 * como se planifica la tarea que se encargará de enviarla en el momento indicado. 
	 * 
	 * @param notificacion Notificación a enviar.
	 * @param receptores Colección de receptores (usuarios y/o listas de distribución).
	 * @param momentoEnvio Momento en el que se realizará el envío.
	 * @return Identificador de la Notificación planificada.
	 * @throws ExcepcionFuncional
	 */
	public int enviarNotificacionDiferida(Notificacion notificacion, Collection receptores, Date momentoEnvio) throws ExcepcionFuncional {
		// All the overloads that take a single receptor end here. The collection may mix Long user
		// ids, list id strings, Usuario objects and ListaDistribucion objects, all of which
		// getUsuariosReceptores later expands. The notification is stored in state PLANIFICADA
		// inside a transaction. Once committed, a one-shot job is scheduled at momentoEnvio, and
		// if scheduling fails the stored rows are deleted.
		Object[] args = {notificacion, receptores, momentoEnvio};
		NotificacionAccesoBD notificacionDAO = null;
		IdTransaccion id = null;
		DAOTransacciones daoTx = null;
		
		boolean existeAviso = false;
		
		// The null checks on arguments happen before any database access. A null aviso is not
		// covered here, so it fails at the aviso date check below.
		if (notificacion == null || receptores == null || momentoEnvio == null)
			throw new IllegalArgumentException("Algún argumento llegó a nulo al método enviarNotificacionDiferida() de la clase " + ESTA_CLASE);
		
		// Si la fecha de caducidad está establecida no debe ser anterior a momentoEnvio:
		if (notificacion.getFechaCaducidad() != null) {
			// before() is strict, so a caducidad date equal to momentoEnvio is accepted.
			if (notificacion.getFechaCaducidad().before(momentoEnvio)) {
				// Dates in messages are formatted as dd-MM-yyyy. Here the send moment comes first
				// and the caducidad date second.
				String[] atribs = { new SimpleDateFormat("dd-MM-yyyy").format(momentoEnvio).toString(), new SimpleDateFormat("dd-MM-yyyy").format(notificacion.getFechaCaducidad()).toString() };
				throw new ExcepcionFuncional("FRACC.NOT.FUN.001",
											 atribs, 
											 ESTA_CLASE, 
											 "enviarNotificacionDiferida()", 
											 args, 
											 "Momento de planificación posterior a fecha de caducidad.");
			}				
		}
		
		// Si la fecha límite de aparición está establecida no debe ser anterior al momento
		// del envío, pues si no el aviso nunca llegaría a aparecer:
		if (notificacion.getAviso().getFechaLimiteAparicion() != null) {
			// An aviso whose fechaLimiteAparicion is earlier than the send moment is rejected. The
			// check is strict, so equal instants pass.
			if (notificacion.getAviso().getFechaLimiteAparicion().before(momentoEnvio)) {
				String[] atribs = { new SimpleDateFormat("dd-MM-yyyy").format(notificacion.getAviso().getFechaLimiteAparicion()).toString(), new SimpleDateFormat("dd-MM-yyyy").format(momentoEnvio).toString() };
				throw new ExcepcionFuncional("FRACC.NOT.FUN.002",
						 					 ESTA_CLASE, 
						 					 "enviarNotificacionDiferida()", 
						 					 args, 
						 					 "El aviso tiene una fecha límite de aparición anterior al momento de envío, por lo que nunca se enviaría.");
			}	
		}		
		
		// No initial value is needed because every catch block below ends in a throw. The compiler
		// only accepts the final return because of this, so every new catch block must also throw.
		int idNotificacion;
		try {
			// Comenzamos la transacción global. La notificación quedará almacenada
			// en estado PLANIFICADA o no se almacenará nada.
			daoTx = new DAOTransacciones();
			id = daoTx.iniciarTransaccionGlobal();
			
			// Almacenamos el aviso si no existe ya:
			existeAviso = validarYCrearAviso(notificacion.getAviso());
			
			// The aviso is validated and, if absent, created within the same transaction as the
			// notification. A rollback therefore also discards an aviso created here.
			notificacionDAO = new NotificacionAccesoBD();
			
			// The listener is called inside the transaction, before anything about the
			// notification itself is written.
			notificacion.getListener().seVaAPlanificarNotificacion(notificacion, receptores, momentoEnvio);
			
			// Almacenamos la notificación no procesada:
			idNotificacion = notificacionDAO.insertarNotificacion(notificacion);
			
			// La notificación diferida queda en estado PLANIFICADA hasta su envío:
			notificacionDAO.cambiarEstado(notificacion.getIdentificador(), "PLANIFICADA", "Fecha de envío: " + new SimpleDateFormat("dd-MM-yyyy HH:mm:ss").format(momentoEnvio).toString());
			
			// Finalizamos la transacción global:
			daoTx.commitTransaccionGlobal(id);
		} catch (ExcepcionFuncional ef) {
			DAOTransacciones.deshacerSiIniciada(id);
			throw ef;
		} catch (ExcepcionTecnicaAccesoRecursos etAR) {
			try {
				// A null id means the transaction never started, either because DAOTransacciones
				// or iniciarTransaccionGlobal failed. In that case there is nothing to roll back.
				if (id != null)
					daoTx.rollbackTransaccionGlobal(id);
				throw new ExcepcionFuncional("FRACC.NOT.FUN.000", 
											 ESTA_CLASE, 
											 "enviarNotificacionDiferida()", 
											 args, 
											 etAR, 
											 "No se pudo obtener el parámetro que contiene el datasource por defecto para acceder a la base de datos.");
			}catch (ExcepcionTecnicaJNDI et) {
				// Tuvimos un problema al hacer el rollback, para este caso encapsulamos dicha excepción.
				StringBuffer info = new StringBuffer("Ocurrió un problema al hacer el rollback sobre la transacción global. ");
				// The wrapping exception reports the rollback failure, so the class and full
				// details of the exception that caused the rollback are added to the message to
				// keep them.
				info.append("Se encapsuló la excepción capturada al hacer el rollbak, pero la excepción que obligó a hacer rollback fue esta: ");
				info.append(etAR.getNombreClaseExcepcion());
				info.append(", y su información asociada es la siguiete: ");
				info.append(etAR.getInformacionCompleta());
				
				throw new ExcepcionFuncional("FRACC.NOT.FUN.000", 
											 ESTA_CLASE, 
											 "enviarNotificacionDiferida()", 
											 args, 
											 etAR, 
											 info.toString());
			}
		} catch (ExcepcionTecnicaJNDI etJNDI) {
			try {
				if (id != null)
					daoTx.rollbackTransaccionGlobal(id);
				throw new ExcepcionFuncional("FRACC.NOT.FUN.000", 
											 ESTA_CLASE, 
											 "enviarNotificacionDiferida()", 
											 args, 
											 etJNDI, 
											 "No se pudo obtener el nombre del datasource para acceder a la base de datos.");
			}catch (ExcepcionTecnicaJNDI et) {
				// Tuvimos un problema al hacer el rollback, para este caso encapsulamos dicha excepción.
				StringBuffer info = new StringBuffer("Ocurrió un problema al hacer el rollback sobre la transacción global. ");
				info.append("Se encapsuló la excepción capturada al hacer el rollbak, pero la excepción que obligó a hacer rollback fue esta: ");
				info.append(etJNDI.getNombreClaseExcepcion());
				info.append(", y su información asociada es la siguiete: ");
				info.append(etJNDI.getInformacionCompleta());
				
				throw new ExcepcionFuncional("FRACC.NOT.FUN.000", 
											 ESTA_CLASE, 
											 "enviarNotificacionDiferida()", 
											 args, 
											 et, 
											 info.toString());
			}
		} catch (ExcepcionTecnicaBDR etBDR) {
			try {
				if (id != null)
					daoTx.rollbackTransaccionGlobal(id);
				
				throw new ExcepcionFuncional("FRACC.NOT.FUN.000", 
											 ESTA_CLASE, 
											 "enviarNotificacionDiferida()", 
											 args, 
											 etBDR, 
											 "Ocurrió un problema al ejecutar una sentencia en la base de datos.");
			}catch (ExcepcionTecnicaJNDI et) {
				// Tuvimos un problema al hacer el rollback, para este caso encapsulamos dicha excepción.
				StringBuffer info = new StringBuffer("Ocurrió un problema al hacer el rollback sobre la transacción global. ");
				info.append("Se encapsuló la excepción capturada al hacer el rollbak, pero la excepción que obligó a hacer rollback fue esta: ");
				info.append(etBDR.getNombreClaseExcepcion());
				info.append(", y su información asociada es la siguiete: ");
				info.append(etBDR.getInformacionCompleta());
				
				throw new ExcepcionFuncional("FRACC.NOT.FUN.000", 
											 ESTA_CLASE, 
											 "enviarNotificacionDiferida()", 
											 args, 
											 et, 
											 info.toString());
			}
		}
		
		// Planificamos la notificación fuera de la transacción global. Si falla el
		// planificador se borran los datos de la base de datos y se lanza una excepción.
		try {
			// Job and trigger names embed the notification id, giving each notification its own
			// name within group NOTIFICACIONES_FRACC. For example, id 42 gives
			// DetTareaEnvioDiferido-IdNotif(42).
			DetalleTarea detTarea = new DetalleTarea("DetTareaEnvioDiferido-IdNotif(" + notificacion.getIdentificador() + ")", "NOTIFICACIONES_FRACC", NotificacionDiferidaTarea.class);
			
			// NotificacionDiferidaTarea receives the aviso, the id and the original receptor
			// collection through these three keys.
			DatosTarea datosTarea = new DatosTarea();
			datosTarea.put("DATO_TAREA_AVISO", notificacion.getAviso());
			datosTarea.put("DATO_TAREA_ID_NOTIFICACION", new Integer(notificacion.getIdentificador()));
			datosTarea.put("DATO_TAREA_RECEPTORES", receptores);			
			detTarea.setDatosTarea(datosTarea);
			
			// The trigger is tied to the job through its name and group, and fires at
			// momentoEnvio.
			DisparadorSimple disparador = new DisparadorSimple("DispEnvioDiferido-IdNotif(" + notificacion.getIdentificador() + ")", "NOTIFICACIONES_FRACC", detTarea.getNombre(), detTarea.getGrupo(), momentoEnvio, null, 0, 0L);
			ConjuntoPlanificadores planificadores = new ConjuntoPlanificadores(true);
			
			// Planificamos:
			planificadores.planificarTarea(detTarea, disparador);
			
			// Finalmente informamos que se ha planificado el envío de la notificación:
			notificacion.getListener().seHaPlanificadoNotificacion(notificacion, receptores, momentoEnvio);
		} catch (ExcepcionTecnicaPlanificador etPlan) {
			// No se pudo planificar la Notificación Diferida; borramos los datos ya insertados.
			notificacionDAO.borrarDatosNotificacionDiferida(notificacion.getIdentificador());
			
			// By this point the commit has already happened, so the rows inserted above are
			// removed with borrarDatosNotificacionDiferida rather than by a rollback.
			throw new ExcepcionFuncional("FRACC.NOT.FUN.000", 
										 ESTA_CLASE, 
										 "enviarNotificacionDiferida()", 
										 args, 
										 etPlan, 
										 "Ocurrió un problema al planificar las tareas asociadas con el envío de la notificación.");
		} 
		// The id returned by insertarNotificacion in the transaction above.
		return idNotificacion;
	}
	
	/** Envía inmediatamente una notificación a una ListaDistribucion de usuarios. Sólo se 
	 * admiten notificaciones INTERNAS.
	 * 
	 * @param notificacion Notificación a enviar.
	 * @param listaDistribucion Lista de distribución de destinatarios a quienes se les envía 
	 * la Notificación.
	 * @return Identificador de la Notificación enviada.
	 * @throws ExcepcionFuncional
	 */
	public int enviarNotificacion(Notificacion notificacion, ListaDistribucion listaDistribucion) throws ExcepcionFuncional {
		// Wraps the single receptor and delegates, so the INTERNA-only rule applies to every
		// overload.
		ArrayList receptores = new ArrayList();
		receptores.add(listaDistribucion);
		return enviarNotificacion(notificacion, receptores);
	}
	
	/** Envía inmediatamente una nueva Notificación a una ListaDistribucion de destinatarios. Sólo 
	 * se admiten notificaciones INTERNAS.
	 * 
	 * @param notificacion Notificación a enviar.
	 * @param idListaDistribucion Identificador de la lista Distribucion de destinatarios a quienes se 
	 * les envía la Notificación.
	 * @return Identificador de la Notificación enviada.
	 * @throws ExcepcionFuncional
	 */
	public int enviarNotificacion(Notificacion notificacion, String idListaDistribucion) throws ExcepcionFuncional {
		ArrayList receptores = new ArrayList();
		receptores.add(idListaDistribucion);
		return enviarNotificacion(notificacion, receptores);
	}

	/** Envía inmediatamente una nueva Notificación a un Usuario. Sólo se admiten notificaciones 
	 * INTERNAS.
	 * 
	 * @param notificacion Notificación a enviar.
	 * @param idUsuario Identificador del perfil del usuario.
	 * @return Identificador de la Notificación enviada.
	 * @throws ExcepcionFuncional
	 */
	public int enviarNotificacion(Notificacion notificacion, long idUsuario) throws ExcepcionFuncional {
		ArrayList receptores = new ArrayList();
		receptores.add(new Long(idUsuario));
		return enviarNotificacion(notificacion, receptores);
	}
	
	/** Envía inmediatamente una nueva Notificación a un Usuario. Sólo se admiten notificaciones 
	 * INTERNAS.
	 * 
	 * @param notificacion Notificación a enviar.
	 * @param usuario Usuario destinatario de la Notificación.
	 * @return Identificador de la Notificación enviada.
	 * @throws ExcepcionFuncional
	 */
	public int enviarNotificacion(Notificacion notificacion, Usuario usuario) throws ExcepcionFuncional {
		ArrayList receptores = new ArrayList();
		receptores.add(usuario);
		return enviarNotificacion(notificacion, receptores);
	}
	
	/** Punto de entrada a las rutinas que envían la notificación a la colección de receptores. 
	 * Sólo se admiten notificaciones INTERNAS; para las EXTERNAS se lanza una excepción.
	 * 
	 * @param notificacion Notificación a enviar.
	 * @param receptores Colección de receptores (usuarios y/o listas de distribución).
	 * @return Identificador de la Notificación enviada.
	 * @throws ExcepcionFuncional
	 */
	public int enviarNotificacion(Notificacion notificacion, Collection receptores) throws ExcepcionFuncional {
		// Only the exact string INTERNA is dispatched. Any other type, including EXTERNA, fails
		// with FRACC.NOT.FUN.013. A null notificacion fails here with a NullPointerException,
		// before the argument check of enviarNotificacionInterna.
		if (notificacion.getTipo().equals("INTERNA"))
			return enviarNotificacionInterna(notificacion, receptores);
		else // Externa
			throw new ExcepcionFuncional("FRACC.NOT.FUN.013",
										 ESTA_CLASE, 
					 					 "enviarNotificacion()", 
					 					 new Object[] {notificacion, receptores}, 
					 					 "Las notificaciones externas aún no están habilitadas");
	}

	/** Cambia el estado actual de la notificación dirigida a un usuario a LEÍDA.
	 * 
	 * Si la notificación está cerrada o planificada no procesada se lanza una excepción.
	 * 
	 * @param idNotificacion Identificador de la Notificación.
	 * @param idUsuario Identificador del perfil del usuario.
	 * @throws ExcepcionFuncional
	 */
	public void leerNotificacion(int idNotificacion, long idUsuario) throws ExcepcionFuncional {
		// An empty string is passed as the state-change info. The three-argument form rejects only
		// null.
		leerNotificacion(idNotificacion, idUsuario, "");
	}
	
	/** Cambia el estado actual de la notificación dirigida a un usuario a LEÍDA.
	 * 
	 * Si la notificación está cerrada o planificada no procesada se lanza una excepción.
	 * 
	 * @param idNotificacion Identificador de la Notificación.
	 * @param idUsuario Identificador del perfil del usuario.
	 * @param infoCambioEstado Información relativa al cambio de estado.
	 * @throws ExcepcionFuncional
	 */
	public void leerNotificacion(int idNotificacion, long idUsuario, String infoCambioEstado) throws ExcepcionFuncional {
		Object[] args = {new Integer(idNotificacion), new Long(idUsuario), infoCambioEstado};
		// Esta operación cambia varios valores en tablas diferentes y por tanto debe ser
		// protegida por una transacción global.
		IdTransaccion id = null;
		DAOTransacciones daoTx = null;
		
		// A null info string is rejected before any access, with an IllegalArgumentException
		// rather than an ExcepcionFuncional.
		if (infoCambioEstado == null)
			throw new IllegalArgumentException("Algún argumento llegó a nulo al método leerNotificacion() de la clase " + ESTA_CLASE);

		try {
			// The user is validated before the notification, and the returned Usuario is what the
			// listener receives.
			Usuario usuario = Usuario.validarUsuario(Long.valueOf(idUsuario));
			
			// Obtenemos la información de las tablas, no de la caché:
			Notificacion notificacion = validarExisteNotificacion(idNotificacion);
			
			// A notification that is closed, or planned but not yet processed, cannot be read. A
			// deferred notification has no receptor to read it until its task runs.
			if (notificacion.isProcesoNotificacionCerrado() || notificacion.isProcesoNotificacionPlanificado()) {
				// Una notificación cerrada o planificada no procesada no puede ser leída:
				String[] atribs = {notificacion.getEstadoActual().getEstado()};
				throw new ExcepcionFuncional("FRACC.NOT.FUN.008",
											 atribs, 
											 ESTA_CLASE, 
											 "leerNotificacion()", 
											 args, 
											 "No se pudo leer la notificación por estar cerrada o planificada no procesada.");
			}	
			
			// Obtenemos el objeto de acceso a la base de datos:
			NotificacionAccesoBD notificacionDAO = new NotificacionAccesoBD();
			
			// Obtenemos el estado actual para este usuario:
			EstadoNotificacion estadoActual = notificacionDAO.getEstadoActual(idNotificacion, idUsuario);
			
			// Reading is only allowed from ENVIADA. A second read by the same user, who is now
			// LEIDA, fails with FRACC.NOT.FUN.003, so the operation cannot simply be repeated.
			if (!estadoActual.getEstado().equals("ENVIADA")) {
				// Entonces no podrá leer la notificación:
				String[] atribs = {new Integer(idNotificacion).toString(), new Long(idUsuario).toString()};
				
				throw new ExcepcionFuncional("FRACC.NOT.FUN.003",
											 ESTA_CLASE, 
											 "leerNotificacion()", 
											 args, 
											 "No se pudo leer la notificación por no estar en estado ENVIADA.");
			}
				
			// The transaction starts only after every check has passed. A failed check therefore
			// leaves id null, and the catch blocks skip the rollback.
			daoTx = new DAOTransacciones();
			id = daoTx.iniciarTransaccionGlobal();
			
			// Antes de leer la notificación se informa al listener:
			notificacion.getListener().seVaALeerNotificacion(notificacion, usuario);

			// Hacemos el cambio de estado:
			notificacionDAO.cambiarEstado(idNotificacion, idUsuario, "LEIDA", infoCambioEstado);

			// Una vez leida la notificación informamos al listener:
			notificacion.getListener().seHaLeidoNotificacion(notificacion, usuario);
			
			// Comprobamos si la notificación sigue abierta:
			if (!isNotificacionAbierta(notificacion)) {
				// Si no ha quedado ningún receptor pendiente, la notificación ha finalizado:
				notificacionDAO.cambiarEstado(idNotificacion, "FINALIZADA", "Todos los receptores leyeron la notificacion");
				// Y por consiguiente también le informamos al oyente de notificaciones de ello:
				notificacion.getListener().haFinalizadoNotificacion(notificacion);
			}
			
			// Finalmente se hace el commit sobre la transacción global:
			daoTx.commitTransaccionGlobal(id);
		} catch (ExcepcionFuncional ef) {
			DAOTransacciones.deshacerSiIniciada(id);
			throw ef;
		} catch (ExcepcionTecnicaAccesoRecursos etAR) {
			try {
				if (id != null)
					daoTx.rollbackTransaccionGlobal(id);
				throw new ExcepcionFuncional("FRACC.NOT.FUN.000", 
											 ESTA_CLASE, 
											 "leerNotificacion()", 
											 args, 
											 etAR, 
											 "No se pudo obtener el parámetro que contiene el datasource por defecto para acceder a la base de datos.");
			}catch (ExcepcionTecnicaJNDI et) {
				// Tuvimos un problema al hacer el rollback, para este caso encapsulamos dicha excepción.
				StringBuffer info = new StringBuffer("Ocurrió un problema al hacer el rollback sobre la transacción global. ");
				info.append("Se encapsuló la excepción capturada al hacer el rollbak, pero la excepción que obligó a hacer rollback fue esta: ");
				info.append(etAR.getNombreClaseExcepcion());
				info.append(", y su información asociada es la siguiete: ");
				info.append(etAR.getInformacionCompleta());
				
				throw new ExcepcionFuncional("FRACC.NOT.FUN.000", 
											 ESTA_CLASE, 
											 "leerNotificacion()", 
											 args, 
											 etAR, 
											 info.toString());
			}
		} catch (ExcepcionTecnicaJNDI etJNDI) {
			try {
				if (id != null)
					daoTx.rollbackTransaccionGlobal(id);
				throw new ExcepcionFuncional("FRACC.NOT.FUN.000", 
											 ESTA_CLASE, 
											 "leerNotificacion()", 
											 args, 
											 etJNDI, 
											 "No se pudo obtener el nombre del datasource para acceder a la base de datos.");
			}catch (ExcepcionTecnicaJNDI et) {
				// Tuvimos un problema al hacer el rollback, para este caso encapsulamos dicha excepción.
				StringBuffer info = new StringBuffer("Ocurrió un problema al hacer el rollback sobre la transacción global. ");
				info.append("Se encapsuló la excepción capturada al hacer el rollbak, pero la excepción que obligó a hacer rollback fue esta: ");
				info.append(etJNDI.getNombreClaseExcepcion());
				info.append(", y su información asociada es la siguiete: ");
				info.append(etJNDI.getInformacionCompleta());
				
				throw new ExcepcionFuncional("FRACC.NOT.FUN.000", 
											 ESTA_CLASE, 
											 "leerNotificacion()", 
											 args, 
											 et, 
											 info.toString());
			}
		} catch (ExcepcionTecnicaBDR etBDR) {
			try {
				if (id != null)
					daoTx.rollbackTransaccionGlobal(id);
				
				throw new ExcepcionFuncional("FRACC.NOT.FUN.000", 
											 ESTA_CLASE, 
											 "leerNotificacion()", 
											 args, 
											 etBDR, 
											 "Ocurrió un problema al ejecutar una sentencia en la base de datos.");
			}catch (ExcepcionTecnicaJNDI et) {
				// Tuvimos un problema al hacer el rollback, para este caso encapsulamos dicha excepción.
				StringBuffer info = new StringBuffer("Ocurrió un problema al hacer el rollback sobre la transacción global. ");
				info.append("Se encapsuló la excepción capturada al hacer el rollbak, pero la excepción que obligó a hacer rollback fue esta: ");
				info.append(etBDR.getNombreClaseExcepcion());
				info.append(", y su información asociada es la siguiete: ");
				info.append(etBDR.getInformacionCompleta());
				
				throw new ExcepcionFuncional("FRACC.NOT.FUN.000", 
											 ESTA_CLASE, 
											 "leerNotificacion()", 
											 args, 
											 et, 
											 info.toString());
			}
		}	
	}

	/** Cambia el estado actual de la notificación dirigida a un usuario a ACEPTADA.
	 * 
	 * Si la notificación está cerrada se lanza una excepción.
	 * 
	 * @param idNotificacion Identificador de la Notificación.
	 * @param idUsuario Identificador del perfil del usuario.
	 * @throws ExcepcionFuncional
	 */
	public void aceptarNotificacion(int idNotificacion, long idUsuario) throws ExcepcionFuncional {
		aceptarNotificacion(idNotificacion, idUsuario, "");
	}
	
	/** Cambia el estado actual de la notificación dirigida a un usuario a ACEPTADA.
	 * 
	 * Si la notificación está cerrada se lanza una excepción.
	 * 
	 * @param idNotificacion Identificador de la Notificación.
	 * @param idUsuario Identificador del perfil del usuario.
	 * @param infoCambioEstado Información relativa al cambio de estado.
	 * @throws ExcepcionFuncional
	 */
	public void aceptarNotificacion(int idNotificacion, long idUsuario, String infoCambioEstado) throws ExcepcionFuncional {
		Object[] args = {new Integer(idNotificacion), new Long(idUsuario), infoCambioEstado};
		// Esta operación cambia varios valores en tablas diferentes y por tanto debe ser
		// protegida por una transacción global.
		IdTransaccion id = null;
		DAOTransacciones daoTx = null;
		
		if (infoCambioEstado == null)
			throw new IllegalArgumentException("Algún argumento llegó a nulo al método aceptarNotificacion() de la clase " + ESTA_CLASE);

		try {
			
			Usuario usuario = Usuario.validarUsuario(Long.valueOf(idUsuario));
			
			// Obtenemos la información de las tablas, no de la caché:
			Notificacion notificacion = validarExisteNotificacion(idNotificacion);
			
			if (notificacion.isProcesoNotificacionCerrado()) {
				// Una notificación cerrada no puede ser modificada:
				String[] atribs = {notificacion.getEstadoActual().getEstado()};
				throw new ExcepcionFuncional("FRACC.NOT.FUN.008",
							 				 atribs, 
							 				 ESTA_CLASE, 
							 				 "aceptarNotificacion()", 
							 				 args, 
							 				 "No se pudo leer la notificación por estar cerrada.");
			}
			
			// Only notifications that require a reply can be accepted. This check runs before the
			// per-user state is read.
			if (!notificacion.isConRespuestaDelUsuario()) {
				// Entonces el usuario no puede aceptar la notificación, pues no requiere respuesta:
				throw new ExcepcionFuncional("FRACC.NOT.FUN.011",
							 ESTA_CLASE, 
							 "aceptarNotificacion()", 
							 args, 
							 "No se puede aceptar una notificación que es del tipo SIN RESPUESTA.");
			}
			
			// Obtenemos el objeto de acceso a la base de datos:
			NotificacionAccesoBD notificacionDAO = new NotificacionAccesoBD();
			
			// Obtenemos el estado actual para este usuario:
			EstadoNotificacion estadoActual = notificacionDAO.getEstadoActual(idNotificacion, idUsuario);
			
			// Accepting requires the user to have read the notification first. A user still in
			// ENVIADA gets FRACC.NOT.FUN.006.
			if (!estadoActual.getEstado().equals("LEIDA")) {
				// Entonces no podrá aceptar la notificación:
				String[] atribs = {estadoActual.getEstado()};
				throw new ExcepcionFuncional("FRACC.NOT.FUN.006",
											 ESTA_CLASE, 
											 "aceptarNotificacion()", 
											 args, 
											 "No se pudo aceptar la notificación por no estar en estado LEIDA.");
			}
			daoTx = new DAOTransacciones();
			id = daoTx.iniciarTransaccionGlobal();
			
			// Hacemos el cambio de estado:
			notificacionDAO.cambiarEstado(idNotificacion, idUsuario, "ACEPTADA", infoCambioEstado);			
			
			// Notificamos al listener que la notificación ha sido aceptada:
			notificacion.getListener().seHaAceptadoNotificacion(notificacion, usuario);
			
			// Comprobamos si la notificación sigue abierta:
			if (!isNotificacionAbierta(notificacion)) {
				// Si no ha quedado ningún receptor pendiente, la notificación ha finalizado:
				notificacionDAO.cambiarEstado(idNotificacion, "FINALIZADA", "Todos los receptores respondieron a la notificación");
				// Y por consiguiente también le informamos al oyente de notificaciones de ello:
				notificacion.getListener().haFinalizadoNotificacion(notificacion);
			}
			
			// Finalmente se hace el commit sobre la transacción global:
			daoTx.commitTransaccionGlobal(id);
		} catch (ExcepcionFuncional ef) {
			DAOTransacciones.deshacerSiIniciada(id);
			throw ef;
		} catch (ExcepcionTecnicaAccesoRecursos etAR) {
			try {
				if (id != null)
					daoTx.rollbackTransaccionGlobal(id);
				throw new ExcepcionFuncional("FRACC.NOT.FUN.000", 
											 ESTA_CLASE, 
											 "aceptarNotificacion()", 
											 args, 
											 etAR, 
											 "No se pudo obtener el parámetro que contiene el datasource por defecto para acceder a la base de datos.");
			}catch (ExcepcionTecnicaJNDI et) {
				// Tuvimos un problema al hacer el rollback, para este caso encapsulamos dicha excepción.
				StringBuffer info = new StringBuffer("Ocurrió un problema al hacer el rollback sobre la transacción global. ");
				info.append("Se encapsuló la excepción capturada al hacer el rollbak, pero la excepción que obligó a hacer rollback fue esta: ");
				info.append(etAR.getNombreClaseExcepcion());
				info.append(", y su información asociada es la siguiete: ");
				info.append(etAR.getInformacionCompleta());
				
				throw new ExcepcionFuncional("FRACC.NOT.FUN.000", 
											 ESTA_CLASE, 
											 "aceptarNotificacion()", 
											 args, 
											 etAR, 
											 info.toString());
			}
		} catch (ExcepcionTecnicaJNDI etJNDI) {
			try {
				if (id != null)
					daoTx.rollbackTransaccionGlobal(id);
				throw new ExcepcionFuncional("FRACC.NOT.FUN.000", 
											 ESTA_CLASE, 
											 "aceptarNotificacion()", 
											 args, 
											 etJNDI, 
											 "No se pudo obtener el nombre del datasource para acceder a la base de datos.");
			}catch (ExcepcionTecnicaJNDI et) {
				// Tuvimos un problema al hacer el rollback, para este caso encapsulamos dicha excepción.
				StringBuffer info = new StringBuffer("Ocurrió un problema al hacer el rollback sobre la transacción global. ");
				info.append("Se encapsuló la excepción capturada al hacer el rollbak, pero la excepción que obligó a hacer rollback fue esta: ");
				info.append(etJNDI.getNombreClaseExcepcion());
				info.append(", y su información asociada es la siguiete: ");
				info.append(etJNDI.getInformacionCompleta());
				
				throw new ExcepcionFuncional("FRACC.NOT.FUN.000", 
											 ESTA_CLASE, 
											 "aceptarNotificacion()", 
											 args, 
											 et, 
											 info.toString());
			}
		} catch (ExcepcionTecnicaBDR etBDR) {
			try {
				if (id != null)
					daoTx.rollbackTransaccionGlobal(id);
				
				throw new ExcepcionFuncional("FRACC.NOT.FUN.000", 
											 ESTA_CLASE, 
											 "aceptarNotificacion()", 
											 args, 
											 etBDR, 
											 "Ocurrió un problema al ejecutar una sentencia en la base de datos.");
			}catch (ExcepcionTecnicaJNDI et) {
				// Tuvimos un problema al hacer el rollback, para este caso encapsulamos dicha excepción.
				StringBuffer info = new StringBuffer("Ocurrió un problema al hacer el rollback sobre la transacción global. ");
				info.append("Se encapsuló la excepción capturada al hacer el rollbak, pero la excepción que obligó a hacer rollback fue esta: ");
				info.append(etBDR.getNombreClaseExcepcion());
				info.append(", y su información asociada es la siguiete: ");
				info.append(etBDR.getInformacionCompleta());
				
				throw new ExcepcionFuncional("FRACC.NOT.FUN.000", 
											 ESTA_CLASE, 
											 "aceptarNotificacion()", 
											 args, 
											 et, 
											 info.toString());
			}
		}	
	}
	
	/** Cambia el estado actual de la notificación dirigida a un usuario a RECHAZADA.
	 * 
	 * Si la notificación está cerrada se lanza una excepción.
	 * 
	 * @param idNotificacion Identificador de la Notificación.
	 * @param idUsuario Identificador del perfil del usuario.
	 * @throws ExcepcionFuncional
	 */
	public void rechazarNotificacion(int idNotificacion, long idUsuario) throws ExcepcionFuncional {
		rechazarNotificacion(idNotificacion, idUsuario, "");
	}
	
	/** Cambia el estado actual de la notificación dirigida a un usuario a RECHAZADA.
	 * 
	 * Si la notificación está cerrada se lanza una excepción.
	 * 
	 * @param idNotificacion Identificador de la Notificación.
	 * @param idUsuario Identificador del perfil del usuario.
	 * @param infoCambioEstado Información relativa al cambio de estado.
	 * @throws ExcepcionFuncional
	 */
	public void rechazarNotificacion(int idNotificacion, long idUsuario, String infoCambioEstado) throws ExcepcionFuncional {
		Object[] args = {new Integer(idNotificacion), new Long(idUsuario), infoCambioEstado};
		// Esta operación cambia varios valores en tablas diferentes y por tanto debe ser
		// protegida por una transacción global.
		IdTransaccion id = null;
		DAOTransacciones daoTx = null;
		
		if (infoCambioEstado == null)
			throw new IllegalArgumentException("Algún argumento llegó a nulo al método rechazarNotificacion() de la clase " + ESTA_CLASE);

		try {
			
			Usuario usuario = Usuario.validarUsuario(Long.valueOf(idUsuario));
			
			// Obtenemos la información de las tablas, no de la caché:
			Notificacion notificacion = validarExisteNotificacion(idNotificacion);
			
			if (notificacion.isProcesoNotificacionCerrado()) {
				// Una notificación cerrada no puede ser modificada:
				String[] atribs = {notificacion.getEstadoActual().getEstado()};
				throw new ExcepcionFuncional("FRACC.NOT.FUN.008",
						 atribs, 
						 ESTA_CLASE, 
						 "rechazarNotificacion()", 
						 args, 
						 "No se pudo leer la notificación por estar cerrada.");
			}
			
			// Only notifications that require a reply can be rejected.
			if (!notificacion.isConRespuestaDelUsuario()) {
				// Entonces el usuario no puede rechazar la notificación, pues no requiere respuesta:
				throw new ExcepcionFuncional("FRACC.NOT.FUN.011",
						 ESTA_CLASE, 
						 "rechazarNotificacion()", 
						 args, 
						 "No se puede rechazar una notificación que es del tipo SIN RESPUESTA.");
			}
			    
			// Obtenemos el objeto de acceso a la base de datos:
			NotificacionAccesoBD notificacionDAO = new NotificacionAccesoBD();
			
			// Obtenemos el estado actual para este usuario:
			EstadoNotificacion estadoActual = notificacionDAO.getEstadoActual(idNotificacion, idUsuario);
			
			// Rejecting follows the same rule as accepting: the user's state must be LEIDA.
			if (!estadoActual.getEstado().equals("LEIDA")) {
				// Entonces no podrá rechazar la notificación:
				String[] atribs = {new Integer(idNotificacion).toString(), new Long(idUsuario).toString()};
				throw new ExcepcionFuncional("FRACC.NOT.FUN.007",
											 ESTA_CLASE, 
											 "rechazarNotificacion()", 
											 args, 
											 "No se pudo rechazar la notificación por no estar en estado LEIDA..");
			}
			daoTx = new DAOTransacciones();
			id = daoTx.iniciarTransaccionGlobal();
			
			// Hacemos el cambio de estado:
			notificacionDAO.cambiarEstado(idNotificacion, idUsuario, "RECHAZADA", infoCambioEstado);
			
			// Notificamos al listener que la notificación se ha rechazado:
			notificacion.getListener().seHaRechazadoNotificacion(notificacion, usuario);
			
			// Comprobamos si la notificación sigue abierta:
			if (!isNotificacionAbierta(notificacion)) {
				// Si no ha quedado ningún receptor pendiente, la notificación ha finalizado:
				notificacionDAO.cambiarEstado(idNotificacion, "FINALIZADA", "Todos los receptores respondieron a la notificación");
				// Y por consiguiente también le informamos al oyente de notificaciones de ello:
				notificacion.getListener().haFinalizadoNotificacion(notificacion);
			}
			
			// Finalmente se hace el commit sobre la transacción global:
			daoTx.commitTransaccionGlobal(id);
			
		} catch (ExcepcionFuncional ef) {
			DAOTransacciones.deshacerSiIniciada(id);
			throw ef;
		} catch (ExcepcionTecnicaAccesoRecursos etAR) {
			try {
				if (id != null)
					daoTx.rollbackTransaccionGlobal(id);
				throw new ExcepcionFuncional("FRACC.NOT.FUN.000", 
											 ESTA_CLASE, 
											 "rechazarNotificacion()", 
											 args, 
											 etAR, 
											 "No se pudo obtener el parámetro que contiene el datasource por defecto para acceder a la base de datos.");
			}catch (ExcepcionTecnicaJNDI et) {
				// Tuvimos un problema al hacer el rollback, para este caso encapsulamos dicha excepción.
				StringBuffer info = new StringBuffer("Ocurrió un problema al hacer el rollback sobre la transacción global. ");
				info.append("Se encapsuló la excepción capturada al hacer el rollbak, pero la excepción que obligó a hacer rollback fue esta: ");
				info.append(etAR.getNombreClaseExcepcion());
				info.append(", y su información asociada es la siguiete: ");
				info.append(etAR.getInformacionCompleta());
				
				throw new ExcepcionFuncional("FRACC.NOT.FUN.000", 
											 ESTA_CLASE, 
											 "rechazarNotificacion()", 
											 args, 
											 etAR, 
											 info.toString());
			}
		} catch (ExcepcionTecnicaJNDI etJNDI) {
			try {
				if (id != null)
					daoTx.rollbackTransaccionGlobal(id);
				throw new ExcepcionFuncional("FRACC.NOT.FUN.000", 
											 ESTA_CLASE, 
											 "rechazarNotificacion()", 
											 args, 
											 etJNDI, 
											 "No se pudo obtener el nombre del datasource para acceder a la base de datos.");
			}catch (ExcepcionTecnicaJNDI et) {
				// Tuvimos un problema al hacer el rollback, para este caso encapsulamos dicha excepción.
				StringBuffer info = new StringBuffer("Ocurrió un problema al hacer el rollback sobre la transacción global. ");
				info.append("Se encapsuló la excepción capturada al hacer el rollbak, pero la excepción que obligó a hacer rollback fue esta: ");
				info.append(etJNDI.getNombreClaseExcepcion());
				info.append(", y su información asociada es la siguiete: ");
				info.append(etJNDI.getInformacionCompleta());
				
				throw new ExcepcionFuncional("FRACC.NOT.FUN.000", 
											 ESTA_CLASE, 
											 "rechazarNotificacion()", 
											 args, 
											 et, 
											 info.toString());
			}
		} catch (ExcepcionTecnicaBDR etBDR) {
			try {
				if (id != null)
					daoTx.rollbackTransaccionGlobal(id);
				
				throw new ExcepcionFuncional("FRACC.NOT.FUN.000", 
											 ESTA_CLASE, 
											 "rechazarNotificacion()", 
											 args, 
											 etBDR, 
											 "Ocurrió un problema al ejecutar una sentencia en la base de datos.");
			}catch (ExcepcionTecnicaJNDI et) {
				// Tuvimos un problema al hacer el rollback, para este caso encapsulamos dicha excepción.
				StringBuffer info = new StringBuffer("Ocurrió un problema al hacer el rollback sobre la transacción global. ");
				info.append("Se encapsuló la excepción capturada al hacer el rollbak, pero la excepción que obligó a hacer rollback fue esta: ");
				info.append(etBDR.getNombreClaseExcepcion());
				info.append(", y su información asociada es la siguiete: ");
				info.append(etBDR.getInformacionCompleta());
				
				throw new ExcepcionFuncional("FRACC.NOT.FUN.000", 
											 ESTA_CLASE, 
											 "rechazarNotificacion()", 
											 args, 
											 et, 
											 info.toString());
			}
		}
	}
	
	/** Cancela la Notificación para todos los receptores. Las notificaciones canceladas
	 * tienen el proceso de notificación cerrado.
	 * 
	 * Si está CANCELADA o FINALIZADA se lanza una excepción.
	 * 
	 * @param idNotificacion Identificador de la Notificación.
	 * @throws ExcepcionFuncional
	 */
	public void cancelarNotificacion(int idNotificacion) throws ExcepcionFuncional {
		cancelarNotificacion(idNotificacion,"");
	}
	
	/** Cancela la Notificación para todos los receptores. Las notificaciones canceladas
	 * tienen el proceso de notificación cerrado.
	 * 
	 * Si está CANCELADA o FINALIZADA se lanza una excepción.
	 * 
	 * @param idNotificacion Identificador de la Notificación.
	 * @param infoCambioEstado Información relativa al cambio de estado.
	 * @throws ExcepcionFuncional
	 */
	public void cancelarNotificacion(int idNotificacion, String infoCambioEstado) throws ExcepcionFuncional {
		Object[] args = {new Integer(idNotificacion), infoCambioEstado};
		
		if (infoCambioEstado == null)
			throw new IllegalArgumentException("Algún argumento llegó a nulo al método cancelarNotificacion() de la clase " + ESTA_CLASE);

		try {
			// Obtenemos la información de las tablas, no de la caché:
			Notificacion notificacion = validarExisteNotificacion(idNotificacion);

			// Cancelling is allowed from any state except CANCELADA or FINALIZADA, including
			// PLANIFICADA.
			if (notificacion.getEstadoActual().getEstado().equals("CANCELADA") 
				|| notificacion.getEstadoActual().getEstado().equals("FINALIZADA")) {
				
				String[] atribs = {notificacion.getEstadoActual().getEstado()};
				throw new ExcepcionFuncional("FRACC.NOT.FUN.005",
											 atribs, 
											 ESTA_CLASE, 
											 "cancelarNotificacion()", 
											 args, 
											 "No se pudo cancelar la notificacion por que o está cancelada o finalizada.");
			}
	
			NotificacionAccesoBD notificacionDAO = new NotificacionAccesoBD();
			// This is a single state change, so no global transaction is opened. No scheduled task
			// is removed by this method.
			notificacionDAO.cambiarEstado(idNotificacion, "CANCELADA", infoCambioEstado);
			
			// The listener is told only after the state has been stored. If the listener call
			// fails, the state stays CANCELADA.
			notificacion.getListener().seHaCanceladoNotificacion(notificacion);
		} catch (ExcepcionTecnicaJNDI et) {
			throw new ExcepcionFuncional("FRACC.NOT.FUN.000", 
										 ESTA_CLASE, 
										 "cancelarNotificacion()", 
										 args, 
										 et, 
										 "No se pudo obtener el nombre del datasource para acceder a la base de datos.");
		} catch (ExcepcionTecnicaBDR et) {
			throw new ExcepcionFuncional("FRACC.NOT.FUN.000", 
										 ESTA_CLASE, 
										 "cancelarNotificacion()", 
										 args, 
										 et, 
										 "No se pudo obtener el parámetro que contiene el datasource por defecto para acceder a la base de datos.");
		} catch (ExcepcionTecnicaAccesoRecursos et) {
			throw new ExcepcionFuncional("FRACC.NOT.FUN.000", 
										 ESTA_CLASE, 
										 "cancelarNotificacion()", 
										 args, 
										 et, 
										 "Ocurrió un problema al ejecutar una sentencia en la base de datos.");
		} 
	}
	
	/** Registra una incidencia en una notificación Externa que no ha sido procesada 
	 * satisfactoriamente. Se cambia el estado a NOTIF_FALLIDA y se informa al oyente. El método
	 * lanza una excepción si la notificación no es externa o está cancelada o finalizada.
	 * 
	 * @param idNotificacion Identificador de la Notificación.
	 * @param infoCambioEstado Información relativa al cambio de estado.
	 * @throws ExcepcionFuncional
	 */
	public void procesarIncidenciaNotificacionExterna(int idNotificacion, String infoCambioEstado) throws ExcepcionFuncional {
		Object[] args = {new Integer(idNotificacion), infoCambioEstado};
		
		if (infoCambioEstado == null)
			throw new IllegalArgumentException("Algún argumento llegó a nulo al método procesarIncidenciaNotificacionExterna() de la clase " + ESTA_CLASE);

		try {
			// Obtenemos la información de las tablas, no de la caché:
			Notificacion notificacion = validarExisteNotificacion(idNotificacion);
			
			// The three external handlers share the same rules: the type must be exactly EXTERNA
			// and the notification must not be CANCELADA or FINALIZADA. Any other state may move
			// to the new one, including the same state again.
			if (!notificacion.getTipo().equals("EXTERNA")) {
				String[] atribs = {new Integer(idNotificacion).toString(), notificacion.getTipo()};
				throw new ExcepcionFuncional("FRACC.NOT.FUN.009",
											 atribs, 
											 ESTA_CLASE, 
											 "procesarConfirmacionNotificacionExterna()", 
											 args, 
											 "Operación válida sólo para notificaciones externas.");
			}

			if (notificacion.getEstadoActual().getEstado().equals("CANCELADA") ||
				notificacion.getEstadoActual().getEstado().equals("FINALIZADA")) {
				
				String[] atribs = {notificacion.getEstadoActual().getEstado()};
				throw new ExcepcionFuncional("FRACC.NOT.FUN.005",
											 atribs, 
											 ESTA_CLASE, 
											 "procesarIncidenciaNotificacionExterna()", 
											 args, 
											 "No se pudo cancelar la notificacion por que o está cancelada o finalizada.");
			}
	
			NotificacionAccesoBD notificacionDAO = new NotificacionAccesoBD();
			// This is a single state change without a global transaction. The listener is told
			// afterwards.
			notificacionDAO.cambiarEstado(idNotificacion, "NOTIF_FALLIDA", infoCambioEstado);
			
			notificacion.getListener().seHaRecibidoIncidenciaNotificacion(notificacion);
		} catch (ExcepcionTecnicaJNDI et) {
			throw new ExcepcionFuncional("FRACC.NOT.FUN.000", 
										 ESTA_CLASE, 
										 "procesarIncidenciaNotificacionExterna()", 
										 args, 
										 et, 
										 "No se pudo obtener el nombre del datasource para acceder a la base de datos.");
		} catch (ExcepcionTecnicaBDR et) {
			throw new ExcepcionFuncional("FRACC.NOT.FUN.000", 
										 ESTA_CLASE, 
										 "procesarIncidenciaNotificacionExterna()", 
										 args, 
										 et, 
										 "No se pudo obtener el parámetro que contiene el datasource por defecto para acceder a la base de datos.");
		} catch (ExcepcionTecnicaAccesoRecursos et) {
			throw new ExcepcionFuncional("FRACC.NOT.FUN.000", 
										 ESTA_CLASE, 
										 "procesarIncidenciaNotificacionExterna()", 
										 args, 
										 et, 
										 "Ocurrió un problema al ejecutar una sentencia en la base de datos.");
		} 
	}
	
	/** Registra la confirmación de recepción con éxito de una notificación Externa. Se cambia el 
	 * estado a CONFIRMADA y se informa al oyente. El método lanza una excepción si la notificación 
	 * no es externa o está cancelada o finalizada.
	 * 
	 * @param idNotificacion Identificador de la Notificación.
	 * @param infoCambioEstado Información relativa al cambio de estado.
	 * @throws ExcepcionFuncional
	 */
	public void procesarConfirmacionNotificacionExterna(int idNotificacion, String infoCambioEstado) throws ExcepcionFuncional {
		Object[] args = {new Integer(idNotificacion), infoCambioEstado};
		
		if (infoCambioEstado == null)
			throw new IllegalArgumentException("Algún argumento llegó a nulo al método procesarConfirmacionNotificacionExterna() de la clase " + ESTA_CLASE);

		try {
			// Obtenemos la información de las tablas, no de la caché:
			Notificacion notificacion = validarExisteNotificacion(idNotificacion);
			
			if (!notificacion.getTipo().equals("EXTERNA")) {
				String[] atribs = {new Integer(idNotificacion).toString(), notificacion.getTipo()};
				throw new ExcepcionFuncional("FRACC.NOT.FUN.009",
							atribs, 
							ESTA_CLASE, 
							"procesarConfirmacionNotificacionExterna()", 
							args, 
							"Operación válida sólo para notificaciones externas.");
			}

			if (notificacion.getEstadoActual().getEstado().equals("CANCELADA") ||
				notificacion.getEstadoActual().getEstado().equals("FINALIZADA")) {
				
				String[] atribs = {notificacion.getEstadoActual().getEstado()};
				throw new ExcepcionFuncional("FRACC.NOT.FUN.005",
							atribs, 
							ESTA_CLASE, 
							"procesarConfirmacionNotificacionExterna()", 
							args, 
							"No se pudo cancelar la notificacion por que o está cancelada o finalizada.");
			}
	
			NotificacionAccesoBD notificacionDAO = new NotificacionAccesoBD();
			// Same single-step change without a transaction as in the incidencia handler.
			notificacionDAO.cambiarEstado(idNotificacion, "CONFIRMADA", infoCambioEstado);
			
			notificacion.getListener().seHaRecibidoConfirmacionNotificacion(notificacion);
		} catch (ExcepcionTecnicaJNDI et) {
			throw new ExcepcionFuncional("FRACC.NOT.FUN.000", 
						ESTA_CLASE, 
						"procesarConfirmacionNotificacionExterna()", 
						args, 
						et, 
						"No se pudo obtener el nombre del datasource para acceder a la base de datos.");
		} catch (ExcepcionTecnicaBDR et) {
			throw new ExcepcionFuncional("FRACC.NOT.FUN.000", 
						ESTA_CLASE, 
						"procesarConfirmacionNotificacionExterna()", 
						args, 
						et, 
						"No se pudo obtener el parámetro que contiene el datasource por defecto para acceder a la base de datos.");
		} catch (ExcepcionTecnicaAccesoRecursos et) {
			throw new ExcepcionFuncional("FRACC.NOT.FUN.000", 
						ESTA_CLASE, 
						"procesarConfirmacionNotificacionExterna()", 
						args, 
						et, 
						"Ocurrió un problema al ejecutar una sentencia en la base de datos.");
		} 
	}
	
	/** Registra la entrega satisfactoria de una notificación Externa. Se cambia el estado a 
	 * ENTREGADA y se informa al oyente. El método lanza una excepción si la notificación no es 
	 * externa o está cancelada o finalizada.
	 * 
	 * @param idNotificacion Identificador de la Notificación.
	 * @param infoCambioEstado Información relativa al cambio de estado.
	 * @throws ExcepcionFuncional
	 */
	public void procesaraEntregaNotificacionExterna(int idNotificacion, String infoCambioEstado) throws ExcepcionFuncional {
		Object[] args = {new Integer(idNotificacion), infoCambioEstado};
		
		if (infoCambioEstado == null)
			throw new IllegalArgumentException("Algún argumento llegó a nulo al método procesaraEntregaNotificacionExterna() de la clase " + ESTA_CLASE);

		try {
			// Obtenemos la información de las tablas, no de la caché:
			Notificacion notificacion = validarExisteNotificacion(idNotificacion);
			
			if (!notificacion.getTipo().equals("EXTERNA")) {
				String[] atribs = {new Integer(idNotificacion).toString(), notificacion.getTipo()};
				throw new ExcepcionFuncional("FRACC.NOT.FUN.009",
							atribs, 
							ESTA_CLASE, 
							"procesaraEntregaNotificacionExterna()", 
							args, 
							"Operación válida sólo para notificaciones externas.");
			}

			if (notificacion.getEstadoActual().getEstado().equals("CANCELADA") ||
				notificacion.getEstadoActual().getEstado().equals("FINALIZADA")) {
				
				String[] atribs = {notificacion.getEstadoActual().getEstado()};
				throw new ExcepcionFuncional("FRACC.NOT.FUN.005",
							atribs, 
							ESTA_CLASE, 
							"procesaraEntregaNotificacionExterna()", 
							args, 
							"No se pudo cancelar la notificacion por que o está cancelada o finalizada.");
			} 
	
			NotificacionAccesoBD notificacionDAO = new NotificacionAccesoBD();
			// Same single-step change without a transaction as in the other external handlers.
			notificacionDAO.cambiarEstado(idNotificacion, "ENTREGADA", infoCambioEstado);
			
			notificacion.getListener().seHaRecibidoEntregaNotificacion(notificacion);
		} catch (ExcepcionTecnicaJNDI et) {
			throw new ExcepcionFuncional("FRACC.NOT.FUN.000", 
						ESTA_CLASE, 
						"procesaraEntregaNotificacionExterna()", 
						args, 
						et, 
						"No se pudo obtener el nombre del datasource para acceder a la base de datos.");
		} catch (ExcepcionTecnicaBDR et) {
			throw new ExcepcionFuncional("FRACC.NOT.FUN.000", 
						ESTA_CLASE, 
						"procesaraEntregaNotificacionExterna()", 
						args, 
						et, 
						"No se pudo obtener el parámetro que contiene el datasource por defecto para acceder a la base de datos.");
		} catch (ExcepcionTecnicaAccesoRecursos et) {
			throw new ExcepcionFuncional("FRACC.NOT.FUN.000", 
						ESTA_CLASE, 
						"procesaraEntregaNotificacionExterna()", 
						args, 
						et, 
						"Ocurrió un problema al ejecutar una sentencia en la base de datos.");
		} 
	}

	/** A partir de una Notificación cuyo identificador se indica, devuelve una copia suya 
	 * con el asunto, el detalle y el aviso cambiados. Si la notificación original tiene fecha de
	 * caducidad se conservan la fecha y la antelación de los avisos de caducidad.
	 * 
	 * @param idNotificacionACopiar Identificador de la notificación de la cuál se quiere conseguir
	 * una copia.
	 * @param nuevoAsunto Nuevo asunto de la Notificación.
	 * @param nuevoDetalle Nuevo detalle de la Notificación.
	 * @param nuevoAviso Nuevo aviso de la notificación.
	 * @return Copia de la notificación cuyo identificador se indica como argumento.
	 * @throws ExcepcionFuncional
	 */
	public Notificacion getCopiaNotificacion(int idNotificacionACopiar, String nuevoAsunto, String nuevoDetalle, Aviso nuevoAviso) throws ExcepcionFuncional {
		Notificacion notificacionNueva = null;
		Notificacion notificacionACopiar = validarExisteNotificacion(idNotificacionACopiar);
		
		// The copy is not stored anywhere. It keeps the type, the emitting module and its info,
		// the reply flag and the listener of the original, and a caducidad date is carried over
		// only when the original has one. An antelación of 0 copied here means the copy, once
		// sent, will not schedule caducidad tasks.
		if (notificacionACopiar.getFechaCaducidad() != null)
			notificacionNueva	= new Notificacion(nuevoAsunto, 
												   nuevoDetalle, 
												   notificacionACopiar.getTipo(), 
												   notificacionACopiar.getFechaCaducidad(), 
												   notificacionACopiar.getAntelacionAvisoCaducidad(), // Si viene a 0 no generará los avisos
												   notificacionACopiar.getModuloEmisor(), 
												   notificacionACopiar.getInfoModuloEmisor(), 
												   notificacionACopiar.isConRespuestaDelUsuario(), 
												   nuevoAviso,
												   notificacionACopiar.getListener());
		else
			notificacionNueva	= new Notificacion(nuevoAsunto, 
												   nuevoDetalle, 
												   notificacionACopiar.getTipo(),
												   notificacionACopiar.getModuloEmisor(), 
												   notificacionACopiar.getInfoModuloEmisor(), 
												   notificacionACopiar.isConRespuestaDelUsuario(),
												   nuevoAviso,
												   notificacionACopiar.getListener());
		
		// The copy gets a fresh identifier, so sending it never reuses the original's id.
		notificacionNueva.setIdentificador(Notificacion.getIdentificadorUnico());
		
		return notificacionNueva;
	}
	
	/** A partir de una Notificación cuyo identificador se indica, devuelve una copia suya 
	 * con el asunto y el detalle cambiados. Si la notificación original tiene fecha de
	 * caducidad se conservan la fecha y la antelación de los avisos de caducidad.
	 * 
	 * @param idNotificacionACopiar Identificador de la notificación de la cuál se quiere conseguir
	 * una copia.
	 * @param nuevoAsunto Nuevo asunto de la Notificación.
	 * @param nuevoDetalle Nuevo detalle de la Notificación.
	 * @return Copia de la notificación cuyo identificador se indica como argumento.
	 * @throws ExcepcionFuncional
	 */
	public Notificacion getCopiaNotificacion(int idNotificacionACopiar, String nuevoAsunto, String nuevoDetalle) throws ExcepcionFuncional {
		Notificacion notificacionNueva = null;
		Notificacion notificacionACopiar = validarExisteNotificacion(idNotificacionACopiar);
		
		// Same as the overload above, but the copy reuses the original aviso. Sending the copy
		// therefore passes validarYCrearAviso against the stored aviso, with the same data.
		if (notificacionACopiar.getFechaCaducidad() != null)
			notificacionNueva	= new Notificacion(nuevoAsunto, 
												 nuevoDetalle, 
												 notificacionACopiar.getTipo(), 
												 notificacionACopiar.getFechaCaducidad(), 
												 notificacionACopiar.getAntelacionAvisoCaducidad(), 
												 notificacionACopiar.getModuloEmisor(), 
												 notificacionACopiar.getInfoModuloEmisor(), 
												 notificacionACopiar.isConRespuestaDelUsuario(),
												 notificacionACopiar.getAviso(),
												 notificacionACopiar.getListener());
		else
			notificacionNueva	= new Notificacion(nuevoAsunto, 
												 nuevoDetalle, 
												 notificacionACopiar.getTipo(),
												 notificacionACopiar.getModuloEmisor(), 
												 notificacionACopiar.getInfoModuloEmisor(), 
												 notificacionACopiar.isConRespuestaDelUsuario(),
												 notificacionACopiar.getAviso(),
												 notificacionACopiar.getListener());

		notificacionNueva.setIdentificador(Notificacion.getIdentificadorUnico());	
			
		return notificacionNueva;
	}
	
	/** A partir de una Notificación cuyo identificador se indica, devuelve una copia suya 
	 * con el asunto, el detalle y la caducidad cambiados.
	 * 
	 * @param idNotificacionACopiar Identificador de la notificación de la cuál se quiere conseguir
	 * una copia.
	 * @param nuevoAsunto Nuevo asunto de la Notificación.
	 * @param nuevoDetalle Nuevo detalle de la Notificación.
	 * @param nuevaFechaCaducidad Nueva fecha de caducidad de la Notificación.
	 * @param nuevaAntelacionAvisoCaducidad Antelación con la que se envían los avisos de caducidad en caso
	 * de que se haya especificado una fecha de caducidad.
	 * @return Copia de la notificación cuyo identificador se indica como argumento.
	 * @throws ExcepcionFuncional
	 */
	public Notificacion getCopiaNotificacion(int idNotificacionACopiar, 
											String nuevoAsunto, 
											String nuevoDetalle, 
											Date nuevaFechaCaducidad, 
											long nuevaAntelacionAvisoCaducidad) throws ExcepcionFuncional {
		Notificacion notificacionNueva = null;
		Notificacion notificacionACopiar = validarExisteNotificacion(idNotificacionACopiar);

		// The identifier is given through the constructor. The caducidad values come from the
		// arguments, even when the original had none.
		notificacionNueva = new Notificacion(	Notificacion.getIdentificadorUnico(),
									nuevoAsunto,
									nuevoDetalle, 
									notificacionACopiar.getTipo(), 
									nuevaFechaCaducidad, 
									nuevaAntelacionAvisoCaducidad,
									notificacionACopiar.getModuloEmisor(), 
									notificacionACopiar.getInfoModuloEmisor(), 
									notificacionACopiar.isConRespuestaDelUsuario(),
									notificacionACopiar.getAviso(),
									notificacionACopiar.getListener());
		
		return notificacionNueva;
	}
	
	/** A partir de una Notificación cuyo identificador se indica, devuelve una copia suya 
	 * con el asunto, el detalle, la caducidad y el aviso cambiados.
	 * 
	 * @param idNotificacionACopiar Identificador de la notificación de la cuál se quiere conseguir
	 * una copia.
	 * @param nuevoAsunto Nuevo asunto de la Notificación.
	 * @param nuevoDetalle Nuevo detalle de la Notificación.
	 * @param nuevaFechaCaducidad Nueva fecha de caducidad de la Notificación.
	 * @param nuevaAntelacionAvisoCaducidad Antelación con la que se envían los avisos de caducidad en caso
	 * de que se haya especificado una fecha de caducidad.
	 * @param nuevoAviso Nuevo aviso de la notificación.
	 * @return Copia de la notificación cuyo identificador se indica como argumento.
	 * @throws ExcepcionFuncional
	 */
	public Notificacion getCopiaNotificacion(int idNotificacionACopiar, 
										String nuevoAsunto, 
										String nuevoDetalle, 
										Date nuevaFechaCaducidad, 
										long nuevaAntelacionAvisoCaducidad,
										Aviso nuevoAviso) throws ExcepcionFuncional {
		Notificacion notificacionNueva = null;
		Notificacion notificacionACopiar = validarExisteNotificacion(idNotificacionACopiar);

		// The caducidad and the aviso both come from the arguments. Only the type, the module, the
		// reply flag and the listener are taken from the original.
		notificacionNueva = new Notificacion(	Notificacion.getIdentificadorUnico(),
												nuevoAsunto,
												nuevoDetalle, 
												notificacionACopiar.getTipo(), 
												nuevaFechaCaducidad, 
												nuevaAntelacionAvisoCaducidad,
												notificacionACopiar.getModuloEmisor(), 
												notificacionACopiar.getInfoModuloEmisor(), 
												notificacionACopiar.isConRespuestaDelUsuario(),
												nuevoAviso,
												notificacionACopiar.getListener());
		
		return notificacionNueva;
	}
	
	/** Regenera el aviso de la Notificación indicada para todos los usuarios que la tienen 
	 * pendiente e incrementa su número de avisos.
	 * 
	 * @param idNotificacion Identificador de la Notificación.
	 * @throws ExcepcionFuncional
	 */
	public void regenerarAvisosNotificacion(int idNotificacion) throws ExcepcionFuncional {
		Object[] args = {new Integer(idNotificacion)};
		// Esta operación cambia varios valores en tablas diferentes y por tanto debe ser
		// protegida por una transacción global.
		IdTransaccion id = null;
		DAOTransacciones daoTx = null;
		
		try {
			// The transaction is opened before the notification is read.
			daoTx = new DAOTransacciones();
			id = daoTx.iniciarTransaccionGlobal();
			
			NotificacionAccesoBD notificacionDAO = new NotificacionAccesoBD();
			
			AvisosAccesoBD avisosDAO = new AvisosAccesoBD();
			
			Notificacion notificacion = validarExisteNotificacion(idNotificacion);
			
			// This list is empty when the notification is FINALIZADA or CANCELADA, so in that case
			// no aviso is regenerated and no counter moves.
			Collection usuariosPendientes = getUsuariosConNotificacionPendiente(idNotificacion);
		
			// For an empty pending list the loop does nothing, and the commit still runs.
			Iterator itUsus = usuariosPendientes.iterator();
			while (itUsus.hasNext()) {
				// The pending users come back as Usuario objects. For each one, the aviso is
				// regenerated and that user's counter is incremented, all within the same
				// transaction.
				Usuario usuario = (Usuario) itUsus.next();
				
				// Regeneramos el aviso para el usuario:
				avisosDAO.regenerarAvisoNotificacionUsuario(notificacion.getAviso().getIdentificador(), usuario.getIdentificador());

				// Incrementamos el número de avisos que ha tenido la notificación:
				notificacionDAO.incrementarNumeroAvisos(notificacion.getIdentificador(), usuario.getIdentificador());
			}
			daoTx.commitTransaccionGlobal(id);
		} catch (ExcepcionFuncional ef) {
			DAOTransacciones.deshacerSiIniciada(id);
			throw ef;
		} catch (ExcepcionTecnicaAccesoRecursos etAR) {
			try {
				if (id != null)
					daoTx.rollbackTransaccionGlobal(id);
				throw new ExcepcionFuncional("FRACC.NOT.FUN.000", 
											 ESTA_CLASE, 
											 "regenerarAvisosNotificacion()", 
											 args, 
											 etAR, 
											 "No se pudo obtener el parámetro que contiene el datasource por defecto para acceder a la base de datos.");
			}catch (ExcepcionTecnicaJNDI et) {
				// Tuvimos un problema al hacer el rollback, para este caso encapsulamos dicha excepción.
				StringBuffer info = new StringBuffer("Ocurrió un problema al hacer el rollback sobre la transacción global. ");
				info.append("Se encapsuló la excepción capturada al hacer el rollbak, pero la excepción que obligó a hacer rollback fue esta: ");
				info.append(etAR.getNombreClaseExcepcion());
				info.append(", y su información asociada es la siguiete: ");
				info.append(etAR.getInformacionCompleta());
				
				throw new ExcepcionFuncional("FRACC.NOT.FUN.000", 
											 ESTA_CLASE, 
											 "regenerarAvisosNotificacion()", 
											 args, 
											 etAR, 
											 info.toString());
			}
		} catch (ExcepcionTecnicaJNDI etJNDI) {
			try {
				if (id != null)
					daoTx.rollbackTransaccionGlobal(id);
				throw new ExcepcionFuncional("FRACC.NOT.FUN.000", 
											 ESTA_CLASE, 
											 "regenerarAvisosNotificacion()", 
											 args, 
											 etJNDI, 
											 "No se pudo obtener el nombre del datasource para acceder a la base de datos.");
				
			}catch (ExcepcionTecnicaJNDI et) {
				// Tuvimos un problema al hacer el rollback, para este caso encapsulamos dicha excepción.
				StringBuffer info = new StringBuffer("Ocurrió un problema al hacer el rollback sobre la transacción global. ");
				info.append("Se encapsuló la excepción capturada al hacer el rollbak, pero la excepción que obligó a hacer rollback fue esta: ");
				info.append(etJNDI.getNombreClaseExcepcion());
				info.append(", y su información asociada es la siguiete: ");
				info.append(etJNDI.getInformacionCompleta());
				
				throw new ExcepcionFuncional("FRACC.NOT.FUN.000", 
											 ESTA_CLASE, 
											 "regenerarAvisosNotificacion()", 
											 args, 
											 et, 
											 info.toString());
			}
		} catch (ExcepcionTecnicaBDR etBDR) {
			try {
				if (id != null)
					daoTx.rollbackTransaccionGlobal(id);
				
				throw new ExcepcionFuncional("FRACC.NOT.FUN.000", 
											 ESTA_CLASE, 
											 "regenerarAvisosNotificacion()", 
											 args, 
											 etBDR, 
											 "Ocurrió un problema al ejecutar una sentencia en la base de datos.");
			}catch (ExcepcionTecnicaJNDI et) {
				// Tuvimos un problema al hacer el rollback, para este caso encapsulamos dicha excepción.
				StringBuffer info = new StringBuffer("Ocurrió un problema al hacer el rollback sobre la transacción global. ");
				info.append("Se encapsuló la excepción capturada al hacer el rollbak, pero la excepción que obligó a hacer rollback fue esta: ");
				info.append(etBDR.getNombreClaseExcepcion());
				info.append(", y su información asociada es la siguiete: ");
				info.append(etBDR.getInformacionCompleta());
				
				throw new ExcepcionFuncional("FRACC.NOT.FUN.000", 
											 ESTA_CLASE, 
											 "regenerarAvisosNotificacion()", 
											 args, 
											 et, 
											 info.toString());
			}
		}	
	}
	
	/** Ejecuta la caducidad de la notificación. Si la notificación sigue abierta, pasa a CADUCADA
	 * para todos los usuarios que la tengan pendiente y la notificación queda FINALIZADA. Si no
	 * está abierta no se cambia su estado.
	 * 
	 * @param idNotificacion Identificador de la Notificación.
	 * @throws ExcepcionFuncional
	 */
	public void ejecutarCaducidad(int idNotificacion) throws ExcepcionFuncional {
		Object[] args = {new Integer(idNotificacion)};
		// Esta operación cambia varios valores en tablas diferentes y por tanto debe ser
		// protegida por una transacción global.
		IdTransaccion id = null;
		DAOTransacciones daoTx = null;
		
		try {
			// The notification is read before any transaction starts. When it is not open, nothing
			// is written, no transaction is opened, and no listener is called.
			Notificacion notificacion = validarExisteNotificacion(idNotificacion);
			
			// isNotificacionAbierta returns false for FINALIZADA or CANCELADA. It also returns
			// false when no receptor is pending, for example when every user has already answered.
			if (isNotificacionAbierta(notificacion)) {
				daoTx = new DAOTransacciones();			
				id = daoTx.iniciarTransaccionGlobal();
	
				// Caducamos la notificación a todos los usuarios que la tengan pendiente.
				Collection usuarios = getUsuariosConNotificacionPendiente(idNotificacion);
				
				NotificacionAccesoBD notificacionDAO = new NotificacionAccesoBD();
	
				// Only users who still have the notification pending move to CADUCADA. Users who
				// already read, accepted or rejected keep their state.
				Iterator it = usuarios.iterator();
				while (it.hasNext()) {
					long idUsuario = ((Usuario) it.next()).getIdentificador();
					
					// Caducamos para el Usuario:
					notificacionDAO.cambiarEstado(idNotificacion, idUsuario, "CADUCADA", "");
				}
				
				// The listener hears about the caducidad before the notification is set to
				// FINALIZADA. It then hears about the finalization after that state change, and
				// both calls happen before the commit.
				notificacion.getListener().haCaducadoNotificacion(notificacion);
				
				// Finalizamos la notificación
				notificacionDAO.cambiarEstado(idNotificacion, "FINALIZADA", "Proceso de notificación finalizado por caducidad del mismo."); 
				
				notificacion.getListener().haFinalizadoNotificacion(notificacion);
	
				// Finalizamos la transacción global:
				daoTx.commitTransaccionGlobal(id);
			}
		} catch (ExcepcionFuncional ef) {
			DAOTransacciones.deshacerSiIniciada(id);
			throw ef;
		} catch (ExcepcionTecnicaAccesoRecursos etAR) {
			try {
				if (id != null)
					daoTx.rollbackTransaccionGlobal(id);
				throw new ExcepcionFuncional("FRACC.NOT.FUN.000", 
											 ESTA_CLASE, 
											 "ejecutarCaducidad()", 
											 args, 
											 etAR, 
											 "No se pudo obtener el parámetro que contiene el datasource por defecto para acceder a la base de datos.");
			}catch (ExcepcionTecnicaJNDI et) {
				// Tuvimos un problema al hacer el rollback, para este caso encapsulamos dicha excepción.
				StringBuffer info = new StringBuffer("Ocurrió un problema al hacer el rollback sobre la transacción global. ");
				info.append("Se encapsuló la excepción capturada al hacer el rollbak, pero la excepción que obligó a hacer rollback fue esta: ");
				info.append(etAR.getNombreClaseExcepcion());
				info.append(", y su información asociada es la siguiete: ");
				info.append(etAR.getInformacionCompleta());
				
				throw new ExcepcionFuncional("FRACC.NOT.FUN.000", 
											 ESTA_CLASE, 
											 "ejecutarCaducidad()", 
											 args, 
											 etAR, 
											 info.toString());
			}
		} catch (ExcepcionTecnicaJNDI etJNDI) {
			try {
				if (id != null)
					daoTx.rollbackTransaccionGlobal(id);
				throw new ExcepcionFuncional("FRACC.NOT.FUN.000", 
											 ESTA_CLASE, 
											 "ejecutarCaducidad()", 
											 args, 
											 etJNDI, 
											 "No se pudo obtener el nombre del datasource para acceder a la base de datos.");
			}catch (ExcepcionTecnicaJNDI et) {
				// Tuvimos un problema al hacer el rollback, para este caso encapsulamos dicha excepción.
				StringBuffer info = new StringBuffer("Ocurrió un problema al hacer el rollback sobre la transacción global. ");
				info.append("Se encapsuló la excepción capturada al hacer el rollbak, pero la excepción que obligó a hacer rollback fue esta: ");
				info.append(etJNDI.getNombreClaseExcepcion());
				info.append(", y su información asociada es la siguiete: ");
				info.append(etJNDI.getInformacionCompleta());
				
				throw new ExcepcionFuncional("FRACC.NOT.FUN.000", 
											 ESTA_CLASE, 
											 "ejecutarCaducidad()", 
											 args, 
											 et, 
											 info.toString());
			}
		} catch (ExcepcionTecnicaBDR etBDR) {
			try {
				if (id != null)
					daoTx.rollbackTransaccionGlobal(id);
				
				throw new ExcepcionFuncional("FRACC.NOT.FUN.000", 
											 ESTA_CLASE, 
											 "ejecutarCaducidad()", 
											 args, 
											 etBDR, 
											 "Ocurrió un problema al ejecutar una sentencia en la base de datos.");
			}catch (ExcepcionTecnicaJNDI et) {
				// Tuvimos un problema al hacer el rollback, para este caso encapsulamos dicha excepción.
				StringBuffer info = new StringBuffer("Ocurrió un problema al hacer el rollback sobre la transacción global. ");
				info.append("Se encapsuló la excepción capturada al hacer el rollbak, pero la excepción que obligó a hacer rollback fue esta: ");
				info.append(etBDR.getNombreClaseExcepcion());
				info.append(", y su información asociada es la siguiete: ");
				info.append(etBDR.getInformacionCompleta());
				
				throw new ExcepcionFuncional("FRACC.NOT.FUN.000", 
											 ESTA_CLASE, 
											 "ejecutarCaducidad()", 
											 args, 
											 et, 
											 info.toString());
			}
		}	
	}
	
	/** Envía un aviso de que la notificación caducará a los usuarios que la tienen pendiente.
	 * 
	 * Si la notificación está FINALIZADA o CANCELADA, o no hay ningún usuario pendiente, no se 
	 * hace nada.
	 * 
	 * @param idNotificacion Identificador de la notificación que caducará.
	 * @throws ExcepcionFuncional 
	 */
	public void enviarAvisoCaducidad(int idNotificacion) throws ExcepcionFuncional  {
		// Obtenemos la notificación
		Notificacion notificacion = validarExisteNotificacion(idNotificacion);
		
		// No warning is sent for a closed notification, and none is sent when no user has it
		// pending.
		if (!notificacion.getEstadoActual().getEstado().equals("FINALIZADA")
				&& !notificacion.getEstadoActual().getEstado().equals("CANCELADA")) {
			// Usuarios que tienen la notificación pendiente:
			Collection usuariosPendientes = getUsuariosConNotificacionPendiente(idNotificacion);
			// Sólo se envía el aviso si hay alguno:
			if (usuariosPendientes.size() > 0) {
				// The aviso id is fixed per notification. A repeated call therefore finds the one
				// already stored instead of generating a new one.
				String idAviso = crearIdAvisoCaducidad(idNotificacion);
				AvisosNegocio gestorAvisos = new AvisosNegocio();
				
				Aviso aviso = gestorAvisos.getAviso(idAviso);
				
				// Only when no aviso with this id is stored yet is it built in memory here, with
				// envioEmail set to true.
				if (aviso == null) // Si no está almacenado aún, lo generamos
					aviso = crearAvisoCaducidad(notificacion, true);
				
				// The aviso goes only to the users who still have the notification pending at this
				// moment.
				gestorAvisos.enviarAvisoADestinatarios(aviso, usuariosPendientes);
			}
		}
	}
	
	/** Permite instanciar objetos que implementen la interface ListenerNotificacion. La clase 
	 * debe ser accesible y tener un constructor sin argumentos.
	 * 
	 * @param listener Nombre de la clase que implementa ListenerNotificacion. Puede obtenerse 
	 * con el método <code>getName()</code> de <code>Class</code>.
	 * @return Instancia del objeto que implementa la interface ListenerNotificacion.
	 * @throws ExcepcionTecnicaAccesoRecursos 
	 */
	public static ListenerNotificacion instanciarListener(String listener) throws ExcepcionTecnicaAccesoRecursos {
		// The named class is loaded with Class.forName and built with its no-argument constructor.
		// A class not found, not accessible or not instantiable becomes an
		// ExcepcionTecnicaAccesoRecursos with its own code. A class that loads but does not
		// implement ListenerNotificacion fails the cast with an unchecked ClassCastException.
		Object[] args = {listener};
		ListenerNotificacion instanciaListener = null;
		
		try {
			instanciaListener = (ListenerNotificacion) Class.forName(listener).newInstance();
			return instanciaListener;
		} catch (ClassNotFoundException cnfEx) {
			// El nombre de la clase no es correcto, o no está disponible:
			String[] atribs = {listener};
			throw new ExcepcionTecnicaAccesoRecursos("FRACC.REC.TEC.011",
										 	 		atribs, 
										 	 		ESTA_CLASE, 
										 	 		"instanciarListener()", 
										 	 		args, 
										 	 		cnfEx, 
										 	 		"");
		} catch (IllegalAccessException iaEx) {
			// La clase o su constructor no son accesibles:
			String[] atribs = {listener};
			throw new ExcepcionTecnicaAccesoRecursos("FRACC.REC.TEC.002",
										 	 		atribs, 
										 	 		ESTA_CLASE, 
										 	 		"instanciarListener()", 
										 	 		args, 
										 	 		iaEx, 
										 	 		"");
		} catch (InstantiationException iEx) {
			// La clase no se puede instanciar:
			String[] atribs = {listener};
			throw new ExcepcionTecnicaAccesoRecursos("FRACC.REC.TEC.013",
										 	 		atribs, 
										 	 		ESTA_CLASE, 
										 	 		"instanciarListener()", 
										 	 		args, 
										 	 		iEx, 
										 	 		"");
		}
	}
	
	///////////////////////////////////////////////////////////////////////////////////////////////
	// Métodos privados:
	///////////////////////////////////////////////////////////////////////////////////////////////
	
	// Rutinas de obtención de notificaciones:
	
	/** Obtiene las Notificaciones con o sin respuesta para un estado concreto.
	 * 
	 * @param estadoActual - Estado actual de las notificaciones que se buscan.
	 * @param conRespuestaDelUsuario true si se buscan las notificaciones con respuesta y false en el 
	 * caso contrario.
	 * @return - Colección con todas las notificaciones encontradas en el estado indicado con o sin 
	 * respuesta por parte del usuario.
	 * @throws ExcepcionFuncional
	 */
	private Collection getNotificacionesConEstado(String estadoActual, boolean conRespuestaDelUsuario) throws ExcepcionFuncional {
		// The private query helpers all follow the same pattern: one DAO call, with the three
		// technical exceptions mapped to FRACC.NOT.FUN.000 while keeping the arguments and the
		// cause.
		Object[] args = {estadoActual, new Boolean(conRespuestaDelUsuario)};
		try {
			NotificacionAccesoBD notificacionDAO = new NotificacionAccesoBD();
			return notificacionDAO.getNotificacionesConEstado(estadoActual, conRespuestaDelUsuario);
		} catch (ExcepcionTecnicaJNDI et) {
			throw new ExcepcionFuncional("FRACC.NOT.FUN.000", 
										 ESTA_CLASE, 
										 "getNotificacionesConEstado()", 
										 args, 
										 et, 
										 "No se pudo obtener el nombre del datasource para acceder a la base de datos.");
		} catch (ExcepcionTecnicaBDR et) {
			throw new ExcepcionFuncional("FRACC.NOT.FUN.000", 
										 ESTA_CLASE, 
										 "getNotificacionesConEstado()", 
										 args, 
										 et, 
										 "No se pudo obtener el parámetro que contiene el datasource por defecto para acceder a la base de datos.");
		} catch (ExcepcionTecnicaAccesoRecursos et) {
			throw new ExcepcionFuncional("FRACC.NOT.FUN.000", 
										 ESTA_CLASE, 
										 "getNotificacionesConEstado()", 
										 args, 
										 et, 
										 "Ocurrió un problema al ejecutar una sentencia en la base de datos.");
		} 
	}
	
	/** Obtiene las Notificaciones para un estado determinado. Es indiferente que necesiten 
	 * respuesta o no.
	 *  
	 * @param estadoActual Indica el estado actual de la Notificación que se quiere obtener. El 
	 * estado indica una posición en el ciclo de vida de la Notificación.
	 * @return Colección con todas las Notificaciones que tienen ese estado. 
	 * @throws ExcepcionFuncional
	 */
	private Collection getNotificacionesConEstado(String estadoActual) throws ExcepcionFuncional {
		Object[] args = {estadoActual};
		try {
			NotificacionAccesoBD notificacionDAO = new NotificacionAccesoBD();
			return notificacionDAO.getNotificacionesConEstado(estadoActual);
		} catch (ExcepcionTecnicaJNDI et) {
			throw new ExcepcionFuncional("FRACC.NOT.FUN.000", 
										 ESTA_CLASE, 
										 "getNotificacionesConEstado()", 
										 args, 
										 et, 
										 "No se pudo obtener el nombre del datasource para acceder a la base de datos.");
		} catch (ExcepcionTecnicaBDR et) {
			throw new ExcepcionFuncional("FRACC.NOT.FUN.000", 
										 ESTA_CLASE, 
										 "getNotificacionesConEstado()", 
										 args, 
										 et, 
										 "No se pudo obtener el parámetro que contiene el datasource por defecto para acceder a la base de datos.");
		} catch (ExcepcionTecnicaAccesoRecursos et) {
			throw new ExcepcionFuncional("FRACC.NOT.FUN.000", 
										 ESTA_CLASE, 
										 "getNotificacionesConEstado()", 
										 args, 
										 et, 
										 "Ocurrió un problema al ejecutar una sentencia en la base de datos.");
		} 
	}
	
	/** Obtiene las Notificaciones para un estado y un tipo de notificación determinado. Es 
	 * indiferente que necesiten respuesta o no.
	 * 
	 * @param estadoActual Indica el estado actual de la Notificación que se quiere obtener. El 
	 * estado indica una posición en el ciclo de vida de la Notificación.
	 * @param tipoNotificacion Tipo de las Notificaciones a obtener (Interna o Externa).
	 * @return Colección con todas las Notificaciones que tienen ese estado y ese tipo. 
	 * @throws ExcepcionFuncional
	 */
	private Collection getNotificacionesConEstado(String estadoActual, String tipoNotificacion) throws ExcepcionFuncional {
		Object[] args = {estadoActual, tipoNotificacion};
		try {
			NotificacionAccesoBD notificacionDAO = new NotificacionAccesoBD();
			return notificacionDAO.getNotificacionesConEstado(estadoActual, tipoNotificacion);
		} catch (ExcepcionTecnicaJNDI et) {
			throw new ExcepcionFuncional("FRACC.NOT.FUN.000", 
										 ESTA_CLASE, 
										 "getNotificacionesConEstado()", 
										 args, 
										 et, 
										 "No se pudo obtener el nombre del datasource para acceder a la base de datos.");
		} catch (ExcepcionTecnicaBDR et) {
			throw new ExcepcionFuncional("FRACC.NOT.FUN.000", 
										 ESTA_CLASE, 
										 "getNotificacionesConEstado()", 
										 args, 
										 et, 
										 "No se pudo obtener el parámetro que contiene el datasource por defecto para acceder a la base de datos.");
			} catch (ExcepcionTecnicaAccesoRecursos et) {
		throw new ExcepcionFuncional("FRACC.NOT.FUN.000", 
									 ESTA_CLASE, 
									 "getNotificacionesConEstado()", 
									 args, 
									 et, 
									 "Ocurrió un problema al ejecutar una sentencia en la base de datos.");
	} 
	}
	
	/** Obtiene las Notificaciones que están en un estado determinado para un usuario concreto.
	 *  
	 * @param idUsuario Identificador del perfil del usuario.
	 * @param estadoActual Indica el estado actual de las Notificaciones que se quieren obtener. El 
	 * estado indica una posición en el ciclo de vida de la Notificación.
	 * @return Colección con todas las Notificaciones que tienen ese estado.
	 * @throws ExcepcionFuncional
	 */
	private Collection getNotificacionesAUsuarioConEstado(long idUsuario, String estadoActual) throws ExcepcionFuncional { 
		Object[] args = {new Long(idUsuario), estadoActual};
		try {
			NotificacionAccesoBD notificacionDAO = new NotificacionAccesoBD();
			return notificacionDAO.getNotificacionesAUsuarioConEstado(idUsuario, estadoActual);
		} catch (ExcepcionTecnicaJNDI et) {
			throw new ExcepcionFuncional("FRACC.NOT.FUN.000", 
										 ESTA_CLASE, 
										 "getNotificacionesAUsuarioConEstado()", 
										 args, 
										 et, 
										 "No se pudo obtener el nombre del datasource para acceder a la base de datos.");
		} catch (ExcepcionTecnicaBDR et) {
			throw new ExcepcionFuncional("FRACC.NOT.FUN.000", 
					 					 ESTA_CLASE, 
					 					 "getNotificacionesAUsuarioConEstado()", 
					 					 args, 
					 					 et, 
					 					 "No se pudo obtener el parámetro que contiene el datasource por defecto para acceder a la base de datos.");
		} catch (ExcepcionTecnicaAccesoRecursos et) {
			throw new ExcepcionFuncional("FRACC.NOT.FUN.000", 
										 ESTA_CLASE, 
										 "getNotificacionesAUsuarioConEstado()", 
										 args, 
										 et, 
										 "Ocurrió un problema al ejecutar una sentencia en la base de datos.");
		} 
	}
	
	/** Obtiene las Notificaciones que están en un estado y son de un tipo determinado para un 
	 * usuario concreto.
	 *  
	 * @param idUsuario Identificador del perfil del usuario.
	 * @param estadoActual El estado actual de las Notificaciones que se quieren obtener. El 
	 * estado indica una posición en el ciclo de vida de la Notificación.
	 * @param tipoNotificacion Tipo de las Notificaciones a obtener
	 * @return Colección con todas las Notificaciones que tienen ese estado y ese tipo.
	 * @throws ExcepcionFuncional
	 */
	private Collection getNotificacionesAUsuarioConEstado(long idUsuario, String estadoActual, String tipoNotificacion) throws ExcepcionFuncional { 
		Object[] args = {new Long(idUsuario), estadoActual, tipoNotificacion};
		try {
			NotificacionAccesoBD notificacionDAO = new NotificacionAccesoBD();
			return notificacionDAO.getNotificacionesAUsuarioConEstado(idUsuario, estadoActual, tipoNotificacion);
		} catch (ExcepcionTecnicaJNDI et) {
			throw new ExcepcionFuncional("FRACC.NOT.FUN.000", 
										 ESTA_CLASE, 
										 "getNotificacionesAUsuarioConEstado()", 
										 args, 
										 et, 
										 "No se pudo obtener el nombre del datasource para acceder a la base de datos.");
		} catch (ExcepcionTecnicaBDR et) {
			throw new ExcepcionFuncional("FRACC.NOT.FUN.000", 
										 ESTA_CLASE, 
										 "getNotificacionesAUsuarioConEstado()", 
										 args, 
										 et, 
										 "No se pudo obtener el parámetro que contiene el datasource por defecto para acceder a la base de datos.");
			} catch (ExcepcionTecnicaAccesoRecursos et) {
		throw new ExcepcionFuncional("FRACC.NOT.FUN.000", 
									 ESTA_CLASE, 
									 "getNotificacionesAUsuarioConEstado()", 
									 args, 
									 et, 
									 "Ocurrió un problema al ejecutar una sentencia en la base de datos.");
	} 
	}
	
	/** Obtiene las Notificaciones que están en un estado determinado con o sin respuesta 
	 * para el Usuario, en función del parámetro.
	 * 
	 * @param idUsuario Identificador del perfil del usuario.
	 * @param estadoActual El estado actual de las Notificaciones que se quieren obtener. El 
	 * estado indica una posición en el ciclo de vida de la Notificación.
	 * @param conRespuestaDelUsuario true si se obtienen las Notificaciones con respuesta, o false
	 * para obtener las que no requieren respuesta.
	 * @return Colección con todas las Notificaciones que tienen ese estado.
	 * @throws ExcepcionFuncional
	 */
	private Collection getNotificacionesAUsuarioConEstado(long idUsuario, 
														String estadoActual, 
														boolean conRespuestaDelUsuario) throws ExcepcionFuncional { 
		Object[] args = {new Long(idUsuario), estadoActual, new Boolean(conRespuestaDelUsuario)};
		try {
			NotificacionAccesoBD notificacionDAO = new NotificacionAccesoBD();
			return notificacionDAO.getNotificacionesAUsuarioConEstado(idUsuario, estadoActual, conRespuestaDelUsuario);
		} catch (ExcepcionTecnicaJNDI et) {
			throw new ExcepcionFuncional("FRACC.NOT.FUN.000", 
										 ESTA_CLASE, 
										 "getNotificacionesAUsuarioConEstado()", 
										 args, 
										 et, 
										 "No se pudo obtener el nombre del datasource para acceder a la base de datos.");
		} catch (ExcepcionTecnicaBDR et) {
			throw new ExcepcionFuncional("FRACC.NOT.FUN.000", 
										 ESTA_CLASE, 
										 "getNotificacionesAUsuarioConEstado()", 
										 args, 
										 et, 
										 "No se pudo obtener el parámetro que contiene el datasource por defecto para acceder a la base de datos.");
		} catch (ExcepcionTecnicaAccesoRecursos et) {
			throw new ExcepcionFuncional("FRACC.NOT.FUN.000", 
										 ESTA_CLASE, 
										 "getNotificacionesAUsuarioConEstado()", 
										 args, 
										 et, 
										 "Ocurrió un problema al ejecutar una sentencia en la base de datos.");
		} 
	}
	
	// Avisos de caducidad:
	
	/** Crea el identificador del aviso de caducidad a partir del identificador de la notificación.
	 * 
	 * @param idNotificacion Identificador de la notificación.
	 * @return Identificador del aviso de caducidad
	 */
	private String crearIdAvisoCaducidad(int idNotificacion) {
		// Example: notification 42 gives AVISOCAD-42.
		return new StringBuffer("AVISOCAD-").append(idNotificacion).toString();
	}
	
	/** Crea un aviso de caducidad con el id <code>AVISOCAD-X</code> con X el identificador de la 
	 * notificación. En el detalle del aviso se indica el momento en el que caducará la notificación
	 * y un resumen de la misma. La fecha límite de aparición del aviso es la fecha de caducidad.
	 * 
	 * @param notificacion Notificación con la información de la caducidad.
	 * @param envioEmail True en caso de que también se envíe por email
	 * @return El aviso de caducidad.
	 */
	private Aviso crearAvisoCaducidad(Notificacion notificacion, boolean envioEmail) {
		// The id has the form AVISOCAD-<idNotificacion>, and fechaLimiteAparicion is the caducidad
		// date, so the aviso stops appearing once the notification expires. fechaCaducidad must
		// not be null.
		String idAviso = crearIdAvisoCaducidad(notificacion.getIdentificador());
		StringBuffer detalleAviso = new StringBuffer("");

		// The detail reads "El día dd-MM-yyyy a las HH:mm:ss caducará la siguiente notificación: "
		// followed by the notification's short summary.
		detalleAviso.append("El día ").append(new SimpleDateFormat("dd-MM-yyyy").format(notificacion.getFechaCaducidad()).toString()).append(" ");
		detalleAviso.append("a las ").append(new SimpleDateFormat("HH:mm:ss").format(notificacion.getFechaCaducidad()).toString()).append(" ");
		detalleAviso.append("caducará la siguiente notificación: ").append(notificacion.toStringResumido());
		// envioEmail set to true passes 0 as the last argument of Aviso, and false passes 1.
		return new Aviso(idAviso, 
						 "Próxima caducidad de notificacion", 
						 detalleAviso.toString(), 
						 notificacion.getFechaCaducidad(), 
						 (envioEmail ? 0 : 1));
	}
	
	/** Planifica las dos tareas que se encargan de enviar el aviso de caducidad y de ejecutar la 
	 * caducidad de la notificación.
	 * 
	 * @param notificacion Notificación a partir de la que se montan las tareas. La fecha de 
	 * caducidad debe estar indicada.
	 * @throws ExcepcionTecnicaPlanificador 
	 * @throws ExcepcionTecnicaAccesoRecursos 
	 */
	private void planificarTareasCaducidad(Notificacion notificacion) throws ExcepcionTecnicaPlanificador, ExcepcionTecnicaAccesoRecursos {
		// Planificamos el aviso de caducidad:
		DetalleTarea detTareaAvisoCaducidad = new DetalleTarea("DetTareaEnvioAvisoCaducidad-IdNotif(" + notificacion.getIdentificador() + ")", "NOTIFICACIONES_FRACC", EnvioAvisoCaducidadTarea.class);
		DatosTarea datosTareaAviCad = new DatosTarea();
		datosTareaAviCad.put("DATO_TAREA_ID_NOTIFICACION", new Integer(notificacion.getIdentificador()));
		detTareaAvisoCaducidad.setDatosTarea(datosTareaAviCad);
		// The warning fires the antelación, in milliseconds, before expiry. For example, an
		// antelación of 86,400,000 ms puts the warning exactly one day before fechaCaducidad, and
		// 3,600,000 ms puts it one hour before.
		DisparadorSimple disparadorAviCad = new DisparadorSimple("DispEnvioAvisoCaducidad-IdNotif(" + notificacion.getIdentificador() + ")", "NOTIFICACIONES_FRACC", detTareaAvisoCaducidad.getNombre(), detTareaAvisoCaducidad.getGrupo(), new Date(notificacion.getFechaCaducidad().getTime() - notificacion.getAntelacionAvisoCaducidad()), null, 0, 0L);
		
		// Planificamos la caducidad:
		DetalleTarea detTareaCaducidad = new DetalleTarea("DetTareaEjecucionCaducidad-IdNotif(" + notificacion.getIdentificador() + ")", "NOTIFICACIONES_FRACC", NotificacionCaducadaTarea.class);
		DatosTarea datosTareaCad = new DatosTarea();
		datosTareaCad.put("DATO_TAREA_ID_NOTIFICACION", new Integer(notificacion.getIdentificador()));
		detTareaCaducidad.setDatosTarea(datosTareaCad);
		// The caducidad task fires exactly at fechaCaducidad and runs NotificacionCaducadaTarea
		// for this id.
		DisparadorSimple disparadorCad = new DisparadorSimple("DispEjecucionCaducidad-IdNotif(" + notificacion.getIdentificador() + ")", "NOTIFICACIONES_FRACC", detTareaCaducidad.getNombre(), detTareaCaducidad.getGrupo(), notificacion.getFechaCaducidad(), null, 0, 0L);

		// Planificamos	
		ConjuntoPlanificadores planificadores = new ConjuntoPlanificadores(true);
		// The warning task is scheduled first. If the second call fails, the first job may already
		// be registered with the planner.
		planificadores.planificarTarea(detTareaAvisoCaducidad, disparadorAviCad);
		planificadores.planificarTarea(detTareaCaducidad, disparadorCad);
	}
	
	// Métodos para hacer comprobaciones:
	
	/** Obtiene el conjunto de Usuarios de una colección de receptores, descomponiendo las 
	 * listas de distribución.
	 * 
	 * @param receptores Colección de receptores (usuarios y/o listas de distribución).
	 * @return Coleccion de usuarios sin duplicados.
	 * @throws ExcepcionFuncional
	 */
	private HashSet getUsuariosReceptores(Collection receptores) throws ExcepcionFuncional {
		ListasDistribucionNegocio gestorListas = new ListasDistribucionNegocio();
		HashSet listaUsuarios = new HashSet();
		
		try {
			// Receptors are expanded by ListasDistribucionNegocio into a set of distinct users.
			// Any ExcepcionFuncional it raises is wrapped again under FRACC.NOT.FUN.000.
			listaUsuarios = gestorListas.getListaUsuarios(receptores);
			return listaUsuarios;
		} catch (ExcepcionFuncional ef) {
			Object[] args = {receptores};
			throw new ExcepcionFuncional("FRACC.NOT.FUN.000", 
					 					 ESTA_CLASE, 
					 					 "getUsuariosReceptores()", 
					 					 args, 
					 					 ef, 
					 					 "Ocurrió un problema al ejecutar el método getListaUsuarios() de ListasDistribucionNegocio");
		} 
	}
	
	/** Comprueba si la notificación es caducable para un usuario según su estado: las 
	 * notificaciones con respuesta lo son en estado ENVIADA o LEIDA, y las sin respuesta sólo en 
	 * estado ENVIADA. El método devuelve siempre true.
	 * 
	 * @param notificacion Notificación que se quiere saber si es caducable.
	 * @param estado Estado de la notificación para el usuario.
	 * @return true.
	 */
	private static boolean isNotificacionCaducable(Notificacion notificacion, EstadoNotificacion estado) {
		boolean caducable = false;
		
		if (notificacion.isConRespuestaDelUsuario()) {
			// Las notificaciones con respuesta en estado LEIDA o ENVIADA son caducables:
			if (estado.getEstado().equals("ENVIADA")  || estado.getEstado().equals("LEIDA")) caducable = true;
		} else { // Sin respuesta
			// Las notificaciones sin respuesta sólo son caducables en estado ENVIADA:
			if (estado.getEstado().equals("ENVIADA")) caducable = true;
		}
		
		return true;
	}
	
	/** Comprueba si la Notificación cuyo identificador es el indicado como argumento está abierta.
	 * 
	 * @param idNotificacion Identificador de la Notificación que se quiere comprobar si está abierta.
	 * @return true Si la Notificación está abierta.
	 * @throws ExcepcionFuncional
	 */
	private boolean isNotificacionAbierta(int idNotificacion) throws ExcepcionFuncional {
		// This overload loads the notification again from the database before checking it.
		Notificacion notificacion = validarExisteNotificacion(idNotificacion);

		return isNotificacionAbierta(notificacion);
	}
	
	/** Comprueba si la notificación está abierta: no está FINALIZADA ni CANCELADA y algún 
	 * receptor la tiene pendiente (en estado ENVIADA o, si es con respuesta, también LEIDA).
	 * 
	 * @param notificacion Notificación que se quiere comprobar si está abierta.
	 * @return true Si la notificación está abierta.
	 * @throws ExcepcionFuncional
	 */	
	private boolean isNotificacionAbierta(Notificacion notificacion) throws ExcepcionFuncional {
		Object[] args = {notificacion};
		
		boolean abierta = false;

		try {
			// A FINALIZADA or CANCELADA notification counts as closed without querying receptors.
			// The check uses the state held by the object passed in, not a new read.
			if (notificacion.getEstadoActual().getEstado().equals("FINALIZADA") || 
				notificacion.getEstadoActual().getEstado().equals("CANCELADA")) {
				// La notificación está cerrada.
			}
			else {
				// Obtenemos los usuarios receptores de esta notificación:
				Collection usuarios = getUsuariosReceptores(getReceptoresNotificacion(notificacion.getIdentificador()));
				// The stored receptors, whether users or lists, are expanded into distinct users,
				// and each one's current state is read from the database. The loop stops at the
				// first pending user. With no receptors at all, the notification counts as closed.
				Iterator it = usuarios.iterator();
				while (it.hasNext()) {
					long idUsuario = ((Usuario) it.next()).getIdentificador();
	
					// Obtenemos el objeto de acceso a la base de datos:
					NotificacionAccesoBD notificacionDAO = new NotificacionAccesoBD();
					
					// Obtenemos el estado actual para este usuario:
					EstadoNotificacion estadoActual = notificacionDAO.getEstadoActual(notificacion.getIdentificador(), idUsuario);
					 
					// With a reply, a user is pending while in ENVIADA or LEIDA. Without a reply,
					// only ENVIADA counts. Example: a notification without a reply is sent to A
					// and B. After A reads, B is still ENVIADA, so it stays open. After B reads,
					// nothing is pending. For a notification with a reply, reading leaves the user
					// in LEIDA, so only aceptar or rechazar can close it.
					if (notificacion.isConRespuestaDelUsuario()) {
						// Con respuesta: sigue abierta si el usuario aún no ha respondido.
						if (estadoActual.getEstado().equals("ENVIADA") || 
							   estadoActual.getEstado().equals("LEIDA")) {
							abierta = true;
							break;
						} 
					} else { // Sin respuesta del usuario
						// Sólo se considera abierta si está en ENVIADA:
						if (estadoActual.getEstado().equals("ENVIADA")) {
							abierta = true;
							break;
						} 
					}
				}
			}
		} catch (ExcepcionTecnicaJNDI et) {
			throw new ExcepcionFuncional("FRACC.NOT.FUN.000", 
										 ESTA_CLASE, 
										 "isNotificacionAbierta()", 
										 args, 
										 et, 
										 "No se pudo obtener el nombre del datasource para acceder a la base de datos.");
		} catch (ExcepcionTecnicaBDR et) {
			throw new ExcepcionFuncional("FRACC.NOT.FUN.000", 
										 ESTA_CLASE, 
										 "isNotificacionAbierta()", 
										 args, 
										 et, 
										 "No se pudo obtener el parámetro que contiene el datasource por defecto para acceder a la base de datos.");
		} catch (ExcepcionTecnicaAccesoRecursos et) {
			throw new ExcepcionFuncional("FRACC.NOT.FUN.000", 
										 ESTA_CLASE, 
										 "isNotificacionAbierta()", 
										 args, 
										 et, 
										 "Ocurrió un problema al ejecutar una sentencia en la base de datos.");
		} 
		
		// The default of false covers both a closed notification and one where no receptor is
		// pending.
		return abierta;
	}
	
	/** Obtiene las Notificaciones que están en un estado determinado del ciclo de vida, enviadas 
	 * por un módulo concreto. Es indiferente que necesiten respuesta o no.
	 *  
	 * @param estado Indica el estado actual de la Notificación que se quiere obtener. El 
	 * estado indica una posición en el ciclo de vida de la Notificación.
	 * @param moduloEmisor Indica el módulo al que debe pertenecer la Notificación para que sea 
	 * devuelta por el método.
	 * @return Colección con todas las Notificaciones que tienen ese estado y coinciden con el 
	 * módulo.
	 * @throws ExcepcionFuncional
	 */
	private Collection getNotificacionesConEstado(String estado, StringBuffer moduloEmisor) throws ExcepcionFuncional {
		Object[] args = {estado, moduloEmisor};
		try {
			NotificacionAccesoBD notificacionDAO = new NotificacionAccesoBD();
			// The StringBuffer argument is what tells this overload apart from the type filter.
			// The DAO receives it unchanged.
			return notificacionDAO.getNotificacionesConEstado(estado, moduloEmisor);
		} catch (ExcepcionTecnicaJNDI et) {
			throw new ExcepcionFuncional("FRACC.NOT.FUN.000", 
										 ESTA_CLASE, 
										 "getNotificacionesConEstado()", 
										 args, 
										 et, 
										 "No se pudo obtener el nombre del datasource para acceder a la base de datos.");
		} catch (ExcepcionTecnicaBDR et) {
			throw new ExcepcionFuncional("FRACC.NOT.FUN.000", 
										 ESTA_CLASE, 
										 "getNotificacionesConEstado()", 
										 args, 
										 et, 
										 "No se pudo obtener el parámetro que contiene el datasource por defecto para acceder a la base de datos.");
		} catch (ExcepcionTecnicaAccesoRecursos et) {
			throw new ExcepcionFuncional("FRACC.NOT.FUN.000", 
										 ESTA_CLASE, 
										 "getNotificacionesConEstado()", 
										 args, 
										 et, 
										 "Ocurrió un problema al ejecutar una sentencia en la base de datos.");
		} 
	}
	
	/** Valida si existe una Notificación con un identificador determinado.
	 * 
	 * @param idNotificacion Identificador de la Notificación que se debe validar.
	 * @return Notificación del identificador indicado como argumento si existe. Si no, lanza una
	 * excepción.
	 * @throws ExcepcionFuncional
	 */
	private Notificacion validarExisteNotificacion(int idNotificacion) throws ExcepcionFuncional {
		Object[] args = {new Integer(idNotificacion)};
		// Stays null only until the check below, which throws if the DAO found nothing.
		Notificacion notificacion = null;
		try {

			NotificacionAccesoBD notificacionDAO = new NotificacionAccesoBD();
			// The DAO returning null means the id does not exist. That case becomes an
			// ExcepcionFuncional, so callers never receive null from this method.
			notificacion = notificacionDAO.getNotificacion(idNotificacion);
			if (notificacion == null) {
				String[] atribs = {new Integer(idNotificacion).toString()};
				throw new ExcepcionFuncional("FRACC.NOT.TEC.000",
											 atribs,
											 ESTA_CLASE, 
										 	 "validarExisteNotificacion()", 
										 	 args, 
										 	 "No existe la notificación.");
			}
		} catch (ExcepcionTecnicaBDR et) {
			throw new ExcepcionFuncional("FRACC.NOT.FUN.000", 
										 ESTA_CLASE, 
										 "validarExisteUsuario()", 
										 args,
										 et, 
										 "No se pudo obtener el parámetro que contiene el datasource por defecto para acceder a la base de datos.");
		} catch (ExcepcionTecnicaJNDI et) {
			throw new ExcepcionFuncional("FRACC.NOT.FUN.000", 
										 ESTA_CLASE, 
										 "validarExisteNotificacion()", 
										 args, 
										 et, 
										 "No se pudo obtener el nombre del datasource para acceder a la base de datos.");
		} catch (ExcepcionTecnicaAccesoRecursos et) {
			throw new ExcepcionFuncional("FRACC.NOT.FUN.000", 
										 ESTA_CLASE, 
										 "validarExisteNotificacion()", 
										 args, 
										 et, 
										 "Ocurrió un problema al ejecutar una sentencia en la base de datos.");
		} 
		
		return notificacion;
	}
	
	/** Envía inmediatamente una notificación INTERNA a una colección de receptores. Si la 
	 * notificación tiene fecha de caducidad y antelación de aviso se planifican las tareas de 
	 * caducidad.
	 * 
	 * @param notificacion Notificación a enviar.
	 * @param receptores Colección de receptores (usuarios y/o listas de distribución).
	 * @return Identificador de la Notificación enviada.
	 * @throws ExcepcionFuncional
	 */
	private int enviarNotificacionInterna(Notificacion notificacion, Collection receptores) throws ExcepcionFuncional {
		// Sends an INTERNA notification inside one global transaction. The listener is told first.
		// Then the aviso is validated or created and the notification is inserted, unless it was
		// stored earlier as a deferred one. It is marked PROCESADA, the receptors are stored, each
		// resolved user is set to ENVIADA, and the aviso goes out to them. The caducidad tasks are
		// scheduled only after the commit, so the planner never sees a notification that could
		// still be rolled back. If that scheduling fails, the stored data is removed by an
		// explicit delete instead.
		Object[] args = {notificacion, receptores};
		NotificacionAccesoBD notificacionDAO = null;
		IdTransaccion id = null;
		DAOTransacciones daoTx = null;
		// Starts as true. If validarYCrearAviso never runs, the cleanup therefore treats the aviso
		// as one that already existed.
		boolean existeAviso = true;
		
		// The null check here covers direct calls. The public path through enviarNotificacion has
		// already used notificacion by this point.
		if (notificacion == null || receptores == null)
			throw new IllegalArgumentException("Algún argumento llegó a nulo al método enviarNotificacionInterna() de la clase " + ESTA_CLASE);
		
		int idNotificacion;
		Collection usuariosAvisados = null;
		try {
			// Comenzamos la transacción global:
			daoTx = new DAOTransacciones();
			id = daoTx.iniciarTransaccionGlobal();
			
			// Informamos al listener de que se va a enviar la notificación:
			notificacion.getListener().seVaAEnviarNotificacion(notificacion, receptores);
			
			// Creamos el aviso si no existe; si ya existe con los mismos datos se devuelve true:
			existeAviso = validarYCrearAviso(notificacion.getAviso());
			
			// The DAO is kept in a field declared outside the try block because the scheduling
			// cleanup after the commit uses it.
			notificacionDAO = new NotificacionAccesoBD();
			
			// A deferred notification was already inserted by enviarNotificacionDiferida when it
			// was planned, so it must not be inserted twice. In that case the id on the object is
			// reused. For a new notification, the id returned by insertarNotificacion is the one
			// that is returned to the caller.
			if (!notificacionDAO.isNotificacionDiferida(notificacion.getIdentificador()))
				idNotificacion = notificacionDAO.insertarNotificacion(notificacion);
			else // Es una notificacion diferida, y por tanto ya está almacenada
				idNotificacion = notificacion.getIdentificador();
			
			// Cambiamos el estado de la notificación a PROCESADA:
			notificacionDAO.cambiarEstado(idNotificacion, "PROCESADA", "");
			
			// Generamos un conjunto con todos los usuarios a quienes está dirigida:
			HashSet listaUsuarios = getUsuariosReceptores(receptores);
			
			// Guardamos los receptores:
			notificacionDAO.almacenarReceptoresNotificacion(notificacion.getIdentificador(), receptores);
			
			// Recorremos los usuarios asociándoles la notificación y pasándola a Enviada para cada uno:
			ArrayList listaAux = new ArrayList(); // Para no repetir usuarios
			// Iteration order over the HashSet is unspecified, so users are associated in no
			// particular order.
			Iterator itUsus = listaUsuarios.iterator();
			while (itUsus.hasNext()) {
				Usuario usuario = (Usuario) itUsus.next();

				// The HashSet already drops Usuario objects that are equal. This list also
				// compares by numeric identifier, so two distinct Usuario instances with the same
				// identifier still get only one association and one ENVIADA state. The contains
				// call on an ArrayList is linear, so this check costs about n²/2 comparisons for n
				// users.
				if (!listaAux.contains(new Long(usuario.getIdentificador()))) {
					// Asociamos la notificación con el usuario
					notificacionDAO.asociarNotificacionUsuario(notificacion.getIdentificador(), usuario.getIdentificador());
					
					// Cambiamos el estado para el usuario:
					notificacionDAO.cambiarEstado(idNotificacion, usuario.getIdentificador(), "ENVIADA", "");
					
					listaAux.add(new Long(usuario.getIdentificador()));
				}
			}
			
			// Enviamos el aviso de la Notificación a los usuarios:
			AvisosNegocio avisosNegocio = new AvisosNegocio();
			// The listener is told before and after the aviso is sent, with the full user set and
			// not just the users actually avisados.
			notificacion.getListener().seVaAEnviarAvisoDeNotificacion(notificacion, listaUsuarios);
			
			// The users actually avisados are kept outside the try block because the cleanup after
			// a scheduling failure needs them. If the failure happens before this point, the value
			// stays null.
			usuariosAvisados = avisosNegocio.enviarAvisoAUsuarios(notificacion.getAviso(), listaUsuarios);

			// Informamos al listener de que se ha avisado:
			notificacion.getListener().seHaEnviadoAvisoDeNotificacion(notificacion, listaUsuarios);

			// Antes de hacer el commit informamos al listener que se ha enviado la notificación:
			notificacion.getListener().seHaEnviadoNotificacion(notificacion, receptores);
			
			// Finalizamos la transacción global:
			daoTx.commitTransaccionGlobal(id);
		} catch (ExcepcionFuncional ef) {
			DAOTransacciones.deshacerSiIniciada(id);
			throw ef;
		} catch (ExcepcionTecnicaAccesoRecursos etAR) {
			try {
				if (id != null)
					daoTx.rollbackTransaccionGlobal(id);
				throw new ExcepcionFuncional("FRACC.NOT.FUN.000", 
											 ESTA_CLASE, 
											 "enviarNotificacionInterna()", 
											 args, 
											 etAR, 
											 "No se pudo obtener el parámetro que contiene el datasource por defecto para acceder a la base de datos.");
			}catch (ExcepcionTecnicaJNDI et) {
				// Tuvimos un problema al hacer el rollback, para este caso encapsulamos dicha excepción.
				StringBuffer info = new StringBuffer("Ocurrió un problema al hacer el rollback sobre la transacción global. ");
				info.append("Se encapsuló la excepción capturada al hacer el rollbak, pero la excepción que obligó a hacer rollback fue esta: ");
				info.append(etAR.getNombreClaseExcepcion());
				info.append(", y su información asociada es la siguiete: ");
				info.append(etAR.getInformacionCompleta());
				
				throw new ExcepcionFuncional("FRACC.NOT.FUN.000", 
											 ESTA_CLASE, 
											 "enviarNotificacionInterna()", 
											 args, 
											 etAR, 
											 info.toString());
			}
		} catch (ExcepcionTecnicaJNDI etJNDI) {
			try {
				if (id != null)
					daoTx.rollbackTransaccionGlobal(id);
				throw new ExcepcionFuncional("FRACC.NOT.FUN.000", 
											 ESTA_CLASE, 
											 "enviarNotificacionInterna()", 
											 args, 
											 etJNDI, 
											 "No se pudo obtener el nombre del datasource para acceder a la base de datos.");
			}catch (ExcepcionTecnicaJNDI et) {
				// Tuvimos un problema al hacer el rollback, para este caso encapsulamos dicha excepción.
				StringBuffer info = new StringBuffer("Ocurrió un problema al hacer el rollback sobre la transacción global. ");
				info.append("Se encapsuló la excepción capturada al hacer el rollbak, pero la excepción que obligó a hacer rollback fue esta: ");
				info.append(etJNDI.getNombreClaseExcepcion());
				info.append(", y su información asociada es la siguiete: ");
				info.append(etJNDI.getInformacionCompleta());
				
				throw new ExcepcionFuncional("FRACC.NOT.FUN.000", 
											 ESTA_CLASE, 
											 "enviarNotificacionInterna()", 
											 args, 
											 et, 
											 info.toString());
			}
		} catch (ExcepcionTecnicaBDR etBDR) {
			try {
				if (id !=  null)
					daoTx.rollbackTransaccionGlobal(id);
				
				throw new ExcepcionFuncional("FRACC.NOT.FUN.000", 
											 ESTA_CLASE, 
											 "enviarNotificacionInterna()", 
											 args, 
											 etBDR, 
											 "Ocurrió un problema al ejecutar una sentencia en la base de datos.");
			}catch (ExcepcionTecnicaJNDI et) {
				// Tuvimos un problema al hacer el rollback, para este caso encapsulamos dicha excepción.
				StringBuffer info = new StringBuffer("Ocurrió un problema al hacer el rollback sobre la transacción global. ");
				info.append("Se encapsuló la excepción capturada al hacer el rollbak, pero la excepción que obligó a hacer rollback fue esta: ");
				info.append(etBDR.getNombreClaseExcepcion());
				info.append(", y su información asociada es la siguiete: ");
				info.append(etBDR.getInformacionCompleta());
				
				throw new ExcepcionFuncional("FRACC.NOT.FUN.000", 
											 ESTA_CLASE, 
											 "enviarNotificacionInterna()", 
											 args, 
											 et, 
											 info.toString());
			}
		}
		
		// Una vez enviada la notificación planificamos las tareas de caducidad.
		try {
			// The caducidad tasks are scheduled only when there is both a caducidad date and a
			// positive antelación. With an antelación of 0 neither task is created, so no warning
			// is sent and the notification never expires on its own.
			if (notificacion.getFechaCaducidad() != null && notificacion.getAntelacionAvisoCaducidad() > 0) {
				planificarTareasCaducidad(notificacion);
			}
		} catch (ExcepcionTecnicaPlanificador etPlan) {
			// No se pudieron planificar las tareas; borramos los datos de la notificación y del aviso:
			notificacionDAO.borrarDatosNotificacionYAviso(notificacion.getIdentificador(), 
												  		   notificacion.getAviso().getIdentificador(), 
												  		   usuariosAvisados, 
												  		   existeAviso);
			
			// Scheduling failed after the commit, so the notification, its aviso data and the
			// users avisados are deleted explicitly before the error is raised.
			throw new ExcepcionFuncional("FRACC.NOT.FUN.000", 
										 ESTA_CLASE, 
										 "enviarNotificacionInterna()", 
										 args, 
										 etPlan, 
										 "Ocurrió un problema al planificar las tareas asociadas con el envío de la notificación.");
		} catch (ExcepcionTecnicaAccesoRecursos etAR) {
			// No se pudieron planificar las tareas; borramos los datos de la notificación y del aviso:
			notificacionDAO.borrarDatosNotificacionYAviso(notificacion.getIdentificador(), 
												  		   notificacion.getAviso().getIdentificador(), 
												  		   usuariosAvisados, 
												  		   existeAviso);
			
			// The same cleanup applies when the planner configuration cannot be read.
			throw new ExcepcionFuncional("FRACC.NOT.FUN.000", 
										 ESTA_CLASE, 
										 "enviarNotificacionInterna()", 
										 args, 
										 etAR, 
										 "No se pudo recuperar el nombre del planificador base con ComponenteConfiguracion.");
		} 
		return idNotificacion;
	}
	
	/** Envía inmediatamente una notificación EXTERNA a una colección de receptores. Si la 
	 * notificación tiene fecha de caducidad y antelación de aviso se planifican las tareas de 
	 * caducidad.
	 * 
	 * @param notificacion Notificación de tipo Externa a enviar.
	 * @param receptores Colección de receptores (usuarios y/o listas de distribución).
	 * @return Identificador de la Notificación enviada.
	 * @throws ExcepcionFuncional
	 */
	private int enviarNotificacionExterna(Notificacion notificacion, Collection receptores) throws ExcepcionFuncional {
		// Same sequence as the internal send, but no user is associated and no aviso is sent.
		// Receptors are expanded only so that a bad receptor fails inside the transaction. A
		// scheduling failure after the commit deletes the stored data but is not rethrown, so the
		// id is still returned.
		Object[] args = {notificacion, receptores};
		NotificacionAccesoBD notificacionDAO = null;
		IdTransaccion id = null;
		DAOTransacciones daoTx = null;
		boolean existeAviso = true;
		
		if (notificacion == null || receptores == null)
			throw new IllegalArgumentException("Algún argumento llegó a nulo al método enviarNotificacionExterna() de la clase " + ESTA_CLASE);
		
		// Starts at 0 because the catch blocks that follow the scheduling do not throw, so the
		// compiler needs a value on every path.
		int idNotificacion = 0;
		try {
			// Comenzamos la transacción global:
			daoTx = new DAOTransacciones();
			id = daoTx.iniciarTransaccionGlobal();
			
			// Informamos al listener de que se va a enviar la notificación:
			notificacion.getListener().seVaAEnviarNotificacion(notificacion, receptores);
			
			// Creamos el aviso si no existe; si ya existe con los mismos datos se devuelve true:
			existeAviso = validarYCrearAviso(notificacion.getAviso());
			
			notificacionDAO = new NotificacionAccesoBD();
			
			if (!notificacionDAO.isNotificacionDiferida(notificacion.getIdentificador()))
				idNotificacion = notificacionDAO.insertarNotificacion(notificacion);
			else // Es una notificacion diferida, y por tanto ya está almacenada
				idNotificacion = notificacion.getIdentificador();
			
			// Cambiamos el estado de la notificación a PROCESADA:
			notificacionDAO.cambiarEstado(idNotificacion, "PROCESADA", "");
			
			// Validamos los receptores obteniendo sus usuarios:
			getUsuariosReceptores(receptores);
			
			// Guardamos los receptores:
			notificacionDAO.almacenarReceptoresNotificacion(notificacion.getIdentificador(), receptores);
			
			// Antes de hacer el commit informamos al listener que se ha enviado la notificación:
			notificacion.getListener().seHaEnviadoNotificacion(notificacion, receptores);
			
			// Finalizamos la transacción global:
			daoTx.commitTransaccionGlobal(id);
		} catch (ExcepcionTecnicaAccesoRecursos etAR) {
			try {
				if (id != null)
					daoTx.rollbackTransaccionGlobal(id);
				throw new ExcepcionFuncional("FRACC.NOT.FUN.000", 
											 ESTA_CLASE, 
											 "enviarNotificacionExterna()", 
											 args, 
											 etAR, 
											 "No se pudo obtener el parámetro que contiene el datasource por defecto para acceder a la base de datos.");
			}catch (ExcepcionTecnicaJNDI et) {
				// Tuvimos un problema al hacer el rollback, para este caso encapsulamos dicha excepción.
				StringBuffer info = new StringBuffer("Ocurrió un problema al hacer el rollback sobre la transacción global. ");
				info.append("Se encapsuló la excepción capturada al hacer el rollbak, pero la excepción que obligó a hacer rollback fue esta: ");
				info.append(etAR.getNombreClaseExcepcion());
				info.append(", y su información asociada es la siguiete: ");
				info.append(etAR.getInformacionCompleta());
				
				throw new ExcepcionFuncional("FRACC.NOT.FUN.000", 
											 ESTA_CLASE, 
											 "enviarNotificacionExterna()", 
											 args, 
											 etAR, 
											 info.toString());
			}
		} catch (ExcepcionTecnicaJNDI etJNDI) {
			try {
				if (id != null)
					daoTx.rollbackTransaccionGlobal(id);
				throw new ExcepcionFuncional("FRACC.NOT.FUN.000", 
											 ESTA_CLASE, 
											 "enviarNotificacionExterna()", 
											 args, 
											 etJNDI, 
											 "No se pudo obtener el nombre del datasource para acceder a la base de datos.");
			}catch (ExcepcionTecnicaJNDI et) {
				// Tuvimos un problema al hacer el rollback, para este caso encapsulamos dicha excepción.
				StringBuffer info = new StringBuffer("Ocurrió un problema al hacer el rollback sobre la transacción global. ");
				info.append("Se encapsuló la excepción capturada al hacer el rollbak, pero la excepción que obligó a hacer rollback fue esta: ");
				info.append(etJNDI.getNombreClaseExcepcion());
				info.append(", y su información asociada es la siguiete: ");
				info.append(etJNDI.getInformacionCompleta());
				
				throw new ExcepcionFuncional("FRACC.NOT.FUN.000", 
											 ESTA_CLASE, 
											 "enviarNotificacionExterna()", 
											 args, 
											 et, 
											 info.toString());
			}
		} catch (ExcepcionTecnicaBDR etBDR) {
			try {
				if (id != null)
					daoTx.rollbackTransaccionGlobal(id);
				
				throw new ExcepcionFuncional("FRACC.NOT.FUN.000", 
						 					 ESTA_CLASE, 
						 					 "enviarNotificacionExterna()", 
						 					 args, 
						 					 etBDR, 
						 					 "Ocurrió un problema al ejecutar una sentencia en la base de datos.");
			}catch (ExcepcionTecnicaJNDI et) {
				// Tuvimos un problema al hacer el rollback, para este caso encapsulamos dicha excepción.
				StringBuffer info = new StringBuffer("Ocurrió un problema al hacer el rollback sobre la transacción global. ");
				info.append("Se encapsuló la excepción capturada al hacer el rollbak, pero la excepción que obligó a hacer rollback fue esta: ");
				info.append(etBDR.getNombreClaseExcepcion());
				info.append(", y su información asociada es la siguiete: ");
				info.append(etBDR.getInformacionCompleta());
				
				throw new ExcepcionFuncional("FRACC.NOT.FUN.000", 
											 ESTA_CLASE, 
											 "enviarNotificacionExterna()", 
											 args, 
											 et, 
											 info.toString());
			}
		}
		
		// Una vez enviada la notificación planificamos las tareas de caducidad.
		try {
			// As with internal sends, caducidad tasks need both a date and a positive antelación.
			if (notificacion.getFechaCaducidad() != null && notificacion.getAntelacionAvisoCaducidad() > 0) {
				planificarTareasCaducidad(notificacion);
			}
		} catch (ExcepcionTecnicaPlanificador etPlan) {
			// No se pudieron planificar las tareas; borramos los datos de la notificación y del aviso:
			notificacionDAO.borrarDatosNotificacionYAviso(notificacion.getIdentificador(), 
										 notificacion.getAviso().getIdentificador(), 
										 null, 
										 existeAviso);
		}  catch (ExcepcionTecnicaAccesoRecursos etAR) {
			// No se pudieron planificar las tareas; borramos los datos de la notificación y del aviso:
			notificacionDAO.borrarDatosNotificacionYAviso(notificacion.getIdentificador(), 
					 						 notificacion.getAviso().getIdentificador(), 
					 						 null, 
					 						 existeAviso);
		} 
		
		return idNotificacion;				
	}

	/** Valida un aviso y en caso de no estar creado lo crea en la BBDD. Si ya existe, sus datos
	 * (Asunto, Detalle, Fecha Límite de Aparición y Tipo de Comunicación) deben coincidir con los
	 * del aviso indicado; en caso contrario se lanza una excepción.
	 * 
	 * @param avisoAValidar Aviso cuya existencia queremos comprobar. El identificador debe estar establecido.
	 * @return False si no existía y se ha creado. True si ya existía con los mismos datos.
	 * @throws ExcepcionFuncional 
	 */	
	private boolean validarYCrearAviso(Aviso avisoAValidar) throws ExcepcionFuncional {
		// Returns false when the aviso did not exist and was created here. Returns true when it
		// already existed with the same data. The flag ends up as existeAviso in the cleanup after
		// a failed scheduling.
		Object[] args = {avisoAValidar};
		boolean yaExisteAviso = false;
		
		try {
			AvisosAccesoBD avisosDAO = new AvisosAccesoBD();
			Aviso avisoEnBD = avisosDAO.getAviso(avisoAValidar.getIdentificador());
			
			if (avisoEnBD == null)
				avisosDAO.crearAviso(avisoAValidar);
			else { // Comprobamos los datos
				yaExisteAviso = true;
				// An existing aviso must match on asunto, detalle, tipoComunicacion and
				// fechaLimiteAparicion. Two null dates count as equal, one null date counts as a
				// mismatch, and two non-null dates must be equal to the millisecond.
				if (!avisoEnBD.getAsunto().equals(avisoAValidar.getAsunto()) || 
						!avisoEnBD.getDetalle().equals(avisoAValidar.getDetalle()) || 
							avisoEnBD.getTipoComunicacion() != avisoAValidar.getTipoComunicacion() || 
								(!((avisoEnBD.getFechaLimiteAparicion() != null && avisoAValidar.getFechaLimiteAparicion() != null && 
										avisoEnBD.getFechaLimiteAparicion().equals(avisoAValidar.getFechaLimiteAparicion())) || 
											(avisoEnBD.getFechaLimiteAparicion() == null && avisoAValidar.getFechaLimiteAparicion() == null)))) {
					
					// Both versions go into the message so the caller can see which fields differ.
					String[] atribs = {avisoEnBD.toString(), avisoAValidar.toString()};
					throw new ExcepcionFuncional("FRACC.NOT.FUN.012", 
												 atribs, 
												 ESTA_CLASE, 
												 "validarYCrearAviso()", 
												 args, 
												 "El aviso utilizado en el envío de la notificación existe en la base de datos pero los datos proporcionados no coinciden con los allí almacenados.");
				}
			}
			return yaExisteAviso;
		}  catch (ExcepcionTecnicaJNDI et) {
			throw new ExcepcionFuncional("FRACC.NOT.FUN.000", 
					 					 ESTA_CLASE, 
					 					 "validarYCrearAviso()", 
					 					 args, 
					 					 et, 
					 					 "No se pudo obtener el nombre del datasource para acceder a la base de datos.");
		} catch (ExcepcionTecnicaBDR et) {
			throw new ExcepcionFuncional("FRACC.NOT.FUN.000", 
					 					 ESTA_CLASE, 
					 					 "validarYCrearAviso()", 
					 					 args, 
					 					 et, 
					 					 "No se pudo obtener el parámetro que contiene el datasource por defecto para acceder a la base de datos.");
	    } catch (ExcepcionTecnicaAccesoRecursos et) {
		throw new ExcepcionFuncional("FRACC.NOT.FUN.000", 
				 					 ESTA_CLASE, 
				 					 "validarYCrearAviso()", 
				 					 args, 
				 					 et, 
				 					 "Ocurrió un problema al ejecutar una sentencia en la base de datos.");
	} 
	}
}

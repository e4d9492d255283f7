package ip2.comun.notificaciones.negocio;

import ip2.comun.avisos.negocio.Aviso;
import ip2.comun.excepciones.negocio.ExcepcionFuncional;
import ip2.comun.excepciones.negocio.ExcepcionTecnica;
import ip2.comun.notificaciones.accesobd.NotificacionAccesoBD;
import ip2.comun.notificaciones.negocio.utilidades.Constantes;

import java.util.Date;

/**
 * Notificaci&oacute;n que un m&oacute;dulo emisor env&iacute;a a usuarios y listas de distribuci&oacute;n:
 * asunto y detalle, tipo (INTERNA o EXTERNA), si espera respuesta (aceptar o rechazar) del usuario,
 * el aviso que reciben los usuarios, su oyente y, si caduca, la fecha de caducidad y con
 * cu&aacute;ntos milisegundos de antelaci&oacute;n se avisa de ella.
 */
public class Notificacion implements Constantes {

	private static final String CLASE = Notificacion.class.getName();

	private int identificador;
	private final String asunto;
	private final String detalle;
	private final String tipo;
	private final Date fechaCaducidad;
	private final long antelacionAvisoCaducidad;
	private final String moduloEmisor;
	private final String infoModuloEmisor;
	private final boolean conRespuestaDelUsuario;
	private final Aviso aviso;
	private final ListenerNotificacion listener;
	private EstadoNotificacion estadoActual;

	/** Notificaci&oacute;n que no caduca, sin identificador (se le da al guardarla). */
	public Notificacion(String asunto, String detalle, String tipo, String moduloEmisor, String infoModuloEmisor,
			boolean conRespuestaDelUsuario, Aviso aviso, ListenerNotificacion listener) {
		this(0, asunto, detalle, tipo, null, 0L, moduloEmisor, infoModuloEmisor, conRespuestaDelUsuario, aviso,
			listener);
	}

	/** Notificaci&oacute;n que caduca, sin identificador (se le da al guardarla). */
	public Notificacion(String asunto, String detalle, String tipo, Date fechaCaducidad,
			long antelacionAvisoCaducidad, String moduloEmisor, String infoModuloEmisor,
			boolean conRespuestaDelUsuario, Aviso aviso, ListenerNotificacion listener) {
		this(0, asunto, detalle, tipo, fechaCaducidad, antelacionAvisoCaducidad, moduloEmisor, infoModuloEmisor,
			conRespuestaDelUsuario, aviso, listener);
	}

	public Notificacion(int identificador, String asunto, String detalle, String tipo, Date fechaCaducidad,
			long antelacionAvisoCaducidad, String moduloEmisor, String infoModuloEmisor,
			boolean conRespuestaDelUsuario, Aviso aviso, ListenerNotificacion listener) {
		this.identificador = identificador;
		this.asunto = asunto;
		this.detalle = detalle;
		this.tipo = tipo;
		this.fechaCaducidad = fechaCaducidad;
		this.antelacionAvisoCaducidad = antelacionAvisoCaducidad;
		this.moduloEmisor = moduloEmisor;
		this.infoModuloEmisor = infoModuloEmisor;
		this.conRespuestaDelUsuario = conRespuestaDelUsuario;
		this.aviso = aviso;
		this.listener = listener;
	}

	/**
	 * Identificador nuevo para una notificaci&oacute;n (secuencia SEQ_NOTIFICACIONES).
	 * 
	 * @throws ExcepcionFuncional FRACC.NOT.FUN.000 si no se puede leer la secuencia.
	 */
	public static int getIdentificadorUnico() throws ExcepcionFuncional {
		try {
			return new NotificacionAccesoBD().getSiguienteIdentificador();
		} catch (ExcepcionTecnica et) {
			throw new ExcepcionFuncional("FRACC.NOT.FUN.000", CLASE, "getIdentificadorUnico()", et,
				"No se pudo obtener un identificador de notificación.");
		}
	}

	public int getIdentificador() {
		return identificador;
	}

	public void setIdentificador(int identificador) {
		this.identificador = identificador;
	}

	public String getAsunto() {
		return asunto;
	}

	public String getDetalle() {
		return detalle;
	}

	public String getTipo() {
		return tipo;
	}

	public Date getFechaCaducidad() {
		return fechaCaducidad;
	}

	public long getAntelacionAvisoCaducidad() {
		return antelacionAvisoCaducidad;
	}

	public String getModuloEmisor() {
		return moduloEmisor;
	}

	public String getInfoModuloEmisor() {
		return infoModuloEmisor;
	}

	public boolean isConRespuestaDelUsuario() {
		return conRespuestaDelUsuario;
	}

	public Aviso getAviso() {
		return aviso;
	}

	public ListenerNotificacion getListener() {
		return listener;
	}

	/** Estado de la notificaci&oacute;n cuando se ley&oacute; de la base de datos; <code>null</code> si no se ha guardado. */
	public EstadoNotificacion getEstadoActual() {
		return estadoActual;
	}

	public void setEstadoActual(EstadoNotificacion estadoActual) {
		this.estadoActual = estadoActual;
	}

	/** Si est&aacute; finalizada o cancelada. */
	public boolean isProcesoNotificacionCerrado() {
		return estadoActual != null && (ESTADO_FINALIZADA.equals(estadoActual.getEstado())
			|| ESTADO_CANCELADA.equals(estadoActual.getEstado()));
	}

	/** Si es una notificaci&oacute;n diferida que a&uacute;n no se ha enviado. */
	public boolean isProcesoNotificacionPlanificado() {
		return estadoActual != null && ESTADO_PLANIFICADA.equals(estadoActual.getEstado());
	}

	public String toStringResumido() {
		return "[" + identificador + "] " + asunto;
	}
}

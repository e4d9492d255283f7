package ip2.comun.notificaciones.negocio;

import java.util.Date;

/**
 * Estado de una notificaci&oacute;n, o de una notificaci&oacute;n para un usuario, desde un momento.
 * Se ordenan por fecha (y, con la misma fecha, por el orden en que se guardaron).
 */
public class EstadoNotificacion implements Comparable<EstadoNotificacion> {

	private final String estado;
	private final Date fecha;
	private final String info;
	private final long orden;

	/**
	 * @param estado Estado; cadena vac&iacute;a si no tiene ninguno (el usuario no es receptor).
	 * @param fecha Momento del cambio al estado.
	 * @param info Informaci&oacute;n del cambio.
	 * @param orden Orden en que se guard&oacute; el cambio.
	 */
	public EstadoNotificacion(String estado, Date fecha, String info, long orden) {
		this.estado = estado;
		this.fecha = fecha;
		this.info = info;
		this.orden = orden;
	}

	public String getEstado() {
		return estado;
	}

	public Date getFecha() {
		return fecha;
	}

	public String getInfo() {
		return info;
	}

	public int compareTo(EstadoNotificacion otro) {
		int porFecha = Long.compare(fecha == null ? 0L : fecha.getTime(), otro.fecha == null ? 0L : otro.fecha.getTime());
		return porFecha != 0 ? porFecha : Long.compare(orden, otro.orden);
	}
}

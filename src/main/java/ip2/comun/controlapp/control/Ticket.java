package ip2.comun.controlapp.control;

import java.io.Serializable;

/**
 * Ticket de un formulario, para detectar que se envía más de una vez. Lo crea TagGeneraTicket al
 * pintar el formulario y lo guarda ProcesadorTickets en la sesión web.
 */
public class Ticket implements Serializable {

	private static final long serialVersionUID = 1L;

	private final String id;
	private final String nombre;
	private final int estado;

	/**
	 * @param id identificador único del ticket.
	 * @param nombre nombre del ticket (el del formulario al que acompaña).
	 * @param estado estado del ticket; 0 al crearlo.
	 */
	public Ticket(String id, String nombre, int estado) {
		this.id = id;
		this.nombre = nombre;
		this.estado = estado;
	}

	public String getId() {
		return id;
	}

	public String getNombre() {
		return nombre;
	}

	public int getEstado() {
		return estado;
	}
}

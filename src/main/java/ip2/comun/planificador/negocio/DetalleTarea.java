package ip2.comun.planificador.negocio;

/**
 * Tarea que se planifica: nombre y grupo que la identifican en el planificador, la clase que la
 * ejecuta (una <code>org.quartz.Job</code>) y sus datos.
 */
public class DetalleTarea {

	private final String nombre;
	private final String grupo;
	private final Class tarea;
	private DatosTarea datosTarea = new DatosTarea();

	/**
	 * @param nombre Nombre de la tarea, &uacute;nico en su grupo.
	 * @param grupo Grupo de la tarea.
	 * @param tarea Clase que ejecuta la tarea; implementa <code>org.quartz.Job</code>.
	 */
	public DetalleTarea(String nombre, String grupo, Class tarea) {
		this.nombre = nombre;
		this.grupo = grupo;
		this.tarea = tarea;
	}

	public String getNombre() {
		return nombre;
	}

	public String getGrupo() {
		return grupo;
	}

	public Class getTarea() {
		return tarea;
	}

	public DatosTarea getDatosTarea() {
		return datosTarea;
	}

	public void setDatosTarea(DatosTarea datosTarea) {
		this.datosTarea = datosTarea;
	}
}

package ip2.comun.planificador.negocio;

import java.util.Date;

/**
 * Disparador de una tarea: la ejecuta en un momento dado y la repite, si se indica, un
 * n&uacute;mero de veces con un intervalo fijo.
 */
public class DisparadorSimple {

	private final String nombre;
	private final String grupo;
	private final String nombreTarea;
	private final String grupoTarea;
	private final Date inicio;
	private final Date fin;
	private final int repeticiones;
	private final long intervalo;

	/**
	 * @param nombre Nombre del disparador, &uacute;nico en su grupo.
	 * @param grupo Grupo del disparador.
	 * @param nombreTarea Nombre de la tarea que dispara.
	 * @param grupoTarea Grupo de la tarea que dispara.
	 * @param inicio Momento de la primera ejecuci&oacute;n.
	 * @param fin Momento a partir del cual no se ejecuta m&aacute;s; <code>null</code> sin fin.
	 * @param repeticiones Veces que se repite tras la primera ejecuci&oacute;n.
	 * @param intervalo Milisegundos entre dos ejecuciones.
	 */
	public DisparadorSimple(String nombre, String grupo, String nombreTarea, String grupoTarea, Date inicio,
			Date fin, int repeticiones, long intervalo) {
		this.nombre = nombre;
		this.grupo = grupo;
		this.nombreTarea = nombreTarea;
		this.grupoTarea = grupoTarea;
		this.inicio = inicio;
		this.fin = fin;
		this.repeticiones = repeticiones;
		this.intervalo = intervalo;
	}

	public String getNombre() {
		return nombre;
	}

	public String getGrupo() {
		return grupo;
	}

	public String getNombreTarea() {
		return nombreTarea;
	}

	public String getGrupoTarea() {
		return grupoTarea;
	}

	public Date getInicio() {
		return inicio;
	}

	public Date getFin() {
		return fin;
	}

	public int getRepeticiones() {
		return repeticiones;
	}

	public long getIntervalo() {
		return intervalo;
	}
}

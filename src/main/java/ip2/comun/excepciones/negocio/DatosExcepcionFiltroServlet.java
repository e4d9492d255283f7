package ip2.comun.excepciones.negocio;

import java.io.Serializable;

/**
 * Excepción capturada en un filtro de servlets, con el nombre de la clase del filtro, para que el
 * ServletAccion la trate después.
 */
public class DatosExcepcionFiltroServlet implements Serializable {

	private static final long serialVersionUID = 1L;

	private final String claseFiltro;
	private final Throwable excepcion;

	public DatosExcepcionFiltroServlet(String claseFiltro, Throwable excepcion) {
		this.claseFiltro = claseFiltro;
		this.excepcion = excepcion;
	}

	public String getClaseFiltro() {
		return claseFiltro;
	}

	public Throwable getExcepcion() {
		return excepcion;
	}
}

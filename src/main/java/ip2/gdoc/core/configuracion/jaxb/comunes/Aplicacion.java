package ip2.gdoc.core.configuracion.jaxb.comunes;

import org.simpleframework.xml.Element;

/**
 * Aplicación presupuestaria de una propuesta. Las aplicaciones se ordenan y agrupan en anualidades
 * por su ejercicio.
 */
public class Aplicacion implements Comparable<Aplicacion> {

	@Element(required = false)
	private String ejercicio;

	@Element(required = false)
	private String organica;

	@Element(required = false)
	private String programa;

	@Element(required = false)
	private String codigo;

	@Element(required = false)
	private String descripcion;

	@Element(required = false)
	private String importe;

	@Element(required = false)
	private String cantidad;

	public String getEjercicio() {
		return ejercicio;
	}

	public void setEjercicio(String ejercicio) {
		this.ejercicio = ejercicio;
	}

	public void setOrganica(String organica) {
		this.organica = organica;
	}

	public void setPrograma(String programa) {
		this.programa = programa;
	}

	public void setCodigo(String codigo) {
		this.codigo = codigo;
	}

	public void setDescripcion(String descripcion) {
		this.descripcion = descripcion;
	}

	public String getImporte() {
		return importe;
	}

	public void setImporte(String importe) {
		this.importe = importe;
	}

	public void setCantidad(String cantidad) {
		this.cantidad = cantidad;
	}

	/** Por ejercicio: dos aplicaciones del mismo ejercicio son de la misma anualidad. */
	@Override
	public int compareTo(Aplicacion otra) {
		return ejercicio.compareTo(otra.ejercicio);
	}
}

package ip2.gdoc.core.configuracion.jaxb.comunes;

import org.simpleframework.xml.Element;

/**
 * Dato de una propuesta que es un código con su descripción (sección, servicio, programa...).
 */
public abstract class CodigoDescripcion {

	@Element(required = false)
	private String codigo;

	@Element(required = false)
	private String descripcion;

	public void setCodigo(String codigo) {
		this.codigo = codigo;
	}

	public void setDescripcion(String descripcion) {
		this.descripcion = descripcion;
	}
}

package ip2.gdoc.core.configuracion.jaxb.comunes;

import org.simpleframework.xml.Element;

/**
 * Total de un bloque de la propuesta: el importe en cifra y la cantidad en letra.
 */
public class Total {

	@Element(required = false)
	private String cantidad;

	@Element(required = false)
	private String importe;

	public void setCantidad(String cantidad) {
		this.cantidad = cantidad;
	}

	public void setImporte(String importe) {
		this.importe = importe;
	}
}

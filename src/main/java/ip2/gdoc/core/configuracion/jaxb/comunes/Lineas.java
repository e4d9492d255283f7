package ip2.gdoc.core.configuracion.jaxb.comunes;

import org.simpleframework.xml.Element;

/**
 * Texto de una propuesta escrito en varias líneas (organismo, cargo y nombre de un firmante).
 */
public abstract class Lineas {

	@Element(required = false)
	private String linea1;

	@Element(required = false)
	private String linea2;

	@Element(required = false)
	private String linea3;

	@Element(required = false)
	private String linea4;

	@Element(required = false)
	private String linea5;

	public void setLinea1(String linea1) {
		this.linea1 = linea1;
	}

	public void setLinea2(String linea2) {
		this.linea2 = linea2;
	}

	public void setLinea3(String linea3) {
		this.linea3 = linea3;
	}

	public void setLinea4(String linea4) {
		this.linea4 = linea4;
	}

	public void setLinea5(String linea5) {
		this.linea5 = linea5;
	}
}

package ip2.gdoc.core.configuracion.jaxb.visor;

import java.io.Serializable;

import org.simpleframework.xml.Attribute;
import org.simpleframework.xml.Root;

/**
 * Fila de TPESQUEMAS.xml: cómo reconocer un XML (espacio de nombres, esquema o clave que aparece
 * en su texto), la hoja XSL del classpath que lo pasa a XHTML y la carpeta del classpath de la que
 * se cargan sus imágenes y hojas CSS.
 */
@Root(name = "fila")
public class Fila implements Serializable {

	private static final long serialVersionUID = 1L;

	@Attribute(required = false)
	private String clave;

	@Attribute(required = false)
	private String namespace;

	@Attribute(required = false)
	private String esquema;

	@Attribute(required = false)
	private String plantilla;

	@Attribute(required = false)
	private String directorio;

	public String getClave() {
		return clave;
	}

	public String getNamespace() {
		return namespace;
	}

	public String getEsquema() {
		return esquema;
	}

	public String getPlantilla() {
		return plantilla;
	}

	public String getDirectorio() {
		return directorio;
	}
}

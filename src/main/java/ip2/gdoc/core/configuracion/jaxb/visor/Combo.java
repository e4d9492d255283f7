package ip2.gdoc.core.configuracion.jaxb.visor;

import java.io.Serializable;

import org.simpleframework.xml.Attribute;
import org.simpleframework.xml.Root;

/**
 * Opción de una tabla de COMBOS.xml, por ejemplo
 * {@code <combo tabla="TB0041" codigo="01" desc="Contrato de obras" indBaja="N"/>}; indBaja "S"
 * la da de baja.
 */
@Root(name = "combo")
public class Combo implements Serializable {

	private static final long serialVersionUID = 1L;

	@Attribute
	private String tabla;

	@Attribute
	private String codigo;

	@Attribute
	private String desc;

	@Attribute(required = false)
	private String indBaja;

	public String getTabla() {
		return tabla;
	}

	public String getCodigo() {
		return codigo;
	}

	public String getDesc() {
		return desc;
	}

	public String getIndBaja() {
		return indBaja;
	}
}

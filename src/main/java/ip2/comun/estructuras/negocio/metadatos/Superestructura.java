package ip2.comun.estructuras.negocio.metadatos;

import java.util.LinkedHashMap;
import java.util.Map;

/**
 * Superestructura (tabla SPCE_SUPERESTRUCTURAS): la tabla que se consulta y sus atributos.
 */
public class Superestructura {

	private final String codigo;
	private final String descripcion;
	private final String tabla;
	private final Map<String, Atributo> atributos = new LinkedHashMap<String, Atributo>();

	public Superestructura(String codigo, String descripcion, String tabla) {
		this.codigo = codigo;
		this.descripcion = descripcion;
		this.tabla = tabla;
	}

	public String getCodigo() {
		return codigo;
	}

	public String getDescripcion() {
		return descripcion;
	}

	public String getTabla() {
		return tabla;
	}

	/** Los atributos por su código, en su orden. */
	public Map<String, Atributo> getAtributos() {
		return atributos;
	}
}

package ip2.gdoc.core.configuracion.jaxb.visor;

import java.io.Serializable;
import java.util.List;

import org.simpleframework.xml.ElementList;
import org.simpleframework.xml.Root;

/**
 * Contenido de TPESQUEMAS.xml: los XML que el visor sabe pasar a PDF.
 */
@Root(name = "tpesquemas")
public class TpEsquemas implements Serializable {

	private static final long serialVersionUID = 1L;

	@ElementList(inline = true, entry = "fila")
	private List<Fila> filas;

	public List<Fila> getFilas() {
		return filas;
	}
}

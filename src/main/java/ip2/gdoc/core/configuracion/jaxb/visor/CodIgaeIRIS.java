package ip2.gdoc.core.configuracion.jaxb.visor;

import java.io.Serializable;
import java.util.List;

import org.simpleframework.xml.ElementList;
import org.simpleframework.xml.Root;

/**
 * Contenido de CODIGAEIRIS.xml: la correspondencia entre códigos IGAE y campos.
 */
@Root(name = "codigaeiris")
public class CodIgaeIRIS implements Serializable {

	private static final long serialVersionUID = 1L;

	@ElementList(inline = true, entry = "fila")
	private List<FilaIgaeIRIS> filas;

	public List<FilaIgaeIRIS> getFilas() {
		return filas;
	}
}

package ip2.gdoc.core.configuracion.jaxb.visor;

import java.io.Serializable;
import java.util.List;

import org.simpleframework.xml.ElementList;
import org.simpleframework.xml.Root;

/**
 * Contenido de TPDOCUMENTOS.xml: los tipos de documento con su fase, plantilla PDF y descripción.
 */
@Root(name = "tpdocumentos")
public class TpDocumentos implements Serializable {

	private static final long serialVersionUID = 1L;

	@ElementList(inline = true, entry = "fila")
	private List<FilaDocumentos> filas;

	public List<FilaDocumentos> getFilas() {
		return filas;
	}
}

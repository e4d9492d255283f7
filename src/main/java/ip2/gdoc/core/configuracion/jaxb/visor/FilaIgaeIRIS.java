package ip2.gdoc.core.configuracion.jaxb.visor;

import java.io.Serializable;

import org.simpleframework.xml.Attribute;
import org.simpleframework.xml.Root;

/**
 * Fila de CODIGAEIRIS.xml: un código IGAE, el nombre de su campo y la etiqueta XML que lo lleva,
 * por ejemplo {@code <fila codigae="0010" nomcamp="CODPROV" nomtag="codprov"/>}.
 */
@Root(name = "fila")
public class FilaIgaeIRIS implements Serializable {

	private static final long serialVersionUID = 1L;

	@Attribute
	private String codigae;

	@Attribute
	private String nomcamp;

	@Attribute(required = false)
	private String nomtag;

	public String getCodigae() {
		return codigae;
	}

	public String getNomcamp() {
		return nomcamp;
	}

	public String getNomtag() {
		return nomtag;
	}
}

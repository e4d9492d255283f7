package ip2.gdoc.core.configuracion.jaxb.visor;

import java.io.Serializable;

/**
 * Un código IGAE con el nombre de su campo y su etiqueta XML (fila de CODIGAEIRIS.xml ya leída).
 */
public class DIGAE implements Serializable {

	private static final long serialVersionUID = 1L;

	private final String codigo;
	private final String nomc;
	private final String nomt;

	public DIGAE(String codigo, String nomc, String nomt) {
		this.codigo = codigo;
		this.nomc = nomc;
		this.nomt = nomt;
	}

	public String getCodigo() {
		return codigo;
	}

	public String getNomc() {
		return nomc;
	}

	public String getNomt() {
		return nomt;
	}
}

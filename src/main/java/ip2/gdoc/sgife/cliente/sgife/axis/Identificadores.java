package ip2.gdoc.sgife.cliente.sgife.axis;

import java.io.Serializable;

/**
 * Los cuatro identificadores de un documento en SGIFE: el ENI, el de SGIFE, el localizador y el
 * UUID. Con uno de ellos SGIFE completa los demás.
 */
public class Identificadores implements Serializable {

	private static final long serialVersionUID = 1L;

	private String idENI;
	private String idSgife;
	private String localizador;
	private String uuid;

	public Identificadores(String idENI, String idSgife, String localizador, String uuid) {
		this.idENI = idENI;
		this.idSgife = idSgife;
		this.localizador = localizador;
		this.uuid = uuid;
	}

	public String getIdENI() {
		return idENI;
	}

	public String getIdSgife() {
		return idSgife;
	}

	public String getLocalizador() {
		return localizador;
	}

	public String getUuid() {
		return uuid;
	}
}

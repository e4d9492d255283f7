package es.cylenia.comunes;

/**
 * Documento firmado que se almacena en SGIFE dentro de un lote: sus bytes, los identificadores por
 * los que se busca, los datos del puesto que lo guarda (equipo, ip, lugar, ámbito), si de la firma
 * solo se comprueba la integridad, su nombre o descripción y su tipo MIME.
 */
public class DocumentoAAlmacenar {

	private final byte[] documento;
	private final String[] ids;
	private final String equipo;
	private final String ip;
	private final String lugar;
	private final Boolean validarSoloIntegridad;
	private final String ambito;
	private final String descripcion;
	private final String tipoMime;

	public DocumentoAAlmacenar(byte[] documento, String[] ids, String equipo, String ip, String lugar,
			Boolean validarSoloIntegridad, String ambito, String descripcion, String tipoMime) {
		this.documento = documento;
		this.ids = ids;
		this.equipo = equipo;
		this.ip = ip;
		this.lugar = lugar;
		this.validarSoloIntegridad = validarSoloIntegridad;
		this.ambito = ambito;
		this.descripcion = descripcion;
		this.tipoMime = tipoMime;
	}

	public byte[] getDocumento() {
		return documento;
	}

	public String[] getIds() {
		return ids;
	}

	public String getEquipo() {
		return equipo;
	}

	public String getIp() {
		return ip;
	}

	public String getLugar() {
		return lugar;
	}

	public Boolean getValidarSoloIntegridad() {
		return validarSoloIntegridad;
	}

	public String getAmbito() {
		return ambito;
	}

	public String getDescripcion() {
		return descripcion;
	}

	public String getTipoMime() {
		return tipoMime;
	}
}

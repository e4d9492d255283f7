package ip2.comun.visordocumentos.negocio;

/**
 * Resultado de firmar y almacenar un documento en SGIFE: el documento de la aplicación y la nueva
 * versión que lo reemplaza.
 */
public class TOReemplazaDocumento {

	private final String idDoc;
	private final Long idDocSgife;
	private final String codigo;
	private final String localizador;
	private final String nombreFichero;
	private final Number idUsuario;
	private final Object bloqueo;
	private final String idENI;

	public TOReemplazaDocumento(String idDoc, Long idDocSgife, String codigo, String localizador, String nombreFichero,
		Number idUsuario, Object bloqueo) {
		this(idDoc, idDocSgife, codigo, localizador, nombreFichero, idUsuario, bloqueo, null);
	}

	public TOReemplazaDocumento(String idDoc, Long idDocSgife, String codigo, String localizador, String nombreFichero,
		Number idUsuario, Object bloqueo, String idENI) {
		this.idDoc = idDoc;
		this.idDocSgife = idDocSgife;
		this.codigo = codigo;
		this.localizador = localizador;
		this.nombreFichero = nombreFichero;
		this.idUsuario = idUsuario;
		this.bloqueo = bloqueo;
		this.idENI = idENI;
	}

	/** Identificador en SGIFE de la versión firmada. */
	public Long getIdDocSgife() {
		return idDocSgife;
	}
}

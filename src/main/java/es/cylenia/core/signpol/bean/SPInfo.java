package es.cylenia.core.signpol.bean;

/**
 * Política de firma que se declara en una firma XAdES-EPES (SignaturePolicyIdentifier).
 */
public class SPInfo {

	private final String identificador;
	private final String descripcion;
	private final String algoritmoHash;
	private final String hashBase64;

	/**
	 * @param identificador URI u OID (urn:oid:...) de la política
	 * @param descripcion texto de la política, puede ser null
	 * @param algoritmoHash URI XMLDSig del algoritmo del resumen del documento de la política
	 * @param hashBase64 resumen del documento de la política en Base64
	 */
	public SPInfo(String identificador, String descripcion, String algoritmoHash, String hashBase64) {
		this.identificador = identificador;
		this.descripcion = descripcion;
		this.algoritmoHash = algoritmoHash;
		this.hashBase64 = hashBase64;
	}

	public String getIdentificador() {
		return identificador;
	}

	public String getDescripcion() {
		return descripcion;
	}

	public String getAlgoritmoHash() {
		return algoritmoHash;
	}

	public String getHashBase64() {
		return hashBase64;
	}
}

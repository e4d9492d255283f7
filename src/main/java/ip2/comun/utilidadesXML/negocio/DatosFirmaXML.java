package ip2.comun.utilidadesXML.negocio;

/**
 * Datos de una firma o de un sello de tiempo de la estructura de firmas de SGIFE, como los lee
 * XMLParserEstructuraFirmasMAP. Un dato que no está es "" (nunca null).
 */
public class DatosFirmaXML {

	String idFirma = "";
	String idSello = "";
	String fechaFirma = "";
	String rol = "";
	String dn = "";
	String emisorDN = "";
	String validoDesde = "";
	String validoHasta = "";
	String nombre = "";
	String razonSocial = "";
	String apellidos = "";
	String ape1Resp = "";
	String ape2Resp = "";
	String emisor = "";
	String nif = "";
	String tipoCert = "";
	String numSerie = "";
	String email = "";
	String idPolitica = "";
	String versionPolitica = "";
	String clasificacion = "";
	String infoSgife = "";
	String idReferencia1 = "";
	String idReferencia2 = "";

	/** Id de la firma; en un sello, el de la firma sellada. */
	public String getidFirma() {
		return idFirma;
	}

	/** Id del sello de tiempo; "" en una firma. */
	public String getIdSello() {
		return idSello;
	}

	/** Fecha de la firma o, en un sello, su momento de sellado (xsd:dateTime). */
	public String getFechaFirma() {
		return fechaFirma;
	}

	public String getRol() {
		return rol;
	}

	/** DN del firmante o de la autoridad de sellado. */
	public String getDN() {
		return dn;
	}

	public String getEmisorDN() {
		return emisorDN;
	}

	public String getValidoDesde() {
		return validoDesde;
	}

	public String getValidoHasta() {
		return validoHasta;
	}

	public String getNombre() {
		return nombre;
	}

	public String getRazonSocial() {
		return razonSocial;
	}

	public String getApellidos() {
		return apellidos;
	}

	public String getApe1Resp() {
		return ape1Resp;
	}

	public String getApe2Resp() {
		return ape2Resp;
	}

	public String getEmisor() {
		return emisor;
	}

	public String getNif() {
		return nif;
	}

	public String getTipoCert() {
		return tipoCert;
	}

	public String getNumSerie() {
		return numSerie;
	}

	public String getEmail() {
		return email;
	}

	public String getIdPolitica() {
		return idPolitica;
	}

	public String getVersionPolitica() {
		return versionPolitica;
	}

	public String getClasificacion() {
		return clasificacion;
	}

	/** Certificado del firmante según SGIFE: DN="..." EmisorDN="..." ValidoDesde="..." ValidoHasta="...". */
	public String getInfoSgife() {
		return infoSgife;
	}

	/** Primera referencia firmada (URI); la de una contrafirma apunta al SignatureValue firmado. */
	public String getIdReferencia1() {
		return idReferencia1;
	}

	public String getIdReferencia2() {
		return idReferencia2;
	}
}

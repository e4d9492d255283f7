package ip3.sgife.eni.simpleImpl.sign.xades;

/**
 * Identificador (URI) de un tipo de compromiso de XAdES.
 */
public class ObjectIdentifier {

	private String identificador;

	/** Compromiso de aprobación del contenido firmado. */
	public void setProofOfApproval() {
		identificador = "http://uri.etsi.org/01903/v1.2.2#ProofOfApproval";
	}

	String getIdentificador() {
		return identificador;
	}
}

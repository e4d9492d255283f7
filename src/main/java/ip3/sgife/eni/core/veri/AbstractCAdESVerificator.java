package ip3.sgife.eni.core.veri;

/**
 * Verificador de firmas CAdES (CMS), implícitas (con los datos dentro) o explícitas: en local y
 * en la plataforma @firma.
 */
public interface AbstractCAdESVerificator {

	boolean localVerifyDetachedSignature(byte[] datos, byte[] firma) throws VerificationException;

	boolean localVerifyAttachedSignature(byte[] datosYfirma) throws VerificationException;

	void update(byte[] datos, byte[] firma, StringBuffer buffer);

	void update(byte[] datosYfirma, StringBuffer buffer);

	void remoteVerify();

	/** Datos firmados que lleva dentro una firma implícita. */
	byte[] extractData(byte[] cmsData) throws Exception;

	SignatureValidationResult remoteVerifyDetachedSignature(byte[] datos, byte[] firma);

	SignatureValidationResult remoteVerifyAttachedSignature(byte[] datosYfirma);

	boolean remoteVerifyDetachedSignature(byte[] datos, byte[] firma, StringBuffer buffer);

	boolean remoteVerifyAttachedSignature(byte[] datosYfirma, StringBuffer buffer);
}

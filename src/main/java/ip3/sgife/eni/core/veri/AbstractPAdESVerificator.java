package ip3.sgife.eni.core.veri;

/**
 * Verificador de las firmas de un PDF (PAdES): en local y en la plataforma @firma.
 */
public interface AbstractPAdESVerificator {

	boolean localVerifyAttachedSignature(byte[] datosYfirma) throws VerificationException;

	boolean remoteVerifyAttachedSignature(byte[] datosYfirma, StringBuffer buffer);

	SignatureValidationResult remoteVerifyAttachedSignature(byte[] datosYfirma);
}

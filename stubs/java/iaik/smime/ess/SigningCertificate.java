package iaik.smime.ess;

import org.bouncycastle.asn1.ASN1Sequence;

/**
 * Sustituto del atributo ESS SigningCertificate de IAIK-CMS: el de BouncyCastle.
 */
public class SigningCertificate extends org.bouncycastle.asn1.ess.SigningCertificate {

	public SigningCertificate(ASN1Sequence secuencia) {
		super(secuencia);
	}
}

/*
 * Serializable holder for a certificate code and two certificate strings; the constructor sets all
 * three together, and each setter replaces one field with no null or consistency checks.
 */
package ip2.gdoc.spring.modelo.comun;

import java.io.Serializable;

public class CertificadoFirma implements Serializable {

	private static final long serialVersionUID = 1L;

	/**
	 * Fields are package-private, so code in this package can change them without going through
	 * the setters.
	 */
	String codCertificado;

	String certificado;
	
	String certificadoB64;

	public CertificadoFirma(String codCertificado, String certificado, String certificadoB64) {
		this.codCertificado = codCertificado;
		this.certificado = certificado;
		this.certificadoB64 = certificadoB64;
	}

	public String getCertificado() {
		return certificado;
	}

	public void setCertificado(String certificado) {
		this.certificado = certificado;
	}

	public String getCodCertificado() {
		return codCertificado;
	}

	public void setCodCertificado(String codCertificado) {
		this.codCertificado = codCertificado;
	}

	public String getCertificadoB64() {
		return certificadoB64;
	}

	public void setCertificadoB64(String certificadoB64) {
		this.certificadoB64 = certificadoB64;
	}
}

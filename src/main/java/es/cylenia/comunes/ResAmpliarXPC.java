package es.cylenia.comunes;

/**
 * Resultado de ampliar un documento firmado a una forma longeva: el documento ampliado (también
 * en Base64 si lo da @firma), 1 si se amplió y 0 si no, el mensaje y el certificado (Base64) de la
 * autoridad de sellado del último sello.
 */
public class ResAmpliarXPC {

	private byte[] docAmpliado;
	private String docAmpliadoB64;
	private int ampliacionCompleta;
	private String mensaje;
	private String certTSAB64;

	public byte[] getDocAmpliado() {
		return docAmpliado;
	}

	public void setDocAmpliado(byte[] docAmpliado) {
		this.docAmpliado = docAmpliado;
	}

	public String getDocAmpliadoB64() {
		return docAmpliadoB64;
	}

	public void setDocAmpliadoB64(String docAmpliadoB64) {
		this.docAmpliadoB64 = docAmpliadoB64;
	}

	public int getAmpliacionCompleta() {
		return ampliacionCompleta;
	}

	public void setAmpliacionCompleta(int ampliacionCompleta) {
		this.ampliacionCompleta = ampliacionCompleta;
	}

	public String getMensaje() {
		return mensaje;
	}

	public void setMensaje(String mensaje) {
		this.mensaje = mensaje;
	}

	public String getCertTSAB64() {
		return certTSAB64;
	}

	public void setCertTSAB64(String certTSAB64) {
		this.certTSAB64 = certTSAB64;
	}
}

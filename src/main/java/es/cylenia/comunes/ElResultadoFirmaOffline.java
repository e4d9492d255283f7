package es.cylenia.comunes;

/**
 * Resultado de una firma en dos pasos: el esqueleto de la firma sin su valor y los datos que firma
 * el titular con su clave fuera de SGIFE (obtenerDatos y getDatos). Con los datos ya firmados
 * (setDatosFirmados) la conjunción deja en getFirma el documento firmado.
 */
public class ElResultadoFirmaOffline extends ElResultadoFirma {

	private byte[] esqueleto;
	private byte[] datosFirmados;
	private byte[] firma;

	public ElResultadoFirmaOffline(String codigo, String mensaje, byte[] esqueleto, byte[] datos) {
		super(codigo, mensaje, datos);
		this.esqueleto = esqueleto;
	}

	public byte[] getDatos() {
		return obtenerDatos();
	}

	public byte[] getEsqueleto() {
		return esqueleto;
	}

	public void setEsqueleto(byte[] esqueleto) {
		this.esqueleto = esqueleto;
	}

	public byte[] getDatosFirmados() {
		return datosFirmados;
	}

	public void setDatosFirmados(byte[] datosFirmados) {
		this.datosFirmados = datosFirmados;
	}

	public byte[] getFirma() {
		return firma;
	}

	public void setFirma(byte[] firma) {
		this.firma = firma;
	}
}

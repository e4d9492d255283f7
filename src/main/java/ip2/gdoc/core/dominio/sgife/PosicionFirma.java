/*
 * Signature placement options, each carrying the text code returned by valor().
 */
package ip2.gdoc.core.dominio.sgife;

public enum PosicionFirma {

	/**
	 * The trailing numbers match ordinal(), so reordering the constants changes them. The valor
	 * text can differ from name(), for example by its double underscore.
	 */
	FIRMA_IZQUIERDA("FIRMA__IZQUIERDA"),			//0
	FIRMA_ABAJO("FIRMA__ABAJO"),					//1
	FIRMA_FINAL_DOCUMENTO("FINAL_DOCUMENTO"),		//2
	FIRMA_FINAL_DOCUMENTO_ABAJO("FINAL_DOCUMENTO_ABAJO"); //3

	private PosicionFirma(String valor) {
		this.valor = valor;
	}

	private String valor;

	public final String valor() {
		return valor;
	}


}

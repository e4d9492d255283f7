package ip3.sgife.eni.core.gen;

import ip3.sgife.eni.core.EniContenido;

import javax.xml.bind.DatatypeConverter;

/**
 * Genera el contenido de un documento ENI en un formato dado.
 */
public class GenContenido {

	private final String formato;

	public GenContenido(String formato) {
		this.formato = formato;
	}

	/** Contenido con el fichero en Base64 (valorBinario). */
	public EniContenido getBinaryContent(byte[] datos) {
		EniContenido contenido = new EniContenido();
		contenido.setValorBinario(DatatypeConverter.printBase64Binary(datos));
		contenido.setNombreFormato(formato);
		return contenido;
	}
}

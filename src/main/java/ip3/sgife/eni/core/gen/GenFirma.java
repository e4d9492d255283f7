package ip3.sgife.eni.core.gen;

import ip3.sgife.eni.core.firmas.EniFirma;
import ip3.sgife.eni.core.firmas.TipoFirma;

/**
 * Genera las firmas de un documento ENI de un tipo dado.
 */
public class GenFirma {

	private final TipoFirma tipo;

	public GenFirma(TipoFirma tipo) {
		this.tipo = tipo;
	}

	/** Firma que remite al elemento con ese Id, que la lleva dentro (o que se firmará). */
	public EniFirma genRefFirma(String idReferencia) {
		EniFirma firma = new EniFirma(tipo);
		firma.setRef(idReferencia);
		return firma;
	}
}

package ip2.comun.informes.negocio;

/**
 * Ayudas sobre los estilos de los informes dinámicos.
 */
public final class DJHelper {

	private DJHelper() {
	}

	/**
	 * Copia de un estilo, para cambiarla sin tocar el original (por ejemplo un estilo por defecto).
	 * La fuente, los colores y los bordes no cambian nunca: la copia los comparte.
	 * @return la copia; null si el estilo es null.
	 */
	public static Estilo clonarEstilo(Estilo estilo) {
		if (estilo == null) {
			return null;
		}
		Estilo copia = new Estilo();
		copia.setFuente(estilo.getFuente());
		copia.setAlineacionHorizontal(estilo.getAlineacionHorizontal());
		copia.setAlineacionVertical(estilo.getAlineacionVertical());
		copia.setColorDeTexto(estilo.getColorDeTexto());
		copia.setColorDeFondo(estilo.getColorDeFondo());
		copia.setColorDeBorde(estilo.getColorDeBorde());
		copia.setBorde(estilo.getBorde());
		copia.setBordeSuperior(estilo.getBordeSuperior());
		copia.setBordeInferior(estilo.getBordeInferior());
		copia.setBordeDerecho(estilo.getBordeDerecho());
		copia.setBordeIzquierdo(estilo.getBordeIzquierdo());
		copia.setPadding(estilo.getPadding());
		copia.setPatronDato(estilo.getPatronDato());
		return copia;
	}
}

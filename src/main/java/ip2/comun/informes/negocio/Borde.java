package ip2.comun.informes.negocio;

/**
 * Borde de un elemento de informe.
 */
public class Borde {

	private final int grosor;

	/** @param grosor grosor del borde en píxeles. */
	public Borde(int grosor) {
		this.grosor = grosor;
	}

	public int getGrosor() {
		return grosor;
	}
}

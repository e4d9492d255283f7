package ip2.comun.informes.negocio;

/**
 * Fuente del texto de un elemento de informe.
 */
public class Fuente {

	private final String tipoLetra;
	private final int tamanio;
	private final boolean negrita;
	private final boolean subrayado;
	private final boolean cursiva;

	/**
	 * @param tipoLetra nombre de la fuente en el informe.
	 * @param tamanio tamaño del texto (uno de Constantes.TAMANIOS_TEXTO, o cualquier otro).
	 */
	public Fuente(String tipoLetra, int tamanio, boolean negrita, boolean subrayado, boolean cursiva) {
		this.tipoLetra = tipoLetra;
		this.tamanio = tamanio;
		this.negrita = negrita;
		this.subrayado = subrayado;
		this.cursiva = cursiva;
	}

	public String getTipoLetra() {
		return tipoLetra;
	}

	public int getTamanio() {
		return tamanio;
	}

	public boolean isNegrita() {
		return negrita;
	}

	public boolean isSubrayado() {
		return subrayado;
	}

	public boolean isCursiva() {
		return cursiva;
	}
}

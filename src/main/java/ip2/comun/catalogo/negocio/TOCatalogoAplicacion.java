package ip2.comun.catalogo.negocio;

/**
 * Entrada del catálogo de la aplicación (tabla SPCE_CATALOGO_APLICACION): un filtro con nombre que
 * la aplicación ofrece para sus consultas.
 */
public class TOCatalogoAplicacion {

	private final int numero;
	private final String descripcion;
	private final String filtro;

	public TOCatalogoAplicacion(int numero, String descripcion, String filtro) {
		this.numero = numero;
		this.descripcion = descripcion;
		this.filtro = filtro;
	}

	public int getNumero() {
		return numero;
	}

	public String getDescripcion() {
		return descripcion;
	}

	/** Filtro con la forma de MetaSentencia (ATRIBUTO=valor;...). */
	public String getFiltro() {
		return filtro;
	}
}

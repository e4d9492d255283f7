package ip2.comun.spce.negocio;

import ip2.comun.catalogo.negocio.TOCatalogoSPCE;
import ip2.comun.estructuras.negocio.metadatos.Atributo;

import java.util.Collection;
import java.util.List;

/**
 * Datos de la pantalla de filtro de una superestructura: sus atributos, los valores propuestos del
 * filtro, la distribución y la salida, y las consultas que el usuario guardó sobre ella.
 */
public class TODatosPeticion {

	private final String descripcion;
	private final Collection<Atributo> atributos;
	private final String filtro;
	private final String filtroOculto;
	private final String distribucion;
	private final String agregacion;
	private final List<TOCatalogoSPCE> catalogos;

	/**
	 * @param filtroOculto condiciones que se aplican siempre (las obligatorias y las no visibles).
	 */
	public TODatosPeticion(String descripcion, Collection<Atributo> atributos, String filtro, String filtroOculto,
			String distribucion, String agregacion, List<TOCatalogoSPCE> catalogos) {
		this.descripcion = descripcion;
		this.atributos = atributos;
		this.filtro = filtro;
		this.filtroOculto = filtroOculto;
		this.distribucion = distribucion;
		this.agregacion = agregacion;
		this.catalogos = catalogos;
	}

	public String getDescripcion() {
		return descripcion;
	}

	public Collection<Atributo> getAtributos() {
		return atributos;
	}

	public String getFiltro() {
		return filtro;
	}

	public String getFiltroOculto() {
		return filtroOculto;
	}

	public String getDistribucion() {
		return distribucion;
	}

	public String getAgregacion() {
		return agregacion;
	}

	public List<TOCatalogoSPCE> getCatalogos() {
		return catalogos;
	}
}
